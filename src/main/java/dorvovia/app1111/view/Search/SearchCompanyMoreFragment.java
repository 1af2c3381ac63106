/*
 * Runs the company advanced-search screen, where the user builds one SearchData from a keyword, an
 * area, industries, company attributes, capital, staff size, benefits and exclusions, then starts
 * the search. The SearchData is kept in DataManager under SEARCH_DATA_COMPANY, and each picker
 * callback stores it there again after changing it. All taps go through one listener that switches
 * on the view id. It opens bottom sheets, dialogs or sub-pages, and their results come back
 * through searchCallback, KeyWordListener or dataCallBack(String). onResume redraws every label
 * from searchData. A location lookup can fill the area label from a reverse-geocoding result
 * handled in onResult.
 */
package dorvovia.app1111.view.Search;

import android.annotation.SuppressLint;
import android.location.LocationManager;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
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
import com.lorderel.api.data.JobData.AllSearchConditionTypeData;
import com.lorderel.api.data.JobData.SearchData;
import com.lorderel.api.data.JobPost.AdvancedCompanyType;
import com.lorderel.api.data.JobPost.AdvancedType;
import com.lorderel.api.data.JobPost.BaseMenuType;
import com.lorderel.api.data.JobPost.BaseOptionType;
import com.lorderel.api.data.geocode.Address_components;
import com.lorderel.function.connect.ResultHttpData;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import dorvovia.app1111.InterViewCallback.FilterSearchListener;
import dorvovia.app1111.InterViewCallback.KeyWordListener;
import dorvovia.app1111.InterViewCallback.SearchCallback;
import dorvovia.app1111.R;
import dorvovia.app1111.Utils.DataManagerKey;
import dorvovia.app1111.Utils.SearchConditionManager;
import dorvovia.app1111.Utils.SharedPreferencesKey;
import dorvovia.app1111.Utils.Utils;
import dorvovia.app1111.view.Search.Area.SearchJobAreaFragment;
import dorvovia.app1111.view.Search.Data.SearchRecordData;
import dorvovia.app1111.view.Search.SearchList.CompanySearchListFragment;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import com.lorderel.api.data.ApiAction;

/**
 * 企業進階搜尋頁面
 */
public class SearchCompanyMoreFragment extends SearchBaseFragment implements KeyWordListener, CustomDialogCallBack {
    /**
     * Value labels for each condition row; they are rewritten by the pick callbacks, by the clear
     * button and by onResume.
     */
    private TextView searchText, tvArea, tvIndustryCategory, tvCompanyType, tvCapital, tvEmployeeCount, tvEmployeeBenefits, excludeCompanyText, excludeIndustryText;
    /**
     * The SearchData being edited, the same object that is stored under SEARCH_DATA_COMPANY; the
     * clear button replaces it with a fresh instance in both places.
     */
    private SearchData searchData;
    /**
     * Area lookup table used to build display names for GPS-matched areas; it stays the empty map
     * from this initializer when DataManager has no cached table.
     */
    private HashMap<String, MultiListData> listDataHashMap = new HashMap<>();
    /**
     * When true and a listener is set, the search button hands the conditions back to that
     * listener instead of opening a new result list.
     */
    private boolean isfilter = false;
    private FilterSearchListener onJobListHandle;
    /**
     * Holds this fragment so the anonymous click listener can pass it to showCustomDialog as the
     * dialog callback.
     */
    private CustomDialogCallBack customDialogCallBack;

    /**
     * No-text dialog callback; nothing changes here, so closing the condition-less warning leaves
     * the form untouched.
     */
    @Override
    public void dataCallBack() {

    }

    /**
     * Receives the keyword chosen on JobKeyWordSearchFragment and writes it to both the label and
     * searchData.
     */
    @Override
    public void KeyWordListener(String keyworditem) {
        searchText.setText(keyworditem);
        searchData.setKeyword(keyworditem);
    }

    /**
     * Receives the exclude-company dialog text; a null or empty result shows the no-matter label,
     * for example "" gives R.string.job_no_matter.
     */
    @Override
    public void dataCallBack(String text) {
        searchData.setExcludeCompany(text);
        if (searchData.getExcludeCompany() != null && !searchData.getExcludeCompany().isEmpty()) {
            excludeCompanyText.setText(searchData.getExcludeCompany());
        } else {
            excludeCompanyText.setText(getString(R.string.job_no_matter));
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        customDialogCallBack = this;
        View view = inflater.inflate(R.layout.more_company_layout, container, false);

        // Reuses the SearchData already in DataManager so conditions survive leaving and reopening
        // the page; otherwise a new one is created and registered under the same key.
        if (DataManager.getInstance(getBaseActivity()).getData(DataManagerKey.SEARCH_DATA_COMPANY) != null) {
            searchData = (SearchData) DataManager.getInstance(getBaseActivity()).getData(DataManagerKey.SEARCH_DATA_COMPANY);
        } else {
            searchData = new SearchData();
            DataManager.getInstance(getBaseActivity()).setData(DataManagerKey.SEARCH_DATA_COMPANY, searchData);
        }

        RelativeLayout industryCategoryLayout = view.findViewById(R.id.industry_category_layout);
        RelativeLayout searchAreaLayout = view.findViewById(R.id.search_area_layout);
        RelativeLayout companyTypeLayout = view.findViewById(R.id.company_type_layout);
        RelativeLayout capitalLayout = view.findViewById(R.id.capital_layout);
        RelativeLayout employeeCountLayout = view.findViewById(R.id.employee_count_layout);
        RelativeLayout employeeBenefitsLayout = view.findViewById(R.id.employee_benefits_layout);
        RelativeLayout excludeCompanyLayout = view.findViewById(R.id.exclude_company_layout);
        RelativeLayout excludeIndustryLayout = view.findViewById(R.id.exclude_industry_layout);
        ImageView locationImage = view.findViewById(R.id.image_area);

        // The location icon starts a GPS-based area lookup rather than opening the area picker.
        locationImage.setOnClickListener(onClickListener);
        TextView searchButton = view.findViewById(R.id.search_button);
        searchButton.setOnClickListener(onClickListener);

        searchText = view.findViewById(R.id.search_text);
        RelativeLayout searchKeyword = view.findViewById(R.id.search_keyword);
        tvArea = view.findViewById(R.id.search_bar_area);
        tvIndustryCategory = view.findViewById(R.id.industry_category_text);
        tvCompanyType = view.findViewById(R.id.company_type_text);
        tvCapital = view.findViewById(R.id.capital_text);
        tvEmployeeCount = view.findViewById(R.id.employee_count_text);
        tvEmployeeBenefits = view.findViewById(R.id.employee_benefits_text);
        excludeCompanyText = view.findViewById(R.id.exclude_company_count);
        excludeIndustryText = view.findViewById(R.id.exclude_industry_count);

        TextView title = view.findViewById(R.id.basic_onditions);

        // The title is the default title followed by the match prompt in orange, built as HTML and
        // rendered through Html.fromHtml.
        title.setText(Html.fromHtml(getBaseActivity().getString(R.string.defult_title) +
                "<font color=\"#FA941D\">" + getBaseActivity().getString(R.string.match_need_enter) + "</font>"));

        ImageView imgCancel = view.findViewById(R.id.img_cancel);
        TextView clearButton = view.findViewById(R.id.clear_btn);
        // Every row shares the same listener, which tells rows apart by view id.
        searchKeyword.setOnClickListener(onClickListener);
        imgCancel.setOnClickListener(onClickListener);
        clearButton.setOnClickListener(onClickListener);
        searchAreaLayout.setOnClickListener(onClickListener);
        industryCategoryLayout.setOnClickListener(onClickListener);
        companyTypeLayout.setOnClickListener(onClickListener);
        capitalLayout.setOnClickListener(onClickListener);
        employeeCountLayout.setOnClickListener(onClickListener);
        employeeBenefitsLayout.setOnClickListener(onClickListener);
        excludeCompanyLayout.setOnClickListener(onClickListener);
        excludeIndustryLayout.setOnClickListener(onClickListener);

        // If the area table is not cached yet, SearchConditionManager is asked to load it, and
        // listDataHashMap keeps its empty initial value for this view.
        if (DataManager.getInstance(getBaseActivity()).getData(DataManagerKey.SEARCH_AREA_HASHMAP) == null) {
            SearchConditionManager.loadarealist(getContext());
        } else {
            listDataHashMap = (HashMap<String, MultiListData>) DataManager.getInstance(getBaseActivity()).getData(DataManagerKey.SEARCH_AREA_HASHMAP);
        }

        return view;
    }

    @SuppressLint("DefaultLocale")
    public View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Both lists are created fresh for each tap: selectedList starts from the user's
            // current picks, and tempBaseMenuTypeArrayList holds the options shown in a sheet.
            ArrayList<BaseMenuType> tempBaseMenuTypeArrayList = new ArrayList<>();
            ArrayList<BaseMenuType> selectedList = new ArrayList<>();

            switch (v.getId()) {
                case R.id.search_keyword:
                    JobKeyWordSearchFragment jobKeyWordSearchFragment = new JobKeyWordSearchFragment();
                    // Prefills the keyword page with the current label text and passes this
                    // fragment so the result returns through KeyWordListener.
                    jobKeyWordSearchFragment.setData(searchText.getText().toString(), SearchCompanyMoreFragment.this, 53);
                    gotoNextPage(jobKeyWordSearchFragment, true, false);
                    break;
                case R.id.image_area:
                    getCurrentAreaFromGPS();
                    break;
                case R.id.img_cancel:
                    gotoBack();
                    break;
                case R.id.clear_btn:
                    // Clear replaces searchData in both the field and DataManager, then resets the
                    // labels: the keyword becomes empty, area and industry show "choose", and
                    // every other row shows no-matter.
                    searchData = new SearchData();
                    DataManager.getInstance(getBaseActivity()).setData(DataManagerKey.SEARCH_DATA_COMPANY, searchData);
                    String no_matter = getBaseActivity().getString(R.string.job_no_matter);
                    String choose = getBaseActivity().getString(R.string.choose);
                    searchText.setText("");
                    tvArea.setText(choose);
                    tvIndustryCategory.setText(choose);
                    tvCompanyType.setText(no_matter);
                    tvCapital.setText(no_matter);
                    tvEmployeeCount.setText(no_matter);
                    tvEmployeeBenefits.setText(no_matter);
                    excludeCompanyText.setText(no_matter);
                    excludeIndustryText.setText(no_matter);
                    break;
                case R.id.search_area_layout:
                    SearchJobAreaFragment searchJobAreaFragment = new SearchJobAreaFragment();
                    // The area page reports its picks through searchCallback, which handles them
                    // as layer 2.
                    searchJobAreaFragment.newInstance(searchCallback, DataManagerKey.SEARCH_DATA_COMPANY);
                    gotoNextPage(searchJobAreaFragment, true, true);
                    break;
                case R.id.industry_category_layout:
                    // The industry picker is preloaded with the current trade list, and its result
                    // arrives in searchCallback as layer 3.
                    searchTypeAndTrade(SharedPreferencesKey.TRADE_LIST, searchData.getTradeList(), searchCallback, 3, 6);
                    break;
                case R.id.company_type_layout:
                    // Each bottom-sheet case opens only when the condition table has been loaded
                    // and has that option list; otherwise the tap does nothing.
                    if (allSearchConditionTypeData != null && allSearchConditionTypeData.getArrAttribute() != null) {
                        tempBaseMenuTypeArrayList.clear();
                        selectedList.clear();
                        selectedList.addAll(searchData.getAdvancedData().getAttributeList());
                        tempBaseMenuTypeArrayList.addAll(allSearchConditionTypeData.getArrAttribute());
                        // A no-matter entry with id 0 is put at index 0, so the sheet shows the
                        // server options shifted down by one.
                        tempBaseMenuTypeArrayList.add(0, new BaseMenuType(0, getString(R.string.job_no_matter)));
                        setCustomBottomSheet(tempBaseMenuTypeArrayList, selectedList, false, 1);
                        CustomBottomSheet customBottomSheet = getCustomBottomSheet();
                        customBottomSheet.setBottomSheetTitle(getString(R.string.company_type));

                        // Confirm reads the sheet's current selection twice, once for the label
                        // through setTvDesList and once for the data through getDes, so the sheet
                        // is dismissed only after both.
                        customBottomSheet.getCheckButton().setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                setTvDesList(tvCompanyType);

                                // The updated attribute list is written back into AdvancedType,
                                // and searchData is stored again under SEARCH_DATA_COMPANY.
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
                case R.id.capital_layout:
                    if (allSearchConditionTypeData != null && allSearchConditionTypeData.getArrCapital() != null) {
                        tempBaseMenuTypeArrayList.clear();
                        selectedList.clear();
                        // Capital, staff size and benefits all live in AdvanceCompanyData, not in
                        // AdvancedData as the company type does.
                        AdvancedCompanyType advancedCompanyType = searchData.getAdvanceCompanyData();
                        selectedList.addAll(advancedCompanyType.getCapitalTypeList());
                        tempBaseMenuTypeArrayList.addAll(allSearchConditionTypeData.getArrCapital());
                        tempBaseMenuTypeArrayList.add(0, new BaseMenuType(0, getString(R.string.job_no_matter)));
                        setCustomBottomSheet(tempBaseMenuTypeArrayList, selectedList, true, 1);
                        CustomBottomSheet customBottomSheet = getCustomBottomSheet();
                        customBottomSheet.setBottomSheetTitle(getString(R.string.capital));

                        customBottomSheet.getCheckButton().setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                setTvDesList(tvCapital);
                                // The sheet selection replaces the capital list in
                                // AdvanceCompanyData, and searchData is stored again.
                                AdvancedCompanyType tempType = searchData.getAdvanceCompanyData();
                                tempType.setCapitalTypeList(getDes());
                                searchData.setAdvanceCompanyData(tempType);

                                DataManager.getInstance(getBaseActivity()).setData(DataManagerKey.SEARCH_DATA_COMPANY, searchData);
                                customBottomSheet.dismiss();
                            }
                        });
                        customBottomSheet.show();
                    }
                    break;
                case R.id.employee_count_layout:
                    if (allSearchConditionTypeData != null && allSearchConditionTypeData.getArrStaff() != null) {
                        tempBaseMenuTypeArrayList.clear();
                        selectedList.clear();
                        AdvancedCompanyType advancedCompanyType = searchData.getAdvanceCompanyData();
                        // The current staff-size picks are preselected in the sheet.
                        selectedList.addAll(advancedCompanyType.getStaffTypeList());

                        tempBaseMenuTypeArrayList.addAll(allSearchConditionTypeData.getArrStaff());
                        tempBaseMenuTypeArrayList.add(0, new BaseMenuType(0, getString(R.string.job_no_matter)));
                        setCustomBottomSheet(tempBaseMenuTypeArrayList, selectedList, true, 1);
                        CustomBottomSheet customBottomSheet = getCustomBottomSheet();
                        customBottomSheet.setBottomSheetTitle(getString(R.string.employee_count));

                        customBottomSheet.getCheckButton().setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                setTvDesList(tvEmployeeCount);
                                // The sheet selection replaces the staff-size list, and searchData
                                // is stored again.
                                AdvancedCompanyType tempType = searchData.getAdvanceCompanyData();
                                tempType.setStaffTypeList(getDes());
                                searchData.setAdvanceCompanyData(tempType);

                                DataManager.getInstance(getBaseActivity()).setData(DataManagerKey.SEARCH_DATA_COMPANY, searchData);
                                customBottomSheet.dismiss();
                            }
                        });
                        customBottomSheet.show();
                    }
                    break;
                case R.id.employee_benefits_layout:
                    if (allSearchConditionTypeData != null && allSearchConditionTypeData.getArrBenefit() != null) {
                        tempBaseMenuTypeArrayList.clear();
                        selectedList.clear();
                        AdvancedCompanyType advancedCompanyType = searchData.getAdvanceCompanyData();
                        // The current benefit picks are preselected in the sheet.
                        selectedList.addAll(advancedCompanyType.getBenefitList());
                        tempBaseMenuTypeArrayList.addAll(allSearchConditionTypeData.getArrBenefit());
                        tempBaseMenuTypeArrayList.add(0, new BaseMenuType(0, getString(R.string.job_no_matter)));
                        setCustomBottomSheet(tempBaseMenuTypeArrayList, selectedList, false, 1);
                        CustomBottomSheet customBottomSheet = getCustomBottomSheet();
                        customBottomSheet.setBottomSheetTitle(getString(R.string.policy_benefit));

                        customBottomSheet.getCheckButton().setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                setTvDesList(tvEmployeeBenefits);
                                AdvancedCompanyType tempType = searchData.getAdvanceCompanyData();
                                // Benefits are written with setBenefitTypeList and read back with
                                // getBenefitList in onResume and when this sheet reopens.
                                tempType.setBenefitTypeList(getDes());
                                searchData.setAdvanceCompanyData(tempType);

                                DataManager.getInstance(getBaseActivity()).setData(DataManagerKey.SEARCH_DATA_COMPANY, searchData);
                                customBottomSheet.dismiss();
                            }
                        });
                        customBottomSheet.show();
                    }
                    break;
                case R.id.exclude_company_layout:
                    // The dialog hint comes from the keywords_divider resource, which is passed
                    // through Html.fromHtml to get plain text; the typed text returns through
                    // dataCallBack(String).
                    String keywordSign = getBaseActivity().getString(R.string.keywords_divider);
                    showCustomDialog(getBaseActivity().getString(R.string.exclude_company), Html.fromHtml(keywordSign).toString(), true, false, customDialogCallBack);
                    break;
                case R.id.exclude_industry_layout:
                    // Exclusions reuse the industry picker with the exclude list preselected, and
                    // the result arrives in searchCallback as layer 10.
                    searchTypeAndTrade(SharedPreferencesKey.TRADE_LIST, searchData.getExcludeTradeList(), searchCallback, 10, 6);
                    break;
                case R.id.search_button:
                    // At least one of keyword, area codes or trade codes must be non-empty; with
                    // all three empty the warning dialog is shown and break skips the search.
                    // These getters must return non-null strings here.
                    if (searchData.getKeyword().isEmpty() && searchData.getAreaCodeListString().isEmpty() && searchData.getTradeCodeListString().isEmpty()) {
                        showCustomDialog(getString(R.string.condition_less), getString(R.string.research_more), customDialogCallBack, true);
                        break;
                    }

                    // Filter mode saves the record, passes searchData to the listener that opened
                    // this page, and returns to it.
                    if (isfilter && onJobListHandle != null) {
                        saveData(SharedPreferencesKey.SEARCH_RECORD_COMPANY, searchData);
                        onJobListHandle.onFilterSearch(searchData);
                        gotoBack();
                    } else {
                        saveData(SharedPreferencesKey.SEARCH_RECORD_COMPANY, searchData);
                        // The record is saved first, so the last element of the reloaded list is
                        // this search; with 5 stored records currentIndex is 4, and that entry is
                        // sent as the analytics event.
                        ArrayList<SearchRecordData> list = setRecordList(SharedPreferencesKey.SEARCH_RECORD_COMPANY);
                        int currentIndex = list.size() - 1;
                        sendFirebaseSearch(getString(R.string.event_job_search_company_title), list.get(currentIndex), true);

                        CompanySearchListFragment companySearchListFragment = new CompanySearchListFragment();
                        // The result list gets this same searchData object.
                        companySearchListFragment.setData(searchData, false);
                        gotoNextPage(companySearchListFragment);
                    }
                    break;
            }
        }
    };

    /**
     * Routes picker results by layer: 3 sets industries, 2 sets areas and 10 sets excluded
     * industries, each updating its label. Any other layer changes nothing but still stores
     * searchData again.
     */
    private SearchCallback searchCallback = new SearchCallback() {
        @Override
        public void searchPosition(int layer, ArrayList<BaseOptionType> selectedCodeList) {
            String name;
            switch (layer) {
                case 3:
                    // Industry and area labels are built by different helpers, getBasicText and
                    // getHasNameBText, from the same kind of list.
                    name = getBasicText(selectedCodeList);
                    searchData.setTradeList(selectedCodeList);
                    tvIndustryCategory.setText(name);
                    break;
                case 2:
                    name = getHasNameBText(selectedCodeList);
                    searchData.setAreaList(selectedCodeList);
                    tvArea.setText(name);
                    break;
                case 10:
                    searchData.setExcludeTradeList(selectedCodeList);
                    excludeIndustryText.setText(getExcludeIndustryText(selectedCodeList));
            }
            // Runs for every layer, so DataManager always holds the latest conditions after a
            // pick.
            DataManager.getInstance(getBaseActivity()).setData(DataManagerKey.SEARCH_DATA_COMPANY, searchData);
        }
    };

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        try {
            // Loads the cached city list JSON and parses it with a Gson TypeToken, because a plain
            // class literal cannot carry the ArrayList<BaseOptionType> element type.
            String jsontext = (String) DataManager.getInstance(getBaseActivity()).getData(SharedPreferencesKey.CITYLIST, true);

            ArrayList<BaseOptionType> datalist;
            Gson gson = new Gson();
            Type listType = new TypeToken<ArrayList<BaseOptionType>>() {
            }.getType();
            datalist = gson.fromJson(jsontext, listType);

            // "location" is the Context.LOCATION_SERVICE name.
            LocationManager reqLocation = (LocationManager) getBaseActivity().getSystemService("location");
            // Utils turns the location into area text using the city list and the area table,
            // passing the company search key and this fragment.
            String gpstext = Utils.getUtils(getBaseActivity()).getCurrentAreaFromGPS(reqLocation, datalist, listDataHashMap, DataManagerKey.SEARCH_DATA_COMPANY, getBaseActivity(), SearchCompanyMoreFragment.this);

            if (gpstext != null && !gpstext.isEmpty()) {
                // A non-empty result is written to the area label, which is found again by id
                // through the activity.
                TextView tvArea = getBaseActivity().findViewById(R.id.search_bar_area);
                tvArea.setText(gpstext);
            }
        } catch (Exception e) {
            LogInfo.e(TAG, "Get GPS area failed: " + e);
            Toast.makeText(getContext(), getString(R.string.get_location_fail), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onResult(ResultHttpData resultHttpData) {
        super.onResult(resultHttpData);
        // Only responses with code 200 are handled; anything else is ignored without a message.
        if (resultHttpData != null && resultHttpData.getRtnCode() == 200) {
            String jsytext, city, area;
            switch (resultHttpData.getAction()) {
                // reverse geocoding result
                case ApiAction.API_JOB_ACTION_GET_GPS_ADDRESS_LIST:
                    // Reverse-geocoding result: each component's types list is turned into a
                    // string and searched by substring.
                    Address_components[] address_componentsArr = (Address_components[]) resultHttpData.getRtnData();
                    jsytext = "";
                    city = "";
                    area = "";
                    ArrayList<Address_components> list = null;

                    if (address_componentsArr != null && address_componentsArr.length > 0) {
                        list = new ArrayList<>();
                        list.addAll(Arrays.asList(address_componentsArr));
                    }

                    if (list != null && !list.isEmpty()) {
                        for (Address_components address_components : list) {
                            jsytext = address_components.getTypes().toString();

                            // A level_3 type gives the area name and a level_1 type gives the
                            // city; the loop stops as soon as both are set. For
                            // [district(level_3), province(level_1), country] it stops after the
                            // second element.
                            if (jsytext.contains("administrative_area_level_3")) {
                                area = address_components.getLong_name();
                            } else if (jsytext.contains("administrative_area_level_1")) {
                                city = address_components.getLong_name();
                            }

                            if (!area.isEmpty() && !city.isEmpty()) {
                                LogInfo.e(TAG, "Get GPS location, Area: " + area + ", City: " + city);
                                break;
                            }
                        }
                    }

                    // The label is updated only when both names were found and searchData already
                    // holds areas; the first layer-3 area whose name equals the geocoded area is
                    // used.
                    if (!area.isEmpty() && !city.isEmpty() && searchData.getAreaList() != null && searchData.getAreaList().size() > 0) {
                        BaseOptionType mapSelectItem = null;
                        for (BaseOptionType baseOptionType : searchData.getAreaList()) {
                            if (baseOptionType.getLayer() == 3 && baseOptionType.getName().equals(area)) {
                                mapSelectItem = baseOptionType;
                                break;
                            }
                        }

                        // With no matching layer-3 area the label stays as it was and no toast is
                        // shown.
                        if (mapSelectItem != null) {
                            StringBuilder stringBuilder = Utils.getUtils(getBaseActivity()).addressName(mapSelectItem, listDataHashMap, DataManagerKey.SEARCH_DATA_COMPANY);
                            tvArea.setText(stringBuilder.toString());
                        }
                    } else {
                        // Reached when area or city is missing or no areas are selected yet.
                        Toast.makeText(getContext(), getString(R.string.get_location_fail), Toast.LENGTH_SHORT).show();
                    }
                    break;
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Labels are redrawn only once the condition table has loaded and searchData exists;
        // otherwise they keep whatever they last showed.
        getBaseActivity().noTitle();
        if (allSearchConditionTypeData != null && searchData != null) {
            if (searchData.getKeyword() != null) {
                searchText.setText(searchData.getKeyword());
            }
            if (searchData.getAreaList() != null) {
                tvArea.setText(getHasNameBText(searchData.getAreaList()));
            }
            if (searchData.getTradeList() != null) {
                tvIndustryCategory.setText(getWorkText(searchData.getTradeList()));
            }
            // The company-type list is null-checked, but the capital, staff and benefit lists go
            // straight to getDesText.
            if (searchData.getAdvancedData().getAttributeList() != null) {
                tvCompanyType.setText(getDesText(searchData.getAdvancedData().getAttributeList()));
            }
            tvCapital.setText(getDesText(searchData.getAdvanceCompanyData().getCapitalTypeList()));
            tvEmployeeCount.setText(getDesText(searchData.getAdvanceCompanyData().getStaffTypeList()));
            tvEmployeeBenefits.setText(getDesText(searchData.getAdvanceCompanyData().getBenefitList()));
            // Same fallback rule as dataCallBack(String): a null or empty exclude text shows
            // no-matter.
            if (searchData.getExcludeCompany() != null && !searchData.getExcludeCompany().isEmpty()) {
                excludeCompanyText.setText(searchData.getExcludeCompany());
            } else {
                excludeCompanyText.setText(getString(R.string.job_no_matter));
            }
            if (searchData.getExcludeTradeList() != null) {
                excludeIndustryText.setText(getExcludeIndustryText(searchData.getExcludeTradeList()));
            }
        }
    }

    /**
     * 進階搜尋中頁面過濾條件,將搜尋條件帶入
     * @param isfilter 是否為過濾搜尋
     * @param onJobListHandle 選擇加好的比數呈現在清單上
     */
    public void setFilter(boolean isfilter, FilterSearchListener onJobListHandle) {
        // Call this before the search button is used to make it return conditions to
        // onJobListHandle instead of opening CompanySearchListFragment.
        this.isfilter = isfilter;
        this.onJobListHandle = onJobListHandle;
    }
}
