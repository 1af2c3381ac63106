/*
 * Shows up to a set number of ContentItemNew entries as rows from information_news_item, each with
 * a title, content text and either an image or a gray placeholder. The constructor's size argument
 * caps getItemCount at that many rows, however long the list is. A tapped row hands its item to
 * InformationListener.jobSupplyWebView.
 */
package dorvovia.app1111.CustomMenu.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lorderel.CustomLib.utils.ImageUtils;
import com.lorderel.api.data.JobData.ContentItemNew;

import dorvovia.app1111.InterViewCallback.InformationListener;
import dorvovia.app1111.R;

import java.util.ArrayList;

public class NewsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    Context mContext;
    int max;
    InformationListener informationListener;
    ArrayList<ContentItemNew> contentItems;
    private LayoutInflater mInflater;

    public NewsAdapter(Context context, ArrayList<ContentItemNew> contentItems, int size, InformationListener informationListener){
        this.mContext = context;
        this.contentItems = contentItems;
        this.max=size;
        this.informationListener=informationListener;
        mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getItemCount() {
        if (contentItems!=null) {
            // Returns the smaller of the list size and max. With max 4, 10 items show 4 rows and 2
            // items show 2; a null list shows none.
            if (contentItems.size() >= max) {
                return max;
            } else {
                return contentItems.size();
            }
        }else {
            return 0;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        MyViewHolder myViewHolder = (MyViewHolder) viewHolder;
        // Each field is read with contentItems.get(position) rather than from a saved local, so
        // every read sees the list's current entry at that index.
        myViewHolder.title.setText(contentItems.get(position).getTitle());
        myViewHolder.content.setText(contentItems.get(position).getContent());
        // An image string counts only if it is non-null and non-empty. Otherwise the placeholder
        // replaces any image left by an earlier binding of this reused holder.
        if (contentItems.get(position).getImage() != null && !contentItems.get(position).getImage().isEmpty()){
            // The third argument is "chosen_recommend_" followed by the title, so "Hiring" gives
            // "chosen_recommend_Hiring".
            ImageUtils.getInstance(mContext).display(myViewHolder.imageView,contentItems.get(position).getImage(),"chosen_recommend_"+contentItems.get(position).getTitle());
        }else {
            myViewHolder.imageView.setImageResource(R.drawable.background_gray);
        }
        myViewHolder.relativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The item is looked up when the tap happens, at the position captured at bind
                // time.
                informationListener.jobSupplyWebView(contentItems.get(position));
            }
        });

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // Qualified with the outer class name, this resolves to the same private holder that
        // onBindViewHolder casts to.
        return new NewsAdapter.MyViewHolder(mInflater.inflate(R.layout.information_news_item, viewGroup, false));

    }

    private class MyViewHolder extends RecyclerView.ViewHolder {
        private ImageView imageView;
        private TextView title,content;
        RelativeLayout relativeLayout;

        public MyViewHolder(View view) {
            super(view);
            imageView = view.findViewById(R.id.img_news);
            title = view.findViewById(R.id.news_title);
            content= view.findViewById(R.id.news_content);
            relativeLayout=view.findViewById(R.id.news_layout);
        }
    }
}
