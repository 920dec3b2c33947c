/*
 * Fills the large card when an AdMob native ad arrives for a mediation group "1" load. It reads
 * loader.adView when the callback fires, so the most recently inflated card is the one filled.
 */
package app.ads2;

import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;

public final class LargeCardLoadListener implements NativeAd.OnNativeAdLoadedListener {
    public final LargeCardAdLoader loader;

    public LargeCardLoadListener(LargeCardAdLoader largeCardAdLoader) {
        this.loader = largeCardAdLoader;
    }

    @Override
    public final void onNativeAdLoaded(NativeAd nativeAd) {
        NativeAdView adView = (NativeAdView) this.loader.adView;
        LargeCardAdLoader.populateAdView(loader, nativeAd, adView);
    }
}
