// Stand-in for com.onegravity.rteditor.api.RTMediaFactoryImpl from the Android-RTEditor library (onegravity),
// which no registry serves here. Only the members this app calls. This stand-in editor embeds no media, so the
// factory only keeps where media would be stored.
package com.onegravity.rteditor.api;

import android.content.Context;

public class RTMediaFactoryImpl {

    private final Context context;
    private final boolean externalStorage;

    public RTMediaFactoryImpl(Context context, boolean externalStorage) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.externalStorage = externalStorage;
    }
}
