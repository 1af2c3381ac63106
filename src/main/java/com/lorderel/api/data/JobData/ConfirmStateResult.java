package com.lorderel.api.data.JobData;

/**
 * Reply of the verification code calls: status, message, the word to show and the waiting time.
 */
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
