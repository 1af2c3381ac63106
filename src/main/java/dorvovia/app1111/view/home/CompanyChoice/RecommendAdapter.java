/*
 * Shows up to four entries of a recommendation result as job_choice_item rows, and sends a tapped
 * row's position ID to the choice callback. The wrapper object is stored, and its list is fetched
 * through getRecommendlist on every count and bind. Unlike JobChoiceAdapter, a text field is
 * written only when its value is non-empty. The divider is only ever hidden here and never set
 * visible again.
 */
package dorvovia.app1111.view.home.CompanyChoice;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lorderel.api.data.JobData.HomeRecommedDataNew;

import dorvovia.app1111.InterViewCallback.OnChoiceItemCallback;
import dorvovia.app1111.R;

public  class RecommendAdapter extends RecyclerView.Adapter<RecommendAdapter.ViewHolder> {

    private HomeRecommedDataNew mDataList;
    private OnChoiceItemCallback mCallBack;


    /**
     * No Context is stored, because onCreateViewHolder takes its inflater from the parent. The
     * wrapper and its list must be non-null before the RecyclerView first asks for a count.
     */
    public RecommendAdapter( HomeRecommedDataNew list , OnChoiceItemCallback CallBack ){

        this.mDataList = list;
        this.mCallBack = CallBack;
    }
    @Override
    public int getItemCount() {
        // The cap is four rows. For example, 6 recommendations give 4 rows and 2 give 2 rows.
        return mDataList.getRecommendlist().size() <= 4? mDataList.getRecommendlist().size() : 4;

    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // The position is below getItemCount(), which is at most the list size, so this read stays
        // inside the list.
        HomeRecommedDataNew.RecommedItem data = mDataList.getRecommendlist().get(position);
        // A null entry returns before the texts and the listener are set.
        if(data == null){return;}
        if(!TextUtils.isEmpty(data.getPosition())){
            holder.title.setText(data.getPosition());
        }
        if(!TextUtils.isEmpty(data.getSalary())){
            holder.salary.setText(data.getSalary());
        }
        if(!TextUtils.isEmpty(data.getCompanyName())){
            holder.value.setText(data.getCompanyName());
        }
        if(!TextUtils.isEmpty(data.getDistrict())){
            holder.location.setText(data.getDistrict());
        }
        // Compares against the shown count, so the last visible row hides its divider.
        if(position == getItemCount() -1){
            holder.line.setVisibility(View.GONE);
        }
        // The lambda captures this row's item, so a tap reports the position ID of the entry bound
        // here.
        holder.mainLayout.setOnClickListener(v -> {
            mCallBack.onChoiceJobItemCallback(data.getPositionID());
        });

    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // The inflater comes from the parent's context on each creation, with attachToRoot false
        // because RecyclerView attaches the row.
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.job_choice_item,parent,false));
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
            // The views are looked up once per holder and reused on every bind.
            mainLayout = (LinearLayout)itemView.findViewById(R.id.recent_main_layout);
            title = (TextView)itemView.findViewById(R.id.recent_item_title);
            value = (TextView)itemView.findViewById(R.id.recent_item_value);
            salary = (TextView)itemView.findViewById(R.id.recent_item_salary);
            location = (TextView)itemView.findViewById(R.id.recent_item_location);
            line = itemView.findViewById(R.id.choice_line);


        }
    }
}
