package app.ads2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;

import app.audio.AdLoadListener;

import mp3videoconverter.videotomp3.mp3converter.R;

/**
 * Starts an AdMob native load as soon as it is constructed, so adView is set before any caller can
 * use getAdView.
 */
public final class VideoListAdLoader {
    public View adView;
    public LinearLayout container;
    public final Context context;
    public final String adUnitId;
    public final NativeAdEvents callback;

    public VideoListAdLoader(Context context, String adUnitId, NativeAdEvents nativeAdEvents) {
        this.context = context;
        this.adUnitId = adUnitId;
        this.callback = nativeAdEvents;
        loadAd();
    }

    /** Detaches the ad view from any previous parent and returns it. */
    public final View getAdView() {
        if (this.adView.getParent() != null) {
            ((ViewGroup) this.adView.getParent()).removeView(this.adView);
        }
        return this.adView;
    }

    /**
     * Inflates a new layout on every call and starts a new request. It is also called again after
     * a Facebook load error.
     */
    public final void loadAd() {
        Context context = this.context;
        this.adView = LayoutInflater.from(context).inflate(R.layout.native_ad_tmplate_video_list, null);
        new AdLoader.Builder(context, this.adUnitId).withAdListener(new AdLoadListener(this, 1)).forNativeAd(new CircleTemplateLoadListener(this)).build().loadAd(new AdRequest.Builder().build());
    }
}
