/*
 * Holds a user's account profile: ID and password, guidNo and talentNo, name, age, sex, email and
 * mobile with confirmation flags, city and address, photo, three linked-account id and flag pairs
 * (fb, google, line), and a login-success flag. Some fields have setters and others have only
 * getters. userID, guidNo, talentNo, sex, city, address and loginSuccess cannot be changed through
 * this class.
 */
package com.lorderel.api.data.JobData;

public class UserData {
    private String userID;
    /**
     * setUserPwd stores the password string as given.
     */
    private String userPwd;
    private String guidNo;
    private String talentNo;
    private String name;
    private int age;
    private int sex;
    private String email;
    /**
     * Each confirmation flag is set on its own: setEmail does not reset emailConfirmed, so a
     * changed email keeps the old flag until setEmailConfirmed is called too. The same holds for
     * mobilePhone and mobileConfirmed.
     */
    private boolean emailConfirmed;
    private String mobilePhone;
    private boolean mobileConfirmed;
    private String city;
    private String address;
    private String photoUrl;
    private String fbid;
    private boolean fbLinked;
    private String googleid;
    /**
     * The accessors for gLinked are isGLinked and setGLinkedStatus, following the same pattern as
     * fbLinked and lineLinked.
     */
    private boolean gLinked;
    private String lineid;
    private boolean lineLinked;
    /**
     * Read-only here, so it stays false unless it is set from outside this class's methods.
     */
    private boolean loginSuccess;

    public String getUserID() {
        return userID;
    }

    public String getUserPwd() {
        return userPwd;
    }

    public void setUserPwd(String userPwd) {
        this.userPwd = userPwd;
    }

    public String getGuidNo() {
        return guidNo;
    }

    public String getTalentNo() {
        return talentNo;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public int getSex() {
        return sex;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public boolean isEmailConfirmed() {
        return emailConfirmed;
    }

    public void setEmailConfirmed(boolean emailConfirmed) {
        this.emailConfirmed = emailConfirmed;
    }

    public String getMobilePhone() {
        return mobilePhone;
    }

    public void setMobilePhone(String mobilePhone) {
        this.mobilePhone = mobilePhone;
    }

    public boolean isMobileConfirmed() {
        return mobileConfirmed;
    }

    public void setMobileConfirmed(boolean mobileConfirmed) {
        this.mobileConfirmed = mobileConfirmed;
    }

    public String getCity() {
        return city;
    }

    public String getAddress() {
        return address;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }

    public String getFbid() {
        return fbid;
    }

    public void setFbid(String fbid) {
        this.fbid = fbid;
    }

    public boolean isFbLinked() {
        return fbLinked;
    }

    /**
     * The setter name ends in Status and does not match the getter isFbLinked; callers must use
     * both names as they stand.
     */
    public void setFbLinkedStatus(boolean fbLinked) {
        this.fbLinked = fbLinked;
    }

    public String getGoogleid() {
        return googleid;
    }

    public void setGoogleid(String googleid) {
        this.googleid = googleid;
    }

    public boolean isGLinked() {
        return gLinked;
    }

    public void setGLinkedStatus(boolean gLinked) {
        this.gLinked = gLinked;
    }

    public String getLineid() {
        return lineid;
    }

    public void setLineid(String lineid) {
        this.lineid = lineid;
    }

    public boolean isLineLinked() {
        return lineLinked;
    }

    public void setLineLinkedStatus(boolean lineLinked) {
        this.lineLinked = lineLinked;
    }

    public boolean isLoginSuccess() {
        return loginSuccess;
    }
}
