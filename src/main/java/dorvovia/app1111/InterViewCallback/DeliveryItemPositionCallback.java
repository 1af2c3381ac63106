package dorvovia.app1111.InterViewCallback;

public interface DeliveryItemPositionCallback {
    void resumePositionCallback(int position);
    void mailPositionCallback(int position);
    void editResumeCallback(int position);
    void reviewResumeCallback(int position);
}
