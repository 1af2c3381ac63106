/*
 * Renders the messages of one ChatData conversation, choosing the company or the user layout for
 * each message from its sender value. Binding fills the shared ViewHolder fields through
 * setContentView. For plain messages it shows text; for call and video entries it shows a
 * formatted duration and an icon. It also formats each message's timestamp. Tapping a call or
 * video entry reports through OnImItemClickCallback whether it was a video.
 */
package dorvovia.app1111.view.NoticeMessage.IM;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lorderel.api.data.JobData.ChatData;

import dorvovia.app1111.InterViewCallback.OnImItemClickCallback;
import dorvovia.app1111.R;
import dorvovia.app1111.Utils.Utils;
import dorvovia.app1111.view.CustomView.LogoView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class IMMsgListRecycleAdapter extends RecyclerView.Adapter<IMMsgListRecycleAdapter.ViewHolder>{
    private Context mContext;
    private LayoutInflater inflater;
    private ChatData mData;
    private ArrayList<ChatData.ChatMsg> dataList;
    private OnImItemClickCallback mCallback;

    /**
     * These must equal the values getSender returns, because getItemViewType passes the sender
     * straight through as the view type.
     */
    private final static int TYPE_COMPANY = 0;
    private final static int TYPE_USER = 1;

    public IMMsgListRecycleAdapter(Context context, ChatData imData, OnImItemClickCallback callback){
        mContext = context;
        mData = imData;
        inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        dataList = mData.getChatMsgList();
        mCallback = callback;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ViewHolder viewHolder;
        View itemView;
        // Any view type other than TYPE_COMPANY inflates the user layout. onBindViewHolder,
        // however, fills views only for 0 and 1, so a row with any other sender is left unbound.
        if(viewType == TYPE_COMPANY){
            itemView = inflater.inflate(R.layout.notice_im_company_item,parent,false);
            viewHolder = new ViewHolder(itemView);
        }else{
            itemView = inflater.inflate(R.layout.notice_im_detail_item,parent,false);
            viewHolder = new ViewHolder(itemView);
        }
       return viewHolder;
    }


    @Override
    public int getItemCount() {
        return dataList.size();
    }

    @Override
    public int getItemViewType(int position) {
        return dataList.get(position).getSender();
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        int viewType = getItemViewType(position);
        if(viewType == TYPE_COMPANY){
            onCompanyViewHolder(holder,position);
        }else if (viewType == TYPE_USER){
            onUserViewHolder(holder,position);
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView timeText;
        TextView contentText;
        RelativeLayout contentLayout;
        ImageView contentImage;
        LogoView logoView;

        public ViewHolder(View itemView) {
            super(itemView);
            // Both layouts are searched with the same ids; only company rows use logoView.
            contentLayout = itemView.findViewById(R.id.contentLayout);
            contentText = itemView.findViewById(R.id.contentText);
            contentImage = itemView.findViewById(R.id.contentImage);
            timeText = itemView.findViewById(R.id.timeText);
            logoView = itemView.findViewById(R.id.logoView);
        }
    }

    /**
     * Durations are seconds. 75 gives "1:15" and 0 gives the no_callback string. 3600 and above
     * use hours, so 3725 gives "1:02:05". Negative values also take the hour branch.
     */
    private String getCallDurationString(int duration){
        if(duration > 0 && duration < 3600)
            return String.format(Locale.getDefault(),"%d:%02d", duration / 60, duration % 60);
        else if (duration == 0)
            return mContext.getString(R.string.no_callback);
        else
            return String.format(Locale.getDefault(),"%d:%02d:%02d", duration / 3600, (duration % 3600) / 60, (duration % 3600) % 60);
    }

    private String getTimeString(String timestamp){
        try {
            // The fixed pattern and locale must match the server's timestamp text. An unparseable
            // value prints the stack trace and shows an empty time.
            Date date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.TAIWAN).parse(timestamp);
            return Utils.parseDateString(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return "";
    }

    private void onCompanyViewHolder(ViewHolder holder, int position) {
        ChatData.ChatMsg msg = dataList.get(position);
        holder.logoView.setText(mData.getCompanyName());
        holder.logoView.setImage(mData.getCompanyLogoUrl(), 2);
        setContentView(holder,msg);
    }

    private void onUserViewHolder(ViewHolder holder, int position) {
        ChatData.ChatMsg msg = dataList.get(position);
        setContentView(holder,msg);
    }

    private void setContentView(ViewHolder holder, ChatData.ChatMsg msg){
        // Holders are recycled, so each branch sets image visibility and the click listener
        // explicitly. Case 0 clears the listener so a reused call row loses its tap action. A type
        // outside 0 to 2 changes none of these and keeps what the recycled holder last showed;
        // only the time is updated.
        switch (msg.getMsgType()){
            case 0://訊息
                holder.contentText.setText(msg.getMsg());
                holder.contentImage.setVisibility(View.GONE);
                holder.contentLayout.setOnClickListener(null);
                break;
            case 1://通話
                holder.contentText.setText(getCallDurationString(msg.getCallDuration()));
                holder.contentImage.setImageResource(R.drawable.ic_telphone);
                holder.contentImage.setVisibility(View.VISIBLE);
                // false marks a voice call; the video branch below passes true.
                holder.contentLayout.setOnClickListener(view -> mCallback.OnImItemClickCallback(false));
                break;
            case 2://視訊
                holder.contentText.setText(getCallDurationString(msg.getCallDuration()));
                holder.contentImage.setImageResource(R.drawable.ic_im_video);
                holder.contentImage.setVisibility(View.VISIBLE);
                holder.contentLayout.setOnClickListener(view -> mCallback.OnImItemClickCallback(true));
                break;
        }
        holder.timeText.setText(getTimeString(msg.getTime()));
    }
}
