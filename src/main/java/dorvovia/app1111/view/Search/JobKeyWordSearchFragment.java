/*
 * Runs a keyword search screen with a text bar that asks the server for suggestions as the user
 * types, plus chip rows for saved search history and server-provided hot keywords. A caller sets
 * the starting text, listener and from code through the static setData before the view is built,
 * and onCreateView uses them to pick the history key, show or hide hot keys, build the chips and
 * restore the text. Each text change sends a keyword or company request; onResult turns the reply
 * into KeywordData and getkeywordResult fills the suggestion list. Picking or submitting a keyword
 * saves it at the front of a JSON history list of at most ten entries and passes it to the
 * KeyWordListener. A hot key instead opens JobSearchListFragment with a SearchData built from that
 * key's params.
 */
package dorvovia.app1111.view.Search;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorderel.CustomLib.framework.DataManager;
import com.lorderel.api.ApiManager;
import com.lorderel.api.data.ApiAction;
import com.lorderel.api.data.JobData.CompanyData;
import com.lorderel.api.data.JobData.KeywordData;
import com.lorderel.api.data.JobData.SearchData;
import com.lorderel.api.data.JobData.TopKeywordData;
import com.lorderel.function.connect.ResultHttpData;
import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import dorvovia.app1111.InterViewCallback.HotKeyListener;
import dorvovia.app1111.InterViewCallback.ItemLstener;
import dorvovia.app1111.InterViewCallback.KeyWordListener;
import dorvovia.app1111.InterViewCallback.SearchRecordCallback;
import dorvovia.app1111.JobBaseFragment;
import dorvovia.app1111.MainActivity;
import dorvovia.app1111.R;
import dorvovia.app1111.Utils.DataManagerKey;
import dorvovia.app1111.Utils.SharedPreferencesKey;
import dorvovia.app1111.Utils.Utils;
import dorvovia.app1111.view.Search.Data.HotKeyWordDataSet;
import dorvovia.app1111.view.Search.SearchAdapter.KeywordAdapter;
import dorvovia.app1111.view.Search.SearchList.JobSearchListFragment;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Receives suggestion taps through ItemLstener and history chip taps and deletions through
 * SearchRecordCallback; server replies come back through onResult.
 */
public class JobKeyWordSearchFragment extends JobBaseFragment implements ItemLstener, SearchRecordCallback {

    /**
     * Key under which this screen's history JSON is stored, chosen from the from code; it stays
     * empty for codes the switch in onCreateView does not list.
     */
    private String keyWorkType = "";

    private ImageView back;

    public DataManager dataManager;

    private TopKeywordData[] topKeywordData;

    private RelativeLayout keywordRecordLayout;

    private static EditText keywordSearchBar;

    private RecyclerView keywordResultList;

    private RelativeLayout guessKeywordResultList;

    private ImageView removeKeyword;

    /**
     * Current text of the search bar, updated by the TextWatcher on every change and read by the
     * editor action and by saveKeyWordRecode.
     */
    private String keyWork = "";

    /**
     * Suggestion list after the leading non-suggestion items are removed; ItemListener ids index
     * into this list.
     */
    ArrayList<KeywordData> keywordDataList;

    private boolean showHotKey = false;

    private ArrayList<KeywordData> keywordDataArrayList = new ArrayList<>();

    /**
     * The static fields below are written by setData and shared by all instances, so each new
     * screen inherits the last values set until setData is called again.
     */
    private static String edittext;

    /**
     * Defaults to the job tab and is replaced in onCreateView when a tab position has been stored
     * in DataManager; the company tab switches requests to company search.
     */
    private int tabposition = DataManagerKey.TAB_JOB ;

    private static KeyWordListener keyWordListener;

    private static int from;

    private View view;

    private RelativeLayout searchBarLayout;

    private View searchBarLine;

    private ScrollView scrollView;

    private LayoutInflater inflater;

    /**
     * When true, gaining focus gives the bar its highlighted style; when false, any focus change
     * hides the keyboard and applies the plain style.
     */
    private boolean mShouldHideOnKeyboardClose = true;

    public void setShouldHideOnKeyboardClose(boolean mShouldHideOnKeyboardClose) {
        this.mShouldHideOnKeyboardClose = mShouldHideOnKeyboardClose;
    }

    @Override
    public boolean getAllowEnterTransitionOverlap() {
        return super.getAllowEnterTransitionOverlap();
    }

    public boolean getShouldHideOnKeyboardClose() {
        return mShouldHideOnKeyboardClose;
    }


    /**
     * Clears whichever bar is currently registered statically; with the TextWatcher attached, this
     * runs the empty-text branch, so the listener receives an empty keyword and the suggestion
     * views hide.
     */
    static void changetablayout() {
        if (keywordSearchBar != null) {
            keywordSearchBar.setText("");
        }
    }

    private View.OnFocusChangeListener onFocusChangeListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View view, boolean hasFocus) {
            // Both fields used here are assigned only at the end of onCreateView, and this
            // listener is attached in onResume, so it always finds them set.
            if (getShouldHideOnKeyboardClose() && hasFocus) {
                searchBarLayout.setBackground(getBaseActivity().getResources().getDrawable(R.drawable.search_hotkey_edit_color));
                searchBarLine.setBackgroundColor(getBaseActivity().getResources().getColor(R.color.blue_green));
                setShouldHideOnKeyboardClose(hasFocus);
            } else {
                Utils.hideKeyboard(getBaseActivity());
                searchBarLayout.setBackground(null);
                searchBarLine.setBackgroundColor(getBaseActivity().getResources().getColor(R.color.line_gray));
            }
        }
    };

    private Runnable runnableShow = new Runnable() {
        @Override
        public void run() {
            // The bar can be cleared by onDestroyView before this delayed task runs, so a missing
            // bar skips the focus and keyboard call.
            if (keywordSearchBar == null) return;
            keywordSearchBar.requestFocus();
            Utils.showKeyboard(getBaseActivity());
        }
    };

    private Runnable runnableHide = new Runnable() {
        @Override
        public void run() {
            Utils.hideKeyboard(getBaseActivity());
        }
    };


    private HotKeyListener hotKeyListener = new HotKeyListener() {
        @Override
        public void HotKeyListener(int position) {
            clickHotKey(position);
        }
    };

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        this.inflater = inflater;
        // Hot keywords are stored in DataManager elsewhere; a missing value becomes an empty array
        // so the chip loop and clickHotKey can index it without a null check.
        topKeywordData = (TopKeywordData[])DataManager.getInstance(getBaseActivity()).getData(DataManagerKey.HOT_KEYWORD);
        if(topKeywordData == null) topKeywordData = new TopKeywordData[0];

        // Maps the from code to a history key and hot-key visibility: 50 and 54 share the main
        // history key and show hot keys, 51, 52, 53 and 55 each have their own key with hot keys
        // hidden, and any other value leaves both fields unchanged.
        switch (from) {
            case 55:
                keyWorkType = SharedPreferencesKey.KEYWORD_RECORD_MAP;
                showHotKey = false;
                break;
            case 51:
                keyWorkType = SharedPreferencesKey.KEYWORD_RECORD_JOB;
                showHotKey = false;
                break;
            case 52:
                keyWorkType = SharedPreferencesKey.KEYWORD_RECORD_WORK;
                showHotKey = false;
                break;
            case 53:
                keyWorkType = SharedPreferencesKey.KEYWORD_RECORD_COMPANY;
                showHotKey = false;
                break;
            case 50:
                keyWorkType = SharedPreferencesKey.KEYWORD_RECORD_MAIN;
                showHotKey = true;
                break;
            case 54:
                keyWorkType = SharedPreferencesKey.KEYWORD_RECORD_MAIN;
                showHotKey = true;
                break;
            default:
                break;
        }
        view = inflater.inflate(R.layout.job_search_keyword, container, false);
        keywordSearchBar = view.findViewById(R.id.keyword_search_bar_edit);
        ChipGroup hotkeyLayout = view.findViewById(R.id.hot_key_keyword_chip);

        if (topKeywordData != null) {
            for(int i = 0; i<topKeywordData.length;i++) {
                Chip insertPoint = (Chip) inflater.inflate(R.layout.hot_keyword_chip_layout, hotkeyLayout, false);
                insertPoint.setText(topKeywordData[i].getMsg());
                hotkeyLayout.addView(insertPoint);
                // Each listener captures its own index, so a tap on the third chip calls
                // clickHotKey(2) and reads topKeywordData[2].
                final int finalI = i;
                insertPoint.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        clickHotKey(finalI);
                    }
                });
            }
        }

        keywordResultList = view.findViewById(R.id.cardView_keyword_searching_list);
        guessKeywordResultList = view.findViewById(R.id.keyword_searching);
        removeKeyword = view.findViewById(R.id.remove_keyword);
        back = view.findViewById(R.id.ic_back);
        LinearLayout removeAllKeyword = view.findViewById(R.id.clear_keyword_layout);
        RelativeLayout hotkeyTitle = view.findViewById(R.id.hot_list_layout);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this.getContext(),1);
        gridLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
        keywordRecordLayout = view.findViewById(R.id.keyword_layout);

        keywordResultList.setLayoutManager(new LinearLayoutManager(getBaseActivity()));
        keywordResultList.setItemAnimator(new DefaultItemAnimator());

        hotkeyTitle.setVisibility(showHotKey ? View.VISIBLE : View.GONE);
        // Reads the persisted history JSON; a parse failure is only logged and leaves dataList as
        // the empty list created before it.
        String keywordRecord = (String) DataManager.getInstance(getBaseActivity()).getData(keyWorkType, true);
        ArrayList<String> dataList = new ArrayList<String>();
        if (keywordRecord != null)
            try {
                Type listType = new TypeToken<List<String>>(){}.getType();
                Gson gson = new Gson();
                dataList = gson.fromJson(keywordRecord, listType);
            }catch (Exception e){
                e.printStackTrace();
            }
        // A null from Gson and an empty list are both treated as no history, so the history
        // section is hidden.
        if (dataList != null && dataList.size() > 0) {
            keywordRecordLayout.setVisibility(View.VISIBLE);
            ChipGroup recordLayout = view.findViewById(R.id.record_chip);
            for(int i = 0; i<dataList.size();i++) {
                Chip insertPoint = (Chip) inflater.inflate(R.layout.key_chip_layout, hotkeyLayout, false);
                insertPoint.setChipBackgroundColorResource(R.color.chip_gray);
                insertPoint.setText(dataList.get(i));
                recordLayout.addView(insertPoint);
                // The index matches the stored order, which is also what clickKeyChip reads back
                // when the chip is tapped.
                final int finalI = i;
                insertPoint.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        clickKeyChip(finalI);
                    }
                });

            }
        } else {
            keywordRecordLayout.setVisibility(View.GONE);
        }
        // The text is restored before the TextWatcher is attached, so it fires no request; the
        // code below sends the first request for restored text explicitly.
        keywordSearchBar.setText(edittext);

        if (DataManager.getInstance(getBaseActivity()).getData(DataManagerKey.SEARCH_TABPOSITION) !=  null) {
            tabposition = (int) DataManager.getInstance(getBaseActivity()).getData(DataManagerKey.SEARCH_TABPOSITION);
        }

        if (keywordSearchBar.getText() != null && !keywordSearchBar.getText().toString().isEmpty()) {
            // Moves the cursor to the end of the restored text before the suggestion request is
            // sent.
            keywordSearchBar.setSelection(keywordSearchBar.getText().length());
            removeKeyword.setVisibility(View.VISIBLE);
            // Outside the company tab the text goes to the keyword suggestion API; on the company
            // tab a company search is sent instead, with field sort 1 and the typed text as the
            // keyword.
            if (tabposition != DataManagerKey.TAB_COMPANY) {
                ApiManager.getInstance().getKeywordsList(ApiAction.API_JOB_ACTION_GET_KEYWORD_LIST, keywordSearchBar.getText().toString(), this);
            }else {
                SearchData searchData = new SearchData();
                searchData.setHistoryType(SearchData.Group.COMPANY);
                searchData.setFieldSort(1);
                searchData.setKeyword(keywordSearchBar.getText().toString());
                ApiManager.getInstance().getCompanyDataList(ApiAction.API_JOB_ACTION_SEARCH_COMPANY, searchData,1, this);
            }
        } else {
            removeKeyword.setVisibility(View.GONE);
            keywordResultList.setVisibility(View.GONE);
            guessKeywordResultList.setVisibility(View.GONE);
        }

        // Handles any IME action: every from code except 50 leaves the page first, then the
        // current text is saved to history and sent to the listener through saveKeyWordRecode;
        // returning true consumes the action.
        keywordSearchBar.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (from != 50) gotoBack();
                saveKeyWordRecode(keyWorkType, keyWork);
                return true;
            }
        });
        removeKeyword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // From 50 logs the home clear event, from 54 logs nothing, and every other code
                // logs the general clear event.
                if(from==50){
                    sendFireBaseandGAEvent(getString(R.string.event_search_keyword_clear_home), "click",false);
                }  else if(from!=54) {
                    sendFireBaseandGAEvent(getString(R.string.event_search_keyword_clear), "click",false);
                }
                keywordSearchBar.setText("");
                removeKeyword.setVisibility(View.GONE);
                keywordResultList.setVisibility(View.GONE);
                guessKeywordResultList.setVisibility(View.GONE);
            }
        });
        removeAllKeyword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stores an empty JSON array under the key, so later reads find no history and the
                // section stays hidden on the next screen.
                removeAllRecord(keyWorkType);
                keywordRecordLayout.setVisibility(View.GONE);
            }
        });
        keywordSearchBar.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                keyWork = s.toString();
                // Text of only whitespace matches neither branch, so it sends no request and
                // leaves the visibility of the remove button and suggestions unchanged.
                if (!keyWork.trim().equals("")) {
                    removeKeyword.setVisibility(View.VISIBLE);
                    if (tabposition != DataManagerKey.TAB_COMPANY) {
                        // A request is sent for every change, so typing five characters sends five
                        // requests; each reply replaces the adapter in getkeywordResult.
                        ApiManager.getInstance().getKeywordsList(ApiAction.API_JOB_ACTION_GET_KEYWORD_LIST, keyWork, JobKeyWordSearchFragment.this);
                    }else {
                        SearchData searchData = new SearchData();
                        searchData.setHistoryType(SearchData.Group.COMPANY);
                        searchData.setFieldSort(1);
                        searchData.setKeyword(keyWork);
                        ApiManager.getInstance().getCompanyDataList(ApiAction.API_JOB_ACTION_SEARCH_COMPANY, searchData,1, JobKeyWordSearchFragment.this);
                    }
                }
                // Emptying the bar sends an empty string to the listener and hides the clear
                // button and both suggestion views.
                if (keyWork.isEmpty()){
                    keyBack(keyWork);
                    removeKeyword.setVisibility(View.GONE);
                    keywordResultList.setVisibility(View.GONE);
                    guessKeywordResultList.setVisibility(View.GONE);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        dataManager = DataManager.getInstance(getBaseActivity());
        getBaseActivity().getGuideLayout().setVisibility(View.GONE);
        // Opens the keyboard 100 ms after the view is built, using runnableShow.
        showKeyBoard();
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gotoBack();
            }
        });
        searchBarLayout = view.findViewById(R.id.hot_key_layout);
        searchBarLine = view.findViewById(R.id.edit_bottom_line);
        scrollView = view.findViewById(R.id.scroll_view);
        return view;
    }

    private void clickKeyChip(int position) {
        // Re-reads the stored history rather than using the chips' list, so position indexes the
        // current persisted order; an out-of-range position does nothing.
        ArrayList<String> dataList = new ArrayList<String>();
        String keywordRecord = (String) DataManager.getInstance(getBaseActivity()).getData(keyWorkType, true);
        if (keywordRecord != null) {
            Type listType = new TypeToken<List<String>>() {}.getType();
            Gson gson = new Gson();
            dataList = gson.fromJson(keywordRecord, listType);
        }
        if (dataList.size() > position) {
            keywordSearchBar.setText(dataList.get(position));
            // Every from code except 50 logs the tapped index and leaves the page; under 50 the
            // screen stays open and only the text and listener are updated.
            if (from != 50) {
                sendFireBaseandGAEvent(String.format(getString(R.string.event_search_keyword_index_home), position), "click",true);
                gotoBack();
            }
            keyBack(dataList.get(position));
        }

    }

    private void clickHotKey(int position) {
        // Only from 50 marks the search as started from home; 54 logs nothing and every other code
        // logs two events, one of them with the index.
        boolean hotKeyFromHome = false;
        switch (from) {
            case 50:
                hotKeyFromHome = true;
                sendFireBaseandGAEvent(String.format(getString(R.string.event_search_keyword_home), topKeywordData[position].getMsg()), "click",true);
                break;
            case 54:
                break;
            default:
                sendFireBaseandGAEvent(getString(R.string.event_search_keyword), "click", false);
                sendFireBaseandGAEvent(String.format(getString(R.string.event_search_keyword_index), position), "click", false);
                break;
        }

        SearchData data = new SearchData();
        // Each param of the chosen hot key is applied to the new SearchData by name and value
        // through HotKeyWordDataSet, with the company group passed along, before the results page
        // opens.
        for (int j = 0; j < topKeywordData[position].getParams().size(); j++) {
            TopKeywordData.Param param = topKeywordData[position].getParams().get(j);
            HotKeyWordDataSet.setValue(getContext(),
                    data,
                    SearchData.Group.COMPANY,
                    param.getName(),
                    param.getValue());
        }
        data.setFieldSort(1);
        JobSearchListFragment fragment = new JobSearchListFragment();
        fragment.setData(data, hotKeyFromHome);
        gotoNextPage(fragment);
    }

    @Override
    public boolean onFragmentBackPressed() {
        // Performs the page's own back navigation, including restoring the bottom menu and hiding
        // the keyboard, before returning false.
        gotoBack();
        return false;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onResume() {
        // Assigned before calling super.onResume() so the event name is already set during that
        // call.
        mFireBaseEvent = getBaseActivity().getString(R.string.event_search_keyword_page);
        super.onResume();
        getBaseActivity().noTitle();
        ((MainActivity) getBaseActivity()).showBottomMenu(false);
        // The focus style listener is attached here instead of in onCreateView because it uses
        // views that onCreateView assigns at its end.
        keywordSearchBar.setFocusable(true);
        keywordSearchBar.setOnFocusChangeListener(onFocusChangeListener);

        // Returning false leaves the touch to the ScrollView, so it still scrolls.
        // Clearing focus sends the bar through the else branch of onFocusChangeListener.
        scrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                keywordSearchBar.clearFocus();
                InputMethodManager inputMethodManager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                inputMethodManager.hideSoftInputFromWindow(JobKeyWordSearchFragment.this.view.getWindowToken(), 0);
                return false;
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The static bar is cleared only if it still belongs to this view, so a newer instance
        // that has already replaced it keeps its reference.
        if (view != null && keywordSearchBar == view.findViewById(R.id.keyword_search_bar_edit)) {
            keywordSearchBar = null;
        }
    }

    /**
     * Trims from the end until fewer than ten remain: 12 stored entries drop to 11, then 10, then
     * 9, leaving room for the new keyword at the front so the saved list holds at most ten.
     */
    private void checkResultSize(List<String> ary ){
        if(ary!=null) {
            if (ary.size() >= 10) {
                ary.remove(ary.size() - 1);
                if (ary.size() >= 10) checkResultSize(ary);
            }
        }
    }

    private void saveKeyWordRecode(String type, String keyWord) {
        // Returns without saving or notifying while the search bar text in keyWork is blank.
        if (keyWork.trim().equals("")) return;
        // The listener is notified before the history is updated, so it receives the keyword even
        // if reading or writing the history fails below.
        keyBack(keyWord);
        String keywordRecord = (String) DataManager.getInstance(getBaseActivity()).getData(type, true);
        ArrayList<String> dataList = new ArrayList<String>();
        try {
            if (keywordRecord != null) {
                Type listType = new TypeToken<List<String>>(){}.getType();
                Gson gson = new Gson();
                dataList = gson.fromJson(keywordRecord, listType);
                // Removes every copy of the keyword; stepping i back after each removal checks the
                // item that moved into the freed slot, so repeated copies are not skipped.
                for (int i = 0; i < dataList.size(); i++) {
                    if (dataList.get(i).equals(keyWord)) {
                        dataList.remove(i);
                        i--;
                    }
                }
                checkResultSize(dataList);
            }
            // The keyword is always placed at index 0, so the newest search comes first and a
            // repeated search moves to the front instead of appearing twice.
            dataList.add(0, keyWord);
            Gson gson = new Gson();
            String jsonStringData = gson.toJson(dataList);
            DataManager.getInstance(getBaseActivity()).setData(type, jsonStringData, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void removeAllRecord(String type) {
        ArrayList<String> dataList = new ArrayList<String>();
        Gson gson = new Gson();
        String jsonStringData = gson.toJson(dataList);
        DataManager.getInstance(getBaseActivity()).setData(type, jsonStringData, true);
    }

    /**
     * Position must be a valid index into the stored list, otherwise ArrayList.remove throws; the
     * shortened list is written back under the same key.
     */
    private void removeRecord(String type, int position) {
        ArrayList<String> dataList = setRecordList(type);
        dataList.remove(position);
        Gson gson = new Gson();
        String jsonStringData = gson.toJson(dataList);
        DataManager.getInstance(getBaseActivity()).setData(type, jsonStringData, true);
    }

    /**
     * Returns the parsed history for the key, or a new empty list when nothing is stored.
     */
    private ArrayList<String> setRecordList(String type) {
        ArrayList<String> dataList = new ArrayList<String>();
        String keywordRecord = (String) DataManager.getInstance(getBaseActivity()).getData(type, true);
        if (keywordRecord != null) {
            Type listType = new TypeToken<List<String>>() {}.getType();
            Gson gson = new Gson();
            dataList = gson.fromJson(keywordRecord, listType);
        }
        return dataList;
    }

    private void keyBack(String mKeyword) {
        // Does nothing when no listener was set through setData or the keyword is null; an empty
        // string is still delivered.
        if (keyWordListener != null && mKeyword != null) keyWordListener.KeyWordListener(mKeyword);
    }

    private void hideKeyBoard() {
        // Hides the keyboard 200 ms later, after the back navigation in gotoBack has started.
        Handler handler = new Handler();
        handler.postDelayed(runnableHide, 200);
    }

    private void showKeyBoard() {
        Handler handler = new Handler();
        handler.postDelayed(runnableShow, 100);
    }

    @Override
    public void gotoBack(){
        // Pops the back stack, shows the bottom menu again and then schedules the keyboard to
        // hide.
        getBaseActivity().goBackStack(false);
        ((MainActivity) getBaseActivity()).showBottomMenu(true);
        hideKeyBoard();
    }

    /*
    公司搜尋打 api 20002
     */
    @Override
    public void onResult(ResultHttpData data) {
        super.onResult(data);

        // A code of -2 is ignored for both actions, and -5 is also ignored for company search;
        // every other code except 200 shows the failure dialog.
        switch (data.getAction()) {
            case ApiAction.API_JOB_ACTION_GET_KEYWORD_LIST:
                if (data.getRtnCode() == 200) {
                    KeywordData[] keywordData = (KeywordData[]) data.getRtnData();
                    // Copied into a resizable ArrayList because getkeywordResult removes the first
                    // three items, which are not suggestions; the fixed-size list from Arrays.asList
                    // would throw UnsupportedOperationException on remove.
                    ArrayList<KeywordData> keywordDataArrayList = new ArrayList<>(Arrays.asList(keywordData));
                    // Keyword replies drop their first three items before display.
                    getkeywordResult(keywordDataArrayList, 3);
                } else if (data.getRtnCode() == -2) {

                } else {
                    showResultFailDialog(data.getRtnCode());
                }
                break;
            case ApiAction.API_JOB_ACTION_SEARCH_COMPANY:
                if (data.getRtnCode() == 200) {
                    if(data.getRtnData()!=null) {
                        CompanyData[] companyData = (CompanyData[]) data.getRtnData();
                        ArrayList<KeywordData> keywordDataArrayList = new ArrayList<>();
                        // Company names are wrapped in KeywordData so both reply types share
                        // getkeywordResult and KeywordAdapter; they are shown with nothing
                        // skipped.
                        for (CompanyData companey_data : companyData) {
                            KeywordData k_data = new KeywordData();
                            k_data.setKeyword(companey_data.getCompanyName());
                            keywordDataArrayList.add(k_data);
                        }
                        getkeywordResult(keywordDataArrayList, 0);
                    }
                } else if (data.getRtnCode() == -5 || data.getRtnCode() == -2) {

                } else {
                    showResultFailDialog(data.getRtnCode());
                }
                break;
        }
    }

    @Override
    public void ItemListener(int id) {
        if (from != 50) gotoBack();
        saveKeyWordRecode(keyWorkType, keywordDataList.get(id).getKeyword());

    }

    @Override
    public void ItemDelivery(int id, String str) {

    }

    /**
     * Both fields end up pointing at the passed list. With more than skip results, its first skip
     * items are removed in place: 8 keyword results with skip 3 leave 5 in the adapter, and
     * ItemListener ids index this trimmed list.
     */
    private void getkeywordResult(ArrayList<KeywordData> dataList, int skip) {
        keywordDataArrayList = dataList;
        keywordDataList = dataList;
        // The fields are assigned even when the fragment has no context, but the views are only
        // touched while it does.
        if (getContext() != null) {
            if(keywordDataArrayList.size()>0) {
                // When the reply holds no more than skip items, for example 3 keyword items with
                // skip 3, only the title section is shown and the list stays hidden.
                if(dataList.size()<=skip){
                    guessKeywordResultList.setVisibility(View.VISIBLE);//設固定title
                    keywordResultList.setVisibility(View.GONE);
                }else {
                    for(int i = 0;i<skip;i++){
                        keywordDataList.remove(0);
                    }
                    // A new adapter is created for each reply, with the typed text passed along
                    // with the trimmed list and this fragment as item listener.
                    KeywordAdapter keywordAdapter = new KeywordAdapter(getBaseActivity(), keyWork, keywordDataList, this);
                    keywordResultList.setAdapter(keywordAdapter);
                    guessKeywordResultList.setVisibility(View.VISIBLE);
                    keywordResultList.setVisibility(View.VISIBLE);
                }
            }else {
                guessKeywordResultList.setVisibility(View.GONE);
                keywordResultList.setVisibility(View.GONE);
            }
        }

    }

    /**
     * Writes static fields, so it must be called before onCreateView runs for them to apply to
     * this screen; from decides the history key, hot-key visibility and the navigation behaviour
     * throughout the class.
     */
    public void setData(String edittext, KeyWordListener keyWordListener, int from) {
        JobKeyWordSearchFragment.edittext = edittext;
        JobKeyWordSearchFragment.keyWordListener = keyWordListener;
        JobKeyWordSearchFragment.from = from;
    }

    @Override
    public void SearchRecordCallback(int position) {
        clickKeyChip(position);
    }

    @Override
    public void SearchRecordDeleteCallback(int position) {
        // Removes the entry from storage only; chips already on screen are not rebuilt here.
        removeRecord(keyWorkType, position);
    }
}
