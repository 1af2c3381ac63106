/*
 * Holds thirty-four option lists for the resume screens, exposed through getters only. Nothing in
 * the class assigns them, so each stays null until filled from outside. Unlike the match and
 * search types, arrSalaryType here holds BaseMenuType, and the SalaryTypeData list is
 * arrCorpSalaryType instead.
 */
package com.lorderel.api.data.JobData;

import com.lorderel.api.data.JobPost.BaseMenuType;

import java.util.ArrayList;

/**
 * Option lists used by the resume screens, as the server sends them; each is stored under its
 * own number when saved.
 */
public class AllResumeMenuTypeData {
    /**
     * The getters below do not follow this field order exactly (arrCorpSalaryType and arrKeyMethod
     * are placed differently), so find members by name.
     */
    private ArrayList<BaseMenuType> arrAborigine;
    private ArrayList<BaseMenuType> arrCar;
    private ArrayList<BaseMenuType> arrCarLisence;
    private ArrayList<BaseMenuType> arrCharacter;
    /**
     * The only list in this class with SalaryTypeData elements, so code written for
     * ArrayList<BaseMenuType> cannot take it.
     */
    private ArrayList<SalaryTypeData> arrCorpSalaryType;
    private ArrayList<BaseMenuType> arrCorp_role;
    private ArrayList<BaseMenuType> arrCorp_scale;
    private ArrayList<BaseMenuType> arrCorp_staff;
    private ArrayList<BaseMenuType> arrDialect;
    private ArrayList<BaseMenuType> arrDialectLevel;
    private ArrayList<BaseMenuType> arrDisabledAids;
    private ArrayList<BaseMenuType> arrDisabledType;
    private ArrayList<BaseMenuType> arrEducation;
    private ArrayList<BaseMenuType> arrEducationDistrict;
    private ArrayList<BaseMenuType> arrEducationSystem;
    private ArrayList<BaseMenuType> arrEducationUp;
    private ArrayList<BaseMenuType> arrExperience;
    private ArrayList<BaseMenuType> arrHireToOnboard;
    private ArrayList<BaseMenuType> arrKeyMethod;
    private ArrayList<BaseMenuType> arrKeyinC;
    private ArrayList<BaseMenuType> arrKeyinE;
    private ArrayList<BaseMenuType> arrLang;
    private ArrayList<BaseMenuType> arrLangLevel;
    private ArrayList<BaseMenuType> arrMarriage;
    private ArrayList<BaseMenuType> arrMilitary;
    private ArrayList<BaseMenuType> arrMnd;
    private ArrayList<BaseMenuType> arrPractice;
    private ArrayList<BaseMenuType> arrRole;
    private ArrayList<BaseMenuType> arrSalaryHour;
    private ArrayList<BaseMenuType> arrSalaryMonth;
    /**
     * Has the same name as the salary type lists in AllMatchConditionTypeData and
     * AllSearchConditionTypeData but a different element type, so these lists cannot be swapped
     * between those classes.
     */
    private ArrayList<BaseMenuType> arrSalaryType;
    private ArrayList<BaseMenuType> arrVacation;
    private ArrayList<BaseMenuType> arrWorktime;
    /**
     * Uses the parr prefix instead of arr, and its getter keeps it as getParrMyBlood, so a search
     * for the arr pattern misses it.
     */
    private ArrayList<BaseMenuType> parrMyBlood;

    /**
     * No getter copies its list or replaces null, so a caller that edits a returned list edits
     * this object's list.
     */
    public ArrayList<BaseMenuType> getArrAborigine() {
        return arrAborigine;
    }

    public ArrayList<BaseMenuType> getArrCar() {
        return arrCar;
    }

    public ArrayList<BaseMenuType> getArrCarLisence() {
        return arrCarLisence;
    }

    public ArrayList<BaseMenuType> getArrCharacter() {
        return arrCharacter;
    }

    public ArrayList<BaseMenuType> getArrCorp_role() {
        return arrCorp_role;
    }

    public ArrayList<BaseMenuType> getArrCorp_scale() {
        return arrCorp_scale;
    }

    public ArrayList<BaseMenuType> getArrCorp_staff() {
        return arrCorp_staff;
    }

    /**
     * This getter's element type differs from its neighbours', so callers must read the items as
     * SalaryTypeData.
     */
    public ArrayList<SalaryTypeData> getArrCorpSalaryType() {
        return arrCorpSalaryType;
    }

    public ArrayList<BaseMenuType> getArrDialect() {
        return arrDialect;
    }

    public ArrayList<BaseMenuType> getArrDialectLevel() {
        return arrDialectLevel;
    }

    public ArrayList<BaseMenuType> getArrDisabledAids() {
        return arrDisabledAids;
    }

    public ArrayList<BaseMenuType> getArrDisabledType() {
        return arrDisabledType;
    }

    public ArrayList<BaseMenuType> getArrEducation() {
        return arrEducation;
    }

    public ArrayList<BaseMenuType> getArrEducationDistrict() {
        return arrEducationDistrict;
    }

    public ArrayList<BaseMenuType> getArrEducationSystem() {
        return arrEducationSystem;
    }

    public ArrayList<BaseMenuType> getArrEducationUp() {
        return arrEducationUp;
    }

    public ArrayList<BaseMenuType> getArrExperience() {
        return arrExperience;
    }

    public ArrayList<BaseMenuType> getArrHireToOnboard() {
        return arrHireToOnboard;
    }

    public ArrayList<BaseMenuType> getArrKeyinC() {
        return arrKeyinC;
    }

    public ArrayList<BaseMenuType> getArrKeyinE() {
        return arrKeyinE;
    }

    public ArrayList<BaseMenuType> getArrKeyMethod() {
        return arrKeyMethod;
    }

    public ArrayList<BaseMenuType> getArrLang() {
        return arrLang;
    }

    public ArrayList<BaseMenuType> getArrLangLevel() {
        return arrLangLevel;
    }

    public ArrayList<BaseMenuType> getArrMarriage() {
        return arrMarriage;
    }

    public ArrayList<BaseMenuType> getArrMilitary() {
        return arrMilitary;
    }

    public ArrayList<BaseMenuType> getArrMnd() {
        return arrMnd;
    }

    public ArrayList<BaseMenuType> getArrPractice() {
        return arrPractice;
    }

    public ArrayList<BaseMenuType> getArrRole() {
        return arrRole;
    }

    public ArrayList<BaseMenuType> getArrSalaryHour() {
        return arrSalaryHour;
    }

    public ArrayList<BaseMenuType> getArrSalaryMonth() {
        return arrSalaryMonth;
    }

    /**
     * Returns BaseMenuType items, so code switching from the match or search salary getters to
     * this one must change its element type.
     */
    public ArrayList<BaseMenuType> getArrSalaryType() {
        return arrSalaryType;
    }

    public ArrayList<BaseMenuType> getArrVacation() {
        return arrVacation;
    }

    public ArrayList<BaseMenuType> getArrWorktime() {
        return arrWorktime;
    }

    /**
     * The only getter outside the getArr naming, so any lookup by the getArr prefix skips it.
     */
    public ArrayList<BaseMenuType> getParrMyBlood() {
        return parrMyBlood;
    }
}
