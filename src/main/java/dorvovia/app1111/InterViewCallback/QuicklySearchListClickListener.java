package dorvovia.app1111.InterViewCallback;

import com.lorderel.api.data.JobPost.BaseMenuType;
import com.lorderel.api.data.JobPost.BaseOptionType;
import java.util.ArrayList;

public interface QuicklySearchListClickListener {
    void ItemOnClickListener(ArrayList<BaseOptionType> itemList);
    void ItemAreaOnClickListener(ArrayList<BaseOptionType> itemList);
    void ItemMenuOnClickListener(ArrayList<BaseMenuType> itemList);
}
