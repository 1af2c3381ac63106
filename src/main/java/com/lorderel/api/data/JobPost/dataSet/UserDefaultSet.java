package com.lorderel.api.data.JobPost.dataSet;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Small key/value store of its own on the device, used to remember the download id of each
 * attachment by its file name.
 */
public class UserDefaultSet {
    private static final String PREFERENCES_NAME = "UserDefaultSet";

    private static UserDefaultSet userDefaultSet;

    private final SharedPreferences preferences;

    private UserDefaultSet(Context context) {
        Context appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        preferences = appContext.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
    }

    public static synchronized UserDefaultSet instance(Context context) {
        if (userDefaultSet == null) {
            userDefaultSet = new UserDefaultSet(context);
        }
        return userDefaultSet;
    }

    /**
     * @return the stored value, or -1 when nothing is stored under key
     */
    public long getLong(String key) {
        return preferences.getLong(key, -1L);
    }

    public void putLong(String key, long value) {
        preferences.edit().putLong(key, value).apply();
    }
}
