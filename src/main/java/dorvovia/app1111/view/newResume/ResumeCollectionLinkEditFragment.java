/*
 * A screen for adding a new link entry to a résumé or editing an existing one, with fields for
 * name, URL, description and a year picked from a bottom sheet. Saving validates the fields in
 * order, checks the name against the entries in mCollectionsData for duplicates, and calls either
 * the add or the update API depending on whether setData supplied an item. onResult handles the
 * reply for both calls. On success it clears mCollectionsData and notifies the listener. On a
 * reported failure it shows a toast and empties every field. setData must run before onCreateView,
 * because initView fills the fields only from editCollectionsData.
 */
package dorvovia.app1111.view.newResume;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.URLUtil;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.lorderel.CustomLib.framework.DataManager;
import com.lorderel.CustomLib.view.CustomBottomSheet.CustomBottomSheet;
import com.lorderel.CustomLib.view.MultiPicker.DateData;
import com.lorderel.api.ApiManager;
import com.lorderel.api.data.ApiAction;
import com.lorderel.api.data.JobData.ExhibitEditResponse;
import com.lorderel.api.data.JobData.LinkAttachmentDataResponse;
import com.lorderel.api.data.JobData.LinkAttachmentItem;
import com.lorderel.api.data.JobData.ResumeData;
import com.lorderel.function.connect.ResultHttpData;

import dorvovia.app1111.InterViewCallback.CollectionLinkListener;
import dorvovia.app1111.R;
import dorvovia.app1111.Utils.DataManagerKey;
import dorvovia.app1111.Utils.Utils;
import dorvovia.app1111.view.CustomView.CustomDatePicker;
import dorvovia.app1111.view.CustomView.CustomResumeEditText;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class ResumeCollectionLinkEditFragment extends ResumeBaseFragment {
    private View view;
    private TextView save;
    private CustomResumeEditText linkName, linkAddress, linkExplanation;
    private TextView explanationContextCount, linkNameContextCount;
    private TextView createYear, year, yearErr;
    private View yeareditLine;
    private ImageView back;
    private RelativeLayout itemYear;
    private CustomDatePicker starPicker;
    /**
     * Set by checkSave and read by the save handler. It is false only while the name, address,
     * description and year are all empty.
     */
    private boolean isCanSave = false;
    /**
     * Duplicate-name flag. It is set inside the scans in the save handler and put back to false
     * before returning on a duplicate, so it starts false on the next tap.
     */
    private boolean isRepeat = false,checkAddress = false;
    /**
     * Year-only pattern in the default locale, used to turn the stored birthday and the current
     * year into the picker's range.
     */
    private SimpleDateFormat sdf = new SimpleDateFormat("yyyy");
    /**
     * Year-only pattern used to read the picker's selected date string when the year sheet is
     * confirmed.
     */
    private final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy", Locale.TAIWAN);
    private CustomBottomSheet datesBottomSheet;
    /**
     * Built in initView from a string resource, so it needs a context. It formats the confirmed
     * year shown in createYear.
     */
    private SimpleDateFormat displayDateFormat;
    /**
     * Stays null until the year sheet is confirmed at least once. The save handler uses it to
     * choose between the picked year and the year of the item being edited.
     */
    private Calendar mCurStartCalendar;
    private CollectionLinkListener collectionLinkListener;
    /**
     * Existing link entries used only for the duplicate-name check. It is nulled on back and after
     * a result, so a later save on this instance skips the duplicate check.
     */
    private LinkAttachmentDataResponse mCollectionsData;
    /**
     * Null means add mode and non-null means edit mode. It selects the API call and decides which
     * name may be kept without counting as a duplicate.
     */
    private LinkAttachmentItem editCollectionsData;

    /**
     * The listener's getLinkListener is called both on back and after a successful save.
     */
    public ResumeCollectionLinkEditFragment(CollectionLinkListener collectionLinkListener, LinkAttachmentDataResponse mCollectionsData){
        this.collectionLinkListener = collectionLinkListener;
        this.mCollectionsData = mCollectionsData;
    }

    /**
     * Any one non-empty field enables saving. Example: only the year "2020" filled gives true, and
     * all four empty gives false. Whether a field is required is checked later, in the save
     * handler.
     */
    private void checkSave() {
        if (linkName.getEditText().getText().toString().isEmpty() &&
                linkAddress.getEditText().getText().toString().isEmpty() &&
                linkExplanation.getEditText().getText().toString().isEmpty() &&
                createYear.getText().toString().isEmpty()) {
            isCanSave = false;
        } else {
            isCanSave = true;
        }
    }

    @SuppressLint("SetTextI18n")
    private void initView(){

        save = view.findViewById(R.id.save);
        // Checks run from top to bottom and stop at the first failure: name present, name accepted
        // by Utils.checkNameOK, year chosen, URL valid, description present, then no duplicate
        // name. Only after all of these does it send a request.
        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(isCanSave) {
                    // resumeGuid is overwritten only when résumé data is cached. Otherwise the
                    // value already held in the field is sent.
                    if (DataManager.getInstance(getBaseActivity()).getData(DataManagerKey.RESUME_DATA) != null){
                        ResumeData resumeData = (ResumeData) DataManager.getInstance(getBaseActivity()).getData(DataManagerKey.RESUME_DATA);
                        resumeGuid =  resumeData.getResumeGuid();
                    }
                    // The trimmed length is tested, so a name made only of spaces fails here. The
                    // error text is reset afterwards so that later checks can show their own
                    // message.
                    if (linkName.getEditText().getText().toString().trim().length() < 1 ){
                        linkName.setErrText(getBaseActivity().getString(R.string.check_enter));
                        linkName.setEditBackgroundError();
                        return;
                    }else {
                        linkName.setErrText(getBaseActivity().getString(R.string.check_enter_repeat));
                        linkName.setEditBackgroundNormal();
                    }

                    if (linkName.getEditText().length() > 0) {
                        if (!Utils.checkNameOK(linkName.getEditText().getText().toString())){
                            linkName.setErrText(getBaseActivity().getString(R.string.check_enter_title));
                            linkName.setEditBackgroundError();
                            return;
                        }else {
                            linkName.setErrText(getBaseActivity().getString(R.string.check_enter_repeat));
                            linkName.setEditBackgroundNormal();
                        }
                    }

                    // The year row has no error styling of its own, so the row background,
                    // underline, title colour and error label are set by hand. The row's click
                    // handler clears them again.
                    if (createYear.getText().toString().isEmpty()) {
                        itemYear.setBackgroundColor(getBaseActivity().getResources().getColor(R.color.error_edit_red));
                        yeareditLine.setBackgroundColor(getBaseActivity().getResources().getColor(R.color.error_line_red));
                        year.setTextColor(getBaseActivity().getResources().getColor(R.color.error_line_red));
                        yearErr.setVisibility(View.VISIBLE);
                        return;
                    }else{
                        itemYear.setBackgroundColor(getBaseActivity().getResources().getColor(R.color.transparent));
                        yeareditLine.setBackgroundColor(getBaseActivity().getResources().getColor(R.color.line));
                        year.setTextColor(getBaseActivity().getResources().getColor(R.color.text_defult_color));
                        yearErr.setVisibility(View.GONE);
                    }

                    // The picker's year is used only once it has been confirmed. Otherwise createYear
                    // could only have been filled from editCollectionsData, since an empty year
                    // already returned above. The confirmed calendar's year is taken as the year.
                    String year;
                    if (mCurStartCalendar != null) {
                        year = String.valueOf(mCurStartCalendar.get(Calendar.YEAR));
                    }else {
                        year = String.valueOf(editCollectionsData.getExhibitYear());
                    }

                    // An empty or invalid URL only marks the field. Every later step sits in the
                    // else branch, so nothing is sent and no return is needed.
                    if (linkAddress.getEditText().length() < 1 || !URLUtil.isValidUrl(linkAddress.getEditText().getText().toString().trim())){
                        linkAddress.setEditBackgroundError();
                    }else {
                        linkAddress.setEditBackgroundNormal();
                        if (linkExplanation.getEditText().length() < 1){
                            linkExplanation.setEditBackgroundError();
                            return;
                        }else {
                            linkExplanation.setEditBackgroundNormal();
                            if(editCollectionsData == null) {
                                if (mCollectionsData != null) {
                                    List<LinkAttachmentItem> itemList = mCollectionsData.getLinkAttachmentItem();
                                    if (!linkName.getEditText().getText().toString().isEmpty()) {
                                        // Exact match against the trimmed text. Example: entering
                                        // "Blog" while an entry named "Blog" exists sets the flag,
                                        // but "blog" does not.
                                        for (LinkAttachmentItem item : itemList) {
                                            if(linkName.getEditText().getText().toString().trim().equals(item.getExhibitName())){
                                                isRepeat = true;
                                            }
                                        }
                                    }
                                    if (isRepeat) {
                                        linkName.setEditBackgroundError();
                                        isRepeat = false;
                                        return;
                                    } else {
                                        linkName.setEditBackgroundNormal();
                                    }
                                }

                                showCustomProgressView(true);
                                ApiManager.getInstance().addResumeLinkAttachmentData(ApiAction.API_JOB_ACTION_SET_RESUME_LINK_ATTCHEM, getUserData().getGuidNo(), getUserData().getTalentNo(),
                                        resumeGuid,linkName.getEditText().getText().toString().trim(),linkExplanation.getEditText().getText().toString().trim(),
                                        year,linkAddress.getEditText().getText().toString().trim(), ResumeCollectionLinkEditFragment.this);
                            }else {
                                if(mCollectionsData != null){
                                    List<LinkAttachmentItem> itemList = mCollectionsData.getLinkAttachmentItem();
                                    if (!linkName.getEditText().getText().toString().isEmpty()) {
                                        // Scans all items, including the one being edited, so that
                                        // item's own name would also match. The next check handles
                                        // that case.
                                        for (LinkAttachmentItem item : itemList) {
                                            if(linkName.getEditText().getText().toString().trim().equals(item.getExhibitName())){
                                                isRepeat = true;
                                            }
                                            // If the trimmed name equals the edited item's
                                            // original name, the flag is cleared on every pass. An
                                            // unchanged name is therefore never reported, whatever
                                            // the other items contain.
                                            if(linkName.getEditText().getText().toString().trim().equals(editCollectionsData.getExhibitName())){
                                                isRepeat = false;
                                            }
                                        }
                                    }
                                    if (isRepeat) {
                                        linkName.setEditBackgroundError();
                                        isRepeat = false;
                                        return;
                                    } else {
                                        linkName.setEditBackgroundNormal();
                                    }
                                }

                                showCustomProgressView(true);
                                ApiManager.getInstance().updateResumeLinkAttachmentData(ApiAction.API_JOB_ACTION_UPDATE_RESUME_LINK_ATTCHEM, getUserData().getGuidNo(), getUserData().getTalentNo(),
                                        resumeGuid,linkName.getEditText().getText().toString().trim(),linkExplanation.getEditText().getText().toString().trim(),
                                        year, editCollectionsData.getFileNo(),linkAddress.getEditText().getText().toString().trim(),editCollectionsData.getSerial(),
                                        ResumeCollectionLinkEditFragment.this);
                            }
                            // Reached only after a request was sent, because every failing check
                            // above either returns or skips this branch.
                            onSoftKeyboardHide();
                        }
                    }
                }
            }
        });
        // Must come after setOnClickListener, which makes the view clickable again. The text
        // watcher re-enables it on the first edit.
        save.setClickable(false);

        back = view.findViewById(R.id.title_back);
        // Shows the progress view before notifying the listener. mCollectionsData is dropped here
        // as well.
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showCustomProgressView(true);
                mCollectionsData = null;
                collectionLinkListener.getLinkListener();
            }
        });


        // The title is built by joining two string resources as HTML, so the required-field marker
        // is styled by the second one.
        linkName = view.findViewById(R.id.link_name);
        linkName.setEditTitleHtml(getBaseActivity().getString(R.string.link_name)  + getBaseActivity().getString(R.string.needwrite_color));
        linkName.setEditHint(getBaseActivity().getString(R.string.please_write));
        linkName.setErrText(getBaseActivity().getString(R.string.check_enter_repeat));
        linkName.setMaxCount(22);
        linkName.setOnFocusChangeListener(focusChangeListener);

        linkAddress = view.findViewById(R.id.link_address);
        linkAddress.setEditTitleHtml(getBaseActivity().getString(R.string.link_address) + getBaseActivity().getString(R.string.needwrite_color));
        linkAddress.setEditHint(getBaseActivity().getString(R.string.write_link_address));
        linkAddress.setErrText(getBaseActivity().getString(R.string.err_link_address));
        linkAddress.setOnFocusChangeListener(focusChangeListener);

        linkExplanation = view.findViewById(R.id.link_explanation);
        linkExplanation.setEditTitleHtml(getBaseActivity().getString(R.string.link_explanation) + getBaseActivity().getString(R.string.needwrite_color));
        linkExplanation.setEditHint(getBaseActivity().getString(R.string.write_link_explanation));
        linkExplanation.setMaxCount(240);
        linkExplanation.setErrText(getBaseActivity().getString(R.string.please_write_explanation));
        linkExplanation.setOnFocusChangeListener(focusChangeListener);

        explanationContextCount = view.findViewById(R.id.explanation_context_count);
        linkNameContextCount = view.findViewById(R.id.link_name_context_count);

        createYear = view.findViewById(R.id.input_year);
        year = view.findViewById(R.id.title_year);
        yearErr = view.findViewById(R.id.society_err);
        yeareditLine = view.findViewById(R.id.yearedit_line);
        itemYear = view.findViewById(R.id.layout_year);

        // Opening the sheet clears any year error styling at once, before a year is confirmed.
        itemYear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                starPicker = setDatePicker();
                showYearBottomSheet(starPicker);
                itemYear.setBackgroundColor(getBaseActivity().getResources().getColor(R.color.transparent));
                yeareditLine.setBackgroundColor(getBaseActivity().getResources().getColor(R.color.line));
                year.setTextColor(getBaseActivity().getResources().getColor(R.color.text_defult_color));
                yearErr.setVisibility(View.GONE);
            }
        });

        // The pattern comes from a string resource, so the shown year text depends on that
        // resource.
        displayDateFormat = new SimpleDateFormat(getBaseActivity().getString(R.string.linke_date), Locale.getDefault());

        // Fills the fields in edit mode. The year text is the item's year plus a suffix resource,
        // not the display format. The counters are set by hand because the text watcher is not
        // attached yet and counts only focused fields.
        if (editCollectionsData != null){
            linkName.getEditText().setText(editCollectionsData.getExhibitName());
            linkAddress.getEditText().setText(editCollectionsData.getFileUrl());
            linkExplanation.getEditText().setText(editCollectionsData.getExhibitDesc());
            createYear.setText(editCollectionsData.getExhibitYear() + getBaseActivity().getResources().getString(R.string.year));
            explanationContextCount.setText(linkExplanation.getEditText().getText().toString().length() + "");
            linkNameContextCount.setText(linkName.getEditText().getText().toString().length() + "");
        }

        // Attached after the fields are filled, so the prefilled text does not enable save. In
        // edit mode, isCanSave stays false until the user changes a field.
        linkName.getEditText().addTextChangedListener(textWatcher);
        linkAddress.getEditText().addTextChangedListener(textWatcher);
        linkExplanation.getEditText().addTextChangedListener(textWatcher);
        createYear.addTextChangedListener(textWatcher);
    }


    /**
     * Builds a year-only picker whose range runs from the stored birthday year to the current
     * year, with the current year selected.
     */
    private CustomDatePicker setDatePicker() {
        DateData dates = new DateData();
        String nowYear = String.valueOf(Calendar.getInstance().get(Calendar.YEAR));
        String birthdayString = (String) dataManager.getData(DataManagerKey.BIRTHDAY);
        // A missing birthday becomes an empty string, which makes the parse below throw.
        if (birthdayString == null || birthdayString.isEmpty()) {
            birthdayString = "";
        }

        // startDate is parsed first, so a failed birthday parse skips setting the selected, start
        // and end dates together. The picker then gets a DateData with none of them set.
        try {
            Date startDate = sdf.parse(birthdayString);
            Date endDate = sdf.parse(nowYear);
            dates.setSelectDate(endDate);
            dates.setStartDate(dateToLong(startDate));
            dates.setEndDate(dateToLong(endDate));
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The day and month spinners are found through the platform's internal ids. They are
        // hidden only when both are found, so the picker shows years alone.
        CustomDatePicker positionPicker = new CustomDatePicker(getBaseActivity());
        int dayId = getContext().getResources().getIdentifier("android:id/day", null, null);
        View dayPicker = positionPicker.findViewById(dayId);
        int monthId = getContext().getResources().getIdentifier("android:id/month", null, null);
        View monthPicker = positionPicker.findViewById(monthId);
        if (dayPicker != null && monthPicker != null) {
            dayPicker.setVisibility(View.GONE);
            monthPicker.setVisibility(View.GONE);
        }
        positionPicker.setDefultDate(dates);
        return positionPicker;
    }

    /**
     * The confirm handler closes the sheet, parses the picked date string and stores the calendar
     * for the save handler. It writes the formatted year into createYear, which also triggers the
     * text watcher.
     */
    private void showYearBottomSheet(CustomDatePicker startPicker) {
        datesBottomSheet = new CustomBottomSheet(getBaseActivity(), 8, getString(R.string.create_year), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                datesBottomSheet.dismiss();
                String dateString = startPicker.getSelectDate();
                mCurStartCalendar = getCalendar(dateString, dateFormat);
                createYear.setText(getCalendarString(mCurStartCalendar, displayDateFormat));
                checkSave();
            }
        }, startPicker, true);
        datesBottomSheet.getCheckButton().setSelected(true);
        datesBottomSheet.getRightTextView().setVisibility(View.INVISIBLE);
        datesBottomSheet.show();
    }



    // EditText 偵測字數
    private final TextWatcher textWatcher = new TextWatcher() {
        @SuppressLint("SetTextI18n")
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Only the focused field's counter is updated, so text set from code on an unfocused
            // field needs its counter set by hand, as initView and onResult do.
            if(linkExplanation.getEditText().isFocused()){
                explanationContextCount.setText((linkExplanation.getEditText().getText().toString().length()) +"");
            }
            if(linkName.getEditText().isFocused()){
                linkNameContextCount.setText((linkName.getEditText().getText().toString().length()) +"");
            }
            // Any change, even one that empties a field, makes save clickable and blue-green.
            // checkSave still decides whether a tap does anything.
            save.setClickable(true);
            save.setTextColor(getResources().getColor(R.color.blue_green)); // 改變_儲存_顏色
            checkSave();
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };

    private View.OnClickListener onClickListener = new View.OnClickListener() {
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.link_name:
                    linkName.setEditBackgroundEditing();
                    break;
                case R.id.link_address:
                    linkAddress.setEditBackgroundEditing();
                    break;
                case R.id.link_explanation:
                    linkExplanation.setEditBackgroundEditing();
                    break;
            }
        }
    };

    // setOnFocusChangeListener
    private View.OnFocusChangeListener focusChangeListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            // Each field is styled by whether its inner edit text is the view whose focus changed.
            // hasFocus is not consulted.
            if (v.equals(linkName.getEditText())) {
                linkName.setEditBackgroundEditing();
            } else {
                linkName.setEditBackgroundNormal();
            }
            if (v.equals(linkAddress.getEditText())) {
                linkAddress.setEditBackgroundEditing();
            } else {
                linkAddress.setEditBackgroundNormal();
            }
            if (v.equals(linkExplanation.getEditText())) {
                linkExplanation.setEditBackgroundEditing();
            } else {
                linkExplanation.setEditBackgroundNormal();
            }
        }
    };

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // The layout must be inflated before initView, because every findViewById there searches
        // this view.
        view = inflater.inflate(R.layout.resume_collections_link_edit_layout, container, false);
        initView();
        return view;
    }

    @Override
    public void onResult(ResultHttpData result) {
        // The add and update replies share one branch. They are told apart only by the action
        // code, not by the response content.
        super.onResult(result);
        if (result != null) {
                int action = result.getAction();
                switch (action) {
                    case ApiAction.API_JOB_ACTION_SET_RESUME_LINK_ATTCHEM:
                    case ApiAction.API_JOB_ACTION_UPDATE_RESUME_LINK_ATTCHEM:
                        // A 200 code means the call went through, but getStatus decides the
                        // outcome. On success the progress view stays shown while the listener is
                        // notified.
                        if (result.getRtnCode() == 200) {
                            ExhibitEditResponse linkEditResponse = (ExhibitEditResponse) result.getRtnData();
                            if (linkEditResponse.getResult().getStatus()){
                                mCollectionsData = null;
                                collectionLinkListener.getLinkListener();
                            }else {
                                // Err Link
                                Toast.makeText(getContext(),getBaseActivity().getBaseContext().getText(R.string.link_upload_fail),Toast.LENGTH_SHORT).show();
                                // Clearing each field fires the text watcher. With all four empty,
                                // checkSave sets isCanSave to false, so the next tap does nothing
                                // until a field is filled again.
                                mCollectionsData = null;
                                linkName.getEditText().setText(null);
                                linkNameContextCount.setText(linkName.getEditText().getText().toString().length() + "");
                                linkAddress.getEditText().setText(null);
                                linkExplanation.getEditText().setText(null);
                                explanationContextCount.setText(linkExplanation.getEditText().getText().toString().length() + "");
                                createYear.setText(null);

                                dismissProgressView();
                            }


                        } else {
                            // 失敗
                            if (result.getRtnCode() != -2) {
                                // Code -2 closes the progress view without a dialog. Every other
                                // non-200 code shows the failure dialog first.
                                showResultFailDialog(result.getRtnCode());
                            }
                            dismissProgressView();
                        }
                        break;
                }
        }
    }

    /**
     * Call this before the view is created. Passing null, or not calling it, leaves the screen in
     * add mode.
     */
    public void setData(LinkAttachmentItem item) {
        editCollectionsData = item;
    }

}
