package dorvovia.app1111.InterViewCallback;

import com.lorderel.api.data.JobData.SearchData;

public interface FilterSearchListener {
    void onFilterSearch(SearchData searchData);
}
