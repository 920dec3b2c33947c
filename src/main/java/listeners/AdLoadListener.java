package listeners;

import android.view.View;

import com.example.newvideoediter.Activity.FinishAudioActivity;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;

/**
 * FinishAudioActivity's banner: the container shows once an ad has loaded and hides when none
 * comes.
 */
public final class AdLoadListener extends AdListener {
    public final FinishAudioActivity activity;

    public AdLoadListener(FinishAudioActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdLoaded() {
        // adLoaded is set only on success; a failed load leaves it as it was.
        activity.adLoaded = true;
        activity.adContainer.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAdFailedToLoad(LoadAdError loadAdError) {
        // GONE rather than INVISIBLE, so the empty slot takes no space.
        activity.adContainer.setVisibility(View.GONE);
    }
}
