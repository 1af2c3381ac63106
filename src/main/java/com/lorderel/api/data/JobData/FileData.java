package com.lorderel.api.data.JobData;

import android.net.Uri;

public class FileData {
    private String name;
    private long size;
    private Uri uri;

    // CTOR(Uri, String, long)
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
