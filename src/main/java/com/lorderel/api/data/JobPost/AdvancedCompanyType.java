/*
 * Holds a job-post filter's company selections in three lists of BaseMenuType, filled and emptied
 * by add and remove under numeric codes 112, 113 and 114. Callers read the selections back either
 * as code strings (the first entry's number, or all numbers joined with commas) or as descriptions
 * joined by a separator they supply. The lists are shared state: getters hand out the live lists,
 * setters swap in the caller's list, and clear empties them in place. clone gives an independent
 * set of lists that still points at the same entries.
 */
package com.lorderel.api.data.JobPost;

import java.io.Serializable;
import java.util.ArrayList;

public class AdvancedCompanyType implements Serializable, Cloneable {
    /**
     * Filled by code 112 and read back through its first entry only: getCapitalCode and
     * getCapitalName ignore any later entries.
     */
    private ArrayList<BaseMenuType> capitalList = new ArrayList<>(); // 公司資本
    /**
     * Filled by code 113. getStaffCode reads only the first entry, but getStaffNameList joins the
     * descriptions of every entry.
     */
    private ArrayList<BaseMenuType> staffList = new ArrayList<>(); // 員工人數
    /**
     * Filled by code 114 and read in full, both as a comma-joined code string and as a joined name
     * string.
     */
    private ArrayList<BaseMenuType> benefitList = new ArrayList<>(); //公司福利

    /**
     * Appends without checking for duplicates, so the same number can be added twice. For 112 to
     * 114 it returns ArrayList.add's result, which is true. Any other code changes nothing and
     * returns false.
     */
    public boolean add(int nowTempApi, BaseMenuType temBaseMenuType) {
        boolean check = false;
        switch (nowTempApi) {
            case 112: {
                check = capitalList.add(temBaseMenuType);
                break;
            }
            case 113: {
                check = staffList.add(temBaseMenuType);
                break;
            }
            case 114: {
                check = benefitList.add(temBaseMenuType);
                break;
            }
        }
        return check;
    }

    /**
     * Only codes 112, 113 and 114 are handled here. Any other code leaves every list
     * unchanged and returns false.
     */
    public boolean remove(int nowTempApi, BaseMenuType temBaseMenuType) {
        // Entries match on getNo() rather than on the passed object. When several entries share a
        // number, the loop keeps the last index, so one call removes only that last match. The
        // argument's getNo() is read only when the chosen list is non-empty.
        boolean check = false;
        ArrayList<BaseMenuType> nowList = null;
        switch (nowTempApi) {
            case 112: {
                nowList = capitalList;
                break;
            }
            case 113: {
                nowList =  staffList;
                break;
            }
            case 114: {
                nowList = benefitList;
                break;
            }
        }
        if (nowList != null) {
            int rmIndex = -1;
            for (int i = 0; i< nowList.size(); i++) {
                 if (nowList.get(i).getNo() == temBaseMenuType.getNo()) {
                    rmIndex = i;
                 }
            }
            if (rmIndex != -1) {
                BaseMenuType rmBaseMenuType = nowList.remove(rmIndex);
                if (rmBaseMenuType != null) {
                    check = true;
                }
            }
        }
        return check;
    }

    /**
     * Getters return the live list, not a copy, so changes made by the caller, and later clear()
     * calls, are seen on both sides.
     */
    public ArrayList<BaseMenuType> getCapitalTypeList() {
        return capitalList;
    }

    /**
     * Setters store the caller's list reference, and later add, remove and clear act on that same
     * list.
     */
    public void setCapitalTypeList(ArrayList<BaseMenuType> capitalTypeList) {
        this.capitalList = capitalTypeList;
    }

    public ArrayList<BaseMenuType> getStaffTypeList() {
        return staffList;
    }

    public void setStaffTypeList(ArrayList<BaseMenuType> staffTypeList) {
        this.staffList = staffTypeList;
    }

    public ArrayList<BaseMenuType> getBenefitList() {
        return benefitList;
    }

    public void setBenefitTypeList(ArrayList<BaseMenuType> benefitTypeList) {
        this.benefitList = benefitTypeList;
    }

    /**
     * Empties the lists in place, so a list obtained from a getter or passed to a setter is
     * emptied too.
     */
    public void clear() {
        this.capitalList.clear();
        this.staffList.clear();
        this.benefitList.clear();
    }

    public boolean isEmpty() {
        return
                capitalList.isEmpty()
                &&
                staffList.isEmpty()
                &&
                benefitList.isEmpty()
                ;
    }


    /**
     * Joins each entry's number with commas and no spaces, for example numbers 3 and 7 give "3,7".
     * A null or empty list gives "".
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

    /**
     * Same comma join, over BaseOptionType numbers.
     */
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

    /**
     * Puts the separator only between items and appends it as literal text, not as a pattern. For
     * example, descriptions A and B with " / " give "A / B".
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

    /**
     * Same join, but over BaseOptionType.getName() instead of getDes().
     */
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

    public String getStaffCode() {
        return getTheFirstCodeString(staffList);
    }

    public String getCapitalCode() {
        return getTheFirstCodeString(capitalList);
    }

    public String getBenefitCodeListString() {
        return getCodeListString(benefitList);
    }

    public String getStaffNameList(String regex) {
        return getNameListString(staffList, regex);
    }

    public String getCapitalName() {
        return getTheFirstNameString(capitalList);
    }

    public String getBenefitNameListString(String regex) {
        return getNameListString(benefitList, regex);
    }

    /**
     * Builds the capital part (first description only), then the staff and benefit parts (all
     * descriptions). Empty lists are skipped, and the separator goes only between non-empty parts.
     * For example, capital A, staff B and C, no benefits, and "/" give "A/B/C".
     */
    public String getAllNameList(String regex) {

        String allNameList = "";
        if (!capitalList.isEmpty()) {
            allNameList += getCapitalName();
        }

        if (!staffList.isEmpty()) {
            if (!allNameList.isEmpty()) {
                allNameList += regex;
            }

            allNameList += getStaffNameList(regex);
        }

        if (!benefitList.isEmpty()) {
            if (!allNameList.isEmpty()) {
                allNameList += regex;
            }

            allNameList += getBenefitNameListString(regex);
        }

        return allNameList;
    }

    /**
     * Like getAllNameList, but leaves out a category whose code string is exactly "0". For capital
     * and staff that means the first entry's number is 0. Benefit uses the full comma list, so a
     * lone entry numbered 0 is dropped, while numbers 0 and 5 give "0,5" and are kept.
     */
    public String getAllNameListforNotMatter(String regex) {

        String allNameList = "";
        if (!capitalList.isEmpty()
                &&
                !getCapitalCode().equals("0")
                ) {
            allNameList += getCapitalName();
        }

        if (!staffList.isEmpty()
                &&
                !getStaffCode().equals("0")
                ) {
            if (!allNameList.isEmpty()) {
                allNameList += regex;
            }

            allNameList += getStaffNameList(regex);
        }

        if (!benefitList.isEmpty()
                &&
                !getBenefitCodeListString().equals("0")
         ) {
            if (!allNameList.isEmpty()) {
                allNameList += regex;
            }

            allNameList += getBenefitNameListString(regex);
        }

        return allNameList;
    }

    private String getTheFirstNameString(ArrayList<BaseMenuType> inTypeList) {
        String nameString = "";
        if (inTypeList != null && !inTypeList.isEmpty()) {
            nameString = inTypeList.get(0).getDes();
        }
        return nameString;
    }

    /**
     * Returns the first entry's number as text, or "" for a null or empty list. "" never equals
     * "0", so the zero checks above cannot drop an empty list through this path.
     */
    private String getTheFirstCodeString(ArrayList<BaseMenuType> inTypeList) {
        String codeString = "";
        if (inTypeList != null && !inTypeList.isEmpty()) {
            codeString = String.valueOf(inTypeList.get(0).getNo());
        }
        return codeString;
    }

    @Override
    public AdvancedCompanyType clone() throws CloneNotSupportedException {
        super.clone();
        // The copy is a new instance built from ArrayList.clone copies of the three lists. The
        // lists are independent of this object's lists, but the BaseMenuType entries inside them
        // are shared.
        AdvancedCompanyType advancedCompanyType = new AdvancedCompanyType();
        advancedCompanyType.setCapitalTypeList( (ArrayList<BaseMenuType>) getCapitalTypeList().clone() );
        advancedCompanyType.setStaffTypeList( (ArrayList<BaseMenuType>) getStaffTypeList().clone() );
        advancedCompanyType.setBenefitTypeList( (ArrayList<BaseMenuType>) getBenefitList().clone() );

        return advancedCompanyType;
    }

}
