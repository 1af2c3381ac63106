/*
 * Edits the computer-skill, license, work-skill, typing-method and typing-speed parts of a resume
 * and sends them to the server. setData must run before the view is built, because onCreateView
 * fills every row from the two objects it stores. mLangSkillData holds what the save sends.
 * deLangSkillData is a draft that the typing dialogs write before a confirm copies it across.
 * Multi-select rows hand off to searchTypeAndTrade and come back through searchPosition, which
 * turns the chosen options into comma lists. Any confirmed edit turns the save button on, and a
 * successful save reply turns it off again and passes the data to the ResumeBonusListener.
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
import android.widget.NumberPicker;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.lorderel.CustomLib.view.CustomBottomSheet.CustomBottomSheet;
import com.lorderel.api.ApiManager;
import com.lorderel.api.data.ApiAction;
import com.lorderel.api.data.JobData.ResumeStatusResult;
import com.lorderel.api.data.JobData.TalentData;
import com.lorderel.api.data.JobPost.BaseMenuType;
import com.lorderel.api.data.JobPost.BaseOptionType;
import com.lorderel.function.connect.ResultHttpData;

import dorvovia.app1111.InterViewCallback.ResumeBonusListener;
import dorvovia.app1111.InterViewCallback.SearchCallback;
import dorvovia.app1111.R;
import dorvovia.app1111.Utils.SharedPreferencesKey;
import dorvovia.app1111.view.CustomView.CustomResumeEditText;
import dorvovia.app1111.view.newResume.data.CopyData;

import java.util.ArrayList;

/**
 * Implements SearchCallback so the option search screen can return its choices to searchPosition,
 * tagged with the code passed when it was opened.
 */
public class TalentSkillFragment extends ResumeBaseFragment implements SearchCallback {
    //Data and Type
    private TalentData mLangSkillData;
    /**
     * Draft values the typing dialogs change while open; each typing dialog reseeds the speed it
     * edits from mLangSkillData when it opens, so a picker moved and then dismissed does not carry
     * over.
     */
    private TalentData deLangSkillData;

    //ResumeBonusListener
    private ResumeBonusListener resumeBonusListener;

    private RelativeLayout itemComputerskill;
    private RelativeLayout itemLicense;
    private RelativeLayout itemChtInput;
    private RelativeLayout itemEngKey;
    private TextView inputComputer;
    private TextView inputChtinput;
    private TextView inputEngkey;
    private TextView inputLicense;
    private TextView inputWorkSkill;
    /**
     * Free-text fields for other computer skills, other licenses and other work skills, each
     * paired with a character counter below.
     */
    private CustomResumeEditText layoutOtherkey;
    private CustomResumeEditText layoutOtherlicense;
    private CustomResumeEditText layoutOtherworkSkill;
    private TextView otherkeyContextCount;
    private TextView otherlicenseContextCount;
    private TextView otherworkContextCount;
    /**
     * Starts unclickable (set at the end of onCreateView), is turned on by checkCanSave and is
     * turned off again after a successful save.
     */
    private TextView save;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View rootView = inflater.inflate(R.layout.company_skill_layout, container, false);

        itemComputerskill = rootView.findViewById(R.id.item_computerskill);
        itemLicense = rootView.findViewById(R.id.item_license);
        itemChtInput = rootView.findViewById(R.id.item_chtinput);
        itemEngKey = rootView.findViewById(R.id.item_engkey);
        RelativeLayout workSkill = rootView.findViewById(R.id.work_skill);

        inputComputer = rootView.findViewById(R.id.input_computer);
        inputChtinput = rootView.findViewById(R.id.input_chtinput);
        inputEngkey = rootView.findViewById(R.id.input_engkey);


        // Each free-text field allows 500 characters, and all three share focusChangeListener for
        // their background style.
        layoutOtherkey = rootView.findViewById(R.id.title_otherkey);
        layoutOtherkey.setEditTitle(getBaseActivity().getString(R.string.other_computer_skill));
        layoutOtherkey.setMaxCount(500);
        layoutOtherkey.setEditHint(getBaseActivity().getString(R.string.pleaseinputotherskill));
        layoutOtherkey.setOnFocusChangeListener(focusChangeListener);

        inputLicense = rootView.findViewById(R.id.input_license);
        layoutOtherlicense = rootView.findViewById(R.id.title_otherlicense);
        layoutOtherlicense.setEditTitle(getBaseActivity().getString(R.string.otherlicense));
        layoutOtherlicense.setMaxCount(500);
        layoutOtherlicense.setEditHint(getBaseActivity().getString(R.string.pleaseinputotherlicense));
        layoutOtherlicense.setOnFocusChangeListener(focusChangeListener);

        inputWorkSkill = rootView.findViewById(R.id.input_work_skill);
        layoutOtherworkSkill = rootView.findViewById(R.id.title_otherwork_skill);
        layoutOtherworkSkill.setEditTitle(getBaseActivity().getString(R.string.otherworkskill));
        layoutOtherworkSkill.setMaxCount(500);
        layoutOtherworkSkill.setEditHint(getBaseActivity().getString(R.string.pleaseinputotherworkskill));
        layoutOtherworkSkill.setOnFocusChangeListener(focusChangeListener);

        otherkeyContextCount = rootView.findViewById(R.id.otherkey_context_count);
        otherlicenseContextCount = rootView.findViewById(R.id.otherlicense_context_count);
        otherworkContextCount = rootView.findViewById(R.id.otherwork_context_count);

        ImageView goToBack = rootView.findViewById(R.id.title_back);
        save = rootView.findViewById(R.id.save);

        goToBack.setOnClickListener(onClickListener);
        save.setOnClickListener(onClickListener);
        workSkill.setOnClickListener(onClickListener);

        // setTalentSkill fills the EditTexts before it attaches textWatcher, so loading the saved
        // text does not count as an edit; the next line then leaves save unclickable until the
        // user changes something.
        setTalentSkill();
        save.setClickable(false);
        return rootView;
    }

    /**
     * Does not compare against the saved data: any call, even one that leaves the values
     * unchanged, makes save clickable and recolors it.
     */
    private void checkCanSave() {
        save.setTextColor(getResources().getColor(R.color.button_color));
        save.setClickable(true);
    }

    // Custom Dialog
    private void setChtKey() {

        // Seeds the draft speed from the committed one so that confirming without moving the
        // picker keeps it. The Chinese list has no reset entry, so index i stands for a speed of
        // (i+1)*10: a saved 30 opens at index 2, and a saved 0 gives -1, which setNumberPicker
        // raises to 0.
        deLangSkillData.setKeyinC(mLangSkillData.getKeyinC());
        NumberPicker numbMethodChtPicker = setNumberPicker(mKeySpeedChtTypes, mLangSkillData.getKeyinC() / 10 - 1);
        numbMethodChtPicker.setOnValueChangedListener(numPickerOnValueChangeC);
        // The confirm handler given here commits the draft through setLangC and then closes the
        // sheet.
        customBottomSheet.addView(getBaseActivity().getString(R.string.chinesetyping_min), new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The picker only writes the draft when its value changes, so confirming without
                // scrolling keeps the saved speed. With none saved the draft is 0, so it takes
                // 10, the value of index 0.
                if (deLangSkillData.getKeyinC() == 0) {
                    deLangSkillData.setKeyinC(10);
                }
                setLangC();
                customBottomSheet.dismiss();
            }

        }, deLangSkillData.getKeyMethodN(), numbMethodChtPicker, true);
        customBottomSheet.getCheckButton().setSelected(true);
    }


    @SuppressLint("SetTextI18n")
    private void setLangC() {
        // Commits the Chinese-typing draft (speed, method number and method name) and redraws the
        // row.
        mLangSkillData.setKeyinC(deLangSkillData.getKeyinC());
        mLangSkillData.setKeyMethod(deLangSkillData.getKeyMethod());
        mLangSkillData.setKeyMethodN(deLangSkillData.getKeyMethodN());

        // Method 0 is the reset choice and blanks the row; otherwise the row reads the method name
        // followed by the formatted speed.
        if (deLangSkillData.getKeyMethod() == 0)
            inputChtinput.setText("");
        else
            inputChtinput.setText(getChangeCommaText(mLangSkillData.getKeyMethodN()) + String.format(getBaseActivity().getString(R.string.typing_num_min),
                    getChangeCommaText(String.valueOf(mLangSkillData.getKeyinC()))));
        checkCanSave();
    }
    private NumberPicker.OnValueChangeListener numPickerOnValueChangeC = new NumberPicker.OnValueChangeListener() {
        @Override
        public void onValueChange(NumberPicker view, int oldVal, int newVal) {
            // Maps picker index to speed for the Chinese list: index 0 gives 10 and index 4 gives
            // 50.
            deLangSkillData.setKeyinC((newVal + 1) * 10);
        }
    };


    /**
     * Builds a non-wrapping picker whose labels are the getDes texts of the list in order, so a
     * picker index is also a list index.
     */
    private NumberPicker setNumberPicker(ArrayList<BaseMenuType> baseMenuTypes, int position) {
        // Negative positions, such as those from a saved Chinese speed of 0, open on the first
        // entry.
        if (position < 0) position = 0;
        String[] displayedValue = new String[baseMenuTypes.size()];

        for (int i = 0; i < displayedValue.length; i++) {
            displayedValue[i] = baseMenuTypes.get(i).getDes();
        }

        NumberPicker numberPicker = new NumberPicker(getBaseActivity());
        numberPicker.setDisplayedValues(displayedValue);
        numberPicker.setMaxValue(displayedValue.length - 1);
        numberPicker.setMinValue(0);
        numberPicker.setValue(position);
        numberPicker.setWrapSelectorWheel(false);

        return numberPicker;
    }


    @SuppressLint("SetTextI18n")
    private void setTalentSkill() {
        inputComputer.setText(getChangeCommaText(mLangSkillData.getCompSkillN()));

        // The reset checks read the draft while the texts read the committed data; both are filled
        // from the same input in setData, so on first build they agree.
        if (deLangSkillData.getKeyMethod() == 0)
            inputChtinput.setText("");
        else
            inputChtinput.setText(getChangeCommaText(mLangSkillData.getKeyMethodN()) + String.format(getBaseActivity().getString(R.string.typing_num_min),getChangeCommaText(String.valueOf(mLangSkillData.getKeyinC()))));
        if (deLangSkillData.getKeyinE() == 0)
            inputEngkey.setText("");
        else
            inputEngkey.setText(String.format(getBaseActivity().getString(R.string.typing_num_min_E), getChangeCommaText(String.valueOf(mLangSkillData.getKeyinE()))));

        layoutOtherkey.getEditText().setText(mLangSkillData.getOtherCompSkill());
        layoutOtherlicense.getEditText().setText(mLangSkillData.getOtherCertify());
        layoutOtherworkSkill.getEditText().setText(mLangSkillData.getOtherSkill());

        otherkeyContextCount.setText(""+layoutOtherkey.getEditText().getText().toString().length());
        otherlicenseContextCount.setText(""+layoutOtherlicense.getEditText().getText().toString().length());
        otherworkContextCount.setText(""+layoutOtherworkSkill.getEditText().getText().toString().length());

        // One watcher serves all three fields and tells them apart by focus.
        layoutOtherkey.getEditText().addTextChangedListener(textWatcher);
        layoutOtherlicense.getEditText().addTextChangedListener(textWatcher);
        layoutOtherworkSkill.getEditText().addTextChangedListener(textWatcher);

        inputLicense.setText(getChangeCommaText(mLangSkillData.getCertifyN()));
        inputWorkSkill.setText(getChangeCommaText(mLangSkillData.getWorkAbiltiyN()));


        itemComputerskill.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ArrayList<BaseOptionType> baseOptionTypes = new ArrayList<>();
                // Turns the saved comma list of numbers back into option objects for preselection:
                // "3,7" becomes the entries numbered 3 and 7, an empty string splits into one
                // empty piece that is skipped, and numbers with no matching entry are dropped.
                for (String s : mLangSkillData.getCompSkill().split(",")) {
                    if (!s.isEmpty()) {
                        int no = Integer.valueOf(s);
                        for (int i = 0; i < mCompSkillTypes.size(); i++) {
                            if (no == mCompSkillTypes.get(i).getNo()) {
                                baseOptionTypes.add(mCompSkillTypes.get(i));
                                break;
                            }
                        }
                    }
                }
                // Code 12 comes back in searchPosition as the computer-skill case; the license and
                // work-skill rows use 13 and 14 the same way.
                searchTypeAndTrade(SharedPreferencesKey.COMPSKILL_List, baseOptionTypes, TalentSkillFragment.this, 12, -1, false,true);
            }
        });

        itemChtInput.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ArrayList<BaseMenuType> baseMenuTypes = new ArrayList<>();
                // Copies the method list with a reset entry numbered 0 in front, so the list can
                // also clear the method; the one-element list holds the saved method as the
                // current selection.
                ArrayList<BaseMenuType> baseMenuTypes_b = new ArrayList<>(mKeymethodTypes);
                baseMenuTypes_b.add(0, new BaseMenuType(0, getBaseActivity().getString(R.string.reset_data)));
                baseMenuTypes.add(new BaseMenuType(mLangSkillData.getKeyMethod(), mLangSkillData.getKeyMethodN()));
                setCustomBottomViewSheet(getBaseActivity().getString(R.string.input_method), new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Uses the first selected entry; with nothing selected the confirm does
                        // nothing and the sheet stays open.
                        if (bottomSheetCheckBoxAdapter.getDes() != null && bottomSheetCheckBoxAdapter.getDes().size() > 0) {
                            BaseMenuType option = bottomSheetCheckBoxAdapter.getDes().get(0);
                            deLangSkillData.setKeyMethod(option.getNo());
                            deLangSkillData.setKeyMethodN(option.getDes());

                            // A real method goes on to the speed picker before anything is
                            // committed, while the reset entry also clears the speed and commits
                            // at once.
                            if (option.getNo() > 0) {
                                setChtKey();
                            } else {
                                deLangSkillData.setKeyinC(0);
                                setLangC();
                                customBottomSheet.dismiss();
                            }
                        }
                    }
                }, baseMenuTypes_b, baseMenuTypes, true);

                // If the sheet reports its first opening and a method is already saved, the check
                // button is clicked in code, which runs the handler above and goes straight to the
                // speed picker.
                if (customBottomSheet.getIsFirst() && baseMenuTypes.get(0).getNo() > 0) {
                    customBottomSheet.getCheckButton().callOnClick();
                }

                customBottomSheet.show();

            }
        });

        itemEngKey.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Unlike the Chinese list, this one has a reset entry at index 0, so index i
                // stands for i*10 and a saved speed opens at speed/10: 30 opens at index 3, and 0
                // opens on the reset entry.
                ArrayList<BaseMenuType> baseMenuTypes = new ArrayList<>(mKeySpeedEngTypes);
                baseMenuTypes.add(0, new BaseMenuType(0, getBaseActivity().getString(R.string.reset_data)));
                deLangSkillData.setKeyinE(mLangSkillData.getKeyinE());
                NumberPicker numbMethodEngPicker = setNumberPicker(baseMenuTypes, mLangSkillData.getKeyinE() / 10);
                NumberPicker.OnValueChangeListener numPickerOnValueChangeE = new NumberPicker.OnValueChangeListener() {
                    @Override
                    public void onValueChange(NumberPicker view, int oldVal, int newVal) {
                        // Index 0, the reset entry, yields 0, which the confirm handler shows as a
                        // blank row.
                        deLangSkillData.setKeyinE((newVal) * 10);
                    }
                };
                numbMethodEngPicker.setOnValueChangedListener(numPickerOnValueChangeE);
                // A new sheet is built on each click, separate from customBottomSheet, with its
                // clear button hidden; only its check button commits.
                final CustomBottomSheet bottomSheet = new CustomBottomSheet(getBaseActivity(), 0, numbMethodEngPicker);
                bottomSheet.setBottomSheetTitle(getString(R.string.englishtyping_min));
                bottomSheet.showClearButton(false);
                bottomSheet.getCheckButton().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Commits the draft speed; with no picker move this is the value seeded
                        // above, so confirming an unchanged speed still enables save through
                        // checkCanSave.
                        mLangSkillData.setKeyinE(deLangSkillData.getKeyinE());
                        if (deLangSkillData.getKeyinE() == 0)
                            inputEngkey.setText("");
                        else
                            inputEngkey.setText(String.format(getBaseActivity().getString(R.string.typing_num_min_E),getChangeCommaText(String.valueOf(mLangSkillData.getKeyinE()))));
                        checkCanSave();
                        bottomSheet.dismiss();
                    }
                });
                bottomSheet.getCheckButton().setSelected(true);
                bottomSheet.show();
            }
        });

        itemLicense.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ArrayList<BaseOptionType> baseOptionTypes = new ArrayList<>();
                // Same preselection as the computer-skill row, over the saved license numbers and
                // mLicenseTypes; the search returns under code 13.
                for (String s : mLangSkillData.getCertify().split(",")) {
                    if (!s.isEmpty()) {
                        int no = Integer.valueOf(s);
                        for (int i = 0; i < mLicenseTypes.size(); i++) {
                            if (no == mLicenseTypes.get(i).getNo()) {
                                baseOptionTypes.add(mLicenseTypes.get(i));
                                break;
                            }
                        }
                    }
                }
                searchTypeAndTrade(SharedPreferencesKey.CERTIFY_LIST, baseOptionTypes, TalentSkillFragment.this, 13, -1, false,true);
            }
        });

    }

    /**
     * Keeps the character counters current and marks the form as changed on any text edit.
     */
    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        @SuppressLint("SetTextI18n")
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            // The changed field is found by focus; when neither of the first two fields has focus,
            // the work-skill counter is the one updated.
            if(layoutOtherkey.getEditText().isFocused()){
                otherkeyContextCount.setText(""+layoutOtherkey.getEditText().getText().toString().length());
            }else if(layoutOtherlicense.getEditText().isFocused()){
                otherlicenseContextCount.setText(""+layoutOtherlicense.getEditText().getText().toString().length());
            }else{
                otherworkContextCount.setText(""+layoutOtherworkSkill.getEditText().getText().toString().length());
            }
            checkCanSave();
        }

        @Override
        public void afterTextChanged(Editable editable) {

        }
    };

    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Handles the back button, the save button and the work-skill row, the three views
            // this listener is registered on.
            switch (view.getId()) {
                case R.id.work_skill: {
                    ArrayList<BaseOptionType> baseOptionTypes = new ArrayList<>();
                    // Same preselection as the other multi-select rows, over mWorkAbilityTypes;
                    // the search returns under code 14.
                    for(String id : mLangSkillData.getWorkAbility().split(",")){
                        if(!id.isEmpty()){
                            int no = Integer.valueOf(id);
                            for(int i=0; i<mWorkAbilityTypes.size(); i++){
                                if(no == mWorkAbilityTypes.get(i).getNo()){
                                    baseOptionTypes.add(mWorkAbilityTypes.get(i));
                                    break;
                                }
                            }
                        }
                    }
                    searchTypeAndTrade(SharedPreferencesKey.WORKABILITY_LIST, baseOptionTypes, TalentSkillFragment.this, 14, -1, false,true);
                    break;
                }

                case R.id.title_back: {
                    gotoBack();
                    break;
                }

                case R.id.save: {
                    // Copies the three free texts into the committed data: the work-skill field
                    // goes to otherSkill, the license field to otherCertify and the computer field
                    // to otherCompSkill, matching how setTalentSkill loaded them.
                    if(layoutOtherkey.getEditText() != null){
                        mLangSkillData.setOtherSkill(layoutOtherworkSkill.getEditText().getText().toString());
                    }
                    if(layoutOtherlicense.getEditText() != null){
                        mLangSkillData.setOtherCertify(layoutOtherlicense.getEditText().getText().toString());
                    }
                    if(layoutOtherworkSkill.getEditText() != null){
                        mLangSkillData.setOtherCompSkill(layoutOtherkey.getEditText().getText().toString());
                    }

                    sendFireBaseandGAEvent(getString(R.string.event_my_resume_expertise_save),"click",false);

                    // The reply arrives in onResult under the same action constant, and save stays
                    // clickable until a successful reply.
                    ApiManager.getInstance().sendResumeLanguageAndSkillsSummaryData(
                            ApiAction.API_JOB_ACTION_SEND_RESUME_LANGUAGE_AND_SKILL, mLangSkillData, resumeGuid, userData, TalentSkillFragment.this);
                    break;
                }

            }
        }
    };

    @Override
    public void onResult(ResultHttpData connectResult) {
        super.onResult(connectResult);
        // Only HTTP 200 replies for the save action are handled here; other codes and actions pass
        // through after the base class has seen them.
        if (connectResult != null) {
            if(connectResult.getRtnCode() == 200){
                switch (connectResult.getAction()) {
                    case ApiAction.API_JOB_ACTION_SEND_RESUME_LANGUAGE_AND_SKILL:
                        if (connectResult.getRtnData() != null) {
                            ResumeStatusResult resumeStatusResult = (ResumeStatusResult) connectResult.getRtnData();
                            // A false status shows the server message and returns before the
                            // listener is called, leaving save clickable for another try.
                            if (!resumeStatusResult.isStatus()) {
                                showErrDialog(resumeStatusResult.getMessage());
                                return;
                            } else {
                                save.setClickable(false);
                                save.setTextColor(getResources().getColor(R.color.gray));
                            }
                        }

                        // Reached on success and also when the reply carries no data, passing the
                        // data as it was sent.
                        resumeBonusListener.TalentSkill(connectResult,mLangSkillData);
                        break;
                    default:
                        break;
                }
            }
        }
    }

    @Override
    public void searchPosition(int searchCode, ArrayList<BaseOptionType> selectedOptionTypes) {
        // Rebuilds the number and name lists from the options chosen on the search screen, in the
        // order given: entries 3 "A" and 7 "B" give "3,7" and "A,B", and an empty selection gives
        // two empty strings, which blanks the row.
        checkCanSave();
        switch (searchCode) {
            case 12: {//電腦技能
                StringBuilder no = new StringBuilder();
                StringBuilder name = new StringBuilder();
                for (int i=0;i<selectedOptionTypes.size();i++) {
                    no.append(selectedOptionTypes.get(i).getNo());
                    name.append(selectedOptionTypes.get(i).getName());
                    if(i<selectedOptionTypes.size()-1){
                        no.append(",");
                        name.append(",");
                    }
                }
                // The number list is what the row's preselection reads back on the next open; the
                // name list is what the row displays.
                mLangSkillData.setCompSkill(no.toString());
                mLangSkillData.setCompSkillN(name.toString());

                inputComputer.setText(getChangeCommaText(mLangSkillData.getCompSkillN()));
                break;
            }
            case 13: {//證照
                StringBuilder no = new StringBuilder();
                StringBuilder name = new StringBuilder();
                for (int i=0;i<selectedOptionTypes.size();i++) {
                    no.append(selectedOptionTypes.get(i).getNo());
                    name.append(selectedOptionTypes.get(i).getName());
                    if(i<selectedOptionTypes.size()-1){
                        no.append(",");
                        name.append(",");
                    }
                }
                mLangSkillData.setCertify(no.toString());
                mLangSkillData.setCertifyN(name.toString());

                inputLicense.setText(getChangeCommaText(mLangSkillData.getCertifyN()));
                break;
            }
            case 14: {//擅長技能
                StringBuilder no = new StringBuilder();
                StringBuilder name = new StringBuilder();
                for (int i=0;i<selectedOptionTypes.size();i++) {
                    no.append(selectedOptionTypes.get(i).getNo());
                    name.append(selectedOptionTypes.get(i).getName());
                    if(i<selectedOptionTypes.size()-1){
                        no.append(",");
                        name.append(",");
                    }
                }
                mLangSkillData.setWorkAbility(no.toString());
                mLangSkillData.setWorkAbiltiyN(name.toString());

                inputWorkSkill.setText(getChangeCommaText(mLangSkillData.getWorkAbiltiyN()));
                break;
            }

        }
        checkCanSave();
    }


    public void setData(TalentData talentData, ResumeBonusListener resumeBonusListener) {
        // Both fields are filled through copyTalentData from the same input, and the listener
        // later receives the data after a successful save.
        mLangSkillData = CopyData.getInstance().copyTalentData(talentData);
        deLangSkillData = CopyData.getInstance().copyTalentData(talentData);
        this.resumeBonusListener = resumeBonusListener;
    }

    private View.OnFocusChangeListener focusChangeListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View view, boolean b) {
            // Draws the field whose EditText reported the focus change in editing style and the
            // other two in normal style.
            if(view.equals(layoutOtherkey.getEditText())){
                layoutOtherkey.setEditBackgroundEditing();
            }else{
                layoutOtherkey.setEditBackgroundNormal();
            }
            if(view.equals(layoutOtherlicense.getEditText())){
                layoutOtherlicense.setEditBackgroundEditing();
            }else{
                layoutOtherlicense.setEditBackgroundNormal();
            }
            if(view.equals(layoutOtherworkSkill.getEditText())){
                layoutOtherworkSkill.setEditBackgroundEditing();
            }else{
                layoutOtherworkSkill.setEditBackgroundNormal();
            }
        }
    };
}
