package dorvovia.app1111.InterViewCallback;

public interface OnMyJobCollection {
    void moreEdit(int position);
}
