package com.lorderel.CustomLib.framework;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

/**
 * <b>功能說明 </b>: <br>
 * App 共用的資料存放處 (單例)。 <br>
 * 不帶 persistent 參數 (或 persistent 為 false) 的存取只在記憶體中，程式結束即消失；
 * persistent 為 true 的存取寫入 SharedPreferences，新的 instance / process 仍讀得到。 <br>
 * SharedPreferences 保存 String、Integer、Boolean、Long、Float 原型別；其他物件以 Gson 轉成 JSON 字串保存，
 * 讀回時為該 JSON 字串。 <br>
 * 記憶體與 SharedPreferences 是兩個獨立的存放處，同一個 key 在兩處互不影響。 <br>
 */
public class DataManager {
    /** SharedPreferences file; the app names it in SharedPreferencesKey.SHARE_NAME. */
    private static final String PREFERENCES_NAME = "UserDataSet";

    private static DataManager dataManager;

    private final Map<String, Object> memoryData = new HashMap<>();
    private SharedPreferences sharedPreferences;

    private DataManager() {
    }

    /**
     * The first non-null context fixes the SharedPreferences file (through its application
     * context); later calls return the same instance.
     */
    public static synchronized DataManager getInstance(Context context) {
        if (dataManager == null) {
            dataManager = new DataManager();
        }
        if (dataManager.sharedPreferences == null && context != null) {
            Context appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
            dataManager.sharedPreferences = appContext.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
        }
        return dataManager;
    }

    /**
     * @return the value kept in memory under key, or null
     */
    public Object getData(String key) {
        return getData(key, false);
    }

    /**
     * @param persistent true: read from SharedPreferences, false: read from memory
     * @return the stored value, or null when the key is absent
     */
    public Object getData(String key, boolean persistent) {
        if (key == null) {
            return null;
        }
        if (persistent) {
            if (sharedPreferences == null) {
                return null;
            }
            return sharedPreferences.getAll().get(key);
        }
        synchronized (memoryData) {
            return memoryData.get(key);
        }
    }

    /**
     * Keeps value in memory under key; a null value removes the key.
     */
    public void setData(String key, Object value) {
        setData(key, value, false);
    }

    /**
     * @param persistent true: write to SharedPreferences, false: keep in memory
     */
    public void setData(String key, Object value, boolean persistent) {
        if (key == null) {
            return;
        }
        if (value == null) {
            removeData(key, persistent);
            return;
        }
        if (persistent) {
            if (sharedPreferences == null) {
                return;
            }
            SharedPreferences.Editor editor = sharedPreferences.edit();
            if (value instanceof String) {
                editor.putString(key, (String) value);
            } else if (value instanceof Integer) {
                editor.putInt(key, (Integer) value);
            } else if (value instanceof Boolean) {
                editor.putBoolean(key, (Boolean) value);
            } else if (value instanceof Long) {
                editor.putLong(key, (Long) value);
            } else if (value instanceof Float) {
                editor.putFloat(key, (Float) value);
            } else {
                editor.putString(key, new Gson().toJson(value));
            }
            editor.apply();
            return;
        }
        synchronized (memoryData) {
            memoryData.put(key, value);
        }
    }

    /**
     * Removes key from memory.
     */
    public void removeData(String key) {
        removeData(key, false);
    }

    /**
     * @param persistent true: remove from SharedPreferences, false: remove from memory
     */
    public void removeData(String key, boolean persistent) {
        if (key == null) {
            return;
        }
        if (persistent) {
            if (sharedPreferences != null) {
                sharedPreferences.edit().remove(key).apply();
            }
            return;
        }
        synchronized (memoryData) {
            memoryData.remove(key);
        }
    }

    /**
     * Clears everything kept in memory. Values in SharedPreferences stay; callers remove those
     * one by one (see Utils.removeSaveData).
     */
    public void removeAllData() {
        synchronized (memoryData) {
            memoryData.clear();
        }
    }
}
