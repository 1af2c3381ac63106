package com.lorderel.api.data.JobData;

/**
 * Common part of the status replies: the server's message for the user.
 */
public class BaseStatusResult {
    private String message;

    public String getMessage() {
        return message;
    }
}
