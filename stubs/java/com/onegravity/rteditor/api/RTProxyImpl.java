// Stand-in for com.onegravity.rteditor.api.RTProxyImpl from the Android-RTEditor library (onegravity), which no
// registry serves here. Only the members this app calls: it holds the activity the editor works for.
package com.onegravity.rteditor.api;

import android.app.Activity;

public class RTProxyImpl {

    private final Activity activity;

    public RTProxyImpl(Activity activity) {
        this.activity = activity;
    }
}
