/*
 * Lists resumes as choices for starting a new one. A record with a resume name is shown as a copy
 * option, with its name between two resource strings. A record without a name shows the new-resume
 * layout instead. Tapping any row hands its ResumeData to the ResumeListListener, and all text
 * comes from the Fragment passed in.
 */
package dorvovia.app1111.view.newResume.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.lorderel.api.data.JobData.ResumeData;

import dorvovia.app1111.InterViewCallback.ResumeListListener;
import dorvovia.app1111.R;

import java.util.ArrayList;

public class NewMatchAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private LayoutInflater inflater = null;
    ArrayList<ResumeData> resumeDataList;
    ResumeListListener resumeListListener;
    Fragment fragment;

    public NewMatchAdapter(Context context, ArrayList<ResumeData> list, ResumeListListener listener, Fragment fragment) {

        resumeDataList = list;
        resumeListListener = listener;
        this.fragment = fragment;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

    }

    @Override
    public int getItemCount() {
        return resumeDataList.size();
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        MyHolder myHolder = (MyHolder) holder;
        final ResumeData resumeData = resumeDataList.get(position);
        // A null or empty name selects the new-resume layout. Both layouts have their visibility
        // set on every bind because holders are recycled.
        if (resumeData.getResumeName() != null && !resumeData.getResumeName().isEmpty()) {
            String text = fragment.getText(R.string.copy_match)
                    + resumeData.getResumeName()
                    + fragment.getText(R.string.copy_match_condition);
            myHolder.resumeName.setText(text);
            myHolder.newResumeLayout.setVisibility(View.GONE);
            myHolder.copyResumeLayout.setVisibility(View.VISIBLE);
        } else {
            myHolder.newResumeLayout.setVisibility(View.VISIBLE);
            myHolder.copyResumeLayout.setVisibility(View.GONE);
        }

        // The same callback fires for both row kinds; the listener tells them apart by the record
        // it receives.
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

    private class MyHolder extends RecyclerView.ViewHolder {
        RelativeLayout mainLayout, newResumeLayout, copyResumeLayout;
        TextView newEmpty, resumeName;

        public MyHolder(View itemView) {
            super(itemView);

            newEmpty = itemView.findViewById(R.id.add_new);
            resumeName = itemView.findViewById(R.id.resume_name);
            mainLayout = itemView.findViewById(R.id.main_layout);
            newResumeLayout = itemView.findViewById(R.id.new_resume_layout);
            copyResumeLayout = itemView.findViewById(R.id.copy_resume_layout);
            // The empty-match text is set once when the holder is created, since it does not
            // depend on the record.
            newEmpty.setText(fragment.getText(R.string.empty_match));
        }
    }
}
