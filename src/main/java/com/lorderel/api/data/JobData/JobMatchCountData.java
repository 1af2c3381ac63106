package com.lorderel.api.data.JobData;

import java.util.ArrayList;

public class JobMatchCountData {
    private ArrayList<JobMatchCountItemData> arrCount;

    public ArrayList<JobMatchCountItemData> getArrCount() {
        return arrCount;
    }
}
