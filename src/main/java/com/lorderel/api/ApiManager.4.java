package com.lorderel.api;
import android.os.Build;

import com.lorderel.api.data.ApiAction;
import com.lorderel.api.data.JobData.SearchData;
import com.lorderel.api.data.JobData.UserData;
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
import com.lorderel.api.data.UploadData;
import com.lorderel.function.connect.AesEncryptMethod;
import com.lorderel.function.connect.ConnectListener;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Builds the request for each backend action and hands it to Run (encrypted), RunJob (form
 * string), RunUpload or RunGoogle. Every public method first stores its caller's tag in the static
 * mTag, so the value belongs to the most recent call made on any instance.
 */
public class ApiManager {
    /**
     * Prefix for getAppVersion; the caller's version_url is appended to it as is.
     */
    private static String JobVersionURL;
    /**
     * Static, so it is shared by every ApiManager; each request overwrites the tag left by the one
     * before.
     */
    private static int mTag;
    /**
     * Page size for the collect and deliver lists. As an int field it is 0 until assigned, and
     * that value then goes out as pageSize.
     */
    int DOWNLOAD_MAX_COUNT;

    /**
     * Holds only the ciphertext of the latest encrypted call on this instance; each such call
     * replaces it before passing it to Run.
     */
    private String encryptString;
    private static Gson gson;

    /**
     * Encrypted calls share one pattern: the same action code goes to ApiAction.getActionString
     * and to Run. If the two numbers differ, the payload is encrypted for one action and sent as
     * another.
     */
    public void forwardResume(int iTag, ForwardResumePost data,String apiKey,ConnectListener connectListener) {
        mTag = iTag;
        encryptString = AesEncryptMethod.encryptString(gson.toJson(data), ApiAction.getActionString(10094), apiKey);
        Run(encryptString, 10094, connectListener);
    }

    public void editMailSample(int iTag,EditMailSamplePost data,String apiKey,ConnectListener connectListener) {
        mTag = iTag;
        encryptString = AesEncryptMethod.encryptString(gson.toJson(data), ApiAction.getActionString(10098), apiKey);
        Run(encryptString, 10098, connectListener);
    }

    /**
     * sNo is sent as a JSON string value, e.g. "12" gives {"sNos":"12"}.
     */
    public void deleteMailSample(int iTag, String sNo,String apiKey, ConnectListener connectListener) {
        mTag = iTag;
        encryptString = AesEncryptMethod.encryptString("{\"sNos\":\"" + sNo + "\"}", ApiAction.getActionString(10099), apiKey);
        Run(encryptString, 10099, connectListener);
    }

    public void getAddressBookList(int iTag, AddressBookListPost data,String apiKey, ConnectListener connectListener) {
        mTag = iTag;
        encryptString = AesEncryptMethod.encryptString(gson.toJson(data), ApiAction.getActionString(10100), apiKey);
        Run(encryptString, 10100, connectListener);
    }

    /**
     * This action takes no body, so the empty string is encrypted as the payload.
     */
    public void getAddressBookLayout(int iTag,String apiKey, ConnectListener connectListener) {
        mTag = iTag;
        encryptString = AesEncryptMethod.encryptString("", ApiAction.getActionString(10111), apiKey);
        Run(encryptString, 10111, connectListener);
    }

    public void getEmpDutyKeyWord(int iTag, EmpDutyKeyWordPost data,String apiKey,ConnectListener connectListener) {
        mTag = iTag;
        encryptString = AesEncryptMethod.encryptString(gson.toJson(data), ApiAction.getActionString(10134), apiKey);
        Run(encryptString, 10134, connectListener);
    }

    public void getCompanyLayout(int iTag, String apiKey,ConnectListener connectListener) {
        mTag = iTag;
        encryptString = AesEncryptMethod.encryptString("", ApiAction.getActionString(10101), apiKey);
        Run(encryptString, 10101, connectListener);
    }

    public void getAccountUserList(int iTag, String apiKey,ConnectListener connectListener) {
        mTag = iTag;
        encryptString = AesEncryptMethod.encryptString("", ApiAction.getActionString(10092), apiKey);
        Run(encryptString, 10092, connectListener);
    }

    public void getComplainList(int iTag, ComplainListPost data,String apiKey,ConnectListener connectListener) {
        mTag = iTag;
        encryptString = AesEncryptMethod.encryptString(gson.toJson(data), ApiAction.getActionString(10086), apiKey);
        Run(encryptString, 10086, connectListener);
    }

    public void getComplainLayout(int iTag, String apiKey,ConnectListener connectListener) {
        mTag = iTag;
        encryptString = AesEncryptMethod.encryptString("", ApiAction.getActionString(10085), apiKey);
        Run(encryptString, 10085, connectListener);
    }

    //ChatLog - 取得聊天清單
    public void getChatLogList(int iTag, ChatLogPost data,String apiKey, ConnectListener connectListener) {

        mTag = iTag;
        encryptString = AesEncryptMethod.encryptString(gson.toJson(data), ApiAction.getActionString(10052), apiKey);
        Run(encryptString, 10052, connectListener);
    }

    public void getEmpList(int iTag, EmpPost data,String apiKey, ConnectListener connectListener) {

        mTag = iTag;
        encryptString = AesEncryptMethod.encryptString(gson.toJson(data), ApiAction.getActionString(10010), apiKey);
        Run(encryptString, 10010, connectListener);
    }

    public void getEmpUpdateList(int iTag, EmpUpdateListPost data,String apiKey, ConnectListener connectListener) {
        mTag = iTag;
        encryptString = AesEncryptMethod.encryptString(gson.toJson(data), ApiAction.getActionString(10057), apiKey);
        Run(encryptString, 10057, connectListener);
    }

    public void getEmpSortList(int iTag, EmpSortPost data,String apiKey, ConnectListener connectListener) {
        mTag = iTag;
        encryptString = AesEncryptMethod.encryptString(gson.toJson(data), ApiAction.getActionString(10055), apiKey);
        Run(encryptString, 10055, connectListener);
    }

    public void getEmpLayoutOutput(int iTag, int eRole,String apiKey, ConnectListener connectListener) {

        mTag = iTag;
        encryptString = AesEncryptMethod.encryptString("{\"eRole\":" + eRole + "}", ApiAction.getActionString(10047), apiKey);
        Run(encryptString, 10047, connectListener);
    }

    /**
     * Takes no apiKey parameter; an empty string goes to the encryptor in its place.
     */
    public void getCategorysVer(int iTag,ConnectListener connectListener) {
        mTag = iTag;
        encryptString = AesEncryptMethod.encryptString("", ApiAction.getActionString(10067), "");
        Run(encryptString, 10067, connectListener);
    }

    /**
     * Takes no apiKey parameter, like getCategorysVer.
     */
    public void getEventPost(int iTag,ConnectListener connectListener) {
        mTag = iTag;
        encryptString = AesEncryptMethod.encryptString("", ApiAction.getActionString(10120), "");
        Run(encryptString, 10120, connectListener);
    }

    public void getAccountInfo(int iTag,String apiKey,ConnectListener connectListener) {
        mTag = iTag;
        encryptString = AesEncryptMethod.encryptString("", ApiAction.getActionString(10013), apiKey);
        Run(encryptString, 10013, connectListener);
    }

    /**
     * deptNo is sent under "eRole" and year under "opened". For example, deptNo 3 and year 2 give
     * {"eRole":3,"opened":2}.
     */
    public void getActiveEmpOutput(int iTag, int deptNo, int year,String apiKey,ConnectListener connectListener) {

        mTag = iTag;
        encryptString = AesEncryptMethod.encryptString("{\"eRole\":" + deptNo + "," +
                "\"opened\":" + year + "}", ApiAction.getActionString(10024), apiKey);
        Run(encryptString, 10024, connectListener);
    }

    public void getActionResume(int iTag, ActiveResumePost data,String apiKey,ConnectListener connectListener) {
        mTag = iTag;
        encryptString = AesEncryptMethod.encryptString(gson.toJson(data), ApiAction.getActionString(10025), apiKey);
        Run(encryptString, 10025, connectListener);
    }

    /**
     * The int is quoted here, so groupNo 5 gives {"GroupNo":"5"}, a string rather than a number.
     */
    public void getAccountList(int iTag, int groupNo,String apiKey, ConnectListener connectListener) {
        mTag = iTag;
        encryptString = AesEncryptMethod.encryptString("{\"GroupNo\":\"" + groupNo + "\"}", ApiAction.getActionString(10007), apiKey);
        Run(encryptString, 10007, connectListener);
    }

    public void getDutySample(int iTag, DutyNoListPost data,String apiKey,ConnectListener connectListener) {
        mTag = iTag;
        encryptString = AesEncryptMethod.encryptString(gson.toJson(data), ApiAction.getActionString(10050), apiKey);
        Run(encryptString, 10050, connectListener);
    }

    /**
     * md5Userid must not be null, because isEmpty() is called on it.
     */
    public void deleteImage(int iTag,String md5Userid,String userId,String md5Fbid,ConnectListener connectListener) {
        UploadData uploadData = new UploadData();
        HashMap<String, String> boundary = new HashMap<>();
        boundary.put("fbid", md5Userid);
        boundary.put("userid", userId);
        // md5Fbid is sent as the password only when md5Userid is empty; otherwise password is "".
        // md5Userid also goes under the "fbid" key.
        boundary.put("password",md5Userid.isEmpty()?md5Fbid:"");
        boundary.put("status", "del");

        uploadData.setBoundaryData(boundary);

        // mTag is set only after the boundary map is built, unlike most methods here.
        mTag = iTag;
        // The upload endpoint is fixed here instead of coming from ApiAction.
        RunUpload(20107, "https://api.jobbank.example/mobile/photoUpload.ashx",uploadData,connectListener);
    }

    public void deliverResume(int iTag, String userid, String reid, String myPosition, String topReID,
                              String postposition, String cView, String simCview, String mobile_NO, String fileDataPath,ConnectListener connectListener) {
        // Like every RunJob payload here, this string begins with '&'. The values are joined as
        // given, with save=1 and os=2 always included.
        String data = "&userid=" + userid + "&positionid=" + reid + "&positionids=" + myPosition +
                "&resumeGuid=" + topReID + "&memo=" + postposition +
                "&memoTitle=" + cView + "&memoContent=" + simCview +
                "&save=1&receive=" + mobile_NO + "&os=2";
        // A null fileDataPath becomes "", so RunJob never receives a null path.
        String dataFilePath = "";
        if (fileDataPath != null) {
            dataFilePath = fileDataPath;
        }
        mTag = iTag;
        RunJob(20047, data, dataFilePath,connectListener);
    }

    public void getChatDetail(int iTag, String userId, String companyID, String companyUserID, String positionid,ConnectListener connectListener) {
        mTag = iTag;
        String sendData = "&userId=" + userId + "&companyId=" + companyID + "&companyUserId=" + companyUserID + "&positionId=" + positionid;
        RunJob(20098, sendData, "",connectListener);
    }

    public void getChatList(int iTag, String userId, ConnectListener connectListener) {

        mTag = iTag;
        String sendData = "&userId=" + userId;
        RunJob(20097, sendData, "",connectListener);
    }

    public void getAppVersion(int iTag, String version_url, String compType,ConnectListener connectListener) {

        // Plain concatenation, so version_url must already fit after the prefix.
        version_url = JobVersionURL + version_url;

        // The platform field is added only for a non-null, non-empty compType. The key is spelled
        // "platfrom", and changing that spelling changes the request.
        if (compType != null) {
            if (!compType.isEmpty()) {
                version_url += "&platfrom=" + compType;
            }
        }

        mTag = iTag;
        RunGoogle(20112,version_url,connectListener);
    }

    /**
     * getCodeList's result is wrapped in quotes, so the list goes out as one JSON string value.
     * The same shape is used for deleteNoticeMail, deleteTagResume and deleteVisitResume.
     */
    public void deleteFolder(int iTag, ArrayList<Integer> tagNos, String apiKey, ConnectListener connectListener) {
        mTag = iTag;
        encryptString = AesEncryptMethod.encryptString("{\"tagNos\":\"" + getCodeList(tagNos) + "\"}", ApiAction.getActionString(10016), apiKey);
        Run(encryptString, 10016, connectListener);
    }

    public void deleteNoticeMail(int iTag, ArrayList<Integer> mailNos, String apiKey, ConnectListener connectListener) {
        mTag = iTag;
        encryptString = AesEncryptMethod.encryptString("{\"MailNos\":\"" + getCodeList(mailNos) + "\"}", ApiAction.getActionString(10031), apiKey);
        Run(encryptString, 10031, connectListener);
    }

    /**
     * getResumeNeedData builds the shared resume fields, which deleteResumeFileAttachmentData
     * extends with "&filename=".
     */
    public void deleteResume(int iTag, String resumeGuid, UserData userData, ConnectListener connectListener) {
        String sendData = getResumeNeedData(resumeGuid, userData);
        mTag = iTag;
        RunJob(20064, sendData, "",connectListener);
    }

    public void deleteResumeFileAttachmentData(int iTag, String resumeGuid, String fileName, UserData userData, ConnectListener connectListener) {
        String sendData = getResumeNeedData(resumeGuid, userData) + "&filename=" + fileName;
        mTag = iTag;
        RunJob(20079, sendData, "",connectListener);
    }

    /**
     * userData must not be null, since getGuidNo() and getTalentNo() are called on it.
     */
    public void deleteResumeLinkAttachmentData(int iTag, UserData userData, String resumeGuid, int fileNo, ConnectListener connectListener) {
        JsonObject fileObject = new JsonObject();
        fileObject.addProperty("fileNo", fileNo);
        // JsonObject's toString renders compact JSON, so fileNo 5 produces "&setdata={"fileNo":5}"
        // inside the form string.
        String sendData = "&guidNo=" + userData.getGuidNo() + "&resumeguid=" + resumeGuid + "&talentNo=" + userData.getTalentNo()
                + "&setstatus=del&setdata=" + fileObject;
        mTag = iTag;
        RunJob(20204, sendData, "",connectListener);
    }

    /**
     * sNo is sent as a JSON number here, e.g. 7 gives {"sNo":7}, unlike the quoted sNos in
     * deleteMailSample.
     */
    public void deleteSearchOpt(int iTag, int sNo, String apiKey, ConnectListener connectListener) {
        mTag = iTag;
        encryptString = AesEncryptMethod.encryptString("{\"sNo\":" + sNo + "}", ApiAction.getActionString(10126), apiKey);
        Run(encryptString, 10126, connectListener);
    }

    public void deleteTagResume(int iTag, ArrayList<Integer> rNos, String apiKey, ConnectListener connectListener) {
        mTag = iTag;
        encryptString = AesEncryptMethod.encryptString("{\"rNos\":\"" + getCodeList(rNos) + "\"}", ApiAction.getActionString(10020), apiKey);
        Run(encryptString, 10020, connectListener);
    }

    public void deleteVisitResume(int iTag, ArrayList<Integer> tNos, String apiKey, ConnectListener connectListener) {
        mTag = iTag;
        encryptString = AesEncryptMethod.encryptString("{\"tNos\":\"" + getCodeList(tNos) + "\"}", ApiAction.getActionString(10042), apiKey);
        Run(encryptString, 10042, connectListener);
    }

    public void deleteeChatLog(int iTag, DeleteeChatPost data, String apiKey, ConnectListener connectListener) {
        mTag = iTag;
        encryptString = AesEncryptMethod.encryptString(gson.toJson(data), ApiAction.getActionString(10130), apiKey);
        Run(encryptString, 10130, connectListener);
    }

    public void editCollectFolder(int iTag, String userId, String folderName, boolean isJob, ConnectListener connectListener) {
        // The only difference between the two branches is setstatus: addjob when isJob is true,
        // addcorp when it is false.
        String sendData = isJob ? "&userID=" + userId + "&setstatus=addjob&foldername=" + folderName
                : "&userID=" + userId + "&setstatus=addcorp&foldername=" + folderName;
        mTag = iTag;
        RunJob(20121, sendData, "",connectListener);
    }

    /**
     * editCustomMatch and editCustomMatchRename both send setstatus=upd but use different action
     * codes (20136 and 20135).
     */
    public void editCustomMatch(int iTag, String userId, String matchGuid, String matchData, ConnectListener connectListener) {
        String sendData = "&userID=" + userId + "&matchguid=" + matchGuid + "&matchData=" + matchData + "&setstatus=upd";
        mTag = iTag;
        RunJob(20136, sendData, "",connectListener);
    }

    public void editCustomMatchRename(int iTag, String userId, String matchGuid, String matchName, ConnectListener connectListener) {
        String sendData = "&userID=" + userId + "&matchguid=" + matchGuid + "&setstatus=upd&matchname=" + matchName;
        mTag = iTag;
        RunJob(20135, sendData, "",connectListener);
    }

    public void getActionList(int iTag, ConnectListener connectListener) {
        mTag = iTag;
        RunJob(20006, "", "",connectListener);
    }

    public void getAdBannerList(int iTag, ConnectListener connectListener) {
        mTag = iTag;
        RunJob(20005, "", "",connectListener);
    }

    /**
     * Encrypted with an empty key; getAnnouncementInfo does the same.
     */
    public void getAnnouncement(int iTag, int newsType, ConnectListener connectListener) {
        mTag = iTag;
        encryptString = AesEncryptMethod.encryptString("{\"NewsType\":" + newsType + "}", ApiAction.getActionString(10118), "");
        Run(encryptString, 10118, connectListener);
    }

    public void getAnnouncementInfo(int iTag, int aNo, ConnectListener connectListener) {
        mTag = iTag;
        encryptString = AesEncryptMethod.encryptString("{\"aNo\":" + aNo + "}", ApiAction.getActionString(10119), "");
        Run(encryptString, 10119, connectListener);
    }

    public void getAppVersionData(int iTag, int versionCode, ConnectListener connectListener) {
        mTag = iTag;
        // SDK level and app version are joined into one value; SDK 33 with versionCode 120 gives
        // "&os=android_app_33_120".
        RunJob(20004, "&os=android_app_" + Build.VERSION.SDK_INT + "_" + versionCode, "",connectListener);
    }

    public void getAttachFileList(int iTag, GetFileListPost data, String apiKey, ConnectListener connectListener) {
        mTag = iTag;
        encryptString = AesEncryptMethod.encryptString(gson.toJson(data), ApiAction.getActionString(10131), apiKey);
        Run(encryptString, 10131, connectListener);
    }

    public void getBenefitList(int iTag, ConnectListener connectListener) {
        mTag = iTag;
        RunJob(20084, "", "",connectListener);
    }

    public void getBlockedList(int iTag, BlockListPost data, String apiKey, ConnectListener connectListener) {
        mTag = iTag;
        encryptString = AesEncryptMethod.encryptString(gson.toJson(data), ApiAction.getActionString(10084), apiKey);
        Run(encryptString, 10084, connectListener);
    }

    public void getCertifyList(int iTag, ConnectListener connectListener) {
        mTag = iTag;
        RunJob(20087, "", "",connectListener);
    }

    public void getChatLogUpdate(int iTag, ChatLogUpdatePost data, String apiKey, ConnectListener connectListener) {
        mTag = iTag;
        encryptString = AesEncryptMethod.encryptString(gson.toJson(data), ApiAction.getActionString(10053), apiKey);
        Run(encryptString, 10053, connectListener);
    }

    public void getChatOption(int iTag, String userId, ConnectListener connectListener) {
        mTag = iTag;
        String sendData = "&userId=" + userId;
        RunJob(20100, sendData, "",connectListener);
    }

    public void getCityList(int iTag, String no, ConnectListener connectListener) {
        mTag = iTag;
        String sendData = "&no=" + no;
        RunJob(20081, sendData, "",connectListener);
    }

    /**
     * Always asks for page 1 with pageSize DOWNLOAD_MAX_COUNT. The other DOWNLOAD_MAX_COUNT lists
     * below do the same.
     */
    public void getCollectCompanyDataList(int iTag, String userId, String folderId, ConnectListener connectListener) {
        mTag = iTag;
        String sendData = "&userID=" + userId + "&pageSize=" + DOWNLOAD_MAX_COUNT + "&currentPage=1&folderID=" + folderId;
        RunJob(20022, sendData, "",connectListener);
    }

    public void getCollectFolder(int iTag, String userId, ConnectListener connectListener) {
        mTag = iTag;
        String sendData = "&userID=" + userId;
        RunJob(20119, sendData, "",connectListener);
    }

    public void getCollectJobDataList(int iTag, String userId, ConnectListener connectListener) {
        mTag = iTag;
        String sendData = "&userID=" + userId + "&pageSize=" + DOWNLOAD_MAX_COUNT + "&currentPage=1";
        RunJob(20019, sendData, "",connectListener);
    }

    public void getCollectJobIdList(int iTag, String userId, ConnectListener connectListener) {
        mTag = iTag;
        String sendData = "&userID=" + userId + "&pageSize=" + DOWNLOAD_MAX_COUNT + "&currentPage=1";
        RunJob(20018, sendData, "",connectListener);
    }

    public void getCollectListByPage(int iTag, String userId, String folderId, ConnectListener connectListener) {
        mTag = iTag;
        String sendData = "&userID=" + userId + "&pageSize=" + DOWNLOAD_MAX_COUNT + "&currentPage=1&folderID=" + folderId;
        RunJob(20129, sendData, "",connectListener);
    }

    public void getCompSkillList(int iTag, ConnectListener connectListener) {
        mTag = iTag;
        RunJob(20088, "", "",connectListener);
    }

    public void getCompaign(int iTag, ConnectListener connectListener) {
        mTag = iTag;
        RunJob(30018, "", "",connectListener);
    }

    public void getCompany(int iTag, String companyId, String userId, ConnectListener connectListener) {
        mTag = iTag;
        String sendData = "&CompanyID=" + companyId + "&userId=" + userId;
        RunJob(20015, sendData, "",connectListener);
    }

    public void getCompanyAD(int iTag, int adKind, String apiKey, ConnectListener connectListener) {
        mTag = iTag;
        // String.valueOf gives the same text as plain concatenation, so adKind 2 gives
        // {"ADKind":2}.
        encryptString = AesEncryptMethod.encryptString("{\"ADKind\":" + String.valueOf(adKind) + "}", ApiAction.getActionString(10046), apiKey);
        Run(encryptString, 10046, connectListener);
    }

    public void getCompanyDataList(int iTag, SearchData searchData, int mBenefitListNo, ConnectListener connectListener) {
        // This method does not set mTag itself. It passes false, page 1 and size 20 positionally
        // to getSearchDataString.
        getSearchDataString(iTag, searchData, false, 1, 20, mBenefitListNo, connectListener);
    }

    public void getCompanyKeywordsList(int iTag, String userId, String keyword, ConnectListener connectListener) {
        mTag = iTag;
        // Unlike the collect lists, the page size here is fixed at 1000 and does not use
        // DOWNLOAD_MAX_COUNT.
        String sendData = "&userid=" + userId + "&keyword=" + keyword + "&pagesize=1000&currentPage=1";
        RunJob(20096, sendData, "",connectListener);
    }

    /**
     * getCompeteAnalysis and getCompeteSuitable send the same fields but use different action
     * codes (30021 and 30020).
     */
    public void getCompeteAnalysis(int iTag, String userId, String positionId, ConnectListener connectListener) {
        mTag = iTag;
        RunJob(30021, "&positionid=" + positionId + "&userID=" + userId, "",connectListener);
    }

    public void getCompeteSuitable(int iTag, String userId, String positionId, ConnectListener connectListener) {
        mTag = iTag;
        RunJob(30020, "&positionid=" + positionId + "&userID=" + userId, "",connectListener);
    }

    public void getContactMethod(int iTag, String userId, ConnectListener connectListener) {
        mTag = iTag;
        RunJob(20128, "&userid=" + userId, "",connectListener);
    }

    public void getCorpHideList(int iTag, String userId, ConnectListener connectListener) {
        mTag = iTag;
        String sendData = "&userid=" + userId;
        RunJob(20050, sendData, "",connectListener);
    }

    public void getCropAndJobStatusData(int iTag, String userId, ConnectListener connectListener) {
        mTag = iTag;
        String sendData = "&userID=" + userId;
        RunJob(20025, sendData, "",connectListener);
    }

    public void getCustomMatch(int iTag, String userId, String matchGuid, ConnectListener connectListener) {
        mTag = iTag;
        String sendData = "&userID=" + userId + "&matchguid=" + matchGuid + "&dataType=1";
        RunJob(20133, sendData, "",connectListener);
    }

    public void getDeclaration(int iTag, ConnectListener connectListener) {
        mTag = iTag;
        RunJob(20144, "", "",connectListener);
    }

    public void getDeliverListByPage(int iTag, String userId, ConnectListener connectListener) {
        mTag = iTag;
        String sendData = "&userID=" + userId + "&pageSize=" + DOWNLOAD_MAX_COUNT + "&currentPage=1";
        RunJob(20028, sendData, "",connectListener);
    }

    public void getDutyList(int iTag, int dutyType, ConnectListener connectListener) {
        mTag = iTag;
        String sendData = "&dutytype=" + dutyType;
        RunJob(20082, sendData, "",connectListener);
    }

    public void getExceptionlog(int iTag, String userId, String errKey, String errPage, ConnectListener connectListener) {
        mTag = iTag;
        String sendData = "&userId=" + userId + "&errKey=" + errKey + "&errPage=" + errPage;
        RunJob(20148, sendData, "",connectListener);
    }

    public void getFamousCompanyList(int iTag, ConnectListener connectListener) {
        mTag = iTag;
        RunJob(30013, "", "",connectListener);
    }
}
