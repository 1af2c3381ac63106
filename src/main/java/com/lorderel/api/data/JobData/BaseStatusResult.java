package com.lorderel.api.data.JobData;

public class BaseStatusResult {
    private String message;

    public String getMessage() {
        return message;
    }
}
