package com.lorderel.api.data.JobData;

import android.graphics.drawable.Drawable;

import java.util.ArrayList;

/**
 * A notice shown in a dialog: its form decides the layout, expiryDate (seconds, 0 = never) how
 * long it is shown, and the actions what its buttons do.
 */
public class DeclarationData {
    private ArrayList<action> actions;
    private String content;
    private long expiryDate;
    private int form;
    private String image;
    /**
     * Local image shown instead of the downloaded one; set in code, not part of the JSON.
     */
    private transient Drawable imageDraw;
    private String title;
    private int type;
    private String uniqueID;
    private boolean repeat;

    public ArrayList<action> getActions() {
        return actions;
    }

    public String getContent() {
        return content;
    }

    public long getExpiryDate() {
        return expiryDate;
    }

    public int getForm() {
        return form;
    }

    public String getImage() {
        return image;
    }

    public Drawable getImageDraw() {
        return imageDraw;
    }

    public boolean isRepeat() {
        return repeat;
    }

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }

    public String getUniqueID() {
        return uniqueID;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setForm(int form) {
        this.form = form;
    }

    public void setImageDraw(Drawable imageDraw) {
        this.imageDraw = imageDraw;
    }

    public void setRepeat(boolean repeat) {
        this.repeat = repeat;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public static class action {
        private String name;
        private String data;
        private int form;
        private int type;

        public String getName() {
            return name;
        }

        public String getData() {
            return data;
        }

        public int getForm() {
            return form;
        }

        public int getType() {
            return type;
        }
    }
}
