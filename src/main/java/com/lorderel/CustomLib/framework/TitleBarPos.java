package com.lorderel.CustomLib.framework;

/**
 * <b>功能說明 </b>: <br>
 * Title bar 與底部按鈕的位置，BaseActivity.setIcon 等以 ordinal 指定位置 <br>
 */
public class TitleBarPos {
    public enum POS {
        POS_LEFT_1,
        POS_LEFT_2,
        POS_RIGHT_1,
        POS_RIGHT_2,
        POS_LEFT_BACK,
        POS_BOTTOM_LEFT,
        POS_BOTTOM_RIGHT
    }
}
