package com.lorderel.api;

import com.lorderel.api.data.TalentPost.LoginDataPost;
import com.lorderel.function.connect.ConnectListener;
import com.google.gson.Gson;
import java.util.HashMap;

public class ApiManager {

// 求職端線上API
private static final String APP_API_URL =  "https://api.jobsite.example/jobsvr/v3/app/" ;

// 測試服
private static final String APP_API_URLTest = "http://192.168.20.19:8080/jobsvr/v3/app/";

    private static String TAG = "ApiManager";

    /**
     * These base URLs are non-final and have no initial value, so they stay null until something
     * assigns them.
     */
    private static String AppApiURL;
    private static String TalentApiURL;
    private static String JobApiURL;
    private static String NineStarApiURL;
//---------查看server version url
    private static  final  String  jobServerApiURLTest = "http://192.168.1.234/mobile/mobileService2019.ashx";
    private static final String jobServerApiURL = "https://api.jobsite.example/mobile/mobileService2019.ashx";// 正式
    /**
     * Ends at "android_" with the query value unfinished, so the platform value is only complete
     * once more text is appended to the URL.
     */
    private static final String jobVersionURLTest =  "http://192.168.1.234/mobile/appChkVer.ashx?app_check_ver=android_";
    private static final String jobVersionURL = "https://api.jobsite.example/mobile/appChkVer.ashx?app_check_ver=android_";

//----------ONEHR_API_post
    private static  final   String  onehrApiURLTest = "http://192.168.1.234/API/API_HR.ashx";
    private static final String onehrApiURL = "https://api.jobsite.example/API/API_HR.ashx";// 正式

//---------九合一測試服
    private static final String nineStarApiUrlTest =  "http://192.168.20.16:9090/api/cstarMobile/";
//---------九合一正式上線
    private static final String nineStarApiUrl =  "https://assessment.jobsite.example/api/cstarMobile/";

    private static String TalentFileURL;

    /**
     * 上傳履歷附件網址
     **/
    private static final String UPLOAD_FILE_URL = "https://api.jobsite.example/mobile/attachUpload.ashx";
    private static final String UPLOAD_IMAGE_URL = "https://api.jobsite.example/mobile/photoUpload.ashx";

    private static final String onehrApiFileURL="https://api.jobsite.example/API/API_FileUpload.ashx";
    private static final String onehrApiFileURLTest="http://192.168.1.234/API/API_FileUpload.ashx";

    private static final String UPLOAD_SERVICE_URL = "https://api.jobsite.example/mobile/serviceUpload.ashx";
    private static final String INTERNAL_TESTFILE = "testfile.txt";
    private static  String JobVersionURL;
    private static  boolean isDebug;

    private static ApiManager connectManager;
    private final int API_TYPE_OTHER = 0;
    private final int API_TYPE_JOB = 1;
    private final int API_TYPE_TALENT = 2;
    private final int TAG_AUTOLOGIN = 87871111;

    /**
     * Keyed by boxed Long, so a primitive long key is autoboxed on each lookup.
     */
    private HashMap<Long,ConnectListener> mListenerArray = new HashMap<>();
    private ConnectListener mNeedLogoutListener;
    private ConnectListener mAutoLoginListener;
    int DOWNLOAD_MAX_COUNT = 1000;
    int SEARCH_JOB_DOWNLOAD_COUNT = 20;//職務列表空白一次顯示幾筆資料

    private static Gson gson;
    private static int mTag;
    private long timeStamp = 0;
    /**
     * Starts at 0, which equals API_TYPE_OTHER.
     */
    private int ApiType = 0;
    private int bodyType = 0;
    /**
     * Boxed but starts at 0, so unboxing it before a login time is stored does not throw.
     */
    private Long mLoginTime = (long) 0;
    private String encryptString = "";
    private String autoLoginGuid = "";
    private LoginDataPost mData;

    public ApiManager() {
    }
}
