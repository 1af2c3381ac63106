/*
 * Edit screen for one society experience entry holding a name, a position and a duration in
 * months. Any stored entry under RESUME_SOCIETY is copied into a working object that the screen
 * edits; the stored object itself is never written. Text changes and the duration picker call
 * checkCanSave, which sets the save flag and colours the save label; the save click checks lengths
 * and the duration and, when all pass, hands the working copy to EducationListListener. Setup runs
 * onCreateView, then initView, then initData, which prefills the fields before attaching the
 * watchers and then decides isNew.
 */
package dorvovia.app1111.view.newResume.resumeOptions;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.lorderel.CustomLib.framework.DataManager;
import com.lorderel.api.data.JobPost.ExtraExpInfo;

import dorvovia.app1111.InterViewCallback.EducationListListener;
import dorvovia.app1111.R;
import dorvovia.app1111.Utils.DataManagerKey;
import dorvovia.app1111.view.CustomView.CustomResumeEditText;
import dorvovia.app1111.view.newResume.ResumeBaseFragment;
import dorvovia.app1111.view.newResume.ResumeTitleBar;
import dorvovia.app1111.view.newResume.ResumeTitleBarPos;
import dorvovia.app1111.view.newResume.dataitem.ResumeYearMonthItem;

public class EditSocietyFragment extends ResumeBaseFragment {

    private View view;
    private ResumeTitleBar titleBar;
    private CustomResumeEditText layoutSocietyname,layoutSocietyposition;
    private RelativeLayout itemSocietyTime;
    private TextView inputSocietyTime,titleSocietytime,societyErr;
    private View societyeditLine;

    /**
     * mExtraExpInfo is the stored entry (null when adding); mExtraExpInfoTemp is the working copy
     * that edits go into and the listener receives.
     */
    private ExtraExpInfo mExtraExpInfo,mExtraExpInfoTemp;
    /**
     * True when the name field is empty after prefill; new entries then need both fields filled
     * before save turns on.
     */
    private boolean isNew = false;
    /**
     * Gates the save click; it starts false and changes only in checkCanSave, so an existing entry
     * cannot be saved until the user types or picks a duration.
     */
    private boolean isCanSave = false;

    private EducationListListener educationListListener;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        this.view = inflater.inflate(R.layout.view_resume_edit_society, container, false);
        // The working copy is always created so the save and picker handlers never write into
        // null.
        mExtraExpInfoTemp = new ExtraExpInfo();
        if (DataManager.getInstance(getContext()).getData(DataManagerKey.RESUME_SOCIETY) != null) {
            mExtraExpInfo = (ExtraExpInfo) DataManager.getInstance(getContext()).getData(DataManagerKey.RESUME_SOCIETY);
            mExtraExpInfoTemp.setExpName(mExtraExpInfo.getExpName());
            mExtraExpInfoTemp.setExpPositionName(mExtraExpInfo.getExpPositionName());
            mExtraExpInfoTemp.setExpMonths(mExtraExpInfo.getExpMonths());
        }
        initView();

        return view;
    }

    private void initView() {
        titleBar = (ResumeTitleBar) view.findViewById(R.id.titlebar_society);
        titleBar.setTitleText(getBaseActivity().getString(R.string.school_experience));
        titleBar.setIcon(
                ResumeTitleBarPos.Item.POS_RIGHT_1.ordinal(),
                null,
                getBaseActivity().getString(R.string.save),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Each field is checked on its own, so every invalid field is marked in a
                        // single press.
                        boolean nameOk = false,positionOk=false,timeOk=false;

                        if (isCanSave) {
                            // Accepts 2 to 20 characters inclusive: "A" fails and is marked, "AB"
                            // passes.
                            if (layoutSocietyname.getEditText().getText().toString().length() >= 2 &&
                                    layoutSocietyname.getEditText().getText().toString().length() <= 20) {
                                mExtraExpInfoTemp.setExpName(layoutSocietyname.getEditText().getText().toString());
                                nameOk = true;
                            } else {
                                layoutSocietyname.setEditBackgroundError();
                            }
                            if (layoutSocietyposition.getEditText().getText().toString().length() >= 2 &&
                                    layoutSocietyposition.getEditText().getText().toString().length() <= 20) {
                                mExtraExpInfoTemp.setExpPositionName(layoutSocietyposition.getEditText().getText().toString());
                                positionOk = true;
                            } else {
                                layoutSocietyposition.setEditBackgroundError();
                            }
                            // The duration is judged by the displayed text, and calculateTime
                            // yields an empty string for 0 months, so a zero-month pick counts as
                            // missing.
                            if (inputSocietyTime.getText().toString().isEmpty()) {
                                // Marks the time row's background, title and underline red and
                                // shows its error text; the else branch restores all four.
                                itemSocietyTime.setBackgroundColor(getBaseActivity().getResources().getColor(R.color.error_edit_red));
                                titleSocietytime.setTextColor(getBaseActivity().getResources().getColor(R.color.error_line_red));
                                societyeditLine.setBackgroundColor(getBaseActivity().getResources().getColor(R.color.error_line_red));
                                societyErr.setVisibility(View.VISIBLE);
                                timeOk = false;
                            }else{
                                itemSocietyTime.setBackgroundColor(getBaseActivity().getResources().getColor(R.color.transparent));
                                titleSocietytime.setTextColor(getBaseActivity().getResources().getColor(R.color.text_defult_color));
                                societyeditLine.setBackgroundColor(getBaseActivity().getResources().getColor(R.color.line));
                                societyErr.setVisibility(View.GONE);
                                timeOk = true;
                            }
                            // The listener is notified only when all three checks pass; nothing
                            // else happens on success here.
                            if (nameOk && positionOk && timeOk) {
                                if(educationListListener != null) educationListListener.ExtraExpListChange(mExtraExpInfoTemp);
                            }
                        }
                    }
                }
        );
        // The save label starts gray to match isCanSave being false.
        titleBar.setIconTextColor(ResumeTitleBarPos.Item.POS_RIGHT_1.ordinal(), getResources().getColor(R.color.gray));

        titleBar.setIcon(ResumeTitleBarPos.Item.POS_LEFT_BACK.ordinal(), R.drawable.icon_nav_arrow_left_normal, "", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gotoBack();
            }
        });

        layoutSocietyname = (CustomResumeEditText) view.findViewById(R.id.layout_societyname);
        layoutSocietyname.setEditTitleHtml(getBaseActivity().getString(R.string.society_name) + getBaseActivity().getString(R.string.needwrite_color));
        layoutSocietyname.setMaxCount(20);
        layoutSocietyname.setEditHint(getBaseActivity().getString(R.string.please_enter_word));
        layoutSocietyname.setErrText(getBaseActivity().getString(R.string.society_name_2_20));
        layoutSocietyname.setOnFocusChangeListener(focusChangeListener);

        layoutSocietyposition = (CustomResumeEditText) view.findViewById(R.id.layout_societyposition);
        layoutSocietyposition.setEditTitleHtml(getBaseActivity().getString(R.string.society_position) + getBaseActivity().getString(R.string.needwrite_color));
        layoutSocietyposition.setMaxCount(20);
        layoutSocietyposition.setEditHint(getBaseActivity().getString(R.string.please_enter_word));
        layoutSocietyposition.setErrText(getBaseActivity().getString(R.string.society_name_2_20));
        layoutSocietyposition.setOnFocusChangeListener(focusChangeListener);

        itemSocietyTime = (RelativeLayout) view.findViewById(R.id.layout_societytime);
        inputSocietyTime = (TextView) view.findViewById(R.id.input_societytime);
        titleSocietytime = (TextView) view.findViewById(R.id.title_societytime);
        societyErr = (TextView) view.findViewById(R.id.society_err);
        societyeditLine = view.findViewById(R.id.societyedit_line3);

        itemSocietyTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The picker opens at the stored entry's duration (0 when adding), not at a value
                // picked earlier on this screen.
                ResumeYearMonthItem resumeYearMonthItem = new ResumeYearMonthItem(getContext(), mExtraExpInfo != null ? mExtraExpInfo.getExpMonths() : 0,null);
                setBottomSheet(resumeYearMonthItem, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        int selectedYear = resumeYearMonthItem.getSelectedYear();
                        int selectedMonth = resumeYearMonthItem.getSelectedMonth();
                        // Years and months are folded into a single month count: 2 years and 3
                        // months gives 27.
                        mExtraExpInfoTemp.setExpMonths((selectedYear * 12) +selectedMonth);
                        inputSocietyTime.setText(calculateTime(mExtraExpInfoTemp.getExpMonths()));
                        // Picking a duration re-runs the save check, which for an existing entry
                        // enables save.
                        checkCanSave();
                        customBottomSheet.dismiss();
                    }
                },getBaseActivity().getString(R.string.society_time));
            }
        });
        initData();
    }

    private void initData(){
        if(mExtraExpInfo != null){
            // Text is set before the watcher is attached, so prefilling does not trigger
            // checkCanSave.
            layoutSocietyname.getEditText().setText(mExtraExpInfo.getExpName());
            layoutSocietyposition.getEditText().setText(mExtraExpInfo.getExpPositionName());
            inputSocietyTime.setText(calculateTime(mExtraExpInfo.getExpMonths()));
        }
        layoutSocietyname.getEditText().addTextChangedListener(mTextWatcher);
        layoutSocietyposition.getEditText().addTextChangedListener(mTextWatcher);
        // Runs after prefill, so an existing entry with a stored name is treated as not new.
        if(layoutSocietyname.getEditText().getText().toString().isEmpty()) isNew = true;
    }

    /**
     * Formats a month count: 0 or less gives "", 5 gives 5 plus the month suffix, 12 gives the
     * one-year string, 27 gives 2 plus the year suffix, 3, and the month suffix, and 24 gives a
     * 0-month part.
     */
    private String calculateTime(int months){
        String calTime = "";
        if(months>0) {
            if (months < 12) {
                calTime += months + getContext().getString(R.string.edu_time_month);
            } else if (months == 12) {
                calTime += getContext().getString(R.string.edu_time_one_year);
            } else {
                int year = months / 12;
                int month = months % 12;
                calTime += year + getContext().getResources().getString(R.string.edu_time_year) + month + getContext().getString(R.string.edu_time_month);
            }
        }
        return calTime;
    }

    private TextWatcher mTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }

        @SuppressLint("SetTextI18n")
        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            // Every change in either field re-evaluates whether save is enabled.
            checkCanSave();
        }

        @Override
        public void afterTextChanged(Editable editable) {

        }
    };

    private void checkCanSave(){
        // New entries need both fields non-empty here, with lengths checked only on save; existing
        // entries are always enabled.
        if(isNew){
            if (!layoutSocietyname.getEditText().getText().toString().isEmpty() && !layoutSocietyposition.getEditText().getText().toString().isEmpty()) {
                titleBar.setIconTextColor(
                        ResumeTitleBarPos.Item.POS_RIGHT_1.ordinal(),
                        getResources().getColor(R.color.blue_green)
                );
                isCanSave = true;
            }else {
                titleBar.setIconTextColor(
                        ResumeTitleBarPos.Item.POS_RIGHT_1.ordinal(),
                        getResources().getColor(R.color.gray)
                );
                isCanSave = false;
            }
        }else {
            titleBar.setIconTextColor(
                    ResumeTitleBarPos.Item.POS_RIGHT_1.ordinal(),
                    getResources().getColor(R.color.blue_green)
            );
            isCanSave = true;
        }

    }

    /**
     * With no listener set, save still validates and marks errors but reports to no one.
     */
    public void setEducationListListener(EducationListListener mListener){
        educationListListener = mListener;
    }

    /**
     * Shared by both fields and fires on both focus gain and loss without reading hasFocus: the
     * field whose inner EditText matches the event view gets the editing style, and the other is
     * re-styled from its contents.
     */
    private View.OnFocusChangeListener focusChangeListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View view, boolean hasFocus) {
            if (view.equals(layoutSocietyname.getEditText())) {
                layoutSocietyname.setEditBackgroundEditing();
            } else {
                // Exactly one character is shown as an error and empty text as normal; emptiness
                // is caught only by the save check.
                if (!layoutSocietyname.getEditText().getText().toString().isEmpty() && layoutSocietyname.getEditText().getText().length() < 2) {
                    layoutSocietyname.setEditBackgroundError();
                } else {
                    layoutSocietyname.setEditBackgroundNormal();
                }
            }

            if (view.equals(layoutSocietyposition.getEditText())) {
                layoutSocietyposition.setEditBackgroundEditing();
            } else {
                if (!layoutSocietyposition.getEditText().getText().toString().isEmpty() && layoutSocietyposition.getEditText().getText().length() < 2) {
                    layoutSocietyposition.setEditBackgroundError();
                } else {
                    layoutSocietyposition.setEditBackgroundNormal();
                }
            }

        }
    };

    @Override
    public boolean onFragmentBackPressed() {
        return super.onFragmentBackPressed();
    }
}
