package com.lorderel.api.data.JobData;

import java.util.ArrayList;

/**
 * The current home page events.
 */
public class EventInfo {
    private ArrayList<EventData> event;

    public ArrayList<EventData> getEvent() {
        return event;
    }
}
