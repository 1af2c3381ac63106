package com.lorderel.api.data.JobData;

public class CheckIsValidData {
    private TODO_OBJ result;

    public TODO_OBJ getResult() {
        return result;
    }
}
