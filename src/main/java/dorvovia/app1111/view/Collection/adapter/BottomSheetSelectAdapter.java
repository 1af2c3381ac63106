/*
 * Shows a list of strings as rows in a bottom-sheet picker and reports the tapped row's index to
 * an OnMyJobCollection handler. The constructor's flag decides whether rows react. When it is
 * true, each row forwards its position through moreEdit and then dismisses the
 * CropPhotoBottomSheet, if one was set. When it is false, the text is recoloured and the row is
 * made non-clickable. The caller's list is kept by reference and read at each bind.
 */
package dorvovia.app1111.view.Collection.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lorderel.CustomLib.framework.BaseFragment;

import dorvovia.app1111.InterViewCallback.OnMyJobCollection;
import dorvovia.app1111.R;
import dorvovia.app1111.view.newResume.CropPhotoBottomSheet;

import java.util.ArrayList;

public class BottomSheetSelectAdapter extends RecyclerView.Adapter<BottomSheetSelectAdapter.ViewHolder> {

    private ArrayList<String> arrayList;
    private BaseFragment fragment;
    private Context mContext;
    private OnMyJobCollection handle;
    private CropPhotoBottomSheet cropPhotoBottomSheet;
    private boolean canClick;

    public BottomSheetSelectAdapter(BaseFragment fragment, Context mContext, ArrayList<String> lists, OnMyJobCollection handle, boolean tag) {
        this.fragment = fragment;
        this.mContext = mContext;
        arrayList = lists;
        this.handle = handle;
        this.canClick = tag;
    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }

    /**
     * Optional. While it is null a tap still calls moreEdit but nothing is dismissed, so set it
     * before the user can tap a row.
     */
    public void setCropPhotoBottomSheet(CropPhotoBottomSheet cropPhotoBottomSheet) {
        this.cropPhotoBottomSheet = cropPhotoBottomSheet;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private View item;
        private TextView textView;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            item = itemView.findViewById(R.id.item_selectphoto);
            textView = itemView.findViewById(R.id.tv_item_title);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        bindItemView(holder, position);
        if (canClick) {
            holder.item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position captured when the row was bound is passed, so it is the row's
                    // index as of its last bind.
                    handle.moreEdit(position);
                    if (cropPhotoBottomSheet != null) {
                        cropPhotoBottomSheet.dismiss();
                    }
                }
            });
        } else {
            // No listener is attached on this path; the switch_color text marks the row as
            // unavailable.
            holder.textView.setTextColor(mContext.getResources().getColor(R.color.switch_color));
            holder.item.setClickable(false);
        }

    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_string_select, null);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }


    private void bindItemView(ViewHolder holder, int position) {
        holder.textView.setText(arrayList.get(position));
    }
}
