/*
 * Toggles the collected state of job and company rows and keeps the list UI in step. A click on
 * the collect control first checks login. For a logged-in user it stores the clicked object, its
 * current collected flag and its row position. It logs an analytics event chosen by the object's
 * type and JobBaseFragment.mFragmentInt, then asks for the opposite state through
 * changeJobCollectedStatus or changeCompanyCollectedStatus, passing this fragment. The later
 * changeJobCollectUI or changeCompanyCollectUI call reads those stored values to flip the object,
 * write the collect lists back to DataManager and redraw the row, so it must come after a click.
 */
package dorvovia.app1111.view.Search;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.lorderel.CustomLib.framework.DataManager;
import com.lorderel.api.data.JobData.CollectCompanyData;
import com.lorderel.api.data.JobData.CompanyData;
import com.lorderel.api.data.JobData.JobData;

import dorvovia.app1111.InterViewCallback.OnJobListHandle;
import dorvovia.app1111.JobBaseFragment;
import dorvovia.app1111.R;
import dorvovia.app1111.Utils.DataManagerKey;
import dorvovia.app1111.view.Login.LoginFragment;

import java.util.ArrayList;

public class JobListHandleBaseFragment extends SearchBaseFragment implements OnJobListHandle {
    /**
     * Both collect lists are read from DataManager in onCreateView and replaced by an empty list
     * when absent, so they are never null afterwards; the UI methods write them back under the
     * same keys.
     */
    protected ArrayList<String> collectCompany;
    protected ArrayList<String> collectJob;
    protected String mPositionId = "";
    /**
     * Row index of the last collect click, used by notifyItemChanged in the UI methods.
     */
    private int position;
    private JobData jobData;
    private CollectCompanyData collectCompanyData;
    private CompanyData companyData;
    /**
     * Collected flag of the clicked item before the click; both the request and the later UI flip
     * use its negation.
     */
    private boolean isCollected = false;
    protected String mCompanyId = "";

    @Override
    public void onClickJobItem(int position,Object data) {

    }

    @Override
    public void onClickJobMore(int position, Object data) {

    }

    @Override
    public void onClickCollect(int position,Object data) {
        this.position = position;
        if(isLogin()){
            if(data instanceof JobData){
                // Reset for every click, then set from the item. For example, an already collected
                // job gives true, so false is requested and changeJobCollectUI later stores false
                // on it.
                isCollected = false;
                jobData = (JobData) data;
                if(jobData.isCollected()){isCollected = true;}
                // Mode 0 picks the event by JobBaseFragment.isFromMenu, and modes 1 and 4 share
                // one pair of events; any other mode logs nothing but still sends the request.
                if (JobBaseFragment.mFragmentInt == 0) {
                    if (!isCollected)
                        if (JobBaseFragment.isFromMenu)
                            sendFireBaseandGAEvent(getString(R.string.event_list_quickly_collect), "click", false);
                        else
                            sendFireBaseandGAEvent(getString(R.string.event_fast_match_match_collect), "click", false);
                    else
                        sendFireBaseandGAEvent(getString(R.string.event_fast_match_cancel), "click", false);
                } else if (JobBaseFragment.mFragmentInt == 1 || JobBaseFragment.mFragmentInt == 4) {
                    if (!isCollected)
                        sendFireBaseandGAEvent(getString(R.string.event_job_search_result_collect), "click", false);
                    else
                        sendFireBaseandGAEvent(getString(R.string.event_job_search_result_collect_cancel), "click", false);
                }

                mPositionId = jobData.getPositionID();
                changeJobCollectedStatus(mPositionId,!isCollected,this);
            }else if(data instanceof CompanyData){
                isCollected = false;
                companyData = (CompanyData) data;
                // Only one company holder stays set, so changeCompanyCollectUI flips just the
                // object that was clicked.
                collectCompanyData = null;
                if(companyData.isCollected()){isCollected = true;}
                mCompanyId = companyData.getCompanyId();
                changeCompanyCollectedStatus(mCompanyId,!isCollected,this);
            }else if(data instanceof CollectCompanyData){
                isCollected = false;
                collectCompanyData = (CollectCompanyData) data;
                // Clears the plain company holder for the same reason, so the collect-list object
                // alone is flipped later.
                companyData = null;
                if(collectCompanyData.isCollected()){isCollected = true;}
                if(!isCollected){
                    sendFireBaseandGAEvent(getString(R.string.event_notice_watched_collect), "click", false);
                }else{
                    sendFireBaseandGAEvent(getString(R.string.event_notice_watched_collect_cancel), "click", false);
                }
                mCompanyId = collectCompanyData.getCompanyID();
                changeCompanyCollectedStatus(mCompanyId,!isCollected,this);
            }

        }else{
            //未登入：記錄來源為職缺列表後前往登入頁
            DataManager.getInstance(getBaseActivity()).setData(DataManagerKey.IS_FROM_JOB_LIST,true);
            gotoNextPage(new LoginFragment());
        }
    }

    @Override
    public void onSubscribeNewJob(boolean isSubscribe, String keyword) {

    }

    @Override
    public void onLoadMoreLHandle() {

    }

    @Override
    public void onErrorClickHandle() {

    }

    protected void changeJobCollectUI(TextView footerCollectCount, RecyclerView.Adapter adapter){
        // Flips the stored job to the requested state. The position and flag come from the last
        // onClickCollect, so this call must follow it.
        if(jobData != null){jobData.setCollected(!isCollected);}


        // Stores the current collectJob list. Nothing in this class changes that list, so its
        // contents are whatever other code has put in it.
        DataManager.getInstance(getBaseActivity()).setData(DataManagerKey.COLLECT_JOB_POSITION,collectJob);

        // The footer and adapter are optional; passing null skips that part of the refresh.
        if(footerCollectCount != null){
            showCollectCount(footerCollectCount);
        }

        if(adapter != null){
            adapter.notifyItemChanged(position);
        }
    }

    protected void changeCompanyCollectUI(TextView footerCollectCount,RecyclerView.Adapter adapter){


        // At most one of the two company holders is non-null after a company click, because each
        // branch of onClickCollect clears the other.
        if(companyData != null){
            companyData.setCollected(!isCollected);
        }

        if(collectCompanyData != null){
            collectCompanyData.setCollected(!isCollected);
        }

        DataManager.getInstance(getBaseActivity()).setData(DataManagerKey.COLLECT_COMPANY_POSITION,collectCompany);

        if(footerCollectCount != null){
            showCollectCount(footerCollectCount);
        }

        if(adapter != null){
            adapter.notifyItemChanged(position);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // The stored value is cast through ArrayList<?>, so its element type is not checked here;
        // a list holding non-String elements would only fail when an element is read as a String.
        collectJob = (ArrayList<String>) (ArrayList<?>) DataManager.getInstance(getBaseActivity()).getData(DataManagerKey.COLLECT_JOB_POSITION);
        if(collectJob == null){
            collectJob = new ArrayList<>();
        }
        collectCompany = (ArrayList<String>) (ArrayList<?>) DataManager.getInstance(getBaseActivity()).getData(DataManagerKey.COLLECT_COMPANY_POSITION);
        if(collectCompany == null){
            collectCompany = new ArrayList<>();
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public boolean onFragmentBackPressed() {
        return super.onFragmentBackPressed();
    }

}
