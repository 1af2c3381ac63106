package com.lorderel.api.data.JobData;

/**
 * A code and its display name, e.g. "1" and the text for male.
 */
public class CategoryData {
    private String codeNo;
    private String codeName;

    public CategoryData(String codeNo, String codeName) {
        this.codeNo = codeNo;
        this.codeName = codeName;
    }

    public String getCodeNo() {
        return codeNo;
    }
}
