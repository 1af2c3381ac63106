/*
 * Binds memo titles into selectable text rows and reports the chosen row through
 * mailPositionCallback. The first bind of row 0 reports it as the default choice. After that, each
 * tap on an unselected row reports its position. A spacer view is shown only below the last row.
 */
package dorvovia.app1111.view.Application.Adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lorderel.api.data.JobData.MemoData;

import dorvovia.app1111.InterViewCallback.DeliveryItemPositionCallback;
import dorvovia.app1111.R;

import java.util.ArrayList;

/**
 * List of memo titles with one selected at a time. Selection is kept in selectedPos and shown in the
 * TextView selected state, and lastText holds the view currently selected.
 */
public class MemoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    ArrayList<MemoData> memoData;
    DeliveryItemPositionCallback deliveryItemPositionCallback;
    TextView lastText;
    /**
     * -1 means nothing has been chosen yet. Any other value is an index into memoData.
     */
    int selectedPos = -1;
    private LayoutInflater inflater;

    public MemoAdapter(Context mContext, ArrayList<MemoData> memoData, DeliveryItemPositionCallback deliveryItemPositionCallback) {
        this.mContext = mContext;
        this.memoData = memoData;
        this.deliveryItemPositionCallback = deliveryItemPositionCallback;
        // Starts as a detached TextView so that the first click can call setSelected(false) on it
        // without a null check.
        lastText = new TextView(mContext);
        inflater = (LayoutInflater) this.mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getItemCount() {
        return memoData.size();
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder)holder;

        final int pos = position;

        viewHolder.memoText.setText(memoData.get(pos).getMemoTitle());

        // The first bind of row 0 reports position 0 to the callback, making the first memo the
        // default choice.
        if (pos == 0 && selectedPos == -1) {
            selectedPos = 0;
            deliveryItemPositionCallback.mailPositionCallback(pos);
        }
        // Selected state is set again on every bind because a recycled holder may still carry the
        // state of the row it showed before.
        viewHolder.memoText.setSelected(pos == selectedPos);
        if (pos == selectedPos)
            lastText = viewHolder.memoText;

        // Example: with three memos the spacer is visible only on position 2. With one memo,
        // position 0 is both the default choice and the last row.
        if (pos == memoData.size()-1)
            viewHolder.space.setVisibility(View.VISIBLE);
        else
            viewHolder.space.setVisibility(View.GONE);

        viewHolder.memoText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the row that is already selected does nothing, so the callback is not
                // sent again for it.
                if (!viewHolder.memoText.isSelected()) {
                    viewHolder.memoText.setSelected(true);
                    selectedPos = pos;
                    deliveryItemPositionCallback.mailPositionCallback(pos);
                    // The comparison is by view identity. If the tapped view is already lastText,
                    // nothing needs to be deselected.
                    if (viewHolder.memoText != lastText){
                        lastText.setSelected(false);
                        lastText = viewHolder.memoText;
                    }
                }
            }
        });

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        return new ViewHolder(inflater.inflate(R.layout.memo_item, parent,false));
    }

    public class ViewHolder extends RecyclerView.ViewHolder{

        TextView memoText;
        View space;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            memoText =  (TextView) itemView.findViewById(R.id.memo_item);
            space = itemView.findViewById(R.id.memo_item_space);

        }
    }
}
