package app.callback;

import android.view.View;

import com.example.newvideoediter.Activity.AudioCutterActivity;

import app.ads2.NativeAdEvents;

/**
 * The cutter's native ad. A loaded ad goes into the ad container; a failed one hides it.
 */
public final class CutterNativeAdEvents implements NativeAdEvents {
    public final AudioCutterActivity activity;
    /**
     * The id is kept but none of these callbacks reads it.
     */
    public final int id;

    public CutterNativeAdEvents(AudioCutterActivity activity, int id) {
        this.activity = activity;
        this.id = id;
    }

    @Override
    public void onClicked() {
    }

    @Override
    public void onFailed() {
        activity.adContainer.setVisibility(View.GONE);
    }

    @Override
    public void onLoaded(String tag) {
        View adView = activity.adLoader.getAdView();
        // Old views are cleared first, so a repeated load replaces the ad instead of stacking a
        // second one.
        activity.adContainer.removeAllViews();
        activity.adContainer.addView(adView);
        activity.adContainer.setVisibility(View.VISIBLE);
    }
}
