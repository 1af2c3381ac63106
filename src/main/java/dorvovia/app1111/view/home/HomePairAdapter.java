/*
 * Binds match categories to home cards that show a resume name and its match count, and forwards
 * card and edit taps to a HomeMatchCallBack. When the list holds exactly one item, the card gets a
 * fixed size. Otherwise each holder restores the layout params and padding it captured when it was
 * first inflated, which matters because holders are reused between binds.
 */
package dorvovia.app1111.view.home;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import dorvovia.app1111.InterViewCallback.HomeMatchCallBack;
import dorvovia.app1111.R;
import dorvovia.app1111.Utils.Utils;
import dorvovia.app1111.view.Match.MatchCategoryData;

import java.util.ArrayList;

public class HomePairAdapter extends RecyclerView.Adapter<HomePairAdapter.ViewHolder> {

    private LayoutInflater inflater;
    private ArrayList<MatchCategoryData> mDataList;
    private HomeMatchCallBack mCallBack;

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView resumeTitle;
        TextView resumeCount;
        RelativeLayout mainLayout;
        TextView resumeEdit;
        LinearLayout rootLayout;
        LinearLayout countLayout;
        LinearLayout noDataLayout;
        /**
         * The original params and padding from the inflated layout, kept so that a holder reused
         * after a single-item bind can be put back.
         */
        ViewGroup.LayoutParams mainParams;
        ViewGroup.LayoutParams rootParams;
        int[] rootPadding;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            resumeTitle = itemView.findViewById(R.id.resume_title);
            resumeCount = itemView.findViewById(R.id.resume_count);
            mainLayout = itemView.findViewById(R.id.main_layout);
            resumeEdit = itemView.findViewById(R.id.match_resume_edit);
            rootLayout = itemView.findViewById(R.id.root_layout);
            noDataLayout = itemView.findViewById(R.id.no_job_layout);
            countLayout = itemView.findViewById(R.id.count_layout);
            mainParams = mainLayout.getLayoutParams();
            rootParams = rootLayout.getLayoutParams();
            rootPadding = new int[]{rootLayout.getPaddingLeft(), rootLayout.getPaddingTop(),
                    rootLayout.getPaddingRight(), rootLayout.getPaddingBottom()};
        }
    }

    public HomePairAdapter(Context context, ArrayList<MatchCategoryData> dataList, HomeMatchCallBack callBack) {
        mDataList = dataList;
        mCallBack = callBack;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(inflater.inflate(R.layout.home_match_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int i) {
        MatchCategoryData matchCategoryData = mDataList.get(i);
        // A single card gets full width, a height of 330 pixels and 50-pixel side padding; the
        // same params object is set on both the main and root layouts.
        if (mDataList.size() == 1) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, 330);
            holder.mainLayout.setLayoutParams(params);
            holder.rootLayout.setLayoutParams(params);
            holder.rootLayout.setPadding(50, 0, 50, 0);
        } else {
            // Restores the inflated look; without this, a recycled holder would keep the
            // single-item size.
            holder.mainLayout.setLayoutParams(holder.mainParams);
            holder.rootLayout.setLayoutParams(holder.rootParams);
            holder.rootLayout.setPadding(holder.rootPadding[0], holder.rootPadding[1],
                    holder.rootPadding[2], holder.rootPadding[3]);
        }
        // A count of zero shows the no-data view in place of the count: 0 hides countLayout and
        // shows noDataLayout, while 5 does the reverse.
        holder.noDataLayout.setVisibility(matchCategoryData.getMatchCount() == 0 ? View.VISIBLE : View.GONE);
        holder.countLayout.setVisibility(matchCategoryData.getMatchCount() == 0 ? View.GONE : View.VISIBLE);
        holder.resumeTitle.setText(matchCategoryData.getResumeName());
        holder.resumeCount.setText(Utils.formatTosepara(matchCategoryData.getMatchCount()));
        // The listeners are set on every bind, so they capture the current item rather than the
        // one the holder showed before.
        holder.mainLayout.setOnClickListener(v -> mCallBack.onItemClick(matchCategoryData));
        holder.resumeEdit.setOnClickListener(v -> mCallBack.onItemEdit(matchCategoryData.getNewResumeGuid()));
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty; onBindViewHolder itself assumes a non-null list.
        return mDataList == null ? 0 : mDataList.size();
    }
}
