/*
 * Lists up to six companies, each with its name and total count, and forwards a tap on a row to
 * ItemLstener with that row's position.
 */
package dorvovia.app1111.view.CompanyDetail.DetailAdapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lorderel.api.data.JobData.CompanyData;

import dorvovia.app1111.InterViewCallback.ItemLstener;
import dorvovia.app1111.R;

import java.util.ArrayList;

public class SameCompanyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private ArrayList<CompanyData> companyData;
    private Context mContext;
    private LayoutInflater mInflater;
    private ItemLstener itemLstener;

    public SameCompanyAdapter(Context context, ArrayList<CompanyData> companyData, ItemLstener itemLstener) {
        this.mContext = context;
        this.companyData = companyData;
        this.itemLstener = itemLstener;
        this.mInflater = (LayoutInflater) context.getSystemService("layout_inflater");
    }

    @Override
    public int getItemCount() {
        // Caps the list at six rows: 10 companies give 6 rows and 4 companies give 4. Items past
        // the sixth are never bound.
        if (this.companyData.size() < 6) {
            return this.companyData.size();
        }
        return 6;
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        MyViewHolder myViewHolder = (MyViewHolder) holder;
        myViewHolder.title.setText(this.companyData.get(position).getCompanyName());
        // Prefixing "" turns the count into a String. If getTotalCount returns an int, passing it
        // bare would select the setText overload that reads a string resource ID. SuppressLint
        // silences the lint warning about concatenated text.
        myViewHolder.content.setText("" + this.companyData.get(position).getTotalCount());
        // The whole row layout is the tap target, and the listener receives the position captured
        // when the row was bound.
        myViewHolder.relativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SameCompanyAdapter.this.itemLstener.ItemListener(position);
            }
        });
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MyViewHolder(this.mInflater.inflate(R.layout.detail_same_company_item, parent, false));
    }

    private class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView content;
        RelativeLayout relativeLayout;
        private TextView title;

        public MyViewHolder(View itemView) {
            super(itemView);
            this.title = (TextView) itemView.findViewById(R.id.same_title);
            this.content = (TextView) itemView.findViewById(R.id.same_count);
            this.relativeLayout = (RelativeLayout) itemView.findViewById(R.id.same_company_layout);
        }
    }
}
