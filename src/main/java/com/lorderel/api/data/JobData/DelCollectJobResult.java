package com.lorderel.api.data.JobData;

/**
 * Reply of the delete-collected-job call.
 */
public class DelCollectJobResult {
    private boolean delCollect;

    public boolean isDelCollect() {
        return delCollect;
    }
}
