/*
 * Holds scores for one language in four skills, each a list of ScoreData; the lists are not
 * initialised here, so any of them may be null.
 */
package com.lorderel.api.data.JobData;

import java.util.ArrayList;

public class Language {
    private ArrayList<ScoreData> hear;
    private ArrayList<ScoreData> say;
    private ArrayList<ScoreData> read;
    private ArrayList<ScoreData> write;

    public ArrayList<ScoreData> getHear() {
        return hear;
    }

    public ArrayList<ScoreData> getSay() {
        return say;
    }

    public ArrayList<ScoreData> getRead() {
        return read;
    }

    public ArrayList<ScoreData> getWrite() {
        return write;
    }
}
