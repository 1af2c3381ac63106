package dorvovia.app1111.view.Search.Area;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lorderel.api.data.JobPost.BaseOptionType;

import dorvovia.app1111.InterViewCallback.ListItemOnclickListener;
import dorvovia.app1111.R;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Taiwan tab of the area picker: one row per county or city, each with the number of its areas
 * chosen. A tap hands the listener the county (standing for the whole county) followed by its
 * districts, for the bottom sheet. With isNeedAll a first row stands for the whole of Taiwan.
 * <p>
 * Taiwan areas are the codes 100000-199999 of the city list: layer 1 is Taiwan, layer 2 the
 * counties, layer 3 the districts (nameB is the county of a district).
 */
public class JobAreaAdapter extends RecyclerView.Adapter<JobAreaAdapter.ViewHolder> {

    private final LayoutInflater inflater;
    private final ListItemOnclickListener listener;
    /**
     * One entry per row: the whole of Taiwan (when needed) and the counties.
     */
    private final ArrayList<BaseOptionType> rows = new ArrayList<>();
    private final ArrayList<BaseOptionType> districts = new ArrayList<>();
    private final ArrayList<BaseOptionType> mSelectedList = new ArrayList<>();

    public JobAreaAdapter(Context context, ArrayList<BaseOptionType> cityList, boolean isNeedAll,
                          ListItemOnclickListener listener) {
        this.inflater = LayoutInflater.from(context);
        this.listener = listener;
        if (cityList != null) {
            for (BaseOptionType area : cityList) {
                if (!isTaiwan(area)) {
                    continue;
                }
                if (area.getLayer() == 1) {
                    if (isNeedAll) {
                        rows.add(0, area);
                    }
                } else if (area.getLayer() == 2) {
                    rows.add(area);
                } else {
                    districts.add(area);
                }
            }
        }
    }

    static boolean isTaiwan(BaseOptionType area) {
        return area.getNo() / 100000 == 1;
    }

    /**
     * The areas chosen so far (of both tabs); the rows show how many belong to them.
     */
    public void setmSelectedList(ArrayList<BaseOptionType> selectedList) {
        mSelectedList.clear();
        if (selectedList != null) {
            mSelectedList.addAll(selectedList);
        }
        notifyDataSetChanged();
    }

    private int selectedCount(BaseOptionType row) {
        int count = 0;
        for (BaseOptionType chosen : mSelectedList) {
            if (row.getLayer() == 1) {
                if (chosen.getNo() == row.getNo()) {
                    count++;
                }
            } else if (chosen.getNo() == row.getNo()
                    || (chosen.getLayer() > 2 && row.getNameA() != null && row.getNameA().equals(chosen.getNameB()))) {
                count++;
            }
        }
        return count;
    }

    /**
     * The options of a row for the bottom sheet: the row's own entry, then its districts.
     */
    private ArrayList<BaseOptionType> optionsOf(BaseOptionType row) {
        ArrayList<BaseOptionType> options = new ArrayList<>();
        options.add(row);
        if (row.getLayer() == 2) {
            for (BaseOptionType district : districts) {
                if (row.getNameA() != null && row.getNameA().equals(district.getNameB())) {
                    options.add(district);
                }
            }
        }
        return options;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(inflater.inflate(R.layout.job_position_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        BaseOptionType row = rows.get(position);
        holder.itemText.setText(row.getNameA());
        int count = selectedCount(row);
        holder.itemText.setSelected(count > 0);
        if (count > 0) {
            holder.totalCount.setVisibility(View.VISIBLE);
            holder.totalCount.setText(String.format(Locale.getDefault(), "%d", count));
        } else {
            holder.totalCount.setVisibility(View.GONE);
        }
        holder.itemView.setOnClickListener(v -> {
            int pos = holder.getAdapterPosition();
            if (pos != RecyclerView.NO_POSITION && listener != null) {
                listener.listItemOnclickListener(optionsOf(rows.get(pos)));
            }
        });
    }

    @Override
    public int getItemCount() {
        return rows.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView itemText;
        final TextView totalCount;

        ViewHolder(@NonNull View view) {
            super(view);
            itemText = view.findViewById(R.id.job_positionC);
            totalCount = view.findViewById(R.id.total_count);
            // The shared row layout can expand children; area rows open a sheet instead.
            ImageView switchIcon = view.findViewById(R.id.ic_switch);
            LinearLayout children = view.findViewById(R.id.job_positionB);
            switchIcon.setVisibility(View.GONE);
            children.setVisibility(View.GONE);
        }
    }
}
