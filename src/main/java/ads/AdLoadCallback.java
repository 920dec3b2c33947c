/*
 * Receives AdMob interstitial load results for an InterstitialManager and writes them back into
 * its fields. Mode 0 serves loads started by the constructor or by FacebookAdListener, and mode 1
 * serves loadAdMobAd(). A failure clears the stored ad and picks the next source from the
 * manager's adFormat. A success stores the ad, notifies the manager's listener, records the unit
 * id and attaches a full-screen callback.
 */
package ads;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import app.audio.FullScreenAdCallback;
import app.bridge.MultiTargetAdapter;

public final class AdLoadCallback extends InterstitialAdLoadCallback {
    public final int mode;
    public final InterstitialManager owner;

    public AdLoadCallback(InterstitialManager owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public void onAdFailedToLoad(LoadAdError adError) {
        // In mode 0, format 2 means AdMob was tried first, so Facebook is loaded next. Any other
        // format falls back to a DisplayAd. For format 3 that ends the chain, because its Facebook
        // load already failed before this AdMob attempt.
        switch (mode) {
            case 0:
                adError.getMessage();
                owner.interstitialAd = null;
                if (owner.adFormat == 2) {
                    owner.loadFacebookAd();
                } else {
                    owner.displayAd = new DisplayAd(owner.context, owner.adapter);
                }
                break;
            default:
                adError.getMessage();
                owner.interstitialAd = null;
                int format = owner.adFormat;
                // Retry once with the other AdMob unit, then stop retrying
                if (format == 2) {
                    owner.adUnitId = owner.fallbackAdUnitId;
                    owner.loadAdMobAd();
                    // Setting -1 after the retry matches neither branch, so a second failure
                    // reaching here falls through to a DisplayAd. For example, format 3 first
                    // loads the fallback unit; on failure it reloads the original unit, and if
                    // that also fails a DisplayAd is built.
                    owner.adFormat = -1;
                } else if (format == 3) {
                    owner.adUnitId = owner.originalAdUnitId;
                    owner.loadAdMobAd();
                    owner.adFormat = -1;
                } else {
                    // Formats 0 and 1 get no second unit, so their first failure goes straight to
                    // a DisplayAd.
                    owner.displayAd = new DisplayAd(owner.context, owner.adapter);
                }
                break;
        }
    }

    @Override
    public void onAdLoaded(InterstitialAd ad) {
        switch (mode) {
            case 0:
                handleLoaded(ad);
                break;
            default:
                handleLoaded(ad);
                break;
        }
    }

    /**
     * Both modes do the same work and differ only in the mode number, 2 or 3, passed to
     * FullScreenAdCallback. The ad is stored before the listener is told, so isReady() or show()
     * called from onAdLoaded() already find it.
     */
    public void handleLoaded(InterstitialAd interstitialAd) {
        MultiTargetAdapter tracker;
        switch (mode) {
            case 0:
                owner.interstitialAd = interstitialAd;
                owner.listener.onAdLoaded();
                tracker = new MultiTargetAdapter(owner.context, 0);
                tracker.handleLegacyEvent(owner.adUnitId);
                owner.interstitialAd.setFullScreenContentCallback(new FullScreenAdCallback(this, 2));
                break;
            default:
                owner.interstitialAd = interstitialAd;
                owner.listener.onAdLoaded();
                tracker = new MultiTargetAdapter(owner.context, 0);
                tracker.handleLegacyEvent(owner.adUnitId);
                owner.interstitialAd.setFullScreenContentCallback(new FullScreenAdCallback(this, 3));
                break;
        }
    }
}
