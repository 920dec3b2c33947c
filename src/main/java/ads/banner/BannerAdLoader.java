/*
 * Builds a banner slot by inflating a layout that holds an ad container. The constructor then
 * chooses what to load from a mediation group stored in preferences and from mediationState.
 * loadAdmobBanner and loadAdmobBannerWithFallback each build a new AdView with an
 * AdMobBannerListener of type 1 or 0; that listener later puts the view into the container or
 * reloads. loadAdaptiveAdmobBanner sizes the container when AdConfig.bannerType is "0", and
 * otherwise calls one of those two methods. The listeners change adUnitId, adMobView and
 * mediationState, so those fields carry state from one load to the next.
 */
package ads.banner;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import app.audio2.AdaptiveSizeTask;

import mp3videoconverter.videotomp3.mp3converter.R;

import adconfig.AdConfig;

import app.anim.parse.BannerAdManager;

public final class BannerAdLoader {
    /**
     * The unit id given at construction, kept so adUnitId can be reset to it.
     */
    public final String admobUnitId;
    public final FrameLayout adContainer;
    public final String adxUnitId;
    public final Context context;
    public AdSize adSize;
    public final String mediationGroup;
    /**
     * Replaced by each load call; the listeners read it to show the ad.
     */
    public AdView adMobView;
    public com.facebook.ads.AdView facebookAdView;
    /**
     * Inflated with no parent, so this class does not attach it to any layout.
     */
    public final View rootView;
    /**
     * The unit the next AdMob load uses; it switches between admobUnitId and adxUnitId.
     */
    public String adUnitId;
    /**
     * Values in use: 0 and 2 load AdMob; 1 and 3 load the Facebook banner or the Adx unit; 4 hands
     * the container to BannerAdManager; AdMobBannerListener sets -1 after one fallback.
     */
    public int mediationState;

    public BannerAdLoader(Context context, String adUnitId, String adxUnitId) {
        this.context = context;
        AdConfig config = AdConfig.INSTANCE;

        // This writes the shared AdConfig singleton, so every later load from any loader reads
        // bannerType "0" until it is changed.
        config.bannerType = "0";
        this.adUnitId = adUnitId;
        this.adxUnitId = adxUnitId;
        this.admobUnitId = adUnitId;
        try {
            // Parsing a constant gives mediationState a starting value of 0; the catch would also
            // give 0.
            this.mediationState = Integer.parseInt("0");
        } catch (NumberFormatException e) {
            this.mediationState = 0;
            e.printStackTrace();
        }

        this.rootView = LayoutInflater.from(this.context).inflate(R.layout.admob_adptvice_banner_view, null);
        this.adContainer = rootView.findViewById(R.id.ad_view_container);
        // A missing preference means group "1".
        this.mediationGroup = util.PreferenceStore.get(context).prefs.getString("tag_for_which_banner_mediation_group", "1");
        // Group "0" may show a Facebook banner; group "1" only switches between AdMob ad units
        if (mediationGroup.equalsIgnoreCase("0")) {
            int state = mediationState;
            if (state == 0 || state == 2) {
                Log.d("BannerAd", "LoadAdmobBanner : " + mediationState);
                loadAdaptiveAdmobBanner();
            } else if (state == 1 || state == 3) {
                Log.d("BannerAd", "LoadFBBanner : " + mediationState);
                try {
                    // A 50 dp Facebook banner is added to the container before it loads;
                    // FacebookBannerListener re-adds it on load or falls back on error.
                    this.facebookAdView = new com.facebook.ads.AdView(context, "", com.facebook.ads.AdSize.BANNER_HEIGHT_50);
                    this.adContainer.addView(facebookAdView);
                    FacebookBannerListener fbBannerListener = new FacebookBannerListener(this);
                    facebookAdView.loadAd(facebookAdView.buildLoadAdConfig().withAdListener(fbBannerListener).build());
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
            } else if (state == 4) {
                new BannerAdManager(this.context, this.adContainer);
            }
        } else if (mediationGroup.equalsIgnoreCase("1")) {
            int state = this.mediationState;
            if (state == 0 || state == 2) {
                Log.d("BannerAd", "LoadAdmobBanner : " + mediationState);
                this.adUnitId = this.admobUnitId;
                loadAdaptiveAdmobBanner();
            } else if (state == 1 || state == 3) {
                Log.d("BannerAd", "LoadFBBanner : " + mediationState);
                // In group "1", states 1 and 3 load the Adx unit instead of a Facebook banner.
                this.adUnitId = this.adxUnitId;
                loadAdaptiveAdmobBanner();
            } else if (state == 4) {
                new BannerAdManager(this.context, this.adContainer);
            }
        }

    }

    public final void loadAdaptiveAdmobBanner() {

        try {
            AdConfig config = AdConfig.INSTANCE;
            Log.d("BannerAd", "Admob Banner Type : " + config.bannerType);
            // Banner type "0" is the adaptive banner; its size comes from the container width
            if (config.bannerType.equalsIgnoreCase("0")) {
                // The context must be an Activity; otherwise the cast throws, and the catch below
                // only prints the exception.
                Activity adPlace = (Activity) context;
                Display defaultDisplay = adPlace.getWindowManager().getDefaultDisplay();
                DisplayMetrics outMetrics = new DisplayMetrics();
                defaultDisplay.getMetrics(outMetrics);
                float density = outMetrics.density;
                float adWidthPixels = (float) adContainer.getWidth();
                // Width is 0 before the container has been laid out, so the screen width is used
                // instead. Example: 1080 px at density 2.625 gives (int)(1080 / 2.625) = 411 dp
                // for the adaptive size.
                if (adWidthPixels == 0.0f) {
                    adWidthPixels = (float) outMetrics.widthPixels;
                }
                adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(context, (int) (adWidthPixels / density));
                // The container's layout params must be LinearLayout params, or the cast throws.
                // Its height is fixed to the banner height, so the space is reserved before the ad
                // arrives.
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) adContainer.getLayoutParams();
                layoutParams.height = adSize.getHeightInPixels(context);
                adContainer.setLayoutParams(layoutParams);

                // Queues AdaptiveSizeTask on the container's UI thread, so it runs after the size
                // and layout params above have been set.
                adContainer.post(new AdaptiveSizeTask(this, 15));

            } else if (mediationGroup.equalsIgnoreCase("0")) {
                loadAdmobBanner();
            } else if (mediationGroup.equalsIgnoreCase("1")) {
                loadAdmobBannerWithFallback();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Loads adUnitId into a new AdView whose type 1 listener retries through
     * loadAdaptiveAdmobBanner on failure. With bannerType "0" it uses adSize, so
     * loadAdaptiveAdmobBanner must compute adSize first.
     */
    public final void loadAdmobBanner() {
        try {
            com.facebook.ads.AdView fbBannerView = this.facebookAdView;
            if (fbBannerView != null) {
                // Any Facebook banner is destroyed before the AdMob view is built.
                fbBannerView.destroy();
            }
            AdView adView = new AdView(context);
            adMobView = adView;
            adView.setAdListener(new AdMobBannerListener(this, 1));
            this.adMobView.setAdUnitId(this.adUnitId);

            AdConfig config = AdConfig.INSTANCE;
            if (config.bannerType.equalsIgnoreCase("0")) {
                Log.d("BannerAd", "Adptive Banner");
                this.adMobView.setAdSize(this.adSize);
            } else if (config.bannerType.equalsIgnoreCase("1")) {
                Log.d("BannerAd", "Banner");
                this.adMobView.setAdSize(AdSize.BANNER);
            } else if (config.bannerType.equalsIgnoreCase("2")) {
                Log.d("BannerAd", "Smart Banner");
                this.adMobView.setAdSize(AdSize.SMART_BANNER);
            }


            AdRequest adRequest = new AdRequest.Builder().build();
            this.adMobView.loadAd(adRequest);


        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Runs the same steps as loadAdmobBanner, but its type 0 listener follows mediationState on
     * failure and calls this method again with the next unit.
     */
    public final void loadAdmobBannerWithFallback() {
        try {
            com.facebook.ads.AdView fbBannerView = this.facebookAdView;
            if (fbBannerView != null) {
                fbBannerView.destroy();
            }
            AdView adView = new AdView(context);
            adMobView = adView;
            adView.setAdListener(new AdMobBannerListener(this, 0));
            this.adMobView.setAdUnitId(this.adUnitId);

            AdConfig config = AdConfig.INSTANCE;
            if (config.bannerType.equalsIgnoreCase("0")) {
                Log.d("BannerAd", "Adptive Banner");
                this.adMobView.setAdSize(this.adSize);
            } else if (config.bannerType.equalsIgnoreCase("1")) {
                Log.d("BannerAd", "Banner");
                this.adMobView.setAdSize(AdSize.BANNER);
            } else if (config.bannerType.equalsIgnoreCase("2")) {
                Log.d("BannerAd", "Smart Banner");
                this.adMobView.setAdSize(AdSize.SMART_BANNER);
            }

            AdRequest adRequest = new AdRequest.Builder().build();
            this.adMobView.loadAd(adRequest);


        } catch (Exception e) {
            // Any failure while building or loading is printed, and the container keeps its
            // current content.
            e.printStackTrace();
        }

    }

}
