/*
 * The constructor resets the shared SplashAdManager for a new splash and registers itself as its
 * callback. onAdLoaded records the load result and asks the manager to show. An ad that closes and
 * an ad that fails to show both lead to inter.proceed().
 */
package ads;

import com.example.newvideoediter.Activity.SplaceActivity;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.interstitial.InterstitialAd;

import audio.SplashInterstitial;

/**
 * Receives the splash interstitial (or null when there is none) and goes on when the shown ad
 * closes or cannot be shown.
 */
public final class SplashCallback extends FullScreenContentCallback {
    public final SplashAdManager manager;
    public final SplaceActivity activity;
    public final SplashInterstitial inter;

    public SplashCallback(SplashAdManager manager, SplaceActivity activity, SplashInterstitial inter) {
        this.manager = manager;
        this.activity = activity;
        this.inter = inter;
        // showIfReady later sets this object as the ad's full-screen callback.
        manager.splashCallback = this;
        // Clearing these stops state left from an earlier splash from triggering a show before
        // this load and the one-second timer have both answered.
        manager.splashAd = null;
        manager.waited = false;
        manager.loadDone = false;
    }

    public void onAdLoaded(InterstitialAd ad) {
        manager.splashAd = ad;
        manager.loadDone = true;
        // The show waits on both flags: if the first second has not passed yet, SplashTask id 0
        // calls showIfReady again later. A null ad makes showIfReady go on without one.
        manager.showIfReady(activity, inter);
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        inter.proceed();
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        inter.proceed();
    }
}
