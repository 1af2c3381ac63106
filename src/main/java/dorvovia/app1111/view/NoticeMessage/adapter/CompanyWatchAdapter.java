/*
 * Feeds a RecyclerView with a list of viewed companies. Rows are grouped under day-range headers,
 * and the list can end with a loading row that asks the handle for more data. Each row shows the
 * company's details, tag badges, collected state and validity, and row clicks are passed to
 * OnJobListHandle. In edit mode a checkbox replaces the collect button and adds the company to or
 * removes it from mSelectList. Every change reports the selection size and an all-selected flag to
 * the delete callback. A header appears only where a row's group name differs from the row before
 * it, so rows of one group share a single header only when they sit next to each other.
 */
package dorvovia.app1111.view.NoticeMessage.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.widget.ImageViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.lorderel.CustomLib.framework.BaseActivity;
import com.lorderel.api.data.JobData.CollectCompanyData;

import dorvovia.app1111.InterViewCallback.NoticeMessageDeleteCallback;
import dorvovia.app1111.InterViewCallback.OnJobListHandle;
import dorvovia.app1111.R;
import dorvovia.app1111.view.Search.SearchAdapter.StickyViewAdapter;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class CompanyWatchAdapter extends StickyViewAdapter {

    /**
     * View types returned by getItemViewType: company rows use 0, and the trailing loading row
     * uses 1.
     */
    private static final int TYPE_DATA = 0;
    private static final int TYPE_LOADING = 1;
    /**
     * The caller's list is kept by reference, so changes made to it elsewhere show up here only
     * after the adapter is notified.
     */
    private ArrayList<CollectCompanyData> mDataList;
    private OnJobListHandle mHandle;
    private BaseActivity mBaseActivity;
    private Context mContext;
    private NoticeMessageDeleteCallback noticeMessageDeleteCallback;
    private LayoutInflater inflater;
    private boolean editMode;
    /**
     * Companies ticked for deletion in edit mode. Membership is tested with contains, so
     * CollectCompanyData equality decides whether an item counts as selected, while
     * checkReloadList matches entries by company ID instead.
     */
    private ArrayList<CollectCompanyData> mSelectList = new ArrayList<>();


    /**
     * Takes the inflater from the activity rather than from the context, and starts without a
     * loading row.
     */
    public CompanyWatchAdapter(Context context, BaseActivity baseActivity, ArrayList<CollectCompanyData> dataList
            , boolean isEdit, NoticeMessageDeleteCallback callback, OnJobListHandle handle) {


        mBaseActivity = baseActivity;

        mDataList = dataList;

        editMode = isEdit;

        mContext = context;
        noticeMessageDeleteCallback = callback;

        mHandle = handle;

        inflater = (LayoutInflater) mBaseActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        setNextFlag(false);
    }

    /**
     * Recreates the list if it was nulled and returns the live list, so a caller that edits it
     * changes the adapter's selection directly.
     */
    public ArrayList<CollectCompanyData> getmSelectList() {

        if (mSelectList == null) {
            mSelectList = new ArrayList<>();
        }

        return mSelectList;
    }

    /**
     * Resets the select flag on every item and redraws. The checkboxes are drawn from mSelectList
     * rather than from these flags, and mSelectList is not touched here.
     */
    public void setEditMode(boolean editMode) {
        this.editMode = editMode;

        for (int i = 0; i < mDataList.size(); i++) {
            mDataList.get(i).setSelect(false);
        }

        notifyDataSetChanged();
    }

    public boolean isEditMode() {
        return editMode;
    }

    /**
     * Replaces the selection with a new list, filled with every item when true and left empty when
     * false, then redraws and reports the count. For example, with 5 items setAll(true) reports 5
     * and setAll(false) reports 0. The contains check keeps an item that appears twice from being
     * added twice.
     */
    public void setAll(boolean isDelete) {
        mSelectList = new ArrayList<>();
        CollectCompanyData item;
        if (isDelete) {
            for (int i = 0; i < mDataList.size(); i++) {
                item = mDataList.get(i);
                if (!mSelectList.contains(item)) {
                    mSelectList.add(item);
                }
            }
        }
        notifyDataSetChanged();
        noticeMessageDeleteCallback.deleteCallback(mSelectList.size());
    }

    /**
     * Either 0 or 1; getItemCount adds it to the data size to make room for the loading row.
     */
    private int mNextFlag = 0;

    /**
     * Does not notify the adapter, so the loading row appears or disappears only at the next
     * refresh.
     */
    public void setNextFlag(boolean isLoading) {

        if (isLoading) {
            mNextFlag = 1;
        } else {
            mNextFlag = 0;
        }
    }

    /**
     * The first row always starts a group. The loading row, and any position when there is no data
     * list, never gets a header. For example, groups [a, a, b] put headers at positions 0 and 2.
     */
    @Override
    public boolean isItemHeader(int position) {

        if (mDataList != null) {
            if (position < mDataList.size()) {
                if (position == 0) {
                    return true;
                } else {
                    String newHeaderName = getGroupName(position);
                    String primalName = getGroupName(position - 1);
                    return primalName.equals(newHeaderName) ? false : true;
                }
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

    /**
     * Chooses the label from the day gap: a gap below 1 gets the first label, below 7 the second,
     * and anything else the third. A company viewed with a gap of 3 therefore falls under the
     * second label.
     */
    @Override
    public String getGroupName(int position) {
        int day = getDay(mDataList.get(position));

        if (day < 1) {
            return "今天";
        } else if (day < 7) {
            return "本週";
        } else {
            return "更久以前";
        }
    }

    /**
     * Parses only the date part of the viewed time with the yyyy-MM-dd pattern. If parsing fails,
     * the error is printed and a null start date is passed to getGapCount. A new formatter is
     * built on each call, and this runs once per row and again for each header comparison.
     */
    private int getDay(CollectCompanyData data) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");

        Date lastDay = new Date(System.currentTimeMillis());

        Date from = null;
        try {
            from = format.parse(data.getViewedTime());
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return getGapCount(from, lastDay);
    }

    /**
     * One more than the data size while the loading row is on.
     */
    @Override
    public int getItemCount() {
        return mDataList.size() + mNextFlag;
    }

    /**
     * Any position past the last company is the loading row.
     */
    @Override
    public int getItemViewType(int position) {
        return (position < mDataList.size()) ? TYPE_DATA : TYPE_LOADING;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        if (viewType == TYPE_DATA) {
            return new JobViewHolder(inflater.inflate(R.layout.list_search_company_item, parent, false));
        } else {
            return new LoadingViewHolder(inflater.inflate(R.layout.list_error_item, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof JobViewHolder) {
            onItemBindViewHolder((JobViewHolder) holder, position);
        } else {
            onLoadingBindViewHolder((LoadingViewHolder) holder, position);
        }
    }

    /**
     * The whole bind runs inside a try block. If any step throws, the row is blanked by
     * clearItemRow instead of keeping values from a previously recycled item.
     */
    private void onItemBindViewHolder(JobViewHolder holder, int position) {
        try {

            final CollectCompanyData data = mDataList.get(position);

            // Runs first so that the selection holds this exact object, which lets the contains
            // checks below find it.
            checkReloadList(data);

            holder.companyNameText.setText(data.getCompanyName());
            holder.companyArea.setText(data.getDistrict());
            holder.descriptionText.setText(data.getTrade());
            holder.jobCount.setText(String.valueOf(data.getTotalCount()));
            holder.closeText.setText(mBaseActivity.getString(R.string.notice_company_close));

            // Whether the header shows and what it says are both recomputed on every bind, because
            // recycled rows may carry a visible header from another position.
            if (position == 0 || isItemHeader(position)) {
                holder.titleLayout.setVisibility(View.VISIBLE);
                holder.titleText.setText(getGroupName(position));
            } else {
                holder.titleLayout.setVisibility(View.GONE);
            }

            // The per-row switch container is hidden for every company row.
            holder.itemSwitch.setVisibility(View.GONE);

            holder.companyWatchDate.setText(data.getViewedTime());

            // Each of the five badges gets its own string and background when its flag is set and
            // is hidden otherwise; the happiness badge uses the purple background.
            if(data.isLtd()){
                holder.ltdText.setText(mBaseActivity.getString(R.string.company_ltd));
                holder.ltdText.setBackgroundResource(R.drawable.bg_job_top_text);
                holder.ltdText.setVisibility(View.VISIBLE);
            }else {
                holder.ltdText.setVisibility(View.GONE);
            }

            if(data.isHappiness()){
                holder.rinitiativeText.setText(mBaseActivity.getString(R.string.company_happiness));
                holder.rinitiativeText.setBackgroundResource(R.drawable.bg_job_top_text_purple);
                holder.rinitiativeText.setVisibility(View.VISIBLE);
            }else {
                holder.rinitiativeText.setVisibility(View.GONE);
            }

            if(data.isForeign()){
                holder.foreignText.setText(mBaseActivity.getString(R.string.company_foreign));
                holder.foreignText.setBackgroundResource(R.drawable.bg_job_top_text);
                holder.foreignText.setVisibility(View.VISIBLE);
            }else {
                holder.foreignText.setVisibility(View.GONE);
            }

            if(data.isScience()){
                holder.scienceText.setText(mBaseActivity.getString(R.string.company_Science));
                holder.scienceText.setBackgroundResource(R.drawable.bg_job_top_text);
                holder.scienceText.setVisibility(View.VISIBLE);
            }else {
                holder.scienceText.setVisibility(View.GONE);
            }

            if(data.isTop()){
                holder.topText.setText(mBaseActivity.getString(R.string.company_Top));
                holder.topText.setBackgroundResource(R.drawable.bg_job_top_text);
                holder.topText.setVisibility(View.VISIBLE);
            }else {
                holder.topText.setVisibility(View.GONE);
            }

            // The badge strip is shown only if at least one of the five flags is set, so a row
            // with no badges takes no space for it.
            if(data.isLtd()||data.isHappiness()||data.isForeign()||data.isScience()||data.isTop()){
                holder.typeLayout.setVisibility(View.VISIBLE);
            }else {
                holder.typeLayout.setVisibility(View.GONE);
            }

            // The collected and uncollected states each set both the icon and its tint, so a
            // recycled row never shows one state's icon with the other's color.
            if (data.isCollected()) {

                holder.collectButton.setImageDrawable(mBaseActivity.getResources().getDrawable(R.drawable.icon_heart_select));

                ColorStateList states = AppCompatResources.getColorStateList(mBaseActivity, R.color.blue_green);
                ImageViewCompat.setImageTintList(holder.collectButton, states);
            } else {
                holder.collectButton.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ic_drawer_favorite));

                ColorStateList states = AppCompatResources.getColorStateList(mContext, R.color.new_love);
                ImageViewCompat.setImageTintList(holder.collectButton, states);
            }

            // An invalid company hides the job count but keeps its space (INVISIBLE), shows the
            // closed notice, and greys out the text.
            if (data.isValid()) {//公司有效時回復原本顏色
                holder.countLayout.setVisibility(View.VISIBLE);
                holder.itemCompanyClose.setVisibility(View.GONE);
                holder.companyNameText.setTextColor(mContext.getResources().getColor(R.color.black));
                holder.companyArea.setTextColor(mContext.getResources().getColor(R.color.normal_text_color));
                holder.descriptionText.setTextColor(mContext.getResources().getColor(R.color.normal_text_color));

            } else {
                holder.countLayout.setVisibility(View.INVISIBLE);
                holder.itemCompanyClose.setVisibility(View.VISIBLE);
                holder.companyNameText.setTextColor(mContext.getResources().getColor(R.color.gray));
                holder.companyArea.setTextColor(mContext.getResources().getColor(R.color.line_gray));
                holder.descriptionText.setTextColor(mContext.getResources().getColor(R.color.line_gray));
            }
            // Unread rows get a white background and a bold name; read rows get the read
            // background and a normal weight.
            if (data.isReaded()) {
                holder.listLayout.setBackgroundColor(mContext.getResources().getColor(R.color.read_background));
                holder.companyNameText.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            } else {
                holder.listLayout.setBackgroundColor(mContext.getResources().getColor(R.color.white));
                holder.companyNameText.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            }
            // Marks the count area as selected only when there are jobs; its click handler below
            // uses the same test.
            holder.countLayout.setSelected(data.getTotalCount() > 0);

            // The listeners capture the position and data of this bind and pass them to the
            // handle.
            holder.collectButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mHandle.onClickCollect(position, data);
                }
            });


            //點出職缺
            holder.listLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Row clicks are ignored while in edit mode.
                    if (!isEditMode()) {
                        mHandle.onClickJobItem(position, data);
                    }
                }
            });

            // 編輯模式時顯示刪除勾選框，反之顯示收藏按鈕
            if (editMode) {
                holder.collectButton.setVisibility(View.GONE);
                holder.collectCheckBox.setVisibility(View.VISIBLE);
            } else {
                holder.collectButton.setVisibility(View.VISIBLE);
                holder.collectCheckBox.setVisibility(View.INVISIBLE);
            }

            // Reads the hidden switch's checked state to pick the color of the new-job text.
            checkSwitchStatus(holder);

            // The checked state comes from mSelectList, not from the item's own select flag.
            holder.collectCheckBox.setChecked(mSelectList.contains(data));

            //檢查刪除時選取的數量與公司數量相同則全選
            if (mDataList != null && mSelectList != null && noticeMessageDeleteCallback != null) {
                noticeMessageDeleteCallback.AllCheckBox(mDataList.size() <= mSelectList.size());
            }

            // Adds or removes this company to match the checkbox's new state, then reports the
            // count and the all-selected flag. The contains guard keeps repeated checks from
            // adding duplicates.
            holder.collectCheckBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (holder.collectCheckBox.isChecked()) {
                        if (!mSelectList.contains(data)) {
                            mSelectList.add(data);
                        }
                    } else {
                        mSelectList.remove(data);
                    }

                    //丟出被選取的數量
                    noticeMessageDeleteCallback.deleteCallback(mSelectList.size());
                    //檢查刪除時選取的數量與公司數量相同則全選
                    if (mDataList != null && mSelectList != null) {
                        noticeMessageDeleteCallback.AllCheckBox(mDataList.size() <= mSelectList.size());
                    }
                }
            });

            //點出相關職缺更多
            holder.countLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (data.getTotalCount() > 0) {
                        mHandle.onClickJobMore(position, data);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            clearItemRow(holder);
        }
    }

    /**
     * Blanks the text, hides the header, unticks the checkbox and drops all four click listeners,
     * so a row whose bind failed cannot fire actions for a company it no longer shows.
     */
    private void clearItemRow(JobViewHolder holder) {
        holder.companyNameText.setText("");
        holder.companyArea.setText("");
        holder.descriptionText.setText("");
        holder.jobCount.setText("");
        holder.companyWatchDate.setText("");
        holder.titleLayout.setVisibility(View.GONE);
        holder.collectCheckBox.setChecked(false);
        holder.collectButton.setOnClickListener(null);
        holder.listLayout.setOnClickListener(null);
        holder.collectCheckBox.setOnClickListener(null);
        holder.countLayout.setOnClickListener(null);
    }

    /**
     * Binding the loading row is what requests the next page. It shows the next part, hides the
     * error part, and calls the handle each time the row is bound.
     */
    private void onLoadingBindViewHolder(LoadingViewHolder holder, int position) {
        holder.nextLayout.setVisibility(View.VISIBLE);
        holder.errorLayout.setVisibility(View.GONE);
        if (mHandle != null) {
            mHandle.onLoadMoreLHandle();
        }
    }

    /**
     * The button color is used when the switch is on, and gray when it is off.
     */
    private void checkSwitchStatus(JobViewHolder holder) {
        if (holder.mSwitch.isChecked()) {
            holder.newJobText.setTextColor(mContext.getResources().getColor(R.color.button_color));
        } else {
            holder.newJobText.setTextColor(mContext.getResources().getColor(R.color.gray));
        }
    }

    //以最新的公司資料替換已選取清單中的同一家公司
    private void checkReloadList(CollectCompanyData data) {
        // Compares company IDs with equals. The first match is removed and the new object
        // appended, which moves that company to the end of the selection; only the first match is
        // replaced.
        for (int i = 0; i < mSelectList.size(); i++) {
            if (mSelectList.get(i).getCompanyID().equals(data.getCompanyID())) {
                mSelectList.remove(i);
                mSelectList.add(data);
                break;
            }
        }
    }

    /**
     * Holds the parts of the trailing row; only the next and error parts are toggled.
     */
    private class LoadingViewHolder extends RecyclerView.ViewHolder {
        public FrameLayout mainLayout;
        public ViewGroup nextLayout;
        public ViewGroup errorLayout;

        public LoadingViewHolder(View itemView) {

            super(itemView);
            mainLayout = itemView.findViewById(R.id.mainLayout);
            nextLayout = itemView.findViewById(R.id.nextLayout);
            errorLayout = itemView.findViewById(R.id.errorLayout);
        }
    }

    /**
     * Caches every view a company row touches, so binding does not repeat findViewById calls.
     */
    public class JobViewHolder extends RecyclerView.ViewHolder {
        private TextView companyNameText;
        private LinearLayout listLayout;
        private RelativeLayout typeLayout;
        private RelativeLayout countLayout;
        private AppCompatTextView topText;
        private AppCompatTextView rinitiativeText;
        private AppCompatTextView ltdText;
        private AppCompatTextView foreignText;
        private AppCompatTextView scienceText;
        private TextView companyArea;
        private TextView descriptionText;
        private ImageView collectButton;
        private CheckBox collectCheckBox;
        private TextView jobCount;
        private RelativeLayout titleLayout;//標題時間
        private TextView titleText;
        private Switch mSwitch;
        private LinearLayout itemSwitch;
        private LinearLayout itemCompanyClose;
        private TextView companyWatchDate;
        private TextView newJobText;
        private TextView closeText;

        JobViewHolder(View view) {
            super(view);

            listLayout = view.findViewById(R.id.listlayout);
            typeLayout = view.findViewById(R.id.type_layout);
            countLayout = view.findViewById(R.id.company_job_count_layout);
            topText = view.findViewById(R.id.topText);
            rinitiativeText = view.findViewById(R.id.rinitiativeText);
            ltdText = view.findViewById(R.id.ltdText);
            foreignText = view.findViewById(R.id.foreignText);
            scienceText = view.findViewById(R.id.science);
            titleText = view.findViewById(R.id.title_text);
            companyNameText = view.findViewById(R.id.companyNameText);
            companyArea = view.findViewById(R.id.company_area);
            descriptionText = view.findViewById(R.id.descriptionText);
            companyWatchDate = view.findViewById(R.id.company_watch_date);
            collectButton = view.findViewById(R.id.collectButton);
            collectCheckBox = view.findViewById(R.id.collectCheckBox);
            jobCount = view.findViewById(R.id.company_job_count);
            titleLayout = view.findViewById(R.id.title_view);
            mSwitch = view.findViewById(R.id.notice_cell_switch_all);
            itemSwitch = view.findViewById(R.id.item_switch);
            itemCompanyClose = view.findViewById(R.id.item_company_close);
            newJobText = view.findViewById(R.id.txt_notice_cell);
            closeText = view.findViewById(R.id.close_text);
        }
    }
}
