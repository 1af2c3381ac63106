/*
 * Lists jobs and can add one trailing footer row that either loads the next page or shows a retry
 * error. mNextFlag adds 0 or 1 rows to the count. getItemViewType marks indices inside the job
 * list as TYPE_DATA and any index beyond it as TYPE_LOADING. Binding the footer is what triggers
 * OnJobListHandle.onLoadMoreLHandle, unless setNextError has marked the footer as an error. In
 * that case a tap on it clears the error and calls onErrorClickHandle. getGroupName and
 * isItemHeader group rows by their post-time string.
 */
package dorvovia.app1111.view.Search.SearchAdapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.widget.ImageViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.lorderel.api.data.JobData.JobData;

import dorvovia.app1111.InterViewCallback.OnJobListHandle;
import dorvovia.app1111.R;
import dorvovia.app1111.Utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class OtherJobAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_DATA = 0;
    private static final int TYPE_LOADING = 1;
    /**
     * This value is added straight to the item count, so it must stay 0 or 1. setNextFlag only
     * ever sets those two values.
     */
    private int mNextFlag = 0;//載入更多數據
    private OnJobListHandle mHandle;
    private LayoutInflater mInflater;
    private Context mContext;
    private ArrayList<JobData> mJobDataList;
    /**
     * Read only when the footer is bound. Changing it has no visible effect until the footer row
     * is rebound.
     */
    private boolean isNextError;


    public OtherJobAdapter(Context context, ArrayList<JobData> jobDataArrayList, OnJobListHandle handle) {
        this.mContext = context;
        mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.mJobDataList = jobDataArrayList;
        this.mHandle = handle;
        // A new adapter starts without a footer row, so no load-more request fires until
        // setNextFlag(true) is called.
        setNextFlag(false);
    }

    /**
     * section is a row index, not a group number. The group key is that row's post-time string.
     */
    public String getGroupName(int section) {
        return mJobDataList.get(section).getPostTime();
    }

    @SuppressLint({"ResourceAsColor", "SetTextI18n"})
    private void onItemBindViewHolder(final JobViewHolder jobViewHolder, final int position) {
        final JobData jobData = mJobDataList.get(position);
        // The job is kept on the holder so the row-click listener reads whatever job the holder
        // was last bound to.
        jobViewHolder.jobData = jobData;
        jobViewHolder.dataLayout.setVisibility(View.VISIBLE);
        jobViewHolder.positionText.setText(jobData.getPosition());
        jobViewHolder.typeText.setText(jobData.getTypeName());
        // When the experience equals the job_no_matter string, the no_matter_experience text is
        // shown instead.
        if (jobData.getExperience().equals(mContext.getString(R.string.job_no_matter))) {
            jobViewHolder.experienceText.setText(mContext.getString(R.string.no_matter_experience));
        } else {
            jobViewHolder.experienceText.setText(jobData.getExperience());
        }
        if (jobData.getGrade().equals(mContext.getString(R.string.job_no_matter))) {
            // The education title is joined with the job_no_matter text, so an unrestricted grade
            // still shows which field it describes.
            jobViewHolder.gradeText.setText(mContext.getString(R.string.resume_title_education) + mContext.getString(R.string.job_no_matter));
        } else {
            jobViewHolder.gradeText.setText(jobData.getGrade());
        }
        jobViewHolder.descriptionText.setText(jobData.getDistrict());
        jobViewHolder.companySalaryText.setText(jobData.getSalary());
        jobViewHolder.postTimeText.setText(Utils.getUtils(mContext).getToday(jobData.getPostTime()));
        // Each badge sets its visibility in both branches, so a recycled row does not keep a badge
        // from another job.
        if (jobData.isTop()) {
            jobViewHolder.topText.setText(mContext.getString(R.string.job_top_feat));
            jobViewHolder.topText.setBackgroundResource(R.drawable.bg_job_top_text);
            jobViewHolder.topText.setVisibility(View.VISIBLE);
        } else {
            jobViewHolder.topText.setVisibility(View.GONE);
        }
        if (jobData.getIsRinitiative() > 0) {
            // The number is followed by the job_top_day text. For example, a value of 3 shows "3"
            // followed by that suffix. Zero or negative values hide the badge.
            jobViewHolder.rinitiativeText.setText(jobData.getIsRinitiative() + mContext.getString(R.string.job_top_day));
            jobViewHolder.rinitiativeText.setBackgroundResource(R.drawable.bg_job_top_text_purple);
            jobViewHolder.rinitiativeText.setVisibility(View.VISIBLE);
        } else {
            jobViewHolder.rinitiativeText.setVisibility(View.GONE);
        }
        if (jobData.isRemind()) {
            jobViewHolder.remindText.setText(mContext.getString(R.string.job_top_quick));
            jobViewHolder.remindText.setBackgroundResource(R.drawable.bg_job_top_text_red);
            jobViewHolder.remindText.setVisibility(View.VISIBLE);
        } else {
            jobViewHolder.remindText.setVisibility(View.GONE);
        }
        // Read jobs get the read_background colour. Unread jobs get a white background and a black
        // title.
        if (jobViewHolder.jobData.isRead()) {
            jobViewHolder.mainLayout.setBackgroundColor(mContext.getResources().getColor(R.color.read_background));
        } else {
            jobViewHolder.mainLayout.setBackgroundColor(mContext.getResources().getColor(R.color.white));
            int textColor = mContext.getResources().getColor(R.color.black);
            jobViewHolder.positionText.setTextColor(textColor);
        }
        // Collected jobs show the filled favourite icon tinted with button_color. Others show the
        // outline icon tinted with new_love.
        if (jobViewHolder.jobData.isCollected()) {
            jobViewHolder.collectButton.setImageResource(R.drawable.ic_drawer_favorite_2);
            ColorStateList colorStateList = AppCompatResources.getColorStateList(mContext, R.color.button_color);
            ImageViewCompat.setImageTintList(jobViewHolder.collectButton, colorStateList);
        } else {
            jobViewHolder.collectButton.setImageResource(R.drawable.ic_drawer_favorite);
            ColorStateList colorStateList = AppCompatResources.getColorStateList(mContext, R.color.new_love);
            ImageViewCompat.setImageTintList(jobViewHolder.collectButton, colorStateList);
        }

        jobViewHolder.listLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // position is the index at bind time, passed together with the holder's job.
                mHandle.onClickJobItem(position, jobViewHolder.jobData);
            }
        });

        jobViewHolder.collectButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mHandle != null) {
                    // The handler gets the job and index from bind time. The click animation runs
                    // only when a handler is set.
                    mHandle.onClickCollect(position, jobData);
                    // The collect_click resource must define a scale animation, or this cast
                    // throws ClassCastException.
                    ScaleAnimation collect_click = (ScaleAnimation) AnimationUtils.loadAnimation(mContext, R.anim.collect_click);
                    jobViewHolder.collectButton.startAnimation(collect_click);
                }
            }
        });
    }

    private void onLoadingBindViewHolder(LoadingViewHolder loadingViewHolder, int position) {
        // In error state the spinner is hidden and the error layout is shown instead, with no load
        // request made.
        if (isNextError) {
            loadingViewHolder.nextLayout.setVisibility(View.GONE);
            loadingViewHolder.errorLayout.setVisibility(View.VISIBLE);
            loadingViewHolder.errorLayout.setOnClickListener(v -> {
                // The flag is cleared before the retry callback, so the next bind of the footer
                // shows the loading layout again and requests more.
                isNextError = false;
                if (mHandle != null) {
                    mHandle.onErrorClickHandle();
                }
            });
        } else {
            loadingViewHolder.nextLayout.setVisibility(View.VISIBLE);
            loadingViewHolder.errorLayout.setVisibility(View.GONE);
            if (mHandle != null) {
                // The next-page request fires from binding itself, so each time the footer is
                // bound another request can be made.
                mHandle.onLoadMoreLHandle();
            }
        }
    }

    @Override
    public int getItemCount() {
        // For example, 20 jobs with the footer on gives 21 items, and index 20 is the footer.
        return mJobDataList.size() + mNextFlag;
    }

    @Override
    public int getItemViewType(int position) {
        // Any index from the list size upward counts as the footer, which only exists when
        // mNextFlag is 1.
        if (position < mJobDataList.size()) {
            return TYPE_DATA;
        } else {
            return TYPE_LOADING;
        }
    }

    /**
     * Example with post times A, A, B: rows 0 and 2 start a group and row 1 does not. The footer
     * is never a header.
     */
    public boolean isItemHeader(int position) {
        if (position == 0) {
            return true;
        } else if (position < mJobDataList.size()) {
            return !mJobDataList.get(position - 1).getPostTime().equals(mJobDataList.get(position).getPostTime());
        } else {
            return false;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List<Object> payloads) {
        // When payloads are present nothing is rebound, so the row keeps its current views.
        if (payloads == null || payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == TYPE_DATA) {
            return new JobViewHolder(mInflater.inflate(R.layout.other_job_item, parent, false));
        } else {
            // Every non-data view type uses the footer layout.
            return new LoadingViewHolder(mInflater.inflate(R.layout.list_error_item, parent, false));
        }
    }

    /**
     * 設置下頁是否顯示
     *
     * @param flag true =顯示 false =不顯示
     */
    public void setNextFlag(boolean flag) {
        // Callers still have to notify the adapter after changing this, since the item count
        // changes by one row.
        this.mNextFlag = flag ? 1 : 0;
    }

    /**
     * 設置下頁是否是錯誤畫面
     *
     * @param flag true =錯誤 false =沒問題
     */
    public void setNextError(boolean flag) {
        isNextError = flag;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Only the two holder types from onCreateViewHolder exist, so anything that is not a
        // JobViewHolder is treated as the footer.
        if (holder instanceof JobViewHolder) {
            onItemBindViewHolder((JobViewHolder) holder, position);
        } else {
            onLoadingBindViewHolder((LoadingViewHolder) holder, position);
        }
    }

    private class JobViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout dataLayout;
        private LinearLayout listLayout;
        private FrameLayout mainLayout;
        private TextView positionText;
        private TextView companySalaryText;
        private AppCompatTextView topText;
        private AppCompatTextView rinitiativeText;
        private TextView typeText;
        private TextView experienceText;
        private AppCompatTextView remindText;
        private TextView gradeText;
        private TextView descriptionText;
        private TextView postTimeText;
        private ImageView collectButton;
        private JobData jobData;

        public JobViewHolder(View itemView) {
            super(itemView);
            mainLayout = itemView.findViewById(R.id.other_mainLayout);
            dataLayout = itemView.findViewById(R.id.contentLayout);
            listLayout = itemView.findViewById(R.id.listlayout);
            topText = itemView.findViewById(R.id.topText);
            rinitiativeText = itemView.findViewById(R.id.rinitiativeText);
            remindText = itemView.findViewById(R.id.remindText);
            positionText = itemView.findViewById(R.id.positionText);
            descriptionText = itemView.findViewById(R.id.descriptionText);
            postTimeText = itemView.findViewById(R.id.postTimeText);
            collectButton = itemView.findViewById(R.id.collectButton);
            companySalaryText = itemView.findViewById(R.id.companySalaryText);
            typeText = itemView.findViewById(R.id.type);
            experienceText = itemView.findViewById(R.id.experience);
            gradeText = itemView.findViewById(R.id.grade);
        }
    }

    private class LoadingViewHolder extends RecyclerView.ViewHolder {
        public ViewGroup nextLayout;
        public FrameLayout mainLayout;
        public ViewGroup errorLayout;

        public LoadingViewHolder(View itemView) {
            super(itemView);
            mainLayout = itemView.findViewById(R.id.mainLayout);
            nextLayout = itemView.findViewById(R.id.nextLayout);
            errorLayout = itemView.findViewById(R.id.errorLayout);
        }
    }

}
