package com.lorderel.CustomLib.view.CustomList;

/**
 * <b>功能說明 </b>: <br>
 * 清單項目的資料 (目前呼叫端只以型別參數使用) <br>
 */
public class DataInfo {
}
