/*
 * Loads the unread flag and interview count from DataManager once, in the constructor. Callers
 * then change them in memory, and both are written back only when save() is called.
 */
package com.lorderel.api.data.JobPost.dataSet;

import com.lorderel.CustomLib.framework.DataManager;

/**
 * Message state kept on the device: whether an instant message is unread and the interview
 * notice count. Changes are kept by save().
 */
public class MessageDataSet {
    private static final String KEY_IM_MSG_UNREAD = "ImMsgUnread";
    private static final String KEY_INTERVIEW_NUM = "InterViewNum";

    private final DataManager dataManager;
    private boolean imMsgUnread;
    private int interViewNum;

    MessageDataSet(DataManager dataManager) {
        this.dataManager = dataManager;
        Object unread = dataManager.getData(KEY_IM_MSG_UNREAD, true);
        Object num = dataManager.getData(KEY_INTERVIEW_NUM, true);
        // A missing or non-Boolean stored value reads as false, and a missing or non-Integer count
        // reads as 0, so an empty store gives false and 0.
        imMsgUnread = unread instanceof Boolean && (Boolean) unread;
        interViewNum = num instanceof Integer ? (Integer) num : 0;
    }

    public void setImMsgUnread(boolean imMsgUnread) {
        this.imMsgUnread = imMsgUnread;
    }

    public void setInterViewNum(int interViewNum) {
        this.interViewNum = interViewNum;
    }

    public void save() {
        // Both values are written on every save, even if only one setter was called.
        dataManager.setData(KEY_IM_MSG_UNREAD, imMsgUnread, true);
        dataManager.setData(KEY_INTERVIEW_NUM, interViewNum, true);
    }
}
