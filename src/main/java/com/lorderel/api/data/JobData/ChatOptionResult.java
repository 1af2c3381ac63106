package com.lorderel.api.data.JobData;

/**
 * Reply of the chat setting calls.
 */
public class ChatOptionResult {
    private boolean status;

    public boolean isStatus() {
        return status;
    }
}
