package audio;

import android.app.Activity;

import com.example.newvideoediter.Activity.SplaceActivity;

/**
 * Leaves the splash for the next screen, once, whichever of the ad, its failure or the timeout
 * comes first.
 */
public final class SplashInterstitial {
    public final Activity activity;
    public boolean done;

    public SplashInterstitial(Activity activity) {
        this.activity = activity;
    }

    public void proceed() {
        // done turns every later call into a no-op; a finishing activity opens nothing and leaves
        // done false.
        if (!done && !activity.isFinishing()) {
            done = true;
            ((SplaceActivity) activity).openNextScreen();
        }
    }
}
