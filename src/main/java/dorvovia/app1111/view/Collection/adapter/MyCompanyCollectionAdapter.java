/*
 * Binds a user's collected companies to a RecyclerView, one row each, with tags, job counts, read
 * or closed styling, a new-job alert switch and, in edit mode, a selection checkbox. Row taps, the
 * heart button, the alert switch and the job-count area are forwarded to an OnJobListHandle.
 * Checkbox changes rebuild mSelectList and notify a SearchRecordCallback. Selection state lives
 * both in each CollectCompanyData's select flag and in mSelectList, and setAll, setEditMode and
 * the checkbox listener keep the two in step. A trailing loading row is counted only when
 * mNextFlag is 1, and binding it asks the handle for more data.
 */
package dorvovia.app1111.view.Collection.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.widget.ImageViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.lorderel.CustomLib.framework.BaseActivity;
import com.lorderel.api.data.JobData.CollectCompanyData;

import dorvovia.app1111.InterViewCallback.OnJobListHandle;
import dorvovia.app1111.InterViewCallback.SearchRecordCallback;
import dorvovia.app1111.R;

import java.util.ArrayList;

public class MyCompanyCollectionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private BaseActivity mBaseActivity;
    private LayoutInflater inflater;

    /**
     * Held by reference. setListData swaps it without touching mSelectList or the items' select
     * flags.
     */
    private ArrayList<CollectCompanyData> mDataList;
    /**
     * Holds the companies whose select flag is true. It is rebuilt as a new list on each checkbox
     * click, setAll or setEditMode, so a caller holding an earlier getmSelectList result keeps the
     * old list.
     */
    private ArrayList<CollectCompanyData> mSelectList = new ArrayList<CollectCompanyData>();

    private Context mContext;
    private SearchRecordCallback mSearchRecordCallback;

    /**
     * Either 0 or 1, and added to the data size in getItemCount. The constructor sets it to 0
     * through setNextFlag(false).
     */
    private int mNextFlag = 0;

    /**
     * Returned by getItemViewType and matched in onCreateViewHolder; any type other than TYPE_DATA
     * inflates the loading row.
     */
    private static final int TYPE_DATA = 0;
    private static final int TYPE_LOADING = 1;

    private OnJobListHandle mHandle;

    /**
     * When true, rows show a checkbox instead of the heart and the alert switch, and row taps are
     * ignored.
     */
    private boolean editMode;

    /**
     * Caches the views of one company row. collectCompanyData is reassigned on every bind, so the
     * checkbox listener toggles the company currently shown.
     */
    public class JobViewHolder extends RecyclerView.ViewHolder {

        private LinearLayout listLayout;
        private RelativeLayout typeLayout;//標籤
        private AppCompatTextView topText;//Top標籤
        private AppCompatTextView rinitiativeText;//永續標籤
        private AppCompatTextView ltdText;//上市櫃公司標籤
        private AppCompatTextView foreignText;//外商標籤
        private AppCompatTextView scienceText;//科技標籤
        private TextView companyNameText;//公司的名字
        private TextView locationText;//公司的地區
        private TextView tradeText;//行業別
        private TextView jobCount;//公司在招徵人數
        private TextView newJobText;//本日新增工作
        private ImageView collectButton;
        private CheckBox collectCheckBox;
        private CollectCompanyData collectCompanyData;
        private RelativeLayout titleLayout;
        private Switch mSwitch;
        private LinearLayout itemSwitch;
        private LinearLayout itemCompanyClose;
        private RelativeLayout countLayout;

        JobViewHolder(View itemView) {
            super(itemView);

            listLayout = (LinearLayout) itemView.findViewById(R.id.listlayout);
            typeLayout = itemView.findViewById(R.id.type_layout);
            topText = itemView.findViewById(R.id.topText);
            rinitiativeText = itemView.findViewById(R.id.rinitiativeText);
            ltdText = itemView.findViewById(R.id.ltdText);
            foreignText = itemView.findViewById(R.id.foreignText);
            scienceText = itemView.findViewById(R.id.science);
            companyNameText = (TextView) itemView.findViewById(R.id.companyNameText);
            locationText = (TextView) itemView.findViewById(R.id.company_area);
            tradeText = (TextView) itemView.findViewById(R.id.descriptionText);
            collectButton = (ImageView) itemView.findViewById(R.id.collectButton);
            collectCheckBox = (CheckBox) itemView.findViewById(R.id.collectCheckBox);
            jobCount = (TextView) itemView.findViewById(R.id.company_job_count);
            titleLayout = itemView.findViewById(R.id.title_view);
            mSwitch = itemView.findViewById(R.id.notice_cell_switch_all);
            itemSwitch = itemView.findViewById(R.id.item_switch);
            itemCompanyClose = itemView.findViewById(R.id.item_company_close);
            newJobText = itemView.findViewById(R.id.txt_notice_cell);
            countLayout = itemView.findViewById(R.id.company_job_count_layout);
        }
    }

    /**
     * Holds the loading footer; binding it hides errorLayout and shows nextLayout.
     */
    private class LoadingViewHolder extends RecyclerView.ViewHolder {
        public FrameLayout mainLayout;
        public ViewGroup nextLayout;
        public ViewGroup errorLayout;

        public LoadingViewHolder(View view) {
            super(view);
            mainLayout = (FrameLayout) view.findViewById(R.id.mainLayout);
            nextLayout = (ViewGroup) view.findViewById(R.id.nextLayout);
            errorLayout = (ViewGroup) view.findViewById(R.id.errorLayout);
        }
    }

    /**
     * mode sets the starting edit mode. searchRecordCallback is called on each checkbox click and
     * on setAll, and onJobListHandle receives the row, heart, switch, count and load-more events.
     */
    public MyCompanyCollectionAdapter(Context context, BaseActivity baseActivity, ArrayList<CollectCompanyData> listData, boolean mode, SearchRecordCallback searchRecordCallback, OnJobListHandle onJobListHandle) {
        mBaseActivity = baseActivity;
        mDataList = listData;
        editMode = mode;
        mContext = context;
        mSearchRecordCallback = searchRecordCallback;
        mHandle = onJobListHandle;

        // The inflater comes from the activity, while colours, strings and the toast use mContext.
        inflater = (LayoutInflater) mBaseActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        setNextFlag(false);
    }


    /**
     * Each branch sets every visibility and colour it touches, because a recycled holder still
     * carries the previous company's state. Listeners are recreated here and capture this position
     * and data, so they act on the row as it was at bind time.
     */
    private void onItemBindViewHolder(JobViewHolder holder, final int position) {
        final CollectCompanyData data = mDataList.get(position);
        holder.collectCompanyData = data;
        //Top職務 永續等標籤
        final boolean ltd = data.isLtd(), rinitiative = data.isHappiness(), foreign = data.isForeign(), science = data.isScience(), top = data.isTop();

        //公司名稱
        holder.companyNameText.setText(data.getCompanyName());
        //公司地區
        holder.locationText.setText(data.getDistrict());
        //行業別
        holder.tradeText.setText(data.getTrade());
        //徵才人數
        holder.jobCount.setText(String.valueOf(data.getTotalCount()));
        //標題
        holder.titleLayout.setVisibility(View.GONE);
        //公司關閉圖示
        holder.itemCompanyClose.setVisibility(View.GONE);
        //新工作提醒開關
        holder.itemSwitch.setVisibility(View.VISIBLE);
        //判斷標籤是否有顯示
        if (ltd || rinitiative || foreign || science || top) {
            //顯示職務標籤
            holder.typeLayout.setVisibility(View.VISIBLE);
            //若是標籤有顯示
            if (ltd) {
                // Each tag is shown or hidden on its own, so a recycled row never keeps a tag from
                // another company. When no flag is set, the whole typeLayout is hidden instead.
                holder.ltdText.setVisibility(View.VISIBLE);
            } else {
                holder.ltdText.setVisibility(View.GONE);
            }
            if (rinitiative) {
                holder.rinitiativeText.setVisibility(View.VISIBLE);
            } else {
                holder.rinitiativeText.setVisibility(View.GONE);
            }
            if (foreign) {
                holder.foreignText.setVisibility(View.VISIBLE);
            } else {
                holder.foreignText.setVisibility(View.GONE);
            }
            if (science) {
                holder.scienceText.setVisibility(View.VISIBLE);
            } else {
                holder.scienceText.setVisibility(View.GONE);
            }
            if (top) {
                holder.topText.setVisibility(View.VISIBLE);
            } else {
                holder.topText.setVisibility(View.GONE);
            }
        } else {
            holder.typeLayout.setVisibility(View.GONE);
        }
        // The heart is set to the selected drawable with a blue_green tint on every bind, so all
        // rows show it filled.
        holder.collectButton.setImageDrawable(mBaseActivity.getResources().getDrawable(R.drawable.icon_heart_select));
        ColorStateList colorStateList = AppCompatResources.getColorStateList(mBaseActivity, R.color.blue_green);
        ImageViewCompat.setImageTintList(holder.collectButton, colorStateList);
        //判斷功能不能用或者是公司已關閉
        if (!data.isValid()) {
            //公司關閉圖示顯示
            holder.itemCompanyClose.setVisibility(View.VISIBLE);
            //招徵人數區塊隱藏
            holder.countLayout.setVisibility(View.INVISIBLE);
            //背景設定白色
            holder.listLayout.setBackgroundColor(mContext.getResources().getColor(R.color.white));
            //公司名稱灰字
            holder.companyNameText.setTextColor(mContext.getResources().getColor(R.color.gray));
            //地點灰字
            holder.locationText.setTextColor(mContext.getResources().getColor(R.color.line_gray));
            //產業別灰字
            holder.tradeText.setTextColor(mContext.getResources().getColor(R.color.line_gray));
            //本日新增字體灰字
            holder.newJobText.setTextColor(mContext.getResources().getColor(R.color.line_gray));
        } else {
            //公司未關閉
            //判斷是否有查看過
            if (data.isRead()) {
                //公司關閉圖示隱藏
                holder.itemCompanyClose.setVisibility(View.GONE);
                //招徵人數區塊顯示
                holder.countLayout.setVisibility(View.VISIBLE);
                //背景顏色設定為已讀底色
                holder.listLayout.setBackgroundColor(mContext.getResources().getColor(R.color.read_background));
                //公司名稱為黑色
                holder.companyNameText.setTextColor(mContext.getResources().getColor(R.color.black));
                //地點顏色為普通文字顏色
                holder.locationText.setTextColor(mContext.getResources().getColor(R.color.normal_text_color));
                //公司產業別為普通文字顏色
                holder.tradeText.setTextColor(mContext.getResources().getColor(R.color.normal_text_color));
                //本日新增字體顏色為普通文字顏色
                holder.newJobText.setTextColor(mContext.getResources().getColor(R.color.normal_text_color));
            } else {
                //公司關閉圖示隱藏
                holder.itemCompanyClose.setVisibility(View.GONE);
                //招徵人數區塊顯示
                holder.countLayout.setVisibility(View.VISIBLE);
                //背景顏色設定為白色底色
                holder.listLayout.setBackgroundColor(mContext.getResources().getColor(R.color.white));
                //公司名稱為黑色
                holder.companyNameText.setTextColor(mContext.getResources().getColor(R.color.black));
                //地點顏色為普通文字顏色
                holder.locationText.setTextColor(mContext.getResources().getColor(R.color.normal_text_color));
                //公司產業別為普通文字顏色
                holder.tradeText.setTextColor(mContext.getResources().getColor(R.color.normal_text_color));
                //本日新增字體顏色為普通文字顏色
                holder.newJobText.setTextColor(mContext.getResources().getColor(R.color.normal_text_color));
            }

        }


        // The selected state follows whether any jobs are open: a count of 3 gives true and 0
        // gives false. The count-area click below uses the same test.
        holder.countLayout.setSelected(data.getTotalCount() > 0);

        // This runs after the earlier itemSwitch VISIBLE, so in edit mode the switch ends up
        // hidden. The heart becomes INVISIBLE rather than GONE, so it keeps its space in the
        // layout.
        if (editMode) {
            holder.itemSwitch.setVisibility(View.GONE);
            holder.collectCheckBox.setVisibility(View.VISIBLE);
            holder.collectButton.setVisibility(View.INVISIBLE);
        } else {
            holder.itemSwitch.setVisibility(View.VISIBLE);
            holder.collectCheckBox.setVisibility(View.GONE);
            holder.collectButton.setVisibility(View.VISIBLE);
        }

        holder.collectButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the bound position and company; what happens on un-collecting is left to
                // the handler.
                mHandle.onClickCollect(position, data);
            }
        });

        holder.listLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // In edit mode a row tap does nothing; only the checkbox changes the selection.
                if (!isEditMode()) {
                    if (data.isValid()) {//是否有功能或者是公司是否有關閉
                        mHandle.onClickJobItem(position, data);
                    } else {
                        //表示功能不能用或者是公司已關閉
                        Toast.makeText(mContext, mContext.getString(R.string.tips_company_is_closed), Toast.LENGTH_LONG).show();
                    }
                }
            }
        });
        //判斷是否有設定新工作提醒
        if (data.isNewPosition()) {
            // The switch is set from the data before its listener is attached, and setChecked does
            // not fire an OnClickListener.
            holder.mSwitch.setChecked(true);
        } else {
            holder.mSwitch.setChecked(false);
        }
        holder.mSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A Switch toggles itself before its click listener runs, so isChecked is the new
                // state the user chose.
                mHandle.onSubscribeNewJob(holder.mSwitch.isChecked(), data.getCompanyID());
            }
        });

        // setButtonTintList needs API 21; on older devices the checkbox keeps its default colours.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            setCheckBox(holder.collectCheckBox);
        }

        // The check is restored from mSelectList rather than from the select flag. It is matched
        // with ArrayList.contains, which relies on CollectCompanyData.equals.
        holder.collectCheckBox.setChecked(mSelectList.contains(data));
        holder.collectCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles the flag on the company now bound to this holder, then rebuilds
                // mSelectList from every item in mDataList. For example, if companies 0 and 2 are
                // selected and 2 is clicked, the list ends with only company 0.
                holder.collectCompanyData.setSelect(!holder.collectCompanyData.isSelect());
                mSelectList = new ArrayList<CollectCompanyData>();
                for (int i = 0; i < mDataList.size(); i++) {
                    if (mDataList.get(i).isSelect()) {
                        mSelectList.add(mDataList.get(i));
                    }
                }
                // The callback receives the clicked position; getmSelectList already holds the
                // updated selection.
                mSearchRecordCallback.SearchRecordCallback(position);
            }
        });
        holder.countLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A count of 0 ignores the tap, matching the unselected state set on countLayout.
                if (data.getTotalCount() > 0) {
                    mHandle.onClickJobMore(position, holder.collectCompanyData);
                }
            }
        });
    }

    private void onLoadingBindViewHolder(LoadingViewHolder holder) {
        holder.errorLayout.setVisibility(View.GONE);
        holder.nextLayout.setVisibility(View.VISIBLE);
        // This runs on every bind of the footer, so rebinding it requests more again. mHandle is
        // checked for null only here.
        if (mHandle != null) mHandle.onLoadMoreLHandle();
    }

    @androidx.annotation.RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private void setCheckBox(CheckBox checkBox) {
        // ColorStateList pairs each state set with the colour at the same index. Unchecked (the
        // minus sign means the state is absent) uses line, and checked uses blue_green.
        checkBox.setButtonTintList(new ColorStateList(
                new int[][]{
                        new int[]{-android.R.attr.state_checked},//false state
                        new int[]{android.R.attr.state_checked},//true state

                },

                new int[]{//對應false & true狀態的代碼
                        mContext.getResources().getColor(R.color.line),
                        mContext.getResources().getColor(R.color.blue_green)
                }));


    }

    private void setNextFlag(boolean flag) {
        mNextFlag = (flag) ? 1 : 0;
    }

    @Override
    public int getItemCount() {
        // For example, 10 companies with mNextFlag 1 give 11 rows, the last being the loading row.
        return mDataList.size() + mNextFlag;
    }

    @Override
    public int getItemViewType(int position) {
        // Only the position just past the data, index mDataList.size(), can be TYPE_LOADING.
        return (position < mDataList.size()) ? TYPE_DATA : TYPE_LOADING;
    }

    /**
     * Returns the field itself, which is replaced rather than cleared on the next selection
     * change.
     */
    public ArrayList<CollectCompanyData> getmSelectList() {
        return mSelectList;
    }


    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The holder's class, chosen in onCreateViewHolder from getItemViewType, decides which
        // bind runs.
        if (holder instanceof JobViewHolder) {
            onItemBindViewHolder((JobViewHolder) holder, position);
        } else {
            onLoadingBindViewHolder((LoadingViewHolder) holder);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        if (viewType == TYPE_DATA) {
            return new JobViewHolder(inflater.inflate(R.layout.list_search_company_item, viewGroup, false));
        } else {
            return new LoadingViewHolder(inflater.inflate(R.layout.list_error_item, viewGroup, false));
        }
    }

    public boolean isEditMode() {
        return editMode;
    }

    //交由Fragment 選取所有欄位 將資料存在Select 和 mSelectList
    public void setAll(boolean tag) {
        // Sets every company's flag to tag and fills mSelectList with all of them, or leaves it
        // empty when tag is false. The callback then gets position 0 and all rows are rebound.
        mSelectList = new ArrayList<>();
        for (int i = 0; i < mDataList.size(); i++) {
            mDataList.get(i).setSelect(tag);
            if (tag) {
                mSelectList.add(mDataList.get(i));
            }
        }
        mSearchRecordCallback.SearchRecordCallback(0);
        notifyDataSetChanged();
    }

    //編輯模式出現
    public void setEditMode(boolean mode) {
        // Entering or leaving edit mode clears every selection, but unlike setAll it does not call
        // the SearchRecordCallback.
        editMode = mode;
        mSelectList = new ArrayList<CollectCompanyData>();
        for (int i = 0; i < mDataList.size(); i++) {
            mDataList.get(i).setSelect(false);
        }
        notifyDataSetChanged();
    }

    //設定列表資料
    public void setListData(ArrayList<CollectCompanyData> dataList) {
        // Only the list reference changes. mSelectList may still hold companies from the previous
        // list until the next selection change.
        mDataList = dataList;
        notifyDataSetChanged();
    }
}
