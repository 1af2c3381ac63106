package dorvovia.app1111.InterViewCallback;

import com.lorderel.api.data.JobData.ChatData;

public interface IMdataCallBack {
    void onIMDataCallBack(ChatData data);
}
