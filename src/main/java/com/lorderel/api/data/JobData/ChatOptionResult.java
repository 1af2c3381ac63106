package com.lorderel.api.data.JobData;

public class ChatOptionResult {
    private boolean status;

    public boolean isStatus() {
        return status;
    }
}
