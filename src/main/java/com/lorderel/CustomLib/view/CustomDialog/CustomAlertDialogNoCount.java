/*
 * Shows a modal dialog with a title, a message, an input field and two buttons, and reports the
 * entered text through a CustomDialogCallBack. A newInstance factory stores its arguments in
 * static fields and returns a non-cancelable dialog. onCreate then inflates the layout, and
 * setupView reads those statics, so a dialog shows the values of the latest newInstance call made
 * before it is first shown. The check button passes the text, or nothing when the field is empty,
 * to the callback and dismisses. The dismiss button runs the optional cancel callback and
 * dismisses.
 */
package com.lorderel.CustomLib.view.CustomDialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lorderel.CustomLib.R;

public class CustomAlertDialogNoCount extends Dialog {
    public static final String TAG = CustomAlertDialogNew.class.getSimpleName();
    /**
     * Static, so every instance shares it; each newInstance call replaces the value for any dialog
     * whose setupView has not yet run.
     */
    private static CustomDialogCallBack mCallback;
    private static Context mContext;
    private static String mTitle;
    private static String mValue;
    private static boolean mNeedEdit =false;
    private static String editText = "";
    private EditText mEditText;
    private TextView countText;
    private TextView mTitleText;
    private TextView mValueText;
    private Button mCheckButton;
    private String mCheckText;
    private CustomDialogCancelCallBack mCancelCallBack;
    private String mDismissText;
    private LinearLayout mCountLayout;

    private boolean mNeedCount = true;

    /**
     * Copies the character count into countText, e.g. typing "abc" shows 3; setupView attaches it
     * only when mNeedEdit is set.
     */
    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
                countText.setText(String.valueOf(s.length()));
        }
    };

    public CustomAlertDialogNoCount(@NonNull Context context) {
        super(context);
    }

    /**
     * String.valueOf turns the Editable into its text, so an empty field gives "" here. A
     * non-empty value hides the keyboard and goes to dataCallBack(data), an empty one goes to the
     * no-argument dataCallBack(), and the dialog closes in both cases.
     */
    private View.OnClickListener dialogCallBack = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            String data = String.valueOf(mEditText.getText());
            if(data != null && !data.isEmpty()){
                hideKeyboardFrom(mContext,mEditText);
                mCallback.dataCallBack(data);
            }else {
                mCallback.dataCallBack();
            }
            dismiss();
        }
    };

    /**
     * Closes the soft keyboard attached to the view's window; flag 0 puts no conditions on hiding
     * it.
     */
    private static void hideKeyboardFrom(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * The parameter named String is the initial field text. checkText becomes the check button
     * label, the dismiss label stays null so setupView falls back to the resource text, and no
     * cancel callback is set.
     */
    public static CustomAlertDialogNoCount newInstance(Context context,String title, String value,boolean needEdit,String String,String checkText,CustomDialogCallBack customDialogCallBack){
        CustomAlertDialogNoCount dialog = new CustomAlertDialogNoCount(context);
        mCallback = customDialogCallBack;
        mContext = context;
        mTitle = title;
        mValue = value;
        mNeedEdit = needEdit;
        editText = String;
        dialog.setmCancelCallBack(null);
        dialog.setButtonString(checkText,null);
        dialog.setDialogCancelable(false);
        return dialog;
    }

    private void setButtonString(String mCheckText, String mDismissText){
        this.mCheckText = mCheckText;
        this.mDismissText = mDismissText;
    }

    private void setmCancelCallBack(CustomDialogCancelCallBack CallBack){
        this.mCancelCallBack = CallBack;
    }

    /**
     * Runs once from onCreate after setContentView, so each findViewById resolves against the
     * inflated layout. With no callback the single button layout is hidden and the dismiss button
     * reads confirm, otherwise cancel; a non-empty mDismissText replaces either label.
     */
    private void setupView(){
        Button buttonExit = findViewById(R.id.dialog_dismiss);
        LinearLayout singleButtonLayout = findViewById(R.id.singlebutton);
        mCountLayout = findViewById(R.id.countlyaout);
        mCheckButton = findViewById(R.id.dialog_enter);
        if(mCheckText != null && !mCheckText.isEmpty()){
            mCheckButton.setText(mCheckText);
        }
        mCheckButton.setOnClickListener(dialogCallBack);
        mEditText = findViewById(R.id.dialog_editText);
        countText = findViewById(R.id.count_text);
        mTitleText = findViewById(R.id.dialog_title);
        mValueText = findViewById(R.id.dialog_message);
        mTitleText.setText(mTitle);
        mValueText.setText(mValue);
        singleButtonLayout.setVisibility(mCallback == null ? View.GONE : View.VISIBLE);
        buttonExit.setText(mContext.getResources().getText(mCallback == null ? R.string.confirm : R.string.cancel));
        mEditText.setText(editText);
        // Shows the initial length, e.g. 5 for "hello"; the watcher is added later, so this fill
        // never reaches it.
        countText.setText(String.valueOf(editText.length()));
        // The count row is hidden here regardless of mNeedEdit.
        mCountLayout.setVisibility(View.GONE);
        if(mDismissText != null && !mDismissText.isEmpty()){
            buttonExit.setText(mDismissText);
        }
        buttonExit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mCancelCallBack != null) {
                    mCancelCallBack.cancelCallBack();
                }
                dismiss();
            }
        });
        if(mNeedEdit) {
            mEditText.addTextChangedListener(textWatcher);
        }
        if(!mNeedCount){
            mCountLayout.setVisibility(View.GONE);
            mEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(3000)});
        }

    }

    /**
     * mEditText is assigned in setupView, so this returns null until onCreate has run.
     */
    public View getEdit() {
        return mEditText;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The framework requires window features to be requested before setContentView adds
        // content.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.custom_alert_dialog_no_count);
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // A transparent window background leaves only the layout's own drawing visible around
            // the content.
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        setupView();
    }

    /**
     * Any exception from setCancelable is printed and swallowed, so the caller carries on.
     */
    public void setDialogCancelable(boolean value){
        try{
            setCancelable(value);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Needs onCreate to have run; before that mEditText is null and this throws
     * NullPointerException.
     */
    public void setmEditTextHint(String hint){
        mEditText.setHint(hint);
    }

    /**
     * This overload resets the static editText, so the field starts empty.
     */
    public static CustomAlertDialogNoCount newInstance(Context context, String title, String value, boolean needEdit, CustomDialogCallBack customDialogCallBack){
        // Leaves this instance's check label, dismiss label and cancel callback null. The check
        // button keeps its layout text, and the dismiss button shows the resource label.
        CustomAlertDialogNoCount dialog = new CustomAlertDialogNoCount(context);
        mCallback = customDialogCallBack;
        mContext = context;
        mTitle = title;
        mValue = value;
        mNeedEdit = needEdit;
        editText = "";
        dialog.setDialogCancelable(false);
        return dialog;
    }
}
