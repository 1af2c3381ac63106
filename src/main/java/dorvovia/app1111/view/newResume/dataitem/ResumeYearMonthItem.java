/*
 * Two-wheel picker for a duration stored as a total number of months. It splits time into a year
 * index and a month index, shows them on NumberPickers, and reports the choice through
 * getSelectedYear and getSelectedMonth. Until a wheel is moved, values come from oldYear and
 * oldMonth; after that they come from selectYear and selectMonth, chosen by the yearChanged and
 * monthChanged flags. changeMonth rebuilds the month wheel whenever the year changes: the last
 * year entry allows only month 0, year index 0 uses workexperience_month_2, and any other year
 * uses workexperience_month.
 */
package dorvovia.app1111.view.newResume.dataitem;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import dorvovia.app1111.R;

public class ResumeYearMonthItem extends LinearLayout {
    private int time;
    private String[] year, month;

    /**
     * Once set to true these flags never reset, so from then on the getters read the selected
     * values instead of the initial ones.
     */
    private boolean yearChanged = false, monthChanged = false;

    /** 更改前的值 */
    private int oldYear, oldMonth;
    /** 滑動選中的值 */
    private int selectYear, selectMonth;

    /**
     * year may be null, in which case the workexperience_year resource is used; time is a total
     * month count.
     */
    public ResumeYearMonthItem(Context context,int time,String[] year) {
        super(context);
        this.time = time;
        this.year = year;
        initView();
    }

    private void initView() {
        View view = inflate(getContext(), R.layout.item_resume_yearmonth,this);
        NumberPicker key_year = view.findViewById(R.id.key_year);
        NumberPicker key_month = view.findViewById(R.id.key_month);



        // Example: time 27 gives year index 2 and month 3.
        oldYear = time/12;
        oldMonth = time%12;

        if(year==null)
            year = getResources().getStringArray(R.array.workexperience_year);
        month = getResources().getStringArray(R.array.workexperience_month);

        // The range runs from 0 to length - 1, so a wheel index matches a position in the year
        // array.
        key_year.setMinValue(0);
        key_year.setMaxValue(year.length - 1);
        key_year.setDisplayedValues(year);
        key_year.setValue(oldYear);
        key_year.setWrapSelectorWheel(false);//禁止循環滾動
        key_year.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);//禁止彈出鍵盤
        // changeMonth must run before setMonthValue, because the value is limited to the maximum
        // that changeMonth has just set.
        key_year.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                yearChanged = true;
                selectYear = newVal;
                changeMonth(key_month);
                setMonthValue(key_month);
            }
        });

        // The minimum is set first; changeMonth then sets the maximum and the labels, and
        // setMonthValue picks the starting value.
        key_month.setMinValue(0);
        changeMonth(key_month);
        setMonthValue(key_month);
        key_month.setWrapSelectorWheel(false);//禁止循環滾動
        key_month.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);//禁止彈出鍵盤
        // A month change only reruns changeMonth and does not call setMonthValue, so the wheel
        // keeps the position the user scrolled to.
        key_month.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                monthChanged = true;
                selectMonth = newVal;
                changeMonth(key_month);
            }
        });
    }



    /**
     * If the month wheel is untouched and the year index is 0, oldMonth 3 puts the wheel at 2, and
     * oldMonth 0 leaves it at 0. After a month change, this method is called right after
     * changeMonth, which at year 0 has already incremented selectMonth. For example, 4 becomes 5
     * there and 4 again here, and the wheel is set to 3.
     */
    private void setMonthValue(NumberPicker key_month) {
        int value;
        if (!monthChanged) { //選到0歲時讓選中的月份在原始基礎上往前推一個
            if ((getSelectedYear() == 0) && (oldMonth > 0)) {
                value = oldMonth - 1;
            }else{
                value = oldMonth;
            }
        } else {
            //選到0歲時讓選中的月份在原始基礎上往前推一個
            if ((getSelectedYear() == 0) && (selectMonth > 0)) {
                selectMonth--;
                value = selectMonth - 1;
            } else {
                value = selectMonth;
            }
        }

        key_month.setValue(value);
    }

    /**
     * Returns a month count. At year index 0 a month of 0 is reported as 1, so the shortest
     * duration this picker reports is one month.
     */
    public int getSelectedMonth() {
        int month;
        if (monthChanged) {
            if (getSelectedYear() == 0 && selectMonth == 0) {
                month = 1;
            }else{
                month = selectMonth;
            }
        } else {
            //若選到0歲，月份需至少為1
            if (getSelectedYear() == 0 && oldMonth == 0) {
                month = 1;
            }else{
                month = oldMonth;
            }
        }

        return month;
    }

    /**
     * Returns an index into the year array, not a label.
     */
    public int getSelectedYear() {
        int age;
        if (yearChanged) {
            age = selectYear;
        } else {
            age = oldYear;
        }

        return age;
    }


    /**
     * changeMonth:改變month的內容
     *
     * @param key_month
     *
     *            接收到的Month的NumberPicker
     *            */
    private void changeMonth(NumberPicker key_month) {
        // On the last year entry the month wheel is locked to a single position, and both
        // selectMonth and oldMonth are reset to 0, so getSelectedMonth returns 0.
        if (getSelectedYear() == (year.length - 1)) {
            month = getResources().getStringArray(R.array.workexperience_month);
            key_month.setMaxValue(0);
            key_month.setDisplayedValues(this.month);
            selectMonth = 0;
            oldMonth = 0;
        } else { //選到0歲時改用另一組月份
            // Each call here increments selectMonth. The month listener sets selectMonth to the
            // wheel index and then calls this, so at year 0 picking wheel index 2 makes
            // getSelectedMonth return 3.
            if (getSelectedYear() == 0) {
                month = getResources().getStringArray(R.array.workexperience_month_2);
                key_month.setMaxValue(this.month.length - 1);
                key_month.setDisplayedValues(this.month);
                selectMonth++;

            } else {
                month = getResources().getStringArray(R.array.workexperience_month);
                key_month.setDisplayedValues(this.month);
                key_month.setMaxValue(this.month.length - 1);
            }
        }
    }

}
