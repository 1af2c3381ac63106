/*
 * Carries the personal part of a resume as codes and free text. aborigine, city, marriage,
 * military, nationality and sex are int codes, while car, carLisence, character, disabledAids and
 * disabledType are Strings. BasicInfoData extends this class, so one object carries the codes, the
 * texts and their display names.
 */
package com.lorderel.api.data.JobData;

/**
 * The personal part of a resume as it is sent back when saved: codes and the texts the user
 * typed. BasicInfoData adds the display names and the server's checks.
 */
public class BasicInfoDataWrite {
    /**
     * Int fields start at 0 and String fields at null when nothing sets them. No field is checked
     * for range or format, so whatever a caller stores is kept as given.
     */
    private int aborigine;
    private String aborigineNote;
    private String address;
    /**
     * The birth date is plain text. No date format is parsed or checked here, so a value like
     * "1990/01/02" and an empty string are both stored unchanged.
     */
    private String birth;
    private String car;
    private String carLisence;
    private String character;
    private int city;
    private String disabledAids;
    private String disabledAidsNote;
    private String disabledType;
    private String email;
    private int marriage;
    private int military;
    private String military_date;
    private String mobile;
    /**
     * Height and weight are whole numbers with no unit stated in this class. An unset value reads
     * as 0, which looks the same as a real 0.
     */
    private int myHeight;
    private int myWeight;
    private String name;
    private int nationality;
    private String otherContactInfo;
    private int sex;
    private String telHome;
    private String timeCall;

    public int getAborigine() {
        return aborigine;
    }

    public String getAborigineNote() {
        return aborigineNote;
    }

    public String getAddress() {
        return address;
    }

    public String getBirth() {
        return birth;
    }

    public String getCar() {
        return car;
    }

    public String getCarLisence() {
        return carLisence;
    }

    public String getCharacter() {
        return character;
    }

    public int getCity() {
        return city;
    }

    public String getDisabledAids() {
        return disabledAids;
    }

    public String getDisabledAidsNote() {
        return disabledAidsNote;
    }

    public String getDisabledType() {
        return disabledType;
    }

    public String getEmail() {
        return email;
    }

    public int getMarriage() {
        return marriage;
    }

    public int getMilitary() {
        return military;
    }

    public String getMilitary_date() {
        return military_date;
    }

    public String getMobile() {
        return mobile;
    }

    public int getMyHeight() {
        return myHeight;
    }

    public int getMyWeight() {
        return myWeight;
    }

    public String getName() {
        return name;
    }

    /**
     * nationality has a getter but no setter, and sex below is the same. Code outside the class
     * cannot change these two after the object is filled, unlike every other field here.
     */
    public int getNationality() {
        return nationality;
    }

    public String getOtherContactInfo() {
        return otherContactInfo;
    }

    public int getSex() {
        return sex;
    }

    public String getTelHome() {
        return telHome;
    }

    public String getTimeCall() {
        return timeCall;
    }

    /**
     * Each setter stores its argument unchanged. For example, setCity(-1) keeps -1 and
     * setEmail(null) keeps null.
     */
    public void setAborigine(int aborigine) {
        this.aborigine = aborigine;
    }

    public void setAborigineNote(String aborigineNote) {
        this.aborigineNote = aborigineNote;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setBirth(String birth) {
        this.birth = birth;
    }

    public void setCar(String car) {
        this.car = car;
    }

    public void setCarLisence(String carLisence) {
        this.carLisence = carLisence;
    }

    public void setCharacter(String character) {
        this.character = character;
    }

    public void setCity(int city) {
        this.city = city;
    }

    public void setDisabledAids(String disabledAids) {
        this.disabledAids = disabledAids;
    }

    public void setDisabledAidsNote(String disabledAidsNote) {
        this.disabledAidsNote = disabledAidsNote;
    }

    public void setDisabledType(String disabledType) {
        this.disabledType = disabledType;
    }

    /**
     * email and mobile are stored as typed. Whether they are verified is shown by the flags in
     * BasicInfoData, not by anything in this class.
     */
    public void setEmail(String email) {
        this.email = email;
    }

    public void setMarriage(int marriage) {
        this.marriage = marriage;
    }

    public void setMilitary(int military) {
        this.military = military;
    }

    public void setMilitary_date(String military_date) {
        this.military_date = military_date;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setMyHeight(int myHeight) {
        this.myHeight = myHeight;
    }

    public void setMyWeight(int myWeight) {
        this.myWeight = myWeight;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOtherContactInfo(String otherContactInfo) {
        this.otherContactInfo = otherContactInfo;
    }

    public void setTelHome(String telHome) {
        this.telHome = telHome;
    }

    public void setTimeCall(String timeCall) {
        this.timeCall = timeCall;
    }
}
