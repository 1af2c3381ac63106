/*
 * Single callback that hands one ReferenceData object to the implementer.
 */
package dorvovia.app1111.InterViewCallback;

import com.lorderel.api.data.JobData.ReferenceData;

public interface RreferenceCallback {
    void referenceCallback(ReferenceData referenceData);
}
