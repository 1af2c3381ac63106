package com.lorderel.api.data;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

import java.util.HashMap;

/**
 * What HttpConnect sends in a multipart upload: the form fields (boundaryData) and one file,
 * taken from photo when set, else from mUri read through context, else from the file at path.
 * fileName is the name given to the file part.
 */
public class UploadData {
    private HashMap<String, String> boundaryData;
    private String path;
    private String fileName;
    private long size;
    private Bitmap photo;
    private Uri mUri;
    private Context context;

    public HashMap<String, String> getBoundaryData() {
        return boundaryData;
    }

    public void setBoundaryData(HashMap<String, String> boundaryData) {
        this.boundaryData = boundaryData;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public Bitmap getPhoto() {
        return photo;
    }

    public void setPhoto(Bitmap photo) {
        this.photo = photo;
    }

    public Uri getmUri() {
        return mUri;
    }

    public void setmUri(Uri mUri) {
        this.mUri = mUri;
    }

    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
    }
}
