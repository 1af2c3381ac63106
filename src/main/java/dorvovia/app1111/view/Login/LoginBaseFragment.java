/*
 * Base fragment for the login screens that sends a login request and then runs a chain of
 * follow-up requests on success. startToLogin reads the push token, device ID, phone model and app
 * version, then sends the login request with this fragment as the listener. onResult dispatches
 * each reply by its tag. A login reply goes to setLoginSuccess, which saves the user data and
 * credentials, passes the user to the callback given to startToLogin, and registers the push
 * token. The token reply triggers a chat option request, whose reply sets the ask flags and starts
 * the IM service. startToLogin must run before a login reply arrives, because the callback and
 * credentials it stores are read by the later steps.
 */
package dorvovia.app1111.view.Login;

import android.os.Bundle;
import android.text.Editable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.lorderel.CustomLib.framework.DataManager;
import com.lorderel.CustomLib.utils.LogInfo;
import com.lorderel.CustomLib.view.CustomDialog.CustomDialogCallBack;
import com.lorderel.api.ApiManager;
import com.lorderel.api.data.ApiAction;
import com.lorderel.api.data.JobData.ChatOptionResult;
import com.lorderel.api.data.JobData.JobDetailData;
import com.lorderel.api.data.JobData.StatusResult;
import com.lorderel.api.data.JobData.UserData;
import com.lorderel.function.connect.ResultHttpData;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;

import dorvovia.app1111.InterViewCallback.LoginSuccessCallBack;
import dorvovia.app1111.InterViewCallback.TextWatcherCallBack;
import dorvovia.app1111.JobBaseFragment;
import dorvovia.app1111.MainActivity;
import dorvovia.app1111.R;
import dorvovia.app1111.Utils.DataManagerKey;
import dorvovia.app1111.Utils.SharedPreferencesKey;
import dorvovia.app1111.Utils.Utils;
import dorvovia.app1111.view.Application.DeliveryFragment;
import dorvovia.app1111.view.Collection.MyCollectionFragment;
import dorvovia.app1111.view.CustomView.CustomEditText;
import dorvovia.app1111.view.CustomView.CustomResumeEditText;
import dorvovia.app1111.view.Login.Fingerprint.FingerprintVerifyManager;
import dorvovia.app1111.view.Login.Register.LoginRegisterSuccessFragment;

import tw.com.torrovik.IMAndroidSdk.data.IMData;
import tw.com.torrovik.IMAndroidSdk.utility.IMServiceUtils;

/**
 * dataManager is only assigned in onCreate, so any member below that uses it must run after
 * onCreate.
 */
public class LoginBaseFragment extends JobBaseFragment {
    //=============================================================================================
    // private parameter

    // others
    private String mUserID;
    /**
     * Holds the credentials from the latest startToLogin call. setLoginSuccess saves them, and the
     * chat option request uses mUserID.
     */
    private String mPassword;
    /**
     * Created on the first successful login and reused on later ones.
     */
    private FirebaseAnalytics mFirebaseAnalytics;

    // custom callback
    private LoginSuccessCallBack mCallBack;

    //=============================================================================================
    // public parameter
    public DataManager dataManager;
    /**
     * 指紋辨識用
     * FingerprintVerifyManager Builder
     */
    public FingerprintVerifyManager.Builder builder = new FingerprintVerifyManager.Builder(getBaseActivity());
    //=============================================================================================
    // Interface

    /**
     * 登入監聽
     */
    private LoginSuccessCallBack loginCallBack = new LoginSuccessCallBack() {
        @Override
        public void OnLoginSuccess(UserData userData) {
            JobDetailData jobDetailData;
            if (DataManager.getInstance(getBaseActivity()).getData(DataManagerKey.LOGIN_JOB_DATA) == null) {
                jobDetailData = null;
            } else {
                jobDetailData = (JobDetailData)
                        DataManager.getInstance(getBaseActivity()).getData(DataManagerKey.LOGIN_JOB_DATA);
            }
            boolean isReport; // 檢舉職缺
            if (DataManager.getInstance(getBaseActivity()).getData(DataManagerKey.LOGIN_DATA_REPORT) == null) {
                isReport = false;
            } else {
                isReport = (boolean)
                        DataManager.getInstance(getBaseActivity()).getData(DataManagerKey.LOGIN_DATA_REPORT);
            }
            if (jobDetailData != null) {
                // from JobDetailFragment
                // 清除資料
                DataManager.getInstance(getBaseActivity()).setData(DataManagerKey.JOBDETAILDATA, jobDetailData);
                gotoBack();
                gotoNextPage(new DeliveryFragment());
                DataManager.getInstance(getBaseActivity()).removeData(DataManagerKey.LOGIN_JOB_DATA);
            } else if (isReport) {
                // from 從檢舉職缺事件觸發
                gotoBack();
                DataManager.getInstance(getBaseActivity()).setData(DataManagerKey.OPEN_REPORT_DIALOG, true);
                DataManager.getInstance(getBaseActivity()).removeData(DataManagerKey.LOGIN_DATA_REPORT);
            } else if (DataManager.getInstance(getBaseActivity()).getData(DataManagerKey.LOGIN_JOB_DATA_COLLECT) != null) {
                // from JobDetailFragment 最愛功能
                boolean focus = (boolean) DataManager.getInstance(getBaseActivity()).getData(DataManagerKey.LOGIN_JOB_DATA_COLLECT);
                gotoBack();
                MyCollectionFragment myCollectionFragment = new MyCollectionFragment();
                myCollectionFragment.setData(focus);
                gotoNextPage(myCollectionFragment);
                DataManager.getInstance(getBaseActivity()).removeData(DataManagerKey.LOGIN_JOB_DATA_COLLECT);
            } else {
                gotoNextPage(new LoginRegisterSuccessFragment(userData.getName(), false));
            }
        }

        @Override
        public void OnLoginFail() {
        }
    };

    /**
     * Text watcher shared with subclasses. Only the CustomEditText overload does anything: it
     * switches the field to its editing background, and only while the field's inner EditText has
     * focus, so text set in code on an unfocused field leaves the background unchanged.
     */
    public TextWatcherCallBack textCallBack = new TextWatcherCallBack() {
        @Override
        public void onTextChanged(CustomEditText customEditText, CharSequence s, int start, int before, int count) {
            if (customEditText.getEditText().hasFocus()) {
                customEditText.setEditBackgroundEditing();
            }
        }

        @Override
        public void onTextChanged(CustomResumeEditText customResumeEditText, CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(View view, Editable s) {

        }

        @Override
        public void beforeTextChanged(View view, CharSequence s, int start, int before, int count) {

        }
    };

    //=============================================================================================
    // override
    @Override
    public void onCreate(@Nullable Bundle savedState) {
        super.onCreate(savedState);
        // This cached instance is used by every storage call below. Subclasses read it in
        // onCreateView, which runs after onCreate.
        dataManager = DataManager.getInstance(getBaseActivity());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, Bundle savedState) {
        View view = super.onCreateView(layoutInflater, viewGroup, savedState);
        return view;
    }

    @Override
    public void onResult(ResultHttpData result) {
        super.onResult(result);
        // A reply is dispatched only when its code is 200 and its data is non-null. Any other code
        // shows the no-response snack bar, except -2, which shows nothing here.
        if (result.getRtnCode() == 200 && result.getRtnData() != null) {

            switch (result.getTag()) {
                case ApiAction.API_JOB_ACTION_LOGIN:
                    setLoginSuccess((UserData) result.getRtnData());
                    break;
                case ApiAction.API_JOB_SET_TOKEN:
                    //傳送(或更新)token與deviceID到後台儲存
                    StatusResult data = (StatusResult) result.getRtnData();
                    // Second step of the chain: once the token is stored, this asks for the chat
                    // option of the user who just logged in.
                    ApiManager.getInstance().getChatOption(ApiAction.API_JOB_ACTION_CHAT_OPTION, mUserID, this);
                    break;
                case ApiAction.API_JOB_ACTION_CHAT_OPTION:
                    ChatOptionResult data1 = (ChatOptionResult) result.getRtnData();
                    // A true status sets both ask-disabled flags. A false status clears only the
                    // position flag and leaves ASK_DISABLED_FLAG as it was.
                    boolean isEmployer = data1.isStatus();
                    if (isEmployer == true) {
                        dataManager.setData(DataManagerKey.ASK_DISABLED_FLAG, true);
                        dataManager.setData(DataManagerKey.ASK_DISABLED_POSITION_FLAG, true);
                    } else {
                        dataManager.removeData(DataManagerKey.ASK_DISABLED_POSITION_FLAG);
                    }

                    // The IM service starts only here, at the end of the chain that the login
                    // reply began.
                    startIMService();
                    break;

            }

        } else if (result.getRtnCode() != -2) {
            showBaseSnackBar(getBaseActivity().getResources().getString(R.string.error_no_response),R.drawable.icon_view_22_warning);
        }
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    //=============================================================================================
    // private function

    /**
     * 執行登入
     *
     * @param userLoginData UserData
     */
    private void setLoginSuccess(UserData userLoginData) {
        // The progress view shown by startToLogin is dismissed first, for both a successful and a
        // failed login.
        dismissProgressView();

        // Any exception thrown below, such as a failed cast or a null mCallBack, is printed and
        // swallowed. The remaining steps are then skipped and no message is shown.
        try {
            // 執行登入
            if (userLoginData.isLoginSuccess()) {
                if (mFirebaseAnalytics == null) {
                    mFirebaseAnalytics = FirebaseAnalytics.getInstance(getBaseActivity());
                }
                // Ties the analytics user ID to the account that just logged in.
                mFirebaseAnalytics.setUserId(mUserID);
                // The password is set on the user object before it is serialized, so the stored
                // JSON carries it.
                userLoginData.setUserPwd(mPassword);
                Gson gson = new Gson();
                String json = gson.toJson(userLoginData);

                // Makes sure a device ID is stored before it is read for the token request further
                // down.
                getDeviceId();
                // update SP
                dataManager.setData(SharedPreferencesKey.USER_DATA, json,true);
                dataManager.setData(SharedPreferencesKey.USER_ID, mUserID,true);
                dataManager.setData(SharedPreferencesKey.PASSWORD, mPassword,true);
                dataManager.setData(SharedPreferencesKey.ISLOGIN, true,true);

                // remove home recommend data
               dataManager.removeData(DataManagerKey.HOMERECOMMEND_DATA);
                // callback
                mCallBack.OnLoginSuccess(userLoginData);

                // 傳送(或更新)token與deviceID到後台儲存
                // getData token id
                String tokenId = "";
                String deviceId = "";
                // A missing token or device ID is sent as an empty string; the request is not
                // skipped.
                if (dataManager.getData(SharedPreferencesKey.TOKEN_ID,true) != null) {
                    tokenId = (String) dataManager.getData(SharedPreferencesKey.TOKEN_ID,true);
                }
                if (dataManager.getData(SharedPreferencesKey.DEVICE_ID,true) != null) {
                    deviceId = (String) dataManager.getData(SharedPreferencesKey.DEVICE_ID,true);
                }
                // First step of the chain: the reply comes back to onResult under
                // API_JOB_SET_TOKEN.
                ApiManager.getInstance().insertFCM(ApiAction.API_JOB_SET_TOKEN, userLoginData.getUserID(), deviceId, tokenId, this);
        } else {
                // 執行登入失敗
                showSingleCustomDialog(getString(R.string.remind_title),
                        userLoginData.getName(),
                        getString(R.string.tips_ok),
                        new CustomDialogCallBack() {
                            // Both dialog callbacks are empty, so closing the dialog triggers
                            // nothing more.
                            @Override
                            public void dataCallBack() {

                            }

                            @Override
                            public void dataCallBack(String date) {

                            }
                        }, true);
                // The caller is told of the failure after the dialog is shown; the name field of
                // the returned data is used as the dialog's message.
                mCallBack.OnLoginFail();

                // 執行登出
                if(isLogin()){
                    // If an earlier session is still logged in, it is cleared: all cached data,
                    // the saved data and the IM service, then the fragment is refreshed. A failed
                    // login therefore also logs the user out.
                    DataManager.getInstance(getBaseActivity()).removeAllData();
                    Utils.removeSaveData(getBaseActivity());
                    Utils.stopIMService(getBaseActivity(),false);
                    refresh(this);
                }
            }
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 設定裝置ID
     */
    public void getDeviceId() {
        try {
            // A device ID is created only when none is stored, so later calls keep the same ID
            // across logins.
            if ((dataManager.getData(SharedPreferencesKey.DEVICE_ID,true) == null)) {
                String deviceId = Utils.getDeviceUUID(getBaseActivity());
                dataManager.setData(SharedPreferencesKey.DEVICE_ID, deviceId,true);
            }
        } catch (Exception e) {
            e.getStackTrace();
        }
    }


    //=============================================================================================
    //public function

    /**
     * 設定Firebase事件
     */
    public void setFireBaseEventRegister() {
        // On the app's first start, all age topics are dropped before any registration, so old
        // subscriptions do not remain.
        if (dataManager.getData(SharedPreferencesKey.APPLICATION_FIRST_START,true) != null && (Boolean) dataManager.getData(SharedPreferencesKey.APPLICATION_FIRST_START,true) == true) {
            // 清除topic
            ((MainActivity) getBaseActivity()).unregisterFirebaseAgeTopic();
            LogInfo.d(TAG,"(FCM)first time open app, remove all (age)topic");
        }
        // Topic registration needs a logged-in user; otherwise the method does nothing more.
        if (isLogin()) {
            try {
                UserData userData = getUserData();
                Integer useAge = userData.getAge();
                Integer useSex = userData.getSex();
                // 頭一次進來如果sp是空的就先塞預設值
                if (dataManager.getData(SharedPreferencesKey.USER_AGE,true) == null) {
                    // On the first run, age defaults to 0 and sex to 1 so that the comparison
                    // below has stored values to compare against.
                    dataManager.setData(SharedPreferencesKey.USER_AGE, 0,true);
                }
                if (dataManager.getData(SharedPreferencesKey.USER_SEX,true) == null) {
                    dataManager.setData(SharedPreferencesKey.USER_SEX, 1,true);
                }
                // Only the last digit of each age is compared. For example, a stored 30 and a new
                // 31 end in 0 and 1, so the topics are registered again; a stored 25 and a new 35
                // both end in 5, so with the same sex nothing changes.
                int spAge = (int) dataManager.getData(SharedPreferencesKey.USER_AGE,true);
                int spSex = (int) dataManager.getData(SharedPreferencesKey.USER_SEX,true);

                // useAge,spAge 只取尾數, 判斷這次跟上次有沒有同一個tag
                if (useAge%10==spAge%10 && useSex.equals(spSex)) {
                    // Either way, the new age and sex are saved afterwards, so the next comparison
                    // uses the values from this login.
                    LogInfo.d(TAG,"(FCM)user age and sex are the same as before.");
                } else {
                    // 先清除topic
                    ((MainActivity) getBaseActivity()).unregisterFirebaseAgeTopic();
                    ((MainActivity) getBaseActivity()).registerFirebaseAgeTopic(useAge, useSex);
                    LogInfo.d(TAG,"(FCM)registerFirebaseAgeTopic age:" + useAge + " sex:" + useSex);
                }
                // 更新新的年齡及性別數值到sp上
                dataManager.setData(SharedPreferencesKey.USER_AGE, useAge,true);
                dataManager.setData(SharedPreferencesKey.USER_SEX, useSex,true);
            } catch (Exception e) {
                // An exception, such as unboxing a null age or sex, is printed before any stored
                // value is changed, so the topics stay as they were.
                e.printStackTrace();
            }
        }
    }

    /**
     * 開啟IM即時通訊
     */
    public void startIMService() {
        // Builds the IM connection data from the current activity and starts the service. It is
        // called from the chat option reply.
        IMData mIMData = Utils.createIMData(getActivity());
        IMServiceUtils.start(getActivity(), mIMData);
    }



    /**
     * 執行登入
     *
     * @param userID   帳號
     * @param passWord 密碼
     * @param callback 登入後 callback
     */
    public void startToLogin(String userID, String passWord, LoginSuccessCallBack callback) {
        // If the ID or password is empty, the call does nothing: no callback is stored, no
        // progress view is shown and no request is sent.
        if (!userID.isEmpty() && !passWord.isEmpty()) {
            // The callback and credentials are kept in fields because the reply arrives later, in
            // onResult.
            mCallBack = callback;

            mUserID = userID;
            mPassword = passWord;

            //DeviceID
            String deviceID = "";
            //PushToken
            String pushToken = "";
            //PhoneModel
            String phoneModel = "";
            //AppVersion
            int appVersion;

            //===========================================================
            //取得裝置資訊
            //PushToken
            if (dataManager.getData(SharedPreferencesKey.TOKEN_ID,true) != null) {
                // Stored values that are missing stay as empty strings in the request.
                pushToken = (String) dataManager.getData(SharedPreferencesKey.TOKEN_ID,true);
            }
            //DeviceID
            if (dataManager.getData(SharedPreferencesKey.DEVICE_ID,true) != null) {
                deviceID = (String) dataManager.getData(SharedPreferencesKey.DEVICE_ID,true);
            }
            //PhoneModel
            if (dataManager.getData(SharedPreferencesKey.PHONE_MODEL,true) != null) {
                phoneModel = (String)dataManager.getData(SharedPreferencesKey.PHONE_MODEL,true);
            }
            //AppVersion
            appVersion = Utils.getAppVersionCode(getBaseActivity());
            //===========================================================

            //API-執行登入
            showCustomProgressView(true);
            // The reply comes back through onResult under API_JOB_ACTION_LOGIN.
            ApiManager.getInstance().getLoginUserData(ApiAction.API_JOB_ACTION_LOGIN, mUserID, mPassword, deviceID, pushToken, phoneModel, appVersion, this);
        }
    }

}
