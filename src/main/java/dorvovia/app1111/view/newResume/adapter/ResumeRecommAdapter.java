/*
 * Lists a resume's references, each showing a numbered name and an organisation, and sends row
 * taps to a ReferenceDataListener. Calling edit switches every row between delete mode and normal
 * mode. In delete mode a tap asks for deletion with a 1-based number; in normal mode it asks for
 * an update with the 0-based position. Rows get no visibility changes or click handling when the
 * listener is null.
 */
package dorvovia.app1111.view.newResume.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lorderel.api.data.JobData.ReferenceData;

import dorvovia.app1111.InterViewCallback.ReferenceDataListener;
import dorvovia.app1111.R;

import java.util.ArrayList;

public class ResumeRecommAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

    private Context context;
    private LayoutInflater inflater = null;
    private ArrayList<ReferenceData> referenceDataArrayList;
    private ReferenceDataListener referenceDataListener;
    /**
     * Delete mode, set through edit; in it every row shows the delete icon instead of the detail
     * arrow.
     */
    private boolean isDelete = false;
    /**
     * From the constructor's isShowDetail; it decides whether the detail arrow is shown outside
     * delete mode.
     */
    private boolean isShow = true;

    public ResumeRecommAdapter(Context context, ArrayList<ReferenceData> referenceDataArrayList, ReferenceDataListener referenceDataListener, boolean isShowDetail) {
        this.context = context;
        this.referenceDataArrayList = referenceDataArrayList;
        this.referenceDataListener = referenceDataListener;
        isShow = isShowDetail;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Rebinds every row so the new mode reaches items already on screen.
     */
    public void edit(boolean isDelete) {
        this.isDelete = isDelete;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return referenceDataArrayList.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MyHolder(inflater.inflate(R.layout.resume_recomm_layout, parent, false));
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        final MyHolder myHolder = (MyHolder) holder;
        // Numbers rows from 1, so position 0 reads "<resume_recomm> 1 : <name>".
        myHolder.recommName.setText(context.getString(R.string.resume_recomm) + " " + (position + 1) + " : " + referenceDataArrayList.get(position).getProposeName());
        myHolder.companyName.setText(referenceDataArrayList.get(position).getProposeOrgan());

        if (referenceDataListener != null) {
            if (isDelete) {
                myHolder.ivDelete.setVisibility(View.VISIBLE);
                myHolder.goDetail.setVisibility(View.GONE);
                myHolder.resumeRecommLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Passes the reference with position + 1, the same 1-based number shown in
                        // the title.
                        referenceDataListener.ReferenceDataDelete(referenceDataArrayList.get(position),position + 1);
                    }
                });
            } else {
                myHolder.ivDelete.setVisibility(View.GONE);

                if (isShow)
                    myHolder.goDetail.setVisibility(View.VISIBLE);
                else
                    myHolder.goDetail.setVisibility(View.GONE);

                myHolder.resumeRecommLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The update callback gets the 0-based position, unlike the delete
                        // callback.
                        referenceDataListener.ReferenceDataUpdate(referenceDataArrayList.get(position), position);
                    }
                });
            }
        }
    }

    private class MyHolder extends RecyclerView.ViewHolder {

        private TextView recommName,companyName;
        private ImageView ivDelete, goDetail;
        private RelativeLayout resumeRecommLayout;
        public MyHolder(@NonNull View itemView) {
            super(itemView);

            resumeRecommLayout = itemView.findViewById(R.id.resume_recomm_layout);
            recommName = itemView.findViewById(R.id.resume_recomm_name);
            companyName = itemView.findViewById(R.id.company_name);
            ivDelete = itemView.findViewById(R.id.item_delete);
            goDetail = itemView.findViewById(R.id.item_right);

        }
    }

    /**
     * Only replaces the list reference and does not notify the adapter, so the caller must request
     * a refresh for rows to change.
     */
    public void setReferenceData(ArrayList<ReferenceData> referenceDataArrayList) {
        this.referenceDataArrayList = referenceDataArrayList;
    }
}
