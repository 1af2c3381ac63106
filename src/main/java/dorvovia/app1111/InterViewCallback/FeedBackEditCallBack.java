package dorvovia.app1111.InterViewCallback;

public interface FeedBackEditCallBack {
    void onFeedBackDataCallBack(String data);
}
