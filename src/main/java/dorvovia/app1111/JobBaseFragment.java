/*
 * Base class for the app's page fragments. It wraps each page's layout in one of several header
 * frames, drives the bottom tab bar that MainActivity owns, and sends all page changes through
 * fragment transactions on the basefragment container. Login state, the stored user profile,
 * search state and badge flags are read from and written to the DataManager store, while
 * read-history rows sit in a SQLite table that each method opens and closes through DBHelper.
 * Server replies reach onResult, which logs response timing, reports 500 errors, shows failure
 * snackbars and forces a logout dialog when an extension response carries code 0. Lifecycle order
 * matters: onStart builds the back listener that onResume's toolbar setup hands to the activity,
 * and the unread-mail receiver is live only between onResume and onPause.
 */
package dorvovia.app1111;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.ColorStateList;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.ScaleAnimation;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.vectordrawable.graphics.drawable.ArgbEvaluator;

import com.lorderel.CustomLib.framework.BaseActivity;
import com.lorderel.CustomLib.framework.BaseFragment;
import com.lorderel.CustomLib.framework.DataManager;
import com.lorderel.CustomLib.utils.ImageUtils;
import com.lorderel.CustomLib.utils.LogInfo;
import com.lorderel.CustomLib.view.CustomDialog.CustomAlertDialogNew;
import com.lorderel.CustomLib.view.CustomDialog.CustomAlertDialogNoCount;
import com.lorderel.CustomLib.view.CustomDialog.CustomDialogCallBack;
import com.lorderel.CustomLib.view.CustomDialog.CustomDialogCancelCallBack;
import com.lorderel.CustomLib.view.CustomDialog.CustomVersionDialog;
import com.lorderel.api.ApiManager;
import com.lorderel.api.data.ApiAction;
import com.lorderel.api.data.JobData.CorpHideData;
import com.lorderel.api.data.JobData.CropAndJobStatusData;
import com.lorderel.api.data.JobData.ExtensionData;
import com.lorderel.api.data.JobData.JobMatchCountData;
import com.lorderel.api.data.JobData.JobMatchCountItemData;
import com.lorderel.api.data.JobData.NoticeTabListData;
import com.lorderel.api.data.JobData.SearchData;
import com.lorderel.api.data.JobData.SystemActData;
import com.lorderel.api.data.JobData.UserData;
import com.lorderel.function.connect.ConnectListener;
import com.lorderel.function.connect.ResultHttpData;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;

import dorvovia.app1111.CustomMenu.Information.InformationFragment;
import dorvovia.app1111.CustomMenu.TimelyActivity.TimelyActivityFragment;
import dorvovia.app1111.InterViewCallback.KeyWordListener;
import dorvovia.app1111.Recommend.ShowRecommendProgress;
import dorvovia.app1111.Utils.DBHelper;
import dorvovia.app1111.Utils.DataManagerKey;
import dorvovia.app1111.Utils.SharedPreferencesKey;
import dorvovia.app1111.Utils.Utils;
import dorvovia.app1111.UtilsView.BaseWebViewActivity;
import dorvovia.app1111.view.Collection.MyCollectionFragment;
import dorvovia.app1111.view.CompanyDetail.CompanyDetailFragment;
import dorvovia.app1111.view.Login.ForgetPassword.ForgetFirstFragment;
import dorvovia.app1111.view.Login.LoginFragment;
import dorvovia.app1111.view.Login.Register.RegisterFirstFragment;
import dorvovia.app1111.view.Login.RegisterB.RegisterFragment;
import dorvovia.app1111.view.Match.ResumePairFragmentNew;
import dorvovia.app1111.view.NoticeMessage.IM.IMListFragment;
import dorvovia.app1111.view.NoticeMessage.NoticeActFragment;
import dorvovia.app1111.view.NoticeMessage.NoticeMessageFragment;
import dorvovia.app1111.view.Others.AppInformationFragment;
import dorvovia.app1111.view.Others.FeedbackFragment;
import dorvovia.app1111.view.QuicklySearch.QuicklySearchMain;
import dorvovia.app1111.view.Search.Data.ReadData;
import dorvovia.app1111.view.Search.JobKeyWordSearchFragment;
import dorvovia.app1111.view.Search.Map.MapJobFragment;
import dorvovia.app1111.view.Search.SearchFragment;
import dorvovia.app1111.view.Search.SearchList.JobSearchListFragment;
import dorvovia.app1111.view.home.GridMenu.HomeGridMenu;
import dorvovia.app1111.view.home.setting.SettingFragment;
import dorvovia.app1111.view.newResume.ResumeMainFragment;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

/**
 * Implements ConnectListener so a subclass can pass itself straight to ApiManager calls, and every
 * reply then goes through the shared error handling in onResult.
 */
public class JobBaseFragment extends BaseFragment implements ConnectListener {
    /**
     * These are the type codes passed to setCollectMenu and setSearchMenu and switched on in
     * setCollectBar. Only FAST_SEARCH is static; the others are instance constants, but they are
     * initialised with literals, so they can still serve as switch labels. The value 3 has no
     * constant and falls to the default branch.
     */
    public static final int FAST_SEARCH = 0;
    public final int JOB_SEARCH = 1; //職缺搜尋結果
    public final int COM_SEARCH = 2; //公司搜尋結果
    public final int WORK_SEARCH = 4; //履歷搜尋結果
    public final int JOB_DETAIL = 5;
    public static final int HOME_KEYWORD_SEARCH = 5;
    /**
     * Created fresh in each onStart and handed to the activity toolbar in setTitle, so it exists
     * before onResume uses it.
     */
    protected OnClickBackListener mBackClickListener; //大的toolBar關閉Fragment
    /**
     * These hold views that belong to MainActivity's bottom bar, not to this fragment. setMenu
     * fetches them, and every fragment that calls setMenu points at the same shared views.
     */
    private RelativeLayout tabHomeLayout,tabBellLayout,tabSearchLayout; //FragmentMenu下方Menu

    /**
     * Static, so the value is shared by all fragment instances and survives from one page to the
     * next until some code overwrites it.
     */
    public static int mFragmentInt = -1;//在哪個Fragment進入該FragmentInt帶Fragment Name 0:FastSearch
    /**
     * Read by setCollectBar for FAST_SEARCH to choose between two analytics event names.
     */
    public static boolean isFromMenu = false;//isList進入ReasultFragment; true:from List false:from QuillySearch
    /**
     * While true, the collection button in setCollectBar ignores taps entirely.
     */
    public static boolean isMore = false;
    public static boolean isMatchLocal;
    private RelativeLayout tabCollectLayout;
    private TextView titleName;
    /**
     * Created in onCreate. mDB is reassigned by each read-history method and closed again after
     * use, so no connection stays open between calls.
     */
    private DBHelper dbHelper;
    private SQLiteDatabase mDB = null;
    private ImageView readCount;
    private ImageView readListCount;
    private View mNavBar;
    /**
     * Set in setMenu before setNavBar runs and read by setNavBar. Only the newhome page gets the
     * avatar and login button.
     */
    private boolean needMember; //首頁顯示頭像

    private boolean isFirstTime = true;
    /**
     * Subclasses set this event name. It is sent on every onResume with the isForGA flag true, and
     * an empty or null value sends nothing.
     */
    protected String mFireBaseEvent;

    private ImageView tabBell;
    private RelativeLayout tabSearchHomeLayout, tabSearchSearchLayout;
    private ImageView cricleView;
    /**
     * Colour resource ids chosen by setAnimationColor and read inside its animator callbacks. They
     * are used only on the pre-Lollipop path of setItemColor.
     */
    private int colorId1;
    private int colorId2;
    private TextView tvSearchJob;
    private ImageView tabHome, tabCollect,tabSearch,tabList;
    private RelativeLayout tabListLayout;
    private TextView tvMenu;
    private FirebaseAnalytics mFirebaseAnalytics;



    /**
     * One listener is shared by all five bottom-tab layouts and dispatches on the tapped view's
     * id. Each branch that leaves the page first logs an analytics click, except the logged-out
     * redirects to login.
     */
    private ImageView.OnClickListener onClickListener = new ImageView.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.tab_home_layout:
                    sendFireBaseandGAEvent(getBaseActivity().getString(R.string.event_home_back),"click");
                    // Going home pops every stacked page instead of pushing a new home fragment.
                    getBaseActivity().clearBackstack();
                    break;
                case R.id.tab_search_layout:
                    sendFireBaseandGAEvent(getBaseActivity().getString(R.string.event_home_search),"click");
                    // SEARCH_NUMBER 0 selects the first search section and FROM_TAB marks the
                    // entry point. Both are written before SearchFragment is created so it can
                    // read them.
                    DataManager.getInstance(getBaseActivity()).setData(DataManagerKey.SEARCH_NUMBER, 0);
                    DataManager.getInstance(getContext()).setData(DataManagerKey.FROM_TAB, true);
                    gotoNextPage(SearchFragment.getInstance());
                    break;
                case R.id.tab_resume_layout:
                    // The resume tab needs a login. Without one, the login page opens and no
                    // analytics event is sent.
                    if (isLogin()) {
                        sendFireBaseandGAEvent(getBaseActivity().getString(R.string.event_home_resume),"click");
                        ResumeMainFragment resumeMainFragment = new ResumeMainFragment();
                        resumeMainFragment.setData(true);
                        gotoNextPage(resumeMainFragment);
                    }
                    else {
                        gotoNextPage(new LoginFragment());
                    }
                    break;
                case R.id.tab_list_layout:
                    sendFireBaseandGAEvent(getBaseActivity().getString(R.string.event_home_menu),"click");
                    showGridDialogView();
                    break;
                case R.id.tab_bell_layout:
                    if(!isLogin()){
                        gotoNextPage(new LoginFragment());
                    }else{
                        sendFireBaseandGAEvent(getBaseActivity().getString(R.string.event_home_notice),"click");
                        // Resets NOTICE_NUMBER to 0 so the notice page opens on its first tab.
                        // setBottomBar(true) is passed so that page knows it was reached from the
                        // bar.
                        DataManager.getInstance(getBaseActivity()).setData(DataManagerKey.NOTICE_NUMBER, 0);
                        NoticeMessageFragment noticeMessageFragment = new NoticeMessageFragment();
                        noticeMessageFragment.setBottomBar(true);
                        gotoNextPage(noticeMessageFragment);
                    }
                    break;
            }
        }
    };

    /**
     * Puts all three icon tabs back to their unselected images, clears the static isHome flag, and
     * reattaches the shared click listener. setMenu calls this before it selects the current tab,
     * so only one tab ends up highlighted.
     */
    public void menuInitial() {
        tabHome.setImageDrawable(getBaseActivity().getResources().getDrawable(R.drawable.icon_tabbar_home));
        tabBell.setImageDrawable(getBaseActivity().getResources().getDrawable(R.drawable.icon_tabbar_bell));
        tabCollect.setImageDrawable(getBaseActivity().getResources().getDrawable(R.drawable.icon_tabbar_resume));
        isHome = false;
        tabHomeLayout.setOnClickListener(onClickListener);
        tabBellLayout.setOnClickListener(onClickListener);
        tabSearchLayout.setOnClickListener(onClickListener);
        tabCollectLayout.setOnClickListener(onClickListener);
        tabListLayout.setOnClickListener(onClickListener);
    }

    /**
     * Wraps a tab root page in the base_fragment frame with the top nav bar. It takes the shared
     * tab views from the host activity, marks the tab that matches the content view as selected
     * and unclickable, and updates the unread badge. The host activity must be a MainActivity, or
     * the casts throw ClassCastException.
     */
    @SuppressLint("ResourceType")
    protected View setMenu(View v, ViewGroup c, LayoutInflater inflater) {
        final View baseView;
        baseView = inflater.inflate(R.layout.base_fragment, c, false);
        RelativeLayout mainFragment = (RelativeLayout) baseView.findViewById(R.id.mainFragment);
        readCount = ((MainActivity) getBaseActivity()).getReadCount();
        readListCount = ((MainActivity) getBaseActivity()).getReadListCount();

        mNavBar = baseView.findViewById(R.id.nav_bar);

        tabHome = ((MainActivity) getBaseActivity()).getTabHome();
        tabBell = ((MainActivity) getBaseActivity()).getTabBell();
        tabSearch = ((MainActivity) getBaseActivity()).getTabSearch();
        tabHomeLayout = ((MainActivity) getBaseActivity()).getTabHomeLayout();
        tabBellLayout = ((MainActivity) getBaseActivity()).getTabBellLayout();
        tabSearchLayout = ((MainActivity) getBaseActivity()).getTabSearchLayout();
        tabSearchHomeLayout = ((MainActivity) getBaseActivity()).getTabSearchHomeLayout();
        tabSearchSearchLayout = ((MainActivity) getBaseActivity()).getTabSearchSearchLayout();
        cricleView = ((MainActivity) getBaseActivity()).getCricleView();
        tvSearchJob = ((MainActivity) getBaseActivity()).getTvSearchJob();
        tabCollect = ((MainActivity) getBaseActivity()).getTabResume();
        tabCollectLayout = ((MainActivity) getBaseActivity()).getTabResumeLayout();
        tabList = ((MainActivity) getBaseActivity()).getTabList();
        tabListLayout = ((MainActivity) getBaseActivity()).getTabListLayout();

        ImageView member = mNavBar.findViewById(R.id.nav_member);

        // The page's own view is placed inside the frame's mainFragment container. The caller must
        // return baseView, not v, from onCreateView.
        mainFragment.addView(v);


        menuInitial();

        // Compares the content view's id against layout resource ids. The matching tab gets its
        // selected icon and loses clickability, so tapping it again does nothing. Home and
        // resume-pair pages also set isHome, which gotoListPage reads to choose replace over add.
        if (v.getId() == R.layout.newhome || v.getId() == R.layout.resume_pair_layout) {
            member.setVisibility(View.VISIBLE);
            tabHome.setImageDrawable(getBaseActivity().getResources().getDrawable(R.drawable.icon_tabbar_home_selected));
            tabHomeLayout.setClickable(false);
            isHome = true;
            setBlue();
        } else if (v.getId() == R.layout.notice_message_layout) {
            tabBell.setImageDrawable(getBaseActivity().getResources().getDrawable(R.drawable.icon_tabbar_bell_selected));
            tabBellLayout.setClickable(false);
            setBlue();
        } else if (v.getId() == R.layout.search_main) {
            setWhite();
            tabSearchLayout.setClickable(false);
        } else if (v.getId() == R.layout.resume_main_fragment) {
            tabCollect.setImageDrawable(getBaseActivity().getResources().getDrawable(R.drawable.icon_tabbar_resume_selected));
            tabCollectLayout.setClickable(false);
            setBlue();
        }

        // This must be set before setNavBar, which hides the avatar and login button whenever
        // needMember is false.
        if(v.getId() == R.layout.newhome) {
            needMember = true;
        } else {
            needMember = false;
        }
        setNavBar(baseView);

        checkUnReadCount();

        return baseView;
    }

    /**
     * Wraps the page in the collect_menu header, which has a back arrow and a collection button
     * with a count badge. The type argument picks the analytics event and the collection tab that
     * setCollectBar opens.
     */
    protected View setCollectMenu(View v, ViewGroup c, LayoutInflater inflater,int type) {
        final View baseView = inflater.inflate(R.layout.collect_menu, c, false);

        RelativeLayout mainFragment = (RelativeLayout) baseView.findViewById(R.id.mainFragment);
        mainFragment.addView(v);
        setCollectBar(baseView,type);

        return baseView;
    }
    /**
     * Builds the same collect_menu frame as setCollectMenu, including the collection button and
     * count, for search result pages.
     */
    protected View setSearchMenu(View v, ViewGroup c, LayoutInflater inflater,int type) {
        final View baseView = inflater.inflate(R.layout.collect_menu, c, false);

        RelativeLayout mainFragment = (RelativeLayout) baseView.findViewById(R.id.mainFragment);
        mainFragment.addView(v);
        setCollectBar(baseView,type);

        return baseView;
    }
    //清除離開Menu
    protected View setCleanMenu(View v, ViewGroup c, LayoutInflater inflater) {
        // The cancel-icon frame stores its title view in titleName, so later setTitle calls write
        // into this header. Whichever wrapper ran last owns titleName.
        final View baseView = inflater.inflate(R.layout.clean_menu, c, false);

        RelativeLayout mainFragment = (RelativeLayout) baseView.findViewById(R.id.mainFragment);
        titleName = baseView.findViewById(R.id.title_name);
        ImageView imgCancel = baseView.findViewById(R.id.img_cancel);
        imgCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                gotoBack();
            }
        });
        mainFragment.addView(v);

        return baseView;
    }

    /**
     * Relabels the header's clear button with the edit string. No click listener is attached to it
     * here; only the back icon is wired, to gotoBack.
     */
    protected View setEditMenu(View v, ViewGroup c, LayoutInflater inflater) {
        final View baseView = inflater.inflate(R.layout.edit_menu, c, false);

        RelativeLayout mainFragment = (RelativeLayout) baseView.findViewById(R.id.mainFragment);
        titleName = baseView.findViewById(R.id.title_name);

        TextView clearBtn = baseView.findViewById(R.id.clear_btn);
        clearBtn.setText(R.string.edit);

        ImageView backStep = baseView.findViewById(R.id.ic_back);
        backStep.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                gotoBack();
            }
        });

        mainFragment.addView(v);

        return baseView;
    }

    /**
     * Wraps the page in report_menu. No header controls are wired here, so any listeners on that
     * layout must be set by the caller.
     */
    protected View setReportMenu(View v, ViewGroup c, LayoutInflater inflater) {
        final View baseView = inflater.inflate(R.layout.report_menu, c, false);

        RelativeLayout mainFragment = (RelativeLayout) baseView.findViewById(R.id.mainFragment);
        mainFragment.addView(v);
        return baseView;
    }

    /**
     * A plain title bar with a back arrow. It also keeps the tv_menu view, which getTvMenu returns
     * to callers who want a right-side text action.
     */
    protected View setTitleBar(View v, ViewGroup c, LayoutInflater inflater) {
        final View baseView = inflater.inflate(R.layout.title_bar_layout, c, false);
        RelativeLayout mainFragment = baseView.findViewById(R.id.mainFragment);
        mainFragment.addView(v);
        ImageView backStep = baseView.findViewById(R.id.ic_back);
        backStep.setOnClickListener(view -> gotoBack());
        titleName = baseView.findViewById(R.id.title_name);
        tvMenu = baseView.findViewById(R.id.tv_menu);
        return baseView;
    }

    /**
     * Returns null unless setTitleBar has run on this instance.
     */
    public TextView getTvMenu(){
        return this.tvMenu;
    }

    /**
     * Does nothing until one of the title-bearing wrappers (clean, edit, or title bar) has set
     * titleName.
     */
    public void setTitle(String title) {
        if (titleName != null) {
            titleName.setText(title);
        }
    }

    /**
     * Wires the back arrow and the collection button of a collect_menu frame, then fills the count
     * badge once. The badge is not refreshed later unless showCollectCount is called again.
     */
    private void setCollectBar(View v, int type) {
        ImageView backStep = v.findViewById(R.id.ic_back);
        backStep.setOnClickListener(view -> gotoBack());

        ImageView collectionBtn =  v.findViewById(R.id.action_collection);
        collectionBtn.setOnClickListener(view -> {
            if(isMore) {
                return;
            }
            if (isLogin()) {
                MyCollectionFragment myCollectionFragment = new MyCollectionFragment();
                // For a logged-in user, setData(true) opens the job tab and setData(false) the
                // company tab. FAST_SEARCH, JOB_SEARCH and WORK_SEARCH open jobs, COM_SEARCH opens
                // companies, and any other type uses the fragment's default.
                switch (type) {
                    case FAST_SEARCH:
                        if (isFromMenu) {
                            sendFireBaseandGAEvent(getBaseActivity().getString(R.string.event_list_quickly_collection),"click");
                        } else {
                            sendFireBaseandGAEvent(getBaseActivity().getString(R.string.event_fast_match_collection),"click");
                        }
                        myCollectionFragment.setData(true);
                        gotoNextPage(myCollectionFragment);
                        break;
                    case JOB_SEARCH:
                    case WORK_SEARCH:
                        sendFireBaseandGAEvent(getBaseActivity().getString(R.string.event_job_search_list_collect),"click");
                        // The same event name is sent twice, once with the click action and once
                        // with the update action string.
                        sendFireBaseandGAEvent(getBaseActivity().getString(R.string.event_job_search_list_collect),getBaseActivity().getString(R.string.event_update));
                        myCollectionFragment.setData(true);
                        gotoNextPage(myCollectionFragment);
                        break;
                    case COM_SEARCH:
                        sendFireBaseandGAEvent(getBaseActivity().getString(R.string.event_company_collect),"click");
                        myCollectionFragment.setData(false);
                        gotoNextPage(myCollectionFragment);
                        break;

                    default:
                        gotoNextPage(new MyCollectionFragment());
                        break;
                }
            } else {
                // When logged out, the flag saved under LOGIN_JOB_DATA_COLLECT before the login
                // page opens is false only for COM_SEARCH and true for every other type.
                boolean flag;
                switch (type) {
                    case JOB_SEARCH:
                    case FAST_SEARCH:
                    case WORK_SEARCH:
                        flag = true;
                        break;
                    case COM_SEARCH:
                        flag = false;
                        break;
                    default:
                        flag = true;
                        break;
                }
                DataManager.getInstance(getBaseActivity()).setData(DataManagerKey.LOGIN_JOB_DATA_COLLECT, flag);
                gotoNextPage(new LoginFragment());
            }
        });

        TextView collectCount =  v.findViewById(R.id.collect_count);
        showCollectCount(collectCount);
    }

    /**
     * Sums the stored job and company collection lists; a list that is absent counts as 0. The
     * badge shows the number up to 99 and the letter N above that. For example, 40 jobs plus 70
     * companies gives 110, so it shows N, and 0 hides the badge.
     */
    public void showCollectCount(TextView collectCount) {
        ArrayList<?> jobCollectPositions = (ArrayList<?>) DataManager.getInstance(getBaseActivity()).getData(DataManagerKey.COLLECT_JOB_POSITION);
        ArrayList<?> comCollectPositions = (ArrayList<?>) DataManager.getInstance(getBaseActivity()).getData(DataManagerKey.COLLECT_COMPANY_POSITION);

        if (jobCollectPositions == null) jobCollectPositions = new ArrayList<>();
        if (comCollectPositions == null) comCollectPositions = new ArrayList<>();
        int num = jobCollectPositions.size() + comCollectPositions.size();

        if (num > 0) {
            collectCount.setVisibility(View.VISIBLE);
            if (num <= 99) {
                collectCount.setText(String.valueOf(num));
            } else {
                collectCount.setText("N");
            }
        } else {
            collectCount.setVisibility(View.GONE);
        }
    }

    /**
     * The avatar and login button both lead to checkMemberStatus. A logged-in user with a photo
     * gets a circular image and no red dot. A user without a photo gets the default picture plus
     * the red dot. Logged-out users see only the login text.
     */
    private void setNavBar(View v) {
        ImageView memberView = v.findViewById(R.id.nav_member);
        ImageView icRedView = v.findViewById(R.id.icon_red);

        memberView.setOnClickListener(view -> checkMemberStatus());
        TextView loginTv = v.findViewById(R.id.nav_loginBtn);
        loginTv.setOnClickListener(view -> checkMemberStatus());

        UserData userData = getUserData();

        if (userData != null && isLogin()) {
            memberView.setVisibility(View.VISIBLE);
            loginTv.setVisibility(View.GONE);
            // A null or empty photo URL counts as no photo.
            if (userData.getPhotoUrl() != null && !userData.getPhotoUrl().isEmpty()) {
                icRedView.setVisibility(View.GONE);
                ImageUtils.getInstance(getBaseActivity()).circleDisplay(memberView, userData.getPhotoUrl(), "mSelfPhotoImage");
            } else {
                icRedView.setVisibility(View.VISIBLE);
                memberView.setImageDrawable(getBaseActivity().getResources().getDrawable(R.drawable.pho_default_pic));
            }
        } else {
            memberView.setVisibility(View.GONE);
            loginTv.setVisibility(View.VISIBLE);
        }

        // Applied last, so on any page other than newhome all three views stay hidden whatever the
        // login state.
        if(!needMember) {
            icRedView.setVisibility(View.GONE);
            memberView.setVisibility(View.GONE);
            loginTv.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the nav bar set up by setMenu, so setMenu must have run first or mNavBar is null. A
     * non-empty title replaces the logo image with text and hides the red dot. An empty or null
     * title shows the logo, and the red dot keeps its earlier state.
     */
    public void showNavBar(String title) {
        getBaseActivity().noTitle();
        mNavBar.setVisibility(View.VISIBLE);
        ImageView logoImg = mNavBar.findViewById(R.id.nav_logo_img);
        TextView logoText = mNavBar.findViewById(R.id.nav_logo_text);
        ImageView icRedView = mNavBar.findViewById(R.id.icon_red);
        if (!TextUtils.isEmpty(title)) {
            logoImg.setVisibility(View.GONE);
            logoText.setVisibility(View.VISIBLE);
            logoText.setText(title);
            icRedView.setVisibility(View.GONE);
        } else {
            logoImg.setVisibility(View.VISIBLE);
            logoText.setVisibility(View.GONE);
            logoText.setText(title);
        }
    }

    /**
     * Logged in, the avatar opens the resume page with setData(false), unlike the bottom tab,
     * which passes true. Logged out, it opens login.
     */
    private void checkMemberStatus() {
        if (isLogin()) {
            sendFireBaseandGAEvent(getBaseActivity().getString(R.string.event_home_collect), "", false);
            ResumeMainFragment resumeMainFragment = new ResumeMainFragment();
            resumeMainFragment.setData(false);
            gotoNextPage(resumeMainFragment);
        } else {
            sendFireBaseandGAEvent(getBaseActivity().getString(R.string.event_home_login),"click");
            gotoNextPage(new LoginFragment());
        }
    }

    /**
     * A stored mail count above 0 shows the unread dot on the bell, and 0 hides it. If no count is
     * stored, a logged-in user gets the dot hidden, and a logged-out user gets no change and no
     * shake.
     */
    public void checkUnReadCount() {
        if(DataManager.getInstance(getBaseActivity()).getData(SharedPreferencesKey.MAIL_UNREAD_COUNT, true) == null){
            if(isLogin()) {
                readCount.setVisibility(View.GONE);
                setBellAnim();
            }
        }else {
            int mailUnreadCount = (Integer) DataManager.getInstance(getBaseActivity()).getData(SharedPreferencesKey.MAIL_UNREAD_COUNT, true);
            readCount.setVisibility((mailUnreadCount > 0) ? View.VISIBLE : View.GONE);
            setBellAnim();
        }
    }

    /**
     * The shake plays only while SHOWED_BELL_ANIM is false. The first call stores false if the key
     * is missing and then flips it to true after the animation is set, so later calls skip the
     * shake until that key is cleared.
     */
    private void setBellAnim() {
        Animation hyperspaceJump = AnimationUtils.loadAnimation(getBaseActivity(), R.anim.shake);
        if(DataManager.getInstance(getBaseActivity()).getData(DataManagerKey.SHOWED_BELL_ANIM) == null){
            DataManager.getInstance(getBaseActivity()).setData(DataManagerKey.SHOWED_BELL_ANIM, false);
        }
        if(!((Boolean) DataManager.getInstance(getBaseActivity()).getData(DataManagerKey.SHOWED_BELL_ANIM))){
            tabBell.setAnimation(hyperspaceJump);
            DataManager.getInstance(getBaseActivity()).setData(DataManagerKey.SHOWED_BELL_ANIM, true);
        }
    }


    /**
     * A missing ISLOGIN entry means logged out. The cast assumes the stored value is a Boolean.
     */
    public boolean isLogin() {
        DataManager dataManager = DataManager.getInstance(getBaseActivity());
        boolean isLoginRecord = false;

        if (dataManager.getData(SharedPreferencesKey.ISLOGIN, true) != null) {
            isLoginRecord = (boolean) dataManager.getData(SharedPreferencesKey.ISLOGIN, true);
        }
        return isLoginRecord;
    }

    /**
     * Parses the stored JSON profile with Gson. It returns null when logged out, when nothing or
     * an empty string is stored, or when parsing throws.
     */
    public UserData getUserData() {
        if (!isLogin()) return null;

        String userString = null;

        if (DataManager.getInstance(getBaseActivity()).getData(SharedPreferencesKey.USER_DATA, true) != null) {
            userString = (String) DataManager.getInstance(getBaseActivity()).getData(SharedPreferencesKey.USER_DATA, true);
        }

        if (userString != null && !userString.isEmpty()) {
            try {
                Gson gson = new Gson();
                return gson.fromJson(userString, UserData.class);
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }
        return null;
    }

    /**
     * Serialises the profile to JSON and stores it. Calls made while logged out or with null are
     * ignored, so the profile can only be written after ISLOGIN is set.
     */
    public void setUserData(UserData userData) {
        if (!isLogin() || userData == null) return;
        try {
            DataManager dataManager = DataManager.getInstance(getBaseActivity());
            Gson gson = new Gson();
            String object2String = gson.toJson(userData);
            dataManager.setData(SharedPreferencesKey.USER_DATA, object2String, true);
        } catch (Exception e) {
            e.getStackTrace();
        }
    }

    /**
     * Reads the JSON saved by saveNowSearchData. If nothing is stored, Gson returns null for the
     * null string, so callers must handle a null SearchData.
     */
    public SearchData getNowSearchData() {
        String dataString = (String) DataManager.getInstance(getBaseActivity()).getData(DataManagerKey.NOW_SEARCH_DATA);
        Gson gson = new Gson();
        return gson.fromJson(dataString, SearchData.class);
    }

    /**
     * The type is stored as NOTICE_NUMBER before the notice page opens. Declaration passes 0, 1 or
     * 2 to select a tab.
     */
    private void goNoticeMessageFragment(int type) {
        if (isLogin()) {
            DataManager.getInstance(getBaseActivity()).setData(DataManagerKey.NOTICE_NUMBER,type);
            NoticeMessageFragment noticeMessageFragment = new NoticeMessageFragment();
            gotoNextPage(noticeMessageFragment);
        } else {
            gotoNextPage(new LoginFragment());
        }

    }

    /**
     * Opens the read-history database once to check its schema and closes it again. If the table's
     * definition lacks the date column, dropping and recreating it erases every stored read
     * record.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        dbHelper = new DBHelper(getBaseActivity());
        mDB = dbHelper.getWritableDatabase();
        //舊版資料表沒有 _date 欄位時重建
        if (!checkColumnExists2(mDB, dbHelper._TableName, "_date")) {
            dbHelper.DeleteDB(mDB);
            dbHelper.onCreate(mDB);
        }
        mDB.close();
    }

    /**
     * On API 23 and above, the status bar is made white. Dark status-bar icons are requested only
     * when night mode is explicitly off; otherwise the default flags are restored.
     */
    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getBaseActivity().getWindow().setStatusBarColor(ContextCompat.getColor(getBaseActivity(), R.color.white));
            if (AppCompatDelegate.getDefaultNightMode() == AppCompatDelegate.MODE_NIGHT_NO) {
                getBaseActivity().getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            } else {
                getBaseActivity().getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
            }
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /**
     * Runs every time the page returns to the foreground. The toolbar is reset, mFireBaseEvent is
     * logged again if set, and the mail receiver is registered.
     */
    @Override
    public void onResume() {
        super.onResume();
        setTitle();
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(getBaseActivity());
        if (!TextUtils.isEmpty(mFireBaseEvent)) {
            sendFireBaseandGAEvent(mFireBaseEvent, "", true);
        }
        // This receiver is removed in onPause, so unread broadcasts are heard only while this
        // fragment is resumed.
        LocalBroadcastManager.getInstance(getBaseActivity()).registerReceiver(mRegistrationBroadcastReceiver, new IntentFilter("receive_inter_view_num"));
    }

    @Override
    public void onPause() {
        super.onPause();
        LocalBroadcastManager.getInstance(getBaseActivity()).unregisterReceiver(mRegistrationBroadcastReceiver);
    }


    /**
     * Each start creates a new back listener and registers this fragment as the activity's back
     * handler. onDestroyView clears that handler again.
     */
    @Override
    public void onStart(){
        super.onStart();
        mBackClickListener = new OnClickBackListener();
        getBaseActivity().setBackPressedListener(this);
    }

    @Override
    public void onDestroyView(){
        super.onDestroyView();
        getBaseActivity().setBackPressedListener(null);
    }

    /**
     * Points the toolbar's navigation icon at mBackClickListener, which onStart has already
     * created. The activity layout must contain R.id.toolbar.
     */
    private void setTitle() {
        if (getBaseActivity() != null) {
            Toolbar toolbar = (Toolbar) getBaseActivity().findViewById(R.id.toolbar);
            getBaseActivity().setActionBarIcon(R.drawable.icon_nav_arrow_left_normal, mBackClickListener);
            getBaseActivity().setTitleBackground(R.color.white);
            toolbar.setTitleTextColor(getResources().getColor(R.color.titlecolor));
        }
    }

    /**
     * The onFragmentBackPressed override below always returns true, so a toolbar back tap always
     * runs the fragment's back handling and then gotoBack.
     */
    protected class OnClickBackListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            if (onFragmentBackPressed()) {
                gotoBack();
            }
        }
    }

    //============================================================
    //======================= Read Data DB ========================
    //============================================================
    //檢查資料表是否含有指定欄位
    private boolean checkColumnExists2(SQLiteDatabase db, String tableName, String columnName) {
        boolean result = false;
        Cursor cursor = null;
        try {
            // Looks up the table in sqlite_master and tests whether its CREATE statement text
            // contains the column name as a substring. Any matching row counts as present. A query
            // error leaves the result false, which makes onCreate rebuild the table.
            cursor = db.rawQuery("select * from sqlite_master where name = ? and sql like ?",
                    new String[]{tableName, "%" + columnName + "%"});
            if (cursor != null && cursor.moveToFirst()) {
                result = true;
            }
        } catch (Exception e) {
            //查詢失敗時視為欄位不存在
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
        return result;
    }

    /**
     * Keeps one row per readId and type. An existing row with the same readId is deleted first,
     * and a new row is inserted with the current time, so re-reading an item resets its 90-day age
     * in loadReadData. Loading first also prunes old rows of that type.
     */
    public void saveReadData(ReadData readData) {
        ArrayList<ReadData> tmpData = loadReadData(readData.getType());

        for (int i = 0; i < tmpData.size(); i++) {
            ReadData data = tmpData.get(i);
            if(data.getReadId().equals(readData.getReadId())){
                delete(data.getType(),data.getReadId());
                break;
            }
        }

        long currentTime = System.currentTimeMillis();

        // The database is opened again because loadReadData and delete close the shared connection
        // before returning.
        SQLiteDatabase db = dbHelper.getWritableDatabase();

        ContentValues newRow = new ContentValues();

        newRow.put("_type", readData.getType());
        newRow.put("_readId",readData.getReadId());
        newRow.put("_readTime",currentTime);

        newRow.put("_positionName",readData.getPositionName());
        newRow.put("_positionCompany",readData.getPositionCompany());
        newRow.put("_salary",readData.getSalary());
        newRow.put("_date",readData.getDate());

        db.insert(dbHelper._TableName, null, newRow);
        db.close();
    }

    /**
     * Records only a type and id, so the name, company, salary and date columns are stored from an
     * empty ReadData.
     */
    public void save(String readId,String type){
        ReadData record = new ReadData();
        record.setType(type);
        record.setReadId(readId);
        saveReadData(record);
    }

    /**
     * Stores the search as a JSON string under NOW_SEARCH_DATA, which getNowSearchData parses
     * back.
     */
    public void saveNowSearchData(SearchData data) {
        Gson gson = new Gson();
        String object2String = gson.toJson(data);
        DataManager.getInstance(getBaseActivity()).setData(DataManagerKey.NOW_SEARCH_DATA, object2String);
    }

    /**
     * Deletes rows of the given type. With a non-empty readId it also matches that id, so a null
     * or empty readId removes every row of the type. The shared mDB field is reopened and closed
     * here.
     */
    public void delete(String type, String readId) {
        mDB = dbHelper.getWritableDatabase();
        String sql = "_type=?";
        String[] args;
        if(readId != null && !readId.isEmpty()) {
            sql += " AND " + "_readId=?";
            args = new String[]{String.valueOf(type), readId};
        } else {
            args = new String[]{String.valueOf(type)};
        }
        mDB.delete(dbHelper._TableName, sql, args);
        mDB.close();
    }

    /**
     * Returns every row of the type, oldest-first order not guaranteed, and removes from both the
     * table and the result any row read 90 or more days ago. Without a dbHelper, meaning onCreate
     * has not run, it returns an empty list.
     */
    public ArrayList<ReadData> loadReadData(String type) {
        ArrayList<ReadData> readData = new ArrayList<>();

        if (dbHelper != null) {
            mDB = dbHelper.getWritableDatabase();
            Cursor c = mDB.query(dbHelper._TableName, null, "_type=?", new String[]{String.valueOf(type)}, null, null, null);
            if (c != null) {
                while (c.moveToNext()) {
                    ReadData newData = new ReadData();
                    newData.setType(c.getString(c.getColumnIndex("_type")));
                    newData.setReadId(c.getString(c.getColumnIndex("_readId")));
                    newData.setReadTime(c.getLong(c.getColumnIndex("_readTime")));
                    newData.setPositionName(c.getString(c.getColumnIndex("_positionName")));
                    newData.setPositionCompany(c.getString(c.getColumnIndex("_positionCompany")));
                    newData.setSalary(c.getString(c.getColumnIndex("_salary")));
                    // Rows read from a table without the date column keep a null date instead of
                    // throwing.
                    if(c.getColumnIndex("_date") >= 0)
                        newData.setDate(c.getString(c.getColumnIndex("_date")));
                    readData.add(newData);
                }
                c.close();
                mDB.close();
            }

            //查看已讀時間，若超過90天直接刪除臨時data
            ArrayList<ReadData> removeList = new ArrayList<>();
            long currentTime = System.currentTimeMillis();
            for (int i = 0; i < readData.size(); i++) {
                // Whole days are cut down by integer division. For example, 90 days and 1 hour is
                // 7,779,600,000 ms, which gives 90 and is removed, while 89 days and 23 hours
                // gives 89 and is kept.
                int day = (int) (((currentTime - readData.get(i).getReadTime())/1000)/60/60/24);
                if (day >= 90) {
                    removeList.add(readData.get(i));
                }
            }
            // Removal is collected first and done afterwards so the loop over readData is not
            // changed while it runs. Each delete reopens the database.
            for (ReadData removeData : removeList) {
                //刪除資料庫內資料
                delete(type,removeData.getReadId());

                //刪除 search data內資料
                readData.remove(removeData);

            }
        }
        return readData;
    }

    //有新職缺且尚未讀過的配對即為未讀
    public boolean isHaveUnreadMatch(JobMatchCountData matchCountData) {
        if (matchCountData == null) {
            return false;
        }
        // arrCount must not be null, since only the wrapper object is null-checked.
        ArrayList<JobMatchCountItemData> arrCount = matchCountData.getArrCount();
        if (arrCount.size() == 0) {
            return false;
        }
        for (int i = 0; i < arrCount.size(); i++) {
            if (arrCount.get(i).getNewJobCount() != 0) {
                // A match counts as unread when it has new jobs and its guid is not among the
                // DB_Match read ids. When no DB_Match rows exist at all, the first match with new
                // jobs returns true.
                if (loadReadData("DB_Match") != null && loadReadData("DB_Match").size() != 0) {
                    ArrayList<ReadData> readList = loadReadData("DB_Match");
                    boolean isRead = false;
                    for (int j = 0; j < readList.size(); j++) {
                        if (readList.get(j).getReadId().equals(arrCount.get(i).getMatchGuid())) {
                            isRead = true;
                            break;
                        }
                    }
                    if (!isRead) {
                        return true;
                    }
                } else {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Joins the trimmed company keys with commas and no trailing comma. For example, " A1" and "B2
     * " give "A1,B2", and an empty list gives an empty string.
     */
    public String getupdateString(ArrayList<CorpHideData> mValue) {
        String upDateString = "";
        for (int i = 0; i < mValue.size(); i++) {
            if (i != mValue.size() - 1) {
                upDateString += mValue.get(i).getCompanyKey().trim() + ",";
            } else {
                upDateString += mValue.get(i).getCompanyKey().trim();
            }
        }
        return upDateString;
    }

    /**
     * A null input gives an empty array. An empty string gives a one-element array holding an
     * empty string, because String.split keeps the leading element.
     */
    public String[] getStringArray(String positions) {
        return positions == null ? new String[]{} : positions.split(",");
    }
    /**
     * On any "receive_inter_view_num" broadcast, the stored unread mail count is set to 1 rather
     * than a real number, and the bell's unread dot is shown. The views are looked up again from
     * the activity, so this does not depend on setMenu having run.
     */
    private BroadcastReceiver mRegistrationBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            DataManager.getInstance(getBaseActivity()).setData(SharedPreferencesKey.MAIL_UNREAD_COUNT, 1, true);
            readCount = getBaseActivity().findViewById(R.id.new_count_icon);
            tabBell = getBaseActivity().findViewById(R.id.tab_bell);
            if (readCount == null) return;
            readCount.setVisibility(View.VISIBLE);
            Animation hyperspaceJump = AnimationUtils.loadAnimation(getBaseActivity(), R.anim.shake);
            tabBell.setAnimation(hyperspaceJump);
        }
    };

    /**
     * Compares with a threshold of 86,400,000 ms. A date 23 hours old gives true and one 25 hours
     * old gives false. A date in the future gives a negative difference and also counts as inside.
     */
    public boolean isIn24hour(Date date) {
        Date now = Calendar.getInstance().getTime();
        return (now.getTime() - date.getTime() ) < (1000 * 60 * 60 * 24);
    }
    /**
     * Sets the apply button's state. With no delivery date, the cached CORP_AND_JOB status decides
     * whether the job was already applied to. With a date, anything within 24 hours is shown as
     * already applied, and anything older offers an apply-again button with the earlier date in
     * the info text.
     */
    public void setDeliveryButton(String jobKey, TextView msendApplyBtn, TextView minfoText, String deliveryDate) {
        if(deliveryDate == null) {
            CropAndJobStatusData cropAndJobStatusData = (CropAndJobStatusData) DataManager.getInstance(getBaseActivity()).getData(DataManagerKey.CORP_AND_JOB);
            if(cropAndJobStatusData != null) {
                // setup is called before the hash set is read, so the deliver set is built from
                // the cached data.
                cropAndJobStatusData.setup();
                if(cropAndJobStatusData.getJobDeliverHashSet().contains(jobKey)) {
                    alreadyDelivery(msendApplyBtn, minfoText);
                }
                else {
                    msendApplyBtn.setText(R.string.title_deliver);
                }
            } else {
                // With no cached status, the button stays tappable. It is marked selected only for
                // a logged-in user.
                msendApplyBtn.setClickable(true);
                if (isLogin()) msendApplyBtn.setSelected(true);
                else msendApplyBtn.setSelected(false);
                msendApplyBtn.setText(R.string.title_deliver);
            }
        } else {
            try {
                // The pattern takes a year/month/day date with unpadded month and day, followed by
                // 24-hour time. A string that does not parse is logged, and the button and info
                // text stay unchanged.
                DateFormat format = new SimpleDateFormat("yyyy/M/d HH:mm:ss");
                Date date = format.parse(deliveryDate);
                if(isIn24hour(date)) {
                    alreadyDelivery(msendApplyBtn, minfoText);
                } else {
                    msendApplyBtn.setClickable(true);
                    msendApplyBtn.setSelected(true);
                    msendApplyBtn.setText(R.string.resume_btn_interview_again);
                    DateFormat simpleDateFormat = new SimpleDateFormat("yyyy.MM.dd");
                    String dateStr = simpleDateFormat.format(date);
                    // The [date] placeholder in the resource string is replaced with the delivery
                    // date reformatted as year.month.day with padded fields.
                    String infoWord =  getBaseActivity().getString(R.string.resume_btn_interviewed_info).replace("[date]",dateStr);

                    if (minfoText != null) minfoText.setText(infoWord);
                }
                if (minfoText != null) minfoText.setVisibility(View.VISIBLE);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The first state matches any unchecked box and gets the line colour; the second matches
     * checked boxes and gets blue_green. The same box is returned so the call can be chained.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public CheckBox setCheckBox(CheckBox box){
        ColorStateList colorStateList = new ColorStateList(
                new int[][]{
                        new int[]{-android.R.attr.state_checked},
                        new int[]{android.R.attr.state_checked}
                },
                new int[]{
                        getResources().getColor(R.color.line),//disabled //勾勾外面灰色
                        getResources().getColor(R.color.blue_green)//enabled //勾勾裡面綠色
                }
        );
        box.setButtonTintList(colorStateList);
        return box;
    }

    /**
     * Marks the job as already applied: the button becomes untappable, unselected and gray. The
     * optional info line gets the within-24-hours text.
     */
    private void alreadyDelivery(TextView msendApplyBtn, TextView minfoText) {
        msendApplyBtn.setClickable(false);
        msendApplyBtn.setSelected(false);
        msendApplyBtn.setText(R.string.resume_btn_interviewed);
        msendApplyBtn.setTextColor(Utils.getColor(getBaseActivity(),R.color.gray));
        msendApplyBtn.setBackground(getResources().getDrawable(R.drawable.bottom_background_gray));

        if(minfoText != null) minfoText.setText(R.string.resume_btn_interview_info_in24);
    }

    /**
     * A dialog button listener that simply leaves the page through gotoBack.
     */
    public class DialogClickBackListener implements DialogInterface.OnClickListener {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            gotoBack();
        }
    }

    //====================================================
    //==============   FireBase Event   ====================
    //=====================================================
    public void sendFireBaseandGAEvent(String category, String action, boolean isForGA){
        ((MainActivity) getBaseActivity()).sendFireBaseandGAEvent(category, action, isForGA);
    }

    /**
     * Forwards to MainActivity with the isForGA flag false. The one-argument form below sends an
     * empty action with the flag true.
     */
    public void sendFireBaseandGAEvent(String category, String action){
        ((MainActivity) getBaseActivity()).sendFireBaseandGAEvent(category,action,false);
    }

    public void sendFireBaseandGAEvent(String category){
        ((MainActivity) getBaseActivity()).sendFireBaseandGAEvent(category,"",true);
    }

    /**
     * Opens the link with the auto-login rewrite turned on.
     */
    public void openweb(String id){
        openweb(id,true);
    }

    /**
     * Links starting with the company-page prefix open the in-app company detail for the key that
     * runs up to the next slash; for example, prefix plus abc123/index gives abc123. Other links
     * go to an external VIEW intent, optionally rewritten by Utils.getAutoLoginUrl with the stored
     * user. If no slash follows the key, substring throws, the catch swallows it, and nothing
     * opens.
     */
    public void openweb(String url,boolean isShowSetPassword){
        try {
            if(url.contains("https://www.jobbank.example/corp/")) {
                String cropKey = url.replace("https://www.jobbank.example/corp/","");
                CompanyDetailFragment companyDetailFragment = CompanyDetailFragment.newInstance(cropKey.substring(0,cropKey.indexOf("/")));
                gotoNextPage(companyDetailFragment);
            }
            else{
                Intent intent = new Intent();
                intent.setAction("android.intent.action.VIEW");
                Uri content_uri_browsers;
                if(isShowSetPassword){
                    content_uri_browsers = Uri.parse(Utils.getAutoLoginUrl(url, getUserData()));
                }else{
                    content_uri_browsers = Uri.parse(url);
                }
                intent.setData(content_uri_browsers);
                startActivity(intent);
            }
        }catch (Exception e){
            e.getStackTrace();
        }
    }

    /**
     * Same routing as openweb, but without the auto-login rewrite; an ActivityNotFoundException is
     * swallowed by the catch.
     */
    public void openActityWeb(String url){
        try {
            if(url.contains("https://www.jobbank.example/corp/")) {
                String cropKey = url.replace("https://www.jobbank.example/corp/","");
                gotoNextPage(CompanyDetailFragment.newInstance(cropKey.substring(0,cropKey.indexOf("/"))));
            }
            else{
                Intent intent = new Intent();
                intent.setAction("android.intent.action.VIEW");
                intent.setData(Uri.parse(url));
                startActivity(intent);
            }
        }catch (Exception e){
            e.getStackTrace();
        }
    }

    /**
     * Detaching and reattaching in one transaction makes the fragment tear down and rebuild its
     * view. Errors, such as committing after state is saved, are ignored.
     */
    public void refresh(Fragment fragment) {
        try {
            FragmentTransaction ft = getBaseActivity().getSupportFragmentManager().beginTransaction();
            ft.detach(fragment);
            ft.attach(fragment);
            ft.commit();
        } catch (Exception e) {
            e.getMessage();
        }
    }

    /**
     * Maps menu codes from the grid menu to pages; any unknown code is ignored. Login-only pages
     * are not checked here except through goNoticeMessageFragment.
     */
    public void Declaration(String url) {
        switch (url) {
            case "C0-00"://快速搜尋
                gotoNextPage(new QuicklySearchMain());
                break;
            case "D0-00"://登入
                gotoNextPage(new LoginFragment());
                break;
            case "D0-01"://忘記密碼
                gotoNextPage(new ForgetFirstFragment());
                break;
            case "D0-02"://加入會員
                registerMode();
                break;
            case "D0-02A"://1111會員服務條款
                BaseWebViewActivity.open(getBaseActivity().getString(R.string.our_rule_1111),"https://m.jobbank.example/memberRead.asp",false,getBaseActivity());
                break;
            case "E0-01"://時事看板
                gotoNextPage(new TimelyActivityFragment());
                break;
            case "E0-02"://1111情報站
                gotoNextPage(new InformationFragment());
                break;
            case "F0-00":
                gotoNextPage(new ResumeMainFragment());
                break;
            case "G0-00"://系統設定
                gotoNextPage(new SettingFragment(SettingFragment.isNormal));
                break;
            case "G0-01"://即時通訊設定
                gotoNextPage(new SettingFragment(SettingFragment.isFromIM));
                break;
            case "G0-02"://履歷設定
                gotoNextPage(new SettingFragment(SettingFragment.isFromResume));
                break;
            case "H0-00"://最新公告
            case "H0-01"://應徵反映

                // When NOTICE_TAB_LIST is not stored, or its declaration list is empty, an empty
                // list is passed on.
                ArrayList<SystemActData> declList = new ArrayList<>();
                NoticeTabListData noticeTabListData = (NoticeTabListData) DataManager.getInstance(getBaseActivity()).getData(DataManagerKey.NOTICE_TAB_LIST);
                if(noticeTabListData != null && noticeTabListData.getDeclareList() != null && noticeTabListData.getDeclareList().size() > 0) {
                    declList = noticeTabListData.getDeclareList();
                }

                NoticeActFragment noticeActFragment = new NoticeActFragment();
                // The two announcement codes share one list and differ only in the final boolean
                // passed to NoticeActFragment.
                switch (url) {
                    case "H0-00":
                        noticeActFragment.setData(null,declList,false);
                        gotoNextPage(noticeActFragment);
                        break;
                    case "H0-01":
                        noticeActFragment.setData(null,declList,true);
                        gotoNextPage(noticeActFragment);
                        break;
                }
                break;
            case "H0-02"://1111信件
                // Codes H0-02 to H0-04 open the notice page on tabs 0, 1 and 2, or open login when
                // logged out.
                goNoticeMessageFragment(0);
                break;
            case "H0-03":
                goNoticeMessageFragment(1);
                break;
            case "H0-04":
                goNoticeMessageFragment(2);
                break;
            case "H0-05"://即時通訊
                gotoNextPage(new IMListFragment());
                break;
            case "I0-00"://搜尋職缺
                JobKeyWordSearchFragment jobKeyWordSearchFragment = new JobKeyWordSearchFragment();
                // Starts with an empty keyword and this fragment's keyWordListener as the
                // callback. The 50 is passed through unchanged to the search page.
                jobKeyWordSearchFragment.setData("",keyWordListener,50);
                gotoNextPage(jobKeyWordSearchFragment);
                break;
            case "I0-01"://進階搜尋職缺
                // SEARCH_NUMBER 0, 1 and 2 select which section SearchFragment opens on; these
                // three cases differ only in that value.
                DataManager.getInstance(getBaseActivity()).setData(DataManagerKey.SEARCH_NUMBER,0);
                gotoNextPage(new SearchFragment());
                break;
            case "I0-02"://搜尋地點
                DataManager.getInstance(getBaseActivity()).setData(DataManagerKey.SEARCH_NUMBER,1);
                gotoNextPage(new SearchFragment());
                break;
            case "I0-03"://搜尋產業
                DataManager.getInstance(getBaseActivity()).setData(DataManagerKey.SEARCH_NUMBER,2);
                gotoNextPage(new SearchFragment());
                break;
            case "I0-04"://地圖職缺
                gotoNextPage(MapJobFragment.newInstance());
                break;
            case "I0-05"://配對謀職
                // The pair page is told it was opened from the match entry.
                ResumePairFragmentNew rpfn = new ResumePairFragmentNew();
                rpfn.isFromMatch(true);
                gotoNextPage(rpfn);
                break;
            case "K0-00":
                MyCollectionFragment myCollectionFragment = new MyCollectionFragment();
                myCollectionFragment.setData(true);
                gotoNextPage(myCollectionFragment);
                break;
            case "K0-01":
                MyCollectionFragment myCollectionFragment2 = new MyCollectionFragment();
                myCollectionFragment2.setData(false);
                gotoNextPage(myCollectionFragment2);
                break;
            case "L0-00":
                //回饋我們
                gotoNextPage(new FeedbackFragment());
                break;
            case "L0-01":
                //關於APP
                gotoNextPage(new AppInformationFragment());
                break;
            default:
                break;
        }
    }



    /**
     * The progress view is dismissed on every result. Local data is cleared only for a 200
     * response with data and the logout tag 20001.
     */
    private class LogoutListener implements ConnectListener {
        @Override
        public void onResult(ResultHttpData data) {
            dismissProgressView();
            if (data.getRtnCode() == 200 && data.getRtnData() != null) {
                try {
                    String apiName = data.getActionName();
                    if (apiName != null && !apiName.isEmpty()) {
                        // Sends an analytics event named after the API and its response-time
                        // level, such as an action name plus an underscore and the level. A
                        // failure here is only logged and does not block the logout cleanup.
                        String fireBaseAction = apiName + "_" + Utils.getRespLevel(data.getRespTime());
                        sendFireBaseandGAEvent(fireBaseAction,"apiReactLevel");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Only the logout tag clears local data. Any other tag routed to this listener
                // just dismisses the progress view.
                if (data.getTag() == ApiAction.API_JOB_ACTION_LOGOUT) {
                    dismissProgressView();
                    if(data.getRtnData() != null) LogoutRemoveData();
                }
            }
        }
    }

    /**
     * Wipes every DataManager entry and the saved data, confirms with a success snackbar, and
     * stops the IM service. After this, isLogin reads false because ISLOGIN is gone.
     */
    private void LogoutRemoveData() {
        DataManager.getInstance(getBaseActivity()).removeAllData();
        Utils.removeSaveData(getBaseActivity());
        showBaseSnackBar(getBaseActivity().getResources().getString(R.string.tips_logout_success), R.drawable.icon_view_22_success);
        Utils.stopIMService(getBaseActivity(), false);
    }

    /**
     * Called back by the keyword search page. A non-empty keyword opens a job result list built
     * from a SearchData holding only that keyword; an empty keyword leaves the user on the search
     * page.
     */
    private KeyWordListener keyWordListener = new KeyWordListener() {
        @Override
        public void KeyWordListener(String keyword) {
            if (!TextUtils.isEmpty(keyword)) {
                SearchData searchData = new SearchData();
                searchData.setKeyword(keyword);
                JobSearchListFragment jobSearchListFragment = new JobSearchListFragment();
                jobSearchListFragment.setData(searchData,true);
                gotoNextPage(jobSearchListFragment);
            }
        }
    };
    /**
     * Shows the home-style search tab and hides the search-style one; setWhite does the reverse.
     * setMenu picks one per page, so exactly one variant is visible.
     */
    private void setBlue(){
        tabSearchSearchLayout.setVisibility(View.GONE);
        tabSearchHomeLayout.setVisibility(View.VISIBLE);
    }

    private void setWhite(){
        tabSearchHomeLayout.setVisibility(View.GONE);
        tabSearchSearchLayout.setVisibility(View.VISIBLE);
    }

    //type 0:職缺 1:公司
    private void changeCollectedStatus(int type, String key, boolean isAdd, ConnectListener listener) {
        // The caller must be logged in, since a null profile throws here. The snackbar is shown
        // right after the request is sent, before the server replies, so it appears even if the
        // listener later reports a failure.
        String userId = getUserData().getUserID();
        String message;
        if (!isAdd) {
            if (type == 0) {
                message = getBaseActivity().getString(R.string.del_collect);
                ApiManager.getInstance().delCollectJob(ApiAction.API_JOB_ACTION_DELETE_COLLECT_JOB_ID, userId, key, listener);
            } else {
                message = getBaseActivity().getString(R.string.del_collect_company);
                ApiManager.getInstance().delCollectCompany(ApiAction.API_JOB_ACTION_DELETE_COLLECT_COMPANY, userId, key, listener);
            }
        } else {
            message = getBaseActivity().getString(R.string.collect_file);
            if (type == 0) {
                ApiManager.getInstance().addCollectJob(ApiAction.API_JOB_ACTION_COLLECT_JOB, userId, key, listener);
            } else {
                ApiManager.getInstance().addCollectCompany(ApiAction.API_JOB_ACTION_COLLECT_COMPANY, userId, key, listener);
            }
        }
        // Removal has separate job and company messages. Adding uses one shared message for both
        // types.
        showBaseSnackBar(message);
    }

    /**
     * Company wrapper; type 1 selects the company endpoints.
     */
    public void changeCompanyCollectedStatus(String key, boolean isAdd, ConnectListener listener) {
        changeCollectedStatus(1, key, isAdd, listener);
    }

    public void changeJobCollectedStatus(String key, boolean isAdd, ConnectListener listener) {
        changeCollectedStatus(0, key, isAdd, listener);
    }

    /**
     * Opens the dialler with a fixed number; the user still has to press call.
     */
    public void onCallPhoneClick() {
        try {
            startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:0255501234,8")));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * An empty or null title skips the confirmation and dials at once. Otherwise the title becomes
     * the dialog message.
     */
    public void actionToCallPhone(String title, String phone) {
        if (title == null || title.isEmpty()) {
            actionToCallPhoneWithoutAlert(phone);
        }
        else {
            try {
                // Removes every punctuation character listed in the class, both ASCII and
                // full-width, including hyphens and spaces, and turns each ~ into a comma in the
                // dial string. A null phone throws, and the catch swallows it.
                String phoneNum = phone.replaceAll("[`!@#$%^&*()+=|{}':;',\\\\[\\\\].<>/?！@#￥%……& amp;*（）——+|{}【】‘；：”“’。，、？|-]", "").replace("~",",");
                getBaseActivity().showDialog(
                        getBaseActivity().getResources().getString(R.string.im_cellphone)
                        , title
                        , getBaseActivity().getResources().getString(R.string.yes)
                        , (dialog, which) -> {
                            // The progress dialog is shown and dismissed around startActivity,
                            // which returns immediately after launching the dialler, so it only
                            // flashes.
                            Dialog progressView = new ShowRecommendProgress(getBaseActivity());
                            progressView.show();
                            Intent intent = new Intent();
                            intent.setAction(Intent.ACTION_DIAL);
                            intent.setData(Uri.parse("tel:" + phoneNum));
                            startActivity(intent);
                            progressView.dismiss();
                        }
                        , getBaseActivity().getResources().getString(R.string.no)
                        , new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Same as the titled version, but uses the fixed call string as the dialog message.
     */
    public void actionToCallPhone(String phone) {
        //  帶出是否撥打電話對話窗

        try {
            String phoneNum = phone.replaceAll("[`!@#$%^&*()+=|{}':;',\\\\[\\\\].<>/?！@#￥%……& amp;*（）——+|{}【】‘；：”“’。，、？|-]", "").replace("~",",");
            getBaseActivity().showDialog(
                    getBaseActivity().getResources().getString(R.string.im_cellphone)
                    , getBaseActivity().getResources().getString(R.string.call)
                    , getBaseActivity().getResources().getString(R.string.yes)
                    , (dialog, which) -> {
                        Dialog progressView = new ShowRecommendProgress(getBaseActivity());
                        progressView.show();
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_DIAL);
                        intent.setData(Uri.parse("tel:" + phoneNum));
                        startActivity(intent);
                        progressView.dismiss();
                    }
                    , getBaseActivity().getResources().getString(R.string.no)
                    , new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Dials without asking, after the same character cleanup as actionToCallPhone.
     */
    public void actionToCallPhoneWithoutAlert(String phone) {
        try {
            phone = phone.replaceAll("[`!@#$%^&*()+=|{}':;',\\\\[\\\\].<>/?！@#￥%……& amp;*（）——+|{}【】‘；：”“’。，、？|-]", "").replace("~",",");
            Dialog progressView = new ShowRecommendProgress(getBaseActivity());
            progressView.show();
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_DIAL);
            intent.setData(Uri.parse("tel:" + phone));
            startActivity(intent);
            progressView.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A stored resume error message takes priority and fails the check with its own dialog.
     * Otherwise, ages under 15 fail with a reminder dialog, and 15 or more pass.
     */
    public boolean checkAge(int age) {

        if(showErrorMessage()){
            return false;
        }else{
            if (age < 15) {
                showCustomDialog(getBaseActivity().getString(R.string.remind_title),
                        getBaseActivity().getString(R.string.old_not_15_2), "", null,getBaseActivity().getString(R.string.tips_ok),new CustomDialogCancelCallBack() {
                @Override
                public void cancelCallBack() {

                        }
                });

                return false;
            }
        }
        return true;
    }

    /**
     * Returns true and shows a single-button dialog only when RESUME_ERROR_MESSAGE holds a
     * non-empty string.
     */
    private boolean showErrorMessage() {
        String error_message = null;
        if(DataManager.getInstance(getBaseActivity()).getData(DataManagerKey.RESUME_ERROR_MESSAGE) != null) error_message = (String) DataManager.getInstance(getBaseActivity()).getData(DataManagerKey.RESUME_ERROR_MESSAGE);
        if(error_message!= null && !error_message.isEmpty()){

            showSingleCustomDialog(getBaseActivity().getString(R.string.remind_title), error_message, getBaseActivity().getString(R.string.tips_ok), new CustomDialogCallBack() {
                @Override
                public void dataCallBack() {

                }

                @Override
                public void dataCallBack(String text) {

                }
            } , true);

            return true;

        }

        return false;
    }

    /**
     * The list tab logs its event and opens the grid menu page.
     */
    private void showGridDialogView() {
        sendFireBaseandGAEvent(getBaseActivity().getString(R.string.event_list_page), "click");
        gotoListPage();
    }

    /**
     * Opens the grid menu with scale animations. On a home page it replaces the current fragment,
     * and elsewhere it is added on top so the page below stays alive. Either way it goes on the
     * back stack, so back returns.
     */
    public void gotoListPage() {
        BaseActivity.pageFragment = new HomeGridMenu();
        HomeGridMenu listFragment = new HomeGridMenu();
        FragmentTransaction ft = getBaseActivity().getSupportFragmentManager().beginTransaction();
        Utils.hideKeyboard(getBaseActivity());

        try {
            ft.setCustomAnimations(R.anim.scale3, 0, 0, R.anim.scale4);
            if (BaseFragment.isHome) {
                ft.replace(R.id.basefragment, listFragment);
            } else {
                ft.add(R.id.basefragment, listFragment);
            }
            ft.addToBackStack(null);
            ft.commitAllowingStateLoss();
        } catch (Exception e) {
            e.printStackTrace();
            // If the transaction throws, the superclass navigation runs instead, adding the menu.
            super.gotoNextPage(listFragment, true, true);
        }
    }

    /**
     * The bottom bar stays visible only when moving to the notice, search or resume root pages;
     * any other target hides it.
     */
    private void setBottomMenu(BaseFragment fragment) {
        if (!(fragment instanceof NoticeMessageFragment) && !(fragment instanceof SearchFragment)
                && !(fragment instanceof ResumeMainFragment)) {
            ((MainActivity) getBaseActivity()).showBottomMenu(false);
        }
    }

    /**
     * Hides the bottom bar when needed before the superclass handles the move.
     */
    @Override
    public void gotoNextPage(BaseFragment fragment) {
        setBottomMenu(fragment);
        super.gotoNextPage(fragment);
    }

    /**
     * BaseActivity.pageFragment is updated before the transaction. isAdd keeps the current page
     * under the new one; otherwise it is replaced. Slide animations are set before add or replace,
     * as FragmentTransaction needs. commitAllowingStateLoss lets navigation happen after state is
     * saved, at the cost of losing it on restore.
     */
    @Override
    public void gotoNextPage(BaseFragment pageFragment, boolean isAdd, boolean option) {
        BaseActivity.pageFragment = pageFragment;
        setBottomMenu(pageFragment);
        FragmentTransaction ft = getBaseActivity().getSupportFragmentManager().beginTransaction();
        Utils.hideKeyboard(getBaseActivity());
        try {
            ft.setCustomAnimations(R.anim.slide_in_left, R.anim.slide_out_left, R.anim.slide_out_right, R.anim.slide_in_right);
            if (isAdd) {
                ft.add(R.id.basefragment, pageFragment);
            } else {
                ft.replace(R.id.basefragment, pageFragment);
            }
            ft.addToBackStack(null);
            ft.commitAllowingStateLoss();
        } catch (Exception e) {
            e.printStackTrace();
            // If the transaction throws, the superclass version is used with the same arguments;
            // the option flag is used only there.
            super.gotoNextPage(pageFragment, isAdd, option);
        }
    }

    @Override
    public void gotoBack() {
        super.gotoBack();
        Utils.hideKeyboard(getBaseActivity());
    }

    /**
     * Always returns true after the superclass runs, so OnClickBackListener always follows up with
     * gotoBack.
     */
    @Override
    public boolean onFragmentBackPressed() {
        Utils.hideKeyboard(getBaseActivity());

        super.onFragmentBackPressed();
        return true;
    }

    /**
     * Logged-out users never see the list badge. Otherwise the badge shows when ACT_BADGE or
     * SYSTEM_BADGE is stored with any value, or else when MATCH_NEW is stored as true.
     * readListCount must already be set, by setMenu or setBADGE.
     */
    public void setListBadge() {

        if(!isLogin()){
            readListCount.setVisibility(View.GONE);
            return;
        }
        DataManager dataManager = DataManager.getInstance(getBaseActivity());

            // Presence is what counts here. setBADGE removes these keys instead of storing false,
            // so a stored key means a badge.
            if (dataManager.getData(SharedPreferencesKey.ACT_BADGE, true) != null || dataManager.getData(SharedPreferencesKey.SYSTEM_BADGE, true) != null){
            readListCount.setVisibility(View.VISIBLE);
        } else {
            readListCount.setVisibility(View.GONE);
            if(dataManager.getData(SharedPreferencesKey.MATCH_NEW, true) != null &&  (Boolean) dataManager.getData(SharedPreferencesKey.MATCH_NEW, true)){
                readListCount.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Does nothing until NOTICE_TAB_LIST is stored. A badge is kept while more entries with
     * actions exist than read entries with actions of that type. For example, 3 activity entries with actions
     * and 1 read gives 3 > 1, so ACT_BADGE stays set.
     */
    public void setBADGE() {
        ArrayList<SystemActData> badge_act = new ArrayList<>();
        ArrayList<SystemActData> badge_system = new ArrayList<>();

        ArrayList<SystemActData> declList = new ArrayList<>();

        int read_sys_count = 0;
        int read_act_count = 0;

        DataManager dataManager = DataManager.getInstance(getBaseActivity());
        if(dataManager.getData(DataManagerKey.NOTICE_TAB_LIST) != null){
            NoticeTabListData noticeTabListData = (NoticeTabListData) dataManager.getData(DataManagerKey.NOTICE_TAB_LIST);
            if (noticeTabListData.getDeclareList() != null && noticeTabListData.getDeclareList().size() > 0) {
                declList = noticeTabListData.getDeclareList();
                for (SystemActData data : declList) {
                    // Despite its name, this is true when the entry has at least one action.
                    // Entries without actions never count towards either badge.
                    boolean isDataNullOfAction = data.getActions() != null && data.getActions().size() > 0;
                    if (data.getType().equals(getBaseActivity().getString(R.string.notice_act)) && isDataNullOfAction) {
                        badge_act.add(data);
                    }
                    if (data.getType().equals(getBaseActivity().getString(R.string.notice_sys)) && isDataNullOfAction) {
                        badge_system.add(data);
                    }
                }
            }

            // Read entries are counted by matching the read ID to the unique ID, and only entries
            // with actions count.
            if (loadReadData("DB_Act") != null && loadReadData("DB_Act").size() != 0) {
                // The nested loop counts a declaration once per read row with its id. A duplicate
                // read row would count twice, but saveReadData keeps one row per id.
                ArrayList<ReadData> tempdata = loadReadData("DB_Act");
                for (ReadData rD : tempdata) {
                    for (SystemActData data : declList) {
                        if (rD.getReadId().equals(data.getUniqeID()) && data.getActions() != null && data.getActions().size() > 0) {
                            if (data.getType().equals(getBaseActivity().getString(R.string.notice_act))) read_act_count += 1;
                            if (data.getType().equals(getBaseActivity().getString(R.string.notice_sys))) read_sys_count += 1;
                        }
                    }
                }
            }

            // Uses a strict greater-than, so equal counts, including 0 and 0, clear the badge.
            if (badge_act.size()>read_act_count) {
                dataManager.setData(SharedPreferencesKey.ACT_BADGE, true, true);
            } else {
                dataManager.removeData(SharedPreferencesKey.ACT_BADGE, true);
            }

            if (badge_system.size()>read_sys_count) {
                dataManager.setData(SharedPreferencesKey.SYSTEM_BADGE, true, true);
            } else {
                dataManager.removeData(SharedPreferencesKey.SYSTEM_BADGE, true);
            }

            // Falls back to the activity's view when setMenu has not run on this instance, so
            // setListBadge has a view to update.
            if (readListCount == null) {
                readListCount = getBaseActivity().findViewById(R.id.new_count_icon_list);
            }

            setListBadge();
        }
    }

    /**
     * Forwards the event to MainActivity, which must be the host.
     */
    public void facebookLogEvent(String FacebookEvent, Bundle parameters){
        ((MainActivity)getBaseActivity()).facebookLogEvent(FacebookEvent,parameters);
    }

    /**
     * REGISTER_MODE 2 opens RegisterFragment. Any other value, including a missing one read as 0,
     * opens RegisterFirstFragment. The cast assumes the stored value is an Integer.
     */
    public void registerMode(){
        int model = 0;
        if(DataManager.getInstance(getBaseActivity()).getData(DataManagerKey.REGISTER_MODE) != null){
            model = (int) DataManager.getInstance(getBaseActivity()).getData(DataManagerKey.REGISTER_MODE);
        }
        if(model == 2){
            gotoNextPage(new RegisterFragment());
        }else{
            gotoNextPage(new RegisterFirstFragment());
        }
    }

    /**
     * On Lollipop and above, the animated colour is applied as the image tint on each frame. Below
     * that, the drawable is replaced with one tinted by the fixed colorId, so older devices jump
     * straight to the end colour instead of fading.
     */
    private void setItemColor(ImageView view, int colorFrom,int drawableId,int colorId) {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {

            view.setImageTintList(ColorStateList.valueOf(colorFrom));
        } else {
                try {
                    view.setImageDrawable(
                            tintDrawable(getBaseActivity(), drawableId,colorId)
                    );
                }catch (Exception e){
                    e.getStackTrace();
                }

        }
    }

    /**
     * Fades the search icon and label from colorFrom to colorTo while the circle background fades
     * the opposite way, both over 100 ms, then plays the scale animation on the search tab. When
     * colorTo equals button_color, the pre-Lollipop end colours are white for the circle and
     * button_color for the icon; otherwise they are swapped.
     */
    private void setAnimationColor(int colorFrom, int colorTo) {
        if(colorTo == getBaseActivity().getResources().getColor(R.color.button_color)){
            colorId1 = R.color.white;
            colorId2 = R.color.button_color;
        }else{
            colorId1 = R.color.button_color;
            colorId2 = R.color.white;
        }
        //设置颜色渐变
        ValueAnimator colorAnimation = ValueAnimator.ofObject(new ArgbEvaluator(), colorFrom, colorTo);
        // Each frame of the first animator recolours the search icon and its label text together.
        colorAnimation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

            @Override
            public void onAnimationUpdate(ValueAnimator animator) {
                int animatedColor = (int) animator.getAnimatedValue();
                setItemColor(tabSearch, animatedColor,R.drawable.icon_tabbar_search,colorId2);
                tvSearchJob.setTextColor(animatedColor);
            }
        });
        colorAnimation.setDuration(100);
        colorAnimation.start();


        // The second animator runs in reverse at the same time, so the circle and the icon end in
        // swapped colours.
        ValueAnimator colorAnimation2 = ValueAnimator.ofObject(new ArgbEvaluator(), colorTo, colorFrom);
        colorAnimation2.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

            @Override
            public void onAnimationUpdate(ValueAnimator animator) {
                int selectedargb = (int) animator.getAnimatedValue();
                setItemColor(cricleView,selectedargb,R.drawable.ic_search_background,colorId1);
            }
        });
        colorAnimation2.setDuration(100);
        colorAnimation2.start();
        // The cast requires R.anim.scale to be a scale animation, or it throws ClassCastException.
        ScaleAnimation anim = (ScaleAnimation) AnimationUtils.loadAnimation(getBaseActivity(), R.anim.scale);
        tabSearchLayout.startAnimation(anim);


    }

    /**
     * Loads the drawable and colour resources and tints the result.
     */
    private Drawable tintDrawable(Context context, int drawableRes, int colorRes) {
        Drawable drawable = ContextCompat.getDrawable(context, drawableRes);
        int color = ContextCompat.getColor(context, colorRes);
        return tintDrawable(drawable, color);
    }

    /**
     * mutate gives the wrapped drawable its own state, so the tint does not spread to other users
     * of the same drawable resource.
     */
    private Drawable tintDrawable(Drawable drawable, int color) {
        final Drawable newDrawable = DrawableCompat.wrap(drawable).mutate();
        DrawableCompat.setTint(newDrawable, color);
        return newDrawable;
    }

    //====================================================
    //==============   Dialog / SnackBar   ================
    //=====================================================
    public void showBaseSnackBar(String message) {
        // An icon resource of 0 is passed, for a snackbar with no icon.
        showBaseSnackBar(message, 0);
    }

    /**
     * All snackbars go through Utils, anchored to the hosting activity.
     */
    public void showBaseSnackBar(String message, int iconRes) {
        Utils.showBaseSnackBar(getBaseActivity(), message, iconRes);
    }

    /**
     * These overloads fill defaults and end in the eight-argument version. That one returns the
     * dialog so the button options can be set after creation.
     */
    public void showCustomDialog(String title, String message, CustomDialogCallBack callBack) {
        showCustomDialog(title, message, callBack, false);
    }

    public void showCustomDialog(String title, String message, CustomDialogCallBack callBack, boolean isSingleButton) {
        // A null confirm text and null cancel handlers are passed on, so the dialog class chooses
        // its own button labels.
        showCustomDialog(title, message, false, "", null, callBack, null, null).setSingleConfirmButton(isSingleButton);
    }

    public void showCustomDialog(String title, String message, String confirmText, CustomDialogCallBack callBack,
            String cancelText, CustomDialogCancelCallBack cancelCallBack) {
        showCustomDialog(title, message, false, "", confirmText, callBack, cancelText, cancelCallBack);
    }

    public void showCustomDialog(String title, String message, boolean hasEdit, CustomDialogCallBack callBack) {
        showCustomDialog(title, message, hasEdit, "", callBack);
    }

    public void showCustomDialog(String title, String message, boolean hasEdit, String editText, CustomDialogCallBack callBack) {
        showCustomDialog(title, message, hasEdit, editText, null, callBack, null, null);
    }

    public void showCustomDialog(String title, String message, boolean hasEdit, boolean needCount, CustomDialogCallBack callBack) {
        showCustomDialog(title, message, hasEdit, "", null, callBack, null, null).setNeedCount(needCount);
    }

    /**
     * Builds the dialog even when the activity is finishing but shows it only otherwise, so
     * callers always get a non-null dialog to configure.
     */
    public CustomAlertDialogNew showCustomDialog(String title, String message, boolean hasEdit, String editText,
            String confirmText, CustomDialogCallBack callBack, String cancelText, CustomDialogCancelCallBack cancelCallBack) {
        CustomAlertDialogNew dialog = CustomAlertDialogNew.newInstance(getBaseActivity(), title, message, hasEdit,
                editText, confirmText, callBack, cancelText, cancelCallBack);
        if (!getBaseActivity().isFinishing()) {
            dialog.show();
        }
        return dialog;
    }

    /**
     * Uses the dialog variant without a count, with a confirm button only.
     */
    public CustomAlertDialogNoCount showCustomDialogCloseCount(String title, String message, boolean hasEdit,
            String editText, String confirmText, CustomDialogCallBack callBack) {
        CustomAlertDialogNoCount dialog = CustomAlertDialogNoCount.newInstance(getBaseActivity(), title, message,
                hasEdit, editText, confirmText, callBack);
        if (!getBaseActivity().isFinishing()) {
            dialog.show();
        }
        return dialog;
    }

    /**
     * Two-button form with the OK text on the confirm button.
     */
    public void showCustomTwoDialog(String title, String message, CustomDialogCallBack callBack) {
        showCustomDialog(title, message, false, "", getString(R.string.tips_ok), callBack, null, null).setSingleConfirmButton(false);
    }

    /**
     * Sets the confirm button to the OK text; isSingleButton decides whether a cancel button also
     * appears.
     */
    public void showSingleCustomDialog(String title, String message, CustomDialogCallBack callBack, boolean isSingleButton) {
        showCustomDialog(title, message, false, "", getString(R.string.tips_ok), callBack, null, null).setSingleConfirmButton(isSingleButton);
    }

    public void showSingleCustomDialog(String title, String message, String confirmText, CustomDialogCallBack callBack,
            boolean isSingleButton) {
        showCustomDialog(title, message, false, "", confirmText, callBack, null, null).setSingleConfirmButton(isSingleButton);
    }

    /**
     * The title is fixed to the tip string; only shown while the activity is not finishing.
     */
    protected void showVersionDialog(String message, String confirmText, CustomDialogCallBack callBack,
            String cancelText, CustomDialogCancelCallBack cancelCallBack) {
        Dialog dialog = CustomVersionDialog.newInstance(getBaseActivity(),
                getBaseActivity().getString(R.string.tip_title), message, confirmText, callBack, cancelText, cancelCallBack);
        if (!getBaseActivity().isFinishing()) {
            dialog.show();
        }
    }

    /**
     * Skips the dialog while the activity reports one already showing, so repeated failures do not
     * stack dialogs. Without a context, no dialog appears but the failure is still logged.
     */
    public void showResultFailDialog(int resultCode) {
        if (getBaseActivity().isShowDialog()) {
            return;
        }
        if (getContext() != null) {
            showCustomDialog(getBaseActivity().getString(R.string.system_title),
                    getBaseActivity().getString(R.string.error_no_response) + " " + resultCode, null);
        }
        LogInfo.d(TAG, "Https Result Fail: " + String.valueOf(resultCode));
    }

    /**
     * Shared reply handler for every request that passes this fragment as listener. Timing is
     * logged first. A 500 reply is reported, then the reply is sorted into timeout, failure or
     * success, and a successful extension reply with response code 0 triggers a forced-logout
     * dialog.
     */
    @Override
    public void onResult(ResultHttpData data) {
        try {
            String apiName = data.getActionName();
            if (apiName != null && !apiName.isEmpty()) {
                String fireBaseAction = apiName + "_" + Utils.getRespLevel(data.getRespTime());
                sendFireBaseandGAEvent(fireBaseAction, "apiReactLevel");
            }

            String user_id = "";

            // Reports the error through the exception-log API. That API's own replies are excluded
            // so a failing report cannot trigger another. The user id stays empty when no profile
            // is stored.
            if(data.getRtnCode() == 500 && data.getTag()!= ApiAction.API_JOB_EXCEPTIONLOG){
                if (getUserData() != null) user_id = getUserData().getUserID();
                String content = "<hr>actionName="+data.getActionName()+" os="+"android_"+android.os.Build.VERSION.RELEASE + " app=5.6.13.2</hr>TestRawData";
                String pageName = data.getErrPage();
                ApiManager.getInstance().getExceptionlog(ApiAction.API_JOB_EXCEPTIONLOG, user_id,content,pageName,this);
            }
            // -1 means timeout: the progress view closes and the snackbar names the action.
            if (data.getRtnCode() == -1) {
                dismissProgressView();
                showBaseSnackBar(getBaseActivity().getResources().getString(R.string.error_connect_timeout) + "[t:" + data.getAction() + "]", R.drawable.icon_view_22_error);
            }
            else if((data.getRtnData() != null && data.getRtnCode() != 200) || (data.getRtnCode() == 200 && data.getRtnData() == null) || (data.getRtnCode() == 500 && data.getTag()!= ApiAction.API_JOB_ACTION_MANAGE_STATUS)){
                // Failure covers data with a non-200 code, a 200 with no data, and any 500 except
                // the manage-status tag. For example, 404 with data shows "(404)". A 500 with
                // another tag both sends the log and shows "(500)".
                dismissProgressView();
                showBaseSnackBar(getBaseActivity().getResources().getString(R.string.error_server_connection_failed) + "(" + data.getRtnCode() + ")", R.drawable.icon_view_22_error);
            }
            else {
                // If the fragment is detached, the code is set to -2 so callers sharing this
                // object can tell the reply was dropped.
                if(getContext() == null){
                    data = data == null ? new ResultHttpData() : data;
                    data.setRtnCode(-2);
                    return;
                }

                // Logout replies need no handling here.
                if (data.getTag() == ApiAction.API_JOB_ACTION_LOGOUT) {
                    return;
                }

                // ExtensionData 可能為單一物件或陣列
                if (ExtensionData.class.isInstance(data.getRtnData())) {
                    // A single ExtensionData with response code 0 sets the code to -5 and shows a
                    // notice dialog. Its message falls back to the permission-denied string when
                    // empty. Confirming logs out through LogoutListener, but only when a device id
                    // is stored.
                    try {
                        ExtensionData extensionData = (ExtensionData) data.getRtnData();

                        if (extensionData != null && extensionData.getResponseInfo() != null) {
                            if (extensionData.getResponseInfo().getCode() == 0) {
                                data.setRtnCode(-5);
                                String errorMsg = (extensionData.getResponseInfo().getMessage() == null || extensionData.getResponseInfo().getMessage().isEmpty()) ? getBaseActivity().getResources().getString(R.string.error_permission_deined) : extensionData.getResponseInfo().getMessage();
                                showCustomDialog(getBaseActivity().getResources().getString(R.string.error_title_notice), errorMsg, new CustomDialogCallBack() {
                                    @Override
                                    public void dataCallBack() {
                                        try {
                                            if (DataManager.getInstance(getBaseActivity()).getData(SharedPreferencesKey.DEVICE_ID, true) != null) {
                                                String deviceId = Utils.getDeviceUUID(getBaseActivity());
                                                showCustomProgressView(true);
                                                ApiManager.getInstance().LogoutJob(ApiAction.API_JOB_ACTION_LOGOUT, deviceId, new LogoutListener());
                                            }
                                        } catch (Exception e) {
                                            // If the logout request cannot be sent, local data is
                                            // still cleared so the user ends up logged out.
                                            e.getStackTrace();
                                            LogoutRemoveData();
                                        }
                                    }

                                    @Override
                                    public void dataCallBack(String text) {
                                    }
                                }, true);
                                return;
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                else if (ExtensionData[].class.isInstance(data.getRtnData())) {
                    // The array form is checked on its first element only, with the same
                    // forced-logout flow as the single-object case.
                    try {
                        ExtensionData[] extensionDataArr = (ExtensionData[]) data.getRtnData();

                        if (extensionDataArr != null && extensionDataArr.length > 0 && extensionDataArr[0] != null) {
                            if (extensionDataArr[0].getResponseInfo() != null && extensionDataArr[0].getResponseInfo().getCode() == 0) {
                                data.setRtnCode(-5);
                                String errorMsg = (extensionDataArr[0].getResponseInfo().getMessage() == null || extensionDataArr[0].getResponseInfo().getMessage().isEmpty()) ? getBaseActivity().getResources().getString(R.string.error_permission_deined) : extensionDataArr[0].getResponseInfo().getMessage();
                                showCustomDialog(getBaseActivity().getResources().getString(R.string.error_title_notice), errorMsg, new CustomDialogCallBack() {
                                    @Override
                                    public void dataCallBack() {
                                        try {
                                            if (DataManager.getInstance(getBaseActivity()).getData(SharedPreferencesKey.DEVICE_ID, true) != null) {
                                                String deviceId = Utils.getDeviceUUID(getBaseActivity());
                                                showCustomProgressView(true);
                                                ApiManager.getInstance().LogoutJob(ApiAction.API_JOB_ACTION_LOGOUT, deviceId, new LogoutListener());
                                            }
                                        } catch (Exception e) {
                                            e.getStackTrace();
                                            LogoutRemoveData();
                                        }
                                    }

                                    @Override
                                    public void dataCallBack(String text) {
                                    }
                                }, true);
                                return;
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        } catch (Exception e) {
            e.getStackTrace();
        }
    }
}
