/*
 * Binds resume rows for a RecyclerView in one of two modes fixed at construction: education
 * records, or extra experience records when the education list passed in is null.
 * onCreateViewHolder inflates one shared row layout. onBindViewHolder fills the row's title,
 * school, qualification and date views from the record at that position, then wires the delete
 * icon or the row tap to the EducationListener. edit switches every row between delete mode and
 * detail mode and redraws, while setShow only affects the detail arrow on later binds.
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

import com.lorderel.api.data.JobPost.EducationInfo;
import com.lorderel.api.data.JobPost.ExtraExpInfo;

import dorvovia.app1111.InterViewCallback.EducationListener;
import dorvovia.app1111.R;
import dorvovia.app1111.Utils.Utils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

public class EducationAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Parses the stored start and end dates, which arrive as year/month/day strings;
     * displayDateFormat then renders the parsed values for display.
     */
    private final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
    private LayoutInflater inflater = null;
    private Context context;

    /**
     * True when the adapter shows education records; set only in the constructor, so reSetAdapter
     * swaps lists without changing which list is read.
     */
    private boolean isEducation = false;
    /**
     * Delete mode flag set by edit; when true each row shows the delete icon in place of the
     * detail arrow.
     */
    private boolean isDelete = false;
    /**
     * Controls the detail arrow only outside delete mode; a change shows on the next bind because
     * setShow does not redraw.
     */
    private boolean isShow = true;

    private ArrayList<EducationInfo> educationInfoArrayList;

    private ArrayList<ExtraExpInfo> extraExpInfoArrayList;

    private EducationListener educationListener;

    private SimpleDateFormat displayDateFormat;

    public EducationAdapter(Context context, ArrayList<EducationInfo> educationInfoArrayList, ArrayList<ExtraExpInfo> extraExpInfoArrayList, EducationListener educationListener) {
        // The display pattern comes from a string resource, so it can differ per locale.
        displayDateFormat = new SimpleDateFormat(context.getString(R.string.workexp_date), Locale.getDefault());
        this.context = context;
        this.educationInfoArrayList = educationInfoArrayList;
        this.extraExpInfoArrayList = extraExpInfoArrayList;
        this.educationListener = educationListener;

        // A null education list selects extra experience mode; from then on only the list for the
        // chosen mode is read.
        isEducation = educationInfoArrayList != null;

        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    private String setTextString(String source) {
        String target;
        if (source == null || source.isEmpty()) {
            target = context.getString(R.string.not_write);
        } else target = source;
        return target;
    }

    public void edit(boolean visible) {
        isDelete = visible;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // Counts only the list for the current mode, so the other list may be null.
        return isEducation ? educationInfoArrayList.size() : extraExpInfoArrayList.size();
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        MyHolder myHolder = (MyHolder) holder;
        EducationInfo educationInfo = null;
        ExtraExpInfo extraExpInfo = null;
        if (isEducation) {
            educationInfo = educationInfoArrayList.get(position);
            int educationID = educationInfo.getEducation();

            if ((educationID >= 2 && educationID <= 6) || (educationID == 9)) {
                String[] majorArray = educationInfo.getMajor().split(",");
                String[] majorDesList = educationInfo.getMajorDes().split(",");
                String[] majorNames = educationInfo.getMajorN().split(",");
                String description = "";
                for (int i = 0; i < majorArray.length; i++) {
                    if (!majorArray[i].equals("0")) {
                        try {
                            description += majorNames[i] + " / ";
                        } catch (ArrayIndexOutOfBoundsException e) {
                            e.printStackTrace();
                        }
                        try {
                            description += majorDesList[i];
                        } catch (ArrayIndexOutOfBoundsException e) {
                            e.printStackTrace();
                        }
                        if (i < majorArray.length - 1) {
                            if (!majorArray[majorArray.length - 1].equals("0")) {
                                description += "\n";
                            }
                        }
                    }
                }
            }
            // A missing level name falls back to the level label plus the not-written text, so the
            // title is never blank.
            if (educationInfo.getEducationN() == null || educationInfo.getEducationN().isEmpty()) {
                myHolder.tvLevelTitle.setText(context.getString(R.string.education_level) + "：" + context.getString(R.string.not_write));
            } else myHolder.tvLevelTitle.setText(educationInfo.getEducationN());

            if (educationInfo.getSchool() == null || educationInfo.getSchool().isEmpty()) {
                myHolder.tvSchoolName.setText(context.getString(R.string.schoolname_system) + "：" + context.getString(R.string.not_write));
            } else myHolder.tvSchoolName.setText(educationInfo.getSchool());

            // The parenthesised graduation status is shown only when a level name exists;
            // otherwise the text is cleared, because a recycled holder may still carry an earlier
            // row's text.
            if (educationInfo.getEducationN() != null && !educationInfo.getEducationN().isEmpty()) {
                myHolder.tvGraduation.setText("(" + educationInfo.getEducationUpN() + ")");
            } else myHolder.tvGraduation.setText("");

            String testDateRange = "";
            // A range is built only when both dates are present. For example, a start of
            // 2015/09/01 and an end of 2019/06/30 are parsed with dateFormat and shown as start ~
            // end in the display pattern.
            if (educationInfo.getEducation_sdate() != null && educationInfo.getEducation_edate() != null) {
                Calendar startCal = Utils.getUtils(context).getCalendar(educationInfo.getEducation_sdate(), dateFormat);
                String startDate = Utils.getUtils(context).getCalendarString(startCal, displayDateFormat);
                Calendar endCal = Utils.getUtils(context).getCalendar(educationInfo.getEducation_edate(), dateFormat);
                String endDate = Utils.getUtils(context).getCalendarString(endCal, displayDateFormat);

                testDateRange = startDate + " ~ " + endDate;
            }

            // With no range, the view shows the start and end labels followed by a full-width
            // colon and no dates.
            myHolder.tvDateRange.setText(testDateRange.isEmpty() ? context.getString(R.string.resume_schooltiem) + "-"
                    + context.getString(R.string.resume_enddate) + "：" : testDateRange);
        } else {
            extraExpInfo = extraExpInfoArrayList.get(position);
            // A null position name is treated as empty, so the isEmpty check below catches both.
            String posName = extraExpInfo.getExpPositionName() == null ? "" : extraExpInfo.getExpPositionName();

            if (!posName.isEmpty()) {
                myHolder.tvLevelTitle.setText(extraExpInfo.getExpName() + "(" + posName + ")");
            } else myHolder.tvLevelTitle.setText(extraExpInfo.getExpName());

            // The school line is hidden in this mode and the education branch never makes it
            // visible again; that holds together because an adapter never changes mode.
            myHolder.tvSchoolName.setVisibility(View.GONE);
            String testDateRange = "";
            // Months below 12 are shown with the month unit, exactly 12 uses the single one-year
            // string, and larger values split into years and months. For example, 5 gives 5 months
            // and 30 gives 2 years and 6 months.
            int expDateRange = extraExpInfo.getExpMonths();
            if (expDateRange != 0) {
                myHolder.tvGraduation.setVisibility(View.GONE);
                myHolder.tvDateRange.setVisibility(View.VISIBLE);
                if (expDateRange < 12) {
                    testDateRange = expDateRange + context.getString(R.string.edu_time_month);
                } else {
                    if (expDateRange == 12) {
                        testDateRange = "" + context.getString(R.string.edu_time_one_year);
                    } else {
                        testDateRange = expDateRange / 12 + context.getResources().getString(R.string.edu_time_year) +
                                expDateRange % 12 + context.getString(R.string.edu_time_month);
                    }
                }
            } else {
                // Zero months hides the date view, though the total prefix is still written into
                // it below.
                myHolder.tvGraduation.setVisibility(View.GONE);
                myHolder.tvDateRange.setVisibility(View.GONE);
            }
            // The total prefix is added in every case, so a visible date view always starts with
            // it.
            testDateRange = context.getString(R.string.edu_time_total) + " " + testDateRange;
            myHolder.tvDateRange.setText(testDateRange);
        }

        // Without a listener no click handlers are set, and only the delete icon is hidden.
        if (educationListener != null) {
            if (isDelete) {
                // Turning off the row click stops taps in delete mode from opening details;
                // setOnClickListener in the other branch makes the row clickable again once delete
                // mode ends.
                myHolder.educationLayout.setClickable(false);
                myHolder.ivDelete.setVisibility(View.VISIBLE);
                myHolder.goDetail.setVisibility(View.GONE);
                // The records are copied to final locals so the anonymous listener can capture
                // them; only the one for the current mode is non-null.
                final EducationInfo finalEducationInfo = educationInfo;
                final ExtraExpInfo finalExtraExpInfo = extraExpInfo;
                myHolder.ivDelete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (isEducation) {
                            educationListener.EducationDeleteListener(finalEducationInfo, null);
                        } else {
                            educationListener.EducationDeleteListener(null, finalExtraExpInfo);
                        }
                    }
                });
            } else {
                myHolder.ivDelete.setVisibility(View.GONE);

                if (isShow) {
                    myHolder.goDetail.setVisibility(View.VISIBLE);
                } else myHolder.goDetail.setVisibility(View.GONE);

                final EducationInfo finalEducationInfo = educationInfo;
                final ExtraExpInfo finalExtraExpInfo = extraExpInfo;

                myHolder.educationLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (isEducation) {
                            // Passes the position captured at bind time along with the record.
                            educationListener.EducationListener(finalEducationInfo, null, position);
                        } else {
                            educationListener.EducationListener(null, finalExtraExpInfo, position);
                        }
                    }
                });
            }
        } else {
            myHolder.ivDelete.setVisibility(View.GONE);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Every row uses the same layout regardless of mode.
        return new MyHolder(inflater.inflate(R.layout.item_education_shortdes, parent, false));
    }

    /**
     * Replaces both lists and redraws every row. isEducation is not recomputed, so the list for
     * the current mode has to be non-null.
     */
    public void reSetAdapter(ArrayList<EducationInfo> educationInfoArrayList, ArrayList<ExtraExpInfo> extraExpInfoArrayList) {
        this.educationInfoArrayList = educationInfoArrayList;
        this.extraExpInfoArrayList = extraExpInfoArrayList;
        notifyDataSetChanged();
    }

    /**
     * Stores the flag without notifying, so rows pick it up when they are next bound.
     */
    public void setShow(boolean show) {
        isShow = show;
    }

    /**
     * Looks up the row's views once per inflated layout, so binding only sets text, visibility and
     * listeners.
     */
    private class MyHolder extends RecyclerView.ViewHolder {

        private TextView tvLevelTitle, tvSchoolName, tvGraduation, tvDateRange;
        private ImageView ivDelete, goDetail;
        private RelativeLayout educationLayout;

        public MyHolder(View itemView) {
            super(itemView);
            tvLevelTitle = (TextView) itemView.findViewById(R.id.education_level_title);
            tvSchoolName = (TextView) itemView.findViewById(R.id.education_schoolname);
            tvGraduation = (TextView) itemView.findViewById(R.id.education_graduation);
            tvDateRange = (TextView) itemView.findViewById(R.id.education_daterange);
            ivDelete = (ImageView) itemView.findViewById(R.id.education_item_delete);
            goDetail = (ImageView) itemView.findViewById(R.id.education_item_right);
            educationLayout = (RelativeLayout) itemView.findViewById(R.id.education_layout);
        }
    }

}
