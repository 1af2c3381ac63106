/*
 * Pairs an item name with its score, and both are kept as strings, not numbers.
 */
package com.lorderel.api.data.JobData;

public class ScoreData {
    private String item;
    private String score;

    public String getItem() {
        return item;
    }

    public String getScore() {
        return score;
    }
}
