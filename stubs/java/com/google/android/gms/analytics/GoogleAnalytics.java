// Stand-in for com.google.android.gms.analytics.GoogleAnalytics from Google Analytics (Universal Analytics,
// play-services-analytics), which no registry serves here. Only the members this app calls. Nothing is sent
// anywhere: trackers keep their hits in a local queue.
package com.google.android.gms.analytics;

import android.content.Context;

public class GoogleAnalytics {

    private static GoogleAnalytics instance;

    /** Seconds between dispatches of queued hits. Kept only; nothing is ever dispatched. */
    private int localDispatchPeriod = 1800;

    private GoogleAnalytics() {
    }

    /** One instance per process. */
    public static synchronized GoogleAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new GoogleAnalytics();
        }
        return instance;
    }

    public void setLocalDispatchPeriod(int dispatchPeriodInSeconds) {
        this.localDispatchPeriod = dispatchPeriodInSeconds;
    }

    /** A new tracker for the given property id (e.g. "UA-XXXX-Y"). */
    public Tracker newTracker(String trackingId) {
        return new Tracker(trackingId);
    }
}
