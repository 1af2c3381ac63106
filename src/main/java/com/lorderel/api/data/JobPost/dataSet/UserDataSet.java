/*
 * Reads the user id, Facebook id and stored JSON once, at construction. getUserData parses that
 * JSON with Gson on every call and returns a new object each time.
 */
package com.lorderel.api.data.JobPost.dataSet;

import com.lorderel.CustomLib.framework.DataManager;
import com.lorderel.api.data.JobData.UserData;
import com.google.gson.Gson;

import dorvovia.app1111.Utils.SharedPreferencesKey;

/**
 * The stored login: user id, Facebook id and the member data saved as JSON at login. Missing
 * values read as "" (or an empty UserData).
 */
public class UserDataSet {
    private final String uid;
    private final String fbid;
    private final String userDataJson;

    UserDataSet(DataManager dataManager) {
        uid = readString(dataManager, SharedPreferencesKey.USER_ID);
        fbid = readString(dataManager, SharedPreferencesKey.FBID);
        userDataJson = readString(dataManager, SharedPreferencesKey.USER_DATA);
    }

    private static String readString(DataManager dataManager, String key) {
        Object value = dataManager.getData(key, true);
        // Any stored object becomes text through toString; an absent key gives "", never null.
        return value == null ? "" : value.toString();
    }

    public String getUid() {
        return uid;
    }

    public String getFbid() {
        return fbid;
    }

    public UserData getUserData() {
        UserData userData = null;
        // Empty text skips parsing. Malformed JSON is not caught here, so Gson's exception reaches
        // the caller.
        if (!userDataJson.isEmpty()) {
            userData = new Gson().fromJson(userDataJson, UserData.class);
        }
        // A null parse result is replaced by a fresh UserData, so callers never get null.
        return userData != null ? userData : new UserData();
    }
}
