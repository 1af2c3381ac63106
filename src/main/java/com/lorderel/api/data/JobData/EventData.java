package com.lorderel.api.data.JobData;

/**
 * A home page event banner: image, background colour, title and the web page or app page it
 * opens.
 */
public class EventData {
    private String background;
    private String image;
    private String title;
    private String viewID;
    private String web;

    public String getBackground() {
        return background;
    }

    public String getImage() {
        return image;
    }

    public String getTitle() {
        return title;
    }

    public String getViewID() {
        return viewID;
    }

    public String getWeb() {
        return web;
    }
}
