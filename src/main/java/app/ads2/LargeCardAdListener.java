/*
 * Passes AdMob load events from LargeCardAdLoader requests to the loader's NativeAdEvents
 * callback. The loader picks the variant from its mediation group: group "0" passes 1, and group
 * "1" passes 0. Neither variant retries after a failure.
 */
package app.ads2;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;

/** AdMob listener for {@link LargeCardAdLoader}; only variant 1 reports clicks and loads. */
public final class LargeCardAdListener extends AdListener {
    public final int variant;
    public final LargeCardAdLoader loader;

    public LargeCardAdListener(LargeCardAdLoader largeCardAdLoader, int variant) {
        this.variant = variant;
        this.loader = largeCardAdLoader;
    }

    @Override
    public final void onAdClicked() {
        // Variant 0 runs only the base handling, so group "1" clicks reach no callback.
        switch (variant) {
            case 0:
                super.onAdClicked();
                return;
            default:
                super.onAdClicked();
                loader.callback.onClicked();
                return;
        }
    }

    @Override
    public final void onAdClosed() {
        // Closing needs nothing beyond the base handling in either variant.
        switch (this.variant) {
            case 0:
                super.onAdClosed();
                return;
            default:
                super.onAdClosed();
                return;
        }
    }

    @Override
    public final void onAdFailedToLoad(LoadAdError loadAdError) {
        switch (variant) {
            case 0:
                // Failures reach onFailed in both variants, so group "1" loads still report
                // errors.
                super.onAdFailedToLoad(loadAdError);
                loadAdError.getMessage();
                loader.callback.onFailed();
                return;
            default:
                super.onAdFailedToLoad(loadAdError);
                loader.callback.onFailed();
                loadAdError.getMessage();
                return;
        }
    }

    @Override
    public final void onAdLoaded() {
        switch (variant) {
            case 0:
                super.onAdLoaded();
                return;
            default:
                super.onAdLoaded();
                // Tag reported for successful group "0" loads.
                loader.callback.onLoaded("admob_native_ad_load_for_");
                return;
        }
    }

    @Override
    public final void onAdOpened() {
        // Opening needs nothing beyond the base handling in either variant.
        switch (this.variant) {
            case 0:
                super.onAdOpened();
                return;
            default:
                super.onAdOpened();
                return;
        }
    }
}
