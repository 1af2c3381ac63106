package com.lorderel.api.data.JobData;

import java.util.ArrayList;

public class DeclarationData {
    private ArrayList<action> actions;
    private String content;
    private long expiryDate;
    private int form;
    private String image;
    private TODO_NULLCMP imageDraw;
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

    public TODO_NULLCMP getImageDraw() {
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

    public void setImageDraw(TODO_NULLCMP imageDraw) {
        this.imageDraw = imageDraw;
    }

    public void setRepeat(boolean repeat) {
        this.repeat = repeat;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public static class action {
        private String data;
        private int form;
        private int type;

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
