/*
 * Binds news items into rows of the news_item layout, showing at most the first three items of the
 * given list. Each row shows an image, title and content and, when clicked, hands its item to the
 * InfoNewsListener given to the constructor.
 */
package dorvovia.app1111.view.home.InfoNews;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lorderel.CustomLib.framework.BaseActivity;
import com.lorderel.CustomLib.utils.ImageUtils;
import com.lorderel.api.data.JobData.InfoNewsPushData;

import dorvovia.app1111.InterViewCallback.InfoNewsListener;
import dorvovia.app1111.R;
import dorvovia.app1111.view.CustomView.CustomImageView;

import java.util.ArrayList;

public class InfoNewsAdapter extends RecyclerView.Adapter<InfoNewsAdapter.ViewHolder>{

    private BaseActivity mContext;
    private ArrayList<InfoNewsPushData> mDataList;
    private InfoNewsListener mInfoNewsListener;
    /**
     * Upper bound on rows: getItemCount returns the smaller of this and the list size, so a list
     * of 5 shows rows 0 to 2 and a list of 2 shows both.
     */
    private static final int pageCount = 3;

    private LayoutInflater inflater;


   public InfoNewsAdapter (BaseActivity mContext, ArrayList<InfoNewsPushData> mDataList,InfoNewsListener mInfoNewsListener){
       this.mInfoNewsListener = mInfoNewsListener;
        this.mContext = mContext;
        this.mDataList = mDataList;
        // The inflater is fetched once here and reused by every onCreateViewHolder call.
        this.inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
   }

    @Override
    public int getItemCount() {
        return mDataList.size() <= pageCount ? mDataList.size() : pageCount;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        final InfoNewsPushData data = mDataList.get(position);
        holder.imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        try {
            // Rows are recycled, so a null or empty URL clears the image rather than leaving the
            // previous row's picture; the title forms part of the key passed to the image loader.
            if(data.getUrl() != null && !data.getUrl().isEmpty()){
                ImageUtils.getInstance(mContext).display(holder.imageView, data.getUrl(), "leave_update_"+data.gettitle());
            } else {
                holder.imageView.setImageDrawable(null);
            }

            // Missing text is set to an empty string for the same recycling reason.
            if (data.gettitle() != null && !data.gettitle().isEmpty()) {
                holder.title.setText(data.gettitle());
            } else {
                holder.title.setText("");
            }
            if (data.getContent()!= null && !data.getContent().isEmpty()) {
                holder.value.setText(data.getContent());
            } else {
                holder.value.setText("");
            }
            holder.rootView.setTag(position);
            // The listener captures this row's data object rather than its position, so a click
            // reports the item bound at this time.
            holder.rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        if (data == null) {
                            return;
                        }
                        mInfoNewsListener.InfoNewsItemListener(data);
                    } catch (Exception e) {
                        // Errors thrown by the listener are caught here and not passed on to the
                        // click handling.
                        e.getStackTrace();
                    }
                }
            });

        }catch (Exception e){
            e.getStackTrace();
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(inflater.inflate(R.layout.news_item, parent, false));
    }


    /**
     * The four row views are looked up once per inflated row, so binding does not search the
     * layout again.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        CustomImageView imageView;
        TextView title,value;
        LinearLayout rootView;
        public ViewHolder(View itemView) {
            super(itemView);

            imageView = itemView.findViewById(R.id.info_news_image);
            rootView = itemView.findViewById(R.id.info_news_layout);
            title = itemView.findViewById(R.id.info_news_text);
            value = itemView.findViewById(R.id.info_news_value);

        }
    }
}
