/*
 * Shows UsefullyData.ListItem entries as RecyclerView rows from career_tools_item, each with a
 * title and an image, and sends a tapped row's item to a CareerListener. The tag given to the
 * constructor is reported for every row instead of a per-row index. The listener therefore tells
 * rows apart only by the item it receives, and can tell this list from others by the tag.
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

public class CareerToolsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    Context mContext;
    CareerListener careerListener;
    /**
     * Fixed at construction and passed unchanged on every tap.
     */
    int mTag;
    ArrayList<UsefullyData.ListItem> utilize;
    private LayoutInflater mInflater;
    public CareerToolsAdapter(Context context, ArrayList<UsefullyData.ListItem> utilize , CareerListener careerListener,int tag){
        this.mContext = context;
        this.utilize = utilize;
        this.careerListener=careerListener;
        this.mTag=tag;
        mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows, so RecyclerView never calls onBindViewHolder and the get in
        // that method is not reached.
        return utilize != null ? utilize.size() : 0;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        final UsefullyData.ListItem unitItem=utilize.get(i);
        MyViewHolder myViewHolder = (MyViewHolder) viewHolder;
        myViewHolder.title.setText(unitItem.getTitle());
        // The third argument is "CareerTools_" followed by the image value, so "b.png" becomes
        // "CareerTools_b.png".
        ImageUtils.getInstance(mContext).display(myViewHolder.imageView,unitItem.getImage(),"CareerTools_"+unitItem.getImage());
        myViewHolder.relativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                careerListener.listItemListener(unitItem,mTag);

            }
        });
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new MyViewHolder(mInflater.inflate(R.layout.career_tools_item, viewGroup, false));
    }

    private class MyViewHolder extends RecyclerView.ViewHolder {
        private ImageView imageView;
        private TextView title;
        RelativeLayout relativeLayout;

        public MyViewHolder(View view) {
            super(view);
            // These ids must exist in career_tools_item, because onBindViewHolder uses all three
            // without null checks.
            imageView =  view.findViewById(R.id.img_info);
            title =  view.findViewById(R.id.text_info);
            relativeLayout=view.findViewById(R.id.info_layout);

        }
    }
}
