/*
 * Shows the seven optional sections of a resume as summary cards: work experience, extra school
 * experience, languages, computer skills, autobiography, recommendations and portfolio. The public
 * setData must run first to supply the section models and a StepListener. onCreateView then calls
 * one set* method per card. Each builds a short preview adapter, wires clicks that open an editing
 * fragment with this fragment as its callback, and writes "100" or "0" into bonusStepArray.
 * setStep saves that array, paints each card's finish circle and reports the completed count.
 * Edits come back through the listener callbacks or through onResult after an ApiManager request,
 * and each path replaces the model and rebuilds the affected card.
 */
package dorvovia.app1111.view.newResume;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorderel.api.ApiManager;
import com.lorderel.api.data.ApiAction;
import com.lorderel.api.data.JobData.AutobiographyData;
import com.lorderel.api.data.JobData.EducationData;
import com.lorderel.api.data.JobData.FileAttachmentData;
import com.lorderel.api.data.JobData.LinkAttachmentDataResponse;
import com.lorderel.api.data.JobData.LinkAttachmentItem;
import com.lorderel.api.data.JobData.ReferenceData;
import com.lorderel.api.data.JobData.ResumeStatusResult;
import com.lorderel.api.data.JobData.TalentData;
import com.lorderel.api.data.JobData.WorkExperienceData;
import com.lorderel.api.data.JobPost.BaseMenuType;
import com.lorderel.api.data.JobPost.DialectInfo;
import com.lorderel.api.data.JobPost.EducationInfo;
import com.lorderel.api.data.JobPost.ExtraExpInfo;
import com.lorderel.api.data.JobPost.LanguageInfo;
import com.lorderel.api.data.JobPost.WorkDetailInfo;
import com.lorderel.function.connect.ResultHttpData;
import com.onegravity.rteditor.RTManager;
import com.onegravity.rteditor.api.RTApi;
import com.onegravity.rteditor.api.RTMediaFactoryImpl;
import com.onegravity.rteditor.api.RTProxyImpl;

import dorvovia.app1111.InterViewCallback.AutobiograplyItemListener;
import dorvovia.app1111.InterViewCallback.CollectionLinkListener;
import dorvovia.app1111.InterViewCallback.CollectionListener;
import dorvovia.app1111.InterViewCallback.EducationListListener;
import dorvovia.app1111.InterViewCallback.EducationListener;
import dorvovia.app1111.InterViewCallback.ExperienceAdapterListener;
import dorvovia.app1111.InterViewCallback.ExperienceLisstener;
import dorvovia.app1111.InterViewCallback.ReferenceDataListener;
import dorvovia.app1111.InterViewCallback.ReferenceListListener;
import dorvovia.app1111.InterViewCallback.ResumeBonusListener;
import dorvovia.app1111.InterViewCallback.StepListener;
import dorvovia.app1111.R;
import dorvovia.app1111.Utils.DataManagerKey;
import dorvovia.app1111.view.CustomView.ResumeAddItem;
import dorvovia.app1111.view.JobDetail.DetailAdapter.BottomSheetCheckBoxAdapter;
import dorvovia.app1111.view.newResume.adapter.CollectionAdapter;
import dorvovia.app1111.view.newResume.adapter.CollectionLinkAdapter;
import dorvovia.app1111.view.newResume.adapter.EducationAdapter;
import dorvovia.app1111.view.newResume.adapter.ExperienceAdapter;
import dorvovia.app1111.view.newResume.adapter.ResumeAutobiographyAdapter;
import dorvovia.app1111.view.newResume.adapter.ResumeRecommAdapter;
import dorvovia.app1111.view.newResume.adapter.ResumeStringAdapter;
import dorvovia.app1111.view.newResume.data.CopyData;

import java.util.ArrayList;
import java.util.List;

/**
 * Receives callbacks from the adapters, from child editing fragments and from ApiManager
 * responses. Every one of them ends up rebuilding a card from the fields below.
 */
public class ResumeBonusFragment extends ResumeBaseFragment implements CollectionListener,
        CollectionLinkListener, ResumeBonusListener, ExperienceLisstener, EducationListListener,
        ReferenceListListener, AutobiograplyItemListener, ExperienceAdapterListener, EducationListener, ReferenceDataListener {
    private View view;
    private ResumeAddItem jobExperience;
    private ResumeAddItem schoolExperience;
    private ResumeAddItem languageExperience;
    private ResumeAddItem computerSkill;
    private ResumeAddItem autobiography;
    private ResumeAddItem resumeRecomm;
    private ResumeAddItem resumeCollection;
    /**
     * One completeness flag per card, in the same order as the card array built in setStep: 0 job,
     * 1 school, 2 language, 3 computer skill, 4 autobiography, 5 recommendation, 6 portfolio. Each
     * slot holds "100" or "0" once its set* method has run and is null before that.
     */
    private String[] bonusStepArray = new String[7];
    private WorkExperienceData mExperienceData = new WorkExperienceData();
    /**
     * Unlike its neighbours this starts as null, so it stays null until setData or
     * SchoolExperience assigns it. setSchoolExperience checks for that case.
     */
    private EducationData mEducationData;
    /**
     * A single object backs both the language card and the computer skill card, so replacing it
     * affects both previews.
     */
    private TalentData mLangSkillData = new TalentData();
    private AutobiographyData mAutobiographyData = new AutobiographyData();
    private ArrayList<FileAttachmentData> mCollectionsData = new ArrayList<>();
    private LinkAttachmentDataResponse mLinkAttachmentData;
    private StepListener stepListener;
    private RTManager mRTManager;
    /**
     * The m* fields keep the object handed to setDeDialectInfo or setDeLanguageInfo. The de*
     * fields are detached working copies that the bottom sheet pickers edit and that are finally
     * appended and sent.
     */
    private DialectInfo mDialectInfo, deDialectInfo;
    private LanguageInfo mLanguageInfo, deLanguageInfo;
    private List<LinkAttachmentItem> linkAttachmentItem = new ArrayList<>();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // The rich-text manager is created only when none exists and lives until onDestroyView. It
        // must exist before setAutobiography hands it to the autobiography adapter.
        super.onCreateView(inflater, container, savedInstanceState);
        view = inflater.inflate(R.layout.resume_bonus_layout, container, false);
        if (mRTManager == null) {
            final RTApi mRtApi = new RTApi(getBaseActivity(), new RTProxyImpl(
                    getBaseActivity()), new RTMediaFactoryImpl(getBaseActivity(), true));
            mRTManager = new RTManager(mRtApi, savedInstanceState);
        }
        jobExperience = view.findViewById(R.id.resume_job_experience);
        schoolExperience = view.findViewById(R.id.resume_school_experience);
        languageExperience = view.findViewById(R.id.resume_language_experience);
        computerSkill = view.findViewById(R.id.resume_computer_skill);
        autobiography = view.findViewById(R.id.resume_autobiography);
        resumeRecomm = view.findViewById(R.id.resume_resume_recomm);
        resumeCollection = view.findViewById(R.id.resume_collection);

        // Each card gets a title, a hint text and the same add label.
        jobExperience.setTitle(getBaseActivity().getString(R.string.resume_work_experience), getBaseActivity().getString(R.string.write_work_experience));
        jobExperience.getAddText().setText(getBaseActivity().getString(R.string.resume_add));
        schoolExperience.setTitle(getBaseActivity().getString(R.string.school_experience), getBaseActivity().getString(R.string.write_school_experience));
        schoolExperience.getAddText().setText(getBaseActivity().getString(R.string.resume_add));
        languageExperience.setTitle(getBaseActivity().getString(R.string.resume_title_language), getBaseActivity().getString(R.string.write_language));
        languageExperience.getAddText().setText(getBaseActivity().getString(R.string.resume_add));
        computerSkill.setTitle(getBaseActivity().getString(R.string.talent_skill), getBaseActivity().getString(R.string.write_talent_skill));
        computerSkill.getAddText().setText(getBaseActivity().getString(R.string.resume_add));
        autobiography.setTitle(getBaseActivity().getString(R.string.personal_autobiography), getBaseActivity().getString(R.string.write_autobiography));
        autobiography.getAddText().setText(getBaseActivity().getString(R.string.resume_add));
        resumeRecomm.setTitle(getBaseActivity().getString(R.string.resume_recomm), getBaseActivity().getString(R.string.write_resume_recomm));
        resumeRecomm.getAddText().setText(getBaseActivity().getString(R.string.resume_add));
        resumeCollection.setTitle(getBaseActivity().getString(R.string.portfolio), getBaseActivity().getString(R.string.upload_attachment_work));
        resumeCollection.getAddText().setText(getBaseActivity().getString(R.string.resume_add));

        // Each set* call fills its own bonusStepArray slot, so all seven must run before setStep
        // reads the array. setStep skips slots that are still null, which would leave those
        // circles unpainted.
        setJobExperience();
        setSchoolExperience();
        setLanguageExperience();
        setComputerSkill();
        setAutobiography();
        setResumeRecomm();
        setResumeCollection();
        setStep(bonusStepArray);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the editor and clears the field, so the next onCreateView builds a new manager
        // instead of reusing a destroyed one.
        if (mRTManager != null) {
            mRTManager.onDestroy(true);
            mRTManager = null;
        }
    }

    @Override
    public void experienceListener(final WorkDetailInfo mWorkDetailInfo) {
        if (mExperienceData.getDetailCorpList() != null) {
            mExperienceData.getDetailCorpList().add(0, mWorkDetailInfo);

            showCustomProgressView(true);
            sendFireBaseandGAEvent(getString(R.string.event_my_resume_plus_job_save), "click", false);
            ApiManager.getInstance().sendResumeWorkExperienceData(ApiAction.API_JOB_ACTION_SEND__RESUME_WORK_EXP, mExperienceData, resumeGuid, userData, ResumeBonusFragment.this);
        }
    }

    @Override
    public void ExtraExpListChange(ExtraExpInfo mExtraExpInfo) {
        if (mEducationData.getDetailExtraExp() != null) {
            mEducationData.getDetailExtraExp().add(0, mExtraExpInfo);

            showCustomProgressView(true);
            sendFireBaseandGAEvent(getString(R.string.event_my_resume_add_school_save), "click", false);
            ApiManager.getInstance().sendResumeEducationData(ApiAction.API_JOB_ACTION_SEND_RESUME_EDUCATION, mEducationData, resumeGuid, userData, ResumeBonusFragment.this);
        }
    }

    @Override
    public void JobExperience(final ResultHttpData mData, final WorkExperienceData mExperienceData) {
        this.mExperienceData = CopyData.getInstance().copyWorkExperienceData(mExperienceData);
        setJobExperience();
        setSend(mData);
    }

    @Override
    public void SchoolExperience(final ResultHttpData mData, final EducationData mEducationData) {
        this.mEducationData = CopyData.getInstance().copyEducationData(mEducationData);
        setSchoolExperience();
        setSend(mData);
    }

    @Override
    public void Language(final ResultHttpData mData, final TalentData mData2) {
        this.mLangSkillData = mData2;
        setLanguageExperience();
        setSend(mData);
    }

    @Override
    public void TalentSkill(final ResultHttpData mData, final TalentData mData2) {
        // Rebuilds only the computer skill card, although the language card reads the same
        // mLangSkillData.
        this.mLangSkillData = CopyData.getInstance().copyTalentData(mData2);
        setComputerSkill();
        setSend(mData);
    }

    @Override
    public void Referer(final ResultHttpData mData, final AutobiographyData mData2) {
        // Rebuilds only the recommendation card, although the autobiography card also reads
        // mAutobiographyData.
        this.mAutobiographyData = CopyData.getInstance().copyAutobiographyData(mData2);
        setResumeRecomm();
        setSend(mData);
    }

    @Override
    public void onResult(final ResultHttpData mData) {
        super.onResult(mData);
        dismissProgressView();
        if (mData != null && mData.getRtnCode() == 200) {
            switch (mData.getAction()) {
                case ApiAction.API_JOB_ACTION_SEND__RESUME_WORK_EXP:
                    if (setData(mData)) {
                        JobExperience(mData, mExperienceData);
                        gotoBack();
                    }
                    break;
                case ApiAction.API_JOB_ACTION_SEND_RESUME_EDUCATION:
                    if (setData(mData)) {
                        SchoolExperience(mData, mEducationData);
                        gotoBack();
                    }
                    break;
                case ApiAction.API_JOB_ACTION_SEND_RESUME_LANGUAGE_AND_SKILL:
                    setLanguageExperience();
                    break;
                case ApiAction.API_JOB_ACTION_SEND_RESUME_AUTOBIOGRAPHY:
                    if (setData(mData)) {
                        Referer(mData, mAutobiographyData);
                        gotoBack();
                    }
                    break;
            }
        }
    }

    /**
     * Counts as success unless the reply carries a ResumeStatusResult whose status is false. In
     * that case its message is shown in an error dialog. A null rtnData counts as success. The
     * cast assumes any non-null rtnData is a ResumeStatusResult.
     */
    private boolean setData(final ResultHttpData mData) {
        dismissProgressView();
        boolean isSuccess = true;
        if (mData.getRtnData() != null) {
            ResumeStatusResult mStatusResult = (ResumeStatusResult) mData.getRtnData();
            if (!mStatusResult.isStatus()) {
                showErrDialog(mStatusResult.getMessage());
                isSuccess = false;
            }
        }
        return isSuccess;
    }

    @Override
    public void autobiograplyCallback(final ResultHttpData mData, final AutobiographyData mAutobiographyData) {
        this.mAutobiographyData = mAutobiographyData;
        setAutobiography();
        if (mData != null) {
            if(mData.getRtnCode() == 200) {
                setStep(bonusStepArray);
            } else if(mData.getRtnData() != null && mData.getRtnCode() != -2){
                showCustomDialog(getBaseActivity().getString(R.string.system_title), getBaseActivity().getString(R.string.error_failed_to_save), null);
            }
        }
    }

    /**
     * The four section models pass through CopyData before being stored. The portfolio file list,
     * the link data and the listener are kept as the references given. The set* methods accept
     * null models, so missing data shows as an empty card with slot "0".
     */
    public void setData(final EducationData mEducationData, final WorkExperienceData mExperienceData, final TalentData mLangSkillData, final AutobiographyData mAutobiographyData,
                        final ArrayList<FileAttachmentData> mCollections,
                        LinkAttachmentDataResponse mLinkAttachmentData, StepListener stepListener) {
        this.mEducationData = CopyData.getInstance().copyEducationData(mEducationData);
        this.mExperienceData = CopyData.getInstance().copyWorkExperienceData(mExperienceData);
        this.mLangSkillData = CopyData.getInstance().copyTalentData(mLangSkillData);
        this.mAutobiographyData = CopyData.getInstance().copyAutobiographyData(mAutobiographyData);
        this.mCollectionsData = mCollections;
        this.mLinkAttachmentData = mLinkAttachmentData;
        this.stepListener = stepListener;
        ResumeCollectionFragment.getInstance(this.mCollectionsData, this.mLinkAttachmentData, ResumeBonusFragment.this, false);
    }

    /**
     * For a null model or an empty list slot 0 becomes "0", and the adapter receives an empty
     * list. The add layout opens the experience page directly. The watch layout does the same
     * through jobExperienceListener, which also logs an analytics event.
     */
    private void setJobExperience() {
        ArrayList<WorkDetailInfo> mDetailCorpList = new ArrayList<>();

        if (mExperienceData == null) {
            bonusStepArray[0] = "0";
        } else {
            // Previews at most the first two entries, e.g. five entries show two. If the list is
            // empty or null, bonusStepArray[0] is set to "0".
            if (mExperienceData.getDetailCorpList() != null && mExperienceData.getDetailCorpList().size() > 0) {
                int max = mExperienceData.getDetailCorpList().size() >= 2 ? 2 : mExperienceData.getDetailCorpList().size();
                for (int j = 0; j < mExperienceData.getDetailCorpList().size() && j < max; j++) {
                    mDetailCorpList.add(mExperienceData.getDetailCorpList().get(j));
                }
            }
            if (mExperienceData.getDetailCorpList() != null && mExperienceData.getDetailCorpList().size() > 0)
                bonusStepArray[0] = "100";
            else
                bonusStepArray[0] = "0";
        }
        // This fragment is the ExperienceAdapterListener, so taps on preview rows come back
        // through clickExperienceItem.
        ExperienceAdapter experienceAdapter = new ExperienceAdapter(getBaseActivity(), mDetailCorpList, this, false);
        jobExperience.setAdapter(experienceAdapter);
        jobExperience.getAddLayout().setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(final View view) {
                ResumeExperienceFragment mResumeExperienceFragment = new ResumeExperienceFragment();
                mResumeExperienceFragment.setData(mExperienceData, ResumeBonusFragment.this);
                gotoNextPage(mResumeExperienceFragment, true, true);
            }
        });
        jobExperience.getWatchLayout().setOnClickListener(jobExperienceListener);
    }

    private View.OnClickListener jobExperienceListener = new View.OnClickListener() {
        @Override
        public void onClick(final View view) {
            sendFireBaseandGAEvent(getString(R.string.event_my_resume_job_look_all), "click", false);
            ResumeExperienceFragment mResumeExperienceFragment = new ResumeExperienceFragment();
            mResumeExperienceFragment.setData(mExperienceData, ResumeBonusFragment.this);
            gotoNextPage(mResumeExperienceFragment, true, true);
        }
    };

    /**
     * Previews at most the first two extra-experience entries, for example two out of four. Null
     * data or an empty list leaves the preview empty.
     */
    private void setSchoolExperience() {
        ArrayList<ExtraExpInfo> mList = new ArrayList<>();

        if (mEducationData != null && mEducationData.getDetailExtraExp() != null && mEducationData.getDetailExtraExp().size() > 0) {
            int max = mEducationData.getDetailExtraExp().size() >= 2 ? 2 : mEducationData.getDetailExtraExp().size();
            for (int j = 0; j < mEducationData.getDetailExtraExp().size() && j < max; j++) {
                mList.add(mEducationData.getDetailExtraExp().get(j));
            }
        }

        // mList is always a new list here, so the check reduces to whether anything was previewed.
        // That is the case exactly when the model has at least one entry.
        if (mList != null && mList.size() > 0)
            bonusStepArray[1] = "100";
        else
            bonusStepArray[1] = "0";

        // The first item list is passed as null, so only extra-experience entries are shown.
        // setShow(false) is applied before the adapter is attached.
        EducationAdapter mEducationAdapter = new EducationAdapter(getBaseActivity(), null, mList, this);
        mEducationAdapter.setShow(false);
        schoolExperience.setAdapter(mEducationAdapter);
        // The add and watch layouts share one listener, which opens SchoolDetailFragment with the
        // current mEducationData.
        schoolExperience.getAddLayout().setOnClickListener(educationItemListener);
        schoolExperience.getWatchLayout().setOnClickListener(educationItemListener);
    }

    private View.OnClickListener educationItemListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            gotoNextPage(new SchoolDetailFragment(mEducationData, ResumeBonusFragment.this), true, true);
        }
    };

    @Override
    public void EducationListener(final EducationInfo item, final ExtraExpInfo mExtraExpInfo, final int position) {
        gotoNextPage(new SchoolDetailFragment(mEducationData, ResumeBonusFragment.this), true, true);
    }

    /**
     * Intentionally does nothing on this summary screen.
     */
    @Override
    public void EducationListChange(EducationInfo educationInfo) {

    }

    @Override
    public void EducationDeleteListener(EducationInfo educationInfo, ExtraExpInfo extraExpInfo) {

    }

    @Override
    public void clickExperienceItem(WorkDetailInfo workDetailInfo) {
        ResumeExperienceFragment mResumeExperienceFragment = new ResumeExperienceFragment();
        mResumeExperienceFragment.setData(mExperienceData, ResumeBonusFragment.this);
        gotoNextPage(mResumeExperienceFragment, true, true);
    }

    /**
     * Deleting from the preview has no effect here.
     */
    @Override
    public void deleteExperienceItem(WorkDetailInfo workDetailInfo) { }


    @Override
    public void ReferenceDataUpdate(ReferenceData mReferenceData, int position) {
        gotoNextPage(new ResumeRefererFragment(mAutobiographyData, this), true, true);
    }

    @Override
    public void ReferenceDataDelete(ReferenceData mReferenceData, int position) { }
    @Override
    public void ReferenceListListener(ReferenceData mReferenceData) {
        if (mAutobiographyData.getDetail1Propose() != null) {
            mAutobiographyData.getDetail1Propose().add(0, mReferenceData);

            showCustomProgressView(true);
            sendFireBaseandGAEvent(getString(R.string.event_my_resume_recommend_save), "click", false);
            ApiManager.getInstance().sendResumeAutobiographyData(ApiAction.API_JOB_ACTION_SEND_RESUME_AUTOBIOGRAPHY, mAutobiographyData, resumeGuid, userData, ResumeBonusFragment.this);
        }
    }

    @Override
    public void updateData(LinkAttachmentDataResponse mLinkAttachmentDataResponse, ArrayList<FileAttachmentData> mFileAttachmentDataList) {

    }

    @Override
    public void AutobiograplyDeleteListener() { }
    @Override
    public void AutobiograplyItemListener() {
        AutobiographyFragment mAutobiographyFragment = new AutobiographyFragment();
        mAutobiographyFragment.setData(mAutobiographyData, ResumeBonusFragment.this);
        gotoNextPage(mAutobiographyFragment, true, true);
    }

    /**
     * Shows at most two lines: the first foreign language and the first dialect, each labelled
     * with a string plus "1 : " and the name. For example, two languages and no dialect give one
     * line and slot 2 "100". Later list entries are not previewed.
     */
    private void setLanguageExperience() {
        ArrayList<String> mLangList = new ArrayList<>();
        if (mLangSkillData != null && mLangSkillData.gettDetail1Lang() != null && mLangSkillData.gettDetail1Lang().size() > 0)
            mLangList.add(getBaseActivity().getString(R.string.outlang) + "1 : " + mLangSkillData.gettDetail1Lang().get(0).getLangN());
        if (mLangSkillData != null && mLangSkillData.gettDetail1Dialect() != null && mLangSkillData.gettDetail1Dialect().size() > 0)
            mLangList.add(getBaseActivity().getString(R.string.dialect) + "1 : " + mLangSkillData.gettDetail1Dialect().get(0).getDialectN());

        if (mLangList != null && mLangList.size() > 0)
            bonusStepArray[2] = "100";
        else
            bonusStepArray[2] = "0";

        // The same listener is passed to the adapter, so tapping a preview line opens the language
        // detail page like the add and watch layouts do.
        ResumeStringAdapter mResumeStringAdapter = new ResumeStringAdapter(getBaseActivity(), mLangList, false, languageItemListener);
        languageExperience.setAdapter(mResumeStringAdapter);
        languageExperience.getAddLayout().setOnClickListener(languageItemListener);
        languageExperience.getWatchLayout().setOnClickListener(languageItemListener);
    }

    private View.OnClickListener languageItemListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            gotoNextPage(new ResumeLanguageDetailFragment(mLangSkillData, ResumeBonusFragment.this), true, true);
        }
    };

    /**
     * Shows at most one line. A non-empty compSkillN is shown with commas turned into "、", so
     * "A,B" becomes "A、B". Otherwise, if any other skill field is set, a not-written placeholder
     * is shown. Slot 3 is "0" only when every field is empty or zero. A keyMethodN equal to the
     * reset_data string also counts as empty for this check.
     */
    private void setComputerSkill() {
        ArrayList<String> mComputerSkillList = new ArrayList<>();
        if (mLangSkillData != null) {
            if (mLangSkillData.getCompSkillN() != null && !mLangSkillData.getCompSkillN().isEmpty())
                mComputerSkillList.add(getBaseActivity().getString(R.string.comp_skill) + " : " + mLangSkillData.getCompSkillN().replace(",", "、"));
            else if (mLangSkillData.getKeyinC() != 0 || mLangSkillData.getKeyinE() != 0 ||
                            getStringNotNull(mLangSkillData.getKeyMethodN()) ||
                            getStringNotNull(mLangSkillData.getOtherSkill()) ||
                            getStringNotNull(mLangSkillData.getCompSkill()) ||
                            getStringNotNull(mLangSkillData.getCompSkillN()) ||
                            getStringNotNull(mLangSkillData.getCertifyN()) ||
                            getStringNotNull(mLangSkillData.getOtherCertify()) ||
                            getStringNotNull(mLangSkillData.getWorkAbiltiyN()) ||
                    getStringNotNull(mLangSkillData.getOtherCompSkill())
                )
                    mComputerSkillList.add(getBaseActivity().getString(R.string.comp_skill) + " : " + getBaseActivity().getString(R.string.not_write));

            // This completeness check is separate from the display rule above. If only keyMethodN
            // is set and equals the reset_data string, a placeholder line is built but the slot is
            // "0", so the branch below hides the list.
            if (mLangSkillData != null &&
                            mLangSkillData.getKeyinC() == 0 && mLangSkillData.getKeyinE() == 0 &&
                            (!getStringNotNull(mLangSkillData.getKeyMethodN()) || mLangSkillData.getKeyMethodN().equals(getString(R.string.reset_data))) &&
                            !getStringNotNull(mLangSkillData.getOtherSkill())&&
                            !getStringNotNull(mLangSkillData.getCompSkill()) &&
                            !getStringNotNull(mLangSkillData.getCompSkillN()) &&
                            !getStringNotNull(mLangSkillData.getCertifyN()) &&
                            !getStringNotNull(mLangSkillData.getOtherCertify()) &&
                            !getStringNotNull(mLangSkillData.getWorkAbiltiyN()) &&
                            !getStringNotNull(mLangSkillData.getOtherCompSkill())
            )
                bonusStepArray[3] = "0";
            else
                bonusStepArray[3] = "100";
        } else {
            bonusStepArray[3] = "0";
        }

        // Slot "0" shows only the add layout and hides the list without changing its adapter. Slot
        // "100" attaches a fresh adapter, shows the list and hides the add layout. The layout is
        // chosen from the slot, not from whether a line was built.
        if (bonusStepArray[3].equals("0")) {
            computerSkill.getAddLayout().setVisibility(View.VISIBLE);
            computerSkill.getAddLayout().setOnClickListener(skillListener);
            computerSkill.getRecyclerView().setVisibility(View.GONE);
        } else {
            ResumeStringAdapter mResumeStringAdapter = new ResumeStringAdapter(getBaseActivity(), mComputerSkillList, true, skillListener);
            computerSkill.setAdapter(mResumeStringAdapter);
            computerSkill.getRecyclerView().setVisibility(View.VISIBLE);
            computerSkill.getAddLayout().setVisibility(View.GONE);
        }
    }

    /**
     * Logs an analytics event, then opens the skill editor with the shared mLangSkillData.
     */
    private View.OnClickListener skillListener = new View.OnClickListener() {
        @Override
        public void onClick(final View view) {
            sendFireBaseandGAEvent(getString(R.string.event_my_resume_expertise), "click", false);
            TalentSkillFragment mTalentSkillFragment = new TalentSkillFragment();
            mTalentSkillFragment.setData(mLangSkillData, ResumeBonusFragment.this);
            gotoNextPage(mTalentSkillFragment, true, true);
        }
    };

    /**
     * Collects up to two entries: the autobiography text and the ENG text, each only if it is
     * non-empty.
     */
    private void setAutobiography() {
        ArrayList<String> mAutoList = new ArrayList<>();
        if (mAutobiographyData != null && mAutobiographyData.getAutobiography() != null && !mAutobiographyData.getAutobiography().isEmpty()) {
            mAutoList.add(mAutobiographyData.getAutobiography());
        }
        if (mAutobiographyData != null && mAutobiographyData.getAutobiographyENG() != null && !mAutobiographyData.getAutobiographyENG().isEmpty()) {
            mAutoList.add(mAutobiographyData.getAutobiographyENG());
        }

        ResumeAutobiographyAdapter mResumeAutobiographyAdapter = new ResumeAutobiographyAdapter(getBaseActivity(), mAutoList, mRTManager, this);
        autobiography.setAdapter(mResumeAutobiographyAdapter);

        // With both texts the watch layout shows and the add layout hides. With no text the add
        // layout is made visible. With exactly one text neither visibility is changed here, so
        // both keep their current state.
        if (mAutoList.size() > 0) {
            bonusStepArray[4] = "100";
            if (mAutoList.size() == 2) {
                autobiography.getWatchLayout().setVisibility(View.VISIBLE);
                autobiography.getAddLayout().setVisibility(View.GONE);
            }
        } else {
            bonusStepArray[4] = "0";
            autobiography.getAddLayout().setVisibility(View.VISIBLE);
        }

        // Both layouts open the same editor and read mAutobiographyData when clicked.
        autobiography.getWatchLayout().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AutobiographyFragment mAutobiographyFragment = new AutobiographyFragment();
                mAutobiographyFragment.setData(mAutobiographyData, ResumeBonusFragment.this);
                gotoNextPage(mAutobiographyFragment, true, true);
            }
        });
        autobiography.getAddLayout().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AutobiographyFragment mAutobiographyFragment = new AutobiographyFragment();
                mAutobiographyFragment.setData(mAutobiographyData, ResumeBonusFragment.this);
                gotoNextPage(mAutobiographyFragment, true, true);
            }
        });
    }

    /**
     * Previews at most the first two references. A null list leaves the preview empty and slot 5
     * "0".
     */
    private void setResumeRecomm() {
        ArrayList<ReferenceData> mRecommList = new ArrayList<>();
        if (mAutobiographyData != null && mAutobiographyData.getDetail1Propose() != null) {
            int max = mAutobiographyData.getDetail1Propose().size() >= 2 ? 2 : mAutobiographyData.getDetail1Propose().size();
            for (int j = 0; j < mAutobiographyData.getDetail1Propose().size() && j < max; j++) {
                mRecommList.add(mAutobiographyData.getDetail1Propose().get(j));
            }
        }

        if (mRecommList != null && mRecommList.size() > 0)
            bonusStepArray[5] = "100";
        else
            bonusStepArray[5] = "0";

        ResumeRecommAdapter mResumeRecommAdapter = new ResumeRecommAdapter(getBaseActivity(), mRecommList, this, false);
        resumeRecomm.setAdapter(mResumeRecommAdapter);
        // The add and watch layouts open the same recommendation page with the current model.
        resumeRecomm.getAddLayout().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gotoNextPage(new ResumeRefererFragment(mAutobiographyData, ResumeBonusFragment.this), true, true);
            }
        });
        resumeRecomm.getWatchLayout().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gotoNextPage(new ResumeRefererFragment(mAutobiographyData, ResumeBonusFragment.this), true, true);
            }
        });
    }

    /**
     * Previews only the first file and the first link. For example, three files and no links show
     * one file row and set slot 6 to "100". Files go to the card's first adapter and links to its
     * second.
     */
    private void setResumeCollection() {
        ArrayList<FileAttachmentData> mCollectionList = new ArrayList<>(); // 作品集file
        ArrayList<LinkAttachmentItem> mLinkCollectionList = new ArrayList<>(); // 作品集link

        if (mCollectionsData != null) {
            for (int j = 0; j < mCollectionsData.size() && j < 1; j++) {
                mCollectionList.add(mCollectionsData.get(j));
            }
        }
        if (mLinkAttachmentData != null && mLinkAttachmentData.getLinkAttachmentItem() != null) {
            for (int j = 0; j < mLinkAttachmentData.getLinkAttachmentItem().size() && j < 1; j++) {
                mLinkCollectionList.add(mLinkAttachmentData.getLinkAttachmentItem().get(j));
            }
        }

        if(mCollectionList.size() > 0 || mLinkCollectionList.size() > 0){
            bonusStepArray[6] = "100";
        }
        else {
            bonusStepArray[6] = "0";
        }

        CollectionAdapter mCollectionAdapter = new CollectionAdapter(getBaseActivity(), mCollectionList, this, false);
        resumeCollection.setAdapter(mCollectionAdapter);
        resumeCollection.getAddLayout().setOnClickListener(uploadOnclickListener);
        resumeCollection.getWatchLayout().setOnClickListener(uploadOnclickListener);
        CollectionLinkAdapter collectionLinkAdapter = new CollectionLinkAdapter(mLinkCollectionList, this, false);
        resumeCollection.setAdapter2(collectionLinkAdapter);
    }

    /**
     * Opens the portfolio page with the current file and link data and false as its last argument.
     * openLinkListener passes true instead.
     */
    private View.OnClickListener uploadOnclickListener = new View.OnClickListener() {
        @Override
        public void onClick(final View view) {
            gotoNextPage(ResumeCollectionFragment.getInstance(mCollectionsData, mLinkAttachmentData, ResumeBonusFragment.this, false), true, true);
        }
    };

    @Override
    public void openLinkListener(LinkAttachmentItem linkAttachmentItem) {
        gotoNextPage(ResumeCollectionFragment.getInstance(mCollectionsData, mLinkAttachmentData, ResumeBonusFragment.this, true), true, true);
    }

    @Override
    public void collectionListener(FileAttachmentData fileAttachmentData) {
        gotoNextPage(ResumeCollectionFragment.getInstance(mCollectionsData, mLinkAttachmentData, ResumeBonusFragment.this, false), true, true);
    }

    @Override
    public void deleteListener(FileAttachmentData mFileAttachmentData) {
    }

    @Override
    public void getLinkListener() {
    }

    @Override
    public void progressBarListener(ArrayList<FileAttachmentData> mCollectionsData, LinkAttachmentDataResponse mLinkAttachmentData) {
        if (mCollectionsData != null) {
            try {
                this.mCollectionsData = mCollectionsData;
                setResumeCollection();
                setStep(bonusStepArray);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (mLinkAttachmentData != null) {
            try {
                this.mLinkAttachmentData = mLinkAttachmentData;
                setResumeCollection();
                setStep(bonusStepArray);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void deleteLinkListener(LinkAttachmentItem linkAttachmentItem) {
    }

    @Override
    public void editLinkListener(LinkAttachmentItem linkAttachmentItem) {
    }

    /**
     * Replaces the file list and rebuilds the card, which updates slot 6. It does not call
     * setStep, so the circles and the StepListener count change only on the next setStep call.
     */
    void reSetResumeCollection(ArrayList<FileAttachmentData> resumeCollection) {
        this.mCollectionsData = resumeCollection;
        setResumeCollection();
    }

    /**
     * Code 200 repaints the steps and shows a snackbar. It uses the server's message when the
     * reply is a ResumeStatusResult and a generic success text otherwise. Any other code shows a
     * save-failed dialog, but only when rtnData is non-null and the code is not -2. A null mData
     * shows nothing.
     */
    private void setSend(final ResultHttpData mData) {
        dismissProgressView();
        if(mData != null && mData.getRtnCode() == 200){
            setStep(bonusStepArray);
            if(mData.getRtnData() instanceof ResumeStatusResult){
                ResumeStatusResult result = (ResumeStatusResult) mData.getRtnData();
                String message = result.getMessage();
                showBaseSnackBar(message);
            }else{
                showBaseSnackBar(getBaseActivity().getString(R.string.tips_update_success));
            }
        }else if(mData != null && mData.getRtnData() != null && mData.getRtnCode() != -2){
            showCustomDialog(getBaseActivity().getString(R.string.system_title), getBaseActivity().getString(R.string.error_failed_to_save), null);
        }
    }

    /**
     * The array is stored in dataManager under RESUME_BONUS_STEP. Each non-null slot paints the
     * circle of the card at the same index. Only "100" slots are counted, so
     * {"100","0","100",null,…} gives 2. The array must have no more than seven slots, one per
     * card. The count is reported as step 1 when a listener is set.
     */
    private void setStep(final String[] mStrigns) {
        ResumeAddItem[] mResumeAddItems = new ResumeAddItem[]{jobExperience, schoolExperience, languageExperience, computerSkill, autobiography, resumeRecomm, resumeCollection};
        dataManager.setData(DataManagerKey.RESUME_BONUS_STEP, mStrigns);
        int finishCount = 0;
        if (mStrigns != null) {
            for (int j = 0; j < mStrigns.length; j++) {
                if (mStrigns[j] != null) {
                    if (mStrigns[j].equals("100")) {
                        finishCount += 1;
                    }
                    mResumeAddItems[j].setFinishCircle(mStrigns[j]);
                }
            }
        }
        if (stepListener != null)
            stepListener.StepListener(1, finishCount);
    }

    /**
     * Starts adding a language: logs an event, builds a LanguageInfo with placeholder values and
     * opens the language picker in add mode.
     */
    private void addLanguage() {
        sendFireBaseandGAEvent(getString(R.string.event_my_lan), "click", false);
        LanguageInfo info = new LanguageInfo();
        setLanguageInitial(info);
        setLanguage(info, true);
    }

    /**
     * Opens the bottom sheet with the current language preselected and works on a detached copy.
     * Confirming writes the chosen number and name into deLanguageInfo and starts the level chain
     * at step 0.
     */
    private void setLanguage(final LanguageInfo mLanguageInfo, final boolean isAdd) {
        ArrayList<BaseMenuType> mList = new ArrayList<>();
        mList.add(new BaseMenuType(mLanguageInfo.getLang(), mLanguageInfo.getLangN()));
        setDeLanguageInfo(mLanguageInfo);
        setCustomBottomViewSheet(getBaseActivity().getString(R.string.choose_language), new OnClickListener() {
            @Override
            public void onClick(View v) {
                BaseMenuType info = bottomSheetCheckBoxAdapter.getDes().get(0);
                deLanguageInfo.setLang(info.getNo());
                deLanguageInfo.setLangN(info.getDes());
                setLangListen(0, isAdd);
            }
        }, mLangTypes, mList, true);
        customBottomSheet.show();
    }

    /**
     * Sets four comma-separated level slots (listen, speak, read, write), each holding the number
     * of the first entry in mLanglevelTypes, with the please-choose text as the four level names.
     * setLangListen splits both strings on commas and expects exactly this four-part layout.
     */
    private void setLanguageInitial(LanguageInfo info) {
        info.setLang(0);
        info.setLangN(getString(R.string.please_choose_language));
        info.setLangLevel(mLanglevelTypes.get(0).getNo() + "," + mLanglevelTypes.get(0).getNo() + "," + mLanglevelTypes.get(0).getNo() + "," + mLanglevelTypes.get(0).getNo());
        String mLanglevel = getBaseActivity().getString(R.string.please_choose);
        info.setLangLevelN(mLanglevel + "," + mLanglevel + "," + mLanglevel + "," + mLanglevel);
    }

    // Shows the listen, speak, read and write level pickers one after another, then saves.
    private void setLangListen(final int type, final boolean isAdd) {
        // Both strings are split again on every step, so each step sees the levels confirmed in
        // the steps before it.
        String[] mLevels = deLanguageInfo.getLangLevel().split(",");
        String[] mLangLevelN = deLanguageInfo.getLangLevelN().split(",");
        String title = "";
        String de = "";
        // The header text for step 0 is the language name. For later steps it is the level name
        // chosen in the step before, mLangLevelN[type - 1].
        switch (type) {
            case 0:
                title = getBaseActivity().getString(R.string.listen_level);
                de = deLanguageInfo.getLangN();
                break;
            case 1:
                title = getBaseActivity().getString(R.string.speak_level);
                de = mLangLevelN[type - 1];
                break;
            case 2:
                title = getBaseActivity().getString(R.string.read_level);
                de = mLangLevelN[type - 1];
                break;
            case 3:
                title = getBaseActivity().getString(R.string.write_level);
                de = mLangLevelN[type - 1];
                break;
        }
        RecyclerView recyclerView = new RecyclerView(getBaseActivity());
        recyclerView.setLayoutManager(new LinearLayoutManager(getBaseActivity()));
        ArrayList<BaseMenuType> mList = new ArrayList<>();
        // Preselects the stored level for this step. The value must parse as an integer, or
        // Integer.valueOf throws.
        int select = Integer.valueOf(mLevels[type]);
        mList.add(new BaseMenuType(select, mLangLevelN[type]));
        BottomSheetCheckBoxAdapter adapter = new BottomSheetCheckBoxAdapter(getBaseActivity(), mLanglevelTypes, mList, true, this);
        recyclerView.setAdapter(adapter);
        final BottomSheetCheckBoxAdapter bottomSheetCheckBoxAdapter = adapter;
        // Each step adds another page to the same bottom sheet. Confirming stores this step's
        // level at index type and moves to the next step until type 3. At step 3 the language is
        // appended to the end of the list and sent, unless the level string still equals
        // "1,1,1,1", in which case an error dialog appears. The sheet is dismissed either way.
        customBottomSheet.addView(title, new OnClickListener() {
            @Override
            public void onClick(View v) {
                BaseMenuType data = bottomSheetCheckBoxAdapter.getDes().get(0);
                deLanguageInfo.setLangLevel(type, data.getNo());
                deLanguageInfo.setLangLevelN(type, data.getDes());
                if (type < 3) {
                    setLangListen(type + 1, isAdd);
                } else {
                    if (!deLanguageInfo.getLangLevel().equals("1,1,1,1")) {
                        mLangSkillData.gettDetail1Lang().add(deLanguageInfo);

                        showCustomProgressView(true);
                        sendFireBaseandGAEvent(getString(R.string.event_my_lan_save), "click", false);
                        ApiManager.getInstance().sendResumeLanguageAndSkillsSummaryData(ApiAction.API_JOB_ACTION_SEND_RESUME_LANGUAGE_AND_SKILL, mLangSkillData, resumeGuid, userData, ResumeBonusFragment.this);
                    } else {
                        showErrDialog(getBaseActivity().getString(R.string.no_chose_language));
                    }
                    customBottomSheet.dismiss();
                }
            }
        }, de, recyclerView, false);
    }

    /**
     * Starts adding a dialect from an empty DialectInfo; no analytics event is logged here, unlike
     * addLanguage.
     */
    private void addDialect() {
        setDialect(new DialectInfo(), true);
    }

    /**
     * Works like setLanguage: the picker edits a detached copy. Confirming the dialect choice
     * moves straight to the single level step.
     */
    private void setDialect(final DialectInfo mDialectInfo, final boolean isAdd) {
        ArrayList<BaseMenuType> mList = new ArrayList<>();
        mList.add(new BaseMenuType(mDialectInfo.getDialect(), mDialectInfo.getDialectN()));
        setDeDialectInfo(mDialectInfo);
        setCustomBottomViewSheet(getBaseActivity().getString(R.string.choose_dialect), new OnClickListener() {
            @Override
            public void onClick(View v) {
                BaseMenuType info = bottomSheetCheckBoxAdapter.getDes().get(0);
                deDialectInfo.setDialect(info.getNo());
                deDialectInfo.setDialectN(info.getDes());
                setDialectLevel(isAdd);
            }
        }, mDialectTypes, mList, true);
        customBottomSheet.show();
    }

    /**
     * Has only one level step and no check on the chosen level. Confirming appends the dialect to
     * the end of the list, sends the whole TalentData and dismisses the sheet.
     */
    private void setDialectLevel(final boolean isAdd) {
        RecyclerView recyclerView = new RecyclerView(getBaseActivity());
        recyclerView.setLayoutManager(new LinearLayoutManager(getBaseActivity()));
        ArrayList<BaseMenuType> mList = new ArrayList<>();
        int select = deDialectInfo.getDialectLevel();
        mList.add(new BaseMenuType(select, deDialectInfo.getDialectLevelN()));
        BottomSheetCheckBoxAdapter adapter = new BottomSheetCheckBoxAdapter(getBaseActivity(), mDialectlevelTypes, mList, true, this);
        recyclerView.setAdapter(adapter);
        final BottomSheetCheckBoxAdapter bottomSheetCheckBoxAdapter = adapter;
        customBottomSheet.addView(getBaseActivity().getString(R.string.dialect_level), new OnClickListener() {
            @Override
            public void onClick(View v) {
                BaseMenuType info = bottomSheetCheckBoxAdapter.getDes().get(0);
                deDialectInfo.setDialectLevel(info.getNo());
                deDialectInfo.setDialectLevelN(info.getDes());

                mLangSkillData.gettDetail1Dialect().add(deDialectInfo);

                showCustomProgressView(true);
                ApiManager.getInstance().sendResumeLanguageAndSkillsSummaryData(ApiAction.API_JOB_ACTION_SEND_RESUME_LANGUAGE_AND_SKILL, mLangSkillData, resumeGuid, userData, ResumeBonusFragment.this);
                customBottomSheet.dismiss();
            }
        }, deDialectInfo.getDialectN(), recyclerView, false);
    }

    /**
     * Keeps the original object and copies its four fields one by one into a new LanguageInfo. The
     * picker's setters then change only the copy until it is appended.
     */
    private void setDeLanguageInfo(final LanguageInfo mLanguageInfo) {
        this.mLanguageInfo = mLanguageInfo;
        deLanguageInfo = new LanguageInfo();
        deLanguageInfo.setLangN(mLanguageInfo.getLangN());
        deLanguageInfo.setLang(mLanguageInfo.getLang());
        deLanguageInfo.setLangLevel(mLanguageInfo.getLangLevel());
        deLanguageInfo.setLangLevelN(mLanguageInfo.getLangLevelN());
    }

    /**
     * Copies the four dialect fields into a new DialectInfo so the pickers edit that object and
     * not the one passed in.
     */
    private void setDeDialectInfo(final DialectInfo mDialectInfo) {
        this.mDialectInfo = mDialectInfo;
        deDialectInfo = new DialectInfo();
        deDialectInfo.setDialect(mDialectInfo.getDialect());
        deDialectInfo.setDialectLevel(mDialectInfo.getDialectLevel());
        deDialectInfo.setDialectLevelN(mDialectInfo.getDialectLevelN());
        deDialectInfo.setDialectN(mDialectInfo.getDialectN());
    }

    /**
     * True for any non-null, non-empty string. A string made only of spaces counts as filled.
     */
    private boolean getStringNotNull(String info) {
        return info != null && !info.isEmpty();
    }
}
