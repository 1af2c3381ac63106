package com.lorderel.api.data.JobData;

public class BaseResumeResult {
    private String status;

    public String getStatus() {
        return status;
    }

    public String isStatus() {
        return status;
    }
}
