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

import com.lorderel.api.data.JobPost.DialectInfo;

import dorvovia.app1111.InterViewCallback.LanguageListener;
import dorvovia.app1111.R;

import java.util.ArrayList;

public class DialectAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Used only to resolve the dialect label string while binding titles.
     */
    private Context context;
    private ArrayList<DialectInfo> dialectInfos;
    private LayoutInflater inflater = null;
    private LanguageListener languageListener;
    /**
     * Delete-mode flag, read at bind time for the icons and again at click time inside the row
     * listener.
     */
    private boolean isDelete = false;

    public DialectAdapter(Context context , ArrayList<DialectInfo> dialectInfos , LanguageListener languageListener){
        this.context = context;
        this.dialectInfos = dialectInfos;
        this.languageListener = languageListener;
        this.inflater = (LayoutInflater)context.getSystemService(context.LAYOUT_INFLATER_SERVICE);
    }
    /**
     * Rebinds every row so all visible icons switch to the new mode together.
     */
    public void edit(boolean isDelete){
        this.isDelete = isDelete;
        notifyDataSetChanged();
    }
    @Override
    public int getItemCount() {
        return dialectInfos.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        MyHolder myHolder = (MyHolder)holder;
        final DialectInfo dialectInfo = dialectInfos.get(position);
        // Both icons are set in each branch, because a recycled holder keeps its earlier
        // visibility.
        if (isDelete){
            myHolder.itemDelete.setVisibility(View.VISIBLE);
            myHolder.itemRight.setVisibility(View.GONE);
        }else {
            myHolder.itemDelete.setVisibility(View.GONE);
            myHolder.itemRight.setVisibility(View.VISIBLE);
        }

        // For position 0, the title is the localized dialect label, then 1, then a colon separator
        // and the dialect name; the level shows on its own line below.
        myHolder.itemTitle.setText(context.getString(R.string.dialect)+(position+1)+" : "+dialectInfo.getDialectN());
        myHolder.inputLevel.setText(dialectInfo.getDialectLevelN());

        // The delete icon is wired on every bind, but it can be tapped only while it is visible in
        // delete mode.
        myHolder.itemDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The row number is position plus 1 as captured at bind time, so it matches the
                // number in the title.
                languageListener.LialectDelete(dialectInfo ,(position+1));
            }
        });
        myHolder.languageLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // isDelete is read when the click happens, not when the row is bound, so the row
                // tap follows the current mode.
                if (isDelete){
                    languageListener.LialectDelete(dialectInfo ,(position+1));
                }else {
                    languageListener.LialectContent(dialectInfo);
                }
            }
        });
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Each row is a dialect_layout inflated without attaching to the parent, which
        // RecyclerView requires.
        return new MyHolder(inflater.inflate(R.layout.dialect_layout,parent,false));
    }
    /**
     * Caches the container, the title and level text views, and the two icons of one row.
     */
    private class MyHolder extends RecyclerView.ViewHolder{
        private RelativeLayout languageLayout;
        private  TextView itemTitle,inputLevel;
        private ImageView itemDelete,itemRight;
        public MyHolder(@NonNull View itemView) {
            super(itemView);
            languageLayout = (RelativeLayout)itemView.findViewById(R.id.language_layout);
            itemTitle = (TextView)itemView.findViewById(R.id.title_language);
            inputLevel = (TextView)itemView.findViewById(R.id.input_level);
            itemDelete = (ImageView)itemView.findViewById(R.id.item_delete);
            itemRight = (ImageView)itemView.findViewById(R.id.item_right);
        }
    }
}
