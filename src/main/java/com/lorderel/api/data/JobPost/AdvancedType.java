/*
 * Collects a job-post filter's selections across many categories and turns them into code strings
 * and display text. add and remove route a BaseMenuType by numeric code either into one of the
 * category lists or, for codes 106 to 108, into a single salary slot. tradeList, arrCar,
 * arrSpecial, the salary range strings and the jobExp fields are filled only through their setters
 * or the live getters. Categories are read back in one of three ways: the first entry's number,
 * all numbers joined with commas, or a zero-prefixed sum of the numbers. Descriptions are joined
 * with a caller-supplied separator. sort changes the order that the work time and vacation strings
 * come out in, and clone copies only part of the state.
 */
package com.lorderel.api.data.JobPost;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class AdvancedType implements Serializable, Cloneable {
    /**
     * These are the values getSalaryType returns for salary numbers of 100 or more:
     * SALARY_TYPE_MONTH from 10000 up, and SALARY_TYPE_HOUR below that.
     */
    public static final int SALARY_TYPE_HOUR = 4;
    public static final int SALARY_TYPE_MONTH = 1;
    private ArrayList<BaseMenuType> experienceTypeList = new ArrayList<>(); // 經歷
    private ArrayList<BaseMenuType> educationTypeList = new ArrayList<>(); // 學歷
    /**
     * Single salary slot. Codes 106, 107 and 108 all write here, so a new salary selection
     * replaces the previous one instead of adding to it.
     */
    private BaseMenuType salaryTypeData = null;
    private ArrayList<BaseMenuType> workTimeTypeList = new ArrayList<>(); //  工作時段
    private ArrayList<BaseMenuType> vacationTypeList = new ArrayList<>(); //  休假制度
    private ArrayList<BaseMenuType> characterList = new ArrayList<>();
    private ArrayList<BaseMenuType> langList = new ArrayList<>();
    /**
     * Holds BaseOptionType, not BaseMenuType, and no add or remove code reaches it. Its names come
     * from getName() rather than getDes().
     */
    private ArrayList<BaseOptionType> tradeList = new ArrayList<>();
    private ArrayList<BaseMenuType> attributeList = new ArrayList<>(); //工作權益
    private ArrayList<BaseMenuType> featureList = new ArrayList<>(); //工作特色
    /**
     * Free-text salary bound. When non-empty, it overrides salaryTypeData in getSalaryCode. It
     * must stay non-null, because getSalaryCode calls isEmpty on it.
     */
    private String salaryRangeStart = "";
    private String salaryRangeEnd = "";
    /**
     * Fixes the JSON keys for Gson, so these two stay the same even if the field names or a naming
     * policy change.
     */
    @SerializedName("arrCar")
    private ArrayList<BaseMenuType> arrCar = new ArrayList<>();
    @SerializedName("arrSpecial")
    private ArrayList<BaseMenuType> arrSpecial = new ArrayList<>();
    private int jobExp0; //工作經驗
    private int jobExp1;

    public int getJobExp0() {
        return jobExp0;
    }

    public void setJobExp0(int jobExp0) {
        this.jobExp0 = jobExp0;
    }

    public int getJobExp1() {
        return jobExp1;
    }

    public void setJobExp1(int jobExp1) {
        this.jobExp1 = jobExp1;
    }

    /**
     * Appends to the chosen list without checking for duplicates. Codes 106 to 108 overwrite the
     * salary slot and return true. Any code not listed returns false and changes nothing.
     */
    public boolean add(int nowTempApi, BaseMenuType temBaseMenuType) {
        boolean check = false;

        switch (nowTempApi) {
            case 109: {
                check = experienceTypeList.add(temBaseMenuType);
                break;
            }
            case 105: {
                check = educationTypeList.add(temBaseMenuType);
                break;
            }
            case 106:
            case 107:
            case 108:
                salaryTypeData = temBaseMenuType;
                check = true;
                break;
            case 103:
                check = workTimeTypeList.add(temBaseMenuType);
                break;
            case 104:
                check = vacationTypeList.add(temBaseMenuType);
                break;
            case 110:
                check = langList.add(temBaseMenuType);
                break;
            case 111:
                check = characterList.add(temBaseMenuType);
                break;
            // 工作權益
            case 115:
                check = attributeList.add(temBaseMenuType);
                break;
            // 工作特色
            case 116:
                check = featureList.add(temBaseMenuType);
                break;

        }
        return check;
    }

    public boolean remove(int nowTempApi, BaseMenuType temBaseMenuType) {
        // Codes 106 to 108 clear the salary slot and return true straight away, without reading
        // the argument, even if no salary was set. For list codes, entries match on getNo() and
        // the last matching index is removed, so each call removes at most one entry.
        boolean check = false;
        ArrayList<BaseMenuType> nowList = null;

        switch (nowTempApi) {
            case 109: {
                nowList = experienceTypeList;
                break;
            }
            case 105: {
                nowList = educationTypeList;
                break;
            }
            case 106:
            case 107:
            case 108:
                salaryTypeData = null;
                return true;
            case 103:
                nowList = workTimeTypeList;
                break;
            case 104:
                nowList = vacationTypeList;
                break;
            case 110:
                nowList = langList;
                break;
            case 111:
                nowList = characterList;
                break;
            // 工作權益
            case 115:
                nowList = attributeList;
                break;
            case 116:
                nowList = featureList;
                break;

        }
        if (nowList != null) {
            int rmIndex = -1;
            for (int i = 0; i < nowList.size(); i++) {
                if (nowList.get(i).getNo() == temBaseMenuType.getNo()) {
                    rmIndex = i;
                }
            }
            if (rmIndex != -1) {
                BaseMenuType rmbaseMenuType = nowList.remove(rmIndex);
                if (rmbaseMenuType != null) {
                    check = true;
                }
            }
        }
        return check;
    }

    /**
     * Getters return the live lists, so changes made through them affect this object, and clear()
     * empties lists that callers are holding.
     */
    public ArrayList<BaseMenuType> getExperienceTypeList() {
        return experienceTypeList;
    }

    /**
     * Setters store the caller's reference, and later add, remove, sort and clear act on that
     * list.
     */
    public void setExperienceTypeList(ArrayList<BaseMenuType> experienceTypeList) {
        this.experienceTypeList = experienceTypeList;
    }

    public ArrayList<BaseMenuType> getEducationTypeList() {
        return educationTypeList;
    }

    public void setEducationTypeList(ArrayList<BaseMenuType> educationTypeList) {
        this.educationTypeList = educationTypeList;
    }

    public BaseMenuType getSalaryData() {
        return salaryTypeData;
    }

    public void setSalaryData(BaseMenuType salaryTypeData) {
        this.salaryTypeData = salaryTypeData;
    }

    public ArrayList<BaseMenuType> getWorkTimeTypeList() {
        return workTimeTypeList;
    }

    public void setWorkTimeTypeList(ArrayList<BaseMenuType> workTimeTypeList) {
        this.workTimeTypeList = workTimeTypeList;
    }

    public ArrayList<BaseMenuType> getVacationTypeList() {
        return vacationTypeList;
    }

    public void setVacationTypeList(ArrayList<BaseMenuType> vacationTypeList) {
        this.vacationTypeList = vacationTypeList;
    }

    public ArrayList<BaseMenuType> getCharacterList() {
        return characterList;
    }

    public void setCharacterList(ArrayList<BaseMenuType> characterList) {
        this.characterList = characterList;
    }

    public ArrayList<BaseMenuType> getLangList() {
        return langList;
    }

    public void setLangList(ArrayList<BaseMenuType> langList) {
        this.langList = langList;
    }

    public ArrayList<BaseOptionType> getTradeList() {
        return tradeList;
    }

    public void setTradeList(ArrayList<BaseOptionType> tradeList) {
        this.tradeList = tradeList;
    }

    public ArrayList<BaseMenuType> getAttributeList() {
        return attributeList;
    }

    public void setAttributeList(ArrayList<BaseMenuType> attributeList) {
        this.attributeList = attributeList;
    }

    public ArrayList<BaseMenuType> getFeatureList() {
        return featureList;
    }

    public void setFeatureList(ArrayList<BaseMenuType> featureList) {
        this.featureList = featureList;
    }

    public String getSalaryRangeStart() {
        return salaryRangeStart;
    }

    public void setSalaryRangeStart(String salaryRangeStart) {
        this.salaryRangeStart = salaryRangeStart;
    }

    public String getSalaryRangeEnd() {
        return salaryRangeEnd;
    }

    public void setSalaryRangeEnd(String salaryRangeEnd) {
        this.salaryRangeEnd = salaryRangeEnd;
    }

    public ArrayList<BaseMenuType> getArrCar() {
        return arrCar;
    }

    public void setArrCar(ArrayList<BaseMenuType> arrCar) {
        this.arrCar = arrCar;
    }

    public ArrayList<BaseMenuType> getArrSpecial() {
        return arrSpecial;
    }

    public void setArrSpecial(ArrayList<BaseMenuType> arrSpecial) {
        this.arrSpecial = arrSpecial;
    }

    /**
     * Clears lists in place and resets the salary slot. arrCar, arrSpecial, salaryRangeStart,
     * salaryRangeEnd, jobExp0 and jobExp1 keep their values.
     */
    public void clear() {
        this.experienceTypeList.clear();
        this.educationTypeList.clear();
        this.workTimeTypeList.clear();
        this.vacationTypeList.clear();
        this.salaryTypeData = null;
        this.tradeList.clear();
        this.langList.clear();
        this.characterList.clear();
        this.attributeList.clear();
        this.featureList.clear();
    }

    /**
     * Checks the same members that clear() resets, so it can return true while arrCar, arrSpecial,
     * the salary range strings or the jobExp fields still hold data.
     */
    public boolean isEmpty() {
        return experienceTypeList.isEmpty()
                &&
                educationTypeList.isEmpty()
                &&
                workTimeTypeList.isEmpty()
                &&
                vacationTypeList.isEmpty()
                &&
                salaryTypeData == null
                &&
                tradeList.isEmpty()
                &&
                langList.isEmpty()
                &&
                characterList.isEmpty()
                &&
                attributeList.isEmpty()
                &&
                featureList.isEmpty();
    }


    /**
     * Joins each number with commas in list order, for example numbers 2 and 5 give "2,5". A null
     * or empty list gives "".
     */
    private String getCodeListString(ArrayList<BaseMenuType> inTypeList) {
        StringBuilder codeString = new StringBuilder();
        if (inTypeList != null && !inTypeList.isEmpty()) {
            for (BaseMenuType baseType : inTypeList) {
                if (codeString.length() > 0) {
                    codeString.append(",");
                }
                codeString.append(baseType.getNo());
            }
        }
        return codeString.toString();
    }

    private String getCodeListStringForOption(ArrayList<BaseOptionType> inTypeList) {
        StringBuilder codeString = new StringBuilder();
        if (inTypeList != null && !inTypeList.isEmpty()) {
            for (BaseOptionType baseType : inTypeList) {
                if (codeString.length() > 0) {
                    codeString.append(",");
                }
                codeString.append(baseType.getNo());
            }
        }
        return codeString.toString();
    }


    // 各代碼直接相加，結果前面補 "0"；清單為空或總和為 0 時回傳 "0"
    private String getCodeTotalString(ArrayList<BaseMenuType> inTypeList) {
        // For example, numbers 1, 2 and 4 sum to 7 and give "07". Numbers 10 and 20 give "030". A
        // lone 0, an all-zero list or a negative total all stay "0".
        String codeString = "0";
        if (inTypeList != null && !inTypeList.isEmpty()) {
            int codeCounter = 0;
            for (BaseMenuType baseType : inTypeList) {
                codeCounter += baseType.getNo();
            }
            if (codeCounter > 0) {
                codeString = "0" + codeCounter;
            }
        }
        return codeString;
    }

    /**
     * The separator goes only between items and is appended as literal text.
     */
    private String getNameListString(ArrayList<BaseMenuType> inTypeList, String regex) {
        StringBuilder nameString = new StringBuilder();
        if (inTypeList != null && !inTypeList.isEmpty()) {
            for (BaseMenuType baseType : inTypeList) {
                if (nameString.length() > 0) {
                    nameString.append(regex);
                }
                nameString.append(baseType.getDes());
            }
        }
        return nameString.toString();
    }


    private String getNameListStringForOption(ArrayList<BaseOptionType> inTypeList, String regex) {
        StringBuilder nameString = new StringBuilder();
        if (inTypeList != null && !inTypeList.isEmpty()) {
            for (BaseOptionType baseType : inTypeList) {
                if (nameString.length() > 0) {
                    nameString.append(regex);
                }
                nameString.append(baseType.getName());
            }
        }
        return nameString.toString();
    }

    public String getExperienceCode() {
        return getTheFirstCodeString(experienceTypeList);
    }

    public String getEducationCode() {
        return getTheFirstCodeString(educationTypeList);
    }

    /**
     * Prefers salaryRangeStart when it is non-empty. Otherwise it returns the slot's number as
     * text, for example 30000 gives "30000". With neither set, it returns "". salaryRangeEnd is
     * not used here.
     */
    public String getSalaryCode() {
        String temSalaryCode = "";
        if (!salaryRangeStart.isEmpty()) {
            temSalaryCode = salaryRangeStart;
        } else {
            temSalaryCode = salaryTypeData != null ? (salaryTypeData.getNo()) + "" : "";
        }

        return temSalaryCode;
    }


    /**
     * Numbers below 100 are returned as they are: 3 gives "3", and negatives pass through too.
     * Numbers from 100 to 9999 give SALARY_TYPE_HOUR, "4". 10000 and above give SALARY_TYPE_MONTH,
     * for example 25000 gives "1". With no slot set, the result is "". salaryRangeStart plays no
     * part.
     */
    public String getSalaryType() {
        String temSalaryType = "";

        if (salaryTypeData != null) {
            if (salaryTypeData.getNo() < 100) {
                temSalaryType = salaryTypeData.getNo() + "";
            } else {
                temSalaryType = (salaryTypeData.getNo() >= 10000 ? SALARY_TYPE_MONTH : SALARY_TYPE_HOUR) + "";
            }
        }
        return temSalaryType;
    }

    /**
     * Lists numbers in stored order, so call sort() first to get ascending order. Numbers 4 and 1
     * give "4,1" before sorting and "1,4" after. getWorkTimeCodeAdd gives "05" either way.
     */
    public String getWorkTimeCode() {
        return getCodeListString(this.workTimeTypeList);
    }

    // 代碼直接相加
    public String getWorkTimeCodeAdd() {
        return getCodeTotalString(this.workTimeTypeList);
    }

    public String getVacationCode() {
        return getCodeListString(this.vacationTypeList);
    }

    /**
     * Goes through getCodeTotalString, so the result is one zero-prefixed total such as "06" for
     * numbers 2 and 4, not a comma list. An empty arrSpecial gives "0".
     */
    public String getSpecialCodeListString() {
        return getCodeTotalString(this.arrSpecial);
    }

    /**
     * Comma list of tradeList's BaseOptionType numbers, for example "12,30". An empty list gives
     * "".
     */
    public String getTradeCodeListString() {
        return getCodeListStringForOption(this.tradeList);
    }

    public String getLangCode() {
        return getCodeListString(this.langList);
    }

    /**
     * Returns only the first character entry's number, even though getCharacterNameList joins
     * every entry.
     */
    public String getCharacterCode() {
        return getTheFirstCodeString(this.characterList);
    }

    // 工作權益
    public String getAttributeCodeListString() {
        return getCodeListString(this.attributeList);
    }

    // 工作權益，代碼直接相加
    public String getAttributeCode() {
        // For example, numbers 1 and 8 give "09", while getAttributeCodeListString gives "1,8" for
        // the same list.
        return getCodeTotalString(this.attributeList);
    }

    // 工作特色
    public String getFeatureCodeListString() {
        return getCodeListString(this.featureList);
    }

    // 工作特色，代碼直接相加
    public String getFeatureCode() {
        return getCodeTotalString(this.featureList);
    }

    /**
     * Experience and education names use only the first entry's description. Later entries still
     * count toward the list being non-empty.
     */
    public String getExperienceName() {
        return getTheFirstNameString(experienceTypeList);
    }

    public String getEducationName() {
        return getTheFirstNameString(educationTypeList);
    }

    /**
     * Uses only the slot's description. A salary given through salaryRangeStart or salaryRangeEnd
     * produces no name here.
     */
    public String getSalaryName() {
        return salaryTypeData != null ? salaryTypeData.getDes() : "";
    }

    public String getWorkTimeNameList(String regex) {
        return getNameListString(workTimeTypeList, regex);
    }

    public String getVacationNameList(String regex) {
        return getNameListString(vacationTypeList, regex);
    }

    public String getTradeNameListString(String regex) {
        return getNameListStringForOption(tradeList, regex);
    }

    public String getLangNameList(String regex) {
        return getNameListString(langList, regex);
    }

    public String getCharacterNameList(String regex) {
        return getNameListString(characterList, regex);
    }

    // 工作權益
    public String getAttributeNameList(String regex) {
        return getNameListString(attributeList, regex);
    }

    // 工作特色
    public String getFeatureNameList(String regex) {
        return getNameListString(featureList, regex);
    }

    /**
     * Appends the categories in a fixed order: experience, education, salary, work time, vacation,
     * trade, language, character, attribute, feature. Empty ones are skipped, and the separator
     * goes only between non-empty parts. The same separator also sits between items inside a
     * category, so the output does not show where one category ends. arrCar and arrSpecial are
     * never included.
     */
    public String getAllNameList(String regex) {

        String allNameList = "";
        if (!experienceTypeList.isEmpty()) {
            allNameList += getExperienceName();
        }

        if (!educationTypeList.isEmpty()) {
            if (!allNameList.isEmpty()) {
                allNameList += regex;
            }

            allNameList += getEducationName();
        }

        if (salaryTypeData != null) {
            if (!allNameList.isEmpty()) {
                allNameList += regex;
            }

            allNameList += getSalaryName();
        }

        if (!workTimeTypeList.isEmpty()) {
            if (!allNameList.isEmpty()) {
                allNameList += regex;
            }

            allNameList += getWorkTimeNameList(regex);
        }

        if (!vacationTypeList.isEmpty()) {
            if (!allNameList.isEmpty()) {
                allNameList += regex;
            }

            allNameList += getVacationNameList(regex);
        }
        if (!tradeList.isEmpty()) {
            if (!allNameList.isEmpty()) {
                allNameList += regex;
            }

            allNameList += getTradeNameListString(regex);
        }

        if (!langList.isEmpty()) {
            if (!allNameList.isEmpty()) {
                allNameList += regex;
            }

            allNameList += getLangNameList(regex);
        }
        if (!characterList.isEmpty()) {
            if (!allNameList.isEmpty()) {
                allNameList += regex;
            }

            allNameList += getCharacterNameList(regex);
        }
        // 工作權益
        if (!attributeList.isEmpty()) {
            if (!allNameList.isEmpty()) {
                allNameList += regex;
            }

            allNameList += getAttributeNameList(regex);
        }
        // 工作特色
        if (!featureList.isEmpty()) {
            if (!allNameList.isEmpty()) {
                allNameList += regex;
            }

            allNameList += getFeatureNameList(regex);
        }

        return allNameList;
    }

    /**
     * Same order as getAllNameList, but a category is left out when its code string equals "0",
     * and what that takes depends on the code method. First-entry codes (experience, education,
     * character) drop when the first number is 0. Comma lists (work time, vacation, language) drop
     * only for a single entry numbered 0, so numbers 0 and 3 give "0,3" and are kept. Summed codes
     * (attribute, feature) drop when the total is 0 or less, for example numbers 0 and 0.
     */
    public String getAllNameListforNotMatter(String regex) {

        String allNameList = "";
        if (!experienceTypeList.isEmpty()
                &&
                !getExperienceCode().equals("0")
                ) {
            allNameList += getExperienceName();
        }

        if (!educationTypeList.isEmpty()
                &&
                !getEducationCode().equals("0")
                ) {
            if (!allNameList.isEmpty()) {
                allNameList += regex;
            }

            allNameList += getEducationName();
        }

        // Uses getSalaryCode, so a salaryRangeStart of "0" drops the salary name even when the
        // slot's number is non-zero. Any other non-empty start keeps the name even when the slot's
        // number is 0.
        if (salaryTypeData != null
                &&
                !getSalaryCode().equals("0")
                ) {
            if (!allNameList.isEmpty()) {
                allNameList += regex;
            }

            allNameList += getSalaryName();
        }

        if (!workTimeTypeList.isEmpty()
                &&
                !getWorkTimeCode().equals("0")
                ) {
            if (!allNameList.isEmpty()) {
                allNameList += regex;
            }

            allNameList += getWorkTimeNameList(regex);
        }

        if (!vacationTypeList.isEmpty()
                &&
                !getVacationCode().equals("0")
                ) {
            if (!allNameList.isEmpty()) {
                allNameList += regex;
            }

            allNameList += getVacationNameList(regex);
        }
        // Trade entries have no zero check and are listed whenever the list is non-empty.
        if (!tradeList.isEmpty()) {
            if (!allNameList.isEmpty()) {
                allNameList += regex;
            }

            allNameList += getTradeNameListString(regex);
        }

        if (!langList.isEmpty()
                &&
                !getLangCode().equals("0")
                ) {
            if (!allNameList.isEmpty()) {
                allNameList += regex;
            }

            allNameList += getLangNameList(regex);
        }
        if (!characterList.isEmpty()
                &&
                !getCharacterCode().equals("0")
                ) {
            if (!allNameList.isEmpty()) {
                allNameList += regex;
            }

            allNameList += getCharacterNameList(regex);
        }
        // 工作權益
        if (!attributeList.isEmpty()
                &&
                !getAttributeCode().equals("0")
                ) {
            if (!allNameList.isEmpty()) {
                allNameList += regex;
            }

            allNameList += getAttributeNameList(regex);
        }
        // 工作特色
        if (!featureList.isEmpty()
                &&
                !getFeatureCode().equals("0")
                ) {
            if (!allNameList.isEmpty()) {
                allNameList += regex;
            }

            allNameList += getFeatureNameList(regex);
        }

        return allNameList;
    }

    /**
     * Sums arrCar numbers into one zero-prefixed total, for example numbers 1 and 2 give "03". An
     * empty list gives "0".
     */
    public String getCarListString() {
        return getCodeTotalString(this.arrCar);
    }

    private String getTheFirstNameString(ArrayList<BaseMenuType> inTypeList) {
        String nameString = "";
        if (inTypeList != null && !inTypeList.isEmpty()) {
            nameString = inTypeList.get(0).getDes();
        }
        return nameString;
    }

    /**
     * Returns "" for a null or empty list. The callers in getAllNameListforNotMatter test isEmpty
     * before reaching this.
     */
    private String getTheFirstCodeString(ArrayList<BaseMenuType> inTypeList) {
        String codeString = "";
        if (inTypeList != null && !inTypeList.isEmpty()) {
            codeString = String.valueOf(inTypeList.get(0).getNo());
        }
        return codeString;
    }

    /**
     * Sorts only the work time and vacation lists, ascending by number and in place. Their code
     * strings and name lists follow the new order, and the other lists keep insertion order.
     */
    public void sort() {
        sortOptionTypeList(workTimeTypeList);
        sortOptionTypeList(vacationTypeList);
    }

    private void sortOptionTypeList(ArrayList<BaseMenuType> typeList) {
        Collections.sort(typeList, new Comparator<BaseMenuType>() {
            @Override
            public int compare(BaseMenuType o1, BaseMenuType o2) {
                // The sign of the difference puts the smaller number first, for example 4 and 1
                // end up ordered 1, 4.
                return o1.getNo() - o2.getNo();
            }
        });
    }

    @Override
    public AdvancedType clone() throws CloneNotSupportedException {
        super.clone();
        // Builds a new instance from ArrayList.clone copies of the category lists, so the lists
        // are independent but their entries are shared. The salary slot reference is shared as
        // well. salaryRangeStart, salaryRangeEnd, arrCar, arrSpecial, jobExp0 and jobExp1 are not
        // copied, so the copy keeps its defaults for them: "", empty lists and 0.
        AdvancedType advancedType = new AdvancedType();
        advancedType.setExperienceTypeList((ArrayList<BaseMenuType>) getExperienceTypeList().clone());
        advancedType.setEducationTypeList((ArrayList<BaseMenuType>) getEducationTypeList().clone());
        advancedType.setWorkTimeTypeList((ArrayList<BaseMenuType>) getWorkTimeTypeList().clone());
        advancedType.setVacationTypeList((ArrayList<BaseMenuType>) getVacationTypeList().clone());
        advancedType.setSalaryData(getSalaryData());
        advancedType.setTradeList((ArrayList<BaseOptionType>) getTradeList().clone());
        advancedType.setLangList((ArrayList<BaseMenuType>) getLangList().clone());
        advancedType.setCharacterList((ArrayList<BaseMenuType>) getCharacterList().clone());
        advancedType.setAttributeList((ArrayList<BaseMenuType>) getAttributeList().clone());
        advancedType.setFeatureList((ArrayList<BaseMenuType>) getFeatureList().clone());
        return advancedType;
    }
}
