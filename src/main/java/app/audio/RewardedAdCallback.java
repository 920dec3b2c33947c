package app.audio;

import androidx.fragment.app.Fragment;

import com.example.newvideoediter.Activity.FinishAudioActivity;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

/**
 * Shows the rewarded ad as soon as it loads. Both success and failure dismiss the loading dialog
 * if it is visible; a failure sets the ringtone at once.
 */
public final class RewardedAdCallback extends RewardedAdLoadCallback {
    public final FinishAudioActivity activity;
    public RewardedAdCallback(final FinishAudioActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAdFailedToLoad(final LoadAdError loadAdError) {
        super.onAdFailedToLoad(loadAdError);
        final FinishAudioActivity activity = this.activity;
        // Dismiss errors are swallowed so `rewardedAd` is still updated afterwards.
        try {
            final Fragment dialog = activity.loadingDialog;
            if (dialog != null && dialog.isVisible()) {
                activity.loadingDialog.dismiss();
            }
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
        // Clearing the reference keeps a stale ad from being shown later.
        activity.rewardedAd = null;
        // Without an ad the ringtone is set at once, as after a closed one (FullScreenAdCallback kind 0).
        new Thread(new MediaScanTask((Object) activity, (Object) FinishAudioActivity.videoPath, (Object) activity, 9)).start();
    }

    @Override
    public final void onAdLoaded(final RewardedAd rewardedAd) {
        super.onAdLoaded(rewardedAd);
        final FinishAudioActivity activity = this.activity;
        activity.rewardedAd = rewardedAd;
        // The content callback is attached before `show` so no full-screen event is missed.
        rewardedAd.setFullScreenContentCallback(new FullScreenAdCallback(this, 0));
        try {
            final Fragment dialog = activity.loadingDialog;
            if (dialog != null && dialog.isVisible()) {
                activity.loadingDialog.dismiss();
            }
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
        if (activity.rewardedAd != null) {
            activity.rewardedAd.show(activity, new callbacks.LogCallback(this, 26));
        }
    }
}
