/*
 * Shows up to a set number of TrainingData.TrainingItem entries as image-and-title rows from
 * information_news_item and sends a tapped item to a TrainingListener. The cap passed to the
 * constructor limits getItemCount, so onBindViewHolder is only asked for the first positions of
 * the list. Items without an image get a gray placeholder drawable instead of a loaded picture.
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
import com.lorderel.api.data.JobData.TrainingData;

import dorvovia.app1111.InterViewCallback.TrainingListener;
import dorvovia.app1111.R;

import java.util.ArrayList;

public class CourseNewsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    Context mContext;
    /**
     * Upper bound on the rows shown, taken from the constructor's size argument.
     */
    int max;
    TrainingListener trainingListener;
    ArrayList<TrainingData.TrainingItem> bannerList;
    private LayoutInflater mInflater;

    public CourseNewsAdapter(Context context, ArrayList<TrainingData.TrainingItem> list, int size, TrainingListener trainingListener){
        this.mContext = context;
        this.bannerList = list;
        this.max=size;
        this.trainingListener=trainingListener;
        mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getItemCount() {
        if (bannerList!=null) {
            // Returns the smaller of the list size and max. With max 5, a list of 8 items gives 5
            // rows and a list of 3 gives 3; a max of 0 hides the list.
            if (bannerList.size() >= max) {
                return max;
            } else {
                return bannerList.size();
            }
        }else {
            return 0;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder viewHolder, int i) {
        final TrainingData.TrainingItem trainingItem=bannerList.get(i);
        MyViewHolder myViewHolder = (MyViewHolder) viewHolder;
        myViewHolder.title.setText(trainingItem.getTitle());
        if (trainingItem.getImage() != null && !trainingItem.getImage().isEmpty()){
            ImageUtils.getInstance(mContext).display(myViewHolder.imageView,trainingItem.getImage(),"Course_"+trainingItem.getTitle());
        }else {
            // Setting the placeholder matters because holders are reused; without it a row could
            // keep the image of an item bound earlier.
            myViewHolder.imageView.setImageResource(R.drawable.background_gray);
        }

        myViewHolder.relativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            // Always passes 0 as the tag, whatever the row.
            trainingListener.TrainingListener(trainingItem,0);
            }
        });

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new MyViewHolder(mInflater.inflate(R.layout.information_news_item, viewGroup, false));

    }

    private class MyViewHolder extends RecyclerView.ViewHolder {
        private ImageView imageView;
        private TextView title;
        RelativeLayout relativeLayout;

        /**
         * The same layout also backs NewsAdapter, which fills its news_content view; this holder
         * leaves that view untouched.
         */
        public MyViewHolder(View view) {
            super(view);
            imageView = view.findViewById(R.id.img_news);
            title = view.findViewById(R.id.news_title);
            relativeLayout=view.findViewById(R.id.news_layout);
        }
    }
}
