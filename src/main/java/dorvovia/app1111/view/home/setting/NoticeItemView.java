/*
 * A single settings row made of a title, an optional value text, a switch, a button and a divider
 * line, all inflated from one layout into this LinearLayout. The constructor used decides which
 * controls show. One shows or hides the switch, another shows the button and wires its click
 * listener, and the XML one hides the switch. Callers then fill in the texts and read the switch
 * through the accessors.
 */
package dorvovia.app1111.view.home.setting;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.Spanned;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.Nullable;

import dorvovia.app1111.R;

@SuppressLint("ViewConstructor")
public class NoticeItemView extends LinearLayout {

    private TextView titleText;
    private TextView valueText;
    private Switch itemSwitch;
    private Button cleanBtn;
    private View didverView;

    private boolean mSetCheck;
    private boolean mNeedBtn;
    private LinearLayout mItemLayout;
    private OnClickListener mOnClickListener;
    private Context mContext;

    public NoticeItemView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        init(context);
    }

    public NoticeItemView(Context context, boolean setCheck) {
        super(context);
        // The flags are set before init because init reads them to decide which controls to show.
        mSetCheck = setCheck;

        init(context);
    }

    public NoticeItemView(Context context, OnClickListener onClickListener) {
        super(context);
        mNeedBtn = true;
        mOnClickListener = onClickListener;

        init(context);
    }

    private void init(Context context) {
        // Inflating with this view as the parent attaches the layout's views directly under this
        // row.
        View view = inflate(getContext(), R.layout.item_notice_switch, this);
        mContext = context;
        //title + switch
        titleText = (TextView) view.findViewById(R.id.notice_cell_title);
        valueText = (TextView) view.findViewById(R.id.notice_cell_value);
        cleanBtn = (Button) view.findViewById(R.id.notice_cell_button);
        itemSwitch = (Switch) view.findViewById(R.id.notice_cell_switch);
        mItemLayout = (LinearLayout) view.findViewById(R.id.notice_item_layout);
        didverView = view.findViewById(R.id.didiverView);

        if (mSetCheck) {
            itemSwitch.setVisibility(VISIBLE);
        } else {
            itemSwitch.setVisibility(GONE);
        }

        // When no button is needed, its visibility is left as the layout defines it.
        if (mNeedBtn ){
            cleanBtn.setVisibility(VISIBLE);
            cleanBtn.setOnClickListener(mOnClickListener);
        }
    }

    public Button getCleanBtn() {
        return cleanBtn;
    }

    public LinearLayout getItemLayout() {
        return mItemLayout;
    }

    public Switch getItemSwitch() {
        return itemSwitch;
    }

    public boolean getSwitchCheck(){
        return itemSwitch.isChecked();
    }


    public void setDidverLine(boolean isLine){
        if(isLine){
            didverView.setVisibility(VISIBLE);
        } else {
            didverView.setVisibility(GONE);
        }
    }

    /**
     * Only the stored reference changes; the inflated switch stays in the row, while getItemSwitch
     * and getSwitchCheck read the switch passed in here.
     */
    public void setItemSwitch(Switch itemSwitch) {
        this.itemSwitch = itemSwitch;
    }

    public void setItemTitle(String tilteStr) {
        this.titleText.setText(tilteStr);
    }

    /**
     * Each form of setValueText first makes the value text visible.
     */
    public void setValueText(String valueStr) {
        this.valueText.setVisibility(VISIBLE);
        this.valueText.setText(valueStr);
    }

    public void setValueText(Spanned spannedStr) {
        this.valueText.setVisibility(VISIBLE);
        this.valueText.setText(spannedStr);
    }

    public void setValueText(String valueStr, boolean isHighLight) {
        this.valueText.setVisibility(VISIBLE);
        // Highlighted text uses count_color; otherwise the text is gray.
        this.valueText.setTextColor(mContext.getResources().getColor(isHighLight ? R.color.count_color : R.color.gray));
        this.valueText.setText(valueStr);
    }


}
