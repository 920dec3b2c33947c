/*
 * Passes a rating of 5, together with the activity, to the activity's ratingController, which
 * decides what the rating leads to.
 */
package listeners;

import android.view.View;

import com.example.newvideoediter.Activity.FinishAudioActivity;

/** The star that rates the app 5 of 5. */
public final class FiveStarClickListener implements View.OnClickListener {
    public final FinishAudioActivity activity;

    public FiveStarClickListener(FinishAudioActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.ratingController.rate(activity, 5);
    }
}
