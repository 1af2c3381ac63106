package com.lorderel.api.data.JobData;

/**
 * How well the user's resume suits a job: own and others' scores, the user's style and a line of
 * encouragement. A failed result carries only its message.
 */
public class CompeteSuitableData {
    private String imbolden;
    private String mySelf;
    private String others;
    private Result result;
    private String resumeName;
    private String style;

    public String getImbolden() {
        return imbolden;
    }

    public String getMySelf() {
        return mySelf;
    }

    public String getOthers() {
        return others;
    }

    public Result getResult() {
        return result;
    }

    public String getResumeName() {
        return resumeName;
    }

    public String getStyle() {
        return style;
    }

    public static class Result {
        private boolean statusSuccess;
        private String message;

        public String getMessage() {
            return message;
        }

        public boolean isStatusSuccess() {
            return statusSuccess;
        }
    }
}
