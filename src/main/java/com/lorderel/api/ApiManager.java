/*
 * Builds requests for several backends and hands each reply back to the caller as a typed object.
 * Every sender stores the caller's ConnectListener in mListenerArray under a free millisecond
 * stamp. It then starts an HttpConnect with an ApiListener that knows the action number and that
 * stamp. When the reply arrives, ApiListener undoes the transport encoding chosen by the content
 * type, JsonStringToObject picks the result class from the action number, and the listener at that
 * stamp is called and removed. The base URLs and the shared Gson are static and are set in
 * getInstance, so getInstance must run before any request is built or parsed.
 */
package com.lorderel.api;

import com.lorderel.api.data.TalentPost.LoginDataPost;
import com.lorderel.function.connect.ConnectListener;
import com.google.gson.Gson;
import java.util.HashMap;
import com.lorderel.api.data.JobData.ActionData;
import com.lorderel.api.data.JobData.AllMatchConditionTypeData;
import com.lorderel.api.data.JobData.AllResumeMenuTypeData;
import com.lorderel.api.data.JobData.AllSearchConditionTypeData;
import com.lorderel.api.data.JobData.AuthData;
import com.lorderel.api.data.JobData.AutobiographyData;
import com.lorderel.api.data.JobData.BannerData;
import com.lorderel.api.data.JobData.BaseResumeResult;
import com.lorderel.api.data.JobData.BaseStatusResult;
import com.lorderel.api.data.JobData.BasicInfoData;
import com.lorderel.api.data.JobData.ChatData;
import com.lorderel.api.data.JobData.ChatOptionResult;
import com.lorderel.api.data.JobData.CheckIsPointData;
import com.lorderel.api.data.JobData.CheckIsValidData;
import com.lorderel.api.data.JobData.ChkAppVerData;
import com.lorderel.api.data.JobData.CollectCompanyData;
import com.lorderel.api.data.JobData.CollectDataByID;
import com.lorderel.api.data.JobData.CollectFolderResult;
import com.lorderel.api.data.JobData.CollectListByPageResult;
import com.lorderel.api.data.JobData.CollectResult;
import com.lorderel.api.data.JobData.CompanyData;
import com.lorderel.api.data.JobData.CompanyDetail;
import com.lorderel.api.data.JobData.CompanyKeywordHideData;
import com.lorderel.api.data.JobData.CompeteAnalysisReturnData;
import com.lorderel.api.data.JobData.CompeteSuitableData;
import com.lorderel.api.data.JobData.ConfirmState;
import com.lorderel.api.data.JobData.ConfirmStateResult;
import com.lorderel.api.data.JobData.ContactMethodData;
import com.lorderel.api.data.JobData.ContentData;
import com.lorderel.api.data.JobData.CorpHideData;
import com.lorderel.api.data.JobData.CropAndJobStatusData;
import com.lorderel.api.data.JobData.CustomMatchData;
import com.lorderel.api.data.JobData.DeclarationData;
import com.lorderel.api.data.JobData.DelCollectJobResult;
import com.lorderel.api.data.JobData.DeliverQuestionData;
import com.lorderel.api.data.JobData.EducationData;
import com.lorderel.api.data.JobData.EventInfo;
import com.lorderel.api.data.JobData.ExhibitEditResponse;
import com.lorderel.api.data.JobData.FamousCompanyData;
import com.lorderel.api.data.JobData.FeedBackUploadData;
import com.lorderel.api.data.JobData.FeedbackResultData;
import com.lorderel.api.data.JobData.FileAttachmentData;
import com.lorderel.api.data.JobData.HomeRecommedDataNew;
import com.lorderel.api.data.JobData.HomeRecommendData;
import com.lorderel.api.data.JobData.HttpResultData;
import com.lorderel.api.data.JobData.InterPasswordData;
import com.lorderel.api.data.JobData.InterviewData;
import com.lorderel.api.data.JobData.JobConditionsData;
import com.lorderel.api.data.JobData.JobData;
import com.lorderel.api.data.JobData.JobDeliverData;
import com.lorderel.api.data.JobData.JobDetailData;
import com.lorderel.api.data.JobData.JobFilterData;
import com.lorderel.api.data.JobData.JobInfoVersion;
import com.lorderel.api.data.JobData.JobMailData;
import com.lorderel.api.data.JobData.JobMailDetailData;
import com.lorderel.api.data.JobData.JobMatchCategoryData;
import com.lorderel.api.data.JobData.JobMatchCountData;
import com.lorderel.api.data.JobData.JobNewsData;
import com.lorderel.api.data.JobData.JobNewsDetailData;
import com.lorderel.api.data.JobData.KeywordData;
import com.lorderel.api.data.JobData.LinkAttachmentDataResponse;
import com.lorderel.api.data.JobData.MailCountData;
import com.lorderel.api.data.JobData.MailReplyFormData;
import com.lorderel.api.data.JobData.ManageData;
import com.lorderel.api.data.JobData.MapKeywordItemData;
import com.lorderel.api.data.JobData.MatchData;
import com.lorderel.api.data.JobData.MemoData;
import com.lorderel.api.data.JobData.NewHomeRecommedData;
import com.lorderel.api.data.JobData.NoticeTabListData;
import com.lorderel.api.data.JobData.OptionsVersionData;
import com.lorderel.api.data.JobData.PositionTotalCount;
import com.lorderel.api.data.JobData.ProfileData;
import com.lorderel.api.data.JobData.PushSetData;
import com.lorderel.api.data.JobData.RecommendData;
import com.lorderel.api.data.JobData.RegisterData;
import com.lorderel.api.data.JobData.ReportData;
import com.lorderel.api.data.JobData.ResumeCreateResult;
import com.lorderel.api.data.JobData.ResumeData;
import com.lorderel.api.data.JobData.ResumeMatchData;
import com.lorderel.api.data.JobData.ResumePreviewData;
import com.lorderel.api.data.JobData.ResumeStatusResult;
import com.lorderel.api.data.JobData.ResumeStep;
import com.lorderel.api.data.JobData.ResumeUpdateResult;
import com.lorderel.api.data.JobData.SchoolKeyWordData;
import com.lorderel.api.data.JobData.SearchableDataNew;
import com.lorderel.api.data.JobData.StatusResult;
import com.lorderel.api.data.JobData.SubjectsData;
import com.lorderel.api.data.JobData.SubmitData;
import com.lorderel.api.data.JobData.TalentData;
import com.lorderel.api.data.JobData.TopKeywordData;
import com.lorderel.api.data.JobData.TrainingData;
import com.lorderel.api.data.JobData.UnitData;
import com.lorderel.api.data.JobData.UploadState;
import com.lorderel.api.data.JobData.UsefullyData;
import com.lorderel.api.data.JobData.UserData;
import com.lorderel.api.data.JobData.VersionData;
import com.lorderel.api.data.JobData.WantedInfoVisionData;
import com.lorderel.api.data.JobData.WorkExperienceData;
import com.lorderel.api.data.JobData.newUnitData;
import com.lorderel.api.data.JobPost.BaseOptionType;
import com.lorderel.api.data.TalentData.AccountVerifyOutput;
import com.lorderel.api.data.TalentData.AnnouncementOutput;
import com.lorderel.api.data.TalentData.BlockMissTalentOutput;
import com.lorderel.api.data.TalentData.BlockedDataOutut;
import com.lorderel.api.data.TalentData.BlockedOptionOutput;
import com.lorderel.api.data.TalentData.CategorysVer;
import com.lorderel.api.data.TalentData.ChatLogOutput;
import com.lorderel.api.data.TalentData.CompanyADOutput;
import com.lorderel.api.data.TalentData.ComplainDataOutput;
import com.lorderel.api.data.TalentData.ComplainOptionOutput;
import com.lorderel.api.data.TalentData.EmpSortOutput;
import com.lorderel.api.data.TalentData.EventDataOutput;
import com.lorderel.api.data.TalentData.FeatureInfoOutput;
import com.lorderel.api.data.TalentData.LoginDataOutput;
import com.lorderel.api.data.TalentData.QuantityListOutput;
import com.lorderel.api.data.TalentData.SCodeVer;
import com.lorderel.api.data.TalentData.TypeOutput;
import com.lorderel.api.data.TalentData.UserAuthorityOutput;
import com.lorderel.api.data.TalentData.VipScheduleLogOutput;
import com.lorderel.api.data.TalentData.VisitEmpOutput;
import com.lorderel.api.data.TalentData.VisitResultOutput;
import com.lorderel.api.data.TalentData.job.DutySampleOutput;
import com.lorderel.api.data.TalentData.job.EmpLayoutOutput;
import com.lorderel.api.data.TalentData.job.LoadEmpDataOutput;
import com.lorderel.api.data.TalentData.search.CategoryOutput;
import com.lorderel.api.data.TalentData.search_area.tCodeOutput;
import com.lorderel.api.data.TalentPost.AccountInfoOutput;
import com.lorderel.api.data.TalentPost.AccountListOutput;
import com.lorderel.api.data.TalentPost.ActiveEmpOutput;
import com.lorderel.api.data.TalentPost.ActiveResumeOutput;
import com.lorderel.api.data.TalentPost.AddressBookListOutput;
import com.lorderel.api.data.TalentPost.BaseOutput;
import com.lorderel.api.data.TalentPost.BasicMessage;
import com.lorderel.api.data.TalentPost.CheckTaxIDOutput;
import com.lorderel.api.data.TalentPost.CompanyLayoutOutput;
import com.lorderel.api.data.TalentPost.DeleteTagResumeOutput;
import com.lorderel.api.data.TalentPost.EmpDutyOutput;
import com.lorderel.api.data.TalentPost.EmpListOutput;
import com.lorderel.api.data.TalentPost.EmpUpdateOutput;
import com.lorderel.api.data.TalentPost.ForwardLayoutOutput;
import com.lorderel.api.data.TalentPost.GetFileListOutput;
import com.lorderel.api.data.TalentPost.GroupListOutput;
import com.lorderel.api.data.TalentPost.LoadCompanyDataOutput;
import com.lorderel.api.data.TalentPost.LoadMailSampleOutput;
import com.lorderel.api.data.TalentPost.MailSampleLayoutOutput;
import com.lorderel.api.data.TalentPost.MailSampleOutput;
import com.lorderel.api.data.TalentPost.MatchEmpOutput;
import com.lorderel.api.data.TalentPost.MatchResultOutput;
import com.lorderel.api.data.TalentPost.NoticeMailInfo;
import com.lorderel.api.data.TalentPost.NoticeMailList;
import com.lorderel.api.data.TalentPost.NoticeMailOutput;
import com.lorderel.api.data.TalentPost.PushInfoOutput;
import com.lorderel.api.data.TalentPost.ResumeDetail;
import com.lorderel.api.data.TalentPost.SearchLayoutOutput;
import com.lorderel.api.data.TalentPost.SearchOptOutput;
import com.lorderel.api.data.TalentPost.SearchResultOutput;
import com.lorderel.api.data.TalentPost.ServiceInfoOutput;
import com.lorderel.api.data.TalentPost.SimilarResumeSimpleOutput;
import com.lorderel.api.data.TalentPost.TagListOutput;
import com.lorderel.api.data.TalentPost.TagResumeOutput;
import com.lorderel.api.data.TalentPost.VersionInfo;
import com.lorderel.api.data.TalentPost.VipStatusOutput;
import com.lorderel.api.data.geocode.Address_components;
import com.lorderel.api.data.geocode.GeoResult;
import com.lorderel.api.data.geocode.LatLngInfo;
import com.google.gson.reflect.TypeToken;
import java.util.ArrayList;
import org.json.JSONObject;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import com.lorderel.api.data.ApiAction;
import com.lorderel.api.data.TalentPost.ChangePasswordPost;
import com.lorderel.api.data.TalentPost.CollectPost;
import com.lorderel.api.data.TalentPost.DeleteComplainPost;
import com.lorderel.api.data.TalentPost.EmpUpdateInfoPost;
import com.lorderel.api.data.TalentPost.NewBlockedPost;
import com.lorderel.api.data.TalentPost.NewMissPost;
import com.lorderel.api.data.TalentPost.ResumeTagDeletePost;
import com.lorderel.api.data.UploadData;
import com.lorderel.function.connect.AesEncryptMethod;
import com.lorderel.function.connect.ContentType;
import com.lorderel.function.connect.HttpConnect;
import com.lorderel.function.utils.Utils;
import com.google.gson.JsonObject;
import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import android.os.Build;
import com.lorderel.api.data.JobData.SearchData;
import com.lorderel.api.data.TalentPost.ActiveResumePost;
import com.lorderel.api.data.TalentPost.AddressBookListPost;
import com.lorderel.api.data.TalentPost.BlockListPost;
import com.lorderel.api.data.TalentPost.ChatLogPost;
import com.lorderel.api.data.TalentPost.ChatLogUpdatePost;
import com.lorderel.api.data.TalentPost.ComplainListPost;
import com.lorderel.api.data.TalentPost.DeleteeChatPost;
import com.lorderel.api.data.TalentPost.DutyNoListPost;
import com.lorderel.api.data.TalentPost.EditMailSamplePost;
import com.lorderel.api.data.TalentPost.EmpDutyKeyWordPost;
import com.lorderel.api.data.TalentPost.EmpPost;
import com.lorderel.api.data.TalentPost.EmpSortPost;
import com.lorderel.api.data.TalentPost.EmpUpdateListPost;
import com.lorderel.api.data.TalentPost.ForwardResumePost;
import com.lorderel.api.data.TalentPost.GetFileListPost;
import android.text.TextUtils;
import com.lorderel.api.data.TalentPost.FeatureInfoPost;
import com.lorderel.api.data.TalentPost.ForwardLayoutPost;
import com.lorderel.api.data.TalentPost.MailSamplePost;
import com.lorderel.api.data.TalentPost.MatchInfoPost;
import com.lorderel.api.data.TalentPost.MatchListPost;
import com.lorderel.api.data.TalentPost.NoticeMailListPost;
import com.lorderel.api.data.TalentPost.NoticeMailPost;
import com.lorderel.api.data.TalentPost.QuantityListPost;
import com.lorderel.api.data.TalentPost.CheckTaxIDPost;
import com.lorderel.api.data.TalentPost.FolderPageInfo;
import com.lorderel.api.data.TalentPost.RegisterPost;
import com.lorderel.api.data.TalentPost.SaveEmpPostData;
import com.lorderel.api.data.TalentPost.SearchDetailPost;
import com.lorderel.api.data.TalentPost.SearchInfo;
import com.lorderel.api.data.TalentPost.SearchNoInfo;
import com.lorderel.api.data.TalentPost.SimilarResumePost;
import com.lorderel.api.data.TalentPost.SimilarResumeSimplePost;
import com.lorderel.api.data.JobData.BasicInfoDataWrite;
import com.lorderel.api.data.JobPost.dataSet.PhoneInfo;
import com.lorderel.api.data.JobPost.dataSet.SharedDataSet;
import com.lorderel.api.data.JobPost.dataSet.UserDataSet;
import com.lorderel.api.data.TalentPost.AccountVerifyPost;
import com.lorderel.api.data.TalentPost.BookDataPost;
import com.lorderel.api.data.TalentPost.ContactUsPost;
import com.lorderel.api.data.TalentPost.EmpBatchPost;
import com.lorderel.api.data.TalentPost.EmpCityPosPost;
import com.lorderel.api.data.TalentPost.MsgInfoPost;
import com.lorderel.api.data.TalentPost.ReNameFolderInfo;
import com.lorderel.api.data.TalentPost.ReadedVisitPost;
import com.lorderel.api.data.TalentPost.SaveCompanyDataPost;
import com.lorderel.api.data.TalentPost.SaveEmpSortPost;
import com.lorderel.api.data.TalentPost.SaveOptData;
import com.lorderel.api.data.TalentPost.SaveVerifyPost;
import com.lorderel.api.data.TalentPost.SearchDetailPost2;
import com.lorderel.api.data.TalentPost.SearchOptInfo;
import com.lorderel.api.data.TalentPost.SendNoticeMailPost;
import com.lorderel.api.data.TalentPost.VipScheduleLogPost;
import com.lorderel.api.data.TalentPost.VisitInfoPost;
import com.lorderel.api.data.TalentPost.VisitListPost;
import org.json.JSONArray;
import org.json.JSONException;
import android.graphics.Bitmap;
import com.lorderel.api.data.JobData.AnswersArray;
import com.lorderel.api.data.TalentPost.BookDataEditPost;
import com.lorderel.api.data.TalentPost.EmpInfoPost;
import com.lorderel.api.data.TalentPost.PushInfoPost;
import com.lorderel.api.data.TalentPost.VipSchedulePost;
import com.lorderel.function.connect.ProgressListener;
import com.lorderel.function.connect.ResultHttpData;
import com.lorderel.function.utils.LogInfo;
import com.google.gson.annotations.SerializedName;

/**
 * Converts server response bodies into typed result objects, chosen by a numeric result code.
 * Codes 10000 to 10134 map to types from the TalentData and TalentPost packages. Codes from 20000
 * up, 30000 up and 40000 up map mostly to JobData types. Some 30000-range codes share a case with
 * 20000-range ones, for example 30015 with StatusResult and 30014 with BaseOptionType[], so the
 * range alone does not decide the result type.
 *
 * Builds the request for each backend action and hands it to Run (encrypted), RunJob (form
 * string), RunUpload or RunGoogle. Every public method first stores its caller's tag in the static
 * mTag, so the value belongs to the most recent call made on any instance.
 *
 * Builds request payloads for the numbered server actions. Callers pass a tag and a
 * ConnectListener. Encrypted actions go through Run, form-style actions through RunJob or
 * RunNewJob, and geocoding through RunGoogle.
 *
 * Each request method first records its tag in mTag and then sends in one of two ways. One way
 * serializes or builds a payload, encrypts it with AesEncryptMethod against the action string for
 * its action number, and hands it to Run. The other passes a plain "&key=value" string to RunJob
 * or RunNewJob.
 *
 * Builds requests for numbered server actions and hands them to one of three senders. Query-style
 * calls build a fragment of "&key=value" pairs for RunJob. Body calls encrypt a JSON string for
 * Run. Star calls pass plain JSON to RunNineStar. Each public method stores its tag in mTag before
 * dispatching.
 */
public class ApiManager {


// 求職端線上API
private static final String APP_API_URL =  "https://api.jobsite.example/jobsvr/v3/app/" ;

// 測試服
private static final String APP_API_URLTest = "http://192.168.20.19:8080/jobsvr/v3/app/";

    /**
     * Tag passed to LogInfo.d by ApiListener's debug output, which runs only while isDebug is
     * true.
     */
    private static String TAG = "ApiManager";

    /**
     * Base address for RunNewJob. getInstance sets it to the test or production value and then
     * passes it through toServer. The upgrade check appends its action string to this address, and
     * every other RunNewJob call posts to it as is.
     */
    private static String AppApiURL;
    /**
     * Endpoint for the encrypted JSON posts of both Run overloads. getInstance reassigns it on
     * every call.
     */
    private static String TalentApiURL;
    /**
     * Endpoint that RunJob posts its single "actionfun=" form field to. Replies come back as
     * CT_URLENCODE and are decoded by ApiListener with AES_Decode.
     */
    private static String JobApiURL;
    /**
     * Prefix to which RunNineStar appends a short path. The paths used here are auth, reauth,
     * profile, subjects, submit, report and match.
     */
    private static String NineStarApiURL;
    /**
     * Value of system property app.server.url (e.g. http://127.0.0.1:8765), read by getInstance; when
     * set, every request goes to that server with the path of its URL.
     */
    private static String serverUrl;
//---------查看server version url
    private static  final  String  jobServerApiURLTest = "http://192.168.1.234/mobile/mobileService2019.ashx";
    private static final String jobServerApiURL = "https://api.jobsite.example/mobile/mobileService2019.ashx";// 正式
    private static final String jobVersionURLTest =  "http://192.168.1.234/mobile/appChkVer.ashx?app_check_ver=android_";
    private static final String jobVersionURL = "https://api.jobsite.example/mobile/appChkVer.ashx?app_check_ver=android_";

//----------ONEHR_API_post
    private static  final   String  onehrApiURLTest = "http://192.168.1.234/API/API_HR.ashx";
    private static final String onehrApiURL = "https://api.jobsite.example/API/API_HR.ashx";// 正式

//---------九合一測試服
    private static final String nineStarApiUrlTest =  "http://192.168.20.16:9090/api/cstarMobile/";
//---------九合一正式上線
    private static final String nineStarApiUrl =  "https://assessment.jobsite.example/api/cstarMobile/";

    /**
     * Base for the talent-side file actions. EmpInterViewUpload, deleteCompanyInterviewDoc and
     * uploadCompanyInterviewDoc each append a "?action=..." query to it.
     */
    private static String TalentFileURL;

    /**
     * 上傳履歷附件網址
     **/
    private static final String UPLOAD_FILE_URL = "https://api.jobsite.example/mobile/attachUpload.ashx";
    /**
     * Destination of both uploadImage overloads. RunUpload passes it through toServer, so a set
     * serverUrl redirects photo uploads as well.
     */
    private static final String UPLOAD_IMAGE_URL = "https://api.jobsite.example/mobile/photoUpload.ashx";

    private static final String onehrApiFileURL="https://api.jobsite.example/API/API_FileUpload.ashx";
    /**
     * Test value that getInstance gives to TalentFileURL when isDebug is true and the marker file
     * exists.
     */
    private static final String onehrApiFileURLTest="http://192.168.1.234/API/API_FileUpload.ashx";

    private static final String UPLOAD_SERVICE_URL = "https://api.jobsite.example/mobile/serviceUpload.ashx";
    /**
     * Name of the marker file looked up at the root of external storage. Its presence, together
     * with isDebug, switches getInstance to the test endpoints.
     */
    private static final String INTERNAL_TESTFILE = "testfile.txt";
    /**
     * Prefix for getAppVersion, which appends the caller's version suffix and, when one is given,
     * a platform field.
     */
    private static  String JobVersionURL;
    /**
     * Controls two things: the choice of test endpoints in getInstance and the debug logging in
     * ApiListener.onResult.
     */
    private static  boolean isDebug;

    /**
     * Shared instance handed out by getInstance; created on the first call and reused after that.
     */
    private static ApiManager connectManager;
    /**
     * Values the senders write into ApiType. Run and RunTalentUpload store API_TYPE_TALENT.
     * RunJob, RunNewJob, RunNineStar and RunUpload store API_TYPE_JOB. RunGoogle stores
     * API_TYPE_OTHER.
     */
    private final int API_TYPE_OTHER = 0;
    private final int API_TYPE_JOB = 1;
    private final int API_TYPE_TALENT = 2;
    private final int TAG_AUTOLOGIN = 87871111;

    /**
     * Listeners waiting for a reply, keyed by the stamp checkStamp chose for their request. An
     * entry is removed only inside ApiListener.onResult, right after its listener has been called.
     */
    private HashMap<Long,ConnectListener> mListenerArray = new HashMap<>();
    private ConnectListener mNeedLogoutListener;
    private ConnectListener mAutoLoginListener;
    /**
     * Page size for the collect, deliver and company job lists. Most of these calls ask for page 1
     * only, so one reply can hold up to 1000 rows.
     */
    int DOWNLOAD_MAX_COUNT = 1000;
    /**
     * Also the page size sent by getViewedListByPage, getMatchLIstByPage,
     * getNoticeTabListByPageNew and getWorkNewsList.
     */
    int SEARCH_JOB_DOWNLOAD_COUNT = 20;//職務列表空白一次顯示幾筆資料

    /**
     * Created only in getInstance. Every method that calls gson.toJson, and every reply parsed in
     * JsonStringToObject, needs at least one getInstance call beforehand.
     */
    private static Gson gson;
    /**
     * Every sender reads this field when it constructs HttpConnect, right after the request method
     * has assigned it. Each HttpConnect therefore gets the tag its own request method just stored.
     * AutoLoginListener writes an action number here before it resends a request.
     */
    private static int mTag;
    /**
     * Stamp of the most recent registration. Every sender and auth overwrite it, so it is
     * meaningful only right after it is assigned.
     */
    private long timeStamp = 0;
    /**
     * Family of the last sender that ran, using the API_TYPE_* values above.
     */
    private int ApiType = API_TYPE_OTHER;
    /**
     * Passed to HttpConnect.setHeader by RunNineStar when an auth header is present, then reset to
     * 0 there.
     */
    private int bodyType = 0;
    /**
     * Written by setLoginTime and returned by getLoginTime; holds 0 until the setter is called.
     */
    private Long mLoginTime = (long) 0;
    /**
     * Holds the last encrypted talent payload. Request methods write it and pass it straight to
     * Run, so its value always belongs to whichever request ran last.
     */
    private String encryptString = "";
    /**
     * Third argument of encryptString when AutoLoginListener re-encrypts a saved request.
     * setAutoLoginGuid sets it and must have run before such a resend.
     */
    private String autoLoginGuid = "";
    /**
     * Clone of the last LoginDataPost given to Login, taken before that request is encrypted.
     * AutoLoginListener has its own String field named mData, which is a different value.
     */
    private LoginDataPost mData;

    /**
     * Sets up no URLs and no Gson; both come from getInstance.
     */
    public ApiManager() {
    }

    /**
     * Maps a response code to the matching result type and converts the JSON body
     * into it; on a conversion failure isParsered is cleared. Unknown codes leave
     * rtnData null.
     */
    private DataInfo JsonStringToObject(String json, int showMsg_resultCode) {
        // Starts with rtnData null and isParsered true. Only the catch block below clears
        // isParsered.
        DataInfo rDataInfo = new DataInfo();
        try {
            // Actions whose replies have the same shape share one case. A new action goes either
            // into the matching group or into a case of its own. Without a case its reply reaches
            // the caller unparsed.
            switch (showMsg_resultCode) {
                case ApiAction.API_TALENT_ACTION_LOGIN:
                    rDataInfo.rtnData = gson.fromJson(json, LoginDataOutput.class);
                    break;
                // Talent-side replies that carry only a status share BaseOutput. This is also the
                // class checkNeedAutoLogin inspects for isSuccess -1.
                case ApiAction.API_TALENT_ACTION_LOGOUT:
                case ApiAction.API_TALENT_ACTION_REGISTER:
                case ApiAction.API_TALENT_ACTION_RESET_ACC:
                case ApiAction.API_TALENT_ACTION_CHANGE_NEW_PASSWORD:
                case ApiAction.API_TALENT_ACTION_UPDATE_PUSH:
                case ApiAction.API_TALENT_ACTION_GET_EMP_STATE:
                case ApiAction.API_TALENT_ACTION_DELETE_FOLDER:
                case ApiAction.API_TALENT_ACTION_RE_NAME_FOLDER:
                case ApiAction.API_TALENT_ACTION_RECORD_DETAIL:
                case ApiAction.API_TALENT_ACTION_DELETE_ACTION_RESUME:
                case ApiAction.API_TALENT_ACTION_DELETE_NOTICE_MAIL:
                case ApiAction.API_TALENT_ACTION_SEND_REPLY_MSG:
                case ApiAction.API_TALENT_ACTION_SEND_NOTICE_MAIL:
                case ApiAction.API_TALENT_ACTION_SWITCH_VIP_ENABLED:
                case ApiAction.API_TALENT_ACTION_SET_VIP_SCHEDULE:
                case ApiAction.API_TALENT_ACTION_DELETE_VISIT_RESUME:
                case ApiAction.API_TALENT_ACTION_SEND_CONTACT_US_INFO:
                case ApiAction.API_TALENT_ACTION_GET_SAVE_EMP:
                case ApiAction.API_TALENT_ACTION_HAS_SAME_WORK_NAME:
                case ApiAction.API_TALENT_ACTION_GET_CHAT_LOG_UPDATE:
                case ApiAction.API_TALENT_ACTION_SET_EMP_BATCH:
                case ApiAction.API_TALENT_ACTION_SAVE_EMP_SORT:
                case ApiAction.API_TALENT_ACTION_SET_EMP_UPDATE:
                case ApiAction.API_TALENT_ACTION_DELETE_EMP_UPDATE:
                case ApiAction.API_TALENT_ACTION_ACCOUNT_SAVEVERIFY:
                case ApiAction.API_TALENT_ACTION_NEWBLOCKED:
                case ApiAction.API_TALENT_ACTION_DELETEBLOCKED:
                case ApiAction.API_TALENT_ACTION_NEWCOMPLAINT:
                case ApiAction.API_TALENT_ACTION_DELETECOMPLAINT:
                case ApiAction.API_TALENT_ACTION_FORWARDRESUME:
                case ApiAction.API_TALENT_ACTION_EDITMAILSAMPLE:
                case ApiAction.API_TALENT_ACTION_DELETEMAILSAMPLE:
                case ApiAction.API_TALENT_ACTION_SAVECOMPANYDATA:
                case ApiAction.API_TALENT_ACTION_COMPANYINTERVIEW:
                case ApiAction.API_TALENT_ACTION_COMPANYINTERVIEWDELETE:
                case ApiAction.API_TALENT_ACTION_SAVEADDRESSBOOK:
                case ApiAction.API_TALENT_ACTION_UPDATEADDRESSBOOK:
                case ApiAction.API_TALENT_ACTION_DELETEADDRESSBOOK:
                case ApiAction.API_TALENT_ACTION_DELETESEARCHOPT:
                case ApiAction.API_TALENT_ACTION_SAVESEARCHOPT:
                case ApiAction.API_TALENT_ACTION_VISITRESUMEREADED:
                case ApiAction.API_TALENT_ACTION_DELETEECHATLOG:
                case ApiAction.API_TALENT_ACTION_ACTIVERESUMEREADED:
                    rDataInfo.rtnData = gson.fromJson(json, BaseOutput.class);
                    break;
                case ApiAction.API_TALENT_ACTION_TEXID_ADDRESS:
                    rDataInfo.rtnData = gson.fromJson(json, CheckTaxIDOutput.class);
                    break;
                case ApiAction.API_TALENT_ACTION_GET_GROUP_LIST:
                    rDataInfo.rtnData = gson.fromJson(json, GroupListOutput.class);
                    break;
                // Two actions share AccountListOutput: ACCOUNT_LIST, sent by getAccountList, and
                // GETACCOUNTUSERLIST, sent by getAccountUserList.
                case ApiAction.API_TALENT_ACTION_ACCOUNT_LIST:
                case ApiAction.API_TALENT_ACTION_GETACCOUNTUSERLIST:
                    rDataInfo.rtnData = gson.fromJson(json, AccountListOutput.class);
                    break;
                case ApiAction.API_TALENT_ACTION_GET_PUSH_INFO:
                    rDataInfo.rtnData = gson.fromJson(json, PushInfoOutput.class);
                    break;
                case ApiAction.API_TALENT_ACTION_GET_EMP_LIST:
                    rDataInfo.rtnData = gson.fromJson(json, EmpListOutput.class);
                    break;
                case ApiAction.API_TALENT_ACTION_GET_SERVICE_INFO:
                    rDataInfo.rtnData = gson.fromJson(json, ServiceInfoOutput.class);
                    break;
                case ApiAction.API_TALENT_ACTION_GET_ACCOUNT_INFO:
                    rDataInfo.rtnData = gson.fromJson(json, AccountInfoOutput.class);
                    break;
                case ApiAction.API_TALENT_ACTION_GET_TAG_LIST:
                    rDataInfo.rtnData = gson.fromJson(json, TagListOutput.class);
                    break;
                // Creating a folder and adding to a folder both reply with BasicMessage. The
                // folder delete and rename actions above reply with BaseOutput instead.
                case ApiAction.API_TALENT_ACTION_CREATE_NEW_FOLDER:
                case ApiAction.API_TALENT_ACTION_ADD_FOLDER_COLLECT:
                    rDataInfo.rtnData = gson.fromJson(json, BasicMessage.class);
                    break;
                case ApiAction.API_TALENT_ACTION_GET_TAG_RESUME:
                    rDataInfo.rtnData = gson.fromJson(json, TagResumeOutput.class);
                    break;
                case ApiAction.API_TALENT_ACTION_DELETE_TAG_RESUME:
                case ApiAction.API_TALENT_ACTION_RESUMEDELETETAG:
                    rDataInfo.rtnData = gson.fromJson(json, DeleteTagResumeOutput.class);
                    break;
                // getSearchDetailInfo picks one of these two actions by isAlive. Both replies
                // parse into ResumeDetail, so callers need no branch on the result type.
                case ApiAction.API_TALENT_ACTION_SEARCH_DETAIL_INFO:
                case ApiAction.API_TALENT_ACTION_SEARCH_DETAIL_INFO_TRIAL:
                    rDataInfo.rtnData = gson.fromJson(json, ResumeDetail.class);
                    break;
                // Full search, search by number, similar resumes, trial search and saved-option
                // search all reply with the same SearchResultOutput shape.
                case ApiAction.API_TALENT_ACTION_GET_SEARCH_PAGE_INFO:
                case ApiAction.API_TALENT_ACTION_GET_SEARCHNO_PAGE_INFO:
                case ApiAction.API_TALENT_ACTION_GETSIMILARRESUME:
                case ApiAction.API_TALENT_ACTION_GET_SEARCH_PAGE_INFO_TRIAL:
                case ApiAction.API_TALENT_ACTION_SEARCHOPTRESUME:
                    rDataInfo.rtnData = gson.fromJson(json, SearchResultOutput.class);
                    break;
                case ApiAction.API_TALENT_ACTION_GET_ACTIVE_EMP:
                    rDataInfo.rtnData = gson.fromJson(json, ActiveEmpOutput.class);
                    break;
                case ApiAction.API_TALENT_ACTION_GET_ACTION_RESUME:
                    rDataInfo.rtnData = gson.fromJson(json, ActiveResumeOutput.class);
                    break;
                case ApiAction.API_TALENT_ACTION_GET_MATCH_EMP:
                    rDataInfo.rtnData = gson.fromJson(json, MatchEmpOutput.class);
                    break;
                case ApiAction.API_TALENT_ACTION_GET_MATCH_LIST:
                    rDataInfo.rtnData = gson.fromJson(json, MatchResultOutput.class);
                    break;
                case ApiAction.API_TALENT_ACTION_GET_NOTICE_MAIL_LIST:
                    rDataInfo.rtnData = gson.fromJson(json, NoticeMailList.class);
                    break;
                case ApiAction.API_TALENT_ACTION_GET_MAIL_INFO:
                    rDataInfo.rtnData = gson.fromJson(json, NoticeMailInfo.class);
                    break;
                case ApiAction.API_TALENT_ACTION_GET_NOTICE_MAIL_CONETEXT:
                    rDataInfo.rtnData = gson.fromJson(json, NoticeMailOutput.class);
                    break;
                case ApiAction.API_TALENT_ACTION_GET_VERSION_INFO:
                    rDataInfo.rtnData = gson.fromJson(json, VersionInfo.class);
                    break;
                case ApiAction.API_TALENT_ACTION_GET_VIP_STATUS:
                    rDataInfo.rtnData = gson.fromJson(json, VipStatusOutput.class);
                    break;
                case ApiAction.API_TALENT_ACTION_GET_VIP_SCHEDULE_LOG:
                    rDataInfo.rtnData = gson.fromJson(json, VipScheduleLogOutput.class);
                    break;
                case ApiAction.API_TALENT_ACTION_GET_VISIT_EMP:
                    rDataInfo.rtnData = gson.fromJson(json, VisitEmpOutput.class);
                    break;
                case ApiAction.API_TALENT_ACTION_GET_VISIT_LIST:
                    rDataInfo.rtnData = gson.fromJson(json, VisitResultOutput.class);
                    break;
                case ApiAction.API_TALENT_ACTION_GET_USER_AUTHORITY:
                    rDataInfo.rtnData = gson.fromJson(json, UserAuthorityOutput.class);
                    break;
                case ApiAction.API_TALENT_ACTION_GET_QUANTITY_LIST:
                    rDataInfo.rtnData = gson.fromJson(json, QuantityListOutput.class);
                    break;
                case ApiAction.API_TALENT_ACTION_GET_COMPANY_AD:
                    rDataInfo.rtnData = gson.fromJson(json, CompanyADOutput.class);
                    break;
                case ApiAction.API_TALENT_ACTION_GET_EMP_LAYOUT:
                    rDataInfo.rtnData = gson.fromJson(json, EmpLayoutOutput.class);
                    break;
                case ApiAction.API_TALENT_ACTION_GET_LOAD_EMP:
                    rDataInfo.rtnData = gson.fromJson(json, LoadEmpDataOutput.class);
                    break;
                case ApiAction.API_TALENT_ACTION_GET_DUTY_SAMPLE:
                    rDataInfo.rtnData = gson.fromJson(json, DutySampleOutput.class);
                    break;
                case ApiAction.API_TALENT_ACTION_GET_CHAT_LOG_LIST:
                    rDataInfo.rtnData = gson.fromJson(json, ChatLogOutput.class);
                    break;
                case ApiAction.API_TALENT_ACTION_GET_EMP_SORT_LIST:
                    rDataInfo.rtnData = gson.fromJson(json, EmpSortOutput.class);
                    break;
                case ApiAction.API_TALENT_ACTION_GET_EMP_UPDATE:
                    rDataInfo.rtnData = gson.fromJson(json, EmpUpdateOutput.class);
                    break;
                // Replies to the getGeneralType* requests. Each request is built by
                // generateGeneralTypePostString with its own Kind value, and every reply parses
                // into TypeOutput.
                case ApiAction.API_TALENT_ACTION_TYPE_CATEGORY:
                case ApiAction.API_TALENT_ACTION_TYPE_GRADE:
                case ApiAction.API_TALENT_ACTION_TYPE_SEX:
                case ApiAction.API_TALENT_ACTION_TYPE_MAIL_TYPE:
                case ApiAction.API_TALENT_ACTION_TYPE_IDENTITY:
                case ApiAction.API_TALENT_ACTION_TYPE_STUDENT_IDENTITY:
                case ApiAction.API_TALENT_ACTION_TYPE_INVITE_TYPE:
                case ApiAction.API_TALENT_ACTION_TYPE_CATEGORY_FOR_JOBNEEDVERIFY:
                case ApiAction.API_TALENT_ACTION_GARDEN:
                case ApiAction.API_TALENT_ACTION_GRADE_EMPLOYEE:
                case ApiAction.API_TALENT_ACTION_GRADEUP_SEARCH:
                    rDataInfo.rtnData = gson.fromJson(json, TypeOutput.class);
                    break;
                case ApiAction.API_TALENT_ACTION_GET_CATEGORYS_VER:
                    rDataInfo.rtnData = gson.fromJson(json, CategorysVer.class);
                    break;
                // Replies to the getSpecialType* requests and to getTCodeTableData parse into
                // CategoryOutput. The city table is the exception and parses into tCodeOutput
                // below.
                case ApiAction.API_TALENT_ACTION_GET_SPECIAL_TYPE_TRADE:
                case ApiAction.API_TALENT_ACTION_GET_SPECIAL_TYPE_DUTY_NM:
                case ApiAction.API_TALENT_ACTION_GET_SPECIAL_TYPE_DUTY_PT:
                case ApiAction.API_TALENT_ACTION_GET_SPECIAL_TYPE_DUTY_ST:
                case ApiAction.API_TALENT_ACTION_GET_SPECIAL_TYPE_DUTY_HL:
                case ApiAction.API_TALENT_ACTION_GET_SPECIAL_TYPE_MAJOR:
                case ApiAction.API_TALENT_ACTION_GET_TCODE_TABLE_DATA:
                    rDataInfo.rtnData = gson.fromJson(json, CategoryOutput.class);
                    break;
                case ApiAction.API_TALENT_ACTION_GET_SPECIAL_TYPE_CITY:
                    rDataInfo.rtnData = gson.fromJson(json, tCodeOutput.class);
                    break;
                case ApiAction.API_TALENT_ACTION_GET_SCODE_VER:
                    rDataInfo.rtnData = gson.fromJson(json, SCodeVer.class);
                    break;
                case ApiAction.API_TALENT_ACTION_GET_FEATUREDEFAULT:
                    rDataInfo.rtnData = gson.fromJson(json, FeatureInfoOutput.class);
                    break;
                case ApiAction.API_TALENT_ACTION_ACCOUNT_SENDVERIFY:
                    rDataInfo.rtnData = gson.fromJson(json, AccountVerifyOutput.class);
                    break;
                case ApiAction.API_TALENT_ACTION_GET_BLOCKED_LAYOUT:
                    rDataInfo.rtnData = gson.fromJson(json, BlockedOptionOutput.class);
                    break;
                case ApiAction.API_TALENT_ACTION_GET_SEARCHBLOCKTALENT:
                case ApiAction.API_TALENT_ACTION_GET_SEARCHMISSTALENT:
                    rDataInfo.rtnData = gson.fromJson(json, BlockMissTalentOutput.class);
                    break;
                case ApiAction.API_TALENT_ACTION_GET_BLOCKEDLIST:
                    rDataInfo.rtnData = gson.fromJson(json, BlockedDataOutut.class);
                    break;
                case ApiAction.API_TALENT_ACTION_GET_COMPLAIN_LAYOUT:
                    rDataInfo.rtnData = gson.fromJson(json, ComplainOptionOutput.class);
                    break;
                case ApiAction.API_TALENT_ACTION_GET_COMPLAINLIST:
                    rDataInfo.rtnData = gson.fromJson(json, ComplainDataOutput.class);
                    break;
                case ApiAction.API_TALENT_ACTION_GETFORWARDLAYOUT:
                    rDataInfo.rtnData = gson.fromJson(json, ForwardLayoutOutput.class);
                    break;
                case ApiAction.API_TALENT_ACTION_MAILSAMPLELIST:
                    rDataInfo.rtnData = gson.fromJson(json, MailSampleOutput.class);
                    break;
                case ApiAction.API_TALENT_ACTION_MAILSAMPLELAYOUT:
                    rDataInfo.rtnData = gson.fromJson(json, MailSampleLayoutOutput.class);
                    break;
                case ApiAction.API_TALENT_ACTION_LOADMAILSAMPLEDATA:
                    rDataInfo.rtnData = gson.fromJson(json, LoadMailSampleOutput.class);
                    break;
                case ApiAction.API_TALENT_ACTION_GETADDRESSBOOKLIST:
                case ApiAction.API_TALENT_ACTION_ADDRESSBOOK_LAYOUT:
                    rDataInfo.rtnData = gson.fromJson(json, AddressBookListOutput.class);
                    break;
                case ApiAction.API_TALENT_ACTION_GETCOMPANYLAYOUT:
                    rDataInfo.rtnData = gson.fromJson(json, CompanyLayoutOutput.class);
                    break;
                case ApiAction.API_TALENT_ACTION_LOADCOMPANYDATA:
                    rDataInfo.rtnData = gson.fromJson(json, LoadCompanyDataOutput.class);
                    break;
                case ApiAction.API_TALENT_ACTION_GETSEARCHLAYOUT:
                    rDataInfo.rtnData = gson.fromJson(json, SearchLayoutOutput.class);
                    break;
                case ApiAction.API_TALENT_ACTION_SIMILARRESUMESIMPLE:
                    rDataInfo.rtnData = gson.fromJson(json, SimilarResumeSimpleOutput.class);
                    break;
                case ApiAction.API_TALENT_ACTION_ANNOUNCEMENT:
                case ApiAction.API_TALENT_ACTION_ANNOUNCEMENTINFO:
                    rDataInfo.rtnData = gson.fromJson(json, AnnouncementOutput.class);
                    break;
                case ApiAction.API_TALENT_ACTION_EVENTPOST:
                    rDataInfo.rtnData = gson.fromJson(json, EventDataOutput.class);
                    break;
                case ApiAction.API_TALENT_ACTION_GET_SEARCHOPTLIST:
                    rDataInfo.rtnData = gson.fromJson(json, SearchOptOutput.class);
                    break;
                case ApiAction.API_TALENT_ACTION_GETATTACHFILELIST:
                    rDataInfo.rtnData = gson.fromJson(json, GetFileListOutput.class);
                    break;
                case ApiAction.API_TALENT_ACTION_EMPDUTYKEYWORD:
                    rDataInfo.rtnData = gson.fromJson(json, EmpDutyOutput.class);
                    break;
                // The password login and the social logins share UserData. getFbLoginUserData,
                // getGoogleLoginUserData and getLineLoginUserData all send FB_LOGIN.
                case ApiAction.API_JOB_ACTION_LOGIN:
                case ApiAction.API_JOB_ACTION_FB_LOGIN:
                    rDataInfo.rtnData = gson.fromJson(json, UserData.class);
                    break;
                // Job-side actions whose reply is only a status share StatusResult.
                case ApiAction.API_JOB_ACTION_LOGOUT:
                case ApiAction.API_JOB_ACTION_CHECK_USER_ID:
                case ApiAction.API_JOB_ACTION_DELETE_VIEWED:
                case ApiAction.API_JOB_ACTION_DELETE_DELIVER:
                case ApiAction.API_JOB_ACTION_UPDATE_MAIL:
                case ApiAction.API_JOB_ACTION_DELETE_MAIL:
                case ApiAction.API_JOB_ACTION_INSER_PUSH_FLAG:
                case ApiAction.API_JOB_ACTION_UPDATE_PUSH_FLAG:
                case ApiAction.API_JOB_ACTION_DEVLIVER_RESUME:
                case ApiAction.API_JOB_ACTION_INSERTQUIZ:
                case ApiAction.API_JOB_ACTION_NEW_UPDATE_PUSH_FLAG:
                case ApiAction.API_JOB_SET_TOKEN:
                case ApiAction.API_JOB_EXCEPTIONLOG:
                case ApiAction.API_JOB_ACTION_UPDATE_READ:
                    rDataInfo.rtnData = gson.fromJson(json, StatusResult.class);
                    break;
                // Company search and similar-company replies are JSON arrays and parse into
                // CompanyData[].
                case ApiAction.API_JOB_ACTION_SEARCH_COMPANY:
                case ApiAction.API_JOB_ACTION_SAME_COMPANY:
                    rDataInfo.rtnData = gson.fromJson(json, CompanyData[].class);
                    break;
                // Keyword search, map searches, company job lists, collected jobs, match lists,
                // similar positions and the position list all parse into JobData[].
                case ApiAction.API_JOB_ACTION_SEARCH_JOB:
                case ApiAction.API_JOB_ACTION_MAP_JOB_BY_WORKTYPE:
                case ApiAction.API_JOB_ACTION_MAP_JOB_BY_RESUMES:
                case ApiAction.API_JOB_ACTION_JOB_LIST_BY_COMPANY:
                case ApiAction.API_JOB_ACTION_COLLECT_JOB_DATA:
                case ApiAction.API_JOB_ACTION_MATCH_BY_PAGE:
                case ApiAction.API_JOB_ACTION_MAP_JOB_BY_FILTER:
                case ApiAction.API_JOB_ACTION_GET_MATCH_LIST_BY_PAGE_NEW:
                case ApiAction.API_JOB_ACTION_SAME_POSITION:
                case ApiAction.API_JOB_ACTION_GET_POSITION_LIST:
                    rDataInfo.rtnData = gson.fromJson(json, JobData[].class);
                    break;
                case ApiAction.API_JOB_ACTION_APP_VERSION_DATA:
                    rDataInfo.rtnData = gson.fromJson(json, VersionData.class);
                    break;
                case ApiAction.API_JOB_ACTION_AD_BANNER_LIST:
                    rDataInfo.rtnData = gson.fromJson(json, BannerData[].class);
                    break;
                case ApiAction.API_JOB_ACTION_ACTION_LIST:
                    rDataInfo.rtnData = gson.fromJson(json, ActionData[].class);
                    break;
                // Folder edits and moves, custom-match changes, the position setting and both
                // suggest actions reply with FeedbackResultData.
                case ApiAction.API_JOB_ACTION_SUGGEST_REPLY:
                case ApiAction.API_JOB_ACTION_UPDATE_MATCH:
                case ApiAction.API_JOB_ACTION_EDIT_COLLECT_FOLDER:
                case ApiAction.API_JOB_ACTION_RENAME_COLLECT_FOLDER:
                case ApiAction.API_JOB_ACTION_MOVE_COLLECT_FOLDER:
                case ApiAction.API_JOB_ACTION_DELETE_COLLECT_FOLDER:
                case ApiAction.API_JOB_ACTION_NEW_POSITION_SET:
                case ApiAction.API_JOB_ACTION_EDIT_CUSTOM_MATCH_RENAME:
                case ApiAction.API_JOB_ACTION_EDIT_CUSTOM_MATCH:
                case ApiAction.API_JOB_ACTION_DELETE_CUSTOM_MATCH:
                case ApiAction.API_JOB_ACTION_ADD_CUSTOM_MATCH:
                case ApiAction.API_JOB_ACTION_SUGGEST_REPORT:
                    rDataInfo.rtnData = gson.fromJson(json, FeedbackResultData.class);
                    break;
                // Collect, account link and unlink, resume insert, mail reply and several account
                // updates reply with CollectResult.
                case ApiAction.API_JOB_ACTION_LINK_ACCOUNT:
                case ApiAction.API_JOB_ACTION_UNLINK_ACCOUNT:
                case ApiAction.API_JOB_ACTION_COLLECT_JOB:
                case ApiAction.API_JOB_ACTION_COLLECT_COMPANY:
                case ApiAction.API_JOB_ACTION_DELETE_COLLECT_COMPANY:
                case ApiAction.API_JOB_ACTION_SEND_MAIL_REPLY:
                case ApiAction.API_JOB_ACTION_INSERT_RESUME:
                case ApiAction.API_JOB_ACTION_UPDATE_PASS:
                case ApiAction.API_JOB_ACTION_UPDATE_NAME:
                case ApiAction.API_JOB_ACTION_UPDATE_MEMO:
                case ApiAction.API_JOB_ACTION_UPDATE_SEARCH_ABLE:
                case ApiAction.API_JOB_ACTION_UPDATE_CORP_HIDE:
                    rDataInfo.rtnData = gson.fromJson(json, CollectResult.class);
                    break;
                // Job detail and the older delete-collected-job action share JobDetailData. The
                // action used by delCollectJobNew parses into DelCollectJobResult further down.
                case ApiAction.API_JOB_ACTION_JOB_DETAIL:
                case ApiAction.API_JOB_ACTION_DELETE_COLLECT_JOB_ID:
                    rDataInfo.rtnData = gson.fromJson(json, JobDetailData.class);
                    break;
                case ApiAction.API_JOB_ACTION_COMPANY:
                    rDataInfo.rtnData = gson.fromJson(json, CompanyDetail.class);
                    break;
                case ApiAction.API_JOB_ACTION_JOB_FILTER_BY_COMPANY:
                    rDataInfo.rtnData = gson.fromJson(json, JobFilterData.class);
                    break;
                case ApiAction.API_JOB_ACTION_COLLECT_JOB_ID:
                    rDataInfo.rtnData = gson.fromJson(json, CollectDataByID[].class);
                    break;
                case ApiAction.API_JOB_ACTION_COLLECT_COMPANY_DATA:
                case ApiAction.API_JOB_ACTION_VIEW_LIST_BY_PAGE:
                    rDataInfo.rtnData = gson.fromJson(json, CollectCompanyData[].class);
                    break;
                case ApiAction.API_JOB_ACTION_CORP_AND_JOB:
                    rDataInfo.rtnData = gson.fromJson(json, CropAndJobStatusData.class);
                    break;
                case ApiAction.API_JOB_ACTION_DELIVER_BY_PAGE:
                    rDataInfo.rtnData = gson.fromJson(json, JobDeliverData[].class);
                    break;
                case ApiAction.API_JOB_ACTION_MAIL_LIST_BY_PAGE:
                    rDataInfo.rtnData = gson.fromJson(json, JobMailData[].class);
                    break;
                case ApiAction.API_JOB_ACTION_MAIL_DETAIL:
                    rDataInfo.rtnData = gson.fromJson(json, JobMailDetailData.class);
                    break;
                case ApiAction.API_JOB_ACTION_GET_NO_VIEWED_COUNT:
                    rDataInfo.rtnData = gson.fromJson(json, MailCountData.class);
                    break;
                case ApiAction.API_JOB_ACTION_MAIL_REPLY:
                    rDataInfo.rtnData = gson.fromJson(json, MailReplyFormData[].class);
                    break;
                case ApiAction.API_JOB_ACTION_INSERT_RESUME_NEW:
                    rDataInfo.rtnData = gson.fromJson(json, RegisterData.class);
                    break;
                case ApiAction.API_JOB_ACTION_PUSH_FLAG:
                    rDataInfo.rtnData = gson.fromJson(json, PushSetData[].class);
                    break;
                // The resume list and the resume-match list both come back as ResumeData[].
                case ApiAction.API_JOB_ACTION_GET_RESUME:
                case ApiAction.API_JOB_ACTION_RESUME_MATCH:
                    rDataInfo.rtnData = gson.fromJson(json, ResumeData[].class);
                    break;
                case ApiAction.API_JOB_ACTION_GET_MEMO_LIST:
                    rDataInfo.rtnData = gson.fromJson(json, MemoData[].class);
                    break;
                case ApiAction.API_JOB_ACTION_SEARCH_ABLE:
                    rDataInfo.rtnData = gson.fromJson(json, SearchableDataNew.class);
                    break;
                case ApiAction.API_JOB_ACTION_CORP_HIDE_LIST:
                    rDataInfo.rtnData = gson.fromJson(json, CorpHideData[].class);
                    break;
                case ApiAction.API_JOB_ACTION_MATCH_COUNT:
                case ApiAction.API_JOB_ACTION_GET_MATCH_COUNT_NEW:
                    rDataInfo.rtnData = gson.fromJson(json, JobMatchCategoryData[].class);
                    break;
                case ApiAction.API_JOB_ACTION_WORK_NEWS:
                    rDataInfo.rtnData = gson.fromJson(json, JobNewsData[].class);
                    break;
                case ApiAction.API_JOB_ACTION_WORK_NEWS_DETAIL:
                    rDataInfo.rtnData = gson.fromJson(json, JobNewsDetailData[].class);
                    break;
                case ApiAction.API_JOB_ACTION_JOB_QUESTIONS:
                    rDataInfo.rtnData = gson.fromJson(json, DeliverQuestionData[].class);
                    break;
                case ApiAction.API_JOB_ACTION_RESUME_PREVIEW:
                    rDataInfo.rtnData = gson.fromJson(json, ResumePreviewData.class);
                    break;
                case ApiAction.API_JOB_ACTION_CREATE_RESUME:
                    rDataInfo.rtnData = gson.fromJson(json, ResumeCreateResult.class);
                    break;
                // Resume renames and file-attachment deletes share ResumeUpdateResult.
                case ApiAction.API_JOB_ACTION_UPDATE_RESUME_NAME:
                case ApiAction.API_JOB_ACTION_DELETE_RESUME_FILE_ATTCHEM:
                case ApiAction.API_JOB_ACTION_RESUME_NAME:
                    rDataInfo.rtnData = gson.fromJson(json, ResumeUpdateResult.class);
                    break;
                case ApiAction.API_JOB_ACTION_UPDATE_RESUME_SWITCH:
                case ApiAction.API_JOB_ACTION_DELETE_RESUME:
                    rDataInfo.rtnData = gson.fromJson(json, BaseResumeResult.class);
                    break;
                case ApiAction.API_JOB_ACTION_RESUME_BASIC_INFO:
                    rDataInfo.rtnData = gson.fromJson(json, HttpResultData.class);
                    break;
                // Every resume-section write made by the send* methods answers with
                // ResumeStatusResult. The matching reads parse into their section classes below.
                case ApiAction.API_JOB_ACTION_SEND_RESUME_BASIC_INFO:
                case ApiAction.API_JOB_ACTION_SEND_RESUME_EDUCATION:
                case ApiAction.API_JOB_ACTION_SEND_RESUME_JOB_CONDITIONS:
                case ApiAction.API_JOB_ACTION_SEND__RESUME_WORK_EXP:
                case ApiAction.API_JOB_ACTION_SEND_RESUME_LANGUAGE_AND_SKILL:
                case ApiAction.API_JOB_ACTION_SEND_RESUME_AUTOBIOGRAPHY:
                    rDataInfo.rtnData = gson.fromJson(json, ResumeStatusResult.class);
                    break;
                case ApiAction.API_JOB_ACTION_RESUME_EDUCATION:
                    rDataInfo.rtnData = gson.fromJson(json, EducationData.class);
                    break;
                case ApiAction.API_JOB_ACTION_GET_RESUME_JOB_CONDITIONS:
                    rDataInfo.rtnData = gson.fromJson(json, JobConditionsData.class);
                    break;
                case ApiAction.API_JOB_ACTION_GET_RESUME_WORK_EXP:
                    rDataInfo.rtnData = gson.fromJson(json, WorkExperienceData.class);
                    break;
                case ApiAction.API_JOB_ACTION_GET_RESUME_LANGUAGE_AND_SKILL:
                    rDataInfo.rtnData = gson.fromJson(json, TalentData.class);
                    break;
                case ApiAction.API_JOB_ACTION_GET__RESUME_AUTOBIOGRAPHY:
                    rDataInfo.rtnData = gson.fromJson(json, AutobiographyData.class);
                    break;
                case ApiAction.API_JOB_ACTION_GET_RESUME_AUTOBIOGRAPHY_MAGIC:
                    rDataInfo.rtnData = gson.fromJson(json, AutobiographyData[].class);
                    break;
                // TypeToken yields an ArrayList<FileAttachmentData>, not an array. Callers of
                // getResumeFileAttachmentData receive a list, while SET_RESUME_FILE_ATTCHEM
                // further down yields FileAttachmentData[].
                case ApiAction.API_JOB_ACTION_GET_RESUME_FILE_ATTCHEM:
                    rDataInfo.rtnData = gson.fromJson(json, new TypeToken<ArrayList<FileAttachmentData>>() {
                    }.getType());
                    break;
                // Option lists fetched by the parameterless get*List job calls, plus the city and
                // duty lists, parse into BaseOptionType[].
                case ApiAction.API_JOB_ACTION_GET_TRADE_LIST:
                case ApiAction.API_JOB_ACTION_GET_CITY_LIST:
                case ApiAction.API_JOB_ACTION_GET_DUTY_LIST:
                case ApiAction.API_JOB_ACTION_GET_SCHOOL_LIST:
                case ApiAction.API_JOB_ACTION_GET_BENEFIT_LIST:
                case ApiAction.API_JOB_ACTION_GET_NATION_LIST:
                case ApiAction.API_JOB_ACTION_GET_MAJOR_LIST:
                case ApiAction.API_JOB_ACTION_GET_CERTIFY_LIST:
                case ApiAction.API_JOB_ACTION_GET_COMPSKILL_LIST:
                case ApiAction.API_JOB_ACTION_GET_MRT_LIST:
                case ApiAction.API_JOB_ACTION_GET_TRAIN_LIST:
                case ApiAction.API_JOB_ACTION_GET_SHOP_LIST:
                case ApiAction.API_JOB_ACTION_GET_WORKABILITY_LIST:
                    rDataInfo.rtnData = gson.fromJson(json, BaseOptionType[].class);
                    break;
                case ApiAction.API_JOB_ACTION_GET_TYPE_INFO:
                    rDataInfo.rtnData = gson.fromJson(json, AllResumeMenuTypeData.class);
                    break;
                case ApiAction.API_JOB_ACTION_GET_SEACH_CONDITION_TYPE:
                    rDataInfo.rtnData = gson.fromJson(json, AllSearchConditionTypeData.class);
                    break;
                case ApiAction.API_JOB_ACTION_GET_OPTIONS_VERSION:
                    rDataInfo.rtnData = gson.fromJson(json, OptionsVersionData.class);
                    break;
                case ApiAction.API_JOB_ACTION_CONFIRM_MOBILE:
                case ApiAction.API_JOB_ACTION_CONFIRM_EMAIL:
                    rDataInfo.rtnData = gson.fromJson(json, ConfirmStateResult.class);
                    break;
                case ApiAction.API_JOB_ACTION_CONFIRM_STATE:
                    rDataInfo.rtnData = gson.fromJson(json, ConfirmState.class);
                    break;
                case ApiAction.API_JOB_ACTION_GET_KEYWORD_LIST:
                    rDataInfo.rtnData = gson.fromJson(json, KeywordData[].class);
                    break;
                case ApiAction.API_JOB_ACTION_GET_COMPANY_KEYWORD_LIST:
                    rDataInfo.rtnData = gson.fromJson(json, CompanyKeywordHideData.class);
                    break;
                case ApiAction.API_JOB_ACTION_GET_CHAT_LIST:
                    rDataInfo.rtnData = gson.fromJson(json, ChatData[].class);
                    break;
                case ApiAction.API_JOB_ACTION_GET_CHAT_DETAIL:
                    rDataInfo.rtnData = gson.fromJson(json, ChatData.class);
                    break;
                case ApiAction.API_JOB_ACTION_UPDATE_MSG_READ:
                    rDataInfo.rtnData = gson.fromJson(json, BaseStatusResult.class);
                    break;
                case ApiAction.API_JOB_ACTION_CHAT_OPTION:
                case ApiAction.API_JOB_ACTION_UPDATE_CHAT_OPTION:
                    rDataInfo.rtnData = gson.fromJson(json, ChatOptionResult.class);
                    break;
                case ApiAction.API_JOB_ACTION_TOP_KEYWORD_FOR_JOB:
                case ApiAction.API_JOB_ACTION_TOP_KEYWORD_FOR_COMPANY:
                    rDataInfo.rtnData = gson.fromJson(json, TopKeywordData[].class);
                    break;
                case ApiAction.API_JOB_ACTION_SET_RESUME_FILE_ATTCHEM:
                    rDataInfo.rtnData = gson.fromJson(json, FileAttachmentData[].class);
                    break;
                // Photo upload and photo delete both reply with UploadState.
                case ApiAction.API_JOB_ACTION_UPLOAD_IMAGE:
                case ApiAction.API_JOB_ACTION_DELETE_IMAGE:
                    rDataInfo.rtnData = gson.fromJson(json, UploadState.class);
                    break;
                // Geocoding reply for getGpsLatLon. getGpsLatLonFromStr sends the same kind of
                // URL, but its action parses into LatLngInfo instead.
                case ApiAction.API_JOB_ACTION_GET_GPS_LAT_LON:
                    rDataInfo.rtnData = gson.fromJson(json, GeoResult.class);
                    break;
                // An empty results array makes getJSONObject(0) throw a JSONException. The catch
                // below turns that into isParsered false, and ApiListener then reports code -3.
                case ApiAction.API_JOB_ACTION_GET_GPS_ADDRESS_LIST: {
                    // only the address components of the first geocode result are parsed
                    String addressComponents = new JSONObject(json)
                            .getJSONArray("results")
                            .getJSONObject(0)
                            .getJSONArray("address_components")
                            .toString();
                    // address_components holds an array, so only that sub-tree is handed to Gson.
                    rDataInfo.rtnData = gson.fromJson(addressComponents, Address_components[].class);
                    break;
                }
                case ApiAction.API_JOB_ACTION_GET_GPS_LAT_LON_FROM:
                    rDataInfo.rtnData = gson.fromJson(json, LatLngInfo.class);
                    break;
                case ApiAction.API_JOB_ACTION_GET_POSITION_COUNT:
                    rDataInfo.rtnData = gson.fromJson(json, PositionTotalCount.class);
                    break;
                // The version request built by getAppVersion and the upgrade check sent by
                // chkAppUpgrade share ChkAppVerData.
                case ApiAction.API_JOB_ACTION_GET_APPVERSION:
                case ApiAction.API_APP_ACTION_CHECK_APP_UPGRADE:
                    rDataInfo.rtnData = gson.fromJson(json, ChkAppVerData.class);
                    break;
                case ApiAction.API_JOB_ACTION_CHECK_RESUMESTEP:
                    rDataInfo.rtnData = gson.fromJson(json, ResumeStep[].class);
                    break;
                case ApiAction.API_JOB_ACTION_GET_COLLECT_FOLDER:
                    rDataInfo.rtnData = gson.fromJson(json, CollectFolderResult.class);
                    break;
                case ApiAction.API_JOB_ACTION_DELETE_COLLECT_JOB_ID_NEW:
                    rDataInfo.rtnData = gson.fromJson(json, DelCollectJobResult.class);
                    break;
                case ApiAction.API_JOB_ACTION_INTER_PASSWORD:
                    rDataInfo.rtnData = gson.fromJson(json, InterPasswordData.class);
                    break;
                case ApiAction.API_JOB_ACTION_CONTACTMETHOD:
                    rDataInfo.rtnData = gson.fromJson(json, ContactMethodData.class);
                    break;
                case ApiAction.API_JOB_ACTION_GET_COLLECT_LIST_BY_PAGE:
                    rDataInfo.rtnData = gson.fromJson(json, CollectListByPageResult[].class);
                    break;
                case ApiAction.API_JOB_ACTION_GET_NOTICE_TAB_LIST_BY_PAGE:
                    rDataInfo.rtnData = gson.fromJson(json, NoticeTabListData.class);
                    break;
                case ApiAction.API_JOB_ACTION_MATCH_SET_LIST:
                    rDataInfo.rtnData = gson.fromJson(json, ResumeMatchData[].class);
                    break;
                case ApiAction.API_JOB_ACTION_GET_CUSTOM_MATCH:
                    rDataInfo.rtnData = gson.fromJson(json, CustomMatchData.class);
                    break;
                case ApiAction.API_JOB_ACTION_UPLOAD_SERVICE_DATA:
                    rDataInfo.rtnData = gson.fromJson(json, FeedBackUploadData.class);
                    break;
                case ApiAction.API_JOB_ACTION_MANAGE_STATUS:
                    rDataInfo.rtnData = gson.fromJson(json, ManageData.class);
                    break;
                case ApiAction.API_JOB_ACTION_DECLARATION:
                    rDataInfo.rtnData = gson.fromJson(json, DeclarationData[].class);
                    break;
                case ApiAction.API_MAP_KEYWORD:
                    rDataInfo.rtnData = gson.fromJson(json, MapKeywordItemData[].class);
                    break;
                case ApiAction.API_JOB_RESUME_SCHOOL:
                    rDataInfo.rtnData = gson.fromJson(json, SchoolKeyWordData[].class);
                    break;
                // Adding, deleting and updating link attachments, plus the two deliver-list
                // settings, reply with ExhibitEditResponse.
                case ApiAction.API_JOB_ACTION_SET_RESUME_LINK_ATTCHEM:
                case ApiAction.API_JOB_ACTION_DELETE_RESUME_LINK_ATTCHEM:
                case ApiAction.API_JOB_ACTION_UPDATE_RESUME_LINK_ATTCHEM:
                case ApiAction.API_JOB_ACTION_DELIVER_LIST_FILTER_OPENED:
                case ApiAction.API_JOB_ACTION_DELIVER_LIST_FILTER_MOVE_REFUSE:
                    rDataInfo.rtnData = gson.fromJson(json, ExhibitEditResponse.class);
                    break;
                case ApiAction.API_JOB_ACTION_GET_RESUME_Link_ATTCHEM:
                    rDataInfo.rtnData = gson.fromJson(json, LinkAttachmentDataResponse.class);
                    break;
                case ApiAction.API_APP_ACTION_GET_SUPPLY_LIST:
                    rDataInfo.rtnData = gson.fromJson(json, UnitData.class);
                    break;
                case ApiAction.API_APP_ACTION_GET_TOP_RECOMMEND_LIST:
                    rDataInfo.rtnData = gson.fromJson(json, ContentData.class);
                    break;
                case ApiAction.API_APP_ACTION_GET_HOME_RECOMMEND_LIST:
                    rDataInfo.rtnData = gson.fromJson(json, HomeRecommendData.class);
                    break;
                case ApiAction.API_APP_ACTION_GET_JOB_INFO_VERSION:
                    rDataInfo.rtnData = gson.fromJson(json, JobInfoVersion.class);
                    break;
                case ApiAction.API_APP_ACTION_GET_NEW_SUPPLY_LIST:
                    rDataInfo.rtnData = gson.fromJson(json, newUnitData.class);
                    break;
                case ApiAction.API_APP_ACTION_GET_NEW_TOP_RECOMMEND_LIST:
                    rDataInfo.rtnData = gson.fromJson(json, RecommendData[].class);
                    break;
                case ApiAction.API_APP_ACTION_GET_NEW_HOME_RECOMMEND_LIST:
                    rDataInfo.rtnData = gson.fromJson(json, NewHomeRecommedData.class);
                    break;
                case ApiAction.API_APP_ACTION_GET_USEFULLY_LIST:
                    rDataInfo.rtnData = gson.fromJson(json, UsefullyData.class);
                    break;
                case ApiAction.API_APP_ACTION_GET_TRAINING_LIST:
                    rDataInfo.rtnData = gson.fromJson(json, TrainingData.class);
                    break;
                case ApiAction.API_APP_ACTION_GET_FAMOUS_COMPANY_LIST:
                    rDataInfo.rtnData = gson.fromJson(json, FamousCompanyData[].class);
                    break;
                case ApiAction.API_JOB_ACTION_RESUME_CHECK_IS_POINT:
                    rDataInfo.rtnData = gson.fromJson(json, CheckIsPointData.class);
                    break;
                case ApiAction.API_JOB_ACTION_CHECKISVALID:
                    rDataInfo.rtnData = gson.fromJson(json, CheckIsValidData.class);
                    break;
                case ApiAction.API_JOB_ACTION_COMPAIGN:
                    rDataInfo.rtnData = gson.fromJson(json, EventInfo.class);
                    break;
                case ApiAction.API_JOB_ACTION_GET_COMPETE_SUITABLE:
                    rDataInfo.rtnData = gson.fromJson(json, CompeteSuitableData.class);
                    break;
                case ApiAction.API_JOB_ACTION_GET_COMPETE_ANALYSIS:
                    rDataInfo.rtnData = gson.fromJson(json, CompeteAnalysisReturnData.class);
                    break;
                case ApiAction.API_APP_ACTION_GET_WANTED_INFO_VISION:
                    rDataInfo.rtnData = gson.fromJson(json, WantedInfoVisionData.class);
                    break;
                case ApiAction.API_JOB_ACTION_GET_INTERVIEW_LIST:
                    rDataInfo.rtnData = gson.fromJson(json, InterviewData.class);
                    break;
                case ApiAction.API_JOB_ACTION_GET_MATCH_NEW_JOB_COUNT:
                    rDataInfo.rtnData = gson.fromJson(json, JobMatchCountData.class);
                    break;
                case ApiAction.API_APP_ACTION_GET_HOME_RECOMMEND_NEW:
                    rDataInfo.rtnData = gson.fromJson(json, HomeRecommedDataNew.class);
                    break;
                case ApiAction.API_JOB_ACTION_GET_MATCH_ARRAY:
                    rDataInfo.rtnData = gson.fromJson(json, AllMatchConditionTypeData.class);
                    break;
                case ApiAction.API_JOB_ACTION_RESUME_UPDATE:
                    rDataInfo.rtnData = gson.fromJson(json, BasicInfoData.class);
                    break;
                // Replies from the auth and reauth paths of RunNineStar; both parse into AuthData.
                case ApiAction.API_JOB_AUTH:
                case ApiAction.API_JOB_REAUTH:
                    rDataInfo.rtnData = gson.fromJson(json, AuthData.class);
                    break;
                case ApiAction.API_JOB_PROFILE:
                    rDataInfo.rtnData = gson.fromJson(json, ProfileData.class);
                    break;
                case ApiAction.API_JOB_SUBJECTS:
                    rDataInfo.rtnData = gson.fromJson(json, SubjectsData.class);
                    break;
                case ApiAction.API_JOB_SUBMIT:
                    rDataInfo.rtnData = gson.fromJson(json, SubmitData.class);
                    break;
                case ApiAction.API_JOB_REPORT:
                    rDataInfo.rtnData = gson.fromJson(json, ReportData.class);
                    break;
                case ApiAction.API_JOB_MATCH:
                    rDataInfo.rtnData = gson.fromJson(json, MatchData.class);
                    break;
                // Actions with no case leave rtnData null while isParsered stays true. Examples
                // are the interview upload, sendLog's action and insertCustomMatch's action. The
                // caller then sees the server's code unchanged and no parsed object.
                default:
                    break;
            }
        } catch (Exception e) {
            // Any exception from Gson or org.json lands here, including one raised by a malformed
            // or empty body. rtnData stays null because the failing call never finished its
            // assignment.
            e.printStackTrace();
            // ApiListener turns this flag into return code -3.
            rDataInfo.isParsered = false;
        }
        return rDataInfo;
    }

    /**
     * Sends an already encrypted talent payload. It registers the listener under a new stamp,
     * binds an ApiListener to the action and stamp, and posts postData to TalentApiURL as CT_JSON.
     * ApiListener decodes that reply type with AES_DecodeEnc.
     */
    private void Run(String postData, int action, final ConnectListener listener) {
        ApiListener apiListener = new ApiListener();
        ApiType = API_TYPE_TALENT;
        Long stamp = System.currentTimeMillis();
        // checkStamp skips keys already in use. Two requests started in millisecond 1000 therefore
        // get keys 1000 and 1001.
        timeStamp = checkStamp(mListenerArray, stamp);
        // The listener is in the map before execute starts the request.
        mListenerArray.put(timeStamp, listener);
        // The ApiListener has to carry the same stamp the listener was stored under; otherwise
        // onResult finds nothing to call.
        apiListener.setAction(action, timeStamp);
        // mTag is read here, right after the request method has stored it.
        HttpConnect connect = new HttpConnect(TalentApiURL, postData, apiListener, mTag, ContentType.CT_JSON);
        connect.execute();
    }

    /**
     * Sends a request with an empty body to a complete URL. The three geocoding methods and
     * getAppVersion use it. ApiListener does not decrypt the CT_GOOGLE_GPS reply type.
     */
    private void RunGoogle(int action, String url, final ConnectListener listener) {
        // This sender and RunUpload rewrite their URL on each call. Run, RunJob, RunNewJob and
        // RunNineStar use base fields that getInstance has already rewritten.
        url = toServer(url);
        ApiListener apiListener = new ApiListener();
        Long stamp = System.currentTimeMillis();
        ApiType = API_TYPE_OTHER;
        timeStamp = checkStamp(mListenerArray, stamp);
        mListenerArray.put(timeStamp, listener);
        apiListener.setAction(action, timeStamp);
        // No body is sent; all parameters must already be in the URL.
        HttpConnect connect = new HttpConnect(url, "", apiListener, mTag, ContentType.CT_GOOGLE_GPS);
        connect.execute();
    }

    /**
     * Posts a form-style job request. The "&key=value" fragment gets the action prefix, is
     * encrypted as a whole and is sent to JobApiURL as CT_URLENCODE, a type ApiListener decodes
     * with AES_Decode.
     */
    private void RunJob(int action, String postData, String agent, final ConnectListener listener) {
        // A fragment "&userId=U1" becomes "action=", then the action string, then "&userId=U1". A
        // fragment must therefore start with "&" or be empty.
        postData = "action=" + ApiAction.getActionString(action) + postData;
        ApiType = API_TYPE_JOB;
        // The AES_Encode output becomes the single actionfun field, so no key of the fragment
        // appears unencrypted in the body.
        postData = "actionfun=" + AesEncryptMethod.AES_Encode(postData);
        // The agent field is added unencrypted after the encryption, and only when agent is null
        // or empty. A caller that passes a non-empty agent gets no agent field, and that value is
        // not sent anywhere.
        if (agent == null || agent.isEmpty()) {
            postData += "&agent=mobile_app_android";
        }
        ApiListener apiListener = new ApiListener();
        Long stamp = System.currentTimeMillis();
        timeStamp = checkStamp(mListenerArray, stamp);
        mListenerArray.put(timeStamp, listener);
        apiListener.setAction(action, timeStamp);
        // mTag is read here, right after the request method has stored it.
        HttpConnect connect = new HttpConnect(JobApiURL, postData, apiListener, mTag, ContentType.CT_URLENCODE);
        connect.execute();
    }

    /**
     * Leaves the body unencrypted, because the five-argument form gets isEncode false.
     */
    private void RunNewJob(int action, String postData, String agent, final ConnectListener listener) {
        RunNewJob(action, postData, agent, listener, false);
    }

    private void RunNineStar(int action, String subUrl, String Data, String authHeader, final ConnectListener listener) {
        ApiType = API_TYPE_JOB;
        // Key and IV come from one fixed string run through shaEncrypt: SHA-256 for the key and
        // MD5 for the IV. auth derives its own pair in the same way from a different string.
        byte[] key = AesEncryptMethod.shaEncrypt("NINE_STAR_KEY_PLACEHOLDER", "SHA-256");
        byte[] IV = AesEncryptMethod.shaEncrypt("NINE_STAR_KEY_PLACEHOLDER", "MD5");
        String encrypData = "";
        try {
            // The ciphertext is URL-encoded because it travels in a form field. If UTF-8 encoding
            // were unsupported, encrypData would stay empty and the body would be just "code=".
            encrypData = URLEncoder.encode(AesEncryptMethod.EncryptAES(key, IV, Data), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // The whole JSON payload travels in this one field.
        String postData = "code=" + encrypData;
        ApiListener apiListener = new ApiListener();
        Long stamp = System.currentTimeMillis();
        timeStamp = checkStamp(mListenerArray, stamp);
        mListenerArray.put(timeStamp, listener);
        apiListener.setAction(action, timeStamp);
        // A non-empty authHeader selects the content type that carries a header. auth and reauth
        // pass "" and get the plain type; profile, match, report, subjects and submit pass a user
        // or device value. authHeader must not be null, since isEmpty is called on it.
        int contentType = !authHeader.isEmpty() ? ContentType.CT_JOB_NINE_STAR_H : ContentType.CT_JOB_NINE_STAR;
        // The URL is the base plus subUrl, e.g. NineStarApiURL followed by "profile". This
        // HttpConnect constructor takes the upload data and progress listener as null.
        HttpConnect connect = new HttpConnect(NineStarApiURL + subUrl, postData, apiListener, null, mTag, contentType, null);
        if (!authHeader.isEmpty()) {
            // bodyType is handed over and then zeroed, so a later header request starts again from
            // 0.
            connect.setHeader(bodyType, authHeader);
            bodyType = 0;
        }
        connect.execute();
    }

    /**
     * Upload sender for talent-side file actions. It does not call toServer, since its URL is
     * built from TalentFileURL, which getInstance has already rewritten. deleteCompanyInterviewDoc
     * calls it with null upload data.
     */
    private void RunTalentUpload(int action, String url, UploadData postData, final ConnectListener listener) {
        ApiListener apiListener = new ApiListener();
        Long stamp = System.currentTimeMillis();
        ApiType = API_TYPE_TALENT;
        timeStamp = checkStamp(mListenerArray, stamp);
        mListenerArray.put(timeStamp, listener);
        apiListener.setAction(action, timeStamp);
        HttpConnect connect = new HttpConnect(url, "", apiListener, postData, mTag, ContentType.CT_UPLOADFILE);
        connect.execute();
    }

    /**
     * Shorthand without a progress listener; the five-argument form does the work.
     */
    private void RunUpload(int action, String url, UploadData postData, final ConnectListener listener) {
        RunUpload(action, url, postData, listener, null);
    }

    /**
     * Joins the strings with commas, e.g. ["g1","g2"] gives "g1,g2". A null or empty list gives
     * "".
     */
    private String getListCategoryString(ArrayList<String> categoryGuids) {
        String categoryString = "";
        if (categoryGuids != null && (!categoryGuids.isEmpty())) {
            for (int i = 0; i < categoryGuids.size(); i++) {
                if (i != 0)
                    categoryString += ",";
                categoryString += categoryGuids.get(i);
            }
        }
        return categoryString;
    }

    /**
     * Returns true only for a BaseOutput whose isSuccess is -1. Any other code, including -2, and
     * any object that is not a BaseOutput, give false.
     */
    private boolean checkNeedAutoLogin(Object obj) {
        if (obj instanceof BaseOutput) {
            int code = ((BaseOutput) obj).getIsSuccess();
            if (code == -2) {
            } else if (code == -1) {
                return true;
            }
        }
        return false;
    }

    // Returns the first stamp, starting at the given one, that has no listener registered yet
    private long checkStamp(HashMap<Long, ConnectListener> arrayList, Long stamp) {
        // The map is only read here. The caller must put its listener at the returned key before
        // the next checkStamp call, or two requests could receive the same key.
        while (arrayList.get(stamp) != null) {
            stamp = stamp + 1;
        }
        return stamp;
    }

    /**
     * Tells whether an action number is in a fixed list, which holds only the change-new-password
     * action.
     */
    private boolean exclude(int code) {
        int[] excludeArray = new int[]{ApiAction.API_TALENT_ACTION_CHANGE_NEW_PASSWORD};
        for (int i = 0; i < excludeArray.length; i++) {
            if (excludeArray[i] == code)
                return true;
        }
        return false;
    }

    /**
     * For id 11 it returns {"Kind":11}; the number is written as a JSON number, not as a string.
     */
    private String generateGeneralTypePostString(int id) {
        return "{\"Kind\":" + id + "}";
    }

    /**
     * For "tCodeCity" it returns {"tCodeTable":"tCodeCity"}. The value is not escaped, so it must
     * not contain a quote or a backslash.
     */
    private String generateSpecialTypePostString(String specialData) {
        return "{\"tCodeTable\":\"" + specialData + "\"}";
    }

    /**
     * Joins the numbers with commas, e.g. [4, 9] gives "4,9", and an empty list gives "". A null
     * list throws NullPointerException at the loop.
     */
    private String getCodeList(ArrayList<Integer> positionIDs) {
        StringBuilder builder = new StringBuilder();
        for (int id : positionIDs) {
            if (builder.length() > 0)
                builder.append(",");
            builder.append(id);
        }
        return builder.toString();
    }

    /**
     * Decrypts the data, then decrypts again the part after "&Data=".
     *
     * @param data
     * @return
     */
    private String getDecryptData(String data) {
        String decData = AesEncryptMethod.decryptString(data);
        int totalLength = decData.length();
        // The +6 skips the six characters of "&Data=". If the marker is missing, indexOf returns
        // -1 and the substring starts at index 5.
        String Data = decData.substring(decData.indexOf("&Data=") + 6, totalLength);
        decData = AesEncryptMethod.decryptString(Data);
        return decData;
    }

    /**
     * Returns the shared instance. On every call it also chooses the base URLs again and rewrites
     * them through toServer, so a change of marker file, isDebug or system property applies from
     * the next getInstance on.
     */
    public static ApiManager getInstance() {
        if (connectManager == null)
            connectManager = new ApiManager();
        // Gson is created here and nowhere else, which is why getInstance has to come before any
        // request that serializes or parses.
        if (gson == null)
            gson = new Gson();
        // The marker file is expected directly at the root of external storage.
        String filePath = Environment.getExternalStorageDirectory().getPath() + File.separator + INTERNAL_TESTFILE;
        File file = new File(filePath);
        // Both conditions are required: isDebug alone, or the file alone, keeps the production
        // URLs.
        if (isDebug && file.exists()) {
            TalentApiURL = onehrApiURLTest;
            TalentFileURL = onehrApiFileURLTest;
            JobApiURL = jobServerApiURLTest;
            JobVersionURL = jobVersionURLTest;
            AppApiURL = APP_API_URLTest;
            NineStarApiURL = nineStarApiUrlTest;
        } else {
            TalentApiURL = "https://api.jobbank.example/API/API_HR.ashx";
            TalentFileURL = "https://api.jobbank.example/API/API_FileUpload.ashx";
            JobApiURL = "https://api.jobbank.example/mobile/mobileService2019.ashx";
            JobVersionURL = "https://api.jobbank.example/mobile/appChkVer.ashx?app_check_ver=android_";
            AppApiURL = "https://api.jobbank.example/jobsvr/v3/app/";
            NineStarApiURL = "https://assessment.jobbank.example/api/cstarMobile/";
        }
        // serverUrl is read again on each call. Every URL field has just been reassigned from
        // literals, so clearing the property and calling getInstance again restores the plain
        // URLs.
        serverUrl = System.getProperty("app.server.url");
        // Each base URL goes through toServer once per call, after the test or production choice.
        TalentApiURL = toServer(TalentApiURL);
        TalentFileURL = toServer(TalentFileURL);
        JobApiURL = toServer(JobApiURL);
        JobVersionURL = toServer(JobVersionURL);
        AppApiURL = toServer(AppApiURL);
        NineStarApiURL = toServer(NineStarApiURL);
        return connectManager;
    }

    // The URL with its scheme and host replaced by serverUrl, when that is set
    private static String toServer(String url) {
        return serverUrl == null ? url : url.replaceFirst("^https?://[^/]+", serverUrl);
    }

    /**
     * Adds "&resumeguid=" to the user part. With guidNo G, talentNo 5 and subTitleRno R, the
     * result is "&guidno=G&talentNo=5&resumeguid=R".
     */
    private String getResumeNeedData(String subTitleRno, UserData userData) {
        String Data = getNeedUserData(userData);
        String resumeguid = "&resumeguid=" + subTitleRno;
        return Data + resumeguid;
    }

    /**
     * Both values come from userData, which must not be null. This helper sends the key as guidno,
     * while methods that build these fields inline send guidNo.
     */
    private String getNeedUserData(UserData userData) {
        String guidNo = "&guidno=" + userData.getGuidNo();
        String talentNo = "&talentNo=" + userData.getTalentNo();
        return guidNo + talentNo;
    }

    /**
     * Multipart upload of a feedback file read from a Uri, with replyname and attachname as form
     * fields. The file name is "file." plus fileName, so fileName is an extension: "png" gives
     * "file.png". The reply parses into FeedBackUploadData.
     */
    public void addServiceFeedBackData(int tag, Uri Data, String replyname, String attachname, String fileName, Context context, final ConnectListener listener) {
        HashMap<String, String> mBoundaryData = new HashMap<>();
        UploadData mUploadData = new UploadData();
        mBoundaryData.put("replyname", replyname);
        mBoundaryData.put("attachname", attachname);
        mUploadData.setBoundaryData(mBoundaryData);
        mUploadData.setmUri(Data);
        mUploadData.setPath("/");
        mUploadData.setFileName("file." + fileName);
        mUploadData.setContext(context);
        mTag = tag;
        // RunUpload passes this literal URL through toServer, so a set serverUrl redirects it too.
        RunUpload(ApiAction.API_JOB_ACTION_UPLOAD_SERVICE_DATA, "https://api.jobbank.example/mobile/serviceUpload.ashx", mUploadData, listener);
    }

    /**
     * 登出 post JSON
     *
     * @param tag
     * @param DeviceID
     * @param userID
     * @param listener
     */
    public void Logout(int tag, String DeviceID, String userID, final ConnectListener listener) {
        mTag = tag;
        // Device serializes through Gson to {"deviceID":"..."}.
        Device mDevice = new Device();
        mDevice.deviceID = DeviceID;
        // userID goes in as the third argument of encryptString. The reply parses into BaseOutput.
        encryptString = AesEncryptMethod.encryptString(gson.toJson(mDevice),
                ApiAction.getActionString(ApiAction.API_TALENT_ACTION_LOGOUT), userID);
        Run(encryptString, ApiAction.API_TALENT_ACTION_LOGOUT, listener);
    }

    /**
     * 登出 post
     *
     * @param tag
     * @param DeviceID
     * @param listener
     */
    public void LogoutJob(int tag, String DeviceID, final ConnectListener listener) {
        mTag = tag;
        // Job-side logout sends only the device id; the reply parses into StatusResult.
        String postData = "&deviceid=" + DeviceID;
        RunJob(ApiAction.API_JOB_ACTION_LOGOUT, postData, "", listener);
    }

    public void ResumeDeleteTag(int tag, ResumeTagDeletePost mPost, String userID, final ConnectListener listener) {
        mTag = tag;
        // Serializes the post with Gson and encrypts it against the RESUMEDELETETAG action string
        // with userID. The reply parses into DeleteTagResumeOutput.
        encryptString = AesEncryptMethod.encryptString(gson.toJson(mPost),
                ApiAction.getActionString(ApiAction.API_TALENT_ACTION_RESUMEDELETETAG), userID);
        Run(encryptString, ApiAction.API_TALENT_ACTION_RESUMEDELETETAG, listener);
    }

    public void EmpInterViewUpload(int tag, int eNo, String Guid, UploadData mData, final ConnectListener listener) {
        mTag = tag;
        String Data = "&eNo=" + eNo;
        // Query built from TalentFileURL: "?action=", the interview action string, eNo, then Guid.
        // Guid is inserted as given here, while deleteCompanyInterviewDoc and
        // uploadCompanyInterviewDoc URL-encode theirs.
        String Data_F = "?action=" + ApiAction.getActionString(ApiAction.API_TALENT_ACTION_EMPINTERVIEW) + Data + "&Guid=" + Guid;
        // The interview action has no case in JsonStringToObject, so the listener receives a null
        // rtnData.
        RunUpload(ApiAction.API_TALENT_ACTION_EMPINTERVIEW, TalentFileURL + Data_F, mData, listener);
    }

    public void GetNoViewedCount(int tag, String userID, final ConnectListener listener) {
        // The reply parses into MailCountData.
        String postData = "&userID=" + userID;
        mTag = tag;
        RunJob(ApiAction.API_JOB_ACTION_GET_NO_VIEWED_COUNT, postData, "", listener);
    }

    /**
     * 人力銀行會員登入
     *
     * @param tag
     * @param postData
     * @param listener
     */
    public void Login(int tag, LoginDataPost postData, final ConnectListener listener) {
        mTag = tag;
        // A clone of postData is kept in mData before the request is encrypted.
        mData = postData.clone();
        // Encrypted with an empty third argument; the reply parses into LoginDataOutput.
        encryptString = AesEncryptMethod.encryptString(gson.toJson(postData),
                ApiAction.getActionString(ApiAction.API_TALENT_ACTION_LOGIN), "");
        Run(encryptString, ApiAction.API_TALENT_ACTION_LOGIN, listener);
    }

    /**
     * post
     *
     * @param tag
     * @param userID
     * @param listener
     */
    public void addCollectCompany(int tag, String userID, String companyid, final ConnectListener listener) {
        // Unencrypted fragment for RunJob; the reply parses into CollectResult, as for
        // addCollectJob and delCollectCompany.
        String postData = "&companyid=" + companyid + "&userID=" + userID;
        mTag = tag;
        RunJob(ApiAction.API_JOB_ACTION_COLLECT_COMPANY, postData, "", listener);
    }

    /**
     * post
     *
     * @param tag
     * @param userID
     * @param positionIDs
     * @param listener
     */
    public void addCollectJob(int tag, String userID, String positionIDs, final ConnectListener listener) {
        // positionIDs is inserted as given, so callers pass an already joined string. The reply
        // parses into CollectResult.
        String postData = "&positionIDs=" + positionIDs + "&userID=" + userID;
        mTag = tag;
        RunJob(ApiAction.API_JOB_ACTION_COLLECT_JOB, postData, "", listener);
    }

    /**
     * post
     *
     * @param tag
     * @param userID
     * @param matchname
     * @param matchdata
     * @param listener
     */
    public void addCustomMatchRename(int tag, String userID, String matchname, String matchdata, final ConnectListener listener) {
        // setstatus=add sets this apart from editCustomMatch (upd) and deleteCustomMatch (del).
        // The reply parses into FeedbackResultData.
        String postData = "&userID=" + userID + "&setstatus=add&matchname=" + matchname + "&matchdata=" + matchdata;
        mTag = tag;
        RunJob(ApiAction.API_JOB_ACTION_ADD_CUSTOM_MATCH, postData, "", listener);
    }

    public void addFolderCollect(int tag, CollectPost postData, String userID, final ConnectListener listener) {
        mTag = tag;
        // The reply parses into BasicMessage, the same class used for folder creation.
        encryptString = AesEncryptMethod.encryptString(gson.toJson(postData),
                ApiAction.getActionString(ApiAction.API_TALENT_ACTION_ADD_FOLDER_COLLECT), userID);
        Run(encryptString, ApiAction.API_TALENT_ACTION_ADD_FOLDER_COLLECT, listener);
    }

    /**
     * post 人資新增 封鎖對象
     *
     * @param tag
     * @param postData
     * @param listener
     */
    public void addNewBlocked(int tag, NewBlockedPost postData, String userID, final ConnectListener listener) {
        mTag = tag;
        // Gson-serialized post, encrypted against the NEWBLOCKED action; the reply parses into
        // BaseOutput.
        encryptString = AesEncryptMethod.encryptString(gson.toJson(postData),
                ApiAction.getActionString(ApiAction.API_TALENT_ACTION_NEWBLOCKED), userID);
        Run(encryptString, ApiAction.API_TALENT_ACTION_NEWBLOCKED, listener);
    }

    /**
     * post 人資新增 檢舉對象
     *
     * @param tag
     * @param postData
     * @param listener
     */
    public void addNewComplaint(int tag, NewMissPost postData, String userID, final ConnectListener listener) {
        mTag = tag;
        // Gson-serialized post, encrypted against the NEWCOMPLAINT action; the reply parses into
        // BaseOutput.
        encryptString = AesEncryptMethod.encryptString(gson.toJson(postData),
                ApiAction.getActionString(ApiAction.API_TALENT_ACTION_NEWCOMPLAINT), userID);
        Run(encryptString, ApiAction.API_TALENT_ACTION_NEWCOMPLAINT, listener);
    }

    public void addResumeFileAttachmentData(int tag, Uri Data, String guidNo, String talentNo,
                                            String resumeguid, String exhibitName, String exhibitDesc,
                                            String exhibitYear, Context context, ConnectListener listener) {
        // Delegates to the overload that takes a ProgressListener and passes null for it.
        addResumeFileAttachmentData(tag, Data, guidNo, talentNo, resumeguid, exhibitName, exhibitDesc, exhibitYear, context, listener, null);
    }

    public void addResumeLinkAttachmentData(int tag, String guidNo, String talentNo, String resumeguid,
                                            String exhibitName, String exhibitDesc, String exhibitYear,String fileUrl, ConnectListener listener) {
        // Gson's JsonObject escapes the four values, unlike the hand-built JSON strings elsewhere
        // in this class.
        JsonObject mObject = new JsonObject();
        mObject.addProperty("exhibitName", exhibitName);
        mObject.addProperty("exhibitDesc", exhibitDesc);
        mObject.addProperty("exhibitYear", exhibitYear);
        mObject.addProperty("fileUrl", fileUrl);
        // The object's toString goes after "&setstatus=add&setdata=". The reply parses into
        // ExhibitEditResponse, shared with the link delete and update calls.
        String postData = "&guidNo=" + guidNo + "&resumeguid=" + resumeguid + "&talentNo=" + talentNo +
                "&setstatus=add&setdata=" + mObject;
        mTag = tag;
        RunJob(ApiAction.API_JOB_ACTION_SET_RESUME_LINK_ATTCHEM, postData, "", listener);
    }

    public void auth(int tag, int delay, final ConnectListener listener) {
        // Key and IV for the token string, derived the same way RunNineStar derives its own pair.
        byte[] key = AesEncryptMethod.shaEncrypt("NINE_STAR_AUTH_KEY_PLACEHOLDER", "SHA-256");
        byte[] IV = AesEncryptMethod.shaEncrypt("NINE_STAR_AUTH_KEY_PLACEHOLDER", "MD5");

        Long stamp = System.currentTimeMillis();
        // The stamp chosen here is not registered; RunNineStar later picks and registers its own.
        timeStamp = checkStamp(mListenerArray, stamp);
        // The long and the int are added before string joining starts. With timeStamp 1700 and
        // delay 5 the value is "1705.1695".
        String param = timeStamp + delay + "." + (timeStamp - delay);

        // Final form: the two numbers, a dot, then the AES ciphertext of those two numbers.
        param += "." +
                AesEncryptMethod.EncryptAES(key, IV, param);

        mTag = tag;
        // The empty authHeader selects the plain content type. The reply parses into AuthData.
        RunNineStar(ApiAction.API_JOB_AUTH, "auth", param, "", listener);
    }

    /**
     * post json 會員密碼修改為新密碼
     *
     * @param tag
     * @param postData
     * @param listener
     */
    public void changeNewPassword(int tag, ChangePasswordPost postData, String userID, final ConnectListener listener) {
        mTag = tag;
        // The reply parses into BaseOutput. This action is also the only entry in exclude's list.
        encryptString = AesEncryptMethod.encryptString(gson.toJson(postData),
                ApiAction.getActionString(ApiAction.API_TALENT_ACTION_CHANGE_NEW_PASSWORD), userID);
        Run(encryptString, ApiAction.API_TALENT_ACTION_CHANGE_NEW_PASSWORD, listener);
    }

    /**
     * post
     *
     * @param tag
     * @param userID
     * @param listener
     */
    public void checkConfirmState(int tag, String userID, final ConnectListener listener) {
        // The reply parses into ConfirmState.
        String postData = "&userid=" + userID;
        mTag = tag;
        RunJob(ApiAction.API_JOB_ACTION_CONFIRM_STATE, postData, "", listener);
    }

    /**
     * post 是否回覆(是否已使用點數)
     *
     * @param tag
     * @param userID
     * @param guidNo
     * @param talentNo
     * @param resumeguid
     * @param listener
     */
    public void checkIsPoint(int tag, String userID, String guidNo, String talentNo, String resumeguid, final ConnectListener listener) {
        // All four values are inserted as given; the reply parses into CheckIsPointData.
        String postData = "&userid=" + userID + "&guidNo=" + guidNo + "&talentNo=" + talentNo + "&resumeguid=" + resumeguid;
        mTag = tag;
        RunJob(ApiAction.API_JOB_ACTION_RESUME_CHECK_IS_POINT, postData, "", listener);
    }

    /**
     * post 確認Email/行動電話帳號是否存在 / 帳號是否符合規則.
     *
     * @param tag
     * @param type
     * @param content
     * @param listener
     */
    public void checkIsValid(int tag, int type, String content, final ConnectListener listener) {
        // type is sent as a number; the reply parses into CheckIsValidData.
        String postData = "&type=" + type + "&content=" + content;
        mTag = tag;
        RunJob(ApiAction.API_JOB_ACTION_CHECKISVALID, postData, "", listener);
    }

    /**
     * post
     *
     * @param tag
     * @param ro
     * @param Rno
     * @param listener
     */
    public void checkResumeStep(int tag, UserData ro, String Rno, final ConnectListener listener) {
        // ro supplies guidNo and talentNo and Rno the resume guid. The reply parses into
        // ResumeStep[].
        String postData = "&guidNo=" + ro.getGuidNo() + "&resumeguid=" + Rno + "&talentNo=" + ro.getTalentNo();
        mTag = tag;
        RunJob(ApiAction.API_JOB_ACTION_CHECK_RESUMESTEP, postData, "", listener);
    }

    /**
     * post
     *
     * @param tag
     * @param userID
     * @param listener
     */
    public void checkUserIdStatus(int tag, String userID, final ConnectListener listener) {
        // The reply parses into StatusResult.
        String postData = "&userID=" + userID;
        mTag = tag;
        RunJob(ApiAction.API_JOB_ACTION_CHECK_USER_ID, postData, "", listener);
    }

    public void chkAppUpgrade(int tag, String ver, final ConnectListener listener) {
        mTag = tag;
        // Raw JSON body: ver "3.2" gives {"os":2,"ver":"3.2"}. RunNewJob's upgrade branch posts it
        // to AppApiURL plus the action string as CT_JSON_NEW_POST, and the reply parses into
        // ChkAppVerData.
        String postData = "{\"os\":2,\"ver\":\"" + ver + "\"}";
        RunNewJob(ApiAction.API_APP_ACTION_CHECK_APP_UPGRADE, postData, "", listener);
    }

    public void confirmEmail(int tag, String userid, String rEmail, String rName, String confirmedNo, final ConnectListener listener) {
        // method=2 is fixed. The reply parses into ConfirmStateResult, as for confirmMobile.
        String postData = "&userid=" + userid + "&rEmail=" + rEmail + "&rName=" + rName + "&confirmedNo=" + confirmedNo + "&method=2";
        mTag = tag;
        RunJob(ApiAction.API_JOB_ACTION_CONFIRM_EMAIL, postData, "", listener);
    }

    /**
     * post
     *
     * @param tag
     * @param userid
     * @param rMobile
     * @param rName
     * @param confirmedNo
     * @param listener
     */
    public void confirmMobile(int tag, String userid, String rMobile, String rName, String confirmedNo, final ConnectListener listener) {
        // Same shape as confirmEmail, with rMobile in place of rEmail; the reply parses into
        // ConfirmStateResult.
        String postData = "&userid=" + userid + "&rMobile=" + rMobile + "&rName=" + rName + "&confirmedNo=" + confirmedNo + "&method=2";
        mTag = tag;
        RunJob(ApiAction.API_JOB_ACTION_CONFIRM_MOBILE, postData, "", listener);
    }

    /**
     * post json
     *
     * @param tag
     * @param tagName
     * @param listener
     */
    public void createNewFolder(int tag, String tagName, String userID, final ConnectListener listener) {
        mTag = tag;
        // JsonObject escapes tagName, unlike the hand-built JSON strings of the delete methods.
        JsonObject mObject = new JsonObject();
        mObject.addProperty("tagName", tagName);
        // The reply parses into BasicMessage.
        encryptString = AesEncryptMethod.encryptString(mObject.toString(),
                ApiAction.getActionString(ApiAction.API_TALENT_ACTION_CREATE_NEW_FOLDER), userID);
        Run(encryptString, ApiAction.API_TALENT_ACTION_CREATE_NEW_FOLDER, listener);
    }

    /**
     * post
     *
     * @param tag
     * @param resumeName
     * @param oldResume
     * @param os
     * @param userData
     * @param listener
     */
    public void createResume(int tag, String resumeName, String oldResume, int os, UserData userData, final ConnectListener listener) {
        // os gets the "android_" prefix, so 57 becomes "android_57".
        String versionCode = "android_" + os;
        String postData = getNeedUserData(userData) + "&resumeName=" + resumeName + "&oldResume=" +
                oldResume + "&os=" + versionCode;
        mTag = tag;
        // The reply parses into ResumeCreateResult.
        RunJob(ApiAction.API_JOB_ACTION_CREATE_RESUME, postData, "", listener);
    }

    /**
     * post
     *
     * @param tag
     * @param userID
     * @param companyID
     * @param listener
     */
    public void delCollectCompany(int tag, String userID, String companyID, final ConnectListener listener) {
        // The reply parses into CollectResult.
        String postData = "&companyid=" + companyID + "&userID=" + userID;
        mTag = tag;
        RunJob(ApiAction.API_JOB_ACTION_DELETE_COLLECT_COMPANY, postData, "", listener);
    }

    /**
     * post
     *
     * @param tag
     * @param userID
     * @param positionIDs
     * @param listener
     */
    public void delCollectJob(int tag, String userID, String positionIDs, final ConnectListener listener) {
        // This older delete action parses its reply into JobDetailData; delCollectJobNew gets
        // DelCollectJobResult instead.
        String postData = "&positionIDs=" + positionIDs + "&userID=" + userID;
        mTag = tag;
        RunJob(ApiAction.API_JOB_ACTION_DELETE_COLLECT_JOB_ID, postData, "", listener);
    }

    /**
     * post
     *
     * @param tag
     * @param userID
     * @param positionIDs
     * @param listener
     */
    public void delCollectJobNew(int tag, String userID, String positionIDs, final ConnectListener listener) {
        // Same fields as delCollectJob, but the reply parses into DelCollectJobResult.
        String postData = "&positionIDs=" + positionIDs + "&userID=" + userID;
        mTag = tag;
        RunJob(ApiAction.API_JOB_ACTION_DELETE_COLLECT_JOB_ID_NEW, postData, "", listener);
    }

    /**
     * post
     *
     * @param tag
     * @param userID
     * @param positionIDs
     * @param listener
     */
    public void delDeliver(int tag, String userID, String positionIDs, final ConnectListener listener) {
        // The reply parses into StatusResult.
        String postData = "&userID=" + userID + "&positionIDs=" + positionIDs;
        mTag = tag;
        RunJob(ApiAction.API_JOB_ACTION_DELETE_DELIVER, postData, "", listener);
    }

    /**
     * post
     *
     * @param tag
     * @param userID
     * @param mailIDs
     * @param listener
     */
    public void delMail(int tag, String userID, String mailIDs, final ConnectListener listener) {
        // mailIDs is inserted as given; the reply parses into StatusResult.
        String postData = "&userID=" + userID + "&mailIDs=" + mailIDs;
        mTag = tag;
        RunJob(ApiAction.API_JOB_ACTION_DELETE_MAIL, postData, "", listener);
    }

    /**
     * post
     *
     * @param tag
     * @param userID
     * @param CompanyIDs
     * @param listener
     */
    public void delViewed(int tag, String userID, String CompanyIDs, final ConnectListener listener) {
        // The reply parses into StatusResult.
        String postData = "&userID=" + userID + "&CompanyIDs=" + CompanyIDs;
        mTag = tag;
        RunJob(ApiAction.API_JOB_ACTION_DELETE_VIEWED, postData, "", listener);
    }

    public void deleteActiveResume(int tag, ArrayList<Integer> rNos, String userID, final ConnectListener listener) {
        mTag = tag;
        // The ids travel as one quoted string: [4, 9] gives {"rNos":"4,9"}. The reply parses into
        // BaseOutput.
        encryptString = AesEncryptMethod.encryptString("{\"rNos\":\"" + getCodeList(rNos) + "\"}",
                ApiAction.getActionString(ApiAction.API_TALENT_ACTION_DELETE_ACTION_RESUME), userID);
        Run(encryptString, ApiAction.API_TALENT_ACTION_DELETE_ACTION_RESUME, listener);
    }

    public void deleteAddressBook(int tag, String sNo, String userID, final ConnectListener listener) {
        mTag = tag;
        // sNo is quoted as a JSON string; the reply parses into BaseOutput.
        encryptString = AesEncryptMethod.encryptString("{\"sNo\":\"" + sNo + "\"}",
                ApiAction.getActionString(ApiAction.API_TALENT_ACTION_DELETEADDRESSBOOK), userID);
        Run(encryptString, ApiAction.API_TALENT_ACTION_DELETEADDRESSBOOK, listener);
    }

    public void deleteBlocked(int tag, String tNos, String userID, final ConnectListener listener) {
        mTag = tag;
        // tNos is placed inside quotes as given, so callers pass an already comma-joined string.
        // The reply parses into BaseOutput.
        encryptString = AesEncryptMethod.encryptString("{\"tNos\":\"" + tNos + "\"}",
                ApiAction.getActionString(ApiAction.API_TALENT_ACTION_DELETEBLOCKED), userID);
        Run(encryptString, ApiAction.API_TALENT_ACTION_DELETEBLOCKED, listener);
    }

    /**
     * post
     *
     * @param tag
     * @param userID
     * @param folderid
     * @param isJob
     * @param listener
     */
    public void deleteCollectFolder(int tag, String userID, String folderid, boolean isJob, final ConnectListener listener) {
        String postData = "";
        // deljob or delcorp chooses which folder set is affected. editCollectFolder uses the same
        // EDIT_COLLECT_FOLDER action for adding and renaming, and every reply parses into
        // FeedbackResultData.
        if (isJob)
            postData = "&userID=" + userID + "&setstatus=deljob&folderid=" + folderid;
        else
            postData = "&userID=" + userID + "&setstatus=delcorp&folderid=" + folderid;
        mTag = tag;
        RunJob(ApiAction.API_JOB_ACTION_EDIT_COLLECT_FOLDER, postData, "", listener);
    }

    /**
     * post json
     *
     * @param tag
     * @param postData
     * @param listener
     */
    public void deleteComPlaint(int tag, DeleteComplainPost postData, String userID, final ConnectListener listener) {
        mTag = tag;
        // The reply parses into BaseOutput.
        encryptString = AesEncryptMethod.encryptString(gson.toJson(postData),
                ApiAction.getActionString(ApiAction.API_TALENT_ACTION_DELETECOMPLAINT), userID);
        Run(encryptString, ApiAction.API_TALENT_ACTION_DELETECOMPLAINT, listener);
    }

    public void deleteCompanyInterviewDoc(int tag, int emp, String Guid, final ConnectListener listener) {
        mTag = tag;
        // Guid is URL-encoded because it becomes part of a query string.
        Guid = Utils.toURLEncoded(Guid);
        String Data_F = "?action=" + ApiAction.getActionString(ApiAction.API_TALENT_ACTION_COMPANYINTERVIEWDELETE) + "&emp=" + emp +
                "&Guid=" + Guid;
        // No upload body is attached; the request consists of the URL. The reply parses into
        // BaseOutput.
        RunTalentUpload(ApiAction.API_TALENT_ACTION_COMPANYINTERVIEWDELETE, TalentFileURL + Data_F, null, listener);
    }

    /**
     * delete custom match search condition
     *
     * @param tag
     * @param userID
     * @param matchguid
     * @param listener
     */
    public void deleteCustomMatch(int tag, String userID, String matchguid, final ConnectListener listener) {
        // setstatus=del; the reply parses into FeedbackResultData.
        String postData = "&userID=" + userID + "&matchguid=" + matchguid + "&setstatus=del";
        mTag = tag;
        RunJob(ApiAction.API_JOB_ACTION_DELETE_CUSTOM_MATCH, postData, "", listener);
    }

    /**
     * post json 刪除線上人才報名活動
     *
     * @param tag
     * @param postData
     * @param listener
     */
    public void deleteEmpUpdate(int tag, EmpUpdateInfoPost postData, String userID, final ConnectListener listener) {
        mTag = tag;
        // The reply parses into BaseOutput, as for setEmpUpdate.
        encryptString = AesEncryptMethod.encryptString(gson.toJson(postData),
                ApiAction.getActionString(ApiAction.API_TALENT_ACTION_DELETE_EMP_UPDATE), userID);
        Run(encryptString, ApiAction.API_TALENT_ACTION_DELETE_EMP_UPDATE, listener);
    }

    public void forwardResume(int iTag, ForwardResumePost data,String apiKey,ConnectListener connectListener) {
        mTag = iTag;
        // apiKey is the third argument of encryptString; the reply parses into BaseOutput.
        encryptString = AesEncryptMethod.encryptString(gson.toJson(data), ApiAction.getActionString(ApiAction.API_TALENT_ACTION_FORWARDRESUME), apiKey);
        Run(encryptString, ApiAction.API_TALENT_ACTION_FORWARDRESUME, connectListener);
    }

    public void editMailSample(int iTag,EditMailSamplePost data,String apiKey,ConnectListener connectListener) {
        mTag = iTag;
        // The reply parses into BaseOutput.
        encryptString = AesEncryptMethod.encryptString(gson.toJson(data), ApiAction.getActionString(ApiAction.API_TALENT_ACTION_EDITMAILSAMPLE), apiKey);
        Run(encryptString, ApiAction.API_TALENT_ACTION_EDITMAILSAMPLE, connectListener);
    }

    public void deleteMailSample(int iTag, String sNo,String apiKey, ConnectListener connectListener) {
        mTag = iTag;
        // The JSON key is sNos even though a single value is passed. The reply parses into
        // BaseOutput.
        encryptString = AesEncryptMethod.encryptString("{\"sNos\":\"" + sNo + "\"}", ApiAction.getActionString(ApiAction.API_TALENT_ACTION_DELETEMAILSAMPLE), apiKey);
        Run(encryptString, ApiAction.API_TALENT_ACTION_DELETEMAILSAMPLE, connectListener);
    }

    public void getAddressBookList(int iTag, AddressBookListPost data,String apiKey, ConnectListener connectListener) {
        mTag = iTag;
        // The reply parses into AddressBookListOutput.
        encryptString = AesEncryptMethod.encryptString(gson.toJson(data), ApiAction.getActionString(ApiAction.API_TALENT_ACTION_GETADDRESSBOOKLIST), apiKey);
        Run(encryptString, ApiAction.API_TALENT_ACTION_GETADDRESSBOOKLIST, connectListener);
    }

    public void getAddressBookLayout(int iTag,String apiKey, ConnectListener connectListener) {
        mTag = iTag;
        // Empty plaintext; the reply shares AddressBookListOutput with getAddressBookList.
        encryptString = AesEncryptMethod.encryptString("", ApiAction.getActionString(ApiAction.API_TALENT_ACTION_ADDRESSBOOK_LAYOUT), apiKey);
        Run(encryptString, ApiAction.API_TALENT_ACTION_ADDRESSBOOK_LAYOUT, connectListener);
    }

    public void getEmpDutyKeyWord(int iTag, EmpDutyKeyWordPost data,String apiKey,ConnectListener connectListener) {
        mTag = iTag;
        // The reply parses into EmpDutyOutput.
        encryptString = AesEncryptMethod.encryptString(gson.toJson(data), ApiAction.getActionString(ApiAction.API_TALENT_ACTION_EMPDUTYKEYWORD), apiKey);
        Run(encryptString, ApiAction.API_TALENT_ACTION_EMPDUTYKEYWORD, connectListener);
    }

    public void getCompanyLayout(int iTag, String apiKey,ConnectListener connectListener) {
        mTag = iTag;
        // Empty plaintext; the reply parses into CompanyLayoutOutput.
        encryptString = AesEncryptMethod.encryptString("", ApiAction.getActionString(ApiAction.API_TALENT_ACTION_GETCOMPANYLAYOUT), apiKey);
        Run(encryptString, ApiAction.API_TALENT_ACTION_GETCOMPANYLAYOUT, connectListener);
    }

    public void getAccountUserList(int iTag, String apiKey,ConnectListener connectListener) {
        mTag = iTag;
        // The reply parses into AccountListOutput, shared with getAccountList.
        encryptString = AesEncryptMethod.encryptString("", ApiAction.getActionString(ApiAction.API_TALENT_ACTION_GETACCOUNTUSERLIST), apiKey);
        Run(encryptString, ApiAction.API_TALENT_ACTION_GETACCOUNTUSERLIST, connectListener);
    }

    public void getComplainList(int iTag, ComplainListPost data,String apiKey,ConnectListener connectListener) {
        mTag = iTag;
        // The reply parses into ComplainDataOutput.
        encryptString = AesEncryptMethod.encryptString(gson.toJson(data), ApiAction.getActionString(ApiAction.API_TALENT_ACTION_GET_COMPLAINLIST), apiKey);
        Run(encryptString, ApiAction.API_TALENT_ACTION_GET_COMPLAINLIST, connectListener);
    }

    public void getComplainLayout(int iTag, String apiKey,ConnectListener connectListener) {
        mTag = iTag;
        // The reply parses into ComplainOptionOutput.
        encryptString = AesEncryptMethod.encryptString("", ApiAction.getActionString(ApiAction.API_TALENT_ACTION_GET_COMPLAIN_LAYOUT), apiKey);
        Run(encryptString, ApiAction.API_TALENT_ACTION_GET_COMPLAIN_LAYOUT, connectListener);
    }

    //ChatLog - 取得聊天清單
    public void getChatLogList(int iTag, ChatLogPost data,String apiKey, ConnectListener connectListener) {

        mTag = iTag;
        // The reply parses into ChatLogOutput.
        encryptString = AesEncryptMethod.encryptString(gson.toJson(data), ApiAction.getActionString(ApiAction.API_TALENT_ACTION_GET_CHAT_LOG_LIST), apiKey);
        Run(encryptString, ApiAction.API_TALENT_ACTION_GET_CHAT_LOG_LIST, connectListener);
    }

    public void getEmpList(int iTag, EmpPost data,String apiKey, ConnectListener connectListener) {

        mTag = iTag;
        // The reply parses into EmpListOutput.
        encryptString = AesEncryptMethod.encryptString(gson.toJson(data), ApiAction.getActionString(ApiAction.API_TALENT_ACTION_GET_EMP_LIST), apiKey);
        Run(encryptString, ApiAction.API_TALENT_ACTION_GET_EMP_LIST, connectListener);
    }

    public void getEmpUpdateList(int iTag, EmpUpdateListPost data,String apiKey, ConnectListener connectListener) {
        mTag = iTag;
        // The reply parses into EmpUpdateOutput.
        encryptString = AesEncryptMethod.encryptString(gson.toJson(data), ApiAction.getActionString(ApiAction.API_TALENT_ACTION_GET_EMP_UPDATE), apiKey);
        Run(encryptString, ApiAction.API_TALENT_ACTION_GET_EMP_UPDATE, connectListener);
    }

    public void getEmpSortList(int iTag, EmpSortPost data,String apiKey, ConnectListener connectListener) {
        mTag = iTag;
        // The reply parses into EmpSortOutput; saveEmpSort writes the order back.
        encryptString = AesEncryptMethod.encryptString(gson.toJson(data), ApiAction.getActionString(ApiAction.API_TALENT_ACTION_GET_EMP_SORT_LIST), apiKey);
        Run(encryptString, ApiAction.API_TALENT_ACTION_GET_EMP_SORT_LIST, connectListener);
    }

    public void getEmpLayoutOutput(int iTag, int eRole,String apiKey, ConnectListener connectListener) {

        mTag = iTag;
        // eRole goes in as a JSON number: 2 gives {"eRole":2}. The reply parses into
        // EmpLayoutOutput.
        encryptString = AesEncryptMethod.encryptString("{\"eRole\":" + eRole + "}", ApiAction.getActionString(ApiAction.API_TALENT_ACTION_GET_EMP_LAYOUT), apiKey);
        Run(encryptString, ApiAction.API_TALENT_ACTION_GET_EMP_LAYOUT, connectListener);
    }

    public void getCategorysVer(int iTag,ConnectListener connectListener) {
        mTag = iTag;
        // Both the plaintext and the third argument are empty, so no user value is needed. The
        // reply parses into CategorysVer.
        encryptString = AesEncryptMethod.encryptString("", ApiAction.getActionString(ApiAction.API_TALENT_ACTION_GET_CATEGORYS_VER), "");
        Run(encryptString, ApiAction.API_TALENT_ACTION_GET_CATEGORYS_VER, connectListener);
    }

    public void getEventPost(int iTag,ConnectListener connectListener) {
        mTag = iTag;
        // No user value is needed; the reply parses into EventDataOutput.
        encryptString = AesEncryptMethod.encryptString("", ApiAction.getActionString(ApiAction.API_TALENT_ACTION_EVENTPOST), "");
        Run(encryptString, ApiAction.API_TALENT_ACTION_EVENTPOST, connectListener);
    }

    public void getAccountInfo(int iTag,String apiKey,ConnectListener connectListener) {
        mTag = iTag;
        // The reply parses into AccountInfoOutput.
        encryptString = AesEncryptMethod.encryptString("", ApiAction.getActionString(ApiAction.API_TALENT_ACTION_GET_ACCOUNT_INFO), apiKey);
        Run(encryptString, ApiAction.API_TALENT_ACTION_GET_ACCOUNT_INFO, connectListener);
    }

    public void getActiveEmpOutput(int iTag, int deptNo, int year,String apiKey,ConnectListener connectListener) {

        mTag = iTag;
        // deptNo is sent under eRole and year under opened: 3 and 1 give {"eRole":3,"opened":1}.
        // The reply parses into ActiveEmpOutput.
        encryptString = AesEncryptMethod.encryptString("{\"eRole\":" + deptNo + "," +
                "\"opened\":" + year + "}", ApiAction.getActionString(ApiAction.API_TALENT_ACTION_GET_ACTIVE_EMP), apiKey);
        Run(encryptString, ApiAction.API_TALENT_ACTION_GET_ACTIVE_EMP, connectListener);
    }

    public void getActionResume(int iTag, ActiveResumePost data,String apiKey,ConnectListener connectListener) {
        mTag = iTag;
        // The reply parses into ActiveResumeOutput.
        encryptString = AesEncryptMethod.encryptString(gson.toJson(data), ApiAction.getActionString(ApiAction.API_TALENT_ACTION_GET_ACTION_RESUME), apiKey);
        Run(encryptString, ApiAction.API_TALENT_ACTION_GET_ACTION_RESUME, connectListener);
    }

    public void getAccountList(int iTag, int groupNo,String apiKey, ConnectListener connectListener) {
        mTag = iTag;
        // GroupNo is quoted: 7 gives {"GroupNo":"7"}. The reply parses into AccountListOutput.
        encryptString = AesEncryptMethod.encryptString("{\"GroupNo\":\"" + groupNo + "\"}", ApiAction.getActionString(ApiAction.API_TALENT_ACTION_ACCOUNT_LIST), apiKey);
        Run(encryptString, ApiAction.API_TALENT_ACTION_ACCOUNT_LIST, connectListener);
    }

    public void getDutySample(int iTag, DutyNoListPost data,String apiKey,ConnectListener connectListener) {
        mTag = iTag;
        // The reply parses into DutySampleOutput.
        encryptString = AesEncryptMethod.encryptString(gson.toJson(data), ApiAction.getActionString(ApiAction.API_TALENT_ACTION_GET_DUTY_SAMPLE), apiKey);
        Run(encryptString, ApiAction.API_TALENT_ACTION_GET_DUTY_SAMPLE, connectListener);
    }

    public void deleteImage(int iTag,String md5Userid,String userId,String md5Fbid,ConnectListener connectListener) {
        UploadData uploadData = new UploadData();
        HashMap<String, String> boundary = new HashMap<>();
        boundary.put("fbid", md5Userid);
        boundary.put("userid", userId);
        // fbid carries md5Userid, and password carries md5Fbid only when md5Userid is empty. No
        // file is attached; only the fields and status=del are sent.
        boundary.put("password",md5Userid.isEmpty()?md5Fbid:"");
        boundary.put("status", "del");

        uploadData.setBoundaryData(boundary);

        mTag = iTag;
        // RunUpload rewrites this literal URL through toServer when serverUrl is set. The reply
        // parses into UploadState.
        RunUpload(ApiAction.API_JOB_ACTION_DELETE_IMAGE, "https://api.jobbank.example/mobile/photoUpload.ashx",uploadData,connectListener);
    }

    public void deliverResume(int iTag, String userid, String reid, String myPosition, String topReID,
                              String postposition, String cView, String simCview, String mobile_NO, String fileDataPath,ConnectListener connectListener) {
        // The parameters go in order under positionid, positionids, resumeGuid, memo, memoTitle,
        // memoContent and receive. save=1 and os=2 are fixed.
        String data = "&userid=" + userid + "&positionid=" + reid + "&positionids=" + myPosition +
                "&resumeGuid=" + topReID + "&memo=" + postposition +
                "&memoTitle=" + cView + "&memoContent=" + simCview +
                "&save=1&receive=" + mobile_NO + "&os=2";
        String dataFilePath = "";
        // fileDataPath, or "" when it is null, becomes RunJob's agent argument, which decides
        // whether the agent field is added.
        if (fileDataPath != null) {
            dataFilePath = fileDataPath;
        }
        mTag = iTag;
        // The reply parses into StatusResult.
        RunJob(ApiAction.API_JOB_ACTION_DEVLIVER_RESUME, data, dataFilePath,connectListener);
    }

    public void getChatDetail(int iTag, String userId, String companyID, String companyUserID, String positionid,ConnectListener connectListener) {
        mTag = iTag;
        // The reply is a single ChatData, whereas getChatList gets ChatData[].
        String sendData = "&userId=" + userId + "&companyId=" + companyID + "&companyUserId=" + companyUserID + "&positionId=" + positionid;
        RunJob(ApiAction.API_JOB_ACTION_GET_CHAT_DETAIL, sendData, "",connectListener);
    }

    public void getChatList(int iTag, String userId, ConnectListener connectListener) {

        mTag = iTag;
        // The reply parses into ChatData[].
        String sendData = "&userId=" + userId;
        RunJob(ApiAction.API_JOB_ACTION_GET_CHAT_LIST, sendData, "",connectListener);
    }

    public void getAppVersion(int iTag, String version_url, String compType,ConnectListener connectListener) {

        // version_url is appended directly to JobVersionURL.
        version_url = JobVersionURL + version_url;

        // The platform field is added only for a non-null, non-empty compType.
        if (compType != null) {
            if (!compType.isEmpty()) {
                version_url += "&platfrom=" + compType;
            }
        }

        mTag = iTag;
        // RunGoogle is used for its bodyless request. The reply parses into ChkAppVerData.
        RunGoogle(ApiAction.API_JOB_ACTION_GET_APPVERSION,version_url,connectListener);
    }

    public void deleteFolder(int iTag, ArrayList<Integer> tagNos, String apiKey, ConnectListener connectListener) {
        mTag = iTag;
        // tagNos becomes one quoted comma list, e.g. {"tagNos":"1,2"}. The reply parses into
        // BaseOutput.
        encryptString = AesEncryptMethod.encryptString("{\"tagNos\":\"" + getCodeList(tagNos) + "\"}", ApiAction.getActionString(ApiAction.API_TALENT_ACTION_DELETE_FOLDER), apiKey);
        Run(encryptString, ApiAction.API_TALENT_ACTION_DELETE_FOLDER, connectListener);
    }

    public void deleteNoticeMail(int iTag, ArrayList<Integer> mailNos, String apiKey, ConnectListener connectListener) {
        mTag = iTag;
        // mailNos becomes one quoted comma list under MailNos. The reply parses into BaseOutput.
        encryptString = AesEncryptMethod.encryptString("{\"MailNos\":\"" + getCodeList(mailNos) + "\"}", ApiAction.getActionString(ApiAction.API_TALENT_ACTION_DELETE_NOTICE_MAIL), apiKey);
        Run(encryptString, ApiAction.API_TALENT_ACTION_DELETE_NOTICE_MAIL, connectListener);
    }

    public void deleteResume(int iTag, String resumeGuid, UserData userData, ConnectListener connectListener) {
        // The reply parses into BaseResumeResult.
        String sendData = getResumeNeedData(resumeGuid, userData);
        mTag = iTag;
        RunJob(ApiAction.API_JOB_ACTION_DELETE_RESUME, sendData, "",connectListener);
    }

    public void deleteResumeFileAttachmentData(int iTag, String resumeGuid, String fileName, UserData userData, ConnectListener connectListener) {
        // The reply parses into ResumeUpdateResult.
        String sendData = getResumeNeedData(resumeGuid, userData) + "&filename=" + fileName;
        mTag = iTag;
        RunJob(ApiAction.API_JOB_ACTION_DELETE_RESUME_FILE_ATTCHEM, sendData, "",connectListener);
    }

    public void deleteResumeLinkAttachmentData(int iTag, UserData userData, String resumeGuid, int fileNo, ConnectListener connectListener) {
        // fileNo goes into setdata as a JSON number. The reply parses into ExhibitEditResponse.
        JsonObject fileObject = new JsonObject();
        fileObject.addProperty("fileNo", fileNo);
        String sendData = "&guidNo=" + userData.getGuidNo() + "&resumeguid=" + resumeGuid + "&talentNo=" + userData.getTalentNo()
                + "&setstatus=del&setdata=" + fileObject;
        mTag = iTag;
        RunJob(ApiAction.API_JOB_ACTION_DELETE_RESUME_LINK_ATTCHEM, sendData, "",connectListener);
    }

    public void deleteSearchOpt(int iTag, int sNo, String apiKey, ConnectListener connectListener) {
        mTag = iTag;
        // sNo is a bare JSON number here, unlike the quoted sNo in deleteAddressBook. The reply
        // parses into BaseOutput.
        encryptString = AesEncryptMethod.encryptString("{\"sNo\":" + sNo + "}", ApiAction.getActionString(ApiAction.API_TALENT_ACTION_DELETESEARCHOPT), apiKey);
        Run(encryptString, ApiAction.API_TALENT_ACTION_DELETESEARCHOPT, connectListener);
    }

    public void deleteTagResume(int iTag, ArrayList<Integer> rNos, String apiKey, ConnectListener connectListener) {
        mTag = iTag;
        // The reply parses into DeleteTagResumeOutput.
        encryptString = AesEncryptMethod.encryptString("{\"rNos\":\"" + getCodeList(rNos) + "\"}", ApiAction.getActionString(ApiAction.API_TALENT_ACTION_DELETE_TAG_RESUME), apiKey);
        Run(encryptString, ApiAction.API_TALENT_ACTION_DELETE_TAG_RESUME, connectListener);
    }

    public void deleteVisitResume(int iTag, ArrayList<Integer> tNos, String apiKey, ConnectListener connectListener) {
        mTag = iTag;
        // The reply parses into BaseOutput.
        encryptString = AesEncryptMethod.encryptString("{\"tNos\":\"" + getCodeList(tNos) + "\"}", ApiAction.getActionString(ApiAction.API_TALENT_ACTION_DELETE_VISIT_RESUME), apiKey);
        Run(encryptString, ApiAction.API_TALENT_ACTION_DELETE_VISIT_RESUME, connectListener);
    }

    public void deleteeChatLog(int iTag, DeleteeChatPost data, String apiKey, ConnectListener connectListener) {
        mTag = iTag;
        // The reply parses into BaseOutput.
        encryptString = AesEncryptMethod.encryptString(gson.toJson(data), ApiAction.getActionString(ApiAction.API_TALENT_ACTION_DELETEECHATLOG), apiKey);
        Run(encryptString, ApiAction.API_TALENT_ACTION_DELETEECHATLOG, connectListener);
    }

    public void editCollectFolder(int iTag, String userId, String folderName, boolean isJob, ConnectListener connectListener) {
        // addjob or addcorp chooses the folder set. deleteCollectFolder and the rename overload
        // use the same action, and the reply parses into FeedbackResultData.
        String sendData = isJob ? "&userID=" + userId + "&setstatus=addjob&foldername=" + folderName
                : "&userID=" + userId + "&setstatus=addcorp&foldername=" + folderName;
        mTag = iTag;
        RunJob(ApiAction.API_JOB_ACTION_EDIT_COLLECT_FOLDER, sendData, "",connectListener);
    }

    public void editCustomMatch(int iTag, String userId, String matchGuid, String matchData, ConnectListener connectListener) {
        // setstatus=upd with the new matchData. The reply parses into FeedbackResultData.
        String sendData = "&userID=" + userId + "&matchguid=" + matchGuid + "&matchData=" + matchData + "&setstatus=upd";
        mTag = iTag;
        RunJob(ApiAction.API_JOB_ACTION_EDIT_CUSTOM_MATCH, sendData, "",connectListener);
    }

    public void editCustomMatchRename(int iTag, String userId, String matchGuid, String matchName, ConnectListener connectListener) {
        // setstatus=upd with matchname, sent under the rename action. The reply parses into
        // FeedbackResultData.
        String sendData = "&userID=" + userId + "&matchguid=" + matchGuid + "&setstatus=upd&matchname=" + matchName;
        mTag = iTag;
        RunJob(ApiAction.API_JOB_ACTION_EDIT_CUSTOM_MATCH_RENAME, sendData, "",connectListener);
    }

    public void getActionList(int iTag, ConnectListener connectListener) {
        mTag = iTag;
        // With an empty fragment the encrypted body holds only the action prefix. The reply parses
        // into ActionData[].
        RunJob(ApiAction.API_JOB_ACTION_ACTION_LIST, "", "",connectListener);
    }

    public void getAdBannerList(int iTag, ConnectListener connectListener) {
        mTag = iTag;
        // The reply parses into BannerData[].
        RunJob(ApiAction.API_JOB_ACTION_AD_BANNER_LIST, "", "",connectListener);
    }

    public void getAnnouncement(int iTag, int newsType, ConnectListener connectListener) {
        mTag = iTag;
        // No user value is needed; the reply parses into AnnouncementOutput.
        encryptString = AesEncryptMethod.encryptString("{\"NewsType\":" + newsType + "}", ApiAction.getActionString(ApiAction.API_TALENT_ACTION_ANNOUNCEMENT), "");
        Run(encryptString, ApiAction.API_TALENT_ACTION_ANNOUNCEMENT, connectListener);
    }

    public void getAnnouncementInfo(int iTag, int aNo, ConnectListener connectListener) {
        mTag = iTag;
        // aNo is a JSON number; the reply shares AnnouncementOutput with getAnnouncement.
        encryptString = AesEncryptMethod.encryptString("{\"aNo\":" + aNo + "}", ApiAction.getActionString(ApiAction.API_TALENT_ACTION_ANNOUNCEMENTINFO), "");
        Run(encryptString, ApiAction.API_TALENT_ACTION_ANNOUNCEMENTINFO, connectListener);
    }

    public void getAppVersionData(int iTag, int versionCode, ConnectListener connectListener) {
        mTag = iTag;
        // With SDK level 30 and versionCode 120 the os value is "android_app_30_120". The reply
        // parses into VersionData.
        RunJob(ApiAction.API_JOB_ACTION_APP_VERSION_DATA, "&os=android_app_" + Build.VERSION.SDK_INT + "_" + versionCode, "",connectListener);
    }

    public void getAttachFileList(int iTag, GetFileListPost data, String apiKey, ConnectListener connectListener) {
        mTag = iTag;
        // The reply parses into GetFileListOutput.
        encryptString = AesEncryptMethod.encryptString(gson.toJson(data), ApiAction.getActionString(ApiAction.API_TALENT_ACTION_GETATTACHFILELIST), apiKey);
        Run(encryptString, ApiAction.API_TALENT_ACTION_GETATTACHFILELIST, connectListener);
    }

    public void getBenefitList(int iTag, ConnectListener connectListener) {
        mTag = iTag;
        // The reply parses into BaseOptionType[].
        RunJob(ApiAction.API_JOB_ACTION_GET_BENEFIT_LIST, "", "",connectListener);
    }

    public void getBlockedList(int iTag, BlockListPost data, String apiKey, ConnectListener connectListener) {
        mTag = iTag;
        // The reply parses into BlockedDataOutut.
        encryptString = AesEncryptMethod.encryptString(gson.toJson(data), ApiAction.getActionString(ApiAction.API_TALENT_ACTION_GET_BLOCKEDLIST), apiKey);
        Run(encryptString, ApiAction.API_TALENT_ACTION_GET_BLOCKEDLIST, connectListener);
    }

    public void getCertifyList(int iTag, ConnectListener connectListener) {
        mTag = iTag;
        // The reply parses into BaseOptionType[].
        RunJob(ApiAction.API_JOB_ACTION_GET_CERTIFY_LIST, "", "",connectListener);
    }

    public void getChatLogUpdate(int iTag, ChatLogUpdatePost data, String apiKey, ConnectListener connectListener) {
        mTag = iTag;
        // The reply parses into BaseOutput.
        encryptString = AesEncryptMethod.encryptString(gson.toJson(data), ApiAction.getActionString(ApiAction.API_TALENT_ACTION_GET_CHAT_LOG_UPDATE), apiKey);
        Run(encryptString, ApiAction.API_TALENT_ACTION_GET_CHAT_LOG_UPDATE, connectListener);
    }

    public void getChatOption(int iTag, String userId, ConnectListener connectListener) {
        mTag = iTag;
        // The reply parses into ChatOptionResult, shared with updateChatOption.
        String sendData = "&userId=" + userId;
        RunJob(ApiAction.API_JOB_ACTION_CHAT_OPTION, sendData, "",connectListener);
    }

    public void getCityList(int iTag, String no, ConnectListener connectListener) {
        mTag = iTag;
        // The reply parses into BaseOptionType[].
        String sendData = "&no=" + no;
        RunJob(ApiAction.API_JOB_ACTION_GET_CITY_LIST, sendData, "",connectListener);
    }

    public void getCollectCompanyDataList(int iTag, String userId, String folderId, ConnectListener connectListener) {
        mTag = iTag;
        // Asks for page 1 of one folder with pageSize DOWNLOAD_MAX_COUNT. The overload without
        // folderId sends the same fields without folderID. The reply parses into
        // CollectCompanyData[].
        String sendData = "&userID=" + userId + "&pageSize=" + DOWNLOAD_MAX_COUNT + "&currentPage=1&folderID=" + folderId;
        RunJob(ApiAction.API_JOB_ACTION_COLLECT_COMPANY_DATA, sendData, "",connectListener);
    }

    public void getCollectFolder(int iTag, String userId, ConnectListener connectListener) {
        mTag = iTag;
        // The reply parses into CollectFolderResult.
        String sendData = "&userID=" + userId;
        RunJob(ApiAction.API_JOB_ACTION_GET_COLLECT_FOLDER, sendData, "",connectListener);
    }

    public void getCollectJobDataList(int iTag, String userId, ConnectListener connectListener) {
        mTag = iTag;
        // Asks for page 1 with pageSize DOWNLOAD_MAX_COUNT. The reply parses into JobData[].
        String sendData = "&userID=" + userId + "&pageSize=" + DOWNLOAD_MAX_COUNT + "&currentPage=1";
        RunJob(ApiAction.API_JOB_ACTION_COLLECT_JOB_DATA, sendData, "",connectListener);
    }

    public void getCollectJobIdList(int iTag, String userId, ConnectListener connectListener) {
        mTag = iTag;
        // Same paging as getCollectJobDataList, but the reply parses into CollectDataByID[].
        String sendData = "&userID=" + userId + "&pageSize=" + DOWNLOAD_MAX_COUNT + "&currentPage=1";
        RunJob(ApiAction.API_JOB_ACTION_COLLECT_JOB_ID, sendData, "",connectListener);
    }

    public void getCollectListByPage(int iTag, String userId, String folderId, ConnectListener connectListener) {
        mTag = iTag;
        // The reply parses into CollectListByPageResult[].
        String sendData = "&userID=" + userId + "&pageSize=" + DOWNLOAD_MAX_COUNT + "&currentPage=1&folderID=" + folderId;
        RunJob(ApiAction.API_JOB_ACTION_GET_COLLECT_LIST_BY_PAGE, sendData, "",connectListener);
    }

    public void getCompSkillList(int iTag, ConnectListener connectListener) {
        mTag = iTag;
        // The reply parses into BaseOptionType[].
        RunJob(ApiAction.API_JOB_ACTION_GET_COMPSKILL_LIST, "", "",connectListener);
    }

    public void getCompaign(int iTag, ConnectListener connectListener) {
        mTag = iTag;
        // The reply parses into EventInfo.
        RunJob(ApiAction.API_JOB_ACTION_COMPAIGN, "", "",connectListener);
    }

    public void getCompany(int iTag, String companyId, String userId, ConnectListener connectListener) {
        mTag = iTag;
        // The reply parses into CompanyDetail.
        String sendData = "&CompanyID=" + companyId + "&userId=" + userId;
        RunJob(ApiAction.API_JOB_ACTION_COMPANY, sendData, "",connectListener);
    }

    public void getCompanyAD(int iTag, int adKind, String apiKey, ConnectListener connectListener) {
        mTag = iTag;
        // ADKind is a JSON number. The reply parses into CompanyADOutput.
        encryptString = AesEncryptMethod.encryptString("{\"ADKind\":" + String.valueOf(adKind) + "}", ApiAction.getActionString(ApiAction.API_TALENT_ACTION_GET_COMPANY_AD), apiKey);
        Run(encryptString, ApiAction.API_TALENT_ACTION_GET_COMPANY_AD, connectListener);
    }

    public void getCompanyDataList(int iTag, SearchData searchData, int mBenefitListNo, ConnectListener connectListener) {
        // Company search: searchItem 1 makes getSearchDataString use the company action. It sends
        // page size 20 and passes mBenefitListNo as the page index.
        getSearchDataString(iTag, searchData, false, 1, 20, mBenefitListNo, connectListener);
    }

    public void getCompanyKeywordsList(int iTag, String userId, String keyword, ConnectListener connectListener) {
        mTag = iTag;
        // pagesize 1000 and page 1 are fixed here. The reply parses into CompanyKeywordHideData.
        String sendData = "&userid=" + userId + "&keyword=" + keyword + "&pagesize=1000&currentPage=1";
        RunJob(ApiAction.API_JOB_ACTION_GET_COMPANY_KEYWORD_LIST, sendData, "",connectListener);
    }

    public void getCompeteAnalysis(int iTag, String userId, String positionId, ConnectListener connectListener) {
        mTag = iTag;
        // The reply parses into CompeteAnalysisReturnData.
        RunJob(ApiAction.API_JOB_ACTION_GET_COMPETE_ANALYSIS, "&positionid=" + positionId + "&userID=" + userId, "",connectListener);
    }

    public void getCompeteSuitable(int iTag, String userId, String positionId, ConnectListener connectListener) {
        mTag = iTag;
        // The reply parses into CompeteSuitableData.
        RunJob(ApiAction.API_JOB_ACTION_GET_COMPETE_SUITABLE, "&positionid=" + positionId + "&userID=" + userId, "",connectListener);
    }

    public void getContactMethod(int iTag, String userId, ConnectListener connectListener) {
        mTag = iTag;
        // The reply parses into ContactMethodData.
        RunJob(ApiAction.API_JOB_ACTION_CONTACTMETHOD, "&userid=" + userId, "",connectListener);
    }

    public void getCorpHideList(int iTag, String userId, ConnectListener connectListener) {
        mTag = iTag;
        // The reply parses into CorpHideData[]; updateCorpHide writes the list back.
        String sendData = "&userid=" + userId;
        RunJob(ApiAction.API_JOB_ACTION_CORP_HIDE_LIST, sendData, "",connectListener);
    }

    public void getCropAndJobStatusData(int iTag, String userId, ConnectListener connectListener) {
        mTag = iTag;
        // The reply parses into CropAndJobStatusData.
        String sendData = "&userID=" + userId;
        RunJob(ApiAction.API_JOB_ACTION_CORP_AND_JOB, sendData, "",connectListener);
    }

    public void getCustomMatch(int iTag, String userId, String matchGuid, ConnectListener connectListener) {
        mTag = iTag;
        // dataType=1 is fixed. The reply parses into CustomMatchData.
        String sendData = "&userID=" + userId + "&matchguid=" + matchGuid + "&dataType=1";
        RunJob(ApiAction.API_JOB_ACTION_GET_CUSTOM_MATCH, sendData, "",connectListener);
    }

    public void getDeclaration(int iTag, ConnectListener connectListener) {
        mTag = iTag;
        // The reply parses into DeclarationData[].
        RunJob(ApiAction.API_JOB_ACTION_DECLARATION, "", "",connectListener);
    }

    public void getDeliverListByPage(int iTag, String userId, ConnectListener connectListener) {
        mTag = iTag;
        // Asks for page 1 with pageSize DOWNLOAD_MAX_COUNT. The reply parses into
        // JobDeliverData[].
        String sendData = "&userID=" + userId + "&pageSize=" + DOWNLOAD_MAX_COUNT + "&currentPage=1";
        RunJob(ApiAction.API_JOB_ACTION_DELIVER_BY_PAGE, sendData, "",connectListener);
    }

    public void getDutyList(int iTag, int dutyType, ConnectListener connectListener) {
        mTag = iTag;
        // The reply parses into BaseOptionType[].
        String sendData = "&dutytype=" + dutyType;
        RunJob(ApiAction.API_JOB_ACTION_GET_DUTY_LIST, sendData, "",connectListener);
    }

    public void getExceptionlog(int iTag, String userId, String errKey, String errPage, ConnectListener connectListener) {
        mTag = iTag;
        // The reply parses into StatusResult.
        String sendData = "&userId=" + userId + "&errKey=" + errKey + "&errPage=" + errPage;
        RunJob(ApiAction.API_JOB_EXCEPTIONLOG, sendData, "",connectListener);
    }

    public void getFamousCompanyList(int iTag, ConnectListener connectListener) {
        mTag = iTag;
        // The reply parses into FamousCompanyData[].
        RunJob(ApiAction.API_APP_ACTION_GET_FAMOUS_COMPANY_LIST, "", "",connectListener);
    }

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
        // The parameter mTag hides the static field, so the assignment must name ApiManager.mTag.
        // The same holds for the other getGeneralType* methods.
        ApiManager.mTag = mTag;
        // Kind 0 under the TYPE_CATEGORY action, with key as the third argument. The reply parses
        // into TypeOutput.
        encryptString = AesEncryptMethod
                .encryptString(generateGeneralTypePostString(0),
                        ApiAction.getActionString(ApiAction.API_TALENT_ACTION_TYPE_CATEGORY),key);
        Run(encryptString, ApiAction.API_TALENT_ACTION_TYPE_CATEGORY, listener);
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

        // Same Kind 0 payload as getGeneralTypeCategory, but under the job-need-verify action. The
        // encrypted string goes straight to Run and is not stored in encryptString.
        Run(AesEncryptMethod
                .encryptString(generateGeneralTypePostString(0),
                        ApiAction.getActionString(ApiAction.API_TALENT_ACTION_TYPE_CATEGORY_FOR_JOBNEEDVERIFY),key),
                ApiAction.API_TALENT_ACTION_TYPE_CATEGORY_FOR_JOBNEEDVERIFY, listener);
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
        // Kind 11 with an empty third argument. The reply parses into TypeOutput.
        encryptString = AesEncryptMethod
                .encryptString(generateGeneralTypePostString(11),
                        ApiAction.getActionString(ApiAction.API_TALENT_ACTION_GARDEN),"");
        Run(encryptString, ApiAction.API_TALENT_ACTION_GARDEN, listener);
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
        // Kind 1 with an empty third argument. The reply parses into TypeOutput.
        encryptString = AesEncryptMethod
                .encryptString(generateGeneralTypePostString(1),
                        ApiAction.getActionString(ApiAction.API_TALENT_ACTION_TYPE_GRADE),"");
        Run(encryptString, ApiAction.API_TALENT_ACTION_TYPE_GRADE, listener);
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
        // Kind 12 under the employee grade action. The reply parses into TypeOutput.
        encryptString = AesEncryptMethod.encryptString(generateGeneralTypePostString(12),
                ApiAction.getActionString(ApiAction.API_TALENT_ACTION_GRADE_EMPLOYEE),"");
        Run(encryptString, ApiAction.API_TALENT_ACTION_GRADE_EMPLOYEE, listener);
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
        // Kind 13 under the grade-up search action. The reply parses into TypeOutput.
        encryptString = AesEncryptMethod
                .encryptString(generateGeneralTypePostString(13),
                        ApiAction.getActionString(ApiAction.API_TALENT_ACTION_GRADEUP_SEARCH),"");
        Run(encryptString, ApiAction.API_TALENT_ACTION_GRADEUP_SEARCH,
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
        // Kind 6 under the identity action. The reply parses into TypeOutput.
        encryptString = AesEncryptMethod.encryptString(generateGeneralTypePostString(6),
                ApiAction.getActionString(ApiAction.API_TALENT_ACTION_TYPE_IDENTITY),"");
        Run(encryptString, ApiAction.API_TALENT_ACTION_TYPE_IDENTITY, listener);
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
        // Kind 10 under the invite-type action. The reply parses into TypeOutput.
        encryptString = AesEncryptMethod
                .encryptString(generateGeneralTypePostString(10),
                        ApiAction.getActionString(ApiAction.API_TALENT_ACTION_TYPE_INVITE_TYPE),"");
        Run(encryptString, ApiAction.API_TALENT_ACTION_TYPE_INVITE_TYPE, listener);
    }

    /**
     * 取得事務種類列表
     * 
     * @param mTag
     */
    public void getGeneralTypeMailType(int mTag, ConnectListener listener)
    {
        ApiManager.mTag = mTag;
        // Kind 3 under the mail-type action. The reply parses into TypeOutput.
        encryptString = AesEncryptMethod
                .encryptString(generateGeneralTypePostString(3),
                        ApiAction.getActionString(ApiAction.API_TALENT_ACTION_TYPE_MAIL_TYPE),"");
        Run(encryptString, ApiAction.API_TALENT_ACTION_TYPE_MAIL_TYPE, listener);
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
        // Kind 2 under the sex action. The reply parses into TypeOutput.
        encryptString = AesEncryptMethod.encryptString(generateGeneralTypePostString(2),
                ApiAction.getActionString(ApiAction.API_TALENT_ACTION_TYPE_SEX),"");
        Run(encryptString, ApiAction.API_TALENT_ACTION_TYPE_SEX, listener);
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
        // Kind 7 under the student-identity action. The reply parses into TypeOutput.
        encryptString = AesEncryptMethod
                .encryptString(generateGeneralTypePostString(7),
                        ApiAction.getActionString(ApiAction.API_TALENT_ACTION_TYPE_STUDENT_IDENTITY),"");
        Run(encryptString, ApiAction.API_TALENT_ACTION_TYPE_STUDENT_IDENTITY, listener);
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
        // SDK level 30 and versionCode 120 give "android_app_30_120".
        String os = "android_app_" + android.os.Build.VERSION.SDK_INT + "_"
                + versionCode;
        // The keys sent are fbid, deviceid, tokenId, model and os.
        String postString = "&fbid=" + fbid + "&deviceid=" + deviceID
                + "&tokenId=" + tokenId + "&model=" + model + "&os=" + os;
        ApiManager.mTag = mTag;
        // The reply parses into UserData.
        RunJob(ApiAction.API_JOB_ACTION_FB_LOGIN, postString, "", listener);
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
        // Same fields as the Facebook variant, with googleid in place of fbid.
        String postString = "&googleid=" + googleid + "&deviceid=" + deviceID
                + "&tokenId=" + tokenId + "&model=" + model + "&os=" + os;
        ApiManager.mTag = mTag;
        // Sent under the FB_LOGIN action; the reply parses into UserData.
        RunJob(ApiAction.API_JOB_ACTION_FB_LOGIN, postString, "", listener);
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
        // Password may be an empty string. Unlike the social logins, the token key is tokenid in
        // lowercase.
        String postString = "&userID=" + UserID + "&password=" + Password
                + "&deviceid=" + DeviceID + "&tokenid=" + TokenId + "&model="
                + model + "&os=" + os;
        // Sent under API_JOB_ACTION_LOGIN; the reply parses into UserData.
        RunJob(ApiAction.API_JOB_ACTION_LOGIN, postString, "", listener);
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
        // Same fields as the Facebook variant, with lineid in place of fbid.
        String postString = "&lineid=" + lineid + "&deviceid=" + deviceID
                + "&tokenId=" + tokenId + "&model=" + model + "&os=" + os;
        ApiManager.mTag = mTag;
        // Sent under the FB_LOGIN action; the reply parses into UserData.
        RunJob(ApiAction.API_JOB_ACTION_FB_LOGIN, postString, "", listener);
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
        // intwayget is sent as a number and strmethodcontent as given.
        String postString = "&userid=" + userid + "&intwayget=" + intwayget
                + "&strmethodcontent=" + strmethodcontent;

        ApiManager.mTag = mTag;

        // The reply parses into InterPasswordData.
        RunJob(ApiAction.API_JOB_ACTION_INTER_PASSWORD, postString, "", listener);
    }

    /**
     * 取得MRT資料
     * @param mTag
     * @param listener ConnectListener
     */
    public void getMRTData(int mTag, ConnectListener listener)
    {
        ApiManager.mTag = mTag;
        // The reply parses into BaseOptionType[].
        RunJob(ApiAction.API_JOB_ACTION_GET_MRT_LIST, "", "", listener);
    }

    
    /**
     * 取得科系列表
     * @param mTag
     * @param listener ConnectListener
     */
    public void getMajorList(int mTag, ConnectListener listener)
    {
        // this.mTag names the static field through the instance, so it is the same mTag that the
        // ApiManager.mTag form writes.
        this.mTag = mTag;

        // The reply parses into BaseOptionType[].
        RunJob(ApiAction.API_JOB_ACTION_GET_MAJOR_LIST, "", "", listener);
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

        // The reply parses into BaseOptionType[].
        RunJob(ApiAction.API_JOB_ACTION_GET_NATION_LIST, "", "", listener);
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
            // Encoded as UTF-8 for the query string. If that throws, the raw location is used.
            strLocation = URLEncoder.encode(location, "utf-8");
        } catch (UnsupportedEncodingException e)
        {
            e.printStackTrace();
        }
        // Asks for Traditional Chinese results. The reply parses into GeoResult.
        String url = "https://maps.googleapis.com/maps/api/geocode/json?address=" + strLocation
                + "&sensor=false&language=zh-TW";

        ApiManager.mTag = mTag;

        // RunGoogle rewrites the host through toServer when serverUrl is set.
        RunGoogle(ApiAction.API_JOB_ACTION_GET_GPS_LAT_LON, url, listener);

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
            // Same encoding fallback as getGpsLatLon.
            strLocation = URLEncoder.encode(location, "utf-8");
        } catch (UnsupportedEncodingException e)
        {
            e.printStackTrace();
        }
        String url = "https://maps.googleapis.com/maps/api/geocode/json?address=" + strLocation
                + "&sensor=false&language=zh-TW";

        ApiManager.mTag = mTag;

        // Same URL as getGpsLatLon, but this action makes the reply parse into LatLngInfo.
        RunGoogle(ApiAction.API_JOB_ACTION_GET_GPS_LAT_LON_FROM, url, listener);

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
        // The doubles print in Java's default form: 25.0 and 121.5 give "latlng=25.0,121.5".
        String strLatLng = "latlng=" + lat + "," + lng;
        String url = "https://maps.googleapis.com/maps/api/geocode/json?" + strLatLng
                + "&sensor=false&language=zh-TW";

        ApiManager.mTag = mTag;

        // The reply goes through the GET_GPS_ADDRESS_LIST case of JsonStringToObject and becomes
        // Address_components[].
        RunGoogle(ApiAction.API_JOB_ACTION_GET_GPS_ADDRESS_LIST, url, listener);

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

        // With empty data, RunNewJob sends only the action string. The reply parses into
        // JobInfoVersion.
        RunNewJob(ApiAction.API_APP_ACTION_GET_JOB_INFO_VERSION, "", "", listener);
    }

    /**
     * 新版推荐职缺列表
     * @param mTag
     * @param listener
     */
    public void getNewTopRecommendList(int mTag, ConnectListener listener)
    {
        ApiManager.mTag = mTag;

        // Sent through RunJob; the reply parses into RecommendData[].
        RunJob(ApiAction.API_APP_ACTION_GET_NEW_TOP_RECOMMEND_LIST, "", "", listener);
    }

    /**
     * 新版供应商推荐卡
     * @param mTag
     * @param listener
     */
    public void getNewSupplyList(int mTag, ConnectListener listener)
    {
        ApiManager.mTag = mTag;

        // Sent through RunJob; the reply parses into newUnitData.
        RunJob(ApiAction.API_APP_ACTION_GET_NEW_SUPPLY_LIST, "", "", listener);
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

        // userID is optional. Without it the request has no parameters at all.
        if (userID != null && !userID.isEmpty())
        {
            postString = "&userID=" + userID;
        }

        ApiManager.mTag = mTag;

        // The reply parses into NewHomeRecommedData.
        RunJob(ApiAction.API_APP_ACTION_GET_NEW_HOME_RECOMMEND_LIST, postString, "",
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

        // The reply parses into HomeRecommendData.
        RunJob(ApiAction.API_APP_ACTION_GET_HOME_RECOMMEND_LIST, postString, "", listener);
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

        // When userID is null or empty, positionids and mincount are dropped as well and the
        // fragment stays empty.
        if (userID != null && !userID.isEmpty())
        {
            postString = "&userID=" + userID + "&positionids=" + positionids
                    + "&mincount=" + mincount;
        }

        ApiManager.mTag = mTag;

        // The reply parses into HomeRecommedDataNew.
        RunJob(ApiAction.API_APP_ACTION_GET_HOME_RECOMMEND_NEW, postString, "", listener);
    }

    /**
     * 新版Keyword JobCategory
     * @param mTag
     * @param word   搜尋的文字
     * @param listener   
     */
    public void getKeywordsList(int mTag, String word, ConnectListener listener)
    {
        String postString = "&keyword=" + word;

        ApiManager.mTag = mTag;

        // The reply parses into KeywordData[].
        RunJob(ApiAction.API_JOB_ACTION_GET_KEYWORD_LIST, postString, "", listener);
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

        // The reply parses into OptionsVersionData.
        RunJob(ApiAction.API_JOB_ACTION_GET_OPTIONS_VERSION, postString, "", listener);
    }

    /**
     * 职缺列表
     * @param mTag
     * @param userID 职缺代碼
     * @param listener
     */
    public void getPositionList(int mTag, String userID, ConnectListener listener)
    {
        // The value passed as userID is sent under positionids.
        String postString = "&positionids=" + userID;

        ApiManager.mTag = mTag;

        // The reply parses into JobData[].
        RunJob(ApiAction.API_JOB_ACTION_GET_POSITION_LIST, postString, "", listener);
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

        // TextUtils.isEmpty treats null and "" alike, so a caller without a user gets the detail
        // without a userID field.
        if (!TextUtils.isEmpty(userID))
        {
            postString += "&userID=" + userID;
        }

        ApiManager.mTag = mTag;

        // The reply parses into JobDetailData.
        RunJob(ApiAction.API_JOB_ACTION_JOB_DETAIL, postString, "", listener);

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
        // Job search with searchItem 2, status 0, 20 rows per page and nowPage as the current
        // page.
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

        // The reply parses into JobFilterData, the same class getJobListByCompany takes as its
        // filter.
        RunJob(ApiAction.API_JOB_ACTION_JOB_FILTER_BY_COMPANY, postString, "", listener);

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
        // The page comes from the caller and the page size is DOWNLOAD_MAX_COUNT.
        String postString = "&companyID=" + companyID + "&pageSize="
                + DOWNLOAD_MAX_COUNT + "&currentPage=" + currentPage;

        if (searchData != null)
        {
            // Filter fields are added only for a non-null filter that is not empty; each getter
            // supplies its own comma list.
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

        // The reply parses into JobData[].
        RunJob(ApiAction.API_JOB_ACTION_JOB_LIST_BY_COMPANY, postString, "",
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
        // All four values are inserted as given. The reply parses into JobData[].
        String postString = "&xpoint=" + xpoint + "&ypoint=" + ypoint
                + "&type=" + type + "&jobCategory=" + jobCategory;

        ApiManager.mTag = mTag;

        RunJob(ApiAction.API_JOB_ACTION_MAP_JOB_BY_WORKTYPE, postString, "",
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
        // getListCategoryString joins the guids, so a null or empty list leaves resumeguid with an
        // empty value.
        String postString = "&xpoint=" + xpoint + "&ypoint=" + ypoint
                + "&userID=" + userID + "&resumeguid="
                + getListCategoryString(resumeGuid);

        ApiManager.mTag = mTag;

        // The reply parses into JobData[].
        RunJob(ApiAction.API_JOB_ACTION_MAP_JOB_BY_RESUMES, postString, "",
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

        // The coordinates print in Java's default double form and km as an integer.
        String postString = "&xpoint=" + xpoint + "&ypoint=" + ypoint + "&type=" + type+ "&keyword=" + keyWord +"&jobCategory=" + jobCategory  + "&distanceRange=" + km + "&trade=" + tradeId;
        ApiManager.mTag=mTag;
        // The reply parses into JobData[].
        RunJob(ApiAction.API_JOB_ACTION_MAP_JOB_BY_FILTER, postString, "", listener);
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
        // One resume guid under the same action as getMapJobListByResumes.
        String postString = "&xpoint=" + xpoint + "&ypoint=" + ypoint
                + "&userID=" + userID + "&resumeguid="+ resumeGuid;
        
        ApiManager.mTag = mTag;
        RunJob(ApiAction.API_JOB_ACTION_MAP_JOB_BY_RESUMES, postString, "", listener);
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
        // isSample prints as "true" or "false".
        String postString = "&userid=" + userid + "&sample=" + isSample
                + "&positionName=" + positionName;

        ApiManager.mTag = mTag;
        // The reply parses into MemoData[].
        RunJob(ApiAction.API_JOB_ACTION_GET_MEMO_LIST, postString, "", listener);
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
        // Forwards to the six-argument overload: type becomes searchType, pageSize becomes
        // roleType, categoryList becomes area, and no position list is given.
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
        // The reply parses into PushSetData[]; updatePushFlag writes one entry back.
        String postString = "&userid=" + userid + "&deviceID=" + deviceID;

        ApiManager.mTag = mTag;

        RunJob(ApiAction.API_JOB_ACTION_PUSH_FLAG, postString, "", listener);
    }

    public void getFeatureDefault(int mTag, FeatureInfoPost post, String key, ConnectListener listener)
    {
        ApiManager.mTag = mTag;
        // The reply parses into FeatureInfoOutput.
        encryptString = AesEncryptMethod.encryptString(gson.toJson(post),
                ApiAction.getActionString(ApiAction.API_TALENT_ACTION_GET_FEATUREDEFAULT), key);
        Run(encryptString, ApiAction.API_TALENT_ACTION_GET_FEATUREDEFAULT, listener);
    }

    public void getForwardLayout(int mTag, ForwardLayoutPost post, String key, ConnectListener listener)
    {
        ApiManager.mTag = mTag;
        // The reply parses into ForwardLayoutOutput.
        encryptString = AesEncryptMethod.encryptString(gson.toJson(post),
                ApiAction.getActionString(ApiAction.API_TALENT_ACTION_GETFORWARDLAYOUT), key);
        Run(encryptString, ApiAction.API_TALENT_ACTION_GETFORWARDLAYOUT, listener);
    }

    public void getGroupList(int mTag, String key, ConnectListener listener)
    {
        ApiManager.mTag = mTag;
        // Empty plaintext; the reply parses into GroupListOutput.
        encryptString = AesEncryptMethod.encryptString("",
                ApiAction.getActionString(ApiAction.API_TALENT_ACTION_GET_GROUP_LIST), key);
        Run(encryptString, ApiAction.API_TALENT_ACTION_GET_GROUP_LIST, listener);
    }

    public void getInterviewList(int mTag, String userID, ConnectListener listener)
    {
        // pageSize 50, page 1 and type 1 are fixed.
        String postString = "&userID=" + userID + "&pageSize=50&currentPage=1&type=1";

        ApiManager.mTag = mTag;

        // The reply parses into InterviewData.
        RunJob(ApiAction.API_JOB_ACTION_GET_INTERVIEW_LIST, postString, "", listener);
    }

    public void getLoadCompanyData(int mTag, String key, ConnectListener listener)
    {
        ApiManager.mTag = mTag;
        // Empty plaintext; the reply parses into LoadCompanyDataOutput.
        encryptString = AesEncryptMethod.encryptString("",
                ApiAction.getActionString(ApiAction.API_TALENT_ACTION_LOADCOMPANYDATA), key);
        Run(encryptString, ApiAction.API_TALENT_ACTION_LOADCOMPANYDATA, listener);
    }

    public void getLoadEmpDataOutput(int mTag, int eNo, String key, ConnectListener listener)
    {
        ApiManager.mTag = mTag;
        // eNo is a JSON number; the reply parses into LoadEmpDataOutput.
        encryptString = AesEncryptMethod.encryptString("{\"eNo\":" + eNo + "}",
                ApiAction.getActionString(ApiAction.API_TALENT_ACTION_GET_LOAD_EMP), key);
        Run(encryptString, ApiAction.API_TALENT_ACTION_GET_LOAD_EMP, listener);
    }

    public Long getLoginTime()
    {
        // Returns 0 until setLoginTime has been called.
        return mLoginTime;
    }

    public void getMailDetailNew(int mTag, String userID, String mailID, ConnectListener listener)
    {
        // The reply parses into JobMailDetailData.
        String postString = "&userID=" + userID + "&mailID=" + mailID;

        ApiManager.mTag = mTag;

        RunJob(ApiAction.API_JOB_ACTION_MAIL_DETAIL, postString, "", listener);
    }

    public void getMailInfo(int mTag, int mailNo, String key, ConnectListener listener)
    {
        ApiManager.mTag = mTag;
        // MailNo is a JSON number; the reply parses into NoticeMailInfo.
        encryptString = AesEncryptMethod.encryptString("{\"MailNo\":" + mailNo + "}",
                ApiAction.getActionString(ApiAction.API_TALENT_ACTION_GET_MAIL_INFO), key);
        Run(encryptString, ApiAction.API_TALENT_ACTION_GET_MAIL_INFO, listener);
    }

    public void getMailListByPage(int mTag, String userID, int pageSize, int currentPage,
            ConnectListener listener)
    {
        // The caller chooses both page size and page. The reply parses into JobMailData[].
        String postString = "&userID=" + userID + "&pageSize=" + pageSize
                + "&currentPage=" + currentPage;

        ApiManager.mTag = mTag;

        RunJob(ApiAction.API_JOB_ACTION_MAIL_LIST_BY_PAGE, postString, "", listener);
    }

    public void getMailReplyForm(int mTag, String userID, String mailtypeNo, ConnectListener listener)
    {
        // The reply parses into MailReplyFormData[].
        String postString = "&userID=" + userID + "&mailtypeNo=" + mailtypeNo;

        ApiManager.mTag = mTag;

        RunJob(ApiAction.API_JOB_ACTION_MAIL_REPLY, postString, "", listener);
    }

    public void getMailSampleLayout(int mTag, int sNo, String key, ConnectListener listener)
    {
        ApiManager.mTag = mTag;
        // sNo is a JSON number; the reply parses into MailSampleLayoutOutput.
        encryptString = AesEncryptMethod.encryptString("{\"sNo\":" + sNo + "}",
                ApiAction.getActionString(ApiAction.API_TALENT_ACTION_MAILSAMPLELAYOUT), key);
        Run(encryptString, ApiAction.API_TALENT_ACTION_MAILSAMPLELAYOUT, listener);
    }

    public void getMailSampleList(int mTag, MailSamplePost post, String key, ConnectListener listener)
    {
        ApiManager.mTag = mTag;
        // The reply parses into MailSampleOutput.
        encryptString = AesEncryptMethod.encryptString(gson.toJson(post),
                ApiAction.getActionString(ApiAction.API_TALENT_ACTION_MAILSAMPLELIST), key);
        Run(encryptString, ApiAction.API_TALENT_ACTION_MAILSAMPLELIST, listener);
    }

    public void getManageStatus(int mTag, String userID, ConnectListener listener)
    {
        // The reply parses into ManageData.
        String postString = "&userID=" + userID;

        ApiManager.mTag = mTag;

        RunJob(ApiAction.API_JOB_ACTION_MANAGE_STATUS, postString, "", listener);
    }

    public void getMapRecommendKey(int mTag, String keyword, ConnectListener listener)
    {
        // The reply parses into MapKeywordItemData[].
        String postString = "&keyword=" + keyword;

        ApiManager.mTag = mTag;

        RunJob(ApiAction.API_MAP_KEYWORD, postString, "", listener);
    }

    public void getMatchConditionList(int mTag, ConnectListener listener)
    {
        ApiManager.mTag = mTag;

        // Empty fragment; the reply parses into AllMatchConditionTypeData.
        RunJob(ApiAction.API_JOB_ACTION_GET_MATCH_ARRAY, "", "", listener);
    }

    public void getMatchCount(int mTag, String userid, String resumeguid, ConnectListener listener)
    {
        // Sends userid in lowercase. The reply parses into JobMatchCategoryData[], as for
        // getMatchCountNew.
        String postString = "&userid=" + userid + "&resumeguid=" + resumeguid;

        ApiManager.mTag = mTag;

        RunJob(ApiAction.API_JOB_ACTION_MATCH_COUNT, postString, "", listener);
    }

    public void getMatchCountNew(int mTag, String userID, String resumeguid, ConnectListener listener)
    {
        // Sends userID in camel case. The reply parses into JobMatchCategoryData[].
        String postString = "&userID=" + userID + "&resumeguid=" + resumeguid;

        ApiManager.mTag = mTag;

        RunJob(ApiAction.API_JOB_ACTION_GET_MATCH_COUNT_NEW, postString, "", listener);
    }

    public void getMatchEmp(int mTag, MatchInfoPost post, String key, ConnectListener listener)
    {
        ApiManager.mTag = mTag;
        // The reply parses into MatchEmpOutput.
        encryptString = AesEncryptMethod.encryptString(gson.toJson(post),
                ApiAction.getActionString(ApiAction.API_TALENT_ACTION_GET_MATCH_EMP), key);
        Run(encryptString, ApiAction.API_TALENT_ACTION_GET_MATCH_EMP, listener);
    }

    public void getMatchLIstByPage(int mTag, String userid, int jobCategoryID, String resumeguid,
            int currentPage, ConnectListener listener)
    {
        // SEARCH_JOB_DOWNLOAD_COUNT supplies the page size.
        String postString = "&userid=" + userid + "&jobCategoryID=" + jobCategoryID
                + "&resumeguid=" + resumeguid + "&pageSieze=" + SEARCH_JOB_DOWNLOAD_COUNT
                + "&currentPage=" + currentPage;

        ApiManager.mTag = mTag;

        // The reply parses into JobData[].
        RunJob(ApiAction.API_JOB_ACTION_MATCH_BY_PAGE, postString, "", listener);
    }

    public void getMatchList(int mTag, MatchListPost post, String key, ConnectListener listener)
    {
        ApiManager.mTag = mTag;
        // The reply parses into MatchResultOutput.
        encryptString = AesEncryptMethod.encryptString(gson.toJson(post),
                ApiAction.getActionString(ApiAction.API_TALENT_ACTION_GET_MATCH_LIST), key);
        Run(encryptString, ApiAction.API_TALENT_ACTION_GET_MATCH_LIST, listener);
    }

    public void getMatchListByPageNew(int mTag, String userID, String resumeguid, String unused,
            int currentPage, int fieldSort, ConnectListener listener)
    {
        // pageSize 20 and dataType 1 are fixed; fieldSort is sent as given.
        String postString = "&userID=" + userID + "&resumeguid=" + resumeguid
                + "&pageSize=20&currentPage=" + currentPage + "&fieldSort=" + fieldSort
                + "&dataType=1";

        ApiManager.mTag = mTag;

        // The reply parses into JobData[].
        RunJob(ApiAction.API_JOB_ACTION_GET_MATCH_LIST_BY_PAGE_NEW, postString, "", listener);
    }

    public void getMatchNewJobCount(int mTag, String userID, String resumeguid, ConnectListener listener)
    {
        String postString;

        // resumeguid is sent only when it is non-null and non-empty; dataType=1 is sent in both
        // branches.
        if (resumeguid != null && !resumeguid.isEmpty())
        {
            postString = "&userID=" + userID + "&resumeguid=" + resumeguid + "&dataType=1";
        } else
        {
            postString = "&userID=" + userID + "&dataType=1";
        }

        ApiManager.mTag = mTag;

        // The reply parses into JobMatchCountData.
        RunJob(ApiAction.API_JOB_ACTION_GET_MATCH_NEW_JOB_COUNT, postString, "", listener);
    }

    public void getMatchSetList(int mTag, String userID, ConnectListener listener)
    {
        String postString = "&userID=" + userID;

        ApiManager.mTag = mTag;

        // The reply parses into ResumeMatchData[]; updateMatchSet changes one entry.
        RunJob(ApiAction.API_JOB_ACTION_MATCH_SET_LIST, postString, "", listener);
    }

    public void getNoticeMailContext(int mTag, NoticeMailPost post, String key, ConnectListener listener)
    {
        ApiManager.mTag = mTag;
        // The reply parses into NoticeMailOutput.
        encryptString = AesEncryptMethod.encryptString(gson.toJson(post),
                ApiAction.getActionString(ApiAction.API_TALENT_ACTION_GET_NOTICE_MAIL_CONETEXT), key);
        Run(encryptString, ApiAction.API_TALENT_ACTION_GET_NOTICE_MAIL_CONETEXT, listener);
    }

    public void getNoticeMailList(int mTag, NoticeMailListPost post, String key, ConnectListener listener)
    {
        ApiManager.mTag = mTag;
        // The reply parses into NoticeMailList.
        encryptString = AesEncryptMethod.encryptString(gson.toJson(post),
                ApiAction.getActionString(ApiAction.API_TALENT_ACTION_GET_NOTICE_MAIL_LIST), key);
        Run(encryptString, ApiAction.API_TALENT_ACTION_GET_NOTICE_MAIL_LIST, listener);
    }

    public void getNoticeTabListByPage(int mTag, String userID, Integer tabType, ConnectListener listener)
    {
        // Asks for the first page with dataType 1.
        getNoticeTabListByPageNew(mTag, userID, tabType, 1, 1, listener);
    }

    public void getNoticeTabListByPageNew(int mTag, String userID, Integer tabType, int currentPage,
            int dataType, ConnectListener listener)
    {
        // SEARCH_JOB_DOWNLOAD_COUNT supplies the page size; a null tabType would print as "null".
        String postString = "&userID=" + userID + "&tabType=" + tabType + "&pageSize="
                + SEARCH_JOB_DOWNLOAD_COUNT + "&currentPage=" + currentPage + "&dataType=" + dataType;

        ApiManager.mTag = mTag;

        // The reply parses into NoticeTabListData.
        RunJob(ApiAction.API_JOB_ACTION_GET_NOTICE_TAB_LIST_BY_PAGE, postString, "", listener);
    }

    public void getPushInfo(int mTag, String deviceID, String key, ConnectListener listener)
    {
        ApiManager.mTag = mTag;
        // DeviceID is a quoted JSON string; the reply parses into PushInfoOutput.
        encryptString = AesEncryptMethod.encryptString("{\"DeviceID\":\"" + deviceID + "\"}",
                ApiAction.getActionString(ApiAction.API_TALENT_ACTION_GET_PUSH_INFO), key);
        Run(encryptString, ApiAction.API_TALENT_ACTION_GET_PUSH_INFO, listener);
    }

    public void getQuantityListData(int mTag, QuantityListPost post, String key, ConnectListener listener)
    {
        ApiManager.mTag = mTag;
        // The reply parses into QuantityListOutput.
        encryptString = AesEncryptMethod.encryptString(gson.toJson(post),
                ApiAction.getActionString(ApiAction.API_TALENT_ACTION_GET_QUANTITY_LIST), key);
        Run(encryptString, ApiAction.API_TALENT_ACTION_GET_QUANTITY_LIST, listener);
    }

    public void getRegisterData(int tag, RegisterPost registerData, final ConnectListener listener) {
        mTag = tag;
        // Encrypted with an empty third argument; the reply parses into BaseOutput.
        this.encryptString = AesEncryptMethod.encryptString(gson.toJson(registerData), ApiAction.getActionString(ApiAction.API_TALENT_ACTION_REGISTER), "");
        Run(this.encryptString, ApiAction.API_TALENT_ACTION_REGISTER, listener);
    }

    public void getResetAccOutput(int tag, String encryptedString, String encryptKey, final ConnectListener listener) {
        mTag = tag;
        // encryptedString is the plaintext given to encryptString and encryptKey its third
        // argument. The reply parses into BaseOutput.
        this.encryptString = AesEncryptMethod.encryptString(encryptedString, ApiAction.getActionString(ApiAction.API_TALENT_ACTION_RESET_ACC), encryptKey);
        Run(this.encryptString, ApiAction.API_TALENT_ACTION_RESET_ACC, listener);
    }

    public void getResumeAutobiographyData(int tag, String resumeID, UserData userData, final ConnectListener listener) {
        // HtmlEdit=1 is added to the resume fields. The reply parses into AutobiographyData.
        String postString = getResumeNeedData(resumeID, userData) + "&HtmlEdit=1";
        mTag = tag;
        RunJob(ApiAction.API_JOB_ACTION_GET__RESUME_AUTOBIOGRAPHY, postString, "", listener);
    }

    public void getResumeAutobiographyMagicData(int tag, String resumeID, UserData userData, final ConnectListener listener) {
        // The reply parses into AutobiographyData[].
        String postString = getResumeNeedData(resumeID, userData);
        mTag = tag;
        RunJob(ApiAction.API_JOB_ACTION_GET_RESUME_AUTOBIOGRAPHY_MAGIC, postString, "", listener);
    }

    public void getResumeBasicInfo(int tag, String resumeID, UserData userData, ConnectListener listener) {
        // The reply parses into HttpResultData.
        String postString = getResumeNeedData(resumeID, userData);
        mTag = tag;
        RunJob(ApiAction.API_JOB_ACTION_RESUME_BASIC_INFO, postString, "", listener);
    }

    public void getResumeEducationData(int tag, String resumeID, UserData userData, final ConnectListener listener) {
        // The reply parses into EducationData.
        String postString = getResumeNeedData(resumeID, userData);
        mTag = tag;
        RunJob(ApiAction.API_JOB_ACTION_RESUME_EDUCATION, postString, "", listener);
    }

    public void getResumeFileAttachmentData(int tag, String resumeID, UserData userData, final ConnectListener listener) {
        // The reply parses into an ArrayList<FileAttachmentData> through the TypeToken case.
        String postString = getResumeNeedData(resumeID, userData);
        mTag = tag;
        RunJob(ApiAction.API_JOB_ACTION_GET_RESUME_FILE_ATTCHEM, postString, "", listener);
    }

    public void getResumeJobConditionsData(int tag, String resumeID, UserData userData, final ConnectListener listener) {
        // The reply parses into JobConditionsData.
        String postString = getResumeNeedData(resumeID, userData);
        mTag = tag;
        RunJob(ApiAction.API_JOB_ACTION_GET_RESUME_JOB_CONDITIONS, postString, "", listener);
    }

    public void getResumeLanguageAndSkillsSummaryData(int tag, String resumeID, UserData userData, final ConnectListener listener) {
        // The reply parses into TalentData.
        String postString = getResumeNeedData(resumeID, userData);
        mTag = tag;
        RunJob(ApiAction.API_JOB_ACTION_GET_RESUME_LANGUAGE_AND_SKILL, postString, "", listener);
    }

    public void getResumeLinkAttachmentData(int tag, String resumeID, UserData userData, final ConnectListener listener) {
        // Builds the user fields inline with the key guidNo instead of calling getResumeNeedData.
        String postString = "&guidNo=" + userData.getGuidNo() + "&resumeguid=" + resumeID + "&talentNo=" + userData.getTalentNo();
        mTag = tag;
        // The reply parses into LinkAttachmentDataResponse.
        RunJob(ApiAction.API_JOB_ACTION_GET_RESUME_Link_ATTCHEM, postString, "", listener);
    }

    public void getResumeList(int tag, String guidNo, int contain, final ConnectListener listener) {
        // guidNo is sent under userid and contain under ToOrgan. The reply parses into
        // ResumeData[].
        String postString = "&userid=" + guidNo + "&ToOrgan=" + contain;
        mTag = tag;
        RunJob(ApiAction.API_JOB_ACTION_GET_RESUME, postString, "", listener);
    }

    public void getResumeMatchList(int tag, String resumeID, final ConnectListener listener) {
        // resumeID is sent under userID with dataType 1. The reply parses into ResumeData[].
        String postString = "&userID=" + resumeID + "&dataType=" + "1";
        mTag = tag;
        RunJob(ApiAction.API_JOB_ACTION_RESUME_MATCH, postString, "", listener);
    }

    public void getResumePreviewData(int tag, String resumeID, String positionID, String companyID, boolean isPreview, UserData userData, final ConnectListener listener) {
        // preview=1 is added only when isPreview is true, and HtmlEdit=1 is added every time. The
        // reply parses into ResumePreviewData.
        String postString = getResumeNeedData(resumeID, userData) + "&companyid=" + companyID + (isPreview ? "&preview=1" : "") + "&HtmlEdit=1";
        mTag = tag;
        RunJob(ApiAction.API_JOB_ACTION_RESUME_PREVIEW, postString, "", listener);
    }

    public void getResumeSchoolKey(int tag, String keyWords, int level, final ConnectListener listener) {
        String postString = "&keyword=" + keyWords;
        // A level of 0 leaves out rgrade.
        if (level != 0) {
            postString = postString + "&rgrade=" + level;
        }
        mTag = tag;
        // The reply parses into SchoolKeyWordData[].
        RunJob(ApiAction.API_JOB_RESUME_SCHOOL, postString, "", listener);
    }

    public void getResumeWorkExperienceData(int tag, String resumeID, UserData userData, final ConnectListener listener) {
        // The reply parses into WorkExperienceData.
        String postString = getResumeNeedData(resumeID, userData);
        mTag = tag;
        RunJob(ApiAction.API_JOB_ACTION_GET_RESUME_WORK_EXP, postString, "", listener);
    }

    public void getSCodeVer(int tag, final ConnectListener listener) {
        mTag = tag;
        // Needs no user value; the reply parses into SCodeVer.
        this.encryptString = AesEncryptMethod.encryptString("", ApiAction.getActionString(ApiAction.API_TALENT_ACTION_GET_SCODE_VER), "");
        Run(this.encryptString, ApiAction.API_TALENT_ACTION_GET_SCODE_VER, listener);
    }

    public void getSaveEmpData(int tag, SaveEmpPostData Data, String encryptKey, final ConnectListener listener) {
        mTag = tag;
        // The reply parses into BaseOutput.
        this.encryptString = AesEncryptMethod.encryptString(gson.toJson(Data), ApiAction.getActionString(ApiAction.API_TALENT_ACTION_GET_SAVE_EMP), encryptKey);
        Run(this.encryptString, ApiAction.API_TALENT_ACTION_GET_SAVE_EMP, listener);
    }

    public void getSchoolList(int tag, final ConnectListener listener) {
        mTag = tag;
        // The reply parses into BaseOptionType[].
        RunJob(ApiAction.API_JOB_ACTION_GET_SCHOOL_LIST, "", "", listener);
    }

    public void getSearchBlockTalent(int tag, int talentNo, String encryptKey, final ConnectListener listener) {
        mTag = tag;
        // tNo is a JSON number. The reply parses into BlockMissTalentOutput, shared with
        // getSearchMissTalent.
        this.encryptString = AesEncryptMethod.encryptString("{\"tNo\":" + talentNo + "}", ApiAction.getActionString(ApiAction.API_TALENT_ACTION_GET_SEARCHBLOCKTALENT), encryptKey);
        Run(this.encryptString, ApiAction.API_TALENT_ACTION_GET_SEARCHBLOCKTALENT, listener);
    }

    public void getSearchConditionTypeData(int tag, final ConnectListener listener) {
        mTag = tag;
        // The reply parses into AllSearchConditionTypeData.
        RunJob(ApiAction.API_JOB_ACTION_GET_SEACH_CONDITION_TYPE, "", "", listener);
    }

    /**
     * Builds a job or company search fragment from SearchData and sends it through RunJob.
     * getJobDataList and getCompanyDataList are shorthands for it.
     */
    public void getSearchDataString(int tag, SearchData mSearchData, boolean onLine, int searchItem, int PageSize, int PageIndex, final ConnectListener listener) {
        mTag = tag;
        String postStrong = "";
        // Job search is the default action; only searchItem 1 switches to company search.
        int ActionNo = ApiAction.API_JOB_ACTION_SEARCH_JOB;
        // For example, onLine true, searchItem 2, PageSize 20 and PageIndex 1 give
        // "&status=1&searchitem=2&pageSize=20&currentPage=1".
        String postString2 = postStrong + "&status=" + (onLine ? "1" : "0") + "&searchitem=" + searchItem + "&pageSize=" + PageSize + "&currentPage=" + PageIndex;
        // searchItem 2 is job search. Each optional field is added only when its value is non-null
        // and non-empty.
        if (searchItem == 2) {
            // type is sent as a number only when it is positive; 0 or less leaves "&type=" with an
            // empty value.
            String postString = postString2 + "&type=" + (mSearchData.getType() > 0 ? Integer.valueOf(mSearchData.getType()) : "");
            if (!(mSearchData.getKeyword() == null || mSearchData.getKeyword().isEmpty())) {
                postString = postString + "&keyword=" + mSearchData.getKeyword();
            }
            if (!(mSearchData.getDutyCodeListString() == null || mSearchData.getDutyCodeListString().isEmpty())) {
                postString = postString + "&jobCategory=" + mSearchData.getDutyCodeListString();
            }
            if (!(mSearchData.getAreaCodeListString() == null || mSearchData.getAreaCodeListString().isEmpty())) {
                postString = postString + "&district=" + mSearchData.getAreaCodeListString();
            }
            if (!(mSearchData.getSchoolCodeString() == null || mSearchData.getSchoolCodeString().isEmpty())) {
                postString = postString + "&schoolNo=" + mSearchData.getSchoolCodeString();
            }
            if (!(mSearchData.getAdvancedData().getExperienceCode() == null || mSearchData.getAdvancedData().getExperienceCode().isEmpty() || mSearchData.getAdvancedData().getExperienceCode() == null || mSearchData.getAdvancedData().getExperienceCode().isEmpty())) {
                postString = postString + "&jobExp0=" + mSearchData.getAdvancedData().getJobExp0();
            }
            if (!(mSearchData.getAdvancedData().getExperienceCode() == null || mSearchData.getAdvancedData().getExperienceCode().isEmpty())) {
                postString = postString + "&jobExp1=" + mSearchData.getAdvancedData().getJobExp1();
            }
            if (!(mSearchData.getAdvancedData().getEducationCode() == null || mSearchData.getAdvancedData().getEducationCode().isEmpty())) {
                postString = postString + "&education=" + mSearchData.getAdvancedData().getEducationCode();
            }
            if (!(mSearchData.getAdvancedData().getWorkTimeCode() == null || mSearchData.getAdvancedData().getWorkTimeCode().isEmpty())) {
                postString = postString + "&worktime=" + mSearchData.getAdvancedData().getWorkTimeCode();
            }
            if (!(mSearchData.getAdvancedData().getSalaryType() == null || mSearchData.getAdvancedData().getSalaryType().isEmpty())) {
                postString = postString + "&salaryType=" + mSearchData.getAdvancedData().getSalaryType();
            }
            if (!(mSearchData.getAdvancedData().getSalaryCode() == null || mSearchData.getAdvancedData().getSalaryCode().isEmpty())) {
                postString = postString + "&salary=" + mSearchData.getAdvancedData().getSalaryCode();
            }
            if (!(mSearchData.getAdvancedData().getSalaryRangeEnd() == null || mSearchData.getAdvancedData().getSalaryRangeEnd().isEmpty())) {
                postString = postString + "&salary1=" + mSearchData.getAdvancedData().getSalaryRangeEnd();
            }
            if (!(mSearchData.getAdvancedData().getVacationCode() == null || mSearchData.getAdvancedData().getVacationCode().isEmpty())) {
                postString = postString + "&vacation=" + mSearchData.getAdvancedData().getVacationCode();
            }
            if (!(mSearchData.getTradeCodeListString() == null || mSearchData.getTradeCodeListString().isEmpty())) {
                postString = postString + "&trade=" + mSearchData.getTradeCodeListString();
            }
            if (!(mSearchData.getAdvancedData().getLangCode() == null || mSearchData.getAdvancedData().getLangCode().isEmpty())) {
                postString = postString + "&lang=" + mSearchData.getAdvancedData().getLangCode();
            }
            if (!(mSearchData.getAdvancedData().getCharacterCode() == null || mSearchData.getAdvancedData().getCharacterCode().isEmpty())) {
                postString = postString + "&character=" + mSearchData.getAdvancedData().getCharacterCode();
            }
            if (!(mSearchData.getAdvancedData().getAttributeCodeListString() == null || mSearchData.getAdvancedData().getAttributeCodeListString().isEmpty())) {
                postString = postString + "&attribute=" + mSearchData.getAdvancedData().getAttributeCodeListString();
            }
            if (!(mSearchData.getAdvancedData().getFeatureCodeListString() == null || mSearchData.getAdvancedData().getFeatureCodeListString().isEmpty())) {
                postString = postString + "&feature=" + mSearchData.getAdvancedData().getFeatureCodeListString();
            }
            if (!(mSearchData.getExcludeJob() == null || mSearchData.getExcludeJob().isEmpty())) {
                postString = postString + "&nk=" + mSearchData.getExcludeJob();
            }
            if (!(mSearchData.getExcludeCompanyString() == null || mSearchData.getExcludeCompanyString().isEmpty())) {
                postString = postString + "&nko=" + mSearchData.getExcludeCompanyString();
            }
            if (!(mSearchData.getExcludeCompanyN() == null || mSearchData.getExcludeCompanyN().isEmpty())) {
                postString = postString + "&nkn=" + mSearchData.getExcludeCompanyN();
            }
            // The two exclude-trade lists merge into one nt field: both present gives "A,B", one
            // present gives that one, and neither omits the field.
            if (mSearchData.getExcludeTradeListString() == null || mSearchData.getExcludeTradeListString().isEmpty()) {
                if (!(mSearchData.getExcludeTradeResetListString() == null || mSearchData.getExcludeTradeResetListString().isEmpty())) {
                    postString = postString + "&nt=" + mSearchData.getExcludeTradeResetListString();
                }
            } else if (mSearchData.getExcludeTradeResetListString() == null || mSearchData.getExcludeTradeResetListString().isEmpty()) {
                postString = postString + "&nt=" + mSearchData.getExcludeTradeListString();
            } else {
                postString = postString + "&nt=" + mSearchData.getExcludeTradeListString() + "," + mSearchData.getExcludeTradeResetListString();
            }
            if (!(mSearchData.getExcludeSaw() == null || mSearchData.getExcludeSaw().isEmpty())) {
                postString = postString + "&nvd=" + mSearchData.getExcludeSaw();
            }
            // nosf=8 is a fixed value, sent only when excludeSend is set.
            if (mSearchData.isExcludeSend()) {
                postString = postString + "&nosf=8";
            }
            if (!(mSearchData.getUserId() == null || mSearchData.getUserId().isEmpty())) {
                postString = postString + "&userid=" + mSearchData.getUserId();
            }
            // fieldSort follows the same rule as type: the number when positive, otherwise an
            // empty value.
            postString2 = postString + "&fieldSort=" + (mSearchData.getFieldSort() > 0 ? Integer.valueOf(mSearchData.getFieldSort()) : "");
        } else if (searchItem == 1) {
            ActionNo = ApiAction.API_JOB_ACTION_SEARCH_COMPANY;
            postString2 = postString2 + "&keyword=" + mSearchData.getKeyword() + "&district=" + mSearchData.getAreaCodeListString() + "&trade=" + mSearchData.getTradeCodeListString() + "&capital=" + mSearchData.getAdvanceCompanyData().getCapitalCode() + "&staff=" + mSearchData.getAdvanceCompanyData().getStaffCode() + "&benefit=" + mSearchData.getAdvanceCompanyData().getBenefitCodeListString();
            postString2 = postString2 + "&fieldSort=" + (mSearchData.getFieldSort() > 0 ? Integer.valueOf(mSearchData.getFieldSort()) : "");
        }
        // Any other searchItem sends only the base fields under the job search action.
        RunJob(ActionNo, postString2, "", listener);
    }

    public void getSearchDetailInfo(int tag, SearchDetailPost Data, boolean isAlive, String encryptKey, final ConnectListener listener) {
        int ActionNo;
        // isAlive chooses the full or the trial detail action; both replies parse into
        // ResumeDetail.
        if (isAlive) {
            ActionNo = ApiAction.API_TALENT_ACTION_SEARCH_DETAIL_INFO;
        } else {
            ActionNo = ApiAction.API_TALENT_ACTION_SEARCH_DETAIL_INFO_TRIAL;
        }
        mTag = tag;
        this.encryptString = AesEncryptMethod.encryptString(gson.toJson(Data), ApiAction.getActionString(ActionNo), encryptKey);
        Run(this.encryptString, ActionNo, listener);
    }

    public void getSearchLayout(int tag, String encryptKey, final ConnectListener listener) {
        mTag = tag;
        // Empty plaintext; the reply parses into SearchLayoutOutput.
        this.encryptString = AesEncryptMethod.encryptString("", ApiAction.getActionString(ApiAction.API_TALENT_ACTION_GETSEARCHLAYOUT), encryptKey);
        Run(this.encryptString, ApiAction.API_TALENT_ACTION_GETSEARCHLAYOUT, listener);
    }

    public void getSearchMissTalent(int tag, int talentNo, String encryptKey, final ConnectListener listener) {
        mTag = tag;
        // tNo is a JSON number; the reply parses into BlockMissTalentOutput.
        this.encryptString = AesEncryptMethod.encryptString("{\"tNo\":" + talentNo + "}", ApiAction.getActionString(ApiAction.API_TALENT_ACTION_GET_SEARCHMISSTALENT), encryptKey);
        Run(this.encryptString, ApiAction.API_TALENT_ACTION_GET_SEARCHMISSTALENT, listener);
    }

    public void getSearchNoPageInfo(int tag, SearchNoInfo Data, String encryptKey, final ConnectListener listener) {
        mTag = tag;
        // The reply parses into SearchResultOutput.
        this.encryptString = AesEncryptMethod.encryptString(gson.toJson(Data), ApiAction.getActionString(ApiAction.API_TALENT_ACTION_GET_SEARCHNO_PAGE_INFO), encryptKey);
        Run(this.encryptString, ApiAction.API_TALENT_ACTION_GET_SEARCHNO_PAGE_INFO, listener);
    }

    public void getSearchOptList(int tag, String keywords, String encryptKey, final ConnectListener listener) {
        mTag = tag;
        // A non-empty keywords value is inserted without quotes, so it must already be valid JSON
        // such as a quoted string or an array. An empty one becomes "". The reply parses into
        // SearchOptOutput.
        this.encryptString = AesEncryptMethod.encryptString(!keywords.isEmpty() ? "{\"KeyWords\":" + keywords + "}" : "{\"KeyWords\":\"\"}", ApiAction.getActionString(ApiAction.API_TALENT_ACTION_GET_SEARCHOPTLIST), encryptKey);
        Run(this.encryptString, ApiAction.API_TALENT_ACTION_GET_SEARCHOPTLIST, listener);
    }

    public void getSearchPageInfo(int tag, SearchInfo Data, String encryptKey, final ConnectListener listener, boolean isAlive) {
        int ActionNo;
        // Same isAlive choice as getSearchDetailInfo; in this signature the listener comes before
        // isAlive. The reply parses into SearchResultOutput.
        if (isAlive) {
            ActionNo = ApiAction.API_TALENT_ACTION_GET_SEARCH_PAGE_INFO;
        } else {
            ActionNo = ApiAction.API_TALENT_ACTION_GET_SEARCH_PAGE_INFO_TRIAL;
        }
        mTag = tag;
        this.encryptString = AesEncryptMethod.encryptString(gson.toJson(Data), ApiAction.getActionString(ActionNo), encryptKey);
        Run(this.encryptString, ActionNo, listener);
    }

    public void getSearchableNew(int tag, String guidNo, final ConnectListener listener) {
        // guidNo is sent under userid; the reply parses into SearchableDataNew.
        String postString = "&userid=" + guidNo;
        mTag = tag;
        RunJob(ApiAction.API_JOB_ACTION_SEARCH_ABLE, postString, "", listener);
    }

    public void getServiceInfo(int tag, String encryptKey, final ConnectListener listener) {
        mTag = tag;
        // The reply parses into ServiceInfoOutput.
        this.encryptString = AesEncryptMethod.encryptString("", ApiAction.getActionString(ApiAction.API_TALENT_ACTION_GET_SERVICE_INFO), encryptKey);
        Run(this.encryptString, ApiAction.API_TALENT_ACTION_GET_SERVICE_INFO, listener);
    }

    public void getShopData(int tag, final ConnectListener listener) {
        mTag = tag;
        // The reply parses into BaseOptionType[].
        RunJob(ApiAction.API_JOB_ACTION_GET_SHOP_LIST, "", "", listener);
    }

    public void getSimilarCompany(int tag, String userID, String companyID, final ConnectListener listener) {
        mTag = tag;
        // The reply parses into CompanyData[].
        RunJob(ApiAction.API_JOB_ACTION_SAME_COMPANY, "&companyid=" + companyID + "&userid=" + userID, "", listener);
    }

    public void getSimilarPosition(int tag, String userID, String positionID, final ConnectListener listener) {
        mTag = tag;
        // The reply parses into JobData[].
        RunJob(ApiAction.API_JOB_ACTION_SAME_POSITION, "&positionid=" + positionID + "&userID=" + userID, "", listener);
    }

    public void getSimilarResume(int tag, SimilarResumePost mData, String encryptKey, final ConnectListener listener) {
        mTag = tag;
        // The reply parses into SearchResultOutput.
        this.encryptString = AesEncryptMethod.encryptString(gson.toJson(mData), ApiAction.getActionString(ApiAction.API_TALENT_ACTION_GETSIMILARRESUME), encryptKey);
        Run(this.encryptString, ApiAction.API_TALENT_ACTION_GETSIMILARRESUME, listener);
    }

    public void getSimilarResumeSimple(int tag, SimilarResumeSimplePost mData, String encryptKey, final ConnectListener listener) {
        mTag = tag;
        // The reply parses into SimilarResumeSimpleOutput.
        this.encryptString = AesEncryptMethod.encryptString(gson.toJson(mData), ApiAction.getActionString(ApiAction.API_TALENT_ACTION_SIMILARRESUMESIMPLE), encryptKey);
        Run(this.encryptString, ApiAction.API_TALENT_ACTION_SIMILARRESUMESIMPLE, listener);
    }

    public void getSpecialTypeCity(int tag, final ConnectListener listener) {
        // Table tCodeCity; this is the one special type whose reply parses into tCodeOutput.
        String postString = generateSpecialTypePostString("tCodeCity");
        mTag = tag;
        this.encryptString = AesEncryptMethod.encryptString(postString, ApiAction.getActionString(ApiAction.API_TALENT_ACTION_GET_SPECIAL_TYPE_CITY), "");
        Run(this.encryptString, ApiAction.API_TALENT_ACTION_GET_SPECIAL_TYPE_CITY, listener);
    }

    public void getSpecialTypeDutyHL(int tag, final ConnectListener listener) {
        // Table tCodeDutyHL with an empty third argument; the reply parses into CategoryOutput.
        String postString = generateSpecialTypePostString("tCodeDutyHL");
        mTag = tag;
        this.encryptString = AesEncryptMethod.encryptString(postString, ApiAction.getActionString(ApiAction.API_TALENT_ACTION_GET_SPECIAL_TYPE_DUTY_HL), "");
        Run(this.encryptString, ApiAction.API_TALENT_ACTION_GET_SPECIAL_TYPE_DUTY_HL, listener);
    }

    public void getSpecialTypeDutyNM(int tag, final ConnectListener listener) {
        // Table tCodeDutyNM; the reply parses into CategoryOutput.
        String postString = generateSpecialTypePostString("tCodeDutyNM");
        mTag = tag;
        this.encryptString = AesEncryptMethod.encryptString(postString, ApiAction.getActionString(ApiAction.API_TALENT_ACTION_GET_SPECIAL_TYPE_DUTY_NM), "");
        Run(this.encryptString, ApiAction.API_TALENT_ACTION_GET_SPECIAL_TYPE_DUTY_NM, listener);
    }

    public void getSpecialTypeDutyPT(int tag, final ConnectListener listener) {
        // Table tCodeDutyPT; the reply parses into CategoryOutput.
        String postString = generateSpecialTypePostString("tCodeDutyPT");
        mTag = tag;
        this.encryptString = AesEncryptMethod.encryptString(postString, ApiAction.getActionString(ApiAction.API_TALENT_ACTION_GET_SPECIAL_TYPE_DUTY_PT), "");
        Run(this.encryptString, ApiAction.API_TALENT_ACTION_GET_SPECIAL_TYPE_DUTY_PT, listener);
    }

    public void getSpecialTypeDutyST(int tag, final ConnectListener listener) {
        // Table tCodeDutyST; the reply parses into CategoryOutput.
        String postString = generateSpecialTypePostString("tCodeDutyST");
        mTag = tag;
        this.encryptString = AesEncryptMethod.encryptString(postString, ApiAction.getActionString(ApiAction.API_TALENT_ACTION_GET_SPECIAL_TYPE_DUTY_ST), "");
        Run(this.encryptString, ApiAction.API_TALENT_ACTION_GET_SPECIAL_TYPE_DUTY_ST, listener);
    }

    public void getSpecialTypeMajor(int tag, final ConnectListener listener) {
        // Table tCodeMajor; the reply parses into CategoryOutput.
        String postString = generateSpecialTypePostString("tCodeMajor");
        mTag = tag;
        this.encryptString = AesEncryptMethod.encryptString(postString, ApiAction.getActionString(ApiAction.API_TALENT_ACTION_GET_SPECIAL_TYPE_MAJOR), "");
        Run(this.encryptString, ApiAction.API_TALENT_ACTION_GET_SPECIAL_TYPE_MAJOR, listener);
    }

    public void getSpecialTypeTrade(int tag, final ConnectListener listener) {
        // Table tCodeTrade; the reply parses into CategoryOutput.
        String postString = generateSpecialTypePostString("tCodeTrade");
        mTag = tag;
        this.encryptString = AesEncryptMethod.encryptString(postString, ApiAction.getActionString(ApiAction.API_TALENT_ACTION_GET_SPECIAL_TYPE_TRADE), "");
        Run(this.encryptString, ApiAction.API_TALENT_ACTION_GET_SPECIAL_TYPE_TRADE, listener);
    }

    public void getSupplyList(int tag, final ConnectListener listener) {
        mTag = tag;
        // RunNewJob sends only the action string. The reply parses into UnitData.
        RunNewJob(ApiAction.API_APP_ACTION_GET_SUPPLY_LIST, "", "", listener);
    }

    public void getTCodeTableData(int tag, String tCodeTable, int role, String encryptData, final ConnectListener listener) {
        // role is quoted with a trailing space: table "tCodeX" and role 2 give
        // {"tCodeTable":"tCodeX","eRole":"2 "}.
        String postData = "{\"tCodeTable\":\"" + tCodeTable + "\",\"eRole\":\"" + role + " \"}";
        mTag = tag;
        // encryptData is the third argument of encryptString. The reply parses into
        // CategoryOutput.
        this.encryptString = AesEncryptMethod.encryptString(postData, ApiAction.getActionString(ApiAction.API_TALENT_ACTION_GET_TCODE_TABLE_DATA), encryptData);
        Run(this.encryptString, ApiAction.API_TALENT_ACTION_GET_TCODE_TABLE_DATA, listener);
    }

    public void getTagListOutput(int tag, String tGids, String encryptKey, final ConnectListener listener) {
        mTag = tag;
        // tGids is quoted as given. The reply parses into TagListOutput.
        this.encryptString = AesEncryptMethod.encryptString("{\"tGids\":\"" + tGids + "\"}", ApiAction.getActionString(ApiAction.API_TALENT_ACTION_GET_TAG_LIST), encryptKey);
        Run(this.encryptString, ApiAction.API_TALENT_ACTION_GET_TAG_LIST, listener);
    }

    public void getTagResumeOutput(int tag, FolderPageInfo Data, String encryptKey, final ConnectListener listener) {
        mTag = tag;
        // The reply parses into TagResumeOutput.
        this.encryptString = AesEncryptMethod.encryptString(gson.toJson(Data), ApiAction.getActionString(ApiAction.API_TALENT_ACTION_GET_TAG_RESUME), encryptKey);
        Run(this.encryptString, ApiAction.API_TALENT_ACTION_GET_TAG_RESUME, listener);
    }

    public void getTaxIDAddress(int tag, CheckTaxIDPost mData, final ConnectListener listener) {
        mTag = tag;
        // Encrypted with an empty third argument. The reply parses into CheckTaxIDOutput.
        this.encryptString = AesEncryptMethod.encryptString(gson.toJson(mData), ApiAction.getActionString(ApiAction.API_TALENT_ACTION_TEXID_ADDRESS), "");
        Run(this.encryptString, ApiAction.API_TALENT_ACTION_TEXID_ADDRESS, listener);
    }

    public void getTopKeywordDataForCompany(int tag, final ConnectListener listener) {
        mTag = tag;
        // The reply parses into TopKeywordData[].
        RunJob(ApiAction.API_JOB_ACTION_TOP_KEYWORD_FOR_COMPANY, "", "", listener);
    }

    public void getTopKeywordDataForJob(int tag, final ConnectListener listener) {
        mTag = tag;
        // The reply parses into TopKeywordData[].
        RunJob(ApiAction.API_JOB_ACTION_TOP_KEYWORD_FOR_JOB, "", "", listener);
    }

    public void getTopRecommendList(int tag, final ConnectListener listener) {
        mTag = tag;
        // RunNewJob sends only the action string. The reply parses into ContentData.
        RunNewJob(ApiAction.API_APP_ACTION_GET_TOP_RECOMMEND_LIST, "", "", listener);
    }

    public void getTradeList(int tag, final ConnectListener listener) {
        mTag = tag;
        // The reply parses into BaseOptionType[].
        RunJob(ApiAction.API_JOB_ACTION_GET_TRADE_LIST, "", "", listener);
    }

    public void getTrainData(int tag, final ConnectListener listener) {
        mTag = tag;
        // The reply parses into BaseOptionType[].
        RunJob(ApiAction.API_JOB_ACTION_GET_TRAIN_LIST, "", "", listener);
    }

    public void getTrainingList(int tag, final ConnectListener listener) {
        mTag = tag;
        // The reply parses into TrainingData.
        RunJob(ApiAction.API_APP_ACTION_GET_TRAINING_LIST, "", "", listener);
    }

    public void getTypeInfoData(int tag, final ConnectListener listener) {
        mTag = tag;
        // The reply parses into AllResumeMenuTypeData.
        RunJob(ApiAction.API_JOB_ACTION_GET_TYPE_INFO, "", "", listener);
    }

    public void getUsefullyList(int tag, final ConnectListener listener) {
        mTag = tag;
        // The reply parses into UsefullyData.
        RunJob(ApiAction.API_APP_ACTION_GET_USEFULLY_LIST, "", "", listener);
    }

    public void getViewedListByPage(int tag, String userID, int currentPage, ConnectListener listener) {
        // Example: userID "U1", SEARCH_JOB_DOWNLOAD_COUNT 20 and currentPage 3 give
        // "&userID=U1&pageSize=20&currentPage=3".
        String _url = "&userID=" + userID + "&pageSize=" + SEARCH_JOB_DOWNLOAD_COUNT + "&currentPage=" + currentPage;

        mTag = tag;
        // The reply parses into CollectCompanyData[].
        RunJob(ApiAction.API_JOB_ACTION_VIEW_LIST_BY_PAGE, _url, "", listener);
    }

    public void insertCustomMatch(int tag, String currentPage, int type, String Categroy, String Locale, String Trade, ConnectListener listener) {
        // Sends type, district, jobCategory and trade.
        String _url = "&type=" + type + "&district=" + Categroy + "&jobCategory=" + Locale + "&trade=" + Trade;

        mTag = tag;
        // This action has no case in JsonStringToObject, so the listener receives a null rtnData.
        RunJob(ApiAction.API_JOB_ACTION_INSERT_CUSTOM_MATCH, _url, "", listener);
    }

    public void insertFCM(int tag, String userID, String deviceID, String tokenid, ConnectListener listener) {
        // os=2 is fixed. The reply parses into StatusResult.
        String _url = "&userId=" + userID + "&deviceID=" + deviceID + "&tokenID=" + tokenid + "&os=2";
        mTag = tag;
        RunJob(ApiAction.API_JOB_SET_TOKEN, _url, "", listener);
    }

    public void newPositionSet(int tag, String userID, String jobIDs, int status, ConnectListener listener) {
        // The reply parses into FeedbackResultData.
        String _url = "&userID=" + userID + "&companyID=" + jobIDs + "&status=" + status;
        mTag = tag;
        RunJob(ApiAction.API_JOB_ACTION_NEW_POSITION_SET, _url, "", listener);
    }

    public void moveCollectFolder(int tag, String userID, String folderId, String positionIDs, boolean isAdd, ConnectListener listener) {
        String _url = "";
        // isAdd true sends the ids under positionIDs, false sends them under companyIDs. The reply
        // parses into FeedbackResultData.
        if (isAdd) {
            _url = "&userID=" + userID + "&folderid=" + folderId + "&positionIDs=" + positionIDs;
        } else {
            _url = "&userID=" + userID + "&folderid=" + folderId + "&companyIDs=" + positionIDs;
        }

        mTag = tag;
        RunJob(ApiAction.API_JOB_ACTION_MOVE_COLLECT_FOLDER, _url, "", listener);
    }

    public void getVersionInfo(int tag, String userID, ConnectListener listener) {
        // Fixed body {"OS":2}; the reply parses into VersionInfo.
        encryptString = AesEncryptMethod.encryptString("{\"OS\":2}", ApiAction.getActionString(ApiAction.API_TALENT_ACTION_GET_VERSION_INFO), userID);
        mTag = tag;
        Run(encryptString, ApiAction.API_TALENT_ACTION_GET_VERSION_INFO, listener);
    }

    public void hasSameWorkNameAndPlace(int tag, EmpCityPosPost data, String userID, ConnectListener listener) {
        // The reply parses into BaseOutput.
        String json = gson.toJson(data);
        encryptString = AesEncryptMethod.encryptString(json, ApiAction.getActionString(ApiAction.API_TALENT_ACTION_HAS_SAME_WORK_NAME), userID);
        mTag = tag;
        Run(encryptString, ApiAction.API_TALENT_ACTION_HAS_SAME_WORK_NAME, listener);
    }

    public void insertPushFlag(int tag, String userID, String deviceID, String IV, String MP, String WN, String PM, String CV, ConnectListener listener) {
        // Sends five flags, while updatePushFlag sends eight. The reply parses into StatusResult.
        String _url = "&IV=" + IV + "&MP=" + MP + "&WN=" + WN + "&PM=" + PM + "&CV=" + CV + "&userid=" + userID + "&deviceID=" + deviceID;
        mTag = tag;
        RunJob(ApiAction.API_JOB_ACTION_INSER_PUSH_FLAG, _url, "", listener);
    }

    public void insertQuiz(int tag, String userID, String positionId, int quizNo,
                           String answer, String interviewTestContent, ConnectListener listener) {
        // The reply parses into StatusResult.
        String _url = "&userID=" + userID + "&positionID=" + positionId + "&quizNo=" + quizNo + "&answer=" + answer + "&AnswerText=" + interviewTestContent;

        mTag = tag;
        RunJob(ApiAction.API_JOB_ACTION_INSERTQUIZ, _url, "", listener);
    }

    public void getJobQuestions(int action, String positionId, ConnectListener listener) {
        String _url = "&positionID=" + positionId;
        // The action parameter is stored as the tag. The reply parses into DeliverQuestionData[].
        mTag = action;
        RunJob(ApiAction.API_JOB_ACTION_JOB_QUESTIONS, _url, "", listener);
    }

    public void sendLog(int tag, String actionOrg, Long times, String logApp, String fullurl, String userID, int versionCode, ConnectListener listener) {
        String _url = "";
        // An empty userID falls back to the stored uid, then to the stored fbid.
        if (TextUtils.isEmpty(userID)) {
            UserDataSet user = SharedDataSet.instance().getUserDataSet();
            userID = user.getUid();
            if (TextUtils.isEmpty(userID)) userID = user.getFbid();
        }
        // The exact literal "xxxxx" is sent as an empty user id.
        if (userID.equals("xxxxx")) userID = "";
        PhoneInfo phone = SharedDataSet.instance().getPhoneInfo();
        String deviceID = phone.getDeviceID();
        String model = phone.getPhoneModel();
        // SDK level 30 and versionCode 120 give "android_app_30_120".
        String os = "android_app_" + Build.VERSION.SDK_INT + "_" + versionCode;
        _url = "&actionOrg=" + actionOrg + "&times=" + times + "&logapp=" + logApp + "&deviceid=" + deviceID + "&model=" + model + "&os=" + os + "&userid=" + userID + "&fullurl=" + fullurl;
        mTag = tag;
        // This action has no case in JsonStringToObject, so the listener receives a null rtnData.
        RunJob(ApiAction.API_JOB_ACTION_SEND_LOG, _url, "", listener);
    }

    public void insertResume(int tag, String rNation, String rId, String rName, String
            rPass, String rSex, String rbirth, String rMobile, String rEmail, String rCity, String
                                     rAddress, String rDutys, String rCitys, String rSchool, String rMajordes, String
                                     rGrade, String rGradeUp, String fbid, int VersionCode, ConnectListener listener) {
        Long times = System.currentTimeMillis();
        String os = "android_" + VersionCode;
        // All fields are inserted as given, and os becomes "android_" plus VersionCode.
        String _url = "&rNation=" + rNation + "&rId=" + rId + "&rName=" + rName + "&rPass=" + rPass + "&rSex=" + rSex + "&rbirth=" + rbirth + "&rMobile=" + rMobile + "&rEmail=" + rEmail + "&rCity=" + rCity + "&rAddress=" + rAddress + "&rDutys=" + rDutys + "&rCitys=" + rCitys + "&rSchool=" + rSchool + "&rMajordes=" + rMajordes + "&rGrade=" + rGrade + "&rGradeUp=" + rGradeUp + "&fbid=" + fbid + "&os=" + os;
        mTag = tag;
        // The reply parses into CollectResult.
        RunJob(ApiAction.API_JOB_ACTION_INSERT_RESUME, _url, "", listener);


    }

    public void insertResumenew(int tag, String rNation, String rId, String rName, String
            rPass, String rSex, String rbirth, String rMobile, String rEmail, String rCity, String
                                        rAddress, String rDutys, String rCitys, String rSchool, String rMajordes, String
                                        rGrade, String rGradeUp, String fbid, int VersionCode, String verifiecode, ConnectListener listener) {

        String os = "android_" + VersionCode;
        // Same fields as insertResume plus verifyCode.
        String _url = "&rNation=" + rNation + "&rId=" + rId + "&rName=" + rName + "&rPass=" + rPass + "&rSex=" + rSex + "&rbirth=" + rbirth + "&rMobile=" + rMobile + "&rEmail=" + rEmail + "&rCity=" + rCity + "&rAddress=" + rAddress + "&rDutys=" + rDutys + "&rCitys=" + rCitys + "&rSchool=" + rSchool + "&rMajordes=" + rMajordes + "&rGrade=" + rGrade + "&rGradeUp=" + rGradeUp + "&fbid=" + fbid + "&os=" + os + "&verifyCode=" + verifiecode;
        mTag = tag;
        // The reply parses into RegisterData.
        RunJob(ApiAction.API_JOB_ACTION_INSERT_RESUME_NEW, _url, "", listener);


    }

    public void link1111AccountAndFacebook(int tag, String userID, String userName, String
            fbUserID, ConnectListener listener) {
        // userName is sent under the password key. The reply parses into CollectResult.
        String _url = "&userID=" + userID + "&password=" + userName + "&fbid=" + fbUserID;
        mTag = tag;
        RunJob(ApiAction.API_JOB_ACTION_LINK_ACCOUNT, _url, "", listener);


    }

    public void link1111AccountAndLine(int tag, String userID, String userName, String
            lineUserID, ConnectListener listener) {
        // Same shape as the Facebook link, with lineid; the reply parses into CollectResult.
        String _url = "&userID=" + userID + "&password=" + userName + "&lineid=" + lineUserID;
        mTag = tag;
        RunJob(ApiAction.API_JOB_ACTION_LINK_ACCOUNT, _url, "", listener);


    }

    public void link1111AccountAndGoogle(int tag, String userID, String userName, String
            googleUserID, ConnectListener listener) {


        // Same shape with googleID; the reply parses into CollectResult.
        String _url = "&userID=" + userID + "&password=" + userName + "&googleID=" + googleUserID;
        mTag = tag;
        RunJob(ApiAction.API_JOB_ACTION_LINK_ACCOUNT, _url, "", listener);

    }

    public void getWorkNewsList(int tag, int currentPage, ConnectListener listener) {

        // SEARCH_JOB_DOWNLOAD_COUNT supplies the page size. The reply parses into JobNewsData[].
        String _url = "&currentPage=" + currentPage + "&pageSize=" + SEARCH_JOB_DOWNLOAD_COUNT;
        mTag = tag;
        RunJob(ApiAction.API_JOB_ACTION_WORK_NEWS, _url, "", listener);


    }

    public void getWorkNewsDetailList(int tag, String newsID, ConnectListener listener) {

        // The reply parses into JobNewsDetailData[].
        String _url = "&newsid=" + newsID;
        mTag = tag;
        RunJob(ApiAction.API_JOB_ACTION_WORK_NEWS_DETAIL, _url, "", listener);


    }

    public void getWantedInfoVision(int tag, ConnectListener listener) {

        String _url = "";
        mTag = tag;
        // The reply parses into WantedInfoVisionData.
        RunJob(ApiAction.API_APP_ACTION_GET_WANTED_INFO_VISION, _url, "", listener);


    }

    public void getWorkAbilityList(int tag, ConnectListener listener) {
        String _url = "";
        mTag = tag;
        // The reply parses into BaseOptionType[].
        RunJob(ApiAction.API_JOB_ACTION_GET_WORKABILITY_LIST, _url, "", listener);
    }

    public void setActiveResumereaded(int tag, ArrayList<Integer> activerList, String userID, ConnectListener listener) {
        // The ids travel as one quoted comma list. The reply parses into BaseOutput.
        String json = "{\"rNos\":\"" + getCodeList(activerList) + "\"}";

        encryptString = AesEncryptMethod.encryptString(json, ApiAction.getActionString(ApiAction.API_TALENT_ACTION_ACTIVERESUMEREADED), userID);
        mTag = tag;
        Run(encryptString, ApiAction.API_TALENT_ACTION_ACTIVERESUMEREADED, listener);
    }

    /**
     * 取得會員權益資訊
     */
    public void getUserAuthorityData(int tag, String userID, ConnectListener listener) {
        // Empty plaintext; the reply parses into UserAuthorityOutput.
        encryptString = AesEncryptMethod.encryptString("", ApiAction.getActionString(ApiAction.API_TALENT_ACTION_GET_USER_AUTHORITY), userID);
        mTag = tag;
        Run(encryptString, ApiAction.API_TALENT_ACTION_GET_USER_AUTHORITY, listener);
    }

    /**
     * 取得VIP排程執行紀錄
     */
    public void getVipScheduleLogList(int tag, VipScheduleLogPost getVipScheduleLogDataPost, String userID, ConnectListener listener) {
        // The reply parses into VipScheduleLogOutput.
        String json = gson.toJson(getVipScheduleLogDataPost);
        encryptString = AesEncryptMethod.encryptString(json, ApiAction.getActionString(ApiAction.API_TALENT_ACTION_GET_VIP_SCHEDULE_LOG), userID);
        mTag = tag;
        Run(encryptString, ApiAction.API_TALENT_ACTION_GET_VIP_SCHEDULE_LOG, listener);
    }

    /**
     * 取得VIP狀態
     */
    public void getVipStatusOutput(int tag, String userID, ConnectListener listener) {
        // Empty plaintext; the reply parses into VipStatusOutput.
        encryptString = AesEncryptMethod.encryptString("", ApiAction.getActionString(ApiAction.API_TALENT_ACTION_GET_VIP_STATUS), userID);
        mTag = tag;
        Run(encryptString, ApiAction.API_TALENT_ACTION_GET_VIP_STATUS, listener);
    }

    /**
     * 來訪資料
     */
    public void getVisitEmp(int tag, VisitInfoPost visitInfoPost, String userID, ConnectListener listener) {
        // The reply parses into VisitEmpOutput.
        String json = gson.toJson(visitInfoPost);
        encryptString = AesEncryptMethod.encryptString(json, ApiAction.getActionString(ApiAction.API_TALENT_ACTION_GET_VISIT_EMP), userID);
        mTag = tag;
        Run(encryptString, ApiAction.API_TALENT_ACTION_GET_VISIT_EMP, listener);
    }

    /**
     * 來訪列表
     */
    public void getVisitList(int tag, VisitListPost visitPost, String userID, ConnectListener listener) {
        // The reply parses into VisitResultOutput.
        String json = gson.toJson(visitPost);
        encryptString = AesEncryptMethod.encryptString(json, ApiAction.getActionString(ApiAction.API_TALENT_ACTION_GET_VISIT_LIST), userID);
        mTag = tag;
        Run(encryptString, ApiAction.API_TALENT_ACTION_GET_VISIT_LIST, listener);
    }

    public void setDeliverListFilterOpened(int tag, String userID, int isOpen, ConnectListener listener) {
        // isOpen is sent as a number. The reply parses into ExhibitEditResponse.
        String _url = "&userID=" + userID + "&filterOpen=" + isOpen;
        mTag = tag;
        RunJob(ApiAction.API_JOB_ACTION_DELIVER_LIST_FILTER_OPENED, _url, "", listener);
    }

    public void resumeName(int tag, String getUserID, String getAllresumeNo, String getResumeNo, String Name, String reName, ConnectListener listener) {
        // getAllresumeNo is sent under talentNo and reName under oldResume. The reply parses into
        // ResumeUpdateResult.
        String _url = "&guidNo=" + getUserID + "&resumeguid=" + getResumeNo + "&talentNo=" + getAllresumeNo + "&resumeName=" + Name + "&oldResume=" + reName;
        mTag = tag;
        RunJob(ApiAction.API_JOB_ACTION_RESUME_NAME, _url, "", listener);
    }

    public void setMail(int tag, int isMailOpen, String userID, String mailId, ConnectListener listener) {
        // isMailOpen is sent as actionType. The reply parses into ExhibitEditResponse.
        String _url = "&actionType=" + isMailOpen + "&userID=" + userID + "&mailIDs=" + mailId;
        mTag = tag;
        RunJob(ApiAction.API_JOB_ACTION_DELIVER_LIST_FILTER_MOVE_REFUSE, _url, "", listener);
    }

    /**
     * Stores the value that getLoginTime returns.
     */
    public void setLoginTime(long loginTime) {
        mLoginTime = loginTime;
    }

    public void sendResumeJobConditionsData(int tag, JobConditionsData jobConditionsData,
                                            String mExamNo, UserData userData, ConnectListener listener) {
        String _talent = getResumeNeedData(mExamNo, userData);
        // Gson serializes the section, and the JSON is appended after "&resumeData=".
        String _url = _talent + "&resumeData=" + gson.toJson(jobConditionsData);
        // The character is not a regex metacharacter, so replaceAll swaps each occurrence in the
        // whole fragment, user fields included, for the marker "@#11#@". The reply parses into
        // ResumeStatusResult.
        _url = _url.replaceAll("〝", "@#11#@");
        mTag = tag;
        RunJob(ApiAction.API_JOB_ACTION_SEND_RESUME_JOB_CONDITIONS, _url, "", listener);
    }

    public void sendResumeWorkExperienceData(int tag, WorkExperienceData
            workExperienceData, String mExamNo, UserData userData, ConnectListener listener) {
        String _talent = getResumeNeedData(mExamNo, userData);
        String _url = _talent + "&resumeData=" + gson.toJson(workExperienceData);
        // Same marker swap as sendResumeJobConditionsData; the reply parses into
        // ResumeStatusResult.
        _url = _url.replaceAll("〝", "@#11#@");
        mTag = tag;
        RunJob(ApiAction.API_JOB_ACTION_SEND__RESUME_WORK_EXP, _url, "", listener);
    }

    public void sendResumeLanguageAndSkillsSummaryData(int tag, TalentData
            talentData, String mExamNo, UserData userData, ConnectListener listener) {
        String _talent = getResumeNeedData(mExamNo, userData);
        String _url = _talent + "&resumeData=" + gson.toJson(talentData);
        // Same marker swap; the reply parses into ResumeStatusResult.
        _url = _url.replaceAll("〝", "@#11#@");
        mTag = tag;
        RunJob(ApiAction.API_JOB_ACTION_SEND_RESUME_LANGUAGE_AND_SKILL, _url, "", listener);
    }

    public void sendResumeAutobiographyData(int tag, AutobiographyData
            autobiographyData, String mExamNo, UserData userData, ConnectListener listener) {
        String _talent = getResumeNeedData(mExamNo, userData);
        String _url = _talent + "&resumeData=" + gson.toJson(autobiographyData);
        // Same marker swap; the reply parses into ResumeStatusResult.
        _url = _url.replaceAll("〝", "@#11#@");
        mTag = tag;
        RunJob(ApiAction.API_JOB_ACTION_SEND_RESUME_AUTOBIOGRAPHY, _url, "", listener);
    }

    public void sendMailReply(int tag, String userId, String mailId, String replyContents, int tag3, ConnectListener listener) {
        // tag3 is sent as opt. The reply parses into CollectResult.
        String _url = "&userID=" + userId + "&mailID=" + mailId + "&replyContent=" + replyContents + "&opt=" + tag3;
        mTag = tag;
        RunJob(ApiAction.API_JOB_ACTION_SEND_MAIL_REPLY, _url, "", listener);
    }

    public void sendResumeEducationData(int tag, EducationData educationData,
                                        String mExamNo, UserData userData, ConnectListener listener) {
        String _talent = getResumeNeedData(mExamNo, userData);
        String _url = _talent + "&resumeData=" + gson.toJson(educationData);
        // Same marker swap; the reply parses into ResumeStatusResult.
        _url = _url.replaceAll("〝", "@#11#@");
        mTag = tag;
        RunJob(ApiAction.API_JOB_ACTION_SEND_RESUME_EDUCATION, _url, "", listener);
    }

    public void sendResumeBasicInfo(int tag, BasicInfoDataWrite basicInfo, String
            mExamNo, UserData userData, ConnectListener listener) {
        String _talent = getResumeNeedData(mExamNo, userData);
        String _url = _talent + "&resumeData=" + gson.toJson(basicInfo);
        // Same marker swap applied to the basic info JSON; the reply parses into
        // ResumeStatusResult.
        _url = _url.replaceAll("〝", "@#11#@");
        mTag = tag;
        RunJob(ApiAction.API_JOB_ACTION_SEND_RESUME_BASIC_INFO, _url, "", listener);
    }

    public void loadMailSampleData(int tag, int sNo, String userID, ConnectListener listener) {
        // sNo is a JSON number; the reply parses into LoadMailSampleOutput.
        String json = "{\"sNo\":" + sNo + "}";
        encryptString = AesEncryptMethod.encryptString(json, ApiAction.getActionString(ApiAction.API_TALENT_ACTION_LOADMAILSAMPLEDATA), userID);
        mTag = tag;
        Run(encryptString, ApiAction.API_TALENT_ACTION_LOADMAILSAMPLEDATA, listener);
    }

    public void saveEmpSort(int tag, SaveEmpSortPost mEmpSortData, String userID, ConnectListener listener) {
        // The reply parses into BaseOutput.
        String json = gson.toJson(mEmpSortData);
        encryptString = AesEncryptMethod.encryptString(json, ApiAction.getActionString(ApiAction.API_TALENT_ACTION_SAVE_EMP_SORT), userID);
        mTag = tag;
        Run(encryptString, ApiAction.API_TALENT_ACTION_SAVE_EMP_SORT, listener);

    }

    public void setEmpUpdate(int tag, EmpUpdateInfoPost mEmpUpdateData, String userID, ConnectListener listener) {
        // The reply parses into BaseOutput, as for deleteEmpUpdate.
        String json = gson.toJson(mEmpUpdateData);
        encryptString = AesEncryptMethod.encryptString(json, ApiAction.getActionString(ApiAction.API_TALENT_ACTION_SET_EMP_UPDATE), userID);
        mTag = tag;
        Run(encryptString, ApiAction.API_TALENT_ACTION_SET_EMP_UPDATE, listener);
    }

    public void sendContactUsInfo(int tag, ContactUsPost contactUsPost, String userID,
                                  ConnectListener listener) {
        // The reply parses into BaseOutput.
        String json = gson.toJson(contactUsPost);
        encryptString = AesEncryptMethod.encryptString(json,
                ApiAction.getActionString(ApiAction.API_TALENT_ACTION_SEND_CONTACT_US_INFO), userID);
        mTag = tag;
        Run(encryptString, ApiAction.API_TALENT_ACTION_SEND_CONTACT_US_INFO, listener);
    }

    public void match(int tag, int no, Boolean match, String userID, ConnectListener listener) {
        // org.json builds {"talentNo":n,"match":b}; the JSONException catch only logs.
        JSONObject json = new JSONObject();
        try {
            json.put("talentNo", no);
            json.put("match", match);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        mTag = tag;
        // userID becomes the auth header, which selects the header content type. The reply parses
        // into MatchData.
        RunNineStar(ApiAction.API_JOB_MATCH, "match", json.toString(), userID, listener);
    }

    public void profile(int tag, int no, String userID, ConnectListener listener) {
        JSONObject json = new JSONObject();
        try {
            json.put("talentNo", no);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        mTag = tag;
        // userID becomes the auth header. The reply parses into ProfileData.
        RunNineStar(ApiAction.API_JOB_PROFILE, "profile", json.toString(), userID, listener);
    }

    public void report(int tag, int no, int examid, String userID, ConnectListener listener) {
        JSONObject json = new JSONObject();
        JSONArray jsonArray = new JSONArray();
        try {
            json.put("talentNo", no);
            json.put("examID", examid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        mTag = tag;
        // Sends talentNo and examID with userID as the auth header. The reply parses into
        // ReportData.
        RunNineStar(ApiAction.API_JOB_REPORT, "report", json.toString(), userID, listener);
    }

    public void reauth(int tag, int no, String key, ConnectListener listener) {
        JSONObject json = new JSONObject();
        try {
            json.put("talentNo", no);
            json.put("refreshKey", key);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        mTag = tag;
        // Sends talentNo and refreshKey without an auth header, like auth. The reply parses into
        // AuthData.
        RunNineStar(ApiAction.API_JOB_REAUTH, "reauth", json.toString(), "", listener);
    }

    public void sendAccountVerify(int tag, AccountVerifyPost accountVerifyPost,
                                  ConnectListener listener) {
        // Encrypted with an empty third argument; the reply parses into AccountVerifyOutput.
        String json = gson.toJson(accountVerifyPost);
        encryptString = AesEncryptMethod.encryptString(json,
                ApiAction.getActionString(ApiAction.API_TALENT_ACTION_ACCOUNT_SENDVERIFY), "");
        mTag = tag;
        Run(encryptString, ApiAction.API_TALENT_ACTION_ACCOUNT_SENDVERIFY, listener);
    }

    /**
     * 通訊錄
     */
    public void saveAddressBook(int tag, BookDataPost bookDataPost, String userID,
                                ConnectListener listener) {
        // The reply parses into BaseOutput.
        String json = gson.toJson(bookDataPost);
        encryptString = AesEncryptMethod.encryptString(json,
                ApiAction.getActionString(ApiAction.API_TALENT_ACTION_SAVEADDRESSBOOK), userID);
        mTag = tag;
        Run(encryptString, ApiAction.API_TALENT_ACTION_SAVEADDRESSBOOK, listener);
    }

    public void getblockedlayout(int tag, String userID,
                                 ConnectListener listener) {
        // Empty plaintext; the reply parses into BlockedOptionOutput.
        encryptString = AesEncryptMethod.encryptString("",
                ApiAction.getActionString(ApiAction.API_TALENT_ACTION_GET_BLOCKED_LAYOUT), userID);
        mTag = tag;
        Run(encryptString, ApiAction.API_TALENT_ACTION_GET_BLOCKED_LAYOUT, listener);
    }

    public void saveAccountVerify(int tag, SaveVerifyPost saveVerifyPost, final
    ConnectListener listener) {
        // Encrypted with an empty third argument; the reply parses into BaseOutput.
        String json = gson.toJson(saveVerifyPost);
        encryptString = AesEncryptMethod.encryptString(json,
                ApiAction.getActionString(ApiAction.API_TALENT_ACTION_ACCOUNT_SAVEVERIFY), "");
        mTag = tag;
        Run(encryptString, ApiAction.API_TALENT_ACTION_ACCOUNT_SAVEVERIFY, listener);
    }

    public void saveCompanyData(int tag, SaveCompanyDataPost saveCompanyData,
                                String userID, final ConnectListener listener) {
        // The reply parses into BaseOutput.
        String json = gson.toJson(saveCompanyData);
        encryptString = AesEncryptMethod.encryptString(json,
                ApiAction.getActionString(ApiAction.API_TALENT_ACTION_SAVECOMPANYDATA), userID);
        mTag = tag;
        Run(encryptString, ApiAction.API_TALENT_ACTION_SAVECOMPANYDATA, listener);
    }

    public void readedVisitResume(int tag, ReadedVisitPost mReadedVisitData, String userID,
                                  ConnectListener listener) {
        // The reply parses into BaseOutput.
        String json = gson.toJson(mReadedVisitData);
        encryptString = AesEncryptMethod.encryptString(json,
                ApiAction.getActionString(ApiAction.API_TALENT_ACTION_VISITRESUMEREADED), userID);
        mTag = tag;
        Run(encryptString, ApiAction.API_TALENT_ACTION_VISITRESUMEREADED, listener);
    }

    public void reNameFolder(int tag, ReNameFolderInfo otherRenameFolderData, String userID,
                             final ConnectListener listener) {
        // The reply parses into BaseOutput.
        String json = gson.toJson(otherRenameFolderData);
        encryptString = AesEncryptMethod.encryptString(json,
                ApiAction.getActionString(ApiAction.API_TALENT_ACTION_RE_NAME_FOLDER), userID);
        mTag = tag;
        Run(encryptString, ApiAction.API_TALENT_ACTION_RE_NAME_FOLDER, listener);
    }

    public void sendNoticeMail(int tag, SendNoticeMailPost sendNoticeMailData, String userID,
                               final ConnectListener listener) {
        // The reply parses into BaseOutput.
        String json = gson.toJson(sendNoticeMailData);
        encryptString = AesEncryptMethod.encryptString(json,
                ApiAction.getActionString(ApiAction.API_TALENT_ACTION_SEND_NOTICE_MAIL), userID);
        mTag = tag;
        Run(encryptString, ApiAction.API_TALENT_ACTION_SEND_NOTICE_MAIL, listener);
    }

    public void saveSearchOpt(int tag, SaveOptData data, String userID, ConnectListener listener) {
        // The reply parses into BaseOutput.
        String json = gson.toJson(data);
        encryptString = AesEncryptMethod.encryptString(json,
                ApiAction.getActionString(ApiAction.API_TALENT_ACTION_SAVESEARCHOPT), userID);
        mTag = tag;
        Run(encryptString, ApiAction.API_TALENT_ACTION_SAVESEARCHOPT, listener);
    }

    public void searchOptResume(int tag, SearchOptInfo data, String userID, ConnectListener listener) {
        // The reply parses into SearchResultOutput.
        String json = gson.toJson(data);
        encryptString = AesEncryptMethod.encryptString(json,
                ApiAction.getActionString(ApiAction.API_TALENT_ACTION_SEARCHOPTRESUME), userID);
        mTag = tag;
        Run(encryptString, ApiAction.API_TALENT_ACTION_SEARCHOPTRESUME, listener);
    }

    public void sendReplyMsg(int tag, MsgInfoPost msgInfoPostData, String userID,
                             final ConnectListener listener) {
        // The reply parses into BaseOutput.
        String json = gson.toJson(msgInfoPostData);
        encryptString = AesEncryptMethod.encryptString(json,
                ApiAction.getActionString(ApiAction.API_TALENT_ACTION_SEND_REPLY_MSG), userID);
        mTag = tag;
        Run(encryptString, ApiAction.API_TALENT_ACTION_SEND_REPLY_MSG, listener);
    }

    public void recordDetail(int tag, SearchDetailPost2 searchDetailPostData, String
            userID, ConnectListener listener) {
        // The reply parses into BaseOutput.
        String json = gson.toJson(searchDetailPostData);
        encryptString = AesEncryptMethod.encryptString(json,
                ApiAction.getActionString(ApiAction.API_TALENT_ACTION_RECORD_DETAIL), userID);
        mTag = tag;
        Run(encryptString, ApiAction.API_TALENT_ACTION_RECORD_DETAIL, listener);
    }

    public void setAutoLoginGuid(String guid) {
        // AutoLoginListener uses this value when it re-encrypts a saved request.
        this.autoLoginGuid = guid;
    }

    public void setEmpBatch(int tag, EmpBatchPost empBatchPostData, String userID, ConnectListener listener) {
        // The reply parses into BaseOutput.
        String json = gson.toJson(empBatchPostData);
        encryptString = AesEncryptMethod.encryptString(json,
                ApiAction.getActionString(ApiAction.API_TALENT_ACTION_SET_EMP_BATCH), userID);
        mTag = tag;
        Run(encryptString, ApiAction.API_TALENT_ACTION_SET_EMP_BATCH, listener);
    }

    public void setVipSchedule(int action, VipSchedulePost post, String deviceID, ConnectListener listener) {
        mTag = action;
        // deviceID is the third argument of encryptString. The reply parses into BaseOutput.
        encryptString = AesEncryptMethod.encryptString(gson.toJson(post),ApiAction.getActionString(ApiAction.API_TALENT_ACTION_SET_VIP_SCHEDULE), deviceID);
        Run(encryptString, ApiAction.API_TALENT_ACTION_SET_VIP_SCHEDULE, listener);
    }

    public void setmAutoLoginListener(ConnectListener mAutoLoginListener) {
        // Stored for later use; the listener is not registered in mListenerArray.
        this.mAutoLoginListener = mAutoLoginListener;
    }

    public void setmNeedLogoutListener(ConnectListener mNeedLogoutListener) {
        // Stored for later use; the listener is not registered in mListenerArray.
        this.mNeedLogoutListener = mNeedLogoutListener;
    }

    public void subjects(int action, int talentno, String deviceID, ConnectListener listener){

        // Sends {"talentNo":n} with deviceID as the auth header. The reply parses into
        // SubjectsData.
        JSONObject jObj = new JSONObject();
        try {
            jObj.put("talentNo", talentno);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        mTag = action;
        RunNineStar(ApiAction.API_JOB_SUBJECTS, "subjects", jObj.toString(), deviceID, listener);

    }

    /**
     * Sends talentNo, seconds, tName, ID and the answers to the submit path with deviceID as the
     * auth header. The reply parses into SubmitData.
     */
    public void submit(int action, int talentno,int seconds,String tName, String id, ArrayList<AnswersArray> answers, String deviceID, ConnectListener listener){
        JSONObject jObj = new JSONObject();
        JSONArray jsonArray = new JSONArray();
        jsonArray.put(gson.toJson(answers));

        try {
            jObj.put("talentNo", talentno);
            jObj.put("seconds", seconds);
            jObj.put("tName", tName);
            jObj.put("ID", id);
            jObj.put("answers", new JSONArray(gson.toJson(answers)));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        mTag = action;
        // the answers were added as a plain JSON array
        RunNineStar(ApiAction.API_JOB_SUBMIT, "submit", jObj.toString(), deviceID, listener);

    }

    public void suggestReply(int action, String userID, String subject, String question, String name, String email, String mobile, String model, String os, String version, String filename,ConnectListener listener ) {
        // Inserts every value as given under the SUGGEST_REPLY action. The reply parses into
        // FeedbackResultData.
        String data ="&userid=" + userID +"&subject=" + subject + "&question=" + question + "&replyName=" + name + "&replyEmail=" + email + "&replyMobile=" + mobile +
                "&phonemodel=" + model + "&phoneos=" + os + "&version=" + version + "&filename=" + filename  ;
        mTag = action;
        RunJob(ApiAction.API_JOB_ACTION_SUGGEST_REPLY, data, "", listener);
    }

    public void switchVipEnabledStatus(int action, String userId, ConnectListener listener) {
        mTag = action;
        // Empty plaintext; the reply parses into BaseOutput.
        encryptString = AesEncryptMethod.encryptString("", ApiAction.getActionString(ApiAction.API_TALENT_ACTION_SWITCH_VIP_ENABLED),userId);
        Run(encryptString, ApiAction.API_TALENT_ACTION_SWITCH_VIP_ENABLED, listener);
    }

    public void unlink1111AccountAndFacebook(int action, String userId, int type , ConnectListener listener) {
        // type is sent as a number. The reply parses into CollectResult.
        String data = "&userID=" + userId + "&type=" + type;
        mTag = action;
        RunJob(ApiAction.API_JOB_ACTION_UNLINK_ACCOUNT, data, "", listener);
    }

    public void updateAddressBook(int action, BookDataEditPost post, String deviceID, ConnectListener listener) {
        mTag = action;
        // The reply parses into BaseOutput.
        encryptString = AesEncryptMethod.encryptString(gson.toJson(post),ApiAction.getActionString(ApiAction.API_TALENT_ACTION_UPDATEADDRESSBOOK), deviceID);
        Run(encryptString, ApiAction.API_TALENT_ACTION_UPDATEADDRESSBOOK, listener);
    }

    public void updateChatOption(int action, String userID, ConnectListener listener) {
        // The reply parses into ChatOptionResult.
        String data ="&userId=" + userID ;
        mTag = action;
        RunJob(ApiAction.API_JOB_ACTION_UPDATE_CHAT_OPTION, data, "", listener);
    }

    public void updateCorpHide(int action, String userID, String corpkeys, ConnectListener listener) {
        // The reply parses into CollectResult.
        String data ="&userid=" + userID + "&corpkeys=" +corpkeys;
        mTag = action;
        RunJob(ApiAction.API_JOB_ACTION_UPDATE_CORP_HIDE, data, "", listener);
    }

    public void updateEmpState(int action, EmpInfoPost info, String deviceID, ConnectListener listener) {
        mTag = action;
        // Sent under the GET_EMP_STATE action. The reply parses into BaseOutput.
        encryptString = AesEncryptMethod.encryptString(gson.toJson(info),ApiAction.getActionString(ApiAction.API_TALENT_ACTION_GET_EMP_STATE), deviceID);
        Run(encryptString, ApiAction.API_TALENT_ACTION_GET_EMP_STATE, listener);
    }

    public void updateMailViewed(int action, String userId, String mailIds, ConnectListener listener) {
        // The reply parses into StatusResult.
        String data ="&userid=" + userId + "&mailids=" + mailIds;
        mTag = action;
        RunJob(ApiAction.API_JOB_ACTION_UPDATE_MAIL, data, "", listener);
    }

    public void updateMatchSet(int action, String userId, String resumeguid, int isMatch, ConnectListener listener) {
        // isMatch is sent as status. The reply parses into FeedbackResultData.
        String data ="&userID=" + userId + "&resumeguid=" + resumeguid + "&status=" + isMatch;
        mTag = action;
        RunJob(ApiAction.API_JOB_ACTION_UPDATE_MATCH, data, "", listener);
    }

    public void updateMemo(int action, String userId, String memono, String memotitle,String memocontent, ConnectListener listener) {
        // The reply parses into CollectResult.
        String data ="&userid=" + userId + "&memono=" + memono +"&memoTitle=" + memotitle+"&memocontent=" + memocontent;
        mTag = action;
        RunJob(ApiAction.API_JOB_ACTION_UPDATE_MEMO, data, "", listener);
    }

    public void updateMsgRead(int action, String userId, String companyId,String companyUserId,String positionId, ConnectListener listener) {
        // The reply parses into BaseStatusResult.
        String data ="&userId=" + userId + "&companyId=" + companyId +"&companyUserId=" + companyUserId+"&positionId=" + positionId;
        mTag = action;
        RunJob(ApiAction.API_JOB_ACTION_UPDATE_MSG_READ, data, "", listener);
    }

    public void updateName(int action, String userId, String name, ConnectListener listener) {
        // The reply parses into CollectResult.
        String data ="&userid=" + userId + "&rName=" + name;
        mTag = action;
        RunJob(ApiAction.API_JOB_ACTION_UPDATE_NAME, data, "", listener);
    }

    public void updatePass(int action, String userId, String password, String newPassWord, ConnectListener listener) {
        // The reply parses into CollectResult.
        String data ="&userid=" + userId + "&password=" + password + "&newpassword=" + newPassWord;
        mTag = action;
        RunJob(ApiAction.API_JOB_ACTION_UPDATE_PASS, data, "", listener);
    }

    public void updatePushFlag(int action, String userId, String deviceID, PushSetData setData, ConnectListener listener) {
        // Sends all eight flags of setData, which must not be null. The reply parses into
        // StatusResult.
        String data ="&userid=" + userId + "&deviceID=" + deviceID + "&IV=" + setData.getIV() +
                "&MP="+setData.getMP()+"&WN=" + setData.getWN() + "&PM=" + setData.getPM() +
                "&CV="+setData.getCV()+"&OB=" + setData.getOB() + "&NP=" + setData.getNP() +
                "&AT="+setData.getAT();
        mTag = action;
        RunJob(ApiAction.API_JOB_ACTION_UPDATE_PUSH_FLAG, data, "", listener);
    }

    public void updatePushState(int action, int talentNo, int status,int anniversarypush ,String userID, String deviceID, ConnectListener listener) {
        // PushInfoPost bundles the four values and Gson serializes it. The reply parses into
        // BaseOutput.
        PushInfoPost info = new PushInfoPost(userID, talentNo, status, anniversarypush);
        mTag = action;
        encryptString = AesEncryptMethod.encryptString(gson.toJson(info),ApiAction.getActionString(ApiAction.API_TALENT_ACTION_UPDATE_PUSH), deviceID);
        Run(encryptString, ApiAction.API_TALENT_ACTION_UPDATE_PUSH, listener);
    }

    public void updateRead(int action, String userId, String positionIds,  String companyIds, ConnectListener listener) {
        String data ="&userID=" + userId ;
        // positionids and companyids are each added only when non-empty; userID is sent every
        // time.
        if (positionIds != null && !positionIds.isEmpty())
            data += "&positionids=" + positionIds;
        if (companyIds != null && !companyIds.isEmpty())
            data += "&companyids=" + companyIds;
        mTag = action;

        RunJob(ApiAction.API_JOB_ACTION_UPDATE_READ, data, "", listener);
    }

    public void updateResume(final int action,UserData user, ResumeData resume, ConnectListener listener) {
        // Only the resume guid is taken from resume. The reply parses into BasicInfoData.
        String data =  getResumeNeedData(resume.getResumeGuid(), user);
        mTag = action;
        RunJob(ApiAction.API_JOB_ACTION_RESUME_UPDATE, data, "", listener);
    }

    public void updateResumeLinkAttachmentData(int tag,String guidNo,String talentNo,String resumeguid ,String exhibitname
            ,String exhibitdesc, String exhibityear, int fileno, String fileurl,int serial ,ConnectListener listener) {
        // JsonObject escapes the text values and keeps fileno and serial as numbers. The reply
        // parses into ExhibitEditResponse.
        JsonObject setData = new JsonObject();
        setData.addProperty("exhibitName",exhibitname);
        setData.addProperty("exhibitDesc",exhibitdesc);
        setData.addProperty("exhibitYear",exhibityear);
        setData.addProperty("fileNo",fileno);
        setData.addProperty("fileUrl",fileurl);
        setData.addProperty("serial",serial);


        String data ="&guidNo=" + guidNo+ "&resumeguid=" + resumeguid + "&talentNo=" + talentNo +  "&setstatus=upd&setdata=" + setData +
                "";
        mTag = tag;
        RunJob(ApiAction.API_JOB_ACTION_UPDATE_RESUME_LINK_ATTCHEM, data, "", listener);
    }

    public void updateResumeName(int action,String resumeGuid, String name, UserData user, ConnectListener listener) {
        // The reply parses into ResumeUpdateResult.
        String data =  getResumeNeedData(resumeGuid, user) +"&resumeName=" + name ;
        mTag = action;
        RunJob(ApiAction.API_JOB_ACTION_UPDATE_RESUME_NAME, data, "", listener);
    }

    public void updateResumeSwitch(int action,String resumeGuid, boolean isOpen,UserData user, ConnectListener listener) {
        // isOpen becomes 1 or 0. The reply parses into BaseResumeResult.
        int status = isOpen ? 1 : 0;
        String data = getResumeNeedData(resumeGuid, user) + "&resumeOpen=" + status;
        mTag = action;
        RunJob(ApiAction.API_JOB_ACTION_UPDATE_RESUME_SWITCH, data, "", listener);
    }

    public void updateSearchable(int action, String userId, String searchable, String tradeBlock, ConnectListener listener) {
        // The reply parses into CollectResult.
        String data ="&userid=" + userId + "&searchable=" + searchable + "&tradeBlock=" + tradeBlock;
        mTag = action;
        RunJob(ApiAction.API_JOB_ACTION_UPDATE_SEARCH_ABLE, data, "", listener);
    }

    public void uploadCompanyInterviewDoc(int action, String guid, UploadData data, ConnectListener listener){
        mTag = action;
        String parameter = "?action=" + ApiAction.getActionString(ApiAction.API_TALENT_ACTION_COMPANYINTERVIEW);
        // Guid is URL-encoded because it goes into the query string.
        parameter += "&Guid="+ Utils.toURLEncoded(guid);
        // Sent through RunUpload with TalentFileURL as the base. The reply parses into BaseOutput.
        RunUpload(ApiAction.API_TALENT_ACTION_COMPANYINTERVIEW, TalentFileURL + parameter, data, listener);
    }

    public void uploadImage(final int action ,String path ,String fbID,String userID,String password, ConnectListener listener) {
        UploadData uploadData = new UploadData();
        HashMap<String, String> boundaryData = new HashMap<String, String>();
        boundaryData.put("fbid",fbID);
        boundaryData.put("userid",userID);
        // password is sent only when fbID is empty; otherwise the field is "".
        boundaryData.put("password",fbID.isEmpty() ? password : "");
        uploadData.setBoundaryData(boundaryData);
        File file = new File(path);
        // A missing file leaves path, size and name unset, and the upload is sent without them.
        if(file.exists()){
            uploadData.setPath(path);
            uploadData.setSize(file.length());
            // The name is the last path segment: "dir/sub/pic.png" gives "pic.png".
            String[] s = path.split("/");
            uploadData.setFileName(s[s.length - 1]);
        }
        mTag = action;
        // The reply parses into UploadState.
        RunUpload(ApiAction.API_JOB_ACTION_UPLOAD_IMAGE, UPLOAD_IMAGE_URL, uploadData,listener);
    }

    /**
     * Builds the app-style request: the action string followed by data, optionally encrypted with
     * AES_Encode into actionfun. The upgrade check instead posts raw data to the action's own URL.
     */
    private void RunNewJob(int action, String data, String agent, ConnectListener listener , boolean isEncode) {
        String actionString = ApiAction.getActionString(action);
        ApiType = API_TYPE_JOB;
        String encodeString = actionString + data;
        // Unlike RunJob, the agent field is added only when agent is non-empty.
        if (agent != null && !agent.isEmpty())
            encodeString += "&agent=mobile_app_android";
        // With isEncode true, the whole body becomes one actionfun field, as in RunJob.
        if (isEncode)
            encodeString = "actionfun=" + AesEncryptMethod.AES_Encode(encodeString);

        ApiListener job = new ApiListener();
        Long l = System.currentTimeMillis();
        timeStamp = checkStamp(mListenerArray, l);
        mListenerArray.put(timeStamp, listener);
        job.setAction(action ,timeStamp);
        // Only the upgrade check posts its raw JSON to AppApiURL plus the action string as
        // CT_JSON_NEW_POST; encodeString is not used there.
        if (action == ApiAction.API_APP_ACTION_CHECK_APP_UPGRADE) {
            new HttpConnect(AppApiURL + actionString, data, job, mTag, ContentType.CT_JSON_NEW_POST).execute();
        } else {
            // Every other call posts encodeString to AppApiURL as CT_JSON_NEW. ApiListener does
            // not decrypt this reply type.
            new HttpConnect(AppApiURL, encodeString, job, mTag, ContentType.CT_JSON_NEW).execute();
        }
    }

    /**
     * Multipart sender used by all job-side uploads and by the two talent-side file actions that
     * go through it. It rewrites the URL through toServer and passes the optional progress
     * listener to HttpConnect.
     */
    private void RunUpload(int action, String url, UploadData uploadData, ConnectListener listener , ProgressListener progressListener) {
        url = toServer(url);
        ApiListener job = new ApiListener();
        Long l = System.currentTimeMillis();
        ApiType = API_TYPE_JOB;
        timeStamp = checkStamp(mListenerArray, l);
        mListenerArray.put(timeStamp, listener);
        job.setAction(action ,timeStamp);
        // The reply type is CT_UPLOADFILE, which ApiListener passes to JsonStringToObject without
        // decrypting.
        new HttpConnect(url, "", job, uploadData, mTag, ContentType.CT_UPLOADFILE, progressListener).execute();
    }

    /**
     * Talent sender that can reuse an existing stamp. With a null l it behaves like the
     * three-argument Run; with a value it registers nothing and binds the ApiListener to that
     * stamp.
     */
    private void Run(String encryptString, int action, ConnectListener listener , Long l) {
        ApiListener job = new ApiListener();
        ApiType = API_TYPE_TALENT;
        // A null l means a new request: pick a free stamp and register the listener there.
        if (l == null) {
            Long l2 = System.currentTimeMillis();
            timeStamp = checkStamp(mListenerArray, l2);
            mListenerArray.put(timeStamp, listener);
        } else {
            // A given stamp is used as is. The reply reaches whatever listener is in the map at
            // that key at the time onResult runs, or nobody if the entry is gone.
            timeStamp = l;
        }
        job.setAction(action ,timeStamp);
        new HttpConnect(TalentApiURL, encryptString, job, mTag, ContentType.CT_JSON).execute();
    }

    /**
     * Multipart upload of a resume attachment read from a Uri. The form fields are fbid, userid,
     * password, resumeguid and attachname, and the file name is "file." plus prefix. The reply
     * parses into FileAttachmentData[].
     */
    public void addResumeFileAttachmentData(final int tag, Uri uri, String prefix, String fbID, String userID, String password, String resumeGuid, String attachName, Context context, ConnectListener listener, ProgressListener progressListener) {
        UploadData data = new UploadData();
        HashMap<String, String> boundaryData = new HashMap<String, String>();
        boundaryData.put("fbid",fbID);
        boundaryData.put("userid",userID);
        boundaryData.put("password",password);
        boundaryData.put("resumeguid",resumeGuid);
        boundaryData.put("attachname",attachName);
        data.setBoundaryData(boundaryData);
        data.setmUri(uri);
        data.setPath("/");
        data.setFileName("file." + prefix);

        data.setContext(context);

        mTag = tag;
        RunUpload(ApiAction.API_JOB_ACTION_SET_RESUME_FILE_ATTCHEM, UPLOAD_FILE_URL, data, listener,progressListener);
    }

    public void getPositionTotalCount(int tag, int searchType,int roleType , ArrayList<String> area, ArrayList<String> position, ConnectListener listener ) {
        // With searchType 1, roleType 2, area ["A","B"] and position ["P"] the fragment is
        // "&searchType=1&roleType=2&area=A,B&position2=P".
        String data = "&searchType=" + searchType;
        data += "&roleType=" + roleType;
        // A null or empty area list leaves out the area field entirely.
        if(area != null && area.size() > 0){
            for(int i = 0;i < area.size();i++){
                if(i == 0){
                    data += "&area=" + area.get(i);
                }else{
                    data += "," + area.get(i);
                }
            }
        }

        // The position list is sent under the key position2; null or empty leaves it out.
        if(position != null && position.size() > 0){
            for(int i = 0;i < position.size();i++){
                if(i == 0){
                    data += "&position2=" + position.get(i);
                }else{
                    data += "," + position.get(i);
                }
            }
        }

        mTag = tag;
        // The reply parses into PositionTotalCount.
        RunJob(ApiAction.API_JOB_ACTION_GET_POSITION_COUNT, data, "", listener);
    }

    /**
     * Path-based attachment upload. A missing file leaves path, size and name unset, and the name
     * is the last path segment. The reply parses into FileAttachmentData[].
     */
    public void addResumeFileAttachmentData(final int action, String path, String fbID, String userID, String password, String resumeGuid, String attachName, ConnectListener listener) {
        UploadData uploadData = new UploadData();
        HashMap<String, String> boundaryData = new HashMap<String, String>();
        boundaryData.put("fbid",fbID);
        boundaryData.put("userid",userID);
        boundaryData.put("password",password);
        boundaryData.put("resumeguid",resumeGuid);
        boundaryData.put("attachname",attachName);
        uploadData.setBoundaryData(boundaryData);
        File file = new File(path);
        if(file.exists()){
            uploadData.setPath(path);
            uploadData.setSize(file.length());
            String[] s = path.split("/");
            uploadData.setFileName(s[s.length - 1]);
        }
        mTag = action;
        RunUpload(ApiAction.API_JOB_ACTION_SET_RESUME_FILE_ATTCHEM, UPLOAD_FILE_URL, uploadData,listener);
    }

    /**
     * Uploads a Bitmap as "photo.jpg". password is sent only when fbID is empty. The reply parses
     * into UploadState.
     */
    public void uploadImage(final int action, Bitmap bitmap, String fbID, String userID, String password, ConnectListener listener) {
        UploadData uploadData = new UploadData();
        HashMap<String, String> boundaryData = new HashMap<String, String>();
        boundaryData.put("fbid",fbID);
        boundaryData.put("userid",userID);
        boundaryData.put("password",fbID.isEmpty() ? password : "");
        uploadData.setBoundaryData(boundaryData);
        uploadData.setPhoto(bitmap);
        uploadData.setPath("/");
        uploadData.setFileName("photo.jpg");
        mTag = action;
        RunUpload(ApiAction.API_JOB_ACTION_UPLOAD_IMAGE, UPLOAD_IMAGE_URL, uploadData,listener);
    }

    public void serviceUpload(int action, String data, ConnectListener listener) {}

    /**
     * Same as the folder variant but without folderID: page 1 with pageSize DOWNLOAD_MAX_COUNT.
     * The reply parses into CollectCompanyData[].
     */
    public void getCollectCompanyDataList(int action,String userID , ConnectListener listener ) {
        String data ="&userID=" + userID + "&pageSize=" + DOWNLOAD_MAX_COUNT + "&currentPage=1";
        mTag = action;
        RunJob(ApiAction.API_JOB_ACTION_COLLECT_COMPANY_DATA, data, "", listener);
    }

    /**
     * Uses the SUGGEST_REPORT action, with companyName, positionName and occurrence in place of
     * the filename of the other suggestReply. The reply parses into FeedbackResultData.
     */
    public void suggestReply(final int action, String userID, String subject, String question, String name, String email, String mobile, String model, String os, String version, String companyname, String positionname, String occurrence, ConnectListener listener ) {
        String data ="&userid=" + userID +"&subject=" + subject + "&question=" + question + "&replyName=" + name + "&replyEmail=" + email + "&replyMobile=" + mobile +
                "&phonemodel=" + model + "&phoneos=" + os + "&version=" + version + "&companyName=" + companyname  + "&positionName=" + positionname + "&occurrence=" + occurrence;
        mTag = action;
        RunJob(ApiAction.API_JOB_ACTION_SUGGEST_REPORT, data, "", listener);
    }

    /**
     * Rename overload: updjob or updcorp with the folder id and new name, under the same action as
     * folder add and delete. The reply parses into FeedbackResultData.
     */
    public void editCollectFolder(int action, String userID, String folderid, String foldername, boolean isMyFolder, ConnectListener listener ) {
        String data = isMyFolder ?
                "&userID=" + userID + "&setstatus=updjob&folderid=" + folderid +"&foldername=" + foldername
                : "&userID=" + userID + "&setstatus=updcorp&folderid=" + folderid +"&foldername=" + foldername;
        mTag = action;
        RunJob(ApiAction.API_JOB_ACTION_EDIT_COLLECT_FOLDER, data, "", listener);
    }

    /**
     * Gson payload for Logout; its single field serializes as deviceID.
     */
    public class Device {
        public String deviceID;
    }

    /**
     * Result of JsonStringToObject: the parsed object, or null, plus whether parsing threw.
     */
    private class DataInfo {
        public Object rtnData;
        /**
         * Stays true unless JsonStringToObject caught an exception.
         */
        public boolean isParsered = true;
    }

    /**
     * Per-request callback that HttpConnect calls. It carries the action and stamp that route the
     * reply back to the registered listener.
     */
    private class ApiListener implements ConnectListener {
        /**
         * Chooses the result class in JsonStringToObject and is copied into the reply as its
         * action.
         */
        private int mAction;
        /**
         * Key of this request's listener in mListenerArray.
         */
        private Long mStamp;


        @Override
        public void onResult(ResultHttpData data) {
            // Starts from the raw reply text and replaces it with the decoded form where the type
            // calls for it.
            String decodeData = data.getRtnDataString();
            // Only CT_JSON, sent by Run, and CT_URLENCODE, sent by RunJob, are decoded here.
            // Replies of every other type reach JsonStringToObject as received.
            if (data.getType() == ContentType.CT_JSON) {
                decodeData = AesEncryptMethod.AES_DecodeEnc(decodeData);
            } else if (data.getType() == ContentType.CT_URLENCODE) {
                decodeData = AesEncryptMethod.AES_Decode(decodeData);
            }
            // The decoded text replaces the raw text, so the caller sees plain JSON.
            data.setRtnDataString(decodeData);

            // The action number, not the reply, decides the class.
            DataInfo decryptResult = JsonStringToObject(decodeData, mAction);
            // rtnData is null for an action without a case or for a failed parse.
            data.setRtnData(decryptResult.rtnData);
            if (isDebug) {
                LogInfo.d(TAG,"autologincheck_getRtnDataString:"+data.getRtnDataString());
                LogInfo.d(TAG,"===================================================");
            }
            // A failed parse overrides whatever code the transport set with -3.
            if (!decryptResult.isParsered) {
                // 沒有解出內容
                data.setRtnCode(-3);
            }
            // The action and its name are filled in before the listener is called, so listeners
            // can branch on them.
            data.setAction(mAction);
            data.setActionName(ApiAction.getActionString(data.getAction()));
            if(isDebug){
                LogInfo.d(TAG, "Action:" + mAction);
                LogInfo.d(TAG, "ActionName:"+data.getActionName());
                LogInfo.d(TAG, "getRtnDataString:" + data.getRtnDataString());
                LogInfo.d(TAG, "getRtnCode:" + data.getRtnCode());
                LogInfo.d(TAG, "getTag:" + data.getTag());
                LogInfo.d(TAG, "getType:" + data.getType());
                LogInfo.d(TAG, "getRtnData" + data.getRtnData());
                LogInfo.d(TAG, "getRespTime:" + data.getRespTime());

                LogInfo.d(TAG, "=============  mListenerArray: "+ mListenerArray +""
                        + "mStamp: "+mStamp + " mListenerArray.get(mStamp): "+mListenerArray.get(mStamp));
            }

            // A missing entry means no listener is waiting at this stamp, and the reply is
            // dropped.
            if (mListenerArray != null && mListenerArray.get(mStamp) != null) {
                // The listener is called first and removed afterwards.
                mListenerArray.get(mStamp).onResult(data);
                mListenerArray.remove(mStamp);
            }
        }

        /**
         * Called by every sender right after the listener has been registered at the same stamp.
         */
        public void setAction(int action, long l) {
            mAction = action;
            mStamp = l;
        }
    }

    /**
     * Forwards a reply to a preceding listener and, on code 200, re-encrypts a saved request and
     * sends it through the four-argument Run under the saved stamp. setNextAction must have been
     * called before a reply arrives.
     */
    private class AutoLoginListener implements ConnectListener {

        /**
         * Listener told about the reply before any resend; may be null.
         */
        private ConnectListener mAutologinListener;
        /**
         * Action of the saved request; -1 until setNextAction runs.
         */
        private int mNextAction = -1;
        /**
         * Stamp the resend is bound to, so its reply goes to whatever listener is registered
         * there.
         */
        private long mNextStamp;
        /**
         * Plaintext of the saved request, recovered by getDecryptData; not the outer mData field.
         */
        private String mData;

        /**
         * Encrypted form of the saved request as given to setNextAction; null until then.
         */
        private String mNextData;

        @Override
        public void onResult(ResultHttpData data) {
            // The preceding listener sees every reply, whatever its code.
            if (mAutologinListener != null)
                mAutologinListener.onResult(data);

            // Only a reply with code 200 triggers the resend.
            if (data.getRtnCode() == 200) {
                // An empty saved request means there is nothing to resend.
                if (!mNextData.isEmpty()) {
                    // Re-encrypts the saved plaintext against the saved action string with
                    // autoLoginGuid as the third argument, so setAutoLoginGuid must have run
                    // first.
                    String nextEncryptString = AesEncryptMethod.encryptString(mData,ApiAction.getActionString(mNextAction), autoLoginGuid);
                    // The action number takes the place of a caller tag for this resend.
                    mTag = mNextAction;
                    // A null listener with a stamp means nothing new is registered; the resend
                    // reuses the entry at mNextStamp.
                    ApiManager.this.Run(nextEncryptString, mNextAction, null, mNextStamp);
                }
            }
        }

        /**
         * Saves what to resend: the action, its stamp, the encrypted input and a listener to
         * notify first.
         */
        public void setNextAction (int action, long l, String input ,ConnectListener preListener) {
            mNextAction = action;
            mNextStamp = l;
            // Joining with "" turns a null input into the text "null" instead of null.
            mNextData= "" + input;
            // Both decryption passes of getDecryptData run here, once, when the request is saved.
            mData = getDecryptData(mNextData);
            mAutologinListener = preListener;

        }
    }

    private class GET_GPS_ADDRESS {
        @SerializedName("results")
        Address_components[] addressComponents;
        @SerializedName("status")
        String status;
    }
}
