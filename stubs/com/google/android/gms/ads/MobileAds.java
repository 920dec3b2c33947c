// Stand-in for the Google Mobile Ads SDK (offline): entry point and the tests' control point.
package com.google.android.gms.ads;

import android.content.Context;

public final class MobileAds {
    /** When true, every Google ad load (banner, native, interstitial, rewarded, app open) answers "No fill". */
    public static boolean failLoads;
    /** Counts the full-screen Google ads shown (interstitial, rewarded, app open). */
    public static int shownCount;
    /** Counts the calls to initialize. */
    public static int initializeCount;

    private MobileAds() {
    }

    public static void initialize(Context context) {
        initializeCount++;
    }
}
