/*
 * Holds four values set once by the constructor. With no getters or setters, nothing in the class
 * reads or changes them afterwards.
 */
package com.lorderel.api.data.TalentPost;

public class PushInfoPost {
    private String userID;
    private int talentNo;
    private int status;
    private int anniversarypush;

    public PushInfoPost(String userID, int talentNo, int status, int anniversarypush) {
        this.userID = userID;
        this.talentNo = talentNo;
        this.status = status;
        this.anniversarypush = anniversarypush;
    }
}
