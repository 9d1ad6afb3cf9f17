// Stand-in for Firebase Remote Config (not served): no config server here, a fetch brings nothing new and keys read "".
package com.google.firebase.remoteconfig;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.HashMap;
import java.util.Map;

public final class FirebaseRemoteConfig {
    private static final FirebaseRemoteConfig INSTANCE = new FirebaseRemoteConfig();

    private final Map<String, String> activeValues = new HashMap<>();
    private FirebaseRemoteConfigSettings settings = new FirebaseRemoteConfigSettings.Builder().build();

    private FirebaseRemoteConfig() {}

    public static FirebaseRemoteConfig getInstance() {
        return INSTANCE;
    }

    public synchronized Task<Void> setConfigSettingsAsync(FirebaseRemoteConfigSettings settings) {
        this.settings = settings;
        return Tasks.forResult(null);
    }

    /**
     * Fetches and activates the server's values: there is no server, so nothing changes (false).
     */
    public synchronized Task<Boolean> fetchAndActivate() {
        return Tasks.forResult(false);
    }

    /** The active value of key, "" when there is none. */
    public synchronized String getString(String key) {
        String value = activeValues.get(key);
        return value != null ? value : "";
    }
}
