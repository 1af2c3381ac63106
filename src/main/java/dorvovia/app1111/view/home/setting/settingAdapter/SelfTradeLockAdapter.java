/*
 * Lists SearchableDataNew.Custom.Trade entries by name, one row each, inflated from item_selflock.
 * A tap on the row calls SettingItemCallBack.onItemClick with no arguments. A tap on the cancel
 * button calls onCheckClick with that trade's number and false. The trade list is kept by
 * reference and must be non-null, since getItemCount reads its size directly.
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

import com.lorderel.api.data.JobData.SearchableDataNew;

import dorvovia.app1111.InterViewCallback.SettingItemCallBack;
import dorvovia.app1111.R;

import java.util.ArrayList;

public class SelfTradeLockAdapter extends RecyclerView.Adapter<SelfTradeLockAdapter.ViewHolder> {

    private LayoutInflater inflater;

    private Context mContext;

    private ArrayList<SearchableDataNew.Custom.Trade> mTradeList;

    //interface
    private SettingItemCallBack mCallBack;

    public class ViewHolder extends RecyclerView.ViewHolder {

        LinearLayout mButton;

        TextView mTitleText;

        ImageButton mImageButton;

        public ViewHolder(View itemView) {
            super(itemView);

            mButton = itemView.findViewById(R.id.trade_lock_layout);
            mImageButton = itemView.findViewById(R.id.trade_lock_cancel);
            mTitleText = itemView.findViewById(R.id.trade_lock_title);
        }
    }

    public SelfTradeLockAdapter(Context context, ArrayList<SearchableDataNew.Custom.Trade> tradeList, SettingItemCallBack callBack) {
        mContext = context;
        mTradeList = tradeList;
        mCallBack = callBack;

        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getItemCount() {
        // A null list throws here.
        return mTradeList.size();
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        // The title is read once at bind time, while the cancel button reads its entry again when
        // clicked.
        String title = mTradeList.get(position).getName();
        holder.mTitleText.setText(title);

        holder.mButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No row data is passed, so the receiver cannot tell which row was tapped.
                mCallBack.onItemClick();
            }
        });

        holder.mImageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The entry is looked up at click time using the position from binding; if the
                // list shrank without a rebind, this reads another entry or throws
                // IndexOutOfBoundsException. The second argument is false on every tap.
                mCallBack.onCheckClick(mTradeList.get(position).getNo(), false);
            }
        });
    }

    @NonNull
    @Override
    public SelfTradeLockAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_selflock, parent, false);

        return new ViewHolder(view);
    }

}
