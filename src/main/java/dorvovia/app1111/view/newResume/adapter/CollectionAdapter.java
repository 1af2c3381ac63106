package dorvovia.app1111.view.newResume.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lorderel.api.data.JobData.FileAttachmentData;

import dorvovia.app1111.InterViewCallback.CollectionListener;
import dorvovia.app1111.R;
import dorvovia.app1111.Utils.Utils;

import java.util.ArrayList;

public class CollectionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Needed for the Utils helper and for the drawable and string lookups at bind time.
     */
    private Context context;
    private ArrayList<FileAttachmentData> fileAttachmentDataArrayList;
    private LayoutInflater inflater = null;
    private CollectionListener collectionListener;
    /**
     * Fixed for the adapter's lifetime; it decides whether the download icon can appear and
     * whether the row itself responds to taps.
     */
    private boolean isEdit;
    /**
     * Setting mode, toggled by setEdit; it starts false.
     */
    private boolean isSetting = false;
    public CollectionAdapter(Context context , ArrayList<FileAttachmentData> fileAttachmentDataArrayList
                            ,CollectionListener collectionListener , boolean isEdit){
        this.context = context;
        this.fileAttachmentDataArrayList = fileAttachmentDataArrayList;
        this.collectionListener = collectionListener;
        this.isEdit = isEdit;
        this.inflater = (LayoutInflater)context.getSystemService(context.LAYOUT_INFLATER_SERVICE);
    }
    @Override
    public int getItemCount() {
        return fileAttachmentDataArrayList.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        MyHolder myHolder = (MyHolder)holder;
        final FileAttachmentData fileAttachmentData = fileAttachmentDataArrayList.get(position);
        // The extension is taken from getFileName, while the text below uses getAttachName, so the
        // shown label is the display name combined with the stored file's extension.
        String fileExtension =  Utils.getUtils(context).getFileExtension(fileAttachmentData.getFileName(),false);
        fileExtension = Utils.getUtils(context).getFileExtension(fileAttachmentData.getFileName(),false);
        // Comparisons ignore case, so an extension of Jpg still gets the image icon. Any extension
        // not listed in these groups falls through to the generic icon.
        if (fileExtension.equalsIgnoreCase("PNG")
                | fileExtension.equalsIgnoreCase("JPG")
                | fileExtension.equalsIgnoreCase("GIF")
                | fileExtension.equalsIgnoreCase("BMP")
                | fileExtension.equalsIgnoreCase("SWF")){
            myHolder.filePic.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_16_file_jpg_png));
        } else if(fileExtension.equalsIgnoreCase("DOC")|
                fileExtension.equalsIgnoreCase("DOCX")) {
            myHolder.filePic.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_16_file_word));
        } else if(fileExtension.equalsIgnoreCase("XLS")|
                fileExtension.equalsIgnoreCase("XLSX")) {
            myHolder.filePic.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_16_file_excel));
        } else if(fileExtension.equalsIgnoreCase("PPT")|
                fileExtension.equalsIgnoreCase("PPTX")|
                fileExtension.equalsIgnoreCase("PPSX")|
                fileExtension.equalsIgnoreCase("SLDX")){
            myHolder.filePic.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_16_file_powerpoint));
        } else if(fileExtension.equalsIgnoreCase("PDF")) {
            myHolder.filePic.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_16_file_pdf));
        } else {
            myHolder.filePic.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_16_file_other));
        }

        // Example: with attach name Portfolio and extension pdf, the row reads Portfolio.pdf. The
        // dot is added here, and the comparisons above expect the extension without it.
        myHolder.fileName.setText(fileAttachmentData.getAttachName()+"."+fileExtension);
        // Only in view mode does a tap on the row open the attachment; in edit mode this bind adds
        // no row listener.
        if (!isEdit){
            myHolder.collectLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    collectionListener.collectionListener(fileAttachmentData);
                }
            });
        }
        // The delete and download listeners are set on every bind, and the visibility block below
        // decides which of the two icons can actually be tapped.
        myHolder.fileDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                collectionListener.deleteListener(fileAttachmentData);
            }
        });
        myHolder.download.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Download uses the same callback as the row tap, so the listener handles both the
                // same way.
                collectionListener.collectionListener(fileAttachmentData);
            }
        });

        // Setting mode shows delete and hides download. Otherwise delete is hidden and download
        // shows only when isEdit is true. Both icons are set in every path because holders are
        // recycled.
        if (isSetting){
            myHolder.download.setVisibility(View.GONE);
            myHolder.fileDelete.setVisibility(View.VISIBLE);
        }else {
            if (isEdit){
                myHolder.download.setVisibility(View.VISIBLE);
            }else {
                myHolder.download.setVisibility(View.GONE);
            }
            myHolder.fileDelete.setVisibility(View.GONE);

        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MyHolder(inflater.inflate(R.layout.item_collections,parent,false));
    }
    /**
     * Despite its name, this method sets isSetting and leaves isEdit alone; rebinding all rows
     * applies the new icons to everything visible.
     */
    public void setEdit(boolean isSetting){
        this.isSetting = isSetting;
        notifyDataSetChanged();
    }
    /**
     * Caches the icon, name and row-container views of one item_collections row.
     */
    private class MyHolder extends RecyclerView.ViewHolder{
        private ImageView filePic , fileDelete , download;
        private TextView fileName;
        private RelativeLayout collectLayout;
        public MyHolder(@NonNull View itemView) {
            super(itemView);
            filePic = (ImageView)itemView.findViewById(R.id.item_filepic);
            fileName = (TextView)itemView.findViewById(R.id.item_filename);
            fileDelete = (ImageView)itemView.findViewById(R.id.item_delete);
            download = (ImageView)itemView.findViewById(R.id.item_download);
            collectLayout = (RelativeLayout) itemView.findViewById(R.id.collect_layout);
        }
    }
}
