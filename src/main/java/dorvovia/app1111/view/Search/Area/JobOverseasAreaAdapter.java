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
 * Overseas tab of the area picker: the areas outside Taiwan (codes from 200000 on) with layer 1
 * a continent, layer 2 a country and layer 3 an area of a country. One row per country, each
 * with the number of its areas chosen; a tap hands the listener the country, followed by its
 * areas when showCounty is set. With isNeedAll every continent also gets a row of its own, which
 * the listener toggles as a whole.
 */
public class JobOverseasAreaAdapter extends RecyclerView.Adapter<JobOverseasAreaAdapter.ViewHolder> {

    private final LayoutInflater inflater;
    private final ListItemOnclickListener listener;
    private final boolean showCounty;
    /**
     * Continents (when needed) each followed by their countries.
     */
    private final ArrayList<BaseOptionType> rows = new ArrayList<>();
    private final ArrayList<BaseOptionType> counties = new ArrayList<>();
    private final ArrayList<BaseOptionType> mSelectedList = new ArrayList<>();

    public JobOverseasAreaAdapter(Context context, ArrayList<BaseOptionType> cityList, boolean showCounty,
                                  boolean isNeedAll, ListItemOnclickListener listener) {
        this.inflater = LayoutInflater.from(context);
        this.listener = listener;
        this.showCounty = showCounty;
        if (cityList == null) {
            return;
        }
        ArrayList<BaseOptionType> continents = new ArrayList<>();
        ArrayList<BaseOptionType> countries = new ArrayList<>();
        for (BaseOptionType area : cityList) {
            if (JobAreaAdapter.isTaiwan(area) || area.getNo() < 100000) {
                continue;
            }
            if (area.getLayer() == 1) {
                continents.add(area);
            } else if (area.getLayer() == 2) {
                countries.add(area);
            } else {
                counties.add(area);
            }
        }
        for (BaseOptionType continent : continents) {
            if (isNeedAll) {
                rows.add(continent);
            }
            for (BaseOptionType country : countries) {
                if (continent.getNameC() != null && continent.getNameC().equals(country.getNameC())) {
                    rows.add(country);
                }
            }
        }
        // Countries of a continent missing from the list still get their rows.
        for (BaseOptionType country : countries) {
            if (!rows.contains(country)) {
                rows.add(country);
            }
        }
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

    private ArrayList<BaseOptionType> optionsOf(BaseOptionType row) {
        ArrayList<BaseOptionType> options = new ArrayList<>();
        options.add(row);
        if (row.getLayer() == 2 && showCounty) {
            for (BaseOptionType county : counties) {
                if (row.getNameA() != null && row.getNameA().equals(county.getNameB())) {
                    options.add(county);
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
            // The shared row layout can expand children; area rows open a sheet or toggle.
            ImageView switchIcon = view.findViewById(R.id.ic_switch);
            LinearLayout children = view.findViewById(R.id.job_positionB);
            switchIcon.setVisibility(View.GONE);
            children.setVisibility(View.GONE);
        }
    }
}
