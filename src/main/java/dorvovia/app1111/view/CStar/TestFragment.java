/*
 * Runs a paged questionnaire of six subjects per page, submits the answers, then waits for exam
 * reports before leaving. onResume rebuilds the current page from loaded subjects, or else starts
 * a request chain: auth when no auth data is stored, then subjects. Each reply comes back through
 * onResult, which starts the next step. The adapter reports each choice to AnswerCallback, which
 * records it and unlocks the next or finish button once all questions up to the current page are
 * answered. Finishing submits, requests the profile and one report per exam, and calls gotoBack
 * when the number of report replies reaches the exam count.
 */
package dorvovia.app1111.view.CStar;

import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorderel.CustomLib.framework.DataManager;
import com.lorderel.CustomLib.view.CustomDialog.CustomDialogCallBack;
import com.lorderel.CustomLib.view.CustomDialog.CustomDialogCancelCallBack;
import com.lorderel.api.ApiManager;
import com.lorderel.api.data.ApiAction;
import com.lorderel.api.data.JobData.AnswersArray;
import com.lorderel.api.data.JobData.AuthData;
import com.lorderel.api.data.JobData.ProfileData;
import com.lorderel.api.data.JobData.ReportData;
import com.lorderel.api.data.JobData.SubjectsData;
import com.lorderel.api.data.JobData.SubmitData;
import com.lorderel.function.connect.ResultHttpData;

import dorvovia.app1111.InterViewCallback.StarCallback;
import dorvovia.app1111.JobBaseFragment;
import dorvovia.app1111.R;
import dorvovia.app1111.Utils.DataManagerKey;
import dorvovia.app1111.view.CStar.Adapter.TestAdapter;
import dorvovia.app1111.view.CustomView.MultistageProgress;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * Acts as the StarCallback passed to TestAdapter and as the result listener for every ApiManager
 * request it makes, so all network replies arrive in onResult.
 */
public class TestFragment extends JobBaseFragment implements StarCallback {

    private RecyclerView recyclerView;
    private TestAdapter testAdapter;
    private TextView btFinish, btNext, finishPercent;
    private MultistageProgress multistageProgress;
    private ImageView back;
    private SubjectsData subjectsData;
    private AuthData authData;
    private ProfileData profileData;
    private NestedScrollView scrollView;
    private View view;

    /**
     * Holds only the current page's slice of at most six subjects; the same list is handed to
     * TestAdapter, and it is cleared and refilled on each page change.
     */
    private ArrayList<SubjectsData.Playload.SubjectsList> subjects = new ArrayList<>();
    /**
     * One entry per subject, where the entry at position n answers subject index n + 1 as reported
     * by AnswerCallback; it starts as placeholders and entries are replaced, never mutated.
     */
    private ArrayList<AnswersArray> answers = new ArrayList<>();
    /**
     * Scores for the six slots of the current page; it stays null until the first AnswerCallback
     * and is emptied when the page advances.
     */
    private ArrayList<Integer> answer;

    /**
     * One-based page number; page N covers subjects (N - 1) * 6 up to N * 6 - 1.
     */
    private int page = 1;
    /**
     * Displayed progress, raised by 9 per page turn and shown as 90 on the last page.
     */
    private int percent = 0;
    private int totalPage = 0;

    private ArrayList<ReportData> reportDatas = new ArrayList<>();

    /**
     * Counts report replies, failed or successful, and is compared against the profile's exam
     * count to decide when to leave.
     */
    private int reportResponseCount = 0;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        view = inflater.inflate(R.layout.star_test_layout, container, false);

        scrollView = view.findViewById(R.id.scroll_view);

        back = view.findViewById(R.id.back_press_icon);
        btFinish = view.findViewById(R.id.finish_button);

        // The dialog's confirm callbacks are empty, so only the second button's cancel callback
        // navigates away.
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                showCustomDialog(getBaseActivity().getString(R.string.remind_title)
                        , getBaseActivity().getString(R.string.sure_to_leave)
                        , getBaseActivity().getString(R.string.stay_test),
                        new CustomDialogCallBack() {
                            @Override
                            public void dataCallBack(String orderNo) {

                            }

                            @Override
                            public void dataCallBack() {

                            }
                        }, getBaseActivity().getString(R.string.leave_page), new CustomDialogCancelCallBack() {
                            @Override
                            public void cancelCallBack() {
                                gotoBack();
                            }
                        });
            }
        });

        finishPercent = view.findViewById(R.id.finish_percent);
        // Shows the starting value, 0, before any page turn.
        finishPercent.setText(String.format(getBaseActivity().getString(R.string.finish_percent_values), percent));

        btNext = view.findViewById(R.id.next_button);
        multistageProgress = view.findViewById(R.id.progress);
        recyclerView = view.findViewById(R.id.test_recyclerview);
        // btNext is not given a click listener here; AnswerCallback attaches it once the first
        // page is fully answered.
        recyclerView.setLayoutManager(new LinearLayoutManager(getBaseActivity()));

        return view;
    }


    /**
     * Builds the progress bar and adapter from the subjects field and the current page slice, so
     * setTestData must fill subjects first.
     */
    private void initData() {

        // Six subjects per page, rounding up: 30 subjects give 5 pages, 32 give 6.
        totalPage = (subjectsData.getPayload().getSubjects().size() + 5) / 6;

        multistageProgress.setMultistagProgress(totalPage, Color.parseColor("#BFE8E8"), getBaseActivity().getResources().getColor(R.color.background_purple));
        multistageProgress.setProgress(page);

        testAdapter = new TestAdapter(getContext(), subjects, this);
        recyclerView.setAdapter(testAdapter);

        // Passes back scores already given on this page, so a rebuilt adapter after onResume keeps
        // the current page's choices.
        if (answer != null && answer.size() > 0) {
            testAdapter.setAnswer(answer);
        }
    }

    /**
     * Shared by the next and finish buttons; AnswerCallback attaches it only once the current page
     * is complete.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.next_button:
                    // Scrolls down first, then back to the top after the page swap, so the new
                    // page starts at its first question.
                    scrollView.fullScroll(View.FOCUS_DOWN);
                    // On the last page the page counter does not move; only the scroll and focus
                    // steps below run.
                    if (page < totalPage) {
                        page++;

                        // With 5 pages the stored value goes 9, 18, 27, 36 as pages 2 to 5 open,
                        // but page 5 displays 90 instead.
                        percent += 9;

                        finishPercent.setText(
                                String.format(getBaseActivity().getString(R.string.finish_percent_values), percent));

                        // Reaching the last page swaps the next button for the finish button; the
                        // finish button stays inactive until AnswerCallback sees this page
                        // complete.
                        if (page == totalPage) {
                            finishPercent.setText(String.format(getBaseActivity().getString(R.string.finish_percent_values), 90));
                            btFinish.setVisibility(View.VISIBLE);
                            btNext.setVisibility(View.GONE);
                        } else {
                            btFinish.setVisibility(View.GONE);
                            btNext.setVisibility(View.VISIBLE);
                        }

                        multistageProgress.setMultistagProgress(totalPage, Color.parseColor("#BFE8E8"), getBaseActivity().getResources().getColor(R.color.background_purple));
                        multistageProgress.setProgress(page);

                        // Emptying the page scores makes the next AnswerCallback rebuild six zero
                        // slots for the new page.
                        answer.clear();
                        subjects.clear();
                        // Copies indices (page - 1) * 6 to page * 6 - 1 that exist; with 32
                        // subjects, page 6 gets indices 30 and 31 only.
                        for (int i = (page - 1) * 6; i < subjectsData.getPayload().getSubjects().size(); i++) {
                            if (i < page * 6) {
                                subjects.add(subjectsData.getPayload().getSubjects().get(i));
                            }
                        }

                        if (testAdapter != null) {
                            testAdapter.setNextPage(subjects);
                        } else {
                            testAdapter = new TestAdapter(getContext(), subjects, TestFragment.this);
                            recyclerView.setAdapter(testAdapter);
                        }


                        // Locks the next button again until every question on the new page has an
                        // answer.
                        btNext.setBackground(getResources().getDrawable(R.drawable.background_normal_button));
                        btNext.setTextColor(getResources().getColor(R.color.gray));
                        btNext.setClickable(false);
                        btNext.setOnClickListener(null);
                    }


                    scrollView.fullScroll(View.FOCUS_UP);
                    // Re-requests focus so the back-key listener keeps receiving key events after
                    // the page change.
                    getFocus();
                    break;
                case R.id.finish_button:
                    showCustomDialog(getBaseActivity().getString(R.string.remind_title)
                            , getBaseActivity().getString(R.string.sure_to_send)
                            , getBaseActivity().getString(R.string.resume_tips_ok),
                            new CustomDialogCallBack() {
                                @Override
                                public void dataCallBack(String orderNo) {

                                }

                                @Override
                                public void dataCallBack() {
                                    // The stored start time must use the same pattern as the
                                    // formatter below, or parse throws and nothing is sent.
                                    String timeEnd = (String) DataManager.getInstance(getContext()).getData(DataManagerKey.TEST_DATE_TIME);

                                    SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
                                    String date = format.format(new Date());

                                    try {
                                        // Seconds elapsed since the stored test time
                                        int diff = (int) ((format.parse(date).getTime() - format.parse(timeEnd).getTime()) / 1000);

                                        // The progress view stays up through submit, profile and
                                        // report replies, and is dismissed once the report count
                                        // completes or the profile has no exams.
                                        showProgressView(true);

                                        getView().clearFocus();

                                        // Sends the full answers list, every subject, not only the
                                        // last page; the reply returns to onResult under
                                        // API_JOB_SUBMIT.
                                        ApiManager.getInstance().submit(ApiAction.API_JOB_SUBMIT, Integer.parseInt(getUserData().getTalentNo()), diff, getUserData().getName(), getUserData().getUserID(), answers, authData.getPayload().getIchinokata(), TestFragment.this::onResult);
                                    } catch (ParseException e) {
                                        // On a parse failure the submit is skipped and no progress
                                        // view is shown.
                                        e.printStackTrace();
                                    }
                                }
                            }, getBaseActivity().getString(R.string.being_not_2), new CustomDialogCancelCallBack() {
                                @Override
                                public void cancelCallBack() {

                                }
                            });
                    break;
            }
        }
    };

    /**
     * Makes the fragment's root view focusable and intercepts the hardware back key so leaving
     * always asks for confirmation.
     */
    private void getFocus() {
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the key-up of back is consumed; other keys and the key-down return false
                // and pass through.
                if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {

                    showCustomDialog(getBaseActivity().getString(R.string.remind_title)
                            , getBaseActivity().getString(R.string.sure_to_leave)
                            , getBaseActivity().getString(R.string.stay_test),
                            new CustomDialogCallBack() {
                                @Override
                                public void dataCallBack(String orderNo) {

                                }

                                @Override
                                public void dataCallBack() {

                                }
                            }, getBaseActivity().getString(R.string.leave_page), new CustomDialogCancelCallBack() {
                                @Override
                                public void cancelCallBack() {
                                    gotoBack();
                                }
                            });
                    return true;
                } else {
                    return false;
                }
            }
        });
    }

    /**
     * index is one-based across all subjects; value is stored in answers, score in the current
     * page's six slots.
     */
    @Override
    public void AnswerCallback(int index, int value, int score) {

        AnswersArray answersArray = new AnswersArray(index, value);

        // Replacing by remove and insert leaves the shared placeholder instance from setTestData
        // untouched and keeps the list length fixed.
        answers.remove(index - 1);
        answers.add(index - 1, answersArray);

        // Creates six zero slots on the first answer of a page, since answer is null at start and
        // emptied on each page change.
        if (answer == null || answer.size() < 1) {
            answer = new ArrayList<>();

            for (int i = 0; i < 6; i++) {
                answer.add(i, 0);
            }
        }

        // Maps a one-based index to its slot within the page: index 7 gives 0, and index 12 gives
        // -1, which is changed to 5.
        int point = index % 6 - 1;

        if (point == -1) {
            point = 5;
        }

        answer.set(point, score);

        // Stays false only if answers is empty; an unanswered entry returns early instead, leaving
        // the buttons as they were.
        boolean done = false;

        // Stop as soon as any question up to the current page is still unanswered
        for (int i = 0; i < page * 6 && i < answers.size(); i++) {
            // An entry counts as unanswered while its getSn() is 0, as for the placeholders built
            // with zeros.
            if (answers.get(i).getSn() == 0) {
                return;
            } else {
                done = true;
            }
        }

        if (done) {
            btNext.setBackground(getResources().getDrawable(R.drawable.button_green));
            btNext.setTextColor(getResources().getColor(R.color.only_white));
            btNext.setClickable(true);
            btNext.setOnClickListener(onClickListener);

            // The finish button is enabled only on the last page, where it is the visible button.
            if (page == totalPage) {
                btFinish.setBackground(getResources().getDrawable(R.drawable.button_green));
                btFinish.setTextColor(getResources().getColor(R.color.only_white));
                btFinish.setClickable(true);
                btFinish.setOnClickListener(onClickListener);
            }
        } else {
            btNext.setBackground(getResources().getDrawable(R.drawable.background_normal_button));
            btNext.setTextColor(getResources().getColor(R.color.gray));
            btNext.setClickable(false);
            btNext.setOnClickListener(null);
        }
    }


    /**
     * Fills answers with placeholders when its size differs from the subject count, slices the
     * current page into subjects and builds the adapter.
     */
    private void setTestData() {

        if (answers == null || answers.size() != subjectsData.getPayload().getSubjects().size()) {
            // A single placeholder instance fills every position; AnswerCallback replaces entries
            // instead of changing this one.
            AnswersArray answersArray = new AnswersArray(0, 0);

            for (int i = 0; i < subjectsData.getPayload().getSubjects().size(); i++) {
                answers.add(answersArray);
            }
        }

        subjects.clear();
        for (int i = (page - 1) * 6; i < subjectsData.getPayload().getSubjects().size(); i++) {
            if (i < page * 6) {
                subjects.add(subjectsData.getPayload().getSubjects().get(i));
            }
        }
        // Must run after the slice is built, because initData hands subjects to a new adapter.
        initData();
    }

    @Override
    public void onResume() {
        super.onResume();

        // The stored flag must be present as a Boolean; while it is true, resuming makes no
        // requests and sets no key handling.
        boolean TestResultCallBack = (boolean) DataManager.getInstance(getContext()).getData(DataManagerKey.TEST_RESULT_BACK);
        if (!TestResultCallBack) {

            getFocus();

            if (subjectsData != null) {
                // Subjects already loaded, for example when returning to this fragment, are reused
                // without a request.
                setTestData();
            } else {
                // The stored auth data supplies the token for the subjects request below. Without
                // it, the auth request runs first and its result requests the subjects.
                if (DataManager.getInstance(getContext()).getData(DataManagerKey.AUTH_DATA) != null) {
                    authData = (AuthData) DataManager.getInstance(getContext()).getData(DataManagerKey.AUTH_DATA);
                }

                if (authData != null) {
                    ApiManager.getInstance().subjects(ApiAction.API_JOB_SUBJECTS, Integer.valueOf(getUserData().getTalentNo()), authData.getPayload().getIchinokata(), this);
                } else {
                    ApiManager.getInstance().auth(ApiAction.API_JOB_AUTH, Integer.valueOf(getUserData().getTalentNo()), this);
                }
            }
        }
    }

    /**
     * Each reply is matched by its tag; only code 200 advances the chain, apart from the report
     * counting above.
     */
    @Override
    public void onResult(ResultHttpData result) {
        super.onResult(result);

        // Results without code 200 are ignored for every tag, except that a failed report still
        // counts toward completion.
        if (result != null && result.getRtnCode() != 200 && result.getRtnCode() != -2 && result.getTag() == ApiAction.API_JOB_REPORT
                && ++reportResponseCount == profileData.getPayload().getExams().size()) {
            // With 3 exams, two successful reports and one failure with another code bring the
            // count to 3 and leave; a failure with code -2 is not counted.
            gotoBack();
            dismissProgressView();
        }
        if (result != null && result.getRtnCode() == 200) {

            switch (result.getTag()) {
                case ApiAction.API_JOB_AUTH:
                    authData = (AuthData) result.getRtnData();

                    if (authData != null) {
                        DataManager.getInstance(getContext()).setData(DataManagerKey.AUTH_DATA, authData);

                        // When subjects are already loaded, this auth reply comes from the submit
                        // path, so the chain continues to the profile.
                        if (subjectsData == null) {
                            ApiManager.getInstance().subjects(ApiAction.API_JOB_SUBJECTS,
                                    Integer.valueOf(getUserData().getTalentNo()), authData.getPayload().getIchinokata(), TestFragment.this);
                        } else {
                            ApiManager.getInstance().profile(ApiAction.API_JOB_PROFILE,
                                    Integer.valueOf(getUserData().getTalentNo()), authData.getPayload().getIchinokata(), TestFragment.this);
                        }
                    }
                    break;
                case ApiAction.API_JOB_PROFILE:
                    profileData = (ProfileData) result.getRtnData();
                    if (profileData != null) {
                        DataManager.getInstance(getContext()).setData(DataManagerKey.PROFILE_DATA, profileData);

                        if (profileData.getPayload().getExams().size() > 0) {

                            // Resets the collected reports and the counter before issuing a fresh
                            // set of report requests.
                            reportDatas.clear();
                            reportResponseCount = 0;
                            if (profileData.getPayload().getExams().size() > 0) {
                                // Requests go out from the last exam to the first; with responses
                                // in request order, prepending each below restores exam order.
                                for (int i = profileData.getPayload().getExams().size() - 1; i >= 0; i--) {
                                    ApiManager.getInstance().report(ApiAction.API_JOB_REPORT, Integer.valueOf(getUserData().getTalentNo()), profileData.getPayload().getExams().get(i).getExamID(), authData.getPayload().getIchinokata(), TestFragment.this);
                                }
                            }
                        } else {
                            // With no exams no report will arrive, so the progress view is
                            // dismissed here and the fragment stays.
                            dismissProgressView();
                        }

                    }
                    break;
                case ApiAction.API_JOB_SUBJECTS:
                    // First load of the questions; setTestData builds page 1 and the adapter.
                    subjectsData = (SubjectsData) result.getRtnData();
                    if (subjectsData != null) {
                        setTestData();
                    }
                    break;
                case ApiAction.API_JOB_SUBMIT:
                    SubmitData submitData = (SubmitData) result.getRtnData();
                    if (submitData != null) {

                        // The stored auth data supplies the token for the profile request; without
                        // it the auth request runs first and its reply requests the profile.
                        AuthData savedAuthData = (AuthData) DataManager.getInstance(getContext()).getData(DataManagerKey.AUTH_DATA);

                        if (savedAuthData != null) {
                            ApiManager.getInstance().profile(ApiAction.API_JOB_PROFILE,
                                    Integer.valueOf(getUserData().getTalentNo()), savedAuthData.getPayload().getIchinokata(), TestFragment.this);
                        } else {
                            ApiManager.getInstance().auth(ApiAction.API_JOB_AUTH, Integer.valueOf(getUserData().getTalentNo()), TestFragment.this);
                        }
                    }
                    break;

                case ApiAction.API_JOB_REPORT:
                    ReportData reportData = (ReportData) result.getRtnData();

                    // A reply with null data is still added and counted, so the total always
                    // reaches the exam count.
                    reportDatas.add(0, reportData);
                    reportResponseCount++;

                    // The reports are complete only when every exam's report request has answered.
                    // Only then is the progress view dismissed and the fragment left.
                    if (reportResponseCount == profileData.getPayload().getExams().size()) {

                        // The result fragment receives the collected reports here; navigation
                        // afterwards is only gotoBack.
                        TestResultFragment testResultFragment = new TestResultFragment();
                        testResultFragment.setData(reportDatas, true);

                        gotoBack();

                        dismissProgressView();
                    }

                    break;
            }
        }
    }
}
