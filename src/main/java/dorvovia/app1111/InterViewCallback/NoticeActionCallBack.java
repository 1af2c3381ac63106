package dorvovia.app1111.InterViewCallback;

import com.lorderel.api.data.JobData.DeclarationData;
import com.lorderel.api.data.JobData.SystemActData;
import java.util.ArrayList;

public interface NoticeActionCallBack {
    void onActionCallBack(ArrayList<DeclarationData.action> actions, String uniqueId);
    void onActionReadBack(ArrayList<String> uniqueIdList);
    void onActionDeclartCallBack(SystemActData systemActData);
}
