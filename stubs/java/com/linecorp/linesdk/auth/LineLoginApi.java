// Stand-in for com.linecorp.linesdk.auth.LineLoginApi from the LINE SDK for Android (LINE Login), which no
// registry serves here. Only the members this app calls. There is no LINE login screen here: the login intent
// names an action nothing handles (starting it throws ActivityNotFoundException on a device), and no result
// ever carries a signed-in user.
package com.linecorp.linesdk.auth;

import android.content.Context;
import android.content.Intent;

import com.linecorp.linesdk.LineApiError;
import com.linecorp.linesdk.LineApiResponseCode;
import com.linecorp.linesdk.Scope;

import java.util.ArrayList;

public final class LineLoginApi {

    static final String ACTION_LOGIN = "com.linecorp.linesdk.auth.LOGIN";
    static final String EXTRA_CHANNEL_ID = "com.linecorp.linesdk.auth.CHANNEL_ID";
    static final String EXTRA_SCOPES = "com.linecorp.linesdk.auth.SCOPES";
    static final String EXTRA_BOT_PROMPT = "com.linecorp.linesdk.auth.BOT_PROMPT";

    private LineLoginApi() {
    }

    /** An intent for startActivityForResult that asks for a login to the channel with the given params. */
    public static Intent getLoginIntent(Context context, String channelId, LineAuthenticationParams params) {
        if (channelId == null || channelId.isEmpty()) {
            throw new IllegalArgumentException("channel id is empty");
        }
        Intent intent = new Intent(ACTION_LOGIN);
        intent.setPackage(context.getPackageName());
        intent.putExtra(EXTRA_CHANNEL_ID, channelId);
        ArrayList<String> scopes = new ArrayList<>();
        for (Scope scope : params.getScopes()) {
            scopes.add(scope.toString());
        }
        intent.putStringArrayListExtra(EXTRA_SCOPES, scopes);
        if (params.getBotPrompt() != null) {
            intent.putExtra(EXTRA_BOT_PROMPT, params.getBotPrompt().name());
        }
        return intent;
    }

    /** The outcome of a login from the intent it returned with. Nobody is ever signed in here. */
    public static LineLoginResult getLoginResultFromIntent(Intent intent) {
        String message = intent == null
                ? "Callback intent is null"
                : "LINE login can't be reached: the intent carries no login result";
        return new LineLoginResult(LineApiResponseCode.INTERNAL_ERROR, null, new LineApiError(message));
    }
}
