/*
 * Lists the companies held in a CompanyKeywordHideData as rows that show logo, name, district and
 * trade. onCreateViewHolder inflates item_lock_company_search rows, and onBindViewHolder fills
 * them by position from the data's list. Tapping a row passes only the company name to the
 * LockCompanyCallBack. The data object is kept by reference, so a change to its list shows up only
 * after the adapter is notified.
 */
package dorvovia.app1111.view.home.setting.settingAdapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lorderel.api.data.JobData.CompanyData;
import com.lorderel.api.data.JobData.CompanyKeywordHideData;

import dorvovia.app1111.InterViewCallback.LockCompanyCallBack;
import dorvovia.app1111.R;
import dorvovia.app1111.view.CustomView.LogoView;

public class CompanyLockAdapter extends RecyclerView.Adapter<CompanyLockAdapter.ViewHolder> {
    private LayoutInflater inflater;

    private Context mContext;

    /**
     * Source of every row; it and its list must be non-null because getItemCount reads the size
     * without any check.
     */
    private CompanyKeywordHideData mData;

    private LockCompanyCallBack mCallBack;

    public class ViewHolder extends RecyclerView.ViewHolder {

        LogoView mLogoView;
        LinearLayout mMainLayout;
        TextView mCompanyTitle;
        TextView mCompanyArea;
        TextView mCompanyValue;

        public ViewHolder(View itemView) {
            super(itemView);

            mMainLayout = itemView.findViewById(R.id.mainLayout);
            mLogoView = itemView.findViewById(R.id.logoView);
            mCompanyTitle = itemView.findViewById(R.id.companyNameText);
            mCompanyArea = itemView.findViewById(R.id.otherInfoText);
            mCompanyValue = itemView.findViewById(R.id.other_work_type);
        }
    }

    public CompanyLockAdapter(Context context, CompanyKeywordHideData companyKeywordHideData, LockCompanyCallBack callBack) {
        mContext = context;
        mData = companyKeywordHideData;
        mCallBack = callBack;

        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getItemCount() {
        // With a null mData or a null list this throws before any row is bound.
        return mData.getDataArrayList().size();
    }


    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // A guard for binding only; with an empty list getItemCount is 0, so binding does not
        // happen.
        if ((mData != null) && (mData.getDataArrayList().size() != 0)) {
            String logo = mData.getDataArrayList().get(position).getCompanyLogoURL();
            String title = mData.getDataArrayList().get(position).getCompanyName();
            String area = mData.getDataArrayList().get(position).getDistrict();
            String value = mData.getDataArrayList().get(position).getCompanyTrade();

            // The logo view is given both the name and the logo URL.
            holder.mLogoView.setContent(title, logo);
            holder.mCompanyTitle.setText(title);
            holder.mCompanyArea.setText(area);
            holder.mCompanyValue.setText(value);

            // A new listener is set on each bind, so a recycled row reports the company it now
            // shows rather than the one it showed before.
            holder.mMainLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only the name goes back, not the position or the company object, so two
                    // companies with the same name look alike to the receiver.
                    mCallBack.OnCompanyItemClick(title);
                }
            });
        }
    }

    @NonNull
    @Override
    public CompanyLockAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_lock_company_search, parent, false);

        return new ViewHolder(view);
    }
}
