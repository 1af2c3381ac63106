package com.lorderel.api.data.JobData;

import com.lorderel.api.data.JobPost.BaseMenuType;

import java.util.ArrayList;

/**
 * Filter of a company's job list. The server sends the options a company's jobs offer (areas,
 * duties, job types, majors); the same class holds what the user picked. The lists start empty.
 */
public class JobFilterData {
    private ArrayList<BaseMenuType> districtMenuList = new ArrayList<>();
    private ArrayList<BaseMenuType> dutyMenuList = new ArrayList<>();
    private ArrayList<BaseMenuType> jobTypeMenuList = new ArrayList<>();
    private ArrayList<BaseMenuType> majorMenuList = new ArrayList<>();

    /**
     * Codes of the list joined with commas, e.g. "3,5". The "no matter" entry (code 0) and null
     * entries add nothing, so a list holding only that entry gives "".
     */
    private static String getCodeListString(ArrayList<BaseMenuType> list) {
        StringBuilder codes = new StringBuilder();
        if (list != null) {
            for (BaseMenuType item : list) {
                if (item == null || item.getNo() == 0) {
                    continue;
                }
                if (codes.length() > 0) {
                    codes.append(",");
                }
                codes.append(item.getNo());
            }
        }
        return codes.toString();
    }

    public String getDistrictCodeListString() {
        return getCodeListString(districtMenuList);
    }

    public ArrayList<BaseMenuType> getDistrictMenuList() {
        return districtMenuList;
    }

    public String getDutyCodeListString() {
        return getCodeListString(dutyMenuList);
    }

    public ArrayList<BaseMenuType> getDutyMenuList() {
        return dutyMenuList;
    }

    public String getJobTypeCodeListString() {
        return getCodeListString(jobTypeMenuList);
    }

    public String getMajorCodeListString() {
        return getCodeListString(majorMenuList);
    }

    /**
     * True when no list holds a code, i.e. nothing filters the jobs.
     */
    public boolean isEmpty() {
        return getDistrictCodeListString().isEmpty()
                && getDutyCodeListString().isEmpty()
                && getJobTypeCodeListString().isEmpty()
                && getMajorCodeListString().isEmpty();
    }

    public void setDistrictMenuList(ArrayList<BaseMenuType> districtMenuList) {
        this.districtMenuList = districtMenuList;
    }

    public void setDutyMenuList(ArrayList<BaseMenuType> dutyMenuList) {
        this.dutyMenuList = dutyMenuList;
    }
}
