/*
 * Shows the user's filtered notices as a paged list, lets the user turn the server-side filter on
 * or off with a switch, and offers a select mode for refusing, deleting or moving chosen mails.
 * onCreateView binds the views and calls getNoticeData, and the reply arrives in onResult, which
 * also handles the replies to the filter and mail requests and then reloads the list. The fields
 * isSetting and selectType hold the select mode and the chosen action, and moreEdit,
 * cancelSetting, reSetAdapter and the delete button all read them. isFilter keeps the last filter
 * state the server reported, so the switch can be put back when the user cancels or a request
 * fails.
 */
package dorvovia.app1111.view.NoticeMessage;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.lorderel.CustomLib.view.CustomDialog.CustomDialogCallBack;
import com.lorderel.CustomLib.view.CustomDialog.CustomDialogCancelCallBack;
import com.lorderel.api.ApiManager;
import com.lorderel.api.data.ApiAction;
import com.lorderel.api.data.JobData.CompanyMailData;
import com.lorderel.api.data.JobData.ExhibitEditResponse;
import com.lorderel.api.data.JobData.NoticeTabListData;
import com.lorderel.api.data.JobData.StatusResult;
import com.lorderel.function.connect.ResultHttpData;

import dorvovia.app1111.InterViewCallback.NoticeMessageDeleteCallback;
import dorvovia.app1111.InterViewCallback.OnCompanyNoticeCallback;
import dorvovia.app1111.InterViewCallback.OnMyJobCollection;
import dorvovia.app1111.R;
import dorvovia.app1111.Utils.SharedPreferencesKey;
import dorvovia.app1111.Utils.Utils;
import dorvovia.app1111.view.Collection.adapter.BottomSheetSelectAdapter;
import dorvovia.app1111.view.CustomView.StickyView;
import dorvovia.app1111.view.NoticeMessage.adapter.NoticeCompanyMessageAdapter;
import dorvovia.app1111.view.Search.SearchFragment;
import dorvovia.app1111.view.newResume.CropPhotoBottomSheet;

import java.util.ArrayList;

/**
 * Acts as the callback for the list adapter (select-all, selected count, edit choice, load more)
 * and as the result listener for each API request it sends.
 */
public class NoticeFilterFragment extends NoticeBaseFragment implements OnMyJobCollection, NoticeMessageDeleteCallback {

    private StickyView mCompanyRecycler;
    private TextView titleText, titleCount, btDelete, btCancel;
    private View line;
    /**
     * True while select mode is shown; only moreEdit and cancelSetting change it.
     */
    private boolean isSetting = false;
    private LinearLayout deleteLayout;
    /**
     * selectType stays -1 until moreEdit picks an action: 0 refuse, 1 delete, 2 move.
     * cancelSetting does not reset it. mPage is the 1-based page number sent with each list
     * request.
     */
    private int selectType = -1, mPage = 1;
    private RelativeLayout mNoDataLayout;
    private NoticeCompanyMessageAdapter adapter;
    private CheckBox checkAll;
    private ImageView btMore;
    private Switch mSwitch;
    /**
     * Filter state the server last confirmed; the switch returns to this value when the user
     * cancels or the toggle request fails.
     */
    private boolean isFilter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View menu = inflater.inflate(R.layout.interest_job_layout, container, false);

        titleText = menu.findViewById(R.id.title_text);
        titleCount = menu.findViewById(R.id.title_count);
        line = menu.findViewById(R.id.line);
        mCompanyRecycler = menu.findViewById(R.id.notice_company_recycler);

        //上一頁
        menu.findViewById(R.id.title_back).setOnClickListener((v) -> gotoBack());
        //修改, 調整列表
        btMore = menu.findViewById(R.id.title_more);
        btMore.setOnClickListener(onClickListener);

        mSwitch = menu.findViewById(R.id.switch_button);

        //去找工作
        menu.findViewById(R.id.notice_find_job).setOnClickListener((v) -> gotoNextPage(new SearchFragment()));
        //沒有資料
        mNoDataLayout = menu.findViewById(R.id.no_data_layout);
        // The no-data layout is given this screen's own image and text.
        TextView noDataText = mNoDataLayout.findViewById(R.id.notice_nodata_text);
        ImageView noImage = mNoDataLayout.findViewById(R.id.notice_nodata_img);
        noImage.setImageDrawable(getBaseActivity().getResources().getDrawable(R.drawable.img_ill_6_invite));
        noDataText.setText(getBaseActivity().getString(R.string.open_and_update_resume));
        //刪除
        deleteLayout = menu.findViewById(R.id.delete_layout);
        btDelete = menu.findViewById(R.id.delete_button_text);
        btCancel = menu.findViewById(R.id.cancel_button);
        btDelete.setOnClickListener(onClickListener);
        btCancel.setOnClickListener(onClickListener);
        checkAll = menu.findViewById(R.id.chose_all);
        checkAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Outside select mode the box does not touch the adapter.
                if (isSetting) {
                    boolean isAll = checkAll.isChecked();
                    adapter.setAll(isAll);
                }
            }
        });

        setRecyclerView(mCompanyRecycler.getmRecyclerView());
        // Requests the first page; the switch listener is only attached once this reply arrives in
        // onResult.
        getNoticeData();

        return menu;
    }

    //關閉或開啟開關之後所觸發的CallBack
    private CompoundButton.OnCheckedChangeListener changeListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            if (mSwitch.isChecked()) {
                showCustomDialog(getString(R.string.remind_title), getString(R.string.filter_open_tip), getString(R.string.tips_ok), new CustomDialogCallBack() {
                    @Override
                    public void dataCallBack() {
                        cancelSetting();
                        ApiManager.getInstance().setDeliverListFilterOpened(ApiAction.API_JOB_ACTION_DELIVER_LIST_FILTER_OPENED, getUserData().getUserID(), 1, NoticeFilterFragment.this::onResult);
                    }

                    @Override
                    public void dataCallBack(String taskID) {

                    }
                }, getString(R.string.cancel), new CustomDialogCancelCallBack() {
                    @Override
                    public void cancelCallBack() {
                        // The listener is detached while the switch is set back to isFilter, so
                        // the revert does not fire this listener and open the dialog again.
                        mSwitch.setOnCheckedChangeListener(null);
                        mSwitch.setChecked(isFilter);
                        mSwitch.setOnCheckedChangeListener(changeListener);
                    }
                });

            } else {
                showCustomDialog(getString(R.string.remind_title), getString(R.string.filter_off_tip), getString(R.string.tips_ok), new CustomDialogCallBack() {
                    @Override
                    public void dataCallBack() {
                        cancelSetting();
                        ApiManager.getInstance().setDeliverListFilterOpened(ApiAction.API_JOB_ACTION_DELIVER_LIST_FILTER_OPENED, getUserData().getUserID(), 0, NoticeFilterFragment.this::onResult);
                    }

                    @Override
                    public void dataCallBack(String taskID) {

                    }
                }, getString(R.string.cancel), new CustomDialogCancelCallBack() {
                    @Override
                    public void cancelCallBack() {
                        mSwitch.setOnCheckedChangeListener(null);
                        mSwitch.setChecked(isFilter);
                        mSwitch.setOnCheckedChangeListener(changeListener);
                    }
                });
            }
        }
    };

    //忽略點擊
    private OnCompanyNoticeCallback companyCallBack = new OnCompanyNoticeCallback() {
        @Override
        public void OnCompanyNoticeClick(CompanyMailData data) {
            showSingleCustomDialog(getString(R.string.remind_title), getString(R.string.have_to_move_tip), new CustomDialogCallBack() {
                @Override
                public void dataCallBack() {

                }

                @Override
                public void dataCallBack(String taskID) {

                }
            }, true);
        }
    };

    //全選
    @Override
    public void AllCheckBox(boolean b) {
        // Mirrors the select-all state passed in through the callback interface onto the header
        // box.
        checkAll.setChecked(b);
    }

    //設定Layout
    @Override
    public void deleteCallback(int number) {
        // Shows how many rows are selected; for example, 3 is formatted into the count_number
        // string.
        titleCount.setText(String.format(getString(R.string.count_number), number));
    }

    //點選編輯
    @Override
    public void moreEdit(int type) {
        // If select mode is already on, any call leaves it, whatever type is passed.
        if (!isSetting) {//表示尚未點選設定
            // The type also decides the confirm text and the API call made later by the delete
            // button.
            selectType = type;
            switch (type) {
                case 0:
                    btDelete.setText(getString(R.string.refuse));
                    break;
                case 1:
                    btDelete.setText(getString(R.string.delete));
                    break;
                case 2:
                    btDelete.setText(getString(R.string.move_to_notice));
                    break;
            }
            isSetting = true;
            titleText.setText(getString(R.string.already_select));
            titleCount.setText(String.format(getString(R.string.count_number), 0));
            titleCount.setVisibility(View.VISIBLE);
            btMore.setVisibility(View.GONE);
            deleteLayout.setVisibility(View.VISIBLE);
            btCancel.setVisibility(View.VISIBLE);
        } else {//設定就要result回到未設定之前
            cancelSetting();
        }
        // Runs in both branches, so the adapter and the scroll listeners match the new isSetting.
        reSetAdapter();
    }

    //清除設定狀態
    private void cancelSetting() {
        isSetting = false;
        titleText.setText(getString(R.string.maybe_interested));
        titleCount.setVisibility(View.GONE);
        checkAll.setChecked(false);
        // The null check lets this run before the first list has loaded.
        if (adapter != null) {
            adapter.clearMailIdLIst();
            reSetAdapter();
        }
        btCancel.setVisibility(View.GONE);
        deleteLayout.setVisibility(View.GONE);
        // The edit button is shown only when a list adapter exists, so it stays hidden when there
        // is nothing to edit.
        btMore.setVisibility(adapter == null ? View.GONE : View.VISIBLE);
    }

    //刪除或忽略
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {

                case R.id.title_more:
                    // The options are listed in the same order as the type values 0, 1 and 2 that
                    // moreEdit handles.
                    ArrayList<String> editLists = new ArrayList<>();
                    editLists.add(getString(R.string.refuse));
                    editLists.add(getString(R.string.delete));
                    editLists.add(getString(R.string.move_notice));
                    BottomSheetSelectAdapter selectAdapter = new BottomSheetSelectAdapter(NoticeFilterFragment.this, getBaseActivity(), editLists, NoticeFilterFragment.this::moreEdit, true);
                    CropPhotoBottomSheet cropPhotoBottomSheet = new CropPhotoBottomSheet(getBaseActivity(), getBaseActivity());
                    cropPhotoBottomSheet.getRecyclerView().setAdapter(selectAdapter);
                    selectAdapter.setCropPhotoBottomSheet(cropPhotoBottomSheet);
                    cropPhotoBottomSheet.show();
                    break;

                case R.id.cancel_button:
                    cancelSetting();
                    break;

                case R.id.delete_button_text:
                    ArrayList<String> mailId = new ArrayList<>();
                    // If the adapter has no selected ids, the click does nothing. With no adapter
                    // or a null id list, the empty list is kept and the flow goes on to the type
                    // check.
                    if (adapter != null && adapter.getMailIdList() != null) {
                        if (adapter.getMailIdList().size() <= 0) {
                            break;
                        }
                        mailId = adapter.getMailIdList();
                    }

                    // This return leaves onClick entirely, just as the earlier break does.
                    if (selectType == -1) return;//尚未進行选择

                    String title = "";
                    switch (selectType) {
                        case 0:
                            title = getString(R.string.sure_about_refuse);
                            break;
                        case 1:
                            title = getString(R.string.sure_about_delete);
                            break;
                        case 2:
                            title = getString(R.string.sure_about_move);
                            break;
                    }

                    // The selected ids are joined by Utils.setListToString into the single string
                    // the requests take.
                    String Id = Utils.setListToString(mailId);

                    // The request is sent only on OK. Refuse and move use the same action, passing
                    // 2 for refuse and 1 for move, while delete uses its own call. All three
                    // replies go to onResult.
                    showCustomDialog(getString(R.string.remind_title), title, getString(R.string.tips_ok), new CustomDialogCallBack() {
                        @Override
                        public void dataCallBack() {

                            switch (selectType) {
                                case 0:
                                    //拒絕
                                    ApiManager.getInstance().setMail(ApiAction.API_JOB_ACTION_DELIVER_LIST_FILTER_MOVE_REFUSE, 2, getUserData().getUserID(), Id, NoticeFilterFragment.this);
                                    break;
                                case 1:
                                    //刪除
                                    ApiManager.getInstance().delMail(ApiAction.API_JOB_ACTION_DELETE_MAIL, getUserData().getUserID(), Id, NoticeFilterFragment.this);
                                    break;
                                case 2:
                                    //移動
                                    ApiManager.getInstance().setMail(ApiAction.API_JOB_ACTION_DELIVER_LIST_FILTER_MOVE_REFUSE, 1, getUserData().getUserID(), Id, NoticeFilterFragment.this);
                                    break;
                            }
                        }

                        @Override
                        public void dataCallBack(String taskID) {

                        }
                    }, getString(R.string.cancel), new CustomDialogCancelCallBack() {
                        @Override
                        public void cancelCallBack() {

                        }
                    });
                    break;
            }
        }
    };

    //取消後 回復到一開始的情況
    private void reSetAdapter() {
        if (adapter != null) {
            if (mCompanyRecycler != null) {
                // Removes every scroll listener from the list, so anything setRecyclerView
                // attached stays off until select mode ends.
                if (isSetting) {//如果是在設定的狀況就清除recycler的OnScrollListener
                    mCompanyRecycler.getmRecyclerView().clearOnScrollListeners();
                } else { //反之 加上去
                    setRecyclerView(mCompanyRecycler.getmRecyclerView());
                }
            }
            // Tells the adapter whether to show its selection state.
            adapter.settingCompanyMail(isSetting);
        }
    }

    //get公司到企業
    private void getNoticeData() {
        // Without user data, no request is made and no progress view is shown.
        if (getUserData() == null) return;
        showCustomProgressView(true);
        // mPage is the page that gets requested.
        ApiManager.getInstance().getNoticeTabListByPageNew(ApiAction.API_JOB_ACTION_GET_NOTICE_TAB_LIST_BY_PAGE, getUserData().getUserID(), NoticeType.FILTER_NOTICE, mPage, 1, this);

    }

    //公司相關資料
    private void setJobMaiList(ArrayList<CompanyMailData> data) {
        // A null list changes nothing. An empty list shows the no-data layout but still gets an
        // adapter.
        if (data != null) {
            if (data.size() > 0) {
                line.setVisibility(View.GONE);
            }
            if (data.size() == 0) {
                if (mNoDataLayout != null) {
                    mNoDataLayout.setVisibility(View.VISIBLE);
                }
            } else {
                if (mCompanyRecycler != null) {
                    mCompanyRecycler.setVisibility(View.VISIBLE);
                    if (mNoDataLayout != null) {
                        mNoDataLayout.setVisibility(View.GONE);
                    }
                }
            }

            // Each call builds a new adapter from the given list, which replaces the previous
            // adapter and its selection.
            adapter = new NoticeCompanyMessageAdapter(getBaseActivity(), data, true, companyCallBack, this);

            boolean isNext = false;
            // More pages are flagged when the first item's total count is larger than the rows in
            // this list. For example, a total of 25 with 10 rows gives true, and a total of 10
            // with 10 rows gives false.
            if (data.size() > 0) {
                if (data.get(0).getTotalCount() > data.size()) {
                    isNext = true;
                }
            }
            adapter.setNextFlag(isNext);
            if (mCompanyRecycler != null) {
                mCompanyRecycler.setStickyViewAdapter(adapter);
            }
        }
    }

    //更多
    @Override
    public void LoadingMore() {
        // Moves to the next page and requests it directly. Unlike getNoticeData, it shows no
        // progress view.
        mPage += 1;
        ApiManager.getInstance().getNoticeTabListByPageNew(ApiAction.API_JOB_ACTION_GET_NOTICE_TAB_LIST_BY_PAGE, getUserData().getUserID(), NoticeType.FILTER_NOTICE, mPage, 1, this);
    }

    //回傳資料
    @Override
    public void onResult(ResultHttpData resultHttpData) {
        super.onResult(resultHttpData);
        // The progress view is dismissed for every reply; any reply whose code is not 200 is
        // otherwise ignored.
        dismissProgressView();
        if (resultHttpData.getRtnCode() == 200) {
            switch (resultHttpData.getTag()) {
                case ApiAction.API_JOB_ACTION_GET_NOTICE_TAB_LIST_BY_PAGE://通知列表忽略的資料
                    NoticeTabListData data = (NoticeTabListData) resultHttpData.getRtnData();
                    ArrayList<CompanyMailData> list = data.getMailList();
                    // The switch is set before the listener is attached, so the state from the
                    // first load does not open the confirmation dialog.
                    isFilter = data.isDeliverListFilterStatus();
                    mSwitch.setChecked(isFilter);
                    mSwitch.setOnCheckedChangeListener(changeListener);
                    if (list != null && list.size() > 0) {
                        // The first mail's id is stored under FirstMailFilterId, and the key is
                        // removed when the list comes back empty.
                        dataManager.setData(SharedPreferencesKey.FirstMailFilterId, data.getMailList().get(0).getMailID(), true);
                        setJobMaiList(list);
                        btMore.setVisibility(View.VISIBLE);
                    } else {
                        dataManager.removeData(SharedPreferencesKey.FirstMailFilterId, true);
                        btMore.setVisibility(View.GONE);
                        mCompanyRecycler.setVisibility(View.GONE);
                        line.setVisibility(View.VISIBLE);
                        mNoDataLayout.setVisibility(View.VISIBLE);
                    }
                    break;
                case ApiAction.API_JOB_ACTION_DELETE_MAIL:
                    StatusResult statusResult = (StatusResult) resultHttpData.getRtnData();
                    // The snackbar appears only when the status string equals "true"; the list is
                    // reloaded either way.
                    if (statusResult.getStatus().equals("true")) {
                        showBaseSnackBar(getString(R.string.tips_del_success));
                    }
                    cancelSetting();
                    // Setting mPage to 0 lets LoadingMore raise it to 1, so the first page is
                    // fetched again after the change.
                    mPage = 0;
                    LoadingMore();
                    break;

                case ApiAction.API_JOB_ACTION_DELIVER_LIST_FILTER_MOVE_REFUSE:
                    ExhibitEditResponse res = (ExhibitEditResponse) resultHttpData.getRtnData();
                    if (res.getResult().getStatus()) {
                        // Only a move shows a snackbar; a refuse that succeeds shows none.
                        if (selectType == 2) {
                            showBaseSnackBar(getString(R.string.move_notice_success));
                        }
                    }
                    cancelSetting();
                    mPage = 0;
                    LoadingMore();
                    break;

                case ApiAction.API_JOB_ACTION_DELIVER_LIST_FILTER_OPENED:
                    ExhibitEditResponse res2 = (ExhibitEditResponse) resultHttpData.getRtnData();
                    if (res2.getResult().getStatus()) {
                        // The new state comes from comparing the server message with the
                        // open_success string, so any other success message counts as off.
                        isFilter = res2.getResult().getMessage().equals(getString(R.string.open_success));
                        // The switch is synced with the listener detached, so the correction does
                        // not reopen the dialog.
                        if (mSwitch.isChecked() != isFilter) {
                            mSwitch.setOnCheckedChangeListener(null);
                            mSwitch.setChecked(isFilter);
                            mSwitch.setOnCheckedChangeListener(changeListener);
                        }
                        showBaseSnackBar(res2.getResult().getMessage());
                    } else {
                        // On failure, the switch goes back to the last confirmed state without
                        // firing the listener.
                        mSwitch.setOnCheckedChangeListener(null);
                        mSwitch.setChecked(isFilter);
                        mSwitch.setOnCheckedChangeListener(changeListener);
                    }
                    // The list is reloaded after every 200 reply to the toggle request, whether or
                    // not it succeeded.
                    getNoticeData();
                    break;
            }
        }
    }
}
