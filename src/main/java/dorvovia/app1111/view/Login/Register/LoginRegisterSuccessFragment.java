/*
 * Registration-success page that greets the user by name and then returns to the start of the back
 * stack. When needLogin is set, it signs in with the id and password stored in DataManager. On
 * login success it waits three seconds and then clears the back stack. It also shows a title block
 * and logs events for one register mode. Without needLogin, it shows a welcome-back text and
 * starts the same three-second timer at once. onCreate saves the name and flag to the arguments so
 * that a re-created page gets them back.
 */
package dorvovia.app1111.view.Login.Register;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.lorderel.CustomLib.framework.DataManager;
import com.lorderel.api.data.JobData.UserData;

import dorvovia.app1111.InterViewCallback.LoginSuccessCallBack;
import dorvovia.app1111.R;
import dorvovia.app1111.Utils.DataManagerKey;
import dorvovia.app1111.Utils.SharedPreferencesKey;
import dorvovia.app1111.view.Login.LoginBaseFragment;

import java.util.Timer;
import java.util.TimerTask;

public class LoginRegisterSuccessFragment extends LoginBaseFragment {

    private TextView mUserText;
    private TextView mWelcomeText;
    /**
     * These start empty and stay empty when nothing is stored, which makes setUserData skip the
     * login.
     */
    private String userId = "";
    private String password = "";
    private RelativeLayout titleLayout;

    private String userName;
    private DataManager mDatamanager;
    private boolean needLogin;

    public LoginRegisterSuccessFragment(String name, boolean isLoginPage) {
        userName = name;
        needLogin = isLoginPage;
    }

    /**
     * Used when the system re-creates this page; onCreate then takes the name and flag back from
     * the arguments.
     */
    public LoginRegisterSuccessFragment() {
    }

    /**
     * REGISTER_MODE falls back to 0 when unset. Only mode 2 shows the title layout and logs the
     * finish and VIP-join events.
     */
    private void setStepTitle() {
        int member = (int) (DataManager.getInstance(getBaseActivity()).getData(DataManagerKey.REGISTER_MODE) != null ? DataManager.getInstance(getBaseActivity()).getData(DataManagerKey.REGISTER_MODE) : 0);
        if (member == 2) {
            sendFireBaseandGAEvent(getString(R.string.event_register_finish), "", false);
            sendFireBaseandGAEvent(getString(R.string.join_vip_success), getBaseActivity().getString(R.string.join_vip_success), false);
            titleLayout.setVisibility(View.VISIBLE);
        } else {
            titleLayout.setVisibility(View.GONE);
        }
    }

    @SuppressLint("SetTextI18n")
    private void setUserData() {

        // A null or empty name leaves the layout's default text in place.
        if (!TextUtils.isEmpty(userName)) {
            mUserText.setText(getBaseActivity().getResources().getString(R.string.hi) + userName);
        }

        if(needLogin){
            if (mDatamanager.getData(SharedPreferencesKey.USER_ID, true) != null)
                userId = (String) mDatamanager.getData(SharedPreferencesKey.USER_ID, true);
            if (mDatamanager.getData(SharedPreferencesKey.PASSWORD, true) != null)
                password = (String) mDatamanager.getData(SharedPreferencesKey.PASSWORD, true);

            // Login runs only when both values are non-empty. Otherwise no timer starts, and the
            // page stays until the user goes back.
            if (userId != null && !userId.isEmpty() && password != null && !password.isEmpty())
                startToLogin(userId, password,onLoginCallBack);

            setStepTitle();
        } else {
            mWelcomeText.setText(getBaseActivity().getString(R.string.welcome_back));
            showAnimToNextPage();
        }

    }

    /**
     * The Timer runs the task on its own thread after 3000 ms. The Handler was created on the
     * thread that called this method, so clearBackstack runs back on that thread. Any exception it
     * throws is caught.
     */
    private void showAnimToNextPage() {

        Handler handler = new Handler();
        TimerTask task = new TimerTask() {

            @Override
            public void run() {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            getBaseActivity().clearBackstack();
                        } catch (Exception e) {
                            e.getStackTrace();
                        }
                    }
                });
            }
        };
        new Timer().schedule(task, 3000);
    }

    /**
     * A failed login does nothing, so the user stays on this page.
     */
    private LoginSuccessCallBack onLoginCallBack = new LoginSuccessCallBack() {
        @Override
        public void OnLoginSuccess(UserData data) {
            showAnimToNextPage();
        }

        @Override
        public void OnLoginFail() {}
    };

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mDatamanager = DataManager.getInstance(getBaseActivity());
        // On first creation there are no arguments, so the constructor values are saved. After
        // re-creation through the empty constructor, the values are read back from the arguments
        // instead.
        if (getArguments() == null) {
            Bundle args = new Bundle();
            args.putString("userName", userName);
            args.putBoolean("needLogin", needLogin);
            setArguments(args);
        } else {
            userName = getArguments().getString("userName");
            needLogin = getArguments().getBoolean("needLogin");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View rootView = inflater.inflate(R.layout.register_success_layout, container, false);
        mUserText = (TextView) rootView.findViewById(R.id.register_username);
        mWelcomeText = (TextView) rootView.findViewById(R.id.welcome_1111);
        titleLayout = (RelativeLayout) rootView.findViewById(R.id.title_layout);
        ImageView backPress = (ImageView) rootView.findViewById(R.id.back_press_icon);
        backPress.setOnClickListener(v -> {
            getBaseActivity().clearBackstack();
        });
        setUserData();
        return rootView;
    }

    /**
     * Back press clears the whole back stack instead of popping only this page; false is returned
     * to the caller.
     */
    @Override
    public boolean onFragmentBackPressed() {
        getBaseActivity().clearBackstack();
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();
        getBaseActivity().noTitle();
    }
}
