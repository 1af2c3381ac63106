/*
 * Holds one subscription entry: a type, a title, a positionIDs string, an update time as text, and
 * a read flag.
 */
package com.lorderel.api.data.JobData;

public class SubscribeData {
    private String type;
    private String title;
    private String positionIDs;
    private String updateTime;
    private boolean read;

    public String getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getPositionIDs() {
        return positionIDs;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public boolean isRead() {
        return read;
    }

    /**
     * read is the only field with a setter, so it is the only one callers can change through this
     * class.
     */
    public void setRead(boolean read) {
        this.read = read;
    }
}
