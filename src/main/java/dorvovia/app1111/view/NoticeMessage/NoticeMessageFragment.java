package dorvovia.app1111.view.NoticeMessage;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.viewpager.widget.ViewPager;

import com.lorderel.CustomLib.framework.DataManager;
import com.lorderel.CustomLib.view.CustomDialog.CustomDialogCallBack;
import com.lorderel.api.ApiManager;
import com.lorderel.api.data.ApiAction;
import com.lorderel.api.data.JobData.ChatData;
import com.lorderel.api.data.JobData.CollectCompanyData;
import com.lorderel.api.data.JobData.CompanyMailData;
import com.lorderel.api.data.JobData.DeliverData;
import com.lorderel.api.data.JobData.NoticeTabListData;
import com.lorderel.api.data.JobData.StatusResult;
import com.lorderel.api.data.JobData.SubscribeData;
import com.lorderel.function.connect.ResultHttpData;
import com.google.android.material.badge.BadgeDrawable;
import com.google.android.material.tabs.TabLayout;

import dorvovia.app1111.InterViewCallback.CompanyWatchDeleteAllListener;
import dorvovia.app1111.InterViewCallback.NoticeMessageDeleteCallback;
import dorvovia.app1111.InterViewCallback.NoticeWorkCallback;
import dorvovia.app1111.MainActivity;
import dorvovia.app1111.R;
import dorvovia.app1111.Utils.DataManagerKey;
import dorvovia.app1111.Utils.SharedPreferencesKey;
import dorvovia.app1111.Utils.Utils;
import dorvovia.app1111.view.NoticeMessage.IM.IMListFragment;
import dorvovia.app1111.view.NoticeMessage.adapter.NoticeDeliverAdapter;
import dorvovia.app1111.view.Search.SearchAdapter.ViewPagerAdapter;
import dorvovia.app1111.view.home.setting.SettingFragment;

import java.util.ArrayList;
import java.util.Arrays;

public class NoticeMessageFragment extends NoticeBaseFragment implements NoticeMessageDeleteCallback, NoticeWorkCallback {

    private static final int API_JOB_ACTION_GET_NOTICE_TAB_LIST_COMPANY = 100;
    private CheckBox checkAll;
    private ImageView countIcon;
    private TabLayout mTabLayout;
    private ViewPager mViewPager;
    private FragmentManager childFragmentManager;
    private NoticeDeliverFragment noticeDeliverFragment;
    private NoticeCompanyFragment noticeCompanyFragment;
    private CompanyWatchFragment companyWatchFragment;
    private NoticeWorkFragment noticeWorkFragment;
    private TextView titleText, settingButton, readButtonText, deleteButtonText;
    private LinearLayout deleteLayout;
    private View deleteElevation;
    //global variable
    private boolean isSetting = false;  //是否在設定的狀態
    private int tabPos; //點選的tab位置

    private ArrayList<CompanyMailData> mailList = new ArrayList<>(); //存放公司來信裡面的數據
    private ArrayList<DeliverData> deliverList = new ArrayList<>(); //存放履歷在那間公司的資料
    private ArrayList<SubscribeData> subscribeList = new ArrayList<>(); //存放訂閱工作資料

    private boolean isBottom = false;
    /**
     * True means the next company-list response replaces the lists. False means it is appended as
     * a further page.
     */
    private boolean isReload = true;

    private boolean isNotice = false;
    /**
     * Page counter for the company mail tab. dPage below is the counter for the applications tab.
     */
    private int mPage; //for loadingMore
    private int dPage;

    @SuppressLint("ResourceType")
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View v = inflater.inflate(R.layout.notice_message_layout, container, false);
        // Reuses a layout resource as a view id, which is why the ResourceType lint warning is
        // suppressed.
        v.setId(R.layout.notice_message_layout);
        View menu = setMenu(v, container, inflater);
        childFragmentManager = getChildFragmentManager();
        ImageView IMButton = (ImageView) menu.findViewById(R.id.notice_im_button);
        IMButton.setOnClickListener(mOnClickListener);
        titleText = (TextView) menu.findViewById(R.id.title_text);
        deleteLayout = (LinearLayout) menu.findViewById(R.id.delete_layout);
        deleteElevation = menu.findViewById(R.id.delete_elevation);
        settingButton = (TextView) menu.findViewById(R.id.setting_button);
        settingButton.setOnClickListener(mOnClickListener);
        readButtonText = (TextView) menu.findViewById(R.id.read_button_text);
        readButtonText.setOnClickListener(mOnClickListener);
        deleteButtonText = (TextView) menu.findViewById(R.id.delete_button_text);
        deleteButtonText.setOnClickListener(mOnClickListener);
        checkAll = (CheckBox) menu.findViewById(R.id.chose_all);
        checkAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //這邊的isCheck是指Setting按到後才做用，免得誤按
                if (isSetting) {
                    boolean isCheck = checkAll.isChecked();
                    switch (tabPos) {
                        case 0:
                            noticeDeliverFragment.choseAll(isCheck);
                            break;
                        case 1:
                            noticeCompanyFragment.choseAll(isCheck);
                            break;
                        case 2:
                            companyWatchFragment.choseAll(isCheck);
                            break;
                    }
                }
            }
        });
        ImageView settingButton = (ImageView) menu.findViewById(R.id.notice_setting_button);
        settingButton.setOnClickListener(mOnClickListener);
        ImageView menu_button = (ImageView) menu.findViewById(R.id.notice_menu_button);
        // On the bottom-bar variant created by newInstance, the back menu button is hidden.
        if (isBottom) {
            menu_button.setVisibility(View.GONE);
        } else {
            menu_button.setVisibility(View.VISIBLE);
            menu_button.setOnClickListener(mOnClickListener);
        }
        (((MainActivity) getBaseActivity())).showBottomMenu(isBottom);
        mTabLayout = (TabLayout) menu.findViewById(R.id.notice_tablayout);
        mViewPager = (ViewPager) menu.findViewById(R.id.notice_viewpager);
        countIcon = (ImageView) menu.findViewById(R.id.new_im_icon);
        mTabLayout.addOnTabSelectedListener(onTabSelectedListener);
        getUnReadCount();
        getAllNoticeData();

        // The view returned by setMenu is used as the fragment's root.
        return menu;
    }

    public static NoticeMessageFragment newInstance() {
        NoticeMessageFragment mOutBoxFragment = new NoticeMessageFragment();
        mOutBoxFragment.setBottomBar(true);
        return mOutBoxFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
        (((MainActivity) getBaseActivity())).showBottomMenu(isBottom);
        getBaseActivity().noTitle();
        settingButton.setVisibility(View.VISIBLE);
        setTitleMenu();
        // Registered on every resume and unregistered in onPause, so the receiver is only active
        // while the screen is shown.
        LocalBroadcastManager.getInstance(getBaseActivity()).registerReceiver(mRegistrationBroadcastReceiver, new IntentFilter("receive_inter_view_num"));
        // A pending push flag is consumed once. It forces the next company-list response to
        // replace the lists instead of appending.
        if (DataManager.getInstance(getBaseActivity()).getData(DataManagerKey.IS_INTERVIEW) != null) {
            isReload = true; //如果消息有推播再重新抓取資料
            DataManager.getInstance(getBaseActivity()).removeData(DataManagerKey.IS_INTERVIEW);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        LocalBroadcastManager.getInstance(getBaseActivity()).unregisterReceiver(mRegistrationBroadcastReceiver);
    }

    /**
     * 獲取所有通知
     */
    private void getAllNoticeData() {
        if (isLogin())
            getNoticeCount();
    }

    /**
     * 取得分類未讀數 (20097); its answer starts the tab list reload in onResult.
     */
    private void getNoticeCount() {
        ApiManager.getInstance().getChatList(ApiAction.API_JOB_ACTION_GET_CHAT_LIST, getUserData().getUserID(), this);
    }

    /**
     * Shows the unread counts of the first three tabs (applications, company mail, watched
     * companies) as tab badges; a tab whose list is all read shows none. Tab 3 is set by setBadege3.
     */
    private void showBadge() {
        if (mTabLayout == null || mTabLayout.getTabCount() < 3)
            return;
        int[] counts = {deliverCount, mailCount, viewedCount};
        boolean[] allRead = {checkRead(deliverList), checkReadMail(mailList), checkReadCompanyWatch()};
        for (int i = 0; i < counts.length; i++) {
            BadgeDrawable badge = mTabLayout.getTabAt(i).getOrCreateBadge();
            badge.setBackgroundColor(getBaseActivity().getResources().getColor(R.color.red));
            badge.setNumber(counts[i]);
            badge.setVisible(counts[i] > 0 && !allRead[i]);
        }
        setBadege3();
    }

    /**
     * 判斷viewpager要在哪個page
     */
    private void changePage() {
        try {
            // NOTICE_NUMBER is a one-shot page index. It is cleared after use so later setups open
            // on the default tab. A failed cast or index is swallowed.
            if (dataManager.getData(DataManagerKey.NOTICE_NUMBER) != null) {
                mViewPager.setCurrentItem((int) dataManager.getData(DataManagerKey.NOTICE_NUMBER));
                DataManager.getInstance(getBaseActivity()).setData(DataManagerKey.NOTICE_NUMBER, null);
            }
        } catch (Exception e) {
            e.getStackTrace();
        }

    }

    /**
     * 設定tab
     *
     * @param viewPager
     */
    private void setupViewPager(ViewPager viewPager) {
        ViewPagerAdapter adapter = new ViewPagerAdapter(childFragmentManager);
        adapter.addFragment(noticeDeliverFragment, getBaseActivity().getString(R.string.notice_application));
        adapter.addFragment(noticeCompanyFragment, getBaseActivity().getString(R.string.notice_company));
        adapter.addFragment(companyWatchFragment, getBaseActivity().getString(R.string.where_company_watched));
        adapter.addFragment(noticeWorkFragment, getBaseActivity().getString(R.string.job_notice));
        viewPager.setAdapter(adapter);
        // The tab order here (0 applications, 1 company mail, 2 watched companies, 3 job notices)
        // is the order every tabPos switch in this class relies on.
        mTabLayout.setupWithViewPager(viewPager);
        setTabItemMargins(mTabLayout);
        viewPager.addOnPageChangeListener(onPageChangeListener);
        changePage();
        // Tags can be set only after setupWithViewPager has created the tabs.
        mTabLayout.getTabAt(0).setTag("Deliver");
        mTabLayout.getTabAt(1).setTag("Notice");
    }

    /**
     * 求職通知tab隱藏編輯按鈕
     */
    private void setTitleMenu() {
        // Tab 3 has no edit mode, so its edit button is hidden.
        if (tabPos == 3)
            settingButton.setVisibility(View.GONE);
        else
            settingButton.setVisibility(View.VISIBLE);
    }

    /**
     * 設定是否顯示底部選單
     *
     * @param b
     */
    public void setBottomBar(boolean b) {
        isBottom = b;
    }

    private TabLayout.OnTabSelectedListener onTabSelectedListener = new TabLayout.OnTabSelectedListener() {
        @Override
        public void onTabUnselected(TabLayout.Tab tab) {
            checkTabUnRead();
        }

        @Override
        public void onTabSelected(TabLayout.Tab tab) {
        }

        @Override
        public void onTabReselected(TabLayout.Tab tab) {

        }
    };

    private ViewPager.OnPageChangeListener onPageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // Fires while the first page is scrolled, including on first display. getGuide shows
            // its overlay only if the key was never stored.
            if (position == 0)
                getGuide(SharedPreferencesKey.NOTICE_APPLICATION, R.drawable.notice_application);
        }

        @Override
        public void onPageSelected(int position) {
            // isSetting is cleared before reSetAdapter while tabPos still holds the old position.
            // This takes the tab being left out of edit mode. tabPos is updated only afterwards.
            isSetting = false;
            reSetAdapter();
            tabPos = position;
            settingButton.setVisibility(View.VISIBLE);
            cancelSetting();
            setTitleMenu();
            switch (position) {
                case 0:
                    //求職媒合
                    sendFireBaseandGAEvent(getString(R.string.event_notice_application), "", false);

                    break;
                case 1:
                    //轉發企業來信
                    sendFireBaseandGAEvent(getString(R.string.event_notice_company), "", false);

                    break;
                case 2:
                    //足跡的企業
                    sendFireBaseandGAEvent(getString(R.string.event_notice_watched), "", false);

                    break;
                case 3:
                    //求職通知
                    sendFireBaseandGAEvent(getBaseActivity().getString(R.string.event_notice_job), "", false);
                    break;
            }
            if (isBottom)
                (((MainActivity) getBaseActivity())).showBottomMenu(true);
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };

    /**
     * 接收IM及求職媒合推播的通知
     */
    private BroadcastReceiver mRegistrationBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Pushes arrive through a local broadcast. "IM" shows the chat icon, and "AJMN" shows
            // the badge on the first tab. Any other flag is ignored.
            if (intent.getStringExtra("flagType") != null) {
                String flagType = intent.getStringExtra("flagType");
                if (flagType == null)
                    return;
                //資料推播來後更變badge
                if (flagType.equals("IM")) {
                    countIcon.setVisibility(View.VISIBLE);
                } else if (flagType.equals("AJMN")) {

                    // The tab layout may have no tabs yet, because tabs exist only once
                    // setupViewPager has run.
                    if (mTabLayout == null) {
                    }else if (mTabLayout.getTabCount()>0){
                        if (mTabLayout.getTabAt(0) == null){
                        }else if (mTabLayout.getTabAt(0).getOrCreateBadge() != null) {
                            mTabLayout.getTabAt(0).getOrCreateBadge().setVisible(true);
                        }
                    }

                }
            }
        }
    };


    /**
     * 取消setting且清空list準備下次從新加入
     */
    private void cancelSetting() {
        titleText.setText(getBaseActivity().getString(R.string.notice));
        settingButton.setText(getBaseActivity().getString(R.string.edit));
        checkAll.setChecked(false);
        settingButton.setTextColor(getBaseActivity().getResources().getColor(R.color.button_color));
        // Only the selection lists of tabs 0 and 1 are cleared here.
        if (noticeCompanyFragment != null) {
            noticeCompanyFragment.getMail().clear();
        }

        if (noticeDeliverFragment != null) {
            noticeDeliverFragment.getDeliver().clear();
        }

        deleteLayout.setVisibility(View.GONE);
        deleteElevation.setVisibility(View.GONE);

    }

    /**
     * 取消編輯模式
     */
    private void disEdit() {
        isSetting = false;
        cancelSetting();
        reSetAdapter();
        titleText.setText(getBaseActivity().getString(R.string.notice));
        if (isBottom)
            (((MainActivity) getBaseActivity())).showBottomMenu(true);
    }

    /**
     * 檢查是否還有tab顯示未讀標記
     */
    private void checkTabUnRead() {
        for (int i = 0; i < mTabLayout.getTabCount(); i++) {
            if (mTabLayout.getTabAt(i).getBadge() != null && mTabLayout.getTabAt(i).getBadge().isVisible()) {
                // Stores a flag, not a count: 1 as soon as any tab still shows a visible badge,
                // otherwise 0. checkUnReadCount then runs only in the all-clear case.
                dataManager.setData(SharedPreferencesKey.MAIL_UNREAD_COUNT, 1, true);
                return;
            }
        }
        dataManager.setData(SharedPreferencesKey.MAIL_UNREAD_COUNT, 0, true);
        checkUnReadCount();
    }

    /**
     * 判斷選擇個數
     *
     * @return
     */
    private boolean hasChoose() {
        // Tab 3 has no selection, so it always counts as having one. Its edit button is hidden, so
        // the actions are not reachable there.
        switch (tabPos) {
            case 0:
                if (noticeDeliverFragment.getDeliver().size() == 0)
                    return false;
                break;
            case 1:
                if (noticeCompanyFragment.getMail().size() == 0)
                    return false;
                break;
            case 2:
                if (companyWatchFragment.getSelectList().size() == 0)
                    return false;
                break;
        }
        return true;
    }

    //**************************************監聽***************************************************
    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.notice_menu_button:
                    gotoBack();
                    break;
                case R.id.notice_setting_button:
                    gotoNextPage(new SettingFragment(SettingFragment.isNormal));
                    break;
                case R.id.notice_im_button:
                    gotoNextPage(new IMListFragment());
                    break;

                case R.id.setting_button:
                    if (!isSetting) {
                        switch (mViewPager.getCurrentItem()) {
                            case 0:
                                sendFireBaseandGAEvent(getString(R.string.event_notice_application_edit), "click", false);
                                // The bottom actions are enabled when the current list is null or
                                // non-empty. They are disabled only for a list known to be empty.
                                if (deliverList == null || deliverList.size() != 0)
                                    setBottomtype(true);
                                else
                                    setBottomtype(false);

                                break;
                            case 1:
                                sendFireBaseandGAEvent(getString(R.string.event_notice_company_edit), "click", false);

                                if (mailList == null || mailList.size() != 0)
                                    setBottomtype(true);
                                else
                                    setBottomtype(false);

                                break;
                            case 2:
                                sendFireBaseandGAEvent(getString(R.string.event_notice_watched_edit), "click", false);
                                // Tab 2 is judged by the fragment's own list, not by a list kept
                                // here.
                                if (companyWatchFragment.getmCompanyList().size() == 0){
                                    setBottomtype(false);
                                }else
                                    setBottomtype(true);
                        }
                        // Edit mode hides the bottom menu so the delete and read bar can take its
                        // place.
                        isSetting = true;
                        titleText.setText(getBaseActivity().getString(R.string.already_select));
                        settingButton.setText(getBaseActivity().getString(R.string.cancel));
                        settingButton.setTextColor(getBaseActivity().getResources().getColor(R.color.gray));
                        deleteLayout.setVisibility(View.VISIBLE);
                        deleteElevation.setVisibility(View.VISIBLE);
                        if (isBottom)
                            (((MainActivity) getBaseActivity())).showBottomMenu(false);
                    } else {
                        isSetting = false;
                        cancelSetting();
                        if (isBottom)
                            (((MainActivity) getBaseActivity())).showBottomMenu(true);
                    }

                    reSetAdapter();
                    break;
                case R.id.read_button_text:
                    if (!hasChoose())
                        return;
                    showCustomDialog(getBaseActivity().getResources().getString(R.string.is_read), getBaseActivity().getResources().getString(R.string.sure_about_read), new CustomDialogCallBack() {
                        @Override
                        public void dataCallBack() {
                            titleText.setText(getBaseActivity().getString(R.string.already_select));
                            ArrayList<String> list;
                            switch (tabPos) {
                                case 0:
                                    if (noticeDeliverFragment != null) {
                                        list = noticeDeliverFragment.getDeliver();
                                        String managerID = Utils.setListToString(list);
                                        // The counter is updated before setListRead marks the
                                        // items read, so the unread ones are still counted. The
                                        // server update is sent without waiting for its result.
                                        setDeliverRead(list);
                                        noticeDeliverFragment.setListRead(list);
                                        ApiManager.getInstance().updateRead(ApiAction.API_JOB_ACTION_UPDATE_READ, getUserData().getUserID(), managerID, null, NoticeMessageFragment.this);
                                        // Edit mode is left only when the selection made every
                                        // item read. Otherwise the user stays in edit mode.
                                        if (noticeDeliverFragment.isAllRead())
                                            disEdit();
                                        showBadge();
                                    }
                                    break;
                                case 1:
                                    if (noticeCompanyFragment != null) {
                                        list = noticeCompanyFragment.getMail();
                                        String mailID = Utils.setListToString(list);
                                        setMailRead(list);
                                        // Unlike the other tabs, mail is marked viewed only when
                                        // the 20032 response reports success. The progress view
                                        // covers the wait.
                                        showCustomProgressView(true);
                                        ApiManager.getInstance().updateMailViewed(ApiAction.API_JOB_ACTION_UPDATE_MAIL, getUserData().getUserID(), mailID, NoticeMessageFragment.this);
                                    }
                                    break;
                                case 2:
                                    if (companyWatchFragment != null) {
                                        ArrayList<CollectCompanyData> adapterList = companyWatchFragment.getmCompanyList();
                                        ArrayList<CollectCompanyData> temp = companyWatchFragment.getSelectList();
                                        String companyID = "";

                                        // Builds a comma-separated id string, for example "12,34"
                                        // for two selected companies. At the same time it flags
                                        // the matching entries in the adapter list as read.
                                        for (int i = 0; i < temp.size(); i++) {
                                            if (i > 0)
                                                companyID += ",";
                                            companyID += temp.get(i).getCompanyID();
                                            for (int j = 0; j < adapterList.size(); j++) {
                                                if (adapterList.get(j).getCompanyID().equals(temp.get(i).getCompanyID())) {
                                                    adapterList.get(j).setReaded(true);
                                                }
                                            }
                                        }

                                        setWatchRead(temp);
                                        // The updated list is written back so
                                        // checkReadCompanyWatch sees the new read state.
                                        dataManager.setData(DataManagerKey.NOTICE_TAB_COMPANY_WATCH_LIST, adapterList);
                                        ApiManager.getInstance().updateRead(ApiAction.API_JOB_ACTION_UPDATE_READ, getUserData().getUserID(), null, companyID, NoticeMessageFragment.this);
                                        companyWatchFragment.onReadClick();

                                        if (companyWatchFragment.isAllRead())
                                            disEdit();

                                        showBadge();
                                    }
                                    break;

                            }
                        }

                        @Override
                        public void dataCallBack(String s) {

                        }
                    });
                    break;
                case R.id.delete_button_text:
                    if (!hasChoose())
                        return;
                    showCustomDialog(getBaseActivity().getResources().getString(R.string.delete), getBaseActivity().getResources().getString(R.string.sure_about_delete), new CustomDialogCallBack() {
                        @Override
                        public void dataCallBack() {
                            titleText.setText(getBaseActivity().getString(R.string.already_select));
                            ArrayList<String> list;
                            String listVal = null;
                            switch (tabPos) {
                                case 0:
                                    list = noticeDeliverFragment.getDeliver();
                                    listVal = Utils.setListToString(list);
                                    // Unread items about to be deleted are subtracted from the
                                    // counter first. After deletion they can no longer be counted.
                                    setDeliverRead(list);
                                    ApiManager.getInstance().delDeliver(ApiAction.API_JOB_ACTION_DELETE_DELIVER, getUserData().getUserID(), listVal
                                            , NoticeMessageFragment.this);
                                    break;
                                case 1:
                                    list = noticeCompanyFragment.getMail();
                                    listVal = Utils.setListToString(list);
                                    setMailRead(list);
                                    ApiManager.getInstance().delMail(ApiAction.API_JOB_ACTION_DELETE_MAIL, getUserData().getUserID(), listVal, NoticeMessageFragment.this);
                                    break;
                                case 2:
                                    ArrayList<CollectCompanyData> selectList = companyWatchFragment.getSelectList();
                                    setWatchRead(selectList);
                                    showBadge();

                                    // Tab 2 deletes through its own fragment. Edit mode is left
                                    // only when that fragment reports that everything was deleted.
                                    companyWatchFragment.onDeleteClick(new CompanyWatchDeleteAllListener() {
                                        @Override
                                        public void CompanyWatchDeleteAllListener() {
                                            disEdit();
                                        }
                                    });
                                    break;
                            }

                        }

                        @Override
                        public void dataCallBack(String s) {

                        }
                    });
                    break;
            }
        }
    };

    @Override
    public void AllCheckBox(boolean b) {
        checkAll.setChecked(b);
    }

    private void setBottomtype(boolean isType) {
        checkAll.setTextColor(isType ? getBaseActivity().getResources().getColor(R.color.button_color) : getBaseActivity().getResources().getColor(R.color.gray));
        checkAll.setClickable(isType);
        readButtonText.setTextColor(isType ? getBaseActivity().getResources().getColor(R.color.button_color) : getBaseActivity().getResources().getColor(R.color.gray));
        readButtonText.setBackgroundResource(isType ? R.drawable.background_round_frame_green : R.drawable.button_gray);
        readButtonText.setClickable(isType);
        deleteButtonText.setTextColor(isType ? getBaseActivity().getResources().getColor(R.color.button_color) : getBaseActivity().getResources().getColor(R.color.gray));
        deleteButtonText.setBackgroundResource(isType ? R.drawable.background_round_frame_green : R.drawable.button_gray);
        deleteButtonText.setClickable(isType);
    }

    /**
     * 設定已讀並且拿掉未讀數字
     *
     * @param list
     */
    private void setDeliverRead(ArrayList<String> list) {
        // Only items that are in the list and still unread decrease deliverCount. This must run
        // before the items are marked read, or nothing would be subtracted. For example, 3
        // selected with 1 already read gives deliverCount minus 2.
        for (int i = 0; i < deliverList.size(); i++) {
            if (list.contains(deliverList.get(i).getPositionID()) && !deliverList.get(i).isReaded())
                deliverCount--;
        }
    }

    /**
     * 設定已讀並且拿掉未讀數字
     *
     * @param list
     */
    private void setMailRead(ArrayList<String> list) {
        // Same rule as setDeliverRead, applied to mailCount and the viewed flag. Items already
        // viewed are not counted again.
        for (int i = 0; i < mailList.size(); i++) {
            if (list.contains(mailList.get(i).getPositionID()) && !mailList.get(i).isViewed())
                mailCount--;
        }
    }

    /**
     * 設定已讀並且拿掉未讀數字(足跡)
     *
     * @param list
     */
    private void setWatchRead(ArrayList<CollectCompanyData> list) {
        for (int i = 0; i < list.size(); i++) {
            // Decreases viewedCount once for each selected company that is not yet read. It does
            // not check the company against any other list.
            if (!list.get(i).isReaded())
                viewedCount--;
        }
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void deleteCallback(int count) {
        //修改title數字
        if (count == NoticeDeliverAdapter.ISTODAY){
            showCustomDialog(getBaseActivity().getString(R.string.tip_title), "未滿24小時無法刪除", new CustomDialogCallBack() {
                @Override
                public void dataCallBack() {

                }

                @Override
                public void dataCallBack(String s) {

                }
            },true);
        }else {
            titleText.setText(getBaseActivity().getString(R.string.already_select) + "(" + count + ")");
        }
    }


    @Override
    public void onResult(ResultHttpData result) {
        super.onResult(result);
        // Non-200 responses and responses with no data are ignored for every tag.
        if (result.getRtnCode() != 200 || result.getRtnData() == null)
            return;

        switch (result.getTag()) {
            case ApiAction.API_JOB_ACTION_GET_CHAT_LIST:
                //取得分類未讀數
                ChatData[] data = (ChatData[]) result.getRtnData();
                getTotalCountSuccess(new ArrayList<>(Arrays.asList(data)));
                if (dataManager.getData(DataManagerKey.NOTICE_TAB_LIST) != null) {
                    NoticeTabListData tabListData = (NoticeTabListData) dataManager.getData(DataManagerKey.NOTICE_TAB_LIST);
                    getNoticeAllDataSuccess(tabListData);
                }

                isReload = true;
                // The cached tab list is shown first, so the screen is filled before the new
                // request returns.
                dPage = 1;
                mPage = 1;
                //重新取得通知列表
                showCustomProgressView(true);
                // Starts the chain again from the first page. Paging counters are reset to 1
                // above, so the next LoadingMore asks for page 2.
                ApiManager.getInstance().getNoticeTabListByPage(ApiAction.API_JOB_ACTION_GET_NOTICE_TAB_LIST_BY_PAGE, getUserData().getUserID(), 0, this);
                break;
            case ApiAction.API_JOB_ACTION_GET_NOTICE_TAB_LIST_BY_PAGE:
                NoticeTabListData noticeTabListData = (NoticeTabListData) result.getRtnData();
                dataManager.setData(DataManagerKey.NOTICE_TAB_LIST, noticeTabListData);
                // Second step of the refresh chain (20097, then 20130, then this tag). The tab
                // list just cached is completed by this request, and its mail list is merged in
                // when the response arrives.
                ApiManager.getInstance().getNoticeTabListByPageNew(API_JOB_ACTION_GET_NOTICE_TAB_LIST_COMPANY, getUserData().getUserID(), NoticeType.COMPANY_NOTICE, 1, 1, this);
                break;

            case API_JOB_ACTION_GET_NOTICE_TAB_LIST_COMPANY:
                NoticeTabListData dataList = (NoticeTabListData) result.getRtnData();

                // The unread totals come from the first element of each list only. Empty or
                // missing lists leave the stored counts unchanged.
                if (dataList.getDeliverList() != null && dataList.getDeliverList().size() > 0) {
                    dataManager.setData(DataManagerKey.DeliverCount, dataList.getDeliverList().get(0).getUnReadCount());
                }
                if (dataList.getCollectCompanyData() != null && dataList.getCollectCompanyData().size() > 0) {
                    dataManager.setData(DataManagerKey.ViewedCount, dataList.getCollectCompanyData().get(0).getUnReadCount());
                }
                getUnReadCount();

                // isReload picks between replace and append. When true, this page replaces the
                // cached mail list and the whole screen is redrawn. When false, setRead appends
                // the page to the lists already shown, which is the load-more path.
                if (isReload) {
                    NoticeTabListData savedData = (NoticeTabListData) dataManager.getData(DataManagerKey.NOTICE_TAB_LIST);
                    savedData.setMailList(dataList.getMailList());
                    dataManager.setData(DataManagerKey.NOTICE_TAB_LIST, savedData);
                    getNoticeAllDataSuccess(savedData);
                    isReload = false;
                } else
                    setRead(dataList);

                break;
            case ApiAction.API_JOB_ACTION_DELETE_DELIVER:
                sendFireBaseandGAEvent(getString(R.string.event_notice_application_delete), "click", false);
                // After a delete, the list is emptied and the page set to 0. LoadingMore then
                // increments it to 1 and refetches, and the result is appended into the now empty
                // list. Only tabs 0 and 1 trigger a request.
                deliverList.clear();
                dPage = 0;
                LoadingMore();
                break;
            case ApiAction.API_JOB_ACTION_DELETE_MAIL:
                sendFireBaseandGAEvent(getString(R.string.event_notice_company_delete), "click", false);
                mailList.clear();
                mPage = 0;
                LoadingMore();
                break;
            case ApiAction.API_JOB_ACTION_UPDATE_MAIL:
                StatusResult statusResult = (StatusResult) result.getRtnData();
                // A response without success status leaves the mail list and edit mode unchanged.
                if (statusResult != null && statusResult.isStatusSuccess()) {
                    ArrayList<String> getCheckMail = noticeCompanyFragment.getMail();
                    for (int j = 0; j < mailList.size(); j++) {
                        if (getCheckMail.contains(mailList.get(j).getMailID()))
                            mailList.get(j).setViewed(true);
                    }
                    reNoticeCompanyList();
                    if (noticeCompanyFragment.isAllRead())
                        disEdit();
                    showBadge();
                }
                break;
        }


    }

    /**
     * 取得所有通知
     *
     * @param noticeTab
     */
    private void getNoticeAllDataSuccess(NoticeTabListData noticeTab) {
        if (noticeTab == null)
            return;
        setAllList(noticeTab);
        // The adapter is built only once. Later calls refresh the data through setAllList while
        // keeping the pager and its fragments.
        if (mViewPager.getAdapter() == null) {
            setupViewPager(mViewPager);
        }
        showBadge();
    }

    /**
     * 給未讀數
     *
     * @param data
     */
    private void getTotalCountSuccess(ArrayList<ChatData> data) {

        if (data == null)
            return;
        int count = 0;
        for (ChatData chatItem : data) {
            // Only positive counts are added up. The chat icon is shown when the total is above 0.
            if (chatItem.getNotifyCount() > 0) {
                count += chatItem.getNotifyCount();
            }
        }
        countIcon.setVisibility(count <= 0 ? View.GONE : View.VISIBLE);
    }

    /**
     * 佈署資料
     *
     * @param data
     */
    private void setAllList(NoticeTabListData data) {
        // Mail and deliver lists are reset on every call, so an empty response clears them.
        // subscribeList is replaced only when the new list is non-empty.
        mailList = new ArrayList<>();
        deliverList = new ArrayList<>();

        if (data.getMailList() != null && data.getMailList().size() > 0)
            mailList = data.getMailList();
        if (data.getDeliverList() != null && data.getDeliverList().size() > 0)
            deliverList = data.getDeliverList();
        if (data.getSubscribeList() != null && data.getSubscribeList().size() > 0)
            subscribeList = data.getSubscribeList();


        // Existing fragments are reused and given the new lists. Only the first call creates them,
        // which is what setupViewPager needs.
        if (noticeCompanyFragment == null) {
            noticeCompanyFragment = new NoticeCompanyFragment();
            noticeCompanyFragment.setData(mailList, this);
        } else {
            noticeCompanyFragment.setData(mailList, this);
            noticeCompanyFragment.setMailList(mailList);
        }

        if (noticeDeliverFragment == null) {
            noticeDeliverFragment = new NoticeDeliverFragment();
            noticeDeliverFragment.setData(deliverList, this);
        } else {
            noticeDeliverFragment.setData(deliverList, this);
            noticeDeliverFragment.setDeliverList(deliverList);
        }

        if (companyWatchFragment == null) {
            companyWatchFragment = new CompanyWatchFragment();
            companyWatchFragment.setData(this);

        } else {
            companyWatchFragment.setEditMode(false);
        }

        // The job-notice fragment gets its list only when it is created.
        if (noticeWorkFragment == null) {
            noticeWorkFragment = new NoticeWorkFragment();
            noticeWorkFragment.setArray(subscribeList, this);
        }
    }

    /**
     * 更新公司來信列表並清除已選項目
     */
    private void reNoticeCompanyList() {
        if (noticeCompanyFragment != null) {
            noticeCompanyFragment.setData(mailList, this);
            noticeCompanyFragment.setMailList(mailList);
            // Clears the selection after the refresh and keeps the tab in edit mode.
            noticeCompanyFragment.getMail().clear();
            noticeCompanyFragment.getSetting(true);
        }
    }

    private void reSetAdapter() {
        switch (tabPos) {
            case 0:
                if (noticeDeliverFragment == null) {
                    noticeDeliverFragment = new NoticeDeliverFragment();
                    noticeDeliverFragment.setData(deliverList, this);
                }
                // Tabs 0 and 1 create their fragment on demand so the edit state can always be
                // applied.
                noticeDeliverFragment.getSetting(isSetting);
                break;
            case 1:
                if (noticeCompanyFragment == null) {
                    noticeCompanyFragment = new NoticeCompanyFragment();
                    noticeCompanyFragment.setData(mailList, this);
                }
                noticeCompanyFragment.getSetting(isSetting);
                break;
            case 2:
                // Tab 2 relies on companyWatchFragment already existing. Tab 3 has no edit mode
                // and is left unchanged.
                companyWatchFragment.setEditMode(isSetting);

                break;
        }
    }

    private boolean checkRead(ArrayList<DeliverData> data) {
        // An empty list counts as all read.
        for (int i = 0; i < data.size(); i++) {
            if (data.get(i).isReaded())
                continue;
            else
                return false;
        }
        return true;
    }

    private boolean checkReadCompanyWatch() {
        ArrayList<CollectCompanyData> data = new ArrayList<>();
        if (dataManager.getData(DataManagerKey.NOTICE_TAB_COMPANY_WATCH_LIST) != null)
            data = (ArrayList<CollectCompanyData>) dataManager.getData(DataManagerKey.NOTICE_TAB_COMPANY_WATCH_LIST);
        for (int i = 0; i < data.size(); i++) {
            // Entries that are not valid are ignored. With no cached list, or only read entries,
            // the result is true.
            if (!data.get(i).isReaded() && data.get(i).isValid())
                return false;
            else
                continue;
        }
        return true;
    }

    private boolean checkReadMail(ArrayList<CompanyMailData> data) {
        for (int i = 0; i < data.size(); i++) {
            if (data.get(i).isViewed()) {
                continue;
            } else {
                return false;
            }
        }
        return true;
    }

    /**
     * 訂閱工作是否皆已讀
     *
     * @param data
     * @return
     */
    private boolean checkSubscribeList(ArrayList<SubscribeData> data) {
        subscribeDataRead(data);
        for (int i = 0; i < data.size(); i++) {
            if (data.get(i).isRead()) {
                continue;
            } else {
                return false;
            }
        }
        return true;
    }

    private void setBadege3() {
        // The fourth tab's badge is handled only once that tab exists. It is hidden when the list
        // is empty or fully read.
        if (mTabLayout.getTabCount() > 3) {
            BadgeDrawable badege3 = mTabLayout.getTabAt(3).getOrCreateBadge();
            badege3.setBackgroundColor(getBaseActivity().getResources().getColor(R.color.red));
            if (checkSubscribeList(subscribeList) || subscribeList.size() <= 0)
                badege3.setVisible(false);
            else
                badege3.setVisible(true);
        }
    }

    private boolean isHavedBadge(String key) {
        boolean isHaved = false;
        // A missing key is treated as false.
        if (dataManager.getData(key, true) != null)
            isHaved = (boolean) dataManager.getData(key, true);
        return isHaved;
    }

    /**
     * 載入更多資料
     */
    @Override
    public void LoadingMore() {
        switch (tabPos) {
            case 0:
                dPage++;
                //get data
                ApiManager.getInstance().getNoticeTabListByPageNew(API_JOB_ACTION_GET_NOTICE_TAB_LIST_COMPANY, getUserData().getUserID(), NoticeType.DELIVER, dPage, 1, this);
                break;
            case 1:
                mPage++;
                //get data
                ApiManager.getInstance().getNoticeTabListByPageNew(API_JOB_ACTION_GET_NOTICE_TAB_LIST_COMPANY, getUserData().getUserID(), NoticeType.COMPANY_NOTICE, mPage, 1, this);
                break;
        }
    }

    private void setRead(NoticeTabListData data) {
        try {
            NoticeTabListData datas = (NoticeTabListData) dataManager.getData(DataManagerKey.NOTICE_TAB_LIST);
            if (data.getMailList() != null && data.getMailList().size() > 0) {
                if (isReload)
                    mailList.clear();
                mailList.addAll(data.getMailList());
                noticeCompanyFragment.setMailList(mailList);
                if (!isReload) {
                    ArrayList<CompanyMailData> listCopy = new ArrayList<>();
                    listCopy.addAll(mailList);
                    // The cached lists and mailList may be the same list object, because
                    // setAllList can assign the cached list directly. Copying first keeps clear()
                    // from also emptying the source that is about to be re-added.
                    datas.getMailList().clear();
                    datas.getMailList().addAll(listCopy);
                    dataManager.setData(DataManagerKey.NOTICE_TAB_LIST, datas);
                }

            }
            if (data.getDeliverList() != null && data.getDeliverList().size() > 0) {
                if (isReload)
                    deliverList.clear();
                deliverList.addAll(data.getDeliverList());
                noticeDeliverFragment.setDeliverList(deliverList);
                if (!isReload) {
                    ArrayList<DeliverData> listCopy2 = new ArrayList<>();
                    listCopy2.addAll(deliverList);
                    datas.getDeliverList().clear();
                    datas.getDeliverList().addAll(listCopy2);
                    dataManager.setData(DataManagerKey.NOTICE_TAB_LIST, datas);
                }
            }
            if (isReload)
                isReload = false;

            showBadge();

        } catch (Exception e) {
            e.getStackTrace();
        }
    }

    /**
     * 第一次導覽
     *
     * @param type
     * @param resId
     */
    private void getGuide(String type, int resId) {
        // Each guide key is stored persistently as true, so each image appears at most once. Every
        // tap moves to the next missing step (watched, then work) and hides the overlay when none
        // is left.
        if (dataManager.getData(type, true) == null) {
            getBaseActivity().getGuideLayout().setBackground(getBaseActivity().getResources().getDrawable(resId));
            getBaseActivity().getGuideLayout().setVisibility(View.VISIBLE);
            getBaseActivity().getGuideButton().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dataManager.setData(type, true, true);
                    if (dataManager.getData(SharedPreferencesKey.NOTICE_WATCHED, true) == null) {
                        getBaseActivity().getGuideLayout().setBackground(getBaseActivity().getResources().getDrawable(R.drawable.notice_warched));
                        dataManager.setData(SharedPreferencesKey.NOTICE_WATCHED, true, true);
                    } else if (dataManager.getData(SharedPreferencesKey.NOTICE_WORK, true) == null) {
                        getBaseActivity().getGuideLayout().setBackground(getBaseActivity().getResources().getDrawable(R.drawable.notice_work));
                        dataManager.setData(SharedPreferencesKey.NOTICE_WORK, true, true);
                        // The button text changes on the last step only.
                        getBaseActivity().getGuideButton().setText(getBaseActivity().getResources().getString(R.string.i_know));
                    } else {
                        getBaseActivity().getGuideLayout().setVisibility(View.GONE);
                    }
                }
            });
        } else {
            getBaseActivity().getGuideLayout().setVisibility(View.GONE);
        }

    }

    @Override
    public void NoticeWorkRead() {
        setBadege3();
    }
}
