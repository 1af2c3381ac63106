package dorvovia.app1111.InterViewCallback;

import com.lorderel.api.data.JobData.DeliverData;

public interface OnDeliverCallBack {
    void deliverCallBackJobPage(DeliverData deliverData);
    void deliverCallBackResume(DeliverData deliverData);
    void deliverCallBackMail(String mailId);
}
