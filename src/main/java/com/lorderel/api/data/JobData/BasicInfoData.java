package com.lorderel.api.data.JobData;

public class BasicInfoData {
    private int aborigine;
    private String aborigineN;
    private String aborigineNote;
    private String address;
    private String addressPreview;
    private String birth;
    private String birthMsg;
    private String car;
    private String carLisence;
    private String carLisenceN;
    private String carN;
    private String character;
    private String characterN;
    private int city;
    private String cityN;
    private String disabledAids;
    private String disabledAidsN;
    private String disabledAidsNote;
    private String disabledType;
    private String disabledTypeN;
    private String email;
    private int marriage;
    private String marriageN;
    private int military;
    private String militaryN;
    private String military_date;
    private String mobile;
    private int myHeight;
    private int myWeight;
    private String name;
    private int nationality;
    private String otherContactInfo;
    private int sex;
    private String sexN;
    private String telHome;
    private String timeCall;
    private boolean emailValid;
    private boolean mobileValid;

    public int getAborigine() {
        return aborigine;
    }

    public String getAborigineN() {
        return aborigineN;
    }

    public String getAborigineNote() {
        return aborigineNote;
    }

    public String getAddress() {
        return address;
    }

    public String getAddressPreview() {
        return addressPreview;
    }

    public String getBirth() {
        return birth;
    }

    public String getBirthMsg() {
        return birthMsg;
    }

    public String getCar() {
        return car;
    }

    public String getCarLisence() {
        return carLisence;
    }

    public String getCarLisenceN() {
        return carLisenceN;
    }

    public String getCarN() {
        return carN;
    }

    public String getCharacter() {
        return character;
    }

    public String getCharacterN() {
        return characterN;
    }

    public int getCity() {
        return city;
    }

    public String getCityN() {
        return cityN;
    }

    public String getDisabledAids() {
        return disabledAids;
    }

    public String getDisabledAidsN() {
        return disabledAidsN;
    }

    public String getDisabledAidsNote() {
        return disabledAidsNote;
    }

    public String getDisabledType() {
        return disabledType;
    }

    public String getDisabledTypeN() {
        return disabledTypeN;
    }

    public String getEmail() {
        return email;
    }

    public boolean isEmailValid() {
        return emailValid;
    }

    public int getMarriage() {
        return marriage;
    }

    public String getMarriageN() {
        return marriageN;
    }

    public int getMilitary() {
        return military;
    }

    public String getMilitary_date() {
        return military_date;
    }

    public String getMilitaryN() {
        return militaryN;
    }

    public String getMobile() {
        return mobile;
    }

    public boolean isMobileValid() {
        return mobileValid;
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

    public int getNationality() {
        return nationality;
    }

    public String getOtherContactInfo() {
        return otherContactInfo;
    }

    public int getSex() {
        return sex;
    }

    public String getSexN() {
        return sexN;
    }

    public String getTelHome() {
        return telHome;
    }

    public String getTimeCall() {
        return timeCall;
    }

    public void setAborigine(int aborigine) {
        this.aborigine = aborigine;
    }

    public void setAborigineN(String aborigineN) {
        this.aborigineN = aborigineN;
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

    public void setCarLisenceN(String carLisenceN) {
        this.carLisenceN = carLisenceN;
    }

    public void setCarN(String carN) {
        this.carN = carN;
    }

    public void setCharacter(String character) {
        this.character = character;
    }

    public void setCharacterN(String characterN) {
        this.characterN = characterN;
    }

    public void setCity(int city) {
        this.city = city;
    }

    public void setCityN(String cityN) {
        this.cityN = cityN;
    }

    public void setDisabledAids(String disabledAids) {
        this.disabledAids = disabledAids;
    }

    public void setDisabledAidsN(String disabledAidsN) {
        this.disabledAidsN = disabledAidsN;
    }

    public void setDisabledAidsNote(String disabledAidsNote) {
        this.disabledAidsNote = disabledAidsNote;
    }

    public void setDisabledType(String disabledType) {
        this.disabledType = disabledType;
    }

    public void setDisabledTypeN(String disabledTypeN) {
        this.disabledTypeN = disabledTypeN;
    }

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

    public void setMilitaryN(String militaryN) {
        this.militaryN = militaryN;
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
