/*
 * Fills each row of a RecyclerView with one interview mail record, using a single row layout.
 * onCreateViewHolder inflates the row, and MyHolder finds its views and saves the layout's default
 * content text, text color and ball icon. onBindViewHolder then sets every view from the record at
 * its position and restores those saved defaults when the record does not override them, so a
 * recycled row keeps nothing from the row it showed before. Taps on the row, the company name, the
 * job name and the contact area go to the InterviewCallback, with the matching id or the whole
 * record.
 */
package dorvovia.app1111.view.MyInterview.Adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lorderel.api.data.JobData.JobMailData;

import dorvovia.app1111.R;
import dorvovia.app1111.Utils.Utils;
import dorvovia.app1111.view.MyInterview.InterviewCallback;

import java.util.ArrayList;

public class InterviewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

    private Context context;
    private LayoutInflater inflater;
    /**
     * Held by reference, not copied: getItemCount and onBindViewHolder read this list directly, so
     * the caller must notify the adapter after changing it.
     */
    private ArrayList<JobMailData> jobMailDataList;
    private InterviewCallback interviewCallback;
    /**
     * Fixed for the adapter's lifetime; when false, the contact area of every row is hidden.
     */
    private boolean isFuture;

    public InterviewAdapter(Context context, ArrayList<JobMailData> jobMailDataList, boolean isFuture, InterviewCallback interviewCallback) {
        this.context = context;
        this.jobMailDataList = jobMailDataList;
        this.isFuture = isFuture;
        this.interviewCallback = interviewCallback;
        // Fetched once here and reused by onCreateViewHolder for every row.
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getItemCount() {
        return jobMailDataList.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        // This cast holds because onCreateViewHolder only ever creates MyHolder.
        MyHolder myHolder = (MyHolder) holder;

        final JobMailData jobMailData = jobMailDataList.get(position);

        String postTime = Utils.setPostTime(jobMailData.getInterviewTime());
        myHolder.time.setText(postTime);

        myHolder.companyName.setText(jobMailData.getCompanyName());
        myHolder.jobName.setText(jobMailData.getPosition());

        // First item not show line
        // First item add padding
        // Last item add padding
        if (position == 0) {
            // Each branch sets all five views, because a recycled holder may still carry the
            // visibilities of its previous position.
            myHolder.line.setVisibility(View.INVISIBLE);
            myHolder.paddingLayout.setVisibility(View.VISIBLE);
            myHolder.space.setVisibility(View.GONE);
            myHolder.spaceLine.setVisibility(View.GONE);
            myHolder.paddingBottomLayout.setVisibility(View.GONE);
        }
        else {
            myHolder.line.setVisibility(View.VISIBLE);
            myHolder.paddingLayout.setVisibility(View.GONE);
            myHolder.space.setVisibility(View.VISIBLE);
            myHolder.spaceLine.setVisibility(View.VISIBLE);
            // With three items, position 1 shows the line and spacers with no bottom padding, and
            // position 2, the last, also shows bottom padding; a one-item list never reaches here,
            // so its single row gets top padding but no bottom padding.
            if (position == (jobMailDataList.size() - 1)) {
                myHolder.paddingBottomLayout.setVisibility(View.VISIBLE);
            }
            else {
                myHolder.paddingBottomLayout.setVisibility(View.GONE);
            }
        }

        // 公司已結束徵才
        if (!jobMailData.isPositionStatus()) {
            // The else branch restores the text and color saved by MyHolder; without it, a
            // recycled row could keep the gray close_contact text.
            myHolder.contentTxt.setText(R.string.close_contact);
            myHolder.contentTxt.setTextColor(context.getResources().getColor(R.color.line_gray));
        }
        else {
            myHolder.contentTxt.setText(myHolder.defaultContent);
            myHolder.contentTxt.setTextColor(myHolder.defaultContentColor);
        }

        // 過往面試不顯示聯絡窗口
        if (!isFuture) {
            // isFuture is the same for every row, so rows in a past-interview list all hide this
            // area and none needs it restored.
            myHolder.contactLayout.setVisibility(View.GONE);
        }

        // Only a status equal to the already_finish string shows the done icon; any other status
        // gets the layout's default ball back.
        if (jobMailData.getMailStatus().equals(context.getString(R.string.already_finish))) {
            myHolder.imgBall.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_resume_done));
        }
        else {
            myHolder.imgBall.setImageDrawable(myHolder.defaultBall);
        }

        // Listeners are replaced on every bind and capture this position's record, so a recycled
        // view reports the record it currently shows.
        myHolder.interviewLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                interviewCallback.OnMailCallBack(jobMailData.getMailId());
            }
        });

        myHolder.companyName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                interviewCallback.OnCompanyCallBack(jobMailData.getCompanyId());
            }
        });

        myHolder.jobName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                interviewCallback.OnJobCallBack(jobMailData.getPositionId());
            }
        });

        // Unlike the other taps, which pass one id, this one hands over the whole record.
        myHolder.contactLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                interviewCallback.OnConnect(jobMailData);
            }
        });
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {

        // attachToRoot is false so RecyclerView adds the view itself; the view type i is ignored
        // because every row uses the same layout.
        View view = inflater.inflate(R.layout.interview_item, viewGroup, false);

        MyHolder myHolder = new MyHolder(view);

        return myHolder;

    }

    private class MyHolder extends RecyclerView.ViewHolder {

        private TextView time;
        private TextView companyName;
        private TextView jobName;
        private TextView contentTxt;
        private TextView line;
        private LinearLayout interviewLayout;
        private LinearLayout contactLayout;
        private LinearLayout paddingLayout;
        private LinearLayout paddingBottomLayout;
        private ImageView imgBall;
        private TextView space;
        private TextView spaceLine;
        private CharSequence defaultContent;
        private ColorStateList defaultContentColor;
        private Drawable defaultBall;

        MyHolder(@NonNull View itemView) {
            super(itemView);
            interviewLayout = itemView.findViewById(R.id.interview_layout);
            time = itemView.findViewById(R.id.interview_time);
            companyName = itemView.findViewById(R.id.interview_company_name);
            jobName = itemView.findViewById(R.id.interview_job_name);
            line = itemView.findViewById(R.id.connect_last_line);
            contactLayout = itemView.findViewById(R.id.interview_content_layout);
            contentTxt = itemView.findViewById(R.id.interview_content);
            paddingLayout = itemView.findViewById(R.id.padding_layout);
            imgBall = itemView.findViewById(R.id.interview_ball);
            space = itemView.findViewById(R.id.space);
            spaceLine = itemView.findViewById(R.id.space_line);
            paddingBottomLayout = itemView.findViewById(R.id.padding_layout_bottom);
            // These are read right after lookup, before any bind changes them, so they hold the
            // layout's own values for onBindViewHolder to restore.
            defaultContent = contentTxt.getText();
            defaultContentColor = contentTxt.getTextColors();
            defaultBall = imgBall.getDrawable();
        }
    }
}
