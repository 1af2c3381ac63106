package com.lorderel.api.data.JobData;

public class CheckIsPointData {
    private TODO_OBJ result;

    public TODO_OBJ getResult() {
        return result;
    }

    public static class Result {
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
