package com.lorderel.api.data.JobData;

public class ConfirmStateResult {
    private int limitTime;
    private String message;
    private String strWord;
    private boolean status;

    public int getLimitTime() {
        return limitTime;
    }

    public String getMessage() {
        return message;
    }

    public boolean isStatus() {
        return status;
    }

    public String getStrWord() {
        return strWord;
    }
}
