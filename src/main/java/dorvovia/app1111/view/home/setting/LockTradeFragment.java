/*
 * Screen where the user blocks kinds of trades. It shows a fixed list of toggles from the server
 * and the user's own chosen trades, which are capped by a count the server gives. When the view is
 * created it loads the user's settings, and setupButton fills both lists from the reply. Every
 * toggle, picker choice or own-trade removal ends in getTradeCheck, which sends the checked toggle
 * numbers together with the own trade numbers held in removeTradeList. All server replies come
 * back through onResult, which routes them by request tag and reloads after an update when
 * needReroad is set.
 */
package dorvovia.app1111.view.home.setting;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorderel.api.ApiManager;
import com.lorderel.api.data.ApiAction;
import com.lorderel.api.data.JobData.SearchableDataNew;
import com.lorderel.api.data.JobPost.BaseOptionType;
import com.lorderel.function.connect.ResultHttpData;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;

import dorvovia.app1111.InterViewCallback.SearchCallback;
import dorvovia.app1111.InterViewCallback.SettingItemCallBack;
import dorvovia.app1111.R;
import dorvovia.app1111.Utils.SharedPreferencesKey;
import dorvovia.app1111.view.Search.SearchBaseFragment;
import dorvovia.app1111.view.home.setting.settingAdapter.SelfTradeLockAdapter;
import dorvovia.app1111.view.home.setting.settingAdapter.SettingListAdapter;

import java.util.ArrayList;
import java.util.Arrays;

public class LockTradeFragment extends SearchBaseFragment {

    private RecyclerView setViewList;
    private RecyclerView mSelfTradeList;
    private RelativeLayout mAddTradeData;
    /**
     * Status strings "true" or "false", kept index for index with mLockDataList because
     * setupButton fills both in the same loop.
     */
    private ArrayList<String> mStatusList;
    private ArrayList<SearchableDataNew.Data> mLockDataList;
    private TextView tradeCount;
    /**
     * Set only by a removal from the own trade list; the next update result shows the snackbar and
     * clears it.
     */
    private boolean needSnackBar;
    /**
     * Largest number of own trades allowed, taken from the server reply; shown in the header text
     * and handed to the trade picker.
     */
    private int totalCount;
    private int mLockSelfNo;
    /**
     * Own trades as picker options, given to the picker so it opens with the current choices
     * already selected.
     */
    private ArrayList<BaseOptionType> mSelectList = new ArrayList<>();
    /**
     * Own trade numbers as strings; arrayListToString joins them into the trade list sent with
     * every update.
     */
    private ArrayList<String> removeTradeList = new ArrayList<>();
    private ArrayList<SearchableDataNew.Custom.Trade> mSelfTrades = new ArrayList<>();
    /**
     * When true, a successful update triggers a fresh load; loadUserTradeData resets it to false.
     */
    private boolean needReroad;
    /**
     * Trade name used in the removal snackbar text.
     */
    private String mValuestr;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Nullable
    @Override
    public View onCreateView(final LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View v = inflater.inflate(R.layout.lock_trade_layout, container, false);
        setViewList = v.findViewById(R.id.trade_set_list);
        mSelfTradeList = v.findViewById(R.id.self_trade_set_list);
        mAddTradeData = v.findViewById(R.id.add_trade_data_layout);
        tradeCount = v.findViewById(R.id.trade_count);
        mAddTradeData.setOnClickListener(view -> addTradeData());
        ImageView backBtn = v.findViewById(R.id.back_press_icon);
        backBtn.setOnClickListener(view -> gotoBack());
        // The first load starts here, so both lists fill only after the search data reply reaches
        // onResult.
        loadUserTradeData();
        return v;
    }

    @Override
    public boolean onFragmentBackPressed() {
        return super.onFragmentBackPressed();
    }

    /**
     * Callback for the own trade list; the position it receives is compared with trade numbers,
     * not with list indexes.
     */
    private SettingItemCallBack selfTradeCallBack = new SettingItemCallBack() {
        @Override
        public void onItemClick() {
            addTradeData();
        }

        @Override
        public void onCheckClick(int position, boolean isCheck) {
            mLockSelfNo = 0;
            for (SearchableDataNew.Custom.Trade trade : mSelfTrades) {
                // Finds the removed trade's name for the snackbar; if no trade matches, mValuestr
                // keeps its earlier value.
                if (trade.getNo() == position)
                    mValuestr = trade.getName();
            }
            // The argument is a String, so this removes by value, not by index: passing 7 drops
            // the entry "7" wherever it sits.
            removeTradeList.remove(String.valueOf(position));
            needReroad = true;
            needSnackBar = true;
            mSelectList = new ArrayList<>();
            // The progress view stays up until onResult gets a reply that carries data.
            showCustomProgressView(true);
            getTradeCheck();
        }
    };

    // Opens the trade picker, loading the trade list first if it is not cached
    private void addTradeData() {
        // When the cached list is absent, the list is fetched instead; onResult stores it and
        // calls this method again, so the picker opens on that second pass.
        if(dataManager.getData(SharedPreferencesKey.TRADE_LIST,true) != null){
            sendFireBaseandGAEvent(getString(R.string.event_set_blockade_self),"click",false);
            // Type 3 tags the request, and searchCallback acts only on type 3; the current
            // selection and totalCount go along with it.
            searchTypeAndTrade(SharedPreferencesKey.TRADE_LIST, mSelectList, searchCallback, 3, totalCount);
        } else {
            ApiManager.getInstance().getTradeList(ApiAction.API_JOB_ACTION_GET_TRADE_LIST, this);
        }
    }

    /**
     * Receives the picker's final selection, which replaces the whole own trade list rather than
     * adding to it.
     */
    private SearchCallback searchCallback = new SearchCallback() {
        @Override
        public void searchPosition(int type, ArrayList<BaseOptionType> typeOption) {
            String strValue = getWorkText(typeOption);
            if (strValue.isEmpty())
                strValue = getBaseActivity().getString(R.string.job_no_matter);
            if (type == 3) {
                // Clearing first makes the sent list equal the picker's selection: picking 12 and
                // 40 sends "12,40".
                removeTradeList.clear();
                if (typeOption.size() != 0) {
                    for (int i = 0; i < typeOption.size(); i++) {
                        mLockSelfNo = typeOption.get(i).getNo();
                        removeTradeList.add(String.valueOf(mLockSelfNo));
                    }
                } else {
                    // With nothing picked the list stays empty, so arrayListToString sends "0".
                    mLockSelfNo = 0;
                    mSelectList = new ArrayList<>();
                }
                needReroad = true;
                // needSnackBar is not set on this path, so a successful update logs the success
                // event instead of showing the snackbar.
                getTradeCheck();
            }
        }
    };

    // Joins the selected trade numbers with commas, "0" when none
    private String arrayListToString() {
        // Builds the string step by step: ["12","40"] gives "12", then "12,", then "12,40".
        String itemID = "";
        for (int i = 0; i < removeTradeList.size(); i++) {
            if (i >= 1)
                itemID += ",";
            itemID += removeTradeList.get(i);
        }
        // An empty list is sent as "0" rather than as an empty value.
        if (itemID.isEmpty())
            itemID = "0";
        return itemID;
    }

    // Collects the numbers of the checked lock items and sends them
    private void getTradeCheck() {
        // The size check keeps index i valid in both lists; if the sizes differ, no update is
        // sent.
        if (mStatusList.size() == mLockDataList.size()) {
            String checkID = "";
            for (int i = 0; i < mStatusList.size(); i++) {
                if (mStatusList.get(i).equals("true"))
                    checkID += mLockDataList.get(i).getNo() + ",";
            }
            updateLockData(checkID);
        }
    }

    /**
     * Callback for the fixed toggle list; position is the row index into mStatusList and
     * mLockDataList.
     */
    private SettingItemCallBack settingItemCallBack = new SettingItemCallBack() {
        @Override
        public void onItemClick() {

        }

        @Override
        public void onCheckClick(int position, boolean isCheck) {
            // Ignores clicks until the first load has filled the status list.
            if (mStatusList == null || mStatusList.size() == 0)
                return;
            try {
                String value = String.valueOf(isCheck);
                // Storing the new state before getTradeCheck makes the sent list include this
                // click.
                mStatusList.set(position, value);
                if (isCheck) {
                    // Analytics events fire only when a row is turned on, with one event name for
                    // each of rows 0 to 4; other rows and turning a row off send none.
                    switch (position) {
                        case 0: {
                            sendFireBaseandGAEvent(getString(R.string.event_set_blockade_sold),"click",false);
                        }
                        break;
                        case 1: {
                            sendFireBaseandGAEvent(getString(R.string.event_set_blockade_insurance),"click",false);

                        }
                        break;
                        case 2: {
                            sendFireBaseandGAEvent(getString(R.string.event_set_blockade_funeral),"click",false);
                        }
                        break;
                        case 3: {
                            sendFireBaseandGAEvent(getString(R.string.event_set_blockade_person),"click",false);
                        }
                        break;
                        case 4: {
                            sendFireBaseandGAEvent(getString(R.string.event_set_blockade_house),"click",false);
                        }
                        break;
                        default:
                            break;
                    }
                }
                getTradeCheck();
            } catch (Exception e) {
                e.getStackTrace();
            }
        }
    };

    private void loadUserTradeData() {
        // Without a signed-in user no request is made and the lists stay empty.
        if (getUserData() == null)
            return;
        String userID = getUserData().getUserID();
        // Cleared so that a later update reloads only if its caller sets the flag again.
        needReroad = false;
        showCustomProgressView(true);
        ApiManager.getInstance().getSearchableNew(ApiAction.API_JOB_ACTION_SEARCH_ABLE, userID, this);
    }

    private void updateLockData(String checkList) {
        if (getUserData() == null)
            return;
        String userID = getUserData().getUserID();
        // checkList carries the toggle numbers and tradeNos the own trade numbers, for example
        // "3,7," and "12,40".
        String tradeNos = arrayListToString();
        ApiManager.getInstance().updateSearchable(ApiAction.API_JOB_ACTION_UPDATE_SEARCH_ABLE, userID, checkList, tradeNos, this);
    }

    @Override
    public void onResult(ResultHttpData resultHttpData) {
        super.onResult(resultHttpData);
        // A reply without data returns before the progress view is dismissed.
        if (resultHttpData.getRtnData() == null)
            return;
        dismissProgressView();
        // For other codes, dismissing the progress view is the only effect.
        if (resultHttpData.getRtnCode() == 200) {
            switch (resultHttpData.getTag()) {
                case ApiAction.API_JOB_ACTION_SEARCH_ABLE:
                    setupButton((SearchableDataNew) resultHttpData.getRtnData());
                    break;
                case ApiAction.API_JOB_ACTION_UPDATE_SEARCH_ABLE:
                    // Reloading rebuilds both lists from the server, including whether the add
                    // button shows.
                    if(needReroad){
                        loadUserTradeData();
                    }
                    // Only removing an own trade sets needSnackBar. The message shows mValuestr,
                    // the name of the removed trade.
                    if (needSnackBar) {
                        //Snackbar
                        Snackbar snackbar = Snackbar.make(getBaseActivity().findViewById(android.R.id.content), getBaseActivity().getString(R.string.del_self_trade) + "\u300c" + mValuestr + "\u300d", Snackbar.LENGTH_LONG);
                        snackbar.getView().setPadding(0, 50, 0, 50);
                        snackbar.show();
                        // Reset so that a later update from the picker or the toggles logs the
                        // success event instead.
                        needSnackBar = false;
                    } else {
                        sendFireBaseandGAEvent(getString(R.string.event_set_blockade_success),"click",false);
                    }
                    break;
                case ApiAction.API_JOB_ACTION_GET_TRADE_LIST:
                    BaseOptionType[] tradeList = (BaseOptionType[]) resultHttpData.getRtnData();
                    Gson gson = new Gson();
                    try {
                        // The array is stored under TRADE_LIST as a JSON list string, which is the
                        // entry addTradeData checks for.
                        String tradeOptions = gson.toJson(new ArrayList<>(Arrays.asList(tradeList)));
                        dataManager.setData(SharedPreferencesKey.TRADE_LIST, tradeOptions, true);
                        // Calling back now finds the cached list and opens the picker.
                        addTradeData();
                    } catch (Exception e) {
                        e.getStackTrace();
                    }
                    break;
                default:
                    break;
            }
        }
    }

    // Turns the user's own blocked trades into selected options
    private void setDatatoOption(ArrayList<SearchableDataNew.Custom.Trade> tradeList) {
        // A null or empty list returns early, leaving mSelfTrades and mSelectList as an earlier
        // load set them.
        if (tradeList == null || tradeList.size() == 0)
            return;
        mSelfTrades = tradeList;
        mSelectList = new ArrayList<>();
        try {
            for (SearchableDataNew.Custom.Trade data : tradeList) {
                mLockSelfNo = data.getNo();
                // removeTradeList is not cleared on reload, so the contains check keeps each
                // number only once.
                if (!removeTradeList.contains(String.valueOf(data.getNo())))
                 removeTradeList.add(String.valueOf(data.getNo()));
                // After the loop, mLockSelfNo and mValuestr hold the last trade's values.
                mValuestr = data.getName();
                BaseOptionType addBaseOption = new BaseOptionType(data.getNo(), data.getName());
                mSelectList.add(addBaseOption);
            }
        } catch (Exception e) {
            e.getStackTrace();
        }
    }

    private void setupButton(SearchableDataNew sdn) {
        if (sdn == null)
            return;
        // The count fills the header template and later decides whether the add button shows.
        totalCount = sdn.getCustom().getCount();
        tradeCount.setText(String.format(getBaseActivity().getString(R.string.set_lock_trade_one), totalCount));
        ArrayList<String> titleList = new ArrayList<>();
        mStatusList = new ArrayList<>();
        mLockDataList = new ArrayList<>();
        mLockDataList.addAll(sdn.getDataList());
        for (SearchableDataNew.Data itemData : sdn.getDataList()) {
            titleList.add(itemData.getTitle());
            mStatusList.add(itemData.getStatus());
        }
        // The adapter is handed mStatusList itself, and settingItemCallBack updates that list by
        // row index.
        SettingListAdapter mSettingListAdapter = new SettingListAdapter(getBaseActivity(), titleList, mStatusList, settingItemCallBack);
        setViewList.setLayoutManager(new LinearLayoutManager(getBaseActivity()));
        setViewList.setItemAnimator(new DefaultItemAnimator());
        setViewList.setAdapter(mSettingListAdapter);
        // Hide the add button once the user's own trades reach the limit
        if (sdn.getCustom().getTradeList() != null) {
            setDatatoOption(sdn.getCustom().getTradeList());
            // For example, a count of 3 with 3 own trades hides the button; INVISIBLE keeps its
            // space in the layout.
            if (sdn.getCustom().getTradeList().size() >= sdn.getCustom().getCount()) {
                mAddTradeData.setVisibility(View.INVISIBLE);
            } else {
                mAddTradeData.setVisibility(View.VISIBLE);
            }
            mSelfTradeList.setVisibility(View.VISIBLE);
                ArrayList<SearchableDataNew.Custom.Trade> selfTrades = new ArrayList<>();
                // The own trade adapter gets its own list holding the same trades.
                selfTrades.addAll(sdn.getCustom().getTradeList());
                SelfTradeLockAdapter selfTradeAdapter = new SelfTradeLockAdapter(getBaseActivity(), selfTrades, selfTradeCallBack);
                mSelfTradeList.setLayoutManager(new LinearLayoutManager(getBaseActivity()));
                mSelfTradeList.setItemAnimator(new DefaultItemAnimator());
                mSelfTradeList.setAdapter(selfTradeAdapter);
        } else {
            // With no own trade list in the reply, the list is hidden and the add button is shown.
            mSelfTradeList.setVisibility(View.GONE);
            mAddTradeData.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onResume() {
        // Assigned before super.onResume(), so any use of it in the base class's resume sees this
        // screen's event name.
        mFireBaseEvent = getBaseActivity().getString(R.string.event_set_blockade_industry);
        super.onResume();
        getBaseActivity().noTitle();
    }
}
