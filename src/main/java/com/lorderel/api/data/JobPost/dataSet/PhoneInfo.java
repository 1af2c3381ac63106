/*
 * Reads the device id and phone model once from DataManager when constructed; later changes to the
 * store are not seen by this instance.
 */
package com.lorderel.api.data.JobPost.dataSet;

import com.lorderel.CustomLib.framework.DataManager;

import dorvovia.app1111.Utils.SharedPreferencesKey;

/**
 * The device id and phone model stored by Utils.getPhoneInfo; "" while not stored yet.
 */
public class PhoneInfo {
    private final String deviceID;
    private final String phoneModel;

    PhoneInfo(DataManager dataManager) {
        Object id = dataManager.getData(SharedPreferencesKey.DEVICE_ID, true);
        Object model = dataManager.getData(SharedPreferencesKey.PHONE_MODEL, true);
        // Any non-null stored object is turned into text with toString, so a stored number comes
        // back as its decimal text.
        deviceID = id == null ? "" : id.toString();
        phoneModel = model == null ? "" : model.toString();
    }

    public String getDeviceID() {
        return deviceID;
    }

    public String getPhoneModel() {
        return phoneModel;
    }
}
