/*
 * Holds one collected job row: position and company texts, a salary text, map coordinates as
 * strings and eight state flags. Only jobDeliver, read and selected can change after the object is
 * filled, so these are the parts of a row that can update in place.
 */
package com.lorderel.api.data.JobData;

/**
 * A collected job as listed page by page in the collection.
 */
public class CollectListByPageResult {
    private String collectTime;
    private String companyLogo;
    private String companyName;
    private String district;
    private String position;
    private String positionID;
    private String rinitiative;
    /**
     * salary is a String, so it is shown as given. No amount is parsed here and no sorting by pay
     * is possible without parsing it.
     */
    private String salary;
    private String updateTime;
    /**
     * The coordinates are strings. Turning them into numbers, and handling null or empty text, is
     * left to the caller.
     */
    private String xpoint;
    private String ypoint;
    /**
     * The eight flags all start as false, so a missing value reads as not delivered, not read, not
     * selected and so on.
     */
    private boolean companyStatus;
    private boolean jobDeliver;
    private boolean multiApply;
    private boolean read;
    private boolean remind;
    private boolean selected;
    private boolean top;
    private boolean valid;

    public String getCollectTime() {
        return collectTime;
    }

    public String getCompanyLogo() {
        return companyLogo;
    }

    public String getCompanyName() {
        return companyName;
    }

    public boolean isCompanyStatus() {
        return companyStatus;
    }

    public String getDistrict() {
        return district;
    }

    public boolean isJobDeliver() {
        return jobDeliver;
    }

    public boolean isMultiApply() {
        return multiApply;
    }

    public String getPosition() {
        return position;
    }

    public String getPositionID() {
        return positionID;
    }

    public boolean isRead() {
        return read;
    }

    public boolean isRemind() {
        return remind;
    }

    public String getRinitiative() {
        return rinitiative;
    }

    public String getSalary() {
        return salary;
    }

    public boolean isSelected() {
        return selected;
    }

    public boolean isTop() {
        return top;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public boolean isValid() {
        return valid;
    }

    public String getXpoint() {
        return xpoint;
    }

    public String getYpoint() {
        return ypoint;
    }

    public void setJobDeliver(boolean jobDeliver) {
        this.jobDeliver = jobDeliver;
    }

    public void setRead(boolean read) {
        this.read = read;
    }

    /**
     * setSelected changes only this object's field. Nothing in the class sends the choice anywhere
     * or clears it on other rows.
     */
    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
