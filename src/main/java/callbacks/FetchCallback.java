/*
 * Receives the outcome of an app-open ad load: a loaded ad goes into the manager's splash or
 * resume slot, as chosen by isSplash, with its load time. A failed load changes no field and is
 * only logged.
 */
package callbacks;

import android.util.Log;

import com.ads.qtonz.admob.AppOpenManager;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;

import java.util.Date;

/** Keeps a loaded app-open ad, as the splash or the resume ad, with the time it loaded. */
public final class FetchCallback extends AppOpenAd.AppOpenAdLoadCallback {
    public final AppOpenManager manager;
    public final boolean isSplash;

    public FetchCallback(AppOpenManager manager, boolean isSplash) {
        this.manager = manager;
        this.isSplash = isSplash;
    }

    @Override
    public void onAdLoaded(AppOpenAd ad) {
        if (isSplash) {
            manager.splashAd = ad;
            // Stamped right after the ad is stored; getTime() gives the current time in epoch
            // milliseconds.
            manager.splashAdLoadTime = new Date().getTime();
        } else {
            manager.resumeAd = ad;
            manager.resumeAdLoadTime = new Date().getTime();
        }
    }

    @Override
    public void onAdFailedToLoad(LoadAdError loadAdError) {
        Log.d("AppOpenManager", "onAppOpenAdFailedToLoad: isSplash" + isSplash + " message " + loadAdError.getMessage());
    }
}
