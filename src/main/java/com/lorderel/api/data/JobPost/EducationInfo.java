/*
 * Extends the int education and educationUp values and the end date of EducationInfoWrite with
 * read-only text fields: educationN, educationUpN, a start date, the school, the major with its
 * majorN text, and a major description.
 */
package com.lorderel.api.data.JobPost;

public class EducationInfo extends EducationInfoWrite {
    private String educationN;
    private String educationUpN;
    /**
     * The start date is here and the end date, education_edate, is in the parent class. Both are
     * plain strings, with no date parsing or check on their order.
     */
    private String education_sdate;
    private String school;
    private String major;
    private String majorN;
    private String majorDes;

    public String getEducationN() {
        return educationN;
    }

    public String getEducationUpN() {
        return educationUpN;
    }

    public String getEducation_sdate() {
        return education_sdate;
    }

    public String getSchool() {
        return school;
    }

    public String getMajor() {
        return major;
    }

    public String getMajorN() {
        return majorN;
    }

    public String getMajorDes() {
        return majorDes;
    }
}
