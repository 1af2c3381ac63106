package dorvovia.app1111.InterViewCallback;

import com.lorderel.api.data.JobPost.BaseOptionType;

public interface OnChooseNationCallBack {
    void countryChooseCallBack(BaseOptionType data);
}
