package adsmanager;

import com.example.newvideoediter.MyApplication.MyApplication;

/**
 * Loads the app's shared ads ahead once ads are initialised: the native ad that the onboarding
 * screen shows.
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
        MyApplication.instance.loadNativeAd();
    }
}
