// Replacement for com.google.firebase.remoteconfig.FirebaseRemoteConfig (firebase-config, the API before 20.0),
// which no registry serves here. Only the members this app calls. The published parameters are read from a JSON
// file that the system property app.remoteconfig.file names: one object of parameter keys and their values (a
// string value as it is, any other value as its JSON text). fetch reads the file, activateFetched makes what was
// fetched current, getString gives the current value. With no such file it answers as a Remote Config service that
// can't be reached: the fetch fails, nothing is activated and values stay the built-in defaults.
package com.google.firebase.remoteconfig;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseException;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public class FirebaseRemoteConfig {

    /** The system property naming the JSON file of published parameters. */
    private static final String PARAMETERS_FILE_PROPERTY = "app.remoteconfig.file";

    /** The value getString gives for a key that has no activated or default value. */
    private static final String DEFAULT_VALUE_FOR_STRING = "";

    private static FirebaseRemoteConfig instance;

    private FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder().build();

    /** The values of the last successful fetch, until they are activated; null when there are none. */
    private Map<String, String> fetchedValues;

    /** The activated values, which getString gives. */
    private Map<String, String> activeValues = new HashMap<>();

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

    /**
     * Reads the published parameters from the file (every fetch reads it; nothing is cached). Without the file, or
     * with one that isn't a JSON object, the task fails and listeners run as for any failed fetch.
     */
    public Task<Void> fetch(long cacheExpirationSeconds) {
        String path = System.getProperty(PARAMETERS_FILE_PROPERTY);
        if (path == null || !new File(path).isFile()) {
            return Tasks.forException(new FirebaseException("Remote Config fetch failed: the service can't be reached"));
        }
        Map<String, String> values = new HashMap<>();
        try (Reader in = new InputStreamReader(new FileInputStream(path), StandardCharsets.UTF_8)) {
            for (Map.Entry<String, JsonElement> parameter : JsonParser.parseReader(in).getAsJsonObject().entrySet()) {
                JsonElement value = parameter.getValue();
                values.put(parameter.getKey(), value.isJsonPrimitive() ? value.getAsString() : value.toString());
            }
        } catch (IOException | RuntimeException e) {
            return Tasks.forException(new FirebaseException("Remote Config fetch failed: " + e.getMessage()));
        }
        synchronized (this) {
            fetchedValues = values;
        }
        return Tasks.forResult(null);
    }

    /** Makes the last fetched values current; false when there are none that aren't already activated. */
    public synchronized boolean activateFetched() {
        if (fetchedValues == null) {
            return false;
        }
        activeValues = fetchedValues;
        fetchedValues = null;
        return true;
    }

    /** The activated value of the key; the string default when it has none (no defaults are set). */
    public synchronized String getString(String key) {
        String value = activeValues.get(key);
        return value != null ? value : DEFAULT_VALUE_FOR_STRING;
    }
}
