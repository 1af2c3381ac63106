/*
 * A RecyclerView adapter in which each item is a whole job-detail page. Binding an item fills the
 * header, builds a list of section header rows and body rows, mirrors each header as a tab, and
 * keeps tab selection and page scrolling in step. It also fills the same-job list, the competition
 * indicators and the favorite icon. setData must run first, because binding reads the context,
 * page fragment, data lists and listeners stored there. Helpers called from onBindViewHolder read
 * per-bind adapter fields such as jobDetailData, sameJobData, mCompeteAnalysisData and mTagList,
 * so they always see the item bound most recently. Favorite taps go through the page fragment with
 * this adapter as ConnectListener, and onResult confirms or undoes the toggle and saves the
 * collected IDs in DataManager.
 */
package dorvovia.app1111.view.JobDetail.DetailAdapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorderel.CustomLib.framework.DataManager;
import com.lorderel.CustomLib.view.CustomDialog.CustomDialogCallBack;
import com.lorderel.api.data.JobData.CompeteAnalysisReturnData;
import com.lorderel.api.data.JobData.JobData;
import com.lorderel.api.data.JobData.JobDetailData;
import com.lorderel.api.data.JobPost.BenefitInfo;
import com.lorderel.api.data.JobPost.DialectInfo;
import com.lorderel.api.data.JobPost.LanguageInfo;
import com.lorderel.function.connect.ConnectListener;
import com.lorderel.function.connect.ResultHttpData;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;

import dorvovia.app1111.InterViewCallback.DetailConentCallback;
import dorvovia.app1111.InterViewCallback.ItemLstener;
import dorvovia.app1111.InterViewCallback.JobDetailListener;
import dorvovia.app1111.R;
import dorvovia.app1111.Utils.DataManagerKey;
import dorvovia.app1111.view.CustomView.MultistageProgress;
import dorvovia.app1111.view.JobDetail.JobDetailPageFragment;
import dorvovia.app1111.view.Login.LoginFragment;
import dorvovia.app1111.view.Search.AppBar.AppBarStateChangeListener;

import java.util.ArrayList;
import com.lorderel.api.data.ApiAction;

/**
 * The item count is the size of the detail list. The same-job and compete lists are read at the
 * same position but may be shorter. The ConnectListener role lets the collect and uncollect
 * requests started by a favorite tap report back to onResult in this class.
 */
public class JobDetailAdapter extends RecyclerView.Adapter<JobDetailAdapter.viewHolder> implements ConnectListener {
    private Context context;
    private JobData jobData;
    /**
     * Detail of the position being bound. It is set at the start of onBindViewHolder and read by
     * setDetail, setButton and the content builders, so it holds the last bound item, not
     * necessarily the page on screen.
     */
    private JobDetailData jobDetailData;
    private JobDetailPageFragment jobDetailPageFragment;
    private ArrayList<JobDetailContentData> contentDataArrayList;
    private DetailConentCallback  conentCallback;
    /**
     * Favorite icon of the holder whose heart was tapped last. onResult swaps its image when a
     * collect or uncollect request succeeds.
     */
    private ImageView favorite;
    private JobDetailListener jobDetailListener;
    private ArrayList<JobData> jobDataArrayList=new ArrayList<>();
    private ItemLstener itemLstener;
    /**
     * Position IDs the user has collected. The list is reloaded from DataManager on every bind and
     * written back there by onResult, so the heart state carries across pages.
     */
    private ArrayList<String> collectJob;
    /**
     * Cleared for 500 ms after a tab tap starts a smooth scroll, so the scroll listener does not
     * re-select tabs while the page is still moving to the chosen section.
     */
    boolean isRecyclerScroll = true;
    /**
     * Item whose collect flag was flipped by the last favorite tap. onResult adds or removes its
     * ID on success, or flips the flag back on failure.
     */
    private JobDetailData jobDetailDataCollect;
    /**
     * Loop count read from DataManager under LOOP_SAME_JOB_DETAIL. It keeps its earlier value when
     * that key holds nothing, and a value of 4 or more hides the same-job section.
     */
    private int count;
    /**
     * Holds the content-list indices of header rows that got a plain tab, in the order they were
     * added. onTabSelected maps the first four to analytics events, and addTitleData scrolls to
     * the fourth.
     */
    private ArrayList<Integer> mTagList = new ArrayList<>();//判斷要不要 GA FIRE base
    /**
     * Compete analysis for the position being bound, or null when the compete list is shorter than
     * that position. A null value grays the compete text and icon.
     */
    private CompeteAnalysisReturnData mCompeteAnalysisData;
    private boolean isFromCompete;


    /**
     * Holds the views of one detail page, looked up once per inflated page. competeTextColors
     * keeps the compete text's layout colors so a recycled holder can be restored after graying.
     * offsetListener remembers the app-bar listener so a rebind can remove it before adding a new
     * one.
     */
    public class viewHolder extends RecyclerView.ViewHolder {
        NestedScrollView nestedScrollView;
        TextView titleName;
        /*公司名稱*/
        TextView companyNameText, positionText, positionText2;
        FrameLayout mMapLayout;
        TextView otherJobCount, mSubButton, mSubmitButtonSubText;
        TextView resumeExperienceCount;
        TextView updateDate;
        TextView competitionCount;
        RecyclerView sameJobRecyclerView, mDetailContentRecycler;
        RelativeLayout titlebarLayout, bodyLayout, experienceLayout, sameJobLayout;
        RelativeLayout otherJobLayout;
        LinearLayout bottomBar;
        TabLayout tableLayout;
        AppBarLayout appBarLayout;
        ImageView favorite, share;
        LinearLayout mCompeteLayout;
        TextView mCompeteText;
        ImageView mCompeteImg;
        MultistageProgress mCompeteProgress;
        ColorStateList competeTextColors;
        AppBarStateChangeListener offsetListener;

        viewHolder(View itemView) {
            super(itemView);
            nestedScrollView = itemView.findViewById(R.id.nested_scroll_view);
            titleName = itemView.findViewById(R.id.title_name);
            positionText = itemView.findViewById(R.id.positionText);
            positionText2 = itemView.findViewById(R.id.positionText2);
            companyNameText = itemView.findViewById(R.id.companyNameText);
            appBarLayout = itemView.findViewById(R.id.title_layout);
            titlebarLayout = itemView.findViewById(R.id.titlebar_layout);
            bodyLayout = itemView.findViewById(R.id.body_layout);
            mSubButton = itemView.findViewById(R.id.bt_resume);
            mSubmitButtonSubText = itemView.findViewById(R.id.resumed_text);
            sameJobRecyclerView = itemView.findViewById(R.id.same_job_recycle);
            bottomBar = itemView.findViewById(R.id.bottom_bar_layout);
            tableLayout = itemView.findViewById(R.id.tabs);
            share = itemView.findViewById(R.id.img_share);
            favorite = itemView.findViewById(R.id.img_favorite);
            mMapLayout = itemView.findViewById(R.id.mapLayout);
            otherJobCount = itemView.findViewById(R.id.other_job_count);
            resumeExperienceCount = itemView.findViewById(R.id.resume_experience_count);
            updateDate = itemView.findViewById(R.id.updateDate);
            experienceLayout = itemView.findViewById(R.id.resume_experience_layout);
            competitionCount = itemView.findViewById(R.id.competition_count);
            mDetailContentRecycler = itemView.findViewById(R.id.detail_content_recycler);
            sameJobLayout = itemView.findViewById(R.id.same_job_layout);
            mCompeteLayout = itemView.findViewById(R.id.compete_layout);
            mCompeteText = itemView.findViewById(R.id.compete_txt);
            // Read at construction, before any bind can gray the text, so it captures the colors
            // from the layout.
            competeTextColors = mCompeteText.getTextColors();
            mCompeteImg = itemView.findViewById(R.id.compete_img);
            mCompeteProgress = itemView.findViewById(R.id.compete_progress);
            otherJobLayout = itemView.findViewById(R.id.other_job_layout);
        }
    }

    /**
     * The detail, same-job and compete lists are read by the same position, and setData replaces
     * all three. sameJobData is the array picked for the current bind.
     */
    private ArrayList<JobDetailData> jobDetailDataArrayList = new ArrayList<>();
    private ArrayList<JobData[]> sameJobList = new ArrayList<>();
    private ArrayList<CompeteAnalysisReturnData> competeAnalysisList=new ArrayList<>();
    private JobData[] sameJobData;

    @NonNull
    @Override
    public JobDetailAdapter.viewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // With attachToRoot false, RecyclerView itself adds the inflated page to the parent.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.jobdetail_item, parent, false);
        return new viewHolder(view);
    }

    /**
     * Picks this position's data, fills the page, then wires the listeners. Every listener is
     * replaced on each bind, so a recycled holder reacts only for its new item.
     */
    @Override
    @SuppressLint({"NewApi", "ClickableViewAccessibility"})
    public void onBindViewHolder(@NonNull viewHolder holder, int position) {
        // jobDetailData, sameJobData and mCompeteAnalysisData are adapter fields shared by all
        // holders. The last two are only replaced when their list has an entry at this position;
        // otherwise they are cleared.
        jobDetailData = jobDetailDataArrayList.get(position);
        if (sameJobList.size()>position){
            sameJobData = sameJobList.get(position);
        } else {
            sameJobData = null;
        }
        if (competeAnalysisList.size()>position){
            mCompeteAnalysisData = competeAnalysisList.get(position);
        } else {
            mCompeteAnalysisData = null;
        }

        // setDetail runs first because it builds the content rows and tabs that the tab and scroll
        // listeners below look up by tag. For a position with an empty company ID it leaves the
        // page and fills nothing.
        setDetail(holder);
        setSameData(holder);
        setCompeteAnalysisList(holder);

        SupportMapFragment supportMapFragment = (SupportMapFragment) jobDetailPageFragment.
                getChildFragmentManager().findFragmentById(R.id.map);
        //讀取同類工作的循環計數
        if (DataManager.getInstance(context).getData(DataManagerKey.LOOP_SAME_JOB_DETAIL) != null) {
            count = (int) DataManager.getInstance(context).getData(DataManagerKey.LOOP_SAME_JOB_DETAIL);
        }
        //同類工作計數達 4 時隱藏同類工作，否則顯示
        if (count < 4) {
            holder.sameJobLayout.setVisibility(View.VISIBLE);
        } else {
            holder.sameJobLayout.setVisibility(View.GONE);
        }

        // A fresh scroll listener tied to this holder replaces the one set by an earlier bind.
        holder.nestedScrollView.setOnScrollChangeListener(mOnScrollListener(holder));

        // Sets up a four-stage bar with two resource colors; setDetail then sets its stage from
        // the four recruit-count bands.
        holder.mCompeteProgress.setMultistagProgress(4, context.getResources().getColor(R.color.progress_green),
                context.getResources().getColor(R.color.sub_line_tag));
        // Read again on every bind, so IDs saved by onResult show here. A missing list is replaced
        // with an empty one so contains, add and remove work.
        collectJob = (ArrayList<String>) DataManager.getInstance(context).getData(DataManagerKey.COLLECT_JOB_POSITION);
        if (collectJob == null) {
            collectJob = new ArrayList<>();
        }
        // An item counts as collected when its data says so or its ID is in the local list. The
        // result is written back to the data, so the next tap toggles from the shown state.
        if (jobDetailData.isCollect() || collectJob.contains(jobDetailData.getPositionID())) {
            holder.favorite.setImageResource(R.drawable.icon_42_like_select);
            jobDetailData.setCollect(true);
        } else {
            holder.favorite.setImageResource(R.drawable.icon_42_like_normal);
            jobDetailData.setCollect(false);
        }

        // Tabs are rebuilt on each bind, so the listener from the previous bind is removed before
        // one tied to this holder is added.
        holder.tableLayout.clearOnTabSelectedListeners();
        holder.tableLayout.addOnTabSelectedListener(onTabSelectedListener(holder));

        // Removing the earlier listener keeps a recycled holder from piling up one offset listener
        // per bind.
        if (holder.offsetListener != null) {
            holder.appBarLayout.removeOnOffsetChangedListener(holder.offsetListener);
        }
        holder.offsetListener = new AppBarStateChangeListener() {
            // Filled lazily with a third of the app bar's total scroll range. While that range is
            // still 0, the value stays 0 and no text sizing happens.
            int appbarHeight = 0;

            @Override
            public void onChangedSize(int offset) {
                if (appbarHeight == 0) {
                    appbarHeight = holder.appBarLayout.getTotalScrollRange() / 3;
                }
                if (appbarHeight != 0) {
                    // Uses integer division. With appbarHeight 100 and an offset of -250, -250 /
                    // 100 gives -2 and the size is 26. Results of 18 or less return early, so the
                    // text is only ever set to sizes above 18.
                    float textsize = offset / appbarHeight + 28;
                    if (textsize <= 18) {
                        return;
                    }
                    // Both position texts get the same size, and the update is skipped when the
                    // value equals positionText's current text size.
                    if (textsize != holder.positionText.getTextSize()) {
                        holder.positionText.setTextSize(textsize);
                        holder.positionText2.setTextSize(textsize);
                    }
                }
            }

            @Override
            public void onStateChanged(AppBarLayout appBarLayout, State state) {
                // The collapsed state keeps both titles on one line. The expanded state and any
                // in-between state let them wrap.
                if (state == State.EXPANDED) {
                    holder.positionText.setSingleLine(false);
                    holder.positionText2.setSingleLine(false);
                } else if (state == State.COLLAPSED) {
                    holder.positionText.setSingleLine();
                    holder.positionText2.setSingleLine();
                } else {
                    holder.positionText.setSingleLine(false);
                    holder.positionText2.setSingleLine(false);
                }
            }
        };
        holder.appBarLayout.addOnOffsetChangedListener(holder.offsetListener);

        // Header and layout clicks pass the clicked view to JobDetailListener, and the listener
        // decides what each view does.
        holder.companyNameText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                jobDetailListener.DetailClickListener(holder.companyNameText);
            }
        });

        holder.share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                jobDetailListener.DetailClickListener(holder.share);
            }
        });
        holder.favorite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A logged-out user is sent to the login page, with IS_FROM_JOB_LIST set in
                // DataManager before leaving.
                if (jobDetailPageFragment.isLogin()) {
                    // Uses the position captured at bind time, not the holder's current adapter
                    // position.
                    jobDetailDataCollect = jobDetailDataArrayList.get(position);
                    favorite = holder.favorite;
                    // The flag is flipped before the request so the request carries the new state.
                    // onResult flips it back if the request does not return 200.
                    jobDetailDataCollect.setCollect(!jobDetailDataCollect.isCollect());
                    jobDetailPageFragment.changeJobCollectedStatus(jobDetailDataCollect.getPositionID(),
                            jobDetailDataCollect.isCollect(), JobDetailAdapter.this);

                } else {
                    DataManager.getInstance(context).setData(DataManagerKey.IS_FROM_JOB_LIST, true);
                    jobDetailPageFragment.gotoNextPage(new LoginFragment());
                }
            }
        });

        holder.otherJobLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                jobDetailListener.DetailClickListener(holder.otherJobLayout);
            }
        });
        holder.experienceLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                jobDetailListener.DetailClickListener(holder.experienceLayout);
            }
        });

        holder.mCompeteLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A compete tap reports the submit button to CompeteDetailListener first, then the
                // compete layout to DetailClickListener.
                jobDetailListener.CompeteDetailListener(holder.mSubButton);
                jobDetailListener.DetailClickListener(holder.mCompeteLayout);
            }
        });
    }


    @Override
    public int getItemCount() {
        // One page for each detail entry. The same-job and compete lists do not affect the count.
        return jobDetailDataArrayList.size();
    }

    /**
     * Must run before any bind, because binding uses the context, fragment and listeners stored
     * here. The lists are kept by reference, and this method does not notify the adapter that they
     * changed.
     */
    public void setData(Context context, ArrayList<JobDetailData> dataArraylist,
                        ArrayList<JobData[]> sameJob, ArrayList<CompeteAnalysisReturnData> competeAnalysisData,
                        JobDetailPageFragment jobDetailPageFragment,
                        JobDetailListener listener, DetailConentCallback  detailConentCallback,
                        ItemLstener itemLstener) {
        this.context = context;
        this.jobDetailPageFragment = jobDetailPageFragment;
        this.jobDetailDataArrayList = dataArraylist;
        this.sameJobList = sameJob;
        this.competeAnalysisList = competeAnalysisData;
        this.jobDetailListener = listener;
        this.conentCallback=detailConentCallback;
        this.itemLstener = itemLstener;
    }

    public void actionSendEmail(String mail) {
        try {
            // Builds a mailto: URI from the given text for ACTION_SENDTO. If starting the activity
            // throws, for example when no app handles the intent, the exception is caught and
            // nothing opens.
            Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + mail));
            context.startActivity(intent);
        } catch (Exception e) {
            e.getStackTrace();
        }
    }

    @SuppressLint("SimpleDateFormat")
    private void setButton(viewHolder holder) {
        // The first mail time is passed to setDeliveryButton along with the submit button and its
        // subtext view, and the fragment uses them to set up that button.
        String type = jobDetailData.getFirstMailTime();

        holder.mSubButton.setSelected(true);
        holder.mSubButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Submit taps pass the button to JobDetailListener; setDeliveryButton receives the
                // same view afterwards.
                jobDetailListener.DetailClickListener(holder.mSubButton);
            }
        });

        jobDetailPageFragment.setDeliveryButton(jobDetailData.getPositionID(),
                holder.mSubButton, holder.mSubmitButtonSubText, type);
    }

    /**
     * Receives results for requests that name this adapter as listener; in this class that is only
     * the favorite toggle.
     */
    @Override
    public void onResult(ResultHttpData resultHttpData) {
        // A -1 code dismisses the progress view and shows the connection-failure tip dialog, whose
        // callbacks do nothing. Handling then falls through to the non-200 branch below, which
        // also undoes a pending favorite flip.
        if (resultHttpData.getRtnCode() == -1) {
            jobDetailPageFragment.dismissProgressView();
            // The dialog strings need the context; without one, only the progress view is
            // dismissed.
            if (context == null) {
                return;
            }
            jobDetailPageFragment.showCustomDialog(
                    context.getString(R.string.title_tip),
                    context.getString(R.string.error_internet_connection_failed_tryLater),
                    new CustomDialogCallBack() {
                        @Override
                        public void dataCallBack() {

                        }

                        @Override
                        public void dataCallBack(String s) {

                        }
                    }, true);
        }

        // Only code 200 reaches the switch, and tags other than the two collect actions are
        // ignored there.
        if (resultHttpData != null && resultHttpData.getRtnCode() == 200) {
            switch (resultHttpData.getTag()) {
                // add collected job
                case ApiAction.API_JOB_ACTION_COLLECT_JOB:
                    // On success, adds the toggled item's ID, saves the list under
                    // COLLECT_JOB_POSITION and shows the selected heart on the icon stored by the
                    // last tap.
                    if (resultHttpData.getRtnCode() == 200) {
                        if (jobDetailDataCollect != null) {
                            collectJob.add(jobDetailDataCollect.getPositionID());
                        }
                        DataManager.getInstance(context).setData(DataManagerKey.COLLECT_JOB_POSITION, collectJob);
                        favorite.setImageResource(R.drawable.icon_42_like_select);
                    } else if (resultHttpData.getRtnCode() != -5 && resultHttpData.getRtnCode() != -2) {
                        jobDetailPageFragment.showResultFailDialog(resultHttpData.getRtnCode());
                    }
                    break;
                // remove collected job
                case ApiAction.API_JOB_ACTION_DELETE_COLLECT_JOB_ID:
                    // ArrayList.remove(Object) drops the first equal ID. The list is then saved
                    // and the icon shows the normal heart.
                    if (resultHttpData.getRtnCode() == 200) {
                        if (jobDetailDataCollect != null) {
                            collectJob.remove(jobDetailDataCollect.getPositionID());
                        }
                        DataManager.getInstance(context).setData(DataManagerKey.COLLECT_JOB_POSITION, collectJob);
                        favorite.setImageResource(R.drawable.icon_42_like_normal);
                    } else if (resultHttpData.getRtnCode() != -5 && resultHttpData.getRtnCode() != -2) {
                        jobDetailPageFragment.showResultFailDialog(resultHttpData.getRtnCode());
                    }
                    break;
            }
        } else {
            // Any non-200 result ends the progress view. For a collect or uncollect tag, the flip
            // made on tap is undone, so the data matches the unchanged icon.
            jobDetailPageFragment.dismissProgressView();
            if (resultHttpData != null && jobDetailDataCollect != null
                    && (resultHttpData.getTag() == ApiAction.API_JOB_ACTION_COLLECT_JOB || resultHttpData.getTag() == ApiAction.API_JOB_ACTION_DELETE_COLLECT_JOB_ID)) {
                jobDetailDataCollect.setCollect(!jobDetailDataCollect.isCollect());
                // Code -1 already got its dialog above, and codes -5 and -2 get none. Any other
                // failing code shows the fail dialog with that code.
                if (resultHttpData.getRtnCode() != -1 && resultHttpData.getRtnCode() != -5
                        && resultHttpData.getRtnCode() != -2) {
                    jobDetailPageFragment.showResultFailDialog(resultHttpData.getRtnCode());
                }
            }
        }
    }

    /**
     * Fills the header texts, date, counts and competition band, then builds the content rows,
     * tabs and submit button. A null detail leaves the page as it was.
     */
    private void setDetail(viewHolder holder) {
        if (jobDetailData != null) {
            // An empty company ID is treated as a closed position: the page goes back and a toast
            // shows. Content rows, tabs and the submit button are then not built for this bind.
            if (jobDetailData.getCompanyID().isEmpty()) {
                jobDetailPageFragment.gotoBack();
                Toast.makeText(context, context.getString(R.string.tips_position_close), Toast.LENGTH_SHORT).show();
                return;
            }
            holder.positionText.setText(jobDetailData.getPosition());
            holder.positionText2.setText(jobDetailData.getPosition());
            holder.companyNameText.setText(jobDetailData.getCompanyName());
            holder.otherJobCount.setText(String.valueOf(jobDetailData.getPositionCount()));
            //getPostTime 以 / 分隔日期，需取代為 - 才是正常的格式
            try {
                // If the post time is null, the call throws inside the try, and a recycled holder
                // keeps its previous date text.
                holder.updateDate.setText(jobDetailData.getPostTime().replace("/", "-"));
            } catch (Exception e) {
                e.printStackTrace();
            }

            // A zero discussion count hides the experience block; otherwise the count is shown.
            if (jobDetailData.getDiscussCount() == 0) {
                holder.experienceLayout.setVisibility(View.GONE);
            } else {
                holder.experienceLayout.setVisibility(View.VISIBLE);
                holder.resumeExperienceCount.setText(String.valueOf(jobDetailData.getDiscussCount()));
            }
            // An empty recruit string counts as "0". A non-numeric value makes parseInt throw
            // NumberFormatException out of setDetail.
            String reCountStr = jobDetailData.getRecruits().isEmpty() ? "0" : jobDetailData.getRecruits();
            int reCountInt = Integer.parseInt(reCountStr);
            ColorStateList tintColor = ColorStateList.valueOf(context.getResources().getColor(R.color.blue_green));
            // Four bands set the text and the progress stage: 0–10 gives stage 1, 11–30 gives 2,
            // 31–50 gives 3 and above 50 gives 4. For example, "25" shows the 11–30 text at stage
            // 2. A negative count matches no band and leaves both as an earlier bind set them.
            if (reCountInt >= 0 && reCountInt <= 10) {
                holder.competitionCount.setText(context.getResources().getString(R.string.two_weeks_send_num));
                holder.mCompeteProgress.setProgress(1);

            } else if (reCountInt > 10 && reCountInt <= 30) {
                holder.competitionCount.setText(context.getResources().getString(R.string.two_weeks_send_11_30_num));
                holder.mCompeteProgress.setProgress(2);

            } else if (reCountInt > 30 && reCountInt <= 50) {
                holder.competitionCount.setText(context.getResources().getString(R.string.two_weeks_send_31_50_num));
                holder.mCompeteProgress.setProgress(3);

            } else if (reCountInt > 50) {
                holder.competitionCount.setText(context.getResources().getString(R.string.two_weeks_send_50_num));
                holder.mCompeteProgress.setProgress(4);
            }

            // Content rows and tabs are rebuilt before the submit button is wired for this item.
            setupCotentRecycler(jobDetailData, holder);
            setButton(holder);
        }
    }

    //同類工作
    private void setSameData(viewHolder holder) {
        // Returns while this position has no same-job array, leaving this list empty.
        if (sameJobData==null) {
            // Clearing the adapter keeps a recycled holder from showing the previous item's
            // same-job list.
            holder.sameJobRecyclerView.setAdapter(null);
            return;
        }
        // A new adapter is created on each bind from this position's array, passing the shared
        // item listener and false.
        SameJobAdapter sameJobAdapter = new SameJobAdapter(context, sameJobData, itemLstener ,false);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        holder.sameJobRecyclerView.setItemAnimator(new DefaultItemAnimator());
        holder.sameJobRecyclerView.setLayoutManager(linearLayoutManager);
        holder.sameJobRecyclerView.setAdapter(sameJobAdapter);

        // An empty array clears the back-to-same-job flag, so the check below never scrolls to an
        // empty list.
        if (sameJobData.length<=0) {
            DataManager.getInstance(context).removeData(DataManagerKey.BACK_TO_SAME_JOB);
        }
        // The flag is consumed on first use, so only one bind scrolls. The scroll is posted so
        // sameJobLayout has been laid out; getY gives its position inside its parent.
        if (DataManager.getInstance(context).getData(DataManagerKey.BACK_TO_SAME_JOB)!=null){
            DataManager.getInstance(context).removeData(DataManagerKey.BACK_TO_SAME_JOB);
            if (holder.sameJobLayout != null && holder.nestedScrollView != null) {
                try {
                    holder.sameJobLayout.post(() -> {
                        float totop = holder.sameJobLayout.getY();
                        holder.nestedScrollView.scrollTo(0, (int) totop);
                    });
                } catch (Exception e) {
                    e.getStackTrace();
                }
            }
        }
    }


    /**
     * True only for a string that is not null and not empty.
     */
    private boolean checkStringNotNull(String info) {
        if (info != null && !info.isEmpty()) {
            return true;
        }
        return false;
    }


    /**
     * Decides whether the job-information header is added. It is true when any of these twelve
     * string fields has text. The feature and benefit arrays are not checked, so they alone add no
     * header.
     */
    private boolean jobTypeTitle(JobDetailData jobDetail) {
        boolean jobType = checkStringNotNull(jobDetail.getTType()) ||
                checkStringNotNull(jobDetail.getDutys()) ||
                checkStringNotNull(jobDetail.getWorkAddress()) ||
                checkStringNotNull(jobDetail.getWorktime()) ||
                checkStringNotNull(jobDetail.getSalary()) ||
                checkStringNotNull(jobDetail.getVacation()) ||
                checkStringNotNull(jobDetail.getPersons()) ||
                checkStringNotNull(jobDetail.getManagement()) ||
                checkStringNotNull(jobDetail.getExpire()) ||
                checkStringNotNull(jobDetail.getEvection()) ||
                checkStringNotNull(jobDetail.getProspect()) ||
                checkStringNotNull(jobDetail.getTalks());

        return jobType;
    }

    /**
     * Decides whether the restrictions header is added, using thirteen fields. The two language
     * fields are lists, so they are tested for null and emptiness directly instead of through
     * checkStringNotNull.
     */
    private boolean jobInfoTitle(JobDetailData jobDetail) {
        boolean jobInfo = checkStringNotNull(jobDetail.getCharacter()) ||
                checkStringNotNull(jobDetail.getGrade()) ||
                checkStringNotNull(jobDetail.getMajors()) ||
                checkStringNotNull(jobDetail.getExperience()) ||
                (jobDetail.getNewLang0()!=null &&  !jobDetail.getNewLang0().isEmpty() ) ||
                (jobDetail.getNewLang1()!=null &&  !jobDetail.getNewLang1().isEmpty()) ||
                checkStringNotNull(jobDetail.getCarLisence()) ||
                checkStringNotNull(jobDetail.getCar()) ||
                checkStringNotNull(jobDetail.getCompskill()) ||
                checkStringNotNull(jobDetail.getCertifys()) ||
                checkStringNotNull(jobDetail.getKeyinC()) ||
                checkStringNotNull(jobDetail.getKeyinE()) ||
                checkStringNotNull(jobDetail.getAdditional());

        return jobInfo;
    }

    /**
     * Decides whether the apply-method header is added, using eight contact fields. The
     * interview-notice field is not part of this check.
     */
    private boolean jobCateTitle(JobDetailData jobDetail) {
        //應徵方式 region
        boolean jobCate = checkStringNotNull(jobDetail.getContact()) ||
                checkStringNotNull(jobDetail.getMobile()) ||
                checkStringNotNull(jobDetail.getTel()) ||
                checkStringNotNull(jobDetail.getFax()) ||
                checkStringNotNull(jobDetail.getEmail()) ||
                checkStringNotNull(jobDetail.getMailAddress()) ||
                checkStringNotNull(jobDetail.getContactAddress()) ||
                checkStringNotNull(jobDetail.getRecruitOther());
        return jobCate;
    }


    /**
     * Starts a new row list, removes all tabs and clears mTagList, so nothing from a recycled
     * holder's earlier item remains. Rows come in four sections: work content, information,
     * restrictions and apply method. Each header is added before its rows.
     */
    private void setupCotentRecycler(JobDetailData jobDetailData, viewHolder holder) {
        contentDataArrayList = new ArrayList<>();
        holder.tableLayout.removeAllTabs();
        mTagList.clear();
        if (jobDetailData.getMatter() != null && !jobDetailData.getMatter().isEmpty()) {
            // With matter present, the content header becomes row 0 and its text row 1. An
            // information header that follows becomes row 2, and its tab is tagged 2.
            contentDataArrayList.add(addTitleData(context.getString(R.string.work_content), holder));
            // The matter row has an empty title, so getContentData leaves its title unset.
            contentDataArrayList.add(getContentData("", jobDetailData.getMatter()));
        }
        if (jobTypeTitle(jobDetailData)) {
            contentDataArrayList.add(addTitleData(context.getString(R.string.work_information), holder));
        }
        if (jobDetailData.getTType() != null && !jobDetailData.getTType().isEmpty()) {
            contentDataArrayList.add(getContentData(context.getString(R.string.work_type), jobDetailData.getTType()));
        }
        if (jobDetailData.getDutys() != null && !jobDetailData.getDutys().isEmpty()) {
            contentDataArrayList.add(getContentData(context.getString(R.string.company_duty), jobDetailData.getDutys()));
        }
        if (jobDetailData.getWorkAddress() != null && !jobDetailData.getWorkAddress().isEmpty()) {
            JobDetailContentData addressData = new JobDetailContentData();
            // Coordinates are copied only when both are present; otherwise the address row carries
            // its text alone.
            if (jobDetailData.getXpoint() != null && jobDetailData.getYpoint() != null) {
                addressData.setxPoint(jobDetailData.getXpoint());
                addressData.setyPoint(jobDetailData.getYpoint());
            }
            addressData.setTitle(context.getString(R.string.contact_address));
            addressData.setContent(jobDetailData.getWorkAddress());
            addressData.setContentType(true);
            contentDataArrayList.add(addressData);
        }
        if (jobDetailData.getWorktime() != null && !jobDetailData.getWorktime().isEmpty()) {
            contentDataArrayList.add(getContentData(context.getString(R.string.job_time), jobDetailData.getWorktime()));
        }

        if (jobDetailData.getSalary() != null && !jobDetailData.getSalary().isEmpty()) {
            // With a salary URL, the salary row also carries the link; otherwise it is a plain
            // row. A URL without salary text adds nothing, because the outer check needs the
            // salary.
            if (jobDetailData.getSalaryUrl() != null && !jobDetailData.getSalaryUrl().isEmpty()) {
                JobDetailContentData salaryUrlData = new JobDetailContentData();
                salaryUrlData.setContentType(true);
                salaryUrlData.setSalaryUrlStr(jobDetailData.getSalaryUrl());
                salaryUrlData.setTitle(context.getString(R.string.work_treatment));
                salaryUrlData.setContent(jobDetailData.getSalary());
                contentDataArrayList.add(salaryUrlData);
            } else {
                contentDataArrayList.add(getContentData(context.getString(R.string.work_treatment), jobDetailData.getSalary()));
            }
        }

        if (jobDetailData.getVacation() != null && !jobDetailData.getVacation().isEmpty()) {
            contentDataArrayList.add(getContentData(context.getString(R.string.holiday_system), jobDetailData.getVacation()));
        }

        if (jobDetailData.getPersons() != null && !jobDetailData.getPersons().isEmpty()) {
            contentDataArrayList.add(getContentData(context.getString(R.string.job_person), jobDetailData.getPersons()));
        }

        if (jobDetailData.getManagement() != null && !jobDetailData.getManagement().isEmpty()) {
            contentDataArrayList.add(getContentData(context.getString(R.string.job_management), jobDetailData.getManagement()));
        }

        if (jobDetailData.getExpire() != null && !jobDetailData.getExpire().isEmpty()) {
            contentDataArrayList.add(getContentData(context.getString(R.string.job_expire), jobDetailData.getExpire()));
        }

        if (jobDetailData.getEvection() != null && !jobDetailData.getEvection().isEmpty()) {
            contentDataArrayList.add(getContentData(context.getString(R.string.job_evection), jobDetailData.getEvection()));
        }

        if (jobDetailData.getProspect() != null && !jobDetailData.getProspect().isEmpty()) {
            contentDataArrayList.add(getContentData(context.getString(R.string.job_prospect), jobDetailData.getProspect()));
        }

        if (jobDetailData.getTalks() != null && !jobDetailData.getTalks().isEmpty()) {
            contentDataArrayList.add(getContentData(context.getString(R.string.job_talks), jobDetailData.getTalks()));
        }

        if (jobDetailData.getFeatureArray() != null && jobDetailData.getFeatureArray().size() > 0) {
            JobDetailContentData benefitData = new JobDetailContentData();
            benefitData.setTitle(context.getString(R.string.policy_benefit));
            benefitData.setContentType(true);
            ArrayList<String> benefitList = new ArrayList<>();
            StringBuilder otherBenefit = new StringBuilder();
            for (int i = 0; i < jobDetailData.getFeatureArray().size(); i++) {
                // Contents of items whose type equals the "other" benefit resource are joined with
                // commas, so ["A","B"] gives "A,B". Contents of every other type are added to one
                // list in order.
                if (jobDetailData.getFeatureArray().get(i).getType().equals(context.getString(R.string.other_company_benefit_type))) {
                    for (int j = 0; j < jobDetailData.getFeatureArray().get(i).getContent().size(); j++) {
                        otherBenefit.append(jobDetailData.getFeatureArray().get(i).getContent().get(j));
                        if (j < jobDetailData.getFeatureArray().get(i).getContent().size() - 1) {
                            otherBenefit.append(",");
                        }
                    }
                } else {
                    benefitList.addAll(jobDetailData.getFeatureArray().get(i).getContent());
                }
            }
            benefitData.setOtherFeature(otherBenefit.toString());
            benefitData.setFeatureList(benefitList);
            contentDataArrayList.add(benefitData);
        }

        if (jobDetailData.getBenefitArray() != null && jobDetailData.getBenefitArray().size() > 0) {
            JobDetailContentData contentData = new JobDetailContentData();
            contentData.setTitle(context.getString(R.string.company_benefit));
            contentData.setContentType(true);
            ArrayList<String> benefitList = new ArrayList<>();
            for (int i = 0; i < jobDetailData.getBenefitArray().size(); i++) {
                if (jobDetailData.getBenefitArray().get(i).getType().equals(context.getString(R.string.other_company_benefit_type))) {
                    // For an item of the "other" type, only its first content entry is kept, and a
                    // later such item overwrites an earlier one.
                    contentData.setOtherBenefit(jobDetailData.getBenefitArray().get(i).getContent().get(0));
                } else {
                    benefitList.addAll(jobDetailData.getBenefitArray().get(i).getContent());
                }
            }
            contentData.setBenefitList(benefitList);
            contentDataArrayList.add(contentData);
        }

        if (jobInfoTitle(jobDetailData)) {
            contentDataArrayList.add(addTitleData(context.getString(R.string.work_restriction), holder));
        }
        if (jobDetailData.getCharacter() != null && !jobDetailData.getCharacter().isEmpty()) {
            contentDataArrayList.add(getContentData(context.getString(R.string.agree_identity), jobDetailData.getCharacter()));
        }

        if (jobDetailData.getGrade() != null && !jobDetailData.getGrade().isEmpty()) {
            contentDataArrayList.add(getContentData(context.getString(R.string.job_grade), jobDetailData.getGrade()));
        }

        if (jobDetailData.getMajors() != null && !jobDetailData.getMajors().isEmpty()) {
            contentDataArrayList.add(getContentData(context.getString(R.string.job_majors), jobDetailData.getMajors()));
        }

        if (jobDetailData.getExperience() != null && !jobDetailData.getExperience().isEmpty()) {
            contentDataArrayList.add(getContentData(context.getString(R.string.work_experience), jobDetailData.getExperience()));
        }

        if (jobDetailData.getNewLang0() != null && !jobDetailData.getNewLang0().isEmpty()) {
            // setLang renders the language list as HTML text. The dialect row below uses
            // setDialect, which reads only the first dialect entry.
            contentDataArrayList.add(getContentData(context.getString(R.string.resume_title_language), setLang(jobDetailData.getNewLang0())));
        }

        if (jobDetailData.getNewLang1() != null && !jobDetailData.getNewLang1().isEmpty()) {
            contentDataArrayList.add(getContentData(context.getString(R.string.job_lang), setDialect(jobDetailData.getNewLang1())));
        }

        if (jobDetailData.getCarLisence() != null && !jobDetailData.getCarLisence().isEmpty()) {
            contentDataArrayList.add(getContentData(context.getString(R.string.job_lisence), jobDetailData.getCarLisence()));
        }

        if (jobDetailData.getCar() != null && !jobDetailData.getCar().isEmpty()) {
            contentDataArrayList.add(getContentData(context.getString(R.string.job_car), jobDetailData.getCar()));
        }

        if (jobDetailData.getCompskill() != null && !jobDetailData.getCompskill().isEmpty()) {
            contentDataArrayList.add(getContentData(context.getString(R.string.comp_skill), jobDetailData.getCompskill()));
        }

        if (jobDetailData.getCertifys() != null && !jobDetailData.getCertifys().isEmpty()) {
            contentDataArrayList.add(getContentData(context.getString(R.string.job_certifys), jobDetailData.getCertifys()));
        }

        if (jobDetailData.getKeyinC() != null && !jobDetailData.getKeyinC().isEmpty()) {
            contentDataArrayList.add(getContentData(context.getString(R.string.job_keyinc), jobDetailData.getKeyinC()));
        }

        if (jobDetailData.getKeyinE() != null && !jobDetailData.getKeyinE().isEmpty()) {
            contentDataArrayList.add(getContentData(context.getString(R.string.job_keyine), jobDetailData.getKeyinE()));
        }

        if (jobDetailData.getAdditional() != null && !jobDetailData.getAdditional().isEmpty()) {
            contentDataArrayList.add(getContentData(context.getString(R.string.job_additional), jobDetailData.getAdditional()));
        }

        if (jobCateTitle(jobDetailData)) {
            contentDataArrayList.add(addTitleData(context.getString(R.string.work_applyType), holder));
        }
        if (jobDetailData.getContact() != null && !jobDetailData.getContact().isEmpty()) {
            contentDataArrayList.add(getContentData(context.getString(R.string.job_contact), jobDetailData.getContact()));
        }

        if (jobDetailData.getMobile() != null && !jobDetailData.getMobile().isEmpty()) {
            contentDataArrayList.add(getContentData(context.getString(R.string.job_phone), jobDetailData.getMobile()));
        }

        if (jobDetailData.getTel() != null && !jobDetailData.getTel().isEmpty()) {
            contentDataArrayList.add(getContentData(context.getString(R.string.job_tel), jobDetailData.getTel()));
        }

        if (jobDetailData.getFax() != null && !jobDetailData.getFax().isEmpty()) {
            contentDataArrayList.add(getContentData(context.getString(R.string.job_fax), jobDetailData.getFax()));
        }

        if (jobDetailData.getEmail() != null && !jobDetailData.getEmail().isEmpty()) {
            // Each full-width space in the email text becomes a line break, so parts separated
            // that way show on separate lines.
            contentDataArrayList.add(getContentData(context.getString(R.string.resume_text_email),
                    jobDetailData.getEmail().replaceAll("　", "\n")));
        }

        if (jobDetailData.getMailAddress() != null && !jobDetailData.getMailAddress().isEmpty()) {
            contentDataArrayList.add(getContentData(context.getString(R.string.job_mailaddress), jobDetailData.getMailAddress()));
        }

        if (jobDetailData.getContactAddress() != null && !jobDetailData.getContactAddress().isEmpty()) {
            contentDataArrayList.add(getContentData(context.getString(R.string.job_contactaddress), jobDetailData.getContactAddress()));
        }

        if (jobDetailData.getRecruitOther() != null && !jobDetailData.getRecruitOther().isEmpty()) {
            contentDataArrayList.add(getContentData(context.getString(R.string.job_recruit), jobDetailData.getRecruitOther()));
        }
        //面試通知
        if (jobDetailData.getInterViewFileWeb() != null && !jobDetailData.getInterViewFileWeb().isEmpty()) {
            // The interview-notice row shows a fixed resource string. The web field only decides
            // whether the row appears.
            contentDataArrayList.add(getContentData(context.getString(R.string.interview_notice), context.getString(R.string.looking_for)));
        }





        // Detail content
        DetailContentAdapter detailContentAdapter = new DetailContentAdapter(context, contentDataArrayList, false,  conentCallback );
        // The main list and the bottom-sheet list share one callback; the boolean is false here
        // and true for the bottom-sheet adapter.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);

        holder.mDetailContentRecycler.setItemAnimator(new DefaultItemAnimator());
        holder.mDetailContentRecycler.setLayoutManager(linearLayoutManager);
        // Setting a new adapter on every bind replaces the previous item's rows in this holder.
        holder.mDetailContentRecycler.setAdapter(detailContentAdapter);

        // BottomSheet Dialog content
        DetailContentAdapter deliveryAdapter = new DetailContentAdapter(context, getDeliveryList(jobDetailData),
                true, conentCallback  );

        // The bottom-sheet adapter, built from getDeliveryList, is handed to the fragment on every
        // bind, so the sheet reflects the last bound item.
        jobDetailPageFragment.showBottomSheetDialog(deliveryAdapter);
    }

    /**
     * Builds the bottom-sheet rows in this order: contact, email, one grouped phone row, mail
     * address, contact address and other methods, skipping empty fields. Contact, mail-address and
     * contact-address rows use different title strings from the main list.
     */
    private ArrayList<JobDetailContentData> getDeliveryList(JobDetailData jobDetailData) {
        ArrayList<JobDetailContentData> contentDataList = new ArrayList<>();
        if (jobDetailData.getContact() != null && !jobDetailData.getContact().isEmpty()) {
            contentDataList.add(getContentData(context.getString(R.string.job_contact_hr), jobDetailData.getContact()));
        }

        if (jobDetailData.getEmail() != null && !jobDetailData.getEmail().isEmpty()) {
            contentDataList.add(getContentData(context.getString(R.string.resume_text_email), jobDetailData.getEmail().replaceAll("　", "\n")));
        }

        // Mobile, tel and fax become sub-rows of one group instead of separate rows.
        ArrayList<JobDetailContentData> phoneList = new ArrayList<>();
        if (jobDetailData.getMobile() != null && !jobDetailData.getMobile().isEmpty()) {
            phoneList.add(getContentData(context.getString(R.string.job_phone), jobDetailData.getMobile()));
        }

        if (jobDetailData.getTel() != null && !jobDetailData.getTel().isEmpty()) {
            phoneList.add(getContentData(context.getString(R.string.job_tel), jobDetailData.getTel()));
        }

        if (jobDetailData.getFax() != null && !jobDetailData.getFax().isEmpty()) {
            phoneList.add(getContentData(context.getString(R.string.job_fax), jobDetailData.getFax()));
        }

        // The group row is added only when at least one number exists. Its sub-rows keep the order
        // mobile, tel, fax.
        if (phoneList.size() != 0) {
            JobDetailContentData phoneData = new JobDetailContentData();
            phoneData.setTitle(context.getString(R.string.job_contact_phone));
            phoneData.setContentType(true);
            phoneData.setAlertPhoneList(phoneList);
            contentDataList.add(phoneData);
        }

        if (jobDetailData.getMailAddress() != null && !jobDetailData.getMailAddress().isEmpty()) {
            contentDataList.add(getContentData(context.getString(R.string.job_mail_address), jobDetailData.getMailAddress()));
        }

        if (jobDetailData.getContactAddress() != null && !jobDetailData.getContactAddress().isEmpty()) {
            contentDataList.add(getContentData(context.getString(R.string.job_contact_address), jobDetailData.getContactAddress()));
        }

        if (jobDetailData.getRecruitOther() != null && !jobDetailData.getRecruitOther().isEmpty()) {
            contentDataList.add(getContentData(context.getString(R.string.job_recruit), jobDetailData.getRecruitOther()));
        }


        return contentDataList;
    }

    /**
     * Builds a body row: content type true, where header rows from addTitleData use false. A null
     * or empty title or content leaves that field unset.
     */
    private JobDetailContentData getContentData(String title, String content) {
        JobDetailContentData contentData = new JobDetailContentData();

        if (title != null && !title.isEmpty()) {
            contentData.setTitle(title);
        }

        if (content != null && !content.isEmpty()) {
            contentData.setContent(content);
        }

        contentData.setContentType(true);

        return contentData;
    }

    /**
     * Builds a header row and a matching tab tagged with contentDataArrayList.size(). The caller
     * appends the returned row right away, so that size is the index the header will occupy.
     */
    private JobDetailContentData addTitleData(String title, viewHolder holder) {
        JobDetailContentData contentData = new JobDetailContentData();
        contentData.setContentType(false);
        contentData.setTitle(title);
        // 來自競爭分析時，選取「應徵方式」分頁並捲動到該區塊
        boolean tag = isFromCompete && title.equals("應徵方式");
        if (tag) {
            // Cleared on the first match, so a single bind selects this tab. This tab's index is
            // not added to mTagList, so it is not one of the four tracked tabs.
            isFromCompete=false;
            holder.tableLayout.addTab(holder.tableLayout.newTab()
                    .setText(title).setTag(contentDataArrayList.size()), true);
            // The rows checked here are the ones already attached to the recycler, because the new
            // content adapter is set only after the whole list is built.
            if (holder.mDetailContentRecycler == null || holder.nestedScrollView == null)
                return contentData;
            if (holder.mDetailContentRecycler.getChildCount() <= 0)
                return contentData;

            // Scrolling needs at least four tracked headers and an attached child at the fourth
            // one's index; each failed check returns the header without scrolling.
            if (mTagList.size() <= 3) {
                return contentData;
            }
            if (holder.mDetailContentRecycler.getChildAt(mTagList.get(3)) == null) {
                return contentData;
            }
            try {
                // Posted so the scroll runs after pending layout. The target is the recycler's top
                // plus the row's top inside it.
                holder.mDetailContentRecycler.post(() -> {
                    float totop = holder.mDetailContentRecycler.getY()
                            + holder.mDetailContentRecycler.getChildAt(mTagList.get(3)).getY();
                    holder.nestedScrollView.smoothScrollTo(0, (int) totop);
                });
            } catch (Exception e) {
                e.getStackTrace();
            }
        } else {
            mTagList.add(contentDataArrayList.size());
            holder.tableLayout.addTab(holder.tableLayout.newTab()
                    .setText(title).setTag(contentDataArrayList.size()));
        }
        return contentData;
    }

    /**
     * Keeps the tabs in step with manual scrolling. For each tab, a posted check selects that tab
     * when the old scroll Y has reached its header's top. The posts run in tab order, so the last
     * header passed ends up selected. The loop stops at the first tab whose row is not attached.
     */
    private NestedScrollView.OnScrollChangeListener mOnScrollListener(viewHolder holder) {
        return new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView scrollView,
                                       int scrollX, int scrollY,
                                       int oldScrollX, int oldScrollY) {
                // Skips updates during the 500 ms after a tab tap.
                if (!isRecyclerScroll) return;
                for (int i = 0; i < holder.tableLayout.getTabCount(); i++) {
                    TabLayout.Tab tab = holder.tableLayout.getTabAt(i);
                    int index = (int) tab.getTag();
                    if (holder.mDetailContentRecycler.getChildAt(index) == null) {
                        return;
                    }
                    try {
                        holder.mDetailContentRecycler.post(() -> {
                            if (oldScrollY >= holder.mDetailContentRecycler.getY() + holder.mDetailContentRecycler.getChildAt(index).getY()) {
                                // The tab listener is removed around the programmatic selection so
                                // the selection does not scroll the page or send analytics, then
                                // it is added back.
                                holder.tableLayout.clearOnTabSelectedListeners();
                                holder.tableLayout.selectTab(tab, true);
                                holder.tableLayout.addOnTabSelectedListener(onTabSelectedListener(holder));
                            }
                        });
                    } catch (Exception e) {
                        e.getStackTrace();
                    }
                }
            }
        };
    }

    /**
     * Scrolls to the header row of the tapped tab and sends analytics for the first four tracked
     * headers.
     */
    private TabLayout.OnTabSelectedListener onTabSelectedListener(viewHolder holder) {
        return new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                try {
                    int index = (int) tab.getTag();
                    // With no attached row at the tag's index there is nothing to scroll to, so
                    // the tap is ignored.
                    if (holder.mDetailContentRecycler.getChildAt(index) == null) {
                        return;
                    }
                    if (mTagList == null)
                        return;
                    //只在有至少四個區塊時統計前四個分頁的點擊
                    if (mTagList.size() >= 4) {
                        // The tapped index is compared with the first four tracked headers. The
                        // first sends two events, a click and a content-video event; each of the
                        // other three sends one click event.
                        if (index == mTagList.get(0)) {
                            jobDetailPageFragment.sendFireBaseandGAEvent(
                                    context.getString(R.string.event_description_content), "click", false);

                            jobDetailPageFragment.sendFireBaseandGAEvent(
                                    context.getString(R.string.event_description_content),
                                    context.getString(R.string.content_video), false);
                        } else if (index == mTagList.get(1)) {
                            jobDetailPageFragment.sendFireBaseandGAEvent(
                                    context.getString(R.string.event_description_information), "click", false);

                        } else if (index == mTagList.get(2)) {
                            jobDetailPageFragment.sendFireBaseandGAEvent(
                                    context.getString(R.string.event_description_condition), "click", false);
                        } else if (index == mTagList.get(3)) {
                            jobDetailPageFragment.sendFireBaseandGAEvent(
                                    context.getString(R.string.event_description_way), "click", false);
                        }
                    }
                    if (holder.mDetailContentRecycler != null
                            && holder.nestedScrollView != null) {
                        try {
                            // If the recycler sits at 400 and the row at 120 inside it, the page
                            // scrolls to 520. Scroll-driven tab updates are paused, and a Handler
                            // on this thread's looper turns them back on after 500 ms.
                            holder.mDetailContentRecycler.post(() -> {
                                float totop = holder.mDetailContentRecycler.getY() + holder.mDetailContentRecycler.getChildAt(index).getY();
                                holder.nestedScrollView.smoothScrollTo(0, (int) totop);
                                isRecyclerScroll = false;
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        isRecyclerScroll = true;
                                    }
                                }, 500);
                            });
                        } catch (Exception e) {
                            e.getStackTrace();
                        }
                    }
                } catch (Exception e) {
                    e.getStackTrace();
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        };
    }


    /**
     * Renders each language as HTML: a colored name, then one line with the first two levels and
     * one with the last two. The level string must split on commas into exactly four parts, or
     * that entry is skipped. For example, "a,b,c,d" gives the name, "聽:a 說:b" and "讀:c 寫:d". A
     * null or empty list returns "".
     */
    private String setLang(ArrayList<LanguageInfo> lang) {
        String langDataStr = "";
        if (lang != null) {
            String htmlstr;
            if (lang.size() > 0) {
                for (int i = 0; i < lang.size(); i++) {
                    LanguageInfo langData = lang.get(i);
                    String langLangLevelN = langData.getLangLevelN();
                    String[] Levels = langLangLevelN.split(",");
                    if (Levels.length == 4) {
                        // The "<br>" separator goes before every entry with i above 0, even when
                        // earlier entries were skipped.
                        if (i > 0) {
                            langDataStr += "<br>";
                        }
                        langLangLevelN = "<font color=\"#129DA2\">" + langData.getLangN() + "</font>"
                                + "<br>" + "聽:" + Levels[0] + " " + "說:" + Levels[1] + "<br>" + "讀:" + Levels[2] + " "
                                + "寫:" + Levels[3];
                        langDataStr += langLangLevelN;
                    }
                }
                return langDataStr;
            }
        } else {
            return langDataStr;
        }
        return langDataStr;
    }

    /**
     * Renders only the first dialect entry: a colored name, a space, then its level text. A null
     * or empty list returns "".
     */
    private String setDialect(ArrayList<DialectInfo> dialect) {

        String langLangLevelN = "";
        if (dialect != null && dialect.size() > 0) {
            TextView test = new TextView(context);
            test.setTextColor(context.getResources().getColor(R.color.black));

            if (dialect.size() > 0) {
                DialectInfo dialectDaa = dialect.get(0);
                String dialectN = dialectDaa.getDialectN();
                String dialectLevelN = dialectDaa.getDialectLevelN();
                langLangLevelN = "<font color=\"#129DA2\">" + dialectN + "</font>" + " " + dialectLevelN;
                return langLangLevelN;
            }

        }

        return langLangLevelN;
    }


    /**
     * Without analysis data, the compete text and icon are grayed. When data exists they are
     * restored to their original look.
     */
    private void setCompeteAnalysisList(viewHolder holder) {
        if (mCompeteAnalysisData == null){
            holder.mCompeteText.setTextColor(context.getResources().getColor(R.color.gray));
            holder.mCompeteImg.setColorFilter(ContextCompat.getColor(context, R.color.gray), PorterDuff.Mode.MULTIPLY);
        } else {
            // Restores the colors captured in the holder constructor, since a recycled holder may
            // still be gray from an earlier bind with no data.
            holder.mCompeteText.setTextColor(holder.competeTextColors);
            holder.mCompeteImg.clearColorFilter();
        }

    }




}
