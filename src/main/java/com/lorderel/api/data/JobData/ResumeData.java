/*
 * Holds one resume's data as loaded into the job-data layer: its identifiers, messages, name,
 * role, match flags and counts, two step lists, and UI flags for expansion and completion. Three
 * match fields carry Gson key annotations; the rest are plain fields with matching getters and
 * setters. The class implements IResumeOption by always answering true to IsParentItem. Its clone
 * adds no copying of its own.
 */
package com.lorderel.api.data.JobData;

import com.lorderel.api.data.JobPost.ResumeChildStep;
import com.lorderel.interaction.IResumeOption;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class ResumeData extends ExtensionData implements Serializable, IResumeOption, Cloneable {
    private String resumeGuidNew;
    private String resumeErrMsg;
    private String resumeMsg;
    private String resumeName;
    private String resumeGuid;
    /**
     * The key is pinned to the field's own name, so the JSON key stays "isDutyMatch" even if the
     * field is renamed; the accessors drop the prefix (isDutyMatch / setDutyMatch).
     */
    @SerializedName("isDutyMatch")
    private boolean isDutyMatch;
    @SerializedName("isCityMatch")
    private boolean isCityMatch;
    @SerializedName("newJobCount")
    private int newJobCount = 0;
    private String dateChange;
    private String attachCount;

    private String resumeRole;

    private boolean resumeOpened;

    /**
     * A client-side display flag with no serialized-name annotation; it starts collapsed until
     * setExpandInfo(true) is called.
     */
    private boolean isExpandInfo = false;

    private String sumRequired;
    private String sumOptional;
    private String matchGuid;

    private int resumeMatch;

    private boolean isResumeNotCompleted = false;


    /**
     * Top-level steps, kept separate from the ResumeChildStep entries in mStepsList.
     */
    private ArrayList<ResumeStep> resumeStep;

    private ArrayList<ResumeChildStep> mStepsList;

    public String getAttachCount() {
        return attachCount;
    }

    /**
     * Returns the same list object as getmStepsList; both getters read mStepsList.
     */
    public ArrayList<ResumeChildStep> getChildStepList() {
        return mStepsList;
    }

    public String getDateChange() {
        return dateChange;
    }

    public String getMatchGuid() {
        return matchGuid;
    }

    public int getNewJobCount() {
        return newJobCount;
    }

    public String getResumeErrMsg() {
        return resumeErrMsg;
    }

    public String getResumeGuid() {
        return resumeGuid;
    }

    public String getResumeGuidNew() {
        return resumeGuidNew;
    }

    public int getResumeMatch() {
        return resumeMatch;
    }

    public String getResumeMsg() {
        return resumeMsg;
    }

    public String getResumeName() {
        return resumeName;
    }

    public String getResumeRole() {
        return resumeRole;
    }

    public ArrayList<ResumeStep> getResumeStep() {
        return resumeStep;
    }

    public String getSumOptional() {
        return sumOptional;
    }

    public String getSumRequired() {
        return sumRequired;
    }


    /**
     * Second accessor for mStepsList; changes made through either getter show up in both.
     */
    public ArrayList<ResumeChildStep> getmStepsList() {
        return mStepsList;
    }

    public boolean isCityMatch() {
        return isCityMatch;
    }

    public boolean isDutyMatch() {
        return isDutyMatch;
    }

    public boolean isExpandInfo() {
        return isExpandInfo;
    }

    public boolean isResumeNotCompleted() {
        return isResumeNotCompleted;
    }

    public boolean isResumeOpened() {
        return resumeOpened;
    }

    public void setAttachCount(String attachCount) {
        this.attachCount = attachCount;
    }

    /**
     * Stores the caller's list reference as is, so later edits to that list are seen here.
     */
    public void setChildStepList(ArrayList<ResumeChildStep> mStepsList) {
        this.mStepsList = mStepsList;
    }

    public void setCityMatch(boolean cityMatch) {
        isCityMatch = cityMatch;
    }

    public void setDateChange(String dateChange) {
        this.dateChange = dateChange;
    }

    public void setDutyMatch(boolean dutyMatch) {
        isDutyMatch = dutyMatch;
    }

    public void setExpandInfo(boolean expandInfo) {
        isExpandInfo = expandInfo;
    }

    public void setMatchGuid(String matchGuid) {
        this.matchGuid = matchGuid;
    }

    public void setNewJobCount(int newJobCount) {
        this.newJobCount = newJobCount;
    }

    public void setResumeErrMsg(String resumeErrMsg) {
        this.resumeErrMsg = resumeErrMsg;
    }

    public void setResumeGuid(String resumeGuid) {
        this.resumeGuid = resumeGuid;
    }

    public void setResumeGuidNew(String resumeGuidNew) {
        this.resumeGuidNew = resumeGuidNew;
    }

    public void setResumeMatch(int resumeMatch) {
        this.resumeMatch = resumeMatch;
    }

    public void setResumeMsg(String resumeMsg) {
        this.resumeMsg = resumeMsg;
    }

    public void setResumeName(String resumeName) {
        this.resumeName = resumeName;
    }

    public void setResumeNotCompleted(boolean resumeNotCompleted) {
        isResumeNotCompleted = resumeNotCompleted;
    }

    public void setResumeOpened(boolean resumeOpened) {
        this.resumeOpened = resumeOpened;
    }

    public void setResumeRole(String resumeRole) {
        this.resumeRole = resumeRole;
    }

    public void setResumeStep(ArrayList<ResumeStep> resumeStep) {
        this.resumeStep = resumeStep;
    }

    /**
     * Delegates to the superclass clone and narrows the result to ResumeData; this method copies
     * no field itself, so the step lists are whatever the superclass clone leaves in them.
     */
    @Override
    public ResumeData clone() throws CloneNotSupportedException {
        return (ResumeData) super.clone();
    }

    /**
     * Returns true for every instance, so each resume always presents itself as a parent item to
     * IResumeOption callers.
     */
    @Override
    public boolean IsParentItem() {
        return true;
    }
}
