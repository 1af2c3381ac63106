/*
 * Shows MapSearchData entries as title and value rows. A tap on a row reports only that entry's
 * type to the MapSearchItemCallBack. The icon is visible only on the row whose title matches the
 * map_filter_address string.
 */
package dorvovia.app1111.view.Search.SearchAdapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import dorvovia.app1111.InterViewCallback.MapSearchItemCallBack;
import dorvovia.app1111.R;
import dorvovia.app1111.view.Search.Data.MapSearchData;

import java.util.ArrayList;

public class MapSearchAdapter extends RecyclerView.Adapter<MapSearchAdapter.ViewHolder> {
    private MapSearchItemCallBack callBack;
    private Context context;
    private ArrayList<MapSearchData> mapSearchData;
    private LayoutInflater inflater;

    public MapSearchAdapter(Context context, ArrayList<MapSearchData> mapSearchData, MapSearchItemCallBack callBack) {
        this.mapSearchData = mapSearchData;
        this.context = context;
        this.callBack = callBack;
        // The inflater is fetched once in the constructor and reused for each row in
        // onCreateViewHolder.
        inflater = (LayoutInflater) context.getSystemService(context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getItemCount() {
        return mapSearchData.size();
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final MapSearchData data = mapSearchData.get(position);
        // The address row is recognised by comparing its title with the localized
        // map_filter_address string. Renaming either side moves or removes the icon.
        if (data.getTitle().equals(context.getString(R.string.map_filter_address))) {
            holder.imageView.setVisibility(View.VISIBLE);
        } else {
            // Visibility is set in both branches because holders are recycled. A holder that last
            // showed the address row would otherwise keep its icon visible.
            holder.imageView.setVisibility(View.GONE);
        }
        holder.title.setText(data.getTitle());
        holder.value.setText(data.getValue());
        holder.mainLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only the entry's type is passed back, not its position, so the receiver tells
                // rows apart by type alone.
                callBack.SearchItemCallback(data.getType());
            }
        });
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(inflater.inflate(R.layout.address_layout_item, parent, false));
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout mainLayout;
        TextView title, value;
        ImageView imageView;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            mainLayout = itemView.findViewById(R.id.main_layout);
            title = itemView.findViewById(R.id.title);
            value = itemView.findViewById(R.id.value);
            imageView = itemView.findViewById(R.id.keyword_home_image);
        }
    }
}
