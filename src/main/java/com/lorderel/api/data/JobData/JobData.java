/*
 * Holds one job as a list row: text fields, counters and flags, filled by whatever builds or
 * parses the object and read through the getters below. It implements Serializable and every field
 * is a String, int or boolean, so an instance can be written whole with Java serialization. Unset
 * ints read as 0, unset booleans as false and unset Strings as null, so callers must allow for
 * null text.
 */
package com.lorderel.api.data.JobData;

import java.io.Serializable;

/**
 * A job in search results and lists.
 */
public class JobData implements Serializable {
    private String companyID;
    private String companyName;
    private String companyTradeID;
    private String district;
    private String experience;
    private String grade;
    /**
     * isRinitiative is an int, not a boolean; its getter and setter pass the raw number through,
     * so any meaning of its values lies with the code that reads it.
     */
    private int isRinitiative;
    private String matter;
    private String position;
    private String positionID;
    private int positionViews;
    private String postTime;
    private String salary;
    /**
     * Each row carries its own totalCount; nothing here ties it to other rows or keeps the rows in
     * step.
     */
    private int totalCount;
    private String typeName;
    /**
     * The map position is kept as two Strings, so a caller must parse them before use and handle
     * null or text that is not a number.
     */
    private String xPoint;
    private String yPoint;
    /**
     * The flags from here down are plain mutable state: setters change them in place, and no code
     * in this class checks one flag against another.
     */
    private boolean collected;
    private boolean jobValid;
    private boolean read;
    private boolean remind;
    private boolean top;
    /**
     * collectTime, companyLogo, companyValid, deliver and selected have setters but no getters
     * here, while several fields above have getters but no setters.
     */
    private String collectTime;
    private String companyLogo;
    private boolean companyValid;
    private boolean deliver;
    private boolean selected;

    public boolean isCollected() {
        return collected;
    }

    public String getCompanyID() {
        return companyID;
    }

    public String getCompanyName() {
        return companyName;
    }

    public String getCompanyTradeID() {
        return companyTradeID;
    }

    public String getDistrict() {
        return district;
    }

    public String getExperience() {
        return experience;
    }

    public String getGrade() {
        return grade;
    }

    public int getIsRinitiative() {
        return isRinitiative;
    }

    public boolean isJobValid() {
        return jobValid;
    }

    public String getMatter() {
        return matter;
    }

    public String getPosition() {
        return position;
    }

    public String getPositionID() {
        return positionID;
    }

    public int getPositionViews() {
        return positionViews;
    }

    public String getPostTime() {
        return postTime;
    }

    public boolean isRead() {
        return read;
    }

    public boolean isRemind() {
        return remind;
    }

    public String getSalary() {
        return salary;
    }

    public boolean isTop() {
        return top;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public String getTypeName() {
        return typeName;
    }

    public String getXPoint() {
        return xPoint;
    }

    public String getYPoint() {
        return yPoint;
    }

    /**
     * Each setter stores its argument as given, with no check for null or range.
     */
    public void setCollected(boolean collected) {
        this.collected = collected;
    }

    public void setCollectTime(String collectTime) {
        this.collectTime = collectTime;
    }

    public void setCompanyID(String companyID) {
        this.companyID = companyID;
    }

    public void setCompanyLogo(String companyLogo) {
        this.companyLogo = companyLogo;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public void setCompanyValid(boolean companyValid) {
        this.companyValid = companyValid;
    }

    public void setDeliver(boolean deliver) {
        this.deliver = deliver;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public void setIsRinitiative(int isRinitiative) {
        this.isRinitiative = isRinitiative;
    }

    public void setJobValid(boolean jobValid) {
        this.jobValid = jobValid;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public void setPositionID(String positionID) {
        this.positionID = positionID;
    }

    public void setRead(boolean read) {
        this.read = read;
    }

    public void setRemind(boolean remind) {
        this.remind = remind;
    }

    public void setSalary(String salary) {
        this.salary = salary;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setTop(boolean top) {
        this.top = top;
    }

    public void setxPoint(String xPoint) {
        this.xPoint = xPoint;
    }

    public void setyPoint(String yPoint) {
        this.yPoint = yPoint;
    }
}
