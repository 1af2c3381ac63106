/*
 * Binds a list of company records into rows of the company_item layout, one row per list entry,
 * and hands a tapped row's whole record to the choice callback. onCreateViewHolder inflates each
 * row with the inflater fetched in the constructor, and the ViewHolder looks up its four views
 * once. onBindViewHolder then fills those views from the record at the given position. The adapter
 * keeps a reference to the caller's list rather than a copy of it.
 */
package dorvovia.app1111.view.home.CompanyChoice;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lorderel.api.data.JobData.FamousCompanyData;

import dorvovia.app1111.InterViewCallback.OnChoiceItemCallback;
import dorvovia.app1111.R;
import dorvovia.app1111.view.CustomView.LogoView;

import java.util.ArrayList;

public class CompanyChoiceAdapter extends RecyclerView.Adapter<CompanyChoiceAdapter.ViewHolder> {
    private Context mContext;
    private ArrayList<FamousCompanyData> mDataList;
    private OnChoiceItemCallback mCallBack;
    private LayoutInflater inflater;
    private static final int pageCount = 8;

    /**
     * The inflater is fetched once here from the context and reused for every row that
     * onCreateViewHolder creates.
     */
    public CompanyChoiceAdapter(Context context, ArrayList<FamousCompanyData> list, OnChoiceItemCallback CallBack){
        this.mContext = context;
        this.mDataList = list;
        this.mCallBack = CallBack;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }
    @Override
    public int getItemCount() {
        // Every entry becomes a row; unlike JobChoiceAdapter, the full list size is returned with
        // no cap.
        return mDataList.size();
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        FamousCompanyData data = mDataList.get(position);
        // A null entry returns before any view is touched, so the holder keeps whatever its
        // earlier bind set, including the click listener.
        if(data == null){ return;}
        try {
            // A null or empty name clears the title so a recycled row does not keep the old one.
            if (data.getCompanyName() != null && !data.getCompanyName().isEmpty()) {
                holder.title.setText(data.getCompanyName());
                holder.image.setText(data.getCompanyName());
            } else {
                holder.title.setText("");
            }
            // The background is cleared only when the logo is missing or empty. The logo string is
            // passed to LogoView.setImage below in either case.
            if(data.getCompanyLogo() == null || data.getCompanyLogo().isEmpty()) { holder.image.setBackground(null);}
            // The name is set on the logo view again for every record, with null turned into an
            // empty string, so an entry without a name still overwrites the old text.
            holder.image.setText(data.getCompanyName() == null ? "" : data.getCompanyName());
            holder.image.setImage(data.getCompanyLogo(),2);
            if(data.getBenefit() != null && !data.getBenefit().isEmpty()){
                holder.context.setText(data.getBenefit());
            } else {
                holder.context.setText("");
            }
            // The listener captures this row's record, so a tap reports the entry that was bound
            // here, whatever the row's later adapter position.
            holder.mainLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mCallBack.onChoiceCompanyItemCallback(data);
                }
            });
        }catch (Exception e){
            // An exception thrown while binding skips the remaining steps, and the views keep
            // whatever was already set.
            e.getStackTrace();
        }

    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // The parent is passed so the row gets its layout params, while attachToRoot is false
        // because RecyclerView attaches the row itself.
        return new ViewHolder(inflater.inflate(R.layout.company_item,parent,false));
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout mainLayout;
        private LogoView image;
        private TextView title;
        private TextView context;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            // The views are looked up once per holder, so each bind reuses them instead of
            // searching the row again.
            mainLayout = (LinearLayout)itemView.findViewById(R.id.company_item_layout);
            image = (LogoView)itemView.findViewById(R.id.company_item_icon);
            title = (TextView)itemView.findViewById(R.id.company_item_title);
            context = (TextView)itemView.findViewById(R.id.company_context);


        }
    }
}
