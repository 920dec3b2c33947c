package listeners;

import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;

import com.example.newvideoediter.Activity.FinishAudioActivity;
import com.example.newvideoediter.MyApplication.MyApplication;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.rewarded.RewardedAd;

import app.audio.RewardedAdCallback;
import app.dialog.WaitingDialogFragment;

/**
 * Sets the file as the phone's ringtone, after a rewarded ad unless ads are off (RewardedAdCallback
 * shows it; the ringtone is set once it closes or fails to load). Without the write-settings
 * permission it opens that setting first (request 111); FinishAudioActivity.onActivityResult sets
 * the ringtone once granted.
 */
public final class RingtoneClickListener implements View.OnClickListener {
    public final FinishAudioActivity activity;

    public RingtoneClickListener(FinishAudioActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // The ad path also needs the write permission; without it the settings screen opens and no
        // ad loads.
        if (Settings.System.canWrite(activity) && MyApplication.canShowAds(activity)) {
            // videoPath is set to the file before the ad loads; the ringtone is set later, not in
            // this click.
            FinishAudioActivity.videoPath = FinishAudioActivity.audiouri;
            activity.loadingDialog = new WaitingDialogFragment();
            // Kept on the activity so the waiting dialog can be closed once the ad is done.
            activity.loadingDialog.show(activity.getSupportFragmentManager(), "loading");
            RewardedAd.load(activity, MyApplication.instance.rewardedAdId, new AdRequest.Builder().build(), new RewardedAdCallback(activity));
            return;
        }
        if (Settings.System.canWrite(activity)) {
            // Ads off: the ringtone is set at once.
            activity.setAsRingtone(FinishAudioActivity.audiouri, activity);
            return;
        }
        Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS, Uri.parse("package:" + activity.getPackageName()));
        // Request 111: onActivityResult sets the ringtone once the permission is granted.
        activity.startActivityForResult(intent, 111);
    }
}
