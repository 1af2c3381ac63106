package dorvovia.app1111.view.Search.SearchAdapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lorderel.api.data.JobPost.BaseOptionType;

import dorvovia.app1111.InterViewCallback.BottomSheetCountListener;
import dorvovia.app1111.R;

import java.util.ArrayList;

/**
 * Shows option rows with checkboxes and keeps two selection lists. `des` is the full selection
 * copied from the caller and may hold options from other lists, while `nowDes` holds only the
 * selected entries that belong to this adapter's options. The first bind fills `nowDes` and
 * `isCheckCount` from `des`. Taps go through setItemSelection, which updates both lists and the
 * count and reports to the optional BottomSheetCountListener. clear() removes only this list's
 * entries from `des`, so selections from other lists survive.
 */
public class BottomSheetOptionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private LayoutInflater inflater = null;
    /**
     * Subset of `des` made of this adapter's options. clear() and the "all" handling use it to
     * remove only these entries from `des`.
     */
    private ArrayList<BaseOptionType> nowDes = new ArrayList<>();
    private ArrayList<BaseOptionType> baseOptionTypes = new ArrayList<>();
    /**
     * The full selection returned by getDes. It starts as a copy of the caller's list.
     */
    private ArrayList<BaseOptionType> des = new ArrayList<>();
    /**
     * A value of 1 means single choice with hidden checkboxes. A value of -1 makes every report
     * pass 0 as the third value. Other values make the reports pass `des.size() - mMaxCount`.
     */
    private int mMaxCount;
    private BottomSheetCountListener bottomSheetCountListener;
    /**
     * Ensures that `nowDes` is seeded only once, on the first row bound.
     */
    boolean isFirst = true;
    private int isCheckCount = 0;

    /**
     * With this constructor the listener stays null, so no counts are reported.
     */
    public BottomSheetOptionAdapter(Context context, ArrayList<BaseOptionType> optionTypes, ArrayList<BaseOptionType> optionTypesDes, int mMaxCount) {
        this.baseOptionTypes.addAll(optionTypes);
        this.context = context;
        this.des.addAll(optionTypesDes);
        this.mMaxCount = mMaxCount;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public BottomSheetOptionAdapter(Context context, ArrayList<BaseOptionType> optionTypes, ArrayList<BaseOptionType> optionTypesDes, int mMaxCount, BottomSheetCountListener listener) {
        this.baseOptionTypes.addAll(optionTypes);
        this.context = context;
        this.des.addAll(optionTypesDes);
        this.mMaxCount = mMaxCount;
        this.bottomSheetCountListener = listener;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Example: des = {A, B, X} with only A and B in this list, so nowDes = {A, B}. After the call
     * des = {X} and the count is 0. `vipAll` stays false, so only single choice reports true.
     */
    public void clear() {
        des.removeAll(nowDes);
        nowDes.clear();
        isCheckCount = 0;
        boolean vipAll = false;
        if (bottomSheetCountListener != null) {
            if (mMaxCount == -1)
                bottomSheetCountListener.BottomSheetCountListener(false, isCheckCount, 0);
            else
                bottomSheetCountListener.BottomSheetCountListener((mMaxCount == 1) ? true : vipAll, isCheckCount, des.size() - mMaxCount);
        }
        notifyDataSetChanged();
    }

    public ArrayList<BaseOptionType> getDes() {
        return des;
    }

    @Override
    public int getItemCount() {
        return baseOptionTypes.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MyHolder(inflater.inflate(R.layout.bottom_sheet_item_one , parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        MyHolder myHolder = (MyHolder) holder;
        BaseOptionType baseOptionType = baseOptionTypes.get(position);
        ((MyHolder) holder).itemText.setText(baseOptionTypes.get(position).getNameA());
        ((MyHolder) holder).itemText.setSelected(false);
        ((MyHolder) holder).layout.setSelected(false);
        ((MyHolder) holder).checkBox.setChecked(false);

        // A hidden checkbox still holds its checked state, and the tap handler reads that state.
        if (this.mMaxCount == 1) {
            ((MyHolder) holder).checkBox.setVisibility(View.GONE);
        }

        // For each entry in `des`, the inner loop finds the first option with the same number and
        // counts the entry once. Example: des = {A, B, X} where X is not an option here gives
        // nowDes = {A, B} and a count of 2.
        if (isFirst) {
            isFirst = false;
            for (int i = 0; i < des.size(); i++) {
                for (int b = 0; b < baseOptionTypes.size(); b++) {
                    if (des.get(i).getNo() == baseOptionTypes.get(b).getNo()) {
                        nowDes.add(des.get(i));
                        isCheckCount++;
                        break;
                    }
                }
            }

            if (bottomSheetCountListener != null) {
                // The seed is reported only for -1 and for values above 1. Single choice and other
                // values send nothing here.
                if (mMaxCount == -1)
                    bottomSheetCountListener.BottomSheetCountListener(false, isCheckCount, 0);
                else if (mMaxCount > 1)
                    bottomSheetCountListener.BottomSheetCountListener(false, isCheckCount, des.size() - mMaxCount);
            }
        }

        // Selection is matched by number, so an entry copied from the caller still marks the equal
        // option.
        for (int i = 0; i < des.size(); i++) {
            if (des.get(i).getNo() == baseOptionTypes.get(position).getNo()) {
                ((MyHolder) holder).itemText.setSelected(true);
                ((MyHolder) holder).layout.setSelected(true);
                ((MyHolder) holder).checkBox.setChecked(true);
                break;
            }
        }

        myHolder.layout.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("ResourceAsColor")
            @Override
            public void onClick(View v) {

                if (nowDes == null) return;

                if (!myHolder.checkBox.isChecked()) {
                    // Single choice empties all of `des`, including entries from other lists,
                    // before adding the tapped option. The redraw then unchecks every other row.
                    if (mMaxCount == 1) {
                        des.clear();
                        isCheckCount = 0;
                        setItemSelection(baseOptionType, myHolder, true);
                        notifyDataSetChanged();
                    } else {
                        // Tapping an "all" row drops this list's entries and selects it. Control
                        // then reaches the check below: nowDes now starts with that "all" entry,
                        // so it is cleared and selected again. The result is des and nowDes
                        // holding it once, with a count of 1.
                        if (myHolder.itemText.getText().toString().contains(context.getString(R.string.all))) {
                            des.removeAll(nowDes);
                            nowDes.clear();
                            isCheckCount = 0;
                            setItemSelection(baseOptionType, myHolder, true);
                            notifyDataSetChanged();
                        }


                        // When the first entry in this list's selection is an "all" option, or one
                        // whose two names are equal, picking any row replaces this list's
                        // selection instead of adding to it.
                        if (nowDes.size() > 0 && nowDes.get(0).getNameA().contains(context.getString(R.string.all)) || (nowDes.size() > 0 && nowDes.get(0).getNameA().equals(nowDes.get(0).getNameB()))) {

                            des.removeAll(nowDes);
                            nowDes.clear();
                            isCheckCount = 0;
                            setItemSelection(baseOptionType, myHolder, true);
                            notifyDataSetChanged();

                        } else {
                            // The count is not compared with `mMaxCount` here. The difference is
                            // only reported to the listener.
                            setItemSelection(baseOptionType, myHolder, true);
                        }
                    }
                } else {
                    // A checked row was tapped, so its entry is removed.
                    setItemSelection(baseOptionType, myHolder, false);
                }
            }
        });

    }

    /**
     * Selecting appends the same object to both lists without checking for duplicates. Both
     * branches end by reporting the new count.
     */
    private void setItemSelection(BaseOptionType baseOptionType, MyHolder myHolder, boolean isSelected) {
        try {
            myHolder.itemText.setSelected(isSelected);
            myHolder.layout.setSelected(isSelected);

            boolean vipAll = false;
            if (isSelected) {
                isCheckCount++;
                myHolder.checkBox.setChecked(true);
                nowDes.add(baseOptionType);
                des.add(baseOptionType);
            } else {
                // Only the first `des` entry with a matching number is removed, together with the
                // same object in `nowDes`. The break matters because removing during a for-each
                // loop would throw a ConcurrentModificationException on the next step.
                if (myHolder.checkBox.isChecked()) {
                    for (BaseOptionType base : des) {
                        if (base.getNo() == baseOptionType.getNo()) {
                            isCheckCount--;
                            myHolder.checkBox.setChecked(false);
                            nowDes.remove(base);
                            des.remove(base);
                            break;
                        }
                    }
                    myHolder.checkBox.setChecked(false);
                }
            }

            // Example: mMaxCount 2 and three entries in `des` report `vipAll` (false), the count,
            // and 1.
            if (bottomSheetCountListener != null) {
                if (mMaxCount == -1)
                    bottomSheetCountListener.BottomSheetCountListener(false, isCheckCount, 0);
                else
                    bottomSheetCountListener.BottomSheetCountListener((mMaxCount == 1) ? true : vipAll, isCheckCount, des.size() - mMaxCount);
            }

        } catch (Exception e) {
            e.getStackTrace();
        }
    }

    private class MyHolder extends RecyclerView.ViewHolder {
        TextView itemText;
        RelativeLayout layout;
        CheckBox checkBox;

        public MyHolder(@NonNull View itemView) {
            super(itemView);
            itemText = (TextView) itemView.findViewById(R.id.item_text);
            layout = (RelativeLayout) itemView.findViewById(R.id.item_layout);
            checkBox = (CheckBox) itemView.findViewById(R.id.item_done);
        }
    }
}
