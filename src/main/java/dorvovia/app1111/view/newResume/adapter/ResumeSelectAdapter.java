/*
 * Lists menu options for one resume, each with an icon and a title from TakePhotoData, inside a
 * CropPhotoBottomSheet. A tap compares the row's title with the browser, download, print,
 * resume_rename and delete strings. It maps them to the action codes 0 to 4 and passes the code
 * with the resume to OnResumeOptionHandle.renameResume. The sheet, if it has been set, is
 * dismissed after each tap.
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
import com.lorderel.api.data.JobData.ResumeData;

import dorvovia.app1111.InterViewCallback.OnResumeOptionHandle;
import dorvovia.app1111.R;
import dorvovia.app1111.view.newResume.CropPhotoBottomSheet;
import dorvovia.app1111.view.newResume.data.TakePhotoData;

import java.util.ArrayList;

public class ResumeSelectAdapter extends RecyclerView.Adapter<ResumeSelectAdapter.ViewHolder> {
    private ArrayList<TakePhotoData> arrayList;
    private OnResumeOptionHandle handle;
    private Context mContext;
    /**
     * The single resume that every option acts on; it is passed unchanged to each callback.
     */
    private ResumeData mResumeData;
    private CropPhotoBottomSheet cropPhotoBottomSheet;
    private BaseFragment fragment;

    public ResumeSelectAdapter(BaseFragment fragment, Context mContext,ResumeData mResumeData, ArrayList<TakePhotoData> arrayList, OnResumeOptionHandle handle) {
        this.fragment = fragment;
        this.mContext = mContext;
        this.mResumeData = mResumeData;
        this.arrayList = arrayList;
        this.handle = handle;
    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }

    /**
     * Optional; when it is never set, taps still call the handler but nothing is dismissed.
     */
    public void setCropPhotoBottomSheet(CropPhotoBottomSheet cropPhotoBottomSheet) {
        this.cropPhotoBottomSheet = cropPhotoBottomSheet;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
            // getPhoto is used as a drawable resource id, so it must name an existing drawable or
            // getDrawable throws.
            holder.imageView.setBackground(mContext.getResources().getDrawable(arrayList.get(position).getPhoto()));
            holder.textView.setText(arrayList.get(position).getTitle());
            holder.item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Matching is by exact text against the current locale's strings. A title that
                    // matches none of the five calls no handler, but the sheet is still dismissed.
                    if (arrayList.get(position).getTitle().equals(mContext.getString(R.string.browser))) {
                        handle.renameResume(0,mResumeData);
                    } else if (arrayList.get(position).getTitle().equals(mContext.getString(R.string.download))) {
                        handle.renameResume(1,mResumeData);
                    } else if (arrayList.get(position).getTitle().equals(mContext.getString(R.string.print))) {
                        handle.renameResume(2,mResumeData);
                    } else if (arrayList.get(position).getTitle().equals(mContext.getString(R.string.resume_rename))) {
                        handle.renameResume(3,mResumeData);
                    } else if (arrayList.get(position).getTitle().equals(mContext.getString(R.string.delete))) {
                        handle.renameResume(4,mResumeData);
                    }

                    if (cropPhotoBottomSheet != null) {
                        cropPhotoBottomSheet.dismiss();
                    }
                }
            });
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates without a parent, so the item's root layout parameters from the XML are not
        // applied against the list.
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.item_takephoto_select, null);
        ViewHolder viewHolder = new ViewHolder(itemView);
        return viewHolder;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView imageView;
        private TextView textView;
        private View item;
        public ViewHolder(View itemView) {
            super(itemView);
            item = itemView.findViewById(R.id.item_selectphoto);
            imageView = itemView.findViewById(R.id.iv_item_photo);
            textView = itemView.findViewById(R.id.tv_item_title);
        }
    }
}
