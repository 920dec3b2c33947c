// Stand-in for Facebook Audience Network: a banner view that loads offline.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;
import android.widget.TextView;

public class AdView extends FrameLayout implements Ad {
    private AdListener listener;

    /**
     * Unlike the Audience Network banner, this stub ignores the placement ID and size.
     */
    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
    }

    public AdViewLoadConfig buildLoadAdConfig() {
        return new AdViewLoadConfig();
    }

    public void loadAd(AdViewLoadConfig config) {
        listener = config.listener;
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            if (listener == null) return;
            if (AudienceNetworkAds.failLoads) {
                listener.onError(this, AdError.NO_FILL);
                return;
            }
            // Where the real view draws the network's creative, the stub adds a text label reading
            // Ad.
            if (getChildCount() == 0) {
                TextView label = new TextView(getContext());
                label.setText("Ad");
                addView(label);
            }
            listener.onAdLoaded(this);
        }, AudienceNetworkAds.failLoads ? AudienceNetworkAds.FAILED_LOAD_MS : 0);
    }

    public void destroy() {
        listener = null;
    }

    public static final class AdViewLoadConfig {
        private AdListener listener;

        public AdViewLoadConfig withAdListener(AdListener listener) {
            this.listener = listener;
            return this;
        }

        public AdViewLoadConfig build() {
            return this;
        }
    }
}
