package dorvovia.app1111.view.NoticeMessage.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lorderel.api.data.JobData.ChatData;

import dorvovia.app1111.InterViewCallback.IMdataCallBack;
import dorvovia.app1111.R;
import dorvovia.app1111.view.CustomView.LogoView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;

/**
 * Lists chat threads showing company, job, last message or call summary, date and unread count.
 */
public class ImListAdapter extends RecyclerView.Adapter<ImListAdapter.ViewHolder> {

    private ArrayList<ChatData> dataList;
    private Context mContext;
    private LayoutInflater inflater;
    private IMdataCallBack mCallBack;

    public ImListAdapter(Context context, ArrayList<ChatData> dataList, IMdataCallBack callBack) {
        this.mContext = context;
        this.dataList = dataList;
        this.mCallBack = callBack;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(inflater.inflate(R.layout.list_job_im_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final ChatData data = dataList.get(position);

        holder.itemView.setOnClickListener(v -> {
            if (mCallBack != null) {
                mCallBack.onIMDataCallBack(data);
            }
        });

        holder.companyNameText.setText(data.getCompanyName());

        holder.jobNameText.setText(data.getJobName());

        // Type 0 shows the text as is. Types 1 and 2 treat it as a call whose duration is the
        // digits in the text.
        String newMessage = data.getNewMessage();
        switch (data.getNewMessageType()) {
            case 1:
                int call1Sec = getSecFromMsg(newMessage);
                // A zero duration gets no prefix, so the text is just the no-callback string.
                String call1Str = (call1Sec == 0) ? "" : mContext.getString(R.string.call_time);
                call1Str += getCallDurationString(call1Sec);
                holder.messageText.setText(call1Str);
                // Only voice calls switch icon on zero duration. Video calls always use the same
                // icon.
                holder.messageIcon.setImageResource((call1Sec == 0) ?
                        R.drawable.ic_status_phone : R.drawable.ic_status_phone_talk);
                holder.messageIcon.setVisibility(View.VISIBLE);
                break;
            case 2:
                int call2Sec = getSecFromMsg(newMessage);
                String call2Str = (call2Sec == 0) ? "" : mContext.getString(R.string.call_time);
                call2Str += getCallDurationString(call2Sec);
                holder.messageText.setText(call2Str);
                holder.messageIcon.setImageResource(R.drawable.ic_status_video_talk);
                holder.messageIcon.setVisibility(View.VISIBLE);
                break;
            case 0:
                holder.messageText.setText(newMessage);
                holder.messageIcon.setVisibility(View.GONE);
                break;
            default:
                break;
        }

        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");

        String dateTime = "";

        try {
            // Parsing then reformatting keeps only the leading yyyy-MM-dd, dropping any time after
            // it. A parse failure leaves the date empty.
            dateTime = format.format(format.parse(data.getUpdateTime()));
        } catch (ParseException e) {
            e.printStackTrace();
        }

        holder.updateTimeText.setText(dateTime);

        if (data.getNotifyCount() != 0) {
            holder.notifyCountText.setText(String.valueOf(data.getNotifyCount()));
            holder.notifyCountText.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE keeps the badge's space so the row layout does not shift between read and
            // unread threads.
            holder.notifyCountText.setVisibility(View.INVISIBLE);
        }

        holder.companyLogoImage.setText(data.getCompanyName());
        holder.companyLogoImage.setImage(data.getCompanyLogoUrl(), 2);
    }

    /**
     * 0 gives the no-callback string. Below an hour gives m:ss, so 125 becomes "2:05". An hour or
     * more gives h:mm:ss with the hour padded to width 2, so 3725 becomes " 1:02:05".
     */
    private String getCallDurationString(int sec) {
        String callStr;
        if (sec <= 0 || sec >= 3600) {
            if (sec == 0) {
                callStr = mContext.getString(R.string.no_callback);
            } else {
                callStr = String.format(Locale.getDefault(), "%2d:%02d:%02d", sec / 3600, (sec % 3600) / 60, (sec % 3600) % 60);
            }
        } else {
            callStr = String.format(Locale.getDefault(), "%d:%02d", sec / 60, sec % 60);
        }
        return callStr;
    }

    /**
     * All non-digits are stripped and the remaining digits joined: "1:30" yields 130. No digits, a
     * value too large for int, or a null message all return 0.
     */
    private int getSecFromMsg(String msg) {
        try {
            return Integer.parseInt(msg.replaceAll("[^\\d]", ""));
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView companyNameText;
        TextView messageText;
        TextView jobNameText;
        TextView updateTimeText;
        TextView notifyCountText;
        ImageView messageIcon;
        LogoView companyLogoImage;

        public ViewHolder(View itemView) {

            super(itemView);

            companyNameText = itemView.findViewById(R.id.companyNameText);
            jobNameText = itemView.findViewById(R.id.jobNameText);
            messageText = itemView.findViewById(R.id.messageText);
            messageIcon = itemView.findViewById(R.id.messageIcon);
            updateTimeText = itemView.findViewById(R.id.updateTimeText);
            notifyCountText = itemView.findViewById(R.id.notifyCountText);
            companyLogoImage = itemView.findViewById(R.id.companyLogoImage);
        }
    }
}
