/*
 * Edits one job-match condition: a work type with optional work-time bits, duty categories,
 * industry categories and work areas. The condition is shown in the screen's text views and kept
 * in two shared objects, searchData and customMatchData. Picks come back through searchCallback or
 * bottom sheets, update both objects and are written to DataManager, so the area picker and the
 * more-conditions page see the same state. The count and search buttons save the condition through
 * ApiManager, adding it the first time and editing it once a guid exists. onResult then requests
 * the match list and either shows the total or opens the results page. onResume reloads MATCH_DATA
 * and redraws through setRecordData, which can also auto-save a new, non-empty condition.
 */
package dorvovia.app1111.view.Match;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.LocationManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorderel.CustomLib.framework.DataManager;
import com.lorderel.CustomLib.utils.LogInfo;
import com.lorderel.CustomLib.view.CustomDialog.CustomAlertDialogNew;
import com.lorderel.CustomLib.view.CustomDialog.CustomDialogCallBack;
import com.lorderel.CustomLib.view.MultiPicker.MultiListData;
import com.lorderel.api.ApiManager;
import com.lorderel.api.data.ApiAction;
import com.lorderel.api.data.JobData.AllMatchConditionTypeData;
import com.lorderel.api.data.JobData.CustomMatchData;
import com.lorderel.api.data.JobData.FeedbackResultData;
import com.lorderel.api.data.JobData.JobData;
import com.lorderel.api.data.JobData.SearchData;
import com.lorderel.api.data.JobPost.BaseMenuType;
import com.lorderel.api.data.JobPost.BaseOptionType;
import com.lorderel.api.data.geocode.Address_components;
import com.lorderel.function.connect.ResultHttpData;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import dorvovia.app1111.InterViewCallback.SearchCallback;
import dorvovia.app1111.R;
import dorvovia.app1111.Utils.DataManagerKey;
import dorvovia.app1111.Utils.JsonParserUtils;
import dorvovia.app1111.Utils.SearchConditionManager;
import dorvovia.app1111.Utils.SharedPreferencesKey;
import dorvovia.app1111.Utils.Utils;
import dorvovia.app1111.view.JobDetail.DetailAdapter.BottomSheetCheckBoxAdapter;
import dorvovia.app1111.view.Search.Area.SearchJobAreaFragment;
import dorvovia.app1111.view.Search.SearchList.JobSearchListFragment;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

/**
 * 配對條件設定頁
 */
public class MatchConditionSetFragment extends MatchBaseFragment
{
    // region 變數
    private TextView cleanBtn, jobCount, tvName, tvType, tvPosition, tvIndustryCategory, tvArea;
    private LinearLayout isResumeLayout, jobCountLayout;
    private ImageView getLocationImg, changeNameImg;
    private DataManager dataManager;
    private RelativeLayout typeLayout, positionLayout, categoryLayout, areaLayout;
    /**
     * Built in getCategorySuccess from the match-list result and handed to JobSearchListFragment.
     */
    private MatchCategoryData matchData;
    /**
     * isSave and haveSave work as a pair: setRecordData sets isSave before its automatic add, and
     * onResult turns a successful auto-save into haveSave, which stops further automatic adds.
     */
    private boolean isResume,isEmpty,haveSave,isSave;//是否從履歷表來、是否為空條件、是否已存檔、是否為自動存檔
    private boolean isNeedChange;//判斷是否是需要存檔或更新API
    private boolean isEdit ; //判斷是否是需要修改還是新增
    private boolean isLoaction = false; //是否定位
    private boolean haveClean;  //是否有點清除按鈕
    /**
     * Filled from the guid in a successful add or edit response and mirrored under MATCH_GUID,
     * which the rename and edit calls read back.
     */
    private String resumeGuid; //配對條件的guid

    /**
     * Area lookup table taken from DataManager in setViewData; passed to the address-name builder
     * when a GPS result matches a selected area.
     */
    private HashMap<String, MultiListData> listDataHashMap = new HashMap<>();
    /**
     * Also given to SearchJobAreaFragment and used in searchCallback, so both sides read and write
     * searchData under the same DataManager entry.
     */
    private String key = DataManagerKey.SEARCH_DATA_MATCH; //預設條件的key
    /**
     * True after the count button and false after the search button; the match-list branch of
     * onResult reads it to choose between showing the total and opening the result list.
     */
    private boolean isCount;
    private boolean isFistTime = true;//是否是第一次進來。預設為True，進來過後為False
    // endregion

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Every shared value used below (mode flags, guid, both condition objects, area table)
        // goes through this singleton.
        dataManager = DataManager.getInstance(getBaseActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             Bundle savedInstanceState)
    {
        super.onCreateView(inflater, container, savedInstanceState);
        // setEditMenu wraps the inflated layout, and every findViewById below runs against the
        // view it returns.
        View view = setEditMenu(inflater.inflate(R.layout.match_condition_set_fragment, container, false),
                container, inflater);
        setTitle(getBaseActivity().getResources().getString(R.string.pair_condition_setting));
        cleanBtn = view.findViewById(R.id.clear_btn);
        cleanBtn.setText(R.string.clear);
        cleanBtn.setOnClickListener(mOnclickListener);
        tvName = view.findViewById(R.id.match_title);
        changeNameImg = view.findViewById(R.id.match_title_edit);
        TextView needText = view.findViewById(R.id.need_text);
        RelativeLayout moreLayout = view.findViewById(R.id.more_match_layout);
        typeLayout = view.findViewById(R.id.search_type_layout);
        tvType = view.findViewById(R.id.search_bar_type);
        positionLayout = view.findViewById(R.id.search_work_layout);
        tvPosition = view.findViewById(R.id.search_bar_work);
        categoryLayout = view.findViewById(R.id.industry_category_match_layout);
        tvIndustryCategory = view.findViewById(R.id.industry_category_match_text);
        areaLayout = view.findViewById(R.id.search_area_layout);
        tvArea= view.findViewById(R.id.search_bar_area);
        getLocationImg = view.findViewById(R.id.image_area);
        isResumeLayout = view.findViewById(R.id.is_resume_layout);
        jobCountLayout = view.findViewById(R.id.match_condition_count_layout);
        jobCount = view.findViewById(R.id.match_condition_count);
        TextView countButton = view.findViewById(R.id.search_count_button);
        TextView searchButton = view.findViewById(R.id.search_button);
        // Unboxed directly, so this key must already hold a Boolean in DataManager before the view
        // is created.
        isResume = (boolean) dataManager.getData(DataManagerKey.MATCH_CONDITION_IS_RESUME);
        // In resume mode no edit listeners are attached, so the name, type, duty, industry and
        // area rows stay read-only and are drawn in gray; the count, search and more buttons work
        // in both modes.
        if (!isResume)
        {
            changeNameImg.setOnClickListener(mOnclickListener);
            typeLayout.setOnClickListener(mOnclickListener);
            positionLayout.setOnClickListener(mOnclickListener);
            categoryLayout.setOnClickListener(mOnclickListener);
            areaLayout.setOnClickListener(mOnclickListener);
            getLocationImg.setVisibility(View.VISIBLE);
            getLocationImg.setOnClickListener(mOnclickListener);
            needText.setVisibility(View.VISIBLE);
        } else
        {
            int color = getResources().getColor(R.color.line_gray);
            tvType.setTextColor(color);
            tvPosition.setTextColor(color);
            tvIndustryCategory.setTextColor(color);
            tvArea.setTextColor(color);
        }
        countButton.setOnClickListener(mOnclickListener);
        searchButton.setOnClickListener(mOnclickListener);
        moreLayout.setOnClickListener(mOnclickListener);
        // The condition type table comes from the DataManager cache when present, otherwise from
        // the bundled raw JSON resource.
        if (allMatchConditionTypeData == null)
        {
            if (dataManager.getData(DataManagerKey.MATCH_CONDITION) != null)
            {
                allMatchConditionTypeData = (AllMatchConditionTypeData) dataManager.getData(DataManagerKey.MATCH_CONDITION);
            } else
            {
                String data = JsonParserUtils.get(getBaseActivity(), R.raw.matchconditiontype);
                Gson gson = new Gson();
                Type type = new TypeToken<AllMatchConditionTypeData>()
                {
                }.getType();
                // Starts from an empty object so that a null parse result still leaves a non-null
                // table.
                allMatchConditionTypeData = new AllMatchConditionTypeData();
                if (gson.fromJson(data, type) != null)
                {
                    allMatchConditionTypeData = gson.fromJson(data, type);
                }
            }
        }
        // Every view creation starts from a fresh condition with type 1; stored values are drawn
        // later, in onResume.
        searchData = new SearchData();
        searchData.setType(1);
        // Reads the edit and empty flags and the area table before the first onResume.
        setViewData();
        return view;
    }

    /**
     * 基本點擊事件
     */
    private View.OnClickListener mOnclickListener = new View.OnClickListener()
    {
        @Override
        public void onClick(View v)
        {
            int id = v.getId();
            switch (id)
            {
                case R.id.match_title_edit: //編輯名字
                    // The dialog is prefilled with the current name; its result arrives in
                    // dialogCallBack, which renames on the server only when a guid already exists.
                    CustomAlertDialogNew cadn = showCustomDialog(getBaseActivity().getString(R.string.modify),
                            getBaseActivity().getString(R.string.please_input_pair_name), true,
                            tvName.getText().toString(), getString(R.string.resume_tips_ok), dialogCallBack, null, null);
                    cadn.setmEditTextHint(getBaseActivity().getString(R.string.please_input_useful_name));
                    cadn.setMaxCount(20);
                    break;
                case R.id.search_type_layout: //顯示工作類型
                    searchData.setFromMapFilter(false);
                    if (searchData == null ||  tvType == null ||
                    allSearchConditionTypeData == null || allSearchConditionTypeData.getArrRole() == null)
                    {
                        return;
                    }
                    // deslist holds the current selection: roles whose No equals the current type
                    // exactly, unlike setRecordData, which matches by shared bits.
                    ArrayList<BaseMenuType> deslist = new ArrayList<>();
                    ArrayList<BaseMenuType> arrRole;
                    try
                    {
                    // The sheet gets its own copy of the role list rather than the shared table.
                    arrRole = new ArrayList<>(allSearchConditionTypeData.getArrRole());
                    for (int i = 0; i < arrRole.size(); i++) {
                        if (searchData.getType() == arrRole.get(i).getNo()) {
                            deslist.add(arrRole.get(i));
                        }
                    }
                    //工作類型
                    setCustomBottomViewSheet(getBaseActivity().getString(R.string.work_type), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            try {
                                isChange = true;
                                // With nothing selected the sheet stays open and the condition is
                                // left as it was.
                                if (bottomSheetCheckBoxAdapter.getDes() == null || bottomSheetCheckBoxAdapter.getDes().size() <= 0) {
                                    return;
                                }

                                // Only the first selected entry decides whether a second step is
                                // needed.
                                BaseMenuType baseMenuType_tmp = bottomSheetCheckBoxAdapter.getDes().get(0);
                                // 2、4 類型需再選擇工作時段
                                if ((baseMenuType_tmp.getNo() == 2 ||
                                        baseMenuType_tmp.getNo() == 4) &&
                                        allMatchConditionTypeData.getArrWorktype() != null &&
                                        allMatchConditionTypeData.getArrWorktype().size() > 0) {
                                    // Types 2 and 4 open a second page in the same sheet for
                                    // work-time bits; type and jobtype are saved only when that
                                    // page is confirmed.
                                    workDateType(baseMenuType_tmp.getNo());
                                } else {
                                    // Other types reset jobtype to 0, which setRecordData reads as
                                    // no work-time suffix.
                                    searchData.setType(getTotalNo(getDes()));
                                    searchData.setJobtype(0);
                                    dataManager.setData(DataManagerKey.SEARCH_DATA_MATCH, searchData);
                                    tvType.setText(getTypeDesText(getDes(), searchData.isFromMapFilter()));
                                    customBottomSheet.dismiss();
                                }
                            } catch (Exception e) {
                                e.getStackTrace();
                            }
                        }
                    }, arrRole, deslist, true);
                    customBottomSheet.show();

                    // When getIsFirst reports true and the saved type is 2 or 4, the confirm
                    // button is clicked in code so the user lands directly on the work-time page.
                    if (deslist.size() > 0 && customBottomSheet.getIsFirst()) {
                        if (searchData.getType() == 2 ||
                                searchData.getType() == 4) {
                            customBottomSheet.getCheckButton().callOnClick();
                        }
                    }
                    }catch (Exception e)
                {
                    e.getStackTrace();
                }
                    break;
                case R.id.search_area_layout: //顯示工作行政區
                    // The area picker gets searchCallback and the key; its selection comes back
                    // through searchCallback.
                    SearchJobAreaFragment searchJobAreaFragment = new SearchJobAreaFragment();
                    searchJobAreaFragment.newInstance(searchCallback, key);
                    gotoNextPage(searchJobAreaFragment, true, true);
                    break;
                case R.id.industry_category_match_layout: //產業類別
                    // The industry picker starts from the current trade list and answers through
                    // searchCallback.
                    searchTypeAndTrade(SharedPreferencesKey.TRADE_LIST,
                            searchData.getTradeList(), searchCallback, 3,
                            6);
                    break;
                case R.id.search_work_layout: //顯示職務類別
                    // The duty picker starts from the current duty list and answers through
                    // searchCallback.
                    searchTypeAndTrade("WorkType_1", searchData.getDutyList(), searchCallback,
                            1, 5, false);
                    break;
                case R.id.search_count_button: //算入預估結果(計算搜尋條件並更新客戶端及API)
                    // No break: the count case falls into the search case, where the id check
                    // skips the required-field validation, so a count runs even without a duty or
                    // an area.
                    isCount = true;
                    sendFireBaseandGAEvent(getString(R.string.event_list_match_count));
                case R.id.search_button://設定配對條件(計算搜尋條件並更新客戶端及API)
                    // Search requires at least one duty code and one area code; a missing one
                    // opens the condition_less dialog naming that field.
                    if (v.getId() == R.id.search_button) {
                        if (searchData.getDutyCodeListString().isEmpty()) {
                            showErrorMessage(getString(R.string.company_duty));
                            return;
                        }if (searchData.getAreaCodeListString().isEmpty()) {
                            showErrorMessage(getString(R.string.workspace));
                            return;
                        }
                        if (searchData == null) {return;}
                        isCount = false;
                    }
                    // Both buttons save the condition first; the match list is requested only
                    // after the save succeeds in onResult.
                    countOrSearch();
                    break;
                case R.id.clear_btn: //清除
                    // haveClean makes later onResume calls redraw from customMatchData and return
                    // before MATCH_DATA is reread.
                    haveClean = true;
                    searchData = new SearchData();
                    searchData.setType(1);
                    customMatchData = new CustomMatchData();
                    dataManager.setData(DataManagerKey.MATCH_DATA,customMatchData);
                    // Redraws the default labels from the fresh searchData; the auto-save in
                    // setRecordData can also run here.
                    setRecordData();

                    break;
                case R.id.more_match_layout://更多搜尋條件
                    // searchData is converted and stored first so the more-conditions page edits
                    // the same values; onResume reads them back from MATCH_DATA.
                    isNeedChange = false;
                    customMatchData = searchDataToCustom();
                    dataManager.setData(DataManagerKey.MATCH_DATA,customMatchData);
                    MatchConditionMoreFragment nextFragment = new MatchConditionMoreFragment();
                    gotoNextPage(nextFragment);
                    break;
                case R.id.image_area: //gps部分
                    // isLoaction tells onResume to copy the first selected area into
                    // customMatchData once the location flow returns.
                    isLoaction=true;
                    getCurrentAreaFromGPS();
                    break;
            }
        }
    };
    private SearchCallback searchCallback = new SearchCallback()
    {
        @Override
        public void searchPosition(int code, ArrayList<BaseOptionType> deslist)
        {
            // Each branch stores the picked list in searchData, shows its label and copies codes
            // and names into customMatchData, keeping the two objects in step; any other code only
            // rewrites searchData to DataManager.
            switch (code)
            {
                case 1: //職務類別
                    isChange = true;
                    String dutyName = getBasicText(deslist);
                    searchData.setDutyList(deslist);
                    tvPosition.setText(dutyName);
                    customMatchData.setDuty(getCodeList(deslist));
                    customMatchData.setDutyN(getExcludeIndustryText(deslist));
                    break;
                case 3: //產業類別
                    isChange = true;
                    String tradeName = getWorkText(deslist);
                    searchData.setTradeList(deslist);
                    tvIndustryCategory.setText(tradeName);
                    customMatchData.setTrade(getCodeList(deslist));
                    customMatchData.setTradeN(getExcludeIndustryText(deslist));
                    break;
                case 2: //工作地區
                    isChange = true;
                    String areaName = getHasNameBText(deslist);
                    searchData.setAreaList(deslist);
                    tvArea.setText(areaName);
                    customMatchData.setCity(getCodeList(deslist));
                    customMatchData.setCityN(getExcludeIndustryText(deslist));
                    break;
            }
            // Written under the fragment's key, the same entry the area picker was given.
            DataManager.getInstance(getBaseActivity()).setData(key, searchData);
        }
    };

    //修改名字的dialog
    private CustomDialogCallBack dialogCallBack = new CustomDialogCallBack()
    {
        @Override
        public void dataCallBack()
        {
        }

        @Override
        public void dataCallBack(String name)
        {
            // The new name is kept locally even when no server call follows.
            tvName.setText(name);
            customMatchData.setMatchName(name);
            showProgressView(true);
            // Without a guid the condition has not been saved yet; the name reaches the server
            // later, because the add request takes it from tvName.
            if (dataManager.getData(DataManagerKey.MATCH_GUID) != null)
            {
                String guid = (String) dataManager.getData(DataManagerKey.MATCH_GUID);
                ApiManager.getInstance().editCustomMatchRename(ApiAction.API_JOB_ACTION_EDIT_CUSTOM_MATCH_RENAME, getUserData().getUserID(),
                        guid, name, MatchConditionSetFragment.this);
            } else
            {
                dismissProgressView();
            }
        }
    };

    /**
     * 計算或搜尋
     */
    private void countOrSearch()
    {
        // The progress view is closed in onResult, or right away when an edit has no guid.
        showProgressView(true);
        // isEdit is read from DataManager in setViewData and becomes true after the first
        // successful add, so later saves become edits of the same record.
        if (isEdit)
        {
            if (dataManager.getData(DataManagerKey.MATCH_GUID) != null)
            {
                String guid =(String) dataManager.getData(DataManagerKey.MATCH_GUID);
                ApiManager.getInstance().editCustomMatch(ApiAction.API_JOB_ACTION_EDIT_CUSTOM_MATCH, getUserData().getUserID(), guid, getMatchData(),this);
            } else
            {
                dismissProgressView();
            }
        } else
        {
            // The add request uses the name currently shown in tvName.
            ApiManager.getInstance().addCustomMatchRename(ApiAction.API_JOB_ACTION_ADD_CUSTOM_MATCH, getUserData().getUserID(),
                    tvName.getText().toString(), getMatchData(), MatchConditionSetFragment.this);

        }
    }

    ////--------------------------------------------顯示---------------------------------------------------//
    //設定資料等
    @SuppressLint("SetTextI18n")
    private void setRecordData()
    {
        try {
            // Needs both the type table and a condition; an exception inside stops the redraw
            // without reaching the caller.
            if (allMatchConditionTypeData != null && searchData != null) {
                String name = "";

                ArrayList<BaseMenuType> deslist = new ArrayList<>();
                // Type is a bit set of role numbers, and every role whose No shares a bit with it
                // is shown. Example: type 6 picks roles 2 and 4 (6&2=2, 6&4=4) and skips role 1
                // (6&1=0). Type 19 instead shows a single entry labelled with the all string.
                if (searchData.getType() != 19) {
                    for (BaseMenuType baseMenuType : allMatchConditionTypeData.getArrRole()) {
                        if ((baseMenuType.getNo() & searchData.getType()) > 0) {
                            deslist.add(baseMenuType);
                        }
                    }
                } else {
                    deslist.add(new BaseMenuType(searchData.getType(), getBaseActivity().getString(R.string.all)));
                }

                // With no match, the first role is used so the label shows at least one role.
                if(deslist.size() == 0) {
                    deslist.add(allMatchConditionTypeData.getArrRole().get(0));
                }

                // A nonzero jobtype appends the matching work-time names in parentheses, the same
                // format the two-step sheet writes.
                if (searchData.getJobtype() == 0) {
                    name = getTypeDesText(deslist, false);
                    tvType.setText(name);
                } else {
                    name = getTypeDesText(deslist, false);
                    ArrayList<BaseMenuType> worklist = getWorkTime(searchData.getType());
                    name = name + " (" + getDesText(getJobtypeDeslist(worklist)) + ")";
                    tvType.setText(name);
                }

                if (searchData.getDutyList() != null) {
                    name = getBasicText(searchData.getDutyList());
                    tvPosition.setText(name);
                } else {
                    tvPosition.setText(getString(R.string.choose));
                }

                if (searchData.getTradeList() != null) {
                    name = getWorkText(searchData.getTradeList());
                    tvIndustryCategory.setText(name);
                } else {
                    tvIndustryCategory.setText(getString(R.string.job_no_matter));
                }

                // An empty area list counts as unset, unlike the duty and trade lists, where only
                // null does.
                if (searchData.getAreaList() != null && searchData.getAreaList().size() != 0) {
                    name = getHasNameBText(searchData.getAreaList());
                    tvArea.setText(name);
                } else {
                    tvArea.setText(getString(R.string.choose));
                }

                // Auto-save: a new, non-empty condition that has not been saved yet is added;
                // isSave tells onResult not to request the match list for this response.
                if (!isEdit && !isEmpty && !haveSave) {
                    isSave = true;
                    isNeedChange = true;
                    ApiManager.getInstance().addCustomMatchRename(ApiAction.API_JOB_ACTION_ADD_CUSTOM_MATCH, getUserData().getUserID(),
                            tvName.getText().toString(), getMatchData(), MatchConditionSetFragment.this);
                }
            }
        } catch (Exception e) {
            e.getStackTrace();
        }
    }

    /**
     * Re-reads the mode flags and the area table from DataManager each time it runs, so values
     * changed by other pages are picked up on resume.
     */
    private void setViewData()
    {

        // Resume mode hides the rename icon and the clear button; otherwise the resume notice
        // layout is hidden.
        if (dataManager.getData(DataManagerKey.MATCH_CONDITION_IS_RESUME) != null)
        {
            if ((boolean) dataManager.getData(DataManagerKey.MATCH_CONDITION_IS_RESUME)) {
                changeNameImg.setVisibility(View.GONE);
                cleanBtn.setVisibility(View.GONE);
            } else
            {
                isResumeLayout.setVisibility(View.GONE);
            }
        }
        if (dataManager.getData(DataManagerKey.MATCH_CONDITION_IS_EDIT) != null)
        {
            isEdit = (boolean) dataManager.getData(DataManagerKey.MATCH_CONDITION_IS_EDIT);
        }

        if (dataManager.getData(DataManagerKey.MATCH_CONDITION_IS_EMPTY) != null)
        {
            isEmpty = (boolean) dataManager.getData(DataManagerKey.MATCH_CONDITION_IS_EMPTY);
        }

        // When the area table is not cached yet, loading is requested and the map already held
        // stays in use for this pass.
        if (dataManager.getData(DataManagerKey.SEARCH_AREA_HASHMAP) == null)
        {
            SearchConditionManager.loadarealist(getContext());
        } else {
            listDataHashMap = (HashMap<String, MultiListData>) dataManager.getData(DataManagerKey.SEARCH_AREA_HASHMAP);
        }
    }

    private void showErrorMessage(String message)
    {
        // The field name goes between the two error strings, forming a sentence that names the
        // missing condition.
        String errorMessage = getString(R.string.condition_error1) + message+ getString(R.string.condition_error2);
        showCustomDialog(getString(R.string.condition_less),
                errorMessage, null, null, getString(R.string.resume_tips_ok), null);
    }
    //----------------------------------------------CALLBACK------------------------------------------------//
    @Override
    public void onResult(ResultHttpData resultHttpData)
    {
        // Base handling runs first and the progress view is closed before any branch; only a 200
        // code with data is handled below.
        super.onResult(resultHttpData);
        dismissProgressView();
        if (resultHttpData.getRtnCode() == 200 && resultHttpData.getRtnData() != null)
        {
            int tag;
            tag = resultHttpData.getTag();
            switch (tag)
            {
                case ApiAction.API_JOB_ACTION_GET_MATCH_LIST_BY_PAGE_NEW://計數
                    try{
                    JobData[] jobData = (JobData[]) resultHttpData.getRtnData();
                    ArrayList<JobData> jobDataArrayList = new ArrayList<>(Arrays.asList(jobData));
                    // customMatchData is stored again so the pages that follow read the saved
                    // version.
                    dataManager.setData(DataManagerKey.MATCH_DATA, customMatchData);
                    if (isCount)
                    {
                        // The count uses the total reported by the first job, not the array
                        // length; an empty array shows 0, and a null first entry leaves the old
                        // text.
                        if (jobData.length == 0)
                        {
                            jobCount.setText("0");
                        } else if (jobData[0] != null)
                        {
                            jobCount.setText(String.valueOf(jobData[0].getTotalCount()));
                        }
                        jobCountLayout.setVisibility(View.VISIBLE);
                    } else
                    {

                            getCategorySuccess(jobDataArrayList);
                    }
                    }catch (Exception e)
                    {

                        e.getStackTrace();
                    }
                    break;
                case ApiAction.API_JOB_ACTION_GET_GPS_ADDRESS_LIST:
                    Address_components[] address_components = (Address_components[]) resultHttpData.getRtnData();
                    ArrayList<Address_components> list;
                    String city = "";
                    String town = "";
                    if (address_components != null && address_components.length > 0)
                    {
                        list = new ArrayList<>(Arrays.asList(address_components));
                        if (!list.isEmpty())
                        {
                            // The level-3 component becomes the town and the level-1 component the
                            // city; the loop stops as soon as both are filled.
                            for (Address_components vo : list) {
                                String type = vo.getTypes().toString();
                                if (type.contains("administrative_area_level_3")) // 市區
                                {
                                    town = vo.getLong_name();
                                } else if (type.contains("administrative_area_level_1")) // 一般是取縣市
                                {
                                    city = vo.getLong_name();
                                }
                                if (!town.isEmpty() && !city.isEmpty())
                                {
                                    LogInfo.e(TAG, "Get GPS location, Area: " + town +
                                            ", City: " + city);
                                    break;
                                }
                            }
                        }
                    }
                    // A lookup needs both names and at least one area already in searchData;
                    // otherwise a failure toast is shown.
                    if (town.isEmpty() || city.isEmpty() ||
                            searchData.getAreaList() == null || searchData.getAreaList().size() <= 0)
                    {
                        Toast.makeText(getContext(), getString(R.string.get_location_fail), Toast.LENGTH_SHORT)
                                .show();
                    } else
                    {

                        BaseOptionType areaLayer3 = null;
                        // Only a layer-3 entry whose name equals the town is accepted; the first
                        // such entry replaces customMatchData's city with its single code and
                        // name.
                        for (BaseOptionType vo : searchData.getAreaList())
                        {
                            if (vo.getLayer() == 3 && vo.getName().equals(town))
                            {
                                areaLayer3 = vo;
                                customMatchData.setCityN(vo.getName());
                                customMatchData.setCity(String.valueOf(vo.getNo()));
                                break;
                            }
                        }
                        if (areaLayer3 != null)
                        {
                            // The label is built from that entry with the area table and key; when
                            // nothing matched, the label keeps its old text.
                            StringBuilder name = Utils.getUtils(getBaseActivity()).addressName(areaLayer3, listDataHashMap, key);
                            tvArea.setText(name.toString());
                        }
                    }
                    break;

                //更名結果
                case ApiAction.API_JOB_ACTION_EDIT_CUSTOM_MATCH_RENAME:
                    // A rename failure shows the server message; success needs no more work
                    // because tvName was set before the call.
                    if (resultHttpData.getRtnData() != null && resultHttpData.getRtnData() instanceof FeedbackResultData)
                    {
                        FeedbackResultData feedbackResultData = (FeedbackResultData) resultHttpData.getRtnData();
                        if (!feedbackResultData.getStatus()) //失敗 顯示失敗原因
                        {
                            showBaseSnackBar(feedbackResultData.getMessage(), R.drawable.icon_view_22_warning);
                        }
                    }
                    break;
                //修改或新增配對條件結果
                case ApiAction.API_JOB_ACTION_EDIT_CUSTOM_MATCH:
                case ApiAction.API_JOB_ACTION_ADD_CUSTOM_MATCH:
                    if (resultHttpData.getRtnData() != null && resultHttpData.getRtnData() instanceof FeedbackResultData)
                    {
                        FeedbackResultData feedbackResultData = (FeedbackResultData) resultHttpData.getRtnData();
                        // On success the page switches to edit mode and stores the guid, the
                        // converted condition and the edit flag, so a reopened page edits the same
                        // record.
                        if (feedbackResultData.getStatus())
                        {
                            isEdit = true;
                            resumeGuid = feedbackResultData.getMatchGuid();
                            customMatchData = searchDataToCustom();
                            dataManager.setData(DataManagerKey.MATCH_DATA, customMatchData);
                            dataManager.setData(DataManagerKey.MATCH_GUID, resumeGuid);
                            dataManager.setData(DataManagerKey.MATCH_CONDITION_IS_EDIT, true);
                            // An auto-save from setRecordData only records haveSave; a save from
                            // the buttons goes on to request the match list, handled in the first
                            // case above.
                            if(isSave){
                                isSave = false;
                                haveSave = true;
                            } else {
                                isNeedChange = true;
                                ApiManager.getInstance().getMatchListByPageNew(ApiAction.API_JOB_ACTION_GET_MATCH_LIST_BY_PAGE_NEW, getUserData().getUserID(),
                                        resumeGuid, "", 1, 3, this);
                            }

                        } else //失敗 顯示失敗原因
                        {
                            showBaseSnackBar(feedbackResultData.getMessage(), R.drawable.icon_view_22_warning);
                        }
                    }
                    break;
                case ApiAction.API_JOB_ACTION_GET_CUSTOM_MATCH:
                    if (resultHttpData.getRtnData() != null && resultHttpData.getRtnData() instanceof CustomMatchData)
                    {
                        // A fetched condition replaces the local one, and the page is redrawn from
                        // it.
                        customMatchData = (CustomMatchData) resultHttpData.getRtnData();
                        dataManager.setData(DataManagerKey.MATCH_DATA, customMatchData);

                        tvName.setText(customMatchData.getMatchName());
                        getMatchDataSuccessNew(customMatchData);
                        setRecordData();
                    }
                    break;
            }
        }

    }

    //前往配對結果列表
    private void getCategorySuccess(ArrayList<JobData> jobDataArrayList)
    {
        // A null list leaves the page as it is.
        if (jobDataArrayList == null) {
            return;
        }
        showCustomProgressView(true);
        matchData = new MatchCategoryData();
        matchData.setResumeGuid(resumeGuid);
        // An empty list leaves the match count unset.
        if(jobDataArrayList.size() > 0) {
            matchData.setMatchCount(jobDataArrayList.get(0).getTotalCount());
        }
        matchData.setResume(isResume);
        matchData.setJobArray(jobDataArrayList);
        matchData.setResumeName(customMatchData.getMatchName());

        JobSearchListFragment jobSearchListFragment = new JobSearchListFragment();
        jobSearchListFragment.isFromMatch(matchData);
        gotoNextPage(jobSearchListFragment);
    }

    /**
     *位置取得
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults)
    {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        try
        {
            // The city list is stored as JSON and parsed into area options before the location
            // lookup.
            String area = (String) DataManager.getInstance(getBaseActivity()).getData(SharedPreferencesKey.CITYLIST, true);
            Type type = new TypeToken<ArrayList<BaseOptionType>>()
            {
            }.getType();
            ArrayList<BaseOptionType> item = new Gson().fromJson(area, type);

            LocationManager locationManager = (LocationManager) getBaseActivity().getSystemService(Context.LOCATION_SERVICE);
            // The base-class overload reads the location and resolves it against the city list; a
            // non-empty title is written straight to the area label.
            String title = getCurrentAreaFromGPS(locationManager, item, listDataHashMap, key, getBaseActivity(), this, searchData);
            if (title != null && !title.isEmpty())
            {
                TextView areaTextView = getBaseActivity().findViewById(R.id.search_bar_area);
                areaTextView.setText(title);
                SearchData searchData = (SearchData) DataManager.getInstance(getBaseActivity()).getData(DataManagerKey.SEARCH_DATA_MATCH);
            }

        } catch (Exception e)
        {
            e.getStackTrace();
        }
    }

    @Override
    public void onResume()
    {
        super.onResume();
        setViewData();
        // After the location flow, the first selected area becomes customMatchData's city before
        // the reload below.
        if (isLoaction && customMatchData != null)
        {
            isLoaction = false;
            if (searchData.getAreaList() != null && searchData.getAreaList().size() != 0)
            {
                customMatchData.setCity(String.valueOf(searchData.getAreaList().get(0).getNo()));
                customMatchData.setCityN(searchData.getAreaList().get(0).getName());
            }
        }
        // After a clear, the emptied condition is applied and the method returns, so MATCH_DATA is
        // not reread and setRecordData does not run here.
        if (haveClean && customMatchData != null)
        {
            getMatchDataSuccessNew(customMatchData);
            return;
        }
        if (dataManager.getData(DataManagerKey.MATCH_DATA) != null)
        {
            customMatchData = (CustomMatchData) dataManager.getData(DataManagerKey.MATCH_DATA);
            //第一次進來且無條件時，預設第一個工作類型
            if (isFistTime && isEmpty && allSearchConditionTypeData != null
                    && allSearchConditionTypeData.getArrRole() != null
                    && allSearchConditionTypeData.getArrRole().size() > 0)
            {
                // isFistTime is cleared here, so later resumes keep whatever role the user picked.
                customMatchData.setRole(String.valueOf(allSearchConditionTypeData.getArrRole().get(0).getNo()));
                customMatchData.setRoleN(allSearchConditionTypeData.getArrRole().get(0).getDes());
                isFistTime = false;
            }
            tvName.setText(customMatchData.getMatchName());
            getMatchDataSuccessNew(customMatchData);
            // Redraws the labels from searchData and may trigger the auto-save.
            setRecordData();
        }
    }

    //判斷所選條件與資料庫
    private ArrayList<BaseMenuType> getJobtypeDeslist(ArrayList<BaseMenuType> worklist) {
        // Keeps the work-time entries whose No shares a bit with the saved jobtype; with no match
        // it returns all entries. Example: jobtype 5 over entries 1, 2 and 4 keeps 1 and 4.
        ArrayList<BaseMenuType> jobtypeDeslist = new ArrayList<>();
        for (BaseMenuType baseMenuType : worklist) {
            if ((baseMenuType.getNo() & searchData.getJobtype()) > 0) {
                jobtypeDeslist.add(baseMenuType);
            }
        }

        if (jobtypeDeslist.size() == 0) {
            jobtypeDeslist.addAll(worklist);
        }

        return jobtypeDeslist;
    }

    private ArrayList<BaseMenuType> getWorkTime(int work) {
        // Type 2 filters by the part-time label and type 4 by the quick-work label.
        ArrayList<BaseMenuType> worklist = new ArrayList<>(allMatchConditionTypeData.getArrWorktype());
        ArrayList<BaseMenuType> worklistData = new ArrayList<>();

        String workName = "";
        if (work == 2) {
            workName = getBaseActivity().getString(R.string.parttime);
        }

        if (work == 4) {
            workName = getBaseActivity().getString(R.string.quickly_work);
        }

        // Matching entries are copied with the label removed and the same No, so the bit values
        // survive while the text gets shorter.
        for (int index = 0; index < worklist.size(); index++) {
            if (worklist.get(index).getDes().contains(workName)){
                String name = worklist.get(index).getDes().replace(workName, "");
                worklistData.add(new BaseMenuType(worklist.get(index).getNo(), name));
            }
        }
        return worklistData;
    }

    private void workDateType(int no)
    {
        ArrayList<BaseMenuType> worklist = getWorkTime(no);
        ArrayList<BaseMenuType> jobtypeDeslist = getJobtypeDeslist(worklist);

        // The second page lists the filtered work times, with the saved ones preselected, in a
        // RecyclerView added to the open sheet.
        RecyclerView rvRole = new RecyclerView(getBaseActivity());
        rvRole.setLayoutManager(new LinearLayoutManager(getBaseActivity()));
        BottomSheetCheckBoxAdapter bottomSheetAdapter = new BottomSheetCheckBoxAdapter(getBaseActivity(),
                worklist, jobtypeDeslist, false, this);
        rvRole.setAdapter(bottomSheetAdapter);

        // The page title is the chosen type label followed by the nature suffix.
        String name = getTypeDesText(getDes(), searchData.isFromMapFilter());
        customBottomSheet.addView(name + getBaseActivity().getString(R.string.nature_1), new View.OnClickListener() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onClick(View v) {

                // Type comes from the first page's selection and jobtype from this page's, both
                // through getTotalNo; searchData is then stored and the label shows the type with
                // its work times in parentheses.
                searchData.setType(getTotalNo(getDes()));
                searchData.setJobtype(getTotalNo(bottomSheetAdapter.getDes()));
                dataManager.setData(DataManagerKey.SEARCH_DATA_MATCH, searchData);
                tvType.setText(name + " (" + getDesText(bottomSheetAdapter.getDes()) + ")");
                customBottomSheet.dismiss();
            }
        }, name, rvRole, true);
        // The confirm button starts out selected on this page.
        customBottomSheet.getCheckButton().setSelected(true);
    }
}
