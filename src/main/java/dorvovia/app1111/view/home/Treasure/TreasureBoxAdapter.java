/*
 * Shows a list of image boxes. Tapping a box that has both a title and a URL first logs an
 * analytics event chosen by the box's position, then either opens the star page at position 2 or
 * opens a web view with the box's title and URL. The fragment supplies event sending, the login
 * check and page navigation. The activity supplies string resources and the context for the web
 * view. The row position is stored as a tag on the clickable layout, and the click handler reads
 * it back to decide what to do.
 */
package dorvovia.app1111.view.home.Treasure;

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

import dorvovia.app1111.JobBaseFragment;
import dorvovia.app1111.R;
import dorvovia.app1111.UtilsView.BaseWebViewActivity;
import dorvovia.app1111.view.CStar.StarMainFragment;
import dorvovia.app1111.view.CustomView.CustomImageView;
import dorvovia.app1111.view.Login.LoginFragment;

import java.util.ArrayList;

public class TreasureBoxAdapter extends RecyclerView.Adapter<TreasureBoxAdapter.ViewHolder> {

    private ArrayList<TreasureData> mDataList;
    /**
     * Used for event-name strings and as the context for opening the web view.
     */
    private BaseActivity mContext;
    /**
     * Supplies event sending, the login state and page navigation for box clicks.
     */
    private JobBaseFragment jobBaseFragment;
    private LayoutInflater inflater;

    public TreasureBoxAdapter(BaseActivity context, ArrayList<TreasureData> treasurelist, JobBaseFragment jobBaseFragment) {
        this.mContext = context;
        this.mDataList = treasurelist;
        this.jobBaseFragment = jobBaseFragment;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }


    @Override
    public int getItemCount() {
        return mDataList.size();
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final TreasureData data = mDataList.get(position);
        if (data == null) {
            return;
        }

        // FIT_XY stretches the image to fill the view, ignoring its aspect ratio.
        holder.imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        try {
            // An image ID of 0 means no resource was given, so the placeholder drawable is shown
            // instead.
            if (data.getImageID() != 0) {
                holder.imageView.setImageResource(data.getImageID());
            } else {
                holder.imageView.setImageResource(R.drawable.no_infonews_pic);
            }
            // The click handler reads this tag back and casts it to int to learn which box was
            // tapped, e.g. tag 1 picks the salary event.
            holder.mainLayout.setTag(position);
            holder.mainLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A box without a title or URL ignores the tap: no event is sent and nothing
                    // opens.
                    if (data.getTitle() != null && data.getUrl() != null) {

                        // Positions beyond 3 match no case, so the event name stays empty.
                        String event = "";
                        switch ((int) v.getTag()) {
                            case 0:
                                event = mContext.getString(R.string.event_home_box_resume);
                                break;
                            case 1:
                                event = mContext.getString(R.string.event_home_box_salary);
                                break;
                            case 2:
                                event = mContext.getString(R.string.event_home_box_nine);
                                break;
                            case 3:
                                event = mContext.getString(R.string.event_home_box_test);
                                break;
                        }

                        jobBaseFragment.sendFireBaseandGAEvent(event, "click", false);

                        // The third box opens the star page, which needs a logged-in user
                        if ((int) v.getTag() == 2) {
                            if (jobBaseFragment.isLogin()) {
                                jobBaseFragment.gotoNextPage(new StarMainFragment());
                            } else {
                                jobBaseFragment.gotoNextPage(new LoginFragment());
                            }
                        } else {
                            BaseWebViewActivity.open(data.getTitle(), data.getUrl(), true, mContext);
                        }
                    }
                }
            });
        } catch (Exception e) {
            e.getStackTrace();
        }
    }


    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        return new ViewHolder(inflater.inflate(R.layout.treasure_box_item, parent, false));
    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout mainLayout;
        private CustomImageView imageView;
        private TextView title;
        private TextView content;

        /**
         * Looks up the row's views once, so binding reuses them instead of searching again.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            mainLayout = itemView.findViewById(R.id.treasure_item_main);
            imageView = itemView.findViewById(R.id.treasure_item_image);
            title = itemView.findViewById(R.id.box_title);
            content = itemView.findViewById(R.id.box_title_content);

        }
    }
}
