package com.lorderel.api.data.JobData;

/**
 * One answer of a test, sent as part of the answers array: the subject number and the number of
 * the chosen option. An sn of 0 marks a question that has no answer yet.
 */
public class AnswersArray {
    private int sn;
    private int on;

    public AnswersArray(int sn, int on) {
        this.sn = sn;
        this.on = on;
    }

    public int getSn() {
        return sn;
    }
}
