package com.lorderel.CustomLib.view.MultiPicker;

import java.util.ArrayList;

/**
 * <b>功能說明 </b>: <br>
 * 多層選單的一個節點：代碼、顯示名稱、選取狀態、下一層節點的代碼與選取方式 <br>
 */
public class MultiListData {
    private String key;
    private String value;
    private int selectState;
    private ArrayList<String> childKeys;
    private int listType = MultiPickerListType.TYPE_LIST_SINGLE;
    /** 是否為「不拘 / 全區」選項 (選取時代表整個上一層) */
    private boolean mNotMatterPosition = false;

    /**
     * @param key         node code
     * @param value       display name
     * @param selectState selection state, 0 = not selected
     * @param childKeys   codes of the next layer, null or empty for a leaf
     * @param listType    {@link MultiPickerListType}
     */
    public void setlistData(String key, String value, int selectState, ArrayList<String> childKeys, int listType) {
        this.key = key;
        this.value = value;
        this.selectState = selectState;
        this.childKeys = childKeys;
        this.listType = listType;
    }

    public String getValue() {
        return value;
    }

    public void setmNotMatterPosition(boolean notMatterPosition) {
        this.mNotMatterPosition = notMatterPosition;
    }
}
