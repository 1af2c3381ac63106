/*
 * Builds the advanced job search form. It mirrors one shared SearchData into the condition labels
 * and opens pickers, bottom sheets and text dialogs whose callbacks write each choice back into
 * that object, many of them also storing it in DataManager under key. The constructor picks key
 * from the match flag and page type, onCreateView loads or creates searchData under that key, and
 * onResume redraws the labels through setRecordData unless a saved match is being edited. The
 * search button either hands searchData to a FilterSearchListener, saves a custom match through
 * ApiManager (answered in onResult), or records the search and opens a result list. The static
 * isMatch, isEdit, matchData and matchCallBack are shared by every instance.
 */
package dorvovia.app1111.view.Search;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.lorderel.CustomLib.framework.DataManager;
import com.lorderel.CustomLib.utils.LogInfo;
import com.lorderel.CustomLib.view.CustomBottomSheet.CustomBottomSheet;
import com.lorderel.CustomLib.view.CustomDialog.CustomAlertDialogNew;
import com.lorderel.CustomLib.view.CustomDialog.CustomDialogCallBack;
import com.lorderel.CustomLib.view.MultiPicker.MultiListData;
import com.lorderel.api.ApiManager;
import com.lorderel.api.data.ApiAction;
import com.lorderel.api.data.JobData.CustomMatchData;
import com.lorderel.api.data.JobData.FeedbackResultData;
import com.lorderel.api.data.JobData.ResumeMatchData;
import com.lorderel.api.data.JobData.SalaryTypeData;
import com.lorderel.api.data.JobData.SearchData;
import com.lorderel.api.data.JobPost.AdvancedCompanyType;
import com.lorderel.api.data.JobPost.AdvancedType;
import com.lorderel.api.data.JobPost.BaseMenuType;
import com.lorderel.api.data.JobPost.BaseOptionType;
import com.lorderel.api.data.geocode.Address_components;
import com.lorderel.function.connect.ResultHttpData;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import dorvovia.app1111.InterViewCallback.FilterSearchListener;
import dorvovia.app1111.InterViewCallback.KeyWordListener;
import dorvovia.app1111.InterViewCallback.SalaryDialogListener;
import dorvovia.app1111.InterViewCallback.SearchCallback;
import dorvovia.app1111.JobBaseFragment;
import dorvovia.app1111.R;
import dorvovia.app1111.Utils.DataManagerKey;
import dorvovia.app1111.Utils.SearchConditionManager;
import dorvovia.app1111.Utils.SharedPreferencesKey;
import dorvovia.app1111.Utils.Utils;
import dorvovia.app1111.view.CustomView.CustomRangePicker;
import dorvovia.app1111.view.Match.MatchJobListener;
import dorvovia.app1111.view.Search.Area.SearchJobAreaFragment;
import dorvovia.app1111.view.Search.Data.ReadData;
import dorvovia.app1111.view.Search.Data.SearchRecordData;
import dorvovia.app1111.view.Search.Exclude.ExcludeFragment;
import dorvovia.app1111.view.Search.Salary.BottomSheetSalaryLayout;
import dorvovia.app1111.view.Search.SearchList.JobSearchListFragment;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

/**
 * 進階搜尋Fragment
 */
public class SearchJobMoreFragment extends SearchBaseFragment implements KeyWordListener, CustomDialogCallBack, SalaryDialogListener {

    private BottomSheetSalaryLayout bottomSheetSalaryLayout;

    /**
     * Set through setFilter. When true, setupView shows the newer exclude rows, the pickers send
     * analytics events, and the search button hands searchData to filterSearchListener instead of
     * opening a list; the search path sets it back to false afterwards.
     */
    private boolean isfilter = false;
    private FilterSearchListener filterSearchListener;
    /**
     * Value 5 also switches key to QUICKLY_SEARCH_DATA, raises the select-all type value in
     * setRecordData from 19 to 23, and makes the search button require type, area and duty before
     * it runs.
     */
    private int mTypePage = 0;//區分是快速搜尋與求職控件
    /**
     * While false, addMatchDataSuccess passes the saved match to matchCallBack after going back;
     * when true it only saves and goes back.
     */
    private boolean onlySave = false;
    /**
     * Set by the two keyword rows just before their shared dialog opens, so containCallback knows
     * whether the entered text belongs to the include label or the exclude label.
     */
    private boolean isContain = false;
    private String mSelectString = "";
    /**
     * Names of the condition rows the user opened, each kept once by addSelectString; the filter
     * search path joins them with commas into mSelectString.
     */
    private ArrayList<String> mSelectArray = new ArrayList<>();
    /**
     * These three point at this fragment itself, assigned in onCreateView, so the anonymous
     * listeners can hand the fragment's own interface implementations to dialogs and pickers.
     */
    private KeyWordListener keyWordListener;
    private CustomDialogCallBack customDialogCallBack;
    private SalaryDialogListener salaryDialogListener;
    private TextView searchText;
    private RelativeLayout searchKey;
    private RelativeLayout haveKeywordLayout,noHaveKeywordLayout;
    private TextView containText,noContainText,searchButton;
    private boolean isFirstClick = true;
    
    //Dialog
    private TextView matchTitle;
    /**
     * In match mode the full condition list starts hidden and moreLayout is shown instead; tapping
     * moreLayout hides itself and reveals allSearchTypeLayout and the exclude keyword row.
     */
    private RelativeLayout moreLayout,guideLayout;
    private LinearLayout allSearchTypeLayout;
    /**
     * Static and shared by every instance. The non-match branch of the constructor resets it to
     * false. While true, onCreateView loads the saved match and onResume skips setRecordData,
     * because getMatchDataSuccess redraws the labels once the data arrives.
     */
    private static boolean isEdit = false;//判斷是編輯或新增
    /**
     * Static, so constructing any instance with the two-argument constructor overwrites it for all
     * of them. matchData must be non-null before a match page builds its view, because setupView
     * reads its resume name and the save and edit calls read its GUID.
     */
    private static boolean isMatch = false;
    private static ResumeMatchData matchData;
    private static MatchJobListener matchCallBack;

    //資料儲存
    private String key = "";

    //設定ALLSearchTypeData
    private TextView tvType;
    private TextView tvPosition;
    private TextView tvArea;

    private TextView tvWorkTreatment;
    private TextView tvWorkTime;
    private TextView tvHoliday;
    private TextView tvWorkWelfare;
    private TextView tvWorkExperience;
    private TextView tvEducationText;
    private TextView tvLanguage;
    private TextView tvManagement;

    private TextView tvIndustryCategory;
    private TextView excludeCompanyText;
    private TextView excludeIndustryText;

    private TextView excludeCompanyTextNew;
    private TextView excludeIndustryTextNew;

    private TextView tvIndustryCategoryMatch;

    private TextView tvMajor;
    private TextView tvCompSkill;
    private TextView tvCertify;

    private CheckBox mCheckSaw,mCheckSend;
    /**
     * Set just before opening ExcludeFragment. They let onResume know that it must read back the
     * edited list from EXCLUDE_LIST, and whether that list holds companies or industries.
     */
    private boolean isFromExclude,isCompany;

    /**
     * The one condition object that every picker and dialog edits. Clear and onCreateView replace
     * it with a new object, and the listeners read the field each time, so they always see the
     * current instance.
     */
    private SearchData searchData;
    /**
     * Area lookup map read from SEARCH_AREA_HASHMAP and passed to the GPS area naming helpers.
     * When that entry is missing it stays the empty map created here, and onCreateView only starts
     * loadarealist.
     */
    private HashMap<String, MultiListData> listDataHashMap = new HashMap<>();

    /**
     * Chooses the DataManager key. Match mode uses SEARCH_DATA_MATCH; other modes use SEARCH_DATA
     * and also reset the static isEdit. Page type 5 then overrides both with QUICKLY_SEARCH_DATA,
     * so (5, false) ends with isEdit false and key QUICKLY_SEARCH_DATA. Because isMatch is static,
     * assigning it here changes it for every instance.
     */
    @SuppressLint("ValidFragment")
    public SearchJobMoreFragment(int mTypePage, boolean isMatch){
        this.isMatch = isMatch;
        if(isMatch) {
            key = DataManagerKey.SEARCH_DATA_MATCH;
        }else{
            isEdit= false;
            key = DataManagerKey.SEARCH_DATA;
        }
        this.mTypePage = mTypePage;
        if(this.mTypePage == 5){
            key = DataManagerKey.QUICKLY_SEARCH_DATA;
        }
    }

    /**
     * Leaves key empty, mTypePage at 0, and keeps whatever the static isMatch and isEdit already
     * hold. Android needs a public no-argument constructor to recreate a fragment.
     */
    public SearchJobMoreFragment(){

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Inflates the form, registers this fragment as its own keyword, dialog and salary listener,
     * loads searchData, wires the views, and in edit mode starts loading the saved match. The area
     * map is taken from DataManager when it is present.
     */
    @Nullable @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View v = inflater.inflate(R.layout.more_job_layout, container, false);

        // The view returned by setCleanMenu replaces the inflated one, so setupView looks up its
        // children in whatever that call returns.
        v = setCleanMenu(v, container, inflater);

        // Static flag that onDestroyView clears again, marking that this form is open.
        JobBaseFragment.isMore = true;
        keyWordListener = this;
        customDialogCallBack = this;
        salaryDialogListener = this;

        //取資料
        if(isMatch){
            // Match mode always starts from a fresh SearchData and ignores anything stored under
            // key. In edit mode the saved values arrive later through getEditMatchData and
            // getMatchDataSuccess.
            searchData = new SearchData(); //取匹配的預設值
        }else{
            // On a first visit nothing is stored under key yet, so a new object is used. It is
            // written to DataManager only when a picker callback or clear stores it.
            if(dataManager.getData(key) == null){
                searchData = new SearchData();
            }else{
                searchData = (SearchData) dataManager.getData(key);
            }
        }

        // setupView must run before getEditMatchData, because the loaded match is written into
        // containText, noContainText and the labels that setupView looks up.
        setupView(v);

        if(isEdit){
            getEditMatchData();
        }

        // When the area map is not cached, only loadarealist is started. listDataHashMap then
        // stays empty for this view and is not re-read afterwards in this class.
        if (dataManager.getData(DataManagerKey.SEARCH_AREA_HASHMAP)==null) {
            SearchConditionManager.loadarealist(getContext());
        }else{
            listDataHashMap = (HashMap<String, MultiListData>) dataManager.getData(DataManagerKey.SEARCH_AREA_HASHMAP);
        }

        return v;
    }

    /**
     * Looks up every row and label, sets which rows are visible for match and filter modes, points
     * all rows at the shared onClickListener, and in match mode presets the type, the guide
     * overlay and the title.
     */
    private void setupView(View v){
        RelativeLayout searchTypeLayout = (RelativeLayout) v.findViewById(R.id.search_type_layout);
        RelativeLayout searchWorkLayout = (RelativeLayout) v.findViewById(R.id.search_work_layout);
        RelativeLayout searchAreaLayout = (RelativeLayout) v.findViewById(R.id.search_area_layout);

        RelativeLayout workTreatmentLayout = (RelativeLayout) v.findViewById(R.id.work_treatment_layout);
        RelativeLayout workTimeLayout = (RelativeLayout) v.findViewById(R.id.work_time_layout);
        RelativeLayout holidaySystemLayout = (RelativeLayout) v.findViewById(R.id.holiday_system_layout);
        RelativeLayout workWelfareLayout = (RelativeLayout) v.findViewById(R.id.work_welfare_layout);

        RelativeLayout workExperienceLayout = (RelativeLayout) v.findViewById(R.id.work_experience_layout);
        RelativeLayout educationLayout = (RelativeLayout) v.findViewById(R.id.education_layout);
        RelativeLayout foreignLanguageLayout = (RelativeLayout) v.findViewById(R.id.foreign_language_layout);

        RelativeLayout industryCategoryLayout = (RelativeLayout) v.findViewById(R.id.industry_category_layout);
        RelativeLayout industryCategoryMatchLayout = (RelativeLayout) v.findViewById(R.id.industry_category_match_layout);
        RelativeLayout excludeCompanyLayout = (RelativeLayout) v.findViewById(R.id.exclude_company_layout);
        LinearLayout excludeIndustryLayout = (LinearLayout) v.findViewById(R.id.exclude_industry_layout);

        RelativeLayout departmentLayout = (RelativeLayout) v.findViewById(R.id.department_layout);
        RelativeLayout compSkillLayout = (RelativeLayout) v.findViewById(R.id.comp_skill_layout);
        RelativeLayout professionCertifyLayout = (RelativeLayout) v.findViewById(R.id.profession_certify_layout);
        RelativeLayout managementLayout = (RelativeLayout) v.findViewById(R.id.management_layout);
        RelativeLayout matchLayout = (RelativeLayout) v.findViewById(R.id.matchlayout);

        LinearLayout excludeIndustryLayoutNew = (LinearLayout) v.findViewById(R.id.exclude_industry_layout_new);

        haveKeywordLayout = (RelativeLayout) v.findViewById(R.id.work_keyword_layout);
        noHaveKeywordLayout = (RelativeLayout) v.findViewById(R.id.work_not_keyword_layout);
        containText = v.findViewById(R.id.work_keyword_text);
        noContainText = v.findViewById(R.id.work_not_keyword_text);
        moreLayout = v.findViewById(R.id.more_match_layout);
        LinearLayout matchMoreLayout = v.findViewById(R.id.match_more_layout);
        allSearchTypeLayout = v.findViewById(R.id.all_search_type_layout);
        matchTitle = v.findViewById(R.id.match_title);
        ImageView matchTitleEdit = v.findViewById(R.id.match_title_edit);
        searchText = v.findViewById(R.id.search_text);
        searchKey = v.findViewById(R.id.search_keyword);

        // Filter mode hides the old exclude industry picker row and keeps the newer row with its
        // count. Other modes keep the picker row and hide the newer one.
        if(isfilter)
            excludeIndustryLayout.setVisibility(View.GONE);
        else
            excludeIndustryLayoutNew.setVisibility(View.GONE);

        // Match mode hides the keyword search and the full condition list behind moreLayout, and
        // shows the match title block and the extra match rows.
        searchKey.setVisibility(isMatch?View.GONE:View.VISIBLE);
        allSearchTypeLayout.setVisibility(isMatch?View.GONE:View.VISIBLE);
        matchLayout.setVisibility(isMatch?View.VISIBLE:View.GONE);
        moreLayout.setVisibility(isMatch?View.VISIBLE:View.GONE);
        matchMoreLayout.setVisibility(isMatch?View.VISIBLE:View.GONE);
        // moreLayout uses the shared listener, so its id case in onClickListener performs the
        // expand.
        moreLayout.setOnClickListener(onClickListener);

        ImageView imageArea = (ImageView) v.findViewById(R.id.image_area);
        tvType = (TextView) v.findViewById(R.id.search_bar_type);
        tvPosition = (TextView) v.findViewById(R.id.search_bar_work);
        tvArea = (TextView) v.findViewById(R.id.search_bar_area);

        tvWorkTreatment = (TextView) v.findViewById(R.id.work_treatment_text);
        tvWorkTime = (TextView) v.findViewById(R.id.work_time_text);
        tvHoliday = (TextView) v.findViewById(R.id.holiday_system_text);
        tvWorkWelfare = (TextView) v.findViewById(R.id.work_welfare_text);

        tvWorkExperience = (TextView) v.findViewById(R.id.work_experience_text);
        tvEducationText = (TextView) v.findViewById(R.id.education_text);
        tvLanguage = (TextView) v.findViewById(R.id.foreign_language_text);

        tvIndustryCategory = (TextView) v.findViewById(R.id.industry_category_text);
        tvIndustryCategoryMatch = (TextView) v.findViewById(R.id.industry_category_match_text);
        excludeCompanyText = (TextView) v.findViewById(R.id.exclude_company_count);

        excludeCompanyTextNew = (TextView) v.findViewById(R.id.exclude_company_count_new);
        LinearLayout excludeCompanyLayoutNew = (LinearLayout) v.findViewById(R.id.exclude_company_layout_new);
        excludeIndustryText = (TextView) v.findViewById(R.id.exclude_industry_count);

        excludeIndustryTextNew = (TextView) v.findViewById(R.id.exclude_industry_count_new);
        LinearLayout excludeIndustryNew = (LinearLayout) v.findViewById(R.id.exclude_industry_new);

        tvMajor = (TextView) v.findViewById(R.id.department_text);
        tvCompSkill = (TextView) v.findViewById(R.id.comp_skill_text);
        tvCertify = (TextView) v.findViewById(R.id.profession_certify_text);
        tvManagement = (TextView) v.findViewById(R.id.management_text);

        ImageView imgCancel = (ImageView) v.findViewById(R.id.img_cancel);
        TextView clearBtn = (TextView) v.findViewById(R.id.clear_btn);

        imageArea.setOnClickListener(onClickListener);
        imgCancel.setOnClickListener(onClickListener);
        clearBtn.setOnClickListener(onClickListener);
        searchKey.setOnClickListener(onClickListener);
        excludeCompanyLayoutNew.setOnClickListener(onClickListener);
        excludeIndustryNew.setOnClickListener(onClickListener);


        mCheckSaw = v.findViewById(R.id.check_box_already_saw);
        mCheckSend = v.findViewById(R.id.check_box_send);

        // setButtonTintList needs API 21, so older devices keep the default checkbox colours.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            setCheckBox();
        }

        // Only the send checkbox writes into searchData as it changes. The already-seen box is
        // read only when the filter search runs, and is set from ExcludeSaw in setRecordData.
        mCheckSend.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                searchData.setExcludeSend(b);
            }
        });

        searchButton = v.findViewById(R.id.search_button);
        searchButton.setOnClickListener(onClickListener);

        searchTypeLayout.setOnClickListener(onClickListener);
        searchWorkLayout.setOnClickListener(onClickListener);
        searchAreaLayout.setOnClickListener(onClickListener);

        workTreatmentLayout.setOnClickListener(onClickListener);
        workTimeLayout.setOnClickListener(onClickListener);
        holidaySystemLayout.setOnClickListener(onClickListener);
        workWelfareLayout.setOnClickListener(onClickListener);

        workExperienceLayout.setOnClickListener(onClickListener);
        educationLayout.setOnClickListener(onClickListener);
        foreignLanguageLayout.setOnClickListener(onClickListener);

        industryCategoryLayout.setOnClickListener(onClickListener);
        industryCategoryMatchLayout.setOnClickListener(onClickListener);
        excludeCompanyLayout.setOnClickListener(onClickListener);
        excludeIndustryLayout.setOnClickListener(onClickListener);

        departmentLayout.setOnClickListener(onClickListener);
        compSkillLayout.setOnClickListener(onClickListener);
        professionCertifyLayout.setOnClickListener(onClickListener);
        managementLayout.setOnClickListener(onClickListener);
        haveKeywordLayout.setOnClickListener(onClickListener);
        noHaveKeywordLayout.setOnClickListener(onClickListener);

        TextView basicOnditions = (TextView) v.findViewById(R.id.basic_onditions);
        // Builds an HTML label: the default title followed by the required-field note in an orange
        // font tag, rendered by Html.fromHtml.
        String strNote = getBaseActivity().getString(R.string.defult_title)
                + "<font color=\"#FA941D\">"+getBaseActivity().getString(R.string.match_need_enter)+"</font>";
        basicOnditions.setText(Html.fromHtml(strNote));
        // Match mode swaps the industry row for its match variant, shows the one-time guide and
        // fills the title from matchData.
        if(isMatch){
            industryCategoryMatchLayout.setVisibility(View.VISIBLE);
            industryCategoryLayout.setVisibility(View.GONE);
            guideLayout = v.findViewById(R.id.guide_layout);
            Button guideButton = (Button) v.findViewById(R.id.guide_button);
            guideButton.setOnClickListener(onClickListener);
            getGuide();
            // An empty resume name leaves the title blank; the rename dialog can change it later.
            matchTitle.setText(!matchData.getResumeName().isEmpty() ? matchData.getResumeName() : "");
            matchTitleEdit.setOnClickListener(onClickListener);
            // Type 1 is preset, so a new match is not rejected by the zero-type test in
            // checkDefaultData.
            searchData.setType(1);
            // Position and area show the choose prompt, because match mode ignores any stored duty
            // and area lists.
            tvPosition.setText(getBaseActivity().getText(R.string.please_choose));
            tvArea.setText(getBaseActivity().getText(R.string.please_choose));
        }
    }

    /**
     * Always reports the back press as handled, after the base class has done its own handling.
     */
    @Override
    public boolean onFragmentBackPressed() {
        super.onFragmentBackPressed();
        return true;
    }

    /**
     * After a permission prompt, rebuilds the city list from the JSON cached under CITYLIST and
     * asks getCurrentAreaFromGPS for area text, passing key, searchData and the area map. Any
     * exception thrown along the way ends the method without changing the label.
     */
    @Override public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        try {
            String cityListShareString = (String) DataManager.getInstance(getBaseActivity()).getData(SharedPreferencesKey.CITYLIST, true);
            // The TypeToken subclass keeps the generic list type, which Gson needs in order to
            // build BaseOptionType items rather than plain maps.
            Type cityListType = new TypeToken<ArrayList<BaseOptionType>>() {
            }.getType();
            ArrayList<BaseOptionType> serverCityList = new Gson().fromJson(cityListShareString, cityListType);
            LocationManager lm = (LocationManager) getBaseActivity().getSystemService(Context.LOCATION_SERVICE);

            String result = getCurrentAreaFromGPS(lm, serverCityList, listDataHashMap,key,getBaseActivity(), this, searchData);
            // A null or empty result leaves the area label as it was.
            if (result != null && !result.isEmpty()) {
                // The area label is found through the activity rather than through this fragment's
                // view.
                TextView tv = getBaseActivity().findViewById(R.id.search_bar_area);
                tv.setText(result);
            }
        } catch(Exception e) {
            e.getStackTrace();
        }
    }

    /**
     * Shared by both keyword rows: isContain, set just before the dialog opens, picks the target
     * label. The text is kept only in the labels; getMatchData reads it from there.
     */
    private CustomDialogCallBack containCallback = new CustomDialogCallBack() {
        @Override
        public void dataCallBack() {
            // The no-argument callback clears whichever label isContain currently points at.
            if (isContain)
                containText.setText("");
            else
                noContainText.setText("");
        }

        @Override
        public void dataCallBack(String str) {
            if (isContain) {
                containText.setText(str);
            } else {
                noContainText.setText(str);
            }
        }
    };


    /**
     * Callback for the rename dialog. Empty input is ignored; any other text updates both the
     * shared matchData and the title label, and addMatchDataSuccess later copies the title back.
     */
    private CustomDialogCallBack dialogCallBack = new CustomDialogCallBack() {
        @Override
        public void dataCallBack(String str) {
            if (TextUtils.isEmpty(str)) return;
            matchData.setResumeName(str);
            matchTitle.setText(str);
        }

        @Override
        public void dataCallBack() {

        }
    };

    /**
     * One listener for every row of the form, dispatched on the clicked view id. arrLeft carries
     * the current selection into a bottom sheet and arrRight carries the full option list; both
     * are rebuilt on each click.
     */
    public View.OnClickListener onClickListener = new View.OnClickListener() {
        @SuppressLint("DefaultLocale") @Override public void onClick(View v) {
            ArrayList<BaseMenuType> arrLeft = new ArrayList<>();
            ArrayList<BaseMenuType> arrRight = new ArrayList<>();
            switch (v.getId()) {
                case R.id.more_match_layout://展開更多條件
                    moreLayout.setVisibility(View.GONE);
                    allSearchTypeLayout.setVisibility(View.VISIBLE);
                    noHaveKeywordLayout.setVisibility(View.VISIBLE);
                    break;
                case R.id.search_area_layout://工作地區
                    // Records the opened row's name for the filter search summary built on the
                    // search button path.
                    addSelectString(getString(R.string.area));
                    SearchJobAreaFragment searchJobAreaFragment = new SearchJobAreaFragment();
                    // The area page gets searchCallback and the same key, so its result comes back
                    // through the same callback as the other pickers.
                    searchJobAreaFragment.newInstance(searchCallback, key);
                    gotoNextPage(searchJobAreaFragment, true, true);
                    break;
                case R.id.search_work_layout://工作內容
                    addSelectString(getString(R.string.job_position));
                    // Match mode allows at most 5 duties and other modes 6. The last argument of
                    // searchTypeAndTrade is that cap, and the number before it is the code that
                    // searchCallback switches on, here 1 for duties.
                    int limitCount =6;
                    if(isMatch) limitCount= 5;
                    searchTypeAndTrade("WorkType_1", searchData.getDutyList(), searchCallback, 1,limitCount);
                    break;
                case R.id.industry_category_layout:
                // Both industry rows open the same trade picker with code 3, and searchCallback
                // updates both labels.
                case R.id.industry_category_match_layout:
                    addSelectString(getString(R.string.industry_category));
                    searchTypeAndTrade(SharedPreferencesKey.TRADE_LIST, searchData.getTradeList(), searchCallback, 3,6);
                    break;
                case R.id.exclude_company_layout://排除公司
                    addSelectString(getBaseActivity().getString(R.string.exclude_company));
                    // The divider text is passed through Html.fromHtml and back to plain text
                    // before it is shown in the dialog. The entered text returns through this
                    // fragment's dataCallBack(String).
                    String keyWrods = getBaseActivity().getString(R.string.keywords_divider);
                    showCustomDialogCloseCount(getBaseActivity().getString(R.string.exclude_company), Html.fromHtml(keyWrods).toString(), true, "", null, customDialogCallBack);//顯示文字輸入框
                    break;
                case R.id.exclude_industry_layout://排除產業別
                    addSelectString(getBaseActivity().getString(R.string.exclude_trade));
                    // Code 10 makes searchCallback store the result as the excluded trade list.
                    searchTypeAndTrade(SharedPreferencesKey.TRADE_LIST, searchData.getExcludeTradeList(), searchCallback, 10, 6);
                    break;
                case R.id.search_keyword:
                    // The keyword page is opened in every mode; only filter mode sends the
                    // analytics event.
                    if(isfilter){
                        sendFireBaseandGAEvent(getString(R.string.event_job_search_select_keyword),"click",false);
                    }

                    JobKeyWordSearchFragment jobKeyWordSearchFragment = new JobKeyWordSearchFragment();
                    // Passes the current keyword so the keyword page can prefill it. The chosen
                    // word comes back through KeyWordListener on this fragment.
                    jobKeyWordSearchFragment.setData(searchText.getText().toString(), keyWordListener, 51);
                    gotoNextPage(jobKeyWordSearchFragment, true, false);
                    break;
                case R.id.search_type_layout://求職性質
                    addSelectString(getString(R.string.nature));
                    // Clears the map-filter flag before the type picker opens.
                    searchData.setFromMapFilter(false);
                    // Match mode uses the match type picker. The other modes use the job type
                    // picker with page code 0, or 5 for quick search, and pass true as the last
                    // argument only in filter mode with a listener set.
                    if(isMatch) {
                        setMatchTypeSelectClick(searchData, tvType);
                    }else if(mTypePage != 5){
                        setJobTypeSelectClick(searchData, tvType,0,isfilter&&filterSearchListener!=null);
                    }else{
                        setJobTypeSelectClick(searchData, tvType,5,isfilter&&filterSearchListener!=null);
                    }
                    break;
                case R.id.work_treatment_layout://薪資待遇
                    // Builds the salary type sheet from the server list, with a 'no matter' option
                    // numbered 0 put at the front, and preselects the stored type if there is one.
                    isFirstClick = true;
                    ArrayList<SalaryTypeData> arrSalaryTypeData = new ArrayList<>();
                    ArrayList<BaseMenuType> arrTemp = new ArrayList<>();
                    ArrayList<BaseMenuType> baseMenuTypeArrayList = new ArrayList<>();
                    // If the condition data or its salary list is missing, arrSalaryTypeData stays
                    // empty and the sheet shows no options.
                    if (allSearchConditionTypeData != null && allSearchConditionTypeData.getArrSalaryType() != null) {
                        arrSalaryTypeData = new ArrayList<>();

                        arrSalaryTypeData.addAll(allSearchConditionTypeData.getArrSalaryType());
                        arrSalaryTypeData.add(0, new SalaryTypeData(0, getString(R.string.job_no_matter)));
                    }
                    if (searchData != null && searchData.getAdvancedData() != null && searchData.getAdvancedData().getSalaryType() != null && !searchData.getAdvancedData().getSalaryType().isEmpty()) {
                        for (int i = 0; i < arrSalaryTypeData.size(); i++) {
                            BaseMenuType baseMenuType = new BaseMenuType(arrSalaryTypeData.get(i).getNo(), arrSalaryTypeData.get(i).getDes());
                            arrTemp.add(baseMenuType);
                            // The stored salary type is a numeric string compared by number. A
                            // stored value that matches no option leaves nothing preselected,
                            // although arrTemp still lists every option.
                            if (Integer.valueOf(searchData.getAdvancedData().getSalaryType()) == baseMenuType.getNo()) {
                                baseMenuTypeArrayList.add(baseMenuType);
                            }
                        }
                    } else {
                        for (int i = 0; i < arrSalaryTypeData.size(); i++) {
                            BaseMenuType baseMenuType = new BaseMenuType(arrSalaryTypeData.get(i).getNo(), arrSalaryTypeData.get(i).getDes());
                            arrTemp.add(baseMenuType);
                        }
                    }

                    setCustomBottomViewSheet(SearchJobMoreFragment.this.getString(R.string.salary_pay), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Only the first checked option is used. Number 0 means no salary
                            // limit: the sheet closes and salaryRange shows 'no matter' and saves.
                            // Any other type goes on to the range step through
                            // setSalaryBottomSheet.
                            if (bottomSheetCheckBoxAdapter.getDes() != null && bottomSheetCheckBoxAdapter.getDes().size() > 0) {
                                BaseMenuType baseMenuType = bottomSheetCheckBoxAdapter.getDes().get(0);
                                // searchData stores a new BaseMenuType built from the checked
                                // item's number and text, not the adapter's own object.
                                BaseMenuType temp = new BaseMenuType(baseMenuType.getNo(), baseMenuType.getDes());
                                searchData.getAdvancedData().setSalaryData(temp);
                                if (baseMenuType.getNo() == 0) {
                                    customBottomSheet.dismiss();
                                    salaryRange();
                                } else {
                                    setSalaryBottomSheet(0,  tvWorkTreatment, key, searchData, customDialogCallBack);
                                }

                            }
                        }
                    }, arrTemp, baseMenuTypeArrayList, true);
                    String strTemp = "";
                    // Uses the server's tip when it has one. Otherwise it formats the description
                    // string with the minimum of salary type index 2 twice and of index 1, so that
                    // path needs at least three salary types.
                    if (allSearchConditionTypeData != null && allSearchConditionTypeData.getSalaryTip() != null && !allSearchConditionTypeData.getSalaryTip().isEmpty()) {
                        strTemp = allSearchConditionTypeData.getSalaryTip();
                    } else if (allSearchConditionTypeData != null) {
                        int temp = allSearchConditionTypeData.getArrSalaryType().get(2).getMin();
                        int temp1 = allSearchConditionTypeData.getArrSalaryType().get(1).getMin();
                        strTemp = String.format(getBaseActivity().getString(R.string.description), temp, temp, temp1);
                    }
                    customBottomSheet.setSalaryTab(strTemp);
                    customBottomSheet.getRightTextView().setVisibility(View.VISIBLE);
                    // When a non-zero type was stored and getIsFirst is true, confirm is clicked
                    // in code so the sheet jumps straight to the range step.
                    if (baseMenuTypeArrayList.size() > 0 ) {
                        if(baseMenuTypeArrayList.get(0).getNo() != 0 && customBottomSheet.getIsFirst())
                            customBottomSheet.getCheckButton().callOnClick();
                    }
                    customBottomSheet.show();
                    break;
                case R.id.work_time_layout://上班時段
                    // The whole row does nothing until the condition lists have loaded.
                    if(allSearchConditionTypeData != null && allSearchConditionTypeData.getArrWorktime() != null ) {
                        addSelectString(getString(R.string.work_time));
                        arrLeft.clear();
                        if(searchData.getAdvancedData().getWorkTimeTypeList() != null)
                            arrLeft.addAll(searchData.getAdvancedData().getWorkTimeTypeList());
                        //設定右方選單
                        arrRight.clear();
                        arrRight.addAll(allSearchConditionTypeData.getArrWorktime());
                        // A 'no matter' option numbered 0 is put at the front so the user can
                        // choose no condition.
                        arrRight.add(0,new BaseMenuType(0, getString(R.string.job_no_matter)));
                        setCustomBottomSheet(arrRight, arrLeft, false, 1);
                        final CustomBottomSheet cbs = getCustomBottomSheet();
                        cbs.setBottomSheetTitle(getString(R.string.work_time));
                        // Replaces the sheet's confirm handler. It writes the label from the
                        // current selection, stores the list into AdvancedType, saves searchData
                        // under key, sends the filter event and closes. The holiday, welfare,
                        // education, language and management rows repeat this flow with their own
                        // lists.
                        cbs.getCheckButton().setOnClickListener(new View.OnClickListener() {
                            @Override public void onClick(View v) {
                                setTvDesList(tvWorkTime);
                                AdvancedType advancedType = searchData.getAdvancedData();
                                advancedType.setWorkTimeTypeList(getDes());
                                searchData.setAdvancedData(advancedType);
                                DataManager.getInstance(getBaseActivity()).setData(key, searchData);
                                if(isfilter&&filterSearchListener!=null) sendFirebaseEvent(getString(R.string.work_time), tvWorkTime.getText().toString());
                                cbs.dismiss();
                            }
                        });
                        cbs.show();
                    }
                    break;

                // Opens the exclude editor only when some companies are listed. The two flags tell
                // onResume to read back the edited company list.
                case R.id.exclude_company_layout_new:
                    if(searchData.getExcludeCompany()!= null && !searchData.getExcludeCompany().isEmpty())
                    {
                        isFromExclude = true;
                        isCompany = true;
                        gotoNextPage(new ExcludeFragment(searchData.getExcludeCompany()));
                    }
                    break;
                case R.id.exclude_industry_new:
                    // Only filter mode's reset list is edited here; onResume keeps the entries
                    // whose names come back.
                    if(searchData.getExcludeTradeResetList() != null && searchData.getExcludeTradeResetList().size() != 0)
                    {
                        isFromExclude = true;
                        isCompany = false;
                        gotoNextPage(new ExcludeFragment(searchData.getExcludeTradeResetList()));
                    }
                    break;

                case R.id.holiday_system_layout://休假制度
                    if(allSearchConditionTypeData != null && allSearchConditionTypeData.getArrVacation() != null ) {
                        addSelectString(getString(R.string.holiday_system));
                        arrLeft.clear();
                        arrLeft.addAll(searchData.getAdvancedData().getVacationTypeList());
                        //設定右方選單
                        arrRight.clear();
                        arrRight.addAll(allSearchConditionTypeData.getArrVacation());
                        arrRight.add(0,new BaseMenuType(0, getString(R.string.job_no_matter)));
                        setCustomBottomSheet(arrRight, arrLeft, false, 1);
                        final CustomBottomSheet cbs = getCustomBottomSheet();
                        cbs.setBottomSheetTitle(getString(R.string.holiday_system));
                        cbs.getCheckButton().setOnClickListener(new View.OnClickListener() {
                            @Override public void onClick(View v) {
                                // Same confirm flow as the work time row, storing the vacation
                                // list.
                                setTvDesList(tvHoliday);
                                AdvancedType advancedType = searchData.getAdvancedData();
                                advancedType.setVacationTypeList(getDes());
                                searchData.setAdvancedData(advancedType);
                                DataManager.getInstance(getBaseActivity()).setData(key, searchData);
                                if(isfilter&&filterSearchListener!=null) sendFirebaseEvent(getString(R.string.holiday_system), tvHoliday.getText().toString());
                                cbs.dismiss();
                            }
                        });
                        cbs.show();
                    }
                    break;
                case R.id.work_welfare_layout://職務福利
                    if(allSearchConditionTypeData != null && allSearchConditionTypeData.getArrFeature() != null ) {
                        addSelectString(getString(R.string.work_welfare));
                        arrLeft.clear();
                        arrLeft.addAll(searchData.getAdvancedData().getFeatureList());
                        //設定右方選單
                        arrRight.clear();
                        arrRight.addAll(allSearchConditionTypeData.getArrFeature());
                        arrRight.add(0,new BaseMenuType(0, getString(R.string.job_no_matter)));
                        setCustomBottomSheet(arrRight, arrLeft, false, 1);
                        final CustomBottomSheet cbs = getCustomBottomSheet();
                        cbs.setBottomSheetTitle(getString(R.string.work_welfare));
                        cbs.getCheckButton().setOnClickListener(new View.OnClickListener() {
                            @Override public void onClick(View v) {
                                // Same confirm flow as the work time row, storing the feature
                                // list.
                                setTvDesList(tvWorkWelfare);
                                AdvancedType advancedType = searchData.getAdvancedData();
                                advancedType.setFeatureList(getDes());
                                searchData.setAdvancedData(advancedType);
                                DataManager.getInstance(getBaseActivity()).setData(key, searchData);
                                if(isfilter&&filterSearchListener!=null) sendFirebaseEvent(getString(R.string.work_welfare), tvWorkWelfare.getText().toString());
                                cbs.dismiss();
                            }
                        });
                        cbs.show();
                    }
                    break;
                // Right-hand list: the first two server experience options, with their 'no limit'
                // and 'no experience' texts replaced by the form's wording, then a custom option
                // numbered 2 that opens a year range picker.
                case R.id.work_experience_layout://工作經驗
                    if(allSearchConditionTypeData != null && allSearchConditionTypeData.getArrExperience() != null ) {
                        addSelectString(getString(R.string.work_experience));
                        arrLeft.clear();
                        arrLeft.addAll(searchData.getAdvancedData().getExperienceTypeList());
                        //設定右方選單
                        arrRight.clear();
                        // Needs at least two experience entries on the server list. A null entry
                        // is added as it is, without relabelling.
                        for (int i = 0; i < 2; i++) {
                            arrRight.add(allSearchConditionTypeData.getArrExperience().get(i));
                            if (arrRight.get(i) != null) {
                                if(arrRight.get(i).getDes().equals(getString(R.string.nolimit))){
                                    arrRight.get(i).setDes(getString(R.string.job_no_matter));
                                }
                                if(arrRight.get(i).getDes().equals(getString(R.string.no_exp))){
                                    arrRight.get(i).setDes(getString(R.string.no_jobexp));
                                }
                            }
                        }
                        arrRight.add(new BaseMenuType(2,getBaseActivity().getString(R.string.chose_workyear)));

                        // Confirm stores the chosen list first. Option 2 then adds a range picker
                        // step; any other option sets the year bounds directly.
                        setCustomBottomViewSheet(getBaseActivity().getString(R.string.work_experience), new View.OnClickListener() {
                            @Override public void onClick(View v) {
                                AdvancedType advancedType = searchData.getAdvancedData();
                                advancedType.setExperienceTypeList(getDes());
                                if (getDes() != null && getDes().size() > 0 && getDes().get(0).getNo() == 2) {//選到自訂工作年資，顯示年資區間選擇
                                    // Both picker columns get a leading 'no stick' item numbered
                                    // 0, so position 0 means no bound. The stored JobExp0 and
                                    // JobExp1 numbers are mapped back to positions, and 0 is used
                                    // when no number matches. Example: items 0, 1, 3, 5 with
                                    // JobExp0 = 3 give zeroPosition 2.
                                    String[] min = new String[0];
                                    BaseMenuType baseMenuTypeZero = new BaseMenuType(0, getBaseActivity().getString(R.string.no_stick));
                                    ArrayList<BaseMenuType> itemsZero = new ArrayList<>();
                                    if (allSearchConditionTypeData.getArrJobExp0() != null) {
                                        itemsZero.addAll(allSearchConditionTypeData.getArrJobExp0());
                                    }
                                    itemsZero.add(0, baseMenuTypeZero);
                                    int zeroPosition = 0;

                                    if (itemsZero.size() > 0) {
                                        min = new String[itemsZero.size()];

                                        for (int i = 0; i < itemsZero.size(); i++) {
                                            if (advancedType.getJobExp0() == itemsZero.get(i).getNo()) {
                                                zeroPosition = i;
                                            }

                                            min[i] = itemsZero.get(i).getDes();
                                        }
                                    }

                                    // The upper bound column is built the same way from
                                    // ArrJobExp1, with the same leading item numbered 0.
                                    String[] max = new String[0];
                                    ArrayList<BaseMenuType> itemsOne = new ArrayList<>();
                                    if (allSearchConditionTypeData.getArrJobExp1() != null) {
                                        itemsOne.addAll(allSearchConditionTypeData.getArrJobExp1());
                                    }
                                    itemsOne.add(0, baseMenuTypeZero);
                                    int onePosition = 0;
                                    if (itemsOne.size() > 0) {
                                        max = new String[itemsOne.size()];

                                        for (int i = 0; i < itemsOne.size(); i++) {
                                            if (advancedType.getJobExp1() == itemsOne.get(i).getNo()) {
                                                onePosition = i;
                                            }
                                            max[i] = itemsOne.get(i).getDes();
                                        }
                                    }

                                    CustomRangePicker customRangePicker = new CustomRangePicker(getBaseActivity(), zeroPosition, onePosition, min, max);
                                    // Marks confirm as selected while the second step is shown.
                                    customBottomSheet.getCheckButton().setSelected(true);

                                    customBottomSheet.addView(getBaseActivity().getString(R.string.min_max_workyear), new View.OnClickListener() {
                                        @Override public void onClick(View v) {

                                            // checkPicker decides whether the chosen pair is
                                            // accepted. If it is not, a reminder dialog with the
                                            // max-smaller-than-min message appears and the sheet
                                            // stays open.
                                            if (customRangePicker.checkPicker()) {
                                                // Positions are turned back into server numbers
                                                // through the same item lists used to build the
                                                // columns, so index 0 stores 0.
                                                advancedType.setJobExp0(itemsZero.get(customRangePicker.getOnePos()).getNo());
                                                advancedType.setJobExp1(itemsOne.get(customRangePicker.getTwePos()).getNo());

                                                // Choosing no bound at both ends replaces the stored
                                                // selection with the first right-hand option, so the
                                                // custom option number 2 is no longer kept.
                                                if(advancedType.getJobExp0() == 0 && advancedType.getJobExp1() == 0){
                                                    ArrayList<BaseMenuType> jobExp1Data = new ArrayList<>();
                                                    jobExp1Data.add(arrRight.get(0));
                                                    advancedType.setExperienceTypeList(jobExp1Data);
                                                }

                                                setWorkExp(advancedType);
                                                customBottomSheet.dismiss();

                                            } else {
                                                showSingleCustomDialog(getBaseActivity().getString(R.string.remind_title) ,getBaseActivity().getString(R.string.max_workyear_small_min_workyear), getBaseActivity().getString(R.string.tips_ok), new CustomDialogCallBack() {
                                                    @Override
                                                    public void dataCallBack() {

                                                    }

                                                    @Override
                                                    public void dataCallBack(String data) {

                                                    }
                                                }, true);
                                            }
                                        }

                                    }, getDes().get(0).getDes(), customRangePicker, true);
                                } else {

                                    // A non-custom choice stores a minimum of 0 and the option's
                                    // own number as the upper value. Example: choosing option
                                    // number 1 stores 0 and 1.
                                    advancedType.setJobExp0(0);
                                    advancedType.setJobExp1(getDes().get(0).getNo());
                                    setWorkExp(advancedType);
                                    customBottomSheet.dismiss();
                                }
                            }
                        }, arrRight, arrLeft, true);
                        // If the custom option was stored and getIsFirst is true, confirm is
                        // clicked in code so the range step opens straight away.
                        if(arrLeft.size() > 0){
                            if(arrLeft.get(0).getNo() == 2 && customBottomSheet.getIsFirst()){
                                customBottomSheet.getCheckButton().callOnClick();
                            }
                        }
                        customBottomSheet.show();
                    }
                    break;
                case R.id.education_layout://教育程度
                    if(allSearchConditionTypeData != null && allSearchConditionTypeData.getArrEducation() != null ) {
                        addSelectString(getString(R.string.education));
                        arrLeft.clear();
                        arrLeft.addAll(searchData.getAdvancedData().getEducationTypeList());

                        //設定右方選單全部顯示
                        arrRight.clear();
                        // Education lists every server option, with the 'no limit' text replaced
                        // by the form's wording, and gets no extra option numbered 0.
                        for (int i = 0; i < allSearchConditionTypeData.getArrEducation().size(); i++) {
                            arrRight.add(allSearchConditionTypeData.getArrEducation().get(i));
                            if (arrRight.get(i) != null) {
                                if(arrRight.get(i).getDes().equals(getString(R.string.nolimit))){
                                    arrRight.get(i).setDes(getString(R.string.job_no_matter));
                                }
                            }
                        }

                        setCustomBottomSheet(arrRight, arrLeft, true, 1);
                        final CustomBottomSheet cbs = getCustomBottomSheet();
                        cbs.setBottomSheetTitle(getString(R.string.education));
                        cbs.getCheckButton().setOnClickListener(new View.OnClickListener() {
                            @Override public void onClick(View v) {
                                // Same confirm flow as the work time row, storing the education
                                // list.
                                setTvDesList(tvEducationText);
                                AdvancedType advancedType = searchData.getAdvancedData();
                                advancedType.setEducationTypeList(getDes());
                                searchData.setAdvancedData(advancedType);
                                DataManager.getInstance(getBaseActivity()).setData(key, searchData);
                                if(isfilter&&filterSearchListener!=null) sendFirebaseEvent(getString(R.string.education), tvEducationText.getText().toString());
                                cbs.dismiss();
                            }
                        });
                        cbs.show();
                    }
                    break;
                case R.id.foreign_language_layout://外語能力
                    if(allSearchConditionTypeData != null && allSearchConditionTypeData.getArrLang() != null ) {
                        addSelectString(getString(R.string.foreign_language));
                        arrLeft.clear();
                        arrLeft.addAll(searchData.getAdvancedData().getLangList());
                        //設定右方選單
                        arrRight.clear();
                        arrRight.addAll(allSearchConditionTypeData.getArrLang());
                        arrRight.add(0,new BaseMenuType(0, getString(R.string.job_no_matter)));
                        setCustomBottomSheet(arrRight, arrLeft, false, 1);
                        final CustomBottomSheet cbs = getCustomBottomSheet();
                        cbs.setBottomSheetTitle(getString(R.string.foreign_language));
                        cbs.getCheckButton().setOnClickListener(new View.OnClickListener() {
                            @Override public void onClick(View v) {
                                // Same confirm flow as the work time row, storing the language
                                // list.
                                setTvDesList(tvLanguage);
                                AdvancedType advancedType = searchData.getAdvancedData();
                                advancedType.setLangList(getDes());
                                searchData.setAdvancedData(advancedType);
                                DataManager.getInstance(getBaseActivity()).setData(key, searchData);
                                if(isfilter&&filterSearchListener!=null) sendFirebaseEvent(getString(R.string.foreign_language), tvLanguage.getText().toString());
                                cbs.dismiss();
                            }
                        });
                        cbs.show();
                    }
                    break;
                case R.id.department_layout://科系類別
                    addSelectString(getString(R.string.department));
                    // Departments, company skills and certificates each allow up to 6 picks, with
                    // codes 11, 12 and 13 handled by searchCallback.
                    int limitCountDepartment =6;
                    searchTypeAndTrade(SharedPreferencesKey.MAJOR_LIST, searchData.getMajorList(), searchCallback, 11,limitCountDepartment);
                    break;
                case R.id.comp_skill_layout://企業特殊技能
                    addSelectString(getString(R.string.comp_skill));
                    int limitCountCompSkill =6;
                    searchTypeAndTrade(SharedPreferencesKey.COMPSKILL_List, searchData.getCompSkillList(), searchCallback, 12,limitCountCompSkill);
                    break;
                case R.id.profession_certify_layout://專業證照
                    addSelectString(getString(R.string.profession_certify));
                    int limitCountCompCertify =6;
                    searchTypeAndTrade(SharedPreferencesKey.CERTIFY_LIST, searchData.getCertifyList(), searchCallback, 13,limitCountCompCertify);
                    break;
                case R.id.management_layout://主管測試
                    if(allSearchConditionTypeData != null && allSearchConditionTypeData.getArrStaff() != null ) {
                        addSelectString(getString(R.string.management));
                        // The staff list lives on AdvanceCompanyData rather than AdvancedData, and
                        // its confirm stores it back there.
                        arrLeft.addAll(searchData.getAdvanceCompanyData().getStaffTypeList());
                        //設定右方選單
                        arrRight.clear();
                        arrRight.addAll(allSearchConditionTypeData.getArrStaff());
                        arrRight.add(0,new BaseMenuType(0, getString(R.string.job_no_matter)));
                        setCustomBottomSheet(arrRight, arrLeft, true, 1);
                        final CustomBottomSheet cbs = getCustomBottomSheet();
                        cbs.setBottomSheetTitle(getString(R.string.management));
                        cbs.getCheckButton().setOnClickListener(new View.OnClickListener() {
                            @Override public void onClick(View v) {
                                setTvDesList(tvManagement);
                                AdvancedCompanyType advancedCompanyType = searchData.getAdvanceCompanyData();
                                advancedCompanyType.setStaffTypeList(getDes());
                                searchData.setAdvanceCompanyData(advancedCompanyType);
                                DataManager.getInstance(getBaseActivity()).setData(key, searchData);
                                if(isfilter&&filterSearchListener!=null) sendFirebaseEvent(getString(R.string.management), tvManagement.getText().toString());
                                cbs.dismiss();
                            }
                        });
                        cbs.show();
                    }
                    break;
                case R.id.work_keyword_layout://工作內容包含
                    // Both keyword rows share containCallback; only isContain and the hint text
                    // differ.
                    isContain = true;
                    showCustomDialog(getBaseActivity().getString(R.string.add_job_keyword),getBaseActivity().getString(R.string.set_job_keyword), true, containCallback);
                    break;
                case R.id.work_not_keyword_layout://工作內容不包含
                    isContain = false;
                    showCustomDialog(getBaseActivity().getString(R.string.add_job_keyword),getBaseActivity().getString(R.string.enter_data), true, containCallback);
                    break;

                case R.id.clear_btn://全部清空
                    // The analytics event is sent only when clearing a new match.
                    if(!isEdit && isMatch){
                        sendFireBaseandGAEvent(getBaseActivity().getString(R.string.event_list_set_resume_clear),"click",false);
                    }
                    // Replaces searchData with a new object and stores it under key, so the next
                    // visit also starts empty.
                    searchData = new SearchData(); //清除儲存資料
                    DataManager.getInstance(getBaseActivity()).setData(key, searchData);
                    String noLimit = getBaseActivity().getString(R.string.job_no_matter);
                    String choose = getBaseActivity().getString(R.string.choose);
                    // Type, position and area go back to the choose prompt; the advanced rows and
                    // the industry and exclude rows go back to 'no matter'.
                    searchText.setText("");
                    tvType.setText(choose);
                    tvPosition.setText(choose);
                    tvArea.setText(choose);

                    tvWorkTreatment.setText(noLimit);
                    tvWorkTime.setText(noLimit);
                    tvHoliday.setText(noLimit);
                    tvWorkWelfare.setText(noLimit);

                    tvWorkExperience.setText(noLimit);
                    tvEducationText.setText(noLimit);
                    tvLanguage.setText(noLimit);
                    tvManagement.setText(noLimit);

                    tvIndustryCategory.setText(noLimit);
                    tvIndustryCategoryMatch.setText(noLimit);

                    excludeCompanyText.setText(noLimit);
                    excludeIndustryText.setText(noLimit);
                    // Redraws the exclude counts from the now empty data, which shows 0 in grey.
                    setExcludeCount();
                    mCheckSaw.setChecked(false);
                    mCheckSend.setChecked(false);//清空時也把這個取下來 有需要在加入
                    break;
                case R.id.search_button://開始搜尋
                        // Match mode checks the type label, then the area codes, then the duty
                        // codes, and stops at the first one missing with its own dialog.
                        if(isMatch) {
                            //缺少條件判斷提示
                            if (tvType.getText().toString().isEmpty()) {
                                showCustomDialog(getString(R.string.condition_less),getString(R.string.type_not_yet_write), customDialogCallBack);
                                return;
                            }
                            if (searchData.getAreaCodeListString().isEmpty()) {
                                showCustomDialog(getString(R.string.condition_less),getString(R.string.area_not_yet_write), customDialogCallBack);
                                return;
                            }
                            if (searchData.getDutyCodeListString().isEmpty()) {
                                showCustomDialog(getString(R.string.condition_less),getString(R.string.position_not_yet_write), customDialogCallBack);
                                return;
                            }
                        }

                    // Quick search needs the same three items but reports any missing one through
                    // a single reminder dialog.
                    if(mTypePage == 5){
                        if(tvType.getText().toString().isEmpty() || searchData.getAreaCodeListString().isEmpty()
                                || searchData.getDutyCodeListString().isEmpty() )
                        {
                            showSingleCustomDialog(getString(R.string.remind_title),getString(R.string.you_have_needwrite),getString(R.string.tips_ok), customDialogCallBack, true);
                            return;
                        }
                    }

                        // Filter path: the search is refused when there is no keyword and
                        // checkData returns 0.
                        if(isfilter && filterSearchListener!=null){
                            if(searchData.getKeyword().isEmpty() && checkData(searchData)==0){
                                showCustomDialog(getString(R.string.condition_less),getString(R.string.research), customDialogCallBack);
                                return;
                            }

                            // Joins the opened row names with commas. Example: [area, work time]
                            // adds 'area,work time' to mSelectString.
                            if(mSelectArray.size() != 0){
                                for (int i = 0; i < mSelectArray.size(); i++) {
                                    if(i != 0)
                                        mSelectString += ",";
                                    mSelectString += mSelectArray.get(i);
                                }
                            }
                            // When the already-seen box is ticked, up to the first 100 read ids
                            // from the DBJob record are joined with commas into ExcludeSaw. An
                            // empty id still gets its comma, so ids a, empty, c give 'a,,c'.
                            // Otherwise ExcludeSaw is cleared.
                            if(mCheckSaw.isChecked()){
                                if(loadReadData("DBJob") != null && loadReadData("DBJob").size() != 0) {
                                    StringBuilder stringBuilder = new StringBuilder();
                                    ArrayList<ReadData> readDataArrayList = loadReadData("DBJob");

                                    int num = 0;
                                    if(readDataArrayList.size() < 100)
                                        num = readDataArrayList.size();
                                    else
                                        num =100;

                                    for (int i = 0; i < num; i++) {
                                        if (!TextUtils.isEmpty(readDataArrayList.get(i).getReadId())) {
                                            stringBuilder.append(readDataArrayList.get(i).getReadId());
                                        }
                                        if (i != (num - 1)) {
                                            stringBuilder.append(",");
                                        }
                                    }
                                    searchData.setExcludeSaw(stringBuilder.toString());
                                }else{
                                    searchData.setExcludeSaw("");
                                }
                            }else{
                                searchData.setExcludeSaw("");
                            }

                            // Quick search (page 5) is not written to the SEARCH_RECORD_JOB
                            // history.
                            if (mTypePage != 5)
                                saveData(SharedPreferencesKey.SEARCH_RECORD_JOB, searchData);
                            // Hands the conditions back, leaves filter mode, keeps them as the
                            // current search, sends the submit event and returns to the previous
                            // page.
                            filterSearchListener.onFilterSearch(searchData);
                            isfilter = false;

                            saveNowSearchData(searchData);
                            sendFireBaseandGAEvent(getString(R.string.event_job_search_select_keyword_submit),"click",true);
                            gotoBack();
                        }else{
                        // Match path: after checkDefaultData passes, the progress view is shown
                        // and either the edit call (with the stored GUID) or the add call (with
                        // the title text) is sent. Its reply is handled in onResult.
                        if(isMatch){
                            if(searchData==null){
                                return;
                            }
                            if (!checkDefaultData()) {
                                return;
                            }
                            showProgressView(true);
                            if(isEdit){
                                ApiManager.getInstance().editCustomMatch(ApiAction.API_JOB_ACTION_EDIT_CUSTOM_MATCH, getUserData().getUserID(), matchData.getMatchGuid(), getMatchData(), SearchJobMoreFragment.this);
                            }else {
                                ApiManager.getInstance().addCustomMatchRename(ApiAction.API_JOB_ACTION_ADD_CUSTOM_MATCH, getUserData().getUserID(), matchTitle.getText().toString(), getMatchData(), SearchJobMoreFragment.this);
                            }
                            return;
                        }
                        // Plain search needs a keyword or at least one condition counted by
                        // checkData.
                        if(searchData.getKeyword().isEmpty() && checkData(searchData)==0){
                            showCustomDialog(getString(R.string.condition_less),getString(R.string.research_more), customDialogCallBack, true);
                            return;
                        }
                        saveData(SharedPreferencesKey.SEARCH_RECORD_JOB, searchData);

                        JobSearchListFragment jobSearchListFragment = new JobSearchListFragment();
                        // The history is read again after saving, and its last entry is reported
                        // to analytics. The index is size minus one, so the list must not be empty
                        // here.
                        ArrayList<SearchRecordData> setRecordList = setRecordList(SharedPreferencesKey.SEARCH_RECORD_JOB);
                        int index = setRecordList.size() - 1;
                        sendFirebaseSearch(getString(R.string.event_job_search_job_title), setRecordList.get(index), false);
                        // The result list gets searchData itself together with the value 1.
                        jobSearchListFragment.setData(searchData, 1);
                        gotoNextPage(jobSearchListFragment);

                    }

                    break;
                case R.id.img_cancel:
                    gotoBack();
                    break;
                case R.id.guide_button:
                    guideLayout.setVisibility(View.GONE);
                    break;
                case R.id.image_area:
                    // The no-argument GPS lookup; its address reply arrives as
                    // GET_GPS_ADDRESS_LIST in onResult.
                    getCurrentAreaFromGPS();
                    break;
                case R.id.match_title_edit:
                    // The rename dialog allows at most 20 characters, and its result goes to
                    // dialogCallBack.
                    CustomAlertDialogNew customAlertDialogNew = showCustomDialog(getBaseActivity().getString(R.string.modify), getBaseActivity().getString(R.string.please_input_pair_name), true, "", null, dialogCallBack, null, null);
                    customAlertDialogNew.setmEditTextHint(getBaseActivity().getString(R.string.please_input_useful_name));
                    customAlertDialogNew.setMaxCount(20);
                    break;
            }
        }
    };

    /**
     * Redraws every label from searchData and the loaded condition lists. It does nothing until
     * both exist, and any exception stops the redraw part way through.
     */
    @SuppressLint("SetTextI18n")
    private void setRecordData() {
        try {
            if(allSearchConditionTypeData==null || searchData == null) return;
            ArrayList<BaseMenuType> temp = new ArrayList<>();
            // The stored type is a bit set. Every role whose number shares a bit with it is
            // listed; example: type 5 with roles 1, 2 and 4 lists roles 1 and 4. The select-all
            // value, 19 or 23 on page 5, instead shows a single 'all' or 'no stick' entry.
            int searchTypeNumVal = 19;
            if(this.mTypePage == 5){
                searchTypeNumVal = 23;
            }
            // 類型值等於全選值時顯示「全部」或「不拘」
            boolean useJobmoreData = searchData.getType() == searchTypeNumVal;
            if(useJobmoreData)
                temp.add(new BaseMenuType(searchData.getType(), this.mTypePage == 5?getBaseActivity().getString(R.string.no_stick):getBaseActivity().getString(R.string.all)));
            else
                for (BaseMenuType tmp: allSearchConditionTypeData.getArrRole()) {
                    if ((tmp.getNo() & searchData.getType()) > 0)
                        temp.add(tmp);
                }
            tvType.setText(getTypeDesText(temp, false));

            AdvancedType advancedType = searchData.getAdvancedData();
            AdvancedCompanyType advancedCompanyType = searchData.getAdvanceCompanyData();

            if(searchData.getKeyword()!=null){
                searchText.setText(searchData.getKeyword());
            }
            // The area label is set only for a non-empty list, so an empty area list leaves the
            // choose prompt in place.
            if (searchData.getDutyList() != null)
                tvPosition.setText(getWorkText(searchData.getDutyList()));//工作內容顯示多少個文字
            if (searchData.getAreaList() != null && searchData.getAreaList().size() != 0)
                tvArea.setText(getHasNameBText(searchData.getAreaList()));//地區

            // A 'no matter' description is shown alone. Any other description is followed by
            // start~end; example: description X with 30000 and 50000 shows 'X30000~50000'.
            if (advancedType.getSalaryData() != null) {
                if (advancedType.getSalaryData().getDes().equals(getString(R.string.job_no_matter)))
                    tvWorkTreatment.setText(getBaseActivity().getString(R.string.job_no_matter));
                else
                    tvWorkTreatment.setText(advancedType.getSalaryData().getDes() + advancedType.getSalaryRangeStart() + "~" + advancedType.getSalaryRangeEnd() );//薪資待遇
            }
            tvWorkTime.setText(getDesText(advancedType.getWorkTimeTypeList()));//上班時段
            tvHoliday.setText(getDesText(advancedType.getVacationTypeList()));//休假制度
            tvWorkWelfare.setText(getDesText(advancedType.getFeatureList()));//職務福利

            // Experience text is built from the two year numbers, not from the chosen option list.
            tvWorkExperience.setText(jobExpText(advancedType.getJobExp0(), advancedType.getJobExp1()));//工作經驗
            tvEducationText.setText(getDesText(advancedType.getEducationTypeList()));//教育程度
            tvLanguage.setText(getDesText(advancedType.getLangList()));//外語能力
            tvManagement.setText(getDesText(advancedCompanyType.getStaffTypeList()));
            if(searchData.getTradeList() != null) {
                tvIndustryCategory.setText(getWorkText(searchData.getTradeList()));//產業類別
                tvIndustryCategoryMatch.setText(getWorkText(searchData.getTradeList()));//產業類別
            }
            // The already-seen box is ticked whenever ExcludeSaw holds any text.
            mCheckSaw.setChecked(searchData.getExcludeSaw().isEmpty()?false:true);//已看過


            mCheckSend.setChecked(searchData.isExcludeSend());
            setExcludeCount();

        } catch (Exception e) {
            e.getStackTrace();
        }
    }

    /**
     * Tints both checkboxes: the line colour for the unchecked state, which is the negated
     * state_checked entry, and blue-green for checked. The states and colours arrays pair up by
     * index.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private void setCheckBox() {
        int[][] states = new int[][]{
                new int[]{-android.R.attr.state_checked},
                new int[]{android.R.attr.state_checked}
        };
        int[] colors = new int[]{
                getResources().getColor(R.color.line),
                getResources().getColor(R.color.blue_green)
        };

        ColorStateList myColorStateList = new ColorStateList(states, colors);
        mCheckSaw.setButtonTintList(myColorStateList);
        mCheckSend.setButtonTintList(myColorStateList);
    }

    /**
     * Result of the keyword page. It updates the label and searchData but does not itself write
     * searchData to DataManager.
     */
    @Override
    public void KeyWordListener(String keyword) {
        searchText.setText(keyword);
        searchData.setKeyword(keyword);
    }

    /**
     * Text result of a dialog opened with customDialogCallBack, such as the exclude company
     * dialog. It stores the string, and a null or empty result shows 'no matter'.
     */
    @Override
    public void dataCallBack(String keyword) {
        searchData.setExcludeCompanyString(keyword);
        if (searchData.getExcludeCompanyString() != null && !searchData.getExcludeCompanyString().isEmpty())
            excludeCompanyText.setText(searchData.getExcludeCompanyString());
        else
            excludeCompanyText.setText(getString(R.string.job_no_matter));
        if(isfilter&&filterSearchListener!=null) sendFirebaseEvent(getString(R.string.exclude_company), excludeCompanyText.getText().toString());
    }

    @Override
    public void dataCallBack() {

    }

    /**
     * Receives picker results by code: 1 duties, 2 areas, 3 industries (both labels), 10 excluded
     * industries, 11 departments, 12 company skills, 13 certificates. Every call, including an
     * unknown code, then stores searchData under key.
     */
    private SearchCallback searchCallback = new SearchCallback() {
        @Override public void searchPosition(int position, ArrayList<BaseOptionType> arrDes) {
            switch (position) {
                case 1:
                    String dutyText = getBasicText(arrDes);
                    searchData.setDutyList(arrDes);
                    tvPosition.setText(dutyText);//工作內容顯示多少個文字
                    if(isfilter&&filterSearchListener!=null) sendFirebaseEvent(getString(R.string.search_job_position), dutyText);
                    break;
                case 2:
                    String areaText = getHasNameBText(arrDes);
                    searchData.setAreaList(arrDes);
                    tvArea.setText(areaText);//地區
                    if(isfilter&&filterSearchListener!=null) sendFirebaseEvent(getString(R.string.job_area), areaText);
                    break;
                case 3:
                    String tradeText = getWorkText(arrDes);
                    searchData.setTradeList(arrDes);
                    tvIndustryCategory.setText(tradeText);//產業類別
                    tvIndustryCategoryMatch.setText(tradeText);//產業類別
                    if(isfilter&&filterSearchListener!=null) sendFirebaseEvent(getString(R.string.job_industry_category), tradeText);
                    break;
                case 10:
                    searchData.setExcludeTradeList(arrDes);
                    excludeIndustryText.setText(getExcludeIndustryText(arrDes));//排除行業
                    if(isfilter&&filterSearchListener!=null) sendFirebaseEvent(getBaseActivity().getString(R.string.exclude_trade),getExcludeIndustryText(arrDes));
                    break;
                case 11:
                    searchData.setMajorList(arrDes);
                    tvMajor.setText(getWorkText(arrDes));//科系類別
                    break;
                case 12:
                    searchData.setCompSkillList(arrDes);
                    tvCompSkill.setText(getWorkText(arrDes));//企業特殊技能
                    break;
                case 13:
                    searchData.setCertifyList(arrDes);
                    tvCertify.setText(getWorkText(arrDes));//專業證照
                    break;
            }
            DataManager.getInstance(getBaseActivity()).setData(key, searchData);
        }
    };

    /**
     * Shows the excluded company string, and counts the entries of the comma-separated exclude
     * company list. For industries, non-filter mode counts ExcludeTradeList and filter mode counts
     * ExcludeTradeResetList; a count of zero is shown in grey.
     */
    private void setExcludeCount()
    {
        if (searchData.getExcludeCompanyString() != null && !searchData.getExcludeCompanyString().isEmpty())
            excludeCompanyText.setText(searchData.getExcludeCompanyString());
        else
            excludeCompanyText.setText(getString(R.string.job_no_matter));

        if(searchData.getExcludeCompany() != null && !searchData.getExcludeCompany().isEmpty()) {
            // String.split drops trailing empty parts, so 'a,b,c' shows 3 in blue-green and 'a,b,'
            // shows 2.
            String[] min = searchData.getExcludeCompany().split(",");
            excludeCompanyTextNew.setText(String.valueOf(min.length));
            excludeCompanyTextNew.setTextColor(getResources().getColor(R.color.blue_green));
        }else{
            excludeCompanyTextNew.setText("0");
            excludeCompanyTextNew.setTextColor(getResources().getColor(R.color.line_gray));
        }

        if (!isfilter && searchData.getExcludeTradeList() != null && searchData.getExcludeTradeList().size() != 0) {
            excludeIndustryText.setText(getExcludeIndustryText(searchData.getExcludeTradeList()));//排除行業
            excludeIndustryTextNew.setText(String.valueOf(searchData.getExcludeTradeList().size()));
            excludeIndustryTextNew.setTextColor(getResources().getColor(R.color.blue_green));
        }else if (isfilter && searchData.getExcludeTradeResetList() != null && searchData.getExcludeTradeResetList().size() != 0) {
            excludeIndustryText.setText(getExcludeIndustryText(searchData.getExcludeTradeResetList()));//排除行業
            excludeIndustryTextNew.setText(String.valueOf(searchData.getExcludeTradeResetList().size()));
            excludeIndustryTextNew.setTextColor(getResources().getColor(R.color.blue_green));
        }
        else{
            excludeIndustryTextNew.setText("0");
            excludeIndustryTextNew.setTextColor(getResources().getColor(R.color.line_gray));
        }
    }

    /**
     * Ignores replies with no data or a code other than 200, then dispatches on the action that
     * made the request.
     */
    @Override
    public void onResult(ResultHttpData data) {
        super.onResult(data);
        if (data.getRtnData() == null)
            return;
        if (data.getRtnCode() == 200) {
            switch (data.getAction()) {
                case ApiAction.API_JOB_ACTION_GET_GPS_ADDRESS_LIST://取得設備位置
                    Address_components[] result = (Address_components[]) data.getRtnData();
                    String areaName = "";
                    String city = "";
                    String typeName = "";
                    if (result != null && result.length > 0) {
                        ArrayList<Address_components> address = new ArrayList<>(Arrays.asList(result));
                        if (!address.isEmpty()) {
                            // Checks each component's types text for the level 3 area and the
                            // level 1 city, and stops once both names are found.
                            for (Address_components model : address) {
                                typeName = model.getTypes().toString();
                                if (typeName.contains("administrative_area_level_3")) {//區
                                    areaName = model.getLong_name();
                                } else if (typeName.contains("administrative_area_level_1")) {//市
                                    city = model.getLong_name();
                                }
                                if (!areaName.isEmpty() && !city.isEmpty()) {
                                    LogInfo.e(TAG,"Get GPS location, Area: " + areaName + ", City: " + city);
                                    break;
                                }
                            }
                        }
                    }

                    //把目前位置文字傳來
                    if (!areaName.isEmpty() && !city.isEmpty() && searchData.getAreaList() != null && searchData.getAreaList().size() > 0) {
                        // Only layer 3 areas already in searchData's area list are compared with
                        // the located area name, and the first match is turned into display text
                        // with Utils.addressName. A location that matches no selected area leaves
                        // the label unchanged.
                        BaseOptionType bot = null;
                        //有值的話才掉工作地區篩選
                        for (BaseOptionType cocData : searchData.getAreaList()) {
                            if (cocData.getLayer() == 3) {
                                if (cocData.getName().equals(areaName)) {
                                    bot = cocData;
                                    break;
                                }
                            }
                        }

                        if (bot != null) {
                            Utils.getUtils(getBaseActivity());
                            StringBuilder addressShow = Utils.addressName(bot, listDataHashMap, key);
                            tvArea.setText(addressShow.toString());
                        }
                    } else {
                        // The toast appears when either name is missing or when no area has been
                        // selected.
                        Toast.makeText(getContext(), getString(R.string.get_location_fail), Toast.LENGTH_SHORT).show();
                    }
                    break;
                case ApiAction.API_JOB_ACTION_GET_CUSTOM_MATCH:
                    // Loading a saved match hides the progress view and rebuilds the form from the
                    // reply.
                    dismissProgressView();
                    getMatchDataSuccess((CustomMatchData) data.getRtnData());
                    break;
                case ApiAction.API_JOB_ACTION_EDIT_CUSTOM_MATCH:
                case ApiAction.API_JOB_ACTION_ADD_CUSTOM_MATCH:
                    // Both the add and the edit reply go through addMatchDataSuccess.
                    dismissProgressView();
                    addMatchDataSuccess((FeedbackResultData) data.getRtnData());
                    break;
            }
        }
    }

    /**
     * Hides the title and redraws the labels unless a match is being edited. After a return from
     * ExcludeFragment in filter mode, it reads EXCLUDE_LIST back into searchData and redraws the
     * counts; when that entry is missing it returns early.
     */
    @Override public void onResume() {
        super.onResume();
        getBaseActivity().noTitle();
        if(!isEdit){
            setRecordData();
        }
        if(isfilter && isFromExclude) {
            isFromExclude = false;

            if (dataManager.getData(DataManagerKey.EXCLUDE_LIST) == null)
                return;
            ArrayList<String> excludeList = (ArrayList<String>) dataManager.getData(DataManagerKey.EXCLUDE_LIST);

            // Companies come back as a list and are joined into one comma string; example: [a, b]
            // stores 'a,b', and an empty list stores an empty string.
            if (isCompany) {
                StringBuilder stringBuilder = new StringBuilder();
                for (int i = 0; i < excludeList.size(); i++) {
                    stringBuilder.append(excludeList.get(i));
                    if (i != (excludeList.size() - 1))
                        stringBuilder.append(",");
                }

                searchData.setExcludeCompany(stringBuilder.toString());

            } else {

                // Keeps only reset-list items whose names appear in the returned list. Example: A,
                // B, C with A and C returned keeps A and C; a name returned twice adds its item
                // twice.
                ArrayList<BaseOptionType> excludeListTemp = searchData.getExcludeTradeResetList();
                ArrayList<BaseOptionType> excludeListReMove = new ArrayList<>();

                for (int i = 0; i < excludeListTemp.size(); i++) {

                    for (int j = 0; j < excludeList.size(); j++) {
                        if (excludeListTemp.get(i).getName().equals(excludeList.get(j))) {
                            excludeListReMove.add(excludeListTemp.get(i));
                        }
                    }

                }

                searchData.setExcludeTradeResetList(excludeListReMove);
            }

            setExcludeCount();
        }
    }

    /**
     * Must be called before the view is created, because setupView reads isfilter to choose the
     * exclude rows.
     */
    public void setFilter(boolean isfilter, FilterSearchListener filterSearchListener){
        this.isfilter = isfilter;
        this.filterSearchListener = filterSearchListener;
    }

    /**
     * Clears the isMore flag. When HAVE_CHANGE_EXCLUDE_DATA holds true, the filter search runs
     * again with getNowSearchData and the flag is removed, so filterSearchListener must be set in
     * that case.
     */
    @Override public void onDestroyView() {
        super.onDestroyView();
        JobBaseFragment.isMore = false;
        if(DataManager.getInstance(getBaseActivity()).getData(DataManagerKey.HAVE_CHANGE_EXCLUDE_DATA)!= null)
        {
            if((boolean)DataManager.getInstance(getBaseActivity()).getData(DataManagerKey.HAVE_CHANGE_EXCLUDE_DATA)) {
                filterSearchListener.onFilterSearch(getNowSearchData());
                DataManager.getInstance(getBaseActivity()).removeData(DataManagerKey.HAVE_CHANGE_EXCLUDE_DATA);
            }
        }
    }

    /**
     * Acts only when the server reports success. It records the search, copies the title and the
     * returned GUID into matchData, goes back, and then passes matchData to matchCallBack unless
     * onlySave is set.
     */
    private void addMatchDataSuccess(FeedbackResultData data){
        if(data.getStatus()){

            if(isMatch){
                sendFireBaseandGAEvent(getString(R.string.event_match_set_add),"click",false);
            }

            saveData(SharedPreferencesKey.SEARCH_RECORD_JOB, searchData);
            matchData.setResumeName(matchTitle.getText().toString());
            matchData.setMatchGuid(data.getMatchGuid());
            gotoBack();
            if(!onlySave) {
                matchCallBack.OnMatchSelectCallBack(matchData);
            }
        }
    }

    /**
     * Requests the saved match for the GUID held in matchData, and is skipped when there is no
     * user data. The reply arrives as GET_CUSTOM_MATCH in onResult.
     */
    private void getEditMatchData(){
        if(getUserData() == null){
            return;
        }
        if(searchData == null){
            searchData = new SearchData();
        }

        showCustomProgressView(true);
        ApiManager.getInstance().getCustomMatch(ApiAction.API_JOB_ACTION_GET_CUSTOM_MATCH, getUserData().getUserID(), matchData.getMatchGuid(), SearchJobMoreFragment.this);
    }

    /**
     * Serialises the current conditions into CustomMatchData JSON, leaving out items that are
     * unset. The name comes from matchData and the two keyword strings from their labels rather
     * than from searchData; duty, trade, city and excluded trade lists become code lists through
     * getCodeList.
     */
    private String getMatchData() {
        //設定求職準則選項
        CustomMatchData customMatch = new CustomMatchData();
        customMatch.setMatchName(matchData.getResumeName());
        if (searchData.getType() != 0) {
            customMatch.setRole(String.valueOf(searchData.getType()));
        }
        if(searchData.getJobtype()!= 0){
            customMatch.setJobtype(searchData.getJobtype());
        }
        if (containText != null && !TextUtils.isEmpty(containText.getText())) {
            customMatch.setKeyword(containText.getText().toString());//工作關鍵字
        }
        if (noContainText != null && !TextUtils.isEmpty(noContainText.getText())) {
            customMatch.setAvoidemp(noContainText.getText().toString());//排除關鍵字
        }
        if (searchData.getDutyList() != null) {
            String result = getCodeList(searchData.getDutyList());
            customMatch.setDuty(result);//工作內容
        }
        if (searchData.getTradeList() != null) {
            String result = getCodeList(searchData.getTradeList());
            customMatch.setTrade(result);//產業
        }
        if (searchData.getAreaList() != null) {
            String result = getCodeList(searchData.getAreaList());//工作地點
            customMatch.setCity(result);
        }
        if(searchData.getAdvancedData().getWorkTimeTypeList() != null && !searchData.getAdvancedData().getWorkTimeTypeList().isEmpty()) {//上班時段
            // Work time numbers are summed into one value; example: options 1 and 4 send 5.
            // Vacation below is summed the same way but sent as a string.
            int sum = 0;
            for (BaseMenuType tmp : searchData.getAdvancedData().getWorkTimeTypeList()) {
                sum += tmp.getNo();
            }
            customMatch.setWorktime(sum);
        }
        if(searchData.getAdvancedData().getVacationTypeList() != null && !searchData.getAdvancedData().getVacationTypeList().isEmpty()) {//休假設定
            int sum = 0;
            for (BaseMenuType tmp : searchData.getAdvancedData().getVacationTypeList()) {
                sum += tmp.getNo();
            }
            customMatch.setVacation(String.valueOf(sum));
        }
        if(searchData.getAdvancedData().getSalaryData() != null){//薪資待遇碼
            // The salary type number is sent even when it is 0, the 'no matter' option.
            customMatch.setSalaryType(String.valueOf(searchData.getAdvancedData().getSalaryData().getNo()));
        }
        if(searchData.getAdvancedData().getSalaryRangeStart() != null && !searchData.getAdvancedData().getSalaryRangeStart().isEmpty()){//最低年薪
            customMatch.setSalary0(searchData.getAdvancedData().getSalaryRangeStart());
        }
        if(searchData.getAdvancedData().getSalaryRangeEnd() != null && !searchData.getAdvancedData().getSalaryRangeEnd().isEmpty()){//最高年薪
            customMatch.setSalary1(searchData.getAdvancedData().getSalaryRangeEnd());
        }
        if(searchData.getAdvancedData().getExperienceCode() != null && !searchData.getAdvancedData().getExperienceCode().isEmpty()){//工作經驗
            customMatch.setExperience(searchData.getAdvancedData().getExperienceCode());
        }
        if(searchData.getAdvancedData().getEducationCode() != null && !searchData.getAdvancedData().getEducationCode().isEmpty()){//學歷要求
            customMatch.setEducation(searchData.getAdvancedData().getEducationCode());
        }
        if(searchData.getAdvancedData().getLangCode() != null && !searchData.getAdvancedData().getLangCode().isEmpty()){//語文條件
            customMatch.setLang(searchData.getAdvancedData().getLangCode());
        }
        if(searchData.getAdvancedData().getFeatureCode() != null && !searchData.getAdvancedData().getFeatureCode().isEmpty()){//職務福利
            customMatch.setEfeature(searchData.getAdvancedData().getFeatureCode());
        }
        if(searchData.getExcludeCompany() != null && !searchData.getExcludeCompany().isEmpty()){//排除公司
            customMatch.setAvoidcorp(searchData.getExcludeCompany());
        }
        if(searchData.getAdvanceCompanyData().getStaffCode() != null && !searchData.getAdvanceCompanyData().getStaffCode().isEmpty()){//主管測試
            customMatch.setManagement(searchData.getAdvanceCompanyData().getStaffCode());
        }
        if(searchData.getExcludeTradeList() != null){//排除行業別
            String resultData = getCodeList(searchData.getExcludeTradeList());
            customMatch.setAvoidtrade(resultData);
        }

        Gson gson = new Gson();
        return gson.toJson(customMatch);
    }

    /**
     * Rebuilds searchData from a saved match, then stores it under SEARCH_DATA_MATCH and redraws
     * the labels. Duty, trade and excluded trade id lists are split on commas and paired with
     * their name lists by getOptionArray.
     */
    @SuppressLint("DefaultLocale") private void getMatchDataSuccess(CustomMatchData data) {
        //設定資料
        if(data.getKeyword() != null && !data.getKeyword().isEmpty()){
            containText.setText(data.getKeyword());
        }
        if(data.getAvoidemp() != null && !data.getAvoidemp().isEmpty()) {
            noContainText.setText(data.getAvoidemp());
        }
        if(data.getRole()!= null && !data.getRole().isEmpty()) {
            // Role is a numeric string holding the type bit set used by setRecordData.
            searchData.setType(Integer.valueOf(data.getRole()));
        }
        if(data.getDuty()!= null) {
            String[] tempId = data.getDuty().split(",");
            String[] tempName = data.getDutyN().split(",");
            ArrayList<BaseOptionType> dutyList = getOptionArray(tempId, tempName);
            searchData.setDutyList(dutyList);
        }
        if(data.getTrade()!= null) {
            String[] tempId = data.getTrade().split(",");
            String[] tempName = data.getTradeN().split(",");
            ArrayList<BaseOptionType> tradeList = getOptionArray(tempId, tempName);
            searchData.setTradeList(tradeList);
        }
        if(data.getCity()!= null) {
            // Areas are matched by number against the CITYLIST cache, and each match becomes a new
            // BaseOptionType. Example: city '5,9' keeps the cached entries numbered 5 and 9, in
            // the cache's order.
            String[] tempId = data.getCity().split(",");
            data.getCityN().split(",");
            //=== 取得或建立快取資料
            String cityListShareString = (String) DataManager.getInstance(getBaseActivity()).getData(SharedPreferencesKey.CITYLIST, true);
            Type cityListType = new TypeToken<ArrayList<BaseOptionType>>() {
            }.getType();
            ArrayList<BaseOptionType> cityList = new Gson().fromJson(cityListShareString, cityListType);//全站地區

            ArrayList<BaseOptionType> areaList = new ArrayList<>();
            for(BaseOptionType areaData:cityList){
                for(String id:tempId){
                    if(areaData.getNo() == Integer.valueOf(id)){
                        //把第3階拿出來組合
                        BaseOptionType addData = new BaseOptionType(areaData.getNo(), areaData.getLayer(), areaData.getNameA(), areaData.getNameB(), areaData.getNameC());
                        areaList.add(addData);
                    }
                }
            }
            searchData.setAreaList(areaList);
        }
        // Work time and vacation are matched by their description text. Experience, education,
        // language, feature and staff below are matched by option number, and ids that match
        // nothing are dropped.
        if(data.getWorktimeN()!= null) {
            ArrayList<BaseMenuType> temp = new ArrayList<>();
            String[] selectWorkTime = data.getWorktimeN().split(",");
            for (String select : selectWorkTime) {
                for (BaseMenuType all : allSearchConditionTypeData.getArrWorktime()) {
                    if(select.equals(all.getDes())){
                        int no = all.getNo();
                        String des = select;
                        BaseMenuType baseMenuType = new BaseMenuType(no,des);
                        temp.add(baseMenuType);
                    }
                }
            }
            searchData.getAdvancedData().setWorkTimeTypeList(temp);
        }
        if(data.getVacationN()!= null) {
            ArrayList<BaseMenuType> temp = new ArrayList<>();
            String[] selectVacation = data.getVacationN().split(",");
            for (String select : selectVacation) {
                for (BaseMenuType all : allSearchConditionTypeData.getArrVacation()) {
                    if(select.equals(all.getDes())){
                        int no = all.getNo();
                        String des = select;
                        BaseMenuType baseMenuType = new BaseMenuType(no,des);
                        temp.add(baseMenuType);
                    }
                }
            }
            searchData.getAdvancedData().setVacationTypeList(temp);
        }
        if(data.getSalaryType()!= null && !data.getSalaryType().isEmpty()) {
            // Salary type is rebuilt from the number and its name, so salaryRange and
            // setRecordData can label it.
            int a = Integer.valueOf(data.getSalaryType());
            String b = data.getSalaryTypeN();

            BaseMenuType baseMenuType = new BaseMenuType(a,b);
            searchData.getAdvancedData().setSalaryData(baseMenuType);
        }

        if(data.getSalary0()!= null && !data.getSalary0().isEmpty())
            searchData.getAdvancedData().setSalaryRangeStart(data.getSalary0());

        if(data.getSalary1()!= null && !data.getSalary1().isEmpty())
            searchData.getAdvancedData().setSalaryRangeEnd(data.getSalary1());

        if(data.getExperience()!= null && !data.getExperience().isEmpty()) {
            ArrayList<BaseMenuType> temp = new ArrayList<>();
            String[] selectExperience = data.getExperience().split(",");
            for (String select : selectExperience) {
                for (BaseMenuType all : allSearchConditionTypeData.getArrExperience()) {
                    if(select.equals(String.valueOf(all.getNo()))){
                        int no = all.getNo();
                        String des = all.getDes();
                        BaseMenuType baseMenuType = new BaseMenuType(no,des);
                        temp.add(baseMenuType);
                    }
                }
            }
            searchData.getAdvancedData().setExperienceTypeList(temp);
        }
        if(data.getEducation()!= null && !data.getEducation().isEmpty()) {
            ArrayList<BaseMenuType> temp = new ArrayList<>();
            String[] selectEducation = data.getEducation().split(",");
            for (String select : selectEducation) {
                for (BaseMenuType all : allSearchConditionTypeData.getArrEducation()) {
                    if(select.equals(String.valueOf(all.getNo()))){
                        int no = all.getNo();
                        String des = all.getDes();
                        BaseMenuType baseMenuType = new BaseMenuType(no,des);
                        temp.add(baseMenuType);
                    }
                }
            }
            searchData.getAdvancedData().setEducationTypeList(temp);
        }
        if(data.getLang()!= null && !data.getLang().isEmpty()) {
            ArrayList<BaseMenuType> temp = new ArrayList<>();
            String[] selectLang = data.getLang().split(",");
            for (String select : selectLang) {
                for (BaseMenuType all : allSearchConditionTypeData.getArrLang()) {
                    if(select.equals(String.valueOf(all.getNo()))){
                        int no = all.getNo();
                        String des = all.getDes();
                        BaseMenuType baseMenuType = new BaseMenuType(no,des);
                        temp.add(baseMenuType);
                    }
                }
            }
            searchData.getAdvancedData().setLangList(temp);
        }
        if(data.getEfeature()!= null && !data.getEfeature().isEmpty()) {
            ArrayList<BaseMenuType> temp = new ArrayList<>();
            String[] selectEfeature = data.getEfeature().split(",");
            for (String select : selectEfeature) {
                for (BaseMenuType all : allSearchConditionTypeData.getArrFeature()) {
                    if(select.equals(String.valueOf(all.getNo()))){
                        int no = all.getNo();
                        String des = all.getDes();
                        BaseMenuType baseMenuType = new BaseMenuType(no,des);
                        temp.add(baseMenuType);
                    }
                }
            }
            searchData.getAdvancedData().setFeatureList(temp);
        }
        if(data.getAvoidcorp()!= null && !data.getAvoidcorp().isEmpty()) {
            searchData.setExcludeCompany(data.getAvoidcorp());
        }
        if(data.getAvoidtrade() != null && !data.getAvoidtrade().isEmpty()) {
            String[] tempId = data.getAvoidtrade().split(",");
            String[] tempName = data.getAvoidtradeN().split(",");
            ArrayList<BaseOptionType> tradeList = getOptionArray(tempId, tempName);
            searchData.setExcludeTradeList(tradeList);
        }
        if(data.getManagement() != null && !data.getManagement().isEmpty()) {
            ArrayList<BaseMenuType> temp = new ArrayList<>();
            String[] selectStaff = data.getManagement().split(",");
            for (String select : selectStaff) {
                for (BaseMenuType all : allSearchConditionTypeData.getArrStaff()) {
                    if(select.equals(String.valueOf(all.getNo()))){
                        int no = all.getNo();
                        String des = all.getDes();
                        BaseMenuType baseMenuType = new BaseMenuType(no,des);
                        temp.add(baseMenuType);
                    }
                }
            }
            searchData.getAdvanceCompanyData().setStaffTypeList(temp);
        }

        // Stored under the match key directly, the same key the constructor chose for match mode.
        dataManager.setData(DataManagerKey.SEARCH_DATA_MATCH, searchData);
        setRecordData();
    }


    /**
     * Checks the three required match conditions in order (type, duties, areas), shows a tip for
     * the first one missing and returns false.
     */
    private boolean checkDefaultData() {
        if(searchData.getType() == 0){
            showCustomDialog(getBaseActivity().getString(R.string.tip_title), getBaseActivity().getString(R.string.select_type_success),null);
            return false;
        }
        if(searchData.getDutyList() == null || searchData.getDutyList().size() == 0){
            showCustomDialog(getBaseActivity().getString(R.string.tip_title), getBaseActivity().getString(R.string.select_job_success),null);
            return false;
        }
        if(searchData.getAreaList() == null || searchData.getAreaList().size() == 0){
            showCustomDialog(getBaseActivity().getString(R.string.tip_title), getBaseActivity().getString(R.string.select_area_success),null);
            return false;
        }

        return true;
    }

    /**
     * Shows the guide overlay once. The first time GUIDE_MATCH_1 is missing it is stored and the
     * overlay shown; later visits hide it, and the guide button also hides it.
     */
    private void getGuide(){
        Object object = DataManager.getInstance(getBaseActivity()).getData(SharedPreferencesKey.GUIDE_MATCH_1, true);
        if (object == null) {
            DataManager.getInstance(getBaseActivity()).setData(SharedPreferencesKey.GUIDE_MATCH_1, true, true);
            guideLayout.setBackground(getBaseActivity().getResources().getDrawable(R.drawable.match_1));
            guideLayout.setVisibility(View.VISIBLE);
        }else{
            guideLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the salary step's message in a tip dialog, wired to this fragment's own dialog
     * callback.
     */
    @Override
    public void salaryDialogListener(String str) {
        showCustomDialog(getString(R.string.title_tip), str, customDialogCallBack, true);
    }

    /**
     * Writes the salary label and stores searchData under key. Number 0 shows 'no matter';
     * otherwise a non-empty description is shown followed by 'start ~ end'. SalaryData must be set
     * before this is called.
     */
    @SuppressLint({"SetTextI18n", "DefaultLocale"})
    public void salaryRange() {
        AdvancedType searchDataTemp = searchData.getAdvancedData();
        searchDataTemp.getSalaryRangeStart();
        searchDataTemp.getSalaryRangeEnd();
        if(searchData.getAdvancedData().getSalaryData().getNo() == 0)
            tvWorkTreatment.setText(getString(R.string.job_no_matter));
        else if (searchData.getAdvancedData().getSalaryData().getDes() != null && !searchData.getAdvancedData().getSalaryData().getDes().isEmpty())
            tvWorkTreatment.setText(searchData.getAdvancedData().getSalaryData().getDes()+ searchData.getAdvancedData().getSalaryRangeStart() + " ~ " + searchData.getAdvancedData().getSalaryRangeEnd());

        DataManager.getInstance(getBaseActivity()).setData(key, searchData);
    }

    /**
     * Common end of both experience paths: stores the AdvancedType, redraws the label from the two
     * year numbers, saves under key and, in filter mode, sends the event.
     */
    private void setWorkExp(AdvancedType advancedType) {
        searchData.setAdvancedData(advancedType);
        tvWorkExperience.setText(jobExpText(advancedType.getJobExp0(), advancedType.getJobExp1()));

        DataManager.getInstance(getBaseActivity()).setData(key, searchData);

        if(isfilter&&filterSearchListener!=null) sendFirebaseEvent(getString(R.string.work_experience), tvWorkExperience.getText().toString());
    }

    /**
     * Appends a row name only when it is not already listed. Example: opening area, then work
     * time, then area again leaves [area, work time].
     */
    private void addSelectString(String text){
        if (mSelectArray.size() == 0) {
            mSelectArray.add(text);
        }else{
            boolean haveData = false;
            for (int i = 0; i < mSelectArray.size(); i++) {
                if(mSelectArray.get(i).equals(text))
                    haveData = true;
            }
            if(!haveData)
                mSelectArray.add(text);
        }
    }
}
