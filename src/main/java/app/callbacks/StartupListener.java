/*
 * Handles four kinds of callback for the application object: the second interstitial closing, a
 * remote config task completing, purchase updates and a native ad load. On a successful config
 * task, it copies a fixed set of remote string keys into the app preferences under the same names
 * and sets configState to 1. The close hands control to secondInterstitialListener and clears
 * secondInterstitial.
 */
package app.callbacks;

import android.os.Bundle;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.example.newvideoediter.MyApplication.MyApplication;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import java.util.List;

import ads.AdEventListener;

import app.ads2.NativeAdEvents;

public final class StartupListener implements AdEventListener, OnCompleteListener, PurchasesUpdatedListener, NativeAdEvents {
    public final MyApplication app;

    public StartupListener(MyApplication myApplication) {
        this.app = myApplication;
    }

    @Override // app.ads2.NativeAdEvents
    public void onClicked() {
    }

    @Override // ads.AdEventListener
    public void onAdClosed() {
        MyApplication.instance.getClass();
        app.secondInterstitialListener.onAdClosed();
        // After this, a DismissAndOpenTask with action 1 calls the listener directly instead of
        // showing this ad again.
        app.secondInterstitial = null;
    }

    @Override // com.google.android.gms.tasks.OnCompleteListener
    public void onComplete(Task task) {
        // Proceeds only when the task succeeded and its Boolean result is true; otherwise the
        // preferences and configState stay as they were.
        if (task.isSuccessful() && ((Boolean) task.getResult()).booleanValue()) {
            MyApplication myApplication = this.app;
            // Each value is read from remote config and written to preferences under an identical
            // key.
            myApplication.preferences.putString("tag_for_which_int_mediation_group", myApplication.remoteConfig.getString("tag_for_which_int_mediation_group"));
            myApplication.preferences.putString("tag_for_which_banner_mediation_group", myApplication.remoteConfig.getString("tag_for_which_banner_mediation_group"));
            myApplication.preferences.putString("tag_for_which_native_mediation_group", myApplication.remoteConfig.getString("tag_for_which_native_mediation_group"));
            myApplication.preferences.putString("tag_native_ad_for_home_list_small", myApplication.remoteConfig.getString("tag_native_ad_for_home_list_small"));
            myApplication.preferences.putString("pref_splash_waiting_time", myApplication.remoteConfig.getString("pref_splash_waiting_time"));
            myApplication.preferences.putString("tag_int_ad_for_save_opration", myApplication.remoteConfig.getString("tag_int_ad_for_save_opration"));
            myApplication.preferences.putString("tag_int_ad_for_whatsapp_saver", myApplication.remoteConfig.getString("tag_int_ad_for_whatsapp_saver"));
            myApplication.preferences.putString("tag_collapsible_banner_action", myApplication.remoteConfig.getString("tag_collapsible_banner_action"));
            myApplication.preferences.putString("tag_splash_banner_action", myApplication.remoteConfig.getString("tag_splash_banner_action"));
            myApplication.preferences.putString("tag_banner_mycreation_on_off", myApplication.remoteConfig.getString("tag_banner_mycreation_on_off"));
            myApplication.preferences.putString("tag_native_splash_language_on_off", myApplication.remoteConfig.getString("tag_native_splash_language_on_off"));
            myApplication.preferences.putString("tag_native_setting_language_on_off", myApplication.remoteConfig.getString("tag_native_setting_language_on_off"));
            myApplication.preferences.putString("tag_native_onbording_on_off", myApplication.remoteConfig.getString("tag_native_onbording_on_off"));
            myApplication.preferences.putString("tag_int_ad_for_home_screen", myApplication.remoteConfig.getString("tag_int_ad_for_home_screen"));
            myApplication.preferences.putString("tag_native_finish_screen_on_off", myApplication.remoteConfig.getString("tag_native_finish_screen_on_off"));
            // Only this key has a fallback: if reading it throws, "0" is stored. A throw on any
            // earlier key leaves the callback before configState is set.
            try {
                myApplication.preferences.putString("tag_int_ad_for_onbording_screen", myApplication.remoteConfig.getString("tag_int_ad_for_onbording_screen"));
            } catch (Exception e) {
                myApplication.preferences.putString("tag_int_ad_for_onbording_screen", "0");
            }
            // configState becomes 1 only on this path, after all the copies above have completed.
            myApplication.configState = 1;
            // These two reads discard their results; an exception from them is printed and does
            // not undo the state set above.
            try {
                myApplication.remoteConfig.getString("tag_for_which_native_mediation_group");
                myApplication.remoteConfig.getString("tag_native_ad_for_home_list_small");
            } catch (Exception e) {
                e.getMessage();
                e.printStackTrace();
            }
        }
    }

    @Override // com.android.billingclient.api.PurchasesUpdatedListener
    public void onPurchasesUpdated(BillingResult billingResult, List list) {
        // The billing result is not checked. Only the first purchase's time is read, and then
        // discarded; any exception is printed.
        try {
            if (list != null && list.size() > 0) {
                ((Purchase) list.get(0)).getPurchaseTime();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override // app.ads2.NativeAdEvents
    public void onLoaded(String adType) {


        // concat throws on a null adType, so nothing is logged in that case.
        MyApplication.instance.logEvent(new Bundle(), adType.concat("home_big_v97"));

        try {
            if (app.secondHomeNativeAd != null) {
                throw null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override // ads.AdEventListener
    public void onAdLoaded()
    {
    }

    @Override // app.ads2.NativeAdEvents
    public void onFailed() {
    }
}
