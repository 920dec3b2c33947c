/*
 * Passes a fixed rating of 3 to the result screen's rating controller. That fills three stars and,
 * being under 4, only shows a thank-you.
 */
package listeners;

import android.view.View;

import com.example.newvideoediter.Activity.FinishAudioActivity;

/** The star that rates the app 3 of 5. */
public final class ThreeStarClickListener implements View.OnClickListener {
    public final FinishAudioActivity activity;

    public ThreeStarClickListener(FinishAudioActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.ratingController.rate(activity, 3);
    }
}
