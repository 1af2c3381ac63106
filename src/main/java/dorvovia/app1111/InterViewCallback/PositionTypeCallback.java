package dorvovia.app1111.InterViewCallback;

public interface PositionTypeCallback {
    void PositionTypeItem(int position);
    void PositionTimeItem(int position);
    void PositionDelete(int position);
}
