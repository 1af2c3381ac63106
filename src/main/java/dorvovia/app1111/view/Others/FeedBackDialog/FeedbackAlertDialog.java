/*
 * Keeps the suggested file name in the fragment arguments, which survive recreation, and the
 * callback in a plain field, which does not. For that reason onCreate closes a recreated dialog
 * that has lost its callback. onCreateView fills the field and keeps the confirm button enabled
 * only while the trimmed text is non-empty. Confirm leaves the closing to the callback.
 */
package dorvovia.app1111.view.Others.FeedBackDialog;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import dorvovia.app1111.InterViewCallback.FeedBackEditCallBack;
import dorvovia.app1111.R;

/**
 * Asks for the name an attachment of the feedback form is sent under. It opens with the
 * suggested name; confirming hands the typed name (at most 20 characters, not empty) to the
 * callback, which closes the dialog. Cancel just closes it.
 */
public class FeedbackAlertDialog extends DialogFragment {

    /**
     * Fragment tag used by show(FragmentManager).
     */
    public static final String TAG = FeedbackAlertDialog.class.getSimpleName();
    private static final String ARG_FILE_NAME = "file_name";
    /**
     * The length filter also applies to setText, so a longer suggested name is cut to 20
     * characters when the dialog opens.
     */
    private static final int MAX_NAME_LENGTH = 20;

    private FeedBackEditCallBack mCallBack;

    public static FeedbackAlertDialog newInstance(FeedBackEditCallBack callBack, String fileName) {
        FeedbackAlertDialog dialog = new FeedbackAlertDialog();
        Bundle args = new Bundle();
        args.putString(ARG_FILE_NAME, fileName);
        dialog.setArguments(args);
        // Stored outside the Bundle, so a system-recreated instance has it null.
        dialog.mCallBack = callBack;
        return dialog;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (mCallBack == null) {
            // Recreated by the system: the callback of the form is gone, so the dialog closes.
            dismissAllowingStateLoss();
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.feedback_file_name_dialog, container, false);
        Dialog dialog = getDialog();
        if (dialog != null && dialog.getWindow() != null) {
            // A transparent window background leaves only the inflated layout's own drawing
            // visible.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }

        final EditText nameEdit = root.findViewById(R.id.feedback_dialog_edit);
        final TextView confirm = root.findViewById(R.id.feedback_dialog_confirm);
        TextView cancel = root.findViewById(R.id.feedback_dialog_cancel);

        nameEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(MAX_NAME_LENGTH)});
        // Missing arguments give an empty field, which starts with confirm disabled.
        String fileName = getArguments() != null ? getArguments().getString(ARG_FILE_NAME, "") : "";
        nameEdit.setText(fileName);
        // Puts the cursor after the prefilled name.
        nameEdit.setSelection(nameEdit.getText().length());
        // Sets the initial state before the watcher is added, because the watcher only reacts to
        // later edits.
        confirm.setEnabled(nameEdit.getText().toString().trim().length() > 0);
        nameEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Whitespace-only text disables confirm, e.g. "  " trims to length 0.
                confirm.setEnabled(s.toString().trim().length() > 0);
            }
        });

        confirm.setOnClickListener(v -> {
            String name = nameEdit.getText().toString().trim();
            // Repeats the enabled check for a click that arrives with blank text.
            if (name.isEmpty()) {
                return;
            }
            if (mCallBack != null) {
                // The dialog stays open here until the callback closes it.
                mCallBack.onFeedBackDataCallBack(name);
            } else {
                // Without a callback, confirm just closes the dialog.
                dismiss();
            }
        });
        cancel.setOnClickListener(v -> dismiss());
        return root;
    }

    public void show(FragmentManager manager) {
        show(manager, TAG);
    }
}
