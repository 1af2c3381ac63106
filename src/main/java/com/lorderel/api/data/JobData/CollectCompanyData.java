/*
 * Holds one company row with counts and flags for its state. Only collected, read, readed and
 * select have setters, so those four can change in place, for example after the user collects or
 * opens the company, without building a new object.
 */
package com.lorderel.api.data.JobData;

/**
 * A company in the user's collection or in the list of companies that viewed the resume.
 */
public class CollectCompanyData {
    private String collectTime;
    private String companyID;
    private String companyName;
    private String district;
    /**
     * Both counts sit on every row. Nothing here relates them to each other or to the row's
     * position in a list, and both read 0 when unset.
     */
    private int listCount;
    private int totalCount;
    private String trade;
    private String updateTime;
    private String viewedTime;
    /**
     * All the boolean flags start as false, so a row that lacks one reads as not collected, not
     * read and so on.
     */
    private boolean collected;
    private boolean foreign;
    private boolean happiness;
    private boolean ltd;
    private boolean newPosition;
    /**
     * read and readed are separate flags with separate getters and setters. Neither updates the
     * other, so code that marks a row as read must set the one its screen checks.
     */
    private boolean read;
    private boolean readed;
    private boolean science;
    private boolean select;
    private boolean top;
    private boolean valid;
    /**
     * unReadCount has a getter but no setter, so marking the row read through setRead or setReaded
     * leaves this count as it was.
     */
    private int unReadCount;

    public boolean isCollected() {
        return collected;
    }

    public String getCollectTime() {
        return collectTime;
    }

    public String getCompanyID() {
        return companyID;
    }

    public String getCompanyName() {
        return companyName;
    }

    public String getDistrict() {
        return district;
    }

    public boolean isForeign() {
        return foreign;
    }

    public boolean isHappiness() {
        return happiness;
    }

    public int getListCount() {
        return listCount;
    }

    public boolean isLtd() {
        return ltd;
    }

    public boolean isNewPosition() {
        return newPosition;
    }

    public boolean isRead() {
        return read;
    }

    public boolean isReaded() {
        return readed;
    }

    public boolean isScience() {
        return science;
    }

    public boolean isSelect() {
        return select;
    }

    public boolean isTop() {
        return top;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public String getTrade() {
        return trade;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public boolean isValid() {
        return valid;
    }

    public String getViewedTime() {
        return viewedTime;
    }

    public int getUnReadCount() {
        return unReadCount;
    }

    public void setCollected(boolean collected) {
        this.collected = collected;
    }

    public void setRead(boolean read) {
        this.read = read;
    }

    public void setReaded(boolean readed) {
        this.readed = readed;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
