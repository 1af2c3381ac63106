/*
 * One overloaded method name; Java picks the version by argument: duty data, salary data, or no
 * argument.
 */
package dorvovia.app1111.InterViewCallback;

import dorvovia.app1111.view.newResume.data.ResumeDutyData;
import dorvovia.app1111.view.newResume.data.ResumeSalaryData;

public interface EditJobCatogoryListener {
    void EditJobCatogoryListener(ResumeDutyData resumeDutyData);

    void EditJobCatogoryListener(ResumeSalaryData resumeSalaryData);

    void EditJobCatogoryListener();
}
