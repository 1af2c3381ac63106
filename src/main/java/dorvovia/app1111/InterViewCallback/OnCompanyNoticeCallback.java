/*
 * Single click callback that passes the CompanyMailData of the chosen notice.
 */
package dorvovia.app1111.InterViewCallback;

import com.lorderel.api.data.JobData.CompanyMailData;

public interface OnCompanyNoticeCallback {
    void OnCompanyNoticeClick(CompanyMailData mailData);
}
