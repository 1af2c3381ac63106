/*
 * Shows a read-only preview of a resume in three sections (basic info, education and job
 * conditions) and routes each section's edit row to a listener. onCreateView inflates the layout
 * and requests the preview through ApiManager with this fragment as the callback. onResult passes
 * only a successful preview response on to initView, which fills every field from the returned
 * data. Empty values are shown in one of three ways, depending on the helper used: a "not yet
 * written" text, a given fallback string, or a hidden row.
 */
package dorvovia.app1111.view.newResume;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.lorderel.api.ApiManager;
import com.lorderel.api.data.ApiAction;
import com.lorderel.api.data.JobData.BasicInfoData;
import com.lorderel.api.data.JobData.EducationData;
import com.lorderel.api.data.JobData.JobConditionsData;
import com.lorderel.api.data.JobData.ResumePreviewData;
import com.lorderel.api.data.JobData.UserData;
import com.lorderel.api.data.JobPost.EducationInfo;
import com.lorderel.api.data.JobPost.ExtraExpInfo;
import com.lorderel.function.connect.ResultHttpData;

import dorvovia.app1111.InterViewCallback.ResumeNeedReviewListener;
import dorvovia.app1111.R;
import dorvovia.app1111.Utils.Utils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;

/**
 * Extends ResumeBaseFragment, which supplies resumeGuid, getUserData, getBaseActivity,
 * checkAlternatives, canWorkDay and the onResult callback used by the request.
 */
public class ResumeNeedReview extends ResumeBaseFragment {

    /**
     * Root of the inflated layout; initView and setEducationList look up every child widget from
     * it, so it must be set before a result arrives.
     */
    private View view;
    /**
     * Stays null unless the base fragment's getUserData returns a value; it is passed as is into
     * the preview request.
     */
    private UserData userData;

    /**
     * Set only through setData and called by onClickListener without a null check, so setData must
     * run before any edit row is tapped.
     */
    private ResumeNeedReviewListener resumeNeedReviewListener;

    /**
     * Shared by the three edit rows. It maps update_base_data to 0, update_education_data to 1 and
     * update_recruit_condition to 2, and the listener receives that number as the section index.
     * Taps are ignored while Utils.canClickAgain returns false, and so are other view ids.
     */
    private View.OnClickListener onClickListener =  new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if(Utils.canClickAgain()) {
                switch (v.getId()) {
                    case R.id.update_base_data:
                        resumeNeedReviewListener.ResumeNeedReviewListener(0);
                        break;
                    case R.id.update_education_data:
                        resumeNeedReviewListener.ResumeNeedReviewListener(1);
                        break;

                    case R.id.update_recruit_condition:
                        resumeNeedReviewListener.ResumeNeedReviewListener(2);
                        break;
                }
            }
        }
    };

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        view = inflater.inflate(R.layout.review_need_write_fragment, container, false);

        // A null result from getUserData leaves userData unchanged.
        if(getUserData() != null){
            userData = getUserData();
        }

        // resumeGuid is passed as both of the first two ids, with an empty string and false as the
        // remaining options; the response arrives later through onResult.
        ApiManager.getInstance().getResumePreviewData(ApiAction.API_JOB_ACTION_RESUME_PREVIEW,
                resumeGuid,
                resumeGuid,
                "",
                false,
                userData,
                this);

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-registers the back-press handling on every resume, so that back navigation goes to
        // the add-resume fragment.
        getBaseActivity().setBackPressedListener(getAddResumeFragment());
    }

    @Override
    public void onResult(ResultHttpData result) {
        super.onResult(result);
        if (result != null) {
            // Only a 200 code for the preview action with non-null data gets drawn; any other
            // result leaves the layout as inflated.
            if (result.getRtnCode() == 200) {
                if (result.getAction() == ApiAction.API_JOB_ACTION_RESUME_PREVIEW) {
                    if (result.getRtnData() != null) {
                        initView((ResumePreviewData)result.getRtnData());
                    }
                }
            }
        }
    }

    /**
     * Reads restep1, restep2 and restep3 of the preview as basic info, education and job
     * conditions, and dereferences all three directly.
     */
    private void initView(ResumePreviewData resumePreviewData){
        TextView member_sex = (TextView)view.findViewById(R.id.member_sex);
        TextView member_birthday = (TextView)view.findViewById(R.id.member_birthday);
        TextView member_military_service = (TextView)view.findViewById(R.id.member_military_service);
        TextView member_marriage = (TextView)view.findViewById(R.id.member_marriage);
        TextView member_height_weight = (TextView)view.findViewById(R.id.member_height_weight);
        TextView member_other_status = (TextView)view.findViewById(R.id.member_other_status);
        RelativeLayout update_base_data = (RelativeLayout)view.findViewById(R.id.update_base_data);
        update_base_data.setOnClickListener(onClickListener);

        BasicInfoData basicInfoData = resumePreviewData.getRestep1();
        EducationData educationData = resumePreviewData.getRestep2();
        JobConditionsData jobConditionsData = resumePreviewData.getRestep3();

        member_sex.setText(basicInfoData.getSexN());

        needSetText(member_birthday, basicInfoData.getBirth());

        String mnd = basicInfoData.getMilitaryN();

        // The alternatives suffix is added only when checkAlternatives holds and the job
        // conditions' mnd equals "2"; for example, a military text "X" becomes "X" followed by the
        // is_alternatives string.
        if(checkAlternatives(basicInfoData, educationData) && jobConditionsData.getMnd().equals("2")){

            mnd = basicInfoData.getMilitaryN() + getBaseActivity().getString(R.string.is_alternatives);
        }

        // An empty military text hides the whole military row instead of showing a placeholder.
        setText(member_military_service, mnd,
                (LinearLayout)view.findViewById(R.id.member_military_layout));
        setText(member_marriage, basicInfoData.getMarriageN(), getString(R.string.not_provided));

        // A value of 0 means the height or weight was not given. When both are 0 the row is
        // hidden, and when only one is 0 the matching single-value format is used. For example,
        // height 170 with weight 0 formats review_only_height with 170.
        if(basicInfoData.getMyHeight() == 0 && basicInfoData.getMyWeight() == 0){
            LinearLayout member_height_weight_layout = (LinearLayout) view.findViewById(R.id.member_height_weight_layout);
            member_height_weight_layout.setVisibility(View.GONE);
        }else if(basicInfoData.getMyHeight() == 0){
            member_height_weight.setText(String.format(getString(R.string.review_only_weight), basicInfoData.getMyWeight()));
        }else if(basicInfoData.getMyWeight() == 0){
            member_height_weight.setText(String.format(getString(R.string.review_only_height), basicInfoData.getMyHeight()));
        }else{
            member_height_weight.setText(String.format(getString(R.string.review_height_weight), basicInfoData.getMyHeight(), basicInfoData.getMyWeight()));
        }

        // An empty character text shows the resume_radio_no string instead.
        if(basicInfoData.getCharacterN().length() != 0){
            member_other_status.setText(basicInfoData.getCharacterN());
        }else{
            member_other_status.setText(getString(R.string.resume_radio_no));
        }

        RelativeLayout update_education_data = (RelativeLayout)view.findViewById(R.id.update_education_data);
        update_education_data.setOnClickListener(onClickListener);

        setEducationList(educationData);

        TextView member_job_title = (TextView)view.findViewById(R.id.member_job_title);
        needSetText(member_job_title, jobConditionsData.getPosition0());

        TextView member_category = (TextView)view.findViewById(R.id.member_category);
        needSetText(member_category, jobConditionsData.getDutyN());

        TextView member_salary = (TextView)view.findViewById(R.id.member_salary);
        TextView member_work_day = (TextView)view.findViewById(R.id.member_work_day);
        TextView member_work_location = (TextView)view.findViewById(R.id.member_work_location);
        TextView member_ideal_industry = (TextView)view.findViewById(R.id.member_ideal_industry);
        TextView member_work_hours = (TextView)view.findViewById(R.id.member_work_hours);
        TextView member_holiday = (TextView)view.findViewById(R.id.member_holiday);
        TextView member_job_description = (TextView)view.findViewById(R.id.member_job_description);
        RelativeLayout update_recruit_condition = (RelativeLayout)view.findViewById(R.id.update_recruit_condition);
        update_recruit_condition.setOnClickListener(onClickListener);

        // Salary types 0 and 16 show only the type name, or the not-yet-written text if that name
        // is empty. Any other type fills salary_hope with the type name, salary0 and salary1.
        if(jobConditionsData.getSalaryType() != 0 && jobConditionsData.getSalaryType() != 16){
            member_salary.setText(String.format(getString(R.string.salary_hope),
                    jobConditionsData.getSalaryTypeN(), jobConditionsData.getSalary0(), jobConditionsData.getSalary1()));
        }else{
            needSetText(member_salary, jobConditionsData.getSalaryTypeN());
        }

        // canWorkDay from the base fragment fills the work-day field.
        canWorkDay(member_work_day, jobConditionsData);

        needSetText(member_work_location, jobConditionsData.getCityN());

        setText(member_ideal_industry, jobConditionsData.getTradeN(),
        (LinearLayout)view.findViewById(R.id.member_ideal_industry_layout));

        needSetText(member_work_hours, jobConditionsData.getWorktimeN());

        needSetText(member_holiday, jobConditionsData.getVacationN());

        setText(member_job_description, jobConditionsData.getPosition0_des(),
                (LinearLayout)view.findViewById(R.id.member_job_description_layout));
    }

    /**
     * Placeholder helper that keeps the row visible: null or empty data shows the not_yet_write
     * string.
     */
    private void needSetText(TextView textView, String data){
        if(data == null || data.isEmpty()){
            textView.setText(getString(R.string.not_yet_write));
        }else{
            textView.setText(data);
        }
    }

    //新增編輯教育程度時，若有多筆學歷需加入
    private void setEducationList(EducationData educationData) {
        LinearLayout layout_education = (LinearLayout) view.findViewById(R.id.layout_education);
        TextView layout_education_nodata = (TextView) view.findViewById(R.id.layout_education_nodata);
        // The extra-experience list is used only to decide whether the last education item keeps
        // its white background.
        ArrayList<ExtraExpInfo> detailExtraExpList = educationData.getDetailExtraExp();

        //怕有null的狀況存在
        if(educationData.getDetailEducation() == null || educationData.getDetailEducation().size() == 0){
            // With no education entries, the no-data text stays visible and no items are added.
            return;
        }

        // The no-data text is hidden once at least one entry will be drawn.
        layout_education_nodata.setVisibility(View.GONE);
        for (int detail = 0; detail < educationData.getDetailEducation().size(); detail++){
            // Each entry inflates a new item without a parent, which is appended to
            // layout_education at the end of its iteration, so the items appear in list order.
            View item = getLayoutInflater().inflate(R.layout.item_education_shortdes_resume, null);
            TextView education_level_title = (TextView) item.findViewById(R.id.education_level_title);
            TextView education_schoolname = (TextView) item.findViewById(R.id.education_schoolname);
            TextView education_department = (TextView) item.findViewById(R.id.education_department);
            TextView education_graduation = (TextView) item.findViewById(R.id.education_graduation);
            TextView education_daterange = (TextView) item.findViewById(R.id.education_daterange);
            LinearLayout layout_white = (LinearLayout) item.findViewById(R.id.layout_white);

            {//設定不同學校資訊欄位
                EducationInfo educationInfo = educationData.getDetailEducation().get(detail);
                education_level_title.setText(educationInfo.getEducationN());
                education_schoolname.setText(educationInfo.getSchool());

                //科系代碼轉換
                StringBuilder major_ids = new StringBuilder();
                int education_id = educationInfo.getEducation();

                // Majors are shown only for education codes 2 to 6 and 9; other codes leave
                // major_ids empty, so the department line is hidden.
                if (education_id >= 2 && education_id <= 6 || education_id == 9) {
                    // major, majorDes and majorN are parallel comma-separated lists, and the same
                    // position is read from all three.
                    String[] major = educationInfo.getMajor().split(",");
                    String[] major_des = educationInfo.getMajorDes().split(",");

                    String[] majorN = educationInfo.getMajorN().split(",");

                    for (int i = 0; i < major.length; i++) {

                        // A major code of "0" marks an empty slot and is skipped. For example,
                        // major "12,0,34", majorN "A,,B" and majorDes "x,,y" give "A / x, B / y".
                        if (!major[i].equals("0")) {
                            if (major_ids.length() > 0) {
                                major_ids.append(", ");
                            }
                            // When majorN or majorDes is shorter than major, only the missing part
                            // is dropped. The index error is printed and the loop continues; a
                            // missing name also drops its " / ".
                            try {
                                major_ids.append(majorN[i]);
                                major_ids.append(" / ");
                            } catch (ArrayIndexOutOfBoundsException e) {
                                e.printStackTrace();
                            }
                            try {
                                major_ids.append(major_des[i]);
                            } catch (ArrayIndexOutOfBoundsException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
                // If no major text was built, the department view is hidden rather than left
                // blank.
                if (major_ids.length() == 0) {
                    education_department.setVisibility(View.GONE);
                }
                else{
                    education_department.setText(major_ids.toString());
                }
            }

            {//畢業程度文字
                EducationInfo educationInfo = educationData.getDetailEducation().get(detail);
                // The graduation status is shown in parentheses and colored blue_green.
                education_graduation.setText("("+educationInfo.getEducationUpN()+")");
                education_graduation.setTextColor(getBaseActivity().getResources().getColor(R.color.blue_green));
            }

            {//計算日期資訊
                EducationInfo educationInfo = educationData.getDetailEducation().get(detail);
                // Stored dates are parsed as yyyy/MM/dd and redrawn with the workexp_date pattern
                // from resources.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
                SimpleDateFormat sdf_display =
                        new SimpleDateFormat(getBaseActivity().getString(R.string.workexp_date), Locale.getDefault());
                String date_range = "";

                //時間還在的話才需要跑這段
                if(educationInfo.getEducation_sdate() != null && educationInfo.getEducation_edate() != null) {
                    // Utils.getUtils is called with the activity before each static conversion,
                    // and its return value is not used.
                    Utils.getUtils(getBaseActivity());
                    date_range += Utils.getCalendarString(Utils.getCalendar(educationInfo.getEducation_sdate(), sdf), sdf_display);
                    Utils.getUtils(getBaseActivity());
                    date_range += " ~ " + Utils.getCalendarString(Utils.getCalendar(educationInfo.getEducation_edate(), sdf), sdf_display);
                }
                // If either date is missing, the range text is set empty and the view stays
                // visible.
                education_daterange.setText(date_range);
            }

            {//最後一筆資料不要加白底
                // The white separator is hidden only under the last education item, and only when
                // no extra-experience entries follow it.
                if (detail == educationData.getDetailEducation().size() - 1 &&
                        ( detailExtraExpList == null || detailExtraExpList.size() == 0 ) ) {
                    layout_white.setVisibility(View.GONE);
                }
            }

            layout_education.addView(item);
        }
    }


    /**
     * Hiding variant: empty text hides the given row when one is given and leaves the TextView's
     * current text unchanged.
     */
    private void setText(TextView textView, String text, LinearLayout linearLayout){
        if(text == null || text.isEmpty()){
            if(linearLayout != null){
                linearLayout.setVisibility(View.GONE);
            }
        }else{
            textView.setText(text);
        }
    }

    /**
     * Fallback variant: null or empty text shows failedMsg instead.
     */
    private void setText(TextView textView, String text, String failedMsg){
        if(text == null || text.isEmpty()){
            textView.setText(failedMsg);
        }else{
            textView.setText(text);
        }
    }

    /**
     * Stores the listener that receives the section index for edit taps.
     */
    public void setData(ResumeNeedReviewListener resumeNeedReviewListener){
        this.resumeNeedReviewListener = resumeNeedReviewListener;
    }
}
