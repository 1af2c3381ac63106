package dorvovia.app1111.InterViewCallback;

import com.lorderel.api.data.JobPost.BaseOptionType;
import java.util.ArrayList;

public interface SearchAreaCallback {
    void searchTaiwanAreaCallback(ArrayList<BaseOptionType> areaList);
    void searchOverseasAreaCallback(ArrayList<BaseOptionType> areaList);
}
