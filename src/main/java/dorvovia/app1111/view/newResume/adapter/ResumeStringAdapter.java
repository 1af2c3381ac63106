/*
 * Shows a plain list of strings, one title per row, with an optional right-hand arrow and one
 * shared click listener. The same showItemRight flag and listener apply to every row, so the rows
 * differ only in their text.
 */
package dorvovia.app1111.view.newResume.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import dorvovia.app1111.R;

import java.util.ArrayList;

public class ResumeStringAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private LayoutInflater inflater = null;
    private ArrayList<String> resumeLangList;
    private boolean showItemRight;
    /**
     * The same instance goes to every row, so a listener that needs the row must work it out from
     * the clicked view.
     */
    private View.OnClickListener onClickListener;

    public ResumeStringAdapter(Context context, ArrayList<String> resumeLangList, boolean showItemRight, View.OnClickListener onClickListener) {
        this.resumeLangList = resumeLangList;
        this.showItemRight = showItemRight;
        this.onClickListener = onClickListener;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getItemCount() {
        return resumeLangList.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MyHolder(inflater.inflate(R.layout.language_resume_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        final MyHolder myHolder = (MyHolder) holder;
        myHolder.itemTitle.setText(resumeLangList.get(position));

        if (showItemRight)
            myHolder.itemRight.setVisibility(View.VISIBLE);
        else
            myHolder.itemRight.setVisibility(View.GONE);

        // With a null listener no click handler is set; since the listener is fixed for the
        // adapter, recycled rows never carry one either.
        if (onClickListener != null)
            myHolder.mainLayout.setOnClickListener(onClickListener);
    }

    /**
     * Finds the title, arrow and row layout once when the holder is created, so binding only sets
     * text, visibility and the listener.
     */
    private class MyHolder extends RecyclerView.ViewHolder {

        private TextView itemTitle;
        private RelativeLayout mainLayout;
        private ImageView itemRight;
        public MyHolder(View itemView) {
            super(itemView);

            itemTitle = itemView.findViewById(R.id.item_title);
            itemRight = itemView.findViewById(R.id.item_right);
            mainLayout = itemView.findViewById(R.id.main_layout);
        }
    }
}
