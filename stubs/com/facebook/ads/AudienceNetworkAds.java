// Stand-in for Facebook Audience Network (offline): entry point and the tests' control point.
package com.facebook.ads;

import android.content.Context;

public final class AudienceNetworkAds {
    /** When true, every Audience Network load answers AdError.NO_FILL. */
    public static boolean failLoads;
    /** Counts the Audience Network interstitials shown. */
    public static int shownCount;

    private AudienceNetworkAds() {
    }

    public static void initialize(Context context) {
    }
}
