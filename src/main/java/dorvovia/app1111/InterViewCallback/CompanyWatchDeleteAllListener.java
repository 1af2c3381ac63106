package dorvovia.app1111.InterViewCallback;

public interface CompanyWatchDeleteAllListener {
    void CompanyWatchDeleteAllListener();
}
