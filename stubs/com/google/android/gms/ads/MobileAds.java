// Stand-in for the Google Mobile Ads SDK (offline): entry point and the tests' control point.
package com.google.android.gms.ads;

import android.content.Context;

public final class MobileAds {
    /** When true, every Google ad load (banner, native, interstitial, rewarded, app open) answers "No fill". */
    public static boolean failLoads;
    /** A failed load answers after this long, as after a network round trip, so code that retries on failure waits. */
    public static final long FAILED_LOAD_MS = 1000;
    /** Counts the full-screen Google ads shown (interstitial, rewarded, app open). */
    public static int shownCount;
    /** Counts the calls to initialize. */
    public static int initializeCount;

    private MobileAds() {
    }

    public static void initialize(Context context) {
        // Only counts here; the SDK starts its initialization.
        initializeCount++;
    }
}
