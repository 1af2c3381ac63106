package com.lorderel.api.data.JobData;

import com.lorderel.api.data.JobPost.BaseMenuType;
import java.util.ArrayList;

public class JobFilterData {
    private TODO_any__string_concat_ districtCodeListString;
    private ArrayList<BaseMenuType> districtMenuList;
    private TODO_any__string_concat_ dutyCodeListString;
    private ArrayList<BaseMenuType> dutyMenuList;
    private TODO_any__string_concat_ jobTypeCodeListString;
    private TODO_any__string_concat_ majorCodeListString;
    private boolean empty;

    public TODO_any__string_concat_ getDistrictCodeListString() {
        return districtCodeListString;
    }

    public ArrayList<BaseMenuType> getDistrictMenuList() {
        return districtMenuList;
    }

    public TODO_any__string_concat_ getDutyCodeListString() {
        return dutyCodeListString;
    }

    public ArrayList<BaseMenuType> getDutyMenuList() {
        return dutyMenuList;
    }

    public boolean isEmpty() {
        return empty;
    }

    public TODO_any__string_concat_ getJobTypeCodeListString() {
        return jobTypeCodeListString;
    }

    public TODO_any__string_concat_ getMajorCodeListString() {
        return majorCodeListString;
    }

    public void setDistrictMenuList(ArrayList<BaseMenuType> districtMenuList) {
        this.districtMenuList = districtMenuList;
    }

    public void setDutyMenuList(ArrayList<BaseMenuType> dutyMenuList) {
        this.dutyMenuList = dutyMenuList;
    }
}
