/*
 * Gathers the parts of a resume preview: six step objects, typed BasicInfoData through
 * AutobiographyData, plus lists of file attachments and link attachments, all exposed read-only.
 */
package com.lorderel.api.data.JobData;

import java.util.ArrayList;

public class ResumePreviewData {
    /**
     * restep1 to restep6 each hold a different type, in the order of their number. The getters
     * return the stored objects themselves, so changes made through them show in this preview.
     */
    private BasicInfoData restep1;
    private EducationData restep2;
    private JobConditionsData restep3;
    private WorkExperienceData restep4;
    private TalentData restep5;
    private AutobiographyData restep6;
    private ArrayList<FileAttachmentData> attachmentshow;
    private ArrayList<LinkAttachmentItem> linkAttachmentItem;

    public BasicInfoData getRestep1() {
        return restep1;
    }

    public EducationData getRestep2() {
        return restep2;
    }

    public JobConditionsData getRestep3() {
        return restep3;
    }

    public WorkExperienceData getRestep4() {
        return restep4;
    }

    public TalentData getRestep5() {
        return restep5;
    }

    public AutobiographyData getRestep6() {
        return restep6;
    }

    public ArrayList<FileAttachmentData> getAttachmentshow() {
        return attachmentshow;
    }

    public ArrayList<LinkAttachmentItem> getLinkAttachmentItem() {
        return linkAttachmentItem;
    }
}
