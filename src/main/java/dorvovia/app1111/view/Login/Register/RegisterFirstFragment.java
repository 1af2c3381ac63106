/*
 * Drives the first registration screen: it collects nation, ID, password with confirmation, name,
 * sex for nations other than number 0, and a phone number or e-mail, and lets Next work only when
 * the inputs pass. Text watchers, focus listeners and the toggle listener run per-field checks
 * that set error backgrounds and texts, and most of them end in checkAllFinish, which asks
 * checkStatus and switches the button. The ID check drives isUidFinish: for nation number 0 a
 * 10-character ID is sent through ApiManager and the answer comes back in onResult, while other
 * nations accept any ID longer than five characters locally. mRegisterData gathers the values and
 * goes to RegisterBindDataFrgment on Next. onDestroyView saves a snapshot under
 * DataManagerKey.REGISTER_FIRST, and getRegisterData restores it when the view is built again.
 */
package dorvovia.app1111.view.Login.Register;

import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.lorderel.CustomLib.framework.DataManager;
import com.lorderel.api.ApiManager;
import com.lorderel.api.data.ApiAction;
import com.lorderel.api.data.JobData.CategoryData;
import com.lorderel.api.data.JobData.StatusResult;
import com.lorderel.api.data.JobPost.BaseOptionType;
import com.lorderel.function.connect.ResultHttpData;

import dorvovia.app1111.InterViewCallback.OnChooseNationCallBack;
import dorvovia.app1111.InterViewCallback.TextWatcherCallBack;
import dorvovia.app1111.JobBaseFragment;
import dorvovia.app1111.R;
import dorvovia.app1111.Utils.DataManagerKey;
import dorvovia.app1111.Utils.Utils;
import dorvovia.app1111.UtilsView.BaseWebViewActivity;
import dorvovia.app1111.view.CustomView.CustomEditText;
import dorvovia.app1111.view.CustomView.CustomResumeEditText;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RegisterFirstFragment extends JobBaseFragment{
    private CustomEditText mSetPassWordEdit, mCheckPassWordEdit, mIDNumberEdit, mNameEdit;
    private CustomEditText mNationEdit;
    private Button mNextButton;
    private RadioButton mRadioPhone, mRadioMail;
    private RelativeLayout mBindingLayout;
    /**
     * Holds the values being collected. It is created in setupCustomEdits and replaced by the
     * saved snapshot when one exists; checkStatus writes the ID, password, name and sex into it,
     * and setRegisterSuccess adds the phone or e-mail.
     */
    private RegisterUserData mRegisterData;
    private ToggleButton mManButton, mWomanButton;
    private LinearLayout mSexSelectLayout;
    /**
     * Last sex chosen with a toggle, code "1" or "2". Unchecking a toggle does not clear it, so
     * checkSex also looks at the toggle states.
     */
    private CategoryData mSexData;
    private String memberUrl = "https://m.jobbank.example/memberRead.asp";
    private TextView mIDError, mNameError, mPassError, mBindErrorText;
    private EditText mBindEdit;
    /**
     * ID last passed to checkUIDThread; setIDResultFinish checks this value, not the current text,
     * when the server answer arrives.
     */
    private String mUid = "";
    /**
     * True once the current ID has been accepted. checkStatus refuses to enable Next while it is
     * false, and setNationData resets it.
     */
    private boolean isUidFinish = false;

    private CompoundButton.OnCheckedChangeListener checkListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        @RequiresApi(api = Build.VERSION_CODES.O)

        public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
            // If the two radio buttons switch together, the unchecked callback and the checked
            // callback both map to the same mode, because the e-mail case passes the inverted
            // flag.
            switch (compoundButton.getId()) {
                case R.id.radio_phone:
                    setRadioModePhone(isChecked);
                    break;
                case R.id.radio_email:
                    setRadioModePhone(!isChecked);
                    break;
                case R.id.register_man_button:
                    // Only a check event acts, so checking one toggle clears the other and records
                    // its code. Unchecking the active toggle leaves mSexData as it was.
                    if (isChecked) {
                        mManButton.setChecked(true);
                        mWomanButton.setChecked(false);
                        mSexData = new CategoryData("1", getResources().getString(R.string.boy));
                    }
                    checkAllFinish();
                    break;
                case R.id.register_woman_button:
                    if (isChecked) {
                        mWomanButton.setChecked(true);
                        mManButton.setChecked(false);
                        mSexData = new CategoryData("2", getResources().getString(R.string.girl));
                    }
                    checkAllFinish();
                    break;
            }
        }
    };

    /**
     * Used on the name field. It tests the whole inserted sequence against the character class and
     * returns "" to drop the insertion when any character falls outside it, or null to keep it.
     * For example, typing "a1" is rejected whole because '1' is not in the class.
     */
    private InputFilter typeFilter = new InputFilter() {
        @Override
        public CharSequence filter(CharSequence charSequence, int start, int i1, Spanned spanned, int i2, int i3) {
            Pattern p = Pattern.compile(
                    "[a-zA-Z|\u4e00-\u9fa5|\\s]+"
            );
            Matcher m = p.matcher(charSequence.toString());
            if (!m.matches()) return "";
            return null;
        }
    };

    private TextWatcherCallBack textCallBack = new TextWatcherCallBack() {
        @Override
        public void beforeTextChanged(View view, CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void afterTextChanged(View view, Editable editable) {
            // The mRegisterData guard covers text events that fire before setupCustomEdits creates
            // it. The ID error text is hidden on every edit and checkUid decides the new state.
            if (view.equals(mIDNumberEdit.getEditText())) {
                if(mRegisterData==null)
                    return;
                mIDError.setVisibility(View.GONE);
                checkUid();
            }
            // checkAllFinish runs in both branches; the branches differ only in whether the error
            // background is set. For example, "abc12" (5 characters) fails checkPasswordText and
            // shows the error background.
            if (view.equals(mSetPassWordEdit.getEditText())) {
                if (checkPasswordText()) {
                    checkAllFinish();
                } else {
                    mSetPassWordEdit.setEditBackgroundError();
                    checkAllFinish();
                }
            }
            if (view.equals(mCheckPassWordEdit.getEditText())) {
                // On a match, checkPasswordOk also resets the first password's background. A
                // mismatch or an empty confirmation shows mPassError.
                if (checkPasswordOk()) {
                    mPassError.setVisibility(View.GONE);
                    checkAllFinish();
                } else {
                    mCheckPassWordEdit.setEditBackgroundError();
                    mPassError.setVisibility(View.VISIBLE);
                    checkAllFinish();
                }
            }
            if (view.equals(mNameEdit.getEditText())) {
                mNameError.setVisibility(View.GONE);
                checkAllFinish();
            }
        }

        @Override
        public void onTextChanged(CustomEditText view, CharSequence charSequence, int i, int i1, int i2) {
            // Switches the field between the editing look (non-empty) and the normal look (empty)
            // on every keystroke.
            checkEditStatusBackground(view, charSequence);
        }

        @Override
        public void onTextChanged(CustomResumeEditText customResumeEditText, CharSequence charSequence, int i, int i1, int i2) {

        }
    };

    private View.OnClickListener mItemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.register_nation:
                    gotoNextPage(ChooseCountryFragment.newInstance(mNationCallBack, RegisterFirstFragment.this), true, true);
                    break;
                case R.id.register_next_button:
                    // Next can only be clicked when checkAllFinish has made it clickable, so this
                    // path relies on checkStatus having already passed. setRegisterSuccess still
                    // checks the phone or e-mail.
                    if(mRegisterData==null)
                        return;
                    setRegisterSuccess();
                    break;
            }
        }
    };

    private OnChooseNationCallBack mNationCallBack = new OnChooseNationCallBack() {
        @Override
        public void countryChooseCallBack(BaseOptionType data) {
            // Called when ChooseCountryFragment returns a nation. It clears the ID field, so the
            // ID must be entered and checked again.
            setNationData(data);
        }
    };

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Nullable
    @RequiresApi(api = Build.VERSION_CODES.O)
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View v = inflater.inflate(R.layout.register_fragment, container, false);
        setupCustomEdits(v);
        return v;
    }

    @Override
    public void onDestroyView() {
        // Saves a snapshot of the form so getRegisterData can refill it when the view is
        // recreated. Only the first password is saved, so the confirmation must be typed again.
        // Both toggles unchecked leaves the sex unset, and the bind field is saved as phone
        // whatever the radio mode.
        RegisterUserData saveData = new RegisterUserData();
        saveData.setNationData(mRegisterData.getNationData());
        String id = mIDNumberEdit.getEditText().getText().toString();
        String passwordA = mSetPassWordEdit.getEditText().getText().toString().trim();

        String name = mNameEdit.getEditText().getText().toString().trim();

        saveData.setUserID(id);
        saveData.setPassword(passwordA);
        saveData.setName(name);
        if (mSexData != null) {
            saveData.setrSex(mSexData.getCodeNo() != null ? mSexData.getCodeNo() : "");
        }

        saveData.setPhone(mBindEdit.getText().toString().trim());
        DataManager.getInstance(getBaseActivity()).setData(DataManagerKey.REGISTER_FIRST, saveData);
        super.onDestroyView();
    }

    private void setupCustomEdits(final View v) {

        // All views are looked up before any listener is attached, because mRadioPhone.setChecked
        // below immediately runs setRadioModePhone, which needs the bind views.
        mPassError = (TextView) v.findViewById(R.id.register_password_error);
        mNextButton = (Button) v.findViewById(R.id.register_next_button);
        mIDError = (TextView) v.findViewById(R.id.register_id_error_text);
        mNameError = (TextView) v.findViewById(R.id.register_name_error_text);
        mBindingLayout = (RelativeLayout) v.findViewById(R.id.register_bind_layout);
        mRadioPhone = (RadioButton) v.findViewById(R.id.radio_phone);
        mRadioMail = (RadioButton) v.findViewById(R.id.radio_email);
        mBindErrorText = (TextView) v.findViewById(R.id.register_bind_error_text);
        mBindEdit = (EditText) v.findViewById(R.id.register_bind_input);
        mSexSelectLayout = (LinearLayout) v.findViewById(R.id.register_select_sex_layout);
        mManButton = (ToggleButton) v.findViewById(R.id.register_man_button);
        mWomanButton = (ToggleButton) v.findViewById(R.id.register_woman_button);


        TextView memberText = (TextView) v.findViewById(R.id.member_rule);

        String preText = getBaseActivity().getResources().getString(R.string.join_vip_agree);
        String afterText = getBaseActivity().getResources().getString(R.string.title_member_private);
        // The linked title is wrapped in a font tag so that Html.fromHtml shows it in the link
        // colour after the plain prefix. The whole TextView opens the member terms page when
        // clicked.
        afterText = "<font color=\"#309DDB\">" + afterText + "</font>";
        String source = preText + afterText;
        memberText.setText(Html.fromHtml(source));
        memberText.setOnClickListener(view ->
        {
            sendFireBaseandGAEvent(getString(R.string.event_join_service), "click", false);
            BaseWebViewActivity.open(getBaseActivity().getString(R.string.our_rule_1111), memberUrl, false, getBaseActivity());

        });


        TextView countText = v.findViewById(R.id.count_eng_cht_text);
        // Matches the password rules used below: checkPasswordText needs at least 6 trimmed
        // characters and setEditTextMaxCount limits both password fields to 14.
        String numberLetter = "6~14";
        String preString = getBaseActivity().getResources().getString(R.string.psw_rule);
        String beforeString = "<font color=\"#FD860F\">" + numberLetter + "</font>" + preString;
        countText.setText(Html.fromHtml(beforeString));


        mRadioPhone.setOnCheckedChangeListener(checkListener);
        mRadioMail.setOnCheckedChangeListener(checkListener);
        mManButton.setOnCheckedChangeListener(checkListener);
        mWomanButton.setOnCheckedChangeListener(checkListener);

        // Runs the listener at once, so the bind field starts in phone mode with a 10-digit
        // numeric filter.
        mRadioPhone.setChecked(true);


        // The default data uses nation number 0. Most checks treat that number as the case that
        // needs the server ID check and a name passing Utils.checkChinese, with no sex required.
        mRegisterData = new RegisterUserData();
        BaseOptionType taiwanData = new BaseOptionType(0, getBaseActivity().getResources().getString(R.string.taiwan));
        mRegisterData.setNationData(taiwanData);

        ImageView backImageView = (ImageView) v.findViewById(R.id.register_back);
        backImageView.setOnClickListener(view -> {
            gotoBack();
        });

        mNationEdit = (CustomEditText) v.findViewById(R.id.register_nation);
        mNationEdit.setOnlyText(true);
        mNationEdit.setEditTitle(getBaseActivity().getResources().getString(R.string.country));
        mNationEdit.setValueText(getBaseActivity().getResources().getString(R.string.taiwan));

        mIDNumberEdit = (CustomEditText) v.findViewById(R.id.register_id_number);
        mIDNumberEdit.setEditTitle(getBaseActivity().getResources().getString(R.string.id));
        mIDNumberEdit.setEditHint(getBaseActivity().getResources().getString(R.string.login_hint_account));
        mIDNumberEdit.setEditTextMaxCount(10);

        mSetPassWordEdit = (CustomEditText) v.findViewById(R.id.register_set_password);
        mSetPassWordEdit.setEditTitle(getBaseActivity().getResources().getString(R.string.setting_psw));
        mSetPassWordEdit.setEditHint(getBaseActivity().getResources().getString(R.string.please_set_psw));
        mSetPassWordEdit.showFromRegister();
        mSetPassWordEdit.setEditTextMaxCount(14);

        mCheckPassWordEdit = (CustomEditText) v.findViewById(R.id.register_check_password);
        mCheckPassWordEdit.setEditTitle(getBaseActivity().getResources().getString(R.string.check_psw));
        mCheckPassWordEdit.setEditHint(getBaseActivity().getResources().getString(R.string.check_psw_hint));
        mCheckPassWordEdit.showFromRegister();
        mCheckPassWordEdit.setEditTextMaxCount(14);

        mNameEdit = (CustomEditText) v.findViewById(R.id.register_name);
        mNameEdit.setEditTitle(getBaseActivity().getResources().getString(R.string.true_name));
        mNameEdit.setEditHint(getBaseActivity().getResources().getString(R.string.name_hint));
        mNameEdit.getEditText().setInputType(InputType.TYPE_CLASS_TEXT);
        // Both filters apply: typeFilter rejects disallowed characters and the length filter caps
        // the name at 30 characters.
        mNameEdit.getEditText().setFilters(new InputFilter[]{typeFilter, new InputFilter.LengthFilter(30)});
        mNameEdit.getEditText().setSingleLine(false);
        mNameEdit.getEditText().setHorizontallyScrolling(false);


        mNationEdit.setOnClickListener(mItemClickListener);
        // setOnClickListener makes the button clickable again, so its real state comes from the
        // checkAllFinish in onResume.
        mNextButton.setOnClickListener(mItemClickListener);

        mSetPassWordEdit.setOnTextChangeListener(textCallBack);
        mCheckPassWordEdit.setOnTextChangeListener(textCallBack);
        mIDNumberEdit.setOnTextChangeListener(textCallBack);
        mNameEdit.setOnTextChangeListener(textCallBack);

        mIDNumberEdit.setOnFocusChangeListener(mFocusChangeListener);
        mSetPassWordEdit.setOnFocusChangeListener(mFocusChangeListener);
        mCheckPassWordEdit.setOnFocusChangeListener(mFocusChangeListener);
        mNameEdit.setOnFocusChangeListener(mFocusChangeListener);
        // Autofill calls need API 26. The ID and password fields are excluded from autofill, while
        // the name field is marked as a person name.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            mIDNumberEdit.getEditText().setAutofillHints(null);
            mIDNumberEdit.getEditText().setImportantForAutofill(View.IMPORTANT_FOR_AUTOFILL_NO);
            mSetPassWordEdit.getEditText().setAutofillHints(null);
            mSetPassWordEdit.getEditText().setImportantForAutofill(View.IMPORTANT_FOR_AUTOFILL_NO);
            mCheckPassWordEdit.getEditText().setAutofillHints(null);
            mCheckPassWordEdit.getEditText().setImportantForAutofill(View.IMPORTANT_FOR_AUTOFILL_NO);
            mNameEdit.getEditText().setAutofillHints(View.AUTOFILL_HINT_NAME);
        }
        // Runs last, after all listeners are attached, so the restored texts and toggles fire the
        // same checks as typed input.
        getRegisterData();
    }


    @Override
    public void onResult(ResultHttpData result) {
        super.onResult(result);
        dismissProgressView();
        // Failed or empty responses return here and leave isUidFinish unchanged, so Next stays
        // disabled until another check succeeds.
        if (result.getRtnCode() != 200 || result.getRtnData() == null)
            return;
        switch (result.getTag()) {
            case ApiAction.API_JOB_ACTION_CHECK_USER_ID:
                if (result.getRtnCode() == 200) {
                    setIDResultFinish((StatusResult) result.getRtnData());
                }
                break;
        }
    }

    private void setIDErrorText(String error) {
        mIDError.setVisibility(View.VISIBLE);
        mIDError.setText(error);
    }

    private void setIDResultFinish(StatusResult data) {
        // A successful status means the ID is already registered, so it is refused. Otherwise,
        // nation number 0 must also pass checkROCID on mUid, while other nations are accepted.
        if (data.isStatusSuccess()) {
            setIDErrorText(getBaseActivity().getString(R.string.tips_you_have_added_account));
            mIDNumberEdit.setEditBackgroundError();
            isUidFinish = false;
        } else {
            try {
                mIDError.setVisibility(View.GONE);
                if (mRegisterData.getNationData().getNo() == 0) {
                    // checkROCID already sets isUidFinish and the background itself; this branch
                    // sets the same values again before re-evaluating the button.
                    if (checkROCID(mUid)) {
                        isUidFinish = true;
                        mIDNumberEdit.setEditBackgroundNormal();
                    } else {
                        isUidFinish = false;
                        mIDNumberEdit.setEditBackgroundError();
                    }
                    checkAllFinish();
                } else {
                    isUidFinish = true;
                    mIDNumberEdit.setEditBackgroundNormal();
                    checkAllFinish();

                }
            } catch (Exception e) {
                // Any exception is swallowed and leaves the flags as they were when it was thrown.
                e.getStackTrace();
            }
        }
    }

    private void getRegisterData() {
        if (DataManager.getInstance(getBaseActivity()).getData(DataManagerKey.REGISTER_FIRST) != null) {
            mRegisterData = (RegisterUserData) DataManager.getInstance(getBaseActivity()).getData(DataManagerKey.REGISTER_FIRST);
            // setNationData clears the ID field and resets isUidFinish, so it must run before the
            // ID text is restored; reversing the order would wipe the restored ID.
            mNationEdit.setValueText(mRegisterData.getNationData().getNameA());
            setNationData(mRegisterData.getNationData());
            mIDNumberEdit.getEditText().setText(mRegisterData.getUserID());
            mNameEdit.getEditText().setText(mRegisterData.getName());
            String sex = mRegisterData.getrSex();
            if (sex != null && !sex.isEmpty()) {
                // Code "2" selects woman and any other non-empty code selects man. The toggle
                // listener then sets mSexData to match.
                if (sex.equals("2")) {
                    mManButton.setChecked(false);
                    mWomanButton.setChecked(true);
                } else {
                    mManButton.setChecked(true);
                    mWomanButton.setChecked(false);
                }
            }
            mSetPassWordEdit.getEditText().setText(mRegisterData.getPassword());
            // This runs after the radio button was set to phone mode; setRadioModePhone clears the
            // bind field, so calling it later would erase the restored value.
            mBindEdit.setText(mRegisterData.getPhone());
        }
    }

    /**
     * Single place that turns Next on or off. The clickable flag and the background come from one
     * checkStatus result, so the two cannot disagree.
     */
    private void checkAllFinish() {
        try {
            if (checkStatus()) {
                mNextButton.setClickable(true);
                mNextButton.setBackground(getBaseActivity().getResources().getDrawable(R.drawable.button_click_event));

            } else {
                mNextButton.setClickable(false);
                mNextButton.setBackground(getBaseActivity().getResources().getDrawable(R.drawable.button_unclickble));
            }
        } catch (Exception e) {
            e.getStackTrace();
        }
    }

    private void checkEditStatusBackground(CustomEditText view, CharSequence charSequence) {
        if (charSequence.length() > 0) {
            view.setEditBackgroundEditing();
        } else {
            view.setEditBackgroundNormal();
        }
    }

    /**
     * Returns false while the ID is not accepted, the password is under 6 characters, the
     * confirmation differs, the name fails checkName, or, for nations other than 0, no sex is
     * chosen. On success it also copies the ID, the trimmed confirmation password, the name and
     * the sex code into mRegisterData, so calling it has side effects.
     */
    private boolean checkStatus() {
        if (mRegisterData == null || mRegisterData.getNationData() == null)
            return false;
        try {
            // Whatever the ID length, an ID not yet accepted makes the result false.
            if (!isUidFinish) {
                if (mRegisterData.getNationData().getNo() != 0 && mIDNumberEdit.getEditText().getText().toString().length() < 4) {
                    return false;
                }
                if (mRegisterData.getNationData().getNo() == 0 && mIDNumberEdit.getEditText().getText().toString().length() < 10) {
                    return false;
                }
                return false;
            }
            if (!checkPasswordText()) return false;

            if (!checkPasswordOk()) return false;

            if (!checkName()) return false;

            if (mRegisterData.getNationData().getNo() != 0) {

                if (!checkSex()) return false;
            }


            String id = mIDNumberEdit.getEditText().getText().toString();
            String passwordA = mCheckPassWordEdit.getEditText().getText().toString().trim();
            String name = mNameEdit.getEditText().getText().toString().trim();

            mRegisterData.setUserID(id);
            mRegisterData.setPassword(passwordA);
            mRegisterData.setName(name);
            mRegisterData.setrSex(mSexData.getCodeNo() != null ? mSexData.getCodeNo() : "");
        } catch (Exception e) {
            e.getStackTrace();
        }
        return true;
    }

    private void setNationData(BaseOptionType data) {
        mRegisterData.setNationData(data);
        mNationEdit.setValueText(data.getNameA());
        // Both branches allow up to 20 ID characters. Nation number 0 hides the sex choice and
        // uses the ID title; other nations show it and use the passport title and hint.
        if (data.getNo() == 0) {
            mIDNumberEdit.setEditTextMaxCount(20);
            mIDNumberEdit.setEditTitle(getBaseActivity().getResources().getString(R.string.id));
            mIDNumberEdit.setEditHint(getBaseActivity().getResources().getString(R.string.login_hint_account));
            mSexSelectLayout.setVisibility(View.GONE);
        } else {
            mIDNumberEdit.setEditTextMaxCount(20);
            mIDNumberEdit.setEditTitle(getBaseActivity().getResources().getString(R.string.passport_id));
            mIDNumberEdit.setEditHint(getBaseActivity().getResources().getString(R.string.tips_input_international_id));
            mSexSelectLayout.setVisibility(View.VISIBLE);
        }
        // Clearing the text fires afterTextChanged with an empty ID, which checkUid ignores. The
        // flag reset below then forces a new ID check.
        mIDNumberEdit.getEditText().setText("");
        isUidFinish = false;
    }

    private void setRadioModePhone(boolean isPhone) {
        if (mBindingLayout == null) return;
        mBindErrorText.setVisibility(View.INVISIBLE);
        mBindingLayout.setVisibility(View.VISIBLE);
        ImageView imageView = (ImageView) mBindingLayout.findViewById(R.id.register_bind_icon);
        TextView textView = (TextView) mBindingLayout.findViewById(R.id.register_bind_title);
        // Switching mode discards whatever was typed, because a phone number and an e-mail address
        // use different input types and limits.
        mBindEdit.setText("");
        imageView.setImageDrawable(isPhone ? getBaseActivity().getResources().getDrawable(R.drawable.icon_inputs_phone) : getBaseActivity().getResources().getDrawable(R.drawable.icon_inputs_mail));
        textView.setText(isPhone ? getBaseActivity().getResources().getString(R.string.cellphone_number) : getBaseActivity().getResources().getString(R.string.bind_email));
        mBindEdit.setHint(isPhone ? getBaseActivity().getResources().getString(R.string.please_input_cell_phone_number) : getBaseActivity().getResources().getString(R.string.please_input_mail));

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            mBindEdit.setAutofillHints(isPhone ? View.AUTOFILL_HINT_PHONE : View.AUTOFILL_HINT_EMAIL_ADDRESS);
        }
        mBindEdit.setInputType(isPhone ? InputType.TYPE_CLASS_NUMBER : InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        // Phone mode accepts exactly the 10 characters that setRegisterSuccess later requires;
        // e-mail allows up to 50.
        mBindEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(isPhone ? 10 : 50)});
    }

    private boolean checkSex() {
        // Nation number 0 (or no nation) never requires sex. Otherwise a toggle must be checked
        // and mSexData must hold a non-empty code.
        if (mRegisterData.getNationData() == null || mRegisterData.getNationData().getNo() == 0) {
            return true;
        }
        if (mManButton.isChecked() || mWomanButton.isChecked()) {
            if (mSexData == null || mSexData.getCodeNo().isEmpty()) {
                return false;
            } else {
                return true;
            }
        }
        return false;
    }

    /**
     * Besides returning the result of Utils.checkROCID, it sets isUidFinish, the ID error text and
     * the field background. An exception falls through to false without changing them.
     */
    private boolean checkROCID(String rocid) {
        try {
            if (Utils.checkROCID(rocid)) {
                isUidFinish = true;
                mIDError.setVisibility(View.GONE);
                mIDNumberEdit.setEditBackgroundNormal();
                return true;
            } else {
                isUidFinish = false;
                setIDErrorText(getBaseActivity().getResources().getString(R.string.tips_correct_id));
                mIDNumberEdit.setEditBackgroundError();
                return false;
            }
        } catch (Exception e) {
            e.getStackTrace();
        }
        return false;
    }

    /**
     * Called after every ID edit. For nation number 0 it caps input at 10 characters and queries
     * the server only when exactly 10 are present. Other nations are accepted locally once longer
     * than 5 characters; for example, "A123" gets the error background and stays unaccepted. The
     * button is re-evaluated at the end in both cases.
     */
    private void checkUid() {

        EditText mEdit = mIDNumberEdit.getEditText();
        if (mEdit == null || mEdit.getText().toString().isEmpty()) {
            return;
        }
        String uid = mEdit.getText().toString().trim();
        if (mRegisterData.getNationData().getNo() == 0) {
            mEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(10)});
            if (mEdit.getText().toString().length() == 10) {
                checkUIDThread(uid);
            } else {
                isUidFinish = false;
            }
        } else {
            if (mEdit.getText().toString().length() > 5) {
                mEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});
                isUidFinish = true;
            } else {
                mIDNumberEdit.setEditBackgroundError();
                isUidFinish = false;
            }
        }
        checkAllFinish();
    }

    private boolean checkPasswordOk() {
        try {
            // An empty confirmation fails at once, so two empty fields never count as matching.
            if (mCheckPassWordEdit.getEditText().getText().toString().trim().equals("")) {
                return false;
            }
            if (!mSetPassWordEdit.getEditText().getText().toString().trim().equals(mCheckPassWordEdit.getEditText().getText().toString().trim())) {
                return false;
            } else {
                mPassError.setVisibility(View.GONE);
                mSetPassWordEdit.setEditBackgroundNormal();
                return true;
            }
        } catch (Exception e) {
            e.getStackTrace();
            return false;
        }
    }

    private boolean checkPasswordText() {
        try {
            if (mSetPassWordEdit.getEditText().getText().toString().trim().equals("")) {
                return false;
            }
            // Trimmed length must be at least 6. For example, "  abc12  " trims to 5 characters
            // and fails.
            if (mSetPassWordEdit.getEditText().getText().toString().trim().length() < 6) {
                return false;
            }
            return true;
        } catch (Exception e) {
            e.getStackTrace();
            return false;
        }
    }

    private boolean checkName() {
        if (mNameEdit == null)
            return false;
        try {
            // Uses the untrimmed length, so two characters are enough here. Nation number 0
            // further requires the trimmed name to pass Utils.checkChinese.
            if (mNameEdit.getEditText().getText().length() < 2) {
                return false;
            }
            if (mRegisterData.getNationData().getNo() == 0) {
                if (!Utils.checkChinese(mNameEdit.getEditText().getText().toString().trim())) {
                    return false;
                }
            }
        } catch (Exception e) {
            e.getStackTrace();
        }
        // Reached on success and also after a swallowed exception, which then counts as a valid
        // name.
        mNameEdit.setEditBackgroundNormal();
        return true;
    }

    private void setRegisterSuccess() {
        if (mRadioPhone.isChecked()) {
            // Phone mode needs exactly 10 characters; anything else shows the error and stays on
            // this screen. Only one of phone and e-mail is kept, the other is set to "".
            if (mBindEdit.getText().length() != 10) {
                mBindErrorText.setVisibility(View.VISIBLE);
                mBindErrorText.setText(getBaseActivity().getResources().getString(R.string.please_check_phone_number));
                return;
            }
            mRegisterData.setPhone(mBindEdit.getText().toString());
            mRegisterData.setEmail("");
            mBindErrorText.setVisibility(View.GONE);
        } else {
            if (!checkEmail()) {
                mBindErrorText.setVisibility(View.VISIBLE);
                mBindErrorText.setText(getBaseActivity().getResources().getString(R.string.input_email_error));
                return;
            }
            mRegisterData.setEmail(mBindEdit.getText().toString().trim());
            mRegisterData.setPhone("");
            mBindErrorText.setVisibility(View.GONE);
        }
        // The collected data is passed on with the flag true before navigating to the next step.
        RegisterBindDataFrgment bindFrgment = new RegisterBindDataFrgment();
        bindFrgment.setData(mRegisterData, true);
        gotoNextPage(bindFrgment, true, true);
    }

    private boolean checkEmail() {
        if (mBindEdit == null)
            return false;
        return Utils.checkEmailValid(mBindEdit.getText().toString().trim());
    }

    /**
     * Stores the ID in mUid before anything else so setIDResultFinish checks the same value. A
     * nation-0 ID shorter than 10 characters is refused without a request; every other ID goes to
     * the server, and the reply arrives in onResult.
     */
    private void checkUIDThread(String uid) {
        mUid = uid;
        if (mRegisterData.getNationData().getNo() == 0 && uid.length() < 10) {
            mIDError.setVisibility(View.VISIBLE);
            mIDNumberEdit.setEditBackgroundError();
            isUidFinish = false;
        } else {

            ApiManager.getInstance().checkUserIdStatus(ApiAction.API_JOB_ACTION_CHECK_USER_ID, mUid, this);
        }
    }


    private View.OnFocusChangeListener mFocusChangeListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View view, boolean b) {
            // Acts on both gaining and losing focus, since the focus flag is not read. A field
            // already in error is skipped. Nation number 0 must pass checkROCID locally before the
            // server request, while other nations go straight to the server.
            if (view.equals(mIDNumberEdit.getEditText())) {
                if (mIDNumberEdit.isStatusError())
                    return;
                if (mRegisterData == null || mRegisterData.getNationData() == null) {
                    return;
                }
                String uid = mIDNumberEdit.getEditText().getText().toString().trim();
                if (uid.isEmpty())
                    return;
                if (mRegisterData.getNationData().getNo() != 0) {
                    checkUIDThread(uid);
                } else {
                    if (checkROCID(uid)) {
                        checkUIDThread(uid);
                    }
                }
            }

            try {
                String password = mSetPassWordEdit.getEditText().getText().toString().trim();
                String passwordAgain = mCheckPassWordEdit.getEditText().getText().toString().trim();

                String name = mNameEdit.getEditText().getText().toString().trim();

                if (view.equals(mSetPassWordEdit.getEditText())) {
                    // Only clears the error look here (more than 5 characters); the error is set
                    // by the text watcher, not by focus.
                    if (password.length() > 5) {
                        mSetPassWordEdit.setEditBackgroundNormal();
                    }
                    checkAllFinish();
                }
                if (view.equals(mCheckPassWordEdit.getEditText())) {
                    // A confirmation longer than 3 characters that equals the password gets the
                    // normal look; the full rules are left to checkStatus.
                    if (passwordAgain.length() > 3 && passwordAgain.equals(password)) {
                        mCheckPassWordEdit.setEditBackgroundNormal();
                    }
                    checkAllFinish();
                }
                if (view.equals(mNameEdit.getEditText())) {
                    // Two or more characters clear the error, one character shows it, and an empty
                    // name leaves the state unchanged. An emoji check afterwards can override a
                    // cleared error.
                    if (name.length() >= 2) {
                        mNameEdit.setEditBackgroundNormal();
                        mNameError.setVisibility(View.GONE);
                    } else if (name.length() > 0) {
                        mNameEdit.setEditBackgroundError();
                        mNameError.setVisibility(View.VISIBLE);
                    }

                    if (containsEmoji(name)) {
                        mNameEdit.setEditBackgroundError();
                        mNameError.setVisibility(View.VISIBLE);
                    }
                    checkAllFinish();
                }
            } catch (Exception e) {
                e.getStackTrace();
            }

        }
    };

    /**
     * Returns true at the first char outside the ranges accepted by isEmojiCharacter. A char holds
     * one UTF-16 unit, so an emoji outside the basic plane arrives as surrogate halves in
     * 0xD800–0xDFFF, which fall outside those ranges.
     */
    public static boolean containsEmoji(String source) {
        int len = source.length();
        boolean isEmoji = false;
        for (int i = 0; i < len; i++) {
            char codePoint = source.charAt(i);
            if (!isEmojiCharacter(codePoint)) { //如果不能匹配,則该字符是Emoji表情
                return true;
            }
        }
        return isEmoji;
    }

    private static boolean isEmojiCharacter(char codePoint) {
        return (codePoint == 0x0) || (codePoint == 0x9) || (codePoint == 0xA) ||
                (codePoint == 0xD) || ((codePoint >= 0x20) && (codePoint <= 0xD7FF)) ||
                ((codePoint >= 0xE000) && (codePoint <= 0xFFFD)) || ((codePoint >= 0x10000)
                && (codePoint <= 0x10FFFF));
    }

    @Override
    public void onResume() {
        // Sends the screen-view analytics events each time the fragment is shown, then
        // re-evaluates Next. This matters after setOnClickListener made the button clickable and
        // after restored values have fired their checks.
        mFireBaseEvent = getResources().getString(R.string.event_join_us);
        sendFireBaseandGAEvent(mFireBaseEvent, mFireBaseEvent, false);
        facebookLogEvent("fb_mobile_add_payment_info", new Bundle());
        super.onResume();
        getBaseActivity().noTitle();
        checkAllFinish();


    }
}
