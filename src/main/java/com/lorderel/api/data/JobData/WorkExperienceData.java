/*
 * Holds the work-experience part of a resume: an int experience value, its matching experienceN
 * text, and a list of WorkDetailInfo entries.
 */
package com.lorderel.api.data.JobData;

import com.lorderel.api.data.JobPost.WorkDetailInfo;
import java.util.ArrayList;

public class WorkExperienceData {
    private int experience;
    private String experienceN;
    /**
     * Starts as an empty list and has no setter, so callers add or remove entries on the list that
     * getDetailCorpList returns.
     */
    private ArrayList<WorkDetailInfo> detailCorpList = new ArrayList<>();

    public int getExperience() {
        return experience;
    }

    public void setExperience(int experience) {
        this.experience = experience;
    }

    public String getExperienceN() {
        return experienceN;
    }

    public void setExperienceN(String experienceN) {
        this.experienceN = experienceN;
    }

    public ArrayList<WorkDetailInfo> getDetailCorpList() {
        return detailCorpList;
    }
}
