// Stand-in for Facebook Audience Network: an interstitial that loads offline and closes as soon as it shows.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Unlike the real interstitial, this stub ignores the context and placement ID and never contacts
 * a network.
 */
public class InterstitialAd implements Ad {
    private InterstitialAdListener listener;
    private boolean loaded;

    public InterstitialAd(Context context, String placementId) {
    }

    public InterstitialLoadAdConfig buildLoadAdConfig() {
        return new InterstitialLoadAdConfig();
    }

    public void loadAd(InterstitialLoadAdConfig config) {
        listener = config.listener;
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            if (listener == null) return;
            if (AudienceNetworkAds.failLoads) {
                listener.onError(this, AdError.NO_FILL);
            } else {
                loaded = true;
                listener.onAdLoaded(this);
            }
        }, AudienceNetworkAds.failLoads ? AudienceNetworkAds.FAILED_LOAD_MS : 0);
    }

    public boolean isAdLoaded() {
        return loaded;
    }

    /**
     * This is always false here, while the real ad reports true once a loaded ad has expired.
     */
    public boolean isAdInvalidated() {
        return false;
    }

    /** Counts the show, then on the main looper: displayed, impression, dismissed. */
    public boolean show() {
        if (!loaded) return false;
        loaded = false;
        AudienceNetworkAds.shownCount++;
        InterstitialAdListener shown = listener;
        // Unlike the real interstitial, nothing is displayed, and all three callbacks fire at
        // once.
        new Handler(Looper.getMainLooper()).post(() -> {
            if (shown == null) return;
            shown.onInterstitialDisplayed(this);
            shown.onLoggingImpression(this);
            shown.onInterstitialDismissed(this);
        });
        return true;
    }

    public void destroy() {
        listener = null;
        loaded = false;
    }

    public static final class InterstitialLoadAdConfig {
        private InterstitialAdListener listener;

        public InterstitialLoadAdConfig withAdListener(InterstitialAdListener listener) {
            this.listener = listener;
            return this;
        }

        public InterstitialLoadAdConfig build() {
            return this;
        }
    }
}
