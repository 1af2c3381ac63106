/*
 * Turns a downloaded bundle of resume menu options into per-category lists and stores each list as
 * a JSON string through DataManager. saveResumeUseData goes through categories 0 to 32 in order.
 * For each one it passes the index and the raw array to ChangeType's insertResumeMenuTypeList,
 * then hands the result to save, which appends the same index to a shared key prefix. The
 * corporate salary-type array skips the ChangeType step and goes under a fixed key of its own.
 * Because each stored key is the prefix plus the index, renumbering a line changes which stored
 * entry that category overwrites.
 */
package dorvovia.app1111.view.newResume.data;

import android.content.Context;

import com.lorderel.CustomLib.framework.DataManager;
import com.lorderel.api.data.JobData.AllResumeMenuTypeData;
import com.google.gson.Gson;

import dorvovia.app1111.ChangeType;
import dorvovia.app1111.Type.ResumeMenuType;
import dorvovia.app1111.Utils.SharedPreferencesKey;

import java.util.ArrayList;

/**
 * Static helpers only, with no fields; each call builds a fresh Gson instance for serialization.
 */
public class ResumeUtils {
    /**
     * Serializes the list with Gson and stores it under ANALYSIS_AND_SAVE_TO_DB with the id
     * appended by string concatenation, so id 7 writes to the prefix followed by "7". The last
     * setData argument is true here, while the salary-type entry below passes false.
     */
    private static void save(int id, ArrayList<ResumeMenuType> resumeMenuTypeList, Context context) {
        String json = new Gson().toJson(resumeMenuTypeList);
        DataManager.getInstance(context).setData(SharedPreferencesKey.ANALYSIS_AND_SAVE_TO_DB + id, json, true);
    }

    /**
     * Each line uses its index twice: as the category argument to insertResumeMenuTypeList and as
     * the key suffix in save, so the two numbers must stay equal when a category is added or
     * moved. The writes run one after another, so an exception partway through leaves the earlier
     * categories already stored and the later ones untouched.
     */
    public static void saveResumeUseData(Context context, AllResumeMenuTypeData result) {
        save(0, ChangeType.getInstance(context).insertResumeMenuTypeList(0, result.getArrMarriage()), context);
        save(1, ChangeType.getInstance(context).insertResumeMenuTypeList(1, result.getArrMilitary()), context);
        save(2, ChangeType.getInstance(context).insertResumeMenuTypeList(2, result.getParrMyBlood()), context);
        save(3, ChangeType.getInstance(context).insertResumeMenuTypeList(3, result.getArrCharacter()), context);
        save(4, ChangeType.getInstance(context).insertResumeMenuTypeList(4, result.getArrDisabledType()), context);
        save(5, ChangeType.getInstance(context).insertResumeMenuTypeList(5, result.getArrDisabledAids()), context);
        save(6, ChangeType.getInstance(context).insertResumeMenuTypeList(6, result.getArrAborigine()), context);
        save(7, ChangeType.getInstance(context).insertResumeMenuTypeList(7, result.getArrCarLisence()), context);
        save(8, ChangeType.getInstance(context).insertResumeMenuTypeList(8, result.getArrCar()), context);
        save(9, ChangeType.getInstance(context).insertResumeMenuTypeList(9, result.getArrRole()), context);
        save(10, ChangeType.getInstance(context).insertResumeMenuTypeList(10, result.getArrSalaryType()), context);
        save(11, ChangeType.getInstance(context).insertResumeMenuTypeList(11, result.getArrWorktime()), context);
        save(12, ChangeType.getInstance(context).insertResumeMenuTypeList(12, result.getArrVacation()), context);
        save(13, ChangeType.getInstance(context).insertResumeMenuTypeList(13, result.getArrEducation()), context);
        save(14, ChangeType.getInstance(context).insertResumeMenuTypeList(14, result.getArrEducationUp()), context);
        save(15, ChangeType.getInstance(context).insertResumeMenuTypeList(15, result.getArrEducationSystem()), context);
        save(16, ChangeType.getInstance(context).insertResumeMenuTypeList(16, result.getArrEducationDistrict()), context);
        save(17, ChangeType.getInstance(context).insertResumeMenuTypeList(17, result.getArrMnd()), context);
        save(18, ChangeType.getInstance(context).insertResumeMenuTypeList(18, result.getArrExperience()), context);
        save(19, ChangeType.getInstance(context).insertResumeMenuTypeList(19, result.getArrCorp_role()), context);
        save(20, ChangeType.getInstance(context).insertResumeMenuTypeList(20, result.getArrCorp_scale()), context);
        save(21, ChangeType.getInstance(context).insertResumeMenuTypeList(21, result.getArrCorp_staff()), context);
        save(22, ChangeType.getInstance(context).insertResumeMenuTypeList(22, result.getArrLang()), context);
        save(23, ChangeType.getInstance(context).insertResumeMenuTypeList(23, result.getArrLangLevel()), context);
        save(24, ChangeType.getInstance(context).insertResumeMenuTypeList(24, result.getArrDialect()), context);
        save(25, ChangeType.getInstance(context).insertResumeMenuTypeList(25, result.getArrDialectLevel()), context);
        save(26, ChangeType.getInstance(context).insertResumeMenuTypeList(26, result.getArrKeyinC()), context);
        save(27, ChangeType.getInstance(context).insertResumeMenuTypeList(27, result.getArrKeyinE()), context);
        save(28, ChangeType.getInstance(context).insertResumeMenuTypeList(28, result.getArrKeyMethod()), context);
        save(29, ChangeType.getInstance(context).insertResumeMenuTypeList(29, result.getArrHireToOnboard()), context);
        save(30, ChangeType.getInstance(context).insertResumeMenuTypeList(30, result.getArrPractice()), context);
        save(31, ChangeType.getInstance(context).insertResumeMenuTypeList(31, result.getArrSalaryHour()), context);
        save(32, ChangeType.getInstance(context).insertResumeMenuTypeList(32, result.getArrSalaryMonth()), context);
        // Copies the corporate salary-type array into a raw list and serializes it unchanged;
        // ArrayList.addAll throws NullPointerException if the getter returns null.
        ArrayList salaryTypeMenuTypes = new ArrayList<>();
        salaryTypeMenuTypes.addAll(result.getArrCorpSalaryType());
        String json = new Gson().toJson(salaryTypeMenuTypes);
        // Uses the fixed key RESUME_SALARY_TYPE instead of an indexed key, and passes false as the
        // last setData argument.
        DataManager.getInstance(context).setData(SharedPreferencesKey.RESUME_SALARY_TYPE, json, false);
    }
}
