/*
 * Shows at most ten reading records in a RecyclerView, each row giving the position name, company
 * and salary, and hands a tapped row's record to the callback. The adapter keeps a reference to
 * the caller's list rather than a copy. getItemCount caps the row count, so binding only ever
 * reads the first ten entries. Each ViewHolder looks up its views once; onBindViewHolder then
 * fills them and attaches the click listener.
 */
package dorvovia.app1111.view.home.Recently;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import dorvovia.app1111.InterViewCallback.OnRecentlyItemCallback;
import dorvovia.app1111.R;
import dorvovia.app1111.view.Search.Data.ReadData;

import java.util.ArrayList;

public class RecentlyAdapter extends RecyclerView.Adapter<RecentlyAdapter.ViewHolder> {


    private ArrayList<ReadData> mDataList;
    /**
     * onClickListener
     */
    private OnRecentlyItemCallback mCallBack;
    /**
     * Upper bound on rows shown, whatever the list size.
     */
    private static final int pageCount = 10;
    private LayoutInflater inflater;

    public RecentlyAdapter(Context context, ArrayList<ReadData> list, OnRecentlyItemCallback callback) {
        this.mDataList = list;
        this.mCallBack = callback;
        // Fetched once from the context and reused for every row created.
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

    }


    @Override
    public int getItemCount() {
        // Returns the smaller of the list size and pageCount: 25 records give 10 rows, 4 records
        // give 4 rows, an empty list gives 0.
        return mDataList.size() <= pageCount ? mDataList.size() : pageCount;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // position is always below getItemCount, so it stays within both the list and the first
        // ten entries; a null entry is skipped without binding.
        final ReadData data = mDataList.get(position);
        if (data == null) {
            return;
        }
        // A null or empty name, company or salary is cleared. Any exception is caught here and
        // binding stops for that row.
        try {
            holder.title.setText(TextUtils.isEmpty(data.getPositionName()) ? "" : data.getPositionName());
            holder.value.setText(TextUtils.isEmpty(data.getPositionCompany()) ? "" : data.getPositionCompany());
            holder.salary.setText(TextUtils.isEmpty(data.getSalary()) ? "" : data.getSalary());
            // The last shown row hides its divider; every other row shows it again, since holders
            // are recycled.
            holder.line.setVisibility(position == getItemCount() - 1 ? View.GONE : View.VISIBLE);

            // The listener captures the final data of this bind, and rebinding the holder replaces
            // it, so a tap reports the record currently shown.
            holder.mainLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mCallBack.OnItemClick(data);
                }
            });
        } catch (Exception e) {
            e.getStackTrace();
        }
    }


    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // attachToRoot is false because RecyclerView attaches the row itself; parent only supplies
        // layout params.
        return new ViewHolder(inflater.inflate(R.layout.recently_item, parent, false));
    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout mainLayout;
        private TextView title;
        private TextView value;
        private TextView salary;
        private View line;


        public ViewHolder(View itemView) {
            super(itemView);
            mainLayout = itemView.findViewById(R.id.recent_main_layout);
            title = itemView.findViewById(R.id.recent_item_title);
            value = itemView.findViewById(R.id.recent_item_value);
            salary = itemView.findViewById(R.id.recent_item_salary);
            line = itemView.findViewById(R.id.recently_item_line);

        }
    }
}
