// Stand-in for com.google.firebase.remoteconfig.FirebaseRemoteConfig (firebase-config, the API before 20.0),
// which no registry serves here. Only the members this app calls. It answers as a Remote Config service that
// can't be reached: every fetch fails, nothing is ever activated and values are the built-in defaults.
package com.google.firebase.remoteconfig;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseException;

public class FirebaseRemoteConfig {

    /** The value getString gives for a key that has no fetched or default value. */
    private static final String DEFAULT_VALUE_FOR_STRING = "";

    private static FirebaseRemoteConfig instance;

    private FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder().build();

    private FirebaseRemoteConfig() {
    }

    public static synchronized FirebaseRemoteConfig getInstance() {
        if (instance == null) {
            instance = new FirebaseRemoteConfig();
        }
        return instance;
    }

    public void setConfigSettings(FirebaseRemoteConfigSettings settings) {
        this.configSettings = settings;
    }

    /** The service can't be reached, so the task fails; listeners run as for any failed fetch. */
    public Task<Void> fetch(long cacheExpirationSeconds) {
        return Tasks.forException(new FirebaseException("Remote Config fetch failed: the service can't be reached"));
    }

    /** No fetch ever succeeds, so there is nothing to activate. */
    public boolean activateFetched() {
        return false;
    }

    /** No values are ever fetched and no defaults are set, so every key gives the string default. */
    public String getString(String key) {
        return DEFAULT_VALUE_FOR_STRING;
    }
}
