// Stand-in for com.google.android.gms.analytics.HitBuilders from Google Analytics (Universal Analytics,
// play-services-analytics), which no registry serves here. Only the members this app calls.
package com.google.android.gms.analytics;

import java.util.HashMap;
import java.util.Map;

public class HitBuilders {

    /** Builds the parameters of a screen-view hit. */
    public static class ScreenViewBuilder {

        private final Map<String, String> params = new HashMap<>();

        public ScreenViewBuilder() {
            params.put("&t", "screenview");
        }

        public Map<String, String> build() {
            return new HashMap<>(params);
        }
    }
}
