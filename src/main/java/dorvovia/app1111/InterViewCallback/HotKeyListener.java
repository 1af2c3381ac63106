package dorvovia.app1111.InterViewCallback;

public interface HotKeyListener {
    void HotKeyListener(int position);
}
