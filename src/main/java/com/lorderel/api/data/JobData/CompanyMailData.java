/*
 * Holds one company mail in the notice list: sender, position, times and state flags. Only viewed
 * can change after filling, so opening a mail can be marked on the row itself without a new
 * object.
 */
package com.lorderel.api.data.JobData;

/**
 * A mail from a company in the notice list.
 */
public class CompanyMailData {
    private String companyName;
    /**
     * Both times are plain text with no parsing, so their format is whatever was stored.
     */
    private String interviewTime;
    private String mailID;
    private String mailTime;
    /**
     * mailtype and status are free strings. This class does not define their possible values.
     */
    private String mailtype;
    private String position;
    private String positionID;
    private String status;
    /**
     * totalCount sits on every mail row and reads 0 when unset.
     */
    private int totalCount;
    /**
     * The four flags all start as false. Nothing here combines them, so code that decides whether
     * a mail is still actionable reads each one itself.
     */
    private boolean companyStatus;
    private boolean positionStatus;
    private boolean reject;
    private boolean viewed;

    public String getCompanyName() {
        return companyName;
    }

    public boolean isCompanyStatus() {
        return companyStatus;
    }

    public String getInterviewTime() {
        return interviewTime;
    }

    public String getMailID() {
        return mailID;
    }

    public String getMailTime() {
        return mailTime;
    }

    public String getMailtype() {
        return mailtype;
    }

    public String getPosition() {
        return position;
    }

    public String getPositionID() {
        return positionID;
    }

    public boolean isPositionStatus() {
        return positionStatus;
    }

    public boolean isReject() {
        return reject;
    }

    public String getStatus() {
        return status;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public boolean isViewed() {
        return viewed;
    }

    public void setViewed(boolean viewed) {
        this.viewed = viewed;
    }
}
