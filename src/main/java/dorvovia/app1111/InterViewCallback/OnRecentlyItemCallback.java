package dorvovia.app1111.InterViewCallback;

import dorvovia.app1111.view.Search.Data.ReadData;

public interface OnRecentlyItemCallback {
    void OnItemClick(ReadData data);
}
