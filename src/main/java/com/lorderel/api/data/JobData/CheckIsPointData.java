package com.lorderel.api.data.JobData;

import java.util.ArrayList;

/**
 * Reply of the resume check: messages about the resume and the prompts for the steps still open.
 */
public class CheckIsPointData {
    private Result result;

    public Result getResult() {
        return result;
    }

    public static class Result {
        private boolean status;
        private String resumeErrorMessage;
        private String profileTopicMessage;
        private ArrayList<Data> data;

        public ArrayList<Data> getData() {
            return data;
        }

        public String getProfileTopicMessage() {
            return profileTopicMessage;
        }

        public String getResumeErrorMessage() {
            return resumeErrorMessage;
        }

        public boolean getStatus() {
            return status;
        }

        /**
         * One open step: the prompt text, the button text, and the page (viewID, viewData) the
         * button leads to.
         */
        public static class Data {
            private String behavior;
            private String prompt;
            private String viewData;
            private String viewID;

            public String getBehavior() {
                return behavior;
            }

            public String getPrompt() {
                return prompt;
            }

            public String getViewData() {
                return viewData;
            }

            public String getViewID() {
                return viewID;
            }
        }
    }
}
