/*
 * Passes a rating of 4, together with the activity, to the ratingController; only the number
 * differs from the five-star listener.
 */
package listeners;

import android.view.View;

import com.example.newvideoediter.Activity.FinishAudioActivity;

/** The star that rates the app 4 of 5. */
public final class FourStarClickListener implements View.OnClickListener {
    public final FinishAudioActivity activity;

    public FourStarClickListener(FinishAudioActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.ratingController.rate(activity, 4);
    }
}
