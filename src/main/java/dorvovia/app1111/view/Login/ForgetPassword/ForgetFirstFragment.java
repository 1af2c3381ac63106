/*
 * Runs a three-step forgotten-password flow inside one fragment. Step 1 takes an account ID and
 * asks the server for its contact methods. Step 2 shows masked phone and email choices and
 * requests an interim password through the chosen one. Step 3 takes that code and a new password
 * entered twice, submits the update, then logs in. The field page picks which of three layouts and
 * which progress image is visible, and back handling steps it down. Each API call passes this
 * fragment as listener, and onResult routes replies by request tag.
 */
package dorvovia.app1111.view.Login.ForgetPassword;

import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.lorderel.CustomLib.framework.DataManager;
import com.lorderel.api.ApiManager;
import com.lorderel.api.data.ApiAction;
import com.lorderel.api.data.JobData.CollectResult;
import com.lorderel.api.data.JobData.ContactMethodData;
import com.lorderel.api.data.JobData.InterPasswordData;
import com.lorderel.api.data.JobData.UserData;
import com.lorderel.function.connect.ResultHttpData;

import dorvovia.app1111.InterViewCallback.LoginSuccessCallBack;
import dorvovia.app1111.InterViewCallback.TextWatcherCallBack;
import dorvovia.app1111.R;
import dorvovia.app1111.Utils.DataManagerKey;
import dorvovia.app1111.Utils.Utils;
import dorvovia.app1111.view.CustomView.ChoseItemView;
import dorvovia.app1111.view.CustomView.CustomEditText;
import dorvovia.app1111.view.CustomView.CustomResumeEditText;
import dorvovia.app1111.view.Login.LoginBaseFragment;

public class ForgetFirstFragment extends LoginBaseFragment {

    /**
     * Current step, 1 to 3. showPage and onFragmentBackPressed read it, and only goPage1, goPage2
     * and goPage3 write it.
     */
    private int page = 1;
    private ImageView stepLayout;
    private LinearLayout page1,page2,page3 ;
    private TextView stepText2 ,stepText3;
    private CustomEditText mEditId ;
    private Button mCheckIDButton ;
    private TextView mStatusText ;
    private TextView registerNow ;
    private TextView contactService;
    private ChoseItemView choseMail ;
    private ChoseItemView chosePhone ;
    private ChoseItemView choseOther ;
    private TextView regetTitle;
    private EditText regetPassword ;
    private TextView regetBtn;
    private View regetLine;
    private LinearLayout regetPasswordLayout;
    private TextView login;
    private TextView changePassword;
    private CustomEditText newPassword , checkPassword ;
    private TextView newPasswordMsg  , checkPasswordMsg;
    private View focusView;
    /**
     * Raw, unmasked mobile or email picked on step 2. getNewPassword sends it, both for the first
     * request and for a resend.
     */
    private String methodcontent ="";
    /**
     * isMail and isPhone are set as a pair by the step-2 choice listeners, so at most one is true.
     * They pick the way code in getNewPassword and the snack bar in goPage3.
     */
    private boolean isMail;
    private boolean isPhone;
    private DataManager mDataManager;
    /**
     * Set only by the resend button. goPage2 clears it, so a fresh choice made after going back
     * reports "sent" rather than "resent".
     */
    private boolean isResend = false;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mDataManager = DataManager.getInstance(getBaseActivity());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);


        View view = inflater.inflate(R.layout.forget_fragment,container ,false);
        ImageView back = view.findViewById(R.id.forget_back);
        stepLayout = view.findViewById(R.id.step_layout);
        stepText2 = view.findViewById(R.id.step_2);
        stepText3 = view.findViewById(R.id.step_3);
        back.setOnClickListener(mOnClickListener);

        page1 = view.findViewById(R.id.forget_page_1);
        mEditId = view.findViewById(R.id.forget_edit_id);
        mStatusText = view.findViewById(R.id.forget_status_text);
        registerNow = view.findViewById(R.id.register_now);

        mCheckIDButton = view.findViewById(R.id.forget_next_button);
        mCheckIDButton.setOnClickListener(mOnClickListener);
        registerNow.setOnClickListener(mOnClickListener);

        page2 = view.findViewById(R.id.forget_page_2);
        chosePhone = view.findViewById(R.id.chose_phone);
        choseMail = view.findViewById(R.id.chose_email);
        choseOther = view.findViewById(R.id.chose_other);
        choseOther.setOnClickListener(mOnClickListener);

        page3 = view.findViewById(R.id.forget_page_3);
        regetPasswordLayout = view.findViewById(R.id.reget_password_layout);
        regetTitle =view.findViewById(R.id.reget_title);
        regetLine = view.findViewById(R.id.reget_password_line);
        regetPassword = view.findViewById(R.id.reget_password);
        changePassword = view.findViewById(R.id.change_password_text);
        newPassword = view.findViewById(R.id.new_password);
        checkPassword  = view.findViewById(R.id.check_password);
        newPasswordMsg = view.findViewById(R.id.new_password_msg);
        checkPasswordMsg = view.findViewById(R.id.check_password_msg);
        contactService = view.findViewById(R.id.contact_service);
        contactService.setOnClickListener(mOnClickListener);
        regetBtn = view.findViewById(R.id.reget_btn);
        regetBtn.setOnClickListener(mOnClickListener);
        login = view.findViewById(R.id.login);
        login.setOnClickListener(mOnClickListener);


        // Step-3 views are configured once here while still hidden. goPage1 then sets page and
        // visibility so the flow starts on step 1.
        setPage3();
        goPage1();
        setupEditIDText();

        return view;
    }

    private void goPage1(){
        page = 1 ;
        stepLayout.setImageResource(R.drawable.bar_progress_step1);
        showPage();
    }

    /**
     * Reached both after a successful ID lookup and by pressing back on step 3.
     */
    private void goPage2(){
        isResend = false;
        page = 2 ;
        Utils.hideKeyboard(getBaseActivity());
        stepLayout.setImageResource(R.drawable.bar_progress_step2);
        showPage();
    }

    private void goPage3(){
        page = 3 ;
        stepLayout.setImageResource(R.drawable.bar_progress_step3);
        showPage();

        // Only the phone path tells a first send apart from a resend. The mail path shows the same
        // message either way, and with no choice made neither message shows.
        if(isPhone)
            if(isResend)
                showBaseSnackBar(getBaseActivity().getString(R.string.resend_phone_forget_code_success));
            else
                showBaseSnackBar(getBaseActivity().getString(R.string.send_phone_forget_code_success));

        if(isMail)
            showBaseSnackBar(getBaseActivity().getString(R.string.send_email_forget_code_success));
    }

    /**
     * Step labels light up once reached. For example, page 2 colours step 2 and leaves step 3
     * gray, and page 3 colours both.
     */
    private void showPage(){
        page1.setVisibility(page == 1 ? View.VISIBLE : View.GONE );
        page2.setVisibility(page == 2 ? View.VISIBLE : View.GONE );
        page3.setVisibility(page == 3 ? View.VISIBLE : View.GONE );
        stepText2.setTextColor(page >= 2 ? getBaseActivity().getResources().getColor(R.color.button_color) : getBaseActivity().getResources().getColor(R.color.gray));
        stepText3.setTextColor(page >= 3 ? getBaseActivity().getResources().getColor(R.color.button_color) : getBaseActivity().getResources().getColor(R.color.gray));
    }

    private void setupEditIDText(){
        mEditId.setEditTitle(getBaseActivity().getResources().getString(R.string.account));
        mEditId.setEditHint(getBaseActivity().getResources().getString(R.string.please_input_id));
        mEditId.setOnTextChangeListener(textCallBack);
    }

    /**
     * A trimmed ID shorter than 5 characters, empty included, is rejected without a network call.
     * The next button is disabled until the text watcher re-enables it on the next edit. A valid
     * ID shows the progress view and the reply arrives in onResult under the CONTACTMETHOD tag.
     */
    private void checkIdStatus(){
        if(null == mEditId)
            return;

        String ID = mEditId.getEditText().getText().toString().trim();
        if(ID.isEmpty() || ID.length() < 5 ){
            setStatusTextColor(getBaseActivity().getResources().getString(R.string.never_registered), false);
            registerNow.setVisibility(View.VISIBLE);
            mCheckIDButton.setClickable(false);
            mCheckIDButton.setBackground(getBaseActivity().getResources().getDrawable(R.drawable.button_unclickble));
            return;
        }

        showCustomProgressView(true);
        ApiManager.getInstance().getContactMethod(ApiAction.API_JOB_ACTION_CONTACTMETHOD,ID,this);
        setStatusTextColor(getBaseActivity().getResources().getString(R.string.forget_id_msg), true  );
    }

    /**
     * An account with neither mobile nor email, each null or empty, is treated as not registered.
     * Any one contact method is enough to fill the choices and move to step 2.
     */
    private void setStatus(ContactMethodData data ){
        if(null == data)
            return;
        if(((null == data.getMobile() || data.getMobile().isEmpty()) && (null == data.getEmail() || data.getEmail().isEmpty()))){
            setStatusTextColor(getBaseActivity().getResources().getString(R.string.never_registered), false);
            registerNow.setVisibility(View.VISIBLE);
            mCheckIDButton.setClickable(false);
            mCheckIDButton.setBackground(getBaseActivity().getResources().getDrawable(R.drawable.button_unclickble));
            return ;
        }


        setStatusTextColor(getBaseActivity().getResources().getString(R.string.forget_id_msg), true  );
        mCheckIDButton.setText(getBaseActivity().getResources().getString(R.string.next));
        mCheckIDButton.setClickable(true);
        mCheckIDButton.setBackground(getBaseActivity().getResources().getDrawable(R.drawable.button_click_event));
        setChoseItemContext(data);
        goPage2();
    }

    private void setChoseItemContext(ContactMethodData data){

        // A missing method still gets its row filled with a "not bound" text, but is hidden and
        // gets no click listener.
        if(null == data.getMobile() || data.getMobile().isEmpty()){
            chosePhone.setItem(R.drawable.icon_inputs_phone,
                    getBaseActivity().getString(R.string.phone_message) ,
                    getBaseActivity().getString(R.string.registered_not_binding_phone) );
            chosePhone.setHide();
        }
        else {
            // Keeps the first four and last three characters and replaces the rest with 'O'. For
            // example, "0912345678" (10 chars) masks indexes 4 to 6 and gives "0912OOO678".
            // Numbers of 7 characters or fewer show unmasked.
            StringBuffer Phone = new StringBuffer(data.getMobile());
            for(int i = 0 ; i < Phone.length(); i ++ ){
                if(i > 3 && i < Phone.length() - 3)
                    Phone.setCharAt(i,'O');
            }
            chosePhone.setItem(R.drawable.icon_inputs_phone,
                    getBaseActivity().getString(R.string.phone_message) + " : " + Phone ,
                    getBaseActivity().getString(R.string.cellphone_text) );
            // The listener captures data, so the unmasked mobile, not the masked display text,
            // becomes methodcontent.
            chosePhone.setOnClickListener(v -> {
                methodcontent = data.getMobile();
                isPhone = true;
                isMail = false;
                getNewPassword();
            });
        }

        if(null == data.getEmail() || data.getEmail().isEmpty()){
            choseMail.setItem(R.drawable.icon_inputs_mail,
                    getBaseActivity().getString(R.string.bind_email) ,
                    getBaseActivity().getString(R.string.registered_not_binding_mail) );
            choseMail.setHide();
        }else {
            int Symbol_index = data.getEmail().indexOf("@");
            String mystring = "";
            for(int i = 0 ; i < data.getEmail().length(); i ++ ){
                if(i > 0 && i < Symbol_index)
                    mystring = mystring + "O";
                else
                    mystring = mystring + data.getEmail().charAt(i);
            }
            choseMail.setItem(R.drawable.icon_inputs_mail,
                    getBaseActivity().getString(R.string.bind_email) + " : " + mystring ,"");
            choseMail.setOnClickListener(v -> {
                methodcontent = data.getEmail();
                isPhone = false;
                isMail = true;
                getNewPassword();
            });
        }

        // The "other" row is always filled. Its click listener was set in onCreateView and goes to
        // onCallPhoneClick.
        choseOther.setItem(R.drawable.icon_30_people,
                getBaseActivity().getString(R.string.error_msg1)  ,
                getBaseActivity().getString(R.string.company_phone_number) );

    }

    /**
     * The way code is 1 for phone and 0 otherwise, which here means mail. The ID is re-read and
     * trimmed from the step-1 field, so edits made there after step 1 would change it. The reply
     * is handled in onResult under INTER_PASSWORD.
     */
    private void getNewPassword(){
        try {
            showCustomProgressView(true);
            String id = mEditId.getEditText().getText().toString().trim();
            int way = isPhone ? 1 : 0 ;
            ApiManager.getInstance().getInterimPassword(ApiAction.API_JOB_ACTION_INTER_PASSWORD,id,way,methodcontent,this);
        }catch (Exception e){
            // Any exception is caught here and the flow simply stays where it is.
            e.getStackTrace();
        }
    }

    /**
     * On a false status the user stays on step 2 and sees the server's message. Each outcome sends
     * its own analytics event.
     */
    private void getNewPasswordSuccess(InterPasswordData data){
        dismissProgressView();
        if(data.isStatus()) {
            sendFireBaseandGAEvent(getBaseActivity().getString(R.string.event_login_get_psw), "click",false);
            goPage3();
        }
        else {
            sendFireBaseandGAEvent(getBaseActivity().getString(R.string.event_login_get_psw_error), "click",false);
            showBaseSnackBar(data.getMessage(),R.drawable.icon_view_22_error);
        }

    }

    /**
     * isOk picks the normal text colour and normal field background. false picks red text and the
     * error background.
     */
    private void setStatusTextColor(String msg , boolean isOk){
        if(isOk) {
            mStatusText.setTextColor(getBaseActivity().getResources().getColor(R.color.normal_text_color));
            mEditId.setEditBackgroundNormal();
        }
        else {
            mStatusText.setTextColor(getBaseActivity().getResources().getColor(R.color.red));
            mEditId.setEditBackgroundError();
        }
        mStatusText.setText(msg);

    }

    private void setPage3(){

        changePassword.setText(Html.fromHtml(getBaseActivity().getString(R.string.change_psw_msg2)));

        newPassword.setEditTitle(getBaseActivity().getString(R.string.new_password));
        newPassword.setEditHint(getBaseActivity().getString(R.string.please_set_psw));
        setPasswordView(newPassword);

        // The 6 and 14 shown here match the 6-character minimum in checkPasswordText and the
        // 14-character cap set in setPasswordView.
        String msg= "<font color=\"#FD860F\">6~14</font>"+ getBaseActivity().getResources().getString(R.string.psw_rule);
        newPasswordMsg.setText(Html.fromHtml(msg));

        checkPassword.setEditTitle(getBaseActivity().getString(R.string.check_new_password));
        checkPassword.setEditHint(getBaseActivity().getString(R.string.enter_again_check_psw));
        setPasswordView(checkPassword);

        // The code field is a plain EditText, so the shared focus listener restyles its
        // surrounding layout, title and line by hand.
        regetPassword.setOnFocusChangeListener(focusChangeListener);

    }

    /**
     * Applied to both password fields: 17sp masked text, input capped at 14 characters, and the
     * shared focus listener.
     */
    private void setPasswordView(CustomEditText view){
        view.getEditText().setTextSize(17);
        view.setEditTextMaxCount(14);
        view.showVisibility(true);
        view.getEditText().setTransformationMethod(PasswordTransformationMethod.getInstance());
        view.setOnFocusChangeListener(focusChangeListener);
    }

    /**
     * Compares both fields after trimming, so two empty fields count as matching. The login click
     * checks length first, which stops that case. Any exception reading the fields gives false.
     */
    private boolean checkPasswordOk(){
        boolean Msg_pass = false;
        try {
            Msg_pass = checkPassword.getEditText().getText().toString().trim().equals(newPassword.getEditText().getText().toString().trim());
        } catch (Exception e) {
            e.getStackTrace();
            return false;
        }
        if(!Msg_pass)
            return false;

        return true;
    }

    /**
     * True when the trimmed new password has at least 6 characters. For example, "abc12" (5)
     * fails. No upper bound is checked here because input is capped at 14.
     */
    private boolean checkPasswordText(){
        int newpass = 0 ;
        try {
            newpass = newPassword.getEditText().getText().toString().trim().length();
        } catch (Exception e) {
            e.getStackTrace();
            return false;
        }
        return newpass >= 6 ? true : false;
    }

    /**
     * Sends the account ID as typed, without trimming, plus the trimmed code and the trimmed new
     * password. The reply comes back under the UPDATE_PASS tag.
     */
    private void checkPasswordfinish(){

        showCustomProgressView(true);
        String mail =  mEditId.getEditText().getText().toString();
        ApiManager.getInstance().updatePass(ApiAction.API_JOB_ACTION_UPDATE_PASS
                ,mail
                ,regetPassword.getText().toString().trim()
                ,newPassword.getEditText().getText().toString().trim()
                ,this);

    }

    /**
     * Records the last view whose focus changed so the login click can clear it. The styling
     * depends on which view fired, not on hasFocus.
     */
    private View.OnFocusChangeListener focusChangeListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {

            focusView = v ;
            if(v.equals(regetPassword)){
                regetPasswordLayout.setBackgroundColor(getBaseActivity().getResources().getColor(R.color.on_text_changeing) );
                regetTitle.setTextColor(getBaseActivity().getResources().getColor(R.color.button_color) );
                regetLine.setBackgroundColor(getBaseActivity().getResources().getColor(R.color.blue_green) );
            }else{
                regetPasswordLayout.setBackgroundColor(getBaseActivity().getResources().getColor(R.color.transparent) );
                regetTitle.setTextColor(getBaseActivity().getResources().getColor(R.color.text_defult_color) );
                regetLine.setBackgroundColor(getBaseActivity().getResources().getColor(R.color.divider_color) );
            }

            // The new-password field shows the editing style while it is the view that fired.
            // Otherwise it shows an error when non-empty but under 6 characters (for example
            // "abc"), and normal when empty or long enough.
            if(v.equals(newPassword.getEditText())){
                newPassword.setEditBackgroundEditing();
            }
            else if( !newPassword.getEditText().getText().toString().trim().equals("")
                    && !checkPasswordText())
                newPassword.setEditBackgroundError();
            else
                newPassword.setEditBackgroundNormal();

            // The confirm field gets the error style, tip text and snack bar only when non-empty
            // and different from the new password. An empty confirm field is left neutral.
            if(v.equals(checkPassword.getEditText())){
                checkPassword.setEditBackgroundEditing();
            }
            else if(!checkPassword.getEditText().getText().toString().trim().equals("")
                            && !checkPasswordOk()) {
                checkPassword.setEditBackgroundError();
                checkPasswordMsg.setText(getBaseActivity().getString(R.string.tips_password_error));
                showBaseSnackBar(getBaseActivity().getString(R.string.new_password_not_same));
            }
            else {
                checkPassword.setEditBackgroundNormal();
                checkPasswordMsg.setText("");
            }




        }
    };

    private View.OnClickListener mOnClickListener = new View.OnClickListener(){
        @Override
        public void onClick(View view) {

            // One listener serves every clickable view and dispatches on the view ID.
            switch (view.getId()){
                case R.id.forget_next_button:
                    checkIdStatus();

                    break;

                case R.id.forget_back:
                    onFragmentBackPressed();
                    break;

                case R.id.register_now:
                    registerMode();
                    break;

                case R.id.chose_other:
                case R.id.contact_service:
                    onCallPhoneClick();
                    break;
                // A resend reuses the methodcontent and isPhone already chosen, and sets isResend
                // so goPage3 shows the resend message for phone.
                case R.id.reget_btn:
                    isResend = true;
                    getNewPassword();
                    break;
                // Clearing focus first lets the focus listener restyle the fields before they are
                // checked. Length is checked before match, and the code field is not checked
                // locally, so only the server judges it.
                case R.id.login:
                    if(null != focusView)
                        focusView.clearFocus();

                    if(!checkPasswordText()){
                        newPassword.setEditBackgroundError();
                        return;
                    }

                    if(!checkPasswordOk()){
                        checkPassword.setEditBackgroundError();
                        checkPasswordMsg.setText(getBaseActivity().getString(R.string.tips_password_error));
                        showBaseSnackBar(getBaseActivity().getString(R.string.new_password_not_same));
                        return;
                    }
                    checkPasswordMsg.setText("");
                    checkPasswordfinish();
                    break;

            }
        }
    };

    /**
     * Watches the step-1 ID field. Any edit resets the status text, hides the register link and
     * re-enables the next button that checkIdStatus or setStatus disabled.
     */
    private TextWatcherCallBack textCallBack = new TextWatcherCallBack() {

        @Override
        public void beforeTextChanged(View compoundButton, CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CustomEditText v, CharSequence charSequence, int i, int i1, int i2) {

            v.setEditBackgroundEditing();
            mStatusText.setTextColor(getBaseActivity().getResources().getColor(R.color.normal_text_color));
            mStatusText.setText(getBaseActivity().getResources().getString(R.string.forget_id_msg));
            registerNow.setVisibility(View.GONE);
        }

        @Override
        public void afterTextChanged(View customEditText, Editable editable) {

            if(!mCheckIDButton.isClickable()) {
                mCheckIDButton.setClickable(true);
                mCheckIDButton.setBackground(getBaseActivity().getResources().getDrawable(R.drawable.button_click_event));
            }

        }

        @Override
        public void onTextChanged(CustomResumeEditText customEditText, CharSequence charSequence, int i, int i1, int i2) {

        }
    };

    /**
     * After a successful automatic login the back stack is cleared and the fragment is left. A
     * failed login does nothing.
     */
    private LoginSuccessCallBack loginCallBack = new LoginSuccessCallBack() {
        @Override
        public void OnLoginSuccess(UserData userData) {

            getBaseActivity().clearBackstack();
            gotoBack();
        }

        @Override
        public void OnLoginFail() {

        }
    };

    private void checkEditStatusBackground(CustomEditText editText , CharSequence s){
        if(s.length()>0)
            editText.setEditBackgroundEditing();
        else
            editText.setEditBackgroundNormal();
    }

    /**
     * The progress view is dismissed for every reply. A non-200 code or null data returns quietly
     * with no message, so the user stays on the current step.
     */
    @Override
    public void onResult(ResultHttpData data) {
        super.onResult(data);
        dismissProgressView();
        if(data.getRtnCode() != 200 || data.getRtnData() == null)
            return;

        switch (data.getTag()){
            case ApiAction.API_JOB_ACTION_CONTACTMETHOD:
                setStatus((ContactMethodData) data.getRtnData());
                break;
            case ApiAction.API_JOB_ACTION_INTER_PASSWORD:
                getNewPasswordSuccess((InterPasswordData) data.getRtnData());
                break;
            case  ApiAction.API_JOB_ACTION_UPDATE_PASS:
                dismissProgressView();
                CollectResult result = (CollectResult) data.getRtnData();
                if(result.isStatus()){
                    // Stores 0 under SING_IN_WAY, then logs in with the step-1 ID and the trimmed
                    // new password. loginCallBack finishes the flow.
                    dataManager.setData(DataManagerKey.SING_IN_WAY , Integer.valueOf(0)  ,true );
                    startToLogin(mEditId.getEditText().getText().toString(),newPassword.getEditText().getText().toString().trim(),loginCallBack);
                    showBaseSnackBar(getBaseActivity().getString(R.string.forget_code_change_success),R.drawable.icon_view_22_success);
                }
                else{
                    // A rejected update marks the code block in red and shows the server's
                    // message, leaving the entered passwords in place for another try.
                    regetPasswordLayout.setBackgroundColor(getBaseActivity().getResources().getColor(R.color.error_edit_red));
                    regetTitle.setTextColor(getBaseActivity().getResources().getColor(R.color.error_line_red));
                    regetLine.setBackgroundColor(getBaseActivity().getResources().getColor(R.color.error_line_red));
                    showBaseSnackBar(result.getMessage());
                }
                break;
        }
    }

    @Override
    public boolean onFragmentBackPressed() {
        // Back moves one step down: page 1 leaves the fragment, 2 goes to 1 and 3 goes to 2. The
        // method returns false in every case.
        switch (page){
            case 1:
                gotoBack();
                break;
            case 2:
                goPage1();
                break;
            case 3:
                goPage2();
                break;
        }
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The title bar is hidden on every resume, not only when the fragment is first shown.
        getBaseActivity().noTitle();
    }

}
