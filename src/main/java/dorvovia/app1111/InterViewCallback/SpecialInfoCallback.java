package dorvovia.app1111.InterViewCallback;

import com.lorderel.api.data.JobData.BasicInfoData;

public interface SpecialInfoCallback {
    void specialCallback(BasicInfoData basicInfoData);
}
