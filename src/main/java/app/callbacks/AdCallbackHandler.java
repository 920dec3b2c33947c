/*
 * Receives ad events for the application object. A close is forwarded to the app's own
 * adEventListener when one is set, and a load logs an event named by the ad type plus a fixed
 * suffix. The click, ad-loaded and failure callbacks do nothing.
 */
package app.callbacks;

import android.os.Bundle;

import com.example.newvideoediter.MyApplication.MyApplication;

import ads.AdEventListener;

import app.ads2.NativeAdEvents;

public final class AdCallbackHandler implements NativeAdEvents, AdEventListener {
    public final MyApplication app;

    public AdCallbackHandler(MyApplication myApplication) {
        this.app = myApplication;
    }

    @Override // app.ads2.NativeAdEvents
    public final void onClicked()
    {
    }

    @Override // ads.AdEventListener
    public final void onAdClosed() {
        MyApplication.instance.getClass();
        AdEventListener adEventListener = app.adEventListener;
        // When no listener is registered, the close is dropped.
        if (adEventListener != null) {
            adEventListener.onAdClosed();
        }
    }

    @Override // app.ads2.NativeAdEvents
    public final void onLoaded(String adType) {

        // concat throws on a null adType, so nothing is logged in that case.
        MyApplication.instance.logEvent(new Bundle(), adType.concat("home_big_v97"));

        try {
            if (app.homeNativeAd != null) {
                throw null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override // ads.AdEventListener
    public final void onAdLoaded()
    {
    }

    @Override // app.ads2.NativeAdEvents
    public final void onFailed() {
    }
}
