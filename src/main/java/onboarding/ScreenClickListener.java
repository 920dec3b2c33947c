/*
 * Handles the onboarding screen's clicks by the id fixed at construction. Id 0 records that
 * onboarding is done and replaces the screen with the main screen; any other id opens the
 * privacy-policy address in a viewer.
 */
package onboarding;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.example.newvideoediter.Activity.MainActivity;

import mp3videoconverter.videotomp3.mp3converter.R;
import util.PreferenceStore;

/**
 * Onboarding clicks: id 0 is the start button (onboarding is done, the main screen opens), id 1
 * the privacy-policy link.
 */
public final class ScreenClickListener implements View.OnClickListener {
    public final Activity activity;
    public final int id;

    public ScreenClickListener(Activity activity, int id) {
        this.activity = activity;
        this.id = id;
    }

    @Override
    public void onClick(View view) {
        if (id == 0) {
            // The flag is stored as "1" before leaving; the write is applied in the background,
            // not awaited.
            PreferenceStore.get(activity).putString("onscreen_bording_new", "1");
            activity.startActivity(new Intent(activity, MainActivity.class));
            // Finishing takes onboarding off the back stack, so Back from the main screen does not
            // return to it.
            activity.finish();
        } else {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(activity.getString(R.string.privacy_policy_url))));
        }
    }
}
