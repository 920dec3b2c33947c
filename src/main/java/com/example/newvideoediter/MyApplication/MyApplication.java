package com.example.newvideoediter.MyApplication;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.ads.qtonz.admob.AppOpenManager;
import com.android.billingclient.api.BillingClient;
import com.example.newvideoediter.Activity.GetVidoeActivity;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import ads.AdEventListener;
import ads.InterstitialManager;
import app.ads2.HomeNativeAdLoader;
import app.callbacks.AdDismissListener;
import app.callbacks.BillingSetupListener;
import app.callbacks.DismissAndOpenTask;
import app.callbacks.StartupListener;
import app.dialog.WaitingDialogFragment;

import app.state.AppState;

import java.util.ArrayList;

import mp3videoconverter.videotomp3.mp3converter.R;
import util.PreferenceStore;

/**
 * The application: the shared ad state of all screens, the preference store and the subscription
 * flag that turns ads off.
 */
public class MyApplication extends Application implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Set in onCreate, before any screen exists; the ad code reads it statically.
     */
    public static MyApplication instance;

    public PreferenceStore preferences;

    /** Splash interstitial unit. */
    public String adUnitId = "ca-app-pub-3940256099942544/1033173712";

    public String nativeAdId = "ca-app-pub-3940256099942544/2247696110";

    /** The result screen's adaptive banner. */
    public String bannerAdId = "ca-app-pub-3940256099942544/9214589741";

    /** The result screen's rewarded ad, shown before its ringtone is set. */
    public String rewardedAdId = "ca-app-pub-3940256099942544/5224354917";

    /** The native ad loaded ahead for the onboarding screen, and the container waiting for it. */
    public NativeAd nativeAd;

    public ViewGroup nativeAdContainer;

    /** The video picker while it is open; the ad callbacks read it. */
    public static GetVidoeActivity videoActivity;

    /** 1 when a picker below API 29 hands VideoToAudioActivity a file path instead of a Uri. */
    public static int legacyUriFlag;

    /** Items picked in a list; the result screen clears them. */
    public static final ArrayList selectedItems = new ArrayList();

    /** The status saver's folder, under "MBit Video Status", that statuses are saved to. */
    public static String statusFolderName = "Statuses";

    /** Remote settings; StartupListener copies them into the preferences once fetched. */
    public FirebaseRemoteConfig remoteConfig;

    /** 1 once the remote settings have been copied. */
    public int configState;

    public String interstitialAdId = "ca-app-pub-3940256099942544/1033173712";

    public String interstitialBackupAdId = "ca-app-pub-3940256099942544/1033173712";

    public String appOpenAdId = "ca-app-pub-3940256099942544/9257395921";

    /** The interstitial loaded ahead for the next screen that shows one. */
    public InterstitialManager interstitialManager;

    /** Told when the interstitial shown by showInterstitial(activity) is over. */
    public AdEventListener adEventListener;

    public int interstitialCount;

    public HomeNativeAdLoader homeNativeAd;

    public HomeNativeAdLoader secondHomeNativeAd;

    /**
     * The interstitial being shown, by slot (first: showInterstitial(activity); second: the
     * onboarding's; launch: showInterstitial(activity, mode)), the screen under it and who goes on
     * after it.
     */
    public InterstitialManager firstInterstitial;
    public InterstitialManager secondInterstitial;
    public InterstitialManager launchInterstitial;
    public AppCompatActivity firstInterstitialActivity;
    public AppCompatActivity secondInterstitialActivity;
    public AppCompatActivity launchActivity;
    public AdEventListener firstInterstitialListener;
    public AdEventListener secondInterstitialListener;
    public AdEventListener launchInterstitialListener;
    /** "0": after the launch interstitial the launch screen makes way for the main screen. */
    public String launchAdMode;

    /** Shown for a moment before an interstitial. */
    public WaitingDialogFragment loadingDialog;

    /** My creations' ad panel, set by MyCreationActivity. */
    public app.audio2.AdPanel panel;

    /**
     * Play Billing, connected at the start to check the purchases (BillingSetupListener); the
     * settings screen's restore uses it too.
     */
    public BillingClient billingClient;

    /** What the start's purchase check found: a purchase in the history or an owned subscription. */
    public boolean isPurchased;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        preferences = PreferenceStore.get(this);
        preferences.prefs.registerOnSharedPreferenceChangeListener(this);
        // The listener fires only on later changes, so it is called once by hand to match the flag
        // already stored.
        onSharedPreferenceChanged(preferences.prefs, "pixpoz_sub_active");
        remoteConfig = FirebaseRemoteConfig.getInstance();
        remoteConfig.fetchAndActivate().addOnCompleteListener(new StartupListener(this));
        AppOpenManager.getInstance().init(this, appOpenAdId);
        // StartupListener also hears of purchases made while the app runs; the same class handles
        // the remote config result.
        billingClient = BillingClient.newBuilder(this).setListener(new StartupListener(this)).enablePendingPurchases().build();
        billingClient.startConnection(new BillingSetupListener(this));
    }

    /** Keeps the purchase state in step with the stored subscription flag. */
    @Override
    public void onSharedPreferenceChanged(SharedPreferences prefs, String key) {
        if ("pixpoz_sub_active".equals(key)) {
            // A missing flag counts as "0", that is, not subscribed.
            boolean purchased = prefs.getString("pixpoz_sub_active", "0").equalsIgnoreCase("1");
            AppState.getInstance().isPurchased = purchased;
            AppState.getInstance().adsRemoved = purchased;
            // An interstitial loaded before a purchase is not shown after it.
            if (purchased) {
                interstitialManager = null;
            }
        }
    }

    /** Records an analytics event; here it goes to the log only. */
    public void logEvent(Bundle bundle, String event) {
        Log.d("MyApplication", "event " + event + " " + bundle);
    }

    /** The file name, with its extension, at the end of path (the trimmed file's title). */
    public static String getFileTitle(String path) {
        // Only the last path segment is kept: "/a/b.mp4" gives "b.mp4", and a path without a slash
        // comes back whole.
        return new java.io.File(path).getName();
    }

    public static boolean isNetworkAvailable(Context context) {
        // getActiveNetworkInfo returns null with no network, which counts as offline.
        NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /** Ads are shown only to users who are not subscribed, and only online. */
    public static boolean canShowAds(Context context) {
        return !AppState.getInstance().adsRemoved && isNetworkAvailable(context);
    }

    /**
     * Loads the interstitial of the save operations (format "tag_int_ad_for_save_opration", "off"
     * for none), unless ads are off.
     */
    public void loadInterstitial() {
        // The default "0" loads format 0.
        String format = preferences.prefs.getString("tag_int_ad_for_save_opration", "0");
        if (!canShowAds(this) || format.equalsIgnoreCase("off")) {
            return;
        }
        int adFormat = 0;
        try {
            // A value that is neither "off" nor a number leaves the format at 0.
            adFormat = Integer.parseInt(format);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        interstitialManager = new InterstitialManager(this, interstitialAdId, interstitialBackupAdId, adFormat, new AdDismissListener(this, 0));
    }

    /** Shows the loaded interstitial over activity; adEventListener goes on after it. */
    public void showInterstitial(AppCompatActivity activity) {
        // The manager is taken and cleared, so no two slots show the same ad. Each slot keeps its
        // own screen and listener for the callbacks that follow.
        firstInterstitial = interstitialManager;
        interstitialManager = null;
        firstInterstitialActivity = activity;
        // The listener set at call time is used; later changes to adEventListener don't reach this
        // ad.
        firstInterstitialListener = adEventListener;
        showAfterLoading(activity, 0);
    }

    /**
     * Shows the loaded interstitial as activity's way out: with adMode "0" the main screen opens
     * after it, otherwise adEventListener goes on.
     */
    public void showInterstitial(AppCompatActivity activity, String adMode) {
        launchInterstitial = interstitialManager;
        interstitialManager = null;
        launchActivity = activity;
        launchAdMode = adMode;
        launchInterstitialListener = adEventListener;
        showAfterLoading(activity, 2);
    }

    /**
     * Shows the onboarding's interstitial (its StartupListener hands the close to listener); with
     * none loaded, listener goes on at once.
     */
    public void showSecondInterstitial(AppCompatActivity activity, AdEventListener listener) {
        secondInterstitial = interstitialManager;
        interstitialManager = null;
        secondInterstitialActivity = activity;
        secondInterstitialListener = listener;
        // Unlike the other two slots, an empty one skips the loading dialog and goes on at once.
        if (secondInterstitial == null) {
            listener.onAdClosed();
            return;
        }
        showAfterLoading(activity, 1);
    }

    /** Shows the loading dialog; a second later DismissAndOpenTask closes it and shows the slot's ad. */
    public void showAfterLoading(AppCompatActivity activity, int slot) {
        loadingDialog = new WaitingDialogFragment();
        loadingDialog.show(activity.getSupportFragmentManager(), "loading");
        // The slot numbers 0, 1 and 2 are first, second and launch. The dialog stays up for 1000
        // ms.
        new Handler(Looper.getMainLooper()).postDelayed(new DismissAndOpenTask(this, slot), 1000);
    }

    /**
     * Loads one native ad unless the user is subscribed. When it arrives it is kept in nativeAd and
     * shown in nativeAdContainer if a screen has handed one over.
     */
    public void loadNativeAd() {
        // Checks only the purchase state. The network is not checked here, unlike canShowAds.
        if (AppState.getInstance().isPurchased) {
            return;
        }
        new AdLoader.Builder(this, nativeAdId).forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
            @Override
            public void onNativeAdLoaded(NativeAd ad) {
                nativeAd = ad;
                // If no screen has handed over a container yet, the ad waits in nativeAd for a
                // later showNativeAd.
                if (nativeAdContainer != null) {
                    showNativeAd(nativeAdContainer);
                }
            }
        }).build().loadAd(new AdRequest.Builder().build());
    }

    /** Puts the loaded native ad into the container and makes it visible. */
    public void showNativeAd(ViewGroup container) {
        // nativeAd must already be loaded. The view is inflated unattached and added after
        // removeAllViews, so the container holds one ad only.
        NativeAdView adView = (NativeAdView) LayoutInflater.from(container.getContext()).inflate(R.layout.native_ad_small, container, false);
        TextView headline = adView.findViewById(R.id.ad_headline);
        headline.setText(nativeAd.getHeadline());
        // Asset views are registered before setNativeAd, as the ads library expects.
        adView.setHeadlineView(headline);
        adView.setNativeAd(nativeAd);
        container.removeAllViews();
        container.addView(adView);
        container.setVisibility(View.VISIBLE);
    }
}
