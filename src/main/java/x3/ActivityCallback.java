package x3;

import android.content.Intent;

import ads.AdEventListener;

import com.example.newvideoediter.Activity.AudioConvertActivity;
import com.example.newvideoediter.Activity.ProgressActivity;

/**
 * What a screen does once the interstitial shown before its work has closed; id 24 is
 * AudioConvertActivity's: the conversion starts and the progress screen opens.
 */
public final class ActivityCallback implements AdEventListener {
    public final Object target;
    public final int id;

    public ActivityCallback(Object target, int id) {
        this.target = target;
        this.id = id;
    }

    /**
     * Loading needs no action; only closing starts the work.
     */
    @Override
    public void onAdLoaded() {
    }

    @Override
    public void onAdClosed() {
        AudioConvertActivity activity = (AudioConvertActivity) target;
        // Conversion of the current index starts before the progress screen opens.
        activity.convertAudio(activity.i_index);
        // CLEAR_TASK removes this screen and the rest of its task, so back does not return here.
        activity.startActivity(new Intent(activity, ProgressActivity.class).putExtra("AudioCovter", true)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
    }
}
