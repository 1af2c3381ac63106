/*
 * Holds one int, usefullyVision, exposed through a read-only getter.
 */
package com.lorderel.api.data.JobData;

public class WantedInfoVisionData {
    private int usefullyVision;

    public int getUsefullyVision() {
        return usefullyVision;
    }
}
