package com.lorderel.api.data.JobData;

/**
 * Reply of the resume publish, switch and delete calls. The server sends the status as text,
 * "true" or "false".
 */
public class BaseResumeResult extends BaseStatusResult {
    private String status;

    public String getStatus() {
        return status;
    }

    /**
     * True only for a status of "true" in any letter case; a missing status counts as false.
     */
    public boolean isStatus() {
        return "true".equalsIgnoreCase(status);
    }
}
