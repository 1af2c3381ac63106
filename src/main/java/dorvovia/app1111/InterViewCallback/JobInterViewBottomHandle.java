package dorvovia.app1111.InterViewCallback;

public interface JobInterViewBottomHandle {
    void OnBottomItemClick(String name);
}
