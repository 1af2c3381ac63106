package com.lorderel.api.data.JobData;

public class ChkAppVerData {
    private String msg;
    private int status;
    private String store;

    public String getMsg() {
        return msg;
    }

    public int getStatus() {
        return status;
    }

    public String getStore() {
        return store;
    }
}
