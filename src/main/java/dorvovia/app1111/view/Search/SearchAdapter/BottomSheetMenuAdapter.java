/*
 * Shows menu entries as bottom-sheet rows and keeps the chosen entries in `des`, which starts as a
 * copy of the caller's selection and is read back through getDes. Binding marks a row selected
 * when `des` holds an entry with the same number. Tapping an unselected row adds its entry. In
 * single mode, or for the "no matter" row, that entry replaces the whole selection, and a
 * selection that starts with the "no matter" entry is replaced as well. Tapping a selected row
 * removes its entry, so later rebinds redraw from the updated list.
 */
package dorvovia.app1111.view.Search.SearchAdapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lorderel.api.data.JobPost.BaseMenuType;

import dorvovia.app1111.R;

import java.util.ArrayList;

public class BottomSheetMenuAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private LayoutInflater inflater = null;
    /**
     * The adapter's own list of chosen entries, filled with addAll so that later changes to the
     * caller's list do not reach it.
     */
    private ArrayList<BaseMenuType> des = new ArrayList<>();
    /**
     * Kept by reference, so the row count follows the caller's list.
     */
    private ArrayList<BaseMenuType> baseMenuTypes;
    private boolean isSingle;

    public BottomSheetMenuAdapter(Context context, ArrayList<BaseMenuType> menuTypes, ArrayList<BaseMenuType> menuTypesDes, boolean isSingle) {

        this.baseMenuTypes = menuTypes;
        this.context = context;
        this.des.addAll(menuTypesDes);
        this.isSingle = isSingle;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

    }

    public ArrayList<BaseMenuType> getDes() { return des; }

    @Override
    public int getItemCount() { return baseMenuTypes.size(); }

    @Override
    public long getItemId(int position) { return position; }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MyHolder(inflater.inflate(R.layout.bottom_sheet_item_one_black , parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        MyHolder myHolder = (MyHolder) holder;
        BaseMenuType baseMenuType = baseMenuTypes.get(position);
        ((MyHolder) holder).itemText.setText(baseMenuTypes.get(position).getDes());
        ((MyHolder) holder).itemText.setSelected(false);
        ((MyHolder) holder).layout.setSelected(false);

        // An empty selection defaults to the first entry during binding. Binding only runs when
        // getItemCount is above zero, so index 0 exists.
        if (des.size() == 0)
            des.add(baseMenuTypes.get(0));

        // Each entry is compared by number, so any entry in `des` with this row's number marks the
        // row.
        for (int i=0 ; i<des.size() ; i++) {
            if (des.get(i).getNo() == baseMenuTypes.get(position).getNo()) {
                ((MyHolder) holder).itemText.setSelected(true);
                ((MyHolder) holder).layout.setSelected(true);
            }
        }

        myHolder.layout.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("ResourceAsColor")
            @Override
            public void onClick(View v) {
                // The row's selected state, not `des`, decides whether the tap adds or removes.
                if (!myHolder.itemText.isSelected()) {
                    myHolder.itemText.setSelected(true);
                    myHolder.layout.setSelected(true);

                    // When the current selection starts with the "no matter" entry, the tapped
                    // entry replaces it and every row is redrawn. The return skips the mode check
                    // below.
                    if (des.size() > 0 && des.get(0).getDes().equals(context.getString(R.string.job_no_matter))) {
                        des.clear();
                        des.add(baseMenuTypes.get(position));
                        notifyDataSetChanged();
                        return;
                    }

                    // A replacing selection needs notifyDataSetChanged so that other rows lose
                    // their marks. Appending in multi mode changes only this row, which is already
                    // marked above.
                    if (isSingle || myHolder.itemText.getText().equals(context.getString(R.string.job_no_matter))) {
                        des.clear();
                        des.add(baseMenuTypes.get(position));
                        notifyDataSetChanged();
                    } else {
                        des.add(baseMenuTypes.get(position));
                    }

                } else {
                    // Only the first entry with a matching number is removed, and the row is
                    // cleared only when `des` was not empty.
                    if (des.size() > 0) {
                        for (int i=0; i<des.size() ; i++)
                        {
                            if (des.get(i).getNo() == baseMenuTypes.get(position).getNo()) {
                                des.remove(i);
                                break;
                            }
                        }

                        myHolder.itemText.setSelected(false);
                        myHolder.layout.setSelected(false);
                    }
                }
            }
        });
    }

    private class MyHolder extends RecyclerView.ViewHolder {
        TextView itemText;
        RelativeLayout layout;
        public MyHolder(@NonNull View itemView) {
            super(itemView);
            itemText = (TextView) itemView.findViewById(R.id.item_text);
            layout = (RelativeLayout) itemView.findViewById(R.id.item_layout);
        }
    }
}
