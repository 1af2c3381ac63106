/*
 * Reports results for resume sections. Six methods each pair a ResultHttpData with that section's
 * data object, so the implementer gets the HTTP result alongside the payload.
 * autobiograplyCallback and Referer both take AutobiographyData, and TalentSkill and Language both
 * take TalentData, so the method called, not the argument type, tells the sections apart.
 */
package dorvovia.app1111.InterViewCallback;

import com.lorderel.api.data.JobData.AutobiographyData;
import com.lorderel.api.data.JobData.EducationData;
import com.lorderel.api.data.JobData.FileAttachmentData;
import com.lorderel.api.data.JobData.LinkAttachmentDataResponse;
import com.lorderel.api.data.JobData.TalentData;
import com.lorderel.api.data.JobData.WorkExperienceData;
import com.lorderel.function.connect.ResultHttpData;

import java.util.ArrayList;

public interface ResumeBonusListener {
    void autobiograplyCallback(ResultHttpData resultHttpData,AutobiographyData autobiographyData);

    void TalentSkill(ResultHttpData resultHttpData,TalentData talentData);

    void Language(ResultHttpData resultHttpData,TalentData talentData);

    void JobExperience(ResultHttpData resultHttpData, WorkExperienceData workExperienceData);

    void SchoolExperience(ResultHttpData resultHttpData,EducationData educationData);

    void Referer(ResultHttpData resultHttpData,AutobiographyData autobiographyData);

    /**
     * Unlike the other methods, this one has no ResultHttpData; it delivers the file-attachment
     * list and the link-attachment response together.
     */
    void progressBarListener(ArrayList<FileAttachmentData> fileAttachmentData, LinkAttachmentDataResponse linkAttachmentDataResponse);
}
