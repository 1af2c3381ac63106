package com.lorderel.api.data.JobData;

/**
 * Reply of the e-mail / mobile check. A false status comes with the reason in the message.
 */
public class CheckIsValidData {
    private Result result;

    public Result getResult() {
        return result;
    }

    public static class Result {
        private boolean status;
        private String message;

        public String getMessage() {
            return message;
        }

        public boolean getStatus() {
            return status;
        }
    }
}
