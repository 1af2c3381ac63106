// Stand-in for com.google.android.gms.analytics.Tracker from Google Analytics (Universal Analytics,
// play-services-analytics), which no registry serves here. Only the members this app calls. Hits are kept in a
// bounded local queue and never leave the device.
package com.google.android.gms.analytics;

import java.util.ArrayDeque;
import java.util.HashMap;
import java.util.Map;

public class Tracker {

    /** Oldest hits are dropped once this many are queued. */
    private static final int MAX_QUEUED_HITS = 100;

    private final String trackingId;
    private final ArrayDeque<Map<String, String>> queue = new ArrayDeque<>();
    private String screenName;
    private boolean exceptionReporting;
    private Thread.UncaughtExceptionHandler previousHandler;

    Tracker(String trackingId) {
        this.trackingId = trackingId;
    }

    /** The screen name sent with every following hit. */
    public synchronized void setScreenName(String screenName) {
        this.screenName = screenName;
    }

    /**
     * Queues the hit (with the tracking id and the current screen name added). The queue is local only; nothing
     * is sent.
     */
    public synchronized void send(Map<String, String> params) {
        Map<String, String> hit = new HashMap<>();
        if (params != null) {
            hit.putAll(params);
        }
        hit.put("&tid", trackingId);
        if (screenName != null) {
            hit.put("&cd", screenName);
        }
        if (queue.size() >= MAX_QUEUED_HITS) {
            queue.pollFirst();
        }
        queue.addLast(hit);
    }

    /**
     * When enabled, an uncaught exception is queued as an exception hit before the previous default handler
     * runs. Disabling puts the previous handler back.
     */
    public synchronized void enableExceptionReporting(boolean enable) {
        if (enable == exceptionReporting) {
            return;
        }
        exceptionReporting = enable;
        if (enable) {
            previousHandler = Thread.getDefaultUncaughtExceptionHandler();
            final Thread.UncaughtExceptionHandler chained = previousHandler;
            Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
                @Override
                public void uncaughtException(Thread thread, Throwable throwable) {
                    Map<String, String> hit = new HashMap<>();
                    hit.put("&t", "exception");
                    hit.put("&exd", thread.getName() + ": " + throwable);
                    hit.put("&exf", "1");
                    send(hit);
                    if (chained != null) {
                        chained.uncaughtException(thread, throwable);
                    }
                }
            });
        } else {
            Thread.setDefaultUncaughtExceptionHandler(previousHandler);
            previousHandler = null;
        }
    }
}
