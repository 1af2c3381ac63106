/*
 * Wraps a plain array, not a list, of JobMailData from the reply.
 */
package com.lorderel.api.data.JobData;

/**
 * The user's interview invitations.
 */
public class InterviewData {
    private JobMailData[] interviewList;

    public JobMailData[] getInterviewList() {
        return interviewList;
    }
}
