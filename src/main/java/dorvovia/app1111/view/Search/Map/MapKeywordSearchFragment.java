/*
 * Runs the map keyword-search page. Typed text fetches suggestions from the API, and picking a
 * suggestion, picking a saved history entry or geocoding the typed text sends coordinates and a
 * label back through the static callback, then leaves the page. A horizontal strip of filter chips
 * (home address, area, MRT, school, train, trade place) opens option pickers. Each option list is
 * cached in DataManager as JSON and fetched on first use, and onResult routes every API reply by
 * its tag. Search history is a JSON list under SEARCH_MAP_KEYWORD, capped at five entries.
 * newInstance must run before the page is used, because it sets the shared callback and filter
 * data.
 */
package dorvovia.app1111.view.Search.Map;

import android.location.Address;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorderel.CustomLib.framework.DataManager;
import com.lorderel.CustomLib.utils.BaseUtils;
import com.lorderel.api.ApiManager;
import com.lorderel.api.data.ApiAction;
import com.lorderel.api.data.JobData.KeywordData;
import com.lorderel.api.data.JobData.MapKeywordItemData;
import com.lorderel.api.data.JobData.SearchData;
import com.lorderel.api.data.JobPost.BaseOptionType;
import com.lorderel.function.connect.ResultHttpData;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import dorvovia.app1111.InterViewCallback.ItemLstener;
import dorvovia.app1111.InterViewCallback.MapSearchItemCallBack;
import dorvovia.app1111.InterViewCallback.MapSelectFilterCallBack;
import dorvovia.app1111.InterViewCallback.RecordCallBack;
import dorvovia.app1111.InterViewCallback.SearchCallback;
import dorvovia.app1111.R;
import dorvovia.app1111.Utils.DataManagerKey;
import dorvovia.app1111.Utils.SharedPreferencesKey;
import dorvovia.app1111.Utils.Utils;
import dorvovia.app1111.view.Search.Area.SearchJobAreaFragment;
import dorvovia.app1111.view.Search.Data.MapSearchData;
import dorvovia.app1111.view.Search.Data.RecordData;
import dorvovia.app1111.view.Search.SearchAdapter.KeywordAdapter;
import dorvovia.app1111.view.Search.SearchAdapter.MapSearchAdapter;
import dorvovia.app1111.view.Search.SearchAdapter.RecordAdapter;
import dorvovia.app1111.view.Search.SearchBaseFragment;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * API calls in this class pass this as the listener, so replies arrive in the onResult override
 * below, after the base class has handled them first.
 */
public class MapKeywordSearchFragment extends SearchBaseFragment {
    private EditText mEditText;
    private ImageView removeKeyword;
    private RecyclerView mKeywordRecycler;
    private RelativeLayout mFirstLayout;
    private RelativeLayout mRecordLayout;
    private RecyclerView mRecordRecycler;
    private RecyclerView addressLayout;
    private RecordAdapter adapter;
    private DataManager dataManager;
    /**
     * Set on every non-empty text change and never reset when the field is emptied, so it keeps
     * the last non-empty text. It serves as the saved keyword and as the highlight text for the
     * suggestion adapter.
     */
    private String mEditKeyword;
    /**
     * Static, so every instance shares the value from the most recent newInstance call. It
     * receives keyword coordinates, full filter data and search-bar text.
     */
    private static MapSelectFilterCallBack mCallBack;
    /**
     * Static and shared like mCallBack. searchCallback replaces it with a fresh SearchData, and
     * onResume creates an empty one if it is still null.
     */
    private static SearchData mSearchData;
    private View line;

    /**
     * Chip entries rebuilt by checkDataSelect. The first constructor number of each entry is the
     * value that the chip callback switches on.
     */
    private ArrayList<MapSearchData> mapSearchData = new ArrayList<>();
    /**
     * City and address joined with no separator. It is only set when the user has a non-empty
     * city.
     */
    private String homeAddress;

    /**
     * The arguments go into static fields rather than a Bundle, and the returned fragment carries
     * no arguments of its own.
     */
    public static MapKeywordSearchFragment newInstance(MapSelectFilterCallBack callBack, SearchData searchData) {
        mCallBack = callBack;
        mSearchData = searchData;
        return new MapKeywordSearchFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must be set here, because onCreateView calls getRecordData, which reads from
        // dataManager.
        dataManager = DataManager.getInstance(getBaseActivity());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View rootView = inflater.inflate(R.layout.map_filter_keyword, container, false);

        rootView.findViewById(R.id.back_press_icon).setOnClickListener(v -> gotoBack());
        ((TextView)rootView.findViewById(R.id.record_count)).setText(Html.fromHtml(getBaseActivity().getResources().getString(R.string.save_count_1)+
                "<font color=\"#FA941D\"> "+5+" </font>"+getBaseActivity().getResources().getString(R.string.save_count_2)));
        addressLayout = rootView.findViewById(R.id.address_layout);
        // Horizontal layout for the chip strip. Its adapter is attached later by checkDataSelect,
        // on each onResume.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getBaseActivity(), LinearLayoutManager.HORIZONTAL, false);
        addressLayout.setLayoutManager(layoutManager);
        mFirstLayout = rootView.findViewById(R.id.map_keyword_search_layout);
        mKeywordRecycler = rootView.findViewById(R.id.map_keyword_recycler);
        mRecordLayout = rootView.findViewById(R.id.map_record_layout);
        mRecordRecycler = rootView.findViewById(R.id.map_record_recycler);
        line = rootView.findViewById(R.id.line);
        LinearLayout clear = rootView.findViewById(R.id.map_record_clear);
        removeKeyword = rootView.findViewById(R.id.remove_keyword);
        // Emptying the field fires textWatcher with an empty sequence, which brings back the
        // history list and the chip strip.
        removeKeyword.setOnClickListener(v ->mEditText.setText(""));
        clear.setOnClickListener(v -> clearRecords());
        mEditText = rootView.findViewById(R.id.map_keyword_edittext);
        mEditText.addTextChangedListener(textWatcher);
        mEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(hasFocus) {
                    mFirstLayout.setVisibility(View.VISIBLE);
                } else {
                    mFirstLayout.setVisibility(View.GONE);
                }
            }
        });
        mEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                if(!mEditText.getText().toString().isEmpty()) {
                    keyWordSearch();
                }
                return true;
            }
        });
        // Runs after every view is bound, because setRecordData and the empty branch both change
        // mRecordLayout and line.
        getRecordData();
        return rootView;
    }

    /**
     * Each change that leaves text in the field sends a new suggestion request. Replies come back
     * to onResult under the API_MAP_KEYWORD tag.
     */
    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {}

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            if(charSequence.length() > 0) {
                removeKeyword.setVisibility(View.VISIBLE);
                mRecordLayout.setVisibility(View.GONE);
                line.setVisibility(View.GONE);
                mEditKeyword = charSequence.toString();
                addressLayout.setVisibility(View.GONE);
                showCustomProgressView(true);
                ApiManager.getInstance().getMapRecommendKey(ApiAction.API_MAP_KEYWORD, charSequence.toString(), MapKeywordSearchFragment.this);
            } else {
                // The history list shows only when the stored list is non-empty. The chips come
                // back only when the user has a city, the same test checkDataSelect uses for the
                // home chip.
                mRecordLayout.setVisibility(getRecordArray().size() == 0 ? View.GONE : View.VISIBLE);
                removeKeyword.setVisibility(View.GONE);
                if(getUserData() != null && getUserData().getCity() != null && !getUserData().getCity().isEmpty()) {
                    addressLayout.setVisibility(View.VISIBLE);
                }

            }
        }

        @Override
        public void afterTextChanged(Editable editable) {
            // Suggestions show only from two characters up. For example, "a" has length 1 and
            // stays hidden even though a request was sent, while "ab" makes the list visible.
            mKeywordRecycler.setVisibility(editable.length() > 1 ? View.VISIBLE : View.GONE);
        }
    };

    /**
     * Rebuilds the chip list from the current mSearchData. The ids are 0 home, 2 area, 5 MRT, 8
     * school, 6 train and 7 trade place, and the list order differs from the id order.
     */
    private void checkDataSelect() {
        mapSearchData.clear();
        if(getUserData() != null && getUserData().getCity() != null && !getUserData().getCity().isEmpty()) {
            homeAddress = getUserData().getCity() + getUserData().getAddress();
            mapSearchData.add(new MapSearchData(0, getString(R.string.map_filter_address), homeAddress));
        }

        mapSearchData.add(new MapSearchData(2, getString(R.string.area), getAreaText(mSearchData)));
        // When the area text equals the no_stick string, the stored MAP_FILTER_DATA is dropped, so
        // no stale area filter is kept.
        if(getAreaText(mSearchData).equals(getString(R.string.no_stick))) {
            dataManager.removeData(DataManagerKey.MAP_FILTER_DATA);
        }
        mapSearchData.add(new MapSearchData(5, getString(R.string.mrt_station), getMRTText(mSearchData)));
        mapSearchData.add(new MapSearchData(8, getString(R.string.scrool), getSchoolText(mSearchData)));
        mapSearchData.add(new MapSearchData(6, getString(R.string.train_station), getTrainText(mSearchData)));
        mapSearchData.add(new MapSearchData(7, getString(R.string.trade_place), getBusinText(mSearchData)));

        MapSearchItemCallBack callBack = new MapSearchItemCallBack() {
            @Override
            public void SearchItemCallback(int position) {
                // The case values match the first constructor numbers of the MapSearchData entries
                // above, not their places in the list.
                switch (position) {
                    case 0:
                        sendFireBaseandGAEvent(getString(R.string.event_area_address), "click", false);
                        // The home chip sends 0.0, 0.0 together with the address text, so no
                        // coordinates are worked out here.
                        mCallBack.OnKeyWordCallBack(0.0, 0.0 ,homeAddress);
                        gotoBack();
                        break;
                    case 2:
                        SearchJobAreaFragment searchJobAreaFragment = new SearchJobAreaFragment();
                        searchJobAreaFragment.getData(searchCallback, DataManagerKey.MAP_FILTER_DATA, 0);
                        gotoNextPage(searchJobAreaFragment, true,true);
                        break;
                    case 5:
                        // For the MRT, train, trade-place and school chips, a missing cache starts
                        // an API fetch, and onResult opens the picker after storing the list.
                        // Otherwise the picker opens at once with the current selection. The type
                        // number passed on (5, 6, 7, 8) is the one searchCallback switches on.
                        if(dataManager.getData(SharedPreferencesKey.SEARCH_MRT_LIST, true) == null) {
                            getMRTList();
                        } else {
                            searchTypeAndTrade(SharedPreferencesKey.SEARCH_MRT_LIST, mSearchData.getMrtList(), searchCallback, 5, 1);
                        }
                        break;
                    case 6:
                        if(dataManager.getData(SharedPreferencesKey.SEARCH_TRAIN_LIST, true) == null) {
                            getTrainList();
                        } else  {
                            searchTypeAndTrade(SharedPreferencesKey.SEARCH_TRAIN_LIST, mSearchData.getTrainList(), searchCallback, 6, 1);
                        }
                        break;
                    case 7:
                        if(dataManager.getData(SharedPreferencesKey.SEARCH_BUSIN_LIST, true) == null) {
                            getBusinList();
                        } else  {
                            searchTypeAndTrade(SharedPreferencesKey.SEARCH_BUSIN_LIST, mSearchData.getBusinList(), searchCallback, 7, 1);
                        }
                        break;
                    case 8:
                        if(dataManager.getData(SharedPreferencesKey.SEARCH_SCHOOL_LIST, true) == null) {
                            getSchoolList();
                        } else {
                            searchTypeAndTrade(SharedPreferencesKey.SEARCH_SCHOOL_LIST, mSearchData.getSchoolList(), searchCallback, 8, 1);
                        }
                        break;
                }
            }
        };
        MapSearchAdapter adapter = new MapSearchAdapter(getContext(), mapSearchData, callBack);
        addressLayout.setAdapter(adapter);
    }

    /**
     * The picker returns a type and the chosen options. A new SearchData holding only that one
     * list replaces the old one, so earlier choices of other types are dropped before it is stored
     * under MAP_FILTER_DATA.
     */
    private SearchCallback searchCallback = new SearchCallback() {
        @Override
        public void searchPosition(int searchType, ArrayList<BaseOptionType> bestList) {
            String s = getWorkText(bestList);
            // An empty selection becomes the job_no_matter text, and that text then stops both
            // callbacks below.
            String dataString = s.isEmpty() ? getBaseActivity().getString(R.string.job_no_matter) : s;
            mSearchData = new SearchData();
            switch (searchType){
                case 2:
                    mSearchData.setAreaList(bestList);
                    break;
                case 5:
                    mSearchData.setMrtList(bestList);
                    break;
                case 6:
                    mSearchData.setTrainList(bestList);
                    break;
                case 7:
                    mSearchData.setBusinList(bestList);
                    break;
                case 8:
                    mSearchData.setSchoolList(bestList);
                    break;
            }
            dataManager.setData(DataManagerKey.MAP_FILTER_DATA, mSearchData);
            if(!dataString.contains(getBaseActivity().getString(R.string.job_no_matter))) {
                mCallBack.onSearchBarCallback(dataString);
                mapSearchCallBack();
            }
        }

    };

    /**
     * An empty list is saved rather than the key being removed, so getRecordData later finds data
     * and simply shows an empty history.
     */
    private void clearRecords() {
        sendFireBaseandGAEvent(getString(R.string.map_search_record_clean), "click", false);
        mRecordLayout.setVisibility(View.GONE);
        line.setVisibility(View.GONE);
        saveRecordData(new ArrayList<>());
    }

    /**
     * Clears focus before emptying the text, so the focus listener hides the search container
     * first. Then it clears every filter list and rebuilds the chips.
     */
    private void clearKeywords() {
        sendFireBaseandGAEvent(getString(R.string.map_search_map_clean), "click", false);
        Utils.hideKeyboard(getBaseActivity());
        mEditText.clearFocus();
        mEditText.setText("");
        setListClear();
    }

    /**
     * Each of these four fetchers sends its action as the tag that onResult switches on.
     */
    private void getSchoolList() {
        ApiManager.getInstance().getSchoolList(ApiAction.API_JOB_ACTION_GET_SCHOOL_LIST, this);
    }

    private void getTrainList() {
        ApiManager.getInstance().getTrainData(ApiAction.API_JOB_ACTION_GET_TRAIN_LIST, this);
    }

    private void getBusinList() {
        ApiManager.getInstance().getShopData(ApiAction.API_JOB_ACTION_GET_SHOP_LIST, this);
    }

    private void getMRTList() {
        ApiManager.getInstance().getMRTData(ApiAction.API_JOB_ACTION_GET_MRT_LIST, this);
    }

    /**
     * Handles only code-200 replies with data. Each option-list tag caches the array, then opens
     * the picker with the same type number the chip switch uses. The keyword tag is the only path
     * here that dismisses the progress view shown in onTextChanged.
     */
    @Override
    public void onResult(ResultHttpData resultHttpData) {
        super.onResult(resultHttpData);
        if(resultHttpData.getRtnCode() == 200) {
            if(resultHttpData.getRtnData() != null) {
                switch (resultHttpData.getTag()) {
                    case ApiAction.API_JOB_ACTION_GET_SCHOOL_LIST:
                        sendFireBaseandGAEvent(getString(R.string.event_area_school), "click", false);
                        // The cast expects the API to return a BaseOptionType array for these list
                        // tags.
                        setListData((BaseOptionType[]) resultHttpData.getRtnData() , SharedPreferencesKey.SEARCH_SCHOOL_LIST);
                        searchTypeAndTrade(SharedPreferencesKey.SEARCH_SCHOOL_LIST, mSearchData.getSchoolList(), searchCallback, 8, 1);
                        break;
                    case ApiAction.API_JOB_ACTION_GET_MRT_LIST:
                        sendFireBaseandGAEvent(getString(R.string.event_area_mrt), "click", false);
                        setListData((BaseOptionType[]) resultHttpData.getRtnData(), SharedPreferencesKey.SEARCH_MRT_LIST);
                        searchTypeAndTrade(SharedPreferencesKey.SEARCH_MRT_LIST, mSearchData.getMrtList(), searchCallback, 5, 1);
                        break;
                    case ApiAction.API_JOB_ACTION_GET_TRAIN_LIST:
                        sendFireBaseandGAEvent(getString(R.string.event_area_train), "click", false);
                        setListData((BaseOptionType[]) resultHttpData.getRtnData(), SharedPreferencesKey.SEARCH_TRAIN_LIST);
                        searchTypeAndTrade(SharedPreferencesKey.SEARCH_TRAIN_LIST, mSearchData.getTrainList(), searchCallback, 6, 1);
                        break;
                    case ApiAction.API_JOB_ACTION_GET_SHOP_LIST:
                        sendFireBaseandGAEvent(getString(R.string.event_area_district), "click", false);
                        setListData((BaseOptionType[]) resultHttpData.getRtnData(), SharedPreferencesKey.SEARCH_BUSIN_LIST);
                        searchTypeAndTrade(SharedPreferencesKey.SEARCH_BUSIN_LIST, mSearchData.getBusinList(), searchCallback, 7, 1);
                        break;
                    case ApiAction.API_MAP_KEYWORD:
                        dismissProgressView();
                        MapKeywordItemData[] dataArray = (MapKeywordItemData[])resultHttpData.getRtnData();
                        ArrayList<MapKeywordItemData> arrayList = new ArrayList<>(Arrays.asList(dataArray));
                        setGetKeyWordSuccess(arrayList);
                        break;
                }

            }
        }
    }

    /**
     * Returns early until something has been typed. The adapter gets KeywordData holding only the
     * keyword text, while the listener reads coordinates from the original items by position.
     */
    private void setGetKeyWordSuccess(ArrayList<MapKeywordItemData> data) {
        if(TextUtils.isEmpty(mEditKeyword)) {
            return;
        }
        ArrayList<KeywordData> arrayList = new ArrayList<>();
        for(MapKeywordItemData itemData : data) {
            KeywordData keywordData = new KeywordData();
            keywordData.setKeyword(itemData.getKeyword());
            arrayList.add(keywordData);
        }

        ItemLstener itemLstener = new ItemLstener() {
            @Override
            public void ItemListener(int position) {
                try {
                    sendFireBaseandGAEvent(getString(R.string.event_area_keyword), "click", false);
                    ArrayList<MapKeywordItemData> arrayList = getRecordArray();
                    MapKeywordItemData mapKeywordItemData = data.get(position);
                    // The chosen item is stamped with the current time. Entries with the same
                    // keyword are removed, the oldest at index 0 is dropped once five are stored,
                    // and the new one is appended. For example, [A,B,C,D,E] plus F gives
                    // [B,C,D,E,F].
                    mapKeywordItemData.setTime(System.currentTimeMillis());
                    for(int i = 0; i < arrayList.size(); i++) {
                        if(arrayList.get(i).getKeyword().equals(mapKeywordItemData.getKeyword())) {
                            arrayList.remove(i);
                        }
                    }
                    if(arrayList.size() >= 5) {
                        arrayList.remove(0);
                    }
                    arrayList.add(mapKeywordItemData);
                    // The coordinates are stored as strings. If parsing throws, the catch block
                    // ends the handler, with no callback, no save and no navigation.
                    Double lat = Double.parseDouble(mapKeywordItemData.getLat());
                    Double lng = Double.parseDouble(mapKeywordItemData.getLng());
                    // The callback runs before the history is saved and the page is left.
                    mCallBack.OnKeyWordCallBack(lat, lng, mapKeywordItemData.getKeyword());
                    saveRecordData(arrayList);
                    gotoBack();
                } catch (Exception e) {
                    e.getStackTrace();
                }

            }

            @Override
            public void ItemDelivery(int position, String value) {

            }
        };

        // A new adapter and layout manager are attached for each suggestion reply, replacing the
        // earlier list.
        KeywordAdapter keywordAdapter = new KeywordAdapter(getBaseActivity(), mEditKeyword, arrayList, itemLstener);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getBaseActivity(),LinearLayoutManager.VERTICAL,false);
        mKeywordRecycler.setLayoutManager(layoutManager);
        mKeywordRecycler.setAdapter(keywordAdapter);
    }

    /**
     * With stored history, it parses and shows it. Otherwise it hides the section and saves an
     * empty list, so later getRecordArray calls parse "[]" into an empty list rather than getting
     * null from Gson.
     */
    private void getRecordData() {
        ArrayList<MapKeywordItemData> map_keyword = new ArrayList<>();
        if(dataManager.getData(SharedPreferencesKey.SEARCH_MAP_KEYWORD, true) != null) {
            ArrayList<MapKeywordItemData> arrayList = getRecordArray();
            setRecordData(arrayList);
        } else {
            mRecordLayout.setVisibility(View.GONE);
            line.setVisibility(View.GONE);
            saveRecordData(map_keyword);
        }
    }

    /**
     * Parses the stored JSON again on every call, so callers change their own list until they save
     * it.
     */
    private ArrayList<MapKeywordItemData> getRecordArray() {
        String json = (String) dataManager.getData(SharedPreferencesKey.SEARCH_MAP_KEYWORD, true);
        Type type = new TypeToken<ArrayList<MapKeywordItemData>>(){}.getType();
        ArrayList<MapKeywordItemData> addressArrayList = new Gson().fromJson(json, type);
        return addressArrayList;
    }

    /**
     * The same list object backs the adapter and both callbacks, so deletions change what the
     * adapter holds before it is saved.
     */
    private void setRecordData(ArrayList<MapKeywordItemData> mapKeywordItemData) {

        mRecordLayout.setVisibility(mapKeywordItemData.size() == 0 ? View.GONE : View.VISIBLE);
        line.setVisibility(mapKeywordItemData.size() == 0 ? View.GONE : View.VISIBLE);
        RecordCallBack callBack = new RecordCallBack() {
            @Override
            public void SearchRecordCallback(RecordData data) {
                MapKeywordItemData mapKeywordItemData1 = new MapKeywordItemData();
                // Keeps the last entry whose keyword equals the tapped title. Its index i is put
                // into the analytics event name through String.format.
                for(int i = 0; i < mapKeywordItemData.size(); i++) {
                    MapKeywordItemData items = mapKeywordItemData.get(i);
                    if(items.getKeyword().equals(data.getTitle())) {
                        sendFireBaseandGAEvent(String.format(getString(R.string.map_search_record), i), "click", false);
                        mapKeywordItemData1 = items;
                    }
                }

                Double lat = Double.parseDouble(mapKeywordItemData1.getLat());
                Double lng = Double.parseDouble(mapKeywordItemData1.getLng());
                mCallBack.OnKeyWordCallBack(lat, lng, mapKeywordItemData1.getKeyword());
                gotoBack();
            }

            @Override
            public void SearchRecordDeleteCallback(RecordData data) {
                MapKeywordItemData mapKeywordItemData1 = new MapKeywordItemData();
                for (MapKeywordItemData mapKeywordItemData2 : mapKeywordItemData) {
                    if (mapKeywordItemData2.getKeyword().equals(data.getTitle())) {
                        mapKeywordItemData1 = mapKeywordItemData2;
                    }
                }
                // Removes by object. If no keyword matched, the placeholder item is not in the
                // list, and nothing is removed.
                mapKeywordItemData.remove(mapKeywordItemData1);
                mRecordLayout.setVisibility(mapKeywordItemData.size() == 0 ? View.GONE : View.VISIBLE);
                line.setVisibility(mapKeywordItemData.size() == 0 ? View.GONE : View.VISIBLE);
                saveRecordData(mapKeywordItemData);
            }
        };

        adapter = new RecordAdapter(getBaseActivity(), callBack, mapKeywordItemData);
        // Reverse layout puts the last item at the top, and new records are appended at the end,
        // so the newest shows first.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getBaseActivity(),LinearLayoutManager.VERTICAL,true);
        mRecordRecycler.setLayoutManager(layoutManager);
        mRecordRecycler.setAdapter(adapter);
    }

    /**
     * Geocodes the typed text. The address list comes back straight from the call, so progress is
     * shown and dismissed around it. Only the first match is used, and with no match the page
     * closes without a callback.
     */
    private void keyWordSearch() {
        showCustomProgressView(true);
        List<Address> addressList = BaseUtils.getUtils(getBaseActivity()).addressToLatLon(mEditText.getText().toString());
        dismissProgressView();
        if(addressList != null && addressList.size() > 0) {
            Double lat = addressList.get(0).getLatitude();
            Double lng = addressList.get(0).getLongitude();
            ArrayList<MapKeywordItemData> arrayList = getRecordArray();
            MapKeywordItemData itemData = new MapKeywordItemData();
            // mEditKeyword equals the current text, because onTextChanged stores every non-empty
            // change and this path only runs on non-empty text.
            itemData.setKeyword(mEditKeyword);
            itemData.setLat(String.valueOf(lat));
            itemData.setLng(String.valueOf(lng));
            itemData.setTime(System.currentTimeMillis());
            for(int i = 0; i < arrayList.size(); i++) {
                if(arrayList.get(i).getKeyword().equals(itemData.getKeyword())) {
                    arrayList.remove(i);
                }
            }
            // Same rule as choosing a suggestion: drop entries with the same keyword, drop the
            // oldest at index 0 once five are stored, then append.
            if(arrayList.size() >= 5) {
                arrayList.remove(0);
            }
            arrayList.add(itemData);
            mCallBack.OnKeyWordCallBack(lat, lng, mEditKeyword);
            saveRecordData(arrayList);
            gotoBack();
        } else {
            gotoBack();
        }
    }

    /**
     * A null or empty array leaves the cache unset, so the chip's null check sends a new fetch on
     * the next tap.
     */
    private void setListData(BaseOptionType[] data, String key) {
        if(data == null || data.length == 0) {
            return;
        }
        try {
            ArrayList<BaseOptionType> optionType = new ArrayList<>(Arrays.asList(data));
            String json = new Gson().toJson(optionType);
            dataManager.setData(key, json, true);
        } catch (Exception e) {
            e.getStackTrace();
        }
    }

    /**
     * Overwrites the whole stored history with the given list.
     */
    private void saveRecordData(ArrayList<MapKeywordItemData> data) {
        String json = new Gson().toJson(data);
        dataManager.setData(SharedPreferencesKey.SEARCH_MAP_KEYWORD, json, true);
    }

    /**
     * Makes sure mSearchData is non-null before checkDataSelect reads it. Rebuilding the chips on
     * every resume shows what was picked in a picker page after returning from it.
     */
    @Override
    public void onResume() {
        super.onResume();
        getBaseActivity().noTitle();
        if(mSearchData == null) {
            mSearchData = new SearchData();
        }
        checkDataSelect();
        // The no-argument Handler posts to the looper of the calling thread, which is the main
        // thread here. It focuses the field and opens the keyboard 100 ms later.
        new Handler().postDelayed(runnableShow, 100);
    }

    private Runnable runnableShow = new Runnable() {
        @Override
        public void run() {
            mEditText.requestFocus();
            Utils.showKeyboard(getBaseActivity());
        }
    };

    /**
     * Hands the whole filter object back, with progress shown, then leaves the page.
     */
    private void mapSearchCallBack() {
        if(mSearchData == null) return;
        showCustomProgressView(true);
        mCallBack.OnFilterCallBack(mSearchData);
        gotoBack();
    }

    /**
     * True only when all five lists are empty. The lists are read with no null check.
     */
    private boolean isUnSelect() {
        return mSearchData.getAreaList().isEmpty() && mSearchData.getMrtList().isEmpty() &&
                mSearchData.getSchoolList().isEmpty() && mSearchData.getTrainList().isEmpty() &&
                mSearchData.getBusinList().isEmpty();
    }

    /**
     * Clears the lists in place on the shared SearchData, then rebuilds the chips so their text
     * updates.
     */
    private void setListClear() {
        mSearchData.getAreaList().clear();
        mSearchData.getMrtList().clear();
        mSearchData.getSchoolList().clear();
        mSearchData.getTrainList().clear();
        mSearchData.getBusinList().clear();
        checkDataSelect();
    }

    /**
     * With nothing selected, every view is clickable. Otherwise a view stays clickable only if its
     * own list is non-empty: with MRT chosen, an empty school list gives the unclick background
     * and no clicks.
     */
    private void setButtonClickStyle(View view, ArrayList<BaseOptionType> arrayList) {
        if(isUnSelect()) {
            view.setClickable(true);
            view.setBackground(getBaseActivity().getResources().getDrawable(R.drawable.background_map_filter_click));
        } else {
            if(arrayList == null || arrayList.isEmpty()) {
                view.setClickable(false);
                view.setBackground(getBaseActivity().getResources().getDrawable(R.drawable.background_map_filter_unclick));
            } else {
                view.setClickable(true);
                view.setBackground(getBaseActivity().getResources().getDrawable(R.drawable.background_map_filter_click));
            }
        }
    }

}
