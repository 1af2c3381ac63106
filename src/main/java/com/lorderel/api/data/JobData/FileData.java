package com.lorderel.api.data.JobData;

import android.net.Uri;

/**
 * A file the user picked: its content Uri, display name and size in bytes.
 */
public class FileData {
    private String name;
    private long size;
    private Uri uri;

    public FileData(Uri uri, String name, long size) {
        this.uri = uri;
        this.name = name;
        this.size = size;
    }

    public String getName() {
        return name;
    }

    public long getSize() {
        return size;
    }

    public Uri getUri() {
        return uri;
    }
}
