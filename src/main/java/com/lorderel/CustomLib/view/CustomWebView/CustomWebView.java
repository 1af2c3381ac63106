/*
 * Sets up a WebView subclass when it is built: both constructors turn on JavaScript, DOM storage,
 * wide viewport and pinch zoom. They also install a WebViewClient that hands phone, mail and
 * listed social-sharing links to other apps through Intents. The Back key steps through page
 * history before being let through to the host. Cookie setup is kept apart and runs only when the
 * protected setupCookie is called.
 */
package com.lorderel.CustomLib.view.CustomWebView;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.io.UnsupportedEncodingException;
import java.net.URISyntaxException;
import java.net.URLDecoder;

public class CustomWebView extends android.webkit.WebView {

    /**
     * Holds the process-wide CookieManager; only setupCookie assigns it, so it stays null until
     * that runs.
     */
    protected CookieManager mCookieManager;

    public CustomWebView(Context context) {
        super(context);
        initView(context);
    }

    public CustomWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        setupWebview();
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void setupWebview() {
        getSettings().setJavaScriptEnabled(true);
        getSettings().setDomStorageEnabled(true);
        getSettings().setUseWideViewPort(true);
        getSettings().setSupportZoom(true);
        getSettings().setBuiltInZoomControls(true);
        // Keeps the pinch zoom enabled above while hiding the on-screen zoom buttons.
        getSettings().setDisplayZoomControls(false);
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            // From API 21 on, an HTTPS page may load some HTTP subresources in the way a browser
            // does, rather than having all of them blocked.
            getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        setWebViewClient(new WebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {//分享
                // Returning true at the end tells the WebView the URL was handled, so tel: and
                // mailto: links open the dialer or mail app while the page stays put.
                if (url.startsWith("tel:")) {
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
                    getContext().startActivity(intent);
                } else if(url.startsWith("mailto:")){
                    Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse(url));
                    getContext().startActivity(intent);
                } else if(url.contains("social-plugins.line.me")
                        || url.contains("jp.naver.line.android")
                        || url.contains("line.naver.jp")
                        || url.contains("plus.google.com")
                        || url.contains("twitter.com")
                        || url.contains("facebook.com")) {
                    try {
                        String u = URLDecoder.decode(url, "UTF-8");
                        // The intent is parsed from the raw URL, then component and selector are
                        // cleared and BROWSABLE is added, so it resolves like a link clicked in a
                        // browser.
                        Intent intent = Intent.parseUri(url, 0);
                        intent.addCategory(Intent.CATEGORY_BROWSABLE);
                        intent.setComponent(null);
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
                            intent.setSelector(null);
                        }
                        if(url.contains("facebook.com")){
                            String _url = u.replaceAll("http://www\\.facebook\\.com/share\\.php\\?u=","")
                                    .replaceAll("http://www\\.facebook\\.com/sharer\\.php\\?u=","");
                            if(_url.contains("&t")){
                                _url = _url.substring(0,_url.indexOf("&t"));
                            }
                            // Replaces the browsable intent with a plain-text ACTION_SEND aimed at
                            // one fixed app package, carrying the address as EXTRA_TEXT.
                            intent = new Intent(Intent.ACTION_SEND, Uri.parse(_url));
                            intent.setType("text/plain");
                            intent.setPackage("com.facebook.katana");
                            intent.putExtra(Intent.EXTRA_TEXT, _url);
                        }
                        getContext().startActivity(intent);
                    } catch (URISyntaxException e) {
                        e.printStackTrace();
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                }else{
                    // URLs that match no rule go to the default WebViewClient handling, which lets
                    // the WebView load them itself.
                    return super.shouldOverrideUrlLoading(view,url);
                }
                return true;
            }

        });

        setOnKeyListener(new View.OnKeyListener() {
            //覆寫手機的返回鍵
            @Override
            public boolean onKey(View view, int keyCode, KeyEvent event) {
                // Only ACTION_DOWN is handled, so one Back press steps back once and not again on
                // key-up.
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    WebView webView = (WebView) view;
                    switch(keyCode)
                    {
                        case KeyEvent.KEYCODE_BACK:
                            if (webView.canGoBack()) {
                                webView.goBack();
                                // Consuming the key keeps the host from handling Back while there
                                // is history; with none, false lets Back through as usual.
                                return true;
                            }
                            break;
                    }
                }

                return false;
            }
        });
    }


    protected void setupCookie() {
        // Turns cookies on (third-party ones for this view from API 21), wipes all stored cookies,
        // then sets one flag cookie for a fixed API host.
        mCookieManager = CookieManager.getInstance();

        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            mCookieManager.setAcceptThirdPartyCookies(this, true);
        }
        mCookieManager.setAcceptCookie(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // The null callback means the asynchronous removal is not awaited; releases before API
            // 21 use the older removal call.
            mCookieManager.removeAllCookies(null);
        } else {
            mCookieManager.removeAllCookie();
        }

        // The Domain attribute widens the cookie to every subdomain of that domain.
        mCookieManager.setCookie("https://api.vendor.example","enabled_cookie=1; Domain=.vendor.example;");

    }
}
