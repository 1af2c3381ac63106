package com.lorderel.api.data.JobData;

import java.io.Serializable;

/**
 * Base of replies that may carry a responseInfo block next to their data. A responseInfo code of
 * 0 means the server refused the request for this user; the message then says why. Serializable
 * because serializable replies such as ResumeData extend it.
 */
public class ExtensionData implements Serializable {
    private ResponseInfo responseInfo;

    /**
     * Null when the reply has no responseInfo block.
     */
    public ResponseInfo getResponseInfo() {
        return responseInfo;
    }

    public static class ResponseInfo implements Serializable {
        private int code;
        private String message;

        public int getCode() {
            return code;
        }

        public String getMessage() {
            return message;
        }
    }
}
