package util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's one preference store. Every screen reads the remote settings, the onboarding flags
 * and the subscription flag {@code pixpoz_sub_active} through it.
 */
public final class PreferenceStore {

    public final SharedPreferences prefs;

    public PreferenceStore(Context context) {
        // The application context keeps the store from holding on to a screen; MODE_PRIVATE limits
        // the file to this app.
        this.prefs = context.getApplicationContext().getSharedPreferences("app_preferences", Context.MODE_PRIVATE);
    }

    /** Returns the store; the framework keeps one SharedPreferences per file, so all agree. */
    public static PreferenceStore get(Context context) {
        return new PreferenceStore(context);
    }

    /** Stores one string value. */
    public final void putString(String key, String value) {
        // apply writes in the background, and the new value is readable at once.
        prefs.edit().putString(key, value).apply();
    }
}
