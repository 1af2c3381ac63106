package com.lorderel.api.data.JobData;

import java.util.ArrayList;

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
