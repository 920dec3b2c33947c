/*
 * Passes a fixed rating of 2 to the result screen's rating controller. That fills two stars and,
 * being under 4, only shows a thank-you.
 */
package listeners;

import android.view.View;

import com.example.newvideoediter.Activity.FinishAudioActivity;

/** The star that rates the app 2 of 5. */
public final class TwoStarClickListener implements View.OnClickListener {
    public final FinishAudioActivity activity;

    public TwoStarClickListener(FinishAudioActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.ratingController.rate(activity, 2);
    }
}
