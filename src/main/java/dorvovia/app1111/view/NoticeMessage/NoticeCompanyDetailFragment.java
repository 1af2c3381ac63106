/*
 * Shows one mail thread between the user and a company, and lets the user reply to it. newInstance
 * hands in the mail data. onCreateView builds the views, and setupMessageData fills them and
 * starts up to two requests: one for the company detail and one for the reply templates. Every
 * response comes back through onResult, where the switch on the request tag decides what to do.
 * Choosing a reply tab fills the editor, and the send button posts the reply. A successful send
 * shrinks the editor and fetches the mail again, and setupMessageData then rebuilds the screen
 * from the new data.
 */
package dorvovia.app1111.view.NoticeMessage;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.provider.CalendarContract;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorderel.CustomLib.utils.DimensionUtil;
import com.lorderel.CustomLib.view.CustomDialog.CustomAlertDialogNew;
import com.lorderel.CustomLib.view.CustomDialog.CustomDialogCancelCallBack;
import com.lorderel.api.ApiManager;
import com.lorderel.api.data.ApiAction;
import com.lorderel.api.data.JobData.CollectResult;
import com.lorderel.api.data.JobData.CompanyDetail;
import com.lorderel.api.data.JobData.JobMailDetailData;
import com.lorderel.api.data.JobData.MailReplyFormData;
import com.lorderel.function.connect.ResultHttpData;
import com.google.android.material.tabs.TabLayout;

import dorvovia.app1111.InterViewCallback.NoticeCompanyDetailCallBack;
import dorvovia.app1111.R;
import dorvovia.app1111.Utils.SharedPreferencesKey;
import dorvovia.app1111.Utils.Utils;
import dorvovia.app1111.view.CompanyDetail.CompanyDetailFragment;
import dorvovia.app1111.view.JobDetail.JobDetailPageFragment;
import dorvovia.app1111.view.NoticeMessage.adapter.NoticeCompanyDetailAdapter;
import dorvovia.app1111.view.NoticeMessage.adapter.NoticeCompanyDetailFileAdapter;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

public class NoticeCompanyDetailFragment extends NoticeBaseFragment implements NoticeCompanyDetailCallBack {
    private View rootView;
    private RelativeLayout companyToolbar;
    private RecyclerView mMessageRecycler;
    private RecyclerView attaches;
    private RelativeLayout fileLayout;
    private RelativeLayout editText;
    private LinearLayout titleBarLayout;
    private TextView titleText;
    private TextView chooseText;
    private RelativeLayout noStatusTextLayoutTitle;
    /**
     * This screen's mail, from newInstance; a 20120 reload replaces it.
     */
    private JobMailDetailData mData;
    private ImageButton zoomButton;
    private TabLayout mTabLayout;
    private EditText mEditText;
    private LinearLayout mEditCtrlLayout;
    private LinearLayout checkCustomLayout;
    /**
     * The zoom handler expands the editor to full height when this is false and shrinks it back
     * when it is true. sendReplySeccuss also sets it, to match the height the editor has after a
     * send.
     */
    private boolean isSmall;
    /**
     * True while the scroll position has hidden the position header. The zoom handler then leaves
     * the header alone, so the two do not both animate it.
     */
    private boolean isCover = false;
    private RelativeLayout guideLayout;
    private Button guideButton;
    /**
     * Filled by the company response in onResult. setCalendar does nothing while it is null, so
     * the calendar button has no effect until that response has arrived.
     */
    private CompanyDetail companyDetail;
    private RelativeLayout positionLayout;
    private NestedScrollView scrollView;
    private TextView mSendOutButton;
    /**
     * Copy of the mail ID taken when a reply is sent. The reloaded mail data gets this ID put back
     * on it in onResult.
     */
    private String mMailID;
    private RelativeLayout mSendLayout;
    private TextView alertText;
    private View editLine;
    private RelativeLayout mCloseLayout;
    /**
     * Whether a chosen reply tab also fills the editor with its template text. It is read from
     * preferences in setupMessageData and written whenever the check box changes.
     */
    private boolean isSample = true;
    /**
     * Reply option sent with the reply. It holds the option of the last real reply tab selected,
     * or 0 if none has been selected.
     */
    private int mSelectedReplayOpt;
    /**
     * Reply templates in tab order. Tab index i matches element i, and the hidden trailing tab has
     * an index equal to the list size.
     */
    private ArrayList<MailReplyFormData> mReplyFormArray = new ArrayList<>();

    /**
     * Index of the last selected tab. An index at or past mReplyFormArray.size() means the hidden
     * tab.
     */
    private int pos;
    private TextWatcher replyNotice = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // An empty editor greys out the send button and makes it unclickable; any text makes
            // it clickable with the shared click handler. Text made only of spaces still enables
            // the button, but sendReplyHandle trims it and sends nothing.
            String noticeText = s.toString();
            if (noticeText.isEmpty()) {
                mSendOutButton.setTextColor(getBaseActivity().getResources().getColor(R.color.white));
                mSendOutButton.setBackground(getBaseActivity().getResources().getDrawable(R.drawable.background_send_shape_ground_gray));
                mSendOutButton.setClickable(false);
            } else {
                mSendOutButton.setTextColor(getBaseActivity().getResources().getColor(R.color.white));
                mSendOutButton.setBackground(getBaseActivity().getResources().getDrawable(R.drawable.background_send_shape_round));
                mSendOutButton.setClickable(true);
                mSendOutButton.setOnClickListener(mOnClickListener);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };

    private View.OnFocusChangeListener onFocusChangeListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {

            // The highlight colours are used only while the reply editor itself has focus; every
            // other focus change restores white and grey.
            if (v.equals(mEditText) && hasFocus) {
                editText.setBackgroundColor(getBaseActivity().getResources().getColor(R.color.secondary_light_blue));
                editLine.setBackgroundColor(getBaseActivity().getResources().getColor(R.color.blue_green));
            } else {
                editText.setBackgroundColor(getBaseActivity().getResources().getColor(R.color.white));
                editLine.setBackgroundColor(getBaseActivity().getResources().getColor(R.color.line_gray));
            }
        }
    };

    /**
     * Builds the fragment around one mail; onCreateView and setupMessageData dereference the data,
     * so a fragment built without it shows an empty screen.
     */
    public static NoticeCompanyDetailFragment newInstance(JobMailDetailData data) {
        // The data is kept in a field, not in the fragment's arguments, so it is only available
        // while this process runs.
        NoticeCompanyDetailFragment fragment = new NoticeCompanyDetailFragment();
        fragment.mData = data;
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        rootView = inflater.inflate(R.layout.notice_company_detail, container, false);
        companyToolbar = rootView.findViewById(R.id.notice_company_toolbar);
        mMessageRecycler = rootView.findViewById(R.id.notice_company_message_recycler);
        mMessageRecycler.setLayoutManager(new LinearLayoutManager(getBaseActivity(), RecyclerView.VERTICAL, false));
        attaches = rootView.findViewById(R.id.attaches);
        attaches.setLayoutManager(new LinearLayoutManager(getBaseActivity(), RecyclerView.VERTICAL, false));
        fileLayout = rootView.findViewById(R.id.file_layout);
        editText = rootView.findViewById(R.id.notice_edit_text);
        titleBarLayout = rootView.findViewById(R.id.title_bar_icon_layout);
        titleText = rootView.findViewById(R.id.title_text);
        chooseText = rootView.findViewById(R.id.tv_choose);
        noStatusTextLayoutTitle = rootView.findViewById(R.id.noStatusTextLayout_title);
        mTabLayout = rootView.findViewById(R.id.notice_select_reply);
        mEditText = rootView.findViewById(R.id.notice_edittext);
        mEditText.addTextChangedListener(replyNotice);
        mEditText.setOnFocusChangeListener(onFocusChangeListener);
        mEditCtrlLayout = rootView.findViewById(R.id.notice_edit_layout);
        checkCustomLayout = rootView.findViewById(R.id.check_custom);
        // Mail of the each_other type gets a free-text editor straight away, with no reply tabs
        // and no sample check box. Every other type waits for a reply tab before showing the
        // editor, and asks setEditHeight for a seventh of the screen height.
        if (mData != null && mData.getMailTypeName().equals(getBaseActivity().getString(R.string.each_other))) {
            mEditCtrlLayout.setVisibility(View.VISIBLE);
            mTabLayout.setVisibility(View.GONE);
            checkCustomLayout.setVisibility(View.GONE);
        } else {
            mTabLayout.addOnTabSelectedListener(mTabSelectListener);
            setEditHeight(7);
        }
        mSendOutButton = rootView.findViewById(R.id.notice_send_out);
        editLine = rootView.findViewById(R.id.edit_line);
        guideLayout = rootView.findViewById(R.id.resume_guide_layout);
        guideButton = rootView.findViewById(R.id.resume_guide_button);
        guideButton.setOnClickListener(v -> guideLayout.setVisibility(View.GONE));
        alertText = rootView.findViewById(R.id.alert_text);
        zoomButton = rootView.findViewById(R.id.notice_zoom_edit);
        zoomButton.setOnClickListener(mOnClickListener);
        scrollView = rootView.findViewById(R.id.scrollView);
        // Must run last, after every view field it touches has been looked up.
        setupMessageData();
        return rootView;
    }

    @Override
    public void onResume() {
        // mFireBaseEvent is assigned before the base class's onResume runs.
        mFireBaseEvent = getBaseActivity().getString(R.string.event_company_mail_back);
        super.onResume();
    }

    /**
     * True when the editor is at full height, either the MATCH_PARENT value set by
     * setEditHeight(1) or exactly the screen height in pixels.
     */
    private boolean checkLayoutHeightMax() {
        // Reads the same screen height that setEditHeight divides, so a height it set exactly
        // equal to the screen also counts as maximal.
        DisplayMetrics dm = new DisplayMetrics();
        getBaseActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        final int screenHeight = dm.heightPixels;
        ViewGroup.LayoutParams params = mEditCtrlLayout.getLayoutParams();
        return params.height == ViewGroup.LayoutParams.MATCH_PARENT || params.height == screenHeight;
    }

    /**
     * The result arrives in onResult under the company tag and is used only by setCalendar.
     */
    private void getCompanyDetail() {
        String userID = getUserData().getUserID();
        ApiManager.getInstance().getCompany(ApiAction.API_JOB_ACTION_COMPANY, mData.getCompanyID(), userID, this);
    }

    private void getGuide() {
        // Shows the host activity's first-run guide overlay until the user taps its button, which
        // stores the NOTICE_DETAIL flag. Once the flag is stored, the overlay is just kept hidden.
        if (dataManager.getData(SharedPreferencesKey.NOTICE_DETAIL, true) == null) {
            getBaseActivity().getGuideLayout().setBackground(getBaseActivity().getResources().getDrawable(R.drawable.notice_detail));
            getBaseActivity().getGuideButton().setText(getBaseActivity().getResources().getString(R.string.i_know));
            getBaseActivity().getGuideLayout().setVisibility(View.VISIBLE);
            getBaseActivity().getGuideButton().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dataManager.setData(SharedPreferencesKey.NOTICE_DETAIL, true, true);
                    getBaseActivity().getGuideLayout().setVisibility(View.GONE);
                }
            });
        } else {
            getBaseActivity().getGuideLayout().setVisibility(View.GONE);
        }
    }

    private void getTabActions() {
        // The progress view shown here is dismissed in onResult; the templates then become tabs
        // through setTabItem.
        showCustomProgressView(true);
        ApiManager.getInstance().getMailReplyForm(ApiAction.API_JOB_ACTION_MAIL_REPLY, getUserData().getUserID(), mData.getMailTypeNo(), this);
    }

    private void sendReplyHandle() {
        String uid = getUserData().getUserID();
        String content = mEditText.getText().toString().trim();
        // The ID is saved before the empty check so the reload after a successful send can put it
        // back on the replaced mail data.
        mMailID = mData.getMailID();
        // With no user ID or only whitespace typed, the method returns before the progress view
        // appears, so nothing is left to dismiss.
        if (uid.isEmpty() || content.isEmpty()) {
            return;
        }
        showCustomProgressView(true);
        ApiManager.getInstance().sendMailReply(ApiAction.API_JOB_ACTION_SEND_MAIL_REPLY, uid, mData.getMailID(), content, mSelectedReplayOpt, this);
    }

    /**
     * Both branches shrink the editor to a tenth of the screen; they differ only in the zoom icon,
     * the toolbar, the colours and isSmall. The mail is then fetched again under tag 20120 to show the new
     * reply.
     */
    private void sendReplySeccuss() {
        try {
            // At full height the toolbar was hidden and the editor was highlighted, so those are
            // restored along with the shrink.
            if (checkLayoutHeightMax()) {
                zoomButton.setImageDrawable(getBaseActivity().getResources().getDrawable(R.drawable.icon_message_zoom));
                companyToolbar.setVisibility(View.VISIBLE);
                editText.setBackgroundColor(getBaseActivity().getResources().getColor(R.color.white));
                editLine.setBackgroundColor(getBaseActivity().getResources().getColor(R.color.line_gray));
                isSmall = false;
                setEditHeight(10);
            } else {
                isSmall = true;
                setEditHeight(10);
            }
            // The reload's response replaces mData in onResult and calls setupMessageData again.
            showCustomProgressView(true);
            String uid = getUserData().getUserID();
            ApiManager.getInstance().getMailDetailNew(ApiAction.API_JOB_ACTION_MAIL_DETAIL_UPDATE, uid, mData.getMailID(), this);
        } catch (Exception e) {
            e.getStackTrace();
        }
    }

    private void setCalendar() throws ParseException {
        if (companyDetail == null) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_EDIT);
        intent.setType("vnd.android.cursor.item/event");
        // The booking date must match this pattern, for example "2020-05-01 14:30"; a mismatch
        // throws ParseException to the click handler, which only prints it.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        Date mDate = format.parse(mData.getBookingDate());
        String mTitle = "與【" + companyDetail.getCompanyName() + "】預約面試";
        intent.putExtra(CalendarContract.Events.TITLE, mTitle);
        // Start and end get the same instant, so the event is created with zero length.
        if (mDate != null) {
            intent.putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, mDate.getTime());
            intent.putExtra(CalendarContract.EXTRA_EVENT_END_TIME, mDate.getTime());
        }
        intent.putExtra(CalendarContract.Events.EVENT_LOCATION, companyDetail.getAddress());
        // If no installed app can handle the insert-event intent, an alert with a single confirm
        // button is shown instead of starting an activity.
        if (isIntentAvailable(getBaseActivity().getBaseContext(), intent)) {
            startActivity(intent);
        } else {
            String doubleTitle = getBaseActivity().getBaseContext().getString(R.string.confirm);
            String title = "很抱歉！您所使用裝置不支援加入手機行事曆功能，無法使用";
            CustomAlertDialogNew customAlertDialogNew = CustomAlertDialogNew.newInstance(getContext(), null, title, false, null, doubleTitle, null, null, null);
            customAlertDialogNew.show();
        }
    }

    /**
     * Both the header and the collapsed title bar call this, so both company-name labels open the
     * company page through the shared click handler.
     */
    private void setCompanyName(TextView textView) {
        textView.setText(mData.getCompanyName());
        textView.setOnClickListener(mOnClickListener);
    }

    /**
     * A value of 1 makes the editor match its parent and places the send bar under the toolbar.
     * Any other value sets the editor to screenHeight / value pixels and pins the send bar to the
     * bottom. With a 1920-pixel screen, 7 gives 274 by integer division and 10 gives 192. A value
     * of 0 would divide by zero, which the catch swallows.
     */
    private void setEditHeight(int value) {
        try {
            DisplayMetrics dm = new DisplayMetrics();
            getBaseActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
            final int screenHeight = dm.heightPixels;
            ViewGroup.LayoutParams params = mEditCtrlLayout.getLayoutParams();
            RelativeLayout.LayoutParams sendParam;
            if (value == 1) {
                sendParam = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                sendParam.addRule(RelativeLayout.BELOW, R.id.notice_company_toolbar);
                params.height = ViewGroup.LayoutParams.MATCH_PARENT;
            } else {
                sendParam = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                sendParam.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                params.height = screenHeight / value;
            }
            mSendLayout.setLayoutParams(sendParam);
            mEditCtrlLayout.setLayoutParams(params);
            // Moves the cursor to the end of the text, so typing continues after any template
            // already filled in.
            int remainder = mEditText.getText().length();
            mEditText.setSelection(remainder);
        } catch (Exception e) {
            e.getStackTrace();
        }
    }

    private void setPositionName(TextView textView) {
        textView.setText(mData.getPositionName());
        textView.setOnClickListener(mOnClickListener);
    }

    /**
     * With isShow true, the up animation plays and the view is hidden; when the animation ends,
     * the collapsed title bar replaces the title text. With isShow false, the down animation is
     * attached, and it swaps them back and shows the view when it ends.
     */
    private void setResultLayoutShow(View view, boolean isShow) {
        final Animation animationUp = AnimationUtils.loadAnimation(getBaseActivity(), R.anim.title_up);
        Animation animationDown = AnimationUtils.loadAnimation(getBaseActivity(), R.anim.title_down);
        try {
            if (isShow) {
                DisplayMetrics dm = new DisplayMetrics();
                getBaseActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
                view.startAnimation(animationUp);
                view.setVisibility(View.GONE);
            } else {
                view.setAnimation(animationDown);
            }
            animationUp.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    titleBarLayout.setVisibility(View.VISIBLE);
                    titleText.setVisibility(View.GONE);
                    // The closed-status notice in the title bar appears when either the position
                    // or the company is closed, matching the two checks in setupMessageData.
                    if (mData != null) {
                        if (!mData.isPositionStatus() || !mData.isCompanyStatus()) {
                            noStatusTextLayoutTitle.setVisibility(View.VISIBLE);
                        }
                    }
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
            animationDown.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    titleBarLayout.setVisibility(View.GONE);
                    noStatusTextLayoutTitle.setVisibility(View.GONE);
                    titleText.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    view.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
        } catch (Exception e) {
            e.getStackTrace();
        }
    }

    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override @SuppressLint("ResourceAsColor")
        public void onClick(View v) {
            // Every click on this handler is dropped when Utils.canClickAgain() returns false.
            if (!Utils.canClickAgain()) {
                return;
            }
            switch (v.getId()) {
                case R.id.notice_position_title:
                case R.id.notice_position_title_title:
                JobDetailPageFragment jobDetailFragment = new JobDetailPageFragment();
                jobDetailFragment.setId(mData.getPositionID());
                gotoNextPage(jobDetailFragment);
                break;
                case R.id.notice_company_name:
                case R.id.notice_company_name_title:
                // A closed company's page is not opened; a snackbar tells the user instead.
                if(mData.isCompanyStatus()) {
                gotoNextPage(CompanyDetailFragment.newInstance(mData.getCompanyID()));
                }else{
                showBaseSnackBar(getBaseActivity().getString(R.string.tips_company_close),R.drawable.icon_view_22_error);
                }
                break;
                case R.id.calendar:
                    try {
                        sendFireBaseandGAEvent(getString(R.string.event_notice_interview_calendar), "click", false);
                        setCalendar();
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    break;
                case R.id.notice_zoom_edit:
                    // Expanding hides the toolbar and, unless scrolling has already hidden it,
                    // animates the position header away. Shrinking restores the toolbar and the
                    // one-seventh height, and animates the header back.
                    if (!isSmall) {
                        setEditHeight(1);
                        zoomButton.setImageDrawable(getBaseActivity().getResources().getDrawable(R.drawable.icon_arrow_bk2_up));
                        isSmall = true;
                        if (!isCover) {
                            setResultLayoutShow(positionLayout, true);
                        }
                        companyToolbar.setVisibility(View.GONE);
                    } else {
                        companyToolbar.setVisibility(View.VISIBLE);
                        setEditHeight(7);
                        if (!isCover) {
                            setResultLayoutShow(positionLayout, false);
                        }
                        zoomButton.setImageDrawable(getBaseActivity().getResources().getDrawable(R.drawable.icon_message_zoom));
                        isSmall = false;
                    }
                    break;
                case R.id.notice_send_out:
                    sendReplyHandle();
                    break;
            }
        }
    };
    private CompoundButton.OnCheckedChangeListener checkedChangeListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // The preference is written on every change, including the setChecked call made in
            // setupMessageData when the stored state differs from the box.
            dataManager.setData(SharedPreferencesKey.NOTICE_COMPANY_SAMPLE_TEXT, isChecked, true);
            isSample = isChecked;
            if (isChecked) {
                // The template is taken only when pos points at a real reply form; if the hidden
                // tab is selected, the current text stays.
                if (mReplyFormArray != null && mReplyFormArray.size() > pos) {
                    mEditText.setText(mReplyFormArray.get(pos).getReplyContent());
                }
            } else {
                // Clearing the text also makes the text watcher disable the send button.
                mEditText.setText("");
            }
        }
    };

    private void setTabItem(ArrayList<MailReplyFormData> data) {
        if (data == null) return;
        try {
            // The list is filled before any tab is added, because adding tabs can fire the
            // selection listener, which reads templates by tab position.
            mReplyFormArray.addAll(data);
            for (MailReplyFormData replyForm : data) {
                mTabLayout.addTab(mTabLayout.newTab().setText(replyForm.getReplyTitle()));
            }
            // The tab layout's first child holds one view per tab in tab order. Each of these gets
            // a 20-pixel margin and a fixed width of 102 dp.
            for (int i = 0; i < mTabLayout.getTabCount(); i++) {
                View tab = ((ViewGroup) mTabLayout.getChildAt(0)).getChildAt(i);
                ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) tab
                        .getLayoutParams();
                p.setMargins(20, 20, 20, 20);
                tab.requestLayout();
                LinearLayout.LayoutParams param = (LinearLayout.LayoutParams) tab.getLayoutParams();
                param.width = DimensionUtil.dip2px(getContext(), 102);
                tab.setLayoutParams(param);
            }
            // hidden trailing tab, selected so that no reply option is chosen at start
            if (mTabLayout.getTabCount() > 0) {
                mTabLayout.addTab(mTabLayout.newTab());
                mTabLayout.selectTab(mTabLayout.getTabAt(mTabLayout.getTabCount() - 1));
                View tab = ((ViewGroup) mTabLayout.getChildAt(0)).getChildAt(mTabLayout.getTabCount() - 1);
                tab.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.getStackTrace();
        }
    }

    private TabLayout.OnTabSelectedListener mTabSelectListener = new TabLayout.OnTabSelectedListener() {
        @Override
        public void onTabSelected(TabLayout.Tab tab) {
            pos = tab.getPosition();
            // A real reply tab reveals the editor and the sample check box the first time, records
            // the reply option, and fills in the template if samples are on. The hidden tab hides
            // them again and shows the prompt to choose.
            if (pos < mReplyFormArray.size()) {
                if (mEditCtrlLayout.getVisibility() == View.GONE) {
                    mEditCtrlLayout.setVisibility(View.VISIBLE);
                    chooseText.setVisibility(View.GONE);
                    checkCustomLayout.setVisibility(View.VISIBLE);
                }
                mSelectedReplayOpt = mReplyFormArray.get(pos).getReplyOpt();
                if (isSample) {
                    mEditText.setText(mReplyFormArray.get(pos).getReplyContent());
                }
                // Clearing focus after filling the text drops the highlighted editor colours.
                mEditText.clearFocus();
            } else {
                checkCustomLayout.setVisibility(View.GONE);
                mEditCtrlLayout.setVisibility(View.GONE);
                chooseText.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onTabUnselected(TabLayout.Tab tab) {

        }

        @Override
        public void onTabReselected(TabLayout.Tab tab) {

        }
    };

    @SuppressLint("ResourceAsColor")
    private void setupMessageData() {
        // A stored sample preference overrides the default of true; without one, the default
        // stays.
        if (dataManager.getData(SharedPreferencesKey.NOTICE_COMPANY_SAMPLE_TEXT, true) != null) {
            isSample = (boolean) dataManager.getData(SharedPreferencesKey.NOTICE_COMPANY_SAMPLE_TEXT, true);
        }
        // The preference is read before this guard, so isSample is updated even when there is no
        // mail or user to show.
        if (mData == null || getUserData() == null) {
            return;
        }

        // Clearing first also resets the send button through the text watcher, so a reload after
        // sending starts with an empty, disabled reply.
        if (mEditText.getText() != null) {
            mEditText.setText("");
        }
        TextView mPositionTitle = rootView.findViewById(R.id.notice_position_title);
        TextView mCompanyName = rootView.findViewById(R.id.notice_company_name);
        TextView title_positionTitle = rootView.findViewById(R.id.notice_position_title_title);
        TextView title_companyNam = rootView.findViewById(R.id.notice_company_name_title);
        TextView mMessageStyle = rootView.findViewById(R.id.notice_message_style);
        ImageView mBackPress = rootView.findViewById(R.id.back_press_icon);
        ImageView mCalendar = rootView.findViewById(R.id.calendar);
        CheckBox check = rootView.findViewById(R.id.check_use_sample);
        check.setOnCheckedChangeListener(checkedChangeListener);
        // The listener is set before setChecked, so when the stored state differs from the box,
        // the change also runs the listener.
        if (isSample) {
            check.setChecked(true);
        } else {
            check.setChecked(false);
        }
        TextView noticeTime = rootView.findViewById(R.id.notice_first_time);
        TextView noticeMessage = rootView.findViewById(R.id.notice_first_message);
        TextView messageCount = rootView.findViewById(R.id.notice_message_count);
        RelativeLayout noStatusTextLayout = rootView.findViewById(R.id.noStatusTextLayout);
        TextView noStatusText = rootView.findViewById(R.id.noStatusText);
        TextView noStatusTextTitle = rootView.findViewById(R.id.noStatusText_title);
        positionLayout = rootView.findViewById(R.id.job_position_layout);
        mSendLayout = rootView.findViewById(R.id.notice_edit_handle_layout);
        mCloseLayout = rootView.findViewById(R.id.close_layout);
        mBackPress.setOnClickListener(v -> gotoBack());
        mCalendar.setOnClickListener(mOnClickListener);
        // Using the previous scroll offset minus the header height: past 100 pixels the header is
        // hidden, and below 0 it is shown again. With a 300-pixel header, it hides once oldScrollY
        // passes 400 and returns below 300, and between the two nothing changes. isCover keeps
        // each animation from repeating.
        scrollView.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) (v, scrollX, scrollY, oldScrollX, oldScrollY) -> {
            if (oldScrollY - positionLayout.getMeasuredHeight() > 100 && !isCover) {
                isCover = true;
                setResultLayoutShow(positionLayout, isCover);
            } else if (oldScrollY - positionLayout.getMeasuredHeight() < 0 && isCover) {
                isCover = false;
                setResultLayoutShow(positionLayout, isCover);
            }
        });

        try {
            setPositionName(mPositionTitle);
            setCompanyName(mCompanyName);
            setPositionName(title_positionTitle);
            setCompanyName(title_companyNam);
            mMessageStyle.setText(mData.getMailTypeName());
            if (mData.getAttachList() != null) {
                fileLayout.setVisibility(View.VISIBLE);
                // The adapter gets this fragment as its callback, so a tapped attachment reaches
                // openFileListener.
                NoticeCompanyDetailFileAdapter mFileAdapter = new NoticeCompanyDetailFileAdapter(getBaseActivity(), mData.getAttachList(), this);
                attaches.setAdapter(mFileAdapter);
            }
            NoticeCompanyDetailAdapter mAdapter = new NoticeCompanyDetailAdapter(getBaseActivity(), mData, getUserData());
            mMessageRecycler.setAdapter(mAdapter);
            // Shows the newest message; with no items this asks for position -1.
            mMessageRecycler.scrollToPosition(mAdapter.getItemCount() - 1);
            // j counts the mails after the first one. Three mails give "2"; one or none give "0",
            // which is drawn in grey.
            int j;
            if (mData.getMailList().size() > 0) {
                j = mData.getMailList().size() - 1;
            } else {
                j = 0;
            }
            // The first mail is shown only when the mail list is not empty.
            if (mData.getMailList().size() > 0) {
                noticeTime.setText(mData.getMailList().get(0).getMailDate());
                noticeMessage.setText(mData.getMailList().get(0).getMailContent());
            }
            messageCount.setText(String.valueOf(j));
            if (j == 0) {
                messageCount.setTextColor(getBaseActivity().getResources().getColor(R.color.line_gray));
            }
            getGuide();
            // The calendar button appears only for interview-confirmation mail; a closed position
            // or company below hides it again.
            if (mData.getMailTypeName().equals(getString(R.string.interview_confirmation))) {
                mCalendar.setVisibility(View.VISIBLE);
            }
            if (mData.getCompanyID() != null && !mData.getCompanyID().isEmpty()) {
                getCompanyDetail();
            }
            // The blocks below can show or hide the close layout again, so the last matching block
            // decides what the user sees.
            if (mData.getMailTypeName().equals(getBaseActivity().getString(R.string.not_success_mail))) {
                mCloseLayout.setVisibility(View.GONE);
            }

            // Templates are fetched only while there are no tabs, so a reload after sending does
            // not fetch or add them twice.
            if (mTabLayout.getTabCount() == 0 && mData != null) {
                if (!mData.getMailTypeName().equals(getBaseActivity().getString(R.string.each_other))) {
                    getTabActions();
                }
            }
            if (!mData.isPositionStatus()) {
                noStatusTextLayout.setVisibility(View.VISIBLE);
                noStatusText.setText(getBaseActivity().getString(R.string.notice_position_close));
                noStatusTextTitle.setText(getBaseActivity().getString(R.string.notice_position_close));
                positionLayout.setBackgroundColor(getBaseActivity().getResources().getColor(R.color.position_layout_background));
                mCalendar.setVisibility(View.GONE);
            }

            // When applying is not available, the send bar is replaced by the close layout, with
            // the server's topic message as its text.
            if (!mData.isApplyAvailable()) {
                alertText.setText(mData.getTopicMessage());
                mSendLayout.setVisibility(View.GONE);
                mCloseLayout.setVisibility(View.VISIBLE);
            }

            if (!mData.isCompanyStatus()) {

                // For a closed company, the close layout is decided by the newest mail, but only
                // when the VIP flag is set and there are at least two mails. It shows when that
                // mail's reply-wish value is 1 and applying is available, and stays hidden
                // otherwise.
                if (mData.isCloseVIPCanUse()) {
                    if (mData.getMailList() != null && mData.getMailList().size() > 1) {
                        int status = mData.getMailList().get(mData.getMailList().size() - 1).getReplyWishMessage();
                        if(status == 1 && mData.isApplyAvailable())
                        {
                            alertText.setText(mData.getTopicMessage());
                            mCloseLayout.setVisibility(View.VISIBLE);
                        }else
                        {
                            mCloseLayout.setVisibility(View.GONE);
                        }
                    }
                }

                noStatusText.setText(getBaseActivity().getString(R.string.notice_company_close));
                noStatusTextTitle.setText(getBaseActivity().getString(R.string.notice_company_close));
                positionLayout.setBackgroundColor(getBaseActivity().getResources().getColor(R.color.position_layout_background));
                noStatusTextLayout.setVisibility(View.VISIBLE);
                mCalendar.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.getStackTrace();
        }
    }

    @Override
    public void openFileListener(JobMailDetailData.Attach attach) {
        // Opens the attachment URL with whatever app handles ACTION_VIEW for it; there is no check
        // first that such an app exists.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(attach.getFileUrl()));
        startActivity(intent);
    }

    /**
     * True when at least one activity can handle the intent as a default action.
     */
    public boolean isIntentAvailable (Context context , Intent intent) {
        final PackageManager packageManager = context.getPackageManager ();
        List<ResolveInfo> list = packageManager.queryIntentActivities (intent, PackageManager.MATCH_DEFAULT_ONLY);
        return list.size () > 0;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onResult(ResultHttpData resultHttpData) {
        super.onResult(resultHttpData);
        // The progress view is dismissed for every response, including failures and unknown tags.
        // Only a 200 code with non-null data goes on to the switch.
        dismissProgressView();
        if (resultHttpData.getRtnCode() == 200 && resultHttpData.getRtnData() != null) {
            switch (resultHttpData.getTag()) {
                case ApiAction.API_JOB_ACTION_COMPANY:
                    companyDetail = (CompanyDetail) resultHttpData.getRtnData();
                    break;
                case ApiAction.API_JOB_ACTION_MAIL_REPLY:
                    // The templates arrive as an array and are copied into a fresh list before
                    // becoming tabs.
                    MailReplyFormData[] form = (MailReplyFormData[]) resultHttpData.getRtnData();
                    setTabItem(new ArrayList<>(Arrays.asList(form)));
                    break;
                case ApiAction.API_JOB_ACTION_SEND_MAIL_REPLY:
                    CollectResult result = (CollectResult) resultHttpData.getRtnData();
                    // A successful send shows the server's message and then shrinks the editor and
                    // reloads the mail. A failure shows both a dialog and a toast, and keeps the
                    // typed text.
                    if (result.isStatus()) {
                        showBaseSnackBar(result.getMessage());
                        sendReplySeccuss();
                    } else {
                        showCustomDialog(getBaseActivity().getString(R.string.title_tip), result.getMessage(), "", null, getBaseActivity().getString(R.string.resume_off), new CustomDialogCancelCallBack() {
                            @Override
                            public void cancelCallBack() {

                            }
                        });
                        Toast.makeText(getBaseActivity(), getBaseActivity().getString(R.string.callback_fail), Toast.LENGTH_SHORT).show();
                    }
                    break;
                case ApiAction.API_JOB_ACTION_MAIL_DETAIL_UPDATE:
                    // The reloaded mail replaces mData, and the saved mail ID is put back on it.
                    mData = (JobMailDetailData) resultHttpData.getRtnData();
                    mData.setMailID(mMailID);
                    // The scroll to the bottom is posted so it runs after setupMessageData has
                    // rebuilt the views, showing the newly sent reply.
                    scrollView.post(new Runnable() {
                        @Override
                        public void run() {
                            scrollView.fullScroll(View.FOCUS_DOWN);
                        }
                    });
                    setupMessageData();
                    break;
                default:
                    break;
            }
        }
    }
}
