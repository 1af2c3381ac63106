/*
 * Single rename callback that passes the list position and its ResumeData.
 */
package dorvovia.app1111.InterViewCallback;

import com.lorderel.api.data.JobData.ResumeData;

public interface OnResumeOptionHandle {
    void renameResume(int position, ResumeData resumeData);
}
