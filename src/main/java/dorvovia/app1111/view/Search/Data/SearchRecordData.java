/*
 * Pairs a SearchData with a time string. A new instance starts with an empty SearchData and an
 * empty time, so the getters return non-null values unless a setter is given null.
 */
package dorvovia.app1111.view.Search.Data;

import com.lorderel.api.data.JobData.SearchData;

public class SearchRecordData {

    private SearchData searchData;
    private String time;

    public SearchRecordData() {
        this.searchData = new SearchData();
        this.time = "";
    }

    public SearchData getSearchData() {
        return this.searchData;
    }

    public String getTime() {
        return this.time;
    }

    public void setSearchData(SearchData data) {
        this.searchData = data;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
