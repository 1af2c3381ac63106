/*
 * Backs search screens that edit a SearchData. It loads the cached search condition tables and
 * opens bottom sheets for picking work types, options and a salary range. It turns the selections
 * into display text and summed role values, keeps a short search history in DataManager and sends
 * analytics events. Each setCustomBottomSheet or setCustomBottomViewSheet call replaces the shared
 * customBottomSheet and one of the two adapters, so getDes and getOptionDes read whichever
 * checkbox or option adapter was created last. The fields isFirst and canClick are reset with
 * every new sheet and drive the check button state in BottomSheetCountListener. onCreateView must
 * run first, because it sets dataManager and allSearchConditionTypeData, which several methods
 * read.
 */
package dorvovia.app1111.view.Search;

import android.annotation.SuppressLint;
import android.location.Address;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorderel.CustomLib.framework.BaseActivity;
import com.lorderel.CustomLib.framework.DataManager;
import com.lorderel.CustomLib.view.CustomBottomSheet.CustomBottomSheet;
import com.lorderel.CustomLib.view.CustomDialog.CustomDialogCallBack;
import com.lorderel.CustomLib.view.MultiPicker.MultiListData;
import com.lorderel.api.ApiManager;
import com.lorderel.api.data.JobData.AllSearchConditionTypeData;
import com.lorderel.api.data.JobData.SearchData;
import com.lorderel.api.data.JobPost.AdvancedType;
import com.lorderel.api.data.JobPost.BaseMenuType;
import com.lorderel.api.data.JobPost.BaseOptionType;
import com.lorderel.function.connect.ConnectListener;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import dorvovia.app1111.InterViewCallback.BottomSheetCountListener;
import dorvovia.app1111.InterViewCallback.SearchCallback;
import dorvovia.app1111.JobBaseFragment;
import dorvovia.app1111.R;
import dorvovia.app1111.Utils.DataManagerKey;
import dorvovia.app1111.Utils.SharedPreferencesKey;
import dorvovia.app1111.Utils.Utils;
import dorvovia.app1111.view.CustomView.BottomSheetSalaryLayoutNew;
import dorvovia.app1111.view.JobDetail.DetailAdapter.BottomSheetCheckBoxAdapter;
import dorvovia.app1111.view.Search.Data.SearchRecordData;
import dorvovia.app1111.view.Search.SearchAdapter.BottomSheetOptionAdapter;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * Adapters built here are handed this fragment as their BottomSheetCountListener argument, which
 * is how selection counts reach the callback further down.
 */
public class SearchBaseFragment extends JobBaseFragment implements BottomSheetCountListener {

    /**
     * Value of the from argument of setJobTypeSelectClick. FROM_MAP and 5 both keep the role
     * numbered 4 in the list and use 23 instead of 19 as the "all" value. FROM_MAP alone leaves
     * the confirmed SearchData unsaved.
     */
    public static final int FROM_MAP = 1;

    /**
     * Set to true only when the sheet opened by setMatchTypeSelectClick is confirmed; nothing in
     * this class resets it.
     */
    public boolean isChange;

    /**
     * Assigned in onCreateView. setConditionType, the two type-select methods and
     * searchTypeAndTrade read this field, while other methods fetch DataManager.getInstance on
     * each call.
     */
    public DataManager dataManager;

    /**
     * Shared bottom sheet. Each setCustom... builder creates a new one, while setSalaryBottomSheet
     * only adds pages to the existing instance, so it needs this field already set.
     */
    public CustomBottomSheet customBottomSheet;

    /**
     * Parsed in setConditionType and null when no condition list is cached. In that case
     * getMinSalary returns 0, jobExpText finds no descriptions, and both type-select methods
     * return without showing a sheet.
     */
    public AllSearchConditionTypeData allSearchConditionTypeData;

    /**
     * Last checkbox adapter. getDes reads it without a null check, so a BaseMenuType sheet must
     * have been built first.
     */
    public BottomSheetCheckBoxAdapter bottomSheetCheckBoxAdapter;

    /**
     * Last option adapter, created only by the BaseOptionType overload of setCustomBottomSheet;
     * getOptionDes returns null while it is unset.
     */
    public BottomSheetOptionAdapter bottomSheetOptionAdapter;

    /**
     * Methods that take a parameter or declare a local named searchData hide this field inside
     * their bodies.
     */
    public SearchData searchData;

    /**
     * True until the first non-init count callback after a sheet is built; together with canClick
     * it records whether that first callback reported a selection.
     */
    boolean isFirst =true;

    /**
     * Once a first callback with a positive count sets this, later callbacks keep the check button
     * selected even if the count falls to zero, without touching its clickable state.
     */
    boolean canClick =false;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // dataManager must be assigned before setConditionType reads it, and both happen before
        // the inherited view creation.
        dataManager =DataManager.getInstance(getBaseActivity());
        setConditionType();
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /**
     * Reads the search condition tables from the cached JSON. If nothing is cached,
     * allSearchConditionTypeData stays null, and getMinSalary and jobExpText then fall back to
     * their defaults.
     */
    private void setConditionType()
    {
        // The cached entry is fetched again on the next line and cast to String before Gson parses
        // it.
        if (dataManager.getData(SharedPreferencesKey.SEARCH_CONDITION_TYPE_LIST,true) != null)
        {
            allSearchConditionTypeData =new Gson().fromJson((String)dataManager.getData(SharedPreferencesKey.SEARCH_CONDITION_TYPE_LIST, true),AllSearchConditionTypeData.class);
        }
    }

    /**
     * Writes the chosen salary range into tvSalary and persists searchData under key. Salary type
     * 0 shows the "no matter" text. Otherwise the text is the description followed by start and
     * end: description D, start 30000 and end 40000 give "D30000 ~ 40000". When the description is
     * null or empty the TextView keeps its old text, but the data is still saved.
     */
    @SuppressLint({"SetTextI18n", "DefaultLocale"})
    public void salaryRange(TextView tvSalary, String key, SearchData searchData){

        AdvancedType typeData =searchData.getAdvancedData();
        typeData.getSalaryRangeStart();
        typeData.getSalaryRangeEnd();
            if(searchData.getAdvancedData().getSalaryData().getNo()==0){
                tvSalary.setText(getString(R.string.job_no_matter));
            }else {
                if(searchData.getAdvancedData().getSalaryData().getDes()!=null && !searchData.getAdvancedData().getSalaryData().getDes().isEmpty()){
                    tvSalary.setText(searchData.getAdvancedData().getSalaryData().getDes()+searchData.getAdvancedData().getSalaryRangeStart()+" ~ "+searchData.getAdvancedData().getSalaryRangeEnd());
                }
            }
        DataManager.getInstance(getBaseActivity()).setData(key,searchData);
    }

    //BottomSheetSalaryLayout 設置薪資畫面
    void setSalaryBottomSheet(final int type, final TextView tvSalary, final String key, final SearchData searchData , final CustomDialogCallBack callBack){

        // Two-page salary entry: type 0 asks for the minimum and type 1 for the maximum, and each
        // page is added to the same customBottomSheet. Confirming the minimum stores it, builds
        // the maximum page by calling this method again with type 1, and saves searchData.
        // Confirming the maximum stores it, compares it with the minimum, dismisses the sheet and
        // hands off to salaryRange.
        customBottomSheet.getBook().setVisibility(View.GONE);
        customBottomSheet.setRightTextViewConfirm();
        customBottomSheet.setWrapHeight();

        //創建要加進去customBottomSheet的layout
        final BottomSheetSalaryLayoutNew bottomSheetSalaryLayout =new BottomSheetSalaryLayoutNew(getBaseActivity(),searchData.getAdvancedData().getSalaryData().getNo());
        // Salary type code from the saved salary data: 1, 2, 4 or 8 per the note in getMinSalary,
        // 0 when unset. It selects both the minimum and the error message.
        int salType =searchData.getAdvancedData().getSalaryData().getNo();//記錄使用者選的薪資類型
        String title =null;
        String rightText =null;

        // The minimum page shows the salary description as its right-hand text; the maximum page
        // shows the start value already chosen.
        if(type == 0){
            title =getBaseActivity().getString(R.string.min_salary);
            rightText =searchData.getAdvancedData().getSalaryData().getDes();
        }else
        {
            title =getBaseActivity().getString(R.string.max_salary);
            rightText =String.valueOf(searchData.getAdvancedData().getSalaryRangeStart());
        }

        // Computed once per page and captured by the listener. It is 0 when no condition tables
        // are cached, and then any positive entry passes the below-minimum checks.
        int minS =getMinSalary(salType);

        bottomSheetSalaryLayout.setSalaryHint(getBaseActivity().getString(R.string.please_enter_word));

        customBottomSheet.addView(title, new View.OnClickListener() {
            @Override
            public void onClick(View view)
            {
                String sal =bottomSheetSalaryLayout.getSalary();//此處不可以用rightText，會走到以前輸入的錢
                // An empty entry or exactly "0" is refused with a prompt naming the salary
                // description, and the method returns without dismissing the sheet.
                if(sal==null || sal.isEmpty() || sal.equals("0"))
                {
                    showCustomDialog("", String.format(getBaseActivity().getString(R.string.write_your_hope_salary),searchData.getAdvancedData().getSalaryData().getDes()), null);
                    return;
                }

                else if(Integer.valueOf(sal) < minS && searchData.getAdvancedData().getSalaryData().getNo()==4)
                {
                    // The four below-minimum branches differ only in message: code 4 uses the
                    // hourly text, 2 daily, 1 monthly and 8 yearly, each formatted with minS. For
                    // example, an hourly entry of 150 against a minimum of 176 stops here.
                    // Integer.valueOf expects digits only and throws NumberFormatException
                    // otherwise; this listener does not catch it.
                    salaryDialogListener(String.format(getBaseActivity().getString(R.string.hour_salary_cant_below),minS),callBack);
                    return;
                }

                else if(Integer.valueOf(sal) < minS && searchData.getAdvancedData().getSalaryData().getNo()==2)
                {
                    salaryDialogListener(String.format(getBaseActivity().getString(R.string.day_salary_cant_below),minS),callBack);
                    return;
                }

                else if(Integer.valueOf(sal) < minS && searchData.getAdvancedData().getSalaryData().getNo()==1)
                {
                    salaryDialogListener(String.format(getBaseActivity().getString(R.string.month_salary_cant_below),minS),callBack);
                    return;
                }

                else if(Integer.valueOf(sal) < minS && searchData.getAdvancedData().getSalaryData().getNo()==8)
                {
                    salaryDialogListener(String.format(getBaseActivity().getString(R.string.year_salary_cant_below),minS),callBack);
                    return;
                }

                else
                {
                    //如果還在填最小薪水就切到填最大薪水
                    if(type == 0)
                    {
                        // The start is stored before the maximum page is built, so that page can
                        // show it as right-hand text; searchData is saved only after that page is
                        // added.
                        searchData.getAdvancedData().setSalaryRangeStart(sal);
                        setSalaryBottomSheet(1,tvSalary,key,searchData,callBack);//下一個頁面
                        DataManager.getInstance(getBaseActivity()).setData(key, searchData);
                    }
                    else
                    {
                        // The end is stored before validation, so a rejected value stays in
                        // searchData, though it is not saved here. An end of 0 skips the
                        // comparison; otherwise start 40000 with end 30000, for example, shows the
                        // max_small_min message and keeps the page open.
                        searchData.getAdvancedData().setSalaryRangeEnd(sal);

                        if(Integer.parseInt(searchData.getAdvancedData().getSalaryRangeEnd()) != 0 && Integer.parseInt(searchData.getAdvancedData().getSalaryRangeEnd()) < Integer.parseInt(searchData.getAdvancedData().getSalaryRangeStart()))
                        {
                            salaryDialogListener(getBaseActivity().getString(R.string.max_small_min),callBack);
                            return;
                        }

                        // Dismiss comes first; salaryRange then sets the TextView and persists the
                        // completed range.
                        customBottomSheet.dismiss();
                        salaryRange(tvSalary, key, searchData);
                    }
                }
            }
        },rightText, bottomSheetSalaryLayout,false);

        // Reopening with a saved start prefills the minimum page. When
        // customBottomSheet.getIsFirst() is true it also clicks the confirm text at once, so the
        // saved value runs through the same validation and the maximum page opens directly.
        if (type ==0)
        {
            //search最小薪資種類時，有填薪資就自動帶入bottomSheetSalaryLayout
            if (searchData.getAdvancedData().getSalaryRangeStart() != null && !searchData.getAdvancedData().getSalaryRangeStart().isEmpty())
            {
                bottomSheetSalaryLayout.setSalary(searchData.getAdvancedData().getSalaryRangeStart());
                bottomSheetSalaryLayout.setSalaryText(Integer.valueOf(searchData.getAdvancedData().getSalaryRangeStart()));

                if (customBottomSheet.getIsFirst())
                {
                    customBottomSheet.getRightTextView().callOnClick();//自動執行right textView點下事件
                }
            }
        }
        else
        {

            // The maximum page is prefilled with a saved end but, unlike the minimum page, is
            // never confirmed automatically. Integer.valueOf here throws if the saved end is not
            // numeric.
            if (searchData.getAdvancedData().getSalaryRangeEnd() != null && !searchData.getAdvancedData().getSalaryRangeEnd().isEmpty())
            {
                bottomSheetSalaryLayout.setSalary(Integer.valueOf(searchData.getAdvancedData().getSalaryRangeEnd()));

                bottomSheetSalaryLayout.setSalaryText(Integer.valueOf(searchData.getAdvancedData().getSalaryRangeEnd()));
            }
        }
    }

    /**
     * Returns the minimum salary for a salary type code from arrSalaryType. Codes 2, 4 and 8 are
     * remapped to 2, 3 and 4, and 1 stays 1, so the table is read in the order monthly, daily,
     * hourly, yearly. The entry at that value minus 1 is read: code 8 becomes 4 and reads index 3.
     * Code 0, or no cached tables, gives 0, and any other code passes through unchanged as the
     * position.
     */
    private int getMinSalary(int salType)
    {
        int minS =0;
        //由於"月薪-"=1; "日薪-"=2; "時薪"=4, "年薪"=8, 與allSearchConditionTypeData的no對不回去，所以下方進行修正
        switch (salType)
        {
            case 2:
                salType =2;
                break;
            case 4:
                salType =3;
                break;
            case 8:
                salType =4;
                break;
            default:
                break;
        }
        if(salType !=0 && allSearchConditionTypeData != null) {
            minS = allSearchConditionTypeData.getArrSalaryType().get(salType - 1).getMin();
        }
        else
        {
            minS =0;
        }
        return minS;
    }

    /**
     * Used for every salary validation message; callBack and the extra true flag go to
     * showCustomDialog unchanged, under the tip title.
     */
    public void salaryDialogListener(String s,CustomDialogCallBack callBack){
        showCustomDialog(getString(R.string.title_tip),s,callBack,true);
    }

    /**
     * Adds search to the history list stored as JSON under type. Earlier records whose SearchData
     * passes equalData are dropped, the list is trimmed to four, and the new timestamped record is
     * appended. The stored list therefore holds at most five entries, oldest first, and re-saving
     * an existing search moves it to the end. Any exception, such as unparsable JSON, is printed
     * and nothing is written.
     */
    protected void saveData(String type, SearchData search) {

        // SimpleDateFormat without an explicit locale formats with the device default locale.
        String time = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss").format(new Date());
        SearchRecordData searchRecordData = new SearchRecordData();
        searchRecordData.setSearchData(search);
        searchRecordData.setTime(time);

        String json = (String) DataManager.getInstance(getBaseActivity()).getData(type, true);
        List<SearchRecordData> searchRecords = new ArrayList<>();

        try {
            Gson gson = new Gson();

            if (json != null) {
                searchRecords = gson.fromJson(json, new TypeToken<List<SearchRecordData>>() {}.getType());

                // Removing at i shifts the next record into i, so i is stepped back to test it as
                // well; otherwise, of two adjacent duplicates at 1 and 2, the second would remain.
                for (int i = 0; i < searchRecords.size(); ++i) {
                    if (searchRecords.get(i).getSearchData().equalData(search)) {
                        searchRecords.remove(i);
                        --i;
                    }
                }

                // Trimming to four leaves room for the new record; with no stored JSON the list
                // starts empty and needs no trim.
                checkResultConditionSize(searchRecords);
            }

            // Appended at the end, so the newest record is last; removeRecord counts positions
            // from that end.
            searchRecords.add(searchRecordData);
            String dataJson = gson.toJson(searchRecords);

            DataManager.getInstance(getBaseActivity()).setData(type, dataJson, true);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Drops records from the front, the oldest, until fewer than five remain, mutating the list in
     * place: six records lose two and end with four.
     */
    private void checkResultConditionSize(List<SearchRecordData> searchRecords) {
        if (searchRecords.size() >= 5) {
            searchRecords.remove(0);
            if (searchRecords.size() >= 5) {
                checkResultConditionSize(searchRecords);
            }
        }
    }

    /**
     * Returns the stored history in saved order, oldest first, or an empty list when nothing is
     * stored under type.
     */
    public ArrayList<SearchRecordData> setRecordList(String type) {
        Gson gson = new Gson();
        ArrayList<SearchRecordData> searchRecords = new ArrayList<>();
        String arrayList = (String) DataManager.getInstance(getBaseActivity()).getData(type, true);

        if (arrayList != null) {
            searchRecords = gson.fromJson(arrayList, new TypeToken<List<SearchRecordData>>() {}.getType());
        }

        return searchRecords;
    }

    /**
     * Appends data to str, separated by a space when both are non-empty: str "A" and data "B" give
     * "A B", and an empty data adds nothing. With hasAddName true, a value equal to the "no
     * matter" text is skipped so that unset optional conditions stay out of the summary.
     */
    public void check(StringBuilder str, String data, boolean hasAddName) {
        if (hasAddName && data.equals(getString(R.string.job_no_matter))) {
            return;
        }
        if (str.length() > 0 && !data.isEmpty()) {
            str.append(" ");
        }
        str.append(data);
    }

    /**
     * Counts how many of the duty and area conditions hold at least one entry, giving 0 to 2.
     */
    int checkData(SearchData searchData) {
        int count = 0;
        if (searchData.getDutyList() != null && searchData.getDutyList().size() != 0) {
            ++count;
        }

        if (searchData.getAreaList() != null && searchData.getAreaList().size() != 0) {
            ++count;
        }

        return count;
    }

    /**
     * Builds the one-line summary of a saved history record: the keyword first, then the
     * conditions separated by spaces. Work type, duty, area and school pass hasAddName false, so
     * their "no matter" text is kept; every later condition drops it.
     */
    public String checkSearchDataNotMatter(String type, SearchRecordData searchRecordData) {
        StringBuilder str = new StringBuilder();
        SearchData searchData = searchRecordData.getSearchData();
        str.append(searchData.getKeyword());
        // Work type appears only in job search history records.
        if (type.equals(SharedPreferencesKey.SEARCH_RECORD_JOB)) {
            check(str, searchData.getTypeString(getContext()), false);
        }
        check(str, searchData.getDutyNameListString(","), false);
        check(str, searchData.getAreaNameListString(","), false);
        check(str, searchData.getSchoolNameString(), false);
        // When nothing matches, jobExpText returns the no_stick text, which check keeps, because
        // check compares only against the "no matter" text.
        check(str, jobExpText(searchData.getAdvancedData().getJobExp0(), searchData.getAdvancedData().getJobExp1()), true);
        check(str, searchData.getAdvancedData().getEducationName(), true);

        // 有薪資種類且有結束薪資時才顯示薪資區間
        String salaryRange = (searchData.getAdvancedData().getSalaryName() != null && !searchData.getAdvancedData().getSalaryName().isEmpty()
                && searchData.getAdvancedData().getSalaryRangeEnd() != null && !searchData.getAdvancedData().getSalaryRangeEnd().isEmpty())
                ? searchData.getAdvancedData().getSalaryRangeStart() + "~" + searchData.getAdvancedData().getSalaryRangeEnd() : "";
        // Salary name plus range: name N, start 30000 and end 40000 give "N30000~40000". Without
        // an end, only the name is added.
        check(str, searchData.getAdvancedData().getSalaryName() + salaryRange, true);
        check(str, searchData.getAdvancedData().getWorkTimeNameList(","), true);
        check(str, searchData.getAdvancedData().getVacationNameList(","), true);
        check(str, searchData.getTradeListString(","), true);
        check(str, searchData.getAdvancedData().getLangNameList(","), true);
        check(str, searchData.getAdvancedData().getFeatureNameList(","), true);
        check(str, searchData.getAdvancedData().getCharacterNameList(","), true);
        check(str, searchData.getAdvancedData().getAttributeNameList(","), true);
        check(str, searchData.getAdvanceCompanyData().getCapitalName(), true);
        check(str, searchData.getAdvanceCompanyData().getStaffNameList(","), true);
        check(str, searchData.getAdvanceCompanyData().getBenefitNameListString(","), true);

        // 排除職務
        if (searchData.getExcludeJob() != null) {
            // The label is added only when text precedes and the value is non-empty, so an
            // exclusion that stands alone appears without its label.
            if (str.length() > 0 && !searchData.getExcludeJob().isEmpty()) {
                str.append(" " + getBaseActivity().getString(R.string.exclude_job));
            }
            str.append(searchData.getExcludeJob());
        }

        // 排除公司
        if (searchData.getExcludeCompany() != null) {
            if (str.length() > 0 && !searchData.getExcludeCompany().isEmpty()) {
                str.append(" " + getBaseActivity().getString(R.string.exclude));
            }
            str.append(searchData.getExcludeCompany());
        }

        // 排除行業
        if (!searchData.getExcludeTradeNameString().equals(getString(R.string.job_no_matter))) {
            if (str.length() > 0 && !searchData.getExcludeTradeNameString().isEmpty()) {
                str.append(" " + getBaseActivity().getString(R.string.exclude));
            }
            str.append(searchData.getExcludeTradeNameString());
        }

        return str.toString();
    }

    /**
     * Counts which of these are filled, giving 0 to 4: school, area, salary (description present
     * and not "no matter") and work time (list and code both set).
     */
    int checkWorkData(SearchData searchData) {
        int count = 0;
        if (searchData.getSchoolData() != null) {
            ++count;
        }

        if (searchData.getAreaList() != null && searchData.getAreaList().size() != 0) {
            ++count;
        }

        if (searchData.getAdvancedData().getSalaryData() != null &&
                searchData.getAdvancedData().getSalaryData().getDes() != null &&
                !searchData.getAdvancedData().getSalaryData().getDes().equals(getString(R.string.job_no_matter))) {
            ++count;
        }

        if (searchData.getAdvancedData().getWorkTimeTypeList() != null && searchData.getAdvancedData().getWorkTimeTypeList().size() != 0 &&
                searchData.getAdvancedData().getWorkTimeCode() != null && !searchData.getAdvancedData().getWorkTimeCode().isEmpty()) {
            ++count;
        }

        return count;
    }

    /**
     * Sends one "click" analytics event per selected value, labelled with category, a section name
     * and the value. The work type label matches only the single codes 1, 2, 4, 16 and 32; any
     * other type, such as the combined value 3, keeps the jobcategory_all text. Null lists are
     * skipped, while getAdvancedData and getAdvanceCompanyData are used without null checks.
     */
    public void sendFirebaseSearch(String category, SearchRecordData searchRecordData, boolean isCompany) {
        // 職務類型( 1 全職、 2 兼職、 4  read、 16 高階、 32 主管)

        String searchType = getString(R.string.jobcategory_all);

        SearchData searchData = searchRecordData.getSearchData();

        switch (searchData.getType()) {
            case 1: // 全職
                searchType = getString(R.string.work_type) + "_" + getString(R.string.jobcategory_full);
                break;
            case 2: // 兼職
                searchType = getString(R.string.work_type) + "_" + getString(R.string.jobcategory_parttime);
                break;
            case 4: // read
                searchType = getString(R.string.work_type) + "_" + getString(R.string.jobcategory_workread);
                break;
            case 16: // 高階
                searchType = getString(R.string.work_type) + "_" + getString(R.string.jobcategory_highorder);
                break;
            case 32: // 主管
                searchType = getString(R.string.work_type) + "_" + getString(R.string.resume_role_recomm);
                break;
        }

        sendFireBaseandGAEvent(category + searchType, "click", true);

        // 職務
        if (searchData.getDutyList() != null) {
            for (int i = 0; i < searchData.getDutyList().size(); i++) {

                sendFireBaseandGAEvent(category + getString(R.string.company_duty) + "_" + searchData.getDutyList().get(i).getNameA(), "click", true);
            }
        }

        if (searchData.getAreaList() != null) {

            // 工作地區、公司地區
            String addressCategory = isCompany ? getString(R.string.com_place) : getString(R.string.job_area);

            for (int i = 0; i < searchData.getAreaList().size(); i++) {

                sendFireBaseandGAEvent(category + addressCategory + "_" + searchData.getAreaList().get(i).getNameA(), "click", true);
            }
        }

        // 管理人數
        if (searchData.getAdvanceCompanyData().getStaffTypeList() != null)
        {
            for (int i = 0; i < searchData.getAdvanceCompanyData().getStaffTypeList().size(); i++) {

                sendFireBaseandGAEvent(category + getString(R.string.job_management) + "_" + searchData.getAdvanceCompanyData().getStaffTypeList().get(i).getDes(), "click", true);
            }
        }

        if (searchData.getAdvancedData().getEducationTypeList() != null) {
            // 學歷
            for (int i = 0; i < searchData.getAdvancedData().getEducationTypeList().size(); i++) {

                sendFireBaseandGAEvent(category + getString(R.string.job_grade) + "_" + searchData.getAdvancedData().getEducationTypeList().get(i).getDes(), "click", true);
            }
        }
        // 經歷

        if (searchData.getAdvancedData().getExperienceTypeList() != null) {
        for (int i = 0; i < searchData.getAdvancedData().getExperienceTypeList().size(); i++) {

                sendFireBaseandGAEvent(category + getString(R.string.job_exp) + "_" + searchData.getAdvancedData().getExperienceTypeList().get(i).getDes(), "click", true);

            }

        }

        // 福利
        if (searchData.getAdvancedData().getFeatureList() != null) {
            for (int i = 0; i < searchData.getAdvancedData().getFeatureList().size(); i++) {

                sendFireBaseandGAEvent(category + getString(R.string.work_welfare) + "_" + searchData.getAdvancedData().getFeatureList().get(i).getDes(), "click", true);

            }
        }

        // 語文能力
        if (searchData.getAdvancedData().getLangList() != null) {
            for (int i = 0; i < searchData.getAdvancedData().getLangList().size(); i++) {

                sendFireBaseandGAEvent(category + getString(R.string.foreign_language) + "_" + searchData.getAdvancedData().getLangList().get(i).getDes(), "click", true);

            }
        }


        // 工作待遇（期望薪）
        if (searchData.getAdvancedData().getSalaryData() != null) {

            // Salary sends a single event with its description, unlike the lists, which send one
            // event per item.
            sendFireBaseandGAEvent(category + getString(R.string.work_treatment) + "_" + searchData.getAdvancedData().getSalaryData().getDes(), "click", true);
        }

        if (searchData.getAdvancedData().getVacationTypeList() != null) {
            //  假別制度
            for (int i = 0; i < searchData.getAdvancedData().getVacationTypeList().size(); i++) {

                sendFireBaseandGAEvent(category + getString(R.string.holiday_system) + "_" + searchData.getAdvancedData().getVacationTypeList().get(i).getDes(), "click", true);
            }
        }

        if (searchData.getAdvancedData().getWorkTimeTypeList() != null) {
            //  上下班時間
            for (int i = 0; i < searchData.getAdvancedData().getWorkTimeTypeList().size(); i++) {

                sendFireBaseandGAEvent(category + getString(R.string.job_time) + "_" + searchData.getAdvancedData().getWorkTimeTypeList().get(i).getDes(), "click", true);
            }
        }

        // 排除行業
        if (searchData.getExcludeTradeList() != null) {
            for (int i = 0; i < searchData.getExcludeTradeList().size(); i++) {

                sendFireBaseandGAEvent(category + getString(R.string.exclude_trade) + "_" + searchData.getExcludeTradeList().get(i).getNameA(), "click", true);

            }
        }

        // 排除公司
        if (searchData.getExcludeCompany() != null && !searchData.getExcludeCompany().isEmpty()) {
            sendFireBaseandGAEvent(category + getString(R.string.exclude_company) + "_" + searchData.getExcludeCompany(), "click", true);
        }

        // 產業類別
        if (searchData.getTradeList() != null) {
            for (int i = 0; i < searchData.getTradeList().size(); i++) {

                sendFireBaseandGAEvent(category + getString(R.string.job_industry_category) + "_" + searchData.getTradeList().get(i).getNameA(), "click", true);
            }
        }

        // 身分類別
        if (searchData.getAdvancedData().getCharacterList() != null) {
            for (int i = 0; i < searchData.getAdvancedData().getCharacterList().size(); i++) {

                sendFireBaseandGAEvent(category + getString(R.string.identity_category) + "_" + searchData.getAdvancedData().getCharacterList().get(i).getDes(), "click", true);
            }
        }
    }

    /**
     * Opens a multi-select sheet of roles from arrRole and writes the confirmed choice back as the
     * sum of the role numbers. Nothing opens when searchData, tvType or the role table is missing.
     */
    public void setJobTypeSelectClick(final SearchData searchData, final TextView tvType, final int from, boolean isFirebase) {
        if (searchData == null || tvType == null) {
            return;
        }

        final ArrayList<BaseMenuType> typeDataList = new ArrayList<>();
        if(allSearchConditionTypeData==null || allSearchConditionTypeData.getArrRole()  == null)
        {
            return;
        }

        ArrayList<BaseMenuType> selectData = new ArrayList<>();
        // 「全部」選項對應的type值
        int noMatter= (from == FROM_MAP || from == 5) ? 23 : 19;

        try {
            for(BaseMenuType data : allSearchConditionTypeData.getArrRole())
            {

                // With from FROM_MAP or 5 every role is listed; other callers leave out the role
                // numbered 4.
                if (from == FROM_MAP || from == 5)
                {
                    typeDataList.add(data);
                }
                else
                    {
                    if (data.getNo() != 4)
                    {
                        typeDataList.add(data);
                    }
                }

                if (searchData.getType() != noMatter)
                {
                    // Roles are preselected by bitwise AND with the saved type, so type 3
                    // preselects roles 1 and 2. When the saved type equals noMatter this step is
                    // skipped and no real role is preselected.
                    int temp = data.getNo() & searchData.getType();
                    if (temp > 0)
                    {
                        selectData.add(data);
                    }
                }
            }

            // Except when from is 5, an "all" row carrying noMatter goes at the top and is
            // preselected when the saved type equals noMatter.
            if (from != 5)
            {
                String all = getBaseActivity().getString(R.string.all);
                if (searchData.getType() == noMatter){

                    selectData.add(new BaseMenuType(noMatter, all));
                }
                typeDataList.add(0, new BaseMenuType(noMatter, all));
            }
            setCustomBottomSheet(typeDataList,selectData,false, 1);

            final CustomBottomSheet customBottomSheet = getCustomBottomSheet();
            customBottomSheet.setBottomSheetTitle(getString(R.string.work_type));
            customBottomSheet.getCheckButton().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        tvType.setText(getTypeDesText(getDes(), searchData.isFromMapFilter()));
                        // The saved type is the sum of the chosen role numbers: roles 1 and 2 give
                        // 3, and choosing only "all" stores noMatter.
                        searchData.setType(getTotalNo(getDes()));//紀錄type類似xxxx狀態

                        // 角色有改變
                        if (from != FROM_MAP)
                        {
                            // From 5 saves to QUICKLY_SEARCH_DATA and any other non-map caller to
                            // SEARCH_DATA; the map caller only updates the in-memory searchData.
                            if (from == 5)
                            {
                                dataManager.setData(DataManagerKey.QUICKLY_SEARCH_DATA, searchData);
                            }
                            else
                            {
                                dataManager.setData(DataManagerKey.SEARCH_DATA, searchData);
                            }
                        }

                        if (isFirebase) {
                            sendFirebaseEvent(getString(R.string.work_type), getTypeDesText(getDes(), searchData.isFromMapFilter()));
                        }

                        customBottomSheet.dismiss();
                    } catch (Exception ex) {
                        // getStackTrace only reads the trace, so the exception is dropped without
                        // output.
                        ex.getStackTrace();
                    }
                }
            });
        customBottomSheet.show();
        } catch (Exception ex) {
            ex.getStackTrace();
        }
    }

    /**
     * Single-select variant listing every role with nothing preselected. Confirming sets isChange,
     * stores the summed role numbers and saves under SEARCH_DATA.
     */
    public void setMatchTypeSelectClick(final SearchData searchData, final TextView tvType) {
        if (searchData == null || tvType == null) {
            return;
        }

        final ArrayList<BaseMenuType> typeDataList = new ArrayList<>();

        if(allSearchConditionTypeData==null || allSearchConditionTypeData.getArrRole()  == null)
        {
            return;
        }

        ArrayList<BaseMenuType> selectData = new ArrayList<>();
        try {

            typeDataList.addAll(allSearchConditionTypeData.getArrRole());

            setCustomBottomSheet(typeDataList,selectData,true, 1);

            final CustomBottomSheet customBottomSheet = getCustomBottomSheet();
            customBottomSheet.setBottomSheetTitle(getString(R.string.work_type));
            customBottomSheet.getCheckButton().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        isChange = true;
                        tvType.setText(getTypeDesText(getDes(), searchData.isFromMapFilter()));
                        searchData.setType(getTotalNo(getDes()));//紀錄type類似xxxx狀態

                        dataManager.setData(DataManagerKey.SEARCH_DATA, searchData);
                        customBottomSheet.dismiss();
                    } catch (Exception ex) {
                        ex.getStackTrace();
                    }
                }
            });
            customBottomSheet.show();
        } catch (Exception ex) {
            ex.getStackTrace();
        }
    }

    public ArrayList<BaseMenuType> getDes() {
        return bottomSheetCheckBoxAdapter.getDes();
    }

    /**
     * Builds a new sheet with a checkbox list and resets isFirst and canClick. In single mode the
     * check and clear buttons are hidden; the right text view clears every selection in the
     * adapter.
     */
    public void setCustomBottomSheet(ArrayList<BaseMenuType> typeDataList, ArrayList<BaseMenuType> selectData, boolean single, int sheet) {
        isFirst =true;
        canClick =false;
        customBottomSheet = new CustomBottomSheet(getBaseActivity(), sheet);
        bottomSheetCheckBoxAdapter = new BottomSheetCheckBoxAdapter(getBaseActivity(), typeDataList, selectData, single,this);
        customBottomSheet.getRecyclerView().setAdapter(bottomSheetCheckBoxAdapter);

        if(single){
            customBottomSheet.getCheckButton().setVisibility(View.GONE);
            customBottomSheet.showClearButton(false);

        }

        customBottomSheet.getRightTextView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                bottomSheetCheckBoxAdapter.clear();


            }
        });
    }

    /**
     * Variant that passes its own vertical RecyclerView, title and listener to the
     * CustomBottomSheet constructor. In single mode only the clear button is hidden and the check
     * button stays.
     */
    public void setCustomBottomViewSheet(String title, View.OnClickListener listener, ArrayList<BaseMenuType> typeDataList, ArrayList<BaseMenuType> selectData, boolean single) {
        isFirst =true;
        canClick =false;
        RecyclerView bottomSheetListView =new RecyclerView(getBaseActivity());
        bottomSheetListView.setLayoutManager(new LinearLayoutManager(getBaseActivity()));

        bottomSheetCheckBoxAdapter = new BottomSheetCheckBoxAdapter(getBaseActivity(), typeDataList, selectData, single,this);
        bottomSheetListView.setAdapter(bottomSheetCheckBoxAdapter);

        //設定customBottomSheet使其具有第二段layout及右邊文字
        customBottomSheet =new CustomBottomSheet(getBaseActivity(),8, title, listener,bottomSheetListView,false);


        if(single){
            customBottomSheet.showClearButton(false);
        }

        customBottomSheet.getRightTextView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                bottomSheetCheckBoxAdapter.clear();


            }
        });
    }

    /**
     * Option-list sheet, with choiceCount given to both sheet and adapter. With choiceCount 1 the
     * check button and the right text view are both hidden, so the clear listener below has no
     * visible view.
     */
    public void setCustomBottomSheet(ArrayList<BaseOptionType> typeDataList,ArrayList<BaseOptionType> selectData, int choiceCount, int sheet) {
        isFirst =true;
        canClick =false;
        customBottomSheet =new CustomBottomSheet(getBaseActivity(),sheet);
        customBottomSheet.setMoreCount(choiceCount);
        bottomSheetOptionAdapter =new BottomSheetOptionAdapter(getBaseActivity(),typeDataList,selectData,choiceCount,this);
        customBottomSheet.getRecyclerView().setAdapter(bottomSheetOptionAdapter);

        if(choiceCount ==1){
            customBottomSheet.getCheckButton().setVisibility(View.GONE);
            customBottomSheet.getRightTextView().setVisibility(View.GONE);
        }
        customBottomSheet.getRightTextView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomSheetOptionAdapter.clear();
            }
        });
    }

    /**
     * Checkbox sheet limited by choiceCount. Its right text view is made invisible and, unlike the
     * other builders, gets no clear listener.
     */
    public void setCustomBottomSheet(ArrayList<BaseMenuType> typeDataList, ArrayList<BaseMenuType> selectData, boolean single, int choiceCount, int sheet) {
        isFirst =true;
        canClick =false;
        customBottomSheet = new CustomBottomSheet(getBaseActivity(), sheet);
        customBottomSheet.setMoreCount(choiceCount);
        bottomSheetCheckBoxAdapter = new BottomSheetCheckBoxAdapter(getBaseActivity(), typeDataList, selectData, single,choiceCount,this);
        customBottomSheet.getRightTextView().setVisibility(View.INVISIBLE);
        customBottomSheet.getRecyclerView().setAdapter(bottomSheetCheckBoxAdapter);
    }

    /**
     * Called with the current selection count. With isInitCheckBoxDes true it only enables or
     * disables the check button, and when that button is not visible, a positive count runs its
     * click listener directly. Otherwise it shows "(n)" in the header, switches between the check
     * button and the more layout by moreLine, and sets the button state: count 2 with moreLine 0
     * gives "(2)" and a selected button.
     */
    @Override
    public void BottomSheetCountListener(boolean isInitCheckBoxDes, int count, int moreLine) {
        if(isInitCheckBoxDes){
            if(count > 0)
            {
                if(customBottomSheet.getCheckButton().getVisibility()==View.VISIBLE){
                    customBottomSheet.getCheckButton().setSelected(true);
                    customBottomSheet.getCheckButton().setClickable(true);
                }
                else
                {
                    customBottomSheet.getCheckButton().callOnClick();
                }
            }
            else
            {
                customBottomSheet.getCheckButton().setSelected(false);
                customBottomSheet.getCheckButton().setClickable(false);
            }
        }
        else {

            CustomBottomSheet ctb = getCustomBottomSheet();
            if (count > 0) {
                ctb.setBottomSheetCount("(" + count + ")");
            } else {
                ctb.setBottomSheetCount("");
            }

            // Only the first non-init callback after a sheet is built can set canClick; every such
            // callback clears isFirst.
            if (isFirst && count > 0) {
                canClick = true;
            }
            isFirst = false;

            if (moreLine > 0) {
                ctb.getCheckButton().setVisibility(View.GONE);
                ctb.getMoreLayout().setVisibility(View.VISIBLE);
            } else {
                ctb.getCheckButton().setVisibility(View.VISIBLE);
                ctb.getMoreLayout().setVisibility(View.GONE);
                // With canClick set, the button is only marked selected and its clickable state is
                // left as it was.
                if (canClick) {
                    ctb.getCheckButton().setSelected(true);
                } else {
                    if (count > 0) {
                        ctb.getCheckButton().setSelected(true);
                        ctb.getCheckButton().setClickable(true);
                    } else {
                        ctb.getCheckButton().setSelected(false);
                        ctb.getCheckButton().setClickable(false);
                    }
                }
            }
        }
    }

    public CustomBottomSheet getCustomBottomSheet() {
        return customBottomSheet;
    }

    /**
     * Loads an option list cached as JSON under key and, when it parses, opens
     * SearchJobPositionFragment with that list, the current selections, the callback, position and
     * from. A missing entry parses to null and nothing opens.
     */
    public void searchTypeAndTrade(String key, final ArrayList<BaseOptionType> typeList, final SearchCallback callBack, final int position, final int from) {

        ArrayList<BaseOptionType> tmp =new ArrayList<>();
        String json = (String) dataManager.getData(key, true);
        Type type = new TypeToken<ArrayList<BaseOptionType>>() {}.getType();
        tmp = new Gson().fromJson(json, type);
        if(tmp!=null)
        {
            SearchJobPositionFragment searchJobPosition = new SearchJobPositionFragment();
            searchJobPosition.setData(tmp, typeList, callBack, position, from);
            gotoNextPage(searchJobPosition, true, true);
        }
    }

    /**
     * Same as the overload above, also passing isBigTitle to the next page.
     */
    public void searchTypeAndTrade(String key, final ArrayList<BaseOptionType> typeList, final SearchCallback callBack, final int position, final int from, boolean isBigTitle) {

        ArrayList<BaseOptionType> tmp =new ArrayList<>();
        String json = (String) dataManager.getData(key, true);
        Type type = new TypeToken<ArrayList<BaseOptionType>>() {}.getType();
        tmp = new Gson().fromJson(json, type);
        if(tmp!=null)
        {
            SearchJobPositionFragment searchJobPosition = new SearchJobPositionFragment();
            searchJobPosition.setData(tmp, typeList, callBack, position, from,isBigTitle);
            gotoNextPage(searchJobPosition, true, true);
        }
    }

    /**
     * Shows the checkbox adapter's selection in tvDuty: the "no matter" text when it is empty or
     * its first item is the "no matter" entry, otherwise the comma-joined descriptions.
     */
    public void setTvDesList(TextView tvDuty) {
        ArrayList<BaseMenuType> typeDataList=new ArrayList<>(getDes());
        if(typeDataList.size() == 0 || typeDataList.get(0).getDes().equals(getString(R.string.job_no_matter))){
            tvDuty.setText(getString(R.string.job_no_matter));
        }else {
            tvDuty.setText(getDesText(typeDataList));
        }
    }

    /**
     * Comma-joins descriptions, so A, B and C give "A,B,C"; an empty list gives the "no matter"
     * text and null gives "".
     */
    public String getDesText(ArrayList<BaseMenuType> des) {
        String tmp = "";
        if (des != null) {
            if (des.size() == 0) {
                tmp = getBaseActivity().getString(R.string.job_no_matter) ;
            } else {
                for (int i = 0; i < des.size(); i++) {
                    tmp = tmp + des.get(i).getDes();
                    if (des.size() > 1 && i != des.size() - 1) {
                        tmp = tmp + ",";
                    }
                }
            }
        }
        return tmp;
    }

    /**
     * Sum of the item numbers; for distinct bit values this is their bitmask, so 1 and 4 give 5.
     */
    public int getTotalNo(ArrayList<BaseMenuType> des) {
        int total = 0;
        for (BaseMenuType data : des) {
            total += data.getNo();
        }
        return total;
    }

    /**
     * Sends one event per line of text, each formatted into event_job_search_select_title as
     * category_line. Text joined with "/" by getTypeDesText has no line breaks and yields a single
     * event.
     */
    public void sendFirebaseEvent(String category, String text) {
        String[] data = text.split("\n");
        for(String s:data)
            sendFireBaseandGAEvent(String.format(getString(R.string.event_job_search_select_title), category + "_" + s), "click", true);
    }

    /**
     * Joins descriptions with "/", so A and B give "A/B". An empty result falls back to the "no
     * matter" text when showNoLimit is true and to the choose prompt otherwise. A null list ends
     * in the same fallback, because the exception is caught.
     */
    public String getTypeDesText(ArrayList<BaseMenuType> des, boolean showNoLimit) {
        String tmp = "";

        try {
            for (int i = 0; i < des.size(); i++) {
                tmp = tmp + des.get(i).getDes() + (i != des.size() - 1 ? "/" : "");
            }
        } catch (Exception ex) {
            ex.getStackTrace();
        }
        if (showNoLimit) {
            return tmp.isEmpty() ? getBaseActivity().getString(R.string.job_no_matter) : tmp;
        }

        return tmp.isEmpty() ? getBaseActivity().getString(R.string.choose) : tmp;
    }

    public ArrayList<BaseOptionType> getOptionDes() {
        return bottomSheetOptionAdapter == null ? null : bottomSheetOptionAdapter.getDes();
    }

    /**
     * Comma-joined trade names, or the no_stick text when there are none.
     */
    public String getTradeText(SearchData search) {
        return (search.getTradeListString(",") != null && !search.getTradeListString(",").isEmpty()) ? search.getTradeListString(",") : getBaseActivity().getResources().getString(R.string.no_stick);
    }

    /**
     * Type 0 means no type was chosen and shows the no_stick text.
     */
    public String getTypeText(SearchData search) {
        return search.getType() != 0 ? search.getTypeString(getBaseActivity()) : getBaseActivity().getResources().getString(R.string.no_stick);
    }

    /**
     * Comma-joins the first names, so A and B give "A,B"; empty gives the "no matter" text and
     * null gives "".
     */
    public String getExcludeIndustryText(ArrayList<BaseOptionType> array) {
        String text = "";
        if (array != null) {
            if (array.size() == 0) {
                text = getBaseActivity().getString(R.string.job_no_matter) ;
            } else {
                for (int i = 0; i < array.size(); i++) {
                    text = i > 0 ? text + "," + array.get(i).getNameA() : text + array.get(i).getNameA();
                }
            }
        }
        return text;
    }

    /**
     * Only requests location permissions with request code 5; the result arrives through the
     * activity's permission callback.
     */
    public void getCurrentAreaFromGPS() {
        ActivityCompat.requestPermissions(getBaseActivity() , Utils.PERMS_LOCATION, 5);
    }
    public String getAreaText(SearchData search) {
        return (search.getAreaNameListString(",") != null && !search.getAreaNameListString(",").isEmpty()) ? search.getAreaNameListString(",") : getBaseActivity().getResources().getString(R.string.no_stick);
    }

    /**
     * Newline list whose empty case shows the choose prompt.
     */
    public String getBasicText(ArrayList<BaseOptionType> array) {
        return getArraysText(array, true, false);
    }

    /**
     * Comma-joins first names and appends the "all" text to layer 1 entries, so layer 1 A and
     * layer 2 B give A plus the "all" text, then ",B". An empty list gives "".
     */
    public String getApiText(ArrayList<BaseOptionType> array) {
        String text = "";
        if (array.size() != 0) {
            for (int i = 0; i < array.size(); i++) {
                text = text + array.get(i).getNameA();
                if (array.get(i).getLayer() == 1) {
                    text = text + getBaseActivity().getString(R.string.all);
                }

                if (i != array.size() - 1) {
                    text = text + ",";
                }
            }
        }
        return text;
    }

    /**
     * Newline-joined text of options. An empty list gives the choose prompt when choiceBoolean is
     * true and the "no matter" text otherwise. With nameBBoolean, entries outside layer 1 whose
     * first name lacks the "all" text are prefixed with their second name and "/": second X and
     * first Y give "X/Y". Layer 1 entries get the "all" text appended, and a null list is caught
     * and gives "".
     */
    public String getArraysText(ArrayList<BaseOptionType> array, boolean choiceBoolean, boolean nameBBoolean) {
        String text = "";
        try {
            if (array.size() == 0) {
                text = !choiceBoolean ? getBaseActivity().getString(R.string.job_no_matter) : getBaseActivity().getString(R.string.choose) ;
            } else {
                for (int i = 0; i < array.size(); i++) {
                    if (nameBBoolean && array.get(i).getLayer() != 1 && !array.get(i).getNameA().contains(getBaseActivity().getString(R.string.all))) {
                        text = text + array.get(i).getNameB()+"/";
                    }
                    text = text + array.get(i).getNameA();
                    if (array.get(i).getLayer() == 1) {
                        text = text + getBaseActivity().getString(R.string.all);
                    }

                    if (i != array.size() - 1) {
                        text = text + "\n";
                    }
                }
            }
        } catch (Exception ex) {
            ex.getStackTrace();
        }
        return text;
    }


    /**
     * Falls back to the "no matter" text for null or empty des.
     */
    public String getDesText(String des) {

        String tmp = getBaseActivity().getString(R.string.job_no_matter);

        if (des == null || des.isEmpty()) {
            return tmp;
        }
        return des;
    }

    /**
     * Only the first entry is shown, or the no_stick text when the list is null or empty; the MRT,
     * school and train getters below follow the same rule.
     */
    public String getBusinText(SearchData search) {
        return (search.getBusinList() != null && !search.getBusinList().isEmpty()) ? search.getBusinList().get(0).getNameA() : getBaseActivity().getResources().getString(R.string.no_stick);
    }

    public String getDutyText(SearchData search) {
        return (search.getDutyNameListString(",")!= null && !search.getDutyNameListString(",").isEmpty()) ? search.getDutyNameListString(",") : getBaseActivity().getResources().getString(R.string.no_stick);
    }

    /**
     * Newline list whose empty case shows the "no matter" text.
     */
    public String getWorkText(ArrayList<BaseOptionType> array) {
        return getArraysText(array, false, false);
    }

    /**
     * Newline list with second-name prefixes and the choose prompt when empty.
     */
    public String getHasNameBText(ArrayList<BaseOptionType> array) {
        return getArraysText(array, true, true);
    }

    /**
     * Builds the experience text from the cached tables, and exp1 equal to 1 returns the
     * no-experience text at once. Otherwise the descriptions matching exp0 in arrJobExp0 and exp1
     * in arrJobExp1 are joined by "~": matches A and B give "A~B", and a match for only one gives
     * that one alone. No match, or no cached tables, gives the no_stick text.
     */
    public String jobExpText(int exp0, int exp1) {
        // 經歷( 0 不拘、 1 無經驗、 2 一年～三年... )
        if (exp1 == 1) {
            return getBaseActivity().getString(R.string.no_jobexp);
        }

        String tmp = "";

        ArrayList<BaseMenuType> exp0List = new ArrayList<>();
        if (allSearchConditionTypeData != null && allSearchConditionTypeData.getArrJobExp0() != null) {
            exp0List.addAll(allSearchConditionTypeData.getArrJobExp0());
        }

        ArrayList<BaseMenuType> exp1List = new ArrayList<>();
        if (allSearchConditionTypeData != null && allSearchConditionTypeData.getArrJobExp1() != null) {
            exp1List.addAll(allSearchConditionTypeData.getArrJobExp1());
        }


        for (int i = 0; i < exp0List.size(); i++) {
            if (exp0List.get(i).getNo() == exp0) {
                tmp = tmp + exp0List.get(i).getDes();
                break;
            }
        }

        for (int i = 0; i < exp1List.size(); i++) {
            if (exp1List.get(i).getNo() == exp1) {
                if (!tmp.isEmpty()) {
                    tmp = tmp + "~";
                }
                tmp = tmp + exp1List.get(i).getDes();
                break;
            }
        }

        return tmp.isEmpty() ? getBaseActivity().getString(R.string.no_stick) : tmp;
    }

    public String getMRTText(SearchData search) {
        return (search.getMrtList() != null && !search.getMrtList().isEmpty()) ? search.getMrtList().get(0).getNameA() : getBaseActivity().getResources().getString(R.string.no_stick);
    }

    public String getSchoolText(SearchData search) {
        return (search.getSchoolList() != null && !search.getSchoolList().isEmpty()) ? search.getSchoolList().get(0).getNameA() : getBaseActivity().getResources().getString(R.string.no_stick);
    }

    public String getTrainText(SearchData search) {
        return (search.getTrainList() != null && !search.getTrainList().isEmpty()) ? search.getTrainList().get(0).getNameA() : getBaseActivity().getResources().getString(R.string.no_stick);
    }

    /**
     * Comma-joins the numbers, so 3 and 7 give "3,7"; an empty list gives "".
     */
    public String getCodeList(ArrayList<BaseOptionType> data) {
        StringBuilder str = new StringBuilder();
        for (BaseOptionType entity : data) {
            if (str.length() > 0) {
                str.append(",");
            }
            str.append(entity.getNo());
        }

        return str.toString();
    }

    /**
     * Adds up the numbers, so 1, 2 and 8 give 11; an empty list gives 0.
     */
    public int getCodeCount(ArrayList<BaseOptionType> data) {
        int money = 0;
        for (BaseOptionType entity : data) {
            money += entity.getNo();
        }
        return money;
    }

    /**
     * pos counts from the newest record because the list is stored oldest first: with five
     * records, pos 0 removes index 4. A pos outside the list throws IndexOutOfBoundsException.
     */
    public void removeRecord(String key, int pos) {
        ArrayList<SearchRecordData> searchRecords = setRecordList(key);
        searchRecords.remove(searchRecords.size() - 1 - pos);
        Gson gson = new Gson();
        String array = gson.toJson(searchRecords);
        DataManager.getInstance(getBaseActivity()).setData(key,array,true);
    }

    /**
     * Stores an empty JSON array, so later reads of key return an empty list rather than no data.
     */
    public void removeAllRecord(String key) {
        ArrayList<SearchRecordData> searchRecords = new ArrayList<>();
        Gson gson = new Gson();
        String array = gson.toJson(searchRecords);
        DataManager.getInstance(getBaseActivity()).setData(key,array,true);
    }

    /**
     * Resolves the device position to an area option and its display text. The location is
     * reverse-geocoded through Utils.latLonToAddress, and the first address's locality is matched
     * by name against layer 3 options. A match replaces search's area list with that single option
     * and returns the text built by Utils.addressName. When geocoding returns null or throws,
     * getGpsAddressList is called with listener instead and "" is returned; "" is also returned
     * when there is no match, or no location at all, which shows the GPS error toast.
     */
    public String getCurrentAreaFromGPS(LocationManager mGPSLocation, ArrayList<BaseOptionType> local, HashMap<String, MultiListData> areaMap, String root, BaseActivity baseActivity, ConnectListener listener, SearchData search){
        BaseOptionType baseOptionType = null;
        String result = "";
        Location location = mGPSLocation != null ? Utils.areaFramGPS(mGPSLocation,baseActivity) : null;
        String latitude = "";
        String longitude = "";
        if (location != null) {
            // Coordinates are kept as strings and parsed back later; an empty string marks that no
            // location was obtained.
            latitude = latitude + location.getLatitude();
            longitude = longitude + location.getLongitude();
        }

        if (latitude != null && longitude != null && !latitude.isEmpty() && !longitude.isEmpty()) {

            List<Address> address = Utils.latLonToAddress(Double.parseDouble(latitude), Double.parseDouble(longitude));
            if(address !=null)
            {
                try {
                    String adminArea = null;
                    String locality = null;
                    if (address != null && address.size() > 0) {
                        adminArea = address.get(0).getAdminArea();
                        locality = address.get(0).getLocality();
                    }

                    // Both locality and admin area must be present even though only the locality
                    // is matched; otherwise a failure toast is shown.
                    if(locality!=null && adminArea!=null && !locality.isEmpty() && !adminArea.isEmpty())
                    {
                        if(local != null)
                        {
                            for (BaseOptionType option : local) {
                                if (option.getLayer() == 3) {
                                    if (option.getName().equals(locality)) {
                                        baseOptionType = option;
                                        ArrayList<BaseOptionType> tmp = new ArrayList<>();
                                        tmp.add(option);
                                        search.setAreaList(tmp);
                                        break;
                                    }
                                }
                            }
                        }

                        // Without a matching option, or without areaMap, the result stays "".
                        if(baseOptionType != null)
                        {
                            StringBuilder str = new StringBuilder();
                            if(areaMap!=null) {
                                StringBuilder address3 = Utils.addressName(baseOptionType, areaMap, root);
                                str.append(address3);
                            }
                            result = str.toString();
                        }
                    }
                    else
                        Toast.makeText(baseActivity, baseActivity.getString(R.string.get_location_fail), Toast.LENGTH_SHORT).show();
                }
                catch (Exception ex){
                    // The server lookup reports through listener rather than through this method's
                    // return value.
                    ApiManager.getInstance().getGpsAddressList(0, Double.parseDouble(latitude), Double.parseDouble(longitude),listener);
                    ex.printStackTrace();
                }
            }else {
                ApiManager.getInstance().getGpsAddressList(0, Double.parseDouble(latitude), Double.parseDouble(longitude),listener);
            }
        } else {
            Toast.makeText(baseActivity, baseActivity.getString(R.string.Msg_GpsError), Toast.LENGTH_LONG).show();
        }

        return result;
    }

    /**
     * Pairs number strings with names into options: numbers "1", "" and "3" with names A, B and C
     * give (1, A) and (3, C), so an empty number drops its name too. Arrays of different lengths
     * return null, and a non-numeric number stops the loop and returns the entries built before
     * it.
     */
    public ArrayList<BaseOptionType> getOptionArray(String[] tmpNoArray, String[] tmpStrArray)
    {
        ArrayList<BaseOptionType> tmpList =new ArrayList<>();
        if(tmpStrArray.length != tmpNoArray.length)
        {
            return null;
        }

        try
        {
            for(int i=0;i<tmpNoArray.length;i++)
            {
                if(!tmpNoArray[i].isEmpty())
                {
                    int no =Integer.valueOf(tmpNoArray[i]);
                    String name =tmpStrArray[i];
                    tmpList.add(new BaseOptionType(no,name));
                }
            }
        }catch (Exception ex){
            ex.getStackTrace();
        }
        return tmpList;
    }
}
