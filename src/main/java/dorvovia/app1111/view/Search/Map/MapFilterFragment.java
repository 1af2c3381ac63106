/*
 * Edits a map job search filter (job nature, duty, trade, keyword and a distance radius) and, when
 * the user searches, hands the filled SearchData to a callback and leaves the page. The callback
 * and the SearchData are static fields set by newInstance, so they are shared across instances and
 * outlive any one view; onDestroy clears the callback. onCreateView wires the views and starts a
 * resume-list request whose answer arrives in onResult, which fills a horizontal list. onResume
 * then copies the current filter into the labels and the seek bar, while choices made on picker
 * pages come back through searchCallback and KeyWordListener.
 */
package dorvovia.app1111.view.Search.Map;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorderel.api.ApiManager;
import com.lorderel.api.data.ApiAction;
import com.lorderel.api.data.JobData.ResumeData;
import com.lorderel.api.data.JobData.SearchData;
import com.lorderel.api.data.JobData.UserData;
import com.lorderel.api.data.JobPost.BaseOptionType;
import com.lorderel.function.connect.ResultHttpData;

import dorvovia.app1111.InterViewCallback.KeyWordListener;
import dorvovia.app1111.InterViewCallback.MapFilterResumeCallBack;
import dorvovia.app1111.InterViewCallback.MapSelectFilterCallBack;
import dorvovia.app1111.InterViewCallback.SearchCallback;
import dorvovia.app1111.R;
import dorvovia.app1111.Utils.DataManagerKey;
import dorvovia.app1111.Utils.SharedPreferencesKey;
import dorvovia.app1111.Utils.Utils;
import dorvovia.app1111.view.Search.JobKeyWordSearchFragment;
import dorvovia.app1111.view.Search.SearchAdapter.UserResumeAdapter;
import dorvovia.app1111.view.Search.SearchBaseFragment;
import dorvovia.app1111.view.newResume.ResumeDetailFragmentNew;

import java.util.ArrayList;
import java.util.Arrays;

public class MapFilterFragment extends SearchBaseFragment implements KeyWordListener {

    /**
     * Both static fields are written by newInstance before the fragment is created; mSearchData is
     * the object every label, picker and search reads and writes.
     */
    private static MapSelectFilterCallBack mCallBack;
    private static SearchData mSearchData;
    private SeekBar mSeekBar;
    private TextView searchText;
    private TextView mDistanceText;
    private RecyclerView mResumeRecyclerView;
    private ArrayList<ResumeData> arrayList;
    private TextView mNaturetext;
    private TextView mDutyText;
    private TextView mTradeText;

    public static MapFilterFragment newInstance(MapSelectFilterCallBack callBack,SearchData selectData) {
        mCallBack = callBack;
        mSearchData = selectData;
        MapFilterFragment fragment = new MapFilterFragment();
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Receives the picker's result: category 1 updates the duty list and label, category 3 the
     * trade list and label. Any other category changes nothing, but the filter is still saved
     * under MAP_FILTER_DATA. An empty selection text is shown as the job_no_matter string.
     */
    private SearchCallback searchCallback = new SearchCallback() {
        @Override
        public void searchPosition(int category, ArrayList<BaseOptionType> selectList) {

            String workText = getWorkText(selectList);
            if(workText.isEmpty()){
                workText = getBaseActivity().getString(R.string.job_no_matter);
            }

            switch (category){
                case 1:
                    mSearchData.setDutyList(selectList);
                    mDutyText.setText(workText);
                    break;
                case 3:
                    mSearchData.setTradeList(selectList);
                    mTradeText.setText(workText);
                    break;
            }
            dataManager.setData(DataManagerKey.MAP_FILTER_DATA,mSearchData);
        }
    };


    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View root = inflater.inflate(R.layout.view_map_filter, container, false);

        Button searchButton = (Button) root.findViewById(R.id.filter_search);
        searchButton.setOnClickListener(v -> mapSearchCallBack());

        TextView clearTextView = (TextView) root.findViewById(R.id.type_clear_button);
        clearTextView.setOnClickListener(mFilterClickListener);

        ImageView backImage = (ImageView) root.findViewById(R.id.map_filter_back);
        backImage.setOnClickListener(v -> gotoBack());

        mSeekBar = (SeekBar) root.findViewById(R.id.map_filter_seekbar);
        mSeekBar.setOnSeekBarChangeListener(mSeekBarChangeListener);

        searchText = (TextView) root.findViewById(R.id.search_text);

        mDistanceText = (TextView) root.findViewById(R.id.map_distance_text);

        mResumeRecyclerView = (RecyclerView) root.findViewById(R.id.map_resume_recyclerview);

        LinearLayout resumeLayout = (LinearLayout) root.findViewById(R.id.map_resume_recyclerlayout);

        // Resumes are tied to a logged-in user, so the list area is hidden otherwise;
        // getResumeList also returns early when there is no user data.
        if(!isLogin()){
            resumeLayout.setVisibility(View.GONE);
        }

        LinearLayoutManager layoutManager = new LinearLayoutManager(getBaseActivity(), LinearLayoutManager.HORIZONTAL, false);
        mResumeRecyclerView.setLayoutManager(layoutManager);
        mResumeRecyclerView.setItemAnimator(new DefaultItemAnimator());

        setSearchDataOnClick(root);

        // The request is sent now, but the adapter is only attached once onResult reports a
        // successful resume response.
        getResumeList();

        return root;
    }

    private void setSearchDataOnClick(View root){

        LinearLayout natureButton = (LinearLayout) root.findViewById(R.id.jobNature_btn);
        LinearLayout jobButton = (LinearLayout) root.findViewById(R.id.jobType_btn);
        LinearLayout tradeButton = (LinearLayout) root.findViewById(R.id.trade_btn);
        RelativeLayout searchButton = (RelativeLayout) root.findViewById(R.id.search_keyword);

        mNaturetext = (TextView) root.findViewById(R.id.nature_text);
        mDutyText = (TextView) root.findViewById(R.id.duty_text);
        mTradeText = (TextView) root.findViewById(R.id.trade_text);

        natureButton.setOnClickListener(mFilterClickListener);
        jobButton.setOnClickListener(mFilterClickListener);
        tradeButton.setOnClickListener(mFilterClickListener);
        searchButton.setOnClickListener(mFilterClickListener);
    }

    @Override
    public void onResume() {
        // The event name is assigned before super.onResume() so it is already set when the base
        // class's onResume runs.
        mFireBaseEvent = getBaseActivity().getString(R.string.event_map_condition);
        super.onResume();

        getBaseActivity().noTitle();
        // A filter passed as null to newInstance is replaced here, before setDataValue reads it.
        if(mSearchData == null){
            mSearchData = new SearchData();
        }

        setDataValue();
    }

    private void setDataValue(){
        mNaturetext.setText(getTypeText(mSearchData));
        mDutyText.setText(getDutyText(mSearchData));
        mTradeText.setText(getTradeText(mSearchData));

        // The range is kept in metres and the bar in kilometres, so a range of 12000 shows as 12,
        // which the bar's listener then snaps to 10. With no positive range the bar starts at 15
        // km.
        if(mSearchData.getSearchRange() > 0){
            mSeekBar.setProgress(mSearchData.getSearchRange()/1000);
        } else {
            mSeekBar.setProgress(15);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // After the static callback is cleared, a search or resume pick no longer reaches the
        // caller, since both check it for null.
        mCallBack = null;
    }

    private void getResumeList() {
        if(getUserData() == null) {
            return;
        }

        UserData userData = getUserData();

        showCustomProgressView(true);
        // The response is delivered to this fragment's onResult with the API_JOB_ACTION_GET_RESUME
        // tag, and the progress view shown just before is dismissed there on a 200 result.
        ApiManager.getInstance().getResumeList(ApiAction.API_JOB_ACTION_GET_RESUME,String.valueOf(userData.getUserID()),2,this);
    }

    private void getResumeSuccess(){
        dismissProgressView();

        // arrayList must already hold the parsed resumes, which onResult ensures by assigning it
        // just before calling this.
        UserResumeAdapter myAdapter = new UserResumeAdapter(getBaseActivity(),arrayList,resumeCallBack);
        mResumeRecyclerView.setAdapter(myAdapter);
        Utils.setRecyclerViewPadding(mResumeRecyclerView,myAdapter,1);
    }

    private  MapFilterResumeCallBack resumeCallBack = new MapFilterResumeCallBack() {
        @Override
        public void OnFilterResumeCallBack(String resumeTitle) {
            sendFireBaseandGAEvent(getString(R.string.event_map_condition_resume),"click",false);
            if (mCallBack != null) mCallBack.OnResumeSelect(resumeTitle);
            gotoBack();
        }

        @Override
        public void OnFilterResumeEditCallBack(int position) {
            sendFireBaseandGAEvent(getString(R.string.map_search_edit),"click",false);
            // Stores the tapped resume for the detail page. RESUME_LIST_SINGLE is set only when
            // this is the user's sole resume and is removed otherwise, so an earlier flag never
            // survives into a longer list.
            dataManager.setData(DataManagerKey.RESUME_DATA,arrayList.get(position));
            if(arrayList.size() == 1){
                dataManager.setData(DataManagerKey.RESUME_LIST_SINGLE,true);
            }else {
                dataManager.removeData(DataManagerKey.RESUME_LIST_SINGLE);
            }
            gotoNextPage(ResumeDetailFragmentNew.getInstance());
        }
    };

    @Override
    public void onResult(ResultHttpData result) {
        super.onResult(result);

        if(result == null){ return; }

        // Only a 200 result is processed, and the tag check keeps answers to other requests from
        // being parsed as resumes.
        if(result.getRtnCode() == 200){
            dismissProgressView();

            if(result.getTag() == ApiAction.API_JOB_ACTION_GET_RESUME
                    && result.getRtnData() != null){
                try {

                    // The returned data is expected to be a ResumeData array; if the cast fails,
                    // the exception is caught before arrayList is replaced or the adapter set.
                    ResumeData[] resumeDataList = (ResumeData[]) result.getRtnData();
                    arrayList = new ArrayList<>(Arrays.asList(resumeDataList));

                    getResumeSuccess();
                } catch (Exception e){
                    e.getStackTrace();
                }
            }
        }
    }

    @Override
    public void KeyWordListener(String keyword) {
        searchText.setText(keyword);
        // The keyword goes both to the label and to the shared filter, so the next search sends
        // it.
        mSearchData.setKeyword(keyword);
    }

    private void mapSearchCallBack() {
        if(mSearchData == null){ return; }

        sendFireBaseandGAEvent(getString(R.string.event_map_condition_search),"click",false);
        // The bar value in kilometres becomes metres in the filter, so 20 on the bar is sent as
        // 20000.
        mSearchData.setSearchRange(mSeekBar.getProgress()*1000);
        if(mCallBack != null){
            mCallBack.OnFilterCallBack(mSearchData);
        }
        gotoBack();
    }

    @Override
    public boolean onFragmentBackPressed() {
        super.onFragmentBackPressed();
        // Pressing back zeroes the distance bar, and the method returns true whatever the bar
        // held.
        if(mSeekBar.getProgress() != 0){
            mSeekBar.setProgress(0);
        }

        return true;
    }

    private View.OnClickListener mFilterClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if(mSearchData == null){ return;}
            switch (v.getId()){
                case R.id.jobNature_btn:
                    mSearchData.setFromMapFilter(true);
                    setJobTypeSelectClick(mSearchData,mNaturetext,1,false);
                    break;
                case R.id.jobType_btn:

                    int weekType = 1;

                    // Only types 2, 4 and 16 keep their value; any other type, including 0 or
                    // below, falls back to 1. A type of 4 therefore opens the list stored as
                    // "WorkType_4", and a type of 8 opens "WorkType_1".
                    if(mSearchData.getType() > 0){
                        switch (mSearchData.getType()){
                            case 2:
                                weekType = 2;
                                break;
                            case 4:
                                weekType = 4;
                                break;
                            case 16:
                                weekType = 16;
                                break;
                            default:
                                weekType = 1;
                                break;
                        }
                    }

                    searchTypeAndTrade("WorkType_" + weekType,mSearchData.getDutyList(),searchCallback,1,6);
                    break;
                case R.id.trade_btn:
                    searchTypeAndTrade(SharedPreferencesKey.TRADE_LIST,mSearchData.getTradeList(),searchCallback,3,5);
                    break;
                case R.id.search_keyword:
                    JobKeyWordSearchFragment searchFragment = new JobKeyWordSearchFragment();
                    // The current keyword text is handed to the search page with this fragment as
                    // its listener, so the chosen word returns through KeyWordListener.
                    searchFragment.setData(searchText.getText().toString(), MapFilterFragment.this,55);
                    gotoNextPage(searchFragment,true,false);
                    break;
                case R.id.type_clear_button:
                    sendFireBaseandGAEvent(getString(R.string.map_search_clear),"click",false);
                    // A fresh SearchData replaces the shared filter, and setDataValue then redraws
                    // the labels and sets the bar from the new object's range. Unless that object
                    // holds a positive range, the 0 set just below becomes 15 and the listener
                    // rewrites the distance text to "15Km".
                    mSearchData = new SearchData();
                    searchText.setText("");
                    mSeekBar.setProgress(0);
                    mDistanceText.setText("0Km");
                    setDataValue();
                    break;
            }
        }
    };

    private SeekBar.OnSeekBarChangeListener mSeekBarChangeListener = new SeekBar.OnSeekBarChangeListener() {
        @SuppressLint("SetTextI18n")
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // Snap the distance to steps of 5 km
            int selectProgress = (progress / 5) * 5;
            // Integer division rounds down, so 17 becomes 15 and 4 becomes 0. The setProgress call
            // fires this listener again with the snapped value, which snaps to itself, so the
            // label always shows a multiple of 5.
            try {
                seekBar.setProgress(selectProgress);
                mDistanceText.setText(String.valueOf(seekBar.getProgress()) + "Km");

            } catch (Exception e) {
                e.getMessage();
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
        }
    };
}
