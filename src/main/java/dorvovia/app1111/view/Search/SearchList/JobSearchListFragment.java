/*
 * Shows a paged list of job results and handles the sort, filter, map, hide-company and
 * exclude-industry actions on it, plus opening job details. Callers set the mode first, through
 * setData, isFromPush, isFromMatch, isFromChooseJob or isFromQuickly. Most of that mode lives in
 * static fields, so it is still there when the view is built or rebuilt. onCreateView uses
 * FROM_PAGE to pick the source: recommended items in DataManager, a position-list request, a
 * match-category request, or a keyword search. onResult fills tmpJobList from each response and
 * hands it to getJobListSuccess, which appends, or to refreshPageSuccess, which replaces. Both
 * merge the rows into mJobList and call updatePage to feed the adapter. The chosen sort,
 * categoryCount (1 from the recommend button, 3 from the newest button), is kept in DataManager
 * under JOB_LIST_FILTER so that onResume can restore it.
 */
package dorvovia.app1111.view.Search.SearchList;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.lorderel.CustomLib.framework.DataManager;
import com.lorderel.CustomLib.view.CustomBottomSheet.CustomBottomSheet;
import com.lorderel.api.ApiManager;
import com.lorderel.api.data.ApiAction;
import com.lorderel.api.data.JobData.AllSearchConditionTypeData;
import com.lorderel.api.data.JobData.CompanyDetail;
import com.lorderel.api.data.JobData.HomeRecommedDataNew;
import com.lorderel.api.data.JobData.JobData;
import com.lorderel.api.data.JobData.SearchData;
import com.lorderel.api.data.JobPost.BaseMenuType;
import com.lorderel.api.data.JobPost.BaseOptionType;
import com.lorderel.function.connect.ResultHttpData;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import dorvovia.app1111.InterViewCallback.BottomSheetCountListener;
import dorvovia.app1111.InterViewCallback.DataPageListener;
import dorvovia.app1111.InterViewCallback.FilterSearchListener;
import dorvovia.app1111.R;
import dorvovia.app1111.Utils.DataManagerKey;
import dorvovia.app1111.Utils.SharedPreferencesKey;
import dorvovia.app1111.Utils.Utils;
import dorvovia.app1111.view.CustomView.StickyView;
import dorvovia.app1111.view.JobDetail.DetailAdapter.BottomSheetCheckBoxAdapter;
import dorvovia.app1111.view.JobDetail.JobDetailPageFragment;
import dorvovia.app1111.view.Login.LoginFragment;
import dorvovia.app1111.view.Match.MatchCategoryData;
import dorvovia.app1111.view.QuicklySearch.QuicklySearchMain;
import dorvovia.app1111.view.Search.Data.ReadData;
import dorvovia.app1111.view.Search.JobListHandleBaseFragment;
import dorvovia.app1111.view.Search.Map.MapJobFragment;
import dorvovia.app1111.view.Search.SearchAdapter.JobSearchListRecycleAdapter;
import dorvovia.app1111.view.Search.SearchJobMoreFragment;
import dorvovia.app1111.view.Search.SearchList.view.MenuBottomSheetIDListener;
import dorvovia.app1111.view.Search.SearchWorkMoreFragment;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

public class JobSearchListFragment extends JobListHandleBaseFragment implements DataPageListener, FilterSearchListener, BottomSheetCountListener, MenuBottomSheetIDListener {

    /**
     * Tag for the page requests made by LoadMorePage. onResult sends responses with this tag
     * straight to jobDetailPageFragment.setNextData and returns before this list is touched.
     */
    private final int API_JOB_ACTION_SEARCH_JOB_PAGE = 100;

    //User選擇要查詢的關鍵字時
    private static final int ISFILTER = 1;
    //推薦/從符合你到職場人脈 違題用
    private static final int ISCHOOSEJOB = 2;
    //從履歷來的 查詢不需要keyword
    private static final int ISCATE = 3;
    //從推播來的 查詢只需要positionId
    private static final int ISFROMPUSH = 4;
    //從快速查詢來的
    public static final int ISFROMQUICKY = 5;

    /**
     * Holds 0 or one of the IS* constants above, and decides which data source onCreateView uses.
     * It is static, so a mode set before the fragment is shown also applies to a later instance
     * until one of the setters changes it.
     */
    private static int FROM_PAGE = 0;

    /**
     * Position ids sent to getPositionList when the list is opened in push mode.
     */
    private static String positionList;
    /**
     * True while the list shows a match category from mMatchData. It is cleared by clearCate and
     * by onDestroyView.
     */
    private static boolean isCate = false;
    private static boolean isFromPush = false;

    /**
     * Static like the mode fields, so a rebuilt view still finds the match data and the search
     * condition after the instance fields are reset.
     */
    private static MatchCategoryData mMatchData;
    private static SearchData searchData;

    /**
     * mJobList is the accumulated list that the adapter shows. tmpJobList holds only the latest
     * page from the server until it is merged into mJobList, and is then set to null.
     */
    private ArrayList<JobData> mJobList = null;
    private ArrayList<JobData> tmpJobList = null;

    /**
     * Number of the next page to request. Pages are treated as 20 rows each, both in
     * checkpageIndex and in the next-page checks.
     */
    private int mPageIndex = 1;
    /**
     * Total reported by the server, taken from the first non-top row, or the match count in match
     * mode.
     */
    private int mSearchCount = 0;

    private ArrayList<BaseMenuType> mSortMenuList = new ArrayList<>();
    /**
     * Set by onFilterSearch so that the next updatePage builds a new adapter instead of reusing
     * the old one, then reset there.
     */
    private boolean isFilter = false;

    private ArrayList<JobData> mCategoryArray = new ArrayList<>();

    /**
     * Screen type given by the caller. Values 0, 1, 4 and 5 select analytics events, the
     * DataManager key for the filter page, and the saved-record key.
     */
    private int mTypePage = -1;

    /**
     * True while a page-1 reload is pending. onResult then replaces the list through
     * refreshPageSuccess instead of appending to it.
     */
    private boolean isReload = false;
    private TextView mNullLayoutbutton;
    /**
     * Set by onHideCompany. After the reload succeeds, onResult clears it, copies the exclusion
     * into the saved search and shows a toast.
     */
    private boolean isExcludeCompany;

    /**
     * Sort options for the sort sheet. When no caller set them, onCreateView parses them from JSON
     * stored in DataManager.
     */
    public AllSearchConditionTypeData allSearchConditionTypeData;
    private LinearLayout mNullLayout;
    private TextView mNullLayoutText;
    private boolean isExcludeIndustry;
    private String mCompanyName = "";
    private String mIndustryName = "";
    /**
     * Lets saveNowSearchData run only on the first build of this instance.
     */
    private boolean isFirst = true;
    private FilterSearchListener filterSearchListener;


    public JobSearchListFragment() {
    }

    /**
     * One listener shared by the sort, filter and map-switch views, told apart by view id.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            switch (v.getId()) {
                case R.id.item_sorting_layout:

                    // These analytics events fire only for type 0, and isFromMenu picks which of
                    // the two events is sent.
                    if (mTypePage == 0) {
                        if (isFromMenu) {
                            sendFireBaseandGAEvent(getString(R.string.event_list_quickly_orderby), "click", false);
                        } else {
                            sendFireBaseandGAEvent(getString(R.string.event_fast_match_match_orderby), "click", false);
                        }
                    }

                    // The sort sheet opens only when sort options are loaded. The menu list is
                    // refilled from them each time.
                    if (allSearchConditionTypeData != null && allSearchConditionTypeData.getArrFieldSort() != null) {
                        mSortMenuList.clear();
                        mSortMenuList.addAll(allSearchConditionTypeData.getArrFieldSort());
                        showSortSelector();
                    }
                    break;

                case R.id.item_filter_layout:

                    if (mTypePage == 0) {
                        if (isFromMenu) {
                            sendFireBaseandGAEvent(getString(R.string.event_list_quickly_reset), "click", false);
                        } else {
                            sendFireBaseandGAEvent(getString(R.string.event_fast_match_reset), "click", false);
                        }
                    }

                    // Before the filter page opens, the current searchData is stored under a key
                    // that depends on the origin. Type 1 uses the quick-search key when the mode
                    // is ISFROMQUICKY and the search key otherwise; type 4 uses the work key and
                    // opens the work filter page.
                    if (mTypePage == 1) {
                        if (FROM_PAGE != ISFROMQUICKY) {
                            DataManager.getInstance(getBaseActivity()).setData(DataManagerKey.SEARCH_DATA, searchData);
                        } else {
                            DataManager.getInstance(getBaseActivity()).setData(DataManagerKey.QUICKLY_SEARCH_DATA, searchData);
                        }
                    }

                    if (mTypePage == 4) {
                        DataManager.getInstance(getBaseActivity()).setData(DataManagerKey.SEARCH_DATA_WORK, searchData);
                        SearchWorkMoreFragment fragment = new SearchWorkMoreFragment();
                        // The filter page gets this fragment as its FilterSearchListener, which is
                        // set in onCreateView; that is how onFilterSearch is reached.
                        fragment.setFilter(true, filterSearchListener);
                        gotoNextPage(fragment, true, true);
                    } else {
                        SearchJobMoreFragment fragment = new SearchJobMoreFragment(FROM_PAGE, false);
                        fragment.setFilter(true, filterSearchListener);
                        gotoNextPage(fragment, true, true);
                    }

                    break;

                case R.id.action_mode_switch:

                    switch (mTypePage) {
                        case 0:
                            if (isFromMenu) {
                                sendFireBaseandGAEvent(getString(R.string.event_list_quickly_map), "click", false);
                            } else {
                                sendFireBaseandGAEvent(getString(R.string.event_fast_match_map), "click", false);
                            }
                            break;

                        case 1:
                            sendFireBaseandGAEvent(getString(R.string.search_job_job_map), "click", false);
                            break;
                        case 4:
                            sendFireBaseandGAEvent(getString(R.string.search_job_work_map), "click", false);
                            break;
                    }

                    // The map gets only the rows loaded so far, not the whole result set.
                    gotoNextPage(MapJobFragment.newInstance(mJobList));

                    break;
                default:
                    break;

            }
        }
    };
    /**
     * Current sort value. 0 means none has been chosen yet, and updatePage turns 0 into 3 before
     * it sets up the adapter.
     */
    private TextView commend;
    private TextView news;
    private int categoryCount;
    private TextView searchCount;
    private ImageView collectionAnimation;
    private SwipeRefreshLayout mRefreshLayout;
    private TextView searchNullText;
    private TextView searchNullButton;
    private TextView titleCount;
    private TextView collectCount;

    private StickyView stickyView;
    private RelativeLayout filterLayout;
    private RelativeLayout sortingLayout;
    private JobDetailPageFragment jobDetailPageFragment;
    private CustomBottomSheet customBottomSheet;
    /**
     * first limits the forced sort 3 in match mode to one time per instance. isEnd is set in
     * onResult when mJobList already holds at least mSearchCount rows before the new page is
     * added.
     */
    private boolean first = true;
    private boolean isEnd = false;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        View view = inflater.inflate(R.layout.search_job_list, container, false);
        // From here on, the view returned by setCollectMenu is the one searched for child views
        // and returned.
        view = setCollectMenu(view,container,inflater,mTypePage);
        filterSearchListener = this;

        //未登入
        RelativeLayout unloginLayout = (RelativeLayout) view.findViewById(R.id.not_login_pair_layout);
        // The login prompt shows only for type 0 when the user is not logged in.
        unloginLayout.setVisibility(mTypePage == 0 && !isLogin() ? View.VISIBLE : View.GONE);

        Button loginNow = (Button) view.findViewById(R.id.login_now_button);
        loginNow.setOnClickListener(v -> {
            if (isFromMenu) {
                sendFireBaseandGAEvent(getBaseActivity().getString(R.string.event_list_quickly_login), "click", false);
            } else {
                sendFireBaseandGAEvent(getBaseActivity().getString(R.string.event_fast_match_job_list_login), "click", false);
            }
            gotoNextPage(new LoginFragment());
        });

        RelativeLayout titleLayout = (RelativeLayout) view.findViewById(R.id.list_title_bar);
        RelativeLayout countLayout = (RelativeLayout) view.findViewById(R.id.count_layout);
        stickyView = (StickyView) view.findViewById(R.id.sticky);

        LinearLayout titleBarIconLayout = (LinearLayout) view.findViewById(R.id.title_bar_icon_layout);

        //推薦
        commend = (TextView) view.findViewById(R.id.commend_button);
        //最新
        news = (TextView) view.findViewById(R.id.up_to_date_button);
        //全部職缺
        searchCount = (TextView) view.findViewById(R.id.search_all_count);
        //您已查詢幾職缺
        titleCount = (TextView) view.findViewById(R.id.title_job_count);

        filterLayout = (RelativeLayout) view.findViewById(R.id.item_filter_layout);
        sortingLayout = (RelativeLayout) view.findViewById(R.id.item_sorting_layout);

        //切換模式顯示地圖
        final ImageView changeModeButton = (ImageView) view.findViewById(R.id.action_mode_switch);
        // The map switch is shown only when Utils.googleServiceFlag returns true.
        changeModeButton.setVisibility(Utils.googleServiceFlag() ? View.VISIBLE : View.GONE);

        collectCount = (TextView) view.findViewById(R.id.collect_count);
        collectionAnimation = (ImageView) view.findViewById(R.id.collection_animation);

        //Title文字
        TextView titleView = (TextView) view.findViewById(R.id.title_name);

        mNullLayout = (LinearLayout) view.findViewById(R.id.search_null_layout);

        //無資料 顯示文字
        mNullLayoutText = (TextView) view.findViewById(R.id.search_null_text);

        //無資料 從履歷來的去履歷頁
        mNullLayoutbutton = (TextView) view.findViewById(R.id.search_null_button);

        //下拉更新
        mRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.refreshLayout);
        // Pull-to-refresh reloads from page 1 through refreshPage.
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshPage();

            }
        });

        titleView.setText(getString(R.string.title_job_result));

        // In match mode the title comes from the resume name and the rows from the match data. The
        // count is taken only when it is non-zero, so otherwise an earlier mSearchCount is kept.
        if (mMatchData != null) {
            titleView.setText(mMatchData.getResumeName());
            isCate = true;
            mCategoryArray = mMatchData.getJobArray();

            if (mMatchData.getMatchCount() != 0) {
                mSearchCount = mMatchData.getMatchCount();
            }
        }

        // The stored JSON is parsed only when no sort options were set from outside.
        String mListType = (String) DataManager.getInstance(getBaseActivity()).getData(SharedPreferencesKey.SEARCH_CONDITION_TYPE_LIST, true);
        if (allSearchConditionTypeData == null) {
            Gson gson = new Gson();
            allSearchConditionTypeData = gson.fromJson(mListType, AllSearchConditionTypeData.class);
        }


        //排序
        sortingLayout.setOnClickListener(onClickListener);
        //篩選
        filterLayout.setOnClickListener(onClickListener);
        //切換顯示地圖/列表
        changeModeButton.setOnClickListener(onClickListener);


        countLayout.setVisibility(View.GONE);
        // The filter button is hidden in match mode, which has no SearchData to filter.
        filterLayout.setVisibility(isCate ? View.GONE : View.VISIBLE);

        // Rows kept from an earlier view get their read flags updated before they are shown again.
        setReadList();

        switch (FROM_PAGE) {
            case ISCHOOSEJOB:

                //換成選擇職缺用
                titleLayout.setVisibility(View.GONE);
                changeModeButton.setVisibility(View.GONE);
                titleView.setText(getString(R.string.choose_job));

                // Choose-job mode makes no request. Each recommended item becomes a JobData that
                // copies only the position, ids, company name, logo, district and salary. If
                // nothing is stored, the list is never filled.
                if (dataManager.getData(DataManagerKey.RECOMMEND_WORK) != null) {

                    tmpJobList = new ArrayList<>();

                    HomeRecommedDataNew recommed = (HomeRecommedDataNew) dataManager.getData(DataManagerKey.RECOMMEND_WORK);

                    for (int i = 0; i < recommed.getRecommendlist().size(); i++) {

                        HomeRecommedDataNew.RecommedItem oldItem = recommed.getRecommendlist().get(i);

                        JobData item = new JobData();

                        item.setPosition(oldItem.getPosition());
                        item.setPositionID(oldItem.getPositionID());
                        item.setCompanyName(oldItem.getCompanyName());
                        item.setCompanyID(oldItem.getCompanyID());
                        item.setCompanyLogo(oldItem.getCompanyLogo());
                        item.setDistrict(oldItem.getDistrict());
                        item.setSalary(oldItem.getSalary());

                        tmpJobList.add(item);
                    }

                    getJobListSuccess();
                }


                break;

            // Push mode hides the title icons and the sort buttons, shows the count bar and asks
            // for the positions in positionList.
            case ISFROMPUSH:
                titleBarIconLayout.setVisibility(View.GONE);
                countLayout.setVisibility(View.VISIBLE);
                commend.setVisibility(View.GONE);
                news.setVisibility(View.GONE);

                ApiManager.getInstance().getPositionList(ApiAction.API_JOB_ACTION_GET_POSITION_LIST, positionList, JobSearchListFragment.this);
                break;

            default:
                if (isCate) {
                    tmpJobList = mCategoryArray;

                    // The first build in match mode forces sort 3 (newest) on the match data and
                    // on categoryCount.
                    if (first) {
                        first = false;
                        mMatchData.setFieldSort(3);
                        categoryCount = 3;
                    }

                    setFilterButton();
                    titleCount.setText(String.format(getString(R.string.count_number), mSearchCount));
                    searchCount.setText(String.valueOf(mSearchCount));
                    // When no rows are kept, the category array is shown as the first page.
                    // Otherwise the kept rows are redrawn, with more pages allowed while fewer
                    // than mSearchCount are held; for example 40 kept rows with a total of 55
                    // keeps loading on.
                    if (mJobList == null || mJobList.isEmpty()) {
                        getJobListSuccess();
                    } else {
                        // The rows kept from before are shown again in the new view.
                        DataManager.getInstance(getBaseActivity()).removeData(DataManagerKey.JOBRESULT_PAGEKEY);
                        updatePage(mJobList.size() < mSearchCount, 0, true);
                    }

                    break;
                }

                if (searchData != null) {

                    // A default sort is set only when none has been chosen. A search with no
                    // keyword gets newest (3), and one with a keyword gets recommended (1), with
                    // the buttons selected to match.
                    if (categoryCount == 0) {
                        if (searchData.getKeyword() == null || searchData.getKeyword().isEmpty()) {

                            if (!isCate) {
                                searchData.setFieldSort(3);
                            }

                            categoryCount = 3;

                            commend.setSelected(false);
                            news.setSelected(true);

                        } else {

                            if (!isCate) {
                                searchData.setFieldSort(1);
                            }

                            categoryCount = 1;

                            commend.setSelected(true);
                            news.setSelected(false);
                        }
                    }

                    if (isFirst) {
                        isFirst = false;
                        saveNowSearchData(searchData);
                    }
                }

                // Loads the first page. When searchData is null this goes to setCateFilterData,
                // which sends nothing unless mMatchData is set.
                getJobList(true);

                break;
        }

        commend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //推薦
                showProgressView(true);
                // setCommend changes the sort and reloads. The button states are switched only if
                // the button was not already selected.
                setCommend();

                if (!commend.isSelected()) {
                    commend.setSelected(true);
                    news.setSelected(false);
                }
            }
        });

        news.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //最新
                showProgressView(true);
                // Mirrors the recommend button, but with sort 3.
                setNews();

                if (!news.isSelected()) {
                    news.setSelected(true);
                    commend.setSelected(false);
                }
            }
        });

        return view;
    }

    /**
     * 確認頁數會不會超過 然後回傳要跑的頁數
     */
    private int checkpageIndex() {
        //判定頁數是否已經超過最後一頁
        if (mPageIndex >= mSearchCount / 20) {
            mPageIndex = (mSearchCount / 20) + 1;
        } else {
            mPageIndex++;
        }

        return mPageIndex;
    }

    /**
     * Sets mSearchCount to the total of the first row not marked as top. If every row is top, or
     * the page is empty, the total becomes 0. A null list changes nothing.
     */
    private void getAllCount(ArrayList<JobData> jobArray) {
        if (jobArray != null) {
            // An empty page after rows are already shown keeps the current total.
            if (jobArray.size() == 0 && !isReload && mJobList != null && !mJobList.isEmpty()) {
                return;
            }

            if (jobArray.size() == 0) {
                // An empty result is logged as an analytics event before the total is reset.
                sendFireBaseandGAEvent(getString(R.string.event_job_search_null), "click", false);
            }

            mSearchCount = 0;

            for (JobData item : jobArray) {
                if (!item.isTop()) {
                    mSearchCount = item.getTotalCount();
                    break;
                }
            }

            titleCount.setText(String.format(getString(R.string.count_number), mSearchCount));
        }
    }

    /**
     * Marks each new row as read, using ids from the "DBJob" store, and as collected, using
     * collectJob. It then appends the rows to mJobList and returns that same list. mJobList must
     * not be null when this is called; both callers create it first.
     */
    private ArrayList<JobData> getJobList() {
        Set<String> readSet = new HashSet<>();

        for (ReadData readData : loadReadData("DBJob")) {
            if (!TextUtils.isEmpty(readData.getReadId())) {
                readSet.add(readData.getReadId());
            }
        }

        ArrayList<JobData> thisPageList = new ArrayList<>();

        //標記已經讀過的工作
        try {

            for (JobData item : tmpJobList) {
                item.setRead(readSet.contains(item.getPositionID()));
                item.setCollected(collectJob.contains(item.getPositionID()));
                thisPageList.add(item);
            }

            mJobList.addAll(thisPageList);

        } catch (Exception e) {
            e.getStackTrace();
            mJobList.addAll(tmpJobList);
        }

        return mJobList;
    }

    /**
     * Handles an appending load: it clears the saved page key, advances the page index, merges
     * tmpJobList and updates the adapter and the empty-state views.
     */
    private void getJobListSuccess() {
        dismissProgressView();

        // The page key was stored when a job detail was opened. It is removed here so a later
        // getJobList does not go back to that index.
        if (DataManager.getInstance(getBaseActivity()).getData(DataManagerKey.JOBRESULT_PAGEKEY) != null) {
            DataManager.getInstance(getBaseActivity()).removeData(DataManagerKey.JOBRESULT_PAGEKEY);
        }

        checkpageIndex();

        if (mJobList == null) {
            mJobList = new ArrayList<>();
        }

        // Computed before the new rows are merged. A next page is offered only if this page was
        // full (20 rows) and fewer than mSearchCount rows were held before it; for example 20
        // held, 20 new and a total of 45 gives true.
        boolean nextPageFlag = tmpJobList.size() >= 20 && mJobList.size() < mSearchCount;

        if (!tmpJobList.isEmpty() || isEnd) {
            // Once everything has been loaded, the new rows are dropped, and an empty page past the
            // end adds none. updatePage then gets a count of 0 and redraws the whole list, also
            // into a view built anew on coming back to this page.
            if (isEnd) {
                tmpJobList.clear();
            }
            mJobList = getJobList();
            updatePage(nextPageFlag, tmpJobList.size(), false);
        }

        // Push mode gets its count only after the load, since getAllCount is the only other place
        // that sets it.
        if (isFromPush) {
            titleCount.setText(String.format(getString(R.string.count_number), mSearchCount));
        }

        // An empty list swaps the list for the empty layout, except in push mode. The message
        // depends on whether the search had a keyword. In match mode a button sets
        // MATCH_EMPTY_RETURN and goes back.
        if (mJobList.size() == 0 && !isFromPush) {
            mRefreshLayout.setVisibility(View.GONE);
            mNullLayout.setVisibility(View.VISIBLE);

            if (!isCate) {
                mNullLayoutText.setText(searchData == null || TextUtils.isEmpty(searchData.getKeyword()) ? getBaseActivity().getString(R.string.search_no_job_no_key) : getBaseActivity().getString(R.string.search_no_job_has_key));
            } else {
                mNullLayoutText.setText(getBaseActivity().getString(R.string.re_edit_resume));
                mNullLayoutbutton.setVisibility(View.VISIBLE);
                mNullLayoutbutton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dataManager.setData(DataManagerKey.MATCH_EMPTY_RETURN, true);
                        gotoBack();
                    }
                });
            }

        } else {
            mRefreshLayout.setVisibility(View.VISIBLE);
            mNullLayout.setVisibility(View.GONE);
        }

        // Cleared so that the next response starts a fresh page.
        tmpJobList = null;
    }

    /**
     * Reloads from page 1 with isReload set, so the response replaces the list. Choose-job and
     * push modes only stop the refresh spinner, and match mode asks for the match page in the
     * current sort.
     */
    private void refreshPage() {
        try {
            if (FROM_PAGE == ISCHOOSEJOB) {
                mRefreshLayout.setRefreshing(false);
            } else {
                mPageIndex = 1;
                isReload = true;

                if (isCate) {
                    setCateFilterData(categoryCount);
                } else {

                    if (isFromPush) {
                        mRefreshLayout.setRefreshing(false);
                    } else {
                        ApiManager.getInstance().getJobDataList(ApiAction.API_JOB_ACTION_SEARCH_JOB, searchData, mPageIndex, JobSearchListFragment.this);
                    }
                }

            }
        } catch (Exception e) {
            e.getStackTrace();
        }
    }

    /**
     * Replaces the whole list with the page-1 response. The next load-more asks for page 2, and
     * the list scrolls back to the top.
     */
    private void refreshPageSuccess() {

        mRefreshLayout.setRefreshing(false);
        isReload = false;

        if (mJobList == null) {
            mJobList = new ArrayList<>();
        }

        try {
            mPageIndex = 2;

            mJobList.clear();

            mJobList = getJobList();

            // Same next-page rule as an appending load, checked after the merge. For example, 20
            // rows with a total of 45 allows more, and 12 rows does not.
            updatePage(tmpJobList.size() >= 20 && mJobList.size() < mSearchCount, tmpJobList.size(), true);

            tmpJobList = null;

            stickyView.getmRecyclerView().smoothScrollToPosition(0);

        } catch (Exception e) {
            e.getStackTrace();
        }
    }

    /**
     * Must be called before the view is built. It resets the mode to 0, sets the screen type here
     * and in the base field mFragmentInt, and clears any match and push state.
     */
    public void setData(SearchData data, int type) {
        FROM_PAGE = 0;

        searchData = data;

        mTypePage = type;
        mFragmentInt = type;

        JobSearchListFragment.this.clearCate();

        isFromPush = false;
    }

    /**
     * Resets the mode and clears match state. Type 5 is set only when the flag is true; otherwise
     * mTypePage keeps its earlier value, and isFromPush is left unchanged.
     */
    public void setData(SearchData sData, boolean isFromQuickySearch) {
        FROM_PAGE = 0;

        searchData = sData;
        JobSearchListFragment.this.clearCate();

        if (isFromQuickySearch) {
            mTypePage = ISFROMQUICKY;
        }
    }

    /**
     * Only the mode changes; the recommended items are read from DataManager in onCreateView.
     */
    public void isFromChooseJob() {
        FROM_PAGE = ISCHOOSEJOB;
    }

    /**
     * Switches to push mode. Match state is cleared so that refreshPage and getJobList do not take
     * the match path.
     */
    public void isFromPush(String positionId) {
        FROM_PAGE = ISFROMPUSH;
        isFromPush = true;

        positionList = positionId;

        JobSearchListFragment.this.clearCate();
    }

    /**
     * FROM_PAGE must be set after setData, because setData resets it to 0.
     */
    public void isFromQuickly(SearchData searchData, int from) {
        setData(searchData, from);
        FROM_PAGE = ISFROMQUICKY;
    }

    /**
     * Switches to match mode. The match data supplies the rows, the title, the count and the ids
     * for later page requests.
     */
    public void isFromMatch(MatchCategoryData data) {

        FROM_PAGE = ISCATE;

        mMatchData = data;
        isCate = true;

        isFromPush = false;
    }

    /**
     * Sort 1 is written into searchData only outside match mode; match mode passes categoryCount
     * through setCateFilterData. The value is also stored under JOB_LIST_FILTER for onResume.
     */
    private void setCommend() {
        if (!isCate) {
            if (searchData != null) {
                searchData.setFieldSort(1);
            }
        }

        categoryCount = 1;
        refreshPage();

        DataManager.getInstance(getBaseActivity()).setData(DataManagerKey.JOB_LIST_FILTER, categoryCount);
    }

    /**
     * The same as setCommend, with sort 3.
     */
    private void setNews() {
        if (!isCate) {
            if (searchData != null) {
                searchData.setFieldSort(3);
            }
        }

        categoryCount = 3;
        refreshPage();

        DataManager.getInstance(getBaseActivity()).setData(DataManagerKey.JOB_LIST_FILTER, categoryCount);
    }

    /**
     * Updates only the read flags of rows already in mJobList. Collected flags and the adapter are
     * left alone.
     */
    private void setReadList() {
        Set<String> readSet = new HashSet<>();

        for (ReadData readData : loadReadData("DBJob")) {
            if (!TextUtils.isEmpty(readData.getReadId())) {
                readSet.add(readData.getReadId());
            }
        }

        //標記已經讀過的工作
        try {
            if (mJobList != null) {
                for (JobData item : mJobList) {
                    item.setRead(readSet.contains(item.getPositionID()));
                }
            }
        } catch (Exception e) {
            e.getStackTrace();
        }
    }

    /**
     * Does nothing in choose-job mode. Otherwise a JobData opens a preview dialog, but only while
     * a fragment manager is available.
     */
    @Override
    public void onClickJobMore(int position, Object obj) {

        if (FROM_PAGE == ISCHOOSEJOB) {
            return;
        }

        if (obj instanceof JobData) {
            DialogFragment temp = MatterDialogFragment.newInstance((JobData) obj);
            temp.setCancelable(true);
            if (getFragmentManager() != null) {
                temp.show(getFragmentManager(), TAG);
                sendFireBaseandGAEvent(getString(R.string.event_job_search_result_preview), "click", false);

            }
        }
    }

    /**
     * Utils.canClickAgain blocks repeated taps. The current page index is stored under
     * JOBRESULT_PAGEKEY so getJobList can resume from it. Login is required only in mode 0. The
     * detail page gets the whole list and this fragment, whose LoadMorePage asks for further
     * pages.
     */
    @Override
    public void onClickJobItem(int position, Object obj) {
        if (!Utils.canClickAgain()) {
            return;
        }
        try {

            JobData jobData = (JobData) obj;

            DataManager.getInstance(getBaseActivity()).setData(DataManagerKey.JOBRESULT_PAGEKEY, mPageIndex);

            boolean isMustLogin = FROM_PAGE == 0;

            jobDetailPageFragment = new JobDetailPageFragment();
            jobDetailPageFragment.setData(mJobList, position, isMustLogin, this);

            gotoNextPage(jobDetailPageFragment);
        } catch (Exception e) {
            e.getStackTrace();
        }
    }

    /**
     * Static because it is called from the static-state setters as well as instance code.
     */
    private static void clearCate() {
        mMatchData = null;
        isCate = false;
    }

    /**
     * Routes each response by tag. The three list tags share one path: a 200 builds tmpJobList
     * from the JobData array and treats a null payload as an empty page. Codes other than 200 show
     * a fail dialog unless the code is -2.
     */
    @Override
    public void onResult(ResultHttpData result) {
        super.onResult(result);

        switch (result.getTag()) {

            case API_JOB_ACTION_SEARCH_JOB_PAGE:
            case ApiAction.API_JOB_ACTION_SEARCH_JOB:
            case ApiAction.API_JOB_ACTION_GET_POSITION_LIST:
                if (result.getRtnCode() == 200) {

                    tmpJobList = new ArrayList<>();

                    if (result.getRtnData() != null) {
                        tmpJobList.addAll(Arrays.asList((JobData[]) result.getRtnData()));
                    }

                    // Pages for the detail screen return here, so they neither change this list
                    // nor reach dismissProgressView at the end.
                    if (result.getTag() == API_JOB_ACTION_SEARCH_JOB_PAGE) {
                        jobDetailPageFragment.setNextData(tmpJobList);
                        return;
                    }

                    getAllCount(tmpJobList);

                    // On a reload the empty layout and the list are switched from this page alone
                    // before the list is replaced.
                    if (isReload) {
                        mNullLayout.setVisibility(tmpJobList.size() > 0 ? View.GONE : View.VISIBLE);
                        mRefreshLayout.setVisibility(tmpJobList.size() > 0 ? View.VISIBLE : View.GONE);

                        refreshPageSuccess();

                    } else {

                        // The check uses the rows held before this page. For example, 40 rows with
                        // a total of 40 sets isEnd, and getJobListSuccess then drops the new rows.
                        if (mJobList != null) {
                            boolean isNeedMoreData = mJobList.size() < mSearchCount;
                            if (!isNeedMoreData) {
                                isEnd = true;
                            } else {
                                isEnd = false;
                            }
                        }

                        getJobListSuccess();
                    }

                    // When a company was hidden, only the exclude-company string is copied into
                    // the saved search, and the toast names the company.
                    if (isExcludeCompany && mCompanyName != null) {
                        isExcludeCompany = false;

                        String stringExcludeCompany = searchData.getExcludeCompany();

                        SearchData searchDataNext = getNowSearchData();
                        searchDataNext.setExcludeCompany(stringExcludeCompany);

                        saveNowSearchData(searchDataNext);

                        Toast.makeText(getBaseActivity(), getString(R.string.is_success_hide) + mCompanyName + getString(R.string.hide_this_industry), Toast.LENGTH_LONG).show();
                    } else if (isExcludeIndustry && mIndustryName != null) {
                        isExcludeIndustry = false;

                        SearchData searchDataNext = getNowSearchData();
                        searchDataNext.setExcludeTradeResetList(searchData.getExcludeTradeResetList());

                        saveNowSearchData(searchDataNext);
                        Toast.makeText(getBaseActivity(), getString(R.string.is_success_exclude) + mIndustryName + getString(R.string.hide_this_industry), Toast.LENGTH_LONG).show();
                    }

                } else {
                    if (result.getRtnCode() != -2) {
                        showResultFailDialog(result.getRtnCode());
                    }
                }

                break;

            // The match page is written back into mMatchData, so a rebuilt view can show it
            // through mCategoryArray.
            case ApiAction.API_JOB_ACTION_GET_MATCH_LIST_BY_PAGE_NEW:

                if (result.getRtnCode() == 200) {
                    ArrayList<JobData> arrayList = new ArrayList<>();
                    if (result.getRtnData() != null) {
                        arrayList.addAll(Arrays.asList((JobData[]) result.getRtnData()));
                    }
                    mMatchData.setJobArray(arrayList);

                    tmpJobList = arrayList;

                    if (isReload) {
                        refreshPageSuccess();
                    } else {
                        getJobListSuccess();
                    }

                } else {
                    if (result.getRtnCode() != -2) {
                        showResultFailDialog(result.getRtnCode());
                    }
                }

                break;

            // After a collect succeeds, the position is added to collectJob, the animation plays
            // and the count and rows are redrawn. Codes -5 and -2 show no dialog.
            case ApiAction.API_JOB_ACTION_COLLECT_JOB:

                if (result.getRtnCode() == 200) {
                    collectJob.add(mPositionId);

                    Utils.getUtils(getBaseActivity()).setCollectAnimation(collectionAnimation);
                    changeJobCollectUI(collectCount, stickyView.getmRecyclerView().getAdapter());
                } else {
                    if (result.getRtnCode() != -5 && result.getRtnCode() != -2) {
                        showResultFailDialog(result.getRtnCode());
                    }
                }

                break;

            // Reverses a collect: the id is removed and the count and rows are redrawn, with the
            // same dialog rule.
            case ApiAction.API_JOB_ACTION_DELETE_COLLECT_JOB_ID:

                if (result.getRtnCode() == 200) {
                    collectJob.remove(mPositionId);
                    changeJobCollectUI(collectCount, stickyView.getmRecyclerView().getAdapter());
                } else {
                    if (result.getRtnCode() != -5 && result.getRtnCode() != -2) {
                        showResultFailDialog(result.getRtnCode());
                    }
                }

                break;

            // Adds the company's trade to the comma-separated exclude string; for example "A"
            // followed by trade "B" gives "A,B". The search is then rerun without changing
            // mPageIndex.
            case ApiAction.API_JOB_ACTION_COMPANY: {
                if (result.getRtnCode() == 200 && result.getRtnData() != null) {

                    CompanyDetail companyDetail = (CompanyDetail) result.getRtnData();
                    mIndustryName = companyDetail.getTrade();

                    searchData.getExcludeTradeList();
                    String tempStringExclude = searchData.getExcludeTradeListString();

                    if (tempStringExclude != null && !tempStringExclude.isEmpty()) {
                        tempStringExclude += "," + mIndustryName;

                        searchData.setExcludeJob(tempStringExclude);
                    } else {
                        searchData.setExcludeJob(mIndustryName);
                    }

                    getJobList(true);
                }
            }

        }

        // Runs for every tag except detail-page pages, which return early.
        dismissProgressView();

    }

    /**
     * Retry and load-more both call getJobList(false), so no progress view is shown for them.
     */
    @Override
    public void onErrorClickHandle() {
        getJobList(false);
    }

    @Override
    public void onLoadMoreLHandle() {

        getJobList(false);

    }

    /**
     * Sends the request for mPageIndex. A page index saved by onClickJobItem takes its place when
     * present. Match mode, or a missing searchData, goes to the match request.
     */
    private void getJobList(boolean loading) {

        if (loading) {
            showProgressView(false);
            showCustomProgressView(true);
        }

        if (DataManager.getInstance(getBaseActivity()).getData(DataManagerKey.JOBRESULT_PAGEKEY) != null) {
            mPageIndex = (int) DataManager.getInstance(getBaseActivity()).getData(DataManagerKey.JOBRESULT_PAGEKEY);
        }

        if (isCate || searchData == null) {
            setCateFilterData(categoryCount);
        } else {
            ApiManager.getInstance().getJobDataList(ApiAction.API_JOB_ACTION_SEARCH_JOB, searchData, mPageIndex, JobSearchListFragment.this);
        }
    }

    /**
     * Stores the sort in categoryCount and in the match data. It sends nothing when mMatchData is
     * null.
     */
    private void setCateFilterData(int type) {
        categoryCount = type;
        if (mMatchData != null) {
            mMatchData.setFieldSort(type);

            ApiManager.getInstance().getMatchListByPageNew(ApiAction.API_JOB_ACTION_GET_MATCH_LIST_BY_PAGE_NEW, getUserData().getUserID(), mMatchData.getResumeGuid(),
                    mMatchData.getCategoryId(), mPageIndex, categoryCount, JobSearchListFragment.this);
        }
    }

    /**
     * The filter page returns a new condition. The list restarts from page 1 with an empty
     * mJobList and isReload set, and isFilter makes updatePage build a new adapter.
     */
    @Override
    public void onFilterSearch(SearchData searchData) {
        isFilter = true;
        mPageIndex = 1;
        JobSearchListFragment.searchData = searchData;

        mJobList = new ArrayList<>();
        isReload = true;
        getJobList(true);
    }

    /**
     * The stored sort is dropped on back. Type 0 goes through gotoBack, which returns to the quick
     * search page, and reports false.
     */
    @Override
    public boolean onFragmentBackPressed() {
        if (DataManager.getInstance(getBaseActivity()).getData(DataManagerKey.JOB_LIST_FILTER) != null) {
            DataManager.getInstance(getBaseActivity()).removeData(DataManagerKey.JOB_LIST_FILTER);
        }

        if (mTypePage == 0) {
            gotoBack();
            return false;
        } else {
            return super.onFragmentBackPressed();
        }
    }

    @Override
    public void gotoBack() {
        super.gotoBack();

        if (DataManager.getInstance(getBaseActivity()).getData(DataManagerKey.JOB_LIST_FILTER) != null) {
            DataManager.getInstance(getBaseActivity()).removeData(DataManagerKey.JOB_LIST_FILTER);
        }

        // For type 0, the back stack is cleared and QUICKLY_SEARCH_FIRST is set to false before
        // the quick search page opens.
        if (mTypePage == 0) {
            getBaseActivity().clearBackstack();
            DataManager.getInstance(getBaseActivity()).setData(DataManagerKey.QUICKLY_SEARCH_FIRST, false);
            gotoNextPage(new QuicklySearchMain());
        }
    }

    @Override
    public void onResume() {

        // mFireBaseEvent is chosen before super.onResume runs. Type 0 sets it only when the user
        // is not logged in.
        switch (mTypePage) {
            case 1:
                mFireBaseEvent = getBaseActivity().getString(R.string.event_job_search_result);
                break;
            case 0:
                if (!isLogin()) {
                    mFireBaseEvent = getString(R.string.event_home_unlogin_search);
                }
                break;
            case 5:
                mFireBaseEvent = getBaseActivity().getString(R.string.event_search_keyword_list);
                break;
        }

        super.onResume();

        getBaseActivity().noTitle();

        showCollectCount(collectCount);

        getBaseActivity().setBackPressedListener(this);

        // Coming back to a live adapter redraws all rows, because read and collected flags may
        // have changed, and then reapplies the sort stored under JOB_LIST_FILTER to searchData or
        // the match data.
        if (stickyView.getmRecyclerView().getAdapter() != null) {
            stickyView.getmRecyclerView().getAdapter().notifyDataSetChanged();

            if (DataManager.getInstance(getBaseActivity()).getData(DataManagerKey.JOB_LIST_FILTER) != null) {
                categoryCount = (int) DataManager.getInstance(getBaseActivity()).getData(DataManagerKey.JOB_LIST_FILTER);

                if (searchData != null) {
                    searchData.setFieldSort(categoryCount);
                    DataManager.getInstance(getBaseActivity()).setData(DataManagerKey.JOB_LIST_FILTER, categoryCount);
                    setFilterButton();
                }

                if (mMatchData != null) {
                    mMatchData.setFieldSort(categoryCount);
                    setFilterButton();
                }
            }
        } else {
            // With no adapter yet, the stored sort is restored if present; otherwise the current
            // categoryCount is pushed into the data.
            if (DataManager.getInstance(getBaseActivity()).getData(DataManagerKey.JOB_LIST_FILTER) != null) {
                categoryCount = (int) DataManager.getInstance(getBaseActivity()).getData(DataManagerKey.JOB_LIST_FILTER);
            }

            if (searchData != null) {
                searchData.setFieldSort(categoryCount);
                setFilterButton();
            }

            if (mMatchData != null) {
                mMatchData.setFieldSort(categoryCount);
                setFilterButton();
            }
        }
    }

    /**
     * Selects the recommend button for 1 and the newest button for 3, and clears both for any
     * other value.
     */
    private void setFilterButton() {

        if (categoryCount == 1) {
            commend.setSelected(true);
            news.setSelected(false);
        } else if (categoryCount == 3) {
            news.setSelected(true);
            commend.setSelected(false);
        } else {
            news.setSelected(false);
            commend.setSelected(false);
        }
    }

    /**
     * Saves the current condition as a record, under the work key for type 4 and the job key
     * otherwise.
     */
    private void saveSearchData() {

        if (mTypePage == 4) {
            saveData(SharedPreferencesKey.SEARCH_RECORD_WORK, searchData);
        } else {
            saveData(SharedPreferencesKey.SEARCH_RECORD_JOB, searchData);
        }

    }

    /**
     * Pushes mJobList to the list. The current adapter is reused unless isFilter is set or none
     * exists. posible is the next-page flag, tempCount is the number of new rows, and isAllUpdate
     * forces a full redraw.
     */
    private void updatePage(boolean posible, int tempCount, boolean isAllUpdate) {

        try {
            if (stickyView.getmRecyclerView().getAdapter() != null && !isFilter) {

                if (categoryCount == 0) {
                    categoryCount = 3;
                }

                //更新資料
                JobSearchListRecycleAdapter adapter = (JobSearchListRecycleAdapter) stickyView.getmRecyclerView().getAdapter();

                if (isCate) {
                    adapter.setFieldSort(categoryCount);
                } else {
                    // Outside match mode this reads searchData, so it needs a non-null condition;
                    // any exception in this method is caught and dropped.
                    adapter.setFieldSort(searchData.getFieldSort());
                }

                adapter.setNextFlag(posible);

                if (isAllUpdate) {
                    adapter.notifyDataSetChanged();
                } else {
                    // New rows sit at the end of the list, so they start at size minus tempCount.
                    // For example, 40 rows with 20 new gives positions 20 to 39, redrawn after 750
                    // ms. A count of 0 redraws everything.
                    int tempPosition = mJobList.size() - tempCount;

                    stickyView.getmRecyclerView().postDelayed(() -> {

                        if (tempCount == 0) {
                            adapter.notifyDataSetChanged();
                        } else {
                            adapter.notifyItemRangeChanged(tempPosition, tempCount);
                        }
                    }, 750);
                }
            } else {//重新new新的資料出來
                // A new adapter is built around mJobList. isFilter is reset here, so only the
                // first draw after a filter builds a new adapter.
                isFilter = false;

                if (categoryCount == 0) {
                    categoryCount = 3;
                }

                boolean isFromMatchFlag = mMatchData != null;
                JobSearchListRecycleAdapter adapter = new JobSearchListRecycleAdapter(getBaseActivity(), mJobList, isFromMatchFlag, this, this);

                if (isCate) {
                    adapter.setFieldSort(categoryCount);
                }

                if (searchData != null) {
                    // Push and match modes use categoryCount; other modes use the sort stored in
                    // searchData.
                    adapter.setFieldSort(isCate || isFromPush ? categoryCount : searchData.getFieldSort());
                }

                // Mode-specific setup. Mode 0 calls showFire; choose-job hides the menu and uses
                // sort -1; push hides the menu and shows the count; match sets the sort.
                switch (FROM_PAGE) {
                    case 0:
                        adapter.showFire();
                        break;
                    case ISCHOOSEJOB:
                        adapter.hideMenu();
                        adapter.setFieldSort(-1);

                        break;
                    case ISFROMPUSH:
                        adapter.hideMenu();
                        titleCount.setText(String.format(getString(R.string.count_number), mSearchCount));
                        break;
                    case ISCATE:
                        adapter.setFieldSort(categoryCount);
                        break;

                    default:
                        break;
                }

                adapter.setNextFlag(posible);
                stickyView.setStickyViewAdapter(adapter);
            }
        } catch (Exception e) {
            e.getStackTrace();
        }
    }

    /**
     * The static match flag and tmpJobList are reset when the view goes. The static searchData and
     * mode stay for the next instance.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        isCate = false;
        tmpJobList = new ArrayList<>();
    }

    /**
     * Appends the company name and id to two parallel comma-separated lists; for example "A" and
     * "3" plus company "B" with id "7" give "A,B" and "3,7". It then saves the record and reloads
     * from page 1. Nothing happens without searchData.
     */
    @Override
    public void onHideCompany(String companyId, String companyName) {
        mCompanyName = companyName;
        if (searchData != null) {
            isReload = true;
            isExcludeCompany = true;
            String stringExcludeCompany = searchData.getExcludeCompany();
            String stringExcludeCompanyN = searchData.getExcludeCompanyN();

            if (stringExcludeCompany != null && !stringExcludeCompany.isEmpty()) {
                stringExcludeCompany += "," + companyName;
                stringExcludeCompanyN += "," + companyId;

                searchData.setExcludeCompany(stringExcludeCompany);
                searchData.setExcludeCompanyN(stringExcludeCompanyN);
            } else {
                searchData.setExcludeCompany(companyName);
                searchData.setExcludeCompanyN(companyId);
            }

            saveSearchData();
            mPageIndex = 1;
            getJobList(true);
        }
    }

    /**
     * Looks up the trade number in the trade list stored as JSON. With duplicates, the last match
     * wins because the loop does not stop early. An unknown number returns without changes. A
     * match is added to the exclude list, and the search reloads from page 1.
     */
    @Override
    public void onExcludeIndustry(String tradeId) {
        if (searchData == null) {
            return;
        }
        BaseOptionType find = null;

        ArrayList<BaseOptionType> arySelcted = new ArrayList<>();

        String tradeJsonString = (String) DataManager.getInstance(getBaseActivity()).getData(SharedPreferencesKey.TRADE_LIST, true);
        Type listType = new TypeToken<ArrayList<BaseOptionType>>() {
        }.getType();
        Gson gson = new Gson();

        ArrayList<BaseOptionType> jobTrades = gson.fromJson(tradeJsonString, listType);

        for (int i = 0; i < jobTrades.size(); i++) {
            if (jobTrades.get(i).getNo() == Integer.valueOf(tradeId)) {
                find = jobTrades.get(i);
            }
        }

        if (find == null) {
            return;
        }
        isReload = true;
        isExcludeIndustry = true;


        if (searchData.getExcludeTradeResetList() == null) {
            arySelcted.add(find);
            searchData.setExcludeTradeResetList(arySelcted);
        } else {
            searchData.getExcludeTradeResetList().add(find);
        }

        mIndustryName = find.getName();
        saveSearchData();
        mPageIndex = 1;
        getJobList(true);
    }

    /**
     * The stored page index goes back to 1, so the next list instance starts from the first page.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        DataManager.getInstance(getBaseActivity()).setData(DataManagerKey.JOBRESULT_PAGEKEY, 1);
    }

    /**
     * Builds the sort sheet, with the current sort preselected. A sort of 0 or less first becomes
     * 1 for a search and 3 for a match category. The check button is hidden, and a choice applies
     * through BottomSheetCountListener.
     */
    @SuppressLint("InflateParams")
    private void showSortSelector() {
        customBottomSheet = new CustomBottomSheet(getBaseActivity(), 1);

        ArrayList<BaseMenuType> selectedArray = new ArrayList<>();
        ArrayList<BaseMenuType> allArray = new ArrayList<>(mSortMenuList);

        if (!isCate && searchData != null) {
            if (searchData.getFieldSort() <= 0) {
                searchData.setFieldSort(1);
            }

            for (BaseMenuType item : mSortMenuList) {
                if (item.getNo() == searchData.getFieldSort()) {
                    selectedArray.add(item);
                }
            }
        } else if (mMatchData != null) {
            if (mMatchData.getFieldSort() <= 0) {
                mMatchData.setFieldSort(3);
            }

            for (BaseMenuType item : mSortMenuList) {
                if (item.getNo() == mMatchData.getFieldSort()) {
                    selectedArray.add(item);
                }
            }
        }

        BottomSheetCheckBoxAdapter adapter = new BottomSheetCheckBoxAdapter(getBaseActivity(), allArray, selectedArray, true, JobSearchListFragment.this);
        customBottomSheet.getRecyclerView().setAdapter(adapter);

        customBottomSheet.setBottomSheetTitle(getString(R.string.item_sorting));
        customBottomSheet.getRightTextView().setVisibility(View.INVISIBLE);

        customBottomSheet.getCheckButton().setVisibility(View.GONE);

        customBottomSheet.getCheckButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showProgressView(true);
                try {

                    // Uses the first selected option only. The sort goes into searchData outside
                    // match mode, then the buttons are updated, the sheet closes, the page reloads
                    // and the sort is stored under JOB_LIST_FILTER.
                    sendFireBaseandGAEvent(String.format(getString(R.string.event_job_search_order_by), adapter.getDes().get(0).getDes()), "click", false);

                    int categoryType = adapter.getDes().get(0).getNo();

                    if (!isCate) {
                        searchData.setFieldSort(categoryType);
                    }

                    JobSearchListFragment.this.categoryCount = categoryType;

                    if (categoryCount == 1) {
                        commend.setSelected(true);
                        news.setSelected(false);
                    } else if (categoryCount == 3) {
                        commend.setSelected(false);
                        news.setSelected(true);
                    } else {
                        commend.setSelected(false);
                        news.setSelected(false);
                    }
                    customBottomSheet.dismiss();
                    refreshPage();
                    DataManager.getInstance(getBaseActivity()).setData(DataManagerKey.JOB_LIST_FILTER, categoryCount);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        customBottomSheet.show();
    }

    /**
     * Called for the detail screen's paging. It asks for the given page with the detail tag and
     * does nothing without searchData.
     */
    @Override
    public void LoadMorePage(int pageIndex) {

        if (searchData != null) {
            ApiManager.getInstance().getJobDataList(API_JOB_ACTION_SEARCH_JOB_PAGE, searchData, pageIndex, JobSearchListFragment.this);
        }
    }

    /**
     * Tapping the whole layout with a selection applies it at once through the check button's
     * click handler. Otherwise the check button is enabled only while at least one option is
     * selected.
     */
    @Override
    public void BottomSheetCountListener(boolean isAllLayoutClicked, int count, int totalCount) {
        if (isAllLayoutClicked) {
            if (count > 0) {
                customBottomSheet.getCheckButton().callOnClick();
            }
        } else {
            if (count > 0) {
                customBottomSheet.getCheckButton().setSelected(true);
                customBottomSheet.getCheckButton().setClickable(true);
            } else {
                customBottomSheet.getCheckButton().setSelected(false);
                customBottomSheet.getCheckButton().setClickable(false);
            }

        }
    }
}
