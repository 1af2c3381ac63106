/*
 * Holds the education section; the two lists use the JobPost types, and practice pairs a code with
 * its display text practiceN.
 */
package com.lorderel.api.data.JobData;

import com.lorderel.api.data.JobPost.EducationInfo;
import com.lorderel.api.data.JobPost.ExtraExpInfo;

import java.util.ArrayList;

/**
 * The education part of a resume: schools, extra experience and the internship choice.
 */
public class EducationData {
    private ArrayList<EducationInfo> detailEducation;
    /**
     * detailExtraExp has no setter, so it keeps the list read from the reply.
     */
    private ArrayList<ExtraExpInfo> detailExtraExp;
    private String practice;
    private String practiceN;

    public ArrayList<EducationInfo> getDetailEducation() {
        return detailEducation;
    }

    public ArrayList<ExtraExpInfo> getDetailExtraExp() {
        return detailExtraExp;
    }

    public String getPractice() {
        return practice;
    }

    public String getPracticeN() {
        return practiceN;
    }

    /**
     * Stores the caller's list itself, not a copy, so later changes the caller makes to that list
     * show here too.
     */
    public void setDetailEducation(ArrayList<EducationInfo> detailEducation) {
        this.detailEducation = detailEducation;
    }

    public void setPractice(String practice) {
        this.practice = practice;
    }

    public void setPracticeN(String practiceN) {
        this.practiceN = practiceN;
    }
}
