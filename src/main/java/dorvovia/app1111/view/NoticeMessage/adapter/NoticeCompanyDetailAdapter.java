/*
 * Shows the replies of a mail thread in a RecyclerView, leaving out the thread's first mail, with
 * each row's layout chosen by the sender number of its mail. The constructor copies the mails from
 * index 1 onward into mailArrayList. getItemViewType returns mailUserNo, and onCreateViewHolder
 * inflates the company layout for 1 and the detail layout for any other value. Binding shows a
 * date separator where a row's day, the first ten characters of its mail date, differs from the
 * day before it; row 0 is compared with the left-out first mail. A close section can show only on
 * the last row, when the thread's flags allow it.
 */
package dorvovia.app1111.view.NoticeMessage.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lorderel.api.data.JobData.JobMailDetailData;
import com.lorderel.api.data.JobData.UserData;

import dorvovia.app1111.R;

import java.util.ArrayList;

public class NoticeCompanyDetailAdapter extends RecyclerView.Adapter<NoticeCompanyDetailAdapter.ViewHolder> {

    private LayoutInflater inflater;
    private ArrayList<JobMailDetailData.Mail> mailArrayList;
    private Context mContext;
    private JobMailDetailData mData;
    private UserData mUserData;
    /**
     * The only sender number that selects the company layout; every other value gets the detail
     * layout.
     */
    private static final int TYPE_COMPANY = 1;
    private static final int TYPE_USER = 2;

    /**
     * Any exception during setup is caught. The list then holds whatever was copied before the
     * failure, or stays null if setup never started, which getItemCount treats as empty.
     */
    public NoticeCompanyDetailAdapter(Context mContext, JobMailDetailData data, UserData userData) {
        super();
        try {
            this.mContext = mContext;
            this.mData = data;
            this.mUserData = userData;
            this.inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            setupMailList();
        } catch (Exception e) {
            e.getStackTrace();
        }
    }

    /**
     * For example, 4 mails give 3 rows, with positions 0 to 2 showing mails 1 to 3; a thread of
     * one mail gives no rows.
     */
    private void setupMailList() {
        mailArrayList = new ArrayList<>();
        for (int i = 1; i < mData.getMailList().size(); i++) {
            mailArrayList.add(mData.getMailList().get(i));
        }
    }

    /**
     * Returns the row's day as the first ten characters of its mail date, so each date must be at
     * least ten characters long.
     */
    public String getGroupName(int position) {
        String date = mailArrayList.get(position).getMailDate().substring(0, 10);
        if (position > 0) {
            String prevDate = mailArrayList.get(position - 1).getMailDate().substring(0, 10);
            if (prevDate.equals(date)) {
                return prevDate;
            }
        }

        return date;
    }

    @Override
    public int getItemCount() {
        return mailArrayList == null ? 0 : mailArrayList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The sender number of the mail picks which layout the row uses.
        return mailArrayList.get(position).getMailUserNo();
    }

    /**
     * True only for rows after the first whose day differs from the row above; row 0 is handled in
     * onBindViewHolder against the left-out first mail.
     */
    public boolean isItemHeader(int position) {
        if (mailArrayList == null || position >= mailArrayList.size()) {
            return false;
        }
        if (position > 0) {
            String prevDate = mailArrayList.get(position - 1).getMailDate().substring(0, 10);
            String nowDate = mailArrayList.get(position).getMailDate().substring(0, 10);
            return !prevDate.equals(nowDate);
        } else {
            return false;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Nothing is bound while user data is null.
        if (mailArrayList.size() != 0 && mUserData != null) {
            JobMailDetailData.Mail mail = mailArrayList.get(position);
//          時間
            holder.replyTime.setText(mail.getMailDate());
            holder.replyValue.setText(mail.getMailContent());

            if(mailArrayList.size() > 0){
                // The separator is hidden first because holders are recycled and may still show a
                // previous row's date.
                holder.date_layout.setVisibility(View.GONE);
                if(position == 0){
                    // If the first mail is from one day and row 0 from the next, the separator
                    // shows row 0's day; if both share a day it stays hidden.
                    if(!mData.getMailList().get(0).getMailDate().substring(0, 10).equals(mailArrayList.get(position).getMailDate().substring(0, 10))){
                        holder.date_layout.setVisibility(View.VISIBLE);
                        holder.date.setText(mailArrayList.get(position).getMailDate().substring(0, 10));
                    }
                }

                if (isItemHeader(position)) {
                    holder.date_layout.setVisibility(View.VISIBLE);
                    holder.date.setText(mailArrayList.get(position).getMailDate().substring(0, 10));
                }

                //對方是不是已經關閉此筆信件
                if(!mData.isCompanyStatus()){
                    // Threads whose type name equals the "other" string never show the close
                    // section.
                    if(mData.getMailTypeName().equals(mContext.getString(R.string.other))){
                        holder.close_layout.setVisibility(View.GONE);
                    }else {
                        //是否可以關閉信件
                        if(position == mailArrayList.size()-1){
                            // The close section shows only on the last row, when the close-VIP
                            // flag is set, the thread has more than one mail, and the last mail's
                            // replyWishMessage is 1. That last mail of the full list is also the
                            // last row.
                            if(mData.isCloseVIPCanUse() && mData.getMailList().size() > 1){
                                //取得最後一筆是否可以結束徵才
                                int endPosition = mData.getMailList().size()-1;
                                if(mData.getMailList().get(endPosition).getReplyWishMessage() == 1){
                                    holder.close_layout.setVisibility(View.VISIBLE);
                                }else {
                                    holder.close_layout.setVisibility(View.GONE);
                                }
                            }else{
                                holder.close_layout.setVisibility(View.GONE);
                            }
                        }else {
                            holder.close_layout.setVisibility(View.GONE);
                        }
                    }
                }
            }
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == TYPE_COMPANY) {
            return new ViewHolder(inflater.inflate(R.layout.notice_company_item, parent, false));
        } else {
            return new ViewHolder(inflater.inflate(R.layout.notice_detail_item, parent, false));
        }
    }


    /**
     * Both row layouts are read through the same ids.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView replyTime, replyValue, date;
        RelativeLayout date_layout, close_layout;

        public ViewHolder(View itemView) {
            super(itemView);
            replyTime = (TextView) itemView.findViewById(R.id.timeText);
            replyValue = itemView.findViewById(R.id.contentText);
            date = itemView.findViewById(R.id.date);
            date_layout = itemView.findViewById(R.id.date_layout);
            close_layout = itemView.findViewById(R.id.close_layout);
        }

    }
}
