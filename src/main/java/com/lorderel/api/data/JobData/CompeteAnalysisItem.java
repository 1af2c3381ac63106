package com.lorderel.api.data.JobData;

public class CompeteAnalysisItem {
    private String item;
    private String score;
    private boolean position;

    public String getItem() {
        return item;
    }

    public boolean isPosition() {
        return position;
    }

    public String getScore() {
        return score;
    }

    public void setItem(String item) {
        this.item = item;
    }
}
