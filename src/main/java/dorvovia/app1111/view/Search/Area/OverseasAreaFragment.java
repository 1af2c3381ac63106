/*
 * Shows the area list parsed from the cached CITYLIST JSON and lets the user pick areas for the
 * parent screen. setData must be called before onCreateView, because onCreateView reads dataKey to
 * choose the adapter flags. A tap on an item reaches listItemOnclickListener, which first reloads
 * the parent's current selection from DataManager under AREA_LIST_ARRAY. A layer 1 item is then
 * toggled at once; any other item opens the SearchBaseFragment bottom sheet. Each new selection
 * goes through ItemOptionOnClickListener, which marks it in the adapter and reports it to the
 * SearchAreaCallback given by setSearchAreaCallback.
 */
package dorvovia.app1111.view.Search.Area;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorderel.CustomLib.framework.DataManager;
import com.lorderel.api.data.JobPost.BaseOptionType;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import dorvovia.app1111.InterViewCallback.ListItemOnclickListener;
import dorvovia.app1111.InterViewCallback.SearchAreaCallback;
import dorvovia.app1111.R;
import dorvovia.app1111.Utils.DataManagerKey;
import dorvovia.app1111.Utils.SharedPreferencesKey;
import dorvovia.app1111.view.Search.SearchBaseFragment;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class OverseasAreaFragment extends SearchBaseFragment  implements ListItemOnclickListener {
    public JobOverseasAreaAdapter jobOverseasAreaAdapter ;
    private View view ; //R.layout.search_job_area_list 裡的layout
    private ArrayList<BaseOptionType> optionTypes;
    private ArrayList<BaseOptionType> baseOptionTypes;
    /**
     * dataKey and mMaxCount are static, so the latest setData call on any instance applies to
     * every instance of this class.
     */
    private static String dataKey;
    private static int mMaxCount ;

    private SearchAreaCallback searchAreaCallback;
    private boolean isNeedAll = true;  //是否需要"不拘"選項
    private boolean showCounty = false; // 是否顯示縣市


    /**
     * 更新選擇的項目並回傳給 SearchAreaCallback
     * @param list 選擇完的項目
     */
    public void ItemOptionOnClickListener(ArrayList<BaseOptionType> list) {
        // Replaces the local selection in place, then brings the adapter and the parent in line
        // with the same list; searchAreaCallback must be set before any tap arrives here.
        optionTypes.clear();
        optionTypes.addAll(list);
        jobOverseasAreaAdapter.setmSelectedList(list);
        searchAreaCallback.searchOverseasAreaCallback(list);
    }



    /**
     * 處理list item點擊：layer 1 的項目直接加入或移除，其餘開啟 BottomSheet
     * @param optionDes 點選的項目資料
     */
    @Override
    public void listItemOnclickListener(ArrayList<BaseOptionType> optionDes) {
        if(optionDes!=null) {
            if(optionDes.size() > 0){

                /**
                 * optionTypes 得到外面SearchJobAreaFragment傳進來的值
                 */
                if (DataManager.getInstance(getBaseActivity()).getData(DataManagerKey.AREA_LIST_ARRAY) != null) {
                    // The parent writes its selection under this key after every change, so this
                    // picks up choices made on the other tab as well.
                    optionTypes = (ArrayList<BaseOptionType>) DataManager.getInstance(getBaseActivity()).getData(DataManagerKey.AREA_LIST_ARRAY);
                }
                // layer 1 的項目不開啟 BottomSheet，直接處理
                if(optionDes.get(0).getLayer()==1){
                    boolean isGoodtoAdd = true;//是否可以加入被選中的item

                    // 複製一份 optionTypes，在副本中加入或移除項目
                    ArrayList<BaseOptionType> optionTypesTemp = new ArrayList<BaseOptionType>(optionTypes);
                    // In the copy, an entry with the same nameA marks the tapped item as already
                    // chosen, and any entry with the same nameC is dropped. Tapping a chosen item
                    // therefore removes it, and tapping a new one replaces entries that share its
                    // nameC.
                    for(int i = 0;i<optionTypes.size();i++){
                        if(optionTypes.get(i).getNameA().equals(optionDes.get(0).getNameA())){
                            isGoodtoAdd = false;
                        }
                        if(optionTypes.get(i).getNameC().equals(optionDes.get(0).getNameC())){
                            optionTypesTemp.remove(optionTypes.get(i));
                        }
                    }

                    // 已達選擇上限則不處理
                    if(optionTypesTemp.size()>= mMaxCount){
                        return;
                    }

                    // Added only when no entry had the same nameA, so a second tap on a chosen
                    // item leaves it removed.
                    if(isGoodtoAdd) optionTypesTemp.add(optionDes.get(0));
                    ItemOptionOnClickListener(optionTypesTemp);
                }else{
                    // 設定並開啟 BottomSheet，可以看SearchBaseFragment 裡面的setCustomBottomSheet
                    setCustomBottomSheet(optionDes, optionTypes, mMaxCount , 1);
                    getCustomBottomSheet().setBottomSheetTitle(optionDes.get(0).getNameB());
                    getCustomBottomSheet().getCheckButton().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Layer 1 entries with the same nameC as the tapped group are dropped
                            // from the sheet's result before it is reported. This keeps a direct
                            // layer 1 pick from staying alongside the picks made inside that
                            // group.
                            ArrayList<BaseOptionType> optionTypes = getOptionDes();
                            for(int i = 0;i<getOptionDes().size();i++){
                                if(optionTypes.get(i).getLayer() == 1&&optionTypes.get(i).getNameC().equals(optionDes.get(0).getNameC())) {
                                    optionTypes.remove(optionTypes.get(i));
                                }
                            }
                            ItemOptionOnClickListener(optionTypes);
                            getCustomBottomSheet().dismiss();
                        }
                    });
                    getCustomBottomSheet().show();
                }

            }
        }
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        view = inflater.inflate(R.layout.search_job_area_list, container, false);
        DataManager dataManager = DataManager.getInstance(getBaseActivity());
        optionTypes = new ArrayList<>();


        RecyclerView recyclerView = view.findViewById(R.id.chose_job_list);
        RecyclerView.LayoutManager linearLayoutManager = new LinearLayoutManager(getBaseActivity());
        recyclerView.setLayoutManager(linearLayoutManager);


        // The list is parsed with Gson once per instance and reused when the view is created
        // again.
        if(baseOptionTypes == null){
            String jsonCity = (String) dataManager.getData(SharedPreferencesKey.CITYLIST, true);
            Type type = new TypeToken<ArrayList<BaseOptionType>>() {}.getType();
            baseOptionTypes = (new Gson()).fromJson(jsonCity, type);
        }


        // These three keys are the single-choice screens, where the parent sets a limit of 1, so
        // the adapter gets no "all" option. dataKey must be non-null here.
        if(dataKey.equals(DataManagerKey.MAP_FILTER_DATA) || dataKey.equals(DataManagerKey.REGISTER_AREA) || dataKey.equals(DataManagerKey.RESUME_CONTACT_AREA)){
            isNeedAll = false;
        }
        // Only the search screens and the resume area screen ask the adapter to show counties.
        if(dataKey.equals(DataManagerKey.SEARCH_DATA) || dataKey.equals(DataManagerKey.SEARCH_DATA_WORK)|| dataKey.equals(DataManagerKey.SEARCH_DATA_COMPANY)|| dataKey.equals(DataManagerKey.SEARCH_DATA_MATCH)|| dataKey.equals(DataManagerKey.RESUME_AREA)){
            showCounty = true;
        }

        jobOverseasAreaAdapter = new JobOverseasAreaAdapter(getBaseActivity(),baseOptionTypes, showCounty, isNeedAll, this);
        if (DataManager.getInstance(getBaseActivity()).getData(DataManagerKey.AREA_LIST_ARRAY) != null) {
            optionTypes = (ArrayList<BaseOptionType>)DataManager.getInstance(getBaseActivity()).getData(DataManagerKey.AREA_LIST_ARRAY);
            // Marks the already chosen items before the list is shown.
            jobOverseasAreaAdapter.setmSelectedList(optionTypes);

        }
        recyclerView.setAdapter(jobOverseasAreaAdapter);
        return view;
    }
    public void setData(String key , int MaxCount){
        OverseasAreaFragment.dataKey = key;
        OverseasAreaFragment.mMaxCount = MaxCount;
    }
    public void setSearchAreaCallback(SearchAreaCallback searchAreaCallback){
        this.searchAreaCallback = searchAreaCallback;
    }

}
