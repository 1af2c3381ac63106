package com.lorderel.api.data.JobData;

/**
 * Reply of the password change call.
 */
public class InterPasswordData {
    private String message;
    private boolean status;

    public String getMessage() {
        return message;
    }

    public boolean isStatus() {
        return status;
    }
}
