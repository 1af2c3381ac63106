/*
 * Lists job search results, with optional group headers by district or by post date, per-job
 * badges and state colours, and one extra trailing row for paging. getItemCount adds one to the
 * job count while setNextFlag(true) is in effect, and getItemViewType turns any position past the
 * list into that loading row. Binding the loading row in its normal state asks the handle to load
 * more, and setNextFlag and setNextError decide what it shows on its next bind. The menu button
 * records the tapped position in mPosition and opens a bottom sheet that calls back into this
 * adapter, which passes company or industry IDs for that job to the ID listener.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.widget.ImageViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.lorderel.CustomLib.framework.DataManager;
import com.lorderel.api.data.JobData.CropAndJobStatusData;
import com.lorderel.api.data.JobData.JobData;

import dorvovia.app1111.InterViewCallback.OnJobListHandle;
import dorvovia.app1111.R;
import dorvovia.app1111.Utils.DataManagerKey;
import dorvovia.app1111.Utils.Utils;
import dorvovia.app1111.view.Search.SearchList.view.MenuBottomSheet;
import dorvovia.app1111.view.Search.SearchList.view.MenuBottomSheetIDListener;
import dorvovia.app1111.view.Search.SearchList.view.MenuBottomSheetListener;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * RecyclerView的Adapter
 * 應用StickyHeader套件
 */

public class JobSearchListRecycleAdapter extends StickyViewAdapter implements MenuBottomSheetListener {
    /**
     * Positions below the job count get TYPE_DATA, and the one extra position beyond it gets
     * TYPE_LOADING.
     */
    private static final int TYPE_DATA = 0;
    private static final int TYPE_LOADING = 1;

    private Context mContext;
    private LayoutInflater mInflater;
    /**
     * Kept by reference, not copied. The constructor sets collected flags on these entries, and
     * header and group lookups read it by position.
     */
    private ArrayList<JobData> mJobDataList;
    private OnJobListHandle mHandle;
    private MenuBottomSheetIDListener mMenuBottomSheetIDListener;
    /**
     * While true, the next bind of the loading row shows the error panel instead of requesting
     * another page. Tapping that panel clears the flag before calling the handle.
     */
    private boolean isNextError = false;
    /**
     * Only ever 0 or 1, because it is added straight to the job count in getItemCount. The loading
     * row therefore exists only while another page is expected.
     */
    private int mNextFlag = 0; // 是否有載入資料下一頁

    /**
     * Index of the row whose menu was last opened. onExcludeIndustry and onHideCompany read the
     * job at this index, so the list must still hold that job when the bottom sheet calls back.
     */
    private int mPosition;
    // 分群方式: -1 不分群, 2 依地區, 3 依日期
    private int fieldSort = -1;

    /**
     * When true, the menu button is hidden on every row. It is set from the constructor or by
     * hideMenu().
     */
    private boolean hideMenu = false;
    /**
     * Off by default. Only showFire() turns it on, and nothing turns it off again.
     */
    private boolean isShowFire = false;

    public JobSearchListRecycleAdapter(Context context, ArrayList<JobData> jobDataList, boolean hideMenu, OnJobListHandle handle, MenuBottomSheetIDListener menuBottomSheetIDListener) {
        this.mContext = context;
        this.mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.mJobDataList = jobDataList;
        this.mHandle = handle;
        this.hideMenu = hideMenu;
        this.mMenuBottomSheetIDListener = menuBottomSheetIDListener;
        // The stored value is treated as a list of position IDs, and contains uses equals, so the
        // stored IDs must have the same type that getPositionID returns. If nothing is stored
        // under the key, no job's collected flag is changed.
        ArrayList<Object> objects = (ArrayList<Object>) DataManager.getInstance(mContext).getData(DataManagerKey.COLLECT_JOB_POSITION);
        // 將有收藏的職缺先設定好
        if (objects != null) {
            for (int i = 0; i < mJobDataList.size(); i++) {
                mJobDataList.get(i).setCollected(objects.contains(mJobDataList.get(i).getPositionID()));
            }
        }
        // A new adapter starts without the loading row and shows only the given jobs until
        // setNextFlag(true) is called.
        setNextFlag(false);
    }

    @Override
    public int getItemViewType(int i) {
        // 載入下一頁最後一項為狀態區
        if (i < mJobDataList.size()) {
            // Example: with 20 jobs and the next flag on, positions 0 to 19 are data rows and
            // position 20 is the loading row.
            return TYPE_DATA;
        }
        return TYPE_LOADING;
    }

    @SuppressLint({"ResourceAsColor", "SetTextI18n"})
    private void onItemBindViewHolder(final JobViewHolder holder, final int position) {
        final JobData data = mJobDataList.get(position);
        holder.jobData = data;
        holder.dataLayout.setVisibility(View.VISIBLE);

        holder.positionText.setText(data.getPosition());
        holder.companyNameText.setText(data.getCompanyName());
        holder.descriptionText.setText(data.getDistrict());
        holder.companySalaryText.setText(data.getSalary());
        holder.postTimeText.setText(Utils.getUtils(mContext).getToday(data.getPostTime()));

        // A header appears only in modes 2 and 3, and only on a row that isItemHeader marks as the
        // start of a group. Every other row hides it explicitly, so a recycled holder never keeps
        // an earlier header.
        if ((fieldSort == 2 || fieldSort == 3) && isItemHeader(position)) {
            holder.titleLayout.setVisibility(View.VISIBLE);
            if (fieldSort == 3) {
                holder.titleText.setText(getGroupName(position));
            } else if (fieldSort == 2) {
                // In district mode the title is the district string itself, which is also what
                // getGroupName returns for mode 2.
                holder.titleText.setText(mJobDataList.get(position).getDistrict());
            }
        } else {
            holder.titleLayout.setVisibility(View.GONE);
        }

        // Both branches set the drawable and the tint, so a recycled row never keeps the heart
        // state of the previous job.
        if (data.isCollected()) {
            holder.collectButton.setImageDrawable(mContext.getResources().getDrawable(R.drawable.icon_heart_select));
            ColorStateList colorStateList = AppCompatResources.getColorStateList(mContext, R.color.button_color);
            ImageViewCompat.setImageTintList(holder.collectButton, colorStateList);
        } else {
            holder.collectButton.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ic_drawer_favorite));
            ColorStateList colorStateList = AppCompatResources.getColorStateList(mContext, R.color.new_love);
            ImageViewCompat.setImageTintList(holder.collectButton, colorStateList);
        }


        //fire
        int views = data.getPositionViews();
        // Every branch sets the layout's visibility, so a recycled row matches the current
        // isShowFire setting.
        if (!isShowFire) {
            holder.fireLayout.setVisibility(View.GONE);
        } else {
            holder.fireLayout.setVisibility(View.VISIBLE);
            // The four icons light up at view-count thresholds of 0, 10, 50 and 100. For example,
            // 60 views lights the first three and greys the fourth.
            holder.fire1.setImageResource((views >= 0) ? R.drawable.icon_view_16_fire : R.drawable.icon_view_16_fire_gray);
            holder.fire2.setImageResource((views >= 10) ? R.drawable.icon_view_16_fire : R.drawable.icon_view_16_fire_gray);
            holder.fire3.setImageResource((views >= 50) ? R.drawable.icon_view_16_fire : R.drawable.icon_view_16_fire_gray);
            holder.fire4.setImageResource((views >= 100) ? R.drawable.icon_view_16_fire : R.drawable.icon_view_16_fire_gray);
        }


        // 判斷背景顏色
        CropAndJobStatusData cropAndJobStatusData = (CropAndJobStatusData) DataManager.getInstance(mContext).getData(DataManagerKey.CORP_AND_JOB);
        // The shared status data is fetched again on every bind, and setup() runs each time before
        // its deliver set is queried. A job in that set gets the interviewed marker and a light
        // blue background, which takes priority over the read state. Otherwise a read job gets the
        // read background and an unread job gets white.
        if(cropAndJobStatusData != null) {
            cropAndJobStatusData.setup();
            // 職缺狀態
            if (cropAndJobStatusData.getJobDeliverHashSet().contains(data.getPositionID())) {
                holder.interviewedLayout.setVisibility(View.VISIBLE);
                holder.listLayout.setBackgroundColor(mContext.getResources().getColor(R.color.secondary_light_blue));
            }else if(data.isRead()) {
                holder.interviewedLayout.setVisibility(View.GONE);
                holder.listLayout.setBackgroundColor(mContext.getResources().getColor(R.color.read_background));
            } else {
                holder.interviewedLayout.setVisibility(View.GONE);
                holder.listLayout.setBackgroundColor(mContext.getResources().getColor(R.color.white));
            }

        }else {
            // Without the shared status data, no job is treated as delivered, and only the read or
            // unread background applies.
            holder.interviewedLayout.setVisibility(View.GONE);
            if(data.isRead()) {
                holder.interviewedLayout.setVisibility(View.GONE);
                holder.listLayout.setBackgroundColor(mContext.getResources().getColor(R.color.read_background));
            } else {
                holder.interviewedLayout.setVisibility(View.GONE);
                holder.listLayout.setBackgroundColor(mContext.getResources().getColor(R.color.white));
            }

        }

        // 判斷職缺的特殊狀態(隱藏選單選項)
        holder.menuButton.setVisibility((hideMenu) ? View.GONE : View.VISIBLE);
        // Menu visibility was first reset from hideMenu, and a top job then hides it regardless. A
        // top job's row therefore never shows the menu button.
        if (data.isTop()) {
            holder.topText.setText(mContext.getString(R.string.job_top_feat));
            holder.topText.setBackgroundResource(R.drawable.bg_job_top_text);
            holder.topText.setVisibility(View.VISIBLE);
            holder.menuButton.setVisibility(View.GONE);
        } else {
            holder.topText.setVisibility(View.GONE);
        }
        // The count is placed in front of the day suffix string. For example, 3 shows "3" followed
        // by the job_top_day text.
        if (data.getIsRinitiative() > 0) {
            holder.rinitiativeText.setText(data.getIsRinitiative() + mContext.getString(R.string.job_top_day));
            holder.rinitiativeText.setBackgroundResource(R.drawable.bg_job_top_text_purple);
            holder.rinitiativeText.setVisibility(View.VISIBLE);
        } else {
            holder.rinitiativeText.setVisibility(View.GONE);
        }
        if (data.isRemind()) {
            holder.remindText.setText(mContext.getString(R.string.job_top_quick));
            holder.remindText.setBackgroundResource(R.drawable.bg_job_top_text_red);
            holder.remindText.setVisibility(View.VISIBLE);
        } else {
            holder.remindText.setVisibility(View.GONE);
        }

        // 監聽點擊項目事件
        holder.dataLayout.setOnLongClickListener(new View.OnLongClickListener() {
            // Uses holder.jobData rather than the captured data, so it always reports the job most
            // recently bound to this holder.
            @Override
            public boolean onLongClick(View view) {
                // Returning true consumes the long press, so no click follows it.
                mHandle.onClickJobMore(position, holder.jobData);
                return true;
            }
        });

        // 監聽點擊項目事件
        holder.dataLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Marks the job as read and rebinds the row so the read background appears.
                // notifyItemChanged with no payload goes through the full bind path.
                mHandle.onClickJobItem(position, holder.jobData);
                data.setRead(true);
                notifyItemChanged(position);
            }
        });
        // 監聽點擊收藏事件
        holder.collectButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This tap only forwards the job and plays the animation. The collected flag is
                // not changed here, so the heart icon changes only after the host updates the data
                // and the row is rebound.
                if (mHandle != null) {
                    mHandle.onClickCollect(position, data);
                    ScaleAnimation scale = (ScaleAnimation) AnimationUtils.loadAnimation(mContext, R.anim.collect_click);
                    holder.collectButton.startAnimation(scale);
                }
            }
        });
        // 監聽點擊選單事件
        holder.menuButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Recorded for the bottom sheet callbacks. The sheet also receives whether the job
                // is a top job, and this adapter as its listener.
                mPosition = position;
                MenuBottomSheet menuBottomSheet = new MenuBottomSheet(mContext, data.isTop(), JobSearchListRecycleAdapter.this);
                menuBottomSheet.show();
            }
        });

    }

    /**
     * Binding this row without an error is itself the load-more trigger. Every rebind calls
     * onLoadMoreLHandle again, so the host can receive repeated requests for the same page.
     */
    private void onLoadingBindViewHolder(LoadingViewHolder holder) {
        if (isNextError) {
            holder.nextLayout.setVisibility(View.GONE);
            holder.errorLayout.setVisibility(View.VISIBLE);
            // Clearing the flag does not refresh the row, so the error panel stays visible until
            // the row is rebound.
            holder.errorLayout.setOnClickListener((view) -> {
                isNextError = false;
                if (mHandle != null) {
                    mHandle.onErrorClickHandle();
                }
            });
        } else {
            holder.nextLayout.setVisibility(View.VISIBLE);
            holder.errorLayout.setVisibility(View.GONE);
            // 實作載入下一頁
            if (mHandle != null) {
                mHandle.onLoadMoreLHandle();
            }
        }
    }

    /**
     * Marks the first row of each group. Rows with an empty group name, such as a job with no post
     * time or an unparsable one, never get a header. Example in district mode: districts A, A, B
     * produce headers at positions 0 and 2.
     */
    @Override
    public boolean isItemHeader(int itemPosition) {
        // The base class result is ignored, and only the logic below decides.
        super.isItemHeader(itemPosition);
        if (fieldSort != 3 && fieldSort != 2) {
            return false;
        }
        if (itemPosition < mJobDataList.size()) {
            if (getGroupName(itemPosition).isEmpty()) {
                return false;
            }
            // 第一項及分群改變時要顯示分辨資訊
            if (itemPosition == 0) {
                return true;
            } else if (fieldSort == 3) {
                return !getGroupName(itemPosition - 1).equals(getGroupName(itemPosition));
            } else {
                return !mJobDataList.get(itemPosition).getDistrict().equals(mJobDataList.get(itemPosition - 1).getDistrict());
            }
        } else {
            return false;
        }
    }

    /**
     * In date mode a top job takes the group of the row before it, recursing back until a non-top
     * row, and a top job at position 0 takes the first bucket. A non-top job is bucketed by the
     * whole-day gap between its post date and today: 0–1, 2–6, 7–13, 14–30, then 31 or more.
     * Example: posted 10 days ago gives a gap of 10 and the "一週前" label.
     */
    @Override
    public String getGroupName(int position) {
        super.getGroupName(position);
        // This check covers only an empty list and null entries, so callers must keep position
        // below the list size.
        if (mJobDataList.size() > 0 && mJobDataList.get(position) != null) {
            if (fieldSort == 3) {
                if (mJobDataList.get(position).isTop()) {
                    if (position == 0) {
                        return "1~2 天內";
                    } else {
                        return getGroupName(position - 1);
                    }
                } else {
                    // parse(String) does not need to consume the whole text, so anything after the
                    // yyyy-MM-dd part, such as a time, is ignored.
                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
                    Date currentTime = new Date(System.currentTimeMillis());
                    Date postDate = null;
                    try {
                        // A missing post time gives an empty group name, so that row never gets a
                        // header.
                        if (mJobDataList.get(position).getPostTime() == null) {
                            return "";
                        } else {
                            postDate = simpleDateFormat.parse(mJobDataList.get(position).getPostTime());
                        }
                    } catch (ParseException e) {
                        e.printStackTrace();
                        return "";
                    }
                    // The gap is negative for a future post date, and a negative gap falls into
                    // the first bucket.
                    int gap = getGapCount(postDate, currentTime);
                    // 分群名字
                    if (gap < 2) {
                        return "1~2 天內";
                    } else if (gap < 7) {
                        return "3天前 ~ 一週";
                    } else if (gap < 14) {
                        return "一週前";
                    } else if (gap < 31) {
                        return "一個月前";
                    } else {
                        return "更久以前";
                    }
                }
            } else if (fieldSort == 2) {
                return mJobDataList.get(position).getDistrict();
            }
        }
        return "";
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List<Object> payloads) {
        // A bind that carries payloads does nothing, so only payload-free updates redraw a row.
        if (payloads == null || payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The holder's class chooses the bind path, and that class was fixed in onCreateViewHolder
        // from getItemViewType.
        if (holder instanceof JobViewHolder) {
            onItemBindViewHolder((JobViewHolder) holder, position);
        } else {
            onLoadingBindViewHolder((LoadingViewHolder) holder);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_DATA) {
            return new JobViewHolder(mInflater.inflate(R.layout.list_search_job_item, parent, false));
        } else {
            return new LoadingViewHolder(mInflater.inflate(R.layout.list_error_item, parent, false));
        }
    }

    @Override
    public int getItemCount() {
        // Example: 20 jobs with the next flag on gives 21 items.
        return mJobDataList.size() + mNextFlag;
    }

    public void setNextFlag(boolean nextFlag) {
        mNextFlag = (nextFlag) ? 1 : 0;
    }

    public void setNextError(boolean error) {
        isNextError = error;
    }

    /**
     * Both dates are truncated to midnight in the default time zone before subtracting, and the
     * difference is divided by the milliseconds in a day. Example: 23:00 yesterday to 01:00 today
     * gives 1, not 0.
     */
    public static int getGapCount(Date startDate, Date endDate) {
        Calendar fromCalendar = Calendar.getInstance();
        fromCalendar.setTime(startDate);
        fromCalendar.set(Calendar.HOUR_OF_DAY, 0);
        fromCalendar.set(Calendar.MINUTE, 0);
        fromCalendar.set(Calendar.SECOND, 0);
        fromCalendar.set(Calendar.MILLISECOND, 0);

        Calendar toCalendar = Calendar.getInstance();
        toCalendar.setTime(endDate);
        toCalendar.set(Calendar.HOUR_OF_DAY, 0);
        toCalendar.set(Calendar.MINUTE, 0);
        toCalendar.set(Calendar.SECOND, 0);
        toCalendar.set(Calendar.MILLISECOND, 0);
        long from = fromCalendar.getTime().getTime();
        long to = toCalendar.getTime().getTime();
        return (int) ((to - from) / 86400000);
    }

    private boolean isIn24hour(Date date) {
        Date today = Calendar.getInstance().getTime();
        long diff = today.getTime() - date.getTime();
        if (diff < 86400000) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Accepts -1, 2 or 3. It calls no notify method, so the change shows only on rows bound after
     * the call.
     */
    public void setFieldSort(int field_sort) {
        this.fieldSort = field_sort;
    }

    // item row
    private class JobViewHolder extends RecyclerView.ViewHolder {
        /**
         * Replaced on every bind, so the long-click and item-click listeners report the job
         * currently shown in this holder.
         */
        private JobData jobData;
        private TextView positionText;
        private TextView companyNameText;
        private TextView descriptionText;
        private TextView postTimeText;
        private ImageView collectButton;
        private ImageView menuButton;
        private TextView companySalaryText;
        private LinearLayout dataLayout;
        private FrameLayout mainLayout;
        private AppCompatTextView topText;
        private AppCompatTextView rinitiativeText;
        private AppCompatTextView remindText;
        private RelativeLayout titleLayout;
        private TextView titleText;
        private RelativeLayout interviewedLayout;

        private LinearLayout fireLayout;
        private ImageView fire1;
        private ImageView fire2;
        private ImageView fire3;
        private ImageView fire4;

        private LinearLayout swipeLayout;

        private RelativeLayout listLayout;

        // 建構資料
        public JobViewHolder(View view) {
            super(view);
            mainLayout = (FrameLayout) view.findViewById(R.id.search_job_mainLayout);
            dataLayout = (LinearLayout) view.findViewById(R.id.contentLayout);
            swipeLayout = (LinearLayout) view.findViewById(R.id.swipe_layout);
            listLayout = (RelativeLayout) view.findViewById(R.id.listlayout);

            topText = (AppCompatTextView) view.findViewById(R.id.topText);
            rinitiativeText = (AppCompatTextView) view.findViewById(R.id.rinitiativeText);
            remindText = (AppCompatTextView) view.findViewById(R.id.remindText);
            positionText = (TextView) view.findViewById(R.id.positionText);
            companyNameText = (TextView) view.findViewById(R.id.companyNameText);
            descriptionText = (TextView) view.findViewById(R.id.descriptionText);
            postTimeText = (TextView) view.findViewById(R.id.postTimeText);
            collectButton = (ImageView) view.findViewById(R.id.collectButton);
            menuButton = (ImageView) view.findViewById(R.id.menuButton);
            companySalaryText = (TextView) view.findViewById(R.id.companySalaryText);
            titleLayout = (RelativeLayout) view.findViewById(R.id.title_view);
            titleText = (TextView) view.findViewById(R.id.title_text);
            interviewedLayout = (RelativeLayout) view.findViewById(R.id.interviewed_layout);

            fireLayout = (LinearLayout) view.findViewById(R.id.fire_layout);
            fire1 = (ImageView) view.findViewById(R.id.fire_1);
            fire2 = (ImageView) view.findViewById(R.id.fire_2);
            fire3 = (ImageView) view.findViewById(R.id.fire_3);
            fire4 = (ImageView) view.findViewById(R.id.fire_4);

        }
    }

    /**
     * Calls no notify method, so rows that are already bound keep their menu button until they are
     * rebound.
     */
    public void hideMenu() {
        hideMenu = true;
    }

    public void showFire(){
        isShowFire = true;
    }

    // item next or error broad
    private class LoadingViewHolder extends RecyclerView.ViewHolder {
        public ViewGroup nextLayout;
        public ViewGroup errorLayout;
        public FrameLayout mainLayout;

        public LoadingViewHolder(View v) {
            super(v);
            mainLayout = (FrameLayout) v.findViewById(R.id.mainLayout);
            nextLayout = (ViewGroup) v.findViewById(R.id.nextLayout);
            errorLayout = (ViewGroup) v.findViewById(R.id.errorLayout);
        }
    }

    @Override
    public void onExcludeIndustry() {
        // Reads the job at mPosition, which was set when the menu was opened.
        mMenuBottomSheetIDListener.onExcludeIndustry(mJobDataList.get(mPosition).getCompanyTradeID());
    }

    @Override
    public void onHideCompany() {
        mMenuBottomSheetIDListener.onHideCompany(mJobDataList.get(mPosition).getCompanyID(), mJobDataList.get(mPosition).getCompanyName());
    }
}
