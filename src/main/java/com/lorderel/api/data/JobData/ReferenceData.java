/*
 * Holds the contact details of one reference: name, organisation, title, mobile and other phone,
 * and email. Each is a plain string with a getter and a setter that stores the value as given,
 * with no check on format or on empty or null input.
 */
package com.lorderel.api.data.JobData;

public class ReferenceData {
    private String proposeName;
    private String proposeOrgan;
    private String proposeTitle;
    /**
     * Kept apart from proposeTel; nothing here requires either one to be set or checks that they
     * differ.
     */
    private String proposeMobile;
    private String proposeTel;
    private String proposeEmail;

    public String getProposeName() {
        return proposeName;
    }

    public void setProposeName(String proposeName) {
        this.proposeName = proposeName;
    }

    public String getProposeOrgan() {
        return proposeOrgan;
    }

    public void setProposeOrgan(String proposeOrgan) {
        this.proposeOrgan = proposeOrgan;
    }

    public String getProposeTitle() {
        return proposeTitle;
    }

    public void setProposeTitle(String proposeTitle) {
        this.proposeTitle = proposeTitle;
    }

    public String getProposeMobile() {
        return proposeMobile;
    }

    public void setProposeMobile(String proposeMobile) {
        this.proposeMobile = proposeMobile;
    }

    public String getProposeTel() {
        return proposeTel;
    }

    public void setProposeTel(String proposeTel) {
        this.proposeTel = proposeTel;
    }

    public String getProposeEmail() {
        return proposeEmail;
    }

    public void setProposeEmail(String proposeEmail) {
        this.proposeEmail = proposeEmail;
    }
}
