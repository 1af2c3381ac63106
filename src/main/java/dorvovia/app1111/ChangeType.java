package dorvovia.app1111;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lorderel.CustomLib.framework.DataManager;
import com.lorderel.api.data.JobData.AllMatchConditionTypeData;
import com.lorderel.api.data.JobData.AllSearchConditionTypeData;
import com.lorderel.api.data.JobData.SalaryTypeData;
import com.lorderel.api.data.JobPost.BaseMenuType;
import com.lorderel.api.data.JobPost.BaseOptionType;

import dorvovia.app1111.Type.ResumeMenuType;
import dorvovia.app1111.Utils.SharedPreferencesKey;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * <b>功能說明 </b>: <br>
 * 選單資料轉換 (單例)。讀取 LogoActivity / ResumeUtils 存在 DataManager (SharedPreferences) 中的
 * 選單 JSON，轉成選項清單，或依代碼挑出選項。 <br>
 * 資料不存在時回傳空清單。每次呼叫都重新解析，回傳的物件可自由修改。 <br>
 */
public class ChangeType {
    // Search / match condition codes used by getSearchConditionTypeListForCode
    public static final int CONDITION_WORKTIME = 103;
    public static final int CONDITION_VACATION = 104;
    public static final int CONDITION_EDUCATION = 105;
    public static final int CONDITION_SALARY = 108;
    public static final int CONDITION_EXPERIENCE = 109;
    public static final int CONDITION_LANGUAGE = 110;
    public static final int CONDITION_CHARACTER = 111;
    public static final int CONDITION_CAPITAL = 112;
    public static final int CONDITION_STAFF = 113;

    private static ChangeType changeType;
    private final Context mContext;
    private final Gson gson = new Gson();

    private ChangeType(Context context) {
        mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static synchronized ChangeType getInstance(Context context) {
        if (changeType == null) {
            changeType = new ChangeType(context);
        }
        return changeType;
    }

    private String getStored(String key) {
        Object data = DataManager.getInstance(mContext).getData(key, true);
        return data instanceof String ? (String) data : null;
    }

    private ArrayList<BaseOptionType> getOptionList(String key) {
        String json = getStored(key);
        ArrayList<BaseOptionType> list = null;
        if (json != null) {
            Type type = new TypeToken<ArrayList<BaseOptionType>>() {
            }.getType();
            try {
                list = gson.fromJson(json, type);
            } catch (RuntimeException e) {
                list = null;
            }
        }
        if (list == null) {
            list = new ArrayList<>();
        }
        list.removeAll(Collections.singleton(null));
        return list;
    }

    /**
     * @return the items of list whose code is in codes, in the order of list
     */
    private static <T extends BaseMenuType> ArrayList<T> filter(List<T> list, String[] codes) {
        ArrayList<T> result = new ArrayList<>();
        if (list == null || codes == null) {
            return result;
        }
        ArrayList<String> codeList = new ArrayList<>();
        for (String code : codes) {
            if (code != null && !code.trim().isEmpty()) {
                codeList.add(code.trim());
            }
        }
        for (T item : list) {
            if (item != null && codeList.contains(String.valueOf(item.getNo()))) {
                result.add(item);
            }
        }
        return result;
    }

    public ArrayList<BaseOptionType> getCityList() {
        return getOptionList(SharedPreferencesKey.CITYLIST);
    }

    public ArrayList<BaseOptionType> getCityListForCode(String[] codes) {
        return filter(getCityList(), codes);
    }

    public ArrayList<BaseOptionType> getTradeList() {
        return getOptionList(SharedPreferencesKey.TRADE_LIST);
    }

    public ArrayList<BaseOptionType> getTradeListForCode(String[] codes) {
        return filter(getTradeList(), codes);
    }

    public ArrayList<BaseOptionType> getCertifyList() {
        return getOptionList(SharedPreferencesKey.CERTIFY_LIST);
    }

    public ArrayList<BaseOptionType> getComputerSkillList() {
        return getOptionList(SharedPreferencesKey.COMPSKILL_List);
    }

    public ArrayList<BaseOptionType> getWorkAbilityList() {
        return getOptionList(SharedPreferencesKey.WORKABILITY_LIST);
    }

    /**
     * @param dutyType 1, 2, 4, 16 or 32 (the stored WorkType_ lists)
     */
    public ArrayList<BaseOptionType> getDutyList(int dutyType) {
        String key;
        switch (dutyType) {
            case 2: key = SharedPreferencesKey.WORKTYPE_2; break;
            case 4: key = SharedPreferencesKey.WORKTYPE_4; break;
            case 16: key = SharedPreferencesKey.WORKTYPE_16; break;
            case 32: key = SharedPreferencesKey.WORKTYPE_32; break;
            default: key = SharedPreferencesKey.WORKTYPE_1; break;
        }
        return getOptionList(key);
    }

    public ArrayList<BaseOptionType> getDutyListForCode(int dutyType, String[] codes) {
        return filter(getDutyList(dutyType), codes);
    }

    /**
     * @return the school with code, as a list of at most one item
     */
    public ArrayList<BaseOptionType> getSchoolListForCode(String code) {
        return filter(getOptionList(SharedPreferencesKey.SCHOOL_LIST), new String[]{code});
    }

    public ArrayList<BaseMenuType> getBenefitListForCode(String[] codes) {
        return new ArrayList<BaseMenuType>(filter(getOptionList(SharedPreferencesKey.BENEFIT_LIST), codes));
    }

    private static ArrayList<BaseMenuType> salaryMenu(List<SalaryTypeData> salaryTypes) {
        ArrayList<BaseMenuType> list = new ArrayList<>();
        if (salaryTypes != null) {
            for (SalaryTypeData salaryType : salaryTypes) {
                if (salaryType != null) {
                    list.add(new BaseMenuType(salaryType.getNo(), salaryType.getDes()));
                }
            }
        }
        return list;
    }

    /**
     * @param code    a CONDITION_ code
     * @param isMatch true: the match condition lists, false: the search condition lists
     * @return the whole condition list of code; empty when unknown or not stored
     */
    private List<BaseMenuType> getConditionList(int code, boolean isMatch) {
        List<BaseMenuType> list = null;
        try {
            if (isMatch) {
                String json = getStored(SharedPreferencesKey.MATCH_CONDITION_TYPE_LIST);
                AllMatchConditionTypeData data = json != null ? gson.fromJson(json, AllMatchConditionTypeData.class) : null;
                if (data != null) {
                    switch (code) {
                        case CONDITION_WORKTIME: list = data.getArrWorktime(); break;
                        case CONDITION_VACATION: list = data.getArrVacation(); break;
                        case CONDITION_EDUCATION: list = data.getArrEducation(); break;
                        case CONDITION_SALARY: list = salaryMenu(data.getArrSalaryType()); break;
                        case CONDITION_EXPERIENCE: list = data.getArrExperience(); break;
                        case CONDITION_LANGUAGE: list = data.getArrLang(); break;
                        case CONDITION_STAFF: list = data.getArrStaff(); break;
                        default: break;
                    }
                }
            } else {
                String json = getStored(SharedPreferencesKey.SEARCH_CONDITION_TYPE_LIST);
                AllSearchConditionTypeData data = json != null ? gson.fromJson(json, AllSearchConditionTypeData.class) : null;
                if (data != null) {
                    switch (code) {
                        case CONDITION_WORKTIME: list = data.getArrWorktime(); break;
                        case CONDITION_VACATION: list = data.getArrVacation(); break;
                        case CONDITION_EDUCATION: list = data.getArrEducation(); break;
                        case CONDITION_SALARY: list = salaryMenu(data.getArrSalaryType()); break;
                        case CONDITION_EXPERIENCE: list = data.getArrExperience(); break;
                        case CONDITION_LANGUAGE: list = data.getArrLang(); break;
                        case CONDITION_CHARACTER: list = data.getArrCharacter(); break;
                        case CONDITION_CAPITAL: list = data.getArrCapital(); break;
                        case CONDITION_STAFF: list = data.getArrStaff(); break;
                        default: break;
                    }
                }
            }
        } catch (RuntimeException e) {
            list = null;
        }
        return list != null ? list : new ArrayList<BaseMenuType>();
    }

    /**
     * @return the items of condition list code whose codes are in codes
     */
    public ArrayList<BaseMenuType> getSearchConditionTypeListForCode(int code, boolean isMatch, String[] codes) {
        return filter(getConditionList(code, isMatch), codes);
    }

    /**
     * Same as the String[] form, for a single code.
     */
    public ArrayList<BaseMenuType> getSearchConditionTypeListForCode(int code, boolean isMatch, String codeString) {
        return getSearchConditionTypeListForCode(code, isMatch, new String[]{codeString});
    }

    /**
     * Tags every item of a resume menu list with its menu number, ready to be stored by
     * ResumeUtils under that number.
     */
    public ArrayList<ResumeMenuType> insertResumeMenuTypeList(int menuId, List<? extends BaseMenuType> list) {
        ArrayList<ResumeMenuType> result = new ArrayList<>();
        if (list != null) {
            for (BaseMenuType item : list) {
                if (item != null) {
                    result.add(new ResumeMenuType(menuId, item.getNo(), item.getDes()));
                }
            }
        }
        return result;
    }

    /**
     * @return the resume menu list stored by ResumeUtils under menuId
     */
    public ArrayList<BaseMenuType> getResumeMenuTypeList(int menuId) {
        ArrayList<BaseMenuType> result = new ArrayList<>();
        String json = getStored(SharedPreferencesKey.ANALYSIS_AND_SAVE_TO_DB + menuId);
        if (json == null) {
            return result;
        }
        ResumeMenuType[] items;
        try {
            items = gson.fromJson(json, ResumeMenuType[].class);
        } catch (RuntimeException e) {
            items = null;
        }
        if (items != null) {
            for (ResumeMenuType item : Arrays.asList(items)) {
                if (item != null && item.getMenuId() == menuId) {
                    result.add(new BaseMenuType(item.getNo(), item.getDes()));
                }
            }
        }
        return result;
    }
}
