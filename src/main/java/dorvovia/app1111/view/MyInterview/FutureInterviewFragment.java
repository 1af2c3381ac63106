/*
 * Shows the upcoming-interview list from the parent pager fragment in a vertical RecyclerView, or
 * the layout's empty state when the list has no entries. The adapter reports row taps back through
 * the InterviewCallback methods here. Each one logs an analytics event, then opens a company page,
 * a job page, a phone call, a mail-detail request or a bottom sheet. Mail taps finish
 * asynchronously: the inherited onResult handles the response and depends on the static mMailID
 * that is set here before the request goes out.
 */
package dorvovia.app1111.view.MyInterview;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorderel.api.ApiManager;
import com.lorderel.api.data.ApiAction;
import com.lorderel.api.data.JobData.JobMailData;

import dorvovia.app1111.R;
import dorvovia.app1111.view.CompanyDetail.CompanyDetailFragment;
import dorvovia.app1111.view.JobDetail.JobDetailPageFragment;
import dorvovia.app1111.view.MyInterview.Adapter.InterviewAdapter;
import dorvovia.app1111.view.MyInterview.view.InterviewBottomSheet;

import java.util.ArrayList;

public class FutureInterviewFragment extends MyInterviewBaseFragment implements InterviewCallback{
    /**
     * Holds the list reference passed in, not a copy, so it is the same object the parent filled.
     */
    private ArrayList<JobMailData> futureInterview;
    public FutureInterviewFragment(ArrayList<JobMailData> futureInterview){
        this.futureInterview = futureInterview;
    }

    /**
     * Starts with an empty list, so a fragment built this way shows only the empty-state layout.
     */
    public FutureInterviewFragment(){
        this.futureInterview = new ArrayList<>();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.future_interview_fragment, container, false);

        View noDataLayout = view.findViewById(R.id.interview_no_data_layout);
        Button button = view.findViewById(R.id.notice_find_job);
        setFindWorkButton(button);

        RecyclerView recyclerView = view.findViewById(R.id.future_interview_recycler_view);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getBaseActivity(), RecyclerView.VERTICAL,false);
        recyclerView.setLayoutManager(linearLayoutManager);

        // The empty-state view is hidden only when there is at least one entry. With zero entries
        // no adapter is attached and the empty-state view stays as inflated.
        if(futureInterview.size() != 0) {
            noDataLayout.setVisibility(View.GONE);
            // Passes true where the past-interview tab passes false; this fragment receives every
            // row action.
            InterviewAdapter futureInterviewAdapter = new InterviewAdapter(getBaseActivity(), futureInterview, true,this);
            recyclerView.setAdapter(futureInterviewAdapter);
        }

        return view;
    }

    @Override
    public void OnCompanyCallBack(String id) {
        sendFireBaseandGAEvent(getString(R.string.event_my_interview_company), "click");
        gotoNextPage(CompanyDetailFragment.newInstance(id));
    }

    @Override
    public void OnJobCallBack(String id) {
        sendFireBaseandGAEvent(getString(R.string.event_my_interview_job),"click");
        JobDetailPageFragment jobDetailPageFragment = new JobDetailPageFragment();
        jobDetailPageFragment.setId(id);
        gotoNextPage(jobDetailPageFragment);
    }

    @Override
    public void OnMailCallBack(String mailId) {
        // Returns before any spinner or request when there is no mail ID or no user, so nothing is
        // left to undo.
        if (mailId == null || mailId.isEmpty() || (getUserData() == null)) {
            return;
        }
        showCustomProgressView(true);
        final String userId = getUserData().getUserID();

        // Must be stored before the request, because the base class reads this static ID when the
        // detail response arrives, both to stamp the detail and to mark the mail viewed.
        mMailID = mailId;
        sendFireBaseandGAEvent(getString(R.string.event_my_interview_mail), "click");
        ApiManager.getInstance().getMailDetailNew(ApiAction.API_JOB_ACTION_MAIL_DETAIL, userId, mailId, this);
    }

    @Override
    public void OnPhoneCallBack(String id) {
        sendFireBaseandGAEvent(getString(R.string.event_my_interview_call), "click");
        actionToCallPhoneWithoutAlert(id);
    }

    @Override
    public void OnConnect(JobMailData jobMailData) {
        // Rows whose position status is false ignore the connect tap: no event is sent and no
        // sheet opens.
        if(!jobMailData.isPositionStatus()) return;
        sendFireBaseandGAEvent(getString(R.string.event_my_interview_future_connect), "click");
        new InterviewBottomSheet(getBaseActivity(), jobMailData, this).show();
    }
}
