// Stand-in for com.onegravity.rteditor.api.RTApi from the Android-RTEditor library (onegravity), which no
// registry serves here. Only the members this app calls: it bundles the context, proxy and media factory an
// RTManager works with.
package com.onegravity.rteditor.api;

import android.content.Context;

public class RTApi {

    private final Context context;
    private final RTProxyImpl proxy;
    private final RTMediaFactoryImpl mediaFactory;

    public RTApi(Context context, RTProxyImpl proxy, RTMediaFactoryImpl mediaFactory) {
        this.context = context;
        this.proxy = proxy;
        this.mediaFactory = mediaFactory;
    }
}
