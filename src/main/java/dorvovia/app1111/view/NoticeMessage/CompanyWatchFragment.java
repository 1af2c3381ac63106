/*
 * Shows a paged list of companies the user has viewed, with read state, selection and deletion,
 * and keeps that list in DataManager so a later visit can start from it. Pages are requested from
 * ApiManager and come back through onResult. viewListSuccess then copies the page into
 * tmpCompanyList and routes it: refreshPageSuccess runs while the swipe spinner is showing,
 * otherwise getCompanyListSuccess runs. Both merge the page into mCompanyList by company ID and
 * push it to the adapter through updatePage. Deletion sends the selected IDs, and the delete
 * result removes those items from mCompanyList and rewrites the cached list. Read changes also
 * adjust the shared ViewedCount value.
 */
package dorvovia.app1111.view.NoticeMessage;

import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.lorderel.CustomLib.framework.DataManager;
import com.lorderel.api.ApiManager;
import com.lorderel.api.data.ApiAction;
import com.lorderel.api.data.JobData.AllSearchConditionTypeData;
import com.lorderel.api.data.JobData.CollectCompanyData;
import com.lorderel.api.data.JobData.ResumeData;
import com.lorderel.api.data.JobData.StatusResult;
import com.lorderel.api.data.JobData.UserData;
import com.lorderel.function.connect.ConnectListener;
import com.lorderel.function.connect.ResultHttpData;
import com.google.gson.Gson;

import dorvovia.app1111.InterViewCallback.CompanyWatchDeleteAllListener;
import dorvovia.app1111.InterViewCallback.NoticeMessageDeleteCallback;
import dorvovia.app1111.InterViewCallback.OnJobListHandle;
import dorvovia.app1111.R;
import dorvovia.app1111.Utils.DataManagerKey;
import dorvovia.app1111.Utils.SharedPreferencesKey;
import dorvovia.app1111.Utils.Utils;
import dorvovia.app1111.view.CompanyDetail.CompanyDetailFragment;
import dorvovia.app1111.view.CustomView.StickyView;
import dorvovia.app1111.view.JobDetail.OtherJobFragment;
import dorvovia.app1111.view.NoticeMessage.adapter.CompanyWatchAdapter;
import dorvovia.app1111.view.Search.JobListHandleBaseFragment;
import dorvovia.app1111.view.Search.SearchFragment;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Passes itself to ApiManager as the ConnectListener and to the adapter as the OnJobListHandle, so
 * network results and item taps both come back to this instance.
 */
public class CompanyWatchFragment extends JobListHandleBaseFragment implements ConnectListener, OnJobListHandle {

    private Button mFindWorkButton;

    private SwipeRefreshLayout mRefreshLayout;

    private StickyView stickyView;

    //page
    private int mPageIndex = 1;


    private RelativeLayout noDataLayout;

    //adapter
    private CompanyWatchAdapter adapter;

    private UserData userData;
    private DataManager dataManager;

    /**
     * mCompanyList accumulates every merged item and is handed to the adapter by reference.
     * tmpCompanyList holds only the most recently received page.
     */
    private ArrayList<CollectCompanyData> mCompanyList = null;
    private ArrayList<CollectCompanyData> tmpCompanyList = null;

    /**
     * Filled by the GET_RESUME result. Starting as an empty array lets checkHaveCompleteResume
     * loop without a null check.
     */
    private ResumeData[] resumeDataPage = new ResumeData[0];
    /**
     * Returns true when at least one resume is not flagged as incomplete, and false for an empty
     * array.
     */
    private boolean checkHaveCompleteResume(ResumeData[] resumes){
        boolean isResumeSet = false;
        for(ResumeData resume : resumes){
            if (!resume.isResumeNotCompleted()){
                isResumeSet = true;
            }
        }
        return isResumeSet;
    }

    /**
     * Merges tmpCompanyList into mCompanyList, and both must be non-null. An item whose company ID
     * is already present replaces the last matching entry in place; any other item is appended.
     * Example: [A,B] merged with [B',C] gives [A,B',C].
     */
    private ArrayList<CollectCompanyData> getCompanyList() {
        CollectCompanyData tempData = new CollectCompanyData();
        int index = 0;
        for (int i = 0; i < tmpCompanyList.size(); i++) {
            tempData = tmpCompanyList.get(i);
            if (tempData.isValid()){
                // Valid items get their collected flag from the inherited collectCompany set.
                tempData.setCollected(collectCompany.contains(tempData.getCompanyID()));
            }else{
                // Invalid items are marked read here without a tap. ViewedCount drops once per
                // item, because setReaded(true) stops a repeat, and this happens only when the key
                // exists, since the int cast needs a non-null value.
                if (dataManager.getData(DataManagerKey.ViewedCount) != null){
                    if (!tempData.isReaded()){
                        int viewdCount = ((int)dataManager.getData(DataManagerKey.ViewedCount)-1);
                        dataManager.setData(DataManagerKey.ViewedCount , viewdCount);
                        tempData.setReaded(true);
                        ApiManager.getInstance().updateRead(ApiAction.API_JOB_ACTION_UPDATE_READ, getUserData().getUserID(), null, tempData.getCompanyID(), this);
                    }
                }
            }

            boolean isAdd = true;
            if (mCompanyList.size() > 0) {
                for (int y = 0; y < mCompanyList.size(); y++) {
                    if (mCompanyList.get(y).getCompanyID().equals(tempData.getCompanyID())) {
                        isAdd = false;
                        index = y;
                    }
                }
                if (isAdd) {
                    mCompanyList.add(tempData);
                } else {
                    mCompanyList.remove(index);
                    mCompanyList.add(index, tempData);
                }
            } else {
                mCompanyList.add(tempData);
            }
        }
        return mCompanyList;
    }

    /**
     * Handles the first load and load-more. It shows the empty layout only when both the new page
     * and the accumulated list are empty.
     */
    private void getCompanyListSuccess() {
        if (mCompanyList == null){
            mCompanyList = new ArrayList<>();
        }

        if (tmpCompanyList != null) {
            if ((tmpCompanyList.size() == 0) && (mCompanyList.size() == 0)) {
                noDataLayout.setVisibility(View.VISIBLE);
            } else {
                noDataLayout.setVisibility(View.GONE);
            }
            mCompanyList = getCompanyList();
            if (mCompanyList != null && mCompanyList.size() > 0) {
                dataManager.setData(DataManagerKey.NOTICE_TAB_COMPANY_WATCH_LIST,mCompanyList);
                // getListCount on the first item is read as the server's total. Example: 40 of 55
                // loaded gives 40/20 + 1 = 3, so the next request asks for page 3.
                if (mCompanyList.size() < mCompanyList.get(0).getListCount()) {
                    mPageIndex = mCompanyList.size()/20;
                    mPageIndex = mPageIndex + 1;
                }
                // More can be loaded only if the last page was non-empty and the total is not yet
                // reached.
                updatePage((tmpCompanyList.size() > 0) && (mCompanyList.size() < mCompanyList.get(0).getListCount()), tmpCompanyList.size(), false);
            }
        }

    }


    /**
     * The resume request started here reports back through onResult, which stores the result in
     * resumeDataPage. getUserData must be non-null at this point.
     */
    private void initView(View view) {
        view.findViewById(R.id.sticky_view).setVisibility(View.GONE);
        stickyView = view.findViewById(R.id.sticky);
        noDataLayout = view.findViewById(R.id.no_data_layout);
        noDataLayout.setVisibility(View.GONE);
        ((TextView) view.findViewById(R.id.notice_nodata_text)).setText(getBaseActivity().getString(R.string.no_company_watch));

        mFindWorkButton = view.findViewById(R.id.notice_find_job);
        setFindWorkButton();
        mRefreshLayout = view.findViewById(R.id.refreshLayout);
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshPage();
            }
        });

        setConditionType();
        ApiManager.getInstance().getResumeList(ApiAction.API_JOB_ACTION_GET_RESUME, getUserData().getUserID(), 2, this);
    }

    public AllSearchConditionTypeData allSearchConditionTypeData;
    /**
     * Reads the JSON string stored under the shared-preferences key (second argument true) and
     * parses it with Gson. The field stays null when nothing is stored.
     */
    private void setConditionType(){
        if (dataManager.getData(SharedPreferencesKey.SEARCH_CONDITION_TYPE_LIST,true) != null){
            Gson gson = new Gson();
            allSearchConditionTypeData = gson.fromJson((String) dataManager.getData(SharedPreferencesKey.SEARCH_CONDITION_TYPE_LIST,true),AllSearchConditionTypeData.class);
        }
    }

    /**
     * setRefreshing(true) must come before the request, because viewListSuccess checks
     * isRefreshing to route the response to refreshPageSuccess.
     */
    private void refreshPage() {

        mRefreshLayout.setRefreshing(true);
        mPageIndex = 1;
        ApiManager.getInstance().getViewedListByPage(ApiAction.API_JOB_ACTION_VIEW_LIST_BY_PAGE , userData.getUserID() , mPageIndex ,  this );
    }

    /**
     * Clearing first means the merge leaves only page 1, and the same list object stays shared
     * with the adapter. An empty result still notifies the adapter so that old rows disappear.
     */
    private void refreshPageSuccess() {
        mRefreshLayout.setRefreshing(false);
        if (mCompanyList == null){
            mCompanyList = new ArrayList<>();
        }
        mCompanyList.clear();
        mCompanyList = getCompanyList();
        if (mCompanyList != null && mCompanyList.size() > 0) {
            noDataLayout.setVisibility(View.GONE);
            updatePage(mCompanyList.size() < mCompanyList.get(0).getListCount(), tmpCompanyList.size(), true);
            stickyView.getmRecyclerView().smoothScrollToPosition(0);
        } else {
            noDataLayout.setVisibility(View.VISIBLE);
            if (stickyView.getmRecyclerView().getAdapter() != null) {
                stickyView.getmRecyclerView().getAdapter().notifyDataSetChanged();
            }
        }
    }

    private void setFindWorkButton() {
        mFindWorkButton.setOnClickListener(view -> {
            // Resets SEARCH_NUMBER to 0 before opening the search page.
            DataManager.getInstance(getBaseActivity()).setData(DataManagerKey.SEARCH_NUMBER, 0);
            gotoNextPage(SearchFragment.getInstance());
        });
    }


    /**
     * Set through setData and handed to the adapter only when the adapter is first created, so it
     * must be set before the first page arrives.
     */
    private NoticeMessageDeleteCallback noticeMessageDeleteCallback;

    /**
     * The adapter is created once and wraps mCompanyList directly, so later merges only need a
     * notify. After a refresh the notify is immediate and the scroll to the top is posted so it
     * runs after layout. Load-more notifies straight away.
     */
    private void updatePage(boolean nextFlag, int totalCount, boolean isRefreshOrFirstTimeEnter) {
        // The adapter is missing only on the first call; in that case isRefreshOrFirstTimeEnter
        // has no effect.
        if (stickyView.getmRecyclerView().getAdapter() == null) {
            adapter = new CompanyWatchAdapter(getBaseActivity(), getBaseActivity(), mCompanyList, false, noticeMessageDeleteCallback, this);
            adapter.setNextFlag(nextFlag);
            stickyView.getmRecyclerView().setAdapter(adapter);
        } else {
            adapter = (CompanyWatchAdapter) stickyView.getmRecyclerView().getAdapter();
            //重刷
            adapter.setNextFlag(nextFlag);
            if (isRefreshOrFirstTimeEnter) {
                adapter.notifyDataSetChanged();
                stickyView.getmRecyclerView().post(() -> stickyView.getmRecyclerView().scrollTo(0, 0));
            } else {
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Retries the current mPageIndex without the progress view. That path always goes to the
     * network, never to the cached list.
     */
    @Override
    public void onErrorClickHandle() {
        getCompanyList(false);
    }

    private ArrayList<CollectCompanyData> mSelectList = new ArrayList<>();
    private CompanyWatchDeleteAllListener companyWatchDeleteAllListener;

    /**
     * Does nothing until the first page has created the adapter.
     */
    public void choseAll(boolean isChoseAll) {
        if (adapter != null) {
            adapter.setAll(isChoseAll);
        }
    }

    /**
     * Returns a new list holding the adapter's current selection, so callers that change it leave
     * the adapter's selection as it is.
     */
    public ArrayList<CollectCompanyData> getSelectList() {

        ArrayList<CollectCompanyData> selectList = new ArrayList<>();
        if (adapter != null && adapter.getmSelectList() != null) {
            selectList.addAll(adapter.getmSelectList());
        }
        return selectList;
    }

    /**
     * setEditMode(true) empties the adapter selection. Re-running getCompanyListSuccess then
     * re-merges the last page by ID and notifies the adapter.
     */
    public void onReadClick() {
        mSelectList = new ArrayList<>();

        setEditMode(true);
        getCompanyListSuccess();
    }


    /**
     * Sends the selected IDs joined by commas, for example "12,34,56"; nothing is sent when no
     * item is selected. The listener is kept so the delete result can report when the list has
     * been emptied.
     */
    public void onDeleteClick(CompanyWatchDeleteAllListener companyWatchDeleteAllListener) {
        this.companyWatchDeleteAllListener = companyWatchDeleteAllListener;
        mSelectList = new ArrayList<>();

        if (adapter != null && adapter.getmSelectList() != null) {
            mSelectList.addAll(adapter.getmSelectList());
        }
        if (mSelectList != null && mSelectList.size() > 0) {
            StringBuilder strIds = new StringBuilder();
            for (int i = 0; i < mSelectList.size(); i++) {
                strIds.append(mSelectList.get((i)).getCompanyID());
                if (i != (mSelectList.size() - 1)) {
                    strIds.append(",");
                }
            }
            ApiManager.getInstance().delViewed(ApiAction.API_JOB_ACTION_DELETE_VIEWED,
                    userData.getUserID() , strIds.toString(), CompanyWatchFragment.this::onResult);
        }
    }


    /**
     * Returns true for a null or empty list. It also writes the list to the cache as a side
     * effect.
     */
    boolean isAllRead() {
        boolean isAllRead = true;

        if (mCompanyList != null){
            dataManager.setData(DataManagerKey.NOTICE_TAB_COMPANY_WATCH_LIST,mCompanyList);
            for (int i = 0; i < mCompanyList.size(); i++) {
                if (mCompanyList.get(i).isReaded() == false) {
                    isAllRead = false;
                    break;
                }
            }
        }

        return isAllRead;
    }

    /**
     * Utils.canClickAgain filters rapid repeat taps. Any failure, such as a failed cast, is
     * printed and ignored.
     */
    @Override
    public void onClickJobItem(int position, Object object) {
        if (!Utils.canClickAgain()) {
            return;
        }
        try {
            CollectCompanyData collectCompanyData = (CollectCompanyData) object;
            if (collectCompanyData.isValid()) {
                // A valid item is marked read only when tapped, and ViewedCount drops only on that
                // first read.
                if (collectCompanyData.isReaded() == false) {
                    if (dataManager.getData(DataManagerKey.ViewedCount) != null){
                        int viewdCount = ((int)dataManager.getData(DataManagerKey.ViewedCount)-1);
                        dataManager.setData(DataManagerKey.ViewedCount , viewdCount);
                    }
                    collectCompanyData.setReaded(true);
                }

                CompanyDetailFragment companyDetailFragment = CompanyDetailFragment.newInstance(collectCompanyData.getCompanyID());
                // Caching the list with its new read flag means a later cached load shows the item
                // as read.
                dataManager.setData(DataManagerKey.NOTICE_TAB_COMPANY_WATCH_LIST,mCompanyList);
                ApiManager.getInstance().updateRead(ApiAction.API_JOB_ACTION_UPDATE_READ, getUserData().getUserID(), null, collectCompanyData.getCompanyID(), this);
                sendFireBaseandGAEvent(getBaseActivity().getString(R.string.event_notice_watched_company_detail), "", false);
                gotoNextPage(companyDetailFragment);
            } else {
                // A company that is no longer valid only sets the COMPANY_CLOSE flag and shows a
                // toast; it does not navigate.
                DataManager.getInstance(getBaseActivity()).setData(DataManagerKey.COMPANY_CLOSE, true);
                Toast.makeText(getBaseActivity(), getBaseActivity().getString(R.string.tips_company_close), Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClickJobMore(int position, Object object) {
        if (object == null || !Utils.canClickAgain()) {
            return;
        }

        try {
            sendFireBaseandGAEvent(getBaseActivity().getString(R.string.event_notice_watched_company_position), "click", false);
            CollectCompanyData collectCompanyData = (CollectCompanyData) object;
            // 其他職缺
            OtherJobFragment relateJob = new OtherJobFragment();
            relateJob.setData(collectCompanyData.getCompanyID());
            gotoNextPage(relateJob);
        } catch (Exception e) {
            e.getStackTrace();
        }
    }

    /**
     * Requests the mPageIndex most recently computed by getCompanyListSuccess.
     */
    @Override
    public void onLoadMoreLHandle() {
        getCompanyList(false);
    }

    /**
     * showProgress is true only from onCreateView, and only then is the cached list reused with no
     * network call. Because the spinner is not running, that cached list goes through
     * getCompanyListSuccess.
     */
    private void getCompanyList(boolean showProgress) {
        if (showProgress) {
            showProgressView(true);
        }

        // on first load, reuse the cached list if there is one
        if (dataManager.getData(DataManagerKey.NOTICE_TAB_COMPANY_WATCH_LIST) != null && showProgress) {
            viewListSuccess((ArrayList<CollectCompanyData>) dataManager.getData(DataManagerKey.NOTICE_TAB_COMPANY_WATCH_LIST));
        } else {
            ApiManager.getInstance().getViewedListByPage(ApiAction.API_JOB_ACTION_VIEW_LIST_BY_PAGE , userData.getUserID(), mPageIndex, this);
        }

    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // DataManager is obtained here because onCreateView and initView use it right away.
        dataManager = DataManager.getInstance(getBaseActivity());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view;
        // isInMultiWindowMode is available only from API 24 (N), hence the version check before
        // choosing the compact layout.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && getBaseActivity().isInMultiWindowMode()){
            view = inflater.inflate(R.layout.resume_companylist_small, container, false);
        }else{
            view = inflater.inflate(R.layout.resume_companylist, container, false);
        }
        if (getUserData() != null) {
            userData = getUserData();
        }
        initView(view);
        getCompanyList(true);
        return view;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        // Assigned before super.onResume, so any use of the field inside that call sees this
        // value.
        mFireBaseEvent = getBaseActivity().getString(R.string.event_member_company_viewed);
        super.onResume();
        getBaseActivity().showTitleBar(false);


        // Re-notifying the adapter shows read flags that changed on a detail page.
        if(stickyView.getmRecyclerView().getAdapter() != null){
            stickyView.getmRecyclerView().getAdapter().notifyDataSetChanged();
        }
    }


    @Override
    public void onResult(ResultHttpData result) {
        super.onResult(result);
        // The progress view is dismissed for every result tag, not only for list results.
        dismissProgressView();
        switch (result.getTag()) {
            case ApiAction.API_JOB_ACTION_VIEW_LIST_BY_PAGE:
                if (result.getRtnCode() == 200) {
                    CollectCompanyData[] viewListArray = null;
                    if(result.getRtnData() != null){
                        viewListArray = (CollectCompanyData[]) result.getRtnData();
                    }
                    // A successful response with no array only stops the spinner.
                    if (viewListArray != null) {
                        viewListSuccess(new ArrayList<>(Arrays.asList(viewListArray)));
                    } else {
                        mRefreshLayout.setRefreshing(false);
                    }
                } else {
                    mRefreshLayout.setRefreshing(false);
                    // A -2 code is passed over silently. Other failures show the server's text if
                    // there is any, with OK going back, or else a generic failure dialog.
                    if (result.getRtnCode() != -2) {
                        if (result.getRtnDataString() != null && !result.getRtnDataString().isEmpty()) {
                            getBaseActivity().showDialog(getBaseActivity().getString(R.string.tip_title),
                                    result.getRtnDataString(),
                                    getBaseActivity().getString(R.string.btn_ok),
                                    (dialog, which) -> onFragmentBackPressed());
                        } else {
                            showResultFailDialog(result.getRtnCode());
                            //失敗
                        }
                    }
                }
                break;
            case ApiAction.API_JOB_ACTION_DELETE_VIEWED:
                if (result.getRtnCode() == 200) {
                    sendFireBaseandGAEvent(getString(R.string.event_notice_watched_delete), "click", false);

                    StatusResult temp = (StatusResult) result.getRtnData();
                    // Removal from mCompanyList uses the objects in the adapter's selection.
                    // setEditMode(true) then clears that selection.
                    if (Boolean.parseBoolean(temp.getStatus())) {
                        mSelectList = new ArrayList<>();
                        mSelectList.addAll(adapter.getmSelectList());
                        for (int i = 0; i < mSelectList.size(); i++) {
                            mCompanyList.remove(mSelectList.get(i));
                        }
                        setEditMode(true);
                    } else {
                        showBaseSnackBar(temp.getMessage(), R.drawable.icon_view_22_warning);
                    }
                    // The listener fires whenever the list is null or empty after this result,
                    // whatever the status.
                    if (companyWatchDeleteAllListener != null) {
                        if (mCompanyList == null || mCompanyList.size() == 0) {
                            companyWatchDeleteAllListener.CompanyWatchDeleteAllListener();
                        }

                    }
                    dataManager.setData(DataManagerKey.NOTICE_TAB_COMPANY_WATCH_LIST,mCompanyList);
                } else if (result.getRtnCode() == -5 || result.getRtnCode() == -2) {

                } else {
                    getBaseActivity().showDialog(getBaseActivity().getString(R.string.system_title),
                            result.getRtnDataString(),
                            getBaseActivity().getString(R.string.btn_ok), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    onFragmentBackPressed();
                                }
                            });
                }
                break;
            case ApiAction.API_JOB_ACTION_COLLECT_COMPANY:
                if (result.getRtnCode() == 200) {
                    // mCompanyId is set elsewhere before the collect call; the inherited
                    // collectCompany set and the adapter rows are updated to match.
                    collectCompany.add(mCompanyId);
                    changeCompanyCollectUI(null, stickyView.getmRecyclerView().getAdapter());
                } else if (result.getRtnCode() == -5 || result.getRtnCode() == -2) {

                } else {
                    showResultFailDialog(result.getRtnCode());
                }
                break;
            case ApiAction.API_JOB_ACTION_DELETE_COLLECT_COMPANY:
                if (result.getRtnCode() == 200) {
                    collectCompany.remove(mCompanyId);
                    changeCompanyCollectUI(null, stickyView.getmRecyclerView().getAdapter());
                } else if (result.getRtnCode() == -2){

                }else {
                    showResultFailDialog(result.getRtnCode());
                }
                break;
            case ApiAction.API_JOB_ACTION_GET_RESUME:
                // The array is stored only when the result data has the expected ResumeData[]
                // type.
                if (result.getRtnData() != null && ResumeData[].class.isInstance(result.getRtnData())){
                    resumeDataPage = (ResumeData[]) result.getRtnData();
                }
                break;
        }
    }

    public ArrayList<CollectCompanyData> getmCompanyList() {
        // Never returns null; before any load it gives a new empty list.
        return mCompanyList == null ? new ArrayList<>() : mCompanyList;
    }

    public void setData(NoticeMessageDeleteCallback noticeMessageDeleteCallback) {
        this.noticeMessageDeleteCallback = noticeMessageDeleteCallback;
    }

    private void viewListSuccess(ArrayList<CollectCompanyData> arrayList) {
        // Copying into a fresh list means the merge never changes the cached list or the response
        // list it came from.
        tmpCompanyList = new ArrayList<>();
        tmpCompanyList.addAll(arrayList);
        if (mRefreshLayout.isRefreshing()){
            refreshPageSuccess();
        }else{
            getCompanyListSuccess();
        }
    }

    /**
     * Every call clears the adapter's selection, whichever mode is set.
     */
    public void setEditMode(boolean editMode) {
        if (adapter != null) {
            adapter.getmSelectList().clear();
            adapter.setEditMode(editMode);
        }
    }
}
