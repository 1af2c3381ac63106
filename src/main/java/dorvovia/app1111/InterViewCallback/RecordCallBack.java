package dorvovia.app1111.InterViewCallback;

import dorvovia.app1111.view.Search.Data.RecordData;

public interface RecordCallBack {
    void SearchRecordCallback(RecordData data);
    void SearchRecordDeleteCallback(RecordData data);
}
