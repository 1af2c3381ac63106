/*
 * Numeric entry row that pairs a text field with a NumKeyboardView and registers itself as the
 * keyboard's listener. The typed digits are kept as a raw string in editNum, and after each change
 * the field is redrawn with Utils.formatTosepara. getEditString returns the unformatted digits.
 */
package dorvovia.app1111.view.newResume.dataitem;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import dorvovia.app1111.R;
import dorvovia.app1111.Utils.Utils;
import dorvovia.app1111.element.NumKeyboardView;

public class ResumeKeyboardItem extends RelativeLayout implements NumKeyboardView.OnKeyPressListener{
    private TextView editNumbereditbar;
    private NumKeyboardView numKeyboardView;
    private String editNum = "";

    /**
     * num must not be null, because initView calls isEmpty on it; a non-empty value must parse as
     * an int for the initial display.
     */
    public ResumeKeyboardItem(Context context, String num) {
        super(context);
        editNum = num;
        initView();

    }
    private void initView(){
        View view = inflate(getContext(), R.layout.item_resume_keyboard, this);
        editNumbereditbar = view.findViewById(R.id.salary);
        numKeyboardView = view.findViewById(R.id.num_keyboard_view);
        numKeyboardView.setBgColor(getResources().getColor(R.color.white_gray), getResources().getColor(R.color.sub_line_sec_gray));
        numKeyboardView.setWordColor(getResources().getColor(R.color.gray), getResources().getColor(R.color.white));
        numKeyboardView.setOnKeyPressListener(this);

        if (!editNum.isEmpty()){
            editNumbereditbar.setText(Utils.formatTosepara(Integer.valueOf(editNum)));
        }

    }

    public String getEditString() {
        return editNum;
    }

    @Override
    public void onDeleteKey() {
        // Removing the last digit turns "1234" into "123" and reformats it. A single digit is
        // cleared directly instead, because Integer.valueOf("") would throw. An empty string is
        // left as it is.
        if (editNum.length()>1){
            editNum = editNum.substring(0,editNum.length()-1);
            editNumbereditbar.setText(Utils.formatTosepara(Integer.valueOf(editNum)));
        }else {
            if (editNum.length()==1){
                editNum = "";
                editNumbereditbar.setText(editNum);
            }
        }
    }

    @Override
    public void onInertKey(String key) {
        // The length check runs before appending, so at most 9 digits are accepted. The largest
        // value, 999999999, stays below Integer.MAX_VALUE (2147483647), so Integer.valueOf cannot
        // overflow.
        if(editNum.length() >8){
            return;
        }
        editNum += key;
        editNumbereditbar.setText(Utils.formatTosepara(Integer.valueOf(editNum)));
    }
}
