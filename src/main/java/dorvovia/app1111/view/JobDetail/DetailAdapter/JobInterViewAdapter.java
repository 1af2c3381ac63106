/*
 * Shows a RecyclerView of contact actions, one row per label in the items list. Each row's icon is
 * chosen by matching its label against three string resources: send email, tel call and phone
 * call. The row text comes from the mResumeTel list at the same index. Tapping a row hands that
 * row's label, not its index, to the JobInterViewBottomHandle given at construction, so the caller
 * decides what the action does. Both lists are stored as passed in and are read by position.
 */
package dorvovia.app1111.view.JobDetail.DetailAdapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import dorvovia.app1111.InterViewCallback.JobInterViewBottomHandle;
import dorvovia.app1111.R;

import java.util.ArrayList;

public class JobInterViewAdapter extends RecyclerView.Adapter<JobInterViewAdapter.viewHolder> {

    private LayoutInflater mInflater;
    private ArrayList<String> mItemArray = new ArrayList<>();
    /**
     * Parallel to mItemArray: row i shows mNumber.get(i), but it is read only when label i matches
     * one of the three actions, so it needs an entry at each such index.
     */
    private ArrayList<String> mNumber = new ArrayList<>();
    private Context mContext;
    private JobInterViewBottomHandle mHandle;

    public JobInterViewAdapter(Context mContext, ArrayList<String> items, ArrayList<String> mResumeTel, JobInterViewBottomHandle mHandle){
        mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mItemArray = items;
        mNumber = mResumeTel;
        this.mContext = mContext;
        this.mHandle = mHandle;
    }

    @Override
    public int getItemCount() {
        // The row count comes from the label list alone; mNumber's size is never checked.
        return mItemArray.size();
    }


    @Override
    public void onBindViewHolder(@NonNull final viewHolder holder, final int position) {

        // Labels are compared to localized resource strings, so they must be built from the same
        // resources. A label that matches none of the three leaves the icon and text as the
        // inflated or previously bound view had them.
        if(mItemArray.get(position).equals(mContext.getString(R.string.resume_btn_send_email))){
            holder.imageView.setImageResource(R.drawable.icon_inputs_mail);
            holder.textView.setText(mNumber.get(position));
        }else if(mItemArray.get(position).equals(mContext.getString(R.string.resume_btn_tel_call))){
            holder.imageView.setImageResource(R.drawable.ic_telphone);
            holder.textView.setText(mNumber.get(position));
        }else if(mItemArray.get(position).equals(mContext.getString(R.string.resume_btn_phone_call))){
            holder.imageView.setImageResource(R.drawable.icon_inputs_phone);
            holder.textView.setText(mNumber.get(position));
        }

        // The listener is set again on every bind and captures this bind's position, so it reports
        // the label shown at that time.
        holder.relativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mHandle.OnBottomItemClick(mItemArray.get(position));
            }
        });

    }
    @NonNull
    @Override
    public viewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        View view = mInflater.inflate(R.layout.item_job_interview,parent,false);
        return new viewHolder(view);
    }

    /**
     * Holds the row's views; relativeLayout is the whole-row click target.
     */
    public class viewHolder extends RecyclerView.ViewHolder{

        RelativeLayout relativeLayout;
        ImageView imageView;
        TextView textView;
        viewHolder(View itemView) {
            super(itemView);
            relativeLayout = itemView.findViewById(R.id.item_layout);
            imageView = itemView.findViewById(R.id.img_resume);
            textView = itemView.findViewById(R.id.text_resume);

        }
    }

}
