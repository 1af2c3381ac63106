/*
 * Wraps a platform DatePicker inflated from a layout. It reads the chosen day back as a
 * slash-separated string and takes the initial day and the allowed range from a DateData.
 */
package dorvovia.app1111.view.CustomView;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.DatePicker;
import android.widget.RelativeLayout;

import com.lorderel.CustomLib.view.MultiPicker.DateData;

import dorvovia.app1111.R;

import java.util.Calendar;
import java.util.Date;

/**
 * 自訂DatePicker RelativeLayout
 */
public class CustomDatePicker extends RelativeLayout {

    private DatePicker mDatePicker;

    public CustomDatePicker(Context context) {
        super(context);
        setupView();
    }

    public CustomDatePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupView();
    }

    public CustomDatePicker(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setupView();
    }

    private void setupView() {
        RelativeLayout.inflate(getContext(), R.layout.custom_date_picker_layout, this);
        mDatePicker = findViewById(R.id.custom_datePicker);
    }

    /**
     * 取出選取的年.月.日
     */
    public String getSelectDate(){
        // Month index 2 with day 5 yields year/3/5, with no padding.
        int date = mDatePicker.getDayOfMonth();
        int month = mDatePicker.getMonth() + 1; // Calendar.JANUARY is zero based
        int year = mDatePicker.getYear();
        return year + "/" + month + "/" + date;
    }

    /**
     * 取出選取的年.月.日，月與日補零為兩位數
     */
    public String getSelectDateZero(){
        // Reads the same values as getSelectDate but pads month and day to two digits, so month
        // index 2 with day 5 yields year/03/05.
        int date = mDatePicker.getDayOfMonth();
        int month = mDatePicker.getMonth() + 1; // Calendar.JANUARY is zero based
        int year = mDatePicker.getYear();
        return year + "/" + String.format("%02d", (month)) + "/" + String.format("%02d", (date));
    }

    /**
     * 設定預設顯示日期
     */
    public void setDefultDate(DateData dateData){
        // Calendar.MONTH is zero-based like DatePicker's month, so it is passed to updateDate
        // without adjustment. The start and end values become the minimum and maximum dates, which
        // DatePicker takes as epoch milliseconds.
        Calendar cal = Calendar.getInstance();
        Date defultDate = dateData.getDefultDate();
        cal.setTime(defultDate);

        int year = cal.get(Calendar.YEAR);
        int month = cal.get(Calendar.MONTH);
        int day = cal.get(Calendar.DATE);
        mDatePicker.updateDate(year, month, day);

        mDatePicker.setMinDate(dateData.getStartDate());
        mDatePicker.setMaxDate(dateData.getEndDate());

    }

}
