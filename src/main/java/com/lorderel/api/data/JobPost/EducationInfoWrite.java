package com.lorderel.api.data.JobPost;

/**
 * Holds the int education and educationUp values and an end-date string, all read-only;
 * EducationInfo extends it with text fields.
 */
public class EducationInfoWrite {
    private int education;
    private int educationUp;
    private String education_edate;

    public int getEducation() {
        return education;
    }

    public int getEducationUp() {
        return educationUp;
    }

    public String getEducation_edate() {
        return education_edate;
    }
}
