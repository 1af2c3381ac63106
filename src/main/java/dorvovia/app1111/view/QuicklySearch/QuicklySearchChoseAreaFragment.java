/*
 * Splits the wizard's current area selection into two lists in onCreate. mChosen holds this
 * region's areas, using the region list's own objects. mOtherAreas holds the areas of other
 * regions and passes them through untouched. The adapter toggles rows in and out of mChosen. The
 * cap of MAX_AREA_COUNT counts both lists, so it limits the whole search, not just one region.
 * Confirm builds a new list from both and hands it to mInstance before going back. The back button
 * leaves without handing anything over.
 */
package dorvovia.app1111.view.QuicklySearch;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorderel.CustomLib.framework.DataManager;
import com.lorderel.api.data.JobPost.BaseOptionType;

import dorvovia.app1111.JobBaseFragment;
import dorvovia.app1111.R;
import dorvovia.app1111.Utils.DataManagerKey;

import java.util.ArrayList;

/**
 * Area picker of the quick search wizard for one map region. The wizard puts the region's areas
 * under DataManagerKey.AREA_ARRAY and the areas chosen so far (in all regions) under
 * DataManagerKey.QUICKLY_AREALIST. Confirming hands the new whole selection (other regions' areas
 * kept, this region's replaced) to the wizard as a new list and goes back.
 */
public class QuicklySearchChoseAreaFragment extends JobBaseFragment {

    /**
     * The most areas a quick search can hold, as the wizard's count text says.
     */
    private static final int MAX_AREA_COUNT = 10;

    /**
     * Can be null; confirm then only goes back.
     */
    private QuicklySearchFragment mInstance;
    /**
     * One row per entry, in the order the wizard stored them.
     */
    private final ArrayList<BaseOptionType> mRegionAreas = new ArrayList<>();
    /**
     * Chosen areas outside this region. They go first in the confirmed list.
     */
    private final ArrayList<BaseOptionType> mOtherAreas = new ArrayList<>();
    /**
     * Chosen areas of this region, kept as the same objects held in mRegionAreas. This lets
     * contains and remove in the adapter find them whether or not BaseOptionType overrides equals.
     */
    private final ArrayList<BaseOptionType> mChosen = new ArrayList<>();
    /**
     * Cleared in onDestroyView, so updateCount does nothing without a view.
     */
    private TextView mCountText;

    /**
     * The wizard that gets the selection.
     */
    public void setInstance(QuicklySearchFragment instance) {
        mInstance = instance;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DataManager dataManager = DataManager.getInstance(getBaseActivity());
        Object region = dataManager.getData(DataManagerKey.AREA_ARRAY);
        Object chosen = dataManager.getData(DataManagerKey.QUICKLY_AREALIST);
        // Clearing first keeps the lists from doubling if onCreate runs again on this instance.
        mRegionAreas.clear();
        mOtherAreas.clear();
        mChosen.clear();
        // Missing data, or data of another type, leaves the list empty. Elements are cast without
        // a check.
        if (region instanceof ArrayList) {
            mRegionAreas.addAll((ArrayList<BaseOptionType>) region);
        }
        if (chosen instanceof ArrayList) {
            for (BaseOptionType area : (ArrayList<BaseOptionType>) chosen) {
                // Matched by getNo(). If the region has numbers 5 and 6 and the selection holds 5
                // and 9, then 5 goes to mChosen as the region's object and 9 goes to mOtherAreas.
                BaseOptionType inRegion = findByNo(mRegionAreas, area.getNo());
                if (inRegion != null) {
                    mChosen.add(inRegion);
                } else {
                    mOtherAreas.add(area);
                }
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.quickly_search_chose_area, container, false);
        View backBtn = rootView.findViewById(R.id.chose_area_back);
        TextView confirmBtn = rootView.findViewById(R.id.chose_area_confirm);
        mCountText = rootView.findViewById(R.id.chose_area_count);
        RecyclerView recyclerView = rootView.findViewById(R.id.chose_area_recycler);

        recyclerView.setLayoutManager(new LinearLayoutManager(getBaseActivity()));
        recyclerView.setAdapter(new AreaAdapter());
        // Shows the count for the selection loaded in onCreate before any tap.
        updateCount();

        backBtn.setOnClickListener(v -> gotoBack());
        confirmBtn.setOnClickListener(v -> {
            // A new list is built, so the lists kept here are not shared with the wizard. With
            // others [A] and chosen [B, C], it gets [A, B, C]. This region's areas come in tap
            // order.
            ArrayList<BaseOptionType> result = new ArrayList<>(mOtherAreas);
            result.addAll(mChosen);
            if (mInstance != null) {
                mInstance.ItemAreaOnClickListener(result);
            }
            gotoBack();
        });
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        getBaseActivity().noTitle();
    }

    @Override
    public void onDestroyView() {
        mCountText = null;
        super.onDestroyView();
    }

    /**
     * Covers all regions, not just the rows shown here.
     */
    private int chosenCount() {
        return mOtherAreas.size() + mChosen.size();
    }

    private void updateCount() {
        if (mCountText == null) {
            return;
        }
        int count = chosenCount();
        // With a selection, the text shows the limit and the count; with none, only the limit.
        if (count > 0) {
            mCountText.setText(getBaseActivity().getString(R.string.most_count_chose, MAX_AREA_COUNT, count));
        } else {
            mCountText.setText(getBaseActivity().getString(R.string.most_count, MAX_AREA_COUNT));
        }
    }

    /**
     * Linear scan that returns the first match, or null when none has that number.
     */
    private static BaseOptionType findByNo(ArrayList<BaseOptionType> list, int no) {
        for (BaseOptionType item : list) {
            if (item.getNo() == no) {
                return item;
            }
        }
        return null;
    }

    /**
     * One row per area of the region, checked when chosen.
     */
    private class AreaAdapter extends RecyclerView.Adapter<AreaAdapter.ViewHolder> {

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.quickly_search_area_item, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            BaseOptionType area = mRegionAreas.get(position);
            // Falls back to getDes() when the area has no name.
            holder.name.setText(area.getName() != null ? area.getName() : area.getDes());
            holder.check.setChecked(mChosen.contains(area));
            holder.itemView.setOnClickListener(v -> {
                // The position is read at click time because the bound position can go stale.
                int pos = holder.getAdapterPosition();
                if (pos == RecyclerView.NO_POSITION) {
                    return;
                }
                BaseOptionType item = mRegionAreas.get(pos);
                if (mChosen.contains(item)) {
                    mChosen.remove(item);
                } else if (chosenCount() >= MAX_AREA_COUNT) {
                    showBaseSnackBar(getBaseActivity().getString(R.string.most_count, MAX_AREA_COUNT));
                    return;
                } else {
                    mChosen.add(item);
                }
                // Redraws only the tapped row before the count text is refreshed.
                notifyItemChanged(pos);
                updateCount();
            });
        }

        @Override
        public int getItemCount() {
            return mRegionAreas.size();
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            final TextView name;
            final CheckBox check;

            ViewHolder(@NonNull View itemView) {
                super(itemView);
                name = itemView.findViewById(R.id.area_item_name);
                check = itemView.findViewById(R.id.area_item_check);
                // The row handles the click; the box only shows the state.
                check.setClickable(false);
                check.setFocusable(false);
            }
        }
    }
}
