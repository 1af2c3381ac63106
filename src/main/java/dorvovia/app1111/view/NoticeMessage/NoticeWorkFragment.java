/*
 * Shows the signed-in user's job notices in a list with sticky headers. The list comes from
 * setArray, or from the notice API when that list is empty. It is bound to the view through a
 * NoticeWorkAdapter. setArray must run before the view is created for its list to be used, and it
 * also stores the callback that tapping a notice needs. Tapping a notice logs an event, records
 * the notice as read, notifies the callback and opens a job search list. The API reply reaches
 * onResult, which caches the list and shows it.
 */
package dorvovia.app1111.view.NoticeMessage;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.lorderel.api.ApiManager;
import com.lorderel.api.data.ApiAction;
import com.lorderel.api.data.JobData.NoticeTabListData;
import com.lorderel.api.data.JobData.SubscribeData;
import com.lorderel.function.connect.ResultHttpData;

import dorvovia.app1111.InterViewCallback.NoticeWorkCallback;
import dorvovia.app1111.InterViewCallback.NoticeWorkListener;
import dorvovia.app1111.R;
import dorvovia.app1111.view.CustomView.StickyView;
import dorvovia.app1111.view.NoticeMessage.adapter.NoticeWorkAdapter;
import dorvovia.app1111.view.Search.Data.ReadData;
import dorvovia.app1111.view.Search.SearchFragment;
import dorvovia.app1111.view.Search.SearchList.JobSearchListFragment;

import java.util.ArrayList;

public class NoticeWorkFragment extends NoticeBaseFragment implements NoticeWorkListener{

    private StickyView mWorkRecycler;
    private RelativeLayout mNoDataLayout;
    private NoticeWorkCallback noticeWorkCallback;
    /**
     * Starts empty and never null until onResult assigns it; setArray appends to it instead of
     * replacing it.
     */
    private ArrayList<SubscribeData> subscribeList = new ArrayList<>();

    /**
     * Without a user, nothing is requested or bound, so the list stays in its inflated state.
     */
    private void getNoticeJobData(){
        if(getUserData() == null)
            return;

        // A non-empty list from setArray is shown at once and no request is sent; otherwise the
        // reply comes back through onResult under the same action tag.
        if(subscribeList != null && subscribeList.size() > 0){
            mWorkRecycler.setVisibility(View.VISIBLE);
            mNoDataLayout.setVisibility(View.GONE);
            dismissProgressView();
            setNoticeList(subscribeList);
        }else{
            showCustomProgressView(true);
            ApiManager.getInstance().getNoticeTabListByPage(ApiAction.API_JOB_ACTION_GET_NOTICE_TAB_LIST_BY_PAGE,getUserData().getUserID(), NoticeType.JOB_NOTICE, this);
        }
    }

    private void setNoticeList(ArrayList<SubscribeData> subscribeDataList){
        // Runs subscribeDataRead over the list before a new adapter is built, and that adapter
        // replaces any adapter set earlier.
        subscribeDataRead(subscribeDataList);
        NoticeWorkAdapter noticeWorkAdapter = new NoticeWorkAdapter(getBaseActivity(), subscribeDataList, this);
        mWorkRecycler.setStickyViewAdapter(noticeWorkAdapter);
    }

    @Override
    public void NoticeWorkListener(SubscribeData data) {
        // Only type "AJNP" is logged as a new-job event; every other type is logged as a pair
        // notice.
        if(data.getType().equals("AJNP")){
            sendFireBaseandGAEvent(getBaseActivity().getString(R.string.event_notice_job_new_job),
                    "click",false);
        } else{
            sendFireBaseandGAEvent(getBaseActivity().getString(R.string.event_notice_job_pair_notice),
                    "click",false);
        }

        save(data);
        // noticeWorkCallback is assigned only in setArray, so setArray must have run before any
        // notice is tapped.
        noticeWorkCallback.NoticeWorkRead();

        JobSearchListFragment jobSearchListFragment = new JobSearchListFragment();
        // The notice's position IDs decide which positions the opened search list shows.
        jobSearchListFragment.isFromPush(data.getPositionIDs());
        gotoNextPage(jobSearchListFragment, true, true);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View workLayout = inflater.inflate(R.layout.work_notice_layout,container,false);
        mWorkRecycler = workLayout.findViewById(R.id.notice_work_recycler);
        mNoDataLayout = workLayout.findViewById(R.id.no_data_layout);
        ImageView noDataImg = mNoDataLayout.findViewById(R.id.notice_nodata_img);
        noDataImg.setImageDrawable(getBaseActivity().getResources().getDrawable(R.drawable.img_ill_8_activity));
        TextView noDataTxt = workLayout.findViewById(R.id.notice_nodata_text);
        noDataTxt.setText(R.string.no_job_notice);
        Button findJobBtn = workLayout.findViewById(R.id.notice_find_job);
        findJobBtn.setOnClickListener((v)->{
            gotoNextPage(new SearchFragment());
        });

        // The inner list is set up before getNoticeJobData can bind an adapter to it.
        setRecyclerView(mWorkRecycler.getmRecyclerView());
        getNoticeJobData();
        return workLayout;
    }

    @Override
    public void onResult(ResultHttpData resultHttpData) {
        super.onResult(resultHttpData);
        dismissProgressView();
        // Only code 200 with non-null data is handled; any other result just closes the progress
        // view.
        if (resultHttpData.getRtnCode() == 200){
            if(resultHttpData.getRtnData() != null){
                switch (resultHttpData.getTag()) {
                    case ApiAction.API_JOB_ACTION_GET_NOTICE_TAB_LIST_BY_PAGE:
                        NoticeTabListData data = (NoticeTabListData) resultHttpData.getRtnData();
                        // Caching the reply lets a later getNoticeJobData call show it again
                        // without a new request.
                        subscribeList = data.getSubscribeList();
                        setNoticeList(subscribeList);
                        break;
                }
            }
        }
    }

    /**
     * Stores a "DB_Work" read record keyed by the position IDs and stamped with the notice's
     * update time; a null notice stores nothing.
     */
    public void save(SubscribeData data){
        if(data != null){
            ReadData readData = new ReadData();
            readData.setType("DB_Work");
            readData.setReadId(data.getPositionIDs());
            readData.setDate(data.getUpdateTime());
            saveReadData(readData);
        }

    }

    // New-job notices ("AJNP") are listed before the other notices
    public void setArray(ArrayList<SubscribeData> subscribeList, NoticeWorkCallback noticeWorkCallback){
        this.noticeWorkCallback = noticeWorkCallback;
        ArrayList<SubscribeData> typeNewList = new ArrayList<>();
        ArrayList<SubscribeData> typePair = new ArrayList<>();
        // A stable split: [pair A, AJNP B, pair C, AJNP D] becomes [B, D, A, C], so each group
        // keeps its order.
        for(int i = 0 ; i < subscribeList.size() ; i++){
            if(subscribeList.get(i).getType().equals("AJNP")){
                typeNewList.add(subscribeList.get(i));
            }else{
                typePair.add(subscribeList.get(i));
            }
        }
        // Appended after any entries already held, so calling setArray twice lists notices twice.
        this.subscribeList.addAll(typeNewList);
        this.subscribeList.addAll(typePair);
    }

}
