/*
 * Shows at most pageCount job records as rows of job_choice_item and reports a tapped row's
 * position ID through the choice callback. getItemCount applies the cap, so onBindViewHolder only
 * reads the first entries of the list. The same count decides which row hides its divider. The
 * adapter keeps the caller's list by reference, and each bind writes or clears every text field
 * and the divider.
 */
package dorvovia.app1111.view.home.CompanyChoice;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lorderel.api.data.JobData.JobData;

import dorvovia.app1111.InterViewCallback.OnChoiceItemCallback;
import dorvovia.app1111.R;

import java.util.ArrayList;

public class JobChoiceAdapter extends RecyclerView.Adapter<JobChoiceAdapter.ViewHolder> {
    private Context mContext;
    private ArrayList<JobData> mDataList;
    private OnChoiceItemCallback mCallBack;
    private LayoutInflater inflater;
    /**
     * This is the row cap. Both getItemCount and the last-row divider check in onBindViewHolder
     * depend on it.
     */
    private static final int pageCount = 4;

    /**
     * The inflater is fetched once from the context and reused by onCreateViewHolder for every
     * row.
     */
    public JobChoiceAdapter(Context context, ArrayList<JobData> list, OnChoiceItemCallback CallBack){
        this.mContext = context;
        this.mDataList = list;
        this.mCallBack = CallBack;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }
    @Override
    public int getItemCount() {
       // Caps the row count at pageCount. For example, 10 jobs give 4 rows and 3 jobs give 3 rows.
       return mDataList.size() >= pageCount? pageCount : mDataList.size();

    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Positions run from 0 to getItemCount() - 1, and that count never exceeds the list size,
        // so this get stays inside the list.
        JobData data = mDataList.get(position);
        // A null entry returns early, so the holder keeps the texts, divider state and click
        // listener from its earlier bind.
        if(data == null){return;}
        // Empty fields are cleared, so a recycled holder does not keep its earlier text.
        if(!TextUtils.isEmpty(data.getPosition())){
            holder.title.setText(data.getPosition());
        } else {
            holder.title.setText("");
        }
        if(!TextUtils.isEmpty(data.getSalary())){
            holder.salary.setText(data.getSalary());
        } else {
            holder.salary.setText("");
        }
        if(!TextUtils.isEmpty(data.getCompanyName())){
            holder.value.setText(data.getCompanyName());
        } else {
            holder.value.setText("");
        }
        if(!TextUtils.isEmpty(data.getDistrict())){
            holder.location.setText(data.getDistrict());
        } else {
            holder.location.setText("");
        }
        // The divider is hidden on the last shown row and visible on every other row.
        if(position == getItemCount() - 1){
            holder.line.setVisibility(View.GONE);
        } else {
            holder.line.setVisibility(View.VISIBLE);
        }
        // Only the position ID is passed, not the whole record as in CompanyChoiceAdapter. The
        // lambda captures this row's record, so a tap reports the entry that was bound here.
        holder.mainLayout.setOnClickListener(v -> {
            mCallBack.onChoiceJobItemCallback(data.getPositionID());
        });

    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // The parent is passed so the row gets its layout params; RecyclerView attaches the row
        // itself, hence false.
        return new ViewHolder(inflater.inflate(R.layout.job_choice_item,parent,false));
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout mainLayout;
        private TextView title;
        private TextView value;
        private TextView salary;
        private TextView location;
        private View line;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            // These are the same view IDs that RecommendAdapter's holder reads from the shared
            // job_choice_item layout.
            mainLayout = (LinearLayout)itemView.findViewById(R.id.recent_main_layout);
            title = (TextView)itemView.findViewById(R.id.recent_item_title);
            value = (TextView)itemView.findViewById(R.id.recent_item_value);
            salary = (TextView)itemView.findViewById(R.id.recent_item_salary);
            location = (TextView)itemView.findViewById(R.id.recent_item_location);
            line = itemView.findViewById(R.id.choice_line);


        }
    }
}
