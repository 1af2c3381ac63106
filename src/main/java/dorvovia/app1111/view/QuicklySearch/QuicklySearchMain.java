/*
 * Shows the entry screen of the quick search flow: a back button, a next button that opens
 * QuicklySearchFragment, and a job count. With no saved search, it asks the API for position
 * totals and animates their sum into workCount. With a saved search, it runs that search and shows
 * its total in searchCount, and tapping that count opens a JobSearchListFragment for it. Both
 * requests answer through this fragment as ConnectListener, and onResult fills the count and hides
 * the progress view shown before the call.
 */
package dorvovia.app1111.view.QuicklySearch;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.lorderel.CustomLib.framework.DataManager;
import com.lorderel.api.ApiManager;
import com.lorderel.api.data.ApiAction;
import com.lorderel.api.data.JobData.JobData;
import com.lorderel.api.data.JobData.PositionTotalCount;
import com.lorderel.api.data.JobData.SearchData;
import com.lorderel.function.connect.ConnectListener;
import com.lorderel.function.connect.ResultHttpData;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import dorvovia.app1111.JobBaseFragment;
import dorvovia.app1111.R;
import dorvovia.app1111.Utils.DataManagerKey;
import dorvovia.app1111.Utils.SharedPreferencesKey;
import dorvovia.app1111.Utils.Utils;
import dorvovia.app1111.view.Search.SearchList.JobSearchListFragment;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class QuicklySearchMain extends JobBaseFragment implements ConnectListener {
    /**
     * workCount and searchCount are written by onResult, so they are assigned in onCreateView
     * before either request is sent.
     */
    private TextView txtNext , workCount , searchCount;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = null;
        // isInMultiWindowMode exists only from API 24 (N), so older devices always get the full
        // layout; in multi-window mode the compact quickly_main_small layout is used.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            if (getBaseActivity().isInMultiWindowMode()) {
                rootView = inflater.inflate(R.layout.quickly_main_small, container, false);
            } else {
                rootView = inflater.inflate(R.layout.quickly_main, container, false);
            }
        } else {
            rootView = inflater.inflate(R.layout.quickly_main, container, false);
        }

        LinearLayout last = rootView.findViewById(R.id.last);
        LinearLayout next = rootView.findViewById(R.id.next);
        TextView workTitle = rootView.findViewById(R.id.work_title);
        txtNext =  rootView.findViewById(R.id.txt_next);
        RelativeLayout searchCountLayout = rootView.findViewById(R.id.search_count_layout);
        workCount =  rootView.findViewById(R.id.work_count);
        searchCount =  rootView.findViewById(R.id.search_count);


        DataManager dataManager = DataManager.getInstance(getBaseActivity());
        // The stored flag is checked for null before the cast, because unboxing a missing value to
        // boolean would throw; when it is true the next button reads start_experience.
        if (dataManager.getData(DataManagerKey.QUICKLY_SEARCH_FIRST) != null && (boolean) dataManager.getData(DataManagerKey.QUICKLY_SEARCH_FIRST)) {
            txtNext.setText(R.string.start_experience);
        }
        last.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gotoBack();
            }
        });

        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                gotoNextPage(new QuicklySearchFragment());
            }
        });
        // 呼叫搜尋列表有幾個工作
        SearchData savedSearchData = getSearchData();
        // Only one of the two count views is visible at a time, matching which of the two requests
        // is sent below.
        if(savedSearchData == null){
            searchCountLayout.setVisibility(View.GONE);
            workCount.setVisibility(View.VISIBLE);
            SearchData searchData = new SearchData();
            // Only this type value is taken from the new SearchData; it is passed as the type
            // argument of the position count request.
            searchData.setType(23);
            // The progress view is shown before each request, and onResult dismisses it whatever
            // the response code.
            showCustomProgressView(true);
            ApiManager.getInstance().getPositionTotalCount(ApiAction.API_JOB_ACTION_GET_POSITION_COUNT, 0, searchData.getType(), null,  this);
        }else{
            searchCountLayout.setVisibility(View.VISIBLE);
            workCount.setVisibility(View.GONE);

            showCustomProgressView(true);
            // Runs the saved search itself; onResult uses only the total count from its result.
            ApiManager.getInstance().getJobDataList(ApiAction.API_JOB_ACTION_SEARCH_JOB, savedSearchData, 1, this);

            searchCountLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The saved search is read again at click time, so that value is what gets
                    // stored under QUICKLY_SEARCH_DATA and handed to the list fragment.
                    DataManager dataManager = DataManager.getInstance(getBaseActivity());
                    dataManager.setData(DataManagerKey.QUICKLY_SEARCH_DATA, getSearchData());
                    JobSearchListFragment fragment = new JobSearchListFragment();
                    fragment.isFromQuickly(getSearchData(), 0);
                    gotoNextPage(fragment);
                }
            });
        }

        return rootView;
    }

    @Override
    public void onResume() {
        // Set before super.onResume(), so the base class sees this event name if it reads it
        // there.
        mFireBaseEvent = getBaseActivity().getString(R.string.event_fast_match_tologin);
        super.onResume();
    }

    @SuppressLint("DefaultLocale")
    @Override
    public void onResult(ResultHttpData data) {
        super.onResult(data);

        // noTitle is called for every response, before the response code is checked.
        getBaseActivity().noTitle();
        // A non-200 response or null data skips straight to dismissing the progress view and
        // leaves the count text unchanged.
        if(data.getRtnCode() == 200){
            if(data.getRtnData()!=null){
                switch (data.getTag()){
                    case ApiAction.API_JOB_ACTION_SEARCH_JOB:
                        // The total comes from the first job not marked as top; if the array is
                        // empty or every job is top, 0 is shown. For example, [top, normal with
                        // total 845, ...] shows 845 as formatted by formatTosepara.
                        int totalCount = 0;
                        JobData[] jobData = (JobData[]) data.getRtnData();
                        for(int i= 0;i<jobData.length;i++){
                            if(!jobData[i].isTop()){
                                totalCount = jobData[i].getTotalCount();
                                break;
                            }
                        }
                        searchCount.setText(Utils.formatTosepara(totalCount));
                        break;
                    case ApiAction.API_JOB_ACTION_GET_POSITION_COUNT:
                        // Sums the count of every area; for example, areas with 120, 30 and 5 give
                        // 155, which startCountAnimation animates into workCount.
                        int count = 0;
                        PositionTotalCount positionTotalCount =(PositionTotalCount) data.getRtnData();

                        ArrayList<PositionTotalCount.AreaData> area = positionTotalCount.getArea();
                        for(int i= 0 ;i<area.size();i++){
                            count = count + area.get(i).getCount();
                        }
                        Utils.startCountAnimation(workCount , count);
                        break;
                }
            }
        }
        dismissProgressView();
    }


    /**
     * Reads the saved search JSON from DataManager under EVERY_DAY_JOB_SEARCH and parses it with
     * Gson. It returns null when the parse gives null, and onCreateView uses that to choose which
     * request to send.
     */
    private SearchData getSearchData(){
        Gson gson = new Gson();
        DataManager dataManager = DataManager.getInstance(getBaseActivity());
        String searchDataStr = (String) dataManager.getData(SharedPreferencesKey.EVERY_DAY_JOB_SEARCH, true);
        Type collectionTypeJob = new TypeToken<SearchData>(){}.getType();

        SearchData searchData =null;
        if(gson.fromJson(searchDataStr, collectionTypeJob) != null){
            searchData =gson.fromJson(searchDataStr, collectionTypeJob);
        }
        return searchData;
    }


    /**
     * Writes a static field of JobBaseFragment, so the flag is shared by every fragment of that
     * type, not held by this instance.
     */
    public void setData(boolean isFromMenu) {
        JobBaseFragment.isFromMenu = isFromMenu;
    }
}
