/*
 * Reacts to full-screen ad events, with kind choosing both the behaviour and the type that source
 * is cast to. Kind 0 treats source as a RewardedAdCallback: showing clears the activity's
 * rewardedAd, and dismissal starts a MediaScanTask on a new thread. Other kinds treat source as an
 * AdLoadCallback: on dismissal, and on a failed show for kinds 2 and 3, the owning
 * InterstitialManager's ad is cleared, handleLegacyKey is called with its ad unit id, and its
 * listener's onAdClosed runs. A source that does not match its kind throws ClassCastException.
 */
package app.audio;

import android.os.Bundle;

import ads.AdLoadCallback;
import ads.InterstitialManager;
import app.bridge.MultiTargetAdapter;
import com.example.newvideoediter.Activity.FinishAudioActivity;
import com.example.newvideoediter.Activity.GetVidoeActivity;
import com.example.newvideoediter.MyApplication.MyApplication;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

public final class FullScreenAdCallback extends FullScreenContentCallback {

    /**
     * Only 0, 2 and 3 have cases of their own; any other value falls to the default branches.
     */
    public final int kind;
    public final Object source;

    public FullScreenAdCallback(Object source, int kind) {
        this.kind = kind;
        this.source = source;
    }

    @Override
    public final void onAdFailedToShowFullScreenContent(AdError adError) {
        // Kind 0 and any kind other than 2 or 3 only pass the failure to the superclass, so no
        // listener hears of it.
        switch (kind) {
            case 2:
                super.onAdFailedToShowFullScreenContent(adError);
                AdLoadCallback ac = (AdLoadCallback) source;
                // The ad reference is cleared before the listener is notified, so a failed ad is
                // never offered again. onAdClosed also runs on failure, so the app carries on as
                // if the ad had been closed.
                ac.owner.interstitialAd = null;
                new Bundle();
                InterstitialManager mgr = ac.owner;
                // handleLegacyKey runs before the listener is told, and a null listener in the
                // manager would throw NullPointerException on the next line.
                new MultiTargetAdapter(mgr.context, 0).handleLegacyKey(mgr.adUnitId);
                mgr.listener.onAdClosed();
                break;
            case 3:
                super.onAdFailedToShowFullScreenContent(adError);
                AdLoadCallback ac2 = (AdLoadCallback) source;
                ac2.owner.interstitialAd = null;
                new Bundle();
                InterstitialManager mgr2 = ac2.owner;
                new MultiTargetAdapter(mgr2.context, 0).handleLegacyKey(mgr2.adUnitId);
                mgr2.listener.onAdClosed();
                break;
            default:
                super.onAdFailedToShowFullScreenContent(adError);
                break;
        }
    }

    @Override
    public final void onAdShowedFullScreenContent() {
        switch (kind) {
            // Kind 0 clears the activity's rewardedAd as soon as the ad appears and, unlike the
            // other kinds, skips the superclass call.
            case 0:
                ((RewardedAdCallback) source).activity.rewardedAd = null;
                break;
            case 2:
                super.onAdShowedFullScreenContent();
                GetVidoeActivity videoActivity = MyApplication.videoActivity;
                break;
            default:
                super.onAdShowedFullScreenContent();
                GetVidoeActivity videoActivity2 = MyApplication.videoActivity;
                break;
        }
    }

    @Override
    public final void onAdDismissedFullScreenContent() {
        switch (kind) {
            case 0:
                FinishAudioActivity finishAudioActivity = ((RewardedAdCallback) source).activity;
                String videoPath = FinishAudioActivity.videoPath;
                finishAudioActivity.getClass();
                // The media scan runs on its own thread and is given the activity, the static
                // videoPath as read at dismissal time, and task code 9.
                new Thread(new MediaScanTask((Object) finishAudioActivity, (Object) videoPath,
                        (Object) finishAudioActivity, 9)).start();
                break;
            case 2:
                super.onAdDismissedFullScreenContent();
                AdLoadCallback ac = (AdLoadCallback) source;
                ac.owner.interstitialAd = null;
                GetVidoeActivity videoActivity = MyApplication.videoActivity;
                InterstitialManager mgr = ac.owner;
                new MultiTargetAdapter(mgr.context, 0).handleLegacyKey(mgr.adUnitId);
                ac.owner.listener.onAdClosed();
                break;
            // Covers kind 3 and every other non-zero kind not listed, so each of them needs an
            // AdLoadCallback as source.
            default:
                super.onAdDismissedFullScreenContent();
                AdLoadCallback ac2 = (AdLoadCallback) source;
                ac2.owner.interstitialAd = null;
                GetVidoeActivity videoActivity2 = MyApplication.videoActivity;
                InterstitialManager mgr2 = ac2.owner;
                new MultiTargetAdapter(mgr2.context, 0).handleLegacyKey(mgr2.adUnitId);
                ac2.owner.listener.onAdClosed();
                break;
        }
    }
}
