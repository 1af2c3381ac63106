/*
 * Each Class overload resolves its tag through tagOf and then calls the String overload, so the
 * DEBUG_MODE check lives in one place. String.valueOf logs a null message as the text null.
 */
package com.lorderel.CustomLib.utils;

import android.util.Log;

import com.lorderel.CustomLib.BuildConfig;

/**
 * <b>功能說明 </b>: <br>
 * Log 輸出工具。tag 可為字串或 Class (使用其簡單名稱)。<br>
 * d / i 只在 BuildConfig.DEBUG_MODE 時輸出，e 一律輸出。 <br>
 */
public class LogInfo {

    protected LogInfo() {
    }

    public static void d(String tag, String msg) {
        if (BuildConfig.DEBUG_MODE) {
            Log.d(tag, String.valueOf(msg));
        }
    }

    public static void d(Class<?> tag, String msg) {
        d(tagOf(tag), msg);
    }

    public static void i(String tag, String msg) {
        if (BuildConfig.DEBUG_MODE) {
            Log.i(tag, String.valueOf(msg));
        }
    }

    public static void i(Class<?> tag, String msg) {
        i(tagOf(tag), msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void e(Class<?> tag, String msg) {
        e(tagOf(tag), msg);
    }

    private static String tagOf(Class<?> cls) {
        // A null class falls back to the tag LogInfo; an anonymous class has an empty simple name.
        return cls == null ? "LogInfo" : cls.getSimpleName();
    }
}
