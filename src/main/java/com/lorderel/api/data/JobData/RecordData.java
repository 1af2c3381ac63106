/*
 * Pairs a snapshot identifier string with a list of Deliver entries, each holding a delivery time
 * and a view message as text.
 */
package com.lorderel.api.data.JobData;

import java.util.ArrayList;

public class RecordData {
    private String snapshotGuid;
    /**
     * Stays null unless set from outside; getDeliver returns this same list, so callers that
     * change it change this object.
     */
    private ArrayList<Deliver> deliver;

    public String getSnapshotGuid() {
        return snapshotGuid;
    }

    public ArrayList<Deliver> getDeliver() {
        return deliver;
    }

    public static class Deliver {
        private String deliverTime;
        private String viewMsg;

        public String getDeliverTime() {
            return deliverTime;
        }

        public String getViewMsg() {
            return viewMsg;
        }
    }
}
