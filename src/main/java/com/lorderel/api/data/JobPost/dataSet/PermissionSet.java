package com.lorderel.api.data.JobPost.dataSet;

import android.content.pm.PackageManager;

import com.lorderel.CustomLib.framework.DataManager;

/**
 * The last recorded answers to the storage and location permission requests, as
 * PackageManager.PERMISSION_GRANTED, PERMISSION_DENIED, or -1 for "do not ask again". With nothing
 * recorded, both read as PERMISSION_GRANTED, so no "go to settings" hint is shown.
 */
public class PermissionSet {
    private static final String KEY_LAST_EXTERNAL_PERMISSION = "LastExternalPermission";
    private static final String KEY_LAST_MAP_PERMISSION = "LastMapPermission";

    private final int lastExternalPermission;
    private final int lastMapPermission;

    PermissionSet(DataManager dataManager) {
        lastExternalPermission = readInt(dataManager, KEY_LAST_EXTERNAL_PERMISSION);
        lastMapPermission = readInt(dataManager, KEY_LAST_MAP_PERMISSION);
    }

    private static int readInt(DataManager dataManager, String key) {
        Object value = dataManager.getData(key, true);
        return value instanceof Integer ? (Integer) value : PackageManager.PERMISSION_GRANTED;
    }

    public int getLastExternalPermission() {
        return lastExternalPermission;
    }

    public int getLastMapPermission() {
        return lastMapPermission;
    }
}
