package app.ads2;

import com.google.android.gms.ads.nativead.NativeAd;
import com.mbitadsdk.nativetemplates.TemplateViewCircle;

import mp3videoconverter.videotomp3.mp3converter.R;
import templates.NativeTemplateStyle;

/**
 * Fills the video-list template with a loaded AdMob native ad.
 */
public final class CircleTemplateLoadListener implements NativeAd.OnNativeAdLoadedListener {
    public final VideoListAdLoader loader;

    public CircleTemplateLoadListener(VideoListAdLoader videoListAdLoader) {
        this.loader = videoListAdLoader;
    }

    @Override
    public final void onNativeAdLoaded(NativeAd nativeAd) {
        NativeTemplateStyle style = new NativeTemplateStyle.Builder().build();
        // Looked up in whichever layout loadAd inflated most recently. A reload before this fires
        // puts the ad into the newer layout.
        TemplateViewCircle templateViewCircle = (TemplateViewCircle) loader.adView.findViewById(R.id.my_template);
        templateViewCircle.setStyles(style);
        templateViewCircle.setNativeAd(nativeAd);
    }
}
