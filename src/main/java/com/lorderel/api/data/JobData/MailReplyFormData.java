/*
 * Holds a reply's title and body text plus an int replyOpt, which reads as 0 when not set.
 */
package com.lorderel.api.data.JobData;

public class MailReplyFormData {
    private String replyTitle;
    private String replyContent;
    private int replyOpt;

    public String getReplyTitle() {
        return replyTitle;
    }

    public String getReplyContent() {
        return replyContent;
    }

    public int getReplyOpt() {
        return replyOpt;
    }
}
