/*
 * Shows a resume's three required sections (basic contact info, education and job conditions),
 * each with a completion percentage, and lets the user open a page to edit each one. setData must
 * run before the view is created, because onCreateView binds the views and then draws the sections
 * in a fixed order from the stored data. Edit pages receive this fragment as their listener and
 * call back with the server response and the new section data. Each callback replaces that
 * section's data, passes the response to setSend and redraws only that section. setSend reads the
 * per-step percentages into needStepArray. setStep saves that array in dataManager, reports how
 * many steps are complete to stepListener, and a later instance restores the array from there.
 */
package dorvovia.app1111.view.newResume;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.lorderel.CustomLib.framework.DataManager;
import com.lorderel.api.ApiManager;
import com.lorderel.api.data.ApiAction;
import com.lorderel.api.data.JobData.BasicInfoData;
import com.lorderel.api.data.JobData.EducationData;
import com.lorderel.api.data.JobData.JobConditionsData;
import com.lorderel.api.data.JobData.ResumeStatusResult;
import com.lorderel.api.data.JobData.ResumeStep;
import com.lorderel.api.data.JobData.UserData;
import com.lorderel.api.data.JobPost.EducationInfo;
import com.lorderel.api.data.JobPost.ExtraExpInfo;
import com.lorderel.function.connect.ResultHttpData;

import dorvovia.app1111.InterViewCallback.EducationListListener;
import dorvovia.app1111.InterViewCallback.EducationListener;
import dorvovia.app1111.InterViewCallback.ResumeNeedWriteListener;
import dorvovia.app1111.InterViewCallback.StepListener;
import dorvovia.app1111.R;
import dorvovia.app1111.Utils.DataManagerKey;
import dorvovia.app1111.Utils.Utils;
import dorvovia.app1111.view.CustomView.ResumeAddItem;
import dorvovia.app1111.view.newResume.adapter.EducationAdapter;
import dorvovia.app1111.view.newResume.data.CopyData;

import java.util.ArrayList;
import java.util.Arrays;

public class ResumeNeedWriteFragment extends ResumeBaseFragment implements EducationListListener, EducationListener, ResumeNeedWriteListener {

    /**
     * Replaced by ResumePersonalListener and read only by setBaseText.
     */
    private BasicInfoData basicInfoData;
    private TextView phone, address, email;
    private TextView basedataFinish, conditionFinish;
    private ImageView circle1, circle3;
    private ResumeAddItem resumeAddItem;
    private EducationData educationData;
    private JobConditionsData jobConditionsData;
    private RelativeLayout baseDataLayout,resumeCondition;
    private TextView workType, recruitPosition, positionType, hopeAddress;
    /**
     * Completion percentages as strings. Index 0 is basic info, 1 is education and 2 is job
     * conditions, and "100" means done. Starts as three nulls, so setStep leaves those labels
     * untouched until a value arrives.
     */
    private String[] needStepArray = new String[3];
    /**
     * Holds the steps from the latest successful response only; setSend clears it before each
     * refill.
     */
    private ArrayList<ResumeStep> resumeStepArrayList = new ArrayList<>();
    /**
     * Receives (0, number of completed steps) every time setStep runs.
     */
    private StepListener stepListener;
    private UserData userData;

    /**
     * Shared by four views. Each branch first checks Utils.canClickAgain(), so a second tap right
     * after the first opens no duplicate page.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.base_data_layout:
                    if(Utils.canClickAgain()) {
                        AddResumeFragment fragment = new AddResumeFragment();
                        // Type 0 opens the basic-info editor; the result comes back through
                        // ResumePersonalListener.
                        fragment.setData(0, ResumeNeedWriteFragment.this);
                        gotoNextPage(fragment, true, true);
                    }
                    break;
                case R.id.resume_condition:
                    if(Utils.canClickAgain()) {
                        // Stores the modify-event name under RESUME_LIST before logging and
                        // navigating.
                        DataManager.getInstance(getBaseActivity()).setData(DataManagerKey.RESUME_LIST, getString(R.string.event_my_resume_modify));
                        sendFireBaseandGAEvent(getString(R.string.event_my_resume_modify), "click", false);
                        AddResumeFragment fragment = new AddResumeFragment();
                        // Type 2 opens the job-conditions editor, which answers through
                        // JobConditionlListener.
                        fragment.setData(2, ResumeNeedWriteFragment.this);
                        gotoNextPage(fragment, true, true);
                    }
                    break;
                case R.id.add_layout:
                    if(Utils.canClickAgain()) {
                        EducationDetailFragment fragment = new EducationDetailFragment();
                        // Both the add and watch-all buttons pass the full educationData, not just
                        // the two entries shown here.
                        fragment.setData(educationData, ResumeNeedWriteFragment.this);
                        gotoNextPage(fragment, true, true);
                    }
                    break;
                case R.id.watch_all:
                    if(Utils.canClickAgain()) {
                        sendFireBaseandGAEvent(getString(R.string.event_my_resume_look_all), "click", false);
                        EducationDetailFragment fragment = new EducationDetailFragment();
                        fragment.setData(educationData, ResumeNeedWriteFragment.this);
                        gotoNextPage(fragment, true, true);
                    }
                    break;
            }
        }
    };

    /**
     * The click listener is attached even when basicInfoData is null; in that case the three text
     * fields keep their current text.
     */
    private void setBaseText() {
        baseDataLayout.setOnClickListener(onClickListener);
        if (basicInfoData != null) {
            // The phone falls back from mobile to home phone and then to the not-written string.
            if(basicInfoData.getMobile() != null && !basicInfoData.getMobile().isEmpty()) {
                phone.setText(basicInfoData.getMobile());
            } else if(basicInfoData.getTelHome() != null && !basicInfoData.getTelHome().isEmpty() && !basicInfoData.getTelHome().equals("()")){
                phone.setText(basicInfoData.getTelHome());
            } else {
                phone.setText(getBaseActivity().getString(R.string.not_write));
            }
            if (basicInfoData.getCityN() != null && !basicInfoData.getCityN().isEmpty()) {
                address.setText(basicInfoData.getCityN());
            } else {
                address.setText(getBaseActivity().getString(R.string.not_write));
            }
            if (basicInfoData.getEmail() != null && !basicInfoData.getEmail().isEmpty()) {
                email.setText(basicInfoData.getEmail());
            } else {
                email.setText(getBaseActivity().getString(R.string.not_write));
            }
        }
    }

    /**
     * Each of the four condition lines changes only when its field is non-null. An empty value
     * shows the label followed by the not-written string.
     */
    @SuppressLint("SetTextI18n")
    private void setConditionText() {
        resumeCondition.setOnClickListener(onClickListener);
        String notWright = getBaseActivity().getString(R.string.not_write);
        if(jobConditionsData != null) {
            // Example: roleN "A", a job type and practiceN "B" give the label, "A", then " (" +
            // adjusted job type + "," + internship text + ",B)". With neither job type nor
            // practice, no brackets are added.
            if(jobConditionsData.getRoleN() != null  ) {
                if(jobConditionsData.getRoleN().isEmpty()) {
                    workType.setText(getBaseActivity().getString(R.string.recruit_work_type) + notWright);
                } else {
                    boolean haveJobType = jobConditionsData.getJobtypeN() != null && !jobConditionsData.getJobtypeN().isEmpty();
                    // Internship data comes from educationData, so this line depends on the
                    // education section too.
                    boolean havePractice = educationData != null && educationData.getPracticeN() != null && !educationData.getPracticeN().isEmpty();
                    String jobtype = "";
                    if(haveJobType || havePractice) {
                        jobtype = " (";
                        if(haveJobType) {
                            // The role is passed with the job type so getRemoveKeyDes can work on
                            // both.
                            jobtype += getRemoveKeyDes(jobConditionsData.getJobtypeN(),jobConditionsData.getRoleN());
                        }
                        if(havePractice) {
                            if(haveJobType) {
                                jobtype += ",";
                            }
                            jobtype += getBaseActivity().getString(R.string.agree_internship) + "," + educationData.getPracticeN();
                        }
                         jobtype += ")";
                    }
                    workType.setText(getBaseActivity().getString(R.string.recruit_work_type) + jobConditionsData.getRoleN() + jobtype);
                }
            }
            if(jobConditionsData.getPosition0() != null)  {
                if(jobConditionsData.getPosition0().isEmpty()) {
                    recruitPosition.setText(getBaseActivity().getString(R.string.hope_recruit_position) + notWright );
                } else {
                    recruitPosition.setText(getBaseActivity().getString(R.string.hope_recruit_position) + jobConditionsData.getPosition0());
                }
            }
            if(jobConditionsData.getDutyN() != null) {
                if(jobConditionsData.getDutyN().isEmpty()) {
                    positionType.setText(getBaseActivity().getString(R.string.recruit_position_type) + notWright );
                } else {
                    // Only the duty list goes through getChangeCommaText; the other three lines
                    // use the raw value.
                    positionType.setText(getBaseActivity().getString(R.string.recruit_position_type) + getChangeCommaText(jobConditionsData.getDutyN()));
                }
            }
            if(jobConditionsData.getCityN() != null) {
                if(jobConditionsData.getCityN().isEmpty()) {
                    hopeAddress.setText(getBaseActivity().getString(R.string.hope_address) + notWright );
                } else {
                    hopeAddress.setText(getBaseActivity().getString(R.string.hope_address) + jobConditionsData.getCityN());
                }
            }
        }
    }

    /**
     * Builds the preview from at most the first two education entries. For example, five stored
     * entries show two. A new adapter is set on every call, so the preview always reflects the
     * current educationData.
     */
    private void setEducation(){
        ArrayList<EducationInfo> educationList = new ArrayList<>();
        if(educationData != null) {
            for (int i = 0; i < educationData.getDetailEducation().size(); i++) {
                if (i < 2) {
                    educationList.add(educationData.getDetailEducation().get(i));
                }
            }
        }
        // Passing this as listener sends row taps to EducationListener.
        EducationAdapter adapter = new EducationAdapter(getBaseActivity(), educationList, null, ResumeNeedWriteFragment.this);
        adapter.setShow(false);
        resumeAddItem.setAdapter(adapter);
        resumeAddItem.getAddLayout().setOnClickListener(onClickListener);
        resumeAddItem.getWatchLayout().setOnClickListener(onClickListener);
    }

    /**
     * Hides the progress view first in every case. A null response shows no dialog.
     */
    private void setSend (ResultHttpData resultHttpData) {
        dismissProgressView();

        if (resultHttpData != null && resultHttpData.getRtnCode() == 200) {
            // On code 200 the payload is treated as a ResumeStatusResult. The server's message is
            // shown whether or not step data came back.
            ResumeStatusResult resumeStatusResult = (ResumeStatusResult)resultHttpData.getRtnData();
            // Cleared so that steps from an earlier response never mix with this one.
            resumeStepArrayList.clear();
            if(resumeStatusResult.getResumeStep() != null) {
                resumeStepArrayList.addAll(Arrays.asList(resumeStatusResult.getResumeStep()));
                for (int i = 0; i < resumeStepArrayList.size(); i++) {
                    ResumeStep resumeStep = resumeStepArrayList.get(i);
                    // Only the first three steps map to the three sections; any extra steps are
                    // ignored. With fewer than three steps, the remaining slots keep their earlier
                    // values.
                    if (i < 3) {
                        if (resumeStep.getSetpRequired() != null) {
                            needStepArray[i] = resumeStep.getSetpRequired();
                        } else {
                            // A null required value becomes "" so setStep still updates that label
                            // instead of skipping it.
                            needStepArray[i] = "";
                        }
                    }
                }
                // Runs only when the response has a step array; otherwise the circles and
                // percentages stay as they were.
                setStep(needStepArray);
            }
            showCustomDialog(getBaseActivity().getString(R.string.system_title), resumeStatusResult.getMessage(), null);
        } else if(resultHttpData != null && resultHttpData.getRtnCode() != -2){
            showCustomDialog(getBaseActivity().getString(R.string.system_title),getBaseActivity().getString(R.string.error_failed_to_save),null);
        }
    }

    @SuppressLint("SetTextI18n")
    private void setStep(String[] need) {
        // Saving here lets the next instance restore the percentages in onCreateView.
        dataManager.setData(DataManagerKey.RESUME_NEED_STEP, need);
        // number of steps that are fully completed
        int total = 0;
        if(need.length >= 3) {
            if (need[0] != null) {
                // The match is exact on the string "100", so a value like "100.0" does not count
                // as complete.
                if (need[0].equals("100")) {
                    total++;
                    circle1.setImageResource(R.drawable.icon_resume_done);
                } else {
                    circle1.setImageResource(R.drawable.icon_resume_undone);
                }
                basedataFinish.setText(getBaseActivity().getString(R.string.basedata_finish) + need[0] + "%");
            }

            if (need[1] != null) {
                if (need[1].equals("100")) {
                    total++;
                }
                // The education circle is drawn by ResumeAddItem itself rather than by an
                // ImageView here.
                resumeAddItem.setFinishCircle(need[1]);
                resumeAddItem.setTitle(getBaseActivity().getString(R.string.education_finish) + need[1] + "%");
            }
            if (need[2] != null) {
                if (need[2].equals("100")) {
                    total++;
                    circle3.setImageResource(R.drawable.icon_resume_done);
                } else {
                    circle3.setImageResource(R.drawable.icon_resume_undone);
                }
                conditionFinish.setText(getBaseActivity().getString(R.string.recruit_condition_finish) + need[2] + "%");
            }
        }

        if(stepListener != null) {
            // The first argument is always 0 from this fragment.
            stepListener.StepListener(0, total);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.needwrite_layout, container, false);
        // If no user data is available, any earlier value of userData is kept.
        if(getUserData() != null) {
            userData = getUserData();
        }
        // A previously saved array replaces the default, so percentages survive re-creating this
        // page.
        if(dataManager.getData(DataManagerKey.RESUME_NEED_STEP) != null) {
            needStepArray = (String[]) dataManager.getData(DataManagerKey.RESUME_NEED_STEP);
        }

        circle1 = (ImageView) view.findViewById(R.id.circle_1);
        phone = (TextView) view.findViewById(R.id.phone_number);
        address = (TextView) view.findViewById(R.id.address);
        email = (TextView) view.findViewById(R.id.email);
        baseDataLayout = (RelativeLayout) view.findViewById(R.id.base_data_layout);
        resumeCondition = (RelativeLayout) view.findViewById(R.id.resume_condition);
        basedataFinish = (TextView) view.findViewById(R.id.basedata_finish);
        conditionFinish = (TextView) view.findViewById(R.id.recruit_condition_finish);
        resumeAddItem = (ResumeAddItem) view.findViewById(R.id.resume_experience);
        // The add button's label is set here rather than left to the custom view.
        resumeAddItem.getAddText().setText(getBaseActivity().getString(R.string.resume_add));
        circle3 = (ImageView) view.findViewById(R.id.circle_3);
        workType = (TextView) view.findViewById(R.id.work_type);
        recruitPosition = (TextView) view.findViewById(R.id.recruit_position);
        positionType = (TextView) view.findViewById(R.id.position_type);
        hopeAddress = (TextView) view.findViewById(R.id.hope_address);

        // Every draw method needs the views bound above, so these calls must come after the
        // findViewById block.
        setStep(needStepArray);
        setBaseText();
        setEducation();
        setConditionText();

        return view;
    }

    @Override
    public void onResult(ResultHttpData data) {
        super.onResult(data);
        // For action 20068, the education save sent by EducationListChange, a successful response
        // pops the page and redraws the list from the updated educationData. Any other response
        // takes the appended entry back out of educationData.
        if (data != null && data.getRtnCode() == 200) {
            switch (data.getAction()) {
                case ApiAction.API_JOB_ACTION_SEND_RESUME_EDUCATION:
                    // Pops the edit page first, then refreshes the percentages and redraws the
                    // two-entry preview with the new entry included.
                    gotoBack();
                    setSend(data);
                    setEducation();
                    dismissProgressView();
                    break;
            }
        } else if (data != null && data.getAction() == ApiAction.API_JOB_ACTION_SEND_RESUME_EDUCATION && educationData != null && !educationData.getDetailEducation().isEmpty()) {
            // The guard needs a non-null and non-empty list, so this never removes from an empty
            // list.
            educationData.getDetailEducation().remove(educationData.getDetailEducation().size() - 1);
            // Hides the progress view and, for any code except -2, shows the save-failed dialog.
            // The preview is not redrawn on this path.
            setSend(data);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Stores whatever CopyData returns for each section. Call this before the view is created so
     * the first draw has data.
     */
    public void setData(BasicInfoData basicInfoData, EducationData educationData , JobConditionsData jobConditionsData, StepListener stepListener ) {
        this.basicInfoData = CopyData.getInstance().copyBasicInfo(basicInfoData);
        this.educationData = CopyData.getInstance().copyEducationData(educationData);
        this.jobConditionsData = CopyData.getInstance().copyConditionsData(jobConditionsData);
        this.stepListener = stepListener;
    }

    @Override
    public void EducationListChange(EducationInfo educationInfo) {
        // The new entry is appended before the whole list is sent. onResult then either keeps it
        // and redraws, or removes the last entry if the save fails.
        educationData.getDetailEducation().add(educationInfo);
        showCustomProgressView(true);
        // Sends the full list together with resumeGuid and userData; the response comes back
        // through onResult.
        ApiManager.getInstance().sendResumeEducationData(ApiAction.API_JOB_ACTION_SEND_RESUME_EDUCATION, educationData, resumeGuid, userData, ResumeNeedWriteFragment.this);

    }

    @Override
    public void ResumePersonalListener(ResultHttpData resultHttpData, BasicInfoData mData) {
        // Data is replaced before setSend and setBaseText run, so the redrawn contact fields show
        // the edited values.
        basicInfoData = CopyData.getInstance().copyBasicInfo(mData);
        setSend(resultHttpData);
        setBaseText();
    }

    @Override
    public void EducationListener(EducationInfo educationInfo, ExtraExpInfo extraExpInfo, int Type) {
        sendFireBaseandGAEvent(getString(R.string.event_my_resume_look_all), "click", false);
        EducationDetailFragment fragment = new EducationDetailFragment();
        fragment.setData(educationData, ResumeNeedWriteFragment.this);
        gotoNextPage(fragment, true, true);
    }

    @Override
    public void EducationDetailListener(ResultHttpData resultHttpData, EducationData educationData) {
        this.educationData = CopyData.getInstance().copyEducationData(educationData);
        // Stores the parameter under API_JOB_ACTION_RESUME_EDUCATION so JobConditionlListener can
        // reload it later.
        dataManager.setData(DataManagerKey.API_JOB_ACTION_RESUME_EDUCATION, educationData);
        setSend(resultHttpData);
        setEducation();
    }

    @Override
    public void JobConditionlListener(ResultHttpData resultHttpData, JobConditionsData jobConditionsData) {
        this.jobConditionsData =CopyData.getInstance().copyConditionsData(jobConditionsData);
        // Education is reloaded from dataManager so the internship part of the work-type line uses
        // the latest education details.
        educationData =(EducationData) dataManager.getData(DataManagerKey.API_JOB_ACTION_RESUME_EDUCATION);
        setSend(resultHttpData);
        setConditionText();
    }

    /**
     * Deletes and extra-experience changes trigger nothing here; education updates arrive only
     * through EducationListChange and EducationDetailListener.
     */
    @Override
    public void EducationDeleteListener(EducationInfo educationInfo, ExtraExpInfo Type) {

    }

    @Override
    public void ExtraExpListChange(ExtraExpInfo extraExpInfo) {

    }
}
