package com.lorderel.CustomLib.utils;

import android.content.Context;

/**
 * <b>功能說明 </b>: <br>
 * 尺寸換算工具 <br>
 */
public class DimensionUtil {

    /**
     * dp 轉 px (四捨五入)
     */
    public static int dip2px(Context context, int dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}
