/*
 * Shows a read-only preview of the member's résumé, built from data the server returns for a
 * stored résumé. onCreate fetches the shared DataManager. onCreateView inflates the layout and,
 * when a résumé is stored, requests its preview with this fragment as the callback. onResult hands
 * a successful preview to initView, which fills each section in turn (basic data, education and
 * extra experience, job conditions, work history, talents, autobiography and referees,
 * attachments) and hides the parts that have no data. The root view, userData, resumeData and the
 * haveSkill flag are fields shared by initView and its helpers, so initView must run only after
 * onCreateView has set them.
 */
package dorvovia.app1111.view.newResume;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorderel.CustomLib.framework.DataManager;
import com.lorderel.CustomLib.utils.ImageUtils;
import com.lorderel.api.ApiManager;
import com.lorderel.api.data.ApiAction;
import com.lorderel.api.data.JobData.AutobiographyData;
import com.lorderel.api.data.JobData.BasicInfoData;
import com.lorderel.api.data.JobData.EducationData;
import com.lorderel.api.data.JobData.FileAttachmentData;
import com.lorderel.api.data.JobData.JobConditionsData;
import com.lorderel.api.data.JobData.LinkAttachmentDataResponse;
import com.lorderel.api.data.JobData.LinkAttachmentItem;
import com.lorderel.api.data.JobData.ReferenceData;
import com.lorderel.api.data.JobData.ResumeData;
import com.lorderel.api.data.JobData.ResumePreviewData;
import com.lorderel.api.data.JobData.TalentData;
import com.lorderel.api.data.JobData.UserData;
import com.lorderel.api.data.JobData.WorkExperienceData;
import com.lorderel.api.data.JobPost.DialectInfo;
import com.lorderel.api.data.JobPost.EducationInfo;
import com.lorderel.api.data.JobPost.ExtraExpInfo;
import com.lorderel.api.data.JobPost.LanguageInfo;
import com.lorderel.api.data.JobPost.WorkDetailInfo;
import com.lorderel.function.connect.ResultHttpData;

import dorvovia.app1111.InterViewCallback.CollectionLinkListener;
import dorvovia.app1111.InterViewCallback.CollectionListener;
import dorvovia.app1111.R;
import dorvovia.app1111.Utils.DataManagerKey;
import dorvovia.app1111.Utils.Utils;
import dorvovia.app1111.UtilsView.ResumeOnlinePrintWebActivity;
import dorvovia.app1111.view.newResume.adapter.CollectionAdapter;
import dorvovia.app1111.view.newResume.adapter.CollectionLinkAdapter;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Implements both attachment listener interfaces so the two adapters can report taps back to it;
 * only the two open callbacks act, because this screen only views attachments.
 */
public class ResumeReviewedFragment extends ResumeBaseFragment implements CollectionListener, CollectionLinkListener {
    private ResumeTitleBar titleBar;
    /**
     * Assigned in onCreate, which the fragment lifecycle runs before onCreateView reads it.
     */
    private DataManager mDatamanager;
    /**
     * Comes from getUserData; it stays null if that returns null, yet initView and the print
     * handler read it without a check, so a user must be present.
     */
    private UserData userData;
    /**
     * Read from the DataManager under RESUME_DATA; it supplies the résumé GUID for the preview
     * request and printing, and the change date shown in the header.
     */
    private ResumeData resumeData;
    /**
     * Root of the inflated layout; every helper looks up its widgets through it, so nothing can be
     * filled before onCreateView has set it.
     */
    private View view;
    /**
     * Starts false and is raised by setTextNew or the four-argument setText when called with
     * isTalent true and non-empty text; initView reads it once, after the talent fields, to decide
     * whether the skill block stays visible. Nothing here sets it back to false.
     */
    private boolean haveSkill=false;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // The base class call runs first; its return value is discarded and this fragment's own
        // layout is returned instead.
        super.onCreateView(inflater, container, savedInstanceState);
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        view = inflater.inflate(R.layout.resume_reviewed_fragment, container, false);
        if (getUserData() != null) {
            userData = getUserData();
        }
        // The preview is requested only when a résumé is stored; otherwise no request is made,
        // onResult never calls initView and the layout keeps its default contents.
        if (mDatamanager.getData(DataManagerKey.RESUME_DATA) != null) {
            resumeData = (ResumeData) mDatamanager.getData(DataManagerKey.RESUME_DATA);
            // The same GUID is passed for both id arguments, with an empty string and false for
            // the rest; the response comes back asynchronously through onResult on this fragment.
            ApiManager.getInstance().getResumePreviewData(ApiAction.API_JOB_ACTION_RESUME_PREVIEW, resumeData.getResumeGuid(), resumeData.getResumeGuid()
                    , "", false, userData, this);
        }
        ImageView title_back = (ImageView) view.findViewById(R.id.title_back);
        title_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // gotoBack comes from the base fragment; the back arrow belongs to the fragment's
                // own layout, since onResume hides the activity's title.
                gotoBack();
            }
        });
        TextView icon_print = (TextView) view.findViewById(R.id.icon_print);
        icon_print.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The analytics event is sent before the age check, so it is recorded even when
                // printing is then refused.
                sendFireBaseandGAEvent(getString(R.string.event_member_resume_review_print), "click", false);
                // checkAge, from the base class, decides from the user's age whether printing may
                // go on; on false the click ends here. userData must not be null.
                if(!checkAge(userData.getAge()))
                    return;

                // Printing opens the online print page for this résumé's GUID, and only when a
                // non-empty GUID is held.
                if(resumeData != null && !TextUtils.isEmpty(resumeData.getResumeGuid())) {
                    ResumeOnlinePrintWebActivity.openOnlineResume(getBaseActivity() ,resumeData.getResumeGuid());
                }
            }
        });
        return view;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Kept in onCreate rather than onCreateView so the manager is ready before the view is
        // built.
        mDatamanager = DataManager.getInstance(getBaseActivity());
    }


    /**
     * Fills every section from one preview response. Sections 1 to 6 are read with getRestep1
     * through getRestep6, and the attachment and link lists with their own getters. Helpers append
     * rows to LinearLayouts in the call order, so that order sets the on-screen order. Empty data
     * either shows the not_yet_write or not_provided placeholder, or hides the row or section.
     */
    private void initView(ResumePreviewData resumePreviewData) {
        ImageView photo = (ImageView) view.findViewById(R.id.member_photo);
        TextView name = (TextView) view.findViewById(R.id.member_name);
        TextView number = (TextView) view.findViewById(R.id.member_number);
        TextView job = (TextView) view.findViewById(R.id.member_job);
        TextView update = (TextView) view.findViewById(R.id.member_update_time);
        TextView male = (TextView) view.findViewById(R.id.member_sex);
        TextView birthday = (TextView) view.findViewById(R.id.member_birthday);
        TextView military = (TextView) view.findViewById(R.id.member_military_service);
        TextView marry = (TextView) view.findViewById(R.id.member_marriage);
        TextView body = (TextView) view.findViewById(R.id.member_height_weight);
        TextView character = (TextView) view.findViewById(R.id.member_other_status);
        TextView cell = (TextView) view.findViewById(R.id.member_cellphone);
        TextView phone = (TextView) view.findViewById(R.id.member_phone);
        TextView call_time = (TextView) view.findViewById(R.id.member_contact_time);
        TextView email = (TextView) view.findViewById(R.id.member_email);
        TextView address = (TextView) view.findViewById(R.id.member_address);
        TextView other = (TextView) view.findViewById(R.id.member_other_contact);
        TextView license = (TextView) view.findViewById(R.id.member_license);
        TextView car = (TextView) view.findViewById(R.id.member_havecar);


        // A non-empty photo URL is drawn as a circle through ImageUtils; a null or empty one falls
        // back to the default picture drawable.
        if (userData.getPhotoUrl() != null && !userData.getPhotoUrl().isEmpty()) {
            ImageUtils.getInstance(getBaseActivity()).circleDisplay(photo, userData.getPhotoUrl(), "mSelfPhotoImage");
        } else {
            photo.setImageDrawable(getBaseActivity().getResources().getDrawable(R.drawable.pho_default_pic));
        }

        // The three section objects are used throughout without null checks, so the response must
        // contain them.
        BasicInfoData basicInfoData = resumePreviewData.getRestep1();
        EducationData educationData = resumePreviewData.getRestep2();
        JobConditionsData jobConditionsData = resumePreviewData.getRestep3();

        //基本資料
        name.setText(basicInfoData.getName());
        // The talent number and update time come from the locally held user and résumé objects,
        // not from the preview response.
        number.setText(userData.getTalentNo());
        update.setText(resumeData.getDateChange());
        male.setText(basicInfoData.getSexN());
        // needSetText shows the not_yet_write placeholder for a missing birth date instead of
        // hiding the row.
        needSetText(birthday, basicInfoData.getBirth());
        ((LinearLayout) view.findViewById(R.id.member_military_layout)).setVisibility(basicInfoData.getSex()==1 ? View.VISIBLE : View.GONE);

        //當選替代役(mnd=2)
        String mil = basicInfoData.getMilitaryN();
        // The alternative-service suffix is added only when the base-class checkAlternatives test
        // passes and the Mnd code is exactly "2"; getMnd must not be null for equals to be called.
        if(checkAlternatives(basicInfoData, educationData) && jobConditionsData.getMnd().equals("2"))
        {
            mil += getBaseActivity().getString(R.string.is_alternatives);
        }
        // An empty military text hides the military row; the row was already shown or hidden by
        // the sex check just above.
        setText(military, mil, (LinearLayout) view.findViewById(R.id.member_military_layout), false);
        // The three-argument setText shows the not_provided string when marriage status is null or
        // empty.
        setText(marry, basicInfoData.getMarriageN(), getString(R.string.not_provided));
        // A zero height or weight is treated as not given. Both zero hides the row, and one zero
        // picks the single-value format. For example height 170 and weight 0 formats
        // review_only_height with 170, while 170 and 60 use review_height_weight with both values.
        if (basicInfoData.getMyHeight() == 0 && basicInfoData.getMyWeight() == 0) {
            ((LinearLayout) view.findViewById(R.id.member_height_weight_layout)).setVisibility(View.GONE);
        } else if (basicInfoData.getMyHeight() == 0) {
            body.setText(String.format(getString(R.string.review_only_weight), basicInfoData.getMyWeight()));
        } else if (basicInfoData.getMyWeight() == 0) {
            body.setText(String.format(getString(R.string.review_only_height), basicInfoData.getMyHeight()));
        } else {
            body.setText(String.format(getString(R.string.review_height_weight), basicInfoData.getMyHeight(), basicInfoData.getMyWeight()));
        }

        // With no character text the row reads the resume_radio_no string; otherwise the joined
        // names are shown and the raw comma list of codes is checked below.
        if (basicInfoData.getCharacterN() == null || basicInfoData.getCharacterN().isEmpty()) {
            character.setText(getString(R.string.resume_radio_no));
        } else {
            character.setText(basicInfoData.getCharacterN());
            //傷殘
            checkInt(basicInfoData.getCharacter(), 32);
            //身心障礙
            if (checkInt(basicInfoData.getCharacter(), 8)) {
                ((LinearLayout) view.findViewById(R.id.member_handicapped_layout)).setVisibility(View.VISIBLE);
                // The disability block is shown only when the comma list of character codes
                // contains exactly 8, matched by checkInt.
                TextView handicapped = (TextView) view.findViewById(R.id.member_handicapped);
                TextView disability_handbook = (TextView) view.findViewById(R.id.member_disability_handbook);
                TextView auxiliary_tools = (TextView) view.findViewById(R.id.member_auxiliary_tools);

                setText(handicapped, basicInfoData.getDisabledTypeN(), (LinearLayout) view.findViewById(R.id.member_handicapped_text_layout), false);

                String auxiliary_toolsText = "";
                // Two parallel comma lists: aid names, and flags where "1" marks an entry as the
                // handbook. The same index is used in both, so the flag list must be at least as
                // long as the name list.
                String[] tools = basicInfoData.getDisabledAidsN().split(",");
                String[] isTools = basicInfoData.getDisabledAids().split(",");    //1為有
                boolean isDisaster = false;
                // For example, names "A,B,C" with flags "1,0,0" sets the handbook row to yes and
                // builds the aids text "B,C". Every non-"1" entry is appended with a comma before
                // all but the first.
                for (int i = 0; i < tools.length; i++) {
                    if (isTools[i].equals("1")) {
                        disability_handbook.setText(getString(R.string.resume_radio_yes));
                        isDisaster = true;
                    } else {
                        if (!auxiliary_toolsText.isEmpty()) {
                            auxiliary_toolsText += ",";
                        }
                        auxiliary_toolsText += tools[i];
                    }
                }
                // When no flag equals "1", the handbook row is set to no, so it always gets a
                // value inside this block.
                if (!isDisaster) {
                    disability_handbook.setText(getString(R.string.resume_radio_no));
                }
                // An empty aids string, such as when every entry was flagged "1", hides the aids
                // row.
                setText(auxiliary_tools, auxiliary_toolsText, (LinearLayout) view.findViewById(R.id.member_auxiliary_tools_layout), false);
            }
        }

        // Four cases by which numbers are present. A home number equal to the literal "()" counts
        // as missing. Both present fills both rows, mobile only hides the home row, home only
        // hides the mobile row, and neither shows not_yet_write in both.
        if (basicInfoData.getMobile() != null && !basicInfoData.getMobile().isEmpty() && basicInfoData.getTelHome() != null && !basicInfoData.getTelHome().isEmpty() && !basicInfoData.getTelHome().equals("()")) {
            cell.setText(basicInfoData.getMobile());
            phone.setText(basicInfoData.getTelHome());
        } else if (basicInfoData.getMobile() != null && !basicInfoData.getMobile().isEmpty()) {
            cell.setText(basicInfoData.getMobile());
            view.findViewById(R.id.member_phone_layout).setVisibility(View.GONE);
        } else if (basicInfoData.getTelHome() != null && !basicInfoData.getTelHome().isEmpty() && !basicInfoData.getTelHome().equals("()")) {
            // In this branch the mobile number is null or empty, so this setText call always hides
            // the mobile row and leaves its text unchanged.
            setText(cell,basicInfoData.getMobile(),(LinearLayout)view.findViewById(R.id.member_cell_phone_layout),false);
            phone.setText(basicInfoData.getTelHome());
        } else {
            cell.setText(getString(R.string.not_yet_write));
            phone.setText(getString(R.string.not_yet_write));
        }
        needSetText(call_time, basicInfoData.getTimeCall());
        needSetText(email, basicInfoData.getEmail());

        // The address needs both city and address text; they are joined with no separator, and a
        // missing part shows not_yet_write instead.
        if (basicInfoData.getCityN() == null || basicInfoData.getCityN().isEmpty() || basicInfoData.getAddressPreview() == null || basicInfoData.getAddressPreview().isEmpty()) {
            address.setText(getString(R.string.not_yet_write));
        } else {
            address.setText(String.format("%s%s", basicInfoData.getCityN(), basicInfoData.getAddressPreview()));
        }
        // Other contact, licence and car rows are optional and disappear when their text is null
        // or empty.
        setText(other, basicInfoData.getOtherContactInfo(), (LinearLayout) view.findViewById(R.id.member_other_layout), false);
        setText(license, basicInfoData.getCarLisenceN(), (LinearLayout) view.findViewById(R.id.member_license_layout), false);
        setText(car, basicInfoData.getCarN(), (LinearLayout) view.findViewById(R.id.member_car_layout), false);

        // Education rows are added before extra-experience rows because both helpers append to the
        // same layout_education container.
        setEducationList(educationData);

        //其他經歷
        setExtraExpList(educationData);

        //希望條件
        TextView work_day = (TextView) view.findViewById(R.id.member_work_day);
        TextView industry = (TextView) view.findViewById(R.id.member_ideal_industry);
        TextView hours = (TextView) view.findViewById(R.id.member_work_hours);
        TextView vacation = (TextView) view.findViewById(R.id.member_holiday);
        TextView introduce = (TextView) view.findViewById(R.id.member_job_description);

        // Position0 fills both the header job line and the job title row further down.
        needSetText(job, jobConditionsData.getPosition0());
        TextView nature = (TextView) view.findViewById(R.id.member_nature);

        boolean showJobType = false;
        boolean showInternship = false;
        // checkInternship, from the base class, decides whether internship wishes may be shown at
        // all.
        boolean checkInternship = checkInternship(educationData);  //是否展示實習

        if (jobConditionsData.getJobtypeN() != null && !jobConditionsData.getJobtypeN().isEmpty()) {
            showJobType = true;
        }

        if (checkInternship && educationData != null && educationData.getPracticeN() != null && !educationData.getPracticeN().isEmpty()) {
            showInternship = true;
        }

        // Builds the suffix for the nature line. For role text "R", a job-type part "X" from
        // getRemoveKeyDes and internship text "Y", the result is "R (X,<agree_internship>,Y)".
        // With neither part the suffix stays empty and only the role text is shown.
        String type = "";

        if (showJobType || showInternship) {
            type = " (";

            if (showJobType) {  // 全職 系統限定
                type += getRemoveKeyDes(jobConditionsData.getJobtypeN(), jobConditionsData.getRoleN());
            }

            if (showInternship) { // 想實習一年
                if (showJobType) {  // 有 全職 系統限定
                    type += ",";
                }
                type += getBaseActivity().getString(R.string.agree_internship) + "," + educationData.getPracticeN();
            }

            type += ")";
        }

        // Because the suffix is only added when some part exists, the placeholder appears only
        // when role text and suffix are both empty.
        needSetText(nature, jobConditionsData.getRoleN() + type);

        TextView jobtitle = (TextView) view.findViewById(R.id.member_job_title);
        TextView category = (TextView) view.findViewById(R.id.member_category);
        needSetText(jobtitle, jobConditionsData.getPosition0());
        needSetText(category, jobConditionsData.getDutyN());

        TextView salary = (TextView) view.findViewById(R.id.member_salary);

        // Salary types 0 and 16 show only the type's text; any other type formats the type text
        // with the lower and upper salary through salary_hope.
        if (jobConditionsData.getSalaryType() == 0 || jobConditionsData.getSalaryType() == 16) {
            needSetText(salary, jobConditionsData.getSalaryTypeN());
        } else {
            salary.setText(String.format(getString(R.string.salary_hope), jobConditionsData.getSalaryTypeN(), jobConditionsData.getSalary0(), jobConditionsData.getSalary1()));
        }

        // canWorkDay, from the base class, fills the start-date row from the job conditions.
        canWorkDay(work_day, jobConditionsData);

        needSetText(hours, jobConditionsData.getWorktimeN());

        setText(industry, jobConditionsData.getTradeN(), (LinearLayout) view.findViewById(R.id.member_ideal_industry_layout), false);
        needSetText(vacation, jobConditionsData.getVacationN());
        TextView work_location = (TextView) view.findViewById(R.id.member_work_location);
        needSetText(work_location, jobConditionsData.getCityN());
        setText(introduce, jobConditionsData.getPosition0_des(), (LinearLayout) view.findViewById(R.id.member_job_description_layout), false);


        //工作經驗
        WorkExperienceData workExperienceData = resumePreviewData.getRestep4();
        // An empty experience summary shows not_yet_write, read from the activity rather than the
        // fragment.
        TextView work_year = (TextView) view.findViewById(R.id.member_work_year);
        if (workExperienceData.getExperienceN() == null || workExperienceData.getExperienceN().isEmpty()) {
            work_year.setText(getBaseActivity().getString(R.string.not_yet_write));
        } else {
            work_year.setText(workExperienceData.getExperienceN());
        }

        // One row is appended per job; a null or empty list hides the whole work-experience
        // section.
        setExperience(workExperienceData.getDetailCorpList());



        //條件園補充
        TalentData talentData = resumePreviewData.getRestep5();
        // Languages are added before dialects because both go into language_list; setLanguageList
        // hides the list only when both are empty.
        setLanguageList(talentData);
        setDialectAdapter(talentData);

        TextView methodTitle = (TextView) view.findViewById(R.id.chineseinputmethod_title);
        TextView method = (TextView) view.findViewById(R.id.member_chinese_input_method);
        // Each setTextNew call with true raises haveSkill when its text is present, and hides both
        // the title and the value when it is not.
        setTextNew(methodTitle ,method,talentData.getKeyMethodN(),true);


        TextView typingTitle = (TextView) view.findViewById(R.id.chinesetyping_title);
        TextView typing = (TextView) view.findViewById(R.id.member_chinese_typing);
        TextView engTypingTitle = (TextView) view.findViewById(R.id.englishtyping_title);
        TextView engTyping =(TextView) view.findViewById(R.id.member_english_typing);

        // Typing counts of 0 hide their title and value; other counts are formatted with
        // typing_num. These rows never touch haveSkill, so typing counts alone do not keep the
        // skill block visible.
        if(talentData.getKeyinC()==0){
            typingTitle.setVisibility(View.GONE);
            typing.setVisibility(View.GONE);
        }else{
            typing.setText(String.format(getString(R.string.typing_num), talentData.getKeyinC()));
        }

        if(talentData.getKeyinE()==0){
            engTypingTitle.setVisibility(View.GONE);
            engTyping.setVisibility(View.GONE);
        }else{
            engTyping.setText(String.format(getString(R.string.typing_num), talentData.getKeyinE()));
        }

        TextView computerTitle = (TextView) view.findViewById(R.id.computerrelated_title);
        TextView computer = (TextView) view.findViewById(R.id.member_computer_related);
        setTextNew(computerTitle,computer, talentData.getCompSkillN(),true);

        TextView othercomputerTitle = (TextView) view.findViewById(R.id.other_computer_skill_title);
        TextView otherComputer = (TextView) view.findViewById(R.id.member_other_skill);

        setTextNew(othercomputerTitle,otherComputer,talentData.getOtherCompSkill(),true);

        TextView certifyTitle = (TextView) view.findViewById(R.id.profession_certify_title);
        TextView certify = (TextView) view.findViewById(R.id.member_profession_certify);

        setTextNew(certifyTitle,certify,talentData.getCertifyN(),true);
        TextView otherlicenseTitle = (TextView) view.findViewById(R.id.otherlicense_title);
        TextView otherlicense =(TextView) view.findViewById(R.id.member_otherlicense);

        setTextNew(otherlicenseTitle,otherlicense, talentData.getOtherCertify(),true);


        TextView worksKillTitle = (TextView) view.findViewById(R.id.workskill_title);
        TextView workSkill =(TextView) view.findViewById(R.id.member_workskill);
        setTextNew(worksKillTitle,workSkill, talentData.getWorkAbiltiyN(),true);

        TextView otherworkTitle = (TextView) view.findViewById(R.id.otherworkskill_title);
        TextView otherWork =(TextView) view.findViewById(R.id.member_otherworkskill);
        setTextNew(otherworkTitle,otherWork, talentData.getOtherSkill(),true);

        // Runs after all talent setters so the flag reflects every field; if none had text, the
        // whole skill block is hidden.
        if(!haveSkill)
            ((LinearLayout) view.findViewById(R.id.member_skill_layout)).setVisibility(View.GONE);

        //求職自傳
        AutobiographyData autobiographyData = resumePreviewData.getRestep6();
        // The autobiography section is shown when either the Chinese or the foreign-language text
        // is non-empty, and hidden only when both are missing.
        if ((autobiographyData.getAutobiography() != null && !autobiographyData.getAutobiography().isEmpty()) || (autobiographyData.getAutobiographyENG() != null && !autobiographyData.getAutobiographyENG().isEmpty())) {
            setAutobiographyLists(autobiographyData);
        } else {
            ((LinearLayout) view.findViewById(R.id.layout_autobiography)).setVisibility(View.GONE);
        }
        // Referees are filled whatever happened above; their own layout is hidden separately when
        // the list is empty.
        setAutobiographyList(autobiographyData.getDetail1Propose());

        // 作品附件
        RecyclerView recyclerView_works = (RecyclerView) view.findViewById(R.id.recycler_works);
        // The layout manager is set even when no adapter follows, so an empty list simply shows
        // nothing.
        recyclerView_works.setLayoutManager(new LinearLayoutManager(getBaseActivity()));
        if (resumePreviewData.getAttachmentshow() != null && resumePreviewData.getAttachmentshow().size() != 0) {
            // The adapter reports taps to this fragment; an attachment tap reaches
            // collectionListener, which opens the file URL.
            CollectionAdapter collectionAdapter = new CollectionAdapter(getBaseActivity(), resumePreviewData.getAttachmentshow(), this,true);
            recyclerView_works.setAdapter(collectionAdapter);
        }

        // 連結
        RecyclerView recyclerView_link = (RecyclerView) view.findViewById(R.id.recycler_link);
        recyclerView_link.setLayoutManager(new LinearLayoutManager(getBaseActivity()));
        if (resumePreviewData.getLinkAttachmentItem() != null && resumePreviewData.getLinkAttachmentItem().size() != 0) {
            // Link taps come back through openLinkListener, which opens the link in a viewer.
            CollectionLinkAdapter linkAdapter = new CollectionLinkAdapter(resumePreviewData.getLinkAttachmentItem(), this,true);
            recyclerView_link.setAdapter(linkAdapter);
        }

        // The attachment area is hidden only when both the file list and the link list are null or
        // empty.
        if ((resumePreviewData.getAttachmentshow() == null || resumePreviewData.getAttachmentshow().size() == 0)
                && (resumePreviewData.getLinkAttachmentItem() == null || resumePreviewData.getLinkAttachmentItem().size() == 0)) {
            ((LinearLayout) view.findViewById(R.id.file_layout)).setVisibility(View.GONE);
        }
    }

    /**
     * Null or empty data shows the not_yet_write placeholder, so the row stays visible with a
     * placeholder rather than being hidden.
     */
    private void needSetText(TextView textView, String textData) {
        if (textData == null || textData.isEmpty()) {
            textView.setText(getString(R.string.not_yet_write));
        } else {
            textView.setText(textData);
        }
    }

    /**
     * Splits a comma list and looks for an entry equal to the decimal text of tagValue. For
     * example "4,8,32" with 8 returns true, while "18" with 8 returns false because whole entries
     * are compared. textValue must not be null.
     */
    private boolean checkInt(String textValue, int tagValue) {
        String[] value = textValue.split(",");
        for (String value2 : value) {
            if (value2.equals(String.valueOf(tagValue))) {
                return true;
            }
        }
        return false;
    }

    @SuppressLint("SetTextI18n")
    private void setExperience(ArrayList<WorkDetailInfo> list) {
        LinearLayout view1 = (LinearLayout) view.findViewById(R.id.layout_work_experience);

        if (list != null && list.size() != 0) {
            for (int i = 0; i < list.size(); i++) {
                // The item is inflated with no parent, so addView gives it the container's default
                // layout parameters rather than those of the item's root.
                View v = getLayoutInflater().inflate(R.layout.item_workexperience_resume, null);
                TextView companyname = (TextView) v.findViewById(R.id.title_companyname);
                TextView daterage = (TextView) v.findViewById(R.id.input_daterange);
                TextView jobkind = (TextView) v.findViewById(R.id.input_workkind);
                TextView jobname = (TextView) v.findViewById(R.id.input_jobname);
                TextView jobduty = (TextView) v.findViewById(R.id.input_jobduty);
                TextView jobtrade = (TextView) v.findViewById(R.id.input_jobtrade);
                TextView jobcity = (TextView) v.findViewById(R.id.input_jobaddress);
                LinearLayout salary_layout = (LinearLayout) v.findViewById(R.id.input_salary_layout);
                LinearLayout number = (LinearLayout) v.findViewById(R.id.management_number);

                TextView salary = (TextView) v.findViewById(R.id.input_salary);
                TextView companysize = (TextView) v.findViewById(R.id.input_companysize);
                TextView management = (TextView) v.findViewById(R.id.input_management);
                TextView jobdescription = (TextView) v.findViewById(R.id.input_jobdescription);
                LinearLayout white = (LinearLayout) v.findViewById(R.id.layout_white);

                WorkDetailInfo data = list.get(i);
                // The management row is made visible unless the staff text equals the fixed
                // zero-count string; getCorp_staffN must not be null.
                if(!data.getCorp_staffN().equals("0人"))
                    number.setVisibility(View.VISIBLE);

                // When the company's visibility text equals the open string, the name is labelled
                // with the show string; otherwise the visibility text itself goes in brackets.
                if (data.getCorp_hiddenN().equals(getBaseActivity().getString(R.string.open))) {
                    companyname.setText(data.getCorp_organ() + "(" + getBaseActivity().getString(R.string.show) + ")");
                } else {
                    companyname.setText(data.getCorp_organ() + "(" + data.getCorp_hiddenN() + ")");
                }

                // Start and end dates are cut to year/month by removeDay. A current job puts its
                // on-job text in a coloured HTML font tag instead of an end date, and
                // Html.fromHtml renders that tag.
                String text = removeDay(data.getCorp_sdate()) + " ~ ";

                if (data.getCorp_onjob() == 1) {
                    text += "<font color=\"#129DA2\">" + data.getCorp_onjobN() + "</font>";
                } else {
                    text += removeDay(data.getCorp_edate());
                }

                daterage.setText(Html.fromHtml(text));
                jobkind.setText(data.getCorp_roleN());
                jobname.setText(data.getCorp_position());
                jobduty.setText(data.getCorp_dutyN());
                jobtrade.setText(data.getCorp_tradeN());
                jobcity.setText(data.getCorp_cityN());
                String salaryText = "";
                try {

                    // A non-zero monthly salary (type 1) shows the type label, the amount
                    // formatted by Utils.formatTosepara and the currency string. A months count
                    // above 12 adds a second line with that count. For example months 14 appends a
                    // line with 14 between the two month strings.
                    if (data.getCorp_salary() != 0) {
                        if (data.getCorp_salary_type() == 1) {
                            salaryText = checkTypeString(data.getCorp_salary_type()) + "<font color=\"#129DA2\">" + Utils.formatTosepara(data.getCorp_salary()) + "</font>" + getBaseActivity().getString(R.string.dollar);
                            if (data.getCorp_salary_months() != 0 && data.getCorp_salary_months() > 12) {
                                salaryText += "<br>" + getBaseActivity().getString(R.string.protection_resume_n) + data.getCorp_salary_months() + getBaseActivity().getString(R.string.resume_month_resume);
                            }
                        } else {
                            // A yearly salary (type 8) with a bonus uses setSalaryYear for the
                            // two-line form; every other type is shown as label plus amount. A
                            // code checkTypeString does not handle gives an empty label.
                            if (data.getCorp_salary_type() == 8 && data.getCorp_salary_bonus() != 0) {
                                salaryText = "";
                                salaryText += setSalaryYear(data);
                            } else {
                                salaryText = checkTypeString(data.getCorp_salary_type()) + "<font color=\"#129DA2\">" + Utils.formatTosepara(data.getCorp_salary()) + "</font>" + getBaseActivity().getString(R.string.dollar);
                            }
                        }
                    } else {
                        // With no salary, only a yearly figure with a bonus is shown. It is
                        // written into corp_salary on the list item itself, because setSalaryYear
                        // formats getCorp_salary. Every other case
                        // leaves the text empty, which hides the row below.
                        if (data.getCorp_salary_year() != 0) {
                            data.setCorp_salary(data.getCorp_salary_year());
                            if (data.getCorp_salary_type() == 8 && data.getCorp_salary_bonus() != 0) {
                                salaryText = "";
                                salaryText += setSalaryYear(data);
                            }
                        }
                    }
                    // Empty salary text hides the salary row. Otherwise the visibility label is
                    // appended, using the show string when the hidden text equals open, and adding
                    // nothing when that text is null or empty.
                    if (salaryText.isEmpty()) {
                        salary_layout.setVisibility(View.GONE);
                    } else {
                        if (data.getCorp_salary_hiddenN() != null && !data.getCorp_salary_hiddenN().isEmpty()) {
                            if (data.getCorp_salary_hiddenN().equals(getBaseActivity().getString(R.string.open))) {
                                salaryText = salaryText + "(" + getBaseActivity().getString(R.string.show) + ")";
                            } else {
                                salaryText = salaryText + "(" + data.getCorp_salary_hiddenN() + ")";
                            }
                        }
                    }
                } catch (Exception e) {
                    e.getStackTrace();
                }
                // Set after the try block, so any text built before an exception is still
                // displayed.
                salary.setText(Html.fromHtml(salaryText));
                setText(companysize, data.getCorp_scaleN(), (LinearLayout) v.findViewById(R.id.input_companysize_layout), false);
                management.setText(data.getCorp_staffN());
                setText(jobdescription, data.getCorp_descript(), (LinearLayout) v.findViewById(R.id.input_jobdescription_resume), false);
                // The last item hides its bottom spacer so no gap trails the list.
                if (i == list.size() - 1)
                    white.setVisibility(View.GONE);
                view1.addView(v);
            }
        }else{
            ((LinearLayout) view.findViewById(R.id.layout_work_experience_layout)).setVisibility(View.GONE);
        }


    }

    /**
     * Appends one item per education entry to layout_education; a local variable named view hides
     * the field, so the root is reached through this.view. With no entries, the nodata text stays
     * visible.
     */
    private void setEducationList(EducationData educationData) {
        LinearLayout view = (LinearLayout) this.view.findViewById(R.id.layout_education);
        TextView no_education = (TextView) this.view.findViewById(R.id.layout_education_nodata);

        // Extra experience is read here only to decide whether the last education item keeps its
        // spacer.
        ArrayList<ExtraExpInfo> extras = educationData.getDetailExtraExp();
        if (educationData.getDetailEducation() != null && educationData.getDetailEducation().size() != 0) {
            no_education.setVisibility(View.GONE);
            for (int i = 0; i < educationData.getDetailEducation().size(); i++) {
                View v = getLayoutInflater().inflate(R.layout.item_education_shortdes_resume, null);
                TextView title = (TextView) v.findViewById(R.id.education_level_title);
                TextView schoolname = (TextView) v.findViewById(R.id.education_schoolname);
                TextView departname = (TextView) v.findViewById(R.id.education_department);
                TextView graduation = (TextView) v.findViewById(R.id.education_graduation);
                TextView educationdate = (TextView) v.findViewById(R.id.education_daterange);
                LinearLayout white = (LinearLayout) v.findViewById(R.id.layout_white);

                EducationInfo data = educationData.getDetailEducation().get(i);
                title.setText(data.getEducationN());
                schoolname.setText(data.getSchool());

                int school = data.getEducation();
                String departmentText = "";
                // Majors are shown only for education codes 2 through 6 and 9. Ids, names and
                // descriptions are parallel comma lists, and ids equal to "0" are skipped. For
                // example ids "12,0,7", names "A,B,C" and descriptions "x,y,z" give "A / x, C /
                // z".
                if ((school >= 2 && school <= 6) || school == 9) {
                    String[] majorId = data.getMajor().split(",");
                    String[] majorDes = data.getMajorDes().split(",");
                    String majorN = data.getMajorN();
                    String[] majorName = majorN.split(",");

                    for (int l = 0; l < majorId.length; l++) {
                        if (!majorId[l].equals("0")) {
                            if (!departmentText.isEmpty()) departmentText += ", ";
                            // An index missing from the names list skips both the name and the " /
                            // " separator; a missing description is just left off. Both exceptions
                            // are caught, so short lists never end the loop.
                            try {
                                departmentText += majorName[l] + " / ";
                            } catch (ArrayIndexOutOfBoundsException e) {
                                e.printStackTrace();
                            }
                            try {
                                departmentText += majorDes[l];
                            } catch (ArrayIndexOutOfBoundsException e) {
                                e.printStackTrace();
                            }
                        }
                    }


                }
                // With no major text, as for any other education code, the department row is
                // hidden.
                if (departmentText.isEmpty())
                    departname.setVisibility(View.GONE);
                else
                    departname.setText(departmentText);
                // The graduation state is wrapped in brackets and coloured blue_green.
                graduation.setText("(" + data.getEducationUpN() + ")");
                graduation.setTextColor(getBaseActivity().getResources().getColor(R.color.blue_green));
                String dateRange = "";

                // Stored dates are read as yyyy/MM/dd and shown with the workexp_date pattern.
                // Both start and end must be present, otherwise the range text stays empty.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
                SimpleDateFormat sdf2 = new SimpleDateFormat(getBaseActivity().getString(R.string.workexp_date), Locale.getDefault());
                if (data.getEducation_sdate() != null && data.getEducation_edate() != null) {
                    // Utils.getUtils is called with the activity before each static getCalendar
                    // and getCalendarString call.
                    Utils.getUtils(getBaseActivity());
                    Calendar startCalendar = Utils.getCalendar(data.getEducation_sdate(), sdf);
                    Utils.getUtils(getBaseActivity());
                    String startText = Utils.getCalendarString(startCalendar, sdf2);
                    Utils.getUtils(getBaseActivity());
                    Calendar endCalendar = Utils.getCalendar(data.getEducation_edate(), sdf);
                    Utils.getUtils(getBaseActivity());
                    dateRange = startText + " ~ " + Utils.getCalendarString(endCalendar, sdf2);
                }
                educationdate.setText(dateRange);

                // The last education item drops its spacer only when no extra-experience items
                // will be appended after it.
                if (i == educationData.getDetailEducation().size() - 1) {
                    if (extras == null || extras.size() == 0) {
                        white.setVisibility(View.GONE);
                    }
                }
                view.addView(v);
            }
        }
    }

    /**
     * Appends extra-experience items to the same container as education, so they follow the
     * education items; a null list adds nothing.
     */
    private void setExtraExpList(EducationData educationData) {
        ArrayList<ExtraExpInfo> extras = educationData.getDetailExtraExp();
        LinearLayout view = (LinearLayout) this.view.findViewById(R.id.layout_education);
        if (extras != null) {
            for (int i = 0; i < extras.size(); i++) {
                View v = getLayoutInflater().inflate(R.layout.item_extra_resume, null);
                TextView title = (TextView) v.findViewById(R.id.education_level_title);
                LinearLayout jobLayout = (LinearLayout) v.findViewById(R.id.extra_job_layout);
                TextView job = (TextView) v.findViewById(R.id.extra_job);
                TextView educationdate = (TextView) v.findViewById(R.id.education_daterange);
                LinearLayout white = (LinearLayout) v.findViewById(R.id.layout_white);

                ExtraExpInfo data = extras.get(i);
                title.setText(data.getExpName());

                String jobText = "";

                jobText += data.getExpPositionName();

                // An empty position name hides the job row in that item.
                if (!jobText.isEmpty()) {
                    job.setText(jobText);
                    jobLayout.setVisibility(View.VISIBLE);
                } else {
                    jobLayout.setVisibility(View.GONE);
                }

                String dateText = "";
                // Months become a duration text: 1 to 11 as months, 12 as the one-year string,
                // larger values as years plus months. For example 27 gives 2 years 3 months and 24
                // gives 2 years 0 months. Zero hides the date row.
                int month = data.getExpMonths();
                if (month != 0) {
                    educationdate.setVisibility(View.VISIBLE);
                    if (month < 12) {
                        dateText += month + getBaseActivity().getString(R.string.edu_time_month);
                    } else if (month == 12) {
                        dateText += getBaseActivity().getString(R.string.edu_time_one_year);
                    } else {
                        String year = getBaseActivity().getResources().getString(R.string.edu_time_year);
                        dateText += month / 12 + year + month % 12 + getBaseActivity().getString(R.string.edu_time_month);
                    }
                } else {
                    educationdate.setVisibility(View.GONE);
                }
                educationdate.setText(dateText);
                // The final extra item hides its spacer so the combined list ends without a gap.
                if (i == extras.size() - 1) {
                    white.setVisibility(View.GONE);
                }
                view.addView(v);
            }
        }
    }


    /**
     * Builds two HTML lines: the type label with the coloured amount, plus the visibility text
     * when getCorp_salary_hidden is 1, then a line with the year-bonus label and the coloured
     * bonus amount.
     */
    private String setSalaryYear(WorkDetailInfo data) {
        String text = checkTypeString(data.getCorp_salary_type()) + "<font color=\"#129DA2\">" + Utils.formatTosepara(data.getCorp_salary()) + "</font>" + getBaseActivity().getString(R.string.dollar);
        if (data.getCorp_salary_hidden() == 1) {
            text += "(" + data.getCorp_salary_hiddenN() + ")";
        }
        text += "<br>" + getBaseActivity().getString(R.string.year_bouns_resume) + "<font color=\"#129DA2\">" + Utils.formatTosepara(data.getCorp_salary_bonus()) + "</font>" + getBaseActivity().getString(R.string.dollar);
        return text;
    }


    /**
     * Maps the six handled salary type codes (1, 2, 4, 8, 64, 128) to their label strings; any
     * other code returns an empty string.
     */
    private String checkTypeString(int type) {
        String typeString = "";
        switch (type) {
            case 1:
                return getBaseActivity().getString(R.string.month_salary);
            case 2:
                return getBaseActivity().getString(R.string.day_salary);
            case 4:
                return getBaseActivity().getString(R.string.hour_salary);
            case 8:
                return getBaseActivity().getString(R.string.year_salary);
            case 64:
                return getBaseActivity().getString(R.string.pic_salary);
            case 128:
                return getBaseActivity().getString(R.string.bonus_salary);

            default:
                break;
        }
        return typeString;
    }

    /**
     * Null or empty text hides both the title and the value, but only when both views exist.
     * Non-empty text sets the value, and with isTalent true it also raises haveSkill.
     */
    private void setTextNew(TextView title, TextView textView, String text, boolean isTalent) {
        if (text == null || text.isEmpty()) {
            if(title!=null && textView!=null) {
                title.setVisibility(View.GONE);
                textView.setVisibility(View.GONE);
            }
        } else {
            if(isTalent)
                haveSkill =true;
            textView.setText(text);
        }
    }


    /**
     * Appends dialect items to language_list after any language items. A dialect with no name is
     * titled with the dialect string and its 1-based position, for example the second unnamed one
     * shows the dialect string followed by 2.
     */
    private void setDialectAdapter(TalentData talentData) {
        LinearLayout view1 = (LinearLayout) view.findViewById(R.id.language_list);
        if (talentData.gettDetail1Dialect() != null) {
            for (int i = 0; i < talentData.gettDetail1Dialect().size(); i++) {
                View v = getLayoutInflater().inflate(R.layout.item_dialect_resume, null);

                TextView title = (TextView) v.findViewById(R.id.title_dialect);
                TextView level = (TextView) v.findViewById(R.id.input_level);
                LinearLayout layout_white = (LinearLayout) v.findViewById(R.id.layout_white);
                DialectInfo dialectInfo = talentData.gettDetail1Dialect().get(i);
                setText(title, dialectInfo.getDialectN(), getBaseActivity().getString(R.string.dialect) + (i + 1));
                level.setText(dialectInfo.getDialectLevelN());
                view1.addView(v);

                // The first dialect item hides its spacer when language items exist above it.
                if (i == 0) {
                    if (talentData.gettDetail1Lang() != null && talentData.gettDetail1Lang().size() != 0) {
                        layout_white.setVisibility(View.GONE);
                    }
                }

            }
        }
    }


    /**
     * Adds one item per language to language_list. The comma list of level names fills the listen,
     * speak, read and write slots in that order, and missing ones stay blank. For example
     * "good,fair" leaves read and write empty. The list may hold at most four entries.
     */
    private void setLanguageList(TalentData talentData) {
        LinearLayout view1 = (LinearLayout) view.findViewById(R.id.language_list);
        if (talentData.gettDetail1Lang() != null && talentData.gettDetail1Lang().size() != 0) {
            for (int i = 0; i < talentData.gettDetail1Lang().size(); i++) {
                View v = getLayoutInflater().inflate(R.layout.item_language_resume, null);

                TextView title = (TextView) v.findViewById(R.id.title_dialect);
                TextView isten = (TextView) v.findViewById(R.id.input_listen);
                TextView speak = (TextView) v.findViewById(R.id.input_speak);
                TextView read = (TextView) v.findViewById(R.id.input_read);
                TextView write = (TextView) v.findViewById(R.id.input_write);
                LinearLayout layout_white = (LinearLayout) v.findViewById(R.id.layout_white);

                LanguageInfo languageinfo = talentData.gettDetail1Lang().get(i);
                setText(title, languageinfo.getLangN(), getString(R.string.outlang) + (i + 1));

                String[] language = {"", "", "", ""};
                String[] lang = languageinfo.getLangLevelN().split(",");
                for (int j = 0; j < lang.length; j++) {
                    language[j] = lang[j];
                }

                isten.setText(language[0]);
                speak.setText(language[1]);
                read.setText(language[2]);
                write.setText(language[3]);
                // The last language item drops its spacer only when no dialect items will follow.
                if (i == talentData.gettDetail1Lang().size() - 1) {
                    if (talentData.gettDetail1Dialect() == null || talentData.gettDetail1Dialect().size() == 0) {
                        layout_white.setVisibility(View.GONE);
                    }
                }
                view1.addView(v);
            }
        }else{
            // With no languages and no dialects, both the list and its enclosing section are
            // hidden.
            if (talentData.gettDetail1Dialect() == null || talentData.gettDetail1Dialect().size() == 0) {
                view1.setVisibility(View.GONE);
                ((LinearLayout)view.findViewById(R.id.language_list_layout)).setVisibility(View.GONE);
            }
        }
    }

    /**
     * Null or empty text hides the given layout, when one is passed, and leaves the TextView's
     * text unchanged. Non-empty text is set, and with isTalent true it also raises haveSkill.
     */
    private void setText(TextView textView, String text, LinearLayout layout, boolean isTalent) {
        if (text == null || text.isEmpty()) {
            if(layout!=null)
                layout.setVisibility(View.GONE);
        } else {
            if(isTalent)
                haveSkill =true;
            textView.setText(text);
        }
    }

    /**
     * Shows text2 as a fallback when text is null or empty, so the row always stays visible.
     */
    private void setText(TextView textView, String text, String text2) {
        if (text == null || text.isEmpty()) {
            textView.setText(text2);
        } else {
            textView.setText(text);
        }
    }

    /**
     * Parses only the leading year/month, since parse stops once the pattern is matched, then
     * reformats it. For example "2019/08/15" becomes "2019/08". Unparseable text prints the
     * ParseException and returns an empty string.
     */
    private String removeDay(String date) {
        SimpleDateFormat format1 = new SimpleDateFormat("yyyy/MM");
        Date newDate = null;

        String ans = "";
        try {
            newDate = format1.parse(date);
            if (newDate != null) {
                ans = format1.format(newDate);
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return ans;

    }

    /**
     * One item per referee is appended to autobiography_list; phone and email rows hide when
     * empty. A null or empty list hides both the list and its section.
     */
    private void setAutobiographyList(ArrayList<ReferenceData> referenceInfos) {
        LinearLayout view1 = (LinearLayout) view.findViewById(R.id.autobiography_list);

        if (referenceInfos != null && referenceInfos.size() != 0) {
            for (int i = 0; i < referenceInfos.size(); i++) {
                View v = getLayoutInflater().inflate(R.layout.item_referrer_resume, null);
                TextView input_recommname = (TextView) v.findViewById(R.id.input_recommname);
                TextView input_recommcompany = (TextView) v.findViewById(R.id.input_recommcompany);
                TextView input_recommtitle = (TextView) v.findViewById(R.id.input_recommtitle);
                TextView input_recommmobile = (TextView) v.findViewById(R.id.input_recommmobile);
                TextView input_recommtel = (TextView) v.findViewById(R.id.input_recommtel);
                TextView input_recommemail = (TextView) v.findViewById(R.id.input_recommemail);

                ReferenceData referenceData = referenceInfos.get(i);
                input_recommname.setText(referenceData.getProposeName());
                input_recommcompany.setText(referenceData.getProposeOrgan());
                input_recommtitle.setText(referenceData.getProposeTitle());
                input_recommmobile.setText(referenceData.getProposeMobile());
                setText(input_recommtel, referenceData.getProposeTel(), (LinearLayout) v.findViewById(R.id.layout_company_phone), false);
                setText(input_recommemail, referenceData.getProposeEmail(), (LinearLayout) v.findViewById(R.id.layout_email), false);

                view1.addView(v);
            }
        } else {
            ((LinearLayout) view.findViewById(R.id.autobiography_list_layout)).setVisibility(View.GONE);
            view1.setVisibility(View.GONE);
        }

    }

    /**
     * Adds up to two blocks, the Chinese text first and then the foreign-language text. Each gets
     * a fixed caption and its body is passed through Utils.clearHtml; a null or empty text adds no
     * block.
     */
    private void setAutobiographyLists(AutobiographyData autobiographyData) {
        LinearLayout view1 = (LinearLayout) view.findViewById(R.id.txt_autobiography);

        if (autobiographyData != null && autobiographyData.getAutobiography() != null && !autobiographyData.getAutobiography().isEmpty()) {
            View v = getLayoutInflater().inflate(R.layout.item_autobiography_resume, null);
            TextView autobiography = (TextView) v.findViewById(R.id.txt_autobiography);

            TextView language = (TextView) v.findViewById(R.id.language);

            language.setText("中文");

            autobiography.setText(Utils.clearHtml(autobiographyData.getAutobiography()));
            view1.addView(v);
        }
        if (autobiographyData != null && autobiographyData.getAutobiographyENG() != null && !autobiographyData.getAutobiographyENG().isEmpty()) {
            View v = getLayoutInflater().inflate(R.layout.item_autobiography_resume, null);
            TextView autobiography = (TextView) v.findViewById(R.id.txt_autobiography);

            TextView language = (TextView) v.findViewById(R.id.language);

            language.setText("外文");

            autobiography.setText(Utils.clearHtml(autobiographyData.getAutobiographyENG()));
            view1.addView(v);
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // The activity's title bar is hidden on every resume, because this fragment draws its own
        // title bar with back and print buttons.
        getBaseActivity().noTitle();
    }



    @Override
    public void onResult(ResultHttpData resultHttpData) {
        super.onResult(resultHttpData);
        // Only a 200 return code for the preview action reaches initView; other codes, other
        // actions and a null payload leave the screen as it is.
        if (resultHttpData != null && resultHttpData.getRtnCode() == 200) {
            switch (resultHttpData.getAction()) {
                case ApiAction.API_JOB_ACTION_RESUME_PREVIEW: {
                    if (resultHttpData.getRtnData() != null) {
                        ResumePreviewData data = (ResumePreviewData) resultHttpData.getRtnData();
                        initView(data);
                    }
                }
                break;
            }
        }
    }

    @Override
    public void getLinkListener() {

    }

    @Override
    public void editLinkListener(LinkAttachmentItem linkAttachmentItem) {

    }

    @Override
    public void deleteListener(FileAttachmentData fileAttachmentData) {

    }

    @Override
    public void openLinkListener(LinkAttachmentItem linkAttachmentItem) {
        // Opens the link's URL with ACTION_VIEW so the system picks the app; startActivity throws
        // ActivityNotFoundException when no app can handle it.
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(linkAttachmentItem.getFileUrl())));
    }

    @Override
    public void deleteLinkListener(LinkAttachmentItem linkAttachmentItem) {

    }

    @Override
    public void collectionListener(FileAttachmentData fileAttachmentData) {
        // Opens an attachment the same way as a link, through its file URL.
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(fileAttachmentData.getFileUrl())));
    }

    @Override
    public void updateData(LinkAttachmentDataResponse linkAttachmentDataResponse, ArrayList<FileAttachmentData> fileAttachmentDataList) {

    }

}
