/*
 * Shows a single onboarding screen with a start button and a privacy-policy row, each handled by
 * ScreenClickListener with its own code. Native ad handling follows three cases: a subscription
 * flag of "1" hides the ad and shimmer containers; an ad the application already holds hides the
 * container and posts AdaptiveSizeTask after one second; otherwise the container is handed to the
 * application and loading starts.
 */
package com.example.newvideoediter.onBordingScreen;

import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.example.newvideoediter.Activity.LocalizedActivity;
import androidx.appcompat.widget.AppCompatButton;

import onboarding.ScreenClickListener;

import com.example.newvideoediter.MyApplication.MyApplication;
import com.facebook.shimmer.ShimmerFrameLayout;

import app.audio.PaidEventAdapter;
import app.audio2.AdaptiveSizeTask;

import mp3videoconverter.videotomp3.mp3converter.R;
import util.AppUtils;
import util.PreferenceStore;

public class OnBoardingDesignOneNew extends LocalizedActivity {

    public LinearLayout privacyPolicyLayout;
    public RelativeLayout adContainer;

    public ShimmerFrameLayout shimmerContainer;
    public AppCompatButton startButton;


    public static final int INITIAL_POSITION = 0;
    public final PaidEventAdapter callback = new PaidEventAdapter(this, 9);

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.new_onbording_screen);
        AppUtils.setStatusBarColor(this);

        Log.e("ONCREATE","ONCREATEEE");

        startButton= findViewById(R.id.btnLetsStart);

        privacyPolicyLayout = findViewById(R.id.lltPrivacyPolicy);

        RelativeLayout adView = findViewById(R.id.rltAdView);
        adContainer = findViewById(R.id.rlNativeAdsContainerForCardTheme);
        shimmerContainer = findViewById(R.id.shimmer_container_banner);

        // The cases are checked in order, so a subscriber never reaches the native ad checks.
        if (PreferenceStore.get(this).prefs.getString("pixpoz_sub_active", "0").equalsIgnoreCase("1")) {
            adContainer.setVisibility(View.GONE);
            shimmerContainer.setVisibility(View.GONE);
        } else if (MyApplication.instance.nativeAd != null) {
            this.adContainer.setVisibility(View.GONE);
            // A Handler built with no arguments posts to the current thread's looper, here the
            // main thread in onCreate, and the task runs 1000 ms later.
            new Handler().postDelayed(new AdaptiveSizeTask(this, 7), 1000);
        } else {
            // The container is stored on the application before loadNativeAd is called.
            MyApplication.instance.nativeAdContainer = adContainer;
            MyApplication.instance.loadNativeAd();
        }


        // The same listener class serves both views; its second argument is 0 here and 1 for the
        // privacy row.
        startButton.setOnClickListener(new ScreenClickListener(this, 0));


        privacyPolicyLayout.setOnClickListener(new ScreenClickListener(this, 1));

    }

}
