/*
 * Shows a list of BaseMenuType options as selectable rows, in single-choice or multi-choice mode.
 * The selection lives in `des`, which is the caller's own list, held by reference and also
 * returned by getDes. On each bind the row's look is reset, a default may be added to an empty
 * selection, and the row is marked if its text matches an entry in `des`. Clicks change `des` and
 * then either rebind every row or reset the clicked row directly. BottomSheetCountListener
 * receives the mode, the selected count and an overplus of count minus maxCount.
 */
package dorvovia.app1111.view.JobDetail.DetailAdapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lorderel.api.data.JobPost.BaseMenuType;

import dorvovia.app1111.InterViewCallback.BottomSheetCountListener;
import dorvovia.app1111.R;

import java.util.ArrayList;

public class BottomSheetCheckBoxAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private ArrayList<BaseMenuType> baseMenuTypes;

    /**
     * Optional; when null, no count reports are made at bind time or after clicks.
     */
    private BottomSheetCountListener bottomSheetCountListener;  //已選數量及超過末尾數量

    private Context context;

    private boolean isSingle = false;   //單選或多選

    /**
     * Zero or less, including NOTSETMAXVALUE, means no limit, so overplus stays 0.
     */
    private int maxCount = -1;  //最大選擇數量

    /**
     * When true, bind does not add the first row to an empty selection.
     */
    private boolean noDefult = false;

    private int defultSelect = 0;   //預設被選中資料

    private LayoutInflater inflater = null;

    /**
     * Replaced by the list passed to the constructor, so selections made here also show in the
     * caller's list.
     */
    private ArrayList<BaseMenuType> des = new ArrayList<>();    //被選中的資料

    /**
     * Sentinel for "no limit"; it is negative, so the `maxCount > 0` checks skip the overplus
     * math.
     */
    private static int NOTSETMAXVALUE = -1;

    /**
     * Delegates with no limit and with noDefult left false, so the default row can still be added.
     */
    public BottomSheetCheckBoxAdapter(Context context, ArrayList<BaseMenuType> baseMenuTypes, ArrayList<BaseMenuType> des, boolean isSingle, BottomSheetCountListener bottomSheetCountListener) {
        this(context, baseMenuTypes, des, isSingle, NOTSETMAXVALUE, bottomSheetCountListener);
    }

    /**
     * Keeps `des` by reference instead of copying it, and gets the inflater that
     * onCreateViewHolder uses.
     */
    public BottomSheetCheckBoxAdapter(Context context, ArrayList<BaseMenuType> baseMenuTypes, ArrayList<BaseMenuType> des, boolean isSingle, int maxCount, BottomSheetCountListener bottomSheetCountListener) {
        this.baseMenuTypes = baseMenuTypes;
        this.context = context;
        this.isSingle = isSingle;
        this.maxCount = maxCount;
        this.bottomSheetCountListener = bottomSheetCountListener;
        this.des = des;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Same as the max-count constructor, but with no limit and with a caller-chosen noDefult that
     * can stop the first row from being selected automatically.
     */
    public BottomSheetCheckBoxAdapter(Context context, ArrayList<BaseMenuType> baseMenuTypes, ArrayList<BaseMenuType> des, boolean isSingle, boolean noDefult, BottomSheetCountListener bottomSheetCountListener) {
        this.noDefult = noDefult;
        this.baseMenuTypes = baseMenuTypes;
        this.context = context;
        this.isSingle = isSingle;
        this.maxCount = this.NOTSETMAXVALUE;
        this.bottomSheetCountListener = bottomSheetCountListener;
        this.des = des;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the item id.
        return position;
    }

    @Override
    public int getItemCount() {
        return baseMenuTypes.size();
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, final int position) {

        final MyHolder myHolder = (MyHolder) holder;

        final BaseMenuType baseMenuType = baseMenuTypes.get(position);

        // A row whose text equals either localized string is a catch-all option: in multi mode,
        // picking it replaces the whole selection.
        final boolean isNoMatterAndAll = baseMenuType.getDes().equals(context.getString(R.string.job_no_matter)) ||
                baseMenuType.getDes().equals(context.getString(R.string.all));  //不限地區、不限不拘

        myHolder.itemText.setText(baseMenuType.getDes());

        // With nothing selected and a first row whose No is 0, that first row is added as the
        // default unless noDefult is set. Only the first row bound while des is empty gets added.
        // clear() empties des, and the rebind then adds the default again.
        if(des.size()==0) {
            // Index 0 exists here because bind only runs when getItemCount is above zero.
            if(baseMenuTypes.get(0).getNo()==0) {
                if(!noDefult) {
                    des.add(baseMenuTypes.get(0));
                }
            }
        }

        // Holders are recycled, so any checked look left over from a previous row is cleared
        // before this row's state is applied.
        myHolder.singleImg.setVisibility(View.GONE);
        myHolder.itemText.setSelected(false);
        myHolder.layout.setSelected(false);
        myHolder.checkBox.setChecked(false);

        if(!isSingle){
            // Example: maxCount 3 with 5 selected gives overplus 2, and with 2 selected gives -1.
            // In single mode nothing is reported at bind time; the check box is hidden instead.
            int overplus = 0;
            if (maxCount > 0) {
                overplus = des.size() - maxCount;
            }
            if (bottomSheetCountListener!= null){
                bottomSheetCountListener.BottomSheetCountListener(isSingle, des.size(), overplus);
            }
        } else {
            myHolder.checkBox.setVisibility(View.GONE);

        }

        // Matching is by description text, not by No, so every row whose text equals a selected
        // entry's text is drawn as checked.
        for(BaseMenuType baseMenuType1 : des){
            if(baseMenuType.getDes().equals(baseMenuType1.getDes())){
                singleCheck(myHolder);
            }
        }

        myHolder.layout.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("ResourceAsColor")
            @Override
            public void onClick(View v) {
                // The selected state that singleCheck set during bind decides whether this click
                // adds the row or removes it.
                if (!myHolder.itemText.isSelected()) {
                    if(isSingle){
                        des.clear();
                        des.add(baseMenuType);
                    } else {
                        // Before adding a normal option, a leading default or catch-all entry is
                        // dropped. That entry is recognised by No 0 or by text containing the all
                        // or no_stick string, and only index 0 is checked. Example: des
                        // [no-limit], then tapping a district gives des [district].
                        if(!isNoMatterAndAll){ //選項不是不限地區、不限不拘
                            //若有預設資料則刪除
                            if (des.size() > 0 && (des.get(0).getNo() == 0 || des.get(0).getDes().contains(context.getString(R.string.all)) || des.get(0).getDes().contains(context.getString(R.string.no_stick)))) {
                                    des.remove(0);
                            }
                            des.add(baseMenuType);
                        } else {
                            // A catch-all option replaces everything selected so far.
                            des.clear();
                            des.add(baseMenuType);
                        }
                    }
                    // Rebinding every row lets the other rows' marks follow the new `des`, and the
                    // default-adding step in bind runs again.
                    notifyDataSetChanged();
                } else {
                    // Removal matches by No, unlike bind, which matches by text, and removes only
                    // the first match. Only this row is reset and no rebind happens, so an emptied
                    // `des` gets no default until the next bind.
                    if (des.size() > 0) {
                        for (int i = 0; i < des.size(); i++) {
                            if (des.get(i).getNo() == baseMenuType.getNo()) {
                                des.remove(i);
                                break;
                            }
                        }

                        myHolder.singleImg.setVisibility(View.GONE);
                        myHolder.itemText.setSelected(false);
                        myHolder.layout.setSelected(false);
                        myHolder.checkBox.setChecked(false);
                    }
                }

                // Reported after every click in both modes, while the bind-time report runs only
                // in multi mode.
                int overplus = 0;
                if (maxCount > 0) {
                    overplus = des.size() - maxCount;
                }

                if (bottomSheetCountListener!= null){
                    bottomSheetCountListener.BottomSheetCountListener(isSingle, des.size(), overplus);
                }
            }
        });
    }

    public void clear(){
        // Empties the list the caller also holds; in multi mode the rebind reports the new counts
        // through the listener.
        des.clear();
        notifyDataSetChanged();
    }

    public ArrayList<BaseMenuType> getDes(){
        // Returns the live list, so changes the caller makes show up at the next bind.
        return des;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Every row uses the same layout, whatever the viewType.
        return new MyHolder(inflater.inflate(R.layout.bottom_sheet_item_one, parent, false));
    }

    /**
     * Looks up the row's views once per holder so bind can restyle them without searching again.
     */
    private class MyHolder extends RecyclerView.ViewHolder{
        TextView itemText;
        RelativeLayout layout;
        CheckBox checkBox;
        ImageView singleImg;

        public MyHolder(View itemView) {
            super(itemView);
            itemText = itemView.findViewById(R.id.item_text);
            layout = itemView.findViewById(R.id.item_layout);
            checkBox = itemView.findViewById(R.id.item_done);
            singleImg = itemView.findViewById(R.id.single_checked);
        }
    }
    /**
     * Gives a row the selected look. Single mode shows the tick image and hides the check box;
     * multi mode ticks the check box. It runs only from bind, and a click then reads this selected
     * state.
     */
    private void singleCheck(MyHolder myHolder){
        myHolder.itemText.setSelected(true);
        myHolder.layout.setSelected(true);

        if(isSingle) {
            myHolder.singleImg.setVisibility(View.VISIBLE);
            myHolder.checkBox.setVisibility(View.GONE);
        } else {
            myHolder.singleImg.setVisibility(View.GONE);
            myHolder.checkBox.setChecked(true);
        }
    }
}
