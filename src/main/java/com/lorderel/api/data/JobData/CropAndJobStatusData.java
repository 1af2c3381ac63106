package com.lorderel.api.data.JobData;

import java.util.ArrayList;
import java.util.HashSet;

public class CropAndJobStatusData {
    private ArrayList<Type> companyCollectionList;
    private ArrayList<Type> jobCollectionList;
    private HashSet<String> jobDeliverHashSet;
    private ArrayList<Type> jobDeliverList;
    private TODO up;

    public ArrayList<Type> getCompanyCollectionList() {
        return companyCollectionList;
    }

    public ArrayList<Type> getJobCollectionList() {
        return jobCollectionList;
    }

    public HashSet<String> getJobDeliverHashSet() {
        return jobDeliverHashSet;
    }

    public ArrayList<Type> getJobDeliverList() {
        return jobDeliverList;
    }

    public void setup(TODO up) {
        this.up = up;
    }

    public static class Type {
        private String id;

        public String getId() {
            return id;
        }
    }
}
