package dorvovia.app1111.InterViewCallback;

import dorvovia.app1111.view.Match.MatchCategoryData;

public interface HomeMatchCallBack {
    void onItemClick(MatchCategoryData data);
    void onItemEdit(String resumeGuid);
}
