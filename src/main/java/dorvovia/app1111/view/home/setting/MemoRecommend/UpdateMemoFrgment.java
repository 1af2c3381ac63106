/*
 * Edits one memo's title and content and sends them to the server, or clears both after a
 * confirmation dialog and sends them empty. The memo comes from the constructor or, after
 * re-creation, from the "memoData" argument read back in onCreate. onCreateView fills the fields
 * from it, disables save, and only then attaches the text watcher and focus listener. Any text
 * change enables save; save and the reset dialog both call sendData, which shows a progress view
 * and posts the update with this fragment as the listener. onResult hides the progress view, goes
 * back and shows the server's message on success, or shows a dialog on failure.
 */
package dorvovia.app1111.view.home.setting.MemoRecommend;

import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.lorderel.CustomLib.view.CustomDialog.CustomDialogCallBack;
import com.lorderel.CustomLib.view.CustomDialog.CustomDialogCancelCallBack;
import com.lorderel.api.ApiManager;
import com.lorderel.api.data.ApiAction;
import com.lorderel.api.data.JobData.CollectResult;
import com.lorderel.api.data.JobData.MemoData;
import com.lorderel.function.connect.ResultHttpData;

import dorvovia.app1111.JobBaseFragment;
import dorvovia.app1111.R;
import dorvovia.app1111.view.newResume.dialog.CustomResumeDialog;

public class UpdateMemoFrgment extends JobBaseFragment {

    private EditText titleEdit;
    private EditText valueEdit;
    private TextView valueCount;
    private TextView save;
    private TextView reSet;
    private View titleLine;
    private View valueLine;

    private LinearLayout title;
    private LinearLayout value;

    /**
     * The memo being edited: its title and content seed the fields, and its memo number identifies
     * it in the update request.
     */
    private MemoData memoNoData;

    /**
     * Used when opening the page; onCreate copies this memo into the arguments so that a
     * re-created instance can get it back.
     */
    public UpdateMemoFrgment(MemoData memoData) {
        memoNoData = memoData;
    }

    /**
     * Used when the system re-creates this page; onCreate then takes the memo back from the
     * arguments.
     */
    public UpdateMemoFrgment() {
    }

    /**
     * hasFocus is never read: each event highlights the field it is for and resets the other,
     * whether that field gained or lost focus.
     */
    private View.OnFocusChangeListener focusChangeListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {

            if (v.equals(valueEdit)) {
                value.setBackgroundColor(getBaseActivity().getResources().getColor(R.color.secondary_light_blue));
                valueLine.setBackgroundColor(getBaseActivity().getResources().getColor(R.color.blue_green));
            } else {
                value.setBackgroundColor(getBaseActivity().getResources().getColor(R.color.transparent));
                valueLine.setBackgroundColor(getBaseActivity().getResources().getColor(R.color.text_defult_color));
            } if (v.equals(titleEdit)) {
                title.setBackgroundColor(getBaseActivity().getResources().getColor(R.color.secondary_light_blue));
                titleLine.setBackgroundColor(getBaseActivity().getResources().getColor(R.color.blue_green));
            } else {
                title.setBackgroundColor(getBaseActivity().getResources().getColor(R.color.transparent));
                titleLine.setBackgroundColor(getBaseActivity().getResources().getColor(R.color.text_defult_color));
            }
        }
    };

    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Rebuilt on a change in either field, but it always counts the content field; the
            // length is formatted into content_count_800 and parsed as HTML.
            valueCount.setText(Html.fromHtml(String.format(getBaseActivity().getString(R.string.content_count_800), valueEdit.length())));
            // Any edit turns save on, even one that restores the original text, and nothing in
            // this class turns it off again.
            save.setTextColor(getBaseActivity().getResources().getColor(R.color.white));
            save.setBackground(getBaseActivity().getResources().getDrawable(R.drawable.button_green));
            save.setClickable(true);

        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    private void sendData() {
        // Hidden again in onResult; for a reply code of -2 nothing in this class hides it.
        showCustomProgressView(true);
        // memoNoData must be non-null here, as its memo number is read directly; both texts are
        // sent trimmed.
        ApiManager.getInstance().updateMemo(ApiAction.API_JOB_ACTION_UPDATE_MEMO, getUserData().getUserID(),
                memoNoData.getMemoNo(), titleEdit.getText().toString().trim(), valueEdit.getText().toString().trim(), this);
    }

    private void setUpViews() {
        // Without user data or a memo the fields stay empty and the counter is not set.
        if (getUserData() != null && memoNoData != null) {
            titleEdit.setText(memoNoData.getMemoTitle());
            valueEdit.setText(memoNoData.getMemoContent());
            // Moves each cursor to the end of its text; a null title or content would throw here.
            titleEdit.setSelection(memoNoData.getMemoTitle().length());
            valueEdit.setSelection(memoNoData.getMemoContent().length());
            valueCount.setText(Html.fromHtml(String.format(getBaseActivity().getString(R.string.content_count_800), valueEdit.length())));
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On first creation there are no arguments, so the memo from the constructor is stored; on
        // re-creation the no-argument constructor runs and the memo is read back under the same
        // "memoData" key.
        if (getArguments() == null) {
            Bundle args = new Bundle();
            args.putSerializable("memoData", memoNoData);
            setArguments(args);
        } else {
            memoNoData = (MemoData) getArguments().getSerializable("memoData");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        View rootView = inflater.inflate(R.layout.update_memo_layout, container, false);

        titleEdit = (EditText) rootView.findViewById(R.id.title_edit);
        valueEdit = (EditText) rootView.findViewById(R.id.value_edit);
        valueCount = (TextView) rootView.findViewById(R.id.value_text_count);
        save = (TextView) rootView.findViewById(R.id.save);
        title = (LinearLayout) rootView.findViewById(R.id.data_title);
        value = (LinearLayout) rootView.findViewById(R.id.data_value);
        titleLine = rootView.findViewById(R.id.title_line);
        valueLine = rootView.findViewById(R.id.value_line);

        reSet = (TextView) rootView.findViewById(R.id.reset_memo_data);

        reSet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirming clears both fields and sends the empty title and content; cancelling
                // does nothing.
                showCustomDialog(getBaseActivity().getString(R.string.rebackdefult), getBaseActivity().getString(R.string.check_rebackdefult),
                        getString(R.string.tips_ok), new CustomDialogCallBack() {
                            @Override
                            public void dataCallBack() {
                                // Clearing the fields fires the text watcher, which also enables
                                // save.
                                titleEdit.setText("");
                                valueEdit.setText("");

                                sendData();
                            }

                            @Override
                            public void dataCallBack(String item) {

                            }
                        }, getString(R.string.cancel), new CustomDialogCancelCallBack() {
                            @Override
                            public void cancelCallBack() {

                            }
                        });
            }
        });

        save.setOnClickListener(v -> sendData());

        // Save starts disabled, so it only responds once a field has changed.
        save.setClickable(false);


        ImageView backBtn = (ImageView) rootView.findViewById(R.id.back_press_icon);
        backBtn.setOnClickListener(v -> gotoBack());

        // The fields are filled before the watcher is attached, so loading the memo's own text
        // does not enable save.
        setUpViews();

        titleEdit.addTextChangedListener(textWatcher);
        valueEdit.addTextChangedListener(textWatcher);

        titleEdit.setOnFocusChangeListener(focusChangeListener);
        valueEdit.setOnFocusChangeListener(focusChangeListener);

        return rootView;
    }

    @Override
    public void onResult(ResultHttpData result) {
        super.onResult(result);

        // Success needs both code 200 and non-null data; a 200 reply with no data falls to the
        // else branch and, since it is neither -1 nor -2, shows the failure dialog for code 200.
        if (result.getRtnCode() == 200 && result.getRtnData() != null) {

            if (result.getTag() == ApiAction.API_JOB_ACTION_UPDATE_MEMO) {
                // The update reply is read as a CollectResult; its status chooses the success or
                // warning icon for the snack bar.
                CollectResult collectResult = (CollectResult) result.getRtnData();
                dismissProgressView();
                // The page is left before the message is shown, so the message appears over the
                // previous page.
                gotoBack();
                showBaseSnackBar(collectResult.getMessage(), collectResult.isStatus()? R.drawable.icon_view_22_success : R.drawable.icon_view_22_warning);
            }
        } else {
            // A code of -1 shows a dialog, and the progress view is hidden only when that dialog
            // calls back. Any other failed or empty reply except -2 hides it at once and shows the
            // failure dialog for that code.
            if (result.getRtnCode() == -1) {
                // The dialog is not cancelable, so the progress view stays up until the user
                // confirms it.
                CustomResumeDialog.newInstance(getBaseActivity(), getBaseActivity().getString(R.string.tip_title),
                        "網路速度不穩", false, "", new CustomResumeDialog.ResumeDialogCallBack() {
                            @Override
                            public void dataCallBack() {
                                dismissProgressView();
                            }
                        }).show(getFragmentManager());
            } else if (result.getRtnCode() != -2) {
                // Hidden before the failure dialog so the two are not on screen together.
                dismissProgressView();
                showResultFailDialog(result.getRtnCode());
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();

    }
}
