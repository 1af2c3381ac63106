/*
 * Holds one company row with its trade, district, counts, map point and display flags. Only
 * collected and read have setters, so a list can mark a row as collected or opened without a new
 * reply.
 */
package com.lorderel.api.data.JobData;

/**
 * A company in search results or in the list of hidden companies.
 */
public class CompanyData {
    private String companyId;
    private String companyLogoURL;
    private String companyName;
    private String companyTrade;
    private String district;
    /**
     * Both counts are ints that read 0 when unset. totalCount sits on every row rather than on a
     * list wrapper.
     */
    private int positionCount;
    private int totalCount;
    /**
     * The coordinates are strings. Their getters are getXPoint and getYPoint, with a capital P,
     * unlike the getXpoint style of the other row classes, so callers must use these exact names.
     */
    private String xPoint;
    private String yPoint;
    private boolean collected;
    private boolean foreign;
    private boolean happiness;
    private boolean ltd;
    private boolean read;
    private boolean science;
    private boolean top;

    public boolean isCollected() {
        return collected;
    }

    public String getCompanyId() {
        return companyId;
    }

    public String getCompanyLogoURL() {
        return companyLogoURL;
    }

    public String getCompanyName() {
        return companyName;
    }

    public String getCompanyTrade() {
        return companyTrade;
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

    public boolean isLtd() {
        return ltd;
    }

    public int getPositionCount() {
        return positionCount;
    }

    public boolean isRead() {
        return read;
    }

    public boolean isScience() {
        return science;
    }

    public boolean isTop() {
        return top;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public String getXPoint() {
        return xPoint;
    }

    public String getYPoint() {
        return yPoint;
    }

    public void setCollected(boolean collected) {
        this.collected = collected;
    }

    public void setRead(boolean read) {
        this.read = read;
    }
}
