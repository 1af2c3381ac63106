package dorvovia.app1111.InterViewCallback;

public interface MapListListener {
    void onMapListListener();
}
