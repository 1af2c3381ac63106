package dorvovia.app1111.InterViewCallback;

import com.lorderel.api.data.JobPost.WorkDetailInfo;

public interface ExperienceAdapterListener {
    void clickExperienceItem(WorkDetailInfo workDetailInfo);
    void deleteExperienceItem(WorkDetailInfo workDetailInfo);
}
