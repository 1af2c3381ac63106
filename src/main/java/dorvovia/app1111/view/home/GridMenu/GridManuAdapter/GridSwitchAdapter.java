/*
 * Backs a RecyclerView of menu entries in one of two modes fixed at construction. In normal mode
 * each row gets a click that passes the entry's title resource ID to OnGridMenuItemClick, and a
 * badge or label is shown for certain titles according to flags read from DataManager. In edit
 * mode only icon and title are bound. The ItemTouchHelperCallback methods reorder or remove
 * entries in the list given to the constructor and then notify the view, so a drag helper calling
 * them changes the caller's list as well.
 */
package dorvovia.app1111.view.home.GridMenu.GridManuAdapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.lorderel.CustomLib.framework.DataManager;

import dorvovia.app1111.InterViewCallback.ItemTouchHelperCallback;
import dorvovia.app1111.InterViewCallback.OnGridMenuItemClick;
import dorvovia.app1111.R;
import dorvovia.app1111.Utils.SharedPreferencesKey;
import dorvovia.app1111.view.home.GridMenu.GridMenuData;

import java.util.ArrayList;
import java.util.Collections;

public class GridSwitchAdapter extends RecyclerView.Adapter<GridSwitchAdapter.ViewHolder>
        implements ItemTouchHelperCallback {

    private Context mContext;
    /**
     * Held by reference: onItemMove and onItemDismiss change the caller's list in place.
     */
    private ArrayList<GridMenuData> dataList;
    private LayoutInflater inflater;
    private OnGridMenuItemClick mCallBack;
    private boolean isEdit;//判斷是否為編輯拖曳

    /**
     * Holds one row's views; moveicon, newCount and nowExperience are only touched by this adapter
     * in normal mode.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        ConstraintLayout mainLayout;
        ImageView icon;
        TextView title;
        ImageView moveicon, newCount;
        TextView nowExperience;

        public ViewHolder(View rowView) {
            super(rowView);
            mainLayout = (ConstraintLayout) rowView.findViewById(R.id.menu_main_layout);
            icon = (ImageView) rowView.findViewById(R.id.grid_menu_icon);
            title = (TextView) rowView.findViewById(R.id.grid_menu_text);
            moveicon = (ImageView) rowView.findViewById(R.id.move_icon);
            newCount = (ImageView) rowView.findViewById(R.id.new_count_icon);
            nowExperience = (TextView) rowView.findViewById(R.id.now_experience);
        }
    }

    public GridSwitchAdapter(Context mContext, ArrayList<GridMenuData> dataList, boolean isEdit, OnGridMenuItemClick mCallBack) {
        this.mContext = mContext;
        this.dataList = dataList;
        this.mCallBack = mCallBack;
        this.isEdit = isEdit;
        inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated against the parent for layout params but not attached, since RecyclerView
        // attaches the row itself.
        View rowView = inflater.inflate(R.layout.item_grid_switch_layout, parent, false);
        return new ViewHolder(rowView);
    }


    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
        // With no list, the recycled row keeps whatever it last showed.
        if (dataList == null) return;
        try {
            final GridMenuData data = dataList.get(position);
            holder.icon.setImageResource(data.getImageId());
            holder.title.setText(data.getTitleID());
            // isEdit never changes after construction, so in edit mode no row ever gets a click
            // listener or a badge change from this adapter.
            if (!isEdit) {
                holder.mainLayout.setOnClickListener(view -> mCallBack.OnItemClick(data.getTitleID()));
                // All three extras are hidden first so a recycled row never keeps a badge or label
                // from another entry; the switch then shows them only where a flag calls for it.
                holder.moveicon.setVisibility(View.GONE);
                holder.newCount.setVisibility(View.GONE);
                holder.nowExperience.setVisibility(View.GONE);
                // Matches on the title string resource ID; entries with any other title keep all
                // extras hidden.
                switch (data.getTitleID()) {
                    case R.string.my_interview://面試邀約
                        // Here the badge needs the stored flag to exist and be true; for
                        // MATCH_NEW, SYSTEM_BADGE and ACT_BADGE below, the mere presence of a
                        // value is enough.
                        if (DataManager.getInstance(mContext).getData(SharedPreferencesKey.INTERVIEW_NEW, true) != null) {
                            if ((boolean) DataManager.getInstance(mContext).getData(SharedPreferencesKey.INTERVIEW_NEW, true)) {
                                // newCount is set back to GONE before the switch.
                                holder.newCount.setVisibility(View.VISIBLE);
                            }
                        }
                        break;
                    case R.string.my_pair:
                        if (DataManager.getInstance(mContext).getData(SharedPreferencesKey.MATCH_NEW, true) != null) {
                            holder.newCount.setVisibility(View.VISIBLE);
                        }
                        break;
                    case R.string.quickly_match:
                        // Inverted from the badge cases: the label shows while no
                        // EVERY_DAY_JOB_SEARCH value is stored and hides once one is.
                        if (DataManager.getInstance(mContext).getData(SharedPreferencesKey.EVERY_DAY_JOB_SEARCH, true) != null) {
                            holder.nowExperience.setVisibility(View.GONE);
                        } else {
                            holder.nowExperience.setVisibility(View.VISIBLE);
                        }
                        break;
                    case R.string.notice_system:
                        if (DataManager.getInstance(mContext).getData(SharedPreferencesKey.SYSTEM_BADGE, true) != null) {
                            holder.newCount.setVisibility(View.VISIBLE);
                        }
                        break;
                    case R.string.notice_activity:
                        if (DataManager.getInstance(mContext).getData(SharedPreferencesKey.ACT_BADGE, true) != null) {
                            holder.newCount.setVisibility(View.VISIBLE);
                        }
                        break;
                }
            }
        } catch (Exception e) {
            e.getStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    @Override
    public void onItemMove(int fromPosition, int toPosition) {
        // Removing and reinserting shifts the items between, as notifyItemMoved does in the view.
        dataList.add(toPosition, dataList.remove(fromPosition));
        // Example: moving from 0 to 2 in [A, B, C] removes A to give [B, C], then inserts it at 2
        // to give [B, C, A].
        notifyItemMoved(fromPosition, toPosition);
    }

    @Override
    public void onItemDismiss(int position) {
        // The list shrinks before the notify, so getItemCount already returns the new size when
        // the view updates.
        dataList.remove(position);
        notifyItemRemoved(position);
    }
}
