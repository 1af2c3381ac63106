package dorvovia.app1111.InterViewCallback;

public interface MapSearchItemCallBack {
    void SearchItemCallback(int type);
}
