package com.lorderel.api.data.JobPost;

/**
 * Describes one extra experience: a name, a position name and a length in months, each with a
 * plain getter and setter.
 */
public class ExtraExpInfo {
    private String expName;
    private String expPositionName;
    private int expMonths;

    public String getExpName() {
        return expName;
    }

    public void setExpName(String expName) {
        this.expName = expName;
    }

    public String getExpPositionName() {
        return expPositionName;
    }

    public void setExpPositionName(String expPositionName) {
        this.expPositionName = expPositionName;
    }

    public int getExpMonths() {
        return expMonths;
    }

    /**
     * Stores any int as given, so zero or negative months are not rejected here.
     */
    public void setExpMonths(int expMonths) {
        this.expMonths = expMonths;
    }
}
