/*
 * Builds the member settings screen and handles the requests and sign-in results it starts.
 * setupAllButton wires rows for password, hidden trades and companies, phone/email check,
 * self-recommendation, fingerprint login, dark mode, clearing search history and logout. The
 * Facebook, Google and LINE rows share singInWay: a click sets it to 1, 2 or 3, and the later link
 * or unlink reply in onResult is read by that same value. Every server reply arrives through
 * onResult and is dispatched on its ApiAction tag. onResume reloads the member status each time
 * and finishes any fingerprint enrolment left pending in system settings.
 */
package dorvovia.app1111.view.home.setting;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.Switch;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.hardware.fingerprint.FingerprintManagerCompat;

import com.lorderel.CustomLib.framework.DataManager;
import com.lorderel.CustomLib.view.CustomDialog.CustomAlertDialogNew;
import com.lorderel.CustomLib.view.CustomDialog.CustomDialogCallBack;
import com.lorderel.CustomLib.view.CustomDialog.CustomDialogCancelCallBack;
import com.lorderel.api.ApiManager;
import com.lorderel.api.data.ApiAction;
import com.lorderel.api.data.JobData.CollectResult;
import com.lorderel.api.data.JobData.ManageData;
import com.lorderel.api.data.JobData.UserData;
import com.lorderel.function.connect.ResultHttpData;
import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.linecorp.linesdk.Scope;
import com.linecorp.linesdk.api.LineApiClientBuilder;
import com.linecorp.linesdk.auth.LineAuthenticationParams;
import com.linecorp.linesdk.auth.LineLoginApi;
import com.linecorp.linesdk.auth.LineLoginResult;

import dorvovia.app1111.DataEnum.ActivityRequestCode;
import dorvovia.app1111.R;
import dorvovia.app1111.RemoteConfig.RemoteAppConfig.AppConfigUtlis;
import dorvovia.app1111.Utils.DataManagerKey;
import dorvovia.app1111.Utils.SharedPreferencesKey;
import dorvovia.app1111.Utils.Utils;
import dorvovia.app1111.view.Login.Fingerprint.AndrVersionUtil;
import dorvovia.app1111.view.Login.Fingerprint.FingerprintCallback;
import dorvovia.app1111.view.Login.Fingerprint.FingerprintVerifyManager;
import dorvovia.app1111.view.Login.LoginLinkFbFragment;
import dorvovia.app1111.view.Search.SearchBaseFragment;
import dorvovia.app1111.view.home.setting.MemoRecommend.SelfRecommendedFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;

/**
 * Extends SearchBaseFragment, which supplies getUserData, dataManager, the dialog and snackbar
 * helpers, setRecordList and the onResult callback target passed to every ApiManager call here.
 */
public class Setting_Memberfrgment extends SearchBaseFragment {
    /**
     * Set in onCreate, so every method below that uses it assumes onCreate has already run.
     */
    private DataManager mDatamanager;
    /**
     * Built in code rather than read from the layout; it is added to the layout only when the
     * device may have fingerprint hardware.
     */
    private NoticeItemView fingerprintLayout;
    private NoticeItemView changePasswordLayout, connectFBLayout, connectGoogleLayout, connectLineLayout, lockTradeLayout, lockCompanyLayout, recommendedLayout, attestLayout;
    /**
     * Kept as a field because checkFingerprint needs the same builder again when asked whether a
     * fingerprint can be used right now.
     */
    private FingerprintVerifyManager.Builder builder;
    private FingerprintVerifyManager mFingerprintVerifyManager;
    /**
     * Created in setupFaceBookButton; onActivityResult forwards every result to it so the Facebook
     * login outcome reaches fbCallback.
     */
    private CallbackManager callbackManager;
    /**
     * The fingerprint row's switch; assigned only in the branch of setupAllButton that shows that
     * row.
     */
    private Switch mSwitch;
    private LinearLayout fingerprintAllLayout;
    /**
     * Set to true only after a system settings screen for fingerprint enrolment has been started,
     * so onResume knows to check enrolment again on return.
     */
    private boolean isGettingFingerprint = false;
    private NoticeItemView cleanItemLayout;
    /**
     * Preference keys of saved search history. The first two hold object lists and the rest hold
     * string lists, so clearing and checking split the list at index 2.
     */
    private ArrayList<String> recordList = new ArrayList<>();
    private NoticeItemView darkModeLayout;
    private Switch darkModeSwitch;
    private boolean isFirstSet = true;
    private boolean isFirstSetDark = true;
    /**
     * Read from resources in onCreateView and used when building the LINE login intent.
     */
    private String lineChannelID;
    /**
     * Request code for the Google sign-in activity, matched in onActivityResult.
     */
    private int RC_SIGN_IN = 0;

    /**
     * Receives the outcome of the fingerprint prompt and turns it into the stored
     * fingerprint-login setting.
     */
    private FingerprintCallback fingerCheck = new FingerprintCallback() {
        @Override
        public void onSucceeded() {
            // A successful scan saves the setting as on and stores the current user's id and
            // password for fingerprint login.
            setFingerprint(true);
        }

        @Override
        public void onFailed() {

        }

        @Override
        public void onCancel() {
            // Cancelling the prompt turns the switch off and stores the setting as off.
            setFingerprint(false);
        }

        @Override
        public void onNoneEnrolled() {
        }

        @Override
        public void onHwUnavailable() {
            // Without usable hardware the whole fingerprint section is hidden, and the stored flag
            // keeps it hidden the next time setupAllButton runs.
            fingerprintAllLayout.setVisibility(View.GONE);
            mDatamanager.setData(DataManagerKey.PHONE_HAVE_FINGERPRINT, false, true);
        }
    };

    /**
     * One listener for every row; it picks the action by view id.
     */
    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.changepassword_layout:
                    // The false argument is passed to ChangePasswordFragment.newInstance as given.
                    gotoNextPage(ChangePasswordFragment.newInstance(false));
                    break;
                case R.id.connect_facebook_layout: {
                    // singInWay is set before the user-data check, so even a click that returns
                    // early changes which provider a later link reply is read for.
                    singInWay = 1;
                    if (getUserData() == null) return;
                    // Linking is offered only when Facebook is not linked and a Facebook id is
                    // present; every other case shows the unlink dialog.
                    if (!getUserData().isFbLinked() && getUserData().getFbid() != null) {
                        showCustomTwoDialog(getBaseActivity().getString(R.string.system_title), getBaseActivity().getString(R.string.binding_done_fb), new CustomDialogCallBack() {
                            @Override
                            public void dataCallBack() {
                                // Starts the Facebook login; its result comes back through
                                // onActivityResult to callbackManager and then fbCallback.
                                LoginManager.getInstance().logInWithReadPermissions(Setting_Memberfrgment.this, Arrays.asList("public_profile"));
                            }

                            @Override
                            public void dataCallBack(String itemValue) {

                            }
                        });
                    } else {
                        showCustomTwoDialog(getBaseActivity().getString(R.string.binding_cancel), getBaseActivity().getString(R.string.binding_done_cancel), new CustomDialogCallBack() {
                            @Override
                            public void dataCallBack() {
                                // Type code 0 is passed to the unlink API for Facebook, while the
                                // reply handler reads singInWay, which is 1 here.
                                ApiManager.getInstance().unlink1111AccountAndFacebook(ApiAction.API_JOB_ACTION_UNLINK_ACCOUNT, getUserData().getUserID(), 0, Setting_Memberfrgment.this);
                            }

                            @Override
                            public void dataCallBack(String itemValue) {

                            }
                        });
                    }
                }
                break;
                case R.id.connect_google_layout: {
                    singInWay = 2;
                    if (getUserData() == null) return;
                    // Same check as for Facebook, using the Google linked flag and Google id.
                    if (!getUserData().isGLinked() && getUserData().getGoogleid() != null) {
                        showCustomTwoDialog(getBaseActivity().getString(R.string.system_title), getBaseActivity().getString(R.string.binding_done_g), new CustomDialogCallBack() {
                            @Override
                            public void dataCallBack() {
                                Intent signInIntent = mGoogleSignInClient.getSignInIntent();
                                // The sign-in result returns to onActivityResult under RC_SIGN_IN
                                // and is handled by handleSignInResult.
                                startActivityForResult(signInIntent, RC_SIGN_IN);
                            }

                            @Override
                            public void dataCallBack(String itemValue) {

                            }
                        });
                    } else {
                        showCustomTwoDialog(getBaseActivity().getString(R.string.binding_cancel), getBaseActivity().getString(R.string.binding_done_cancel_g), new CustomDialogCallBack() {
                            @Override
                            public void dataCallBack() {
                                // Unlink type 2 matches singInWay 2 for Google.
                                ApiManager.getInstance().unlink1111AccountAndFacebook(ApiAction.API_JOB_ACTION_UNLINK_ACCOUNT, getUserData().getUserID(), 2, Setting_Memberfrgment.this);
                            }

                            @Override
                            public void dataCallBack(String itemValue) {

                            }
                        });
                    }
                }
                break;
                case R.id.connect_line_layout: {
                    singInWay = 3;
                    if (getUserData() == null) return;
                    // Same check as for Facebook, using the LINE linked flag and LINE id.
                    if (!getUserData().isLineLinked() && getUserData().getLineid() != null) {
                        showCustomTwoDialog(getBaseActivity().getString(R.string.system_title), getBaseActivity().getString(R.string.binding_done_line), new CustomDialogCallBack() {
                            @Override
                            public void dataCallBack() {
                                try {
                                    // Asks for the profile scope only; the user id read from that
                                    // profile in onActivityResult is what gets linked.
                                    Intent loginIntent = LineLoginApi.getLoginIntent(
                                            getBaseActivity(),
                                            lineChannelID,
                                            new LineAuthenticationParams.Builder()
                                                    .scopes(Arrays.asList(Scope.PROFILE))
                                                    .build());
                                    // The result is read in onActivityResult under
                                    // ActivityRequestCode.LINE_LOGIN.
                                    startActivityForResult(loginIntent, ActivityRequestCode.LINE_LOGIN);
                                } catch (Exception e) {
                                    e.toString();
                                }
                            }

                            @Override
                            public void dataCallBack(String itemValue) {

                            }
                        });
                    } else {
                        showCustomTwoDialog(getBaseActivity().getString(R.string.binding_cancel), getBaseActivity().getString(R.string.binding_done_cancel_line), new CustomDialogCallBack() {
                            @Override
                            public void dataCallBack() {
                                // Unlink type 3 matches singInWay 3 for LINE.
                                ApiManager.getInstance().unlink1111AccountAndFacebook(ApiAction.API_JOB_ACTION_UNLINK_ACCOUNT, getUserData().getUserID(), 3, Setting_Memberfrgment.this);
                            }

                            @Override
                            public void dataCallBack(String itemValue) {

                            }
                        });
                    }
                }
                break;
                case R.id.lock_trade_layout:
                    gotoNextPage(new LockTradeFragment());
                    break;
                case R.id.lock_company_layout:
                    gotoNextPage(new LockCompanyFragment());
                    break;
                case R.id.logout_button:
                    // Logout is offered only to a logged-in user; otherwise the click does
                    // nothing.
                    if (!isLogin())
                        return;
                    showCustomDialog(getBaseActivity().getResources().getString(R.string.setting_logout),
                            getBaseActivity().getResources().getString(R.string.check_logout),
                            logoutDialogCallback);
                    break;
                case R.id.self_recommended_layout:
                    gotoNextPage(new SelfRecommendedFragment());
                    break;
                case R.id.attest_phone_mail_layout:
                    gotoNextPage(new BindingPhoneEmailFragment());
                    break;
                default:
                    break;
            }
        }
    };
    /**
     * Built at the end of setupAllButton; the Google row's click handler uses it to get the
     * sign-in intent.
     */
    private GoogleSignInClient mGoogleSignInClient;
    /**
     * 0 until a provider row is clicked; 1 is Facebook, 2 is Google, 3 is LINE.
     * getPhoneDataAndCallApi and the link and unlink reply branches all read it.
     */
    private int singInWay = 0;

    /**
     * Reads remote config message 102 and uses it to decide whether to hide the Facebook row and
     * whether to show a notice dialog.
     */
    private void config() {
        String headerMsg = "";
        String contentMsg = "";
        String leftMsg = "";

        AppConfigUtlis configs = new AppConfigUtlis();
        ArrayList<String> msgs = configs.configMsg(getBaseActivity(), 102);
        // Fewer than three entries, or a null list, leaves all three strings empty, which takes
        // the else branch below and shows the Facebook row.
        if (msgs != null && msgs.size() >= 3) {
            headerMsg = msgs.get(0) != null ? msgs.get(0) : "";
            contentMsg = msgs.get(1) != null ? msgs.get(1) : "";
            leftMsg = msgs.get(2) != null ? msgs.get(2) : "";
        }

        // Example: entries header, body and button text give a dialog and a hidden Facebook row; a
        // header with an empty body gives no dialog, but the Facebook row is still hidden.
        if (!headerMsg.isEmpty()) {
            if (!contentMsg.isEmpty() && !leftMsg.isEmpty()) {
                CustomAlertDialogNew cadn = CustomAlertDialogNew.newInstance(getBaseActivity(), headerMsg, contentMsg, leftMsg, new CustomDialogCallBack() {
                    @Override
                    public void dataCallBack() {

                    }

                    @Override
                    public void dataCallBack(String itemValue) {

                    }
                }, null, null);
                cadn.show();
                // The dialog is switched to a single confirm button right after show; both of its
                // callbacks are empty, so confirming only closes it.
                cadn.setSingleConfirmButton(true);
            }
            // The change password row sits above the Facebook row, so its divider is turned off
            // while that row is hidden and back on when it shows.
            changePasswordLayout.setDidverLine(false);
            connectFBLayout.setVisibility(View.GONE);
        } else {
            changePasswordLayout.setDidverLine(true);
            connectFBLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Confirming the logout dialog starts the logout request; the local data is cleared only once
     * the server replies.
     */
    private CustomDialogCallBack logoutDialogCallback = new CustomDialogCallBack() {
        @Override
        public void dataCallBack() {
            startLogout();
        }

        @Override
        public void dataCallBack(String itemValue) {

        }
    };

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Stores the app-wide DataManager before any view setup, because setupAllButton reads
        // stored fingerprint flags from it.
        mDatamanager = DataManager.getInstance(getBaseActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.member_notice_layout, container, false);
        // The channel id must be set before any LINE login intent is built in the click handler.
        lineChannelID = getString(R.string.line_channel_id);
        LineApiClientBuilder apiClientBuilder =
                new LineApiClientBuilder(FacebookSdk.getApplicationContext(), lineChannelID);
        // All rows, listeners, the Facebook callback and the Google client are created here, so a
        // new view gets freshly wired rows.
        setupAllButton(view);
        return view;
    }

    @Override
    public void onResult(ResultHttpData data) {
        super.onResult(data);

        // A null reply is dropped before the progress view is dismissed, so the spinner stays up.
        if (data == null)
            return;

        dismissProgressView();

        // A 500 on the member-status request is ignored; 500s for other tags fall through, and
        // since 500 is not 200 they also end without more handling.
        if (data.getRtnCode() == 500) {
            if (data.getTag() == ApiAction.API_JOB_ACTION_MANAGE_STATUS)
                return;
        }

        if (data.getRtnCode() == 200) {
            switch (data.getTag()) {
                case ApiAction.API_JOB_ACTION_LOGOUT:
                    dismissProgressView();
                    if (data.getRtnData() != null) {
                        sendFireBaseandGAEvent(getBaseActivity().getString(R.string.event_set_member_logout), "click", false);
                        // Clearing local data happens only when the logout reply has a body.
                        logoutSuccess();
                    }
                    break;
                case ApiAction.API_JOB_ACTION_LINK_ACCOUNT:
                    dismissProgressView();
                    if (data.getRtnData() == null) return;
                    // The reply body of a link request is expected to be a CollectResult.
                    CollectResult collectResult = ((CollectResult) data.getRtnData());
                    // A true status means the account was linked: the provider id saved before the
                    // request is copied into the cached user data and the row shows as linked.
                    if (collectResult.isStatus()) {
                        UserData userData = getUserData();
                        if (userData == null) return;

                        // singInWay still holds the provider chosen when the request was sent, so
                        // it tells which id and flag to update.
                        switch (singInWay) {
                            case 1:
                                userData.setFbid((String) dataManager.getData(SharedPreferencesKey.FBID, true));
                                userData.setFbLinkedStatus(true);
                                connectFBLayout.setValueText(getBaseActivity().getString(R.string.fb_account_true), true);
                                break;
                            case 2:
                                sendFireBaseandGAEvent(getBaseActivity().getString(R.string.event_set_member_g), "click", false);
                                userData.setGoogleid((String) dataManager.getData(SharedPreferencesKey.GOOGLEID, true));
                                userData.setGLinkedStatus(true);
                                connectGoogleLayout.setValueText(getBaseActivity().getString(R.string.fb_account_true), true);
                                break;
                            case 3:
                                sendFireBaseandGAEvent(getBaseActivity().getString(R.string.event_set_member_line), "click", false);
                                userData.setLineid((String) dataManager.getData(SharedPreferencesKey.LINEID, true));
                                userData.setLineLinkedStatus(true);
                                connectLineLayout.setValueText(getBaseActivity().getString(R.string.fb_account_true), true);
                                break;
                        }
                        // Writes the changed user data back so later getUserData calls see the new
                        // link.
                        setUserData(userData);

                        showBaseSnackBar(collectResult.getMessage(), R.drawable.icon_view_22_success);

                    } else {
                        // On a false status a fresh UserData carries only the provider id, and the
                        // stored SING_IN_WAY and IS_FROM_SET values tell LoginLinkFbFragment which
                        // provider it is linking and that it came from settings.
                        UserData memberData = new UserData();
                        switch (singInWay) {
                            case 1:
                                memberData.setFbid((String) dataManager.getData(SharedPreferencesKey.FBID, true));
                                memberData.setFbLinkedStatus(true);
                                connectFBLayout.setValueText(getBaseActivity().getString(R.string.fb_account_true), true);
                                break;
                            case 2:
                                sendFireBaseandGAEvent(getBaseActivity().getString(R.string.event_set_member_g), "click", false);
                                memberData.setGoogleid((String) dataManager.getData(SharedPreferencesKey.GOOGLEID, true));
                                memberData.setGLinkedStatus(true);
                                connectGoogleLayout.setValueText(getBaseActivity().getString(R.string.fb_account_true), true);
                                break;
                            case 3:
                                sendFireBaseandGAEvent(getBaseActivity().getString(R.string.event_set_member_line), "click", false);
                                memberData.setLineid((String) dataManager.getData(SharedPreferencesKey.LINEID, true));
                                memberData.setLineLinkedStatus(true);
                                connectLineLayout.setValueText(getBaseActivity().getString(R.string.fb_account_true), true);
                                break;
                        }
                        dataManager.setData(DataManagerKey.SING_IN_WAY, singInWay);
                        dataManager.setData(DataManagerKey.IS_FROM_SET, true);
                        gotoNextPage(new LoginLinkFbFragment());
                    }
                    break;
                case ApiAction.API_JOB_ACTION_MANAGE_STATUS:
                    // The cast assumes a status reply always carries ManageData; a null body is
                    // handled inside getManageDataSuccess.
                    getManageDataSuccess((ManageData) data.getRtnData());
                    break;
                case ApiAction.API_JOB_ACTION_UNLINK_ACCOUNT:
                    if (data.getRtnData() == null) return;
                    CollectResult collectResults = ((CollectResult) data.getRtnData());
                    // On success the provider's linked flag is cleared; only Facebook also clears
                    // its stored id.
                    if (collectResults.isStatus()) {
                        showBaseSnackBar(getString(R.string.binding_cancel_success), R.drawable.icon_view_22_success);

                        UserData userData = getUserData();
                        switch (singInWay) {
                            case 1:
                                userData.setFbid("");
                                userData.setFbLinkedStatus(false);
                                break;
                            case 2:
                                userData.setGLinkedStatus(false);
                                break;
                            case 3:
                                userData.setLineLinkedStatus(false);
                                break;
                        }
                        setUserData(userData);
                        // Refreshes all three provider rows from the updated user data.
                        setThirdPartyLink();
                        // Example: a user who logged in with Google (LOGIN_WAY 2) and unlinks
                        // Google (singInWay 2) is logged out at once. The stored value is cast to
                        // int, so it must be an Integer.
                        if (dataManager.getData(SharedPreferencesKey.LOGIN_WAY, true) != null
                                && ((int) dataManager.getData(SharedPreferencesKey.LOGIN_WAY, true)) == singInWay) {
                            startLogout();
                        }

                    } else {
                        showBaseSnackBar(collectResults.getMessage(), R.drawable.icon_view_22_error);
                    }
                    break;
                default:
                    break;
            }

        }
    }

    /**
     * Runs after the server confirms logout: wipes all DataManager data and saved data, tells the
     * user, stops the IM service and empties the back stack.
     */
    private void logoutSuccess() {
        mDatamanager.removeAllData();
        Utils.removeSaveData(getBaseActivity());
        showBaseSnackBar(getBaseActivity().getResources().getString(R.string.tips_logout_success), R.drawable.icon_view_22_success);
        Utils.stopIMService(getBaseActivity(), false);
        getBaseActivity().clearBackstack();
        Utils.stopIMService(getBaseActivity(), false);

    }

    /**
     * Sends the logout request only when a device id has been stored; without one nothing is sent
     * and no progress view appears.
     */
    private void startLogout() {
        if (mDatamanager == null)
            return;
        try {
            if (mDatamanager.getData(SharedPreferencesKey.DEVICE_ID, true) != null) {
                // The id sent comes from Utils.getDeviceUUID, not from the stored DEVICE_ID, which
                // is only checked for presence.
                String deviceID = Utils.getDeviceUUID(getBaseActivity());
                showCustomProgressView(true);
                ApiManager.getInstance().LogoutJob(ApiAction.API_JOB_ACTION_LOGOUT, deviceID, this);
            }
        } catch (Exception e) {
            e.getStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Member status is requested on every resume, so counts and link state refresh after
        // returning from any sub-page.
        getMemberStatus();
        // The flag is cleared first so the check runs once per trip to system settings.
        if (isGettingFingerprint) {
            isGettingFingerprint = false;
            // If a fingerprint is now enrolled the prompt opens; otherwise the switch is turned
            // back off and the setting saved as off.
            if (mFingerprintVerifyManager.checkFingerprint(builder)) {
                mFingerprintVerifyManager.showFingerprint();
            } else {
                setFingerprint(false);
            }
        }
    }

    /**
     * Shows the spinner and asks for member status; getUserData must not be null here. The reply
     * goes to onResult under API_JOB_ACTION_MANAGE_STATUS.
     */
    private void getMemberStatus() {
        showCustomProgressView(true);
        ApiManager.getInstance().getManageStatus(ApiAction.API_JOB_ACTION_MANAGE_STATUS, getUserData().getUserID(), this);
    }

    /**
     * Fills the rows from the status reply. The flags arrive as strings, so Boolean.parseBoolean
     * treats only "true" in any case as true and null as false.
     */
    private void getManageDataSuccess(ManageData manageData) {
        try {
            if (manageData != null) {

                if (Boolean.parseBoolean(manageData.getBindingFB()))
                    connectFBLayout.setValueText(getBaseActivity().getString(R.string.fb_account_true), true);

                // A count of zero leaves the default invitation text from setupAllButton; a
                // positive count is shown in the highlight colour inside the label.
                if (manageData.getTradeCount() > 0) {
                    Spanned toLockCompanyContent = Html.fromHtml("已對<font color=\"#FD860F\">"
                            + manageData.getTradeCount() + "</font>產業，" + "隱藏你的履歷");
                    lockTradeLayout.setValueText(toLockCompanyContent);
                }

                if (manageData.getCompanyCount() > 0) {
                    Spanned toLockTradeContent = Html.fromHtml("已對<font color=\"#FD860F\">"
                            + manageData.getCompanyCount() + "</font>公司，" + "隱藏你的履歷");
                    lockCompanyLayout.setValueText(toLockTradeContent);
                }

                // The three branches cover phone only, email only and both confirmed, each
                // highlighting the confirmed part. With neither confirmed, the not-connected text
                // set in setupAllButton stays.
                if (Boolean.parseBoolean(manageData.getMobileValid()) && !Boolean.parseBoolean(manageData.getEmailValid())) {
                    Spanned attCont = Html.fromHtml("<font color=\"#FD860F\">手機已認證</font>/信箱尚未認證");
                    attestLayout.setValueText(attCont);
                } else if (!Boolean.parseBoolean(manageData.getMobileValid()) && Boolean.parseBoolean(manageData.getEmailValid())) {
                    Spanned attCont = Html.fromHtml("手機尚未認證<font color=\"#FD860F\">/信箱已認證</font>");
                    attestLayout.setValueText(attCont);
                } else if (Boolean.parseBoolean(manageData.getMobileValid()) && Boolean.parseBoolean(manageData.getEmailValid())) {
                    Spanned attCont = Html.fromHtml("<font color=\"#FD860F\">手機已認證/信箱已認證</font>");
                    attestLayout.setValueText(attCont);
                }
            }
            // Runs even when manageData is null, so the dark mode switch always follows the
            // current night mode after a status reply.
            darkModeSwitch.setChecked(AppCompatDelegate.getDefaultNightMode() == AppCompatDelegate.MODE_NIGHT_YES ? true : false);
        } catch (Exception e) {
            e.getStackTrace();
        }
        // Placed after the try block so the spinner is dismissed even when filling a row throws.
        dismissProgressView();
    }

    /**
     * Finds or builds every row, sets their texts, attaches listeners and then applies remote
     * config and the Google client. onCreateView calls it once per new view.
     */
    private void setupAllButton(View root) {
        LinearLayout logoutLayout = (LinearLayout) root.findViewById(R.id.logout_button);
        fingerprintAllLayout = (LinearLayout) root.findViewById(R.id.quick_set_view_all_layout);
        LinearLayout fingerprintSetLayout = (LinearLayout) root.findViewById(R.id.quick_set_view_layout);
        fingerprintLayout = new NoticeItemView(getBaseActivity(), true);
        changePasswordLayout = (NoticeItemView) root.findViewById(R.id.changepassword_layout);
        connectFBLayout = (NoticeItemView) root.findViewById(R.id.connect_facebook_layout);
        connectGoogleLayout = (NoticeItemView) root.findViewById(R.id.connect_google_layout);
        connectLineLayout = (NoticeItemView) root.findViewById(R.id.connect_line_layout);
        lockTradeLayout = (NoticeItemView) root.findViewById(R.id.lock_trade_layout);
        lockCompanyLayout = (NoticeItemView) root.findViewById(R.id.lock_company_layout);
        attestLayout = (NoticeItemView) root.findViewById(R.id.attest_phone_mail_layout);
        recommendedLayout = (NoticeItemView) root.findViewById(R.id.self_recommended_layout);

        // The builder is built with the shared callback, so every prompt result lands in
        // fingerCheck.
        builder = new FingerprintVerifyManager.Builder(getBaseActivity());
        mFingerprintVerifyManager = builder.callback(fingerCheck).build(true, true);

        // On Android M and above, no detected hardware hides the section. The stored flag below
        // can still hide it on any version.
        if (AndrVersionUtil.isAboveAndrM()
                && !FingerprintManagerCompat.from(getBaseActivity()).isHardwareDetected()) {
            fingerprintAllLayout.setVisibility(View.GONE);
        }

        // An absent flag counts as having fingerprint hardware, so the row is shown until
        // onHwUnavailable stores false.
        if (mDatamanager.getData(DataManagerKey.PHONE_HAVE_FINGERPRINT, true) != null
                && !(boolean) mDatamanager.getData(DataManagerKey.PHONE_HAVE_FINGERPRINT, true)) {
            fingerprintAllLayout.setVisibility(View.GONE);
        } else {
            fingerprintLayout.setItemTitle(getBaseActivity().getString(R.string.use_fingerprint));
            fingerprintLayout.setValueText(getBaseActivity().getString(R.string.open_fingerprint));
            fingerprintLayout.setDidverLine(false);
            fingerprintSetLayout.addView(fingerprintLayout);

            mSwitch = fingerprintLayout.getItemSwitch();

            // A stored permission of true re-checks the switch and stores the current credentials
            // again.
            if (mDatamanager.getData(DataManagerKey.FINGERPRINT_PERMISSION, true) != null
                    && (boolean) mDatamanager.getData(DataManagerKey.FINGERPRINT_PERMISSION, true)) {
                setFingerprint(true);
            }

            // The listener is attached after restoring the saved state, so restoring it does not
            // open the confirm dialog; changes made by the user or by setFingerprint still fire
            // it.
            mSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    setSwitchStatus();
                }
            });
            // Records the switch state after the restore.
            isFirstSet = mSwitch.isChecked();
        }

        changePasswordLayout.setItemTitle(getBaseActivity().getString(R.string.change_password));
        changePasswordLayout.setValueText(getBaseActivity().getString(R.string.change_your_password));

        connectFBLayout.setItemTitle(getBaseActivity().getString(R.string.connect_to_facebook));
        connectGoogleLayout.setItemTitle(getBaseActivity().getString(R.string.connect_to_google));
        connectLineLayout.setItemTitle(getBaseActivity().getString(R.string.connect_to_line));
        connectLineLayout.setDidverLine(false);

        setThirdPartyLink();
        lockTradeLayout.setItemTitle(getBaseActivity().getString(R.string.lock_trade));
        lockTradeLayout.setValueText(getBaseActivity().getString(R.string.to_lock_you_want_trade));

        lockCompanyLayout.setItemTitle(getBaseActivity().getString(R.string.lock_company));
        lockCompanyLayout.setValueText(getBaseActivity().getString(R.string.to_lock_you_want_company));

        recommendedLayout.setItemTitle(getBaseActivity().getString(R.string.title_self_recommand));
        recommendedLayout.setValueText(getBaseActivity().getString(R.string.edit_self_recommand));

        attestLayout.setItemTitle(getBaseActivity().getString(R.string.connect_to_phone_email));
        attestLayout.setValueText(getBaseActivity().getString(R.string.not_connect));
        attestLayout.setDidverLine(false);

        // The dark mode row is built in code and added to the clean section with the history row.
        darkModeLayout = new NoticeItemView(getBaseActivity(),true);
        darkModeLayout.setItemTitle(getBaseActivity().getString(R.string.dark_mode));
        darkModeSwitch = darkModeLayout.getItemSwitch();
        darkModeSwitch.setChecked(AppCompatDelegate.getDefaultNightMode() == AppCompatDelegate.MODE_NIGHT_YES ? true : false);
        // A click listener, not a change listener, so setChecked calls made in code never trigger
        // a restart.
        darkModeSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sendFireBaseandGAEvent(getString(R.string.event_member_dark_mode), "click");
                // The switch has already toggled when onClick runs; turning it on stores
                // MODE_NIGHT_YES, turning it off stores MODE_NIGHT_NO.
                int mode = darkModeSwitch.isChecked() ? AppCompatDelegate.MODE_NIGHT_YES : AppCompatDelegate.MODE_NIGHT_NO;
                dataManager.setData(SharedPreferencesKey.MODE_NIGHT,mode,true);
                // The mode is only saved here; the app is then restarted through Utils.reStartAPP.
                Utils.reStartAPP(getBaseActivity());
            }
        });

        LinearLayout cleanLayout = (LinearLayout) root.findViewById(R.id.clean_layout);
        cleanItemLayout = new NoticeItemView(getBaseActivity(), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sendFireBaseandGAEvent(getString(R.string.event_member_clean), "click");
                showCustomDialog(getBaseActivity().getString(R.string.clear), getBaseActivity().getString(R.string.clean_all_record_confirm), new CustomDialogCallBack() {
                    @Override
                    public void dataCallBack() {
                        // Indices 0 and 1 are the object-list keys and are reset with
                        // removeAllRecord; the rest are string lists reset with
                        // removeAllStringRecord.
                        for (int index = 0; index < 2; index++) {
                            removeAllRecord(recordList.get(index));
                        }
                        for (int index = 2; index < recordList.size(); index++) {
                            removeAllStringRecord(recordList.get(index));
                        }
                        showBaseSnackBar(getBaseActivity().getString(R.string.clean_all_record_already));
                        // Re-reads the stored history, which is now empty, so the clear button
                        // greys out and stops taking clicks.
                        setButtonColor();
                    }

                    @Override
                    public void dataCallBack(String itemValue) {

                    }
                });
            }
        });
        cleanItemLayout.setItemTitle(getBaseActivity().getString(R.string.clear_all_search_title));
        cleanItemLayout.setValueText(getBaseActivity().getString(R.string.clean_all_record));
        cleanItemLayout.setDidverLine(false);
        cleanLayout.addView(darkModeLayout);
        cleanLayout.addView(cleanItemLayout);
        // The order of these six adds sets the split used by both clearing and haveRecordData: the
        // two SEARCH_RECORD keys are object lists, the four KEYWORD_RECORD keys are string lists.
        recordList.add(SharedPreferencesKey.SEARCH_RECORD_WORK);
        recordList.add(SharedPreferencesKey.SEARCH_RECORD_JOB);
        recordList.add(SharedPreferencesKey.KEYWORD_RECORD_JOB);
        recordList.add(SharedPreferencesKey.KEYWORD_RECORD_WORK);
        recordList.add(SharedPreferencesKey.KEYWORD_RECORD_MAIN);
        recordList.add(SharedPreferencesKey.KEYWORD_RECORD_MAP);
        // Must run after recordList is filled, because haveRecordData reads it by index.
        setButtonColor();


        // The fingerprint row has no case in the shared listener, so clicking it does nothing;
        // only its switch reacts.
        fingerprintLayout.setOnClickListener(mOnClickListener);
        changePasswordLayout.setOnClickListener(mOnClickListener);
        connectFBLayout.setOnClickListener(mOnClickListener);
        connectGoogleLayout.setOnClickListener(mOnClickListener);
        connectLineLayout.setOnClickListener(mOnClickListener);
        lockTradeLayout.setOnClickListener(mOnClickListener);
        lockCompanyLayout.setOnClickListener(mOnClickListener);
        attestLayout.setOnClickListener(mOnClickListener);
        recommendedLayout.setOnClickListener(mOnClickListener);
        logoutLayout.setOnClickListener(mOnClickListener);

        // Registers fbCallback before the user can start a Facebook login.
        setupFaceBookButton();
        // Runs after the rows are set up, because it changes the divider and visibility of the
        // password and Facebook rows.
        config();
        // Configure sign-in to request the user's ID, email address, and basic
        // profile. ID and basic profile are included in DEFAULT_SIGN_IN.
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .build();
        // Build a GoogleSignInClient with the options specified by gso.
        mGoogleSignInClient = GoogleSignIn.getClient(getBaseActivity(), gso);
    }

    /**
     * Enables and colours the clear button only while some stored history list is non-empty;
     * otherwise it is greyed out and not clickable.
     */
    private void setButtonColor() {
        if (!haveRecordData()) {
            cleanItemLayout.getCleanBtn().setClickable(false);
            cleanItemLayout.getCleanBtn().setBackground(getBaseActivity().getResources().getDrawable(R.drawable.gray_circle_layout));
            cleanItemLayout.getCleanBtn().setTextColor(getBaseActivity().getResources().getColor(R.color.line_gray));
        } else {
            cleanItemLayout.getCleanBtn().setClickable(true);
            cleanItemLayout.getCleanBtn().setBackground(getBaseActivity().getResources().getDrawable(R.drawable.button_green));
            cleanItemLayout.getCleanBtn().setTextColor(getBaseActivity().getResources().getColor(R.color.only_white));
        }
    }


    /**
     * The single place that changes the fingerprint setting. It updates the switch and the stored
     * permission, and on true also saves the current user id and password for fingerprint login.
     */
    private void setFingerprint(boolean permission) {
        // setChecked fires the switch listener only when the state changes, so a call that matches
        // the current state does not loop back through setSwitchStatus.
        mSwitch.setChecked(permission);

        mDatamanager.setData(DataManagerKey.FINGERPRINT_PERMISSION, permission, true);

        if (permission) {
            // Reads getUserData, so a logged-in user is required whenever permission is true.
            mDatamanager.setData(DataManagerKey.FINGERPRINT_ACC, getUserData().getUserID(), true);
            mDatamanager.setData(DataManagerKey.FINGERPRINT_PSW, getUserData().getUserPwd(), true);
        }
    }

    /**
     * Turning the switch on asks for confirmation before saving anything; turning it off saves the
     * setting as off at once.
     */
    private void setSwitchStatus() {
        if (mSwitch.isChecked()) {
            askUseFinger();
        } else {
            setFingerprint(false);
        }
    }

    /**
     * Two-step flow: confirm, then either scan now or, with no fingerprint enrolled, offer to open
     * system settings. Cancelling either dialog turns the switch off.
     */
    private void askUseFinger() {
        showCustomDialog(getBaseActivity().getString(R.string.finger_title),
                getBaseActivity().getString(R.string.finger_msg),
                null,
                new CustomDialogCallBack() {
                    @Override
                    public void dataCallBack() {
                        // checkFingerprint decides whether the prompt can open now; if not, the
                        // user is sent to enrol one.
                        if (mFingerprintVerifyManager.checkFingerprint(builder)) {
                            mFingerprintVerifyManager.showFingerprint();
                        } else {
                            showCustomDialog("",
                                    getBaseActivity().getString(R.string.finger_go_to_create),
                                    null,
                                    new CustomDialogCallBack() {
                                        @Override
                                        public void dataCallBack() {
                                            try {
                                                Intent intentToCreate;
                                                // Android P and above has a direct fingerprint
                                                // enrolment screen; older versions open the security
                                                // settings.
                                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                                                    intentToCreate = new Intent(Settings.ACTION_FINGERPRINT_ENROLL);
                                                } else {
                                                    intentToCreate = new Intent(Settings.ACTION_SECURITY_SETTINGS);
                                                }
                                                startActivity(intentToCreate);
                                                // Set only after startActivity returns, so onResume
                                                // checks enrolment only when a settings screen
                                                // really opened.
                                                isGettingFingerprint = true;
                                            } catch (Exception e) {
                                                e.getStackTrace();
                                                // If the first screen cannot be opened, security
                                                // settings and then the general settings screen are
                                                // tried, each setting the pending flag when it
                                                // opens.
                                                try {
                                                    Intent intentToCreate = new Intent(Settings.ACTION_SECURITY_SETTINGS);
                                                    startActivity(intentToCreate);
                                                    isGettingFingerprint = true;
                                                } catch (Exception innerE) {
                                                    innerE.getStackTrace();
                                                    Intent intentToCreate = new Intent(Settings.ACTION_SETTINGS);
                                                    startActivity(intentToCreate);
                                                    isGettingFingerprint = true;
                                                }

                                            }
                                        }

                                        @Override
                                        public void dataCallBack(String itemValue) {

                                        }
                                    },
                                    null,
                                    new CustomDialogCancelCallBack() {
                                        @Override
                                        public void cancelCallBack() {
                                            // Cancelling the enrolment offer saves the setting as
                                            // off and turns the switch off.
                                            setFingerprint(false);
                                        }
                                    });
                        }
                    }

                    @Override
                    public void dataCallBack(String itemValue) {

                    }
                },
                null,
                new CustomDialogCancelCallBack() {
                    @Override
                    public void cancelCallBack() {
                        // Cancelling the first confirm dialog also turns the switch back off.
                        setFingerprint(false);
                    }
                });
    }

    /**
     * Returns true as soon as any stored history list is non-empty. The first two keys are read as
     * object lists through setRecordList and the rest as string lists.
     */
    private boolean haveRecordData() {
        for (int index = 0; index < 2; index++) {
            if (setRecordList(recordList.get(index)).size() != 0) {
                return true;
            }
        }
        for (int index = 2; index < recordList.size(); index++) {
            ArrayList<String> searchData = setStringRecordList(recordList.get(index));
            if (searchData.size() != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Overrides the base method to store an empty JSON array, "[]", so later reads parse to an
     * empty list rather than finding no value.
     */
    @Override
    public void removeAllRecord(String key) {
        ArrayList<Object> list = new ArrayList<>();
        String jsonString = new Gson().toJson(list);
        DataManager.getInstance(getBaseActivity()).setData(key, jsonString, true);
    }

    /**
     * Same reset for string-list keys; it stores "[]" too, so the clear button greys out after
     * clearing.
     */
    public void removeAllStringRecord(String key) {
        ArrayList<String> list = new ArrayList<>();
        String jsonString = new Gson().toJson(list);
        DataManager.getInstance(getBaseActivity()).setData(key, jsonString, true);
    }

    /**
     * Returns an empty list when nothing is stored under the key; otherwise it parses the stored
     * JSON array of strings with Gson.
     */
    public ArrayList<String> setStringRecordList(String key) {
        ArrayList<String> list = new ArrayList<>();
        String jsonString = (String) DataManager.getInstance(getBaseActivity()).getData(key, true);
        if (jsonString != null) {
            list = new Gson().fromJson(jsonString, new TypeToken<List<String>>() {
            }.getType());
        }
        return list;
    }

    /**
     * Sets each provider row from the cached user's linked flags; the boolean passed with the text
     * follows the same flag. getUserData must not be null here.
     */
    private void setThirdPartyLink() {

        if (getUserData().isFbLinked()) {
            connectFBLayout.setValueText(getBaseActivity().getString(R.string.fb_account_true), true);
        } else {
            connectFBLayout.setValueText(getBaseActivity().getString(R.string.can_use_fb_fast_login), false);

        }
        if (getUserData().isGLinked()) {
            connectGoogleLayout.setValueText(getBaseActivity().getString(R.string.fb_account_true), true);
        } else {
            connectGoogleLayout.setValueText(getBaseActivity().getString(R.string.can_use_google_fast_login), false);
        }
        if (getUserData().isLineLinked()) {
            connectLineLayout.setValueText(getBaseActivity().getString(R.string.fb_account_true), true);
        } else {
            connectLineLayout.setValueText(getBaseActivity().getString(R.string.can_use_line_fast_login), false);
        }
    }

    /**
     * Gets the Facebook login outcome forwarded by callbackManager.
     */
    private FacebookCallback<LoginResult> fbCallback = new FacebookCallback<LoginResult>() {
        @Override
        public void onSuccess(LoginResult loginResult) {

            // A success with no current access token counts as a failure: the spinner is closed
            // and a failure message is shown.
            if (!linkFBAccount()) {
                dismissProgressView();
                showBaseSnackBar(getBaseActivity().getResources().getString(R.string.fb_login_fail));
            }
        }

        @Override
        public void onCancel() {
            dismissProgressView();
            showBaseSnackBar(getBaseActivity().getResources().getString(R.string.fb_login_fail));
        }

        @Override
        public void onError(FacebookException exception) {
            dismissProgressView();
            showBaseSnackBar(getBaseActivity().getResources().getString(R.string.fb_login_fail));
        }
    };

    private void setupFaceBookButton() {
        callbackManager = CallbackManager.Factory.create();
        fbLoginHandle();
    }

    private void fbLoginHandle() {
        LoginManager.getInstance().registerCallback(callbackManager, fbCallback);
    }

    /**
     * Returns true once a profile request is sent. The profile arrives later on the SDK callback,
     * so true does not mean the link worked.
     */
    private boolean linkFBAccount() {
        boolean linkStatus = false;
        try {
            AccessToken accessToken = AccessToken.getCurrentAccessToken();
            if (accessToken != null) {
                GraphRequest request = GraphRequest.newMeRequest(accessToken,
                        new GraphRequest.GraphJSONObjectCallback() {
                            @Override
                            public void onCompleted(JSONObject object, GraphResponse response) {
                                // The profile JSON goes to linkFbAccountHandle, which starts the
                                // link request, and is also kept under Login_FB_Data.
                                linkFbAccountHandle(object);
                                mDatamanager.setData(DataManagerKey.Login_FB_Data, object);
                            }
                        });
                request.executeAsync();
                sendFireBaseandGAEvent(getBaseActivity().getString(R.string.event_set_member_fb), "click", false);
                linkStatus = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return linkStatus;
    }

    /**
     * Stores the Facebook id from the profile and starts the link request. A null profile closes
     * the spinner and shows a failure dialog instead.
     */
    private void linkFbAccountHandle(JSONObject object) {
        String pid = (String) mDatamanager.getData(SharedPreferencesKey.USER_ID, true);
        String pwd = (String) mDatamanager.getData(SharedPreferencesKey.PASSWORD, true);
        if (object != null) {
            // optString returns an empty string when "id" is missing, so an empty id can still be
            // stored and sent.
            mDatamanager.setData(SharedPreferencesKey.FBID, object.optString("id"), true);
            showCustomProgressView(true);
            // singInWay is 1 from the Facebook click, so the Facebook link API is chosen.
            getPhoneDataAndCallApi(object.optString("id"));
        } else {
            dismissProgressView();
            getBaseActivity().showDialog(getBaseActivity().getString(R.string.tip_title), getBaseActivity().getString(R.string.fb_login_fail),
                    getString(R.string.btn_ok), null);
        }
    }

    /**
     * Sends the link request for the provider in singInWay, with the stored user id and password
     * and the provider id. Any other value of singInWay sends nothing.
     */
    private void getPhoneDataAndCallApi(String idStr) {
        String pid = (String) mDatamanager.getData(SharedPreferencesKey.USER_ID, true);
        String pwd = (String) mDatamanager.getData(SharedPreferencesKey.PASSWORD, true);
        switch (singInWay) {
            case 1:
                ApiManager.getInstance().link1111AccountAndFacebook(ApiAction.API_JOB_ACTION_LINK_ACCOUNT, pid, pwd, idStr, this);
                break;
            case 2:
                ApiManager.getInstance().link1111AccountAndGoogle(ApiAction.API_JOB_ACTION_LINK_ACCOUNT, pid, pwd, idStr, this);
                break;
            case 3:
                ApiManager.getInstance().link1111AccountAndLine(ApiAction.API_JOB_ACTION_LINK_ACCOUNT, pid, pwd, idStr, this);
                break;
        }

    }

    /**
     * getResult throws ApiException when Google sign-in failed or was cancelled; in that case
     * nothing is stored or sent and no message is shown.
     */
    private void handleSignInResult(Task<GoogleSignInAccount> completedTask) {
        try {
            GoogleSignInAccount account = completedTask.getResult(ApiException.class);
            String idStr = account.getId();
            // The Google id is saved before the request because the link reply branch in onResult
            // reads it back from storage.
            dataManager.setData(SharedPreferencesKey.GOOGLEID, idStr, true);
            getPhoneDataAndCallApi(idStr);
        } catch (ApiException e) {
            String failMessage = "signInResult:failed code=" + e.getStatusCode();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result goes to the Facebook callback manager first, whatever the request code.
        callbackManager.onActivityResult(requestCode, resultCode, data);
        // RC_SIGN_IN is 0, so any result with request code 0 is treated as Google sign-in.
        if (requestCode == RC_SIGN_IN) {
            Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
            handleSignInResult(task);
        } else if (requestCode == ActivityRequestCode.LINE_LOGIN) {
            LineLoginResult result = LineLoginApi.getLoginResultFromIntent(data);
            switch (result.getResponseCode()) {
                case SUCCESS:
                    // A success without a profile is ignored silently.
                    if (result.getLineProfile() != null) {
                        String lineUserID = result.getLineProfile().getUserId();
                        dataManager.setData(SharedPreferencesKey.LINEID, lineUserID, true);
                        // Sets singInWay to 3 again so the link request and its reply are read as
                        // LINE.
                        singInWay = 3;
                        getPhoneDataAndCallApi(lineUserID);
                    }
                    break;
                case CANCEL:
                    break;
                default:
                    // Any code other than success or cancel shows the LINE error message from the
                    // result.
                    showBaseSnackBar(getBaseActivity().getString(R.string.line_login) + ": " + result.getErrorData().getMessage(), R.drawable.icon_view_22_error);
                    break;
            }
        }
    }
}
