/*
 * Drives a RecyclerView of position categories that expand in place. The constructor splits the
 * flat option list into three tiers, using one of two rules picked by checkType(mType). The layer
 * rule fills list C with top rows and list B with groups, and each C row expands to show its
 * matching B groups. The code-number rule makes list B the rows themselves. A click on a group
 * collects the matching tier-A entries and hands them to the ListItemOnclickListener.
 * setmSelectedList recounts the selected entries under each row and group for the count badges,
 * and layoutPos records which rows are expanded so that state survives view recycling.
 */
package dorvovia.app1111.view.Search;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.Log;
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

public class JobPositionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private ArrayList<BaseOptionType> baseOptionTypeC = new ArrayList<>();
    private ArrayList<BaseOptionType> baseOptionTypeB = new ArrayList<>();
    private ArrayList<BaseOptionType> baseOptionTypeA = new ArrayList<>();
    private Context context;
    private ListItemOnclickListener listItemOnclickListener;
    private LayoutInflater inflater = null;
    /**
     * Set to the clicked row index in both click handlers.
     */
    private int changePos = 0;
    private int mType;
    private boolean mAlloptionset;
    /**
     * Expanded row positions are held as strings, so layoutPos.remove(String) removes by value
     * rather than by index.
     */
    private ArrayList<String> layoutPos = new ArrayList<>();
    /**
     * True for the type codes listed in checkType. It is set once in setDataList and picks both
     * the bucketing rule and the branch in setData.
     */
    private boolean isDoubleLevel = false;

    JobPositionAdapter(Context context, ArrayList<BaseOptionType> data, int type,boolean isAlloptionset,ListItemOnclickListener listItemOnclickListener) {
        this.context = context;
        this.listItemOnclickListener = listItemOnclickListener;
        this.mType = type;
        this.mAlloptionset = isAlloptionset;
        inflater = (LayoutInflater) context.getSystemService(context.LAYOUT_INFLATER_SERVICE);
        setDataList(data);
    }

    @SuppressLint("DefaultLocale")
    private void setData(final MyHolder myHolder,final int pos) {
        if (myHolder == null) return;
        // Single-level rows come from list C. A row shows nameC, or nameB when nameC is null or
        // empty, plus a badge only when its selected count is positive.
        if(!isDoubleLevel && baseOptionTypeC != null) {
            if (baseOptionTypeC.get(pos).getNameC() == null || baseOptionTypeC.get(pos).getNameC().isEmpty()) {
                myHolder.itemText.setText(baseOptionTypeC.get(pos).getNameB());
            } else {
                myHolder.itemText.setText(baseOptionTypeC.get(pos).getNameC());
            }

            if (baseOptionTypeC.get(pos).getSelectedChildCount() > 0) {
                myHolder.totalCount.setVisibility(View.VISIBLE);
                myHolder.totalCount.setText(String.format("%d", baseOptionTypeC.get(pos).getSelectedChildCount()));
            } else {
                myHolder.totalCount.setVisibility(View.GONE);
            }
            // Holders are recycled, so the old group views are cleared before this row's groups
            // are added.
            myHolder.linearLayout.removeAllViews();

            for (final BaseOptionType dataB : baseOptionTypeB) {
                // A group belongs to this row when its nameC equals the row's nameC; groups with a
                // null nameC are never shown.
                if(dataB.getNameC() != null && dataB.getNameC().equals(baseOptionTypeC.get(pos).getNameC())) {
                    JobPositionItemView jobPositionItemView = new JobPositionItemView(context);
                    jobPositionItemView.getPositionText().setText(dataB.getNameB());

                    final ArrayList<BaseOptionType> baseOptionTypes = new ArrayList<>();

                    final String positionText = jobPositionItemView.getPositionText().getText().toString();
                    jobPositionItemView.getPositionLayout().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            baseOptionTypes.clear();
                            // With the all-options flag set, the list starts with a copy of the
                            // group whose name gets the "all" suffix, unless the name already
                            // contains it. The group object itself is left unchanged.
                            if(mAlloptionset) {
                                //聯動，把全部選項加入選項列表中
                                BaseOptionType data = new BaseOptionType(dataB);
                                if(!data.getName().contains(context.getString(R.string.all)))
                                    data.setName(data.getName() + context.getString(R.string.all));
                                baseOptionTypes.add(data);
                            }

                            // Collects tier-A entries whose nameB equals the group's text. The
                            // scan stops at the first mismatch once the list holds more than one
                            // item, so only entries for one name that sit next to each other are
                            // sure to be gathered; with the "all" copy in front, a single match is
                            // enough to stop.
                            for (int i = 0; i < baseOptionTypeA.size(); i++) {

                                if (baseOptionTypeA.get(i).getNameB().equals(positionText)) {
                                    baseOptionTypes.add(baseOptionTypeA.get(i));
                                } else if (baseOptionTypes.size() > 1) {
                                    break;
                                }
                            }
                            changePos = pos; //中間變數，記錄目前pos
                            listItemOnclickListener.listItemOnclickListener(baseOptionTypes);
                        }
                    });

                    int count = dataB.getSelectedChildCount();

                    if (count > 0) {
                        jobPositionItemView.getCountText().setText(String.format("%d", count));
                    }
                    myHolder.linearLayout.addView(jobPositionItemView);
                }
            }
            // The stored layoutPos state is applied again on each bind, so a recycled holder shows
            // the expanded or collapsed look of its own position.
            if(layoutPos.indexOf(String.valueOf(pos)) != -1){
                myHolder.linearLayout.setVisibility(View.VISIBLE);
                myHolder.itemImg.setImageResource(R.drawable.icon_16_arrow_gray_up);
                myHolder.backgroundLayout.setBackgroundResource(R.drawable.rounded_gray);
            }else{
                myHolder.linearLayout.setVisibility(View.GONE);
                myHolder.itemImg.setImageResource(R.drawable.icon_16_arrow_gray_down);
                myHolder.backgroundLayout.setBackgroundResource(R.drawable.recycle_item_layout_type_gray);
            }

            myHolder.layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Toggling flips the visibility, arrow and background together and updates
                    // layoutPos to match.
                    if(myHolder.linearLayout.getVisibility() == View.GONE){
                        myHolder.linearLayout.setVisibility(View.VISIBLE);
                        myHolder.itemImg.setImageResource(R.drawable.icon_16_arrow_gray_up);
                        myHolder.backgroundLayout.setBackgroundResource(R.drawable.rounded_gray);
                        layoutPos.add(String.valueOf(pos));
                    }else {
                        myHolder.linearLayout.setVisibility(View.GONE);
                        myHolder.itemImg.setImageResource(R.drawable.icon_16_arrow_gray_down);
                        myHolder.backgroundLayout.setBackgroundResource(R.drawable.recycle_item_layout_type_gray);
                        layoutPos.remove(String.valueOf(pos));
                    }
                }
            });
        }else if(baseOptionTypeB != null) {
            // Double-level rows come from list B and show nameA.
            myHolder.itemText.setText(baseOptionTypeB.get(pos).getNameA());

            if (baseOptionTypeB.get(pos).getSelectedChildCount() > 0) {
                myHolder.totalCount.setVisibility(View.VISIBLE);
                myHolder.totalCount.setText(String.format("%d", baseOptionTypeB.get(pos).getSelectedChildCount()));
            } else {
                myHolder.totalCount.setVisibility(View.GONE);
            }
            myHolder.linearLayout.removeAllViews();

            final ArrayList<BaseOptionType> baseOptionTypes = new ArrayList<>();

            final String selectStr = myHolder.itemText.getText().toString();

            // Each B entry with the same nameA installs the same click listener on the row, so the
            // last one assigned is the one that stays; the row always matches itself.
            for (final BaseOptionType dataB : baseOptionTypeB) {
                if(dataB.getNameA().equals(baseOptionTypeB.get(pos).getNameA())) {
                    myHolder.layout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            baseOptionTypes.clear();

                            // Gathers tier-A entries whose nameB equals the row's displayed text,
                            // and stops at the first mismatch after at least one match.
                            for (BaseOptionType mTempSelected : baseOptionTypeA) {
                                if (mTempSelected.getNameB().equals(selectStr))
                                    baseOptionTypes.add(mTempSelected);
                                else if (baseOptionTypes.size() > 0)
                                    break;
                            }

                            changePos = pos; //中間變數，記錄目前pos
                            listItemOnclickListener.listItemOnclickListener(baseOptionTypes);
                        }
                    });
                }
            }
        }
    }

    /**
     * Must run after mType is set, because checkType(mType) decides the rule. Code-number example:
     * 120000 is a multiple of 10000 and is dropped, 120100 goes to B and 120105 goes to A. On the
     * layer rule, type 10 also puts a copy of each layer-1 entry into B, with "all" appended to
     * its nameB.
     */
    private void setDataList(ArrayList<BaseOptionType> data){
        isDoubleLevel = checkType(mType);

        for (BaseOptionType dataTmp : data) {
            //每個Layer都要有個list, list_a,list_b,list_c
            if(!isDoubleLevel) {
                if (dataTmp.getLayer()== 1) {     //第一層放入list_c
                    baseOptionTypeC.add(dataTmp);
                    if(mType == 10){  //另外加一筆「全部」選項到list_b
                        BaseOptionType data1 = new BaseOptionType(dataTmp);
                        data1.setNameB(data1.getNameB() + context.getString(R.string.all));
                        baseOptionTypeB.add(data1);
                    }
                }
                else if (dataTmp.getLayer() == 2) //第二層放入list_b
                    baseOptionTypeB.add(dataTmp);
                else
                    baseOptionTypeA.add(dataTmp); //其餘放入list_a
            }else{
                if(dataTmp.getNo()%10000 == 0) {
                    //10000的倍數不加入

                }else if(dataTmp.getNo()%100 == 0) {
                    //100的倍數為中分類
                    baseOptionTypeB.add(dataTmp);
                }else{
                    //其餘為小分類
                    baseOptionTypeA.add(dataTmp);
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        // Counts rows with the same checkType test as setDataList, so the count matches the list
        // that setData indexes.
        if(!checkType(mType))
            return baseOptionTypeC.size();
        else
            return baseOptionTypeB.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder,@SuppressLint("RecyclerView") int position) {
        MyHolder holder1 = (MyHolder) holder;
        // Any exception from setData, such as an index past a list's end, is logged; the row
        // stays as far as binding got.
        try {
            setData(holder1, position);
        }catch (Exception e){
            Log.e("JobPositionAdapter", "setData failed at position " + position, e);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MyHolder(inflater.inflate(R.layout.job_position_item, parent, false));
    }

    //統計收進去的選項個數
    void setmSelectedList(ArrayList<BaseOptionType> data){
        // Sets each group's badge to the number of selected entries sharing its nameB. Type 11
        // also requires the same code divided by 100 with integer division, so 120105 and 120100
        // both give 1201 and match.
        for (BaseOptionType mTempAdd : baseOptionTypeB) {
            int nowCount = 0;
            if(mType == 11){
                for (BaseOptionType temp : data) {
                    if(temp.getNameB().equals(mTempAdd.getNameB()) && temp.getNo() / 100 == mTempAdd.getNo() / 100)
                        nowCount++;
                }
            }else{
                for (BaseOptionType temp : data) {
                    if(temp.getNameB().equals(mTempAdd.getNameB()))
                        nowCount++;
                }
            }
            mTempAdd.setSelectedChildCount(nowCount);
        }

        // On the layer rule each top row also counts selected entries by nameC; here every entry
        // in data needs a non-null nameC, or equals throws.
        if(!isDoubleLevel) {
            //c跟b一樣要算幾個
            for (int i = 0; i < baseOptionTypeC.size(); i++) {
                int nowCount = 0;
                for (int j = 0; j < data.size(); j++) {
                    if (data.get(j).getNameC().equals(baseOptionTypeC.get(i).getNameC())) {
                        nowCount++;
                    }
                }
                baseOptionTypeC.get(i).setSelectedChildCount(nowCount);
            }
        }
        // Rebinds every row so the new badge counts are shown.
        notifyDataSetChanged();
    }

    private boolean checkType(int type){
        // Types in this list use the code-number rule; every other type uses the layers.
        if(type == 5 || type == 6 || type == 7 || type == 8 || type == 11 || type == 1001 || type == 12 || type == 1003 || type == 1004 || type == 1005){
            return true;
        }else{
            return false;
        }
    }

    /**
     * Holds the views of one row: the title and badge, the clickable header, the background, the
     * group container and the arrow icon.
     */
    private class MyHolder extends RecyclerView.ViewHolder {
        TextView itemText,totalCount;
        RelativeLayout layout,backgroundLayout;
        LinearLayout linearLayout;
        ImageView itemImg;

        MyHolder(View view) {
            super(view);
            itemText = view.findViewById(R.id.job_positionC);
            totalCount = view.findViewById(R.id.total_count);
            itemImg = view.findViewById(R.id.ic_switch);
            layout = view.findViewById(R.id.position_bor);
            linearLayout = view.findViewById(R.id.job_positionB);
            backgroundLayout = view.findViewById(R.id.background_layout);
        }
    }
}
