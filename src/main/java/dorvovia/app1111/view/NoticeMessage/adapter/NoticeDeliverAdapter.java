/*
 * Binds delivery records (position, company, time, read state) to rows with sticky headers that
 * group them by how many days ago they were delivered, plus an optional last row that asks for
 * more data when it is bound. In normal mode, tapping a row or its resume button passes the record
 * to OnDeliverCallBack, marks it read and rebinds the row. In setting mode, rows show checkboxes,
 * and selections are kept as position IDs in deliverIdList. Each change reports the selection
 * count and an all-selected flag to NoticeMessageDeleteCallback. Callers switch modes with
 * settingDeliver, select everything with setAll and read the selection through getDeliverIdList.
 */
package dorvovia.app1111.view.NoticeMessage.adapter;

import android.content.Context;
import android.text.Html;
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

import com.lorderel.api.data.JobData.DeliverData;

import dorvovia.app1111.InterViewCallback.NoticeMessageDeleteCallback;
import dorvovia.app1111.InterViewCallback.OnDeliverCallBack;
import dorvovia.app1111.R;
import dorvovia.app1111.Utils.Utils;
import dorvovia.app1111.view.Search.SearchAdapter.StickyViewAdapter;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class NoticeDeliverAdapter extends StickyViewAdapter {

    private static final String RESUMEURL = "https://www.jobsite.example/talents/membercenter/apply-snapshot.asp?oNo=";

    private Context mContext;
    private ArrayList<DeliverData> dataList;
    private OnDeliverCallBack mCallBack;
    private boolean isSetting = false;
    private NoticeMessageDeleteCallback noticeMessageDeleteCallback;
    /**
     * Selected rows are stored by position ID rather than list index, so two rows with the same
     * position ID share one entry.
     */
    private ArrayList<String> deliverIdList = new ArrayList<>();
    /**
     * Either 0 or 1, set by setNextFlag, and added to the item count to append one loading row
     * after the data.
     */
    private int mNextFlag = 0;//是否能夠下滑, 0 = 結尾, 含有1結尾+1
    private LayoutInflater inflater;
    private static final int TYPE_DATA = 0;//為數據
    private static final int TYPE_LOADING = 1;//為底部進度條
    /**
     * Sent to deleteCallback in place of a selection count when the user tries to select a row
     * delivered today.
     */
    public static int ISTODAY = -1;


    public NoticeDeliverAdapter(Context context, ArrayList<DeliverData> dataList, OnDeliverCallBack callBack, NoticeMessageDeleteCallback noticeMessageDeleteCallback) {
        mContext = context;
        this.dataList = dataList;
        mCallBack = callBack;
        this.noticeMessageDeleteCallback = noticeMessageDeleteCallback;
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == TYPE_DATA) {
            return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.notice_deliver_item, parent, false));
        } else {
            return new LoadingViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.list_error_item, parent, false));
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Any position past the data is the loading row, and that position only exists while
        // mNextFlag is 1.
        return position < dataList.size() ? TYPE_DATA : TYPE_LOADING;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ViewHolder) {
            onDataBindViewHolder((ViewHolder) holder, position);
        } else {
            onLoadingBindViewHolder((LoadingViewHolder) holder, position);
        }
    }


    public void onDataBindViewHolder(@NonNull final ViewHolder holder, final int position) {
        if (dataList == null) {
            return;
        }

        //判斷是否為設定狀態
        if (isSetting) {
            // Setting mode shows the checkbox column, and normal mode hides it and clears the
            // tick; in both cases the tick is set again further down from deliverIdList.
            holder.mainLayout.setPadding(0, 0, -130, 0);
            holder.checkboxLayout.setVisibility(View.VISIBLE);
        } else {
            holder.mainLayout.setPadding(0, 0, 0, 0);
            holder.checkboxLayout.setVisibility(View.GONE);
            holder.checkBox.setChecked(false);
        }

        //為開頭考慮, 且需要與上一個Title是否相同
        if (position == 0 || isItemHeader(position)) {
            holder.titleLayout.setVisibility(View.VISIBLE);
            holder.titleText.setText(getGroupName(position));
        } else {
            holder.titleLayout.setVisibility(View.GONE);
        }

        // Any exception thrown while binding the row is caught here, so it does not propagate out
        // of onBindViewHolder.
        try {
            final DeliverData data = dataList.get(position);
            holder.mailTypeText.setText(data.getViewMsg());
            holder.positionText.setText(data.getPosition());
            holder.companyNameText.setText(data.getCompanyName());

            //有多筆應徵紀錄時顯示應徵次數
            if (data.getRecord().size() > 1) {
                holder.recordCount.setVisibility(View.VISIBLE);
                String text = mContext.getResources().getString(R.string.resume_btn_interviewed) + "<font color=\"#F9931C\"> " + data.getRecord().size() + "</font>";
                holder.recordCount.setText(Html.fromHtml(text));
            } else {
                // The view stays visible but is emptied, so a recycled row does not show a count
                // left over from another item.
                holder.recordCount.setVisibility(View.VISIBLE);
                holder.recordCount.setText("");
            }
            holder.dateText.setText(data.getDeliverTime());
            // The block overlay appears when either the position status or the company status is
            // false.
            holder.blockLayout.setVisibility((data.isPositionStatus() && data.isCompanyStatus()) ? View.GONE : View.VISIBLE);
            //檢查是否看過此點並設定背景顏色
            if (!data.isReaded()) {
                holder.mainLayout.setBackgroundColor(mContext.getResources().getColor(R.color.white));
            } else {
                holder.mainLayout.setBackgroundColor(mContext.getResources().getColor(R.color.read_background));
            }
            //判斷此公司與Position狀況為何, 有一個false就不顯示再次應想按鈕
            if (data.isPositionStatus() && data.isCompanyStatus()) {
                holder.btResume.setVisibility(View.VISIBLE);
                holder.mailTypeText.setTextColor(mContext.getResources().getColor(R.color.blue_green));
                holder.positionText.setTextColor(mContext.getResources().getColor(R.color.black));
                holder.companyNameText.setTextColor(mContext.getResources().getColor(R.color.black));
            } else {
                holder.btResume.setVisibility(View.GONE);
                holder.mailTypeText.setTextColor(mContext.getResources().getColor(R.color.gray));
                holder.positionText.setTextColor(mContext.getResources().getColor(R.color.gray));
                holder.companyNameText.setTextColor(mContext.getResources().getColor(R.color.gray));
                // If both statuses are false, the company message wins because it is set last.
                if (!data.isPositionStatus())
                    holder.tvClose.setText(mContext.getString(R.string.notice_position_close));
                if (!data.isCompanyStatus())
                    holder.tvClose.setText(mContext.getString(R.string.notice_company_close));
            }
            //判斷並顯示按鈕功能狀況
            if (data.getCanDel()) {
                holder.btResume.setSelected(true);
                holder.btResume.setText(R.string.resume_btn_interview_again);
            } else {
                holder.btResume.setSelected(false);
                holder.btResume.setText(R.string.today_was_interview);
            }

            // Captures this bind's data and position; a tap forwards the record, marks it read and
            // rebinds the row so the read background applies.
            holder.btResume.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (holder.btResume.isSelected()) {
                        mCallBack.deliverCallBackResume(data);
                        data.setReaded(true);
                        notifyItemChanged(position);
                    }
                }
            });

            // Restores the tick from deliverIdList because a recycled holder keeps the check state
            // of the row it showed before.
            if (deliverIdList.contains(data.getPositionID())) {
                holder.checkBox.setChecked(true);
            } else {
                holder.checkBox.setChecked(false);
            }

            if (dataList != null && deliverIdList != null) {
                // Reports on every bind whether the selection covers the whole list by comparing
                // sizes, e.g. 5 rows and 5 selected IDs gives true.
                noticeMessageDeleteCallback.AllCheckBox(dataList.size() <= deliverIdList.size());
            }

            //如果要讓CheckBox在沒有規則的地方不能做選取功能動作可以把加在CheckBox的OnClickListener整個拿掉
            holder.checkBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setDeliverIdList(holder, data);
                }
            });


            // In setting mode a row tap toggles the checkbox and goes through the same selection
            // path as a checkbox tap; otherwise it opens the record, subject to
            // Utils.canClickAgain, and marks it read.
            holder.mainLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (isSetting) {
                        holder.checkBox.setChecked(!holder.checkBox.isChecked());
                        setDeliverIdList(holder, data);
                    } else {
                        if (!Utils.canClickAgain())
                            return;
                        mCallBack.deliverCallBackJobPage(data);
                        data.setReaded(true);
                        notifyItemChanged(position);
                    }


                }
            });
        } catch (Exception e) {
            e.getStackTrace();
        }

    }

    /**
     * Rows with a day gap under 1 cannot be selected: the tick is undone and ISTODAY is reported.
     * Otherwise the row's position ID is added once or removed to match the checkbox, then the new
     * count and the all-selected flag are reported.
     */
    private void setDeliverIdList(ViewHolder holder, DeliverData data) {
        if (getDay(data) < 1) {
            if (noticeMessageDeleteCallback != null)
                noticeMessageDeleteCallback.deleteCallback(ISTODAY);
            holder.checkBox.setChecked(false);
        } else {
            if (holder.checkBox.isChecked()) {
                if (!deliverIdList.contains(data.getPositionID()))
                    deliverIdList.add(data.getPositionID());
            } else {
                deliverIdList.remove(data.getPositionID());
            }

            if (noticeMessageDeleteCallback != null) {
                noticeMessageDeleteCallback.deleteCallback(deliverIdList.size());
                if (dataList != null && deliverIdList != null) {
                    noticeMessageDeleteCallback.AllCheckBox(dataList.size() <= deliverIdList.size());
                }
            }
        }
    }


    @Override
    public String getGroupName(int position) {
        // Positions past the data, such as the loading row, get an empty name.
        if (dataList.size() <= position) return "";

        int gap = getDay(dataList.get(position));
        // Groups rows by day gap: under 1 is today, 1 to 6 is this week, and 7 or more is the
        // older group, so a 3-day gap falls in this week.
        if (gap < 1) {
            return "今天";
        } else if (gap < 7) {
            return "本週";
        } else {
            return "更久以前";
        }
    }

    private int getDay(DeliverData data) {
        // Only the date part is parsed, so every time within one day gives the same gap; if
        // parsing fails, date stays null and is still passed to getGapCount.
        SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd");
        Date currentTime = new Date(System.currentTimeMillis());
        Date date = null;
        try {
            date = sf.parse(data.getDeliverTime());
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return getGapCount(date, currentTime);
    }

    @Override
    public boolean isItemHeader(int position) {
        // Positions outside the data, including the loading row, never get a header, and position
        // 0 always does.
        if (dataList == null || position >= dataList.size())
            return false;
        if (position == 0)
            return true;
        //获取与上个item的组名
        String preGroupName = getGroupName(position - 1);
        //获取组名
        String name = getGroupName(position);
        //判断组名是否一致
        return !preGroupName.equals(name);
    }

    @Override
    public int getItemCount() {
        // Adds the optional loading row, but a null list yields 0 even when mNextFlag is 1.
        return dataList == null ? 0 : dataList.size() + mNextFlag;
    }


    //設置刪除狀態
    public void settingDeliver(boolean isSetting) {
        // notifyDataSetChanged rebinds every row so the checkbox column follows the new mode;
        // deliverIdList itself is not cleared here.
        this.isSetting = isSetting;
        notifyDataSetChanged();
    }

    //設置是否顯示下一部分資料的進度條
    public void setNextFlag(boolean flag) {
        // This method makes no notify call of its own.
        this.mNextFlag = flag ? 1 : 0;
    }

    //從外部接收資料用的
    public void setData(ArrayList<DeliverData> list) {
        // Replaces the list reference without notifying the adapter or touching deliverIdList.
        this.dataList = list;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private ConstraintLayout mainLayout;
        private TextView mailTypeText;
        private TextView positionText;
        private TextView companyNameText;
        private TextView recordCount;
        private TextView dateText;
        private RelativeLayout titleLayout;
        private TextView titleText;
        private TextView tvClose;
        private LinearLayout blockLayout;
        private RelativeLayout deliverLayout;
        private RelativeLayout checkboxLayout;
        private CheckBox checkBox;
        private TextView btResume;

        public ViewHolder(View itemView) {
            super(itemView);
            mainLayout = itemView.findViewById(R.id.deliver_notice_main_layout);
            mailTypeText = itemView.findViewById(R.id.notice_deliver_mailtype);
            positionText = itemView.findViewById(R.id.notice_deliver_position);
            companyNameText = itemView.findViewById(R.id.notice_deliver_companyname);
            recordCount = itemView.findViewById(R.id.notice_deliver_count);
            dateText = itemView.findViewById(R.id.notice_deliver_date);
            titleLayout = itemView.findViewById(R.id.title_view);
            titleText = itemView.findViewById(R.id.title_text);
            tvClose = itemView.findViewById(R.id.close_text);
            blockLayout = itemView.findViewById(R.id.notice_block_layout);
            deliverLayout = itemView.findViewById(R.id.deliver_layout);
            checkboxLayout = itemView.findViewById(R.id.checkbox_layout);
            checkBox = itemView.findViewById(R.id.check_box);
            btResume = itemView.findViewById(R.id.bt_resume);

        }
    }


    //添加底部进度条的ViewHolder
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
     * Returns the adapter's own list rather than a copy, so the caller sees later selections and
     * any edits the caller makes change the adapter's selection.
     */
    public ArrayList<String> getDeliverIdList() {
        return deliverIdList;
    }

    private void onLoadingBindViewHolder(LoadingViewHolder holder, final int position) {
        // Binding the loading row shows its progress view and asks the callback for more data, so
        // reaching the end of the list starts the next load.
        holder.nextLayout.setVisibility(View.VISIBLE);
        holder.errorLayout.setVisibility(View.GONE);

        if (noticeMessageDeleteCallback != null)
            noticeMessageDeleteCallback.LoadingMore();

    }


    public void setAll(boolean b) {
        // Starts from a new list, and with true adds each position ID once, including rows
        // delivered today that a single tap would refuse. It then rebinds all rows and reports the
        // count.
        deliverIdList = new ArrayList<>();
        if (b) {
            for (int i = 0; i < dataList.size(); i++) {
                if (!deliverIdList.contains(dataList.get(i).getPositionID())) {
                    deliverIdList.add(dataList.get(i).getPositionID());
                }
            }
        }
        notifyDataSetChanged();
        if (noticeMessageDeleteCallback != null)
            noticeMessageDeleteCallback.deleteCallback(deliverIdList.size());
    }
}
