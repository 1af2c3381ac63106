package com.lorderel.api.data.JobData;

public class HttpResultData {
    private BasicInfoData data;
    private String resultStr;

    public BasicInfoData getData() {
        return data;
    }

    public String getResultStr() {
        return resultStr;
    }

    public void setData(BasicInfoData data) {
        this.data = data;
    }

    public void setResultStr(String resultStr) {
        this.resultStr = resultStr;
    }
}
