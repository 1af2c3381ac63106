/*
 * Lets the user confirm a phone number or email with a code the server sends, and during
 * registration creates the account with that code. setData must run before the view is built. On
 * entry the page either reuses a phone code saved less than 180 seconds ago or requests a new one.
 * Every server reply comes back through onResult, where the static isFirst flag tells a code
 * request apart from a code submission. A CountDownTimer keeps the resend button disabled for the
 * server's limit, and phone requests are saved with a timestamp in DataManager so that reopening
 * the page resumes the countdown.
 */
package dorvovia.app1111.view.Login.Register;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.lorderel.CustomLib.framework.DataManager;
import com.lorderel.api.ApiManager;
import com.lorderel.api.data.ApiAction;
import com.lorderel.api.data.JobData.ConfirmStateResult;
import com.lorderel.api.data.JobData.RegisterData;
import com.lorderel.api.data.JobData.UserData;
import com.lorderel.function.connect.ResultHttpData;
import com.google.gson.Gson;

import dorvovia.app1111.JobBaseFragment;
import dorvovia.app1111.R;
import dorvovia.app1111.Utils.SharedPreferencesKey;
import dorvovia.app1111.Utils.Utils;

import java.util.Calendar;

public class RegisterBindDataFrgment extends JobBaseFragment{

	/**
	 * Static, so it is shared by every instance and outlives this fragment; true means the next
	 * confirm reply answers a code request, and false means it answers a submitted code.
	 */
	private static boolean isFirst = true;
	private DataManager mDatamanager;
	private RegisterUserData mData;
	private boolean isRegister;
	private Button mSendBindCodeButton;
	private EditText mBindCodeEdit;
	private View includLayout;
	private Button mResendButton;
	private TextView mStrWord;
	/**
	 * Countdown length in seconds; it is 180 until a confirm reply replaces it with the server's
	 * limit.
	 */
	private int limitTime = 3 * 60;
	private TextView mActionTitle;
	private CountDownTimer mCountDownTimer;
	/**
	 * Must be called before the view is created, because setupView reads mData straight away;
	 * isLogin is stored as isRegister and selects the registration path.
	 */
	public void setData(RegisterUserData data , boolean isLogin){
		mData = data;
		isRegister = isLogin;
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mDatamanager = DataManager.getInstance(getBaseActivity());
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		View view  = inflater.inflate(R.layout.register_bind_layout, container, false);
		mActionTitle = view.findViewById(R.id.bind_action_title);
		setupView(view);
		return view;
	}

	private void setupView(View view){
		ImageView imageView = view.findViewById(R.id.back_press_icon);
		imageView.setOnClickListener(v -> gotoBack());

		includLayout =  view.findViewById(R.id.check_phone_code_layout);
		mSendBindCodeButton = includLayout.findViewById(R.id.check_confirm_phone);
		mBindCodeEdit = includLayout.findViewById(R.id.confirm_phone_edit);
		mResendButton = includLayout.findViewById(R.id.resend_phone_code);
		mStrWord = includLayout.findViewById(R.id.bind_strWord);

		mSendBindCodeButton.setOnClickListener(v -> sendBindCode());
		// Resending marks the next reply as a code request, and it sets isGetAgain so that a later
		// confirmation reply redraws the code layout.
		mResendButton.setOnClickListener(v ->
		{
			isGetAgain = true;
			isFirst = true;
			checkLastBindType();
		});
		// Decides on entry whether to reuse a stored code, show the layout only, or request a new
		// code.
		checkBindTimeStamp();
	}

	@Override
	public void onResume() {
		super.onResume();
		getBaseActivity().noTitle();
	}

	@Override
	public void onDestroyView() {
		// The timer is cancelled here because its callbacks write to this layout's views and call
		// getBaseActivity.
		if (mCountDownTimer != null) {
			mCountDownTimer.cancel();
			mCountDownTimer = null;
		}
		super.onDestroyView();
	}


	@Override
	public void onResult(ResultHttpData data) {
		super.onResult(data);
		dismissProgressView();
		// Replies that are not code 200 or that carry no data only dismiss the progress view.
		if (data.getRtnCode() == 200 && data.getRtnData() != null){
			switch (data.getTag()){
				case ApiAction.API_JOB_ACTION_INSERT_RESUME_NEW:
					RegisterData registerData = (RegisterData) data.getRtnData();
					if (registerData.isStatus()){

						// Analytics events are sent only on the registration path, and the phone
						// or email event is chosen by whether a phone number is present; the
						// Facebook event and registerSuccess follow on both paths.
						if (isRegister) {
							if (mData == null) return;
							if (mData.getPhone() != null && !mData.getPhone().isEmpty())
								sendFireBaseandGAEvent(getString(R.string.event_join_phone_page_success), "", false);
							else
								sendFireBaseandGAEvent(getString(R.string.event_join_email_page_success), "", false);

							sendFireBaseandGAEvent(getString(R.string.join_vip_success), getBaseActivity().getString(R.string.join_vip_success), false);
						}

						facebookLogEvent("fb_mobile_complete_registration", new Bundle());
						registerSuccess(registerData);
					} else {
						if (isRegister) {
							if (mData == null) return;
							if (mData.getPhone() != null && !mData.getPhone().isEmpty())
								sendFireBaseandGAEvent(getString(R.string.event_join_phone_page_fail), "", false);
							else
								sendFireBaseandGAEvent(getString(R.string.event_join_email_page_fail), "", false);
						}

						showBaseSnackBar(registerData.getMessage(), dorvovia.app1111.R.drawable.icon_view_22_error);
					}
					break;
				case ApiAction.API_JOB_ACTION_CONFIRM_MOBILE:
				case ApiAction.API_JOB_ACTION_CONFIRM_EMAIL:
					ConfirmStateResult confirmStateResult = (ConfirmStateResult) data.getRtnData();
					// The server's limit replaces limitTime before either handler runs, so the
					// next countdown uses it.
					limitTime = confirmStateResult.getLimitTime();
					// isFirst is cleared here, so later confirm replies count as submitted codes
					// until checkLastBindType or the resend button sets it again.
					if (isFirst){
						isFirst = false;
						getBindResultSuccess(confirmStateResult);
					}else
						getResultSuccess(confirmStateResult);
					break;
			}
		}
	}

	/**
	 * Saves the credentials (nationNo holds mData's user ID and phoneNumber holds its password),
	 * then opens the success page with the user's name.
	 */
	private void registerSuccess(RegisterData registerData){
		if (registerData == null) return;
		if (mData == null) return;
		String nationNo = mData.getUserID();
		String phoneNumber = mData.getPassword();

		mDatamanager.setData(SharedPreferencesKey.USER_ID, nationNo, true);
		mDatamanager.setData(SharedPreferencesKey.PASSWORD, phoneNumber, true);

		gotoNextPage(new LoginRegisterSuccessFragment(mData.getName(), true));
	}

	/**
	 * Set by the resend button and cleared by getResultSuccess after it redraws the code layout.
	 */
	private boolean isGetAgain;
	private void getResultSuccess( ConfirmStateResult result) {
		if (mData == null) return;
		Gson gson = new Gson();
		// Loads the cached UserData JSON, or starts from an empty UserData when nothing is stored,
		// so the confirmed flag and value can be set and saved back through setUserData.
		UserData mUserData = gson.fromJson((String) mDatamanager.getData(SharedPreferencesKey.USER_DATA, true), UserData.class);
		if (mUserData == null){
			mUserData = new UserData();
		}

		if (!result.getMessage().isEmpty())
			showBaseSnackBar(result.getMessage(), R.drawable.icon_view_22_warning);

		// The phone takes precedence: with a non-empty phone, the phone is marked confirmed;
		// otherwise the email is.
		if (mData.getPhone() != null && !mData.getPhone().isEmpty()) {
			if (!isRegister)
				sendFireBaseandGAEvent(getString(R.string.event_set_phone_finish), "click", false);

			mUserData.setMobileConfirmed(true);
			mUserData.setMobilePhone(mData.getPhone());
			gotoBack();
		} else {
			if (!isRegister)
				sendFireBaseandGAEvent(getString(R.string.event_set_email_finish), "click", false);

			mUserData.setEmailConfirmed(true);
			mUserData.setEmail(mData.getEmail());
			gotoBack();
		}
		setUserData(mUserData);
		if (!TextUtils.isEmpty(result.getStrWord())){
			mData.setStrWord(result.getStrWord());
		}
		// On the registration path, or after a resend, the code layout is redrawn with a countdown
		// that starts at zero elapsed seconds.
		if (isRegister||isGetAgain) {
			showCheckCodeLayout(0);
			isGetAgain = false;
		}
	}

	/**
	 * Handles the reply to a code request. Only phone requests are saved, as a RegisterTimeData
	 * record of the code, the number and the current epoch milliseconds, which checkBindTimeStamp
	 * reads to resume the countdown; email requests leave the record as it was.
	 */
	private void getBindResultSuccess(ConfirmStateResult result){
		if (!result.getMessage().isEmpty())
			showBaseSnackBar(result.getMessage(), R.drawable.icon_view_22_warning);
		if (mData == null) return;
		boolean isEmail = mData.getEmail() != null && !mData.getEmail().isEmpty();
		if (!isEmail){
			long time = Calendar.getInstance().getTime().getTime();

			RegisterTimeData timeData = new RegisterTimeData();
			timeData.setCode(result.getStrWord());
			timeData.setPhoneNum(mData.getPhone());
			timeData.setTime(time);

			Gson gson = new Gson();
			String json = gson.toJson(timeData);
			mDatamanager.setData(SharedPreferencesKey.REGISTER_TIME_STAMP, json, true);
		}
		mData.setStrWord(result.getStrWord());
		// Then shows the alert naming where the code went and starts the full countdown.
		checkBindType();
	}

	private void checkBindTimeStamp(){
		if (mData == null) return;

		long time = Calendar.getInstance().getTime().getTime();

		RegisterTimeData timeData = new RegisterTimeData();
		boolean isEmail = mData.getEmail() != null && !mData.getEmail().isEmpty();
		boolean isSame = false;
		try {
			if (mDatamanager.getData(SharedPreferencesKey.REGISTER_TIME_STAMP, true) != null){
				Gson gson = new Gson();
				timeData = gson.fromJson((String) mDatamanager.getData(SharedPreferencesKey.REGISTER_TIME_STAMP, true), RegisterTimeData.class);
			}
			// Only phone codes are saved, so only a phone can match the stored record; for email,
			// isSame stays false.
			if (!isEmail)
				isSame = mData.getPhone().equals(timeData.getPhoneNum());
			long diff = time - timeData.getTime();
			// Elapsed whole seconds since the saved request; for example, 30500 ms gives 30.
			int sec = (int) (diff / 1000);
			// Outside registration, the layout is shown without a countdown (-1). For email,
			// nothing is requested: the previous page sent the code, so the next reply is the
			// confirmation.
			if (!isRegister){
				showCheckCodeLayout(-1);
				if (isEmail) {
					isFirst = false;
					return;
				}
			}

			// Same phone and asked less than 180 seconds ago: the stored code is reused and the
			// countdown resumes, so with sec 30 it runs for (limitTime - 30) seconds.
			if (isSame && sec < 3 * 60) {
				mData.setStrWord(timeData.getCode());
				showCheckCodeLayout(sec);
			} else if (isEmail || isFirst || !isSame || sec > 3 * 60){
				checkLastBindType();
			} else {
				showCheckCodeLayout(sec);
			}
		} catch (Exception e){
			e.getStackTrace();
		}
	}

	/**
	 * Requests a code for the phone when one is set, otherwise for the email, by passing an empty
	 * code; nothing is sent when both are empty.
	 */
	private void checkLastBindType(){
		if (mData == null) return;
		// The reply to this request is a code request, whatever an earlier page left in isFirst.
		isFirst = true;
		try {
			if (!TextUtils.isEmpty(mData.getPhone())) {
				showCustomProgressView(true);
				if (isRegister)
					sendFireBaseandGAEvent(getString(R.string.event_join_phone_get), "click", false);
				ApiManager.getInstance().confirmMobile(ApiAction.API_JOB_ACTION_CONFIRM_MOBILE,
								mData.getUserID(),
								mData.getPhone(),
								mData.getName(),
								"",
								this);
			} else if (!TextUtils.isEmpty(mData.getEmail())){
				showCustomProgressView(true);
				if (isRegister)
					sendFireBaseandGAEvent(getString(R.string.event_join_email_get), "click",false);
				ApiManager.getInstance().confirmEmail(ApiAction.API_JOB_ACTION_CONFIRM_EMAIL,
								mData.getUserID(),
								mData.getEmail(),
								mData.getName(),
								"",
								this);
			}
		} catch (Exception e){
			e.getStackTrace();
		}
	}

	private void checkBindType(){
		if (mData == null) return;
		// The alert shows the phone when one is set, otherwise the email.
		RegisterAlert registerAlert = new RegisterAlert();
		registerAlert.setData(!TextUtils.isEmpty(mData.getPhone())? mData.getPhone() : mData.getEmail());
		try {
			if(!TextUtils.isEmpty(mData.getPhone())){
				mActionTitle.setText(getBaseActivity().getResources().getString(R.string.phone_bind_data));
			} else if (!TextUtils.isEmpty(mData.getEmail())){
				mActionTitle.setText(getBaseActivity().getResources().getString(R.string.email_bind_data));
			}
			registerAlert.show(getBaseActivity().getSupportFragmentManager());
			// For a phone this starts a full countdown from zero elapsed seconds; for an email the
			// layout is shown without one.
			showCheckCodeLayout(0);
		} catch (Exception e){
			e.getStackTrace();
		}

	}

	@SuppressLint("SetTextI18n")
	private void showCheckCodeLayout(int second){

		try {
			if (mData == null) return;
			Utils.hideKeyboard(getBaseActivity());
			includLayout.setVisibility(View.VISIBLE);
			if (!TextUtils.isEmpty(mData.getStrWord())){
				mStrWord.setText(mData.getStrWord() + " -");
			}
			if (mData.getEmail() == null || mData.getEmail().isEmpty()){
				mActionTitle.setText(getBaseActivity().getResources().getString(R.string.phone_bind_data));
				if (second >= 0)
					setDownCountText(second);
			}
		}catch (Exception e){
			e.getStackTrace();
		}

	}

	/**
	 * An empty trimmed code only gives a warning. While registering an account that is not yet
	 * bound, the code goes with the full sign-up data to create the account; otherwise the code
	 * confirms the phone or email.
	 */
	private void sendBindCode(){
		if (mData == null) return;
		if (mBindCodeEdit == null) return;
		String code = mBindCodeEdit.getText().toString().trim();
		if (TextUtils.isEmpty(code)){
			showBaseSnackBar(
							getBaseActivity().getResources().getString(R.string.enter_code_wrong),
											R.drawable.icon_view_22_warning);
			return;
		}

		if (isRegister && !mData.isBind()) {
			allDataFinishResult(code);
		} else {
			bindData(code);
		}
	}

	/**
	 * Creates the account in one request from mData's nation number, user ID, name, password, sex,
	 * phone and email, plus the entered code and the app version code, with the other fields
	 * blank; the reply arrives tagged API_JOB_ACTION_INSERT_RESUME_NEW.
	 */
	private void allDataFinishResult(String code){
		if (mData == null) return;
		showCustomProgressView(true);
		String nationNo = String.valueOf(mData.getNationData().getNo());
		String userNumber = mData.getUserID();
		String userName = mData.getName();
		String userPwd = mData.getPassword();
		String sex = mData.getrSex();
		String phone = mData.getPhone();
		String email = mData.getEmail();
		String nationId = "";
		String facebookNo = "";
		String linkedinNo = "";
		String icon = "";
		String isAddVip = "";
		String jobGift = "";
		String merchandiseId = "";
		String merchandiseTypeId = "";
		String productId = "";

		ApiManager.getInstance().insertResumenew(ApiAction.API_JOB_ACTION_INSERT_RESUME_NEW, nationNo, userNumber, userName, userPwd, sex, nationId,
						phone, email, facebookNo, linkedinNo, icon,
						isAddVip, jobGift, merchandiseId, merchandiseTypeId,
						productId, null, Utils.getAppVersionCode(getBaseActivity()), code, this);
	}

	/**
	 * Submits the code through the same confirm calls that request one; onResult treats the reply
	 * as a confirmation only when isFirst is false.
	 */
	private void bindData(String code){
		if (mData == null) return;
		showCustomProgressView(true);
		if (mData.getPhone() != null && !mData.getPhone().isEmpty())
			ApiManager.getInstance().confirmMobile(
							ApiAction.API_JOB_ACTION_CONFIRM_MOBILE,
							mData.getUserID(),
							mData.getPhone(),
							mData.getName(),
							code,
							this);
		else
			ApiManager.getInstance().confirmEmail(
							ApiAction.API_JOB_ACTION_CONFIRM_EMAIL,
							mData.getUserID(),
							mData.getEmail(),
							mData.getName(),
							code,
							this);
	}

	private void setDownCountText(long second){
		// Milliseconds left, for example (180 - 30) * 1000 = 150000 ms, ticking every 1000 ms. A
		// second at or above limitTime gives a non-positive length, so CountDownTimer calls
		// onFinish straight away. Each call cancels the previous timer and starts its own.
		long times = (limitTime - second) * 1000;
		TextView bindPhoneEdit = includLayout.findViewById(R.id.confirm_phone_number);
		TextView reGetLabelText = includLayout.findViewById(R.id.resend_phone_title_text);
		if (mCountDownTimer != null)
			mCountDownTimer.cancel();
		mCountDownTimer = new CountDownTimer(times, 1000) {
			@Override
			public void onTick(long l) {
				// Each tick keeps the resend button disabled and shows the whole seconds left, l /
				// 1000; for example, 149999 ms shows 149.
				mResendButton.setClickable(false);
				mResendButton.setBackground(getBaseActivity().getResources().getDrawable(R.drawable.bg_bind_disable_button));
				bindPhoneEdit.setVisibility(View.VISIBLE);
				bindPhoneEdit.setText(getBaseActivity().getResources().getString(R.string.please_wait) + (l / 1000) +
								getBaseActivity().getResources().getString(R.string.secound));
				reGetLabelText.setText(getBaseActivity().getResources().getString(R.string.reget_code));
			}

			@Override
			public void onFinish() {
				// When the time runs out, the resend button becomes clickable and styled as
				// active, and the wait text is hidden.
				mResendButton.setClickable(true);
				mResendButton.setBackground(getBaseActivity().getResources().getDrawable(R.drawable.bg_bind_phone_email_data_button));
				mResendButton.setTextColor(getBaseActivity().getResources().getColor(R.color.button_color));
				bindPhoneEdit.setVisibility(View.GONE);
				reGetLabelText.setText(getBaseActivity().getResources().getString(R.string.now_can_get_recode));
			}
		}.start();
	}

}
