// Stand-in for the Google Mobile Ads SDK: a rewarded ad that loads offline and closes as soon as it shows.
package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.OnUserEarnedRewardListener;

public class RewardedAd {
    private FullScreenContentCallback callback;

    /** A load answers after a moment, as after a network round trip, so a waiting sheet shown before it is up by then. */
    public static void load(Context context, String adUnitId, AdRequest request, RewardedAdLoadCallback loadCallback) {
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            if (MobileAds.failLoads) {
                loadCallback.onAdFailedToLoad(new LoadAdError(3, "No fill.", "com.google.android.gms.ads"));
            } else {
                loadCallback.onAdLoaded(new RewardedAd());
            }
        }, MobileAds.failLoads ? MobileAds.FAILED_LOAD_MS : 100);
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        this.callback = callback;
    }

    /** Counts the show, then on the main looper: showed, impression, reward, dismissed. */
    public void show(Activity activity, OnUserEarnedRewardListener rewardListener) {
        MobileAds.shownCount++;
        FullScreenContentCallback shown = callback;
        // Nothing is displayed, and the reward comes at once as DEFAULT_REWARD; the SDK pays the
        // unit's reward after viewing.
        new Handler(Looper.getMainLooper()).post(() -> {
            if (shown != null) {
                shown.onAdShowedFullScreenContent();
                shown.onAdImpression();
            }
            if (rewardListener != null) rewardListener.onUserEarnedReward(RewardItem.DEFAULT_REWARD);
            if (shown != null) shown.onAdDismissedFullScreenContent();
        });
    }
}
