/*
 * Holds account status values: three Strings and two int counts, read-only here.
 */
package com.lorderel.api.data.JobData;

public class ManageData {
    /**
     * bindingFB, emailValid and mobileValid are Strings, not booleans, so callers compare their
     * text.
     */
    private String bindingFB;
    private String emailValid;
    private String mobileValid;
    private int companyCount;
    private int tradeCount;

    public String getBindingFB() {
        return bindingFB;
    }

    public String getEmailValid() {
        return emailValid;
    }

    public String getMobileValid() {
        return mobileValid;
    }

    public int getCompanyCount() {
        return companyCount;
    }

    public int getTradeCount() {
        return tradeCount;
    }
}
