/*
 * Wraps a Payload with one match flag; getPayload returns null when no payload was set.
 */
package com.lorderel.api.data.JobData;

public class MatchData {
    private Payload payload;

    public Payload getPayload() {
        return payload;
    }

    public static class Payload {
        private boolean match;

        public boolean isMatch() {
            return match;
        }
    }
}
