/*
 * Shows one switch for instant-messaging notices and keeps it in step with the server. The view
 * asks for the current option when it is created. The first reply sets the switch and only then
 * attaches its listener, so filling it in sends no update. A user toggle sends an update request.
 * The update reply sets isRecheck and asks for the status again, and that second status reply
 * stores the state and starts or stops the messaging service.
 */
package dorvovia.app1111.view.home.setting;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.Switch;

import androidx.annotation.Nullable;

import com.lorderel.CustomLib.framework.DataManager;
import com.lorderel.api.ApiManager;
import com.lorderel.api.data.ApiAction;
import com.lorderel.api.data.JobData.ChatOptionResult;
import com.lorderel.function.connect.ResultHttpData;

import dorvovia.app1111.JobBaseFragment;
import dorvovia.app1111.R;
import dorvovia.app1111.Utils.DataManagerKey;
import dorvovia.app1111.Utils.Utils;

public class Setting_Messagefrgment extends JobBaseFragment {
    /**
     * Set when an update reply arrives. It tells the next status reply to start or stop the
     * service, and is then cleared.
     */
    private boolean isRecheck=false;
    private Switch mSwitch;
    /**
     * True until the first status reply has set the switch. Later replies leave the switch
     * position as it is.
     */
    private boolean isFirstSet=true;

    //獲取即時通訊設定
    private void getMessageNoticeStatus(){
        if(getUserData()==null)
            return;
        String mUserId=getUserData().getUserID();
        // The reply arrives in onResult under the chat-option tag.
        ApiManager.getInstance().getChatOption(ApiAction.API_JOB_ACTION_CHAT_OPTION,mUserId,this);
    }
    private void setMessageStatus(boolean onoff){
        if(isFirstSet){
            isFirstSet=false;
            // setChecked runs before the listener exists, so showing the initial state does not
            // call setSwitchStatus.
            mSwitch.setChecked(onoff);
            mSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    setSwitchStatus();
                }
            });
        }
        if(onoff){
           sendFireBaseandGAEvent(getBaseActivity().getString(R.string.event_set_immediate_open),"observation",false);
        }else{
            sendFireBaseandGAEvent(getBaseActivity().getString(R.string.event_set_immediate_close),"observation",false);
        }

        // Every status reply, the first included, stores the state under IM_SHORT_STATUS.
        DataManager.getInstance(getBaseActivity()).setData(DataManagerKey.IM_SHORT_STATUS,Boolean.valueOf(onoff));
        // Only a status reply that follows an update starts or stops the service, so simply
        // opening the screen leaves the service as it is.
        if(isRecheck) {
            if (onoff) {
                Utils.startIMService(getBaseActivity());
            } else {
                Utils.stopIMService(getBaseActivity(), false);
            }
            isRecheck=false;
        }
    }

    //設定開關
    private void setSwitchStatus(){
        if(getUserData()==null)
            return;
        String mUserId=getUserData().getUserID();
        showCustomProgressView(true);
        // Only the user id is sent, not the switch position. The new state is read back by the
        // status request that the update reply triggers.
        ApiManager.getInstance().updateChatOption(ApiAction.API_JOB_ACTION_UPDATE_CHAT_OPTION,mUserId,this);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        View root=inflater.inflate(R.layout.message_notice_layout,container,false);
        LinearLayout set_view=root.findViewById(R.id.message_set_view_layout);
        NoticeItemView messageTool=new NoticeItemView(getBaseActivity(),true);
        messageTool.setItemTitle(getBaseActivity().getString(R.string.setting_message));
        messageTool.setValueText(getBaseActivity().getString(R.string.check_open_message));
        messageTool.setDidverLine(false);
        set_view.addView(messageTool);
        mSwitch=messageTool.getItemSwitch();
        getMessageNoticeStatus();
        return root;
    }

    @Override
    public void onResult(ResultHttpData result) {
        super.onResult(result);
        dismissProgressView();
        if (result.getRtnCode()!=200) {
            // Codes -5 and -2 end without a message; any other failure shows a dialog built from
            // its code.
            if(result.getRtnCode()==-5||result.getRtnCode()==-2){
                return;
            }
            showResultFailDialog(result.getRtnCode());
            return;
        }
        if(result.getRtnData()==null)
            return;
        switch (result.getTag()){
            case ApiAction.API_JOB_ACTION_CHAT_OPTION:
                ChatOptionResult coresult=(ChatOptionResult)result.getRtnData();
                setMessageStatus(coresult.isStatus());
                break;
            case ApiAction.API_JOB_ACTION_UPDATE_CHAT_OPTION:
                // isRecheck must be set before the status request, so that its reply applies the
                // new state to the service.
                isRecheck = true;
                getMessageNoticeStatus();
                break;
        }
    }
}
