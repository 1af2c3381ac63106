package dorvovia.app1111.InterViewCallback;

import com.lorderel.api.data.JobData.SubscribeData;

public interface NoticeWorkListener {
    void NoticeWorkListener(SubscribeData data);
}
