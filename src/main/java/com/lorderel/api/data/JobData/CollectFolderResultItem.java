package com.lorderel.api.data.JobData;

/**
 * One collection folder: its id, name and how many entries it holds.
 */
public class CollectFolderResultItem {
    private int folderID;
    private String folderName;
    private int totalCount;

    public int getFolderID() {
        return folderID;
    }

    public String getFolderName() {
        return folderName;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setFolderName(String folderName) {
        this.folderName = folderName;
    }
}
