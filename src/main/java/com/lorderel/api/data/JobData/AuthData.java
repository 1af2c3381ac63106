package com.lorderel.api.data.JobData;

/**
 * Reply of the test-service auth call. The key in the payload is sent with every later call of
 * that service.
 */
public class AuthData {
    private Payload payload;

    public Payload getPayload() {
        return payload;
    }

    public static class Payload {
        private String ichinokata;

        public String getIchinokata() {
            return ichinokata;
        }
    }
}
