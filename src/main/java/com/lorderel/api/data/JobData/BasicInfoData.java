/*
 * Adds the values shown next to the editable personal fields: a display name for each code, an
 * address preview, a birth-date hint and two verification flags. Readers take codes and typed
 * texts from the inherited getters and the display names from this class. Both parts of the
 * person's data therefore live in one object.
 */
package com.lorderel.api.data.JobData;

/**
 * The personal part of a resume as the server sends it: the editable values of
 * BasicInfoDataWrite plus the display name of each coded value (the ...N fields), the address
 * preview, the hint about changing the birth date and whether e-mail and mobile number are verified.
 */
public class BasicInfoData extends BasicInfoDataWrite {
    /**
     * The names pair with the parent's fields by name, such as cityN with getCity() and sexN with
     * getSex(). Nothing in either class keeps a name in step with its code, so a caller that
     * changes a code must also set the matching name.
     */
    private String aborigineN;
    private String addressPreview;
    private String birthMsg;
    private String carLisenceN;
    private String carN;
    private String characterN;
    private String cityN;
    private String disabledAidsN;
    private String disabledTypeN;
    private String marriageN;
    private String militaryN;
    private String sexN;
    /**
     * Both flags start as false, so a reply that leaves them out reads as unverified.
     */
    private boolean emailValid;
    private boolean mobileValid;

    public String getAborigineN() {
        return aborigineN;
    }

    public String getAddressPreview() {
        return addressPreview;
    }

    public String getBirthMsg() {
        return birthMsg;
    }

    public String getCarLisenceN() {
        return carLisenceN;
    }

    public String getCarN() {
        return carN;
    }

    public String getCharacterN() {
        return characterN;
    }

    public String getCityN() {
        return cityN;
    }

    public String getDisabledAidsN() {
        return disabledAidsN;
    }

    public String getDisabledTypeN() {
        return disabledTypeN;
    }

    public boolean isEmailValid() {
        return emailValid;
    }

    public String getMarriageN() {
        return marriageN;
    }

    public String getMilitaryN() {
        return militaryN;
    }

    public boolean isMobileValid() {
        return mobileValid;
    }

    public String getSexN() {
        return sexN;
    }

    /**
     * Eight of the ten ...N names have setters. marriageN, sexN, addressPreview, birthMsg and the
     * two flags have none, so outside code cannot change them after the object is filled.
     */
    public void setAborigineN(String aborigineN) {
        this.aborigineN = aborigineN;
    }

    public void setCarLisenceN(String carLisenceN) {
        this.carLisenceN = carLisenceN;
    }

    public void setCarN(String carN) {
        this.carN = carN;
    }

    public void setCharacterN(String characterN) {
        this.characterN = characterN;
    }

    public void setCityN(String cityN) {
        this.cityN = cityN;
    }

    public void setDisabledAidsN(String disabledAidsN) {
        this.disabledAidsN = disabledAidsN;
    }

    public void setDisabledTypeN(String disabledTypeN) {
        this.disabledTypeN = disabledTypeN;
    }

    public void setMilitaryN(String militaryN) {
        this.militaryN = militaryN;
    }
}
