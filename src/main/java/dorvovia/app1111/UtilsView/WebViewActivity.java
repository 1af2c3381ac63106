/*
 * Shows web pages in a WebView: either a page the caller supplies or a resume print page. For a
 * signed-in user it can first route through a login URL built from stored user credentials, with
 * the real target passed along as its ref. Callers start it through open or openOnlineResume,
 * which put a title, URL, auto-login flag or resume guid into Intent extras. onCreate reads those
 * extras, and setupWebView chooses which URL to load. File chooser results are routed by request
 * code in onActivityResult to the matching pending upload callback. downloadThread copies a URL to
 * a local file on a background thread, then reports back on the UI thread.
 */
package dorvovia.app1111.UtilsView;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.webkit.CookieManager;
import android.webkit.ValueCallback;
import android.webkit.WebView;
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

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLEncoder;

public class WebViewActivity extends AppCompatActivity
{
    /**
     * Intent extra keys shared by the two launch methods and onCreate. If KEY_RESUME_GUID is
     * present, onCreate ignores the other three keys.
     */
    public static final String KEY_TITLE = "title";
    public static final String KEY_WEB_URL = "web_url";
    public static final String KEY_IS_USE_AUTO_LOGIN = "is_use_auto_login";
    public static final String KEY_RESUME_GUID = "resume_guid";

    /**
     * Request codes that tell onActivityResult which upload callback to answer. The second is
     * derived from the first, so they are 1 and 2 and always distinct.
     */
    protected static final int FILE_CHOOSER_RESULT_CODE_OLD = 1;
    protected static final int FILE_CHOOSERS_RESULT_CODE_LOL = FILE_CHOOSER_RESULT_CODE_OLD + 1;

    protected String mTitle;
    protected String mWebUrl;
    /**
     * Stays false unless the intent extra sets it. When true, setupWebView keeps the existing
     * cookies and cache, and the page is wrapped in the login URL.
     */
    protected boolean mIsUseAutoLogin = false;
    // data
    protected ProgressDialog mProgressDialog;
    protected String mLastWebUrl;
    // for old os, Android Version < Lollipop
    protected ValueCallback<Uri> mUploadMessage_old;
    // for Lollipop, Android v5.0+
    protected ValueCallback<Uri[]> mUploadMessages_lol;
    // java object
    private static Context mContext;
    protected CookieManager mCookieManager;

    // common
    protected LinearLayout mMainLayout;
    protected WebView mWebView;
    protected ProgressBar mProgressBar;

    // online sharing
    private File mCacheDir;
    /**
     * Reset to false at the start of each download and set to true only after the copy completes.
     * The posted UI runnable reads it to pick the toast text.
     */
    private boolean isDownloadSuccess = false;
    private String mResumeGuid;
    /**
     * Set when the activity is launched with a resume guid. setupWebView then loads the print URL
     * and ignores mWebUrl.
     */
    private boolean isOpenOnlineResume = false;

    /**
     * Tears the WebView down in a set order: history and caches, a blank page, pause, detach
     * children, stop timers, destroy. pauseTimers affects every WebView in the process, not just
     * this one. Nothing may touch mWebView after this, because the field is nulled.
     */
    private void destroyWebView ()
    {
        mWebView.clearHistory();

        // NOTE: clears RAM cache, if you pass true, it will also clear the disk cache.
        mWebView.clearCache(true);

        // Loading a blank page ensures that the WebView isn't doing anything when you destroy it.
        mWebView.loadUrl("about:blank");

        mWebView.onPause();
        mWebView.removeAllViews();
        mWebView.destroyDrawingCache();

        // NOTE: This pauses JavaScript execution for ALL WebViews.
        mWebView.pauseTimers();

        mWebView.destroy();

        // Null out the reference so that you don't end up re-using it.
        mWebView = null;
    }

    @Override
    public void finish ()
    {
        Utils.getUtils(this).hideKeyboard(this);
        super.finish();
    }

    @Override
    public void onBackPressed ()
    {
        Utils.getUtils(WebViewActivity.this).hideKeyboard(WebViewActivity.this);
        // Back moves through the WebView history, except on a page whose URL contains
        // "default.aspx" in any letter case. On that page the activity closes even when history
        // exists.
        if (mWebView.canGoBack())
        {
            if (mWebView.getUrl().toLowerCase().contains("default.aspx"))
                super.onBackPressed();
            else
                mWebView.goBack();
        }
        else
            super.onBackPressed();
    }

    @Override
    protected void onCreate(
            @Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // get parameter
        Intent extenralIntent = getIntent();

        // The views must be bound before the try block, because setupWebView reads the WebView
        // passed from mWebView.
        setContentView(R.layout.view_website);
        mMainLayout = findViewById(R.id.mainLayout);
        mProgressBar = findViewById(R.id.proBar);
        mWebView = findViewById(R.id.webView);

        try
        {
            // A resume guid takes priority. When it is present, the title, URL and auto-login
            // extras are never read.
            if (extenralIntent.getStringExtra(WebViewActivity.KEY_RESUME_GUID) != null)
            {
                mResumeGuid = extenralIntent.getStringExtra(WebViewActivity.KEY_RESUME_GUID);
                isOpenOnlineResume = true;
                setTitle(R.string.resume_title_preview_online_print);
                setupWebView(mWebView);
            }
            else
            {
                String title =
                        extenralIntent.getStringExtra(WebViewActivity.KEY_TITLE);

                if (!TextUtils.isEmpty(title))
                    mTitle = title;

                String webUrl =
                        extenralIntent.getStringExtra(WebViewActivity.KEY_WEB_URL);

                if (!TextUtils.isEmpty(webUrl))
                    mWebUrl = webUrl;

                // mIsUseAutoLogin is still false here, so the extra is always read. It defaults to
                // false when the extra is absent.
                if (!mIsUseAutoLogin)
                {
                    mIsUseAutoLogin = extenralIntent.getBooleanExtra(WebViewActivity.KEY_IS_USE_AUTO_LOGIN, false);
                }

                // With no URL, no title is set and nothing is loaded, so the WebView stays empty.
                if (checkWebUrl())
                {
                    setupWebView(mWebView);
                }
            }
        }
        catch (Exception e)
        {
            // Any failure during setup is only logged, and the activity stays open with whatever
            // had loaded.
            e.printStackTrace();
        }
    }

    /**
     * Returns false only when mWebUrl is null. An empty URL never gets here, because onCreate
     * skips empty extras. When a URL exists, the title falls back to the web_browser string if
     * none was given.
     */
    protected boolean checkWebUrl ()
    {
        if (mWebUrl != null)
        {
            // title
            setTitle((TextUtils.isEmpty(mTitle))
                    ? getString(R.string.web_browser) : mTitle);

            return true;
        }

        return false;
    }

    /**
     * Turns on cookies, including third-party ones on Lollipop and later, wipes every stored
     * cookie, then sets one fixed cookie for the site's domain. Only the plain, non-login path
     * calls this.
     */
    protected void setupCookie ()
    {
        // enable cookie
        mCookieManager = CookieManager.getInstance();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
        {
            mCookieManager.setAcceptThirdPartyCookies(mWebView, true);
        }
        mCookieManager.setAcceptCookie(true);

        // remove old cookie
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
        {
            // The null callback means the result of the asynchronous removal is not observed.
            mCookieManager.removeAllCookies(null);
        }
        else
        {
            mCookieManager.removeAllCookie();
        }

        // add new cookie
        mCookieManager.setCookie("https://www.jobbank.example", "enabled_cookie=1; Domain=.jobbank.example;");
    }

    @SuppressLint("SetJavaScriptEnabled")
    protected void setupWebView (WebView webView)
    {
        // Three cases. Resume mode loads the print login URL. Auto-login loads mWebUrl wrapped in
        // the login URL, with cookies and cache left as they are. A plain visit resets cookies,
        // clears the cache and loads mWebUrl unchanged.
        if (!isOpenOnlineResume)
        {
            if (!mIsUseAutoLogin)
            {
                // cookie
                setupCookie();

                // cache
                webView.clearCache(true);
            }

            // url
            webView.loadUrl(mIsUseAutoLogin ? getAutoLoginUrl(mWebUrl) : mWebUrl);
        }
        else
        {
            webView.loadUrl(getOnlinePrintUrl(mResumeGuid));
        }
    }

    /**
     * Reads the stored user JSON through DataManager via the static mContext and parses it into
     * UserData. It then builds a login URL and appends the target, URL-encoded, as ref. If the
     * data is missing or fails to parse, userData stays the freshly constructed instance. A null
     * or empty argument falls back to mWebUrl.
     */
    protected String getAutoLoginUrl (
            String webUrl)
    {
        UserData userData = new UserData();
        if (TextUtils.isEmpty(webUrl))
            webUrl = mWebUrl;

        // Get data
        String dataUser = (String)(DataManager.getInstance(mContext).getData(SharedPreferencesKey.USER_DATA, true));
        if (dataUser != null && !dataUser.isEmpty())
        {
            try
            {
                userData = new Gson().fromJson(dataUser, UserData.class);
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }

        String loginUrl;

        // setup url
        if (userData != null)
        {
            // With an empty fbid, both user ID and password are required, and the bare target is
            // returned if either is empty. In that branch both are encoded with Uri.encode. With
            // an fbid, id and fbid are appended unencoded and pass is left empty.
            if (TextUtils.isEmpty(userData.getFbid()))
            {
                if (TextUtils.isEmpty(userData.getUserID())
                        || TextUtils.isEmpty(userData.getUserPwd()))
                    return webUrl;

                // by userid
                loginUrl = "https://www.jobbank.example/talents/login.asp?agent=mobile_1111_14sp_android"
                        + "&id=" + Uri.encode(userData.getUserID())
                        + "&fbid="
                        + "&pass=" + Uri.encode(userData.getUserPwd());
            }
            else
            {
                // by fbid
                loginUrl = "https://www.jobbank.example/talents/login.asp?agent=mobile_1111_14sp_android"
                        + "&id=" + userData.getUserID()
                        + "&fbid=" + userData.getFbid()
                        + "&pass=";
            }

            // webUrl is null here only when both the argument and mWebUrl were null; ref then
            // becomes empty.
            if (webUrl == null)
            {
                webUrl = "";
            }

            try
            {
                webUrl = URLEncoder.encode(webUrl, "UTF-8");
            }
            catch (UnsupportedEncodingException e)
            {
                e.printStackTrace();
            }
            webUrl = loginUrl + "&ref=" + webUrl;

        }

        return webUrl;
    }

    @Override
    protected void onActivityResult (
            int requestCode,
            int resultCode,
            Intent intent)
    {
        super.onActivityResult(requestCode, resultCode, intent);

        // The single-Uri callback gets the chosen Uri only when the result is OK and an intent
        // came back; otherwise it gets null, which ends the chooser request. The callback is
        // cleared after delivery so one result is never sent twice.
        if (requestCode == FILE_CHOOSER_RESULT_CODE_OLD)
        {
            if (mUploadMessage_old == null) return;

            Uri result = (intent != null && resultCode == Activity.RESULT_OK)
                    ? intent.getData() : null;
            mUploadMessage_old.onReceiveValue(result);

            mUploadMessage_old = null;
        }
        else if (requestCode == FILE_CHOOSERS_RESULT_CODE_LOL)
        {
            if (mUploadMessages_lol == null) return;

            String stringResult;
            Uri[] arrayResult = null;

            // The array callback gets a one-element array built from the data string, or null when
            // there is no data. resultCode is not checked in this branch.
            if (intent != null && (stringResult = intent.getDataString()) != null)
                arrayResult = new Uri[]{Uri.parse(stringResult)};

            mUploadMessages_lol.onReceiveValue(arrayResult);

            mUploadMessages_lol = null;
        }
    }

    /**
     * Works whether or not a dialog exists: it dismisses only a showing dialog, then always clears
     * the reference.
     */
    protected void progressDialogCheckClose ()
    {
        if (mProgressDialog != null && mProgressDialog.isShowing())
            mProgressDialog.dismiss();
        mProgressDialog = null;
    }

    /**
     * Starts the page for a result under OPEN_WEBSITE with FLAG_ACTIVITY_NEW_TASK. It also stores
     * the application context in the static mContext, which getAutoLoginUrl later uses to read
     * user data.
     */
    public static void open (
            String title,
            String webUrl,
            boolean isUseAutoLogin,
            @NonNull
                    Activity activity)
    {
        try
        {
            Intent intent = new Intent(activity, WebViewActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra(WebViewActivity.KEY_TITLE, title);
            intent.putExtra(WebViewActivity.KEY_WEB_URL, webUrl);
            intent.putExtra(WebViewActivity.KEY_IS_USE_AUTO_LOGIN, isUseAutoLogin);

            mContext = activity.getApplicationContext();
            activity.startActivityForResult(intent, ActivityRequestCode.OPEN_WEBSITE);
        }
        catch (Exception e)
        {
            e.getStackTrace();
        }
    }

    /**
     * Starts without a result and does not set mContext. The resume path does not need it, because
     * getOnlinePrintUrl takes user data from SharedDataSet.
     */
    public static void openOnlineResume (@NonNull Activity activity, String resumeGuid)
    {
        Intent intent = new Intent(activity, WebViewActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(KEY_RESUME_GUID, resumeGuid);
        activity.startActivity(intent);
    }

    /**
     * Builds the same login prefix as getAutoLoginUrl, but from SharedDataSet and without the
     * empty-credential check. It ends with a fixed, already percent-encoded ref pointing at the
     * print page.
     */
    private String getOnlinePrintUrl (String resumGuid)
    {
        UserData data = SharedDataSet.instance().getUserDataSet().getUserData();
        String fbid = data.getFbid();
        String target = "https://www.jobbank.example/talents/login.asp?agent=mobile_1111_14sp_android"
                + "&id=" + Uri.encode(data.getUserID());

        if (TextUtils.isEmpty(fbid))
        {
            target += "&fbid=" + "&pass=" + Uri.encode(data.getUserPwd());
        }
        else
        {
            target += "&fbid=" + fbid + "&pass=";
        }

        // The guid goes after the encoded "resumeGuid=" without being encoded itself; a null guid
        // becomes empty.
        target += "&ref=%2Fzone%2Fi-print%2Findex.asp%3FresumeGuid%3D" + (resumGuid == null ? "" : resumGuid);

        return target;
    }

    @Override
    protected void onDestroy ()
    {
        super.onDestroy();
    }

    /**
     * Picks a "1111_catch" folder on external storage when it is mounted, otherwise the app cache
     * directory, and creates it if needed. It then copies the URL's stream into filename there.
     * mCacheDir is shared with showNotification, which rebuilds the same path.
     */
    private void downloadThread (final String url, final String filename)
    {
        progressDialogCheckClose();
        new Thread(new Runnable()
        {
            public void run ()
            {
                // 로컬에 저장
                if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))
                {
                    mCacheDir = new File(Environment.getExternalStorageDirectory(), "1111_catch");
                }
                else
                    mCacheDir = getApplicationContext().getCacheDir();

                if (!mCacheDir.exists())
                    mCacheDir.mkdirs();

                isDownloadSuccess = false;

                File file = new File(mCacheDir, filename);

                try
                {
                    URL u = new URL(url);
                    InputStream is = u.openStream();
                    OutputStream os = new FileOutputStream(file);

                    Utils.getUtils(getBaseContext()).CopyStream(is, os);
                    os.close();
                    is.close();

                    isDownloadSuccess = true;
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }

                // The toast and dialog calls must run on the UI thread, so they are posted through
                // the main layout's queue. The notification is shown after both success and
                // failure.
                mMainLayout.post(new Runnable()
                {
                    @Override
                    public void run ()
                    {
                        String message = isDownloadSuccess ? getString(R.string.download_success) : getString(R.string.download_fail);
                        progressDialogCheckClose();
                        Toast.makeText(getApplicationContext(),message,Toast.LENGTH_LONG).show();
                        showNotification(filename);
                    }
                });
            }
        }).start();
    }

    /**
     * Opens the cached file through an ACTION_VIEW intent with a wildcard MIME type; the
     * notification auto-cancels when tapped. Notification id 0 is fixed, so each new download
     * notification replaces the previous one.
     */
    private void showNotification(String filename)
    {

        File catchFile = new File(mCacheDir, filename);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(catchFile), "*/*");

        NotificationManager notificationManager = (NotificationManager)getSystemService(Context.NOTIFICATION_SERVICE);
        NotificationCompat.Builder builder =  new NotificationCompat.Builder(WebViewActivity.this);
        PendingIntent pending = PendingIntent.getActivity(WebViewActivity.this, 0
                , intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP), 0);
        builder.setContentIntent(pending);
        builder.setAutoCancel(true);

        builder.setLargeIcon(BitmapFactory.decodeResource(getResources(), android.R.drawable.stat_sys_download));

        builder.setContentTitle(getString(R.string.download_done));
        builder.setTicker(getString(R.string.download_done));
        notificationManager.notify(0, builder.build());

    }

}
