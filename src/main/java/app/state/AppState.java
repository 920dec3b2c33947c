/*
 * Process-wide holder of purchase and ad flags, created on the first getInstance call and reused
 * after that.
 */
package app.state;

import java.util.ArrayList;
import java.util.HashMap;

public final class AppState {
    public static AppState ourInstance;
    /**
     * Set to false in the constructor and never changed, being final.
     */
    public final boolean enabled;
    /** Both follow the subscription flag pixpoz_sub_active (set by MyApplication). */
    public boolean isPurchased;
    public boolean adsRemoved;

    public AppState() {
        new HashMap<>();
        new HashMap<>();
        enabled = false;
        new ArrayList<>();
        new ArrayList<>();
    }

    public static AppState getInstance() {
        if (ourInstance == null) {
            ourInstance = new AppState();
        }
        return ourInstance;
    }
}
