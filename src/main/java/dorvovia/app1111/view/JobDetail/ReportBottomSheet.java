/*
 * Bottom sheet dialog for reporting a job. It shows a list of reasons, a happen-time field and a
 * free-text question. The constructor runs init, which fills the reason list, inflates and wires
 * the views, and then attaches a ReportAdapter that calls ItemListener with the position of a
 * tapped row. Tapping the time field builds a date picker, shows it in a CustomBottomSheet, and
 * after confirmation opens a TimePickerDialog. checkBoxIsEmpty marks missing fields in red and
 * returns true when something is missing; the getters expose the chosen reason, the date and the
 * question text.
 */
package dorvovia.app1111.view.JobDetail;

import android.app.TimePickerDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorderel.CustomLib.framework.BaseActivity;
import com.lorderel.CustomLib.view.CustomBottomSheet.CustomBottomSheet;
import com.lorderel.CustomLib.view.MultiPicker.DateData;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import dorvovia.app1111.InterViewCallback.ItemLstener;
import dorvovia.app1111.R;
import dorvovia.app1111.view.CustomView.CustomDatePicker;
import dorvovia.app1111.view.JobDetail.DetailAdapter.ReportAdapter;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

/**
 * Jobdetail 檢舉
 */
public class ReportBottomSheet extends BottomSheetDialog implements ItemLstener {

    /**
     * The Material bottom-sheet container found in setupView; setHeight sets its peek height.
     */
    private View view;
    private BaseActivity mBaseActivity;
    private ImageButton closeButton;
    private RecyclerView reportRecyclerview;
    private TextView titleText, rightTextView, txtHappenTimeTitle, txtHappenTimeMsg, txtQuestionTitle, txtQuestionMsg;
    private EditText mQuestion;
    private TextView txtHappenTime;
    private View mQuestionLine;
    private View mHappenTimeLine;

    public ReportBottomSheet(BaseActivity mBaseActivity) {
        super(mBaseActivity);
        this.mBaseActivity = mBaseActivity;
        // Runs after super so the dialog exists before setContentView is called.
        init();
    }

    /**
     * 檢舉列表
     */
    private ArrayList<String> reportList = new ArrayList<>();

    /**
     * 檢舉原因
     */
    private String questionType = "";

    /**
     * Set to the current clock by getDatePicker and used as the TimePickerDialog's starting time.
     */
    private int nowHour, nowMinute;

    private void init() {
        // 設定檢舉列表
        setReportList();
        // setupView assigns reportRecyclerview, so it must run before the layout manager and
        // adapter are attached; setReportList fills the list the adapter receives.
        setupView();
        // A grid with span 1 lays the reasons out as a single vertical column.
        LinearLayoutManager layoutManager = new GridLayoutManager(getContext(), 1);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        reportRecyclerview.setLayoutManager(layoutManager);
        reportRecyclerview.setItemAnimator(new DefaultItemAnimator());
        ReportAdapter reportAdapter = new ReportAdapter(mBaseActivity, reportList, this);
        reportRecyclerview.setAdapter(reportAdapter);
    }


    /**
     * 檢舉日期
     */
    private String happenDate = "";

    /**
     * dateBottomSheet
     * @param datePicker
     */
    private void setDateBottomSheet(CustomDatePicker datePicker) {
        // On confirm, the zero-padded date is shown and only the date part is stored in
        // happenDate. The sheet is then dismissed and a 24-hour time picker opens at
        // nowHour:nowMinute.
        CustomBottomSheet datesBottomSheet = new CustomBottomSheet(mBaseActivity, 0, datePicker);
        datesBottomSheet.getCheckButton().setSelected(true);
        datesBottomSheet.getCheckButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final String dateText = datePicker.getSelectDateZero();
                happenDate = datePicker.getSelectDate();
                txtHappenTime.setText(dateText);
                txtHappenTime.setTextColor(mBaseActivity.getResources().getColor(R.color.black));
                datesBottomSheet.dismiss();

                //顯示 TimePicker
                TimePickerDialog mTimePicker = new TimePickerDialog(mBaseActivity, new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker timePicker, int selectedHour, int selectedMinute) {
                        //時間顯示格式
                        String strMinute = String.format("%02d", selectedMinute);
                        String strHour = String.format("%02d", selectedHour);
                        String happenTime = dateText+" "+ strHour + ":" + strMinute;
                        txtHappenTime.setText(happenTime);
                    }
                }, nowHour, nowMinute, true);
                mTimePicker.show();
            }
        });
        // The right-hand text view is hidden but keeps its space.
        datesBottomSheet.getRightTextView().setVisibility(View.INVISIBLE);
        datesBottomSheet.show();
    }

    /**
     * 設定檢舉列表
     */
    private void setReportList() {
        // The order here sets the row order and the index that ItemListener reads from.
        reportList.add(mBaseActivity.getString(R.string.report_1));
        reportList.add(mBaseActivity.getString(R.string.report_2));
        reportList.add(mBaseActivity.getString(R.string.report_3));
        reportList.add(mBaseActivity.getString(R.string.report_4));
        reportList.add(mBaseActivity.getString(R.string.report_7));
    }

    /**取得ID**/
    private void setupView() {
        // setContentView must come before the findViewById calls below; the container is then
        // given a transparent background colour.
        this.setContentView(R.layout.report_layout);
        view = this.getDelegate().findViewById(R.id.design_bottom_sheet);
        view.setBackgroundColor(mBaseActivity.getResources().getColor(R.color.transparent));
        reportRecyclerview = this.findViewById(R.id.report_recyclerview);
        closeButton = this.findViewById(R.id.closeBtn);
        titleText = this.findViewById(R.id.bottomtitle);
        rightTextView = this.findViewById(R.id.right_text_view);
        closeButton.setOnClickListener(mCloseBtnListener);

        txtHappenTimeTitle = this.findViewById(R.id.txt_happen_time_title);
        txtHappenTime = this.findViewById(R.id.txt_happen_time);
        txtHappenTime.setOnClickListener(mHappenTimeListener);

        txtHappenTimeMsg = this.findViewById(R.id.txt_happen_time_msg);
        mHappenTimeLine = this.findViewById(R.id.happen_time_line);

        txtQuestionTitle = this.findViewById(R.id.question_title);
        mQuestion = this.findViewById(R.id.question);
        mQuestionLine = this.findViewById(R.id.question_line);

        txtQuestionMsg = this.findViewById(R.id.txt_question_msg);
    }


    @Override
    public void ItemDelivery(int position, String items) {
    }

    /**onItemClick**/
    @Override
    public void ItemListener(int position) {
        // 將點選原因抓下
        if (questionType.equals(reportList.get(position))) {
            questionType = "";
        } else {
            questionType = reportList.get(position);
        }
    }

    /**關閉**/
    private View.OnClickListener mCloseBtnListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            dismiss();
        }
    };

    /**
     * 發生時間
     */
    private View.OnClickListener mHappenTimeListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // A new picker is built on every tap, so its range, preset and nowHour/nowMinute
            // reflect the current time and the current field text.
            final CustomDatePicker datePicker = getDatePicker();
            setDateBottomSheet(datePicker);
        }
    };

    /**
     * 檢查必填值
     */
    public boolean checkBoxIsEmpty() {
        // Both checks always run, so each field gets its error or normal styling even when the
        // first check fails. The date check only looks at happenDate, not at the chosen time.
        String mTxtHappenTime = happenDate;
        boolean isResult = false;
        if (mTxtHappenTime == null || mTxtHappenTime.isEmpty()) {
            txtHappenTimeTitle.setTextColor(mBaseActivity.getResources().getColor(R.color.red));
            txtHappenTime.setBackgroundColor(mBaseActivity.getResources().getColor(R.color.error_edit_red));
            mHappenTimeLine.setBackgroundColor(mBaseActivity.getResources().getColor(R.color.red));
            txtHappenTimeMsg.setVisibility(View.VISIBLE);
            isResult = true;
        } else {
            txtHappenTimeTitle.setTextColor(mBaseActivity.getResources().getColor(R.color.gray));
            txtHappenTime.setBackgroundColor(mBaseActivity.getResources().getColor(R.color.white));
            mHappenTimeLine.setBackgroundColor(mBaseActivity.getResources().getColor(R.color.line_gray));
            txtHappenTimeMsg.setVisibility(View.INVISIBLE);
        }

        // The question needs at least 5 characters: "abcd" fails and "abcde" passes. The isEmpty
        // test is already covered by the length test.
        if (mQuestion.getText() == null || mQuestion.getText().toString().isEmpty() || mQuestion.getText().toString().length() < 5) {
            txtQuestionTitle.setTextColor(mBaseActivity.getResources().getColor(R.color.red));
            mQuestion.setBackgroundColor(mBaseActivity.getResources().getColor(R.color.error_edit_red));
            mQuestionLine.setBackgroundColor(mBaseActivity.getResources().getColor(R.color.red));
            txtQuestionMsg.setVisibility(View.VISIBLE);
            isResult = true;
        } else {
            txtQuestionTitle.setTextColor(mBaseActivity.getResources().getColor(R.color.gray));
            mQuestion.setBackgroundColor(mBaseActivity.getResources().getColor(R.color.white));
            mQuestionLine.setBackgroundColor(mBaseActivity.getResources().getColor(R.color.line_gray));
            txtQuestionMsg.setVisibility(View.INVISIBLE);
        }
        return isResult;
    }

    public CustomDatePicker getDatePicker() {

        // The field text becomes the preset date unless it still shows the sample placeholder.
        // DateFormat.parse(String) reads from the start of the text, so a trailing " HH:mm" is
        // ignored.
        String nowDate = txtHappenTime.getText() != null && !txtHappenTime.getText().equals(mBaseActivity.getString(R.string.happen_time_sample)) ?
                txtHappenTime.getText().toString() : "";

        DateData dateData = new DateData();

        Calendar cal = Calendar.getInstance();
        int year = cal.get(Calendar.YEAR);
        // Calendar.MONTH counts from 0, so 1 is added. The date string is built without zero
        // padding, for example month 3 rather than 03.
        int month = cal.get(Calendar.MONTH) + 1;
        int date = cal.get(Calendar.DATE);
        nowHour = cal.get(Calendar.HOUR_OF_DAY);
        nowMinute = cal.get(Calendar.MINUTE);

        String sToday = year + "/" + month + "/" + date;

        if (nowDate.isEmpty()) { //未設定起始日時
            nowDate = year + "/" + month + "/" + date;
        }

        // Date 和 String 互換
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy/MM/dd");
        try
        {
            Date selectDate = simpleDateFormat.parse(nowDate);
            selectDate.setMonth(selectDate.getMonth()-1);
            // The selectable range runs from this fixed earliest date up to today, parsed from
            // sToday.
            Date startDate = simpleDateFormat.parse("2006/08/09");
            Date endDate = simpleDateFormat.parse(sToday);

            dateData.setSelectDate(selectDate); //選取日期
            dateData.setStartDate(startDate.getTime()); //開始日期
            dateData.setEndDate(endDate.getTime()); //結束日期
        }
        // 當 SimpleDateFormat 的 parse 出現錯誤時在 log 中顯示
        catch ( ParseException error)
        {
            // A parse failure only prints the stack trace, and the picker is still built with
            // dateData as it stands.
            error.printStackTrace();
        }

        CustomDatePicker datePicker = new CustomDatePicker(mBaseActivity);
        datePicker.setDefultDate(dateData);
        return datePicker;
    }

    public String getHappenTime() {
        // Holds only the picker's date; the time chosen afterwards is not included.
        return happenDate;
    }

    public String getSubject() {
        return questionType;
    }

    public String getQuestion() {
        // Reads the field's current text at call time.
        return mQuestion.getText().toString();
    }

    public TextView getRightTextView() {
        return rightTextView;
    }

    public void setHeight(int height) {
        // Uses the container found in setupView, so it works only after init has run.
        BottomSheetBehavior.from(view).setPeekHeight(height);
    }

}
