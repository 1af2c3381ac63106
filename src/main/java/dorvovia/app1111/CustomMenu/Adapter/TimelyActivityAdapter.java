/*
 * Shows recommended activity rows from timely_activity_item. Its data is read once, in the
 * constructor, from a JSON string that DataManager holds under ACTIVITY_DATA. A row tap logs an
 * analytics event through the JobBaseFragment. The tap then either opens the item's web address
 * through that fragment or, when the item names an app page, stores that name in DataManager and
 * clears the activity's back stack. The list is never reloaded after construction, so showing
 * changed data needs a new adapter.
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

import com.lorderel.CustomLib.framework.BaseActivity;
import com.lorderel.CustomLib.framework.DataManager;
import com.lorderel.CustomLib.utils.ImageUtils;
import com.lorderel.api.data.JobData.RecommendData;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import dorvovia.app1111.JobBaseFragment;
import dorvovia.app1111.R;
import dorvovia.app1111.Utils.DataManagerKey;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class TimelyActivityAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private BaseActivity baseActivity;
    private JobBaseFragment baseFragment;
    /**
     * Null when ACTIVITY_DATA was absent at construction; getItemCount then reports zero rows.
     */
    private ArrayList<RecommendData> recommendData;
    private LayoutInflater mInflater;

    public TimelyActivityAdapter(BaseActivity baseActivity, JobBaseFragment baseFragment) {
        this.baseActivity = baseActivity;
        this.baseFragment=baseFragment;
        mInflater = (LayoutInflater) baseActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (DataManager.getInstance(baseActivity).getData(DataManagerKey.ACTIVITY_DATA) != null) {
            // The stored value must be a String, or this cast throws ClassCastException.
            String recommendDataS = (String) DataManager.getInstance(baseActivity).getData(DataManagerKey.ACTIVITY_DATA);
            // An anonymous TypeToken subclass keeps the generic element type at runtime, so Gson
            // builds RecommendData objects rather than plain maps.
            Type type = new TypeToken<ArrayList<RecommendData>>() {
            }.getType();
            Gson gson = new Gson();
            recommendData = gson.fromJson(recommendDataS, type);
        }
    }


    @Override
    public int getItemCount() {
      if (recommendData!=null){
          return recommendData.size();
      }else {
          return 0;
      }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, final int position) {
        MyViewHolder viewHolder1 = (MyViewHolder)viewHolder;
        viewHolder1.title.setText(recommendData.get(position).getTitle());
        viewHolder1.content.setText(recommendData.get(position).getContent());

        if (recommendData.get(position).getImageS()!=null && !recommendData.get(position).getImageS().isEmpty()){
            // The third argument is "leave_update_" plus the title, so "Fair" gives
            // "leave_update_Fair".
            ImageUtils.getInstance(baseActivity).display(viewHolder1.imageView,recommendData.get(position).getImageS(),"leave_update_"+recommendData.get(position).getTitle(), true);
        }else {
            viewHolder1.imageView.setImageResource(R.drawable.background_gray);
        }
        viewHolder1.relativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // A null entry at this index ignores the tap before any event is sent.
                if (recommendData.get(position)==null) return;

                // The position is placed into the event_activity_position format string, so a tap
                // at position 3 writes 3 into the event name.
                baseFragment.sendFireBaseandGAEvent(String.format(baseActivity.getString(R.string.event_activity_position),position), "click", false);

                // A null or empty page name means the item links to a web page, which is opened
                // with its login flag.
                if (recommendData.get(position).getAppPageName()==null || recommendData.get(position).getAppPageName().isEmpty()){
                    baseFragment.openweb(recommendData.get(position).getWeb(), recommendData.get(position).isLogin());
                }else {
                    try {
                        // The code is left for Home, which follows it when its view is made again
                        // as the back stack is cleared.
                        DataManager.getInstance(baseActivity).setData(DataManagerKey.URL_FRAGMENT_CODE, recommendData.get(position).getAppPageName());
                        // Any exception from storing the code or clearing the back stack is
                        // caught, so the tap does not crash the screen.
                        baseActivity.clearBackstack();
                    } catch (Exception e) {
                       e.getMessage();
                    }
                }


            }
        });

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new MyViewHolder(mInflater.inflate(R.layout.timely_activity_item, viewGroup,false));
    }

    private class MyViewHolder extends RecyclerView.ViewHolder {
        private ImageView imageView;
        private TextView title,content;
        RelativeLayout relativeLayout;

        public MyViewHolder(View view) {
            super(view);
            imageView=view.findViewById(R.id.activity_img);
            title=view.findViewById(R.id.activity_title);
            content=view.findViewById(R.id.content_text);
            relativeLayout=view.findViewById(R.id.activity_layout);

        }

    }
}
