package com.lorderel.api.data.JobData;

import java.util.ArrayList;

/**
 * One section of the competition analysis: title, requirement and the items with their shares.
 */
public class CompeteAnalysisData {
    private String claim;
    private ArrayList<CompeteAnalysisItem> data;
    private ArrayList<LanguageData> language;
    private String title;

    public String getClaim() {
        return claim;
    }

    public ArrayList<CompeteAnalysisItem> getData() {
        return data;
    }

    public ArrayList<LanguageData> getLanguage() {
        return language;
    }

    public String getTitle() {
        return title;
    }
}
