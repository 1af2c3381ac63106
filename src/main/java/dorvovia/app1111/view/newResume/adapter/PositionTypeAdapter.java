/*
 * Edits a variable-length list of duty rows, each pairing a duty category with a duration in
 * months. Both fields are read-only, and taps on them go to PositionTypeCallback so the host can
 * pick the values. Three parallel lists parsed from WorkDetailInfo (duties, duty names, months)
 * hold the rows; the host reads and writes them through the getters. checkDutyList snapshots names
 * and months into two error lists, and onBindViewHolder uses those lists to paint empty entries as
 * errors. setErrMonth marks every duration as wrong and shows an over-work-time message instead.
 * Adding appends a blank entry to all three lists, and deleting removes the same index from all
 * five lists.
 */
package dorvovia.app1111.view.newResume.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lorderel.api.data.JobPost.WorkDetailInfo;

import dorvovia.app1111.InterViewCallback.PositionTypeCallback;
import dorvovia.app1111.R;
import dorvovia.app1111.Utils.Utils;
import dorvovia.app1111.view.CustomView.CustomResumeEditText;

import java.util.ArrayList;

public class PositionTypeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private ArrayList<String> dutyList, dutyListN, monthList;
    /**
     * Snapshots taken by checkDutyList, in which an empty string at an index marks that row's
     * field as an error. They stay empty until the first check, so no row shows an error before
     * then.
     */
    private ArrayList<String> dutyNErr = new ArrayList<>();
    private ArrayList<String> monthErr = new ArrayList<>();
    private LayoutInflater inflater;
    private Context context;
    /**
     * Selects the jobTime error text; checkDutyList resets it to false and setErrMonth sets it to
     * true.
     */
    private boolean isOverWorkTime = false;
    private PositionTypeCallback positionTypeCallback;

    public PositionTypeAdapter(Context context, WorkDetailInfo info, PositionTypeCallback positionTypeCallback) {
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.context = context;

        this.positionTypeCallback= positionTypeCallback;
        // getItemCount counts only dutyListN, so the three lists must stay index-aligned for rows
        // to match.
        dutyList = Utils.getArrayList(info.getCorp_duty());
        dutyListN = Utils.getArrayList(info.getCorp_dutyN());
        monthList = Utils.getArrayList(info.getCorp_month());

    }

    @Override
    public int getItemCount() {
        return dutyListN.size();
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        MyHolder myHolder = ((MyHolder) holder);
        // The size check covers rows added after the last snapshot, which show a normal
        // background. The else branch resets the background explicitly because holders are
        // recycled.
        if(dutyNErr.size() > position && dutyNErr.get(position).isEmpty()){
            myHolder.inputJob.setEditBackgroundError();
        }else{
            myHolder.inputJob.setEditBackgroundNormal();
        }
        if(monthErr.size() > position && monthErr.get(position).isEmpty()){
            myHolder.jobTime.setEditBackgroundError();
        }else{
            myHolder.jobTime.setEditBackgroundNormal();
        }
        //jobcategory
        myHolder.inputJob.setEditTitle(context.getResources().getString(R.string.company_duty));
        myHolder.inputJob.setEditHint(context.getResources().getString(R.string.please_choose));
        myHolder.inputJob.setErrText(context.getResources().getString(R.string.please_write_position_type));
        myHolder.inputJob.getEditText().setText(dutyListN.get(position));
        // The field cannot be typed into; a value arrives only through the callback after a tap.
        myHolder.inputJob.getEditText().setFocusable(false);

        //jobtime
        myHolder.jobTime.setEditTitle(context.getResources().getString(R.string.company_duty_time));
        myHolder.jobTime.setEditHint(context.getResources().getString(R.string.please_choose));
        // isOverWorkTime picks between the generic invalid-time message and the
        // duty-longer-than-work-time message.
        if(!isOverWorkTime){
            myHolder.jobTime.setErrText(context.getResources().getString(R.string.please_write_true_time));
        }else{
            myHolder.jobTime.setErrText(context.getResources().getString(R.string.duty_time_over_work_time));
        }
        // Months are stored as a total and shown as years plus remaining months, e.g. "27" gives
        // y=2, m=3. A non-numeric string makes Integer.valueOf throw NumberFormatException.
        if(monthList!=null){
            if(monthList.size() > position){
                if(!monthList.get(position).isEmpty()){
                    int y,m;
                    y = Integer.valueOf(monthList.get(position))/12;
                    m = Integer.valueOf(monthList.get(position))%12;
                    myHolder.jobTime.getEditText().setText(y+context.getResources().getString(R.string.year)+m+context.getResources().getString(R.string.edu_time_month));
                }else{
                    myHolder.jobTime.getEditText().setText("");
                }
            }
        }
        myHolder.jobTime.getEditText().setFocusable(false);
        //addPositionType
        myHolder.addPosition.setVisibility(position < 2 && position == dutyListN.size() - 1 ? View.VISIBLE : View.GONE);
        myHolder.addPosition.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each list gets a blank entry after this row, and notifyDataSetChanged rebinds
                // every row so each listener captures its new position.
                addList(dutyList,position);
                addList(dutyListN,position);
                addList(monthList,position);
                notifyDataSetChanged();
            }
        });
        //delete
        myHolder.delete.setVisibility(position == 0 ? View.GONE : View.VISIBLE);
        myHolder.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Each removal is guarded because the five lists can differ in length. The
                // callback gets the removed index before the rebind so the host can drop its own
                // data at that index.
                if(dutyList.size()>position) {
                    dutyList.remove(position);
                }
                if(dutyListN.size()>position) {
                    dutyListN.remove(position);
                }
                if(monthList.size()>position) {
                    monthList.remove(position);
                }
                if(dutyNErr.size()>position) {
                    dutyNErr.remove(position);
                }
                if(monthErr.size()>position) {
                    monthErr.remove(position);
                }
                positionTypeCallback.PositionDelete(position);
                notifyDataSetChanged();
            }
        });
        // The listener is set on both the wrapper and its inner EditText so that a tap on either
        // reaches the callback.
        myHolder.inputJob.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                positionTypeCallback.PositionTypeItem(position);
            }
        });

        myHolder.inputJob.getEditText().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                positionTypeCallback.PositionTypeItem(position);
            }
        });

        //jobtime
        myHolder.jobTime.getEditText().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                positionTypeCallback.PositionTimeItem(position);
            }
        });
        myHolder.jobTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                positionTypeCallback.PositionTimeItem(position);
            }
        });
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MyHolder(inflater.inflate(R.layout.position_type_item, parent, false));
    }


    private class MyHolder extends RecyclerView.ViewHolder {
        private CustomResumeEditText inputJob, jobTime;
        private ImageView delete;
        private LinearLayout addPosition;

        public MyHolder(@NonNull View itemView) {
            super(itemView);
            inputJob = itemView.findViewById(R.id.input_job_category);
            jobTime = itemView.findViewById(R.id.input_job_time);
            delete = itemView.findViewById(R.id.delete_job);
            addPosition = itemView.findViewById(R.id.add_position_type);
        }
    }

    public ArrayList<String> getDutyList() {
        return dutyList;
    }

    public ArrayList<String> getDutyListN() {
        return dutyListN;
    }

    public ArrayList<String> getMonthList() {
        return monthList;
    }

    /**
     * Blanks index position+1 if the list already reaches it, otherwise appends one empty string.
     * For example, size 2 and position 1 gives 2 > 2, which is false, so it appends and the size
     * becomes 3.
     */
    private void addList(ArrayList<String> list, int position) {
        if (list.size() > position + 1) {
            list.set(position+1, "");
        } else {
            list.add("");
        }
    }
    /**
     * Resets isOverWorkTime, copies the current names and months into the error snapshots, and
     * returns false at the first empty name or month. The snapshot is kept either way, but
     * highlights only appear once the rows are rebound.
     */
    public boolean checkDutyList() {
        isOverWorkTime = false;
        dutyNErr.clear();
        monthErr.clear();
        dutyNErr.addAll(dutyListN);
        monthErr.addAll(monthList);
        for (int i = 0; i < dutyNErr.size(); i++) {
            if (dutyNErr.get(i).isEmpty()) {
                return false;
            }
        }
        for (int i = 0; i < monthErr.size(); i++) {
            if (monthErr.get(i).isEmpty()) {
                return false;
            }
        }
        return true;
    }

    /**
     * Blanks every month snapshot entry so each duration field shows the error background with the
     * over-work-time text, then rebinds. It only flags rows present in the last snapshot, so
     * checkDutyList must run first.
     */
    public void setErrMonth() {
        isOverWorkTime = true;
        for(int i=0;i<monthErr.size();i++){
            monthErr.set(i,"");
        }
        notifyDataSetChanged();

    }
}
