/*
 * Builds the company-search screen, where the user sets a keyword, area, industry and company
 * type, then opens a company result list. The conditions live in one SearchData object, shared
 * through DataManager under SEARCH_DATA_COMPANY. Each picker or callback edits that object, stores
 * it again and updates the label text. Saved searches are read from preferences, sorted newest
 * first and shown in a list; tapping one runs it again. Hot keywords come from the DataManager
 * cache or an API call, and each one becomes a chip that starts a new keyword-only search.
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
import com.lorderel.CustomLib.view.MultiPicker.MultiListData;
import com.lorderel.api.ApiManager;
import com.lorderel.api.data.ApiAction;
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
import dorvovia.app1111.InterViewCallback.SearchCallback;
import dorvovia.app1111.InterViewCallback.SearchRecordCallback;
import dorvovia.app1111.R;
import dorvovia.app1111.Utils.DataManagerKey;
import dorvovia.app1111.Utils.SearchConditionManager;
import dorvovia.app1111.Utils.SharedPreferencesKey;
import dorvovia.app1111.Utils.Utils;
import dorvovia.app1111.view.Search.Area.SearchJobAreaFragment;
import dorvovia.app1111.view.Search.Data.SearchRecordData;
import dorvovia.app1111.view.Search.SearchAdapter.SearchRecordAdapter;
import dorvovia.app1111.view.Search.SearchList.CompanySearchListFragment;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;

public class SearchCompanyFragment extends SearchBaseFragment implements SearchRecordCallback, KeyWordListener {

    /**
     * Labels for the chosen area, industry, keyword and company type. The clear action and the
     * hot-keyword chips reset them to the "choose" string.
     */
    private TextView tvArea, tvIndustryCategory, searchText, tvcompanyType;
    /**
     * The inflater from onCreateView, kept so setHotKeyChip can inflate chips later, including
     * when the keyword API result arrives.
     */
    private LayoutInflater inflater;
    private ChipGroup hotKeyChip;
    /**
     * Holds this fragment, so the keyword screen reports its choice back through KeyWordListener.
     */
    private KeyWordListener keyWordListener;
    /**
     * The number of saved records on screen. It is set when the list is built and lowered on each
     * delete, and it decides whether the record section stays visible.
     */
    private int searchRecordCount = 0;
    private RelativeLayout searchCondition, searchRecordLayout;
    private RecyclerView searchRecondRecyclerView;
    private TopKeywordData topKeywordData[];
    /**
     * Area lookup passed to the Utils address helpers. It stays empty when the cached map is
     * missing in onCreateView.
     */
    private HashMap<String, MultiListData> listDataHashMap = new HashMap<>();
    private View line;
    /**
     * The search conditions being edited. It is the same object stored under SEARCH_DATA_COMPANY,
     * except when a clear or chip click swaps in a new one.
     */
    private SearchData searchData;

    /**
     * Called by the keyword screen: shows the keyword and writes it into the current conditions.
     */
    @Override
    public void KeyWordListener(String keyword) {
        searchText.setText(keyword);
        searchData.setKeyword(keyword);
    }

    /**
     * Re-runs a saved search. Records are sorted with the same comparator onCreateView uses for
     * the adapter, so the tapped position picks the same record the user saw.
     */
    @Override
    public void SearchRecordCallback(int position) {
        ArrayList<SearchRecordData> recordsData;
        recordsData = setRecordList(SharedPreferencesKey.SEARCH_RECORD_COMPANY);
        Collections.sort(recordsData, new Comparator<SearchRecordData>() {
            public int compare(SearchRecordData a, SearchRecordData b) {

                // Compares b with a, which gives descending order by time string. So the newest
                // record comes first, as long as the time strings sort in time order.
                return b.getTime().compareTo(a.getTime());
            }
        });

        sendFirebaseSearch(getString(R.string.event_job_search_company_title), recordsData.get(position), Boolean.TRUE);

        // The chosen record's conditions become the current shared conditions before the result
        // list opens.
        DataManager.getInstance(getBaseActivity()).setData(DataManagerKey.SEARCH_DATA_COMPANY, recordsData.get(position).getSearchData());

        CompanySearchListFragment companySearchListFragment = new CompanySearchListFragment();
        companySearchListFragment.setData(recordsData.get(position).getSearchData(), false);
        gotoNextPage(companySearchListFragment);
    }

    @SuppressLint("DefaultLocale")
    @Override
    public void SearchRecordDeleteCallback(int position) {
        searchRecordCount--;
        removeRecord(SharedPreferencesKey.SEARCH_RECORD_COMPANY, position);
        if (searchRecordCount > 0) {
            searchRecordLayout.setVisibility(View.VISIBLE);
            line.setVisibility(View.VISIBLE);
        } else {
            searchRecordLayout.setVisibility(View.GONE);
            line.setVisibility(View.GONE);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @SuppressLint("DefaultLocale")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceSate) {
        super.onCreateView(inflater, container, savedInstanceSate);
        this.inflater = inflater;
        View view = inflater.inflate(R.layout.search_company, container, false);
        keyWordListener = this;
        // Reuses conditions stored earlier so choices survive recreating the fragment. Otherwise
        // it stores a fresh SearchData, so other screens see the same object.
        if(DataManager.getInstance(getBaseActivity()).getData(DataManagerKey.SEARCH_DATA_COMPANY) != null) {
            searchData = (SearchData) DataManager.getInstance(getBaseActivity()).getData(DataManagerKey.SEARCH_DATA_COMPANY);
        } else {
            searchData = new SearchData();
            DataManager.getInstance(getBaseActivity()).setData(DataManagerKey.SEARCH_DATA_COMPANY, searchData);
        }

        RelativeLayout tv_industry_category = view.findViewById(R.id.industry_category_layout);
        RelativeLayout tv_search_area = view.findViewById(R.id.search_area_layout);
        RelativeLayout tv_company_type = view.findViewById(R.id.company_type_layout);
        RelativeLayout tv_search_keyword = view.findViewById(R.id.search_keyword);
        searchRecordLayout = view.findViewById(R.id.search_record_layout);
        line = view.findViewById(R.id.view_line);
        searchCondition = view.findViewById(R.id.search_condition);

        ImageView imageArea = view.findViewById(R.id.image_area);
        imageArea.setOnClickListener(onClickListener);

        searchText = view.findViewById(R.id.search_text);
        TextView searchClear = view.findViewById(R.id.search_button_clear);
        TextView searchButton = view.findViewById(R.id.search_button);
        searchClear.setOnClickListener(onClickListener);
        searchButton.setOnClickListener(onClickListener);

        LinearLayout tv_search_record = view.findViewById(R.id.search_record_clear);
        RelativeLayout tv_more_job = view.findViewById(R.id.more_job_layout);

        searchRecondRecyclerView = view.findViewById(R.id.search_record_recycle);
        // Nested scrolling is turned off so the record list scrolls with its parent instead of on
        // its own.
        searchRecondRecyclerView.setNestedScrollingEnabled(false);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getBaseActivity());
        searchRecondRecyclerView.setLayoutManager(linearLayoutManager);

        tvArea = view.findViewById(R.id.search_bar_area);
        tvIndustryCategory = view.findViewById(R.id.industry_category_text);
        tvcompanyType = view.findViewById(R.id.company_type_text);

        tv_more_job.setOnClickListener(onClickListener);
        tv_search_area.setOnClickListener(onClickListener);
        tv_industry_category.setOnClickListener(onClickListener);
        tv_company_type.setOnClickListener(onClickListener);
        tv_search_record.setOnClickListener(onClickListener);
        tv_search_keyword.setOnClickListener(onClickListener);

        // With no cached area map, it asks SearchConditionManager to load the area list. This
        // instance then keeps its empty map.
        if (DataManager.getInstance(getBaseActivity()).getData(DataManagerKey.SEARCH_AREA_HASHMAP) == null) {
            SearchConditionManager.loadarealist(getContext());
        } else {
            listDataHashMap = (HashMap<String, MultiListData>) DataManager.getInstance(getBaseActivity()).getData(DataManagerKey.SEARCH_AREA_HASHMAP);
        }
        ArrayList<SearchRecordData> recordsData;
        recordsData = setRecordList(SharedPreferencesKey.SEARCH_RECORD_COMPANY);
        ArrayList<String> title = new ArrayList<String>();
        ArrayList<String> time = new ArrayList<String>();
        // A null or empty record list hides the record section. Otherwise the titles and times are
        // built in newest-first order and the adapter is given this fragment as its record
        // callback.
        if (recordsData != null && recordsData.size() > 0) {
            Collections.sort(recordsData, new Comparator<SearchRecordData>() {
                public int compare(SearchRecordData a, SearchRecordData b) {

                    return b.getTime().compareTo(a.getTime());
                }
            });
            for (int i = 0; i < recordsData.size(); i++) {
                // Each title comes from checkSearchDataNotMatter, which turns the stored
                // conditions into display text.
                title.add(checkSearchDataNotMatter(SharedPreferencesKey.SEARCH_RECORD_COMPANY, recordsData.get(i)));
                time.add(recordsData.get(i).getTime());
            }
            searchRecordLayout.setVisibility(View.VISIBLE);
            line.setVisibility(View.VISIBLE);
            searchRecordCount = recordsData.size();
            SearchRecordAdapter searchRecordAdapter = new SearchRecordAdapter(getBaseActivity(), title, time, this);
            searchRecondRecyclerView.setAdapter(searchRecordAdapter);
        } else {
            searchRecordLayout.setVisibility(View.GONE);
            line.setVisibility(View.GONE);
        }

        // Hot keywords are cached under HOT_KEYWORDC. With no cache, the API is called and the
        // chips are built later in onResult.
        topKeywordData = (TopKeywordData[]) DataManager.getInstance(getBaseActivity()).getData(DataManagerKey.HOT_KEYWORDC);
        hotKeyChip = view.findViewById(R.id.hot_key_keyword_chip);
        if (topKeywordData != null) {
            setHotKeyChip(topKeywordData);
        } else {
            ApiManager.getInstance().getTopKeywordDataForCompany(ApiAction.API_JOB_ACTION_TOP_KEYWORD_FOR_COMPANY, this);
        }

        return view;
    }

    @Override
    public void onResult(ResultHttpData httpData) {
        super.onResult(httpData);
        if (httpData != null && httpData.getRtnCode() == 200) {
            switch (httpData.getAction()) {
                case ApiAction.API_JOB_ACTION_TOP_KEYWORD_FOR_COMPANY:
                    TopKeywordData[] topKeywordData = (TopKeywordData[]) httpData.getRtnData();
                    // Replaces the cached keywords, then reads them back so the field and the
                    // cache hold the same array before the chips are built.
                    dataManager.removeData(DataManagerKey.HOT_KEYWORDC);
                    dataManager.setData(DataManagerKey.HOT_KEYWORDC, topKeywordData);

                    this.topKeywordData = (TopKeywordData[]) DataManager.getInstance(getBaseActivity()).getData(DataManagerKey.HOT_KEYWORDC);
                    if (this.topKeywordData != null) {
                        setHotKeyChip(this.topKeywordData);
                    }

                    break;
                case ApiAction.API_JOB_ACTION_GET_GPS_ADDRESS_LIST:
                    Address_components[] address_components = (Address_components[]) httpData.getRtnData();
                    String area = "";
                    String city = "";

                    // Walks the geocode components and checks each one's type list as text. A
                    // level-3 administrative area gives the area name and a level-1 gives the
                    // city. The loop stops once both are set. For example, components of type
                    // level 3 "A" and then level 1 "B" give area "A" and city "B".
                    if (address_components != null && address_components.length > 0) {
                        ArrayList<Address_components> address_components_list = new ArrayList<Address_components>(Arrays.asList(address_components));
                        if (address_components_list.isEmpty()) break;

                        for (Address_components components : address_components_list) {
                            String area_levels = components.getTypes().toString();
                            if (area_levels.contains("administrative_area_level_3")) {
                                area = components.getLong_name();
                            } else if (area_levels.contains("administrative_area_level_1")) {
                                city = components.getLong_name();
                            }

                            if (!area.isEmpty() && !city.isEmpty()) {
                                LogInfo.e(TAG, "Get GPS location, Area: " + area + ", City: " + city);
                                break;
                            }
                        }
                    }
                    // The area label changes only when both names were found and the current area
                    // list has a layer-3 entry whose name equals the area. A missing name or an
                    // empty area list shows the failure toast; no matching entry leaves the label
                    // unchanged.
                    if (!area.isEmpty() && !city.isEmpty() && (searchData.getAreaList() != null && !searchData.getAreaList().isEmpty())) {
                        BaseOptionType temp = null;
                        for (BaseOptionType baseOptionType : searchData.getAreaList()) {
                            if (baseOptionType.getLayer() == 3) {
                                if (baseOptionType.getName().equals(area)) {
                                    temp = baseOptionType;
                                    break;
                                }
                            }
                        }
                        if (temp != null) {
                            StringBuilder allArea = Utils.getUtils(getBaseActivity()).addressName(temp, listDataHashMap, DataManagerKey.SEARCH_DATA_COMPANY);
                            tvArea.setText(allArea.toString());
                        }
                    } else {
                        Toast.makeText(getContext(), getString(R.string.get_location_fail), Toast.LENGTH_SHORT).show();
                    }
                    break;
            }
        }
    }

    /**
     * Reads the cached city list JSON and passes it, with the location manager and area map, to
     * the Utils GPS lookup. A non-empty result becomes the area label, and any exception shows the
     * failure toast.
     */
    void onResultFinish(LocationManager locationManager, final BaseActivity baseActivity) {
        String stringData = null;
        try {
            stringData = (String) DataManager.getInstance(baseActivity).getData(SharedPreferencesKey.CITYLIST, true);
            // An anonymous TypeToken subclass keeps the generic ArrayList<BaseOptionType> type, so
            // Gson can build typed elements from the JSON.
            Type listType = new TypeToken<ArrayList<BaseOptionType>>() {
            }.getType();
            ArrayList<BaseOptionType> cityList = new Gson().fromJson(stringData, listType);

            String currentArea = Utils.getUtils(baseActivity).getCurrentAreaFromGPS(locationManager, cityList, listDataHashMap, DataManagerKey.SEARCH_DATA_COMPANY, baseActivity, SearchCompanyFragment.this);
            if (currentArea != null && !currentArea.isEmpty()) {
                tvArea.setText(currentArea);
            }
        } catch (Exception ex) {
            ex.getStackTrace();
            Toast.makeText(baseActivity, getString(R.string.get_location_fail), Toast.LENGTH_SHORT).show();
        }
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onResume() {
        super.onResume();
        if (allSearchConditionTypeData != null && searchData != null) {
            if (searchData.getAreaList() != null) {
                tvArea.setText(getHasNameBText(searchData.getAreaList()));
            }
            if (searchData.getTradeList() != null) {
                tvIndustryCategory.setText(getWorkText(searchData.getTradeList()));
            }
            if (searchData.getAdvancedData().getAttributeList() != null) {
                tvcompanyType.setText(getDesText(searchData.getAdvancedData().getAttributeList()));
            }
            if (searchData.getKeyword() != null) {
                searchText.setText(searchData.getKeyword());
            }
        }
    }

    /**
     * Receives picker results by position: 2 sets the area list and 3 sets the trade list. Every
     * call stores the conditions again, including other positions that change nothing.
     */
    private SearchCallback searchCallback = new SearchCallback() {
        @Override
        public void searchPosition(int pos, ArrayList<BaseOptionType> baseOptionTypes) {
            switch (pos) {
                case 2:
                    String allArea = getHasNameBText(baseOptionTypes);
                    searchData.setAreaList(baseOptionTypes);
                    tvArea.setText(allArea);
                    break;
                case 3:
                    String tradeList = getBasicText(baseOptionTypes);
                    searchData.setTradeList(baseOptionTypes);
                    tvIndustryCategory.setText(tradeList);
                    break;
                default:
                    break;
            }
            DataManager.getInstance(getBaseActivity()).setData(DataManagerKey.SEARCH_DATA_COMPANY, searchData);
        }
    };

    public View.OnClickListener onClickListener = new View.OnClickListener() {
        @SuppressLint("DefaultLocale")
        @Override
        public void onClick(View v) {
            // One handler for all clickable views on this screen, chosen by view id.
            switch (v.getId()) {
                case R.id.industry_category_layout:
                    // The 3 passed here is the position searchCallback handles as the industry
                    // list.
                    searchTypeAndTrade(SharedPreferencesKey.TRADE_LIST, searchData.getTradeList(), searchCallback, 3, 6);
                    break;
                case R.id.image_area:
                    getCurrentAreaFromGPS();
                    break;
                case R.id.search_button:
                    // A search needs at least one non-empty condition: keyword, area codes, trade
                    // codes or company-type codes. With none, a dialog asks the user to choose
                    // again.
                    if (!searchData.getKeyword().isEmpty() || !searchData.getAreaCodeListString().isEmpty() || !searchData.getTradeCodeListString().isEmpty()
                            || !searchData.getAdvancedData().getAttributeCodeListString().isEmpty()) {
                        saveData(SharedPreferencesKey.SEARCH_RECORD_COMPANY, searchData);
                        ArrayList<SearchRecordData> recordsData = setRecordList(SharedPreferencesKey.SEARCH_RECORD_COMPANY);
                        // Reloads the records after saving and sends the analytics event with the
                        // list's last entry.
                        sendFirebaseSearch(getString(R.string.event_job_search_company_title), recordsData.get(recordsData.size() - 1), Boolean.TRUE);
                        CompanySearchListFragment companySearchListFragment = new CompanySearchListFragment();
                        companySearchListFragment.setData(searchData, false);
                        gotoNextPage(companySearchListFragment);
                    } else {
                        showCustomDialog(getString(R.string.condition_less), getString(R.string.research), null);
                    }
                    break;
                case R.id.search_area_layout:
                    SearchJobAreaFragment searchJobAreaFragment = new SearchJobAreaFragment();
                    // The area screen gets this fragment's callback and the company data key, so
                    // its result arrives at position 2.
                    searchJobAreaFragment.newInstance(searchCallback, DataManagerKey.SEARCH_DATA_COMPANY);
                    gotoNextPage(searchJobAreaFragment, Boolean.TRUE, Boolean.TRUE);
                    break;
                case R.id.search_keyword:
                    JobKeyWordSearchFragment jobKeyWordSearchFragment = new JobKeyWordSearchFragment();
                    jobKeyWordSearchFragment.setData("", keyWordListener, 53);
                    gotoNextPage(jobKeyWordSearchFragment, Boolean.TRUE, Boolean.FALSE);
                    break;
                case R.id.more_job_layout:
                    sendFireBaseandGAEvent(getString(R.string.search_job_company_more), "click", false);
                    SearchCompanyMoreFragment searchCompanyMoreFragment = new SearchCompanyMoreFragment();
                    gotoNextPage(searchCompanyMoreFragment);
                    break;
                case R.id.search_record_clear:
                    // Clears all stored company records and hides the section. searchRecordCount
                    // keeps its old value.
                    removeAllRecord(SharedPreferencesKey.SEARCH_RECORD_COMPANY);
                    searchRecordLayout.setVisibility(View.GONE);
                    line.setVisibility(View.GONE);
                    break;
                case R.id.company_type_layout:
                    // Builds the company-type options from the base class's attribute list, with a
                    // "no matter" entry of id 0 at index 0. The current choices are copied in as
                    // preselected values. Without attribute data the sheet is not shown.
                    ArrayList<BaseMenuType> list = new ArrayList<>();
                    ArrayList<BaseMenuType> optionTypes = new ArrayList<>();
                    if (allSearchConditionTypeData != null && allSearchConditionTypeData.getArrAttribute() != null) {
                        optionTypes.clear();
                        optionTypes.addAll(searchData.getAdvancedData().getAttributeList());
                        list.clear();
                        list.addAll(allSearchConditionTypeData.getArrAttribute());
                        list.add(0, new BaseMenuType(0, getString(R.string.job_no_matter)));

                        setCustomBottomSheet(list, optionTypes, false, 1);
                        final CustomBottomSheet customBottomSheet = getCustomBottomSheet();
                        customBottomSheet.setBottomSheetTitle(getString(R.string.company_type));
                        customBottomSheet.getCheckButton().setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // On confirm, the label is updated and the sheet's chosen items
                                // become the attribute list, which is then stored again under the
                                // shared key.
                                setTvDesList(tvcompanyType);
                                AdvancedType advancedType = searchData.getAdvancedData();
                                advancedType.setAttributeList(getDes());
                                searchData.setAdvancedData(advancedType);
                                DataManager.getInstance(getBaseActivity()).setData(DataManagerKey.SEARCH_DATA_COMPANY, searchData);
                                customBottomSheet.dismiss();
                            }
                        });
                        customBottomSheet.show();
                    }
                    break;
                case R.id.search_button_clear:
                    // Replaces the conditions with an empty SearchData, stores it, and resets
                    // every label so the screen matches the empty state.
                    searchData = new SearchData();
                    DataManager.getInstance(getBaseActivity()).setData(DataManagerKey.SEARCH_DATA_COMPANY, searchData);
                    String all_location = getBaseActivity().getString(R.string.choose);
                    searchText.setText("");
                    tvArea.setText(all_location);
                    tvIndustryCategory.setText(all_location);
                    tvcompanyType.setText(all_location);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Adds one chip per keyword to the chip group, using each entry's message as its text. A null
     * array adds nothing.
     */
    public void setHotKeyChip(TopKeywordData topKeywordData[]) {
        if (topKeywordData != null) {
            for (int i = 0; i < topKeywordData.length; i++) {
                final Chip newChip = (Chip) inflater.inflate(R.layout.hot_keyword_chip_layout, hotKeyChip, false);
                newChip.setText(topKeywordData[i].getMsg());
                newChip.setChipBackgroundColorResource(R.color.chip_gray);
                hotKeyChip.addView(newChip);
                newChip.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A chip click drops all current conditions and starts a fresh search with
                        // only the chip's text as the keyword, then opens the company result list.
                        searchData = new SearchData();
                        DataManager.getInstance(getBaseActivity()).setData(DataManagerKey.SEARCH_DATA_COMPANY, searchData);
                        String all_location = getBaseActivity().getString(R.string.choose);
                        searchText.setText(newChip.getText().toString());
                        searchData.setKeyword(newChip.getText().toString());
                        tvArea.setText(all_location);
                        tvIndustryCategory.setText(all_location);
                        tvcompanyType.setText(all_location);
                        CompanySearchListFragment companySearchListFragment = new CompanySearchListFragment();
                        companySearchListFragment.setData(searchData, false);
                        gotoNextPage(companySearchListFragment);
                    }
                });
            }
        }
    }
}
