/*
 * Shows an app information screen with fixed version text, four tappable rows and an update button
 * whose state depends on a version check. onCreateView wires each row to onClick and then starts
 * the version request with this fragment as the callback, so onResult can only arrive after
 * btn_update has been looked up. onClick logs an analytics event, then opens one of three fixed
 * web pages in BaseWebViewActivity or moves to WelcomeMainPage. onResult either greys out the
 * update button or attaches a listener that opens the store link from the response.
 */
package dorvovia.app1111.view.Others;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.lorderel.api.ApiManager;
import com.lorderel.api.data.ApiAction;
import com.lorderel.api.data.JobData.ChkAppVerData;
import com.lorderel.function.connect.ResultHttpData;

import dorvovia.app1111.JobBaseFragment;
import dorvovia.app1111.R;
import dorvovia.app1111.Utils.Utils;
import dorvovia.app1111.UtilsView.BaseWebViewActivity;
import dorvovia.app1111.view.home.WelcomePage.WelcomeMainPage;

public class AppInformationFragment extends JobBaseFragment implements View.OnClickListener {
    private Button btn_update;

    /**
     * Opens the given address with ACTION_VIEW. A null or empty address falls back to the app's
     * Play Store page, so the button still leads somewhere when the response has no store link.
     */
    private void gotoupdate(String strUrl) {
        //若無網址開Google Play
        if (TextUtils.isEmpty(strUrl)) {
            strUrl = "https://play.google.com/store/apps/details?id=dorvovia.app1111";
        }
        Uri uri = Uri.parse(strUrl);
        startActivity(new Intent(Intent.ACTION_VIEW, uri));
    }

    @Override
    public void onClick(View v) {
        // The three web rows share one pattern: pass the repeat-tap check, log the event, then
        // open the page with a title from resources. A blocked tap returns without logging or
        // opening anything.
        switch (v.getId()) {
            case R.id.layout_about_us:
                //禁止重複點
                if (Utils.canClickAgain() || !Utils.isDoubleClick()) {
                    sendFireBaseandGAEvent(getString(R.string.event_app_information_about1111), "click", false);
                    String title = getString(R.string.about1111);
                    String url = "https://m.jobbank.example/13SP/summary/index.asp";
                    BaseWebViewActivity.open(title, url, false, getBaseActivity());
                } else {
                    return;
                }
                break;
            case R.id.layout_vip_member_read:
                //禁止重複點
                if (Utils.canClickAgain() || !Utils.isDoubleClick()) {
                    sendFireBaseandGAEvent(getString(R.string.event_app_information_member), "click", false);
                    String title = getString(R.string.vip_memberRead);
                    String url = "https://m.jobbank.example/memberRead.asp";
                    BaseWebViewActivity.open(title, url, false, getBaseActivity());
                } else {
                    return;
                }
                break;
            case R.id.layout_privacy:
                //禁止重複點
                if (Utils.canClickAgain() || !Utils.isDoubleClick()) {
                    sendFireBaseandGAEvent(getString(R.string.event_app_information_protect), "click", false);
                    String title = getString(R.string.vip_privacy);
                    String url = "https://m.jobbank.example/privacy.asp";
                    BaseWebViewActivity.open(title, url, false, getBaseActivity());
                } else {
                    return;
                }
                break;
            // Unlike the web rows, this row has no repeat-tap check, so each tap logs an event and
            // pushes a new WelcomeMainPage.
            case R.id.layout_description:
                sendFireBaseandGAEvent(getString(R.string.event_app_information_review), "click", false);
                gotoNextPage(new WelcomeMainPage(true));
                break;
            default:
                break;
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.app_information_fragment, container, false);
        view = setTitleBar(view, container, inflater);
        TextView txt_version = (TextView) view.findViewById(R.id.txt_version);
        // This displayed version and nameVersion below are separate literals, so changing one does
        // not update the other.
        txt_version.setText("v5.6.13.2");
        btn_update = (Button) view.findViewById(R.id.btn_update);
        RelativeLayout layoutAbout = (RelativeLayout) view.findViewById(R.id.layout_about_us);
        layoutAbout.setOnClickListener(this);
        RelativeLayout layoutMember = (RelativeLayout) view.findViewById(R.id.layout_vip_member_read);
        layoutMember.setOnClickListener(this);
        RelativeLayout layoutPrivacy = (RelativeLayout) view.findViewById(R.id.layout_privacy);
        layoutPrivacy.setOnClickListener(this);
        RelativeLayout layoutDiscription = (RelativeLayout) view.findViewById(R.id.layout_description);
        layoutDiscription.setOnClickListener(this);

        String nameVersion = "5.6.13.2";
        // Sends the app version and the device's Android release. The reply comes back through
        // onResult on this fragment.
        ApiManager.getInstance().getAppVersion(ApiAction.API_JOB_ACTION_GET_APPVERSION, nameVersion, Build.VERSION.RELEASE, this);
        return view;
    }

    @Override
    public void onResult(ResultHttpData data) {
        super.onResult(data);
        // Any other return code, or null data, leaves the button as inflated, with no click
        // listener from this code.
        if (data.getRtnCode() == 200 && data.getRtnData() != null) {
            final ChkAppVerData chkAppVerData = (ChkAppVerData) data.getRtnData();
            // Status 0 turns the button into an inert grey "no update needed" label. Any other
            // status keeps its look and makes taps open the store.
            if (chkAppVerData.getStatus() == 0) {
                btn_update.setClickable(false);
                btn_update.setText(getString(R.string.app_do_not_need_update));
                btn_update.setTextColor(getResources().getColor(R.color.gray));
                btn_update.setBackground(getBaseActivity().getResources().getDrawable(R.drawable.background_normal_gray_with_stroke));
            } else {
                btn_update.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        sendFireBaseandGAEvent(getString(R.string.event_app_information_update), "click", false);
                        // chkAppVerData is final so the anonymous listener can capture it. An
                        // empty store link falls back to the Play Store page inside gotoupdate.
                        gotoupdate(chkAppVerData.getStore());
                    }
                });
            }
        }
    }

    @Override
    public void onResume() {
        // Set before super.onResume() so this screen's event name is already in place during that
        // call.
        mFireBaseEvent = getBaseActivity().getString(R.string.event_app_information);
        super.onResume();
        setTitle(getBaseActivity().getResources().getString(R.string.app_information));
    }
}
