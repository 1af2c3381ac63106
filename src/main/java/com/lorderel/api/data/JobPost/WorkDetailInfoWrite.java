/*
 * Holds a start and an end date as Strings defaulting to "", with plain getters and setters that
 * store values unchanged and check no format.
 */
package com.lorderel.api.data.JobPost;

public class WorkDetailInfoWrite {
    private String corp_sdate = "";
    private String corp_edate = "";

    public String getCorp_sdate() {
        return corp_sdate;
    }

    public void setCorp_sdate(String corp_sdate) {
        this.corp_sdate = corp_sdate;
    }

    public String getCorp_edate() {
        return corp_edate;
    }

    public void setCorp_edate(String corp_edate) {
        this.corp_edate = corp_edate;
    }
}
