/*
 * Runs the job-search form. The user picks work time, salary, area or school, and keyword. Each
 * choice is written into the shared `searchData` and stored in `DataManager` under
 * `SEARCH_DATA_WORK`, and `onResume` reloads that object to redraw the labels. Clicks go through
 * one listener that switches on view id, and pickers and child pages report back through the
 * callback interfaces implemented here. The search button, history rows and hot keyword chips open
 * `JobSearchListFragment` with the data. Server replies for hot keywords, GPS address and the
 * school list arrive in `onResult`, keyed by `ApiAction`.
 */
package dorvovia.app1111.view.Search;

import android.annotation.SuppressLint;
import android.location.LocationManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorderel.CustomLib.framework.BaseActivity;
import com.lorderel.CustomLib.framework.DataManager;
import com.lorderel.CustomLib.utils.LogInfo;
import com.lorderel.CustomLib.view.CustomBottomSheet.CustomBottomSheet;
import com.lorderel.CustomLib.view.CustomDialog.CustomDialogCallBack;
import com.lorderel.CustomLib.view.MultiPicker.MultiListData;
import com.lorderel.api.ApiManager;
import com.lorderel.api.data.ApiAction;
import com.lorderel.api.data.JobData.SalaryTypeData;
import com.lorderel.api.data.JobData.SearchData;
import com.lorderel.api.data.JobData.TopKeywordData;
import com.lorderel.api.data.JobPost.AdvancedType;
import com.lorderel.api.data.JobPost.BaseMenuType;
import com.lorderel.api.data.JobPost.BaseOptionType;
import com.lorderel.api.data.geocode.Address_components;
import com.lorderel.function.connect.ResultHttpData;
import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import dorvovia.app1111.InterViewCallback.KeyWordListener;
import dorvovia.app1111.InterViewCallback.SalaryDialogListener;
import dorvovia.app1111.InterViewCallback.SearchCallback;
import dorvovia.app1111.InterViewCallback.SearchRecordCallback;
import dorvovia.app1111.R;
import dorvovia.app1111.Utils.DataManagerKey;
import dorvovia.app1111.Utils.SearchConditionManager;
import dorvovia.app1111.Utils.SharedPreferencesKey;
import dorvovia.app1111.Utils.Utils;
import dorvovia.app1111.view.Search.Area.SearchJobAreaFragment;
import dorvovia.app1111.view.Search.Data.SearchRecordData;
import dorvovia.app1111.view.Search.Salary.BottomSheetSalaryLayout;
import dorvovia.app1111.view.Search.SearchAdapter.SearchRecordAdapter;
import dorvovia.app1111.view.Search.SearchList.JobSearchListFragment;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

/**
 * 搜尋頁面 找工作
 */
public class SearchWorkFragment extends SearchBaseFragment implements SearchCallback, SearchRecordCallback, KeyWordListener, SalaryDialogListener {
    private TextView tvWorkTime;
    private TextView tvWorkTreatment;
    /**
     * Hot keywords, taken from the `DataManager` cache in `onCreateView` or from the API reply in
     * `onResult`.
     */
    private TopKeywordData[] topKeywordData;
    private ChipGroup hotKeyChip;
    /**
     * Kept from `onCreateView` because `setHotKeyChip` can run later, from `onResult`, and needs
     * an inflater to build the chips.
     */
    private LayoutInflater inflater;
    /**
     * `searchCallback`, `salaryDialogListener` and `keyWordListener` are all set to this fragment
     * in `onCreateView` and handed to pickers and child pages so that they call back here.
     */
    private SearchCallback searchCallback;
    private SalaryDialogListener salaryDialogListener;
    private KeyWordListener keyWordListener;
    private TextView searchText;
    private TextView schoolText;
    private RelativeLayout searchRecordLayout;//搜尋紀錄整塊
    private View line;
    /**
     * Set from the loaded history size and decremented in `SearchRecordDeleteCallback`, which uses
     * it to decide whether the history block stays visible.
     */
    private int searchRecordCount = 0;//搜尋紀錄筆數
    /**
     * `salaryRange` reads the chosen range and salary type from this and returns at once while it
     * is null.
     */
    private BottomSheetSalaryLayout bottomSheetSalaryLayout;
    /**
     * Area lookup map used to build area labels. It starts empty, so the GPS and label code gets a
     * non-null map even before `onCreateView` copies the cached map in.
     */
    private HashMap<String, MultiListData> listDataHashMap = new HashMap<>();
    private TextView tvArea;
    /**
     * A single listener handles every clickable view. Each case either builds a bottom-sheet
     * picker or navigates. `list` and `selectedList` are fresh for each click, so no picker state
     * leaks between clicks.
     */
    private final View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            ArrayList<BaseMenuType> list = new ArrayList<>();
            ArrayList<BaseMenuType> selectedList = new ArrayList<>();
            switch (v.getId()) {
                case R.id.image_area:
                    getCurrentAreaFromGPS();
                    break;
                case R.id.work_time_layout:
                    // Until the condition types are loaded, a tap on work time does nothing.
                    if (allSearchConditionTypeData != null && allSearchConditionTypeData.getArrWorktime() != null) {
                        selectedList.clear();
                        // The stored work-time choices are copied in so the sheet opens with them
                        // already ticked.
                        if (searchData.getAdvancedData().getWorkTimeTypeList() != null) {
                            selectedList.addAll(searchData.getAdvancedData().getWorkTimeTypeList());
                        }
                        list.clear();
                        list.addAll(allSearchConditionTypeData.getArrWorktime());
                        // A "no matter" entry with number 0 is put at index 0, ahead of the
                        // server's work-time types.
                        list.add(0, new BaseMenuType(0, getString(R.string.job_no_matter)));
                        setCustomBottomSheet(list, selectedList, false, 1);
                        CustomBottomSheet customBottomSheet = getCustomBottomSheet();
                        customBottomSheet.setBottomSheetTitle(getString(R.string.work_time));
                        // The confirm listener is replaced on every opening, so it always writes
                        // this click's selection.
                        customBottomSheet.getCheckButton().setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                //資料庫放的數值
                                if (getDes() != null && getDes().size() > 0) {
                                    // With a selection, the label lists the chosen items. With
                                    // none, it falls back to the "choose" text.
                                    setTvDesList(tvWorkTime);
                                } else {
                                    tvWorkTime.setText(getString(R.string.choose));
                                }
                                AdvancedType advancedType = searchData.getAdvancedData();
                                // The selection is stored in the advanced data and then persisted
                                // under `SEARCH_DATA_WORK`, so `onResume` and other pages see the
                                // same choice.
                                advancedType.setWorkTimeTypeList(getDes());
                                searchData.setAdvancedData(advancedType);
                                DataManager.getInstance(getBaseActivity()).setData(DataManagerKey.SEARCH_DATA_WORK, searchData);
                                customBottomSheet.dismiss();
                            }
                        });
                        customBottomSheet.show();
                    }
                    break;
                case R.id.work_treatment_layout:
                    // Salary types are copied, and a "no matter" entry with number 0 is put in
                    // front, before being converted to menu items.
                    ArrayList<SalaryTypeData> allSalaryTypeData_Bonus = new ArrayList<>();
                    ArrayList<BaseMenuType> allSalaryAllMenu = new ArrayList<>();
                    ArrayList<BaseMenuType> allSelectedSalaryMenu = new ArrayList<>();

                    if (allSearchConditionTypeData != null && allSearchConditionTypeData.getArrSalaryType() != null) {
                        allSalaryTypeData_Bonus.addAll(allSearchConditionTypeData.getArrSalaryType());
                        allSalaryTypeData_Bonus.add(0, new SalaryTypeData(0, getString(R.string.job_no_matter)));
                    }
                    //將儲存的新資訊顯示
                    if (searchData != null && searchData.getAdvancedData() != null &&
                            searchData.getAdvancedData().getSalaryType() != null &&
                            !searchData.getAdvancedData().getSalaryType().isEmpty()) {
                        for (int i = 0; i < allSalaryTypeData_Bonus.size(); i++) {
                            BaseMenuType menuType = new BaseMenuType(allSalaryTypeData_Bonus.get(i).getNo(), allSalaryTypeData_Bonus.get(i).getDes());
                            allSalaryAllMenu.add(menuType);
                            if (Integer.valueOf(searchData.getAdvancedData().getSalaryType()) == menuType.getNo())
                                allSelectedSalaryMenu.add(menuType);
                        }

                    } else {
                        for (int i = 0; i < allSalaryTypeData_Bonus.size(); i++) {
                            BaseMenuType menuType = new BaseMenuType(allSalaryTypeData_Bonus.get(i).getNo(), allSalaryTypeData_Bonus.get(i).getDes());
                            allSalaryAllMenu.add(menuType);
                        }
                    }
                    // On confirm, only the first selected item is used because the salary type is
                    // single-choice. Number 0 closes the sheet and stores "no matter". Any other
                    // type opens the range sheet through `setSalaryBottomSheet`, and in both cases
                    // the data is persisted afterwards.
                    setCustomBottomViewSheet(getString(R.string.salary_pay), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            //資料庫放的數值
                            if (bottomSheetCheckBoxAdapter.getDes() != null &&
                                    bottomSheetCheckBoxAdapter.getDes().size() > 0) {
                                //只能單選薪資類型，所以抓大陣列(0)來用
                                BaseMenuType baseMenuType = bottomSheetCheckBoxAdapter.getDes().get(0);
                                //拿來用設定資料用的
                                BaseMenuType getRange = new BaseMenuType(baseMenuType.getNo(), baseMenuType.getDes());
                                searchData.getAdvancedData().setSalaryData(getRange);
                                //判斷薪資類型是否為不拘
                                if (baseMenuType.getNo() == 0) {
                                    customBottomSheet.dismiss();
                                    searchData.getAdvancedData().setSalaryData(new BaseMenuType(0, getString(R.string.job_no_matter)));
                                    //設定顯示搜尋的內容
                                    tvWorkTreatment.setText(getBaseActivity().getString(R.string.job_no_matter));
                                } else {
                                    setSalaryBottomSheet(0, tvWorkTreatment, DataManagerKey.SEARCH_DATA_WORK, searchData, new CustomDialogCallBack() {
                                        @Override
                                        public void dataCallBack() {

                                        }

                                        @Override
                                        public void dataCallBack(String userCancel) {
                                        }
                                    });
                                }

                                DataManager.getInstance(getBaseActivity()).setData(DataManagerKey.SEARCH_DATA_WORK, searchData);
                            }
                        }
                    }, allSalaryAllMenu, allSelectedSalaryMenu, true);
                    // The tip text uses the server's salary tip when it is present. Otherwise it
                    // is formatted from the salary types, which needs at least three entries: the
                    // third entry's minimum is passed twice, then the second entry's. For example,
                    // minimums of 25000 and 1000 give format arguments 25000, 25000, 1000. With
                    // neither available, the tip is empty.
                    String Des = "";
                    //有Des有資料用Des，沒有則用預設的
                    if (allSearchConditionTypeData != null && allSearchConditionTypeData.getSalaryTip() != null &&
                            !allSearchConditionTypeData.getSalaryTip().isEmpty()) {
                        Des = allSearchConditionTypeData.getSalaryTip();
                    } else if (allSearchConditionTypeData != null && allSearchConditionTypeData.getArrSalaryType() != null &&
                            allSearchConditionTypeData.getArrSalaryType().size() > 2) {
                        int monthSalary = allSearchConditionTypeData.getArrSalaryType().get(2).getMin();
                        int dateSalary = allSearchConditionTypeData.getArrSalaryType().get(1).getMin();
                        Des = String.format(getBaseActivity()
                                .getString(R.string.description), monthSalary, monthSalary, dateSalary);
                    }
                    customBottomSheet.setSalaryTab(Des);
                    customBottomSheet.getRightTextView().setVisibility(View.VISIBLE);
                    // If a non-zero salary type was already chosen and `getIsFirst()` reports
                    // true, the confirm button is clicked in code, so the sheet moves straight on
                    // to the range step.
                    if (allSelectedSalaryMenu.size() > 0 && allSelectedSalaryMenu.get(0).getNo() != 0 &&
                            customBottomSheet.getIsFirst()) {
                        customBottomSheet.getCheckButton().callOnClick();
                    }
                    customBottomSheet.show();
                    break;
                case R.id.school_layout:
                    // The school list is cached as JSON in persistent `DataManager` storage. When
                    // it is absent, it is fetched, and `onResult` stores it and then opens the
                    // picker. Otherwise the picker opens at once with the current school choices.
                    if (dataManager.getData(SharedPreferencesKey.SEARCH_SCHOOL_LIST, true) == null) {
                        getSchoolList();
                    } else {
                        searchTypeAndTrade(SharedPreferencesKey.SEARCH_SCHOOL_LIST, searchData.getSchoolList(), searchCallback, 8, 1);
                    }
                    break;
                case R.id.search_area_layout://各別所在地
                    // The area page receives this fragment as its `SearchCallback` and the
                    // `SEARCH_DATA_WORK` key, so its picks come back to `searchPosition` here.
                    SearchJobAreaFragment searchJobAreaFragment = new SearchJobAreaFragment();
                    searchJobAreaFragment.newInstance(searchCallback, DataManagerKey.SEARCH_DATA_WORK);
                    gotoNextPage(searchJobAreaFragment, true, true);
                    break;
                case R.id.search_button_clear:
                    // Clearing replaces the stored search with a new `SearchData`. It resets every
                    // picker label to "choose" but blanks the keyword field.
                    searchData = new SearchData();
                    DataManager.getInstance(getBaseActivity()).setData(DataManagerKey.SEARCH_DATA_WORK, searchData);
                    String text = getBaseActivity().getString(R.string.choose);
                    searchText.setText("");
                    tvWorkTreatment.setText(text);
                    tvArea.setText(text);
                    tvWorkTime.setText(text);
                    schoolText.setText(text);
                    break;
                case R.id.search_button:
                    // An empty keyword together with a zero from `checkWorkData` means no
                    // condition at all. A dialog is shown and the search is not started.
                    if (searchData.getKeyword().isEmpty() &&//如果關鍵字為空要檢查資料是否為0
                            checkWorkData(searchData) == 0) {//為0要顯示提示清空
                        showCustomDialog(getString(R.string.condition_less), getString(R.string.research),
                                null);
                        return;
                    }
                    // The type is set to 4 before saving, so the stored history record carries it
                    // too.
                    searchData.setType(4);
                    saveData(SharedPreferencesKey.SEARCH_RECORD_WORK, searchData);
                    // History is reloaded after saving, and its last element is passed to
                    // `sendFirebaseSearch`.
                    ArrayList<SearchRecordData> data = setRecordList(SharedPreferencesKey.SEARCH_RECORD_WORK);
                    int position = data.size() - 1;
                    sendFirebaseSearch(getString(R.string.event_job_search_work_title), data.get(position), false);
                    JobSearchListFragment jobSearchListFragment = new JobSearchListFragment();
                    jobSearchListFragment.setData(searchData, 4);
                    gotoNextPage(jobSearchListFragment);
                    break;
                case R.id.search_record_clear:
                    // All stored history is removed and the block and divider are hidden.
                    // `searchRecordCount` is left as it was.
                    removeAllRecord(SharedPreferencesKey.SEARCH_RECORD_WORK);
                    searchRecordLayout.setVisibility(View.GONE);
                    line.setVisibility(View.GONE);
                    break;
                case R.id.search_keyword:
                    // The keyword page gets the current text and this fragment as listener. The
                    // chosen keyword comes back through `KeyWordListener`.
                    JobKeyWordSearchFragment fragment = new JobKeyWordSearchFragment();
                    fragment.setData(searchText.getText().toString(), keyWordListener, 52);
                    gotoNextPage(fragment, true, false);
                    break;
                case R.id.more_job_layout:
                    sendFireBaseandGAEvent(getString(R.string.search_job_work_more), "click", false);
                    gotoNextPage(new SearchWorkMoreFragment());
                    break;
            }

        }
    };

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Builds the form. It restores `searchData` from `DataManager` or creates a new one, then
     * wires every clickable view to the shared listener. It loads the area map, fills the history
     * list and requests hot keywords when none are cached.
     */
    @SuppressLint("DefaultLocale")
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Kept for `setHotKeyChip`, which may run after this method returns.
        this.inflater = inflater;
        keyWordListener = this;
        salaryDialogListener = this;
        View view = inflater.inflate(R.layout.search_work, container, false);
        searchCallback = this;
        // `DataManager` keeps the form data while the user moves between the search pages, so
        // returning here restores earlier choices.
        if (DataManager.getInstance(getBaseActivity()).getData(DataManagerKey.SEARCH_DATA_WORK) != null) {

            searchData = (SearchData) DataManager.getInstance(getBaseActivity()).getData(DataManagerKey.SEARCH_DATA_WORK);

        } else {
            searchData = new SearchData();
        }
        //找工作
        RelativeLayout workTimeLayout = view.findViewById(R.id.work_time_layout);
        RelativeLayout workTreatmentLayout = view.findViewById(R.id.work_treatment_layout);
        final RelativeLayout areaLayout = view.findViewById(R.id.search_area_layout);
        final RelativeLayout schoolLayout = view.findViewById(R.id.school_layout);
        searchRecordLayout = view.findViewById(R.id.search_record_layout);
        line = view.findViewById(R.id.view_line);//點擊清除會決定隱藏和顯示，配合紀錄筆數來設定
        RadioButton radioButton = view.findViewById(R.id.area);
        RadioGroup radioGroup = view.findViewById(R.id.radioGroup);
        tvWorkTreatment = view.findViewById(R.id.work_treatment_text);
        tvArea = view.findViewById(R.id.search_bar_area);
        RelativeLayout searchKeyword = view.findViewById(R.id.search_keyword);//點擊關鍵字
        searchText = view.findViewById(R.id.search_text);
        tvWorkTime = view.findViewById(R.id.work_time_text);
        schoolText = view.findViewById(R.id.school_text);//學校
        ImageView imageArea = view.findViewById(R.id.image_area);
        RelativeLayout moreLayout = view.findViewById(R.id.more_job_layout);
        TextView clear = view.findViewById(R.id.search_button_clear);//清空按鈕
        TextView searchButton = view.findViewById(R.id.search_button);//搜尋按鈕
        clear.setOnClickListener(onClickListener);
        searchButton.setOnClickListener(onClickListener);
        LinearLayout searchRecordClear = view.findViewById(R.id.search_record_clear);//點擊清除按鈕
        RecyclerView searchRecord = view.findViewById(R.id.search_record_recycle);//紀錄回收
        searchRecord.setNestedScrollingEnabled(false);
        searchRecord.setLayoutManager(new LinearLayoutManager(getBaseActivity()));
        moreLayout.setOnClickListener(onClickListener);
        workTimeLayout.setOnClickListener(onClickListener);
        workTreatmentLayout.setOnClickListener(onClickListener);
        areaLayout.setOnClickListener(onClickListener);
        schoolLayout.setOnClickListener(onClickListener);
        searchRecordClear.setOnClickListener(onClickListener);
        searchKeyword.setOnClickListener(onClickListener);

        //需要讀取 各別所在地的資料
        if (DataManager.getInstance(getBaseActivity()).getData(DataManagerKey.SEARCH_AREA_HASHMAP) == null) {
            SearchConditionManager.loadarealist(getContext());
        } else {
            listDataHashMap = (HashMap<String, MultiListData>) DataManager
                    .getInstance(getBaseActivity()).getData(DataManagerKey.SEARCH_AREA_HASHMAP);
        }
        ArrayList<SearchRecordData> recordData = setRecordList(SharedPreferencesKey.SEARCH_RECORD_WORK);
        //關鍵字用ArrayList<String>來接收
        ArrayList<String> nameArrayList = new ArrayList<>();
        ArrayList<String> timeArrayList = new ArrayList<>();
        if (recordData != null && recordData.size() > 0) {//有資料再處理
            //用來排列記錄安日期前後
            Collections.sort(recordData, new Comparator<SearchRecordData>() {
                @Override
                public int compare(SearchRecordData searchRecordData, SearchRecordData t1) {
                    return t1.getTime().compareTo(searchRecordData.getTime());
                }
            });
            for (int i = 0; i < recordData.size(); i++) {
                //將資料放入剛剛設定的陣列怨氣
                nameArrayList.add(checkSearchDataNotMatter(SharedPreferencesKey.SEARCH_RECORD_WORK, recordData.get(i)));
                //將時間資料放入剛剛設定的陣列裡面
                timeArrayList.add(recordData.get(i).getTime());
            }
            //有資料再顯示紀錄白塊
            searchRecordLayout.setVisibility(View.VISIBLE);
            line.setVisibility(View.VISIBLE);
            //搜尋記錄數量(這個可能會在點擊清除時用到)
            searchRecordCount = recordData.size();
            SearchRecordAdapter adapter = new SearchRecordAdapter(getBaseActivity(), nameArrayList, timeArrayList, this);
            searchRecord.setAdapter(adapter);

        } else {
            searchRecordLayout.setVisibility(View.GONE);
            line.setVisibility(View.GONE);
        }
        // The area option is checked before the change listener is attached, so this first check
        // does not trigger it.
        radioButton.setChecked(true);
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                switch (i) {
                    case R.id.area:
                        schoolLayout.setVisibility(View.GONE);
                        areaLayout.setVisibility(View.VISIBLE);
                        break;
                    case R.id.school_area:
                        schoolLayout.setVisibility(View.VISIBLE);
                        // `INVISIBLE` keeps the area row's space in the layout, while the school
                        // row uses `GONE` when it is hidden.
                        areaLayout.setVisibility(View.INVISIBLE);
                        break;
                }
            }
        });
        imageArea.setOnClickListener(onClickListener);
        //關鍵字標籤
        topKeywordData = (TopKeywordData[]) DataManager.getInstance(getBaseActivity()).getData(DataManagerKey.HOT_KEYWORD);
        hotKeyChip = view.findViewById(R.id.hot_key_keyword_chip);
        if (topKeywordData != null) {
            setHotKeyChip(topKeywordData);
        } else {
            // The reply arrives in `onResult` under `API_JOB_ACTION_TOP_KEYWORD_FOR_JOB`, which
            // fills the chips there.
            ApiManager.getInstance().getTopKeywordDataForJob(ApiAction.API_JOB_ACTION_TOP_KEYWORD_FOR_JOB, this);
        }
        return view;
    }

    /**
     * Handles only replies that are non-null with return code 200, and dispatches on the action
     * each request was sent with.
     */
    @Override
    public void onResult(ResultHttpData data) {
        super.onResult(data);
        if (data != null && data.getRtnCode() == 200) {
            switch (data.getAction()) {
                case ApiAction.API_JOB_ACTION_TOP_KEYWORD_FOR_JOB:
                    TopKeywordData[] topKeywordData = (TopKeywordData[]) data.getRtnData();
                    // The cached keywords are replaced and then read back from `DataManager`
                    // before the chips are built.
                    dataManager.removeData(DataManagerKey.HOT_KEYWORD);
                    dataManager.setData(DataManagerKey.HOT_KEYWORD, topKeywordData);
                    this.topKeywordData = (TopKeywordData[]) DataManager.getInstance(getBaseActivity()).getData(DataManagerKey.HOT_KEYWORD);
                    if (this.topKeywordData != null) {
                        setHotKeyChip(this.topKeywordData);
                    }
                    break;
                case ApiAction.API_JOB_ACTION_GET_GPS_ADDRESS_LIST:
                    Address_components[] addressComponents = (Address_components[]) data.getRtnData();
                    // Looks through the geocode components for a level-3 and a level-1
                    // administrative area, using the long name of each. The loop stops as soon as
                    // both are found. Types are matched by searching the `toString()` of the type
                    // list.
                    String area_level_1 = "", area_level_3 = "";
                    if (addressComponents != null && addressComponents.length > 0) {
                        List<Address_components> address_components = new ArrayList<>();
                        address_components.addAll(Arrays.asList(addressComponents));
                        if (!address_components.isEmpty()) {
                            for (Address_components addressComponent : address_components) {
                                String types = addressComponent.getTypes().toString();
                                if (types.contains("administrative_area_level_3")) {
                                    area_level_3 = addressComponent.getLong_name();
                                } else if (types.contains("administrative_area_level_1")) {
                                    area_level_1 = addressComponent.getLong_name();
                                }
                                if (!area_level_3.isEmpty() && !area_level_1.isEmpty()) {
                                    LogInfo.e(TAG, "Get GPS location, Area: " + area_level_3 + ", City: " + area_level_1);
                                    break;
                                }
                            }
                        }
                    }
                    // The label changes only when both names were found and an area list is
                    // already stored. It then uses the first layer-3 entry whose name equals the
                    // level-3 name. If nothing matches, nothing is shown. If a name is missing or
                    // the area list is empty, a failure toast is shown.
                    if (!area_level_3.isEmpty() && !area_level_1.isEmpty() && searchData.getAreaList() != null && searchData.getAreaList().size() > 0) {
                        BaseOptionType tmp = null;
                        for (BaseOptionType baseOptionType : searchData.getAreaList()) {
                            if (baseOptionType.getLayer() == 3 && baseOptionType.getName().equals(area_level_3)) {
                                tmp = baseOptionType;
                                break;
                            }
                        }
                        if (tmp != null) {
                            StringBuilder areaText = Utils.getUtils(getBaseActivity()).addressName(
                                    tmp, listDataHashMap, DataManagerKey.SEARCH_DATA_WORK);
                            tvArea.setText(areaText.toString());
                        }
                    } else {
                        Toast.makeText(getContext(), getString(R.string.get_location_fail), Toast.LENGTH_SHORT).show();
                    }
                    break;
                case ApiAction.API_JOB_ACTION_GET_SCHOOL_LIST:
                    // The school list is stored as JSON first, because the picker that opens next
                    // reads it from storage.
                    if (data.getRtnData() != null) {
                        setListData((BaseOptionType[]) data.getRtnData(), SharedPreferencesKey.SEARCH_SCHOOL_LIST);
                        searchTypeAndTrade(SharedPreferencesKey.SEARCH_SCHOOL_LIST, searchData.getSchoolList(), searchCallback, 8, 1);
                    }
                    break;
            }
        }
    }

    /**
     * Called with a location manager. It parses the stored city list JSON with Gson and lets
     * `Utils.getCurrentAreaFromGPS` resolve the area, passing this fragment along. A non-empty
     * result becomes the area label, and any exception is only logged.
     */
    public void onResultFinish(LocationManager locationManager, BaseActivity baseActivity) {
        try {
            String cityListString = (String) DataManager.getInstance(baseActivity)
                    .getData(SharedPreferencesKey.CITYLIST, true);
            // A `TypeToken` is needed because Gson cannot see the element type of a generic
            // `ArrayList` at runtime.
            Type type = new TypeToken<ArrayList<BaseOptionType>>() {
            }.getType();
            ArrayList<BaseOptionType> cityList = new Gson().fromJson(cityListString, type);
            String airString = Utils.getUtils(baseActivity).getCurrentAreaFromGPS(locationManager,
                    cityList, listDataHashMap, DataManagerKey.SEARCH_DATA_WORK,
                    baseActivity, SearchWorkFragment.this);
            if (airString != null && !airString.isEmpty())
                tvArea.setText(airString);
        } catch (Exception e) {
            LogInfo.e(TAG, "Get current area failed: " + e);
        }
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onResume() {
        super.onResume();
        // Child pages may have stored a new `SearchData`, so it is reloaded here before every
        // label is redrawn.
        if (DataManager.getInstance(getBaseActivity()).getData(DataManagerKey.SEARCH_DATA_WORK) != null) {
            searchData = (SearchData) DataManager.getInstance(getBaseActivity()).getData(DataManagerKey.SEARCH_DATA_WORK);
        }
        if (searchData != null) {
            AdvancedType advancedType = searchData.getAdvancedData();
            // Work time shows the joined names of the chosen items, or "choose" when the list is
            // null or empty.
            if (advancedType.getWorkTimeTypeList() != null && advancedType.getWorkTimeTypeList().size() > 0) {
                tvWorkTime.setText(getDesText(advancedType.getWorkTimeTypeList()));
            } else {
                tvWorkTime.setText(getString(R.string.choose));
            }
            searchText.setText(searchData.getKeyword());
            if (searchData.getSchoolData() != null) {
                schoolText.setText(searchData.getSchoolNameString());
            }

            if (searchData.getAreaList() != null) {
                tvArea.setText(getHasNameBText(searchData.getAreaList()));
            }
            if (searchData.getKeyword() != null) {
                searchText.setText(searchData.getKeyword());
            }
            // Salary shows the "no matter" text when that description is stored. Otherwise it
            // shows the description followed by start "~" end with no separator, so "Monthly",
            // "30000" and "40000" give "Monthly30000~40000".
            if (advancedType.getSalaryData() != null) {
                if (advancedType.getSalaryData().getDes().equals
                        (getBaseActivity().getString(R.string.job_no_matter))) {
                    tvWorkTreatment.setText(getBaseActivity().getString(R.string.job_no_matter));

                } else {
                    tvWorkTreatment.setText(advancedType.getSalaryData().getDes() +
                            advancedType.getSalaryRangeStart() + "~" + advancedType.getSalaryRangeEnd());
                }
            }
        }
    }

    //設置關鍵字標籤
    public void setHotKeyChip(TopKeywordData[] topKeywordData) {
        // Adds one chip per keyword to `hotKeyChip`. The chips are appended, and existing chips
        // are not removed first.
        if (topKeywordData != null) {
            for (int i = 0; i < topKeywordData.length; i++) {
                // Inflated with `attachToRoot` false so that it can be cast to `Chip`, configured
                // and then added with `addView`.
                final Chip newChip = (Chip) inflater.inflate(R.layout.hot_keyword_chip_layout, hotKeyChip, false);
                newChip.setText(topKeywordData[i].getMsg());
                newChip.setChipBackgroundColorResource(R.color.chip_gray);
                hotKeyChip.addView(newChip);
                newChip.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //清空資料
                        searchData = new SearchData();
                        DataManager.getInstance(getBaseActivity()).setData(DataManagerKey.SEARCH_DATA_WORK, searchData);

                        String text = getBaseActivity().getString(R.string.choose);
                        tvWorkTreatment.setText(text);
                        tvArea.setText(text);
                        tvWorkTime.setText(text);
                        schoolText.setText(text);

                        searchData.setType(4);
                        searchText.setText(newChip.getText().toString());
                        searchData.setKeyword(newChip.getText().toString());
                        JobSearchListFragment fragment = new JobSearchListFragment();
                        fragment.setData(searchData, 4);
                        gotoNextPage(fragment);
                    }
                });
            }
        }
    }

    //讀取 學校清單
    private void getSchoolList() {
        // onResult stores the 20083 response with setListData and then opens the picker.
        ApiManager.getInstance().getSchoolList(ApiAction.API_JOB_ACTION_GET_SCHOOL_LIST, this);
    }

    /**
     * Serialises a non-empty array as JSON and stores it under `Key` with the persistent flag,
     * which the school-list check in the click handler reads back. A null or empty array stores
     * nothing. Any exception during serialisation is caught.
     */
    private void setListData(BaseOptionType[] baseOptionTypes, String Key) {
        if (baseOptionTypes != null && baseOptionTypes.length != 0) {
            Gson gson = new Gson();
            try {
                List<BaseOptionType> list = new ArrayList<>(Arrays.asList(baseOptionTypes));
                String listJson = gson.toJson(list);
                dataManager.setData(Key, listJson, true);
            } catch (Exception e) {
                e.getStackTrace();
            }
        }
    }

    @Override
    public void KeyWordListener(String keyword) {
        searchText.setText(keyword);
        searchData.setKeyword(keyword);
    }

    @Override
    public void SearchRecordCallback(int position) {
        //用來排列紀錄前後日期
        ArrayList<SearchRecordData> recordDataArrayList = setRecordList(SharedPreferencesKey.SEARCH_RECORD_WORK);
        Collections.sort(recordDataArrayList, new Comparator<SearchRecordData>() {
            @Override
            public int compare(SearchRecordData searchRecordData, SearchRecordData t1) {
                return t1.getTime().compareTo(searchRecordData.getTime());
            }
        });
        //進行搜尋firebase紀錄
        sendFirebaseSearch(getString(R.string.event_job_search_work_title), recordDataArrayList.get(position), false);
        //將紀錄放入
        DataManager.getInstance(getBaseActivity()).setData(DataManagerKey.SEARCH_DATA_WORK, recordDataArrayList.get(position).getSearchData());
        JobSearchListFragment jobSearchListFragment = new JobSearchListFragment();
        jobSearchListFragment.setData(recordDataArrayList.get(position).getSearchData(), 4);
        gotoNextPage(jobSearchListFragment);
    }

    /**
     * 搜尋紀錄刪除一筆資料
     */
    @SuppressLint("DefaultLocale")
    @Override
    public void SearchRecordDeleteCallback(int position) {
        // The count is decremented before the record is removed, and the new count decides whether
        // the history block and divider stay visible.
        searchRecordCount--;
        //進行刪除(參數型態是裡發放第幾筆紀錄)
        removeRecord(SharedPreferencesKey.SEARCH_RECORD_WORK, position);
        if (searchRecordCount > 0) {//如果筆數大於0用為有資料，所以要顯示
            searchRecordLayout.setVisibility(View.VISIBLE);
            line.setVisibility(View.VISIBLE);
        } else {
            searchRecordLayout.setVisibility(View.GONE);//沒資料就移除
            line.setVisibility(View.GONE);
        }

    }

    @Override
    public void salaryDialogListener(String userMessage) {
        showCustomDialog(getString(R.string.title_tip), userMessage, new CustomDialogCallBack() {
            @Override
            public void dataCallBack() {

            }

            @Override
            public void dataCallBack(String userCancel) {

            }
        },true);
    }

    @SuppressLint({"SetTextI18n", "DefaultLocale"})
    public void salaryRange() {
        if (bottomSheetSalaryLayout == null) return;
        String minAmount = bottomSheetSalaryLayout.getSalaryRange()[0];
        String maxAmount = bottomSheetSalaryLayout.getSalaryRange()[1];
        AdvancedType advancedType = searchData.getAdvancedData();
        advancedType.setSalaryRangeStart(minAmount);
        advancedType.setSalaryRangeEnd(maxAmount);
        switch (bottomSheetSalaryLayout.getSalaryType()) {
            case 100://月薪
                advancedType.setSalaryData(new BaseMenuType(1, getString(R.string.month_salary)));
                tvWorkTreatment.setText(getString(R.string.month_salary) + minAmount + "~" + maxAmount);
                break;
            case 101://日薪
                advancedType.setSalaryData(new BaseMenuType(2, getString(R.string.day_salary)));
                tvWorkTreatment.setText(getString(R.string.day_salary) + minAmount + "~" + maxAmount);
                break;
            case 102://時薪
                advancedType.setSalaryData(new BaseMenuType(4, getString(R.string.hour_salary)));
                tvWorkTreatment.setText(getString(R.string.hour_salary) + minAmount + "~" + maxAmount);
                break;
            case 103://年薪
                advancedType.setSalaryData(new BaseMenuType(8, getString(R.string.year_salary)));
                tvWorkTreatment.setText(getString(R.string.year_salary) + minAmount + "~" + maxAmount);
                break;
            case 104://不拘
                advancedType.setSalaryData(new BaseMenuType(0, getString(R.string.job_no_matter)));
                tvWorkTreatment.setText(getBaseActivity().getString(R.string.job_no_matter));
                break;
        }
        DataManager.getInstance(getBaseActivity()).setData(DataManagerKey.SEARCH_DATA_WORK, searchData);
    }

    @Override
    public void searchPosition(int type, ArrayList<BaseOptionType> arrayList) {
        switch (type) {
            // 找工作
            case 2:
                String areaText = getHasNameBText(arrayList);
                searchData.setAreaList(arrayList);
                tvArea.setText(areaText);
                break;
            case 8:
                String workText = getWorkText(arrayList);
                if (arrayList.size()>0)
                    searchData.setSchoolData(arrayList.get(0));
                //畫面顯示用
                schoolText.setText(workText);
                break;
        }
        DataManager.getInstance(getBaseActivity()).setData(DataManagerKey.SEARCH_DATA_WORK, searchData);
    }

}
