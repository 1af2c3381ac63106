/*
 * Builds a bottom-sheet view for picking a salary type and an optional minimum and maximum,
 * entered on a numeric keypad. At setup it reads a cached JSON list of salary types and shows them
 * in a horizontal list, with an extra option inserted at position 0. Picking a type restores that
 * type's saved min/max text and sets a numeric type code. Tapping a field switches to keypad mode,
 * where the key callbacks build a digit buffer; confirm validates it and switches back, saving the
 * texts per type. setSalaryLayout must be called after construction, since every mode switch and
 * click handler uses the sheet it stores.
 */
package dorvovia.app1111.view.Search.Salary;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorderel.CustomLib.framework.DataManager;
import com.lorderel.CustomLib.view.CustomBottomSheet.CustomBottomSheet;
import com.lorderel.api.data.JobData.AllSearchConditionTypeData;
import com.lorderel.api.data.JobData.SalaryTypeData;
import com.google.gson.Gson;

import dorvovia.app1111.InterViewCallback.SalaryDialogListener;
import dorvovia.app1111.R;
import dorvovia.app1111.Utils.DataManagerKey;
import dorvovia.app1111.Utils.SharedPreferencesKey;
import dorvovia.app1111.Utils.Utils;
import dorvovia.app1111.element.NumKeyboardView;

import java.util.ArrayList;

public class BottomSheetSalaryLayout extends RelativeLayout implements SalaryTypeCallback, NumKeyboardView.OnKeyPressListener {

    private AllSearchConditionTypeData allSearchConditionTypeData;
    private BottomSheetSalaryAdapter bottomSheetSalaryAdapter;
    private TextView choseView;
    private CustomBottomSheet customTreatmentBottomSheet;
    private LinearLayout keyboardLayout;
    private LinearLayout laborLawLayout;
    private int maxS;
    private TextView maxSalary;
    private LinearLayout maxSalaryLayout;
    /**
     * Lowest allowed value for the current type, taken from its server entry in salaryType;
     * confirm rejects smaller entries.
     */
    private int minS;
    private TextView minSalary;
    private LinearLayout minSalaryLayout;
    private RecyclerView recyclerView;
    private TextView salary;
    private RelativeLayout salaryLayout;
    private LinearLayout salaryRangeLayout;
    private TextView tvDescription;
    /**
     * Digits typed in keypad mode, without separators, seeded from the chosen field when keypad
     * mode opens.
     */
    String noCommaSalary = "";
    /**
     * Both arrays are indexed by adapter position 0-4 (pastType) and keep each type's shown text,
     * so switching types and back restores what was entered.
     */
    private String[] dataMax = new String[5];
    private String[] dataMin = new String[5];
    // 100 month, 101 day, 102 hour, 103 year, 104 no salary range
    int salartType = 0;
    /**
     * The same array is filled and returned on every getSalaryRange call.
     */
    private String[] range = new String[2];
    /**
     * Adapter position of the current type, used as the slot in dataMax and dataMin.
     */
    private int pastType = 0;
    private boolean isNegotiable = false;
    /**
     * Shared by the two field rows, the labor-law row, the sheet's right text view and the close
     * button while in keypad or description mode.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        // These hold the entered value and the other field's shown value for the current type;
        // maxValue 0 means no maximum is set.
        private int maxValue;
        private int minValue;

        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.min_salary_layout:
                    choseView = minSalary;
                    setKeyboardLayout();
                    break;
                case R.id.max_salary_layout:
                    choseView = maxSalary;
                    setKeyboardLayout();
                    break;
                case R.id.closeBtn:
                    backSalary();
                    break;
                case R.id.right_text_view:
                    // An empty buffer or "0" is rejected with a type-specific prompt, and keypad
                    // mode stays open.
                    if (!noCommaSalary.isEmpty() && !noCommaSalary.equals("0")) {
                        if (choseView == minSalary) {
                            minValue = Integer.valueOf(noCommaSalary.replace(",", ""));
                            // An empty opposite field reads as 0 through salaryValue. For example,
                            // typing 30000 into min while max shows "25,000" gives 25000 < 30000
                            // and the max_small_min message; with max empty, maxValue is 0 and no
                            // upper check runs.
                            maxValue = salaryValue(maxSalary);
                        } else {
                            maxValue = Integer.valueOf(noCommaSalary.replace(",", ""));
                            minValue = salaryValue(minSalary);
                        }
                        if (maxValue != 0 && maxValue < minValue) {
                            salaryDialogListener.salaryDialogListener(context.getString(R.string.max_small_min));
                        } else if (Integer.valueOf(noCommaSalary) < minS) {
                            salaryDialogListener.salaryDialogListener(String.format(context.getString(R.string.big_min), minS));
                        } else {
                            // Copies the formatted display text, commas included; backSalary then
                            // stores it in the slot for pastType.
                            choseView.setText(salary.getText());
                            backSalary();
                        }
                    } else {
                        if (salartType == 101) {
                            salaryDialogListener.salaryDialogListener(context.getString(R.string.hope_salary_day));
                        } else if (salartType == 103) {
                            salaryDialogListener.salaryDialogListener(context.getString(R.string.hope_salary_year));
                        } else {
                            salaryDialogListener.salaryDialogListener(context.getString(R.string.hope_salary));
                        }
                    }
                    break;
                case R.id.labor_law:
                    getDescription();
                    break;
            }
        }
    };
    private Context context;
    SalaryDialogListener salaryDialogListener;

    public BottomSheetSalaryLayout(Context context, SalaryDialogListener salaryDialogListener) {
        super(context);
        this.context = context;
        this.salaryDialogListener = salaryDialogListener;
        init();
    }

    /**
     * Leaves keypad or description mode for the range view and restores the header, so the close
     * button again removes the negotiable flag and dismisses the sheet.
     */
    private void backSalary() {

        tvDescription.setVisibility(GONE);
        salaryLayout.setVisibility(VISIBLE);
        keyboardLayout.setVisibility(GONE);
        // Saving here, before any type change, is what lets salaryType restore these texts later.
        dataMax[pastType] = maxSalary.getText().toString();
        dataMin[pastType] = minSalary.getText().toString();
        checkClick();
        customTreatmentBottomSheet.getRightTextView().setVisibility(View.INVISIBLE);
        customTreatmentBottomSheet.getCheckButton().setVisibility(VISIBLE);
        customTreatmentBottomSheet.getCheckButtonLayout().setVisibility(VISIBLE);
        customTreatmentBottomSheet.setBottomSheetTitle(context.getString(R.string.work_treatment));
        customTreatmentBottomSheet.getCloseButton().setImageResource(R.drawable.ic_clear_black_24dp);
        customTreatmentBottomSheet.getCloseButton().setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                DataManager.getInstance(context).removeData(DataManagerKey.RESUME_SALARY_NEGOTIABLE);
                customTreatmentBottomSheet.dismiss();
            }
        });
    }

    /**
     * Strips separators and treats an empty field as 0, meaning no bound; "1,200" gives 1200.
     */
    private int salaryValue(TextView view) {
        String text = view.getText().toString().replace(",", "");
        return text.isEmpty() ? 0 : Integer.valueOf(text);
    }

    /**
     * Confirm is enabled for code 104 (no range) or when a minimum is filled; the maximum is
     * optional.
     */
    private void checkClick() {
        if (salartType != 104 && minSalary.getText().toString().isEmpty()) {
            customTreatmentBottomSheet.getCheckButton().setSelected(false);
            customTreatmentBottomSheet.getCheckButton().setClickable(false);
        } else {
            customTreatmentBottomSheet.getCheckButton().setSelected(true);
            customTreatmentBottomSheet.getCheckButton().setClickable(true);
        }
    }

    /**
     * Shows the labor-law text; the close button becomes a back arrow wired to the shared
     * listener, whose closeBtn case calls backSalary.
     */
    private void getDescription() {
        tvDescription.setVisibility(VISIBLE);
        salaryLayout.setVisibility(GONE);
        customTreatmentBottomSheet.getCheckButton().setVisibility(View.GONE);
        customTreatmentBottomSheet.setBottomSheetTitle(context.getString(R.string.labor_law_description));
        customTreatmentBottomSheet.getCloseButton().setImageResource(R.drawable.ic_back_darkgray);
        customTreatmentBottomSheet.getCloseButton().setOnClickListener(onClickListener);
    }


    private void init() {
        // Only the presence of this entry matters; it picks the label of the position-0 option.
        isNegotiable = DataManager.getInstance(context).getData(DataManagerKey.RESUME_SALARY_NEGOTIABLE) != null;
        inflate(getContext(), R.layout.search_work_treatment_layout, this);
        recyclerView = findViewById(R.id.salary_recycle);
        tvDescription = findViewById(R.id.description);
        salaryLayout = findViewById(R.id.salary_layout);
        salaryRangeLayout = findViewById(R.id.salaryrange);
        minSalaryLayout = findViewById(R.id.min_salary_layout);
        maxSalaryLayout = findViewById(R.id.max_salary_layout);
        laborLawLayout = findViewById(R.id.labor_law);
        minSalary = findViewById(R.id.min_salary);
        maxSalary = findViewById(R.id.max_salary);
        salary = findViewById(R.id.salary);
        keyboardLayout = findViewById(R.id.keyboard_layout);
        NumKeyboardView keyboardView = findViewById(R.id.num_keyboard_view);
        keyboardView.setBgColor(getResources().getColor(R.color.white_gray), getResources().getColor(R.color.sub_line_sec_gray));
        keyboardView.setWordColor(getResources().getColor(R.color.gray), getResources().getColor(R.color.gray));
        keyboardView.setOnKeyPressListener(this);
        minSalaryLayout.setOnClickListener(onClickListener);
        maxSalaryLayout.setOnClickListener(onClickListener);
        laborLawLayout.setOnClickListener(onClickListener);

        // One span with horizontal orientation lays the types out in a single row.
        LinearLayoutManager linearLayoutManager = new GridLayoutManager(getContext(), 1);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        String data = ((String) DataManager.getInstance(context).getData(SharedPreferencesKey.SEARCH_CONDITION_TYPE_LIST, true));


        allSearchConditionTypeData = new Gson().fromJson(data, AllSearchConditionTypeData.class);
        // The adapter is only created when the cached JSON parses and contains a salary type list.
        if (allSearchConditionTypeData != null && allSearchConditionTypeData.getArrSalaryType() != null) {
            ArrayList<SalaryTypeData> datas = new ArrayList<>(allSearchConditionTypeData.getArrSalaryType());
            if (!isNegotiable) {
                // The inserted entry shifts everything by one, so adapter position p maps to
                // server list index p-1 in salaryType.
                datas.add(0, new SalaryTypeData(0, context.getString(R.string.job_no_matter)));
            } else {
                datas.add(0, new SalaryTypeData(0, context.getString(R.string.salary_negotiable)));
            }
            bottomSheetSalaryAdapter = new BottomSheetSalaryAdapter(context, datas, this);
            recyclerView.setAdapter(bottomSheetSalaryAdapter);
            if (allSearchConditionTypeData.getSalaryTip() != null && !allSearchConditionTypeData.getSalaryTip().isEmpty()) {
                tvDescription.setText(allSearchConditionTypeData.getSalaryTip());
            } else {
                // This fallback text reads the minimums of server entries 2 and 1, that is
                // positions 3 and 2 (codes 102 and 101), so it needs at least three entries.
                int Dmax = allSearchConditionTypeData.getArrSalaryType().get(2).getMin();
                int Wmin = allSearchConditionTypeData.getArrSalaryType().get(1).getMin();
                tvDescription.setText(String.format(context.getString(R.string.description), Dmax, Dmax, Wmin));
            }
        }
    }

    /**
     * Enters keypad mode for choseView; the buffer starts from the field's current text, so
     * editing continues rather than restarting.
     */
    private void setKeyboardLayout() {
        noCommaSalary = choseView.getText().toString().replace(",", "");
        salary.setText(choseView.getText());
        salaryLayout.setVisibility(GONE);
        keyboardLayout.setVisibility(VISIBLE);
        customTreatmentBottomSheet.getRightTextView().setVisibility(View.VISIBLE);
        customTreatmentBottomSheet.setRightTextViewConfirm();
        customTreatmentBottomSheet.getCheckButton().setVisibility(View.GONE);
        customTreatmentBottomSheet.getCloseButton().setImageResource(R.drawable.ic_back_darkgray);
        customTreatmentBottomSheet.getCloseButton().setOnClickListener(onClickListener);
    }

    /**
     * Returns min and max without separators; an unset field gives an empty string.
     */
    public String[] getSalaryRange() {
        range[0] = minSalary.getText().toString().replace(",", "");
        range[1] = maxSalary.getText().toString().replace(",", "");
        return range;
    }

    public int getSalaryType() {
        return salartType;
    }

    /**
     * Appends a key to the buffer, allowing 6 digits, or 8 for code 103; a longer result is
     * ignored. For example, "123456" plus "7" has length 7 > 6 and is dropped for a monthly type.
     */
    @Override
    public void onInertKey(String keycode) {
        String salaryNoCommer = noCommaSalary + keycode;
        int numSize = 6;
        if (salartType == 103) {
            numSize = 8;
        }
        if (salaryNoCommer.length() > numSize) {
            return;
        }
        noCommaSalary = salaryNoCommer;
        salary.setText(Utils.formatTosepara(Integer.valueOf(noCommaSalary)));
    }

    /**
     * Removes the last digit; deleting the only digit clears the display instead of showing 0, and
     * an empty buffer is left as is.
     */
    @Override
    public void onDeleteKey() {
        if (noCommaSalary.length() > 1) {
            noCommaSalary = noCommaSalary.substring(0, noCommaSalary.length() - 1);
            salary.setText(Utils.formatTosepara(Integer.valueOf(noCommaSalary)));
        } else if (noCommaSalary.length() == 1) {
            noCommaSalary = "";
            salary.setText(noCommaSalary);
        }
    }

    /**
     * Maps adapter position to code: 0→104 with the range hidden, 1→100, 2→101, 3→102, 4→103. At
     * position 0 minS and maxS keep their previous values.
     */
    public void salaryType(int type) {
        pastType = type;
        salaryRangeLayout.setVisibility(VISIBLE);
        maxSalary.setText(dataMax[pastType]);
        minSalary.setText(dataMin[pastType]);
        if (type != 0) {
            // Position 0 is the inserted entry, so the server list is read at type - 1.
            minS = allSearchConditionTypeData.getArrSalaryType().get(type - 1).getMin();
            maxS = allSearchConditionTypeData.getArrSalaryType().get(type - 1).getMax();
        }
        switch (type) {
            case 0:
                salaryRangeLayout.setVisibility(GONE);
                salartType = 104;
                break;
            case 1:
                salartType = 100;
                break;
            case 2:
                salartType = 101;
                break;
            case 3:
                salartType = 102;
                break;
            case 4:
                salartType = 103;
                break;
        }
        checkClick();
    }

    @Override
    public void salaryTypeCallback(int sort) {
        salaryType(sort);
    }

    /**
     * i is a type code, s the min text and s1 the max text. Codes other than 100-103 leave
     * pastType unchanged, so on first use they fall back to position 0, the no-range option. The
     * adapter is then told to mark that position.
     */
    public void setSalaryLayout(CustomBottomSheet customTreatmentBottomSheet, int i, String s, String s1) {
        this.customTreatmentBottomSheet = customTreatmentBottomSheet;
        customTreatmentBottomSheet.getRightTextView().setOnClickListener(onClickListener);
        switch (i) {
            case 100:
                pastType = 1;
                break;
            case 101:
                pastType = 2;
                break;
            case 102:
                pastType = 3;
                break;
            case 103:
                pastType = 4;
                break;
        }
        dataMax[pastType] = s1;
        dataMin[pastType] = s;
        salaryTypeCallback(pastType);
        bottomSheetSalaryAdapter.setLastPos(pastType);
    }
}
