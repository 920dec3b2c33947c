/*
 * Handles events of the Facebook interstitial that InterstitialManager.loadFacebookAd() starts,
 * writing results back into that manager. A dismissal releases the ad and tells the listener it
 * closed. A load error moves on to AdMob or a DisplayAd.
 */
package ads;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.interstitial.InterstitialAd;

import app.bridge.MultiTargetAdapter;

public final class FacebookAdListener implements InterstitialAdListener {

    public final InterstitialManager manager;

    public FacebookAdListener(InterstitialManager manager) {
        this.manager = manager;
    }

    @Override
    public void onInterstitialDisplayed(Ad ad) {
    }

    @Override
    public void onInterstitialDismissed(Ad ad) {

        new MultiTargetAdapter(manager.context, 1).handleLegacyKey("");
        // Destroying and nulling the ad makes later isReady() and show() calls treat Facebook as
        // not loaded.
        manager.facebookAd.destroy();
        manager.facebookAd = null;
        manager.listener.onAdClosed();
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        // Format 3 tried Facebook first, so AdMob is loaded next; any other format ends at a
        // DisplayAd.
        if (manager.adFormat == 3) {
            AdRequest adRequest = new AdRequest.Builder().build();
            InterstitialAd.load(manager.context, manager.adUnitId, adRequest, new AdLoadCallback(manager, 0));
            return;
        }
        manager.displayAd = new DisplayAd(manager.context, manager.adapter);
    }

    @Override
    public void onAdLoaded(Ad ad) {
        new MultiTargetAdapter(manager.context, 1).handleLegacyEvent("");
    }

    @Override
    public void onAdClicked(Ad ad) {

    }

    @Override
    public void onLoggingImpression(Ad ad) {

    }
}
