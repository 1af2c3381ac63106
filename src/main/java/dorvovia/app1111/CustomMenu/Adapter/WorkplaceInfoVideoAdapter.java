/*
 * Presents up to five content items as tiles with a title, a thumbnail and a video marker, and
 * routes taps by whether the item has a video. The marker's visibility and the click target both
 * come from the same null-or-empty test on getVideo, so the icon shown and the callback fired stay
 * in step. Items without a video go to jobSupplyWebView and items with one go to onSubmit, both on
 * the same InformationListener.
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
import dorvovia.app1111.view.CustomView.CustomImageView;

import java.util.ArrayList;

public class WorkplaceInfoVideoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    Context mContext;
    ArrayList<ContentItemNew> contentItems;
    private LayoutInflater mInflater;
    InformationListener informationListener;

    public WorkplaceInfoVideoAdapter(Context context, ArrayList<ContentItemNew> contentItems, InformationListener informationListener){
        mContext = context;
        this.contentItems = contentItems;
        this.informationListener = informationListener;
        mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    private class MyViewHolder extends RecyclerView.ViewHolder{

        private CustomImageView imageView;
        private TextView title;
        private ImageView videoImage;
        private RelativeLayout relativeLayout;


        public MyViewHolder(View view) {
            super(view);
            imageView = (CustomImageView) view.findViewById(R.id.img_info);
            title = (TextView) view.findViewById(R.id.text_info);
            videoImage = (ImageView) view.findViewById(R.id.video_image);
            relativeLayout = (RelativeLayout) view.findViewById(R.id.info_layout);

        }
    }

    /**
     * Caps rows at five: eight items show 5, three show 3, and a null list shows none.
     */
    @Override
    public int getItemCount() {
        if(contentItems != null){
            if(contentItems.size() >= 5){
                return 5;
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


            // Gray fallback for a missing or empty image, which also clears a recycled holder's
            // old picture.
            if(contentItems.get(position).getImage() == null || contentItems.get(position).getImage().isEmpty()){
                myViewHolder.imageView.setImageResource(R.drawable.background_gray);
            }else {

                // Same call as in TitleAndDateAdapter, including the "chosen_recommend_" prefix
                // joined to the title.
                ImageUtils.getInstance(mContext).display(myViewHolder.imageView, contentItems.get(position).getImage(), "chosen_recommend_"+contentItems.get(position).getTitle());
            }
            // Both branches set visibility because holders are reused; dropping either one would
            // leave a recycled holder showing the previous item's marker state.
            if(contentItems.get(position).getVideo() == null || contentItems.get(position).getVideo().isEmpty()){
                myViewHolder.videoImage.setVisibility(View.GONE);
            }else{
                myViewHolder.videoImage.setVisibility(View.VISIBLE);
            }


        myViewHolder.relativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Repeats the bind-time test, so a tile showing the icon calls onSubmit and a tile
                // without it calls jobSupplyWebView.
                if(contentItems.get(position).getVideo() == null || contentItems.get(position).getVideo().isEmpty()){

                    informationListener.jobSupplyWebView(contentItems.get(position));
                }else{
                    informationListener.onSubmit(contentItems.get(position));
                }
            }
        });
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new WorkplaceInfoVideoAdapter.MyViewHolder(mInflater.inflate(R.layout.workplace_info_video_item,parent,false));
    }
}
