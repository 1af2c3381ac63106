package com.lorderel.api.data.JobData;

public class ExtensionData {
    private TODO_OBJ responseInfo;

    public TODO_OBJ getResponseInfo() {
        return responseInfo;
    }

    // METHOD clone() -> ResumeData (from cast)
}
