package com.lorderel.api.data.JobData;

import java.util.ArrayList;

/**
 * One chat room with a company: the job it is about, the unread count and the messages, newest
 * first.
 */
public class ChatData {
    private ArrayList<ChatMsg> chatMsgList;
    private String companyID;
    private String companyLogoUrl;
    private String companyName;
    private String companyUserID;
    private String jobName;
    private String jobNo;
    private String newMessage;
    private int newMessageType;
    private int notifyCount;
    private String updateTime;
    private boolean canReply;

    public boolean isCanReply() {
        return canReply;
    }

    public ArrayList<ChatMsg> getChatMsgList() {
        return chatMsgList;
    }

    public String getCompanyID() {
        return companyID;
    }

    public String getCompanyLogoUrl() {
        return companyLogoUrl;
    }

    public String getCompanyName() {
        return companyName;
    }

    public String getCompanyUserID() {
        return companyUserID;
    }

    public String getJobName() {
        return jobName;
    }

    public String getJobNo() {
        return jobNo;
    }

    public String getNewMessage() {
        return newMessage;
    }

    public int getNewMessageType() {
        return newMessageType;
    }

    public int getNotifyCount() {
        return notifyCount;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public static class ChatMsg {
        private int callDuration;
        private String msg;
        private int msgType;
        private int sender;
        private String time;

        /**
         * A message the user sent from this device, so the sender is the user (1).
         */
        public ChatMsg(String msg, int msgType, int callDuration, String time) {
            this(1, msg, msgType, callDuration, time);
        }

        /**
         * Sender 0 is the company and 1 the user. Type 0 is text, 1 a voice call and 2 a video
         * call; the duration, in seconds, counts only for calls.
         */
        public ChatMsg(int sender, String msg, int msgType, int callDuration, String time) {
            this.sender = sender;
            this.msg = msg;
            this.msgType = msgType;
            this.callDuration = callDuration;
            this.time = time;
        }

        public int getCallDuration() {
            return callDuration;
        }

        public String getMsg() {
            return msg;
        }

        public int getMsgType() {
            return msgType;
        }

        public int getSender() {
            return sender;
        }

        public String getTime() {
            return time;
        }
    }
}
