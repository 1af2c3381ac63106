package com.lorderel.api.data.JobData;

/**
 * One item of a competition analysis section. The score is a percent text such as "35%";
 * position marks the user's own item.
 */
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
