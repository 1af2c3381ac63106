/*
 * Holds one application as read from a reply; the only value that can change afterwards is readed,
 * through setReaded.
 */
package com.lorderel.api.data.JobData;

import java.util.ArrayList;

/**
 * A job the user applied to, with the record of what happened to the application.
 */
public class DeliverData {
    private boolean canDel;
    private String companyID;
    private String companyName;
    private String deliverTime;
    private String position;
    private String positionID;
    /**
     * The application's history, one RecordData per entry; totalCount and unReadCount are separate
     * fields and are not derived from this list here.
     */
    private ArrayList<RecordData> record;
    private int totalCount;
    private String viewMsg;
    private boolean companyStatus;
    private boolean positionStatus;
    private boolean readed;
    private int unReadCount;

    /**
     * Named getCanDel rather than isCanDel, unlike the other boolean getters.
     */
    public boolean getCanDel() {
        return canDel;
    }

    public String getCompanyID() {
        return companyID;
    }

    public String getCompanyName() {
        return companyName;
    }

    public boolean isCompanyStatus() {
        return companyStatus;
    }

    public String getDeliverTime() {
        return deliverTime;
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

    public boolean isReaded() {
        return readed;
    }

    public ArrayList<RecordData> getRecord() {
        return record;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public String getViewMsg() {
        return viewMsg;
    }

    public int getUnReadCount() {
        return unReadCount;
    }

    /**
     * Changes only readed; unReadCount keeps the reply's value, so the two can disagree until new
     * data is read.
     */
    public void setReaded(boolean readed) {
        this.readed = readed;
    }
}
