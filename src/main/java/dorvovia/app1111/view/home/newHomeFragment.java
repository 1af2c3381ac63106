/*
 * Home screen fragment that greets the user, hosts HomeRecommFragment and HomeMyFragment as tabs
 * in a ViewPager, and asks the server for the app version. onCreate sends the version request with
 * this fragment as the listener, and the response comes back through onResult. onCreateView
 * inflates the layout, wraps it through setMenu, then fills the greeting and the pager. The two
 * tab fragments are kept in fields, so a recreated view reuses them.
 */
package dorvovia.app1111.view.home;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import com.lorderel.CustomLib.framework.DataManager;
import com.lorderel.api.ApiManager;
import com.lorderel.api.data.ApiAction;
import com.lorderel.api.data.JobData.ChkAppVerData;
import com.lorderel.api.data.JobData.UserData;
import com.lorderel.function.connect.ResultHttpData;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;

import dorvovia.app1111.R;
import dorvovia.app1111.view.Login.LoginBaseFragment;
import dorvovia.app1111.view.Search.SearchAdapter.ViewPagerAdapter;
import dorvovia.app1111.view.home.HomeTab.HomeMyFragment;
import dorvovia.app1111.view.home.HomeTab.HomeRecommFragment;

public class newHomeFragment extends LoginBaseFragment {

    private DataManager mDatamanager;
    private TextView userName;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private HomeRecommFragment homeRecommFragment;
    private HomeMyFragment homeMyFragment;
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mDatamanager = DataManager.getInstance(getBaseActivity());

        // Runs once each time the fragment is created, not on every view recreation.
        checkNewAppVersion();
    }

    @SuppressLint("ResourceType")
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.newhome5_7, container, false);
        // The inflated root is given the newhome layout id as its view id; the lint warning about
        // using a layout resource as an id is suppressed above.
        view.setId(R.layout.newhome);
        // setMenu returns the view that is actually returned from this method, so later lookups
        // use createView rather than view.
        View createView = setMenu(view, container, inflater);
        userName = createView.findViewById(R.id.user_name);
        tabLayout = createView.findViewById(R.id.home_tab);
        viewPager = createView.findViewById(R.id.view_pager);
        setIsLogin();
        setupViewPager();
        return createView;
    }

    //確認是否登入
    private void setIsLogin() {
        UserData userData = getUserData();

        // The greeting needs both stored user data and a logged-in state; otherwise a login prompt
        // is shown.
        if (userData != null && isLogin()) {
            userName.setText(String.format(getBaseActivity().getString(R.string.hi_user), userData.getName()));
        } else {
            userName.setText(getBaseActivity().getString(R.string.login_and_use));
        }
    }


    private void setupViewPager() {
        try {

            if (homeRecommFragment == null) {
                homeRecommFragment = new HomeRecommFragment();
            }
            if (homeMyFragment == null) {
                homeMyFragment = new HomeMyFragment();
            }
            // The first view gets a new adapter, built on the child fragment manager and linked to
            // the tabs. On later calls, the existing adapter only has its two titles refreshed and
            // is notified of the change.
            if (viewPager.getAdapter() == null) {
                ViewPagerAdapter viewPagerAdapter = new ViewPagerAdapter(getChildFragmentManager());
                viewPagerAdapter.addFragment(homeRecommFragment, getBaseActivity().getString(R.string.home_recomm));
                viewPagerAdapter.addFragment(homeMyFragment, getBaseActivity().getString(R.string.home_my));
                viewPager.setAdapter(viewPagerAdapter);
                tabLayout.setupWithViewPager(viewPager);
            } else {
                ViewPagerAdapter viewPagerAdapter = (ViewPagerAdapter) viewPager.getAdapter();
                viewPagerAdapter.changeTitle(0,getBaseActivity().getString(R.string.home_recomm));
                viewPagerAdapter.changeTitle(1,getBaseActivity().getString(R.string.home_my));
                viewPagerAdapter.notifyDataSetChanged();
            }

        } catch (Exception ex) {
            // Any failure while building the pager is swallowed, leaving the pager as it was.
            ex.getStackTrace();
        }
    }


    @Override
    public void onResult(ResultHttpData result) {
        super.onResult(result);
        Gson gson = new Gson();
        // The progress view is hidden for every result, before the success check.
        dismissProgressView();
        // Only a 200 code with data is handled; the tag tells which request the result answers.
        if (result.getRtnCode() == 200 && result.getRtnData() != null) {
            switch (result.getTag()) {

                case ApiAction.API_JOB_ACTION_GET_APPVERSION:
                    ChkAppVerData newAppVesrData = (ChkAppVerData) result.getRtnData();
                    break;
            }
        }

    }

    private void checkNewAppVersion() {
        // The app version string and the Android release are sent, and this fragment receives the
        // reply.
        ApiManager.getInstance().getAppVersion(ApiAction.API_JOB_ACTION_GET_APPVERSION, "5.6.13.2", Build.VERSION.RELEASE, this);
    }
}
