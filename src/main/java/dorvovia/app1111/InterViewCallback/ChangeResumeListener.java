package dorvovia.app1111.InterViewCallback;

import com.lorderel.api.data.JobData.ResumeData;

/**
 * Resume-list actions: a switch change given by index and checked state, five operations that each
 * take one ResumeData, and a detail jump with a boolean flag.
 */
public interface ChangeResumeListener {
    void swithChange(int index, boolean isCheck);

    void updateResume(ResumeData resumeData);

    void reNameResume(ResumeData resumeData);

    void deleteResume(ResumeData resumeData);

    void download(ResumeData resumeData);

    void showResumeWebView(ResumeData resumeData);

    void gotoDetail(boolean isSeeIntention);
}
