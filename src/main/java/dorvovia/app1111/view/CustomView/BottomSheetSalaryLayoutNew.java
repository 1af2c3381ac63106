/*
 * Collects a salary typed on the embedded NumKeyboardView, keeping the raw digit string in
 * noCommaSalary and showing it in the salary TextView, formatted by Utils.formatTosepara. During
 * init this view registers itself as the keyboard's listener, so onInertKey and onDeleteKey are
 * the paths that update both the stored digits and the display. pastType is fixed at construction
 * and sets how many digits may be entered.
 */
package dorvovia.app1111.view.CustomView;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import dorvovia.app1111.R;
import dorvovia.app1111.Utils.Utils;
import dorvovia.app1111.element.NumKeyboardView;

public class BottomSheetSalaryLayoutNew extends RelativeLayout implements NumKeyboardView.OnKeyPressListener{
    private LinearLayout keyboardLayout;
    private TextView salary;
    private Context context;
    private String noCommaSalary = "";
    private int pastType = 0;

    public BottomSheetSalaryLayoutNew(Context context, int pastType) {
        super(context);
        this.context = context;
        this.pastType = pastType;
        init();
    }
    private void init() {
        RelativeLayout.inflate(getContext(), R.layout.resume_salary_layouot, this);
        salary = findViewById(R.id.salary);
        keyboardLayout = (LinearLayout) findViewById(R.id.keyboard_layout);
        NumKeyboardView numKeyboardView = findViewById(R.id.num_keyboard_view);
        numKeyboardView.setBgColor(getResources().getColor(R.color.white_gray), getResources().getColor(R.color.sub_line_sec_gray));
        numKeyboardView.setWordColor(getResources().getColor(R.color.gray), getResources().getColor(R.color.gray));
        numKeyboardView.setOnKeyPressListener(this);
    }
    public int getPastType() {
        return pastType;
    }

    public String getSalary() {
        return noCommaSalary == null ? "" : noCommaSalary;
    }

    @Override
    public void onDeleteKey() {
        // Deleting from two or more digits reformats the shorter string. Deleting the last digit
        // clears the text so the hint can show. An empty string is left unchanged.
        if(noCommaSalary.length() > 1){
            noCommaSalary = noCommaSalary.substring(0 , noCommaSalary.length() - 1);
            salary.setText(Utils.formatTosepara(Integer.valueOf(noCommaSalary)));
        }else if(noCommaSalary.length() == 1) {
            noCommaSalary = "";
            salary.setText(noCommaSalary);
        }

    }

    @Override
    public void onInertKey(String value) {
        // Example: with pastType 0 and "123456" stored, pressing 7 gives seven characters, which
        // is over the six-digit limit, so the key is ignored. Leading zeros stay in the stored
        // string and count toward the limit.
        String fullValue = noCommaSalary + value;
        int salaryMaxLength = 6;

        // 依薪資類型決定可輸入的最大位數
        if(pastType == 8){
            salaryMaxLength = 7;
        }else if(pastType == 9){
            salaryMaxLength = 8;
        }

        if(fullValue.length() > salaryMaxLength){
            return;
        }else{
            noCommaSalary = fullValue;
            salary.setText(Utils.formatTosepara(Integer.valueOf(noCommaSalary)));
        }
    }


    /**
     * Both setSalary overloads change only the stored digits. The TextView keeps its current text
     * until setSalaryText or a key press updates it.
     */
    public void setSalary(int salaryInt) {
        noCommaSalary = String.valueOf(salaryInt);
    }

    public void setSalaryHint(String hint){
        salary.setHint(hint);
    }
    public void setSalaryText(int salaryInt){
        salary.setText(String.valueOf(salaryInt));
    }

    public void setSalary(String noCommaSalary) {
        this.noCommaSalary = noCommaSalary;
    }
}
