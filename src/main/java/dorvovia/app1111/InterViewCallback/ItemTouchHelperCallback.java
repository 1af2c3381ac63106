package dorvovia.app1111.InterViewCallback;

public interface ItemTouchHelperCallback {
    void onItemMove(int fromPosition, int toPosition);
    void onItemDismiss(int position);
}
