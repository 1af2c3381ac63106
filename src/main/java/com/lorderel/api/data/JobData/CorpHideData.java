package com.lorderel.api.data.JobData;

/**
 * A company hidden from searches, named by its key.
 */
public class CorpHideData {
    private String companyKey;

    public String getCompanyKey() {
        return companyKey;
    }

    public void setCompanyKey(String companyKey) {
        this.companyKey = companyKey;
    }
}
