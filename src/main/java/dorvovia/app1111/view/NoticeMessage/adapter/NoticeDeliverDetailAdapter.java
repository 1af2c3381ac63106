package dorvovia.app1111.view.NoticeMessage.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lorderel.api.data.JobData.RecordData;

import dorvovia.app1111.InterViewCallback.ItemLstener;
import dorvovia.app1111.R;

import java.util.ArrayList;

/**
 * Rows are shown in reverse list order, so the last entry built in the constructor is on top.
 */
public class NoticeDeliverDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private ItemLstener itemLstener;
    //這幾個是用來判斷有無已讀
    private int readPos = 0;
    private boolean isFind = false;
    private ArrayList<RecordData.Deliver> recordDataDeliverList = new ArrayList<>();
    private ArrayList<Integer> recordIndexList = new ArrayList<>();


    /**
     * Each record contributes its first Deliver entry. The first record with two or more entries
     * also contributes its second entry, placed just before its first. For records
     * A(1), B(2), C(1) the list is A0, B1, B0, C0 with readPos 1.
     */
    public NoticeDeliverDetailAdapter(ArrayList<RecordData> recordDataList, ItemLstener itemLstener) {
        for (int i = 0; i < recordDataList.size(); i++) {
            RecordData data = recordDataList.get(i);
            if (data.getDeliver() != null) {
                if (!isFind) {
                    if (data.getDeliver().size() > 1) {
                        isFind = true;
                        readPos = i;
                        recordDataDeliverList.add(data.getDeliver().get(1));
                        recordIndexList.add(i);
                    }
                }
                recordDataDeliverList.add(data.getDeliver().get(0));
                recordIndexList.add(i);
            }
        }
        this.itemLstener = itemLstener;
    }

    @Override
    public int getItemCount() {
        return recordDataDeliverList.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        final int pos = recordDataDeliverList.size() - position - 1;
        viewHolder.messageTitle.setText(recordDataDeliverList.get(pos).getViewMsg());
        viewHolder.messageTime.setText(recordDataDeliverList.get(pos).getDeliverTime());

        viewHolder.snapshotResume.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Maps a list index back to a record index through the stored record indices.
                // In the example, B1 and B0 both give 1 and C0 gives 2.
                int p = recordIndexList.get(pos);
                itemLstener.ItemListener(p);
            }
        });
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.notice_deliver_detail_item, parent, false));
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView messageTitle;
        TextView messageTime;
        TextView snapshotResume;

        public ViewHolder(View itemView) {
            super(itemView);
            messageTitle = itemView.findViewById(R.id.notice_message_title);
            messageTime = itemView.findViewById(R.id.notice_message_time);
            snapshotResume = itemView.findViewById(R.id.snapshot_resume);
        }
    }

}
