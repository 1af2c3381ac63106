/*
 * Shows up to a caller-given number of content items as rows with a title, a last-changed
 * timestamp and a thumbnail. getItemCount caps the list at max, onCreateViewHolder inflates rows
 * from labor_platform_item, and onBindViewHolder fills each row and hands a tapped row's item to
 * the InformationListener. The list is kept by reference, so each bind reads whatever the list
 * holds at that moment.
 */
package dorvovia.app1111.CustomMenu.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lorderel.CustomLib.utils.ImageUtils;
import com.lorderel.api.data.JobData.ContentItemNew;

import dorvovia.app1111.InterViewCallback.InformationListener;
import dorvovia.app1111.R;
import dorvovia.app1111.view.CustomView.CustomImageView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class TitleAndDateAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    Context mContext;
    ArrayList<ContentItemNew> contentItems;
    private LayoutInflater mInflater;
    InformationListener informationListener;
    /**
     * Upper bound on visible rows, applied in getItemCount.
     */
    int max;
    /**
     * Formats as year.month.day-hour.minute in the device's default time zone, and one instance
     * serves every bind.
     */
    SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd-HH.mm");

    public TitleAndDateAdapter(Context context, ArrayList<ContentItemNew> contentItems,int max, InformationListener informationListener){
        mContext = context;
        this.contentItems = contentItems;
        this.max = max;
        this.informationListener = informationListener;
        mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    private class MyViewHolder extends RecyclerView.ViewHolder{

        private CustomImageView imageView;
        private TextView title;

        private TextView date;
        RelativeLayout relativeLayout;

        public MyViewHolder(View view) {
            super(view);
            imageView = (CustomImageView) view.findViewById(R.id.img_labor);
            title = (TextView) view.findViewById(R.id.labor_title);
            date = (TextView) view.findViewById(R.id.labor_date);
            relativeLayout = (RelativeLayout) view.findViewById(R.id.labor_platform_layout);

        }
    }

    /**
     * Returns the smaller of the list size and max, or 0 for a null list: with max 4, ten items
     * give 4 rows and two items give 2.
     */
    @Override
    public int getItemCount() {
        if(contentItems != null){
            if(contentItems.size() >= max){
                return max;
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
            // The value is treated as seconds and multiplied by 1000L into the milliseconds Date
            // expects; the long literal keeps the product in long arithmetic, so 90 becomes 90000
            // ms without int overflow.
            Date date = new Date(contentItems.get(position).getDateChangeLast() * 1000L);
            String strDate = sdf.format(date);
            myViewHolder.date.setText(strDate);

            // A null or empty image URL shows the gray drawable, which also replaces any picture a
            // recycled holder still shows from an earlier item.
            if(contentItems.get(position).getImage() == null || contentItems.get(position).getImage().isEmpty()){
                myViewHolder.imageView.setImageResource(R.drawable.background_gray);
            }else {

                // The third argument joins a fixed prefix with the title, so items sharing a title
                // also share that string.
                ImageUtils.getInstance(mContext).display(myViewHolder.imageView, contentItems.get(position).getImage(), "chosen_recommend_"+contentItems.get(position).getTitle());
            }




        // Set again on every bind, replacing the listener left by the holder's previous item.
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
        return new TitleAndDateAdapter.MyViewHolder(mInflater.inflate(R.layout.labor_platform_item,parent,false));
    }
}
