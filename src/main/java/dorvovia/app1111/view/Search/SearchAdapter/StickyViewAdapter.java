package dorvovia.app1111.view.Search.SearchAdapter;

import androidx.recyclerview.widget.RecyclerView;

import java.util.Calendar;
import java.util.Date;

/**
 * <b>功能說明 </b>: <br>
 * 分組清單的 Adapter 基底 (StickyView / StickHeaderDecoration 使用)：每列所屬的分組名稱與該列是否為分組的第一列。 <br>
 */
public abstract class StickyViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * @return group name of the row at position; empty hides the pinned header. Rows belong to
     * no group unless a subclass says otherwise.
     */
    public String getGroupName(int position) {
        return "";
    }

    /**
     * @return true when the row at position starts a group; without groups only the first row
     * does
     */
    public boolean isItemHeader(int position) {
        return position == 0;
    }

    /**
     * Whole calendar days from startDate to endDate (both taken at midnight in the default time
     * zone), negative when startDate is later. A null date counts as long ago: the result is
     * Integer.MAX_VALUE.
     */
    public static int getGapCount(Date startDate, Date endDate) {
        if (startDate == null || endDate == null) {
            return Integer.MAX_VALUE;
        }
        Calendar fromCalendar = Calendar.getInstance();
        fromCalendar.setTime(startDate);
        fromCalendar.set(Calendar.HOUR_OF_DAY, 0);
        fromCalendar.set(Calendar.MINUTE, 0);
        fromCalendar.set(Calendar.SECOND, 0);
        fromCalendar.set(Calendar.MILLISECOND, 0);

        Calendar toCalendar = Calendar.getInstance();
        toCalendar.setTime(endDate);
        toCalendar.set(Calendar.HOUR_OF_DAY, 0);
        toCalendar.set(Calendar.MINUTE, 0);
        toCalendar.set(Calendar.SECOND, 0);
        toCalendar.set(Calendar.MILLISECOND, 0);

        long from = fromCalendar.getTimeInMillis();
        long to = toCalendar.getTimeInMillis();
        return (int) Math.round((to - from) / 86400000.0);
    }
}
