/*
 * Builds the job search form: a type label, position and area pickers, a keyword field, the saved
 * search history and a row of hot-keyword chips. It then sends the chosen conditions to a result
 * list page. The single SearchData object stored in DataManager under SEARCH_DATA is the shared
 * state. Picker callbacks, chip clicks and the clear button each replace or edit it and write it
 * back, so later pages read the same conditions. Server replies for hot keywords and GPS address
 * lookup arrive through onResult and refill the chips and the area label.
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
import com.lorderel.CustomLib.view.CustomDialog.CustomDialogCallBack;
import com.lorderel.CustomLib.view.MultiPicker.MultiListData;
import com.lorderel.api.ApiManager;
import com.lorderel.api.data.ApiAction;
import com.lorderel.api.data.JobData.SearchData;
import com.lorderel.api.data.JobData.TopKeywordData;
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
import dorvovia.app1111.JobBaseFragment;
import dorvovia.app1111.R;
import dorvovia.app1111.Utils.DataManagerKey;
import dorvovia.app1111.Utils.SearchConditionManager;
import dorvovia.app1111.Utils.SharedPreferencesKey;
import dorvovia.app1111.Utils.Utils;
import dorvovia.app1111.view.Search.Area.SearchJobAreaFragment;
import dorvovia.app1111.view.Search.Data.SearchRecordData;
import dorvovia.app1111.view.Search.SearchAdapter.SearchRecordAdapter;
import dorvovia.app1111.view.Search.SearchList.JobSearchListFragment;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;

public class SearchJobFragment extends SearchBaseFragment implements SearchCallback, SearchRecordCallback, KeyWordListener, CustomDialogCallBack {
    /**
     * Holds this fragment itself; the anonymous click listener needs it because inside that
     * listener `this` means the listener, not the fragment.
     */
    private CustomDialogCallBack customDialogCallBack;
    private TextView tvType;
    private TextView tvPosition;
    private TextView tvArea;
    /**
     * Area option map keyed by string. It starts empty and is replaced only when DataManager
     * already holds a cached map, then passed to the area-name helpers.
     */
    private HashMap<String, MultiListData> listDataHashMap = new HashMap<String, MultiListData>();
    private SearchCallback searchCallback;
    /**
     * Current search conditions, the same instance that DataManager keeps under SEARCH_DATA until
     * a clear or chip click swaps in a fresh object.
     */
    private SearchData searchData;
    private TextView searchText;
    /**
     * Number of history rows on screen. It is set when the list is built and lowered on each
     * delete, and it alone decides whether the history section stays visible.
     */
    private int searchRecordCount = 0;
    private RelativeLayout searchRecordLayout;
    private View line;
    private ChipGroup hotKeyChip;
    private TopKeywordData[] topKeywordData;
    /**
     * Kept from onCreateView so setHotKeyChip can inflate chips later, when keywords arrive
     * asynchronously in onResult.
     */
    private LayoutInflater inflater;
    private KeyWordListener keyWordListener;

    @Override
    public void KeyWordListener(String keyWord) {
        // Updates both the visible text and the stored keyword, so the search button sees the
        // value picked on the keyword page.
        searchText.setText(keyWord);
        searchData.setKeyword(keyWord);
    }

    @Override
    public void SearchRecordCallback(int searchRecordPosition) {
        // Reloads the history from storage on each tap rather than keeping a copy, so it reflects
        // deletions made since the list was built.
        ArrayList<SearchRecordData> searchRecordDataArrayList = setRecordList(SharedPreferencesKey.SEARCH_RECORD_JOB);

        if (searchRecordDataArrayList == null || searchRecordDataArrayList.size() == 0) {
            return;
        }

        // Newest first, the same order onCreateView used to fill the adapter; the tapped position
        // is only meaningful against a list sorted the same way.
        Collections.sort(searchRecordDataArrayList, new Comparator<SearchRecordData>() {
            @Override
            public int compare(SearchRecordData o1, SearchRecordData o2) {
                return o2.getTime().compareTo(o1.getTime());
            }
        });

        sendFirebaseSearch(getString(R.string.event_job_search_job_title), searchRecordDataArrayList.get(searchRecordPosition), false);

        // Makes the stored record's conditions the shared SEARCH_DATA before opening the result
        // list with the same conditions.
        DataManager.getInstance(getBaseActivity()).setData(DataManagerKey.SEARCH_DATA, searchRecordDataArrayList.get(searchRecordPosition).getSearchData());
        JobSearchListFragment jobSearchListFragment = new JobSearchListFragment();
        jobSearchListFragment.setData(searchRecordDataArrayList.get(searchRecordPosition).getSearchData(), 1);
        gotoNextPage(jobSearchListFragment);
    }

    @SuppressLint("DefaultLocale")
    @Override
    public void SearchRecordDeleteCallback(int searchRecordPosition) {
        // The counter is lowered before the record is removed, and the section's visibility
        // follows the counter, not a reread of storage. Deleting the last of one record takes it
        // to 0 and hides both the section and the divider.
        searchRecordCount -= 1;

        removeRecord(SharedPreferencesKey.SEARCH_RECORD_JOB, searchRecordPosition);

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
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        this.inflater = inflater;
        customDialogCallBack = this;
        keyWordListener = this;
        final View view = inflater.inflate(R.layout.search_job, container, false);

        searchCallback = this;

        // Reuses conditions left in DataManager by earlier pages so the form keeps its state when
        // reopened; only on first use is a fresh SearchData created and registered.
        if (DataManager.getInstance(getBaseActivity()).getData(DataManagerKey.SEARCH_DATA) != null) {
            searchData = (SearchData) DataManager.getInstance(getBaseActivity()).getData(DataManagerKey.SEARCH_DATA);
        } else {
            searchData = new SearchData();
            DataManager.getInstance(getBaseActivity()).setData(DataManagerKey.SEARCH_DATA, searchData);
        }

        RelativeLayout searchTypeLayout = view.findViewById(R.id.search_type_layout);
        RelativeLayout searchWorkLayout = view.findViewById(R.id.search_work_layout);
        RelativeLayout searchAreaLayout = view.findViewById(R.id.search_area_layout);
        searchRecordLayout = view.findViewById(R.id.search_record_layout);
        line = view.findViewById(R.id.view_line);

        tvType = view.findViewById(R.id.search_bar_type);
        tvPosition = view.findViewById(R.id.search_bar_work);
        tvArea = view.findViewById(R.id.search_bar_area);
        RelativeLayout searchKeyRealLayout = view.findViewById(R.id.search_keyword);

        searchText = view.findViewById(R.id.search_text);

        // 定位Btn
        ImageView image_area = (ImageView) view.findViewById(R.id.image_area);
        // The listener field is initialized at declaration, so it is already set when onCreateView
        // wires the buttons.
        image_area.setOnClickListener(this.onClickListener);

        RelativeLayout moreJobBtn = view.findViewById(R.id.more_job_layout);
        TextView btnClear = view.findViewById(R.id.search_button_clear);
        TextView btnSearch = view.findViewById(R.id.search_button);

        btnClear.setOnClickListener(onClickListener);
        btnSearch.setOnClickListener(onClickListener);

        LinearLayout searchRecordClearLayout = view.findViewById(R.id.search_record_clear);
        RecyclerView searchRecordRecycleView = view.findViewById(R.id.search_record_recycle);
        searchRecordRecycleView.setLayoutManager(new LinearLayoutManager(getBaseActivity()));

        moreJobBtn.setOnClickListener(onClickListener);
        searchTypeLayout.setOnClickListener(onClickListener);
        searchWorkLayout.setOnClickListener(onClickListener);
        searchAreaLayout.setOnClickListener(onClickListener);
        searchRecordClearLayout.setOnClickListener(onClickListener);
        searchKeyRealLayout.setOnClickListener(onClickListener);

        // Only when the cached area map exists is it adopted here; otherwise loading is triggered
        // and the field keeps its empty initial map for this view.
        if ((HashMap<String, MultiListData>) DataManager.getInstance(getBaseActivity()).getData(DataManagerKey.SEARCH_AREA_HASHMAP) == null) {
            SearchConditionManager.loadarealist(getContext());
        } else {
            listDataHashMap = (HashMap<String, MultiListData>) DataManager.getInstance(getBaseActivity()).getData(DataManagerKey.SEARCH_AREA_HASHMAP);
        }

        ArrayList<SearchRecordData> searchRecords = setRecordList(SharedPreferencesKey.SEARCH_RECORD_JOB);
        ArrayList<String> content = new ArrayList<>();
        ArrayList<String> time = new ArrayList<>();

        if (searchRecords != null && searchRecords.size() > 0) {
            // Sorts by the time string in descending order; content and time lists are filled from
            // this sorted list so adapter position 0 is the newest record.
            Collections.sort(searchRecords, new Comparator<SearchRecordData>() {
                @Override
                public int compare(SearchRecordData o1, SearchRecordData o2) {
                    return o2.getTime().compareTo(o1.getTime());
                }
            });

            for (int i = 0; i < searchRecords.size(); i++) {
                // Each row's text is built from the stored conditions by the base class helper,
                // paired by index with its time.
                content.add(checkSearchDataNotMatter(SharedPreferencesKey.SEARCH_RECORD_JOB, searchRecords.get(i)));
                time.add(searchRecords.get(i).getTime());
            }
            searchRecordLayout.setVisibility(View.VISIBLE);
            line.setVisibility(View.VISIBLE);
            searchRecordCount = searchRecords.size();
            SearchRecordAdapter searchRecordAdapter = new SearchRecordAdapter(getBaseActivity(), content, time, this);
            searchRecordRecycleView.setAdapter(searchRecordAdapter);
        } else {
            searchRecordLayout.setVisibility(View.GONE);
            line.setVisibility(View.GONE);
        }

        // Hot keywords cached in DataManager are drawn at once; without a cache the list is
        // requested from the server, and onResult draws it on reply.
        topKeywordData = (TopKeywordData[]) DataManager.getInstance(getBaseActivity()).getData(DataManagerKey.HOT_KEYWORD);
        hotKeyChip = view.findViewById(R.id.hot_key_keyword_chip);

        if (topKeywordData != null) {
            setHotKeyChip(topKeywordData);
        } else {
            ApiManager.getInstance().getTopKeywordDataForJob(ApiAction.API_JOB_ACTION_TOP_KEYWORD_FOR_JOB, this);
        }
        return view;
    }

    @Override
    public void onResult(ResultHttpData rtnData) {
        // The base class sees every reply first; this override acts only on a 200 code and the two
        // actions below, ignoring others.
        super.onResult(rtnData);
        if (rtnData != null) {
            if (rtnData.getRtnCode() == 200) {
                //只要getaction就知道是哪隻api在回應
                int action = rtnData.getAction();
                switch (action) {
                    case ApiAction.API_JOB_ACTION_TOP_KEYWORD_FOR_JOB:
                        //把前面的rtnData轉型成Object需要的型態做使用
                        TopKeywordData[] topKeywordData = (TopKeywordData[]) rtnData.getRtnData();
                        // Replaces any earlier cached list so the next onCreateView can draw chips
                        // without another request.
                        dataManager.removeData(DataManagerKey.HOT_KEYWORD);
                        dataManager.setData(DataManagerKey.HOT_KEYWORD, topKeywordData);
                        this.topKeywordData = (TopKeywordData[]) DataManager.getInstance(getBaseActivity()).getData(DataManagerKey.HOT_KEYWORD);

                        if (this.topKeywordData != null) {
                            setHotKeyChip(this.topKeywordData);
                        }
                        break;
                    // Address components from a GPS lookup: level 3 gives the area name and level
                    // 1 the city name, matched by text search on the types list.
                    case ApiAction.API_JOB_ACTION_GET_GPS_ADDRESS_LIST:
                        Address_components[] geoResult = (Address_components[]) rtnData.getRtnData();
                        ArrayList<Address_components> gpsResult = new ArrayList<>();
                        String area_address = "";
                        String city_address = "";
                        if (geoResult != null && geoResult.length > 0) {
                            gpsResult.addAll(Arrays.asList(geoResult));

                            if (!gpsResult.isEmpty()) {
                                Iterator iterator = gpsResult.iterator();
                                // Scans in order and stops once both names are found. For
                                // components [level_3 A, level_2 B, level_1 C], area becomes A,
                                // city becomes C, and the loop breaks on the third item. A later
                                // level_3 item before that point would overwrite the area.
                                while (iterator.hasNext()) {
                                    Address_components address_components = (Address_components) iterator.next();
                                    String types = address_components.getTypes().toString();
                                    if (types.contains("administrative_area_level_3")) {
                                        area_address = address_components.getLong_name();
                                    } else if (types.contains("administrative_area_level_1")) {
                                        city_address = address_components.getLong_name();
                                    }

                                    if (!area_address.isEmpty() && !city_address.isEmpty()) {
                                        LogInfo.e(TAG, "Get GPS location, Area: " + area_address + ", City: " + city_address);
                                        break;
                                    }
                                }
                            }
                        }

                        // Needs both names and an existing area selection; otherwise a failure
                        // toast is shown. The city name itself is used only as this non-empty
                        // check.
                        if (!area_address.isEmpty() && !city_address.isEmpty() &&
                                searchData.getAreaList() != null && searchData.getAreaList().size() > 0) {
                            BaseOptionType addressOption = null;

                            // Looks for a selected layer 3 option whose name equals the GPS area
                            // exactly; the first match wins. With no match the label is left
                            // unchanged and no toast appears.
                            for (BaseOptionType baseOptionType : searchData.getAreaList()) {
                                if (baseOptionType.getLayer() == 3 && baseOptionType.getName().equals(area_address)) {
                                    addressOption = baseOptionType;
                                    break;
                                }
                            }

                            if (addressOption != null) {
                                Utils.getUtils(getBaseActivity());
                                // The helper builds the display text from the matched option and
                                // the area map; Utils.getUtils is called first on the activity.
                                String today = Utils.addressName(addressOption, listDataHashMap, DataManagerKey.SEARCH_DATA).toString();

                                tvArea.setText(today);
                            }
                        } else {
                            Toast.makeText(getContext(), getString(R.string.get_location_fail), Toast.LENGTH_SHORT).show();
                        }
                        break;
                }
            }
        }
    }

    /**
     * Turns a location into an area label. It parses the city list cached in DataManager under
     * CITYLIST, hands it with the area map to the Utils helper, and passes this fragment as the
     * callback. Any exception during parsing or lookup is logged, and the label is left as it was.
     */
    public void onResultFinish(LocationManager locationManager, BaseActivity activity) {
        try {
            String cityListData = (String) DataManager.getInstance(activity).getData(SharedPreferencesKey.CITYLIST, true);
            // A TypeToken carries the generic element type that Gson needs, since
            // ArrayList<BaseOptionType>.class cannot express it.
            Type type = new TypeToken<ArrayList<BaseOptionType>>() {
            }.getType();
            ArrayList<BaseOptionType> getCityList = new Gson().fromJson(cityListData, type);
            String tvArea = Utils.getUtils(activity).getCurrentAreaFromGPS(locationManager, getCityList, listDataHashMap, DataManagerKey.SEARCH_DATA, activity, this);
            // A null or empty result leaves the current label in place.
            if (tvArea != null && !tvArea.isEmpty()) {
                this.tvArea.setText(tvArea);
            }
        } catch (Exception e) {
            LogInfo.e(TAG, "Get current area failed: " + e);
        }
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onResume() {
        super.onResume();
        // Static marker set on each resume, shared through JobBaseFragment.
        JobBaseFragment.mFragmentInt = 1;
        // Redraws every label from searchData on return, because pickers and sub-pages edit it
        // while this fragment is not showing.
        if (allSearchConditionTypeData != null && searchData != null) {
            ArrayList<BaseMenuType> selectedTypeList = new ArrayList<>();

            // Type is a bit mask: a role is selected when its number shares a bit with it. With
            // type 5 (binary 101), roles numbered 1 or 4 match and 2 does not. The value 19 skips
            // the mask and shows one entry labelled with the "all" string.
            if (searchData.getType() != 19) {
                for (BaseMenuType baseMenuType : allSearchConditionTypeData.getArrRole()) {
                    if ((baseMenuType.getNo() & searchData.getType()) > 0) {
                        selectedTypeList.add(baseMenuType);
                    }
                }
            } else {
                selectedTypeList.add(new BaseMenuType(searchData.getType(), getBaseActivity().getString(R.string.all)));
            }

            // An empty selection, such as type 0, falls back to the "choose" prompt.
            tvType.setText(!selectedTypeList.isEmpty() ? getTypeDesText(selectedTypeList, false) : getBaseActivity().getText(R.string.choose));

            if (searchData.getDutyList() != null) {
                tvPosition.setText(getWorkText(searchData.getDutyList()));
            }

            if (searchData.getAreaList() != null) {
                tvArea.setText(getHasNameBText(searchData.getAreaList()));
            }

            // 點選熱鍵搜尋時由 searchData 更新
            if (searchData.getKeyword() != null) {
                searchText.setText(searchData.getKeyword());
            }
        }
    }

    @Override
    public void searchPosition(int type, ArrayList<BaseOptionType> arrayList) {
        String strType = "";
        switch (type) {
            case 1:
                strType = getBasicText(arrayList);
                searchData.setDutyList(arrayList);
                tvPosition.setText(strType);
                break;
            case 2:
                strType = getHasNameBText(arrayList);
                searchData.setAreaList(arrayList);
                tvArea.setText(strType);
                break;
        }
        DataManager.getInstance(getBaseActivity()).setData(DataManagerKey.SEARCH_DATA, searchData);
    }

    @Override
    public void dataCallBack() {

    }

    @Override
    public void dataCallBack(String msg) {

    }

    /**
     * Adds one chip per keyword to whatever the group already holds; the array order sets the chip
     * order.
     */
    public void setHotKeyChip(TopKeywordData[] topKeywordData) {
        if (topKeywordData != null) {
            for (int i = 0; i < topKeywordData.length; i++) {
                final Chip newChip = (Chip) inflater.inflate(R.layout.hot_keyword_chip_layout, hotKeyChip, false);
                newChip.setText(topKeywordData[i].getMsg());
                newChip.setChipBackgroundColorResource(R.color.chip_gray);
                hotKeyChip.addView(newChip);

                newChip.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A chip starts a fresh search: earlier conditions are dropped, only the
                        // chip text is kept as keyword, and all three pickers show the "choose"
                        // prompt before the list page opens.
                        searchData = new SearchData();
                        DataManager.getInstance(getBaseActivity()).setData(DataManagerKey.SEARCH_DATA, searchData);
                        String selectString = getBaseActivity().getString(R.string.choose);
                        searchText.setText(newChip.getText().toString());
                        searchData.setKeyword(newChip.getText().toString());

                        tvType.setText(selectString);
                        tvPosition.setText(selectString);
                        tvArea.setText(selectString);

                        JobSearchListFragment jobSearchListFragment = new JobSearchListFragment();
                        jobSearchListFragment.setData(searchData, 1);
                        gotoNextPage(jobSearchListFragment);
                    }
                });
            }
        }
    }

    /**
     * One listener routes every button on the form by view id; each branch reads the current
     * searchData field, not a copy.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.search_area_layout: {
                    SearchJobAreaFragment searchJobAreaFragment = new SearchJobAreaFragment();
                    searchJobAreaFragment.newInstance(searchCallback, DataManagerKey.SEARCH_DATA);
                    gotoNextPage(searchJobAreaFragment, true, true);
                    break;
                }
                case R.id.search_work_layout: {
                    // Opens the position picker with the current duty list; its result comes back
                    // through searchPosition with type 1.
                    searchTypeAndTrade("WorkType_1", searchData.getDutyList(), searchCallback, 1, 6);
                    break;
                }
                case R.id.search_type_layout: {
                    // Clears the map-filter flag before opening the type selector, which writes
                    // the choice into searchData and tvType.
                    searchData.setFromMapFilter(false);
                    setJobTypeSelectClick(searchData, tvType, 0, false);
                    break;
                }
                case R.id.more_job_layout: {
                    sendFireBaseandGAEvent(getString(R.string.search_job_job_more), "click", false);
                    // Stores conditions first so the more-options page reads the current ones.
                    DataManager.getInstance(getBaseActivity()).setData(DataManagerKey.SEARCH_DATA, searchData);
                    gotoNextPage(new SearchJobMoreFragment(0, false));
                    break;
                }
                case R.id.image_area: {
                    getCurrentAreaFromGPS();
                    break;
                }
                case R.id.search_button_clear: {
                    // Unlike a chip click, clearing leaves the keyword text empty and does not
                    // navigate.
                    searchData = new SearchData();
                    DataManager.getInstance(getBaseActivity()).setData(DataManagerKey.SEARCH_DATA, searchData);
                    String selectString = getBaseActivity().getString(R.string.choose);
                    searchText.setText("");
                    tvType.setText(selectString);
                    tvPosition.setText(selectString);
                    tvArea.setText(selectString);
                    break;
                }
                case R.id.search_button: {
                    // Needs at least one condition: a non-empty keyword, a non-zero type, or a
                    // non-empty area or duty code string. With all of them blank a dialog asks for
                    // more conditions, and nothing is saved.
                    if (searchData.getKeyword().isEmpty() && searchData.getType() == 0 &&
                            searchData.getAreaCodeListString().isEmpty() && searchData.getDutyCodeListString().isEmpty()) {
                        showCustomDialog(getString(R.string.condition_less), getString(R.string.add_condition_select), customDialogCallBack, true);
                        break;
                    }
                    // 將搜尋條件記錄在本地端
                    saveData(SharedPreferencesKey.SEARCH_RECORD_JOB, searchData);
                    ArrayList<SearchRecordData> searchRecords = setRecordList(SharedPreferencesKey.SEARCH_RECORD_JOB);
                    int lastIndex = searchRecords.size() - 1;
                    sendFirebaseSearch(getString(R.string.event_job_search_job_title), searchRecords.get(lastIndex), false);

                    JobSearchListFragment jobSearchListFragment = new JobSearchListFragment();
                    jobSearchListFragment.setData(searchData, 1);
                    gotoNextPage(jobSearchListFragment);
                    break;
                }
                case R.id.search_record_clear: {
                    // Wipes stored history and hides the section; the adapter and counter keep
                    // their values until the view is rebuilt.
                    removeAllRecord(SharedPreferencesKey.SEARCH_RECORD_JOB);
                    searchRecordLayout.setVisibility(View.GONE);
                    line.setVisibility(View.GONE);
                    break;
                }
                case R.id.search_keyword: {
                    JobKeyWordSearchFragment jobKeyWordSearchFragment = new JobKeyWordSearchFragment();
                    // Passes the current keyword text and this fragment as listener, so the
                    // keyword page can return its choice through KeyWordListener.
                    jobKeyWordSearchFragment.setData(searchText.getText().toString(), keyWordListener, 51);
                    gotoNextPage(jobKeyWordSearchFragment, true, false);
                    break;
                }
            }
        }
    };
}
