/*
 * Lists at most six related jobs from a JobData array, each row showing the title, company and
 * salary. A tap on a row sends its index to the ItemLstener. When the adapter is built with
 * delivery true, each row also shows a resume button. Utils.setDeliveryButton sets that button up
 * and returns a string resource id. Tapping the button sends the index plus that resolved string
 * to the same listener, through ItemDelivery.
 */
package dorvovia.app1111.view.JobDetail.DetailAdapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lorderel.api.data.JobData.JobData;

import dorvovia.app1111.InterViewCallback.ItemLstener;
import dorvovia.app1111.R;
import dorvovia.app1111.Utils.Utils;

public class SameJobAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private JobData[] jobData;
    private LayoutInflater mInflater;
    private Context mContext;
    ItemLstener sameJobListener;
    /**
     * Fixed at construction; it decides whether rows get the delivery button at all.
     */
    private boolean isDelivery = false;

    public SameJobAdapter(Context context, JobData[] jobData, ItemLstener itemLstener, boolean delivery) {
        this.mContext = context;
        this.jobData = jobData;
        this.sameJobListener = itemLstener;
        this.isDelivery = delivery;
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getItemCount() {

        // Caps the list: an array of 10 jobs shows rows 0 to 5; an array of 3 shows all 3. Indexes
        // passed to the listener are therefore always below 6.
        if(jobData.length > 6){
            return 6;
        }else{
            return jobData.length;
        }
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {

        final MyViewHolder myViewHolder = (MyViewHolder) holder;
        myViewHolder.title.setText(jobData[position].getPosition());
        myViewHolder.company.setText(jobData[position].getCompanyName());
        myViewHolder.salary.setText(jobData[position].getSalary());
        // The listener is replaced on each bind and captures this bind's position.
        myViewHolder.relativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sameJobListener.ItemListener(position);
            }
        });

        // When delivery is off, the button's visibility is not touched here, so it stays as the
        // layout or an earlier bind left it.
        if(isDelivery){

            int StringID;

            myViewHolder.delivery.setVisibility(View.VISIBLE);
            // The job's PositionID and the button view go to the helper; its return value is used
            // below as a string resource id.
            StringID = Utils.setDeliveryButton(jobData[position].getPositionID(), myViewHolder.delivery);
            myViewHolder.delivery.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The string is resolved at click time from the id captured during this bind.
                    sameJobListener.ItemDelivery(position, mContext.getString(StringID));
                }
            });

        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // attachToRoot is false because RecyclerView adds the row itself.
        View view = mInflater.inflate(R.layout.detail_same_job_item, parent, false);
        return new MyViewHolder(view);
    }

    private class MyViewHolder extends RecyclerView.ViewHolder{

        private TextView title;
        private TextView company;
        private TextView salary;
        private TextView delivery;
        RelativeLayout relativeLayout;

        public MyViewHolder(View itemView) {
            super(itemView);

            title = itemView.findViewById(R.id.same_title);
            company = itemView.findViewById(R.id.same_company);
            salary = itemView.findViewById(R.id.same_salary);
            relativeLayout = itemView.findViewById(R.id.same_job_layout);
            delivery = itemView.findViewById(R.id.bt_resume);

        }
    }
}
