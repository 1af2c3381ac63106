/*
 * Runs the login screen: account and password login, plus Facebook, Google and LINE sign-in, with
 * an optional fingerprint shortcut for later logins. Each social path first obtains a provider
 * user ID, then getPhoneDataAndCallApi sends it with device data under the FB_LOGIN action tag.
 * onResult stores the returned user, requests chat options, and ends by opening the success page
 * or asking whether to enable fingerprint login. Password login instead goes through startToLogin
 * and loginCallBack. The shared field singInWay (0 password, 1 Facebook, 2 Google, 3 LINE) selects
 * the branch in several switches, so it must be set before the API call and before a fingerprint
 * success is handled.
 */
package dorvovia.app1111.view.Login;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.core.hardware.fingerprint.FingerprintManagerCompat;
import androidx.lifecycle.LiveData;

import com.lorderel.CustomLib.framework.DataManager;
import com.lorderel.CustomLib.view.CustomDialog.CustomAlertDialogNew;
import com.lorderel.CustomLib.view.CustomDialog.CustomDialogCallBack;
import com.lorderel.CustomLib.view.CustomDialog.CustomDialogCancelCallBack;
import com.lorderel.api.ApiManager;
import com.lorderel.api.data.ApiAction;
import com.lorderel.api.data.JobData.ChatOptionResult;
import com.lorderel.api.data.JobData.DeclarationData;
import com.lorderel.api.data.JobData.JobDetailData;
import com.lorderel.api.data.JobData.UserData;
import com.lorderel.function.connect.ResultHttpData;
import com.lorderel.function.utils.LogInfo;
import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.GraphRequest;
import com.facebook.appevents.AppEventsLogger;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.facebook.login.widget.LoginButton;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;
import com.google.gson.Gson;
import com.linecorp.linesdk.Scope;
import com.linecorp.linesdk.api.LineApiClientBuilder;
import com.linecorp.linesdk.auth.LineAuthenticationParams;
import com.linecorp.linesdk.auth.LineLoginApi;
import com.linecorp.linesdk.auth.LineLoginResult;

import dorvovia.app1111.DataEnum.ActivityRequestCode;
import dorvovia.app1111.InterViewCallback.LoginSuccessCallBack;
import dorvovia.app1111.R;
import dorvovia.app1111.RemoteConfig.ABTest.RemoteConfig;
import dorvovia.app1111.RemoteConfig.ABTest.RemoteConfigClient;
import dorvovia.app1111.RemoteConfig.RemoteAppConfig.AppConfigUtlis;
import dorvovia.app1111.Utils.DataManagerKey;
import dorvovia.app1111.Utils.SharedPreferencesKey;
import dorvovia.app1111.Utils.Utils;
import dorvovia.app1111.UtilsView.BaseWebViewActivity;
import dorvovia.app1111.view.Application.DeliveryFragment;
import dorvovia.app1111.view.Collection.MyCollectionFragment;
import dorvovia.app1111.view.Login.Fingerprint.AndrVersionUtil;
import dorvovia.app1111.view.Login.Fingerprint.FingerprintCallback;
import dorvovia.app1111.view.Login.Fingerprint.FingerprintVerifyManager;
import dorvovia.app1111.view.Login.ForgetPassword.ForgetFirstFragment;
import dorvovia.app1111.view.Login.Register.LoginRegisterSuccessFragment;
import dorvovia.app1111.view.home.DeclarationDialog;

import java.util.ArrayList;
import java.util.Arrays;

import org.json.JSONObject;

public class LoginFragment extends LoginBaseFragment {
    private EditText userAccount; //使用者帳號
    private RelativeLayout accountLayout; //帳號輸入框樣式
    private TextView accountTitle; //帳號標題
    private View accountView; //帳號下方線
    private EditText userPassword; //使用者密碼
    private RelativeLayout passwordLayout; //密碼輸入框樣式
    private TextView passwordTitle; //密碼標題
    private View passwordView; //密碼下方線
    private LinearLayout fbButton, gButton, lineButton;//fb button
    private DataManager dataManager; // 本機存取
    /**
     * True when FINGERPRINT_PERMISSION was stored as true when the view was built; a later
     * successful login then goes straight to the success page instead of asking about fingerprint
     * use.
     */
    private boolean useFingerprintLogin = false; //是否用指紋登入
    /**
     * Static, so the value set by newInstance is shared by every instance; onDestroyView resets it
     * to an empty string.
     */
    public static String mFromPage; // 從哪來
    private boolean useFBLogin = false;
    private LoginButton mFBLoginButton;
    private CallbackManager callbackManager;
    /**
     * Each ID is set only after its provider sign-in succeeds; the CHAT_OPTION result checks
     * whether any of them is non-null to decide whether to offer fingerprint login.
     */
    private String mFbId, mGoogleId, mLineId;
    /**
     * Set when the fingerprint prompt sends the user to system settings; onResume clears it and
     * checks again whether fingerprint can now be used.
     */
    private boolean isGoToSetting = false; // 有無檢查前往設定頁
    private GoogleSignInClient mGoogleSignInClient;
    private FingerprintVerifyManager mFingerprintVerifyManager;
    /**
     * Request code for the Google sign-in intent, matched in onActivityResult before the LINE
     * request code is checked.
     */
    private int RC_SIGN_IN = 0;
    /**
     * 0 password, 1 Facebook, 2 Google, 3 LINE; also persisted under SING_IN_WAY so a later
     * fingerprint login can replay the same way.
     */
    private int singInWay = 0;
    private String lineChannelID;
    /**
     * True when no fingerprint hardware is detected; a successful password login then goes to the
     * success page without offering fingerprint login.
     */
    private boolean phoneCantUse;
    private UserData mUserData;
    /**
     * Set once a login has succeeded here; it switches fingerCheck.onSucceeded from replaying a
     * stored login to saving the current one.
     */
    private boolean alreadyLogin;
    /**
     * Set when the fingerprint question has been shown, so a later password login goes straight on
     * instead of asking again.
     */
    private boolean alreadyAsk;
    private LiveData<RemoteConfig> remoteConfig;

    /**
     * 指紋辨識興用回傳
     */
    private FingerprintCallback fingerCheck = new FingerprintCallback() {

        @Override
        public void onSucceeded() {
            // After a login, a matched fingerprint saves how to log in next time: way 0 stores the
            // typed account and password and drops any stored Facebook ID; ways 1 to 3 drop the
            // account and password and store that provider's ID. gotoNextPage(true) then records
            // the permission and opens the success page.
            if (alreadyLogin) {
                dataManager.setData(DataManagerKey.SING_IN_WAY, singInWay, true);
                switch (singInWay) {
                    case 0:
                        dataManager.setData(DataManagerKey.FINGERPRINT_ACC, userAccount.getText().toString(), true);
                        dataManager.setData(DataManagerKey.FINGERPRINT_PSW, userPassword.getText().toString(), true);
                        dataManager.removeData(DataManagerKey.FINGERPRINT_FB, true);
                        break;
                    case 1:
                        dataManager.removeData(DataManagerKey.FINGERPRINT_ACC, true);
                        dataManager.removeData(DataManagerKey.FINGERPRINT_PSW, true);
                        dataManager.setData(DataManagerKey.FINGERPRINT_FB, mFbId, true);
                        break;
                    case 2:
                        dataManager.removeData(DataManagerKey.FINGERPRINT_ACC, true);
                        dataManager.removeData(DataManagerKey.FINGERPRINT_PSW, true);
                        dataManager.setData(DataManagerKey.FINGERPRINT_GOOGLE, mGoogleId, true);
                        break;
                    case 3:
                        dataManager.removeData(DataManagerKey.FINGERPRINT_ACC, true);
                        dataManager.removeData(DataManagerKey.FINGERPRINT_PSW, true);
                        dataManager.setData(DataManagerKey.FINGERPRINT_LINE, mLineId, true);
                        break;
                }
                gotoNextPage(true);
            } else {
                // Before any login the stored credentials are copied into the fields, so the
                // password path below validates and sends them as if typed.
                String mAccount = (String) dataManager.getData(DataManagerKey.FINGERPRINT_ACC, true);
                String mPassword = (String) dataManager.getData(DataManagerKey.FINGERPRINT_PSW, true);
                userAccount.setText(mAccount);
                userPassword.setText(mPassword);

                sendFireBaseandGAEvent(getBaseActivity().getString(R.string.event_login_login), "click", false);
                Utils.hideKeyboard(getBaseActivity());

                // The stored way picks the replay: 0 validates the filled fields, 1 reuses the
                // current Facebook token, 2 asks for confirmation and starts Google sign-in, and 3
                // calls the shared click listener with the LINE button so the same LINE dialog
                // runs.
                if (dataManager.getData(DataManagerKey.SING_IN_WAY, true) != null) {
                    singInWay = (int) dataManager.getData(DataManagerKey.SING_IN_WAY, true);
                    switch (singInWay) {
                        case 0:
                            checkLoginData();
                            break;
                        case 1:
                            useFBLogin = true;
                            fbLoginCheck();
                            break;
                        case 2:
                            String mTitle = getBaseActivity().getString(R.string.google_binding);
                            String mMsg = getBaseActivity().getString(R.string.error_g_not_binding_account);
                            showCustomTwoDialog(mTitle, mMsg, new CustomDialogCallBack() {
                                @Override
                                public void dataCallBack() {
                                    googleLogin();
                                }

                                @Override
                                public void dataCallBack(String inputText) {

                                }
                            });
                            break;
                        case 3:
                            mClickListener.onClick(lineButton);
                            break;
                    }
                } else {
                    // With no stored way, a stored Facebook ID selects the Facebook path;
                    // otherwise the password fields are used.
                    if (dataManager.getData(DataManagerKey.FINGERPRINT_FB, true) != null) {
                        useFBLogin = true;
                        fbLoginCheck();
                    } else
                        checkLoginData();
                }
            }
        }

        @Override
        public void onHwUnavailable() {
            // 無指紋辨識模組
            phoneCantUse = true;
            // Persists that this phone has no usable fingerprint hardware, besides setting the
            // local flag.
            dataManager.setData(DataManagerKey.PHONE_HAVE_FINGERPRINT, false, true);
        }

        @Override
        public void onNoneEnrolled() {
            // 有指紋辨識模組，但至系統設定尚未設定指紋
        }

        @Override
        public void onFailed() {
            // 指紋辨識失敗
        }

        @Override
        public void onCancel() {
            // Dropping the flag makes a later password success ask about fingerprint use instead
            // of going straight on; after a login, cancelling records the permission as false and
            // moves on.
            if (useFingerprintLogin)
                useFingerprintLogin = false;
            if (alreadyLogin)
                gotoNextPage(false);
        }
    };

    /**
     * new instance
     */
    public static LoginFragment newInstance(String mFromPage) {
        // The page name goes into the static field before the instance exists, so it does not
        // travel in the fragment arguments.
        LoginFragment.mFromPage = mFromPage;
        return new LoginFragment();
    }

    /**
     * Returns the login event string whatever mFromPage holds.
     */
    private String checkFromPageData() {
        return getBaseActivity().getString(R.string.event_login);
    }

    @Override
    @Nullable
    @RequiresApi(api = Build.VERSION_CODES.O)
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.login_fragment, container, false);

        /*返回鍵*/
        ImageView backImg = (ImageView) view.findViewById(R.id.back_press_icon);
        backImg.setOnClickListener(view1 -> gotoBack());

        /*成為會員*/
        TextView operation = (TextView) view.findViewById(R.id.login_register_button);
        operation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                gotoRegisterPage();
            }
        });

        /*忘記密碼*/
        TextView username = (TextView) view.findViewById(R.id.login_forget_psw);
        username.setOnClickListener(view1 -> {
            sendFireBaseandGAEvent(getBaseActivity().getString(R.string.event_forgetpassword), "click", false);
            gotoNextPage(new ForgetFirstFragment());
        });

        /*更多會員制度資訊*/
        TextView memberText = (TextView) view.findViewById(R.id.txt_member_rule);
        memberText.setOnClickListener(view1 -> {
            // Returns early only when both checks agree (another click is not yet allowed and this
            // is a double click); any other case opens the member information web page.
            if (!Utils.canClickAgain() && Utils.isDoubleClick()) {
                return;
            } else {
                sendFireBaseandGAEvent(getBaseActivity().getString(R.string.event_app_information_member), "click", false);
                BaseWebViewActivity.open(getBaseActivity().getString(R.string.vip_memberRead), "https://m.jobbank.example/memberRead.asp", false, getBaseActivity());
            }
        });

        /*login*/
        Button loginButton = (Button) view.findViewById(R.id.login_button);
        loginButton.setOnClickListener(mClickListener);

        /*FBLogin*/
        fbButton = (LinearLayout) view.findViewById(R.id.fb_login_button);
        fbButton.setOnClickListener(mClickListener);
        /*GoogleLogin*/
        gButton = (LinearLayout) view.findViewById(R.id.google_login_button);

        // The Google button is hidden when Utils.googleServiceFlag() reports false, so the Google
        // path can only start from a stored fingerprint login.
        gButton.setVisibility(Utils.googleServiceFlag() ? View.VISIBLE : View.GONE);

        gButton.setOnClickListener(mClickListener);
        /*LineLogin*/
        lineButton = (LinearLayout) view.findViewById(R.id.line_login_button);
        lineButton.setOnClickListener(mClickListener);

        ImageView description = (ImageView) view.findViewById(R.id.description_image);
        description.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The description dialog closes with DescriptionCallBack, whose callbacks do
                // nothing.
                showSingleCustomDialog(getString(R.string.remind_title), getString(R.string.id_name_description),
                        getString(R.string.tips_ok), new DescriptionCallBack(LoginFragment.this), true);
            }
        });
        /**
         * 取得輸入框參數
         */
        userAccount = (EditText) view.findViewById(R.id.user_id_editText);
        accountLayout = view.findViewById(R.id.user_id_layout);
        accountTitle = view.findViewById(R.id.user_id_title);
        accountView = view.findViewById(R.id.id_lineView);
        userPassword = (EditText) view.findViewById(R.id.user_password_editText);
        passwordLayout = view.findViewById(R.id.user_password_layout);
        passwordTitle = view.findViewById(R.id.user_password_title);
        passwordView = view.findViewById(R.id.password_lineView);

        /*顯示密碼鍵*/
        ImageButton showPassword = view.findViewById(R.id.show_password);
        // The button's selected state doubles as the toggle: unselected shows the password as
        // plain text, selected masks it again, and the icon changes to match.
        showPassword.setOnClickListener(view1 -> {
            if (!showPassword.isSelected()) {
                showPassword.setImageDrawable(getContext().getResources().getDrawable(R.drawable.icon_view_22_gray_eye));
                userPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                showPassword.setSelected(true);
            } else {
                showPassword.setImageDrawable(getContext().getResources().getDrawable(R.drawable.icon_view_22_gray_eye2));
                userPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                showPassword.setSelected(false);
            }
        });

        // The Facebook SDK button is clicked through code from fbLoginEvent; setFragment(this)
        // makes its result return to this fragment's onActivityResult, which forwards it to
        // callbackManager, and its clicks also reach mClickListener, where the result callback is
        // registered.
        mFBLoginButton = (LoginButton) view.findViewById(R.id.btnTrueFb);
        mFBLoginButton.setReadPermissions("public_profile");
        mFBLoginButton.setOnClickListener(mClickListener);
        mFBLoginButton.setFragment(this);

        // Configure sign-in to request the user's ID, email address, and basic
        // profile. ID and basic profile are included in DEFAULT_SIGN_IN.
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .build();
        // Build a GoogleSignInClient with the options specified by gso.
        mGoogleSignInClient = GoogleSignIn.getClient(getBaseActivity(), gso);

        // The channel ID is kept in a field because the LINE login intent built in mClickListener
        // needs it again.
        lineChannelID = getString(R.string.line_channel_id);

        LineApiClientBuilder apiClientBuilder = new LineApiClientBuilder(FacebookSdk.getApplicationContext(), lineChannelID);

        apiClientBuilder.build();

        /**
         * 設定輸入框是否focus 後的顏色配置
         */
        setupEditTexts();

        //設置指紋辨識
        builder = new FingerprintVerifyManager.Builder(getBaseActivity());
        // builder is kept because onResume and askUseFinger pass it back to checkFingerprint to
        // test again whether fingerprint can be used.
        mFingerprintVerifyManager = builder.callback(fingerCheck).build(true, true);

        // 若無指紋辨識功能更改flag
        if (AndrVersionUtil.isAboveAndrM() && !FingerprintManagerCompat.from(getBaseActivity()).isHardwareDetected()) {
            phoneCantUse = true;
        }
        //判斷是否由指紋登入
        if (dataManager.getData(DataManagerKey.FINGERPRINT_PERMISSION, true) != null &&
                (boolean) dataManager.getData(DataManagerKey.FINGERPRINT_PERMISSION, true)) {
            useFingerprintLogin = true;
            mFingerprintVerifyManager.showFingerprint();
        }

        // The last account is prefilled only when the stored way is password login (0) and an
        // account was saved; its password is not filled here.
        if (dataManager.getData(DataManagerKey.SING_IN_WAY, true) != null
                && dataManager.getData(DataManagerKey.FINGERPRINT_ACC, true) != null) {
            if ((int) dataManager.getData(DataManagerKey.SING_IN_WAY, true) == 0) {
                String account = (String) dataManager.getData(DataManagerKey.FINGERPRINT_ACC, true);
                userAccount.setText(account);
            }
        }

        // The A/B test runs only when no REGISTER_MODE value is held in DataManager.
        if(dataManager.getData(DataManagerKey.REGISTER_MODE) == null) {
            setABTest();
        }

        // config decides whether the Facebook button stays visible and may show a remote notice
        // dialog.
        config();

        return view;
    }

    /**
     * 判斷FB登入是否成功
     */
    public boolean fbLoginCheck() {
        // Returns true only when a current access token exists and the profile request was
        // started; the profile itself arrives later in the callback. With no token, or on an
        // exception, it returns false and callers either start the SDK login or show a failure.
        try {
            AccessToken accessToken = AccessToken.getCurrentAccessToken();
            if (null != accessToken) {
                LogInfo.d(LoginFragment.class, "Session is opening!!");
                GraphRequest request = GraphRequest.newMeRequest(
                        accessToken,
                        (jsonObject, response) -> {
                            // The callback persists way 1 before handing off, so a fingerprint
                            // success after this login stores the Facebook ID.
                            singInWay = 1;
                            dataManager.setData(DataManagerKey.SING_IN_WAY, singInWay, true);
                            LogInfo.d(LoginFragment.class.getSimpleName(), "FB Login Success!!");
                            fbLoginHandle(jsonObject);
                            dataManager.setData(DataManagerKey.Login_FB_Data, jsonObject);
                        });
                request.executeAsync();
                return true;
            } else {
                LogInfo.e(LoginFragment.class, "Session does not open!!");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 記錄回傳資料
     */
    private void fbLoginHandle(JSONObject object) {
        try {
            showCustomProgressView(true);
            // A one-second timer with one tick delays the ID handling while the progress view
            // shows; onTick is empty and the work happens in onFinish.
            CountDownTimer timer = new CountDownTimer(1000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                }

                @Override
                public void onFinish() {
                    fbLoginHandle2(object);
                }
            };

            timer.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void fbLoginHandle2(JSONObject object) {
        try {
            // A null profile ends the attempt: the progress view is hidden and a failure snackbar
            // shown; otherwise the ID is stored and the server login is sent.
            if (null != object) {
                mFbId = object.optString("id");
                dataManager.setData(SharedPreferencesKey.FBID, mFbId, true);
                LogInfo.d(LoginFragment.class, "FB ID:" + mFbId);
                singInWay = 1;
                getPhoneDataAndCallApi();
            } else {
                dismissProgressView();
                showBaseSnackBar(getBaseActivity().getString(R.string.fb_login_fail), R.drawable.icon_view_22_error);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 取得Token and device_ID
     */
    private void getPhoneDataAndCallApi() {
        // Missing device values become empty strings, so the request always gets non-null token,
        // ID and model.
        String deviceToken = dataManager.getData(SharedPreferencesKey.TOKEN_ID, true) != null ? (String) dataManager.getData(SharedPreferencesKey.TOKEN_ID, true) : "";
        String deviceId = dataManager.getData(SharedPreferencesKey.DEVICE_ID, true) != null ? (String) dataManager.getData(SharedPreferencesKey.DEVICE_ID, true) : "";
        String deviceModel = dataManager.getData(SharedPreferencesKey.PHONE_MODEL, true) != null ? (String) dataManager.getData(SharedPreferencesKey.PHONE_MODEL, true) : "";
        // Way 0 has no case here, so no request is sent for password login. All three providers
        // use the FB_LOGIN action tag, so onResult handles their replies in one branch.
        switch (singInWay) {
            case 1:
                ApiManager.getInstance().getFbLoginUserData(ApiAction.API_JOB_ACTION_FB_LOGIN, mFbId,
                        deviceId, deviceToken, deviceModel, Utils.getAppVersionCode(getBaseActivity()), this);
                break;
            case 2:
                ApiManager.getInstance().getGoogleLoginUserData(ApiAction.API_JOB_ACTION_FB_LOGIN, mGoogleId,
                        deviceId, deviceToken, deviceModel, Utils.getAppVersionCode(getBaseActivity()), this);
                break;
            case 3:
                ApiManager.getInstance().getLineLoginUserData(ApiAction.API_JOB_ACTION_FB_LOGIN, mLineId,
                        deviceId, deviceToken, deviceModel, Utils.getAppVersionCode(getBaseActivity()), this);
                break;
        }
    }

    /**
     * Shown when the server reports the provider login did not succeed: the cached Facebook data
     * is removed, confirming stores the way and IS_FROM_SET false and opens LoginLinkFbFragment,
     * and the cancel button opens registration.
     */
    private void setFbAccountFail() {
        dataManager.removeData(DataManagerKey.Login_FB_Data);
        this.showCustomDialog(getBaseActivity().getString(R.string.system_title), getBaseActivity().getString(R.string.please_banding_fb),
                getBaseActivity().getString(R.string.continue_binding),
                new CustomDialogCallBack() {
                    @Override
                    public void dataCallBack() {
                        dataManager.setData(DataManagerKey.SING_IN_WAY, singInWay);
                        dataManager.setData(DataManagerKey.IS_FROM_SET, false);
                        gotoNextPage(new LoginLinkFbFragment());
                    }

                    @Override
                    public void dataCallBack(String inputText) {

                    }
                }, getBaseActivity().getString(R.string.registered_member), new CustomDialogCancelCallBack() {
                    @Override
                    public void cancelCallBack() {
                        gotoRegisterPage();
                    }
                });
    }

    /**
     * 設定按鈕動作
     */
    private View.OnClickListener mClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            String Title, Msg;
            switch (view.getId()) {
                case R.id.login_button: // 登入按鈕
                    sendFireBaseandGAEvent(getBaseActivity().getString(R.string.event_login_login), "click", false);
                    Utils.hideKeyboard(getBaseActivity());
                    // Password login records way 0 under LOGIN_WAY before the fields are checked,
                    // so an empty-field attempt still writes it.
                    singInWay = 0;
                    dataManager.setData(SharedPreferencesKey.LOGIN_WAY, singInWay, true);
                    checkLoginData();
                    break;
                case R.id.fb_login_button:
                    fbLoginEvent();
                    break;
                // Google shows a confirmation dialog first; singInWay is set to 2 only when the
                // user confirms and googleLogin runs.
                case R.id.google_login_button:
                    Title = getBaseActivity().getString(R.string.google_binding);
                    Msg = getBaseActivity().getString(R.string.error_g_not_binding_account);
                    showCustomTwoDialog(Title, Msg, new CustomDialogCallBack() {
                        @Override
                        public void dataCallBack() {
                            googleLogin();
                        }

                        @Override
                        public void dataCallBack(String inputText) {

                        }
                    });
                    break;
                case R.id.line_login_button:
                    // The way is set to 3 before the dialog, so it stays 3 even if the user
                    // declines. The intent asks only for the profile scope, and its result comes
                    // back to onActivityResult under the LINE_LOGIN request code.
                    singInWay = 3;
                    Title = getBaseActivity().getString(R.string.line_login);
                    Msg = getBaseActivity().getString(R.string.please_banding_line);
                    showCustomTwoDialog(Title, Msg, new CustomDialogCallBack() {
                        @Override
                        public void dataCallBack() {
                            try {
                                Intent loginIntent = LineLoginApi.getLoginIntent(
                                        getBaseActivity(), lineChannelID,
                                        new LineAuthenticationParams.Builder()
                                                .scopes(Arrays.asList(Scope.PROFILE))
                                                .botPrompt(LineAuthenticationParams.BotPrompt.aggressive)
                                                .build());
                                // If building or starting the LINE intent throws, the exception is
                                // caught and the dialog closes without further action.
                                startActivityForResult(loginIntent, ActivityRequestCode.LINE_LOGIN);
                            } catch (Exception e) {
                                e.toString();
                            }
                        }

                        @Override
                        public void dataCallBack(String inputText) {

                        }
                    });

                    break;
                // Each click on the SDK button registers a result callback on callbackManager.
                // Success fetches the profile through fbLoginCheck and falls back to a failure
                // snackbar only if no token is available; error and cancel hide the progress view
                // and show the same failure snackbar.
                case R.id.btnTrueFb:
                    LoginManager.getInstance().registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
                        @Override
                        public void onSuccess(LoginResult loginResult) {
                            if (!fbLoginCheck()) {
                                dismissProgressView();
                                showBaseSnackBar(getBaseActivity().getString(R.string.fb_login_fail), R.drawable.icon_view_22_error);
                            }
                        }

                        @Override
                        public void onError(FacebookException error) {
                            LogInfo.e(LoginFragment.class.getSimpleName(), "onError: " + error);
                            dismissProgressView();
                            showBaseSnackBar(getBaseActivity().getString(R.string.fb_login_fail), R.drawable.icon_view_22_error);
                        }

                        @Override
                        public void onCancel() {
                            LogInfo.e(LoginFragment.class.getSimpleName(), "onCancel");
                            dismissProgressView();
                            showBaseSnackBar(getBaseActivity().getString(R.string.fb_login_fail), R.drawable.icon_view_22_error);
                        }
                    });
                    break;
            }
        }
    };

    /**
     * The way is persisted as 2 before the sign-in activity starts; handleSignInResult takes over
     * when its result arrives.
     */
    private void googleLogin() {
        singInWay = 2;
        dataManager.setData(DataManagerKey.SING_IN_WAY, singInWay, true);
        Intent signInIntent = mGoogleSignInClient.getSignInIntent();
        startActivityForResult(signInIntent, RC_SIGN_IN);
    }

    /**
     * 判斷輸入資料是否正確
     */
    private void checkLoginData() {
        // Both values are trimmed, so fields holding only spaces count as empty and open the
        // reminder dialog; otherwise way 0 is persisted and startToLogin reports back through
        // loginCallBack.
        String mAccount = userAccount.getText().toString().trim();
        String mPassword = userPassword.getText().toString().trim();

        if (TextUtils.isEmpty(mAccount) || TextUtils.isEmpty(mPassword)) {
            showSingleCustomDialog(getString(R.string.remind_title), getString(R.string.input_right_account_psw),
                    getString(R.string.tips_ok), new CustomDialogCallBack() {
                        @Override
                        public void dataCallBack() {

                        }

                        @Override
                        public void dataCallBack(String inputText) {

                        }
                    }, true);
        } else {
            singInWay = 0;
            dataManager.setData(DataManagerKey.SING_IN_WAY, singInWay, true);
            startToLogin(mAccount, mPassword, loginCallBack);
        }
    }

    /**
     * 設定 input 輸入框不同顏色(非focus or focus)
     */
    private View.OnFocusChangeListener mFocusListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View view, boolean b) {
            // Only losing focus is handled here: the field's layout, title and underline go back
            // to their default colours. The highlight appears from textWatcher once the user
            // types.
            if (!b && view.equals(userAccount)) {
                accountLayout.setBackgroundColor(getContext().getResources().getColor(R.color.transparent));
                accountTitle.setTextColor(getContext().getResources().getColor(R.color.text_defult_color));
                accountView.setBackgroundColor(getContext().getResources().getColor(R.color.divider_color));
            }
            if (!b && view.equals(userPassword)) {
                passwordLayout.setBackgroundColor(getContext().getResources().getColor(R.color.transparent));
                passwordTitle.setTextColor(getContext().getResources().getColor(R.color.text_defult_color));
                passwordView.setBackgroundColor(getContext().getResources().getColor(R.color.divider_color));
            }
        }
    };

    private void gotoRegisterPage() {
        sendFireBaseandGAEvent(getBaseActivity().getString(R.string.event_login_join_now), "click", false);
        registerMode();
    }

    /**
     * 記錄input輸入 設定顏色
     */
    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Whichever field has focus while its text changes gets the highlight colours; a
            // change made without focus, such as a programmatic setText, leaves the colours as
            // they are.
            if (userAccount.hasFocus()) {
                accountLayout.setBackgroundColor(getContext().getResources().getColor(R.color.on_text_changeing));
                accountTitle.setTextColor(getContext().getResources().getColor(R.color.button_color));
                accountView.setBackgroundColor(getContext().getResources().getColor(R.color.blue_green));
            }
            if (userPassword.hasFocus()) {
                passwordLayout.setBackgroundColor(getContext().getResources().getColor(R.color.on_text_changeing));
                passwordTitle.setTextColor(getContext().getResources().getColor(R.color.button_color));
                passwordView.setBackgroundColor(getContext().getResources().getColor(R.color.blue_green));
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    private void setupEditTexts() {
        userAccount.setOnFocusChangeListener(mFocusListener);
        userAccount.addTextChangedListener(textWatcher);
        // The password starts masked, which matches the show-password button starting unselected;
        // autofill hints exist only from Android O onward, hence the version check.
        userPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
        userPassword.setOnFocusChangeListener(mFocusListener);
        userPassword.addTextChangedListener(textWatcher);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            userPassword.setAutofillHints("password");
        }
    }

    /**
     * 登入後轉頁處理
     */
    private void gotoNextPage(boolean isSuccess) {
        // The permission flag is written on every call, but the success page opens only once user
        // data exists; for example, cancelling the fingerprint prompt before any login stores
        // false and leaves the screen as it is.
        dataManager.setData(DataManagerKey.FINGERPRINT_PERMISSION, isSuccess, true);
        if (null != mUserData)
            gotoNextPage(new LoginRegisterSuccessFragment(mUserData.getName(), false));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pending destinations for after login (job detail, report, collection) are cleared when
        // the view goes away, so a later login does not reuse them.
        DataManager.getInstance(getBaseActivity()).removeData(DataManagerKey.LOGIN_JOB_DATA);
        DataManager.getInstance(getBaseActivity()).removeData(DataManagerKey.LOGIN_DATA_REPORT);
        DataManager.getInstance(getBaseActivity()).removeData(DataManagerKey.LOGIN_JOB_DATA_COLLECT);
        mFromPage = "";
    }

    @Override
    public void onResult(ResultHttpData result) {
        super.onResult(result);
        // Only code 200 with data is handled; -2 is silently ignored; any other combination shows
        // an error dialog, e.g. code 200 with null data fails the first test, passes 200 != -2,
        // and shows the dialog for 200.
        if (result.getRtnCode() == 200 && result.getRtnData() != null) {
            switch (result.getTag()) {
                case ApiAction.API_JOB_ACTION_FB_LOGIN:
                    dismissProgressView();
                    UserData userData = (UserData) result.getRtnData();
                    // The server may answer 200 while refusing the login, for example when the
                    // provider ID is not linked to a member; that case goes to the
                    // link-or-register dialog.
                    if (!userData.isLoginSuccess()) {
                        setFbAccountFail();
                    } else {
                        try {
                            getDeviceId();
                            UserData resultData = (UserData) result.getRtnData();
                            // The provider ID is copied into the returned user for the current
                            // way, so the JSON saved below includes it, and the matching login
                            // event is sent.
                            switch (singInWay) {
                                case 1:
                                    resultData.setFbid(mFbId);
                                    sendFireBaseandGAEvent(getBaseActivity().getString(R.string.event_fb_login), "click", false);
                                    break;
                                case 2:
                                    resultData.setGoogleid(mGoogleId);
                                    sendFireBaseandGAEvent(getBaseActivity().getString(R.string.event_google_login), "click", false);
                                    break;
                                case 3:
                                    resultData.setLineid(mLineId);
                                    sendFireBaseandGAEvent(getBaseActivity().getString(R.string.event_line_login), "click", false);
                                    break;
                            }
                            mUserData = resultData;
                            // The user is stored as JSON together with ID, login way and logged-in
                            // flag, and cached home recommendations are dropped so they reload for
                            // this user.
                            String userDataStr = new Gson().toJson(resultData);
                            dataManager.setData(SharedPreferencesKey.LOGIN_WAY, singInWay, true);
                            dataManager.setData(SharedPreferencesKey.USER_ID, resultData.getUserID(), true);
                            dataManager.setData(SharedPreferencesKey.ISLOGIN, true, true);
                            dataManager.setData(SharedPreferencesKey.USER_DATA, userDataStr, true);
                            dataManager.removeData(DataManagerKey.HOMERECOMMEND_DATA);

                            showBaseSnackBar(getBaseActivity().getString(R.string.login_success), R.drawable.icon_view_22_success);
                            // Set before the chat option request, so a fingerprint match after
                            // this point saves the current provider ID instead of replaying an old
                            // login.
                            alreadyLogin = true;
                            ApiManager.getInstance().getChatOption(ApiAction.API_JOB_ACTION_CHAT_OPTION, resultData.getUserID(), this);
                        } catch (Exception e) {
                            e.getStackTrace();
                        }
                    }
                    break;
                case ApiAction.API_JOB_ACTION_CHAT_OPTION:
                    // 判斷功能有無權限
                    ChatOptionResult chatOption = (ChatOptionResult) result.getRtnData();
                    // When the chat option status is true, both ask flags are set and the IM
                    // service starts; otherwise only the position flag is removed and
                    // ASK_DISABLED_FLAG keeps its value.
                    if (chatOption.isStatus()) {
                        dataManager.setData(DataManagerKey.ASK_DISABLED_FLAG, true);
                        dataManager.setData(DataManagerKey.ASK_DISABLED_POSITION_FLAG, true);
                        startIMService();
                    } else {
                        dataManager.removeData(DataManagerKey.ASK_DISABLED_POSITION_FLAG);
                    }
                    // A fingerprint-started login goes straight to the success page; otherwise the
                    // fingerprint question is offered only when one of the provider IDs is set.
                    if (useFingerprintLogin)
                        gotoNextPage(true);
                    else {
                        if (mFbId != null || mGoogleId != null || mLineId != null) {
                            useFBLogin = true;
                            askUseFinger();
                        }
                    }
                    break;
            }
        } else if (result.getRtnCode() != -2) {
            showResultFailDialog(result.getRtnCode());
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is passed to the Facebook callbackManager first, so the SDK sees its own
        // login result whatever the request code.
        callbackManager.onActivityResult(requestCode, resultCode, data);

        if (requestCode == RC_SIGN_IN) {
            Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
            handleSignInResult(task);
        } else if (requestCode == ActivityRequestCode.LINE_LOGIN) {
            //Line login callback
            LineLoginResult result = LineLoginApi.getLoginResultFromIntent(data);

            // A successful LINE result with a profile stores the LINE user ID and sends the server
            // login as way 3; cancellation does nothing; any other code logs the error and shows
            // its message in a snackbar.
            switch (result.getResponseCode()) {
                case SUCCESS:
                    if (result.getLineProfile() != null) {
                        // Login successful
                        mLineId = result.getLineProfile().getUserId();
                        dataManager.setData(SharedPreferencesKey.LINEID, mLineId, true);
                        singInWay = 3;
                        getPhoneDataAndCallApi();
                    }
                    break;
                case CANCEL:
                    break;
                default:
                    LogInfo.e(LoginFragment.class.getSimpleName(), result.getErrorData().toString());
                    showBaseSnackBar(getBaseActivity().getString(R.string.line_login) + ": " + result.getErrorData().getMessage(), R.drawable.icon_view_22_error);
                    break;
            }
        }
    }


    private void handleSignInResult(Task<GoogleSignInAccount> completedTask) {
        try {
            // getResult throws ApiException when sign-in failed, which skips storing the ID and
            // sending the server login.
            GoogleSignInAccount account = completedTask.getResult(ApiException.class);
            // Signed in successfully
            singInWay = 2;
            mGoogleId = account.getId();
            dataManager.setData(SharedPreferencesKey.GOOGLEID, mGoogleId, true);
            LogInfo.d(LoginFragment.class, "Google ID:" + mGoogleId);
            getPhoneDataAndCallApi();
        } catch (ApiException e) {
            // The ApiException status code indicates the detailed failure reason.
            // Please refer to the GoogleSignInStatusCodes class reference for more information.
            String failMessage = "signInResult:failed code=" + e.getStatusCode();
        }
    }


    @Override
    public void onResume() {
        mFireBaseEvent = getBaseActivity().getString(R.string.event_login);
        super.onResume();
        getBaseActivity().noTitle();
        // After returning from settings the flag is cleared and fingerprint is checked again: if
        // now usable the prompt opens, otherwise the permission is recorded as false and the
        // success page opens.
        if (isGoToSetting) {
            isGoToSetting = false;
            if (mFingerprintVerifyManager.checkFingerprint(builder))
                mFingerprintVerifyManager.showFingerprint();
            else {
                gotoNextPage(false);
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before onCreateView, which reads dataManager and builds the SDK button;
        // callbackManager must also exist before onActivityResult and the Facebook button
        // registration use it.
        FacebookSdk.sdkInitialize(FacebookSdk.getApplicationContext());
        AppEventsLogger.activateApp(getBaseActivity());
        // Initialize DataManager
        dataManager = DataManager.getInstance(getBaseActivity());
        callbackManager = CallbackManager.Factory.create();
    }

    /**
     * Shows a declaration dialog first; confirming reuses an existing access token through
     * fbLoginCheck, and only when none exists clicks the SDK button to start a new Facebook login.
     */
    private void fbLoginEvent() {
        DeclarationData data = new DeclarationData();
        data.setRepeat(false);
        data.setForm(5);
        data.setImageDraw(getBaseActivity().getResources().getDrawable(R.drawable.img_100x100_facebook_fast));
        data.setTitle(getBaseActivity().getString(R.string.fb_binding));
        data.setContent(getBaseActivity().getString(R.string.data_from_facebook));

        DeclarationDialog.newInstance(getBaseActivity(), data, new CustomDialogCallBack() {
            @Override
            public void dataCallBack() {
                if (!fbLoginCheck())
                    mFBLoginButton.performClick();
            }

            @Override
            public void dataCallBack(String str) {

            }
        }).show(getBaseActivity().getSupportFragmentManager());
    }

    private void askUseFinger() {
        // Marked before the dialog opens so loginCallBack will not ask a second time. Confirming
        // shows the fingerprint prompt when the device is ready; a match then saves the current
        // login, since alreadyLogin is already true. Otherwise the user is offered a settings
        // page, and cancelling records the permission as false and moves on.
        alreadyAsk = true;
        showCustomDialog(getBaseActivity().getString(R.string.finger_title),
                getBaseActivity().getString(R.string.finger_msg),
                null, new CustomDialogCallBack() {
                    @Override
                    public void dataCallBack() {
                        if (mFingerprintVerifyManager.checkFingerprint(builder))
                            mFingerprintVerifyManager.showFingerprint();
                        else {
                            showCustomDialog("",
                                    getBaseActivity().getString(R.string.finger_go_to_create), null,
                                    new CustomDialogCallBack() {
                                        @Override
                                        public void dataCallBack() {
                                            try {
                                                // Android P and later open fingerprint enrollment,
                                                // older versions the security settings; if starting
                                                // fails, security settings and then general settings
                                                // are tried, and each successful start sets
                                                // isGoToSetting so onResume picks up the flow.
                                                Intent intent = null;
                                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P)
                                                    intent = new Intent(android.provider.Settings.ACTION_FINGERPRINT_ENROLL);
                                                else
                                                    intent = new Intent(android.provider.Settings.ACTION_SECURITY_SETTINGS);
                                                startActivity(intent);
                                                isGoToSetting = true;
                                            } catch (Exception e) {
                                                e.getStackTrace();
                                                try {
                                                    Intent intent = new Intent(android.provider.Settings.ACTION_SECURITY_SETTINGS);
                                                    startActivity(intent);
                                                    isGoToSetting = true;
                                                } catch (Exception e1) {
                                                    e1.getStackTrace();
                                                    Intent intent = new Intent(android.provider.Settings.ACTION_SETTINGS);
                                                    startActivity(intent);
                                                    isGoToSetting = true;
                                                }
                                            }
                                        }

                                        @Override
                                        public void dataCallBack(String inputText) {

                                        }
                                    }, null, new CustomDialogCancelCallBack() {
                                        @Override
                                        public void cancelCallBack() {
                                            gotoNextPage(false);
                                        }
                                    });
                        }
                    }

                    @Override
                    public void dataCallBack(String inputText) {

                    }
                }, null, new CustomDialogCancelCallBack() {
                    @Override
                    public void cancelCallBack() {
                        gotoNextPage(false);
                    }
                });
    }

    /**
     * Receives the result of startToLogin for password logins; a failure needs nothing here, and
     * success picks one destination in order: pending job, pending report, pending collection,
     * then the fingerprint handling.
     */
    private LoginSuccessCallBack loginCallBack = new LoginSuccessCallBack() {

        @Override
        public void OnLoginFail() {
        }

        @Override
        public void OnLoginSuccess(UserData data) {
            mUserData = data;

            JobDetailData jobDetailData = null;
            // A job stored before login takes priority: it becomes the current job detail, the
            // login page is popped, and DeliveryFragment opens unless FROM_COMPETE is stored as
            // true.
            if (DataManager.getInstance(getBaseActivity()).getData(DataManagerKey.LOGIN_JOB_DATA) != null) {
                jobDetailData = (JobDetailData) DataManager.getInstance(getBaseActivity()).getData(DataManagerKey.LOGIN_JOB_DATA);
            }
            boolean openReportDialog = false;
            if (DataManager.getInstance(getBaseActivity()).getData(DataManagerKey.LOGIN_DATA_REPORT) != null) {
                openReportDialog = (boolean) DataManager.getInstance(getBaseActivity()).getData(DataManagerKey.LOGIN_DATA_REPORT);
            }

            if (jobDetailData != null) {
                DataManager.getInstance(getBaseActivity()).setData(DataManagerKey.JOBDETAILDATA, jobDetailData);
                gotoBack();
                DataManager.getInstance(getBaseActivity()).removeData(DataManagerKey.LOGIN_JOB_DATA);
                if (DataManager.getInstance(getBaseActivity()).getData(DataManagerKey.FROM_COMPETE) == null || !(boolean) DataManager.getInstance(getBaseActivity()).getData(DataManagerKey.FROM_COMPETE)) {
                    gotoNextPage(new DeliveryFragment());
                }
            } else if (openReportDialog) {
                // A pending report request returns to the previous page and leaves
                // OPEN_REPORT_DIALOG set for that page to act on.
                gotoBack();
                DataManager.getInstance(getBaseActivity()).setData(DataManagerKey.OPEN_REPORT_DIALOG, true);
                DataManager.getInstance(getBaseActivity()).removeData(DataManagerKey.LOGIN_DATA_REPORT);
            } else if (DataManager.getInstance(getBaseActivity()).getData(DataManagerKey.LOGIN_JOB_DATA_COLLECT) != null) {
                // A pending collection request returns and opens MyCollectionFragment with the
                // stored flag.
                boolean getData = (boolean) DataManager.getInstance(getBaseActivity()).getData(DataManagerKey.LOGIN_JOB_DATA_COLLECT);
                gotoBack();
                MyCollectionFragment frag = new MyCollectionFragment();
                frag.setData(getData);
                gotoNextPage(frag);
                DataManager.getInstance(getBaseActivity()).removeData(DataManagerKey.LOGIN_JOB_DATA_COLLECT);
            } else if (useFingerprintLogin || phoneCantUse)
                gotoNextPage(useFingerprintLogin);
            else {
                // If the question was already asked the permission is recorded as true and the
                // page opens; otherwise alreadyLogin is set first so a match in the prompt saves
                // the typed account and password.
                if (alreadyAsk)
                    gotoNextPage(true);
                else {
                    alreadyLogin = true;
                    askUseFinger();
                }
            }
        }
    };

    /**
     * 讀取APP設定
     */
    private void config() {
        AppConfigUtlis appConfigUtils = new AppConfigUtlis();
        // Reads remote message 102; it is used only when the list has at least three entries,
        // giving title, message and button text, with null entries treated as empty.
        ArrayList<String> configList = appConfigUtils.configMsg(getBaseActivity(), 102);
        String title = "";
        String mag = "";
        String button = "";
        if(configList != null && configList.size() >= 3){
            title = configList.get(0) != null ? configList.get(0) : "";
            mag = configList.get(1) != null ? configList.get(1) : "";
            button = configList.get(2) != null ? configList.get(2) : "";
        }

        // An empty title keeps the Facebook button visible. A non-empty title hides it, and the
        // notice dialog is shown only when message and button text are also non-empty; e.g. title
        // set but button empty hides the button without any dialog.
        if(title.isEmpty()){
            fbButton.setVisibility(View.VISIBLE);
        }else {
            if (mag.isEmpty() || button.isEmpty()) {
            } else {
                CustomAlertDialogNew dialog = CustomAlertDialogNew.newInstance(getBaseActivity(),
                        title,
                        mag,
                        button,
                        new CustomDialogCallBack() {
                            @Override
                            public void dataCallBack() {

                            }

                            @Override
                            public void dataCallBack(String inputText) {

                            }
                        }, null, null
                );
                dialog.show();
                // The single-button layout is applied after show(), once the dialog exists on
                // screen.
                dialog.setSingleConfirmButton(true);
            }

            fbButton.setVisibility(View.GONE);
        }
    }

    private void setABTest() {
        // Starts watching remote config through RemoteConfigClient with this fragment passed in;
        // it runs only when onCreateView found no REGISTER_MODE value.
        new RemoteConfigClient().observeRemoteConfig(getBaseActivity(), this);
    }
}
