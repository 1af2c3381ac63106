package com.lorderel.api.data.JobData;

import java.util.ArrayList;

/**
 * The user's collection folders for companies and for jobs.
 */
public class CollectFolderResult {
    private ArrayList<CollectFolderResultItem> corpList;
    private ArrayList<CollectFolderResultItem> jobList;

    public ArrayList<CollectFolderResultItem> getCorpList() {
        return corpList;
    }

    public ArrayList<CollectFolderResultItem> getJobList() {
        return jobList;
    }
}
