/*
 * Edits the special-identity part of a resume's basic info: disabled status with its types, aids
 * and a disability-book yes/no choice, aboriginal status with its group, and the new-immigrant and
 * overseas-student flags. Menu lists are loaded in onCreate, then initView and initClick bind the
 * layout, and initData re-renders every control from the shared BasicInfoData each time a bottom
 * sheet or delete button changes it. The four identity flags live in boolean fields and are
 * written back to the data as a comma-separated character code through getCharacterCode.
 * Confirming in the title bar merges the book choice into the aid list, copies both note fields,
 * passes the data to the callback and goes back.
 */
package dorvovia.app1111.view.newResume.resumeOptions;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.lorderel.CustomLib.view.CustomBottomSheet.CustomBottomSheet;
import com.lorderel.api.data.JobData.BasicInfoData;
import com.lorderel.api.data.JobData.BasicInfoDataWrite;
import com.lorderel.api.data.JobPost.BaseMenuType;

import dorvovia.app1111.ChangeType;
import dorvovia.app1111.InterViewCallback.SpecialInfoCallback;
import dorvovia.app1111.R;
import dorvovia.app1111.view.newResume.ResumeBaseFragment;
import dorvovia.app1111.view.newResume.ResumeTitleBar;
import dorvovia.app1111.view.newResume.ResumeTitleBarPos;
import dorvovia.app1111.view.newResume.dataitem.DisableListItem;

import java.util.ArrayList;
import java.util.List;

public class EditSpecialInfoFragment extends ResumeBaseFragment {

    /**
     * Edited in place by every control; the same object is passed to specialCallBack when the user
     * confirms.
     */
    private BasicInfoData mBasicInfoData;

    /**
     * Cached root view: inflated only the first time onCreateView runs and reused afterwards.
     */
    private View view;

    private ResumeTitleBar titleBar;

    private RadioGroup radioBook;

    private RadioButton hasbook;

    private RadioButton nobook;

    private TextView tvCountDisabled;

    private View viewAddNewDisabled;

    private TextView inputAid;

    private TextView inputAborigine;

    private EditText inputOtherAborigine;

    private EditText inputOtherTool;

    private View layoutOtherAid ;

    private LinearLayout itemOtherAborigine;


    private CheckBox checkDisabledType,checkAborigine,checkboxNewimmigrants,checkboxOverseastudent;
    private LinearLayout layoutSpecial;

    private View layoutDisabledType,layoutAborigine,layoutNewimmigrants,layoutOverseastudent;

    private LinearLayout layoutMainAborigine;

    private LinearLayout itemAborigine;

    private LinearLayout listDisableType;

    /**
     * The full menu lists come from ChangeType in onCreate. The matching select lists hold the
     * entries currently chosen and are rebuilt from the stored number strings whenever the screen
     * re-renders.
     */
    private ArrayList<BaseMenuType> disabledTypes;

    private ArrayList<BaseMenuType> disableselectList;

    private ArrayList<BaseMenuType> toolsTypes;

    /**
     * Entry numbered 1, taken out of toolsTypes in onCreate. It is not offered in the aid bottom
     * sheet; instead the yes/no radio group drives it, and it is put back into the aid list on
     * confirm.
     */
    private BaseMenuType bookAidsTypes;

    private ArrayList<BaseMenuType> toolsSelectlist;

    private ArrayList<BaseMenuType> aborigineTypes;

    private ArrayList<BaseMenuType> aborigineSelectlist;


    /**
     * These mirror the checkboxes and the book radio group. getCharacterCode turns the first four
     * into the stored code, and checkCharacterInfo and checkBook fill them from the data.
     */
    private boolean isDisabledType,isNative,isNewImmigrants,isOverseaStudent,isHaveDisabledBook;


    private SpecialInfoCallback specialCallBack;


    /**
     * All lists start empty so the fields are never null before onCreate. onCreate replaces the
     * three menu lists, and the selection lists are cleared and refilled as the screen renders.
     */
    public EditSpecialInfoFragment(BasicInfoData mBasicInfoData,SpecialInfoCallback specialCallBack) {
        disabledTypes = new ArrayList<>();
        disableselectList = new ArrayList<>();
        toolsTypes = new ArrayList<>();
        toolsSelectlist = new ArrayList<>();
        aborigineTypes = new ArrayList<>();
        aborigineSelectlist = new ArrayList<>();
        this.specialCallBack = specialCallBack;
        this.mBasicInfoData = mBasicInfoData;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Menu lists are fetched by the indices 4, 5 and 6. They must be loaded before
        // onCreateView, because initView matches stored numbers against them.
        disabledTypes = ChangeType.getInstance(getContext()).getResumeMenuTypeList(4);
        toolsTypes = ChangeType.getInstance(getContext()).getResumeMenuTypeList(5);

        // Pulls the entry numbered 1 out of the tools list and stops at the first match, so
        // removing inside the loop never skips an element. checkBook reads bookAidsTypes.getNo(),
        // so the tools list is expected to contain such an entry.
        for(int i = 0 ;i<toolsTypes.size();i++ ){
            if(toolsTypes.get(i).getNo() == 1){
                bookAidsTypes = toolsTypes.get(i);
                toolsTypes.remove(i);
                break;
            }
        }

        aborigineTypes = ChangeType.getInstance(getContext()).getResumeMenuTypeList(6);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Inflation is skipped when the view already exists, but initView and initClick still run
        // each time, rebinding every field and listener to the same view.
        if (view == null) {
            view = inflater.inflate(R.layout.view_resume_edit_special_info, container, false);
        }
        initView();
        initClick();
        return view;
    }

    /**
     * 初始化 view
     */
    private void initView() {
        titleBar = view.findViewById(R.id.titlebar_specialinfo);
        titleBar.setTitleBar(this);
        titleBar.setTitleText(getString(R.string.other_identity));
        titleBar.setIcon(ResumeTitleBarPos.Item.POS_RIGHT_1.ordinal(), null, getString(R.string.btn_ok),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Confirm is refused while the disabled box is ticked but no disability
                        // type name is stored; a tip dialog is shown and the screen stays open.
                        if(checkDisabledType.isChecked() && mBasicInfoData.getDisabledTypeN().isEmpty()){
                            showCustomDialog(getString(R.string.title_tip),getString(R.string.type_empty),null);
                        }else{

                            // The book choice is merged into the aid list at position 0. Example:
                            // with aids numbered 3 and 16 chosen and the yes button selected, the
                            // list becomes 1, 3, 16. With the no button, the book entry is removed
                            // and an entry numbered 0 with an empty name goes first instead,
                            // giving 0, 3, 16.
                            if(isHaveDisabledBook){
                                toolsSelectlist.add(0, bookAidsTypes);
                                mBasicInfoData.setDisabledAids(getDataNos(toolsSelectlist));
                                mBasicInfoData.setDisabledAidsN(getDataDes(toolsSelectlist));
                            }else{
                                BaseMenuType type = new BaseMenuType(0 ,"");
                                toolsSelectlist.remove(bookAidsTypes);
                                toolsSelectlist.add(0,type);
                                mBasicInfoData.setDisabledAids(getDataNos(toolsSelectlist));
                                mBasicInfoData.setDisabledAidsN(getDataDes(toolsSelectlist));
                            }
                            // Note fields are read from the inputs here and before each re-render,
                            // because initData writes the stored notes back into them.
                            mBasicInfoData.setDisabledAidsNote(inputOtherTool.getText().toString());
                            mBasicInfoData.setAborigineNote(inputOtherAborigine.getText().toString());
                            specialCallBack.specialCallback(mBasicInfoData);
                            gotoBack();
                        }
                    }
                });
        titleBar.setIconTextColor(ResumeTitleBarPos.Item.POS_RIGHT_1.ordinal(),
                getResources().getColor(R.color.blue_green));


        radioBook = view.findViewById(R.id.radio_disable_book);
        hasbook = view.findViewById(R.id.rb_yes_disable_book);
        nobook = view.findViewById(R.id.rb_no_disable_book);
        // After startup only these radio buttons change isHaveDisabledBook. Choosing aids in the
        // bottom sheet leaves it alone, because the book entry is not in toolsTypes.
        radioBook.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                switch (i) {
                    case R.id.rb_no_disable_book:
                        isHaveDisabledBook = false;
                        break;
                    case R.id.rb_yes_disable_book:
                        isHaveDisabledBook = true;
                        break;
                }
            }
        });

        viewAddNewDisabled = view.findViewById(R.id.newdisable);

        tvCountDisabled = view.findViewById(R.id.tv_countDisabled);

        inputAid = view.findViewById(R.id.input_aid);

        checkDisabledType = view.findViewById(R.id.checkbox_disabledtype);
        checkAborigine = view.findViewById(R.id.checkbox_native);
        checkboxNewimmigrants = view.findViewById(R.id.checkbox_newimmigrants);
        checkboxOverseastudent = view.findViewById(R.id.checkbox_overseastudent);

        layoutSpecial = view.findViewById(R.id.layout_special);

        layoutDisabledType = view.findViewById(R.id.layout_disabledtype);
        layoutOtherAid = view.findViewById(R.id.layout_otherAid);
        layoutAborigine = view.findViewById(R.id.layout_native);

        itemAborigine = view.findViewById(R.id.item_aborigine);
        inputAborigine = view.findViewById(R.id.input_aborigine);
        inputOtherAborigine = view.findViewById(R.id.input_other_aborigine);
        inputOtherTool = view.findViewById(R.id.input_othertool);
        itemOtherAborigine = view.findViewById(R.id.item_other_aborigine);

        layoutMainAborigine = view.findViewById(R.id.layout_main_aborigine);

        layoutNewimmigrants = view.findViewById(R.id.layout_newimmigrants);
        layoutOverseastudent = view.findViewById(R.id.layout_overseastudent);

        listDisableType = view.findViewById(R.id.list_disable_type);

        // checkBook must run before initData so the radio group starts on the stored book choice.
        checkBook();
        initData();
    }

    /**
     * Re-renders the whole screen from mBasicInfoData and is re-entered after every bottom-sheet
     * confirm and every delete. Apart from the default below, it only reads the data; an empty
     * character code is defaulted to "0", which checkCharacterInfo reads as no flag set.
     */
    private void initData(){ // 設定 初始的值 和 各種
        if(mBasicInfoData.getCharacter() == null || mBasicInfoData.getCharacter().isEmpty()){
            mBasicInfoData.setCharacter("0");
        }
        checkCharacterInfo(mBasicInfoData.getCharacter());
        checkDisabledType.setChecked(isDisabledType);
        layoutSpecial.setVisibility(checkDisabledType.isChecked()?View.VISIBLE:View.GONE);

        checkAborigine.setChecked(isNative);
        checkboxNewimmigrants.setChecked(isNewImmigrants);
        checkboxOverseastudent.setChecked(isOverseaStudent);
        // Checking a button fires the group listener, which sets isHaveDisabledBook to the value
        // it already has.
        if(isHaveDisabledBook){
            hasbook.setChecked(true);
        }else{
            nobook.setChecked(true);
        }

        // Stored disability type numbers are matched against disabledTypes, and empty pieces are
        // skipped. Numbers with no menu entry are dropped, and matches keep the stored order.
        String[] types = getStringArray(mBasicInfoData.getDisabledType());
        disableselectList.clear();
        for(int i = 0;i<types.length;i++){
            if(types[i]!=null && !types[i].isEmpty()) {
                int no = Integer.valueOf(types[i]);
                for (int j = 0; j < disabledTypes.size(); j++) {
                    if (no == disabledTypes.get(j).getNo()) {
                        disableselectList.add(disabledTypes.get(j));
                        break;
                    }
                }
            }
        }
        tvCountDisabled.setText(String.valueOf(disableselectList.size()));
        // Item views are rebuilt from scratch on each pass. Each delete button captures its own
        // entry, removes it, writes the remaining numbers and names back and re-renders.
        listDisableType.removeAllViews();
        for(int i = 0;i<disableselectList.size();i++){
            BaseMenuType baseMenuType = disableselectList.get(i);
            DisableListItem item = new DisableListItem(getContext(),baseMenuType);
            item.getItemDelete().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    disableselectList.remove(baseMenuType);
                    mBasicInfoData.setDisabledType(getDataNos(disableselectList));
                    mBasicInfoData.setDisabledTypeN(getDataDes(disableselectList));
                    // Notes are copied out first because the re-render below overwrites both
                    // inputs from the stored values.
                    mBasicInfoData.setDisabledAidsNote(inputOtherTool.getText().toString());
                    mBasicInfoData.setAborigineNote(inputOtherAborigine.getText().toString());
                    initData();
                }
            });
            listDisableType.addView(item);
        }

        // The add button is hidden once three types are chosen; callCustomBottomSheet passes the
        // same 3 to setCustomBottomSheet.
        if(disableselectList.size()<3){
            viewAddNewDisabled.setVisibility(View.VISIBLE);
        }else{
            viewAddNewDisabled.setVisibility(View.GONE);
        }
        inputOtherTool.setText(mBasicInfoData.getDisabledAidsNote());
        updateOtherAidText();
        updateNativetext();
    }

    private void initClick(){ // for button clicked

        // Each identity row toggles its checkbox. setChecked on a changed state also fires the
        // checkbox listener, so the flag and character code are updated there as well, and both
        // paths keep the stored character code in step with the boxes.
        layoutDisabledType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkDisabledType.setChecked(!checkDisabledType.isChecked());
                isDisabledType = checkDisabledType.isChecked();
                mBasicInfoData.setCharacter(getCharacterCode());
                layoutSpecial.setVisibility(checkDisabledType.isChecked()?View.VISIBLE:View.GONE);
            }
        });

        checkDisabledType.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // Tapping the box itself lands here directly; the detail section is visible only
                // while the box is ticked.
                isDisabledType = b;
                mBasicInfoData.setCharacter(getCharacterCode());
                layoutSpecial.setVisibility(checkDisabledType.isChecked()?View.VISIBLE:View.GONE);
            }
        });


        viewAddNewDisabled.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callCustomBottomSheet();
            }
        });

        inputAid.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The selection is rebuilt from the stored aid numbers so the sheet opens with the
                // saved choices ticked. The book entry and the placeholder numbered 0 never match
                // toolsTypes, so they are left out.
                toolsSelectlist.clear();
                String[] types = getStringArray(mBasicInfoData.getDisabledAids());
                if(!types[0].isEmpty()) {
                    for (int i = 0; i < types.length; i++) {
                        int no = Integer.valueOf(types[i]);
                        for (int j = 0; j < toolsTypes.size(); j++) {
                            if (no == toolsTypes.get(j).getNo()) {
                                toolsSelectlist.add(toolsTypes.get(j));
                                break;
                            }
                        }
                    }
                }
                setCustomBottomSheet(toolsTypes,toolsSelectlist,false,1);
                final CustomBottomSheet customBottomSheet = getCustomBottomSheet();
                customBottomSheet.setBottomSheetTitle(getString(R.string.choose_tools));
                customBottomSheet.getCheckButton().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The sheet's selection replaces the stored aids outright, without the
                        // book entry; the confirm button later adds it back from the radio state.
                        if (bottomSheetCheckBoxAdapter.getDes() != null) {
                            ArrayList<BaseMenuType> list = bottomSheetCheckBoxAdapter.getDes();
                            mBasicInfoData.setDisabledAids(getDataNos(list));
                            mBasicInfoData.setDisabledAidsN(getDataDes(list));
                            mBasicInfoData.setDisabledAidsNote(inputOtherTool.getText().toString());
                            mBasicInfoData.setAborigineNote(inputOtherAborigine.getText().toString());
                            initData();
                        }
                        customBottomSheet.dismiss();
                    }
                });
                customBottomSheet.show();
            }
        });

        layoutAborigine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkAborigine.setChecked(!checkAborigine.isChecked());
                isNative = checkAborigine.isChecked();
                mBasicInfoData.setCharacter(getCharacterCode());
            }
        });

        checkAborigine.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                isNative = b;
                mBasicInfoData.setCharacter(getCharacterCode());
                // Aboriginal and new-immigrant status exclude each other: ticking one clears the
                // other, whose own listener then updates its flag and the code.
                if(b){
                    checkboxNewimmigrants.setChecked(false);
                }
            }
        });

        itemAborigine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Preselects the single stored aboriginal group, matched by number; with no match
                // the sheet opens with nothing ticked.
                aborigineSelectlist.clear();
                for(int j=0;j<aborigineTypes.size();j++){
                    if(mBasicInfoData.getAborigine() == aborigineTypes.get(j).getNo())
                    {
                        aborigineSelectlist.add(aborigineTypes.get(j));
                        break;
                    }
                }
                setCustomBottomSheet(aborigineTypes,aborigineSelectlist,true,1);
                final CustomBottomSheet customBottomSheet = getCustomBottomSheet();
                customBottomSheet.setBottomSheetTitle(getString(R.string.choose_aborigine));
                customBottomSheet.getCheckButton().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (bottomSheetCheckBoxAdapter.getDes() != null) {
                            // Only the first selected entry is kept, and an empty selection leaves
                            // the stored group unchanged.
                            if(bottomSheetCheckBoxAdapter.getDes().size()>0){
                                BaseMenuType baseDataMenu = bottomSheetCheckBoxAdapter.getDes().get(0);
                                mBasicInfoData.setAborigine(baseDataMenu.getNo());
                                mBasicInfoData.setAborigineN(baseDataMenu.getDes());
                                mBasicInfoData.setDisabledAidsNote(inputOtherTool.getText().toString());
                                mBasicInfoData.setAborigineNote(inputOtherAborigine.getText().toString());
                                initData();
                            }
                        }
                        customBottomSheet.dismiss();
                    }
                });
                customBottomSheet.show();
            }
        });

        layoutNewimmigrants.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkboxNewimmigrants.setChecked(!checkboxNewimmigrants.isChecked());
                isNewImmigrants = checkboxNewimmigrants.isChecked();
                mBasicInfoData.setCharacter(getCharacterCode());
            }
        });

        checkboxNewimmigrants.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                isNewImmigrants = b;
                mBasicInfoData.setCharacter(getCharacterCode());
                if(b){
                    checkAborigine.setChecked(false);
                }
            }
        });

        layoutOverseastudent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkboxOverseastudent.setChecked(!checkboxOverseastudent.isChecked());
                isOverseaStudent = checkboxOverseastudent.isChecked();
                mBasicInfoData.setCharacter(getCharacterCode());
            }
        });

        // Overseas-student status has no exclusion with the other flags; it only updates its flag
        // and the code.
        checkboxOverseastudent.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                isOverseaStudent = b;
                mBasicInfoData.setCharacter(getCharacterCode());
            }
        });


    }

    /**
     * 開啟 disable 的 bottom sheet
     *
     */
    private void callCustomBottomSheet() {

        // The current selection list is passed in, so previously chosen types open ticked.
        setCustomBottomSheet(disabledTypes, disableselectList,false, 3, 1);
        final CustomBottomSheet customBottomSheet = getCustomBottomSheet();
        customBottomSheet.setBottomSheetTitle(getString(R.string.choose_disabledlevel));
        customBottomSheet.getCheckButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any non-null selection is written, including an empty one, which clears the
                // stored types and names.
                if (bottomSheetCheckBoxAdapter.getDes() != null) {
                    if(bottomSheetCheckBoxAdapter.getDes().size()>=0) {
                        ArrayList<BaseMenuType> list = bottomSheetCheckBoxAdapter.getDes();
                        mBasicInfoData.setDisabledType(getDataNos(list));
                        mBasicInfoData.setDisabledTypeN(getDataDes(list));
                        mBasicInfoData.setDisabledAidsNote(inputOtherTool.getText().toString());
                        mBasicInfoData.setAborigineNote(inputOtherAborigine.getText().toString());
                        initData();
                    }
                }
                customBottomSheet.dismiss();
            }
        });
        customBottomSheet.show();
    }


    private void defaultDataSet(){ // 預設每一項的 數據
        layoutSpecial.setVisibility(View.GONE);
        layoutMainAborigine.setVisibility(View.GONE);


    }

    /**
     * 檢查 輔具中是否包含身心障礙手冊
     */
    private void checkBook(){
        // Starts from false so a second run never keeps an old result. An empty aid string is
        // first set to "0", which never equals the book entry's number of 1.
        isHaveDisabledBook = false;
        if(mBasicInfoData.getDisabledAids() == null || mBasicInfoData.getDisabledAids().isEmpty()){
            mBasicInfoData.setDisabledAids("0");
        }
        if(mBasicInfoData.getDisabledAids() == null || mBasicInfoData.getDisabledAids().isEmpty()) return;
        // Aid numbers are stored as a comma-separated string, and the flag is set as soon as one
        // piece equals the book entry's number. Example: "3,1,16" sets it at the second piece and
        // stops.
        String[] aids = mBasicInfoData.getDisabledAids().split(",");
        for (int i = 0; i < aids.length; i++) {
            if(aids[i] != null && !aids[i].isEmpty()){
                int no = Integer.valueOf(aids[i]);
                if(no == bookAidsTypes.getNo()){
                    isHaveDisabledBook = true;
                    break;
                }
            }
        }
    }

    /**
     * 取得特殊資訊用來做資料判斷
     * @param Character
     */
    private void checkCharacterInfo(String Character){
        // Each piece must parse as an integer, or parseInt throws. A 0 anywhere clears all four
        // flags; otherwise each flag is set when its number is present. Example: "8,1024" sets the
        // disabled and new-immigrant flags and clears the other two.
        String[] arr = getStringArray(Character);
        List<Integer> list = new ArrayList<>();

        for(String info : arr){
            list.add(Integer.parseInt(info));
        }

        if (list.indexOf(0) != -1) {
            isDisabledType = false;
            isNative = false;
            isNewImmigrants = false;
            isOverseaStudent = false;
        } else {
            isDisabledType = list.indexOf(8) != -1;
            isNative = list.indexOf(32) != -1;
            isNewImmigrants = list.indexOf(1024) != -1;
            isOverseaStudent = list.indexOf(4096) != -1;
        }
    }

    /**
     * 根據 每個選項給予相對應的 數字顯示
     */
    private String getCharacterCode() {
        // The reverse of checkCharacterInfo. It emits the numbers in the fixed order 8, 32, 1024,
        // 4096, joined by commas without spaces, or "0" when no flag is set. Example: the disabled
        // and overseas-student flags give "8,4096".
        StringBuilder Code = new StringBuilder("");
        if ((!isDisabledType) && (!isNative) && (!isNewImmigrants) && (!isOverseaStudent)) {
            return "0";
        } else {
            if (isDisabledType) {
                Code.append("8");
            }

            if (isNative) {
                Code.append(Code.length() > 0 ? ",32" : "32");
            }
            if (isNewImmigrants) {
                Code.append(Code.length() > 0 ? ",1024" : "1024");
            }
            if (isOverseaStudent) {
                Code.append(Code.length() > 0 ? ",4096" : "4096");
            }
            return Code.toString();
        }
    }

    private void checkTextChange(boolean isSelected,View view){
        if(isSelected){
            view.setBackgroundColor(getResources().getColor(R.color.blue_green));
        }else{
            view.setBackgroundColor(getResources().getColor(R.color.normal_gray));
        }
    }
    /**
     * 更新輔助名稱
     */
    private void updateOtherAidText(){
        // Rebuilds toolsSelectlist from the stored aids. Stored numbers not in toolsTypes,
        // including the book entry and the 0 placeholder, are neither listed nor named.
        toolsSelectlist.clear();
        String[] types = getStringArray(mBasicInfoData.getDisabledAids());
        for(int i = 0;i<types.length;i++){
            if(!types[i].isEmpty()) {
                int no = Integer.valueOf(types[i]);
                for (int j = 0; j < toolsTypes.size(); j++) {
                    if (no == toolsTypes.get(j).getNo()) {
                        toolsSelectlist.add(toolsTypes.get(j));
                        break;
                    }
                }
            }
        }
        // Names are joined with " , ": two entries named A and B show as "A , B". An empty list
        // shows the please-select text instead.
        String aidname = "";
        for(int i =0 ;i<toolsSelectlist.size();i++){
            aidname += toolsSelectlist.get(i).getDes();
            if(i!=toolsSelectlist.size()-1){
                aidname +=" , ";
            }
        }
        if(aidname.isEmpty()){
            inputAid.setText(getText(R.string.text_please_select));
        }else{
            inputAid.setText(aidname);
        }

        // The other-aid input is shown only while the entry numbered 16 is among the chosen aids.
        boolean isCheck = false;
        for(int i= 0;i<toolsSelectlist.size();i++){
            if(toolsSelectlist.get(i).getNo() == 16){
                isCheck = true;
                break;
            }
        }
        if(isCheck){
            layoutOtherAid.setVisibility(View.VISIBLE);
        }else{
            layoutOtherAid.setVisibility(View.GONE);
        }

    }



    private void updateNativetext(){
        // An empty stored group name leaves the field's current text in place. The other-group
        // input is shown only when the stored group number is 16384.
        if(mBasicInfoData.getAborigineN() !=null && !mBasicInfoData.getAborigineN().isEmpty()){
            inputAborigine.setText(mBasicInfoData.getAborigineN());
        }
        inputOtherAborigine.setText(mBasicInfoData.getAborigineNote());
        if(mBasicInfoData.getAborigine() == 16384){
            itemOtherAborigine.setVisibility(View.VISIBLE);
        }else{
            itemOtherAborigine.setVisibility(View.GONE);
        }
    }





    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
