package com.lorderel.api.data.JobData;

public class CorpHideData {
    private String companyKey;

    public String getCompanyKey() {
        return companyKey;
    }

    public void setCompanyKey(String companyKey) {
        this.companyKey = companyKey;
    }
}
