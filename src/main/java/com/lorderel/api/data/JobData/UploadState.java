/*
 * Holds one url string, exposed through a read-only getter.
 */
package com.lorderel.api.data.JobData;

public class UploadState {
    private String url;

    public String getUrl() {
        return url;
    }
}
