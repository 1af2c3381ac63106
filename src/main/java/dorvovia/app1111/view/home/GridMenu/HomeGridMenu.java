/*
 * Builds the home menu page: a vertical list of menu entries taken from the base class's ordered
 * list, plus buttons for logout, forgotten password, editing the menu order and going back. Each
 * row tap reaches gridItemCallBck with a string resource id, and the switch there picks the next
 * page. Most entries first check isLogin() and open LoginFragment when the user is signed out.
 * Logout runs in three steps: a confirm dialog, a logout API call, and then onResult clears the
 * stored data. Android calls onCreate before onCreateView, so mDatamanager is already set when the
 * buttons are wired, and declareList is loaded once per view creation and handed to both notice
 * pages.
 */
package dorvovia.app1111.view.home.GridMenu;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.lorderel.CustomLib.framework.DataManager;
import com.lorderel.CustomLib.view.CustomDialog.CustomDialogCallBack;
import com.lorderel.api.ApiManager;
import com.lorderel.api.data.ApiAction;
import com.lorderel.api.data.JobData.NoticeTabListData;
import com.lorderel.api.data.JobData.SystemActData;
import com.lorderel.function.connect.ResultHttpData;
import com.google.android.material.tabs.TabLayout;

import dorvovia.app1111.CustomMenu.Information.InformationFragment;
import dorvovia.app1111.CustomMenu.TimelyActivity.TimelyActivityFragment;
import dorvovia.app1111.InterViewCallback.OnGridMenuItemClick;
import dorvovia.app1111.MainActivity;
import dorvovia.app1111.R;
import dorvovia.app1111.Utils.DataManagerKey;
import dorvovia.app1111.Utils.SharedPreferencesKey;
import dorvovia.app1111.Utils.Utils;
import dorvovia.app1111.view.Collection.MyCollectionFragment;
import dorvovia.app1111.view.Login.ForgetPassword.ForgetFirstFragment;
import dorvovia.app1111.view.Login.LoginFragment;
import dorvovia.app1111.view.Match.ResumePairFragmentNew;
import dorvovia.app1111.view.MyInterview.MyInterviewFragment;
import dorvovia.app1111.view.NoticeMessage.NoticeActFragment;
import dorvovia.app1111.view.Others.AppInformationFragment;
import dorvovia.app1111.view.Others.FeedbackFragment;
import dorvovia.app1111.view.QuicklySearch.QuicklySearchMain;
import dorvovia.app1111.view.Search.Map.MapJobFragment;
import dorvovia.app1111.view.Search.SearchFragment;
import dorvovia.app1111.view.home.GridMenu.GridManuAdapter.GridSwitchAdapter;
import dorvovia.app1111.view.home.setting.SettingFragment;
import dorvovia.app1111.view.newResume.ResumeMainFragment;

import java.util.ArrayList;

/**
 * Menu page whose row taps open other pages, with login-gated routing, the bottom menu hidden
 * while it is shown, and a logout flow driven by the API result.
 */
public class HomeGridMenu extends GridBaseFragment {
    private RecyclerView mMenuRecycler;
    private Button guideButton;
    private RelativeLayout guideLayout;
    /**
     * Starts empty and is replaced in setupGridData only when the base class returns a non-null
     * list, so setMenuOrder does nothing until that happens.
     */
    private ArrayList<GridMenuData> gridMenuArray = new ArrayList<>();
    /**
     * Stays empty unless setNoticeList finds a cached notice tab list whose declare list has at
     * least one item; the same list goes to both the system notice page and the activity notice
     * page.
     */
    private ArrayList<SystemActData> declareList = new ArrayList<>();
    /**
     * Set in onCreate; startLogout returns early while it is null, and onResult uses it to wipe
     * all stored data after a successful logout.
     */
    private DataManager mDatamanager;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        ((MainActivity) getBaseActivity()).showBottomMenu(false);
        View view = inflater.inflate(R.layout.home_grid_menu_layout, container, false);

        ViewPager mViewPager = view.findViewById(R.id.grid_viewpager);                 //廣告item
        mMenuRecycler = view.findViewById(R.id.menu_recycler);                     //排序
        guideLayout = view.findViewById(R.id.resume_guide_layout);
        guideButton = view.findViewById(R.id.resume_guide_button);

        // Only hides the guide overlay; nothing in this handler records that the guide was seen.
        guideButton.setOnClickListener(v -> {
            guideLayout.setVisibility(View.GONE);
        });

        TextView gridMenuEdit = view.findViewById(R.id.grid_menu_edit); //編輯
        gridMenuEdit.setOnClickListener(view12 -> setMenuOrder());
        RelativeLayout navibar = view.findViewById(R.id.tab_list_layout); //返回nav back
        navibar.setOnClickListener(navibarView -> gotoBack());

        final TabLayout tabLayout = view.findViewById(R.id.tabDots);   //廣告小圓點
        // With autoRefresh set to true, the dot tabs are rebuilt whenever the pager's adapter
        // content changes, so there is one dot per advert page.
        tabLayout.setupWithViewPager(mViewPager, true);

        LinearLayout logoutBtn = view.findViewById(R.id.logout_button);//登出
        // Logout and forgot-password are shown as opposites based on the login state when the view
        // is created; after a logout this view does not update them.
        logoutBtn.setVisibility(isLogin() ? View.VISIBLE : View.GONE);

        logoutBtn.setOnClickListener(v -> logoutEvent());

        TextView gpwButton = view.findViewById(R.id.forgetpsw_btn);//忘記密碼
        gpwButton.setVisibility(isLogin() ? View.GONE : View.VISIBLE);

        gpwButton.setOnClickListener(v ->{
            sendFireBaseandGAEvent(getString(R.string.event_list_forget),"click",false);
            gotoNextPage(new ForgetFirstFragment());
        });

        // Loads declareList and badges before the rows exist, so any row tapped later already
        // carries the notice list cached at creation time.
        setNoticeList();
        setupGridData();
        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mDatamanager = DataManager.getInstance(getBaseActivity());
    }

    /**
     * Ids are string resource ids chosen by the adapter, and any id not listed is ignored. For
     * example, R.string.my_resume when signed out opens LoginFragment and sends no event; when
     * signed in it sends the resume event and opens ResumeMainFragment.
     */
    private OnGridMenuItemClick gridItemCallBck = new OnGridMenuItemClick() {
        @Override
        public void OnItemClick(int idInt) {
            switch (idInt) {
                case R.string.my_resume://我的履歷
                    if(isLogin()){
                        sendFireBaseandGAEvent(getString(R.string.event_list_resume),"click",false);
                        gotoNextPage(new ResumeMainFragment());
                    }else{
                        gotoNextPage(new LoginFragment());
                    }
                    break;
                // Opens the same ResumeMainFragment as the resume entry; only the analytics event
                // name differs.
                case R.string.member_center://會員中心
                    if(isLogin()){
                        sendFireBaseandGAEvent(getString(R.string.event_list_member),"click",false);
                        gotoNextPage(new ResumeMainFragment());
                    }else{
                        gotoNextPage(new LoginFragment());
                    }
                    break;
                case R.string.notice_system:
                    // This event is sent before the login check, so it is logged even when the
                    // user is sent to LoginFragment instead.
                    sendFireBaseandGAEvent(getString(R.string.event_list_system_notice), "click", false);
                    if (isLogin()) {
                        NoticeActFragment systemFragment = new NoticeActFragment();
                        // The third argument is false here and true for the activity notice entry;
                        // that flag is the only difference between the two pages, and both share
                        // declareList.
                        systemFragment.setData(null, declareList, false); //declaretype
                        gotoNextPage(systemFragment);
                    } else {
                        gotoNextPage(new LoginFragment());
                    }
                    break;
                case R.string.item_collection:
                    //收藏頁
                    if (isLogin()) {
                        sendFireBaseandGAEvent(getString(R.string.event_list_collect), "click", false);
                        MyCollectionFragment collectionFragment = new MyCollectionFragment();
                        collectionFragment.setData(true);
                        gotoNextPage(collectionFragment);
                    }else{
                        gotoNextPage(new LoginFragment());
                    }
                    break;

                case R.string.my_interview://履歷面試
                    sendFireBaseandGAEvent(getString(R.string.event_home_interview), "click", false);
                    if (isLogin()) {
                        // Stores false under INTERVIEW_NEW before the interview page opens, so the
                        // new-interview flag is cleared whenever a signed-in user enters.
                        DataManager.getInstance(getBaseActivity()).setData(
                                SharedPreferencesKey.INTERVIEW_NEW,false,true);

                        gotoNextPage(new MyInterviewFragment());
                    } else {
                        gotoNextPage(new LoginFragment());
                    }
                    break;
                case R.string.my_pair://我的配對
                    //強制使用登入
                    if (isLogin()) {
                        sendFireBaseandGAEvent(getString(R.string.event_list_my_match), "click", false);
                        ResumePairFragmentNew rpfn = new ResumePairFragmentNew();
                        rpfn.isFromMatch(true);
                        gotoNextPage(rpfn);
                    } else {
                        gotoNextPage(new LoginFragment());
                    }
                    break;
                case R.string.quickly_match: //快速搜尋
                    sendFireBaseandGAEvent(getResources().getString(R.string.event_list_quickly_pair), "click", false);
                    // Resets QUICKLY_SEARCH_FIRST to false on every entry; this page needs no
                    // login.
                    DataManager.getInstance(getBaseActivity()).
                            setData(DataManagerKey.QUICKLY_SEARCH_FIRST, false);
                    QuicklySearchMain quicklySearchMain = new QuicklySearchMain();
                    quicklySearchMain.setData(true);
                    gotoNextPage(quicklySearchMain);
                    break;
                case R.string.search_job://職缺查詢
                    sendFireBaseandGAEvent(getString(R.string.event_list_search), "click", false);
                    // Resets SEARCH_NUMBER to 0 before each search so the search page starts from
                    // a zero count.
                    DataManager.getInstance(getBaseActivity()).setData(DataManagerKey.SEARCH_NUMBER, 0);
                    gotoNextPage(new SearchFragment());
                    break;
                case R.string.title_job_map:
                    sendFireBaseandGAEvent(getString(R.string.event_list_map), "click", false);
                    gotoNextPage(MapJobFragment.newInstance());
                    break;
                case R.string.now_activity://現正活動
                    sendFireBaseandGAEvent(getString(R.string.event_list_activity), "click", false);
                    TimelyActivityFragment timelyActivityFragment = new TimelyActivityFragment();
                    gotoNextPage(timelyActivityFragment);
                    break;
                case R.string.notice_activity://自選
                    sendFireBaseandGAEvent(getString(R.string.event_list_activity_notice), "click", false);
                    if (isLogin()) {
                        NoticeActFragment actFragment = new NoticeActFragment();
                        actFragment.setData(null, declareList, true); //declaretype
                        gotoNextPage(actFragment);
                    } else {
                        gotoNextPage(new LoginFragment());
                    }
                    break;
                case R.string.my_setting://Setting
                    if (isLogin()) {
                        sendFireBaseandGAEvent(getString(R.string.event_list_setting), "click", false);
                        gotoNextPage(new SettingFragment(SettingFragment.isNormal));
                    } else {
                        gotoNextPage(new LoginFragment());
                    }
                    break;

                case R.string.feedback://意見回饋
                    sendFireBaseandGAEvent(getString(R.string.event_list_feedback), "click", false);
                    gotoNextPage(new FeedbackFragment());
                    break;

                case R.string.workplace_info://工作情報
                    sendFireBaseandGAEvent(getString(R.string.event_list_information), "click", false);
                    InformationFragment informationsFragment = new InformationFragment();
                    gotoNextPage(informationsFragment);
                    break;
                case R.string.app_information://app information
                    sendFireBaseandGAEvent(getString(R.string.event_list_app_information), "click", false);
                    AppInformationFragment appInformationFragment = new AppInformationFragment();
                    gotoNextPage(appInformationFragment);
                    break;
                case R.string.back_to_home:
                    sendFireBaseandGAEvent(getString(R.string.event_list_home), "click", false);
                    // Pushes no new page; it clears the whole back stack instead, and it does not
                    // depend on login.
                    getBaseActivity().clearBackstack(); //make sure the fragment stack is cleared
                    break;
            }
        }
    };

    private void clearFragment() {
        try {
            FragmentManager fragmentManager = getBaseActivity().getSupportFragmentManager();
            if (fragmentManager != null) {
                int backStackEntryCount = fragmentManager.getBackStackEntryCount();
                int count = backStackEntryCount - 1;
                for (int i = 0; i < count; i++) {
                    FragmentManager.BackStackEntry entryAt = fragmentManager.getBackStackEntryAt(i);
                    if (entryAt != null) {
                        int id = entryAt.getId();
                        fragmentManager.popBackStack(id, FragmentManager.POP_BACK_STACK_INCLUSIVE);
                    }
                }
            }
        } catch (Exception e) {
            e.getStackTrace();
        }
    }


    /**
     * Does nothing when signed out. Otherwise it only opens the confirm dialog, and the actual
     * logout starts from logoutDialogCallback when the user confirms.
     */
    private void logoutEvent() {
        if (!isLogin()) return;
        sendFireBaseandGAEvent(getString(R.string.event_list_logout), "click", false);
        showCustomDialog(getBaseActivity().getResources().getString(R.string.setting_logout),
                getBaseActivity().getResources().getString(R.string.check_logout), logoutDialogCallback);
    }

    /**
     * Opens the reorder page only when a non-empty menu list was loaded, so a null or empty list
     * makes the edit button inert.
     */
    private void setMenuOrder() {
        if (gridMenuArray != null && gridMenuArray.size() != 0) {
            gotoNextPage(new GridMenuSwitchFragment());
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on each resume, including the return from any page opened from this menu, so the
        // title bar is hidden again every time.
        getBaseActivity().noTitle(); //隱藏全部title bar
    }


    @Override
    public boolean onFragmentBackPressed() {
        // Sends the hardware back press through gotoBack so the bottom menu is restored just as it
        // is with the on-screen back button.
        gotoBack();
        return false;
    }

    /**
     * The no-argument variant starts the logout; the password variant does nothing here.
     */
    private CustomDialogCallBack logoutDialogCallback = new CustomDialogCallBack() {
        @Override
        public void dataCallBack() {
            startLogout();
        }

        @Override
        public void dataCallBack(String pwd) {
        }
    };

    private void startLogout() {
        if (mDatamanager == null) return;
        try {
            // Logout goes ahead only if a DEVICE_ID is stored; without one it returns silently and
            // shows no progress view. The id sent to the server comes from Utils.getDeviceUUID,
            // not from this stored value.
            Object message = mDatamanager.getData(SharedPreferencesKey.DEVICE_ID, true);
            if (message != null) {
                String uuid = Utils.getDeviceUUID(getBaseActivity());
                showCustomProgressView(true);
                // Passes this fragment as the listener, so the server reply comes back through
                // onResult tagged API_JOB_ACTION_LOGOUT.
                ApiManager.getInstance().LogoutJob(ApiAction.API_JOB_ACTION_LOGOUT, uuid, this);
            }
        } catch (Exception e) {
            e.getStackTrace();
        }
    }

    @Override
    public void onResult(ResultHttpData resultHttpData) {
        super.onResult(resultHttpData);
        // Responses that are not 200, or that have no data, return here before the tag is checked,
        // so the progress view is dismissed only further down for a successful logout.
        if (resultHttpData.getRtnCode() != 200) return;
        if (resultHttpData.getRtnData() == null) return;
        if (resultHttpData.getTag() == ApiAction.API_JOB_ACTION_LOGOUT) {
            dismissProgressView();
            if (resultHttpData.getRtnData() != null) {
                // Wipes every DataManager entry and the saved login data, then shows the success
                // snackbar and stops the messaging service, in that order.
                mDatamanager.removeAllData();
                Utils.removeSaveData(getBaseActivity());

                showBaseSnackBar(getBaseActivity().getResources().getString(R.string.tips_logout_success), R.drawable.icon_view_22_success);
                Utils.stopIMService(getBaseActivity(), false);

            }
        }
    }


    @Override
    public void gotoBack() {
        // Lets the base class do the navigation first, then shows the bottom menu that
        // onCreateView hid.
        super.gotoBack();
        ((MainActivity) getBaseActivity()).showBottomMenu(true);
    }

    private void setupGridData() {
        // When the base class has no list, the recycler gets no adapter or layout manager and the
        // page shows no rows.
        if (getSwitchDataList() == null) return;
        gridMenuArray = getSwitchDataList(); //所有菜單排序
        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(getContext());
        mLinearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        // The adapter gets gridItemCallBck, which is how a row tap reaches the switch in
        // OnItemClick; the menu list is passed to it as an instance shared with gridMenuArray.
        GridSwitchAdapter adapter = new GridSwitchAdapter(getBaseActivity(), gridMenuArray, false, gridItemCallBck);
        // The divider follows the layout manager's vertical orientation, so it is drawn between
        // stacked rows.
        DividerItemDecoration mItemDecoration = new DividerItemDecoration(getBaseActivity(), mLinearLayoutManager.getOrientation());
        mItemDecoration.setDrawable(getBaseActivity().getResources().getDrawable(R.drawable.recyclerview_divider));
        mMenuRecycler.addItemDecoration(mItemDecoration);
        mMenuRecycler.setItemAnimator(new DefaultItemAnimator());
        mMenuRecycler.setLayoutManager(mLinearLayoutManager);
        mMenuRecycler.setAdapter(adapter);
    }

    private void getGuide() {
        if (dataManager.getData(SharedPreferencesKey.HOME_GRID_MENU, true) == null) {
            dataManager.setData(SharedPreferencesKey.HOME_GRID_MENU, true, true);
            guideLayout.setBackground(getResources().getDrawable(R.drawable.grid_menu));
            guideLayout.setVisibility(View.VISIBLE);
        } else {
            guideLayout.setVisibility(View.GONE);
        }
    }

    private int getNoticeArraySize(String dataID) {
        if (dataManager.getData(dataID, true) != null) {
            return (int) dataManager.getData(dataID, true);
        } else {
            return 0;
        }
    }

    /**
     * Reads the cached notice tab list. A missing list, a null declare list or an empty declare
     * list leaves declareList as it was, while setBADGE runs in every case.
     */
    private void setNoticeList() {
        if (dataManager.getData(DataManagerKey.NOTICE_TAB_LIST) != null) {
            NoticeTabListData itemAppearData = (NoticeTabListData) dataManager.getData(DataManagerKey.NOTICE_TAB_LIST);
            if (itemAppearData.getDeclareList() != null) {
                if (itemAppearData.getDeclareList().size() > 0) declareList = itemAppearData.getDeclareList();
            }
        }
        setBADGE();
    }
}
