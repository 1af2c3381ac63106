/*
 * Binds subscription notices to rows with sticky headers by notice type: type "AJNP" gets one
 * title string and every other type gets another. A header appears whenever a row's type differs
 * from the row above it. Each row shows the notice title and either the today label or its update
 * date, with a background that reflects read state. A tap marks the notice read, recolours the row
 * and passes the record to NoticeWorkListener.
 */
package dorvovia.app1111.view.NoticeMessage.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.lorderel.api.data.JobData.SubscribeData;

import dorvovia.app1111.InterViewCallback.NoticeWorkListener;
import dorvovia.app1111.R;
import dorvovia.app1111.view.Search.SearchAdapter.StickyViewAdapter;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class NoticeWorkAdapter extends StickyViewAdapter {
    private Context mContext;
    private ArrayList<SubscribeData> subscribeList;
    private NoticeWorkListener noticeWorkListener;

    public NoticeWorkAdapter(Context context, ArrayList<SubscribeData> subscribeList, NoticeWorkListener noticeWorkListener) {
        this.subscribeList = subscribeList;
        mContext = context;
        this.noticeWorkListener = noticeWorkListener;
    }

    @Override
    public int getItemCount() {
        // There is no loading row here; the count is the list size, or 0 for a null list.
        return subscribeList == null ? 0 : subscribeList.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View item = LayoutInflater.from(parent.getContext()).inflate(R.layout.notice_word_item, parent, false);
        return new ViewHolder(item);
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, final int position) {
        onDataBindViewHolder((ViewHolder) holder, position);
    }


    public void onDataBindViewHolder(@NonNull final ViewHolder holder, final int position) {
        if (subscribeList == null) {
            return;
        }
        final SubscribeData subscribeData = subscribeList.get(position);
        holder.context.setText(subscribeData.getTitle());
        // The time column shows either the today label or the raw date string, as chosen by
        // getTime.
        holder.time.setText(getTime(subscribeData.getUpdateTime()));
        //為開頭考慮, 且需要與上一個Title是否相同
        if (position == 0 || isItemHeader(position)) {
            holder.titleLayout.setVisibility(View.VISIBLE);
            holder.titleText.setText(getGroupName(position));
        } else {
            holder.titleLayout.setVisibility(View.GONE);
        }
        // Read notices get the read background and unread ones white, reset on each bind because
        // holders are reused.
        holder.itemLayout.setBackgroundColor(subscribeData.isRead() ? mContext.getResources().getColor(R.color.read_background) : mContext.getResources().getColor(R.color.white));

        holder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Marks the model read and recolours this holder directly instead of rebinding it,
                // then hands the record to the listener.
                subscribeList.get(position).setRead(true);
                holder.itemLayout.setBackgroundColor(mContext.getResources().getColor(R.color.read_background));
                noticeWorkListener.NoticeWorkListener(subscribeData);
            }
        });
    }

    private class ViewHolder extends RecyclerView.ViewHolder {
        private TextView context;
        private TextView time;
        private ConstraintLayout itemLayout;
        private RelativeLayout titleLayout;
        private TextView titleText;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            context = itemView.findViewById(R.id.context);
            time = itemView.findViewById(R.id.time);
            itemLayout = itemView.findViewById(R.id.item_layout);
            titleLayout = itemView.findViewById(R.id.title_view);
            titleText = itemView.findViewById(R.id.title_text);
        }
    }

    @Override
    public String getGroupName(int position) {
        // Only the type string decides the group: exactly "AJNP" gives the new-job-notice string,
        // and anything else gives the pair-notice string.
        return subscribeList.get(position).getType().equals("AJNP") ? mContext.getResources().getString(R.string.new_job_notice) : mContext.getResources().getString(R.string.pair_notice);
    }

    private String getTime(String updateTime) {
        // Only the date part is parsed, so any update time within one day gives the same gap.
        SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd");
        Date currentTime = new Date(System.currentTimeMillis());
        Date date = null;
        try {
            date = sf.parse(updateTime);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        String time = "";
        int gap = getGapCount(date, currentTime);
        // A gap under 1 shows the today label; otherwise the original string is shown if it
        // parsed, and an empty string if it did not.
        if (gap < 1) {
            time = "今天";
        } else if (date != null) {
            time = updateTime;
        }
        return time;
    }

    @Override
    public boolean isItemHeader(int position) {
        if (subscribeList == null || position >= subscribeList.size())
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
}
