package com.lorderel.api.data.JobData;

import java.util.ArrayList;

/**
 * Counts of new jobs per match condition.
 */
public class JobMatchCountData {
    private ArrayList<JobMatchCountItemData> arrCount;

    public ArrayList<JobMatchCountItemData> getArrCount() {
        return arrCount;
    }
}
