/*
 * Shared base for both interview tabs. On creation it requests the user's resumes so the
 * empty-state button can choose where to send the user. It also completes the mail-detail flow a
 * subclass starts from a row tap. Responses arrive in onResult by tag. A mail-detail response
 * opens the notice page and fires a mark-as-viewed request, and both use the static mMailID the
 * subclass set before asking.
 */
package dorvovia.app1111.view.MyInterview;

import android.os.Bundle;
import android.widget.Button;

import androidx.annotation.Nullable;

import com.lorderel.api.ApiManager;
import com.lorderel.api.data.ApiAction;
import com.lorderel.api.data.JobData.JobMailDetailData;
import com.lorderel.api.data.JobData.ResumeData;
import com.lorderel.api.data.JobData.StatusResult;
import com.lorderel.function.connect.ResultHttpData;

import dorvovia.app1111.JobBaseFragment;
import dorvovia.app1111.view.NoticeMessage.NoticeCompanyDetailFragment;
import dorvovia.app1111.view.Search.SearchFragment;
import dorvovia.app1111.view.newResume.ResumeMainFragment;

public class MyInterviewBaseFragment extends JobBaseFragment {
    /**
     * Static, so one value is shared by this class and every subclass instance; the most recent
     * mail tap overwrites it.
     */
    public static String mMailID;
    /**
     * Empty until the resume request answers, so a tap on the find-work button before then goes to
     * the resume page.
     */
    private ResumeData[] resumeDataPage = new ResumeData[]{};

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ApiManager.getInstance().getResumeList(ApiAction.API_JOB_ACTION_GET_RESUME, getUserData().getUserID(), 2, this);
    }

    public void setFindWorkButton(Button button) {
        button.setOnClickListener(v -> {
            JobBaseFragment nextFragment;
            // No resumes, or only incomplete ones, lead to the resume page; at least one complete
            // resume leads to search. For example, [incomplete, complete] opens search.
            if (resumeDataPage.length == 0) {
                nextFragment = new ResumeMainFragment();
            } else {
                if (checkHaveCompleteResume(resumeDataPage)) {
                    nextFragment = new SearchFragment();
                } else {
                    nextFragment = new ResumeMainFragment();
                }
            }
            gotoNextPage(nextFragment);
        });
    }

    /**
     * True if any entry is not flagged incomplete; an empty array gives false. The loop checks
     * every entry rather than stopping at the first match, which gives the same result.
     */
    public boolean checkHaveCompleteResume(ResumeData[] resumeData) {
        boolean haveCompleteResume = false;
        for (ResumeData data : resumeData) {
            if (!data.isResumeNotCompleted()) {
                haveCompleteResume = true;
            }
        }
        return haveCompleteResume;
    }

    @Override
    public void onResult(ResultHttpData resultHttpData) {
        super.onResult(resultHttpData);
        // Runs for every response, successful or not, so the spinner shown before a mail request
        // is closed either way.
        dismissProgressView();
        if (resultHttpData.getRtnCode() == 200 && resultHttpData.getRtnData() != null) {
            switch (resultHttpData.getTag()) {
                case ApiAction.API_JOB_ACTION_UPDATE_MAIL: {
                    StatusResult result = (StatusResult) resultHttpData.getRtnData();
                    String ul = "API_JOB_ACTION_UPDATE_MAIL: " + result.getStatus();
                    break;
                }
                case ApiAction.API_JOB_ACTION_GET_RESUME: {
                    // A result that is not a ResumeData array leaves the previously stored resumes
                    // in place.
                    if (resultHttpData.getRtnData() != null && (resultHttpData.getRtnData() instanceof ResumeData[])) {
                        resumeDataPage = (ResumeData[]) resultHttpData.getRtnData();
                    }
                    break;
                }
                case ApiAction.API_JOB_ACTION_MAIL_DETAIL: {
                    JobMailDetailData jobMailData = (JobMailDetailData) resultHttpData.getRtnData();
                    if (jobMailData != null) {
                        getCompanyMailSuccess(jobMailData);
                    }
                }
                break;
            }
        }
    }

    private void getCompanyMailSuccess(JobMailDetailData data) {
        if ((data == null) || (getUserData() == null)) {
            return;
        }
        // Attaches the ID of the tapped mail to the detail before the detail is passed to the next
        // page.
        data.setMailID(mMailID);
        showProgressView(true);
        // Navigation below does not wait for this update; its response comes back later under the
        // update-mail tag.
        ApiManager.getInstance().updateMailViewed(ApiAction.API_JOB_ACTION_UPDATE_MAIL, getUserData().getUserID(), mMailID, this);
        gotoNextPage(NoticeCompanyDetailFragment.newInstance(data));
    }
}
