/*
 * Lets the signed-in user change their password through a three-row form: current, new and
 * confirmation. Each row starts collapsed, and tapping it opens its editor and binds that EditText
 * to mOldPassword, mNewPassword or mCheckPassword, which the checks and the request then read. The
 * change button runs checkTxt, which paints every row red or gray, and only when all rows pass
 * sends updatePass. A successful response stores the new password in DataManager, preferences and
 * the cached user data, then goes back, first clearing the back stack when the fragment was opened
 * with the relogin flag. Each eye button switches its editor between two input types while keeping
 * a restricted character set.
 */
package dorvovia.app1111.view.home.setting;

import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.text.InputType;
import android.text.method.NumberKeyListener;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.lorderel.CustomLib.framework.DataManager;
import com.lorderel.api.ApiManager;
import com.lorderel.api.data.ApiAction;
import com.lorderel.api.data.JobData.CollectResult;
import com.lorderel.api.data.JobData.UserData;
import com.lorderel.function.connect.ResultHttpData;

import dorvovia.app1111.JobBaseFragment;
import dorvovia.app1111.R;
import dorvovia.app1111.Utils.DataManagerKey;
import dorvovia.app1111.Utils.SharedPreferencesKey;

public class ChangePasswordFragment extends JobBaseFragment {
    /**
     * Read from the "relogin" argument; onResume uses it to pick which header views show and the
     * button text, and onResult uses it to decide whether the back stack is cleared before going
     * back.
     */
    private boolean mRelogin;
    private DataManager mDataManager;
    private EditText mOldPassword;
    private EditText mNewPassword;
    private EditText mCheckPassword;
    private TextView mOldText;
    private TextView mNewText;
    private TextView mcheckText;
    /**
     * Trimmed text from the latest checkTxt run; they start as "" so a row that was never opened
     * counts as empty, and checkPasswordTxt compares against newPasswordStr, so that value must be
     * set before it runs.
     */
    private String oldPasswordStr = "";
    private String newPasswordStr = "";
    private String checkPasswordStr = "";
    private Button mChangePWBtn;
    /**
     * Row containers found in setupCustomButton; all three hold the same child ids (secound_title,
     * setLayout, lineView, editPassword, show_password), so the helpers take a row and look up the
     * children inside it.
     */
    private View oldPassword;
    private View newPassword;
    private View checkPassword;
    /**
     * Looked up in setupCustomButton from each row's editPassword child, so they are the same
     * views that setLayoutClick later binds to mOldPassword, mNewPassword and mCheckPassword; the
     * eye buttons use these because they work before a row is tapped.
     */
    private EditText mOldEditText;
    private EditText mNewEditText;
    private EditText mCheckEditText;

    private ImageButton mOldShowImage;
    private ImageButton mNewShowImage;
    private ImageButton mCheckShowImage;
    private ImageView mActionIcon;
    private TextView mActionText;
    private LinearLayout mTitleLayout;
    /**
     * Recomputed from the editor's current input type on every eye tap, so between taps it only
     * holds the result of the last toggle on whichever field was tapped.
     */
    private boolean isPasswordVisibility = false;

    public ChangePasswordFragment() {
    }

    /**
     * Puts the relogin flag in the arguments Bundle, where onCreate reads it back.
     */
    public static ChangePasswordFragment newInstance(boolean relogin) {
        ChangePasswordFragment fragment = new ChangePasswordFragment();
        Bundle args = new Bundle();
        args.putBoolean("relogin", relogin);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mDataManager = DataManager.getInstance(getBaseActivity());
        // Missing arguments give false, the same as a normal, non-relogin open.
        mRelogin = getArguments() != null && getArguments().getBoolean("relogin");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.changepassword_layout, container, false);
        mChangePWBtn = (Button) view.findViewById(R.id.change_password_btn);
        ImageView mBackForgetPress = (ImageView) view.findViewById(R.id.change_psw_forget_back);
        mOldText = (TextView) view.findViewById(R.id.old_error_text);
        mNewText = (TextView) view.findViewById(R.id.new_error_text);
        mcheckText = (TextView) view.findViewById(R.id.check_error_text);

        TextView mTitle = (TextView) view.findViewById(R.id.change_password_text);
        mTitle.setText(Html.fromHtml(getBaseActivity().getString(R.string.change_psw_msg1)));
        mActionIcon = (ImageView) view.findViewById(R.id.change_psw_icon);
        mActionText = (TextView) view.findViewById(R.id.change_psw_actiontext);
        mTitleLayout = (LinearLayout) view.findViewById(R.id.change_title_layout);
        mChangePWBtn.setOnClickListener(mOnClickListener);
        mBackForgetPress.setOnClickListener(v -> gotoBack());

        setupCustomButton(view);
        return view;
    }

    @Override
    public boolean onFragmentBackPressed() {
        super.onFragmentBackPressed();
        // Reports the back press as handled no matter what the base class returns.
        return true;
    }

    @Override
    public void onResume() {
        mFireBaseEvent = getBaseActivity().getString(R.string.event_set_member_change_psw);
        super.onResume();
        getBaseActivity().noTitle();

        // Relogin mode shows the icon and the title layout, hides the action text and relabels the
        // button; the normal mode only swaps the icon for the action text and leaves the title
        // layout as inflated.
        if (mRelogin) {
            mActionIcon.setVisibility(View.VISIBLE);
            mActionText.setVisibility(View.GONE);
            mTitleLayout.setVisibility(View.VISIBLE);
            mChangePWBtn.setText(getBaseActivity().getResources().getString(R.string.change_psw));

        } else {
            mActionIcon.setVisibility(View.GONE);
            mActionText.setVisibility(View.VISIBLE);
        }
    }

    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Only the change button and the three row containers register this listener, in
            // onCreateView and setupCustomButton.
            switch (view.getId()) {
                case R.id.change_password_btn:
                    // When validation fails, no request is sent; the error states have already
                    // been painted by checkTxt.
                    if (!checkTxt())
                        return;
                    checkPasswordfinish();
                    break;
                case R.id.new_password:
                    setLayoutClick(newPassword);
                    break;
                case R.id.old_password:
                    setLayoutClick(oldPassword);
                    break;
                case R.id.check_password:
                    setLayoutClick(checkPassword);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Sends nothing and shows no progress when there is no user data. The user ID is passed in the
     * email slot, and both passwords are trimmed, so surrounding spaces are never sent. Passing
     * checkTxt means both editors are bound, because the checked strings only become non-empty
     * when read from a bound editor.
     */
    private void checkPasswordfinish() {
        if (getUserData() == null)
            return;
        String email = getUserData().getUserID();
        showCustomProgressView(true);
        ApiManager.getInstance().updatePass(ApiAction.API_JOB_ACTION_UPDATE_PASS, email, mOldPassword.getText().toString().trim(), mNewPassword.getText().toString().trim(), this);
    }

    @Override
    public void onResult(ResultHttpData resultData) {
        super.onResult(resultData);
        // Only 200 responses are handled; any other code leaves this method without changing
        // anything.
        if (resultData.getRtnCode() == 200) {
            switch (resultData.getTag()) {

                case ApiAction.API_JOB_ACTION_UPDATE_PASS:
                    // The progress view is dismissed before the result is read, so both the
                    // success and the failure branch end without it.
                    dismissProgressView();
                    CollectResult result = (CollectResult) resultData.getRtnData();
                    if (result.isStatus()) {
                        // The same trimmed text is written to the in-memory DataManager key, to
                        // the SharedPreferencesKey entry with the extra true argument, and to the
                        // cached UserData, so all three agree.
                        mDataManager.setData(DataManagerKey.PASSWORD, mNewPassword.getText().toString().trim());
                        mDataManager.setData(SharedPreferencesKey.PASSWORD, mNewPassword.getText().toString().trim(), true);
                        UserData userData = getUserData();
                        userData.setUserPwd(mNewPassword.getText().toString().trim());
                        setUserData(userData);
                        showBaseSnackBar(getBaseActivity().getString(R.string.tips_update_psw_success), R.drawable.icon_view_22_success);
                        // In relogin mode the back stack is emptied first, so gotoBack then leaves
                        // from an empty stack.
                        if (mRelogin) {
                            getBaseActivity().clearBackstack();
                        }
                        gotoBack();

                    } else
                        showBaseSnackBar(result.getMessage(), R.drawable.icon_view_22_warning);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Reads the bound editors, then runs the three checks once just to paint every row, because
     * the && chain below stops at the first failure and would leave later rows unmarked. Example:
     * old "abc", new "12345", confirm "12345" gives old passing, new failing the length rule and
     * confirm matching, so the result is false. Any exception is swallowed and the method returns
     * false through isCorrect.
     */
    private boolean checkTxt() {
        boolean isCorrect = false;

        try {
            if (mOldPassword != null)
                oldPasswordStr = mOldPassword.getText().toString().trim();
            if (mNewPassword != null)
                newPasswordStr = mNewPassword.getText().toString().trim();
            if (mCheckPassword != null)
                checkPasswordStr = mCheckPassword.getText().toString().trim();
            checkOldTxt(oldPasswordStr);
            checkNewTxt(newPasswordStr);
            checkPasswordTxt(checkPasswordStr);

            if (checkOldTxt(oldPasswordStr) && checkNewTxt(newPasswordStr) && checkPasswordTxt(checkPasswordStr))
                return true;
            else
                return false;
        } catch (Exception e) {
            e.getStackTrace();
        }
        return isCorrect;
    }

    /**
     * The current password only has to be non-empty here; whether it is right is left to the
     * server response.
     */
    private boolean checkOldTxt(String password) {
        if (password.isEmpty()) {
            setWrongError(oldPassword);
            return false;
        }
        setTextSuccess(oldPassword);
        mOldText.setVisibility(View.GONE);
        return true;
    }

    /**
     * An empty value only turns the row red with no message; a short one also shows
     * tips_password_short and selects the text. Example: "abc12" has 5 characters and fails, while
     * "abc123" has 6 and passes.
     */
    private boolean checkNewTxt(String password) {
        if (password.isEmpty()) {
            setWrongError(newPassword);
            return false;
        }
        if (password.length() < 6) {
            mNewText.setVisibility(View.VISIBLE);
            mNewText.setText(getBaseActivity().getString(R.string.tips_password_short));
            mNewPassword.requestFocus();
            mNewPassword.selectAll();
            setWrongError(newPassword);
            return false;
        }
        setTextSuccess(newPassword);
        mNewText.setVisibility(View.GONE);
        return true;
    }

    /**
     * Compares with newPasswordStr, which checkTxt read from the new editor in the same pass; both
     * values are trimmed and the match is exact and case-sensitive, so "abc123" against "abc124"
     * shows tips_password_error and selects the confirm text.
     */
    private boolean checkPasswordTxt(String password) {
        if (password.trim().isEmpty()) {
            setWrongError(checkPassword);
            return false;
        }

        if (!newPasswordStr.equals(password)) {
            mcheckText.setVisibility(View.VISIBLE);
            mcheckText.setText(getBaseActivity().getString(R.string.tips_password_error));
            mCheckPassword.requestFocus();
            mCheckPassword.selectAll();
            setWrongError(checkPassword);
            return false;
        }
        setTextSuccess(checkPassword);
        mcheckText.setVisibility(View.GONE);
        return true;
    }

    /**
     * Every check ends in either this method or setTextSuccess, so a row always shows the colors
     * of its latest check: red title and line on the changePassword_wrong background here, and
     * gray on white there.
     */
    private void setWrongError(View view) {
        TextView mTitleTxt = (TextView) view.findViewById(R.id.secound_title);
        RelativeLayout mUnderlineLayout = (RelativeLayout) view.findViewById(R.id.setLayout);
        View mLineView = view.findViewById(R.id.lineView);
        mTitleTxt.setTextColor(getBaseActivity().getResources().getColor(R.color.red));
        mUnderlineLayout.setBackgroundColor(getBaseActivity().getResources().getColor(R.color.changePassword_wrong));
        mLineView.setBackgroundColor(getBaseActivity().getResources().getColor(R.color.red));
    }

    private void setTextSuccess(View view) {
        TextView mTitleTxt = (TextView) view.findViewById(R.id.secound_title);
        RelativeLayout mUnderlineLayout = (RelativeLayout) view.findViewById(R.id.setLayout);
        View mLineView = view.findViewById(R.id.lineView);
        mTitleTxt.setTextColor(getBaseActivity().getResources().getColor(R.color.gray));
        mUnderlineLayout.setBackgroundColor(getBaseActivity().getResources().getColor(R.color.white));
        mLineView.setBackgroundColor(getBaseActivity().getResources().getColor(R.color.gray));
    }


    /**
     * Swaps the collapsed passwordlayout for the password_enter editor, focuses it and asks for
     * the soft keyboard implicitly, then binds the editor by the row's id. Tapping the same row
     * again rebinds the same EditText. Any exception, such as a missing child view, is swallowed,
     * and the row stays unbound.
     */
    private void setLayoutClick(View v) {
        if (v == null)
            return;

        try {
            LinearLayout mPasswordlayout = (LinearLayout) v.findViewById(R.id.passwordlayout);
            LinearLayout mEdittxt = (LinearLayout) v.findViewById(R.id.password_enter);
            EditText mEditPassword = (EditText) v.findViewById(R.id.editPassword);
            mPasswordlayout.setVisibility(View.GONE);
            mEdittxt.setVisibility(View.VISIBLE);
            mEditPassword.requestFocus();
            InputMethodManager mInputManger = (InputMethodManager) getBaseActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (mInputManger != null)
                mInputManger.showSoftInput(mEditPassword, InputMethodManager.SHOW_IMPLICIT);

            switch (v.getId()) {
                case R.id.old_password:
                    mOldPassword = mEditPassword;
                    break;
                case R.id.new_password:
                    mNewPassword = mEditPassword;
                    break;
                case R.id.check_password:
                    mCheckPassword = mEditPassword;
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            e.getStackTrace();
        }
    }

    /**
     * Must run after inflation and before any click, because it assigns the row fields that the
     * click listener, the checks and the color helpers read. Each row gets the same string in both
     * its large and small title.
     */
    private void setupCustomButton(View view) {

        oldPassword = view.findViewById(R.id.old_password);
        newPassword = view.findViewById(R.id.new_password);
        checkPassword = view.findViewById(R.id.check_password);

        mOldShowImage = oldPassword.findViewById(R.id.show_password);
        mNewShowImage = newPassword.findViewById(R.id.show_password);
        mCheckShowImage = checkPassword.findViewById(R.id.show_password);

        mOldEditText = oldPassword.findViewById(R.id.editPassword);
        mNewEditText = newPassword.findViewById(R.id.editPassword);
        mCheckEditText = checkPassword.findViewById(R.id.editPassword);

        mOldShowImage.setOnClickListener(v -> onShowBtnClick(mOldEditText,mOldShowImage));
        mNewShowImage.setOnClickListener(v -> onShowBtnClick(mNewEditText,mNewShowImage));
        mCheckShowImage.setOnClickListener(v -> onShowBtnClick(mCheckEditText,mCheckShowImage));

        TextView mOldTitleTxt = (TextView) oldPassword.findViewById(R.id.first_Title);
        TextView mOldLittleTitleTxt = (TextView) oldPassword.findViewById(R.id.secound_title);
        mOldTitleTxt.setText(getBaseActivity().getString(R.string.old_password));
        mOldLittleTitleTxt.setText(getBaseActivity().getString(R.string.old_password));

        TextView mNewTitleTxt = (TextView) newPassword.findViewById(R.id.first_Title);
        TextView mNewLittleTitleTxt = (TextView) newPassword.findViewById(R.id.secound_title);
        mNewTitleTxt.setText(getBaseActivity().getString(R.string.new_password));
        mNewLittleTitleTxt.setText(getBaseActivity().getString(R.string.new_password));

        TextView mCheckTitleTxt = (TextView) checkPassword.findViewById(R.id.first_Title);
        TextView mCheckLittleTitleTxt = (TextView) checkPassword.findViewById(R.id.secound_title);
        mCheckTitleTxt.setText(getBaseActivity().getString(R.string.check_new_password));
        mCheckLittleTitleTxt.setText(getBaseActivity().getString(R.string.check_new_password));

        oldPassword.setOnClickListener(mOnClickListener);
        newPassword.setOnClickListener(mOnClickListener);
        checkPassword.setOnClickListener(mOnClickListener);
    }

    /**
     * Switches between two input types: if the type is exactly TYPE_TEXT_VARIATION_PASSWORD, it
     * becomes TYPE_CLASS_TEXT | TYPE_TEXT_VARIATION_PASSWORD with the eye2 icon; any other type,
     * including the one set by that branch, becomes TYPE_TEXT_VARIATION_PASSWORD with the eye
     * icon. So taps alternate between the two.
     */
    private void onShowBtnClick(EditText editText,ImageButton btn) {
        isPasswordVisibility = editText.getInputType() == InputType.TYPE_TEXT_VARIATION_PASSWORD;
        if (!isPasswordVisibility) {
            isPasswordVisibility = true;
            editText.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD);
            btn.setImageResource(R.drawable.icon_view_22_gray_eye);
        } else {
            isPasswordVisibility = false;
            editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            btn.setImageResource(R.drawable.icon_view_22_gray_eye2);
        }
        // The anonymous listener needs a final copy of the flag. setKeyListener takes the input
        // type from the listener, so getInputType returns the type just set, and getAcceptedChars
        // limits typing to the characters in login_digits_password.
        final boolean visible = isPasswordVisibility;
        editText.setKeyListener(new NumberKeyListener() {
            @Override
            protected char[] getAcceptedChars() {
                return getBaseActivity().getString(R.string.login_digits_password).toCharArray();
            }

            @Override
            public int getInputType() {
                return visible ? InputType.TYPE_TEXT_VARIATION_PASSWORD : InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD;
            }
        });

        // 為避免 點眼預覽 按下去後，游標會回到第一個，需將游標位置重置
        editText.setSelection(editText.length());
    }
}
