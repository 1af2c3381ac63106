package dorvovia.app1111.view.newResume.resumeOptions;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.lorderel.CustomLib.framework.DataManager;
import com.lorderel.CustomLib.view.CustomBottomSheet.CustomBottomSheet;
import com.lorderel.CustomLib.view.MultiPicker.DateData;
import com.lorderel.api.data.JobPost.BaseMenuType;
import com.lorderel.api.data.JobPost.BaseOptionType;
import com.lorderel.api.data.JobPost.EducationInfo;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import dorvovia.app1111.ChangeType;
import dorvovia.app1111.InterViewCallback.ResumePersonalListener;
import dorvovia.app1111.InterViewCallback.SearchCallback;
import dorvovia.app1111.R;
import dorvovia.app1111.Utils.DataManagerKey;
import dorvovia.app1111.Utils.SharedPreferencesKey;
import dorvovia.app1111.view.CustomView.CustomDatePicker;
import dorvovia.app1111.view.CustomView.CustomResumeEditText;
import dorvovia.app1111.view.newResume.ResumeBaseFragment;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Education step of the resume wizard (AddResumeFragment, page 1): edits one education entry.
 * The entry to edit is taken from DataManagerKey.RESUME_EDUCATION (or a draft saved under
 * NEW_RESUME_TEMPORARY + "1" + resume guid) and the edited entry is read back with
 * getEducationInfo. Level, graduation status and school are required; the major and its
 * description are offered for the levels that have majors (2-6 and 9), as the resume views show
 * them. Dates are stored as yyyy/MM/dd.
 */
public class EditEducationFragment extends ResumeBaseFragment {

    /**
     * Menu numbers of ChangeType.getResumeMenuTypeList: education levels and graduation status.
     */
    private static final int MENU_EDUCATION = 13;
    private static final int MENU_EDUCATION_UP = 14;
    /**
     * SearchJobPositionFragment type for the major list, and its single choice.
     */
    private static final int SEARCH_MAJOR = 11;
    private static final int SINGLE_CHOICE = 1;

    private final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd", Locale.TAIWAN);
    private SimpleDateFormat displayDateFormat;

    private ResumePersonalListener resumePersonalListener;
    private boolean isHide = false;
    private boolean isNew = false;

    // The entry being edited
    private int education;
    private String educationN = "";
    private int educationUp = -1;
    private String educationUpN = "";
    private String school = "";
    private String major = "";
    private String majorN = "";
    private String majorDes = "";
    private String sdate = "";
    private String edate = "";
    private boolean loaded = false;

    private View view;
    private TextView inputLevel, inputGraduation, inputMajor, inputStartDate, inputEndDate;
    private CustomResumeEditText inputSchool, inputMajorDes;
    private View layoutMajor, layoutMajorDes;
    private CustomBottomSheet datesBottomSheet;
    private String stagedStartDate;

    /**
     * @param isHide   hide the "required" marks (the wizard and review flows show them elsewhere)
     * @param isNew    first-time resume: the listener is asked to check its buttons as soon as
     *                 the view is built
     * @param listener told (step 1) whenever a value changes, to enable or disable saving
     */
    public void setEducationListListener(boolean isHide, boolean isNew, ResumePersonalListener listener) {
        this.isHide = isHide;
        this.isNew = isNew;
        this.resumePersonalListener = listener;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadEntry();
    }

    /**
     * Takes the values of the entry to edit, once: a wizard draft first, else the entry the
     * opener stored. A missing entry starts empty.
     */
    private void loadEntry() {
        if (loaded) {
            return;
        }
        loaded = true;
        DataManager dm = DataManager.getInstance(getBaseActivity());
        Object source = null;
        if (resumeGuid != null) {
            source = dm.getData(DataManagerKey.NEW_RESUME_TEMPORARY + "1" + resumeGuid);
        }
        if (!(source instanceof EducationInfo)) {
            source = dm.getData(DataManagerKey.RESUME_EDUCATION);
        }
        if (source instanceof EducationInfo) {
            EducationInfo info = (EducationInfo) source;
            education = info.getEducation();
            educationN = nonNull(info.getEducationN());
            educationUpN = nonNull(info.getEducationUpN());
            // A new entry has no level name; its status number means nothing yet.
            educationUp = educationN.isEmpty() && educationUpN.isEmpty() ? -1 : info.getEducationUp();
            school = nonNull(info.getSchool());
            major = nonNull(info.getMajor());
            majorN = nonNull(info.getMajorN());
            majorDes = nonNull(info.getMajorDes());
            sdate = nonNull(info.getEducation_sdate());
            edate = nonNull(info.getEducation_edate());
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        if (view == null) {
            view = inflater.inflate(R.layout.resume_edit_education, container, false);
        }
        displayDateFormat = new SimpleDateFormat(getBaseActivity().getString(R.string.workexp_date), Locale.getDefault());
        initView();
        if (isHide) {
            view.findViewById(R.id.needwrite_education_level).setVisibility(View.GONE);
            view.findViewById(R.id.needwrite_graduation).setVisibility(View.GONE);
            view.findViewById(R.id.needwrite_school).setVisibility(View.GONE);
        }
        if (isNew && resumePersonalListener != null) {
            resumePersonalListener.ResumePersonalListener(1);
        }
        return view;
    }

    private void initView() {
        inputLevel = view.findViewById(R.id.input_education_level);
        inputGraduation = view.findViewById(R.id.input_graduation);
        inputSchool = view.findViewById(R.id.input_school);
        inputMajor = view.findViewById(R.id.input_major);
        inputMajorDes = view.findViewById(R.id.input_major_des);
        inputStartDate = view.findViewById(R.id.input_school_startdate);
        inputEndDate = view.findViewById(R.id.input_school_enddate);
        layoutMajor = view.findViewById(R.id.layout_major);
        layoutMajorDes = view.findViewById(R.id.layout_major_des);

        inputSchool.setEditTitle(getBaseActivity().getString(R.string.schoolname_system));
        inputSchool.getEditText().setText(school);
        inputSchool.getEditText().addTextChangedListener(new SimpleWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                school = s.toString().trim();
                if (!school.isEmpty()) {
                    inputSchool.setEditBackgroundNormal();
                }
                notifyChanged();
            }
        });
        inputMajorDes.setEditTitle(getBaseActivity().getString(R.string.lay_education_department));
        inputMajorDes.getEditText().setText(majorDes);
        inputMajorDes.getEditText().addTextChangedListener(new SimpleWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // Commas separate the majors in the stored text, so one description has none.
                majorDes = s.toString().replace(",", " ").trim();
            }
        });

        view.findViewById(R.id.layout_education_level).setOnClickListener(v ->
                showMenuSheet(MENU_EDUCATION, education, R.string.education_level, true));
        view.findViewById(R.id.layout_graduation).setOnClickListener(v ->
                showMenuSheet(MENU_EDUCATION_UP, educationUp, R.string.lay_education_graduation, false));
        layoutMajor.setOnClickListener(v -> {
            ArrayList<BaseOptionType> selected = new ArrayList<>();
            String code = firstOf(major);
            if (!code.isEmpty() && !code.equals("0")) {
                try {
                    selected.add(new BaseOptionType(Integer.parseInt(code), firstOf(majorN)));
                } catch (NumberFormatException ignored) {
                    // An unreadable code starts with nothing chosen.
                }
            }
            searchTypeAndTrade(SharedPreferencesKey.MAJOR_LIST, selected, majorCallback, SEARCH_MAJOR, SINGLE_CHOICE, false);
        });
        view.findViewById(R.id.layout_school_date).setOnClickListener(v -> showStartDateSheet());

        showValues();
    }

    private void showValues() {
        if (view == null) {
            return;
        }
        String pleaseSelect = getBaseActivity().getString(R.string.text_please_select);
        inputLevel.setText(educationN.isEmpty() ? pleaseSelect : educationN);
        inputGraduation.setText(educationUpN.isEmpty() ? pleaseSelect : educationUpN);
        boolean hasMajor = levelHasMajor(education);
        layoutMajor.setVisibility(hasMajor ? View.VISIBLE : View.GONE);
        layoutMajorDes.setVisibility(hasMajor ? View.VISIBLE : View.GONE);
        inputMajor.setText(firstOf(majorN).isEmpty() ? pleaseSelect : firstOf(majorN));
        inputStartDate.setText(sdate.isEmpty() ? pleaseSelect : display(sdate));
        inputEndDate.setText(edate.isEmpty() ? pleaseSelect : display(edate));
    }

    /**
     * Single-choice bottom sheet of a resume menu (education level or graduation status).
     */
    private void showMenuSheet(int menuId, int currentNo, int titleRes, final boolean isLevel) {
        ArrayList<BaseMenuType> types = ChangeType.getInstance(getBaseActivity()).getResumeMenuTypeList(menuId);
        if (types == null || types.isEmpty()) {
            return;
        }
        ArrayList<BaseMenuType> selected = new ArrayList<>();
        String currentName = isLevel ? educationN : educationUpN;
        if (!currentName.isEmpty()) {
            selected.addAll(getDeslist(currentNo, types));
        }
        setCustomBottomSheet(types, selected, true, 1);
        final CustomBottomSheet sheet = getCustomBottomSheet();
        sheet.setBottomSheetTitle(getBaseActivity().getString(titleRes));
        sheet.getCheckButton().setOnClickListener(v -> {
            ArrayList<BaseMenuType> des = getDes();
            if (des != null && des.size() > 0) {
                BaseMenuType chosen = des.get(0);
                if (isLevel) {
                    boolean levelChanged = chosen.getNo() != education;
                    education = chosen.getNo();
                    educationN = nonNull(chosen.getDes());
                    if (levelChanged && !levelHasMajor(education)) {
                        // Levels without majors keep none.
                        major = "";
                        majorN = "";
                        majorDes = "";
                        if (inputMajorDes != null) {
                            inputMajorDes.getEditText().setText("");
                        }
                    }
                } else {
                    educationUp = chosen.getNo();
                    educationUpN = nonNull(chosen.getDes());
                }
                showValues();
                notifyChanged();
            }
            sheet.dismiss();
        });
        sheet.show();
    }

    private final SearchCallback majorCallback = new SearchCallback() {
        @Override
        public void searchPosition(int type, ArrayList<BaseOptionType> selectList) {
            if (selectList != null && selectList.size() > 0) {
                BaseOptionType chosen = selectList.get(0);
                major = String.valueOf(chosen.getNo());
                majorN = nonNull(chosen.getName() != null ? chosen.getName() : chosen.getDes());
            } else {
                major = "";
                majorN = "";
            }
            showValues();
            notifyChanged();
        }
    };

    /**
     * Start date first; confirming it moves the sheet on to the end date, which cannot be before
     * the start. Both are saved together when the end date is confirmed.
     */
    private void showStartDateSheet() {
        final CustomDatePicker startPicker = datePicker(sdate, "1970/01/01", maxDate());
        datesBottomSheet = new CustomBottomSheet(getBaseActivity(), 8,
                getBaseActivity().getString(R.string.startdate), v -> {
            stagedStartDate = startPicker.getSelectDate();
            showEndDateSheet();
        }, startPicker, true);
        datesBottomSheet.getCheckButton().setSelected(true);
        datesBottomSheet.getRightTextView().setVisibility(View.INVISIBLE);
        datesBottomSheet.show();
    }

    private void showEndDateSheet() {
        final CustomDatePicker endPicker = datePicker(edate.isEmpty() ? stagedStartDate : edate, stagedStartDate, maxDate());
        datesBottomSheet.addView(getBaseActivity().getString(R.string.resume_enddate), v -> {
            sdate = stagedStartDate;
            edate = endPicker.getSelectDate();
            showValues();
            notifyChanged();
            datesBottomSheet.dismiss();
        }, display(stagedStartDate), endPicker, true);
    }

    /**
     * Schooling may end in the future (expected graduation), up to six years from now.
     */
    private String maxDate() {
        Calendar cal = Calendar.getInstance();
        return (cal.get(Calendar.YEAR) + 6) + "/12/31";
    }

    /**
     * A year-and-month picker between the two dates (yyyy/MM/dd); an empty date selects the first
     * of the current month.
     */
    private CustomDatePicker datePicker(String date, String minDate, String maxDate) {
        Calendar cal = Calendar.getInstance();
        if (date == null || date.isEmpty()) {
            date = cal.get(Calendar.YEAR) + "/" + (cal.get(Calendar.MONTH) + 1) + "/1";
        }
        if (minDate == null || minDate.isEmpty()) {
            minDate = "1970/01/01";
        }
        DateData dateData = new DateData();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd", Locale.TAIWAN);
        try {
            Date selectDate = sdf.parse(date);
            // DateData takes the month counted from 0.
            selectDate.setMonth(selectDate.getMonth() - 1);
            dateData.setSelectDate(selectDate);
            dateData.setStartDate(dateToLong(sdf.parse(minDate)));
            dateData.setEndDate(dateToLong(sdf.parse(maxDate)));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        CustomDatePicker picker = new CustomDatePicker(getBaseActivity());
        // Only year and month are chosen.
        View dayColumn = picker.findViewById(getBaseActivity().getResources().getIdentifier("android:id/day", null, null));
        if (dayColumn != null) {
            dayColumn.setVisibility(View.GONE);
        }
        picker.setDefultDate(dateData);
        return picker;
    }

    private String display(String date) {
        Calendar cal = getCalendar(date, dateFormat);
        return cal == null ? date : getCalendarString(cal, displayDateFormat);
    }

    private void notifyChanged() {
        if (resumePersonalListener != null) {
            resumePersonalListener.ResumePersonalListener(1);
        }
    }

    /**
     * True when the required fields (level, graduation status, school) are filled in, so the
     * wizard can offer saving.
     */
    public boolean checkShowSave() {
        return !educationN.isEmpty() && !educationUpN.isEmpty() && !school.isEmpty();
    }

    /**
     * Checks the entry before it is saved and marks what is missing or wrong: the required
     * fields, and an end date before the start date.
     */
    public boolean checkDataCanSave() {
        boolean canSave = true;
        if (view != null) {
            if (changeViewStatus(educationN.isEmpty(), view.findViewById(R.id.layout_education_level),
                    view.findViewById(R.id.title_education_level), inputLevel, null, null)) {
                canSave = false;
            }
            if (changeViewStatus(educationUpN.isEmpty(), view.findViewById(R.id.layout_graduation),
                    view.findViewById(R.id.title_graduation), inputGraduation, null, null)) {
                canSave = false;
            }
            if (school.isEmpty()) {
                inputSchool.setEditBackgroundError();
                canSave = false;
            }
            Date start = sdate.isEmpty() ? null : parse(sdate);
            Date end = edate.isEmpty() ? null : parse(edate);
            boolean badDates = start != null && end != null && start.after(end);
            if (changeViewStatus(badDates, view.findViewById(R.id.layout_school_date),
                    view.findViewById(R.id.title_school_date), inputEndDate, null, null)) {
                canSave = false;
            }
        } else {
            canSave = checkShowSave();
        }
        return canSave;
    }

    private Date parse(String date) {
        try {
            return dateFormat.parse(date);
        } catch (ParseException e) {
            return null;
        }
    }

    /**
     * The edited entry. Works before the view exists too (e.g. when the wizard saves a draft).
     */
    public EducationInfo getEducationInfo() {
        if (inputMajorDes != null) {
            majorDes = inputMajorDes.getEditText().getText().toString().replace(",", " ").trim();
        }
        if (inputSchool != null) {
            school = inputSchool.getEditText().getText().toString().trim();
        }
        // EducationInfo is the server's record type, filled the way the server sends it.
        JsonObject json = new JsonObject();
        json.addProperty("education", education);
        json.addProperty("educationN", educationN);
        json.addProperty("educationUp", Math.max(educationUp, 0));
        json.addProperty("educationUpN", educationUpN);
        json.addProperty("school", school);
        boolean hasMajor = levelHasMajor(education) && !major.isEmpty();
        json.addProperty("major", hasMajor ? major : "0");
        json.addProperty("majorN", hasMajor ? majorN : "");
        json.addProperty("majorDes", hasMajor ? majorDes : "");
        json.addProperty("education_sdate", sdate);
        json.addProperty("education_edate", edate);
        return new Gson().fromJson(json, EducationInfo.class);
    }

    /**
     * Levels 2 to 6 and 9 carry majors.
     */
    private static boolean levelHasMajor(int level) {
        return (level >= 2 && level <= 6) || level == 9;
    }

    private static String firstOf(String commaList) {
        if (TextUtils.isEmpty(commaList)) {
            return "";
        }
        return commaList.split(",")[0].trim();
    }

    private static String nonNull(String s) {
        return s == null ? "" : s;
    }

    private abstract static class SimpleWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }
    }
}
