/*
 * Carries a boolean status and a message text, both read-only.
 */
package com.lorderel.api.data.JobData;

public class RegisterData {
    private boolean status;
    private String message;

    public boolean isStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }
}
