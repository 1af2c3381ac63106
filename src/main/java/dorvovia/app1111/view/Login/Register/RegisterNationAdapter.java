/*
 * Builds an expandable two-level list from BaseOptionType options split by layer: layer 1 entries
 * become the rows, layer 2 entries appear inside the row whose nameC matches, and every other
 * entry is a leaf. Tapping a row toggles its nested list. Tapping a nested entry sends the leaves
 * with the same nameB to the ListItemOnclickListener. A taiwan entry added as row 0 has no nested
 * list and sends a one-item list of itself instead.
 */
package dorvovia.app1111.view.Login.Register;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lorderel.api.data.JobPost.BaseOptionType;

import dorvovia.app1111.InterViewCallback.ListItemOnclickListener;
import dorvovia.app1111.R;
import dorvovia.app1111.view.CustomView.JobPositionItemView;

import java.util.ArrayList;

public class RegisterNationAdapter extends RecyclerView.Adapter<RegisterNationAdapter.ViewHolder> {


    /**
     * Rows to display; row 0 is the added taiwan entry, so the count is one more than the number
     * of layer 1 options.
     */
    private ArrayList<BaseOptionType> mNationArrayC = new ArrayList<>();
    /**
     * Nested entries, matched to a row by nameC when that row is bound.
     */
    private ArrayList<BaseOptionType> mNationArrayB = new ArrayList<>();
    /**
     * Leaves, collected on click for the nested entry whose nameB matches.
     */
    private ArrayList<BaseOptionType> mNationArrayA = new ArrayList<>();

    private ListItemOnclickListener mCallBack;
    private Context mContext;
    private int changePos = 0;
    private LayoutInflater inflater;

    public RegisterNationAdapter(Context context, ArrayList<BaseOptionType> baseOptionTypes, ListItemOnclickListener listItemOnclickListener) {
        mCallBack = listItemOnclickListener;
        mContext = context;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        setNationArrayData(baseOptionTypes);
    }

    /**
     * A null list leaves all three lists empty, so nothing is shown, not even the taiwan row;
     * options with layers 1, 2, 2 and 3 give two rows, two nested entries and one leaf.
     */
    private void setNationArrayData(ArrayList<BaseOptionType> data){
        if (data == null) return;

        BaseOptionType optionTypeC = new BaseOptionType(0, mContext.getResources().getString(R.string.taiwan));
        optionTypeC.setNameC(mContext.getResources().getString(R.string.taiwan));
        mNationArrayC.add(0, optionTypeC);

        for (BaseOptionType optionType : data) {
            if (optionType.getLayer() == 1) {
                mNationArrayC.add(optionType);
            } else if (optionType.getLayer() == 2) {
                mNationArrayB.add(optionType);
            } else {
                mNationArrayA.add(optionType);
            }
        }
    }

    @Override
    public int getItemCount() {
        return mNationArrayC.size();
    }

    @Override
    public void onBindViewHolder(@NonNull  ViewHolder holder,   int position) {
        BaseOptionType firstData = mNationArrayC.get(position);

        // Rows are told apart by nameC text, so any row whose nameC equals the taiwan string hides
        // its arrow and acts as a single selectable entry.
        if (firstData.getNameC().equals(mContext.getResources().getString(R.string.taiwan))){
           holder.itemImg.setVisibility(View.INVISIBLE);
        } else {
           holder.itemImg.setVisibility(View.VISIBLE);
        }
        holder.itemText.setText(firstData.getNameC());
        holder.totalCount.setVisibility(View.GONE);

        // Holders are recycled, so every bind clears the nested views and resets the row to
        // collapsed before filling it again.
        holder.linearLayout.removeAllViews();
        holder.linearLayout.setVisibility(View.GONE);
        holder.itemImg.setImageDrawable(mContext.getResources().getDrawable(R.drawable.icon_16_arrow_gray_down));
        holder.backgroundLayout.setBackgroundResource(R.drawable.recycle_item_layout_type_gray);

        // Each bind scans every nested entry and adds one JobPositionItemView for each entry whose
        // nameC equals this row's.
        for (BaseOptionType valueB : mNationArrayB) {
            if (valueB.getNameC().equals(firstData.getNameC())) {
                JobPositionItemView jobPositionItemView = new JobPositionItemView(mContext);
                jobPositionItemView.setDataText(valueB.getNameB());

                jobPositionItemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The leaves are collected when the entry is clicked, from the current
                        // contents of mNationArrayA.
                        ArrayList<BaseOptionType> baseOptionTypes = new ArrayList<>();
                        for (BaseOptionType valueA : mNationArrayA) {
                            if (valueA.getNameB().equals(valueB.getNameB())) {
                                baseOptionTypes.add(valueA);
                            }
                        }
                        changePos = position;
                        mCallBack.listItemOnclickListener(baseOptionTypes);
                    }
                });

                // The count appears only when it is above zero, so 3 shows "3" and zero leaves the
                // new view's default text.
                int selectedCount = valueB.getSelectedChildCount();
                if (selectedCount > 0) {
                    jobPositionItemView.getCountText().setText(String.format("%d", selectedCount));
                }

                holder.linearLayout.addView(jobPositionItemView);
            }
        }

        holder.layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!firstData.getNameC().equals(mContext.getResources().getString(R.string.taiwan))){
                    // isShown reflects the nested list's current visibility, so each tap flips it
                    // along with the matching arrow and background.
                    if (!holder.linearLayout.isShown()){
                        holder.linearLayout.setVisibility(View.VISIBLE);
                        holder.itemImg.setImageDrawable(mContext.getResources().getDrawable(R.drawable.icon_16_arrow_gray_up));
                        holder.backgroundLayout.setBackgroundResource(R.drawable.rounded_gray);
                    } else {
                        holder.linearLayout.setVisibility(View.GONE);
                        holder.itemImg.setImageDrawable(mContext.getResources().getDrawable(R.drawable.icon_16_arrow_gray_down));
                        holder.backgroundLayout.setBackgroundResource(R.drawable.recycle_item_layout_type_gray);
                    }
                } else {
                    // The taiwan row skips expansion and reports a new single entry with nameA
                    // set, so receivers read the same field they read for leaves.
                    ArrayList<BaseOptionType> list = new ArrayList<>();
                    BaseOptionType optionTypeA = new BaseOptionType(0, mContext.getResources().getString(R.string.taiwan));
                    optionTypeA.setNameA(mContext.getResources().getString(R.string.taiwan));
                    list.add(optionTypeA);
                    mCallBack.listItemOnclickListener(list);
                }
            }
        });
    }

    @Override
    @NonNull
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(inflater.inflate(R.layout.job_position_item, parent, false));
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout layout, backgroundLayout;
        TextView itemText;
        ImageView itemImg;
        LinearLayout linearLayout;
        TextView totalCount;

        public ViewHolder(View itemView) {
            super(itemView);
            itemText = itemView.findViewById(R.id.job_positionC);
            totalCount = itemView.findViewById(R.id.total_count);
            itemImg = itemView.findViewById(R.id.ic_switch);
            layout = itemView.findViewById(R.id.position_bor);
            linearLayout = itemView.findViewById(R.id.job_positionB);
            backgroundLayout = itemView.findViewById(R.id.background_layout);
        }
    }
}
