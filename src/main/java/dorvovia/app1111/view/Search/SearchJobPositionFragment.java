/*
 * A picker screen where the user chooses up to a limit of options, such as positions, trades,
 * stations, schools, skills or majors, from a list and a search bar, then hands the chosen list
 * back through a callback. setData must be called before the view is created, because it fills
 * static fields that onCreateView reads. onCreateView builds the candidate list used by local text
 * search. For types 1003, 1004 and 1005 the search instead calls an API, and onResult rebuilds the
 * candidates. The current selection lives in optionTypes; each change is pushed to both adapters
 * and redrawn as removable tags by setTitleText.
 */
package dorvovia.app1111.view.Search;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorderel.CustomLib.framework.DataManager;
import com.lorderel.CustomLib.view.CustomBottomSheet.CustomBottomSheet;
import com.lorderel.api.ApiManager;
import com.lorderel.api.data.ApiAction;
import com.lorderel.api.data.JobData.SchoolKeyWordData;
import com.lorderel.api.data.JobPost.BaseOptionType;
import com.lorderel.function.connect.ResultHttpData;
import com.google.android.flexbox.FlexboxLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import dorvovia.app1111.InterViewCallback.BackSaveResumeListener;
import dorvovia.app1111.InterViewCallback.ChangeSelectedList;
import dorvovia.app1111.InterViewCallback.ListItemOnclickListener;
import dorvovia.app1111.InterViewCallback.SearchCallback;
import dorvovia.app1111.R;
import dorvovia.app1111.Utils.DataManagerKey;
import dorvovia.app1111.Utils.SharedPreferencesKey;
import dorvovia.app1111.view.CustomView.ChoseView;
import dorvovia.app1111.view.Search.SearchAdapter.SearchbarAdapter;
import dorvovia.app1111.view.newResume.AddResumeFragment;

import java.util.ArrayList;

public class SearchJobPositionFragment extends SearchBaseFragment implements ListItemOnclickListener,ChangeSelectedList {


    private RecyclerView jobPositionList;//工作職務列表
    /**
     * Static, so every instance shares the value last given to setData; it picks the title and
     * hint, whether search runs locally or through the API, and which layer fills the candidate
     * list.
     */
    private static int type;  //類別(職務、科系、行業)
    /**
     * When -1, the title shows no count; listItemOnclickListener refuses to add once the selection
     * reaches this size.
     */
    private static int maxCount;  //可選取數量
    /**
     * Created empty in onCreateView and filled from des; itemOptionOnClick replaces the reference
     * with the list it is given, which both adapters then share.
     */
    private ArrayList<BaseOptionType> optionTypes;//職務list
    /**
     * Candidates for the search bar: layer-3 entries of the base list (layer 2 for type 12), plus
     * saved custom school names; for school types onResult replaces it with API keywords.
     */
    private ArrayList<BaseOptionType> alllist = new ArrayList<>();   //所有list
    /**
     * Matches for the current search text; the confirm handler also checks that it is empty before
     * saving the typed text as a custom name.
     */
    private ArrayList<BaseOptionType> selectalllist = new ArrayList<>();//搜尋結果list
    private JobPositionAdapter jobPositionAdapter; //RecyclerView adapter
    private TextView confirm;//確認
    private static SearchCallback searchCallback;
    private ImageView removeKey; //移除輸入欄位
    private RelativeLayout searchBarLayout;
    private static ArrayList<BaseOptionType> baseOptionTypes; //基層陣列
    private static ArrayList<BaseOptionType> des;//目的陣列
    private SearchbarAdapter searchbarAdapter;//搜尋adpter
    private EditText searchBarEdit;//搜尋輸入欄位
    private String titleType = "";//TITLE類別
    private FlexboxLayout flexboxLayout;//標籤
    private TextView titleText;//標籤數量TEXT
    private ImageView openAndClose;//flexboxLayout 顯示狀態
    private static boolean noCenter;
    private BackSaveResumeListener backSaveResumeListener;
    private AddResumeFragment addResumeFragment;
    private RelativeLayout setSchoolBar;//學校列
    private View layoutOther; //其他學校列
    private TextView btnOtherName; //確認按鈕
    private static boolean alloptionset = true;  //是否全選
    /**
     * Last non-empty search text; onResult filters the API results with it, so it must be set
     * before the request is sent.
     */
    private String keyWord = "";
    /**
     * Custom school names the user typed, stored as JSON under a key chosen per type; read back in
     * onCreateView and appended to by sendOtherName.
     */
    private ArrayList<BaseOptionType> otheroptionList =new ArrayList<>(); //其他學校list
    private Gson gson =new Gson();

    /**
     * Shared by the back icon, the title row, the confirm button and the clear-text icon, told
     * apart by view id.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()){
                case R.id.icon_back:
                    gotoBack();
                    break;
                case R.id.title_layout:
                    // The tag area opens only when something is selected; in every other case the
                    // click collapses it and flips the arrow down.
                    if(flexboxLayout.getVisibility()==View.GONE && optionTypes.size()>0 ){
                        openAndClose.setImageResource(R.drawable.icon_arrow_gray_up);
                        flexboxLayout.setVisibility(View.VISIBLE);
                    }else{
                        openAndClose.setImageResource(R.drawable.icon_arrow_gray_down);
                        flexboxLayout.setVisibility(View.GONE);
                    }
                    break;
                case R.id.confirm:
                    // 學校類別且未選取時，以輸入的文字作為其他學校名稱
                    if(optionTypes.size() ==0 && selectalllist.size() ==0 && (type==1003 || type == 1005 || type == 1004)){
                        sendOtherName();
                    }else{
                        if (searchCallback != null) {
                            searchCallback.searchPosition(type, optionTypes);
                        }
                    }
                    // Both branches end here, so confirm always closes the screen after sending a
                    // result.
                    gotoBack();
                    break;
                case R.id.remove_keyword:
                    // Clearing the text fires the search watcher's empty branch, which also resets
                    // the candidates to the saved custom names; the lines below repeat its visual
                    // reset.
                    searchBarEdit.setText("");
                    removeKey.setVisibility(View.GONE);
                    searchBarLayout.setBackgroundColor(getResources().getColor(R.color.white));
                    break;
            }
        }
    };

    public RelativeLayout getSearchBar() {
        return searchBarLayout;
    }

    /**
     * The stored fragment is installed again as the activity's back-pressed listener when this
     * view is destroyed.
     */
    public void serBackSaveResume(AddResumeFragment fragment) {
        addResumeFragment = fragment;
    }

    public void setData(ArrayList<BaseOptionType> baseOptionTypes, ArrayList<BaseOptionType> des, SearchCallback searchCallback, int type, int maxCount) {
        // Delegates with allOption true.
        setData(baseOptionTypes, des, searchCallback, type, maxCount,true);
    }

    public void setData(ArrayList<BaseOptionType> baseOptionTypes, ArrayList<BaseOptionType> des, SearchCallback searchCallback, int type, int maxCount,boolean allOption) {
        // All values go into static fields, so this must run before onCreateView, and a later
        // instance sees the values from the most recent call.
        SearchJobPositionFragment.searchCallback = searchCallback;
        SearchJobPositionFragment.baseOptionTypes = baseOptionTypes;
        SearchJobPositionFragment.des = des;
        SearchJobPositionFragment.type = type;
        SearchJobPositionFragment.maxCount = maxCount;
        SearchJobPositionFragment.alloptionset = allOption;
    }

    @Override
    public void changeSelectedList(ArrayList<BaseOptionType> list) {
        // Forwards an adapter's new selection to itemOptionOnClick.
        itemOptionOnClick(list);
    }

    public void itemOptionOnClick(ArrayList<BaseOptionType> optionTypes) {
        // Besides storing the selection, this enables confirm (color and listener), which school
        // types leave hint-colored and without a listener until a first choice is made.
        confirm.setTextColor(getBaseActivity().getResources().getColor(R.color.blue_green));
        confirm.setOnClickListener(onClickListener);
        this.optionTypes = optionTypes;
        // The same list object goes to both adapters, so later edits to optionTypes are seen by
        // both.
        jobPositionAdapter.setmSelectedList(this.optionTypes);
        searchbarAdapter.setSelectlist(this.optionTypes);
        setTitleText();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @SuppressLint("DefaultLocale")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.search_job_position, container, false);
        // Reset on each view creation, then filled from des further down.
        optionTypes = new ArrayList<>();

        jobPositionList = view.findViewById(R.id.chose_job_list);
        searchBarLayout = view.findViewById(R.id.search_bar);
        searchBarEdit = view.findViewById(R.id.search_bar_edit);
        titleText = view.findViewById(R.id.titleText);
        ImageView icBack = view.findViewById(R.id.icon_back);
        removeKey = view.findViewById(R.id.remove_keyword);
        flexboxLayout = view.findViewById(R.id.flexbox);
        confirm = view.findViewById(R.id.confirm);
        LinearLayout titleLayout = view.findViewById(R.id.title_layout);
        openAndClose = view.findViewById(R.id.img_open_close);
        setSchoolBar = view.findViewById(R.id.bottom_bar_set_school);
        // The school bar and the custom-name row start hidden; onResult shows them when the API
        // returns no matching school.
        setSchoolBar.setVisibility(View.GONE);
        layoutOther =view.findViewById(R.id.layout_othername);
        layoutOther.setVisibility(View.GONE);
        TextView inputOtherName = view.findViewById(R.id.input_othername);
        // Switches the custom-name button between green and gray as the input fills or empties;
        // both branches keep otherOnclick on it, so only its look depends on the text.
        inputOtherName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if( !s.toString().isEmpty()){
                    btnOtherName.setOnClickListener(otherOnclick);
                    btnOtherName.setBackground(getBaseActivity().getResources().getDrawable(R.drawable.button_circle_green));
                    btnOtherName.setTextColor(getBaseActivity().getResources().getColor(R.color.white));
                }else{
                    btnOtherName.setOnClickListener(null);
                    btnOtherName.setOnClickListener(otherOnclick);
                    btnOtherName.setBackground(getBaseActivity().getResources().getDrawable(R.drawable.button_circle_gray));
                    btnOtherName.setTextColor(getBaseActivity().getResources().getColor(R.color.gray));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Assigned after the watcher above is attached; that watcher runs only on later text
        // changes, by which time this field is set.
        btnOtherName = view.findViewById(R.id.btn_setting);
        btnOtherName.setOnClickListener(otherOnclick);

        // Maps type to the title label and the search hint; types 0 and 1 keep the layout's hint,
        // any unlisted type leaves the title empty, and the school types cap input at 40
        // characters.
        switch (type) {
            case 1:
                titleType = getBaseActivity().getString(R.string.chosen_position);
                break;
            case 3:
            case 10:
                titleType = getBaseActivity().getString(R.string.chosen_trade);
                searchBarEdit.setHint(R.string.search_trade);
                break;
            case 7:
                titleType = getBaseActivity().getString(R.string.chosen_trade_place);
                searchBarEdit.setHint(R.string.search_trade_place);
                break;
            case 6:
                titleType = getBaseActivity().getString(R.string.chosen_train_station);
                searchBarEdit.setHint(R.string.search_train_station);
                break;
            case 5:
                titleType = getBaseActivity().getString(R.string.chosen_mrt_station);
                searchBarEdit.setHint(R.string.search_mrt_station);
                break;
            case 0:
                titleType =  getBaseActivity().getString(R.string.chosen);
                break;
            case 8:
            case 1003:
            case 1004:
            case 1005:
                titleType = getBaseActivity().getString(R.string.chosen_school);
                searchBarEdit.setHint(R.string.search_school);
                searchBarEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(40)});
                break;
            case 12:
                titleType = getBaseActivity().getString(R.string.chosen_compskill);
                searchBarEdit.setHint(R.string.search_compskill);
                break;
            case 13:
                titleType = getBaseActivity().getString(R.string.chosen_certify);
                searchBarEdit.setHint(R.string.search_certify);
                break;
            case 14:
                titleType = getBaseActivity().getString(R.string.chosen_skill);
                searchBarEdit.setHint(R.string.search_skill);
                break;
            case 11:
                titleType = getBaseActivity().getString(R.string.chosen_major);
                searchBarEdit.setHint(R.string.search_major);
                break;
        }

        // Draws the title with the empty selection first, so the header shows before any preset
        // data is applied.
        setTitleText();
        jobPositionList.setLayoutManager(new LinearLayoutManager(getBaseActivity()));
        jobPositionList.setItemAnimator(new DefaultItemAnimator());
        // Everything from here depends on a base list; when it is null, no adapter is built and no
        // search listener is attached.
        if (baseOptionTypes != null) {
            // for 學校關鍵字用的
            if(type ==1003 || type == 1004 || type == 1005){
                confirm.setTextColor(getBaseActivity().getResources().getColor(R.color.text_color_hint));
                // The static field holds the caller's list, so clearing it here empties that list
                // too; school candidates come only from the API and saved names.
                baseOptionTypes.clear();
            }else{
                confirm.setTextColor(getBaseActivity().getResources().getColor(R.color.blue_green));
                confirm.setOnClickListener(onClickListener);
            }
            jobPositionAdapter = new JobPositionAdapter(getBaseActivity(),baseOptionTypes, type,alloptionset,this);
            // A preset layer-3 entry with empty NameB and NameC makes setAnotherSelectMode fill
            // those names from the base list; any exception during the scan is caught and the
            // preset is still copied below.
            if(des != null) {
                try {
                    for (BaseOptionType optionType : des) {

                        if (optionType.getLayer() == 3 && optionType.getNameB().isEmpty() && optionType.getNameC().isEmpty()) {
                            setAnotherSelectMode();
                        }
                    }
                }catch (Exception e){
                    e.getStackTrace();
                }

                optionTypes.addAll(des);
                setTitleText();
            }
            // For school types the list adapter is not attached here; the list shows only after
            // the search bar gains focus and swaps in searchbarAdapter.
            if(type !=1003 && type != 1004 && type != 1005) {
                jobPositionAdapter.setmSelectedList(optionTypes);
                jobPositionList.setAdapter(jobPositionAdapter);
            }
            // Builds the local search candidates: type 12 takes layer-2 entries while noCenter is
            // false, every other type takes layer-3 entries. For school types the base list was
            // cleared above, so nothing is added.
            for (BaseOptionType optionType : baseOptionTypes) {
                if (type == 12) {
                    if (optionType.getLayer() == 2 && !noCenter) {
                        alllist.add(optionType);
                    }
                } else {
                    if (optionType.getLayer() == 3) {
                        alllist.add(optionType);
                    }
                }
            }

            // Chooses the storage key with the same type mapping as sendOtherName, so names saved
            // there are read back here.
            String othername;
            otheroptionList.clear();
            switch (type) {
                case 1004:
                     othername =SharedPreferencesKey.RESUME_ELEMENTARY;
                    break;
                case 1005:
                     othername =SharedPreferencesKey.RESUME_HIGHSCHOOL;
                    break;
                case 1003:
                     othername =SharedPreferencesKey.RESUME_UNIVERSITY;
                    break;
                    default:
                        othername="";
                    break;
            }
            try {
                if (DataManager.getInstance(getContext()).getData(othername, true) != null) {
                    // Saved names are parsed from JSON and added to the candidates; a failed parse
                    // is caught and leaves otheroptionList as the empty list cleared above.
                    otheroptionList = gson.fromJson((String) DataManager.getInstance(getContext()).getData(othername, true), new TypeToken<ArrayList<BaseOptionType>>() {}.getType());
                    alllist.addAll(otheroptionList);
                }
            }catch (Exception e){
                e.getMessage();
            }
            // The adapter is given alllist and optionTypes themselves, so later changes to them
            // reach it.
            searchbarAdapter = new SearchbarAdapter(getContext(), alllist, optionTypes, maxCount, this);

            searchBarEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    // Gaining focus swaps the list to search results; losing focus only refreshes
                    // the list adapter and does not swap it back.
                    if (hasFocus) {
                        jobPositionList.setAdapter(searchbarAdapter);
                    } else {
                        jobPositionAdapter.notifyDataSetChanged();
                    }
                }
            });

            searchBarEdit.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    if (!s.toString().isEmpty()) {
                        searchBarLayout.setBackgroundColor(getResources().getColor(R.color.secondary_light_blue));
                        removeKey.setVisibility(View.VISIBLE);
                        selectalllist.clear();
                        keyWord = s.toString();
                        // Non-school types filter locally by a case-insensitive substring of
                        // NameA; for example typing "eng" matches an entry named "Engineer".
                        if(type !=1003 && type != 1005 && type != 1004){
                            for (BaseOptionType optionType : alllist) {
                                if (optionType.getNameA().toLowerCase().contains(s.toString().toLowerCase())) {
                                    selectalllist.add(optionType);
                                }
                            }

                            searchbarAdapter.setConditionlist(selectalllist, s.toString());
                            layoutOther.setVisibility(View.GONE);
                            setSchoolBar.setVisibility(View.GONE);
                            confirm.setVisibility(View.VISIBLE);
                        }else{
                            // 學校關鍵字改由API查詢
                            int schoolType =(int)DataManager.getInstance(getBaseActivity()).getData(DataManagerKey.RESUME_SCHOOL_EDUCATION);
                            // The education level is read from DataManager and cast to int; this
                            // fragment is passed as the listener, so the reply arrives in
                            // onResult, and each text change sends a new request.
                            ApiManager.getInstance().getResumeSchoolKey(ApiAction.API_JOB_RESUME_SCHOOL,keyWord,schoolType,SearchJobPositionFragment.this);
                        }
                    } else {
                        // Empty text clears the keyword, shows only the saved custom names as
                        // candidates and hides the custom-name rows.
                        keyWord = "";
                        searchbarAdapter.setConditionlist(otheroptionList, s.toString());
                        searchBarLayout.setBackgroundColor(getResources().getColor(R.color.white));
                        removeKey.setVisibility(View.GONE);
                        layoutOther.setVisibility(View.GONE);
                        setSchoolBar.setVisibility(View.GONE);
                        confirm.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
        }


        // These three listeners are attached even without a base list; confirm gets its listener
        // only in the branches above or once a selection is made.
        titleLayout.setOnClickListener(onClickListener);
        icBack.setOnClickListener(onClickListener);
        removeKey.setOnClickListener(onClickListener);


        return view;

    }
    /**
     * Saves the typed name, sends it and closes the screen.
     */
    private View.OnClickListener otherOnclick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            sendOtherName();
            gotoBack();
        }
    };
    /**
     * Takes the name from the search bar text rather than the custom-name input. A name not
     * already present (compared with getName) is appended with an id equal to the list size; for
     * example, with two saved names the new one gets id 2. The whole list is then stored under the
     * type's key and sent to the callback.
     */
    private void sendOtherName(){
        boolean isExist =false;
        String otherKey = "";
        for(int i=0;i<otheroptionList.size();i++){
            if(otheroptionList.get(i).getName().equals(searchBarEdit.getText().toString())){
                isExist=true;
            }
        }
        if(!isExist){
            otheroptionList.add(new BaseOptionType(otheroptionList.size(),searchBarEdit.getText().toString()));
        }
        switch (type){
            case 1003:
                otherKey = SharedPreferencesKey.RESUME_UNIVERSITY;
                break;
            case 1004:
                otherKey = SharedPreferencesKey.RESUME_ELEMENTARY;
                 break;
            case 1005:
                otherKey = SharedPreferencesKey.RESUME_HIGHSCHOOL;
                break;
                default:
                    otherKey = "";
                    break;
        }
        // Writes with the same flag that onCreateView uses when reading, so the two calls address
        // the same stored value.
        DataManager.getInstance(getContext()).setData(otherKey, gson.toJson(otheroptionList), true);
        if (searchCallback != null) {
            searchCallback.searchPosition(type, otheroptionList);
        }
    }
    /**
     * Matches base and preset entries by number and copies NameB and NameC into the preset
     * entries, changing the caller's des list in place.
     */
    private void setAnotherSelectMode(){
        // 將基層資料的NameB、NameC補回已選取的項目
        for(BaseOptionType baseOptionType : baseOptionTypes){
            for(BaseOptionType optionType : des){
                if(baseOptionType.getNo() == optionType.getNo()){
                    optionType.setNameB(baseOptionType.getNameB());
                    optionType.setNameC(baseOptionType.getNameC());
                }
            }
        }
    }
    /**
     * Saves the selection to DataManager under AREA_LIST_ARRAY on every call, then builds an HTML
     * title: with 2 selected and a limit of 5 it shows the label followed by an orange 2 and "/5".
     * School types hide the arrow and show no count. The tags are rebuilt with one ChoseView per
     * selected entry.
     */
    private void setTitleText(){
        DataManager.getInstance(getBaseActivity()).setData(DataManagerKey.AREA_LIST_ARRAY,optionTypes);
        String text = titleType;
        if (maxCount != -1) {
            // for 學校科系
            if(type == 1005||type == 1004||type == 1003){
                openAndClose.setVisibility(View.GONE);
            }else {
                text += "<font color=\"#FA941D\"> " + optionTypes.size() + "</font>/" + maxCount;
            }
        }
        titleText.setText(Html.fromHtml(text));
        flexboxLayout.removeAllViews();
        for (int i = 0; i < optionTypes.size(); i++) {
            ChoseView choseView = new ChoseView(getBaseActivity());
            final BaseOptionType optionType = optionTypes.get(i);
            choseView.setTitleText(optionType.getNameA());
            // Deleting a tag removes both the view and the entry, collapses the area when nothing
            // is left, recomputes the title the same way and pushes the list to both adapters; it
            // does not call setTitleText, so AREA_LIST_ARRAY is not rewritten here.
            choseView.getDelete().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    flexboxLayout.removeView(choseView);
                    optionTypes.remove(optionType);
                    if (optionTypes.size() == 0) {
                        flexboxLayout.setVisibility(View.GONE);
                    }
                    String text = titleType;
                    if (maxCount != -1) {
                        // for 學校科系
                        if(type == 1005||type == 1004||type == 1003){
                            openAndClose.setVisibility(View.GONE);
                        }else {
                            text += "<font color=\"#FA941D\"> " + optionTypes.size() + "</font>/" + maxCount;
                        }
                    }
                    titleText.setText(Html.fromHtml(text));
                    jobPositionAdapter.setmSelectedList(optionTypes);
                    searchbarAdapter.setSelectlist(optionTypes);
                }
            });
            flexboxLayout.addView(choseView);
        }
    }

    /**
     * Unlike itemOptionOnClick, this copies into the existing optionTypes object, while the list
     * adapter gets the passed list itself.
     */
    public void ItemOptionOnClickListener(ArrayList<BaseOptionType> typeArrayList) {
        optionTypes.clear();
        optionTypes.addAll(typeArrayList);
        jobPositionAdapter.setmSelectedList(typeArrayList);
        searchbarAdapter.setSelectlist(optionTypes);
        setTitleText();
    }



    @Override
    public void listItemOnclickListener(final ArrayList<BaseOptionType> baseOptionTypesList) {
        // A null or empty click is ignored; only the first element is inspected in either branch.
        if(baseOptionTypesList ==null || baseOptionTypesList.size() ==0){
            return;
        }
        // Layer-1 items toggle directly on a copy: an equal NameA blocks adding, and every entry
        // sharing the clicked NameC is dropped. With a limit of 3 and [A, B] selected, tapping C
        // gives [A, B, C]; tapping A again removes A by its own NameC and does not re-add it. When
        // the copy already holds 3 after the removals, nothing changes.
        if (baseOptionTypesList.get(0).getLayer() == 1) {
            ArrayList<BaseOptionType> list = new ArrayList<>(optionTypes);

            boolean isAdd = true;

            for (int i = 0; i < optionTypes.size(); i++) {
                if (optionTypes.get(i).getNameA().equals(baseOptionTypesList.get(0).getNameA())) {
                    isAdd = false;
                }
                // 修改多選
                if (optionTypes.get(i).getNameC().equals(baseOptionTypesList.get(0).getNameC())) {
                    list.remove(optionTypes.get(i));
                }
            }
            if (list.size() >= maxCount) {
                return;
            }
            if (isAdd) {
                list.add(baseOptionTypesList.get(0));
            }
            ItemOptionOnClickListener(list);
        } else {
            // Other layers open a bottom sheet seeded with the current selection and limit, titled
            // with the clicked item's NameB; its check button drops layer-1 entries sharing the
            // clicked NameC before applying the result.
            setCustomBottomSheet(baseOptionTypesList, optionTypes, maxCount, 1);

            final CustomBottomSheet customBottomSheet = getCustomBottomSheet();
            customBottomSheet.setBottomSheetTitle(baseOptionTypesList.get(0).getNameB());
            customBottomSheet.getCheckButton().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ArrayList<BaseOptionType> arrayList = getOptionDes();

                    for (int i = 0; i < getOptionDes().size(); i++) {
                        if(arrayList.get(i).getLayer() ==1 && arrayList.get(i).getNameC().equals(baseOptionTypesList.get(0).getNameC())){
                            arrayList.remove(arrayList.get(i));
                        }
                    }
                    itemOptionOnClick(arrayList);
                    customBottomSheet.dismiss();
                }
            });

            customBottomSheet.show();
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (backSaveResumeListener != null) {
            backSaveResumeListener.backSaveResumeListener();
        }
        if (addResumeFragment != null) {
            getBaseActivity().setBackPressedListener(addResumeFragment);
        }
    }

    @Override
    public void onResult(ResultHttpData method) {
        super.onResult(method);
        if (method.getRtnCode() == 200) {
            if(method.getRtnData() !=null) {
                alllist.clear();
                selectalllist.clear();
                SchoolKeyWordData[] apiAllList = (SchoolKeyWordData[]) method.getRtnData();

                for (int i = 0; i < apiAllList.length; i++) {
                    BaseOptionType baseOptionType = new BaseOptionType(i, apiAllList[i].getKeyword());
                    alllist.add(baseOptionType);
                }
                for (BaseOptionType optionType : alllist) {
                    if (optionType.getNameA().contains(keyWord)) {
                        selectalllist.add(optionType);
                    }
                }
                searchbarAdapter.setConditionlist(selectalllist, keyWord);
                if(selectalllist.size() ==0){
                    // 查無學校時顯示其他學校輸入列
                    layoutOther.setVisibility(View.VISIBLE);
                    setSchoolBar.setVisibility(View.VISIBLE);
                    confirm.setVisibility(View.GONE);
                }else{
                    layoutOther.setVisibility(View.GONE);
                    setSchoolBar.setVisibility(View.GONE);
                    confirm.setVisibility(View.VISIBLE);
                }

            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        getBaseActivity().noTitle();
    }
}
