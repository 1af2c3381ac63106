package com.lorderel.api.data.JobData;

import java.util.ArrayList;

/**
 * The companies the user hides from searches, with their total count.
 */
public class CompanyKeywordHideData {
    private int count;
    private ArrayList<CompanyData> dataArrayList;

    public int getCount() {
        return count;
    }

    public ArrayList<CompanyData> getDataArrayList() {
        return dataArrayList;
    }
}
