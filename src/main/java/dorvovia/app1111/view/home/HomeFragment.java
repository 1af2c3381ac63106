/*
 * Builds the app's home screen and fills it through one long chain of steps. The chain covers news
 * cards, featured companies, recommended or searched jobs, workplace items, the treasure box,
 * unread counts, the notice lists, hot keywords, collection status and finally the guide,
 * permission and dialog flow. Each step first looks for a cached copy in DataManager and calls
 * ApiManager only when none is stored; the answers are handled in onResult, which dispatches on
 * the request tag and starts the next step. A version check begun in onCreate, together with flags
 * such as haveToShowVersion, haveToWait and the queued-dialog flags, decides when the update,
 * interview and declaration dialogs and the floating event button may appear. Deep-link codes,
 * stored in DataManager or taken from tapped cards, become page navigation in deepLink.
 */
package dorvovia.app1111.view.home;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.lorderel.CustomLib.framework.BaseActivity;
import com.lorderel.CustomLib.framework.DataManager;
import com.lorderel.CustomLib.view.CustomDialog.CustomAlertDialogNew;
import com.lorderel.CustomLib.view.CustomDialog.CustomDialogCallBack;
import com.lorderel.CustomLib.view.CustomDialog.CustomDialogCancelCallBack;
import com.lorderel.api.ApiManager;
import com.lorderel.api.data.ApiAction;
import com.lorderel.api.data.JobData.ChkAppVerData;
import com.lorderel.api.data.JobData.CollectCompanyData;
import com.lorderel.api.data.JobData.CompanyMailData;
import com.lorderel.api.data.JobData.ContentItemNew;
import com.lorderel.api.data.JobData.CropAndJobStatusData;
import com.lorderel.api.data.JobData.DeclarationData;
import com.lorderel.api.data.JobData.EventData;
import com.lorderel.api.data.JobData.EventInfo;
import com.lorderel.api.data.JobData.FamousCompanyData;
import com.lorderel.api.data.JobData.HomeRecommedDataNew;
import com.lorderel.api.data.JobData.InfoNewsPushData;
import com.lorderel.api.data.JobData.JobData;
import com.lorderel.api.data.JobData.JobMatchCountData;
import com.lorderel.api.data.JobData.MailCountData;
import com.lorderel.api.data.JobData.NoticeTabListData;
import com.lorderel.api.data.JobData.RecommendData;
import com.lorderel.api.data.JobData.ResumeMatchData;
import com.lorderel.api.data.JobData.SearchData;
import com.lorderel.api.data.JobData.StatusResult;
import com.lorderel.api.data.JobData.SubscribeData;
import com.lorderel.api.data.JobData.TopKeywordData;
import com.lorderel.api.data.JobData.UsefullyData;
import com.lorderel.api.data.JobData.UserData;
import com.lorderel.api.data.JobData.WantedInfoVisionData;
import com.lorderel.api.data.JobData.newUnitData;
import com.lorderel.api.data.JobData.newUnitItem;
import com.lorderel.api.data.JobPost.BaseOptionType;
import com.lorderel.function.connect.ResultHttpData;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import dorvovia.app1111.CustomMenu.CareerTreasureChest.CareerFragment;
import dorvovia.app1111.CustomMenu.Information.InformationFragment;
import dorvovia.app1111.CustomMenu.TimelyActivity.TimelyActivityFragment;
import dorvovia.app1111.InterViewCallback.DeclarationCallback;
import dorvovia.app1111.InterViewCallback.InfoNewsListener;
import dorvovia.app1111.InterViewCallback.InformationListener;
import dorvovia.app1111.InterViewCallback.KeyWordListener;
import dorvovia.app1111.InterViewCallback.LoginSuccessCallBack;
import dorvovia.app1111.InterViewCallback.OnChoiceItemCallback;
import dorvovia.app1111.InterViewCallback.OnRecentlyItemCallback;
import dorvovia.app1111.MainActivity;
import dorvovia.app1111.R;
import dorvovia.app1111.Utils.DataManagerKey;
import dorvovia.app1111.Utils.SharedPreferencesKey;
import dorvovia.app1111.Utils.Utils;
import dorvovia.app1111.UtilsView.WebViewActivity;
import dorvovia.app1111.UtilsView.YoutubeFragment;
import dorvovia.app1111.view.Collection.MyCollectionFragment;
import dorvovia.app1111.view.CompanyDetail.CompanyDetailFragment;
import dorvovia.app1111.view.JobDetail.JobDetailPageFragment;
import dorvovia.app1111.view.Login.LoginBaseFragment;
import dorvovia.app1111.view.Login.LoginFragment;
import dorvovia.app1111.view.Match.MatchCategoryData;
import dorvovia.app1111.view.Match.ResumePairFragmentNew;
import dorvovia.app1111.view.NoticeMessage.NoticeMessageFragment;
import dorvovia.app1111.view.NoticeMessage.NoticeType;
import dorvovia.app1111.view.Search.Data.ReadData;
import dorvovia.app1111.view.Search.Data.SearchRecordData;
import dorvovia.app1111.view.Search.Map.MapJobFragment;
import dorvovia.app1111.view.Search.SearchFragment;
import dorvovia.app1111.view.Search.SearchList.JobSearchListFragment;
import dorvovia.app1111.view.home.CompanyChoice.CompanyChoiceAdapter;
import dorvovia.app1111.view.home.CompanyChoice.JobChoiceAdapter;
import dorvovia.app1111.view.home.CompanyChoice.RecommendAdapter;
import dorvovia.app1111.view.home.InfoNews.InfoNewsAdapter;
import dorvovia.app1111.view.home.Recently.RecentlyAdapter;
import dorvovia.app1111.view.home.Treasure.TreasureBoxAdapter;
import dorvovia.app1111.view.home.Treasure.TreasureData;
import dorvovia.app1111.view.home.WorkPlace.WorkplaceInfoAdapter;
import dorvovia.app1111.view.home.setting.SettingFragment;
import dorvovia.app1111.view.newResume.ResumeMainFragment;

import java.lang.reflect.Type;
import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Passed as the listener to the info-news, workplace and treasure-box adapters and to the
 * declaration dialog, so their clicks and results come back to the interface methods of this
 * class.
 */
public class HomeFragment extends LoginBaseFragment implements DeclarationCallback, InformationListener, InfoNewsListener {
    private RecyclerView mRecentlyRecycler, mCompanyChoiceRecycler, mJobChoiceRecycler, mTreasureBoxRecycler, mInfoNewsRecycler, mWorkPlaceRecycler;
    private TextView userName, recruitRecordText, noticeCompanyText, companyWatchedText, deliveryCount, companyNoticeCount, newCountView;
    private LinearLayout supplyLayout, activityLayout, boxLayout, mMemoryLayout, mHotCompanyLayout, mHotJobLayout;
    private RelativeLayout countDeliveryLayout, countCompanyLayout, countViewLayout, searchKeyword;
    private ImageView recruitRecord, noticeCompany, companyWatched;
    private DeclarationData mDeclarData;
    private DataManager mDatamanager;
    private ArrayList<String> mRecordArray;
    private ArrayList<MatchCategoryData> mMatchArray = new ArrayList<>();
    private MatchCategoryData matchData = new MatchCategoryData();
    private int matchArrayCount = 0;
    private ArrayList<ResumeMatchData> resumeArray = new ArrayList<>();
    private ArrayList<ReadData> myRecentlyList = new ArrayList<>();
    /**
     * haveToShowDeclaraDialog and haveToShowDistanceInterview hold a dialog until showDialog runs
     * it. haveLoadEventData records that a campaign answer has arrived. haveToWait is true while a
     * declaration request is pending and keeps the campaign answer from calling showFloatIcon
     * itself.
     */
    private boolean haveToShowDeclaraDialog = false, haveToShowDistanceInterview = false, haveLoadEventData, haveToWait;
    /**
     * haveToShowVersion is 0 until the version answer arrives, 2 while an update dialog is pending
     * and 1 once queued dialogs may be shown. unReadWork counts unread subscriptions, and eventBK
     * holds the event background colour parsed from the campaign answer.
     */
    private int haveToShowVersion = 0, unReadWork = 0, eventBK;
    /**
     * wantedInfoVisionData is the latest server answer and wantedInfoVisionDataManager the copy
     * cached before that request; getTreasureData compares the two.
     */
    private WantedInfoVisionData wantedInfoVisionData, wantedInfoVisionDataManager;
    private ExtendedFloatingActionButton mEFAB;
    /**
     * Holds the pending shrink task of the floating button; it is replaced on each new schedule
     * and cancelled in onDestroyView.
     */
    private Timer shrinkTimer;
    /**
     * Taken from the first event of the campaign answer; when the extended button is tapped, a
     * non-empty eventUrl is used before eventViewID.
     */
    private String eventTitle, eventUrl, eventImgUrl, eventViewID;
    /**
     * Keeps the downloaded event icon so that showFloatIcon can set it again without a new
     * download.
     */
    private Bitmap eventBMP;
    /**
     * Kept as a field so that both dialog callbacks can read its not-remind-again checkbox.
     */
    private CustomAlertDialogNew customAlertDialogNew;

    private Button closeButton;
    /**
     * Cleared by setPermission, so the logged-in permission branch in getGuide runs at most once
     * per fragment instance.
     */
    private boolean isFirstShowPermission = true;
    /**
     * Tells apart the two notice-list answers, which share one tag: false means the next answer is
     * the unfiltered list, and true means it is the filtered one.
     */
    private boolean isFilter = false;

    /**
     * Both callbacks are empty, so the outcome of the auto-login started in startAutoLogin changes
     * nothing on this screen.
     */
    private LoginSuccessCallBack loginCallBack = new LoginSuccessCallBack() {
        @Override
        public void OnLoginSuccess(UserData data) {
        }

        @Override
        public void OnLoginFail() {
        }
    };

    /**
     * A null or empty keyword is ignored; otherwise a search list page opens with a SearchData
     * that holds only that keyword.
     */
    private KeyWordListener keyWordListener = new KeyWordListener() {
        @Override
        public void KeyWordListener(String keyword) {
            if (!TextUtils.isEmpty(keyword)) {
                SearchData data = new SearchData();
                data.setKeyword(keyword);
                JobSearchListFragment jobSearchListFragment = new JobSearchListFragment();
                jobSearchListFragment.setData(data, true);
                gotoNextPage(jobSearchListFragment);
            }
        }
    };

    /**
     * Starts the version check before any view exists. Its answer may start startAutoLogin, which
     * reads mDatamanager, so that field is set first.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mDatamanager = DataManager.getInstance(getBaseActivity());
        checkNewAppVersion();
    }

    /**
     * Maps the server status to haveToShowVersion. Status 0 means no update and gives state 1;
     * status 1 (optional update) and status 2 (forced update) give state 2 and show a dialog. A
     * forced update returns before the auto-login. A null answer or status leaves the state at 0
     * and also skips the auto-login.
     */
    private void checkAppVerSuccess(ChkAppVerData data) {
        if (data == null || data.getStatus() == null) {
            return;
        }
        switch (data.getStatus()) {
            case 0:
                haveToShowVersion = 1;
                break;
            case 1:
                haveToShowVersion = 2;
                setAppUpdateDialog(false, data);
                break;
            case 2:
                haveToShowVersion = 2;
                setAppUpdateDialog(true, data);
                return;
            default:
                break;
        }
        if (isLogin()) {
            startAutoLogin();
        }
    }

    /**
     * 檢查app版本
     */
    private void checkNewAppVersion() {
        // Sends the version string written here along with the Android release string; the answer
        // comes back to onResult under the same action and goes to checkAppVerSuccess.
        ApiManager.getInstance().getAppVersion(ApiAction.API_JOB_ACTION_GET_APPVERSION, "5.6.13.2", Build.VERSION.RELEASE, this);
    }

    /**
     * Logs in again with the stored account and password; the answer (20000) is handled by
     * LoginBaseFragment.onResult. Third-party logins store no password and are left as they are.
     */
    private void startAutoLogin() {
        // Both values must be stored; if either one is missing, no login request is sent.
        String userID = (String) mDatamanager.getData(SharedPreferencesKey.USER_ID, true);
        String password = (String) mDatamanager.getData(SharedPreferencesKey.PASSWORD, true);
        if (userID != null && password != null) {
            startToLogin(userID, password, loginCallBack);
        }
    }

    /**
     * Reads the cached version data before sending 30022, so wantedInfoVisionDataManager keeps the
     * previous version for getTreasureData after onResult overwrites the cache.
     */
    private void setWantedInfoVision() {
        if (mDatamanager.getData(DataManagerKey.WANTED_INFO_VISION, true) != null) {
            String json = (String) mDatamanager.getData(DataManagerKey.WANTED_INFO_VISION, true);
            wantedInfoVisionDataManager = new Gson().fromJson(json, WantedInfoVisionData.class);
        }
        // Falls back to an empty object so that getTreasureData has an object to compare against
        // on first launch, or when the cached JSON parses to null.
        if (wantedInfoVisionDataManager == null) {
            wantedInfoVisionDataManager = new WantedInfoVisionData();
        }
        ApiManager.getInstance().getWantedInfoVision(ApiAction.API_APP_ACTION_GET_WANTED_INFO_VISION, this);
    }

    @Override
    @Nullable
    @SuppressLint("ResourceType")
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // The inflated layout gets the newhome layout id as its view id, which is why the
        // ResourceType lint check is suppressed. All later lookups use the view returned by
        // setMenu.
        super.onCreateView(inflater, container, savedInstanceState);
        View v = inflater.inflate(R.layout.float_newhome, container, false);
        v.setId(R.layout.newhome);
        View view = setMenu(v, container, inflater);
        userName = view.findViewById(R.id.user_name);
        RelativeLayout layoutDelvery = view.findViewById(R.id.delivery_layout);
        RelativeLayout layoutCompany = view.findViewById(R.id.notice_company_layout);
        RelativeLayout layoutWhereView = view.findViewById(R.id.company_watched_layout);
        layoutDelvery.setOnClickListener(onClickListener);
        layoutCompany.setOnClickListener(onClickListener);
        layoutWhereView.setOnClickListener(onClickListener);
        recruitRecord = view.findViewById(R.id.recruit_record);
        noticeCompany = view.findViewById(R.id.notice_company);
        companyWatched = view.findViewById(R.id.where_company_watched);
        recruitRecordText = view.findViewById(R.id.recruit_record_text);
        noticeCompanyText = view.findViewById(R.id.notice_company_text);
        companyWatchedText = view.findViewById(R.id.where_company_watched_text);
        mInfoNewsRecycler = view.findViewById(R.id.recycler_info_news);
        mRecentlyRecycler = view.findViewById(R.id.recycler_recently);
        mCompanyChoiceRecycler = view.findViewById(R.id.recycler_company);
        mJobChoiceRecycler = view.findViewById(R.id.recycler_job);
        supplyLayout = view.findViewById(R.id.supply_layout);
        activityLayout = view.findViewById(R.id.activity_layout);
        mWorkPlaceRecycler = view.findViewById(R.id.recycler_workplace_info);
        boxLayout = view.findViewById(R.id.box_layout);
        mTreasureBoxRecycler = view.findViewById(R.id.recycler_treasure_box);
        deliveryCount = view.findViewById(R.id.new_count_delivery);
        countDeliveryLayout = view.findViewById(R.id.new_count_delivery_layout);
        companyNoticeCount = view.findViewById(R.id.new_count_company);
        countCompanyLayout = view.findViewById(R.id.new_count_company_layout);
        newCountView = view.findViewById(R.id.new_count_view);
        countViewLayout = view.findViewById(R.id.new_count_view_layout);
        mMemoryLayout = view.findViewById(R.id.home_memory_layout);
        mHotCompanyLayout = view.findViewById(R.id.hot_company_layout);
        mHotJobLayout = view.findViewById(R.id.hot_job_layout);
        searchKeyword = view.findViewById(R.id.search_keyword);
        searchKeyword.setOnClickListener(onClickListener);

        // The guide button belongs to the activity. Its taps reach onClickListener under
        // guide_button_activity, which steps through the two guide images.
        getBaseActivity().getGuideButton().setOnClickListener(onClickListener);
        getBaseActivity().getGuideButton().setText(R.string.next);

        mEFAB = view.findViewById(R.id.extFab_home);
        mEFAB.setOnClickListener(onClickListener);
        closeButton = view.findViewById(R.id.close_fab);
        closeButton.setOnClickListener(onClickListener);
        // The floating event button and its close button start hidden; showFloatIcon later decides
        // whether to show them.
        mEFAB.setVisibility(View.GONE);
        closeButton.setVisibility(View.GONE);
        setFireBaseEventRegister();
        // Only when APPLICATION_FIRST_START is stored are the section buttons wired and
        // setWantedInfoVision called, which begins the whole loading chain. Otherwise this method
        // requests no section data.
        if(mDatamanager.getData(SharedPreferencesKey.APPLICATION_FIRST_START,true) != null){
            setupButtons(view);
        }
        // A deep-link code waiting in DataManager is handled as soon as the view is built.
        if (mDatamanager.getData(DataManagerKey.URL_FRAGMENT_CODE) != null) {
            deepLink();
        }
        setIsLogin();
        dataManager.setData(DataManagerKey.IS_BACK_FROM_DELIVERY, false);
        return view;
    }

    @Override
    public void InfoNewsItemListener(InfoNewsPushData data) {
        // The event label is the home-position format string filled with the card title.
        sendFireBaseandGAEvent(String.format(getBaseActivity().getString(R.string.event_home_position), data.gettitle()), "click", false);
        // A non-empty app page name is handled as a deep-link code and takes precedence over the
        // web link.
        if (data.getAppPageName() != null && !data.getAppPageName().isEmpty()) {
            deepLink(data.getAppPageName());
        } else {
            openweb(data.getLink(), data.isLogin());
        }
    }

    @Override
    public void onSubmit(ContentItemNew cin) {
        // The video id is the text after the last slash, so a/b/xyz gives xyz. With no slash,
        // lastIndexOf returns -1 and the whole string is used as the id.
        if (cin.getVideo() != null) {
            int num = cin.getVideo().lastIndexOf("/");
            String id = cin.getVideo().substring(num + 1);
            YoutubeFragment mYoutubeFragment = YoutubeFragment.createFragment("0", id);
            gotoNextPage(mYoutubeFragment, true, true);
        } else {
            showBaseSnackBar("沒有影片");
        }
    }

    @Override
    public void jobSupplyWebView(ContentItemNew cin) {

    }

    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Dispatches on the clicked view id. The activity's guide button and the choose-job
            // button are wired elsewhere but share this listener.
            switch (v.getId()) {
                case R.id.search_keyword:
                    sendFireBaseandGAEvent(getString(R.string.event_home_keyword_search), "click", false);
                    // SEARCH_NUMBER 0 and FROM_TAB false are stored before the search page opens.
                    DataManager.getInstance(getBaseActivity()).setData(DataManagerKey.SEARCH_NUMBER, 0);
                    DataManager.getInstance(getContext()).setData(DataManagerKey.FROM_TAB, false);
                    gotoNextPage(SearchFragment.getInstance());
                    break;
                case R.id.guide_button_activity:
                    // On the first press GUIDE_HOME_2 is not yet stored, so it is stored and the
                    // second guide image is shown. On the next press the guide is hidden and, only
                    // the first time, the overlay permission flow starts.
                    if (DataManager.getInstance(getBaseActivity()).getData(SharedPreferencesKey.GUIDE_HOME_2, true) == null) {
                        DataManager.getInstance(getBaseActivity()).setData(SharedPreferencesKey.GUIDE_HOME_2, true, true);
                        getBaseActivity().getGuideLayout().setBackground(getBaseActivity().getResources().getDrawable(R.drawable.home_2));
                        getBaseActivity().getGuideButton().setText(R.string.i_know);
                    }else{
                        getBaseActivity().getGuideLayout().setVisibility(View.GONE);
                        if(dataManager.getData(DataManagerKey.ACTION_MANAGE_OVERLAY_PERMISSION,true) == null){
                            dataManager.setData(DataManagerKey.ACTION_MANAGE_OVERLAY_PERMISSION,true,true);
                            setPermission();
                        }
                    }
                    break;
                case R.id.delivery_layout:
                    sendFireBaseandGAEvent(getString(R.string.event_home_record), "click", false);
                        goNoticeMessageFragment(0);

                    break;
                case R.id.notice_company_layout:
                    sendFireBaseandGAEvent(getString(R.string.event_home_notice_company), "click", false);
                        goNoticeMessageFragment(1);

                    break;
                case R.id.company_watched_layout:
                    sendFireBaseandGAEvent(getString(R.string.event_home_who_watch), "click", false);
                        goNoticeMessageFragment(2);

                    break;
                case R.id.home_choose_job_button:
                    sendFireBaseandGAEvent(getString(R.string.event_float_btn_chose_job), "click");
                    JobSearchListFragment jobListFragment = new JobSearchListFragment();
                    jobListFragment.isFromChooseJob();
                    gotoNextPage(jobListFragment);
                    break;
                case R.id.extFab_home:
                    // While extended, a tap opens the event: a non-empty eventUrl opens the web
                    // view, otherwise a non-null eventViewID is used as a deep link. The button
                    // then shrinks and the close button appears. While shrunk, a tap only extends
                    // the button and starts the shrink timer.
                    if (mEFAB.isExtended()) {
                        if (eventUrl != null && !eventUrl.isEmpty()) {
                            sendFireBaseandGAEvent(getString(R.string.event_float_btn_open) + eventTitle, "click");
                            WebViewActivity.open(eventTitle, eventUrl, isLogin(), getBaseActivity());
                        } else {
                            if (eventViewID != null) {
                                sendFireBaseandGAEvent(getString(R.string.event_float_btn_open) + eventTitle, "click");
                                deepLink(eventViewID);
                            }
                        }
                        mEFAB.shrink();
                        closeButton.setVisibility(View.VISIBLE);
                    } else {
                        mEFAB.extend();
                        sendFireBaseandGAEvent(getString(R.string.event_float_btn_extend), "click");
                        closeButton.setVisibility(View.GONE);

                        // shrink the button again after three seconds
                        final Handler handler = new Handler();
                        // The Timer runs this task on its own thread, so the view changes are
                        // posted through the Handler created on the calling thread. Any exception
                        // from the posted work is swallowed.
                        TimerTask mTask = new TimerTask() {
                            @Override
                            public void run() {
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        try {
                                            mEFAB.shrink();
                                            closeButton.setVisibility(View.VISIBLE);
                                        } catch (Exception e) {
                                            e.getStackTrace();
                                        }
                                    }
                                });
                            }
                        };

                        // Cancelling the previous timer means only the latest schedule shrinks the
                        // button.
                        if (shrinkTimer != null) {
                            shrinkTimer.cancel();
                        }
                        shrinkTimer = new Timer();
                        shrinkTimer.schedule(mTask, 3000);
                    }
                    break;
                case R.id.close_fab:
                    // Storing SEE_FLOAT here makes showFloatIcon keep both buttons hidden for as
                    // long as that value stays in DataManager.
                    mEFAB.hide();
                    sendFireBaseandGAEvent(getString(R.string.event_float_btn_close), "click");
                    closeButton.setVisibility(View.GONE);
                    mDatamanager.setData(DataManagerKey.SEE_FLOAT, true);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Wires the section buttons that exist only once APPLICATION_FIRST_START is stored, then
     * starts the loading chain with setWantedInfoVision.
     */
    private void setupButtons(View view) {
        LinearLayout infoMoreButton = view.findViewById(R.id.info_more_button);
        LinearLayout chooseJobButton = view.findViewById(R.id.home_choose_job_button);
        LinearLayout careerMoreButton = view.findViewById(R.id.career_more_button);
        LinearLayout actMoreButton = view.findViewById(R.id.home_act_more_button);
        chooseJobButton.setOnClickListener(onClickListener);
        infoMoreButton.setOnClickListener(v -> {
            sendFireBaseandGAEvent(getBaseActivity().getString(R.string.event_home_information), "click", false);
            gotoNextPage(new InformationFragment());
        });
        careerMoreButton.setOnClickListener(v -> gotoNextPage(new CareerFragment()));
        actMoreButton.setOnClickListener(v -> {
            sendFireBaseandGAEvent(getBaseActivity().getString(R.string.event_home_more), "click", false);
            gotoNextPage(new TimelyActivityFragment());
        });
        setWantedInfoVision();
    }

    /**
     * The index is stored as NOTICE_NUMBER before the notice page opens: 0 from the delivery
     * layout, 1 from the company-notice layout and 2 from the watched layout. Without a login the
     * login page opens and nothing is stored.
     */
    private void goNoticeMessageFragment(int index) {
        if (isLogin()) {
            dataManager.setData(DataManagerKey.NOTICE_NUMBER, index);
            NoticeMessageFragment f = new NoticeMessageFragment();
            gotoNextPage(f);
        } else {
            gotoNextPage(new LoginFragment());
        }
    }

    /**
     * The base class handles its own answers first, then the progress view is dismissed. Only code
     * 200 with non-null data is dispatched by tag. For other codes, a failed campaign request
     * hides the event buttons, and a failed notice-list request goes on to getDeclaration so the
     * dialog flow still runs.
     */
    @Override
    public void onResult(ResultHttpData data) {
        super.onResult(data);
        Gson gson = new Gson();
        dismissProgressView();
        if (data.getRtnCode() == 200) {
            if (data.getRtnData() != null) {
                switch (data.getTag()) {
                    case ApiAction.API_JOB_ACTION_CORP_AND_JOB:
                        if (data.getRtnCode() == 200) {
                            CropAndJobStatusData mData = (CropAndJobStatusData) data.getRtnData();
                            if (data.getRtnData() == null) {
                                mData = new CropAndJobStatusData();
                            }
                            // setup runs before the data is cached. The ids of collected jobs and
                            // companies are then stored as strings, so ids 12 and 40 become "12"
                            // and "40", and getGuide follows.
                            mData.setup();
                            mDatamanager.setData(DataManagerKey.CORP_AND_JOB,mData);
                            ArrayList<String> jobDIDs = new ArrayList<>();
                            if(mData.getJobCollectionList() != null) {
                                for (int i=0; i<mData.getJobCollectionList().size(); i++) {
                                    jobDIDs.add(String.valueOf(mData.getJobCollectionList().get(i).getId()));
                                }
                            }
                            mDatamanager.setData(DataManagerKey.COLLECT_JOB_POSITION,jobDIDs);
                            ArrayList<String> companyDIDs = new ArrayList<>();
                            for (int i=0; i<mData.getCompanyCollectionList().size(); i++) {
                                companyDIDs.add(String.valueOf(mData.getCompanyCollectionList().get(i).getId()));
                            }
                            mDatamanager.setData(DataManagerKey.COLLECT_COMPANY_POSITION,companyDIDs);
                            getGuide();
                        } else {
                            if (data.getRtnCode() != -2) {
                                showResultFailDialog(data.getRtnCode());
                            }
                        }
                        break;
                    case ApiAction.API_APP_ACTION_GET_FAMOUS_COMPANY_LIST:
                        FamousCompanyData[] mFamousCompanyData = (FamousCompanyData[]) data.getRtnData();
                        // The raw answer is also cached as JSON under HOMERECOMMEND_DATA, so
                        // getCompanyChoiceData can skip the request next time.
                        String mFamous = gson.toJson(data.getRtnData());
                        mDatamanager.setData(DataManagerKey.HOMERECOMMEND_DATA, mFamous, true);
                        setCompanyChoiceRecycler(mFamousCompanyData);
                        break;
                    case ApiAction.API_APP_ACTION_GET_NEW_SUPPLY_LIST:
                        newUnitData newUnitData = (newUnitData) data.getRtnData();
                        // Cached as JSON for getSupplyList, which then reads it instead of
                        // requesting again.
                        String NSL = gson.toJson(newUnitData);
                        mDatamanager.setData(DataManagerKey.JOB_REPLENISHMENT_DATA, NSL, true);
                        setSupportRecycler(newUnitData.getList());
                        break;
                    case ApiAction.API_APP_ACTION_GET_USEFULLY_LIST:
                        UsefullyData usefullyData = (UsefullyData) data.getRtnData();
                        // Cached for getTreasureData, which reuses it only while the usefully
                        // version stays unchanged.
                        String json = gson.toJson(data.getRtnData());
                        mDatamanager.setData(DataManagerKey.USEFULLY_LIST, json, true);
                        setTreasureSuccess(usefullyData);
                        break;
                    case ApiAction.API_JOB_ACTION_GET_MATCH_NEW_JOB_COUNT:
                        // MATCH_NEW is stored when isHaveUnreadMatch reports unread matches and
                        // removed otherwise.
                        if (isHaveUnreadMatch((JobMatchCountData) data.getRtnData())) {
                            dataManager.setData(SharedPreferencesKey.MATCH_NEW,true,true);
                        } else {
                            dataManager.removeData(SharedPreferencesKey.MATCH_NEW, true);
                        }
                        break;
                    case ApiAction.API_JOB_ACTION_COMPAIGN:
                        // Only the first event is used, and its icon download starts here and
                        // finishes in getIcon. showFloatIcon is called here only when haveToWait
                        // is false; otherwise the declaration flow calls it after its dialog.
                        haveLoadEventData = true;
                        EventInfo mEventInfo = (EventInfo) data.getRtnData();
                        ArrayList<EventData> eventData = mEventInfo.getEvent();
                        if (eventData != null && eventData.size() != 0) {
                            eventTitle = eventData.get(0).getTitle();
                            mEFAB.setText(eventTitle);
                            eventBK = Color.parseColor(eventData.get(0).getBackground());
                            mEFAB.setBackgroundColor(eventBK);
                            eventUrl = eventData.get(0).getWeb();
                            eventImgUrl = eventData.get(0).getImage();
                            getIcon(eventImgUrl);
                            eventViewID = eventData.get(0).getViewID();
                        }
                        if (!haveToWait) {
                            showFloatIcon();
                        }
                        break;
                    case ApiAction.API_JOB_ACTION_UPDATE_READ:
                        StatusResult result = (StatusResult) data.getRtnData();
                        // The local DB_Deliver records are deleted only after the server confirms
                        // the read update.
                        if (result != null && result.isStatusSuccess()) {
                            delete("DB_Deliver", null);
                        }
                        break;
                    case ApiAction.API_JOB_ACTION_SEARCH_JOB:
                        JobData[] mapJobs = (JobData[]) data.getRtnData();
                        getJobChoice(new ArrayList<>(Arrays.asList(mapJobs)));
                        break;
                    case ApiAction.API_APP_ACTION_GET_NEW_TOP_RECOMMEND_LIST:
                        RecommendData[] recommendData = (RecommendData[]) data.getRtnData();
                        updateView(new ArrayList<>(Arrays.asList(recommendData)));
                        break;
                    case ApiAction.API_JOB_ACTION_GET_APPVERSION:
                        checkAppVerSuccess((ChkAppVerData) data.getRtnData());
                        break;
                    case ApiAction.API_JOB_ACTION_GET_NO_VIEWED_COUNT:
                        MailCountData mData = (MailCountData) data.getRtnData();
                        // The three badges show the deliver, mail and viewed counts. The four
                        // counts are stored in DataManager before getNoticeData continues the
                        // chain.
                        setUnReadCount(mData.getDeliverCount(), countDeliveryLayout, deliveryCount);
                        setUnReadCount(mData.getMailCount(), countCompanyLayout, companyNoticeCount);
                        setUnReadCount(mData.getViewedCount(), countViewLayout, newCountView);

                        dataManager.setData(DataManagerKey.DeliverCount,mData.getDeliverCount());
                        dataManager.setData(DataManagerKey.MailCount,mData.getMailCount());
                        dataManager.setData(DataManagerKey.MailFilterCount,mData.getMailFilterCount());
                        dataManager.setData(DataManagerKey.ViewedCount,mData.getViewedCount());
                        getNoticeData();
                        break;
                    case ApiAction.API_JOB_ACTION_GET_NOTICE_TAB_LIST_BY_PAGE:
                        NoticeTabListData tacListData = (NoticeTabListData) data.getRtnData();
                        // Second pass: the answer is the filtered list. If its first mail is dated
                        // today in yyyy-MM-dd form, ShowMailFilterCount is set and the id stored
                        // when the id differs from the stored FirstMailFilterId, and the flag is
                        // removed when the ids match.
                        if(isFilter){
                            isFilter = !isFilter;
                            Date datenow = Calendar.getInstance().getTime();
                            final String currentTime = new SimpleDateFormat("yyyy-MM-dd", Locale.TAIWAN).format(datenow);
                            NoticeTabListData tacListData2 = new NoticeTabListData();
                            // Without a stored unfiltered list this pass ends here, and
                            // getNoticeAllDataSuccess is not called.
                            if(dataManager.getData(DataManagerKey.NOTICE_TAB_LIST) != null){
                                tacListData2 = (NoticeTabListData) dataManager.getData(DataManagerKey.NOTICE_TAB_LIST);
                                if(tacListData.getMailList().size() > 0){
                                    for(int i = 0; i < tacListData.getMailList().size(); i++){
                                        if(i == 0) {
                                            if (tacListData.getMailList().get(i).getMailTime().equals(currentTime)) {
                                                if (dataManager.getData(SharedPreferencesKey.FirstMailFilterId, true) != null) {
                                                    if (!dataManager.getData(SharedPreferencesKey.FirstMailFilterId, true).equals(tacListData.getMailList().get(i).getMailID())) {
                                                        dataManager.setData(DataManagerKey.ShowMailFilterCount, true);
                                                        dataManager.setData(SharedPreferencesKey.FirstMailFilterId, tacListData.getMailList().get(i).getMailID(), true);
                                                    } else {
                                                        dataManager.removeData(DataManagerKey.ShowMailFilterCount);
                                                    }
                                                } else {
                                                    dataManager.setData(DataManagerKey.ShowMailFilterCount, true);
                                                    dataManager.setData(SharedPreferencesKey.FirstMailFilterId, tacListData.getMailList().get(i).getMailID(), true);
                                                }
                                            }
                                        }
                                        // Each filtered mail is removed by id from the unfiltered
                                        // list stored in the first pass; for example, stored ids
                                        // A, B, C with filtered id B leave A, C.
                                        for(int ii = 0; ii < tacListData2.getMailList().size(); ii++){
                                            if(tacListData.getMailList().get(i).getMailID().equals(tacListData2.getMailList().get(ii).getMailID())){
                                                tacListData2.getMailList().remove(ii);
                                            }
                                        }
                                    }
                                }
                                dataManager.setData(DataManagerKey.NOTICE_TAB_LIST,tacListData2);

                                getNoticeAllDataSuccess(tacListData2);
                            }
                        }else {
                            // request the filtered list next
                            isFilter = !isFilter;
                            // First pass: the unfiltered list is stored under NOTICE_TAB_LIST for
                            // the second pass. The filtered request reuses the same tag, so
                            // isFilter is what tells the two answers apart.
                            ApiManager.getInstance().getNoticeTabListByPageNew(ApiAction.API_JOB_ACTION_GET_NOTICE_TAB_LIST_BY_PAGE, getUserData().getUserID(), NoticeType.FILTER_NOTICE, 1, 1, this);
                            dataManager.setData(DataManagerKey.NOTICE_TAB_LIST, tacListData);
                        }
                        break;
                    case ApiAction.API_APP_ACTION_GET_WANTED_INFO_VISION:
                        // The fresh answer replaces the cache only after setWantedInfoVision has
                        // copied the old one; setRecyclerView then continues the chain.
                        wantedInfoVisionData = (WantedInfoVisionData) data.getRtnData();
                        String json1 = gson.toJson(data.getRtnData());
                        mDatamanager.setData(DataManagerKey.WANTED_INFO_VISION, json1, true);
                        setRecyclerView();
                        break;
                    case ApiAction.API_JOB_ACTION_DECLARATION:
                        DeclarationData[] mDeclarationData = (DeclarationData[]) data.getRtnData();
                        getDeclarationDataSuccess(new ArrayList<>(Arrays.asList(mDeclarationData)));
                        break;
                    case ApiAction.API_JOB_ACTION_TOP_KEYWORD_FOR_JOB:
                        TopKeywordData[] mKeyData = (TopKeywordData[]) data.getRtnData();
                        // Job keywords are cached, then company keywords are either fetched or
                        // taken from the cache.
                        dataManager.setData(DataManagerKey.HOT_KEYWORD, mKeyData);
                        getCompanyKeyWord();
                        break;
                    case ApiAction.API_JOB_ACTION_TOP_KEYWORD_FOR_COMPANY:
                        TopKeywordData[] mKeyCData = (TopKeywordData[]) data.getRtnData();
                        // Company keywords are cached, then the chain moves on to the collection
                        // status step.
                        dataManager.setData(DataManagerKey.HOT_KEYWORDC, mKeyCData);
                        getCropAndJobStatusData();
                        break;
                    case ApiAction.API_APP_ACTION_GET_HOME_RECOMMEND_NEW:
                        getRecommendList((HomeRecommedDataNew) data.getRtnData());
                        break;
                    default:
                        break;
                }
            }
        } else {
            if (data.getTag() == ApiAction.API_JOB_ACTION_COMPAIGN) {
                mEFAB.setVisibility(View.GONE);
                closeButton.setVisibility(View.GONE);
            }
            int result = data.getRtnCode();
            if (data.getAction() == ApiAction.API_JOB_ACTION_GET_NOTICE_TAB_LIST_BY_PAGE) {
                getDeclaration();
            }
        }

    }

    // ============================== Method =============================

    private void getSupplyList() {
        // Uses the cached supply JSON when it exists and otherwise requests it; both paths end in
        // setSupportRecycler.
        if (mDatamanager.getData(DataManagerKey.JOB_REPLENISHMENT_DATA, true) != null) {
            Gson gson = new Gson();
            String json = (String) mDatamanager.getData(DataManagerKey.JOB_REPLENISHMENT_DATA, true);
            newUnitData adminResult = gson.fromJson(json, newUnitData.class);
            setSupportRecycler(adminResult.getList());
        } else {
            ApiManager.getInstance().getNewSupplyList(ApiAction.API_APP_ACTION_GET_NEW_SUPPLY_LIST, this);
        }
    }

    /**
     * 推薦的角落職位
     */
    private void getJobChoice(ArrayList<JobData> data) {
        // The list is stored as CHOSE_WORK, and its shuffled copy is kept under
        // RANDOM_SEARCH_DATA, so the order is drawn once and reused while that key is set.
        // getSupplyList continues the chain for a null or empty list and after an exception as
        // well.
        try {
            if (data != null && data.size() > 0) {
                dataManager.setData(DataManagerKey.CHOSE_WORK, data);
                ArrayList<JobData> randomData = null;
                try {
                    // If the stored value is not a list, the cast fails; the failure is caught and
                    // a new shuffle is made.
                    randomData = (ArrayList<JobData>) dataManager.getData(DataManagerKey.RANDOM_SEARCH_DATA);
                }catch (Exception e){
                    e.printStackTrace();
                }
                if(randomData == null) {
                    randomData = randomData(data);
                    dataManager.setData(DataManagerKey.RANDOM_SEARCH_DATA, randomData);
                }
                setmJobChoiceRecycler(new JobChoiceAdapter(getBaseActivity(), randomData, choiceItemCallback));
            }
            getSupplyList();
        } catch (Exception e) {
            getSupplyList();
            e.getStackTrace();
        }
    }
    /**
     * Returns a random permutation of data without changing data itself; an empty list is returned
     * as the same instance.
     */
    private ArrayList<JobData> randomData(ArrayList<JobData> data){
        ArrayList<JobData> result = new ArrayList<>();
        int length = data.size();
        if(length > 0) {
            int[] list = new int[length];
            for (int i = 0; i < length; i++) {
                list[i] = i;
            }
            int[] code = new int[length];
            int rand;
            Random random = new Random();
            // pick a random index and move the last unused one into its place
            for (int i = 0; i < code.length; i++) {
                // length-- uses the old length, so each draw covers only the indexes not yet used.
                // Example with three items, list 0,1,2: a draw of 1 takes 1 and moves 2 into slot
                // 1; a draw of 0 then takes 0 and moves 2 into slot 0; the last draw takes 2,
                // giving the order 1,0,2. Math.abs keeps the remainder of a negative nextInt
                // within range.
                rand = Math.abs(random.nextInt() % length--);
                code[i] = list[rand];
                list[rand] = list[length];
            }
            for (int i = 0; i < code.length; i++) {
                result.add(data.get(code[i]));
            }
        }else{
            result = data;
        }

        return result;
    }

    /**
     * 檢查公司和職位collection狀態
     */
    private void getCropAndJobStatusData() {
        // A request is sent only for a logged-in user with no cached CORP_AND_JOB, and its answer
        // reaches getGuide through onResult. Every other case calls getGuide directly.
        if (getUserData() != null) {
            if(DataManager.getInstance(getBaseActivity()).getData(DataManagerKey.CORP_AND_JOB) == null) {
                ApiManager.getInstance().getCropAndJobStatusData(ApiAction.API_JOB_ACTION_CORP_AND_JOB, getUserData().getUserID(), this);
                return;
            }
        }
        getGuide();
    }

    /**
     * Company keywords are requested only when HOT_KEYWORDC is not cached; either way the chain
     * reaches getCropAndJobStatusData.
     */
    private void getCompanyKeyWord() {
        if (dataManager.getData(DataManagerKey.HOT_KEYWORDC) == null) {
            ApiManager.getInstance().getTopKeywordDataForCompany(ApiAction.API_JOB_ACTION_TOP_KEYWORD_FOR_COMPANY, this);
        } else {
            getCropAndJobStatusData();
        }
    }

    /**
     * First keyword step: job keywords are requested when HOT_KEYWORD is missing; otherwise the
     * chain goes straight to the company keywords.
     */
    private void getKeyWork() {
        if (dataManager.getData(DataManagerKey.HOT_KEYWORD) == null) {
            ApiManager.getInstance().getTopKeywordDataForJob(ApiAction.API_JOB_ACTION_TOP_KEYWORD_FOR_JOB, this);
        } else {
            getCompanyKeyWord();
        }
    }

    private void getTreasureData() {

        // The cached list is reused only when the usefully version of the new answer equals the
        // cached one and the list JSON is stored. wantedInfoVisionData is set in onResult before
        // the chain reaches this point.
        if (wantedInfoVisionData.getUsefullyVision() == wantedInfoVisionDataManager.getUsefullyVision() && mDatamanager.getData(DataManagerKey.USEFULLY_LIST, true) != null) {
            String json = (String) mDatamanager.getData(DataManagerKey.USEFULLY_LIST, true);
            Gson gson = new Gson();
            UsefullyData usefullyData = gson.fromJson(json, UsefullyData.class);
            setTreasureSuccess(usefullyData);
        } else {
            ApiManager.getInstance().getUsefullyList(ApiAction.API_APP_ACTION_GET_USEFULLY_LIST, this);
        }
    }


    private void setSupportRecycler(ArrayList<newUnitItem> mUnitData) {
        // A null list skips straight to getTreasureData.
        if (mUnitData == null) {
            getTreasureData();
            return;
        }
        ArrayList<ContentItemNew> mContentItems = new ArrayList<>();
        try {
            // The items of every unit are flattened into one list, and the section is hidden when
            // that list is empty.
            for (int i = 0; i < mUnitData.size(); i++) {
                mContentItems.addAll(mUnitData.get(i).getJobSupplySub());
            }
            WorkplaceInfoAdapter workplaceInfoAdapter = new WorkplaceInfoAdapter(getBaseActivity(), mContentItems, this);
            if (mContentItems.size() == 0) {
                supplyLayout.setVisibility(View.GONE);
            } else supplyLayout.setVisibility(View.VISIBLE);
            // layoutManager
            LinearLayoutManager layoutManager = new LinearLayoutManager(getBaseActivity());
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            mWorkPlaceRecycler.setLayoutManager(layoutManager);
            mWorkPlaceRecycler.setAdapter(workplaceInfoAdapter);
            // DefaultItemAnimator
            mWorkPlaceRecycler.setItemAnimator(new DefaultItemAnimator());
            // Every path, including an exception, continues with getTreasureData.
            new LinearSnapHelper().attachToRecyclerView(mWorkPlaceRecycler);
            getTreasureData();
        } catch (Exception e) {
            getTreasureData();
            e.getStackTrace();
        }
    }

    private void getCompanyChoiceData() {
        // Cached company JSON is parsed back into an array; otherwise the list is requested and
        // arrives through onResult.
        if (mDatamanager.getData(DataManagerKey.HOMERECOMMEND_DATA, true) != null) {
            String json = (String) mDatamanager.getData(DataManagerKey.HOMERECOMMEND_DATA, true);
            Gson gson = new Gson();
            FamousCompanyData[] mData = gson.fromJson(json, FamousCompanyData[].class);
            setCompanyChoiceRecycler(mData);
        } else {
            ApiManager.getInstance().getFamousCompanyList(ApiAction.API_APP_ACTION_GET_FAMOUS_COMPANY_LIST, this);
        }
    }

    private void getJobChoiceData() {
        // A cached CHOSE_WORK goes straight to getJobChoice. Otherwise the last saved job search
        // record is replayed, then the last work search record. With neither, or on an exception,
        // the chain moves on to getSupplyList.
        if (dataManager.getData(DataManagerKey.CHOSE_WORK) != null) {
            ArrayList<JobData> jobData = (ArrayList<JobData>) dataManager.getData(DataManagerKey.CHOSE_WORK);
            getJobChoice(jobData);
        } else {
            ArrayList<SearchRecordData> records = new ArrayList<>();
            try {
                records = setRecordList(SharedPreferencesKey.SEARCH_RECORD_JOB);
                SearchData data = new SearchData();
                if (records != null && records.size() > 0) {
                    data = records.get(records.size() - 1).getSearchData();
                    searchList(data);
                } else {
                    records = setRecordList(SharedPreferencesKey.SEARCH_RECORD_WORK);
                    if (records != null && records.size() > 0) {
                        data = records.get(records.size() - 1).getSearchData();
                        searchList(data);
                    } else {
                        getSupplyList();
                    }
                }
            } catch (Exception e) {
                getSupplyList();
                e.getStackTrace();
            }
        }
    }

    private void searchList(SearchData data) {
        // The search always asks for page 1 with field sort 1, and the answer comes back under
        // API_JOB_ACTION_SEARCH_JOB.
        data.setFieldSort(1);
        ApiManager.getInstance().getJobDataList(ApiAction.API_JOB_ACTION_SEARCH_JOB, data, 1, this);
    }

    private ArrayList<SearchRecordData> setRecordList(String tag) {
        // Returns an empty list when nothing is stored under the tag. Gson can return null for a
        // stored JSON null, which the callers check.
        ArrayList<SearchRecordData> recordData = new ArrayList<>();
        String jsonRecord = (String) DataManager.getInstance(getBaseActivity()).getData(tag, true);
        if (jsonRecord != null) {
            Gson gson = new Gson();
            Type type = new TypeToken<List<SearchRecordData>>() {
            }.getType();
            recordData = gson.fromJson(jsonRecord, type);
        }
        return recordData;
    }

    private void getNoticeReadCount() {
        // Logged-in users get fresh counts, and that answer then calls getNoticeData; logged-out
        // users go straight to getNoticeData.
        if (getUserData() != null) {
            ApiManager.getInstance().GetNoViewedCount(ApiAction.API_JOB_ACTION_GET_NO_VIEWED_COUNT, getUserData().getUserID(), this);
        } else {
            getNoticeData();
        }
    }

    private void setUnReadCount(int size, View view, TextView textView) {
        // Values 1 to 98 are shown as digits and 99 or more as N, while zero or less hides the
        // badge. For example, 5 shows 5 and 120 shows N.
        if (size > 0) {
            view.setVisibility(View.VISIBLE);
            if (size < 99) {
                textView.setText(String.valueOf(size));
            } else {
                textView.setText("N");
            }
        } else {
            view.setVisibility(View.GONE);
        }
    }

    /**
     * 後台通知計數
     */
    private void getNoticeData() {
        if (getUserData() != null) {
            // The answer starts the two-pass handling in onResult; without a user the chain skips
            // to getKeyWork.
            ApiManager.getInstance().getNoticeTabListByPageNew(ApiAction.API_JOB_ACTION_GET_NOTICE_TAB_LIST_BY_PAGE, getUserData().getUserID(), 0, 1, 1, this);
        } else {
            getKeyWork();
        }
    }

    private void setWebRecycler() {
        // Configures the news recycler whose adapter updateView has just set. getCompanyChoiceData
        // runs only if no exception is thrown before it.
        try {
            LinearLayoutManager layoutManager = new LinearLayoutManager(getBaseActivity());
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            mInfoNewsRecycler.setLayoutManager(layoutManager);
            // DefaultItemAnimator
            mInfoNewsRecycler.setItemAnimator(new DefaultItemAnimator());
            new LinearSnapHelper().attachToRecyclerView(mInfoNewsRecycler);
            getCompanyChoiceData();
        } catch (Exception e) {
            e.getStackTrace();
        }
    }

    /**
     * 最新情報內文
     */
    private void setRecyclerView() {
        // The news list comes from the ACTIVITY_DATA JSON if present and is otherwise requested;
        // both lead to updateView and on down the chain. With a cached list, that happens before
        // the recently viewed list below is rebuilt.
        if (mDatamanager.getData(DataManagerKey.ACTIVITY_DATA) != null) {
            String json = (String) mDatamanager.getData(DataManagerKey.ACTIVITY_DATA);
            Gson gson = new Gson();
            Type type = new TypeToken<ArrayList<RecommendData>>() {
            }.getType();
            ArrayList<RecommendData> dataList = gson.fromJson(json, type);
            updateView(dataList);
        } else {
            ApiManager.getInstance().getNewTopRecommendList(ApiAction.API_APP_ACTION_GET_NEW_TOP_RECOMMEND_LIST, this);
        }
        myRecentlyList = new ArrayList<>();
        // With no DBJob records, the recently viewed section is hidden and myRecentlyList stays
        // empty.
        if (loadReadData("DBJob") == null || loadReadData("DBJob").size() == 0) {
            mMemoryLayout.setVisibility(View.GONE);
            return;
        }
        myRecentlyList.addAll(loadReadData("DBJob"));
        mMemoryLayout.setVisibility(View.VISIBLE);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getBaseActivity(), LinearLayoutManager.HORIZONTAL, false);
        mRecentlyRecycler.setLayoutManager(layoutManager);
        // set itemAnimator to DefaultItemAnimator
        mRecentlyRecycler.setItemAnimator(new DefaultItemAnimator());
        // Reversed so the last stored record shows first; getHomeRecommendNew reads this same list
        // for its ids.
        Collections.reverse(myRecentlyList);
        RecentlyAdapter mRecentlyAdapter = new RecentlyAdapter(getBaseActivity(), myRecentlyList, recentlyCallback);
        mRecentlyRecycler.setAdapter(mRecentlyAdapter);
    }
    private void updateView(ArrayList<RecommendData> data) {
        Gson gson = new Gson();
        // The list is cached as JSON before it is displayed, so setRecyclerView can reuse it next
        // time.
        String json = gson.toJson(data);
        mDatamanager.setData(DataManagerKey.ACTIVITY_DATA, json);
        ArrayList<InfoNewsPushData> infoNewsPushData = new ArrayList<>();
        if (data == null || data.size() <= 0) {
            activityLayout.setVisibility(View.GONE);
        } else {
            // 最新情報
            for (RecommendData mData : data) {
                // An entry that throws while being converted is skipped, and the remaining entries
                // still show.
                try {
                    infoNewsPushData.add(new InfoNewsPushData(mData.getTitle(), mData.getImageS(), mData.getContent(), mData.getWeb(), mData.getAppPageName(), mData.isLogin()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            InfoNewsAdapter mInfoNewsAdapter = new InfoNewsAdapter(getBaseActivity(), infoNewsPushData, this);
            mInfoNewsRecycler.setAdapter(mInfoNewsAdapter);
            Utils.setRecyclerViewPadding(mInfoNewsRecycler, mInfoNewsAdapter, 1);
            activityLayout.setVisibility(View.VISIBLE);
        }
        // setWebRecycler runs whether or not there are news items, so the chain continues in both
        // cases.
        setWebRecycler();
    }


    private void getNoticeAllDataSuccess(NoticeTabListData data) {
        // Null data ends the chain here, before getKeyWork.
        if (data == null) {
            return;
        }
        try {
            if (data.getMailList() != null && data.getMailList().size() > 0) {
                for (CompanyMailData mData : data.getMailList()) {
                    // A mail whose status equals the read string or the company-finished string is
                    // marked as viewed.
                    if (mData.getStatus().equals(getBaseActivity().getString(R.string.report_read)) ||
                            mData.getStatus().equals(getBaseActivity().getString(R.string.report_company_finish))) {
                        mData.setViewed(true);
                    } else {
                        if (!mData.getInterviewTime().isEmpty() && DataManager.getInstance(getBaseActivity()).getData(SharedPreferencesKey.INTERVIEW_NEW, true) == null) {
                            DataManager.getInstance(getBaseActivity()).setData(SharedPreferencesKey.INTERVIEW_NEW, true, true);
                        }
                    }
                }
                // With at least one mail, INTERVIEW_NEW ends up stored whichever branch ran in the
                // loop above.
                if (DataManager.getInstance(getBaseActivity()).getData(SharedPreferencesKey.INTERVIEW_NEW, true) == null) {
                DataManager.getInstance(getBaseActivity()).setData(SharedPreferencesKey.INTERVIEW_NEW, true, true);
                }
            } else {
                // No mails hides the company badge; likewise, no deliveries hides the delivery
                // badge below.
                countCompanyLayout.setVisibility(View.GONE);
            }

            if (data.getDeliverList() != null && data.getDeliverList().size() > 0) {
                new ArrayList<>().addAll(data.getDeliverList());
            } else {
                countDeliveryLayout.setVisibility(View.GONE);
            }

            if (data.getCollectCompanyData() != null && data.getCollectCompanyData().size() > 0) {
                getCompanyListSuccess(data.getCollectCompanyData());
            }
            // A subscription counts as read only when a DB_Work record matches both its position
            // ids and its update time. For example, three subscriptions with one such match give
            // unReadWork 2. With no DB_Work records, every subscription counts as unread.
            if (data.getSubscribeList() != null && data.getSubscribeList().size() > 0) {
                ArrayList<SubscribeData> unReadItem = new ArrayList<>();
                unReadWork = 0;
                if (loadReadData("DB_Work") == null || loadReadData("DB_Work").size() == 0) {
                    unReadItem.addAll(data.getSubscribeList());
                } else {
                    for (ReadData readData : loadReadData("DB_Work")) {
                        for (SubscribeData unitItem : data.getSubscribeList()) {
                            if (readData.getReadId().equals(unitItem.getPositionIDs())) {
                                if(readData.getDate().equals(unitItem.getUpdateTime())){
                                    unitItem.setRead(true);
                                }
                            }
                        }
                    }
                    unReadItem.addAll(data.getSubscribeList());
                }
                for (int i = 0; i < unReadItem.size(); i++) {
                    if (!unReadItem.get(i).isRead()) {
                        unReadWork += 1;
                    }
                }
            }
            // The list is stored and the badge updated; getKeyWork below runs even after an
            // exception.
            dataManager.setData(DataManagerKey.NOTICE_TAB_LIST, data);
            setBADGE();

        } catch (Exception e) {
            e.getStackTrace();
        }
        getKeyWork();
    }

    /**
     * 收藏公司清單
     */
    private void getCompanyListSuccess(ArrayList<CollectCompanyData> data) {
        // Merges entries by companyID, keeping the earlier position but the later entry, so X1, Y,
        // X2 becomes X2, Y. Null entries are dropped, and a null list stores nothing.
        if (data != null) {

            CollectCompanyData aryData = new CollectCompanyData();
            ArrayList<CollectCompanyData> mData = new ArrayList<CollectCompanyData>();
            int pos = 0;

            for (int i = 0; i < data.size(); i++) {
                aryData = data.get(i);

                if (aryData != null) {

                    if (mData.size() > 0) {
                        boolean isNew = true;
                        for (int j = 0; j < mData.size(); j++) {
                            if (mData.get(j).getCompanyID().equals(aryData.getCompanyID())
                                ) {
                                pos = j;
                                isNew = false;
                            }
                        }

                        // replace an existing company entry, otherwise append it
                        if (isNew) {
                            mData.add(aryData);
                        } else {
                            mData.remove(pos);
                            mData.add(pos, aryData);
                        }
                    } else {
                        mData.add(aryData);
                    }
                }
            }
            dataManager.setData(DataManagerKey.NOTICE_TAB_COMPANY_WATCH_LIST, mData);
        }
    }

    private int getNoticeArraySize(String tag) {
        // Returns the int stored under tag, or 0 when nothing is stored.
        int position = 0;
        if (dataManager.getData(tag, true) != null) {
            position = (int) dataManager.getData(tag, true);
        }
        return position;
    }

    /**
     * 推薦企業
     */
    private void setCompanyChoiceRecycler(FamousCompanyData[] mData) {
        // Shows a two-row horizontal grid and hides the section for an empty array.
        // getHomeRecommendNew follows in every case, including a null array.
        if (mData != null) {

            ArrayList<FamousCompanyData> mFamousCompanyData = new ArrayList<>(Arrays.asList(mData));
            try {
                if (mFamousCompanyData.size() > 0) {
                    CompanyChoiceAdapter mCompanyChoiceAdapter = new CompanyChoiceAdapter(getBaseActivity(), mFamousCompanyData, choiceItemCallback);
                    // layoutManager
                    GridLayoutManager layoutManager = new GridLayoutManager(getBaseActivity(), 2, GridLayoutManager.HORIZONTAL, false);
                    mCompanyChoiceRecycler.setLayoutManager(layoutManager);
                    // setAdapter
                    mCompanyChoiceRecycler.setAdapter(mCompanyChoiceAdapter);
                    // set DefaultItemAnimator
                    mCompanyChoiceRecycler.setItemAnimator(new DefaultItemAnimator());
                    mHotCompanyLayout.setVisibility(View.VISIBLE);
                } else {
                    mHotCompanyLayout.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                e.getStackTrace();
            }
            getHomeRecommendNew();
        }else {
            getHomeRecommendNew();
        }
    }
    private void getHomeRecommendNew() {
        // Logged-in users get either the cached RECOMMEND_WORK or a request built from recent job
        // ids. For example, recent ids a, b, c give a,b,c, and twelve ids give the first ten
        // joined by nine commas. Logged-out users go straight to getSupplyList.
        String id = "";
        if (getUserData() != null) {
            if (dataManager.getData(DataManagerKey.RECOMMEND_WORK) == null){
                // join up to ten recently viewed job ids with commas
                if (myRecentlyList != null && myRecentlyList.size() != 0) {
                    for (int i = 0; i < myRecentlyList.size(); i++){
                        if(i < 10) {
                            id += myRecentlyList.get(i).getReadId();
                            if (myRecentlyList.size() > 1 && i != myRecentlyList.size() - 1) {
                                if (i < 9) {
                                    id += ",";
                                }
                            }
                        }
                    }

                }

                ApiManager.getInstance().getHomeRecommendNew(ApiAction.API_APP_ACTION_GET_HOME_RECOMMEND_NEW, getUserData().getUserID(), id, 50,this);
            } else {
                getRecommendList((HomeRecommedDataNew)dataManager.getData(DataManagerKey.RECOMMEND_WORK));
            }
        }else {
            getSupplyList();
        }
    }

    private void getRecommendList(HomeRecommedDataNew data) {
        // Only a non-empty recommend list is cached and shown; getSupplyList follows in every
        // case.
        try {
            if (data != null && data.getRecommendlist() != null && data.getRecommendlist().size() > 0) {
                dataManager.setData(DataManagerKey.RECOMMEND_WORK, data);
                RecommendAdapter mRecommendAdapter = new RecommendAdapter(data, choiceItemCallback);
                setmJobChoiceRecycler(mRecommendAdapter);
            }
            getSupplyList();
        } catch (Exception e) {
            getSupplyList();
            e.getMessage();
        }
    }
    private void setmJobChoiceRecycler(RecyclerView.Adapter adapter){
        // Shared by the search-based adapter and the recommendation adapter, so whichever is set
        // last replaces the other; the hot job section is then shown.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getBaseActivity(), LinearLayoutManager.VERTICAL, false);
        mJobChoiceRecycler.setLayoutManager(layoutManager);
        mJobChoiceRecycler.setAdapter(adapter);
        mJobChoiceRecycler.setItemAnimator(new DefaultItemAnimator());
        new LinearSnapHelper().attachToRecyclerView(mJobChoiceRecycler);
        mHotJobLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onResume() {
        // This fragment is registered as the current page before super.onResume. If an optional
        // update dialog left the state at 2, the state drops to 1 and showDialog runs any queued
        // dialog.
        BaseActivity.pageFragment = this;
        ((MainActivity) getBaseActivity()).showBottomMenu(true);
        mFireBaseEvent = getResources().getString(R.string.event_home);
        super.onResume();
        showNavBar("");
        getBaseActivity().noTitle();
        matchArrayCount = 0;
        mMatchArray = new ArrayList<>();
        if (haveToShowVersion == 2) {
            haveToShowVersion = 1;
            showDialog();
        }
    }

    @Override
    public void onDestroyView() {
        // Cancels a pending shrink so that no task reaches the button after its view is destroyed.
        if (shrinkTimer != null) {
            shrinkTimer.cancel();
            shrinkTimer = null;
        }
        super.onDestroyView();
    }

    private void setIsLogin() {
        // Counts as logged in only with both stored user data and isLogin. The three shortcut
        // icons and labels switch between their normal and gray forms accordingly.
        UserData userData = getUserData();
        if (userData != null && isLogin()) {
            userName.setText(String.format(getBaseActivity().getString(R.string.hi_user), userData.getName()));
            recruitRecord.setImageResource(R.drawable.btn_appllied_record_normal);
            noticeCompany.setImageResource(R.drawable.btn_co_normal);
            companyWatched.setImageResource(R.drawable.btn_spot_normal);
            recruitRecordText.setTextColor(getBaseActivity().getResources().getColor(R.color.black));
            noticeCompanyText.setTextColor(getBaseActivity().getResources().getColor(R.color.black));
            companyWatchedText.setTextColor(getBaseActivity().getResources().getColor(R.color.black));
        } else {
            userName.setText(getBaseActivity().getString(R.string.login_and_use));
            recruitRecord.setImageResource(R.drawable.btn_appllied_record_gray);
            noticeCompany.setImageResource(R.drawable.btn_co_gray);
            companyWatched.setImageResource(R.drawable.btn_spot_gray);
            recruitRecordText.setTextColor(getBaseActivity().getResources().getColor(R.color.gray));
            noticeCompanyText.setTextColor(getBaseActivity().getResources().getColor(R.color.gray));
            companyWatchedText.setTextColor(getBaseActivity().getResources().getColor(R.color.gray));
        }
    }

    private void getDeclaration() {
        // Declarations are fetched only while DECLARATION_FLAG is unset and the user is logged in,
        // with haveToWait set so the campaign answer waits. Otherwise the campaign is requested
        // directly with haveToWait false.
        if (mDatamanager.getData(DataManagerKey.DECLARATION_FLAG) == null && isLogin()) {
            haveToWait = true;
            ApiManager.getInstance().getDeclaration(ApiAction.API_JOB_ACTION_DECLARATION, this);
        } else {
            haveToWait = false;
            ApiManager.getInstance().getCompaign(ApiAction.API_JOB_ACTION_COMPAIGN, this);
        }
    }

    private void setAppUpdateDialog(boolean isForce, final ChkAppVerData chkAppVerData) {
        // A forced update shows a single-action dialog whose action opens the store and closes the
        // activity. An optional update offers update or cancel, and cancel lets showDialog run the
        // queued dialogs.
        if (isForce) {
            showCustomDialog(getBaseActivity().getString(R.string.tip_title), chkAppVerData.getMsg(), new CustomDialogCallBack() {

                @Override
                public void dataCallBack() {
                    updateApp(chkAppVerData.getStore(), isForce);
                }

                @Override
                public void dataCallBack(String fileName) {
                }
            }, true);
        } else {
            showVersionDialog(chkAppVerData.getMsg(), getString(R.string.btn_goto_update_right_now), new CustomDialogCallBack() {

                @Override
                public void dataCallBack() {
                    updateApp(chkAppVerData.getStore(), isForce);
                }

                @Override
                public void dataCallBack(String fileName) {
                }
            }, getString(R.string.update_cancel), new CustomDialogCancelCallBack() {
                @Override
                public void cancelCallBack() {
                    showDialog();
                }
            });
        }
    }

    private void updateApp(String url, boolean isForce) {
        // TextUtils.isEmpty covers both null and empty, and either falls back to the fixed store
        // address. A forced update also finishes the activity after the view intent starts.
        Uri uri = Uri.parse(TextUtils.isEmpty(url) ? "https://play.google.com/store/apps/details?id=dorvovia.app1111" : url);
        startActivity(new Intent(Intent.ACTION_VIEW, uri));
        if (isForce) {
            getBaseActivity().finish();
        }
    }

    //get Declaration
    private void getDeclarationDataSuccess(ArrayList<DeclarationData> data) {
        if (data == null || data.size() == 0) {
            showFloatIcon();
            return;
        }
        try {
            ArrayList<String> isBlodArray = getDeclarRecordArray();
            ArrayList<DeclarationData> unRecord = new ArrayList<>(data);
            // Seconds since the epoch, for comparison with getExpiryDate.
            long mTimeStamp = Calendar.getInstance().getTime().getTime() / 1000L; // seconds

            DeclarationData mSendData = null;

            // Without a record, the first declaration with no expiry (0) or with an expiry still
            // in the future is chosen.
            if (isBlodArray == null || isBlodArray.size() <= 0) {
                isBlodArray = new ArrayList<>();

                for (DeclarationData declaration : data) {

                    if (declaration.getExpiryDate() == 0) {
                        mSendData = declaration;
                        break;
                    }
                    //在時間內
                    if (mTimeStamp < declaration.getExpiryDate()) {
                        mSendData = declaration;
                        break;
                    }
                }
            } else {
                // With a record, declarations already recorded or already expired are removed, and
                // the first one left is chosen. For example, with now at 1000, A expiring at 500,
                // B with expiry 0 and a record holding A, A is removed and B is chosen.
                for (DeclarationData declaration : data) {
                    for (String uniqueID : isBlodArray) {
                        if ((declaration.getUniqueID() != null && declaration.getUniqueID().equals(uniqueID))
                                || (declaration.getExpiryDate() > 0 && mTimeStamp > declaration.getExpiryDate())) {
                            unRecord.remove(declaration);
                        }
                    }
                }

                for (DeclarationData declaration : unRecord) {
                    mSendData = declaration;
                    break;
                }
            }

            // A chosen declaration is queued for showDialog together with the record it must be
            // added to; otherwise the floating button flow continues.
            if (mSendData != null) {
                haveToShowDeclaraDialog = true;
                mDeclarData = mSendData;
                mRecordArray = isBlodArray;
                showDialog();
            } else {
                showFloatIcon();
            }

        } catch (Exception e) {
            e.getStackTrace();
            showFloatIcon();
        }
    }

    private ArrayList<String> getDeclarRecordArray() {
        // The record is a JSON list of declaration ids. Null is returned when none is stored or
        // when it cannot be parsed.
        try {
            if (mDatamanager.getData(SharedPreferencesKey.DECLARATIONADATA, true) != null) {
                String json = (String) mDatamanager.getData(SharedPreferencesKey.DECLARATIONADATA, true);
                Gson gson = new Gson();
                Type stringStringMap = new TypeToken<ArrayList<String>>(){}.getType();
                return gson.fromJson(json, stringStringMap);
            }
        } catch (Exception e) {
            e.getStackTrace();
        }
        return null;
    }

    private void showFloatIcon() {
        // Once the user has closed the buttons, they stay hidden. If the campaign answer has not
        // yet arrived, it is requested with haveToWait false, and that answer calls back here.
        if (mDatamanager.getData(DataManagerKey.SEE_FLOAT) != null) {
            mEFAB.setVisibility(View.GONE);
            closeButton.setVisibility(View.GONE);
            return;
        }
        if (!haveLoadEventData) {
            haveToWait = false;
            ApiManager.getInstance().getCompaign(ApiAction.API_JOB_ACTION_COMPAIGN, this);
            return;
        }
        // The stored title and colour are applied again, and the icon comes either from eventBMP
        // or from a new download.
        try {
            mEFAB.setText(eventTitle);
            mEFAB.setBackgroundColor(eventBK);
            if (eventBMP == null) {
                getIcon(eventImgUrl);
            } else {
                BitmapDrawable ob = new BitmapDrawable(eventBMP);
                mEFAB.setIcon(ob);
            }
        } catch (Exception e) {
            e.printStackTrace();
            mEFAB.setVisibility(View.GONE);
            closeButton.setVisibility(View.GONE);
        }

        // The button is shown only when both eventUrl and eventTitle are non-empty. It appears
        // extended and shrinks after three seconds, the same way as after a tap.
        if (eventUrl == null || eventUrl.isEmpty() || eventTitle == null || eventTitle.isEmpty()) {
            mEFAB.setVisibility(View.GONE);
            closeButton.setVisibility(View.GONE);
        } else {
            mEFAB.setVisibility(View.VISIBLE);
            mEFAB.extend();

            // shrink the button after three seconds
            final Handler handler = new Handler();
            TimerTask mTask = new TimerTask() {
                @Override
                public void run() {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                mEFAB.shrink();
                                closeButton.setVisibility(View.VISIBLE);
                            } catch (Exception e) {
                                e.getStackTrace();
                            }
                        }
                    });
                }
            };

            if (shrinkTimer != null) {
                shrinkTimer.cancel();
            }
            shrinkTimer = new Timer();
            shrinkTimer.schedule(mTask, 3000);

        }
    }

    private OnRecentlyItemCallback recentlyCallback = new OnRecentlyItemCallback() {
        @Override
        public void OnItemClick(ReadData data) {
            // A record without an id opens nothing.
            if(data.getReadId() != null) {
                sendFireBaseandGAEvent(getString(R.string.event_home_viewed), "click", false);
                JobDetailPageFragment mJobFragment = new JobDetailPageFragment();
                mJobFragment.setId(data.getReadId());
                gotoNextPage(mJobFragment);
            }
        }
    };
    private OnChoiceItemCallback choiceItemCallback = new OnChoiceItemCallback() {
        @Override
        public void onChoiceCompanyItemCallback(FamousCompanyData data) {
            sendFireBaseandGAEvent(getString(R.string.event_search_well_know_company), "click", false);
            // An empty company URL opens the company detail page by id; otherwise the URL opens in
            // a web page.
            if(data.getCompanyURL().isEmpty()) {
                gotoNextPage(CompanyDetailFragment.newInstance(data.getCompanyId()));
            }else {
                openweb(data.getCompanyURL());
            }
        }

        @Override
        public void onChoiceJobItemCallback(String id) {
            sendFireBaseandGAEvent(getString(R.string.event_home_job), "click", false);
            JobDetailPageFragment mJobFragment = new JobDetailPageFragment();
            mJobFragment.setId(id);
            gotoNextPage(mJobFragment);
        }
    };

    @Override
    public void DeclarationCallback(String str) {
        // Passes the dialog result to Declaration, then lets the floating button flow continue.
        Declaration(str);
        showFloatIcon();
    }


    /**
     * Downloads the bitmap in the background and sets it as the icon on the main thread. A null
     * result, including one from a caught NullPointerException, leaves the icon as it was.
     */
    @SuppressLint("StaticFieldLeak")
    private void getIcon(final String url) {
        Utils utils = new Utils();
        new AsyncTask<Void, Void, Bitmap>() {
            @Override
            protected Bitmap doInBackground(Void... params) {
                try {
                    return utils.getBitmapFromURL(url);
                } catch (NullPointerException e) {
                    e.printStackTrace();
                    return null;
                }
            }

            @Override
            protected void onPostExecute(Bitmap b) {
                if (b != null) {
                    eventBMP = b;
                    BitmapDrawable ob = new BitmapDrawable(b);
                    mEFAB.setIcon(ob);
                }
            }
        }.execute();
    }

    /**
     * Reads the code waiting under URL_FRAGMENT_CODE and handles it the same way as a tapped link.
     */
    private void deepLink() {
        String url = (String) DataManager.getInstance(getBaseActivity()).getData(DataManagerKey.URL_FRAGMENT_CODE);
        deepLink(url);
    }

    /**
     * The first six characters pick the target, and codes shorter than six do nothing. Pages that
     * need a login open the login page when the user is logged out. URL_FRAGMENT_CODE is
     * overwritten at the end in every case, so each stored code is handled once.
     */
    public void deepLink(String url) {
        ArrayList<Integer> mSearchData = new ArrayList<>();
        if (url != null && url.length() >= 6) {
            String tn = url.substring(0, 6);
            switch (tn) {
                case "A01_01":
                    sendFireBaseandGAEvent(getString(R.string.event_list_page), "click", false);
                    break;
                case "A01_02":
                    getBaseActivity().noTitle();
                    sendFireBaseandGAEvent(getString(R.string.event_list_search), "click", false);
                    ResumePairFragmentNew resumePairFragment = new ResumePairFragmentNew();
                    gotoNextPage(resumePairFragment);
                    break;
                case "A01_03":
                    sendFireBaseandGAEvent(getString(R.string.event_list_map), "click", false);
                    MapJobFragment mapJobFragment = MapJobFragment.newInstance();
                    gotoNextPage(mapJobFragment);
                    break;
                case "A01_04":
                    if (isLogin()) {
                        sendFireBaseandGAEvent(getString(R.string.event_list_my_match), "click", false);
                        ResumePairFragmentNew resumePairFragmentNew = new ResumePairFragmentNew();
                        resumePairFragmentNew.isFromMatch(true);
                        gotoNextPage(resumePairFragmentNew);
                    } else {
                        gotoNextPage(new LoginFragment());
                    }
                    break;
                case "A01_05":
                    if (isLogin()) {
                        sendFireBaseandGAEvent(getString(R.string.event_list_notice), "click", false);
                        NoticeMessageFragment f = new NoticeMessageFragment();
                        gotoNextPage(f);
                    } else {
                        gotoNextPage(new LoginFragment());
                    }
                    break;
                case "A01_06":
                    if (isLogin()) {
                        sendFireBaseandGAEvent(getString(R.string.event_list_application), "click", false);
                        NoticeMessageFragment f = new NoticeMessageFragment();
                        gotoNextPage(f);
                    } else {
                        gotoNextPage(new LoginFragment());
                    }
                    break;
                case "A01_07":
                    if (isLogin()) {
                        sendFireBaseandGAEvent(getString(R.string.event_list_member), "click", false);
                        ResumeMainFragment f = new ResumeMainFragment();
                        gotoNextPage(f);
                    } else {
                        gotoNextPage(new LoginFragment());
                    }
                    break;
                case "A01_08":
                    if (isLogin()) {
                        sendFireBaseandGAEvent(getString(R.string.event_list_collect), "click", false);
                        MyCollectionFragment myCollectionFragment = new MyCollectionFragment();
                        myCollectionFragment.setData(true);
                        gotoNextPage(myCollectionFragment);
                    } else {
                        gotoNextPage(new LoginFragment());
                    }
                    break;
                case "A01_10":
                    // A01_10, A01_11 and A01_12 open the search page with SEARCH_NUMBER set to 0,
                    // 1 and 2.
                    dataManager.setData(DataManagerKey.SEARCH_NUMBER, 0);
                    gotoNextPage(new SearchFragment());
                    break;
                case "A01_11":
                    dataManager.setData(DataManagerKey.SEARCH_NUMBER,1);
                    gotoNextPage(new SearchFragment());
                    break;
                case "A01_12":
                    dataManager.setData(DataManagerKey.SEARCH_NUMBER,2);
                    gotoNextPage(new SearchFragment());
                    break;
                case "A01_13":
                    sendFireBaseandGAEvent(getString(R.string.event_map_search), "", false);
                    gotoNextPage(MapJobFragment.newInstance());
                    break;
                case "A01_14":
                    // The id is the part after the first dash, so A01_14-123 opens job 123. A code
                    // with no dash, or with nothing after it, does nothing.
                    if (url.contains("-")) {
                        String[] ss = url.split("-");
                        if (ss.length > 1) {
                            JobDetailPageFragment mJobFragment = new JobDetailPageFragment();
                            mJobFragment.setId(ss[1]);
                            gotoNextPage(mJobFragment);
                        }
                    }
                    break;
                case "A01_15":
                    if (url.contains("-")) {
                        String[] ss = url.split("-");
                        if (ss.length > 1) {
                            CompanyDetailFragment companyDetailFragment = CompanyDetailFragment.newInstance(ss[1]);
                            gotoNextPage(companyDetailFragment);
                        }
                    }
                    break;
                default:
                    // Longer codes are checked by their first seven characters. For A02_P01, each
                    // dash-separated part after the first is read as a number and parts that fail
                    // are skipped, so A02_P01-3-x-7 gives 3 and 7.
                    if (url.length() > 7) {
                        if (url.substring(0, 7).equals("A02_P01")) {
                            String[] ss = url.split("-");
                            for (int i = 0; i < ss.length; i++) {
                                if (i != 0) {
                                    try {
                                        mSearchData.add(Integer.valueOf(ss[i]));
                                    }catch (Exception e){
                                        e.printStackTrace();
                                    }
                                }
                            }
                            sendSearch(mSearchData);
                        }else if(url.substring(0, 7).equals("A02_P02")){
                            // The keyword is the URL-decoded text after the first dash, so
                            // A02_P02-java%20dev gives java dev. With no dash, indexOf returns -1
                            // and the whole code is decoded.
                            int num = url.indexOf("-");
                            SearchData data = new SearchData();
                            try {
                                data.setKeyword(URLDecoder.decode(url.substring(num+1), "UTF-8"));
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                            JobSearchListFragment jobSearchListFragment = new JobSearchListFragment();
                            jobSearchListFragment.setData(data, 1);
                            gotoNextPage(jobSearchListFragment);
                        }
                    }
                    break;
            }
        }
        mDatamanager.setData(DataManagerKey.URL_FRAGMENT_CODE, "");
    }
    private void sendSearch(ArrayList<Integer> mSearchData){
        // Keeps the stored WorkType_1 options whose number matches an entry of mSearchData, in the
        // order of the option list; options 1, 2, 3 with request 3, 1 give 1, 3. The result
        // becomes the duty list of a new search, which is stored as SEARCH_DATA and opened.
        String jsonWorkType = (String) dataManager.getData("WorkType_1", true);
        Type type = new TypeToken<ArrayList<BaseOptionType>>() {}.getType();
        Gson gson = new Gson();
        ArrayList<BaseOptionType> baseOptionTypeArrayList = gson.fromJson(jsonWorkType, type);
        ArrayList<BaseOptionType> mTypes = new ArrayList<>();
        for(int i = 0; i < baseOptionTypeArrayList.size(); i++){
            for(int j = 0; j < mSearchData.size(); j++){
                if(baseOptionTypeArrayList.get(i).getNo() == mSearchData.get(j).intValue()){
                    mTypes.add(baseOptionTypeArrayList.get(i));
                }
            }
        }

        SearchData data = new SearchData();
        data.setDutyList(mTypes);
        DataManager.getInstance(getBaseActivity()).setData(DataManagerKey.SEARCH_DATA, data);
        JobSearchListFragment jobSearchListFragment = new JobSearchListFragment();
        jobSearchListFragment.setData(data, 1);
        gotoNextPage(jobSearchListFragment);
    }

    private void setTreasureSuccess(UsefullyData data) {
        // A null analyze list hides the box. Otherwise four fixed tiles are built from the first
        // others unit, the first analyze item and the first two examine items; a missing entry
        // throws before the adapter is set. getNoticeReadCount continues the chain in every path.
        if (data.getAnalyzeList() == null) {
            boxLayout.setVisibility(View.GONE);
            getNoticeReadCount();
        } else {
            try {
                boxLayout.setVisibility(View.VISIBLE);
                TreasureData Td1 = new TreasureData();
                Td1.setImageID(R.drawable.img_71_71_trasurebox1);
                Td1.setTitle(data.getUtilizeList().getOthersUnit().get(0).getTitle());
                Td1.setValue(data.getUtilizeList().getOthersUnit().get(0).getContent());
                Td1.setUrl(data.getUtilizeList().getOthersUnit().get(0).getWeb());

                UsefullyData.ListItem data1 = data.getAnalyzeList().get(0);
                TreasureData Td2 = new TreasureData();
                Td2.setImageID(R.drawable.img_71_71_treasurebox2);
                Td2.setTitle(data1.getTitle());
                Td2.setValue(data1.getContent());
                Td2.setUrl(data1.getWeb());

                UsefullyData.ListItem data2 = data.getExamineList().get(0);
                TreasureData Td3 = new TreasureData();
                Td3.setImageID(R.drawable.img_71_71_treasurebox3);
                Td3.setTitle(data2.getTitle());
                Td3.setValue(data2.getContent());
                Td3.setUrl(data2.getWeb());

                UsefullyData.ListItem data3 = data.getExamineList().get(1);
                TreasureData Td4 = new TreasureData();
                Td4.setImageID(R.drawable.img_71_71_treasurebox4);
                Td4.setTitle(data3.getTitle());
                Td4.setValue(data3.getContent());
                Td4.setUrl(data3.getWeb());
                ArrayList<TreasureData> TreasureArray = new ArrayList<>();
                TreasureArray.add(Td1);
                TreasureArray.add(Td2);
                TreasureArray.add(Td3);
                TreasureArray.add(Td4);
                TreasureBoxAdapter mTreasureBoxAdapter = new TreasureBoxAdapter(getBaseActivity(), TreasureArray, this);
                // setLayoutManager
                RecyclerView.LayoutManager layoutManager = new GridLayoutManager(getBaseActivity(), 4);
                ((GridLayoutManager) layoutManager).setOrientation(GridLayoutManager.VERTICAL);
                mTreasureBoxRecycler.setLayoutManager(layoutManager);
                mTreasureBoxRecycler.setAdapter(mTreasureBoxAdapter);
                // DefaultItemAnimator
                mTreasureBoxRecycler.setItemAnimator(new DefaultItemAnimator());
                getNoticeReadCount();
            } catch (Exception e) {
                e.getStackTrace();
                getNoticeReadCount();
            }
        }
    }

    private void showDialog() {
        // Marks dialogs as allowed, then shows at most one queued dialog, the interview reminder
        // before the declaration. Its flag is cleared first, so each dialog is shown once.
        haveToShowVersion = 1;
        if (haveToShowDistanceInterview) {
            haveToShowDistanceInterview = false;
            setDistanceInterview();
        } else if (haveToShowDeclaraDialog) {
            haveToShowDeclaraDialog = false;
            showDeclaraDialog(mDeclarData, mRecordArray);
        }
    }

    private void setPermission() {
        isFirstShowPermission = false;
        // Overlay permission is asked for only on Android 8.0 and later, and only when not already
        // granted. Confirming opens the overlay settings for this package and then calls
        // setDistanceInterview. Cancelling, or having no need to ask, continues with
        // getDeclaration.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (getBaseActivity() != null && !Settings.canDrawOverlays(getBaseActivity())) {
                showCustomDialog(getBaseActivity().getString(R.string.remind_title), getBaseActivity().getString(R.string.remote_interview)
                        , null, new CustomDialogCallBack() {
                            @Override
                            public void dataCallBack() {
                                Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + getBaseActivity().getPackageName()));
                                startActivity(intent);
                                setDistanceInterview();
                            }

                            @Override
                            public void dataCallBack(String fileName) {
                            }
                        }, null, new CustomDialogCancelCallBack() {
                            @Override
                            public void cancelCallBack() {
                                getDeclaration();
                            }
                        });
            } else {
                getDeclaration();
            }
        } else {
            getDeclaration();
        }
    }

    private void setDistanceInterview() {
        // Asked only when ASK_DISABLED_FLAG and ASK_DISABLED_FLAG_NOSHOW are both unset and the
        // user is logged in. The checkbox is made visible, and if it is checked, either button
        // stores ASK_DISABLED_FLAG_NOSHOW. Confirming opens settings, cancelling continues with
        // getDeclaration, and ASK_DISABLED_FLAG is set once the dialog is shown.
        if (mDatamanager.getData(DataManagerKey.ASK_DISABLED_FLAG) == null
                && mDatamanager.getData(DataManagerKey.ASK_DISABLED_FLAG_NOSHOW, true) == null && isLogin()) {
            customAlertDialogNew = showCustomDialog(getBaseActivity().getString(R.string.remind_title)
                    , getBaseActivity().getString(R.string.ask_open_disabled), false, ""
                    , getBaseActivity().getString(R.string.tips_btn_go_set), new CustomDialogCallBack() {
                        @Override
                        public void dataCallBack() {
                            if (customAlertDialogNew.getNotRemindAgain().isChecked()) {
                                mDatamanager.setData(DataManagerKey.ASK_DISABLED_FLAG_NOSHOW, true, true);
                            }
                            gotoNextPage(new SettingFragment(SettingFragment.isFromIM));
                        }

                        @Override
                        public void dataCallBack(String fileName) {
                        }
                    }, getBaseActivity().getString(R.string.being_not_2), new CustomDialogCancelCallBack() {
                        @Override
                        public void cancelCallBack() {
                            if (customAlertDialogNew.getNotRemindAgain().isChecked()) {
                                mDatamanager.setData(DataManagerKey.ASK_DISABLED_FLAG_NOSHOW, true, true);
                            }
                            getDeclaration();
                        }
                    });
            if (customAlertDialogNew != null && customAlertDialogNew.getNotRemindAgain() != null) {
                customAlertDialogNew.getNotRemindAgain().setVisibility(View.VISIBLE);
            }
            mDatamanager.setData(DataManagerKey.ASK_DISABLED_FLAG, true);
        } else {
            getDeclaration();
        }
    }

    private void showDeclaraDialog(DeclarationData mDeclarData, ArrayList<String> isBlodArray) {
        // The id of a non-repeat declaration is added to the record, and the record is saved
        // before the dialog shows, so that declaration is skipped next time; repeat declarations
        // may show again. isBlodArray is non-null here because getDeclarationDataSuccess replaces
        // a missing record with a new list. DECLARATION_FLAG is set even for null data, which
        // stops getDeclaration from asking again.
        if (mDeclarData != null) {
            if(!mDeclarData.isRepeat()){
                isBlodArray.add(mDeclarData.getUniqueID());
            }
            String json = new Gson().toJson(isBlodArray);
            mDatamanager.setData(SharedPreferencesKey.DECLARATIONADATA, json, true);
            DeclarationDialog mDeclarationDialog = DeclarationDialog.newInstance(getBaseActivity(), mDeclarData, this, new CustomDialogCancelCallBack() {
                @Override
                public void cancelCallBack() {
                    showFloatIcon();
                }
            });
            mDeclarationDialog.hideCheckBox(true);
            mDeclarationDialog.show(getBaseActivity().getSupportFragmentManager());
        }
        mDatamanager.setData(DataManagerKey.DECLARATION_FLAG, true);
    }

    private void getGuide() {
        // MAIL_UNREAD_COUNT is 0 when all three badges are hidden and no subscription is unread,
        // and 1 otherwise; it is stored before checkUnReadCount runs.
        if (countDeliveryLayout.getVisibility() == View.GONE && countCompanyLayout.getVisibility() == View.GONE
                && countViewLayout.getVisibility() == View.GONE && unReadWork <= 0) {

            dataManager.setData(SharedPreferencesKey.MAIL_UNREAD_COUNT, 0, true);

        } else {

            dataManager.setData(SharedPreferencesKey.MAIL_UNREAD_COUNT, 1, true);

        }
        checkUnReadCount();

        // Until GUIDE_HOME_2 is stored, the first guide image covers the screen and the guide
        // button takes over. After that, the overlay permission flow runs the first time. It runs
        // again once per instance for a logged-in user with ASK_DISABLED_POSITION_FLAG set.
        // Otherwise the interview reminder is queued, and it is shown at once if haveToShowVersion
        // is 1.
        if (mDatamanager.getData(SharedPreferencesKey.GUIDE_HOME_2,true) == null){
            mDatamanager.setData(SharedPreferencesKey.GUIDE_HOME_1, true, true);
            getBaseActivity().getGuideLayout().setBackground(getBaseActivity().getResources().getDrawable(R.drawable.home_1));
            getBaseActivity().getGuideLayout().setVisibility(View.VISIBLE);
        }else {
            getBaseActivity().getGuideLayout().setVisibility(View.GONE);
            if (dataManager.getData(DataManagerKey.ACTION_MANAGE_OVERLAY_PERMISSION,true) == null) {
                dataManager.setData(DataManagerKey.ACTION_MANAGE_OVERLAY_PERMISSION, true, true);
                setPermission();
            } else if(isLogin() && mDatamanager.getData(DataManagerKey.ASK_DISABLED_POSITION_FLAG) != null && isFirstShowPermission){
                    setPermission();
            } else {

                haveToShowDistanceInterview = true;


                if (haveToShowVersion == 1) {
                    showDialog();
                }
            }
        }
        // Logged-in users also get the new match count, whose answer sets or removes MATCH_NEW.
        if(isLogin()) {
            ApiManager.getInstance().getMatchNewJobCount(ApiAction.API_JOB_ACTION_GET_MATCH_NEW_JOB_COUNT, getUserData().getUserID(), "", this);
        }
    }
}
