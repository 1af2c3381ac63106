package dorvovia.app1111.InterViewCallback;

import com.lorderel.api.data.JobData.UserData;

public interface LoginSuccessCallBack {
    void OnLoginSuccess(UserData userData);
    void OnLoginFail();
}
