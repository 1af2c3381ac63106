/*
 * Holds a mail thread with one company: the thread's mails in mailList, files in attachList, the
 * mail type, the job and company it concerns, and flags for what the user may still do. Lists are
 * not initialised, so they are null until filled; only mailID has a setter.
 */
package com.lorderel.api.data.JobData;

import java.util.ArrayList;

/**
 * One mail thread with a company: the mails, their attachments and the job they are about.
 */
public class JobMailDetailData {
    private ArrayList<Attach> attachList;
    private String bookingDate;
    private String companyID;
    private String companyName;
    private String mailID;
    /**
     * Each Mail entry carries its own date, text and two int codes; nothing here sorts the list,
     * so its order is the order in which it was filled.
     */
    private ArrayList<Mail> mailList;
    private String mailTypeName;
    private String mailTypeNo;
    private String positionID;
    private String positionName;
    private String topicMessage;
    /**
     * Unset booleans read as false, the same as a false value sent explicitly.
     */
    private boolean applyAvailable;
    private boolean closeVIPCanUse;
    private boolean companyStatus;
    private boolean positionStatus;

    public boolean isApplyAvailable() {
        return applyAvailable;
    }

    public ArrayList<Attach> getAttachList() {
        return attachList;
    }

    public String getBookingDate() {
        return bookingDate;
    }

    public boolean isCloseVIPCanUse() {
        return closeVIPCanUse;
    }

    public String getCompanyID() {
        return companyID;
    }

    public String getCompanyName() {
        return companyName;
    }

    public boolean isCompanyStatus() {
        return companyStatus;
    }

    public String getMailID() {
        return mailID;
    }

    public ArrayList<Mail> getMailList() {
        return mailList;
    }

    public String getMailTypeName() {
        return mailTypeName;
    }

    public String getMailTypeNo() {
        return mailTypeNo;
    }

    public String getPositionID() {
        return positionID;
    }

    public String getPositionName() {
        return positionName;
    }

    public boolean isPositionStatus() {
        return positionStatus;
    }

    public String getTopicMessage() {
        return topicMessage;
    }

    public void setMailID(String mailID) {
        this.mailID = mailID;
    }

    /**
     * Attach pairs a file name with its URL; both are Strings, with no check that the URL is well
     * formed.
     */
    public static class Attach {
        private String fileName;
        private String fileUrl;

        public String getFileName() {
            return fileName;
        }

        public String getFileUrl() {
            return fileUrl;
        }
    }
    public static class Mail {
        private String mailContent;
        private String mailDate;
        /**
         * mailUserNo and replyWishMessage are ints that read as 0 when not set.
         */
        private int mailUserNo;
        private int replyWishMessage;

        public String getMailContent() {
            return mailContent;
        }

        public String getMailDate() {
            return mailDate;
        }

        public int getMailUserNo() {
            return mailUserNo;
        }

        public int getReplyWishMessage() {
            return replyWishMessage;
        }
    }
}
