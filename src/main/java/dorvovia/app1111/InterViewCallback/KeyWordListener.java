package dorvovia.app1111.InterViewCallback;

public interface KeyWordListener {
    void KeyWordListener(String keyword);
}
