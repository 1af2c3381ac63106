package dorvovia.app1111.InterViewCallback;

import com.lorderel.api.data.JobData.BasicInfoData;
import com.lorderel.api.data.JobData.EducationData;
import com.lorderel.api.data.JobData.JobConditionsData;
import com.lorderel.function.connect.ResultHttpData;

public interface ResumeNeedWriteListener {
    void ResumePersonalListener(ResultHttpData resultHttpData, BasicInfoData basicInfoData);
    void EducationDetailListener(ResultHttpData resultHttpData, EducationData educationData);
    void JobConditionlListener(ResultHttpData resultHttpData, JobConditionsData jobConditionsData);
}
