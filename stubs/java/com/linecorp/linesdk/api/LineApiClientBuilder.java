// Stand-in for com.linecorp.linesdk.api.LineApiClientBuilder from the LINE SDK for Android, which no registry
// serves here. Only the members this app calls.
package com.linecorp.linesdk.api;

import android.content.Context;

public class LineApiClientBuilder {

    private final Context context;
    private final String channelId;

    public LineApiClientBuilder(Context context, String channelId) {
        if (channelId == null || channelId.isEmpty()) {
            throw new IllegalArgumentException("channel id is empty");
        }
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.channelId = channelId;
    }

    /** A client for the builder's channel. */
    public LineApiClient build() {
        return new Client(context, channelId);
    }

    private static final class Client implements LineApiClient {
        private final Context context;
        private final String channelId;

        Client(Context context, String channelId) {
            this.context = context;
            this.channelId = channelId;
        }
    }
}
