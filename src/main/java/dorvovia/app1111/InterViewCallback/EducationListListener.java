package dorvovia.app1111.InterViewCallback;

import com.lorderel.api.data.JobPost.EducationInfo;
import com.lorderel.api.data.JobPost.ExtraExpInfo;

public interface EducationListListener {
    void EducationListChange(EducationInfo educationInfo);
    void ExtraExpListChange(ExtraExpInfo extraExpInfo);
}
