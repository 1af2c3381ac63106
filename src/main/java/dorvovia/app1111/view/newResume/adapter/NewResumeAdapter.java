/*
 * Shows a list of resumes in a RecyclerView and hands the tapped row's ResumeData to the
 * ResumeListListener. onCreateViewHolder inflates item_add_resumelist into a MyHolder.
 * onBindViewHolder then switches between the new-resume layout and the copy-resume layout
 * depending on whether the resume has a name. The adapter keeps the list reference passed to its
 * constructor, so changes the caller makes to that list show up after a notify call.
 */
package dorvovia.app1111.view.newResume.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lorderel.api.data.JobData.ResumeData;

import dorvovia.app1111.InterViewCallback.ResumeListListener;
import dorvovia.app1111.R;

import java.util.ArrayList;

public class NewResumeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private LayoutInflater inflater = null;
    ArrayList<ResumeData> resumeDataList;
    ResumeListListener resumeListListener;



    public NewResumeAdapter(Context context, ArrayList<ResumeData> resumeDataList, ResumeListListener resumeListListener) {
        this.resumeDataList = resumeDataList;
        this.resumeListListener = resumeListListener;

        // The inflater is taken once from the constructor's context and reused for every row.
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getItemCount() {
        return resumeDataList.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        MyHolder myHolder = ((MyHolder)holder);
        // Declared final so the click listener below captures this row's item.
        final ResumeData resumeData = resumeDataList.get(position);
        //resumeName
        if((resumeData.getResumeName()==null)||resumeData.getResumeName().isEmpty()){
            // A null or empty name shows newResumeLayout and hides copyResumeLayout; any other
            // name is written into resumeName and the visibility is reversed. Both branches set
            // both layouts because a recycled holder keeps the visibility from its previous row.
            myHolder.newResumeLayout.setVisibility(View.VISIBLE);
            myHolder.copyResumeLayout.setVisibility(View.GONE);

        }else{
            myHolder.resumeName.setText(resumeData.getResumeName());
            myHolder.newResumeLayout.setVisibility(View.GONE);
            myHolder.copyResumeLayout.setVisibility(View.VISIBLE);
        }

        // A fresh listener is attached on every bind, so a tap always reports the resume currently
        // bound to this holder rather than one from an earlier position.
        myHolder.mainLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resumeListListener.onDataCallback(resumeData);
             }
        });
    }
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MyHolder(inflater.inflate(R.layout.item_add_resumelist, parent, false));
    }
    /**
     * Caches the row's views, looked up once per inflated row; the RelativeLayout casts throw a
     * ClassCastException at creation if those ids are another view type.
     */
    private class MyHolder extends RecyclerView.ViewHolder{
        TextView resumeName;
        RelativeLayout mainLayout,copyResumeLayout,newResumeLayout;

        public MyHolder(View itemView) {
            super(itemView);
            resumeName = itemView.findViewById(R.id.resume_name);
            mainLayout = itemView.findViewById(R.id.main_layout);
            newResumeLayout = (RelativeLayout) itemView.findViewById(R.id.new_resume_layout);
            copyResumeLayout = (RelativeLayout)itemView.findViewById(R.id.copy_resume_layout);
        }
    }
}
