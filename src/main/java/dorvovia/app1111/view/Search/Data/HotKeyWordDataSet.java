/*
 * Applies one key/value search parameter to a SearchData. The key picks a field. The
 * comma-separated value is turned into option objects through lookups on the ChangeType singleton,
 * and the result is stored only when the lookup returns a non-empty list. Callers use setValue,
 * which forwards to checkParams. Each call handles one pair, so a full query is built by calling
 * it once per parameter on the same SearchData. Some keys write top-level fields, others the
 * advanced job data or the advanced company data.
 */
package dorvovia.app1111.view.Search.Data;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.lorderel.api.data.JobData.SearchData;
import com.lorderel.api.data.JobPost.BaseMenuType;
import com.lorderel.api.data.JobPost.BaseOptionType;

import dorvovia.app1111.ChangeType;

import java.net.URLDecoder;
import java.util.ArrayList;

public class HotKeyWordDataSet {

    /**
     * Holds the whole key-to-field mapping. An empty or null key returns at once and leaves data
     * unchanged. Any exception inside the switch is caught and printed, such as a null value
     * reaching split, a non-numeric type or a bad percent escape in keyword. The call therefore
     * never throws, and fields set before the failure stay as they are.
     */
    private static void checkParams(Context context, SearchData data, SearchData.Group group, String key, String value) {

        if (TextUtils.isEmpty(key)) {
            return;
        }

        context.getSharedPreferences("LoginList", Context.MODE_PRIVATE);

        try {
            // Matching uses the lower-cased key, so 'District' and 'DISTRICT' both reach the
            // district case. Keys with no case are ignored.
            switch (key.toLowerCase()) {
                case "district": {
                    // A value such as '100,200' becomes two codes. An empty or null lookup result
                    // leaves the existing area list untouched rather than clearing it.
                    String[] districts = value.split(",");
                    ArrayList<BaseOptionType> baseOptionTypes = ChangeType.getInstance(context).getCityListForCode(districts);
                    if (baseOptionTypes != null && !baseOptionTypes.isEmpty()) {
                        data.setAreaList(baseOptionTypes);
                    }
                    break;
                }
                case "jobcategory": {
                    String[] jobcategorys = value.split(",");
                    ArrayList<BaseOptionType> baseOptionTypes = ChangeType.getInstance(context).getDutyListForCode(1, jobcategorys);
                    if (baseOptionTypes != null && !baseOptionTypes.isEmpty()) {
                        data.setDutyList(baseOptionTypes);
                    }
                    break;
                }
                case "trade": {
                    String[] trade = value.split(",");
                    ArrayList<BaseOptionType> baseOptionTypes = ChangeType.getInstance(context).getTradeListForCode(trade);
                    if (baseOptionTypes != null && !baseOptionTypes.isEmpty()) {
                        // Trade options go to the advanced job data when the group is JOB. Any
                        // other group, including null, writes the top-level trade list.
                        if (group == SearchData.Group.JOB) {
                            data.getAdvancedData().setTradeList(baseOptionTypes);
                        } else {
                            data.setTradeList(baseOptionTypes);
                        }
                    }
                    break;
                }
                case "schoolno": {
                    // The school value is passed whole, not split, and only the first matching
                    // option is kept.
                    ArrayList<BaseOptionType> baseOptionTypes = ChangeType.getInstance(context).getSchoolListForCode(value);
                    if (baseOptionTypes != null && !baseOptionTypes.isEmpty()) {
                        data.setSchoolData(baseOptionTypes.get(0));
                    }
                    break;
                }
                case "vacation": {
                    String[] vacations = value.split(",");
                    // These lookups share one method and differ only in the fixed numeric code
                    // passed and the list they fill.
                    ArrayList<BaseMenuType> vacationTypeList = ChangeType.getInstance(context).getSearchConditionTypeListForCode(104, false, vacations);
                    if (vacationTypeList != null && !vacationTypeList.isEmpty()) {
                         data.getAdvancedData().setVacationTypeList(vacationTypeList);
                    }
                    break;
                }
                case "education": {
                    String[] educations = value.split(",");
                    ArrayList<BaseMenuType> educationList = ChangeType.getInstance(context).getSearchConditionTypeListForCode(105, false, educations);
                    if (educationList != null && !educationList.isEmpty()) {
                        data.getAdvancedData().setEducationTypeList(educationList);
                    }
                    break;
                }
                case "experience": {
                    String[] experiences = value.split(",");
                    ArrayList<BaseMenuType> experienceList = ChangeType.getInstance(context).getSearchConditionTypeListForCode(109, false, experiences);
                    if (experienceList != null && !experienceList.isEmpty()) {
                        data.getAdvancedData().setExperienceTypeList(experienceList);
                    }
                    break;
                }
                case "worktime": {
                    String[] worktime = value.split(",");
                    ArrayList<BaseMenuType> worktimeList = ChangeType.getInstance(context).getSearchConditionTypeListForCode(103, false, worktime);
                    if (worktimeList != null && !worktimeList.isEmpty()) {
                        data.getAdvancedData().setWorkTimeTypeList(worktimeList);
                    }
                    break;
                }
                // Three key spellings share this branch, so salary0 and salary1 write the same
                // single salary field and the later call wins.
                case "salary":
                case "salary0":
                case "salary1": {
                    // Asterisks are removed and the value is not split, so '5*' is looked up as
                    // '5'. Only the first result is checked, and it is stored only when its number
                    // exceeds 100; otherwise the salary stays as before.
                    String salary = value.replace("*", "");
                    ArrayList<BaseMenuType> salaryList = ChangeType.getInstance(context).getSearchConditionTypeListForCode(108, false, salary);
                    if (salaryList != null && !salaryList.isEmpty()) {
                        BaseMenuType item = salaryList.get(0);
                        if (item.getNo() > 100) {
                            data.getAdvancedData().setSalaryData(item);
                        }
                    }
                    break;
                }
                case "staff": {
                    String[] staffs = value.split(",");
                    ArrayList<BaseMenuType> staffList = ChangeType.getInstance(context).getSearchConditionTypeListForCode(113, false, staffs);
                    if (staffList != null && !staffList.isEmpty()) {
                        // Staff, capital and benefit lists go to the advanced company data, unlike
                        // the job-side lists above.
                        data.getAdvanceCompanyData().setStaffTypeList(staffList);
                    }
                    break;
                }
                case "capital": {
                    String[] capitals = value.split(",");
                    ArrayList<BaseMenuType> capitalList = ChangeType.getInstance(context).getSearchConditionTypeListForCode(112, false, capitals);
                    if (capitalList != null && !capitalList.isEmpty()) {
                        data.getAdvanceCompanyData().setCapitalTypeList(capitalList);
                    }
                    break;
                }
                case "benefit": {
                    String[] benefits = value.split(",");
                    ArrayList<BaseMenuType> benefitList = ChangeType.getInstance(context).getBenefitListForCode(benefits);
                    if (benefitList != null && !benefitList.isEmpty()) {
                        data.getAdvanceCompanyData().setBenefitTypeList(benefitList);
                    }
                    break;
                }
                case "lang": {
                    String[] langs = value.split(",");
                    ArrayList<BaseMenuType> langList = ChangeType.getInstance(context).getSearchConditionTypeListForCode(110, false, langs);
                    if (langList != null && !langList.isEmpty()) {
                        data.getAdvancedData().setLangList(langList);
                    }
                    break;
                }
                case "character": {
                    String[] characters = value.split(",");
                    ArrayList<BaseMenuType> characterList = ChangeType.getInstance(context).getSearchConditionTypeListForCode(111, false, characters);
                    if (characterList != null && !characterList.isEmpty()) {
                        data.getAdvancedData().setCharacterList(characterList);
                    }
                    break;
                }
                case "type": {
                    // Integer.valueOf throws for text like 'abc'. The catch below handles it, so
                    // the type stays unchanged.
                    data.setType(Integer.valueOf(value));
                    break;
                }
                case "keyword": {
                    // The keyword arrives URL-encoded; decoding turns 'a%20b' or 'a+b' into 'a b'.
                    data.setKeyword(URLDecoder.decode(value, "UTF-8"));
                    break;
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Public entry point. data must not be null, since the branches write into it without
     * checking.
     */
    public static void setValue(Context context, @NonNull SearchData data, SearchData.Group group, String key, String value) {
        checkParams(context, data, group, key, value);
    }

}
