/*
 * Runs a three-page swipe onboarding screen whose page indicators, title, description and
 * action-button text all follow the selected page through updatePage. onCreate first prepares ads:
 * unless the subscription preference is "1" and a network is available, it creates the
 * application's interstitial manager when none is ready, then asks the application to load a
 * native ad. It then finds the views, calls setupAds, builds the pager adapter and one indicator
 * per item, and registers a page callback that calls updatePage. getDelegate wraps the base
 * delegate once and keeps that wrapper for the life of the activity.
 */
package com.example.newvideoediter.onBordingScreen;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.content.ContextCompat;
import androidx.viewpager2.widget.ViewPager2;

import onboarding.OnBoardingAdapter;
import onboarding.OnBoardingItem;

import com.example.newvideoediter.MyApplication.MyApplication;
import com.facebook.shimmer.ShimmerFrameLayout;

import app.ads2.LargeCardAdLoader;
import app.audio.MultiCallbackHandler;
import app.callbacks.StartupListener;

import ads.InterstitialManager;

import androidx.appcompat.app.DelegateWrapper;

import java.util.ArrayList;
import java.util.List;

import dialog.DialogClickListener;

import mp3videoconverter.videotomp3.mp3converter.R;
import util.AppUtils;
import util.PreferenceStore;


public class OnBoardingDesignOne extends AppCompatActivity {

    /**
     * Its item count decides how many indicators are built and which page is the last.
     */
    public OnBoardingAdapter onBoardingAdapter;
    public LargeCardAdLoader adLoader;
    public LinearLayout layoutOnboardingIndicators;
    /**
     * Page that updatePage marks before any swipe happens.
     */
    public static final int START_PAGE = 0;
    public TextView tvTitle;
    public TextView tvDiscription;
    public RelativeLayout nativeAdContainer;

    public ShimmerFrameLayout shimmerContainer;
    public TextView buttonOnBoardingAction;


    /**
     * Stays null until the first getDelegate call.
     */
    public DelegateWrapper delegateWrapper;

    /**
     * Creates the wrapper on the first call and returns that same instance afterwards, so every
     * caller shares one wrapper around the value super.getDelegate() returns.
     */
    @Override
    public final AppCompatDelegate getDelegate() {
        if (this.delegateWrapper == null) {
            this.delegateWrapper = new DelegateWrapper(super.getDelegate());
        }
        return this.delegateWrapper;
    }

    /**
     * A subscription flag of "1" hides both ad containers and stops before any loader is created.
     */
    public final void setupAds() {
        if (PreferenceStore.get(this).prefs.getString("pixpoz_sub_active", "0").equalsIgnoreCase("1")) {
            shimmerContainer.setVisibility(View.GONE);
            nativeAdContainer.setVisibility(View.GONE);
            return;
        }
        // Loads only when "tag_native_onbording_on_off" is anything but "off" (a missing key
        // counts as "on") and a network is available.
        if (!PreferenceStore.get(this).prefs.getString("tag_native_onbording_on_off", "on").equalsIgnoreCase("off")
                && MyApplication.isNetworkAvailable(this)) {
            try {
                // The loader is created once and kept; if its constructor throws, the exception is
                // printed and the field stays null, so a later call tries again.
                if (adLoader == null) {
                    adLoader = new LargeCardAdLoader(this, new MultiCallbackHandler(this, 9));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_on_boarding_design_one);
        AppUtils.setStatusBarColor(this);

        /* interstitial ad */
        MyApplication myApplication = MyApplication.instance;
        if (!PreferenceStore.get(myApplication).prefs.getString("pixpoz_sub_active", "0").equalsIgnoreCase("1") && MyApplication.isNetworkAvailable(myApplication)) {
            InterstitialManager interstitialManager = myApplication.interstitialManager;
            // A manager that already holds a ready ad is left alone, so it is not replaced.
            if (interstitialManager == null || !interstitialManager.isReady()) {
                String formatSetting = PreferenceStore.get(myApplication).prefs.getString("tag_int_ad_for_onbording_screen", "0");
                // "off" turns the interstitial off; any other value is read as a number, and text
                // that fails to parse leaves format at 0, so "2" gives 2 and "abc" gives 0.
                if (!formatSetting.equalsIgnoreCase("off")) {
                    int format = 0;
                    try {
                        format = Integer.parseInt(formatSetting);
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                    myApplication.interstitialManager = new InterstitialManager(
                            myApplication,
                            "ca-app-pub-0000000000000000/0000000000",
                            "ca-app-pub-0000000000000000/0000000000",
                            format,
                            new StartupListener(myApplication)
                    );
                }
            }
        }

        // Runs whatever the subscription flag and network state are.
        MyApplication.instance.loadNativeAd();

        layoutOnboardingIndicators = findViewById(R.id.layoutOnboardingIndicators);
        tvTitle = findViewById(R.id.tvTitle);
        tvDiscription = findViewById(R.id.tvDiscription);
        RelativeLayout rltAdView = findViewById(R.id.rltAdView);
        nativeAdContainer = findViewById(R.id.rlNativeAdsContainerForCardTheme);
        shimmerContainer = findViewById(R.id.shimmer_container_banner);
        buttonOnBoardingAction = findViewById(R.id.buttonOnBoardingAction);

        // Must run after the findViewById calls above, because it changes the visibility of
        // shimmerContainer and nativeAdContainer.
        setupAds();

        // List order is page order, and updatePage's text choice depends on that index.
        List<OnBoardingItem> onBoardingItems = new ArrayList<>();

        OnBoardingItem onBoardingItem1 = new OnBoardingItem();
        onBoardingItem1.imageResId = R.drawable.onboard_1;

        OnBoardingItem onBoardingItem2 = new OnBoardingItem();
        onBoardingItem2.imageResId = R.drawable.onboard_2;

        OnBoardingItem onBoardingItem3 = new OnBoardingItem();
        onBoardingItem3.imageResId = R.drawable.onboard_3;

        onBoardingItems.add(onBoardingItem1);
        onBoardingItems.add(onBoardingItem2);
        onBoardingItems.add(onBoardingItem3);

        OnBoardingAdapter adapter = new OnBoardingAdapter();
        adapter.items = onBoardingItems;
        onBoardingAdapter = adapter;

        ViewPager2 onboardingViewPager = findViewById(R.id.onboardingViewPager);
        onboardingViewPager.setAdapter(onBoardingAdapter);

        // One indicator per page; all of them share a single params object with 8-pixel side
        // margins.
        ImageView[] indicators = new ImageView[onBoardingAdapter.items.size()];
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );
        layoutParams.setMargins(8,0,8,0);
        for (int i=0; i<indicators.length; i++){
            // Every indicator starts inactive; updatePage then marks the selected one.
            indicators[i] = new ImageView(getApplicationContext());
            indicators[i].setImageDrawable(ContextCompat.getDrawable(
                    getApplicationContext(),
                    R.drawable.onboarding_indicator_inactive
            ));
            indicators[i].setLayoutParams(layoutParams);
            layoutOnboardingIndicators.addView(indicators[i]);
        }

        // Has to follow the loop above, because updatePage walks the indicators already added to
        // the layout.
        updatePage(START_PAGE);

        // Keeps the indicators and text in step with each page change, whether the user swiped or
        // the code set the page.
        onboardingViewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                updatePage(position);
            }
        });

        buttonOnBoardingAction.setOnClickListener(new DialogClickListener(8, this, onboardingViewPager));
    }

    /**
     * Marks only the indicator whose index equals position, so a position outside the range leaves
     * all of them inactive. Pages 0 and 1 get their own title and description, and any other index
     * gets the third pair. The button reads "let's start" only on the last page, index 2 for the
     * three items here, and "next" on the others.
     */
    public final void updatePage(int position){
        int childCount = layoutOnboardingIndicators.getChildCount();
        for (int i=0; i<childCount; i++){
            ImageView imageView = (ImageView) layoutOnboardingIndicators.getChildAt(i);
            if (i == position){
                imageView.setImageDrawable(ContextCompat.getDrawable(
                        getApplicationContext(),
                        R.drawable.onboarding_indicator_active
                ));
            } else {
                imageView.setImageDrawable(ContextCompat.getDrawable(
                        getApplicationContext(),
                        R.drawable.onboarding_indicator_inactive
                ));
            }
        }

        if (position == 0) {
            tvTitle.setText(getResources().getString(R.string.audioToVideo));
            tvDiscription.setText(getResources().getString(R.string.createvideofromaudio));
        } else if(position == 1){
            tvTitle.setText(getResources().getString(R.string.VideotoAudio));
            tvDiscription.setText(getResources().getString(R.string.ExtractAudiofromVideo));
        }
         else {
            tvTitle.setText(getResources().getString(R.string.AudioCutter));
            tvDiscription.setText(getResources().getString(R.string.CutyourfavoritepartoftheMusic));
        }

        if (position == onBoardingAdapter.items.size() -1){
            buttonOnBoardingAction.setText(getResources().getString(R.string.let_s_start));
        } else {
            buttonOnBoardingAction.setText(getResources().getString(R.string.next));
        }

    }

}
