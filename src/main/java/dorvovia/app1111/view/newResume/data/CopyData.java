/*
 * Makes deep copies of resume records by turning each one into JSON with one shared Gson and
 * parsing that JSON back into a new object of the same class. A lazily created single instance
 * holds the Gson. Each public method passes its record and its class literal to one generic
 * helper, so the copy keeps the caller's exact type and shares no objects with the original.
 */
package dorvovia.app1111.view.newResume.data;

import com.google.gson.Gson;
import com.lorderel.api.data.JobData.AutobiographyData;
import com.lorderel.api.data.JobData.BasicInfoData;
import com.lorderel.api.data.JobData.EducationData;
import com.lorderel.api.data.JobData.JobConditionsData;
import com.lorderel.api.data.JobData.TalentData;
import com.lorderel.api.data.JobData.WorkExperienceData;
import com.lorderel.api.data.JobPost.WorkDetailInfo;

/**
 * <b>功能說明 </b>: <br>
 * 履歷資料的深層複製 (經 Gson 轉成 JSON 再轉回)，讓編輯頁修改副本而不影響原資料。null 複製後仍為 null。 <br>
 */
public class CopyData {
    private static CopyData copyData;
    private final Gson gson = new Gson();

    private CopyData() {
    }

    /**
     * Synchronized so that two threads calling this for the first time still end up with one
     * instance.
     */
    public static synchronized CopyData getInstance() {
        if (copyData == null) {
            copyData = new CopyData();
        }
        return copyData;
    }

    private <T> T copy(T data, Class<T> type) {
        if (data == null) {
            return null;
        }
        // Gson builds the copy from the class given here, not from the runtime class of the data.
        // Fields that Gson leaves out, such as transient ones, come back at their default values.
        return gson.fromJson(gson.toJson(data), type);
    }

    public BasicInfoData copyBasicInfo(BasicInfoData data) {
        return copy(data, BasicInfoData.class);
    }

    public EducationData copyEducationData(EducationData data) {
        return copy(data, EducationData.class);
    }

    public JobConditionsData copyConditionsData(JobConditionsData data) {
        return copy(data, JobConditionsData.class);
    }

    public TalentData copyTalentData(TalentData data) {
        return copy(data, TalentData.class);
    }

    public WorkExperienceData copyWorkExperienceData(WorkExperienceData data) {
        return copy(data, WorkExperienceData.class);
    }

    public AutobiographyData copyAutobiographyData(AutobiographyData data) {
        return copy(data, AutobiographyData.class);
    }

    public WorkDetailInfo copyWorkDetailInfo(WorkDetailInfo data) {
        return copy(data, WorkDetailInfo.class);
    }
}
