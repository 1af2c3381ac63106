/*
 * Shows one resume's detail screen: a header with a segmented progress bar, and two tabs that page
 * between required-item and bonus-item child fragments. On view creation it reads the selected
 * resume from the shared DataManager and starts a chain of API calls. onResult handles each reply
 * and issues the next request in a fixed order: basic info, education, job conditions, work
 * experience, skills, autobiography, file attachments, then link attachments. Only the final reply
 * builds the pager and selects a tab. Child fragments report completion counts back through
 * StepListener. The title-bar menu routes view, download, print, rename and delete choices into
 * renameResume, whose rename, delete and upload requests return to the same onResult.
 */
package dorvovia.app1111.view.newResume;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import com.lorderel.CustomLib.framework.DataManager;
import com.lorderel.CustomLib.view.CustomDialog.CustomAlertDialogNew;
import com.lorderel.CustomLib.view.CustomDialog.CustomDialogCallBack;
import com.lorderel.api.ApiManager;
import com.lorderel.api.data.ApiAction;
import com.lorderel.api.data.JobData.AutobiographyData;
import com.lorderel.api.data.JobData.BaseResumeResult;
import com.lorderel.api.data.JobData.BaseStatusResult;
import com.lorderel.api.data.JobData.BasicInfoData;
import com.lorderel.api.data.JobData.EducationData;
import com.lorderel.api.data.JobData.FileAttachmentData;
import com.lorderel.api.data.JobData.FileData;
import com.lorderel.api.data.JobData.HttpResultData;
import com.lorderel.api.data.JobData.JobConditionsData;
import com.lorderel.api.data.JobData.LinkAttachmentDataResponse;
import com.lorderel.api.data.JobData.ResumeData;
import com.lorderel.api.data.JobData.ResumeStep;
import com.lorderel.api.data.JobData.ResumeUpdateResult;
import com.lorderel.api.data.JobData.TalentData;
import com.lorderel.api.data.JobData.UserData;
import com.lorderel.api.data.JobData.WorkExperienceData;
import com.lorderel.function.connect.ResultHttpData;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;

import dorvovia.app1111.InterViewCallback.DeliveryCallback;
import dorvovia.app1111.InterViewCallback.OnResumeOptionHandle;
import dorvovia.app1111.InterViewCallback.StepListener;
import dorvovia.app1111.R;
import dorvovia.app1111.Utils.DataManagerKey;
import dorvovia.app1111.Utils.SharedPreferencesKey;
import dorvovia.app1111.Utils.Utils;
import dorvovia.app1111.UtilsView.ResumeOnlinePrintWebActivity;
import dorvovia.app1111.view.CustomView.MultistageProgress;
import dorvovia.app1111.view.newResume.adapter.ResumeAdapter;
import dorvovia.app1111.view.newResume.adapter.ResumeSelectAdapter;
import dorvovia.app1111.view.newResume.data.TakePhotoData;
import dorvovia.app1111.view.newResume.dataitem.ResumeDetailTab;

import java.util.ArrayList;
import java.util.Collections;

/**
 * 履歷詳細
 */
public class ResumeDetailFragmentNew extends ResumeBaseFragment implements StepListener, OnResumeOptionHandle {

    /**
     * Parses the basic-info reply from its raw JSON string in onResult; the other sections arrive
     * already typed.
     */
    private Gson gson = new Gson();
    //基本資料
    private BasicInfoData mBasicInfoData;
    //學歷
    private EducationData mEducationData =new EducationData();
    //求職條件
    private JobConditionsData mConditionsData =new JobConditionsData();
    //工作經驗
    private WorkExperienceData mExperienceData =new WorkExperienceData ();
    //專業證照證書
    private TalentData mLangSkillData =new TalentData();
    //自傳資料
    private AutobiographyData mAutobiographyData =new AutobiographyData();
    //上傳作品
    private ArrayList<FileAttachmentData> mCollectionsData;
    //作品連結
    private LinkAttachmentDataResponse mCollectionLinkData;

    /**
     * Step states copied from the resume in onCreateView; setResumeStep reads only the first three
     * entries.
     */
    private ArrayList<ResumeStep> resumeStepArrayList = new ArrayList<>();// 履歷步驟
    /**
     * Holds the two custom tab views in tab order, so index 0 is the required tab and 1 the bonus
     * tab, matching the pager pages.
     */
    private ArrayList<ResumeDetailTab> resumeDetailTabArrayList = new ArrayList<>();//履歷控制tab

    /**
     * Passed to every ApiManager call; it stays null if getUserData() returned null when the view
     * was created.
     */
    private UserData userData;
    private MultistageProgress multistageProgress;
    private TextView stepsAway;
    /**
     * A second DataManager handle alongside the inherited dataManager; onCreateView reads the
     * selected resume through this one.
     */
    private DataManager mDatamanager;
    private String resumeGuid;
    private ResumeData resumeData;
    private TextView resumeName;
    private ImageView infor;
    private TextView stepContent;
    private TabLayout customTab;
    private ViewPager viewPager;
    /**
     * Static slot written by getInstance and read by getResumeDetailFragmentNew; each getInstance
     * call replaces it.
     */
    private static ResumeDetailFragmentNew resumeDetailFragmentNew;
    /**
     * Stays true until the bonus tab is first selected; until then StepListener stores bonus
     * counts without redrawing the header.
     */
    private boolean isFirst = true;
    /**
     * Range 0 to 7, against the seven bonus segments drawn in setBonusStep.
     */
    private int bonus = 0; //加分題
    /**
     * Range 0 to 3, against the three required segments drawn in setneedStep.
     */
    private int needStep = 0; //必填題
    /**
     * Notified after the fragment navigates back and after a successful rename, so the caller can
     * refresh its own resume data.
     */
    private DeliveryCallback deliveryCallback;
    /**
     * Kept so an attachment upload reply can push the refreshed collection list into the bonus
     * page.
     */
    private ResumeBonusFragment resumeBonusFragment;
    private ImageView titleMore;

    /**
     * Must be called before the user leaves or renames, otherwise no caller is notified.
     */
    public void setData(DeliveryCallback deliveryCallback) {
        this.deliveryCallback =deliveryCallback;
    }

    /**
     * Handles both title-bar buttons: back, and the more-options bottom sheet.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener(){
        @Override
        public void onClick(View v){
            switch (v.getId()) {
                case R.id.title_back:
                    gotoBack();
                    break;
                case R.id.title_more:
                    //刪除權限(履歷呈現)
                    ArrayList<TakePhotoData> takePhotoDataArrayList = new ArrayList<>();
                    takePhotoDataArrayList.add(new TakePhotoData( getString(R.string.browser), R.drawable.icon_16_eye));
                    takePhotoDataArrayList.add(new TakePhotoData( getString(R.string.download), R.drawable.icon_16_download));
                    takePhotoDataArrayList.add(new TakePhotoData( getString(R.string.print), R.drawable.icon_16_print));
                    // RESUME_LIST_SINGLE is a one-shot flag: when present it is consumed here and
                    // the delete entry is left out of this menu.
                    if(dataManager.getData(DataManagerKey.RESUME_LIST_SINGLE) != null){
                        dataManager.removeData(DataManagerKey.RESUME_LIST_SINGLE);
                    }else{
                        takePhotoDataArrayList.add(new TakePhotoData( getString(R.string.delete), R.drawable.icon_control_16_trash));
                    }
                    takePhotoDataArrayList.add(new TakePhotoData( getString(R.string.resume_rename), R.drawable.icon_control_chips_pen));//重新命名
                    // Passes this fragment as the option handler, so a tapped entry comes back
                    // through renameResume with a numeric tag.
                    ResumeSelectAdapter mAdapter = new ResumeSelectAdapter(ResumeDetailFragmentNew.this, getBaseActivity(),resumeData ,takePhotoDataArrayList,ResumeDetailFragmentNew.this);
                    CropPhotoBottomSheet cropPhotoBottomSheet = new CropPhotoBottomSheet(getBaseActivity(),getBaseActivity());
                    cropPhotoBottomSheet.getRecyclerView().setAdapter(mAdapter);
                    mAdapter.setCropPhotoBottomSheet(cropPhotoBottomSheet);
                    cropPhotoBottomSheet.show();
                    break;
            }
        }
    };

    /**
     * 設定Tab頁(必填&加分)
     */
    private void getTabItem() {
        // Tag i is the index used by tabClickListener and changeTab, so the order of resources
        // must match the pager's page order.
        resumeDetailTabArrayList = new ArrayList();
        int[] resources = {R.string.needwrite, R.string.bonus};
        for (int i = 0; i < resources.length; i++) {
            TabLayout.Tab catTab = customTab.newTab();
            ResumeDetailTab resumeDetailTab = new ResumeDetailTab(getBaseActivity());
            resumeDetailTab.setTabTitle(getBaseActivity().getString(resources[i]));
            resumeDetailTab.setTag(i);
            resumeDetailTab.setOnClickListener(tabClickListener);
            resumeDetailTabArrayList.add(resumeDetailTab);
            catTab.setCustomView(resumeDetailTab);
            customTab.addTab(catTab);

        }
    }


    private View.OnClickListener tabClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Reads the index stored by getTabItem.
            int position = (int) v.getTag();
            changeTab(position);
        }
    };

    /**
     * Updates tab styling and the header first, then moves the pager, which fires onPageSelected
     * and reapplies the same state.
     */
    private void changeTab(int position) {
        changTabView(position);
        viewPager.setCurrentItem(position);
    }


    /**
     * Marks only the tab at position as selected and redraws the header from the stored count for
     * that tab.
     */
    private void changTabView(int position) {
        for (int i = 0; i < resumeDetailTabArrayList.size(); i++) {
            resumeDetailTabArrayList.get(i).setSelected(position == i);
            resumeDetailTabArrayList.get(i).setItemPressed(position == i);
        }
        if (position == 0) {
            setneedStep(needStep);
        } else {
            // Clearing isFirst lets later bonus counts from StepListener redraw the header.
            isFirst = false;
            setBonusStep(bonus);
        }

    }

    /**
     * Returns a fresh fragment on every call and also stores it in the static slot.
     */
    public static ResumeDetailFragmentNew getInstance() {
        resumeDetailFragmentNew = new ResumeDetailFragmentNew();
        return resumeDetailFragmentNew;
    }

    /**
     * Requires resumeData to be loaded already, since the title is set from it before the other
     * views are found.
     */
    private void initView(View v) {
        multistageProgress = v.findViewById(R.id.multistage_progress);
        resumeName = v.findViewById(R.id.title_resumename);
        resumeName.setText(resumeData.getResumeName());
        infor = v.findViewById(R.id.infor);
        ((ImageView)v.findViewById(R.id.title_back)).setOnClickListener(onClickListener);
        titleMore = (ImageView)v.findViewById(R.id.title_more);
        titleMore.setOnClickListener(onClickListener);
        stepsAway = v.findViewById(R.id.steps_away);
        stepContent = v.findViewById(R.id.step_content);
        customTab = v.findViewById(R.id.custom_tab);
        viewPager = v.findViewById(R.id.view_pager);
        getTabItem();

        // First-run guide overlay: the REQUIRED_RESUME flag is stored as soon as the overlay is
        // shown, so the overlay is not shown again.
        if (dataManager.getData(SharedPreferencesKey.REQUIRED_RESUME,true) == null) {
            getBaseActivity().getGuideLayout().setBackground(getBaseActivity().getResources().getDrawable(R.drawable.resume_3));
            dataManager.setData(SharedPreferencesKey.REQUIRED_RESUME, true, true);
            getBaseActivity().getGuideButton().setText(getBaseActivity().getResources().getString(R.string.next));
            getBaseActivity().getGuideLayout().setVisibility(View.VISIBLE);
            getBaseActivity().getGuideButton().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The first press shows the second guide image and stores REQUIRED_RESUME2.
                    // Any later press, or the first press once REQUIRED_RESUME2 is already stored,
                    // hides the overlay.
                    if (dataManager.getData(SharedPreferencesKey.REQUIRED_RESUME2,true) == null){
                        getBaseActivity().getGuideLayout().setBackground(getBaseActivity().getResources().getDrawable(R.drawable.resume_4));
                        dataManager.setData(SharedPreferencesKey.REQUIRED_RESUME2, true, true);
                        getBaseActivity().getGuideButton().setText(getBaseActivity().getResources().getString(R.string.i_know));
                    }else{
                        getBaseActivity().getGuideLayout().setVisibility(View.GONE);
                    }
                }
            });
        }
    }


    /**
     * 加分題
     */
    private void setBonusStep(int bonus) {
        // The bonus bar has seven segments, and bonus of them are drawn filled.
        multistageProgress.setMultistagProgress(7, getBaseActivity().getResources().getColor(R.color.progress_green),getBaseActivity().getResources().getColor(R.color.sub_line_tag));
        multistageProgress.setProgress(bonus);

        // Example: bonus 5 gives needWrite 2, so the alert icon shows with two steps remaining.
        // bonus 7 or more falls through to the finished star.
        int needWrite = 7 - bonus;
        if (needWrite > 0) {
            infor.setImageResource(R.drawable.icon_resume_alert);
            stepsAway.setText(String.format(getBaseActivity().getString(R.string.steps_away), needWrite));
            stepContent.setText(getBaseActivity().getString(R.string.must_finish_bonus));
        } else {
            infor.setImageResource(R.drawable.icon_resume_star);
            stepsAway.setText(getBaseActivity().getString(R.string.bonus_steps_away_finish));
            stepContent.setText(getBaseActivity().getString(R.string.finish_bonus_write));
        }
    }

    //取得履歷狀態
    private void setResumeStep() {
        // Recounts from zero on each call so repeated loads don't accumulate.
        needStep = 0 ;
        // Holds the first three steps' required values. The array is filled with nulls by default,
        // so a resume with fewer than three steps leaves trailing nulls.
        String[] steps = new String[3];
        for (int i = 0; i < resumeStepArrayList.size(); i++) {
            ResumeStep _step = resumeStepArrayList.get(i);
            // Steps past the third are ignored, matching the three segments in setneedStep.
            if(i<steps.length){
                if (_step.getSetpRequired()!=null) {
                    steps[i] = _step.getSetpRequired();
                    // Only an exact "100" counts as done. Example: values "100", "50", null give
                    // steps {"100","50",""} and needStep 1, which leaves two steps to go.
                    if(_step.getSetpRequired().equals("100")){
                        needStep +=1;
                    }

                }else{
                    steps[i] = "";
                }
            }
        }
        setneedStep(needStep);
        // Publishes the per-step values under RESUME_NEED_STEP for other screens to read.
        dataManager.setData(DataManagerKey.RESUME_NEED_STEP, steps);
    }

    /**
     * 必填題
     */
    private void setneedStep(int needStep) {
        // The required bar has three segments, and needStep of them are drawn filled.
        multistageProgress.setMultistagProgress(3, getBaseActivity().getResources().getColor(R.color.progress_green),getBaseActivity().getResources().getColor(R.color.sub_line_tag));
        multistageProgress.setProgress(needStep);

        // Example: needStep 1 gives needWrite 2, so the alert icon is shown and
        // RESUME_NEED_STEP_ALL_WRITE is removed. needStep 3 sets that flag to true.
        int needWrite = 3 - needStep;
        if (needWrite > 0) {
            infor.setImageResource(R.drawable.icon_resume_alert);
            stepsAway.setText(String.format(getBaseActivity().getString(R.string.steps_away), needWrite));
            stepContent.setText(getBaseActivity().getString(R.string.must_finish_need_write));
            // Removing the flag keeps RESUME_NEED_STEP_ALL_WRITE in line with the current count,
            // since it may have been set by an earlier call.
            dataManager.removeData(DataManagerKey.RESUME_NEED_STEP_ALL_WRITE);
        } else {
            infor.setImageResource(R.drawable.icon_resume_star);
            stepsAway.setText(getBaseActivity().getString(R.string.steps_away_finish));
            stepContent.setText(getBaseActivity().getString(R.string.finish_need_write));
            dataManager.setData(DataManagerKey.RESUME_NEED_STEP_ALL_WRITE,true);
        }
    }

    @Override
    public void StepListener(int tiems, int stepCount) {
        // Required counts redraw the header immediately.
        if (tiems == 0) {
            needStep = stepCount;
            setneedStep(stepCount);
        } else {
            bonus = stepCount;
            // Bonus counts redraw only after the bonus tab has been shown once.
            if (!isFirst) {
                setBonusStep(stepCount);
            }
        }
    }


    /**
     * Returns the instance last stored by getInstance, or creates one and stores it if none
     * exists.
     */
    public ResumeDetailFragmentNew getResumeDetailFragmentNew() {
        if(null == resumeDetailFragmentNew)
            resumeDetailFragmentNew = new ResumeDetailFragmentNew();
        return resumeDetailFragmentNew;
    }
    @Override
    public void gotoBack() {
        // The base navigation runs first, then the caller is notified.
        super.gotoBack();
        if(null != deliveryCallback)
            deliveryCallback.DeliveryCallbackListener();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Initialised here because onCreateView reads the selected resume through this handle.
        mDatamanager = DataManager.getInstance(getBaseActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.resume_detail_new_layout, container, false);
        //取到履歷資料
        if (mDatamanager.getData(DataManagerKey.RESUME_DATA)!= null) {
            resumeData = (ResumeData) mDatamanager.getData(DataManagerKey.RESUME_DATA);
            resumeGuid = resumeData.getResumeGuid();
            //取得履歷狀態
            if (resumeData.getResumeStep() != null) {
                // Clears first so a recreated view doesn't append duplicate steps.
                resumeStepArrayList.clear();
                resumeStepArrayList.addAll(resumeData.getResumeStep());
            }
            initView(view);
            if(getUserData() != null)
                userData = getUserData();
            // The progress view stays up across the whole request chain and is dismissed by the
            // final link-attachment reply or by an early failure in onResult.
            showCustomProgressView(true);
            // The first request of the chain; each later request is issued from onResult when the
            // previous reply succeeds.
            ApiManager.getInstance().getResumeBasicInfo(ApiAction.API_JOB_ACTION_RESUME_BASIC_INFO, resumeGuid, userData, this);
        }
        return view;
    }
    @Override
    public void onDestroyView() {
        // Drops the basic-info and job-condition objects that onResult stored for this screen.
        // Education stays under its own key.
        dataManager.removeData(DataManagerKey.RESUME_RSTEP_1);
        dataManager.removeData(DataManagerKey.RESUME_RSTEP_3);
        super.onDestroyView();
    }
    /**
     * 設定ViewPager Adapter
     */
    private void setViewPagerAdapter() {

        // Both pages take the section objects loaded by the request chain, so this must run only
        // after the last reply. mCollectionsData and mCollectionLinkData stay null if their
        // requests were never answered.
        ResumeNeedWriteFragment resumeNeedWriteFragment = new ResumeNeedWriteFragment();
        resumeNeedWriteFragment.setData(mBasicInfoData,mEducationData,mConditionsData,this);
        resumeBonusFragment = new ResumeBonusFragment();
        // Also receives mCollectionsData, the list that the upload reply later refills in place.
        resumeBonusFragment.setData(mEducationData,mExperienceData,mLangSkillData,
                mAutobiographyData,mCollectionsData,mCollectionLinkData,this);

        // Page order, required then bonus, must match the tab indices assigned in getTabItem.
        ResumeAdapter adapter = new ResumeAdapter(getChildFragmentManager());
        adapter.addFragment(resumeNeedWriteFragment);
        adapter.addFragment(resumeBonusFragment);
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(final int position) {
                // Keeps the tab styling and header in step when the user swipes instead of tapping
                // a tab.
                changTabView(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public void onResult(ResultHttpData data){
        super.onResult(data);
        // Because && binds tighter than ||, this returns on a null reply, or on any non-200 code
        // except for delete. A failure in the load chain therefore stops it at that step with the
        // progress dismissed.
        if (data == null || data.getRtnCode() != 200 && data.getAction() != ApiAction.API_JOB_ACTION_DELETE_RESUME) { //未成功及刪除履歷以外的API錯誤顯示
            dismissProgressView();
            return;
        }
        switch (data.getAction()) {
            case ApiAction.API_JOB_ACTION_DELETE_RESUME: //刪除履歷
                //刪除履歷fblog(送出)
                dismissProgressView();
                // A delete that isn't 200 reaches this branch. A code of -2 is passed over
                // silently and others show the failure dialog.
                if (data.getRtnCode() == 200) {
                    sendFireBaseandGAEvent(getString(R.string.event_member_resume_delete_send),"click",false);
                    // The reply is cast as BaseResumeResult and read through its BaseStatusResult
                    // type to get the message.
                    BaseStatusResult result = (BaseResumeResult) data.getRtnData();
                    Toast.makeText(getActivity(), result.getMessage(), Toast.LENGTH_SHORT).show();
                    // Navigates away after a delete, which also notifies deliveryCallback through
                    // gotoBack.
                    gotoBack();
                }else if (data.getRtnCode() != -2){
                    showResultFailDialog(data.getRtnCode());
                }
                break;
            case ApiAction.API_JOB_ACTION_UPDATE_RESUME_NAME: //履歷重新命名
                if (data.getRtnCode() == 200) {
                    //履歷重新命名fblog(送出)
                    sendFireBaseandGAEvent(getString(R.string.event_member_add_resume_rename_sent), "click", false);
                    ResumeUpdateResult result = (ResumeUpdateResult)data.getRtnData();
                    Toast.makeText(getActivity(), result.getMessage(), Toast.LENGTH_SHORT).show();
                    // Stores the name returned by the server rather than the name typed, then
                    // refreshes the title.
                    resumeData.setResumeName(result.getResumeName());
                    resumeName.setText(resumeData.getResumeName());
                    // Notifies the caller so a resume list can show the new name.
                    if(null != deliveryCallback)
                        deliveryCallback.DeliveryCallbackListener();
                }else if (data.getRtnCode() != -2){
                    showResultFailDialog(data.getRtnCode());
                }
                break;
            case ApiAction.API_JOB_ACTION_RESUME_BASIC_INFO: //基本資料
                if (data.getRtnCode() == 200) {
                    HttpResultData httpResultData = (HttpResultData) data.getRtnData();
                    // Copies the raw reply string into the result so Gson can parse it as
                    // BasicInfoData.
                    httpResultData.setResultStr(data.getRtnDataString());
                    httpResultData.setData(gson.fromJson(httpResultData.getResultStr(), BasicInfoData.class));
                    mBasicInfoData = (BasicInfoData) httpResultData.getData();
                    //取得履歷詳細生日
                    dataManager.setData(DataManagerKey.BIRTHDAY, mBasicInfoData.getBirth());
                    dataManager.setData(DataManagerKey.RESUME_RSTEP_1, mBasicInfoData);
                    // On success this starts the next request in the chain, education.
                    ApiManager.getInstance().getResumeEducationData(ApiAction.API_JOB_ACTION_RESUME_EDUCATION, resumeGuid, userData, this);
                }else{
                    dismissProgressView();
                }
                break;
            case ApiAction.API_JOB_ACTION_RESUME_EDUCATION: //學歷
                if (data.getRtnCode() == 200){
                    mEducationData = (EducationData) data.getRtnData();
                    // Stored under the API action key, not a RESUME_RSTEP key, so onDestroyView
                    // does not clear it.
                    dataManager.setData(DataManagerKey.API_JOB_ACTION_RESUME_EDUCATION, mEducationData);
                    ApiManager.getInstance().getResumeJobConditionsData(ApiAction.API_JOB_ACTION_GET_RESUME_JOB_CONDITIONS, resumeGuid, userData, this);
                }else{
                    dismissProgressView();
                }
                break;
            case ApiAction.API_JOB_ACTION_GET_RESUME_JOB_CONDITIONS: //求職條件
                if (data.getRtnCode() == 200) {
                    mConditionsData = (JobConditionsData) data.getRtnData();
                    // Stored as RESUME_RSTEP_3, which onDestroyView removes.
                    dataManager.setData(DataManagerKey.RESUME_RSTEP_3, mConditionsData);
                    ApiManager.getInstance().getResumeWorkExperienceData(ApiAction.API_JOB_ACTION_GET_RESUME_WORK_EXP, resumeGuid, userData, this);
                }else{
                    dismissProgressView();
                }
                break;
            case ApiAction.API_JOB_ACTION_GET_RESUME_WORK_EXP: //工作經驗摘要
                if (data.getRtnCode() == 200){
                    mExperienceData = (WorkExperienceData ) data.getRtnData();
                    ApiManager.getInstance().getResumeLanguageAndSkillsSummaryData(ApiAction.API_JOB_ACTION_GET_RESUME_LANGUAGE_AND_SKILL, resumeGuid, userData, this);
                }else {
                    dismissProgressView();
                }
                break;
            case ApiAction.API_JOB_ACTION_GET_RESUME_LANGUAGE_AND_SKILL://專業證照證書摘要
                if (data.getRtnCode() == 200) {
                    mLangSkillData = (TalentData) data.getRtnData();
                    ApiManager.getInstance().getResumeAutobiographyData(ApiAction.API_JOB_ACTION_GET__RESUME_AUTOBIOGRAPHY, resumeGuid, userData, this);
                }else{
                    dismissProgressView();
                }
                break;
            case ApiAction.API_JOB_ACTION_GET__RESUME_AUTOBIOGRAPHY://自傳
                if (data.getRtnCode() == 200) {
                    mAutobiographyData = (AutobiographyData)data.getRtnData();
                    ApiManager.getInstance().getResumeFileAttachmentData(ApiAction.API_JOB_ACTION_GET_RESUME_FILE_ATTCHEM, resumeGuid, userData, this);
                }else{
                    dismissProgressView();
                }
                break;
            case ApiAction.API_JOB_ACTION_GET_RESUME_FILE_ATTCHEM: //上傳作品列表
                if (data.getRtnCode() == 200) {
                    mCollectionsData = (ArrayList<FileAttachmentData>) data.getRtnData();
                    ApiManager.getInstance().getResumeLinkAttachmentData(ApiAction.API_JOB_ACTION_GET_RESUME_Link_ATTCHEM,resumeGuid, userData, this);
                }else {
                    dismissProgressView();
                }
                break;
            //連結附件
            case ApiAction.API_JOB_ACTION_GET_RESUME_Link_ATTCHEM:
                // The last link in the chain. The steps below run after this reply whatever its
                // code, so the pager is built once.
                if (data.getRtnCode() == 200) {
                    mCollectionLinkData = (LinkAttachmentDataResponse)data.getRtnData();
                }else {
                    dismissProgressView();
                }
                //設定履歷狀態步驟
                setResumeStep();
                //設定viewpager Adapter
                setViewPagerAdapter();
                // RESUME_DETAIL_PAGE2 is a one-shot request to open on the bonus tab; it is
                // consumed here.
                if(dataManager.getData(DataManagerKey.RESUME_DETAIL_PAGE2) != null){
                    dataManager.removeData(DataManagerKey.RESUME_DETAIL_PAGE2);
                    // Selecting tab 1 clears isFirst, so bonus counts reported later redraw the
                    // header.
                    changeTab(1);
                }else{
                    changeTab(0);
                }
                dismissProgressView();
                break;
            case ApiAction.API_JOB_ACTION_SET_RESUME_FILE_ATTCHEM: //新增上傳作品
                if (data.getRtnCode() == 200){
                    FileAttachmentData[] mAttachmentData = (FileAttachmentData[]) data.getRtnData();
                    // The list is refilled in place rather than replaced, so the bonus fragment,
                    // which received this list in setViewPagerAdapter, sees the new contents.
                    if (mCollectionsData != null && mAttachmentData != null) {
                        mCollectionsData.clear();
                        Collections.addAll(mCollectionsData,mAttachmentData);
                        dismissProgressView();
                        resumeBonusFragment.reSetResumeCollection(mCollectionsData);
                        // Shows success only when both the old list and the returned array exist;
                        // otherwise the upload-failed dialog appears.
                        showCustomDialog(getBaseActivity().getString(R.string.system_title), getBaseActivity().getString(R.string.upload_annex_done),null);
                    }else {
                        //收不到上傳作品集資訊
                        dismissProgressView();
                        showCustomDialog(getBaseActivity().getString(R.string.system_title), getBaseActivity().getString(R.string.upload_annex_fail),null);
                    }
                }else if (data.getRtnCode() != -2){
                    dismissProgressView();
                    showCustomDialog(getBaseActivity().getString(R.string.system_title), data.getRtnDataString(),null);
                }
                break;
        }
    }

    /**
     *
     * @param tag 選項
     * @param data Resume
     */
    @Override
    public void renameResume(int tag, final ResumeData data) {
        switch (tag){
            case 0:
                // The chosen resume is stored under RESUME_DATA before the review page opens.
                DataManager.getInstance(getBaseActivity()).setData(DataManagerKey.RESUME_DATA,data);
                sendFireBaseandGAEvent(getBaseActivity().getString(R.string.event_my_resume_review), "click", false);
                gotoNextPage(new ResumeReviewedFragment());
                break;
            case 1:
                // Download first needs checkAge to pass, then needs the resume's overall required
                // value to equal exactly "100". Otherwise a toast explains why it is blocked.
                if(checkAge(userData.getAge())) {
                    if(!data.getSumRequired().equals("100")) {
                        Toast.makeText(getBaseActivity(), getBaseActivity().getString(R.string.resume_download_error), Toast.LENGTH_SHORT).show();
                    }else{
                        sendFireBaseandGAEvent(getBaseActivity().getString(R.string.event_my_resume_download), "click", false);
                        ResumeDownloadFragment downloadFragment = new ResumeDownloadFragment();
                        downloadFragment.setData(data);
                        gotoNextPage(downloadFragment);
                    }
                }
                break;
            case 2:
                if(checkAge(userData.getAge())) {
                    // Print stops silently when the resume has no GUID.
                    if (TextUtils.isEmpty(resumeData.getResumeGuid()))
                        return;
                    sendFireBaseandGAEvent(getBaseActivity().getString(R.string.event_member_resume_print), "click", false);
                    sendFireBaseandGAEvent(getBaseActivity().getString(R.string.event_my_resume_print), "click", false);
                    ResumeOnlinePrintWebActivity.openOnlineResume(getBaseActivity(), resumeData.getResumeGuid());
                }
                break;
            case 3:
                //履歷重新命名fblog(按鈕)
                sendFireBaseandGAEvent(getString(R.string.event_member_add_resume_rename), "click", false);
                showCustomDialog(getString(R.string.modify),getBaseActivity().getString(R.string.resume_name), true, resumeData.getResumeName(), null, new CustomDialogCallBack() {
                    @Override
                    public void dataCallBack() {
                    }
                    @Override
                    public void dataCallBack(String name) {
                        // An empty name is ignored. Otherwise the rename request is sent and its
                        // reply updates the title in onResult.
                        if(!name.isEmpty()){
                            ApiManager.getInstance().updateResumeName(ApiAction.API_JOB_ACTION_UPDATE_RESUME_NAME, resumeGuid,name, userData, ResumeDetailFragmentNew.this);
                        }
                    }
                }, null, null).setmEditTextHint(getBaseActivity().getString(R.string.please_enter_true_resume_name));
                break;
            case 4:
                //刪除履歷fblog(按鈕)
                sendFireBaseandGAEvent(getString(R.string.event_member_resume_delete), "click", false);
                showCustomDialog(getString(R.string.delete_resume),getString(R.string.sure_delete_resume), new CustomDialogCallBack() {
                    @Override
                    public void dataCallBack() {
                        // The request is sent only after the user confirms; onResult dismisses the
                        // progress view and navigates back on success.
                        showProgressView(false);
                        ApiManager.getInstance().deleteResume(ApiAction.API_JOB_ACTION_DELETE_RESUME, resumeGuid, userData, ResumeDetailFragmentNew.this);
                    }
                    @Override
                    public void dataCallBack(String data) {
                    }
                });
                break;
        }
    }

    @SuppressLint("RestrictedApi")
    public void showFileNameEditorDialog(final FileData fileData){
        String fileName = Utils.getUtils(getBaseActivity()).getFileExtension(fileData.getName(), false);
        CustomAlertDialogNew.newInstance(getBaseActivity(), getBaseActivity().getString(R.string.file_name), getBaseActivity().getString(R.string.file_name_nosymbols), true, new CustomDialogCallBack() {
            @Override
            public void dataCallBack() {
            }
            @Override
            public void dataCallBack(String name) {
                // Names rejected by Utils.checkNameOK only show a snackbar and are not uploaded.
                if (Utils.checkNameOK(name)) {
                    // The stored PASSWORD value is read as a string and sent as the token argument
                    // of the upload call.
                    final String token = String.valueOf(DataManager.getInstance(getBaseActivity()).getData(SharedPreferencesKey.PASSWORD, true));
                    showCustomProgressView(true);
                    // Falls back to an empty GUID when no resume is stored under RESUME_DATA.
                    String resumeGuid = DataManager.getInstance(getBaseActivity()).getData(DataManagerKey.RESUME_DATA)!=null?
                            ((ResumeData) DataManager.getInstance(getBaseActivity()).getData(DataManagerKey.RESUME_DATA)).getResumeGuid():"";
                    ApiManager.getInstance().addResumeFileAttachmentData(ApiAction.API_JOB_ACTION_SET_RESUME_FILE_ATTCHEM, fileData.getUri(), fileName,
                            getUserData().getFbid(), getUserData().getUserID(), token, resumeGuid, name, getBaseActivity(), ResumeDetailFragmentNew.this);
                } else {
                    showBaseSnackBar(getString(R.string.file_name_nosymbols));
                }
                // Hides the keyboard whether or not the name was accepted.
                onSoftKeyboardHide();
            }
        }).show();
    }
}
