package com.lorderel.api.data.JobData;

/**
 * The number of new jobs for one match condition.
 */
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
