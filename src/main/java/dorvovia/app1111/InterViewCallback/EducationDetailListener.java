/*
 * Delivers an HTTP result object together with the EducationData it relates to, in one call.
 */
package dorvovia.app1111.InterViewCallback;

import com.lorderel.api.data.JobData.EducationData;
import com.lorderel.function.connect.ResultHttpData;

public interface EducationDetailListener {
    void EducationDetailListener(ResultHttpData resultHttpData,EducationData educationData);
}
