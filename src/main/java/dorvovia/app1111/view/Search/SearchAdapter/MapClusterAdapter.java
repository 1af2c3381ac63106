/*
 * Shows a list of jobs as map-cluster rows, filling each row with the job's position, company
 * name, salary and district. A tap on a row is reported to the JobMapClusterHandle with the job
 * and its index. onCreateViewHolder inflates the same layout for every row. Both onBindViewHolder
 * overloads end up in onItemBindViewHolder. The list passed to the constructor is stored as the
 * adapter's data, so getItemCount reads its current size, and a caller that changes it must notify
 * the adapter.
 */
package dorvovia.app1111.view.Search.SearchAdapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.lorderel.api.data.JobData.JobData;

import dorvovia.app1111.InterViewCallback.JobMapClusterHandle;
import dorvovia.app1111.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 地圖下半部 cluster item 要 RecyclerView 用的 Adapter
 */
public class MapClusterAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Payload value that the three-argument onBindViewHolder looks for. It must be passed as an
     * Integer, because the first payload is cast to int there.
     */
    public static final int CHANGE_COLLECT_STATUS = 1;
    private Context mContext;
    private JobMapClusterHandle mHandle;
    private ArrayList<JobData> mJobDataList;
    private LayoutInflater mInflater;
    private ArrayList<String> collectJobArraylist;

    public MapClusterAdapter(Context context, ArrayList<JobData> list, JobMapClusterHandle handle) {
        this.mContext = context;
        this.mJobDataList = list;
        this.mHandle = handle;
        // The inflater is fetched once from the given context and reused for every row created in
        // onCreateViewHolder.
        mInflater = (LayoutInflater) mContext.getSystemService(mContext.LAYOUT_INFLATER_SERVICE);

    }

    @SuppressLint("SetTextI18n")
    private void onItemBindViewHolder(final ClusterViewHoldernew holdernew, final int i) {
        // Any exception thrown while binding is caught here, such as an index past the end of the
        // list. In that case the row keeps whatever text it showed from an earlier bind.
        try {
            final JobData jobData = mJobDataList.get(i);
            holdernew.mJobTitle.setText(jobData.getPosition());
            holdernew.mCompanyTitle.setText(jobData.getCompanyName());
            holdernew.mJobSalary.setText(jobData.getSalary());
            holdernew.mJobArea.setText(jobData.getDistrict());
            holdernew.mMainLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The job and index are fixed when the row is bound, so a tap reports them
                    // even if the list has changed since then.
                    mHandle.onClickJobClusterItem(jobData, i);
                }
            });
        } catch (Exception e) {
            e.getStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return mJobDataList.size();
    }

    public class ClusterViewHoldernew extends RecyclerView.ViewHolder {
        ConstraintLayout mMainLayout;
        TextView mJobTitle, mCompanyTitle, mJobSalary, mJobArea;

        public ClusterViewHoldernew(View itemView) {
            super(itemView);
            mMainLayout = itemView.findViewById(R.id.map_main_layout_item);
            mJobTitle = itemView.findViewById(R.id.map_title_item);
            mCompanyTitle = itemView.findViewById(R.id.map_companyname_item);
            mJobSalary = itemView.findViewById(R.id.map_salary_item);
            mJobArea = itemView.findViewById(R.id.map_company_area_item);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // onCreateViewHolder only creates ClusterViewHoldernew, so this check passes for every
        // holder this adapter makes.
        if (holder instanceof ClusterViewHoldernew) {
            onItemBindViewHolder((ClusterViewHoldernew) holder, position);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ClusterViewHoldernew(mInflater.inflate(R.layout.map_cluster_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List<Object> payloads) {
        // RecyclerView's base implementation of this overload calls the two-argument
        // onBindViewHolder, so every call fully binds the row here. That happens whether or not
        // payloads are present.
        super.onBindViewHolder(holder, position, payloads);


        if (payloads != null && !payloads.isEmpty()) {
            final JobData jobData = mJobDataList.get(position);
            // Only the first payload is read. A payload that is not an Integer makes this cast
            // throw ClassCastException.
            int payloadData = (int) payloads.get(0);
            ClusterViewHoldernew holdernew = (ClusterViewHoldernew) holder;
            if (payloadData == CHANGE_COLLECT_STATUS) {
                boolean isCollect = jobData.isCollected();
            }
        } else {
            // With no payloads the row is bound through the two-argument overload, like a normal
            // full bind.
            onBindViewHolder(holder, position);
        }

    }

}
