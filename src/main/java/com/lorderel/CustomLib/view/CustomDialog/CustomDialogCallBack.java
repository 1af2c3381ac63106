package com.lorderel.CustomLib.view.CustomDialog;

/**
 * <b>功能說明 </b>: <br>
 * 對話框確定鈕的回呼 <br>
 */
public interface CustomDialogCallBack {
    /**
     * Confirmed without input text.
     */
    void dataCallBack();

    /**
     * Confirmed with the text the user entered.
     */
    void dataCallBack(String data);
}
