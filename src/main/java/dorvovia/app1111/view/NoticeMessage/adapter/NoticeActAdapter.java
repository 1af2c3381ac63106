/*
 * Shows notice items in a RecyclerView, grouped under date headers worked out from each item's
 * time, with an edit mode in which the user ticks items. The StickyViewAdapter base asks
 * getGroupName and isItemHeader for each position, and onBindViewHolder hands every row to
 * onDataBindViewHolder, which draws a header wherever the group name changes. The ticked IDs live
 * in uniqeIDList, which setUniqeIDList, setAll and setEdit change; each tick and each setAll call
 * reports the list through onActionReadBack. Outside edit mode, tapping a row passes its actions
 * to the callback and marks it read locally.
 */
package dorvovia.app1111.view.NoticeMessage.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.lorderel.api.data.JobData.DeclarationData;
import com.lorderel.api.data.JobData.SystemActData;

import dorvovia.app1111.InterViewCallback.NoticeActionCallBack;
import dorvovia.app1111.R;
import dorvovia.app1111.view.CustomView.CustomImageView;
import dorvovia.app1111.view.CustomView.LogoView;
import dorvovia.app1111.view.Search.SearchAdapter.StickyViewAdapter;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class NoticeActAdapter extends StickyViewAdapter{
    private LayoutInflater inflater;
    private Context mContext;
    private ArrayList<SystemActData> dataList;
    private NoticeActionCallBack mCallBack;
    /**
     * When true, rows show their checkboxes and a tap toggles selection instead of opening the
     * notice; only setEdit changes it.
     */
    private boolean isEdit = false;
    /**
     * Form value of an item's first action that sends a tap to onActionDeclartCallBack instead of
     * onActionCallBack.
     */
    private static final int DECLART = 3;
    /**
     * IDs of the ticked items, kept free of duplicates by contains checks; this same list object,
     * not a copy, is what onActionReadBack receives.
     */
    private ArrayList<String> uniqeIDList = new ArrayList<>();

    public NoticeActAdapter(Context mContext, ArrayList<SystemActData> dataList, NoticeActionCallBack mCallBack){
        this.mContext = mContext;
        this.dataList = dataList;
        this.mCallBack = mCallBack;
        this.inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Call after the checkbox has already changed: a checked box adds the item's ID once, an
     * unchecked one removes it, and then the whole list is reported.
     */
    private void setUniqeIDList(NoticeActAdapter.ViewHolder holder, SystemActData data){
        if(holder.checkBox.isChecked()){
            if(!uniqeIDList.contains(data.getUniqeID())){
                uniqeIDList.add(data.getUniqeID());
            }
        }else {
            uniqeIDList.remove(data.getUniqeID());
        }
        if(mCallBack != null){
            mCallBack.onActionReadBack(uniqeIDList);
        }
    }

    @Override
    public String getGroupName(int position) {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd");
        Date date = new Date(System.currentTimeMillis());
        Date date2 = null;
        // If the time does not parse, date2 stays null and is passed to getGapCount as it is.
        try {
            date2 = dateFormat.parse(dataList.get(position).getTime());
        } catch (ParseException e) {
            e.printStackTrace();
        }
        int gapCount = getGapCount(date2, date);
        if(gapCount < 1){
            return "今天";
        }else if(gapCount < 7){
            return "本週";
        }else {
            return "更久以前";
        }
    }

    @Override
    public int getItemCount() {
        return dataList == null ? 0 : dataList.size();
    }

    /**
     * Never returns null; it rebuilds an empty list if the field was ever cleared to null.
     */
    public ArrayList<String> getUniqeIDList(){
        if(uniqeIDList == null){
            uniqeIDList = new ArrayList<String>();
        }
        return uniqeIDList;
    }

    @Override
    public boolean isItemHeader(int position) {
        if(dataList ==null || position >= dataList.size()){
            return false;
        }
        if(position == 0){
            return true;
        }else {
            return !getGroupName(position - 1).equals(getGroupName(position));
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        onDataBindViewHolder((NoticeActAdapter.ViewHolder) holder, position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new NoticeActAdapter.ViewHolder(inflater.inflate(R.layout.notice_message_item, parent, false));
    }

    public void onDataBindViewHolder(@NonNull NoticeActAdapter.ViewHolder holder, int position) {
        if(dataList ==null){
            return;
        }
        try{
            SystemActData data = dataList.get(position);
            holder.blockLayout.setVisibility(View.GONE);
            holder.positionText.setVisibility(View.GONE);

            // Holders are recycled, so each branch resets padding and checkbox visibility. Leaving
            // edit mode also unticks the box, and the contains check below then sets it again from
            // the list.
            if(isEdit){
                holder.mainLayout.setPadding(0,0,-130,0);
                holder.checkboxLayout.setVisibility(View.VISIBLE);
            }else {
                holder.mainLayout.setPadding(0,0,0,0);
                holder.checkboxLayout.setVisibility(View.GONE);
                holder.checkBox.setChecked(false);
            }
            // The date-group header shows only on the first row of each group.
            if(position == 0 || isItemHeader(position)){
                holder.titleLayout.setVisibility(View.VISIBLE);
                holder.titleText.setText(getGroupName(position));
            }else {
                holder.titleLayout.setVisibility(View.GONE);
            }
            //是否選取中
            if(uniqeIDList.contains(data.getUniqeID())){
                holder.checkBox.setChecked(true);
            }else {
                holder.checkBox.setChecked(false);
            }

            holder.mailTypeText.setText(data.getTitle());
            holder.companyNameText.setText(data.getContent());
            holder.dateText.setText(data.getTime());
            holder.image.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.background_button_color));
            // Items whose type equals the notice_system string get the app icon; any other type
            // gets the alarm icon.
            holder.image.setImageResource(data.getType().equals(mContext.getResources().getString(R.string.notice_system)) ? R.drawable.icon_30_1111 : R.drawable.icon_30_alarm);
            // Unread items get a white background and a bold title, and read items get the read
            // background and normal weight.
            holder.backgroundLayout.setBackgroundColor(!data.isLocalRead() ? mContext.getResources().getColor(R.color.white) : mContext.getResources().getColor(R.color.read_background));
            holder.mailTypeText.setTypeface(!data.isLocalRead() ? Typeface.defaultFromStyle(Typeface.BOLD) : Typeface.defaultFromStyle(Typeface.NORMAL));

            // A CheckBox toggles itself before this listener runs, so setUniqeIDList reads the new
            // state.
            holder.checkBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    setUniqeIDList(holder, data);
                }
            });

            // In edit mode the row tap flips the box by hand, because only the box toggles itself,
            // and syncs the list. Otherwise it dispatches on the first action's form, marks the
            // item read, and rebinds this position so the read styling applies.
            holder.mainLayout.setOnClickListener(v->{
                if(isEdit){
                    holder.checkBox.setChecked(!holder.checkBox.isChecked());
                    setUniqeIDList(holder, data);
                }else {
                    // Only the first entry of the actions list decides the route.
                    if(data.getActions().get(0).getForm() == DECLART){
                        mCallBack.onActionDeclartCallBack(data);
                    }else {
                        mCallBack.onActionCallBack(data.getActions(), data.getUniqeID());
                    }
                    data.setLocalRead(true);
                    notifyItemChanged(position);
                }
            });
        }catch (Exception e){
            e.getStackTrace();
        }
    }


    /**
     * Looks up the row's views once per inflated notice_message_item, so binding does no repeated
     * lookups.
     */
    private class ViewHolder extends RecyclerView.ViewHolder{
        private LogoView imageLogo;
        private CustomImageView image;
        private TextView mailTypeText,positionText, companyNameText, statusText, dateText;
        private ImageView reIcon;
        private LinearLayout blockLayout,backgroundLayout;
        private RelativeLayout checkboxLayout,titleLayout;
        private TextView titleText;
        private CheckBox checkBox;
        private ConstraintLayout mainLayout;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            mainLayout = itemView.findViewById(R.id.notice_company_mainlayout);
            checkboxLayout = itemView.findViewById(R.id.checkbox_layout);
            imageLogo = itemView.findViewById(R.id.notice_message_logo);
            image = itemView.findViewById(R.id.notice_message_image);
            mailTypeText = itemView.findViewById(R.id.notice_message_mailtype);
            positionText = itemView.findViewById(R.id.notice_message_position);
            companyNameText = itemView.findViewById(R.id.notice_message_companyname);
            statusText = itemView.findViewById(R.id.notice_message_status);
            dateText = itemView.findViewById(R.id.notice_message_date);
            reIcon = itemView.findViewById(R.id.notice_report_icon);
            blockLayout = itemView.findViewById(R.id.notice_block_layout);
            titleLayout = itemView.findViewById(R.id.title_view);
            titleText = itemView.findViewById(R.id.title_text);
            backgroundLayout = itemView.findViewById(R.id.act_main_view);
            checkBox = itemView.findViewById(R.id.check_box);
        }
    }

    /**
     * Replaces the selection with a new list holding each item's ID once, or an empty list when
     * isSelect is false, rebinds every row so the boxes follow, then reports it. A list fetched
     * earlier from getUniqeIDList stops tracking the selection after this call.
     */
    public void setAll(boolean isSelect){
        uniqeIDList = new ArrayList<>();
        if(isSelect){
            for(int i = 0; i < dataList.size(); i ++){
                if(!uniqeIDList.contains(dataList.get(i).getUniqeID())){
                    uniqeIDList.add(dataList.get(i).getUniqeID());
                }
            }
        }
        notifyDataSetChanged();

        if(mCallBack != null){
            mCallBack.onActionReadBack(uniqeIDList);
        }
    }

    /**
     * Switches edit mode, empties the current list in place and rebinds every row; unlike setAll,
     * it does not call onActionReadBack.
     */
    public void setEdit(Boolean isEdit){
        this.isEdit = isEdit;
        uniqeIDList.clear();
        notifyDataSetChanged();
    }

}
