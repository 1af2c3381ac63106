/*
 * Holds the two autobiography texts of a resume and its reference list. The two texts can be
 * replaced through setters, but the list can only be read.
 */
package com.lorderel.api.data.JobData;

import java.util.ArrayList;

/**
 * The autobiography part of a resume (Chinese and English text) and its references.
 */
public class AutobiographyData {
    private String autobiography;
    private String autobiographyENG;
    private ArrayList<ReferenceData> detail1Propose;

    public String getAutobiography() {
        return autobiography;
    }

    public String getAutobiographyENG() {
        return autobiographyENG;
    }

    /**
     * Returns the stored list itself, so a caller that changes it changes this object. The field
     * has no default, so it is null until something assigns it.
     */
    public ArrayList<ReferenceData> getDetail1Propose() {
        return detail1Propose;
    }

    public void setAutobiography(String autobiography) {
        this.autobiography = autobiography;
    }

    public void setAutobiographyENG(String autobiographyENG) {
        this.autobiographyENG = autobiographyENG;
    }
}
