/*
 * Shows a list of Point entries, one row per entry. Each row shows the entry's name and its two
 * point values, each followed by the R.string.sec text. Rows are inflated from star_point_item,
 * and their views are looked up once in MyViewHolder and reused by onBindViewHolder.
 */
package dorvovia.app1111.view.CStar.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import dorvovia.app1111.R;
import dorvovia.app1111.view.CStar.Data.Point;

import java.util.ArrayList;

public class PointAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private LayoutInflater inflater = null;
    /**
     * The constructor replaces this list with the caller's own list, so later changes to that list
     * show after a notify call.
     */
    private ArrayList<Point> pointData = new ArrayList<>();

    public PointAdapter(Context context, ArrayList<Point> pointData) {
        this.pointData = pointData;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getItemCount() {
        return pointData.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        Point p = pointData.get(i);
        MyViewHolder holder = (MyViewHolder) viewHolder;
        holder.title.setText(p.getName());
        // The inflater's context is used to look up the suffix, so no separate Context field is
        // needed; a myPoint of 12 is shown as "12" followed by the R.string.sec text.
        holder.myPoint.setText(p.getMyPoint() + inflater.getContext().getString(R.string.sec));
        holder.otherPoint.setText(p.getOtherPoint() + inflater.getContext().getString(R.string.sec));
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new MyViewHolder(inflater.inflate(R.layout.star_point_item, viewGroup, false));
    }

    /**
     * Holds the three TextViews found once per inflated row, so binding does not repeat
     * findViewById.
     */
    private class MyViewHolder extends RecyclerView.ViewHolder {

        private TextView title;
        private TextView myPoint;
        private TextView otherPoint;

        public MyViewHolder(@NonNull View view) {
            super(view);
            title = view.findViewById(R.id.name_title);
            myPoint = view.findViewById(R.id.my_point);
            otherPoint = view.findViewById(R.id.other_point);
        }
    }
}
