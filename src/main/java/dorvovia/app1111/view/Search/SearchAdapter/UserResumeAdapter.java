/*
 * Lists the user's resumes with an extra "all resumes" row, which it inserts at index 0 of the
 * caller's list when the adapter is built. Row 0 hides its edit icon, and a click on it reports
 * the string "all" through the callback. Any other row reports its resume GUID on a click and its
 * adapter position when the edit icon is clicked. Because of the inserted row, each position is
 * one more than that entry's index in the list as it was before construction.
 */
package dorvovia.app1111.view.Search.SearchAdapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lorderel.api.data.JobData.ResumeData;

import dorvovia.app1111.InterViewCallback.MapFilterResumeCallBack;
import dorvovia.app1111.R;

import java.util.ArrayList;

public class UserResumeAdapter extends RecyclerView.Adapter<UserResumeAdapter.ResumeViewHolder> {

    private LayoutInflater inflater;
    private MapFilterResumeCallBack mCallBack;
    private Context mContext;
    /**
     * The same list object the caller passed in; addFirstData inserts into it, so the caller also
     * sees the extra entry.
     */
    private ArrayList<ResumeData> mDataArray;

    class ResumeViewHolder extends RecyclerView.ViewHolder{
        TextView mTextView;
        ImageView mImageView;
        LinearLayout mainLayout;

        ResumeViewHolder(View v) {
            super(v);
            this.mTextView = v.findViewById(R.id.item_resume_list_title);
            this.mImageView = v.findViewById(R.id.item_resume_edit);
            this.mainLayout = v.findViewById(R.id.resume_list_main_layout);
        }
    }

    public UserResumeAdapter(Context context, ArrayList<ResumeData> DataArray, MapFilterResumeCallBack mapFilterResumeCallBack) {
        mContext = context;
        mDataArray = DataArray;
        mCallBack = mapFilterResumeCallBack;
        inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Runs on every construction, so building two adapters on the same list inserts two
        // leading rows.
        addFirstData();
    }

    private void addFirstData() {
        ResumeData firstDefault = new ResumeData();
        // Only the name is set on this placeholder; row 0 never uses its GUID.
        firstDefault.setResumeName(mContext.getString(R.string.all_resume));
        mDataArray.add(0,firstDefault);
    }

    @Override
    public int getItemCount() {
        return mDataArray.size();
    }

    @Override
    public void onBindViewHolder(@NonNull ResumeViewHolder holder, final int position) {

        if (mDataArray == null) {
            return;
        }
        ResumeData rData = mDataArray.get(position);
        final String guid = rData.getResumeGuid();
        if (position == 0) {
            holder.mTextView.setText(rData.getResumeName());
            holder.mImageView.setVisibility(View.GONE);
        } else {
            holder.mTextView.setText(rData.getResumeName());
            holder.mImageView.setVisibility(View.VISIBLE);
        }

        holder.mainLayout.setOnClickListener (new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // position is fixed when the row binds, so row 0 always means "all".
                if (position != 0) {
                    mCallBack.OnFilterResumeCallBack(guid);
                } else {
                    String all = "all";
                    mCallBack.OnFilterResumeCallBack(all);
                }
            }
        });

        holder.mImageView.setOnClickListener (new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the adapter position, which counts the leading row; the edit icon is
                // visible only at position 1 or higher.
                mCallBack.OnFilterResumeEditCallBack(position);
            }
        });
    }

    @NonNull
    @Override
    public ResumeViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ResumeViewHolder viewHolder = new ResumeViewHolder(inflater.inflate(R.layout.item_resume_list, parent, false));
        return viewHolder;
    }

}
