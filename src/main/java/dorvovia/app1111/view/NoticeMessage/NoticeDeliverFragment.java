/*
 * Shows the job applications the user has sent, filling a sticky recycler or showing an
 * empty-state panel when there are none. onCreateView inflates the layout, then
 * getDeliverNoticeData either renders a list handed in earlier through setData or asks the server
 * for it, and also requests the user's resumes. onResult routes each reply by its tag to
 * setJobDeliverList or setResumeList. The adapter is built on first data, so choseAll,
 * closeLoading and setListRead need data to have arrived. Opening an item marks it read, lowers
 * the shared unread count and tells the server.
 */
package dorvovia.app1111.view.NoticeMessage;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.lorderel.api.ApiManager;
import com.lorderel.api.data.ApiAction;
import com.lorderel.api.data.JobData.DeliverData;
import com.lorderel.api.data.JobData.NoticeTabListData;
import com.lorderel.api.data.JobData.ResumeData;
import com.lorderel.function.connect.ResultHttpData;

import dorvovia.app1111.InterViewCallback.NoticeMessageDeleteCallback;
import dorvovia.app1111.InterViewCallback.OnDeliverCallBack;
import dorvovia.app1111.R;
import dorvovia.app1111.Utils.DataManagerKey;
import dorvovia.app1111.view.CustomView.StickyView;
import dorvovia.app1111.view.JobDetail.JobDetailPageFragment;
import dorvovia.app1111.view.NoticeMessage.adapter.NoticeDeliverAdapter;
import dorvovia.app1111.view.Search.SearchFragment;
import dorvovia.app1111.view.newResume.ResumeMainFragment;

import java.util.ArrayList;

public class NoticeDeliverFragment extends NoticeBaseFragment {
    private StickyView mDeliverRecycler;
    private NoticeDeliverAdapter adapter;
    /**
     * Starts empty; if setData swaps in a non-empty list before the view is built, the notice
     * request is skipped and that list is shown directly.
     */
    private ArrayList<DeliverData> deliverList = new ArrayList<>();
    private RelativeLayout mNoDataLayout;
    private TextView mNoDataText;
    private Button mFindWorkButton;
    /**
     * Kept so setDeliver can look up the empty-state image and text after onCreateView returns.
     */
    private View view;
    private NoticeMessageDeleteCallback noticeMessageDeleteCallback;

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
        view = inflater.inflate(R.layout.notice_deliver_layout, container, false);
        // The null check guards the unboxing cast, so the title bar is added only when the flag
        // was stored as true; setTitleBar's return value replaces the inflated view.
        if (dataManager.getData(DataManagerKey.IS_BACK_FROM_DELIVERY) != null && (boolean) dataManager.getData(DataManagerKey.IS_BACK_FROM_DELIVERY)) {
            view = setTitleBar(view, container, inflater);
            setTitle(getString(R.string.notice_application));
        }
        mDeliverRecycler = view.findViewById(R.id.notice_deliver_recycler);
        mNoDataLayout = view.findViewById(R.id.no_data_layout);
        mNoDataText = view.findViewById(R.id.notice_nodata_text);
        mFindWorkButton = view.findViewById(R.id.notice_find_job);
        setRecyclerView(mDeliverRecycler.getmRecyclerView());
        // Runs after every view lookup, because setJobDeliverList and setDeliver write to those
        // views.
        getDeliverNoticeData();
        return view;
    }

    /**
     * Requires the adapter, which exists only after a list has been shown.
     */
    public void choseAll(boolean chose) {
        adapter.setAll(chose);
    }

    /**
     * Meant to be called before the view is created, so a preloaded list and delete callback reach
     * the adapter built in setJobDeliverList.
     */
    public void setData(ArrayList<DeliverData> deliverList, NoticeMessageDeleteCallback noticeMessageDeleteCallback) {
        this.deliverList = deliverList;
        this.noticeMessageDeleteCallback = noticeMessageDeleteCallback;
    }

    /**
     * Entering edit mode removes the recycler's scroll listeners; leaving it calls setRecyclerView
     * to set them up again. Nothing happens before the adapter exists.
     */
    public void getSetting(boolean isEdit) {
        if (adapter != null) {
            if (mDeliverRecycler != null) {
                if (isEdit) {
                    mDeliverRecycler.getmRecyclerView().clearOnScrollListeners();
                } else {
                    setRecyclerView(mDeliverRecycler.getmRecyclerView());
                }
            }
            adapter.settingDeliver(isEdit);
        }
    }

    /**
     * A null or empty list counts as all read; the loop stops at the first unread item.
     */
    public boolean isAllRead() {
        if (deliverList != null) {
            for (int i = 0; i < deliverList.size(); i++) {
                if (!deliverList.get(i).isReaded()) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Clears the adapter's more-pages flag and redraws; requires the adapter.
     */
    public void closeLoading() {
        adapter.setNextFlag(false);
        adapter.notifyDataSetChanged();
    }


    /**
     * Returns the adapter's own id list, so clearing it clears the selection; without an adapter a
     * new empty list is returned.
     */
    public ArrayList<String> getDeliver() {
        ArrayList<String> list = new ArrayList<>();
        if (adapter != null && adapter.getDeliverIdList() != null) {
            list = adapter.getDeliverIdList();
        }
        return list;
    }

    /**
     * Without a logged-in user nothing is loaded. The resume request is sent whether or not the
     * notice list came from setData.
     */
    private void getDeliverNoticeData() {
        if (this.getUserData() == null)
            return;

        if (deliverList != null && deliverList.size() > 0) {
            dismissProgressView();
            setJobDeliverList(deliverList);
        } else {
            showCustomProgressView(true);
            // NoticeTabListByPage PageID = DeliverList(應徵清單頁)
            ApiManager.getInstance().getNoticeTabListByPage(ApiAction.API_JOB_ACTION_GET_NOTICE_TAB_LIST_BY_PAGE, getUserData().getUserID(), NoticeType.DELIVER, this);
        }
        ApiManager.getInstance().getResumeList(ApiAction.API_JOB_ACTION_GET_RESUME, getUserData().getUserID(), 1, this);
    }

    @Override
    public void onResult(ResultHttpData data) {
        super.onResult(data);
        dismissProgressView();
        // Any other code or an empty payload is ignored, though the progress view was already
        // dismissed above.
        if (data.getRtnCode() == 200 && data.getRtnData() != null) {
            switch (data.getTag()) {
                case ApiAction.API_JOB_ACTION_GET_RESUME://取得履歷清單資料
                    setResumeList((ResumeData[]) data.getRtnData());
                    break;
                case ApiAction.API_JOB_ACTION_GET_NOTICE_TAB_LIST_BY_PAGE://取得Tab訊息通知
                    NoticeTabListData tabListData = (NoticeTabListData) data.getRtnData();
                    if (tabListData.getDeliverList() != null) {
                        setJobDeliverList(tabListData.getDeliverList());
                    }
                    break;
            }
        }
    }

    /**
     * True if at least one resume is not flagged incomplete; an empty array gives false. The loop
     * does not stop early, which does not change the result.
     */
    private boolean checkHaveCompleteResume(ResumeData[] resumeList) {
        boolean isComplete = false;
        for (ResumeData item : resumeList) {
            if (!item.isResumeNotCompleted()) {
                isComplete = true;
            }
        }
        return isComplete;
    }

    private void setResumeList(ResumeData[] myResumeList) {
        // With no resumes, or only incomplete ones, the empty-state text and button switch to
        // prompting the user to write a resume; for example, two resumes both marked incomplete
        // give that prompt.
        if (myResumeList == null || myResumeList.length == 0 || !checkHaveCompleteResume(myResumeList)) {
            mNoDataText.setText(getBaseActivity().getString(R.string.resume_not_finish));
            mFindWorkButton.setText(getString(R.string.go_to_write_resume));
        }
        dataManager.setData(DataManagerKey.RESUME_LIST, myResumeList);
        // The listener checks the same captured array again, sending the user to the resume editor
        // or to job search to match the label set above.
        mFindWorkButton.setOnClickListener(v -> {
            if (myResumeList == null || myResumeList.length == 0 || !checkHaveCompleteResume(myResumeList)) {
                //無履歷或履歷未完成
                gotoNextPage(new ResumeMainFragment());
            } else {
                gotoNextPage(new SearchFragment());
            }
        });
    }

    private void setDeliver(ArrayList<DeliverData> deliverList) {
        // Null and empty lists are treated alike: the recycler is hidden and the empty-state panel
        // gets its image and message. The local mNoDataText hides the field of the same name.
        if (deliverList == null || deliverList.size() == 0) {
            if (mDeliverRecycler != null) {
                mDeliverRecycler.setVisibility(View.GONE);
            }
            if (mNoDataLayout != null && view != null) {
                mNoDataLayout.setVisibility(View.VISIBLE);
                TextView mNoDataText = view.findViewById(R.id.notice_nodata_text);
                ImageView mNoDataImage = view.findViewById(R.id.notice_nodata_img);
                mNoDataImage.setImageDrawable(getBaseActivity().getResources().getDrawable(R.drawable.img_ill_7_send));
                mNoDataText.setText("目前還沒有主動應徵的紀錄唷，先去看看工作吧！");
            }
        } else {
            if (mDeliverRecycler != null)
                mDeliverRecycler.setVisibility(View.VISIBLE);
            if (mNoDataLayout != null)
                mNoDataLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Stores the list and builds a new adapter each time the activity and recycler exist. The
     * more-pages flag compares the first item's total count with the loaded size: a total of 25
     * with 10 loaded sets it, while 10 of 10 clears it.
     */
    private void setJobDeliverList(ArrayList<DeliverData> deliverList) {
        if (deliverList != null) {
            this.deliverList = deliverList;
            setDeliver(deliverList);
            if (getBaseActivity() != null) {
                if (mDeliverRecycler != null) {
                    adapter = new NoticeDeliverAdapter(getBaseActivity(), deliverList, deliverCallBack, noticeMessageDeleteCallback);
                    adapter.setNextFlag(deliverList.size() > 0 && deliverList.get(0).getTotalCount() > deliverList.size());
                    mDeliverRecycler.setStickyViewAdapter(adapter);
                }
            }
        }
    }


    /**
     * Builds the adapter through setJobDeliverList on the first call; later calls reuse it,
     * updating its data and more-pages flag and redrawing the recycler.
     */
    public void setDeliverList(ArrayList<DeliverData> deliverList) {
        if (deliverList != null) {
            if (adapter == null) {
                setJobDeliverList(deliverList);
            } else {
                setDeliver(deliverList);
                adapter.setNextFlag(deliverList.size() > 0 && deliverList.get(0).getTotalCount() > deliverList.size());
                adapter.setData(deliverList);
                if (mDeliverRecycler != null && mDeliverRecycler.getmRecyclerView() != null) {
                    if (mDeliverRecycler.getmRecyclerView().getAdapter() != null) {
                        mDeliverRecycler.getmRecyclerView().getAdapter().notifyDataSetChanged();
                    }
                }
            }
        }
    }

    /**
     * Marks every item whose position ID matches one of the given IDs as read. Duplicate IDs only
     * repeat the same marking. It then clears the adapter's selection and calls getSetting(true),
     * so the list stays in edit mode. Requires the adapter.
     */
    public void setListRead(ArrayList<String> id) {
        for (String positionId : id) {
            for (int i = 0; i < deliverList.size(); i++) {
                if (positionId.equals(deliverList.get(i).getPositionID())) {
                    deliverList.get(i).setReaded(true);
                }
            }
        }
        setDeliver(deliverList);
        adapter.setData(deliverList);
        adapter.getDeliverIdList().clear();
        getSetting(true);
    }

    /**
     * Handlers the adapter calls when an item's buttons are tapped; the mail handler does nothing.
     */
    private OnDeliverCallBack deliverCallBack = new OnDeliverCallBack() {

        @Override
        public void deliverCallBackMail(String mailID) {

        }

        // Marks the item read and logs the tap before opening the job detail page for its position
        // ID.
        @Override
        public void deliverCallBackResume(DeliverData deliverData) {
            //再次應徵
            if (deliverData == null) {
                return;
            }
            saveRead(deliverData);
            sendFireBaseandGAEvent(getBaseActivity().getString(R.string.event_notice_application_interview_again), "click", false);
            JobDetailPageFragment fragment = new JobDetailPageFragment();
            fragment.setId(deliverData.getPositionID());
            gotoNextPage(fragment);
        }

        // Marks the item read and opens the application detail page for that item.
        @Override
        public void deliverCallBackJobPage(DeliverData deliverData) {
            if (deliverData == null) {
                return;
            }
            saveRead(deliverData);
            NoticeDeliverDetailFragment fragment = new NoticeDeliverDetailFragment();
            fragment.setData(deliverData);
            gotoNextPage(fragment);
        }
    };

    /**
     * Only an unread item lowers the count: getUnReadCount runs, then the inherited deliverCount
     * is cut by one (3 becomes 2) and saved to dataManager. The server update is sent either way.
     */
    private void saveRead(DeliverData deliverData) {
        if (!deliverData.isReaded()) {
            getUnReadCount();
            int total = deliverCount;
            total = total - 1;
            deliverCount = total;
            dataManager.setData(DataManagerKey.DeliverCount, total);
        }
        //更新已讀
        ApiManager.getInstance().updateRead(ApiAction.API_JOB_ACTION_UPDATE_READ, getUserData().getUserID(), deliverData.getPositionID(), null, NoticeDeliverFragment.this);
    }

}
