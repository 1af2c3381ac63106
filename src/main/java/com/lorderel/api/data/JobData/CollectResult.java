package com.lorderel.api.data.JobData;

/**
 * Reply of the collect, move and rename calls: status, message and, for a rename, its own status
 * and message.
 */
public class CollectResult {
    private String message;
    private String renameMessage;
    private int renameStatus;
    private boolean status;

    public String getMessage() {
        return message;
    }

    public String getRenameMessage() {
        return renameMessage;
    }

    public int getRenameStatus() {
        return renameStatus;
    }

    public boolean getStatus() {
        return status;
    }

    public boolean isStatus() {
        return status;
    }
}
