/*
 * Screen that links an existing account to a social sign-in: Facebook, Google or Line, chosen by
 * the stored sign-in way 1, 2 or 3. onCreateView reads the sign-in way and whether the user came
 * from the settings page, then sets the titles and may prefill the ID. When the bind button is
 * pressed, both fields are checked, and the inherited startToLogin logs in with this fragment's
 * own callback. On success, that callback reads the stored social ID and sends the link request.
 * The link reply marks the account as linked in the stored user data and leaves the screen.
 * singInWay and the social ID fields carry state between these steps.
 */
package dorvovia.app1111.view.Login;

import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.lorderel.api.ApiManager;
import com.lorderel.api.data.ApiAction;
import com.lorderel.api.data.JobData.CollectResult;
import com.lorderel.api.data.JobData.UserData;
import com.lorderel.function.connect.ResultHttpData;

import dorvovia.app1111.InterViewCallback.LoginSuccessCallBack;
import dorvovia.app1111.R;
import dorvovia.app1111.Utils.DataManagerKey;
import dorvovia.app1111.Utils.SharedPreferencesKey;
import dorvovia.app1111.view.CustomView.CustomEditText;

/**
 * LoginLinkFbFragment
 */
public class LoginLinkFbFragment extends LoginBaseFragment {

    //=============================================================================================
    // private parameter
    private CustomEditText mIdEdit;
    private CustomEditText mPswEdit;
    /**
     * True only when the stored IS_FROM_SET flag is true. It hides the binding title, prefills the
     * ID, and makes a successful link go back one page instead of clearing the back stack.
     */
    private boolean isFromSet;
    //=============================================================================================
    // others
    // 1: Facebook, 2: Google, 3: Line
    private int singInWay = 1;
    /**
     * These social IDs are read from storage when the link request is sent and reused in onResult
     * to update the user data.
     */
    private String mFbId;
    private String mGoogleId;
    private String mLineId;
    //=============================================================================================
    // Interface
    
    private LoginSuccessCallBack loginCallBack = new LoginSuccessCallBack() {
        @Override
        public void OnLoginSuccess(UserData userData) {
            // Runs from the inherited setLoginSuccess after the user data has been saved. The ID
            // and password are read again from the fields, trimmed as in bindFbCheckEvent.
            getDeviceId();
            String mId = mIdEdit.getEditText().getText().toString().trim();
            String mPassword = mPswEdit.getEditText().getText().toString().trim();
            //Fb
            if (singInWay == 1 && dataManager.getData(SharedPreferencesKey.FBID,true) != null) {
                mFbId = (String) dataManager.getData(SharedPreferencesKey.FBID,true);
                ApiManager.getInstance().link1111AccountAndFacebook(ApiAction.API_JOB_ACTION_LINK_ACCOUNT, mId, mPassword, mFbId, LoginLinkFbFragment.this);
            } else if (singInWay == 2 && dataManager.getData(SharedPreferencesKey.GOOGLEID,true) != null) {//Google
                mGoogleId = (String) dataManager.getData(SharedPreferencesKey.GOOGLEID,true);
                ApiManager.getInstance().link1111AccountAndGoogle(ApiAction.API_JOB_ACTION_LINK_ACCOUNT, mId, mPassword, mGoogleId, LoginLinkFbFragment.this);
            } else if (singInWay == 3 && dataManager.getData(SharedPreferencesKey.LINEID,true) != null) {//Line
                mLineId = (String) dataManager.getData(SharedPreferencesKey.LINEID,true);
                ApiManager.getInstance().link1111AccountAndLine(ApiAction.API_JOB_ACTION_LINK_ACCOUNT, mId, mPassword, mLineId, LoginLinkFbFragment.this);

            } else {
                // If no stored ID exists for the chosen way, the screen closes and a warning for
                // that way is shown. A way outside 1 to 3 closes the screen with no message.
                gotoBack();//回上頁
                switch (singInWay) {
                    case 1:
                        showBaseSnackBar(getBaseActivity().getResources().getString(R.string.get_fb_id_fail),R.drawable.icon_view_22_warning);
                        break;
                    case 2:
                        showBaseSnackBar(getBaseActivity().getResources().getString(R.string.get_google_id_fail),R.drawable.icon_view_22_warning);
                        break;
                    case 3:
                        showBaseSnackBar(getBaseActivity().getResources().getString(R.string.get_line_id_fail),R.drawable.icon_view_22_warning);
                        break;
                }
            }
        }

        @Override
        public void OnLoginFail() {
        }
    };

    /**
     * On any focus change, gained or lost, the field whose EditText changed focus returns to its
     * normal background. textCallBack sets the editing background again while the user types.
     */
    private View.OnFocusChangeListener mFocusListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View view, boolean hasFocus) {
            if (view.equals(mIdEdit.getEditText())) {
                mIdEdit.setEditBackgroundNormal();
            }
            if (view.equals(mPswEdit.getEditText())) {
                mPswEdit.setEditBackgroundNormal();
            }
        }
    };
    //=============================================================================================
    // override
    @Override
    public void onCreate(@Nullable Bundle savedState) {
        super.onCreate(savedState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, Bundle savedState) {
        super.onCreateView(layoutInflater, viewGroup, savedState);
        // The inflated layout replaces the view returned by the super call.
        View view = layoutInflater.inflate(R.layout.fb_link_layout, viewGroup, false);
        view = setTitleBar(view,viewGroup,layoutInflater);
        setTitle(getBaseActivity().getString(R.string.binding));
        //依登入方式設定 title
        if(dataManager.getData(DataManagerKey.SING_IN_WAY) != null){
            // With no stored SING_IN_WAY, the default 1 (Facebook) stays and isFromSet stays
            // false.
            singInWay = (int) dataManager.getData(DataManagerKey.SING_IN_WAY);

            //從個人設定頁面轉過來
            if(dataManager.getData(DataManagerKey.IS_FROM_SET) != null){
                if( (boolean)dataManager.getData(DataManagerKey.IS_FROM_SET)){
                    isFromSet = true;
                    // The title falls back to the generic binding title for a way outside 1 to 3.
                    String title = getBaseActivity().getString(R.string.binding);
                    switch (singInWay) {
                        case 1:
                            //帶入的是FBid
                            title = getBaseActivity().getString(R.string.connect_to_facebook);
                            break;
                        case 2:
                            //帶入的是Google Id
                            title = getBaseActivity().getString(R.string.connect_to_google);
                            break;
                        case 3:
                            //帶入的是line
                            title = getBaseActivity().getString(R.string.connect_to_line);
                            break;
                    }
                    setTitle(title);

                    // The gray_raw view is hidden only when the user came from the settings page.
                    view.findViewById(R.id.gray_raw).setVisibility(View.GONE);

                }

            }
        }

        // setupView runs after singInWay and isFromSet are settled, because it reads both.
        setupView(view);

        return view;
    }


    @Override
    public void onResult(ResultHttpData result) {
        // super.onResult first handles the login, token and chat option replies and shows any
        // error message. This override only adds handling for the link reply.
        super.onResult(result);
        if (result.getRtnCode() == 200 && result.getRtnData() != null) {
            int requestTag = result.getTag();
            switch (requestTag) {
                case ApiAction.API_JOB_ACTION_LINK_ACCOUNT:
                    CollectResult collectResult = (CollectResult) result.getRtnData();
                    // If the link fails, the message from the server is shown and the screen stays
                    // open.
                    if (collectResult.isStatus()) {
                        UserData userData = getUserData();
                        // If no user data is stored, nothing is updated or shown and the screen
                        // stays open.
                        if (userData != null) {
                            // The same stored-ID check used when sending decides which account
                            // type is marked as linked. The ID value comes from the field saved at
                            // send time.
                            if (singInWay == 1 && dataManager.getData(SharedPreferencesKey.FBID,true) != null) {
                                userData.setFbid(mFbId);
                                userData.setFbLinkedStatus(true);
                            } else if (singInWay == 2 && dataManager.getData(SharedPreferencesKey.GOOGLEID,true) != null) {
                                userData.setGoogleid(mGoogleId);
                                userData.setGLinkedStatus(true);
                            } else if (singInWay == 3 && dataManager.getData(SharedPreferencesKey.LINEID,true) != null) {
                                userData.setLineid(mLineId);
                                userData.setLineLinkedStatus(true);
                            }
                            setUserData(userData);
                            dataManager.setData(SharedPreferencesKey.LOGIN_WAY, 0,true);
                            showBaseSnackBar(collectResult.getMessage(),R.drawable.icon_view_22_success);
                            // Coming from the settings page goes back one page; otherwise the
                            // whole back stack is cleared.
                            if (isFromSet){
                                gotoBack();
                            }else {
                                getBaseActivity().clearBackstack();
                            }
                        }
                    } else {
                        showBaseSnackBar(collectResult.getMessage());
                    }
                    break;
            }
        }

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    //=============================================================================================
    // private function

    private void setupView(View view) {
        mIdEdit = view.findViewById(R.id.fb_userid);
        mPswEdit = view.findViewById(R.id.fb_password);

        //==========================================
        TextView bandingTitle = view.findViewById(R.id.banding_title);
        TextView bandingSubTitle = view.findViewById(R.id.banding_sub_title);
        // Way 1 keeps the layout's own texts; only Google and Line replace them.
        switch (singInWay) {
            case 2:
                //帶入的是Google Id
                bandingTitle.setText(R.string.bind_to_google);
                bandingSubTitle.setText(R.string.bind_google_1111_vip);
                break;
            case 3:
                //帶入的是line
                bandingTitle.setText(R.string.bind_to_line);
                bandingSubTitle.setText(R.string.bind_line_1111_vip);
                break;
        }

        if(isFromSet) {
            bandingTitle.setVisibility(View.GONE);
            //預帶帳號
            if (dataManager.getData(SharedPreferencesKey.USER_ID,true) !=null){
                String userId = (String) dataManager.getData(SharedPreferencesKey.USER_ID,true);
                mIdEdit.getEditText().setText(userId);
            }
        }
        
        view.findViewById(R.id.fb_bind_button).setOnClickListener((v) -> {
                    bindFbCheckEvent();
                }
        );
        view.findViewById(R.id.fb_to_register).setOnClickListener((v) -> {
            // The analytics event is sent before switching to register mode.
            sendFireBaseandGAEvent(getBaseActivity().getString(R.string.event_login_fb), "click", false);
            registerMode();
        });
        view.findViewById(R.id.back_press_icon).setOnClickListener((v) -> {
            gotoBack();
        });

        setupEditTexts();
    }

    private void setupEditTexts() {
        //帳號
        mIdEdit.setEditTitle(getBaseActivity().getResources().getString(R.string.id));
        // The ID is limited to 20 characters and the password to 14, with the password masked.
        // Both fields share the inherited textCallBack and the focus listener.
        mIdEdit.setEditTextMaxCount(20);
        mIdEdit.setOnTextChangeListener(textCallBack);
        mIdEdit.setOnFocusChangeListener(mFocusListener);


        //密碼
        mPswEdit.setEditTitle(getBaseActivity().getResources().getString(R.string.psw));
        mPswEdit.showVisibility(true);
        mPswEdit.setEditTextMaxCount(14);
        mPswEdit.getEditText().setTransformationMethod(PasswordTransformationMethod.getInstance());
        mPswEdit.setOnTextChangeListener(textCallBack);
        mPswEdit.setOnFocusChangeListener(mFocusListener);
    }

    //檢查綁定事件
    private void bindFbCheckEvent() {
        // Input is trimmed, so a field holding only spaces counts as empty. The ID is checked
        // before the password, so only one warning is shown at a time.
        String idInput = mIdEdit.getEditText().getText().toString().trim();
        String pswInput = mPswEdit.getEditText().getText().toString().trim();
        if (TextUtils.isEmpty(idInput)) {
            showBaseSnackBar(getBaseActivity().getResources().getString(R.string.tips_correct_id),R.drawable.icon_view_22_warning);
        } else if (TextUtils.isEmpty(pswInput)) {
            showBaseSnackBar(getBaseActivity().getResources().getString(R.string.tips_correct_psw),R.drawable.icon_view_22_warning);
        } else {
            //登入
            startToLogin(idInput, pswInput, loginCallBack);
        }
    }


}
