/*
 * Shows a list of UsefullyData.ListItem entries as RecyclerView rows built from
 * career_analysis_item, each with a title, body text and an image. The adapter keeps the list
 * reference it is given, so getItemCount reports that list's current size. RecyclerView first asks
 * onCreateViewHolder for a MyViewHolder, then onBindViewHolder fills it and wires a row tap to the
 * CareerListener with the item and its row position.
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
import com.lorderel.api.data.JobData.UsefullyData;

import dorvovia.app1111.InterViewCallback.CareerListener;
import dorvovia.app1111.R;

import java.util.ArrayList;

public class AnalysisAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    Context mContext;
    CareerListener careerListener;
    ArrayList<UsefullyData.ListItem> listItems;
    private LayoutInflater mInflater;

    public AnalysisAdapter(Context context, ArrayList<UsefullyData.ListItem> listItems,  CareerListener careerListener){
        this.mContext = context;
        this.listItems = listItems;
        this.careerListener=careerListener;
        mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getItemCount() {
        return listItems.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        final UsefullyData.ListItem listItem=listItems.get(i);
        // The cast holds because onCreateViewHolder only ever returns MyViewHolder.
        MyViewHolder myViewHolder = (MyViewHolder) viewHolder;
        myViewHolder.title.setText(listItem.getTitle());
        myViewHolder.content.setText(listItem.getContent());
        // The third argument is the prefix joined to the image value, so an image of "a.png" gives
        // "Analysis_a.png".
        ImageUtils.getInstance(mContext).display(myViewHolder.imageView,listItem.getImage(),"Analysis_"+listItem.getImage());
        myViewHolder.relativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passes the bound row index, so a tap on the third row reports 2.
                careerListener.listItemListener(listItem,i);

            }
        });
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new MyViewHolder(mInflater.inflate(R.layout.career_analysis_item, viewGroup, false));

    }

    private class MyViewHolder extends RecyclerView.ViewHolder {
        private ImageView imageView;
        private TextView title;
        private TextView content;
        RelativeLayout relativeLayout;

        public MyViewHolder(View view) {
            super(view);
            imageView =  view.findViewById(R.id.img_info);
            title = view.findViewById(R.id.title_info);
            relativeLayout=view.findViewById(R.id.info_layout);
            content=view.findViewById(R.id.content_info);
        }
    }
}
