package com.lorderel.api.data.JobData;

import java.util.ArrayList;

public class InterviewData {
    private ArrayList<JobMailData> interviewList;

    public ArrayList<JobMailData> getInterviewList() {
        return interviewList;
    }
}
