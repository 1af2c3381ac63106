/*
 * Screen for editing the extra conditions of a custom job match. onCreateView parses the condition
 * catalogue from a raw JSON resource into allMatchConditionTypeData. It adopts the match stored in
 * DataManager as customMatchData and fills one label per condition. Each row opens a text dialog,
 * a checkbox bottom sheet or a search screen. Confirming writes the choice into searchData, which
 * is republished under key, often also into customMatchData, and then re-evaluates the save
 * button. Salary is chosen as a chain of sheets: type, then minimum, then maximum, then a
 * negotiable filter for some types. Saving stores customMatchData under MATCH_DATA and, when a
 * match GUID exists, sends an edit or add request whose reply onResult handles.
 */
package dorvovia.app1111.view.Match;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorderel.CustomLib.framework.DataManager;
import com.lorderel.CustomLib.view.CustomBottomSheet.CustomBottomSheet;
import com.lorderel.CustomLib.view.CustomDialog.CustomAlertDialogNew;
import com.lorderel.CustomLib.view.CustomDialog.CustomAlertDialogNoCount;
import com.lorderel.CustomLib.view.CustomDialog.CustomDialogCallBack;
import com.lorderel.api.ApiManager;
import com.lorderel.api.data.ApiAction;
import com.lorderel.api.data.JobData.AllMatchConditionTypeData;
import com.lorderel.api.data.JobData.CustomMatchData;
import com.lorderel.api.data.JobData.FeedbackResultData;
import com.lorderel.api.data.JobData.SalaryTypeData;
import com.lorderel.api.data.JobData.SearchData;
import com.lorderel.api.data.JobPost.AdvancedCompanyType;
import com.lorderel.api.data.JobPost.AdvancedType;
import com.lorderel.api.data.JobPost.BaseMenuType;
import com.lorderel.api.data.JobPost.BaseOptionType;
import com.lorderel.function.connect.ResultHttpData;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import dorvovia.app1111.InterViewCallback.SearchCallback;
import dorvovia.app1111.R;
import dorvovia.app1111.Utils.DataManagerKey;
import dorvovia.app1111.Utils.JsonParserUtils;
import dorvovia.app1111.Utils.SharedPreferencesKey;
import dorvovia.app1111.view.CustomView.BottomSheetSalaryLayoutNew;
import dorvovia.app1111.view.JobDetail.DetailAdapter.BottomSheetCheckBoxAdapter;
import dorvovia.app1111.view.Search.Salary.BottomSheetSalaryLayout;

import java.lang.reflect.Type;
import java.util.ArrayList;

/**
 * State shared with the base class (allMatchConditionTypeData, allSearchConditionTypeData,
 * searchData, customMatchData, customBottomSheet, bottomSheetCheckBoxAdapter) is assigned here but
 * declared higher in the hierarchy, so the pickers and the salary chain all read and write the
 * same instances.
 */
public class MatchConditionMoreFragment extends MatchBaseFragment {


    /**
     * Labels are written once by setRecordData and then one at a time by the picker that owns each
     * row. tvAvoidcorp and tvAvoiddrive are bound to the exclude_company_count and
     * exclude_industry_count views.
     */
    private TextView tvCompSkill, tvCertify, containText, noContainText, saveBtn, tvEducationText, tvWorkTime, tvHoliday, tvWorkTreatment, tvWorkExperience, tvMajor, tvLanguage, tvManagement, tvWorkWelfare, tvSpecial, tvAvoidcorp, tvAvoiddrive;
    /**
     * Holds only the eight base fields (city, trade, duty, name, role and their names) copied from
     * the adopted match. clear_btn copies them back into a fresh customMatchData, so clearing
     * drops the extra conditions but keeps the match's identity.
     */
    private CustomMatchData baseMatchData;
    /**
     * isContain tells the shared containCallback which keyword field the dialog edits: true for
     * included words, false for excluded ones. isEdit stays false unless MATCH_CONDITION_IS_EDIT
     * holds a value, and it decides between the edit and add requests on save.
     */
    private boolean isContain = false, isFirstClick = true, isEdit;
    private CustomAlertDialogNew customAlertDialogNew;
    private CustomAlertDialogNoCount customAlertDialogNoCount;
    /**
     * DataManager key under which searchData is published again after every confirmed selection,
     * so other code that reads that key sees the current picks.
     */
    private String key = DataManagerKey.SEARCH_DATA_MATCH;
    private BottomSheetSalaryLayout bottomSheetSalaryLayout;
    private DataManager dataManager;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fetched once here. onCreateView relies on it, which works because the fragment lifecycle
        // always runs onCreate first.
        dataManager = DataManager.getInstance(getBaseActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // findViewById runs on the view returned by setCleanMenu, not on the raw inflated layout,
        // and that same view is what onCreateView returns.
        View convertView = setCleanMenu(inflater.inflate(R.layout.match_condition_more_fragment, container, false), container, inflater);
        setTitle(getBaseActivity().getResources().getString(R.string.more_pair_condition));
        TextView tvCleanData = convertView.findViewById(R.id.clear_btn);
        RelativeLayout workKeywordLayout = convertView.findViewById(R.id.work_keyword_layout);
        containText = convertView.findViewById(R.id.work_keyword_text);
        RelativeLayout workNoKeywordLayout = convertView.findViewById(R.id.work_not_keyword_layout);
        noContainText = convertView.findViewById(R.id.work_exclude_keyword_text);
        RelativeLayout workTimeLayout = convertView.findViewById(R.id.work_time_layout);
        tvWorkTime = convertView.findViewById(R.id.work_time_text);
        RelativeLayout holidaySystemLayout = convertView.findViewById(R.id.holiday_system_layout);
        tvHoliday = convertView.findViewById(R.id.holiday_system_text);
        RelativeLayout workTreatmentLayout = convertView.findViewById(R.id.work_treatment_layout);
        tvWorkTreatment = convertView.findViewById(R.id.work_treatment_text);
        RelativeLayout workExperienceLayout = convertView.findViewById(R.id.work_experience_layout);
        tvWorkExperience = convertView.findViewById(R.id.work_experience_text);
        RelativeLayout educationLayout = convertView.findViewById(R.id.education_layout);
        tvEducationText = convertView.findViewById(R.id.education_text);
        RelativeLayout departmentLayout = convertView.findViewById(R.id.department_layout);
        tvMajor = convertView.findViewById(R.id.department_text);
        RelativeLayout compSkillLayout = convertView.findViewById(R.id.comp_skill_layout);
        tvCompSkill = convertView.findViewById(R.id.comp_skill_text);
        RelativeLayout professionCertifyLayout = convertView.findViewById(R.id.profession_certify_layout);
        tvCertify = convertView.findViewById(R.id.profession_certify_text);
        RelativeLayout foreignLanguageLayout = convertView.findViewById(R.id.foreign_language_layout);
        tvLanguage = convertView.findViewById(R.id.foreign_language_text);
        RelativeLayout managementLayout = convertView.findViewById(R.id.management_layout);
        tvManagement = convertView.findViewById(R.id.management_text);
        RelativeLayout workWelfareLayout = convertView.findViewById(R.id.work_welfare_layout);
        tvWorkWelfare = convertView.findViewById(R.id.work_welfare_text);
        RelativeLayout specialConditionLayout = convertView.findViewById(R.id.special_condition_layout);
        tvSpecial = convertView.findViewById(R.id.special_condition_text);
        RelativeLayout excludeCompanyLayout = convertView.findViewById(R.id.exclude_company_layout);
        tvAvoidcorp = convertView.findViewById(R.id.exclude_company_count);
        RelativeLayout excludeCarLayout = convertView.findViewById(R.id.exclude_car_layout);
        tvAvoiddrive = convertView.findViewById(R.id.exclude_industry_count);
        saveBtn = convertView.findViewById(R.id.save_button);
        // One shared listener serves every row plus the clear and save buttons, and it branches on
        // the clicked view's id.
        tvCleanData.setOnClickListener(mOnclickListener);
        workKeywordLayout.setOnClickListener(mOnclickListener);
        workNoKeywordLayout.setOnClickListener(mOnclickListener);
        workTimeLayout.setOnClickListener(mOnclickListener);
        holidaySystemLayout.setOnClickListener(mOnclickListener);
        workTreatmentLayout.setOnClickListener(mOnclickListener);
        workExperienceLayout.setOnClickListener(mOnclickListener);
        educationLayout.setOnClickListener(mOnclickListener);
        departmentLayout.setOnClickListener(mOnclickListener);
        compSkillLayout.setOnClickListener(mOnclickListener);
        professionCertifyLayout.setOnClickListener(mOnclickListener);
        foreignLanguageLayout.setOnClickListener(mOnclickListener);
        managementLayout.setOnClickListener(mOnclickListener);
        workWelfareLayout.setOnClickListener(mOnclickListener);
        specialConditionLayout.setOnClickListener(mOnclickListener);
        excludeCompanyLayout.setOnClickListener(mOnclickListener);
        excludeCarLayout.setOnClickListener(mOnclickListener);
        saveBtn.setOnClickListener(mOnclickListener);

        // The catalogue parse is synchronous, so the progress view only covers the time spent
        // reading and parsing the raw resource.
        showProgressView(true);
        String data = JsonParserUtils.get(getBaseActivity(), R.raw.matchconditiontype);
        Gson gson = new Gson();
        Type allMatchConditionTypeType = new TypeToken<AllMatchConditionTypeData>() {
        }.getType();
        // Starting from an empty instance means allMatchConditionTypeData is non-null even when
        // the JSON parses to null. The pickers still check each catalogue list for null before
        // use.
        allMatchConditionTypeData = new AllMatchConditionTypeData();
        if (gson.fromJson(data, allMatchConditionTypeType) != null)
            allMatchConditionTypeData = gson.fromJson(data, allMatchConditionTypeType);
        dismissProgressView();

        // When a match was handed over under MATCH_DATA, it becomes customMatchData and a fresh
        // searchData is created. getMatchDataSuccessNew then runs before setRecordData, and
        // setRecordData reads searchData and customMatchData to fill the labels. In the else
        // branch searchData is left as it was.
        if (dataManager.getData(DataManagerKey.MATCH_DATA) != null) {
            customMatchData = (CustomMatchData) dataManager.getData(DataManagerKey.MATCH_DATA);
            searchData = new SearchData();
            baseMatchData = new CustomMatchData();
            // Snapshot of the base fields only. If no match was handed over, baseMatchData stays
            // empty, and clear_btn then resets every field.
            saveDataAFromB(baseMatchData, customMatchData);
            getMatchDataSuccessNew(customMatchData);
            setRecordData();
        } else {
            customMatchData = new CustomMatchData();
            baseMatchData = new CustomMatchData();
        }
        // Serialised after the adoption above, so MATCH_DATA_STRING holds the match as it stood
        // when this screen opened.
        String matchString = gson.toJson(customMatchData);
        dataManager.setData(DataManagerKey.MATCH_DATA_STRING, matchString);
        //是否為編輯狀態
        if (dataManager.getData(DataManagerKey.MATCH_CONDITION_IS_EDIT) != null)
            isEdit = (boolean) dataManager.getData(DataManagerKey.MATCH_CONDITION_IS_EDIT);

        // Run after the labels are filled so the button's enabled state matches the loaded data.
        setSaveBtn();
        return convertView;
    }

    /**
     * Copies exactly eight base fields from the second argument into the first, and every other
     * field of the first is left unchanged. It is called with the stored match as source when the
     * screen opens, and with baseMatchData as source on clear.
     */
    private void saveDataAFromB(final CustomMatchData customMatchDataA, final CustomMatchData baseMatchDataB) {

        customMatchDataA.setCity(baseMatchDataB.getCity());
        customMatchDataA.setCityN(baseMatchDataB.getCityN());
        customMatchDataA.setTradeN(baseMatchDataB.getTradeN());
        customMatchDataA.setTrade(baseMatchDataB.getTrade());
        customMatchDataA.setDuty(baseMatchDataB.getDuty());
        customMatchDataA.setMatchName(baseMatchDataB.getMatchName());
        customMatchDataA.setRole(baseMatchDataB.getRole());
        customMatchDataA.setRoleN(baseMatchDataB.getRoleN());
    }

    /**
     * Fills each label from customMatchData. Nothing happens when allMatchConditionTypeData or
     * searchData is null, and any exception stops the remaining labels and is logged.
     */
    @SuppressLint("SetTextI18n")
    private void setRecordData() {

        // Labels come from customMatchData, while searchData only has to be non-null. A throw from
        // any setter leaves the remaining labels with their previous text.
        try {
            if (allMatchConditionTypeData != null) {
                if (searchData != null) {
                    ArrayList<BaseMenuType> roleList = new ArrayList<>();

                    if (searchData.getType() != 19) {
                        for (BaseMenuType roles : allMatchConditionTypeData.getArrRole()) {
                            if ((roles.getNo() & searchData.getType()) > 0)
                                roleList.add(roles);
                        }
                    } else {
                        roleList.add(new BaseMenuType(searchData.getType(), getBaseActivity().getString(R.string.all)));
                    }

                    // Most labels pass through getDesText. The keyword labels set later by
                    // containCallback show the raw dialog text instead.
                    containText.setText(getDesText(customMatchData.getKeyword()));
                    noContainText.setText(getDesText(customMatchData.getAvoidemp()));
                    tvWorkTime.setText(getDesText(customMatchData.getWorktimeN()));
                    tvHoliday.setText(getDesText(customMatchData.getVacationN()));

                    // The salary label is built by setSalary only when a salary type name is
                    // stored. Otherwise it shows the "no matter" text without touching
                    // searchData's salary range.
                    if (customMatchData.getSalaryTypeN() != null) {
                        setSalary();
                    } else {
                        tvWorkTreatment.setText(getString(R.string.job_no_matter));
                    }

                    tvWorkExperience.setText(getDesText(customMatchData.getExperienceN()));
                    tvEducationText.setText(getDesText(customMatchData.getEducationN()));
                    tvMajor.setText(getDesText(customMatchData.getMajorsN()));
                    tvCompSkill.setText(getDesText(customMatchData.getCompskillN()));
                    tvCertify.setText(getDesText(customMatchData.getCertificationN()));
                    tvLanguage.setText(getDesText(customMatchData.getLangN()));
                    tvManagement.setText(getDesText(customMatchData.getManagementN()));
                    tvWorkWelfare.setText(getDesText(customMatchData.getEfeatureN()));
                    tvSpecial.setText(getDesText(customMatchData.getSpecialN()));
                    tvAvoidcorp.setText(getDesText(customMatchData.getAvoidcorp()));
                    tvAvoiddrive.setText(getDesText(customMatchData.getCarN()));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onResult(ResultHttpData resultHttpData) {
        // Progress is dismissed for every reply. The switch is reached only for code 200 with a
        // non-null payload, so failures just drop the progress view.
        super.onResult(resultHttpData);
        dismissProgressView();
        if (resultHttpData.getRtnCode() == 200 && resultHttpData.getRtnData() != null) {
            int tag = resultHttpData.getTag();
            switch (tag) {
                // Edit and add replies share one handler because both return a FeedbackResultData
                // carrying a status, a message and a match GUID.
                case ApiAction.API_JOB_ACTION_EDIT_CUSTOM_MATCH:
                case ApiAction.API_JOB_ACTION_ADD_CUSTOM_MATCH:

                    if (resultHttpData.getRtnData() != null && resultHttpData.getRtnData() instanceof FeedbackResultData) {
                        FeedbackResultData feedbackResultData = (FeedbackResultData) resultHttpData.getRtnData();

                        // On success the GUID is stored and MATCH_CONDITION_IS_EDIT is set true.
                        // The next time this screen is built, isEdit reads true and save sends an
                        // edit for that GUID. On failure the server message is shown and the
                        // screen stays open.
                        if (feedbackResultData.getStatus()) {
                            dataManager.setData(DataManagerKey.MATCH_GUID, feedbackResultData.getMatchGuid());
                            dataManager.setData(DataManagerKey.MATCH_CONDITION_IS_EDIT, true);
                            gotoBack();
                        } else {
                            showBaseSnackBar(feedbackResultData.getMessage(), R.drawable.icon_view_22_warning);
                        }
                    }

                    break;
            }
        }

    }

    /**
     * Both lists are allocated for each click, so a picker starts from empty lists. The clear()
     * calls inside the cases have no earlier content to remove.
     */
    private View.OnClickListener mOnclickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            String message;
            ArrayList<BaseMenuType> allConditionList = new ArrayList<>();
            ArrayList<BaseMenuType> selectedDataList = new ArrayList<>();

            switch (v.getId()) {

                // Replaces both working objects, restores the base fields from baseMatchData, and
                // re-runs the same refresh sequence as onCreateView: getMatchDataSuccessNew, then
                // setRecordData, then setSaveBtn.
                case R.id.clear_btn:

                    searchData = new SearchData();
                    customMatchData = new CustomMatchData();

                    saveDataAFromB(customMatchData, baseMatchData);

                    getMatchDataSuccessNew(customMatchData);
                    setRecordData();
                    setSaveBtn();

                    break;

                case R.id.work_keyword_layout:
                    // Set before the dialog opens because containCallback reads it only when the
                    // dialog returns. Opening the other keyword row switches the target field.
                    isContain = true;
                    message = "";
                    if (customMatchData != null && customMatchData.getKeyword() != null)
                        message = customMatchData.getKeyword();

                    // The dialog is prefilled with the current keyword, or with an empty string
                    // when the match or its keyword is null.
                    customAlertDialogNew = showCustomDialog(getBaseActivity().getString(R.string.include), getBaseActivity().getString(R.string.include_msg), true, message, getString(R.string.tips_ok), containCallback, null, null);
                    customAlertDialogNew.setmEditTextHint(getBaseActivity().getString(R.string.include_hint));
                    break;

                case R.id.work_not_keyword_layout:
                    isContain = false;
                    message = "";
                    if (customMatchData != null && customMatchData.getAvoidemp() != null)
                        message = customMatchData.getAvoidemp();

                    customAlertDialogNew = showCustomDialog(getBaseActivity().getString(R.string.not_include), getBaseActivity().getString(R.string.include_msg), true, message, getString(R.string.tips_ok), containCallback, null, null);
                    customAlertDialogNew.setmEditTextHint(getBaseActivity().getString(R.string.include_hint));
                    break;

                // Pickers in this switch share one pattern. They preload the current selection
                // from searchData, build the sheet from the catalogue list, and take
                // getCustomBottomSheet, which returns the sheet just built. A confirm handler then
                // writes getDes() back, republishes searchData and dismisses the sheet.
                case R.id.work_time_layout:
                    if (allMatchConditionTypeData != null && allMatchConditionTypeData.getArrWorktime() != null) {
                        selectedDataList.clear();

                        if (searchData.getAdvancedData().getWorkTimeTypeList() != null)
                            selectedDataList.addAll(searchData.getAdvancedData().getWorkTimeTypeList());

                        allConditionList.clear();
                        allConditionList.addAll(allMatchConditionTypeData.getArrWorktime());
                        setCustomBottomSheet(allConditionList, selectedDataList, false, 1);
                        // Captured as final so the anonymous confirm handler can dismiss this
                        // exact sheet instance.
                        final CustomBottomSheet customBottomSheet = getCustomBottomSheet();
                        customBottomSheet.setBottomSheetTitle(getString(R.string.workinghours));
                        customBottomSheet.getCheckButton().setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                setTvDesList(tvWorkTime);
                                AdvancedType advancedType = searchData.getAdvancedData();
                                advancedType.setWorkTimeTypeList(getDes());
                                searchData.setAdvancedData(advancedType);
                                DataManager.getInstance(getBaseActivity()).setData(key, searchData);

                                // The work-time code comes from getWorkTimeCodeAdd and is parsed
                                // with Integer.valueOf, so it must be a plain integer string. A
                                // null or empty code stores 0, and a code of "6" stores 6.
                                int wt= 0;
                                if(advancedType.getWorkTimeCodeAdd() != null && !advancedType.getWorkTimeCodeAdd().isEmpty()){
                                    wt = Integer.valueOf(advancedType.getWorkTimeCodeAdd());
                                }
                                customMatchData.setWorktime(wt);
                                customMatchData.setWorktimeN(getDesText(getDes()));
                                setSaveBtn();
                                customBottomSheet.dismiss();
                            }
                        });
                        customBottomSheet.show();
                    }
                    break;

                // Unlike work time, this picker updates only searchData. customMatchData's
                // vacation fields are not written here.
                case R.id.holiday_system_layout:
                    if (allMatchConditionTypeData != null && allMatchConditionTypeData.getArrVacation() != null) {
                        selectedDataList.clear();
                        selectedDataList.addAll(searchData.getAdvancedData().getVacationTypeList());
                        allConditionList.clear();
                        allConditionList.addAll(allMatchConditionTypeData.getArrVacation());
                        setCustomBottomSheet(allConditionList, selectedDataList, false, 1);
                        final CustomBottomSheet customBottomSheet = getCustomBottomSheet();
                        customBottomSheet.setBottomSheetTitle(getString(R.string.holiday_system));
                        customBottomSheet.getCheckButton().setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                setTvDesList(tvHoliday);
                                AdvancedType advancedType = searchData.getAdvancedData();
                                advancedType.setVacationTypeList(getDes());
                                searchData.setAdvancedData(advancedType);
                                DataManager.getInstance(getBaseActivity()).setData(key, searchData);
                                setSaveBtn();
                                customBottomSheet.dismiss();
                            }
                        });
                        customBottomSheet.show();
                    }

                    break;

                case R.id.work_treatment_layout:
                    // Reset each time the salary row is opened, before the type sheet is built.
                    isFirstClick = true;

                    // The salary types come from allSearchConditionTypeData, not from the match
                    // catalogue. An entry numbered 0 with the "no matter" text is placed first. If
                    // that catalogue or its list is null, the sheet gets no entries at all.
                    ArrayList<SalaryTypeData> typeList = new ArrayList<>();
                    ArrayList<BaseMenuType> allSalaryList = new ArrayList<>();
                    ArrayList<BaseMenuType> selectSalaryList = new ArrayList<>();

                    if (allSearchConditionTypeData != null && allSearchConditionTypeData.getArrSalaryType() != null) {
                        typeList = new ArrayList<>(allSearchConditionTypeData.getArrSalaryType());
                        typeList.add(0, new SalaryTypeData(0, getBaseActivity().getString(R.string.job_no_matter)));
                    }

                    for (int i = 0; i < typeList.size(); i++) {
                        BaseMenuType baseMenuType = new BaseMenuType(typeList.get(i).getNo(), typeList.get(i).getDes());
                        allSalaryList.add(baseMenuType);

                        // An entry is preselected when its number equals the salary type stored in
                        // searchData, parsed as an integer. For example, a stored "8" preselects
                        // the entry numbered 8. An empty or null stored type preselects nothing.
                        if (searchData != null && searchData.getAdvancedData() != null && searchData.getAdvancedData().getSalaryType() != null && !searchData.getAdvancedData().getSalaryType().isEmpty()
                                && Integer.valueOf(searchData.getAdvancedData().getSalaryType()) == baseMenuType.getNo()) {
                            selectSalaryList.add(baseMenuType);
                        }
                    }

                    DataManager.getInstance(getBaseActivity()).setData(DataManagerKey.RESUME_SALARY_NEGOTIABLE, true);

                    // Confirm takes the first checked entry and stores its number as a string plus
                    // its name. Number 0 ends the chain at once through setSalary. Any other
                    // number moves on to the minimum step through setSalaryBottomSheet(0). With
                    // nothing checked, the sheet stays open.
                    setCustomBottomViewSheet(getString(R.string.salary_pay), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            if (bottomSheetCheckBoxAdapter.getDes() != null && bottomSheetCheckBoxAdapter.getDes().size() > 0) {
                                BaseMenuType baseMenuType = bottomSheetCheckBoxAdapter.getDes().get(0);

                                customMatchData.setSalaryType(String.valueOf(baseMenuType.getNo()));
                                customMatchData.setSalaryTypeN(baseMenuType.getDes());

                                if (baseMenuType.getNo() == 0) {
                                    customBottomSheet.dismiss();
                                    setSalary();
                                } else {
                                    setSalaryBottomSheet(0);
                                }
                            }
                        }
                    }, allSalaryList, selectSalaryList, true);

                    // A non-empty server tip wins. Otherwise the text is formatted from the min of
                    // the entries at index 2 (passed twice) and index 1, which requires at least
                    // three salary types. With no catalogue the description stays empty.
                    String description = "";
                    if (allSearchConditionTypeData != null && allSearchConditionTypeData.getSalaryTip() != null && !allSearchConditionTypeData.getSalaryTip().isEmpty()) {
                        description = allSearchConditionTypeData.getSalaryTip();
                    } else if (allSearchConditionTypeData != null) {
                        int max = allSearchConditionTypeData.getArrSalaryType().get(2).getMin();
                        int pre = allSearchConditionTypeData.getArrSalaryType().get(1).getMin();
                        description = String.format(getBaseActivity().getString(R.string.description), max, max, pre);
                    }

                    customBottomSheet.setSalaryTab(description);
                    customBottomSheet.getRightTextView().setVisibility(View.VISIBLE);

                    // When a non-zero type was already chosen and the sheet reports its first
                    // showing, confirm is pressed programmatically. The user lands directly on the
                    // minimum-salary step.
                    if (selectSalaryList.size() > 0 && selectSalaryList.get(0).getNo() != 0 && customBottomSheet.getIsFirst()) {
                        customBottomSheet.getCheckButton().callOnClick();
                    }
                    // Not cancelable, so the sheet closes only through the handlers in the salary
                    // chain, which call dismiss.
                    customBottomSheet.setCancelable(false);
                    customBottomSheet.show();
                    break;

                case R.id.work_experience_layout:
                    if (allMatchConditionTypeData != null && allMatchConditionTypeData.getArrExperience() != null) {
                        selectedDataList.clear();
                        selectedDataList.addAll(searchData.getAdvancedData().getExperienceTypeList());
                        allConditionList.clear();
                        // The loop adds the catalogue's own objects, so setDes renames them inside
                        // allMatchConditionTypeData. The "no matter" label therefore persists on
                        // later openings, where the equals test no longer matches.
                        for (int i = 0; i < allMatchConditionTypeData.getArrExperience().size(); i++) {
                            allConditionList.add(allMatchConditionTypeData.getArrExperience().get(i));
                            if(allConditionList.get(i)!= null && allConditionList.get(i).getDes().equals(getString(R.string.nolimit))){
                                allConditionList.get(i).setDes(getString(R.string.job_no_matter));
                            }
                        }

                        // Experience and education call setCustomBottomSheet with true as the
                        // third argument, where most of the other catalogue pickers pass false.
                        setCustomBottomSheet(allConditionList, selectedDataList, true, 1);
                        final CustomBottomSheet customBottomSheet = getCustomBottomSheet();
                        customBottomSheet.setBottomSheetTitle(getString(R.string.work_experience));
                        customBottomSheet.getCheckButton().setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                setTvDesList(tvWorkExperience);
                                AdvancedType advancedType = searchData.getAdvancedData();
                                advancedType.setExperienceTypeList(getDes());
                                searchData.setAdvancedData(advancedType);
                                // Both code and name are written into customMatchData. The name is
                                // rebuilt from the checked items with getDesText.
                                customMatchData.setExperience(advancedType.getExperienceCode());
                                customMatchData.setExperienceN(getDesText(getDes()));
                                DataManager.getInstance(getBaseActivity()).setData(key, searchData);
                                setSaveBtn();
                                customBottomSheet.dismiss();
                            }
                        });
                        customBottomSheet.show();
                    }

                    break;

                case R.id.education_layout:
                    if (allMatchConditionTypeData != null && allMatchConditionTypeData.getArrEducation() != null) {
                        selectedDataList.clear();
                        selectedDataList.addAll(searchData.getAdvancedData().getEducationTypeList());
                        allConditionList.clear();
                        for (int i = 0; i < allMatchConditionTypeData.getArrEducation().size(); i++) {
                            allConditionList.add(allMatchConditionTypeData.getArrEducation().get(i));
                            if(allConditionList.get(i)!= null && allConditionList.get(i).getDes().equals(getString(R.string.nolimit))){
                                allConditionList.get(i).setDes(getString(R.string.job_no_matter));
                            }
                        }
                        setCustomBottomSheet(allConditionList, selectedDataList, true, 1);
                        final CustomBottomSheet customBottomSheet = getCustomBottomSheet();
                        customBottomSheet.setBottomSheetTitle(getString(R.string.education));
                        customBottomSheet.getCheckButton().setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                setTvDesList(tvEducationText);
                                AdvancedType advancedType = searchData.getAdvancedData();
                                advancedType.setEducationTypeList(getDes());
                                searchData.setAdvancedData(advancedType);
                                customMatchData.setEducation(advancedType.getEducationCode());
                                // Unlike experience, the stored name comes from AdvancedType's own
                                // getEducationName and not from getDesText.
                                customMatchData.setEducationN(advancedType.getEducationName());

                                DataManager.getInstance(getBaseActivity()).setData(key, searchData);
                                setSaveBtn();
                                customBottomSheet.dismiss();
                            }
                        });
                        customBottomSheet.show();
                    }


                    break;

                case R.id.profession_certify_layout:

                    // The picked items come back through searchCallback with typePosition 13. That
                    // case rewrites the certification codes, names and label.
                    searchTypeAndTrade(SharedPreferencesKey.CERTIFY_LIST, searchData.getCertifyList(), searchCallback, 13, 5, false);

                    break;

                case R.id.foreign_language_layout:
                    if (allMatchConditionTypeData != null && allMatchConditionTypeData.getArrLang() != null) {
                        selectedDataList.clear();
                        selectedDataList.addAll(searchData.getAdvancedData().getLangList());
                        allConditionList.clear();
                        allConditionList.addAll(allMatchConditionTypeData.getArrLang());
                        // A "no matter" entry numbered 0 is inserted at the top of the list, ahead
                        // of the catalogue languages. Confirm updates only searchData.
                        allConditionList.add(0, new BaseMenuType(0, getString(R.string.job_no_matter)));

                        setCustomBottomSheet(allConditionList, selectedDataList, false, 1);
                        final CustomBottomSheet customBottomSheet = getCustomBottomSheet();
                        customBottomSheet.setBottomSheetTitle(getString(R.string.foreign_language));

                        customBottomSheet.getCheckButton().setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                setTvDesList(tvLanguage);
                                AdvancedType advancedType = searchData.getAdvancedData();
                                advancedType.setLangList(getDes());
                                searchData.setAdvancedData(advancedType);
                                DataManager.getInstance(getBaseActivity()).setData(key, searchData);
                                setSaveBtn();
                                customBottomSheet.dismiss();
                            }
                        });
                        customBottomSheet.show();
                    }

                    break;

                case R.id.department_layout:
                    // Results return through searchCallback as typePosition 11. Computer skills
                    // use 12 the same way.
                    searchTypeAndTrade(SharedPreferencesKey.MAJOR_LIST, searchData.getMajorList(), searchCallback, 11, 5);

                    break;

                case R.id.work_welfare_layout:
                    if (allMatchConditionTypeData != null && allMatchConditionTypeData.getArrFeature() != null) {
                        selectedDataList.clear();
                        selectedDataList.addAll(searchData.getAdvancedData().getFeatureList());
                        allConditionList.clear();
                        allConditionList.addAll(allMatchConditionTypeData.getArrFeature());
                        allConditionList.add(0, new BaseMenuType(0, getString(R.string.job_no_matter)));
                        setCustomBottomSheet(allConditionList, selectedDataList, false, 1);
                        final CustomBottomSheet customBottomSheet = getCustomBottomSheet();
                        customBottomSheet.setBottomSheetTitle(getString(R.string.work_welfare));

                        customBottomSheet.getCheckButton().setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                setTvDesList(tvWorkWelfare);

                                AdvancedType advancedType = searchData.getAdvancedData();
                                advancedType.setFeatureList(getDes());
                                searchData.setAdvancedData(advancedType);
                                // Stores the checked features as a code string from AdvancedType
                                // and a display name from getDesText, alongside the updated
                                // searchData list.
                                customMatchData.setEfeature(advancedType.getFeatureCodeListString());
                                customMatchData.setEfeatureN(getDesText(advancedType.getFeatureList()));
                                DataManager.getInstance(getBaseActivity()).setData(key, searchData);
                                setSaveBtn();
                                customBottomSheet.dismiss();
                            }
                        });
                        customBottomSheet.show();
                    }

                    break;

                case R.id.management_layout:
                    if (allMatchConditionTypeData != null && allMatchConditionTypeData.getArrStaff() != null) {
                        // The preselection comes from the company-side data
                        // (getAdvanceCompanyData), and confirm writes back there only.
                        // customMatchData is not changed by this picker.
                        selectedDataList.addAll(searchData.getAdvanceCompanyData().getStaffTypeList());
                        allConditionList.clear();
                        allConditionList.addAll(allMatchConditionTypeData.getArrStaff());
                        setCustomBottomSheet(allConditionList, selectedDataList, true, 1);
                        final CustomBottomSheet customBottomSheet = getCustomBottomSheet();
                        customBottomSheet.setBottomSheetTitle(getString(R.string.management));

                        customBottomSheet.getCheckButton().setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                setTvDesList(tvManagement);
                                AdvancedCompanyType advancedCompanyType = searchData.getAdvanceCompanyData();
                                advancedCompanyType.setStaffTypeList(getDes());
                                searchData.setAdvanceCompanyData(advancedCompanyType);
                                DataManager.getInstance(getBaseActivity()).setData(key, searchData);
                                setSaveBtn();
                                customBottomSheet.dismiss();
                            }
                        });
                        customBottomSheet.show();
                    }

                    break;

                case R.id.special_condition_layout:
                    if (allMatchConditionTypeData != null && allMatchConditionTypeData.getArrSpecial() != null) {
                        selectedDataList.clear();
                        selectedDataList.addAll(searchData.getAdvancedData().getArrSpecial());
                        allConditionList.clear();
                        allConditionList.addAll(allMatchConditionTypeData.getArrSpecial());
                        allConditionList.add(0, new BaseMenuType(0, getString(R.string.job_no_matter)));
                        setCustomBottomSheet(allConditionList, selectedDataList, false, 1);
                        final CustomBottomSheet customBottomSheet = getCustomBottomSheet();
                        customBottomSheet.setBottomSheetTitle(getString(R.string.special_setting));

                        customBottomSheet.getCheckButton().setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                setTvDesList(tvSpecial);
                                AdvancedType advancedType = searchData.getAdvancedData();
                                advancedType.setArrSpecial(getDes());
                                searchData.setAdvancedData(advancedType);

                                // Special conditions are stored like features: a code string from
                                // AdvancedType plus a joined display name.
                                customMatchData.setSpecial(advancedType.getSpecialCodeListString());
                                customMatchData.setSpecialN(getDesText(advancedType.getArrSpecial()));
                                DataManager.getInstance(getBaseActivity()).setData(key, searchData);
                                setSaveBtn();
                                customBottomSheet.dismiss();
                            }
                        });
                        customBottomSheet.show();
                    }

                    break;

                case R.id.comp_skill_layout:
                    searchTypeAndTrade(SharedPreferencesKey.COMPSKILL_List, searchData.getCompSkillList(), searchCallback, 12, 5);
                    break;

                case R.id.exclude_company_layout:
                    // The hint resource is passed through Html.fromHtml and toString, so any
                    // markup in it is rendered to plain text before the dialog shows it.
                    String hint = getBaseActivity().getString(R.string.keywords_divider);
                    String excludeCompanyString = "";

                    // The dialog is prefilled with the current excluded-company text, or with an
                    // empty string. Its result arrives in customDialogCallBack.
                    if(searchData.getExcludeCompanyString()!=null && !searchData.getExcludeCompanyString().isEmpty()){
                        excludeCompanyString = searchData.getExcludeCompanyString();
                    }
                    customAlertDialogNoCount = showCustomDialogCloseCount(getBaseActivity().getString(R.string.exclude_company), Html.fromHtml(hint).toString(), true, excludeCompanyString, getString(R.string.tips_ok), customDialogCallBack);
                    customAlertDialogNoCount.setmEditTextHint(getString(R.string.set_company_name));
                    break;

                case R.id.exclude_car_layout:

                    if (allMatchConditionTypeData != null && allMatchConditionTypeData.getArrCar() != null) {
                        selectedDataList.clear();
                        selectedDataList.addAll(searchData.getAdvancedData().getArrCar());
                        allConditionList.clear();
                        allConditionList.addAll(allMatchConditionTypeData.getArrCar());
                        allConditionList.add(0, new BaseMenuType(0, getString(R.string.job_no_matter)));
                        setCustomBottomSheet(allConditionList, selectedDataList, false, 1);
                        final CustomBottomSheet customBottomSheet = getCustomBottomSheet();
                        customBottomSheet.setBottomSheetTitle(getString(R.string.exclude_car));

                        customBottomSheet.getCheckButton().setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                setTvDesList(tvAvoiddrive);
                                AdvancedType advancedType = searchData.getAdvancedData();
                                advancedType.setArrCar(getDes());
                                searchData.setAdvancedData(advancedType);


                                // The car code string is parsed as an integer, with 0 for null or
                                // empty. For example, "4" stores 4. Integer.valueOf needs a plain
                                // integer string here.
                                int carString = 0;
                                if(searchData.getAdvancedData().getCarListString()!= null 
                                        && !searchData.getAdvancedData().getCarListString().isEmpty()){
                                    carString = Integer.valueOf(searchData.getAdvancedData().getCarListString());
                                }
                                customMatchData.setCar(carString);
                                customMatchData.setCarN(getDesText(getDes()));

                                DataManager.getInstance(getBaseActivity()).setData(key, searchData);
                                setSaveBtn();
                                customBottomSheet.dismiss();
                            }
                        });
                        customBottomSheet.show();
                    }

                    break;

                case R.id.save_button:

                    showProgressView(true);
                    // customMatchData is stored first, so the caller can read the edited match
                    // under MATCH_DATA whether or not a request follows.
                    dataManager.setData(DataManagerKey.MATCH_DATA, customMatchData);

                    // With no match GUID nothing is sent and the screen just goes back. With one,
                    // isEdit picks the edit request for that GUID or the add request under the
                    // match name. Both send getMatchData() and report to onResult.
                    if (dataManager.getData(DataManagerKey.MATCH_GUID) != null) {
                        String matchGUID = (String) dataManager.getData(DataManagerKey.MATCH_GUID);
                        if (isEdit) {
                            ApiManager.getInstance().editCustomMatch(ApiAction.API_JOB_ACTION_EDIT_CUSTOM_MATCH, getUserData().getUserID(), matchGUID, getMatchData(), MatchConditionMoreFragment.this);
                        } else {
                            ApiManager.getInstance().addCustomMatchRename(ApiAction.API_JOB_ACTION_ADD_CUSTOM_MATCH, getUserData().getUserID(), customMatchData.getMatchName(), getMatchData(), MatchConditionMoreFragment.this);
                        }
                    } else {
                        gotoBack();
                    }
                    break;
            }
        }
    };

    private String getSpecialWords() {
        StringBuilder specialTips = new StringBuilder();
        ArrayList<String> tipsList = new ArrayList<>();

        if (tipsList.size() == 0) {
            specialTips = new StringBuilder(getString(R.string.job_no_matter));
        } else {
            for (int i = 0; i < tipsList.size(); i++) {
                if (i != 0) {
                    specialTips.append(",");
                }
                specialTips.append(tipsList.get(i));
            }
        }
        return specialTips.toString();
    }

    /**
     * Returns the min of the salary type whose number equals customMatchData's type. It returns 0
     * when the type is null or empty or has no entry, and the last matching entry wins. Example:
     * type "2" with an entry numbered 2 whose min is 180 gives 180.
     */
    private int getMinSalary() {
        int min = 0;
        if (customMatchData.getSalaryType() != null && !customMatchData.getSalaryType().isEmpty()) {

            ArrayList<SalaryTypeData> arrSalaryType = allSearchConditionTypeData.getArrSalaryType();
            for (int i = 0; i < arrSalaryType.size(); i++) {
                if (Integer.valueOf(customMatchData.getSalaryType()) == arrSalaryType.get(i).getNo()) {
                    min = arrSalaryType.get(i).getMin();
                }
            }
        }

        return min;
    }

    /**
     * Shows an informational tip whose callbacks do nothing. The callers return right after it, so
     * the current salary step stays open for another entry.
     */
    private void salaryDialogListener(String msg) {
        showCustomDialog(getString(R.string.title_tip), msg, new CustomDialogCallBack() {
            @Override
            public void dataCallBack() {
            }

            @Override
            public void dataCallBack(String enterContent) {
            }
        }, true);
    }

    /**
     * True only when both the type number and the exact type name match one entry of the match
     * catalogue's salary list. A matching number with a different name counts as not listed.
     */
    private boolean checkSalary() {
        boolean isInList = false;
        for (int i = 0; i < allMatchConditionTypeData.getArrSalaryType().size(); i++) {
            SalaryTypeData mSalaryTypeData = allMatchConditionTypeData.getArrSalaryType().get(i);

            if (Integer.valueOf(customMatchData.getSalaryType()) == mSalaryTypeData.getNo() && customMatchData.getSalaryTypeN() != null && customMatchData.getSalaryTypeN().equals(mSalaryTypeData.getDes())) {
                isInList = true;
                break;
            }
        }

        return isInList;
    }

    @SuppressLint("SetTextI18n")
    private void setSalary() {
        // The stored range is copied into searchData's AdvancedType before any check. That is
        // where setSalaryBottomSheet later reads its prefill values.
        String minSalaryString = customMatchData.getSalary0();
        String maxSalaryString = customMatchData.getSalary1();

        AdvancedType advancedType = searchData.getAdvancedData();
        advancedType.setSalaryRangeStart(minSalaryString);
        advancedType.setSalaryRangeEnd(maxSalaryString);

        if (customMatchData.getSalaryType() != null && !customMatchData.getSalaryType().isEmpty()) {
            int salaryType = Integer.valueOf(customMatchData.getSalaryType());
            String alreadyText;
            String salary_range;
            String salaryText;

            // A type that is not in the catalogue is shown as "no matter". Otherwise the label
            // depends on the type. Types 1 and 8 show the type name, the range with spaced "~" and
            // the negotiable suffix. Types 2 and 4 show a fixed prefix and an unspaced range. Type
            // 16 shows only the negotiable text. Any other number leaves the label unchanged.
            if (!checkSalary()) {
                advancedType.setSalaryData(new BaseMenuType(0, getString(R.string.job_no_matter)));
                tvWorkTreatment.setText(getString(R.string.job_no_matter));
            } else {
                switch (salaryType) {
                    case 0:
                        advancedType.setSalaryData(new BaseMenuType(0, getString(R.string.job_no_matter)));
                        tvWorkTreatment.setText(getString(R.string.job_no_matter));
                        break;
                    case 1:
                        advancedType.setSalaryData(new BaseMenuType(1, getString(R.string.month_salary)));
                        salary_range = getSalaryString();
                        // Example: name "Monthly", salary0 "30000", salary1 "40000" and filter 0
                        // give "Monthly30000 ~ 40000," followed by the include-negotiable text.
                        salaryText = customMatchData.getSalaryTypeN() + customMatchData.getSalary0() + " ~ " + customMatchData.getSalary1() + salary_range;
                        tvWorkTreatment.setText(salaryText);
                        break;
                    case 2:
                        alreadyText = getBaseActivity().getString(R.string.day_salary);
                        advancedType.setSalaryData(new BaseMenuType(2, getString(R.string.day_salary)));
                        salaryText = alreadyText + minSalaryString + "~" + maxSalaryString;
                        tvWorkTreatment.setText(salaryText);
                        break;
                    case 4:
                        alreadyText = getString(R.string.hour_salary);
                        advancedType.setSalaryData(new BaseMenuType(4, getString(R.string.hour_salary)));
                        salaryText = alreadyText + minSalaryString + "~" + maxSalaryString;
                        tvWorkTreatment.setText(salaryText);
                        break;
                    case 8:
                        advancedType.setSalaryData(new BaseMenuType(8, getString(R.string.year_salary)));
                        salary_range = getSalaryString();
                        salaryText = customMatchData.getSalaryTypeN() + customMatchData.getSalary0() + " ~ " + customMatchData.getSalary1() + salary_range;
                        tvWorkTreatment.setText(salaryText);
                        break;
                    case 16:
                        advancedType.setSalaryData(new BaseMenuType(16, getString(R.string.salary_negotiable)));
                        tvWorkTreatment.setText(getString(R.string.salary_negotiable));
                        break;
                    default:
                        break;
                }
            }

            // searchData is republished only in this branch. The no-type branch below changes the
            // AdvancedType without publishing it again.
            DataManager.getInstance(getBaseActivity()).setData(key, searchData);
        } else {
            advancedType.setSalaryData(new BaseMenuType(0, getString(R.string.job_no_matter)));
            tvWorkTreatment.setText(getString(R.string.job_no_matter));
        }
    }

    /**
     * Maps salary_filter to a label suffix. 0 gives a comma plus the include-negotiable text, 1
     * gives a comma plus the exclude text, and any other value gives an empty string.
     */
    private String getSalaryString() {
        String salary_range;
        int salary_filter = customMatchData.getSalary_filter();
        switch (salary_filter) {
            case 0:
                salary_range = "," + getString(R.string.salary_negotiable_include);
                break;
            case 1:
                salary_range = "," + getString(R.string.salary_negotiable_exclude);
                break;
            default:
                salary_range = "";
                break;
        }

        return salary_range;
    }

    /**
     * Enables the button with white text and the search background when haveChange() reports an
     * edit. Otherwise it disables the button and greys it out. Every picker and callback calls it
     * after changing data.
     */
    private void setSaveBtn() {
        if (haveChange()) {
            saveBtn.setEnabled(true);
            saveBtn.setTextColor(getResources().getColor(R.color.white));
            saveBtn.setBackground(getResources().getDrawable(R.drawable.background_search_icon));
        } else {
            saveBtn.setEnabled(false);
            saveBtn.setTextColor(getResources().getColor(R.color.gray));
            saveBtn.setBackground(getResources().getDrawable(R.drawable.button_circle_gray));
        }
    }

    /**
     * One step of the salary chain on the shared customBottomSheet. Step 0 asks for the minimum,
     * step 1 for the maximum, and step 2 for the negotiable filter. Each step adds a view with a
     * label, a confirm handler, a summary of the previous answer and its content view, then
     * advances by calling itself with the next step.
     */
    private void setSalaryBottomSheet(final int salaryST) {
        customBottomSheet.getBook().setVisibility(View.GONE);
        customBottomSheet.setRightTextViewConfirm();
        customBottomSheet.setWrapHeight();

        // The input layout is built for the chosen salary type, so customMatchData's type must
        // already be a valid integer string when the chain starts.
        final BottomSheetSalaryLayoutNew bottomSheetSalaryLayoutNew = new BottomSheetSalaryLayoutNew(getBaseActivity(), Integer.valueOf(customMatchData.getSalaryType()));
        //最小薪資
        final int minS = getMinSalary();

        String btnString;
        String selectSalaryText;
        if (salaryST == 0) {
            btnString = getBaseActivity().getString(R.string.min_salary);
            selectSalaryText = customMatchData.getSalaryTypeN();

            bottomSheetSalaryLayoutNew.setSalaryHint(getBaseActivity().getString(R.string.please_enter_word));

        } else if (salaryST == 1) {
            btnString = getBaseActivity().getString(R.string.max_salary);
            selectSalaryText = String.valueOf(customMatchData.getSalary0());
        } else {
            btnString = getBaseActivity().getString(R.string.salary_negotiable);
            selectSalaryText = String.valueOf(customMatchData.getSalary1());
        }

        if (salaryST != 2) {
            customBottomSheet.addView(btnString, new View.OnClickListener() {
                @SuppressLint("SetTextI18n")
                @Override
                public void onClick(View v) {
                    String salaryString = bottomSheetSalaryLayoutNew.getSalary();
                    // Empty input or "0" only shows a prompt, and nothing is stored. A value below
                    // getMinSalary() shows the matching minimum message for types 4, 2, 1 and 8.
                    // Example: with a min of 200 for type 4, entering 150 is rejected and the step
                    // stays open.
                    if (salaryString == null || salaryString.isEmpty() || salaryString.equals("0")) {
                        showCustomDialog("", String.format(getBaseActivity().getString(R.string.write_your_hope_salary), customMatchData.getSalaryTypeN()), null);
                    } else if (Integer.valueOf(salaryString) < minS && Integer.valueOf(customMatchData.getSalaryType()) == 4) {
                        salaryDialogListener(String.format(getBaseActivity().getString(R.string.hour_salary_cant_below), minS));
                        return;
                    } else if (Integer.valueOf(salaryString) < minS && Integer.valueOf(customMatchData.getSalaryType()) == 2) {
                        salaryDialogListener(String.format(getBaseActivity().getString(R.string.hour_salary_cant_below), minS));
                        return;
                    } else if (Integer.valueOf(salaryString) < minS && Integer.valueOf(customMatchData.getSalaryType()) == 1) {
                        salaryDialogListener(String.format(getBaseActivity().getString(R.string.month_salary_cant_below), minS));
                        return;
                    } else if (Integer.valueOf(salaryString) < minS && Integer.valueOf(customMatchData.getSalaryType()) == 8) {
                        salaryDialogListener(String.format(getBaseActivity().getString(R.string.year_salary_cant_below), minS));
                        return;
                    } else {
                        // Step 0 stores the minimum and moves to step 1. Step 1 stores the maximum
                        // before checking it, so a rejected maximum stays in customMatchData until
                        // the user enters another. Example: min 40000 and max 30000 trigger the
                        // max-below-min message.
                        if (salaryST == 0) {
                            customMatchData.setSalary0(salaryString);
                            setSalaryBottomSheet(1);
                        } else if (salaryST == 1) {
                            customMatchData.setSalary1(salaryString);
                            int salary0 = Integer.valueOf(customMatchData.getSalary0());
                            int salary1 = Integer.valueOf(customMatchData.getSalary1());

                            // A maximum of 0 skips the comparison, so an open upper bound passes.
                            if (salary1 != 0 && salary1 < salary0) {
                                salaryDialogListener(getBaseActivity().getString(R.string.max_small_min));
                                return;
                            }

                            setSaveBtn();
                            // Types 1 and 8 continue to the negotiable-filter step. Other types
                            // finish here by rebuilding the label through setSalary and closing
                            // the sheet.
                            if (Integer.valueOf(customMatchData.getSalaryType()) == 1 || Integer.valueOf(customMatchData.getSalaryType()) == 8) {
                                setSalaryBottomSheet(2);
                                customBottomSheet.show();
                            } else {
                                setSalary();
                                customBottomSheet.dismiss();
                            }

                        }
                    }
                }
            }, selectSalaryText, bottomSheetSalaryLayoutNew, false);
        } else {


            //包括面議 不包括面議
            RecyclerView recyclerView = new RecyclerView(getBaseActivity());
            // Step 2 lists two options: include-negotiable numbered 0 and exclude-negotiable
            // numbered 16. The current choice is found by getFromSumList from the stored
            // salary_filter.
            recyclerView.setLayoutManager(new LinearLayoutManager(getBaseActivity()));

            ArrayList<BaseMenuType> allList = new ArrayList<>();
            BaseMenuType includeSalary;
            BaseMenuType notIncludeSalary;
            ArrayList<BaseMenuType> desList;

            includeSalary = new BaseMenuType(0, getString(R.string.salary_negotiable_include));
            notIncludeSalary = new BaseMenuType(16, getString(R.string.salary_negotiable_exclude));

            allList.add(includeSalary);
            allList.add(notIncludeSalary);

            desList = getFromSumList(customMatchData.getSalary_filter(), allList);

            final BottomSheetCheckBoxAdapter bottomSheetAdapter = new BottomSheetCheckBoxAdapter(getBaseActivity(), allList, desList, true, false, this);
            recyclerView.setAdapter(bottomSheetAdapter);

            customBottomSheet.addView(btnString, new View.OnClickListener() {
                @SuppressLint("SetTextI18n")
                @Override
                public void onClick(View v) {

                    // The first checked option's number becomes salary_filter. setSalary then
                    // redraws the label whether or not anything was checked, and the sheet closes.
                    if (bottomSheetAdapter.getDes().size() > 0) {
                        BaseMenuType baseMenuType = bottomSheetAdapter.getDes().get(0);

                        customMatchData.setSalary_filter(baseMenuType.getNo());

                        setSalary();
                    } else {
                        setSalary();
                    }
                    customBottomSheet.dismiss();
                }
            }, selectSalaryText, recyclerView, false);
        }


        // The prefill values come from the range that setSalary copied into AdvancedType. An empty
        // string counts as 0, and 0 skips the prefill.
        int minSalary = 0;
        int maxSalary = 0;
        if (!searchData.getAdvancedData().getSalaryRangeStart().isEmpty()) {
            minSalary = Integer.valueOf(searchData.getAdvancedData().getSalaryRangeStart());
        }
        if (!searchData.getAdvancedData().getSalaryRangeEnd().isEmpty()) {
            maxSalary = Integer.valueOf(searchData.getAdvancedData().getSalaryRangeEnd());
        }

        if (salaryST == 0) {
            if (minSalary > 0) {
                bottomSheetSalaryLayoutNew.setSalary(minSalary);
                bottomSheetSalaryLayoutNew.setSalaryText(minSalary);

                // On the sheet's first showing, a stored minimum triggers a programmatic click on
                // the right text view, which setRightTextViewConfirm set up above. Together with
                // the type-sheet auto-confirm, this walks the user forward to where the previous
                // entry ended.
                if (customBottomSheet.getIsFirst()) {
                    isFirstClick = true;
                    customBottomSheet.getRightTextView().callOnClick();
                }
            }
        } else {
            // Steps 1 and 2 both prefill the salary layout with the stored maximum. In step 2 that
            // layout is not the view added to the sheet.
            if (maxSalary > 0) {
                bottomSheetSalaryLayoutNew.setSalary(maxSalary);
                bottomSheetSalaryLayoutNew.setSalaryText(maxSalary);

            }
        }
    }

    /**
     * Callback for the excluded-company dialog. Its no-argument form clears the text, shows "no
     * matter" and hides the keyboard using the dialog's edit field. Its string form stores the
     * text and shows it, or "no matter" when empty. Both update only searchData.
     */
    private CustomDialogCallBack customDialogCallBack = new CustomDialogCallBack() {
        @Override
        public void dataCallBack() {
            searchData.setExcludeCompanyString("");
            tvAvoidcorp.setText(getString(R.string.job_no_matter));

            setSaveBtn();

            InputMethodManager imm = (InputMethodManager) getBaseActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(customAlertDialogNoCount.getEdit().getWindowToken(), 0); //強制隱藏鍵盤
        }

        @Override
        public void dataCallBack(String data) {

            searchData.setExcludeCompanyString(data);
            if(searchData.getExcludeCompanyString()!= null && !searchData.getExcludeCompanyString().isEmpty()){
                tvAvoidcorp.setText(searchData.getExcludeCompanyString());
            } else {
                tvAvoidcorp.setText(getString(R.string.job_no_matter));
            }

            setSaveBtn();
        }
    };

    /**
     * Writes the dialog result to the keyword or excluded-word field, as chosen by isContain when
     * the row was opened. The no-argument form empties that field and its label.
     */
    private CustomDialogCallBack containCallback = new CustomDialogCallBack() {
        @Override
        public void dataCallBack() {
            if (isContain) {
                customMatchData.setKeyword("");
                containText.setText("");
            } else {
                customMatchData.setAvoidemp("");
                noContainText.setText("");
            }

            setSaveBtn();
        }

        @Override
        public void dataCallBack(String data) {
            if (isContain) {
                customMatchData.setKeyword(data);
                containText.setText(data);
            } else {
                customMatchData.setAvoidemp(data);
                noContainText.setText(data);
            }
            setSaveBtn();
        }
    };

    /**
     * typePosition is the number passed to searchTypeAndTrade: 11 majors, 12 computer skills, 13
     * certifications. Codes are always rewritten. An empty list clears the display name.
     */
    private SearchCallback searchCallback = new SearchCallback() {
        @Override
        public void searchPosition(int typePosition, ArrayList<BaseOptionType> tradeList) {
            switch (typePosition) {
                case 11:

                    // Codes are always rewritten from the returned list, so an empty list also
                    // clears them.
                    customMatchData.setMajors(getCodeList(tradeList));
                    if (tradeList.size() != 0)
                        customMatchData.setMajorsN(getExcludeIndustryText(tradeList));
                    else
                        customMatchData.setMajorsN("");
                    searchData.setMajorList(tradeList);
                    // The label uses getWorkText, while the stored name uses
                    // getExcludeIndustryText, so the two strings can differ.
                    tvMajor.setText(getWorkText(tradeList));

                    break;

                case 12:

                    customMatchData.setCompskill(getCodeList(tradeList));
                    if (tradeList.size() != 0)
                        customMatchData.setCompskillN(getExcludeIndustryText(tradeList));
                    else
                        customMatchData.setCompskillN("");

                    searchData.setCompSkillList(tradeList);
                    tvCompSkill.setText(getWorkText(tradeList));

                    break;

                case 13:

                    customMatchData.setCertification(getCodeList(tradeList));
                    if (tradeList.size() != 0)
                        customMatchData.setCertificationN(getExcludeIndustryText(tradeList));
                    else
                        customMatchData.setCertificationN("");

                    searchData.setCertifyList(tradeList);
                    tvCertify.setText(getWorkText(tradeList));
                    break;

                default:
                    break;
            }

            // Runs for every typePosition, including ones the switch ignores, so searchData is
            // republished even when nothing changed.
            setSaveBtn();
            DataManager.getInstance(getBaseActivity()).setData(key, searchData);
        }
    };
}
