/*
 * Shows job-site pages in a WebView screen that runs in one of two modes, chosen in onCreate from
 * the launch extras. If a resume guid is present, it signs in through the site's login page with
 * an i-print reference to that resume and loads every link inside the same view. Otherwise it
 * loads a given URL, optionally wrapped in the same login redirect, and sends tel, mailto and some
 * app links to other activities. setupWebView must run after the mode fields are set, because it
 * reads isOpenOnlineResume, mWebUrl and mIsUseAutoLogin to pick settings and the first URL.
 * isFirst, shared with the WebViewClient, lets page starts after the first leave the screen when a
 * login URL comes up again.
 */
package dorvovia.app1111.UtilsView;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.DownloadListener;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.NotificationCompat;

import com.lorderel.CustomLib.framework.DataManager;
import com.lorderel.CustomLib.utils.LogInfo;
import com.lorderel.api.data.JobData.UserData;

import dorvovia.app1111.DataEnum.ActivityRequestCode;
import dorvovia.app1111.R;
import dorvovia.app1111.Utils.DataManagerKey;
import dorvovia.app1111.Utils.Utils;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URISyntaxException;
import java.net.URLEncoder;

public class ResumeOnlinePrintWebActivity extends AppCompatActivity {

    /**
     * Intent extra keys that open() and openOnlineResume() write and onCreate reads back.
     */
    public static final String KEY_WEB_URL = "web_url";
    public static final String KEY_TITLE = "title";
    public static final String KEY_IS_USE_AUTO_LOGIN = "is_use_auto_login";
    public static final String KEY_RESUME_GUID = "resume_guid";

    /**
     * Request codes that onActivityResult uses to tell which upload callback a chooser result
     * belongs to.
     */
    protected static final int FILE_CHOOSER_RESULT_CODE_OLD = 1;
    protected static final int FILE_CHOOSERS_RESULT_CODE_LOL = 2;

    protected Toolbar mToolbar;
    protected LinearLayout mMainLayout;

    protected WebView mWebView;
    protected ProgressBar mProgressBar;
    protected ProgressDialog mProgressDialog;
    protected String mWebUrl, mTitle, mLastWebUrl;
    protected boolean mIsUseAutoLogin = false;
    protected CookieManager mCookieManager;

    /**
     * Pending upload callbacks; each is answered once in onActivityResult and then set to null so
     * a later chooser starts fresh.
     */
    protected ValueCallback<Uri> mUploadMessage_old;
    protected ValueCallback<Uri[]> mUploadMessages_lol;

    private File mCacheDir;
    private String mResumeGuid;

    /**
     * Mode flag: true only when onCreate found a resume guid extra, and it switches setupWebView
     * and URL handling to the print flow.
     */
    private boolean isDownloadSuccess = false;
    private boolean isOpenOnlineResume = false;

    /**
     * True from onCreate until the first onPageStarted, so the initial login URL does not trigger
     * leaving the screen.
     */
    boolean isFirst = false;

    /**
     * Tears the view down in order: drop history and cache, blank the page, pause it, detach
     * children, then destroy. pauseTimers acts on every WebView in the process, and afterwards
     * mWebView is null, so any later use of it throws.
     */
    private void destroyWebView() {
        mWebView.clearHistory();
        mWebView.clearCache(true);
        mWebView.loadUrl("about:blank");
        mWebView.onPause();
        mWebView.removeAllViews();
        mWebView.destroyDrawingCache();
        mWebView.pauseTimers();
        mWebView.destroy();
        mWebView = null;
    }

    /**
     * Builds the login URL whose ref points at the i-print page for the guid. Without stored user
     * data the base URL carries no id or password. With an empty fbid, the id and stored password
     * are Uri-encoded; otherwise the id and fbid go in as they are with an empty pass.
     */
    private String getOnlinePrintUrl(String guid) {
        String webUrl = "";

        UserData user = (UserData) DataManager.getInstance(ResumeOnlinePrintWebActivity.this).getData(DataManagerKey.USER_DATA);

        if (user != null) {
            String fbId = user.getFbid();

            if (TextUtils.isEmpty(fbId)) {
                webUrl += "https://www.jobsite.example/talents/login.asp?agent=mobile_app_android&id=" + Uri.encode(user.getUserID()) + "&fbid=&pass=" + Uri.encode(user.getUserPwd());
            } else {
                webUrl += "https://www.jobsite.example/talents/login.asp?agent=mobile_app_android&id=" + user.getUserID() + "&fbid=" + fbId + "&pass=";
            }
        } else {
            webUrl += "https://www.jobsite.example/talents/login.asp?agent=mobile_app_android&";
        }

        // A null guid becomes an empty string, so the ref still names the print page, just with no
        // resume id.
        String backUrl = "";

        if (guid != null) {
            backUrl = guid;
        }

        // The ref is already percent-encoded and the guid is appended as it stands, for example
        // guid abc gives ref=%2Fzone%2Fi-print%2Findex.asp%3FresumeGuid%3Dabc, which decodes to
        // /zone/i-print/index.asp?resumeGuid=abc.
        webUrl += "&ref=" + "%2Fzone%2Fi-print%2Findex.asp%3FresumeGuid%3D" + backUrl;
        LogInfo.d(ResumeOnlinePrintWebActivity.class, "Web URL ref: " + backUrl);
        return webUrl;
    }

    /**
     * Starts the general-browser mode: onCreate reads the title, URL and auto-login flag from
     * these extras.
     */
    public static void open(String title, String url, boolean isUseAutoLogin, @NonNull Activity activity) {

        Intent intent = new Intent(activity, ResumeOnlinePrintWebActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(KEY_TITLE, title);
        intent.putExtra(KEY_WEB_URL, url);
        intent.putExtra(KEY_IS_USE_AUTO_LOGIN, isUseAutoLogin);
        activity.startActivityForResult(intent, ActivityRequestCode.OPEN_WEBSITE);
    }

    /**
     * Starts the print mode; a non-null guid extra is what makes onCreate choose it.
     */
    public static void openOnlineResume(@NonNull Activity activity, String guid) {
        Intent intent = new Intent(activity, ResumeOnlinePrintWebActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(KEY_RESUME_GUID, guid);
        activity.startActivity(intent);
    }

    /**
     * Builds a notification that opens the named file from mCacheDir with ACTION_VIEW and any MIME
     * type. It always posts with id 0, so each new notification replaces the previous one.
     */
    private void showNotification(String fileName){
        File downloadFile = new File(mCacheDir,fileName);
        Intent intent = new Intent(Intent.ACTION_VIEW);

        intent.setDataAndType(Uri.fromFile(downloadFile),"*/*");
        NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        NotificationCompat.Builder template = new NotificationCompat.Builder(this);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        template.setContentIntent(PendingIntent.getActivity(this,0,intent,0));
        template.setAutoCancel(true);
        template.setLargeIcon(BitmapFactory.decodeResource(getResources(),android.R.drawable.stat_sys_download));
        template.setContentTitle(getString(R.string.download_done));
        template.setTicker(getString(R.string.download_done));

        manager.notify(0,template.build());
    }

    /**
     * Only a non-null mWebUrl counts; onCreate skips setupWebView when this returns false, so the
     * view stays empty. An empty title falls back to the web_browser string.
     */
    protected boolean checkWebUrl() {
        boolean check = false;
        if (mWebUrl != null) {
            setTitle(TextUtils.isEmpty(mTitle) ? getString(R.string.web_browser) : mTitle);
            check = true;
        }

        return check;
    }

    @Override
    public void finish() {
        Utils.getUtils(ResumeOnlinePrintWebActivity.this).hideKeyboard(ResumeOnlinePrintWebActivity.this);
        super.finish();
    }

    /**
     * Wraps url in the site's login redirect so the WebView signs in and then lands on url. It
     * falls back to mWebUrl when url is empty, and returns url unchanged when no user is stored or
     * when an fbid-less user lacks an id or password.
     */
    protected String getAutoLoginUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            url = mWebUrl;
        }
        UserData user = (UserData) DataManager.getInstance(ResumeOnlinePrintWebActivity.this).getData(DataManagerKey.USER_DATA);
        if (user != null) {
            String fbId = user.getFbid();
            String loginUrl;
            if (TextUtils.isEmpty(fbId)) {
                if (!TextUtils.isEmpty(user.getUserID()) && !TextUtils.isEmpty(user.getUserPwd())) {
                    // The password sent is taken from the PASSWORD entry, not from getUserPwd,
                    // which only gates this branch; if that entry is null, String.valueOf turns it
                    // into the text "null".
                    Object passwordFromDataManager = DataManager.getInstance(ResumeOnlinePrintWebActivity.this).getData(DataManagerKey.PASSWORD);
                    loginUrl = "https://www.jobsite.example/talents/login.asp?agent=mobile_app_android&id=" + Uri.encode(user.getUserID()) + "&fbid=&pass=" + Uri.encode(String.valueOf(passwordFromDataManager));
                } else {
                    return url;
                }
            } else {
                loginUrl = "https://www.jobsite.example/talents/login.asp?agent=mobile_app_android&id=" + user.getUserID() + "&fbid=" + fbId + "&pass=";
            }

            LogInfo.d(ResumeOnlinePrintWebActivity.class, "Original URL: " + url);
            String backUrl = "";

            if (url != null) {
                backUrl = url;
            }

            try {
                backUrl = URLEncoder.encode(backUrl, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }

            url = loginUrl + "&ref=" + backUrl;
            LogInfo.d(ResumeOnlinePrintWebActivity.class, "Web URL ref: " + backUrl);
        }
        return url;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // This path passes a single Uri back only when the chooser returned RESULT_OK with data;
        // otherwise it passes null, which still ends the page's pending file request.
        if (requestCode == FILE_CHOOSER_RESULT_CODE_OLD) {
            if (null == mUploadMessage_old) {
                return;
            }
            Uri result = null;
            if (intent != null && resultCode == RESULT_OK) {
                result = intent.getData();
            }
            mUploadMessage_old.onReceiveValue(result);
            mUploadMessage_old = null;
        } else if (requestCode == FILE_CHOOSERS_RESULT_CODE_LOL) {
            if (null == mUploadMessages_lol) {
                return;
            }
            Uri result_lol[] = null;
            if (intent != null) {
                String dataString = intent.getDataString();
                if (dataString != null) {
                    result_lol = new Uri[]{Uri.parse(dataString)};
                }
            }
            mUploadMessages_lol.onReceiveValue(result_lol);
            mUploadMessages_lol = null;
        }
    }

    /**
     * Steps back through WebView history, but leaves the screen once the lowercased URL contains
     * index.asp. Going back from that landing page would reach the login URL again. Any exception,
     * such as getUrl returning null, is caught and the press does nothing.
     */
    @Override
    public void onBackPressed() {
        try {
            Utils.getUtils(ResumeOnlinePrintWebActivity.this).hideKeyboard(ResumeOnlinePrintWebActivity.this);
            if (mWebView.canGoBack()) {
                String currentUrl = mWebView.getUrl().toLowerCase();
                LogInfo.d(ResumeOnlinePrintWebActivity.class, "Back URL: " + currentUrl);
                if (currentUrl.contains("index.asp")) {
                    super.onBackPressed();
                    return;
                }
                mWebView.goBack();
            } else {
                super.onBackPressed();
            }
        } catch (Exception exception) {
            exception.getStackTrace();
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        setContentView(R.layout.view_website);

        mMainLayout = (LinearLayout) findViewById(R.id.mainLayout);
        mProgressBar = (ProgressBar) findViewById(R.id.proBar);
        mWebView = (WebView) findViewById(R.id.webView);
        isFirst = true;

        // The guid extra takes priority, so title, URL and auto-login extras are ignored in print
        // mode.
        if (intent.getStringExtra(KEY_RESUME_GUID) != null) {
            mResumeGuid = intent.getStringExtra(KEY_RESUME_GUID);
            isOpenOnlineResume = true;
            setTitle(R.string.resume_title_preview_online_print);
            setupWebView(mWebView);
        } else {
            String title = intent.getStringExtra(KEY_TITLE);
            if (!TextUtils.isEmpty(title)) {
                mTitle = title;
            }
            String webUrl = intent.getStringExtra(KEY_WEB_URL);
            if (!TextUtils.isEmpty(webUrl)) {
                mWebUrl = webUrl;
            }

            // mIsUseAutoLogin starts false, so the intent value is what gets used here.
            if (!mIsUseAutoLogin) {
                mIsUseAutoLogin = intent.getBooleanExtra(KEY_IS_USE_AUTO_LOGIN, false);
            }

            if (checkWebUrl()) {
                setupWebView(mWebView);
            }
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    protected void progressDialogCheckClose() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
        mProgressDialog = null;
    }

    /**
     * Clears every stored cookie before the first load so no earlier session carries into the
     * login, then sets the site-wide enabled_cookie marker on the parent domain. Third-party
     * cookie acceptance and removeAllCookies need API 21 and later; older versions use the
     * synchronous removeAllCookie.
     */
    protected void setupCookie() {
        mCookieManager = CookieManager.getInstance();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mCookieManager.setAcceptThirdPartyCookies(mWebView, true);
        }
        mCookieManager.setAcceptCookie(true);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mCookieManager.removeAllCookies(null);
        } else {
            mCookieManager.removeAllCookie();
        }
        mCookieManager.setCookie("https://www.jobsite.example", "enabled_cookie=1; Domain=.jobsite.example;");
    }

    /**
     * Applies shared settings and the two clients, then loads the first URL for the current mode.
     * The mode fields must already be set when this is called. Print mode leaves out mixed-content
     * compatibility, the download listener and the cookie reset.
     */
    @SuppressLint("SetJavaScriptEnabled")
    protected void setupWebView(WebView webView) {
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setDisplayZoomControls(false);
        webView.clearCache(true);
        if(!isOpenOnlineResume) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            }

            webView.setDownloadListener(new DownloadListener() {
                @Override
                public void onDownloadStart(String url, String userAgent,
                                            String contentDisposition, String mimetype,
                                            long contentLength) {
                    // A missing Content-Disposition header is treated like one with no filename=
                    // part, and the listener returns.
                    int index = contentDisposition == null ? -1 : contentDisposition.indexOf("filename=");
                    if (index < 0) {
                        return;
                    }
                    String fileName = contentDisposition.substring(index, contentDisposition.length()).replace("filename=", "");
                }
            });
        }
        webView.setWebViewClient(new WebViewClient() {
            // Loads every URL in this same view and returns true, so the WebView does not also run
            // its default load.
            private boolean handleUri(WebView view, Uri uri) {
                String host = uri.getHost();
                String schema = uri.getScheme();
                view.loadUrl(uri.toString());
                return true;
            }

            @Override
            public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
                super.doUpdateVisitedHistory(view, url, isReload);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Records the most recent URL that finished loading.
                mLastWebUrl = url;

                LogInfo.d(ResumeOnlinePrintWebActivity.class, "Finished URL: " + url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // After the first page, reaching a login URL again leaves the screen
                if(!isFirst) {
                    if (url.contains("agent=mobile")) {
                        onBackPressed();
                    }
                }
                // Cleared after the first start, so only later page starts are checked for the
                // login marker.
                isFirst = false;
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if(!isOpenOnlineResume) {
                    // Handing these schemes to the dialer or mail app keeps the WebView from
                    // trying to load a URL it cannot display.
                    if (url.startsWith("tel:")) {
                        Intent i = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
                        startActivity(i);
                        return true;
                    } else if (url.startsWith("mailto:")) {
                        Intent i = new Intent(Intent.ACTION_SENDTO, Uri.parse(url));
                        startActivity(i);
                        return true;
                    } else if (url.contains("social-plugins.line.me") || url.contains("jp.naver.line.android") || url.contains("line.naver.jp")) {
                        Intent _intent = null;
                        try {
                            // Parses the URL as an intent URI, then adds BROWSABLE and clears the
                            // component and selector, so only activities that accept browsable
                            // intents can receive it. If parsing fails nothing is started, but
                            // true is still returned so the page does not load the URL.
                            _intent = new Intent(Intent.parseUri(url, 0));
                            _intent.addCategory(Intent.CATEGORY_BROWSABLE);
                            _intent.setComponent(null);
                            _intent.setSelector(null);
                        } catch (URISyntaxException e) {
                            e.printStackTrace();
                        }
                        if (_intent != null) startActivity(_intent);
                        return true;
                    }

                    // Any other URL goes to the default handling, which lets the WebView load it.
                    return super.shouldOverrideUrlLoading(view, url);
                }else{
                    return handleUri(view, Uri.parse(url));
                }

            }

        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                // While the activity is finishing, the alert is cancelled and reported as handled,
                // so no dialog opens for a window that is going away.
                if (ResumeOnlinePrintWebActivity.this.isFinishing()) {
                    result.cancel();
                    return true;
                }
                return super.onJsAlert(view, url, message, result);
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // The bar is shown while progress is under 100 and hidden at 100, for example 40
                // shows it at 40 and 100 hides it.
                if (newProgress < 100) {
                    if (mProgressBar.getVisibility() == View.GONE) {
                        mProgressBar.setVisibility(View.VISIBLE);
                    }
                } else {
                    mProgressBar.setVisibility(View.GONE);
                }
                mProgressBar.setProgress(newProgress);
            }

            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
                // The callback is kept until onActivityResult answers it under request code 2; the
                // chooser only offers images.
                mUploadMessages_lol = filePathCallback;
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                intent.setType("image/*");
                startActivityForResult(Intent.createChooser(intent, getString(R.string.text_select_file)), FILE_CHOOSERS_RESULT_CODE_LOL);
                return true;
            }
        });

        // Cookies are reset before loadUrl so the login request starts without a stale session.
        if (!isOpenOnlineResume) {
            setupCookie();

            String url = mWebUrl;
            if (mIsUseAutoLogin) {
                url = getAutoLoginUrl(url);
            }
            webView.loadUrl(url);
        } else {
            String url = getOnlinePrintUrl(mResumeGuid);
            webView.loadUrl(url);
        }
    }
}
