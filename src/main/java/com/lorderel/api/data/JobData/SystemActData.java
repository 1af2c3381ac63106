/*
 * Describes one system entry: an ID, a type, a title, content and time as text, a list of actions,
 * and a localRead flag.
 */
package com.lorderel.api.data.JobData;

import java.util.ArrayList;

public class SystemActData {
    private String uniqeID;
    private String type;
    private String title;
    private String content;
    private String time;
    /**
     * Reuses the action type nested in DeclarationData, so changes to that class also change what
     * this list holds.
     */
    private ArrayList<DeclarationData.action> actions;
    /**
     * localRead is the only field with a setter and defaults to false; nothing here ties it to the
     * other fields.
     */
    private boolean localRead;

    public String getUniqeID() {
        return uniqeID;
    }

    public String getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getTime() {
        return time;
    }

    public ArrayList<DeclarationData.action> getActions() {
        return actions;
    }

    public boolean isLocalRead() {
        return localRead;
    }

    public void setLocalRead(boolean localRead) {
        this.localRead = localRead;
    }
}
