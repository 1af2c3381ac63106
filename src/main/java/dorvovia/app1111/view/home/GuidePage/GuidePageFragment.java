/*
 * Shows a first-run guide screen with three choices: try quick matching without logging in, go to
 * login or register, or go straight home. Four card images are rotated to fixed angles when the
 * view is built. While building, it asks the API for the search condition type data only when no
 * cached copy is stored; onResult then turns a successful reply into JSON and stores it under that
 * key, so later visits skip the request. The first-start flag is set to false both on the go-home
 * tap and when the view is destroyed.
 */
package dorvovia.app1111.view.home.GuidePage;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.lorderel.CustomLib.framework.DataManager;
import com.lorderel.api.ApiManager;
import com.lorderel.api.data.ApiAction;
import com.lorderel.api.data.JobData.AllSearchConditionTypeData;
import com.lorderel.function.connect.ResultHttpData;
import com.google.gson.Gson;

import dorvovia.app1111.JobBaseFragment;
import dorvovia.app1111.R;
import dorvovia.app1111.Utils.DataManagerKey;
import dorvovia.app1111.Utils.SharedPreferencesKey;
import dorvovia.app1111.view.Login.LoginFragment;
import dorvovia.app1111.view.QuicklySearch.QuicklySearchMain;

public class GuidePageFragment extends JobBaseFragment {
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.guide_page, container, false);

        TextView no_login_text = (TextView) view.findViewById(R.id.no_login_experience);
        TextView register_text = (TextView) view.findViewById(R.id.login_register);
        no_login_text.setOnClickListener(onClickListener);
        register_text.setOnClickListener(onClickListener);

        TextView go_home_text = (TextView) view.findViewById(R.id.go_home);
        go_home_text.setOnClickListener(onClickListener);

        ImageView green_card = (ImageView) view.findViewById(R.id.cardView_green);
        ImageView yellow_card = (ImageView) view.findViewById(R.id.cardView_yellow);
        ImageView gray_card = (ImageView) view.findViewById(R.id.cardView_gray);
        ImageView pink_card = (ImageView) view.findViewById(R.id.cardView_pink);
        rotate(green_card, -30);
        rotate(yellow_card, -15);
        rotate(gray_card, 15);
        rotate(pink_card, 30);

        // The fragment itself is passed as the listener, so the reply arrives in onResult below,
        // tagged with the same action constant.
        if (DataManager.getInstance(getBaseActivity()).getData(SharedPreferencesKey.SEARCH_CONDITION_TYPE_LIST, true) == null)
            ApiManager.getInstance().getSearchConditionTypeData(ApiAction.API_JOB_ACTION_GET_SEACH_CONDITION_TYPE, this);
        return view;
    }

    /**
     * Shared by all three text links; the view ID picks which event is logged and where the user
     * goes next.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.no_login_experience:
                    sendFireBaseandGAEvent(getResources().getString(R.string.event_fast_match_experience), "click", false);
                    // Set before navigating, so the value is already stored when QuicklySearchMain
                    // is created.
                    DataManager.getInstance(getBaseActivity()).setData(DataManagerKey.QUICKLY_SEARCH_FIRST, true);
                    gotoNextPage(new QuicklySearchMain());
                    break;
                case R.id.login_register:
                    sendFireBaseandGAEvent(getResources().getString(R.string.event_fast_match_register), "click", false);
                    gotoNextPage(LoginFragment.newInstance("GuidePage"));
                    break;
                case R.id.go_home:
                    sendFireBaseandGAEvent(getResources().getString(R.string.event_fast_match_to_job), "click", false);
                    // Going home clears the whole back stack, this page included. The flag is stored
                    // first, as Home's view is made again before this view is destroyed.
                    DataManager.getInstance(getBaseActivity()).setData(SharedPreferencesKey.APPLICATION_FIRST_START, false, true);
                    getBaseActivity().clearBackstack();
                    break;
            }
        }
    };

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Runs whenever this view is torn down, so the first-start flag ends up false on routes
        // other than going home too.
        DataManager.getInstance(getBaseActivity()).setData(SharedPreferencesKey.APPLICATION_FIRST_START, false, true);
    }

    @Override
    public void onResult(ResultHttpData resultData) {
        super.onResult(resultData);
        // A null or non-200 reply is ignored, leaving the cache key unset so the request is made
        // again the next time the view is built.
        if (resultData == null || resultData.getRtnCode() != 200) return;
        switch (resultData.getTag()) {
            case ApiAction.API_JOB_ACTION_GET_SEACH_CONDITION_TYPE: {
                AllSearchConditionTypeData allSearchConditionTypeData = (AllSearchConditionTypeData) resultData.getRtnData();
                // The cached value is this JSON text, not the object, so anything reading the key
                // has to parse it back into AllSearchConditionTypeData.
                String json = new Gson().toJson(allSearchConditionTypeData);
                DataManager.getInstance(getBaseActivity()).setData(SharedPreferencesKey.SEARCH_CONDITION_TYPE_LIST, json, true);
            }
            break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // noTitle is called on every resume, not only at creation, so it is applied again whenever
        // this page returns to the front.
        getBaseActivity().noTitle();
    }

    /**
     * Turns the view from 0 to the given angle in degrees over one second and keeps the final
     * angle. The pivot is at half the view's width and twice its height, so each card swings about
     * a point below itself; negative angles turn counterclockwise, so -30 and 30 fan the cards out
     * to either side.
     */
    public void rotate(View switchView, final float rotate) {
        RotateAnimation mAnimation = new RotateAnimation(0.0f, rotate, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 2.0f);
        switchView.setAnimation(mAnimation);
        mAnimation.setDuration(1000);
        mAnimation.setFillAfter(true);
        switchView.startAnimation(mAnimation);
    }
}
