/*
 * Holds one match result with no logic of its own. Fields are only stored and returned. jobArray
 * starts as an empty list, so getJobArray returns a list rather than null unless setJobArray is
 * given null.
 */
package dorvovia.app1111.view.Match;

import com.lorderel.api.data.JobData.JobData;

import java.util.ArrayList;

/**
 * <b>功能說明 </b>: <br>
 * 一組配對 (依履歷或自訂條件) 的結果：履歷 / 配對名稱、符合職缺數、排序方式與已載入的職缺。 <br>
 */
public class MatchCategoryData {
    private String categoryId;
    private String resumeGuid;
    private String newResumeGuid;
    private String resumeName;
    /**
     * Stored on its own and not derived from jobArray.size().
     */
    private int matchCount;
    private int fieldSort;
    /** true: 依履歷配對，false: 自訂條件配對 */
    private boolean isResume;
    private ArrayList<JobData> jobArray = new ArrayList<>();

    public String getCategoryId() {
        return categoryId;
    }

    public String getResumeGuid() {
        return resumeGuid;
    }

    public void setResumeGuid(String resumeGuid) {
        this.resumeGuid = resumeGuid;
    }

    public String getNewResumeGuid() {
        return newResumeGuid;
    }

    public String getResumeName() {
        return resumeName;
    }

    public void setResumeName(String resumeName) {
        this.resumeName = resumeName;
    }

    public int getMatchCount() {
        return matchCount;
    }

    public void setMatchCount(int matchCount) {
        this.matchCount = matchCount;
    }

    public int getFieldSort() {
        return fieldSort;
    }

    public void setFieldSort(int fieldSort) {
        this.fieldSort = fieldSort;
    }

    public void setResume(boolean isResume) {
        this.isResume = isResume;
    }

    public ArrayList<JobData> getJobArray() {
        return jobArray;
    }

    /**
     * Keeps the given list itself. getJobArray returns that same object, so a caller's changes to
     * it show here.
     */
    public void setJobArray(ArrayList<JobData> jobArray) {
        this.jobArray = jobArray;
    }
}
