package com.lorderel.api;
import android.os.Build;
import android.text.TextUtils;

import com.lorderel.api.data.ApiAction;
import com.lorderel.api.data.JobData.AutobiographyData;
import com.lorderel.api.data.JobData.BasicInfoDataWrite;
import com.lorderel.api.data.JobData.EducationData;
import com.lorderel.api.data.JobData.JobConditionsData;
import com.lorderel.api.data.JobData.TalentData;
import com.lorderel.api.data.JobData.UserData;
import com.lorderel.api.data.JobData.WorkExperienceData;
import com.lorderel.api.data.JobPost.dataSet.PhoneInfo;
import com.lorderel.api.data.JobPost.dataSet.SharedDataSet;
import com.lorderel.api.data.JobPost.dataSet.UserDataSet;
import com.lorderel.api.data.TalentPost.AccountVerifyPost;
import com.lorderel.api.data.TalentPost.BookDataPost;
import com.lorderel.api.data.TalentPost.ContactUsPost;
import com.lorderel.api.data.TalentPost.EmpBatchPost;
import com.lorderel.api.data.TalentPost.EmpCityPosPost;
import com.lorderel.api.data.TalentPost.EmpUpdateInfoPost;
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
import com.lorderel.function.connect.AesEncryptMethod;
import com.lorderel.function.connect.ConnectListener;
import com.google.gson.Gson;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds requests for numbered server actions and hands them to one of three senders. Query-style
 * calls build a fragment of "&key=value" pairs for RunJob. Body calls encrypt a JSON string for
 * Run. Star calls pass plain JSON to RunNineStar. Each public method stores its tag in mTag before
 * dispatching.
 */
public class ApiManager {

    /**
     * Static, so every ApiManager shares it. Each call overwrites it just before sending, so
     * afterwards it holds the tag of the most recent call from any instance.
     */
    private static int mTag;
    private static Gson gson;
    /**
     * Page size sent by the paged list calls (getViewedListByPage, getWorkNewsList). As an int
     * field it is 0 until assigned.
     */
    int SEARCH_JOB_DOWNLOAD_COUNT;
    private String autoLoginGuid;

    private Long mLoginTime;
    /**
     * Holds the last encrypted payload built by this instance. It is reassigned on every encrypted
     * call, so only the current call's value is meaningful.
     */
    private String encryptString;

    public void getViewedListByPage(int tag, String userID, int currentPage, ConnectListener listener) {
        // Example: userID "U1", SEARCH_JOB_DOWNLOAD_COUNT 20 and currentPage 3 give
        // "&userID=U1&pageSize=20&currentPage=3".
        String _url = "&userID=" + userID + "&pageSize=" + SEARCH_JOB_DOWNLOAD_COUNT + "&currentPage=" + currentPage;

        mTag = tag;
        RunJob(20026, _url, "", listener);
    }


    public void insertCustomMatch(int tag, String currentPage, int type, String Categroy, String Locale, String Trade, ConnectListener listener) {
        String _url = "&type=" + type + "&district=" + Categroy + "&jobCategory=" + Locale + "&trade=" + Trade;

        mTag = tag;
        RunJob(20122, _url, "", listener);
    }

    public void insertFCM(int tag, String userID, String deviceID, String tokenid, ConnectListener listener) {
        // The os value here is the fixed 2, the same value getVersionInfo puts in its JSON body.
        String _url = "&userId=" + userID + "&deviceID=" + deviceID + "&tokenID=" + tokenid + "&os=2";
        mTag = tag;
        RunJob(20147, _url, "", listener);
    }

    public void newPositionSet(int tag, String userID, String jobIDs, int status, ConnectListener listener) {
        String _url = "&userID=" + userID + "&companyID=" + jobIDs + "&status=" + status;
        mTag = tag;
        RunJob(20131, _url, "", listener);
    }

    public void moveCollectFolder(int tag, String userID, String folderId, String positionIDs, boolean isAdd, ConnectListener listener) {
        String _url = "";
        // The same id list goes out under positionIDs when adding and under companyIDs otherwise.
        // Action 20125 is used either way.
        if (isAdd) {
            _url = "&userID=" + userID + "&folderid=" + folderId + "&positionIDs=" + positionIDs;
        } else {
            _url = "&userID=" + userID + "&folderid=" + folderId + "&companyIDs=" + positionIDs;
        }

        mTag = tag;
        RunJob(20125, _url, "", listener);
    }


    public void getVersionInfo(int tag, String userID, ConnectListener listener) {
        // The body is a fixed JSON literal. The action string and the sender number must stay the
        // same value (10035), as in every encrypted call below.
        encryptString = AesEncryptMethod.encryptString("{\"OS\":2}", ApiAction.getActionString(10035), userID);
        mTag = tag;
        Run(encryptString, 10035, listener);
    }

    public void hasSameWorkNameAndPlace(int tag, EmpCityPosPost data, String userID, ConnectListener listener) {
        String json = gson.toJson(data);
        encryptString = AesEncryptMethod.encryptString(json, ApiAction.getActionString(10051), userID);
        mTag = tag;
        Run(encryptString, 10051, listener);
    }

    public void insertPushFlag(int tag, String userID, String deviceID, String IV, String MP, String WN, String PM, String CV, ConnectListener listener) {
        String _url = "&IV=" + IV + "&MP=" + MP + "&WN=" + WN + "&PM=" + PM + "&CV=" + CV + "&userid=" + userID + "&deviceID=" + deviceID;
        mTag = tag;
        RunJob(20042, _url, "", listener);
    }

    public void insertQuiz(int tag, String userID, String positionId, int quizNo,
                           String answer, String interviewTestContent, ConnectListener listener) {
        String _url = "&userID=" + userID + "&positionID=" + positionId + "&quizNo=" + quizNo + "&answer=" + answer + "&AnswerText=" + interviewTestContent;

        mTag = tag;
        RunJob(20059, _url, "", listener);
    }

    public void sendLog(int tag, String actionOrg, Long times, String logApp, String fullurl, String userID, int versionCode, ConnectListener listener) {
        String _url = "";
        // With no userID given, the stored uid is used, then the stored fbid if uid is also empty.
        if (TextUtils.isEmpty(userID)) {
            UserDataSet user = SharedDataSet.instance().getUserDataSet();
            userID = user.getUid();
            if (TextUtils.isEmpty(userID)) userID = user.getFbid();
        }
        // The literal "xxxxx" is sent as an empty userid instead.
        if (userID.equals("xxxxx")) userID = "";
        PhoneInfo phone = SharedDataSet.instance().getPhoneInfo();
        String deviceID = phone.getDeviceID();
        String model = phone.getPhoneModel();
        // Example: SDK_INT 33 and versionCode 120 give "android_app_33_120".
        String os = "android_app_" + Build.VERSION.SDK_INT + "_" + versionCode;
        _url = "&actionOrg=" + actionOrg + "&times=" + times + "&logapp=" + logApp + "&deviceid=" + deviceID + "&model=" + model + "&os=" + os + "&userid=" + userID + "&fullurl=" + fullurl;
        mTag = tag;
        RunJob(20102, _url, "", listener);
    }

    public void insertResume(int tag, String rNation, String rId, String rName, String
            rPass, String rSex, String rbirth, String rMobile, String rEmail, String rCity, String
                                     rAddress, String rDutys, String rCitys, String rSchool, String rMajordes, String
                                     rGrade, String rGradeUp, String fbid, int VersionCode, ConnectListener listener) {
        Long times = System.currentTimeMillis();
        // Example: VersionCode 57 gives "android_57". This prefix is shorter than the one sendLog
        // builds.
        String os = "android_" + VersionCode;
        String _url = "&rNation=" + rNation + "&rId=" + rId + "&rName=" + rName + "&rPass=" + rPass + "&rSex=" + rSex + "&rbirth=" + rbirth + "&rMobile=" + rMobile + "&rEmail=" + rEmail + "&rCity=" + rCity + "&rAddress=" + rAddress + "&rDutys=" + rDutys + "&rCitys=" + rCitys + "&rSchool=" + rSchool + "&rMajordes=" + rMajordes + "&rGrade=" + rGrade + "&rGradeUp=" + rGradeUp + "&fbid=" + fbid + "&os=" + os;
        mTag = tag;
        RunJob(20037, _url, "", listener);


    }

    public void insertResumenew(int tag, String rNation, String rId, String rName, String
            rPass, String rSex, String rbirth, String rMobile, String rEmail, String rCity, String
                                        rAddress, String rDutys, String rCitys, String rSchool, String rMajordes, String
                                        rGrade, String rGradeUp, String fbid, int VersionCode, String verifiecode, ConnectListener listener) {

        String os = "android_" + VersionCode;
        // Same fields and order as insertResume plus verifyCode, but sent as action 20038 instead
        // of 20037.
        String _url = "&rNation=" + rNation + "&rId=" + rId + "&rName=" + rName + "&rPass=" + rPass + "&rSex=" + rSex + "&rbirth=" + rbirth + "&rMobile=" + rMobile + "&rEmail=" + rEmail + "&rCity=" + rCity + "&rAddress=" + rAddress + "&rDutys=" + rDutys + "&rCitys=" + rCitys + "&rSchool=" + rSchool + "&rMajordes=" + rMajordes + "&rGrade=" + rGrade + "&rGradeUp=" + rGradeUp + "&fbid=" + fbid + "&os=" + os + "&verifyCode=" + verifiecode;
        mTag = tag;
        RunJob(20038, _url, "", listener);


    }

    public void link1111AccountAndFacebook(int tag, String userID, String userName, String
            fbUserID, ConnectListener listener) {
        // All three link calls use action 20009 and differ only in the key carrying the external
        // id: fbid, lineid or googleID.
        String _url = "&userID=" + userID + "&password=" + userName + "&fbid=" + fbUserID;
        mTag = tag;
        RunJob(20009, _url, "", listener);


    }

    public void link1111AccountAndLine(int tag, String userID, String userName, String
            lineUserID, ConnectListener listener) {
        String _url = "&userID=" + userID + "&password=" + userName + "&lineid=" + lineUserID;
        mTag = tag;
        RunJob(20009, _url, "", listener);


    }

    public void link1111AccountAndGoogle(int tag, String userID, String userName, String
            googleUserID, ConnectListener listener) {


        String _url = "&userID=" + userID + "&password=" + userName + "&googleID=" + googleUserID;
        mTag = tag;
        RunJob(20009, _url, "", listener);

    }

    public void getWorkNewsList(int tag, int currentPage, ConnectListener listener) {

        String _url = "&currentPage=" + currentPage + "&pageSize=" + SEARCH_JOB_DOWNLOAD_COUNT;
        mTag = tag;
        RunJob(20056, _url, "", listener);


    }

    public void getWorkNewsDetailList(int tag, String newsID, ConnectListener listener) {

        String _url = "&newsid=" + newsID;
        mTag = tag;
        RunJob(20057, _url, "", listener);


    }

    public void getWantedInfoVision(int tag, ConnectListener listener) {

        // This action takes no parameters, so the fragment is empty.
        String _url = "";
        mTag = tag;
        RunJob(30022, _url, "", listener);


    }

    public void getWorkAbilityList(int tag, ConnectListener listener) {
        String _url = "";
        mTag = tag;
        RunJob(30014, _url, "", listener);
    }

    public void setActiveResumereaded(int tag, ArrayList<Integer> activerList, String userID, ConnectListener listener) {
        // rNos is sent as one quoted JSON string holding whatever getCodeList returns, not as a
        // JSON array.
        String json = "{\"rNos\":\"" + getCodeList(activerList) + "\"}";

        encryptString = AesEncryptMethod.encryptString(json, ApiAction.getActionString(10133), userID);
        mTag = tag;
        Run(encryptString, 10133, listener);
    }

    /**
     * 取得會員權益資訊
     */
    public void getUserAuthorityData(int tag, String userID, ConnectListener listener) {
        // Only the action and the user are needed, so the encrypted body is an empty string.
        encryptString = AesEncryptMethod.encryptString("", ApiAction.getActionString(10043), userID);
        mTag = tag;
        Run(encryptString, 10043, listener);
    }

    /**
     * 取得VIP排程執行紀錄
     */
    public void getVipScheduleLogList(int tag, VipScheduleLogPost getVipScheduleLogDataPost, String userID, ConnectListener listener) {
        String json = gson.toJson(getVipScheduleLogDataPost);
        encryptString = AesEncryptMethod.encryptString(json, ApiAction.getActionString(10039), userID);
        mTag = tag;
        Run(encryptString, 10039, listener);
    }

    /**
     * 取得VIP狀態
     */
    public void getVipStatusOutput(int tag, String userID, ConnectListener listener) {
        encryptString = AesEncryptMethod.encryptString("", ApiAction.getActionString(10036), userID);
        mTag = tag;
        Run(encryptString, 10036, listener);
    }

    /**
     * 來訪資料
     */
    public void getVisitEmp(int tag, VisitInfoPost visitInfoPost, String userID, ConnectListener listener) {
        String json = gson.toJson(visitInfoPost);
        encryptString = AesEncryptMethod.encryptString(json, ApiAction.getActionString(10040), userID);
        mTag = tag;
        Run(encryptString, 10040, listener);
    }

    /**
     * 來訪列表
     */
    public void getVisitList(int tag, VisitListPost visitPost, String userID, ConnectListener listener) {
        String json = gson.toJson(visitPost);
        encryptString = AesEncryptMethod.encryptString(json, ApiAction.getActionString(10041), userID);
        mTag = tag;
        Run(encryptString, 10041, listener);
    }

    public void setDeliverListFilterOpened(int tag, String userID, int isOpen, ConnectListener listener) {
        String _url = "&userID=" + userID + "&filterOpen=" + isOpen;
        mTag = tag;
        RunJob(20206, _url, "", listener);
    }

    public void resumeName(int tag, String getUserID, String getAllresumeNo, String getResumeNo, String Name, String reName, ConnectListener listener) {
        String _url = "&guidNo=" + getUserID + "&resumeguid=" + getResumeNo + "&talentNo=" + getAllresumeNo + "&resumeName=" + Name + "&oldResume=" + reName;
        mTag = tag;
        RunJob(20134, _url, "", listener);
    }

    public void setMail(int tag, int isMailOpen, String userID, String mailId, ConnectListener listener) {
        String _url = "&actionType=" + isMailOpen + "&userID=" + userID + "&mailIDs=" + mailId;
        mTag = tag;
        RunJob(20207, _url, "", listener);
    }


    public void setLoginTime(long loginTime) {
        // The primitive is autoboxed into the Long field.
        mLoginTime = loginTime;
    }

    public void sendResumeJobConditionsData(int tag, JobConditionsData jobConditionsData,
                                            String mExamNo, UserData userData, ConnectListener listener) {
        // The fragment starts with the common resume prefix, and the section JSON is appended
        // under resumeData.
        String _talent = getResumeNeedData(mExamNo, userData);
        String _url = _talent + "&resumeData=" + gson.toJson(jobConditionsData);
        // This runs after concatenation, so every "〝" in both the prefix and the JSON becomes the
        // marker. The pattern and the replacement hold no regex metacharacters, so replaceAll acts
        // literally here. The same step follows in each sendResume* method.
        _url = _url.replaceAll("〝", "@#11#@");
        mTag = tag;
        RunJob(20070, _url, "", listener);
    }

    public void sendResumeWorkExperienceData(int tag, WorkExperienceData
            workExperienceData, String mExamNo, UserData userData, ConnectListener listener) {
        String _talent = getResumeNeedData(mExamNo, userData);
        String _url = _talent + "&resumeData=" + gson.toJson(workExperienceData);
        _url = _url.replaceAll("〝", "@#11#@");
        mTag = tag;
        RunJob(20072, _url, "", listener);
    }

    public void sendResumeLanguageAndSkillsSummaryData(int tag, TalentData
            talentData, String mExamNo, UserData userData, ConnectListener listener) {
        String _talent = getResumeNeedData(mExamNo, userData);
        String _url = _talent + "&resumeData=" + gson.toJson(talentData);
        _url = _url.replaceAll("〝", "@#11#@");
        mTag = tag;
        RunJob(20074, _url, "", listener);
    }

    public void sendResumeAutobiographyData(int tag, AutobiographyData
            autobiographyData, String mExamNo, UserData userData, ConnectListener listener) {
        String _talent = getResumeNeedData(mExamNo, userData);
        String _url = _talent + "&resumeData=" + gson.toJson(autobiographyData);
        _url = _url.replaceAll("〝", "@#11#@");
        mTag = tag;
        RunJob(20076, _url, "", listener);
    }

    public void sendMailReply(int tag, String userId, String mailId, String replyContents, int tag3, ConnectListener listener) {
        // The opt parameter is the separate tag3 argument, not the tag stored in mTag.
        String _url = "&userID=" + userId + "&mailID=" + mailId + "&replyContent=" + replyContents + "&opt=" + tag3;
        mTag = tag;
        RunJob(20036, _url, "", listener);
    }

    public void sendResumeEducationData(int tag, EducationData educationData,
                                        String mExamNo, UserData userData, ConnectListener listener) {
        String _talent = getResumeNeedData(mExamNo, userData);
        String _url = _talent + "&resumeData=" + gson.toJson(educationData);
        _url = _url.replaceAll("〝", "@#11#@");
        mTag = tag;
        RunJob(20068, _url, "", listener);
    }

    public void sendResumeBasicInfo(int tag, BasicInfoDataWrite basicInfo, String
            mExamNo, UserData userData, ConnectListener listener) {
        String _talent = getResumeNeedData(mExamNo, userData);
        String _url = _talent + "&resumeData=" + gson.toJson(basicInfo);
        _url = _url.replaceAll("〝", "@#11#@");
        mTag = tag;
        RunJob(20066, _url, "", listener);
    }

    public void loadMailSampleData(int tag, int sNo, String userID, ConnectListener listener) {
        // sNo is written as a bare JSON number, e.g. sNo 5 gives {"sNo":5}.
        String json = "{\"sNo\":" + sNo + "}";
        encryptString = AesEncryptMethod.encryptString(json, ApiAction.getActionString(10097), userID);
        mTag = tag;
        Run(encryptString, 10097, listener);
    }

    public void saveEmpSort(int tag, SaveEmpSortPost mEmpSortData, String userID, ConnectListener listener) {
        String json = gson.toJson(mEmpSortData);
        encryptString = AesEncryptMethod.encryptString(json, ApiAction.getActionString(10056), userID);
        mTag = tag;
        Run(encryptString, 10056, listener);

    }

    public void setEmpUpdate(int tag, EmpUpdateInfoPost mEmpUpdateData, String userID, ConnectListener listener) {
        String json = gson.toJson(mEmpUpdateData);
        encryptString = AesEncryptMethod.encryptString(json, ApiAction.getActionString(10058), userID);
        mTag = tag;
        Run(encryptString, 10058, listener);
    }

    public void sendContactUsInfo(int tag, ContactUsPost contactUsPost, String userID,
                                  ConnectListener listener) {
        String json = gson.toJson(contactUsPost);
        encryptString = AesEncryptMethod.encryptString(json,
                ApiAction.getActionString(10045), userID);
        mTag = tag;
        Run(encryptString, 10045, listener);
    }

    public void match(int tag, int no, Boolean match, String userID, ConnectListener listener) {
        JSONObject json = new JSONObject();
        // If put throws, the trace is printed and the partly filled object is still sent.
        try {
            json.put("talentNo", no);
            json.put("match", match);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        mTag = tag;
        // Star calls send plain JSON with a path name alongside the action number. This one uses
        // 40006 with "match".
        RunNineStar(40006, "match", json.toString(), userID, listener);
    }

    public void profile(int tag, int no, String userID, ConnectListener listener) {
        JSONObject json = new JSONObject();
        try {
            json.put("talentNo", no);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        mTag = tag;
        RunNineStar(40002, "profile", json.toString(), userID, listener);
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
        RunNineStar(40005, "report", json.toString(), userID, listener);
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
        // Only this star call passes an empty userID. The identity travels in the JSON instead, as
        // talentNo and refreshKey.
        RunNineStar(40001, "reauth", json.toString(), "", listener);
    }

    public void sendAccountVerify(int tag, AccountVerifyPost accountVerifyPost,
                                  ConnectListener listener) {
        String json = gson.toJson(accountVerifyPost);
        // The user argument is empty here and in saveAccountVerify, so these two encrypt without a
        // user id.
        encryptString = AesEncryptMethod.encryptString(json,
                ApiAction.getActionString(10079), "");
        mTag = tag;
        Run(encryptString, 10079, listener);
    }

    /**
     * 通訊錄
     */
    public void saveAddressBook(int tag, BookDataPost bookDataPost, String userID,
                                ConnectListener listener) {
        String json = gson.toJson(bookDataPost);
        encryptString = AesEncryptMethod.encryptString(json,
                ApiAction.getActionString(10112), userID);
        mTag = tag;
        Run(encryptString, 10112, listener);
    }

    public void getblockedlayout(int tag, String userID,
                                 ConnectListener listener) {
        // Empty body, as in getUserAuthorityData and getVipStatusOutput.
        encryptString = AesEncryptMethod.encryptString("",
                ApiAction.getActionString(10082), userID);
        mTag = tag;
        Run(encryptString, 10082, listener);
    }

    public void saveAccountVerify(int tag, SaveVerifyPost saveVerifyPost, final
    ConnectListener listener) {
        String json = gson.toJson(saveVerifyPost);
        encryptString = AesEncryptMethod.encryptString(json,
                ApiAction.getActionString(10080), "");
        mTag = tag;
        Run(encryptString, 10080, listener);
    }

    public void saveCompanyData(int tag, SaveCompanyDataPost saveCompanyData,
                                String userID, final ConnectListener listener) {
        String json = gson.toJson(saveCompanyData);
        encryptString = AesEncryptMethod.encryptString(json,
                ApiAction.getActionString(10103), userID);
        mTag = tag;
        Run(encryptString, 10103, listener);
    }

    public void readedVisitResume(int tag, ReadedVisitPost mReadedVisitData, String userID,
                                  ConnectListener listener) {
        String json = gson.toJson(mReadedVisitData);
        encryptString = AesEncryptMethod.encryptString(json,
                ApiAction.getActionString(10129), userID);
        mTag = tag;
        Run(encryptString, 10129, listener);
    }

    public void reNameFolder(int tag, ReNameFolderInfo otherRenameFolderData, String userID,
                             final ConnectListener listener) {
        String json = gson.toJson(otherRenameFolderData);
        encryptString = AesEncryptMethod.encryptString(json,
                ApiAction.getActionString(10017), userID);
        mTag = tag;
        Run(encryptString, 10017, listener);
    }

    public void sendNoticeMail(int tag, SendNoticeMailPost sendNoticeMailData, String userID,
                               final ConnectListener listener) {
        String json = gson.toJson(sendNoticeMailData);
        encryptString = AesEncryptMethod.encryptString(json,
                ApiAction.getActionString(10034), userID);
        mTag = tag;
        Run(encryptString, 10034, listener);
    }

    public void saveSearchOpt(int tag, SaveOptData data, String userID, ConnectListener listener) {
        String json = gson.toJson(data);
        encryptString = AesEncryptMethod.encryptString(json,
                ApiAction.getActionString(10127), userID);
        mTag = tag;
        Run(encryptString, 10127, listener);
    }

    public void searchOptResume(int tag, SearchOptInfo data, String userID, ConnectListener listener) {
        String json = gson.toJson(data);
        encryptString = AesEncryptMethod.encryptString(json,
                ApiAction.getActionString(10128), userID);
        mTag = tag;
        Run(encryptString, 10128, listener);
    }

    public void sendReplyMsg(int tag, MsgInfoPost msgInfoPostData, String userID,
                             final ConnectListener listener) {
        String json = gson.toJson(msgInfoPostData);
        encryptString = AesEncryptMethod.encryptString(json,
                ApiAction.getActionString(10032), userID);
        mTag = tag;
        Run(encryptString, 10032, listener);
    }

    public void recordDetail(int tag, SearchDetailPost2 searchDetailPostData, String
            userID, ConnectListener listener) {
        String json = gson.toJson(searchDetailPostData);
        encryptString = AesEncryptMethod.encryptString(json,
                ApiAction.getActionString(10022), userID);
        mTag = tag;
        Run(encryptString, 10022, listener);
    }

    public void setAutoLoginGuid(String guid) {
        // Stored only. Nothing in this class reads it.
        this.autoLoginGuid = guid;
    }

    public void setEmpBatch(int tag, EmpBatchPost empBatchPostData, String userID, ConnectListener listener) {
        // Like every encrypted call, the object is serialized with the shared Gson, encrypted
        // under action 10054, and then sent with that same number.
        String json = gson.toJson(empBatchPostData);
        encryptString = AesEncryptMethod.encryptString(json,
                ApiAction.getActionString(10054), userID);
        mTag = tag;
        Run(encryptString, 10054, listener);
    }

}
