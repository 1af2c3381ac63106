/*
 * Hosts a WebView screen started in one of two modes: a general page mode, where `open` passes a
 * title, a URL and an auto-login flag, and an online resume print-preview mode, where
 * `openOnlineResume` passes a resume guid. `onCreate` reads the extras, records the mode in
 * `isOpenOnlineResume` and calls `setupWebView`. `setupWebView` applies settings, installs the
 * clients, resets cookies in page mode and loads the first URL, which may be wrapped in a login
 * URL that sends the user back through a `ref` parameter. In page mode, a download whose
 * Content-Disposition carries a filename is fetched on a worker thread, and the result is then
 * shown on the UI thread as a toast and a notification. File-chooser callbacks from the page are
 * kept in fields until `onActivityResult` answers them.
 */
package dorvovia.app1111.UtilsView;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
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
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.NotificationCompat;

import com.lorderel.CustomLib.framework.DataManager;
import com.lorderel.api.data.JobData.UserData;
import com.lorderel.api.data.JobPost.dataSet.SharedDataSet;
import com.google.gson.Gson;

import dorvovia.app1111.DataEnum.ActivityRequestCode;
import dorvovia.app1111.R;
import dorvovia.app1111.Utils.SharedPreferencesKey;
import dorvovia.app1111.Utils.Utils;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URISyntaxException;
import java.net.URL;
import java.net.URLEncoder;

/**
 * The mode flag set in `onCreate` decides which branch every later step takes: cookies, URL
 * handling, downloads and the first URL loaded.
 */
public class BaseWebViewActivity extends AppCompatActivity {

    /**
     * Intent extra keys. Whenever `KEY_RESUME_GUID` is present, `onCreate` ignores the other
     * three.
     */
    public static final String KEY_TITLE = "title";
    public static final String KEY_WEB_URL = "web_url";
    public static final String KEY_IS_USE_AUTO_LOGIN = "is_use_auto_login";
    public static final String KEY_RESUME_GUID = "resume_guid";

    protected LinearLayout mMainLayout;
    protected WebView mWebView;
    protected ProgressBar mProgressBar;
    protected ProgressDialog mProgressDialog;

    protected String mTitle;
    protected String mWebUrl;
    /**
     * Starts false, so `onCreate` takes the value from the extra unless a subclass has already set
     * it to true.
     */
    protected boolean mIsUseAutoLogin = false;
    protected CookieManager mCookieManager;
    /**
     * Holds the URL of the most recently finished page load, set in `onPageFinished`.
     */
    protected String mLastWebUrl;
    /**
     * Single-Uri chooser callback, answered in `onActivityResult` under request code 1 and then
     * cleared so it is answered at most once.
     */
    protected ValueCallback<Uri> mUploadMessage_old;
    protected final static int FILE_CHOOSER_RESULT_CODE_OLD = 1;
    /**
     * Multi-Uri chooser callback, set by `onShowFileChooser` and answered in `onActivityResult`
     * under request code 2.
     */
    protected ValueCallback<Uri[]> mUploadMessages_lol;
    protected final static int FILE_CHOOSERS_RESULT_CODE_LOL = 2;
    /**
     * Chosen inside the download thread and read later by `showNotification` to rebuild the saved
     * file's path, so a notification has to follow a download.
     */
    private File mCacheDir;
    /**
     * Written by the download worker and read by the runnable it posts to the UI thread.
     */
    private boolean isDownloadSuccess = false;
    /**
     * Application context captured by `open`. `getAutoLoginUrl` hands it to `DataManager`, so that
     * lookup depends on the activity having been launched through `open`.
     */
    private static Context mContext;

    private String mResumeGuid;
    private boolean isOpenOnlineResume = false;

    //------------------------------------------------------------------------------------------
    /**
     *open web view
     */
    @SuppressWarnings("all")
    public static void open(String title, String webUrl, boolean isUseAutoLogin, @NonNull Activity activity){
        try {
            final Intent intent = new Intent(activity, BaseWebViewActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            intent.putExtra(KEY_TITLE, title);
            intent.putExtra(KEY_WEB_URL, webUrl);
            intent.putExtra(KEY_IS_USE_AUTO_LOGIN, isUseAutoLogin);
            // Kept statically because `getAutoLoginUrl` runs later, from `setupWebView`, and reads
            // it there.
            mContext = activity.getApplicationContext();

            activity.startActivityForResult(intent,ActivityRequestCode.OPEN_WEBSITE);

        }catch (Exception e) {
            e.getStackTrace();
        }
    }

    /**
     * 開啟線上預覽列印頁面
     * @param activity 父頁面
     * @param resumeGuid 履歷guid，用於顯示哪份履歷
     */
    @SuppressWarnings("all")
    public static void openOnlineResume(@NonNull Activity activity, String resumeGuid){
        final Intent intent = new Intent(activity, BaseWebViewActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        // Only the guid is passed; its presence alone makes `onCreate` choose print-preview mode,
        // and `getOnlinePrintUrl` builds the page address from it.
        intent.putExtra(KEY_RESUME_GUID, resumeGuid);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //<editor-fold desc="variable">
        final Intent intent = getIntent();
        //</editor-fold>

        //<editor-fold desc="setupUI">
        setContentView(R.layout.view_website);

        mMainLayout = findViewById(R.id.mainLayout);
        mProgressBar = findViewById(R.id.proBar);
        mWebView = findViewById(R.id.webView);
        try {
            // Print-preview mode wins whenever the guid extra is non-null, even if URL extras were
            // also supplied.
            if (intent.getStringExtra(KEY_RESUME_GUID) != null) {
                mResumeGuid = intent.getStringExtra(KEY_RESUME_GUID);
                isOpenOnlineResume = true;
                setTitle(R.string.resume_title_preview_online_print);
                setupWebView(mWebView);
            }
            else {
                final String title = intent.getStringExtra(KEY_TITLE);
                // An empty title or URL extra leaves the field unchanged, so any value set earlier
                // survives.
                if (!TextUtils.isEmpty(title)) {
                    mTitle = title;
                }
                final String webUrl = intent.getStringExtra(KEY_WEB_URL);
                if (!TextUtils.isEmpty(webUrl)) {
                    mWebUrl = webUrl;
                }
                if (!mIsUseAutoLogin) {
                    mIsUseAutoLogin = intent.getBooleanExtra(KEY_IS_USE_AUTO_LOGIN, false);
                }
                // Without a URL, `setupWebView` is skipped and the WebView stays blank.
                if (checkWebUrl()) {
                    setupWebView(mWebView);
                }
            }
        } catch (Exception e) {
            e.getStackTrace();
        }

        //</editor-fold>
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void finish() {
        // The keyboard is hidden before the window closes, whether the close comes from here or
        // from the back key.
        Utils.getUtils(BaseWebViewActivity.this).hideKeyboard(BaseWebViewActivity.this);
        super.finish();
    }

    @Override
    public void onBackPressed() {
        Utils.getUtils(BaseWebViewActivity.this).hideKeyboard(BaseWebViewActivity.this);
        if (mWebView.canGoBack()) {
            // Goes back in WebView history unless the current URL contains `default.aspx`, in any
            // case. For example, a page ending `/Default.aspx?x=1` closes the screen even when
            // history exists.
            if (mWebView.getUrl().toLowerCase().contains("default.aspx")) {
                super.onBackPressed();
            }
            else {
                mWebView.goBack();
            }
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (requestCode == FILE_CHOOSER_RESULT_CODE_OLD) {
            if (null == mUploadMessage_old) return;
            // A cancelled pick or an empty intent delivers null, which tells the page that no file
            // was chosen.
            Uri result = intent == null || resultCode != RESULT_OK ? null : intent.getData();
            mUploadMessage_old.onReceiveValue(result);
            mUploadMessage_old = null;
        } else if (requestCode == FILE_CHOOSERS_RESULT_CODE_LOL) {
            if (null == mUploadMessages_lol) return;
            // Only the returned intent is examined: a data string gives a one-element array,
            // anything else gives null.
            Uri[] results = null;
            if (intent != null ) {
                String dataString = intent.getDataString();
                if (dataString != null) {
                    results = new Uri[]{Uri.parse(dataString)};
                }
            }
            mUploadMessages_lol.onReceiveValue(results);
            // Cleared after answering, since a WebView chooser callback is meant to receive
            // exactly one value.
            mUploadMessages_lol = null;
        }
    }

    //----------------------------------------------------------------
    protected boolean checkWebUrl() {
        // Sets the window title as a side effect, using the title extra or the `web_browser`
        // string when it is empty. Returns false only when no URL was given.
        if (mWebUrl != null) {
            setTitle(TextUtils.isEmpty(mTitle) ? getString(R.string.web_browser) : mTitle);
            return true;
        } else {
            return false;
        }
    }

    /** Close progressDialog and set to null */
    protected void progressDialogCheckClose() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
        // Nulled even when the dialog was not showing, so repeated calls are harmless.
        mProgressDialog = null;
    }

    /**
     * Clears every cookie and then sets a single enabling cookie, so each page-mode visit starts
     * without earlier session cookies and the login URL can set up a fresh session.
     */
    protected void setupCookie() {
        mCookieManager = CookieManager.getInstance();
        // The third-party cookie switch exists only from Lollipop on.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mCookieManager.setAcceptThirdPartyCookies(mWebView, true);
        }
        mCookieManager.setAcceptCookie(true);

        // Lollipop and later use `removeAllCookies`; older releases fall back to the deprecated
        // `removeAllCookie`.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mCookieManager.removeAllCookies(null);
        } else {
            mCookieManager.removeAllCookie();
        }

        mCookieManager.setCookie("https://www.jobbank.example", "enabled_cookie=1; Domain=.jobbank.example;");
    }

    /**
     *  1. use auto-login url
     *  2. webView.loadUrl(url)
     */
    @SuppressWarnings("all")
    @SuppressLint("SetJavaScriptEnabled")
    protected void setupWebView(WebView webView) {
        // Settings are applied before the clients are set and `loadUrl` is called, so the first
        // page already runs with them.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setUseWideViewPort(true);

        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setDisplayZoomControls(false);

        webView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
        webView.getSettings().setAppCacheEnabled(true);
        webView.getSettings().setDatabaseEnabled(true);
        webView.getSettings().setAllowFileAccess(true);

        // `clearCache(true)` also drops the disk cache, so each open fetches pages afresh.
        webView.clearCache(true);

        try {
            //線上列印頁面不需要下載
            if (!isOpenOnlineResume) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    // Compatibility mode lets an https page load some http subresources.
                    webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
                }
                webView.setDownloadListener(new DownloadListener() {
                    @Override
                    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                        if (contentDisposition != null && contentDisposition.contains("filename=")) {
                            // Takes everything after the first `filename=` in the header. For
                            // example, `attachment; filename=cv.pdf` yields `cv.pdf`; quotes or
                            // trailing parameters stay in the name.
                            String fileName = contentDisposition.substring(contentDisposition.indexOf("filename=")).replace("filename=", "");
                            if (!fileName.isEmpty()) {
                                downloadThread(url, fileName);
                            }
                        }
                    }
                });
            }
        }catch (Exception e) {
            e.getStackTrace();
        }


        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Only page mode special-cases links; print-preview mode reloads every URL itself
                // through `handleUri`.
                if(!isOpenOnlineResume) {
                    // `tel:` opens the dialer and `mailto:` the mail composer; returning true
                    // keeps the WebView from trying to load them.
                    if (url.startsWith("tel:")) {
                        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
                        startActivity(intent);
                        return true;
                    } else if (url.startsWith("mailto:")) {
                        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse(url));
                        startActivity(intent);
                        return true;
                    } else if (url.contains("social-plugins.line.me") || url.contains("jp.naver.line.android") || url.contains("line.naver.jp")) {
                        Intent intent = null;
                        try {
                            intent = new Intent(Intent.parseUri(url, 0));
                            intent.addCategory(Intent.CATEGORY_BROWSABLE);
                            intent.setComponent(null);
                            intent.setSelector(null);
                        } catch (URISyntaxException e) {
                            e.printStackTrace();
                        }
                        if (intent != null) {
                            startActivity(intent);
                        }
                        return true;
                    }

                    // Any other URL takes the default handling.
                    return super.shouldOverrideUrlLoading(view, url);
                }
                else {
                    return handleUri(view, Uri.parse(url));
                }
            }

            // Loads the URI in the same WebView and returns true, which cancels the original
            // navigation in favour of this load.
            private boolean handleUri(WebView view, Uri uri) {
                final String host = uri.getHost();
                final String scheme = uri.getScheme();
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
                mLastWebUrl = url;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }
        });

        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                // Alerts raised while the activity is finishing are cancelled, so no dialog
                // attaches to a closing window.
                if (isFinishing()) {
                    result.cancel();
                    return true;
                }
                else {
                    return super.onJsAlert(view, url, message, result);
                }
            }

            @Override
            public void onProgressChanged(WebView webView, int progress) {
                // The bar shows below 100 and hides at 100. For example, progress 40 shows it at
                // 40 and progress 100 hides it.
                if (progress < 100) {
                    if (mProgressBar.getVisibility() == View.GONE) {
                        mProgressBar.setVisibility(View.VISIBLE);
                    }
                } else {
                    mProgressBar.setVisibility(View.GONE);
                }
                mProgressBar.setProgress(progress);
            }

            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
                                             FileChooserParams fileChooserParams) {
                // Kept until `onActivityResult`. The chooser ignores `fileChooserParams` and
                // offers images only.
                mUploadMessages_lol = filePathCallback;
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                intent.setType("image/*");
                startActivityForResult(Intent.createChooser(intent, getString(R.string.text_select_file)), FILE_CHOOSERS_RESULT_CODE_LOL);
                return true;
            }
        });

        // Page mode resets cookies and may wrap the URL in a login redirect; print-preview mode
        // always loads the login URL built from stored user data.
        if (!isOpenOnlineResume) {
            setupCookie();
            webView.loadUrl(mIsUseAutoLogin ? getAutoLoginUrl(mWebUrl) : mWebUrl);
        }
        else {
            webView.loadUrl(getOnlinePrintUrl(mResumeGuid));
        }
    }

    /**
     * if login before, return auto-login-url
     * else, return url
     */
    protected String getAutoLoginUrl(String url) {
        // Starts from a new `UserData`, which is kept when nothing is stored or the stored JSON
        // fails to parse.
        UserData userData = new UserData();
        // An empty argument falls back to `mWebUrl`.
        url = TextUtils.isEmpty(url) ? mWebUrl : url;

        String userDataJson = (String) DataManager.getInstance(mContext).getData(SharedPreferencesKey.USER_DATA, true);
        if (userDataJson != null && !userDataJson.isEmpty()) {
            try {
                Gson gson = new Gson();
                userData = gson.fromJson(userDataJson, UserData.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (userData != null) {

            String loginUrl;
            String fbId = userData.getFbid();
            // Without an fbid, both the id and the password must be present; otherwise the
            // original URL is returned unwrapped.
            if (TextUtils.isEmpty(fbId)) {  /** 如果是一般會員登入 */
                if (TextUtils.isEmpty(userData.getUserID()) || TextUtils.isEmpty(userData.getUserPwd())) {
                    return url;
                }
                // Id and password are percent-encoded as UTF-8 query values.
                loginUrl = "https://www.jobbank.example/talents/login.asp?" + "agent=YOUR_AGENT_ID&"
                        + "id=" + encodeQueryValue(userData.getUserID()) + "&fbid=&pass=" + encodeQueryValue(userData.getUserPwd());
            } else {    /** 如果是 Facebook 登入 */
                // The fbid form sends the id and the fbid with an empty password.
                loginUrl = "https://www.jobbank.example/talents/login.asp?" + "agent=YOUR_AGENT_ID&"
                        + "id=" + userData.getUserID() + "&fbid=" + fbId + "&pass=";
            }
            if (url == null) {
                url = "";
            }
            try {
                // The whole target URL is encoded so it fits into one `ref` value. For example,
                // `/a?b=1` becomes `%2Fa%3Fb%3D1`.
                url = URLEncoder.encode(url, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            /** 登入後返回網頁 */
            url = loginUrl + "&ref=" + url;
        }

        return url;
    }

    /**
     * 獲取線上列印頁URL
     * 1.使用會員登入機制
     * 2.如果resumeGuid不為空，則webview開啟此網頁跳至顯示某份履歷
     */
    private String getOnlinePrintUrl(String resumeGuid){
        String url = "";
        // User data comes from the in-memory `SharedDataSet` here, not from `DataManager` as in
        // `getAutoLoginUrl`.
        UserData userData = SharedDataSet.instance().getUserDataSet().getUserData();
        String fbId = userData.getFbid();
        if (TextUtils.isEmpty(fbId)) {//一般帳號登入
            url = "https://www.jobbank.example/talents/login.asp?agent=YOUR_AGENT_ID&id="
                    + encodeQueryValue(userData.getUserID())
                    + "&fbid="
                    + (fbId == null ? "" : fbId)
                    + "&pass="
                    + encodeQueryValue(userData.getUserPwd());
        }
        else {//Facebook 登入
            url = "https://www.jobbank.example/talents/login.asp?agent=YOUR_AGENT_ID&id="
                    + userData.getUserID()
                    + "&fbid="
                    + fbId
                    + "&pass="
                    + "";
        }

        // `ref` holds the print page path, already percent-encoded, with `resumeGuid` appended
        // as-is; a null guid leaves the value empty.
        url += "&ref=%2Fzone%2Fi-print%2Findex.asp%3FresumeGuid%3D" + (resumeGuid == null ? "" : resumeGuid);
        return url;
    }

    //----------------------------------------------------------------------------------------------------
    // download file in a background thread
    private void downloadThread(final String url, final String filename) {
        // Any open progress dialog is closed before the worker starts.
        progressDialogCheckClose();
        new Thread(new Runnable() {

            @Override
            public void run() {
                // Uses a folder on external storage when it is mounted, otherwise the app cache
                // directory; `mkdirs` creates the folder if it is missing.
                if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                    mCacheDir = new File(Environment.getExternalStorageDirectory(), "1111_catch");
                } else {
                    mCacheDir = getApplicationContext().getCacheDir();
                }
                if (!mCacheDir.exists()) {
                    mCacheDir.mkdirs();
                }

                // Reset for each download, so an earlier success is never reported for this one.
                isDownloadSuccess = false;
                File f = new File(mCacheDir, filename);

                InputStream is = null;
                OutputStream os = null;
                try {
                    String basePath = mCacheDir.getCanonicalPath() + File.separator;
                    // Rejects names that resolve outside the folder. For example, `../x` throws an
                    // IOException and ends in the failure toast.
                    if (!f.getCanonicalPath().startsWith(basePath)) {
                        throw new IOException("Invalid file name: " + filename);
                    }
                    is = new URL(url).openStream();
                    os = new FileOutputStream(f);

                    Utils.getUtils(getBaseContext()).CopyStream(is, os);
                    os.close();
                    is.close();
                    isDownloadSuccess = true;
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // Covers the paths that threw before the explicit closes above; `closeQuietly`
                    // skips streams that are still null.
                    closeQuietly(os);
                    closeQuietly(is);
                }

                // show the result on the UI thread
                mMainLayout.post(new Runnable() {
                    @Override
                    public void run() {
                        // The result is reported on the UI thread, because toasts and the progress
                        // dialog belong to it.
                        String resultToast = isDownloadSuccess ? getString(R.string.download_success) : getString(R.string.download_fail);
                        progressDialogCheckClose();
                        Toast.makeText(getApplicationContext(), resultToast, Toast.LENGTH_LONG).show();
                        if (isDownloadSuccess) {
                            // A notification is shown only after success, since it points at the
                            // saved file.
                            showNotification(filename);
                        }
                    }
                });
            }
        }).start();
    }

    private void showNotification(String fileName) {
        // Rebuilds the path from `mCacheDir`, the folder last chosen by `downloadThread`.
        File fileProvider = new File(mCacheDir, fileName);
        Intent intent = new Intent(android.content.Intent.ACTION_VIEW);
        // A file Uri with a wildcard type leaves the choice of viewer to the system.
        intent.setDataAndType(Uri.fromFile(fileProvider), "*/*");
        final NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        final NotificationCompat.Builder builder = new NotificationCompat.Builder(this);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        PendingIntent contentIntent = PendingIntent.getActivity(this, 0, intent, 0);
        builder.setContentIntent(contentIntent);
        builder.setAutoCancel(true);
        builder.setLargeIcon(BitmapFactory.decodeResource(getResources(), android.R.drawable.stat_sys_download));

        String title = getString(R.string.download_done);
        builder.setContentTitle(title);
        builder.setTicker(title);
        // Notification id 0 is fixed, so each new download notification replaces the previous one.
        manager.notify(0, builder.build());
    }

    private static String encodeQueryValue(String value) {
        // `String.valueOf` turns null into the text `null`, which is then encoded. On an encoding
        // failure, the unencoded text is returned.
        String text = String.valueOf(value);
        try {
            return URLEncoder.encode(text, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return text;
        }
    }

    /**
     * Closes a stream that may be null, logging an IOException instead of throwing it, so the
     * `finally` block above can always close both streams.
     */
    private static void closeQuietly(Closeable c) {
        if (c == null) return;
        try {
            c.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

}
