package ads;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.example.newvideoediter.MyApplication.MyApplication;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

/**
 * Hands the loaded splash interstitial, or null after a failure, to the splash callback. Each
 * loaded ad counts towards the 100 loads per ad unit kept in "setting_admob.pref".
 */
public final class InterstitialLoadCallback extends InterstitialAdLoadCallback {
    public final SplashAdManager manager;
    public final SplashCallback callback;
    public final Activity activity;

    public InterstitialLoadCallback(SplashAdManager manager, SplashCallback callback, Activity activity) {
        this.manager = manager;
        this.callback = callback;
        this.activity = activity;
    }

    @Override
    public void onAdLoaded(InterstitialAd ad) {
        // Counts are kept per ad unit id; a unit never counted before starts from 0.
        String adUnitId = MyApplication.instance.adUnitId;
        SharedPreferences counts = activity.getSharedPreferences("setting_admob.pref", Context.MODE_PRIVATE);
        // Only a loaded ad is counted; a failed load leaves the count unchanged.
        counts.edit().putInt(adUnitId, counts.getInt(adUnitId, 0) + 1).apply();
        callback.onAdLoaded(ad);
    }

    @Override
    public void onAdFailedToLoad(LoadAdError loadAdError) {
        // A failure is passed on as a null ad, which showIfReady treats as going on without one.
        callback.onAdLoaded(null);
    }
}
