/*
 * Pairs a title with dialect scores and a Language holding per-skill foreign-language scores; all
 * three may be null.
 */
package com.lorderel.api.data.JobData;

import java.util.ArrayList;

public class LanguageData {
    private String title;
    private ArrayList<ScoreData> dialect;
    private Language foreign;

    public String getTitle() {
        return title;
    }

    public ArrayList<ScoreData> getDialect() {
        return dialect;
    }

    public Language getForeign() {
        return foreign;
    }
}
