/*
 * Shows company mail notices in a RecyclerView, grouped under sticky headers by how old each mail
 * is, with an optional trailing loading row and a multi-select mode for deleting mails. Each row
 * comes from dataList. mNextFlag adds one extra footer row, and binding that footer asks the host
 * to load more. Selected mail IDs live in mailIdList, which is shared by row binding, click
 * handlers and setAll. The delete callback is told the selection count and whether every mail is
 * selected.
 */
package dorvovia.app1111.view.NoticeMessage.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.lorderel.api.data.JobData.CompanyMailData;

import dorvovia.app1111.InterViewCallback.NoticeMessageDeleteCallback;
import dorvovia.app1111.InterViewCallback.OnCompanyNoticeCallback;
import dorvovia.app1111.R;
import dorvovia.app1111.Utils.Utils;
import dorvovia.app1111.view.Search.SearchAdapter.StickyViewAdapter;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class NoticeCompanyMessageAdapter extends StickyViewAdapter {
    private static final int TYPE_DATA = 0;
    private static final int TYPE_LOADING = 1;
    private ArrayList<CompanyMailData> dataList;
    private Context mContext;
    private OnCompanyNoticeCallback callback;
    /**
     * When true the list is in edit mode: checkboxes show and row taps toggle selection instead of
     * opening the mail.
     */
    private boolean isSetting = false;
    /**
     * IDs of the checked mails. Rows read their checkbox state from here, so the selection
     * outlives holder recycling.
     */
    private ArrayList<String> mailIdList = new ArrayList<>();
    private NoticeMessageDeleteCallback noticeMessageDeleteCallback;
    /**
     * Either 0 or 1: the number of loading rows appended after the data rows.
     */
    private int mNextFlag = 0;
    /**
     * In filter mode the unread styling and the viewed-marking on click are skipped, and the mail
     * type text is black instead of blue-green.
     */
    private boolean isFilter = false;

    public NoticeCompanyMessageAdapter(Context mContext, ArrayList<CompanyMailData> dataList, boolean isFilter, OnCompanyNoticeCallback callback, NoticeMessageDeleteCallback noticeMessageDeleteCallback) {
        this.mContext = mContext;
        this.dataList = dataList;
        this.isFilter = isFilter;
        this.callback = callback;
        this.noticeMessageDeleteCallback = noticeMessageDeleteCallback;
        // The adapter starts with no loading row until the host reports that another page exists.
        setNextFlag(false);
    }

    @Override
    public String getGroupName(int position) {
        // Positions at or past the data size, such as the loading footer, get an empty group name,
        // which matches no real group.
        if (dataList.size() <= position) {
            return "";
        }
        // DateFormat.parse reads only the leading date, so any time part after the day is ignored.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Date today = new Date(System.currentTimeMillis());
        Date mailDate = null;
        try {
            mailDate = sdf.parse(dataList.get(position).getMailTime());
        } catch (ParseException e) {
            e.printStackTrace();
        }

        int days = StickyViewAdapter.getGapCount(mailDate, today);

        // The day gap picks the bucket: under 1 is today, 1 to 6 is this week, and 7 or more is
        // the oldest group.
        if (days < 1) {
            return "今日";
        } else if (days >= 1 && days < 7) {
            return "本週";
        } else {
            return "更久以前";
        }
    }

    public void settingCompanyMail(boolean b) {
        isSetting = b;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // Example: 20 mails with a next page gives 21 rows, and row 20 is the loading footer.
        return dataList == null ? 0 : dataList.size() + mNextFlag;
    }

    @Override
    public int getItemViewType(int position) {
        if (position < dataList.size()) {
            return TYPE_DATA;
        } else {
            return TYPE_LOADING;
        }
    }

    @Override
    public boolean isItemHeader(int position) {
        if (dataList == null || position >= dataList.size()) return false;

        // A data row opens a new section when its group label differs from the row above. For
        // example, if rows 2 and 3 are both "本週", row 3 gets no header.
        return position == 0 ? true : !getGroupName(position - 1).equals(getGroupName(position));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Dispatch is by holder class, which onCreateViewHolder chose from getItemViewType.
        if (holder instanceof NoticeCompanyMessageAdapter.ViewHolder) {
            onDataBindViewHolder((NoticeCompanyMessageAdapter.ViewHolder) holder, position);
        } else {
            onLoadingBindViewHolder((LoadingViewHolder) holder, position);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == TYPE_DATA) {
            return new NoticeCompanyMessageAdapter.ViewHolder(
                    LayoutInflater.from(parent.getContext())
                            .inflate(R.layout.notice_deliver_item, parent, false));
        } else {
            return new NoticeCompanyMessageAdapter.LoadingViewHolder(
                    LayoutInflater.from(parent.getContext())
                            .inflate(R.layout.list_error_item, parent, false));
        }
    }

    private void onLoadingBindViewHolder(LoadingViewHolder holder, int position) {
        // The footer always shows the loading state and hides the error state.
        holder.nextLayout.setVisibility(View.VISIBLE);
        holder.errorLayout.setVisibility(View.GONE);
        if (noticeMessageDeleteCallback != null) {
            // Binding the footer is what starts paging: once the last row scrolls into view, the
            // host is asked to load more.
            noticeMessageDeleteCallback.LoadingMore();
        }
    }

    private class LoadingViewHolder extends RecyclerView.ViewHolder {
        public FrameLayout mainLayout;
        public ViewGroup nextLayout;
        public ViewGroup errorLayout;

        public LoadingViewHolder(View v) {
            super(v);
            mainLayout = (FrameLayout) v.findViewById(R.id.mainLayout);
            nextLayout = (ViewGroup) v.findViewById(R.id.nextLayout);
            errorLayout = (ViewGroup) v.findViewById(R.id.errorLayout);
        }
    }

    @SuppressLint("SetTextI18n")
    public void onDataBindViewHolder(@NonNull NoticeCompanyMessageAdapter.ViewHolder holder, int position) {
        if (dataList == null) return;
        try {
            CompanyMailData data = dataList.get(position);
            if (isSetting) {
                // The -110 right padding in edit mode goes with the checkbox area becoming
                // visible.
                holder.mainLayout.setPadding(0,0, -110, 0);
                holder.checkboxLayout.setVisibility(View.VISIBLE);
            } else {
                holder.mainLayout.setPadding(0,0, 0, 0);
                holder.checkboxLayout.setVisibility(View.GONE);
                // Leaving edit mode unticks the checkbox view, but the IDs in mailIdList stay as
                // they are.
                holder.checkBox.setChecked(false);
            }
            // Only the first row of each group shows its title bar.
            if (position == 0 || isItemHeader(position)) {
                holder.titleLayout.setVisibility(View.VISIBLE);
                holder.titleText.setText(getGroupName(position));
            } else {
                holder.titleLayout.setVisibility(View.GONE);
            }
            if (!isFilter) {
                // A mail counts as new if its status equals the new-message string or it has not
                // been viewed. New mails get a white background and the badge; read mails get the
                // read background.
                if (data.getStatus().equals(mContext.getString(R.string.new_message)) || !data.isViewed()) {
                    holder.newNotice.setVisibility(View.VISIBLE);
                    holder.mainLayout.setBackgroundColor(mContext.getResources().getColor(R.color.white));
                } else {
                    holder.newNotice.setVisibility(View.GONE);
                    holder.mainLayout.setBackgroundColor(mContext.getResources().getColor(R.color.read_background));
                }
            }

            if (data.isReject()) {
                holder.mailTypeText.setText(data.getMailtype() + "：" + mContext.getString(R.string.isRefuse));
            } else {
                holder.mailTypeText.setText(data.getMailtype());
            }
            holder.positionText.setText(data.getPosition());
            holder.companyNameText.setText(data.getCompanyName());
            // Mails in the today group show a localized "today" label instead of their raw time.
            if (getGroupName(position).equals("今日")) {
                holder.dateText.setText(mContext.getString(R.string.today));
            } else {
                holder.dateText.setText(data.getMailTime());
            }
            // When the position or the company is closed, the row is greyed out, the new badge is
            // hidden, and the closure notice is shown.
            holder.blockLayout.setVisibility(data.isPositionStatus() && data.isCompanyStatus() ? View.GONE : View.VISIBLE);
            if (data.isPositionStatus() && data.isCompanyStatus()) {
                if(isFilter){
                    holder.mailTypeText.setTextColor(mContext.getResources().getColor(R.color.black));
                }else {
                    holder.mailTypeText.setTextColor(mContext.getResources().getColor(R.color.blue_green));
                }
                holder.positionText.setTextColor(mContext.getResources().getColor(R.color.black));
                holder.companyNameText.setTextColor(mContext.getResources().getColor(R.color.black));
            } else {
                holder.newNotice.setVisibility(View.GONE);
                holder.mailTypeText.setTextColor(mContext.getResources().getColor(R.color.gray));
                holder.positionText.setTextColor(mContext.getResources().getColor(R.color.gray));
                holder.companyNameText.setTextColor(mContext.getResources().getColor(R.color.gray));
                if (!data.isPositionStatus()) {
                    holder.tvClose.setText(mContext.getString(R.string.notice_position_close));
                }
                if (!data.isCompanyStatus()) {
                    // This check runs after the position check, so when both are closed the
                    // company-closed text is what shows.
                    holder.tvClose.setText(mContext.getString(R.string.notice_company_close));
                }
            }

            // The checkbox is restored from mailIdList, not from the holder's previous state.
            if(mailIdList.contains(data.getMailID())){
                holder.checkBox.setChecked(true);
            }else {
                holder.checkBox.setChecked(false);
            }

            if (dataList != null && mailIdList != null) {
                if(isFilter){
                    // Each bind tells the host whether all mails are selected, that is, whether
                    // the selected count is at least the data size.
                    noticeMessageDeleteCallback.AllCheckBox(dataList.size() > mailIdList.size() ? false : true);
                }else {
                    noticeMessageDeleteCallback.AllCheckBox(dataList.size() > mailIdList.size() ? false : true);
                }
            }

            // The click listeners are replaced on every bind so they capture this row's data and
            // holder.
            holder.checkBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    setMailIdList(holder, data);
                }
            });

            holder.mainLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (isSetting) {
                        // In edit mode a tap anywhere on the row flips the checkbox and then
                        // updates the selection exactly as a direct checkbox click would.
                        holder.checkBox.setChecked(!holder.checkBox.isChecked());
                        setMailIdList(holder, data);
                    } else {
                        // Utils.canClickAgain gates repeated taps before the mail is opened.
                        if (!Utils.canClickAgain()) {
                            return;
                        }
                        callback.OnCompanyNoticeClick(data);
                        if(!isFilter){
                            // Outside filter mode, opening a mail marks it viewed and rebinds only
                            // this row, which drops its new styling.
                            data.setViewed(true);
                            notifyItemChanged(position);
                        }
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only the reference is swapped. No notify call happens here, so the shown rows change only
     * when the caller refreshes the adapter.
     */
    public void setData(ArrayList<CompanyMailData> dataList) {
        this.dataList = dataList;
    }

    /**
     * Keeps mailIdList in step with the checkbox just toggled, adding an ID only once and removing
     * it on untick. It then reports the new count and the all-selected state.
     */
    private void setMailIdList(@NonNull ViewHolder holder, CompanyMailData data) {
        if (holder.checkBox.isChecked()) {
            if(!mailIdList.contains(data.getMailID())){
                mailIdList.add(data.getMailID());
            }
        } else {
            mailIdList.remove(data.getMailID());
        }
        noticeMessageDeleteCallback.deleteCallback(mailIdList.size());
        if (dataList != null && mailIdList != null) {
            noticeMessageDeleteCallback.AllCheckBox(dataList.size() <= mailIdList.size() ? true : false);
        }
    }

    /*
     * 重清 checkBox list
     * */
    public void clearMailIdLIst() {
        // The list is cleared in place, with no notify and no count callback, so the views and the
        // host counter stay as they were until the next refresh.
        if (mailIdList != null) {
            mailIdList.clear();
        }
    }

    public ArrayList<String> getMailIdList() {
        // When the field is set, the same list object is returned, so callers see later selection
        // changes.
        return mailIdList == null ? new ArrayList<String>() : mailIdList;
    }

    public void setAll(boolean b) {
        // A fresh list replaces the old selection. With b false this deselects everything; with b
        // true it holds each mail ID once.
        mailIdList = new ArrayList<>();
        if (b && dataList != null) {
            for (int i = 0; i < dataList.size(); i++) {
                if (!mailIdList.contains(dataList.get(i).getMailID())) {
                    mailIdList.add(dataList.get(i).getMailID());
                }
            }
        }
        // A full rebind lets every visible checkbox read the new selection, and then the host gets
        // the new count.
        notifyDataSetChanged();
        noticeMessageDeleteCallback.deleteCallback(mailIdList.size());
    }

    public void setNextFlag(boolean hasNext) {
        // Callers must refresh the adapter after changing this, because getItemCount reads it
        // directly.
        this.mNextFlag = hasNext ? 1 : 0;
    }

    /**
     * Caches the child views of a mail row so that binding does no lookups.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private ConstraintLayout mainLayout;
        private TextView mailTypeText;
        private TextView positionText;
        private TextView companyNameText;
        private TextView dateText;
        private LinearLayout blockLayout;
        private TextView tvClose;
        private RelativeLayout titleLayout;
        private TextView titleText;
        private RelativeLayout mailLayout;
        private RelativeLayout checkboxLayout;
        private CheckBox checkBox;
        private TextView newNotice;

        public ViewHolder(View v) {
            super(v);
            mainLayout = (ConstraintLayout) v.findViewById(R.id.deliver_notice_main_layout);
            mailTypeText = (TextView) v.findViewById(R.id.notice_deliver_mailtype);
            positionText = (TextView) v.findViewById(R.id.notice_deliver_position);
            companyNameText = (TextView) v.findViewById(R.id.notice_deliver_companyname);
            dateText = (TextView) v.findViewById(R.id.notice_deliver_date);
            blockLayout = (LinearLayout) v.findViewById(R.id.notice_block_layout);
            tvClose = (TextView) v.findViewById(R.id.close_text);
            titleLayout = (RelativeLayout) v.findViewById(R.id.title_view);
            titleText = (TextView) v.findViewById(R.id.title_text);
            mailLayout = (RelativeLayout) v.findViewById(R.id.deliver_layout);
            checkboxLayout = (RelativeLayout) v.findViewById(R.id.checkbox_layout);
            checkBox = (CheckBox) v.findViewById(R.id.check_box);
            newNotice = (TextView) v.findViewById(R.id.new_notice);
        }
    }
}
