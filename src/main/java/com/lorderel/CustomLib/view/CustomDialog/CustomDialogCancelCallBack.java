package com.lorderel.CustomLib.view.CustomDialog;

/**
 * <b>功能說明 </b>: <br>
 * 對話框取消鈕的回呼 <br>
 */
public interface CustomDialogCancelCallBack {
    void cancelCallBack();
}
