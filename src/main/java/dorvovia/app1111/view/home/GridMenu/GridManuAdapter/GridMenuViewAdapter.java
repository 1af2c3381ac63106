/*
 * Feeds a grid of menu entries to an AdapterView: each GridMenuData supplies an image resource and
 * a title string resource, and a tap on an entry's layout passes that title resource ID to the
 * OnGridMenuItemClick callback. Rows are recycled through a ViewHolder kept in the row's tag, so
 * the child lookups run once per inflated row.
 */
package dorvovia.app1111.view.home.GridMenu.GridManuAdapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import dorvovia.app1111.InterViewCallback.OnGridMenuItemClick;
import dorvovia.app1111.R;
import dorvovia.app1111.view.home.GridMenu.GridMenuData;

import java.util.ArrayList;

public class GridMenuViewAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * Held by reference, not copied, so the caller's list at call time drives getCount and
     * getView; getView reads it before its try block, so a position outside the list throws from
     * there.
     */
    private ArrayList<GridMenuData> dataList;
    private LayoutInflater inflater;
    private OnGridMenuItemClick mCallBack;
    /**
     * Caches the three child views of one inflated row; getView creates it once for each new row
     * and reads it back from the tag when a row is reused.
     */
    private static class ViewHolder{
        LinearLayout mainLayout;
        ImageView imageView;
        TextView titleView;
        public ViewHolder(View view){
            mainLayout = (LinearLayout)view.findViewById(R.id.grid_main_layout);
            imageView = (ImageView)view.findViewById(R.id.grid_imageview);
            titleView =(TextView)view.findViewById(R.id.grid_title);

        }
    }
    public GridMenuViewAdapter(Context context,
                               ArrayList<GridMenuData> datas,
                               OnGridMenuItemClick callBack) {
        mContext = context;
        dataList = datas;
        mCallBack = callBack;
        inflater = (LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }
    @Override
    public Object getItem(int position) {
        return dataList.get(position);
    }
    @Override
    public int getCount() {
        return dataList.size();
    }
    @Override
    public long getItemId(int position) {
        // The ID is just the position, so the same entry gets a different ID if the list is
        // reordered.
        return position;
    }

    @Override
    public View getView(final int position,  View rowView, ViewGroup parent) {
        final GridMenuData data = dataList.get(position);
        // A new row is inflated only when none is passed in for reuse. Image, title and click
        // listener are set on every call.
        try {
            if (rowView == null) {
                // Inflated without a parent, so the row is not attached here; the grid adds the
                // returned view itself.
                rowView = inflater.inflate(R.layout.gridmenu_item_layout, null);
                rowView.setTag(new ViewHolder(rowView));
            }
            ViewHolder mHolder = (ViewHolder) rowView.getTag();
            mHolder.imageView.setImageResource(data.getImageId());
            mHolder.titleView.setText(data.getTitleID());
            // The lambda captures this position's data, so a reused row gets its listener replaced
            // and reports only the entry it now shows.
            mHolder.mainLayout.setOnClickListener(v -> mCallBack.OnItemClick(data.getTitleID()));
        } catch (Exception e) {
            e.getStackTrace();
        }
        return rowView;
    }
}
