package com.lorderel.api.data.JobData;

public class FeedbackResultData {
    private String matchGuid;
    private String message;
    private boolean status;

    public String getMatchGuid() {
        return matchGuid;
    }

    public String getMessage() {
        return message;
    }

    public boolean getStatus() {
        return status;
    }
}
