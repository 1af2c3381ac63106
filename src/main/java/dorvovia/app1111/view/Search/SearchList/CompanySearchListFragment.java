/*
 * Shows company search results in a paged list with pull-to-refresh, sorting, filtering and a map
 * switch. Each page is requested through ApiManager with this fragment as the callback. onResult
 * puts the batch in tmpCompanyList and sends it down one of two paths, chosen by whether the
 * refresh spinner is showing. The append path (getCompanyListSuccess) and the reset path
 * (refreshPageSuccess) both flag each row as read or collected, merge it into mCompanyList and
 * notify the adapter through updatePage. Changing the sort or the filter restarts from page 1, and
 * setData must be called before the view is created because every request sends searchData.
 */
package dorvovia.app1111.view.Search.SearchList;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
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
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.lorderel.CustomLib.framework.DataManager;
import com.lorderel.CustomLib.view.CustomBottomSheet.CustomBottomSheet;
import com.lorderel.api.ApiManager;
import com.lorderel.api.data.ApiAction;
import com.lorderel.api.data.JobData.AllSearchConditionTypeData;
import com.lorderel.api.data.JobData.CompanyData;
import com.lorderel.api.data.JobData.SearchData;
import com.lorderel.api.data.JobPost.BaseMenuType;
import com.lorderel.function.connect.ResultHttpData;
import com.google.gson.Gson;

import dorvovia.app1111.InterViewCallback.BottomSheetCountListener;
import dorvovia.app1111.InterViewCallback.FilterSearchListener;
import dorvovia.app1111.R;
import dorvovia.app1111.Utils.DataManagerKey;
import dorvovia.app1111.Utils.SharedPreferencesKey;
import dorvovia.app1111.Utils.Utils;
import dorvovia.app1111.view.CompanyDetail.CompanyDetailFragment;
import dorvovia.app1111.view.CustomView.StickyView;
import dorvovia.app1111.view.JobDetail.DetailAdapter.BottomSheetCheckBoxAdapter;
import dorvovia.app1111.view.JobDetail.OtherJobFragment;
import dorvovia.app1111.view.Search.Data.ReadData;
import dorvovia.app1111.view.Search.JobListHandleBaseFragment;
import dorvovia.app1111.view.Search.Map.MapJobFragment;
import dorvovia.app1111.view.Search.SearchAdapter.CompanyListRecycleAdapter;
import dorvovia.app1111.view.Search.SearchCompanyMoreFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;

public class CompanySearchListFragment extends JobListHandleBaseFragment implements FilterSearchListener, BottomSheetCountListener {
    //data

    private SearchData searchData;

    /**
     * Rows the adapter shows. Each batch is appended here, and onFilterSearch replaces it with a
     * new list object. It stays null until the first successful response.
     */
    private ArrayList<CompanyData> mCompanyList = null;
    /**
     * Holds only the latest response batch. onResult creates it and the success handlers set it to
     * null after merging, so it is valid only between those two steps.
     */
    private ArrayList<CompanyData> tmpCompanyList = null;
    /**
     * IDs of the companies the user has collected. They set each row's collected flag, and the
     * collect and uncollect responses add to or remove from this list.
     */
    private ArrayList<String> collectCompany;
    private ArrayList<ReadData> mReadDataArrayList = new ArrayList<>();
    public AllSearchConditionTypeData allSearchConditionTypeData;
    /**
     * The 1-based page number sent with the next request. checkpageIndex advances it after an
     * append, refreshPageSuccess sets it to 2, and a refresh or filter resets it to 1.
     */
    private int mPageIndex = 1;
    private boolean isKeyword;

    private FilterSearchListener onJobListHandle;

    private RelativeLayout filterLayout;
    private RelativeLayout sortingLayout;
    //view
    private TextView titleName;
    private ImageView collectionAnimation;
    private TextView collectCount;
    private TextView searchResult;
    private TextView searchCount;
    private TextView commend;
    private TextView news;
    private StickyView stickyView;
    private SwipeRefreshLayout mRefreshLayout;
    private LinearLayout searchNullLayout;
    private TextView searchNullText;
    /**
     * Total result count, taken from the first item of the latest non-empty response. It limits
     * paging and sets the "more pages" flag.
     */
    private int mSearchCount = 0;
    private ArrayList<BaseMenuType> mSortMenuList = new ArrayList<>();
    private CustomBottomSheet customBottomSheet;

    // 檢查目前到第幾頁資料
    private int checkpageIndex() {
        if (mPageIndex >= (mSearchCount / 20)) {
            mPageIndex = mSearchCount / 20 + 1;
        } else {
            mPageIndex++;
        }
        return mPageIndex;
    }

    /**
     * Handles three controls: the map switch opens the map with the loaded companies, the sort row
     * opens the sort sheet, and the filter row opens the filter page.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            SearchCompanyMoreFragment fragment;
            switch (v.getId()) {
                case R.id.action_mode_switch:
                    // Keyword searches open the map without sending the analytics event.
                    if (!isKeyword) {
                        sendFireBaseandGAEvent(getString(R.string.search_job_company_map), "click", false);
                    }
                    gotoNextPage(MapJobFragment.newInstanceCom(mCompanyList));
                    break;
                case R.id.item_sorting_layout:
                    // The sort sheet opens only when the stored condition data has company sort
                    // options. mSortMenuList is refilled each time so the sheet always shows the
                    // current options.
                    if (allSearchConditionTypeData != null && allSearchConditionTypeData.getArrFieldSortCompany() != null) {
                        mSortMenuList.clear();
                        mSortMenuList.addAll(allSearchConditionTypeData.getArrFieldSortCompany());
                        showSortSelector();
                    }
                    break;
                case R.id.item_filter_layout:
                    fragment = new SearchCompanyMoreFragment();
                    // The filter page gets this fragment as its listener, so applying a filter
                    // calls back onFilterSearch.
                    fragment.setFilter(true, onJobListHandle);
                    gotoNextPage(fragment, true, true);
                    break;

            }
        }
    };

    /**
     * Marks each company in the latest batch as read or collected and appends it to mCompanyList.
     * Both lists and collectCompany must be non-null when this runs.
     */
    private ArrayList<CompanyData> getCompanyList() {
        HashSet<String> ReadId = new HashSet<>();
        // The read history is reloaded on every merge, so companies opened since the previous page
        // also show as read.
        load();
        for (ReadData data : mReadDataArrayList) {
            if (!TextUtils.isEmpty(data.getReadId())) {
                ReadId.add(data.getReadId());
            }
        }
        CompanyData companyData = new CompanyData();

        for (int i = 0; i < tmpCompanyList.size(); i++) {
            companyData = tmpCompanyList.get(i);
            companyData.setRead(ReadId.contains(companyData.getCompanyId()));

            companyData.setCollected(collectCompany.contains(companyData.getCompanyId()));// 是否有收藏過
            mCompanyList.add(companyData);
        }
        return mCompanyList;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Nullable
    @Override
    public View onCreateView(final LayoutInflater inflater, @Nullable final ViewGroup container, final Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        final View v = setCollectMenu(inflater.inflate(R.layout.search_job_list, container, false), container, inflater, COM_SEARCH);

        // Kept as a field so the filter page opened from the click listener can call back into
        // this fragment.
        onJobListHandle = this;

        stickyView = v.findViewById(R.id.sticky);

        searchCount = v.findViewById(R.id.search_all_count);
        searchResult = v.findViewById(R.id.search_finish_count);
        searchCount.setVisibility(View.VISIBLE);
        searchResult.setVisibility(View.VISIBLE);

        sortingLayout = v.findViewById(R.id.item_sorting_layout);
        filterLayout = v.findViewById(R.id.item_filter_layout);
        ImageView modeSwitch = v.findViewById(R.id.action_mode_switch);

        // The map switch is shown only when Utils.googleServiceFlag() is true.
        modeSwitch.setVisibility(Utils.googleServiceFlag() ? View.VISIBLE : View.GONE);

        collectionAnimation = v.findViewById(R.id.collection_animation);
        collectCount = v.findViewById(R.id.collect_count);
        titleName = v.findViewById(R.id.title_name);
        searchNullLayout = v.findViewById(R.id.search_null_layout);
        searchNullText = v.findViewById(R.id.search_null_text);
        commend = v.findViewById(R.id.commend_button);
        news = v.findViewById(R.id.up_to_date_button);
        commend.setVisibility(View.GONE);
        news.setVisibility(View.GONE);

        mRefreshLayout = v.findViewById(R.id.refreshLayout);
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshPage();
            }
        });

        String s = (String) DataManager.getInstance(getBaseActivity()).getData(SharedPreferencesKey.SEARCH_CONDITION_TYPE_LIST, true);
        // The field is public, so a value set beforehand is kept. The stored JSON is parsed only
        // when nothing was set.
        if (allSearchConditionTypeData==null)
            allSearchConditionTypeData = new Gson().fromJson(s, AllSearchConditionTypeData.class);

        collectCompany = (ArrayList<String>) DataManager.getInstance(getBaseActivity()).getData(DataManagerKey.COLLECT_COMPANY_POSITION);

        // With no stored collection list, an empty list is used so the contains and add calls have
        // a list to work on.
        if (collectCompany == null) {
            collectCompany = new ArrayList<>();
        }

        sortingLayout.setOnClickListener(onClickListener);
        filterLayout.setOnClickListener(onClickListener);
        modeSwitch.setOnClickListener(onClickListener);

        // Requests the first page with the progress view. searchData must already be set through
        // setData.
        getCompanyList(true);
        return v;
    }

    @Override
    public void onResume() {
        mFireBaseEvent = getBaseActivity().getString(R.string.event_company_search_result);
        super.onResume();
        getBaseActivity().noTitle();
        titleName.setText(getBaseActivity().getString(R.string.title_company_result));
        showCollectCount(collectCount);
        getBaseActivity().setBackPressedListener(this);

        // Redraws the rows when the fragment returns, so flags changed meanwhile appear. An
        // example is the read mark that onClickJobItem sets before it navigates away.
        if (stickyView.getmRecyclerView().getAdapter() != null) {
            stickyView.getmRecyclerView().getAdapter().notifyDataSetChanged();
        }
    }

    @SuppressLint("SetTextI18n")
    private void getCompanyListSuccess() {
        int searchCount = this.mSearchCount;
        this.searchCount.setText(mSearchCount + "");

        // The page is advanced before merging, so the next load-more request asks for the
        // following page.
        checkpageIndex(); // 檢查目前到第幾頁資料

        if (mCompanyList == null) {
            mCompanyList = new ArrayList<>();
        }

        // An empty batch skips the merge and the adapter update, so the list keeps its rows and
        // only the empty-state check runs.
        if (!tmpCompanyList.isEmpty()) {
            mCompanyList = getCompanyList();
            // Sets the "more pages" flag. With 45 results and 40 rows loaded the flag is true; at
            // 45 rows it is false. A total of 0 also leaves it true.
            updatePage(searchCount == 0 || mCompanyList.size() < searchCount, tmpCompanyList.size(), false);
            tmpCompanyList = null;
        }

        if (mCompanyList.size() == 0) {
            mRefreshLayout.setVisibility(View.GONE);
            searchNullLayout.setVisibility(View.VISIBLE);

            // The empty-state message depends on whether the search had a keyword.
            if (searchData.getKeyword().isEmpty()) {
                searchNullText.setText(getString(R.string.search_no_job_no_key));
            } else {
                searchNullText.setText(getString(R.string.search_no_job_has_key));
            }
        } else {
            mRefreshLayout.setVisibility(View.VISIBLE);
            searchNullLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Reloads from page 1. setRefreshing(true) also matters because onResult checks isRefreshing()
     * to send the response to refreshPageSuccess instead of the append path. The sort sheet relies
     * on this too.
     */
    private void refreshPage() {
        mRefreshLayout.setRefreshing(true);
        mPageIndex = 1;

        ApiManager.getInstance().getCompanyDataList(ApiAction.API_JOB_ACTION_SEARCH_COMPANY, searchData, mPageIndex, this);
    }

    /**
     * Reset path. It drops all rows and rebuilds from the new first page. Because page 1 has just
     * been loaded, the next load-more request is set to page 2.
     */
    private void refreshPageSuccess() {
        mRefreshLayout.setRefreshing(false);

        int searchCount = mSearchCount;

        if (mCompanyList == null) {
            mCompanyList = new ArrayList<>();
        }
        mPageIndex = 2;
        mCompanyList.clear();
        mCompanyList = getCompanyList();

        updatePage(searchCount == 0 || mCompanyList.size() < searchCount, tmpCompanyList.size(), true);
        tmpCompanyList = null;

        stickyView.getmRecyclerView().smoothScrollToPosition(0);
    }

    @SuppressLint("InflateParams")
    private void showSortSelector() {
        customBottomSheet = new CustomBottomSheet(getBaseActivity(), 1);
        ArrayList<BaseMenuType> defSelect = new ArrayList<>();

        for (int i = 0; i < mSortMenuList.size(); i++)

            if (mSortMenuList.get(i).getNo() == searchData.getFieldSort())
                defSelect.add(mSortMenuList.get(i));

        final BottomSheetCheckBoxAdapter bottomSheetCheckBoxAdapter = new BottomSheetCheckBoxAdapter(
                getBaseActivity(),
                mSortMenuList,
                defSelect,
                true,CompanySearchListFragment.this);
        customBottomSheet.getRecyclerView().setAdapter(bottomSheetCheckBoxAdapter);
        customBottomSheet.setBottomSheetTitle(getString(R.string.item_sorting));

        customBottomSheet.getRightTextView().setVisibility(View.INVISIBLE);
        // The confirm button is hidden but keeps its click handler. BottomSheetCountListener
        // triggers it through callOnClick when an option is picked.
        customBottomSheet.getCheckButton().setVisibility(View.GONE);
        customBottomSheet.getCheckButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the first selected option is applied. The list is then reloaded through
                // refreshPage, so the sort takes effect from page 1.
                int id = bottomSheetCheckBoxAdapter.getDes().get(0).getNo();
                searchData.setFieldSort(id);
                CompanySearchListFragment.this.customBottomSheet.dismiss();
                refreshPage();
            }
        });
        customBottomSheet.show();
    }


    /**
     * dataState means more pages remain, oldOffiset is the size of the batch just added, and
     * ReFresh is true when the whole list was rebuilt.
     */
    private void updatePage(boolean dataState, int oldOffiset, boolean ReFresh) {

        // The existing adapter is reused unless a filter has just been applied. onFilterSearch
        // swaps in a new list object, so a fresh adapter is built around it.
        if (stickyView.getmRecyclerView().getAdapter() != null &&  !isfilter) {
            CompanyListRecycleAdapter jobListRecycleAdapter = (CompanyListRecycleAdapter) stickyView.getmRecyclerView().getAdapter();
            jobListRecycleAdapter.setNextFlag(dataState);
            if (ReFresh) {
                jobListRecycleAdapter.notifyDataSetChanged();
                stickyView.getmRecyclerView().post(() -> stickyView.getmRecyclerView().scrollTo(0, 0));
            } else {
                // oldOffiset is the size of the appended batch, so this is the index of its
                // first row. With 40 rows after appending 20, rows 20–39 are inserted before the
                // loading row, which goes away when no page is left.
                int offset = mCompanyList.size() - oldOffiset;
                jobListRecycleAdapter.notifyItemRangeInserted(offset, oldOffiset);
                if (!dataState) {
                    jobListRecycleAdapter.notifyItemRemoved(mCompanyList.size());
                }
            }
        } else {
           // Clearing the flag lets later pages of the filtered result be appended to this adapter
           // instead of building a new one each time.
           isfilter = false;
            CompanyListRecycleAdapter jobListRecycleAdapter = new CompanyListRecycleAdapter(getBaseActivity(), mCompanyList, false,this);
            jobListRecycleAdapter.setNextFlag(dataState);
            stickyView.setStickyViewAdapter(jobListRecycleAdapter);
        }
    }

    @Override
    public void onErrorClickHandle() {
        getCompanyList(false);
    }

    @Override
    public void onLoadMoreLHandle() {
        getCompanyList(false);
    }

    boolean isfilter = false;
    @Override
    public void onFilterSearch(SearchData searchData) {
        isfilter = true;
        mPageIndex = 1;
        this.searchData = searchData;
        mCompanyList = new ArrayList<>();

        getCompanyList(false);
    }

    @Override
    public boolean onFragmentBackPressed() {
        return super.onFragmentBackPressed();
    }

    @Override
    public void onClickJobItem(int position, Object data) {
        if (!Utils.canClickAgain()) {
            return;
        }
        try {
            CompanyData companyData = (CompanyData) data;
            // The first time a company is opened, it is marked read in memory and saved. Its type
            // is the same "DBCompany" that load() reads, so getCompanyList marks it read on later
            // loads.
            if (!companyData.isRead() ) {
                companyData.setRead(true);

                ReadData readData = new ReadData();
                readData.setType("DBCompany");
                readData.setReadId(companyData.getCompanyId());
                readData.setPositionCompany(companyData.getCompanyName());

                saveReadData(readData);
            }
            gotoNextPage(CompanyDetailFragment.newInstance(companyData, CompanyDetailFragment.KEY_FROM_SEARCH_COMPANY));
        } catch (Exception e) {
            e.getStackTrace();
        }
    }

    @Override
    public void onClickJobMore(int position, Object data) {
        if (!Utils.canClickAgain()) {
            return;
        }
        try {
            CompanyData companyData = (CompanyData) data;
            OtherJobFragment fragment = new OtherJobFragment();
            fragment.setData(companyData.getCompanyId());
            gotoNextPage(fragment);

        } catch (Exception e) {
            e.getStackTrace();
        }
    }

    @Override
    public void onResult(ResultHttpData httpResponseData) {
        super.onResult(httpResponseData);
        tmpCompanyList = new ArrayList<>();

        switch (httpResponseData.getTag()) {

            case ApiAction.API_JOB_ACTION_SEARCH_COMPANY:
                dismissProgressView();

                if (httpResponseData.getRtnCode() == 200) {
                    if (httpResponseData.getRtnData() != null) {
                        CompanyData[] companyDataArr = (CompanyData[]) httpResponseData.getRtnData();
                        tmpCompanyList.addAll(Arrays.asList(companyDataArr));
                    } else {
                        tmpCompanyList = new ArrayList<>();
                    }

                    // The total count comes from the first company only. An empty batch leaves the
                    // previous total unchanged.
                    if (tmpCompanyList != null) {
                        for (CompanyData data : tmpCompanyList) {
                            mSearchCount = data.getTotalCount();
                            break;
                        }
                    }

                    // A showing refresh spinner means the request came from refreshPage, so its
                    // result replaces the list instead of being appended.
                    if (mRefreshLayout.isRefreshing()) {
                        refreshPageSuccess();
                    } else {
                        getCompanyListSuccess();
                    }
                } else if (httpResponseData.getRtnCode() != -2) {
                    mRefreshLayout.setRefreshing(false);
                    // A failure on the first page shows a dialog. If the server sent a message,
                    // pressing OK leaves the fragment.
                    if (mPageIndex == 1) {
                        if (httpResponseData.getRtnDataString() != null && !httpResponseData.getRtnDataString().isEmpty()) {
                            getBaseActivity().showDialog(getResources().getString(R.string.tip_title),
                                    httpResponseData.getRtnDataString(),
                                    getBaseActivity().getString(R.string.btn_ok), new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            onFragmentBackPressed();
                                        }
                                    });
                        } else {
                            showResultFailDialog(httpResponseData.getRtnCode());
                        }
                    } else {
                        // A failure on a later page shows the adapter's error state. Tapping it
                        // calls onErrorClickHandle, which requests the same page again.
                        CompanyListRecycleAdapter companyListRecycleAdapter = (CompanyListRecycleAdapter) stickyView.getmRecyclerView().getAdapter();
                        if (companyListRecycleAdapter != null) {
                            companyListRecycleAdapter.setNextError(true);
                            companyListRecycleAdapter.notifyDataSetChanged();
                        }
                    }
                }
                break;

            case ApiAction.API_JOB_ACTION_COLLECT_COMPANY:
                if (httpResponseData.getRtnCode() == 200) {
                    // The company ID held in mCompanyId is added to the local list so later merges
                    // show it as collected.
                    collectCompany.add(mCompanyId);
                    Utils.getUtils(getBaseActivity()).setCollectAnimation(collectionAnimation);
                    changeCompanyCollectUI(collectCount, stickyView.getmRecyclerView().getAdapter());
                } else if (httpResponseData.getRtnCode() != -5 && httpResponseData.getRtnCode() != -2) {
                    showResultFailDialog(httpResponseData.getRtnCode());
                }
                break;

            case ApiAction.API_JOB_ACTION_DELETE_COLLECT_COMPANY:
                if (httpResponseData.getRtnCode() == 200) {
                    collectCompany.remove(mCompanyId);
                    changeCompanyCollectUI(collectCount, stickyView.getmRecyclerView().getAdapter());
                } else if (httpResponseData.getRtnCode() != -2) {
                    showResultFailDialog(httpResponseData.getRtnCode());
                }
                break;
        }
    }

    /**
     * Must be called before the view is created. Each call resets the sort field of a non-null
     * searchData to 1, and keyword decides whether the map switch sends its analytics event.
     */
    public void setData(SearchData searchData, boolean keyword) {
        this.searchData = searchData;
        if (this.searchData!=null)
        this.searchData.setFieldSort(1);
        this.isKeyword = keyword;
    }

    /**
     * Requests the page in mPageIndex. Only the first load shows the progress view; load-more,
     * retry and filter requests pass false.
     */
    private void getCompanyList(boolean show) {
        if (show) {
            showCustomProgressView(true);
        }
        ApiManager.getInstance().getCompanyDataList(ApiAction.API_JOB_ACTION_SEARCH_COMPANY, searchData, mPageIndex, this);
    }


    @Override
    public void BottomSheetCountListener(boolean selectReset, int count, int id) {
        if (selectReset) {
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

    /**
     * Replaces the cached read history with the saved "DBCompany" entries.
     */
    public void load() {
        mReadDataArrayList = loadReadData("DBCompany");
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
