/*
 * Last step of the forgot-password flow: the user signs in with the id and the temporary password,
 * or asks for the code to be sent again. The login button trims both fields and passes them to
 * startToLogin from LoginBaseFragment. Its callback either opens ChangePasswordFragment or marks
 * both fields as errors. The resend button repeats the interim-password request with the stored
 * ForgetData. onResult routes the reply to a snackbar, and the same button becomes a link that
 * offers to call support. Typing in a field or moving focus clears its error look.
 */
package dorvovia.app1111.view.Login.ForgetPassword;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.lorderel.CustomLib.view.CustomDialog.CustomDialogCallBack;
import com.lorderel.api.ApiManager;
import com.lorderel.api.data.ApiAction;
import com.lorderel.api.data.JobData.InterPasswordData;
import com.lorderel.api.data.JobData.UserData;
import com.lorderel.function.connect.ResultHttpData;

import dorvovia.app1111.InterViewCallback.LoginSuccessCallBack;
import dorvovia.app1111.InterViewCallback.TextWatcherCallBack;
import dorvovia.app1111.R;
import dorvovia.app1111.view.CustomView.CustomEditText;
import dorvovia.app1111.view.CustomView.CustomResumeEditText;
import dorvovia.app1111.view.Login.LoginBaseFragment;
import dorvovia.app1111.view.home.setting.ChangePasswordFragment;

public class ReLoginFragment extends LoginBaseFragment {

    private CustomEditText mIdEditText, mPasswordEditText;
    private TextView idError,pswError, feedbackButton;

    /**
     * The one-argument constructor sets this and also stores it in the arguments as "forgetData",
     * so checkResendCodes can restore it after the system re-creates the page through the empty
     * constructor.
     */
    private ForgetData mData;

    /**
     * Non-null data counts as success: an event is logged and ChangePasswordFragment opens with
     * the two flags given to gotoNextPage. Null data still shows the login-failed snackbar.
     */
    private LoginSuccessCallBack successCallBack = new LoginSuccessCallBack() {
        @Override
        public void OnLoginSuccess(UserData data) {
            if (data != null) {
                sendFireBaseandGAEvent(getBaseActivity().getString(R.string.event_login_get_psw_success), "click", false);
                showBaseSnackBar(getBaseActivity().getResources().getString(R.string.login_success), R.drawable.icon_view_22_success);
                gotoNextPage(ChangePasswordFragment.newInstance(true), true, true);
            } else {
                showBaseSnackBar(getBaseActivity().getResources().getString(R.string.error_login_failed), R.drawable.icon_view_22_error);
            }
        }

        @Override
        public void OnLoginFail() {
            mIdEditText.setEditBackgroundError();
            mPasswordEditText.setEditBackgroundError();
            idError.setVisibility(View.VISIBLE);
            pswError.setVisibility(View.VISIBLE);
        }
    };

    /**
     * Focus changes arrive with the inner EditText as the view, so the listener compares v with
     * getEditText() to find the field to reset.
     */
    private View.OnFocusChangeListener focusChangeListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            if (v.equals(mIdEditText.getEditText())) {
                mIdEditText.setEditBackgroundNormal();
            }

            if (v.equals(mPasswordEditText.getEditText())) {
                mPasswordEditText.setEditBackgroundNormal();
            }
        }
    };

    /**
     * Only the CustomEditText overload does anything. Any edit switches that field to its editing
     * look and hides both error labels that OnLoginFail showed.
     */
    private TextWatcherCallBack watcherCallBack = new TextWatcherCallBack() {

        @Override
        public void onTextChanged(CustomEditText v, CharSequence s, int start, int before, int count) {
            v.setEditBackgroundEditing();
            idError.setVisibility(View.INVISIBLE);
            pswError.setVisibility(View.INVISIBLE);
        }

        @Override
        public void onTextChanged(CustomResumeEditText v, CharSequence s, int start, int before, int count) {

        }

        @Override
        public void beforeTextChanged(View v, CharSequence s, int start, int count, int after) {

        }

        @Override
        public void afterTextChanged(View v, Editable s) {

        }
    };

    /**
     * The system needs this constructor to re-create the page. mData then stays null until
     * checkResendCodes reads it back from the arguments.
     */
    public ReLoginFragment() {
    }

    public ReLoginFragment(ForgetData d) {
        mData = d;
        Bundle args = new Bundle();
        args.putSerializable("forgetData", d);
        setArguments(args);
    }

    /**
     * Uses the same dial-after-dialog pattern as the help button in ForgetSecondFragment. The
     * dialer opens only from the no-argument callback.
     */
    private void callFeedBack(){
        showCustomDialog(getBaseActivity().getString(R.string.system_title), getBaseActivity().getString(R.string.call_us),new CustomDialogCallBack() {
            @Override
            public void dataCallBack() {
                Intent phone_intent = new Intent();
                phone_intent.setAction(Intent.ACTION_DIAL);
                Uri uri = Uri.parse("tel:" + "0255501230");
                phone_intent.setData(uri);
                startActivity(phone_intent);
            }

            @Override
            public void dataCallBack(String s) {

            }
        });
    }

    //重發驗證碼
    private void checkResendCodes(){
        // Same request and tag 20127 as ForgetSecondFragment, so the reply arrives in
        // getNewPasswordSuccess below. After re-creation mData comes back from the arguments.
        if (mData == null && getArguments() != null)
            mData = (ForgetData) getArguments().getSerializable("forgetData");
        if (mData == null)
            return;
        ApiManager.getInstance().getInterimPassword(ApiAction.API_JOB_ACTION_INTER_PASSWORD, mData.getUserID(), mData.getWayget(), mData.getMethodcontent(), this);
    }

    /**
     * The status picks both the icon and the text: a fixed success string or the server's message.
     * Whatever the outcome, the button is relabelled and its listener replaced. After the first
     * reply a tap opens the call dialog instead of resending, until onCreateView builds the view
     * again.
     */
    private void getNewPasswordSuccess(InterPasswordData data){
        int drawableId = data.isStatus() ? R.drawable.icon_view_22_success : R.drawable.icon_view_22_error;
        String error = data.isStatus() ? getBaseActivity().getString(R.string.resend_code_success) : data.getMessage();
        showBaseSnackBar(error, drawableId);
        feedbackButton.setText(getBaseActivity().getString(R.string.contact_service));
        feedbackButton.setOnClickListener(v -> {
            callFeedBack();
        });
    }

    /**
     * Returns early when the views are not yet built. Both values are trimmed, so leading or
     * trailing spaces in the temporary password are dropped before login.
     */
    private void setLoginEvent(){
        if (mIdEditText == null || mPasswordEditText == null)
            return;
        try{
            String user = mIdEditText.getEditText().getText().toString().trim();
            String psw = mPasswordEditText.getEditText().getText().toString().trim();
            startToLogin(user, psw,successCallBack);
        }catch (Exception e){
            e.getStackTrace();
        }
    }

    /**
     * The password field is masked with PasswordTransformationMethod. Both fields share one text
     * watcher and one focus listener, which tell the fields apart by the view they receive.
     */
    private void setupEditText(){
        mIdEditText.setEditTitle(getBaseActivity().getResources().getString(R.string.id));
        mPasswordEditText.setEditTitle(getBaseActivity().getResources().getString(R.string.psw));
        mPasswordEditText.showVisibility(true);
        mPasswordEditText.getEditText().setTransformationMethod(PasswordTransformationMethod.getInstance());

        mIdEditText.setOnTextChangeListener(watcherCallBack);
        mIdEditText.setOnFocusChangeListener(focusChangeListener);
        mPasswordEditText.setOnTextChangeListener(watcherCallBack);
        mPasswordEditText.setOnFocusChangeListener(focusChangeListener);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View rootView = inflater.inflate(R.layout.relogin_fragment_layout, container, false);

        mIdEditText = (CustomEditText) rootView.findViewById(R.id.forget_id_edit);
        mPasswordEditText = (CustomEditText) rootView.findViewById(R.id.forget_password_edit);
        Button nextButton = (Button) rootView.findViewById(R.id.forget_new_password_button);
        feedbackButton = (TextView) rootView.findViewById(R.id.relogin_feedback_button);
        ImageView backPress = (ImageView) rootView.findViewById(R.id.forget_back);
        backPress.setOnClickListener(v -> {
            gotoBack();
        });
        nextButton.setOnClickListener(v -> { //登入
            setLoginEvent();
        });
        feedbackButton.setOnClickListener(v -> {
            checkResendCodes();
        });

        idError = (TextView) rootView.findViewById(R.id.id_error);
        pswError = (TextView) rootView.findViewById(R.id.password_error);
        setupEditText();
        return rootView;
    }

    @Override
    public void onResult(ResultHttpData result) {
        super.onResult(result);
        switch (result.getRtnCode()) {
            case 200:
                if (result.getRtnData() != null) {
                    switch (result.getTag()) {
                        case ApiAction.API_JOB_ACTION_INTER_PASSWORD:{
                            InterPasswordData data = (InterPasswordData) result.getRtnData();
                            getNewPasswordSuccess(data);
                        }
                        break;
                    }
                }
                break;
        }
    }


    /**
     * mFireBaseEvent is assigned before super.onResume() runs, so the base class already sees this
     * page's event name if it reads the field there.
     */
    @Override
    public void onResume() {
        mFireBaseEvent = getResources().getString(R.string.event_login_get_help_page);
        super.onResume();
    }
}
