/*
 * Shows the jobs saved in one collection folder and lets the user sort them, select some to delete
 * or move, or pick up to maxCount of them for a bulk application. Every onResume requests the
 * folder's list from the API. onResult then flags items that were already delivered or read, fills
 * an original list and a working list, builds or refreshes the adapter, and reapplies the saved
 * sort key. Selection changes from the adapter come back through SearchRecordCallback, which
 * updates the title, the select-all box and the apply bar, while setEditMode and setApplyMode
 * switch the toolbar and bottom bars between the two modes. State shared with other pages goes
 * through DataManager keys, such as the pending application list, the deleted-collection IDs and
 * the back-from-move flag.
 */
package dorvovia.app1111.view.Collection;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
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
import com.lorderel.api.data.JobData.CollectListByPageResult;
import com.lorderel.api.data.JobData.CropAndJobStatusData;
import com.lorderel.api.data.JobData.DelCollectJobResult;
import com.lorderel.api.data.JobData.JobData;
import com.lorderel.api.data.JobData.UserData;
import com.lorderel.api.data.JobPost.BaseMenuType;
import com.lorderel.function.connect.ResultHttpData;

import dorvovia.app1111.InterViewCallback.BottomSheetCountListener;
import dorvovia.app1111.InterViewCallback.OnJobListHandle;
import dorvovia.app1111.InterViewCallback.OnMyJobCollection;
import dorvovia.app1111.InterViewCallback.SearchRecordCallback;
import dorvovia.app1111.JobBaseFragment;
import dorvovia.app1111.MainActivity;
import dorvovia.app1111.R;
import dorvovia.app1111.Utils.DataManagerKey;
import dorvovia.app1111.Utils.Utils;
import dorvovia.app1111.view.Application.DeliveryFragment;
import dorvovia.app1111.view.Collection.adapter.BottomSheetSelectAdapter;
import dorvovia.app1111.view.Collection.adapter.MyJobCollectionAdapter;
import dorvovia.app1111.view.JobDetail.DetailAdapter.BottomSheetCheckBoxAdapter;
import dorvovia.app1111.view.JobDetail.JobDetailPageFragment;
import dorvovia.app1111.view.Search.Data.ReadData;
import dorvovia.app1111.view.Search.SearchFragment;
import dorvovia.app1111.view.newResume.CropPhotoBottomSheet;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;

/**
 * Takes clicks from its own views, and callbacks from the list adapter, the more-menu sheet and
 * the sort sheet. The fields below hold view references and list state across those callbacks.
 */
public class MyJobCollectionListFragment extends JobBaseFragment implements View.OnClickListener, SearchRecordCallback, OnJobListHandle, OnMyJobCollection, BottomSheetCountListener {

    /** 無資料的顯示狀態 */
    private final int TYPE_NO_DATA = 0;
    /** 有資料的顯示狀態 */
    private final int TYPE_HAVE_DATA = 1;
    /**
     * 資料夾ID
     */
    private String mFolderID;
    /**
     * 資料夾名字
     */
    private String mFolderName;
    /**
     * 暫時儲存資料
     */
    private ArrayList<CollectListByPageResult> mChangeArrayList;
    /**
     * RecyclerView
     */
    private RecyclerView mRecyclerView;
    /**
     * RecyclerView 的 adapter
     */
    private MyJobCollectionAdapter mAdapter;
    /**
     * nav Title
     */
    private TextView mTxtNavTitle;
    /**
     * nav txt_edit click
     */
    private TextView mTxtEdit;
    /**
     * 搜集到的職缺數量
     */
    private TextView mTxtCount;
    /**
     * 編輯模式顯示對象
     */
    private LinearLayout mBottomLayout, mLayoutNoData, mEditBottomBar;
    /**
     * Apply bar shown in apply mode. SearchRecordCallback hides it when the selection goes above
     * maxCount.
     */
    private RelativeLayout mApplyBottom;
    /**
     * mApplyCount shows "selected/maxCount". applyWarning is filled from an HTML string resource.
     * apply is the submit button, and its clickable state follows the selection count.
     */
    private TextView mApplyCount, applyWarning,apply;//投遞相關
    /**
     * Shown in place of the apply bar while more than maxCount jobs are selected.
     */
    private LinearLayout applyWarningLayout; //投遞相關

    /**
     * 操作功能區(編輯 投遞 排序)
     */
    private RelativeLayout mLayoutSort,waringWord;

    /**
     * 項目排序的區塊
     */
    private LinearLayout mLayoutSorting;

    /**
     * 所有收藏工作的JobOne Object的arrayList
     */
    private ArrayList<CollectListByPageResult> mOriginalArrayList;
    /**
     * 紀錄目前選到的欄位
     */
    private static int mFieldSort = -1;
    /**
     * 堆疊視窗
     */
    private CustomBottomSheet customBottomSheet;
    /**
     * 排序的List;
     */
    private ArrayList<BaseMenuType> mSortMenuList = new ArrayList<>();

    /**
     * 全選
     */
    private CheckBox checkAll;
    /**
     * Divider above the apply bar. It is hidden and shown together with that bar.
     */
    private View mLineView;

    /**
     * 提示區塊
     */
    private RelativeLayout moreDeliverTip;

    //一次最多可選取的工作數量
    private final int maxCount = 20;

    /**
     * 儲存選取的工作
     * */
    private ArrayList<CollectListByPageResult> choseCollectListByPageResult;

    /**
     * Read from user data in onCreateView and used by the list request and the single-item delete.
     * The bulk-delete confirmation overwrites it with the DataManager USERID value.
     */
    private String userId;

    //刪除收藏職缺使用
    private ArrayList<String> collectJob;

    /**
     * Jobs already delivered, taken from cached CORP_AND_JOB data. Each item in a list response
     * whose position ID matches one of these IDs gets its delivered flag set.
     */
    private ArrayList<CropAndJobStatusData.Type> mJobDeliverList;

    /**
     * Opens the edit / bulk-apply menu. It is hidden while either mode is active and when the
     * folder has no jobs.
     */
    private ImageView titleMore;

    /**
     * Stored under JOBRESULT_PAGEKEY before a detail page opens. Nothing in this class changes it,
     * so it stays 1.
     */
    private int mPageIndex = 1;

    /**
     * Blocks a second job tap while one is being handled. It is reset after the detail page or the
     * toast.
     */
    private boolean isClicked = false;

    /**
     * Allocates the selection snapshot up front, so the click and result handlers can clear and
     * fill it without a null check.
     */
    public MyJobCollectionListFragment() {
        choseCollectListByPageResult = new ArrayList<>();
    }

    /**
     * Folder ID and name are normally set through setData, which does not run again when the
     * system recreates the fragment. Saving them here lets onCreate restore them.
     */
    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        outState.putString("mFolderID", mFolderID);
        outState.putString("mFolderName", mFolderName);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        reloadData(savedInstanceState);
    }

    /**
     * Values written with putString come back through getSerializable, because String is
     * Serializable. With a null bundle on first creation, the values from setData stay as they
     * are.
     */
    private void reloadData(Bundle savedData){
        if (savedData != null) {
            mFolderID = (String) savedData.getSerializable("mFolderID");
            mFolderName = (String) savedData.getSerializable("mFolderName");
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.my_collection_list_fragment, container, false);
        ImageView mIVNavBack = view.findViewById(R.id.nav_back);
        mIVNavBack.setOnClickListener(this);
        moreDeliverTip = view.findViewById(R.id.tip_layout);
        mLayoutSort = view.findViewById(R.id.layout_count);
        mTxtNavTitle = view.findViewById(R.id.nav_title);
        // The title starts as the folder name. Edit and apply modes replace it, and
        // SearchRecordCallback can add a selection count.
        mTxtNavTitle.setText(mFolderName);
        mLayoutSorting = view.findViewById(R.id.item_sorting_layout);
        mLayoutSorting.setOnClickListener(this);
        mTxtEdit = view.findViewById(R.id.nav_txt_edit);
        // The text button stays hidden until a mode starts. Until then the more icon is the way
        // into both modes.
        mTxtEdit.setVisibility(View.GONE);
        titleMore = view.findViewById(R.id.title_more);
        titleMore.setVisibility(View.VISIBLE);
        titleMore.setOnClickListener(this);
        mTxtEdit.setOnClickListener(this);
        waringWord = view.findViewById(R.id.warning_word);
        mLineView = view.findViewById(R.id.view_line);
        mBottomLayout = view.findViewById(R.id.item_bottom_layout);
        mBottomLayout.setVisibility(View.GONE);
        mEditBottomBar = view.findViewById(R.id.edit_bottom_bar);

        //投遞相關
        mApplyBottom = view.findViewById(R.id.apply_bottom_bar);
        mApplyCount = view.findViewById(R.id.apply_count);
        apply = view.findViewById(R.id.bt_resume);
        apply.setOnClickListener(this);
        applyWarningLayout = view.findViewById(R.id.apply_warning_layout);
        applyWarning = view.findViewById(R.id.apply_warning);
        // Html.fromHtml renders the markup held in the warning string resource.
        applyWarning.setText(Html.fromHtml(getResources().getString(R.string.apply_warning)));

        mTxtCount = view.findViewById(R.id.txt_count_num);
        mRecyclerView = view.findViewById(R.id.recycler_collection);
        mRecyclerView.setNestedScrollingEnabled(false);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getBaseActivity()));
        mRecyclerView.addItemDecoration(new DividerItemDecoration(getBaseActivity(), LinearLayoutManager.VERTICAL));

        // 沒有資料的佈景實作
        mLayoutNoData = view.findViewById(R.id.layout_no_data);
        RelativeLayout layoutSearching = view.findViewById(R.id.start_searching);
        layoutSearching.setOnClickListener(this);

        RelativeLayout mLayoutDelete = view.findViewById(R.id.layout_delete);
        RelativeLayout mLayoutMove = view.findViewById(R.id.layout_move);
        mLayoutDelete.setOnClickListener(this);
        mLayoutMove.setOnClickListener(this);
        //全選的實作
        checkAll = view.findViewById(R.id.check_all);
        // Passes the box's new checked state to the adapter, which selects or clears every item at
        // once.
        checkAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean select = checkAll.isChecked();
                mAdapter.setAll(select);
            }
        });
        userId = getUserData().getUserID();
        // The progress view is dismissed in onResult, either after a list response or after any
        // response that is not code 200 with data.
        showCustomProgressView(true);

        // Without cached data the delivered list is empty, so no item is flagged as delivered.
        if (DataManager.getInstance(getBaseActivity()).getData(DataManagerKey.CORP_AND_JOB) == null) {
            mJobDeliverList = new ArrayList<>();
        } else {
            mJobDeliverList = ((CropAndJobStatusData) DataManager.getInstance(getBaseActivity()).getData(DataManagerKey.CORP_AND_JOB)).getJobDeliverList();
        }

        //firebase
        switch (mFolderID) {
            // An empty folder ID sends no analytics event. "0" is reported as the unclassified
            // folder list, and any other ID as a classified one.
            case "":
                break;
            case "0" :
                sendFireBaseandGAEvent(getBaseActivity().getString(R.string.event_collection_unclassified_list), "", false);
                break;
            default:
                sendFireBaseandGAEvent(getBaseActivity().getString(R.string.event_collection_classified_list), "", false);
                break;
        }

        return view;
    }

    /**
     * Runs each time the fragment becomes visible, so the list is fetched again after returning
     * from the detail, move or delivery pages. It first hides the title bar and bottom menu, then
     * reloads the deleted-collection IDs.
     */
    @Override
    public void onResume() {
        super.onResume();
        getBaseActivity().showTitleBar(false);
        ((MainActivity) getBaseActivity()).showBottomMenu(false);

        //處理被刪除的收藏
        if (DataManager.getInstance(getBaseActivity()).getData(DataManagerKey.COLLECT_JOB_POSITION) == null) {
            // Position IDs kept under COLLECT_JOB_POSITION. A successful delete removes the
            // deleted IDs and writes the list back under the same key.
            collectJob = new ArrayList<>();
        } else {
            collectJob = (ArrayList<String>) DataManager.getInstance(getBaseActivity()).getData(DataManagerKey.COLLECT_JOB_POSITION);
        }

        //判斷從移動頁返回
        if (mAdapter != null && DataManager.getInstance(getContext()).getData(DataManagerKey.IS_BACK_FROM_MOVE)!=null && (Boolean) DataManager.getInstance(getContext()).getData(DataManagerKey.IS_BACK_FROM_MOVE)) {
            // Needs an existing adapter, because setEditMode dereferences it. The flag is reset to
            // false so the next resume does not end edit mode again.
            setEditMode(false);
            DataManager.getInstance(getBaseActivity()).setData(DataManagerKey.IS_BACK_FROM_MOVE, false);
        }

        // The response comes back to onResult with the GET_COLLECT_LIST_BY_PAGE action, because
        // this fragment is passed as the callback.
        ApiManager.getInstance().getCollectListByPage(ApiAction.API_JOB_ACTION_GET_COLLECT_LIST_BY_PAGE, userId, mFolderID,this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.item_sorting_layout:
                // initData appends to the menu list, so the emptiness check keeps the four options
                // from being added twice.
                if (mSortMenuList == null || mSortMenuList.isEmpty()) {
                    initData();
                }
                if (mOriginalArrayList == null) {
                    mOriginalArrayList = new ArrayList<>();
                }
                // With no jobs a dialog explains that sorting is not possible, and the sort sheet
                // does not open.
                if (mOriginalArrayList.size() == 0) {
                    String msg = getBaseActivity().getString(R.string.you_must_have_data);
                    CustomAlertDialogNew dialog = CustomAlertDialogNew.newInstance(getBaseActivity(), getBaseActivity().getString(R.string.cant_sorting), msg, false, null);
                    dialog.show();
                } else {
                    showSortSelector();
                }
                break;
            // Sends the analytics event for the folder type and then hands over to
            // openDeliverResumePage, which checks age and the selection size.
            case R.id.bt_resume:
                //firebase
                switch (mFolderID) {
                    case "":
                        break;
                    case "0" :
                        sendFireBaseandGAEvent(getString(R.string.event_collection_unclassified_many_applying), "click");
                        break;
                    default:
                        sendFireBaseandGAEvent(getString(R.string.event_collection_classified_many_applying), "click");
                        break;
                }
                openDeliverResumePage();
                break;
            case R.id.layout_move:
                // Snapshots the adapter's selection. With nothing selected the tap does nothing.
                // Only the position IDs go to the move page, together with this fragment.
                choseCollectListByPageResult.clear();
                choseCollectListByPageResult.addAll(mAdapter.getmSelectList());
                if (choseCollectListByPageResult.size() == 0)
                    return;
                ArrayList<String> idList = new ArrayList<>();
                for (CollectListByPageResult data: choseCollectListByPageResult) {
                    idList.add(data.getPositionID());
                }
                MyCollectMoveFragment bottomSheetDialogFragment = new MyCollectMoveFragment();
                bottomSheetDialogFragment.setData(idList, MyJobCollectionListFragment.this,true);
                gotoNextPage(bottomSheetDialogFragment);
                break;
            case R.id.layout_delete:
                // The snapshot is kept in a field because the delete result handler later removes
                // those same items from both lists.
                choseCollectListByPageResult.clear();
                choseCollectListByPageResult.addAll(mAdapter.getmSelectList());
                if (choseCollectListByPageResult.size() == 0)
                    return;
                String title = getBaseActivity().getString(R.string.delete);
                String message = getBaseActivity().getString(R.string.sure_about_delete);
                CustomAlertDialogNew dialog = CustomAlertDialogNew.newInstance(getBaseActivity(), title, message,
                        false, new CustomDialogCallBack() {

                            @Override
                            public void dataCallBack() {
                                // Joins the IDs with commas and no trailing comma. For example,
                                // IDs 11, 22 and 33 give "11,22,33", and a single ID 11 gives
                                // "11".
                                StringBuilder ids = new StringBuilder();
                                for (int i = 0; i< choseCollectListByPageResult.size(); i++) {
                                    ids.append(choseCollectListByPageResult.get(i).getPositionID());
                                    if (i != choseCollectListByPageResult.size()-1)
                                        ids.append(",");
                                }
                                // The result goes to onResult through the method reference and is
                                // handled like any other delete response.
                                userId = (String) DataManager.getInstance(getBaseActivity()).getData(DataManagerKey.USERID, true);
                                ApiManager.getInstance().delCollectJobNew(ApiAction.API_JOB_ACTION_DELETE_COLLECT_JOB_ID_NEW, userId, ids.toString(),MyJobCollectionListFragment.this::onResult);
                            }

                            @Override
                            public void dataCallBack(String positionID) {

                            }
                        });
                dialog.show();
                break;
            case R.id.nav_back:
                // Clears the pending bulk-application list and the back-from-delivery flag. While
                // JOBDETAILDATAS is present, a list response turns apply mode back on.
                DataManager.getInstance(getBaseActivity()).removeData(DataManagerKey.JOBDETAILDATAS);
                DataManager.getInstance(getBaseActivity()).removeData(DataManagerKey.IS_BACK_FROM_DELIVERY);
                gotoBack();
                break;
            case R.id.nav_txt_edit:
                // The text button reads Cancel while a mode is active. If edit mode is on, it is
                // turned off. Otherwise apply mode is toggled, which at this point turns it off.
                // Nothing happens on an empty list.
                DataManager.getInstance(getBaseActivity()).removeData(DataManagerKey.JOBDETAILDATAS);
                DataManager.getInstance(getBaseActivity()).removeData(DataManagerKey.IS_BACK_FROM_DELIVERY);
                if(mChangeArrayList.size() != 0){
                    if (mAdapter.isEditMode()) {
                        setEditMode(!mAdapter.isEditMode());
                    } else {
                        setApplyMode(!mAdapter.isApplyMode());
                    }
                }
                break;
            case R.id.start_searching:
                //firebase
                sendFireBaseandGAEvent(getString(R.string.event_collect_job_search), "click", false);
                // Resets SEARCH_NUMBER to 0 before opening the search page from the no-data
                // layout.
                DataManager.getInstance(getBaseActivity()).setData(DataManagerKey.SEARCH_NUMBER, 0);
                gotoNextPage(SearchFragment.getInstance());
                break;
            case R.id.title_more: //隱藏提示並顯示更多選單
                moreDeliverTip.setVisibility(View.GONE);
                // The menu only opens when there are jobs. It always offers edit at position 0,
                // and offers bulk apply at position 1 only when the folder has more than one job.
                // moreEdit relies on this order.
                if (mChangeArrayList != null && mChangeArrayList.size() != 0) {
                    ArrayList<String> list = new ArrayList<>();
                    list.add(getResources().getString(R.string.edit));
                    if (mChangeArrayList.size() > 1){
                        list.add(getResources().getString(R.string.more_deliver));
                    }
                    BottomSheetSelectAdapter bottomSheetSelectAdapter = new BottomSheetSelectAdapter(this, getBaseActivity(), list,this,true);
                    CropPhotoBottomSheet cropPhotoBottomSheet = new CropPhotoBottomSheet(getBaseActivity(),getBaseActivity());
                    cropPhotoBottomSheet.getRecyclerView().setAdapter(bottomSheetSelectAdapter);
                    bottomSheetSelectAdapter.setCropPhotoBottomSheet(cropPhotoBottomSheet);
                    cropPhotoBottomSheet.show();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Receives the chosen menu position: 0 toggles edit mode, and 1 sends the analytics event for
     * the folder type and toggles apply mode. Any other position is ignored.
     */
    @Override
    public void moreEdit(int position) {
        if(position == 0){
            setEditMode(!mAdapter.isEditMode());
        }else if(position == 1){
            switch (mFolderID) {
                case "":
                    break;
                case "0" :
                    sendFireBaseandGAEvent(getString(R.string.event_collection_unclassified_many_applications), "click");
                    break;
                default:
                    sendFireBaseandGAEvent(getString(R.string.event_collection_classified_many_applications), "click");
                    break;
            }
            setApplyMode(!mAdapter.isApplyMode());
        }
    }

    @Override
    public void onSubscribeNewJob(boolean isValid, String id) {

    }

    /**
     * Ignores taps that come inside the canClickAgain window or while an earlier tap is still
     * being handled. It converts the item to JobData, records a read entry the first time, then
     * opens the detail page or shows a toast if the job is closed.
     */
    @Override
    public void onClickJobItem(int position, Object obj) {
        if (!Utils.canClickAgain() || isClicked) {
            return;
        }
        try {
            isClicked = true;
            DataManager.getInstance(getBaseActivity()).setData(DataManagerKey.JOBRESULT_PAGEKEY, mPageIndex);
            JobData jobData = setDataToJobData(obj);
            JobDetailPageFragment jobInfoPageFragment = new JobDetailPageFragment();
            jobInfoPageFragment.setJobData(jobData);
            // An unread job is marked read and saved as a "DBJob" read record with its ID, title,
            // company and salary. onResult later builds the read flags of the list from these
            // DBJob records.
            if (!jobData.isRead()) {
                jobData.setRead(true);
                ReadData readData = new ReadData();
                readData.setType("DBJob"); //設置閱讀記錄型態
                readData.setReadId(jobData.getPositionID());
                readData.setPositionName(jobData.getPosition());
                readData.setPositionCompany(jobData.getCompanyName());
                readData.setSalary(jobData.getSalary());
                saveReadData(readData);
            }
            // A closed job only gets a toast and the detail page is not opened, but its read
            // record has already been saved above.
            if(!jobData.isJobValid()) {
                Toast.makeText(getBaseActivity(), getBaseActivity().getString(R.string.tips_job_close), Toast.LENGTH_SHORT).show();
            }else {
                gotoNextPage(jobInfoPageFragment);
            }
            // Reset only after navigation or the toast, so the next tap is accepted.
            isClicked = false;
        }catch (Exception ex){
            ex.getStackTrace();
        }


    }

    @Override
    public void onLoadMoreLHandle() {

    }

    @Override
    public void onClickJobMore(int position, Object obj) {

    }

    @Override
    public void onErrorClickHandle() {

    }

    /**
     * Tapping the collect icon on one item asks for confirmation and then deletes just that job.
     * The snapshot holds only that item, so the shared delete handler removes it like a bulk
     * delete.
     */
    @Override
    public void onClickCollect(int position, Object obj) {
        if (!Utils.canClickAgain()) {
            return;
        }
        //確認對話框
        if (obj == null) {
            return;
        }
        try {
            CollectListByPageResult emptyJobData = (CollectListByPageResult) obj;

            showCustomDialog(getBaseActivity().getString(R.string.tip_title), getBaseActivity().getString(R.string.sure_to_del)+emptyJobData.getPosition()+getBaseActivity().getString(R.string.sure_to_lock_2), new CustomDialogCallBack() {
                @Override
                public void dataCallBack() {
                    choseCollectListByPageResult.clear();
                    choseCollectListByPageResult.add(emptyJobData);
                    // A single ID needs no comma joining. This request uses the userId field as
                    // read in onCreateView.
                    ApiManager.getInstance().delCollectJobNew(ApiAction.API_JOB_ACTION_DELETE_COLLECT_JOB_ID_NEW, userId, choseCollectListByPageResult.get(0).getPositionID(),MyJobCollectionListFragment.this);
                }

                @Override
                public void dataCallBack(String positionID) {

                }
            });
        }catch (Exception ex) {
            ex.getStackTrace();
        }
    }

    /**
     * Handles only responses with code 200 and non-null data, routing them by action. Any other
     * response just dismisses the progress view.
     */
    @Override
    public void onResult(ResultHttpData data) {
        super.onResult(data);
        if (data.getRtnCode() == 200 && data.getRtnData() != null) {
            switch (data.getAction()) {
                case ApiAction.API_JOB_ACTION_DELETE_COLLECT_JOB_ID_NEW:
                    // When isDelCollect is false, a toast is shown and the lists stay as they are,
                    // but the list is still re-sorted and pushed to the adapter below.
                    boolean isDelete = ((DelCollectJobResult)data.getRtnData()).isDelCollect();
                    if (isDelete) {
                        // Each selected item is removed from the working and original lists, and
                        // its position ID from the deleted-collection list.
                        for (int i = 0; i < choseCollectListByPageResult.size(); i++) {
                            mChangeArrayList.remove(choseCollectListByPageResult.get(i));
                            mOriginalArrayList.remove(choseCollectListByPageResult.get(i));
                            collectJob.remove(choseCollectListByPageResult.get(i).getPositionID());
                        }
                        // The count and the no-data view follow the original list after removal.
                        // For example, deleting 2 of 2 jobs shows 0 and the no-data layout.
                        if (mOriginalArrayList.size() == 0) {
                            setView(TYPE_NO_DATA);
                        }
                        mTxtCount.setText(String.valueOf(mOriginalArrayList.size()));
                        DataManager.getInstance(getBaseActivity()).setData(DataManagerKey.COLLECT_JOB_POSITION,collectJob);
                        // Leaving edit mode also unchecks select-all. The snapshot is then cleared
                        // so a later delete starts empty.
                        setEditMode(false);
                        choseCollectListByPageResult.clear();
                    } else {
                        getBaseActivity().showToast(getBaseActivity(),getString(R.string.delete_fail));
                    }

                    if(mAdapter!=null&&mOriginalArrayList!=null) {
                        // sortArray sorts in place and returns the same list, so the adapter
                        // receives mOriginalArrayList itself, ordered by the current mFieldSort.
                        mAdapter.setListData(sortArray(mOriginalArrayList));
                    }
                    break;
                case ApiAction.API_JOB_ACTION_GET_COLLECT_LIST_BY_PAGE:
                    CollectListByPageResult[] mResult = (CollectListByPageResult[]) data.getRtnData();
                    // Flags each job whose position ID equals a delivered entry's numeric ID
                    // turned into a string. For example, entry ID 123 matches position ID "123".
                    for(CollectListByPageResult jobOne : mResult) {
                        for (int i = 0; i < mJobDeliverList.size(); i++) {
                            if (jobOne.getPositionID().equals(String.valueOf(mJobDeliverList.get(i).getId()))) {
                                jobOne.setJobDeliver(true);
                            }
                        }
                    }
                    // The raw array is cached under JOB_COLLECT_LIST, and the count shows its
                    // length.
                    DataManager.getInstance(getBaseActivity()).setData(DataManagerKey.JOB_COLLECT_LIST, mResult);
                    mTxtCount.setText(String.valueOf(mResult.length));
                    // The first response creates two separate lists over the same items. Later
                    // responses refill them in place, so the adapter, built on mChangeArrayList,
                    // keeps seeing the same list object.
                    if (mOriginalArrayList == null || mChangeArrayList == null) {
                        mOriginalArrayList = new ArrayList<>(Arrays.asList(mResult));
                        mChangeArrayList = new ArrayList<>(Arrays.asList(mResult));
                    } else {
                        mOriginalArrayList.clear();
                        mChangeArrayList.clear();
                        mOriginalArrayList.addAll(Arrays.asList(mResult));
                        mChangeArrayList.addAll(Arrays.asList(mResult));
                    }

                    if (mChangeArrayList.size() != 0) {
                        // For each item, the IDs of saved DBJob read records are gathered into a
                        // set, skipping blank IDs. The item's read flag is then set to whether its
                        // position ID is in that set.
                        for(int i=0;i<mChangeArrayList.size();i++) {
                            //已讀過的職缺ID
                            HashSet<String> readIds = new HashSet<>();
                            for (ReadData readData : loadReadData("DBJob")) {
                                if (!TextUtils.isEmpty(readData.getReadId())) {
                                    readIds.add(readData.getReadId());
                                }
                            }
                            mChangeArrayList.get(i).setRead(readIds.contains(mChangeArrayList.get(i).getPositionID()));
                        }
                        if (mAdapter == null) {
                            mAdapter = new MyJobCollectionAdapter(getBaseActivity(), mChangeArrayList, false, this,this);
                        }else {
                            mAdapter.notifyDataSetChanged();
                        }
                        // The adapter is set on every non-empty response and the list view is
                        // shown. An empty response shows the no-data layout instead.
                        mRecyclerView.setAdapter(mAdapter);
                        setView(TYPE_HAVE_DATA);
                    } else {
                        setView(TYPE_NO_DATA);
                    }
                    if(mAdapter!=null&&mOriginalArrayList!=null) {
                        // JOBDETAILDATAS is stored by openDeliverResumePage, so returning from the
                        // delivery page restores apply mode. Otherwise apply mode is turned off
                        // and the sorted original list is pushed to the adapter.
                        if (DataManager.getInstance(getBaseActivity()).getData(DataManagerKey.JOBDETAILDATAS) != null) {
                            setApplyMode(true);
                        } else {
                            setApplyMode(false);
                            mAdapter.setListData(sortArray(mOriginalArrayList));
                        }
                    }
                    // The tip shows whenever the folder has jobs. Opening the more menu hides it
                    // until the next response.
                    moreDeliverTip.setVisibility(mChangeArrayList.size() > 0 ? View.VISIBLE : View.GONE);

                    dismissProgressView();
                    break;
            }
        }else {
            dismissProgressView();
        }
    }

    /**
     * 設置有無資料的呈現
     *
     * @param type TYPE_NO_DATA 或 TYPE_HAVE_DATA
     */
    private void setView(int type) {
        // TYPE_NO_DATA hides the list, the sort bar and the more icon, and shows the no-data
        // layout with its search entry. TYPE_HAVE_DATA reverses this. Any other value changes
        // nothing.
        switch (type) {
            case TYPE_NO_DATA:
                mLayoutNoData.setVisibility(View.VISIBLE);
                mRecyclerView.setVisibility(View.GONE);
                mLayoutSorting.setVisibility(View.GONE);
                titleMore.setVisibility(View.GONE);
                break;

            case TYPE_HAVE_DATA:
                mLayoutNoData.setVisibility(View.GONE);
                mRecyclerView.setVisibility(View.VISIBLE);
                mLayoutSorting.setVisibility(View.VISIBLE);
                titleMore.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * 建立排序選項
     */
    private void initData() {
        // The numbers 100 to 400 are the keys that sortArray switches on: 100 is collect date
        // newest first, 200 oldest first, 300 update date newest first and 400 oldest first. They
        // are added with the update-date options first, so the sheet lists them in that order.
        BaseMenuType applyDateNew = new BaseMenuType(100, getBaseActivity().getString(R.string.collect_date_new));
        BaseMenuType applyDateOld = new BaseMenuType(200, getBaseActivity().getString(R.string.collect_date_old));
        BaseMenuType updateDateNew = new BaseMenuType(300, getBaseActivity().getString(R.string.update_date_new));
        BaseMenuType updateDateOld = new BaseMenuType(400, getBaseActivity().getString(R.string.update_date_old));

        mSortMenuList.add(updateDateNew);
        mSortMenuList.add(updateDateOld);
        mSortMenuList.add(applyDateNew);
        mSortMenuList.add(applyDateOld);
    }

    /**
     * 顯示屬性選擇bottom sheet
     */
    @SuppressLint("InflateParams")
    private void showSortSelector() {
        // An unset or non-positive mFieldSort falls back to 100 before the options are matched, so
        // one option is always preselected. mFieldSort is static, so the choice carries over to
        // later instances of this fragment in the same process.
        customBottomSheet = new CustomBottomSheet(getBaseActivity(), 1);
        final ArrayList<BaseMenuType> selectItem = new ArrayList<>();
        for (BaseMenuType msg : mSortMenuList) {
            if (mFieldSort <= 0) {
                mFieldSort = 100;
            }
            if (msg.getNo() == mFieldSort) {
                selectItem.add(msg);
            }
        }

        BottomSheetCheckBoxAdapter sheetCheckBoxAdapter = new BottomSheetCheckBoxAdapter(getBaseActivity(), mSortMenuList, selectItem, true, this);
        customBottomSheet.getRecyclerView().setAdapter(sheetCheckBoxAdapter);
        customBottomSheet.setBottomSheetTitle(getString(R.string.item_sorting));
        // The confirm button is hidden. BottomSheetCountListener triggers it with callOnClick once
        // the adapter reports a selection.
        customBottomSheet.getRightTextView().setVisibility(View.INVISIBLE);
        customBottomSheet.getCheckButton().setVisibility(View.GONE);
        customBottomSheet.getCheckButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Takes the first selected option's number as the new sort key. It then closes the
                // sheet, re-sorts the original list into the adapter and logs the event.
                mFieldSort = sheetCheckBoxAdapter.getDes().get(0).getNo();
                customBottomSheet.dismiss();
                if(mAdapter!=null&&mOriginalArrayList!=null) {
                    mAdapter.setListData(sortArray(mOriginalArrayList));
                }
                sendFireBaseandGAEvent(getString(R.string.event_collect_job_file), "click", false);
            }
        });
        customBottomSheet.show();
    }

    private ArrayList<CollectListByPageResult> sortArray(ArrayList<CollectListByPageResult> source) {
        // Sorts source in place with a comparator chosen by mFieldSort. For example, under 200 a
        // job collected earlier comes before one collected later. Any other key, or an exception
        // inside a comparison, counts the pair as equal, and because Collections.sort is stable
        // those pairs keep their order.
        Collections.sort(source, new Comparator<CollectListByPageResult>() {
            @Override
            public int compare(CollectListByPageResult o1, CollectListByPageResult o2) {
                try {
                    //收藏日期降序排列
                    if (mFieldSort == 100) {
                        return o2.getCollectTime().compareTo(o1.getCollectTime());
                        //收藏日期升序排列
                    } else if (mFieldSort == 200) {
                        return o1.getCollectTime().compareTo(o2.getCollectTime());
                    } else if (mFieldSort == 300) {
                        return o2.getUpdateTime().compareTo(o1.getUpdateTime());
                    } else if (mFieldSort == 400) {
                        return o1.getUpdateTime().compareTo(o2.getUpdateTime());
                    }

                } catch (Exception ex) {
                    ex.getStackTrace();
                }
                return 0;
            }
        });
        return source;
    }

    /**
     * Runs after selection changes and ignores fragmentId. Select-all is ticked when the selected
     * count is at least the list size: with 5 jobs, 5 selected ticks it and 4 does not. In edit
     * mode the title gets the count, for example "(3)". In neither mode the title goes back to the
     * folder name.
     */
    @Override
    public void SearchRecordCallback(int fragmentId) {
        checkAll.setChecked(mChangeArrayList.size() <= mAdapter.getmSelectList().size());
        if (mAdapter.isEditMode()) {
            int count = mAdapter.getmSelectList().size();
            mTxtNavTitle.setText(getText(R.string.already_select)+ "(" + count + ")");
        }else if(mAdapter.isApplyMode()) {
            // Apply mode shows "selected/maxCount". Above maxCount the apply bar is hidden and a
            // warning shown. From 1 to maxCount the button is green and clickable. At 0 it is grey
            // and not clickable.
            mApplyCount.setText(Html.fromHtml("<font color=\"#FD860F\">" + mAdapter.getmSelectList().size() + "</font>/" + maxCount));
            // For example, with maxCount 20, 21 selected hides the bar and shows the warning, 20
            // gives the green clickable button, and 0 the grey one.
            if(mAdapter.getmSelectList().size() > maxCount){
                mLineView.setVisibility(View.GONE);
                mApplyBottom.setVisibility(View.GONE);
                apply.setClickable(false);
                applyWarningLayout.setVisibility(View.VISIBLE);
            }else if(mAdapter.getmSelectList().size() > 0){
                mLineView.setVisibility(View.VISIBLE);
                mApplyBottom.setVisibility(View.VISIBLE);
                apply.setTextColor(getBaseActivity().getResources().getColor(R.color.white));
                apply.setBackground(getBaseActivity().getResources().getDrawable(R.drawable.button_green));
                apply.setClickable(true);
                applyWarningLayout.setVisibility(View.GONE);
            }else{
                mLineView.setVisibility(View.VISIBLE);
                mApplyBottom.setVisibility(View.VISIBLE);
                apply.setTextColor(getBaseActivity().getResources().getColor(R.color.gray));
                apply.setBackground(getBaseActivity().getResources().getDrawable(R.drawable.button_circle_gray));
                apply.setClickable(false);
                applyWarningLayout.setVisibility(View.GONE);
            }
        } else {
            mTxtNavTitle.setText(mFolderName);
        }
    }

    @Override
    public void SearchRecordDeleteCallback(int fragmentId) {

    }

    /**
     * 設定編輯模式 true : 進入編輯模式  false : 取消編輯模式
     */
    private void setEditMode(boolean isEditMode) {
        // The adapter flag is set first, and the views then read it back. Entering edit mode shows
        // Cancel, the selection title and the delete/move bar, and makes sorting unclickable.
        // Leaving reverses these and unchecks select-all. It needs a non-null adapter.
        mAdapter.setEditMode(isEditMode);
        if (mAdapter.isEditMode()) {
            mTxtEdit.setText(getText(R.string.cancel));
            titleMore.setVisibility(View.GONE);
            mTxtEdit.setVisibility(View.VISIBLE);
            mTxtNavTitle.setText(getText(R.string.already_select));
            mLayoutSorting.setClickable(false);
            mBottomLayout.setVisibility(View.VISIBLE);
        } else {
            titleMore.setVisibility(View.VISIBLE);
            mTxtEdit.setVisibility(View.GONE);
            mTxtEdit.setText(getText(R.string.edit));
            mTxtNavTitle.setText(mFolderName);
            mLayoutSorting.setClickable(true);
            mBottomLayout.setVisibility(View.GONE);
            checkAll.setChecked(false);
        }
    }

    /**
     * Without user data it does nothing. A user under 15 goes to checkAge(0) instead. Otherwise it
     * snapshots the selection and stops when it is empty or above maxCount. Then it removes the
     * single-job key, stores the list under JOBDETAILDATAS and opens DeliveryFragment, and that
     * stored list makes the next list response restore apply mode.
     */
    private void openDeliverResumePage(){
        if (getUserData() == null) return;
        UserData userData = getUserData();
        if ( userData != null && userData.getAge() < 15){
            checkAge(0);
        }else {
            choseCollectListByPageResult.clear();
            choseCollectListByPageResult.addAll(mAdapter.getmSelectList());
            if (choseCollectListByPageResult.size() == 0 || mAdapter.getmSelectList().size() == 0 || mAdapter.getmSelectList().size() > maxCount) {
                return;
            }
            DataManager.getInstance(getBaseActivity()).removeData(DataManagerKey.JOBDETAILDATA);
            DataManager.getInstance(getBaseActivity()).setData(DataManagerKey.JOBDETAILDATAS, choseCollectListByPageResult);
            gotoNextPage(new DeliveryFragment());
        }
    }

    /**
     * 設定投遞模式
     * */
    private void setApplyMode(boolean isApplyMode){
        // Mirrors setEditMode, but the bottom layout shows the apply bar instead of the edit bar.
        // The count bar is hidden, the warning text is shown, and the count starts from the
        // current selection. Leaving restores the count bar and the edit bar.
        mAdapter.setapplyMode(isApplyMode);
        if (mAdapter.isApplyMode()) {
            mTxtEdit.setText(getText(R.string.cancel));
            mTxtNavTitle.setText(getText(R.string.already_select));
            mApplyCount.setText(Html.fromHtml("<font color=\"#FD860F\"> " + mAdapter.getmSelectList().size() + "</font>/" + maxCount));
            mApplyCount.setVisibility(View.VISIBLE);
            titleMore.setVisibility(View.GONE);
            mTxtEdit.setVisibility(View.VISIBLE);
            waringWord.setVisibility(View.VISIBLE);
            mLayoutSort.setVisibility(View.GONE);
            mApplyBottom.setVisibility(View.VISIBLE);
            mBottomLayout.setVisibility(View.VISIBLE);
            mEditBottomBar.setVisibility(View.GONE);
        } else {
            titleMore.setVisibility(View.VISIBLE);
            mApplyCount.setVisibility(View.GONE);
            mTxtEdit.setVisibility(View.GONE);
            mTxtEdit.setText(getText(R.string.edit));
            mTxtNavTitle.setText(mFolderName);
            waringWord.setVisibility(View.GONE);
            mLayoutSort.setVisibility(View.VISIBLE);
            mApplyBottom.setVisibility(View.GONE);
            mBottomLayout.setVisibility(View.GONE);
            mEditBottomBar.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 設定資料夾
     * @param folderId 資料夾ID
     * @param name 資料夾名字
     */
    public void setData(int folderId, String name) {
        // The folder ID is stored as a decimal string, so 0 becomes "0", which the analytics
        // switches treat as the unclassified folder. onCreateView reads both values, so they must
        // be set before it runs.
        mFolderID = "" + folderId;
        mFolderName = name;
    }

    /**
     * 將收藏的職缺轉換為JobData
     *
     * @param obj 收藏的職缺資料
     * @return jobData
     * */
    private JobData setDataToJobData(Object obj){
        // Copies the collected job's fields into a new JobData and marks it collected. If obj is
        // not a CollectListByPageResult, or Integer.valueOf fails on the rinitiative text, the
        // exception is caught and the JobData is returned with only the fields copied before that
        // point.
        JobData data = new JobData();
        try {
            CollectListByPageResult jobOne = (CollectListByPageResult) obj;
            data.setCollectTime(jobOne.getCollectTime());
            data.setCompanyLogo(jobOne.getCompanyLogo());
            data.setCompanyName(jobOne.getCompanyName());
            data.setCompanyValid(jobOne.isCompanyStatus());
            data.setDeliver(jobOne.isJobDeliver());
            data.setDistrict(jobOne.getDistrict());
            data.setPosition(jobOne.getPosition());
            data.setPositionID(jobOne.getPositionID());
            data.setRemind(jobOne.isRemind());
            data.setIsRinitiative(Integer.valueOf(jobOne.getRinitiative()));
            data.setSalary(jobOne.getSalary());
            data.setSelected(jobOne.isSelected());
            data.setTop(jobOne.isTop());
            data.setJobValid(jobOne.isValid());
            data.setxPoint(jobOne.getXpoint());
            data.setyPoint(jobOne.getYpoint());
            data.setCollected(true);
        }catch (Exception ex) {
            ex.getStackTrace();
        }
        return data;
    }

    @Override
    public void BottomSheetCountListener(boolean isAll, int count, int total) {
        if(isAll){
            if(count > 0){
                customBottomSheet.getCheckButton().callOnClick();
            }
        }else{
            if(count > 0){
                customBottomSheet.getCheckButton().setSelected(true);
                customBottomSheet.getCheckButton().setClickable(true);
            }else{
                customBottomSheet.getCheckButton().setSelected(false);
                customBottomSheet.getCheckButton().setClickable(false);
            }
        }
    }
}
