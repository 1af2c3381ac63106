/*
 * Read-only holder for one content entry: every field is private with only a getter, and there is
 * no setter or constructor taking values, so its content comes solely from parsing a reply.
 */
package com.lorderel.api.data.JobData;

/**
 * An article or video item of the information pages. dateChangeLast is in seconds.
 */
public class ContentItemNew {
    private String content;
    /**
     * Seconds, so java.util.Date or any millisecond API needs it multiplied by 1000; for example
     * 90 becomes 90000.
     */
    private long dateChangeLast;
    private int discussCount;
    private String image;
    private int pressCount;
    private String title;
    private String video;
    private int viewedCount;
    private String web;

    public String getContent() {
        return content;
    }

    public long getDateChangeLast() {
        return dateChangeLast;
    }

    public int getDiscussCount() {
        return discussCount;
    }

    public String getImage() {
        return image;
    }

    public int getPressCount() {
        return pressCount;
    }

    public String getTitle() {
        return title;
    }

    public String getVideo() {
        return video;
    }

    public int getViewedCount() {
        return viewedCount;
    }

    public String getWeb() {
        return web;
    }
}
