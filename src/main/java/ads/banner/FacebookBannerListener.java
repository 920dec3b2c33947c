/*
 * Handles Facebook banner callbacks for a BannerAdLoader. A loaded ad becomes the container's only
 * child. An error falls back to AdMob or to BannerAdManager, depending on the loader's
 * mediationState.
 */
package ads.banner;

import android.os.Bundle;
import android.util.Log;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;

import app.anim.parse.BannerAdManager;

public final class FacebookBannerListener implements AdListener {
    public final BannerAdLoader manager;

    public FacebookBannerListener(BannerAdLoader bannerAdLoader) {
        this.manager = bannerAdLoader;
    }

    @Override
    public final void onAdClicked(Ad ad) {
        new Bundle();
        Log.d("BannerAd", "FB Banner onAdClicked");

    }

    @Override
    public final void onAdLoaded(Ad ad) {
        BannerAdLoader loader = this.manager;

        new Bundle();
        // The view was already added before loading; clearing first leaves it as the only child.
        loader.adContainer.removeAllViews();
        loader.adContainer.addView(loader.facebookAdView);
        Log.d("BannerAd", "FB Banner onAdLoaded");

    }

    @Override
    public final void onError(Ad ad, AdError adError) {

        new Bundle();

        Log.d("BannerAd", "FB Banner onError : " + adError.getErrorMessage());

        BannerAdLoader loader = this.manager;
        // State 3 falls back to AdMob through loadAdaptiveAdmobBanner; every other state,
        // including 1, hands the container to BannerAdManager.
        if (loader.mediationState == 3) {
            loader.loadAdaptiveAdmobBanner();
        } else {
            new BannerAdManager(loader.context, loader.adContainer);
        }

    }

    @Override
    public final void onLoggingImpression(Ad ad) {
    }
}
