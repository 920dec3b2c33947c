package app.audio;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;

import app.ads2.VideoListAdLoader;

/**
 * AdMob listener of a native ad; id 1 reports the loads of a VideoListAdLoader to its callback,
 * which puts the ad in its screen or reacts to the failure.
 */
public final class AdLoadListener extends AdListener {
    /**
     * Cast to VideoListAdLoader in every callback whatever id is; any other type throws
     * ClassCastException.
     */
    public final Object target;
    public final int id;

    public AdLoadListener(Object target, int id) {
        this.target = target;
        this.id = id;
    }

    @Override
    public void onAdClicked() {
        super.onAdClicked();
        ((VideoListAdLoader) target).callback.onClicked();
    }

    @Override
    public void onAdFailedToLoad(LoadAdError loadAdError) {
        super.onAdFailedToLoad(loadAdError);
        ((VideoListAdLoader) target).callback.onFailed();
    }

    @Override
    public void onAdLoaded() {
        // The callback receives this fixed key with every load.
        super.onAdLoaded();
        ((VideoListAdLoader) target).callback.onLoaded("admob_native_ad_load_for_song_list");
    }
}
