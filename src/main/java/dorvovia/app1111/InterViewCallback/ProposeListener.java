/*
 * Two callbacks, each with one ReferenceData: one for the propose action and one for deletion.
 */
package dorvovia.app1111.InterViewCallback;

import com.lorderel.api.data.JobData.ReferenceData;

public interface ProposeListener {
    void proposeListener(ReferenceData referenceData);

    void proposeDelete(ReferenceData referenceData);
}
