package com.lorderel.api;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

import com.lorderel.api.data.ApiAction;
import com.lorderel.api.data.JobData.AnswersArray;
import com.lorderel.api.data.JobData.PushSetData;
import com.lorderel.api.data.JobData.ResumeData;
import com.lorderel.api.data.JobData.UserData;
import com.lorderel.api.data.TalentPost.BookDataEditPost;
import com.lorderel.api.data.TalentPost.EmpInfoPost;
import com.lorderel.api.data.TalentPost.PushInfoPost;
import com.lorderel.api.data.TalentPost.VipSchedulePost;
import com.lorderel.api.data.UploadData;
import com.lorderel.api.data.geocode.Address_components;
import com.lorderel.function.connect.AesEncryptMethod;
import com.lorderel.function.connect.ConnectListener;
import com.lorderel.function.connect.ContentType;
import com.lorderel.function.connect.HttpConnect;
import com.lorderel.function.connect.ProgressListener;
import com.lorderel.function.connect.ResultHttpData;
import com.lorderel.function.utils.LogInfo;
import com.lorderel.function.utils.Utils;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class  ApiManager {

    private static String TAG = ApiManager.class.getSimpleName();
    private static String AppApiURL;
    int DOWNLOAD_MAX_COUNT;

    private static String TalentApiURL;
    private static boolean isDebug;

    private static String TalentFileURL;
    private static int mTag;
    private HashMap<Long, ConnectListener> mListenerArray;
    private int ApiType;
    private long timeStamp;
    private static Gson gson;
    private String autoLoginGuid;
    private String encryptString;
    private ConnectListener mAutoLoginListener;
    private ConnectListener mNeedLogoutListener;


    public class Device {
        public String deviceID;
    }


    public void setVipSchedule(int action, VipSchedulePost post, String deviceID, ConnectListener listener) {
        mTag = action;
        encryptString = AesEncryptMethod.encryptString(gson.toJson(post),ApiAction.getActionString(10038), deviceID);
        Run(encryptString, 10038, listener);
    }

    public void setmAutoLoginListener(ConnectListener mAutoLoginListener) {
        this.mAutoLoginListener = mAutoLoginListener;
    }

    public void setmNeedLogoutListener(ConnectListener mNeedLogoutListener) {
        this.mNeedLogoutListener = mNeedLogoutListener;
    }

    public void subjects(int action, int talentno, String deviceID, ConnectListener listener){

        JSONObject jObj = new JSONObject();
        try {
            jObj.put("talentNo", talentno);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        mTag = action;
        RunNineStar(40003, "subjects", jObj.toString(), deviceID, listener);

    }
    public void submit(int action, int talentno,int seconds,String tName, String id, ArrayList<AnswersArray> answers, String deviceID, ConnectListener listener){
        JSONObject jObj = new JSONObject();
        JSONArray jsonArray = new JSONArray();
        jsonArray.put(gson.toJson(answers));

        try {
            jObj.put("talentNo", talentno);
            jObj.put("seconds", seconds);
            jObj.put("tName", tName);
            jObj.put("ID", id);
            jObj.put("answers", jsonArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        mTag = action;
        // the answers were added as a quoted JSON string; strip the escaping so they become a plain array
        RunNineStar(40004, "submit", jObj.toString().replace("\\", "").replace("\"[", "").replace("]\"", ""), deviceID, listener);

    }

    public void suggestReply(int action, String userID, String subject, String question, String name, String email, String mobile, String model, String os, String version, String filename,ConnectListener listener ) {
        String data ="&userid=" + userID +"&subject=" + subject + "&question=" + question + "&replyName=" + name + "&replyEmail=" + email + "&replyMobile=" + mobile +
                "&phonemodel=" + model + "&phoneos=" + os + "&version=" + version + "&filename=" + filename  ;
        mTag = action;
        RunJob(20007, data, "", listener);
    }
    public void switchVipEnabledStatus(int action, String userId, ConnectListener listener) {
        mTag = action;
        encryptString = AesEncryptMethod.encryptString("", ApiAction.getActionString(10037),userId);
        Run(encryptString, 10037, listener);
    }

    public void unlink1111AccountAndFacebook(int action, String userId, int type , ConnectListener listener) {
        String data = "&userID=" + userId + "&type=" + type;
        mTag = action;
        RunJob(20010, data, "", listener);
    }

    public void updateAddressBook(int action, BookDataEditPost post, String deviceID, ConnectListener listener) {
        mTag = action;
        encryptString = AesEncryptMethod.encryptString(gson.toJson(post),ApiAction.getActionString(10113), deviceID);
        Run(encryptString, 10113, listener);
    }

    public void updateChatOption(int action, String userID, ConnectListener listener) {
        String data ="&userId=" + userID ;
        mTag = action;
        RunJob(20101, data, "", listener);
    }
    public void updateCorpHide(int action, String userID, String corpkeys, ConnectListener listener) {
        String data ="&userid=" + userID + "&corpkeys=" +corpkeys;
        mTag = action;
        RunJob(20051, data, "", listener);
    }
    public void updateEmpState(int action, EmpInfoPost info, String deviceID, ConnectListener listener) {
        mTag = action;
        encryptString = AesEncryptMethod.encryptString(gson.toJson(info),ApiAction.getActionString(10011), deviceID);
        Run(encryptString, 10011, listener);
    }
    public void updateMailViewed(int action, String userId, String mailIds, ConnectListener listener) {
        String data ="&userid=" + userId + "&mailids=" + mailIds;
        mTag = action;
        RunJob(20032, data, "", listener);
    }

    public void updateMatchSet(int action, String userId, String resumeguid, int isMatch, ConnectListener listener) {
        String data ="&userID=" + userId + "&resumeguid=" + resumeguid + "&status=" + isMatch;
        mTag = action;
        RunJob(20055, data, "", listener);
    }

    public void updateMemo(int action, String userId, String memono, String memotitle,String memocontent, ConnectListener listener) {
        String data ="&userid=" + userId + "&memono=" + memono +"&memoTitle=" + memotitle+"&memocontent=" + memocontent;
        mTag = action;
        RunJob(20046, data, "", listener);
    }

    public void updateMsgRead(int action, String userId, String companyId,String companyUserId,String positionId, ConnectListener listener) {
        String data ="&userId=" + userId + "&companyId=" + companyId +"&companyUserId=" + companyUserId+"&positionId=" + positionId;
        mTag = action;
        RunJob(20099, data, "", listener);
    }
    public void updateName(int action, String userId, String name, ConnectListener listener) {
        String data ="&userid=" + userId + "&rName=" + name;
        mTag = action;
        RunJob(20040, data, "", listener);
    }
    public void updatePass(int action, String userId, String password, String newPassWord, ConnectListener listener) {
        String data ="&userid=" + userId + "&password=" + password + "&newpassword=" + newPassWord;
        mTag = action;
        RunJob(20039, data, "", listener);
    }

    public void updatePushFlag(int action, String userId, String deviceID, PushSetData setData, ConnectListener listener) {
        String data ="&userid=" + userId + "&deviceID=" + deviceID + "&IV=" + setData.getIV() +
                "&MP="+setData.getMP()+"&WN=" + setData.getWN() + "&PM=" + setData.getPM() +
                "&CV="+setData.getCV()+"&OB=" + setData.getOB() + "&NP=" + setData.getNP() +
                "&AT="+setData.getAT();
        mTag = action;
        RunJob(20043, data, "", listener);
    }
    public void updatePushState(int action, int talentNo, int status,int anniversarypush ,String userID, String deviceID, ConnectListener listener) {
        PushInfoPost info = new PushInfoPost(userID, talentNo, status, anniversarypush);
        mTag = action;
        encryptString = AesEncryptMethod.encryptString(gson.toJson(info),ApiAction.getActionString(10009), deviceID);
        Run(encryptString, 10009, listener);
    }
    public void updateRead(int action, String userId, String positionIds,  String companyIds, ConnectListener listener) {
        String data ="&userID=" + userId ;
        if (positionIds != null && !positionIds.isEmpty())
            data += "&positionids=" + positionIds;
        if (companyIds != null && !companyIds.isEmpty())
            data += "&companyids=" + companyIds;
        mTag = action;

        RunJob(30015, data, "", listener);
    }

    public void updateResume(final int action,UserData user, ResumeData resume, ConnectListener listener) {
        String data =  getResumeNeedData(resume.getResumeGuid(), user);
        mTag = action;
        RunJob(30027, data, "", listener);
    }

    public void updateResumeLinkAttachmentData(int tag,String guidNo,String talentNo,String resumeguid ,String exhibitname
            ,String exhibitdesc, String exhibityear, int fileno, String fileurl,int serial ,ConnectListener listener) {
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
        RunJob(20205, data, "", listener);
    }
    public void updateResumeName(int action,String resumeGuid, String name, UserData user, ConnectListener listener) {
        String data =  getResumeNeedData(resumeGuid, user) +"&resumeName=" + name ;
        mTag = action;
        RunJob(20062, data, "", listener);
    }
    public void updateResumeSwitch(int action,String resumeGuid, boolean isOpen,UserData user, ConnectListener listener) {
        int status = isOpen ? 1 : 0;
        String data = getResumeNeedData(resumeGuid, user) + "&resumeOpen=" + status;
        mTag = action;
        RunJob(20063, data, "", listener);
    }

    public void updateSearchable(int action, String userId, String searchable, String tradeBlock, ConnectListener listener) {
        String data ="&userid=" + userId + "&searchable=" + searchable + "&tradeBlock=" + tradeBlock;
        mTag = action;
        RunJob(20049, data, "", listener);
    }

    public void uploadCompanyInterviewDoc(int action, String guid, UploadData data, ConnectListener listener){
        mTag = action;
        String parameter = "?action=" + ApiAction.getActionString(10104);
        parameter += "&Guid="+ Utils.toURLEncoded(guid);
        RunUpload(10104, TalentFileURL + parameter, data, listener);
    }
    public void uploadImage(final int action ,String path ,String fbID,String userID,String password, ConnectListener listener) {
        UploadData uploadData = new UploadData();
        HashMap<String, String> boundaryData = new HashMap<String, String>();
        boundaryData.put("fbid",fbID);
        boundaryData.put("userid",userID);
        boundaryData.put("password",fbID.isEmpty() ? password : "");
        uploadData.setBoundaryData(boundaryData);
        File file = new File(path);
        if(file.exists()){
            uploadData.setPath(path);
            uploadData.setSize(file.length());
            String[] s = path.split("/");
            uploadData.setFileName(s[s.length - 1]);
        }
        mTag = action;
        RunUpload(20106, "https://api.jobsite.example/mobile/photoUpload.ashx", uploadData,listener);
    }

    private void RunNewJob(int action, String data, String agent, ConnectListener listener , boolean isEncode) {
        String actionString = ApiAction.getActionString(action);
        ApiType = 1;
        String encodeString = actionString + data;
        if (agent != null && !agent.isEmpty())
            encodeString += "&agent=mobile_app_android";
        if (isEncode)
            encodeString = "actionfun=" + AesEncryptMethod.AES_Encode(encodeString);

        ApiListener job = new ApiListener();
        Long l = System.currentTimeMillis();
        timeStamp = checkStamp(mListenerArray, l);
        mListenerArray.put(timeStamp, listener);
        job.setAction(action ,timeStamp);
        if (action == 30005) {
            new HttpConnect(AppApiURL + actionString, data, job, mTag, ContentType.CT_JSON_NEW_POST).execute();
        } else {
            new HttpConnect(AppApiURL, encodeString, job, mTag, ContentType.CT_JSON_NEW).execute();
        }
    }

    private void RunUpload(int action, String url, UploadData uploadData, ConnectListener listener , ProgressListener progressListener) {
        ApiListener job = new ApiListener();
        Long l = System.currentTimeMillis();
        ApiType = 1;
        timeStamp = checkStamp(mListenerArray, l);
        mListenerArray.put(timeStamp, listener);
        job.setAction(action ,timeStamp);
        new HttpConnect(url, "", job, uploadData, mTag, ContentType.CT_UPLOADFILE, progressListener).execute();
    }

    private void Run(String encryptString, int action, ConnectListener listener , Long l) {
        ApiListener job = new ApiListener();
        ApiType = 2;
        if (l == null) {
            Long l2 = System.currentTimeMillis();
            timeStamp = checkStamp(mListenerArray, l2);
            mListenerArray.put(timeStamp, listener);
        } else {
            timeStamp = l;
        }
        job.setAction(action ,timeStamp);
        new HttpConnect(TalentApiURL, encryptString, job, mTag, ContentType.CT_JSON).execute();
    }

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
        RunUpload(20105, "https://api.jobsite.example/mobile/attachUpload.ashx", data, listener,progressListener);
    }

    public void getPositionTotalCount(int tag, int searchType,int roleType , ArrayList<String> area, ArrayList<String> position, ConnectListener listener ) {
        String data = "&searchType=" + searchType;
        data += "&roleType=" + roleType;
        if(area != null && area.size() > 0){
            for(int i = 0;i < area.size();i++){
                if(i == 0){
                    data += "&area=" + area.get(i);
                }else{
                    data += "," + area.get(i);
                }
            }
        }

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
        RunJob(20111, data, "", listener);
    }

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
        RunUpload(20105, "https://api.jobsite.example/mobile/attachUpload.ashx", uploadData,listener);
    }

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
        RunUpload(20106, "https://api.jobsite.example/mobile/photoUpload.ashx", uploadData,listener);
    }

    public void serviceUpload(int action, String data, ConnectListener listener) {}

    public void getCollectCompanyDataList(int action,String userID , ConnectListener listener ) {
        String data ="&userID=" + userID + "&pageSize=" + DOWNLOAD_MAX_COUNT + "&currentPage=1";
        mTag = action;
        RunJob(20022, data, "", listener);
    }


    public void suggestReply(final int action, String userID, String subject, String question, String name, String email, String mobile, String model, String os, String version, String companyname, String positionname, String occurrence, ConnectListener listener ) {
        String data ="&userid=" + userID +"&subject=" + subject + "&question=" + question + "&replyName=" + name + "&replyEmail=" + email + "&replyMobile=" + mobile +
                "&phonemodel=" + model + "&phoneos=" + os + "&version=" + version + "&companyName=" + companyname  + "&positionName=" + positionname + "&occurrence=" + occurrence;
        mTag = action;
        RunJob(30012, data, "", listener);
    }

    public void editCollectFolder(int action, String userID, String folderid, String foldername, boolean isMyFolder, ConnectListener listener ) {
        String data = isMyFolder ?
                "&userID=" + userID + "&setstatus=updjob&folderid=" + folderid +"&foldername=" + foldername
                : "&userID=" + userID + "&setstatus=updcorp&folderid=" + folderid +"&foldername=" + foldername;
        mTag = action;
        RunJob(20121, data, "", listener);
    }




    private class ApiListener implements ConnectListener {
        private int mAction;
        private Long mStamp;


        @Override
        public void onResult(ResultHttpData data) {
            String decodeData = data.getRtnDataString();
            if (data.getType() == ContentType.CT_JSON) {
                decodeData = AesEncryptMethod.AES_DecodeEnc(decodeData);
            } else if (data.getType() == ContentType.CT_URLENCODE) {
                decodeData = AesEncryptMethod.AES_Decode(decodeData);
            }
            data.setRtnDataString(decodeData);

            DataInfo decryptResult = JsonStringToObject(decodeData, mAction);
            data.setRtnData(decryptResult.rtnData);
            if (isDebug) {
                LogInfo.d(TAG,"autologincheck_getRtnDataString:"+data.getRtnDataString());
                LogInfo.d(TAG,"===================================================");
            }
            if (!decryptResult.isParsered) {
                // 沒有解出內容
                data.setRtnCode(-3);
            }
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

            if (mListenerArray != null && mListenerArray.get(mStamp) != null) {
                mListenerArray.get(mStamp).onResult(data);
                mListenerArray.remove(mStamp);
            }
        }

        public void setAction(int action, long l) {
            mAction = action;
            mStamp = l;
        }
    }

    private class AutoLoginListener implements ConnectListener {

        private ConnectListener mAutologinListener;
        private int mNextAction = -1;
        private long mNextStamp;
        private String mData;

        private String mNextData;

        @Override
        public void onResult(ResultHttpData data) {
            if (mAutologinListener != null)
                mAutologinListener.onResult(data);

            if (data.getRtnCode() == 200) {
                if (!mNextData.isEmpty()) {
                    String nextEncryptString = AesEncryptMethod.encryptString(mData,ApiAction.getActionString(mNextAction), autoLoginGuid);
                    mTag = mNextAction;
                    ApiManager.this.Run(nextEncryptString, mNextAction, null, mNextStamp);
                }
            }
        }

        public void setNextAction (int action, long l, String input ,ConnectListener preListener) {
            mNextAction = action;
            mNextStamp = l;
            mNextData= "" + input;
            mData = getDecryptData(mNextData);
            mAutologinListener = preListener;

        }
    }

    private class DataInfo {
        public boolean isParsered = true;
        public Object rtnData;
    }

    private class GET_GPS_ADDRESS {
        @SerializedName("results")
        Address_components[] addressComponents;
        @SerializedName("status")
        String status;
    }
}
