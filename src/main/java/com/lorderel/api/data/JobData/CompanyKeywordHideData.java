package com.lorderel.api.data.JobData;

import java.util.ArrayList;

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
