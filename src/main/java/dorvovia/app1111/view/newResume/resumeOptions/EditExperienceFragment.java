/*
 * Edit screen for one work-experience entry of a resume. setData stores two results of CopyData's
 * copy call: mWorkDetailInfo is the working entry that the views edit and that is handed to the
 * ExperienceLisstener on save, and deWorkDetailInfo keeps starting values and stages dates and
 * salary picked in multi-step bottom sheets until they are committed. initView wires pickers,
 * switches and text fields, while initData, setDate and setSalaryString render the working entry
 * into them; onResume merges salary and duty results that other screens leave in DataManager.
 * checkCanSave recolours the save button after each change, and checkDataSave validates every
 * field, duty row and date range before the listener is called.
 */
package dorvovia.app1111.view.newResume.resumeOptions;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorderel.CustomLib.framework.DataManager;
import com.lorderel.CustomLib.view.CustomBottomSheet.CustomBottomSheet;
import com.lorderel.CustomLib.view.CustomDialog.CustomDialogCallBack;
import com.lorderel.CustomLib.view.MultiPicker.DateData;
import com.lorderel.api.data.JobData.SalaryTypeData;
import com.lorderel.api.data.JobData.SearchData;
import com.lorderel.api.data.JobPost.BaseMenuType;
import com.lorderel.api.data.JobPost.BaseOptionType;
import com.lorderel.api.data.JobPost.WorkDetailInfo;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import dorvovia.app1111.ChangeType;
import dorvovia.app1111.InterViewCallback.EditJobCatogoryListener;
import dorvovia.app1111.InterViewCallback.ExperienceLisstener;
import dorvovia.app1111.InterViewCallback.PositionTypeCallback;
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
import dorvovia.app1111.view.newResume.ResumeBaseFragment;
import dorvovia.app1111.view.newResume.ResumeTitleBar;
import dorvovia.app1111.view.newResume.ResumeTitleBarPos;
import dorvovia.app1111.view.newResume.adapter.PositionTypeAdapter;
import dorvovia.app1111.view.newResume.data.CopyData;
import dorvovia.app1111.view.newResume.data.ResumeDutyData;
import dorvovia.app1111.view.newResume.data.ResumeSalaryData;
import dorvovia.app1111.view.newResume.dataitem.ResumeYearMonthItem;

import java.lang.reflect.Type;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Implements PositionTypeCallback so that PositionTypeAdapter rows report duty-name taps,
 * duty-time taps and deletions back to this fragment.
 */
public class EditExperienceFragment extends ResumeBaseFragment implements PositionTypeCallback {
    private ExperienceLisstener experienceLisstener;
    private View layoutWorkkind, layoutIndustryKind, layoutStartdate, layoutEnddate, layoutJobspace;
    private View line1, line3, line5, line6, line7;
    private RecyclerView positionTypeList;
    private PositionTypeAdapter positionTypeAdapter;
    private TextView inputWorkkind;
    private TextView inputIndustryKind;
    private TextView inputJobstartdate;
    private TextView inputJobenddate;
    private TextView inputWorkspace;
    private TextView inputSalarypay;
    private TextView inputCompanyscale;
    private TextView inputManagerpeople;
    private TextView contextCount;
    private CustomResumeEditText titleCompanyName;
    private CustomResumeEditText layoutJobName;
    private CustomResumeEditText titleJobDes;
    private Switch showCompanyName;
    /**
     * Second entry from setData. It keeps the starting role and end date for later comparison or
     * restore, and stages a picked start date and the salary type, amount, bonus and guaranteed
     * months until a confirm step copies them into mWorkDetailInfo.
     */
    private WorkDetailInfo deWorkDetailInfo;
    private ResumeTitleBar titleBar;
    private CustomBottomSheet datesBottomSheet;
    private TextView required1, required3, required6, required7;
    /**
     * Parses and formats the stored "yyyy/MM/dd" strings; the fixed locale keeps this independent
     * of the device's locale settings.
     */
    private final SimpleDateFormat dateFormat =
            new SimpleDateFormat("yyyy/MM/dd", Locale.TAIWAN);
    /**
     * Built in initData from a string resource and used only to render dates into the text views,
     * never to parse stored values.
     */
    private SimpleDateFormat displayDateFormat;
    /**
     * Gate read by the save button; only checkCanSave assigns it.
     */
    private boolean isCanSave = false;
    /**
     * Set in initView when the entry has no role name; only then does checkCanSave test fields,
     * otherwise saving is always enabled.
     */
    private boolean isNew = false;
    /**
     * Set when a salary type is picked from the salary list. In the amount step's confirm handler,
     * for types other than 1 and 8, a true flag makes that confirm clear it without committing; it
     * is also cleared there when salaryType differs from the checked type.
     */
    private boolean isReOpen = false;
    /**
     * Last salary type rendered or confirmed; refreshed by initData, setSalaryString and the
     * confirm dialog in saveSalary, and compared in the amount step's confirm handler.
     */
    private int salaryType;
    /**
     * Each flag turns true once its field has had focus, so the empty-field error background
     * appears only after the user has touched that field.
     */
    private boolean titleCompanyNameChamged = false, layoutJobNameChanged = false;
    private WorkDetailInfo mWorkDetailInfo;
    /**
     * Option lists filled in onCreate; the matching mCurrent fields hold the current choice used
     * to pre-check each picker.
     */
    private ArrayList<BaseMenuType> mJobTypes;
    private BaseMenuType mCurrentJobType;
    private ArrayList<BaseMenuType> mCompanyScaleTypes;
    private BaseMenuType mCurrentCompanyScaleType;
    private ArrayList<BaseMenuType> mStaffTypes;
    private BaseMenuType mCurrentStaffType;
    private ArrayList<BaseOptionType> mCityTypes;
    /**
     * Assigned only by editJobCatogoryListener; while non-null, each onResume copies the salary
     * values held in DataManager under RESUME_SALARY into the working entry.
     */
    private ResumeSalaryData mData;
    /**
     * Row of the duty list whose name search is open; searchCallback case 1 writes its result into
     * this row.
     */
    private int typePos;
    /**
     * Inflated once and kept, so returning from the back stack reuses the same view; initView
     * still reruns and rebinds everything each time.
     */
    private View view;

    /**
     * Must run before the view is created, because initView dereferences both entries. The
     * listener receives mWorkDetailInfo when the save button passes validation.
     */
    public void setData(WorkDetailInfo workDetailInfo, ExperienceLisstener experienceLisstener) {
        this.mWorkDetailInfo = CopyData.getInstance().copyWorkDetailInfo(workDetailInfo);
        this.deWorkDetailInfo = CopyData.getInstance().copyWorkDetailInfo(workDetailInfo);
        this.experienceLisstener = experienceLisstener;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Job-nature, company-size and managed-staff picker lists are loaded once per fragment
        // instance by their numeric menu ids; the city list feeds the preselection in the
        // work-place click handler.
        mJobTypes = ChangeType.getInstance(getContext()).getResumeMenuTypeList(19);
        mCompanyScaleTypes = ChangeType.getInstance(getContext()).getResumeMenuTypeList(20);
        mStaffTypes = ChangeType.getInstance(getContext()).getResumeMenuTypeList(21);
        mCityTypes = ChangeType.getInstance(getContext()).getCityList();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // initView runs on every onCreateView even when the kept view is reused, so listeners are
        // rebound and initData re-renders the working entry.
        super.onCreateView(inflater, container, savedInstanceState);
        if (view == null) {
            view = inflater.inflate(R.layout.view_resume_edit_experience, container, false);
        }
        initView();

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The activity title is hidden because this screen draws its own ResumeTitleBar.
        getBaseActivity().noTitle();
        //資料回傳 初始化層
        if(mData != null) {

            // The values come from DataManager rather than from mData itself; mData is not reset
            // here, so once it is set every later onResume repeats this copy and re-render.
            ResumeSalaryData salaryData = ((ResumeSalaryData) DataManager.getInstance(getContext()).getData(DataManagerKey.RESUME_SALARY));

            mWorkDetailInfo.setCorp_salary_type(salaryData.getSalaryType());
            mWorkDetailInfo.setCorp_salary(salaryData.getSalaryMonth());
            mWorkDetailInfo.setCorp_salary_year(salaryData.getSalaryYear());
            mWorkDetailInfo.setCorp_salary_bonus(salaryData.getSalaryBonus());
            mWorkDetailInfo.setCorp_salary_months(salaryData.getSalarySafeMonths());
            initData();

        }

        // RESUME_DATABISEDITED holds the duty row being edited and RESUME_CATEGORY holds the
        // ResumeDutyData result; the merge runs only when both are present.
        if(DataManager.getInstance(getContext()).getData(DataManagerKey.RESUME_DATABISEDITED) != null) {
            if(DataManager.getInstance(getContext()).getData(DataManagerKey.RESUME_CATEGORY) != null) {

                ResumeDutyData salaryData = ((ResumeDutyData) DataManager.getInstance(getContext()).getData(DataManagerKey.RESUME_CATEGORY));
                int rowIndex = (Integer) DataManager.getInstance(getContext()).getData(DataManagerKey.RESUME_DATABISEDITED);

                // Duty codes, duty names and duty months are stored as three parallel comma-joined
                // strings, where index i of each describes the same duty, so they are split and
                // edited together.
                String[] splitOld =  mWorkDetailInfo.getCorp_duty().split(",");
                String[] splitNameOld = mWorkDetailInfo.getCorp_dutyN().split(",");
                String[] splitTimeOld = mWorkDetailInfo.getCorp_month().split(",");

                ArrayList<String> dutyLsit = new ArrayList<>();
                ArrayList<String> dutyListN = new ArrayList<>();
                ArrayList<String> monthList = new ArrayList<>();

                // Splitting an empty string yields one empty element, so an empty first element
                // means no duties are stored. The lists then stay empty and the index is lowered
                // by one, letting it equal 0 and take the append branch: no duties with rowIndex 1
                // becomes 0, which equals the size 0.
                if (!(splitOld[0].isEmpty())) {
                    dutyLsit.addAll(Arrays.asList(splitOld));
                    dutyListN.addAll(Arrays.asList(splitNameOld));
                    monthList.addAll(Arrays.asList(splitTimeOld));
                } else {
                    if (rowIndex > 0)
                        rowIndex--;

                    DataManager.getInstance(getContext()).setData(DataManagerKey.RESUME_DATABISEDITED, rowIndex);
                }

                // An index equal to the list size appends a new duty, and a smaller non-negative
                // index overwrites that row. With two duties, rowIndex 2 appends a third and
                // rowIndex 0 replaces the first; an index past the end makes set throw, which is
                // caught and leaves the lists unchanged.
                if(rowIndex == dutyLsit.size()) {
                    //新增
                    dutyLsit.add(String.valueOf(salaryData.getDutyID()));
                    dutyListN.add(salaryData.getDutyName());
                    monthList.add(String.valueOf(salaryData.getTime()));
                } else if(rowIndex >= 0){
                    //更新
                    try {
                        dutyLsit.set(rowIndex, String.valueOf(salaryData.getDutyID()));
                        dutyListN.set(rowIndex, salaryData.getDutyName());
                        monthList.set(rowIndex, String.valueOf(salaryData.getTime()));
                    } catch (Exception e) {
                        e.getStackTrace();
                    }
                }

                // The lists are written back through getStrings and re-rendered, then the category
                // result is removed so the same result is merged only once.
                mWorkDetailInfo.setCorp_duty(getStrings(dutyLsit));
                mWorkDetailInfo.setCorp_dutyN(getStrings(dutyListN));
                mWorkDetailInfo.setCorp_month(getStrings(monthList));

                initData();
                DataManager.getInstance(getContext()).removeData(DataManagerKey.RESUME_CATEGORY);
            }
            // The row index is removed even when no category result arrived, so an old index
            // cannot apply to a later result.
            DataManager.getInstance(getContext()).removeData(DataManagerKey.RESUME_DATABISEDITED);
        }

    }

    /**
     * Builds one-item lists of the current job nature, company size and staff choice that the
     * click handlers below pass to the pickers to pre-check them.
     */
    private void initView() {
        ArrayList<BaseMenuType> jobtypedesList = new ArrayList<BaseMenuType>();
        ArrayList<BaseMenuType> companyscaleList = new ArrayList<BaseMenuType>();
        ArrayList<BaseMenuType> stafflist = new ArrayList<BaseMenuType>();

        if (mCurrentJobType != null) {
            jobtypedesList.add(mCurrentJobType);
        } else if (mWorkDetailInfo != null) {
            // An empty role name marks a new entry: isNew is set and both entries get role 1 with
            // the jobcategory_full label, so the role check in checkCanSave passes and the role
            // comparison on job-nature selection starts from 1.
            if(mWorkDetailInfo.getCorp_roleN().isEmpty()) {
                isNew = true;
                deWorkDetailInfo.setCorp_role(1);
                mWorkDetailInfo.setCorp_role(1);
                mWorkDetailInfo.setCorp_roleN(getBaseActivity().getString(R.string.jobcategory_full));
            }
            mCurrentJobType = new BaseMenuType(mWorkDetailInfo.getCorp_role(), mWorkDetailInfo.getCorp_roleN());
            jobtypedesList.add(mCurrentJobType);
        }

        if (mCurrentCompanyScaleType != null) {
            companyscaleList.add(mCurrentCompanyScaleType);
        } else if (mWorkDetailInfo != null) {
            mCurrentCompanyScaleType = new BaseMenuType(mWorkDetailInfo.getCorp_scale(), mWorkDetailInfo.getCorp_scaleN());
            companyscaleList.add(mCurrentCompanyScaleType);
        }

        if (mCurrentStaffType != null) {
            stafflist.add(mCurrentStaffType);
        } else {
            mCurrentStaffType = new BaseMenuType(mWorkDetailInfo.getCorp_staff(), mWorkDetailInfo.getCorp_staffN());
            stafflist.add(mCurrentStaffType);
        }

        titleBar = view.findViewById(R.id.titlebar_experience);
        titleBar.setIcon(ResumeTitleBarPos.Item.POS_LEFT_BACK.ordinal(), R.drawable.icon_nav_arrow_left_normal, "", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gotoBack();
            }
        });
        // Save works only when isCanSave is true. checkDataSave then re-validates with visible
        // error marks, and the text fields and adapter rows are copied into the working entry
        // before it goes to the listener. The company flag is re-read from its switch: checked
        // stores 0 with the open label, unchecked stores 1 with the hide label.
        titleBar.setIcon(ResumeTitleBarPos.Item.POS_RIGHT_1.ordinal(), null, getBaseActivity().getString(R.string.save), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isCanSave) {
                    if(checkDataSave()) {
                        saveEdittextData();
                        saveDutyData();
                        if(showCompanyName.isChecked()) {
                            mWorkDetailInfo.setCorp_hidden(0);
                            mWorkDetailInfo.setCorp_hiddenN(getBaseActivity().getString(R.string.open));
                        } else {
                            mWorkDetailInfo.setCorp_hidden(1);
                            mWorkDetailInfo.setCorp_hiddenN(getBaseActivity().getString(R.string.hide));
                        }
                        experienceLisstener.experienceListener(mWorkDetailInfo);
                    }
                }
            }
        });
        // The save text starts gray; checkCanSave turns it blue_green once saving is allowed.
        titleBar.setIconTextColor(ResumeTitleBarPos.Item.POS_RIGHT_1.ordinal(), getResources().getColor(R.color.gray));
        titleBar.setTitleText(getBaseActivity().getString(R.string.resume_work_experience));

        layoutWorkkind = view.findViewById(R.id.layout_workkind);
        layoutWorkkind.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Single-select sheet over mJobTypes; on confirm the first selected item becomes
                // the role. Dismissing applies nothing when no item is selected.
                setCustomBottomSheet(mJobTypes, jobtypedesList, true, 1);
                final CustomBottomSheet customBottomSheet = getCustomBottomSheet();
                customBottomSheet.setBottomSheetTitle(getBaseActivity().getString(R.string.job_nature));
                customBottomSheet.getCheckButton().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (bottomSheetCheckBoxAdapter.getDes() != null && bottomSheetCheckBoxAdapter.getDes().size() > 0) {
                            mCurrentJobType = bottomSheetCheckBoxAdapter.getDes().get(0);
                            mWorkDetailInfo.setCorp_role(mCurrentJobType.getNo());
                            mWorkDetailInfo.setCorp_roleN(mCurrentJobType.getDes());
                            // Duty codes and names are cleared when the role differs from the
                            // starting one, because duty searches are keyed by role (see the
                            // "WorkType_" key in PositionTypeItem); duty months are kept.
                            if (deWorkDetailInfo.getCorp_role() != mWorkDetailInfo.getCorp_role()) {
                                mWorkDetailInfo.setCorp_duty("");
                                mWorkDetailInfo.setCorp_dutyN("");
                            }

                            inputWorkkind.setText(mWorkDetailInfo.getCorp_roleN());

                            // Re-commits the staged salary type, amount and bonus from
                            // deWorkDetailInfo and re-renders the salary text.
                            setSalary(false);
                            checkCanSave();
                        }
                        customBottomSheet.dismiss();
                    }
                });
                customBottomSheet.show();
            }
        });

        layoutIndustryKind = view.findViewById(R.id.layout_industrykind);
        layoutIndustryKind.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ArrayList<BaseOptionType> mOptionTypeList = new ArrayList<BaseOptionType>();
                // The current trade is pre-selected only when it has a name; searchCallback's case
                // 3 stores the chosen trade.
                if(!mWorkDetailInfo.getCorp_tradeN().isEmpty()) {
                    mOptionTypeList.add(new BaseOptionType(mWorkDetailInfo.getCorp_trade(),mWorkDetailInfo.getCorp_tradeN()));
                }
                searchTypeAndTrade(SharedPreferencesKey.TRADE_LIST, mOptionTypeList, searchCallback, 3, 1, false);
            }
        });

        View layoutWorkingtime = view.findViewById(R.id.layout_workingtime);
        layoutStartdate = view.findViewById(R.id.layout_startdate);
        layoutWorkingtime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Start-date picker (type 0), bounded below by the stored birthday or 1970/01/01
                // and above by today.
                final CustomDatePicker datePicker = setDatePicker(mWorkDetailInfo.getCorp_sdate(), 0);
                setDateBottomSheet(datePicker);
            }
        });

        layoutEnddate = view.findViewById(R.id.layout_enddate);
        layoutJobspace = view.findViewById(R.id.layout_jobspace);
        layoutJobspace.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SearchData searchData = new SearchData();
                ArrayList<BaseOptionType> cutList = new ArrayList<>();

                // Looks up the city whose id matches the stored one and passes it, or an empty
                // SearchData, under RESUME_CONTACT_AREA so the area screen can pre-select it; the
                // chosen area comes back through searchCallback case 1002.
                for (int i = 0; i < mCityTypes.size(); i++) {
                    if (mWorkDetailInfo.getCorp_city() == mCityTypes.get(i).getNo()) {
                        cutList.add(mCityTypes.get(i));
                        break;
                    }
                }

                if (cutList.size() > 0) {
                    searchData.setAreaList(cutList);
                    DataManager.getInstance(getContext()).setData(DataManagerKey.RESUME_CONTACT_AREA, searchData);
                } else {
                    DataManager.getInstance(getContext()).setData(DataManagerKey.RESUME_CONTACT_AREA, searchData);
                }

                SearchJobAreaFragment searchJobAreaFragment = new SearchJobAreaFragment();
                searchJobAreaFragment.newInstance(searchCallback, DataManagerKey.RESUME_CONTACT_AREA);
                gotoNextPage(searchJobAreaFragment, true, true);
            }
        });

        View layoutSalarypay = view.findViewById(R.id.layout_salarypay);
        layoutSalarypay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Role 0 counts as 1. For roles 1 and 16 only salary types 1 and 8 are offered,
                // otherwise the whole list: role 16 with types {1, 2, 4, 8} offers {1, 8}.
                int nowJobType = mWorkDetailInfo.getCorp_role() != 0 ? mWorkDetailInfo.getCorp_role() : 1;
                ArrayList<SalaryTypeData> del = new ArrayList<>();
                ArrayList<BaseMenuType> salaryTypesList = new ArrayList<>();
                ArrayList<BaseMenuType> curTypeList = new ArrayList<>();
                String salaryData = (String) DataManager.getInstance(getBaseActivity()).getData(SharedPreferencesKey.RESUME_SALARY_TYPE);
                // The salary types are stored as a JSON string, and a TypeToken gives Gson the
                // generic list type. Gson returns null for null input, which leaves del and the
                // offered list empty.
                Type listType = new TypeToken<ArrayList<SalaryTypeData>>() {
                }.getType();
                ArrayList<SalaryTypeData> mSalaryList = new Gson().fromJson(salaryData, listType);

                if (mSalaryList != null) {
                    if (nowJobType == 1 || nowJobType == 16) {
                        for (int i = 0; i < mSalaryList.size(); i++) {
                            if (mSalaryList.get(i).getNo() == 1 ||
                                    mSalaryList.get(i).getNo() == 8) {
                                del.add(mSalaryList.get(i));
                            }
                        }
                    } else {
                        del = new ArrayList<>(mSalaryList);
                    }
                }

                for (int i = 0; i < del.size(); i++) {
                    BaseMenuType salaryType = new BaseMenuType(del.get(i).getNo(), del.get(i).getDes());
                    salaryTypesList.add(salaryType);
                    // The entry's current salary type is pre-checked in the list.
                    if (mWorkDetailInfo.getCorp_salary_type() == salaryType.getNo()) {
                        curTypeList.add(salaryType);
                    }
                }

                setCustomBottomViewSheet(getString(R.string.salary_pay), new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The picked type is staged in deWorkDetailInfo and an amount step is
                        // added to the same sheet; nothing reaches the working entry until a later
                        // confirm.
                        if (bottomSheetCheckBoxAdapter.getDes() != null && bottomSheetCheckBoxAdapter.getDes().size() > 0) {
                            BaseMenuType salary = bottomSheetCheckBoxAdapter.getDes().get(0);
                            deWorkDetailInfo.setCorp_salary_type(salary.getNo());
                            isReOpen = true;
                            setSalaryBottomSheet(deWorkDetailInfo.getCorp_salary_type(), salary.getDes());
                        }
                    }
                }, salaryTypesList, curTypeList, true);
                customBottomSheet.isExpSalary();
                // When a current type is pre-checked on the sheet's first opening, its confirm is
                // clicked programmatically so the sheet opens directly on the amount step.
                if (curTypeList.size() > 0 && customBottomSheet.getIsFirst()) {
                    customBottomSheet.getCheckButton().callOnClick();
                }
                customBottomSheet.show();
            }
        });

        TextView hiddenSalaryText = view.findViewById(R.id.hide_salary_text);
        Switch hiddenSalrary = view.findViewById(R.id.hide_salary);
        // Checked means the salary is shown (0, open label), unchecked hidden (1, hide label).
        // checkCanSave runs before the flag changes but does not read it.
        hiddenSalrary.setChecked(mWorkDetailInfo.getCorp_salary_hidden() == 0);
        hiddenSalrary.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                checkCanSave();
                if (isChecked) {
                    mWorkDetailInfo.setCorp_salary_hidden(0);
                    mWorkDetailInfo.setCorp_salary_hiddenN(getBaseActivity().getString(R.string.open));
                } else {
                    mWorkDetailInfo.setCorp_salary_hidden(1);
                    mWorkDetailInfo.setCorp_salary_hiddenN(getBaseActivity().getString(R.string.hide));
                }
            }
        });

        Switch inWorkingSwitch = view.findViewById(R.id.switch_inworking);
        // Turning on-job on stores 1, clears the end date and its text. Turning it off restores
        // the end date held in deWorkDetailInfo, which in this file is only set by setData, then
        // re-renders the dates.
        inWorkingSwitch.setChecked(mWorkDetailInfo.getCorp_onjob() == 1);
        inWorkingSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    mWorkDetailInfo.setCorp_onjob(1);
                    mWorkDetailInfo.setCorp_onjobN(getBaseActivity().getString(R.string.inwork));
                    mWorkDetailInfo.setCorp_edate("");
                    inputJobenddate.setText("");
                } else {
                    mWorkDetailInfo.setCorp_onjob(0);
                    mWorkDetailInfo.setCorp_onjobN(getBaseActivity().getString(R.string.notinwork));
                    mWorkDetailInfo.setCorp_edate(deWorkDetailInfo.getCorp_edate());
                    setDate();
                }
                checkCanSave();
            }
        });

        View layoutCompanyscale = view.findViewById(R.id.layout_companyscale);
        layoutCompanyscale.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same single-select pattern as the job-nature picker for company size; unlike
                // that picker, checkCanSave runs even when nothing is selected.
                setCustomBottomSheet(mCompanyScaleTypes, companyscaleList, true, 1);
                final CustomBottomSheet customBottomSheet = getCustomBottomSheet();
                customBottomSheet.setBottomSheetTitle(getBaseActivity().getString(R.string.employee_count));
                customBottomSheet.getCheckButton().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (bottomSheetCheckBoxAdapter.getDes() != null && bottomSheetCheckBoxAdapter.getDes().size() > 0) {
                            mCurrentCompanyScaleType = bottomSheetCheckBoxAdapter.getDes().get(0);
                            mWorkDetailInfo.setCorp_scale(mCurrentCompanyScaleType.getNo());
                            mWorkDetailInfo.setCorp_scaleN(mCurrentCompanyScaleType.getDes());
                            inputCompanyscale.setText(mWorkDetailInfo.getCorp_scaleN());
                        }
                        checkCanSave();
                        customBottomSheet.dismiss();
                    }
                });
                customBottomSheet.show();
            }
        });

        View layoutManagerpeople = view.findViewById(R.id.layout_managerpeople);
        layoutManagerpeople.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same single-select pattern for the number of managed staff.
                setCustomBottomSheet(mStaffTypes, stafflist, true, 1);
                final CustomBottomSheet customBottomSheet = getCustomBottomSheet();
                customBottomSheet.setBottomSheetTitle(getBaseActivity().getString(R.string.resume_management));
                customBottomSheet.getCheckButton().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (bottomSheetCheckBoxAdapter.getDes() != null && bottomSheetCheckBoxAdapter.getDes().size() > 0) {
                            mCurrentStaffType = bottomSheetCheckBoxAdapter.getDes().get(0);
                            mWorkDetailInfo.setCorp_staff(mCurrentStaffType.getNo());
                            mWorkDetailInfo.setCorp_staffN(mCurrentStaffType.getDes());
                            inputManagerpeople.setText(mWorkDetailInfo.getCorp_staffN());
                        }
                        checkCanSave();
                        customBottomSheet.dismiss();
                    }
                });
                customBottomSheet.show();
            }
        });

        inputWorkkind = view.findViewById(R.id.input_workkind);
        inputIndustryKind = view.findViewById(R.id.input_industrykind);
        inputJobstartdate = view.findViewById(R.id.input_jobstartdate);
        inputJobenddate = view.findViewById(R.id.input_jobenddate);
        inputWorkspace = view.findViewById(R.id.input_workspace);
        inputSalarypay = view.findViewById(R.id.input_salarypay);
        inputCompanyscale = view.findViewById(R.id.input_companyscale);
        inputManagerpeople = view.findViewById(R.id.input_managerpeople);

        titleCompanyName = view.findViewById(R.id.title_companyname);
        // Company name and job name carry the needwrite_color suffix and the field_required error
        // text and allow 50 characters; the description allows 1000 and has no required mark.
        titleCompanyName.setEditTitleHtml(getBaseActivity().getString(R.string.company_name) + getBaseActivity().getString(R.string.needwrite_color));
        titleCompanyName.setMaxCount(50);
        titleCompanyName.setEditHint(getBaseActivity().getString(R.string.company_name));
        titleCompanyName.setErrText(getBaseActivity().getString(R.string.field_required));
        titleCompanyName.setOnFocusChangeListener(focusChangeListener);

        layoutJobName = view.findViewById(R.id.layout_jobname);
        layoutJobName.setEditTitleHtml(getBaseActivity().getString(R.string.jobname) + getBaseActivity().getString(R.string.needwrite_color));
        layoutJobName.setMaxCount(50);
        layoutJobName.setEditHint(getBaseActivity().getString(R.string.please_write));
        layoutJobName.setErrText(getBaseActivity().getString(R.string.field_required));
        layoutJobName.setOnFocusChangeListener(focusChangeListener);

        titleJobDes = view.findViewById(R.id.title_jobdes);
        titleJobDes.setEditTitle(getBaseActivity().getString(R.string.jobdes));
        titleJobDes.setMaxCount(1000);
        titleJobDes.setEditHint(getBaseActivity().getString(R.string.write_job_context));
        titleJobDes.setOnFocusChangeListener(focusChangeListener);

        positionTypeList = view.findViewById(R.id.position_type_list);
        positionTypeList.setLayoutManager(new LinearLayoutManager(getBaseActivity()));
        // The adapter receives the working entry and this fragment as callback, and it holds the
        // duty code, name and month lists that saveDutyData and the checks read later.
        positionTypeAdapter = new PositionTypeAdapter(getBaseActivity(), mWorkDetailInfo, this);
        positionTypeList.setAdapter(positionTypeAdapter);
        contextCount = view.findViewById(R.id.context_count);

        showCompanyName = view.findViewById(R.id.switch_show_company_name);

        line1 = view.findViewById(R.id.experience_line1);
        line3 = view.findViewById(R.id.experience_line3);
        line5 = view.findViewById(R.id.experience_line5);
        line6 = view.findViewById(R.id.experience_line6);
        line7 = view.findViewById(R.id.experience_line7);

        required1 = view.findViewById(R.id.experience_required1);
        required3 = view.findViewById(R.id.experience_required3);
        required6 = view.findViewById(R.id.experience_required6);
        required7 = view.findViewById(R.id.experience_required7);

        initData();
    }

    private void initData() {
        // The display format is rebuilt on each call from the workexp_date resource.
        displayDateFormat = new SimpleDateFormat(getBaseActivity().getString(R.string.workexp_date), Locale.getDefault());
        // Unsaved typing is copied into the working entry first, because the lines below reset
        // each field from it; without this, text typed before leaving for another screen would be
        // lost on return.
        saveEdittextData();

        inputWorkkind.setText(mWorkDetailInfo.getCorp_roleN());
        titleCompanyName.getEditText().setText(mWorkDetailInfo.getCorp_organ());
        titleCompanyName.getEditText().addTextChangedListener(mTextWatcher);
        inputIndustryKind.setText(mWorkDetailInfo.getCorp_tradeN());
        layoutJobName.getEditText().setText(mWorkDetailInfo.getCorp_position());
        layoutJobName.getEditText().addTextChangedListener(mTextWatcher);
        // Same open/hide mapping as the save handler: checked stores 0, unchecked stores 1.
        showCompanyName.setChecked(mWorkDetailInfo.getCorp_hidden() == 0);
        showCompanyName.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                checkCanSave();
                if (isChecked) {
                    mWorkDetailInfo.setCorp_hidden(0);
                    mWorkDetailInfo.setCorp_hiddenN(getBaseActivity().getString(R.string.open));
                } else {
                    mWorkDetailInfo.setCorp_hidden(1);
                    mWorkDetailInfo.setCorp_hiddenN(getBaseActivity().getString(R.string.hide));
                }
            }
        });

        setDate();

        //設置薪資
        try {
            // Amount 0 leaves the salary text blank. Type 1 passes the guaranteed months and type
            // 8 passes the bonus to setSalaryString. Other types show label, raw amount and dollar
            // sign. Any exception here is swallowed and the text stays as it was.
            salaryType = mWorkDetailInfo.getCorp_salary_type();

            if (mWorkDetailInfo.getCorp_salary() == 0) {
                //無薪資
                inputSalarypay.setText("");
            } else if (salaryType == 1) {
                setSalaryString(mWorkDetailInfo.getCorp_salary_months());
            } else if (salaryType == 8) {
                setSalaryString(mWorkDetailInfo.getCorp_salary_bonus());
            } else {
                inputSalarypay.setText(checkTypeString(mWorkDetailInfo.getCorp_salary_type()) + mWorkDetailInfo.getCorp_salary() + getBaseActivity().getString(R.string.dollar));
            }

        } catch (Exception e) {
            e.getStackTrace();
        }

        inputCompanyscale.setText(mWorkDetailInfo.getCorp_scaleN());
        inputManagerpeople.setText(mWorkDetailInfo.getCorp_staffN());
        titleJobDes.getEditText().setText(mWorkDetailInfo.getCorp_descript());
        titleJobDes.getEditText().addTextChangedListener(mTextWatcher);
        contextCount.setText("" + titleJobDes.getEditText().getText().toString().length());
    }

    /**
     * Only non-empty texts are copied, so clearing a field keeps the old stored value. A job name
     * shorter than 2 characters is not copied either, so "A" leaves the previous position in
     * place.
     */
    private void saveEdittextData() {
        if (!titleCompanyName.getEditText().getText().toString().isEmpty())
            mWorkDetailInfo.setCorp_organ(titleCompanyName.getEditText().getText().toString());
        if (!layoutJobName.getEditText().getText().toString().isEmpty()) {
            if (layoutJobName.getEditText().getText().toString().length() >= 2)
                mWorkDetailInfo.setCorp_position(layoutJobName.getEditText().getText().toString());
        }
        if (!titleJobDes.getEditText().getText().toString().isEmpty())
            mWorkDetailInfo.setCorp_descript(titleJobDes.getEditText().getText().toString());
    }

    /**
     * Joins the adapter's three lists with commas in row order, taking the row count from the name
     * list. Codes [12, 34], names [A, B] and months [6, 18] give "12,34", "A,B" and "6,18".
     */
    private void saveDutyData() {
        //存入職務代碼、職務名稱與職務月數
        StringBuilder dutyPosition = new StringBuilder();
        StringBuilder dutyPositionName = new StringBuilder();
        StringBuilder dutyPositionTime = new StringBuilder();
        for (int i = 0; i < positionTypeAdapter.getDutyListN().size(); i++) {
            if (i > 0) {
                dutyPosition.append(",");
                dutyPositionName.append(",");
                dutyPositionTime.append(",");
            }
            dutyPosition.append(positionTypeAdapter.getDutyList().get(i));
            dutyPositionName.append(positionTypeAdapter.getDutyListN().get(i));
            dutyPositionTime.append(positionTypeAdapter.getMonthList().get(i));
        }
        mWorkDetailInfo.setCorp_duty(dutyPosition.toString());
        mWorkDetailInfo.setCorp_dutyN(dutyPositionName.toString());
        mWorkDetailInfo.setCorp_month(dutyPositionTime.toString());
    }

    /**
     * For new entries check starts at 2 and every failing requirement lowers it, so saving is
     * enabled only when nothing fails. Requirements: a role, a company name, a trade above 0, a
     * job name, a start date, an end date when not on job, and a city above 0; a missing city
     * alone leaves 1 and keeps the text gray. Existing entries are always enabled, and
     * checkDataSave validates them on save.
     */
    private void checkCanSave() {
        if (isNew) {
            int check = 2;
            if (mWorkDetailInfo.getCorp_role() == 0) {
                check--;
            }
            if (titleCompanyName.getEditText().getText().toString().isEmpty()) {
                check--;
            }
            if (mWorkDetailInfo.getCorp_trade() <= 0) {
                check--;
            }
            if (layoutJobName.getEditText().getText().toString().isEmpty()) {
                check--;
            }
            if (layoutJobName.getEditText().getText().toString().isEmpty()) {
                check--;
            }
            if (mWorkDetailInfo.getCorp_sdate().isEmpty()) {
                check--;
            }
            if (mWorkDetailInfo.getCorp_onjob() == 0) {
                if (mWorkDetailInfo.getCorp_edate().isEmpty()) {
                    check--;
                }
            }
            if (mWorkDetailInfo.getCorp_city() <= 0) {
                check--;
            }

            if (check != 2) {
                titleBar.setIconTextColor(ResumeTitleBarPos.Item.POS_RIGHT_1.ordinal(), getResources().getColor(R.color.gray));
                isCanSave = false;
            } else {
                titleBar.setIconTextColor(ResumeTitleBarPos.Item.POS_RIGHT_1.ordinal(), getResources().getColor(R.color.blue_green));
                isCanSave = true;
            }
        } else {
            titleBar.setIconTextColor(ResumeTitleBarPos.Item.POS_RIGHT_1.ordinal(), getResources().getColor(R.color.blue_green));
            isCanSave = true;
        }
    }

    /**
     * Every rule is evaluated without returning early, so all faulty fields are marked in one
     * pass. changeViewStatus from the base class is treated as a failure when it returns true for
     * the condition given first.
     */
    private boolean checkDataSave() {
        boolean canSave = true;
        if (changeViewStatus(mWorkDetailInfo.getCorp_role() == 0, layoutWorkkind, (TextView) view.findViewById(R.id.title_workkind), inputWorkkind, line1, required1)) {
            canSave = false;
        }

        if (titleCompanyName.getEditText().getText().toString().isEmpty()) {
            canSave = false;
            titleCompanyName.setEditBackgroundError();
        }

        if (changeViewStatus(inputIndustryKind.getText().toString().isEmpty(), layoutIndustryKind, (TextView) view.findViewById(R.id.title_industrykind), inputIndustryKind, line3, required3)) {
            canSave = false;
        }

        if (layoutJobName.getEditText().getText().toString().isEmpty()) {
            canSave = false;
            layoutJobName.setEditBackgroundError();
        }

        // A one-character job name fails with a tip dialog instead of a field error.
        if (!layoutJobName.getEditText().getText().toString().isEmpty()) {
            if (layoutJobName.getEditText().getText().toString().length() < 2) {
                canSave = false;
                showCustomDialog(getBaseActivity().getString(R.string.title_tip),
                        getBaseActivity().getString(R.string.position_cant_less_twe_chat),
                        null);
            }
        }

        // The end date counts as missing only when the entry is not marked as on job.
        if(!checkTimeStatus(mWorkDetailInfo.getCorp_sdate().isEmpty(), mWorkDetailInfo.getCorp_onjob() == 1 ? false : mWorkDetailInfo.getCorp_edate().isEmpty(),
                layoutStartdate, layoutEnddate,
                (TextView) view.findViewById(R.id.title_jobstartdate), (TextView) view.findViewById(R.id.title_jobenddate),
                inputJobstartdate, inputJobenddate,
                line5, line6, required6)) {
            canSave = false;
        }

        // A start strictly after the end fails with a dialog; equal dates pass, because
        // isDateOneBigger compares with a strict greater-than.
        if (!mWorkDetailInfo.getCorp_sdate().isEmpty()) {
            if(!mWorkDetailInfo.getCorp_edate().isEmpty()) {
                if(mWorkDetailInfo.getCorp_onjob() == 0) {
                    if (isDateOneBigger(mWorkDetailInfo.getCorp_sdate(), mWorkDetailInfo.getCorp_edate())) {
                        canSave = false;
                        showCustomDialog(getBaseActivity().getString(R.string.title_tip),
                                getBaseActivity().getString(R.string.end_small_start),
                                new CustomDialogCallBack() {
                                    @Override
                                    public void dataCallBack() {

                                    }
                                    @Override
                                    public void dataCallBack(String s) {

                                    }
                                }, true);
                    }
                }
            }
        }

        // Runs before the duty checks so that a single duty row always carries the whole work
        // period and cannot exceed it.
        onlyOneDuty();

        // When the adapter reports invalid duty rows it is refreshed to show them. Otherwise the
        // summed duty months must not exceed the work period, checked only when a start date
        // exists.
        if (!positionTypeAdapter.checkDutyList()) {
            positionTypeAdapter.notifyDataSetChanged();
            canSave = false;
        }else {
            //職務年資不得大於工作年資
            if(!mWorkDetailInfo.getCorp_sdate().isEmpty()) {
                if (!checkDutyTime()) {
                    positionTypeAdapter.setErrMonth();
                    canSave = false;
                }
            }
        }

        // City ids of 0 or below, including the -1 placeholder from searchCallback, count as
        // missing.
        if (changeViewStatus(mWorkDetailInfo.getCorp_city() <= 0, layoutJobspace, (TextView) view.findViewById(R.id.title_workspace), inputWorkspace, line7, required7)) {
            canSave = false;
        }

        return canSave;
    }

    /**
     * With exactly one duty row its months are overwritten by workTime, so start in March and end
     * in February of the next year writes 12; the overwrite is skipped when workTime returns -1.
     */
    private void onlyOneDuty() {
        ArrayList<String> monthList = positionTypeAdapter.getMonthList();
        if(monthList.size() == 1) {
            int month = workTime();
            if (month >= 0) {
                monthList.set(0,String.valueOf(month));
                positionTypeAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Empty month entries count as 0. It returns false when workTime is -1; otherwise true when
     * the total is at most the work period. Duties of 6 and 10 months against 12 work months total
     * 16 and fail.
     */
    private boolean checkDutyTime() {
        boolean isMenorThanWork = false;
        int max = 0;

        for(int i = 0; i < positionTypeAdapter.getMonthList().size(); i++) {
            if(!positionTypeAdapter.getMonthList().get(i).isEmpty())
                max += Integer.valueOf(positionTypeAdapter.getMonthList().get(i));
        }
        int workMonth = workTime();

        if(workMonth < 0) {
            return isMenorThanWork;
        }

        if(max <= workMonth) {
            isMenorThanWork = true;
        }

        return isMenorThanWork;
    }

    /**
     * Both strings are parsed as yyyy/MM/dd, and the result is true only when the first date is
     * strictly later than the second.
     */
    public static boolean isDateOneBigger(String str1,String str2) {
        boolean isBigger = false;
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd");
        Date dt1 = null;
        Date dt2 = null;
        try {
            dt1 = sdf.parse(str1);
            dt2 = sdf.parse(str2);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        if (dt1.getTime() > dt2.getTime()) {
            isBigger = true;
        }
        else {
            isBigger = false;
        }
        return isBigger;
    }

    /**
     * Counts months inclusively from start to end, or to now when on job, ignoring days. Date's
     * year offset cancels in the difference and months are 0-based: November to February of the
     * next year gives 1 * 12 + (1 - 10 + 1) = 4. A parse failure returns -1.
     */
    private int workTime() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd");
        Date dt1 = null;
        Date dt2 = null;
        try {
            dt1 = sdf.parse(mWorkDetailInfo.getCorp_sdate());
            if (mWorkDetailInfo.getCorp_onjob() == 1) {
                dt2 = new Date();
            } else {
                dt2 = sdf.parse(mWorkDetailInfo.getCorp_edate());
            }

            if(dt1 != null && dt2 != null) {
                return ((dt2.getYear() - dt1.getYear()) * 12) + (dt2.getMonth() - dt1.getMonth() + 1);
            }

        } catch (ParseException e) {
            e.printStackTrace();
        }

        return -1;
    }

    /**
     * Start and end rows are marked together: either missing value paints both in error colours
     * and shows the shared required label, otherwise both return to normal colours. Null views are
     * skipped, and the result is false only in the error case.
     */
    private boolean checkTimeStatus(boolean compareStart, boolean compareEnd,
                                View vitStart, View vitEnd,
                                TextView textStart, TextView textEnd,
                                TextView inputStart, TextView inputOut,
                                View line5, View line6, TextView required) {
        boolean canSave = true;
        if (compareStart || compareEnd) {
            if(vitStart != null)
                vitStart.setBackgroundColor(getResources().getColor(R.color.needbackgrounderror));
            if(vitEnd != null)
                vitEnd.setBackgroundColor(getResources().getColor(R.color.needbackgrounderror));
            if(textStart != null)
                textStart.setTextColor(getResources().getColor(R.color.needtexterror));
            if(textEnd != null)
                textEnd.setTextColor(getResources().getColor(R.color.needtexterror));
            if(inputStart != null)
                inputStart.setBackgroundColor(getResources().getColor(R.color.needbackgrounderror));
            if(inputOut != null)
                inputOut.setBackgroundColor(getResources().getColor(R.color.needbackgrounderror));
            if(line5 != null)
                line5.setBackgroundColor(getResources().getColor(R.color.needtexterror));
            if(line6 != null)
                line6.setBackgroundColor(getResources().getColor(R.color.needtexterror));
            if(required != null)
                required.setVisibility(View.VISIBLE);
            canSave = false;
        } else {
            if(vitStart != null)
                vitStart.setBackgroundColor(getResources().getColor(R.color.white));
            if(vitEnd != null)
                vitEnd.setBackgroundColor(getResources().getColor(R.color.white));
            if(textStart != null)
                textStart.setTextColor(getResources().getColor(R.color.gray));
            if(textEnd != null)
                textEnd.setTextColor(getResources().getColor(R.color.gray));
            if(inputStart != null)
                inputStart.setBackgroundColor(getResources().getColor(R.color.white));
            if(inputOut != null)
                inputOut.setBackgroundColor(getResources().getColor(R.color.white));
            if(line5 != null)
                line5.setBackgroundColor(getResources().getColor(R.color.line));
            if(line6 != null)
                line6.setBackgroundColor(getResources().getColor(R.color.line));
            if(required != null)
                required.setVisibility(View.GONE);
        }

        if(!(compareStart || compareEnd)) {
            canSave = true;
        }

        return canSave;
    }

    /**
     * Confirming the start date while on job commits it, clears the end date and closes. Otherwise
     * the start is staged in deWorkDetailInfo and an end-date step is added to the same sheet, so
     * the start is committed only together with the end.
     */
    private void setDateBottomSheet(final CustomDatePicker datePicker) {
        datesBottomSheet = new CustomBottomSheet(getBaseActivity(), 8,
                getString(R.string.startdate), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String date = datePicker.getSelectDate();
                if(mWorkDetailInfo.getCorp_onjob() == 1) {
                    mWorkDetailInfo.setCorp_sdate(date);
                    mWorkDetailInfo.setCorp_edate("");
                    setDate();
                    checkCanSave();
                    datesBottomSheet.dismiss();
                } else {
                    deWorkDetailInfo.setCorp_sdate(date);
                    addEndDatePicker();
                }
            }
        }, datePicker, true);
        datesBottomSheet.getCheckButton().setSelected(true);
        datesBottomSheet.getRightTextView().setVisibility(View.INVISIBLE);
        // For an entry not on job that already has a start date, the start step is confirmed
        // programmatically so the sheet opens directly on the end-date step.
        if(mWorkDetailInfo.getCorp_onjob() == 0 && !mWorkDetailInfo.getCorp_sdate().isEmpty()) {
            datesBottomSheet.getCheckButton().callOnClick();
        }
        datesBottomSheet.show();
    }

    private void addEndDatePicker() {
        // The end-date step's header shows the staged start, and its picker (type 1) cannot go
        // below that start; confirming commits both dates at once.
        Calendar endcal = getCalendar(deWorkDetailInfo.getCorp_sdate(), dateFormat);
        final CustomDatePicker endDatePicker = setDatePicker(mWorkDetailInfo.getCorp_edate(), 1);
        if(datesBottomSheet != null) {
            datesBottomSheet.addView(getBaseActivity().getString(R.string.enddate), new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String date = endDatePicker.getSelectDate();
                    mWorkDetailInfo.setCorp_sdate(deWorkDetailInfo.getCorp_sdate());
                    mWorkDetailInfo.setCorp_edate(date);
                    setDate();
                    checkCanSave();
                    datesBottomSheet.dismiss();
                }
            }, getCalendarString(endcal, displayDateFormat), endDatePicker, true);
        }
    }

    /**
     * The upper bound is always today. The lower bound is 1970/01/01, replaced by the stored
     * birthday for the start picker (type 0) or by the staged start for the end picker (type 1).
     * An empty date pre-selects the first day of the current month.
     */
    private CustomDatePicker setDatePicker(String date, int type) {
        if (date == null) {
            date = "";
        }

        DateData dateData = new DateData();
        Calendar cal = Calendar.getInstance();
        int year = cal.get(Calendar.YEAR);
        int month = cal.get(Calendar.MONTH) + 1;
        int day = cal.get(Calendar.DATE);

        if (date.isEmpty()) {
            date = String.valueOf(year + "/" + month + "/" + 1);
        }
        String tmpEndDate = String.valueOf(year + "/" + month + "/" + day);
        String defulYear = "1970/01/01";
        if (type == 0) {
            String birthday = (String) dataManager.getData(DataManagerKey.BIRTHDAY);
            if (birthday != null && !birthday.isEmpty())
                defulYear = birthday;
        }
        if (type == 1) {
            defulYear = deWorkDetailInfo.getCorp_sdate();
        }
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd");
        try {
            Date selectDate = sdf.parse(date);
            // The pre-selected date is moved one month earlier before it is handed to the picker.
            selectDate.setMonth(selectDate.getMonth() - 1);
            Date startDate = sdf.parse(defulYear);
            Date endDate = sdf.parse(tmpEndDate);
            dateData.setSelectDate(selectDate);
            dateData.setStartDate(dateToLong(startDate));
            dateData.setEndDate(dateToLong(endDate));
        } catch (ParseException e) {
            e.printStackTrace();
        }

        CustomDatePicker customDatePicker = new CustomDatePicker(getBaseActivity());
        // The platform "android:id/day" identifier finds the day spinner so only year and month
        // can be picked; if it is not found nothing is hidden.
        View dayPile = customDatePicker.findViewById(getContext().getResources().getIdentifier("android:id/day", null, null));
        if (dayPile != null) {
            dayPile.setVisibility(View.GONE);
        }

        customDatePicker.setDefultDate(dateData);
        return customDatePicker;
    }

    /**
     * Missing dates are replaced by the "1911/01/01" marker, which is then displayed as
     * text_please_select. The end date shows blank while on job, and the city name is refreshed
     * here too.
     */
    private void setDate() {
        String startDate = (mWorkDetailInfo.getCorp_sdate() == null || mWorkDetailInfo.getCorp_sdate().isEmpty()) ? "1911/01/01" : mWorkDetailInfo.getCorp_sdate();
        String endDate = (mWorkDetailInfo.getCorp_edate() == null || mWorkDetailInfo.getCorp_edate().isEmpty()) ? "1911/01/01" : mWorkDetailInfo.getCorp_edate();

        Calendar sdcal = getCalendar(startDate, dateFormat);
        inputJobstartdate.setText(startDate.equals("1911/01/01") ? getBaseActivity().getString(R.string.text_please_select) : getCalendarString(sdcal, displayDateFormat));
        Calendar edcal = getCalendar(endDate, dateFormat);
        if (mWorkDetailInfo.getCorp_onjob() == 1) {
            inputJobenddate.setText("");
        } else {
            inputJobenddate.setText(endDate.equals("1911/01/01") ? getBaseActivity().getString(R.string.text_please_select) : getCalendarString(edcal, displayDateFormat));
        }

        inputWorkspace.setText(mWorkDetailInfo.getCorp_cityN());
    }

    @SuppressLint("SetTextI18n")
    private void setSalary(final boolean isMonth) {
        checkCanSave();
        //取用deWorkDetailInfo的薪資值
        mWorkDetailInfo.setCorp_salary_type(deWorkDetailInfo.getCorp_salary_type());
        mWorkDetailInfo.setCorp_salary(deWorkDetailInfo.getCorp_salary());

        if (isMonth) {
            mWorkDetailInfo.setCorp_salary_months(deWorkDetailInfo.getCorp_salary_months());
            setSalaryString(mWorkDetailInfo.getCorp_salary_months());
        } else {
            mWorkDetailInfo.setCorp_salary(deWorkDetailInfo.getCorp_salary());
            mWorkDetailInfo.setCorp_salary_bonus(deWorkDetailInfo.getCorp_salary_bonus());
            setSalaryString(mWorkDetailInfo.getCorp_salary());
        }
    }

    @SuppressLint("SetTextI18n")
    private void setSalaryString(int bonusSalary) {
        salaryType = mWorkDetailInfo.getCorp_salary_type();
        int extSalary = mWorkDetailInfo.getCorp_salary_bonus();

        if (salaryType == 1 || salaryType == 8) {
            String mInputSalaryText = checkTypeString(salaryType);
            if (salaryType == 1) {
                mInputSalaryText += Utils.formatTosepara(mWorkDetailInfo.getCorp_salary()) + getBaseActivity().getString(R.string.dollar);
                if (bonusSalary != 0 && bonusSalary > 12) {
                    mInputSalaryText += getBaseActivity().getString(R.string.protection_resume) + bonusSalary + getBaseActivity().getString(R.string.resume_month_resume);
                }
            } else if (salaryType == 8) {
                if (extSalary != 0) {
                    mInputSalaryText += Utils.formatTosepara(mWorkDetailInfo.getCorp_salary()) + getBaseActivity().getString(R.string.dollar);
                    mInputSalaryText += "\n";
                    mInputSalaryText += getBaseActivity().getString(R.string.year_bouns_resume) + Utils.formatTosepara(extSalary) + getBaseActivity().getString(R.string.dollar);
                } else if(salaryType == 8) {
                    mInputSalaryText += Utils.formatTosepara(mWorkDetailInfo.getCorp_salary()) + getBaseActivity().getString(R.string.dollar);
                }
            }
            inputSalarypay.setText(mInputSalaryText);
        } else {
            if (mWorkDetailInfo.getCorp_salary() != 0) {
                inputSalarypay.setText(checkTypeString(mWorkDetailInfo.getCorp_salary_type()) + mWorkDetailInfo.getCorp_salary() + getBaseActivity().getString(R.string.dollar));
            }
        }
    }

    /**
     * Maps a salary type to its label; any type not listed returns an empty string, which leaves
     * only the amount and dollar sign.
     */
    private String checkTypeString(int type) {
        String str = "";
        switch (type) {
            case 1:
                str = getBaseActivity().getString(R.string.month_salary);
                break;
            case 2:
                str = getBaseActivity().getString(R.string.day_salary);
                break;
            case 4:
                str = getBaseActivity().getString(R.string.hour_salary);
                break;
            case 8:
                str = getBaseActivity().getString(R.string.year_salary);
                break;
            case 64:
                str = getBaseActivity().getString(R.string.pic_salary);
                break;
            case 128:
                str = getBaseActivity().getString(R.string.bonus_salary);
                break;
        }
        return str;
    }

    /**
     * Adds the amount step to the open salary sheet. Type 1 uses layout type 1 with the
     * monthly_salary title, type 8 uses layout type 9 and other types their own number, both with
     * the salary title.
     */
    private void setSalaryBottomSheet(final int checkSalaryType, String title) {
        customBottomSheet.setRightTextViewConfirm();
        customBottomSheet.getRightTextView().setVisibility(View.VISIBLE);
        customBottomSheet.setWrapHeight();

        String bottomSheetTitle;
        int setSalaryType;
        if (checkSalaryType == 1) {
            bottomSheetTitle = getBaseActivity().getString(R.string.monthly_salary);
            setSalaryType = 1;
        } else if (checkSalaryType == 8) {
            bottomSheetTitle = getBaseActivity().getString(R.string.salary);
            setSalaryType = 9;
        } else {
            bottomSheetTitle = getBaseActivity().getString(R.string.salary);
            setSalaryType = checkSalaryType;
        }

        final BottomSheetSalaryLayoutNew bottomSheetSalaryLayoutNew = new BottomSheetSalaryLayoutNew(getBaseActivity(), setSalaryType);
        bottomSheetSalaryLayoutNew.setSalaryHint(getString(R.string.please_choose));
        customBottomSheet.addView(bottomSheetTitle, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String salary = bottomSheetSalaryLayoutNew.getSalary();
                // An empty or zero amount shows a prompt: types below 32 insert the picked title
                // into write_your_hope_salary, others get write_salary_on_number.
                if (salary == null || salary.isEmpty() || Integer.valueOf(salary) == 0) {   // 資料是否為空還是為0
                    if (checkSalaryType < 32) {
                        showCustomDialog("", String.format(getBaseActivity().getString(R.string.write_your_hope_salary), title), null);
                    } else {
                        showCustomDialog("", getBaseActivity().getString(R.string.write_salary_on_number), null);
                    }
                } else {
                    // The amount is staged first. Type 8 then adds a bonus step and type 1 a
                    // guaranteed-months step. Other types commit straight away through
                    // setSalary(true) and the confirm dialog, unless isReOpen is consumed.
                    deWorkDetailInfo.setCorp_salary(Integer.valueOf(salary));

                    if (checkSalaryType == 8) {   //年終獎金底部
                        setSalaryBonus();

                    } else if (checkSalaryType == 1) {  //保障薪資底部
                        setSalaryMonth();
                    } else {
                        if (salaryType != checkSalaryType) {
                            isReOpen = false;
                        }
                        if (isReOpen) {
                            isReOpen = false;
                        } else {
                            setSalary(true);
                            saveSalary();
                        }
                    }
                }
            }
        }, title, bottomSheetSalaryLayoutNew, false);

        if (checkSalaryType == 8) {
            bottomSheetSalaryLayoutNew.setSalaryHint(getBaseActivity().getString(R.string.yearsalary_is_12monthsalary));
        }

        // An existing amount of the same type is prefilled, and on the sheet's first opening the
        // confirm is clicked programmatically, moving straight on to the next step.
        if (mWorkDetailInfo.getCorp_salary() > 0 && checkSalaryType == mWorkDetailInfo.getCorp_salary_type()) {
            bottomSheetSalaryLayoutNew.setSalaryText(mWorkDetailInfo.getCorp_salary());
            bottomSheetSalaryLayoutNew.setSalary(mWorkDetailInfo.getCorp_salary());
            if (customBottomSheet.getIsFirst()) {
                customBottomSheet.getRightTextView().callOnClick();
            }
        }
    }

    /**
     * Bonus step for type 8: an empty entry stages 0 and a null one leaves the staged bonus
     * unchanged. Confirming commits amount and bonus via setSalary(false) and then asks for
     * confirmation. The header shows the staged amount.
     */
    private void setSalaryBonus() {
        final BottomSheetSalaryLayoutNew bottomSheetSalaryLayoutNew = new BottomSheetSalaryLayoutNew(getBaseActivity(), 8);
        String bottomSheetTitle = getBaseActivity().getString(R.string.extra_bonus);

        bottomSheetSalaryLayoutNew.setSalaryHint(getBaseActivity().getString(R.string.extra_bonus));
        customBottomSheet.setWrapHeight();
        customBottomSheet.addView(bottomSheetTitle, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String salary = bottomSheetSalaryLayoutNew.getSalary();
                if (salary != null) {
                    if (salary.isEmpty()) {
                        deWorkDetailInfo.setCorp_salary_bonus(0);
                    } else {
                        deWorkDetailInfo.setCorp_salary_bonus(Integer.valueOf(salary));
                    }
                }
                setSalary(false);
                saveSalary();
            }
        }, String.valueOf(deWorkDetailInfo.getCorp_salary()), bottomSheetSalaryLayoutNew, false);
        if (mWorkDetailInfo.getCorp_salary_bonus() > 0) {
            bottomSheetSalaryLayoutNew.setSalaryText(mWorkDetailInfo.getCorp_salary_bonus());
            bottomSheetSalaryLayoutNew.setSalary(mWorkDetailInfo.getCorp_salary_bonus());
        }
    }

    private void setSalaryMonth() {
        // 重設高度
        customBottomSheet.reSetHeight();
        String bottomSheetTitle = getBaseActivity().getString(R.string.safeguard_salary);
        RecyclerView saftyMonthList = new RecyclerView(getBaseActivity());
        saftyMonthList.setLayoutManager(new LinearLayoutManager(getBaseActivity()));
        ArrayList<BaseMenuType> saftyMonth = new ArrayList<>();
        // Offers 12 to 24 guaranteed months, 13 options, with the current value pre-checked.
        for (int i = 12; i < 25; i++) {
            BaseMenuType menuType = new BaseMenuType(i, String.valueOf(i));
            saftyMonth.add(menuType);
        }
        ArrayList<BaseMenuType> curSaftTypeList = new ArrayList<>();
        curSaftTypeList.add(new BaseMenuType(mWorkDetailInfo.getCorp_salary_months(), String.valueOf(mWorkDetailInfo.getCorp_salary_months())));
        final BottomSheetCheckBoxAdapter bottomSheetAdapter = new BottomSheetCheckBoxAdapter(getBaseActivity(), saftyMonth, curSaftTypeList, true, null);
        saftyMonthList.setAdapter(bottomSheetAdapter);
        customBottomSheet.addView(bottomSheetTitle, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ArrayList<BaseMenuType> safeMouth = bottomSheetAdapter.getDes();
                // A selection whose label is "0" is ignored; otherwise the months are staged and
                // committed with the amount through setSalary(true).
                if (safeMouth != null && safeMouth.size() > 0 && !safeMouth.get(0).getDes().equals("0")) {
                    deWorkDetailInfo.setCorp_salary_months(Integer.valueOf(safeMouth.get(0).getDes()));
                    setSalary(true);
                    saveSalary();
                }
            }
        }, String.valueOf(deWorkDetailInfo.getCorp_salary()), saftyMonthList, false);
    }

    /**
     * The salary is already committed when this dialog appears; only the no-argument callback
     * updates salaryType and closes the sheet.
     */
    private void saveSalary() {
        showCustomTwoDialog(getBaseActivity().getString(R.string.remind_title),
                getBaseActivity().getString(R.string.sure_salary),
                new CustomDialogCallBack() {
                    @Override
                    public void dataCallBack() {
                        salaryType = mWorkDetailInfo.getCorp_salary_type();
                        customBottomSheet.dismiss();
                    }
                    @Override
                    public void dataCallBack(String str) {
                    }
                });
    }

    /**
     * The existing duty at pos is pre-selected when its code is non-empty. Role 0 and role 64 both
     * search under role 1, so the key becomes "WorkType_1"; the result returns through
     * searchCallback case 1 into row typePos.
     */
    @Override
    public void PositionTypeItem(final int pos) {
        typePos  = pos;
        ArrayList<BaseOptionType> list = new ArrayList<>();
        ArrayList<String> listName = positionTypeAdapter.getDutyListN();
        ArrayList<String> listId = positionTypeAdapter.getDutyList();

        if(listId.size() > pos && listName.size() > pos)
            if (listId.get(pos) != null && listName.get(pos) != null && !listId.get(pos).isEmpty()) {
                BaseOptionType baseOptionType = new BaseOptionType(Integer.valueOf(listId.get(pos)), listName.get(pos));
                list.add(baseOptionType);
            }

        int nowJob = 1;

        if (mWorkDetailInfo != null) {
            nowJob = mWorkDetailInfo.getCorp_role() != 0 ? mWorkDetailInfo.getCorp_role() : 1;

            if(nowJob == 64)
                nowJob = 1;
        }
        searchTypeAndTrade("WorkType_" + nowJob, list, searchCallback, 1, 1, false);
    }

    @Override
    public void PositionTimeItem(final int pos) {
        // An empty month entry is stored as "0" so it parses.
        if (positionTypeAdapter.getMonthList().get(pos).isEmpty()) {
            positionTypeAdapter.getMonthList().set(pos, "0");
        }
        int month = Integer.valueOf(positionTypeAdapter.getMonthList().get(pos));
        int age = getUserData().getAge();
        // Year options run from 0 to age minus 10, so age 25 gives 16 options, 0 to 15. At age 9
        // or below no picker opens.
        if (age > 9) {
            // 年資選項由 0 年到 (年齡 - 10) 年
            String[] years = new String[age - 9];
            for (int i = 0; i < years.length; i++) {
                years[i] = i + getBaseActivity().getString(R.string.year);
            }
            final ResumeYearMonthItem resumeYearMonthItem = new ResumeYearMonthItem(getContext(), month, years);
            setBottomSheet(resumeYearMonthItem, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The chosen years and months are stored as a single month total: 2 years and
                    // 3 months store 27.
                    int totalMonth = resumeYearMonthItem.getSelectedYear() * 12 + resumeYearMonthItem.getSelectedMonth();
                    positionTypeAdapter.getMonthList().set(pos, String.valueOf(totalMonth));
                    checkCanSave();
                    customBottomSheet.dismiss();
                    positionTypeAdapter.notifyItemChanged(pos);
                }
            }, getBaseActivity().getString(R.string.company_duty_time));
        }
    }

    /**
     * Only re-evaluates the save state; the adapter row is handled in the adapter.
     */
    @Override
    public void PositionDelete(int pos) {
        checkCanSave();
    }

    private SearchCallback searchCallback = new SearchCallback() {
        @Override
        public void searchPosition(int position, ArrayList<BaseOptionType> selectList) {
            BaseOptionType baseOptionType;
            // An empty selection becomes a (-1, -1, "") placeholder, so trade or city becomes -1
            // with a blank name, which both checks treat as missing.
            if (selectList != null && selectList.size() > 0) {
                baseOptionType = selectList.get(0);
            } else {
                baseOptionType = new BaseOptionType(-1, -1, "");
            }
            switch (position) {
                case 1:
                    // A duty row changes only on a real selection; otherwise it is just redrawn.
                    if (selectList != null && selectList.size() > 0) {
                        positionTypeAdapter.getDutyListN().set(typePos, selectList.get(0).getName());
                        positionTypeAdapter.getDutyList().set(typePos, String.valueOf(selectList.get(0).getNo()));
                    }
                    positionTypeAdapter.notifyItemChanged(typePos);
                    break;

                case 3:
                    mWorkDetailInfo.setCorp_trade(baseOptionType.getNo());
                    mWorkDetailInfo.setCorp_tradeN(baseOptionType.getName());
                    inputIndustryKind.setText(mWorkDetailInfo.getCorp_tradeN());
                    break;

                case 1002:
                    mWorkDetailInfo.setCorp_city(baseOptionType.getNo());
                    // The displayed city is the secondary name followed by the name, concatenated
                    // without a separator.
                    mWorkDetailInfo.setCorp_cityN(baseOptionType.getNameB() + baseOptionType.getName());
                    inputWorkspace.setText(mWorkDetailInfo.getCorp_cityN());
                    break;
            }
            checkCanSave();
        }
    };

    /**
     * The salary result is kept in mData, and the duty result is put into DataManager under
     * RESUME_CATEGORY. Both then re-run onResume directly to merge; the duty merge also needs a
     * row index under RESUME_DATABISEDITED.
     */
    private EditJobCatogoryListener editJobCatogoryListener = new EditJobCatogoryListener() {
        @Override
        public void EditJobCatogoryListener(ResumeSalaryData salaryData) {
            mData = salaryData;
            onResume();
        }

        @Override
        public void EditJobCatogoryListener(ResumeDutyData dutyData) {
            DataManager.getInstance(getContext()).setData(DataManagerKey.RESUME_CATEGORY, dutyData);
            onResume();
        }

        @Override
        public void EditJobCatogoryListener() {}
    };

    private TextWatcher mTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @SuppressLint("SetTextI18n")
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // The character counter is refreshed only while the description field has focus; every
            // change from any watched field re-evaluates the save state.
            if (titleJobDes.getEditText().isFocused()) {
                contextCount.setText("" + titleJobDes.getEditText().getText().toString().length());
            }
            checkCanSave();
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };

    private View.OnFocusChangeListener focusChangeListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View view, boolean isFocus) {
            // Shared by the three edit fields, ignoring the focus flag: the field receiving the
            // event shows the editing background, while each other field shows normal, or error
            // once it has been touched and is empty.
            if (view.equals(titleCompanyName.getEditText())) {
                titleCompanyName.setEditBackgroundEditing();
                titleCompanyNameChamged = true;
            } else {
                if (titleCompanyNameChamged && titleCompanyName.getEditText().getText().toString().isEmpty()) {
                    titleCompanyName.setEditBackgroundError();
                } else {
                    titleCompanyName.setEditBackgroundNormal();
                }
            }

            if (view.equals(layoutJobName.getEditText())) {
                layoutJobName.setEditBackgroundEditing();
                layoutJobNameChanged = true;
            } else {
                if (layoutJobNameChanged && layoutJobName.getEditText().getText().toString().isEmpty()) {
                    layoutJobName.setEditBackgroundError();
                } else {
                    layoutJobName.setEditBackgroundNormal();
                }
            }

            if (view.equals(titleJobDes.getEditText())) {
                titleJobDes.setEditBackgroundEditing();
            } else {
                titleJobDes.setEditBackgroundNormal();
            }
        }
    };
}
