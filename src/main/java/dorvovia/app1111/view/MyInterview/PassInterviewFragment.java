/*
 * Shows the past-interview list from the parent pager fragment in a vertical RecyclerView, or the
 * layout's empty state when the list is empty. It follows the same flow as the upcoming tab and
 * shares the find-work button and mail-detail handling from the base class. Unlike that tab, it
 * sends no analytics events, and the connect action has no body. Mail taps store the static
 * mMailID before requesting the detail, and the inherited onResult reads it when the response
 * arrives.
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

import java.util.ArrayList;

public class PassInterviewFragment extends MyInterviewBaseFragment implements InterviewCallback {
    /**
     * Holds the list reference passed in by the parent, not a copy.
     */
    private ArrayList<JobMailData> passInterview;

    /**
     * Starts with an empty list, so a fragment built this way shows only the empty-state layout.
     */
    public PassInterviewFragment() {
        this.passInterview = new ArrayList<>();
    }

    public PassInterviewFragment(ArrayList<JobMailData> passInterview) {
        this.passInterview = passInterview;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.pass_interview_fragment, container, false);

        View noDataLayout = view.findViewById(R.id.interview_no_data_layout);
        final Button button = view.findViewById(R.id.notice_find_job);
        setFindWorkButton(button);

        RecyclerView recyclerView = view.findViewById(R.id.pass_interview_recycler_view);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getBaseActivity(), RecyclerView.VERTICAL,false);
        recyclerView.setLayoutManager(linearLayoutManager);

        // The empty-state view is hidden only when there is at least one past entry; otherwise no
        // adapter is attached.
        if(passInterview.size() != 0){
            noDataLayout.setVisibility(View.GONE);
            // Passes false where the upcoming tab passes true; this fragment receives the row
            // actions.
            InterviewAdapter futureInterviewAdapter = new InterviewAdapter(getBaseActivity(), passInterview, false, this);
            recyclerView.setAdapter(futureInterviewAdapter);
        }

        return view;
    }

    @Override
    public void OnCompanyCallBack(String id) {
        gotoNextPage(CompanyDetailFragment.newInstance(id));
    }

    @Override
    public void OnJobCallBack(String id) {
        JobDetailPageFragment jobDetailPageFragment = new JobDetailPageFragment();
        jobDetailPageFragment.setId(id);
        gotoNextPage(jobDetailPageFragment);
    }

    @Override
    public void OnConnect(JobMailData jobMailData) {
    }

    @Override
    public void OnMailCallBack(String mailId) {
        // Returns before any spinner or request when there is no mail ID or no user.
        if (mailId == null || mailId.isEmpty() || (getUserData() == null)) {
            return;
        }
        showCustomProgressView(true);
        final String userId = getUserData().getUserID();

        // Stored before the request so the base class can stamp the detail and mark this mail
        // viewed when the response arrives.
        mMailID = mailId;
        ApiManager.getInstance().getMailDetailNew(ApiAction.API_JOB_ACTION_MAIL_DETAIL, userId, mailId, this);
    }

    @Override
    public void OnPhoneCallBack(String id) {
        // Forwards the row's ID unchanged to the inherited call action.
        actionToCallPhoneWithoutAlert(id);
    }
}
