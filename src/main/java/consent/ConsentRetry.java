package consent;

import android.app.Activity;

import com.example.newvideoediter.Activity.SplaceActivity;

/**
 * Carries the splash on once consent allows it; id 12 is the splash's own.
 */
public final class ConsentRetry {
    public final Activity activity;
    public final int id;

    public ConsentRetry(Activity activity, int id) {
        this.activity = activity;
        this.id = id;
    }

    public void onConsentReady() {
        // Other ids do nothing. For 12, activity must be a SplaceActivity.
        if (id == 12) {
            ((SplaceActivity) activity).loadSplashAd();
        }
    }
}
