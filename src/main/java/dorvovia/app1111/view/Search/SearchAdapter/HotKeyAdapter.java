/*
 * Shows an array of top keywords as a list of tappable text rows and reports each tap to a
 * listener by position. The constructor gets the inflater once, and every new row reuses it. The
 * array is kept by reference, so the row count follows its length, and a null array gives zero
 * rows.
 */
package dorvovia.app1111.view.Search.SearchAdapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lorderel.api.data.JobData.TopKeywordData;

import dorvovia.app1111.InterViewCallback.HotKeyListener;
import dorvovia.app1111.R;

public class HotKeyAdapter extends RecyclerView.Adapter<HotKeyAdapter.ViewHolder> {
    private LayoutInflater inflater;
    /**
     * Null is allowed here, because getItemCount then returns zero and onBindViewHolder never
     * indexes into the array.
     */
    private TopKeywordData[] topKeywordData;
    private HotKeyListener itemLstener;


    public HotKeyAdapter(Context context, TopKeywordData[] data,HotKeyListener itemLstener) {
        this.topKeywordData = data;
        this.itemLstener=itemLstener;
        inflater = (LayoutInflater)
                context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    // 返回項目數
    @Override
    public int getItemCount() {
        return (topKeywordData == null)?0:topKeywordData.length;
    }

    // 讀取項目(data)，並顯示到畫面(ViewHolder)
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // 讀取項目資料
        holder.textView.setText(topKeywordData[position].getMsg());
        holder.textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener gets only the position captured when the row was bound, not the
                // keyword text, so it has to resolve the entry from that index.
                itemLstener.HotKeyListener(position);
            }
        });
    }

    @NonNull
    @Override
    public HotKeyAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // 建立item元件
        return new HotKeyAdapter.ViewHolder(
                inflater.inflate(R.layout.hot_keyword_item, parent, false));
    }

    // 建立ViewHolder(對應item元件)，可儲存RecyclerViewAdapter要取用的欄位
    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView textView;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            // The inflated row layout must contain a TextView with this id, since binding writes
            // the keyword and the click handler straight onto it.
            textView = (TextView) itemView.findViewById(R.id.hot_keyword);
        }
    }

}
