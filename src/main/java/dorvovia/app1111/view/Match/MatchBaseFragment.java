/*
 * Converts job-matching conditions in both directions between the inherited searchData selections
 * and a flat CustomMatchData of codes and display names, and detects whether the user has edited
 * them. searchDataToCustom builds the flat record, but reads keyword, excluded-employer,
 * match-name and salary values from the customMatchData field rather than from searchData.
 * getMatchData serializes that record with Gson, and haveChange compares it against the JSON
 * stored under MATCH_DATA_STRING. getMatchDataSuccessNew goes the other way: it rebuilds
 * searchData lists from codes or names, looking them up in allMatchConditionTypeData or in option
 * lists cached as JSON, then stores searchData under SEARCH_DATA_MATCH. customMatchData, and
 * allMatchConditionTypeData for the branches that use it, must be assigned before these calls,
 * because both are dereferenced without null checks.
 */
package dorvovia.app1111.view.Match;

import com.lorderel.CustomLib.framework.DataManager;
import com.lorderel.api.data.JobData.AllMatchConditionTypeData;
import com.lorderel.api.data.JobData.CustomMatchData;
import com.lorderel.api.data.JobPost.BaseMenuType;
import com.lorderel.api.data.JobPost.BaseOptionType;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import dorvovia.app1111.R;
import dorvovia.app1111.Utils.DataManagerKey;
import dorvovia.app1111.Utils.SharedPreferencesKey;
import dorvovia.app1111.view.Search.SearchBaseFragment;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class MatchBaseFragment extends SearchBaseFragment {
    /**
     * Supplies the full option tables (work time, vacation, experience, education, language,
     * staff, feature, special, car) that getMatchDataSuccessNew matches saved codes and names
     * against.
     */
    public AllMatchConditionTypeData allMatchConditionTypeData;//全部類型
    /**
     * Working copy of the conditions. Its keyword, avoidemp, match name and salary fields are what
     * searchDataToCustom copies, and haveChange replaces it with the freshly rebuilt record.
     */
    public CustomMatchData customMatchData;
    /**
     * Set by haveChange to the last saved conditions parsed from JSON, or to an empty record when
     * nothing parses.
     */
    public CustomMatchData originalMatchData;
    /**
     * Each nonzero salary constant is a distinct power of two, so any combination of them sums to
     * a unique total.
     */
    public final static int SALARY_NO_MATTER = 0;
    public final static int SALARY_MONTH = 1;
    public final static int SALARY_DAY = 2;
    public final static int SALARY_HOUR = 4;
    public final static int SALARY_YEAR = 8;
    public final static int SALARY_METTING = 16;
    public boolean isCopy = false;
    /**
     * Reports an edit in a string field. It returns true when both values are present and differ,
     * or when only the new value is present and non-empty. Going from a value to null gives false,
     * and so does going from null to an empty string. For example, (null, "a") gives true and
     * ("a", null) gives false.
     */
    private boolean isChange(String original, String newData) {
        if (original != null && newData != null && !original.equals(newData)) {
            return true;
        } else if (original == null && newData != null
                && !newData.isEmpty()) {
            return true;
        }
        return false;
    }

    /**
     * Same rule as isChange, except for a null original: the new value then counts as unchanged
     * only if it is exactly "0". So (null, "0") gives false but (null, "") gives true, and an
     * unset salary is treated like zero.
     */
    private boolean isChangeZero(String original, String newData) {
        if (original != null && newData != null && !original.equals(newData)) {
            return true;
        } else if (original == null && newData != null
                && !newData.equals("0")) {
            return true;
        }
        return false;
    }


    /**
     * 判斷對應選項是否有改變
     */
    public boolean haveChange() {
        // Loads the last saved conditions as JSON. Gson returns null for a null or empty string,
        // and that case falls through to the empty record below.
        String rawJson = (String) dataManager.getData(DataManagerKey.MATCH_DATA_STRING);
        Gson gson = new Gson();
        Type Streamtype = new TypeToken<CustomMatchData>() {
        }.getType();
        if (gson.fromJson(rawJson, Streamtype) != null) {
            originalMatchData = gson.fromJson(rawJson, Streamtype);
        } else {
            originalMatchData = new CustomMatchData();
        }
        // Rebuilds the current conditions and overwrites the field with them, so later reads of
        // customMatchData see the rebuilt record. Each check below returns at the first difference
        // it finds.
        customMatchData = searchDataToCustom();
        if (isChange(originalMatchData.getKeyword(), customMatchData.getKeyword())) {
            return true;
        }
        if (isChange(originalMatchData.getAvoidemp(), customMatchData.getAvoidemp())) {
            return true;
        }
        // Work time is a summed integer code, so it is compared directly. Any difference counts,
        // including going from a saved value back to 0.
        if (originalMatchData.getWorktime()!= customMatchData.getWorktime()) {
            return true;
        }
        if (isChange(originalMatchData.getVacation(), customMatchData.getVacation())) {
            return true;
        }
        // The salary fields use isChangeZero, so a fresh record whose salary is "0" is not
        // reported as edited against a saved record that has no salary.
        if (isChangeZero(originalMatchData.getSalaryType(), customMatchData.getSalaryType())) {
            return true;
        }
        if (isChangeZero(originalMatchData.getSalary0(), customMatchData.getSalary0())) {
            return true;
        }
        if (isChangeZero(originalMatchData.getSalary1(), customMatchData.getSalary1())) {
            return true;
        }
        if (originalMatchData.getSalary_filter() != customMatchData.getSalary_filter()) {
            return true;
        }
        // Experience is checked by its display name and education by its code, both taken straight
        // from searchData. They are compared even when searchDataToCustom skipped them for being
        // empty.
        if (isChange(originalMatchData.getExperienceN(), searchData.getAdvancedData().getExperienceName())) {
            return true;
        }
        if (isChange(originalMatchData.getEducation(), searchData.getAdvancedData().getEducationCode())) {
            return true;
        }
        if (isChange(originalMatchData.getMajors(), customMatchData.getMajors())) {
            return true;
        }
        if (isChange(originalMatchData.getCompskill(), customMatchData.getCompskill())) {
            return true;
        }
        if (isChange(originalMatchData.getCertification(), customMatchData.getCertification())) {
            return true;
        }
        if (isChange(originalMatchData.getLang(), customMatchData.getLang())) {
            return true;
        }
        if (isChange(originalMatchData.getManagement(), customMatchData.getManagement())) {
            return true;
        }
        if (isChange(originalMatchData.getEfeature(), customMatchData.getEfeature())) {
            return true;
        }
        if (isChange(originalMatchData.getSpecial(), customMatchData.getSpecial())) {
            return true;
        }
        if (isChange(originalMatchData.getAvoidcorp(), customMatchData.getAvoidcorp())) {
            return true;
        }
        // Car is a summed code compared directly, like work time.
        if (originalMatchData.getCar() != customMatchData.getCar()) {
            return true;
        }
        return false;
    }

    /**
     * 將searchData中的選項轉成CustomMatchData的代碼和文字。
     *
     * @return CustomMatchData
     */
    public CustomMatchData searchDataToCustom() {
        // Builds a new record on each call. this.customMatchData must already be non-null, because
        // the match name, keyword, excluded employer and salary come from it and not from
        // searchData.
        CustomMatchData customMatchData = new CustomMatchData();
        customMatchData.setMatchName(this.customMatchData.getMatchName());
        // Role and job type are left unset when searchData holds 0, so 0 means nothing was chosen.
        if (searchData.getType() != 0) {
            customMatchData.setRole(String.valueOf(searchData.getType()));
        }
        if (searchData.getJobtype() != 0) {
            customMatchData.setJobtype(searchData.getJobtype());
        }
        customMatchData.setKeyword(this.customMatchData.getKeyword());
        customMatchData.setAvoidemp(this.customMatchData.getAvoidemp());
        if (searchData.getDutyList() != null) {

            // Each list is stored as a code string and a name string. getMatchDataSuccessNew later
            // splits both on commas and pairs them by position.
            customMatchData.setDuty(getCodeList(searchData.getDutyList()));//代碼
            customMatchData.setDutyN(getApiText(searchData.getDutyList()));//中文
        }
        if (searchData.getTradeList() != null) {
            customMatchData.setTrade(getCodeList(searchData.getTradeList()));
            customMatchData.setTradeN(getApiText(searchData.getTradeList()));
        }
        if (searchData.getAreaList() != null) {
            customMatchData.setCity(getCodeList(searchData.getAreaList()));
            customMatchData.setCityN(getApiText(searchData.getAreaList()));
        }
        if (searchData.getAdvancedData().getWorkTimeTypeList() != null && !searchData.getAdvancedData().getWorkTimeTypeList().isEmpty()) {
            // Work-time choices are folded into one integer by summing their numbers; for example,
            // options numbered 1 and 4 give 5. The names go to worktimeN, which is what
            // getMatchDataSuccessNew reads back.
            int workTime = 0;
            for (BaseMenuType workTimeType : searchData.getAdvancedData().getWorkTimeTypeList()) {
                workTime += workTimeType.getNo();
            }
            customMatchData.setWorktime(workTime);
            customMatchData.setWorktimeN(getDesText(searchData.getAdvancedData().getWorkTimeTypeList()));
        }
        if (searchData.getAdvancedData().getVacationTypeList() != null && !searchData.getAdvancedData().getVacationTypeList().isEmpty()) {
            // Vacation uses the same summing but is stored as a String. getMatchDataSuccessNew
            // splits the sum back into options with getFromSumList.
            int vacation = 0;
            for (BaseMenuType vacationType : searchData.getAdvancedData().getVacationTypeList()) {
                vacation += vacationType.getNo();
            }
            customMatchData.setVacation(String.valueOf(vacation));
            customMatchData.setVacationN(getDesText(searchData.getAdvancedData().getVacationTypeList()));
        }
        // Salary type, its name and the filter move together, and only when a type is set. The two
        // range ends are copied in every case.
        if (this.customMatchData.getSalaryType() != null) {
            customMatchData.setSalaryType(this.customMatchData.getSalaryType());
            customMatchData.setSalaryTypeN(this.customMatchData.getSalaryTypeN());
            customMatchData.setSalary_filter(this.customMatchData.getSalary_filter());
        }
        customMatchData.setSalary0(this.customMatchData.getSalary0());
        customMatchData.setSalary1(this.customMatchData.getSalary1());
        // Experience and education are copied only when their code is non-empty; otherwise the
        // record's fields stay unset.
        if (searchData.getAdvancedData().getExperienceCode() != null && !searchData.getAdvancedData().getExperienceCode().isEmpty()) {
            customMatchData.setExperience(searchData.getAdvancedData().getExperienceCode());
            customMatchData.setExperienceN(searchData.getAdvancedData().getExperienceName());
        }
        if (searchData.getAdvancedData().getEducationCode() != null && !searchData.getAdvancedData().getEducationCode().isEmpty()) {
            customMatchData.setEducation(searchData.getAdvancedData().getEducationCode());
            customMatchData.setEducationN(searchData.getAdvancedData().getEducationName());
        }
        // Majors, computer skills and certificates take their names from getWorkText instead of
        // getApiText.
        if (searchData.getMajorList() != null && searchData.getMajorList().size() != 0) {
            customMatchData.setMajors(getCodeList(searchData.getMajorList()));
            customMatchData.setMajorsN(getWorkText(searchData.getMajorList()));
        }
        if (searchData.getCompSkillList() != null && searchData.getCompSkillList().size() != 0) {
            customMatchData.setCompskill(getCodeList(searchData.getCompSkillList()));
            customMatchData.setCompskillN(getWorkText(searchData.getCompSkillList()));
        }
        if (searchData.getCertifyList() != null && searchData.getCertifyList().size() != 0) {
            customMatchData.setCertification(getCodeList(searchData.getCertifyList()));
            customMatchData.setCertificationN(getWorkText(searchData.getCertifyList()));
        }
        if (searchData.getAdvancedData().getLangCode() != null && !searchData.getAdvancedData().getLangCode().isEmpty()) {
            customMatchData.setLang(searchData.getAdvancedData().getLangCode());
            customMatchData.setLangN(getDesText(searchData.getAdvancedData().getLangList()));
        }
        if (searchData.getAdvanceCompanyData().getStaffTypeList() != null && searchData.getAdvanceCompanyData().getStaffTypeList().size() != 0) {
            // Staff types are summed into one number like vacation and stored as a String.
            int management = 0;
            for (BaseMenuType staff : searchData.getAdvanceCompanyData().getStaffTypeList()) {
                management += staff.getNo();
            }
            customMatchData.setManagement(String.valueOf(management));
            customMatchData.setManagementN(getDesText(searchData.getAdvanceCompanyData().getStaffTypeList()));
        }
        if (searchData.getAdvancedData().getFeatureCodeListString() != null && !searchData.getAdvancedData().getFeatureCodeListString().isEmpty()) {
            customMatchData.setEfeature(searchData.getAdvancedData().getFeatureCodeListString());
            customMatchData.setEfeatureN(getDesText(searchData.getAdvancedData().getFeatureList()));
        }
        // The guard checks the special list, but the value stored is the joined code string.
        // getMatchDataSuccessNew restores special conditions from specialN by name.
        if (searchData.getAdvancedData().getArrSpecial() != null && searchData.getAdvancedData().getArrSpecial().size() != 0) {

            customMatchData.setSpecial(searchData.getAdvancedData().getSpecialCodeListString());
            customMatchData.setSpecialN(getDesText(searchData.getAdvancedData().getArrSpecial()));
        }
        // Avoidcorp is always set, to "" when nothing is excluded, so this field is never null.
        // isChange treats a saved null against "" as unchanged.
        if (searchData.getExcludeCompanyString() != null && !searchData.getExcludeCompanyString().isEmpty()) {
            customMatchData.setAvoidcorp(searchData.getExcludeCompanyString());
        } else {
            customMatchData.setAvoidcorp("");
        }
        if (searchData.getAdvancedData().getArrCar() != null && searchData.getAdvancedData().getArrCar().size() != 0) {
            // Integer.valueOf throws NumberFormatException unless the car string is a single
            // integer. getMatchDataSuccessNew splits this number back into options with
            // getFromSumList.
            customMatchData.setCar(Integer.valueOf(searchData.getAdvancedData().getCarListString()));
            customMatchData.setCarN(getDesText(searchData.getAdvancedData().getArrCar()));
        }
        return customMatchData;
    }

    /**
     * 將目前的搜尋條件轉成JSON字串
     */
    public String getMatchData() {

        // Serializes the rebuilt record with a new Gson instance. By default Gson leaves null
        // fields out of the JSON.
        CustomMatchData customMatchData = searchDataToCustom();
        Gson gson = new Gson();
        return gson.toJson(customMatchData);
    }

    /**
     * 將配對條件套用到searchData並儲存
     */
    void getMatchDataSuccessNew(CustomMatchData customMatchData) {
        // Applies a saved record to searchData one field at a time. A field that is null or empty
        // leaves the current searchData choice alone, except salary, which is reset to no-matter.
        // Integer.valueOf throws if the role is not numeric. The method can also rewrite vacationN
        // and carN on the record passed in.
        if (customMatchData.getRole() != null && !customMatchData.getRole().isEmpty()) {//求職身分
            searchData.setType(Integer.valueOf(customMatchData.getRole()));
        }
        if (customMatchData.getJobtype() != 0) {

            searchData.setJobtype(customMatchData.getJobtype());
        }
        if (customMatchData.getDuty() != null && customMatchData.getDutyN() != null) {//工作類別
            // Codes and names are split on commas and paired by position through getOptionArray,
            // so both strings must list their items in the same order.
            String[] dutyCode = customMatchData.getDuty().split(",");
            String[] dutyName = customMatchData.getDutyN().split(",");
            searchData.setDutyList(getOptionArray(dutyCode, dutyName));

        }
        if (customMatchData.getTrade() != null) {
            String[] tradeCode = customMatchData.getTrade().split(",");
            String[] tradeName = customMatchData.getTradeN().split(",");
            searchData.setTradeList(getOptionArray(tradeCode, tradeName));
        }
        if (customMatchData.getCity() != null && !customMatchData.getCity().isEmpty()) {//地區
            String[] cityCode = customMatchData.getCity().split(",");
            // The full city list is read from JSON cached under CITYLIST and filtered by code. The
            // result follows the cached list's order, not the saved code order, and each match is
            // added as a new copy.
            String jsonCate = (String) DataManager.getInstance(getBaseActivity())
                    .getData(SharedPreferencesKey.CITYLIST, true);
            Gson gson = new Gson();
            Type type = new TypeToken<ArrayList<BaseOptionType>>() {
            }.getType();
            ArrayList<BaseOptionType> list = gson.fromJson(jsonCate, type);
            ArrayList<BaseOptionType> cityList = new ArrayList<>();
            for (BaseOptionType baseOptionType : list) {
                for (String code : cityCode) {
                    if (baseOptionType.getNo() == Integer.valueOf(code)) {
                        cityList.add(new BaseOptionType(baseOptionType.getNo(), baseOptionType.getLayer(), baseOptionType.getNameA(),
                                baseOptionType.getNameB(), baseOptionType.getNameC()));
                    }
                }
            }
            searchData.setAreaList(cityList);
        }
        // Work time is restored by matching the names in worktimeN against arrWorktime
        // descriptions, not by splitting the summed worktime. A name with no matching description
        // is dropped.
        if (customMatchData.getWorktimeN() != null) {//上班時段
            String[] workTimeDes = (customMatchData.getWorktimeN().split(","));
            ArrayList<BaseMenuType> workTimeList = new ArrayList<>();
            for (String work : workTimeDes) {
                for (BaseMenuType baseMenuType : allMatchConditionTypeData.getArrWorktime()) {
                    if (work.equals(baseMenuType.getDes())) {
                        workTimeList.add(new BaseMenuType(baseMenuType.getNo(), work));
                    }
                }
            }
            searchData.getAdvancedData().setWorkTimeTypeList(workTimeList);
        }
        if (customMatchData.getVacation() != null) {
            // Vacation is stored as a sum, so getFromSumList picks the options whose numbers make
            // it up, and vacationN is rebuilt from those options. An empty result still replaces
            // the current vacation choice.
            ArrayList<BaseMenuType> vacationList = getFromSumList(Integer.valueOf(customMatchData.getVacation()), allMatchConditionTypeData.getArrVacation());
            if (vacationList.size() != 0) {
                customMatchData.setVacationN(getDesText(vacationList));
            }
            searchData.getAdvancedData().setVacationTypeList(vacationList);

        }
        // With no salary type, the search resets to no-matter with a range of "0" to "0". The
        // salary0 and salary1 checks below still override either end when they hold values.
        if (customMatchData.getSalaryType() != null && !(customMatchData.getSalaryType().isEmpty())) {//薪資型態
            searchData.getAdvancedData().setSalaryData(new BaseMenuType(Integer.valueOf(customMatchData.getSalaryType()), customMatchData.getSalaryTypeN()));

        }else{
            searchData.getAdvancedData().setSalaryData(new BaseMenuType(0, getString(R.string.job_no_matter)));
            searchData.getAdvancedData().setSalaryRangeStart("0");
            searchData.getAdvancedData().setSalaryRangeEnd("0");

        }
        if (customMatchData.getSalary0() != null && !(customMatchData.getSalary0().isEmpty())) {//薪資範圍
            searchData.getAdvancedData().setSalaryRangeStart(customMatchData.getSalary0());
        }

        if (customMatchData.getSalary1() != null && !(customMatchData.getSalary1().isEmpty())) {//薪資範圍
            searchData.getAdvancedData().setSalaryRangeEnd(customMatchData.getSalary1());
        }

        if (customMatchData.getExperience() != null && !(customMatchData.getExperience().isEmpty())) {//經歷
            ArrayList<BaseMenuType> list = new ArrayList<>();
            // Each saved code is compared as text with the option numbers; for example, "3"
            // matches number 3. The result follows the order of the saved codes, and each match is
            // a new copy.
            String[] experienceCode = customMatchData.getExperience().split(",");
            for (String code : experienceCode) {
                for (BaseMenuType baseMenuType : allMatchConditionTypeData.getArrExperience()) {
                    if (code.equals(String.valueOf(baseMenuType.getNo()))) {
                        list.add(new BaseMenuType(baseMenuType.getNo(), baseMenuType.getDes()));
                    }
                }
            }
            searchData.getAdvancedData().setExperienceTypeList(list);
        }
        if (customMatchData.getEducation() != null && !(customMatchData.getEducation().isEmpty())) {
            ArrayList<BaseMenuType> list = new ArrayList<>();
            String[] educationCode = customMatchData.getEducation().split(",");
            for (String code : educationCode) {
                for (BaseMenuType baseMenuType : allMatchConditionTypeData.getArrEducation()) {
                    if (code.equals(String.valueOf(baseMenuType.getNo()))) {
                        list.add(new BaseMenuType(baseMenuType.getNo(), baseMenuType.getDes()));
                    }
                }
            }
            searchData.getAdvancedData().setEducationTypeList(list);
        }
        if (customMatchData.getMajors() != null && (!customMatchData.getMajors().isEmpty())) {
            // Majors, computer skills and certificates are restored from cached full lists through
            // getSelectList, each under its own SharedPreferences key.
            searchData.setMajorList(getSelectList(customMatchData.getMajors(), SharedPreferencesKey.MAJOR_LIST));
        }
        if (customMatchData.getCompskill() != null && (!customMatchData.getCompskill().isEmpty())) {
            searchData.setCompSkillList(getSelectList(customMatchData.getCompskill(), SharedPreferencesKey.COMPSKILL_List));
        }
        if (customMatchData.getCertification() != null && (!customMatchData.getCertification().isEmpty())) {
            searchData.setCertifyList(getSelectList(customMatchData.getCertification(), SharedPreferencesKey.CERTIFY_LIST));
        }
        if (customMatchData.getLang() != null && (!customMatchData.getLang().isEmpty())) {
            // Language, staff type and feature are restored by code through getSelectListFromNo,
            // which adds the table's own objects rather than copies.
            searchData.getAdvancedData().setLangList(getSelectListFromNo(customMatchData.getLang(), allMatchConditionTypeData.getArrLang()));
        }
        if (customMatchData.getManagement() != null && (!customMatchData.getManagement().isEmpty())) {
            searchData.getAdvanceCompanyData().setStaffTypeList(getSelectListFromNo(customMatchData.getManagement(), allMatchConditionTypeData.getArrStaff()));
        }
        if (customMatchData.getEfeature() != null && (!customMatchData.getEfeature().isEmpty())) {
            searchData.getAdvancedData().setFeatureList(getSelectListFromNo(customMatchData.getEfeature(), allMatchConditionTypeData.getArrFeature()));
        }

        if (customMatchData.getSpecialN() != null && (!customMatchData.getSpecialN().isEmpty())) {
            // Special conditions are matched by their names in specialN, not by code.
            searchData.getAdvancedData().setArrSpecial(getSelectDesList(customMatchData.getSpecialN(), allMatchConditionTypeData.getArrSpecial()));

        }

        if (customMatchData.getAvoidcorp() != null && (!customMatchData.getAvoidcorp().isEmpty())) {
            searchData.setExcludeCompanyString(customMatchData.getAvoidcorp());
        }

        if (customMatchData.getAvoidtrade() != null && (!customMatchData.getAvoidtrade().isEmpty())) {
            String[] avoidTradeCode = customMatchData.getAvoidtrade().split(",");
            String[] avoidTradeName = customMatchData.getAvoidtradeN().split(",");
            // Excluded trades are paired by position from the code and name strings, the same way
            // as duties.
            searchData.setExcludeTradeList(getOptionArray(avoidTradeCode, avoidTradeName));
        }

        if (customMatchData.getCar() != 0) {
            // Car is decomposed from its sum like vacation, and carN is rebuilt from the options
            // found.
            ArrayList<BaseMenuType> carList = getFromSumList(customMatchData.getCar(), allMatchConditionTypeData.getArrCar());
            if (carList.size() != 0) {
                customMatchData.setCarN(getDesText(carList));
            }
            searchData.getAdvancedData().setArrCar(carList);
        }

        // Stores the updated searchData under SEARCH_DATA_MATCH. This happens even when every
        // branch above was skipped.
        dataManager.setData(DataManagerKey.SEARCH_DATA_MATCH, searchData);
    }

    /**
     * Splits codeString on commas and, for each code in that order, adds every AllList entry whose
     * number prints as that code. For example, "2,5" yields the options numbered 2 and then 5. A
     * repeated code adds its option again, and an unknown code adds nothing.
     */
    public ArrayList<BaseMenuType> getSelectListFromNo(String codeString, ArrayList<BaseMenuType> AllList) {
        ArrayList<BaseMenuType> list = new ArrayList<>();
        for (String code : codeString.split(",")) {
            for (BaseMenuType baseMenuType : AllList) {
                if (code.equals(String.valueOf(baseMenuType.getNo()))) {
                    list.add(baseMenuType);
                }
            }
        }
        return list;
    }

    private ArrayList<BaseOptionType> getSelectList(String codeString, String key) {

        // Loads the full option list cached as JSON under key and keeps copies of the entries
        // whose number equals any of the codes. The output follows the cached order, and a code
        // that is not an integer throws NumberFormatException.
        String[] Code = codeString.split(",");
        String getStampList = (String) DataManager.getInstance(getBaseActivity())
                .getData(key, true);
        Gson gson = new Gson();
        Type type = new TypeToken<ArrayList<BaseOptionType>>() {
        }.getType();
        ArrayList<BaseOptionType> allList = gson.fromJson(getStampList, type);
        ArrayList<BaseOptionType> baseMenuTypeArrayList = new ArrayList<>();
        for (BaseOptionType stamp : allList) {
            for (String code : Code) {
                if (stamp.getNo() == Integer.valueOf(code)) {
                    baseMenuTypeArrayList.add(new BaseOptionType(stamp.getNo(), stamp.getLayer(), stamp.getNameA(),
                            stamp.getNameB(), stamp.getNameC()));
                }
            }
        }
        return baseMenuTypeArrayList;
    }

    /**
     * 依照逗號分隔的文字從AllList中取出對應的選項
     */
    private ArrayList<BaseMenuType> getSelectDesList(String DesString, ArrayList<BaseMenuType> AllList) {
        // Matching is by exact, case-sensitive equality with each option's description. The
        // table's own objects are added, not copies.
        ArrayList<BaseMenuType> list = new ArrayList<>();
        for (String code : DesString.split(",")) {
            for (BaseMenuType baseMenuType : AllList) {
                if (code.equals(String.valueOf(baseMenuType.getDes()))) {
                    list.add(baseMenuType);
                }
            }
        }
        return list;
    }


    /**
     * 將sum拆解成AllList中各選項代碼的和，回傳被選到的選項
     */
    ArrayList<BaseMenuType> getFromSumList(int sum, ArrayList<BaseMenuType> AllList) {
        // Walks AllList from last to first and takes each option whose number still fits in the
        // remaining sum, subtracting it as it goes. For example, with numbers 1, 2, 4, 8 and a sum
        // of 10: it takes 8 (2 left), skips 4, takes 2 (0 left) and then takes nothing more,
        // returning [8, 2] in reverse table order. An option numbered 0 is never taken. The split
        // is exact for ascending power-of-two numbers, and any remainder that no option fits is
        // dropped silently.
        ArrayList<BaseMenuType> List = new ArrayList<>();
        //從後面開始消耗sum
        for (int i = AllList.size() - 1; i >= 0; i--) {
            if (sum > 0 && sum >= AllList.get(i).getNo()) {
                sum -= AllList.get(i).getNo();
                List.add(AllList.get(i));
            }
        }
        return List;
    }


}
