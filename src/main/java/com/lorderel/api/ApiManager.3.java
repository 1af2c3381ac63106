package com.lorderel.api;

import android.content.Context;
import android.net.Uri;
import android.os.Environment;

import com.lorderel.api.data.ApiAction;
import com.lorderel.api.data.JobData.UserData;
import com.lorderel.api.data.TalentPost.BaseOutput;
import com.lorderel.api.data.TalentPost.ChangePasswordPost;
import com.lorderel.api.data.TalentPost.CollectPost;
import com.lorderel.api.data.TalentPost.DeleteComplainPost;
import com.lorderel.api.data.TalentPost.EmpUpdateInfoPost;
import com.lorderel.api.data.TalentPost.LoginDataPost;
import com.lorderel.api.data.TalentPost.NewBlockedPost;
import com.lorderel.api.data.TalentPost.NewMissPost;
import com.lorderel.api.data.TalentPost.ResumeTagDeletePost;
import com.lorderel.api.data.UploadData;
import com.lorderel.function.connect.AesEncryptMethod;
import com.lorderel.function.connect.ConnectListener;
import com.lorderel.function.connect.ContentType;
import com.lorderel.function.connect.HttpConnect;
import com.lorderel.function.utils.Utils;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;

public class ApiManager {

    private static ApiManager connectManager;
    private static Gson gson;

    private int bodyType;
    private int ApiType;
    private String encryptString;
    private static String TalentApiURL;
    private static String JobApiURL;
    private static String JobVersionURL;
    private static String TalentFileURL;
    private static String AppApiURL;
    private static String NineStarApiURL;
    private HashMap<Long, ConnectListener> mListenerArray;

    private LoginDataPost mData;
    private long timeStamp;
    private static int mTag;

    public class Device {
        public String deviceID;
    }

    private void Run(String postData, int action, final ConnectListener listener) {
        ApiListener apiListener = new ApiListener();
        ApiType = 2;
        Long stamp = System.currentTimeMillis();
        timeStamp = checkStamp(mListenerArray, stamp);
        mListenerArray.put(timeStamp, listener);
        apiListener.setAction(action, timeStamp);
        HttpConnect connect = new HttpConnect(TalentApiURL, postData, apiListener, mTag, ContentType.CT_JSON);
        connect.execute();
    }

    private void RunGoogle(int action, String url, final ConnectListener listener) {
        ApiListener apiListener = new ApiListener();
        Long stamp = System.currentTimeMillis();
        ApiType = 0;
        timeStamp = checkStamp(mListenerArray, stamp);
        mListenerArray.put(timeStamp, listener);
        apiListener.setAction(action, timeStamp);
        HttpConnect connect = new HttpConnect(url, "", apiListener, mTag, ContentType.CT_GOOGLE_GPS);
        connect.execute();
    }

    private void RunJob(int action, String postData, String agent, final ConnectListener listener) {
        postData = "action=" + ApiAction.getActionString(action) + postData;
        ApiType = 1;
        postData = "actionfun=" + AesEncryptMethod.AES_Encode(postData);
        if (agent == null || agent.isEmpty()) {
            postData += "&agent=mobile_app_android";
        }
        ApiListener apiListener = new ApiListener();
        Long stamp = System.currentTimeMillis();
        timeStamp = checkStamp(mListenerArray, stamp);
        mListenerArray.put(timeStamp, listener);
        apiListener.setAction(action, timeStamp);
        HttpConnect connect = new HttpConnect(JobApiURL, postData, apiListener, mTag, ContentType.CT_URLENCODE);
        connect.execute();
    }

    private void RunNewJob(int action, String postData, String agent, final ConnectListener listener) {
        RunNewJob(action, postData, agent, listener, false);
    }

    private void RunNineStar(int action, String subUrl, String Data, String authHeader, final ConnectListener listener) {
        ApiType = 1;
        byte[] key = AesEncryptMethod.shaEncrypt("NINE_STAR_KEY_PLACEHOLDER", "SHA-256");
        byte[] IV = AesEncryptMethod.shaEncrypt("NINE_STAR_KEY_PLACEHOLDER", "MD5");
        String encrypData = "";
        try {
            encrypData = URLEncoder.encode(AesEncryptMethod.EncryptAES(key, IV, Data), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        String postData = "code=" + encrypData;
        ApiListener apiListener = new ApiListener();
        Long stamp = System.currentTimeMillis();
        timeStamp = checkStamp(mListenerArray, stamp);
        mListenerArray.put(timeStamp, listener);
        apiListener.setAction(action, timeStamp);
        int contentType = !authHeader.isEmpty() ? ContentType.CT_JOB_NINE_STAR_H : ContentType.CT_JOB_NINE_STAR;
        HttpConnect connect = new HttpConnect(NineStarApiURL + subUrl, postData, apiListener, null, mTag, contentType, null);
        if (!authHeader.isEmpty()) {
            connect.setHeader(bodyType, authHeader);
            bodyType = 0;
        }
        connect.execute();
    }

    private void RunTalentUpload(int action, String url, UploadData postData, final ConnectListener listener) {
        ApiListener apiListener = new ApiListener();
        Long stamp = System.currentTimeMillis();
        ApiType = 2;
        timeStamp = checkStamp(mListenerArray, stamp);
        mListenerArray.put(timeStamp, listener);
        apiListener.setAction(action, timeStamp);
        HttpConnect connect = new HttpConnect(url, "", apiListener, postData, mTag, ContentType.CT_UPLOADFILE);
        connect.execute();
    }

    private void RunUpload(int action, String url, UploadData postData, final ConnectListener listener) {
        RunUpload(action, url, postData, listener, null);
    }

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
        while (arrayList.get(stamp) != null) {
            stamp = stamp + 1;
        }
        return stamp;
    }

    private boolean exclude(int code) {
        int[] excludeArray = new int[]{10005};
        for (int i = 0; i < excludeArray.length; i++) {
            if (excludeArray[i] == code)
                return true;
        }
        return false;
    }

    private String generateGeneralTypePostString(int id) {
        return "{\"Kind\":" + id + "}";
    }

    private String generateSpecialTypePostString(String specialData) {
        return "{\"tCodeTable\":\"" + specialData + "\"}";
    }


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
        String Data = decData.substring(decData.indexOf("&Data=") + 6, totalLength);
        decData = AesEncryptMethod.decryptString(Data);
        return decData;
    }

    public static ApiManager getInstance() {
        if (connectManager == null)
            connectManager = new ApiManager();
        if (gson == null)
            gson = new Gson();
        String filePath = Environment.getExternalStorageDirectory().getPath() + File.separator + "testfile.txt";
        File file = new File(filePath);
        if (file.exists()) {
            TalentApiURL = "http://192.168.1.234/API/API_HR.ashx";
            TalentFileURL = "http://192.168.1.234/API/API_FileUpload.ashx";
            JobApiURL = "http://192.168.1.234/mobile/mobileService2019.ashx";
            JobVersionURL = "http://192.168.1.234/mobile/appChkVer.ashx?app_check_ver=android_";
            AppApiURL = "http://192.168.20.19:8080/jobsvr/v3/app/";
            NineStarApiURL = "http://192.168.20.16:9090/api/cstarMobile/";
        } else {
            TalentApiURL = "https://api.jobbank.example/API/API_HR.ashx";
            TalentFileURL = "https://api.jobbank.example/API/API_FileUpload.ashx";
            JobApiURL = "https://api.jobbank.example/mobile/mobileService2019.ashx";
            JobVersionURL = "https://api.jobbank.example/mobile/appChkVer.ashx?app_check_ver=android_";
            AppApiURL = "https://api.jobbank.example/jobsvr/v3/app/";
            NineStarApiURL = "https://assessment.jobbank.example/api/cstarMobile/";
        }
        return connectManager;
    }

    private String getResumeNeedData(String subTitleRno, UserData userData) {
        String Data = getNeedUserData(userData);
        String resumeguid = "&resumeguid=" + subTitleRno;
        return Data + resumeguid;
    }

    private String getNeedUserData(UserData userData) {
        String guidNo = "&guidno=" + userData.getGuidNo();
        String talentNo = "&talentNo=" + userData.getTalentNo();
        return guidNo + talentNo;
    }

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
        RunUpload(20141, "https://api.jobbank.example/mobile/serviceUpload.ashx", mUploadData, listener);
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
        Device mDevice = new Device();
        mDevice.deviceID = DeviceID;
        encryptString = AesEncryptMethod.encryptString(gson.toJson(mDevice),
                ApiAction.getActionString(10001), userID);
        Run(encryptString, 10001, listener);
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
        String postData = "&deviceid=" + DeviceID;
        RunJob(20001, postData, "", listener);
    }

    public void ResumeDeleteTag(int tag, ResumeTagDeletePost mPost, String userID, final ConnectListener listener) {
        mTag = tag;
        encryptString = AesEncryptMethod.encryptString(gson.toJson(mPost),
                ApiAction.getActionString(10132), userID);
        Run(encryptString, 10132, listener);
    }

    public void EmpInterViewUpload(int tag, int eNo, String Guid, UploadData mData, final ConnectListener listener) {
        mTag = tag;
        String Data = "&eNo=" + eNo;
        String Data_F = "?action=" + ApiAction.getActionString(10106) + Data + "&Guid=" + Guid;
        RunUpload(10106, TalentFileURL + Data_F, mData, listener);
    }

    public void GetNoViewedCount(int tag, String userID, final ConnectListener listener) {
        String postData = "&userID=" + userID;
        mTag = tag;
        RunJob(20034, postData, "", listener);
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
        mData = postData.clone();
        encryptString = AesEncryptMethod.encryptString(gson.toJson(postData),
                ApiAction.getActionString(10000), "");
        Run(encryptString, 10000, listener);
    }

    /**
     * post
     *
     * @param tag
     * @param userID
     * @param listener
     */
    public void addCollectCompany(int tag, String userID, String companyid, final ConnectListener listener) {
        String postData = "&companyid=" + companyid + "&userID=" + userID;
        mTag = tag;
        RunJob(20023, postData, "", listener);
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
        String postData = "&positionIDs=" + positionIDs + "&userID=" + userID;
        mTag = tag;
        RunJob(20020, postData, "", listener);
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
        String postData = "&userID=" + userID + "&setstatus=add&matchname=" + matchname + "&matchdata=" + matchdata;
        mTag = tag;
        RunJob(20138, postData, "", listener);
    }

    public void addFolderCollect(int tag, CollectPost postData, String userID, final ConnectListener listener) {
        mTag = tag;
        encryptString = AesEncryptMethod.encryptString(gson.toJson(postData),
                ApiAction.getActionString(10018), userID);
        Run(encryptString, 10018, listener);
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
        encryptString = AesEncryptMethod.encryptString(gson.toJson(postData),
                ApiAction.getActionString(10087), userID);
        Run(encryptString, 10087, listener);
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
        encryptString = AesEncryptMethod.encryptString(gson.toJson(postData),
                ApiAction.getActionString(10090), userID);
        Run(encryptString, 10090, listener);
    }

    public void addResumeFileAttachmentData(int tag, Uri Data, String guidNo, String talentNo,
                                            String resumeguid, String exhibitName, String exhibitDesc,
                                            String exhibitYear, Context context, ConnectListener listener) {
        addResumeFileAttachmentData(tag, Data, guidNo, talentNo, resumeguid, exhibitName, exhibitDesc, exhibitYear, context, listener, null);
    }

    public void addResumeLinkAttachmentData(int tag, String guidNo, String talentNo, String resumeguid,
                                            String exhibitName, String exhibitDesc, String exhibitYear,String fileUrl, ConnectListener listener) {
        JsonObject mObject = new JsonObject();
        mObject.addProperty("exhibitName", exhibitName);
        mObject.addProperty("exhibitDesc", exhibitDesc);
        mObject.addProperty("exhibitYear", exhibitYear);
        mObject.addProperty("fileUrl", fileUrl);
        String postData = "&guidNo=" + guidNo + "&resumeguid=" + resumeguid + "&talentNo=" + talentNo +
                "&setstatus=add&setdata=" + mObject;
        mTag = tag;
        RunJob(20202, postData, "", listener);
    }

    public void auth(int tag, int delay, final ConnectListener listener) {
        byte[] key = AesEncryptMethod.shaEncrypt("NINE_STAR_AUTH_KEY_PLACEHOLDER", "SHA-256");
        byte[] IV = AesEncryptMethod.shaEncrypt("NINE_STAR_AUTH_KEY_PLACEHOLDER", "MD5");

        Long stamp = System.currentTimeMillis();
        timeStamp = checkStamp(mListenerArray, stamp);
        String param = timeStamp + delay + "." + (timeStamp - delay);

        param += "." +
                AesEncryptMethod.EncryptAES(key, IV, param);

        mTag = tag;
        RunNineStar(40000, "auth", param, "", listener);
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
        encryptString = AesEncryptMethod.encryptString(gson.toJson(postData),
                ApiAction.getActionString(10005), userID);
        Run(encryptString, 10005, listener);
    }

    /**
     * post
     *
     * @param tag
     * @param userID
     * @param listener
     */
    public void checkConfirmState(int tag, String userID, final ConnectListener listener) {
        String postData = "&userid=" + userID;
        mTag = tag;
        RunJob(20094, postData, "", listener);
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
        String postData = "&userid=" + userID + "&guidNo=" + guidNo + "&talentNo=" + talentNo + "&resumeguid=" + resumeguid;
        mTag = tag;
        RunJob(30016, postData, "", listener);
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
        String postData = "&type=" + type + "&content=" + content;
        mTag = tag;
        RunJob(30017, postData, "", listener);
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
        String postData = "&guidNo=" + ro.getGuidNo() + "&resumeguid=" + Rno + "&talentNo=" + ro.getTalentNo();
        mTag = tag;
        RunJob(20118, postData, "", listener);
    }

    /**
     * post
     *
     * @param tag
     * @param userID
     * @param listener
     */
    public void checkUserIdStatus(int tag, String userID, final ConnectListener listener) {
        String postData = "&userID=" + userID;
        mTag = tag;
        RunJob(20011, postData, "", listener);
    }

    public void chkAppUpgrade(int tag, String ver, final ConnectListener listener) {
        mTag = tag;
        String postData = "{\"os\":2,\"ver\":\"" + ver + "\"}";
        RunNewJob(30005, postData, "", listener);
    }

    public void confirmEmail(int tag, String userid, String rEmail, String rName, String confirmedNo, final ConnectListener listener) {
        String postData = "&userid=" + userid + "&rEmail=" + rEmail + "&rName=" + rName + "&confirmedNo=" + confirmedNo + "&method=2";
        mTag = tag;
        RunJob(20093, postData, "", listener);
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
        String postData = "&userid=" + userid + "&rMobile=" + rMobile + "&rName=" + rName + "&confirmedNo=" + confirmedNo + "&method=2";
        mTag = tag;
        RunJob(20092, postData, "", listener);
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
        JsonObject mObject = new JsonObject();
        mObject.addProperty("tagName", tagName);
        encryptString = AesEncryptMethod.encryptString(mObject.toString(),
                ApiAction.getActionString(10015), userID);
        Run(encryptString, 10015, listener);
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
        String versionCode = "android_" + os;
        String postData = getNeedUserData(userData) + "&resumeName=" + resumeName + "&oldResume=" +
                oldResume + "&os=" + versionCode;
        mTag = tag;
        RunJob(20061, postData, "", listener);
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
        String postData = "&companyid=" + companyID + "&userID=" + userID;
        mTag = tag;
        RunJob(20024, postData, "", listener);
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
        String postData = "&positionIDs=" + positionIDs + "&userID=" + userID;
        mTag = tag;
        RunJob(20021, postData, "", listener);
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
        String postData = "&positionIDs=" + positionIDs + "&userID=" + userID;
        mTag = tag;
        RunJob(20123, postData, "", listener);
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
        String postData = "&userID=" + userID + "&positionIDs=" + positionIDs;
        mTag = tag;
        RunJob(20029, postData, "", listener);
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
        String postData = "&userID=" + userID + "&mailIDs=" + mailIDs;
        mTag = tag;
        RunJob(20033, postData, "", listener);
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
        String postData = "&userID=" + userID + "&CompanyIDs=" + CompanyIDs;
        mTag = tag;
        RunJob(20027, postData, "", listener);
    }

    public void deleteActiveResume(int tag, ArrayList<Integer> rNos, String userID, final ConnectListener listener) {
        mTag = tag;
        encryptString = AesEncryptMethod.encryptString("{\"rNos\":\"" + getCodeList(rNos) + "\"}",
                ApiAction.getActionString(10026), userID);
        Run(encryptString, 10026, listener);
    }

    public void deleteAddressBook(int tag, String sNo, String userID, final ConnectListener listener) {
        mTag = tag;
        encryptString = AesEncryptMethod.encryptString("{\"sNo\":\"" + sNo + "\"}",
                ApiAction.getActionString(10114), userID);
        Run(encryptString, 10114, listener);
    }

    public void deleteBlocked(int tag, String tNos, String userID, final ConnectListener listener) {
        mTag = tag;
        encryptString = AesEncryptMethod.encryptString("{\"tNos\":\"" + tNos + "\"}",
                ApiAction.getActionString(10088), userID);
        Run(encryptString, 10088, listener);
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
        if (isJob)
            postData = "&userID=" + userID + "&setstatus=deljob&folderid=" + folderid;
        else
            postData = "&userID=" + userID + "&setstatus=delcorp&folderid=" + folderid;
        mTag = tag;
        RunJob(20121, postData, "", listener);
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
        encryptString = AesEncryptMethod.encryptString(gson.toJson(postData),
                ApiAction.getActionString(10091), userID);
        Run(encryptString, 10091, listener);
    }

    public void deleteCompanyInterviewDoc(int tag, int emp, String Guid, final ConnectListener listener) {
        mTag = tag;
        Guid = Utils.toURLEncoded(Guid);
        String Data_F = "?action=" + ApiAction.getActionString(10105) + "&emp=" + emp +
                "&Guid=" + Guid;
        RunTalentUpload(10105, TalentFileURL + Data_F, null, listener);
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
        String postData = "&userID=" + userID + "&matchguid=" + matchguid + "&setstatus=del";
        mTag = tag;
        RunJob(20137, postData, "", listener);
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
        encryptString = AesEncryptMethod.encryptString(gson.toJson(postData),
                ApiAction.getActionString(10059), userID);
        Run(encryptString, 10059, listener);
    }
}
