/*
 * Places a loaded AdMob native ad into the home template for loads started by loadHomeAd. It finds
 * TemplateViewForHome in the loader's current adView and stores it in templateView for takeView,
 * then applies the default style and binds the ad.
 */
package app.ads2;

import com.google.android.gms.ads.nativead.NativeAd;
import com.mbitadsdk.nativetemplates.TemplateViewForHome;

import mp3videoconverter.videotomp3.mp3converter.R;
import templates.NativeTemplateStyle;

public final class HomeTemplateLoadListenerAlt implements NativeAd.OnNativeAdLoadedListener {
    public final HomeNativeAdLoader loader;

    public HomeTemplateLoadListenerAlt(HomeNativeAdLoader homeNativeAdLoader) {
        this.loader = homeNativeAdLoader;
    }

    @Override
    public final void onNativeAdLoaded(NativeAd nativeAd) {
        NativeTemplateStyle style = new NativeTemplateStyle.Builder().build();
        // Looked up in whichever layout was inflated most recently.
        loader.templateView = (TemplateViewForHome) loader.adView.findViewById(R.id.my_template);
        loader.templateView.setStyles(style);
        loader.templateView.setNativeAd(nativeAd);
    }
}
