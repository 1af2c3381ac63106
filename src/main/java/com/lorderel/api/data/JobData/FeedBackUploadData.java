package com.lorderel.api.data.JobData;

/**
 * Reply of the feedback attachment upload.
 */
public class FeedBackUploadData {
    private String filename;
    private boolean success;

    public String getFilename() {
        return filename;
    }

    public boolean isSuccess() {
        return success;
    }
}
