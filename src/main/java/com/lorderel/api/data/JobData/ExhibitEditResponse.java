package com.lorderel.api.data.JobData;

/**
 * Reply of the edit calls for resume links and the notice filter: whether it worked and the
 * server's message.
 */
public class ExhibitEditResponse {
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
