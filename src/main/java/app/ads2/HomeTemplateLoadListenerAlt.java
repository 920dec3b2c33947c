package app.ads2;

import com.google.android.gms.ads.nativead.NativeAd;
import com.mbitadsdk.nativetemplates.TemplateViewForHome;

import mp3videoconverter.videotomp3.mp3converter.R;
import templates.NativeTemplateStyle;

/**
 * Same template fill as HomeTemplateLoadListener, but attached by loadHomeAd.
 */
public final class HomeTemplateLoadListenerAlt implements NativeAd.OnNativeAdLoadedListener {
    public final HomeNativeAdLoader loader;

    public HomeTemplateLoadListenerAlt(HomeNativeAdLoader homeNativeAdLoader) {
        this.loader = homeNativeAdLoader;
    }

    @Override
    public final void onNativeAdLoaded(NativeAd nativeAd) {
        HomeNativeAdLoader homeNativeAdLoader = this.loader;
        homeNativeAdLoader.getClass();
        NativeTemplateStyle style = new NativeTemplateStyle.Builder().build();
        homeNativeAdLoader.templateView = (TemplateViewForHome) homeNativeAdLoader.adView.findViewById(R.id.my_template);
        homeNativeAdLoader.templateView.setStyles(style);
        homeNativeAdLoader.templateView.setNativeAd(nativeAd);
    }
}
