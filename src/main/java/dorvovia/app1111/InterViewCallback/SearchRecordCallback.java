package dorvovia.app1111.InterViewCallback;

public interface SearchRecordCallback {
    void SearchRecordCallback(int position);
    void SearchRecordDeleteCallback(int position);
}
