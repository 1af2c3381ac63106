/*
 * Holds one linked attachment: name, description, year as text, file number, file URL and serial
 * number, all read-only here.
 */
package com.lorderel.api.data.JobData;

public class LinkAttachmentItem {
    private String exhibitName;
    private String exhibitDesc;
    private String exhibitYear;
    /**
     * fileNo and serial are ints, so when unset they read as 0.
     */
    private int fileNo;
    private String fileUrl;
    private int serial;

    public String getExhibitName() {
        return exhibitName;
    }

    public String getExhibitDesc() {
        return exhibitDesc;
    }

    public String getExhibitYear() {
        return exhibitYear;
    }

    public int getFileNo() {
        return fileNo;
    }

    public String getFileUrl() {
        return fileUrl;
    }

    public int getSerial() {
        return serial;
    }
}
