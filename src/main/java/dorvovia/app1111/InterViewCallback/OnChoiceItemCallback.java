package dorvovia.app1111.InterViewCallback;

import com.lorderel.api.data.JobData.FamousCompanyData;

public interface OnChoiceItemCallback {
    void onChoiceCompanyItemCallback(FamousCompanyData data);
    void onChoiceJobItemCallback(String positionId);
}
