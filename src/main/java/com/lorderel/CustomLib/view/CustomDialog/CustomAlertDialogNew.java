/*
 * Shows a confirmation or text-input dialog as a plain Dialog, with a not-remind-again check box
 * and an optional cancel callback. The factories store the callback and button labels per
 * instance, but the context, title, message, edit flag and preset text are static, so the last
 * factory call decides what any instance shows when it is created. onCreate sets the layout and
 * calls setupView, which binds views and listeners. setNeedCount therefore must come before
 * onCreate, while setMaxCount, setSingleConfirmButton, setmEditTextHint and getNotRemindAgain act
 * only after onCreate has run, typically after show().
 */
package com.lorderel.CustomLib.view.CustomDialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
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

public class CustomAlertDialogNew extends Dialog {
    public static final String TAG = CustomAlertDialogNew.class.getSimpleName();

    @SuppressLint("StaticFieldLeak")
    private static Context mContext;
    private CustomDialogCallBack mCallback;
    private static String mTitle;
    private static String mValue;
    private static boolean mNeedEdit = false;
    /**
     * Preset text for the field. Two factories reset it to empty; the nine-argument one sets it.
     */
    private static String editText = "";
    /**
     * Read only in setupView, so setNeedCount must be called before onCreate.
     */
    private boolean mNeedCount = true;
    private String mDismissText;
    private String mCheckText;
    private EditText mEditText;
    private TextView maxCount;
    private TextView countText;
    private Button dismissBtn;
    private Button mCheckButton;
    private CheckBox notRemindAgain;
    private CustomDialogCancelCallBack mCancelCallBack;
    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        // Enables the check button only while the field holds text. For example, typing one
        // character makes it clickable in button_color, and deleting it turns the button gray and
        // unclickable again.
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (s.toString().length() > 0) {
                mCheckButton.setClickable(true);
                mCheckButton.setTextColor(mContext.getResources().getColor(R.color.button_color));
            } else {
                mCheckButton.setClickable(false);
                mCheckButton.setTextColor(mContext.getResources().getColor(R.color.gray));
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
            countText.setText(String.valueOf(s.length()));
        }
    };
    /**
     * Check-button handler: empty text calls the no-argument dataCallBack; otherwise the keyboard
     * is hidden and the text is passed on. The dialog dismisses in both cases.
     */
    private View.OnClickListener dialogCallBack = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            String value = String.valueOf(mEditText.getText());
            if (value == null || value.isEmpty())
                mCallback.dataCallBack();
            else {
                hideKeyboardFrom(mContext, mEditText);
                mCallback.dataCallBack(value);
            }
            dismiss();
        }
    };

    public CustomAlertDialogNew(@NonNull Context context) {
        super(context);
    }

    /**
     * Lets subclasses pass the cancelable flag and a cancel listener straight to Dialog.
     */
    protected CustomAlertDialogNew(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    /**
     * Closes the soft keyboard for the given view's window through the input method service.
     */
    private static void hideKeyboardFrom(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Non-editing dialog with custom labels and a cancel callback that fires when the dismiss
     * button is pressed.
     */
    public static CustomAlertDialogNew newInstance(Context context, String title, String value, String checkText, CustomDialogCallBack callBack, String dismissText, CustomDialogCancelCallBack cancelCallBack) {
        CustomAlertDialogNew frag = new CustomAlertDialogNew(context);
        frag.mCallback = callBack;
        mContext = context;
        mTitle = title;
        mValue = value;
        mNeedEdit = false;
        editText = "";
        frag.setmCancelCallBack(cancelCallBack);
        frag.setButtonString(checkText, dismissText);
        frag.setDialogCancelable(false);
        return frag;
    }

    /**
     * This overload resets the static editText, so the field starts empty.
     */
    public static CustomAlertDialogNew newInstance(Context context, String title, String value, boolean needEdit, CustomDialogCallBack callBack) {
        CustomAlertDialogNew frag = new CustomAlertDialogNew(context);
        frag.mCallback = callBack;
        mContext = context;
        mTitle = title;
        mValue = value;
        mNeedEdit = needEdit;
        editText = "";
        frag.setDialogCancelable(false);
        return frag;
    }

    /**
     * Editing dialog whose field starts with the given text. The parameter shadows the static
     * field, so the assignment below qualifies it with the class name.
     */
    public static CustomAlertDialogNew newInstance(Context context, String title, String value, boolean needEdit, String editText, String checkText, CustomDialogCallBack callBack, String dismissText, CustomDialogCancelCallBack cancelCallBack) {
        CustomAlertDialogNew frag = new CustomAlertDialogNew(context);
        frag.mCallback = callBack;
        mContext = context;
        mTitle = title;
        mValue = value;
        mNeedEdit = needEdit;
        CustomAlertDialogNew.editText = editText;
        frag.setmCancelCallBack(cancelCallBack);
        frag.setButtonString(checkText, dismissText);
        frag.setDialogCancelable(false);
        return frag;
    }

    private void setButtonString(String checkText, String dismissText) {
        mCheckText = checkText;
        mDismissText = dismissText;
    }

    private void setmCancelCallBack(CustomDialogCancelCallBack callBack) {
        this.mCancelCallBack = callBack;
    }

    private void setupView() {
        dismissBtn = findViewById(R.id.dialog_dismiss);
        LinearLayout singleButton = findViewById(R.id.singlebutton);
        LinearLayout countlayout = findViewById(R.id.countlyaout);
        mCheckButton = findViewById(R.id.dialog_enter);
        if (mCheckText != null && !mCheckText.isEmpty()) {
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
        // An empty message hides the message view entirely.
        if (mValue.isEmpty())
            mValueText.setVisibility(View.GONE);
        else {
            mValueText.setVisibility(View.VISIBLE);
            mValueText.setText(mValue);
        }
        // With no callback, the singlebutton layout is hidden and the dismiss button becomes a
        // blue_green confirm button; a custom dismiss label still overrides its text.
        if (mCallback == null) {
            singleButton.setVisibility(View.GONE);
            dismissBtn.setText(mContext.getResources().getText(R.string.confirm));
            dismissBtn.setTextColor(mContext.getResources().getColor(R.color.blue_green));
        }
        if (mNeedEdit) {
            mEditText.setText(editText);
            countText.setText(String.valueOf(editText.length()));
            mEditText.setVisibility(View.VISIBLE);
            countlayout.setVisibility(View.VISIBLE);
            mEditText.addTextChangedListener(textWatcher);
            // setOnClickListener above made the button clickable, so this must come after it. The
            // button stays gray until the user edits, even when preset text is shown, because that
            // text was set before the watcher was added.
            mCheckButton.setClickable(false);
            mCheckButton.setTextColor(mContext.getResources().getColor(R.color.gray));
        } else {
            mEditText.setVisibility(View.GONE);
            countlayout.setVisibility(View.GONE);
        }

        if (mDismissText != null && !mDismissText.isEmpty()) {
            dismissBtn.setText(mDismissText);
        }
        dismissBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cancel callback is optional and runs before dismissal.
                if (mCancelCallBack != null) mCancelCallBack.cancelCallBack();
                dismiss();
            }
        });

        // Overrides the edit branch: the counter is hidden and input is capped at 3000 characters,
        // unless setMaxCount later replaces the filter.
        if (!mNeedCount) {
            countlayout.setVisibility(View.GONE);
            mEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(3000)});
        }
    }

    /**
     * Returns null until onCreate has bound the views.
     */
    public CheckBox getNotRemindAgain() {
        return notRemindAgain;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.custom_alert_dialog);
        // The transparent window background is applied only on API 19 and above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        }
        setupView();
    }

    public void setDialogCancelable(boolean isCancelable) {
        try {
            setCancelable(isCancelable);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Has no effect before onCreate. Afterwards it replaces all input filters, including the 3000
     * cap; for example, 200 shows 200 in the max label and stops input at 200 characters.
     */
    public void setMaxCount(int max) {
        if (null != mEditText) {
            maxCount.setText(String.valueOf(max));
            mEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(max)});
        }
    }

    public void setNeedCount(boolean needCount) {
        this.mNeedCount = needCount;
    }

    /**
     * After onCreate, true hides the dismiss button and the view with id line, leaving only the
     * check button; false shows both again.
     */
    public void setSingleConfirmButton(boolean shouldSingleButton) {
        if (null != this.dismissBtn) {
            dismissBtn.setVisibility(shouldSingleButton ? View.GONE : View.VISIBLE);
            findViewById(R.id.line).setVisibility(shouldSingleButton ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * Sets the field's hint; the call is ignored before onCreate.
     */
    public void setmEditTextHint(String hint) {
        if (null != this.mEditText) {
            this.mEditText.setHint(hint);
        }
    }

}
