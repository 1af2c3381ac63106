/*
 * Holds eight String settings, each with a getter and a setter that stores the value as given,
 * with no check for null or allowed values.
 */
package com.lorderel.api.data.JobData;

public class PushSetData {
    /**
     * The field names are upper-case, so code that matches them by name must use that exact case.
     */
    private String IV;
    private String OB;
    private String NP;
    private String CV;
    private String PM;
    private String WN;
    private String MP;
    private String AT;

    /**
     * Setters replace a value in place; this object does not record what changed.
     */
    public String getIV() {
        return IV;
    }

    public void setIV(String IV) {
        this.IV = IV;
    }

    public String getOB() {
        return OB;
    }

    public void setOB(String OB) {
        this.OB = OB;
    }

    public String getNP() {
        return NP;
    }

    public void setNP(String NP) {
        this.NP = NP;
    }

    public String getCV() {
        return CV;
    }

    public void setCV(String CV) {
        this.CV = CV;
    }

    public String getPM() {
        return PM;
    }

    public void setPM(String PM) {
        this.PM = PM;
    }

    public String getWN() {
        return WN;
    }

    public void setWN(String WN) {
        this.WN = WN;
    }

    public String getMP() {
        return MP;
    }

    public void setMP(String MP) {
        this.MP = MP;
    }

    public String getAT() {
        return AT;
    }

    public void setAT(String AT) {
        this.AT = AT;
    }
}
