/*
 * Shows photo action choices in a RecyclerView, taking each row's drawable and title from a
 * TakePhotoData. A tap calls one of three BaseFragment handlers chosen by row index, then
 * dismisses the bottom sheet if one was set. The meaning of each row therefore depends on list
 * order: index 0 opens the photo selection page, 1 takes a photo and 2 deletes the photo.
 * setCropPhotoBottomSheet must be called before any tap for the sheet to close after the action.
 */
package dorvovia.app1111.view.newResume.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lorderel.CustomLib.framework.BaseFragment;

import dorvovia.app1111.R;
import dorvovia.app1111.view.newResume.CropPhotoBottomSheet;
import dorvovia.app1111.view.newResume.data.TakePhotoData;

import java.util.ArrayList;

public class PhotoSelectAdapter extends RecyclerView.Adapter<PhotoSelectAdapter.ViewHolder> {

    private Context mContext;
    private BaseFragment fragment;
    private ArrayList<TakePhotoData> arrayList;
    private CropPhotoBottomSheet cropPhotoBottomSheet;

    public PhotoSelectAdapter(BaseFragment fragment, Context context, ArrayList<TakePhotoData> list) {
        this.fragment = fragment;
        mContext = context;
        arrayList = list;
    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }


    public void setCropPhotoBottomSheet(CropPhotoBottomSheet cropPhotoBottomSheet) {
        this.cropPhotoBottomSheet = cropPhotoBottomSheet;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {

        // getPhoto() is used as a drawable resource id, resolved through the context's resources
        // and set as the view's background rather than its image source.
        holder.imageView.setBackground(mContext.getResources().getDrawable(arrayList.get(position).getPhoto()));
        holder.textView.setText(arrayList.get(position).getTitle());

        holder.item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the position captured at bind time; indices above 2 run no handler and only
                // dismiss the sheet.
                switch (position) {
                    case 0:
                        fragment.openPhotoSelectionPageHandle();
                        break;
                    case 1:
                        fragment.takePhotoHandle();
                        break;
                    case 2:
                        fragment.deletePhotoHandle();
                        break;
                }

                // Null when setCropPhotoBottomSheet was never called, in which case closing the
                // sheet is left to the caller.
                if (cropPhotoBottomSheet != null) {
                    cropPhotoBottomSheet.dismiss();
                }
            }
        });

    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated with no parent, so the layout_* attributes on the layout's root are not applied
        // from the RecyclerView.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_takephoto_select, null);
        return new ViewHolder(view);
    }

    /**
     * Holds the clickable row container plus its icon and title, looked up once per inflated row.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        private View item;
        private ImageView imageView;
        private TextView textView;

        public ViewHolder(View itemView) {
            super(itemView);
            item = itemView.findViewById(R.id.item_selectphoto);
            imageView = itemView.findViewById(R.id.iv_item_photo);
            textView = itemView.findViewById(R.id.tv_item_title);
        }
    }
}
