package dorvovia.app1111.view.Search.Salary;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lorderel.api.data.JobData.SalaryTypeData;

import dorvovia.app1111.R;

import java.util.ArrayList;

/**
 * The row of salary types in the salary bottom sheet (no range, month, day, hour, year). One is
 * selected at a time; a tap selects it and tells the callback its position.
 */
public class BottomSheetSalaryAdapter extends RecyclerView.Adapter<BottomSheetSalaryAdapter.ViewHolder> {

    private final LayoutInflater inflater;
    private final ArrayList<SalaryTypeData> dataList;
    private final SalaryTypeCallback callback;
    private int lastPos = 0;

    public BottomSheetSalaryAdapter(Context context, ArrayList<SalaryTypeData> dataList, SalaryTypeCallback callback) {
        this.inflater = LayoutInflater.from(context);
        this.dataList = dataList;
        this.callback = callback;
    }

    /**
     * Selects the type at the position (e.g. the one restored from a saved search) without
     * telling the callback.
     */
    public void setLastPos(int lastPos) {
        int old = this.lastPos;
        this.lastPos = lastPos;
        notifyItemChanged(old);
        notifyItemChanged(lastPos);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(inflater.inflate(R.layout.salary_type_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        SalaryTypeData data = dataList.get(position);
        holder.title.setText(data.getDes());
        holder.title.setSelected(position == lastPos);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int pos = holder.getAdapterPosition();
                if (pos == RecyclerView.NO_POSITION) {
                    return;
                }
                setLastPos(pos);
                if (callback != null) {
                    callback.salaryTypeCallback(pos);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return dataList == null ? 0 : dataList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView title;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.salary_type_text);
        }
    }
}
