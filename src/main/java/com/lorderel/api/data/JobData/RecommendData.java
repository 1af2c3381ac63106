/*
 * Holds one recommended item as read-only data: title, content, imageS and web strings, an app
 * page name, and a login flag.
 */
package com.lorderel.api.data.JobData;

public class RecommendData {
    private String title;
    private String content;
    private String imageS;
    private String web;
    private String appPageName;
    /**
     * No method here assigns login, so it stays false unless it is set from outside the class.
     */
    private boolean login;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getImageS() {
        return imageS;
    }

    public String getWeb() {
        return web;
    }

    public String getAppPageName() {
        return appPageName;
    }

    public boolean isLogin() {
        return login;
    }
}
