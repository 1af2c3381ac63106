package com.lorderel.CustomLib.view.MultiPicker;

import java.util.Calendar;
import java.util.Date;

/**
 * <b>功能說明 </b>: <br>
 * 日期選擇器的預設日期與可選範圍 (毫秒)。 <br>
 * 未設定時預設日期為現在，範圍為 1900/1/1 ~ 2100/12/31 (與 DatePicker 預設相同)。 <br>
 */
public class DateData {
    private Date selectDate;
    private long startDate;
    private long endDate;

    public DateData() {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(1900, Calendar.JANUARY, 1);
        startDate = calendar.getTimeInMillis();
        calendar.set(2100, Calendar.DECEMBER, 31);
        endDate = calendar.getTimeInMillis();
    }

    /**
     * @return the date to show first; now when none was set
     */
    public Date getDefultDate() {
        return selectDate != null ? selectDate : new Date();
    }

    /**
     * @param selectDate the date to show first, its month moved back by one as the callers pass it
     *                   (counted from 0); it is moved forward again here
     */
    public void setSelectDate(Date selectDate) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(selectDate);
        calendar.add(Calendar.MONTH, 1);
        this.selectDate = calendar.getTime();
    }

    public long getStartDate() {
        return startDate;
    }

    public void setStartDate(long startDate) {
        this.startDate = startDate;
    }

    public long getEndDate() {
        return endDate;
    }

    public void setEndDate(long endDate) {
        this.endDate = endDate;
    }
}
