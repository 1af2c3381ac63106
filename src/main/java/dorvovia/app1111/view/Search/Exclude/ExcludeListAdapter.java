/*
 * Binds each excluded name to a row with a delete icon. Tapping the icon opens a confirmation
 * dialog whose callback reports the row index to the owner through deleteCallback. The owner edits
 * the list and hands it back through setDataList, which redraws every row.
 */
package dorvovia.app1111.view.Search.Exclude;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lorderel.CustomLib.view.CustomDialog.CustomAlertDialogNew;
import com.lorderel.CustomLib.view.CustomDialog.CustomDialogCallBack;

import dorvovia.app1111.InterViewCallback.NoticeMessageDeleteCallback;
import dorvovia.app1111.R;

import java.util.ArrayList;

public class ExcludeListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    ArrayList<String> dataList;
    private Context mContext;
    NoticeMessageDeleteCallback callback;
    private LayoutInflater inflater = null;

    /**
     * The inflater is fetched once here and reused for every row.
     */
    ExcludeListAdapter (Context context, ArrayList<String> dataList,NoticeMessageDeleteCallback callback){
        this.mContext = context;
        this.dataList = dataList;
        this.callback = callback;
        inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {

        final MyHolder myHolder = ((MyHolder) holder);

        myHolder.nameText.setText(dataList.get(position));

        // The listener captures the position at bind time. setDataList refreshes everything, so
        // all rows are rebound and their indices stay in step after a removal.
        myHolder.deleteIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String title = mContext.getString(R.string.delete);
                String content = mContext.getString(R.string.ex_sure_to_del) + dataList.get(position) + mContext.getString(R.string.ask);
                String btnLeft = mContext.getString(R.string.confirm);
                String btnRight = mContext.getString(R.string.cancel);

                CustomDialogCallBack dialogCallBack = new CustomDialogCallBack() {
                    @Override
                    public void dataCallBack() {
                        callback.deleteCallback(position);
                    }

                    @Override
                    public void dataCallBack(String tag) {

                    }
                };
                // The callback is paired with the confirm label, so only confirming reaches
                // deleteCallback; the cancel label gets no callback. The tag-based callback does
                // nothing.
                CustomAlertDialogNew.newInstance(mContext, title, content, false, null, btnLeft, dialogCallBack, btnRight, null).show();
            }
        });

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = inflater.inflate(R.layout.item_category, parent, false);

        return new MyHolder(view);

    }

    /**
     * notifyDataSetChanged redraws all rows, even when the same list object is passed again.
     */
    public void setDataList(ArrayList<String> dataList) {
        this.dataList = dataList;
        notifyDataSetChanged();
    }

    /**
     * Holds the name text and delete icon of an item_category row, looked up once per holder.
     */
    private class MyHolder extends RecyclerView.ViewHolder {

        TextView nameText;
        ImageView deleteIcon;

        public MyHolder(View itemView) {
            super(itemView);

            nameText = (TextView) itemView.findViewById(R.id.title_category);
            deleteIcon = (ImageView) itemView.findViewById(R.id.delete_category);
        }

    }
}
