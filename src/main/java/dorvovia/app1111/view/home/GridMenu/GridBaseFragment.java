/*
 * Keeps the order of the grid menu entries for fragments that extend it. The order is stored
 * through DataManager as a JSON list of entry indexes under GRIDMENUSWITCHDATA. onCreate gets the
 * DataManager, and onCreateView either rebuilds the defaults and reorders them by the stored
 * indexes, or builds the defaults and stores them. setSwitchDataList is the only place here that
 * reorders and saves. When a stored list does not fit, it falls back to setGridMenuArray(true),
 * which calls setSwitchDataList again with the default order. GridMenuSwitchFragment calls
 * super.onCreateView first, so getSwitchDataList is ready when it reads it.
 */
package dorvovia.app1111.view.home.GridMenu;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.lorderel.CustomLib.framework.DataManager;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import dorvovia.app1111.JobBaseFragment;
import dorvovia.app1111.R;
import dorvovia.app1111.Utils.SharedPreferencesKey;
import dorvovia.app1111.Utils.Utils;

import java.util.ArrayList;

public class GridBaseFragment extends JobBaseFragment {
    /**
     * This is assigned in onCreate. onCreateView and setSwitchDataList both read or write through
     * it, so they need onCreate to have run first.
     */
    public DataManager dataManager;
    /**
     * This holds the entries in their current order. getSwitchDataList returns this same list
     * object, so a caller that holds it shares it with this fragment.
     */
    private ArrayList<GridMenuData> switchDataList;

    /**
     * Builds the default list, where each entry's index equals its default position. Without
     * Google services there are 9 entries indexed 0–8. With them, the map entry is prepended,
     * giving 10 entries indexed 0–9. Passing true also stores this default order.
     */
    private void setGridMenuArray(boolean flag){
        switchDataList = new ArrayList<>();
        GridMenuData data1;
        GridMenuData data2;
        GridMenuData data3;
        GridMenuData data4;
        GridMenuData data5;
        GridMenuData data6;
        GridMenuData data7;
        GridMenuData data8;
        GridMenuData data9;
        // The result picks a 9-entry or a 10-entry set. If it differs from the run that saved the
        // order, the stored length no longer matches and setSwitchDataList resets to the defaults.
        if(!Utils.googleServiceFlag()){//如果沒有Google Service
             data1 = new GridMenuData(R.string.my_pair  , R.drawable.icon_52_menu_paired,0);
             data2 = new GridMenuData(R.string.item_collection  , R.drawable.icon_42_menu_like , 1);
             data3 = new GridMenuData(R.string.notice_activity  , R.drawable.icon_menu_notice , 2);
             data4 = new GridMenuData(R.string.notice_system  , R.drawable.icon_menu_appnotice ,3);
             data5 = new GridMenuData(R.string.quickly_match  , R.drawable.icon_menu_clock ,4);
             data6 = new GridMenuData(R.string.feedback  , R.drawable.icon_52_menu_mess ,5);
             data7 = new GridMenuData(R.string.my_setting  , R.drawable.icon_52_menu_setting ,6);
             data8 = new GridMenuData(R.string.app_information  , R.drawable.icon_52_menu_info ,7);
             data9 = new GridMenuData(R.string.my_interview  , R.drawable.icon_menu_clock ,8);
        }else {//有GMS
            //地圖找工作
            GridMenuData data0 = new GridMenuData(R.string.title_job_map , R.drawable.icon_42_menu_map , 0);
            // The map entry is added first, so it sits at position 0 and every later entry is one
            // place further on.
            switchDataList.add(data0);
             //我的配對
              data1 = new GridMenuData(R.string.my_pair  , R.drawable.icon_52_menu_paired,1);
              //我的收藏
              data2 = new GridMenuData(R.string.item_collection  , R.drawable.icon_42_menu_like , 2);
              //通知與活動
              data3 = new GridMenuData(R.string.notice_activity  , R.drawable.icon_menu_notice , 3);
              //APP消息
              data4 = new GridMenuData(R.string.notice_system  , R.drawable.icon_menu_appnotice ,4);
              //快速配對
              data5 = new GridMenuData(R.string.quickly_match  , R.drawable.icon_menu_clock ,5);
              //意見反應
               data6 = new GridMenuData(R.string.feedback  , R.drawable.icon_52_menu_mess ,6);
               //APP設定
               data7 = new GridMenuData(R.string.my_setting  , R.drawable.icon_52_menu_setting ,7);
              //關於APP
               data8 = new GridMenuData(R.string.app_information  , R.drawable.icon_52_menu_info ,8);
              //我的面試
               data9 = new GridMenuData(R.string.my_interview  , R.drawable.icon_menu_clock ,9);


        }
        switchDataList.add(data1);
        switchDataList.add(data2);
        switchDataList.add(data3);
        switchDataList.add(data4);
        switchDataList.add(data5);
        switchDataList.add(data6);
        switchDataList.add(data7);
        switchDataList.add(data8);
        switchDataList.add(data9);

        // With GMS, this builds the identity list [0..9] and passes it on. Its size matches, so
        // setSwitchDataList keeps this order, saves it, and does not call back here.
        if(flag) {//更新預設值
            ArrayList<Integer> indexMenu = new ArrayList<>();
            for(GridMenuData temp : switchDataList){
                indexMenu.add(temp.getIndex());
            }
            setSwitchDataList(indexMenu);

        }

    }

    public ArrayList<GridMenuData> getSwitchDataList(){
        return  switchDataList;
    }


    //--------------------------------------new life cycle--------------------------------
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The DataManager is set up here, before onCreateView reads the stored order through it.
        dataManager = DataManager.getInstance(getBaseActivity());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {

        // With a stored order, the defaults are rebuilt without saving, then the stored order is
        // applied. An order one entry short (saved before my_interview was added) gets that entry at
        // its end; any other length, as from a different Google-service state, resets to the defaults.
        if(dataManager.getData(SharedPreferencesKey.GRIDMENUSWITCHDATA,true) != null){

            //設定預設值
            setGridMenuArray(false);

            //讀取儲存的順序
            ArrayList<Integer> loadDataList = new ArrayList<>();
            // The stored value is the JSON string written by setSwitchDataList.
            String jSonArray = (String)dataManager.getData(SharedPreferencesKey.GRIDMENUSWITCHDATA,true);
            Gson gson = new Gson();
            // The TypeToken keeps the generic element type, so Gson yields Integer elements rather
            // than a raw list of numbers.
            java.lang.reflect.Type reType = new TypeToken<ArrayList<Integer>>(){}.getType();
            // If this yields null, setSwitchDataList returns at once, and the default order built
            // above stays in place without being saved.
            loadDataList = gson.fromJson(jSonArray,reType);
            //設定順位
            setSwitchDataList(loadDataList);

        }else {
            // With nothing stored, the defaults are built and saved, so the next creation takes
            // the stored branch.
            setGridMenuArray(true);
        }



        // The view built by JobBaseFragment is returned. GridMenuSwitchFragment ignores it and
        // inflates its own layout.
        return super.onCreateView(inflater, container, savedInstanceState);

    }


    @Override
    public void onResume() {
        super.onResume();
        getBaseActivity().noTitle();
    }


    //--------------------------------------switchMenu Function-------------------------------
    public void setSwitchDataList(ArrayList<Integer> indexList) {
        // A null list leaves both the current entries and the stored order unchanged.
        if(indexList == null){return;}
        // An order saved before the last entry (my_interview) existed gets that entry at its end.
        if(switchDataList != null && switchDataList.size() - 1 == indexList.size()){
            // This adds to the caller's own list. With GMS, for example, 10 entries and a stored
            // [0..8] of 9 indexes gain index 9.
            indexList.add(switchDataList.size() - 1);
        }
        // Without GMS, a stored list of 10 indexes against 9 entries ends up here. The defaults
        // are rebuilt and saved, and that nested call matches in size, which ends the recursion.
        if(switchDataList == null || switchDataList.size()!= indexList.size()){
            setGridMenuArray(true);
            return;
        }
        try {
            ArrayList<GridMenuData> newSwitchDataList = new ArrayList<>();
            //調整順序
            for( Integer index : indexList ){
               // Each index selects an entry by its position in the current list. An index outside
               // that range throws before anything is saved, and the catch below then runs.
               newSwitchDataList.add(this.switchDataList.get(index));
            }
                //儲存資料做持久化
                Gson gson = new Gson();
                // The list is saved with any appended index included, so the next load matches the
                // entry count.
                String jsons = gson.toJson(indexList);
                dataManager.setData(SharedPreferencesKey.GRIDMENUSWITCHDATA,jsons,true);
                //儲存進switchData
                this.switchDataList =  newSwitchDataList;
        }catch (Exception e){
            e.getStackTrace();
            // After a failure the list is left empty, while the stored order stays as it was
            // before this call.
            this.switchDataList = new ArrayList<>();

        }

    }



}
