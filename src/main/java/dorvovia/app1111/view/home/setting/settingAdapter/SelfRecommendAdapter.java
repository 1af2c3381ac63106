/*
 * Shows memos as rows with a title, the content and an edit button. onCreateViewHolder inflates
 * self_recommend_item, and onBindViewHolder fills each row from the list by position. A tap on the
 * edit button hands that row's MemoData to the RecommendCallBack; SelfRecommendedFragment uses it
 * to open the editing page. A null list is shown as no rows.
 */
package dorvovia.app1111.view.home.setting.settingAdapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lorderel.api.data.JobData.MemoData;

import dorvovia.app1111.InterViewCallback.RecommendCallBack;
import dorvovia.app1111.R;

import java.util.ArrayList;

public class SelfRecommendAdapter extends RecyclerView.Adapter<SelfRecommendAdapter.ViewHolder> {

    private LayoutInflater inflater;
    private ArrayList<MemoData> mDataList;
    private RecommendCallBack mCallBack;

    public SelfRecommendAdapter(Context mContext, ArrayList<MemoData> dataList, RecommendCallBack recommendCallBack) {
        mDataList = dataList;
        mCallBack = recommendCallBack;

        inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView title;
        TextView value;
        ImageView editBtn;


        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            title = itemView.findViewById(R.id.value_title);
            value = itemView.findViewById(R.id.value_text);
            editBtn = itemView.findViewById(R.id.edit_recommend_data);
        }
    }

    @Override
    public int getItemCount() {
        // A null list gives 0 rows, so onBindViewHolder never reads it.
        return mDataList == null ? 0 : mDataList.size();
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // The memo object itself is captured at bind time, so the edit button reports the memo
        // this row shows even after the row is recycled.
        final MemoData data = mDataList.get(position);
        holder.title.setText(data.getMemoTitle());
        holder.value.setText(data.getMemoContent());

        holder.editBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The whole memo is passed on, carrying the number, title and content the editing
                // page needs.
                mCallBack.recommendCallBack(data);
            }
        });
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.self_recommend_item, parent, false);
        return new ViewHolder(view);
    }
}
