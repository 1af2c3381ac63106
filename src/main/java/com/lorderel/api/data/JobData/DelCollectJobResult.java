package com.lorderel.api.data.JobData;

public class DelCollectJobResult {
    private boolean delCollect;

    public boolean isDelCollect() {
        return delCollect;
    }
}
