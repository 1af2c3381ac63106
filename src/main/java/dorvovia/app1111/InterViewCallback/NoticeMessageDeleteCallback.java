package dorvovia.app1111.InterViewCallback;

public interface NoticeMessageDeleteCallback {
    void deleteCallback(int count);
    void AllCheckBox(boolean isCheck);
    void LoadingMore();
}
