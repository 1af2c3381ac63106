package com.lorderel.api.data.JobData;

public class CompeteAnalysisReturnData {
    private TODO_OBJ result;

    public TODO_OBJ getResult() {
        return result;
    }
}
