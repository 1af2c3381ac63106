/*
 * Runs the resume delivery screen for one job or for a batch of saved jobs, reading the target
 * from DataManager and chaining server requests whose responses all come back through onResult.
 * The resume list is fetched first, and its response asks for the cover memos. For a single job,
 * the memo response then asks for the job's screening questions, which are shown as inflated text,
 * radio and checkbox views. On submit the inputs are checked, and each question answer is uploaded
 * and counted back in onResult; the resume is delivered once every answer is acknowledged, or
 * straight away when there are no questions. After delivery the result overlay, the similar-job
 * list and the shared delivered-job set are updated, and deliveryCount, kept in DataManager, caps
 * how many similar jobs can be opened in a row.
 */
package dorvovia.app1111.view.Application;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.ColorStateList;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorderel.CustomLib.framework.DataManager;
import com.lorderel.CustomLib.view.CustomDialog.CustomDialogCallBack;
import com.lorderel.api.ApiManager;
import com.lorderel.api.data.ApiAction;
import com.lorderel.api.data.JobData.CollectListByPageResult;
import com.lorderel.api.data.JobData.CollectResult;
import com.lorderel.api.data.JobData.CropAndJobStatusData;
import com.lorderel.api.data.JobData.DeliverQuestionData;
import com.lorderel.api.data.JobData.JobData;
import com.lorderel.api.data.JobData.JobDetailData;
import com.lorderel.api.data.JobData.MemoData;
import com.lorderel.api.data.JobData.ResumeData;
import com.lorderel.api.data.JobData.StatusResult;
import com.lorderel.api.data.JobData.UserData;
import com.lorderel.function.connect.ResultHttpData;
import com.google.gson.Gson;

import dorvovia.app1111.InterViewCallback.DeliveryCallback;
import dorvovia.app1111.InterViewCallback.DeliveryItemPositionCallback;
import dorvovia.app1111.InterViewCallback.ItemLstener;
import dorvovia.app1111.JobBaseFragment;
import dorvovia.app1111.R;
import dorvovia.app1111.Utils.DataManagerKey;
import dorvovia.app1111.Utils.SharedPreferencesKey;
import dorvovia.app1111.Utils.SoftKeyBoardListener;
import dorvovia.app1111.Utils.Utils;
import dorvovia.app1111.view.Application.Adapter.ChoseResumeAdapter;
import dorvovia.app1111.view.Application.Adapter.MemoAdapter;
import dorvovia.app1111.view.Application.Adapter.PositionAdapter;
import dorvovia.app1111.view.CustomView.CustomResumeEditText;
import dorvovia.app1111.view.JobDetail.DetailAdapter.SameJobAdapter;
import dorvovia.app1111.view.JobDetail.JobDetailPageFragment;
import dorvovia.app1111.view.NoticeMessage.NoticeDeliverFragment;
import dorvovia.app1111.view.newResume.ResumeDetailFragmentNew;
import dorvovia.app1111.view.newResume.ResumeMainFragment;
import dorvovia.app1111.view.newResume.ResumeReviewedFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;

/**
 * Passes itself as the listener for every ApiManager request, so each response lands in the
 * inherited onResult and is dispatched there by its tag. The interfaces deliver resume and memo
 * choices from the adapters, a refresh signal for the resume list, and taps on the similar-job
 * list.
 */
public class DeliveryFragment extends JobBaseFragment implements DeliveryItemPositionCallback, DeliveryCallback, ItemLstener {

    /**
     * Root of the inflated layout; initView finds every child through it, so it must be assigned
     * before initView runs.
     */
    private View view;

    private RecyclerView recyclerView;
    private LinearLayout mNoResumeLayout, mQuestionLayout;
    private CustomResumeEditText memoTitle, memoContent;
    private RelativeLayout memotitleCount;
    private ChoseResumeAdapter choseResumeAdapter;
    private JobDetailData jobDetailData;
    /**
     * The three lists are replaced as a whole by each successful response, never merged, so a
     * reload drops anything held before.
     */
    private ArrayList<ResumeData> mResumeList = new ArrayList<>();
    private ArrayList<MemoData> mMemoList = new ArrayList<>();
    private ArrayList<DeliverQuestionData> mDeliverQuestionList = new ArrayList<>();
    /**
     * Resume whose GUID is delivered; it defaults to the first resume of the first load and is
     * replaced by the adapter callbacks. Both delivery calls dereference it, which is why
     * checkResumeEditIsOk refuses to submit while it is null.
     */
    private ResumeData mSelectedResumeData;
    private TextView titleText, reset, titleCount, memoCount, btnSubmit, positionText, watchText, companyText, positionCount;
    private ImageView watchArrow;
    private RecyclerView selfRecommendList;
    /**
     * Memo fields sent with the delivery; the memo number is set only by mailPositionCallback, and
     * the content is swapped for its URL-encoded form by checkResumeEditIsOk before any request
     * uses it.
     */
    private String mSelectedMemoNo, mSelectedMemoTitle, mSelectedMemoEditString;
    /**
     * resetPos is the memo index the reset button restores and the memo text watchers compare
     * against. questionCount counts answer uploads acknowledged during the current submit and is
     * zeroed before each one.
     */
    private int resetPos = 0, questionCount = 0;
    /**
     * userId stays empty when no user data exists, and that empty id is what the resume and memo
     * requests then carry. mEventString holds the event label of a tapped similar job until its
     * detail response arrives.
     */
    private String userId = "", mEventString;
    private LayoutInflater mInflater;
    private RelativeLayout backgroundLayout, remindLayout, sameJobLayout, withoutListLayout;
    private RelativeLayout googlePlayLayout;
    /**
     * Whether a delivery notification is requested; it starts from the first memo's flag, is
     * toggled by click_layout, and is sent as "1" or "0".
     */
    private boolean isClick = true;
    private LinearLayout mClickLayout;
    private ImageView mClickImg;

    /**
     * Number of similar-job pages opened in a row, shared through DataManager; values below 3
     * allow another hop and show the layout with the similar-job list.
     */
    private int deliveryCount = 0;
    private RecyclerView sameJobRecyclerView;
    private JobData[] sameJobData;
    /**
     * multiple means a batch of more than one saved job; isOne starts true and is only set false
     * for such a batch. alreadyDelivery lets a rebuilt view show the result overlay again, and
     * isWatchMore drives the expand and collapse toggle.
     */
    private boolean multiple = false, isOne = true, alreadyDelivery = false, isWatchMore;
    private LinearLayout bottomBar, mCheckRecord, watchMore;
    private ListView positionView;
    /**
     * Saved jobs chosen for a batch delivery; it stays empty when the screen opens for a single
     * job.
     */
    private ArrayList<CollectListByPageResult> choseCollectListByPageResult = new ArrayList<>();
    /**
     * Set by DeliveryCallbackListener so the next resume response only refreshes the adapter and
     * does not start the memo and question chain again.
     */
    private boolean isCallback = false;
    public DataManager dataManager;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The DataManager singleton is cached here for the deliveryCount and guide-flag accesses;
        // the other accesses fetch the same instance again each time.
        dataManager = DataManager.getInstance(getBaseActivity());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        view = inflater.inflate(R.layout.delivery_fragment, container, false);
        // System inflater kept for the question views that are built after the questions response
        // arrives.
        mInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A single job stored under JOBDETAILDATA takes priority over a saved-job batch stored
        // under JOBDETAILDATAS.
        if (DataManager.getInstance(getBaseActivity()).getData(DataManagerKey.JOBDETAILDATA) != null) {
            jobDetailData = (JobDetailData) DataManager.getInstance(getBaseActivity()).getData(DataManagerKey.JOBDETAILDATA);
            initView();
        } else if (DataManager.getInstance(getBaseActivity()).getData(DataManagerKey.JOBDETAILDATAS) != null) {
            choseCollectListByPageResult = (ArrayList<CollectListByPageResult>) DataManager.getInstance(getBaseActivity()).getData(DataManagerKey.JOBDETAILDATAS);
            multiple = true;
            // A batch of exactly one is turned into a single-job delivery: for example, one saved
            // job with id P1 yields a JobDetailData holding only P1's id, position and company,
            // and multiple goes back to false.
            isOne = choseCollectListByPageResult.size() == 1;
            if (isOne) {
                multiple = false;
                jobDetailData = new JobDetailData();
                jobDetailData.setPositionID(choseCollectListByPageResult.get(0).getPositionID());
                jobDetailData.setPosition(choseCollectListByPageResult.get(0).getPosition());
                jobDetailData.setCompanyName(choseCollectListByPageResult.get(0).getCompanyName());
            }
            initView();
        } else {
            // Neither key holds data, so initView is skipped and the dialog's button returns to
            // the previous page; onActivityCreated then sends no request because jobDetailData is
            // null and multiple is false.
            getBaseActivity().showDialog(getBaseActivity().getString(R.string.system_title),
                    getBaseActivity().getString(R.string.error_failed_to_load_data),
                    getBaseActivity().getString(R.string.btn_ok),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            gotoBack();
                        }
                    });
        }

        return view;
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The progress view shown here is dismissed by the first handled response in onResult.
        showCustomProgressView(true);
        if (getUserData() != null) {
            userId = getUserData().getUserID();
        }

        // Starts the chain only when a target job or batch was loaded; page 1 is requested and the
        // response is handled under API_JOB_ACTION_GET_RESUME.
        if (jobDetailData != null || multiple) {
            ApiManager.getInstance().getResumeList(
                    ApiAction.API_JOB_ACTION_GET_RESUME,
                    userId,
                    1,
                    this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Leaving a similar-job page undoes its increment from ItemListener, clamped at zero. For
        // example, a count of 2 becomes 1 and is stored back, so the page underneath allows one
        // more hop.
        deliveryCount--;
        if (deliveryCount < 0) {
            deliveryCount = 0;
        }
        dataManager.setData(DataManagerKey.DeliverySameJobCount, deliveryCount);
    }

    @Override
    public void onResult(ResultHttpData result) {
        super.onResult(result);
        // Every request made by this fragment uses its own tag, so each response is matched here;
        // unknown tags fall through to the default case.
        switch (result.getTag()) {
            case ApiAction.API_JOB_ACTION_GET_RESUME:
                dismissProgressView();
                if (result.getRtnCode() == 200) {

                    ArrayList<ResumeData> temp = new ArrayList<>();
                    ResumeData[] res = (ResumeData[]) result.getRtnData();
                    // temp is still empty, so subList starts at 0 and the whole response array is
                    // copied.
                    temp.addAll(Arrays.asList(res).subList(temp.size(), res.length));
                    mResumeList = temp;

                    if (mResumeList.size() > 0) {
                        // Refresh after returning from editing a resume: only the adapter data
                        // changes, and the current selection is kept.
                        if (isCallback) {
                            if (choseResumeAdapter != null) {
                                choseResumeAdapter.setArrayData(mResumeList);
                                choseResumeAdapter.notifyDataSetChanged();
                            }
                        } else {
                            // A resume chosen before the reload is kept; otherwise the first one
                            // becomes the default selection.
                            if (mSelectedResumeData == null) {
                                mSelectedResumeData = mResumeList.get(0);
                            }
                            choseResumeAdapter = new ChoseResumeAdapter(getBaseActivity(), mResumeList, this);
                            recyclerView.setAdapter(choseResumeAdapter);
                            mNoResumeLayout.setVisibility(View.GONE);

                            // The submit button only gets its active colours once at least one
                            // resume exists.
                            btnSubmit.setTextColor(getResources().getColor(R.color.only_white));
                            btnSubmit.setBackground(getBaseActivity().getResources().getDrawable(R.drawable.bottom_background_green));
                        }

                    } else {
                        mNoResumeLayout.setVisibility(View.VISIBLE);
                        // With no resumes, submit stops reacting to clicks and the no-resume
                        // layout offers to create one.
                        btnSubmit.setClickable(false);
                    }
                    // The memo list is filtered by the job's position title for a single job and
                    // by an empty string for a batch, because a batch has no single title.
                    if (!isCallback) {
                        if (multiple) {
                            ApiManager.getInstance().getMemoList(
                                    ApiAction.API_JOB_ACTION_GET_MEMO_LIST,
                                    userId,
                                    true,
                                    "",
                                    this);
                        } else {
                            ApiManager.getInstance().getMemoList(
                                    ApiAction.API_JOB_ACTION_GET_MEMO_LIST,
                                    userId,
                                    true,
                                    jobDetailData.getPosition(),
                                    this);
                        }
                    }
                    // Cleared only after a successful resume response, so a failed refresh leaves
                    // the flag set for the next one.
                    isCallback = false;

                } else if (result.getRtnCode() != -2) {
                    showResultFailDialog(result.getRtnCode());
                }
                break;

            case ApiAction.API_JOB_ACTION_GET_MEMO_LIST:
                dismissProgressView();
                if (result.getRtnCode() == 200) {

                    ArrayList<MemoData> temp = new ArrayList<>();
                    MemoData[] res = (MemoData[]) result.getRtnData();
                    temp.addAll(Arrays.asList(res).subList(temp.size(), res.length));
                    mMemoList = temp;

                    if (mMemoList.size() > 0) {

                        // The notification toggle starts from the first memo's flag, and
                        // showResumeNotify redraws its icon to match.
                        isClick = mMemoList.get(0).isReceiveDeliveNotify();
                        showResumeNotify();
                    }
                    MemoAdapter memoAdapter = new MemoAdapter(getBaseActivity(), mMemoList, this);
                    selfRecommendList.setAdapter(memoAdapter);
                    // Screening questions are fetched only for a single job; a batch keeps an
                    // empty question list, so sendResume delivers it directly.
                    if (!multiple) {
                        ApiManager.getInstance().getJobQuestions(
                                ApiAction.API_JOB_ACTION_JOB_QUESTIONS,
                                jobDetailData.getPositionID(),
                                this);
                    }
                } else if (result.getRtnCode() != -5 && result.getRtnCode() != -2) {
                    showResultFailDialog(result.getRtnCode());
                }
                break;

            case ApiAction.API_JOB_ACTION_JOB_QUESTIONS:
                dismissProgressView();
                if (result.getRtnCode() == 200) {

                    ArrayList<DeliverQuestionData> temp = new ArrayList<>();
                    DeliverQuestionData[] res = (DeliverQuestionData[]) result.getRtnData();
                    temp.addAll(Arrays.asList(res).subList(temp.size(), res.length));
                    mDeliverQuestionList = temp;

                    // Runs only after all three lists have loaded, so its empty checks see final
                    // data.
                    getResumeListSuccessHandle();

                } else if (result.getRtnCode() != -5 && result.getRtnCode() != -2) {
                    showResultFailDialog(result.getRtnCode());
                }
                break;

            // Tags 1 and 2 are the request tags insertQuiz uses for choice answers and text
            // answers, so both arrive here as upload acknowledgements.
            case 1:
            case 2:

                if (result.getRtnCode() == 200) {
                    questionCount++;
                    // The delivery is sent only when the last acknowledgement arrives: for three
                    // questions, the first two successes raise the count to 1 and 2, and the third
                    // reaches 3, resets the count and delivers.
                    if (mDeliverQuestionList != null && questionCount == mDeliverQuestionList.size()) {
                        // 每個提問都更新完畢，可以進行投遞
                        questionCount = 0;

                        // An empty UserData is the fallback, but sendResume already returns early
                        // without a user, so this path normally has the real one.
                        UserData userData = new UserData();
                        if (getUserData() != null) {
                            userData = getUserData();
                        }
                        sendFireBaseandGAEvent(getString(R.string.event_description_send), "click", false);
                        String isClickTemp = isClick ? "1" : "0";
                        // Only single-job deliveries ever upload answers, so the position always
                        // comes from jobDetailData and the batch id list is sent empty.
                        ApiManager.getInstance().deliverResume(
                                ApiAction.API_JOB_ACTION_DEVLIVER_RESUME,
                                userData.getUserID(),
                                jobDetailData.getPositionID(),
                                "",
                                mSelectedResumeData.getResumeGuid(),
                                mSelectedMemoNo,
                                mSelectedMemoTitle,
                                mSelectedMemoEditString,
                                isClickTemp,
                                "",
                                this);
                    }
                } else {
                    // A failed upload is not counted, so the count cannot reach the list size in
                    // this submit and no delivery is sent; the next submit starts from zero.
                    getBaseActivity().showDialog(getBaseActivity().getString(R.string.tip_title),
                            getBaseActivity().getString(R.string.event_resume_send_fail),
                            getBaseActivity().getString(R.string.btn_ok),
                            null);
                }
                break;
            case ApiAction.API_JOB_ACTION_DEVLIVER_RESUME:
                if (result.getRtnCode() == 200) {
                    // Marks the screen as delivered and clears the navigation keys, so going back
                    // no longer asks the previous page to restore the batch.
                    alreadyDelivery = true;
                    DataManager.getInstance(getBaseActivity()).removeData(DataManagerKey.IS_BACK_FROM_DELIVERY);
                    DataManager.getInstance(getBaseActivity()).removeData(DataManagerKey.JOBDETAILDATAS);
                    titleText.setText(getString(R.string.send_resume_success));

                    StatusResult data = (StatusResult) result.getRtnData();
                    // IS_INTERVIEW is set for any successful response, even when the batch status
                    // below reports a failure.
                    DataManager.getInstance(getBaseActivity()).setData(DataManagerKey.IS_INTERVIEW, true);
                    if (data != null) {

                        if (multiple) {

                            // Batch status success records every chosen id in the delivered set
                            // and shows the layout without a similar-job list; any other status
                            // shows the server message, and its OK returns to the previous page.
                            if (data.isStatusSuccess()) {
                                showBaseSnackBar(data.getDeliverResult(), R.drawable.icon_view_22_success);
                                setJobSend("");
                                withoutListLayout.setVisibility(View.VISIBLE);
                            } else {
                                showSingleCustomDialog(getString(R.string.remind_title),
                                        data.getDeliverResult(),
                                        getString(R.string.tips_ok),
                                        new CustomDialogCallBack() {
                                    @Override
                                    public void dataCallBack() {
                                        DataManager.getInstance(getBaseActivity()).removeData(DataManagerKey.IS_BACK_FROM_DELIVERY);
                                        gotoBack();
                                    }

                                    @Override
                                    public void dataCallBack(String value) {

                                    }
                                }, true);
                            }

                        } else {
                            // The job is recorded as delivered only when the server returned a
                            // resume number and the single-job key is still present.
                            if (!TextUtils.isEmpty(data.getReturnResumeNo()) && DataManager.getInstance(getBaseActivity()).getData(DataManagerKey.JOBDETAILDATA) != null) {
                                setJobSend(jobDetailData.getPositionID());
                                sendFireBaseandGAEvent(getBaseActivity().getString(R.string.event_description_success), getBaseActivity().getString(R.string.event_resume_send_finish), false);
                                facebookLogEvent("fb_mobile_level_achieved", new Bundle());
                            }
                            // Below three hops the overlay that contains the similar-job list is
                            // shown; at three or more the plain layout is shown, so the chain
                            // stops there.
                            if (deliveryCount < 3) {
                                backgroundLayout.setVisibility(View.VISIBLE);
                            } else {
                                sendFireBaseandGAEvent(getString(R.string.event_deliver_success));
                                withoutListLayout.setVisibility(View.VISIBLE);
                            }

                            // The guide overlay appears on every delivery until its button is
                            // tapped, which stores the persistent DELIVERY flag and hides it from
                            // then on.
                            if (dataManager.getData(SharedPreferencesKey.DELIVERY, true) == null) {

                                getBaseActivity().getGuideLayout().setBackground(getBaseActivity().getResources().getDrawable(R.drawable.delivery));
                                getBaseActivity().getGuideButton().setText(getBaseActivity().getResources().getString(R.string.i_know));
                                getBaseActivity().getGuideLayout().setVisibility(View.VISIBLE);
                                getBaseActivity().getGuideButton().setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        dataManager.setData(SharedPreferencesKey.DELIVERY, true, true);
                                        getBaseActivity().getGuideLayout().setVisibility(View.GONE);
                                    }
                                });
                            } else {
                                getBaseActivity().getGuideLayout().setVisibility(View.GONE);
                            }
                        }
                    }

                } else {
                    // Code -1 gets a connection-failure dialog with an empty callback, and other
                    // codes except -2 get the generic failure dialog.
                    if (result.getRtnCode() == -1) {
                        showSingleCustomDialog(getString(R.string.remind_title),
                                getString(R.string.error_internet_connection_failed_tryLater),
                                getString(R.string.tips_ok),
                                new CustomDialogCallBack() {
                            @Override
                            public void dataCallBack() {
                            }

                            @Override
                            public void dataCallBack(String value) {

                            }
                        }, true);
                    } else if (result.getRtnCode() != -2) {
                        showResultFailDialog(result.getRtnCode());
                    }
                }
                break;

            // A successful memo update whose status is true continues straight into sendResume;
            // any other result only dismisses the progress view.
            case ApiAction.API_JOB_ACTION_UPDATE_MEMO:
                dismissProgressView();
                if (result.getRtnCode() == 200) {
                    CollectResult data = (CollectResult) result.getRtnData();
                    if (data.isStatus()) {

                        sendResume();
                    }
                }
                break;
            case ApiAction.API_JOB_ACTION_JOB_DETAIL:
                if (result.getRtnCode() == 200) {
                    // A response without data returns from onResult before the event is logged or
                    // any page opens.
                    if (result.getRtnData() == null) {
                        return;
                    }
                    // The stored label gets the success prefix: a label x becomes the success
                    // string, then "_", then x.
                    mEventString = getString(R.string.event_success) + "_" + mEventString;
                    sendFireBaseandGAEvent(mEventString, "click", false);
                    JobDetailData tempData = (JobDetailData) result.getRtnData();
                    DataManager.getInstance(getBaseActivity()).setData(DataManagerKey.JOBDETAILDATA, tempData);
                    // The fetched detail is stored under JOBDETAILDATA, which a new
                    // DeliveryFragment reads first in onCreateView, so the new screen targets this
                    // similar job.
                    gotoNextPage(new DeliveryFragment());
                }
                break;
            case ApiAction.API_JOB_ACTION_SAME_POSITION:
                dismissProgressView();
                if (result.getRtnCode() == 200) {
                    if (result.getRtnData() == null) {
                        return;
                    }
                    // setData flags jobs already in the shared delivered set before the adapter is
                    // built, and an empty array hides the whole section.
                    sameJobData = (JobData[]) result.getRtnData();
                    setData(sameJobData);
                    if (sameJobData.length > 0) {
                        sameJobLayout.setVisibility(View.VISIBLE);
                        SameJobAdapter mAdapter = new SameJobAdapter(getBaseActivity(), sameJobData, this, true);
                        LinearLayoutManager layoutManager = new LinearLayoutManager(getBaseActivity());
                        layoutManager.setOrientation(RecyclerView.VERTICAL);
                        sameJobRecyclerView.setItemAnimator(new DefaultItemAnimator());
                        sameJobRecyclerView.setLayoutManager(layoutManager);
                        sameJobRecyclerView.setAdapter(mAdapter);
                    } else {
                        sameJobLayout.setVisibility(View.GONE);
                    }
                }
                break;

            default:
                break;
        }
    }


    /**
     * Runs after the questions response: it checks the memo and resume lists, then builds one
     * answer view per question under mQuestionLayout.
     */
    private void getResumeListSuccessHandle() {

        // Without memos there is nothing to send as cover text, so the dialog's button leaves the
        // page.
        if (mMemoList == null || mMemoList.isEmpty()) {
            getBaseActivity().showDialog(getBaseActivity().getString(R.string.system_title),
                    getBaseActivity().getString(R.string.QueryNoData_Memo),
                    getBaseActivity().getString(R.string.btn_ok),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            gotoBack();
                        }
                    });
            return;
        } else if (mResumeList == null || mResumeList.isEmpty()) {
            // An empty resume list offers a jump to resume creation; there is no return, so the
            // question views are still built below.
            showCustomDialog(getBaseActivity().getString(R.string.title_tip),
                    getBaseActivity().getString(R.string.QueryNoData_Resume),
                    getBaseActivity().getString(R.string.tips_ok),
                    new CustomDialogCallBack() {
                @Override
                public void dataCallBack() {
                    gotoNextPage(new ResumeMainFragment());
                }

                @Override
                public void dataCallBack(String value) {
                }
            }, getBaseActivity().getString(R.string.being_not), null);
        }
        if (mDeliverQuestionList == null || mDeliverQuestionList.isEmpty()) {
            mQuestionLayout.setVisibility(View.GONE);
            return;
        }

        // 依問題類型加入對應的作答畫面
        mQuestionLayout.setVisibility(View.VISIBLE);
        // Null entries are skipped, and number is the 1-based position of the question in the
        // list.
        for (int index = 0; index < mDeliverQuestionList.size(); index++) {
            DeliverQuestionData deliverQuestionData = mDeliverQuestionList.get(index);
            if (deliverQuestionData == null)
                continue;
            int number = index + 1;

            // Kind 3 gets a text box, kinds 1 and 4 a single-choice group, and kind 2 checkboxes;
            // any other kind gets no view but still counts in the answer check.
            switch (deliverQuestionData.getKind()) {
                case 3:
                    addQuizEditView(number, deliverQuestionData);
                    break;

                case 1:
                case 4:
                    addQuizRadioView(number, deliverQuestionData);
                    break;

                case 2:
                    addQuizCheckView(number, deliverQuestionData);
                    break;

                default:
                    break;
            }
        }
    }

    /**
     * One listener serves every clickable view; initView attaches it, so clicks only work after
     * initView has run.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            switch (v.getId()) {
                case R.id.ic_back:
                case R.id.first_go_back:

                    // isOne stays true when the screen opens for a single job, so this branch runs
                    // for single jobs and one-item batches, and skips only multi-job batches.
                    if (multiple || isOne) {

                        if (alreadyDelivery) {
                            DataManager.getInstance(getBaseActivity()).removeData(DataManagerKey.IS_BACK_FROM_DELIVERY);
                            DataManager.getInstance(getBaseActivity()).removeData(DataManagerKey.JOBDETAILDATAS);
                        } else {
                            DataManager.getInstance(getBaseActivity()).setData(DataManagerKey.IS_BACK_FROM_DELIVERY, true);
                        }

                    }
                    gotoBack();
                    break;
                // Restores the memo at resetPos into both fields; with no memos loaded it does
                // nothing.
                case R.id.reset:
                    if (mMemoList != null && mMemoList.size() > 0) {
                        memoTitle.getEditText().setText(mMemoList.get(resetPos).getMemoTitle());
                        memoContent.getEditText().setText(mMemoList.get(resetPos).getMemoContent());
                    }
                    break;
                // Opens resume creation when the user has no resumes; setData(false) configures
                // that fragment.
                case R.id.no_resume_layout:
                    sendFireBaseandGAEvent(getString(R.string.event_no_resume), "click");
                    ResumeMainFragment resumeFragment = new ResumeMainFragment();
                    resumeFragment.setData(false);
                    gotoNextPage(resumeFragment);
                    break;
                // Validation fills the memo fields and encodes the content, and only then does
                // sendResume read them.
                case R.id.bt_resume:
                    if (checkResumeEditIsOk()) {
                        sendFireBaseandGAEvent(getString(R.string.event_submit), "click");
                        sendResume();
                    }
                    break;
                case R.id.close:
                    // 關閉提示
                    remindLayout.setVisibility(View.GONE);
                    break;
                case R.id.look_record:

                    // The flag tells the previous page that the user came back from this flow,
                    // even though the history page opens next.
                    dataManager.setData(DataManagerKey.IS_BACK_FROM_DELIVERY, true);
                    gotoNextPage(new NoticeDeliverFragment());

                    break;
                case R.id.click_layout:
                    // Flips the notification request, redraws its icon, and the new value is sent
                    // with the next delivery.
                    isClick = !isClick;
                    showResumeNotify();
                    break;
                case R.id.watch_more:
                    // isWatchMore starts false, so the first tap collapses: it hides the position
                    // list and shows the first job's title and company; the next tap expands the
                    // list and hides that summary.
                    if (isWatchMore) {
                        watchText.setText(R.string.close_hide);
                        watchArrow.setImageResource(R.drawable.icon_16_arrow_gray_up);
                        positionView.setVisibility(View.VISIBLE);
                        isWatchMore = !isWatchMore;
                        positionText.setVisibility(View.GONE);
                        companyText.setVisibility(View.GONE);
                    } else {
                        watchText.setText(R.string.extend);
                        watchArrow.setImageResource(R.drawable.icon_16_arrow_gray_down);
                        positionView.setVisibility(View.GONE);
                        isWatchMore = !isWatchMore;
                        positionText.setVisibility(View.VISIBLE);
                        companyText.setVisibility(View.VISIBLE);
                    }

                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Binds the views, fills the header from the batch or the single job, installs the memo
     * watchers and keyboard listener, and for a single job requests similar positions. It assumes
     * jobDetailData is set whenever multiple is false.
     */
    private void initView() {

        // The position counter is shown only for a real batch of more than one job.
        boolean countFlag = multiple && !isOne;

        positionText = view.findViewById(R.id.positionText);
        companyText = view.findViewById(R.id.companyText);
        positionView = view.findViewById(R.id.position_recyclerview);
        watchMore = view.findViewById(R.id.watch_more);
        watchMore.setVisibility(choseCollectListByPageResult.size() > 1 ? View.VISIBLE : View.GONE);

        watchMore.setOnClickListener(onClickListener);

        positionCount = view.findViewById(R.id.position_count);
        // The batch size is rendered as HTML, coloured inside a font tag and followed by a fixed
        // "/20" suffix.
        positionCount.setText(Html.fromHtml("<font color=\"#FD860F\"> " + choseCollectListByPageResult.size() + "</font>/20"));
        positionCount.setVisibility(countFlag ? View.VISIBLE : View.GONE);
        if (multiple) {
            PositionAdapter positionAdapter = new PositionAdapter(getContext(), choseCollectListByPageResult);
            positionView.setAdapter(positionAdapter);
            // Sized after the adapter is set, so the ListView is as tall as all its rows and does
            // not scroll on its own.
            setListViewHeightBasedOnChildren(positionView);
            positionText.setText(choseCollectListByPageResult.get(0).getPosition());
            companyText.setText(choseCollectListByPageResult.get(0).getCompanyName());
        } else {
            positionText.setText(jobDetailData.getPosition());
            companyText.setText(jobDetailData.getCompanyName());
        }
        watchText = view.findViewById(R.id.watch_view);
        watchArrow = view.findViewById(R.id.watch_arrow);
        titleText = view.findViewById(R.id.title_text);
        reset = view.findViewById(R.id.reset);
        ImageView back = view.findViewById(R.id.ic_back);
        mNoResumeLayout = view.findViewById(R.id.no_resume_layout);
        mNoResumeLayout.setOnClickListener(onClickListener);
        recyclerView = view.findViewById(R.id.resume_recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(getBaseActivity()));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        mQuestionLayout = view.findViewById(R.id.questionLayout);

        memoTitle = view.findViewById(R.id.memo_title);
        memoTitle.setEditTitle(getBaseActivity().getString(R.string.recommand_name));
        // The memo title is capped at 10 characters and the content at 800, which also bounds the
        // counters the watchers display.
        memoTitle.getEditText().setFilters(new InputFilter[]{new InputFilter.LengthFilter(10)});
        memotitleCount = view.findViewById(R.id.memo_title_count);

        memoContent = view.findViewById(R.id.memo_content);
        memoContent.setEditTitle(getBaseActivity().getString(R.string.mail_content));
        memoContent.getEditText().setFilters(new InputFilter[]{new InputFilter.LengthFilter(800)});
        titleCount = view.findViewById(R.id.title_context_count);
        memoCount = view.findViewById(R.id.memo_context_count);
        selfRecommendList = view.findViewById(R.id.self_recommend_list);
        backgroundLayout = view.findViewById(R.id.background_layout);
        withoutListLayout = view.findViewById(R.id.background_layout_without_list);
        googlePlayLayout = view.findViewById(R.id.goto_google_play_layout);
        remindLayout = view.findViewById(R.id.remind_layout);
        TextView backAndKnow = view.findViewById(R.id.first_go_back);
        TextView goGooglePlay = view.findViewById(R.id.go_google_play);
        ImageView close = view.findViewById(R.id.close);
        mClickLayout = view.findViewById(R.id.click_layout);
        mClickImg = view.findViewById(R.id.click_img);
        btnSubmit = view.findViewById(R.id.bt_resume);
        sameJobLayout = view.findViewById(R.id.same_job_layout);
        sameJobRecyclerView = view.findViewById(R.id.same_job_recycle);
        bottomBar = view.findViewById(R.id.bottom_bar_layout);
        mCheckRecord = view.findViewById(R.id.look_record);
        mCheckRecord.setOnClickListener(onClickListener);

        // Reads the shared hop count each time the view is built, so this instance starts from the
        // value left by the pages before it.
        if (dataManager.getData(DataManagerKey.DeliverySameJobCount) != null) {
            deliveryCount = (int) dataManager.getData(DataManagerKey.DeliverySameJobCount);
        }

        // When the view is rebuilt after a delivery, the overlay that delivery showed is shown
        // again.
        if (alreadyDelivery) {
            if (deliveryCount < 3) {
                showProgressView(false);
                backgroundLayout.setVisibility(View.VISIBLE);
            } else {
                withoutListLayout.setVisibility(View.VISIBLE);
            }
        }

        // Overrides the header for single-job entry and one-item batches, where jobDetailData was
        // built in onCreateView.
        if (isOne) {
            positionText.setText(jobDetailData.getPosition());
            companyText.setText(jobDetailData.getCompanyName());
        }

        back.setOnClickListener(onClickListener);
        reset.setOnClickListener(onClickListener);
        backAndKnow.setOnClickListener(onClickListener);
        goGooglePlay.setOnClickListener(onClickListener);
        close.setOnClickListener(onClickListener);
        mClickLayout.setOnClickListener(onClickListener);
        btnSubmit.setOnClickListener(onClickListener);

        // A one-span GridLayoutManager set to horizontal lays the memo templates out as a single
        // horizontal row.
        LinearLayoutManager layoutManager = new GridLayoutManager(getContext(), 1);
        layoutManager.setOrientation(RecyclerView.HORIZONTAL);
        selfRecommendList.setItemAnimator(new DefaultItemAnimator());
        selfRecommendList.setLayoutManager(layoutManager);

        memoTitle.getEditText().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {

                // Reset is highlighted only while the title differs from the memo at resetPos; the
                // size check avoids indexing before memos load.
                if (resetPos < mMemoList.size() && !memoTitle.getEditText().getText().toString().equals(mMemoList.get(resetPos).getMemoTitle())) {
                    reset.setTextColor(getResources().getColor(R.color.blue_green));
                } else {
                    reset.setTextColor(getResources().getColor(R.color.gray));
                }

                // Shows the current title length; the length filter keeps it at most 10.
                titleCount.setText(String.valueOf(memoTitle.getEditText().getText().length()));
            }
        });

        setCustomEditBackground(memoTitle);

        memoContent.getEditText().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {

                // Same check as for the title, against the memo's content.
                if (resetPos < mMemoList.size() && !memoContent.getEditText().getText().toString().equals(mMemoList.get(resetPos).getMemoContent())) {
                    reset.setTextColor(getResources().getColor(R.color.blue_green));
                } else {
                    reset.setTextColor(getResources().getColor(R.color.gray));
                }

                memoCount.setText(String.valueOf(memoContent.getEditText().getText().length()));
            }
        });

        setCustomEditBackground(memoContent);
        // Hides the bottom bar while the soft keyboard is open.
        setBottomBar();
        // Similar positions are only fetched for a single job, and their response fills the
        // same-job list.
        if (!multiple) {
            ApiManager.getInstance().getSimilarPosition(
                    ApiAction.API_JOB_ACTION_SAME_POSITION,
                    "",
                    jobDetailData.getPositionID(),
                    this);
        }

    }

    /**
     * Posts the current memo number, title and encoded content; its response under
     * API_JOB_ACTION_UPDATE_MEMO goes on to sendResume. It does nothing when no user is logged in.
     */
    private void updateMemo() {
        if (getUserData() == null)
            return;

        showCustomProgressView(true);
        ApiManager.getInstance().updateMemo(ApiAction.API_JOB_ACTION_UPDATE_MEMO,
                getUserData().getUserID(),
                mSelectedMemoNo,
                mSelectedMemoTitle,
                mSelectedMemoEditString,
                this);
    }


    @SuppressLint("InflateParams")
    private void sendResume() {

        if (getUserData() == null)
            return;

        // Only a single job ever has questions, so this branch always uses jobDetailData's
        // position.
        boolean isSendQuistion = mDeliverQuestionList != null && mDeliverQuestionList.size() > 0;
        if (isSendQuistion) {
            questionCount = 0;
            // Text answers (kind 3) are URL-encoded here because addQuizEditView stores them raw;
            // choice answers are sent as the comma-joined option tags.
            for ( DeliverQuestionData data : mDeliverQuestionList)
                insertQuiz(getUserData().getUserID(),
                        jobDetailData.getPositionID(),
                        data.getNo(),
                        data.getKind(),
                        data.getKind() == 3 ? Utils.getUtils(getBaseActivity()).stringToUrlCode(data.getAnswer()) : data.getAnswer());
        } else {
            // 沒有問題時直接投遞

            StringBuilder positionIDS = new StringBuilder();
            // Joins the batch ids with commas: ids A, B and C give "A,B,C". For a single job the
            // list is empty and the string stays empty.
            for (int i = 0; i < choseCollectListByPageResult.size(); i++) {

                if (positionIDS.length() > 0) {
                    positionIDS.append(",");
                }
                positionIDS.append(choseCollectListByPageResult.get(i).getPositionID());
            }

            if (jobDetailData != null) {
                sendFireBaseandGAEvent(getString(R.string.event_description_send), "click", false);
            }

            // A single job sends its id and an empty list; a batch of more than one sends an empty
            // id and the joined list.
            ApiManager.getInstance().deliverResume(
                    ApiAction.API_JOB_ACTION_DEVLIVER_RESUME,
                    getUserData().getUserID(),
                    jobDetailData != null ? jobDetailData.getPositionID() : "",
                    choseCollectListByPageResult.size() > 1 ? String.valueOf(positionIDS) : "",
                    mSelectedResumeData.getResumeGuid(),
                    mSelectedMemoNo,
                    mSelectedMemoTitle,
                    mSelectedMemoEditString,
                    isClick ? "1" : "0",
                    "",
                    this);
        }
    }

    /**
     * Kind 3 uses request tag 2 and sends the answer in the second text slot; kinds 1, 2 and 4 use
     * tag 1 and the first slot. Other kinds send nothing, so a question of such a kind never
     * raises questionCount to the list size.
     */
    public void insertQuiz(String userID, String positionID, int no, int kind, String answer) {

        switch (kind) {
            case 3:
                ApiManager.getInstance()
                        .insertQuiz(
                                2,
                                userID,
                                positionID,
                                no,
                                "",
                                answer,
                                this);
                break;

            case 1:
            case 2:
            case 4:
                ApiManager.getInstance()
                        .insertQuiz(
                                1,
                                userID,
                                positionID,
                                no,
                                answer,
                                "",
                                this);
                break;

            default:
                break;
        }
    }


    /**
     * Builds a free-text answer box for one question and appends it under mQuestionLayout.
     */
    private void addQuizEditView(int no, DeliverQuestionData deliverQuestionData) {

        if (deliverQuestionData == null)
            return;

        LinearLayout editInput = (LinearLayout) mInflater.inflate(R.layout.layout_deliver_quiz_edit_group, null);

        // The question number is kept as the view's tag.
        editInput.setTag(deliverQuestionData.getNo());
        LinearLayout quizContentLayout = editInput.findViewById(R.id.quizContentLayout);

        TextView text = editInput.findViewById(R.id.quizContentText);
        text.setText(deliverQuestionData.getQuestion());

        TextView mTxtCount = editInput.findViewById(R.id.txt_count);

        EditText editText = editInput.findViewById(R.id.layout_deliver_quiz_edit_item);
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Every keystroke stores the raw text as the answer. Encoding happens later in
                // sendResume.
                deliverQuestionData.setAnswer(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The counter shows the current length of the answer.
                int count = editText.getText().length();
                mTxtCount.setText(String.valueOf(count));
            }
        });

        mQuestionLayout.addView(editInput);
    }

    // 動態設置選項
    private void addQuizCheckView(int no, DeliverQuestionData deliverQuestionData) {
        // Builds one checkbox per option and adds the group below the previous question's view.
        if (deliverQuestionData == null)
            return;

        LinearLayout checkGroup = (LinearLayout) mInflater.inflate(R.layout.layout_deliver_quiz_check_group, null);

        LinearLayout quizContentLayout = checkGroup.findViewById(R.id.quizContentLayout);

        TextView text = checkGroup.findViewById(R.id.quizContentText);
        text.setText(deliverQuestionData.getQuestion());

        // Options are comma-separated tag_text pairs split at the first underscore: "2_Yes" gives
        // tag "2" and text "Yes", "3_a_b" gives "3" and "a_b". An entry with no underscore, or one
        // that starts with it, is skipped.
        String[] questions = deliverQuestionData.getQuestionItems().split(",");
        for (int index = 0; index < questions.length; index++) {
            int split = questions[index].indexOf("_");

            if (split > 0) {
                String itemTag = questions[index].substring(0, split);
                String itemText = questions[index].substring(split + 1, questions[index].length());

                // 每個選項動態加入
                CheckBox checkBox = (CheckBox) mInflater.inflate(R.layout.layout_deliver_quiz_check_box, null);
                checkBox.setTag(itemTag);
                checkBox.setText(itemText);

                // Each toggle recolours the box and adds or removes its tag from the comma-joined
                // answer.
                checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @SuppressLint("RestrictedApi")
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        int color;
                        if (isChecked) {
                            color = Utils.getColor(getContext(), R.color.blue_green);
                        } else {
                            color = Utils.getColor(getContext(), R.color.line);
                        }
                        // 設定按鈕顏色
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            // Button tint lists are a framework API from Lollipop; earlier
                            // versions use the AppCompat equivalent, which assumes the inflated
                            // box is an AppCompatCheckBox.
                            buttonView.setButtonTintList(ColorStateList.valueOf(color));
                        } else {
                            AppCompatCheckBox check = (AppCompatCheckBox) buttonView;
                            check.setSupportButtonTintList(ColorStateList.valueOf(color));
                        }

                        String temp = (String) buttonView.getTag();
                        updateAnswerList(deliverQuestionData, temp, isChecked);
                    }
                });

                quizContentLayout.addView(checkBox);
            }
        }

        mQuestionLayout.addView(checkGroup);
    }

    // 動態設置選項
    private void addQuizRadioView(int no, DeliverQuestionData deliverQuestionData) {
        // Builds one radio button per option inside a RadioGroup, which keeps only one checked at
        // a time.
        if (deliverQuestionData == null)
            return;

        LinearLayout radioGroup = (LinearLayout) mInflater.inflate(R.layout.layout_deliver_quiz_radio_group, null);
        RadioGroup quizContentLayout = radioGroup.findViewById(R.id.quizContentLayout);

        TextView text = radioGroup.findViewById(R.id.quizContentText);
        text.setText(deliverQuestionData.getQuestion());

        String[] questions = deliverQuestionData.getQuestionItems().split(",");
        // Kind 4 stacks its options vertically, and kind 1 lays them side by side.
        if (deliverQuestionData.getKind() == 4) {
            // 類型4的選項垂直排列
            quizContentLayout.setOrientation(RadioGroup.VERTICAL);
        } else {
            quizContentLayout.setOrientation(RadioGroup.HORIZONTAL);
        }
        for (int index = 0; index < questions.length; index++) {
            int split = questions[index].indexOf("_");
            // Options are split with the same tag_text rule as the checkbox questions.
            if (split > 0) {
                String itemTag = questions[index].substring(0, split);
                String itemText = questions[index].substring(split + 1, questions[index].length());

                // 每個選項動態加入
                RadioButton radioButton = (RadioButton) mInflater.inflate(R.layout.layout_deliver_quiz_radio_button, null);
                radioButton.setTag(itemTag);
                radioButton.setText(itemText);

                radioButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @SuppressLint("RestrictedApi")
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        int color;
                        // Only the newly checked button writes the answer; the button the group
                        // unchecks just turns grey.
                        if (isChecked) {
                            updateAnswerList(deliverQuestionData, (String) buttonView.getTag(), true);
                            color = Utils.getColor(getContext(), R.color.blue_green);
                        } else {
                            color = Utils.getColor(getContext(), R.color.light_gray);
                        }

                        // 設定按鈕顏色
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            buttonView.setButtonTintList(ColorStateList.valueOf(color));
                        } else {
                            AppCompatRadioButton radio = (AppCompatRadioButton) buttonView;
                            radio.setSupportButtonTintList(ColorStateList.valueOf(color));
                        }
                    }
                });

                quizContentLayout.addView(radioButton);
            }
        }

        mQuestionLayout.addView(radioGroup);
    }

    /**
     * Switches the custom field between its editing and normal backgrounds as focus enters and
     * leaves.
     */
    private void setCustomEditBackground(CustomResumeEditText customEditBackground) {
        customEditBackground.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (b) {
                    customEditBackground.setEditBackgroundEditing();
                } else {
                    customEditBackground.setEditBackgroundNormal();
                }
            }
        });
    }

    /**
     * positionID receives the option tag of the changed control. Kinds 1, 3 and 4 and unknown
     * kinds replace the answer; kind 2 keeps a comma-joined set of checked tags.
     */
    private void updateAnswerList(DeliverQuestionData deliverQuestionData, String positionID, Boolean isChecked) {
        if (deliverQuestionData == null)
            return;

        switch (deliverQuestionData.getKind()) {
            case 1:
            case 3:
            case 4:
                deliverQuestionData.setAnswer(positionID);
                break;
            case 2:
                // Checking appends: an empty answer plus tag a gives "a", and then checking b
                // gives "a,b".
                if (isChecked) {
                    String answer = "";
                    if (!deliverQuestionData.getAnswer().isEmpty()) {
                        answer = deliverQuestionData.getAnswer() + "," + positionID;
                    } else {
                        answer = positionID;
                    }
                    deliverQuestionData.setAnswer(answer);
                } else {
                    // Unchecking rebuilds the list without the tag: removing b from "a,b,c" gives
                    // "a,c".
                    String[] questions = deliverQuestionData.getAnswer().split(",");
                    String newAnswer = "";
                    for (String question : questions) {
                        if (!question.equals(positionID)) {
                            if (!newAnswer.isEmpty()) newAnswer = newAnswer + ",";
                            newAnswer = newAnswer + question;
                        }
                    }
                    deliverQuestionData.setAnswer(newAnswer);
                }
                break;
            default:
                deliverQuestionData.setAnswer(positionID);
                break;
        }
    }

    /**
     * Returns true only with a resume chosen, non-blank memo content and a non-blank answer for
     * every question; a blank title is allowed. On success the trimmed title and encoded content
     * are stored for the request.
     */
    private boolean checkResumeEditIsOk() {
        if (mSelectedResumeData == null) {
            Toast.makeText(getContext(), getBaseActivity().getString(R.string.select_resume), Toast.LENGTH_SHORT).show();
            return false;
        }

        mSelectedMemoTitle = memoTitle.getEditText().getText().toString().trim();
        mSelectedMemoEditString = memoContent.getEditText().getText().toString().trim();

        if (mSelectedMemoEditString.isEmpty()) {
            Toast.makeText(getContext(), getBaseActivity().getString(R.string.recommend_edit), Toast.LENGTH_SHORT).show();
            return false;
        }

        // The content is read again from the field each time, so a repeated submit encodes the raw
        // text once and not the encoded text.
        mSelectedMemoEditString = Utils.getUtils(getBaseActivity()).stringToUrlCode(mSelectedMemoEditString);

        if (mDeliverQuestionList != null && mDeliverQuestionList.size() > 0) {
            for ( DeliverQuestionData data : mDeliverQuestionList) {
                // A question with a null or blank answer shows the reminder and stops the submit.
                if (data.getAnswer() == null || data.getAnswer().trim().isEmpty()) {
                    showCustomDialog(getString(R.string.remind_title), getBaseActivity().getString(R.string.finish_recruited), null, null, getString(R.string.resume_tips_ok), null);
                    return false;
                }

            }
        }

        return true;
    }

    private void showResumeNotify() {

        // Off shows a grey background without an icon, and on shows a green background with the
        // done icon.
        if (!isClick) {

            mClickImg.setImageDrawable(null);
            mClickImg.setBackground(getBaseActivity().getResources().getDrawable(R.drawable.bg_random_company_logo_gray));
        } else {

            mClickImg.setImageDrawable(getBaseActivity().getResources().getDrawable(R.drawable.icon_resume_done));
            mClickImg.setBackground(getBaseActivity().getResources().getDrawable(R.drawable.bg_random_company_logo_green));
        }

    }

    /**
     * Sizes a ListView to the sum of its rows. measure(0, 0) measures each row with an unspecified
     * size: three rows 50 px tall with a 2 px divider give 150 + 2 × 2 = 154 px.
     */
    private static void setListViewHeightBasedOnChildren(ListView listView) {

        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter == null) {
            // pre-condition
            return;
        }

        int totalHeight = 0;
        int adapterCount = listAdapter.getCount();
        for (int size = 0; size < adapterCount; size++) {
            // Each row view is created afresh with no recycled view, so the measurement does not
            // depend on views already on screen.
            View listItem = listAdapter.getView(size, null, listView);
            listItem.measure(0, 0);
            totalHeight = totalHeight + listItem.getMeasuredHeight();
        }

        ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
        listView.setLayoutParams(params);

    }
    /**
     * Selects the resume, stores it under RESUME_DATA and opens the read-only resume page.
     */
    @Override
    public void reviewResumeCallback(int position) {
        sendFireBaseandGAEvent(getString(R.string.event_description_review_resume), "click", false);
        mSelectedResumeData = mResumeList.get(position);
        DataManager.getInstance(getBaseActivity()).setData(DataManagerKey.RESUME_DATA, mSelectedResumeData);

        gotoNextPage(new ResumeReviewedFragment(), true, true);
    }

    @Override
    public void editResumeCallback(int position) {
        sendFireBaseandGAEvent(getString(R.string.event_description_edit_resume), "click", false);
        mSelectedResumeData = mResumeList.get(position);
        DataManager.getInstance(getContext()).setData(DataManagerKey.RESUME_DATA, mSelectedResumeData);
        // RESUME_LIST_SINGLE is set only when the user has exactly one resume and cleared
        // otherwise, so the edit page sees the current count.
        if (mResumeList.size() == 1)  {
            DataManager.getInstance(getContext()).setData(DataManagerKey.RESUME_LIST_SINGLE,true);
        } else {
            DataManager.getInstance(getContext()).removeData(DataManagerKey.RESUME_LIST_SINGLE);
        }
        ResumeDetailFragmentNew resumeDetailFragment = ResumeDetailFragmentNew.getInstance();
        // Hands this fragment, as its DeliveryCallback, to the edit page before opening it.
        resumeDetailFragment.setData(this);
        gotoNextPage(resumeDetailFragment, true, true);
    }

    @Override
    public void resumePositionCallback(int position) {
        // A plain selection: it changes the resume that will be delivered and starts no request.
        mSelectedResumeData = mResumeList.get(position);
    }

    @Override
    public void mailPositionCallback(int position) {
        // Fills the editors from the chosen memo and records its number for the delivery; resetPos
        // is not changed, so reset still restores the memo at resetPos.
        memoTitle.getEditText().setText(mMemoList.get(position).getMemoTitle());
        memoContent.getEditText().setText(mMemoList.get(position).getMemoContent());
        mSelectedMemoNo = mMemoList.get(position).getMemoNo();

        // The first memo template hides the title editor and its counter, and the others show
        // both.
        memoTitle.setVisibility(position == 0 ? View.GONE : View.VISIBLE);
        memotitleCount.setVisibility(position != 0 ? View.VISIBLE : View.GONE);

        // Templates 1 to 5 each log their own event; other positions log nothing.
        switch (position) {

            case 1:
                sendFireBaseandGAEvent(getString(R.string.event_description_demo1), "click");
                break;
            case 2:
                sendFireBaseandGAEvent(getString(R.string.event_description_demo2), "click");
                break;
            case 3:
                sendFireBaseandGAEvent(getString(R.string.event_description_demo3), "click");
                break;
            case 4:
                sendFireBaseandGAEvent(getString(R.string.event_description_demo4), "click");
                break;
            case 5:
                sendFireBaseandGAEvent(getString(R.string.event_description_demo5), "click");
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every return to this screen, so the title bar is hidden again after other pages
        // showed it.
        getBaseActivity().noTitle();
    }

    @Override
    public void DeliveryCallbackListener() {

        // The refreshed resume list only updates the adapter, because isCallback suppresses the
        // memo and question requests.
        isCallback = true;
        ApiManager.getInstance().getResumeList(
                ApiAction.API_JOB_ACTION_GET_RESUME,
                userId,
                1,
                this);
    }

    @Override
    public void ItemDelivery(int pos, String event) {
        showProgressView(false);
        // The label is stored after the request is made; the detail response in onResult prefixes
        // it and logs it.
        getJobDetail(sameJobData[pos].getPositionID());
        mEventString = event;
    }

    /**
     * Logged-in users send the stored user id with the detail request, and guests send an empty
     * string.
     */
    private void getJobDetail(String positionID) {

        String userID = "";
        if (isLogin()) {
            userID = (String) DataManager.getInstance(getBaseActivity()).getData(SharedPreferencesKey.USER_ID, true);
        }

        showCustomProgressView(true);
        ApiManager.getInstance().getJobDetail(
                ApiAction.API_JOB_ACTION_JOB_DETAIL,
                positionID,
                userID,
                this);
    }

    /**
     * Marks each similar job whose id is in the shared delivered set, so the list can show it as
     * delivered; nothing is marked when no shared data is stored.
     */
    private void setData(JobData[] data) {

        CropAndJobStatusData temp = (CropAndJobStatusData) DataManager.getInstance(getBaseActivity()).getData(DataManagerKey.CORP_AND_JOB);
        if (temp != null) {
            temp.setup();
            HashSet<String> tempResult = temp.getJobDeliverHashSet();
            for (int index = 0; index < data.length; index++) {

                //設定have deliver
                if (tempResult.contains(data[index].getPositionID())) {
                    data[index].setDeliver(true);
                }
            }
        }
    }

    @Override
    public void ItemListener(int pos) {

        sendFireBaseandGAEvent(getString(R.string.event_success), "click", true);
        if (sameJobData.length < pos) {
            return;
        }

        // At most three similar-job pages can be chained: from a count of 2 the tap raises it to 3
        // and opens the job, and at 3 taps open nothing.
        if (deliveryCount < 3) {
            deliveryCount ++;
            dataManager.setData(DataManagerKey.DeliverySameJobCount, deliveryCount);
            JobDetailPageFragment simpleFragment = new JobDetailPageFragment();
            simpleFragment.setJobData(sameJobData[pos]);
            gotoNextPage(simpleFragment);
        }
    }

    /**
     * Adds delivered ids to the shared set kept under CORP_AND_JOB, which setData reads to mark
     * similar jobs, and for a single job stores a one-item JSON array of the job under
     * ISSENDJOBDETAIL.
     */
    private void setJobSend(String positionID) {

        if (DataManager.getInstance(getBaseActivity()).getData(DataManagerKey.CORP_AND_JOB) != null) {

            CropAndJobStatusData unionData = (CropAndJobStatusData) DataManager.getInstance(getBaseActivity()).getData(DataManagerKey.CORP_AND_JOB);
            if (unionData != null) {
                unionData.setup();
            }
            if (multiple) {

                // A batch records every chosen id, and the positionID argument is not used in this
                // branch.
                for (int index = 0; index < choseCollectListByPageResult.size(); index++) {

                    unionData.getJobDeliverHashSet().add(choseCollectListByPageResult.get(index).getPositionID());
                }
            } else {
                unionData.getJobDeliverHashSet().add(positionID);
            }

        }
        // 記錄投遞完畢的工作
        if (!multiple) {

            ArrayList<JobDetailData> jobDetailDatas = new ArrayList<>();
            jobDetailDatas.add(jobDetailData);

            // Gson turns the one-element list into a JSON array, stored as a persistent value
            // under ISSENDJOBDETAIL and replacing any earlier one.
            String data = new Gson().toJson(jobDetailDatas);
            DataManager.getInstance(getBaseActivity()).setData(SharedPreferencesKey.ISSENDJOBDETAIL, data, true);
        }
    }

    private void setBottomBar() {

        // The bottom bar is hidden whenever the keyboard shows, so it is not pushed up over the
        // memo editors.
        SoftKeyBoardListener.setListener(getBaseActivity(), new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int height) {
                bottomBar.setVisibility(View.GONE);
            }

            @Override
            public void keyBoardHide(int height) {
                bottomBar.setVisibility(View.VISIBLE);
            }
        });
    }
}
