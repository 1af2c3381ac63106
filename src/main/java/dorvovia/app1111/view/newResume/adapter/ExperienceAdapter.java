/*
 * Binds work experience records into rows of a RecyclerView. onBindViewHolder shows the
 * organisation with its visibility status and a month-precision date range built by removeDay,
 * then wires the delete icon and the row tap to the ExperienceAdapterListener. setEdit flips edit
 * mode and redraws every row. In edit mode the delete icon replaces the detail arrow when icons
 * are enabled, and row taps do nothing.
 */
package dorvovia.app1111.view.newResume.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lorderel.api.data.JobPost.WorkDetailInfo;

import dorvovia.app1111.InterViewCallback.ExperienceAdapterListener;
import dorvovia.app1111.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class ExperienceAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private LayoutInflater inflater = null;
    private Context context;
    private ArrayList<WorkDetailInfo> workDetailInfoArrayList;
    private boolean isEdit = false;
    private boolean showIcon;

    private ExperienceAdapterListener experienceAdapterListener;

    public ExperienceAdapter(Context context, ArrayList<WorkDetailInfo> workDetailInfoArrayList, ExperienceAdapterListener experienceAdapterListener, boolean showIcon) {
        this.context = context;
        this.workDetailInfoArrayList = workDetailInfoArrayList;
        this.experienceAdapterListener = experienceAdapterListener;
        this.showIcon = showIcon;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    // Turns a date into "yyyy年MM月", dropping the day
    private String removeDay(String date) {
        // A year/month pattern parses only the leading year and month, and formatting drops
        // anything after them, so 2019/06/15 becomes 2019/06 before the separators are swapped. On
        // a parse failure the result stays empty and the method returns just the month character.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM");
        String result = "";
        try {
            Date tempDate = sdf.parse(date);
            if (tempDate != null) {
                result = sdf.format(tempDate);
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        result = result.replace('/', '年');
        result = result + "月";
        return result;
    }

    @Override
    public int getItemCount() {
        return workDetailInfoArrayList.size();
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        MyHolder myHolder = (MyHolder) holder;
        final WorkDetailInfo info = workDetailInfoArrayList.get(position);

        // When the hidden-status name equals the open string, the title shows the show label
        // instead; any other status name appears as is in parentheses.
        if (info.getCorp_hiddenN().equals(context.getString(R.string.open))) {
            myHolder.itemTitle.setText(info.getCorp_organ() + "(" + context.getString(R.string.show) + ")");
        } else {
            myHolder.itemTitle.setText(info.getCorp_organ() + "(" + info.getCorp_hiddenN() + ")");
        }

        String date = removeDay(info.getCorp_sdate()) + " ~ ";

        // An on-job value of 1 ends the range with the on-job label instead of an end date.
        if (info.getCorp_onjob() == 1) {
            date = date + info.getCorp_onjobN();
        } else {
            date = date + removeDay(info.getCorp_edate());
        }

        myHolder.itemDateRange.setText(date);

        // Icon visibility is set only when showIcon is true; otherwise both icons keep whatever
        // the layout defines.
        if (showIcon) {
            if (isEdit) {
                myHolder.itemDelete.setVisibility(View.VISIBLE);
                myHolder.itemRight.setVisibility(View.GONE);
            } else {
                myHolder.itemDelete.setVisibility(View.GONE);
                myHolder.itemRight.setVisibility(View.VISIBLE);
            }
        }

        // Listeners are attached only when one is supplied. The row tap is ignored in edit mode,
        // so only the delete icon acts then.
        if (experienceAdapterListener != null) {
            myHolder.itemDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    experienceAdapterListener.deleteExperienceItem(info);
                }
            });

            myHolder.resumeExperienceLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!isEdit) {
                        experienceAdapterListener.clickExperienceItem(info);
                    }
                }
            });
        }


    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MyHolder(inflater.inflate(R.layout.item_workexperience, parent, false));
    }

    public void setEdit(boolean edit) {
        isEdit = edit;
        notifyDataSetChanged();
    }

    /**
     * Swaps the list reference without notifying, so rows on screen keep their old content until
     * the caller triggers a redraw.
     */
    public void setWorkDetailInfo(ArrayList<WorkDetailInfo> list) {
        workDetailInfoArrayList = list;
    }

    private class MyHolder extends RecyclerView.ViewHolder {

        private RelativeLayout resumeExperienceLayout;
        private TextView itemTitle, itemDateRange;
        private ImageView itemDelete, itemRight;

        public MyHolder(@NonNull View itemView) {
            super(itemView);
            resumeExperienceLayout = (RelativeLayout) itemView.findViewById(R.id.resume_experience_layout);
            itemTitle = (TextView) itemView.findViewById(R.id.title_companyname);
            itemDateRange = (TextView) itemView.findViewById(R.id.input_daterange);
            itemDelete = (ImageView) itemView.findViewById(R.id.item_delete);
            itemRight = (ImageView) itemView.findViewById(R.id.item_right);
        }
    }

}
