package dorvovia.app1111.InterViewCallback;

import com.lorderel.api.data.JobData.MemoData;

public interface RecommendCallBack {
    void recommendCallBack(MemoData memoData);
}
