/*
 * Shows past search keywords as swipeable rows, each with an optional timestamp and a delete
 * button. The records are copied into the adapter's own list, so deleting rows does not change the
 * caller's list. On touch-down, a row closes the delete panel of the previously touched row. On
 * touch-up with almost no vertical movement, it either starts a search for its keyword through
 * RecordCallBack or closes its own open panel. Delete reports the keyword to the callback, then
 * removes the row and renumbers the rows after it.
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

import com.lorderel.api.data.JobData.MapKeywordItemData;

import dorvovia.app1111.InterViewCallback.RecordCallBack;
import dorvovia.app1111.R;
import dorvovia.app1111.Utils.Utils;
import dorvovia.app1111.view.CustomView.SwipeLayout;
import dorvovia.app1111.view.Search.Data.RecordData;

import java.util.ArrayList;
import java.util.Date;

public class RecordAdapter extends RecyclerView.Adapter<RecordAdapter.ViewHolder> {
    /**
     * Shared by all rows and set from the latest touch-down and touch-up on any row.
     */
    private float starY, endY;
    private RecordCallBack mCallBack;
    private LayoutInflater inflater;
    /**
     * Index of the last row touched. -1 means no row has been touched yet.
     */
    private int lastPos = -1;
    /**
     * Every bound holder is appended here, so the touch handler can find the holder currently
     * showing lastPos and close it.
     */
    private ArrayList<ViewHolder> arrayViewHolder;
    private ArrayList<MapKeywordItemData> dataList = new ArrayList<>();

    public RecordAdapter(Context context, RecordCallBack callBack, ArrayList<MapKeywordItemData> searchRecord) {
        // The records are copied so later removals only affect this adapter's list.
        dataList.addAll(searchRecord);
        mCallBack = callBack;
        inflater = (LayoutInflater) context.getSystemService(context.LAYOUT_INFLATER_SERVICE);
        arrayViewHolder = new ArrayList<>();
    }

    @Override
    public int getItemCount() {
        return dataList == null ? 0 : dataList.size();
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
        final MapKeywordItemData data = dataList.get(position);
        holder.title.setText(data.getKeyword());
        arrayViewHolder.add(holder);
        // A time of 0 means the record has no timestamp. The time view is then hidden instead of
        // showing a date.
        if (data.getTime() != 0) {
            Date date = new Date(data.getTime());
            holder.time.setText(Utils.parseDateString(date));
        }
        holder.time.setVisibility(data.getTime() == 0 ? View.GONE : View.VISIBLE);
        holder.swipeLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                ViewGroup parent = (ViewGroup) v.getParent();
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    // Stops the parent list from taking over the gesture while this row may be
                    // swiped.
                    parent.requestDisallowInterceptTouchEvent(true);
                    starY = event.getY();
                    // Touching a new row closes the panel on the holder showing the previous row
                    // and makes this row the last one touched.
                    if (lastPos != position) {
                        if (lastPos != -1) {
                            for (ViewHolder h : arrayViewHolder) {
                                if (h.getAdapterPosition() == lastPos) {
                                    h.swipeLayout.closeDelete();
                                }
                            }
                        }
                        lastPos = position;
                    }
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    endY = event.getY();
                    // A vertical move of at most 3 px counts as a tap. For example, down at y=100
                    // and up at y=102 gives 2, a tap, while up at y=110 gives 10 and is ignored.
                    if (Math.abs(starY - endY) <= 3) {
                        if (!holder.swipeLayout.isOpen()) {
                            RecordData data = new RecordData();
                            data.setTitle(dataList.get(position).getKeyword());
                            mCallBack.SearchRecordCallback(data);
                        } else {
                            holder.swipeLayout.closeDelete();
                        }
                    }
                    // Lets the parent intercept touches again once the finger is lifted.
                    parent.requestDisallowInterceptTouchEvent(false);
                }
                // Returning false lets the SwipeLayout handle the same events itself, so swiping
                // still works.
                return false;
            }
        });

        holder.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                holder.swipeLayout.closeDelete();
                RecordData data1 = new RecordData();
                data1.setTitle(data.getKeyword());
                mCallBack.SearchRecordDeleteCallback(data1);
                // Example: with 5 rows, deleting row 1 leaves 4, and rows 1 to 3 are rebound.
                // Their listeners captured their old index at bind time, so without the range
                // change later rows would delete or search the wrong entry.
                dataList.remove(position);
                notifyItemRemoved(position);
                notifyItemRangeChanged(position, dataList.size() - position);
            }
        });
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(inflater.inflate(R.layout.keyword_record_item, parent, false));
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout mainLayout, delete;
        SwipeLayout swipeLayout;
        TextView title,time;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            mainLayout = itemView.findViewById(R.id.mainlayout);
            swipeLayout = itemView.findViewById(R.id.report_layout);
            delete = itemView.findViewById(R.id.delete_button);
            title = itemView.findViewById(R.id.item_title);
            time = itemView.findViewById(R.id.time_title);
        }
    }
}
