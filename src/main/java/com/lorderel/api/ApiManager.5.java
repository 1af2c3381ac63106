package com.lorderel.api;
import android.text.TextUtils;

import com.lorderel.api.data.ApiAction;
import com.lorderel.api.data.JobData.JobFilterData;
import com.lorderel.api.data.JobData.SearchData;
import com.lorderel.api.data.TalentPost.FeatureInfoPost;
import com.lorderel.api.data.TalentPost.ForwardLayoutPost;
import com.lorderel.api.data.TalentPost.MailSamplePost;
import com.lorderel.api.data.TalentPost.MatchInfoPost;
import com.lorderel.api.data.TalentPost.MatchListPost;
import com.lorderel.api.data.TalentPost.NoticeMailListPost;
import com.lorderel.api.data.TalentPost.NoticeMailPost;
import com.lorderel.api.data.TalentPost.QuantityListPost;
import com.lorderel.function.connect.AesEncryptMethod;
import com.lorderel.function.connect.ConnectListener;
import com.google.gson.Gson;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;

/**
 * Builds request payloads for the numbered server actions. Callers pass a tag and a
 * ConnectListener. Encrypted actions go through Run, form-style actions through RunJob or
 * RunNewJob, and geocoding through RunGoogle.
 */
public class ApiManager
{
    /**
     * mTag is static, so every instance shares one value. Each request method writes it just
     * before dispatch, and the most recent call overwrites the tag of any earlier one.
     */
    private static int mTag;

    /**
     * Sent as pageSize by getJobListByCompany.
     */
    int DOWNLOAD_MAX_COUNT;// 一次下載的最大筆數

    /**
     * Static and shared. Used to serialise the TalentPost request objects into the JSON that gets
     * encrypted.
     */
    private static Gson gson;

    /**
     * Overwritten by every encrypted request, so it only ever holds the payload of the latest call
     * on this instance.
     */
    private String encryptString; // 加密字串

    /**
     * Boxed Long, so it can be null. Callers of getLoginTime must check before unboxing.
     */
    private Long mLoginTime; // 登入時間

    /**
     * Sent as the page size by getMatchLIstByPage and getNoticeTabListByPageNew.
     */
    int SEARCH_JOB_DOWNLOAD_COUNT;
    /** ===================== 人才銀行 ================= */

    /**
     * 取得產業類別列表(人才銀行)
     * 
     * @param mTag
     * @param key
     * @param listener
     *            ConnectListener
     */
    public void getGeneralTypeCategory(int mTag, String key,ConnectListener listener)
    {
        ApiManager.mTag = mTag;
        // The action number given to ApiAction.getActionString must equal the one given to Run.
        // Every encrypted method here keeps the two paired.
        encryptString = AesEncryptMethod
                .encryptString(generateGeneralTypePostString(0),
                        ApiAction.getActionString(10060),key);
        Run(encryptString, 10060, listener);
    }

    /**
     * 取得產業類別列表(公司，需要驗證類別才能操作)
     * 
     * @param mTag
     * @param listener
     */
    public void getGeneralTypeCategoryForJobNeedVerify(int mTag, String key,
            ConnectListener listener)
    {
        ApiManager.mTag = mTag;

        // Same general-type selector 0 as getGeneralTypeCategory, but under action 10077 instead
        // of 10060.
        Run(AesEncryptMethod
                .encryptString(generateGeneralTypePostString(0),
                        ApiAction.getActionString(10077),key),
                10077, listener);
    }

    /**
     * 取得學校名單
     * 
     * @param mTag
     * @param listener
     */
    public void getGeneralTypeGarden(int mTag, ConnectListener listener)
    {
        ApiManager.mTag = mTag;
        // The argument to generateGeneralTypePostString selects the list (11 here). Each
        // getGeneralType method pairs its own selector with its own action number.
        encryptString = AesEncryptMethod
                .encryptString(generateGeneralTypePostString(11),
                        ApiAction.getActionString(10108),"");
        Run(encryptString, 10108, listener);
    }

    /**
     * 取得學歷類別列表
     * 
     * @param mTag
     * @param listener
     *            ConnectListener
     */
    public void getGeneralTypeGrade(int mTag, ConnectListener listener)
    {
        ApiManager.mTag = mTag;
        encryptString = AesEncryptMethod
                .encryptString(generateGeneralTypePostString(1),
                        ApiAction.getActionString(10061),"");
        Run(encryptString, 10061, listener);
    }

    /**
     * 取得學歷列表(應徵者)
     * 
     * @param mTag
     * @param listener
     */
    public void getGeneralTypeGradeForEmployee(int mTag, ConnectListener listener)
    {
        ApiManager.mTag = mTag;
        encryptString = AesEncryptMethod.encryptString(generateGeneralTypePostString(12),
                ApiAction.getActionString(10109),"");
        Run(encryptString, 10109, listener);
    }

    /**
     * 取得學歷類別列表(搜尋用)
     * 
     * @param mTag
     * @param listener
     */
    public void getGeneralTypeGradeUpForSearch(int mTag,
            ConnectListener listener)
    {
        ApiManager.mTag = mTag;
        encryptString = AesEncryptMethod
                .encryptString(generateGeneralTypePostString(13),
                        ApiAction.getActionString(10110),"");
        Run(encryptString, 10110,
                listener);
    }

    /**
     * 取得應徵身分列表(學生，非學生)
     * 
     * @param mTag
     * @param listener
     */
    public void getGeneralTypeIdentity(int mTag, ConnectListener listener)
    {
        ApiManager.mTag = mTag;
        encryptString = AesEncryptMethod.encryptString(generateGeneralTypePostString(6),
                ApiAction.getActionString(10064),"");
        Run(encryptString, 10064, listener);
    }

    /**
     * 取得邀約類別列表
     * 
     * @param mTag
     * @param listener
     */
    public void getGeneralTypeInviteType(int mTag, ConnectListener listener)
    {
        ApiManager.mTag = mTag;
        encryptString = AesEncryptMethod
                .encryptString(generateGeneralTypePostString(10),
                        ApiAction.getActionString(10066),"");
        Run(encryptString, 10066, listener);
    }

    /**
     * 取得事務種類列表
     * 
     * @param mTag
     */
    public void getGeneralTypeMailType(int mTag, ConnectListener listener)
    {
        ApiManager.mTag = mTag;
        encryptString = AesEncryptMethod
                .encryptString(generateGeneralTypePostString(3),
                        ApiAction.getActionString(10063),"");
        Run(encryptString, 10063, listener);
    }

    /**
     * 取得性別列表
     * 
     * @param mTag
     * @param listener
     */
    public void getGeneralTypeSex(int mTag, ConnectListener listener)
    {
        ApiManager.mTag = mTag;
        encryptString = AesEncryptMethod.encryptString(generateGeneralTypePostString(2),
                ApiAction.getActionString(10062),"");
        Run(encryptString, 10062, listener);
    }

    /**
     * 取得學生身分列表(學生)
     * 
     * @param mTag
     * @param listener
     */
    public void getGeneralTypeStudentIdentity(int mTag, ConnectListener listener)
    {
        ApiManager.mTag = mTag;
        encryptString = AesEncryptMethod
                .encryptString(generateGeneralTypePostString(7),
                        ApiAction.getActionString(10065),"");
        Run(encryptString, 10065, listener);
    }

    /**
     * Facebook登入權證備案
     * 
     * @param mTag
     * @param fbid
     *            Facebook id
     * @param deviceID
     *            裝置id
     * @param tokenId
     *            Push Notification id
     * @param model
     *            裝置型號
     * @param versionCode
     *            版本
     * @param listener
     *            ConnectListener
     */
    public void getFbLoginUserData(int mTag, String fbid, String deviceID,
            String tokenId, String model, int versionCode,
            ConnectListener listener)
    {
        // With SDK 30 and versionCode 12 this gives "android_app_30_12".
        String os = "android_app_" + android.os.Build.VERSION.SDK_INT + "_"
                + versionCode;
        // Values are concatenated without URL encoding, and a null argument becomes the text
        // "null". The 20008 action is shared with the Google and Line logins, and only the id
        // parameter name tells them apart.
        String postString = "&fbid=" + fbid + "&deviceid=" + deviceID
                + "&tokenId=" + tokenId + "&model=" + model + "&os=" + os;
        ApiManager.mTag = mTag;
        RunJob(20008, postString, "", listener);
    }

    /**
     * Google登入權證備案
     * 
     * @param mTag
     * @param googleid google id
     * @param deviceID 裝置id
     * @param tokenId Push Notification id
     * @param model 裝置型號
     * @param versionCode 版本
     * @param listener ConnectListener
     */
    public void getGoogleLoginUserData(int mTag, String googleid,
            String deviceID, String tokenId, String model, int versionCode,
            ConnectListener listener)
    {
        String os = "android_app_" + android.os.Build.VERSION.SDK_INT + "_"
                + versionCode;
        String postString = "&googleid=" + googleid + "&deviceid=" + deviceID
                + "&tokenId=" + tokenId + "&model=" + model + "&os=" + os;
        ApiManager.mTag = mTag;
        RunJob(20008, postString, "", listener);
    }

    /**
     * 登入權證備案
     * 
     * @param mTag
     * @param UserID
     *            使用者id
     * @param Password
     *            密碼(可為空字串)
     * @param DeviceID
     *            裝置id
     * @param TokenId
     *            Push Notification id
     * @param model
     *            型號
     * @param versionCode
     *            版本
     *            
     */
    public void getLoginUserData(int mTag, String UserID, String Password,
            String DeviceID, String TokenId, String model, int versionCode, ConnectListener listener)
    {
        ApiManager.mTag = mTag;
        String os = "android_app_" + android.os.Build.VERSION.SDK_INT + "_"
                + versionCode;
        // This call sends tokenid in lower case, while the three 20008 third-party logins send
        // tokenId.
        String postString = "&userID=" + UserID + "&password=" + Password
                + "&deviceid=" + DeviceID + "&tokenid=" + TokenId + "&model="
                + model + "&os=" + os;
        RunJob(20000, postString, "", listener);
    }

    /**
     * Line登入權證備案
     * 
     * @param mTag
     * @param lineid Line id
     * @param deviceID 裝置id
     * @param tokenId Push Notification id
     * @param model 裝置型號
     * @param versionCode 版本
     * @param listener ConnectListener
     */
    public void getLineLoginUserData(int mTag, String lineid, String deviceID,
            String tokenId, String model, int versionCode,
            ConnectListener listener)
    {
        String os = "android_app_" + android.os.Build.VERSION.SDK_INT + "_"
                + versionCode;
        String postString = "&lineid=" + lineid + "&deviceid=" + deviceID
                + "&tokenId=" + tokenId + "&model=" + model + "&os=" + os;
        ApiManager.mTag = mTag;
        RunJob(20008, postString, "", listener);
    }
    
    /**
     * 取得暫時密碼
     * 
     * @param mTag
     * @param userid 使用者id
     * @param intwayget
     * @param strmethodcontent
     * @param listener ConnectListener
     */
    public void getInterimPassword(int mTag, String userid, int intwayget,
            String strmethodcontent, ConnectListener listener)
    {
        // intwayget is an int and is sent as its decimal text. strmethodcontent is sent without
        // URL encoding.
        String postString = "&userid=" + userid + "&intwayget=" + intwayget
                + "&strmethodcontent=" + strmethodcontent;

        ApiManager.mTag = mTag;

        RunJob(20127, postString, "", listener);
    }

    /**
     * 取得MRT資料
     * @param mTag
     * @param listener ConnectListener
     */
    public void getMRTData(int mTag, ConnectListener listener)
    {
        ApiManager.mTag = mTag;
        // Sends no fields. Only the action number selects the data.
        RunJob(20113, "", "", listener);
    }
    
    /**
     * 取得科系列表
     * @param mTag
     * @param listener ConnectListener
     */
    public void getMajorList(int mTag, ConnectListener listener)
    {
        // this.mTag writes the same static field as ApiManager.mTag elsewhere. It does not hold a
        // separate per-instance tag.
        this.mTag = mTag;

        RunJob(20086, "", "", listener);
    }

    /**
     * 取得國家代碼列表
     * 
     * @param mTag
     * @param listener
     *            ConnectListener
     */
    public void getNationList(int mTag, ConnectListener listener)
    {
        this.mTag = mTag;

        RunJob(20085, "", "", listener);
    }
    
    /** ===================== Google平台 ================= */

    /**
     * 取得經緯度
     * 
     * @param mTag
     * @param location
     * @param listener
     */
    public void getGpsLatLon(int mTag, String location, ConnectListener listener)
    {
        String strLocation = location;
        try
        {
            // URLEncoder turns spaces into '+' and reserved characters into percent escapes. For
            // example, "a b&c" becomes "a+b%26c". UTF-8 is always supported, so the fallback to
            // the raw text is not reached in practice. A null location throws from encode before
            // any request is made.
            strLocation = URLEncoder.encode(location, "utf-8");
        } catch (UnsupportedEncodingException e)
        {
            e.printStackTrace();
        }
        // This URL is identical to the one in getGpsLatLonFromStr. Only the action number (20108
        // vs 20110) lets the listener tell the two responses apart.
        String url = "https://maps.googleapis.com/maps/api/geocode/json?address=" + strLocation
                + "&sensor=false&language=zh-TW";

        ApiManager.mTag = mTag;

        RunGoogle(20108, url, listener);

    }

    /**
     * 取得經緯度
     * 
     * @param mTag
     * @param location 住址
     * @param listener ConnectListener
     */
    public void getGpsLatLonFromStr(int mTag, String location,
            ConnectListener listener)
    {
        String strLocation = location;
        try
        {
            strLocation = URLEncoder.encode(location, "utf-8");
        } catch (UnsupportedEncodingException e)
        {
            e.printStackTrace();
        }
        String url = "https://maps.googleapis.com/maps/api/geocode/json?address=" + strLocation
                + "&sensor=false&language=zh-TW";

        ApiManager.mTag = mTag;

        RunGoogle(20110, url, listener);

    }

    /**
     * 取得經緯度Address
     * 
     * @param mTag
     * @param lat 緯度
     * @param lng 經度
     * @param listener
     */
    public void getGpsAddressList(int mTag, double lat, double lng,
            ConnectListener listener)
    {
        // Doubles are printed with Double.toString. 25.03 and 121.56 give "latlng=25.03,121.56",
        // but values below 0.001 in magnitude switch to exponent form, such as 1.0E-4.
        String strLatLng = "latlng=" + lat + "," + lng;
        String url = "https://maps.googleapis.com/maps/api/geocode/json?" + strLatLng
                + "&sensor=false&language=zh-TW";

        ApiManager.mTag = mTag;

        RunGoogle(20109, url, listener);

    }

    /** ===================== Job徵才 ================= */

    /**
     * Job平台
     * 
     * @param mTag
     * @param listener ConnectListener
     */
    public void getJobInfoVersion(int mTag, ConnectListener listener)
    {
        ApiManager.mTag = mTag;

        // This is the only call here routed through RunNewJob rather than RunJob.
        RunNewJob(30004, "", "", listener);
    }

    /**
     * 新版推荐职缺列表
     * @param mTag
     * @param listener
     */
    public void getNewTopRecommendList(int mTag, ConnectListener listener)
    {
        ApiManager.mTag = mTag;

        RunJob(30008, "", "", listener);
    }

    /**
     * 新版供应商推荐卡
     * @param mTag
     * @param listener
     */
    public void getNewSupplyList(int mTag, ConnectListener listener)
    {
        ApiManager.mTag = mTag;

        RunJob(30007, "", "", listener);
    }

    /**
     * 新版Home推荐职缺列表
     * @param mTag
     * @param listener
     */
    public void getNewHomeRecommendList(int mTag, String userID,
            ConnectListener listener)
    {
        String postString = "";

        // A null or empty userID sends an empty post string rather than "&userID=".
        if (userID != null && !userID.isEmpty())
        {
            postString = "&userID=" + userID;
        }

        ApiManager.mTag = mTag;

        RunJob(30009, postString, "",
                listener);
    }

    /**
     * Home推荐职缺列表
     * @param mTag
     * @param listener
     */
    public void getHomeRecommendList(int mTag, ConnectListener listener)
    {
        String postString = "";

        ApiManager.mTag = mTag;

        RunJob(30003, postString, "", listener);
    }

    /**
     * Home推荐职缺列表(新版)
     * @param mTag
     * @param userID
     * @param positionids
     * @param mincount
     * @param listener
     */
    public void getHomeRecommendNew(int mTag, String userID,
            String positionids, int mincount, ConnectListener listener)
    {
        String postString = "";

        // positionids and mincount are sent only together with a non-empty userID. Without one,
        // all three are dropped and the request has no fields.
        if (userID != null && !userID.isEmpty())
        {
            postString = "&userID=" + userID + "&positionids=" + positionids
                    + "&mincount=" + mincount;
        }

        ApiManager.mTag = mTag;

        RunJob(30025, postString, "", listener);
    }

    /**
     * 新版Keyword JobCategory
     * @param mTag
     * @param word   搜尋的文字
     * @param listener   
     */
    public void getKeywordsList(int mTag, String word, ConnectListener listener)
    {
        // The keyword is sent without URL encoding, so '&' or '=' inside it would split it into
        // extra fields.
        String postString = "&keyword=" + word;

        ApiManager.mTag = mTag;

        RunJob(20095, postString, "", listener);
    }

    /**
     * 选项版本
     * @param mTag
     * @param listener
     */
    public void getOptionsVersion(int mTag, ConnectListener listener)
    {
        String postString = "";

        ApiManager.mTag = mTag;

        RunJob(20091, postString, "", listener);
    }

    /**
     * 职缺列表
     * @param mTag
     * @param userID 职缺代碼
     * @param listener
     */
    public void getPositionList(int mTag, String userID, ConnectListener listener)
    {
        // The argument is named userID but is sent as positionids.
        String postString = "&positionids=" + userID;

        ApiManager.mTag = mTag;

        RunJob(30019, postString, "", listener);
    }

    /**
     * 取得JobDetail(詳細工作內容)
     * 
     * @param mTag
     * @param positionID 職缺代碼
     * @param userID 使用者ID
     * @param listener ConnectListener
     */
    public void getJobDetail(int mTag, String positionID, String userID,
            ConnectListener listener)
    {
        String postString = "&positionID=" + positionID;

        // TextUtils.isEmpty treats both null and "" as empty, so userID is omitted in either case.
        if (!TextUtils.isEmpty(userID))
        {
            postString += "&userID=" + userID;
        }

        ApiManager.mTag = mTag;

        RunJob(20014, postString, "", listener);

    }

    /**
     * 符合條件列表第n頁
     * 
     * @param mTag
     * @param searchData 搜尋條件資料類別
     * @param nowPage 目前頁數
     * @param listener ConnectListener
     */
    public void getJobDataList(int mTag, SearchData searchData, int nowPage,
            ConnectListener listener)
    {
        // Every page request goes through getSearchDataString with the same fixed trailing
        // settings. Only nowPage varies.
        getSearchDataString(mTag, searchData, false, 2, 20, nowPage, listener);
    }

    /**
     * 取的公司Job的条件
     * @param mTag
     * @param companyID
     */
    public void getJobFilterDataByCompany(int mTag,String companyID,ConnectListener listener)
    {
        String postString = "&companyID=" + companyID;
        
        ApiManager.mTag = mTag;

        RunJob(20017, postString, "", listener);

    }

    /**
     * 搜尋職缺第n頁
     * 
     * @param mTag
     * @param companyID 公司代碼
     * @param currentPage 目前頁數
     * @param searchData 搜尋條件資料類別
     * @param listener ConnectListener
     */
    public void getJobListByCompany(int mTag, String companyID, int currentPage,
            JobFilterData searchData, ConnectListener listener)
    {
        // The page size comes from DOWNLOAD_MAX_COUNT, not from the caller.
        String postString = "&companyID=" + companyID + "&pageSize="
                + DOWNLOAD_MAX_COUNT + "&currentPage=" + currentPage;

        // Filter fields are appended only when searchData is non-null and not empty. Otherwise the
        // request carries just the company and paging.
        if (searchData != null)
        {
            if (!searchData.isEmpty())
            {
                postString += "&type=" + searchData.getJobTypeCodeListString()
                        + "&district="
                        + searchData.getDistrictCodeListString()
                        + "&JobCategory="
                        + searchData.getDutyCodeListString() + "&major="
                        + searchData.getMajorCodeListString();
            }
        }
        ApiManager.mTag = mTag;

        RunJob(20016, postString, "",
                listener);
    }

    /**
     * 取得JobList by WorkType(經度,緯度,工作分類,職務類別)
     * @param mTag
     * @param xpoint 经度
     * @param ypoint 纬度
     * @param type 工作分类
     * @param jobCategory 职务类别
     * @param listener ConnectListener
     */
    public void getMapJobListByWorkType(int mTag, String xpoint, String ypoint,
            String type, String jobCategory, ConnectListener listener)
    {
        String postString = "&xpoint=" + xpoint + "&ypoint=" + ypoint
                + "&type=" + type + "&jobCategory=" + jobCategory;

        ApiManager.mTag = mTag;

        RunJob(20012, postString, "",
                listener);
    }

    /**
     * 搜尋 JobList by MAP(經度,緯度,履歷代碼,使用者ID)
     * @param mTag
     * @param xpoint 经度
     * @param ypoint 纬度
     * @param userID   使用者ID
     * @param resumeGuid 履歷代碼
     * @param listener ConnectListener
     */
    public void getMapJobListByResumes(int mTag, String xpoint, String ypoint,
            String userID, ArrayList<String> resumeGuid, ConnectListener listener)
    {
        // The resume list is flattened by getListCategoryString. getMapJobByResume uses the same
        // action 20013 but passes a single resume id as is.
        String postString = "&xpoint=" + xpoint + "&ypoint=" + ypoint
                + "&userID=" + userID + "&resumeguid="
                + getListCategoryString(resumeGuid);

        ApiManager.mTag = mTag;

        RunJob(20013, postString, "",
                listener);

    }

    /**
     * 徵才(km,維度,經度,關鍵字,工作習慣,職務類別,產業類別)
     * @param mTag
     * @param xpoint 经度
     * @param ypoint 纬度
     * @param km 距離
     * @param type 工作習慣
     * @param jobCategory 職務類別
     * @param tradeId 產業類別
     * @param keyWord 關鍵字
     * @param listener ConnectListener
     */
    public void getMapJobListByFilter(int mTag,double xpoint,double ypoint,String type,String keyWord,String jobCategory,int km,String tradeId,ConnectListener listener){

        // The coordinates are doubles printed with Double.toString, and km is sent as
        // distanceRange. keyWord and the other text values are not URL encoded.
        String postString = "&xpoint=" + xpoint + "&ypoint=" + ypoint + "&type=" + type+ "&keyword=" + keyWord +"&jobCategory=" + jobCategory  + "&distanceRange=" + km + "&trade=" + tradeId;
        ApiManager.mTag=mTag;
        RunJob(20116, postString, "", listener);
    }

    /**
     * 搜尋 JobList by MAP(經度,緯度,履歷代碼,使用者ID)
     * @param mTag
     * @param xpoint 经度
     * @param ypoint 纬度
     * @param userID 使用者ID
     * @param resumeGuid 履歷代碼
     * @param listener ConnectListener
     */
    public void getMapJobByResume(int mTag, String xpoint, String ypoint, String userID, String resumeGuid, ConnectListener listener)
    {
        String postString = "&xpoint=" + xpoint + "&ypoint=" + ypoint
                + "&userID=" + userID + "&resumeguid="+ resumeGuid;
        
        ApiManager.mTag = mTag;
        RunJob(20013, postString, "", listener);
    }

    /**
     * Memo 列表
     *
     * @param mTag
     * @param listener ConnectListener
     */
    public void getMemoList(int mTag, String userid, boolean isSample,
            String positionName, ConnectListener listener)
    {
        // isSample is concatenated as "true" or "false".
        String postString = "&userid=" + userid + "&sample=" + isSample
                + "&positionName=" + positionName;

        ApiManager.mTag = mTag;
        RunJob(20045, postString, "", listener);
    }

    /**
     * 取得PositionTotalCount
     * @param mTag
     * @param type 類別
     * @param pageSize 數量
     * @param categoryList 類別列表
     * @param listener   ConnectListener
     */
    public void getPositionTotalCount(int mTag, int type, int pageSize,
            ArrayList<String> categoryList, final ConnectListener listener)
    {
        // Delegates to the overload with null for its extra argument.
        getPositionTotalCount(mTag, type, pageSize, categoryList, null,
                listener);
    }
    
    /**
     * 取得行動設備推播開關狀態
     * @param mTag
     * @param userid 使用者ID
     * @param deviceID 裝置ID
     * @param listener   ConnectListener
     */
    public void getPushFlag(int mTag, String userid, String deviceID,
            ConnectListener listener)
    {
        String postString = "&userid=" + userid + "&deviceID=" + deviceID;

        ApiManager.mTag = mTag;

        RunJob(20041, postString, "", listener);
    }

    /**
     * Serialises the post object with the shared gson and sends it encrypted under action 10078.
     */
    public void getFeatureDefault(int mTag, FeatureInfoPost post, String key, ConnectListener listener)
    {
        ApiManager.mTag = mTag;
        encryptString = AesEncryptMethod.encryptString(gson.toJson(post),
                ApiAction.getActionString(10078), key);
        Run(encryptString, 10078, listener);
    }

    public void getForwardLayout(int mTag, ForwardLayoutPost post, String key, ConnectListener listener)
    {
        ApiManager.mTag = mTag;
        encryptString = AesEncryptMethod.encryptString(gson.toJson(post),
                ApiAction.getActionString(10093), key);
        Run(encryptString, 10093, listener);
    }

    /**
     * The encrypted payload carries no fields. Only the action and key are used.
     */
    public void getGroupList(int mTag, String key, ConnectListener listener)
    {
        ApiManager.mTag = mTag;
        encryptString = AesEncryptMethod.encryptString("",
                ApiAction.getActionString(10006), key);
        Run(encryptString, 10006, listener);
    }

    public void getInterviewList(int mTag, String userID, ConnectListener listener)
    {
        // Page size, page and type are fixed, so at most the first 50 entries of page 1 are
        // requested.
        String postString = "&userID=" + userID + "&pageSize=50&currentPage=1&type=1";

        ApiManager.mTag = mTag;

        RunJob(30023, postString, "", listener);
    }

    /**
     * The encrypted payload carries no fields. Only the action and key are used.
     */
    public void getLoadCompanyData(int mTag, String key, ConnectListener listener)
    {
        ApiManager.mTag = mTag;
        encryptString = AesEncryptMethod.encryptString("",
                ApiAction.getActionString(10102), key);
        Run(encryptString, 10102, listener);
    }

    public void getLoadEmpDataOutput(int mTag, int eNo, String key, ConnectListener listener)
    {
        ApiManager.mTag = mTag;
        // eNo is an int, so the hand-built JSON is always a valid number field. For example, 42
        // gives {"eNo":42}.
        encryptString = AesEncryptMethod.encryptString("{\"eNo\":" + eNo + "}",
                ApiAction.getActionString(10048), key);
        Run(encryptString, 10048, listener);
    }

    /**
     * Returns the boxed value, which may be null.
     */
    public Long getLoginTime()
    {
        return mLoginTime;
    }

    public void getMailDetailNew(int mTag, String userID, String mailID, ConnectListener listener)
    {
        String postString = "&userID=" + userID + "&mailID=" + mailID;

        ApiManager.mTag = mTag;

        RunJob(20031, postString, "", listener);
    }

    public void getMailInfo(int mTag, int mailNo, String key, ConnectListener listener)
    {
        ApiManager.mTag = mTag;
        // The key is capitalised as MailNo here, while the other hand-built payloads use eNo and
        // sNo. For example, 7 gives {"MailNo":7}.
        encryptString = AesEncryptMethod.encryptString("{\"MailNo\":" + mailNo + "}",
                ApiAction.getActionString(10030), key);
        Run(encryptString, 10030, listener);
    }

    public void getMailListByPage(int mTag, String userID, int pageSize, int currentPage,
            ConnectListener listener)
    {
        String postString = "&userID=" + userID + "&pageSize=" + pageSize
                + "&currentPage=" + currentPage;

        ApiManager.mTag = mTag;

        RunJob(20030, postString, "", listener);
    }

    public void getMailReplyForm(int mTag, String userID, String mailtypeNo, ConnectListener listener)
    {
        String postString = "&userID=" + userID + "&mailtypeNo=" + mailtypeNo;

        ApiManager.mTag = mTag;

        RunJob(20035, postString, "", listener);
    }

    public void getMailSampleLayout(int mTag, int sNo, String key, ConnectListener listener)
    {
        ApiManager.mTag = mTag;
        encryptString = AesEncryptMethod.encryptString("{\"sNo\":" + sNo + "}",
                ApiAction.getActionString(10096), key);
        Run(encryptString, 10096, listener);
    }

    public void getMailSampleList(int mTag, MailSamplePost post, String key, ConnectListener listener)
    {
        ApiManager.mTag = mTag;
        encryptString = AesEncryptMethod.encryptString(gson.toJson(post),
                ApiAction.getActionString(10095), key);
        Run(encryptString, 10095, listener);
    }

    public void getManageStatus(int mTag, String userID, ConnectListener listener)
    {
        String postString = "&userID=" + userID;

        ApiManager.mTag = mTag;

        RunJob(20142, postString, "", listener);
    }

    public void getMapRecommendKey(int mTag, String keyword, ConnectListener listener)
    {
        String postString = "&keyword=" + keyword;

        ApiManager.mTag = mTag;

        RunJob(20145, postString, "", listener);
    }

    public void getMatchConditionList(int mTag, ConnectListener listener)
    {
        ApiManager.mTag = mTag;

        RunJob(30026, "", "", listener);
    }

    public void getMatchCount(int mTag, String userid, String resumeguid, ConnectListener listener)
    {
        String postString = "&userid=" + userid + "&resumeguid=" + resumeguid;

        ApiManager.mTag = mTag;

        RunJob(20052, postString, "", listener);
    }

    public void getMatchCountNew(int mTag, String userID, String resumeguid, ConnectListener listener)
    {
        String postString = "&userID=" + userID + "&resumeguid=" + resumeguid;

        ApiManager.mTag = mTag;

        RunJob(20140, postString, "", listener);
    }

    public void getMatchEmp(int mTag, MatchInfoPost post, String key, ConnectListener listener)
    {
        ApiManager.mTag = mTag;
        encryptString = AesEncryptMethod.encryptString(gson.toJson(post),
                ApiAction.getActionString(10027), key);
        Run(encryptString, 10027, listener);
    }

    public void getMatchLIstByPage(int mTag, String userid, int jobCategoryID, String resumeguid,
            int currentPage, ConnectListener listener)
    {
        // The page size comes from SEARCH_JOB_DOWNLOAD_COUNT, not from the caller.
        String postString = "&userid=" + userid + "&jobCategoryID=" + jobCategoryID
                + "&resumeguid=" + resumeguid + "&pageSieze=" + SEARCH_JOB_DOWNLOAD_COUNT
                + "&currentPage=" + currentPage;

        ApiManager.mTag = mTag;

        RunJob(20053, postString, "", listener);
    }

    public void getMatchList(int mTag, MatchListPost post, String key, ConnectListener listener)
    {
        ApiManager.mTag = mTag;
        encryptString = AesEncryptMethod.encryptString(gson.toJson(post),
                ApiAction.getActionString(10028), key);
        Run(encryptString, 10028, listener);
    }

    /**
     * The unused argument is never placed in the request. Page size is fixed at 20 and dataType at
     * 1.
     */
    public void getMatchListByPageNew(int mTag, String userID, String resumeguid, String unused,
            int currentPage, int fieldSort, ConnectListener listener)
    {
        String postString = "&userID=" + userID + "&resumeguid=" + resumeguid
                + "&pageSize=20&currentPage=" + currentPage + "&fieldSort=" + fieldSort
                + "&dataType=1";

        ApiManager.mTag = mTag;

        RunJob(20139, postString, "", listener);
    }

    public void getMatchNewJobCount(int mTag, String userID, String resumeguid, ConnectListener listener)
    {
        String postString;

        // resumeguid is left out entirely when null or empty. dataType=1 is sent on both branches.
        if (resumeguid != null && !resumeguid.isEmpty())
        {
            postString = "&userID=" + userID + "&resumeguid=" + resumeguid + "&dataType=1";
        } else
        {
            postString = "&userID=" + userID + "&dataType=1";
        }

        ApiManager.mTag = mTag;

        RunJob(30024, postString, "", listener);
    }

    public void getMatchSetList(int mTag, String userID, ConnectListener listener)
    {
        String postString = "&userID=" + userID;

        ApiManager.mTag = mTag;

        RunJob(20132, postString, "", listener);
    }

    public void getNoticeMailContext(int mTag, NoticeMailPost post, String key, ConnectListener listener)
    {
        ApiManager.mTag = mTag;
        encryptString = AesEncryptMethod.encryptString(gson.toJson(post),
                ApiAction.getActionString(10033), key);
        Run(encryptString, 10033, listener);
    }

    public void getNoticeMailList(int mTag, NoticeMailListPost post, String key, ConnectListener listener)
    {
        ApiManager.mTag = mTag;
        encryptString = AesEncryptMethod.encryptString(gson.toJson(post),
                ApiAction.getActionString(10029), key);
        Run(encryptString, 10029, listener);
    }

    public void getNoticeTabListByPage(int mTag, String userID, Integer tabType, ConnectListener listener)
    {
        // Always asks for page 1 with dataType 1. A null tabType is sent as the text "null".
        getNoticeTabListByPageNew(mTag, userID, tabType, 1, 1, listener);
    }

    public void getNoticeTabListByPageNew(int mTag, String userID, Integer tabType, int currentPage,
            int dataType, ConnectListener listener)
    {
        // The page size comes from SEARCH_JOB_DOWNLOAD_COUNT. currentPage and dataType are passed
        // through.
        String postString = "&userID=" + userID + "&tabType=" + tabType + "&pageSize="
                + SEARCH_JOB_DOWNLOAD_COUNT + "&currentPage=" + currentPage + "&dataType=" + dataType;

        ApiManager.mTag = mTag;

        RunJob(20130, postString, "", listener);
    }

    public void getPushInfo(int mTag, String deviceID, String key, ConnectListener listener)
    {
        ApiManager.mTag = mTag;
        // deviceID goes between quotes without escaping, so it must contain no quote or backslash
        // for the JSON to stay well formed. For example, "abc" gives {"DeviceID":"abc"}.
        encryptString = AesEncryptMethod.encryptString("{\"DeviceID\":\"" + deviceID + "\"}",
                ApiAction.getActionString(10008), key);
        Run(encryptString, 10008, listener);
    }

    public void getQuantityListData(int mTag, QuantityListPost post, String key, ConnectListener listener)
    {
        ApiManager.mTag = mTag;
        encryptString = AesEncryptMethod.encryptString(gson.toJson(post),
                ApiAction.getActionString(10044), key);
        Run(encryptString, 10044, listener);
    }

}
