/*
 * Receives AdMob banner callbacks for a BannerAdLoader and reads and writes that loader's fields
 * directly. The loader creates a type 0 listener in loadAdmobBannerWithFallback and a type 1
 * listener in loadAdmobBanner. Both types put the loaded view into the loader's container. On a
 * failed load, type 0 steps through the loader's mediationState, while type 1 starts a fresh load
 * through loadAdaptiveAdmobBanner.
 */
package ads.banner;

import android.os.Bundle;
import android.util.Log;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;

import app.audio.PaidEventAdapter;
import app.audio.PaidEventAdapterTwo;

import app.anim.parse.BannerAdManager;

public final class AdMobBannerListener extends AdListener {
    /**
     * 0 selects the mediationState fallback on failure; every other value retries through
     * loadAdaptiveAdmobBanner.
     */
    public final int type;
    public final BannerAdLoader manager;

    public AdMobBannerListener(BannerAdLoader bannerAdLoader, int type) {
        super();
        this.type = type;
        this.manager = bannerAdLoader;
    }

    @Override
    public final void onAdClicked() {
        switch (this.type) {
            case 0:
                super.onAdClicked();

                new Bundle();
                break;
            default:
                super.onAdClicked();

                new Bundle();
        }
    }

    @Override
    public final void onAdFailedToLoad(LoadAdError loadAdError) {
        switch (this.type) {
            case 0: {
                super.onAdFailedToLoad(loadAdError);

                BannerAdLoader loader = this.manager;
                // The failed view is dropped; in states 2 and 3 the reload below assigns a new
                // AdView to adMobView before its own callbacks can read it.
                loader.adMobView = null;
                // State 2 retries with the Adx unit, state 3 with the AdMob unit; -1 ends the fallback
                int state = loader.mediationState;
                if (state == 2) {
                    loader.adUnitId = loader.adxUnitId;
                    Log.d("BannerAd", loadAdError.getMessage() + " admob_banner_failed : Call Adx : " + loader.adUnitId);
                    loader.loadAdmobBannerWithFallback();
                    // This is set after the call because loadAd returns before the result arrives,
                    // so the next failure callback sees -1 and takes the else branch. Example:
                    // state 2 fails, so the Adx unit is loaded and the state becomes -1; if the
                    // Adx load also fails, the container is handed to BannerAdManager.
                    loader.mediationState = -1;
                } else if (state == 3) {
                    loader.adUnitId = loader.admobUnitId;
                    Log.d("BannerAd", loadAdError.getMessage() + " admob_banner_failed : Call Our Admob : " + loader.adUnitId);
                    loader.loadAdmobBannerWithFallback();
                    loader.mediationState = -1;
                } else {
                    new BannerAdManager(loader.context, loader.adContainer);
                }
                new Bundle();
                Log.d("BannerAd", "admob_banner_failed : " + loadAdError.getMessage());
                break;
            }
            default: {
                super.onAdFailedToLoad(loadAdError);

                BannerAdLoader loader = this.manager;
                // A type 1 failure reloads on the same loader, and the path taken again depends on
                // AdConfig.bannerType and mediationGroup.
                loader.loadAdaptiveAdmobBanner();
                new Bundle();
                Log.d("BannerAd", "admob_banner_failed : " + loadAdError.getMessage());
            }
        }
    }

    @Override
    public final void onAdLoaded() {
        switch (this.type) {
            case 0: {
                BannerAdLoader loader = this.manager;
                // adMobView is set here because both load methods assign it before calling loadAd.
                loader.adMobView.setOnPaidEventListener(new PaidEventAdapter(this, 19));
                new Bundle();
                // Clearing first leaves the newest banner as the container's only child.
                loader.adContainer.removeAllViews();
                loader.adContainer.addView(loader.adMobView);
                Log.d("BannerAd", "admob_banner_load");
                break;
            }
            default: {
                BannerAdLoader loader = this.manager;

                loader.adMobView.setOnPaidEventListener(new PaidEventAdapterTwo(this, 17));
                new Bundle();
                loader.adContainer.removeAllViews();
                loader.adContainer.addView(loader.adMobView);
                Log.d("BannerAd", "admob_banner_load");
            }
        }
    }
}
