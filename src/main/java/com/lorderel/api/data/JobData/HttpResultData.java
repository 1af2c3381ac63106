package com.lorderel.api.data.JobData;

/**
 * Holder for a reply that is parsed in a second step: the caller keeps the raw JSON text in
 * resultStr and puts the object it parses from it (a BasicInfoData) in data. Both are filled in
 * code, not read from the JSON.
 */
public class HttpResultData {
    private transient Object data;
    private transient String resultStr;

    public Object getData() {
        return data;
    }

    public String getResultStr() {
        return resultStr;
    }

    public void setData(Object data) {
        this.data = data;
    }

    public void setResultStr(String resultStr) {
        this.resultStr = resultStr;
    }
}
