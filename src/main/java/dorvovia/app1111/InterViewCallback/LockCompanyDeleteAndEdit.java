package dorvovia.app1111.InterViewCallback;

public interface LockCompanyDeleteAndEdit {
    void OnDelete(int position, String name);
    void OnEdit(int position, String name);
}
