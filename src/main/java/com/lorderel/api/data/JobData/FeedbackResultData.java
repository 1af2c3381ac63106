package com.lorderel.api.data.JobData;

/**
 * Reply of calls that answer with status and message, some with a match guid.
 */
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
