/*
 * Binds a list of BaseMenuType entries into rows with a label and an optional icon, and lets the
 * user toggle any number of them on and off. Chosen entries are kept in des, and the whole list
 * goes to the QuicklySearchListClickListener through ItemMenuOnClickListener. That happens after
 * every toggle and also on each bind of an already chosen row. A row looks chosen when its text
 * and layout views are selected; bind sets that from des, and a click flips it.
 */
package dorvovia.app1111.view.QuicklySearch;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lorderel.api.data.JobPost.BaseMenuType;

import dorvovia.app1111.InterViewCallback.QuicklySearchListClickListener;
import dorvovia.app1111.R;

import java.util.ArrayList;

public class QuicklySearchFirstAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Obtained once from the context in the constructor and reused by onCreateViewHolder for every
     * row.
     */
    private LayoutInflater inflater = null;
    ArrayList<BaseMenuType> menuTypes;
    /**
     * Drawable resource ids indexed by adapter position. When null, every row hides its icon; when
     * non-null it needs at least as many entries as menuTypes, because image[position] is read for
     * each bound row.
     */
    int[] image;
    Context context;
    /**
     * Entries the user has chosen, in the order they were chosen; this same list instance is what
     * the listener receives each time.
     */
    ArrayList<BaseMenuType> des = new ArrayList<>();
    QuicklySearchListClickListener quicklySearchListClickListener;



    public QuicklySearchFirstAdapter(Context context , ArrayList<BaseMenuType> menuTypes ,int [] image, QuicklySearchListClickListener quicklySearchListClickListener ) {
        this.menuTypes = menuTypes;
        this.image = image ;
        this.context = context;
        this.quicklySearchListClickListener = quicklySearchListClickListener;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getItemCount() {
        return menuTypes.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        final MyHolder myHolder = (MyHolder) holder;
        final BaseMenuType baseMenuType = menuTypes.get(position);

        // An entry whose description equals the quickly_work string is shown with the
        // quickly_work_new text instead; only the label changes, and the entry itself is what goes
        // into des.
        if(baseMenuType.getDes().equals(context.getString(R.string.quickly_work))){
            myHolder.itemText.setText(context.getString(R.string.quickly_work_new));
        }else{
            myHolder.itemText.setText(baseMenuType.getDes());
        }
        // Reset first because a recycled holder keeps the selected state of the row it showed
        // before; the check below turns it back on only for entries in des.
        myHolder.itemText.setSelected(false);
        myHolder.layout.setSelected(false);




        if(image == null){
            myHolder.itemImg.setVisibility(View.GONE);
        }else{
            myHolder.itemImg.setVisibility(View.VISIBLE);
            myHolder.itemImg.setImageResource(image[position]);
        }

        //如果選過就改變底圖
        if(des.indexOf(baseMenuType) !=-1){
            myHolder.itemText.setSelected(true);
            myHolder.layout.setSelected(true);
            // The selection is reported again whenever a chosen row is bound, for example on
            // scrolling back to it, not only when it is clicked.
            quicklySearchListClickListener.ItemMenuOnClickListener(des);
        }
        myHolder.layout.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("ResourceAsColor")
            @Override
            public void onClick(View v) {
                // The view's selected state, not des, decides which way the toggle goes; bind
                // keeps the two in step.
                if (!myHolder.itemText.isSelected()) {
                    myHolder.itemText.setSelected(true);
                    myHolder.layout.setSelected(true);
                    des.add(baseMenuType);
                } else {
                    myHolder.itemText.setSelected(false);
                    myHolder.layout.setSelected(false);
                    des.remove(baseMenuType);
                }
                quicklySearchListClickListener.ItemMenuOnClickListener(des);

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
        // Inflated without attaching to the parent, since RecyclerView adds the row itself.
        View row = inflater.inflate(R.layout.quickly_search_list_item, parent, false);
        return new MyHolder(row);
    }




    /**
     * Looks up the three views a row needs once per inflated row, so binding does no findViewById
     * calls.
     */
    private class MyHolder extends RecyclerView.ViewHolder {
        RelativeLayout layout;
        TextView itemText;
        ImageView itemImg;

        public MyHolder(View row) {
            super(row);
            itemText = row.findViewById(R.id.quickly_search_list_item_text);
            itemImg = row.findViewById(R.id.quickly_search_list_item_img);
            layout = row.findViewById(R.id.quickly_search_item_layout);
        }
    }

}
