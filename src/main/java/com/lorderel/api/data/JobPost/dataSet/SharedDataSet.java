package com.lorderel.api.data.JobPost.dataSet;

import android.content.Context;

import com.lorderel.CustomLib.framework.DataManager;

/**
 * Entry point to the values the app keeps on the device (through DataManager's persistent
 * store). Each getter returns a view that reads the stored values when it is created; the
 * context set with setContext decides which store is opened the first time.
 */
public class SharedDataSet {
    private static SharedDataSet sharedDataSet;

    private Context mContext;

    private SharedDataSet() {
    }

    public static synchronized SharedDataSet instance() {
        if (sharedDataSet == null) {
            sharedDataSet = new SharedDataSet();
        }
        return sharedDataSet;
    }

    public void setContext(Context context) {
        if (context != null && context.getApplicationContext() != null) {
            mContext = context.getApplicationContext();
        } else {
            mContext = context;
        }
    }

    private DataManager getDataManager() {
        return DataManager.getInstance(mContext);
    }

    public UserDataSet getUserDataSet() {
        return new UserDataSet(getDataManager());
    }

    public PhoneInfo getPhoneInfo() {
        return new PhoneInfo(getDataManager());
    }

    public PermissionSet getPermissionSet() {
        return new PermissionSet(getDataManager());
    }

    public MessageDataSet getMessageDataSet() {
        return new MessageDataSet(getDataManager());
    }
}
