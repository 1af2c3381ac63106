/*
 * Shows one image tile per company place, loading each image through ImageUtils and showing the
 * video_Image overlay for YouTube link kinds. A tap on an image is reported to ItemLstener by
 * adapter position. When the list holds exactly one place, that tile is stretched to the parent's
 * width.
 */
package dorvovia.app1111.view.CompanyDetail.DetailAdapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lorderel.CustomLib.utils.ImageUtils;
import com.lorderel.api.data.JobData.CompanyDetail;

import dorvovia.app1111.InterViewCallback.ItemLstener;
import dorvovia.app1111.R;

import java.util.ArrayList;

public class CompanyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    Context context;
    ArrayList<CompanyDetail.Place> mImgarraylist;
    private LayoutInflater mInflater;
    ItemLstener itemLstener;

    public CompanyAdapter(Context context, ArrayList<CompanyDetail.Place> imgarraylist, ItemLstener itemLstener) {
        this.context = context;
        this.mImgarraylist = imgarraylist;
        this.itemLstener = itemLstener;
        this.mInflater = (LayoutInflater) this.context.getSystemService("layout_inflater");
    }

    @Override
    public int getItemCount() {
        return this.mImgarraylist.size();
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, final int position) {
        MyViewHolder myViewHolder = (MyViewHolder) holder;
        ImageUtils.getInstance(this.context).display(myViewHolder.mImageView, this.mImgarraylist.get(position).getLinkImg(), "");
        ViewGroup.LayoutParams mLayOutParams = myViewHolder.mRelativeLayout.getLayoutParams();
        // -1 is ViewGroup.LayoutParams.MATCH_PARENT, so a single tile fills the row. With two or
        // more items, the width is not touched here.
        if (this.mImgarraylist.size() == 1) {
            mLayOutParams.width = -1;
        }
        // Only the exact, case-sensitive kinds "Youtube" and "YoutubeBanner" show the video
        // overlay. INVISIBLE keeps the overlay's space reserved for the other kinds.
        if (this.mImgarraylist.get(position).getLinkKind().equals("Youtube") || this.mImgarraylist.get(position).getLinkKind().equals("YoutubeBanner")) {
            myViewHolder.mVideoButton.setVisibility(View.VISIBLE);
        } else {
            myViewHolder.mVideoButton.setVisibility(View.INVISIBLE);
        }
        // The listener receives only the position captured at bind time, so the caller must look
        // up the place in its own list.
        myViewHolder.mImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CompanyAdapter.this.itemLstener.ItemListener(position);
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Uses the inflater obtained in the constructor, with image_item as each row's layout.
        return new MyViewHolder(this.mInflater.inflate(R.layout.image_item, parent, false));
    }

    private class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView mImageView;
        RelativeLayout mRelativeLayout;
        ImageView mVideoButton;

        public MyViewHolder(View itemView) {
            super(itemView);
            this.mRelativeLayout = itemView.findViewById(R.id.image_group_layout);
            this.mImageView = itemView.findViewById(R.id.company_image);
            this.mVideoButton = itemView.findViewById(R.id.video_Image);
        }
    }
}
