/*
 * Read-only record of one featured company, with its id, name, logo, URL and a benefit text,
 * filled only by parsing a reply since no setter exists.
 */
package com.lorderel.api.data.JobData;

/**
 * A company of the featured companies list.
 */
public class FamousCompanyData {
    private String benefit;
    private String companyId;
    private String companyLogo;
    private String companyName;
    private String companyURL;

    public String getBenefit() {
        return benefit;
    }

    public String getCompanyId() {
        return companyId;
    }

    public String getCompanyLogo() {
        return companyLogo;
    }

    public String getCompanyName() {
        return companyName;
    }

    public String getCompanyURL() {
        return companyURL;
    }
}
