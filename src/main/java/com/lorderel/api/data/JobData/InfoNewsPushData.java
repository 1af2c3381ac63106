package com.lorderel.api.data.JobData;

/**
 * One item of the home news strip.
 */
public class InfoNewsPushData {
    private String appPageName;
    private String content;
    private String link;
    private String url;
    private String title;
    private boolean login;

    /**
     * url is the image shown for the item and link the web page it opens; an appPageName, when
     * set, is opened in the app instead of the link. login tells whether the page needs a
     * logged-in user.
     */
    public InfoNewsPushData(String title, String url, String content, String link, String appPageName, boolean login) {
        this.title = title;
        this.url = url;
        this.content = content;
        this.link = link;
        this.appPageName = appPageName;
        this.login = login;
    }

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
