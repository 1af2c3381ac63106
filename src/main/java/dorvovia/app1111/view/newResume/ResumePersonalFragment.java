/*
 * Edits the personal section of a resume: a BasicInfoData model is filled into views, edited
 * through text fields, radio buttons, bottom sheets and sub-pages, and copied back out for saving.
 * personalViewSet fills the views from mBasicInfoData. Every change calls canSave, which notifies
 * the parent's ResumePersonalListener. Validation runs in two places: a shared focus listener
 * restyles fields as focus moves, while checkTextCount and checkNeedWrite gate saving. Phone and
 * email are also checked by asynchronous checkIsValid requests whose results reach onResult, set
 * isCheckPh or isCheckEm, and on the save path call ClickSave again. isSetting stops canSave from
 * firing while fields are filled by code.
 */
package dorvovia.app1111.view.newResume;

import android.annotation.SuppressLint;
import android.location.LocationManager;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.lorderel.CustomLib.framework.BaseActivity;
import com.lorderel.CustomLib.framework.DataManager;
import com.lorderel.CustomLib.view.CustomBottomSheet.CustomBottomSheet;
import com.lorderel.CustomLib.view.CustomDialog.CustomAlertDialogNew;
import com.lorderel.CustomLib.view.CustomDialog.CustomDialogCallBack;
import com.lorderel.CustomLib.view.CustomDialog.CustomDialogCancelCallBack;
import com.lorderel.CustomLib.view.MultiPicker.MultiListData;
import com.lorderel.api.ApiManager;
import com.lorderel.api.data.ApiAction;
import com.lorderel.api.data.JobData.BasicInfoData;
import com.lorderel.api.data.JobData.CheckIsValidData;
import com.lorderel.api.data.JobData.CollectResult;
import com.lorderel.api.data.JobData.SearchData;
import com.lorderel.api.data.JobData.UserData;
import com.lorderel.api.data.JobPost.BaseMenuType;
import com.lorderel.api.data.JobPost.BaseOptionType;
import com.lorderel.function.connect.ResultHttpData;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import dorvovia.app1111.InterViewCallback.BindingPhoneEmailListener;
import dorvovia.app1111.InterViewCallback.ResumePersonalListener;
import dorvovia.app1111.InterViewCallback.SearchCallback;
import dorvovia.app1111.InterViewCallback.SpecialInfoCallback;
import dorvovia.app1111.R;
import dorvovia.app1111.Utils.DataManagerKey;
import dorvovia.app1111.Utils.SearchConditionManager;
import dorvovia.app1111.Utils.SharedPreferencesKey;
import dorvovia.app1111.Utils.Utils;
import dorvovia.app1111.view.CustomView.CustomDatePicker;
import dorvovia.app1111.view.CustomView.CustomResumeEditText;
import dorvovia.app1111.view.Search.Area.SearchJobAreaFragment;
import dorvovia.app1111.view.home.setting.BindingPhoneEmailFragment;
import dorvovia.app1111.view.newResume.data.CopyData;
import dorvovia.app1111.view.newResume.dialog.CustomResumeDialog;
import dorvovia.app1111.view.newResume.resumeOptions.EditSpecialInfoFragment;

import java.lang.reflect.Type;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

public class ResumePersonalFragment extends ResumeBaseFragment implements SearchCallback, SpecialInfoCallback,
        BindingPhoneEmailListener {
    /**
     * Receives ResumePersonalListener(0) from canSave and ClickSave from setPhone and setEmail; it
     * is null until setData runs, so canSave does nothing before then.
     */
    private ResumePersonalListener resumePersonalListener;
    private View view;
    private TextView inputMyname, inputMysex, inputOtherStatus, emailText, emailBindCode, mailErrText, inputCar, inputDriver;
    private TextView inputMyBirthday, inputSoldierStatus, contactLocalcalls, localcallErrText;
    private EditText inputEmail, inputLocalcallsArea, inputLocalcallsNumber;
    private ImageView mailCaveat;
    /**
     * True when the stored birthday is empty, which turns the birthday row into a date-picker
     * trigger; setBirthday clears it once a birthday exists, so the flag survives repeated
     * personalViewSet calls only until then.
     */
    private boolean canSetBirthday = false;
    /**
     * Set by setPhone and setEmail from checkIsValid results; while a non-empty phone or email is
     * unconfirmed, checkTextCount sends the check request and returns false instead of passing.
     */
    private boolean isCheckPh = false, isCheckEm = false;
    private RadioGroup marryGroup;
    private View line4, lineLocCall;
    private RelativeLayout emailLayout, localcallsLayout;

    // GPS區域資料格式
    private HashMap<String, MultiListData> listDataHashMap = new HashMap<String, MultiListData>();
    // 手機號碼
    private CustomResumeEditText phoneEditText;
    // 連絡電話時段(必填)
    private CustomResumeEditText contactTime;
    // 連絡地址(必填)
    private CustomResumeEditText contactAddress;
    // 其他聯絡方式
    private CustomResumeEditText layoutResumeOthercontact;
    // 身高
    private CustomResumeEditText layoutResumeHeight;
    // 體重
    private CustomResumeEditText layoutResumeWeight;

    // 是否新增履歷
    private boolean isNew;

    /**
     * Replaced in onCreate by getUserData() when that is not null; its user ID goes into the
     * rename request, and its name is updated and stored back when a rename succeeds.
     */
    private UserData userData = new UserData();
    /**
     * Holds the name typed in the rename dialog until the API_JOB_ACTION_UPDATE_NAME result
     * arrives, so onResult can show it and write it to both mBasicInfoData and userData.
     */
    private String updateName = "";
    private RelativeLayout itemBirthday;
    private LinearLayout itemBirthdayHint;
    private TextView inputArea;
    // 認證狀態api
    private final int API_JOB_ACTION_CHECKISVALID_PHONE = 0,
            API_JOB_ACTION_CHECKISVALID_PHONE_CHECK = 1,
            API_JOB_ACTION_CHECKISVALID_EMAIL = 2,
            API_JOB_ACTION_CHECKISVALID_EMAIL_CHECK = 3;
    private final String defSelectDay = "1911/01/01";
    /**
     * Each becomes true the first time its field gains focus; until then the focus listener does
     * not flag a bad length, so a field the user never touched is not shown in the error style.
     */
    private boolean contactTimeChanged = false;
    private boolean contactAddressChanged = false;
    /**
     * Working model for the whole screen. Views are filled from it, pickers and callbacks write
     * into it, and getPeraonalBasicInfoData copies the text fields into it before it is returned.
     */
    private BasicInfoData mBasicInfoData = new BasicInfoData();

    public ResumePersonalFragment() {
        // Required empty public constructor
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        view = inflater.inflate(R.layout.resume_base_layout, container, false);

        // A cached temporary entry under this key, with the "0" section index and the resume GUID,
        // replaces any data already given through setData.
        if (null != dataManager.getData(DataManagerKey.NEW_RESUME_TEMPORARY + "0" + resumeGuid))
            mBasicInfoData = (BasicInfoData) dataManager.getData(DataManagerKey.NEW_RESUME_TEMPORARY + "0" + resumeGuid);

        // 抓取地區GPS資料表 存到DataManager
        if (DataManager.getInstance(getBaseActivity()).getData(DataManagerKey.SEARCH_AREA_HASHMAP) == null)
            SearchConditionManager.loadarealist(getContext());
        else
            listDataHashMap = (HashMap<String, MultiListData>) DataManager.getInstance(getBaseActivity()).getData(DataManagerKey.SEARCH_AREA_HASHMAP);

        personalViewSet();
        // isNew is still its default false here unless setData ran before the view was created.
        if (this.isNew)
            canSave();

        return view;
    }


    @SuppressLint("SetTextI18n")
    private void personalViewSet() {
        isSetting = true;
        if (view == null) return;

        // 姓名
        inputMyname = (TextView) view.findViewById(R.id.input_myname);
        // Tapping the name row opens the rename dialog through personalOnclick; the name is never
        // edited in place.
        view.findViewById(R.id.layout_resume_name).setOnClickListener(personalOnclick);
        inputMysex = (TextView) view.findViewById(R.id.input_mysex); // 性別

        phoneEditText = (CustomResumeEditText) view.findViewById(R.id.phone_edittext);
        // 行動電話
        phoneEditText.getEditText().setKeyListener(DigitsKeyListener.getInstance("0123456789"));
        phoneEditText.setErrText(getBaseActivity().getString(R.string.same_phone_number));
        inputMyBirthday = (TextView) view.findViewById(R.id.input_mybirthday); // 生日
        ((LinearLayout) view.findViewById(R.id.item_sexhint)).setOnClickListener(personalOnclick); // 修改性別

        itemBirthday = (RelativeLayout) view.findViewById(R.id.layout_resume_birthday);
        itemBirthdayHint = (LinearLayout) view.findViewById(R.id.item_birthdayhint);
        itemBirthdayHint.setOnClickListener(personalOnclick);

        // 身高
        layoutResumeHeight = (CustomResumeEditText) view.findViewById(R.id.layout_resume_height);
        layoutResumeHeight.getEditText().setKeyListener(DigitsKeyListener.getInstance("0123456789"));
        layoutResumeHeight.setEditTitle(getBaseActivity().getString(R.string.resume_height));
        layoutResumeHeight.setEditHint(getBaseActivity().getString(R.string.please_enter_word));
        // With digits only and at most three characters, height text always parses with
        // Integer.valueOf and lies between 0 and 999; the 100 to 230 range is checked later by
        // checkTextCount, checkNeedWrite and the focus listener.
        layoutResumeHeight.getEditText().setFilters(new InputFilter[] {new InputFilter.LengthFilter(3)});
        // setHWText turns a stored 0 into an empty field, so "no height" is shown as blank rather
        // than "0".
        layoutResumeHeight.getEditText().setText(setHWText(mBasicInfoData.getMyHeight()));
        layoutResumeHeight.setErrText(getBaseActivity().getString(R.string.check_enter_correct));
        layoutResumeHeight.setOnFocusChangeListener(focusChangeListener);

        // 體重
        layoutResumeWeight = (CustomResumeEditText) view.findViewById(R.id.layout_resume_weight);
        layoutResumeWeight.getEditText().setKeyListener(DigitsKeyListener.getInstance("0123456789"));
        layoutResumeWeight.setEditTitle(getBaseActivity().getString(R.string.resume_weight));
        layoutResumeWeight.setEditHint(getBaseActivity().getString(R.string.please_enter_word));
        // Same three-digit limit as height; weight must later fall within 30 to 200.
        layoutResumeWeight.getEditText().setFilters(new InputFilter[] {new InputFilter.LengthFilter(3)});
        layoutResumeWeight.getEditText().setText(setHWText(mBasicInfoData.getMyWeight()));
        layoutResumeWeight.setErrText(getBaseActivity().getString(R.string.check_enter_correct));
        layoutResumeWeight.setOnFocusChangeListener(focusChangeListener);

        // 兵役狀況
        RelativeLayout itemSoldier = (RelativeLayout) view.findViewById(R.id.item_soldier);
        itemSoldier.setOnClickListener(personalOnclick);
        View personalLine4 = view.findViewById(R.id.personal_line4);
        //性別女性隱藏兵役和其下layout
        if (mBasicInfoData.getSex() != 1){
            itemSoldier.setVisibility(View.GONE);
            personalLine4.setVisibility(View.GONE);
        }
        inputSoldierStatus = (TextView) view.findViewById(R.id.input_soldier_status);

        localcallsLayout = (RelativeLayout) view.findViewById(R.id.localcalls_layout);
        contactLocalcalls = (TextView) view.findViewById(R.id.tv_contact_localcalls);
        inputLocalcallsArea = (EditText) view.findViewById(R.id.input_contact_localcalls_area); // 區域號碼
        inputLocalcallsNumber = (EditText) view.findViewById(R.id.input_contact_localcalls_number); // 市內電話號碼
        lineLocCall = view.findViewById(R.id.personal_line12);
        localcallErrText = (TextView) view.findViewById(R.id.localcall_err_text);
        // Both landline parts share the focus listener, which styles them together as one layout
        // with a single error text.
        inputLocalcallsArea.setOnFocusChangeListener(focusChangeListener);
        inputLocalcallsNumber.setOnFocusChangeListener(focusChangeListener);

        // 連絡時段
        contactTime = (CustomResumeEditText) view.findViewById(R.id.layout_resume_contacttime);
        // getOutputStr turns a null from the model into an empty string before it reaches setText.
        contactTime.getEditText().setText(getOutputStr(mBasicInfoData.getTimeCall()));
        // 連絡區域
        ImageView iconArea = (ImageView) view.findViewById(R.id.icon_area);
        iconArea.setOnClickListener(personalOnclick);

        inputArea = (TextView) view.findViewById(R.id.input_contact_area);
        inputArea.setText(mBasicInfoData.getCityN());
        view.findViewById(R.id.item_contactaddress).setOnClickListener(personalOnclick);

        contactAddress = (CustomResumeEditText) view.findViewById(R.id.contact_address);
        contactAddress.getEditText().setText(getOutputStr(mBasicInfoData.getAddress()));

        // 其他聯絡方式
        layoutResumeOthercontact = (CustomResumeEditText) view.findViewById(R.id.layout_resume_othercontact);
        // Other contact text is capped at 32 characters by the custom view; the text watcher is
        // added after setText so filling the field does not call canSave.
        layoutResumeOthercontact.setMaxCount(32);
        layoutResumeOthercontact.getEditText().setText(getOutputStr(mBasicInfoData.getOtherContactInfo()));
        layoutResumeOthercontact.getEditText().addTextChangedListener(personalContact);
        layoutResumeOthercontact.setEditTitle(getBaseActivity().getString(R.string.other_contact_method));
        layoutResumeOthercontact.setEditHint(getBaseActivity().getString(R.string.other_contact_method_hint));
        layoutResumeOthercontact.setOnFocusChangeListener(focusChangeListener);

        // 有駕照
        view.findViewById(R.id.item_carlicense).setOnClickListener(personalOnclick);
        inputDriver = (TextView) view.findViewById(R.id.input_carlicense);

        inputDriver.setText(getChangeCommaText(mBasicInfoData.getCarLisenceN()));
        emailLayout = (RelativeLayout) view.findViewById(R.id.layout_resume_email);
        view.findViewById(R.id.item_car).setOnClickListener(personalOnclick); // 有車
        inputCar = (TextView) view.findViewById(R.id.input_car);
        inputCar.setText(getChangeCommaText(mBasicInfoData.getCarN()));
        marryGroup = (RadioGroup) view.findViewById(R.id.marry_group); // 婚姻狀況
        marryGroup.setOnCheckedChangeListener(marryOnclick);

        RelativeLayout layoutResumeOther = (RelativeLayout) view.findViewById(R.id.layout_resume_other);
        inputOtherStatus = (TextView) view.findViewById(R.id.input_other_status);
        layoutResumeOther.setOnClickListener(personalOnclick);

        inputMyname.setText(mBasicInfoData.getName());
        inputMysex.setText(mBasicInfoData.getSexN());
        inputMyBirthday.setText(mBasicInfoData.getBirth());

        // Military codes 8 and 16 are shown as the name followed by "; " and the stored date, code
        // 0 as a fixed text, and any other code as its name only; the same name-plus-date format
        // is written by the second setDateBottomSheet.
        if (mBasicInfoData.getMilitary() == 8 || mBasicInfoData.getMilitary() == 16) {
            inputSoldierStatus.setText(mBasicInfoData.getMilitaryN() + "; " + mBasicInfoData.getMilitary_date());
        } else {
            if (mBasicInfoData.getMilitary() == 0) {
                inputSoldierStatus.setText("不提供");
            } else {
                inputSoldierStatus.setText(mBasicInfoData.getMilitaryN());
            }
        }

        // Only an empty, non-null birthday (or an earlier grant) unlocks editing: the hint is
        // hidden and a tap opens a type 0 date picker seeded with the current birthday. A null
        // birthday leaves the row locked.
        if ((mBasicInfoData.getBirth() != null && mBasicInfoData.getBirth().isEmpty()) || canSetBirthday) {
            canSetBirthday = true;
            itemBirthdayHint.setVisibility(View.GONE);
            itemBirthday.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CustomDatePicker datePicker = getDatePicker(mBasicInfoData.getBirth(), 0);
                    setDateBottomSheet(datePicker, 0);
                }
            });
        }

        phoneEditText.setEditHint(getBaseActivity().getString(R.string.please_always_phone_number));
        // This message replaces the one set at 158 and is the one shown for a length error.
        phoneEditText.setErrText(getBaseActivity().getString(R.string.please_check_phone_number_10_15));
        // Fifteen is the same upper bound that checkCellPhone and the focus listener use for a
        // valid mobile number.
        phoneEditText.setMaxCount(15);
        phoneEditText.setOnFocusChangeListener(focusChangeListener);

        contactTime.setEditTitle(getBaseActivity().getString(R.string.contact_time));
        contactTime.setEditHint(getBaseActivity().getString(R.string.please_write_time_example));
        contactTime.setErrText(getBaseActivity().getString(R.string.please_check_time_2_30));
        // Two to thirty characters is the range enforced by checkTextCount and by the focus
        // listener once contactTimeChanged is set.
        contactTime.setMaxCount(30);
        contactTime.setOnFocusChangeListener(focusChangeListener);

        inputEmail = (EditText) view.findViewById(R.id.input_myemail);
        emailText = (TextView) view.findViewById(R.id.tv_email);
        emailBindCode = (TextView) view.findViewById(R.id.email_bind_code);
        mailCaveat = (ImageView) view.findViewById(R.id.mail_caveat);
        mailErrText = (TextView) view.findViewById(R.id.err_mail_text);
        line4 = view.findViewById(R.id.personal_line14);
        inputEmail.setOnFocusChangeListener(focusChangeListener);

        contactAddress.setEditTitle(getBaseActivity().getString(R.string.contact_address));
        contactAddress.setEditHint(getBaseActivity().getString(R.string.please_write_address));
        contactAddress.setErrText(getBaseActivity().getString(R.string.please_check_address_3_100));
        // Three to one hundred characters is the range enforced for the address on save and on
        // focus loss.
        contactAddress.setMaxCount(100);
        contactAddress.setOnFocusChangeListener(focusChangeListener);

        // Shows the labels built from the comma-separated character codes; an empty result leaves
        // the row blank.
        inputOtherStatus.setText(checkCharacter());

        // Checks the radio button at the stored index and writes the same value back to the model.
        changeMarryTag(mBasicInfoData.getMarriage());

        // setTextChangedListener runs last, so the setText calls above and inside these setup
        // methods do not reach the watchers that call canSave.
        setInputCellphone();
        setupTelPhone(mBasicInfoData.getTelHome());
        setInputMail();
        setTextChangedListener();
    }

    /**
     * Opens a new bottom sheet holding only the date picker. On confirm, type 0 stores the
     * birthday and runs the age check, types 1 and 3 store the military date, and any other type
     * just closes the sheet. In every case the sheet is dismissed after the switch.
     */
    private void setDateBottomSheet(CustomDatePicker datePicker, int type) {
        CustomBottomSheet datesBottomSheet = new CustomBottomSheet(getBaseActivity(), 0, datePicker);
        datesBottomSheet.getCheckButton().setSelected(true);
        datesBottomSheet.getCheckButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String value = datePicker.getSelectDate();
                switch (type){
                    case 0 : {
                        mBasicInfoData.setBirth(value);
                        inputMyBirthday.setText(mBasicInfoData.getBirth());
                        canSave();
                        // The birthday must be in yyyy/MM/dd form to be parsed; on a
                        // ParseException the age check is skipped and the stored birthday is kept.
                        SimpleDateFormat formatter = new SimpleDateFormat("yyyy/MM/dd");
                        //獲取比較時間
                        try {
                            Date date = formatter.parse(mBasicInfoData.getBirth());
                            Utils.getUtils(getBaseActivity());
                            // The day interval computed from the parsed date is handed to
                            // checkAge; for example, a date exactly one year back gives about 365.
                            int dayLinterval = Utils.getDayLinterval(date);
                            checkAge(dayLinterval);
                        } catch (ParseException e) {
                            e.getMessage();
                        }
                    }
                    break;
                    case 1 : {
                        mBasicInfoData.setMilitary_date(value);
                        canSave();
                    }
                    break;
                    case 3 : {
                        mBasicInfoData.setMilitary_date(value);
                        canSave();
                    }
                    break;
                }
                datesBottomSheet.dismiss();
            }
        });
        // The right-hand text is hidden here because a date picker has nothing to clear.
        datesBottomSheet.getRightTextView().setVisibility(View.INVISIBLE);
        datesBottomSheet.show();
    }

    @Override
    public void onResume() {
        // The event name is assigned before super.onResume() so it is already set when the base
        // method runs.
        mFireBaseEvent = getString(R.string.event_my_resume_base);
        super.onResume();
        // Back presses from this screen go to the add-resume fragment's listener.
        getBaseActivity().setBackPressedListener(getAddResumeFragment());
    }

    /**
     * Turns a stored height or weight into field text: 0 becomes "", and any other value becomes
     * its decimal string, for example 172 becomes "172".
     */
    private String setHWText(int num) {
        try {
            if (num != 0) {
                return String.valueOf(num);
            } else {
                return "";
            }
        } catch (Exception e) {
            e.getMessage();
            return "";
        }
    }

    /**
     * Shows the stored email and the verification state. A verified address gets the tick icon and
     * becomes read-only: it can't take focus, loses the focus listener, and a tap opens the
     * toSetting dialog. An unverified one gets the warning icon and a visible bind link handled by
     * personalOnclick.
     */
    private void setInputMail() {
        String mail = (mBasicInfoData.getEmail() != null ? mBasicInfoData.getEmail() : "");
        inputEmail.setText(mail);
        emailBindCode.setVisibility(View.GONE);
        if (mBasicInfoData.isEmailValid()) {
            emailText.setText(Html.fromHtml(getBaseActivity().getString(R.string.email_check)));
            mailCaveat.setImageResource(R.drawable.icon_11_tick);
            inputEmail.setFocusable(false);
            // The focus listener is removed so that a verified email does not trigger validation
            // or another toSetting dialog.
            inputEmail.setOnFocusChangeListener(null);
            inputEmail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    toSetting();
                }
            });
        } else {
            emailText.setText(Html.fromHtml(getBaseActivity().getString(R.string.email_uncheck)));
            mailCaveat.setImageResource(R.drawable.icon_11_warning);
            emailBindCode.setVisibility(View.VISIBLE);
            emailBindCode.setOnClickListener(personalOnclick);
        }
    }

    /**
     * Asks whether to open the binding settings. Confirming pushes BindingPhoneEmailFragment
     * without setFrom, so BindingPhoneEmail is not called back from this route; cancel has no
     * callback.
     */
    private void toSetting() {
        showCustomDialog(getString(R.string.title_tip),
                getString(R.string.go_to_setting),
                getString(R.string.go_update),
                new CustomDialogCallBack() {
                    @Override
                    public void dataCallBack(String s) {

                    }

                    @Override
                    public void dataCallBack() {
                        gotoNextPage(new BindingPhoneEmailFragment(), true, true);
                    }
                },
                getString(R.string.cancel),
                null);
    }

    /**
     * Same pattern as setInputMail for the mobile number. When verified, the field becomes
     * read-only and tapping it opens toSetting. When unverified, the bind-code link is shown,
     * labelled, and wired to personalOnclick.
     */
    private void setInputCellphone() {
        String phone = (mBasicInfoData.getMobile() != null ? mBasicInfoData.getMobile() : "");
        phoneEditText.getEditText().setText(phone);
        phoneEditText.getBindCode().setVisibility(View.GONE);
        if (mBasicInfoData.isMobileValid()) {
            phoneEditText.setEditTitleHtml(getBaseActivity().getString(R.string.cellphone_check));
            phoneEditText.setTitleImg(R.drawable.icon_11_tick);
            phoneEditText.getEditText().setFocusable(false);
            phoneEditText.getEditText().setOnFocusChangeListener(null);
            phoneEditText.getEditText().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    toSetting();
                }
            });
        } else {
            phoneEditText.setEditTitleHtml(getBaseActivity().getString(R.string.cellphone_uncheck));
            phoneEditText.setTitleImg(R.drawable.icon_11_warning);
            phoneEditText.getBindCode().setVisibility(View.VISIBLE);
            phoneEditText.getBindCode().setText(getBaseActivity().getString(R.string.get_bind_code));
            phoneEditText.getBindCode().setOnClickListener(personalOnclick);
        }
    }

    /**
     * Maps null to "" so model strings can be passed straight to setText and length checks.
     */
    private String getOutputStr(String str) {
        if (str == null) return "";
        else return str;
    }

    // 把電話分割開
    private void setupTelPhone(String tel) {
        // Splits a stored landline in the form "(area)number". For example, "(12)3456789" gives
        // area "12" and number "3456789". Text before "(" is dropped. If either bracket is
        // missing, or ")" comes before "(", both fields are cleared. This is the reverse of the
        // format built in getPeraonalBasicInfoData.
        if (TextUtils.isEmpty(tel)) {
            inputLocalcallsArea.setText("");
            inputLocalcallsNumber.setText("");
        } else {
            int i = tel.indexOf("(");
            int i2 = tel.indexOf(")");
            if (i != -1 && i2 != -1 && i2 > i) {
                String area = tel.substring(i + 1, i2);
                String number = tel.substring(i2 + 1);
                inputLocalcallsArea.setText(area);
                inputLocalcallsNumber.setText(number);
            } else {
                inputLocalcallsArea.setText("");
                inputLocalcallsNumber.setText("");
            }
        }
    }


    // 檢查履歷個人資料的輸入字數
    boolean checkTextCount() {
        // When neither the mobile rule nor the landline rule holds, the user is told to fill in a
        // phone; each of the next two branches then reports only the single rule that failed.
        if (!checkCellPhone() && !checkHomePhone()) {
            showErrDialog(getBaseActivity().getString(R.string.please_write_phone_code));
            return false;
        } else if (!checkCellPhone()) {
            showErrDialog(getBaseActivity().getString(R.string.please_check_phone_number_10_15));
            return false;
        } else if (!checkHomePhone()) {
            if (inputLocalcallsArea.getText().toString().isEmpty()) {
                showErrDialog(getBaseActivity().getString(R.string.please_check_area_number_1_5));
                return false;
            } else if (inputLocalcallsNumber.getText().toString().isEmpty()
                    || inputLocalcallsNumber.getText().toString().length() < 6
                    || inputLocalcallsNumber.getText().toString().length() > 23) {
                showErrDialog(getBaseActivity().getString(R.string.please_check_home_number_6_23));
                return false;
            }
            return false;
        } else if (contactTime.getEditText().getText().toString().length() < 2
                || contactTime.getEditText().getText().toString().length() > 30) {
            showErrDialog(getBaseActivity().getString(R.string.please_check_time_2_30));
            contactTime.setEditBackgroundError();
            return false;
        } else if (!inputEmail.getText().toString().isEmpty() && !mBasicInfoData.isEmailValid()
                && (!inputEmail.getText().toString().contains("@")
                || inputEmail.getText().toString().length() < 8
                || inputEmail.getText().toString().length() > 42)) {
            showErrDialog(getBaseActivity().getString(R.string.please_check_email_8_42));
            return false;
        } else if (contactAddress.getEditText().getText().toString().length() < 3
                || contactAddress.getEditText().getText().toString().length() > 100) {
            showErrDialog(getBaseActivity().getString(R.string.please_check_address_3_100));
            contactAddress.setEditBackgroundError();
            return false;
        } else if (!phoneEditText.getEditText().getText().toString().isEmpty() && !isCheckPh) {
            ApiManager.getInstance().checkIsValid(API_JOB_ACTION_CHECKISVALID_PHONE_CHECK, 2, phoneEditText.getEditText().getText().toString(), this);
            return false;
        } else if (!inputEmail.getText().toString().isEmpty() && !isCheckEm) {
            ApiManager.getInstance().checkIsValid(API_JOB_ACTION_CHECKISVALID_EMAIL_CHECK, 1, inputEmail.getText().toString(), this);
            return false;
        } else if (!layoutResumeHeight.getEditText().getText().toString().isEmpty()
                && (Integer.valueOf(layoutResumeHeight.getEditText().getText().toString()) < 100 || Integer.valueOf(layoutResumeHeight.getEditText().getText().toString()) > 230)) {
            layoutResumeHeight.setEditBackgroundError();
            showErrDialog(getBaseActivity().getString(R.string.check_enter_correct_height));
            return false;
        } else if (!layoutResumeWeight.getEditText().getText().toString().isEmpty()
                && (Integer.valueOf(layoutResumeWeight.getEditText().getText().toString()) < 30 || Integer.valueOf(layoutResumeWeight.getEditText().getText().toString()) > 200)) {
            layoutResumeWeight.setEditBackgroundError();
            showErrDialog(getBaseActivity().getString(R.string.check_enter_correct_weight));
            return false;
        } else {
            return true;
        }
    }


    /**
     * Fills the contact area from the device location. The city list is read from DataManager as
     * JSON, parsed with Gson into BaseOptionType items, and passed to getCurrentAreaFromGPS. That
     * call returns a dotted string: dots are removed for display, and the second segment is looked
     * up by name in mCityTypes to store the city number and display name.
     */
    void onResultFinish(LocationManager locManager, BaseActivity context) {
        try {
            String CityList = (String) DataManager.getInstance(context).getData(SharedPreferencesKey.CITYLIST, true);

            Gson gson = new Gson();
            Type foundListType = new TypeToken<ArrayList<BaseOptionType>>() {
            }.getType(); // 將內容轉換成Array
            ArrayList<BaseOptionType> CityListArray = gson.fromJson(CityList, foundListType);
            String strArr = Utils.getUtils(context).getCurrentAreaFromGPS(
                    locManager, CityListArray, listDataHashMap,
                    DataManagerKey.SEARCH_DATA, context, this);
            // 真的有拿到位置
            if (strArr != null && !strArr.isEmpty()) {
                // For a result "A.B", the field shows "AB" and "B" is the name searched for;
                // without a second segment only the text changes and the stored city is kept.
                String[] arr = strArr.split("\\.");
                inputArea.setText(strArr.replace(".", ""));
                // 轉換no
                if (arr.length > 1) {
                    for (int i = 0; i < mCityTypes.size(); i++) {
                        if (mCityTypes.get(i).getName().equals(arr[1])) {
                            mBasicInfoData.setCity(mCityTypes.get(i).getNo());
                            mBasicInfoData.setCityN(inputArea.getText().toString());
                            break;
                        }
                    }
                }
                // canSave runs only when a location string came back, even if no city name
                // matched.
                canSave();
            }
        } catch (Exception e) {
            // Any exception, including a parse or lookup failure, is swallowed and leaves the area
            // unchanged.
            e.getStackTrace();
        }
    }

    @Override
    public void searchPosition(int actionCode, ArrayList<BaseOptionType> searchArea) {
        if (actionCode == 1002) {
            String data = getHasNameBText(searchArea);
            int noData = -1;
            if (searchArea != null && searchArea.size() > 0)
                noData = searchArea.get(0).getNo();

            mBasicInfoData.setCity(noData);
            mBasicInfoData.setCityN(data);
            canSave();
            inputArea.setText(mBasicInfoData.getCityN());
        }
    }

    /**
     * Copies field text into mBasicInfoData and returns it. Fields differ on empty input: address,
     * email and contact time keep their previous model value, height and weight become 0, other
     * contact becomes "", and the mobile is always overwritten. The landline is always rebuilt as
     * "(area)number", so two empty parts give "()".
     */
    public BasicInfoData getPeraonalBasicInfoData() {

        if (contactAddress.getEditText() != null && !contactAddress.getEditText().getText().toString().isEmpty())
            mBasicInfoData.setAddress(contactAddress.getEditText().getText().toString());

        if (layoutResumeHeight.getEditText() != null) {
            if (layoutResumeHeight.getEditText().getText().toString().isEmpty())
                mBasicInfoData.setMyHeight(0);
            else
                mBasicInfoData.setMyHeight(Integer.valueOf(layoutResumeHeight.getEditText().getText().toString()));
        }

        if (layoutResumeWeight.getEditText() != null) {
            if (layoutResumeWeight.getEditText().getText().toString().isEmpty())
                mBasicInfoData.setMyWeight(0);
            else
                mBasicInfoData.setMyWeight(Integer.valueOf(layoutResumeWeight.getEditText().getText().toString()));
        }

        if (inputLocalcallsArea != null && inputLocalcallsNumber != null) {
            // Example: area "12" and number "3456789" are stored as "(12)3456789", which
            // setupTelPhone can split again.
            mBasicInfoData.setTelHome("(" + inputLocalcallsArea.getText().toString() + ")" + inputLocalcallsNumber.getText().toString());
        }

        if (layoutResumeOthercontact.getEditText() != null && !layoutResumeOthercontact.getEditText().getText().toString().isEmpty()) {
            mBasicInfoData.setOtherContactInfo(removeN(layoutResumeOthercontact.getEditText().getText().toString()));
        } else
            mBasicInfoData.setOtherContactInfo("");
        if (phoneEditText.getEditText() != null)
            mBasicInfoData.setMobile(phoneEditText.getEditText().getText().toString());
        if (inputEmail != null && !inputEmail.getText().toString().isEmpty())
            mBasicInfoData.setEmail(inputEmail.getText().toString());
        if (contactTime.getEditText() != null && !contactTime.getEditText().getText().toString().isEmpty())
            mBasicInfoData.setTimeCall(contactTime.getEditText().getText().toString());

        return mBasicInfoData != null ? mBasicInfoData : new BasicInfoData();
    }

    /**
     * The only path that tells the parent something changed; it passes section index 0 and does
     * nothing while no listener has been set.
     */
    public void canSave() {
        if (resumePersonalListener != null)
            resumePersonalListener.ResumePersonalListener(0);
    }

    /**
     * Replaces the model with CopyData's copy of data, then refills the views. isSetting is
     * cleared after personalViewSet so later edits report changes. isNew is stored last, ready for
     * onCreateView to read.
     */
    public void setData(BasicInfoData data, ResumePersonalListener resumePersonalListener, boolean isNew) {
        this.mBasicInfoData = CopyData.getInstance().copyBasicInfo(data);
        this.resumePersonalListener = resumePersonalListener;
        personalViewSet();
        isSetting = false;
        this.isNew = isNew;
    }


    @Override
    public void specialCallback(BasicInfoData basicInfoData) {
        mBasicInfoData = basicInfoData;
        canSave();
        inputOtherStatus.setText(checkCharacter());
        mBasicInfoData.setCharacterN(checkCharacter());
    }


    /**
     * Builds a display label from the comma-separated integer codes. If any code is 0 the result
     * is "". Otherwise codes 8, 32, 1024 and 4096 each add one fixed label, always in that order,
     * joined by "、". For example, "32,8" gives the label for 8, then "、", then the label for 32.
     */
    private String checkCharacter() {
        if (mBasicInfoData.getCharacter() == null)
            return "";
        String str = "";
        String[] arrStrings = mBasicInfoData.getCharacter().split(",");
        ArrayList<Integer> arrList = new ArrayList<>();
        for (String arrStr : arrStrings) {
            // Each entry must be an integer string; parseInt throws NumberFormatException
            // otherwise.
            arrList.add(Integer.parseInt(arrStr));
        }

        boolean isDisabled = false;
        boolean isAborigine = false;
        boolean isForeignNation = false;
        boolean isForeignNationStatus = false;

        if (arrList.indexOf(0) == -1) {
            isDisabled = arrList.indexOf(8) != -1;
            isAborigine = arrList.indexOf(32) != -1;
            isForeignNation = arrList.indexOf(1024) != -1;
            isForeignNationStatus = arrList.indexOf(4096) != -1;
        }

        if (!isDisabled && !isAborigine && !isForeignNation && !isForeignNationStatus) {
            return "";
        } else {
            if (isDisabled)
                str += "身心障礙者";

            if (isAborigine) {
                if (str.length() != 0)
                    str += "、";
                str += "原住民";
            }

            if (isForeignNation) {
                if (str.length() != 0)
                    str += "、";
                str += "新住民";
            }

            if (isForeignNationStatus) {
                if (str.length() != 0)
                    str += "、";
                str += "僑生";
            }
            return str;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // userData keeps its new empty UserData when the base class has none.
        if (getUserData() != null) {
            userData = getUserData();
        }
    }

    @Override
    public void onResult(ResultHttpData arg0) {
        super.onResult(arg0);
        if (arg0 == null || arg0.getRtnCode() != 200) {
            dismissProgressView();
            return;
        }

        int iAction = arg0.getTag();
        switch (iAction) {
            case API_JOB_ACTION_CHECKISVALID_PHONE_CHECK: {
                if (arg0.getRtnCode() == 200 && arg0.getRtnData() != null) {
                    setPhone((CheckIsValidData) arg0.getRtnData(), true);
                }
            }
            break;
            case API_JOB_ACTION_CHECKISVALID_PHONE: {
                if (arg0.getRtnCode() == 200 && arg0.getRtnData() != null) {
                    setPhone((CheckIsValidData) arg0.getRtnData(), false);
                }
            }
            break;
            case API_JOB_ACTION_CHECKISVALID_EMAIL_CHECK: {
                if (arg0.getRtnCode() == 200 && arg0.getRtnData() != null) {
                    setEmail((CheckIsValidData) arg0.getRtnData(), true);
                }
            }
            break;
            case API_JOB_ACTION_CHECKISVALID_EMAIL: {
                if (arg0.getRtnCode() == 200 && arg0.getRtnData() != null) {
                    setEmail((CheckIsValidData) arg0.getRtnData(), false);
                }
            }
            break;
            // Only the rename request shows a progress view, so only this case dismisses it.
            case ApiAction.API_JOB_ACTION_UPDATE_NAME:
                dismissProgressView();
                if (arg0.getRtnCode() == 200 && arg0.getRtnData() != null) {
                    CollectResult data = (CollectResult) arg0.getRtnData();
                    int status = data.getRenameStatus();
                    // With a true status, rename status 0 applies the new name at once to the
                    // view, the model and the stored user data, and 1 shows the reviewing text;
                    // any other value shows the dialog with an empty message.
                    if (data.getStatus()) {
                        String str = "";
                        if (status == 0) {
                            inputMyname.setText(updateName);
                            mBasicInfoData.setName(updateName);
                            userData.setName(updateName);
                            setUserData(userData);
                            str = getBaseActivity().getString(R.string.isedited);
                        } else if (status == 1) {
                            str = getBaseActivity().getString(R.string.reviewing);
                        }

                        CustomResumeDialog.newInstance(getBaseActivity(), getBaseActivity().getString(R.string.tip_title), str, false, "", new CustomResumeDialog.ResumeDialogCallBack() {
                            @Override
                            public void dataCallBack() {
                            }
                        }).show(getFragmentManager());
                    } else {
                        // A refused rename shows the server's message; OK reopens the rename
                        // dialog so the user can try again, and the other button starts a call to
                        // customer service.
                        String message = data.getRenameMessage();
                        showCustomDialog(getString(R.string.tip_title), message, getString(R.string.tips_ok),
                                new CustomDialogCallBack() {
                                    @Override
                                    public void dataCallBack() {
                                        showRenameDialog();
                                    }

                                    public void dataCallBack(String method) {
                                    }
                                }, getString(R.string.contact_service),
                                new CustomDialogCancelCallBack() {
                                    @Override
                                    public void cancelCallBack() {
                                        onCallPhoneClick();
                                    }
                                });
                    }
                } else if (arg0.getRtnCode() == -1) {
                    CustomResumeDialog.newInstance(getBaseActivity(), getBaseActivity().getString(R.string.tip_title), "網路速度不穩", false, "", new CustomResumeDialog.ResumeDialogCallBack() {
                        @Override
                        public void dataCallBack() {
                        }
                    }).show(getFragmentManager());
                } else if (arg0.getRtnCode() != -2) {
                    showResultFailDialog(arg0.getRtnCode());
                }
                break;
        }// switch

    }

    // 設定email按鈕
    private void setEmail(final CheckIsValidData data, boolean isSave) {
        if (data != null && data.getResult() != null && !data.getResult().getStatus() &&
                mBasicInfoData.getEmail() != null && !mBasicInfoData.getEmail().equals(inputEmail.getText().toString())) {
            mailErrText.setText(data.getResult().getMessage());
            setEditBackgroundError(emailLayout, emailText, line4, mailErrText);
            isCheckEm = false;
        } else {
            setEditBackgroundNormal(emailLayout, emailText, line4, mailErrText);
            isCheckEm = true;
            // 如果是從儲存後面進來的才會回傳儲存
            if (isSave)
                resumePersonalListener.ClickSave();
        }


    }


    // 設定手機電話按鈕

    private void setPhone(final CheckIsValidData data, boolean isSave) {
        if (data != null && data.getResult() != null && !data.getResult().getStatus() &&
                mBasicInfoData.getMobile() != null && !mBasicInfoData.getMobile().equals(phoneEditText.getEditText().getText().toString())) {
            phoneEditText.setErrText(data.getResult().getMessage());
            phoneEditText.setEditBackgroundError();
            isCheckPh = false;
        } else {
            phoneEditText.setEditBackgroundNormal();
            isCheckPh = true;
            // 如果是從儲存後面進來的才會回傳儲存
            if (isSave)
                resumePersonalListener.ClickSave();
        }


    }

    /**
     * Locks the birthday once one is stored. canSetBirthday is cleared only when the birthday is
     * non-empty, but the hint is always shown and the row always made unclickable, so afterwards
     * changes go through the contact-service dialog.
     */
    void setBirthday() {
        if (mBasicInfoData.getBirth() != null && !(mBasicInfoData.getBirth().isEmpty()))
            canSetBirthday = false;
        if (itemBirthdayHint != null)
            itemBirthdayHint.setVisibility(View.VISIBLE);
        if (itemBirthday != null)
            itemBirthday.setClickable(false);
    }

    /**
     * All these fields use personalContact, which respects isSetting; the area code alone uses
     * personalContactPhone for its auto-advance.
     */
    private void setTextChangedListener() {
        layoutResumeHeight.getEditText().addTextChangedListener(personalContact);
        layoutResumeWeight.getEditText().addTextChangedListener(personalContact);
        contactAddress.getEditText().addTextChangedListener(personalContact);
        inputLocalcallsNumber.addTextChangedListener(personalContact);
        contactTime.getEditText().addTextChangedListener(personalContact);
        inputArea.addTextChangedListener(personalContact);
        phoneEditText.getEditText().addTextChangedListener(personalContact);
        inputLocalcallsArea.addTextChangedListener(personalContactPhone);
        inputEmail.addTextChangedListener(personalContact);
    }

    /**
     * Mobile rule. When both landline parts are filled, the mobile may be empty but otherwise
     * needs 10 to 15 digits. When the landline is incomplete, the mobile is required and needs 10
     * to 15 digits. For example, a landline with a 9-digit mobile fails, while a landline with an
     * empty mobile passes.
     */
    private boolean checkCellPhone() {
        if ((!inputLocalcallsArea.getText().toString().isEmpty() && !inputLocalcallsNumber.getText().toString().isEmpty())) {
            if (!phoneEditText.getEditText().getText().toString().isEmpty() && (phoneEditText.getEditText().getText().toString().length() < 10
                    || phoneEditText.getEditText().getText().toString().length() > 15)) {
                return false;
            }
        } else if (phoneEditText.getEditText().getText().toString().isEmpty() || phoneEditText.getEditText().getText().toString().length() < 10
                || phoneEditText.getEditText().getText().toString().length() > 15) {
            return false;
        }
        return true;
    }

    /**
     * Landline rule. With no mobile, the area code and a 6 to 23 character number are both
     * required. With a mobile and both parts empty, it passes. Otherwise only the number length is
     * checked. For example, mobile given, area "" and number "1234567" passes.
     */
    private boolean checkHomePhone() {
        if (phoneEditText.getEditText().getText().toString().isEmpty()) {
            if (inputLocalcallsArea.getText().toString().isEmpty()) {
                return false;
            } else if (inputLocalcallsNumber.getText().toString().isEmpty()) {
                return false;
            } else if (inputLocalcallsNumber.getText().toString().length() < 6 || inputLocalcallsNumber.getText().toString().length() > 23) {
                return false;
            }
        } else if (inputLocalcallsArea.getText().toString().isEmpty() && inputLocalcallsNumber.getText().toString().isEmpty()) {
            // 有手機號碼時市話可不填
        } else {
            if (inputLocalcallsNumber.getText().toString().length() < 6 || inputLocalcallsNumber.getText().toString().length() > 23) {
                return false;
            }
        }
        return true;
    }

    /**
     * Reports any edit to the parent, except while isSetting marks that fields are being filled by
     * code.
     */
    private TextWatcher personalContact = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (!isSetting) {
                canSave();
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };

    // 區碼輸入滿5碼時自動跳至市話號碼
    private TextWatcher personalContactPhone = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (!isSetting && inputLocalcallsArea.getText().toString().length() == 5) {
                inputLocalcallsArea.clearFocus();
                inputLocalcallsNumber.requestFocus();
            }
            canSave();
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };

    /**
     * Pre-save completeness check. Name, sex, birthday, contact time, email, area and address must
     * be non-empty, and height and weight must be in range when given. After that, a non-empty
     * mobile is enough; otherwise both landline parts must be filled.
     */
    boolean checkNeedWrite() {
        if ((inputMyname != null && inputMyname.getText().toString().isEmpty())
                || (inputMysex != null && inputMysex.getText().toString().isEmpty())
                || (inputMyBirthday != null && inputMyBirthday.getText().toString().isEmpty())
                || (contactTime.getEditText() != null && contactTime.getEditText().getText().toString().isEmpty())
                || (inputEmail != null && inputEmail.getText().toString().isEmpty())
                || (inputArea != null && (inputArea.getText().toString().isEmpty() || !inputEmail.getText().toString().contains("@")))
                || (contactAddress.getEditText() != null && contactAddress.getEditText().getText().toString().isEmpty())
                || ((!layoutResumeHeight.getEditText().getText().toString().isEmpty()) &&
                (Integer.valueOf(layoutResumeHeight.getEditText().getText().toString()) < 100 || Integer.valueOf(layoutResumeHeight.getEditText().getText().toString()) > 230))
                || ((!layoutResumeWeight.getEditText().getText().toString().isEmpty()) &&
                (Integer.valueOf(layoutResumeWeight.getEditText().getText().toString()) < 30 || Integer.valueOf(layoutResumeWeight.getEditText().getText().toString()) > 200))) {
            return false;
        } else {
            // Unlike checkTextCount, only presence is checked here; landline length rules are left
            // to checkHomePhone.
            if (phoneEditText.getEditText() == null || phoneEditText.getEditText().getText().toString().isEmpty()) {
                return inputLocalcallsArea != null && !inputLocalcallsArea.getText().toString().isEmpty()
                        && inputLocalcallsNumber != null && !inputLocalcallsNumber.getText().toString().isEmpty();
            } else {
                return true;
            }
        }
    }

    /**
     * One listener for every field, run on each focus change whether focus is gained or lost. The
     * view v gets the editing style, and every other field is checked again. Fields already in the
     * error state are left alone until they are focused again, so an error stays visible. Verified
     * phone or email fields open toSetting instead of accepting focus.
     */
    private View.OnFocusChangeListener focusChangeListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            if (v.equals(phoneEditText.getEditText())) {
                if (mBasicInfoData.isMobileValid()) {
                    toSetting();
                } else {
                    phoneEditText.setEditBackgroundEditing();
                }
            } else {
                if (!phoneEditText.isStatusError()) {
                    if (!phoneEditText.getEditText().getText().toString().isEmpty() && (phoneEditText.getEditText().getText().toString().length() < 10
                            || phoneEditText.getEditText().getText().toString().length() > 15)) {
                        phoneEditText.setErrText(getBaseActivity().getString(R.string.please_check_phone_number_10_15));
                        phoneEditText.setEditBackgroundError();
                    } else if (!phoneEditText.getEditText().getText().toString().isEmpty() && (phoneEditText.getEditText().getText().toString().length() >= 10
                            && phoneEditText.getEditText().getText().toString().length() <= 15)) {
                        // A mobile of valid length triggers the plain server check, whose result
                        // only restyles the field and never starts a save.
                        ApiManager.getInstance().checkIsValid(API_JOB_ACTION_CHECKISVALID_PHONE, 2, phoneEditText.getEditText().getText().toString(), ResumePersonalFragment.this);
                    } else {
                        phoneEditText.setEditBackgroundNormal();
                    }
                }
            }

            // Both landline parts share one layout, so focusing either styles the whole row as
            // editing.
            if (v.equals(inputLocalcallsArea) || v.equals(inputLocalcallsNumber)) {
                setEditBackgroundEditing(localcallsLayout, contactLocalcalls, lineLocCall, localcallErrText);
            } else {
                // 市話不等於空 但長度沒達6或大於23
                if (!inputLocalcallsNumber.getText().toString().isEmpty() && (inputLocalcallsNumber.getText().toString().length() < 6
                        || inputLocalcallsNumber.getText().toString().length() > 23)) {
                    setEditBackgroundError(localcallsLayout, contactLocalcalls, lineLocCall, localcallErrText);
                } else {
                    setEditBackgroundNormal(localcallsLayout, contactLocalcalls, lineLocCall, localcallErrText);
                }
            }

            if (v.equals(contactTime.getEditText())) {
                contactTime.setEditBackgroundEditing();
                contactTimeChanged = true;
            } else if (!contactTime.isStatusError()) {
                // The contact-time length error appears only after the field has been focused
                // once, because of contactTimeChanged.
                if (contactTimeChanged && (contactTime.getEditText().getText().toString().length() < 2 || contactTime.getEditText().getText().toString().length() > 30)) {
                    contactTime.setEditBackgroundError();
                } else {
                    contactTime.setEditBackgroundNormal();
                }
            }

            if (v.equals(inputEmail)) {
                if (mBasicInfoData.isEmailValid()) {
                    toSetting();
                } else {
                    setEditBackgroundEditing(emailLayout, emailText, line4, mailErrText);
                }
            } else {
                if (!inputEmail.getText().toString().contains("@") ||
                        !inputEmail.getText().toString().isEmpty()
                                && (inputEmail.getText().toString().length() < 8
                                || inputEmail.getText().toString().length() > 42)) {
                    mailErrText.setText(getBaseActivity().getString(R.string.please_check_email_8_42));
                    setEditBackgroundError(emailLayout, emailText, line4, mailErrText);
                } else if (!inputEmail.getText().toString().isEmpty() && (inputEmail.getText().toString().length() >= 8
                        && inputEmail.getText().toString().length() <= 42)) {
                    // An email of valid length goes to the plain server check; setEmail then sets
                    // the style and isCheckEm.
                    ApiManager.getInstance().checkIsValid(API_JOB_ACTION_CHECKISVALID_EMAIL, 1, inputEmail.getText().toString(), ResumePersonalFragment.this);
                } else {
                    setEditBackgroundNormal(emailLayout, emailText, line4, mailErrText);
                }
            }

            if (v.equals(contactAddress.getEditText())) {
                contactAddress.setEditBackgroundEditing();
                contactAddressChanged = true;
            } else if (!contactAddress.isStatusError()) {
                // Address length 3 to 100 is enforced only after the field has been focused once.
                if (contactAddressChanged && (contactAddress.getEditText().getText().toString().length() < 3 || contactAddress.getEditText().getText().toString().length() > 100)) {
                    contactAddress.setEditBackgroundError();
                } else {
                    contactAddress.setEditBackgroundNormal();
                }
            }

            // 身高
            if (v.equals(layoutResumeHeight.getEditText())) {
                layoutResumeHeight.setEditBackgroundEditing();
            } else if (!layoutResumeHeight.isStatusError()) {
                // Out-of-range height gets the error style here, while save is still blocked
                // separately by checkTextCount.
                if (layoutResumeHeight.getEditText().getText().toString().length() > 4 ||
                        (!layoutResumeHeight.getEditText().getText().toString().isEmpty() &&
                                (Integer.valueOf(layoutResumeHeight.getEditText().getText().toString()) < 100 || Integer.valueOf(layoutResumeHeight.getEditText().getText().toString()) > 230))) {
                    layoutResumeHeight.setEditBackgroundError();
                } else {
                    layoutResumeHeight.setEditBackgroundNormal();
                }
            }

            // 體重
            if (v.equals(layoutResumeWeight.getEditText())) {
                layoutResumeWeight.setEditBackgroundEditing();
            } else if (!layoutResumeWeight.isStatusError()) {
                // Weight uses the same pattern with the 30 to 200 range.
                if (layoutResumeWeight.getEditText().getText().toString().length() > 4 ||
                        (!layoutResumeWeight.getEditText().getText().toString().isEmpty() &&
                                (Integer.valueOf(layoutResumeWeight.getEditText().getText().toString()) < 30 || Integer.valueOf(layoutResumeWeight.getEditText().getText().toString()) > 200))) {
                    layoutResumeWeight.setEditBackgroundError();
                } else {
                    layoutResumeWeight.setEditBackgroundNormal();
                }
            }

            // 其他聯絡方式
            if (v.equals(layoutResumeOthercontact.getEditText())) {
                // Other contact has no length rule on focus; only the style changes.
                layoutResumeOthercontact.setEditBackgroundEditing();
            } else {
                layoutResumeOthercontact.setEditBackgroundNormal();
            }
        }
    };

    private View.OnClickListener personalOnclick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Dispatches taps by view ID; each branch opens a sub-page, a dialog or a bottom
            // sheet.
            switch (v.getId()) {
                // The bind-code links open the binding page without setFrom, so no
                // BindingPhoneEmail callback is registered.
                case R.id.get_bind_code:
                case R.id.email_bind_code: {
                    gotoNextPage(new BindingPhoneEmailFragment(), true, true);
                }
                break;
                // setFrom passes 1 for phone and 2 for email along with this fragment, and
                // BindingPhoneEmail uses the same value to refresh the right field.
                case R.id.input_contact_cell:
                case R.id.phone_layout: {
                    BindingPhoneEmailFragment phoneEmailFragment = new BindingPhoneEmailFragment();
                    phoneEmailFragment.setFrom(1, ResumePersonalFragment.this);
                    gotoNextPage(phoneEmailFragment, true, true);
                }
                break;
                case R.id.input_myemail:
                case R.id.layout_resume_email: {
                    BindingPhoneEmailFragment emailFragment = new BindingPhoneEmailFragment();
                    emailFragment.setFrom(2, ResumePersonalFragment.this);
                    gotoNextPage(emailFragment, true, true);
                }
                break;
                case R.id.icon_area:
                    getCurrentAreaFromGPS();
                    break;
                case R.id.layout_resume_name:
                    showRenameDialog();
                    break;
                // The current city is looked up in mCityTypes and, if found, stored under
                // RESUME_CONTACT_AREA so the area search opens with it selected. If it is not
                // found, nothing is written. This fragment is passed as the SearchCallback, and
                // searchPosition handles the picked area.
                case R.id.item_contactaddress: {
                    int address = mBasicInfoData.getCity();
                    SearchData searchData = new SearchData();
                    ArrayList<BaseOptionType> areaArray = new ArrayList<>();
                    for (int i = 0; i < mCityTypes.size(); i++) {
                        if (address == mCityTypes.get(i).getNo()) {
                            areaArray.add(mCityTypes.get(i));
                            break;
                        }
                    }
                    if (areaArray.size() > 0) {
                        searchData.setAreaList(areaArray);
                        DataManager.getInstance(getBaseActivity()).setData(DataManagerKey.RESUME_CONTACT_AREA, searchData);
                    }

                    SearchJobAreaFragment searchJobAreaFragment = new SearchJobAreaFragment();
                    searchJobAreaFragment.newInstance(ResumePersonalFragment.this, DataManagerKey.RESUME_CONTACT_AREA);
                    searchJobAreaFragment.setBackSaveResume(getAddResumeFragment());
                    gotoNextPage(searchJobAreaFragment, true, true);
                }
                break;
                // The birthday hint shows the server-supplied birthday message with a button to
                // call customer service.
                case R.id.item_birthdayhint: {
                    if (mBasicInfoData != null) {
                        CustomResumeDialog.newInstance(getBaseActivity(), getBaseActivity().getString(R.string.contact_service_title), mBasicInfoData.getBirthMsg(), true, getBaseActivity().getString(R.string.callphone), new CustomResumeDialog.ResumeDialogCallBack() {
                            @Override
                            public void dataCallBack() {
                                onCallPhoneClick();
                            }
                        }).show(getFragmentManager());
                    }
                }
                break;
                case R.id.item_sexhint: {
                    if (mBasicInfoData != null) {
                        CustomResumeDialog.newInstance(getBaseActivity(), getBaseActivity().getString(R.string.contact_service_title), getBaseActivity().getString(R.string.service_update_sex), true, getBaseActivity().getString(R.string.callphone), new CustomResumeDialog.ResumeDialogCallBack() {
                            @Override
                            public void dataCallBack() {
                               onCallPhoneClick();
                            }
                        }).show(getFragmentManager());
                    }
                }
                break;
                // Opens the military picker with the current value preselected. When that value is
                // 8 or 16 and was found, the check button is clicked by code so the sheet goes
                // straight to the date step handled by onClickListener.
                case R.id.item_soldier: {
                    if (mBasicInfoData != null) {
                        if (mMilitaryTypes.size() != 0) {
                            int military = mBasicInfoData.getMilitary();
                            ArrayList<BaseMenuType> deslist = new ArrayList<BaseMenuType>();
                            deslist = getDeslist(military, mMilitaryTypes);
                            setCustomBottomViewSheet(getBaseActivity().getString(R.string.soldier_status), onClickListener, mMilitaryTypes, deslist, true);
                            CustomBottomSheet customBottomSheet = getCustomBottomSheet();
                            customBottomSheet.show();
                            if (deslist.size() > 0 && (mBasicInfoData.getMilitary() == 8 || mBasicInfoData.getMilitary() == 16)) {
                                customBottomSheet.getCheckButton().callOnClick();
                            }
                        }
                    }
                }
                break;
                // Rebuilds the selection from the comma-separated licence numbers. Each number
                // must parse as an integer, and numbers with no matching menu type are skipped.
                // Confirming with nothing selected stores "0" and the "choose" text.
                case R.id.item_carlicense: {
                    ArrayList<BaseMenuType> des = new ArrayList<BaseMenuType>();
                    if (mBasicInfoData.getCarLisence() != null && !mBasicInfoData.getCarLisence().isEmpty()) {
                        String carLisences[] = mBasicInfoData.getCarLisence().split(",");
                        for (String carLisence : carLisences) {
                            for (int i = 0; i < mCarlicenseTypes.size(); i++) {
                                BaseMenuType menuType = mCarlicenseTypes.get(i);
                                if (Integer.valueOf(carLisence) == menuType.getNo()) {
                                    des.add(menuType);
                                    break;
                                }
                            }
                        }
                    }
                    setCustomBottomSheet(mCarlicenseTypes, des, false, 1);
                    CustomBottomSheet customBottomSheet = getCustomBottomSheet();
                    customBottomSheet.getRightTextView().setVisibility(View.VISIBLE);
                    customBottomSheet.setBottomSheetTitle(getBaseActivity().getString(R.string.havedriver));
                    customBottomSheet.getCheckButton().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (bottomSheetCheckBoxAdapter.getDes() != null && bottomSheetCheckBoxAdapter.getDes().size() > 0) {
                                mBasicInfoData.setCarLisence(getDataNos(bottomSheetCheckBoxAdapter.getDes()));
                                mBasicInfoData.setCarLisenceN(getDataDes(bottomSheetCheckBoxAdapter.getDes()));
                                inputDriver.setText(getChangeCommaText(mBasicInfoData.getCarLisenceN()));
                            } else {
                                mBasicInfoData.setCarLisence("0");
                                mBasicInfoData.setCarLisenceN(getBaseActivity().getString(R.string.choose));
                                inputDriver.setText(getBaseActivity().getString(R.string.choose));
                            }
                            canSave();
                            customBottomSheet.dismiss();
                        }
                    });
                    customBottomSheet.show();
                }
                break;
                // Same flow as the licence picker, with a right-hand button that clears all ticks
                // in the adapter.
                case R.id.item_car: {
                    ArrayList<BaseMenuType> des = new ArrayList<BaseMenuType>();
                    if (mBasicInfoData.getCar() != null && !mBasicInfoData.getCar().isEmpty()) {
                        String car[] = mBasicInfoData.getCar().split(",");
                        for (String s : car) {
                            for (int i = 0; i < mCarTypes.size(); i++) {
                                BaseMenuType menuType = mCarTypes.get(i);
                                if (Integer.valueOf(s) == menuType.getNo()) {
                                    des.add(menuType);
                                    break;
                                }
                            }
                        }
                    }
                    setCustomBottomSheet(mCarTypes, des, false, 1);
                    CustomBottomSheet customBottomSheet = getCustomBottomSheet();
                    customBottomSheet.getRightTextView().setVisibility(View.VISIBLE);
                    customBottomSheet.getRightTextView().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            bottomSheetCheckBoxAdapter.clear();
                        }
                    });
                    customBottomSheet.setBottomSheetTitle(getBaseActivity().getString(R.string.havecar));
                    customBottomSheet.getCheckButton().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (bottomSheetCheckBoxAdapter.getDes() != null && bottomSheetCheckBoxAdapter.getDes().size() > 0) {
                                mBasicInfoData.setCar(getDataNos(bottomSheetCheckBoxAdapter.getDes()));
                                mBasicInfoData.setCarN(getDataDes(bottomSheetCheckBoxAdapter.getDes()));
                                inputCar.setText(getChangeCommaText(mBasicInfoData.getCarN()));
                            } else {
                                mBasicInfoData.setCar("0");
                                mBasicInfoData.setCarN(getBaseActivity().getString(R.string.choose));
                                inputCar.setText(getBaseActivity().getString(R.string.choose));
                            }
                            canSave();
                            customBottomSheet.dismiss();
                        }
                    });
                    customBottomSheet.show();
                }
                break;
                case R.id.layout_resume_other: {
                    // The special-info page gets the current model and this fragment as its
                    // callback; its result arrives in specialCallback.
                    EditSpecialInfoFragment specialInfoFragment = new EditSpecialInfoFragment(mBasicInfoData, ResumePersonalFragment.this);
                    gotoNextPage(specialInfoFragment, true, true);
                }
                break;
            }
        }
    };

    private View.OnClickListener phoneClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            BindingPhoneEmailFragment phoneEmailFragment = new BindingPhoneEmailFragment();
            phoneEmailFragment.setFrom(1, ResumePersonalFragment.this);
            gotoNextPage(phoneEmailFragment, true, true);
        }
    };

    private View.OnClickListener mailClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            BindingPhoneEmailFragment emailFragment = new BindingPhoneEmailFragment();
            emailFragment.setFrom(2, ResumePersonalFragment.this);
            gotoNextPage(emailFragment, true, true);
        }
    };

    /**
     * Confirm handler for the military sheet. The first selected entry, if any, becomes the new
     * value; with no selection the previous value is kept. Codes 8 and 16 add a date step inside
     * the same sheet, using type 1 for 8 and type 3 for 16. Any other code updates the label,
     * reports the change and closes the sheet.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (bottomSheetCheckBoxAdapter.getDes() != null && bottomSheetCheckBoxAdapter.getDes().size() > 0) {
                BaseMenuType baseMenuType = bottomSheetCheckBoxAdapter.getDes().get(0);
                mBasicInfoData.setMilitary(baseMenuType.getNo());
                mBasicInfoData.setMilitaryN(baseMenuType.getDes());
            }
            if (mBasicInfoData.getMilitary() == 8 || mBasicInfoData.getMilitary() == 16) {
                if (mBasicInfoData.getMilitary() == 16) {
                    CustomDatePicker mEndDatePicker = getDatePicker(mBasicInfoData.getMilitary_date(), 3);
                    setDateBottomSheet(getBaseActivity().getString(R.string.soldierEndDate_status), customBottomSheet, mEndDatePicker, 3);
                } else {
                    CustomDatePicker mServicePicker = getDatePicker(mBasicInfoData.getMilitary_date(), 1);
                    setDateBottomSheet(getBaseActivity().getString(R.string.soldierEndDate_status), customBottomSheet, mServicePicker, 1);
                }
            } else {
                inputSoldierStatus.setText(mBasicInfoData.getMilitaryN());
                canSave();
                customBottomSheet.dismiss();
            }

        }
    };

    /**
     * Adds a date-picker page to an existing bottom sheet under the given title and the current
     * military name. On confirm, types 1 and 3 store the date and show "name; date". Type 0 stores
     * a birthday without the age check the other overload runs. The sheet is always dismissed
     * afterwards.
     */
    private void setDateBottomSheet(String title, CustomBottomSheet customBottomSheet, CustomDatePicker datePicker, int type) {
        customBottomSheet.getCheckButton().setVisibility(View.VISIBLE);
        customBottomSheet.getCheckButton().setSelected(true);
        customBottomSheet.addView(title,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        String value = datePicker.getSelectDate();
                        switch (type) {
                            case 0: {
                                mBasicInfoData.setBirth(value);
                                inputMyBirthday.setText(mBasicInfoData.getBirth());
                                canSave();
                            }
                            break;
                            case 1:
                            case 3: {
                                mBasicInfoData.setMilitary_date(value);

                                String str = mBasicInfoData.getMilitaryN() + "; " + mBasicInfoData.getMilitary_date();
                                inputSoldierStatus.setText(str);
                                canSave();
                            }
                            break;
                        }
                        customBottomSheet.dismiss();
                    }
                },
                mBasicInfoData.getMilitaryN(),
                datePicker,
                true
        );
        customBottomSheet.getRightTextView().setVisibility(View.INVISIBLE);
        customBottomSheet.show();
    }

    private android.widget.RadioGroup.OnCheckedChangeListener marryOnclick = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup radioGroup, int i) {
            // Reports the change only after setup; changeMarryTag runs in both cases so the model
            // follows the checked button.
            if (!isSetting) {
                canSave();
            }

            int num = 0;
            // Maps the radio IDs to marriage values 0, 1 and 2; an unknown ID falls back to 0.
            switch (i) {
                case R.id.notprivided:
                    num = 0;
                    break;
                case R.id.unmarried:
                    num = 1;
                    break;
                case R.id.married:
                    num = 2;
                    break;
            }
            changeMarryTag(num);
        }
    };

    /**
     * num is used as the child index in the radio group, so it must lie between 0 and the child
     * count minus one; the button at that index is checked and num is stored as the marriage
     * value. RadioGroup.check does nothing when that button is already checked, so calling it from
     * the change listener does not loop.
     */
    private void changeMarryTag(int num) {
        RadioButton radioButton = (RadioButton) marryGroup.getChildAt(num);
        marryGroup.check(radioButton.getId());

        if (mBasicInfoData != null)
            mBasicInfoData.setMarriage(num);
    }

    /**
     * Asks for a new name. Names shorter than 2 characters are rejected with a message, and the
     * field takes at most 30. A valid name is kept in updateName, the progress view is shown, and
     * the update request is sent with the user ID; onResult handles the answer.
     */
    private void showRenameDialog() {
        CustomAlertDialogNew result = showCustomDialog(getBaseActivity().getString(R.string.editname),
                getBaseActivity().getString(R.string.editnamehint),  // hint
                true,  // edittext
                "",  // 輸入的文字
                null,
                new CustomDialogCallBack() {
                    @Override
                    public void dataCallBack() {
                    }

                    @Override
                    public void dataCallBack(String name) {
                        if (name.length() >= 2) {
                            updateName = name;
                            showProgressView(true);
                            ApiManager.getInstance().updateName(ApiAction.API_JOB_ACTION_UPDATE_NAME, userData.getUserID(), updateName, ResumePersonalFragment.this);
                            Toast.makeText(getBaseActivity(), name, Toast.LENGTH_SHORT).show();
                        } else {
                            showErrDialog(getBaseActivity().getString(R.string.please_write_2_30));
                        }
                    }
                },
                null,
                null);

        result.setmEditTextHint(getBaseActivity().getString(R.string.please_input_new_name));
        result.setMaxCount(30);
    }

    @Override
    public void BindingPhoneEmail(int from) {
        if (from == 1) {
            mBasicInfoData.setMobile(getUserData().getMobilePhone());
            setInputCellphone();
        } else {
            mBasicInfoData.setEmail(getUserData().getEmail());
            setInputMail();
        }
    }

}
