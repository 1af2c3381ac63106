package com.lorderel.api.data.JobData;

import java.util.ArrayList;

/**
 * Reply of the competition analysis: one CompeteAnalysisData per section, in the fixed order
 * the detail page reads them.
 */
public class CompeteAnalysisReturnData {
    private Result result;

    public Result getResult() {
        return result;
    }

    public static class Result {
        private ArrayList<CompeteAnalysisData> data;

        public ArrayList<CompeteAnalysisData> getData() {
            return data;
        }
    }
}
