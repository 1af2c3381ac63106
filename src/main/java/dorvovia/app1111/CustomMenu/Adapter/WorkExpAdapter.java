/*
 * Lists at most three content items as rows carrying a title and three counters, and forwards a
 * tapped row's item to the InformationListener. It follows the same pattern as the other content
 * adapters: the list held by reference, rows inflated from work_exp_item, and fields filled in
 * onBindViewHolder. Unlike TitleAndDateAdapter, the row limit is fixed at three rather than passed
 * in.
 */
package dorvovia.app1111.CustomMenu.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lorderel.api.data.JobData.ContentItemNew;

import dorvovia.app1111.InterViewCallback.InformationListener;
import dorvovia.app1111.R;

import java.util.ArrayList;

public class WorkExpAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    Context mContext;
    ArrayList<ContentItemNew> contentItems;
    private LayoutInflater mInflater;
    InformationListener informationListener;

    public WorkExpAdapter(Context context, ArrayList<ContentItemNew> contentItems, InformationListener informationListener){
        mContext = context;
        this.contentItems = contentItems;
        this.informationListener = informationListener;
        mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    private class MyViewHolder extends RecyclerView.ViewHolder{

        private TextView title;
        /**
         * Holds the row's work_exp_layout container, a LinearLayout, which takes the tap for the
         * whole row.
         */
        LinearLayout relativeLayout;
        TextView goodCount;
        TextView chatCount;
        TextView lookCount;


        public MyViewHolder(View view) {
            super(view);
            title = (TextView) view.findViewById(R.id.work_exp_title);
            relativeLayout = (LinearLayout) view.findViewById(R.id.work_exp_layout);
            goodCount = (TextView) view.findViewById(R.id.good_count);
            chatCount = (TextView) view.findViewById(R.id.chat_count);
            lookCount = (TextView) view.findViewById(R.id.look_count);

        }
    }

    /**
     * Returns the smaller of the list size and 3, or 0 for null: five items give 3 rows, two give
     * 2.
     */
    @Override
    public int getItemCount() {
        if(contentItems != null){
            if(contentItems.size() >= 3){
                return 3;
            }else{
                return contentItems.size();
            }
        }else{
            return 0;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {


        MyViewHolder myViewHolder = (MyViewHolder) holder;



        myViewHolder.title.setText(contentItems.get(position).getTitle());
        // Appending "" makes each count a String, so setText shows the number; if a getter returns
        // an int, passing it bare would select setText(int), which reads it as a string resource
        // id.
        myViewHolder.goodCount.setText( contentItems.get(position).getPressCount()+"");
        myViewHolder.chatCount.setText(contentItems.get(position).getDiscussCount()+"");
        myViewHolder.lookCount.setText(contentItems.get(position).getViewedCount()+"");



        // Set again on every bind, so a recycled holder opens the item it now shows.
        myViewHolder.relativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                informationListener.jobSupplyWebView(contentItems.get(position));
            }
        });
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new WorkExpAdapter.MyViewHolder(mInflater.inflate(R.layout.work_exp_item,parent,false));
    }
}
