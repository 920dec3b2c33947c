package com.example.newvideoediter.MyApplication;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.c_2;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;

import app.state.AppState;

import mp3videoconverter.videotomp3.mp3converter.R;

/**
 * The application: the shared ad state of all screens, the preference store and the subscription
 * flag that turns ads off.
 */
public class MyApplication extends Application implements SharedPreferences.OnSharedPreferenceChangeListener {

    public static MyApplication instance;

    public c_2 preferences;

    /** Splash interstitial unit. */
    public String adUnitId = "ca-app-pub-3940256099942544/1033173712";

    public String nativeAdId = "ca-app-pub-3940256099942544/2247696110";

    /** The native ad loaded ahead for the onboarding screen, and the container waiting for it. */
    public NativeAd nativeAd;

    public ViewGroup nativeAdContainer;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        preferences = c_2.a(this);
        preferences.a.registerOnSharedPreferenceChangeListener(this);
        onSharedPreferenceChanged(preferences.a, "pixpoz_sub_active");
    }

    /** Keeps the purchase state in step with the stored subscription flag. */
    @Override
    public void onSharedPreferenceChanged(SharedPreferences prefs, String key) {
        if ("pixpoz_sub_active".equals(key)) {
            boolean purchased = prefs.getString("pixpoz_sub_active", "0").equalsIgnoreCase("1");
            AppState.getInstance().isPurchased = purchased;
            AppState.getInstance().adsRemoved = purchased;
        }
    }

    /** Records an analytics event; here it goes to the log only. */
    public void logEvent(Bundle bundle, String event) {
        Log.d("MyApplication", "event " + event + " " + bundle);
    }

    public static boolean isNetworkAvailable(Context context) {
        NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * Loads one native ad unless the user is subscribed. When it arrives it is kept in nativeAd and
     * shown in nativeAdContainer if a screen has handed one over.
     */
    public void loadNativeAd() {
        if (AppState.getInstance().isPurchased) {
            return;
        }
        new AdLoader.Builder(this, nativeAdId).forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
            @Override
            public void onNativeAdLoaded(NativeAd ad) {
                nativeAd = ad;
                if (nativeAdContainer != null) {
                    showNativeAd(nativeAdContainer);
                }
            }
        }).build().loadAd(new AdRequest.Builder().build());
    }

    /** Puts the loaded native ad into the container and makes it visible. */
    public void showNativeAd(ViewGroup container) {
        NativeAdView adView = (NativeAdView) LayoutInflater.from(container.getContext()).inflate(R.layout.native_ad_small, container, false);
        TextView headline = adView.findViewById(R.id.ad_headline);
        headline.setText(nativeAd.getHeadline());
        adView.setHeadlineView(headline);
        adView.setNativeAd(nativeAd);
        container.removeAllViews();
        container.addView(adView);
        container.setVisibility(View.VISIBLE);
    }
}
