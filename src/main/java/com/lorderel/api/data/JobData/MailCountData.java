/*
 * Holds four mail-related counters as ints, read-only here; a counter that was not sent reads as
 * 0, so zero and missing look the same.
 */
package com.lorderel.api.data.JobData;

public class MailCountData {
    private int deliverCount;
    private int mailCount;
    private int mailFilterCount;
    private int viewedCount;

    public int getDeliverCount() {
        return deliverCount;
    }

    public int getMailCount() {
        return mailCount;
    }

    public int getMailFilterCount() {
        return mailFilterCount;
    }

    public int getViewedCount() {
        return viewedCount;
    }
}
