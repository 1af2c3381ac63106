/*
 * Shows a list of CorpHideData as rows titled by their company key, each row with a delete button.
 * A tap on the delete button calls OnDelete, and a tap on the row calls OnEdit. Both pass the
 * row's position and key to the LockCompanyDeleteAndEdit callback. The list is kept by reference,
 * so callers that change it must notify the adapter for the rows to match.
 */
package dorvovia.app1111.view.home.setting.settingAdapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lorderel.api.data.JobData.CorpHideData;

import dorvovia.app1111.InterViewCallback.LockCompanyDeleteAndEdit;
import dorvovia.app1111.R;

import java.util.ArrayList;

public class LockCompanyDataAdapter extends RecyclerView.Adapter<LockCompanyDataAdapter.ViewHolder> {
    private LayoutInflater inflater;

    private Context mContext;

    /**
     * Must be non-null, because getItemCount reads its size directly.
     */
    private ArrayList<CorpHideData> mDataList;

    private LockCompanyDeleteAndEdit mCallBack;

    public class ViewHolder extends RecyclerView.ViewHolder {

        LinearLayout mMainLayout;
        TextView mTitleText;
        ImageButton mDelBtn;

        public ViewHolder(View itemView) {
            super(itemView);

            mMainLayout = itemView.findViewById(R.id.trade_lock_layout);
            mTitleText = itemView.findViewById(R.id.trade_lock_title);
            mDelBtn = itemView.findViewById(R.id.trade_lock_delete);
        }
    }

    public LockCompanyDataAdapter(Context context, ArrayList<CorpHideData> dataArrayList, LockCompanyDeleteAndEdit callBack) {
        mContext = context;
        mDataList = dataArrayList;
        mCallBack = callBack;

        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getItemCount() {
        return mDataList.size();
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        String title = mDataList.get(position).getCompanyKey();
        holder.mTitleText.setText(title);

        holder.mDelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both the position and the key are passed, so the receiver can remove by index
                // and still show which key it was.
                mCallBack.OnDelete(position, title);
            }
        });

        holder.mMainLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The whole row acts as the edit control, while the button inside it handles only
                // deletion.
                mCallBack.OnEdit(position, title);
            }
        });

    }

    @NonNull
    @Override
    public LockCompanyDataAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_lock_company_data, parent, false);

        return new ViewHolder(view);
    }

}
