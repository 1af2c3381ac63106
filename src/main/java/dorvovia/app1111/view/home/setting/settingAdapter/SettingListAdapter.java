/*
 * Shows settings rows built from parallel string lists, each row having a title, an optional value
 * text and an on/off switch inflated from item_notice_switch. The title list sets the row count,
 * and the value and status lists are read at the same index, so callers must keep them the same
 * length and order. Taps on a row and switch changes go back through the SettingItemCallBack; only
 * switch changes carry the row position.
 */
package dorvovia.app1111.view.home.setting.settingAdapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import dorvovia.app1111.InterViewCallback.SettingItemCallBack;
import dorvovia.app1111.R;

import java.util.ArrayList;

public class SettingListAdapter extends RecyclerView.Adapter<SettingListAdapter.ViewHolder> {

    /**
     * The three lists are indexed in parallel by adapter position; titleString alone decides how
     * many rows exist.
     */
    private ArrayList<String> titleString;
    /**
     * Stays null when the four-argument constructor is used, and then no value text is ever set.
     */
    private ArrayList<String> valueString;
    /**
     * Each entry is compared with "true" exactly, so "True", "1" or any other string leaves the
     * switch off.
     */
    private ArrayList<String> statusString;
    private SettingItemCallBack callBack;
    private LayoutInflater inflater;
    private Context mContext;

    public SettingListAdapter(Context context, ArrayList<String> titleStr, ArrayList<String> valueStr, ArrayList<String> statusStr, SettingItemCallBack settingItemCallBack) {
        this.titleString = titleStr;
        this.valueString = valueStr;
        this.statusString = statusStr;
        this.callBack = settingItemCallBack;
        this.mContext = context;
        inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getItemCount() {
        return titleString.size();
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        if (titleString == null || titleString.size() == 0) {
            return;
        }
        //設定文字
        holder.mTitleView.setText(titleString.get(position));
        // With no value list the value view keeps the text from the layout or from an earlier
        // binding of this recycled holder.
        if (valueString != null && !valueString.isEmpty()) {
            holder.mValueView.setText(valueString.get(position));
        }

        // Hides the divider under the last row only; with three titles, position 2 gets GONE and
        // positions 0 and 1 get VISIBLE.
        if (position == titleString.size() - 1) {
            holder.view.setVisibility(View.GONE);
        } else {
            holder.view.setVisibility(View.VISIBLE);
        }
        boolean status = statusString.get(position).equals("true");
        // The old listener is removed first so that setChecked does not fire a listener left from
        // an earlier binding of this recycled holder, which would report a user toggle for the
        // wrong position.
        holder.mSwitch.setOnCheckedChangeListener(null);
        holder.mSwitch.setChecked(status);

        holder.mButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callBack.onItemClick();
            }
        });
        holder.mSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Reports the position captured when this row was bound, together with the new
                // checked state.
                callBack.onCheckClick(position, isChecked);
            }
        });

    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(inflater.inflate(R.layout.item_notice_switch, parent, false));
    }

    /**
     * Looks up the row's views once per inflated row so binding does not search the view tree
     * again.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        LinearLayout mButton;
        Switch mSwitch;
        TextView mTitleView, mValueView;
        View view;

        public ViewHolder(View itemView) {
            super(itemView);
            mButton = itemView.findViewById(R.id.notice_item_layout);
            mSwitch = itemView.findViewById(R.id.notice_cell_switch);
            mTitleView = itemView.findViewById(R.id.notice_cell_title);
            mValueView= itemView.findViewById(R.id.notice_cell_value);
            view = itemView.findViewById(R.id.didiverView);
        }
    }

    /**
     * Leaves valueString null, so onBindViewHolder sets no value text.
     */
    public SettingListAdapter(Context context, ArrayList<String> titleStr, ArrayList<String> statusStr, SettingItemCallBack settingItemCallBack) {
        this.titleString = titleStr;
        this.statusString = statusStr;
        this.callBack = settingItemCallBack;
        this.mContext = context;
        inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }
}
