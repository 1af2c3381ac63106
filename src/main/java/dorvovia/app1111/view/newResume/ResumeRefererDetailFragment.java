/*
 * Lets the user fill in or edit one referee entry: name, company and job title, plus one contact
 * channel picked by a radio group. onCreateView inflates the layout and then runs initView, which
 * wires the listeners and prefills the fields from referenceData. Any text or radio change enables
 * the save button through checkCanSave. A save click runs checkDataCanSave, which copies the valid
 * values into referenceData and passes that same object back through referenceListListener. The
 * type field, set by showMode, decides which contact field is shown and validated.
 */
package dorvovia.app1111.view.newResume;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.lorderel.api.data.JobData.ReferenceData;

import dorvovia.app1111.InterViewCallback.ReferenceListListener;
import dorvovia.app1111.R;
import dorvovia.app1111.view.CustomView.CustomResumeEditText;

public class ResumeRefererDetailFragment extends ResumeBaseFragment {
    private CustomResumeEditText layoutName;
    private CustomResumeEditText layoutCompany;
    private CustomResumeEditText layoutJobTitle;
    private CustomResumeEditText layoutCellphone;
    private CustomResumeEditText layoutTelephone;
    private CustomResumeEditText layoutEmail;
    private ReferenceData referenceData;
    private TextView save;
    private int type = 0;
    private View view;
    private boolean isCanSave = false;
    private ReferenceListListener referenceListListener;

    /**
     * referenceData may be null here; initView replaces a null with a fresh ReferenceData before
     * it reads any field.
     */
    ResumeRefererDetailFragment(ReferenceData referenceData, ReferenceListListener referenceListListener) {
        this.referenceData = referenceData;

        this.referenceListListener = referenceListListener;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    private View.OnClickListener onClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View view) {
            int id = view.getId();

            switch (id) {
                case R.id.title_back:
                    gotoBack();
                    break;
                // Saving needs two things: at least one edit since the page opened (isCanSave) and
                // checkDataCanSave passing. This fragment does not navigate back itself after
                // handing the data on.
                case R.id.save:
                    if (isCanSave) {
                        if (checkDataCanSave()) {
                            referenceListListener.ReferenceListListener(referenceData);
                        }
                    }
                    break;
            }
        }
    };

    /**
     * Each focus change re-evaluates all six fields with the same length bounds that setMaxCount
     * and checkDataCanSave use, so their borders follow the validation rules.
     */
    private View.OnFocusChangeListener focusChangeListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            setCustomResumeEditTextColor(v, layoutName, 2, 20);
            setCustomResumeEditTextColor(v, layoutCompany, 2, 50);
            setCustomResumeEditTextColor(v, layoutJobTitle, 2, 30);
            setCustomResumeEditTextColor(v, layoutCellphone, 10, 15);
            setCustomResumeEditTextColor(v, layoutTelephone, 6, 25);
            setCustomResumeEditTextColor(v, layoutEmail, 8, 42);
        }
    };

    /**
     * The field whose inner edit text is the view passed in gets the editing background. Another
     * field that is empty gets the normal background. One shorter than minEnbale, or longer than a
     * non-zero maxEnbale, gets the error background. A field within range keeps whatever
     * background it already had. Example: an unfocused email field holding six characters is below
     * 8 and turns to error.
     */
    private void setCustomResumeEditTextColor(View focusEdittext, CustomResumeEditText customResumeEditText, int minEnbale, int maxEnbale) {
        if (focusEdittext.equals(customResumeEditText.getEditText()))
            customResumeEditText.setEditBackgroundEditing();
        else if (customResumeEditText.getEditText().getText().toString().isEmpty())
            customResumeEditText.setEditBackgroundNormal();
        else if (customResumeEditText.getEditText().getText().length() < minEnbale)
            customResumeEditText.setEditBackgroundError();
        else if (maxEnbale != 0 && customResumeEditText.getEditText().getText().length() > maxEnbale)
            customResumeEditText.setEditBackgroundError();
    }

    private TextWatcher mTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        @SuppressLint("SetTextI18n")
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            checkCanSave();
        }

        @Override
        public void afterTextChanged(Editable editable) {

        }
    };

    /**
     * isCanSave is never set back to false in this class, so once any edit happens the button
     * stays enabled.
     */
    private void checkCanSave() {
        isCanSave = true;
        save.setTextColor(getResources().getColor(R.color.button_color));
    }

    /**
     * Checks run in order, and each setter runs as soon as its field passes. If a later field
     * fails, the earlier values are already written into referenceData even though false is
     * returned. Lengths are String.length(), counted in UTF-16 units.
     */
    private boolean checkDataCanSave() {
        if (layoutName.getEditText().getText().toString().length() >= 2 && layoutName.getEditText().getText().toString().length() <= 20) {
            referenceData.setProposeName(layoutName.getEditText().getText().toString());
        } else {
            showErrDialog(getBaseActivity().getString(R.string.please_write_recomm_name_2_20));
            return false;
        }
        if (layoutCompany.getEditText().getText().toString().length() >= 2 && layoutCompany.getEditText().getText().toString().length() <= 50) {
            referenceData.setProposeOrgan(layoutCompany.getEditText().getText().toString());
        } else {
            showErrDialog(getBaseActivity().getString(R.string.please_write_recomm_service_units_2_50));
            return false;
        }
        if (layoutJobTitle.getEditText().getText().toString().length() >= 2 && layoutJobTitle.getEditText().getText().toString().length() <= 30) {
            referenceData.setProposeTitle(layoutJobTitle.getEditText().getText().toString());
        } else {
            showErrDialog(getBaseActivity().getString(R.string.please_write_recomm_service_title_2_30));
            return false;
        }

        // Only the contact field that matches the current type is range-checked. When it passes,
        // all three contact values are stored, hidden fields included. Example: type 1 with an
        // 8-character telephone passes the 6 to 25 check, and the mobile and email texts are
        // stored as they stand, even if empty.
        boolean isErr = false;

        if (type == 0 && (layoutCellphone.getEditText().getText().toString().length() < 10 || layoutCellphone.getEditText().getText().toString().length() > 15)) {
            showErrDialog(getBaseActivity().getString(R.string.write_resume_recomm_cellphone_number_10_15));
            isErr = true;
        } else if (type == 1 && (layoutTelephone.getEditText().getText().toString().length() < 6 || layoutTelephone.getEditText().getText().toString().length() > 25)) {
            showErrDialog(getBaseActivity().getString(R.string.write_resume_recomm_company_phone_number_6_25));
            isErr = true;
        } else if (type == 2 && (layoutEmail.getEditText().getText().toString().length() < 8 || layoutEmail.getEditText().getText().toString().length() > 42)) {
            showErrDialog(getBaseActivity().getString(R.string.write_resume_recomm_email_8_42));
            isErr = true;
        } else {
            referenceData.setProposeMobile(layoutCellphone.getEditText().getText().toString());
            referenceData.setProposeTel(layoutTelephone.getEditText().getText().toString());
            referenceData.setProposeEmail(layoutEmail.getEditText().getText().toString());
        }

        return !isErr;
    }

    /**
     * Must run after onCreateView has assigned the view field, since every lookup goes through it.
     */
    private void initView() {
        ImageView imgBack = (ImageView) view.findViewById(R.id.title_back);
        save = (TextView) view.findViewById(R.id.save);

        imgBack.setOnClickListener(onClickListener);
        save.setOnClickListener(onClickListener);

        layoutName = (CustomResumeEditText) view.findViewById(R.id.layout_referrer_name);
        // The title is the field name followed by the needwrite_color string, applied as HTML. The
        // same pattern repeats for each field below.
        layoutName.setEditTitleHtml(getBaseActivity().getString(R.string.name) + getBaseActivity().getString(R.string.needwrite_color));
        layoutName.setMaxCount(20);
        layoutName.setEditHint(getBaseActivity().getString(R.string.please_write_recomm_name));
        layoutName.setErrText(getBaseActivity().getString(R.string.please_write_recomm_name_2_20));

        layoutName.setOnFocusChangeListener(focusChangeListener);

        layoutCompany = (CustomResumeEditText) view.findViewById(R.id.layout_referrer_company);
        layoutCompany.setEditTitleHtml(getBaseActivity().getString(R.string.service_units) + getBaseActivity().getString(R.string.needwrite_color));
        layoutCompany.setMaxCount(50);
        layoutCompany.setEditHint(getBaseActivity().getString(R.string.please_write_recomm_service_units));
        layoutCompany.setErrText(getBaseActivity().getString(R.string.please_write_recomm_service_units_2_50));
        layoutCompany.setOnFocusChangeListener(focusChangeListener);

        layoutJobTitle = (CustomResumeEditText) view.findViewById(R.id.layout_referrer_jobtitle);
        layoutJobTitle.setEditTitleHtml(getBaseActivity().getString(R.string.service_title) + getBaseActivity().getString(R.string.needwrite_color));
        layoutJobTitle.setMaxCount(30);
        layoutJobTitle.setEditHint(getBaseActivity().getString(R.string.please_write_recomm_service_title));
        layoutJobTitle.setErrText(getBaseActivity().getString(R.string.please_write_recomm_service_title_2_30));
        layoutJobTitle.setOnFocusChangeListener(focusChangeListener);

        layoutCellphone = (CustomResumeEditText) view.findViewById(R.id.layout_referrer_cellphone);
        layoutCellphone.setEditTitleHtml(getBaseActivity().getString(R.string.cellphone_number) + getBaseActivity().getString(R.string.needwrite_color));
        layoutCellphone.setMaxCount(15);
        layoutCellphone.setEditHint(getBaseActivity().getString(R.string.write_resume_recomm_cellphone_number));
        layoutCellphone.setErrText(getBaseActivity().getString(R.string.write_resume_recomm_cellphone_number_10_15));
        layoutCellphone.setOnFocusChangeListener(focusChangeListener);

        layoutTelephone = (CustomResumeEditText) view.findViewById(R.id.layout_referrer_telephone);
        layoutTelephone.setEditTitleHtml(getBaseActivity().getString(R.string.phone) + getBaseActivity().getString(R.string.needwrite_color));
        layoutTelephone.setMaxCount(25);
        layoutTelephone.setEditHint(getBaseActivity().getString(R.string.write_resume_recomm_company_phone_number));
        layoutTelephone.setErrText(getBaseActivity().getString(R.string.write_resume_recomm_company_phone_number_6_25));
        layoutTelephone.setOnFocusChangeListener(focusChangeListener);

        layoutEmail = (CustomResumeEditText) view.findViewById(R.id.layout_referrer_email);
        layoutEmail.setEditTitleHtml(getBaseActivity().getString(R.string.bind_email) + getBaseActivity().getString(R.string.needwrite_color));
        layoutEmail.setMaxCount(42);
        layoutEmail.setEditHint(getBaseActivity().getString(R.string.write_resume_recomm_email));
        layoutEmail.setErrText(getBaseActivity().getString(R.string.write_resume_recomm_email_8_42));
        layoutEmail.setOnFocusChangeListener(focusChangeListener);

        RadioGroup mode = (RadioGroup) view.findViewById(R.id.mode);
        // Switching the contact channel counts as an edit unless isSetting is true, and then shows
        // only the field for the chosen type.
        mode.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int id) {
                if (!isSetting)
                    checkCanSave();

                switch (id) {
                    case R.id.radio_phone:
                        showMode(0);
                        break;
                    case R.id.radio_company_phone:
                        showMode(1);
                        break;
                    case R.id.radio_mail:
                        showMode(2);
                        break;
                }
            }
        });

        // A null record becomes an empty one, so the getters below and the setters in
        // checkDataCanSave always have an object to work on.
        if (referenceData == null)
            referenceData = new ReferenceData();

        if (referenceData.getProposeName() != null)
            layoutName.getEditText().setText(referenceData.getProposeName());

        if (referenceData.getProposeOrgan() != null)
            layoutCompany.getEditText().setText(referenceData.getProposeOrgan());

        if (referenceData.getProposeTitle() != null)
            layoutJobTitle.getEditText().setText(referenceData.getProposeTitle());

        // Each non-empty stored contact checks its radio button, which fires the listener above
        // and calls showMode. Because email is checked last, it wins: a record with both a mobile
        // number and an email opens in type 2. If none is stored, no radio is checked here and
        // type stays 0.
        if (referenceData.getProposeMobile() != null && !referenceData.getProposeMobile().isEmpty()) {
            layoutCellphone.getEditText().setText(referenceData.getProposeMobile());
            mode.check(R.id.radio_phone);
        }

        if (referenceData.getProposeTel() != null && !referenceData.getProposeTel().isEmpty()) {
            layoutTelephone.getEditText().setText(referenceData.getProposeTel());
            mode.check(R.id.radio_company_phone);
        }

        if (referenceData.getProposeEmail() != null && !referenceData.getProposeEmail().isEmpty()) {
            layoutEmail.getEditText().setText(referenceData.getProposeEmail());
            mode.check(R.id.radio_mail);
        }

        // The watchers are attached only after prefilling, so the setText calls above do not
        // enable saving.
        layoutName.getEditText().addTextChangedListener(mTextWatcher);
        layoutCompany.getEditText().addTextChangedListener(mTextWatcher);
        layoutJobTitle.getEditText().addTextChangedListener(mTextWatcher);
        layoutCellphone.getEditText().addTextChangedListener(mTextWatcher);
        layoutTelephone.getEditText().addTextChangedListener(mTextWatcher);
        layoutEmail.getEditText().addTextChangedListener(mTextWatcher);
    }

    // type: 0 = cellphone, 1 = company phone, 2 = email
    private void showMode(int type) {
        // type is read later by checkDataCanSave. Exactly one of the three contact fields is
        // visible after this call.
        this.type = type;
        layoutCellphone.setVisibility(type == 0 ? View.VISIBLE : View.GONE);

        layoutTelephone.setVisibility(type == 1 ? View.VISIBLE : View.GONE);

        layoutEmail.setVisibility(type == 2 ? View.VISIBLE : View.GONE);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        // The inflated root is kept in the view field because initView looks up every child
        // through it.
        view = inflater.inflate(R.layout.resume_referer_layout, container, false);

        initView();

        return view;
    }
}
