/*
 * Shows the user's resumes as cards in a RecyclerView, each with a name, last-update time,
 * completion bar, an open/closed switch and action buttons for update, viewed-by, download and
 * print. onBindViewHolder reads each ResumeData from the shared list and sets which controls are
 * visible. It sends switch toggles and clicks to ChangeResumeListener, or to the host
 * JobBaseFragment for analytics events, dialogs and page changes. Download, print and switching on
 * are allowed only when checkAge passes. The caller feeds the result of a toggle back through
 * reSetSwitch, which updates the list item and rebinds that row.
 */
package dorvovia.app1111.view.newResume.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lorderel.CustomLib.framework.BaseActivity;
import com.lorderel.CustomLib.framework.DataManager;
import com.lorderel.CustomLib.view.CustomDialog.CustomDialogCallBack;
import com.lorderel.api.data.JobData.ResumeData;
import com.lorderel.api.data.JobData.ResumeStep;
import com.lorderel.api.data.JobData.UserData;

import dorvovia.app1111.InterViewCallback.ChangeResumeListener;
import dorvovia.app1111.JobBaseFragment;
import dorvovia.app1111.R;
import dorvovia.app1111.Utils.DataManagerKey;
import dorvovia.app1111.UtilsView.ResumeOnlinePrintWebActivity;
import dorvovia.app1111.view.newResume.ResumeDownloadFragment;
import dorvovia.app1111.view.newResume.ResumeReviewedFragment;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class ResumeListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Used for inflating, resource strings, drawables, toasts and the DataManager singleton.
     */
    private Context context;
    private LayoutInflater inflater;
    /**
     * The backing list. It is held by reference, and getItemCount, binding, the viewed-by click
     * and reSetSwitch all index into it.
     */
    private ArrayList<ResumeData> resumeDataList;
    private ChangeResumeListener changeResumeListener;
    private JobBaseFragment jobBaseFragment;
    private BaseActivity baseActivity;

    /**
     * Both formats turn the change date from yyyy-MM-dd HH:mm into yyyy/MM/dd HH:mm for display.
     */
    private SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm");
    private SimpleDateFormat formatter2 = new SimpleDateFormat("yyyy/MM/dd HH:mm");

    public ResumeListAdapter(Context context, ArrayList<ResumeData> resumeDataList, ChangeResumeListener changeResumeListener, JobBaseFragment jobBaseFragment, BaseActivity activity) {
        this.context = context;
        this.resumeDataList = resumeDataList;
        this.changeResumeListener = changeResumeListener;
        this.jobBaseFragment = jobBaseFragment;
        this.baseActivity = activity;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Age gate used before download, print and switching a resume on. With no user data loaded it
     * returns true, so nothing is blocked; otherwise the fragment decides from the user's age.
     */
    private boolean checkAge() {
        UserData mUserData = jobBaseFragment.getUserData();
        if (mUserData == null) {
            return true;
        }
        int mAge = mUserData.getAge();
        return jobBaseFragment.checkAge(mAge);
    }

    @Override
    public int getItemCount() {
        return resumeDataList.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MyHolder(inflater.inflate(R.layout.resume_view_item, parent, false));
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        final MyHolder myHolder = (MyHolder) holder;
        // The row's ResumeData is captured here, so most click handlers below act on the item that
        // was at this position at bind time.
        final ResumeData resumeData = resumeDataList.get(position);

        try {
            // Looks at the first three resume steps; a score below 2 in any of them marks the
            // resume not completed. Fewer than three steps makes get throw, and the catch ends the
            // check with whatever was already flagged.
            for (int i = 0; i < 3; i++) {
                if (resumeData.getResumeStep().get(i).getScore() < 2) {
                    resumeData.setResumeNotCompleted(true);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // 查看更多
        myHolder.watchMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The selected resume is stored under RESUME_DATA in the shared DataManager before
                // the listener is asked to open the detail page with its opened flag.
                DataManager.getInstance(context).setData(DataManagerKey.RESUME_DATA, resumeData);
                changeResumeListener.gotoDetail(resumeData.isResumeOpened());
            }
        });
        // Removed before any setChecked call below, so that setting the state on a recycled holder
        // does not fire the listener left over from its previous row.
        myHolder.resumeSwitch.setOnCheckedChangeListener(null);
        // 徵才職務隱藏控制
        if (resumeData.getResumeRole().equals(context.getString(R.string.resume_role))) {
            myHolder.itemResumeFailed.setVisibility(View.GONE);
            myHolder.itemResumeRole.setVisibility(View.VISIBLE);
            myHolder.resumeSwitch.setVisibility(View.GONE);
        } else {
            myHolder.itemResumeRole.setVisibility(View.GONE);
            //是否開放與完成的履歷隱藏控制
            //是否開放徵才
            if (resumeData.isResumeOpened() && "100".equals(resumeData.getSumRequired())) {
                myHolder.resumeSwitch.setChecked(true);
                myHolder.itemResumeFailed.setVisibility(View.GONE);
                myHolder.resumeSwitch.setVisibility(View.VISIBLE);
            } else {
                //是否有未完成的欄位
                if (!resumeData.isResumeNotCompleted() && "100".equals(resumeData.getSumRequired())) {
                    myHolder.resumeSwitch.setChecked(false);
                    myHolder.itemResumeFailed.setVisibility(View.GONE);
                    myHolder.resumeSwitch.setVisibility(View.VISIBLE);
                } else {
                    myHolder.itemResumeFailed.setVisibility(View.VISIBLE);
                    myHolder.resumeSwitch.setVisibility(View.GONE);
                }
            }
        }

        myHolder.resumeSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                // Blocks only turning on, and only when user data exists and the age check fails.
                // The revert with setChecked(false) re-enters this listener with isChecked false,
                // so the close event and swithChange(position, false) run before this call
                // returns.
                if (jobBaseFragment.getUserData() != null) {
                    UserData mUserData = jobBaseFragment.getUserData();
                    if (!checkAge()) {
                        if (isChecked) {
                            myHolder.resumeSwitch.setChecked(false);
                            return;
                        }
                    }
                }

                if (isChecked) {
                    jobBaseFragment.sendFireBaseandGAEvent(baseActivity.getString(R.string.event_member_resume_open), "click", false);
                } else {
                    jobBaseFragment.sendFireBaseandGAEvent(baseActivity.getString(R.string.event_member_resume_close), "click", false);
                }
                // Reports the switch's current state for the bound position. The listener then
                // detaches itself, so later toggles stay silent until the row is rebound, for
                // example through reSetSwitch.
                changeResumeListener.swithChange(position, myHolder.resumeSwitch.isChecked());
                myHolder.resumeSwitch.setOnCheckedChangeListener(null);
            }
        });

        myHolder.resumeName.setText(resumeData.getResumeName());

        //處理 update date format
        String dataString = resumeData.getDateChange();
        try {
            // If parsing fails, the raw string from getDateChange is shown unchanged after the
            // update_date label.
            Date dataStr = formatter.parse(dataString);
            dataString = formatter2.format(dataStr);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        myHolder.resumeChangeDay.setText(context.getString(R.string.update_date) + dataString);

        //完成度進度條
        if(resumeData.getSumRequired() != null && !resumeData.getSumRequired().isEmpty()) {
            if (resumeData.getSumRequired().equals("100")) {
                myHolder.insidepercent.setProgressDrawable(context.getResources().getDrawable(R.drawable.progress_bar_100));
            }
            myHolder.insidepercent.setProgress(Integer.valueOf(resumeData.getSumRequired()));
            myHolder.progressText.setText(context.getString(R.string.resume_finish) + " : " + resumeData.getSumRequired() + "%");
        }
        //更新履歷
        myHolder.btnUpdate.setTag(position);
        myHolder.btnUpdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeResumeListener.updateResume(resumeData);
            }
        });
        //更新提醒
        myHolder.imgClock.setTag(position);
        myHolder.imgClock.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only shows a reminder dialog; both callbacks are empty, so closing it does
                // nothing else.
                jobBaseFragment.showSingleCustomDialog(context.getString(R.string.remind_title), context.getString(R.string.update_resume), new CustomDialogCallBack() {
                    @Override
                    public void dataCallBack() {

                    }

                    @Override
                    public void dataCallBack(String checkBoxValue) {

                    }
                }, true);
            }
        });
        //履歷被看過
        myHolder.resumePreviewed.setTag(position);
        myHolder.resumePreviewed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This handler reads the index from the view tag and looks the item up again,
                // rather than using the captured resumeData.
                int index = (int) v.getTag();
                ResumeData resumeData = resumeDataList.get(index);
                DataManager.getInstance(context).setData(DataManagerKey.RESUME_DATA, resumeData);
                jobBaseFragment.sendFireBaseandGAEvent(jobBaseFragment.getString(R.string.event_member_resume_review), "click",false);
                jobBaseFragment.sendFireBaseandGAEvent(context.getString(R.string.event_my_resume_review), "click", false);
                jobBaseFragment.gotoNextPage(new ResumeReviewedFragment());
            }
        });
        //履歷下載
        myHolder.resumeDownload.setTag(position);
        myHolder.resumeDownload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkAge()) {
                    // Download needs the age check to pass and a completion of exactly "100"; any
                    // other value shows the resume_download_error toast instead.
                    if (!resumeData.getSumRequired().equals("100")) {
                        Toast.makeText(context, context.getString(R.string.resume_download_error), Toast.LENGTH_SHORT).show();
                    } else {
                        jobBaseFragment.sendFireBaseandGAEvent(jobBaseFragment.getString(R.string.event_member_resume_download), "click", false);
                        jobBaseFragment.sendFireBaseandGAEvent(jobBaseFragment.getString(R.string.event_my_resume_download), "click", false);
                        ResumeDownloadFragment resumeDownloadFragment = new ResumeDownloadFragment();
                        // The download page gets the item at the bound position from the list, set
                        // on the fragment before it is pushed.
                        resumeDownloadFragment.setData(resumeDataList.get(position));
                        jobBaseFragment.gotoNextPage(resumeDownloadFragment);
                    }
                }
            }
        });
        //履歷列印
        myHolder.resumePrint.setTag(position);
        myHolder.resumePrint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkAge()) {
                    // Print opens the online print page with the resume GUID and does nothing when
                    // the GUID is null or empty.
                    if (!TextUtils.isEmpty(resumeData.getResumeGuid())) {
                        jobBaseFragment.sendFireBaseandGAEvent(jobBaseFragment.getString(R.string.event_member_resume_print), "click", false);
                        jobBaseFragment.sendFireBaseandGAEvent(context.getString(R.string.event_my_resume_print), "click", false);
                        ResumeOnlinePrintWebActivity.openOnlineResume(baseActivity, resumeData.getResumeGuid());
                    }
                }
            }
        });
    }

    /**
     * Saves the switch result into the list item and rebinds only that row, which reapplies the
     * checked and visibility rules and attaches a fresh switch listener.
     */
    public void reSetSwitch(int position, boolean isOpened) {
        resumeDataList.get(position).setResumeOpened(isOpened);
        notifyItemChanged(position);
    }

    /**
     * Looks up every child view once when the holder is created, so binding only sets values and
     * listeners.
     */
    private class MyHolder extends RecyclerView.ViewHolder {

        private TextView resumeName, resumeChangeDay, progressText;
        private LinearLayout itemResumeRole, watchMore,  itemResumeFailed;
        private ImageView imgClock;
        private RelativeLayout mainLayout;
        private ProgressBar insidepercent;
        private Switch resumeSwitch;
        private TextView btnUpdate, resumePreviewed, resumeDownload, resumePrint;

        public MyHolder(View convertView) {
            super(convertView);
            //基本資料
            resumeName = convertView.findViewById(R.id.card_resume_name);
            resumeChangeDay = convertView.findViewById(R.id.resume_changeday);
            insidepercent = convertView.findViewById(R.id.insidepercent);
            itemResumeRole = convertView.findViewById(R.id.item_resume_role);
            watchMore = convertView.findViewById(R.id.resume_context_layout);
            mainLayout = convertView.findViewById(R.id.main_layout);
            //完成度
            itemResumeFailed = convertView.findViewById(R.id.item_resumefailed);
            resumeSwitch = convertView.findViewById(R.id.resume_switch);
            //四個按鈕
            btnUpdate = convertView.findViewById(R.id.txt_update);
            resumePreviewed = convertView.findViewById(R.id.txt_previewed);
            resumeDownload = convertView.findViewById(R.id.txt_download);
            progressText = convertView.findViewById(R.id.progress_text);
            resumePrint = convertView.findViewById(R.id.txt_print);

            imgClock = convertView.findViewById(R.id.resume_clock);

        }
    }
}
