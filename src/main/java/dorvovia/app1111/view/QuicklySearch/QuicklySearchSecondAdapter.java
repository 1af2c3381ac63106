/*
 * Binds BaseOptionType entries into text-only rows that the user can toggle, allowing at most max
 * of them to be chosen at once. Chosen entries live in des, and the full list goes to the
 * listener's ItemOnClickListener after each toggle and on each bind of a chosen row. On bind, a
 * row's selected look is cleared and then restored from des.
 */
package dorvovia.app1111.view.QuicklySearch;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lorderel.api.data.JobPost.BaseOptionType;

import dorvovia.app1111.InterViewCallback.QuicklySearchListClickListener;
import dorvovia.app1111.R;

import java.util.ArrayList;

public class QuicklySearchSecondAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private LayoutInflater inflater = null;
    ArrayList<BaseOptionType> optionTypes;
    int[] image;
    Context context;
    /**
     * Upper bound on des.size(); with max 0, no row can be chosen.
     */
    int max;
    /**
     * Chosen entries in the order they were chosen; the listener receives this same list instance.
     */
    ArrayList<BaseOptionType> des = new ArrayList<>();
    QuicklySearchListClickListener quicklySearchListClickListener;

    public QuicklySearchSecondAdapter(Context context , ArrayList<BaseOptionType> optionTypes , int [] image, int max, QuicklySearchListClickListener quicklySearchListClickListener ) {
        this.optionTypes = optionTypes;
        this.image = image ;
        this.context = context;
        this.max = max;
        this.quicklySearchListClickListener = quicklySearchListClickListener;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getItemCount() {
        return optionTypes.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        final MyHolder myHolder = (MyHolder) holder;
        final BaseOptionType baseMenuType = optionTypes.get(position);

        myHolder.itemText.setText(baseMenuType.getNameA());
        // Cleared because a recycled holder keeps the selected state of its previous row; the des
        // check below restores it.
        myHolder.itemText.setSelected(false);
        myHolder.layout.setSelected(false);


        //如果選過就改變底圖
        if(des.indexOf(baseMenuType) !=-1){
            myHolder.itemText.setSelected(true);
            myHolder.layout.setSelected(true);
            // The current selection is reported again whenever a chosen row is bound, not only on
            // clicks.
            quicklySearchListClickListener.ItemOnClickListener(des);
        }
        myHolder.layout.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("ResourceAsColor")
            @Override
            public void onClick(View v) {
                if (!myHolder.itemText.isSelected()) {
                    // With max 3 and three entries already chosen, tapping a fourth unchosen row
                    // returns here: nothing changes and the listener is not called. Deselecting is
                    // never blocked.
                    if (des.size() >= max) return;
                    myHolder.itemText.setSelected(true);
                    myHolder.layout.setSelected(true);
                    des.add(baseMenuType);
                } else {

                    myHolder.itemText.setSelected(false);
                    myHolder.layout.setSelected(false);
                    // Removes the first entry in des that equals this one.
                    des.remove(baseMenuType);
                }
                quicklySearchListClickListener.ItemOnClickListener(des);

            }
        });
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Uses a different row layout from QuicklySearchFirstAdapter; this one has no image view.
        View row = inflater.inflate(R.layout.quickly_search_list_item_work_type, parent, false);
        return new MyHolder(row);
    }

    /**
     * Caches the text and layout views of one row; there is no icon here, since this list shows
     * none.
     */
    private class MyHolder extends RecyclerView.ViewHolder {
        RelativeLayout layout;
        TextView itemText;

        public MyHolder(View row) {
            super(row);
            itemText = row.findViewById(R.id.quickly_search_list_item_text);
            layout = row.findViewById(R.id.quickly_search_item_layout);
        }
    }

}
