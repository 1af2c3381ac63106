/*
 * Holds one set of search criteria: a numeric type code, a keyword, an optional school, many
 * BaseOptionType lists (areas, duties, trades, exclusions and more), exclusion strings, and
 * advanced job and company conditions. Private helpers join a list into comma-separated codes or
 * into display names. equalData compares two criteria through those code strings and the advanced
 * name lists. isEmpty and getAllNameString use the has* checks to decide which criteria count for
 * a given Group. getAllNameString also builds the summary text shown to the user.
 */
package com.lorderel.api.data.JobData;

import android.content.Context;
import android.text.TextUtils;

import com.lorderel.activity.R;
import com.lorderel.api.data.JobPost.AdvancedCompanyType;
import com.lorderel.api.data.JobPost.AdvancedType;
import com.lorderel.api.data.JobPost.BaseOptionType;

import java.io.Serializable;
import java.util.ArrayList;

public class SearchData implements Serializable {

    public String salarydata;

    private int type;
    private String keyword = "";
    private BaseOptionType schoolData;
    /**
     * Some lists start as empty lists and others as null; every has* check below tests for both
     * null and empty, so either state reads as "not set".
     */
    private ArrayList<BaseOptionType> schoolList = new ArrayList<>();
    private ArrayList<BaseOptionType> majorList;
    private ArrayList<BaseOptionType> tradeList;
    private ArrayList<BaseOptionType> compSkillList;
    private ArrayList<BaseOptionType> excludeTradeList;
    private ArrayList<BaseOptionType> excludeTradeResetList;
    private ArrayList<BaseOptionType> certifyList;
    private ArrayList<BaseOptionType> dutyList;
    private ArrayList<BaseOptionType> mrtList = new ArrayList<>();
    private ArrayList<BaseOptionType> trainList = new ArrayList<>();
    private ArrayList<BaseOptionType> businList = new ArrayList<>();

    private ArrayList<BaseOptionType> areaList = new ArrayList<>();

    /**
     * NONE (-1) marks that no sort field has been chosen until setFieldSort is called.
     */
    private int fieldSort = NONE;

    private int searchRange;

    /**
     * Which Group this search belongs to; stored and returned only, and not read by the methods
     * here.
     */
    private Group historyType;

    private AdvancedType advancedData;

    private AdvancedCompanyType advanceCompanyData;

    private String userId = "";

    public static final int NONE = -1;

    private boolean fromMapFilter = false;
    private boolean excludeSend = false;
    private String excludeSaw = "";

    private String mExcludeJob;
    private String mExcludeCompany;

    private String mExcludeCompanyN;

    private String mExcludeCompanyString;

    private int jobtype;

    /**
     * Uses type 0, which getTypeString maps to no label, so a default search shows an empty type
     * string.
     */
    public SearchData() {
        this(0);
    }

    /**
     * Joins each entry's getNo() with commas, keeping list order; a null or empty list gives "".
     * Example: entries numbered 3 then 7 give "3,7".
     */
    private String getCodeListString(ArrayList<BaseOptionType> list) {
        String strID = "";
        if (list != null && !list.isEmpty()) {
            for (BaseOptionType cur : list) {
                // A comma is added only once strID already holds text, so no separator appears
                // before the first code.
                if (!strID.isEmpty())
                    strID += ",";

                strID += cur.getNo();
            }
        }

        return strID;
    }

    /**
     * Same join as getCodeListString, but over getName() with a caller-chosen separator; null or
     * empty gives "".
     */
    private String getNameListString(ArrayList<BaseOptionType> list, String mark) {
        String strName = "";
        if (list != null && !list.isEmpty()) {
            for (BaseOptionType cur : list) {
                if (!strName.isEmpty())
                    strName += mark;

                strName += cur.getName();
            }
        }

        return strName;
    }

    /**
     * Both advanced objects are created here, so equalData and the has* checks start with non-null
     * values; setters can still replace them with null.
     */
    public SearchData(int type) {
        this.type = type;

        keyword = "";

        advancedData = new AdvancedType();
        advanceCompanyData = new AdvancedCompanyType();
    }

    /**
     * Two searches count as equal only when the type, the keyword, the school code and the trade,
     * duty and area code strings all match, along with both advanced name lists. Exclusions, MRT,
     * train, business lists, sort and range are not compared. Lists are compared in order, so
     * areas [A,B] and [B,A] differ. data must not be null, and a null keyword on this object
     * throws.
     */
    public boolean equalData(SearchData data) {
        if (this.getType() != data.getType()) {
            return false;
        }

        if (!this.getKeyword().equals(data.getKeyword()))
            return false;

        if (!this.getSchoolCodeString().equals(data.getSchoolCodeString()))
            return false;

        if (!this.getTradeCodeListString().equals(data.getTradeCodeListString()))
            return false;

        if (!this.getDutyCodeListString().equals(data.getDutyCodeListString()))
            return false;

        if (!this.getAreaCodeListString().equals(data.getAreaCodeListString()))
            return false;

        // 進階條件不同
        if (!(this.getAdvancedData().getAllNameListforNotMatter(",")).equals(data.getAdvancedData().getAllNameListforNotMatter(",")))
            return false;

        // Same test for the company conditions; the method only reaches true after both advanced
        // comparisons pass.
        if (!(this.getAdvanceCompanyData().getAllNameListforNotMatter(","))
                .equals(data.getAdvanceCompanyData().getAllNameListforNotMatter(","))) {
            return false;
        }

        return true;
    }

    public AdvancedCompanyType getAdvanceCompanyData() {
        return advanceCompanyData;
    }

    public AdvancedType getAdvancedData() {
        return advancedData;
    }

    /**
     * For JOB, the parts are joined in a fixed order: the type label, then the keyword, duties,
     * areas, school and advanced conditions, each followed by split. For COMPANY, only the
     * advanced company conditions are used. WORK and EASY give "". Trades are not part of the JOB
     * text, although isEmpty counts them.
     */
    public String getAllNameString(Group type, String split, Context context) {
        String strName = "";

        if (type == Group.JOB) {
            // The type label is always added, even when it is "". With an unmapped type and
            // keyword "k", split ",", the result starts ",k,", and only the trailing separator is
            // later removed.
            strName += getTypeString(context) + split;

            if (hasKeyword()) {
                strName += getKeyword() + split;
            }
            if (hasDutyList()) {
                strName += getDutyNameListString(split) + split;
            }
            if (hasAreaList()) {
                strName += getAreaNameListString(split) + split;
            }
            if (hasSchoolData()) {
                strName += getSchoolNameString() + split;
            }
            if(hasAdvancedData()) {
                // Example: type label "T", keyword "k", advanced text "a", split "," give "T,k,a,"
                // before trimming.
                strName += getAdvancedData().getAllNameList(split) + split;
            }

        } else if (type == Group.COMPANY) {
            if (hasAdvanceCompanyData())
                strName += getAdvanceCompanyData().getAllNameList(split) + split;
        }

        // drop the trailing separator, if any was added
        if (strName.endsWith(split)) {
            // Only one trailing separator is removed, so "T,k,a," becomes "T,k,a".
            strName = strName.substring(0, strName.length() - split.length());
        }

        return strName;
    }

    public String getAreaCodeListString() {
        return getCodeListString(areaList);
    }

    public ArrayList<BaseOptionType> getAreaList() {
        return areaList;
    }

    /**
     * Same join as getNameListString, but a layer-3 area shows its getNameB() and its own name
     * joined by "/". Example: mark ",", one layer-3 area with nameB "X" and name "y" and one other
     * area "Z" give "X/y,Z".
     */
    public String getAreaNameListString(String mark) {
        String strName = "";

        if(areaList != null && !areaList.isEmpty()) {
            for(BaseOptionType cur : areaList) {
                if (!strName.isEmpty())
                    strName += mark;

                if(cur.getLayer() == 3) {
                    strName += cur.getNameB() + "/" + cur.getName();
                } else {
                    strName += cur.getName();
                }
            }
        }

        return strName;
    }

    public ArrayList<BaseOptionType> getBusinList() {
        return businList;
    }

    public ArrayList<BaseOptionType> getCertifyList() {
        return certifyList;
    }

    public ArrayList<BaseOptionType> getCompSkillList() {
        return compSkillList;
    }

    public String getDutyCodeListString() {
        return getCodeListString(dutyList);
    }

    public ArrayList<BaseOptionType> getDutyList() {
        return dutyList;
    }

    public String getDutyNameListString(String mark) {
        return getNameListString(dutyList, mark);
    }

    public String getExcludeCompany() {
        return mExcludeCompany;
    }

    public String getExcludeCompanyN() {
        return mExcludeCompanyN;
    }

    public String getExcludeCompanyString() {
        return mExcludeCompanyString;
    }

    public String getExcludeJob() {
        return mExcludeJob;
    }

    public String getExcludeSaw() {
        return excludeSaw;
    }

    public ArrayList<BaseOptionType> getExcludeTradeList() {
        return excludeTradeList;
    }

    /**
     * Codes of the excluded trades as comma-joined numbers; "" when the list is null or empty.
     */
    public String getExcludeTradeListString() {
        return getCodeListString(excludeTradeList);
    }

    public String getExcludeTradeNameString() {
        return getNameListString(excludeTradeList, ",");
    }

    public ArrayList<BaseOptionType> getExcludeTradeResetList() {
        return excludeTradeResetList;
    }

    public String getExcludeTradeResetListString() {
        return getCodeListString(excludeTradeResetList);
    }

    public String getExcludeTradeResetNameString() {
        return getNameListString(excludeTradeResetList, ",");
    }

    public int getFieldSort() {
        return fieldSort;
    }

    public Group getHistoryType() {
        return historyType;
    }

    public int getJobtype() {
        return jobtype;
    }

    public String getKeyword() {
        return keyword;
    }

    public ArrayList<BaseOptionType> getMajorList() {
        return majorList;
    }

    public ArrayList<BaseOptionType> getMrtList() {
        return mrtList;
    }

    public String getSchoolCodeString() {
        // Uses the selected school's number as text, or "" when no school is set, so equalData can
        // compare schools as strings.
        return hasSchoolData() ? String.valueOf(schoolData.getNo()) : "";
    }

    public BaseOptionType getSchoolData() {
        return schoolData;
    }

    public ArrayList<BaseOptionType> getSchoolList() {
        return schoolList;
    }

    public String getSchoolNameString() {
        return hasSchoolData() ? schoolData.getName() : "";
    }

    public int getSearchRange() {
        return searchRange;
    }

    public String getTradeCodeListString() {
        return getCodeListString(tradeList);
    }

    public ArrayList<BaseOptionType> getTradeList() {
        return tradeList;
    }

    /**
     * Same layer-3 "nameB/name" format as getAreaNameListString, over the trade list with the
     * given separator.
     */
    public String getTradeListString(String split) {
        String strName = "";

        if(tradeList != null && !tradeList.isEmpty()) {
            for(BaseOptionType cur : tradeList) {
                if (!strName.isEmpty())
                    strName += split;

                if(cur.getLayer() == 3) {
                    strName += cur.getNameB() + "/" + cur.getName();
                } else {
                    strName += cur.getName();
                }
            }
        }

        return strName;
    }

    public ArrayList<BaseOptionType> getTrainList() {
        return trainList;
    }

    public int getType() {
        return type;
    }

    /**
     * Maps the type code to a string resource: 1, 2, 4 and 16 each have their own label, and 19
     * and 23 share the "all" label. Any other code, including 0 from the no-arg constructor, gives
     * "".
     */
    public String getTypeString(Context context) {
        String strType = "";

        switch (getType()) {
            case 1:
                strType = context.getString(R.string.jobcategory_full);
                break;
            case 2:
                strType = context.getString(R.string.jobcategory_parttime);
                break;
            case 4:
                strType = context.getString(R.string.jobcategory_workread);
                break;
            case 16:
                strType = context.getString(R.string.jobcategory_highorder);
                break;
            case 19:
            case 23:
                strType = context.getString(R.string.jobcategory_all);
                break;
        }

        return strType;
    }

    public String getUserId() {
        return userId;
    }

    public boolean hasAdvanceCompanyData() {
        // The advanced company conditions count as present only when the object exists and its own
        // isEmpty() is false.
        return advanceCompanyData != null && !advanceCompanyData.isEmpty();
    }

    public boolean hasAdvancedData() {
        return advancedData != null && !advancedData.isEmpty();
    }

    public boolean hasAreaList() {
        return areaList != null && ! areaList.isEmpty();
    }

    public boolean hasDutyList() {
        return dutyList != null && ! dutyList.isEmpty();
    }

    public boolean hasExcludeCompany() {
        return mExcludeCompany != null && ! mExcludeCompany.isEmpty();
    }

    public boolean hasExcludeJob() {
        return mExcludeJob != null && !  mExcludeJob.isEmpty();
    }

    public boolean hasExcludeTradeList() {
        return excludeTradeList != null && ! excludeTradeList.isEmpty();
    }

    public boolean hasExcludeTradeResetList() {
        return excludeTradeResetList != null && ! excludeTradeResetList.isEmpty();
    }

    public boolean hasKeyword() {
        // TextUtils.isEmpty treats both null and "" as no keyword.
        return !TextUtils.isEmpty(keyword);
    }

    public boolean hasSchoolData() {
        // Unlike the list checks, a school counts as set as soon as the reference is non-null.
        return schoolData != null;
    }

    public boolean hasTradeList() {
        return tradeList != null && ! tradeList.isEmpty();
    }

    /**
     * For JOB, the search is empty only when none of nine criteria is set, including trades,
     * excluded trades, excluded jobs and excluded companies. Every other Group (COMPANY, WORK and
     * EASY) uses the company set: keyword, trades, advanced company data and areas.
     */
    public boolean isEmpty(Group type) {
        boolean isEmpty = true;

        if(type == Group.JOB) {
            isEmpty = ! (hasKeyword() || hasDutyList() || hasAreaList() || hasSchoolData() || hasAdvancedData() || hasTradeList() || hasExcludeTradeList() || hasExcludeJob() || hasExcludeCompany());
        } else {
            isEmpty = ! (hasKeyword() || hasTradeList() || hasAdvanceCompanyData() || hasAreaList());
        }

        return isEmpty;
    }

    public boolean isExcludeSend() {
        return excludeSend;
    }

    public boolean isFromMapFilter() {
        return fromMapFilter;
    }

    public void setAdvanceCompanyData(AdvancedCompanyType advanceCompanyData) {
        this.advanceCompanyData = advanceCompanyData;
    }

    public void setAdvancedData(AdvancedType advancedData) {
        this.advancedData = advancedData;
    }

    /**
     * Stores the caller's list reference as is; later edits to that list change this search,
     * including its equalData results.
     */
    public void setAreaList(ArrayList<BaseOptionType> areaList) {
        this.areaList = areaList;
    }

    public void setBusinList(ArrayList<BaseOptionType> businList) {
        this.businList = businList;
    }

    public void setCertifyList(ArrayList<BaseOptionType> certifyList) {
        this.certifyList = certifyList;
    }

    public void setCompSkillList(ArrayList<BaseOptionType> compSkillList) {
        this.compSkillList = compSkillList;
    }

    public void setDutyList(ArrayList<BaseOptionType> dutyList) {
        this.dutyList = dutyList;
    }

    public void setExcludeCompany(String mExcludeCompany) {
        this.mExcludeCompany = mExcludeCompany;
    }

    public void setExcludeCompanyN(String mExcludeCompanyN) {
        this.mExcludeCompanyN = mExcludeCompanyN;
    }

    public void setExcludeCompanyString(String mExcludeCompanyString) {
        this.mExcludeCompanyString = mExcludeCompanyString;
    }

    public void setExcludeJob(String mExcludeJob) {
        this.mExcludeJob = mExcludeJob;
    }

    public void setExcludeSaw(String excludeSaw) {
        this.excludeSaw = excludeSaw;
    }

    public void setExcludeSend(boolean excludeSend) {
        this.excludeSend = excludeSend;
    }

    public void setExcludeTradeList(ArrayList<BaseOptionType> excludeTradeList) {
        this.excludeTradeList = excludeTradeList;
    }

    public void setExcludeTradeResetList(ArrayList<BaseOptionType> excludeTradeResetList) {
        this.excludeTradeResetList = excludeTradeResetList;
    }

    public void setFieldSort(int fieldSort) {
        this.fieldSort = fieldSort;
    }

    public void setFromMapFilter(boolean fromMapFilter) {
        this.fromMapFilter = fromMapFilter;
    }

    public void setHistoryType(Group historyType) {
        this.historyType = historyType;
    }

    public void setJobtype(int jobtype) {
        this.jobtype = jobtype;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public void setMajorList(ArrayList<BaseOptionType> majorList) {
        this.majorList = majorList;
    }

    public void setMrtList(ArrayList<BaseOptionType> mrtList) {
        this.mrtList = mrtList;
    }

    public void setSchoolData(BaseOptionType schoolData) {
        this.schoolData = schoolData;
    }

    public void setSchoolList(ArrayList<BaseOptionType> schoolList) {
        this.schoolList = schoolList;
    }

    public void setSearchRange(int searchRange) {
        this.searchRange = searchRange;
    }

    public void setTradeList(ArrayList<BaseOptionType> tradeList) {
        this.tradeList = tradeList;
    }

    public void setTrainList(ArrayList<BaseOptionType> trainList) {
        this.trainList = trainList;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * Selects which criteria apply: getAllNameString handles only JOB and COMPANY, and isEmpty
     * treats every non-JOB value like COMPANY.
     */
    public enum Group {
        JOB,
        COMPANY,
        WORK,
        EASY
    }
}
