/*
 * Pairs a setpRequired string with an integer score and implements Serializable, so it can be
 * written with Java serialization.
 */
package com.lorderel.api.data.JobData;

import java.io.Serializable;

public class ResumeStep implements Serializable {
    private String setpRequired;
    private int score;

    public String getSetpRequired() {
        return setpRequired;
    }

    public int getScore() {
        return score;
    }
}
