/*
 * Holds seventeen option lists for job and company searches plus one salary hint string. Each is
 * exposed by a getter and never assigned inside the class, so any of them can be null until filled
 * from outside.
 */
package com.lorderel.api.data.JobData;

import com.lorderel.api.data.JobPost.BaseMenuType;

import java.util.ArrayList;

/**
 * Option lists for the job and company search conditions, plus the salary hint text.
 */
public class AllSearchConditionTypeData {
    private ArrayList<BaseMenuType> arrAttribute;
    private ArrayList<BaseMenuType> arrBenefit;
    private ArrayList<BaseMenuType> arrCapital;
    private ArrayList<BaseMenuType> arrCharacter;
    private ArrayList<BaseMenuType> arrEducation;
    private ArrayList<BaseMenuType> arrExperience;
    private ArrayList<BaseMenuType> arrFeature;
    /**
     * Two independent lists; nothing in this class links their items.
     */
    private ArrayList<BaseMenuType> arrFieldSort;
    private ArrayList<BaseMenuType> arrFieldSortCompany;
    private ArrayList<BaseMenuType> arrJobExp0;
    private ArrayList<BaseMenuType> arrJobExp1;
    private ArrayList<BaseMenuType> arrLang;
    private ArrayList<BaseMenuType> arrRole;
    /**
     * As in AllMatchConditionTypeData, salary types are SalaryTypeData rather than BaseMenuType,
     * so handling written for BaseMenuType lists does not accept this one.
     */
    private ArrayList<SalaryTypeData> arrSalaryType;
    private ArrayList<BaseMenuType> arrStaff;
    private ArrayList<BaseMenuType> arrVacation;
    private ArrayList<BaseMenuType> arrWorktime;
    /**
     * The only value here that is not a list; it is a plain String and may be null like the lists.
     */
    private String salaryTip;

    /**
     * Getters return the held references directly, so changing a returned list changes it for
     * every later caller.
     */
    public ArrayList<BaseMenuType> getArrAttribute() {
        return arrAttribute;
    }

    public ArrayList<BaseMenuType> getArrBenefit() {
        return arrBenefit;
    }

    public ArrayList<BaseMenuType> getArrCapital() {
        return arrCapital;
    }

    public ArrayList<BaseMenuType> getArrCharacter() {
        return arrCharacter;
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

    public ArrayList<BaseMenuType> getArrFieldSort() {
        return arrFieldSort;
    }

    public ArrayList<BaseMenuType> getArrFieldSortCompany() {
        return arrFieldSortCompany;
    }

    public ArrayList<BaseMenuType> getArrJobExp0() {
        return arrJobExp0;
    }

    public ArrayList<BaseMenuType> getArrJobExp1() {
        return arrJobExp1;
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

    public ArrayList<BaseMenuType> getArrStaff() {
        return arrStaff;
    }

    public ArrayList<BaseMenuType> getArrVacation() {
        return arrVacation;
    }

    public ArrayList<BaseMenuType> getArrWorktime() {
        return arrWorktime;
    }

    /**
     * Callers get null when no hint has been filled in.
     */
    public String getSalaryTip() {
        return salaryTip;
    }
}
