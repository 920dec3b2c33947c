package listeners;

import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;

import com.example.newvideoediter.Activity.FinishAudioActivity;

/**
 * Sets the file as the phone's ringtone. Without the write-settings permission it opens that
 * setting first (request 111); FinishAudioActivity.onActivityResult sets the ringtone once granted.
 */
public final class RingtoneClickListener implements View.OnClickListener {
    public final FinishAudioActivity activity;

    public RingtoneClickListener(FinishAudioActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (Settings.System.canWrite(activity)) {
            activity.setAsRingtone(FinishAudioActivity.audiouri, activity);
            return;
        }
        Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS, Uri.parse("package:" + activity.getPackageName()));
        activity.startActivityForResult(intent, 111);
    }
}
