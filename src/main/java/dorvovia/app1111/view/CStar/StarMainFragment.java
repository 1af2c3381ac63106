/*
 * Entry page for a test. On every resume it loads the auth data if none is cached, then the
 * profile, then one report per exam in the profile. Requests chain through onResult: auth is
 * cached in DataManager and triggers the profile request, and the profile is cached and decides
 * the buttons and tip through checkCanTest before the report requests go out. Report responses are
 * gathered into reportDatas, and a counter dismisses the progress view once every exam has
 * answered. The buttons open the description page, the test page (after saving the start time), or
 * the result page with the collected reports.
 */
package dorvovia.app1111.view.CStar;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.lorderel.CustomLib.framework.DataManager;
import com.lorderel.api.ApiManager;
import com.lorderel.api.data.ApiAction;
import com.lorderel.api.data.JobData.AuthData;
import com.lorderel.api.data.JobData.ProfileData;
import com.lorderel.api.data.JobData.ReportData;
import com.lorderel.api.data.JobData.SubjectsData;
import com.lorderel.function.connect.ResultHttpData;

import dorvovia.app1111.JobBaseFragment;
import dorvovia.app1111.R;
import dorvovia.app1111.Utils.DataManagerKey;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.Locale;

public class StarMainFragment extends JobBaseFragment {

    private View view;
    private ImageView back;
    private TextView start;
    private TextView onlyStart;
    private TextView report;
    private TextView tip;
    private TextView description;
    private ImageView descriptionImage;
    private ProfileData profileData;
    private AuthData authData;
    private SubjectsData subjectsData;
    /**
     * Each report is inserted at index 0, so the list holds the most recent arrival first. It is
     * cleared on every resume.
     */
    private ArrayList<ReportData> reportDatas = new ArrayList<>();
    /**
     * Counts answered report requests, including failures and null payloads. It is compared with
     * the profile's exam count.
     */
    private int reportResponseCount = 0;

    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()){
                case R.id.description_button:
                case R.id.description_image:
                    gotoNextPage(new DescriptionFragment());
                    break;
                case R.id.start_button:
                case R.id.only_start_button:
                    sendFireBaseandGAEvent(getString(R.string.event_CStar_quiz_now),"click",false);
                    Date date = Calendar.getInstance().getTime();
                    // The start time is stored as text in the yyyy/MM/dd HH:mm:ss form under
                    // TEST_DATE_TIME before the test page opens.
                    SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss", Locale.TAIWAN);
                    String testDateTime = sdf2.format(date);
                    DataManager.getInstance(getContext()).setData(DataManagerKey.TEST_DATE_TIME, testDateTime);

                    gotoNextPage(new TestFragment());
                    break;
                case R.id.report_button:
                    sendFireBaseandGAEvent(getString(R.string.event_CStar_report),"click",false);
                    TestResultFragment starResult = new TestResultFragment();

                    if (reportDatas != null) {
                        // The reversal is done in place on the field, so it restores the order in
                        // which responses arrived. A second tap before the next resume flips the
                        // order back again.
                        Collections.reverse(reportDatas);
                        starResult.setData(reportDatas, false);
                        gotoNextPage(starResult);
                    }
                    break;
            }
        }
    };

    /**
     * Returns today shifted by (183 - days) days in yyyy/MM/dd form. For example, days = 150 gives
     * a date 33 days ahead, and days = 200 gives one 17 days back. If reading the profile throws,
     * it returns an empty string.
     */
    private String canTestDate(){
        String result = "";
        try {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy/MM/dd", Locale.TAIWAN);
            Calendar calendar = Calendar.getInstance();
            calendar.add(Calendar.DAY_OF_YEAR, 183 - profileData.getPayload().getDays());
            result = simpleDateFormat.format(calendar.getTime());
        } catch (Exception e){
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Three layouts result. If the test is available and exams exist, start shows with a green
     * report button. If it is available with no exams, only onlyStart shows. If it is not
     * available, the tip with the next date shows along with a white report button and no start.
     */
    private void checkCanTest(){
        if (profileData.getPayload().isAvailable()) {
            if (profileData.getPayload().getExams().size() > 0){
                tip.setVisibility(View.GONE);
                start.setVisibility(View.VISIBLE);
                report.setVisibility(View.VISIBLE);
                report.setTextColor(getBaseActivity().getResources().getColor(R.color.radar_green));
                report.setBackground(getBaseActivity().getResources().getDrawable(R.drawable.background_round_frame_green));
                onlyStart.setVisibility(View.GONE);
            } else {
                tip.setVisibility(View.GONE);
                report.setVisibility(View.GONE);
                start.setVisibility(View.GONE);
                onlyStart.setVisibility(View.VISIBLE);
            }
        } else {
            try {
                // The try block keeps a failure while building the tip from stopping the button
                // updates that follow it.
                tip.setText(getBaseActivity().getString(R.string.test_report_tip)+canTestDate()+getBaseActivity().getString(R.string.test_report_tip2));
                tip.setVisibility(View.VISIBLE);
            } catch (Exception e){
                e.printStackTrace();
            }
            start.setVisibility(View.GONE);
            report.setVisibility(View.VISIBLE);
            report.setTextColor(getBaseActivity().getResources().getColor(R.color.only_white));
            report.setBackground(getBaseActivity().getResources().getDrawable(R.drawable.button_click_event));
            onlyStart.setVisibility(View.GONE);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Dismissed in onResult only when the profile has no exams or every exam's report request
        // has answered. A null or non-200 auth or profile response returns before either.
        showProgressView(true);
        DataManager.getInstance(getContext()).setData(DataManagerKey.TEST_RESULT_BACK , false);
        // The list and counter are reset before new requests go out, so reports from an earlier
        // visit are not duplicated and completion is counted afresh.
        reportDatas.clear();
        reportResponseCount = 0;
        // Cached auth skips the auth call and goes straight to the profile. Integer.valueOf throws
        // if the talent number is not numeric.
        if (DataManager.getInstance(getContext()).getData(DataManagerKey.AUTH_DATA) != null){
            authData = (AuthData) DataManager.getInstance(getContext()).getData(DataManagerKey.AUTH_DATA);
            ApiManager.getInstance().profile(ApiAction.API_JOB_PROFILE, Integer.valueOf(getUserData().getTalentNo()), authData.getPayload().getIchinokata(), this);
        } else {
            ApiManager.getInstance().auth(ApiAction.API_JOB_AUTH, Integer.valueOf(getUserData().getTalentNo()), this);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        // All five tappable views share onClickListener, which branches on the view id.
        view = inflater.inflate(R.layout.star_main , container , false);
        back = (ImageView) view.findViewById(R.id.back_press_icon);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gotoBack();
            }
        });
        start = (TextView) view.findViewById(R.id.start_button);
        onlyStart = (TextView) view.findViewById(R.id.only_start_button);
        report = (TextView) view.findViewById(R.id.report_button);
        tip = (TextView) view.findViewById(R.id.tip_text);
        description = (TextView) view.findViewById(R.id.description_button);
        description.setOnClickListener(onClickListener);
        descriptionImage = (ImageView) view.findViewById(R.id.description_image);
        descriptionImage.setOnClickListener(onClickListener);
        start.setOnClickListener(onClickListener);
        onlyStart.setOnClickListener(onClickListener);
        report.setOnClickListener(onClickListener);

        return view;
    }

    @Override
    public void onResult(ResultHttpData httpData) {
        super.onResult(httpData);
        // Null responses and any return code other than 200 are ignored, except that a failed
        // report still counts toward completion.
        if (httpData == null || httpData.getRtnCode() != 200) {
            // Because && short-circuits, the counter advances only for report responses. Failed
            // auth and profile calls leave the progress view showing.
            if (httpData != null && httpData.getTag() == ApiAction.API_JOB_REPORT
                    && ++reportResponseCount == profileData.getPayload().getExams().size())
                dismissProgressView();
            return;
        }
        switch (httpData.getTag()){
            // auth
            case ApiAction.API_JOB_AUTH:
                authData = (AuthData) httpData.getRtnData();
                if (authData != null) {
                    // Caching the auth data lets the next resume skip the auth request.
                    DataManager.getInstance(getContext()).setData(DataManagerKey.AUTH_DATA , authData);
                    ApiManager.getInstance().profile(ApiAction.API_JOB_PROFILE, Integer.valueOf(getUserData().getTalentNo()), authData.getPayload().getIchinokata(), this);
                }
                break;

            // profile
            case ApiAction.API_JOB_PROFILE:
                profileData = (ProfileData) httpData.getRtnData();
                if (profileData != null) {
                    DataManager.getInstance(getContext()).setData(DataManagerKey.PROFILE_DATA, profileData);
                    checkCanTest();
                    // One request is issued per exam. Responses may arrive in any order, and each
                    // goes through this same onResult.
                    if (profileData.getPayload().getExams().size() > 0) {
                        for (int index = 0; index < profileData.getPayload().getExams().size(); index++) {
                            ApiManager.getInstance().report(ApiAction.API_JOB_REPORT, Integer.valueOf(getUserData().getTalentNo()), profileData.getPayload().getExams().get(index).getExamID(), authData.getPayload().getIchinokata(), this::onResult);
                        }
                    } else {
                        // With no exams, no report will come back, so loading ends here.
                        dismissProgressView();
                    }
                }
                break;

            // report
            case ApiAction.API_JOB_REPORT:
                ReportData reportData = (ReportData) httpData.getRtnData();
                // A null report is not added, but it still counts toward the completion check
                // below.
                if (reportData != null)
                    reportDatas.add(0, reportData);
                reportResponseCount++;

                // Loading ends once every exam's report request has answered.
                if (reportResponseCount == profileData.getPayload().getExams().size()){
                    dismissProgressView();
                }
                break;
        }
    }
}
