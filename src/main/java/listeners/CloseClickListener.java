/*
 * Hides the activity's rating card by setting ly_rating to GONE, which also frees the space it
 * took in the layout.
 */
package listeners;

import android.view.View;

import com.example.newvideoediter.Activity.FinishAudioActivity;

/** Closes the rating card. */
public final class CloseClickListener implements View.OnClickListener {
    public final FinishAudioActivity activity;

    public CloseClickListener(FinishAudioActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.ly_rating.setVisibility(View.GONE);
    }
}
