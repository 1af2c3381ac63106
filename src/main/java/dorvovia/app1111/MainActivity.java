/*
 * Runs the app's single-activity shell: onCreate builds a hidden bottom tab bar, starts the base
 * activity on HomeFragment, subscribes to push topics, then routes to a first fragment chosen from
 * a stored shortcut attribute, a stored push payload or an IM extra. Fragments reach the tab views
 * through getters and call showBottomMenu, the analytics helpers and the photo handlers. Profile
 * photos go from a permission request to the camera or a chooser, through CropImageActivity and a
 * decode, to an ApiManager upload or delete whose reply onResult applies to ResumeMainFragment's
 * static views and the saved user JSON. dataManager must be assigned before any login check runs.
 */
package dorvovia.app1111;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.lorderel.CustomLib.framework.BaseActivity;
import com.lorderel.CustomLib.framework.DataManager;
import com.lorderel.CustomLib.utils.ImageUtils;
import com.lorderel.CustomLib.utils.LogInfo;
import com.lorderel.api.ApiManager;
import com.lorderel.api.data.ApiAction;
import com.lorderel.api.data.JobData.FileAttachmentData;
import com.lorderel.api.data.JobData.FileData;
import com.lorderel.api.data.JobData.UploadState;
import com.lorderel.api.data.JobData.UserData;
import com.lorderel.api.data.JobPost.dataSet.PermissionSet;
import com.lorderel.api.data.JobPost.dataSet.SharedDataSet;
import com.lorderel.function.connect.ConnectListener;
import com.lorderel.function.connect.ResultHttpData;
import com.facebook.appevents.AppEventsLogger;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.gson.Gson;

import dorvovia.app1111.CustomMenu.CareerTreasureChest.CareerFragment;
import dorvovia.app1111.CustomMenu.TimelyActivity.TimelyActivityFragment;
import dorvovia.app1111.DataEnum.ActivityRequestCode;
import dorvovia.app1111.Service.ShortCutKey;
import dorvovia.app1111.Utils.DataManagerKey;
import dorvovia.app1111.Utils.SharedPreferencesKey;
import dorvovia.app1111.Utils.Utils;
import dorvovia.app1111.UtilsView.CropImageActivity;
import dorvovia.app1111.view.CompanyDetail.CompanyDetailFragment;
import dorvovia.app1111.view.CustomProgressView;
import dorvovia.app1111.view.Login.LoginFragment;
import dorvovia.app1111.view.NoticeMessage.IM.IMListFragment;
import dorvovia.app1111.view.NoticeMessage.NoticeActFragment;
import dorvovia.app1111.view.NoticeMessage.NoticeMessageFragment;
import dorvovia.app1111.view.QuicklySearch.QuicklySearchMain;
import dorvovia.app1111.view.Search.SearchFragment;
import dorvovia.app1111.view.home.HomeFragment;
import dorvovia.app1111.view.home.NoNetWork.NetworkReceiver;
import dorvovia.app1111.view.home.WelcomePage.WelcomeMainPage;
import dorvovia.app1111.view.newResume.ResumeCollectionFragment;
import dorvovia.app1111.view.newResume.ResumeDetailFragmentNew;
import dorvovia.app1111.view.newResume.ResumeMainFragment;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.Map;

import tw.com.torrovik.IMAndroidSdk.data.IMData;

/**
 * 主要進入點
 */

public class MainActivity extends BaseActivity implements ConnectListener {
    /**
     * Tag for the LogInfo debug lines written by the Facebook and Firebase/GA helpers below.
     */
    private static final String TAG = MainActivity.class.getSimpleName();

    /**
     * Views from the inflated bottom bar; setBottomView fills them once in onCreate and the public
     * getters hand them to fragments, so each is null until setBottombar has run.
     */
    private ImageView tabBell;
    private ImageView tabSearch;
    private ImageView tabHome;
    private ImageView cricleView;
    private ImageView tabResume;
    private ImageView tabList;
    private RelativeLayout tabSearchHomeLayout;
    private RelativeLayout tabSearchSearchLayout;
    private RelativeLayout tabSearchLayout;
    private TextView tvSearchJob;
    private RelativeLayout tabHomeLayout;
    private RelativeLayout tabBellLayout;
    private RelativeLayout tabResumeLayout;
    private RelativeLayout tabListLayout;
    /**
     * The two badge image views, found by the ids new_count_icon and new_count_icon_list; this
     * class only assigns them and exposes them through getReadCount and getReadListCount.
     */
    private ImageView readCount;
    private ImageView readListCount;
    /**
     * Shared key-value store assigned at the start of onCreate; isLogin, getUserData, setUserData
     * and checkHomePage use it without a null check, while delete and the crop upload path
     * re-fetch it when it is null.
     */
    private DataManager dataManager;
    /**
     * Replaced by a fresh logger on every facebookLogEvent call.
     */
    private AppEventsLogger mAppEventsLogger;
    /**
     * Set in onCreate and re-created lazily in the three-argument sendFireBaseandGAEvent;
     * sendFireBaseEvent relies on the onCreate assignment.
     */
    private FirebaseAnalytics mFirebaseAnalytics;
    /**
     * Bottom-aligned wrapper around the inflated bar; null until setBottombar runs, which is why
     * showBottomMenu checks it.
     */
    private RelativeLayout bottomMenu;
    /**
     * Created on the first checkNetwork call and reused, so onStop unregisters the same instance
     * that onResume registered.
     */
    private NetworkReceiver receiver;
    /**
     * Holds the URI of the most recent crop result, which is decoded for upload.
     */
    private Uri mUploadImageUri;
    /**
     * File URI handed to the camera as EXTRA_OUTPUT; the camera writes the photo there, and the
     * OPEN_CAMERA branch of onActivityResult sends this URI, not the result intent, to the crop
     * page.
     */
    private Uri mTakePhotoUri = null;

    /**
     * Runs at the end of onCreate when no IM data arrived. A stored APPLICATION_FIRST_START value,
     * whatever its content, keeps the current fragment; with no value, the welcome page
     * (constructed with false) is opened.
     */
    private void checkHomePage() {
        if(dataManager.getData(SharedPreferencesKey.APPLICATION_FIRST_START, true) != null){

            // For a logged-out user, KEY_IS_FIRST_TO_START_APP is set to true only while it is
            // still unset, so a value stored earlier under that key is kept.
            if(!isLogin() && dataManager.getData(DataManagerKey.KEY_IS_FIRST_TO_START_APP) == null){
                dataManager.setData(DataManagerKey.KEY_IS_FIRST_TO_START_APP, true);
            }

        }else{
            // This runs after any shortcut or push routing in onCreate, so the welcome page is
            // opened last.
            gotoFragment(new WelcomeMainPage(false));
        }
    }


    /**
     * Shown by onKeyDown for back on the home page; only the positive button finishes the
     * activity, and the negative one has no listener and so runs no code.
     */
    public void ConfirmExit(){
        showDialog(MainActivity.this.getString(R.string.remind_title), MainActivity.this.getString(R.string.ready_to_leave), getString(R.string.tips_ok), new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, final int which) {
                finish();
            }
        }, MainActivity.this.getString(R.string.being_not_2), null);
    }

    //刪除會員頭像
    private void delete(){
        // Sends the avatar delete request with the stored fbid, user id and password; the reply
        // reaches onResult under API_JOB_ACTION_DELETE_IMAGE. A stored USER_DATA JSON is required,
        // because Gson returns null for a null string and getFbid is then called on it. Only the
        // confirm button of deletePhotoHandle calls this.
        Gson gson = new Gson();
        if(dataManager == null)
            dataManager = DataManager.getInstance(this);
        UserData mUserData = gson.fromJson(((String)dataManager.getData(SharedPreferencesKey.USER_DATA, true)), UserData.class);
        String password = (String)dataManager.getData(SharedPreferencesKey.PASSWORD, true);

        ApiManager.getInstance().deleteImage(ApiAction.API_JOB_ACTION_DELETE_IMAGE, mUserData.getFbid(), mUserData.getUserID(),
                password, this);
    }

    //取得使用者資料
    private UserData getUserData(){
        // Returns null when the user is logged out or no USER_DATA is stored; otherwise a new
        // object parsed from the stored JSON on each call, so changes to it last only once
        // setUserData saves it again.
        if( isLogin() && dataManager.getData(SharedPreferencesKey.USER_DATA, true) != null){
            Gson gson = new Gson();
            return gson.fromJson((String) dataManager.getData(SharedPreferencesKey.USER_DATA, true), UserData.class);
        }
        return null;
    }

    //前往系統設定
    private void gotoApplicationSetting(){
        // The "package" URI with this app's package name opens the app's own details page in
        // system settings; it is reached from the permission-denied dialog in
        // onRequestPermissionsResult, and a short toast with the btn_enter_app_set text follows.
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", getPackageName(), null));
        startActivity(intent);
        Toast.makeText(MainActivity.this, R.string.btn_enter_app_set, Toast.LENGTH_SHORT).show();
    }

    //取得手機資訊並訂閱推播主題
    private void initAction(){
        // Called on every onCreate. The instance-ID token is fetched asynchronously and saved
        // under TOKEN_ID on success; the topic subscriptions also run asynchronously, and their
        // completion listeners take no action on the outcome.
        Utils.getUtils(this).getPhoneInfo();
        //---firebase begin---
        FirebaseInstanceId.getInstance().getInstanceId()
                .addOnSuccessListener(this, new OnSuccessListener<InstanceIdResult>() {
                    @Override
                    public void onSuccess(InstanceIdResult instanceIdResult) {
                        // Because the success listener was registered with this activity, it is
                        // removed if the activity stops before the token arrives, and the token is
                        // then not saved on that start.
                        String newToken = instanceIdResult.getToken();
                        DataManager.getInstance(MainActivity.this).setData(SharedPreferencesKey.TOKEN_ID, newToken, true);
                    }
                });

        //測試訊息用看到AJALL會收一次訊息
        FirebaseMessaging.getInstance().subscribeToTopic("AJALL")
                .addOnCompleteListener(new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(@NonNull Task<Void> task) {
                        task.isSuccessful();
                    }
                });

        //取消測試區間專用系統推播訊號 - AJTEST
        try{
            // A failure here is only printed, so the subscriptions below still run.
            FirebaseMessaging.getInstance().unsubscribeFromTopic("AJTEST");
        }catch (Exception e){
            e.printStackTrace();
        }

        //系統訊息推播 - ST
        FirebaseMessaging.getInstance().subscribeToTopic("ST")
                .addOnCompleteListener(new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(@NonNull Task<Void> task) {
                        task.isSuccessful();
                    }
                });

        //職缺推播訊號 - AJMN
        FirebaseMessaging.getInstance().subscribeToTopic("AJMN")
                .addOnCompleteListener(new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(@NonNull Task<Void> task) {
                        task.isSuccessful();
                    }
                });

        //職缺異動推播訊號 - AJCV
        FirebaseMessaging.getInstance().subscribeToTopic("AJCV")
                .addOnCompleteListener(new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(@NonNull Task<Void> task) {
                        task.isSuccessful();
                    }
                });


        //面試邀請推播訊號 - AJJS
        FirebaseMessaging.getInstance().subscribeToTopic("AJJS")
                .addOnCompleteListener(new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(@NonNull Task<Void> task) {
                        task.isSuccessful();
                    }
                });

        //活動推播訊號 - AJTR
        FirebaseMessaging.getInstance().subscribeToTopic("AJTR")
                .addOnCompleteListener(new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(@NonNull Task<Void> task) {
                        task.isSuccessful();
                    }
                });

        //會員通知推播訊號 -AJAND
        FirebaseMessaging.getInstance().subscribeToTopic("AJAND")
                .addOnCompleteListener(new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(@NonNull Task<Void> task) {
                        task.isSuccessful();
                    }
                });


        //---firebase end---
    }

    //開啟網頁(自動登入網址)
    private void openweb(String url){
        // Opens the URL that Utils.getAutoLoginUrl builds from the given URL and the current
        // UserData, which is null for a logged-out user, in whatever app handles ACTION_VIEW. Any
        // exception, such as no app able to open it, is caught, so the caller carries on. Used for
        // AJTR activity pushes.
        try {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            UserData mUserData = getUserData();
            Uri content_url = Uri.parse(Utils.getAutoLoginUrl(url, mUserData));
            intent.setData(content_url);
            startActivity(intent);
        }catch(Exception e) {
            e.getStackTrace();
        }
    }

    //檢查會員是否有登入
    private boolean isLogin(){
        // Reads ISLOGIN and casts it to boolean; a missing value counts as logged out. dataManager
        // must already be set, or this throws.
        return dataManager.getData(SharedPreferencesKey.ISLOGIN, true) != null?
                (boolean)dataManager.getData(SharedPreferencesKey.ISLOGIN, true) : false;
    }


    /**
     * Clears per-session state after super.onDestroy: the cached avatar icon "mSelfPhotoImage"
     * that onResult writes, the "leave_update_" icon, two DataManagerKey entries, and the two
     * caches removed with the true flag.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        ImageUtils.getInstance(this).deleteIcon("mSelfPhotoImage");
        dataManager.removeData(DataManagerKey.SEE_FLOAT);
        dataManager.removeData(DataManagerKey.NOTICE_TAB_LIST);
        //刪除為提升介面速度暫存的資料
        dataManager.removeData(DataManagerKey.JOB_REPLENISHMENT_DATA,true);
        dataManager.removeData(DataManagerKey.HOMERECOMMEND_DATA,true);
        ImageUtils.getInstance(this).deleteIcon("leave_update_");
    }

    /**
     * 開啟拍照
     */
        @Override
    public void takePhotoHandle() {
            // With CAMERA permission, a new output URI is stored in mTakePhotoUri and the camera
            // is started for OPEN_CAMERA. Without it, permission is requested with code 7, and
            // onRequestPermissionsResult repeats this same launch when code 7 returns with the
            // permission granted.
            Utils.getUtils(this);
            if(Utils.isHavePermissionForName(this, Manifest.permission.CAMERA)){
                Utils.getUtils(this);
                mTakePhotoUri = Utils.getOutputMediaFileUri(this);
                Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, mTakePhotoUri);
                startActivityForResult(takePictureIntent, ActivityRequestCode.OPEN_CAMERA);
            }else{
                ActivityCompat.requestPermissions(this, new String[] { Manifest.permission.CAMERA }, 7);
            }
    }

    /**
     * 執行刪除大頭照驗證
     */
    @Override
    public void deletePhotoHandle() {
        // Asks for confirmation first; only the OK button runs delete, which sends the request,
        // and the cancel button has no listener.
        showDialog(MainActivity.this.getString(R.string.system_title), MainActivity.this.getString(R.string.delete_photo), MainActivity.this.getString(R.string.btn_ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, final int which) {
                delete();
            }
        }, MainActivity.this.getString(R.string.btn_cancel), null);
    }

    /**
     * 開啟選擇照片的頁面
     */
    @Override
    public void openPhotoSelectionPageHandle() {
        // Opens the image chooser at once when storage permission is held; otherwise requests it
        // with code 6, and onRequestPermissionsResult opens the chooser for a granted code 6 once
        // its rationale and denied-state checks have passed.
        if(Utils.getUtils(this).isHavePermissionForName(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)){
            Utils.getUtils(this).openImageChooser(this);
        }else{
            ActivityCompat.requestPermissions(
                    this,
                    new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE },
                    6);
        }
    }

    /**
     * Called once from onCreate before init. The bar is wrapped in a new RelativeLayout with id
     * bottom_bar, full width and content height, aligned to the bottom of the base layout.
     */
    private void setBottombar(){
        LayoutInflater reverseInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A null root makes the inflater ignore the layout params of the XML root; the wrapper's
        // params below take their place.
        View bottomToolbar = reverseInflater.inflate(R.layout.bottom_menu_layout, null, false);
        setBottomView(bottomToolbar);
        bottomMenu = new RelativeLayout(this);
        bottomMenu.setId(R.id.bottom_bar);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        bottomMenu.setLayoutParams(layoutParams);
        bottomMenu.addView(bottomToolbar);
        // Starts hidden; fragments reveal it through showBottomMenu(true).
        bottomMenu.setVisibility(View.GONE);
        getBaseLayout().addView(bottomMenu);
    }


    /**
     * Looks up every tab view by id in the inflated bar; an id absent from bottom_menu_layout
     * leaves its field null, and its getter then returns null.
     */
    private void setBottomView(View bottomMenu){

        readCount=(ImageView)bottomMenu.findViewById(R.id.new_count_icon);
        readListCount = (ImageView)bottomMenu.findViewById(R.id.new_count_icon_list);
        tabHome=(ImageView)bottomMenu.findViewById(R.id.tab_home);
        tabBell=(ImageView)bottomMenu.findViewById(R.id.tab_bell);
        tabSearch=(ImageView)bottomMenu.findViewById(R.id.tab_search);
        tabHomeLayout=(RelativeLayout)bottomMenu.findViewById(R.id.tab_home_layout);
        tabBellLayout=(RelativeLayout)bottomMenu.findViewById(R.id.tab_bell_layout);
        tabSearchLayout=(RelativeLayout)bottomMenu.findViewById(R.id.tab_search_layout);
        tabResume=(ImageView)bottomMenu.findViewById(R.id.tab_resume);
        tabResumeLayout=(RelativeLayout)bottomMenu.findViewById(R.id.tab_resume_layout);
        tabList=(ImageView)bottomMenu.findViewById(R.id.tab_list);
        tabListLayout=(RelativeLayout)bottomMenu.findViewById(R.id.tab_list_layout);
        cricleView = (ImageView)bottomMenu.findViewById(R.id.circle);
        tabSearchHomeLayout=(RelativeLayout)bottomMenu.findViewById(R.id.tab_search_home);
        tabSearchSearchLayout=(RelativeLayout)bottomMenu.findViewById(R.id.tab_search_search);
        tvSearchJob=(TextView)bottomMenu.findViewById(R.id.search_job);
        tabSearchLayout=(RelativeLayout)bottomMenu.findViewById(R.id.tab_search_layout);
    }


    public ImageView getTabBell() {
        return tabBell;
    }

    public ImageView getTabSearch() {
        return tabSearch;
    }

    public ImageView getTabHome() {
        return tabHome;
    }

    public ImageView getCricleView(){return cricleView;}

    public ImageView getTabResume(){return tabResume;}

    public ImageView getTabList() {
        return tabList;
    }

    public TextView getTvSearchJob() {
        return tvSearchJob;
    }

    public RelativeLayout getTabSearchHomeLayout() {
        return tabSearchHomeLayout;
    }

    public RelativeLayout getTabSearchSearchLayout() {
        return tabSearchSearchLayout;
    }

    public RelativeLayout getTabSearchLayout() {
        return tabSearchLayout;
    }

    public RelativeLayout getTabHomeLayout() {
        return tabHomeLayout;
    }

    public RelativeLayout getTabBellLayout() {
        return tabBellLayout;
    }

    public RelativeLayout getTabResumeLayout(){
        return tabResumeLayout;
    }

    public RelativeLayout getTabListLayout(){
        return tabListLayout;
    }

    public ImageView getReadCount(){
        return readCount;
    }

    public ImageView getReadListCount(){return readListCount;}

    /**
     * Unregisters itself from LocalBroadcastManager the first time it receives a broadcast, so
     * each registration handles at most one broadcast.
     */
    private BroadcastReceiver mRegistrationBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // 在這裡移除了 BroadcastReceiver
            LocalBroadcastManager.getInstance(MainActivity.this).unregisterReceiver(mRegistrationBroadcastReceiver);
        }
    };


    /**
     * New MATCH_PARENT params replace the base fragment's own on each call. Shown means the bar is
     * visible and 55 goes through Utils.getdp as bottom padding; hidden, or bar not yet built,
     * means padding 0. For example, showBottomMenu(true) before setBottombar still gives padding
     * 0.
     */
    public void showBottomMenu(boolean isShown){
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        float distance = 0;
        if(bottomMenu != null){
            if(isShown){
                bottomMenu.setVisibility(View.VISIBLE);
                distance = 55;
            }else{
                bottomMenu.setVisibility(View.GONE);
            }
        }
        // The padding goes on the fragment container, not the bar, so fragment content ends above
        // the bottom-aligned bar while it is visible.
        getBaseFragment().setPadding(0,0,0, Utils.getdp(this, distance));
        getBaseFragment().setLayoutParams(layoutParams);
    }

    /**
     * Called from every onResume; one NetworkReceiver is reused and registered for wifi-state,
     * network-state and connectivity broadcasts, and onStop unregisters it.
     */
    public void checkNetwork() {
        if(receiver == null) {
            receiver = new NetworkReceiver();
        }
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("android.net.wifi.WIFI_STATE_CHANGED");
        intentFilter.addAction("android.net.wifi.STATE_CHANGE");
        intentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        registerReceiver(receiver, intentFilter);
    }

    /**
     * Creates a new AppEventsLogger on each call and logs the event with the given parameters.
     */
    public void facebookLogEvent(String eventName, Bundle params) {
        mAppEventsLogger = AppEventsLogger.newLogger(this);
        mAppEventsLogger.logEvent(eventName, params);
        LogInfo.d(TAG, "FaceBookEvent: " + eventName);
    }


    /**
     * Setup order matters: dataManager first, then the bar, then init with HomeFragment, push
     * setup, the progress view and analytics, and only then the routing, which reads login state
     * and the stored shortcut and push entries.
     */
    @Override
    @SuppressLint("PrivateResource")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come first: isLogin, checkHomePage and the routing below all read this field.
        dataManager = DataManager.getInstance(this);
        /*
         * 設定按鈕Dialog顏色
         */
        setAlertDlgButtoncolor(R.color.accent_material_light, R.color.accent_material_light);
        // Creates the hidden bar and fills the tab fields before any fragment can fetch them.
        setBottombar();
        /**
         * 預設執行BaseActivity初始化
         */
        init(new HomeFragment(), Color.BLACK,
                getResources().getColor(R.color.title_background), false,true);

        initAction();

        // Configures the base activity's progress display: the custom view gets wrap-content size,
        // the custom view type is selected, and the backdrop uses black_60.
        LinearLayout customView = new CustomProgressView(this,null, true);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        customView.setLayoutParams(layoutParams);
        setCustomType(CUSTOM_PROGRESS_TYPE_VIEW);
        setCustomProgressView(customView);
        setProgressBackground(R.color.black_60);

        //Obtain the FirebaseAnalytics instance.
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);

        // IM data is read only when a notice_parameter extra is present; a non-null result sends
        // the user to IMListFragment at the end instead of checkHomePage.
        Intent intent = this.getIntent();
        IMData imdata = null;
        if(null != intent.getStringExtra("notice_parameter")){
            imdata = (IMData)intent.getSerializableExtra("_im_data");
        }

        //主頁一律接起來
        dataManager.setData(DataManagerKey.QUICKLY_SEARCH_FIRST, false);
        //取app快捷鍵屬性
        String str = (String) dataManager.getData(DataManagerKey.APP_SHORTCUT_ATTR);

        // The stored shortcut attribute is compared in lower case with four ShortCutKey values;
        // each match clears the back stack and opens one fragment, FIND_WORKING also records
        // WIDGETFINDWORK, and any other value does nothing.
        if(str != null && !str.isEmpty() ){
            //轉換成小寫去判斷
            if(str.toLowerCase().equals(ShortCutKey.FIND_WORKING)){
                dataManager.setData(DataManagerKey.WIDGETFINDWORK, ShortCutKey.FIND_WORKING);
                clearBackstack();
                gotoFragment(new  SearchFragment());
            }else if(str.toLowerCase().equals(ShortCutKey.REPLENISHMENT)){
                clearBackstack();
                gotoFragment(new  CareerFragment());
            }else if(str.toLowerCase().equals(ShortCutKey.STAR_PUSH)){
                clearBackstack();
                gotoFragment(new  TimelyActivityFragment());
            }else if(str.toLowerCase().equals(ShortCutKey.FAST_PUSH)){
                clearBackstack();
                gotoFragment(new  QuicklySearchMain());
            }
        }

        // The push payload must hold a "type" entry, since type.equals is called on it directly.
        // For example, type AJCV with a companyNo entry clears the back stack and opens
        // CompanyDetailFragment for that company.
        Map<String, String> notifyData =  (Map<String, String>) dataManager.getData(DataManagerKey.APP_NOTIFY_TYPE);

        if(notifyData != null){
            String type = notifyData.get("type");
            // Logged-in users get the back stack cleared, mailNo saved under SEE_PUSH and
            // NOTICE_NUMBER set to 1 before the notice list opens; logged-out users go to the
            // login page with the back stack kept.
            if(type.equals("AJMN")||type.equals("AJOB")){//職缺推播訊號 - AJMN
                //在開始app之前需得知是否有登入，尚未登入前無法進入進入通知中心
                if(isLogin()) {
                    clearBackstack();
                    dataManager.setData(DataManagerKey.SEE_PUSH,notifyData.get("mailNo"));
                    dataManager.setData(DataManagerKey.NOTICE_NUMBER, 1 );
                    gotoFragment(new NoticeMessageFragment());
                }else{
                    gotoFragment(new LoginFragment());
                }
            }else if(type.equals("AJCV")){//職缺異動推播訊號 - AJCV
                String companyNo = notifyData.get("companyNo");
                clearBackstack();
                gotoFragment(CompanyDetailFragment.newInstance(companyNo));
            }else if(type.equals("AJTR")){//活動推播訊號 - AJTR
                // The url, login and title entries are read; the browser opens the url after the
                // fragment change whether or not the user is logged in.
                String url = notifyData.get("url");
                String login = notifyData.get("login");
                String ActivityTitle = notifyData.get("title");
                boolean needLogin = Boolean.valueOf(login);
                clearBackstack();
                // When logged in, the ACT_BADGE entry is removed and NoticeActFragment is opened
                // after setData(null, null, true); otherwise the login page opens.
                if(isLogin()){
                    DataManager.getInstance(this).removeData(SharedPreferencesKey.ACT_BADGE);
                    NoticeActFragment mNoticeActFragment = new NoticeActFragment();
                    mNoticeActFragment.setData(null, null, true);
                    gotoFragment(mNoticeActFragment);
                }else{
                    gotoFragment(new LoginFragment());
                }
                // Logged as a Firebase event named "click" with the event_activity_push_click
                // string as item_name, and not sent to GA.
                sendFireBaseandGAEvent(getString(R.string.event_activity_push_click), "click", false);

                openweb(url);
            }else if(type.equals("AJNP") ||type.equals("AJMP") ){//點面試邀請與點站內訊時需引導頁面至通知中心
                clearBackstack();
                if(isLogin()){
                    // NOTICE_NUMBER is 3 here against 1 for job pushes; the value is stored before
                    // NoticeMessageFragment opens.
                    dataManager.setData(DataManagerKey.NOTICE_NUMBER,3);
                    gotoFragment(new NoticeMessageFragment());
                }else{
                    gotoFragment(new LoginFragment());
                }
            }else if(type.equals("ST")){//ST 訊息推播
                // ST pushes only store actionData under URL_FRAGMENT_CODE; no fragment is opened
                // here.
                String actionData = notifyData.get("actionData");

                dataManager.setData(DataManagerKey.URL_FRAGMENT_CODE,actionData);
            }


        }

        // Both entries are consumed: the shortcut is reset to an empty string and the push payload
        // removed, so the next onCreate does not repeat the same routing.
        dataManager.setData(DataManagerKey.APP_SHORTCUT_ATTR, "");
        dataManager.removeData(DataManagerKey.APP_NOTIFY_TYPE);

        // IM data wins over the first-start check; checkHomePage runs only without it.
        if (imdata != null) {
            gotoFragment(new IMListFragment());
        } else {
            checkHomePage();
        }

    }

    /**
     * Back on the home page is consumed and turned into the exit dialog. The match is on the fully
     * qualified HomeFragment class name as a string, so moving or renaming that class stops the
     * dialog from appearing; any other key goes to BaseActivity.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //首頁按返回鍵時確認是否離開
        if (keyCode == KeyEvent.KEYCODE_BACK
                && BaseActivity.pageFragment.TAG.equals("dorvovia.app1111.view.home.HomeFragment")) {
            ConfirmExit();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onStart() {
        super.onStart();

    }

    /**
     * Registers the network receiver on every resume; the matching unregister is in onStop.
     */
    @Override
    protected void onResume() {
        super.onResume();
       checkNetwork();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * unregisterReceiver throws when the receiver is not registered; the catch keeps onStop from
     * failing in that case.
     */
    @Override
    protected void onStop() {
        super.onStop();
        try {
            if (receiver != null) {
                unregisterReceiver(receiver);
            }
        } catch (Exception e) {
            e.getStackTrace();
        }
    }

    /**
     * Only TRIM_MEMORY_MODERATE finishes the activity; every other level just reaches the
     * superclass.
     */
    @Override
    public void onTrimMemory(int level) {

        super.onTrimMemory(level);
        if (level == TRIM_MEMORY_MODERATE) {
            finish();
        }
    }

    /**
     * Every reply is first logged as a Firebase event named apiReactLevel whose item_name is the
     * action name, an underscore and Utils.getRespLevel of the response time; a failure there is
     * printed and does not stop the handling below. Only the upload and delete image actions are
     * handled.
     */
    @Override
    public void onResult(ResultHttpData data) {
        try{
            String actionName = data.getActionName();
            if(actionName !=null && !actionName.isEmpty()){
                //LOG 服務ID_回應等級
                sendFireBaseandGAEvent( actionName + "_"+ Utils.getRespLevel(data.getRespTime()) ,"apiReactLevel",false);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        switch(data.getAction()){
            //上傳照片、刪除照片
            case ApiAction.API_JOB_ACTION_UPLOAD_IMAGE:
            case ApiAction.API_JOB_ACTION_DELETE_IMAGE:
                // Code 200 means success; -2 shows no message, and any other code shows the
                // upload-failed toast for both actions.
                if(data.getRtnCode() == 200){
                    UploadState uploadState = (UploadState) data.getRtnData();
                    // A logged-out user gets an empty UserData, but setUserData skips saving it,
                    // so the photo URL is kept only for logged-in users.
                    UserData mUserData = getUserData();
                    if(mUserData == null)
                        mUserData = new UserData();
                    // The tag picks the branch; any tag other than the upload action is handled as
                    // a delete.
                    if(data.getTag() == ApiAction.API_JOB_ACTION_UPLOAD_IMAGE){
                        // Shows the uploaded image in ResumeMainFragment's static memberPhoto and
                        // caches it as "mSelfPhotoImage", the name onDestroy deletes; those static
                        // views must already exist, so the resume page has to have been created.
                        ImageUtils.getInstance(getBaseContext()).circleDisplay(true, ResumeMainFragment.memberPhoto, uploadState.getUrl(), "mSelfPhotoImage");
                        mUserData.setPhotoUrl(uploadState.getUrl());
                        //更新成功要把紅點拔掉
                        ResumeMainFragment.iconRed.setVisibility(View.GONE);
                        Toast.makeText(getBaseContext(), R.string.tips_upload_photo_success, Toast.LENGTH_SHORT).show();
                    }else{
                        try {
                            // The default picture is saved under the same cache name. If that save
                            // throws FileNotFoundException, the rest of the try, including
                            // clearing the photo URL, is skipped, yet the success toast still
                            // shows and the user data is saved unchanged.
                            ImageUtils.getInstance(getBaseContext()).save2Local(BitmapFactory.decodeResource(getResources(), R.drawable.pho_default_pic), "mSelfPhotoImage");
                            ResumeMainFragment.memberPhoto.setImageResource(R.drawable.pho_default_pic);
                            //刪除成功要出現紅點
                            ResumeMainFragment.iconRed.setVisibility(View.VISIBLE);
                            mUserData.setPhotoUrl("");
                        } catch (FileNotFoundException e) {
                            e.printStackTrace();
                        }
                        Toast.makeText(getBaseContext(), R.string.tips_delete_photo_success, Toast.LENGTH_SHORT).show();
                    }
                    //直接在Activity更新頭像後把最新一版資料儲存
                    setUserData(mUserData);
                }else if(data.getRtnCode() != -2){
                    //Server連線錯誤和權限不足都算這
                    Toast.makeText(getBaseContext(), R.string.tips_upload_photo_failed, Toast.LENGTH_SHORT).show();
                }
                break;

        }
    }

    /**
     * Codes 11111 and 5 are forwarded to the fragment in the basefragment container when results
     * are present. The try block then runs in order: code 7 camera relaunch, storage rationale
     * snackbar, denied-state dialog, and the per-code actions for 6, 10 and 9; the rationale and
     * dialog steps return early, so the per-code actions run only when neither applies.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if(grantResults != null && grantResults.length > 0){
            if(requestCode == 11111   )
            {
            getSupportFragmentManager().findFragmentById(R.id.basefragment).onRequestPermissionsResult(requestCode, permissions, grantResults);
           }else if(requestCode == 5 ){
            getSupportFragmentManager().findFragmentById(R.id.basefragment).onRequestPermissionsResult(requestCode, permissions, grantResults);
           }
        }
        try{
            PermissionSet mPermissionSet = SharedDataSet.instance().getPermissionSet();

            if(requestCode == 7){
                // A granted code 7 repeats the launch from takePhotoHandle; a refused one does
                // nothing here.
                if(Utils.getUtils(this).isHavePermissionForName(this, Manifest.permission.CAMERA)){
                    Utils.getUtils(this);
                    mTakePhotoUri = Utils.getOutputMediaFileUri(this);
                    Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, mTakePhotoUri);
                    startActivityForResult(takePictureIntent, ActivityRequestCode.OPEN_CAMERA);
                }
            }
            // Checked for every request code, camera included. The snackbar stays until acted on
            // and its button asks for storage again with the same code; code 6 uses the image
            // hint, 9 and 10 the file hint, and other codes leave the hint id at 0.
            if(Utils.shouldShowPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)){
                int nTmpHint = 0;
                View.OnClickListener onClickListener = v -> ActivityCompat.requestPermissions(
                        MainActivity.this,
                        new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE },
                        requestCode);
                switch(requestCode)
                {
                    case 6:
                        nTmpHint = R.string.permission_needed_permission_image;
                        break;
                    case 9:
                    case 10:
                        nTmpHint = R.string.permission_needed_permission_file;
                        break;
                }

                Snackbar snackBar = Utils.showPermissionSnackBar(getBaseFragment(), nTmpHint, Snackbar.LENGTH_INDEFINITE, R.string.tips_sel_to_granded, onClickListener);
                Utils.getUtils(this).setSnackbar(snackBar);
                return;
            }

            // Reads the last external-permission result kept in SharedDataSet's PermissionSet. If
            // it was denied, a dialog offers the app settings page; code 6 shows the image hint
            // and 9 the file hint, while 10 and other codes get an empty message.
            if(mPermissionSet.getLastExternalPermission() == PackageManager.PERMISSION_DENIED){
                int nTmpHint = 0;
                switch(requestCode)
                {
                    case 6:
                        nTmpHint = R.string.permission_needed_permission_image;
                        break;
                    case 9:
                        nTmpHint = R.string.permission_needed_permission_file;
                        break;
                }
                showDialog(getString(R.string.system_title), nTmpHint != 0 ? getString(nTmpHint) : "", getString(R.string.btn_enter_app_set), (dialog, which) -> gotoApplicationSetting(), this.getString(R.string.tips_btn_not_need), null);
                return;
            }

            // Code 6: opens the image chooser when storage permission is granted, otherwise shows
            // a short snackbar with no action.
            if(requestCode == 6){
                if(Utils.getUtils(this).isHavePermissionForName(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)){
                    Utils.getUtils(this).openImageChooser(this);
                }else{
                    Utils.showPermissionSnackBar(getBaseFragment(), R.string.permission_image_request_permission, Snackbar.LENGTH_SHORT, 0, null);
                }
            }else if(requestCode == 10){
                //有權限直接執行動作
                if(Utils.getUtils(this).isHavePermissionForName(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)){
                    // Code 10: with permission, the resume file chooser starts for
                    // OPEN_RESUME_FILE_CHOOSER; without it, permission is requested again with 10,
                    // so the answer comes back to this method.
                    Utils.getUtils(this).openResumeFileChooser(this,ActivityRequestCode.OPEN_RESUME_FILE_CHOOSER);
                }else{
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 10);
                }
            }else if(requestCode == 10){
                if(Utils.getUtils(this).isHavePermissionForName(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)){
                    Utils.getUtils(this).openResumeFileChooser(this,ActivityRequestCode.OPEN_RESUME_FILE_CHOOSER);
                }else{
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 10);
                }

            }else if(requestCode == 9) {

                if (Utils.getUtils(this).isHavePermissionForName(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {

                    //肯定有值， 還是寫call back
                    FileAttachmentData fileAttachmentData = (FileAttachmentData) DataManager.getInstance(this).getData(DataManagerKey.FILE_ATTACHMENT_DATA);
                    // The attachment saved under FILE_ATTACHMENT_DATA is downloaded and then
                    // removed, so a later grant for code 9 finds nothing and does not download it
                    // twice.
                    if (fileAttachmentData != null) {
                        Utils.getUtils(this).downloadFileAction(MainActivity.this, fileAttachmentData, false);

                        DataManager.getInstance(this).removeData(DataManagerKey.FILE_ATTACHMENT_DATA);
                    }
                } else {
                    Utils.showPermissionSnackBar(getBaseFragment(), R.string.permission_image_request_permission, Snackbar.LENGTH_SHORT, 0, null);
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    //處理選取照片、拍照、裁切與選取檔案的結果
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Chooser and camera results both feed CropImageActivity through KEY_IMAGE_URI, the crop
        // result is decoded and uploaded, and file-chooser results are turned into FileData;
        // results other than RESULT_OK are ignored.
        super.onActivityResult(requestCode, resultCode, data);
        Uri uri;
        Uri resultUri;
        switch (requestCode) {
            //圖片選完結果(沒裁切過的)
            case ActivityRequestCode.OPEN_IMAGE_CHOOSER_PAGE:
                if (resultCode == RESULT_OK) {
                    if(data != null) {
                        uri = data.getData();
                        Intent cropImgIntent = new Intent(this, CropImageActivity.class);
                        cropImgIntent.putExtra(ResumeMainFragment.KEY_IMAGE_URI, uri);
                        startActivityForResult(cropImgIntent, ActivityRequestCode.OPEN_CROP_IMAGE_PAGE);
                    }
                }

                break;
            //拍照結果(要把照片傳到跟圖庫選的一樣到裁切模式那邊)
            case ActivityRequestCode.OPEN_CAMERA:
                if (resultCode == RESULT_OK) {
                    // The result intent is not used: with EXTRA_OUTPUT the camera writes to
                    // mTakePhotoUri, so that field is what goes to the crop page.
                    if(mTakePhotoUri != null) {
                        Intent cropImgIntent = new Intent(this, CropImageActivity.class);
                        cropImgIntent.putExtra(ResumeMainFragment.KEY_IMAGE_URI, mTakePhotoUri);
                        startActivityForResult(cropImgIntent, ActivityRequestCode.OPEN_CROP_IMAGE_PAGE);
                    }
                }

                break;
            //裁切照片
            case ActivityRequestCode.OPEN_CROP_IMAGE_PAGE:
                if (resultCode == RESULT_OK && data != null) {
                    // The cropped image is opened through the content resolver and decoded whole;
                    // an IOException or an undecodable stream leaves bitmap null, and no upload is
                    // sent.
                    mUploadImageUri = data.getData();
                    resultUri = mUploadImageUri;
                    Bitmap bitmap =null;
                    if (resultUri != null) {
                        try {
                            InputStream input = this.getContentResolver().openInputStream(resultUri);
                            bitmap = BitmapFactory.decodeStream(input);
                            if(input != null) {
                                input.close();
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        }

                    }

                    // Both branches read the same USER_DATA JSON and PASSWORD; the first only
                    // re-fetches dataManager. The bitmap goes to ApiManager.uploadImage with this
                    // as listener, and onResult later applies the reply. As with delete, a stored
                    // USER_DATA is required.
                    if(bitmap != null) {
                        //判斷需不需要查詢到資料的條件
                        Gson gson = new Gson();
                        UserData mUserData = null;
                        String password = "";
                        if (dataManager == null) {
                            dataManager = DataManager.getInstance(this);
                            mUserData = gson.fromJson(((String) dataManager.getData(SharedPreferencesKey.USER_DATA, true)), UserData.class);
                            password = (String) dataManager.getData(SharedPreferencesKey.PASSWORD, true);
                        } else {
                            mUserData = gson.fromJson(((String) dataManager.getData(SharedPreferencesKey.USER_DATA, true)), UserData.class);
                            password = (String) dataManager.getData(SharedPreferencesKey.PASSWORD, true);
                        }
                        ApiManager.getInstance().uploadImage(ApiAction.API_JOB_ACTION_UPLOAD_IMAGE, bitmap, mUserData.getFbid(), mUserData.getUserID(),
                                password, this);
                    }
                }
                break;
            // The chosen URI comes from getData, or else from the first ClipData item; with no
            // ClipData the exception is caught and nothing happens. The file's metadata is stored
            // under UPLOAD_FILE_DATA, then handed to the resume detail page's name editor for the
            // list chooser, or to the resume collection page for the other.
            case ActivityRequestCode.OPEN_RESUME_FILE_CHOOSER:
            case ActivityRequestCode.OPEN_RESUME_LIST_FILE_CHOOSER:
                if(resultCode == RESULT_OK && data != null){
                    Uri returnUri = data.getData();

                    if(returnUri == null){
                        ClipData clipData = data.getClipData();

                        try {
                            //noinspection ConstantConditions
                            returnUri = clipData.getItemAt(0).getUri();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    if(returnUri != null) {
                        FileData fileData = Utils.dumpMetaData(MainActivity.this, returnUri);
                        DataManager.getInstance(this).setData(DataManagerKey.UPLOAD_FILE_DATA, fileData);
                        if(requestCode == ActivityRequestCode.OPEN_RESUME_LIST_FILE_CHOOSER){
                            ResumeDetailFragmentNew resumeDetailFragmentNew = new ResumeDetailFragmentNew().getResumeDetailFragmentNew();
                            resumeDetailFragmentNew.showFileNameEditorDialog(fileData);
                        }else{
                            new ResumeCollectionFragment().getResumeCollectionFragment().completeToChooseFile(fileData);
                        }
                    }
                }
                break;
            // Same URI lookup as above, but the metadata is only stored under UPLOAD_FILE_DATA; no
            // page is notified from here.
            case ActivityRequestCode.OPEN_FILE_CHOOSER:
                if(resultCode == RESULT_OK && data != null){

                    Uri returnUri = data.getData();
                    if(returnUri == null){
                        ClipData clipData = data.getClipData();

                        try {
                            //noinspection ConstantConditions
                            returnUri = clipData.getItemAt(0).getUri();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    if(returnUri != null) {
                        FileData fileData = Utils.dumpMetaData(MainActivity.this, returnUri);
                        DataManager.getInstance(this).setData(DataManagerKey.UPLOAD_FILE_DATA, fileData);
                    }
                }

                break;
            }
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig)
    {
        super.onConfigurationChanged(newConfig);
        //目前系統的夜間模式位元
        int currentNightMode = newConfig.uiMode & 0x30;
        int savedNightMode;
        if (DataManager.getInstance(this).getData(SharedPreferencesKey.MODE_NIGHT, true) != null) {
            savedNightMode = (int) DataManager.getInstance(this).getData(SharedPreferencesKey.MODE_NIGHT, true);
        } else {
            // With nothing stored, the saved mode defaults to 1 (MODE_NIGHT_NO), so only a
            // configuration change that reports night mode leads to a restart.
            DataManager.getInstance(this).setData(SharedPreferencesKey.MODE_NIGHT, 1, true);
            savedNightMode = 1;
        }
        //模式與儲存值不同時重新啟動app
        // MODE_NIGHT holds AppCompatDelegate modes, so the system's night bits are mapped first.
        int currentMode = currentNightMode == 32 ? AppCompatDelegate.MODE_NIGHT_YES : AppCompatDelegate.MODE_NIGHT_NO;
        // Example: saved 1 and the system turns dark, giving 32, so currentMode is MODE_NIGHT_YES
        // (2); 2 differs from 1, the stored value becomes 2 and the app restarts. Back to light
        // gives 16 and MODE_NIGHT_NO (1), again a restart. Undefined bits (0) never restart, and a
        // stored value other than 1 or 2 differs from both, so any defined mode restarts.
        if (currentMode != savedNightMode && (currentNightMode == 16 || currentNightMode == 32))
        {
            // The stored value is replaced with the system's mode, and then the whole app is
            // restarted.
            dataManager.setData(SharedPreferencesKey.MODE_NIGHT, currentMode, true);
            Utils.reStartAPP(this);
        }
    }
    /**
     * Logs a Firebase event named by the string itself, with the same string as item_name; null or
     * empty input is ignored. mFirebaseAnalytics must already be set by onCreate.
     */
    public void sendFireBaseEvent(String strEvent){
        if (strEvent != null && !strEvent.isEmpty() ) {
            Bundle bundle = new Bundle();
            bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, strEvent);
            mFirebaseAnalytics.logEvent(strEvent, bundle);
            LogInfo.d(TAG,"Firebase::" + strEvent);
        }

    }

    /**
     * Passes an empty action type, so the value is recorded as the current Firebase screen rather
     * than as an event.
     */
    public void sendFireBaseandGAEvent(String event, boolean sendGA){
        sendFireBaseandGAEvent(event,"",sendGA);

    }
    /**
     * Unsubscribes from all twelve age-sex topics, six per sex. The calls are asynchronous, so the
     * catch only sees exceptions thrown while starting them.
     */
    public void unregisterFirebaseAgeTopic(){
        try{
            //取消註冊年齡性別訊息 M_20(20歲以下含20)|M21_30|M31_40|M41_50|M51_60|M61_(61歲以上)
            //            F_20|F21_30|F31_40|F41_50|F51_60|F61_
            FirebaseMessaging.getInstance().unsubscribeFromTopic("M_20");
            FirebaseMessaging.getInstance().unsubscribeFromTopic("M21_30");
            FirebaseMessaging.getInstance().unsubscribeFromTopic("M31_40");
            FirebaseMessaging.getInstance().unsubscribeFromTopic("M41_50");
            FirebaseMessaging.getInstance().unsubscribeFromTopic("M51_60");
            FirebaseMessaging.getInstance().unsubscribeFromTopic("M61_");

            FirebaseMessaging.getInstance().unsubscribeFromTopic("F_20");
            FirebaseMessaging.getInstance().unsubscribeFromTopic("F21_30");
            FirebaseMessaging.getInstance().unsubscribeFromTopic("F31_40");
            FirebaseMessaging.getInstance().unsubscribeFromTopic("F41_50");
            FirebaseMessaging.getInstance().unsubscribeFromTopic("F51_60");
            FirebaseMessaging.getInstance().unsubscribeFromTopic("F61_");
        }catch(Exception e){
            e.printStackTrace();
        }
    }


    /**
     * Subscribes to one topic: sex 1 selects the M topics and any other value the F topics; age
     * picks the bracket by upper bound, with 20 and below (zero and negatives included) in the
     * first and over 60 in the last. For example, age 30 with sex 1 gives M21_30, and age 31 with
     * sex 2 gives F31_40. Earlier subscriptions are not removed here.
     */
    public void registerFirebaseAgeTopic(int age,int sex){
        try{
            //註冊年齡性別訊息 M_20(20歲以下含20)|M21_30|M31_40|M41_50|M51_60|M61_(61歲以上)
            //            F_20|F21_30|F31_40|F41_50|F51_60|F61_
            if(sex == 1){
                if(age <= 20){
                    FirebaseMessaging.getInstance().subscribeToTopic("M_20");
                }else if(age > 20 && age <= 30){
                    FirebaseMessaging.getInstance().subscribeToTopic("M21_30");
                }else if(age > 30 && age <= 40){
                    FirebaseMessaging.getInstance().subscribeToTopic("M31_40");
                }else if(age > 40 && age <= 50){
                    FirebaseMessaging.getInstance().subscribeToTopic("M41_50");
                }else if(age > 50 && age <= 60){
                    FirebaseMessaging.getInstance().subscribeToTopic("M51_60");
                }else{
                    FirebaseMessaging.getInstance().subscribeToTopic("M61_");
                }
            }else{
                if(age <= 20){
                    FirebaseMessaging.getInstance().subscribeToTopic("F_20");
                }else if(age > 20 && age <= 30){
                    FirebaseMessaging.getInstance().subscribeToTopic("F21_30");
                }else if(age > 30 && age <= 40){
                    FirebaseMessaging.getInstance().subscribeToTopic("F31_40");
                }else if(age > 40 && age <= 50){
                    FirebaseMessaging.getInstance().subscribeToTopic("F41_50");
                }else if(age > 50 && age <= 60){
                    FirebaseMessaging.getInstance().subscribeToTopic("F51_60");
                }else{
                    FirebaseMessaging.getInstance().subscribeToTopic("F61_");
                }
            }

        }catch(Exception e){
            e.printStackTrace();
        }
    }


    //==================================================================================
    //  sendFireBaseandGAEvent
    //  有actionType時以actionType為Firebase事件名稱、value為item_name，否則設定Firebase目前畫面
    //  sendGA為true時送出GA畫面瀏覽
    //==================================================================================
    public void sendFireBaseandGAEvent(String value, String actionType,boolean sendGA){

        // The GA tracker comes from MainApplication's getDefaultTracker; if the application is not
        // a MainApplication, the cast throws into the catch and nothing is sent.
        try {
            MainApplication application = (MainApplication) getApplication();
            Tracker mTracker = application.getDefaultTracker();

            // An empty value sends nothing; a null value throws here and ends in the catch, also
            // sending nothing.
            if (value.isEmpty()) {
                return;
            }

            if (mFirebaseAnalytics == null) {
                mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
            }

            // Example: value "x" with action type "apiReactLevel" logs an event named
            // apiReactLevel with item_name x; value "x" with "" or null sets the current screen to
            // x.
            if(actionType != null && !actionType.isEmpty()){
                String action = value;

                Bundle bundle = new Bundle();
                bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, action);
                mFirebaseAnalytics.logEvent(actionType, bundle);

                LogInfo.d(TAG, "Firebase setLogEvent -- name:"+actionType+" event:"+action);
            }else{
                String event = value;
                mFirebaseAnalytics.setCurrentScreen(MainActivity.this, event, null /* class override */);
                LogInfo.d(TAG,"Firebase CurrentScreen:" + event);
            }

            // GA gets the value as screen name whichever Firebase branch ran.
            if(sendGA){
                mTracker.setScreenName(value);
                mTracker.send(new HitBuilders.ScreenViewBuilder().build());
                LogInfo.d(TAG,"GA:"+ value);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    //把會員的資料存下來
    public void setUserData(UserData mUserData){
        // Saves only for a logged-in user and non-null data, serializing it to JSON under
        // USER_DATA, the entry getUserData parses back; a serialization failure leaves the stored
        // entry as it was.
        if(!isLogin() || mUserData == null)
            return;
        Gson gson = new Gson();
        try{
            String userData = gson.toJson(mUserData);
            dataManager.setData(SharedPreferencesKey.USER_DATA, userData, true);
        }catch(Exception e){
            e.getStackTrace();
        }
    }



}
