/*
 * Lists up to five content items, each as a row with an image, a title and a video badge, and
 * decides what a row click does. Rows whose item has a non-empty video string send the item to the
 * supplied InformationListener. Other rows open a web page through BaseWebViewActivity with the
 * item's title, its web address and the stored login flag. The activity passed to the constructor
 * serves as the inflater source, the image loader context and the web view's launcher.
 */
package dorvovia.app1111.view.home.WorkPlace;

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
import com.lorderel.CustomLib.framework.DataManager;
import com.lorderel.CustomLib.utils.ImageUtils;
import com.lorderel.api.data.JobData.ContentItemNew;

import dorvovia.app1111.InterViewCallback.InformationListener;
import dorvovia.app1111.R;
import dorvovia.app1111.Utils.SharedPreferencesKey;
import dorvovia.app1111.UtilsView.BaseWebViewActivity;
import dorvovia.app1111.view.CustomView.CustomImageView;

import java.util.ArrayList;

public class WorkplaceInfoAdapter extends RecyclerView.Adapter<WorkplaceInfoAdapter.ViewHolder> {

    private BaseActivity mContext;
    private ArrayList<ContentItemNew> mDataList;
    private InformationListener informationListener;
    private LayoutInflater inflater;
    /**
     * Upper bound on rows, whatever the size of the list.
     */
    private static final int pageCount = 5;


    public WorkplaceInfoAdapter(BaseActivity context, ArrayList<ContentItemNew> dataList, InformationListener informationListener) {
        this.mContext = context;
        mDataList = dataList;
        this.informationListener = informationListener;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }


    @Override
    public int getItemCount() {
        // The row count is the smaller of the list size and pageCount. For example, 8 items give 5
        // rows and 3 items give 3 rows, so positions 5 and later are never bound.
        return mDataList.size() <= pageCount ? mDataList.size() : pageCount;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout mainLayout;
        private TextView title;
        private CustomImageView imageView;
        private ImageView videoImage;

        public ViewHolder(View itemView) {
            super(itemView);
            mainLayout = itemView.findViewById(R.id.work_place_item_main);
            title = itemView.findViewById(R.id.work_place_item_text);
            imageView = itemView.findViewById(R.id.work_place_item_image);
            videoImage = itemView.findViewById(R.id.video_image);
        }
    }

    /**
     * Reads the stored ISLOGIN value. A null result gives false; any other result is cast to
     * boolean and passed to the web page opener on click.
     */
    private boolean isLogin() {
        if (DataManager.getInstance(mContext).getData(SharedPreferencesKey.ISLOGIN, true) != null) {
            return (boolean) DataManager.getInstance(mContext).getData(SharedPreferencesKey.ISLOGIN, true);
        }
        return false;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final ContentItemNew data = mDataList.get(position);
        // A null entry is skipped and no views are bound for that row.
        if (data == null) {
            return;
        }
        holder.imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        // Uses the same non-empty video test as the click handler, so rows that show the badge are
        // the ones that go to the listener.
        if (data.getVideo() != null && !data.getVideo().isEmpty()) {
            holder.videoImage.setVisibility(View.VISIBLE);
        } else {
            holder.videoImage.setVisibility(View.GONE);
        }
        // The click listener is set inside this try, so an exception from image loading skips
        // setting it for this row.
        try {
            if (data.getImage() != null && !data.getImage().isEmpty()) {
                // The third argument is built from the title. For example, title "Tips" gives
                // "leave_update_Tips".
                ImageUtils.getInstance(mContext).display(holder.imageView, data.getImage(), "leave_update_" + data.getTitle());
            } else {
                // Clearing the image stops a recycled row from showing the previous item's
                // picture, and the title is blanked below for the same reason.
                holder.imageView.setImageDrawable(null);
            }
            if (data.getTitle() != null && !data.getTitle().isEmpty()) {
                holder.title.setText(data.getTitle());
            } else {
                holder.title.setText("");
            }
            // The listener captures this binding's final data, and a later bind of the same holder
            // replaces it.
            holder.mainLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (data.getVideo() != null && !data.getVideo().isEmpty()) {
                        informationListener.onSubmit(data);
                    } else {
                        BaseWebViewActivity.open(data.getTitle(), data.getWeb(), isLogin(),mContext);
                    }
                }
            });

        } catch (Exception e) {
            e.getStackTrace();
        }
    }

    @NonNull
    @Override
    public WorkplaceInfoAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new WorkplaceInfoAdapter.ViewHolder(inflater.inflate(R.layout.workplace_info_item, parent, false));
    }

}
