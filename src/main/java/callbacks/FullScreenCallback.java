package callbacks;

import com.ads.qtonz.admob.AppOpenManager;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

/**
 * The shown resume app-open ad (type 1): once it closes or cannot show, it is dropped, the
 * loading dialog closes and the next one is fetched.
 */
public final class FullScreenCallback extends FullScreenContentCallback {
    public final AppOpenManager manager;
    public final int type;

    public FullScreenCallback(AppOpenManager manager, int type) {
        this.manager = manager;
        this.type = type;
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        // The used ad is dropped first so it cannot be shown a second time.
        manager.resumeAd = null;
        manager.dismissDialog();
        manager.fetchAd(false);
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        manager.resumeAd = null;
        // Unlike a dismissal, a failure to show fetches no new ad.
        manager.dismissDialog();
    }
}
