/*
 * Final step of the new-resume flow: it inflates a two-button screen and, on creation, asks the
 * API for the user's resume list so the cached resume matching the inherited resumeGuid can be
 * refreshed. One button skips publishing and opens the resume detail page; the other asks the
 * server to make the resume public. Both API calls answer through onResult, which picks the branch
 * by action code. Every exit path clears the back stack and lands on the resume main page.
 */
package dorvovia.app1111.view.newResume;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.lorderel.api.ApiManager;
import com.lorderel.api.data.ApiAction;
import com.lorderel.api.data.JobData.BaseResumeResult;
import com.lorderel.api.data.JobData.ResumeData;
import com.lorderel.function.connect.ResultHttpData;

import dorvovia.app1111.R;
import dorvovia.app1111.Utils.DataManagerKey;

public class ResumeFinishFragment extends ResumeBaseFragment{

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.add_resume_finish, container, false);
        TextView dont = view.findViewById(R.id.dont);
        TextView go_release = view.findViewById(R.id.go_release);
        dont.setOnClickListener(onClickListener);
        go_release.setOnClickListener(onClickListener);
        // 20044: fetch the resume list
        ApiManager.getInstance().getResumeList(ApiAction.API_JOB_ACTION_GET_RESUME,getUserData().getUserID(),2,this);
        return view;
    }

    @Override
    public boolean onFragmentBackPressed() {
        getBaseActivity().clearBackstack();
        gotoNextPage(new ResumeMainFragment());
        // Navigation to the main page has already happened here before false is returned.
        return false;
    }

    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.dont:
                    sendFireBaseandGAEvent(getString(R.string.event_my_resume_not_now), "click", false);
                    // The flag is stored before the detail page is opened.
                    dataManager.setData(DataManagerKey.RESUME_DETAIL_PAGE2, true);
                    getBaseActivity().clearBackstack();
                    // The main page is pushed before the detail page, so after the back stack is
                    // cleared the detail page sits on top of the main page.
                    gotoNextPage(new ResumeMainFragment());
                    gotoNextPage(ResumeDetailFragmentNew.getInstance());
                    break;
                case R.id.go_release:
                    sendFireBaseandGAEvent(getString(R.string.event_my_resume_public), "click", false);
                    // The progress view stays up until onResult dismisses it.
                    showCustomProgressView(true);
                    // 20063: switch the resume to public
                    ApiManager.getInstance().updateResumeSwitch(ApiAction.API_JOB_ACTION_UPDATE_RESUME_SWITCH,resumeGuid,true,getUserData(),ResumeFinishFragment.this);
                    break;
            }
        }
    };

    @Override
    public void onResult(ResultHttpData data) {
        super.onResult(data);
        // The progress view is dismissed for every reply, including null or non-200 ones, before
        // the action is checked.
        dismissProgressView();
        if (data != null && data.getRtnCode() == 200) {
            switch (data.getAction()) {
                case ApiAction.API_JOB_ACTION_GET_RESUME:
                    if (data.getRtnData() != null && data.getRtnData() instanceof ResumeData[]) {
                        ResumeData[] resumeData = (ResumeData[])data.getRtnData();
                        for(ResumeData resume : resumeData){
                            // Each matching resume overwrites the cached one, so if several share
                            // the guid the last one wins; if none matches, the cache is left
                            // unchanged.
                            if(resume.getResumeGuid().equals(resumeGuid)){
                                dataManager.setData(DataManagerKey.RESUME_DATA, resume);
                            }
                        }

                    }
                    break;
                case ApiAction.API_JOB_ACTION_UPDATE_RESUME_SWITCH:
                    if (data.getRtnData() != null) {
                        BaseResumeResult result = (BaseResumeResult) data.getRtnData();
                        if(!result.isStatus()){
                            // checkAge(0) runs only when the server reports a false status;
                            // navigation to the main page follows either way.
                            checkAge(0);
                        }
                        getBaseActivity().clearBackstack();
                        gotoNextPage(new ResumeMainFragment());
                    }
                    break;
            }
        }
    }
}
