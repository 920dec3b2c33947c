package adsmanager;

import com.example.newvideoediter.MyApplication.MyApplication;

import app.ads2.HomeNativeAdLoader;
import app.callbacks.AdCallbackHandler;

/**
 * Loads the app's shared ads ahead once ads are initialised: the native ad that the onboarding
 * screen shows, and the main screen's (tag_native_ad_for_home_list_small "off" for none).
 */
public final class AdsManager {
    public static AdsManager instance;

    public static AdsManager getInstance() {
        if (instance == null) {
            instance = new AdsManager();
        }
        return instance;
    }

    public void loadAds() {
        MyApplication app = MyApplication.instance;
        // The onboarding native ad loads regardless; only the home list ad checks canShowAds and
        // the flag.
        app.loadNativeAd();
        // A missing flag reads as "on". Only "off", in any letter case, skips the home list ad.
        if (MyApplication.canShowAds(app) && !app.preferences.prefs.getString("tag_native_ad_for_home_list_small", "on").equalsIgnoreCase("off")) {
            app.homeNativeAd = new HomeNativeAdLoader(app, app.nativeAdId, new AdCallbackHandler(app));
        }
    }
}
