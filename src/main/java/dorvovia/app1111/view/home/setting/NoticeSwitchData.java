/*
 * Plain holder for one notice row. It carries a title resource ID, a value string and the listener
 * meant for the row's switch, and each field is set and read through its own accessor.
 */
package dorvovia.app1111.view.home.setting;

import android.widget.CompoundButton;

public class NoticeSwitchData {

    /**
     * Stored as given; this class never attaches the listener to any view itself.
     */
    private CompoundButton.OnCheckedChangeListener onCheckedChangeListener;
    private int noticeTilteID;
    private String noticeValue;

    public int getNoticeTilteID() {
        return noticeTilteID;
    }

    public String getNoticeValue() {
        return noticeValue;
    }

    public CompoundButton.OnCheckedChangeListener getOnCheckedChangeListener() {
        return onCheckedChangeListener;
    }

    public void setNoticeTilteID(int noticeTilteID) {
        this.noticeTilteID = noticeTilteID;
    }

    public void setNoticeValue(String noticeValue) {
        this.noticeValue = noticeValue;
    }

    public void setOnCheckedChangeListener(CompoundButton.OnCheckedChangeListener onCheckedChangeListener) {
        this.onCheckedChangeListener = onCheckedChangeListener;
    }
}
