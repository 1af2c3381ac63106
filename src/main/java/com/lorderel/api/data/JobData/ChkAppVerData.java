package com.lorderel.api.data.JobData;

/**
 * Reply of the app version check: status 0 means up to date, 1 an optional and 2 a forced
 * update; null when the reply has no status. msg is the text for the user, store the link to the
 * app store.
 */
public class ChkAppVerData {
    private String msg;
    private Integer status;
    private String store;

    public String getMsg() {
        return msg;
    }

    public Integer getStatus() {
        return status;
    }

    public String getStore() {
        return store;
    }
}
