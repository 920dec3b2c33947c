/*
 * Shows the splash screen: it logs an open event, loads the logo with Glide, and asks Google's
 * User Messaging Platform for consent status. If ads are already allowed, it starts the ad SDK
 * once. loadSplashAd either moves on straight away for purchased users or loads an AdMob
 * interstitial, with a delayed SplashTask and an optional timeout SplashTask running on the
 * SplashAdManager singleton. openNextScreen uses two stored flags to choose the language,
 * onboarding or main screen, and finishes the splash each time.
 */
package com.example.newvideoediter.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import com.bumptech.glide.Glide;
import com.example.newvideoediter.MyApplication.MyApplication;
import com.example.newvideoediter.onBordingScreen.OnBoardingDesignOneNew;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.UserMessagingPlatform;

import audio.SplashInterstitial;

import ads.ConsentListener;
import ads.ConsentManager;
import ads.InterstitialLoadCallback;
import ads.SplashAdManager;
import ads.SplashCallback;
import ads.SplashTask;

import adsmanager.AdsManager;

import consent.ConsentRetry;

import app.state.AppState;

import java.util.Objects;
import java.util.concurrent.atomic.AtomicBoolean;

import mp3videoconverter.videotomp3.mp3converter.R;
import util.PreferenceStore;

public class SplaceActivity extends LocalizedActivity {

    public static final int STATE_IDLE = 0;

    public AppCompatImageView splashLogo;

    /**
     * Timeout in milliseconds for the splash interstitial; loadSplashAd overwrites it from the
     * "pref_splash_waiting_time" preference.
     */
    public int waitingTime = 30_000;

    public boolean splashDone = false;

    @Override
    public final void onBackPressed() {
        // finishAffinity closes this activity and every activity below it in the same task, so
        // back leaves the app instead of showing an earlier screen.
        finishAffinity();
    }


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splace);
        MyApplication.instance.logEvent(new Bundle(), "Spalsh Scrren");

        splashLogo = findViewById(R.id.img_logo);

        Glide.with(this)
                .load(R.drawable.splash_logo)
                .into(splashLogo);

        LinearLayout llmainChild = findViewById(R.id.llmainChild);
        TextView video_converter = findViewById(R.id.tv_video_converter);
        TextView tvGetStart = findViewById(R.id.tvGetStart);
        TextView tvPrivacy = findViewById(R.id.tvPrivacy);
        ImageView ivName = findViewById(R.id.ivName);

        ConsentManager consentManager = new ConsentManager();
        consentManager.formShown = false;
        // The same AtomicBoolean is held both locally and on the manager, so the getAndSet below
        // and any code holding the manager share one initialised flag.
        AtomicBoolean initialized = consentManager.isInitialized = new AtomicBoolean(false);
        consentManager.activity = this;

        ConsentRetry retry = new ConsentRetry(this, 12);
        // Marks the user as not under the age of consent for this consent request.
        ConsentRequestParameters parameters = new ConsentRequestParameters.Builder().setTagForUnderAgeOfConsent(false)
                .build();
        (consentManager.consentInformation = UserMessagingPlatform.getConsentInformation(this))
                .requestConsentInfoUpdate(this, parameters, new ConsentListener(consentManager, retry),
                        new ConsentListener(consentManager, retry));
        // Ads may already be allowed from an earlier consent; initialise them only once
        if (consentManager.consentInformation.canRequestAds() && !initialized.getAndSet(true)) {
            Log.e("AdsConsentManager", " --> 3");
            ConsentManager.initAds(this);
            retry.onConsentReady();
            AdsManager.getInstance().loadAds();
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
    }

    /*
    Reads the splash waiting time preference, then loads the splash interstitial
    unless the user has purchased, with the waiting time as timeout.
  */
    public final void loadSplashAd() {
        try {
            // The preference is stored as a string, so "15000" gives a 15 s timeout; a value that
            // is not a number falls back to 30000.
            waitingTime = Integer.parseInt(PreferenceStore.get(this).prefs.getString("pref_splash_waiting_time", "30000"));
        } catch (NumberFormatException e) {
            waitingTime = 30_000;
        }

        AdsManager.getInstance();
        String adUnitId = MyApplication.instance.adUnitId;
        long timeout = waitingTime;
        SplashInterstitial inter = new SplashInterstitial(this);
        SplashAdManager splashAdManager = SplashAdManager.getInstance();
        // SplashAdManager is a singleton, so both flags are cleared here before each new load.
        splashAdManager.adShown = false;
        splashAdManager.timedOut = false;
        Log.e("Sample-Apps", " loadSplashInterstitialAds call");
        if (AppState.getInstance().isPurchased) {
            Log.e("Sample-Apps", "loadSplashInterstitialAds ==> 1");
            Log.e("Sample-Apps", "loadSplashInterstitialAds ==> 2");
            inter.proceed();
        } else {
            // SplashTask mode 0 is posted 1000 ms later whether or not the ad loads.
            new Handler().postDelayed(new SplashTask(splashAdManager, this, inter, 0), 1000L);
            // Only a positive timeout schedules SplashTask mode 1; a stored 0 or a negative value
            // means no timeout task. The handler and runnable are kept on the manager so they can
            // be reached from it.
            if (timeout > 0L) {
                Log.e("Sample-Apps", "loadSplashInterstitialAds ==> 7");
                (splashAdManager.timeoutHandler = new Handler())
                        .postDelayed(splashAdManager.timeoutRunnable = new SplashTask(splashAdManager, this, inter, 1), timeout);
            }
            SplashCallback splashCallback = new SplashCallback(splashAdManager, this, inter);
            // The ad is requested only while the count stored under this ad unit id in
            // "setting_admob.pref" is below 100. For example, 99 loads the ad, while 100 goes
            // straight to onAdLoaded(null).
            if (!AppState.getInstance().isPurchased && getSharedPreferences("setting_admob.pref", MODE_PRIVATE).getInt(adUnitId, 0) < 100) {
                Bundle extras = new Bundle();
                // An empty purpose-consent string leaves the extras bundle empty, so the request
                // has neither "npa" nor a TC string.
                if (!splashAdManager.getPurposeConsents().isEmpty()) {
                    // no consent for the first purpose: request non-personalised ads
                    if (String.valueOf(splashAdManager.getPurposeConsents().charAt(0)).equals("0")) {
                        extras.putString("npa", "1");
                    }
                    // The TC string is read from the default preference file
                    // "<package>_preferences"; it is an empty string when absent.
                    extras.putString("IABTCF_TCString",
                            splashAdManager.context.getSharedPreferences(splashAdManager.context.getPackageName() + "_preferences", MODE_PRIVATE)
                                    .getString("IABTCF_TCString", ""));
                }
                InterstitialAd.load(this, adUnitId,
                        new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, extras).build(),
                        new InterstitialLoadCallback(splashAdManager, splashCallback, this));
            } else {
                // A null ad hands control to the callback without any interstitial.
                splashCallback.onAdLoaded(null);
            }
        }
    }

    public final void openNextScreen() {
        // Both flags default to "0". "onscreen_bording" not "1" opens the language screen with
        // isFirst. "1" with "onscreen_bording_new" also "1" opens MainActivity. Any other case
        // opens the new onboarding screen. Each branch finishes the splash so back does not return
        // to it.
        if (Objects.equals(PreferenceStore.get(this).prefs.getString("onscreen_bording", "0"), "1")) {
            if (Objects.equals(PreferenceStore.get(this).prefs.getString("onscreen_bording_new", "0"), "1")) {
                startActivity(new Intent(this, MainActivity.class));
                finish();
            } else {
                startActivity(new Intent(this, OnBoardingDesignOneNew.class));
                finish();
            }
        } else {
            startActivity(new Intent(this, LanguageActivity.class).putExtra("isFirst", true));
            finish();
        }
    }
}
