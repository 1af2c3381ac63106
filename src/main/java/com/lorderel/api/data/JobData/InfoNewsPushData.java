package com.lorderel.api.data.JobData;

public class InfoNewsPushData {
    private String appPageName;
    private String content;
    private String link;
    private String url;
    private String title;
    private boolean login;

    // CTOR(?, ?, ?, ?, ?, boolean)
    public String getAppPageName() {
        return appPageName;
    }

    public String getContent() {
        return content;
    }

    public String getLink() {
        return link;
    }

    public boolean isLogin() {
        return login;
    }

    public String gettitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }
}
