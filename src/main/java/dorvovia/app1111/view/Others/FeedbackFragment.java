/*
 * Runs the feedback form screen: it fills name, email and phone from the logged-in user, checks
 * each field, lets the user attach one image, and submits the feedback. An attachment arrives
 * through the shared DataManager entry UPLOAD_FILE_DATA, which onResume reads and then passes
 * through the type and size checks and a file-name dialog; the dialog sets mFileName and
 * mExtension. On confirm, the fields are checked in order and setSendFeedBackSuccess sends the
 * request. With an attachment, the file is uploaded first and onResult then sends the feedback
 * with the file name the server returned. Without one, the feedback is sent at once with an empty
 * file name.
 */
package dorvovia.app1111.view.Others;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.lorderel.CustomLib.framework.DataManager;
import com.lorderel.api.ApiManager;
import com.lorderel.api.data.ApiAction;
import com.lorderel.api.data.JobData.FeedBackUploadData;
import com.lorderel.api.data.JobData.FeedbackResultData;
import com.lorderel.api.data.JobData.FileData;
import com.lorderel.api.data.JobData.UserData;
import com.lorderel.function.connect.ResultHttpData;

import dorvovia.app1111.InterViewCallback.FeedBackEditCallBack;
import dorvovia.app1111.JobBaseFragment;
import dorvovia.app1111.R;
import dorvovia.app1111.Utils.DataManagerKey;
import dorvovia.app1111.Utils.Utils;
import dorvovia.app1111.view.Others.FeedBackDialog.FeedbackAlertDialog;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Form state lives in view fields set in onCreateView; the attachment is held in mChooseFileData,
 * mFileName and mExtension between the dialog callback and submit.
 */
public class FeedbackFragment extends JobBaseFragment {

    /**
     * Collapsed rows for name, theme and email; tapping one hides it and shows the matching
     * mEnter* row in its place.
     */
    private LinearLayout mNameLayout,
            mThemeLayout,
            mEmailLayout;
    private EditText mEditName,
            mEditTheme,
            mEditContent,
            mEditEmail,
            mEditPhone;
    /**
     * mUploadLayout is the attach button; it swaps visibility with mDataLayout once a file has
     * been named, and swaps back when the file is deleted.
     */
    private LinearLayout mUploadLayout,
            mEnterName,
            mEnterTheme,
            mEnterEmail;
    private LinearLayout mPhoneLayout, mEnterPhone;
    /**
     * Length of the content text, refreshed by the content watcher and shown in mTxtCount.
     */
    private int count;
    private TextView mTxtCount;
    private DataManager mDatamanager;
    /**
     * Selected attachment; upload on submit also needs non-empty mFileName and mExtension, which
     * only the name dialog sets.
     */
    private FileData mChooseFileData;
    private RelativeLayout mDataLayout;

    private TextView mDataText;
    private ImageView mDataimage;

    /**
     * Both are set together in the dialog callback and cleared together in selectDataDelete.
     */
    private String mFileName;
    private String mExtension;


    /**
     * Current file-name dialog; its callback returns early while this is null.
     */
    private FeedbackAlertDialog dialog;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Taken once here and used in onResume, onDestroy and isChooseFileOK to read or clear the
        // UPLOAD_FILE_DATA entry.
        mDatamanager = DataManager.getInstance(getBaseActivity());
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.feed_fragment, container, false);
        // setTitleBar may return a different root view, so every lookup below searches the view it
        // returns.
        view = setTitleBar(view, container, inflater);

        RelativeLayout mPhoneLayoutClick = view.findViewById(R.id.phone_layout);
        mPhoneLayoutClick.setOnClickListener(onClickListener);

        TextView mTxtName = view.findViewById(R.id.tv_name);
        TextView mTxtEmail = view.findViewById(R.id.tv_email);
        TextView mTxtPhone = view.findViewById(R.id.tv_cellphone);
        TextView mTxtTheme = view.findViewById(R.id.tv_theme);
        TextView mTxtContent = view.findViewById(R.id.tv_content);

        TextView mTxtName2 = view.findViewById(R.id.tv_name2);
        TextView mTxtEmail2 = view.findViewById(R.id.tv_email2);
        TextView mTxtPhone2 = view.findViewById(R.id.tv_cellphone2);
        TextView mTxtTheme2 = view.findViewById(R.id.tv_theme2);

        // The string resources are parsed as HTML, so any markup in them is rendered instead of
        // shown as text.
        mTxtName.setText(Html.fromHtml(getBaseActivity().getString(R.string.name_need_write)));
        mTxtEmail.setText(Html.fromHtml(getBaseActivity().getString(R.string.mail)));
        mTxtPhone.setText(Html.fromHtml(getBaseActivity().getString(R.string.phone_need)));
        mTxtTheme.setText(Html.fromHtml(getBaseActivity().getString(R.string.theme)));
        mTxtContent.setText(Html.fromHtml(getBaseActivity().getString(R.string.content_needwrite)));

        // The second set of labels gets the same four strings as the first.
        mTxtName2.setText(Html.fromHtml(getBaseActivity().getString(R.string.name_need_write)));
        mTxtEmail2.setText(Html.fromHtml(getBaseActivity().getString(R.string.mail)));
        mTxtPhone2.setText(Html.fromHtml(getBaseActivity().getString(R.string.phone_need)));
        mTxtTheme2.setText(Html.fromHtml(getBaseActivity().getString(R.string.theme)));

        //name
        mNameLayout = view.findViewById(R.id.name_layout);
        mNameLayout.setOnClickListener(onClickListener);

        mEnterName = view.findViewById(R.id.name_enter);

        mEditName = view.findViewById(R.id.edit_name);

        //email
        mEmailLayout = view.findViewById(R.id.email_layout);
        mEmailLayout.setOnClickListener(onClickListener);
        mEnterEmail = view.findViewById(R.id.email_enter);
        mEditEmail = view.findViewById(R.id.edit_email);

        //phone
        mPhoneLayout = view.findViewById(R.id.cellphone_layout);
        mPhoneLayout.setOnClickListener(onClickListener);
        mEnterPhone = view.findViewById(R.id.cellphone_enter);
        mEditPhone = view.findViewById(R.id.edit_cellphone);

        //phone edit
        final View mPhoneLine = view.findViewById(R.id.cellphone_line);
        final TextView mPhoneError = view.findViewById(R.id.cellphone_error);

        // For a logged-in user the fields are filled and the editable rows are shown directly, so
        // no tap on a collapsed row is needed; with no user the rows stay collapsed until tapped.
        UserData userData = getUserData();
        if (userData != null) {
            mEditName.setText(userData.getName());
            mEditEmail.setText(userData.getEmail());
            mEditPhone.setText(userData.getMobilePhone());

            mNameLayout.setVisibility(View.GONE);
            mEnterName.setVisibility(View.VISIBLE);
            mEmailLayout.setVisibility(View.GONE);
            mEnterEmail.setVisibility(View.VISIBLE);
            mPhoneLayout.setVisibility(View.GONE);
            mEnterPhone.setVisibility(View.VISIBLE);
        }

        // The watcher is attached after the prefill above, so a prefilled number is not marked
        // until it is edited. While checkPhone fails, the row turns red and the error text shows;
        // INVISIBLE rather than GONE keeps its space so the layout does not jump.
        mEditPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {

                boolean isPhone = checkPhone();

                if (!isPhone) {
                    mEnterPhone.setBackgroundColor(getResources().getColor(R.color.error_edit_red));
                    mPhoneLine.setBackgroundColor(getResources().getColor(R.color.red));
                    mPhoneError.setVisibility(View.VISIBLE);
                } else {
                    mEnterPhone.setBackgroundColor(getResources().getColor(R.color.white));
                    mPhoneLine.setBackgroundColor(getResources().getColor(R.color.line_gray));
                    mPhoneError.setVisibility(View.INVISIBLE);
                }
            }
        });

        //theme
        mThemeLayout = view.findViewById(R.id.theme_layout);
        mThemeLayout.setOnClickListener(onClickListener);
        mEnterTheme = view.findViewById(R.id.theme_enter);
        mEditTheme = view.findViewById(R.id.edit_theme);

        //content
        mEditContent = view.findViewById(R.id.edit_content);

        mEditContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // mTxtCount is looked up further down; the watcher only fires on later edits, by
                // which time it is set.
                count = mEditContent.getText().length();

                mTxtCount.setText(String.valueOf(count));
            }
        });

        //count
        mTxtCount = view.findViewById(R.id.txt_count);

        //upload
        mUploadLayout = view.findViewById(R.id.layout_upload);
        mUploadLayout.setOnClickListener(onClickListener);

        //mobile device version
        TextView mModelText = view.findViewById(R.id.txt_device_model);
        // Device model and OS release are shown here and also sent with the feedback in both
        // suggestReply calls.
        mModelText.setText(Build.MODEL);

        TextView mVersionText = view.findViewById(R.id.txt_device_version);
        mVersionText.setText(Build.VERSION.RELEASE);

        //application version
        TextView mAppVersion = view.findViewById(R.id.txt_app_version);
        // The same format expression is built again in both suggestReply calls, so all three must
        // change together.
        mAppVersion.setText(String.format(getString(R.string.job_version), "5.6.13.2", 310));

        Button mBtnConfirm = view.findViewById(R.id.btn_confirm);
        mBtnConfirm.setOnClickListener(onClickListener);

        mDataLayout = view.findViewById(R.id.feed_back_data_layout);
        ImageView mDataImageDelete = view.findViewById(R.id.feed_back_del_data);
        mDataimage = view.findViewById(R.id.feed_back_data_img);
        mDataText = view.findViewById(R.id.feed_back_data_text);

        // Clears the attachment and brings back the upload button.
        mDataImageDelete.setOnClickListener(view1 ->
                selectDataDelete());
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops any pending file on destroy so that a later instance's onResume does not pick up a
        // stale selection.
        mDatamanager.removeData(DataManagerKey.UPLOAD_FILE_DATA);
    }

    /**
     * Valid only when Utils.checkPhoneValid accepts the text and it has at least 7 characters; for
     * example, "123456" fails on length whatever the checker says, and empty text fails as well.
     */
    private boolean checkPhone() {
        boolean checkPhone = Utils.checkPhoneValid(mEditPhone.getText().toString());

        if (mEditPhone.getText().length() < 7 || !checkPhone) {
            return false;
        }
        return true;
    }


    /**
     * One listener for every clickable view, chosen by view id. The row cases hide the collapsed
     * row, show the edit row, then focus the field and raise the keyboard.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            switch (v.getId()) {
                case R.id.name_layout:

                    mNameLayout.setVisibility(View.GONE);
                    mEnterName.setVisibility(View.VISIBLE);

                    checkFocus(mEditName);

                    break;
                case R.id.email_layout:
                    mEmailLayout.setVisibility(View.GONE);
                    mEnterEmail.setVisibility(View.VISIBLE);
                    mEditEmail.requestFocus();

                    checkFocus(mEditEmail);

                    break;
                case R.id.theme_layout:
                    mThemeLayout.setVisibility(View.GONE);
                    mEnterTheme.setVisibility(View.VISIBLE);

                    checkFocus(mEditTheme);

                    break;
                case R.id.cellphone_layout:
                    mPhoneLayout.setVisibility(View.GONE);
                    mEnterPhone.setVisibility(View.VISIBLE);

                    checkFocus(mEditPhone);

                    break;

                case R.id.phone_layout:
                    onCallPhoneClick();
                    break;
                // With storage permission the file chooser opens; a selection is picked up later
                // in onResume from UPLOAD_FILE_DATA.
                case R.id.layout_upload:
                    boolean havePermission = checkWriteExternalPermission();

                    if (havePermission) {
                        Utils.getUtils(getBaseActivity()).openFileChooser(getBaseActivity());
                    } else {
                        openPhotoSelectionPageHandle();
                    }
                    break;
                case R.id.btn_confirm:

                    // Fields are checked in this order and only the first failure is shown. Email
                    // is only checked for being non-empty. Content needs at least 5 characters, so
                    // "abcd" (4) is rejected.
                    if (mEditName.getText().length() == 0) {
                        showBaseSnackBar(getBaseActivity().getResources().getString(R.string.please_input_name), R.drawable.icon_view_22_warning);
                    } else if (mEditEmail.getText().length() == 0) {
                        showBaseSnackBar(getBaseActivity().getResources().getString(R.string.please_input_email), R.drawable.icon_view_22_warning);
                    } else if (mEditPhone.getText().length() == 0) {
                        showBaseSnackBar(getBaseActivity().getResources().getString(R.string.please_input_phone_number), R.drawable.icon_view_22_warning);
                    } else if (!checkPhone()) {
                        showBaseSnackBar(getBaseActivity().getResources().getString(R.string.phone_error), R.drawable.icon_view_22_warning);
                    } else if (mEditTheme.getText().length() == 0) {
                        showBaseSnackBar(getBaseActivity().getResources().getString(R.string.please_input_theme), R.drawable.icon_view_22_warning);
                    } else if (mEditContent.getText().length() == 0 || mEditContent.getText().length() < 5) {
                        showBaseSnackBar(getBaseActivity().getResources().getString(R.string.please_input_content), R.drawable.icon_view_22_warning);
                    } else {

                        // Logged before anything is sent, so this event counts attempts; the
                        // success event is sent from onResult.
                        sendFireBaseandGAEvent(getString(R.string.event_feedback_sent), "click", false);

                        setSendFeedBackSuccess();
                    }

                    break;
                default:
                    break;
            }
        }
    };

    private boolean checkWriteExternalPermission() {
        String permission = Manifest.permission.WRITE_EXTERNAL_STORAGE;

        // Checks WRITE_EXTERNAL_STORAGE through the shared utility; the result decides the
        // upload-button branch.
        return Utils.isHavePermissionForName(getBaseActivity(), permission);
    }

    /**
     * 選擇檔案完成
     *
     * @param fileData 檔案資訊
     */
    private void completeToChooseFile(FileData fileData) {
        // The file is stored before it is checked, so a rejected file stays in mChooseFileData; a
        // null file just returns without a dialog.
        mChooseFileData = fileData;
        if (mChooseFileData == null) {
            return;
        }

        if (isChooseFileOK(mChooseFileData)) {
            showFileNameEditorDialog(mChooseFileData);
        }
    }

    @SuppressLint("DefaultLocale")
    private boolean isChooseFileOK(FileData fileData) {
        // A null file shows a general error dialog.
        if (fileData == null) {
            getBaseActivity().showDialog(getString(R.string.system_title),
                    getBaseActivity().getString(R.string.error_other),
                    getBaseActivity().getString(R.string.btn_ok), null);
            return false;
        }

        // The extension is upper-cased, so the match ignores case: "photo.Png" gives "PNG" and
        // found = 3. Any type other than JPG, JPEG, GIF or PNG clears the pending entry and shows
        // the not-supported dialog.
        String extension = Utils.getFileExtension(fileData.getName(), false).toUpperCase();

        String uppercaseFormat = extension.toUpperCase();

        int found = -1;

        switch (uppercaseFormat) {
            case "JPG":
                found = 0;
                break;
            case "JPEG":
                found = 1;
                break;
            case "GIF":
                found = 2;
                break;
            case "PNG":
                found = 3;
                break;
        }

        if (found != 0 && found != 1 && found != 2 && found != 3) {
            mDatamanager.removeData(DataManagerKey.UPLOAD_FILE_DATA);
            getBaseActivity().showDialog(getBaseActivity().getString(R.string.system_title),
                    getBaseActivity().getString(R.string.not_support_file),
                    getBaseActivity().getString(R.string.btn_ok), null);
            return false;
        }
        // 8 MB limit
        if (fileData.getSize() > 8388608L) {
            // The size is shown in MB (1048576 bytes each) with one decimal after the over_range
            // text; for example, 10485760 bytes shows "10.0 MB)". Exactly 8388608 bytes is still
            // accepted.
            double oversize = fileData.getSize();
            getBaseActivity().showDialog(getBaseActivity().getString(R.string.system_title),
                    getBaseActivity().getString(R.string.over_range) + String.format("%.1f", oversize / 1048576.0) + " MB)",
                    getBaseActivity().getString(R.string.btn_ok), null);
            return false;
        }
        return true;
    }

    @Override
    public void onResume() {
        mFireBaseEvent = getBaseActivity().getString(R.string.event_feedback_main);
        super.onResume();
        getBaseActivity().noTitle();
        setTitle(getBaseActivity().getString(R.string.feedback));

        // A pending selection is handled once: it is read, removed so the next resume does not
        // handle it again, then checked. Errors such as a failed cast are caught here.
        try {
            if (mDatamanager.getData(DataManagerKey.UPLOAD_FILE_DATA) != null) {
                mChooseFileData = (FileData) mDatamanager.getData(DataManagerKey.UPLOAD_FILE_DATA);
                mDatamanager.removeData(DataManagerKey.UPLOAD_FILE_DATA);
                completeToChooseFile(mChooseFileData);
            }
        } catch (Exception e) {
            e.getStackTrace();
        }
    }

    @Override
    public void onResult(ResultHttpData resultHttpData) {
        super.onResult(resultHttpData);

        dismissProgressView();

        if (resultHttpData.getRtnCode() == 200 && resultHttpData.getRtnData() != null) {
            int tag = resultHttpData.getTag();

            switch (tag) {
                // Upload success starts the second step, suggestReply, with the server's file
                // name. Upload failure shows a snackbar and sends no feedback.
                case ApiAction.API_JOB_ACTION_UPLOAD_SERVICE_DATA:
                    dismissProgressView();

                    FeedBackUploadData uploadData = (FeedBackUploadData) resultHttpData.getRtnData();

                    if (uploadData.isSuccess()) {

                        // An empty user id is sent when no user is logged in.
                        String userId = getUserData() != null ? getUserData().getUserID() : "";
                        Utils.hideKeyboard(getBaseActivity());
                        ApiManager.getInstance().suggestReply(ApiAction.API_JOB_ACTION_SUGGEST_REPLY, userId,
                                mEditTheme.getText().toString(), mEditContent.getText().toString(), mEditName.getText().toString(),
                                mEditEmail.getText().toString(), mEditPhone.getText().toString(), Build.MODEL, Build.VERSION.RELEASE, String.format(getString(R.string.job_version), "5.6.13.2", 310),
                                uploadData.getFilename(), this);
                    } else {
                        showBaseSnackBar(getBaseActivity().getResources().getString(R.string.upload_annex_fail), R.drawable.icon_view_22_error);
                    }

                    break;
                // When status is true, the success event is logged, a snackbar is shown and the
                // screen closes; when false, the form stays filled so the user can send again.
                case ApiAction.API_JOB_ACTION_SUGGEST_REPLY:
                    FeedbackResultData feedBackRtnData = (FeedbackResultData) resultHttpData.getRtnData();

                    if (feedBackRtnData.getStatus()) {
                        sendFireBaseandGAEvent(getString(R.string.event_feedback_success), "click", false);

                        showBaseSnackBar(getBaseActivity().getResources().getString(R.string.submit_success), R.drawable.icon_view_22_success);

                        gotoBack();
                    } else {
                        showBaseSnackBar(getBaseActivity().getResources().getString(R.string.submit_failure), R.drawable.icon_view_22_error);
                    }

                    break;
                default:
                    break;
            }
        } else {
            // Only a failed upload shows the server's text in a dialog; a failed suggestReply
            // shows nothing here.
            if (resultHttpData.getTag() == ApiAction.API_JOB_ACTION_UPLOAD_SERVICE_DATA) {
                showCustomDialog(getBaseActivity().getString(R.string.title_tip), resultHttpData.getRtnDataString(), null);
            }
        }
    }

    /**
     * Acts only when the field lacks focus: it requests focus and shows the soft keyboard (1 is
     * InputMethodManager.SHOW_IMPLICIT).
     */
    private void checkFocus(EditText editText) {
        if (!editText.hasFocus()) {
            editText.requestFocus();
            InputMethodManager inputMethodManager =
                    (InputMethodManager) getBaseActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
            inputMethodManager.showSoftInput(editText, 1);
        }
    }

    /**
     * Resetting all three attachment fields sends the next submit down the no-attachment path.
     */
    private void selectDataDelete() {
        mUploadLayout.setVisibility(View.VISIBLE);
        mDataLayout.setVisibility(View.GONE);
        mChooseFileData = null;
        mFileName = null;
        mExtension = null;
    }

    /**
     * Sets the image icon for the four image types; any other extension leaves the current icon as
     * it is.
     */
    private void checkExtentionImage(String ext) {

        int extentionFlag = -1;
        String uppercaseFormat = ext.toUpperCase();

        switch (uppercaseFormat) {
            case "JPG":
                extentionFlag = 0;
                break;
            case "JPEG":
                extentionFlag = 1;
                break;
            case "GIF":
                extentionFlag = 2;

                break;
            case "PNG":
                extentionFlag = 3;

                break;

        }

        if (extentionFlag == 0 || extentionFlag == 1 || extentionFlag == 2 || extentionFlag == 3) {

            mDataimage.setImageDrawable(getBaseActivity().getResources().getDrawable(R.drawable.icon_16_file_jpg_png));

        }
    }

    /**
     * With a named attachment, only the upload is sent here and the feedback follows from
     * onResult; otherwise the feedback goes at once with an empty file name.
     */
    private void setSendFeedBackSuccess() {
        try {
            if (mChooseFileData != null && !TextUtils.isEmpty(mFileName) && !TextUtils.isEmpty(mExtension)) {
                setDataUpload(mFileName, mExtension);

            } else {

                String userId = getUserData() != null ? getUserData().getUserID() : "";

                ApiManager.getInstance().suggestReply(ApiAction.API_JOB_ACTION_SUGGEST_REPLY, userId,
                        mEditTheme.getText().toString(), mEditContent.getText().toString(), mEditName.getText().toString(),
                        mEditEmail.getText().toString(), mEditPhone.getText().toString(), Build.MODEL, Build.VERSION.RELEASE, String.format(getString(R.string.job_version), "5.6.13.2", 310),
                        "", this);
            }
        } catch (Exception e) {
            e.getStackTrace();
        }
    }

    @SuppressLint("RestrictedApi")
    private void showFileNameEditorDialog(FileData fileData) {

        // Only the last extension is cut: "my.photo.jpg" becomes "my.photo", and a name with no
        // dot is unchanged.
        String name = fileData.getName();
        int index = name.lastIndexOf(".");

        if (index >= 0) {
            name = name.substring(0, index);
        }

        try {

            // Matches newlines, spaces, ASCII punctuation and full-width punctuation; every match
            // is removed, so "my.photo" becomes "myphoto".
            String regEx = "[\n`_~!@#$%^&*()+=|{}':;',\\[\\].<>/?\\-\\~！@#￥%……&*（）——+|{}【】‘；：”“’。， 、？]";

            Pattern p = Pattern.compile(regEx);
            Matcher m = p.matcher(name);
            name = m.replaceAll("").trim();

            // A cleaned name longer than 20 characters keeps only its first 20; for example, 25
            // characters become 20.
            if (name.length() > 20) {
                m = p.matcher(name);
                name = m.replaceAll("").trim();
                name = name.substring(0, 20);
            }

            String fileName = name;

            // The extension comes from the original full name, in its original case, and is used
            // both for the label and for the upload.
            final String extension = Utils.getFileExtension(fileData.getName(), false);
            // The dialog opens with the cleaned name, but the name returned in s is used as typed,
            // with no cleaning or length cut here. The callback stores it, shows "name.ext" and
            // swaps the upload button for the attachment row.
            dialog = FeedbackAlertDialog.newInstance(new FeedBackEditCallBack() {
                @SuppressLint("SetTextI18n")
                @Override
                public void onFeedBackDataCallBack(String s) {

                    if (dialog == null) {
                        return;
                    }

                    mExtension  = extension;
                    mFileName = s;

                    mDataText.setText(s + "." + extension);
                    checkExtentionImage(extension);

                    mDataLayout.setVisibility(View.VISIBLE);
                    mUploadLayout.setVisibility(View.GONE);
                    dialog.dismiss();
                }
            }, fileName);
            dialog.show(getBaseActivity().getSupportFragmentManager());


        } catch (Exception e) {
            e.getStackTrace();
        }
    }
    /**
     * 上傳附件
     */
    private void setDataUpload(String fileName, String extension) {
        // Needs a name and a file, or nothing is sent and no progress view is shown.
        if (TextUtils.isEmpty(fileName) || mChooseFileData == null) {
            return;
        }
        // The progress view stays up until onResult dismisses it.
        showCustomProgressView(true);

        // Sends the file's uri, the user's name, the chosen file name and the extension; the reply
        // comes to onResult with tag API_JOB_ACTION_UPLOAD_SERVICE_DATA.
        ApiManager.getInstance().addServiceFeedBackData(ApiAction.API_JOB_ACTION_UPLOAD_SERVICE_DATA,
                mChooseFileData.getUri(),
                mEditName.getText().toString(), fileName, extension,
                getBaseActivity(), this);
    }
}
