/*
 * Single callback that hands over one JobMailDetailData.Attach attachment to open.
 */
package dorvovia.app1111.InterViewCallback;

import com.lorderel.api.data.JobData.JobMailDetailData;

public interface NoticeCompanyDetailCallBack {
    void openFileListener(JobMailDetailData.Attach attachment);
}
