/*
 * Lists a mail's attachments, one row each, showing the attachment name followed by the extension
 * taken from its file URL and an icon chosen by that extension. Tapping a row's name passes the
 * attachment to openFileListener on the callback.
 */
package dorvovia.app1111.view.NoticeMessage.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lorderel.api.data.JobData.JobMailDetailData;

import dorvovia.app1111.InterViewCallback.NoticeCompanyDetailCallBack;
import dorvovia.app1111.R;
import dorvovia.app1111.Utils.Utils;

import java.util.ArrayList;

public class NoticeCompanyDetailFileAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private LayoutInflater inflater = null;
    private Context context;
    private ArrayList<JobMailDetailData.Attach> attaches;
    private JobMailDetailData mData;
    private NoticeCompanyDetailCallBack noticeCompanyDetailCallBack;

    public NoticeCompanyDetailFileAdapter(Context mContext, ArrayList<JobMailDetailData.Attach> attaches, NoticeCompanyDetailCallBack callBack){
        super();
        this.context = mContext;
        this.attaches = attaches;
        this.noticeCompanyDetailCallBack = callBack;
        this.inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getItemCount() {
        // The attachment list is read directly here, so it must be non-null.
        return attaches.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        MyHolder myHolder = (MyHolder) holder;
        JobMailDetailData.Attach attach = attaches.get(position);
        String fileName = Utils.getUtils(context).getFileExtension(attach.getFileUrl(), false);
        // The extension that Utils.getFileExtension returns for the file URL drives both the label
        // suffix and the icon.
        String mimeType = Utils.getUtils(context).getFileExtension(attach.getFileUrl(), false);
        // If the name is report and the extension comes back as pdf, the row reads report.pdf.
        myHolder.fileName.setText(attach.getFileName()+ "."  + mimeType);

        //处理图片的格式:gif、jpg、png、swf
        if(mimeType.equalsIgnoreCase("PNG")| mimeType.equalsIgnoreCase("JPG")
                 | mimeType.equalsIgnoreCase("GIF") | mimeType.equalsIgnoreCase("BMP")
                        | mimeType.equalsIgnoreCase("SWF")   ){
            // The comparisons ignore case, so PNG and png both pick the image icon; an extension
            // that is not listed falls through to the generic icon.
            myHolder.filePic.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_16_file_jpg_png));
        } else if (mimeType.equalsIgnoreCase("DOC")| mimeType.equalsIgnoreCase("DOCX")) {
            myHolder.filePic.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_16_file_word));
        } else if (mimeType.equalsIgnoreCase("XLS")| mimeType.equalsIgnoreCase("XLSX")) {
            myHolder.filePic.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_16_file_excel));
        } else if (mimeType.equalsIgnoreCase("PPT") | mimeType.equalsIgnoreCase("PPTX")
                | mimeType.equalsIgnoreCase("PPSX") | mimeType.equalsIgnoreCase("SLDX") ) {
            myHolder.filePic.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_16_file_powerpoint));
        } else if (mimeType.equalsIgnoreCase("PDF")) {
            myHolder.filePic.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_16_file_pdf));
        } else {
            myHolder.filePic.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_16_file_other));
        }

        // Only the name text opens the file, not the icon.
        myHolder.fileName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                noticeCompanyDetailCallBack.openFileListener(attach);
            }
        });


    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Every row uses the same layout, so viewType is not checked.
        return new MyHolder(inflater.inflate(R.layout.notice_company_detail_file_item, parent, false));
    }

    /**
     * Keeps the icon and name views found once per inflated row.
     */
    private class MyHolder extends RecyclerView.ViewHolder{
        private ImageView filePic;
        private TextView fileName;
        public MyHolder(@NonNull View itemView) {
            super(itemView);
            filePic = itemView.findViewById(R.id.item_filepic);
            fileName = itemView.findViewById(R.id.item_filename);
        }
    }


}
