/*
 * Shows job details one card at a time in a horizontally snapping RecyclerView, and fetches each
 * job's detail only as the user nears it. A fetch is a chain of requests answered in onResult: the
 * detail, then similar positions, then compete analysis and compete suitable when user data
 * exists. setPage ends the chain, refreshes the adapter and may start the next fetch. Each result
 * is inserted at arrayPos, so the detail, similar and compete lists share indexes with adapter
 * positions. leftPos and rightPos bound the summaries already requested, and past the last one
 * DataPageListener is asked for another page.
 */
package dorvovia.app1111.view.JobDetail;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.BadParcelableException;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorderel.CustomLib.framework.DataManager;
import com.lorderel.CustomLib.view.CustomBottomSheet.CustomBottomSheet;
import com.lorderel.CustomLib.view.CustomDialog.CustomDialogCallBack;
import com.lorderel.api.ApiManager;
import com.lorderel.api.data.ApiAction;
import com.lorderel.api.data.JobData.CheckIsPointData;
import com.lorderel.api.data.JobData.CompeteAnalysisReturnData;
import com.lorderel.api.data.JobData.CompeteSuitableData;
import com.lorderel.api.data.JobData.JobData;
import com.lorderel.api.data.JobData.JobDetailData;
import com.lorderel.api.data.JobData.UserData;
import com.lorderel.function.connect.ResultHttpData;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;

import dorvovia.app1111.InterViewCallback.DataPageListener;
import dorvovia.app1111.InterViewCallback.DetailConentCallback;
import dorvovia.app1111.InterViewCallback.ItemLstener;
import dorvovia.app1111.InterViewCallback.JobDetailListener;
import dorvovia.app1111.InterViewCallback.JobInterViewBottomHandle;
import dorvovia.app1111.InterViewCallback.MapListListener;
import dorvovia.app1111.JobBaseFragment;
import dorvovia.app1111.R;
import dorvovia.app1111.Utils.DataManagerKey;
import dorvovia.app1111.Utils.PageSwipeLayoutManager;
import dorvovia.app1111.Utils.ScrollLeftAndRightSnapHelper;
import dorvovia.app1111.Utils.ShareHelper;
import dorvovia.app1111.Utils.SharedPreferencesKey;
import dorvovia.app1111.Utils.Utils;
import dorvovia.app1111.UtilsView.BaseWebViewActivity;
import dorvovia.app1111.view.Application.DeliveryFragment;
import dorvovia.app1111.view.CompanyDetail.CompanyDetailFragment;
import dorvovia.app1111.view.JobDetail.DetailAdapter.DetailContentAdapter;
import dorvovia.app1111.view.JobDetail.DetailAdapter.JobDetailAdapter;
import dorvovia.app1111.view.Login.LoginFragment;
import dorvovia.app1111.view.Search.Data.ReadData;
import dorvovia.app1111.view.newResume.ResumeMainFragment;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;

/**
 * Serves as the detail adapter's click, bottom-button, item and compete callbacks and as the
 * map-ready callback, and receives the result of every ApiManager request it sends through
 * onResult.
 */
public class JobDetailPageFragment extends JobBaseFragment implements JobInterViewBottomHandle, JobDetailListener, OnMapReadyCallback, ItemLstener {
    /**
     * Only assigned in showBottomSheetDialog, so that method must have run before
     * openDeliverResumePage, OnBottomItemClick or the MAP_VISIT and MAP_MAIL callbacks use it.
     */
    private CustomBottomSheet bottomSheetDialog;
    /**
     * Asked for another page by loadNextPage once every held summary has been fetched; it is null
     * when the fragment was set up through setJobData or setId, and then no page is ever
     * requested.
     */
    private DataPageListener dataPageListener;
    /**
     * Hint image made visible for a limited time by showImage, both on the first paged open and
     * when loadNextPage finds no more jobs.
     */
    private ImageView imageToast;
    /**
     * Number of 20-item pages held in jobDataArrayList, recomputed from the list size whenever the
     * list grows.
     */
    private int mPageIndex;
    /**
     * Prefix to which DetailClickListener appends the company ID before opening it in
     * BaseWebViewActivity.
     */
    private String experienceURL = "https://www.jobsite.example/1000w/fanshome/discuss.asp?cat=FANS&organNo=";

    /**
     * Result of isHasNext; read by loadNextPage to decide between asking for a new page and
     * showing the last-page hint.
     */
    private boolean hasNextPage;
    // 總筆數
    private int mSearchCount;
    /**
     * Position IDs read from DataManager in onCreateView; getJobList checks new summaries against
     * it to set their collected flag.
     */
    private ArrayList<String> collectJob;
    /**
     * Depth of nested detail pages opened from the similar-job list, mirrored into DataManager
     * under LOOP_SAME_JOB_DETAIL so each new instance starts from the stored value.
     */
    private int count;
    /**
     * View handed over by CompeteDetailListener; its selected state and text are passed on to
     * CompeteDetailFragment, and the compete page is only opened once it is set.
     */
    private TextView mSubButton;
    /**
     * Title text that showMode switches between the company description and the map heading.
     */
    private TextView titleName;

    /**
     * Appends the summaries rather than replacing them, and sets all three window positions to
     * pos, so onCreateView fetches jobDataArrayList.get(pos) first. For example, pos 5 gives
     * leftPos = rightPos = firstPos = 5, and setPage then grows the window to 6 and 4.
     */
    public void setData(ArrayList<JobData> data, int pos, boolean isPage, DataPageListener dataPageListener) {
        leftPos = pos;
        rightPos = pos;
        firstPos = pos;
        this.isPage = isPage;
        jobDataArrayList.addAll(data);
        this.dataPageListener = dataPageListener;
        // Pages hold 20 items, so the index is the number of pages loaded. For example, 40 jobs give page index 2.
        mPageIndex = (data.size() + 19) / 20;
        // getAllCount must run before isHasNext, because isHasNext compares the page index with
        // the total it sets.
        getAllCount(data);
        isHasNext();
    }

    /**
     * A null list leaves the previous total in place; an empty list sends the empty-search event
     * and leaves the total at 0.
     */
    private void getAllCount(ArrayList<JobData> data) {
        if (data != null) {
            if (data.size() == 0) sendFireBaseandGAEvent(getString(R.string.event_job_search_null), "click", false);
            // Reset first so a list with no qualifying entry cannot keep a total from an earlier
            // call.
            mSearchCount = 0;
            for (JobData jobData : data) {
                if (!jobData.isTop()) {
                    mSearchCount = jobData.getTotalCount();
                    break;
                }
            }
        }
    }

    /**
     * Equivalent to testing mPageIndex * 20 < mSearchCount. For a total of 45: 45 / 20 is 2 with
     * remainder 5, so page index 2 gives true and page index 3 gives false. For a total of 40 the
     * remainder is 0, so page index 2 gives false.
     */
    private void isHasNext() {
        if (mPageIndex < mSearchCount / 20) {
            hasNextPage = true;
        } else if (mPageIndex == (mSearchCount / 20)) {
            if (mSearchCount % 20 > 0) {
                hasNextPage = true;
            } else {
                hasNextPage = false;
            }
        } else {
            hasNextPage = false;
        }
    }


    /**
     * Shows a single job without paging; a null job becomes an empty JobData so setData still
     * receives a one-item list.
     */
    public void setJobData(JobData job) {
        if (job == null) {
            job = new JobData();
        }
        ArrayList<JobData> arrayList = new ArrayList<>();
        arrayList.add(job);
        setData(arrayList, 0, false, null);

    }


    /**
     * Only the position ID is filled in, which is all getJobDetail sends with the request.
     */
    public void setId(String id) {
        JobData job = new JobData();
        job.setPositionID(id);
        setJobData(job);

    }

    /**
     * Notified each time the page is left through gotoBack or the back key, but not when back only
     * closes the map.
     */
    private MapListListener mapListLintener;
    /**
     * Created on the first setJobDetailAdapter call and then reused, with only
     * notifyDataSetChanged after each fetch.
     */
    private JobDetailAdapter jobDetailAdapter;
    private RecyclerView recyclerJobDetail;
    private FrameLayout mMapLayout;
    /**
     * Toggled only by switchMode; showMode turns it into the map layout's visibility and the title
     * text.
     */
    private boolean isMapMode = false;
    /**
     * Assigned in onMapReady; setMap places its marker on it, so the map cannot be shown before
     * the callback has run.
     */
    private GoogleMap mGoogleMap;

    /**
     * Job summaries in list order; only the indexes from leftPos to rightPos have had their detail
     * requested.
     */
    private ArrayList<JobData> jobDataArrayList = new ArrayList<>();
    /**
     * Fetched details in display order; an earlier job is inserted at index 0 and a later one is
     * appended, so an index here equals an adapter position.
     */
    private ArrayList<JobDetailData> jobDetailDataArrayList = new ArrayList<>();
    private JobDetailData jobDetailData;
    private JobData jobData;
    /**
     * Similar-job arrays kept at the same indexes as jobDetailDataArrayList; an entry stays null
     * when the similar-position response carries no data.
     */
    private ArrayList<JobData[]> sameJobList = new ArrayList<>();

    /**
     * Compete analysis per card at the same indexes; the entry is null when the response carries
     * no data.
     */
    private ArrayList<CompeteAnalysisReturnData> competeAnalysisList = new ArrayList<>();
    private ArrayList<CompeteSuitableData> competeSuitableList = new ArrayList<>();
    /**
     * firstPos is the job opened first, leftPos and rightPos are the lowest and highest summary
     * indexes requested, arrayPos is where the next fetch's results are inserted, and showPos is
     * the adapter position on screen.
     */
    private int firstPos = 0, leftPos = 0, rightPos = 0, arrayPos = 0, showPos = 0;
    /**
     * Enables neighbour preloading in setPage and the first-open hint in onCreateView.
     */
    private boolean isPage = false;

    /**
     * Runs the delayed getShowPos call after scrolling stops.
     */
    private Handler handler = new Handler();

    private View.OnClickListener myOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                // Reporting needs a signed-in user; otherwise LOGIN_DATA_REPORT is recorded in
                // DataManager before the login page opens.
                case R.id.report_menu_report:
                    if (isLogin()) {
                        showReportDialog();
                    } else {
                        DataManager.getInstance(JobDetailPageFragment.this.getBaseActivity()).setData(DataManagerKey.LOGIN_DATA_REPORT, true);
                        gotoNextPage(new LoginFragment());
                    }
                    break;
                case R.id.ic_back:
                    // Nesting counter step shared with onFragmentBackPressed: the key is removed
                    // when the count reaches 0, so the next page opened does not see a stale
                    // count. For example, 2 is stored as 1, and 1 removes the key.
                    if (DataManager.getInstance(JobDetailPageFragment.this.getContext()).getData(DataManagerKey.LOOP_SAME_JOB_DETAIL) != null) {
                        count--;
                        if (count == 0) {
                            DataManager.getInstance(JobDetailPageFragment.this.getContext()).removeData(DataManagerKey.LOOP_SAME_JOB_DETAIL);
                        } else {
                            DataManager.getInstance(JobDetailPageFragment.this.getContext()).setData(DataManagerKey.LOOP_SAME_JOB_DETAIL, count);
                        }
                    }
                    gotoBack();
                    break;
            }
        }
    };


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Set by loadLastPage so the next setJobDetailAdapter call scrolls once to showPos after a
     * card has been inserted at the front.
     */
    private boolean isLoadLast = false;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        // The inflated layout is passed through setReportMenu, and the view it returns is the one
        // searched and returned below.
        View v = setReportMenu(inflater.inflate(R.layout.job_detail_page_layout, container, false), container, inflater);

        // 回上頁按鈕(icon)
        ImageView ic_back = (ImageView) v.findViewById(R.id.ic_back);
        ic_back.setOnClickListener(myOnClickListener);

        TextView report = v.findViewById(R.id.report_menu_report);

        recyclerJobDetail = v.findViewById(R.id.recycler_job_detail);
        setRecyclerView();
        mMapLayout = v.findViewById(R.id.mapLayout);
        titleName = v.findViewById(R.id.title_name);
        titleName.setText(getString(R.string.corp_descript));
        imageToast = v.findViewById(R.id.image_toast);
        // The hint shows for 3 seconds only while FIRST_OPEN_JOB_DETAIL is absent from
        // DataManager; the key is set straight away, so later paged opens hide the image.
        if (isPage) {
            if (DataManager.getInstance(getBaseActivity()).getData(DataManagerKey.FIRST_OPEN_JOB_DETAIL) == null) {
                DataManager.getInstance(getBaseActivity()).setData(DataManagerKey.FIRST_OPEN_JOB_DETAIL, true);
                showImage(3000);
            } else {
                imageToast.setVisibility(View.GONE);
            }
        }
        // When no detail is held yet, the first fetch starts at firstPos; when the view is
        // recreated with details already loaded, the adapter is rebuilt from the kept lists
        // without a request.
        if (jobDetailDataArrayList != null && jobDetailDataArrayList.size() == 0) {
            if (jobDataArrayList != null && jobDataArrayList.size() > 0) {
                getJobDetail(jobDataArrayList.get(firstPos));
            }
        } else {
            setJobDetailAdapter();
        }
        ImageButton btnPath = (ImageButton) v.findViewById(R.id.btnPathPlanning);
        btnPath.setVisibility(View.GONE);
        btnPath.setOnClickListener(myOnClickListener);
        report.setOnClickListener(myOnClickListener);

        // The stored value is cast to a String list without checking; an absent value becomes an
        // empty list so the contains calls in getJobList can still run.
        collectJob = (ArrayList<String>) DataManager.getInstance(getBaseActivity()).getData(DataManagerKey.COLLECT_JOB_POSITION);
        if (collectJob == null)
            collectJob = new ArrayList<>();
        // Picks up the nesting depth left by the page that opened this one, so back navigation
        // counts down from the right value.
        if (DataManager.getInstance(getContext()).getData(DataManagerKey.LOOP_SAME_JOB_DETAIL) != null)
            count = (int) DataManager.getInstance(getContext()).getData(DataManagerKey.LOOP_SAME_JOB_DETAIL);
        // Forwards the saved state to the child map fragment and registers this fragment for
        // onMapReady. A BadParcelableException raised by the saved state is printed, so the view
        // is still returned without a map callback.
        SupportMapFragment mapFragment = (SupportMapFragment) getChildFragmentManager().findFragmentById(R.id.map);
        try {
            mapFragment.onCreate(savedInstanceState);
            mapFragment.getMapAsync(this);
        } catch (BadParcelableException badParcelableException) {
            badParcelableException.printStackTrace();
        }
        return v;
    }

    /**
     * The job is kept in jobData because the later requests in the chain read its position ID from
     * there, so jobData must stay unchanged until setPage ends the chain. The user ID is sent as
     * an empty string when nobody is signed in.
     */
    private void getJobDetail(JobData job) {
        String userId = isLogin() ? (String) DataManager.getInstance(getBaseActivity()).getData(SharedPreferencesKey.USER_ID, true) : "";
        jobData = job;
        showCustomProgressView(true);
        ApiManager.getInstance().getJobDetail(ApiAction.API_JOB_ACTION_JOB_DETAIL, job.getPositionID(), userId, this);
    }

    // Marks each job as read / collected and appends it to the job list
    private ArrayList<JobData> getJobList(ArrayList<JobData> list) {
        // Read IDs go into a set so each job needs one lookup; records with an empty read ID are
        // left out.
        HashSet<String> readIds = new HashSet<>();
        for (ReadData readData : loadReadData("DBJob")) {
            if (!TextUtils.isEmpty(readData.getReadId())) {
                readIds.add(readData.getReadId());
            }
        }
        ArrayList<JobData> markedList = new ArrayList<>();
        // Jobs are marked in place, and markedList is only appended after the loop ends, so if
        // marking throws the raw list is appended once instead and no job is added twice.
        try {
            for (JobData job : list) {
                job.setRead(readIds.contains(job.getPositionID()));
                job.setCollected(collectJob.contains(job.getPositionID()));
                markedList.add(job);
            }
            jobDataArrayList.addAll(markedList);
        } catch (Exception e) {
            e.getStackTrace();
            jobDataArrayList.addAll(list);
        }
        // Returns the field itself, so the caller's assignment keeps the same list object.
        return jobDataArrayList;
    }

    /**
     * Receives a page loaded through DataPageListener; null or empty pages are ignored, so
     * hasNextPage keeps its old value. For example, with 20 held and rightPos 19, a second page
     * makes the size 40 and the page index 2, and loadNextPage then fetches index 20.
     */
    public void setNextData(ArrayList<JobData> list) {
        if (list != null && list.size() > 0) {
            jobDataArrayList = getJobList(list);
            mPageIndex = (jobDataArrayList.size() + 19) / 20;
            isHasNext();
            loadNextPage();
        }
    }

    public void setMapListLintener(MapListListener mapListLintener) {
        this.mapListLintener = mapListLintener;
    }

    /**
     * Called at the end of each fetch chain. While paging, the first chain moves right and the
     * next chain moves left, after which neither position equals firstPos. For example, opening
     * pos 5 fetches 5, then 6, then 4, and stops, leaving one neighbour loaded on each side.
     */
    private void setPage() {
        setJobDetailAdapter();
        if (isPage) {
            if (rightPos == firstPos) {
                loadNextPage();
            } else if (leftPos == firstPos) {
                loadLastPage();
            }

        }
    }

    private void setJobDetailAdapter() {
        // The adapter gets this fragment as several listeners plus conentCallback, so clicks,
        // bottom buttons, items and compete views all report back here.
        if (jobDetailAdapter == null) {
            jobDetailAdapter = new JobDetailAdapter();
            jobDetailAdapter.setData(getBaseActivity(), jobDetailDataArrayList, sameJobList, competeAnalysisList, this, this, conentCallback, this);
            recyclerJobDetail.setAdapter(jobDetailAdapter);
        } else {
            // After a front insert, the card that was on screen has moved from index 0 to 1, and
            // scrolling to showPos keeps it on screen.
            if (isLoadLast) {
                isLoadLast = false;
                recyclerJobDetail.scrollToPosition(showPos);
            }
            recyclerJobDetail.setAdapter(jobDetailAdapter);
            jobDetailAdapter.notifyDataSetChanged();
        }
        // The progress view shown by getJobDetail is dismissed here, which is where each fetch
        // chain ends.
        dismissProgressView();
    }

    @Override
    public void onScrollChange(boolean isScroll) {
    }

    @Override
    public void ItemDelivery(int pos, String jobData) {

    }

    private void setRecyclerView() {
        recyclerJobDetail.setItemAnimator(new DefaultItemAnimator());

        PageSwipeLayoutManager appLayout = new PageSwipeLayoutManager();
        // Arguments are passed to the project layout manager as given; the peek size is 2 dp
        // converted to pixels for the current display density.
        appLayout.setData(1.0f, 0.85f, 2, 0);
        appLayout.setChildPeekSize((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, getResources().getDisplayMetrics()));
        recyclerJobDetail.setLayoutManager(appLayout);

        ScrollLeftAndRightSnapHelper snapHelper = new ScrollLeftAndRightSnapHelper();
        snapHelper.attachToRecyclerView(recyclerJobDetail);
        // Once scrolling stops and at least one child is attached, the shown position is read 500
        // ms later rather than at the idle event itself.
        recyclerJobDetail.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (recyclerView != null && recyclerView.getChildCount() > 0) {
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        try {
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    getShowPos(recyclerView);
                                }
                            }, 500);
                        } catch (Exception e) {
                        }
                    }
                }
            }
        });

    }

    private void getShowPos(RecyclerView recyclerView) {
        // Returns early when there is no attached first child or it has no layout parameters.
        if (recyclerView.getChildAt(0) == null || recyclerView.getChildAt(0).getLayoutParams() == null) {
            return;
        }
        // The adapter position of the first attached child is taken as the card on screen.
        int nowShowPos = ((RecyclerView.LayoutParams) recyclerView.getChildAt(0).getLayoutParams()).getViewAdapterPosition();
        // Only a change of card does any work, so repeated idle events on the same card cost
        // nothing.
        if (showPos != nowShowPos) {
            showPos = nowShowPos;
            // The current detail is stored in DataManager so other pages read the card now on
            // screen.
            jobDetailData = jobDetailDataArrayList.get(showPos);
            DataManager.getInstance(getBaseActivity()).setData(DataManagerKey.JOBDETAILDATA, jobDetailData);
            // Reaching the last card records it as read and extends the window to the right, and
            // reaching the first card does so to the left; a middle card is only redrawn. For
            // example, with 3 details loaded, settling on position 2 calls loadNextPage.
            if (showPos == (jobDetailDataArrayList.size() - 1)) {
                setJobDetailData(jobDetailData);
                loadNextPage();
            } else if (showPos == 0) {
                setJobDetailData(jobDetailData);
                loadLastPage();
            } else {
                jobDetailAdapter.notifyItemChanged(showPos);
            }
        }
    }

    @Override
    public void gotoBack() {
        try {
            // While the map layout is visible, back only closes the map and the page stays open;
            // any exception during navigation is swallowed.
            if (mMapLayout.getVisibility() == View.VISIBLE) {
                switchMode();
            } else {
                if (mapListLintener != null)
                    mapListLintener.onMapListListener();
                super.gotoBack();
            }
        } catch (Exception ex) {
            ex.getMessage();
        }
    }

    @Override
    public boolean onFragmentBackPressed() {
        // Returns false after only closing the map, and true after leaving the page and updating
        // the nesting counter the same way the back icon does.
        if (mMapLayout.getVisibility() == View.VISIBLE) {
            switchMode();
            return false;
        }
        if (mapListLintener != null)
            mapListLintener.onMapListListener();
        super.onFragmentBackPressed();
        if (DataManager.getInstance(getContext()).getData(DataManagerKey.LOOP_SAME_JOB_DETAIL) != null) {
            count--;
            if (count == 0) {
                DataManager.getInstance(getContext()).removeData(DataManagerKey.LOOP_SAME_JOB_DETAIL);
            } else {
                DataManager.getInstance(getContext()).setData(DataManagerKey.LOOP_SAME_JOB_DETAIL, count);
            }
        }
        return true;
    }

    @Override
    public void OnBottomItemClick(String btnStr) {
        try {
            // The tapped label is compared with the string resources to choose the action, so the
            // labels must match those resources exactly.
            if (btnStr.equals(getBaseActivity().getString(R.string.resume_btn_tel_call)))
                actionToCallPhone(jobDetailData.getTel());
            else if (btnStr.equals(getBaseActivity().getString(R.string.resume_btn_phone_call)))
                actionToCallPhone(jobDetailData.getMobile());
            else if (btnStr.equals(getBaseActivity().getString(R.string.resume_btn_send_email))) {
                if (jobDetailData.getEmail() != null) {
                    // The full-width separator in the stored address is turned into commas before
                    // it goes into the mailto URI.
                    actionSendEmail(jobDetailData.getEmail().replaceAll("　", ","));
                }
            } else if (btnStr.equals(getBaseActivity().getString(R.string.btn_cancel))) {
                // The cancel label only closes the sheet built by showBottomSheetDialog.
                bottomSheetDialog.dismiss();
            }
        } catch (Exception ex) {
            ex.getStackTrace();
        }
    }

    public void actionSendEmail(String email) {
        try {
            // ACTION_SENDTO with a mailto URI opens only email apps; if none is installed, the
            // exception from startActivity is swallowed.
            Intent emailIntent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + email));
            startActivity(emailIntent);
        } catch (Exception ex) {
            ex.getStackTrace();
        }
    }

    private void openCompanyDetail() {
        // Opens the company page with the current card's company ID and the job-detail origin key.
        gotoNextPage(CompanyDetailFragment.newInstance(jobDetailData.getCompanyID(), CompanyDetailFragment.KEY_FROM_JOB_DETAIL), true, true);
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        if (googleMap != null) {
            mGoogleMap = googleMap;
            // Both the location button and the location layer are switched off; the layer call is
            // only made when the permission check passes.
            mGoogleMap.getUiSettings().setMyLocationButtonEnabled(false);
            if (Utils.checkHasMyLocationPermission(getActivity()))
                googleMap.setMyLocationEnabled(false);
            mGoogleMap.animateCamera(CameraUpdateFactory.zoomTo(17));
            // A marker is placed here only if a detail has already been loaded; otherwise setMap
            // places it when the user asks for the map.
            if (jobDetailData != null)
                Utils.setMap(mGoogleMap, jobDetailData.getCompanyName(), jobDetailData.getWorkAddress(), jobDetailData.getXpoint(), jobDetailData.getYpoint());
        }
    }

    @Override
    public void onResult(ResultHttpData resultHttpData) {
        super.onResult(resultHttpData);
        // A code of -1 means the connection failed: a retry-later dialog is shown, provided the
        // fragment is still attached to an activity.
        if (resultHttpData.getRtnCode() == -1) {
            dismissProgressView();
            if (getBaseActivity() == null) {
                return;
            }
            showCustomDialog(getBaseActivity().getString(R.string.title_tip), getBaseActivity().getString(R.string.error_internet_connection_failed_tryLater), new CustomDialogCallBack() {
                @Override
                public void dataCallBack(String string) {

                }

                @Override
                public void dataCallBack() {

                }
            }, true);
        }
        // Requests other than the detail request reach the switch only with code 200, so for them
        // any other code only dismisses the progress view and the chain stops with no setPage
        // call. The detail request also passes with other codes apart from -1, so its error
        // message can be shown.
        if (resultHttpData != null && (resultHttpData.getRtnCode() == 200 || (resultHttpData.getTag() == ApiAction.API_JOB_ACTION_JOB_DETAIL && resultHttpData.getRtnCode() != -1))) {
            // Detail -> similar positions -> compete analysis -> compete suitable
            switch (resultHttpData.getTag()) {
                case ApiAction.API_JOB_ACTION_JOB_DETAIL:
                    // A detail is inserted at arrayPos only if an equal one is not already held.
                    // When it is the only one held, it becomes the current detail and is recorded
                    // as read, which covers the first card.
                    if (resultHttpData.getRtnCode() == 200) {
                        if (resultHttpData.getRtnData() == null)
                            return;
                        JobDetailData temp = (JobDetailData) resultHttpData.getRtnData();
                        if (jobDetailDataArrayList != null && !jobDetailDataArrayList.contains(temp)) {
                            jobDetailDataArrayList.add(arrayPos, temp);
                        }
                        if (jobDetailDataArrayList != null && jobDetailDataArrayList.size() < 2) {
                            jobDetailData = temp;
                            setJobDetailData(jobDetailData);
                        }
                        // Continues the chain with the similar-position request for the job stored
                        // by getJobDetail.
                        ApiManager.getInstance().getSimilarPosition(ApiAction.API_JOB_ACTION_SAME_POSITION, "", jobData.getPositionID(), this);
                    } else {
                        dismissProgressView();
                        // The server's message is shown unless the code is -5 or -2 or the message
                        // is empty, and confirming it leaves the page.
                        if (resultHttpData.getRtnCode() != -5 && resultHttpData.getRtnCode() != -2 && (resultHttpData.getRtnDataString() != null && !resultHttpData.getRtnDataString().isEmpty())) {
                            getBaseActivity().showDialog(getString(R.string.system_title), resultHttpData.getRtnDataString(), getString(R.string.btn_ok), (dialog, which) -> {
                                this.onFragmentBackPressed();
                            });
                        }
                    }
                    break;
                case ApiAction.API_JOB_ACTION_SAME_POSITION:
                    // A null placeholder is inserted first so this list keeps the same indexes as
                    // the detail list, and it is replaced only when data arrives.
                    sameJobList.add(arrayPos, null);
                    if (resultHttpData.getRtnCode() == 200) {
                        if (resultHttpData.getRtnData() != null) {
                            JobData[] sameJobs = (JobData[]) resultHttpData.getRtnData();
                            sameJobList.set(arrayPos, sameJobs);
                        }
                    }
                    // Compete requests need user data; without it the chain ends here.
                    if (getUserData() != null)
                        ApiManager.getInstance().getCompeteAnalysis(ApiAction.API_JOB_ACTION_GET_COMPETE_ANALYSIS, getUserData().getUserID(), jobData.getPositionID(), this);
                    else
                        setPage();
                    break;
                case ApiAction.API_JOB_ACTION_GET_COMPETE_ANALYSIS:
                    // With no analysis data, a suitable placeholder is also inserted so that list
                    // keeps its indexes, FROM_COMPETE is cleared and the chain ends; with data the
                    // suitable request follows.
                    competeAnalysisList.add(arrayPos, null);
                    if (resultHttpData.getRtnCode() == 200) {
                        if (resultHttpData.getRtnData() != null) {
                            CompeteAnalysisReturnData data = (CompeteAnalysisReturnData) resultHttpData.getRtnData();
                            competeAnalysisList.set(arrayPos, data);
                            ApiManager.getInstance().getCompeteSuitable(ApiAction.API_JOB_ACTION_GET_COMPETE_SUITABLE, getUserData().getUserID(), jobData.getPositionID(), this);
                        } else {
                            dismissProgressView();
                            DataManager.getInstance(getBaseActivity()).removeData(DataManagerKey.FROM_COMPETE);
                            competeSuitableList.add(arrayPos, null);
                            setPage();
                        }
                    }
                    break;
                case ApiAction.API_JOB_ACTION_GET_COMPETE_SUITABLE:
                    // The placeholder is inserted before the data check, so the list grows by one
                    // entry for every response that reaches this case.
                    competeSuitableList.add(arrayPos, null);
                    if (resultHttpData.getRtnCode() == 200) {
                        if (resultHttpData.getRtnData() != null) {
                            CompeteSuitableData data = (CompeteSuitableData) resultHttpData.getRtnData();
                            competeSuitableList.set(arrayPos, data);
                        } else {
                            // With no suitable data, FROM_COMPETE is cleared so onResume does not
                            // open the compete page.
                            DataManager.getInstance(getBaseActivity()).removeData(DataManagerKey.FROM_COMPETE);
                        }
                        setPage();
                    }
                    break;
                // A resume error message leads to a dialog whose confirmation opens the resume
                // page; with no message, delivery goes ahead through openDeliverResumePage.
                case ApiAction.API_JOB_ACTION_RESUME_CHECK_IS_POINT:
                    dismissProgressView();
                    if (resultHttpData.getRtnData() != null) {
                        CheckIsPointData data = (CheckIsPointData) resultHttpData.getRtnData();
                        if (data.getResult().getResumeErrorMessage() != null && !data.getResult().getResumeErrorMessage().isEmpty()) {
                            showSingleCustomDialog(getBaseActivity().getString(R.string.remind_title), data.getResult().getResumeErrorMessage(), getBaseActivity().getString(R.string.tips_ok), new CustomDialogCallBack() {
                                @Override
                                public void dataCallBack() {
                                    gotoNextPage(new ResumeMainFragment());
                                }

                                @Override
                                public void dataCallBack(String string) {

                                }
                            }, true);

                        } else {
                            openDeliverResumePage(false);
                        }
                    }
                    break;
                case ApiAction.API_JOB_ACTION_SUGGEST_REPORT:
                    dismissProgressView();
                    // Only code 200 reaches this case, so the success event and snack bar follow.
                    if (resultHttpData.getRtnCode() == 200) {
                        sendFireBaseandGAEvent(getString(R.string.event_description_report_success), "click", false);
                        showBaseSnackBar(getBaseActivity().getResources().getString(R.string.submit_success), R.drawable.icon_view_22_success);
                    } else {
                        showBaseSnackBar(getBaseActivity().getResources().getString(R.string.submit_failure), R.drawable.icon_view_22_error);
                    }
                    break;
            }
        } else {
            // Any response that fails the filter above ends the wait by dismissing the progress
            // view.
            dismissProgressView();
        }

    }

    private void openDeliverResumePage(boolean isSameJob) {
        // Nothing happens without user data. Without login, the job is stored under LOGIN_JOB_DATA
        // before the login page opens; with login, a missing detail shows an error that leaves the
        // page.
        if (getUserData() == null) {

        } else {
            if (!isLogin()) {
                DataManager.getInstance(getBaseActivity()).setData(DataManagerKey.IS_FROM_JOB_LIST, true);
                DataManager.getInstance(getBaseActivity()).setData(DataManagerKey.LOGIN_JOB_DATA, jobDetailData);
                gotoNextPage(new LoginFragment());

            } else {
                if (jobDetailData == null) {
                    getBaseActivity().showDialog(getResources().getString(R.string.system_title), getString(R.string.error_failed_to_load_data), getString(R.string.btn_ok), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            onFragmentBackPressed();
                        }
                    });
                    return;
                }
                // When isRecruitFlag() is false the bottom sheet is shown instead of opening
                // DeliveryFragment.
                if (!jobDetailData.isRecruitFlag()) {
                    bottomSheetDialog.show();
                } else {
                    gotoNextPage(new DeliveryFragment());
                }
            }
        }
    }

    private void sendReport(String reportKey, String reportSubject, String timeStr) {
        // Needs user data and a loaded detail: it sends the user's contact fields, the device
        // model and OS release, the formatted app version, the company and position names and the
        // reported time.
        UserData userData = getUserData();
        Date nowDate = new Date();
        showProgressView(true);
        sendFireBaseandGAEvent(getString(R.string.event_description_report_send), "click", false);
        ApiManager.getInstance().suggestReply(ApiAction.API_JOB_ACTION_SUGGEST_REPORT, userData.getUserID(),
                reportKey, reportSubject, userData.getName(),
                userData.getEmail(), userData.getMobilePhone(),
                Build.MODEL, Build.VERSION.RELEASE, String.format(getString(R.string.job_version), "5.6.13.2", 310),
                jobDetailData.getCompanyName(), jobDetailData.getPosition(),
                timeStr, this);
    }

    private void setJobDetailData(JobDetailData data) {
        if (data != null) {

            // An empty company ID leaves the page with a position-closed toast and nothing is
            // stored; getCompanyID() must not return null here.
            if (data.getCompanyID().isEmpty()) {
                gotoBack();
                Toast.makeText(getBaseActivity(), getBaseActivity().getString(R.string.tips_position_close), Toast.LENGTH_SHORT).show();
                return;
            }
            // Publishes the detail under JOBDETAILDATA, then saves a read record of type DBJob,
            // the same type getJobList reads when it marks jobs as read.
            DataManager.getInstance(getBaseActivity()).setData(DataManagerKey.JOBDETAILDATA, data);
            ReadData readData = new ReadData();
            readData.setType("DBJob");
            readData.setReadId(data.getPositionID());
            readData.setPositionName(data.getPosition());
            readData.setPositionCompany(data.getCompanyName());
            readData.setSalary(data.getSalary());
            saveReadData(readData);
        }

    }

    private void setMap(String address) {
        // Registers this fragment for the back key so back closes the map before leaving.
        getBaseActivity().setBackPressedListener(this);
        boolean isSetMapSuccess = Utils.setMap(mGoogleMap, jobDetailData.getCompanyName(), address, jobDetailData.getXpoint(), jobDetailData.getYpoint());
        // The map is switched on only when Utils.setMap reports success, so an address it cannot
        // place leaves the page unchanged.
        if (isSetMapSuccess) {
            switchMode();
        }
    }

    private DetailConentCallback conentCallback = new DetailConentCallback() {
        @Override
        public void DetailConentCallback(String type) {
            // Every action reads the current card's detail, so nothing happens before a detail has
            // been loaded.
            if (jobDetailData != null) {
                switch (type) {
                    case "MAP":
                        setMap(jobDetailData.getWorkAddress());
                        break;
                    case "MAP_VISIT":
                        // Both address types close the bottom sheet first, so bottomSheetDialog
                        // must already exist.
                        bottomSheetDialog.dismiss();
                        setMap(jobDetailData.getContactAddress());
                        break;
                    case "MAP_MAIL":
                        bottomSheetDialog.dismiss();
                        setMap(jobDetailData.getMailAddress());
                        break;
                    case "TEL":
                        actionToCallPhone(jobDetailData.getTel());
                        break;
                    case "MOBILE":
                        actionToCallPhone(jobDetailData.getMobile());
                        break;
                    case "FAX":
                        // The fax number goes through the call action that skips the confirmation
                        // alert used for the phone numbers.
                        actionToCallPhoneWithoutAlert(jobDetailData.getFax());
                        break;
                    case "MAIL":
                        actionSendEmail(jobDetailData.getEmail());
                        break;
                    case "WEB":
                        openActityWeb(jobDetailData.getInterViewFileWeb());
                        break;

                }
            }
        }

        @Override
        public void DetailContentMailCallback(String address) {
            actionSendEmail(address);
        }

        @Override
        public void ShowSameList(int pos) {

        }
    };

    private void switchMode() {
        // Each call flips the mode, so calls must come in pairs for the page to return to the
        // detail view.
        isMapMode = !isMapMode;
        showMode();
    }

    private void showMode() {
        if (!isMapMode) {
            mMapLayout.setVisibility(View.GONE);
            titleName.setText(getString(R.string.corp_descript));
        } else {
            mMapLayout.setVisibility(View.VISIBLE);
            titleName.setText(getString(R.string.title_company_detail_map));
        }
    }

    public void loadNextPage() {
        // Three outcomes: fetch a summary already held to the right, ask for a new page, or show
        // the last-page hint.
        if (jobDataArrayList != null) {
            if (jobDataArrayList.size() - 1 > rightPos) {
                rightPos++;
                // Appending at the current size puts the new card's results after every card
                // already shown.
                arrayPos = jobDetailDataArrayList.size();
                getJobDetail(jobDataArrayList.get(rightPos));
                return;
            }
        }

        // With no listener, nothing happens and no hint is shown.
        if (hasNextPage) {
            if (jobDataArrayList != null) {
                // The page index is recomputed from the list size and then advanced. For example,
                // 40 jobs give page 2, and the request is for page 3.
                mPageIndex = (jobDataArrayList.size() + 19) / 20;
                mPageIndex++;
                if (dataPageListener != null) {
                    dataPageListener.LoadMorePage(mPageIndex);
                }
                return;
            }
        }
        // Shown when no further job exists either locally or on the server.
        imageToast.setImageResource(R.drawable.hint_last_3sec);
        showImage(3000);
    }

    public void loadLastPage() {
        if (jobDataArrayList != null) {
            // Only moves left while an earlier summary exists; at index 0 the shown card is just
            // redrawn.
            if (jobDataArrayList.size() > leftPos && leftPos > 0) {
                leftPos--;
                // The new card goes in at index 0, shifting the current card to index 1, so
                // showPos and isLoadLast make setJobDetailAdapter scroll back to it.
                showPos = 1;
                arrayPos = 0;
                isLoadLast = true;
                getJobDetail(jobDataArrayList.get(leftPos));
                return;
            }
        }
        if (jobDetailAdapter != null)
            jobDetailAdapter.notifyItemChanged(showPos);
    }

    @Override
    public void onResume() {
        // The event name is assigned before super.onResume() runs.
        mFireBaseEvent = getString(R.string.event_job_detail);
        super.onResume();
        getBaseActivity().noTitle();
        getBaseActivity().setBackPressedListener(this);
        // OPEN_REPORT_DIALOG is a one-time flag: it is removed before the dialog opens, so the
        // dialog appears once.
        if (DataManager.getInstance(getBaseActivity()).getData(DataManagerKey.OPEN_REPORT_DIALOG) != null && (boolean) DataManager.getInstance(getBaseActivity()).getData(DataManagerKey.OPEN_REPORT_DIALOG)) {
            DataManager.getInstance(getBaseActivity()).removeData(DataManagerKey.OPEN_REPORT_DIALOG);
            showReportDialog();
        }
        // Nested detail pages write the same JOBDETAILDATA key, so the current card is published
        // again each time this page resumes.
        if (jobDetailData != null) {
            DataManager.getInstance(getBaseActivity()).setData(DataManagerKey.JOBDETAILDATA, jobDetailData);
        }
        // After a login started from the compete view, FROM_COMPETE is consumed and the compete
        // page opens, provided the sub button is set and both compete lists hold an entry at
        // showPos.
        if (jobDetailData != null && DataManager.getInstance(getBaseActivity()).getData(DataManagerKey.FROM_COMPETE) != null && ((boolean) DataManager.getInstance(getBaseActivity()).getData(DataManagerKey.FROM_COMPETE)) && isLogin()) {
            showProgressView(false);
            if (DataManager.getInstance(getBaseActivity()).getData(DataManagerKey.FROM_COMPETE) != null && (boolean) DataManager.getInstance(getBaseActivity()).getData(DataManagerKey.FROM_COMPETE)) {
                DataManager.getInstance(getBaseActivity()).removeData(DataManagerKey.FROM_COMPETE);
                if (mSubButton != null && competeAnalysisList != null && competeAnalysisList.size() > showPos && competeSuitableList != null && competeSuitableList.size() > showPos) {
                    gotoNextPage(CompeteDetailFragment.newInstance(competeAnalysisList.get(showPos), competeSuitableList.get(showPos), mSubButton.isSelected(), mSubButton.getText().toString()));
                }
            } else {
                DataManager.getInstance(getBaseActivity()).removeData(DataManagerKey.FROM_COMPETE);
            }
        }
    }

    /**
     * Each call builds a new sheet titled for delivery, with the recruit information header above
     * a list backed by the given adapter.
     */
    public void showBottomSheetDialog(DetailContentAdapter detailContentAdapter1) {
        bottomSheetDialog = new CustomBottomSheet(getBaseActivity(), 1);
        bottomSheetDialog.setBottomSheetTitle(getString(R.string.title_deliver));
        bottomSheetDialog.getCheckButton().setVisibility(View.GONE);
        bottomSheetDialog.getRightTextView().setVisibility(View.INVISIBLE);
        LayoutInflater factory = getLayoutInflater();
        View bottomSheet = factory.inflate(R.layout.recruit_information, null);
        bottomSheetDialog.getAddCustomViewLayout().addView(bottomSheet);
        RecyclerView recyclerView = bottomSheetDialog.getRecyclerView();
        recyclerView.setLayoutManager(new LinearLayoutManager(getBaseActivity()));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(detailContentAdapter1);
    }

    private void showReportDialog() {

        DisplayMetrics dm = new DisplayMetrics();
        getBaseActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        // The report sheet is given the full display height in pixels.
        int mDisplayHeight = dm.heightPixels;

        ReportBottomSheet reportBottomSheet = new ReportBottomSheet(getBaseActivity());
        reportBottomSheet.setHeight(mDisplayHeight);
        reportBottomSheet.getRightTextView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Submitting requires login; otherwise IS_FROM_JOB_LIST is set and the login page
                // opens.
                if (!isLogin()) {
                    DataManager.getInstance(getBaseActivity()).setData(DataManagerKey.IS_FROM_JOB_LIST, true);
                    gotoNextPage(new LoginFragment());
                } else {
                    boolean isEmpty = reportBottomSheet.checkBoxIsEmpty();
                    String reportKey = reportBottomSheet.getSubject();
                    String reportSubject = reportBottomSheet.getQuestion();

                    // A missing report type shows a tip and forces the checks below.
                    if (reportKey == null || reportKey.isEmpty()) {
                        showCustomDialog(getString(R.string.title_tip), getString(R.string.choseType), new CustomDialogCallBack() {
                            @Override
                            public void dataCallBack() {

                            }

                            @Override
                            public void dataCallBack(String string) {
                            }
                        }, true);
                        isEmpty = true;
                    }
                    // The report is sent and the sheet closed only when checkBoxIsEmpty() returned
                    // false and a type was chosen. Otherwise the happen time and a question of at
                    // least 5 characters are checked in turn, and a tip is shown for the first one
                    // that is missing.
                    if (isEmpty) {
                        if (reportBottomSheet.getHappenTime() == null || reportBottomSheet.getHappenTime().isEmpty()) {
                            showCustomDialog(getString(R.string.title_tip), getString(R.string.please_full_happen_time), new CustomDialogCallBack() {
                                @Override
                                public void dataCallBack() {

                                }

                                @Override
                                public void dataCallBack(String string) {
                                }
                            }, true);
                            return;
                        }
                        if (reportBottomSheet.getQuestion() == null || reportBottomSheet.getQuestion().isEmpty() || reportBottomSheet.getQuestion().length() < 5) {
                            showCustomDialog(getString(R.string.title_tip), getString(R.string.please_input_content), new CustomDialogCallBack() {
                                @Override
                                public void dataCallBack() {

                                }

                                @Override
                                public void dataCallBack(String string) {
                                }
                            }, true);
                            return;
                        }
                    } else {
                        sendReport(reportKey, reportSubject, reportBottomSheet.getHappenTime());
                        reportBottomSheet.dismiss();
                    }
                }
            }
        });
        reportBottomSheet.show();
    }

    @Override
    public void CompeteDetailListener(TextView sub) {
        mSubButton = sub;
    }

    private void showImage(int millisecond) {
        // Does nothing before onCreateView has set the image; otherwise the view hides itself
        // after the given delay, for example 3000 ms.
        if (imageToast != null) {
            imageToast.setVisibility(View.VISIBLE);
            imageToast.postDelayed(new Runnable() {
                @Override
                public void run() {
                    imageToast.setVisibility(View.GONE);
                }
            }, millisecond);
        }

    }


    @Override
    public void DetailClickListener(View v) {
        switch (v.getId()) {
            case R.id.compete_layout:
                sendFireBaseandGAEvent(getString(R.string.event_compete_analysis), "click");

                // The detail is stored for the login page even when the user is already signed in.
                DataManager.getInstance(getBaseActivity()).setData(DataManagerKey.LOGIN_JOB_DATA, jobDetailData);
                if (isLogin()) {

                    // Opens the compete page only when the sub button has been set and both
                    // compete lists hold an entry for the card on screen.
                    if (mSubButton != null && competeAnalysisList != null && competeAnalysisList.size() > showPos && competeSuitableList != null && competeSuitableList.size() > showPos) {
                        gotoNextPage(CompeteDetailFragment.newInstance(competeAnalysisList.get(showPos), competeSuitableList.get(showPos), mSubButton.isSelected(), mSubButton.getText().toString()));
                    }
                } else {
                    DataManager.getInstance(getBaseActivity()).setData(DataManagerKey.IS_FROM_JOB_LIST, true);
                    // FROM_COMPETE lets onResume continue to the compete page after login.
                    DataManager.getInstance(getBaseActivity()).setData(DataManagerKey.FROM_COMPETE, true);
                    gotoNextPage(new LoginFragment());
                }
                break;
            case R.id.img_share:
                if (jobDetailData != null) {
                    sendFireBaseandGAEvent(getString(R.string.event_description_share), "click", false);
                    // Sharing needs a loaded detail for the title, content, link and image.
                    ShareHelper shareHelper = new ShareHelper(getActivity(), jobDetailData.getShareTitle(), jobDetailData.getShareContent(), jobDetailData.getShareLink(), jobDetailData.getShareImg());
                    shareHelper.share();
                }
                break;
            case R.id.other_job_layout:
                sendFireBaseandGAEvent(getString(R.string.event_description_other), "click", false);
                // Opens the company's other jobs in a new page when a company ID is known.
                if (jobDetailData != null && jobDetailData.getCompanyID() != null) {
                    OtherJobFragment instance = new OtherJobFragment();
                    instance.setData(jobDetailData.getCompanyID());
                    gotoNextPage(instance, true, true);
                }
                break;
            case R.id.companyNameText:
                openCompanyDetail();
                break;
            case R.id.resume_experience_layout:
                if (jobDetailData != null && jobDetailData.getCompanyID() != null) {
                    sendFireBaseandGAEvent(getString(R.string.event_description_application), "click", false);
                    // Opens the experience page for the current company, passing the login state.
                    BaseWebViewActivity.open(getBaseActivity().getString(R.string.resume_experience), experienceURL + jobDetailData.getCompanyID(), isLogin(), getBaseActivity());
                }
                break;
            case R.id.bt_resume:
                // Returns early when Utils.canClickAgain() is false, so rapid repeat taps send no
                // second request.
                if (!Utils.canClickAgain()) {
                    return;
                }
                sendFireBaseandGAEvent(getString(R.string.event_description_i_want), "click", false);
                this.facebookLogEvent("fb_mobile_content_view", new Bundle());
                if (isLogin()) {
                    showProgressView(true);
                    // The resume point check is answered in onResult, which decides between the
                    // resume page and delivery.
                    ApiManager.getInstance().checkIsPoint(ApiAction.API_JOB_ACTION_RESUME_CHECK_IS_POINT, getUserData().getUserID(), getUserData().getGuidNo(), getUserData().getTalentNo(), "", this);
                } else {
                    DataManager.getInstance(getBaseActivity()).setData(DataManagerKey.IS_FROM_JOB_LIST, true);
                    DataManager.getInstance(getBaseActivity()).setData(DataManagerKey.LOGIN_JOB_DATA, jobDetailData);
                    gotoNextPage(new LoginFragment());
                }
                break;
        }
    }

    @Override
    public void ItemListener(int pos) {
        sendFireBaseandGAEvent(String.format(getString(R.string.event_description_index), pos), "click", true);
        // The nesting counter grows only when the key already exists, so the count starts only
        // after another page has set it.
        if (DataManager.getInstance(getContext()).getData(DataManagerKey.LOOP_SAME_JOB_DETAIL) != null) {
            count++;
            DataManager.getInstance(getContext()).setData(DataManagerKey.LOOP_SAME_JOB_DETAIL, count);
        }
        JobDetailPageFragment instance = new JobDetailPageFragment();
        // pos indexes the similar-job array of the card on screen, so that card's similar-position
        // response must have carried data; the new instance fetches the job through setJobData
        // without paging.
        instance.setJobData(sameJobList.get(showPos)[pos]);
        gotoNextPage(instance);

    }
}
