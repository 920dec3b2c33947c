// Stand-in for Facebook Audience Network (offline): entry point and the tests' control point.
package com.facebook.ads;

import android.content.Context;

public final class AudienceNetworkAds {
    /** When true, every Audience Network load answers AdError.NO_FILL. */
    public static boolean failLoads;
    /** A failed load answers after this long, as after a network round trip, so code that retries on failure waits. */
    public static final long FAILED_LOAD_MS = 1000;
    /** Counts the Audience Network interstitials shown. */
    public static int shownCount;

    private AudienceNetworkAds() {
    }

    public static void initialize(Context context) {
    }
}
