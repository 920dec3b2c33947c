// Stand-in for Firebase Remote Config (offline): no server values unless a test sets them.
package com.google.firebase.remoteconfig;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.HashMap;
import java.util.Map;

public final class FirebaseRemoteConfig {
    /** The values the server would send; empty by default. */
    public static final Map<String, String> serverValues = new HashMap<>();

    private static FirebaseRemoteConfig instance;

    private FirebaseRemoteConfig() {
    }

    public static synchronized FirebaseRemoteConfig getInstance() {
        if (instance == null) {
            instance = new FirebaseRemoteConfig();
        }
        return instance;
    }

    /** Completes at once; true only when there were server values to activate. */
    public Task<Boolean> fetchAndActivate() {
        // True on every call while values exist; the SDK reports only newly activated values.
        return Tasks.forResult(!serverValues.isEmpty());
    }

    public String getString(String key) {
        String value = serverValues.get(key);
        return value == null ? "" : value;
    }
}
