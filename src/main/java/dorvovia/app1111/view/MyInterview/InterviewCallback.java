/*
 * Row actions that InterviewAdapter reports to the hosting tab, carrying an ID or the whole row.
 */
package dorvovia.app1111.view.MyInterview;

import com.lorderel.api.data.JobData.JobMailData;

public interface InterviewCallback {
    void OnCompanyCallBack(String id);
    void OnJobCallBack(String id);
    void OnMailCallBack(String mailId);
    void OnPhoneCallBack(String id);
    void OnConnect(JobMailData jobMailData);
}
