package dorvovia.app1111.view.newResume.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lorderel.api.data.JobData.LinkAttachmentItem;

import dorvovia.app1111.InterViewCallback.CollectionLinkListener;
import dorvovia.app1111.R;

import java.util.List;

public class CollectionLinkAdapter extends RecyclerView.Adapter<CollectionLinkAdapter.MyHolder> {
    /**
     * The caller's list is held by reference; only size and get are used on it.
     */
    private List<LinkAttachmentItem> linkAttachmentDataArrayList;
    private CollectionLinkListener collectionLinkListener;
    /**
     * Set once in the constructor; it chooses whether the web icon can show and whether the row
     * container opens the link.
     */
    private boolean isEdit;
    private boolean isSetting = false;

    public CollectionLinkAdapter(List<LinkAttachmentItem> linkAttachmentDataArrayList, CollectionLinkListener collectionLinkListener, boolean isEdit) {
        this.linkAttachmentDataArrayList = linkAttachmentDataArrayList;
        this.collectionLinkListener = collectionLinkListener;
        this.isEdit = isEdit;
    }

    @Override
    public int getItemCount() {
        return linkAttachmentDataArrayList.size();
    }

    /**
     * Rebinds all rows so the visibility rules at the end of onBindViewHolder take effect; the
     * item data is unchanged.
     */
    public void setEdit(boolean isSetting) {
        this.isSetting = isSetting;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull MyHolder holder, int position) {
        // Declared final so every listener below captures the item bound at this position.
        final LinkAttachmentItem linkAttachmentItem = linkAttachmentDataArrayList.get(position);
        holder.linkName.setText(linkAttachmentItem.getExhibitName());
        holder.linkAddress.setText(linkAttachmentItem.getFileUrl());
        // The URL text is tappable in every mode and opens the link just as the web icon does.
        holder.linkAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                collectionLinkListener.openLinkListener(linkAttachmentItem);
            }
        });
        // The delete and edit listeners are attached on every bind, but their icons are visible
        // only in setting mode.
        holder.linkDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                collectionLinkListener.deleteLinkListener(linkAttachmentItem);
            }
        });
        holder.edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                collectionLinkListener.editLinkListener(linkAttachmentItem);
            }
        });

        // The web icon opens the link through the same callback as the URL text.
        holder.toWeb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                collectionLinkListener.openLinkListener(linkAttachmentItem);
            }
        });

        // Only in view mode does the row container get a listener, so a tap anywhere on the row
        // opens the link.
        if (!isEdit) {
            holder.collectLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    collectionLinkListener.openLinkListener(linkAttachmentItem);
                }
            });
        }

        // Setting mode shows edit and delete and hides the web icon. Otherwise the web icon shows
        // only when isEdit, and edit and delete are always hidden.
        if (isSetting) {
            holder.edit.setVisibility(View.VISIBLE);
            holder.linkDelete.setVisibility(View.VISIBLE);
            holder.toWeb.setVisibility(View.GONE);
        } else {
            if (isEdit) {
                holder.toWeb.setVisibility(View.VISIBLE);
                holder.edit.setVisibility(View.GONE);
            } else {
                holder.toWeb.setVisibility(View.GONE);
                holder.edit.setVisibility(View.GONE);
            }
            holder.linkDelete.setVisibility(View.GONE);
        }
    }

    @NonNull
    @Override
    public MyHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating from parent.getContext() lets this adapter work without a stored Context;
        // attachToRoot is false because RecyclerView attaches rows itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_collections_link, parent, false);
        MyHolder holder = new MyHolder(view);
        return holder;
    }

    /**
     * Not private, because the adapter's type parameter names it, so onBindViewHolder receives it
     * already typed.
     */
    class MyHolder extends RecyclerView.ViewHolder {
        private TextView linkName;
        private TextView linkAddress;
        private ImageView linkDelete;
        private ImageView toWeb;
        private ImageView edit;
        private RelativeLayout collectLayout;

        /**
         * Looks up the two text views, three icons and the row container once per inflated
         * item_collections_link row.
         */
        public MyHolder(@NonNull View itemView) {
            super(itemView);
            linkName = (TextView) itemView.findViewById(R.id.item_linkname);
            linkAddress = (TextView) itemView.findViewById(R.id.link_address);
            linkDelete = (ImageView) itemView.findViewById(R.id.item_delete);
            toWeb = (ImageView) itemView.findViewById(R.id.item_toweb);
            edit = (ImageView) itemView.findViewById(R.id.item_edit);
            collectLayout = (RelativeLayout) itemView.findViewById(R.id.collect_layout);
        }
    }
}
