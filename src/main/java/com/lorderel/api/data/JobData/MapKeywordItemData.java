/*
 * Holds one map keyword search: the keyword, latitude and longitude as Strings, and a long time
 * value, all settable.
 */
package com.lorderel.api.data.JobData;

public class MapKeywordItemData {
    private String keyword;
    private String lat;
    private String lng;
    /**
     * time is a long and reads as 0 when not set; nothing here fixes its unit.
     */
    private long time;

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public String getLng() {
        return lng;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
