/*
 * Reports an update outcome as text: status is a String here, not a boolean, and it sits next to a
 * message, a resumeGuid and a resume name.
 */
package com.lorderel.api.data.JobData;

public class ResumeUpdateResult {
    private String status;
    private String message;
    private String resumeGuid;
    private String resumeName;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public String getResumeGuid() {
        return resumeGuid;
    }

    public String getResumeName() {
        return resumeName;
    }
}
