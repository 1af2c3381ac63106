/*
 * Holds a match identifier and a resume name as strings, each with a getter and a setter that
 * store the value as given, null included.
 */
package com.lorderel.api.data.JobData;

public class ResumeMatchData {
    private String matchGuid;
    private String resumeName;

    public String getMatchGuid() {
        return matchGuid;
    }

    public void setMatchGuid(String matchGuid) {
        this.matchGuid = matchGuid;
    }

    public String getResumeName() {
        return resumeName;
    }

    public void setResumeName(String resumeName) {
        this.resumeName = resumeName;
    }
}
