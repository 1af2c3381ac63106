/*
 * Runs a four-step resume editor whose step is held in page: 0 basic info, 1 education, 2 job
 * conditions, 3 review and finish. Each step's form is a child fragment placed into
 * fragment_layout. A next or save click validates that form, caches its data in DataManager, posts
 * it through ApiManager with this fragment as callback, and raises page before the reply. onResult
 * then shows the next step's form, or lowers page again when the save is refused. isNew and
 * isReview choose between the full wizard, editing one section from the review step, and editing
 * one section opened from the main resume through setData.
 */
package dorvovia.app1111.view.newResume;

import android.content.Context;
import android.location.LocationManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentTransaction;

import com.lorderel.CustomLib.framework.BaseFragment;
import com.lorderel.CustomLib.framework.DataManager;
import com.lorderel.CustomLib.utils.LogInfo;
import com.lorderel.CustomLib.view.CustomDialog.CustomDialogCallBack;
import com.lorderel.CustomLib.view.CustomDialog.CustomDialogCancelCallBack;
import com.lorderel.api.ApiManager;
import com.lorderel.api.data.ApiAction;
import com.lorderel.api.data.JobData.BasicInfoData;
import com.lorderel.api.data.JobData.EducationData;
import com.lorderel.api.data.JobData.HttpResultData;
import com.lorderel.api.data.JobData.JobConditionsData;
import com.lorderel.api.data.JobData.ResumeStatusResult;
import com.lorderel.api.data.JobData.UserData;
import com.lorderel.api.data.JobPost.EducationInfo;
import com.lorderel.function.connect.ResultHttpData;
import com.google.gson.Gson;

import dorvovia.app1111.InterViewCallback.ResumeNeedReviewListener;
import dorvovia.app1111.InterViewCallback.ResumeNeedWriteListener;
import dorvovia.app1111.InterViewCallback.ResumePersonalListener;
import dorvovia.app1111.R;
import dorvovia.app1111.Utils.DataManagerKey;
import dorvovia.app1111.Utils.SharedPreferencesKey;
import dorvovia.app1111.Utils.Utils;
import dorvovia.app1111.view.newResume.resumeOptions.EditEducationFragment;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;

/**
 * The fragment is both the callback for every ApiManager request it sends and the listener its
 * child forms call to update the next and save buttons.
 */
public class AddResumeFragment extends ResumeBaseFragment implements ResumePersonalListener, ResumeNeedReviewListener {

    /**
     * Tag for the job-conditions resend made after an education save succeeds. onResult returns
     * early on a reply carrying it, so that reply neither touches the progress view nor resends
     * education.
     */
    public static final int API_JOB_ACTION_SEND_RESUME_RSTEP3 = 100;
    /**
     * Tag for the education resend made after a job-conditions save succeeds. Its reply also
     * returns early, which keeps the two resends from triggering each other without end.
     */
    public static final int API_JOB_ACTION_SEND_RESUME_RSTEP2 = 101;

    /**
     * Kept across onCreateView calls, so returning to the fragment rebinds the same inflated
     * layout instead of inflating a new one.
     */
    private View view;
    private ImageView titleBack, resumeStepImage;
    private TextView titleName, next, save, last, tvBaseData, tvEducationData, tvRecruitCondition, tvResumeCheckUpdate;
    private View elevation;
    private LinearLayout bottomBar;

    private ResumePersonalFragment resumePersonalFragment; //個人基本資料
    private BasicInfoData basicInfoData;
    private EducationData educationData; //教育
    private JobConditionsData jobConditionsData; //求才資料

    private Gson gson = new Gson();
    private UserData userData = new UserData();

    private ResumeNeedWriteListener resumeNeedWriteListener;
    private EditEducationFragment editEducationFragment;
    private RecruitConditionFragment recruitConditionFragment;

    private FrameLayout frameLayout;

    /**
     * Current step, from 0 to 3. Save clicks raise it before the server answers, and onResult
     * lowers it again when the save fails or returns no resume step.
     */
    private int page = 0;
    /**
     * Three modes occur. isNew true is the full wizard. isReview true, set by
     * ResumeNeedReviewListener, edits one section from the review step. Both false, set by
     * setData, edits one section opened from the main resume.
     */
    private boolean isNew = true, isReview = false;

    private LocationManager mLocationManager;

    /**
     * -1 means the edited education entry is appended to the list; a value of 0 or more replaces
     * the entry at that index.
     */
    private int pos = -1; // 從主履歷點進單筆編輯時 儲存要編輯哪一筆的pos

    private RelativeLayout guideLayout;//首次新增履歷說明頁面
    private Button guideButton;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the default empty UserData when the base class has none, so requests get a
        // non-null UserData.
        if (getUserData() != null) {
            userData = getUserData();
        }
        setAddResumeFragment(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        // Handed to the personal form whenever a permission request returns.
        mLocationManager = (LocationManager) getBaseActivity().getSystemService(Context.LOCATION_SERVICE);

        if (view == null) {
            view = inflater.inflate(R.layout.resume_layout, container, false);
        }

        titleBack = (ImageView) view.findViewById(R.id.title_back);
        titleName = (TextView) view.findViewById(R.id.title);
        tvBaseData = (TextView) view.findViewById(R.id.tv_basedata);
        tvEducationData = (TextView) view.findViewById(R.id.tv_education_data);
        tvRecruitCondition = (TextView) view.findViewById(R.id.tv_recruit_condition);
        tvResumeCheckUpdate = (TextView) view.findViewById(R.id.tv_resume_check_update);

        resumeStepImage = view.findViewById(R.id.resume_step_image);

        elevation = view.findViewById(R.id.elevation);
        bottomBar = (LinearLayout) view.findViewById(R.id.bottom_bar);

        LinearLayout step = view.findViewById(R.id.step);

        next = (TextView) view.findViewById(R.id.next);
        last = (TextView) view.findViewById(R.id.last);
        save = (TextView) view.findViewById(R.id.save);

        frameLayout = (FrameLayout) view.findViewById(R.id.fragment_layout);

        titleBack.setOnClickListener(personalOnclick);
        next.setOnClickListener(personalOnclick);
        last.setOnClickListener(personalOnclick);
        save.setOnClickListener(personalOnclick);

        // next and save stay inert until the current form reports through ResumePersonalListener
        // that its data is complete.
        next.setClickable(false);
        save.setClickable(false);

        // Single-section editing from the main resume: the step header and bottom bar are hidden
        // and next is relabelled as save, since only this one section is saved.
        if (!isNew && !isReview) {
            step.setVisibility(View.GONE);
            setTitle();
            save.setVisibility(View.VISIBLE);
            elevation.setVisibility(View.GONE);
            bottomBar.setVisibility(View.GONE);
            next.setText(getBaseActivity().getString(R.string.save));

        }else {

            // Entering the wizard or review editing discards the drafts that saveData stored for
            // pages 0 to 2 of this resume, keyed by NEW_RESUME_TEMPORARY plus page number plus
            // resumeGuid.
            DataManager.getInstance(getBaseActivity()).removeData(DataManagerKey.NEW_RESUME_TEMPORARY+String.valueOf(0)+String.valueOf(resumeGuid));
            DataManager.getInstance(getBaseActivity()).removeData(DataManagerKey.NEW_RESUME_TEMPORARY+String.valueOf(1)+String.valueOf(resumeGuid));
            DataManager.getInstance(getBaseActivity()).removeData(DataManagerKey.NEW_RESUME_TEMPORARY+String.valueOf(2)+String.valueOf(resumeGuid));
         }

        if (isNewMember) {
            sendFireBaseandGAEvent(getBaseActivity().getString(R.string.event_my_resume_first_time_add), "click", false);
        }

        guideLayout = view.findViewById(R.id.guide_layout);
        guideButton = view.findViewById(R.id.guide_button);
        // The first-time guide starts hidden; gotoNext shows it at most once, on reaching step 3.
        guideLayout.setVisibility(View.GONE);

        guideButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                guideLayout.setVisibility(View.GONE);
            }
        });

        // Colours the step header for the starting page, then requests that page's data; the
        // matching onResult case builds and shows its form.
        setPageTitle();
        setApi();

        return view;
    }

    //設定頁面title
    private void setTitle() {
        // Only pages 0 to 2 have a title; any other page leaves the current title as it is.
        switch (page) {
            case 0:
                titleName.setText(getBaseActivity().getString(R.string.basedata));
                break;
            case 1:
                titleName.setText(getBaseActivity().getString(R.string.education_data));
                break;
            case 2:
                titleName.setText(getBaseActivity().getString(R.string.recruit_condition));
                break;
        }
    }

    //設定上一頁跟下一頁按鈕
    private View.OnClickListener personalOnclick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {


            // next and save share one path. Each page case validates its form, posts it and raises
            // page at once; the reply in onResult either moves on to the next form or lowers page
            // again.
            switch (v.getId()) {
                case R.id.title_back:
                    leavePage();
                    break;

                case R.id.next:
                case R.id.save:

                    switch (page) {
                        case 0:

                            // If checkTextCount fails, nothing is sent and page stays unchanged.
                            if (resumePersonalFragment.checkTextCount()) {
                                basicInfoData = resumePersonalFragment.getPeraonalBasicInfoData();
                                showCustomProgressView(true);

                                if (isNewMember) {
                                    sendFireBaseandGAEvent(getBaseActivity().getString(R.string.event_my_resume_base_next), "click", false);
                                } else {
                                    sendFireBaseandGAEvent(getBaseActivity().getString(R.string.event_my_resume_base_save), "click", false);

                                }

                                // The basic info is cached under RESUME_RSTEP_1 before the request
                                // goes out, and also kept in basicInfoData for the age calculation
                                // when the reply arrives.
                                dataManager.setData(DataManagerKey.RESUME_RSTEP_1, basicInfoData);
                                ApiManager.getInstance().sendResumeBasicInfo(ApiAction.API_JOB_ACTION_SEND_RESUME_BASIC_INFO, basicInfoData, resumeGuid, userData, AddResumeFragment.this);
                                page++;
                            }
                            break;

                        case 1:

                            if (editEducationFragment != null) {
                                if (editEducationFragment.checkDataCanSave()) {
                                    if (isReview) {
                                        // Review editing always targets the last education entry:
                                        // with three entries pos becomes 2, and with none it
                                        // becomes -1 so the entry is appended.
                                        pos = educationData.getDetailEducation().size() - 1;
                                    }

                                    // Rebuilds the list with the edited entry at index pos; for
                                    // three entries and pos 1 the result is old 0, edited, old 2.
                                    if (pos >= 0) {
                                        ArrayList<EducationInfo> data = new ArrayList<>();
                                        int j;
                                        for (j = 0; j < educationData.getDetailEducation().size(); j++) {
                                            if (j == pos) {
                                                data.add(editEducationFragment.getEducationInfo());
                                            } else {
                                                data.add(educationData.getDetailEducation().get(j));
                                            }
                                        }
                                        educationData.setDetailEducation(data);
                                    } else {
                                        // The entry goes at the end of the list, which is the
                                        // element removed again when this save is refused or
                                        // fails.
                                        educationData.getDetailEducation().add(editEducationFragment.getEducationInfo());
                                    }

                                    // The single edited entry is cached apart from the whole
                                    // education list, which is cached further down.
                                    DataManager.getInstance(getBaseActivity()).setData(DataManagerKey.RESUME_EDUCATION, editEducationFragment.getEducationInfo());

                                    showCustomProgressView(true);

                                    // FIREBASE_FROM picks the analytics event for where the edit
                                    // began (1, 2 or 3). It is reset to 0 afterwards, so later
                                    // saves match no case until a new source is stored.
                                    if (DataManager.getInstance(getBaseActivity()).getData(DataManagerKey.FIREBASE_FROM) != null) {

                                        int firebaseFrom = (int) DataManager.getInstance(getBaseActivity()).getData(DataManagerKey.FIREBASE_FROM);

                                        switch (firebaseFrom) {
                                            case 1:
                                                sendFireBaseandGAEvent(getBaseActivity().getString(R.string.event_my_resume_look_all_edu_add_save), "click", false);
                                                break;
                                            case 2:
                                                sendFireBaseandGAEvent(getBaseActivity().getString(R.string.event_my_resume_look_all_edu_single_save), "click", false);
                                                break;
                                            case 3:
                                                if (isNewMember) {
                                                    sendFireBaseandGAEvent(getBaseActivity().getString(R.string.event_my_resume_edu_next), "click", false);
                                                } else {
                                                    sendFireBaseandGAEvent(getBaseActivity().getString(R.string.event_my_resume_edu_save), "click", false);
                                                }
                                                break;
                                        }
                                        DataManager.getInstance(getBaseActivity()).setData(DataManagerKey.FIREBASE_FROM, 0);
                                    }

                                    // Without an internship both practice fields are blanked. The
                                    // education data is cached, and setApi and result 20070 later
                                    // reuse it.
                                    if (!checkInternship(educationData)) {
                                        educationData.setPractice("");
                                        educationData.setPracticeN("");
                                    }
                                    dataManager.setData(DataManagerKey.API_JOB_ACTION_RESUME_EDUCATION, educationData);

                                    ApiManager.getInstance().sendResumeEducationData(ApiAction.API_JOB_ACTION_SEND_RESUME_EDUCATION, educationData, resumeGuid, userData, AddResumeFragment.this);
                                    page++;
                                }
                            }
                            break;

                        case 2:

                            if (recruitConditionFragment != null) {
                                if (recruitConditionFragment.checkConditionDataCanSave()) {
                                    jobConditionsData = recruitConditionFragment.getmJobConditionsData();
                                    showCustomProgressView(true);

                                    // sendFirebaseEvent is called only outside the wizard.
                                    if (!isNew) {
                                        recruitConditionFragment.sendFirebaseEvent();
                                    }

                                    if (isNewMember) {
                                        sendFireBaseandGAEvent(getBaseActivity().getString(R.string.event_my_resume_apply_next), "click", false);
                                    }

                                    // Cached under RESUME_RSTEP_3 before sending; the
                                    // education-save reply later reads jobConditionsData to resend
                                    // it.
                                    dataManager.setData(DataManagerKey.RESUME_RSTEP_3, jobConditionsData);
                                    ApiManager.getInstance().sendResumeJobConditionsData(ApiAction.API_JOB_ACTION_SEND_RESUME_JOB_CONDITIONS, jobConditionsData, resumeGuid, userData, AddResumeFragment.this);

                                    page++;
                                }
                            }
                            break;

                        case 3:

                            // Expects jobConditionsData to have been set by the step 2 save or by
                            // the job-conditions fetch. A role of 32 returns to the resume main
                            // screen with a cleared back stack; any other role opens the finish
                            // screen.
                            if (jobConditionsData.getRole() == 32) {
                                getBaseActivity().clearBackstack();
                                gotoNextPage(new ResumeMainFragment());
                            } else {
                                if (isNewMember) {
                                    sendFireBaseandGAEvent(getBaseActivity().getString(R.string.event_my_resume_submit), "click", false);
                                }
                                gotoNextPage(new ResumeFinishFragment());
                            }
                            break;
                    }
                    // Runs with the already-raised page, so the header moves ahead before the
                    // reply; a refused save lowers page again in onResult.
                    setPageTitle();
                    break;

                case R.id.last:
                    // Drafts the form of the page being left, before page is lowered, so the draft
                    // is stored under that page's temporary key.
                    saveData();
                    page--;
                    switch (page) {
                        case 0:
                            // Back is hidden on page 0 because there is no earlier step.
                            last.setVisibility(View.GONE);
                            next.setText(getBaseActivity().getString(R.string.save_and_next));

                            if (resumePersonalFragment != null) {
                                resumePersonalFragment.setData(basicInfoData, AddResumeFragment.this, true);
                            }
                            break;
                        case 1:
                            next.setText(getBaseActivity().getString(R.string.save_and_next));
                            break;
                        case 2:
                            next.setText(getBaseActivity().getString(R.string.save_and_finish));
                            break;
                    }
                    setPageTitle();
                    // Re-evaluates next and save for the form being returned to.
                    ResumePersonalListener(page);
                    gotoBack();
                    break;
            }
        }
    };

    //設定頁面標題顏色
    private void setPageTitle(){
        // Outside review editing, each header label takes the button colour once page reaches its
        // step and is gray before that; at page 2 the first three labels are coloured and the
        // fourth is gray. Review editing only swaps the step image and leaves the label colours as
        // they are.
        if (!isReview) {
            tvBaseData.setTextColor(getBaseActivity().getResources().getColor( page >= 0 ? R.color.button_color : R.color.gray));
            tvEducationData.setTextColor(getBaseActivity().getResources().getColor(page >= 1 ? R.color.button_color : R.color.gray));
            tvRecruitCondition.setTextColor(getBaseActivity().getResources().getColor(page >= 2 ? R.color.button_color : R.color.gray));
            tvResumeCheckUpdate.setTextColor(getBaseActivity().getResources().getColor(page >= 3 ? R.color.button_color : R.color.gray));

            switch (page) {
                case 0:
                    resumeStepImage.setImageResource(R.drawable.resume_progress_1_step_1);
                    break;
                case 1:
                    resumeStepImage.setImageResource(R.drawable.resume_progress_2_step_2);
                    break;
                case 2:
                    resumeStepImage.setImageResource(R.drawable.resume_progress_3_step_3);
                    break;
                case 3:
                    resumeStepImage.setImageResource(R.drawable.resume_progress_4_step_4);
                    break;
            }
        }else {
            switch (page) {
                case 0:
                    resumeStepImage.setImageResource(R.drawable.resume_progress_edit_step_1);
                    break;
                case 1:
                    resumeStepImage.setImageResource(R.drawable.resume_progress_edit_step_2);
                    break;
                case 2:
                    resumeStepImage.setImageResource(R.drawable.resume_progress_edit_step_3);
                    break;
                case 3:
                    resumeStepImage.setImageResource(R.drawable.resume_progress_4_step_4);
                    break;
            }
        }
    }

    //設定api
    private void setApi(){
        // Requests data for the current page only; page 3 needs no request.
        switch (page) {
            case 0:
                ApiManager.getInstance().getResumeBasicInfo(ApiAction.API_JOB_ACTION_RESUME_BASIC_INFO, resumeGuid, userData, this);
                break;
            case 1:

                // Education data cached by an earlier save in this fragment is reused, so
                // returning to step 1 shows that list without a request.
                if (dataManager.getData(DataManagerKey.API_JOB_ACTION_RESUME_EDUCATION) != null) {
                    educationData = (EducationData) dataManager.getData(DataManagerKey.API_JOB_ACTION_RESUME_EDUCATION);
                    editEducationFragment = new EditEducationFragment();
                    editEducationFragment.setEducationListListener(isReview, false, AddResumeFragment.this);
                    init(editEducationFragment);
                } else {
                    ApiManager.getInstance().getResumeEducationData(ApiAction.API_JOB_ACTION_RESUME_EDUCATION, resumeGuid, userData, this);
                }
                break;
            case 2:
                // The reply arrives in onResult under the GET_RESUME_JOB_CONDITIONS action.
                ApiManager.getInstance().getResumeJobConditionsData(ApiAction.API_JOB_ACTION_GET_RESUME_JOB_CONDITIONS, resumeGuid, userData, this::onResult);
                break;
        }
    }

    /**
     * Review editing swaps the form in with a back-stack entry through gotoNext. Otherwise the
     * form is added once; a form that is already added is left as it is. Exceptions are logged and
     * not rethrown.
     */
    private void init(BaseFragment fragment) {

        if (isReview) {
            gotoNext(fragment, false, false);
        } else {
            try {
                if (fragment.isAdded()) {
                    return;
                }
                FragmentTransaction transaction = getBaseActivity().getSupportFragmentManager().beginTransaction();
                transaction.add(R.id.fragment_layout, fragment).commitAllowingStateLoss();
            } catch (Exception e) {
                LogInfo.d(TAG, "Exception: init() start");
                e.printStackTrace();
                LogInfo.d(TAG, "Exception: init() end");
            }
        }
    }

    //個人基本資料成功時
    private void resumeSuccess(){
        // The form is created on the first basic-info reply, with its third setData argument
        // following isNew; later replies refill the existing form with that argument true.
        if (resumePersonalFragment == null) {
            resumePersonalFragment = new ResumePersonalFragment();
            resumePersonalFragment.setData(basicInfoData, AddResumeFragment.this, isNew);
        } else {
            resumePersonalFragment.setData(basicInfoData, AddResumeFragment.this, true);
        }

        // The wizard pushes the form with a back-stack entry; the edit modes only add it.
        if (isNew) {
            gotoNext(resumePersonalFragment, true, true);
        } else {
            init(resumePersonalFragment);
        }
    }

    /**
     * Sets the next button text for the step being shown, then adds or replaces the form with
     * slide animations and a back-stack entry. pop true adds the fragment only if it is not
     * already added; pop false replaces whatever fragment_layout holds.
     */
    private void gotoNext(BaseFragment fragment, boolean pop, boolean addBackStack){

        FragmentTransaction transaction = getBaseActivity().getSupportFragmentManager().beginTransaction();

        Utils.hideKeyboard(getBaseActivity());

        // In the wizard page is already raised when this runs: after the basic-info save page is 1
        // and the label reads save and next; after education, 2 gives save and finish; after job
        // conditions, 3 gives finish resume.
        if (isNew) {
            switch (page) {
                case 2:
                    next.setText(getBaseActivity().getString(R.string.save_and_finish));
                    break;

                case 3:
                    next.setText(getBaseActivity().getString(R.string.finish_resume));

                    // 第一次新增履歷說明
                    if (!isReview) {
                        if (page == 3) {
                            // The ADD_RESUME preference is written the first time step 3 is
                            // reached, so the guide appears only once.
                            if (dataManager.getData(SharedPreferencesKey.ADD_RESUME, true) == null) {
                                dataManager.setData(SharedPreferencesKey.ADD_RESUME, true, true);
                                guideLayout.setBackground(getBaseActivity().getResources().getDrawable(R.drawable.resume_1));
                                guideLayout.setVisibility(View.VISIBLE);
                                guideButton.setText(R.string.i_know);
                            }
                        }
                    }
                    break;

                default:
                    next.setText(getBaseActivity().getString(R.string.save_and_next));
                    break;
            }
        } else {
            // Outside the wizard there is no previous step to return to, so back is hidden and
            // next only saves.
            last.setVisibility(View.GONE);
            next.setText(getBaseActivity().getString(R.string.save));
        }


        try {
            transaction.setCustomAnimations(R.anim.slide_in_left,
                    R.anim.slide_out_left,
                    R.anim.slide_out_right,
                    R.anim.slide_in_right);
            if (pop) {
                if (!fragment.isAdded()) {
                    transaction.add(R.id.fragment_layout, fragment);
                }
            } else {
                transaction.replace(R.id.fragment_layout, fragment);
            }
            // Every call adds a back-stack entry, even when pop is true and the fragment was
            // already added.
            transaction.addToBackStack(null);
            transaction.commitAllowingStateLoss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * After a section was edited from the review step, leaving puts the fragment back into wizard
     * mode on step 3, with back shown and the finish label. In the other modes it does nothing.
     */
    private void gotoReview(){

        if (isReview) {
            isNew = true;
            isReview = false;
            page = 3;
            setPageTitle();
            last.setVisibility(View.VISIBLE);
            next.setText(getBaseActivity().getString(R.string.finish_resume));
        }
    }

    // 儲存選取的值
    private void saveData(){
        // Stores the current page's form as a draft under NEW_RESUME_TEMPORARY plus page number
        // plus resumeGuid. It expects that page's form fragment to exist; page 3 stores nothing.
        switch (page) {
            case 0:
                dataManager.setData(DataManagerKey.NEW_RESUME_TEMPORARY + String.valueOf(page) + String.valueOf(resumeGuid), resumePersonalFragment.getPeraonalBasicInfoData());
                break;
            case 1:
                dataManager.setData(DataManagerKey.NEW_RESUME_TEMPORARY + String.valueOf(page) + String.valueOf(resumeGuid), editEducationFragment.getEducationInfo());
                break;
            case 2:
                dataManager.setData(DataManagerKey.NEW_RESUME_TEMPORARY + String.valueOf(page) + String.valueOf(resumeGuid), recruitConditionFragment.getmJobConditionsData());
                break;
        }
    }

    private void addResumeBack(){

        // The stay button's callbacks are empty, so it only closes the dialog. Leave drafts the
        // current form, clears the back stack and opens the resume main screen.
        showCustomDialog(getBaseActivity().getString(R.string.title_tip), "您填寫的資料我們會先暫時儲存，但請您儘快回來編輯喔！",
                getBaseActivity().getString(R.string.stay_edit), new CustomDialogCallBack() {
                    @Override
                    public void dataCallBack() {

                    }

                    @Override
                    public void dataCallBack(String str) {

                    }
                }, getBaseActivity().getString(R.string.leave), new CustomDialogCancelCallBack() {
                    @Override
                    public void cancelCallBack() {
                        saveData();

                        if (isNewMember) {
                            sendFireBaseandGAEvent(getBaseActivity().getString(R.string.event_my_resume_back), "click", false);
                        }

                        getBaseActivity().clearBackstack();
                        gotoNextPage(new ResumeMainFragment());
                    }
                });
    }

    /**
     * The wizard asks before leaving. The edit modes first restore wizard mode when editing came
     * from review, then go back.
     */
    private void leavePage(){

        if (isNew) {
            addResumeBack();
        } else {
            gotoReview();
            gotoBack();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Every permission reply is passed to the personal form together with the location
        // manager, whatever the request code or results.
        if (resumePersonalFragment != null) {
            resumePersonalFragment.onResultFinish(mLocationManager, getBaseActivity());
        }
    }

    /**
     * Called by the forms with the page they belong to, and by the back click; it enables next and
     * save and sets their look from that form's check. Steps 1 and 2 expect their form fragments
     * to exist, and any other step disables both buttons.
     */
    @Override
    public void ResumePersonalListener(int step) { // 判斷按鈕是否要讓它如何取捨
        switch (step) {

            case 0:

                save.setTextColor(getBaseActivity().getResources().getColor(R.color.button_color));
                save.setClickable(true);

                // On the basic-info step save is always enabled; only next depends on
                // checkNeedWrite.
                if (resumePersonalFragment.checkNeedWrite()) {
                    next.setBackground(getBaseActivity().getResources().getDrawable(R.drawable.button_circle_green));
                    next.setClickable(true);
                } else {
                    next.setBackground(getBaseActivity().getResources().getDrawable(R.drawable.button_circle_gray));
                    next.setClickable(false);
                }

                break;

            case 1:
                if (editEducationFragment.checkShowSave()) {
                    next.setBackground(getBaseActivity().getResources().getDrawable(R.drawable.button_circle_green));
                    save.setTextColor(getBaseActivity().getResources().getColor(R.color.button_color));
                    next.setClickable(true);
                    save.setClickable(true);
                } else {
                    next.setBackground(getBaseActivity().getResources().getDrawable(R.drawable.button_circle_gray));
                    save.setTextColor(getBaseActivity().getResources().getColor(R.color.gray));
                    next.setClickable(false);
                    save.setClickable(false);
                }
                break;
            case 2:
                if (recruitConditionFragment.checkShowSave()) {
                    next.setBackground(getBaseActivity().getResources().getDrawable(R.drawable.button_circle_green));
                    save.setTextColor(getBaseActivity().getResources().getColor(R.color.button_color));
                    next.setClickable(true);
                    save.setClickable(true);
                } else {
                    next.setBackground(getBaseActivity().getResources().getDrawable(R.drawable.button_circle_gray));
                    save.setTextColor(getBaseActivity().getResources().getColor(R.color.gray));
                    next.setClickable(false);
                    save.setClickable(false);
                }
                break;
            default:
                next.setBackground(getBaseActivity().getResources().getDrawable(R.drawable.button_circle_gray));
                save.setTextColor(getBaseActivity().getResources().getColor(R.color.gray));
                next.setClickable(false);
                save.setClickable(false);
                break;
        }
    }

    @Override
    public void ClickSave() {
        // callOnClick runs personalOnclick directly, so the page's own validation there still
        // decides whether anything is sent.
        save.callOnClick();
    }

    @Override
    public void ResumeNeedReviewListener(int page) {
        // Called from the review step to edit one section: switches to review editing at the given
        // page and loads that section through setApi.
        this.page = page;
        isReview = true;
        isNew = false;
        next.setText(getBaseActivity().getString(R.string.save));
        setPageTitle();
        setApi();
    }

    @Override
    public void gotoBack() {
        super.gotoBack();
    }

    /**
     * Set before editing a single education entry, so the save replaces the entry at pos instead
     * of appending.
     */
    void setEducationPos(int pos) {
        this.pos = pos;

    }

    @Override
    public boolean onFragmentBackPressed() {
        super.onFragmentBackPressed();
        // Returns false in the wizard after opening the leave dialog, and true in the edit modes
        // after restoring wizard mode where editing came from review.
        boolean back = !isNew;
        if (isNew) {
            addResumeBack();
        } else {
            gotoReview();
        }
        return back;
    }

    @Override
    public void onResult(ResultHttpData object) {
        super.onResult(object);

        // Every case below runs only for a 200 code with data present. A failed save is handled
        // after the switch.
        if (object != null && object.getRtnCode() == 200 && object.getRtnData() != null) {
            HttpResultData JSONObjectData;
            ResumeStatusResult resumeStatusResult;

            switch (object.getAction()) {
                // Gson parses the raw reply text into BasicInfoData. The result is stored back on
                // the HttpResultData and used to fill the personal form.
                case ApiAction.API_JOB_ACTION_RESUME_BASIC_INFO:
                    if (object.getRtnCode() == 200) {
                        JSONObjectData = (HttpResultData) object.getRtnData();
                        JSONObjectData.setResultStr(object.getRtnDataString());
                        JSONObjectData.setData(gson.fromJson(JSONObjectData.getResultStr(), BasicInfoData.class));
                        basicInfoData = (BasicInfoData) JSONObjectData.getData();
                        resumeSuccess();
                        // In the wizard this reply chains an education fetch, whose reply chains
                        // the job-conditions fetch, so the later steps already have data.
                        if (isNew) { //第一次新增履歷 直接用個人資料的id去要教育資料
                            ApiManager.getInstance().getResumeEducationData(ApiAction.API_JOB_ACTION_RESUME_EDUCATION, resumeGuid, userData, this);
                        }
                    } else {
                        dismissProgressView();
                    }
                    break;
                case ApiAction.API_JOB_ACTION_SEND_RESUME_BASIC_INFO:

                    if (object.getRtnCode() == 200) {

                        // The birth date is parsed as yyyy/MM/dd and the derived age is stored on
                        // userData for later requests; a date that fails to parse leaves the age
                        // unchanged.
                        resumePersonalFragment.setBirthday();

                        SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd");
                        if (basicInfoData != null) {
                            try {
                                if (basicInfoData.getBirth() != null) {
                                    Date birth = format.parse(basicInfoData.getBirth());
                                    int age = Utils.getUtils(getBaseActivity()).getDayLinterval(birth);
                                    userData.setAge(age);
                                }
                            } catch (ParseException e) {
                                e.getMessage();
                            }

                            if (resumeNeedWriteListener != null) {
                                resumeNeedWriteListener.ResumePersonalListener(object, basicInfoData);
                            }
                        }
                        // A reply without a resume step counts as not saved and lowers page back
                        // to 0.
                        if (((ResumeStatusResult) object.getRtnData()).getResumeStep() != null) {
                            if (isNew) {
                                // The wizard starts education with an empty cached entry and a new
                                // education form, and shows back now that there is an earlier
                                // step.
                                EducationInfo educationInfo = new EducationInfo();
                                DataManager.getInstance(getBaseActivity()).setData(DataManagerKey.RESUME_EDUCATION, educationInfo);
                                last.setVisibility(View.VISIBLE);

                                editEducationFragment = new EditEducationFragment();
                                editEducationFragment.setEducationListListener(true, isNew, AddResumeFragment.this);
                                gotoNext(editEducationFragment, true, true);
                            } else {
                                // In the edit modes a successful save leaves the editor.
                                leavePage();
                            }
                        } else {
                            page--;
                        }
                    }
                    dismissProgressView();
                    break;
                case ApiAction.API_JOB_ACTION_RESUME_EDUCATION:
                    if (object.getRtnCode() == 200) {
                        educationData = (EducationData) object.getRtnData();

                        if (isNew) {
                            // In the wizard the chain goes on to the job-conditions fetch instead
                            // of showing the form now; the form appears after the basic info is
                            // saved.
                            ApiManager.getInstance().getResumeJobConditionsData(ApiAction.API_JOB_ACTION_GET_RESUME_JOB_CONDITIONS, resumeGuid, userData, this::onResult);
                        } else if (page == 1) {
                            editEducationFragment = new EditEducationFragment();
                            editEducationFragment.setEducationListListener(false, false, this);
                            init(editEducationFragment);
                        }

                    } else {
                        dismissProgressView();
                    }
                    break;
                case ApiAction.API_JOB_ACTION_SEND_RESUME_EDUCATION:

                    dismissProgressView();
                    // The reply to the education resend made after a job-conditions save ends
                    // here, once the progress view is closed.
                    if (object.getTag() == API_JOB_ACTION_SEND_RESUME_RSTEP2) {
                        return;
                    }

                    resumeStatusResult = (ResumeStatusResult) object.getRtnData();

                    // A refused save lowers page, removes the entry that was appended, and shows
                    // the server's message.
                    if (!resumeStatusResult.isStatus()) {
                        page--;
                        // The entry added for this save is taken back, so a retry sends it once.
                        if (pos < 0 && !educationData.getDetailEducation().isEmpty()) {
                            educationData.getDetailEducation().remove(educationData.getDetailEducation().size() - 1);
                        }
                        showCustomDialog(getBaseActivity().getString(R.string.system_title), resumeStatusResult.getMessage(), null);
                        return;
                    } else {
                        if (resumeNeedWriteListener != null) {
                            resumeNeedWriteListener.EducationDetailListener(object, educationData);
                        }
                    }

                    if (resumeStatusResult.getResumeStep() != null) {
                        if (isNew) {
                            // In the wizard, recruitConditionFragment was built by the
                            // job-conditions fetch chained when the editor loaded.
                            gotoNext(recruitConditionFragment, true, true);
                        } else {
                            leavePage();
                        }
                    } else {
                        page--;
                    }

                    // Once education is saved, the job conditions held here are cached, pushed
                    // into the form and resent under the RSTEP3 tag.
                    if (jobConditionsData != null) {
                        dataManager.setData(DataManagerKey.RESUME_RSTEP_3, jobConditionsData);
                        if (recruitConditionFragment == null) {
                            recruitConditionFragment = new RecruitConditionFragment();
                            recruitConditionFragment.setData(isNew || isReview, false, jobConditionsData, AddResumeFragment.this);
                        } else {
                            recruitConditionFragment.reSet(jobConditionsData);
                        }
                        ApiManager.getInstance().sendResumeJobConditionsData(API_JOB_ACTION_SEND_RESUME_RSTEP3, jobConditionsData, resumeGuid, userData, this);
                    }
                    break;
                case ApiAction.API_JOB_ACTION_GET_RESUME_JOB_CONDITIONS:
                    if (object.getRtnCode() == 200 && object.getRtnData() != null) {
                        jobConditionsData = (JobConditionsData) object.getRtnData();

                        // Cached only when nothing is cached yet, so conditions cached by an
                        // earlier save are not overwritten by the fetched ones.
                        if (dataManager.getData(DataManagerKey.RESUME_RSTEP_3) == null) {
                            dataManager.setData(DataManagerKey.RESUME_RSTEP_3, jobConditionsData);
                        }

                        // A new form is built on every fetch. The wizard keeps it until the
                        // education save moves to it; the edit modes show it only on step 2.
                        recruitConditionFragment = new RecruitConditionFragment();
                        recruitConditionFragment.setData(isNew || isReview, isNew, jobConditionsData, this);

                        if (!isNew) {
                            if (page == 2) {
                                init(recruitConditionFragment);
                            }
                        }
                    }

                    break;
                case ApiAction.API_JOB_ACTION_SEND_RESUME_JOB_CONDITIONS:

                    // The reply to the resend after an education save returns here before touching
                    // the progress view, which the education reply already closed.
                    if (object.getTag() == API_JOB_ACTION_SEND_RESUME_RSTEP3) {
                        return;
                    }

                    dismissProgressView();
                    resumeStatusResult = (ResumeStatusResult) object.getRtnData();

                    // A refused save lowers page from 3 to 2 and shows the server's message.
                    if (!resumeStatusResult.isStatus()) {
                        page--;
                        showCustomDialog(getBaseActivity().getString(R.string.system_title), resumeStatusResult.getMessage(), null);
                        return;
                    }

                    ArrayList<Object> steps = new ArrayList<>();

                    if (resumeStatusResult.getResumeStep() != null) {
                        steps.addAll(Arrays.asList(resumeStatusResult.getResumeStep()));

                        if (isNew) {
                            // The review step is given this fragment, whose
                            // ResumeNeedReviewListener enters review editing for a chosen section.
                            ResumeNeedReview resumeNeedReview = new ResumeNeedReview();
                            resumeNeedReview.setData(AddResumeFragment.this);
                            gotoNext(resumeNeedReview, true, true);
                        } else {
                            leavePage();
                        }
                    } else {
                        page--;
                    }

                    if (resumeNeedWriteListener != null) {
                        resumeNeedWriteListener.JobConditionlListener(object, jobConditionsData);
                    }

                    // The cached education list is resent under the RSTEP2 tag, whose reply is
                    // ignored.
                    if (dataManager.getData(DataManagerKey.API_JOB_ACTION_RESUME_EDUCATION) != null) {
                        educationData = (EducationData) dataManager.getData(DataManagerKey.API_JOB_ACTION_RESUME_EDUCATION);

                        ApiManager.getInstance().sendResumeEducationData(API_JOB_ACTION_SEND_RESUME_RSTEP2, educationData, resumeGuid, userData, this);
                    }
                    break;
            }
        } else if (object != null && (object.getTag() == ApiAction.API_JOB_ACTION_SEND_RESUME_BASIC_INFO
                || object.getTag() == ApiAction.API_JOB_ACTION_SEND_RESUME_EDUCATION
                || object.getTag() == ApiAction.API_JOB_ACTION_SEND_RESUME_JOB_CONDITIONS)) {
            // A save that failed undoes the click's page++ and closes its progress view. As when
            // the server refuses it, the education entry added for the save is taken back.
            page--;
            if (object.getTag() == ApiAction.API_JOB_ACTION_SEND_RESUME_EDUCATION && pos < 0 && !educationData.getDetailEducation().isEmpty()) {
                educationData.getDetailEducation().remove(educationData.getDetailEducation().size() - 1);
            }
            dismissProgressView();
        }
    }

    // 從履歷主頁進入狀態設定成進入編輯畫面
    public void setData(int page, ResumeNeedWriteListener resumeNeedWriteListener) {
        // Takes effect only if it runs before the view is created, so onCreateView sees isNew
        // false and lays out single-section editing. isReview keeps its current value, which is
        // false unless it was set earlier.
        this.page = page;
        this.resumeNeedWriteListener = resumeNeedWriteListener;
        isNew = false;
    }

}
