/*
 * Shows search-record strings as swipeable rows, with an optional timestamp from a parallel time
 * list that is reformatted for each row. A bound holder is kept per position so that touching one
 * row can close the delete panel left open on the last row touched, tracked by lastPos. On
 * ACTION_UP, a vertical move of at most 3 px counts as a tap: it either reports the position
 * through the callback or closes that row's open panel. The delete button removes the entry from
 * data and time, then calls the callback and notifies the RecyclerView. data and time are the
 * caller's list objects and change in place.
 */
package dorvovia.app1111.view.Search.SearchAdapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import dorvovia.app1111.InterViewCallback.SearchRecordCallback;
import dorvovia.app1111.R;
import dorvovia.app1111.view.CustomView.SwipeLayout;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class SearchRecordAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private LayoutInflater inflater;
    private Context mContext;
    /**
     * data and time are parallel lists read at the same index; time may be null or empty, and then
     * every row hides its time view.
     */
    ArrayList<String> data;
    ArrayList<String> time;
    SearchRecordCallback searchRecordCallback;
    ArrayList<ViewHolder> arrayViewHolder;
    /**
     * -1 means no row has been touched yet, so there is no earlier panel to close.
     */
    int lastPos = -1;
    /**
     * Start and end Y of the current gesture, shared by all rows because only one touch sequence
     * runs at a time.
     */
    float starY, endY;

    public SearchRecordAdapter(Context mContext, ArrayList<String> data, ArrayList<String> time, SearchRecordCallback searchRecordCallback) {
        this.mContext = mContext;
        this.data = data;
        this.searchRecordCallback = searchRecordCallback;
        this.time = time;
        inflater = (LayoutInflater) this.mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        arrayViewHolder = new ArrayList<>();
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;

        final int pos = position;
        viewHolder.title.setText(data.get(pos));

        if (time != null && !time.isEmpty()) {
            SimpleDateFormat originalFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
            // The target pattern changes the 24-hour HH into 12-hour hh and puts the AM/PM marker
            // (aa) in front of the hour.
            SimpleDateFormat targetFormat = new SimpleDateFormat("yyyy/MM/dd aahh:mm:ss");
            Date date = null;
            String formattedDate = "";
            try {
                date = originalFormat.parse(time.get(pos));
                formattedDate = targetFormat.format(date);
            } catch (ParseException e) {
                e.printStackTrace();
            }

            viewHolder.time.setVisibility(View.VISIBLE);
            viewHolder.time.setText(formattedDate);
        } else {
            viewHolder.time.setVisibility(View.GONE);
        }
        // Each bind stores its holder here at its position. The touch handler looks up the
        // previously touched row by lastPos in this list.
        while (arrayViewHolder.size() <= pos) {
            arrayViewHolder.add(null);
        }
        arrayViewHolder.set(pos, viewHolder);

        final ViewHolder itemHolder = (ViewHolder) holder;

        itemHolder.swipeLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                ViewGroup parentViewGroup = (ViewGroup) v.getParent();

                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    // Stops the RecyclerView from intercepting the rest of the gesture, so the
                    // SwipeLayout gets the move events; it is released on ACTION_UP.
                    parentViewGroup.requestDisallowInterceptTouchEvent(true);
                    starY = event.getY();
                    // The old panel is closed only when a different row is touched; the first
                    // touch only records pos.
                    if (lastPos != pos) {
                        if (lastPos != -1) {
                            arrayViewHolder.get(lastPos).swipeLayout.closeDelete();
                        }
                        lastPos = pos;
                    }
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    endY = event.getY();
                    // Within 3 px the gesture is a tap, so a tap on a closed row selects the
                    // record and a tap on an open row just closes it.
                    if (Math.abs(starY - endY) <= 3) {
                        if (!itemHolder.swipeLayout.isOpen()) {
                            searchRecordCallback.SearchRecordCallback(pos);
                        } else {
                            itemHolder.swipeLayout.closeDelete();
                        }
                    }
                    parentViewGroup.requestDisallowInterceptTouchEvent(false);
                }

                // Returning false passes the event on to the view's own touch handling, which the
                // SwipeLayout needs for swiping.
                return false;
            }
        });

        itemHolder.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                itemHolder.swipeLayout.closeDelete();
                // data and time lose the same index, so the two lists stay aligned.
                data.remove(pos);

                if (time != null && !time.isEmpty()) {
                    time.remove(pos);
                }
                searchRecordCallback.SearchRecordDeleteCallback(pos);
                notifyItemRemoved(pos);
                // Rebinds the rows after the removed one so their listeners capture their new
                // positions; with 5 rows, removing pos 2 leaves 4, so the range (2, 2) rebinds new
                // positions 2 and 3.
                notifyItemRangeChanged(pos, data.size() - pos);
            }
        });

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView attaches the row itself.
        ViewHolder holderView = new ViewHolder(inflater.inflate(R.layout.keyword_record_item, parent, false));
        return holderView;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        SwipeLayout swipeLayout;
        RelativeLayout delete;
        TextView title;
        TextView time;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            swipeLayout = (SwipeLayout) itemView.findViewById(R.id.report_layout);
            delete = (RelativeLayout) itemView.findViewById(R.id.delete_button);
            title = (TextView) itemView.findViewById(R.id.item_title);
            time = (TextView) itemView.findViewById(R.id.time_title);
        }
    }
}
