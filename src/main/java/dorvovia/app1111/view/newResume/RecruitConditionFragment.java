/*
 * Edits the job-conditions section of a resume: job nature and sub-type, duties, industry,
 * expected salary, work area, working hours, holidays, start date, dispatch consent, and the
 * wanted position's name and description. Two copies of the conditions are kept:
 * mJobConditionsData holds the values the screen reports and returns, and deJobConditionsData is a
 * working copy that multi-step pickers (job nature, salary, start date) fill before setTypeText or
 * setSalary copies the result across. Single-step pickers and the searchPosition callback write
 * into mJobConditionsData directly. Every accepted change goes through checkSave, which raises
 * canSave and notifies the ResumePersonalListener with page index 2. setData or a temporary entry
 * in DataManager must supply the data before onCreateView, because the views are only wired when
 * both copies exist.
 */
package dorvovia.app1111.view.newResume;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorderel.CustomLib.framework.DataManager;
import com.lorderel.CustomLib.view.CustomBottomSheet.CustomBottomSheet;
import com.lorderel.api.data.JobData.AllMatchConditionTypeData;
import com.lorderel.api.data.JobData.AllSearchConditionTypeData;
import com.lorderel.api.data.JobData.EducationData;
import com.lorderel.api.data.JobData.JobConditionsData;
import com.lorderel.api.data.JobData.SalaryTypeData;
import com.lorderel.api.data.JobData.SearchData;
import com.lorderel.api.data.JobPost.BaseMenuType;
import com.lorderel.api.data.JobPost.BaseOptionType;
import com.google.gson.Gson;

import dorvovia.app1111.InterViewCallback.ResumePersonalListener;
import dorvovia.app1111.InterViewCallback.SearchCallback;
import dorvovia.app1111.R;
import dorvovia.app1111.Utils.DataManagerKey;
import dorvovia.app1111.Utils.SharedPreferencesKey;
import dorvovia.app1111.Utils.Utils;
import dorvovia.app1111.view.CustomView.BottomSheetSalaryLayoutNew;
import dorvovia.app1111.view.CustomView.CustomDatePicker;
import dorvovia.app1111.view.CustomView.CustomResumeEditText;
import dorvovia.app1111.view.JobDetail.DetailAdapter.BottomSheetCheckBoxAdapter;
import dorvovia.app1111.view.Search.Area.SearchJobAreaFragment;
import dorvovia.app1111.view.newResume.data.CopyData;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

public class RecruitConditionFragment extends ResumeBaseFragment implements SearchCallback {
    /**
     * mJobConditionsData is the committed state that getmJobConditionsData returns;
     * deJobConditionsData is a scratch copy that bottom-sheet steps write into until a step
     * finishes and copies it back.
     */
    private JobConditionsData mJobConditionsData, deJobConditionsData;
    private View view;
    private RelativeLayout itemRecruitjobkind, itemWorkspace, itemWorktime, itemVacation;
    private TextView inputWorkkind, inputSalaryhope, inputWorkspace, inputWorktime,
            inputVacation, inputRecruitjobkind, inputIndustrykind, inputCanworkday, nameContextCount, positionContextCount;
    private CustomResumeEditText titleRecruitname, titleJobdescription;
    private BaseMenuType mCurrentGotoWorkDayType;
    private RadioButton rbAgree, rbUnAgree;
    private ResumePersonalListener resumePersonalListener;
    /**
     * conditionDataEdited is broadcast through sendSaveBroadcast whenever a list or search result
     * is applied; isPositionHasB mirrors the RESUME_HAS_POSITION_B flag and, when true, forces the
     * duty row empty and highlighted.
     */
    private boolean conditionDataEdited = false, isPositionHasB = false;
    /**
     * Formats today's date for the start-date picker in the same yyyy/MM/dd shape that
     * defSelectDay uses, so string comparisons against it stay meaningful.
     */
    private final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd", Locale.TAIWAN);
    /**
     * Sentinel expire value written when the first start-date option (number 0) is chosen;
     * setCurrentGotoWorkDayType and the date picker treat it as "no specific date".
     */
    private final String defSelectDay = "1911/01/01";
    private EducationData educationData;
    /**
     * isFirst blocks checkSave from the text watcher until setPost's deferred runnables run;
     * isJobChange, isSalaryChange and isLocationChange only feed sendFirebaseEvent; isFirstClick
     * suppresses the minimum-salary dialog during an automatic click; isHide and isNew come from
     * setData.
     */
    private boolean isFirst = true, titleRecruitnameChanged = false, isJobChange = false
            , isSalaryChange = false, isLocationChange = false, isFirstClick = false, isHide = false
            , isNew = false, canSave = false;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        view = inflater.inflate(R.layout.resume_recruitcondition_view, container, false);

        // Temporary conditions saved under a key built from the page index "2" and resumeGuid take
        // precedence over whatever setData supplied, and the working copy is rebuilt from them so
        // both copies start identical.
        if (DataManager.getInstance(getBaseActivity()).getData(DataManagerKey.NEW_RESUME_TEMPORARY + "2" + resumeGuid) != null) {
            mJobConditionsData = (JobConditionsData) DataManager.getInstance(getBaseActivity()).getData(DataManagerKey.NEW_RESUME_TEMPORARY + "2" + resumeGuid);
            deJobConditionsData = CopyData.getInstance().copyConditionsData(mJobConditionsData);
        }

        // Reset on every view creation so the deferred watcher setup in setPost runs again and the
        // initial setText calls cannot trigger checkSave.
        isFirst = true;
        // Without both copies the layout is returned unbound: no click listeners, watchers or
        // texts are set up.
        if (mJobConditionsData != null && deJobConditionsData != null) {
            recruitConditionViewSet();
            // A new resume is reported to the listener at once so the host can reflect page 2
            // immediately; resumePersonalListener must have been set through setData for this
            // call.
            if (isNew)
                resumePersonalListener.ResumePersonalListener(2);
            if (isHide)
                setNeedWriteHide();
        }
        return view;
    }

    /**
     * Hides the nine required-field markers and replaces the position-name title, which
     * recruitConditionViewSet built with the required-mark suffix, by the plain title; it must run
     * after recruitConditionViewSet because titleRecruitname is assigned there.
     */
    private void setNeedWriteHide() {
        TextView needWrite1 = view.findViewById(R.id.needwrite_1);
        TextView needWrite2 = view.findViewById(R.id.needwrite_2);
        TextView needWrite3 = view.findViewById(R.id.needwrite_3);
        TextView needWrite4 = view.findViewById(R.id.needwrite_4);
        TextView needWrite5 = view.findViewById(R.id.needwrite_5);
        TextView needWrite6 = view.findViewById(R.id.needwrite_6);
        TextView needWrite7 = view.findViewById(R.id.needwrite_7);
        TextView needWrite8 = view.findViewById(R.id.needwrite_8);
        TextView needWriteDispatch = view.findViewById(R.id.needwrite_dispatch);

        needWrite1.setVisibility(View.GONE);
        needWrite2.setVisibility(View.GONE);
        needWrite3.setVisibility(View.GONE);
        needWrite4.setVisibility(View.GONE);
        needWrite5.setVisibility(View.GONE);
        needWrite6.setVisibility(View.GONE);
        needWrite7.setVisibility(View.GONE);
        needWrite8.setVisibility(View.GONE);
        needWriteDispatch.setVisibility(View.GONE);
        titleRecruitname.setEditTitle(getBaseActivity().getString(R.string.recruitjobname));
    }

    /**
     * Binds every row of the layout to its picker, configures the two text inputs, then fills the
     * rows through getConditionsDataSuccessAndShow; it reads mJobConditionsData and
     * deJobConditionsData, so both must be non-null.
     */
    private void recruitConditionViewSet() {
        // The stored flag only overrides the default false when present; searchPosition checks the
        // same key again before updating the duty row's error state.
        if (dataManager.getData(DataManagerKey.RESUME_HAS_POSITION_B) != null) {
            isPositionHasB = (boolean) dataManager.getData(DataManagerKey.RESUME_HAS_POSITION_B);
        }
        isSetting = true;
        RelativeLayout itemWorkkind = view.findViewById(R.id.item_workkind);
        itemRecruitjobkind = view.findViewById(R.id.item_recruitjobkind);

        rbAgree = view.findViewById(R.id.rb_agree);
        rbUnAgree = view.findViewById(R.id.rb_unagree);
        rbAgree.setOnClickListener(onClickListener);
        rbUnAgree.setOnClickListener(onClickListener);
        LinearLayout itemSalaryhope = view.findViewById(R.id.item_salary);
        itemWorkspace = view.findViewById(R.id.item_workspace);
        RelativeLayout itemIndustrykind = view.findViewById(R.id.item_industrykind);
        itemWorktime = view.findViewById(R.id.item_worktime);
        itemVacation = view.findViewById(R.id.item_vacation);
        RelativeLayout itemCanworkday = view.findViewById(R.id.item_canworkday);
        inputWorkkind = view.findViewById(R.id.input_workkind);
        inputRecruitjobkind = view.findViewById(R.id.input_recruitjobkind);
        nameContextCount = view.findViewById(R.id.name_context_count);
        positionContextCount = view.findViewById(R.id.position_context_count);
        inputSalaryhope = view.findViewById(R.id.input_salaryhope);
        inputWorkspace = view.findViewById(R.id.input_workspace);
        inputWorktime = view.findViewById(R.id.input_worktime);
        inputVacation = view.findViewById(R.id.input_vacation);
        inputIndustrykind = view.findViewById(R.id.input_industrykind);
        inputCanworkday = view.findViewById(R.id.input_canworkday);
        titleRecruitname = view.findViewById(R.id.title_recruitname);
        // The position name requires at least 2 characters; that limit is enforced by
        // focusChangeListener and checkConditionDataCanSave, while 50 and 2000 are the counters'
        // maximum lengths.
        titleRecruitname.setEditTitleHtml(getBaseActivity().getString(R.string.recruitjobname) + getBaseActivity().getString(R.string.needwrite_color));
        titleRecruitname.setMaxCount(50);
        titleRecruitname.setEditHint(getBaseActivity().getString(R.string.want_recruit_position_name));
        titleRecruitname.setErrText(getBaseActivity().getString(R.string.position_cant_less_twe_chat));
        titleRecruitname.setOnFocusChangeListener(focusChangeListener);
        titleJobdescription = view.findViewById(R.id.title_jobdescription);
        titleJobdescription.setEditTitle(getBaseActivity().getString(R.string.resume_position_detail));
        titleJobdescription.setMaxCount(2000);
        titleJobdescription.setEditHint(getBaseActivity().getString(R.string.position_context));
        titleJobdescription.setOnFocusChangeListener(focusChangeListener);

        itemWorkkind.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The job-nature sheet is single choice; only the first list entry whose number
                // equals the current role is preselected.
                ArrayList<BaseMenuType> checkData = new ArrayList<>();

                for (int i = 0; i < mJobTypes.size(); i++) {
                    if (mJobTypes.get(i).getNo() == mJobConditionsData.getRole()) {
                        checkData.add(mJobTypes.get(i));
                        break;
                    }
                }
                setCustomBottomViewSheet(getString(R.string.job_nature), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The confirm step reads the adapter's selection; with nothing selected
                        // the sheet stays open and only checkSave runs.
                        if (bottomSheetCheckBoxAdapter.getDes() != null && bottomSheetCheckBoxAdapter.getDes().size() > 0) {
                            BaseMenuType baseMenuType = bottomSheetCheckBoxAdapter.getDes().get(0);
                            deJobConditionsData.setRole(baseMenuType.getNo());
                            deJobConditionsData.setRoleN(baseMenuType.getDes());
                            // Roles 2 and 4 continue to a work-type step (setjobType); other roles
                            // go to the internship step when checkInternship accepts the education
                            // data, otherwise the choice is applied at once.
                            if (deJobConditionsData.getRole() == 2 || deJobConditionsData.getRole() == 4) {
                                setjobType();
                            } else if (checkInternship(educationData))
                                setInternship();
                            else {
                                setTypeText();
                                customBottomSheet.dismiss();
                            }
                        }
                        checkSave();
                    }
                }, mJobTypes, checkData, true);
                // When a role is already set and the sheet reports getIsFirst, the confirm button
                // is clicked programmatically, so reopening the sheet jumps straight into the
                // follow-up step for the current role instead of the role list.
                customBottomSheet.setCountArray(checkData.size());
                if (checkData.size() > 0 && customBottomSheet.getIsFirst()) {
                    customBottomSheet.getCheckButton().callOnClick();
                }
                customBottomSheet.show();
            }
        });

        itemRecruitjobkind.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Proceeds only when Utils.canClickAgain returns true, so a repeated tap does not
                // open a second search page.
                if (Utils.canClickAgain()) {
                    isJobChange = true;
                    // Duty is a comma-separated list of numbers, e.g. "12,30"; each number is
                    // matched against mDutyTypes to preselect entries, and numbers with no match
                    // are dropped.
                    String[] dutys = mJobConditionsData.getDuty().split(",");
                    ArrayList<BaseOptionType> searchJobType = new ArrayList<>();
                    // splitting an empty string yields one empty element, so this check is what
                    // keeps an empty duty list from reaching Integer.valueOf.
                    if (!dutys[0].isEmpty()) {
                        for (int j = 0; j < dutys.length; j++) {
                            int dutyNo = Integer.valueOf(dutys[j]);
                            for (int i = 0; i < mDutyTypes.size(); i++) {
                                if (dutyNo == mDutyTypes.get(i).getNo()) {
                                    searchJobType.add(mDutyTypes.get(i));
                                    break;
                                }
                            }
                        }
                    }

                    int role = mJobConditionsData.getRole();
                    // The duty list is keyed by the current role ("WorkType_" plus role), which is
                    // why setTypeText clears the duties when the role changes; the result comes
                    // back through searchPosition with type 1.
                    searchTypeAndTrade("WorkType_" + role, searchJobType, RecruitConditionFragment.this, 1, 5, false, true);
                }
            }
        });

        itemIndustrykind.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Utils.canClickAgain()) {
                    // Same parse-and-match as the duty row, against mTradesTypes; results return
                    // through searchPosition with type 3.
                    String[] trades = mJobConditionsData.getTrade().split(",");
                    ArrayList<BaseOptionType> searchTrade = new ArrayList<>();
                    if (trades.length > 0 && !trades[0].isEmpty()) {
                        for (String trade : trades) {
                            int tradeNo = Integer.valueOf(trade);
                            for (int i = 0; i < mTradesTypes.size(); i++) {
                                if (tradeNo == mTradesTypes.get(i).getNo()) {
                                    searchTrade.add(mTradesTypes.get(i));
                                    break;
                                }
                            }
                        }
                    }
                    searchTypeAndTrade(SharedPreferencesKey.TRADE_LIST, searchTrade, RecruitConditionFragment.this, 3, 5, true, true);
                }
            }
        });

        itemSalaryhope.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // isSalaryChange is set as soon as the row is opened, whether or not a salary is
                // confirmed.
                isSalaryChange = true;
                ArrayList<BaseMenuType> baseMenuTypes = new ArrayList<>();
                ArrayList<SalaryTypeData> salaryTypeDataList = new ArrayList<>();
                ArrayList<BaseMenuType> checkData = new ArrayList<>();
                // The server's salary types are copied before the negotiable entry (number 16) is
                // inserted at the front, so the shared list in allSearchConditionTypeData is not
                // modified.
                if (allSearchConditionTypeData != null && allSearchConditionTypeData.getArrSalaryType() != null) {
                    salaryTypeDataList = new ArrayList<>(allSearchConditionTypeData.getArrSalaryType());
                    salaryTypeDataList.add(0, new SalaryTypeData(16, getBaseActivity().getString(R.string.salary_negotiable)));
                }
                for (int i = 0; i < salaryTypeDataList.size(); i++) {
                    BaseMenuType SalaryBset = new BaseMenuType(salaryTypeDataList.get(i).getNo(), salaryTypeDataList.get(i).getDes());
                    baseMenuTypes.add(SalaryBset);

                    // The current salary type is preselected by number; a stored type of 0 matches
                    // nothing.
                    if (mJobConditionsData.getSalaryType() == SalaryBset.getNo())
                        checkData.add(SalaryBset);
                }
                DataManager.getInstance(getBaseActivity()).setData(DataManagerKey.RESUME_SALARY_NEGOTIABLE, true);
                setCustomBottomViewSheet(getString(R.string.salary_pay), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Negotiable finishes in one step; any other type opens
                        // setSalaryBottomSheet(0) for the minimum amount, followed by the maximum.
                        if (bottomSheetCheckBoxAdapter.getDes() != null && bottomSheetCheckBoxAdapter.getDes().size() > 0) {
                            final BaseMenuType baseMenuType = bottomSheetCheckBoxAdapter.getDes().get(0);
                            deJobConditionsData.setSalaryType(baseMenuType.getNo());
                            deJobConditionsData.setSalaryTypeN(baseMenuType.getDes());
                            if (baseMenuType.getNo() == 16) {
                                customBottomSheet.dismiss();
                                setSalary();
                                checkSave();
                            } else {
                                setSalaryBottomSheet(0);
                            }
                        }
                    }
                }, baseMenuTypes, checkData, true);

                String description = "";
                // A server-provided tip is preferred; otherwise the text is formatted from the
                // minimums of the entries at positions 2 and 1 of the salary types, the first
                // value being used twice by the format string.
                if (allSearchConditionTypeData != null && allSearchConditionTypeData.getSalaryTip() != null && !allSearchConditionTypeData.getSalaryTip().isEmpty()) {
                    description = allSearchConditionTypeData.getSalaryTip();
                } else if (allSearchConditionTypeData != null && allSearchConditionTypeData.getArrSalaryType() != null) {
                    int monthMinSal = allSearchConditionTypeData.getArrSalaryType().get(2).getMin();
                    int hourMinSal = allSearchConditionTypeData.getArrSalaryType().get(1).getMin();
                    description = String.format(getBaseActivity().getString(R.string.description), monthMinSal, monthMinSal, hourMinSal);
                }
                customBottomSheet.setSalaryTab(description);
                customBottomSheet.getRightTextView().setVisibility(View.VISIBLE);

                // Reopening with a real type already chosen clicks confirm automatically, jumping
                // into the amount steps; type 0 is excluded here.
                if (checkData.size() > 0 && checkData.get(0).getNo() != 0 && customBottomSheet.getIsFirst()) {
                    customBottomSheet.getCheckButton().callOnClick();
                }
                customBottomSheet.show();
            }
        });

        itemWorkspace.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isLocationChange = true;
                // City numbers are matched to mCityTypes and placed in a SearchData under
                // DataManagerKey.RESUME_AREA for SearchJobAreaFragment to read; the chosen areas
                // come back through searchPosition with type 2.
                String[] citys = mJobConditionsData.getCity().split(",");
                SearchData search = new SearchData();
                ArrayList<BaseOptionType> baseOptionTypes = new ArrayList<>();
                if (citys.length > 0 && !citys[0].isEmpty()) {
                    for (String cityID : citys) {
                        for (int i = 0; i < mCityTypes.size(); i++) {
                            if (Integer.valueOf(cityID) == mCityTypes.get(i).getNo()) {
                                baseOptionTypes.add(mCityTypes.get(i));
                                break;
                            }
                        }
                    }
                }

                // The area list is only set when something matched, so an empty city string hands
                // the search page an empty SearchData.
                if (baseOptionTypes.size() > 0)
                    search.setAreaList(baseOptionTypes);

                DataManager.getInstance(getBaseActivity()).setData(DataManagerKey.RESUME_AREA, search);
                SearchJobAreaFragment fragment = new SearchJobAreaFragment();
                fragment.newInstance(RecruitConditionFragment.this, DataManagerKey.RESUME_AREA);
                fragment.setBackSaveResume(getAddResumeFragment());
                gotoNextPage(fragment, true, true);
            }
        });

        itemWorktime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Working hours are multi-select and saved in one step: confirm writes the numbers
                // and names directly into mJobConditionsData, with no working copy involved.
                ArrayList<BaseMenuType> checkData = new ArrayList<>();
                String[] workTimes = mJobConditionsData.getWorktime().split(",");
                if (workTimes.length > 0 && !workTimes[0].isEmpty()) {
                    for (String worktime : workTimes) {
                        int worktimeNo = Integer.valueOf(worktime);
                        for (int i = 0; i < mWorkTimeTypes.size(); i++) {
                            if (worktimeNo == mWorkTimeTypes.get(i).getNo()) {
                                checkData.add(mWorkTimeTypes.get(i));
                                break;
                            }
                        }
                    }
                }

                setCustomBottomSheet(mWorkTimeTypes, checkData, false, 1);
                final CustomBottomSheet customBottomSheet = getCustomBottomSheet();
                customBottomSheet.getRightTextView().setVisibility(View.VISIBLE);
                // The selection counter is hidden for working hours, unlike the holiday sheet,
                // which keeps it.
                customBottomSheet.getBottomSheetCount().setVisibility(View.GONE);
                customBottomSheet.setBottomSheetTitle(getString(R.string.workinghours));
                customBottomSheet.getCheckButton().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ArrayList<BaseMenuType> baseMenuTypes = bottomSheetCheckBoxAdapter.getDes();
                        // An empty selection is still written, giving an empty worktime;
                        // checkConditionDataCanSave later flags that row.
                        mJobConditionsData.setWorktime(getDataNos(baseMenuTypes));
                        mJobConditionsData.setWorktimeN(getDataDes(baseMenuTypes));
                        conditionDataEdited = true;
                        sendSaveBroadcast(conditionDataEdited);
                        inputWorktime.setText(mJobConditionsData.getWorktimeN());
                        checkSave();
                        customBottomSheet.dismiss();
                    }
                });
                customBottomSheet.show();
            }
        });

        itemVacation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Holidays use the same multi-select flow as working hours and also write straight
                // into mJobConditionsData.
                ArrayList<BaseMenuType> checkData = new ArrayList<>();
                String[] vacations = mJobConditionsData.getVacation().split(",");
                if (vacations.length > 0 && !vacations[0].isEmpty()) {
                    for (String vacation : vacations) {
                        int vacationNo = Integer.valueOf(vacation);
                        for (int i = 0; i < mVacationTypes.size(); i++) {
                            if (vacationNo == mVacationTypes.get(i).getNo()) {
                                checkData.add(mVacationTypes.get(i));
                                break;
                            }
                        }
                    }
                }

                setCustomBottomSheet(mVacationTypes, checkData, false, 1);
                final CustomBottomSheet customBottomSheet = getCustomBottomSheet();
                customBottomSheet.getRightTextView().setVisibility(View.VISIBLE);
                customBottomSheet.setBottomSheetTitle(getString(R.string.holiday_system));
                customBottomSheet.getCheckButton().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ArrayList<BaseMenuType> baseMenuTypes = bottomSheetCheckBoxAdapter.getDes();
                        mJobConditionsData.setVacation(getDataNos(baseMenuTypes));
                        mJobConditionsData.setVacationN(getDataDes(baseMenuTypes));
                        conditionDataEdited = true;
                        sendSaveBroadcast(conditionDataEdited);
                        inputVacation.setText(mJobConditionsData.getVacationN());
                        checkSave();
                        customBottomSheet.dismiss();
                    }
                });
                customBottomSheet.show();
            }
        });

        itemCanworkday.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ArrayList<BaseMenuType> checkdata = new ArrayList<>();

                // With no current start-date option yet, the first entry of mGotoWorkDayTypes is
                // preselected, so the sheet always opens with one choice marked.
                if (mCurrentGotoWorkDayType == null) {
                    mCurrentGotoWorkDayType = mGotoWorkDayTypes.get(0);
                }
                checkdata.add(mCurrentGotoWorkDayType);

                setCustomBottomViewSheet(getBaseActivity().getString(R.string.canworkday), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (bottomSheetCheckBoxAdapter.getDes() != null && bottomSheetCheckBoxAdapter.getDes().size() > 0) {
                            ArrayList<BaseMenuType> baseMenus = bottomSheetCheckBoxAdapter.getDes();
                            int selectNo = baseMenus.get(0).getNo();

                            // Option 0 stores the sentinel date with hireToOnboard 0; option 1
                            // opens a date picker; any other option stores today's date with
                            // hireToOnboard set to that option's number.
                            if (selectNo == 0) {
                                mJobConditionsData.setExpire(defSelectDay);
                                mJobConditionsData.setHireToOnboard(baseMenus.get(0).getNo());
                                canWorkDay(inputCanworkday, mJobConditionsData);
                                setCurrentGotoWorkDayType();

                                checkSave();
                                customBottomSheet.dismiss();
                            } else if (selectNo == 1) {
                                // choose a specific date: preset the picker with the saved date or today
                                if (mJobConditionsData.getExpire() != null && !mJobConditionsData.getExpire().isEmpty() && !mJobConditionsData.getExpire().equals(defSelectDay)) {
                                    deJobConditionsData.setExpire(mJobConditionsData.getExpire());
                                } else {
                                    Calendar current = Calendar.getInstance();
                                    String today = getCalendarString(current, dateFormat);
                                    deJobConditionsData.setExpire(today);
                                }
                                // The picker works on deJobConditionsData.expire; the chosen date
                                // only reaches mJobConditionsData when setDateBottomSheet's
                                // confirm runs.
                                CustomDatePicker datePicker = getDatePicker(deJobConditionsData.getExpire(), 2);
                                setDateBottomSheet(datePicker);
                            } else {
                                Calendar curDate = Calendar.getInstance();
                                String today = getCalendarString(curDate, dateFormat);
                                mJobConditionsData.setExpire(today);
                                mJobConditionsData.setHireToOnboard(baseMenus.get(0).getNo());
                                canWorkDay(inputCanworkday, mJobConditionsData);
                                setCurrentGotoWorkDayType();

                                checkSave();
                                customBottomSheet.dismiss();
                            }
                        }
                    }
                }, mGotoWorkDayTypes, checkdata, true);

                // When the current option is number 1, confirm is clicked automatically so the
                // sheet opens directly on the date picker.
                if (checkdata.get(0).getNo() == 1)
                    customBottomSheet.getCheckButton().callOnClick();
                customBottomSheet.show();
            }
        });
        getConditionsDataSuccessAndShow();
    }

    @SuppressLint("SetTextI18n")
    private void getConditionsDataSuccessAndShow() {
        // Watchers are attached only on the first fill, so later refreshes do not register the
        // same watcher twice on each field.
        if (isFirst)
            setPost();

        if (dataManager.getData(DataManagerKey.API_JOB_ACTION_RESUME_EDUCATION) != null)
            educationData = (EducationData) dataManager.getData(DataManagerKey.API_JOB_ACTION_RESUME_EDUCATION);

        // setTypeText and setSalary copy role, job type and salary from the working copy into
        // mJobConditionsData before anything is displayed.
        setTypeText();
        setSalary();

        // Only a dispatch value of 0 selects the disagree button; any other value selects agree.
        if (mJobConditionsData.getDispatch() == 0)
            rbUnAgree.setChecked(true);
        else
            rbAgree.setChecked(true);

        // An empty working-hours name is replaced by the first entry of mWorkTimeTypes, so the row
        // is never shown blank.
        if (mJobConditionsData.getWorktimeN() == null || mJobConditionsData.getWorktimeN().isEmpty()) {
            mJobConditionsData.setWorktime(mWorkTimeTypes.get(0).getNo() + "");
            mJobConditionsData.setWorktimeN(mWorkTimeTypes.get(0).getDes());
        }

        inputWorktime.setText(mJobConditionsData.getWorktimeN());
        inputRecruitjobkind.setText(getChangeCommaText(mJobConditionsData.getDutyN()));
        inputVacation.setText(mJobConditionsData.getVacationN());
        inputIndustrykind.setText(mJobConditionsData.getTradeN());
        inputWorkspace.setText(mJobConditionsData.getCityN());
        canWorkDay(inputCanworkday, mJobConditionsData);
        setCurrentGotoWorkDayType();
        titleRecruitname.getEditText().setText(mJobConditionsData.getPosition0());
        titleJobdescription.getEditText().setText(mJobConditionsData.getPosition0_des());
        // The counters are set by hand here because the watcher is not yet attached when the texts
        // above are filled.
        nameContextCount.setText(titleRecruitname.getEditText().getText().toString().length() + "");
        positionContextCount.setText(titleJobdescription.getEditText().getText().toString().length() + "");

        // When the stored position-B flag is true, the duties are cleared and the duty row is
        // marked for input.
        if (isPositionHasB) {
            inputRecruitjobkind.setText("");
            mJobConditionsData.setDuty("");
            mJobConditionsData.setDutyN("");
            changeViewStatus(isPositionHasB, itemRecruitjobkind, view.findViewById(R.id.title_recruitjobkind),
                    inputRecruitjobkind, view.findViewById(R.id.recruitcondition_line3),
                    view.findViewById(R.id.condition_required3));
        }
    }

    /**
     * Shared by both text fields: it updates the counter of the field that has focus, and the
     * description counter whenever the name field is not focused.
     */
    private TextWatcher conditionTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (titleRecruitname.getEditText().isFocused()) {
                String name = String.valueOf(titleRecruitname.getEditText().getText().toString().length());
                nameContextCount.setText(name);
            } else {
                String position = String.valueOf(titleJobdescription.getEditText().getText().toString().length());
                positionContextCount.setText(position);
            }
            // checkSave runs only after setup: isSetting must be false and setPost's second
            // runnable must have cleared isFirst.
            if (!isSetting && !isFirst) {
                checkSave();
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    /**
     * Does nothing without a listener; otherwise it marks the page as having savable changes and
     * reports page 2 each time, so repeated edits send repeated notifications.
     */
    private void checkSave() {
        if (resumePersonalListener != null) {
            canSave = true;
            resumePersonalListener.ResumePersonalListener(2);
        }
    }

    boolean checkShowSave() {
        return canSave;
    }

    /**
     * Fires on focus gain and loss of either field; a change on the name field always shows the
     * editing background, while a change on the description field validates the name once the name
     * field has been visited, e.g. a one-character name then turns red.
     */
    private View.OnFocusChangeListener focusChangeListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            if (v.equals(titleRecruitname.getEditText())) {
                titleRecruitnameChanged = true;
                titleRecruitname.setEditBackgroundEditing();
            } else {
                if (titleRecruitnameChanged) {
                    if (titleRecruitname.getEditText().getText().length() < 2) {
                        titleRecruitname.setEditBackgroundError();
                    } else {
                        titleRecruitname.setEditBackgroundNormal();
                    }
                } else {
                    titleRecruitname.setEditBackgroundNormal();
                }
            }

            if (v.equals(titleJobdescription.getEditText())) {
                titleJobdescription.setEditBackgroundEditing();
            } else {
                titleJobdescription.setEditBackgroundNormal();
            }
        }
    };

    /**
     * The watcher is attached from runnables posted to each field's message queue, so the setText
     * calls made during the current pass finish first and do not count as edits.
     */
    private void setPost() {
        titleRecruitname.getEditText().post(new Runnable() {
            @Override
            public void run() {
                titleRecruitname.getEditText().addTextChangedListener(conditionTextWatcher);
            }
        });
        titleJobdescription.getEditText().post(new Runnable() {
            @Override
            public void run() {
                titleJobdescription.getEditText().addTextChangedListener(conditionTextWatcher);
                // Cleared in the later of the two posted runnables, so isFirst stays true until
                // both watchers are attached.
                isFirst = false;
            }
        });
    }

    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.rb_agree: {
                    // Agree stores 16777216 as the dispatch value and disagree stores 0, matching
                    // the check used when the screen is filled.
                    mJobConditionsData.setDispatch(16777216);
                    mJobConditionsData.setDispatchN(getBaseActivity().getString(R.string.agree_dispatch));
                }
                break;
                case R.id.rb_unagree: {
                    mJobConditionsData.setDispatch(0);
                    mJobConditionsData.setDispatchN(getBaseActivity().getString(R.string.unAgree_dispatch));
                }
                break;
            }
            checkSave();
        }
    };

    @Override
    public void onResume() {
        super.onResume();
        getBaseActivity().setBackPressedListener(getAddResumeFragment());
    }

    /**
     * Receives the result lists of the search pages: 1 duties, 2 work area, 3 industries; each
     * list becomes comma-joined numbers and names, e.g. options 3 "A" and 7 "B" give "3,7" and
     * "A,B".
     */
    @Override
    public void searchPosition(int searchType, ArrayList<BaseOptionType> baseOptionTypes) {
        switch (searchType) {
            case 1: {
                StringBuilder dutyNoBuilder = new StringBuilder();
                StringBuilder dutyNoBuilderDes = new StringBuilder();
                for (int i = 0; i < baseOptionTypes.size(); i++) {
                    dutyNoBuilder.append(baseOptionTypes.get(i).getNo());
                    dutyNoBuilderDes.append(baseOptionTypes.get(i).getName());
                    if (i < baseOptionTypes.size() - 1) {
                        dutyNoBuilder.append(",");
                        dutyNoBuilderDes.append(",");
                    }
                }

                // The duty row's required marker is only updated when the position-B key exists;
                // an empty selection then sets isPositionHasB and highlights the row.
                if (dataManager.getData(DataManagerKey.RESUME_HAS_POSITION_B) != null) {
                    isPositionHasB = dutyNoBuilder.length() == 0;
                    changeViewStatus(dutyNoBuilder.length() == 0, itemRecruitjobkind, view.findViewById(R.id.title_recruitjobkind),
                            inputRecruitjobkind, view.findViewById(R.id.recruitcondition_line3),
                            view.findViewById(R.id.condition_required3));
                }

                mJobConditionsData.setDuty(dutyNoBuilder.toString());
                mJobConditionsData.setDutyN(dutyNoBuilderDes.toString());
                inputRecruitjobkind.setText(getChangeCommaText(mJobConditionsData.getDutyN()));
            }
            break;
            case 2: {
                StringBuilder cityBuilder = new StringBuilder();
                // Area names come from getHasNameBText rather than being joined here; only the
                // numbers are joined in the loop.
                StringBuilder cityBuilderDes = new StringBuilder(getHasNameBText(baseOptionTypes));

                for (int i = 0; i < baseOptionTypes.size(); i++) {
                    cityBuilder.append(baseOptionTypes.get(i).getNo());

                    if (i < baseOptionTypes.size() - 1) {
                        cityBuilder.append(",");
                    }
                }
                mJobConditionsData.setCity(cityBuilder.toString());
                mJobConditionsData.setCityN(cityBuilderDes.toString());
                inputWorkspace.setText(mJobConditionsData.getCityN());
            }
            break;
            case 3: {
                StringBuilder tradeNoBuilder = new StringBuilder();
                StringBuilder tradeNoBuilderDes = new StringBuilder();
                for (int i = 0; i < baseOptionTypes.size(); i++) {
                    tradeNoBuilder.append(baseOptionTypes.get(i).getNo());
                    tradeNoBuilderDes.append(baseOptionTypes.get(i).getName());
                    if (i < baseOptionTypes.size() - 1) {
                        tradeNoBuilder.append(",");
                        tradeNoBuilderDes.append(",");
                    }
                }
                mJobConditionsData.setTrade(tradeNoBuilder.toString());
                mJobConditionsData.setTradeN(tradeNoBuilderDes.toString());
                inputIndustrykind.setText(mJobConditionsData.getTradeN());
            }
            break;
        }
        // Any search result, including one for an unknown type, marks the data edited, broadcasts
        // it and enables saving.
        conditionDataEdited = true;
        sendSaveBroadcast(conditionDataEdited);
        checkSave();
    }

    /**
     * Replaces only mJobConditionsData with a copy of the given data; the working copy and the
     * views keep their current values until the next fill.
     */
    public void reSet(JobConditionsData jobConditionsData) {
        if (jobConditionsData != null) {
            mJobConditionsData = CopyData.getInstance().copyConditionsData(jobConditionsData);
        }
    }

    public boolean isConditionDataEdited() {
        return conditionDataEdited;
    }

    /**
     * Also broadcasts the new value, so the host hears about resets as well as edits.
     */
    public void setConditionDataEdited(boolean conditionDataEdited) {
        this.conditionDataEdited = conditionDataEdited;
        sendSaveBroadcast(conditionDataEdited);
    }

    /**
     * Second step of the job-nature sheet: a yes/no internship choice preselected from
     * educationData's practice value, where empty or "0" selects no and any other value selects
     * yes; a null practice preselects nothing.
     */
    private void setInternship() {
        BaseMenuType unAgreeintern = new BaseMenuType(0, getBaseActivity().getString(R.string.unAgree_internship));
        BaseMenuType agreeintern = new BaseMenuType(1, getBaseActivity().getString(R.string.agree_internship));
        ArrayList<BaseMenuType> baseMenuTypeArrayList = new ArrayList<>();
        baseMenuTypeArrayList.add(unAgreeintern);
        baseMenuTypeArrayList.add(agreeintern);
        RecyclerView recyclerView = new RecyclerView(getBaseActivity());
        recyclerView.setLayoutManager(new LinearLayoutManager(getBaseActivity()));
        ArrayList<BaseMenuType> deShowBaseType = new ArrayList<>();
        if (educationData.getPractice() != null) {
            if (educationData.getPractice().isEmpty() || educationData.getPractice().equals("0"))
                deShowBaseType = getDeslist(0, baseMenuTypeArrayList);
            else deShowBaseType = getDeslist(1, baseMenuTypeArrayList);
        }
        final BottomSheetCheckBoxAdapter bottomSheetAdapter = new BottomSheetCheckBoxAdapter(getBaseActivity(), baseMenuTypeArrayList, deShowBaseType, true, this);
        recyclerView.setAdapter(bottomSheetAdapter);
        customBottomSheet.setCountArray(deShowBaseType.size());
        // The subtitle shows the job sub-type name for roles 2 and 4 and the role name otherwise;
        // choosing yes continues to setIntershipTime, choosing no clears the practice fields and
        // applies the role.
        customBottomSheet.addView(getBaseActivity().getString(R.string.wishofinternship), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (bottomSheetAdapter.getDes().size() > 0) {
                    if (bottomSheetAdapter.getDes().get(0).getNo() == 1) {
                        setIntershipTime();
                    } else {
                        educationData.setPractice("");
                        educationData.setPracticeN("");
                        setTypeText();
                        customBottomSheet.dismiss();
                    }
                }
            }
        }, deJobConditionsData.getRole() == 2 || deJobConditionsData.getRole() == 4 ? deJobConditionsData.getJobtypeN() : deJobConditionsData.getRoleN(), recyclerView, false);
        customBottomSheet.getCheckButton().setSelected(true);
        // When yes is already selected and the sheet reports getIsFirst, confirm is clicked
        // automatically so the user lands on the internship-period list.
        if (deShowBaseType.size() > 0 && deShowBaseType.get(0).getNo() == 1 && customBottomSheet.getIsFirst()) {
            customBottomSheet.getCheckButton().callOnClick();
        }
    }

    /**
     * Lists mInternShipTypes with the periods stored in practice preselected; practice holds
     * comma-separated numbers, and any number not in the list is skipped.
     */
    private void setIntershipTime() {
        RecyclerView recyclerView = new RecyclerView(getBaseActivity());
        recyclerView.setLayoutManager(new LinearLayoutManager(getBaseActivity()));
        ArrayList<BaseMenuType> deShowBaseType = new ArrayList<>();
        String[] intershipTime = educationData.getPractice().split(",");

        if (intershipTime.length > 0 && !intershipTime[0].isEmpty()) {
            for (String goodSkill : intershipTime) {
                int goodSkillNo = Integer.valueOf(goodSkill);
                for (int i = 0; i < mInternShipTypes.size(); i++) {
                    BaseMenuType baseMenuType = mInternShipTypes.get(i);
                    if (goodSkillNo == baseMenuType.getNo()) {
                        deShowBaseType.add(baseMenuType);
                        break;
                    }
                }
            }
        }

        final BottomSheetCheckBoxAdapter bottomSheetAdapter = new BottomSheetCheckBoxAdapter(getBaseActivity(), mInternShipTypes, deShowBaseType, false, this);
        recyclerView.setAdapter(bottomSheetAdapter);
        customBottomSheet.setCountArray(deShowBaseType.size());
        customBottomSheet.addView(getBaseActivity().getString(R.string.internship_time), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A non-null but empty selection is accepted and stores empty practice values,
                // which makes setTypeText omit the internship part.
                if (bottomSheetAdapter.getDes() != null) {
                    ArrayList<BaseMenuType> baseMenuTypes = bottomSheetAdapter.getDes();
                    educationData.setPractice(getDataNos(baseMenuTypes));
                    educationData.setPracticeN(getDataDes(baseMenuTypes));
                    setTypeText();
                    customBottomSheet.dismiss();
                }
            }
        }, getBaseActivity().getString(R.string.agree_internship), recyclerView, true);
        customBottomSheet.getCheckButton().setSelected(true);
    }

    /**
     * Both copies are made from the same source so edits to one never reach the other or the
     * caller's object; this must run before onCreateView unless temporary data exists in
     * DataManager.
     */
    public void setData(boolean isHide, boolean isNew, JobConditionsData jobConditionsData, ResumePersonalListener resumePersonalListener) {
        mJobConditionsData = CopyData.getInstance().copyConditionsData(jobConditionsData);
        deJobConditionsData = CopyData.getInstance().copyConditionsData(jobConditionsData);
        this.resumePersonalListener = resumePersonalListener;
        this.isHide = isHide;
        this.isNew = isNew;
    }

    /**
     * The two text fields are copied into the data before it is returned, so this needs the view
     * to have been created.
     */
    public JobConditionsData getmJobConditionsData() {
        mJobConditionsData.setPosition0(titleRecruitname.getEditText().getText().toString());
        mJobConditionsData.setPosition0_des(titleJobdescription.getEditText().getText().toString());
        return mJobConditionsData;
    }

    /**
     * Each check runs even after an earlier one fails, so every missing row is highlighted in a
     * single pass; changeViewStatus returning true is treated as a failure.
     */
    public boolean checkConditionDataCanSave() {
        boolean canSave = true;
        try {
            if (titleRecruitname.getEditText().getText().toString().length() < 2) {
                canSave = false;
                titleRecruitname.setEditBackgroundError();
            }


            if (changeViewStatus(inputRecruitjobkind.getText().toString().isEmpty() || mJobConditionsData.getDuty().isEmpty(), itemRecruitjobkind, view.findViewById(R.id.title_recruitjobkind),
                    inputRecruitjobkind, view.findViewById(R.id.recruitcondition_line3),
                    view.findViewById(R.id.condition_required3)))
                canSave = false;

            // Salary only fails when its type is 0, which setSalary replaces with 16, so a filled
            // screen normally passes this row.
            if (changeViewStatus(mJobConditionsData.getSalaryType() == 0, view.findViewById(R.id.item_salaryhope), view.findViewById(R.id.tv_salaryhope),
                    inputSalaryhope, view.findViewById(R.id.recruitcondition_line5),
                    view.findViewById(R.id.condition_required4)))
                canSave = false;

            if (changeViewStatus(inputWorkspace.getText().toString().isEmpty() || mJobConditionsData.getCity().isEmpty(), itemWorkspace, view.findViewById(R.id.title_workspace),
                    inputWorkspace, view.findViewById(R.id.recruitcondition_line8),
                    view.findViewById(R.id.condition_required5)))
                canSave = false;

            if (changeViewStatus(inputWorktime.getText().toString().isEmpty() || mJobConditionsData.getWorktime().isEmpty(), itemWorktime, view.findViewById(R.id.tv_worktime),
                    inputWorktime, view.findViewById(R.id.recruitcondition_line9),
                    view.findViewById(R.id.condition_required6)))
                canSave = false;

            if (changeViewStatus(inputVacation.getText().toString().isEmpty() || mJobConditionsData.getVacation().isEmpty(), itemVacation, view.findViewById(R.id.tv_vacation),
                    inputVacation, view.findViewById(R.id.recruitcondition_line10),
                    view.findViewById(R.id.condition_required7)))
                canSave = false;

        } catch (Exception e) {
            // An exception during the checks ends them early and returns the result collected so
            // far.
            e.getStackTrace();
        }
        return canSave;
    }

    /**
     * Sends one event for each of the job, salary and location flags that is set; the flags are
     * raised when the rows are opened, not when a value is confirmed.
     */
    public void sendFirebaseEvent() {
        if (isJobChange) {
            sendFireBaseandGAEvent(getString(R.string.event_my_resume_modify_job), "click", false);
        }
        if (isSalaryChange) {
            sendFireBaseandGAEvent(getString(R.string.event_my_resume_modify_salary), "click", false);
        }
        if (isLocationChange) {
            sendFireBaseandGAEvent(getString(R.string.event_my_resume_modify_location), "click", false);
        }
    }

    /**
     * Copies salary type and both amounts from the working copy and renders the row; e.g. type
     * name "Monthly" with 30000 and 40000 shows "Monthly30000 ~ 40000", while type 16 shows only
     * its name.
     */
    @SuppressLint("SetTextI18n")
    private void setSalary() {
        mJobConditionsData.setSalaryType(deJobConditionsData.getSalaryType());
        mJobConditionsData.setSalaryTypeN(deJobConditionsData.getSalaryTypeN());
        mJobConditionsData.setSalary0(deJobConditionsData.getSalary0());
        mJobConditionsData.setSalary1(deJobConditionsData.getSalary1());
        // no salary type chosen yet: default to negotiable (16)
        if (mJobConditionsData.getSalaryType() == 0) {
            mJobConditionsData.setSalaryType(16);
            mJobConditionsData.setSalaryTypeN(getBaseActivity().getString(R.string.salary_negotiable));
        }
        if (mJobConditionsData.getSalaryType() == 16) {
            inputSalaryhope.setText(mJobConditionsData.getSalaryTypeN());
        } else if (mJobConditionsData.getSalaryTypeN() != null && !mJobConditionsData.getSalaryTypeN().isEmpty()) {
            inputSalaryhope.setText(mJobConditionsData.getSalaryTypeN() + mJobConditionsData.getSalary0() + " ~ " + mJobConditionsData.getSalary1());
        }
    }

    /**
     * Two-step amount entry: runType 0 asks for the minimum and on success reopens itself with
     * runType 1 for the maximum; both amounts land in deJobConditionsData, and setSalary copies
     * them over only after a valid maximum.
     */
    private void setSalaryBottomSheet(final int runType) {
        customBottomSheet.getBook().setVisibility(View.GONE);
        customBottomSheet.setRightTextViewConfirm();
        customBottomSheet.setWrapHeight();
        final BottomSheetSalaryLayoutNew bottomSheetSalaryLayoutNew = new BottomSheetSalaryLayoutNew(getBaseActivity(), deJobConditionsData.getSalaryType());
        String title;
        String des;
        if (runType == 0) {
            title = getBaseActivity().getString(R.string.min_salary);
            des = deJobConditionsData.getSalaryTypeN();
        } else {
            title = getBaseActivity().getString(R.string.max_salary);
            des = deJobConditionsData.getSalary0() + "";
        }

        // The floor comes from the salary type whose description equals the chosen type's name;
        // with no match it is 0, so any positive amount passes.
        int minS = getMinSalary();
        bottomSheetSalaryLayoutNew.setSalaryHint(getBaseActivity().getString(R.string.please_enter_word));
        customBottomSheet.addView(title, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String sal = bottomSheetSalaryLayoutNew.getSalary();
                // An empty value or "0" is rejected with a prompt naming the salary type, and the
                // sheet stays on the current step.
                if (sal != null && !sal.isEmpty() && !sal.equals("0")) {

                    // The floor is checked only for types 4, 2, 1 and 8, each with its own
                    // message; e.g. with a floor of 176 on type 4, an entry of 150 shows the
                    // dialog and the step does not advance.
                    if (Integer.valueOf(sal) < minS && deJobConditionsData.getSalaryType() == 4) {
                        if (!isFirstClick)
                            salaryDialogListener(String.format(getBaseActivity().getString(R.string.hour_salary_cant_below), (minS)));
                        isFirstClick = false;
                        return;
                    } else if (Integer.valueOf(sal) < minS && deJobConditionsData.getSalaryType() == 2) {
                        if (!isFirstClick)
                            salaryDialogListener(String.format(getBaseActivity().getString(R.string.day_salary_cant_below), (minS)));
                        isFirstClick = false;
                        return;
                    } else if (Integer.valueOf(sal) < minS && deJobConditionsData.getSalaryType() == 1) {
                        if (!isFirstClick)
                            salaryDialogListener(String.format(getBaseActivity().getString(R.string.month_salary_cant_below), (minS)));
                        isFirstClick = false;
                        return;
                    } else if (Integer.valueOf(sal) < minS && deJobConditionsData.getSalaryType() == 8) {
                        if (!isFirstClick)
                            salaryDialogListener(String.format(getBaseActivity().getString(R.string.year_salary_cant_below), (minS)));
                        isFirstClick = false;
                        return;
                    }

                    if (runType == 0) {
                        deJobConditionsData.setSalary0(Integer.valueOf(sal));
                        setSalaryBottomSheet(1);
                    } else {
                        deJobConditionsData.setSalary1(Integer.valueOf(sal));
                        // A maximum of 0 is accepted as open-ended; otherwise a maximum below the
                        // minimum, e.g. 25000 against 30000, shows a dialog and keeps the sheet
                        // open.
                        if (deJobConditionsData.getSalary1() != 0 && deJobConditionsData.getSalary1() < deJobConditionsData.getSalary0()) {
                            salaryDialogListener(getBaseActivity().getString(R.string.max_small_min));
                        } else {
                            customBottomSheet.dismiss();
                            setSalary();
                            checkSave();
                        }
                    }
                } else {
                    showCustomDialog("", String.format(getBaseActivity().getString(R.string.write_your_hope_salary), deJobConditionsData.getSalaryTypeN()), null);
                }

            }
        }, des, bottomSheetSalaryLayoutNew, false);

        if (runType == 0) {
            // On the minimum step, a stored minimum is shown, and on the sheet's first display it
            // is submitted automatically with isFirstClick set so a stored value below the floor
            // does not pop a dialog.
            if (deJobConditionsData.getSalary0() > 0) {
                bottomSheetSalaryLayoutNew.setSalary(deJobConditionsData.getSalary0());
                bottomSheetSalaryLayoutNew.setSalaryText(deJobConditionsData.getSalary0());
                if (customBottomSheet.getIsFirst()) {
                    isFirstClick = true;
                    customBottomSheet.getRightTextView().callOnClick();
                    isFirstClick = false;
                }
            }
        } else {
            // The maximum step only prefills the stored value; it is never submitted
            // automatically, so the user always confirms the maximum.
            if (deJobConditionsData.getSalary1() > 0) {
                bottomSheetSalaryLayoutNew.setSalary(deJobConditionsData.getSalary1());
                bottomSheetSalaryLayoutNew.setSalaryText(deJobConditionsData.getSalary1());
            }
        }
    }

    /**
     * Scans every salary type and keeps the minimum of the last one whose description equals the
     * working copy's type name, returning 0 when none does.
     */
    private int getMinSalary() {
        int minS = 0;
        for (int i = 0; i < allSearchConditionTypeData.getArrSalaryType().size(); i++) {
            SalaryTypeData salaryTypeData = allSearchConditionTypeData.getArrSalaryType().get(i);
            if (deJobConditionsData.getSalaryTypeN().equals(salaryTypeData.getDes()))
                minS = salaryTypeData.getMin();
        }
        return minS;
    }

    /**
     * A hireToOnboard of 0 with a real date (not null, not the sentinel) maps to the last entry of
     * mGotoWorkDayTypes; otherwise the last entry with the matching number is used, and with no
     * match the previous choice is kept.
     */
    private void setCurrentGotoWorkDayType() {
        int hireToOnboard = mJobConditionsData.getHireToOnboard();
        if (hireToOnboard == 0 && mJobConditionsData.getExpire() != null && !mJobConditionsData.getExpire().equals(defSelectDay)) {
            mCurrentGotoWorkDayType = mGotoWorkDayTypes.get(mGotoWorkDayTypes.size() - 1);
        } else {
            for (int i = 0; i < mGotoWorkDayTypes.size(); i++) {
                if (mGotoWorkDayTypes.get(i).getNo() == hireToOnboard) {
                    mCurrentGotoWorkDayType = mGotoWorkDayTypes.get(i);
                }
            }
        }
    }

    /**
     * Confirm stores the picked date with hireToOnboard 0, the same pair setCurrentGotoWorkDayType
     * maps to the last option; the right text view is made invisible so only the check button
     * confirms.
     */
    private void setDateBottomSheet(final CustomDatePicker datePicker) {
        customBottomSheet.addView(getBaseActivity().getString(R.string.canworkday), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String selectDate = datePicker.getSelectDate();
                mJobConditionsData.setExpire(selectDate);
                mJobConditionsData.setHireToOnboard(0);
                canWorkDay(inputCanworkday, mJobConditionsData);
                setCurrentGotoWorkDayType();
                checkSave();
                customBottomSheet.dismiss();
            }
        }, getBaseActivity().getString(R.string.expected), datePicker, true);
        customBottomSheet.getCheckButton().setSelected(true);
        customBottomSheet.getRightTextView().setVisibility(View.INVISIBLE);
        customBottomSheet.show();
    }

    /**
     * Commits role and job sub-type from the working copy and builds the job-nature label; e.g.
     * role "R", sub-type "S" and internship period "P" give "R (S,<agree text>,P)", with the
     * sub-type passed through getRemoveKeyDes with the role name.
     */
    private void setTypeText() {
        boolean jobTypeFlag = false, interFlag = false;
        // A role change clears the duties, because the duty list is keyed by role, and clears the
        // sub-type unless the new role is 2 or 4.
        if (mJobConditionsData.getRole() != deJobConditionsData.getRole()) {
            inputRecruitjobkind.setText("");
            mJobConditionsData.setDuty("");
            mJobConditionsData.setDutyN("");
            if (deJobConditionsData.getRole() != 2 && deJobConditionsData.getRole() != 4) {
                deJobConditionsData.setJobtype(0);
                deJobConditionsData.setJobtypeN("");
            }
        }

        mJobConditionsData.setRole(deJobConditionsData.getRole());
        mJobConditionsData.setRoleN(deJobConditionsData.getRoleN());
        mJobConditionsData.setJobtype(deJobConditionsData.getJobtype());
        mJobConditionsData.setJobtypeN(deJobConditionsData.getJobtypeN());

        String typeText = mJobConditionsData.getRoleN();
        if (mJobConditionsData.getJobtypeN() != null && !mJobConditionsData.getJobtypeN().isEmpty()) {
            jobTypeFlag = true;
        }

        if (checkInternship(educationData) && educationData != null && educationData.getPracticeN() != null && !educationData.getPracticeN().isEmpty()) {
            interFlag = true;
        }

        if (jobTypeFlag || interFlag) {
            typeText += " (";

            if (jobTypeFlag)
                typeText += getRemoveKeyDes(mJobConditionsData.getJobtypeN(), mJobConditionsData.getRoleN());

            if (interFlag) {
                // The internship part is only shown after the edited education data has been
                // written back to DataManager, so other screens read the same practice values.
                dataManager.setData(DataManagerKey.API_JOB_ACTION_RESUME_EDUCATION, educationData);
                if (jobTypeFlag)
                    typeText += ",";

                typeText += (getBaseActivity().getString(R.string.agree_internship) + "," + educationData.getPracticeN());
            }
            typeText += ")";
        }

        inputWorkkind.setText(typeText);
    }

    /**
     * Builds the work-type step for roles 2 and 4 from the match-condition JSON stored in
     * DataManager: only types whose description contains the role's keyword are offered, with the
     * keyword stripped from their names.
     */
    private void setjobType() {

        Gson gson = new Gson();
        AllMatchConditionTypeData allMatchConditionTypeData = gson.fromJson((String) dataManager.getData(SharedPreferencesKey.MATCH_CONDITION_TYPE_LIST, true), AllMatchConditionTypeData.class);
        ArrayList<BaseMenuType> baseMenuTypes = new ArrayList<>(allMatchConditionTypeData.getArrWorktype());
        ArrayList<BaseMenuType> arrWorkType = new ArrayList<>();
        String keyWord = "";

        if (deJobConditionsData.getRole() == 2)
            keyWord = getBaseActivity().getString(R.string.parttime);

        if (deJobConditionsData.getRole() == 4)
            keyWord = getBaseActivity().getString(R.string.quickly_work);

        for (int i = 0; i < baseMenuTypes.size(); i++) {
            if (baseMenuTypes.get(i).getDes().contains(keyWord)) {
                String baseMenuTypeDes = baseMenuTypes.get(i).getDes().replace(keyWord, "");
                BaseMenuType baseMenuType = new BaseMenuType(baseMenuTypes.get(i).getNo(), baseMenuTypeDes);
                arrWorkType.add(baseMenuType);
            }
        }

        RecyclerView recyclerView = new RecyclerView(getBaseActivity());
        recyclerView.setLayoutManager(new LinearLayoutManager(getBaseActivity()));
        ArrayList<BaseMenuType> deShowBaseType = new ArrayList<>();
        // job type is a bit mask of the selected work types
        for (BaseMenuType worktype : arrWorkType) {
            if ((worktype.getNo() & mJobConditionsData.getJobtype()) > 0) {
                deShowBaseType.add(worktype);
            }
        }

        // With no stored bits matching, every offered work type is preselected; the keyword is
        // never empty here, since only roles 2 and 4 reach this method.
        if (!keyWord.isEmpty() && deShowBaseType.size() == 0) {
            deShowBaseType.addAll(arrWorkType);
        }

        final BottomSheetCheckBoxAdapter bottomSheetAdapter = new BottomSheetCheckBoxAdapter(getBaseActivity(), arrWorkType, deShowBaseType, false, this);
        recyclerView.setAdapter(bottomSheetAdapter);
        customBottomSheet.setCountArray(deShowBaseType.size());
        customBottomSheet.addView(keyWord + getBaseActivity().getString(R.string.nature_1), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (bottomSheetAdapter.getDes() != null && bottomSheetAdapter.getDes().size() > 0) {
                    // The chosen types are combined through getTotalNo into the single job-type
                    // value that the bit test above reads back.
                    deJobConditionsData.setJobtype(getTotalNo(bottomSheetAdapter.getDes()));
                    deJobConditionsData.setJobtypeN(getDesText(bottomSheetAdapter.getDes()));
                    if (checkInternship(educationData))
                        setInternship();
                    else {
                        setTypeText();
                        customBottomSheet.dismiss();
                    }
                }
            }
        }, keyWord, recyclerView, true);
        customBottomSheet.getCheckButton().setSelected(true);
        // The automatic confirm only happens when the internship step applies, so reopening the
        // sheet skips to it; otherwise the user confirms the work types by hand.
        if (deShowBaseType.size() > 0 && customBottomSheet.getIsFirst() && checkInternship(educationData))
            customBottomSheet.getCheckButton().callOnClick();
    }

    /**
     * Shows a titled tip dialog; the salary steps use it to keep the user on the current step
     * after a rejected amount.
     */
    private void salaryDialogListener(String message) {
        showCustomDialog(getString(R.string.title_tip), message, null);
    }
}
