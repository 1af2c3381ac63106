package com.lorderel.api.data.JobData;

public class CompeteSuitableData {
    private String imbolden;
    private String mySelf;
    private String others;
    private TODO_OBJ result;
    private String resumeName;
    private TODO_any__string_concat_ style;

    public String getImbolden() {
        return imbolden;
    }

    public String getMySelf() {
        return mySelf;
    }

    public String getOthers() {
        return others;
    }

    public TODO_OBJ getResult() {
        return result;
    }

    public String getResumeName() {
        return resumeName;
    }

    public TODO_any__string_concat_ getStyle() {
        return style;
    }
}
