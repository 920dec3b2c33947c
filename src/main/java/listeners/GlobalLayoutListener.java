/*
 * Waits for the first layout of FinishAudioActivity's ad container, because its width is known
 * only then, and then sizes and loads the banner. The width in pixels is divided by the screen
 * density to get the dp value the adaptive size needs. The stored preference decides whether the
 * collapsible extra is added.
 */
package listeners;

import android.os.Bundle;
import android.view.ViewTreeObserver;

import com.example.newvideoediter.Activity.FinishAudioActivity;
import com.example.newvideoediter.MyApplication.MyApplication;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;

import util.PreferenceStore;

/**
 * FinishAudioActivity's banner, once its container has been laid out: an adaptive banner as wide
 * as the container is added and loaded, collapsible at the bottom when tag_collapsible_banner_action
 * is "true".
 */
public final class GlobalLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final FinishAudioActivity activity;

    public GlobalLayoutListener(FinishAudioActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGlobalLayout() {
        // Removing itself first makes the setup run once; otherwise later layout passes would add
        // and load the banner again.
        activity.adContainer.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        float density = activity.getResources().getDisplayMetrics().density;
        // For example, a 1080 px container at density 3.0 gives a width of 360 dp.
        int width = (int) (activity.adContainer.getWidth() / density);
        activity.adView.setAdUnitId(MyApplication.instance.bannerAdId);
        activity.adView.setAdSize(AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(activity, width));
        activity.adContainer.removeAllViews();
        activity.adContainer.addView(activity.adView);
        AdRequest.Builder request = new AdRequest.Builder();
        // A missing preference counts as true.
        if (PreferenceStore.get(activity).prefs.getString("tag_collapsible_banner_action", "true").equalsIgnoreCase("true")) {
            Bundle extras = new Bundle();
            extras.putString("collapsible", "bottom");
            request.addNetworkExtrasBundle(AdMobAdapter.class, extras);
        }
        activity.adView.loadAd(request.build());
    }
}
