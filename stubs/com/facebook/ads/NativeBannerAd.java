// Stand-in for Facebook Audience Network: a native banner ad that loads offline with a name only.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import java.util.List;

public class NativeBannerAd implements Ad {
    public NativeBannerAd(Context context, String placementId) {
    }

    public NativeLoadAdConfig buildLoadAdConfig() {
        return new NativeLoadAdConfig();
    }

    public void loadAd(NativeLoadAdConfig config) {
        NativeAdListener listener = config.listener;
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            if (listener == null) return;
            if (AudienceNetworkAds.failLoads) {
                listener.onError(this, AdError.NO_FILL);
            } else {
                listener.onAdLoaded(this);
            }
        }, AudienceNetworkAds.failLoads ? AudienceNetworkAds.FAILED_LOAD_MS : 0);
    }

    /**
     * This is empty here, while the real method binds clicks and impression tracking to the given
     * views.
     */
    public void registerViewForInteraction(View view, MediaView iconView, List<View> clickableViews) {
    }

    public void unregisterView() {
    }

    /**
     * The real ad returns the advertiser's name; the stub always returns Ad.
     */
    public String getAdvertiserName() {
        return "Ad";
    }

    /**
     * This is always null, and hasCallToAction is always false.
     */
    public String getAdCallToAction() {
        return null;
    }

    public boolean hasCallToAction() {
        return false;
    }

    public String getAdSocialContext() {
        return null;
    }

    public String getSponsoredTranslation() {
        return null;
    }

    public static final class NativeLoadAdConfig {
        private NativeAdListener listener;

        public NativeLoadAdConfig withAdListener(NativeAdListener listener) {
            this.listener = listener;
            return this;
        }

        public NativeLoadAdConfig build() {
            return this;
        }
    }
}
