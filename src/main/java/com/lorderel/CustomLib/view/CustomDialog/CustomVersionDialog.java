/*
 * Shows a modal prompt with a title, an optional message, an optional input field with a character
 * counter, and confirm and dismiss buttons. newInstance stores texts and flags in static fields
 * shared by all instances, and the callbacks and labels on the returned dialog; onCreate inflates
 * the layout and setupView reads both. When editing is on, a TextWatcher keeps the check button
 * disabled and gray while the field is empty and updates the counter. The check button sends the
 * text to the instance callback, the dismiss button runs the optional cancel callback, and both
 * dismiss. setNeedCount must come before the dialog is created, while setMaxCount and
 * setSingleConfirmButton need the layout and so come after.
 */
package com.lorderel.CustomLib.view.CustomDialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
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
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lorderel.CustomLib.R;

public class CustomVersionDialog extends Dialog {
    public static final String TAG = CustomAlertDialogNew.class.getSimpleName();
    /**
     * Static and shared by all instances; each factory call replaces it.
     */
    private static CustomDialogCallBack mCallback;
    @SuppressLint("StaticFieldLeak")
    private static Context mContext;
    private static String mTitle;
    private static String mValue;
    private static boolean mNeedEdit =false;
    private static String editText = "";
    private EditText mEditText;
    private TextView countText;
    private Button mCheckButton;
    private String mCheckText;
    private CustomDialogCancelCallBack mCancelCallBack;
    /**
     * Copies the static mCallback when the object is built. Inside newInstance that is still the
     * previous call's value, and both overloads returning this class then overwrite it with their
     * own callback.
     */
    private CustomDialogCallBack mDialogCallback = mCallback;
    private String mDismissText;
    /**
     * Read only in setupView, so setNeedCount has effect only if called before onCreate.
     */
    private boolean mNeedCount = true;
    private TextView maxCount;
    private CheckBox notRemindAgain;
    private Button dismissBtn;

    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Non-empty text enables the check button in button_color; clearing the field, e.g.
            // deleting its last character, disables it and turns it gray.
            if(s.toString().length() > 0){
                mCheckButton.setClickable(true);
                mCheckButton.setTextColor(mContext.getResources().getColor(R.color.button_color));
            }else {
                mCheckButton.setClickable(false);
                mCheckButton.setTextColor(mContext.getResources().getColor(R.color.gray));
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
                // Updates the visible count, e.g. 12 after typing twelve characters.
                countText.setText(String.valueOf(s.length()));
        }
    };

    public CustomVersionDialog(@NonNull Context context) {
        super(context);
    }

    private View.OnClickListener dialogCallBack = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // An empty field gives "" here and calls the no-argument dataCallBack(); non-empty
            // text hides the keyboard first and is passed along. The dialog closes either way.
            String data = String.valueOf(mEditText.getText());
            if(data != null && !data.isEmpty()){
                hideKeyboardFrom(mContext,mEditText);
                mDialogCallback.dataCallBack(data);
            }else {
                mDialogCallback.dataCallBack();
            }
            dismiss();
        }
    };

    private static void hideKeyboardFrom(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Plain prompt without input: forces mNeedEdit false, clears the initial text, and sets the
     * callback, cancel callback and both button labels on the new instance.
     */
    public static CustomVersionDialog newInstance(Context context, String title, String value,String checkText,CustomDialogCallBack customDialogCallBack,String dismiss,CustomDialogCancelCallBack CancelDialog){
        CustomVersionDialog dialog = new CustomVersionDialog(context);
        mCallback = customDialogCallBack;
        mContext = context;
        mTitle = title;
        mValue = value;
        mNeedEdit = false;
        editText = "";
        dialog.mDialogCallback = customDialogCallBack;
        dialog.setmCancelCallBack(CancelDialog);
        dialog.setButtonString(checkText,dismiss);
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
     * Runs once from onCreate, after setContentView, so every findViewById here finds the inflated
     * views.
     */
    private void setupView(){
        Button buttonExit = findViewById(R.id.dialog_dismiss);
        LinearLayout singleButtonLayout = findViewById(R.id.singlebutton);
        LinearLayout countLayout = findViewById(R.id.countlyaout);
        mCheckButton = findViewById(R.id.dialog_enter);
        if(mCheckText != null && !mCheckText.isEmpty()){
            mCheckButton.setText(mCheckText);
        }
        mCheckButton.setOnClickListener(dialogCallBack);
        mEditText = findViewById(R.id.dialog_editText);
        maxCount = findViewById(R.id.max_count);
        countText = findViewById(R.id.count_text);
        notRemindAgain = findViewById(R.id.not_remind_again);
        TextView mTitleText = findViewById(R.id.dialog_title);
        TextView mValueText = findViewById(R.id.dialog_message);
        mTitleText.setText(mTitle);
        // mValue must be non-null here; an empty message hides the message view instead of leaving
        // a blank line.
        if(mValue.isEmpty()){
            mValueText.setVisibility(View.GONE);
        }else {
            mValueText.setVisibility(View.VISIBLE);
            mValueText.setText(mValue);
        }
        // Without a callback the check side is hidden and the remaining button reads confirm in
        // blue_green; a non-empty mDismissText below still replaces that label.
        if(mDialogCallback == null) {
            singleButtonLayout.setVisibility(View.GONE);
            buttonExit.setText(mContext.getResources().getText(R.string.confirm));
            buttonExit.setTextColor(mContext.getResources().getColor(R.color.blue_green));
        }
        if(mNeedEdit) {
            // The text is set before the watcher is added, so the prefill does not fire it. The
            // check button then starts disabled and gray even with non-empty prefilled text, until
            // the next edit.
            mEditText.setText(editText);
            countText.setText(String.valueOf(editText.length()));
            mEditText.setVisibility(View.VISIBLE);
            countLayout.setVisibility(View.VISIBLE);
            mEditText.addTextChangedListener(textWatcher);
            mCheckButton.setClickable(false);
            mCheckButton.setTextColor(mContext.getResources().getColor(R.color.gray));
        }else {
            mEditText.setVisibility(View.GONE);
            countLayout.setVisibility(View.GONE);
        }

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
        // With counting off the count row is hidden and input is capped at 3000 characters.
        if(!mNeedCount){
            countLayout.setVisibility(View.GONE);
            mEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(3000)});
        }

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.custom_version_dialog);
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        setupView();
    }

    public void setDialogCancelable(boolean value){
        try{
            setCancelable(value);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Shows the limit and replaces every input filter with a length filter of count. For example,
     * 200 displays "200" and blocks input past 200 characters, replacing a 3000 cap set in
     * setupView. Needs onCreate to have run.
     */
    public void setMaxCount(int count){
        maxCount.setText(String.valueOf(count));
        mEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(count)});
    }

    public void setNeedCount(boolean needCount){
        mNeedCount = needCount;
    }

    /**
     * When single is true, hides the dismiss button and the divider view with id line.
     * findViewById returns null before the layout is set, so call this after creation.
     */
    public void setSingleConfirmButton(boolean single){
        Button buttonExit = findViewById(R.id.dialog_dismiss);
        buttonExit.setVisibility(single ? View.GONE : View.VISIBLE);
        findViewById(R.id.line).setVisibility(single ? View.GONE : View.VISIBLE);
    }

    /**
     * Bypasses newInstance, so the static texts are whatever the last factory call left, and
     * mDialogCallback is the static callback copied at construction.
     */
    protected CustomVersionDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    /**
     * Like the first factory, but editing follows needEdit and the field starts with the text
     * passed in the parameter named String.
     */
    public static CustomVersionDialog newInstance(Context context, String title, String value,boolean needEdit, String String, String checkText, CustomDialogCallBack customDialogCallBack, String dismiss, CustomDialogCancelCallBack CancelDialog){
        CustomVersionDialog dialog = new CustomVersionDialog(context);
        mCallback = customDialogCallBack;
        mContext = context;
        mTitle = title;
        mValue = value;
        mNeedEdit = needEdit;
        editText = String;
        dialog.mDialogCallback = customDialogCallBack;
        dialog.setmCancelCallBack(CancelDialog);
        dialog.setButtonString(checkText,dismiss);
        dialog.setDialogCancelable(false);
        return dialog;
    }

    /**
     * Returns a CustomAlertDialogNew but writes this class's statics, which setupView of any
     * CustomVersionDialog created afterward reads; editText keeps its earlier value.
     */
    public static CustomAlertDialogNew newInstance(Context context, String title, String value, boolean needEdit, CustomDialogCallBack customDialogCallBack){
        CustomAlertDialogNew dialog = new CustomAlertDialogNew(context);
        mCallback = customDialogCallBack;
        mContext = context;
        mTitle = title;
        mValue = value;
        mNeedEdit = needEdit;
        dialog.setDialogCancelable(false);
        return dialog;
    }
}
