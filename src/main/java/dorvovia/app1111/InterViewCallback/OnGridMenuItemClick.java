package dorvovia.app1111.InterViewCallback;

public interface OnGridMenuItemClick {
    void OnItemClick(int id);
}
