/*
 * Carries a status flag, a message and an array of ResumeStep entries. getResumeStep returns the
 * array itself, not a copy.
 */
package com.lorderel.api.data.JobData;

public class ResumeStatusResult {
    private boolean status;
    private String message;
    private ResumeStep[] resumeStep;

    public boolean isStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public ResumeStep[] getResumeStep() {
        return resumeStep;
    }
}
