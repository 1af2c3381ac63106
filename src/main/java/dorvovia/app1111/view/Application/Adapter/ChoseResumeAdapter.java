/*
 * Shows a list of resumes, each row with a radio-style icon, a name, and review and edit icons,
 * and reports taps to a DeliveryItemPositionCallback by position. The selected resume is kept as
 * its guid in the guid field. While guid is empty, row 0 is drawn as selected. Tapping a row
 * stores that row's guid, reports its position and rebinds every row, so only rows with the
 * matching guid show the selected icon. Review and edit taps are reported only when
 * Utils.canClickAgain() allows them.
 */
package dorvovia.app1111.view.Application.Adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lorderel.api.data.JobData.ResumeData;

import dorvovia.app1111.InterViewCallback.DeliveryItemPositionCallback;
import dorvovia.app1111.R;
import dorvovia.app1111.Utils.Utils;

import java.util.ArrayList;

public class ChoseResumeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    ArrayList<ResumeData> resumeData;
    DeliveryItemPositionCallback deliveryItemPositionCallback;
    TextView lastText;
    private LayoutInflater inflater;

    /**
     * An empty value means no row has been tapped yet, and then row 0 shows as selected. Selection
     * is matched by guid rather than by position, so it stays with the same resume if setArrayData
     * supplies a reordered list.
     */
    private String guid = "";


    public ChoseResumeAdapter(Context mContext, ArrayList<ResumeData> resumeData, DeliveryItemPositionCallback deliveryItemPositionCallback) {
        this.mContext = mContext;
        this.resumeData = resumeData;
        this.deliveryItemPositionCallback = deliveryItemPositionCallback;
        lastText = new TextView(mContext);
        inflater = (LayoutInflater) this.mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getItemCount() {
        return resumeData.size();
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder)holder;

        final int pos = position;

        // Example: before any tap, guid is empty, so only position 0 passes. After a tap, each row
        // whose guid equals the stored one shows selected, so two rows that share a guid would
        // both show the selected icon.
        if (resumeData.get(pos).getResumeGuid().equals(guid) || (guid.isEmpty() && pos == 0)) {
            viewHolder.radioButton.setImageDrawable(mContext.getResources().getDrawable(R.drawable.icon_radiobuttons_selected));
        }
        else
            viewHolder.radioButton.setImageDrawable(mContext.getResources().getDrawable(R.drawable.icon__radiobuttons_not_selected));

        // The click listener reads the guid back from this tag, while the reported position comes
        // from the captured pos.
        viewHolder.item_layout.setTag(resumeData.get(pos).getResumeGuid());
        viewHolder.item_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                guid = (String)v.getTag();
                deliveryItemPositionCallback.resumePositionCallback(pos);
                // Rebinding every row is what redraws the previously selected row's icon as
                // unselected.
                notifyDataSetChanged();
            }
        });

        viewHolder.resumeName.setText(resumeData.get(pos).getResumeName());

        viewHolder.iconReview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Calls close together are dropped when canClickAgain returns false, so a double
                // tap does not open the review twice.
                if (Utils.canClickAgain())
                    deliveryItemPositionCallback.reviewResumeCallback(pos);
            }
        });

        viewHolder.iconEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Utils.canClickAgain())
                    deliveryItemPositionCallback.editResumeCallback(pos);
            }
        });
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(inflater.inflate(R.layout.chose_resume_item, parent,false));
    }

    /**
     * Only the reference is swapped and the RecyclerView is not notified, so the caller must
     * trigger a refresh before the new list appears.
     */
    public void setArrayData(ArrayList<ResumeData> resumeData){
        this.resumeData = resumeData;
    }

    public class ViewHolder extends RecyclerView.ViewHolder{

        LinearLayout item_layout;
        TextView resumeName;
        ImageView iconReview, iconEdit;
        ImageView radioButton;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            item_layout =  (LinearLayout)itemView.findViewById(R.id.item_layout);
            resumeName = (TextView)itemView.findViewById(R.id.item_title);
            iconReview = (ImageView) itemView.findViewById(R.id.ic_review);
            iconEdit = (ImageView) itemView.findViewById(R.id.ic_edit);

            radioButton = (ImageView)itemView.findViewById(R.id.radio_button);

        }
    }

}
