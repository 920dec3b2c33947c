// Stand-in for the Google Mobile Ads SDK: banner sizes in dp.
package com.google.android.gms.ads;

import android.content.Context;

public final class AdSize {
    public static final AdSize BANNER = new AdSize(320, 50);
    public static final AdSize SMART_BANNER = new AdSize(-1, -2);

    private final int height;

    public AdSize(int width, int height) {
        this.height = height;
    }

    /**
     * The real SDK derives the height from the width and the device, but the stub fixes it at 50
     * dp.
     */
    public static AdSize getCurrentOrientationAnchoredAdaptiveBannerAdSize(Context context, int width) {
        return new AdSize(width, 50);
    }

    public int getHeightInPixels(Context context) {
        return Math.round((height < 0 ? 50 : height) * context.getResources().getDisplayMetrics().density);
    }
}
