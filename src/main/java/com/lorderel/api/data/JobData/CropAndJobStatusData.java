package com.lorderel.api.data.JobData;

import java.util.ArrayList;
import java.util.HashSet;

/**
 * The user's collected companies and jobs and the jobs already delivered to, each entry carrying
 * only an id. The lists start empty, so an object made without server data is usable too.
 */
public class CropAndJobStatusData {
    private ArrayList<Type> companyCollectionList = new ArrayList<>();
    private ArrayList<Type> jobCollectionList = new ArrayList<>();
    private ArrayList<Type> jobDeliverList = new ArrayList<>();

    /**
     * Ids of the delivered jobs, built by setup. Not part of the JSON.
     */
    private transient HashSet<String> jobDeliverHashSet;

    public ArrayList<Type> getCompanyCollectionList() {
        return companyCollectionList;
    }

    public ArrayList<Type> getJobCollectionList() {
        return jobCollectionList;
    }

    /**
     * Null until setup has run.
     */
    public HashSet<String> getJobDeliverHashSet() {
        return jobDeliverHashSet;
    }

    public ArrayList<Type> getJobDeliverList() {
        return jobDeliverList;
    }

    /**
     * Replaces lists that the JSON left null with empty ones and adds the id of every delivered
     * job to the id set. The set is made once and kept, so ids callers added to it after an
     * earlier setup stay; calling setup again is harmless.
     */
    public void setup() {
        if (companyCollectionList == null) {
            companyCollectionList = new ArrayList<>();
        }
        if (jobCollectionList == null) {
            jobCollectionList = new ArrayList<>();
        }
        if (jobDeliverList == null) {
            jobDeliverList = new ArrayList<>();
        }
        if (jobDeliverHashSet == null) {
            jobDeliverHashSet = new HashSet<>();
        }
        for (Type type : jobDeliverList) {
            if (type != null && type.getId() != null) {
                jobDeliverHashSet.add(type.getId());
            }
        }
    }

    /**
     * A collected or delivered entry; the id is the job or company id.
     */
    public static class Type {
        private String id;

        public String getId() {
            return id;
        }
    }
}
