/*
 * Screen for verifying a user's mobile number and email. setFrom runs before the view is built and
 * picks which of the two sections is shown. onCreateView wires the fields, then asks the server
 * for the current confirmation state, and onResult dispatches the replies by tag. The phone button
 * goes straight to RegisterBindDataFrgment. The email button first sends a confirmEmail request
 * and only moves on when its result reports success. When the view is destroyed, the chosen mode
 * is reported back to the listener given to setFrom.
 */
package dorvovia.app1111.view.home.setting;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.lorderel.CustomLib.view.CustomDialog.CustomDialogCallBack;
import com.lorderel.api.ApiManager;
import com.lorderel.api.data.ApiAction;
import com.lorderel.api.data.JobData.ConfirmState;
import com.lorderel.api.data.JobData.ConfirmStateResult;
import com.lorderel.api.data.JobData.UserData;
import com.lorderel.function.connect.ResultHttpData;

import dorvovia.app1111.InterViewCallback.BindingPhoneEmailListener;
import dorvovia.app1111.JobBaseFragment;
import dorvovia.app1111.R;
import dorvovia.app1111.Utils.Utils;
import dorvovia.app1111.view.Login.Register.RegisterBindDataFrgment;
import dorvovia.app1111.view.Login.Register.RegisterUserData;

public class BindingPhoneEmailFragment extends JobBaseFragment {


    /**
     * Mode values taken by setFrom and passed back unchanged to BindingPhoneEmailListener from
     * onDestroyView.
     */
    public static final int FROM_RESUME_PHONE = 1;
    public static final int FROM_RESUME_EMAIL = 2;
    private TextView mConfirmPhoneokText;
    private TextView mConfirmEmailokText;
    private RelativeLayout mBindPhoneButton;
    private RelativeLayout mBindMailButton;
    private ImageView mConfirmPhoneImage;
    private ImageView mConfirmEmailImage;
    private EditText mBindPhoneText;
    private EditText mBindEmailText;
    /**
     * Set only by setFrom. If setFrom is never called, both flags stay false, both sections stay
     * visible and neither field gets the touch dialog.
     */
    private boolean isPhone = false;
    private boolean isMail = false;
    private ScrollView mMainScrollView;
    private LinearLayout bindPhoneEditLayout, bindEmailEditLayout;
    /**
     * Collects the user ID, name, bind flag, phone or email and strWord that are handed to the
     * next fragment.
     */
    private RegisterUserData mRegisterData;
    /**
     * Stays null when getUserData() returns null during onCreateView, and the text watchers read
     * it directly.
     */
    private UserData mUserData;
    private String userId;
    private BindingPhoneEmailListener bindingPhoneEmailListener;

    /**
     * Has to be called before onCreateView, because the flags are read there. A value other than
     * the two constants sets neither flag.
     */
    public void setFrom(int fromWhere, BindingPhoneEmailListener listener) {
        bindingPhoneEmailListener = listener;
        switch (fromWhere) {
            case FROM_RESUME_PHONE:
                isPhone = true;
                break;
            case FROM_RESUME_EMAIL:
                isMail = true;
                break;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View rootView = inflater.inflate(R.layout.bind_phone_email_layout, container, false);
        // Without user data, userId stays null, so getConfirmData below returns before any request
        // is made.
        if (getUserData() != null) {
            mUserData = getUserData();
            userId = mUserData.getUserID();
        }
        LinearLayout phoneLayout = rootView.findViewById(R.id.bind_phone_layout);
        LinearLayout mailLayout = rootView.findViewById(R.id.bind_email_layout);
        mRegisterData = new RegisterUserData();
        mMainScrollView = rootView.findViewById(R.id.confirm_root_scrollview);
        mBindPhoneText = rootView.findViewById(R.id.bind_phone_edit);
        bindPhoneEditLayout = rootView.findViewById(R.id.bind_phone_edit_layout);
        mBindEmailText = rootView.findViewById(R.id.bind_email_edit);
        bindEmailEditLayout = rootView.findViewById(R.id.bind_email_edit_layout);
        // In phone mode the email section is hidden, and touching the phone field first shows a
        // confirmation dialog.
        if (isPhone) {
            mailLayout.setVisibility(View.GONE);
            mBindPhoneText.setOnTouchListener(onTouchListener);
        }
        if (isMail) {
            phoneLayout.setVisibility(View.GONE);
            mBindEmailText.setOnTouchListener(onTouchListener);
        }
        mBindPhoneButton = rootView.findViewById(R.id.bind_phone_button);
        mBindMailButton = rootView.findViewById(R.id.bind_email_button);
        mConfirmEmailokText = rootView.findViewById(R.id.bind_email_text);
        mConfirmEmailImage = rootView.findViewById(R.id.bind_email_image);
        mConfirmPhoneokText = rootView.findViewById(R.id.bind_phone_text);
        mConfirmPhoneImage = rootView.findViewById(R.id.bind_phone_image);
        mBindPhoneButton.setOnClickListener(view -> {
            gotoBindFragment(true);
        });
        mBindMailButton.setOnClickListener(view -> {
            gotoBindFragment(false);
        });
        mBindEmailText.addTextChangedListener(mMailTextWatcher);
        mBindPhoneText.addTextChangedListener(mPhoneTextWatcher);
        ((ImageView) rootView.findViewById(R.id.back)).setOnClickListener(view -> {
            gotoBack();
        });
        // Called last, because the reply handled in setStates writes into the views found above.
        getConfirmData();
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Both checks are independent, so a fragment that has had both flags set reports both
        // modes.
        if(bindingPhoneEmailListener!=null){
            if(isPhone){
                bindingPhoneEmailListener.BindingPhoneEmail(FROM_RESUME_PHONE);
            }
            if(isMail){
                bindingPhoneEmailListener.BindingPhoneEmail(FROM_RESUME_EMAIL);
            }
        }
    }

    @Override
    public void onResume() {
        mFireBaseEvent=getBaseActivity().getString(R.string.event_set_phone_email);
        super.onResume();
        getBaseActivity().noTitle();
    }

    /**
     * On ACTION_UP it shows a confirmation dialog for whichever field was touched. Only when the
     * dialog's no-argument callback runs is this listener removed from that field and the keyboard
     * shown, so later touches edit it directly. Returning false lets the touch still reach the
     * EditText.
     */
    private View.OnTouchListener onTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_UP){
                switch (v.getId()){
                    case R.id.bind_email_edit:
                        showCustomDialog(getBaseActivity().getString(R.string.change_email), getBaseActivity().getString(R.string.change_email_need_bind), new CustomDialogCallBack() {
                            @Override
                            public void dataCallBack(String msg) {
                            }

                            @Override
                            public void dataCallBack() {
                                mBindEmailText.setOnTouchListener(null);
                                Utils.showKeyboard(getBaseActivity());
                            }
                        });
                        break;
                    case R.id.bind_phone_edit:
                        showCustomDialog(getBaseActivity().getString(R.string.change_cellphone_number), getBaseActivity().getString(R.string.change_cellphone_number_need_bind), new CustomDialogCallBack() {
                            @Override
                            public void dataCallBack(String msg) {
                            }

                            @Override
                            public void dataCallBack() {
                                mBindPhoneText.setOnTouchListener(null);
                                Utils.showKeyboard(getBaseActivity());
                            }
                        });
                        break;
                }
            }
            return false;
        }
    };
    private TextWatcher mMailTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Any non-empty text is compared with the stored email. Confirmed status is shown only
            // for an exact match that the server also marks as confirmed. Clearing the field
            // leaves the last status as it was.
            if (s.length() > 0) {
                if (mUserData.getEmail().equals(s.toString()) && mUserData.isEmailConfirmed()) {
                    showEmailConfirmedStatus(true);
                } else {
                    showEmailConfirmedStatus(false);
                }
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };
    private TextWatcher mPhoneTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // The comparison runs only when the text is exactly 10 characters long. For example, 9
            // digits give the disabled button with the gray get-code text, while 10 digits
            // matching a confirmed stored number show the finished state with the check image.
            if (s.length() == 10) {
                if (mUserData.getMobilePhone().equals(s.toString()) && mUserData.isMobileConfirmed()) {
                    showPhoneConfirmedStatus(true);
                } else {
                    showPhoneConfirmedStatus(false);
                }
            } else {
                mBindPhoneButton.setBackground(getBaseActivity().getResources().getDrawable(R.drawable.bg_bind_disable_button));
                mBindPhoneButton.setClickable(false);
                mConfirmPhoneokText.setText(getBaseActivity().getResources().getString(R.string.to_get_code));
                mConfirmPhoneokText.setTextColor(getBaseActivity().getResources().getColor(R.color.gray));
                mConfirmPhoneImage.setVisibility(View.GONE);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };


    /**
     * true shows the finished state: disabled background, not clickable, finish text and check
     * image. false restores the clickable get-code button and hides the check.
     */
    private void showPhoneConfirmedStatus(boolean flag) {
        if (flag) {
            mBindPhoneButton.setBackground(getBaseActivity().getResources().getDrawable(R.drawable.bg_bind_disable_button));
            mBindPhoneButton.setClickable(false);
            mConfirmPhoneokText.setText(getBaseActivity().getResources().getString(R.string.finish_bind));
            mConfirmPhoneokText.setTextColor(getBaseActivity().getResources().getColor(R.color.gray));
            mConfirmPhoneImage.setVisibility(View.VISIBLE);
        } else {
            mBindPhoneButton.setBackground(getBaseActivity().getResources().getDrawable(R.drawable.bg_bind_phone_email_button));
            mBindPhoneButton.setClickable(true);
            mConfirmPhoneokText.setText(getBaseActivity().getResources().getString(R.string.to_get_code));
            mConfirmPhoneokText.setTextColor(getBaseActivity().getResources().getColor(R.color.normal_gray));
            mConfirmPhoneImage.setVisibility(View.GONE);
        }
    }

    /**
     * Same two states as the phone version, applied to the email button, text and check image.
     */
    private void showEmailConfirmedStatus(boolean flag) {
        if (flag) {
            mBindMailButton.setBackground(getBaseActivity().getResources().getDrawable(R.drawable.bg_bind_disable_button));
            mBindMailButton.setClickable(false);
            mConfirmEmailokText.setText(getBaseActivity().getResources().getString(R.string.finish_bind));
            mConfirmEmailokText.setTextColor(getBaseActivity().getResources().getColor(R.color.gray));
            mConfirmEmailImage.setVisibility(View.VISIBLE);
        } else {
            mBindMailButton.setBackground(getBaseActivity().getResources().getDrawable(R.drawable.bg_bind_phone_email_button));
            mBindMailButton.setClickable(true);
            mConfirmEmailokText.setText(getBaseActivity().getResources().getString(R.string.to_get_code));
            mConfirmEmailokText.setTextColor(getBaseActivity().getResources().getColor(R.color.normal_gray));
            mConfirmEmailImage.setVisibility(View.GONE);
        }
    }

    @Override
    public void onResult(ResultHttpData result) {
        super.onResult(result);
        // The progress view is dismissed for every reply. Only code 200 with non-null data goes on
        // to the tag dispatch, and other replies change nothing else.
        dismissProgressView();
        if (result.getRtnCode() == 200) {
            if (result.getRtnData() == null) {
                return;
            }
            switch (result.getTag()) {
                case ApiAction.API_JOB_ACTION_CONFIRM_MOBILE:
                    // Replies to both confirm requests are cast to ConfirmStateResult and take the
                    // same success path.
                    getBindResultSuccess((ConfirmStateResult) result.getRtnData(), ApiAction.API_JOB_ACTION_CONFIRM_MOBILE);
                    break;
                case ApiAction.API_JOB_ACTION_CONFIRM_EMAIL:
                    getBindResultSuccess((ConfirmStateResult) result.getRtnData(), ApiAction.API_JOB_ACTION_CONFIRM_EMAIL);
                    break;
                case ApiAction.API_JOB_ACTION_CONFIRM_STATE:
                    setStates((ConfirmState) result.getRtnData());
                    break;
            }
        }
    }

    /**
     * Does nothing without a user ID. Otherwise it keeps the scroll view visible, shows progress
     * and sends an asynchronous state request whose reply comes back through onResult.
     */
    private void getConfirmData() {
        if (userId == null || userId.isEmpty()) {
            return;
        }
        showConfirmStateLayout(false);
        showCustomProgressView(true);
        ApiManager.getInstance().checkConfirmState(ApiAction.API_JOB_ACTION_CONFIRM_STATE, userId, BindingPhoneEmailFragment.this);
    }

    private void showConfirmStateLayout(boolean flag) {
        // The true branch hides the whole form and marks email as done; the call in this class
        // passes false.
        if (flag) {
            mMainScrollView.setVisibility(View.GONE);
            mConfirmEmailImage.setVisibility(View.VISIBLE);
            mBindMailButton.setClickable(false);
            mBindMailButton.setBackground(getBaseActivity().getResources().getDrawable(R.drawable.bg_bind_disable_button));
            mConfirmEmailokText.setText(getBaseActivity().getResources().getString(R.string.get_code_finish));
        } else {
            mMainScrollView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Fills the fields from the server reply. setText triggers the text watchers, and the two
     * status calls after the try then set the final button states from the server flags. They run
     * even if the block above throws.
     */
    private void setStates(ConfirmState states) {
        if (states == null) {
            return;
        }
        try {
            if (states.getMobile() != null && !states.getMobile().isEmpty()) {
                mBindPhoneText.setText(states.getMobile());
            }
            if (states.getEmail() != null && !states.getEmail().isEmpty()) {
                mBindEmailText.setText(states.getEmail());
            }
            if (states.isMobileConfirmed()) {
                // Storing the confirmed mobile number in mUserData makes later runs of the phone
                // watcher treat that number as already confirmed.
                mUserData.setMobilePhone(states.getMobile());
                mBindMailButton.setBackground(getBaseActivity().getResources().getDrawable(R.drawable.bg_bind_disable_button));
                mBindPhoneButton.setClickable(false);
            } else {
                mBindMailButton.setBackground(getBaseActivity().getResources().getDrawable(R.drawable.bg_bind_phone_email_button));
                mBindPhoneButton.setClickable(true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        showEmailConfirmedStatus(states.isEmailConfirmed());
        showPhoneConfirmedStatus(states.isMobileConfirmed());
    }


    private void gotoBindFragment(boolean isPhoneEvent) {
        // Needs user data. Without it the click does nothing.
        if (getUserData() == null) {
            return;
        }
        String phone = mBindPhoneText.getText().toString().trim();
        String email = mBindEmailText.getText().toString().trim();
        mRegisterData.setUserID(getUserData().getUserID());
        mRegisterData.setName(getUserData().getName());
        mRegisterData.setBind(true);
        // The phone path makes no request here and passes the trimmed number straight to the next
        // page. The email path must pass Utils.checkEmailValid first, and otherwise shows a
        // warning snack bar.
        if (isPhoneEvent) {
            mRegisterData.setPhone(phone);
            showCustomProgressView(true);
            RegisterBindDataFrgment nextFrgment = new RegisterBindDataFrgment();
            nextFrgment.setData(mRegisterData, false);
            gotoNextPage(nextFrgment);
        } else {
            if (Utils.checkEmailValid(email)) {
                mRegisterData.setEmail(email);
                showCustomProgressView(true);
                // The reply arrives in onResult under the CONFIRM_EMAIL tag and continues in
                // getBindResultSuccess.
                ApiManager.getInstance().confirmEmail(ApiAction.API_JOB_ACTION_CONFIRM_EMAIL, mRegisterData.getUserID(), mRegisterData.getEmail(), mRegisterData.getName(), "", BindingPhoneEmailFragment.this);
            } else {
                showBaseSnackBar(getBaseActivity().getString(R.string.input_true_email), R.drawable.icon_view_22_warning);
            }
        }
    }

    private void getBindResultSuccess(ConfirmStateResult rtnData, int tag) {
        // A non-empty server message is shown whether or not the status is true.
        if (!rtnData.getMessage().isEmpty()) {
            showBaseSnackBar(rtnData.getMessage(), R.drawable.icon_view_22_warning);
        }
        // A false status stops here. A true status stores the returned strWord and opens the next
        // page with the collected register data.
        if (!rtnData.isStatus()) {
            return;
        }
        mRegisterData.setStrWord(rtnData.getStrWord());
        RegisterBindDataFrgment nextFrgment = new RegisterBindDataFrgment();
        nextFrgment.setData(mRegisterData, false);
        gotoNextPage(nextFrgment);
    }


}
