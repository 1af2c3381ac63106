/*
 * Holds one interview invitation as a list entry: company, job, contact numbers, interview time,
 * mail id and status. It exposes getters only, so its values come from whatever fills the object
 * directly.
 */
package com.lorderel.api.data.JobData;

/**
 * An interview invitation mail.
 */
public class JobMailData {
    private String companyId;
    private String companyName;
    private String contactMobile;
    private String contactTel;
    private String interviewID;
    private String interviewTime;
    private String mailId;
    /**
     * mailStatus is a String, while viewedStatus and positionStatus are booleans, so mailStatus
     * must be compared with equals rather than ==.
     */
    private String mailStatus;
    private String position;
    private String positionId;
    private boolean viewedStatus;
    private boolean positionStatus;

    public String getCompanyId() {
        return companyId;
    }

    public String getCompanyName() {
        return companyName;
    }

    public String getContactMobile() {
        return contactMobile;
    }

    public String getContactTel() {
        return contactTel;
    }

    public String getInterviewID() {
        return interviewID;
    }

    public String getInterviewTime() {
        return interviewTime;
    }

    public String getMailId() {
        return mailId;
    }

    public String getMailStatus() {
        return mailStatus;
    }

    public String getPosition() {
        return position;
    }

    public String getPositionId() {
        return positionId;
    }

    public boolean isPositionStatus() {
        return positionStatus;
    }

    /**
     * Unlike isPositionStatus, this boolean getter is named with get.
     */
    public boolean getViewedStatus() {
        return viewedStatus;
    }
}
