/*
 * Holds twelve option lists for match conditions, exposed through getters only. No constructor or
 * setter is declared, so the class never assigns a field itself, and every list reads as null
 * until filled from outside.
 */
package com.lorderel.api.data.JobData;

import com.lorderel.api.data.JobPost.BaseMenuType;

import java.util.ArrayList;

/**
 * Option lists for the match (job alert) conditions, as the server sends them.
 */
public class AllMatchConditionTypeData {
    private ArrayList<BaseMenuType> arrCar;
    private ArrayList<BaseMenuType> arrEducation;
    private ArrayList<BaseMenuType> arrExperience;
    private ArrayList<BaseMenuType> arrFeature;
    private ArrayList<BaseMenuType> arrLang;
    private ArrayList<BaseMenuType> arrRole;
    /**
     * Java generics do not let ArrayList<SalaryTypeData> stand in for ArrayList<BaseMenuType>, so
     * this list needs handling separate from the others.
     */
    private ArrayList<SalaryTypeData> arrSalaryType;
    private ArrayList<BaseMenuType> arrSpecial;
    private ArrayList<BaseMenuType> arrStaff;
    private ArrayList<BaseMenuType> arrVacation;
    private ArrayList<BaseMenuType> arrWorktime;
    private ArrayList<BaseMenuType> arrWorktype;

    /**
     * Each getter returns the stored list itself, not a copy, so editing it changes what later
     * callers see.
     */
    public ArrayList<BaseMenuType> getArrCar() {
        return arrCar;
    }

    public ArrayList<BaseMenuType> getArrEducation() {
        return arrEducation;
    }

    public ArrayList<BaseMenuType> getArrExperience() {
        return arrExperience;
    }

    public ArrayList<BaseMenuType> getArrFeature() {
        return arrFeature;
    }

    public ArrayList<BaseMenuType> getArrLang() {
        return arrLang;
    }

    public ArrayList<BaseMenuType> getArrRole() {
        return arrRole;
    }

    public ArrayList<SalaryTypeData> getArrSalaryType() {
        return arrSalaryType;
    }

    public ArrayList<BaseMenuType> getArrSpecial() {
        return arrSpecial;
    }

    public ArrayList<BaseMenuType> getArrStaff() {
        return arrStaff;
    }

    public ArrayList<BaseMenuType> getArrVacation() {
        return arrVacation;
    }

    public ArrayList<BaseMenuType> getArrWorktime() {
        return arrWorktime;
    }

    public ArrayList<BaseMenuType> getArrWorktype() {
        return arrWorktype;
    }
}
