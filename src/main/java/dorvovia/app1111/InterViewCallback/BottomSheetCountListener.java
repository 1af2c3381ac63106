package dorvovia.app1111.InterViewCallback;

public interface BottomSheetCountListener {
    void BottomSheetCountListener(boolean isSelected, int count, int total);
}
