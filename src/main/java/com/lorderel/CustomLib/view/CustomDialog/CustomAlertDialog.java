/*
 * Shows a confirmation or text-input dialog as a DialogFragment. Its title, message, flags,
 * context and callback are held in static fields, so each newInstance call overwrites them for
 * every instance, and the view is built from whatever the last call stored. newInstance fills that
 * state and makes the dialog non-cancelable. onCreateView inflates the layout and applies the
 * stored state, and show posts an add transaction through a Handler. The check button reads the
 * edit field, reports to the callback with or without a value, then dismisses; the dismiss button
 * only dismisses.
 */
package com.lorderel.CustomLib.view.CustomDialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.lorderel.CustomLib.R;

public class CustomAlertDialog extends DialogFragment {
    public static final String TAG = CustomAlertDialog.class.getSimpleName();
    private static Context mContext;
    private static CustomDialogCallBack mCallback;
    private static String mTitle;
    private static String mValue;
    private static boolean mNeedEdit = false;
    /**
     * Static and set only by the six-argument newInstance, so the other overloads keep whatever
     * value the previous call left, starting from true.
     */
    private static boolean mNeedCount = true;
    private String mDismissText;
    private String mCheckText;
    /**
     * Initial text for the edit field. It is read only in onCreateView, so setmEditText must be
     * called before the view is created.
     */
    private String editText = "";
    private EditText mEditText;
    private TextView mTitleText;
    private TextView mValueText;
    private TextView countText;
    private Button dismissBtn;
    private Button mCheckButton;
    private LinearLayout mCountLayout;
    /**
     * Keeps the count label equal to the field's length; for example, typing "abc" shows 3. It is
     * attached only when editing is enabled.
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
    /**
     * Check-button handler: an empty field calls the no-argument dataCallBack; otherwise the
     * keyboard is hidden first and the text is passed on. Either way the dialog dismisses
     * afterwards.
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

    public CustomAlertDialog() {

    }

    /**
     * Closes the soft keyboard for the given view's window, reaching the input method service
     * through the stored context.
     */
    private static void hideKeyboardFrom(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Plain message dialog with the layout's default button labels; editing is switched off.
     */
    public static CustomAlertDialog newInstance(Context context, String title, String value, CustomDialogCallBack callBack) {
        CustomAlertDialog frag = new CustomAlertDialog();
        mCallback = callBack;
        mContext = context;
        mTitle = title;
        mValue = value;
        mNeedEdit = false;
        frag.setDialogCancelable(false);
        return frag;
    }

    /**
     * Same as the four-argument form but with custom button labels, which onCreateView applies
     * only when they are non-empty.
     */
    public static CustomAlertDialog newInstance(Context context, String title, String value, String checkText, String dismissText, CustomDialogCallBack callBack) {
        CustomAlertDialog frag = new CustomAlertDialog();
        mCallback = callBack;
        mContext = context;
        mTitle = title;
        mValue = value;
        frag.setButtonString(checkText, dismissText);
        mNeedEdit = false;
        frag.setDialogCancelable(false);
        return frag;
    }

    /**
     * needEdit shows the edit field and its counter; the count flag keeps its last static value.
     */
    public static CustomAlertDialog newInstance(Context context, String title, String value, boolean needEdit, CustomDialogCallBack callBack) {
        CustomAlertDialog frag = new CustomAlertDialog();
        mCallback = callBack;
        mContext = context;
        mTitle = title;
        mValue = value;
        mNeedEdit = needEdit;
        frag.setDialogCancelable(false);
        return frag;
    }

    /**
     * The only overload that sets the count flag; false hides the counter and caps input at 3000
     * characters.
     */
    public static CustomAlertDialog newInstance(Context context, String title, String value, boolean needEdit, boolean needCount, CustomDialogCallBack callBack) {
        CustomAlertDialog frag = new CustomAlertDialog();
        mCallback = callBack;
        mContext = context;
        mTitle = title;
        mValue = value;
        mNeedEdit = needEdit;
        mNeedCount = needCount;
        frag.setDialogCancelable(false);
        return frag;
    }

    private void setButtonString(String checkText, String dismissText) {
        mCheckText = checkText;
        mDismissText = dismissText;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View root = inflater.inflate(R.layout.custom_alert_dialog, container, false);
        // Makes the window background transparent so the layout's own background shows. The catch
        // covers getDialog returning null, as when the fragment is not shown as a dialog.
        try {
            Dialog dialog = getDialog();
            if (null != dialog.getWindow()) {
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            }
        } catch (Exception e) {
            e.getStackTrace();
        }
        dismissBtn = root.findViewById(R.id.dialog_dismiss);
        LinearLayout singleButton = root.findViewById(R.id.singlebutton);
        mCountLayout = root.findViewById(R.id.countlyaout);
        mCheckButton = root.findViewById(R.id.dialog_enter);
        if (mCheckText != null && !mCheckText.isEmpty()) {
            mCheckButton.setText(mCheckText);
        }

        mCheckButton.setOnClickListener(dialogCallBack);
        mEditText = root.findViewById(R.id.dialog_editText);
        countText = root.findViewById(R.id.count_text);
        mTitleText = root.findViewById(R.id.dialog_title);
        mValueText = root.findViewById(R.id.dialog_message);
        mTitleText.setText(mTitle);
        mValueText.setText(mValue);
        // Without a callback, the singlebutton layout is hidden and the dismiss button reads
        // confirm instead of cancel; a custom dismiss label set below overrides either text.
        singleButton.setVisibility(mCallback == null ? View.GONE : View.VISIBLE);
        dismissBtn.setText(mContext.getResources().getText(mCallback == null ? R.string.confirm : R.string.cancel));
        // Preloads the stored text and shows its length; for example, "hello" gives 5.
        mEditText.setText(editText);
        countText.setText(String.valueOf(editText.length()));
        mEditText.setVisibility(mNeedEdit ? View.VISIBLE : View.GONE);
        mCountLayout.setVisibility(mNeedEdit ? View.VISIBLE : View.GONE);
        if (mDismissText != null && !mDismissText.isEmpty()) {
            dismissBtn.setText(mDismissText);
        }
        dismissBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // The counter updates live only when editing is on.
        mEditText.addTextChangedListener(mNeedEdit ? textWatcher : null);

        // Runs after the visibility setup so it overrides it: the counter stays hidden even while
        // editing, and input is limited to 3000 characters.
        if (!mNeedCount) {
            mCountLayout.setVisibility(View.GONE);
            mEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(3000)});
        }

        return root;
    }

    /**
     * The factories pass false, so back presses and outside taps do not close the dialog.
     */
    public void setDialogCancelable(boolean isCancelable) {
        try {
            setCancelable(isCancelable);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setmEditText(String text) {
        this.editText = text;
    }

    /**
     * Uses commitAllowingStateLoss so that showing after the host has saved its state does not
     * throw; an IllegalStateException from the manager is dropped and nothing is shown.
     */
    @Override
    public void show(FragmentManager manager, String tag) {
        try {
            FragmentTransaction ft = manager.beginTransaction();
            ft.add(this, tag);
            ft.commitAllowingStateLoss();
        } catch (IllegalStateException ignored) {
        }
    }

    /**
     * Defers show(manager, TAG) to a later pass of the calling thread's message queue. new
     * Handler() binds to that thread's Looper, so the caller must run on a thread that has one,
     * such as the main thread.
     */
    public void show(final FragmentManager manager) {
        Handler handler = new Handler();
        try {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    show(manager, TAG);
                }
            });
        } catch (Exception e) {
            e.getStackTrace();
        }
    }

}
