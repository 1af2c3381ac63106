/*
 * Holds one memo: number, title, content and a notify flag. It implements Serializable, and every
 * field is a String or a boolean.
 */
package com.lorderel.api.data.JobData;

import java.io.Serializable;

public class MemoData implements Serializable {
    private String memoNo;
    private String memoTitle;
    private String memoContent;
    private boolean receiveDeliveNotify;

    public String getMemoNo() {
        return memoNo;
    }

    public String getMemoTitle() {
        return memoTitle;
    }

    public String getMemoContent() {
        return memoContent;
    }

    public boolean isReceiveDeliveNotify() {
        return receiveDeliveNotify;
    }
}
