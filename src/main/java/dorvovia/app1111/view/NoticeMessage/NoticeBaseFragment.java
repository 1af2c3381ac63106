package dorvovia.app1111.view.NoticeMessage;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorderel.CustomLib.framework.DataManager;
import com.lorderel.api.ApiManager;
import com.lorderel.api.data.ApiAction;
import com.lorderel.api.data.JobData.JobMailDetailData;
import com.lorderel.api.data.JobData.StatusResult;
import com.lorderel.api.data.JobData.SubscribeData;
import com.lorderel.function.connect.ResultHttpData;
import com.google.android.material.tabs.TabLayout;

import dorvovia.app1111.JobBaseFragment;
import dorvovia.app1111.Utils.DataManagerKey;
import dorvovia.app1111.view.Search.Data.ReadData;

import java.util.ArrayList;

/**
 * Shared base for the notice screens. It tracks whether a notice screen is in the foreground,
 * holds the unread counts, and handles read records and company mail details.
 */
public class NoticeBaseFragment extends JobBaseFragment {

    /**
     * Static, so it is shared by every notice fragment. It is set true in onCreateView and
     * onResume and false in onPause.
     */
    public static boolean isRunning;
    public boolean isFirstTime;
    public int viewedCount = 0;
    public int mailCount = 0;
    public int deliverCount = 0;
    /**
     * Read Notice
     * **/
    public DataManager dataManager;

    private String mMailID;


    public static boolean isRunning() {
        return isRunning;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {

        // Runs before super.onCreateView. It relies on dataManager, which onCreate assigns.
        isRunning = true;
        getUnReadCount();
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        dataManager = DataManager.getInstance(getBaseActivity());
    }

    /**
     * The mail ID is kept because the 20031 response handler needs it to tag the detail and mark
     * it viewed.
     */
    public void getCompanyMessageHandle(String mailId) {
        if (mailId == null || mailId.isEmpty() || getUserData() == null) {
            return;
        }
        showCustomProgressView(true);
        String userId = getUserData().getUserID();
        mMailID = mailId;
        ApiManager.getInstance().getMailDetailNew(ApiAction.API_JOB_ACTION_MAIL_DETAIL, userId, mailId, this);

    }

    @Override
    public void onResult(ResultHttpData resultHttpData) {
        super.onResult(resultHttpData);
        dismissProgressView();
        if (resultHttpData.getRtnCode() == 200 && resultHttpData.getRtnData() != null) {
            switch (resultHttpData.getTag()) {
                case ApiAction.API_JOB_ACTION_MAIL_DETAIL:
                    JobMailDetailData mailDetailData = (JobMailDetailData) resultHttpData.getRtnData();
                    if (mailDetailData == null)
                        return;
                    getCompanyMailSuccess(mailDetailData);
                    break;

                case ApiAction.API_JOB_ACTION_UPDATE_MAIL:
                    StatusResult updateMailResult = (StatusResult) resultHttpData.getRtnData();
                    String status = "API_JOB_ACTION_UPDATE_MAIL: " + updateMailResult.getStatus();
                    break;

                default:
                    break;
            }


        }
    }

    /**
     * Only a RecyclerView without a layout manager is configured, so repeat calls keep an existing
     * setup.
     */
    public void setRecyclerView(RecyclerView mRecyclerView) {
        if (mRecyclerView.getLayoutManager() == null) {
            mRecyclerView.setLayoutManager(new
                    LinearLayoutManager(getBaseActivity(), RecyclerView.VERTICAL, false));
            mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        }

    }

    /**
     * Navigation does not wait for the 20032 viewed update to return.
     */
    private void getCompanyMailSuccess(JobMailDetailData mailDetailData) {
        if (mailDetailData == null) {
            return;
        }
        if (getUserData() == null) {
            return;
        }
        //把messageID帶回去
        mailDetailData.setMailID(mMailID);
        showProgressView(true);
        ApiManager.getInstance().updateMailViewed(ApiAction.API_JOB_ACTION_UPDATE_MAIL, getUserData().getUserID(), mMailID, this);

        gotoNextPage(NoticeCompanyDetailFragment.newInstance(mailDetailData));
    }

    @Override
    public void onResume() {
        super.onResume();

        isRunning = true;
        getBaseActivity().noTitle();
    }

    /**
     * A missing value fails when unboxing, and the catch stops at that point. Counts not yet read
     * keep their previous values, starting from 0.
     */
    public void getUnReadCount() {
        try {
            deliverCount = (Integer)dataManager.getData(DataManagerKey.DeliverCount);
            mailCount = (Integer)dataManager.getData(DataManagerKey.MailCount);
            viewedCount = (Integer)dataManager.getData(DataManagerKey.ViewedCount);
        } catch (Exception e) {
            e.getMessage();
        }
    }


    /**
     * 存入已讀紀錄;
     **/
    @Override
    public void save(String readId, String date) {
        ReadData saveData = new ReadData();
        saveData.setType(date);
        saveData.setReadId(readId);
        saveReadData(saveData);
    }


    @Override
    public void onPause() {
        super.onPause();
        isRunning = false;
    }


    /**
     * Assumes the first child of the TabLayout is the ViewGroup holding the tab views. The margins
     * are 20 px on every side.
     */
    public void setTabItemMargins(TabLayout tabLayout) {
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            View tab = ((ViewGroup) tabLayout.getChildAt(0)).getChildAt(i);
            ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) tab.getLayoutParams();
            p.setMargins(20, 20, 20, 20);
            tab.requestLayout();
        }
    }
    /**
     * 找有沒有哪頁已經看過,如果有就設為true;
     * Work
     * **/
    public void subscribeDataRead(ArrayList<SubscribeData> resultData) {
        // A job counts as read only when both its position IDs and its update time match a stored
        // record, so a newer updateTime shows it as unread again.
        if (loadReadData("DB_Work") != null && loadReadData("DB_Work").size() != 0) {

            for (ReadData readData : loadReadData("DB_Work")) {
                for (SubscribeData subscribeData : resultData) {
                    if (readData.getReadId().equals(subscribeData.getPositionIDs()) && readData.getDate().equals(subscribeData.getUpdateTime())) {
                        subscribeData.setRead(true);
                    }
                }
            }
        }

    }
}
