/*
 * Builds and runs an advanced job-search form whose conditions are collected in one SearchData
 * object. onCreateView picks the starting SearchData, finds every row and routes all taps to one
 * click listener. Each picker or bottom sheet writes its choice back into searchData, and most
 * store it in DataManager under SEARCH_DATA_WORK. onResume reloads from that key and redraws every
 * label. The search button either hands the finished SearchData to a FilterSearchListener and goes
 * back (filter mode), or records the search and opens a result list. Asynchronous school-list and
 * GPS-address replies arrive in onResult.
 */
package dorvovia.app1111.view.Search;

import android.annotation.SuppressLint;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lorderel.CustomLib.framework.DataManager;
import com.lorderel.CustomLib.utils.LogInfo;
import com.lorderel.CustomLib.view.CustomBottomSheet.CustomBottomSheet;
import com.lorderel.CustomLib.view.CustomDialog.CustomDialogCallBack;
import com.lorderel.CustomLib.view.MultiPicker.MultiListData;
import com.lorderel.api.ApiManager;
import com.lorderel.api.data.ApiAction;
import com.lorderel.api.data.JobData.SalaryTypeData;
import com.lorderel.api.data.JobData.SearchData;
import com.lorderel.api.data.JobPost.AdvancedType;
import com.lorderel.api.data.JobPost.BaseMenuType;
import com.lorderel.api.data.JobPost.BaseOptionType;
import com.lorderel.api.data.geocode.Address_components;
import com.lorderel.function.connect.ResultHttpData;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import dorvovia.app1111.InterViewCallback.FilterSearchListener;
import dorvovia.app1111.InterViewCallback.KeyWordListener;
import dorvovia.app1111.InterViewCallback.SalaryDialogListener;
import dorvovia.app1111.InterViewCallback.SearchCallback;
import dorvovia.app1111.JobBaseFragment;
import dorvovia.app1111.R;
import dorvovia.app1111.Utils.DataManagerKey;
import dorvovia.app1111.Utils.SearchConditionManager;
import dorvovia.app1111.Utils.SharedPreferencesKey;
import dorvovia.app1111.Utils.Utils;
import dorvovia.app1111.view.CustomView.CustomRangePicker;
import dorvovia.app1111.view.Search.Area.SearchJobAreaFragment;
import dorvovia.app1111.view.Search.Data.ReadData;
import dorvovia.app1111.view.Search.Data.SearchRecordData;
import dorvovia.app1111.view.Search.Exclude.ExcludeFragment;
import dorvovia.app1111.view.Search.Salary.BottomSheetSalaryLayout;
import dorvovia.app1111.view.Search.SearchList.JobSearchListFragment;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

/**
 * Implements the keyword, salary and search callback interfaces so that child pickers can report
 * back to this same instance. onCreateView copies `this` into keyWordListener,
 * salaryDialogListener and searchCallback, and the anonymous click listener passes those fields to
 * the screens it opens.
 */
public class SearchWorkMoreFragment extends SearchBaseFragment implements SearchCallback, KeyWordListener, SalaryDialogListener {
    /**
     * Area lookup map passed to the GPS area lookup and to Utils.addressName. It is replaced only
     * when DataManager already holds SEARCH_AREA_HASHMAP at view creation; otherwise it keeps this
     * empty initial map while loadarealist runs.
     */
    private HashMap<String, MultiListData> listDataHashMap = new HashMap<>();
    private RadioButton areaRadioButton;
    private CheckBox mCheckSaw, mCheckSend;
    /**
     * Set by setFilter. It decides whether the form starts from the stored current search, whether
     * the exclude rows and the industry exclude count are shown, whether onResume applies exclude
     * edits, and which branch the search button takes. A filter search resets it to false.
     */
    private boolean isfilter = false;
    private TextView tvIndustryCategory, tvPosition, tvArea, searchText, tvWorkTime, tvWorkTreatment,
            tvHoliday, tvWorkExperience, tvEducationText, tvLanguage, tvIdentityCategory, schoolText;
    private FilterSearchListener filterSearchListener;
    private TextView excludeCompanyTextNew, excludeIndustryTextNew;
    /**
     * Set just before ExcludeFragment opens. onResume reads them once to decide whether the
     * returned list replaces the company string or filters the trade list.
     */
    private boolean isFromExclude, isCompany;
    private KeyWordListener keyWordListener;
    private SalaryDialogListener salaryDialogListener;
    private BottomSheetSalaryLayout bottomSheetSalaryLayout;
    private SearchCallback searchCallback;
    /**
     * Area list and school choice parked by checkLocationOrSchool while the other radio option is
     * active. The radio listener puts a parked value back into searchData once and then clears it.
     */
    private ArrayList<BaseOptionType> mAreaList;
    private BaseOptionType mSchoolData;

    /**
     * Must be called before onCreateView, because onCreateView reads isfilter to choose the
     * starting SearchData and to hide the exclude rows.
     */
    public void setFilter(boolean isfilter, FilterSearchListener filterSearchListener) {
        this.isfilter = isfilter;
        this.filterSearchListener = filterSearchListener;
    }

    @Override
    public void KeyWordListener(String words) {
        searchText.setText(words);
        searchData.setKeyword(words);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @SuppressLint("DefaultLocale")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated and passed through setCleanMenu. The value that method returns
        // becomes the root, and every findViewById below searches inside it.
        super.onCreateView(inflater, container, savedInstanceState);
        keyWordListener = SearchWorkMoreFragment.this;
        salaryDialogListener = SearchWorkMoreFragment.this;
        RelativeLayout workTime, searchRelativeLayout, searchArea, workTreatment, holiday, industryCategory, workExperience, education, foreignLanguage, identityCategory, schoolArea;
        RadioGroup radioGroup;
        ImageView cancel;
        TextView noWithClear;
        View v = setCleanMenu(inflater.inflate(R.layout.more_work_layout, container, false), container, inflater);
        // Static flag shared with JobBaseFragment. It is set while this view exists and cleared
        // again in onDestroyView.
        JobBaseFragment.isMore = true;
        searchCallback = SearchWorkMoreFragment.this;
        // Filter mode starts from the current search only when DataManager holds NOW_SEARCH_DATA.
        // In every other case a blank SearchData is created, so nothing from an earlier search is
        // carried in.
        if (isfilter && DataManager.getInstance(getBaseActivity()).getData(DataManagerKey.NOW_SEARCH_DATA) != null) {
            searchData = getNowSearchData();
        } else {
            searchData = new SearchData();
        }
        workTime = v.findViewById(R.id.work_time_layout);
        searchRelativeLayout = v.findViewById(R.id.search_work_layout);
        searchArea = v.findViewById(R.id.search_area_layout);
        schoolArea = v.findViewById(R.id.school_layout);
        workTreatment = v.findViewById(R.id.work_treatment_layout);
        holiday = v.findViewById(R.id.holiday_system_layout);
        industryCategory = v.findViewById(R.id.industry_category_layout);
        workExperience = v.findViewById(R.id.work_experience_layout);
        education = v.findViewById(R.id.education_layout);
        foreignLanguage = v.findViewById(R.id.foreign_language_layout);
        identityCategory = v.findViewById(R.id.identity_category_layout);
        tvIndustryCategory = v.findViewById(R.id.industry_category_text);

        radioGroup = v.findViewById(R.id.radioGroup);
        tvPosition = v.findViewById(R.id.search_bar_work);
        tvArea = v.findViewById(R.id.search_bar_area);
        RelativeLayout searchKeyWord = v.findViewById(R.id.search_keyword);
        searchText = v.findViewById(R.id.search_text);
        tvWorkTime = v.findViewById(R.id.work_time_text);
        schoolText = v.findViewById(R.id.school_text);
        tvWorkTreatment = v.findViewById(R.id.work_treatment_text);
        tvHoliday = v.findViewById(R.id.holiday_system_text);
        tvWorkExperience = v.findViewById(R.id.work_experience_text);
        tvEducationText = v.findViewById(R.id.education_text);
        tvLanguage = v.findViewById(R.id.foreign_language_text);
        cancel = v.findViewById(R.id.img_cancel);
        noWithClear = v.findViewById(R.id.clear_btn);
        tvIdentityCategory = v.findViewById(R.id.identity_category_text);
        TextView location = v.findViewById(R.id.location);
        location.setText(Html.fromHtml(getBaseActivity().getString(R.string.position_more)));
        TextView basic = v.findViewById(R.id.basic_onditions);

        // The title combines plain text with a second string wrapped in an orange font tag, so
        // Html.fromHtml is needed to render the colour.
        String format = getBaseActivity().getString(R.string.defult_title) + "<font color=\"#FA941D\">" + getBaseActivity().getString(R.string.match_need_enter) + "</font>";
        basic.setText(Html.fromHtml(format));
        ImageView imageArea = v.findViewById(R.id.image_area);
        imageArea.setOnClickListener(onClickListener);
        TextView searchButton = v.findViewById(R.id.search_button);
        searchButton.setOnClickListener(onClickListener);
        LinearLayout excludeLayout = v.findViewById(R.id.exclude_industry_layout_new);
        // The exclude company and exclude industry rows apply only to filter mode. In list mode
        // their whole container is hidden.
        if (!isfilter) {
            excludeLayout.setVisibility(View.GONE);
        }
        excludeCompanyTextNew = v.findViewById(R.id.exclude_company_count_new);
        LinearLayout excludeCompanyNewLayout = v.findViewById(R.id.exclude_company_layout_new);
        excludeIndustryTextNew = v.findViewById(R.id.exclude_industry_count_new);
        LinearLayout excludeIndustryNew = v.findViewById(R.id.exclude_industry_new);
        excludeCompanyNewLayout.setOnClickListener(onClickListener);
        excludeIndustryNew.setOnClickListener(onClickListener);
        // Needs searchData and both exclude count views, so it can only run after they have been
        // assigned above.
        setExcludeCount();

        mCheckSaw = v.findViewById(R.id.check_box_already_saw);  // "已閱讀"選項是否被點選
        mCheckSend = v.findViewById(R.id.check_box_send);          // "已投遞"選項是否被點選

        // setCheckBox returns the box to use, so each field is reassigned. This happens only on
        // API 21 and higher.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mCheckSaw = setCheckBox(mCheckSaw);
            mCheckSend = setCheckBox(mCheckSend);
        }
        // Only the "sent" box writes to searchData as soon as it changes. The "already read" box
        // is read only when the search button is pressed in filter mode.
        mCheckSend.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                searchData.setExcludeSend(isChecked);
            }
        });
        workTime.setOnClickListener(onClickListener);
        searchRelativeLayout.setOnClickListener(onClickListener);
        searchArea.setOnClickListener(onClickListener);
        schoolArea.setOnClickListener(onClickListener);
        searchKeyWord.setOnClickListener(onClickListener);
        workTreatment.setOnClickListener(onClickListener);
        holiday.setOnClickListener(onClickListener);
        industryCategory.setOnClickListener(onClickListener);
        workExperience.setOnClickListener(onClickListener);
        education.setOnClickListener(onClickListener);
        foreignLanguage.setOnClickListener(onClickListener);
        identityCategory.setOnClickListener(onClickListener);
        cancel.setOnClickListener(onClickListener);
        noWithClear.setOnClickListener(onClickListener);
        //建立所有縣市list是否有值
        if (DataManager.getInstance(getBaseActivity()).getData(DataManagerKey.SEARCH_AREA_HASHMAP) == null) {
            SearchConditionManager.loadarealist(getContext());
        } else {
            listDataHashMap = (HashMap<String, MultiListData>) DataManager.getInstance(getBaseActivity()).getData(DataManagerKey.SEARCH_AREA_HASHMAP);
        }

        // Area User select realtime -> nowSearchData change indirect to pick area
        areaRadioButton = v.findViewById(R.id.area);
        // The area option is checked by default. If the search already has a school, the school
        // option is checked instead and the two rows swap visibility. This happens before the
        // radio listener is attached below, so that listener does not fire for the initial state.
        areaRadioButton.setChecked(true);
        RadioButton sAreaRadioButton = v.findViewById(R.id.school_area);
        if (searchData.getSchoolData() != null) {
            sAreaRadioButton.setChecked(true);
            schoolArea.setVisibility(View.VISIBLE);
            searchArea.setVisibility(View.GONE);
        }

        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Switching options restores whatever checkLocationOrSchool parked for the newly
                // chosen side, shows it, and clears the parked copy, so a restore happens at most
                // once per park.
                switch (checkedId) {
                    case R.id.area:
                        if (mAreaList != null) {
                            searchData.setAreaList(mAreaList);
                            tvArea.setText(getHasNameBText(searchData.getAreaList()));
                            mAreaList = null;
                        }
                        schoolArea.setVisibility(View.GONE);
                        searchArea.setVisibility(View.VISIBLE);
                        break;
                    case R.id.school_area:
                        if (mSchoolData != null) {
                            searchData.setSchoolData(mSchoolData);
                            schoolText.setText(searchData.getSchoolNameString());
                            mSchoolData = null;
                        }
                        schoolArea.setVisibility(View.VISIBLE);
                        searchArea.setVisibility(View.GONE);
                        break;
                }
            }
        });
        return v;
    }

    @Override
    public void onDestroyView() {
        // The static flag is cleared on every view teardown, whatever mode the form ran in.
        super.onDestroyView();
        JobBaseFragment.isMore = false;
        // When ExcludeFragment or another screen sets HAVE_CHANGE_EXCLUDE_DATA to true, the stored
        // current search is pushed to the filter listener and the flag is removed. This applies an
        // exclude change even if the user leaves without pressing search. The listener is called
        // without a null check, so this path relies on setFilter having supplied one.
        if (DataManager.getInstance(getBaseActivity()).getData(DataManagerKey.HAVE_CHANGE_EXCLUDE_DATA) != null) {
            boolean haveChange = (boolean) DataManager.getInstance(getBaseActivity()).getData(DataManagerKey.HAVE_CHANGE_EXCLUDE_DATA);
            if (haveChange) {
                SearchData currentSearchData = getNowSearchData();
                filterSearchListener.onFilterSearch(currentSearchData);
                DataManager.getInstance(getBaseActivity()).removeData(DataManagerKey.HAVE_CHANGE_EXCLUDE_DATA);
            }
        }
    }

    /**
     * Caches an option array as a JSON list under the given key, with the trailing true passed to
     * setData. A null or empty array stores nothing, so the next tap on the school row requests
     * the list again. Serialization errors are swallowed.
     */
    private void setListData(BaseOptionType[] baseOptionType, String key) {
        if (baseOptionType != null && baseOptionType.length != 0) {
            try {
                ArrayList<BaseOptionType> arrayList = new ArrayList<>(Arrays.asList(baseOptionType));
                Gson gson = new Gson();
                String json = gson.toJson(arrayList);
                dataManager.setData(key, json, true);
            } catch (Exception ex) {
                ex.getStackTrace();
            }
        }
    }

    /**
     * One listener for every tappable row, dispatched by view id. allData and selectData are new
     * on each tap and are filled only by the bottom-sheet cases.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            ArrayList<BaseMenuType> allData = new ArrayList<>();
            ArrayList<BaseMenuType> selectData = new ArrayList<>();

            switch (v.getId()) {
                case R.id.image_area:
                    // Starts resolving the current area from GPS. The area label is filled later,
                    // either in onRequestPermissionsResult or in onResult.
                    getCurrentAreaFromGPS();
                    break;

                case R.id.search_work_layout:   // 搜尋工作類別
                    // The third argument is the type code that comes back through searchCallback
                    // to searchPosition. 1 here matches the duty-list case there, just as 3
                    // matches trades and 8 matches schools below.
                    searchTypeAndTrade("WorkType_4", searchData.getDutyList(), searchCallback, 1, 6);
                    break;

                case R.id.search_button:
                    if (isfilter && filterSearchListener != null) {
                        // Runs before the condition check. It parks whichever of area or school is
                        // not selected and removes it from searchData, so only the chosen one is
                        // sent. If the check below aborts, that value stays parked until the radio
                        // is switched back.
                        checkLocationOrSchool();
                        // 進階搜尋跟回來則判斷搜尋背景 Start
                        if (searchData.getKeyword().isEmpty()) {
                            // A search with no keyword needs checkWorkData to report at least one
                            // condition; when it returns 0, a dialog asks for more conditions and
                            // nothing is saved.
                            if (checkWorkData(searchData) == 0) {
                                showCustomDialog(getString(R.string.condition_less), getString(R.string.research), null);
                                return;
                            }
                        }
                        // 進階搜尋跟回來則判斷搜尋背景 End

                        // 排除已讀
                        if (mCheckSaw.isChecked()) {
                            // The read history stored under "DBJob" becomes a comma-joined id
                            // string. An empty or missing history, or an unchecked box, sends an
                            // empty string instead.
                            if (loadReadData("DBJob") != null && loadReadData("DBJob").size() != 0) {
                                StringBuilder sbReadId = new StringBuilder();
                                ArrayList<ReadData> readDataList = loadReadData("DBJob");
                                // At most the first 100 history entries are used. With 250
                                // entries, only indexes 0 to 99 are joined. An entry with an empty
                                // id still gets its separator, so ids "a", "" and "c" become
                                // "a,,c".
                                int count = readDataList.size() < 100 ? readDataList.size() : 100;
                                for (int i = 0; i < count; i++) {
                                    if (!TextUtils.isEmpty(readDataList.get(i).getReadId())) {
                                        sbReadId.append(readDataList.get(i).getReadId());
                                    }
                                    if (i != count - 1) {
                                        sbReadId.append(",");
                                    }
                                }
                                searchData.setExcludeSaw(sbReadId.toString());
                            } else {
                                searchData.setExcludeSaw("");
                            }
                        } else
                            searchData.setExcludeSaw("");


                        // Leaving filter mode before the hand-off means setExcludeCount and
                        // onResume treat this form as list mode from now on. The search is tagged
                        // with type 4.
                        isfilter = false;
                        searchData.setType(4);

                        // 儲存搜尋記錄
                        saveData(SharedPreferencesKey.SEARCH_RECORD_WORK, searchData);

                        // Order matters: the search is recorded, stored as the current search,
                        // handed to the listener and only then is the fragment left.
                        saveNowSearchData(searchData);
                        filterSearchListener.onFilterSearch(searchData);
                        gotoBack();

                    } else {
                        //計算是否條件大於兩個
                        if (searchData.getKeyword().isEmpty()) {
                            if (checkWorkData(searchData) == 0) {
                                showCustomDialog(getString(R.string.condition_less), getString(R.string.research_more), null);
                                return;
                            }

                        }
                        // The record must be saved first, because the analytics event below reads
                        // the last entry of the list that setRecordList builds from the same key.
                        // That entry is at index size minus 1.
                        saveData(SharedPreferencesKey.SEARCH_RECORD_WORK, searchData);

                        ArrayList<SearchRecordData> urlList = setRecordList(SharedPreferencesKey.SEARCH_RECORD_WORK);
                        int index = urlList.size() - 1;

                        sendFirebaseSearch(getString(R.string.event_job_search_work_title), urlList.get(index), false);

                        JobSearchListFragment jobSearchListFr = new JobSearchListFragment();
                        // The results list receives the same SearchData object and type 4,
                        // matching the type used by the filter branch.
                        jobSearchListFr.setData(searchData, 4);
                        gotoNextPage(jobSearchListFr);
                    }
                    break;

                case R.id.search_area_layout:   //按下地區
                    SearchJobAreaFragment searchJobAreaFragment = new SearchJobAreaFragment();
                    // The area picker gets the SEARCH_DATA_WORK key. Its selection returns through
                    // searchPosition with type 2.
                    searchJobAreaFragment.newInstance(searchCallback, DataManagerKey.SEARCH_DATA_WORK);
                    gotoNextPage(searchJobAreaFragment, true, true);
                    break;

                case R.id.school_layout: // 搜尋學校
                    // The school list is cached under SEARCH_SCHOOL_LIST by setListData. On the
                    // first tap it is requested and onResult opens the picker when the reply
                    // arrives. Later taps open the picker straight from the cache.
                    if (dataManager.getData(SharedPreferencesKey.SEARCH_SCHOOL_LIST, true) == null) {
                        getSchoolList();
                    } else {
                        searchTypeAndTrade(SharedPreferencesKey.SEARCH_SCHOOL_LIST, searchData.getSchoolList(), searchCallback, 8, 1);
                    }
                    break;

                case R.id.search_keyword: //按下搜尋關鍵字
                    JobKeyWordSearchFragment jobKeyWordSearchFragment = new JobKeyWordSearchFragment();
                    // The keyword screen starts from the text currently shown in the label, not
                    // from searchData, and reports back through KeyWordListener.
                    jobKeyWordSearchFragment.setData(searchText.getText().toString(), keyWordListener, 52);
                    gotoNextPage(jobKeyWordSearchFragment, true, false);
                    break;

                case R.id.work_time_layout: {   //按下上班時間
                    // The sheet opens only once search-condition data has loaded; before that the
                    // tap does nothing. The saved selection is copied in only when it is not null.
                    if (allSearchConditionTypeData != null && allSearchConditionTypeData.getArrWorktime() != null) {
                        allData.clear();
                        selectData.clear();
                        if (searchData.getAdvancedData().getWorkTimeTypeList() != null) {
                            selectData.addAll(searchData.getAdvancedData().getWorkTimeTypeList());
                        }
                        allData.clear();
                        allData.addAll(allSearchConditionTypeData.getArrWorktime());
                        // A "no matter" option with number 0 is put at the top of the server's
                        // work-time list, so position 0 always means no preference.
                        allData.add(0, new BaseMenuType(0, getString(R.string.job_no_matter)));
                        setCustomBottomSheet(allData, selectData, false, 1);
                        final CustomBottomSheet customBottomSheet = getCustomBottomSheet();
                        customBottomSheet.setBottomSheetTitle(getString(R.string.work_time));
                        customBottomSheet.getCheckButton().setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // An empty confirmation resets the label to the "choose" text. The
                                // selection list, even if empty, is still written into the
                                // advanced data and stored under SEARCH_DATA_WORK.
                                if (getDes() != null && getDes().size() > 0) {
                                    setTvDesList(tvWorkTime);
                                } else {
                                    tvWorkTime.setText(getString(R.string.choose));
                                }
                                AdvancedType advancedType = searchData.getAdvancedData();
                                advancedType.setWorkTimeTypeList(getDes());
                                searchData.setAdvancedData(advancedType);
                                DataManager.getInstance(getBaseActivity()).setData(DataManagerKey.SEARCH_DATA_WORK, searchData);
                                customBottomSheet.dismiss();
                            }
                        });
                        customBottomSheet.show();

                    }
                    break;
                }

                case R.id.work_treatment_layout: {   //按下工作待遇

                    ArrayList<SalaryTypeData> arrSalaryType = new ArrayList<>();
                    ArrayList<BaseMenuType> bottomSheetSalary = new ArrayList<>();
                    ArrayList<BaseMenuType> bottomSheetSelect = new ArrayList<>();

                    // Without loaded condition data the option list stays empty. With it, a "no
                    // matter" entry numbered 0 is put first, as the other sheets do.
                    if (allSearchConditionTypeData != null && allSearchConditionTypeData.getArrSalaryType() != null) { // 薪資
                        arrSalaryType = new ArrayList<>(allSearchConditionTypeData.getArrSalaryType());
                        // 加入不拘
                        arrSalaryType.add(0, new SalaryTypeData(0, getString(R.string.job_no_matter)));
                    }

                    // When a salary type is saved, the option whose number equals that type parsed
                    // as an integer is preselected. A saved type "2" preselects the option
                    // numbered 2. The parse requires the stored type to be numeric text.
                    if ((searchData != null) && (searchData.getAdvancedData() != null)
                            && (searchData.getAdvancedData().getSalaryType() != null)
                            && (!searchData.getAdvancedData().getSalaryType().isEmpty())) {
                        for (int i = 0; i < arrSalaryType.size(); i++) {
                            BaseMenuType allDataMenu = new BaseMenuType(arrSalaryType.get(i).getNo(), arrSalaryType.get(i).getDes());
                            bottomSheetSalary.add(allDataMenu);

                            if (Integer.valueOf(searchData.getAdvancedData().getSalaryType()) == allDataMenu.getNo()) {
                                bottomSheetSelect.add(allDataMenu);
                            }
                        }
                    } else {
                        for (int i = 0; i < arrSalaryType.size(); i++) {
                            BaseMenuType noLimit = new BaseMenuType(arrSalaryType.get(i).getNo(), arrSalaryType.get(i).getDes());
                            bottomSheetSalary.add(noLimit);
                        }
                    }

                    setCustomBottomViewSheet(getString(R.string.salary_pay), new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Only the first selected option counts. Number 0 clears the salary to
                            // "no matter" and closes the sheet. Any other number opens the salary
                            // range sheet, which updates tvWorkTreatment and stores searchData
                            // under SEARCH_DATA_WORK.
                            if (bottomSheetCheckBoxAdapter.getDes() != null && bottomSheetCheckBoxAdapter.getDes().size() > 0) {
                                BaseMenuType salaryType = bottomSheetCheckBoxAdapter.getDes().get(0);
                                BaseMenuType baseMenuType = new BaseMenuType(salaryType.getNo(), salaryType.getDes());
                                searchData.getAdvancedData().setSalaryData(baseMenuType);


                                if (salaryType.getNo() == 0) {

                                    // 如果點到不拘則清空資料
                                    customBottomSheet.dismiss();
                                    searchData.getAdvancedData().setSalaryData(new BaseMenuType(0, getString(R.string.job_no_matter)));
                                    tvWorkTreatment.setText(getBaseActivity().getString(R.string.job_no_matter));

                                } else {

                                    setSalaryBottomSheet(0, tvWorkTreatment, DataManagerKey.SEARCH_DATA_WORK, searchData, new CustomDialogCallBack() {
                                        @Override
                                        public void dataCallBack() {

                                        }

                                        @Override
                                        public void dataCallBack(String s) {

                                        }
                                    });
                                }
                            }
                        }
                    }, bottomSheetSalary, bottomSheetSelect, true);
                    // A non-empty server tip is used as it stands. Otherwise the tip is formatted
                    // from the minimums of salary-type entries 2 and 1, so that list needs at
                    // least three entries here; the first value fills two placeholders.
                    String salaryTip = "";
                    // Before the condition data has loaded, the tip stays empty.
                    if (allSearchConditionTypeData != null && allSearchConditionTypeData.getSalaryTip() != null && !allSearchConditionTypeData.getSalaryTip().isEmpty()) {
                        salaryTip = allSearchConditionTypeData.getSalaryTip();
                    } else if (allSearchConditionTypeData != null) {
                        int monthMin = allSearchConditionTypeData.getArrSalaryType().get(2).getMin();
                        int hourMax = allSearchConditionTypeData.getArrSalaryType().get(1).getMin();
                        salaryTip = String.format(getBaseActivity().getString(R.string.description), monthMin, monthMin, hourMax);
                    }

                    customBottomSheet.setSalaryTab(salaryTip);
                    customBottomSheet.getRightTextView().setVisibility(View.VISIBLE);
                    // When a real salary type was preselected and the sheet reports its first
                    // showing, the confirm button is clicked in code so the range step opens at
                    // once instead of waiting for a second tap.
                    if (bottomSheetSelect.size() > 0 && bottomSheetSelect.get(0).getNo() != 0) {
                        if (customBottomSheet.getIsFirst()) {
                            customBottomSheet.getCheckButton().callOnClick();
                        }
                    }
                    customBottomSheet.show();
                    break;
                }
                case R.id.holiday_system_layout: {  //按下假別
                    if (allSearchConditionTypeData != null && allSearchConditionTypeData.getArrVacation() != null) {
                        allData.clear();
                        selectData.clear();
                        // addAll needs the stored vacation list to be non-null. Unlike the
                        // work-time sheet, the label is always rebuilt with setTvDesList, even for
                        // an empty selection.
                        selectData.addAll(searchData.getAdvancedData().getVacationTypeList());
                        allData.clear();
                        allData.addAll(allSearchConditionTypeData.getArrVacation());
                        allData.add(0, new BaseMenuType(0, getString(R.string.job_no_matter)));
                        setCustomBottomSheet(allData, selectData, false, 1);
                        final CustomBottomSheet customBottomSheet = getCustomBottomSheet();
                        customBottomSheet.setBottomSheetTitle(getString(R.string.holiday_system));
                        customBottomSheet.getCheckButton().setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                setTvDesList(tvHoliday);
                                AdvancedType advancedType = searchData.getAdvancedData();
                                advancedType.setVacationTypeList(getDes());
                                searchData.setAdvancedData(advancedType);
                                DataManager.getInstance(getBaseActivity()).setData(DataManagerKey.SEARCH_DATA_WORK, searchData);
                                customBottomSheet.dismiss();
                            }
                        });
                        customBottomSheet.show();
                    }
                    break;
                }
                case R.id.industry_category_layout:    // 按下搜尋產業類別
                    // Industry categories come from the trade list and return through
                    // searchPosition with type 3.
                    searchTypeAndTrade(SharedPreferencesKey.TRADE_LIST, searchData.getTradeList(), searchCallback, 3, 6);
                    break;
                case R.id.work_experience_layout:   //按下工作經歷
                    if (allSearchConditionTypeData != null && allSearchConditionTypeData.getArrExperience() != null) {
                        allData.clear();
                        selectData.clear();
                        selectData.addAll(searchData.getAdvancedData().getExperienceTypeList());
                        allData.clear();

                        // Only the first two experience entries are used, so the server list needs
                        // at least two. Their descriptions are rewritten in place, which changes
                        // the objects held in the shared condition data and keeps the new wording
                        // for later opens.
                        for (int i = 0; i < 2; i++) {
                            allData.add(allSearchConditionTypeData.getArrExperience().get(i));

                            if (allData.get(i) != null) {
                                if (allData.get(i).getDes().equals(getString(R.string.nolimit))) {
                                    allData.get(i).setDes(getString(R.string.job_no_matter));
                                }

                                if (allData.get(i).getDes().equals(getString(R.string.no_exp))) {
                                    allData.get(i).setDes(getString(R.string.no_jobexp));
                                }
                            }
                        }
                        // A third option numbered 2 is added. Choosing it opens a minimum and
                        // maximum year picker instead of finishing at once.
                        allData.add(new BaseMenuType(2, getBaseActivity().getString(R.string.chose_workyear)));
                        setCustomBottomViewSheet(getBaseActivity().getString(R.string.work_experience), new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {

                                final AdvancedType advancedType = searchData.getAdvancedData();
                                advancedType.setExperienceTypeList(getDes());
                                // 選擇年資時以區間選擇器挑選最少與最多年資
                                if (getDes() != null && getDes().size() > 0 && getDes().get(0).getNo() == 2) {
                                    BaseMenuType noLimit = new BaseMenuType(0, getBaseActivity().getString(R.string.no_stick));
                                    String temp[] = new String[0];
                                    ArrayList<BaseMenuType> jobExpData0 = new ArrayList<>();
                                    int getPos0 = 0;
                                    if (allSearchConditionTypeData.getArrJobExp0() != null) {
                                        jobExpData0.addAll(allSearchConditionTypeData.getArrJobExp0());
                                    }
                                    jobExpData0.add(0, noLimit);

                                    if (jobExpData0.size() > 0) {
                                        temp = new String[jobExpData0.size()];
                                        for (int i = 0; i < jobExpData0.size(); i++) {
                                            if (advancedType.getJobExp0() == jobExpData0.get(i).getNo()) {
                                                getPos0 = i;
                                            }
                                            temp[i] = jobExpData0.get(i).getDes();
                                        }
                                    }

                                    String temp1[] = new String[0];
                                    ArrayList<BaseMenuType> jobExpData1 = new ArrayList<>();
                                    int getPos1 = 0;
                                    if (allSearchConditionTypeData.getArrJobExp1() != null) {
                                        jobExpData1.addAll(allSearchConditionTypeData.getArrJobExp1());
                                    }
                                    jobExpData1.add(0, noLimit);

                                    if (jobExpData1.size() > 0) {
                                        temp1 = new String[jobExpData1.size()];
                                        for (int i = 0; i < jobExpData1.size(); i++) {
                                            if (advancedType.getJobExp1() == jobExpData1.get(i).getNo()) {
                                                getPos1 = i;
                                            }
                                            temp1[i] = jobExpData1.get(i).getDes();
                                        }
                                    }
                                    final ArrayList<BaseMenuType> finalJobExpData0 = jobExpData0;
                                    final ArrayList<BaseMenuType> finalJobExpData1 = jobExpData1;
                                    final CustomRangePicker customRangePicker = new CustomRangePicker(getBaseActivity(), getPos0, getPos1, temp, temp1);
                                    // The picker is added under the already open sheet. The
                                    // confirm button is marked selected so it shows as active
                                    // while the range is being chosen.
                                    customBottomSheet.getCheckButton().setSelected(true);
                                    customBottomSheet.addView(getBaseActivity().getString(R.string.min_max_workyear), new View.OnClickListener() {

                                        @Override
                                        public void onClick(View v) {
                                            // checkPicker returning false keeps the sheet open and
                                            // shows the "maximum smaller than minimum" dialog. A
                                            // valid pair stores the numbers at the chosen wheel
                                            // positions.
                                            if (customRangePicker.checkPicker()) {
                                                advancedType.setJobExp0(finalJobExpData0.get(customRangePicker.getOnePos()).getNo());
                                                advancedType.setJobExp1(finalJobExpData1.get(customRangePicker.getTwePos()).getNo());
                                                // Choosing "no limit" on both wheels replaces the
                                                // experience selection with the first sheet option,
                                                // the entry relabelled to "no matter" above.
                                                if (advancedType.getJobExp0() == 0 && advancedType.getJobExp1() == 0) {
                                                    ArrayList<BaseMenuType> noLimit = new ArrayList<>();
                                                    noLimit.add(allData.get(0));
                                                    advancedType.setExperienceTypeList(noLimit);
                                                }
                                                setWorkExp(advancedType);
                                                customBottomSheet.dismiss();
                                            } else {
                                                showSingleCustomDialog(getBaseActivity().getString(R.string.remind_title), getBaseActivity().getString(R.string.max_workyear_small_min_workyear), getBaseActivity().getString(R.string.tips_ok), new CustomDialogCallBack() {
                                                    @Override
                                                    public void dataCallBack() {

                                                    }

                                                    @Override
                                                    public void dataCallBack(String s) {

                                                    }
                                                }, true);
                                            }
                                        }
                                    }, getDes().get(0).getDes(), customRangePicker, true);
                                } else {
                                    // For the two plain options the minimum is 0 and the maximum
                                    // is the option's own number; picking the option numbered 1
                                    // stores (0, 1). This branch reads get(0), so it expects a
                                    // selection to be present.
                                    advancedType.setJobExp0(0);
                                    advancedType.setJobExp1(getDes().get(0).getNo());

                                    setWorkExp(advancedType);
                                    customBottomSheet.dismiss();
                                }
                            }
                        }, allData, selectData, true);

                        // When the saved selection is the range option, confirm is clicked in code
                        // on first showing so the year picker appears at once.
                        if (selectData.size() > 0 && selectData.get(0).getNo() == 2) {
                            if (customBottomSheet.getIsFirst()) {
                                customBottomSheet.getCheckButton().callOnClick();
                            }
                        }
                        customBottomSheet.show();
                    }
                    break;

                case R.id.education_layout: {
                    //按下最高學歷
                    if (allSearchConditionTypeData != null && allSearchConditionTypeData.getArrEducation() != null) {
                        selectData.clear();
                        selectData.addAll(searchData.getAdvancedData().getEducationTypeList());
                        allData.clear();
                        // All education entries are copied in order. Any entry whose text equals
                        // the "no limit" string is relabelled in place to "no matter"; no extra
                        // option is prepended here.
                        for (int i = 0; i < allSearchConditionTypeData.getArrEducation().size(); i++) {
                            allData.add(allSearchConditionTypeData.getArrEducation().get(i));
                            if (allData.get(i) != null && allData.get(i).getDes().equals(getString(R.string.nolimit))) {
                                allData.get(i).setDes(getString(R.string.job_no_matter));
                            }
                        }
                        setCustomBottomSheet(allData, selectData, true, 1);
                        final CustomBottomSheet customBottomSheet = getCustomBottomSheet();
                        customBottomSheet.setBottomSheetTitle(getString(R.string.education));
                        customBottomSheet.getCheckButton().setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                setTvDesList(tvEducationText);
                                AdvancedType advancedType = searchData.getAdvancedData();
                                advancedType.setEducationTypeList(getDes());
                                searchData.setAdvancedData(advancedType);
                                DataManager.getInstance(getBaseActivity()).setData(DataManagerKey.SEARCH_DATA_WORK, searchData);
                                customBottomSheet.dismiss();
                            }
                        });
                        customBottomSheet.show();
                    }
                    break;
                }

                case R.id.foreign_language_layout: {    //按下外語
                    if (allSearchConditionTypeData != null && allSearchConditionTypeData.getArrLang() != null) {
                        selectData.clear();
                        // The saved language list must be non-null for addAll. A "no matter" entry
                        // numbered 0 is put first.
                        selectData.addAll(searchData.getAdvancedData().getLangList());
                        allData.clear();
                        allData.addAll(allSearchConditionTypeData.getArrLang());
                        allData.add(0, new BaseMenuType(0, getString(R.string.job_no_matter)));
                        setCustomBottomSheet(allData, selectData, false, 1);
                        final CustomBottomSheet customBottomSheet = getCustomBottomSheet();
                        customBottomSheet.setBottomSheetTitle(getString(R.string.foreign_language));
                        customBottomSheet.show();
                        customBottomSheet.getCheckButton().setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                setTvDesList(tvLanguage);
                                AdvancedType advancedType = searchData.getAdvancedData();
                                advancedType.setLangList(getDes());
                                searchData.setAdvancedData(advancedType);
                                DataManager.getInstance(getBaseActivity()).setData(DataManagerKey.SEARCH_DATA_WORK, searchData);
                                customBottomSheet.dismiss();
                            }
                        });
                        customBottomSheet.show();
                    }
                    break;
                }
                case R.id.identity_category_layout: {     // 按下身份類別
                    if (allSearchConditionTypeData != null && allSearchConditionTypeData.getArrCharacter() != null) {
                        selectData.clear();
                        // Same flow as languages, except the third argument to
                        // setCustomBottomSheet is true, as it is for education.
                        selectData.addAll(searchData.getAdvancedData().getCharacterList());
                        allData.clear();
                        allData.addAll(allSearchConditionTypeData.getArrCharacter());
                        allData.add(0, new BaseMenuType(0, getString(R.string.job_no_matter)));
                        setCustomBottomSheet(allData, selectData, true, 1);
                        final CustomBottomSheet customBottomSheet = getCustomBottomSheet();
                        customBottomSheet.setBottomSheetTitle(getString(R.string.identity_category));
                        customBottomSheet.show();
                        customBottomSheet.getCheckButton().setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                setTvDesList(tvIdentityCategory);
                                AdvancedType advancedType = searchData.getAdvancedData();
                                advancedType.setCharacterList(getDes());
                                searchData.setAdvancedData(advancedType);
                                DataManager.getInstance(getBaseActivity()).setData(DataManagerKey.SEARCH_DATA_WORK, searchData);
                                customBottomSheet.dismiss();
                            }
                        });
                        customBottomSheet.show();
                    }
                    break;
                }
                case R.id.img_cancel:
                    gotoBack();
                    break;

                case R.id.exclude_company_layout_new:
                    // With nothing to exclude the tap is ignored. Otherwise the flags tell
                    // onResume to apply the edited company list when this screen returns.
                    if (searchData.getExcludeCompany() == null || searchData.getExcludeCompany().isEmpty()) {
                        return;
                    }

                    isFromExclude = true;
                    isCompany = true;
                    gotoNextPage(new ExcludeFragment(searchData.getExcludeCompany()));

                    break;

                case R.id.exclude_industry_new:
                    // Same as the company row, but for the trade exclusion list. onResume keeps
                    // only the trades still named in the returned list.
                    if (searchData.getExcludeTradeResetList() == null || searchData.getExcludeTradeResetList().size() == 0) {
                        return;
                    }

                    isFromExclude = true;
                    isCompany = false;
                    gotoNextPage(new ExcludeFragment(searchData.getExcludeTradeResetList()));
                    break;

                case R.id.clear_btn:
                    // Clearing replaces searchData with a new object typed 6 and stores it under
                    // SEARCH_DATA_WORK. The label reset below uses "no matter" for some rows and
                    // "choose" for others.
                    searchData = new SearchData();
                    searchData.setType(6);
                    DataManager.getInstance(getBaseActivity()).setData(DataManagerKey.SEARCH_DATA_WORK, searchData);
                    String noLimited = getBaseActivity().getString(R.string.job_no_matter);
                    String pressBtn = getBaseActivity().getString(R.string.choose);

                    searchText.setText("");

                    tvPosition.setText(noLimited);
                    tvArea.setText(pressBtn);
                    tvWorkTreatment.setText(pressBtn);
                    tvWorkTime.setText(pressBtn);
                    tvHoliday.setText(noLimited);
                    tvWorkExperience.setText(noLimited);
                    tvEducationText.setText(noLimited);
                    tvLanguage.setText(noLimited);
                    tvIndustryCategory.setText(noLimited);
                    schoolText.setText(pressBtn);
                    tvIdentityCategory.setText(noLimited);

                    // Recounts from the new empty SearchData, so both exclude counts show 0.
                    setExcludeCount();

                    mCheckSaw.setChecked(false);
                    // Unchecking the "sent" box fires its listener, which writes false into the
                    // new SearchData.
                    mCheckSend.setChecked(false);

                    break;

                default:
                    break;
            }
        }
    };

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Runs after any permission result, whether or not it was granted. The city list is read
        // from the persistent cache as JSON and handed to Utils together with the area map to
        // resolve the current area. Any exception, including a missing or unparsable cache, is
        // swallowed.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        try {
            String cityListHasData = (String) DataManager.getInstance(getBaseActivity()).getData(SharedPreferencesKey.CITYLIST, true);
            Type listType = new TypeToken<ArrayList<BaseOptionType>>() {
            }.getType();
            Gson gson = new Gson();
            ArrayList<BaseOptionType> cityListArrayList = gson.fromJson(cityListHasData, listType);

            LocationManager locationManager = (LocationManager) getBaseActivity().getSystemService(getBaseActivity().LOCATION_SERVICE);
            // 地點選取 使用者目前位置_searchData
            String str = Utils.getUtils(getBaseActivity()).getCurrentAreaFromGPS(locationManager, cityListArrayList, listDataHashMap, DataManagerKey.SEARCH_DATA_WORK, getBaseActivity(), this);
            // A null or empty area name leaves the label unchanged.
            if (str != null && !str.isEmpty()) {
                tvArea.setText(str);
            }
        } catch (Exception ex) {
            ex.getStackTrace();
        }
    }

    @Override
    public void onResult(final ResultHttpData resultHttpData) {
        super.onResult(resultHttpData);
        // Replies that are null or have a status other than 200 are ignored for both actions
        // below.
        if (resultHttpData == null || resultHttpData.getRtnCode() != 200) {
            return;
        }
        switch (resultHttpData.getAction()) {
            case ApiAction.API_JOB_ACTION_GET_SCHOOL_LIST:
                if (resultHttpData.getRtnData() != null) {
                    // Stores the school list that getSchoolList requested, so the next tap on the
                    // school row skips the request, and opens the picker with it.
                    setListData((BaseOptionType[]) resultHttpData.getRtnData(), SharedPreferencesKey.SEARCH_SCHOOL_LIST);
                    searchTypeAndTrade(SharedPreferencesKey.SEARCH_SCHOOL_LIST, searchData.getSchoolList(), searchCallback, 8, 1);
                }
                break;
            // The reply is a list of address components. A component whose types mention level 3
            // supplies the area name, one that mentions level 1 supplies the city, and the scan
            // stops as soon as both are known.
            case ApiAction.API_JOB_ACTION_GET_GPS_ADDRESS_LIST:
                Address_components[] addressComponentsArray = (Address_components[]) resultHttpData.getRtnData();
                String area = "";
                String city = "";
                if (addressComponentsArray != null && addressComponentsArray.length > 0) {
                    ArrayList<Address_components> addressComponentsArrayList = new ArrayList<>(Arrays.asList(addressComponentsArray));
                    if (!addressComponentsArrayList.isEmpty()) {
                        for (Address_components addressComponents : addressComponentsArrayList) {
                            String types = addressComponents.getTypes().toString();
                            // The types are matched on their string form with contains, so a
                            // component is recognised as long as the level name appears anywhere
                            // in that text.
                            if (types.contains("administrative_area_level_3")) {
                                area = addressComponents.getLong_name();
                            } else if (types.contains("administrative_area_level_1")) {
                                city = addressComponents.getLong_name();
                            }

                            if (!area.isEmpty() && !city.isEmpty()) {
                                // Now you have the administrativeArea and locality values.
                                LogInfo.e(TAG, "Get GPS location, Area: " + area + ", City: " + city);
                                break;
                            }
                        }
                    }
                }

                // Any missing part fails with a toast: no area, no city, or an empty area list in
                // searchData. For example, a level 1 component alone leaves area empty and shows
                // the toast.
                if (area.isEmpty() || city.isEmpty() || searchData.getAreaList() == null || searchData.getAreaList().size() <= 0) {
                    Toast.makeText(getContext(), getString(R.string.get_location_fail), Toast.LENGTH_SHORT).show();
                } else {
                    BaseOptionType baseOptionType = null;
                    // Only layer 3 entries already in searchData's area list are compared, and the
                    // first whose name equals the resolved area is used. If none match, the label
                    // is left as it was.
                    for (BaseOptionType bot : searchData.getAreaList()) {
                        if (bot.getLayer() == 3) {
                            if (bot.getName().equals(area)) {
                                baseOptionType = bot;
                                break;
                            }
                        }
                    }


                    if (baseOptionType != null) {
                        Utils.getUtils(getBaseActivity());
                        // The label is built from the matched entry and the area map under the
                        // SEARCH_DATA_WORK key.
                        StringBuilder add = Utils.addressName(baseOptionType, listDataHashMap, DataManagerKey.SEARCH_DATA_WORK);
                        tvArea.setText(add.toString());
                    }

                }
                break;
        }

    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onResume() {
        super.onResume();
        // Pickers that store under SEARCH_DATA_WORK are picked up here, so returning from them
        // replaces searchData with the stored object before every label is redrawn.
        // getAdvancedData is used without a null check.
        getBaseActivity().noTitle();
        if (dataManager.getData(DataManagerKey.SEARCH_DATA_WORK) != null) {
            searchData = (SearchData) dataManager.getData(DataManagerKey.SEARCH_DATA_WORK);
        }
        if (searchData != null) {
            AdvancedType advancedType = searchData.getAdvancedData();
            if (advancedType.getWorkTimeTypeList() != null && advancedType.getWorkTimeTypeList().size() > 0) {
                tvWorkTime.setText(getDesText(advancedType.getWorkTimeTypeList()));
            } else {
                tvWorkTime.setText(getBaseActivity().getString(R.string.choose));
            }
            searchText.setText(searchData.getKeyword());
            if (searchData.getSchoolData() != null) {
                schoolText.setText(searchData.getSchoolNameString());
            }
            if (searchData.getDutyList() != null) {
                tvPosition.setText(getWorkText(searchData.getDutyList()));
            }
            if (searchData.getAreaList() != null) {
                tvArea.setText(getHasNameBText(searchData.getAreaList()));
            }
            // "No matter" is shown alone. Any other salary shows its text followed by the range,
            // with no spaces: "Monthly", "30000" and "50000" become "Monthly30000~50000".
            if (advancedType.getSalaryData() != null) {
                if (advancedType.getSalaryData().getDes().equals(getString(R.string.job_no_matter))) {
                    tvWorkTreatment.setText(advancedType.getSalaryData().getDes());
                } else {
                    tvWorkTreatment.setText(advancedType.getSalaryData().getDes() + advancedType.getSalaryRangeStart() + "~" + advancedType.getSalaryRangeEnd());
                }
            }
            tvHoliday.setText(getDesText(advancedType.getVacationTypeList()));
            tvWorkExperience.setText(jobExpText(advancedType.getJobExp0(), advancedType.getJobExp1()));
            tvEducationText.setText(getDesText(advancedType.getEducationTypeList()));
            tvLanguage.setText(getDesText(advancedType.getLangList()));
            tvIdentityCategory.setText(getDesText(advancedType.getCharacterList()));
            if (searchData.getTradeList() != null) {
                tvIndustryCategory.setText(getWorkText(searchData.getTradeList()));
            }
            // getExcludeSaw must be non-null here. Any non-empty id string checks the "already
            // read" box.
            if (!searchData.getExcludeSaw().isEmpty()) {
                mCheckSaw.setChecked(true);
            } else {
                mCheckSaw.setChecked(false);
            }
            // Setting the "sent" box fires its listener, which writes the same value back into
            // searchData.
            if (searchData.isExcludeSend()) {
                mCheckSend.setChecked(true);
            } else {
                mCheckSend.setChecked(false);
            }
            setExcludeCount();
        }

        // Applies the list returned from ExcludeFragment only once, and only in filter mode. If no
        // list was stored, the method returns early and the count redraw below is skipped.
        if (isfilter && isFromExclude) {
            isFromExclude = false;
            if (dataManager.getData(DataManagerKey.EXCLUDE_LIST) == null) {
                return;
            }
            ArrayList<String> data = (ArrayList<String>) dataManager.getData(DataManagerKey.EXCLUDE_LIST);

            if (isCompany) {
                // Returned company names are joined with commas in order: ["A", "B"] becomes
                // "A,B", and an empty list becomes an empty string.
                StringBuilder result = new StringBuilder();
                for (int i = 0; i < data.size(); i++) {
                    result.append(data.get(i));

                    if (i != data.size() - 1) {
                        result.append(",");
                    }
                }
                searchData.setExcludeCompany(result.toString());
            } else {
                // Keeps, in their original order, the trades whose names appear in the returned
                // list. Trades T1, T2 and T3 with returned names ["T3", "T1"] give [T1, T3]. A
                // name returned twice adds its trade twice.
                ArrayList<BaseOptionType> ls = searchData.getExcludeTradeResetList();
                ArrayList<BaseOptionType> b = new ArrayList<>();
                if (ls != null) {
                    for (int i = 0; i < ls.size(); i++) {
                        for (int j = 0; j < data.size(); j++) {
                            if (ls.get(i).getName().equals(data.get(j))) {
                                b.add(ls.get(i));
                            }
                        }
                    }
                }
                searchData.setExcludeTradeResetList(b);
            }
            setExcludeCount();
        }
    }

    // 排除公司 排除行業 顯示數字 設定
    private void setExcludeCount() {
        // The company count is the number of comma-separated pieces, so "A,B,C" shows 3 in the
        // highlight colour. An empty or missing string shows 0 in grey.
        if (searchData.getExcludeCompany() != null && !searchData.getExcludeCompany().isEmpty()) {
            String[] companyArray = searchData.getExcludeCompany().split(",");
            excludeCompanyTextNew.setText(String.valueOf(companyArray.length));
            excludeCompanyTextNew.setTextColor(this.getResources().getColor(R.color.blue_green));
        } else {
            excludeCompanyTextNew.setText("0");
            excludeCompanyTextNew.setTextColor(this.getResources().getColor(R.color.line_gray));
        }

        // The industry count is shown only in filter mode; otherwise it always reads 0 in grey.
        if (isfilter && searchData.getExcludeTradeResetList() != null && searchData.getExcludeTradeResetList().size() != 0) {
            excludeIndustryTextNew.setText(String.valueOf(searchData.getExcludeTradeResetList().size()));
            excludeIndustryTextNew.setTextColor(this.getResources().getColor(R.color.blue_green));
        } else {
            excludeIndustryTextNew.setText("0");
            excludeIndustryTextNew.setTextColor(this.getResources().getColor(R.color.line_gray));
        }
    }

    @Override
    public void salaryDialogListener(String message) {
        showCustomDialog(getString(R.string.title_tip), message, new CustomDialogCallBack() {
            @Override
            public void dataCallBack() {

            }

            @Override
            public void dataCallBack(String s) {

            }
        });
    }

    @Override
    public void searchPosition(int types, ArrayList<BaseOptionType> list) {
        switch (types) {
            case 2:
                String areaStr = getHasNameBText(list);
                searchData.setAreaList(list);
                tvArea.setText(areaStr);
                break;
            case 1:
                String dutyStr = getWorkText(list);
                searchData.setDutyList(list);
                tvPosition.setText(dutyStr);
                break;
            case 3:
                String tradeStr = getWorkText(list);
                searchData.setTradeList(list);
                tvIndustryCategory.setText(tradeStr);
                break;
            case 8:
                String schoolStr = getArraysText(list, true, false);
                if (list.size() > 0) {
                    searchData.setSchoolData(list.get(0));
                }
                schoolText.setText(schoolStr);
                break;
        }
        DataManager.getInstance(getBaseActivity()).setData(DataManagerKey.SEARCH_DATA_WORK, searchData);
    }

    /**
     * Keeps only the side the radio group selects. With the area option checked, the school is
     * parked in mSchoolData and cleared; otherwise the area list is parked and cleared. The radio
     * listener restores the parked value later.
     */
    private void checkLocationOrSchool() {

        if (areaRadioButton.isChecked()) {
            mSchoolData = searchData.getSchoolData();
            searchData.setSchoolData(null);

        } else {
            mAreaList = searchData.getAreaList();
            searchData.setAreaList(null);
        }

    }

    /**
     * The request is asynchronous (action 20083). The list is cached, and the picker opened, when
     * onResult handles 20083.
     */
    private void getSchoolList() {
        ApiManager.getInstance().getSchoolList(ApiAction.API_JOB_ACTION_GET_SCHOOL_LIST, SearchWorkMoreFragment.this);
    }

    @SuppressLint({"SetTextI18n", "DefaultLocale"})
    private void salaryRange() {

        String min = bottomSheetSalaryLayout.getSalaryRange()[0];
        String max = bottomSheetSalaryLayout.getSalaryRange()[1];
        AdvancedType advancedType = searchData.getAdvancedData();
        advancedType.setSalaryRangeStart(min);
        advancedType.setSalaryRangeEnd(max);
        switch (bottomSheetSalaryLayout.getSalaryType()) {
            case 100:
                advancedType.setSalaryData(new BaseMenuType(1, getString(R.string.month_salary)));
                tvWorkTreatment.setText(getString(R.string.month_salary) + min + "~" + max);
                break;
            case 101:
                advancedType.setSalaryData(new BaseMenuType(2, getString(R.string.day_salary)));
                tvWorkTreatment.setText(getString(R.string.day_salary) + min + "~" + max);
                break;
            case 102:
                advancedType.setSalaryData(new BaseMenuType(4, getString(R.string.hour_salary)));
                tvWorkTreatment.setText(getString(R.string.hour_salary) + min + "~" + max);
                break;
            case 103:
                advancedType.setSalaryData(new BaseMenuType(8, getString(R.string.year_salary)));
                tvWorkTreatment.setText(getString(R.string.year_salary) + min + "~" + max);
                break;
            case 104:
                advancedType.setSalaryData(new BaseMenuType(0, getString(R.string.job_no_matter)));
                tvWorkTreatment.setText(getString(R.string.job_no_matter));
                break;
            default:
                break;
        }
        DataManager.getInstance(getBaseActivity()).setData(DataManagerKey.SEARCH_DATA_WORK, searchData);
    }

    /**
     * Single exit point for both experience paths: it stores the advanced data, rebuilds the label
     * from the two stored year numbers and saves searchData under SEARCH_DATA_WORK. In filter mode
     * it also sends an analytics event with the new label text.
     */
    private void setWorkExp(AdvancedType advancedType) {
        searchData.setAdvancedData(advancedType);
        tvWorkExperience.setText(jobExpText(advancedType.getJobExp0(), advancedType.getJobExp1()));
        DataManager.getInstance(getBaseActivity()).setData(DataManagerKey.SEARCH_DATA_WORK, searchData);

        if (isfilter && filterSearchListener != null) {
            sendFirebaseEvent(getString(R.string.work_experience), tvWorkExperience.getText().toString());
        }

    }

}
