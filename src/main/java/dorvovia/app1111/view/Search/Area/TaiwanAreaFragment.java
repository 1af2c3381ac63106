/*
 * Shows the Taiwan area list parsed from the cached CITYLIST JSON and lets the user pick areas
 * through a bottom sheet for each item. setData must be called before onCreateView. If dataKey is
 * still null, the list shows the "all" option. Each tap reloads the shared selection from
 * AREA_LIST_ARRAY and opens the sheet with the tapped group and the limit. The sheet's confirm
 * button passes the result to ItemOptionOnClickListener, which marks it in the adapter and reports
 * it to the parent through searchTaiwanAreaCallback.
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

public class TaiwanAreaFragment extends SearchBaseFragment implements ListItemOnclickListener {
    JobAreaAdapter jobAreaAdapter;
    View view;
    private ArrayList<BaseOptionType> optionTypes;
    private ArrayList<BaseOptionType> baseOptionTypes;
    /**
     * Static, so a setData call on any instance sets the key and limit for all of them.
     */
    private static String dataKey;
    private static int mMaxCount;
    SearchAreaCallback searchAreaCallback;

    @Override
    public void listItemOnclickListener(ArrayList<BaseOptionType> optionDes) {
        // There is no layer check here, so every tap opens the bottom sheet, including taps on
        // layer 1 items.
        if (DataManager.getInstance(getBaseActivity()).getData(DataManagerKey.AREA_LIST_ARRAY) != null) {
            optionTypes = (ArrayList<BaseOptionType>) DataManager.getInstance(getBaseActivity()).getData(DataManagerKey.AREA_LIST_ARRAY);
        }
        setCustomBottomSheet(optionDes, optionTypes, mMaxCount, 1);
        getCustomBottomSheet().setBottomSheetTitle(optionDes.get(0).getNameB());
        getCustomBottomSheet().getCheckButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ItemOptionOnClickListener(getOptionDes());
                getCustomBottomSheet().dismiss();
            }
        });
        getCustomBottomSheet().show();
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

        // Parsed once per instance and reused when the view is created again.
        if (baseOptionTypes == null) {
            String jsonCity = (String) dataManager.getData(SharedPreferencesKey.CITYLIST, true);
            Type type = new TypeToken<ArrayList<BaseOptionType>>() {
            }.getType();
            baseOptionTypes = (new Gson()).fromJson(jsonCity, type);
        }
        // The "all" option is hidden only for the three single-choice keys, where the parent uses
        // a limit of 1.
        boolean isNeedAll = dataKey == null||(!dataKey.equals(DataManagerKey.MAP_FILTER_DATA) && !dataKey.equals(DataManagerKey.REGISTER_AREA) && !dataKey.equals(DataManagerKey.RESUME_CONTACT_AREA));

        jobAreaAdapter = new JobAreaAdapter(getBaseActivity(), baseOptionTypes, isNeedAll, this);
        if (DataManager.getInstance(getBaseActivity()).getData(DataManagerKey.AREA_LIST_ARRAY) != null) {
            optionTypes = (ArrayList<BaseOptionType>)DataManager.getInstance(getBaseActivity()).getData(DataManagerKey.AREA_LIST_ARRAY);
            jobAreaAdapter.setmSelectedList(optionTypes);

        }
        recyclerView.setAdapter(jobAreaAdapter);

        return view;
    }

    public void setData(String key, int MaxCount) {
        TaiwanAreaFragment.dataKey = key;
        TaiwanAreaFragment.mMaxCount = MaxCount;
    }

    public void setSearchAreaCallback(SearchAreaCallback searchAreaCallback) {
        this.searchAreaCallback = searchAreaCallback;
    }

    /**
     * Replaces the local selection in place and forwards the same list to the parent. The parent
     * copies it into allAreaList and either redraws its chips or closes the screen.
     */
    public void ItemOptionOnClickListener(ArrayList<BaseOptionType> list) {
        optionTypes.clear();
        optionTypes.addAll(list);
        jobAreaAdapter.setmSelectedList(list);
        searchAreaCallback.searchTaiwanAreaCallback(list);
    }
}
