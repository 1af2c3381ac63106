/*
 * Base fragment for the resume-editing screens, giving them shared option lists and helper
 * methods. Each time the view is created, it loads the option lists from ChangeType and reads the
 * stored ResumeData to get resumeGuid. The helpers join selected options into comma-separated
 * text, turn a hire-to-onboard number into a label, decide whether the military-alternative and
 * internship options apply, and build date pickers with a range chosen by date type. They also
 * colour form fields as normal, editing or error, request the write-storage permission, and open
 * the position/trade search page. A static AddResumeFragment is shared by every instance: it is
 * handed to the search page for saving and made the back-pressed listener again when a page's view
 * is destroyed. Methods that read the lists, such as canWorkDay, need onCreateView to have run
 * first.
 */
package dorvovia.app1111.view.newResume;

import android.Manifest;
import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.lorderel.CustomLib.framework.DataManager;
import com.lorderel.CustomLib.view.CustomBottomSheet.CustomBottomSheet;
import com.lorderel.CustomLib.view.CustomDialog.CustomDialogCancelCallBack;
import com.lorderel.CustomLib.view.MultiPicker.DateData;
import com.lorderel.api.data.JobData.BasicInfoData;
import com.lorderel.api.data.JobData.EducationData;
import com.lorderel.api.data.JobData.JobConditionsData;
import com.lorderel.api.data.JobData.ResumeData;
import com.lorderel.api.data.JobData.UserData;
import com.lorderel.api.data.JobPost.BaseMenuType;
import com.lorderel.api.data.JobPost.BaseOptionType;
import com.lorderel.api.data.JobPost.EducationInfo;
import com.lorderel.api.data.JobPost.EducationInfoWrite;
import com.lorderel.api.data.JobPost.dataSet.PermissionSet;
import com.lorderel.api.data.JobPost.dataSet.SharedDataSet;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import dorvovia.app1111.ChangeType;
import dorvovia.app1111.DataEnum.WorkTypeCode;
import dorvovia.app1111.InterViewCallback.SearchCallback;
import dorvovia.app1111.R;
import dorvovia.app1111.Utils.DataManagerKey;
import dorvovia.app1111.Utils.Utils;
import dorvovia.app1111.view.CustomView.CustomDatePicker;
import dorvovia.app1111.view.Search.SearchBaseFragment;
import dorvovia.app1111.view.Search.SearchJobPositionFragment;

import java.lang.reflect.Type;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class ResumeBaseFragment extends SearchBaseFragment {


    /**
     * Date type codes passed to getDatePicker; each picks the allowed range and the default
     * selection of the picker.
     */
    public static final int DATE_BIRTHDAY = 0;
    public static final int DATE_MILITARY = 1;
    public static final int DATE_CANWORKDAY = 2;
    public static final int DATE_VETERAN = 3;
    public static boolean isNewMember = false;
    //新增resumefragment的變數
    private static AddResumeFragment addResumeFragment;
    /**
     * Intent action and boolean extra key that sendSaveBroadcast uses; receivers must use the same
     * strings.
     */
    public String SAVE_BROADCAST = "save_broadcast";
    public String CANSAVE = "can_save";
    /**
     * These lists are null until setupData runs in onCreateView, and are rebuilt each time the
     * view is created.
     */
    public ArrayList<BaseMenuType> disabledTypes;
    public ArrayList<BaseMenuType> toolsTypes;
    public ArrayList<BaseMenuType> mJobTypes;  // 希望工作性質
    public ArrayList<BaseMenuType> mWorkTimeTypes;  //工作時段
    public ArrayList<BaseMenuType> mInternShipTypes;  //希望實輯類型
    public ArrayList<BaseMenuType> mVacationTypes;  //希望日出
    public ArrayList<BaseOptionType> mDutyTypes;  //希望職務(變數)
    public ArrayList<BaseOptionType> mCityTypes;  //希望工作地區
    public ArrayList<BaseMenuType> aborigineTypes;  //新住民類型
    public ArrayList<BaseOptionType> mTradesTypes;  //希望產業類型
    public ArrayList<BaseMenuType> mMarryTypes;  //婚姻
    public ArrayList<BaseMenuType> mCarlicenseTypes;  //駕照
    public ArrayList<BaseMenuType> mCarTypes;
    public ArrayList<BaseOptionType> mCompSkillTypes;  //電腦技能(變數)
    public ArrayList<BaseOptionType> mWorkAbilityTypes;  //工作能力(變數)
    public ArrayList<BaseOptionType> mLicenseTypes;  //知布產業證照(變數)
    public ArrayList<BaseMenuType> mSalaryTypes;  //薪資待遇資料
    public ArrayList<BaseMenuType> mGotoWorkDayTypes;  //入職日資料
    public ArrayList<BaseMenuType> mExperienceYearTypes;  //工作經驗年資資料
    public ArrayList<BaseMenuType> mLangTypes;   //語言資料
    public ArrayList<BaseMenuType> mLanglevelTypes;
    public ArrayList<BaseMenuType> mDialectTypes;   //方言
    public ArrayList<BaseMenuType> mDialectlevelTypes;
    public ArrayList<BaseMenuType> mKeymethodTypes;   //中文打字
    public ArrayList<BaseMenuType> mKeySpeedChtTypes;  //打字速度
    public ArrayList<BaseMenuType> mKeySpeedEngTypes;   //英文
    public ArrayList<BaseMenuType> mMilitaryTypes;   //兵役
    /**
     * Copied from the stored ResumeData in onCreateView; if no resume data is stored, it keeps its
     * earlier value (null on a new instance).
     */
    public String resumeGuid;
    /**
     * True from construction until the fragment first resumes, when onResume clears it.
     */
    public boolean isSetting = true;
    /**
     * Filled in onCreate only when getUserData returns non-null; otherwise it stays null.
     */
    public UserData userData = null;
    private ResumeData resumeData;
    private EditText splitText;

    /**
     * Splits the comma list and compares each token as text, so "1,1024" with 1024 gives true, but
     * " 1024" with a leading space does not match.
     */
    private boolean checkInt(String str, int targetInt) {
        String[] intArray = str.split(",");
        for (String con : intArray) {
            if (con.equals(String.valueOf(targetInt))) {
                return true;
            }
        }
        return false;
    }


    //各項加上入職前綴 並在前後加入隨時與預計日期選項
    private ArrayList<BaseMenuType> getGotoWorkDayTypes(ArrayList<BaseMenuType> types) {
        // Changes the given list in place: each entry gets the admission prefix, then "anytime"
        // (no 0) goes in front and "expected" (no 1) at the end. The original entries move up one
        // index, which canWorkDay's index lookups depend on.
        for (int i = 0; i < types.size(); i++) {
            types.get(i).setDes(getString(R.string.admission) + types.get(i).getDes());
        }
        types.add(0, new BaseMenuType(0, getBaseActivity().getString(R.string.anytime)));
        types.add(new BaseMenuType(1, getBaseActivity().getString(R.string.expected)));
        return types;
    }

    /**
     * Opens this app's detail page in the system settings, and the toast tells the user where to
     * go next.
     */
    private void gotoApplicationSetting() {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, android.net.Uri.fromParts("package", getBaseActivity().getPackageName(), null));
        startActivity(intent);

        Toast.makeText(getBaseActivity(), R.string.btn_enter_app_set, Toast.LENGTH_SHORT).show();

    }

    /**
     * Each call asks ChangeType for one list; the number passed picks the category named in the
     * comment above it.
     */
    private void setupData() {
        //實習度類別
        mInternShipTypes = ChangeType.getInstance(getBaseActivity()).getResumeMenuTypeList(30);
        //希望工作性質
        mJobTypes = ChangeType.getInstance(getBaseActivity()).getResumeMenuTypeList(9);
        //工作時段
        mWorkTimeTypes = ChangeType.getInstance(getBaseActivity()).getResumeMenuTypeList(11);
        //希望日出
        mVacationTypes = ChangeType.getInstance(getBaseActivity()).getResumeMenuTypeList(12);
        //希望職務
        mDutyTypes = ChangeType.getInstance(getBaseActivity()).getDutyList(WorkTypeCode.WORKTYPE_1);
        //希望產業
        mTradesTypes = ChangeType.getInstance(getBaseActivity()).getTradeList();
        //希望工作地區
        mCityTypes = ChangeType.getInstance(getBaseActivity()).getCityList();
        //電腦技能
        mCompSkillTypes = ChangeType.getInstance(getBaseActivity()).getComputerSkillList();
        //工作能力
        mWorkAbilityTypes = ChangeType.getInstance(getBaseActivity()).getWorkAbilityList();
        //知布產業證照
        mLicenseTypes = ChangeType.getInstance(getBaseActivity()).getCertifyList();
        //婚姻狀況
        mMarryTypes = ChangeType.getInstance(getBaseActivity()).getResumeMenuTypeList(0);
        //障礙手冊
        disabledTypes = ChangeType.getInstance(getBaseActivity()).getResumeMenuTypeList(4);
        //所持工具
        toolsTypes = ChangeType.getInstance(getBaseActivity()).getResumeMenuTypeList(5);
        //新住民類型
        aborigineTypes = ChangeType.getInstance(getBaseActivity()).getResumeMenuTypeList(6);
        //汽車駕照
        mCarTypes = ChangeType.getInstance(getBaseActivity()).getResumeMenuTypeList(8);
        //機車駕照
        mCarlicenseTypes = ChangeType.getInstance(getBaseActivity()).getResumeMenuTypeList(7);
        //薪資待遇資料
        mSalaryTypes = ChangeType.getInstance(getBaseActivity()).getResumeMenuTypeList(10);
        //入職日資料
        mGotoWorkDayTypes = getGotoWorkDayTypes(ChangeType.getInstance(getBaseActivity()).getResumeMenuTypeList(29));
        //工作年資經驗資料
        mExperienceYearTypes = ChangeType.getInstance(getBaseActivity()).getResumeMenuTypeList(18);
        //語言資料
        mLangTypes = ChangeType.getInstance(getBaseActivity()).getResumeMenuTypeList(22);
        mLanglevelTypes = ChangeType.getInstance(getBaseActivity()).getResumeMenuTypeList(23);
        //方言
        mDialectTypes = ChangeType.getInstance(getBaseActivity()).getResumeMenuTypeList(24);
        mDialectlevelTypes = ChangeType.getInstance(getBaseActivity()).getResumeMenuTypeList(25);
        //中文打字
        mKeymethodTypes = ChangeType.getInstance(getBaseActivity()).getResumeMenuTypeList(28);
        //中文打字級別
        mKeySpeedChtTypes = ChangeType.getInstance(getBaseActivity()).getResumeMenuTypeList(26);
        //英文打字級別
        mKeySpeedEngTypes = ChangeType.getInstance(getBaseActivity()).getResumeMenuTypeList(27);
        //兵役
        mMilitaryTypes = ChangeType.getInstance(getBaseActivity()).getResumeMenuTypeList(1);


    }

    /**
     * Writes the start-date label for a hire-to-onboard value into textView. It needs
     * mGotoWorkDayTypes as built by getGotoWorkDayTypes: "anytime" at index 0, the day ranges at 1
     * to 6, and "expected" last.
     */
    public void canWorkDay(TextView textView, JobConditionsData jobConditionsData) {
        BaseMenuType baseMenuType;
        int data = jobConditionsData.getHireToOnboard();
        boolean isExpect = true;
        // An empty or missing expire keeps isExpect true. Otherwise the whole string must equal
        // "1911/01/01" for the value to count as "anytime"; any other date means "expected".
        if (jobConditionsData.getExpire() != null && !jobConditionsData.getExpire().isEmpty()) {
            isExpect = jobConditionsData.getExpire().matches("1911/01/01");
        }
        int replace = -1;
        // data 0 maps to no 0 ("anytime") or no 1 ("expected"); data above 1000 is looked up by
        // its own no; any other value falls through to the day buckets below.
        if (data == 0 && isExpect) {
            replace = 0;
        } else if (data == 0 && !isExpect) {
            replace = 1;
        } else if (data > 1000) {
            replace = data;
        }


        if (replace != -1) {
            baseMenuType = checkBaseResumeType(replace, mGotoWorkDayTypes);
            int total = mGotoWorkDayTypes.size();
            // The last entry is the "expected" item, so that case shows the stored expire date
            // itself rather than a label.
            if (replace == mGotoWorkDayTypes.get(total - 1).getNo()) {
                textView.setText(jobConditionsData.getExpire());
            } else {
                textView.setText(baseMenuType.getDes());
            }

        } else {
            BaseMenuType day1;
            // Days are bucketed into list positions, e.g. data 10 falls in 8 to 14 and shows the
            // entry at index 2. Values from 61 to 1000, and negative values, all land on index 6.
            if (data >= 1 && data <= 7) {
                day1 = mGotoWorkDayTypes.get(1);

            } else if (data >= 8 && data <= 14) {
                day1 = mGotoWorkDayTypes.get(2);

            } else if (data >= 15 && data <= 21) {
                day1 = mGotoWorkDayTypes.get(3);

            } else if (data >= 22 && data <= 30) {
                day1 = mGotoWorkDayTypes.get(4);

            } else if (data >= 31 && data <= 60) {
                day1 = mGotoWorkDayTypes.get(5);

            } else {
                day1 = mGotoWorkDayTypes.get(6);

            }
            textView.setText(day1.getDes());
        }
    }

    /**
     * 改變欄位狀態
     *
     * @param isError      是否為錯誤
     * @param backGound    背景view
     * @param needTV       標題tv
     * @param editTV       輸入的tv
     * @param underLine    下劃線
     * @param isNeedHintTV 不必填的hint
     * @return
     */
    protected boolean changeViewStatus(boolean isError, View backGound, TextView needTV,
                                       TextView editTV, View underLine, TextView isNeedHintTV) {
        // Every view is null-checked, so a field without a background, underline or hint can pass
        // null. The isError argument is returned unchanged so a caller can use the call inside a
        // validation expression.
        if (!isError) {
            if (backGound != null)
                backGound.setBackgroundColor(getBaseActivity().getResources().getColor(R.color.white));
            if (needTV != null)
                needTV.setTextColor(getBaseActivity().getResources().getColor(R.color.gray));
            if (editTV != null)
                editTV.setBackgroundColor(getBaseActivity().getResources().getColor(R.color.white));
            if (underLine != null)
                underLine.setBackgroundColor(getBaseActivity().getResources().getColor(R.color.line));
            if (isNeedHintTV != null) {
                isNeedHintTV.setVisibility(View.GONE);
            }
        } else {
            if (backGound != null)
                backGound.setBackgroundColor(getBaseActivity().getResources().getColor(R.color.needbackgrounderror));
            if (needTV != null)
                needTV.setTextColor(getBaseActivity().getResources().getColor(R.color.needtexterror));
            if (editTV != null)
                editTV.setBackgroundColor(getBaseActivity().getResources().getColor(R.color.needbackgrounderror));
            if (underLine != null)
                underLine.setBackgroundColor(getBaseActivity().getResources().getColor(R.color.needtexterror));
            if (isNeedHintTV != null) {
                isNeedHintTV.setVisibility(View.VISIBLE);
            }
        }
        return isError;
    }

    /**
     * 從經歷來看是否有顯示替代役的東西 (要判斷User 為 男性)
     */
    public boolean checkAlternatives(BasicInfoData basicInfoData, EducationData educationData) {
        // Only for nationality 0 and sex 1 with military status 2 or 4, and only if the character
        // list lacks 1024. It then scans education entries above level 5 (excluding 9) whose state
        // is 0 or 2 and compares their end year with the current year.
        if (basicInfoData != null && educationData != null && basicInfoData.getNationality() == 0 && basicInfoData.getSex() == 1) {
            if (basicInfoData.getMilitary() == 2 || basicInfoData.getMilitary() == 4) {
                // 判斷特殊身分 alternatives  能否替代役
                if (!checkInt(basicInfoData.getCharacter(), 1024)) {
                    if (educationData.getDetailEducation() != null) {
                        for (int i = 0; i < educationData.getDetailEducation().size(); i++) {
                            EducationInfoWrite educationInfo = educationData.getDetailEducation().get(i);
                            //當學歷大專以上
                            if (educationInfo.getEducation() >= 5 && educationInfo.getEducation() != 9) {
                                //從畢業年份判斷
                                if (educationInfo.getEducationUp() == 0 || educationInfo.getEducationUp() == 2) {
                                    // Returns false at once on the first qualifying entry with an
                                    // empty end date, without looking at later entries.
                                    if (educationInfo.getEducation_edate().isEmpty()) return false;
                                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
                                    SimpleDateFormat simpleDateFormatYear = new SimpleDateFormat("yyyy", Locale.getDefault());
                                    Calendar calendar = Utils.getUtils(getBaseActivity()).getCalendar(educationInfo.getEducation_edate(), simpleDateFormat);
                                    String pickCalendar = Utils.getUtils(getBaseActivity()).getCalendarString(calendar, simpleDateFormatYear);//年
                                    Date date = new Date();
                                    // Date.getYear counts from 1900, so adding 1900 gives the
                                    // calendar year.
                                    int year = (date.getYear() + 1900);
                                    // Positive when the end year is in the future, e.g. an end
                                    // year one past the current year gives 1.
                                    int checkYear = Integer.valueOf(pickCalendar) - year;
                                    //判斷是不是畢業要離開
                                    //預計畢業 or 已經畢業
                                    switch (educationInfo.getEducationUp()) {
                                        case 0:
                                            //今年 或明年畢業
                                            if (checkYear == 0 || checkYear == 1) {
                                                return true;
                                            }
                                            break;
                                        case 2:
                                            if (checkYear == 0) {
                                                return true;
                                            }
                                            break;
                                        default:
                                            break;
                                    }

                                }
                            }
                        }
                    }
                }
            }
        }
        return false;
    }

    /**
     * Returns the first entry whose no equals checkInt, or null if none matches; callers that use
     * the result directly need a match to exist.
     */
    protected BaseMenuType checkBaseResumeType(int checkInt, List<BaseMenuType> types) {
        BaseMenuType baseMenuType = null;
        for (BaseMenuType menuType : types) {
            if (menuType.getNo() == checkInt) {
                baseMenuType = menuType;
                break;
            }
        }

        return baseMenuType;
    }

    /**
     * 判斷履歷是否有在實習學歷
     *
     * @param educationData
     * @return
     */
    public boolean checkInternship(EducationData educationData) {
        // True as soon as one education entry has level 4 and state 0. A null educationData gives
        // false.
        boolean isJoinCheck = false;
        //在實習
        if (educationData != null) {
            for (int i = 0; i < educationData.getDetailEducation().size(); i++) {
                if (educationData.getDetailEducation().get(i).getEducation() == 4
                        && educationData.getDetailEducation().get(i).getEducationUp() == 0) {
                    isJoinCheck = true;
                    break;
                }
            }
        }
        return isJoinCheck;
    }

    /**
     * 檢查是否有取得插入外部內容權限
     */
    boolean checkWriteExternalPermission() {
        return Utils.isHavePermissionForName(getBaseActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE);

    }

    protected long dateToLong(Date date) {
        return date.getTime();
    }

    /**
     * The AddResumeFragment is held in a static field, so setting it from any instance changes it
     * for all of them.
     */
    public AddResumeFragment getAddResumeFragment() {
        return addResumeFragment;
    }

    public void setAddResumeFragment(AddResumeFragment addResumeFragment) {
        ResumeBaseFragment.addResumeFragment = addResumeFragment;
    }

    /**
     * Joins each item's nameA with commas. When isNotNeedTitle is true, nameB is put in front
     * wherever characters 4 to 5 of the item's no are not "00". For example, no 100102 gives "02"
     * and gets the prefix, while 100100 does not.
     */
    public String getArraysText(ArrayList<BaseOptionType> items, boolean isNotNeedTitle) {
        String title = "";
        // A no with fewer than six digits makes substring throw; the catch ends the loop, and the
        // text built so far is returned.
        try {
            for (int i = 0; i < items.size(); i++) {
                BaseOptionType title2 = items.get(i);
                if (isNotNeedTitle) {
                    if (!String.valueOf(title2.getNo()).substring(4, 6).equals("00")) {
                        title = title + title2.getNameB();
                    }
                }
                //值
                String substring = title2.getNameA();
                title = title + substring;
                if (i != items.size() - 1) {
                    title = title + ",";
                }
            }
        } catch (Exception e) {
            e.getStackTrace();
        }

        return title;
    }

    protected Calendar getCalendar(String dateStr, SimpleDateFormat simpleDateFormat) {
        return Utils.getUtils(getBaseActivity()).getCalendar(dateStr, simpleDateFormat);
    }

    protected String getCalendarString(Calendar calendar, SimpleDateFormat simpleDateFormat) {
        return Utils.getUtils(getBaseActivity()).getCalendarString(calendar, simpleDateFormat);

    }

    String getChangeCommaText(String oldText) {
        String title;
        // null, empty and "0" all give ""; otherwise each comma becomes "、", so "a,b" gives "a、b".
        if (oldText == null || oldText.isEmpty() || oldText.equals("0")) {
            title = "";
        } else {
            title = oldText.replace(",", "、");
        }
        return title;
    }

    /**
     * Joins the des of each entry with commas and no spaces; an empty list gives "".
     */
    public String getDataDes(ArrayList<BaseMenuType> menuTypes) {
        String getString = "";
        for (int i = 0; i < menuTypes.size(); i++) {
            BaseMenuType menuType = menuTypes.get(i);
            getString = getString + menuType.getDes();
            if (i < menuTypes.size() - 1) {
                getString = getString + ",";
            }
        }
        return getString;
    }

    /**
     * Same join as getDataDes but with the numeric no values, e.g. entries 3 and 7 give "3,7".
     */
    public String getDataNos(ArrayList<BaseMenuType> menuTypes) {
        String getString = "";
        for (int i = 0; i < menuTypes.size(); i++) {
            BaseMenuType menuType = menuTypes.get(i);
            getString = getString + menuType.getNo();
            if (i < menuTypes.size() - 1) {
                getString = getString + ",";
            }
        }
        return getString;
    }

    /**
     * Builds a CustomDatePicker whose selected date, start and end come from type. Unknown types
     * get the DATE_MILITARY range.
     */
    public CustomDatePicker getDatePicker(String date, int type) {
        //沒有背設為預設
        if (date == null) {
            date = "";
        }
        DateData dateData = new DateData();
        Calendar calendar = Calendar.getInstance();
        //今天
        int year = calendar.get(Calendar.YEAR);
        int mounth = calendar.get(Calendar.MONTH) + 1;
        int day = calendar.get(Calendar.DATE);

        // With no date given, the selection defaults to today, except for birthdays, which default
        // to 2000/1/1.
        String selectDate = date.isEmpty() ? year + "/" + mounth + "/" + day : date;
        String startDate = "";
        String endDate = "";
        switch (type) {
            //出生年月日
            case DATE_BIRTHDAY:
                startDate = "1919/01/01";
                //截止日 今年的年月日
                endDate = year + "/" + mounth + "/" + day;
                selectDate = date.isEmpty() ? "2000/1/1" : date;
                break;
            case DATE_CANWORKDAY:
            case DATE_VETERAN:
                //起始日 今年的年月日
                startDate = year + "/" + mounth + "/" + day;
                //截止日 三年後的年月日
                endDate = (year + 3) + "/12/31";
                break;
            case DATE_MILITARY:
            default:
                //起始日(扣除65歲)
                startDate = (year - 65) + "/1/1";
                //截止日 今年的年月日
                endDate = year + "/" + mounth + "/" + day;
                break;
        }

        // Parsing with "yyyy/MM/dd" also accepts single-digit months and days such as "2000/1/1".
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd");
        try {
            Date d1 = sdf.parse(selectDate);
            //改由0開始
            d1.setMonth(d1.getMonth() - 1);
            Date d2 = sdf.parse(startDate);
            Date d3 = sdf.parse(endDate);
            dateData.setSelectDate(d1);
            dateData.setStartDate(dateToLong(d2));
            dateData.setEndDate(dateToLong(d3));

        } catch (ParseException e) {
            e.printStackTrace();
        }

        // 1.创建DatePicker实例
        CustomDatePicker picker = new CustomDatePicker(getBaseActivity());

        // 2.设置初始日期
        picker.setDefultDate(dateData);
        return picker;
    }


    /**
     * Returns a list holding only the first entry whose no equals defaultNo, or an empty list if
     * none does.
     */
    public ArrayList<BaseMenuType> getDeslist(int defaultNo, ArrayList<BaseMenuType> types) {
        ArrayList<BaseMenuType> deslist = new ArrayList<>();
        for (BaseMenuType i : types) {
            if (defaultNo == i.getNo()) {
                deslist.add(i);
                break;
            }
        }
        return deslist;
    }

    /**
     * Always requests the nameB prefix for items whose no is not at a "00" level.
     */
    @Override
    public String getHasNameBText(ArrayList<BaseOptionType> items) {
        return getArraysText(items, true);
    }


    /**
     * Removes every occurrence of removeKey, not just the first.
     */
    public String getRemoveKeyDes(String des, String removeKey) {
        return des.replace(removeKey, "");
    }

    /**
     * Comma join of plain strings, the same as getDataDes.
     */
    public String getStrings(ArrayList<String> types) {
        String getString = "";
        for (int i = 0; i < types.size(); i++) {
            String menuType = types.get(i);
            getString = getString + menuType;
            if (i < types.size() - 1) {
                getString = getString + ",";
            }
        }
        return getString;
    }

    /**
     * 看是否包含經歷中的主要
     *
     * @param jobConditionsData
     * @return
     */
    boolean hasPositionB(JobConditionsData jobConditionsData) {
        // True if any duty number in the comma list divides by 100, e.g. "120100,120102" gives
        // true. A non-numeric token or a null duty throws; the catch then returns the result found
        // so far.
        boolean isHased = false;
        try {
            String itemNOs[] = jobConditionsData.getDuty().split(",");
            for (String s : itemNOs) {
                int no = Integer.valueOf(s);
                if (no % 100 == 0) {
                    isHased = true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return isHased;

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sets the SharedDataSet context before anything in this fragment reads from
        // SharedDataSet, such as the permission set in requestWriteExternalStoragePermission.
        SharedDataSet.instance().setContext(getBaseActivity());
        //取得userData
        if (getUserData() != null) {
            userData = getUserData();
        }
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // The lists are loaded before super builds the view, so they exist by the time this method
        // returns.
        setupData();
        if (DataManager.getInstance(getBaseActivity()).getData(DataManagerKey.RESUME_DATA) != null) {
            resumeData = (ResumeData) DataManager.getInstance(getBaseActivity()).getData(DataManagerKey.RESUME_DATA);
            resumeGuid = resumeData.getResumeGuid();
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // When any page's view goes away, back presses go to the shared AddResumeFragment again,
        // which is null if it was never set.
        getBaseActivity().setBackPressedListener(addResumeFragment);
    }

    /**
     * The wizard's steps sit in AddResumeFragment's own layout, which is off the window once a
     * later page has replaced the wizard. A step's page animation there is never drawn, so it
     * would never end and the step would never leave; such a step leaves at once.
     */
    @Override
    public Animator onCreateAnimator(int transit, boolean enter, int nextAnim) {
        if (getView() != null && !getView().isAttachedToWindow()) {
            return ValueAnimator.ofFloat(0f, 1f).setDuration(0);
        }
        return super.onCreateAnimator(transit, enter, nextAnim);
    }

    @Override
    public void onResume() {
        super.onResume();
        isSetting = false;
    }

    String removeN(String originalText) {
        // The pattern matches only line feeds; a "\r" stays in the text.
        return originalText.replaceAll("\n", "");
    }

    //要求寫入外部內容權限
    void requestWriteExternalStoragePermission(View container, int type) {
        // Three paths. If a rationale should be shown, an indefinite snackbar's action makes the
        // request. If the stored last result is -1, a dialog offers the app settings page.
        // Otherwise the request is made at once. type is used as the request code so the result
        // callback can tell the callers apart.
        PermissionSet permissionSet = SharedDataSet.instance().getPermissionSet();
        //是否顯示過不在詢問 沒有 Setting 以後也會返回false
        boolean shouldShowRationale = Utils.shouldShowPermissionRationale(getBaseActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE);
        int messageId = R.string.permission_needed_permission_file;
        if (shouldShowRationale) {

            View.OnClickListener listener = view -> ActivityCompat.requestPermissions(getBaseActivity(), new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, type);

            // Type 6 uses the image message, 9 and 10 keep the file message, and any other type
            // gets no message (0, shown as an empty string in the dialog).
            if (type == 6) {
                messageId = R.string.permission_needed_permission_image;
            } else if (type != 9 && type != 10) {
                messageId = 0;
            }

            Snackbar snackbar = Utils.showPermissionSnackBar(container, messageId, Snackbar.LENGTH_INDEFINITE, R.string.tips_sel_to_granded, listener);
            Utils.getUtils(getBaseActivity()).setSnackbar(snackbar);

        } else {
            //Permission 有沒有給過
            if (permissionSet.getLastExternalPermission() == -1) {
                if (type == 6) {
                    messageId = R.string.permission_needed_permission_image;
                } else if (type != 9 && type != 10) {
                    messageId = 0;
                }
                String messageString = messageId == 0 ? "" : getBaseActivity().getString(messageId);
                getBaseActivity().showDialog(getBaseActivity().getString(R.string.system_title), messageString, getBaseActivity().getString(R.string.btn_enter_app_set)
                        , (dialogInterface, i) -> gotoApplicationSetting(), getBaseActivity().getString(R.string.tips_btn_not_need)
                        , null);
            } else {
                //沒有給過 或第一次 允許請求
                Utils.showPermissionSnackBar(container, R.string.permission_image_request_permission, Snackbar.LENGTH_SHORT, 0, null);

                ActivityCompat.requestPermissions(getBaseActivity(), new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, type);
            }
        }
    }

    /**
     * Reads a JSON option list stored under DataKey and opens SearchJobPositionFragment with it,
     * passing the current selections, the min/max counts and the callback. If nothing is stored,
     * or it decodes to null, no page opens.
     */
    public void searchTypeAndTrade(String DataKey, ArrayList<BaseOptionType> maxTypes, SearchCallback searchCallback, int min, int max, boolean isNeedDes, boolean isSaveResume) {
        ArrayList<BaseOptionType> baseOptionTypes = new ArrayList<>();
        String stringJson = (String) dataManager.getData(DataKey, true);
        // The TypeToken keeps the generic element type, so Gson builds BaseOptionType objects
        // instead of maps.
        Type type = new TypeToken<ArrayList<BaseOptionType>>() {
        }.getType();
        baseOptionTypes = new Gson().fromJson(stringJson, type);
        if (baseOptionTypes != null) {
            ArrayList<BaseOptionType> finalBaseOptionTypes = baseOptionTypes;
            SearchJobPositionFragment searchJobPositionFragment = new SearchJobPositionFragment();
            searchJobPositionFragment.setData(finalBaseOptionTypes, maxTypes, searchCallback, min, max, isNeedDes);
            //儲存履歷
            if (isSaveResume && getAddResumeFragment() != null) {
                searchJobPositionFragment.serBackSaveResume(getAddResumeFragment());
            }
            gotoNextPage(searchJobPositionFragment, true, true);
        }

    }


    /**
     * Local broadcast inside this app; listeners registered for "save_broadcast" read the
     * "can_save" boolean.
     */
    void sendSaveBroadcast(boolean canSaveResume) {
        Intent localIntent = new Intent();
        localIntent.setAction(SAVE_BROADCAST);
        localIntent.putExtra(CANSAVE, canSaveResume);
        LocalBroadcastManager.getInstance(getBaseActivity()).sendBroadcast(localIntent);
    }

    protected void setBottomSheet(View layView, View.OnClickListener listener, String title) {
        // A new sheet replaces the inherited customBottomSheet field on each call; the content is
        // made to fill the sheet and is centred.
        customBottomSheet = new CustomBottomSheet(getContext(), 0
                , layView);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT
                , FrameLayout.LayoutParams.MATCH_PARENT);
        layoutParams.gravity = Gravity.CENTER;
        customBottomSheet.getAddViewLayout().setLayoutParams(layoutParams);
        // The confirm button gets the caller's listener and starts selected; the right text is
        // hidden but still takes its space.
        customBottomSheet.getCheckButton().setOnClickListener(listener);
        customBottomSheet.getCheckButton().setSelected(true);
        customBottomSheet.getRightTextView().setVisibility(View.INVISIBLE);
        customBottomSheet.setBottomSheetTitle(title);
        customBottomSheet.show();
    }

    /**
     * Editing style. Unlike changeViewStatus, none of the four views may be null here or in the
     * error and normal styles below.
     */
    public void setEditBackgroundEditing(View layout
            , TextView titleTV, View underLine, TextView hintTV) {
        layout.setBackgroundColor(getBaseActivity().getResources().getColor(R.color.on_text_changeing));
        titleTV.setTextColor(getBaseActivity().getResources().getColor(R.color.button_color));
        underLine.setBackgroundColor(getBaseActivity().getResources().getColor(R.color.blue_green));
        hintTV.setVisibility(View.GONE);
    }

    /**
     * 顯示界面錯誤資訊
     *
     * @param layout
     * @param titleTV
     * @param underLine
     * @param hintTV
     */
    public void setEditBackgroundError(View layout, TextView titleTV
            , View underLine, TextView hintTV) {
        layout.setBackgroundColor(getBaseActivity().getResources().getColor(R.color.error_edit_red));
        titleTV.setTextColor(getBaseActivity().getResources().getColor(R.color.error_line_red));
        underLine.setBackgroundColor(getBaseActivity().getResources().getColor(R.color.error_line_red));
        hintTV.setVisibility(View.VISIBLE);
    }

    public void setEditBackgroundNormal(View layout
            , TextView titleTV, View underLine, TextView hintTV) {
        layout.setBackgroundColor(getBaseActivity().getResources().getColor(R.color.transparent));
        titleTV.setTextColor(getBaseActivity().getResources().getColor(R.color.text_defult_color));
        underLine.setBackgroundColor(getBaseActivity().getResources().getColor(R.color.line));
        hintTV.setVisibility(View.GONE);
    }


    //字條間距
    public void setTabItemMargins(TabLayout tabLayout) {
        for (int i = 0; i < tabLayout.getTabCount(); i++) {//遍歷所有tab
            // Assumes the TabLayout's first child is the strip holding one view per tab, in tab
            // order.
            View tabView = ((ViewGroup) tabLayout.getChildAt(0)).getChildAt(i);
            ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) tabView.getLayoutParams();
            // Margins are raw pixels, so the spacing looks different on screens of different
            // density.
            p.setMargins(20, 20, 20, 20);
            tabView.requestLayout();
        }
    }

    /**
     * Shows a reminder dialog with only an OK button, whose callback does nothing beyond closing.
     */
    public void showErrDialog(String customDialogMessage) {
        showCustomDialog(getBaseActivity().getString(R.string.remind_title), customDialogMessage, "", null
                , getBaseActivity().getString(R.string.tips_ok), new CustomDialogCancelCallBack() {
                    @Override
                    public void cancelCallBack() {

                    }
                });

    }

}
