package dorvovia.app1111.InterViewCallback;

public interface DataPageListener {
    void LoadMorePage(int pageIndex);
}
