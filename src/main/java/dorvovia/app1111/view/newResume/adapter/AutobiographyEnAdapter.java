package dorvovia.app1111.view.newResume.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.onegravity.rteditor.RTManager;

import dorvovia.app1111.InterViewCallback.AutobiograplyEnItemListener;
import dorvovia.app1111.R;

import java.util.ArrayList;

public class AutobiographyEnAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private ArrayList<String> resumeLangList;
    private LayoutInflater inflater = null;
    private RTManager mRTManager;
    private AutobiograplyEnItemListener autobiograplyEnItemListener;
    /**
     * Edit-mode flag read on each bind; it stays false until setEdit(true) is called.
     */
    private boolean isSetting = false;
    /**
     * One listener instance is shared by all rows, since its callback carries no row data.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            autobiograplyEnItemListener.AutobiograplyEnItemListener();
        }
    };

    public AutobiographyEnAdapter(Context context , ArrayList<String> resumeLangList , RTManager mRTManager , AutobiograplyEnItemListener autobiograplyEnItemListener){
        this.resumeLangList = resumeLangList;
        this.mRTManager = mRTManager;
        this.autobiograplyEnItemListener = autobiograplyEnItemListener;
        this.inflater = (LayoutInflater)context.getSystemService(context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getItemCount() {
        return resumeLangList.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        MyHolder myHolder = (MyHolder)holder;
        // Html.fromHtml turns the stored markup into spans, so tags show as formatting and not as
        // literal text.
        myHolder.itemTitle.setText(Html.fromHtml(resumeLangList.get(position)));
        myHolder.itemTitle.setOnClickListener(onClickListener);
        myHolder.itemRight.setOnClickListener(onClickListener);
        // Each branch sets both icons explicitly, because a recycled holder keeps the visibility
        // of the row it last showed.
        if (isSetting){
            myHolder.itemRight.setVisibility(View.GONE);
            myHolder.itemDelete.setVisibility(View.VISIBLE);
            // The delete listener is attached only in setting mode; in browse mode the icon is
            // GONE, so any listener left from an earlier bind can't be tapped.
            myHolder.itemDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    autobiograplyEnItemListener.AutobiograplyEnDeleteListener();
                }
            });
        }else {
            myHolder.itemDelete.setVisibility(View.GONE);
            myHolder.itemRight.setVisibility(View.VISIBLE);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MyHolder(inflater.inflate(R.layout.autobiographylist_item,parent,false));
    }
    /**
     * notifyDataSetChanged is needed because the flag affects every row, so all visible rows
     * rebind and swap icons at once.
     */
    public void setEdit(boolean isSetting){
        this.isSetting = isSetting;
        notifyDataSetChanged();
    }
    /**
     * Looks up the text view and the two icons of an autobiographylist_item row once per
     * inflation.
     */
    private class MyHolder extends RecyclerView.ViewHolder{
        private TextView itemTitle;
        private ImageView itemRight , itemDelete;
        private LinearLayout mainLayout;
        public MyHolder(View v) {
            super(v);
            itemTitle = (TextView)v.findViewById(R.id.input_autobiography);
            itemRight = (ImageView)v.findViewById(R.id.item_right);
            mainLayout = (LinearLayout)v.findViewById(R.id.main_layout);
            itemDelete = (ImageView)v.findViewById(R.id.item_delete);
        }
    }
}
