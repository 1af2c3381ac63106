/*
 * Read-only record of one attachment, keeping its label, stored file name, original file name and
 * URL apart; nothing here changes them.
 */
package com.lorderel.api.data.JobData;

/**
 * A file attached to a resume.
 */
public class FileAttachmentData {
    private String attachName;
    private String fileName;
    private String fileOriginalName;
    private String fileUrl;

    public String getAttachName() {
        return attachName;
    }

    public String getFileName() {
        return fileName;
    }

    public String getFileOriginalName() {
        return fileOriginalName;
    }

    public String getFileUrl() {
        return fileUrl;
    }
}
