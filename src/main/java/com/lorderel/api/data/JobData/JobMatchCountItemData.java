package com.lorderel.api.data.JobData;

public class JobMatchCountItemData {
    private String matchGuid;
    private int newJobCount;

    public String getMatchGuid() {
        return matchGuid;
    }

    public int getNewJobCount() {
        return newJobCount;
    }
}
