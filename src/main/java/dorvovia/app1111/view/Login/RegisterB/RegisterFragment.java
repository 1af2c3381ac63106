/*
 * Runs a three-page sign-up form: page one takes nationality, ID number, real name and, for
 * foreign nationals, sex; page two takes a password and its confirmation; page three binds a phone
 * number or email, asks the server for a verification code and then submits the whole
 * registration. Text, focus and check listeners validate each field as it changes and enable or
 * grey out each page's button through setTextViewColor, fed by checkPageOne, checkPageTwe and
 * checkStatus. Server replies all come back through onResult, which dispatches on the request tag.
 * Typed values are saved under REGISTER_FIRST when the view is destroyed and restored by
 * getRegisterData when it is created again. For phone binding, a timestamp is stored in
 * preferences so that a recreated screen can resume the resend countdown.
 */
package dorvovia.app1111.view.Login.RegisterB;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.Html;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.Nullable;

import com.lorderel.CustomLib.framework.DataManager;
import com.lorderel.CustomLib.view.CustomDialog.CustomDialogCallBack;
import com.lorderel.CustomLib.view.CustomDialog.CustomDialogCancelCallBack;
import com.lorderel.api.ApiManager;
import com.lorderel.api.data.ApiAction;
import com.lorderel.api.data.JobData.CategoryData;
import com.lorderel.api.data.JobData.CheckIsValidData;
import com.lorderel.api.data.JobData.ConfirmStateResult;
import com.lorderel.api.data.JobData.RegisterData;
import com.lorderel.api.data.JobData.StatusResult;
import com.lorderel.api.data.JobData.UserData;
import com.lorderel.api.data.JobPost.BaseOptionType;
import com.lorderel.function.connect.ResultHttpData;
import com.google.gson.Gson;

import dorvovia.app1111.InterViewCallback.OnChooseNationCallBack;
import dorvovia.app1111.InterViewCallback.TextWatcherCallBack;
import dorvovia.app1111.JobBaseFragment;
import dorvovia.app1111.R;
import dorvovia.app1111.Utils.DataManagerKey;
import dorvovia.app1111.Utils.SharedPreferencesKey;
import dorvovia.app1111.Utils.Utils;
import dorvovia.app1111.UtilsView.BaseWebViewActivity;
import dorvovia.app1111.view.CustomView.CustomEditText;
import dorvovia.app1111.view.CustomView.CustomResumeEditText;
import dorvovia.app1111.view.Login.Register.ChooseCountryFragment;
import dorvovia.app1111.view.Login.Register.LoginRegisterSuccessFragment;
import dorvovia.app1111.view.Login.Register.RegisterTimeData;
import dorvovia.app1111.view.Login.Register.RegisterUserData;
import dorvovia.app1111.view.newResume.dialog.CustomResumeDialog;

import java.util.Calendar;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RegisterFragment extends JobBaseFragment {

	/**
	 * Page opened in the in-app web view when the member-rule text is tapped.
	 */
	private String memberUrl = "https://m.jobsite.example/memberRead.asp";

	/**
	 * title is not looked up in setupCustomEdits; setRadioModePhone finds it inside
	 * mBindingLayout, and errColor and normalColor need it set before they are called.
	 */
	private TextView next, lastPage, getCode, title, phoneNumber, 
					 mNextButton, backLogin, mPassError, bindStrWord, bindErr,
					 bindCodeTitle, mIDError, mNameError;
	private LinearLayout bindCodeLayout, bindEmailLayout;
	private ToggleButton mManButton, mWomanButton;
	private CustomEditText mNationEdit, mIDNumberEdit, mNameEdit,
						   mSetPassWordEdit, mCheckPassWordEdit;
	private RadioButton mRadioPhone, mRadioMail;
	private LinearLayout mSexSelectLayout, page1, page2, page3;
	private EditText confirmPhoneEdit, mBindEdit;
	private TextView mBindErrorText, step1, step2, step3;
	private View phoneDidiver, bindDivider;
	private RelativeLayout mBindingLayout;
	private CategoryData mSexData;
	private RegisterUserData mRegisterData;
	private ImageView stepLayout;

	/**
	 * Last ID sent to the server check; setIDResultFinish re-validates this stored value, not
	 * whatever the field holds when the reply arrives.
	 */
	private String mUid = "";
	/**
	 * Gate for page one: checkPageOne returns false while this is false. It is set by the local ID
	 * format check or a server "not yet registered" reply, and cleared on a nation change.
	 */
	private boolean isUidFinish = false;

	/**
	 * Check type passed to checkIsValid so the server validates the real name.
	 */
	private int API_JOB_ACTION_CHECKISVALID_NAME_CHECK = 4; // 驗證姓名

	/**
	 * True while the resend countdown is running; the first onTick sets it, and onFinish and
	 * onDestroyView clear it. textWatcher uses it to decide whether the code button may be
	 * enabled.
	 */
	private boolean isTime = false;

	/**
	 * page is 1 to 3 for the visible step (goBackPage can drop it to 0). limitTime is the
	 * countdown length in seconds and is replaced by the server's limit on each successful confirm
	 * reply.
	 */
	private int page = 1, limitTime = 180;

	private CheckIsValidData checkIsValidData;

	/**
	 * Holds the value of whichever channel is not shown, because phone and email share the one
	 * mBindEdit field; setRadioModePhone swaps them.
	 */
	private String phone = "", mail = "";

	/**
	 * isFirst routes the first successful confirm reply after a code request to
	 * getBindResultSuccess, and later replies to getResultSuccess. isGetAgain makes
	 * getResultSuccess restart the countdown once.
	 */
	private boolean isFirst, isGetAgain;

	/**
	 * Only one countdown runs at a time: setDownCountText cancels this one before starting a new
	 * one, and onDestroyView cancels it.
	 */
	private CountDownTimer mCountDownTimer;

    /**
     * Shared by the two channel radios and the two sex toggles; the view id picks the branch.
     */
    private CompoundButton.OnCheckedChangeListener checkListener = new CompoundButton.OnCheckedChangeListener() {

        @Override
        public void onCheckedChanged(CompoundButton buttonView,
                                     boolean isChecked) {
            switch (buttonView.getId()) {
                case R.id.radio_phone:
                    // The channel switch is driven by the phone radio alone: isChecked false puts
                    // the shared field into email mode. The email radio's case does nothing.
                    setRadioModePhone(isChecked);

                    break;
                case R.id.radio_email:

					break;
                case R.id.register_man_button:
                    // The toggles act as one choice: checking one unchecks the other and records
                    // code 1 or 2. That unchecking re-enters this listener with isChecked false,
                    // which only refreshes the next button. Unchecking a toggle never clears
                    // mSexData.
                    if (isChecked) {
                        mManButton.setChecked(true);
                        mWomanButton.setChecked(false);
                        mSexData = new CategoryData("1", getResources()
                                .getString(R.string.boy));
                    }

                    setTextViewColor(checkPageOne(), next);
                    break;
                case R.id.register_woman_button:
                    if (isChecked) {
                        mWomanButton.setChecked(true);
                        mManButton.setChecked(false);
                        mSexData = new CategoryData("2", getResources()
                                .getString(R.string.girl));
                    }

                    setTextViewColor(checkPageOne(), next);
                    break;
            }

        }
    };

    /**
     * Accepts an inserted chunk only if all of it matches letters, CJK ideographs, whitespace or a
     * literal '|'. null keeps the chunk and "" drops it whole, so pasting "Ann1" drops all four
     * characters. A deletion passes an empty source, which fails the '+' match; returning "" then
     * still deletes as asked.
     */
    private InputFilter typeFilter = new InputFilter() {

        @Override
        public CharSequence filter(CharSequence source, int start, int end,
                                   Spanned dest, int dstart, int dend) {

            Pattern pattern = Pattern.compile("[a-zA-Z|\u4e00-\u9fa5|\\s]+");

            Matcher matcher = pattern.matcher(source.toString());

            if (matcher.matches()) {

                return null;

            } else {

                return "";
            }
        }
    };

	private TextWatcherCallBack textCallBack = new TextWatcherCallBack() {

		@Override
		public void beforeTextChanged(View view, CharSequence s,
									  int start, int count, int after) {

		}

		@Override
		public void afterTextChanged(View view, Editable s) {
			// Editing the ID hides the old error and re-runs the length and format rules in
			// checkUid.
			if (view.equals(mIDNumberEdit.getEditText())) {
				if (mRegisterData == null) {
					return;
				}

				mIDError.setVisibility(View.GONE);
				checkUid();

			}

			if (view.equals(mSetPassWordEdit.getEditText())) {
				// The next button is refreshed in both branches; only a password shorter than six
				// characters, or an empty one, gets the error background.
				if (checkPasswordText()) {

					setTextViewColor(checkPageTwe(), lastPage);

				} else {
					mSetPassWordEdit.setEditBackgroundError();
					setTextViewColor(checkPageTwe(), lastPage);
				}
			}

			if (view.equals(mCheckPassWordEdit.getEditText())) {
				if (checkPasswordOk()) {
					mPassError.setVisibility(View.GONE);
					setTextViewColor(checkPageTwe(), lastPage);

				} else {
					mCheckPassWordEdit.setEditBackgroundError();

					// A confirmation under six characters gets the format message. Anything longer
					// that still fails to match gets the mismatch message.
					if (mCheckPassWordEdit.getEditText().getText()
							.toString().length() < 6) {
						mPassError
								.setText(getBaseActivity().getString(
										R.string.psw_type_err));

					} else {
						mPassError
								.setText(getBaseActivity().getString(
										R.string.length_is_different));
					}

					mPassError.setVisibility(View.VISIBLE);
					setTextViewColor(checkPageTwe(), lastPage);

				}
			}

			if (view.equals(mNameEdit.getEditText())) {

				mNameError.setVisibility(View.GONE);
				setTextViewColor(checkPageOne(), next);

				// Each keystroke that leaves two or more characters sends a server name check. A
				// false status in the reply, seen in onResult, turns the field to its error state.
				if (mNameEdit.getEditText().getText().toString().length() >= 2) {

					// 驗證姓名
					ApiManager.getInstance()
							.checkIsValid(
									ApiAction.API_JOB_ACTION_CHECKISVALID,
									API_JOB_ACTION_CHECKISVALID_NAME_CHECK, mNameEdit
											.getEditText().getText().toString()
											.trim(), RegisterFragment.this);
				} else {
					mNameEdit.setEditBackgroundError();
					mNameError.setVisibility(View.VISIBLE);
				}
			}

		}

		@Override
		public void onTextChanged(CustomEditText view,
								  CharSequence s, int start, int before, int count) {
		    // Shows the editing background while the field has text and the normal one when it is
		    // emptied.
		    checkEditStatusBackground(view, s);

		}

        @Override
        public void onTextChanged(CustomResumeEditText view, CharSequence s, int start, int before, int count) {

        }
    };

    /**
     * Attached to both the bind field and the code field. Every change re-evaluates the final
     * button through checkAllFinish and then decides whether the get-code button is clickable.
     */
    private TextWatcher textWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
            checkAllFinish();


            // With no countdown running, phone mode enables the code button once 10 or more digits
            // are typed and disables it below 10. Email mode enables it for any non-empty text and
            // disables it when the field is empty.
            if (!isTime) {

                if (!getCode.isClickable() && !mBindEdit.getText().toString().isEmpty()) {
                    if (mRadioPhone.isChecked()) {

                        if (mBindEdit.getText().toString().length() >= 10) {
                            setAuthCodeClick(true);

                        }

                    } else {

                        setAuthCodeClick(true);
                    }

                } else if (getCode.isClickable()) {
                    if (mRadioPhone.isChecked()) {

                        if (mBindEdit.getText().toString().length() < 10) {
                            setAuthCodeClick(false);
                        }

                    } else {


                        if (mBindEdit.getText().toString().isEmpty()) {
                            setAuthCodeClick(false);
                        }
                    }
                }

            } else {

                // During a countdown, phone mode keeps the code button disabled and the countdown
                // text shown. Email mode hides that text and follows only whether the field is
                // empty, so the countdown holds back phone requests alone.
                if (mRadioPhone.isChecked()) {

                    if (getCode.isClickable()) {

                        phoneNumber.setVisibility(View.VISIBLE);

                        setAuthCodeClick(false);

                    }

                } else {

                    phoneNumber.setVisibility(View.GONE);
                    if (!mBindEdit.getText().toString().isEmpty()){
                        setAuthCodeClick(true);
                    }else {
                        setAuthCodeClick(false);
                    }
                }



            }

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
        }

        @Override
        public void afterTextChanged(Editable editable) {

        }
    };

	private View.OnClickListener mItemClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
				// Opens the country picker, which reports back through mNationCallBack; it only
				// proceeds when Utils.canClickAgain returns true.
				case R.id.register_nation:
					if (Utils.canClickAgain()) {
						gotoNextPage(
								ChooseCountryFragment
										.newInstance(mNationCallBack, RegisterFragment.this), true, true);
					}
					break;
				case R.id.back_login:

					gotoBack();
					break;
				case R.id.next:

					// Page one is checked again on click, so the page only advances when every
					// page-one rule holds at that moment.
					if (checkPageOne()) {
						sendFireBaseandGAEvent(getString(R.string.event_register_data_page_next), "click", false);

						setPage(2);
					}

					break;
				case R.id.last_page:
					if (checkPageTwe()) {
						sendFireBaseandGAEvent(getString(R.string.event_register_password_page_last), "click", false);
						setPage(3);

					}
					break;
				case R.id.register_next_button:
					if (Utils.canClickAgain()) {
						// Submits the code the user typed into confirmPhoneEdit.
						sendBindCode();

					}
					break;
				case R.id.get_bind_code:

					if (Utils.canClickAgain()) {
						// The get-code button first validates the phone or email through
						// setRegisterSuccess, which then requests a code from the server.
						if (mRegisterData == null) {
							return;
						}
						setRegisterSuccess();

					}
					break;
				default:
					break;

			}

		}

	};

    private OnChooseNationCallBack mNationCallBack = new OnChooseNationCallBack() {

        @Override
        public void countryChooseCallBack(BaseOptionType type) {
            setNationData(type);

        }
    };

    /**
     * Runs on both gaining and losing focus. The ID branch ends at its checks, but the password
     * and name branches below also run for it, each keyed to its own view.
     */
    private View.OnFocusChangeListener mFocusChangeListener = new View.OnFocusChangeListener() {

        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            if (v.equals(mIDNumberEdit.getEditText())) {

                if (mIDNumberEdit.isStatusError()) {
                    return;
                }

                if (mRegisterData == null) {
                    return;
                }

                if (mRegisterData.getNationData() == null) {
                    return;
                }

                String uid = mIDNumberEdit.getEditText().getText().toString().trim();

                if (uid.isEmpty()) {
                    return;
                }

                // Foreign IDs (nation number not 0) go straight to the server check. For nation 0
                // only an ID that passes the local checkROCID format test reaches the server.
                if (mRegisterData.getNationData().getNo() != 0) {

                    checkUIDThread(uid);

                } else {

                    boolean status = checkROCID(uid);
                    if (status) {
                        checkUIDThread(uid);
                    }

                }
            }


            // All three fields are read up front, and any exception in this block is caught and
            // ignored.
            try {
                String setPsw = mSetPassWordEdit.getEditText().getText().toString().trim();
                String checkPsw = mCheckPassWordEdit.getEditText().getText().toString().trim();
                String name = mNameEdit.getEditText().getText().toString().trim();


                if (v.equals(mSetPassWordEdit.getEditText())) {
                    if (setPsw.length() > 5) {

                        mSetPassWordEdit
                                .setEditBackgroundNormal();

                    }
                    setTextViewColor(checkPageTwe(), lastPage);

                }

                if (v.equals(mCheckPassWordEdit.getEditText())) {
                    // The confirmation field is reset to normal only when it is longer than three
                    // characters and equals the first password; otherwise its current state is
                    // kept.
                    if (checkPsw.length() > 3) {
                        if (checkPsw.equals(setPsw)) {
                            mCheckPassWordEdit
                                    .setEditBackgroundNormal();

                        }
                    }

                    setTextViewColor(checkPageTwe(), lastPage);

                }

                if (v.equals(mNameEdit.getEditText())) {
                    // Two or more characters trigger the server name check. A single character is
                    // marked as an error, and an empty field is left as it is.
                    if (name.length() >= 2) {
                        // 驗證姓名
                        ApiManager.getInstance()
                                .checkIsValid(
                                        ApiAction.API_JOB_ACTION_CHECKISVALID,
                                        API_JOB_ACTION_CHECKISVALID_NAME_CHECK,
                                        name,
                                        RegisterFragment.this);
                    } else if (name.length() > 0) {
                        mNameEdit.setEditBackgroundError();
                        mNameError.setVisibility(View.VISIBLE);

                    }

                    setTextViewColor(checkPageOne(), next);

                }

            } catch (Exception e) {
                e.getStackTrace();
            }

        }
    };



	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		// All widgets are looked up and wired in setupCustomEdits before the view is returned.
		View view = inflater.inflate(R.layout.register_b_fragment, container, false);
		setupCustomEdits(view);
		return view;
	}

	/**
	 * Saves a snapshot of the form under REGISTER_FIRST so that a recreated view can refill it
	 * through getRegisterData. The timer is cancelled here; a phone countdown is rebuilt from the
	 * stored timestamp instead.
	 */
	@Override
	public void onDestroyView() {
		if (mCountDownTimer != null) {
			mCountDownTimer.cancel();
			mCountDownTimer = null;
		}
		isTime = false;

		// Only the first password field is kept; the confirmation field is not saved.
		RegisterUserData data = new RegisterUserData();
		data.setNationData(mRegisterData.getNationData());

		String rUniIDNo = mIDNumberEdit.getEditText().getText().toString();
		String password = mSetPassWordEdit.getEditText().getText().toString()
				.trim();
		String name = mNameEdit.getEditText().getText().toString()
				.trim();

		data.setUserID(rUniIDNo);
		data.setPassword(password);
		data.setName(name);

		if(mSexData != null){
			data.setrSex(mSexData.getCodeNo() != null ? mSexData.getCodeNo() : "");
		}

		// The active channel's value comes from the shared field and the other channel's from its
		// stash, so both phone and email survive a round trip.
		if (mRadioPhone.isChecked()) {
			data.setPhone(mBindEdit.getText().toString().trim());
			data.setEmail(mail);

		} else {
			data.setPhone(phone);
			data.setEmail(mBindEdit.getText().toString().trim());
		}

		DataManager.getInstance(getBaseActivity()).setData(DataManagerKey.REGISTER_FIRST, data);
		super.onDestroyView();
	}

	/**
	 * Order matters in this method. Every view is found before any listener is attached. The
	 * nation default (number 0) is in place before getRegisterData runs, because getRegisterData
	 * writes into the widgets and so triggers their listeners.
	 */
	private void setupCustomEdits(View v) {
		stepLayout = (ImageView) v.findViewById(R.id.step_layout);
		step1 = (TextView) v.findViewById(R.id.step_1);
		step2 = (TextView) v.findViewById(R.id.step_2);
		step3 = (TextView) v.findViewById(R.id.step_3);

		page1 = (LinearLayout) v.findViewById(R.id.page_1);
		page2 = (LinearLayout) v.findViewById(R.id.page_2);
		page3 = (LinearLayout) v.findViewById(R.id.page_3);

		next = (TextView) v.findViewById(R.id.next);
		lastPage = (TextView) v.findViewById(R.id.last_page);
		bindCodeLayout = (LinearLayout) v.findViewById(R.id.bind_code_layout);

		bindStrWord = (TextView) v.findViewById(R.id.bind_strWord);

		mPassError = (TextView) v.findViewById(R.id.register_password_error);

		mNextButton = (TextView) v.findViewById(R.id.register_next_button);
		confirmPhoneEdit = (EditText) v.findViewById(R.id.confirm_phone_edit);

        mIDError = v.findViewById(R.id.register_id_error_text);
        mNameError = v.findViewById(R.id.register_name_error_text);

        mBindingLayout = (RelativeLayout) v
				.findViewById(R.id.register_bind_layout);

		mRadioPhone = (RadioButton) v.findViewById(R.id.radio_phone);

		mRadioMail = (RadioButton) v.findViewById(R.id.radio_email);

		mBindErrorText = (TextView) v
				.findViewById(R.id.register_bind_error_text);

		mBindEdit = (EditText) v.findViewById(R.id.register_bind_input);
		getCode = (TextView) v.findViewById(R.id.get_bind_code);
		phoneNumber = (TextView) v.findViewById(R.id.confirm_phone_number);

		phoneDidiver = v.findViewById(R.id.didiverView);

		backLogin = (TextView) v.findViewById(R.id.back_login);

		mSexSelectLayout = (LinearLayout) v.findViewById(R.id.register_select_sex_layout);

        mManButton = (ToggleButton) v.findViewById(R.id.register_man_button);
        mWomanButton = (ToggleButton) v.findViewById(R.id.register_woman_button);

        bindEmailLayout = (LinearLayout) v.findViewById(R.id.bind_email_edit_layout);
        bindCodeTitle = (TextView) v.findViewById(R.id.bind_code_title);
        bindDivider = v.findViewById(R.id.bind_divider);

        bindErr = (TextView) v.findViewById(R.id.bind_strWord_err);

        TextView memberRule = v.findViewById(R.id.member_rule);

        String txtYouAgree = getBaseActivity().getResources().getString(R.string.join_vip_agree);
        String txtPrivate = getBaseActivity().getResources().getString(R.string.title_member_private);
        // Only the private-policy part of the sentence is coloured, which marks it as the tappable
        // link.
        String colorBlue="<font color=\"#309DDB\">";
		String sourceString = txtYouAgree + colorBlue + txtPrivate + "</font>";
		memberRule.setText(Html.fromHtml(sourceString));
		memberRule.setOnClickListener(view -> {
			sendFireBaseandGAEvent(getString(R.string.event_join_service),"click", false);
			BaseWebViewActivity.open(getBaseActivity().getString(R.string.our_rule_1111),memberUrl,false, getBaseActivity());
		});


		TextView countEngChtText = v.findViewById(R.id.count_eng_cht_text);
		// The highlighted 6~14 matches the six-character minimum in checkPasswordText and the
		// maximum of 14 set on both password fields below.
		String txtAlert1 = "<font color=\"#FD860F\">6~14</font>";
		String txtAlertLast = getBaseActivity().getResources().getString(R.string.psw_rule);
		countEngChtText.setText(Html.fromHtml(txtAlert1 + txtAlertLast));

        mRadioPhone.setOnCheckedChangeListener(checkListener);
        mRadioMail.setOnCheckedChangeListener(checkListener);
        mManButton.setOnCheckedChangeListener(checkListener);
        mWomanButton.setOnCheckedChangeListener(checkListener);

        // Phone is the default channel, set after the radio listeners are attached so that the
        // callback can run setRadioModePhone.
        mRadioPhone.setChecked(true);
        mRegisterData = new RegisterUserData();


        // Nation number 0 is treated as the domestic case everywhere: a ten-character ID that must
        // pass checkROCID, a name that must pass Utils.checkChinese, and no sex selector.
        BaseOptionType data = new BaseOptionType(0, getBaseActivity().getResources().getString(R.string.taiwan));
        mRegisterData.setNationData(data);

        ImageView backLayout = (ImageView) v.findViewById(R.id.register_back);
        backLayout.setOnClickListener(view -> goBackPage());

        mNationEdit = (CustomEditText) v.findViewById(R.id.register_nation);

        mNationEdit.setOnlyText(true);
        mNationEdit.setEditTitle(getBaseActivity().getResources().getString(R.string.country));
        mNationEdit.setValueText(getBaseActivity().getResources().getString(R.string.taiwan));

        mIDNumberEdit = (CustomEditText) v.findViewById(R.id.register_id_number);
        mIDNumberEdit.setEditTitle(getBaseActivity().getResources().getString(R.string.id));
        mIDNumberEdit.setEditHint(getBaseActivity().getResources().getString(R.string.login_hint_account));
        // Starts at 10 for the default nation; setNationData sets 20 for every nation, and
        // checkUid reapplies a 10-character filter for nation 0.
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
        // Setting filters replaces any existing ones, so the 30-character cap is passed alongside
        // typeFilter.
        mNameEdit.getEditText().setFilters(new InputFilter[]{typeFilter, new InputFilter.LengthFilter(30)});


        backLogin.setOnClickListener(mItemClickListener);
        mNationEdit.setOnClickListener(mItemClickListener);
        mNextButton.setOnClickListener(mItemClickListener);

        next.setOnClickListener(mItemClickListener);
        lastPage.setOnClickListener(mItemClickListener);
        getCode.setOnClickListener(mItemClickListener);

        mSetPassWordEdit.setOnTextChangeListener(textCallBack);
        mCheckPassWordEdit.setOnTextChangeListener(textCallBack);
        mIDNumberEdit.setOnTextChangeListener(textCallBack);
        mNameEdit.setOnTextChangeListener(textCallBack);
        mBindEdit.addTextChangedListener(textWatcher);
        // Both the bind field and the code field share one watcher, so either change re-evaluates
        // the final button.
        confirmPhoneEdit.addTextChangedListener(textWatcher);

        mIDNumberEdit.setOnFocusChangeListener(mFocusChangeListener);
        mSetPassWordEdit.setOnFocusChangeListener(mFocusChangeListener);
        mCheckPassWordEdit.setOnFocusChangeListener(mFocusChangeListener);
        mNameEdit.setOnFocusChangeListener(mFocusChangeListener);

        // Runs last, because restoring saved data writes into widgets that must already be set up.
        getRegisterData();


    }

    /**
     * Validates the chosen channel, stores it in mRegisterData and clears the other channel, so
     * that checkLastBindType and bindData later pick exactly one. A phone number must be exactly
     * 10 characters.
     */
    private void setRegisterSuccess() {
    	// 如果電話，信箱不對會提示錯誤
		if (mRadioPhone.isChecked()) {
			if (mBindEdit.getText().length() != 10) {
				errColor(mBindingLayout, title, phoneDidiver, mBindErrorText, getBaseActivity().getResources().getString(R.string.please_check_phone_number));

				return;
			}

			mRegisterData.setPhone(mBindEdit.getText().toString());
			mRegisterData.setEmail("");
			normalColor(mBindingLayout, title, phoneDidiver, mBindErrorText);

		} else {

			if (!checkEmail()) {
				errColor(mBindingLayout, title, phoneDidiver, mBindErrorText, getBaseActivity().getResources().getString(R.string.input_email_error));
				return;
			}
			mRegisterData.setEmail(mBindEdit.getText().toString().trim());
			mRegisterData.setPhone("");
			normalColor(mBindingLayout, title, phoneDidiver, mBindErrorText);

		}

         // Both flags are set before the request goes out, so the reply in onResult goes to
         // getBindResultSuccess.
         isGetAgain = true;
         isFirst = true;
         checkLastBindType();

    }

    // 頁面切換
	private void setPage(int i) {

		// Only page i is shown, and every step label up to i is coloured. For example, i = 2
		// colours step labels 1 and 2, leaves 3 grey and shows the step-two progress bar.
		page = i;

		page1.setVisibility(i == 1 ? View.VISIBLE : View.GONE);
		page2.setVisibility(i == 2 ? View.VISIBLE : View.GONE);
		page3.setVisibility(i == 3 ? View.VISIBLE : View.GONE);

		step1.setTextColor(setStepColor(i >= 1));
		step2.setTextColor(setStepColor(i >= 2));
		step3.setTextColor(setStepColor(i >= 3));

		switch (i) {
			case 1:
				sendFireBaseandGAEvent(getBaseActivity().getString(R.string.event_join_us), getBaseActivity().getString(R.string.event_join_us), false);
				sendFireBaseandGAEvent(getString(R.string.event_register_data_page), "", false);

				stepLayout.setImageResource(R.drawable.bar_progress_step1);

				break;

			case 2:
				sendFireBaseandGAEvent(getString(R.string.event_register_password_page), "", false);

				stepLayout.setImageResource(R.drawable.bar_progress_step2);
				break;

			case 3:
				sendFireBaseandGAEvent(getString(R.string.event_register_check_id), "", false);

				stepLayout.setImageResource(R.drawable.bar_progress_step3);
				break;

			default:
				break;
		}
	}

	/**
	 * Colour for a step label: the button colour for reached steps and grey otherwise.
	 */
	private int setStepColor(boolean status) {

		if (status) {
			return getBaseActivity().getResources().getColor(R.color.button_color);
		} else {
			return getBaseActivity().getResources().getColor(R.color.gray);
		}

	}

	/**
	 * Switches the shared bind field between phone and email. The outgoing value is stashed in
	 * phone or mail and the incoming one is restored, so toggling the channel loses no text.
	 */
	private void setRadioModePhone(boolean isPhone) {
		if (mBindingLayout == null) {
			return;
		}

		mBindErrorText.setVisibility(View.GONE);
		mBindingLayout.setVisibility(View.VISIBLE);

        title = (TextView) mBindingLayout.findViewById(R.id.register_bind_title);

		if (isPhone) {
			// Phone input is capped at 10 characters, matching the exact-10 rule in
			// setRegisterSuccess; email input has no filter at all.
			mBindEdit.setFilters(new InputFilter[] { new InputFilter.LengthFilter(
					10) });
		} else {
			mBindEdit.setFilters(new InputFilter[] { });
		}

		if (isPhone) {
			mail = mBindEdit.getText().toString();
			// setText fires textWatcher, which re-evaluates both buttons for the restored text.
			mBindEdit.setText(phone);
		} else {
			phone = mBindEdit.getText().toString();
			mBindEdit.setText(mail);
		}

		title.setText(isPhone ? getBaseActivity().getResources().getString(
				R.string.cellphone_number) : getBaseActivity().getResources()
				.getString(R.string.bind_email));
		mBindEdit.setHint(isPhone ? getBaseActivity().getResources().getString(
				R.string.please_input_cell_phone_number) : getBaseActivity()
				.getResources().getString(R.string.please_input_mail));
		mBindEdit.setInputType(isPhone ? InputType.TYPE_CLASS_NUMBER
				: InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);

		mBindEdit.setSingleLine(false);
		// Re-evaluates the final button for the switched channel.
		checkAllFinish();
	}

	/**
	 * Saves the registered ID and password under the login preference keys, using values from
	 * mRegisterData as last copied by checkStatus, then opens the success page with the name.
	 */
	private void registerSuccess(RegisterData data) {

		if (data == null) {
			return;
		}

		String userId = mRegisterData.getUserID();
		String password = mRegisterData.getPassword();

		DataManager.getInstance(getBaseActivity()).setData(SharedPreferencesKey.USER_ID, userId, true);
		DataManager.getInstance(getBaseActivity()).setData(SharedPreferencesKey.PASSWORD, password, true);

		gotoNextPage(new LoginRegisterSuccessFragment(mRegisterData.getName(), true));
	}

	private boolean checkName() {

            if (mNameEdit == null) {
            	return false;
            }

			try {

				// A name needs at least two characters, and for nation 0 it must also pass
				// Utils.checkChinese. When it passes, its background is reset to normal.
				if (mNameEdit.getEditText().getText().length() < 2) {

                    return false;
                }

				if (mRegisterData.getNationData().getNo() == 0) {
	                if (!Utils.checkChinese(mNameEdit.getEditText().getText()
	                        .toString().trim())) {

	                    return false;
	                }
                }
			} catch (Exception e) {
				e.getStackTrace();
			}

            mNameEdit.setEditBackgroundNormal();
            return true;

	}

	/**
	 * Enables the final button only when checkStatus passes; any exception is swallowed, which
	 * leaves the button as it was.
	 */
	private void checkAllFinish() {
		try {
			setTextViewColor(checkStatus(), mNextButton);

		} catch (Exception e) {
			e.getStackTrace();
		}

	}

	private boolean checkEmail() {

		if (mBindEdit == null) {
			return false;
		}

		return Utils.checkEmailValid(mBindEdit.getText().toString().trim());

	}

	/**
	 * Records the chosen nation and adapts page one to it: the ID title and hint change, and the
	 * sex selector is shown only for nation numbers other than 0.
	 */
	private void setNationData(BaseOptionType data) {
		mRegisterData.setNationData(data);
		mNationEdit.setValueText(data.getNameA());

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

        // 清空id的輸入文字
        mIDNumberEdit.getEditText().setText("");
        checkPageOne();
        isUidFinish = false;
    }

    /**
     * Styles a step button as enabled (green, white text) or disabled (grey) and sets its
     * clickability to match.
     */
    private void setTextViewColor(boolean status, TextView setText) {
        if (status) {
            setText.setClickable(true);
            setText.setTextColor(getBaseActivity().getResources().getColor(R.color.white));
            setText.setBackground(getBaseActivity().getResources().getDrawable(R.drawable.button_circle_green));
        } else {
            setText.setClickable(false);
            setText.setTextColor(getBaseActivity().getResources().getColor(R.color.gray));
			setText.setBackground(getBaseActivity().getResources().getDrawable(R.drawable.button_circle_gray));
		}
	}

	/**
	 * Besides returning the result, this sets isUidFinish and the ID error display. It returns
	 * false if Utils.checkROCID throws.
	 */
	private boolean checkROCID(String IDNumber) {
        try {

        if (!Utils.checkROCID(IDNumber)) {
            isUidFinish = false;

            setIDErrorText(getBaseActivity().getResources().getString(R.string.tips_correct_id));
            mIDNumberEdit.setEditBackgroundError();

            return false;

        } else {
            // 如果格式正確

            isUidFinish = true;
            mIDError.setVisibility(View.GONE);
            mIDNumberEdit.setEditBackgroundNormal();
        }

        return true;

        } catch (Exception e) {
            e.getStackTrace();
        }
        return false;
	}

	// 確認其他欄位是否填寫正確
	private boolean checkStatus() {

        // Returns false only when the bind field or the code field is empty or the nation is
        // missing. Otherwise it copies the ID, name, sex and confirmation password into
        // mRegisterData; allDataFinishResult later sends these values.
        try {

        if (mBindEdit.getText().toString().isEmpty()
                || confirmPhoneEdit.getText().toString().isEmpty()
                || mRegisterData == null) {
            return false;
        }

        if (mRegisterData.getNationData() == null) {
            return false;
        }

        String rUniIDNo = mIDNumberEdit.getEditText().getText().toString();
        String password = mCheckPassWordEdit.getEditText().getText().toString()
                .trim();
        String name = mNameEdit.getEditText().getText().toString()
                .trim();

        mRegisterData.setUserID(rUniIDNo);
        mRegisterData.setPassword(password);
        mRegisterData.setName(name);
        // When no sex toggle was chosen, mSexData is null and this line throws. The catch then
        // leaves rSex at its earlier value, and the method still returns true.
        mRegisterData.setrSex(mSexData.getCodeNo() != null ? mSexData.getCodeNo() : "");


        } catch (Exception e) {
            e.getStackTrace();
        }

        return true;

	}

	/**
	 * Returns true as soon as any char fails isEmojiCharacter. For example, "ab" gives false,
	 * while a character stored as a surrogate pair gives true, because 0xD800 to 0xDFFF lies
	 * outside every accepted range.
	 */
	public static boolean containsEmoji(String src) {
		int len = src.length();
		for (int i = 0; i < len; i++) {
			char codePoint = src.charAt(i);
			if (!isEmojiCharacter(codePoint)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Accepts NUL, tab, line feed, carriage return, 0x20 to 0xD7FF and 0xE000 to 0xFFFD.
	 */
	private static boolean isEmojiCharacter(char codePoint) {
		return (codePoint == 0x0) || (codePoint == 0x9) || (codePoint == 0xA)
				|| (codePoint == 0xD)
				|| ((codePoint >= 0x20) && (codePoint <= 0xD7FF))
				|| ((codePoint >= 0xE000) && (codePoint <= 0xFFFD))
				|| ((codePoint >= 0x10000) && (codePoint <= 0x10FFFF));
	}

	/**
	 * The confirmation must be non-empty and equal the first password after trimming. On a match
	 * this also hides the password error and resets the first field's background.
	 */
	private boolean checkPasswordOk() {

		boolean status = false;

		try {

			if (mCheckPassWordEdit.getEditText().getText().toString()
					.trim().equals("")) {
				return false;
			}

			if (mSetPassWordEdit.getEditText().getText()
					.toString().trim().equals(mCheckPassWordEdit.getEditText().getText().toString().trim())) {
				status = true;
			}

		} catch (Exception e) {
			status = false;
			e.getStackTrace();
		}

		if (status) {
			mPassError.setVisibility(View.GONE);
			mSetPassWordEdit.setEditBackgroundNormal();
			return true;
		}

		return false;
	}

	/**
	 * Passes for six or more characters after trimming; the upper bound of 14 comes from the
	 * field's max count, not from this check.
	 */
	private boolean checkPasswordText() {

		boolean status = false;

		try {

			if (mSetPassWordEdit.getEditText().getText().toString()
					.trim().equals("")) {

				return false;
			}

			int length = mSetPassWordEdit.getEditText().getText().toString()
					.trim().length();

			if (length >= 6) {
				status = true;
			}

		} catch (Exception e) {
			status = false;
			e.getStackTrace();
		}

		return status;
	}

	/**
	 * An empty code shows a warning snackbar. Otherwise mRegisterData.isBind() chooses between
	 * submitting the full registration and confirming a binding with the code.
	 */
	private void sendBindCode() {
		sendFireBaseandGAEvent(
				getString(R.string.event_register_finish),"click", false);

		if (confirmPhoneEdit == null) {
			return;
		}

		String confirmCode = confirmPhoneEdit.getText().toString().trim();
		if (TextUtils.isEmpty(confirmCode)) {
			showBaseSnackBar(getBaseActivity().getResources().getString(
					R.string.enter_code_wrong), R.drawable.icon_view_22_warning);
			return;
		}

		if (!mRegisterData.isBind()) {
			allDataFinishResult(confirmCode);
		} else {
			bindData(confirmCode);

		}
	}

	/**
	 * Phone takes priority: the email confirm runs only when no phone is stored.
	 */
	private void bindData(String code) {
		showCustomProgressView(true);
		if (mRegisterData.getPhone() != null
				&& !mRegisterData.getPhone().isEmpty()) {

			ApiManager.getInstance().confirmMobile(
					ApiAction.API_JOB_ACTION_CONFIRM_MOBILE,
					mRegisterData.getUserID(), mRegisterData.getPhone(),
					mRegisterData.getName(), code, RegisterFragment.this);
		} else {
			ApiManager.getInstance()
					.confirmEmail(
							ApiAction.API_JOB_ACTION_CONFIRM_EMAIL,
							mRegisterData.getUserID(), mRegisterData.getEmail(),
							mRegisterData.getName(), code, RegisterFragment.this);
		}
	}

	/**
	 * Requests a code by sending a confirm call with an empty code, phone first and then email.
	 * The analytics event name depends on whether the button already reads reget, which
	 * setDownCountText sets after the first countdown starts.
	 */
	private void checkLastBindType() {

		if (mRegisterData == null) {
			return;
		}

		try {

			if (!TextUtils.isEmpty(mRegisterData.getPhone())) {
				showCustomProgressView(true);

				if (getCode.getText().toString().equals(getBaseActivity().getString(R.string.reget))){
                    sendFireBaseandGAEvent(
                            getString(R.string.event_register_check_id_page_phone_reget),"click", false);
                }else{
                    sendFireBaseandGAEvent(
                            getString(R.string.event_register_check_id_page_phone_get),"click", false);
                }

				ApiManager.getInstance().confirmMobile(
						ApiAction.API_JOB_ACTION_CONFIRM_MOBILE,
						mRegisterData.getUserID(), mRegisterData.getPhone(),
						mRegisterData.getName(), "", RegisterFragment.this);
			} else if (!TextUtils.isEmpty(mRegisterData.getEmail())) {

				showCustomProgressView(true);

				if (getCode.getText().toString().equals(getBaseActivity().getString(R.string.reget))){
                    sendFireBaseandGAEvent(
                            getString(R.string.event_register_check_id_page_mail_reget),"click", false);
                }else{
					sendFireBaseandGAEvent(
							getString(R.string.event_register_check_id_page_email_get),"click", false);
                }

				ApiManager.getInstance().confirmEmail(
						ApiAction.API_JOB_ACTION_CONFIRM_EMAIL,
						mRegisterData.getUserID(), mRegisterData.getEmail(),
						mRegisterData.getName(), "", RegisterFragment.this);
			}
		} catch (Exception e) {
			e.getStackTrace();
		}

	}

    /**
     * Refills the form from a REGISTER_FIRST snapshot. setNationData must run before the ID is
     * written back, because it clears the ID field. Setting the sex toggles fires checkListener,
     * which rebuilds mSexData.
     */
    private void getRegisterData() {
        if (DataManager.getInstance(getBaseActivity()).getData(DataManagerKey.REGISTER_FIRST) != null) {
            mRegisterData = (RegisterUserData) DataManager.getInstance(getBaseActivity()).getData(DataManagerKey.REGISTER_FIRST);

            mNationEdit.setValueText(mRegisterData.getNationData().getNameA());
            setNationData(mRegisterData.getNationData());

            mIDNumberEdit.getEditText().setText(mRegisterData.getUserID());

            mNameEdit.getEditText().setText(mRegisterData.getName());

            if (mRegisterData.getrSex() != null
                    && !mRegisterData.getrSex().isEmpty()) {
                if (mRegisterData.getrSex().equals("2")) {
					mManButton.setChecked(false);
					mWomanButton.setChecked(true);

				} else {
                    mManButton.setChecked(true);
                    mWomanButton.setChecked(false);
                }
            }



            if (mRegisterData.getPassword() != null && !mRegisterData.getPassword().isEmpty()) {
            	mSetPassWordEdit.getEditText().setText(mRegisterData.getPassword());
			}

            // A saved email restores email mode, stashing the saved phone. Otherwise phone mode is
            // restored, stashing the saved email.
            if (mRegisterData.getEmail() != null
                    && !mRegisterData.getEmail().isEmpty()) {
                mRadioMail.setChecked(true);
                mBindEdit.setText(mRegisterData.getEmail());
                phone = mRegisterData.getPhone();

			} else {
                mRadioPhone.setChecked(true);
                mBindEdit.setText(mRegisterData.getPhone());
                mail = mRegisterData.getEmail();
            }

			checkBindTimeStamp();

		}

		// Enables the code button when either stash holds text; this reads the phone and mail
		// fields, not the visible bind field.
		if (!mail.isEmpty() || !phone.isEmpty()) {

			setAuthCodeClick(true);

		} else {

			setAuthCodeClick(false);
		}

	}


	/**
	 * Resumes a phone code countdown after the view is recreated. For phone mode it matches the
	 * stored number against the current one, and lastTime is the number of seconds since the
	 * stored request.
	 */
	private void checkBindTimeStamp() {
		long now = Calendar.getInstance().getTime().getTime();

		RegisterTimeData timeData = new RegisterTimeData();
		boolean bind;

		boolean isMail = mRegisterData.getEmail() != null && !mRegisterData.getEmail().isEmpty();

		if (mRegisterData.getEmail() != null

				&& !mRegisterData.getEmail().isEmpty()) {
			bind = false;

		} else {
			bind = true;
		}



		try {
			if (DataManager.getInstance(getBaseActivity()).getData(SharedPreferencesKey.REGISTER_TIME_STAMP, true) != null) {
				Gson gson = new Gson();
				timeData = gson.fromJson((String) DataManager.getInstance(getBaseActivity()).getData(SharedPreferencesKey.REGISTER_TIME_STAMP, true), RegisterTimeData.class);
			}

			if (!isMail) {
				bind = mRegisterData.getPhone().equals(timeData.getPhoneNum());
			}

			long time = timeData.getTime();

			int lastTime = (int) ((now - time) / 1000);

			// A matching phone within 180 seconds restores the stored code and the remaining
			// countdown. For example, a request stored 60 seconds ago with limitTime 180 resumes
			// at 120 seconds.
			if (bind && lastTime < 180) {
				mRegisterData.setStrWord(timeData.getCode());

				showCheckCodeLayout(lastTime);

				return;
			}

			// In phone mode a countdown is also resumed for a different number, as long as no code
			// request is pending and the stored request is at most 180 seconds old.
			if (!isMail) {
				if (!isFirst && lastTime <= 180) {
					showCheckCodeLayout(lastTime);
				}
			}


		} catch (Exception e) {
			e.getStackTrace();
		}




	}

	/**
	 * Starts a full countdown, because an elapsed time of 0 gives limitTime seconds in
	 * setDownCountText.
	 */
	private void checkBindType() {
		if (mRegisterData == null) {
			return;
		}
		int count = 0;

		try {


			showCheckCodeLayout(count);

		} catch (Exception e) {
			e.getStackTrace();
		}

	}

	/**
	 * Shows the editing background while the field has text and the normal one when it is empty.
	 */
	private void checkEditStatusBackground(CustomEditText str, CharSequence s) {
		if (s.length() > 0) {

			str.setEditBackgroundEditing();

		} else {
			str.setEditBackgroundNormal();
		}
	}

	/**
	 * Handles a later successful confirm reply. It marks the bound channel as confirmed in the
	 * cached USER_DATA JSON and saves it, keeps any new code from the server, and restarts the
	 * countdown once if a resend was requested.
	 */
	private void getResultSuccess(ConfirmStateResult result) {

		UserData data = new Gson().fromJson((String) DataManager.getInstance(getBaseActivity())
				.getData(SharedPreferencesKey.USER_DATA, true), UserData.class);

		if (!result.getMessage().isEmpty()) {
			showBaseSnackBar(result.getMessage(), R.drawable.icon_view_22_warning);
		}

		if (data != null) {

			if (mRegisterData.getPhone() != null
					&& !mRegisterData.getPhone().isEmpty()) {

				data.setMobileConfirmed(true);
				data.setMobilePhone(mRegisterData.getPhone());

			} else {
				data.setEmailConfirmed(true);
				data.setEmail(mRegisterData.getEmail());
			}

			setUserData(data);



		}

		if (!TextUtils.isEmpty(result.getStrWord())) {
			mRegisterData.setStrWord(result.getStrWord());
		}

		if (isGetAgain){
			showCheckCodeLayout(0);
			isGetAgain = false;
		}

	}

	@Override
	public void onResult(ResultHttpData resultHttpData) {
		super.onResult(resultHttpData);
		// The progress view is dismissed before any branch, so every reply clears the spinner
		// raised by the request.
		dismissProgressView();

		// A return code of -1 is reported as a slow or failed connection and stops processing
		// here.
		if (resultHttpData.getRtnCode() == -1
                ) {

			showCustomDialog(getString(R.string.title_tip),
					getString(R.string.error_internet_connection_speed_failed), new CustomDialogCallBack() {

						@Override
						public void dataCallBack() {

						}

						@Override
						public void dataCallBack(String text) {

						}
					}, true);

            return;
        }
        if (resultHttpData == null || resultHttpData.getRtnCode() != 200) {
            return;
        }
        if (resultHttpData.getRtnCode() == 200 && resultHttpData.getRtnData() != null) {
            switch (resultHttpData.getTag()) {
                case ApiAction.API_JOB_ACTION_CHECKISVALID:
                    checkIsValidData = (CheckIsValidData) resultHttpData
                            .getRtnData();
                    // A false status marks the name invalid; a true status changes nothing.
                    if (!checkIsValidData.getResult().getStatus()) {
                        mNameEdit.setEditBackgroundError();
                        mNameError.setVisibility(View.VISIBLE);
                    }

                    break;
                case ApiAction.API_JOB_ACTION_CONFIRM_MOBILE:
                case ApiAction.API_JOB_ACTION_CONFIRM_EMAIL:
                    ConfirmStateResult result = (ConfirmStateResult) resultHttpData
                            .getRtnData();
                    // On success the countdown length comes from the server, the old code input is
                    // cleared and the code entry area is shown.
                    if (result.isStatus()) {
                        limitTime = result.getLimitTime();
                        confirmPhoneEdit.setText("");

                        normalColor(mBindingLayout, title, phoneDidiver,
                                mBindErrorText);


                        bindCodeLayout.setVisibility(View.VISIBLE);

                        checkAllFinish();

                        // isFirst separates the reply to a fresh code request from later confirm
                        // replies.
                        if (isFirst) {
                            isFirst = false;
                            getBindResultSuccess(result);
                        } else {

                            getResultSuccess(result);


                        }

                    } else {

                        // A failed confirm shows the server's message on the bind field.
                        errColor(mBindingLayout, title, phoneDidiver,
                                mBindErrorText, result.getMessage());

                    }
                    break;

				case ApiAction.API_JOB_ACTION_CHECK_USER_ID:

					if (resultHttpData.getRtnCode() == 200) {
						StatusResult idResult = (StatusResult) resultHttpData.getRtnData();
						// The reply decides whether the ID is free, as handled by
						// setIDResultFinish.
						setIDResultFinish(idResult);

					}
					break;
				case ApiAction.API_JOB_ACTION_INSERT_RESUME_NEW:
					RegisterData registerData = (RegisterData) resultHttpData.getRtnData();
					// On success the form goes to the success flow; on failure the server's
					// message is shown on the code input area. Each path logs an event for the
					// channel used.
					if (registerData.isStatus()) {
						normalColor(bindEmailLayout,
								bindCodeTitle, bindDivider,
								bindErr);

						if (mRegisterData.getPhone() != null
								&& !mRegisterData.getPhone().isEmpty()){
							sendFireBaseandGAEvent(
									getString(R.string.event_register_check_id_page_phone_success),"", false);
						}else {
							sendFireBaseandGAEvent(
									getString(R.string.event_register_check_id_page_email_success),"", false);
						}

                        facebookLogEvent("fb_mobile_complete_registration", new Bundle());

                        registerSuccess(registerData);

					} else {

						if (mRegisterData.getPhone() != null
								&& !mRegisterData.getPhone().isEmpty()){
							sendFireBaseandGAEvent(
									getString(R.string.event_register_check_id_page_phone_fail),"", false);
						}else {
							sendFireBaseandGAEvent(
									getString(R.string.event_register_check_id_page_email_fail),"", false);
						}

						errColor(bindEmailLayout,
								bindCodeTitle, bindDivider,
								bindErr, registerData.getMessage());

					}

					break;

				default:
					break;
			}

		} else if (resultHttpData.getRtnCode() == -1) {
			CustomResumeDialog.newInstance(getBaseActivity(), getBaseActivity().getString(R.string.tip_title),
					"\u7db2\u8def\u901f\u5ea6\u4e0d\u7a69", false, "", new CustomResumeDialog.ResumeDialogCallBack() {
						@Override
						public void dataCallBack() {

						}
					}).show(getFragmentManager());
		} else if (resultHttpData.getRtnCode() != -2) {
			showResultFailDialog(resultHttpData.getRtnCode());
		}
	}

	/**
	 * Handles the reply to a fresh code request. In phone mode it stores the code, number and
	 * current time as JSON, which checkBindTimeStamp reads to resume the countdown. It then stores
	 * the code and starts a full countdown.
	 */
	private void getBindResultSuccess(ConfirmStateResult result) {

		if (!result.getMessage().isEmpty()) {
			showBaseSnackBar(result.getMessage(), R.drawable.icon_view_22_success);
		}

		// An email in mRegisterData means the email channel, so no timestamp is saved for it.
		boolean isBind = (mRegisterData.getEmail() != null && !mRegisterData
				.getEmail().isEmpty()) ? true : false;

		if (!isBind) {
			long now = Calendar.getInstance().getTime().getTime();
			RegisterTimeData timeData = new RegisterTimeData();
			
			timeData.setCode(result.getStrWord());
			timeData.setPhoneNum(mRegisterData.getPhone());
			timeData.setTime(now);

			Gson gson = new Gson();
			String json = gson.toJson(timeData);

			DataManager.getInstance(getBaseActivity()).setData(SharedPreferencesKey.REGISTER_TIME_STAMP, json, true);
		}

		mRegisterData.setStrWord(result.getStrWord());
		checkBindType();

	}

	/**
	 * Shows errMsg and turns a field group red; normalColor below undoes exactly these four
	 * changes.
	 */
	private void errColor(View layout, TextView title, View didiver, TextView errorTip, String errMsg) {
		errorTip.setVisibility(View.VISIBLE);
		errorTip.setText(errMsg);
		
		title.setTextColor(getBaseActivity().getResources().getColor(
				R.color.error_line_red));
		didiver.setBackgroundColor(getBaseActivity().getResources().getColor(
				R.color.error_line_red));
		layout.setBackgroundColor(getBaseActivity().getResources().getColor(
				R.color.error_edit_red));
	}

	private void normalColor(View layout, TextView title, View didiver, TextView errorTip) {
		errorTip.setVisibility(View.GONE);
		title.setTextColor(getBaseActivity().getResources().getColor(
				R.color.gray));
		didiver.setBackgroundColor(getBaseActivity().getResources().getColor(
				R.color.line));
		layout.setBackgroundColor(getBaseActivity().getResources().getColor(R.color.white));

	}
	
	
    @Override
    public void onResume() {
    	// Re-applies the current page on every resume, so returning from the country picker lands
    	// on the same step, and the page analytics event is sent again.
    	setPage(page);
        facebookLogEvent("fb_mobile_add_payment_info", new Bundle());

        super.onResume();
        getBaseActivity().noTitle();
        checkAllFinish();
    }

	/**
	 * Shows the server code prefix followed by " -" before the input. The countdown runs only when
	 * no email is bound, meaning the phone channel.
	 */
	@SuppressLint("SetTextI18n")
	private void showCheckCodeLayout(int lastTime) {

        try {
            Utils.hideKeyboard(getBaseActivity());

            if (!TextUtils.isEmpty(mRegisterData.getStrWord())) {
                bindStrWord.setText(mRegisterData.getStrWord() + " -");
            }

            if (mRegisterData.getEmail() == null || mRegisterData.getEmail().isEmpty()) {
                setDownCountText(lastTime);
            }

        } catch (Exception e) {
            e.getStackTrace();
        }

    }

	private void setDownCountText(long nowTime) {

		// Remaining milliseconds of the resend window: with limitTime 180 and nowTime 45, count is
		// 135000, giving 135 ticks one second apart. If count is 0 or less, start calls onFinish
		// at once.
		long count = (limitTime - nowTime) * 1000;

		getCode.setText(getBaseActivity().getResources()
				.getString(R.string.reget));
		// 開始計時
		if (mCountDownTimer != null) {
			mCountDownTimer.cancel();
		}
		CountDownTimer timer = new CountDownTimer(count, 1000) { // 第二個參數為間隔呼叫onTick時間單位：毫秒
			@SuppressLint("SetTextI18n")
			@Override
			public void onTick(long millisUntilFinished) {
				// The first tick switches to countdown mode: isTime is set, the code button is
				// disabled and the countdown text becomes visible.
				if (!isTime) {
					isTime = true;
					setAuthCodeClick(false);
					phoneNumber.setVisibility(View.VISIBLE);
				}

				String sourceString = getBaseActivity().getResources()
						.getString(R.string.please_wait) + "<font color=\"#FD860F\">" + millisUntilFinished / 1000 + "</font>"
				+ getBaseActivity().getResources().getString(R.string.reget_number);
				phoneNumber.setText(Html.fromHtml(sourceString));

			}

			@Override
			public void onFinish() {
				// When the countdown ends, the code button is enabled again and the waiting text
				// is replaced.
				isTime = false;
				setAuthCodeClick(true);
				phoneNumber.setText(getBaseActivity().getResources().getString(R.string.now_can_get_recode));
			}
		};

		mCountDownTimer = timer;
		timer.start();
	}

	/**
	 * Styles the get-code button as enabled (green frame) or disabled (grey outline) and sets its
	 * clickability to match.
	 */
	private void setAuthCodeClick(boolean clickable) {
		getCode.setClickable(clickable);
		if (!clickable) {
			getCode.setBackground(getBaseActivity().getResources().getDrawable(R.drawable.circle_sub_line));
			getCode.setTextColor(getBaseActivity().getResources().getColor(R.color.gray));
		} else {
			getCode.setBackground(getBaseActivity().getResources().getDrawable(R.drawable.background_round_frame_green));
			getCode.setTextColor(getBaseActivity().getResources().getColor(R.color.button_color));
		}
	}

	private void goBackPage() {
		// page is decremented before the check, so 0 means back was pressed on page one.
		if (page > 0) {
			page--;
		}

		if (page == 0) {
			sendFireBaseandGAEvent(getString(R.string.event_register_data_page_back), "click", false);

			// With the default nation still shown and both the ID and the name empty, there is
			// nothing to lose and the screen closes at once. Otherwise a dialog asks whether to
			// stay or give up.
			if (mNationEdit.getValueText().equals(getBaseActivity().getResources().getString(R.string.taiwan))
					&& mIDNumberEdit.getEditText().getText().toString().isEmpty()
					&& mNameEdit.getEditText().getText().toString().isEmpty()) {

				gotoBack();

			} else {
				showCustomDialog(getBaseActivity().getString(R.string.title_tip),
						getBaseActivity().getString(R.string.give_up_register),
						getBaseActivity().getString(R.string.stay_register), new CustomDialogCallBack() {

							@Override
							public void dataCallBack() {
								sendFireBaseandGAEvent(
										getString(R.string.event_register_data_page_stay),"click", false);

							}

							@Override
							public void dataCallBack(String text) {

							}
						}, getBaseActivity().getString(R.string.give_up), new CustomDialogCancelCallBack() {

							@Override
							public void cancelCallBack() {
								sendFireBaseandGAEvent(
										getString(R.string.event_register_data_page_give_up),"click", false);

								gotoBack();
							}
						});
			}

		} else {
			setPage(page);
		}

	}

	/**
	 * Nation 0 IDs are sent for the server check only with ten or more characters; a shorter
	 * domestic ID is marked as an error right away. Foreign IDs of any length are sent.
	 */
	private void checkUIDThread(final String uid) {

		mUid = uid;

		// 台灣身分證需滿10碼才查詢
		if (mRegisterData.getNationData().getNo() != 0
				|| uid.length() >= 10) {

			ApiManager.getInstance().checkUserIdStatus(
					ApiAction.API_JOB_ACTION_CHECK_USER_ID, mUid,
					RegisterFragment.this);
		} else {

			mIDError.setVisibility(View.VISIBLE);
			mIDNumberEdit.setEditBackgroundError();
			isUidFinish = false;

		}
	}

	private void setIDErrorText(String errText) {
		mIDError.setVisibility(View.VISIBLE);
		mIDError.setText(errText);
	}

	/**
	 * Per-keystroke ID rules. For nation 0, input is capped at 10 characters and checked on the
	 * server at exactly 10. For other nations, more than 5 characters passes locally and lifts the
	 * cap to 20.
	 */
	private void checkUid() {
            EditText getIDEdit = mIDNumberEdit.getEditText();

            if (getIDEdit == null) {
                return;
            }

            if (getIDEdit.getText().toString().isEmpty()) {
                return;
            }

			String uid = getIDEdit.getText().toString().trim();

			// 選台灣
			if (mRegisterData.getNationData().getNo() == 0) {
				getIDEdit.setFilters(new InputFilter[] { new InputFilter.LengthFilter(10) });

				if (getIDEdit.getText().toString().length() == 10) {
					checkUIDThread(uid);
				}

				// 其他國籍
			} else {

				if (getIDEdit.getText().toString().length() > 5) {
					getIDEdit.setFilters(new InputFilter[] { new InputFilter.LengthFilter(20) });

					isUidFinish = true;
				} else {
                    mIDNumberEdit.setEditBackgroundError();
                    isUidFinish = false;
                }

			}

			// Refreshes the next button after every ID edit, including the early server-pending
			// case where isUidFinish keeps it disabled.
			setTextViewColor(checkPageOne(), next);
	}

    /**
     * A success status is treated as the ID already having an account: the error text is shown and
     * page one stays blocked. Otherwise a nation 0 ID must still pass the local format check on
     * mUid, and any other ID is accepted.
     */
    private void setIDResultFinish(StatusResult result) {
        if (result.isStatusSuccess()) {
            setIDErrorText(getBaseActivity().getString(R.string.tips_you_have_added_account));
			mIDNumberEdit.setEditBackgroundError();
			isUidFinish = false;

        } else {

			try {
				mIDError.setVisibility(View.GONE);



				if (mRegisterData.getNationData().getNo() == 0) {

					if (checkROCID(mUid)) {

						isUidFinish = true;
	                    mIDNumberEdit.setEditBackgroundNormal();

					} else {

						isUidFinish = false;
	                    mIDNumberEdit.setEditBackgroundError();
                    }

                    setTextViewColor(checkPageOne(), next);

                } else {
                    isUidFinish = true;
                    mIDNumberEdit.setEditBackgroundNormal();

					setTextViewColor(checkPageOne(), next);
				}

            } catch (Exception e) {
                e.getStackTrace();
            }


        }

    }

    /**
     * Domestic users, and users with no nation, always pass. Others need one toggle checked and a
     * non-empty sex code.
     */
    private boolean checkSex() {
        if (mRegisterData.getNationData() == null || mRegisterData.getNationData().getNo() == 0) {
            return true;
        }

		if (!mManButton.isChecked() && !mWomanButton.isChecked()) {
			return false;
        }

		if (mSexData == null || mSexData.getCodeNo().isEmpty()) {
			return false;
		}

		return true;
    }

	private boolean checkPageOne() {

        // While isUidFinish is false the result is false whatever the ID length, so only a
        // validated ID opens page one; the name and, for foreign users, the sex choice must also
        // pass.
        if (!isUidFinish) {
            if (mRegisterData.getNationData().getNo() != 0) {

                if (mIDNumberEdit.getEditText().getText().toString().length() < 4) {

                    return false;
                }
            }

            if (mRegisterData.getNationData().getNo() == 0) {

                if (mIDNumberEdit.getEditText().getText().toString().length() < 10) {
                    return false;
                }
            }

            return false;
        }

        if (!checkName()) {
            return false;
        }

		if (mRegisterData.getNationData().getNo() != 0) {
			if (!checkSex()) {
				return false;
			}
		}

		return true;
	}

	/**
	 * Page two needs a password of at least six characters and a matching confirmation.
	 */
	private boolean checkPageTwe() {

		if (!checkPasswordText()) {
			return false;
		}
		if (!checkPasswordOk()) {
			return false;
		}

		return true;
	}

	/**
	 * Submits the registration using values that checkStatus copied into mRegisterData. The
	 * optional profile fields are empty strings, the app version code is included, and the typed
	 * code is the final string argument. The reply arrives in onResult under the insert tag.
	 */
	private void allDataFinishResult(String safetyString) {
		if (mRegisterData == null) {
			return;
		}
		showCustomProgressView(true);

		String nationNo = String.valueOf(mRegisterData.getNationData().getNo());
		String userID = mRegisterData.getUserID();
		String name = mRegisterData.getName();
		String password = mRegisterData.getPassword();
		String rSex = mRegisterData.getrSex();
		String phone = mRegisterData.getPhone();
		String email = mRegisterData.getEmail();

		String bDate = "";
		String fbID = "";
		String lineID = "";
		String resm_GUID = "";
		String resmSource = "";
		String resm_ID = "";
		String resm_TD = "";
		String resm_RegName = "";

		ApiManager.getInstance().insertResumenew(
				ApiAction.API_JOB_ACTION_INSERT_RESUME_NEW,
				nationNo, userID, name, password, rSex, "", phone, email,
				bDate, lineID, fbID, resm_GUID, resmSource,
				resm_ID, resm_TD, resm_RegName, null,
				Utils.getAppVersionCode(getBaseActivity()), safetyString, RegisterFragment.this);

	}

}
