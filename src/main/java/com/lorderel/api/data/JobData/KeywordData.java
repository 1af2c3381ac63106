/*
 * Holds one search keyword as a mutable String that may be null.
 */
package com.lorderel.api.data.JobData;

/**
 * A search keyword.
 */
public class KeywordData {
    private String keyword;

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }
}
