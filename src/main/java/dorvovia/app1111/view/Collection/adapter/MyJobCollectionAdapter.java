/*
 * Shows a list of saved job postings in a RecyclerView, with a browsing mode and two selection
 * modes (edit and apply) that replace the heart button with a checkbox. Selection is kept in two
 * places: a selected flag on each data item, and the derived list mSelectList. Select-all,
 * apply-mode switches and checkbox clicks rebuild that list and report through
 * SearchRecordCallback, while setEditMode clears it without reporting. Row and heart taps go to
 * OnJobListHandle, but row taps are ignored while either selection mode is on. setapplyMode can
 * also preselect rows from job data that DataManager holds after a return from delivery.
 */
package dorvovia.app1111.view.Collection.adapter;

import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.widget.ImageViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.lorderel.CustomLib.framework.BaseActivity;
import com.lorderel.CustomLib.framework.DataManager;
import com.lorderel.api.data.JobData.CollectListByPageResult;
import com.google.android.gms.common.util.Strings;

import dorvovia.app1111.InterViewCallback.OnJobListHandle;
import dorvovia.app1111.InterViewCallback.SearchRecordCallback;
import dorvovia.app1111.R;
import dorvovia.app1111.Utils.DataManagerKey;
import dorvovia.app1111.Utils.Utils;

import java.util.ArrayList;

public class MyJobCollectionAdapter extends RecyclerView.Adapter<MyJobCollectionAdapter.JobViewHolder> {
    private ArrayList<JobViewHolder> arrayViewHolder;
    private OnJobListHandle mHandle;
    private boolean applyMode;
    private boolean editMode;
    private LayoutInflater inflater;
    private BaseActivity mBaseActivity;
    private ArrayList<CollectListByPageResult> mDataList;
    private SearchRecordCallback mSearchRecordCallback;
    /**
     * Rows currently selected, in list order. The list is replaced by a new one rather than
     * cleared.
     */
    private ArrayList<CollectListByPageResult> mSelectList = new ArrayList<>();

    /**
     * mode sets the initial edit mode, and apply mode starts false. The data list is stored by
     * reference, not copied, so selected flags set here also change the caller's items.
     */
    public MyJobCollectionAdapter(BaseActivity activity, ArrayList<CollectListByPageResult> data, boolean mode, SearchRecordCallback searchRecordCallback, OnJobListHandle handle) {
        this.mDataList = data;
        this.editMode = mode;
        this.mHandle = handle;
        this.mSearchRecordCallback = searchRecordCallback;
        this.mBaseActivity = activity;
        this.inflater = (LayoutInflater) this.mBaseActivity.getSystemService("layout_inflater");
        this.arrayViewHolder = new ArrayList<>();
    }

    @Override
    public int getItemCount() {
        return this.mDataList.size();
    }

    /**
     * Returns the live list. Any rebuild swaps in a new list, so a reference held by a caller goes
     * stale after the next select-all, mode switch or checkbox tap.
     */
    public ArrayList<CollectListByPageResult> getmSelectList() {
        return this.mSelectList;
    }

    public boolean isApplyMode() {
        return this.applyMode;
    }

    public boolean isEditMode() {
        return this.editMode;
    }

    /**
     * Sets every row's flag to isSelect and rebuilds mSelectList with all rows, or with none when
     * isSelect is false. The callback is given position 0 rather than a particular row.
     */
    public void setAll(boolean isSelect) {
        this.mSelectList = new ArrayList<>();
        for (int i = 0; i < this.mDataList.size(); i++) {
            this.mDataList.get(i).setSelected(isSelect);
            if (isSelect) {
                this.mSelectList.add(this.mDataList.get(i));
            }
        }
        this.mSearchRecordCallback.SearchRecordCallback(0);
        notifyDataSetChanged();
    }

    /**
     * Switching edit mode in either direction drops every selection, so checkboxes come back
     * unchecked. Unlike setAll, it does not notify SearchRecordCallback.
     */
    public void setEditMode(boolean isEditMode) {
        this.editMode = isEditMode;
        this.mSelectList = new ArrayList<>();
        for (int i = 0; i < this.mDataList.size(); i++) {
            this.mDataList.get(i).setSelected(false);
        }
        notifyDataSetChanged();
    }

    /**
     * Only swaps the list reference. mSelectList and both mode flags are left as they were.
     */
    public void setListData(ArrayList<CollectListByPageResult> dataList) {
        this.mDataList = dataList;
        notifyDataSetChanged();
    }

    /**
     * Entering or leaving apply mode starts a fresh selection list.
     */
    public void setapplyMode(boolean isPply) {
        this.applyMode = isPply;
        this.mSelectList = new ArrayList<>();
        // IS_BACK_FROM_DELIVERY is a one-shot marker: it is removed as soon as it is seen, so the
        // next call takes the clearing branch.
        if (DataManager.getInstance(this.mBaseActivity).getData(DataManagerKey.IS_BACK_FROM_DELIVERY) != null) {
            DataManager.getInstance(this.mBaseActivity).removeData(DataManagerKey.IS_BACK_FROM_DELIVERY);
            ArrayList<CollectListByPageResult> arrayList = (ArrayList) DataManager.getInstance(this.mBaseActivity).getData(DataManagerKey.JOBDETAILDATAS);
            if (arrayList != null) {
                // Marks each row whose positionID matches one in JOBDETAILDATAS, comparing every
                // row against every stored item. A positionID stored twice adds its row to
                // mSelectList twice, and rows without a match keep their current flag.
                for (int i = 0; i < this.mDataList.size(); i++) {
                    for (int j = 0; j < arrayList.size(); j++) {
                        if (arrayList.get(j).getPositionID().equals(this.mDataList.get(i).getPositionID())) {
                            this.mDataList.get(i).setSelected(true);
                            this.mSelectList.add(this.mDataList.get(i));
                        }
                    }
                }
            }
        } else if (this.mDataList != null) {
            for (int i = 0; i < this.mDataList.size(); i++) {
                if (this.mDataList.get(i).isSelected()) {
                    this.mDataList.get(i).setSelected(false);
                }
            }
        }
        notifyDataSetChanged();
        this.mSearchRecordCallback.SearchRecordCallback(0);
    }

    @Override
    public void onBindViewHolder(@NonNull JobViewHolder holder, final int position) {
        final JobViewHolder jobViewHolder = holder;
        CollectListByPageResult data = this.mDataList.get(position);
        jobViewHolder.jobData = data;
        // Badges are hidden first because holders are recycled, and at most one of them is shown
        // again below.
        jobViewHolder.topText.setVisibility(View.GONE);
        jobViewHolder.rinitiativeText.setVisibility(View.GONE);
        jobViewHolder.remindText.setVisibility(View.GONE);
        jobViewHolder.positionText.setText(data.getPosition());
        jobViewHolder.companyNameText.setText(data.getCompanyName());
        jobViewHolder.descriptionText.setText(data.getDistrict());
        jobViewHolder.companySalaryText.setText(data.getSalary());
        jobViewHolder.postTimeText.setText(Utils.getUtils(this.mBaseActivity).getToday(data.getCollectTime()));
        jobViewHolder.titleLayout.setVisibility(View.GONE);
        jobViewHolder.collectButton.setImageDrawable(this.mBaseActivity.getResources().getDrawable(R.drawable.icon_heart_select));
        ColorStateList iconColor = AppCompatResources.getColorStateList(this.mBaseActivity, R.color.blue_green);
        ImageViewCompat.setImageTintList(jobViewHolder.collectButton, iconColor);
        // Unread rows get a white background and read rows the read_background color, set on every
        // bind so recycled rows never keep the wrong one.
        if (!data.isRead()) {
            jobViewHolder.listLayout.setBackgroundColor(this.mBaseActivity.getResources().getColor(R.color.white));
        } else {
            jobViewHolder.listLayout.setBackgroundColor(this.mBaseActivity.getResources().getColor(R.color.read_background));
        }
        if (data.isValid()) {
            jobViewHolder.closed_layout.setVisibility(View.INVISIBLE);
            // Badge precedence is top, then remind, then the rinitiative count. For example, a row
            // that is both top and remind shows only the top badge.
            if (data.isTop()) {
                jobViewHolder.topText.setText(this.mBaseActivity.getString(R.string.job_top_feat));
                jobViewHolder.topText.setVisibility(View.VISIBLE);
            } else if (data.isRemind()) {
                jobViewHolder.rinitiativeText.setText(this.mBaseActivity.getString(R.string.job_top_quick));
                jobViewHolder.rinitiativeText.setVisibility(View.VISIBLE);
            } else if (!(data.getRinitiative() == null || Strings.isEmptyOrWhitespace(data.getRinitiative()) || data.getRinitiative().equals("0"))) {
                jobViewHolder.remindText.setText(data.getRinitiative() + this.mBaseActivity.getString(R.string.job_top_day));
                jobViewHolder.remindText.setVisibility(View.VISIBLE);
            }
        } else {
            // Invalid rows show the closed overlay, and their badges stay hidden from the reset
            // above.
            jobViewHolder.closed_layout.setVisibility(View.VISIBLE);
        }
        if (data.isJobDeliver()) {
            jobViewHolder.interviewedLayout.setVisibility(View.VISIBLE);
        } else {
            jobViewHolder.interviewedLayout.setVisibility(View.GONE);
        }
        // Edit mode offers a checkbox on every row, while apply mode offers it only on valid rows
        // that allow multi-apply. In both modes the heart is INVISIBLE rather than GONE, so the
        // row keeps its layout.
        if (this.editMode || this.applyMode) {
            if (this.editMode) {
                jobViewHolder.collectCheckBox.setVisibility(View.VISIBLE);
            } else if (!data.isMultiApply() || !data.isValid()) {
                jobViewHolder.collectCheckBox.setVisibility(View.GONE);
            } else {
                jobViewHolder.collectCheckBox.setVisibility(View.VISIBLE);
            }
            jobViewHolder.collectButton.setVisibility(View.INVISIBLE);
        } else {
            jobViewHolder.collectCheckBox.setVisibility(View.GONE);
            jobViewHolder.collectButton.setVisibility(View.VISIBLE);
        }
        // A row tap opens the job only in browsing mode. In either selection mode the tap does
        // nothing.
        jobViewHolder.swipeLayout.setOnClickListener(view -> {
            if (!MyJobCollectionAdapter.this.editMode && !MyJobCollectionAdapter.this.applyMode) {
                MyJobCollectionAdapter.this.mHandle.onClickJobItem(position, jobViewHolder.jobData);
            }
        });
        jobViewHolder.collectButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyJobCollectionAdapter.this.mHandle.onClickCollect(position, jobViewHolder.jobData);
            }
        });
        // Checked state is restored from the item flag because the box may be recycled from
        // another row.
        jobViewHolder.collectCheckBox.setChecked(data.isSelected());
        jobViewHolder.collectCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The CheckBox redraws itself, so no notify call is made. The flag is toggled,
                // mSelectList is rebuilt from scratch over all rows so its order follows the list,
                // and then the tapped position is reported.
                MyJobCollectionAdapter.this.mDataList.get(position).setSelected(!MyJobCollectionAdapter.this.mDataList.get(position).isSelected());
                MyJobCollectionAdapter.this.mSelectList = new ArrayList<>();
                for (int k = 0; k < MyJobCollectionAdapter.this.mDataList.size(); k++) {
                    if (MyJobCollectionAdapter.this.mDataList.get(k).isSelected()) {
                        MyJobCollectionAdapter.this.mSelectList.add(MyJobCollectionAdapter.this.mDataList.get(k));
                    }
                }
                MyJobCollectionAdapter.this.mSearchRecordCallback.SearchRecordCallback(position);
            }
        });
    }

    @NonNull
    @Override
    public JobViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row view itself.
        return new JobViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.list_collect_job_item, parent, false));
    }

    /**
     * Caches a row's views and the bound data item. Click callbacks hand back jobData, so they
     * report whatever item was bound last.
     */
    public class JobViewHolder extends RecyclerView.ViewHolder {
        private CollectListByPageResult jobData;
        private RelativeLayout listLayout;
        private RelativeLayout interviewedLayout;
        private RelativeLayout closed_layout;
        private AppCompatTextView topText;
        private AppCompatTextView rinitiativeText;
        private AppCompatTextView remindText;
        private TextView positionText;
        private TextView companyNameText;
        private TextView descriptionText;
        private TextView postTimeText;
        private ImageView collectButton;
        private CheckBox collectCheckBox;
        private TextView companySalaryText;
        private RelativeLayout titleLayout;
        private LinearLayout swipeLayout;
        private TextView line;

        public JobViewHolder(View view) {
            super(view);
            this.listLayout = view.findViewById(R.id.listlayout);
            this.interviewedLayout = view.findViewById(R.id.interviewed_layout);
            this.closed_layout = view.findViewById(R.id.closed_layout);
            this.topText = view.findViewById(R.id.topText);
            this.rinitiativeText = view.findViewById(R.id.rinitiativeText);
            this.remindText = view.findViewById(R.id.remindText);
            this.positionText = (TextView) view.findViewById(R.id.positionText);
            this.companyNameText = (TextView) view.findViewById(R.id.companyNameText);
            this.descriptionText = (TextView) view.findViewById(R.id.descriptionText);
            this.postTimeText = (TextView) view.findViewById(R.id.postTimeText);
            this.collectButton = view.findViewById(R.id.collectButton);
            this.collectCheckBox = view.findViewById(R.id.collectCheckBox);
            this.companySalaryText = (TextView) view.findViewById(R.id.companySalaryText);
            this.titleLayout = view.findViewById(R.id.title_view);
            this.swipeLayout = view.findViewById(R.id.swipe_layout);
            this.line = view.findViewById(R.id.icon_line);
        }
    }
}
