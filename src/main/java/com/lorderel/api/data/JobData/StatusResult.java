package com.lorderel.api.data.JobData;

public class StatusResult {
    private String status;
    private String message;
    private String deliverResult;
    private String returnResumeNo;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public String getDeliverResult() {
        return deliverResult;
    }

    public String getReturnResumeNo() {
        return returnResumeNo;
    }

    /**
     * The server reports success as the text "true" (in any case); anything else, including a
     * missing status, counts as failure.
     */
    public boolean isStatusSuccess() {
        return Boolean.parseBoolean(status);
    }
}
