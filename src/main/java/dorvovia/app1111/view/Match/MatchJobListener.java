package dorvovia.app1111.view.Match;

import com.lorderel.api.data.JobData.ResumeMatchData;

/**
 * Told which match condition was saved, so the screen that opened the condition form can show
 * its jobs.
 */
public interface MatchJobListener {
    void OnMatchSelectCallBack(ResumeMatchData matchData);
}
