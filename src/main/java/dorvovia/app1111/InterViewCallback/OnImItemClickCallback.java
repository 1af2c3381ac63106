package dorvovia.app1111.InterViewCallback;

public interface OnImItemClickCallback {
    void OnImItemClickCallback(boolean isVideo);
}
