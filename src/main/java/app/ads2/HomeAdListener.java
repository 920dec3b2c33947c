/*
 * Receives AdMob load events for HomeNativeAdLoader. Variant 1 comes from loadHomeAd and only
 * forwards clicks, failures and loads to the callback. Variant 0 comes from loadHomeTemplateAd and
 * also picks a fallback from the loader's state. On a failure in state 2 or 3 it starts
 * loadHomeTemplateAd again with a different ad unit and sets state to -1. For example, if state 3
 * fails, adUnitId goes back to defaultAdUnitId and a new request starts; if that also fails while
 * state is still -1, the house layout replaces adView and onFailed is reported.
 */
package app.ads2;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;

import mp3videoconverter.videotomp3.mp3converter.R;
import houseads.NativeAdGifHolder;

/** AdMob listener for {@link HomeNativeAdLoader}; variant 0 handles the state-based fallback. */
public final class HomeAdListener extends AdListener {
    /**
     * 0 for loads started by loadHomeTemplateAd; loadHomeAd passes 1, which takes the default
     * branches.
     */
    public final int variant;
    public final HomeNativeAdLoader loader;

    public HomeAdListener(HomeNativeAdLoader homeNativeAdLoader, int variant) {
        this.variant = variant;
        this.loader = homeNativeAdLoader;
    }

    @Override
    public final void onAdClicked() {
        HomeNativeAdLoader homeNativeAdLoader = this.loader;
        switch (variant) {
            case 0: {
                // Variant 0 forwards clicks in every state, as its loads report in every state.
                homeNativeAdLoader.callback.onClicked();
                return;
            }
            default:
                homeNativeAdLoader.callback.onClicked();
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
        HomeNativeAdLoader homeNativeAdLoader = this.loader;
        switch (variant) {
            case 0: {
                super.onAdFailedToLoad(loadAdError);
                loadAdError.getMessage();
                // Read when the failure arrives, not when the request was made.
                int state = homeNativeAdLoader.state;
                NativeAdEvents nativeAdEvents = homeNativeAdLoader.callback;
                if (state == 2) {
                    // State 2 retries with an empty ad unit string; state 3 retries with the unit
                    // the loader was built with.
                    homeNativeAdLoader.adUnitId = "";
                    loadAdError.getMessage();
                    nativeAdEvents.onFailed();
                    homeNativeAdLoader.loadHomeTemplateAd();
                    // Set after the retry has started; while it stays -1, a second failure lands
                    // in the house-ad branch instead of retrying again.
                    homeNativeAdLoader.state = -1;
                    return;
                } else if (state == 3) {
                    homeNativeAdLoader.adUnitId = homeNativeAdLoader.defaultAdUnitId;
                    nativeAdEvents.onFailed();
                    loadAdError.getMessage();
                    homeNativeAdLoader.loadHomeTemplateAd();
                    homeNativeAdLoader.state = -1;
                    return;
                } else {
                    // Fall back to the app's own ad layout
                    View houseAdView = LayoutInflater.from(homeNativeAdLoader.context).inflate(R.layout.our_native_ad_desing_with_gif, null);
                    // Replaces the template view, so a later takeView returns the house layout.
                    homeNativeAdLoader.adView = houseAdView;
                    new NativeAdGifHolder(homeNativeAdLoader.context, (ImageView) houseAdView.findViewById(R.id.icon), (TextView) houseAdView.findViewById(R.id.primary), (TextView) houseAdView.findViewById(R.id.secondary), (Button) houseAdView.findViewById(R.id.cta));
                    nativeAdEvents.onFailed();
                    return;
                }
            }
            // Variant 1 only reports the failure and does not retry.
            default:
                super.onAdFailedToLoad(loadAdError);
                loadAdError.getMessage();
                homeNativeAdLoader.callback.onFailed();
                return;
        }
    }

    @Override
    public final void onAdLoaded() {
        HomeNativeAdLoader homeNativeAdLoader = this.loader;
        switch (variant) {
            case 0: {
                super.onAdLoaded();
                // States 2 and -1 and all other states except 3 report the admob tag, so a
                // successful retry (state -1) is tagged admob; only state 3 reports the adx tag.
                int state = homeNativeAdLoader.state;
                NativeAdEvents nativeAdEvents = homeNativeAdLoader.callback;
                if (state == 2) {
                    nativeAdEvents.onLoaded("admob_native_ad_load_");
                    return;
                } else if (state == 3) {
                    nativeAdEvents.onLoaded("adx_native_ad_load_");
                    return;
                } else {
                    nativeAdEvents.onLoaded("admob_native_ad_load_");
                    return;
                }
            }
            default:
                super.onAdLoaded();
                homeNativeAdLoader.callback.onLoaded("admob_native_ad_load_");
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
