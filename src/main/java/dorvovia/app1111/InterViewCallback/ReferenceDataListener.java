package dorvovia.app1111.InterViewCallback;

import com.lorderel.api.data.JobData.ReferenceData;

public interface ReferenceDataListener {
    void ReferenceDataUpdate(ReferenceData referenceData, int position);
    void ReferenceDataDelete(ReferenceData referenceData, int position);
}
