package com.lorderel.CustomLib.view.MultiPicker;

/**
 * <b>功能說明 </b>: <br>
 * MultiListData 的清單選取方式 <br>
 */
public class MultiPickerListType {
    /** 單選 */
    public static final int TYPE_LIST_SINGLE = 0;
    /** 複選 */
    public static final int TYPE_LIST_MULTIPLE = 1;
}
