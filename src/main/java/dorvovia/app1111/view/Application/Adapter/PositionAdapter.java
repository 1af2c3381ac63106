/*
 * Supplies a ListView-style widget with one row per CollectListByPageResult, showing the job
 * position and the company name. getItem and getItemId both return the row index rather than the
 * entry itself, so callers look entries up in their own list.
 */
package dorvovia.app1111.view.Application.Adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lorderel.api.data.JobData.CollectListByPageResult;

import dorvovia.app1111.R;

import java.util.ArrayList;

public class PositionAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<CollectListByPageResult> choseCollectListJob = new ArrayList<>();

    public PositionAdapter(Context context, ArrayList<CollectListByPageResult> arrayList){
        this.context = context;
        // The list passed in is used as given and replaces the empty initial list. Later changes
        // to that list appear on the next getView.
        this.choseCollectListJob = arrayList;
    }

    @Override
    public int getCount() {
        return this.choseCollectListJob.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the boxed index, not the CollectListByPageResult at that index.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressLint("ViewHolder")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // convertView is not reused, so every call inflates a new row.
        View view =  LayoutInflater.from(context).inflate(R.layout.position_item, parent,false);
        TextView positionText;
        TextView companyText;
        positionText = (TextView)view.findViewById(R.id.positionText);
        companyText = (TextView)view.findViewById(R.id.companyText);

        positionText.setText(choseCollectListJob.get(position).getPosition());
        companyText.setText(choseCollectListJob.get(position).getCompanyName());

        return view;
    }
}
