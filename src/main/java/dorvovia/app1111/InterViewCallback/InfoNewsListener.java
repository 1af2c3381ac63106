/*
 * Single callback that passes one InfoNewsPushData item to the implementer.
 */
package dorvovia.app1111.InterViewCallback;

import com.lorderel.api.data.JobData.InfoNewsPushData;

public interface InfoNewsListener {
    void InfoNewsItemListener(InfoNewsPushData pushData);
}
