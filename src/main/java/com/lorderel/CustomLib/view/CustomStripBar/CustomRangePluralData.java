package com.lorderel.CustomLib.view.CustomStripBar;

/**
 * <b>功能說明 </b>: <br>
 * 多組長條資料 (目前呼叫端只以型別參數使用) <br>
 */
public class CustomRangePluralData {
}
