/*
 * Shows one chat conversation between the user and a company about a job: it loads the history
 * from the server, lists it newest-at-bottom, and keeps it live through the IM service.
 * onCreateView reads the saved open status, toggles the input and "not open" layouts, and requests
 * the chat detail; onResult hands the returned ChatData to createIMData, which replaces mData,
 * builds mIMData, starts the IM service when the company can reply, and binds the views through
 * setDataToViews. EventBus events, registered in onResume and unregistered in onStop, enter the
 * chat room, append incoming messages and restart the service after failures. Sending, phone and
 * video calls wait until setDataToViews has set isDataLoaded, and each resume after onStop or a
 * call reloads the chat detail after a short delay.
 */
package dorvovia.app1111.view.NoticeMessage.IM;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorderel.CustomLib.framework.DataManager;
import com.lorderel.CustomLib.view.CustomBottomSheet.CustomBottomSheet;
import com.lorderel.api.ApiManager;
import com.lorderel.api.data.ApiAction;
import com.lorderel.api.data.JobData.ChatData;
import com.lorderel.function.connect.ResultHttpData;

import dorvovia.app1111.InterViewCallback.OnImItemClickCallback;
import dorvovia.app1111.R;
import dorvovia.app1111.Utils.DataManagerKey;
import dorvovia.app1111.Utils.Utils;
import dorvovia.app1111.view.CompanyDetail.CompanyDetailFragment;
import dorvovia.app1111.view.JobDetail.JobDetailPageFragment;
import dorvovia.app1111.view.NoticeMessage.NoticeBaseFragment;
import dorvovia.app1111.view.Others.FeedbackFragment;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import tw.com.torrovik.IMAndroidSdk.IMPhoneActivity;
import tw.com.torrovik.IMAndroidSdk.OnPhoneStatus;
import tw.com.torrovik.IMAndroidSdk.data.IMData;
import tw.com.torrovik.IMAndroidSdk.event.ServiceEvent;
import tw.com.torrovik.IMAndroidSdk.utility.IMServiceUtils;

public class IMDetailFragment extends NoticeBaseFragment {
    /**
     * This screen's conversation, from newInstance. createIMData later replaces it with the server
     * copy.
     */
    private ChatData mData; // 暫存資料
    private RecyclerView mIMRecyclerView; // IM 列表
    private RelativeLayout mSendMessageLayout;  // 輸入框下半部
    private TextView mCompanyNameText; // 箱號名稱 TextView
    private TextView mJobNameText; // 職缺名稱 TextView
    private EditText mImEditTxt; // 輸入框 EditText
    private LinearLayout mMessageLayout; // 對話框整體 layout
    private RelativeLayout mNoOpenLayout; // 未開通 IM Layout
    private CustomBottomSheet mToolsBottomSheet; // IM 下方功能列表
    private LinearLayout mImToolsLayout; // bottomSheet 打開後變化Layout
    private ImageView mAddToolsButton; // + 功能列
    protected boolean isFirstOpen = true; // os 活動Activity 時區分 是否首次進入Fragment
    /**
     * Set to true only at the end of setDataToViews; until then the send, phone and video buttons
     * do nothing.
     */
    private boolean isDataLoaded = false; // 判斷是否取得 chatDetail 且列表更新完畢
    private IMData mIMData; // data
    /**
     * Set by doCallPhone and onStop, then read and cleared in onResume to trigger a reload.
     */
    private boolean doRefresh = false; // 判斷是否需要重新取得內容, 撥打電話後回來, 需要取得一次更新資料
    /**
     * Used both as the request code for the phone screen and as the permission request code in
     * checkPermissions.
     */
    private final static int RESULT_IM_PHONE = 11111; // 功能列按鈕
    private boolean isSetting = false; // 功能列打開與關閉的判斷
    /**
     * Checked only on API 23 and later; onRequestPermissionsResult reads the results in this
     * order, microphone first and camera second.
     */
    private final String[] MANDATORY_PERMISSIONS = {
            Manifest.permission.RECORD_AUDIO, //麥克風
            Manifest.permission.CAMERA, //相機
    };
    /**
     * Stays false unless DataManager holds a saved value; it also decides whether call taps inside
     * message items are acted on.
     */
    private boolean status = false; // IM 是否開通 true = 開通

    /**
     * 傳入 Notice List 的 data
     */
    public static IMDetailFragment newInstance(ChatData data) {
        // While mData is null, runGetChatDetail returns early and nothing is loaded.
        IMDetailFragment fragment = new IMDetailFragment();
        fragment.mData = data;
        return fragment;
    }

    /**
     * Only passes the result to super; reloading after a call is driven by doRefresh in onResume,
     * not by this result.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View rootView = inflater.inflate(R.layout.notice_im_detail_layout, container, false);
        // Inherited flag marking the screen as active; onResume sets it again and onStop clears
        // it.
        isRunning = true;
        mIMRecyclerView = rootView.findViewById(R.id.notice_im_detail_recycler);
        mSendMessageLayout = rootView.findViewById(R.id.notice_im_enter_layout);
        mCompanyNameText = rootView.findViewById(R.id.notice_im_companyName);
        mJobNameText = rootView.findViewById(R.id.notice_im_job);
        mImEditTxt = rootView.findViewById(R.id.notice_im_edittext);
        mMessageLayout = rootView.findViewById(R.id.notice_edit_layout);
        mNoOpenLayout = rootView.findViewById(R.id.not_open_layout);
        LinearLayout videoLayout = rootView.findViewById(R.id.notice_im_video);
        LinearLayout cellphoneLayout = rootView.findViewById(R.id.notice_im_cellphone);
        mAddToolsButton = rootView.findViewById(R.id.notice_im_add);
        ImageButton sendButton = rootView.findViewById(R.id.notice_im_send_out);
        mImToolsLayout = rootView.findViewById(R.id.notice_im_tools_layout);
        ImageView returnButtonIv = rootView.findViewById(R.id.notice_im_back);
        ImageView setupIv = rootView.findViewById(R.id.notice_im_more);
        returnButtonIv.setOnClickListener(clickView -> gotoBack());
        setupIv.setOnClickListener(view -> showBottomSheet());
        sendButton.setOnClickListener(mOnClickListener);
        videoLayout.setOnClickListener(mOnClickListener);
        mAddToolsButton.setOnClickListener(mOnClickListener);
        cellphoneLayout.setOnClickListener(mOnClickListener);
        // When nothing is stored, status keeps its default of false and the "not open" layout is
        // shown; a stored value is cast to boolean.
        if (DataManager.getInstance(getBaseActivity()).getData(DataManagerKey.IM_SHORT_STATUS) != null) {
            status = (boolean) DataManager.getInstance(getBaseActivity()).getData(DataManagerKey.IM_SHORT_STATUS); // 是否開通短時間功能
        }
        // Must run after status is read and the views are looked up, because checkIMStatus uses
        // both.
        checkIMStatus(); // 是否有開通短時間的功能 IM
        sendFireBaseandGAEvent(getBaseActivity().getString(R.string.event_im_detail), "", false);
        return rootView;
    }


    /**
     * 判斷儲存取得 status
     * 是否開通 隱藏/顯示 不同 Layout
     */
    private void checkIMStatus() {
        // The chat detail is requested whatever the status, so history still loads when IM is not
        // open; any exception here is swallowed.
        try {
            mMessageLayout.setVisibility(status ? View.VISIBLE : View.GONE);
            mNoOpenLayout.setVisibility(status ? View.GONE : View.VISIBLE);
            runGetChatDetail();
        } catch (Exception e) {
            e.getStackTrace();
        }
    }


    /**
     * 連線事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEnterChatEvent(ServiceEvent.ConnectionStatusEvent event) {
        // Only codes 1 and -1 are handled; other statuses are ignored. On success the room is
        // entered and its messages marked read; on failure the service is started again with the
        // same data.
        switch (event.getStatus()) {
            case 1: // 連線成功
                IMServiceUtils.enterChat(getActivity(), mIMData);
                IMServiceUtils.readMessage(getBaseActivity(), mIMData);
                break;
            case -1: // 連線失敗, 重新啟動
                IMServiceUtils.start(getActivity(), mIMData);
                break;
        }
    }

    /**
     * 訊息事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageReceiver(ServiceEvent.MessageEvent event) {
        IMData data = event.getData();
        // Messages for another room, or arriving before createIMData has built mIMData, are
        // dropped.
        if (mIMData == null || !mIMData.checkSameRoomData(data))
            return;
        // The displayed time is the local receive time at one-second precision, in the same format
        // doMsgSubmitAction uses.
        String timeText = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.TAIWAN).format(new Date()); //取得現在時間
        ChatData.ChatMsg msg = new ChatData.ChatMsg(0, data.getMsg(), 0, 0, timeText);
        //判斷是否不同，如果不同才加入以呈現
        if (mData.getChatMsgList().isEmpty()
                || !mData.getChatMsgList().get(0).getMsg().equals(msg.getMsg())
                || !mData.getChatMsgList().get(0).getTime().equals(msg.getTime())) {
            // The duplicate check looks only at index 0, the newest entry: a message with the same
            // text and the same second as the newest one is not added twice.
            if (mData != null) { // 避免使用中突然恢復預設值 NULL
                mData.getChatMsgList().add(0, msg);
                if (mIMRecyclerView != null && mIMRecyclerView.getAdapter() != null) {
                    mIMRecyclerView.getAdapter().notifyDataSetChanged();
                }
            }
        }
        // The read-status update and the IM read call run for every message from this room,
        // including skipped duplicates.
        runUpdateMsgRead();
        IMServiceUtils.readMessage(getBaseActivity(), data);
    }

    /**
     * 發送結果事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageStatusEvent(ServiceEvent.MessageStatusEvent event) {
        // Only -1 is handled, and only once mIMData exists; the service is restarted and the room
        // marked read again.
        switch (event.getStatus()) {
            case -1: // 發送失敗, 重新啟動
                if (mIMData != null) {
                    IMServiceUtils.start(getActivity(), mIMData);
                    IMServiceUtils.readMessage(getActivity(), mIMData);
                }
                break;
        }
    }


    /**
     * One listener shared by four buttons, dispatched by view id.
     */
    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.notice_im_send_out: // 送出 訊息
                    doMsgSubmitAction();
                    break;
                case R.id.notice_im_cellphone: // 電話 按鈕
                    if (isDataLoaded) {
                        doCallPhone(false);
                    }
                    break;
                case R.id.notice_im_video:
                    if (isDataLoaded) {
                        doCallPhone(true); // 視訊通話
                    }
                    break;
                case R.id.notice_im_add: // 額外功能
                    // Passes the current state: false opens the tools bar, true closes it.
                    setSettingBarAnim(isSetting); // 判斷打開或者關閉 Animation
                    break;
            }
        }
    };


    /** 取得打電話狀態 **/
    private OnPhoneStatus onPhoneStatus = new OnPhoneStatus() {
        // The phone screen reports its status here, but nothing is done with it.
        @Override
        public void onPhoneStatus(String phoneStatus) {
        }
    };

    /**
     * 取得畫面變更後資料 傳(發送)訊息 & 撥打電話
     **/
    private void setDataToViews(ChatData data) {
        // Returns early if the response arrives after the view is gone, so the fields below are
        // only touched while the layout exists.
        if (data == null || getView() == null) {
            return;
        }
        boolean canReply = data.isCanReply(); // 判斷企業是否還可以發訊息
        // When the company can no longer reply, the whole input area is hidden.
        mSendMessageLayout.setVisibility(canReply ? View.VISIBLE : View.GONE);
        // 企業名稱
        mCompanyNameText.setText(data.getCompanyName());
        // 標題
        mJobNameText.setText(data.getJobName());
        // 讀取對話紀錄
        IMMsgListRecycleAdapter adapter = new IMMsgListRecycleAdapter(getBaseActivity(), data, mOnImItemClickCallback);
        // The adapter receives the whole ChatData; later inserts in doMsgSubmitAction and
        // onMessageReceiver change that same list and only notify the adapter.
        mIMRecyclerView.setAdapter(adapter);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getBaseActivity());
        // Reverse layout puts index 0 at the bottom, which is why new messages are inserted at
        // index 0 and scrollToPosition(0) shows the newest one.
        linearLayoutManager.setReverseLayout(true);
        linearLayoutManager.setStackFromEnd(true);
        mIMRecyclerView.setLayoutManager(linearLayoutManager);
        mIMRecyclerView.scrollToPosition(0);
        isDataLoaded = true;
    }


    /** 打電話功能  RESULT_IM_PHONE 為 靜態完數  (11111) **/
    private void doCallPhone(boolean isVideo) {
        // mIMData exists here because both callers need a bound adapter or isDataLoaded, and both
        // come only after createIMData.
        mIMData.setVideoPhone(isVideo); // 是否使用視訊撥打電話
        if (getBaseActivity() != null) {
            Intent intent = IMPhoneActivity.setupOpenIntent(new Intent(), getBaseActivity(), onPhoneStatus);
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            intent.putExtra("_im_data", mIMData);
            startActivityForResult(intent, RESULT_IM_PHONE);
            // Makes onResume fetch the chat detail again when the user returns from the call.
            doRefresh = true;
        } else
            showBaseSnackBar(getBaseActivity().getString(R.string.im_cell_fail));
    }

    /**
     * 更新按讀資料
     */
    private void runUpdateMsgRead() {
        if (getUserData() == null)
            return;
        // The response goes to onResult, which only acts on the chat detail tag, so a success here
        // has no visible effect; a failure other than -2 shows its code.
        ApiManager.getInstance().updateMsgRead(ApiAction.API_JOB_ACTION_UPDATE_MSG_READ, getUserData().getUserID(), mData.getCompanyID(), mData.getCompanyUserID(), mData.getJobNo(), this);
    }

    /**
     * 自訂 BottomSheet
     **/
    private void showBottomSheet() {
        // Inflated with no parent, so the bottom sheet supplies the layout container; a new sheet
        // is built on every tap.
        View contentBottomSheet = getBaseActivity().getLayoutInflater().inflate(R.layout.bottom_sheet_im_custom_layout, null);
        RelativeLayout linearJobInfo = contentBottomSheet.findViewById(R.id.im_tools_job_info);
        RelativeLayout linearCompanyInfo = contentBottomSheet.findViewById(R.id.im_tools_company_info);
        RelativeLayout linearFeedBack = contentBottomSheet.findViewById(R.id.feed_back_info);
        linearJobInfo.setOnClickListener(mImToolsClickListener);
        linearCompanyInfo.setOnClickListener(mImToolsClickListener);
        linearFeedBack.setOnClickListener(mImToolsClickListener);
        mToolsBottomSheet = new CustomBottomSheet(getBaseActivity(), 4, contentBottomSheet);
        mToolsBottomSheet.setBottomSheetTitle(getBaseActivity().getResources().getString(R.string.work_type));
        mToolsBottomSheet.show();
    }

    /**
     * IM bottomSheet
     **/
    private View.OnClickListener mImToolsClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The company and job entries need mIMData and do nothing before the chat has loaded;
            // the sheet is dismissed in every case.
            switch (v.getId()) {
                case R.id.feed_back_info: // 意見回饋 im_tools_feed
                    gotoNextPage(new FeedbackFragment());
                    break;
                case R.id.im_tools_company_info: // 企業資訊 im_tools_company_info
                    if (mIMData != null) {
                        gotoNextPage(CompanyDetailFragment.newInstance(mIMData.getCompanyId()));
                    }
                    break;
                case R.id.im_tools_job_info: // 職務資訊 im_tools_job_info
                    if (mIMData != null) {
                        JobDetailPageFragment jobDetailPageFragment = new JobDetailPageFragment();
                        jobDetailPageFragment.setId(mIMData.getJobNo());
                        gotoNextPage(jobDetailPageFragment);
                    }
                    break;
            }
            mToolsBottomSheet.dismiss(); // 關閉功能列 BottomSheet
        }
    };


    /**
     * 回調點擊訊息中 電話/視訊
     **/
    private OnImItemClickCallback mOnImItemClickCallback = new OnImItemClickCallback() {
        @Override
        public void OnImItemClickCallback(boolean isVideo) {
            // Calls started from inside a message are allowed only when IM is open; the bottom
            // buttons check isDataLoaded instead.
            if (status) {
                doCallPhone(isVideo);
            }
        }
    };

    /**
     * 權限確認
     **/
    private boolean checkPermissions() {
        // Collects the missing permissions; if any are missing it asks for them and returns false,
        // otherwise, or below API 23, it returns true without asking.
        List<String> permissions = new ArrayList<>();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            for (String permission : MANDATORY_PERMISSIONS) {
                if (ContextCompat.checkSelfPermission(getBaseActivity(), permission) != PackageManager.PERMISSION_GRANTED) {
                    permissions.add(permission);
                }
            }
            if (!permissions.isEmpty()) {
                String[] params = permissions.toArray(new String[permissions.size()]);
                ActivityCompat.requestPermissions(getBaseActivity(), params, RESULT_IM_PHONE);
                return false;
            }
        }
        return true;
    }

    /**
     * im & Phone 權限申請結果判斷
     **/
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        try {
            // The request code is not checked; either permission denied shows the warning, and a
            // result array shorter than two throws inside the try and shows nothing.
            if (grantResults[0] != PackageManager.PERMISSION_GRANTED || grantResults[1] != PackageManager.PERMISSION_GRANTED) {
                showBaseSnackBar(getBaseActivity().getResources().getString(R.string.permission_im_no_granted), R.drawable.icon_view_22_warning);
            }
        } catch (Exception e) {
            e.getStackTrace();
        }
    }

    /**
     * API 回傳結果處理
     */
    @Override
    public void onResult(ResultHttpData obj) {
        // 接收 JSON資料
        super.onResult(obj);
        // The progress view is dismissed for every response, success or failure.
        dismissProgressView();
        // A code of -2 is skipped silently; any other failure shows the numeric code itself as the
        // snackbar text.
        if (obj.getRtnCode() == 200 && obj.getRtnData() != null) {
            switch (obj.getTag()) {
                case ApiAction.API_JOB_ACTION_GET_CHAT_DETAIL:
                    createIMData((ChatData) obj.getRtnData());
                    break;
            }
        } else if (obj.getRtnCode() != -2) {
            showBaseSnackBar(String.valueOf(obj.getRtnCode()));
        }
    }

    /** IM bottomSheet 自訂 動畫效果 **/
    private void setSettingBarAnim(boolean isOpen) {
        // Opening slides the tools layout up 100 pixels into place; closing slides it down the
        // same distance and hides it when the animation ends.
        TranslateAnimation translateAnimation = new TranslateAnimation(0, 0, 100, 0);
        if (!isOpen) {
            mAddToolsButton.setImageResource(R.drawable.icon_nav_exit);//更換icon
            translateAnimation.setFillAfter(true);
            translateAnimation.setDuration(200);
            mImToolsLayout.setVisibility(View.VISIBLE);
            mImToolsLayout.setEnabled(true);
            mImToolsLayout.startAnimation(translateAnimation);
            isSetting = true;
        } else {
            translateAnimation = new TranslateAnimation(0, 0, 0, 100);
            translateAnimation.setFillAfter(true);
            translateAnimation.setDuration(200);
            translateAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // 更換icon
                    mAddToolsButton.setImageResource(R.drawable.icon_30_more);
                    mImToolsLayout.clearAnimation();
                    mImToolsLayout.setVisibility(View.GONE);
                    mImToolsLayout.setEnabled(false);
                    // isSetting turns false only when the close animation finishes, not when it
                    // starts.
                    isSetting = false;
                }
                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });

        }
        mImToolsLayout.startAnimation(translateAnimation);
    }

    /**
     * 取得 chatDetail 內容
     */
    private void runGetChatDetail() {
        // With no user or no starting data no request is sent and no progress view appears.
        if (getUserData() == null || mData == null)
            return;
        showCustomProgressView(true); // 展示等待畫面
        ApiManager.getInstance().getChatDetail(ApiAction.API_JOB_ACTION_GET_CHAT_DETAIL, getUserData().getUserID(), mData.getCompanyID(), mData.getCompanyUserID(), mData.getJobNo(), this);
    }

    /**
     * 將取得資料加入 IMData
     */
    private void createIMData(ChatData data) {
        try {
            // Replaces this screen's data, so later inserts from sending or receiving go into the
            // server's message list.
            mData = data;
            // A fresh IMData is built on every load, so after a reload the room check in
            // onMessageReceiver uses the new copy.
            mIMData = Utils.createIMData(getBaseActivity());
            mIMData.setCompanyId(data.getCompanyID());
            mIMData.setCompanyUserId(data.getCompanyUserID());
            mIMData.setCompanyName(data.getCompanyName());
            mIMData.setCompanyLogoUrl(data.getCompanyLogoUrl());
            mIMData.setJobNo(data.getJobNo());
            mIMData.setJobName(data.getJobName());
            // The IM service is started only when replies are allowed, but the views are bound in
            // both cases.
            if (!mData.isCanReply()) {
                showBaseSnackBar(getBaseActivity().getResources().getString(R.string.tips_im_company_disabled));
            } else {
                IMServiceUtils.start(getActivity(), mIMData);
            }
            setDataToViews(mData);
        } catch (Exception e) {
            e.getStackTrace();
        }
    }

    /**
     * 傳送IM通知 與 紀錄儲存
     */
    private void doMsgSubmitAction() {
        String msg = mImEditTxt.getText().toString().trim();
        // Whitespace-only input is not sent, nor anything while the chat is not loaded.
        if (msg.isEmpty() || !isDataLoaded || mIMRecyclerView.getAdapter() == null)
            return;
        // mIMData carries the outgoing text, with message type 0, into the service call.
        mIMData.setMsg(msg);
        mIMData.setMsgType(0);
        IMServiceUtils.sendMessage(getBaseActivity(), mIMData);
        Date date = Calendar.getInstance().getTime();
        String timeText = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.TAIWAN).format(date);
        ChatData.ChatMsg cm = new ChatData.ChatMsg(msg, 0, 0, timeText);
        // The message is shown at once, before any confirmation; a send failure comes back through
        // onMessageStatusEvent, which restarts the service.
        mData.getChatMsgList().add(0, cm);
        mIMRecyclerView.getAdapter().notifyDataSetChanged();
        mIMRecyclerView.scrollToPosition(0);
        // The input is cleared only after the message has been added to the list.
        mImEditTxt.setText("");
    }

    /**
     * 檢查是否更新資訊狀況 一進入頁面 & 撥打電話更新時使用
     */
    @Override
    public void onResume() {
        super.onResume();
        isRunning = true;
        if (!isFirstOpen) {
            IMServiceUtils.start(getActivity(), mIMData);
        }
        // Guarded because EventBus throws if the same subscriber registers twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        if (doRefresh) {
            // The reload is posted 200 ms later on the main thread, and doRefresh is cleared so it
            // runs once per return.
            new Handler().postDelayed(this::runGetChatDetail, 200);
            doRefresh = false;
        }
    }

    /**
     * 離開頁面 註銷 EventBus
     */
    @Override
    public void onStop() {
        super.onStop();
        // Any stop, such as sending the app to the background, sets doRefresh, so the next resume
        // reloads the chat.
        while (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        isRunning = false;
        doRefresh = true;
    }

    /**
     * 開啟鍵盤 判斷是否在最底下
     */
    @Override
    public void onSoftKeyboardShow() {
        super.onSoftKeyboardShow();
        // With the reversed layout, "cannot scroll down" means the newest message is in view; only
        // then is it kept visible as the keyboard opens, and a user reading older messages keeps
        // their position.
        if (!mIMRecyclerView.canScrollVertically(1))
            mIMRecyclerView.scrollToPosition(0);
    }

    @Override
    public void onSoftKeyboardHide() {
        // Nothing extra is done when the keyboard hides.
        super.onSoftKeyboardHide();
    }
}
