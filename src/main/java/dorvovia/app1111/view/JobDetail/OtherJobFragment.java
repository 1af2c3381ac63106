/*
 * Lists the jobs of one company, whose id comes from setData, with area and duty filters, read
 * marks and collect toggles. onCreateView asks only for the company's filter options, and that
 * reply, whatever its code, sends the first job list request. Each list reply merges its rows into
 * jobData, builds a deduplicated list through getJobRReadList and installs a new OtherJobAdapter.
 * mPageIndex advances only when a reply carries at least 1000 rows; load-more and filter
 * confirmation both go through getJobList with the current page and selections. A collect click
 * flips the row at once, and the reply updates collectJob, stores it through DataManager and
 * resyncs every row from it.
 */
package dorvovia.app1111.view.JobDetail;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorderel.CustomLib.framework.DataManager;
import com.lorderel.CustomLib.view.CustomErrorDialog.CustomErrorDialog;
import com.lorderel.api.ApiManager;
import com.lorderel.api.data.ApiAction;
import com.lorderel.api.data.JobData.JobData;
import com.lorderel.api.data.JobData.JobFilterData;
import com.lorderel.api.data.JobPost.BaseMenuType;
import com.lorderel.function.connect.ConnectListener;
import com.lorderel.function.connect.ResultHttpData;

import dorvovia.app1111.InterViewCallback.OnJobListHandle;
import dorvovia.app1111.R;
import dorvovia.app1111.Utils.DataManagerKey;
import dorvovia.app1111.Utils.Utils;
import dorvovia.app1111.view.Login.LoginFragment;
import dorvovia.app1111.view.Search.Data.ReadData;
import dorvovia.app1111.view.Search.SearchAdapter.OtherJobAdapter;
import dorvovia.app1111.view.Search.SearchBaseFragment;
import dorvovia.app1111.view.Search.SearchList.MatterDialogFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;

/**
 * Implements OnJobListHandle because the adapter is built with this fragment as its handler, and
 * ConnectListener so ApiManager replies arrive in onResult keyed by their ApiAction tag.
 */
public class OtherJobFragment extends SearchBaseFragment implements OnJobListHandle, ConnectListener {

    /**
     * Position ids the user has collected, read from DataManager in onCreateView. Only a 200
     * collect or uncollect reply changes it and writes it back, and rows take their collected flag
     * from it.
     */
    private ArrayList<String> collectJob;
    /**
     * Per instance, so the id given to setData belongs to this fragment only. It must be
     * set before onCreateView, which sends the first request with it.
     */
    private String compantid;
    /**
     * Raw rows of every page received so far, replaced by a new list when a page-1 reply arrives.
     * Duplicates across pages stay here and are dropped only in mJobList.
     */
    private ArrayList<JobData> jobData = new ArrayList<>();
    private OtherJobAdapter otherJobAdapter;
    /**
     * Page to request next. A filter confirmation resets it to 1, and onResult advances it after a
     * full page, so load-more asks for the following page.
     */
    private int mPageIndex = 1;
    /**
     * District and duty selections sent with every list request; both filter sheets pre-check from
     * it.
     */
    private JobFilterData mSelectedFilterData = new JobFilterData();
    /**
     * Only a 200 filter reply replaces it; both bottom sheets build their option lists from it.
     */
    private JobFilterData mOptionData = new JobFilterData(); // 篩選的資料
    /**
     * Deduplicated rows handed to the adapter; it is null until the first list reply, which is why
     * syncCollectedStatus checks it.
     */
    private ArrayList<JobData> mJobList = null;
    private RecyclerView recyclerView;
    private TextView titleName, titleCount, collectCount;
    /**
     * Id of the row whose collect button was pressed last; the collect and uncollect replies add
     * or remove this id.
     */
    private String mPositionId = "";
    /**
     * Set by either filter confirmation and never cleared here; once it is true, list replies
     * leave the header count unchanged.
     */
    private boolean haveFilter = false;
    private ImageView collectionAnimation;
    private LinearLayout mNoDataView;
    /**
     * titleNameStr and listSize cache the header values so onResume can put them back on the
     * views.
     */
    private String titleNameStr;
    private int listSize;

    /**
     * The reply comes back to onResult under API_JOB_ACTION_JOB_LIST_BY_COMPANY, where mPageIndex
     * decides whether rows replace or extend jobData.
     */
    private void getJobList() {
        ApiManager.getInstance().getJobListByCompany(ApiAction.API_JOB_ACTION_JOB_LIST_BY_COMPANY, compantid, mPageIndex, mSelectedFilterData, OtherJobFragment.this);
    }

    public void setData(String compantid) {
        this.compantid = compantid;
    }

    /**
     * Re-derives every row's collected flag from collectJob and redraws the whole list. collectJob
     * changes only on a 200 reply, so this also undoes the optimistic flip from onClickCollect
     * when the request fails. It does nothing before the first list reply has built both mJobList
     * and the adapter.
     */
    private void syncCollectedStatus() {
        if (mJobList == null || otherJobAdapter == null) {
            return;
        }
        for (JobData job : mJobList) {
            job.setCollected(collectJob.contains(job.getPositionID()));
        }
        otherJobAdapter.notifyDataSetChanged();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.other_job_list, container, false);
        view = setCollectMenu(view, container, inflater, -1);
        ImageView change = (ImageView) view.findViewById(R.id.action_mode_switch);
        recyclerView = (RecyclerView) view.findViewById(R.id.other_job_list_recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(getBaseActivity()));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.addItemDecoration(new DividerItemDecoration(getBaseActivity(), DividerItemDecoration.VERTICAL));
        mNoDataView = (LinearLayout) view.findViewById(R.id.other_job_no_data);
        collectionAnimation = (ImageView) view.findViewById(R.id.collection_animation);

        RelativeLayout itemAreaLayout = view.findViewById(R.id.item_area_layout);
        RelativeLayout itemPositionLayout = view.findViewById(R.id.item_position_layout);
        titleName = view.findViewById(R.id.title_name);
        titleCount = view.findViewById(R.id.title_job_count);
        collectCount = view.findViewById(R.id.collect_count);

        change.setVisibility(View.GONE);
        itemAreaLayout.setOnClickListener(onClickListener);
        itemPositionLayout.setOnClickListener(onClickListener);
        // A missing entry reads as null and is replaced below by an empty list, so later contains,
        // add and remove calls have a list to work on.
        collectJob = (ArrayList<String>) DataManager.getInstance(getBaseActivity()).getData(DataManagerKey.COLLECT_JOB_POSITION);
        if (collectJob == null) {
            collectJob = new ArrayList<>();
        }
        // The progress view stays up through the filter request and the first list reply; onResult
        // dismisses it.
        showProgressView(false);
        // The job list request is sent from this reply's handler, so compantid must already be set
        // through setData or restored in onCreate.
        ApiManager.getInstance().getJobFilterDataByCompany(ApiAction.API_JOB_ACTION_JOB_FILTER_BY_COMPANY, compantid, this);
        return view;
    }

    /**
     * 標記已讀與收藏狀態，並去除重複的工作
     */
    private ArrayList<JobData> getJobRReadList() {
        // mJobList is replaced on each call, so the returned list is the same object the field now
        // holds.
        mJobList = new ArrayList<>();
        HashSet<String> readList = new HashSet<>();
        // Read history is stored under type DBJob, the same type onClickJobItem saves, so a job
        // opened once shows as read on the next reply. Empty ids are skipped.
        ArrayList<ReadData> list = loadReadData("DBJob");
        for (ReadData readData : list) {
            if (!TextUtils.isEmpty(readData.getReadId()))
                readList.add(readData.getReadId());
        }

        ArrayList<JobData> newList = new ArrayList<>();
        try {
            // Flags are set on each row, and a row is kept only if no earlier kept row has the
            // same position id; for ids A, B, A the result is A, B. The check scans newList for
            // every row, so its cost grows with the square of the row count.
            for (JobData jobData : jobData) {
                jobData.setRead(readList.contains(jobData.getPositionID()));
                jobData.setCollected(collectJob.contains(jobData.getPositionID()));
                if (newList.size() > 0) {
                    boolean isCanAdd = true;
                    for (JobData tempJob : newList) {
                        if (tempJob.getPositionID().equals(jobData.getPositionID())) {
                            isCanAdd = false;
                        }
                    }
                    if (isCanAdd)
                        newList.add(jobData);
                } else {
                    newList.add(jobData);
                }
            }
            mJobList.addAll(newList);
        } catch (Exception e) {
            e.getStackTrace();
            mJobList.addAll(jobData);
        }
        return mJobList;
    }

    /**
     * Both headers share mArrayList: it is cleared, filled from mOptionData and given a leading
     * no-matter entry with id 0. The sheet then opens with the current selections pre-checked.
     * Confirming stores getDes() as the new selection, marks the list filtered and requests page 1
     * again.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        ArrayList<BaseMenuType> mArrayList = new ArrayList<>();

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.item_area_layout:
                    mArrayList.clear();
                    mArrayList.addAll(mOptionData.getDistrictMenuList());
                    mArrayList.add(0, new BaseMenuType(0, getString(R.string.job_no_matter)));
                    setCustomBottomSheet(mArrayList, mSelectedFilterData.getDistrictMenuList(), false, 1);
                    customBottomSheet.setBottomSheetTitle(getString(R.string.area_filter));
                    customBottomSheet.getRecyclerView().setAdapter(bottomSheetCheckBoxAdapter);
                    customBottomSheet.getCheckButton().setSelected(true);
                    customBottomSheet.getBottomSheetCount().setVisibility(View.GONE);
                    customBottomSheet.show();
                    customBottomSheet.getCheckButton().setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            ArrayList<BaseMenuType> arrayList = new ArrayList<>();
                            arrayList.addAll(getDes());
                            mSelectedFilterData.setDistrictMenuList(arrayList);
                            haveFilter = true;
                            // Resetting to page 1 makes the reply replace jobData instead of
                            // appending to rows from the old filter.
                            mPageIndex = 1;
                            getJobList();
                            customBottomSheet.dismiss();
                        }
                    });
                    customBottomSheet.show();
                    break;
                case R.id.item_position_layout:
                    mArrayList.clear();
                    mArrayList.addAll(mOptionData.getDutyMenuList());
                    mArrayList.add(0, new BaseMenuType(0, getString(R.string.job_no_matter)));
                    setCustomBottomSheet(mArrayList, mSelectedFilterData.getDutyMenuList(), false, 1);
                    customBottomSheet.setBottomSheetTitle(getString(R.string.position_filter));
                    customBottomSheet.getCheckButton().setSelected(true);
                    customBottomSheet.show();
                    customBottomSheet.getCheckButton().setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            ArrayList<BaseMenuType> arrayList = new ArrayList<>();
                            arrayList.addAll(getDes());
                            mSelectedFilterData.setDutyMenuList(arrayList);
                            haveFilter = true;
                            mPageIndex = 1;
                            getJobList();
                            customBottomSheet.dismiss();
                        }
                    });
                    customBottomSheet.show();
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // An id given through setData before the fragment is recreated takes precedence over the
        // saved one.
        if (savedInstanceState != null && compantid == null) {
            compantid = savedInstanceState.getString("compantid");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("compantid", compantid);
    }

    @Override
    public void onResult(ResultHttpData data) {
        super.onResult(data);
        switch (data.getTag()) {
            case ApiAction.API_JOB_ACTION_JOB_LIST_BY_COMPANY:
                if (data.getRtnCode() == 200) {
                    if (getContext() != null) {
                        // Read before any increment below, so it tells whether this reply answers
                        // a page-1 request.
                        boolean isFirstPage = mPageIndex == 1;
                        if (isFirstPage) {
                            jobData = new ArrayList<>();
                        }
                        // A later page is appended to the rows already held, and the whole set is
                        // processed again.
                        jobData.addAll(Arrays.asList((JobData[]) data.getRtnData()));
                        mJobList = getJobRReadList();
                        // An empty result shows the error dialog and the no-data view, and the
                        // header and list keep what they had.
                        if (mJobList == null || mJobList.size() == 0) {
                            new CustomErrorDialog(getBaseActivity(), getBaseActivity().getString(R.string.set_filter_error)).show();
                            mNoDataView.setVisibility(View.VISIBLE);
                            recyclerView.setVisibility(View.GONE);
                            dismissProgressView();
                            break;
                        }
                        mNoDataView.setVisibility(View.GONE);
                        recyclerView.setVisibility(View.VISIBLE);

                        // The header takes the company name from the first row.
                        titleName.setText(mJobList.get(0).getCompanyName());
                        titleNameStr = mJobList.get(0).getCompanyName();
                        String.format(getString(R.string.count_number), mJobList.size());

                        // After a filter confirmation the count stays at the size of the last
                        // unfiltered list, so filtering does not change it.
                        if (!haveFilter) {
                            listSize = mJobList.size();
                            titleCount.setText(String.format(getString(R.string.count_number), listSize));
                        }

                        // The adapter is rebuilt from the rows loaded so far on every reply.
                        otherJobAdapter = new OtherJobAdapter(getBaseActivity(), mJobList, this);
                        boolean showLoadingMore;

                        // A reply of 1000 rows or more counts as a full page: the adapter shows
                        // its load-more state and the next request asks for the following page.
                        // For example, 1000 rows on page 1 moves mPageIndex to 2, while 999 rows
                        // end paging.
                        if (((JobData[]) data.getRtnData()).length >= 1000) {
                            showLoadingMore = true;
                            mPageIndex++;
                        } else {
                            showLoadingMore = false;
                        }
                        otherJobAdapter.setNextFlag(showLoadingMore);
                        // The first visible position is read before the new adapter replaces the
                        // old one. On later pages the list scrolls back to it, so the view stays
                        // where load-more began.
                        int firstVisible = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
                        recyclerView.setAdapter(otherJobAdapter);
                        if (!isFirstPage && firstVisible != RecyclerView.NO_POSITION) {
                            recyclerView.scrollToPosition(firstVisible);
                        }
                    } else {
                        // Without a context the reply is dropped, and the progress view is left as
                        // it is.
                        return;
                    }
                }
                dismissProgressView();
                break;
            case ApiAction.API_JOB_ACTION_JOB_FILTER_BY_COMPANY:
                if (data.getRtnCode() == 200) {
                    mOptionData = (JobFilterData) data.getRtnData();
                } else {
                    dismissProgressView();
                    if (data.getRtnCode() != -5 && data.getRtnCode() != -2)
                        showResultFailDialog(data.getRtnCode());
                }
                // The list request follows whatever the outcome. On failure mOptionData keeps its
                // earlier value, and the progress view is already dismissed while the list loads.
                getJobList();

                break;
            case ApiAction.API_JOB_ACTION_COLLECT_JOB:
                if (data.getRtnCode() == 200) {
                    collectJob.add(mPositionId);
                    DataManager.getInstance(getBaseActivity()).setData(DataManagerKey.COLLECT_JOB_POSITION, collectJob);
                    showCollectCount(collectCount);
                } else if (data.getRtnCode() != -5 && data.getRtnCode() != -2) {
                    showResultFailDialog(data.getRtnCode());
                }
                // Runs on failure too, turning the row flipped in onClickCollect back to what
                // collectJob holds.
                syncCollectedStatus();
                dismissProgressView();
                break;
            case ApiAction.API_JOB_ACTION_DELETE_COLLECT_JOB_ID:
                if (data.getRtnCode() == 200) {
                    // With a String argument this is remove(Object), so the first matching id is
                    // removed, not an index.
                    collectJob.remove(mPositionId);
                    DataManager.getInstance(getBaseActivity()).setData(DataManagerKey.COLLECT_JOB_POSITION, collectJob);
                    showCollectCount(collectCount);
                } else if (data.getRtnCode() != -5 && data.getRtnCode() != -2) {
                    showResultFailDialog(data.getRtnCode());
                }
                syncCollectedStatus();
                dismissProgressView();
                break;
        }
    }

    @Override
    public void onSubscribeNewJob(boolean isAdd, String subScribedId) {

    }

    @Override
    public void onClickJobMore(int position, Object data) {
        // Opens the preview dialog for the row; nothing happens if the data is not a JobData or
        // the fragment has no fragment manager.
        if (data != null && data instanceof JobData) {
            DialogFragment dialogFragment = MatterDialogFragment.newInstance((JobData) data);
            dialogFragment.setCancelable(true);
            sendFireBaseandGAEvent(getString(R.string.event_job_search_result_preview), "click", false);
            if (getFragmentManager() != null) {
                dialogFragment.show(getFragmentManager(), TAG);
            }
        }
    }

    @Override
    public void onClickJobItem(int position, Object data) {
        if (!Utils.canClickAgain()) {
            return;
        }
        try {
            // The current page index is stored under JOBRESULT_PAGEKEY before the detail page
            // opens.
            DataManager.getInstance(getBaseActivity()).setData(DataManagerKey.JOBRESULT_PAGEKEY, mPageIndex);
            final JobData bean = (JobData) data;
            JobDetailPageFragment jobDetailPageFragment = new JobDetailPageFragment();
            jobDetailPageFragment.setJobData((JobData) data);
            // Only the first open saves a ReadData of type DBJob, which getJobRReadList reads back
            // on later replies. The row's own flag is set too, so it shows as read without a
            // reload.
            if (!bean.isRead()) {
                bean.setRead(true);
                ReadData readData = new ReadData();
                readData.setType("DBJob");
                readData.setReadId(bean.getPositionID());
                readData.setPositionName(bean.getPosition());
                readData.setPositionCompany(bean.getCompanyName());
                readData.setSalary(bean.getSalary());
                saveReadData(readData);
            }
            gotoNextPage(jobDetailPageFragment);
        } catch (Exception e) {
            e.getStackTrace();
        }
    }

    @Override
    public void onClickCollect(int position, Object data) {
        // A logged-out user is sent to the login page, with IS_FROM_JOB_LIST set in DataManager.
        if (isLogin()) {
            if (data instanceof JobData) {
                JobData jobData = ((JobData) data);
                boolean isCollected = collectJob.contains(jobData.getPositionID());
                // The collect animation plays only when a job is being added.
                if (isCollected) {
                } else {
                    Utils.getUtils(getBaseActivity()).setCollectAnimation(collectionAnimation);
                }
                mPositionId = jobData.getPositionID();
                // The row flips before the reply arrives; onResult then syncs it with collectJob,
                // which restores it if the request fails.
                jobData.setCollected(!isCollected);
                changeJobCollectedStatus(mPositionId, jobData.isCollected(), OtherJobFragment.this);
                otherJobAdapter.notifyItemChanged(position);
            }
        } else {
            DataManager.getInstance(getBaseActivity()).setData(DataManagerKey.IS_FROM_JOB_LIST, true);
            gotoNextPage(new LoginFragment());
        }
    }

    @Override
    public void onLoadMoreLHandle() {
        // Requests mPageIndex, which onResult already advanced after the last full page.
        getJobList();
    }

    @Override
    public void onErrorClickHandle() {

    }

    @Override
    public void onResume() {
        mFireBaseEvent = getBaseActivity().getString(R.string.event_company_job);
        super.onResume();
        // The header is refilled from the cached values; before the first list reply the name is
        // null and the count is 0.
        getBaseActivity().noTitle();
        showCollectCount(collectCount);
        if (otherJobAdapter != null) {
            otherJobAdapter.notifyDataSetChanged();
        }
        titleName.setText(titleNameStr);
        titleCount.setText(String.format(getString(R.string.count_number), listSize));
    }
}
