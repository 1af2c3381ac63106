package dorvovia.app1111.InterViewCallback;

public interface SettingItemCallBack {
    void onItemClick();
    void onCheckClick(int position, boolean isCheck);
}
