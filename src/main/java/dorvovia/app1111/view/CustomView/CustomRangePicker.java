/*
 * Shows two side-by-side NumberPickers whose labels come from the two arrays and whose selections
 * are kept as array indexes in onePos and twePos. The change listeners update those fields as the
 * user scrolls, and checkPicker compares them to judge whether the pair forms a valid range.
 */
package dorvovia.app1111.view.CustomView;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import dorvovia.app1111.R;

public class CustomRangePicker extends LinearLayout {

    private String[] pickerOneArray;
    private String[] pickerTweArray;
    private int onePos,twePos;

    public CustomRangePicker(Context context, int onePos, int twePos, String[] pickerOneArray, String[] pickerTweArray) {
        super(context);
        this.onePos = onePos;
        this.twePos = twePos;
        this.pickerOneArray = pickerOneArray;
        this.pickerTweArray = pickerTweArray;
        initView();
    }


    private void initView() {
        View view = LinearLayout.inflate(getContext(), R.layout.range_picker, this);
        NumberPicker one = view.findViewById(R.id.picker_one);
        NumberPicker twe = view.findViewById(R.id.picker_twe);

        // A null or empty array leaves that picker unconfigured and its index at the constructor
        // value. The index range is set before setDisplayedValues so that the array length matches
        // max minus min plus one. Descendant focus is blocked so the picker's text field cannot
        // take focus for typing.
        if(pickerOneArray !=null && pickerOneArray.length > 0){
            one.setMinValue(0);
            one.setMaxValue(pickerOneArray.length - 1);
            one.setDisplayedValues(pickerOneArray);
            one.setValue(onePos);
            one.setWrapSelectorWheel(false);//禁止循环
            one.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
            one.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                    onePos = newVal;
                }
            });

        }

        if(pickerTweArray != null && pickerTweArray.length > 0){
            twe.setMinValue(0);
            twe.setMaxValue(pickerTweArray.length - 1);
            twe.setDisplayedValues(pickerTweArray);
            twe.setValue(twePos);
            twe.setWrapSelectorWheel(false);//禁止循环
            twe.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
            twe.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                    twePos = newVal;
                }
            });
        }
    }

    public boolean checkPicker(){
        // An index of 0 in the second picker is accepted with any first index. Example: 3 and 0
        // give true, 2 and 5 give true, and 5 and 5 give false.
        if(onePos < twePos ||(twePos == 0)){
            return true;
        }
        return false;
    }
    public int getOnePos() {
        return onePos;
    }

    public int getTwePos() {
        return twePos;
    }

}
