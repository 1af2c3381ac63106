/*
 * Shows TrainingData.TrainingItem entries as image-and-title rows from course_activity_item and
 * reports a tapped row's item, with a fixed tag, to a TrainingListener. Binding guards each field:
 * a null item skips the row, and a null image or title is left unset. Any exception thrown while
 * binding is caught, so one bad item does not stop the list from drawing.
 */
package dorvovia.app1111.CustomMenu.Adapter;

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
import com.lorderel.api.data.JobData.TrainingData;

import dorvovia.app1111.InterViewCallback.TrainingListener;
import dorvovia.app1111.R;
import dorvovia.app1111.view.CustomView.CustomImageView;

import java.util.ArrayList;

public class CourseActivityAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private ArrayList<TrainingData.TrainingItem> schemeList;
    private LayoutInflater inflater;
    private BaseActivity mContext;
    /**
     * Reported with every tap in place of the row index.
     */
    private int mTag;
    TrainingListener trainingListener;

    public CourseActivityAdapter(BaseActivity activity, ArrayList<TrainingData.TrainingItem> list,TrainingListener trainingListener, int tag) {
        mContext = activity;
        schemeList = list;
        this.trainingListener=trainingListener;
        mTag = tag;
        inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getItemCount() {
        // The list itself must be non-null, but single null entries are allowed and are handled in
        // onBindViewHolder.
        return schemeList.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        ViewHolder viewHolder1=(ViewHolder)viewHolder;
        final TrainingData.TrainingItem trainingItem = schemeList.get(i);
        if (trainingItem==null) return;
        // Stretches the image to fill the view on both axes, ignoring its aspect ratio. It is set
        // on every bind because the holder may be reused.
        viewHolder1.imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        try {
            if (trainingItem.getImage()!= null) {
                String images = trainingItem.getImage();
                // The third argument is "Course_" followed by the title, so a title of "Java"
                // gives "Course_Java". A null title yields "Course_null" through string
                // concatenation.
                ImageUtils.getInstance(mContext).display(viewHolder1.imageView, images,"Course_" + trainingItem.getTitle());
            }

            if (trainingItem.getTitle() != null)
                viewHolder1.title.setText(trainingItem.getTitle());

            viewHolder1.mainLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    trainingListener.TrainingListener(trainingItem,mTag);

                }
            });

        }catch (Exception e){
            e.getStackTrace();
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new ViewHolder(inflater.inflate(R.layout.course_activity_item, viewGroup,false));
    }

    /**
     * onCreateViewHolder returns this type directly, and the cast in onBindViewHolder holds
     * because no other holder type is created.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        CustomImageView imageView;
        TextView title;
        LinearLayout mainLayout;

        public ViewHolder(View view) {
            super(view);
            mainLayout=view.findViewById(R.id.work_place_item_main);
            title=view.findViewById(R.id.work_place_item_text);
            imageView=view.findViewById(R.id.work_place_item_image);
        }
    }
}
