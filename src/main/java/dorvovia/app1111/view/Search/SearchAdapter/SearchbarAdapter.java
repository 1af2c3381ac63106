/*
 * Shows a list of options that the user can tick, and keeps its own selection list, which it
 * matches to options by getNo(). Each bind works out an option's selected flag from selectlist and
 * sets the row's colours and tick icon from it. A click toggles the option within the maxCount
 * limit, where -1 means no limit. It then reports the selection list to mListener and rebinds the
 * row. setConditionlist swaps the options shown and the keyword that Utils.setKeywordColor
 * highlights in each name, while setSelectlist replaces the selection.
 */
package dorvovia.app1111.view.Search.SearchAdapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lorderel.api.data.JobPost.BaseOptionType;

import dorvovia.app1111.InterViewCallback.ChangeSelectedList;
import dorvovia.app1111.R;
import dorvovia.app1111.Utils.Utils;

import java.util.ArrayList;

public class SearchbarAdapter extends RecyclerView.Adapter<SearchbarAdapter.ItemViewHolder> {

    /**
     * Held by reference, so the selected flags set during binding change the caller's option
     * objects.
     */
    private ArrayList<BaseOptionType> alllist = new ArrayList<>();
    private ArrayList<BaseOptionType> selectlist = new ArrayList<>();
    /**
     * -1 allows any number of selections; any other value caps them, and 0 lets nothing be ticked,
     * since neither click branch runs.
     */
    private int maxCount = 0;
    private ChangeSelectedList mListener;
    private String keyWord = "";
    private Context mContext;

    class ItemViewHolder extends RecyclerView.ViewHolder {
        public RelativeLayout mainlayout;
        public TextView nameText;
        public ImageView done;

        public ItemViewHolder(View itemView) {
            super(itemView);
            mainlayout = itemView.findViewById(R.id.searchbar_item_layout);
            nameText = itemView.findViewById(R.id.searchbar_item_text);
            done = (ImageView) itemView.findViewById(R.id.searchbar_item_done);
        }
    }

    public SearchbarAdapter(Context mContext, ArrayList<BaseOptionType> alllist, ArrayList<BaseOptionType> selectlist, int maxCount, ChangeSelectedList listener) {
        this.mContext = mContext;
        this.alllist = alllist;
        // Copies the entries into this adapter's own list, so later ticks do not change the list
        // object the caller passed in.
        this.selectlist.addAll(selectlist);
        this.maxCount = maxCount;
        mListener = listener;
    }

    //取消所有選取
    public void cancelAllSelectedItems() {
        selectlist.clear();
        // The listener gets the adapter's own list instance, not a snapshot.
        mListener.changeSelectedList(selectlist);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return alllist.size();
    }

    //可選的勾選內容
    public void setConditionlist(ArrayList<BaseOptionType> alllist, String keyWord) {
        this.alllist = alllist;
        this.keyWord = keyWord;
        notifyDataSetChanged();
    }

    //已選的內容
    public void setSelectlist(ArrayList<BaseOptionType> selectlist) {
        // Unlike the constructor, this keeps the passed list object itself, so later clicks change
        // the caller's list.
        this.selectlist = selectlist;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder holder, final int position) {
        // The flag is cleared and then set from selectlist on every bind, so it never keeps a
        // stale value from an earlier option list or keyword.
        alllist.get(position).setSelected(false);
        for (int i = 0; i < selectlist.size(); i++) {
            if (selectlist.get(i).getNo() == alllist.get(position).getNo()) {
                alllist.get(position).setSelected(true);
            }
        }
        //是否已選
        if (alllist.get(position).isSelected()) {
            holder.nameText.setTextColor(Color.BLACK);
            holder.done.setVisibility(View.VISIBLE);
            holder.mainlayout.setBackgroundColor(mContext.getResources().getColor(R.color.secondary_light_blue));
        } else {
            holder.nameText.setTextColor(mContext.getResources().getColor(R.color.gray));
            holder.done.setVisibility(View.GONE);
            holder.mainlayout.setBackgroundColor(mContext.getResources().getColor(R.color.white));
        }
        String item_name = Utils.setKeywordColor(alllist.get(position).getNameA(), keyWord);
        // setKeywordColor returns markup, which Html.fromHtml turns into styled text.
        holder.nameText.setText(Html.fromHtml(item_name));

        holder.mainlayout.setOnClickListener (new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removes only the first entry with a matching getNo(), then updates the flag and
                // the visuals.
                if (alllist.get(position).isSelected()) { //取消勾選
                    for (int i = 0; i < selectlist.size(); i++) {
                        if (selectlist.get(i).getNo() == alllist.get(position).getNo()) {
                            selectlist.remove(i);
                            break;
                        }
                    }
                    alllist.get(position).setSelected(false);

                    holder.done.setVisibility(View.GONE);
                    holder.mainlayout.setBackgroundColor(mContext.getResources().getColor(R.color.white));
                } else { //勾選
                    // For example, with maxCount 3 and 3 already ticked, no branch runs, so the
                    // click changes nothing.
                    if (maxCount != -1 && selectlist.size() < maxCount) { //勾選數量限制
                        selectlist.add(alllist.get(position));
                        alllist.get(position).setSelected(true);

                        holder.done.setVisibility(View.VISIBLE);
                        holder.mainlayout.setBackgroundColor(mContext.getResources().getColor(R.color.secondary_light_blue));
                    } else if (maxCount == -1) { //不限
                        selectlist.add(alllist.get(position));
                        alllist.get(position).setSelected(true);

                        holder.done.setVisibility(View.VISIBLE);
                        holder.mainlayout.setBackgroundColor(mContext.getResources().getColor(R.color.secondary_light_blue));
                    }
                }
                // Runs even when the limit blocked the click, so the listener gets the selection
                // list unchanged.
                mListener.changeSelectedList(selectlist);
                // The click branches set only the tick icon and background; rebinding also applies
                // the text colour for the new state.
                notifyItemChanged(position);
            }
        });
    }

    @NonNull
    @Override
    public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(mContext);
        View listItem = layoutInflater.inflate(R.layout.searchbar_item, parent, false);
        ItemViewHolder itemVIewHolder = new ItemViewHolder(listItem);
        return itemVIewHolder;
    }
}
