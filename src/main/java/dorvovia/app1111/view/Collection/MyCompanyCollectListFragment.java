/*
 * Shows the companies saved in one collection folder as a list the user can sort, open,
 * multi-select, delete or move. onCreateView requests the folder's list with the id and name given
 * earlier through setData. onResult then fills two lists, mOriginalArrayList for sorting and
 * mChangeArrayList for the adapter, marks companies the user has already opened using stored read
 * records, and switches between the empty layout and the list layout. Sorting uses the static
 * mFieldSort code picked in a bottom sheet and applied by sortArray. Edit mode shows the bottom
 * action bar, and a successful delete removes the chosen companies from both lists and from the
 * shared collected-id list before the adapter is refreshed.
 */
package dorvovia.app1111.view.Collection;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorderel.CustomLib.framework.DataManager;
import com.lorderel.CustomLib.view.CustomBottomSheet.CustomBottomSheet;
import com.lorderel.CustomLib.view.CustomDialog.CustomAlertDialogNew;
import com.lorderel.CustomLib.view.CustomDialog.CustomDialogCallBack;
import com.lorderel.api.ApiManager;
import com.lorderel.api.data.ApiAction;
import com.lorderel.api.data.JobData.CollectCompanyData;
import com.lorderel.api.data.JobData.CollectResult;
import com.lorderel.api.data.JobData.FeedbackResultData;
import com.lorderel.api.data.JobPost.BaseMenuType;
import com.lorderel.function.connect.ResultHttpData;

import dorvovia.app1111.InterViewCallback.BottomSheetCountListener;
import dorvovia.app1111.InterViewCallback.OnJobListHandle;
import dorvovia.app1111.InterViewCallback.SearchRecordCallback;
import dorvovia.app1111.JobBaseFragment;
import dorvovia.app1111.MainActivity;
import dorvovia.app1111.R;
import dorvovia.app1111.Utils.DataManagerKey;
import dorvovia.app1111.Utils.Utils;
import dorvovia.app1111.view.Collection.adapter.MyCompanyCollectionAdapter;
import dorvovia.app1111.view.CompanyDetail.CompanyDetailFragment;
import dorvovia.app1111.view.JobDetail.DetailAdapter.BottomSheetCheckBoxAdapter;
import dorvovia.app1111.view.JobDetail.OtherJobFragment;
import dorvovia.app1111.view.Search.Data.ReadData;
import dorvovia.app1111.view.Search.SearchFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.Set;

public class MyCompanyCollectListFragment extends JobBaseFragment implements View.OnClickListener, SearchRecordCallback, OnJobListHandle, BottomSheetCountListener {
    /**
     * Set from getUserData in onCreateView; the batch-delete confirmation overwrites it with the
     * value stored under USERID, and the single-company delete sends whatever value it holds at
     * that moment.
     */
    private String userId;
    private TextView mTxtEdit;
    private MyCompanyCollectionAdapter mAdapter;
    private RecyclerView mRecyclerView;
    private RelativeLayout mLayoutSort;
    private String mFolderID;
    private String mFolderName;
    private LinearLayout mLayoutSorting;
    private TextView mTxtCount;
    private LinearLayout mLayoutNoData;
    /**
     * View-state codes handled by setView.
     */
    private final int TYPE_NO_DATA = 0;
    private final int TYPE_HAVE_DATA = 1;
    private LinearLayout mBottomLayout;
    private CheckBox checkAll;
    /**
     * Handed to the adapter when the first load returns data. Its size decides whether the edit
     * toggle works, and deletes remove entries from it.
     */
    private ArrayList<CollectCompanyData> mChangeArrayList;
    /**
     * Full list from the last load. sortArray sorts it in place, and the result is passed to the
     * adapter after each load, each sort choice and each delete.
     */
    private ArrayList<CollectCompanyData> mOriginalArrayList;
    private ArrayList<BaseMenuType> mSortMenuList = new ArrayList<>();
    private CustomBottomSheet customBottomSheet;
    /**
     * Static, so the chosen sort code is kept across instances of this fragment. Any value of zero
     * or below means no choice yet; showSortSelector turns that into 100. sortArray's default case
     * returns 0 for every pair, so the stable Collections.sort leaves the order as loaded.
     */
    private static int mFieldSort = -1;
    /**
     * Companies targeted by the pending delete. It is filled before the API call so that onResult
     * knows which entries to remove once the server confirms.
     */
    private ArrayList<CollectCompanyData> choseCompanyData = new ArrayList<>();
    /**
     * Collected company ids shared through DataManager under COLLECT_COMPANY_POSITION. onResume
     * loads it, and it is written back after a delete.
     */
    private ArrayList<String> collectCompany;
    private TextView mTxtNavTitle;
    /**
     * Snackbar text chosen in onSubscribeNewJob. It is shown once after a successful reply and
     * then cleared.
     */
    private String toast;

    /**
     * Marks each entry whose company id matches a stored "DBCompany" read record, so the adapter
     * can show it as already opened. The entries are changed in place.
     */
    private void getCompanyList(ArrayList<CollectCompanyData> companyData) {
        Set<String> companyList = new HashSet<>();
        ArrayList<ReadData> readDataList = loadReadData("DBCompany");
        for (ReadData readData : readDataList) {
            if (!TextUtils.isEmpty(readData.getReadId())) {
                companyList.add(readData.getReadId());
            }
        }

        // Compares every read record with every entry; with 3 records and 10 companies that is 30
        // comparisons. A repeated record only sets the same flag again.
        for (int i = 0; i < readDataList.size(); i++) {
            for (int j = 0; j < companyData.size(); j++) {
                if (companyData.get(j).getCompanyID().equals(readDataList.get(i).getReadId())) {
                    companyData.get(j).setRead(true);
                }
            }
        }

    }

    /**
     * Builds the six sort options. Each numeric code matches a case in sortArray's comparator.
     */
    private void initData() {
        BaseMenuType sortList1 = new BaseMenuType(100, getBaseActivity().getString(R.string.collect_date_new));
        BaseMenuType sortList2 = new BaseMenuType(200, getBaseActivity().getString(R.string.collect_date_old));
        BaseMenuType sortList3 = new BaseMenuType(300, getBaseActivity().getString(R.string.update_date_new));
        BaseMenuType sortList4 = new BaseMenuType(400, getBaseActivity().getString(R.string.update_date_old));
        BaseMenuType sortList5 = new BaseMenuType(500, getBaseActivity().getString(R.string.job_count_more));
        BaseMenuType sortList6 = new BaseMenuType(600, getBaseActivity().getString(R.string.job_count_low));

        // The menu shows the update-date options first, then collect date, then job count. The
        // sort is decided by the code, not by the position in this list.
        mSortMenuList.add(sortList3);
        mSortMenuList.add(sortList4);

        mSortMenuList.add(sortList1);
        mSortMenuList.add(sortList2);

        mSortMenuList.add(sortList5);
        mSortMenuList.add(sortList6);
    }

    /**
     * The adapter is updated first so that isEditMode below already reflects the new mode.
     */
    private void setEditMode(boolean isEdit) {
        mAdapter.setEditMode(isEdit);

        if (mAdapter.isEditMode()) {
            mLayoutSort.setVisibility(View.GONE);
            mTxtNavTitle.setText(getText(R.string.already_select));
            mTxtEdit.setText(getText(R.string.cancel));
            mBottomLayout.setVisibility(View.VISIBLE);
        } else {
            mTxtNavTitle.setText(mFolderName);
            mLayoutSort.setVisibility(View.VISIBLE);
            mTxtEdit.setText(getText(R.string.edit));
            mBottomLayout.setVisibility(View.GONE);
            // Unchecking checkAll fires its listener, which clears the adapter's selection through
            // setAll(false). The listener only fires if the box was checked.
            checkAll.setChecked(false);
        }
    }

    /**
     * Shows either the empty-state layout or the list. The edit button and sort bar are hidden
     * when there is no data.
     */
    private void setView(int type) {
        switch (type) {
            case TYPE_NO_DATA:
                mLayoutNoData.setVisibility(View.VISIBLE);
                mRecyclerView.setVisibility(View.GONE);
                mTxtEdit.setVisibility(View.GONE);
                mLayoutSorting.setVisibility(View.GONE);
                break;
            case TYPE_HAVE_DATA:
                mLayoutNoData.setVisibility(View.GONE);
                mRecyclerView.setVisibility(View.VISIBLE);
                mTxtEdit.setVisibility(View.VISIBLE);
                mLayoutSorting.setVisibility(View.VISIBLE);
                break;
        }
    }

    @SuppressLint("InflateParams")
    private void showSortSelector() {
        // A new sheet is built on each call and kept in the field so that BottomSheetCountListener
        // can reach its check button.
        customBottomSheet = new CustomBottomSheet(getBaseActivity(), 1);

        ArrayList<BaseMenuType> selectList = new ArrayList<>();
        for (BaseMenuType desData : mSortMenuList) {
            // The default is applied inside the loop before the first comparison, so an unset code
            // selects option 100.
            if (mFieldSort <= 0) {
                mFieldSort = 100;
            }
            // selectList holds only the option matching the current code, so the adapter opens
            // with that option marked.
            if (desData.getNo() == (mFieldSort)) {
                selectList.add(desData);
            }
        }

        BottomSheetCheckBoxAdapter bottomSheetCheckBoxAdapter = new BottomSheetCheckBoxAdapter(getBaseActivity(), mSortMenuList, selectList, true, this);
        customBottomSheet.getRecyclerView().setAdapter(bottomSheetCheckBoxAdapter);
        customBottomSheet.setBottomSheetTitle(getString(R.string.item_sorting));
        customBottomSheet.getRightTextView().setVisibility(View.INVISIBLE);
        // The check button stays hidden; choosing an option triggers it through
        // BottomSheetCountListener, which calls callOnClick.
        customBottomSheet.getCheckButton().setVisibility(View.GONE);
        customBottomSheet.getCheckButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Takes the code of the first selected option, e.g. 500 when the user picks the
                // option built with code 500.
                mFieldSort = bottomSheetCheckBoxAdapter.getDes().get(0).getNo();
                customBottomSheet.dismiss();

                // Re-sorts the full list in place with the new code and hands it to the adapter.
                mAdapter.setListData(sortArray(mOriginalArrayList));

                sendFireBaseandGAEvent(getString(R.string.event_collect_company_file), "click", false);
            }
        });
        customBottomSheet.show();
    }

    /**
     * Sorts the given list in place and returns that same list. The descending cases swap o1 and
     * o2.
     */
    private ArrayList<CollectCompanyData> sortArray(ArrayList<CollectCompanyData> arrayList) {
        Collections.sort(arrayList, new Comparator<CollectCompanyData>() {
            @Override
            public int compare(CollectCompanyData o1, CollectCompanyData o2) {
                int flag;
                switch (mFieldSort) {
                    case 100:
                        flag = o2.getCollectTime().compareTo(o1.getCollectTime());
                        break;
                    case 200:
                        flag = o1.getCollectTime().compareTo(o2.getCollectTime());
                        break;
                    case 300:
                        flag = o2.getUpdateTime().compareTo(o1.getUpdateTime());
                        break;
                    case 400:
                        flag = o1.getUpdateTime().compareTo(o2.getUpdateTime());
                        break;
                    case 500:
                        // Integer.compare avoids overflow from subtraction. With counts 5 and 12
                        // under code 500, compare(12, 5) is positive, so the company with 12 comes
                        // first.
                        flag = Integer.compare(o2.getTotalCount(), o1.getTotalCount());
                        break;
                    case 600:
                        flag = Integer.compare(o1.getTotalCount(), o2.getTotalCount());
                        break;
                    default:
                        flag = 0;
                }
                return flag;
            }
        });
        return arrayList;
    }

    @Override
    public void BottomSheetCountListener(boolean isMySelected, int count, int selectCount) {
        //當選擇項目都沒選時 check 按紐就為反灰
        if (isMySelected) {
            if (count > 0) {
                customBottomSheet.getCheckButton().callOnClick();
            }
        } else {
            // Otherwise the check button's selected state and clickability follow whether any
            // option is chosen.
            if (count > 0) {
                customBottomSheet.getCheckButton().setSelected(true);
                customBottomSheet.getCheckButton().setClickable(true);
            } else {
                customBottomSheet.getCheckButton().setSelected(false);
                customBottomSheet.getCheckButton().setClickable(false);
            }
        }
    }

    @Override
    public void SearchRecordCallback(int count) {
        // Ignores count and reads the adapter's selection size, giving the edit-mode title text
        // followed by "(3)" when three companies are selected.
        if (mAdapter.isEditMode()) {
            mTxtNavTitle.setText(getText(R.string.already_select) + "(" + mAdapter.getmSelectList().size() + ")");
        } else {
            mTxtNavTitle.setText(mFolderName);
        }
    }

    @Override
    public void SearchRecordDeleteCallback(int position) {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.nav_back:
                gotoBack();
                break;
            case R.id.item_sorting_layout:
                // Builds the sort menu only the first time it is needed.
                if (mSortMenuList == null || mSortMenuList.isEmpty()) {
                    initData();
                }
                // Before the first load returns, the list is created empty, so the user gets the
                // "can't sort" alert instead of the sheet.
                if (mOriginalArrayList == null) {
                    mOriginalArrayList = new ArrayList<>();
                }

                if (mOriginalArrayList.size() != 0) {
                    showSortSelector();
                } else {
                    String title = getBaseActivity().getString(R.string.cant_sorting);
                    String des = getBaseActivity().getString(R.string.you_must_have_data);
                    CustomAlertDialogNew customAlertDialogNew = CustomAlertDialogNew.newInstance(getBaseActivity(), title, des, false, null);
                    customAlertDialogNew.show();
                }
                break;
            case R.id.nav_txt_edit:
                // Edit mode only toggles when the folder holds at least one company.
                if (mChangeArrayList.size() != 0) {
                    setEditMode(!mAdapter.isEditMode());
                }
                break;
            case R.id.start_searching:
                sendFireBaseandGAEvent(getString(R.string.event_collect_company_search), "click", false);
                // Stores 2 under SEARCH_NUMBER before opening the search page.
                DataManager.getInstance(getBaseActivity()).setData(DataManagerKey.SEARCH_NUMBER, 2);
                gotoNextPage(SearchFragment.getInstance());
                break;
            case R.id.layout_delete:
                // Copies the adapter's current selection so that onResult removes exactly these
                // companies after the server confirms.
                choseCompanyData.clear();
                choseCompanyData.addAll(mAdapter.getmSelectList());
                if (choseCompanyData.size() > 0) {
                    String title = getBaseActivity().getString(R.string.delete);
                    String des = getBaseActivity().getString(R.string.sure_about_delete);
                    CustomAlertDialogNew customAlertDialogNew = CustomAlertDialogNew.newInstance(getBaseActivity(), title, des, false, new CustomDialogCallBack() {
                        @Override
                        public void dataCallBack() {
                            // Joins the selected ids with commas and no trailing comma; ids A, B
                            // and C become "A,B,C".
                            StringBuilder sb = new StringBuilder();
                            for (int i = 0; i < choseCompanyData.size(); i++) {
                                sb.append(choseCompanyData.get(i).getCompanyID());
                                if (i != choseCompanyData.size() - 1) {
                                    sb.append(",");
                                }
                            }
                            userId = (String) DataManager.getInstance(getBaseActivity()).getData(DataManagerKey.USERID, true);
                            // The reply arrives in onResult under the delete tag, the same path
                            // the single delete uses.
                            ApiManager.getInstance().delCollectCompany(ApiAction.API_JOB_ACTION_DELETE_COLLECT_COMPANY, userId, sb.toString(), MyCompanyCollectListFragment.this::onResult);
                        }

                        @Override
                        public void dataCallBack(String selectValue) {

                        }
                    });
                    customAlertDialogNew.show();
                }
                break;
            case R.id.layout_move:
                // Also refreshes choseCompanyData with the current selection, although only the
                // ids are passed on.
                choseCompanyData.clear();
                choseCompanyData.addAll(mAdapter.getmSelectList());

                ArrayList<String> moveCompanyData = new ArrayList<>();
                for (int i = 0; i < choseCompanyData.size(); i++) {
                    moveCompanyData.add(choseCompanyData.get(i).getCompanyID());
                }

                MyCollectMoveFragment fragment = new MyCollectMoveFragment();
                // Passes the ids and this fragment. onResume leaves edit mode when it later finds
                // IS_BACK_FROM_MOVE set to true.
                fragment.setData(moveCompanyData ,this, false);
                gotoNextPage(fragment);
                break;
        }
    }

    @Override
    public void onErrorClickHandle() {

    }

    @Override
    public void onClickCollect(int position, Object data) {
        // Utils.canClickAgain guards against repeated taps, and a null item is ignored.
        if (!Utils.canClickAgain() || data == null) {
            return;
        }
        try {
            final CollectCompanyData value = (CollectCompanyData) data;
            // Asks for confirmation with the company name placed between two string resources.
            showCustomDialog(getBaseActivity().getString(R.string.tip_title), getBaseActivity().getString(R.string.sure_to_del) + value.getCompanyName() + getBaseActivity().getString(R.string.sure_to_lock_2), new CustomDialogCallBack() {
                @Override
                public void dataCallBack() {
                    // choseCompanyData holds just this company, so onResult removes it the same
                    // way as a batch delete.
                    showProgressView(false);
                    choseCompanyData.clear();
                    choseCompanyData.add(value);
                    ApiManager.getInstance().delCollectCompany(ApiAction.API_JOB_ACTION_DELETE_COLLECT_COMPANY, userId, choseCompanyData.get(0).getCompanyID(), MyCompanyCollectListFragment.this);
                }

                @Override
                public void dataCallBack(String value) {

                }
            });
        } catch (Exception e) {
            e.getStackTrace();
        }
    }

    @Override
    public void onClickJobItem(int position, Object data) {
        // Uses the same repeat-tap guard as the other item actions.
        if (!Utils.canClickAgain()) {
            return;
        }
        try {
            CollectCompanyData collectCompanyData = (CollectCompanyData) data;
            CompanyDetailFragment companyDetailFragment = CompanyDetailFragment.newInstance(collectCompanyData.getCompanyID(), CompanyDetailFragment.KEY_FROM_SEARCH_COMPANY);

            // Marks the company read and saves a read record before navigating, so getCompanyList
            // flags it on the next load.
            if (!collectCompanyData.isRead()) {
                collectCompanyData.setRead(true);
                save(collectCompanyData);
            }
            gotoNextPage(companyDetailFragment);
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
            // Opens the other-jobs page for this company's id.
            CollectCompanyData collectCompanyData = (CollectCompanyData) data;
            OtherJobFragment otherJobFragment = new OtherJobFragment();
            otherJobFragment.setData(collectCompanyData.getCompanyID());
            gotoNextPage(otherJobFragment);
        } catch (Exception e) {
            e.getStackTrace();
        }
    }

    @Override
    public void onLoadMoreLHandle() {

    }

    @Override
    public void onSubscribeNewJob(boolean isClick, String companyID) {
        // The snackbar text is chosen now, based on isClick, but only shown once the reply reports
        // success.
        showProgressView(false);
        toast = getString(isClick ? R.string.already_open : R.string.already_close);
        // Sends 1 to turn the setting on and 0 to turn it off.
        ApiManager.getInstance().newPositionSet(ApiAction.API_JOB_ACTION_NEW_POSITION_SET, this.getUserData().getUserID(), companyID, isClick ? 1 : 0, this);
    }

    @Override
    public @Nullable
    View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.my_collection_list_fragment, container, false);

        ImageView back = view.findViewById(R.id.nav_back);
        back.setOnClickListener(this);

        // mLayoutSort is the count area that setEditMode hides while selecting.
        mLayoutSort = view.findViewById(R.id.layout_count);

        mTxtNavTitle = view.findViewById(R.id.nav_title);
        mTxtNavTitle.setText(mFolderName);

        mLayoutSorting = view.findViewById(R.id.item_sorting_layout);
        mLayoutSorting.setOnClickListener(this);

        mTxtEdit = view.findViewById(R.id.nav_txt_edit);
        mTxtEdit.setOnClickListener(this);

        mTxtCount = view.findViewById(R.id.txt_count_num);

        mRecyclerView = view.findViewById(R.id.recycler_collection);
        mBottomLayout = view.findViewById(R.id.item_bottom_layout);
        // The action bar stays hidden until edit mode is entered.
        mBottomLayout.setVisibility(View.GONE);

        LinearLayoutManager mStaggeredLayoutManager = new LinearLayoutManager(getBaseActivity());
        mRecyclerView.setLayoutManager(mStaggeredLayoutManager);
        mRecyclerView.addItemDecoration(new DividerItemDecoration(getBaseActivity(), DividerItemDecoration.VERTICAL));

        mLayoutNoData = view.findViewById(R.id.layout_no_data);
        RelativeLayout mStartSearchingBtn = view.findViewById(R.id.start_searching);
        mStartSearchingBtn.setOnClickListener(this);

        // Sets the field that the single-company delete sends.
        userId = getUserData().getUserID();

        RelativeLayout mStartDeleteBtn = view.findViewById(R.id.layout_delete);
        mStartDeleteBtn.setOnClickListener(this);

        RelativeLayout mLayoutMove = view.findViewById(R.id.layout_move);
        mLayoutMove.setOnClickListener(this);

        checkAll = view.findViewById(R.id.check_all);
        // Toggling select-all selects or clears every row through the adapter.
        checkAll.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                mAdapter.setAll(isChecked);
            }
        });

        // The progress view stays up until onResult dismisses it for this request.
        showCustomProgressView(true);
        // This local userId is read from DataManager and is separate from the field.
        String userId = (String) DataManager.getInstance(getBaseActivity()).getData(DataManagerKey.USERID, true);
        ApiManager.getInstance().getCollectCompanyDataList(ApiAction.API_JOB_ACTION_COLLECT_COMPANY_DATA, userId, mFolderID, this);
        return view;
    }

    @Override
    public void onResult(ResultHttpData data) {
        // The base class handles the result first; every branch below dismisses the progress view.
        super.onResult(data);
        if (data.getRtnCode() == 200) {
            switch (data.getTag()) {
                case ApiAction.API_JOB_ACTION_COLLECT_COMPANY_DATA:
                    if (data.getRtnCode() == 200 && data.getRtnData() != null) {
                        // Caches the raw array in DataManager under COMPANY_COLLECT_LIST.
                        CollectCompanyData[] collectCompanyDatas = (CollectCompanyData[]) data.getRtnData();
                        DataManager.getInstance(getBaseActivity()).setData(DataManagerKey.COMPANY_COLLECT_LIST, collectCompanyDatas);
                        mTxtCount.setText(String.valueOf(collectCompanyDatas.length));
                        // Two separate ArrayLists over the same element objects, so read flags set
                        // on one list's items show in the other as well.
                        mOriginalArrayList = new ArrayList<>(Arrays.asList(collectCompanyDatas));
                        mChangeArrayList = new ArrayList<>(Arrays.asList(collectCompanyDatas));
                        if (mChangeArrayList.size() != 0) {
                            setView(TYPE_HAVE_DATA);
                            // Read flags are set before the adapter is built, so the first render
                            // already shows them.
                            getCompanyList(mChangeArrayList);
                            mAdapter = new MyCompanyCollectionAdapter(getBaseActivity(), getBaseActivity(), mChangeArrayList, false, this, this);
                            mRecyclerView.setAdapter(mAdapter);
                        } else {
                            setView(TYPE_NO_DATA);
                        }
                    }
                    // After every load the adapter gets the full list sorted by the current code.
                    if (mAdapter != null && mOriginalArrayList != null) {
                        mAdapter.setListData(sortArray(mOriginalArrayList));
                    }
                    dismissProgressView();

                    break;
                case ApiAction.API_JOB_ACTION_DELETE_COLLECT_COMPANY:
                    CollectResult collectResult = (CollectResult) data.getRtnData();
                    if (data.getRtnCode() == 200 && data.getRtnData() != null) {
                        // Removes each confirmed company from both lists and its id from the
                        // shared id list.
                        for (int i = 0; i < choseCompanyData.size(); i++) {
                            mChangeArrayList.remove(choseCompanyData.get(i));
                            mOriginalArrayList.remove(choseCompanyData.get(i));
                            collectCompany.remove(choseCompanyData.get(i).getCompanyID());
                        }
                        if (mOriginalArrayList.size() == 0) {
                            setView(TYPE_NO_DATA);
                        }
                        mTxtCount.setText(String.valueOf(mOriginalArrayList.size()));
                        // Publishes the updated id list so other pages see the removals.
                        DataManager.getInstance(getBaseActivity()).setData(DataManagerKey.COLLECT_COMPANY_POSITION, collectCompany);
                        setEditMode(false);
                        // A fresh list is used for the next delete.
                        choseCompanyData = new ArrayList<>();
                        mAdapter.notifyDataSetChanged();
                    } else if (collectResult != null) {
                        getBaseActivity().showToast(getBaseActivity(), collectResult.getMessage());
                    }
                    dismissProgressView();
                    if (mAdapter != null && mOriginalArrayList != null) {
                        mAdapter.setListData(sortArray(mOriginalArrayList));
                    }
                    break;
                case ApiAction.API_JOB_ACTION_NEW_POSITION_SET: {
                    dismissProgressView();
                    FeedbackResultData resultData = (FeedbackResultData) data.getRtnData();
                    // A false status shows the server message and skips the snackbar.
                    if (!resultData.getStatus()) {
                        getBaseActivity().showToast(getBaseActivity(), resultData.getMessage());
                        break;
                    }
                    // Shows the pending text once, then empties it so a later reply does not
                    // repeat it.
                    if (toast != null && !toast.isEmpty()) {
                        showBaseSnackBar(toast);
                        toast = "";
                    }
                    break;
                }
                default:
                    dismissProgressView();
                    break;
            }
        } else {
            dismissProgressView();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Hides the shared title bar and bottom menu while this page is visible.
        getBaseActivity().showTitleBar(false);
        ((MainActivity) getBaseActivity()).showBottomMenu(false);
        // Starts with an empty id list when nothing has been stored yet.
        if (DataManager.getInstance(getBaseActivity()).getData(DataManagerKey.COLLECT_COMPANY_POSITION) == null) {
            collectCompany = new ArrayList<>();
        } else {
            collectCompany = (ArrayList<String>) DataManager.getInstance(getBaseActivity()).getData(DataManagerKey.COLLECT_COMPANY_POSITION);
        }
        if (mAdapter != null) {
            // Returning from the move page with the flag set leaves edit mode, and the flag is
            // reset so this happens only once.
            if (DataManager.getInstance(getContext()).getData(DataManagerKey.IS_BACK_FROM_MOVE) != null) {
                if ((Boolean) DataManager.getInstance(getContext()).getData(DataManagerKey.IS_BACK_FROM_MOVE)) {
                    setEditMode(false);
                    DataManager.getInstance(getBaseActivity()).setData(DataManagerKey.IS_BACK_FROM_MOVE, false);
                }
            }
        }

    }

    /**
     * Stores a read record of type "DBCompany" with the company id, the same type getCompanyList
     * loads to restore read flags.
     */
    public void save(CollectCompanyData data) {
        ReadData readData = new ReadData();
        readData.setType("DBCompany");
        readData.setReadId(data.getCompanyID());
        readData.setPositionCompany(data.getCompanyName());
        saveReadData(readData);
    }

    /**
     * Must be called before the view is created, since onCreateView sends the folder id and shows
     * the name. The id is turned into a string, e.g. 12 becomes "12".
     */
    public void setData(int folId, String folName) {
        this.mFolderID = String.valueOf(folId);
        this.mFolderName = folName;
    }
}
