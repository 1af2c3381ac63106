/*
 * Shows TrainingData.TrainingItem entries as title-only rows from course_item and passes a tapped
 * row's item, with the tag given at construction, to a TrainingListener. RecyclerView creates a
 * MyViewHolder for each visible row and rebinds it as rows scroll. Because of that, the click
 * listener is replaced on each bind to point at the current item.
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

import com.lorderel.api.data.JobData.TrainingData;

import dorvovia.app1111.InterViewCallback.TrainingListener;
import dorvovia.app1111.R;

import java.util.ArrayList;

public class CourseAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    Context mContext;
    TrainingListener trainingListener;
    int mTag;
    ArrayList<TrainingData.TrainingItem> trainingItemArrayList;
    private LayoutInflater mInflater;
    public CourseAdapter( Context context, ArrayList<TrainingData.TrainingItem> trainingItems, TrainingListener trainingListener, int tag){
        this.mContext = context;
        this.trainingItemArrayList = trainingItems;
        this.trainingListener=trainingListener;
        this.mTag=tag;
        mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getItemCount() {
        // The list must be non-null, because size() is called on it without a check.
        return trainingItemArrayList.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        final TrainingData.TrainingItem trainingItem=trainingItemArrayList.get(i);
        // The cast holds because onCreateViewHolder creates only MyViewHolder.
        MyViewHolder myViewHolder = (MyViewHolder) viewHolder;
        myViewHolder.title.setText(trainingItem.getTitle());
        myViewHolder.relativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Every row reports the same mTag, so the item argument is what identifies the
                // tapped course.
                trainingListener.TrainingListener(trainingItem,mTag);
            }
        });
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new MyViewHolder(mInflater.inflate(R.layout.course_item, viewGroup, false));

    }

    private class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView title;
        RelativeLayout relativeLayout;

        public MyViewHolder(View view) {
            super(view);
            // Both ids must be present in course_item, because onBindViewHolder uses them without
            // checks.
            title = view.findViewById(R.id.course_title);
            relativeLayout=view.findViewById(R.id.course_layout);
        }
    }
}
