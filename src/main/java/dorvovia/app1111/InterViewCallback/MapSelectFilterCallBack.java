package dorvovia.app1111.InterViewCallback;

import com.lorderel.api.data.JobData.SearchData;

public interface MapSelectFilterCallBack {
    void OnFilterCallBack(SearchData searchData);
    void OnKeyWordCallBack(Double lat, Double lng, String keyword);
    void OnResumeSelect(String resumeGuid);
    void onSearchBarCallback(String keyword);
}
