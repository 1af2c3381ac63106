/*
 * Shows the company messages in a sticky-header list. The list comes from setData when that list
 * is non-empty; otherwise it comes from a notice tab list page request for the current user, which
 * returns through onResult. setJobMailList builds a new adapter and decides whether more pages
 * remain, and setMailList updates the existing adapter when there is one. Opening an unread
 * message lowers the MailCount value shared through dataManager before the message is handled. A
 * parent screen drives bulk editing through getSetting, choseAll and getMail, and setData must run
 * before the view is created for its list to be reused.
 */
package dorvovia.app1111.view.NoticeMessage;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.lorderel.api.ApiManager;
import com.lorderel.api.data.ApiAction;
import com.lorderel.api.data.JobData.CompanyMailData;
import com.lorderel.api.data.JobData.NoticeTabListData;
import com.lorderel.function.connect.ResultHttpData;

import dorvovia.app1111.InterViewCallback.NoticeMessageDeleteCallback;
import dorvovia.app1111.InterViewCallback.OnCompanyNoticeCallback;
import dorvovia.app1111.R;
import dorvovia.app1111.Utils.DataManagerKey;
import dorvovia.app1111.view.CustomView.StickyView;
import dorvovia.app1111.view.NoticeMessage.adapter.NoticeCompanyMessageAdapter;
import dorvovia.app1111.view.Search.SearchFragment;

import java.util.ArrayList;

public class NoticeCompanyFragment extends NoticeBaseFragment{
    private StickyView mCompanyRecycler;
    private NoticeCompanyMessageAdapter adapter;
    private ConstraintLayout noDataLayout;
    private TextView interestCount;
    private ArrayList<CompanyMailData> mailList;
    private NoticeMessageDeleteCallback noticeMessageDeleteCallback;
    private View line;

    /**
     * Called by the adapter when a row is tapped; a row whose mail id is empty does nothing.
     */
    private OnCompanyNoticeCallback companyCallBack = new OnCompanyNoticeCallback() {
        @Override
        public void OnCompanyNoticeClick(CompanyMailData p_data) {
            if(TextUtils.isEmpty( p_data.getMailID() ))
                return;

            // Only an unread mail lowers the MailCount stored in dataManager, so opening a mail
            // that is already read leaves that count unchanged; getUnReadCount runs before the
            // decrement.
            if( !p_data.isViewed() ) {
                getUnReadCount();
                mailCount--;
                dataManager.setData( DataManagerKey.MailCount , mailCount );
            }
            getCompanyMessageHandle(p_data.getMailID());
        }
    };

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View v = inflater.inflate(R.layout.notice_company_layout, container, false);
        LinearLayout companySend = v.findViewById(R.id.companies_send);
        // Clears ShowMailFilterCount and shows progress before opening the filter page.
        companySend.setOnClickListener(v1 -> {
            dataManager.removeData(DataManagerKey.ShowMailFilterCount);
            showCustomProgressView(true);
            gotoNextPage(new NoticeFilterFragment(), false, true);
        });
        interestCount = v.findViewById(R.id.text_count);
        // The counter is touched only while ShowMailFilterCount is set; otherwise it keeps its
        // layout visibility. A count of 150 shows the top_count string, 5 shows "5", and 0 or a
        // missing count hides it.
        if (dataManager.getData(DataManagerKey.ShowMailFilterCount) != null){
            if (dataManager.getData(DataManagerKey.MailFilterCount)!=null) {
                int count = (int) dataManager.getData(DataManagerKey.MailFilterCount);
                if(count>0){
                    if (count > 99){
                        interestCount.setText(getString(R.string.top_count));
                    } else {
                        interestCount.setText(String.valueOf(count));
                    }
                    interestCount.setVisibility(View.VISIBLE);
                } else {
                    interestCount.setVisibility(View.GONE);
                }
            } else {
                interestCount.setVisibility(View.GONE);
            }
        }
        mCompanyRecycler = v.findViewById(R.id.notice_company_recycler);
        noDataLayout = v.findViewById(R.id.no_data_main_layout);
        v.findViewById(R.id.notice_find_job).setOnClickListener(v12 -> gotoNextPage(new SearchFragment()));
        line = v.findViewById(R.id.line);
        // The inner RecyclerView is passed to setRecyclerView here, and getSetting passes it again
        // when setting mode ends.
        setRecyclerView(mCompanyRecycler.getmRecyclerView());
        // Loading runs after all views are found, because setJobMailList and setMail use
        // mCompanyRecycler, line and noDataLayout.
        getCompanyNoticeData();
        return v;
    }

    @Override
    public void onResult(ResultHttpData dataResult) {
        super.onResult(dataResult);
        dismissProgressView();
        // Only a 200 response with data that is tagged for the notice tab list page fills the
        // list; any other result just closes the progress view.
        if (dataResult.getRtnCode() == 200 && dataResult.getRtnData() != null) {
            if (dataResult.getTag() == ApiAction.API_JOB_ACTION_GET_NOTICE_TAB_LIST_BY_PAGE) {
                NoticeTabListData tabListData = (NoticeTabListData) dataResult.getRtnData();
                setJobMailList(tabListData.getMailList());
            }
        }
    }

    /**
     * Without user data nothing is shown or requested. A non-empty list from setData is shown
     * without a request; otherwise the COMPANY_NOTICE page is requested and its answer arrives in
     * onResult.
     */
    private void getCompanyNoticeData() {
        if(getUserData() == null) {
            return;
        }
        if(mailList != null && mailList.size() > 0) {
            dismissProgressView();
            setJobMailList(mailList);
        } else {
            showCustomProgressView(true);
            ApiManager.getInstance().getNoticeTabListByPage(ApiAction.API_JOB_ACTION_GET_NOTICE_TAB_LIST_BY_PAGE, getUserData().getUserID(), NoticeType.COMPANY_NOTICE, this);
        }
    }

    /**
     * Builds a new adapter with the delete callback from setData. A null list is ignored.
     */
    private void setJobMailList(ArrayList<CompanyMailData> list) {
        if (list != null) {
            int hasMailCount = 0;
            if(dataManager.getData(DataManagerKey.MailFilterCount) != null)
                hasMailCount = (int) dataManager.getData(DataManagerKey.MailFilterCount);
            setMail(list);
            adapter = new NoticeCompanyMessageAdapter(getBaseActivity(), list, false, companyCallBack, noticeMessageDeleteCallback);
            // Total count is read from the first item, less the filter count. For example, 50
            // total minus 10 filtered is 40; with 20 rows loaded, 40 > 20, so there is a next
            // page, but with 40 rows there is none. An empty list gives false and never reads
            // get(0).
            adapter.setNextFlag(list.size() > 0 && list.get(0).getTotalCount() - hasMailCount > list.size());
            if(mCompanyRecycler != null)
                mCompanyRecycler.setStickyViewAdapter(adapter);

            // A pending SEE_PUSH mail id is opened once and then replaced with an empty string, so
            // the next list load does not open it again.
            if(dataManager != null && dataManager.getData(DataManagerKey.SEE_PUSH) != null && !TextUtils.isEmpty((String)dataManager.getData(DataManagerKey.SEE_PUSH))) {
                getCompanyMessageHandle((String)dataManager.getData(DataManagerKey.SEE_PUSH));
                dataManager.setData(DataManagerKey.SEE_PUSH, "");
            }
        }
    }

    /**
     * A null or empty list shows the divider and the no-data placeholder with the invite image and
     * resume text. A non-empty list shows the recycler and hides both, but only when
     * mCompanyRecycler exists.
     */
    private void setMail(ArrayList<CompanyMailData> list){
        if (list == null || list.size() == 0) {
            line.setVisibility(View.VISIBLE);
            if (noDataLayout != null) {
                noDataLayout.setVisibility(View.VISIBLE);
                TextView companyText = noDataLayout.findViewById(R.id.notice_nodata_text);
                ImageView companyImg = noDataLayout.findViewById(R.id.notice_nodata_img);
                companyImg.setImageDrawable(getBaseActivity().getResources().getDrawable(R.drawable.img_ill_6_invite));
                companyText.setText(getBaseActivity().getString(R.string.open_and_update_resume));
            }
        } else {
            if (mCompanyRecycler != null) {
                mCompanyRecycler.setVisibility(View.VISIBLE);
                line.setVisibility(View.GONE);
                if (noDataLayout != null) {
                    noDataLayout.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Stores the list reused by getCompanyNoticeData and the delete callback handed to every
     * adapter this fragment builds.
     */
    public void setData( ArrayList<CompanyMailData> mailData, NoticeMessageDeleteCallback noticeMessageDeleteCallback) {
        mailList = mailData;
        this.noticeMessageDeleteCallback = noticeMessageDeleteCallback;
    }

    /**
     * Falls back to a full build while no adapter exists; otherwise it updates the adapter in
     * place and notifies it. mailList is not replaced here, so isAllRead still checks the list
     * from setData.
     */
    public void setMailList(ArrayList<CompanyMailData> list) {
        if (list != null) {
            int hasMailCount = 0;
            if(dataManager != null && dataManager.getData(DataManagerKey.MailFilterCount) != null)
                hasMailCount = (int) dataManager.getData(DataManagerKey.MailFilterCount);
            if (adapter == null) {
                setJobMailList(list);
            } else {
                setMail(list);
                adapter.setNextFlag(list.size() > 0 && list.get(0).getTotalCount() - hasMailCount > list.size());
                adapter.setData(list);
                if(mCompanyRecycler != null && mCompanyRecycler.getmRecyclerView() != null && mCompanyRecycler.getmRecyclerView().getAdapter() != null)
                    mCompanyRecycler.getmRecyclerView().getAdapter().notifyDataSetChanged();
            }
        }
    }

    /**
     * Needs an adapter, which exists only after a list has been shown.
     */
    public void choseAll(boolean isChecked) {
        adapter.setAll(isChecked);
    }

    /**
     * Returns a new empty list when there is no adapter or no id list, so callers never receive
     * null.
     */
    public ArrayList<String> getMail() {
        ArrayList<String> mailIds = new ArrayList<>();
        if(adapter != null && adapter.getMailIdList() != null) {
            mailIds = adapter.getMailIdList();
        }
        return mailIds;
    }

    /**
     * Entering setting mode removes every scroll listener from the inner RecyclerView, and leaving
     * it re-registers through setRecyclerView. Nothing happens before an adapter exists.
     */
    public void getSetting(boolean isSetting) {
        if(adapter != null) {
            if(mCompanyRecycler != null) {
                if (isSetting){
                    mCompanyRecycler.getmRecyclerView().clearOnScrollListeners();
                } else {
                    setRecyclerView(mCompanyRecycler.getmRecyclerView());
                }
            }
            adapter.settingCompanyMail(isSetting);
        }
    }

    /**
     * Returns true for a null or empty mailList and stops at the first unread mail.
     */
    public boolean isAllRead() {
        boolean isAllRead = true;
        if(mailList != null) {
            for (int i = 0; i < mailList.size(); i++) {
                if (!mailList.get(i).isViewed()) {
                    isAllRead = false;
                    break;
                }
            }
        }
        return isAllRead;
    }
}
