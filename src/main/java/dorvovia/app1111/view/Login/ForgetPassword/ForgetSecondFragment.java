/*
 * Second step of the forgot-password flow. newInstance supplies a ForgetData holding the account
 * id, the delivery way and the contact content. Tapping the new-password button sends these to
 * ApiManager to request an interim password, with this fragment as the result listener. onResult
 * passes a 200 reply with non-null data and the interim-password tag to getNewPasswordSuccess. A
 * true status logs an event, shows a success snackbar and opens ReLoginFragment with the same
 * ForgetData; a false status shows the server message. The help button opens a dialog whose
 * callback can start the phone dialer.
 */
package dorvovia.app1111.view.Login.ForgetPassword;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.lorderel.CustomLib.view.CustomDialog.CustomDialogCallBack;
import com.lorderel.api.ApiManager;
import com.lorderel.api.data.ApiAction;
import com.lorderel.api.data.JobData.InterPasswordData;
import com.lorderel.function.connect.ResultHttpData;

import dorvovia.app1111.JobBaseFragment;
import dorvovia.app1111.R;

public class ForgetSecondFragment extends JobBaseFragment {

    /**
     * newInstance sets this static field, so every instance of the class shares it and sees
     * whichever data was passed last.
     */
    private static ForgetData mData;

    /**
     * One listener serves both buttons and branches on the clicked view id; any other id is
     * ignored.
     */
    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.forget_new_password_button:
                    getNewPassword();
                    break;
                case R.id.forget_feedback_button:
                    sendFireBaseandGAEvent(getBaseActivity().getString(R.string.event_login_get_help), "click", false);
                    // The dialer starts only from the dialog's no-argument callback, and
                    // ACTION_DIAL only pre-fills the number without placing the call.
                    showCustomDialog(getBaseActivity().getString(R.string.system_title), getBaseActivity().getString(R.string.call_us),new CustomDialogCallBack() {
                        @Override
                        public void dataCallBack() {
                            Intent phone_intent = new Intent();
                            phone_intent.setAction(Intent.ACTION_DIAL);
                            Uri uri = Uri.parse("tel:" + "(02)55501234" + ",8");
                            phone_intent.setData(uri);
                            startActivity(phone_intent);
                        }

                        @Override
                        public void dataCallBack(String s) {

                        }
                    });
                    break;
            }
        }
    };

    /**
     * Returns without doing anything when no ForgetData was supplied. The progress view shown here
     * is dismissed in getNewPasswordSuccess, which runs only for a 200 reply that carries data.
     */
    private void getNewPassword(){
        if (mData == null)
            return;

        try {
            showCustomProgressView(true);
            String userId = mData.getUserID();
            int way = mData.getWayget();
            String content = mData.getMethodcontent();
            ApiManager.getInstance().getInterimPassword(ApiAction.API_JOB_ACTION_INTER_PASSWORD, userId, way, content,this);
        }catch (Exception e){
            e.getStackTrace();
        }
    }

    /**
     * The page moves to ReLoginFragment only on a true status; on a false status the user stays
     * here and can request again.
     */
    private void getNewPasswordSuccess(InterPasswordData data){
        dismissProgressView();
        if (data.isStatus()) {
            sendFireBaseandGAEvent(getBaseActivity().getString(R.string.event_login_get_psw), "click", false);
            showBaseSnackBar(getBaseActivity().getString(R.string.send_code_success), R.drawable.icon_view_22_success);
            gotoNextPage(new ReLoginFragment(mData));
        } else {
            sendFireBaseandGAEvent(getBaseActivity().getString(R.string.event_login_get_psw_error), "click", false);
            showBaseSnackBar(data.getMessage(), R.drawable.icon_view_22_error);
        }
    }

    public static ForgetSecondFragment newInstance(ForgetData data){
        mData = data;
        return new ForgetSecondFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View rootView = inflater.inflate(R.layout.forget_second_fragment, container, false);

        TextView feedbackButton = (TextView) rootView.findViewById(R.id.forget_feedback_button);
        Button nextButton = (Button) rootView.findViewById(R.id.forget_new_password_button);
        ImageView backPress = (ImageView) rootView.findViewById(R.id.forget_back);
        backPress.setOnClickListener(v -> {
            gotoBack();
        });
        nextButton.setOnClickListener(mOnClickListener);
        feedbackButton.setOnClickListener(mOnClickListener);
        return rootView;
    }

    /**
     * The base class sees every reply first. Here, replies with another code, another tag or null
     * data get no further handling.
     */
    @Override
    public void onResult(ResultHttpData result) {
        super.onResult(result);
        switch (result.getRtnCode()) {
            case 200:
                if (result.getRtnData() != null) {
                    switch (result.getTag()) {
                        case ApiAction.API_JOB_ACTION_INTER_PASSWORD:{
                            InterPasswordData data = (InterPasswordData) result.getRtnData();
                            getNewPasswordSuccess(data);
                        }
                        break;
                    }
                }
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        getBaseActivity().noTitle();
    }
}
