package dorvovia.app1111.InterViewCallback;

public interface LockCompanyCallBack {
    void OnCompanyItemClick(String companyName);
}
