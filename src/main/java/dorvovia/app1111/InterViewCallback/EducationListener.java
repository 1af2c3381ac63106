/*
 * Both methods carry a school EducationInfo and an institution ExtraExpInfo; only the first also
 * adds an int Type.
 */
package dorvovia.app1111.InterViewCallback;

import com.lorderel.api.data.JobPost.EducationInfo;
import com.lorderel.api.data.JobPost.ExtraExpInfo;

public interface EducationListener {
    void EducationListener(EducationInfo school, ExtraExpInfo institution,int Type);

    void EducationDeleteListener(EducationInfo school, ExtraExpInfo institution);
}
