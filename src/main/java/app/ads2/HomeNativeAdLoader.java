/*
 * Builds and holds the home-screen native ad view, choosing how to load it from the stored
 * "tag_for_which_native_mediation_group" preference at construction. With state 0 as set there,
 * group "0" starts loadHomeAd, group "1" starts loadHomeTemplateAd, and any other value starts
 * nothing, leaving adView null. Both load methods inflate a fresh template layout into adView
 * before the request, and the load listeners later look up TemplateViewForHome inside it. The
 * listeners read and write this loader's public fields (state, adUnitId, adView, templateView) to
 * pick retries and fallbacks, and takeView hands out whatever adView holds at that moment.
 */
package app.ads2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeBannerAd;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.mbitadsdk.nativetemplates.TemplateViewForHome;

import mp3videoconverter.videotomp3.mp3converter.R;

public final class HomeNativeAdLoader {
    /**
     * Set by FbNativeAdCallback when a banner loads; the ad views are looked up inside it.
     */
    public LinearLayout bannerLayout;
    /**
     * Null until a template load listener fires; takeView skips its adjustments while it is null.
     */
    public TemplateViewForHome templateView;
    public final Context context;
    /**
     * Read by the listeners on failure: 2 and 3 start a retry, 3 picks the default unit, and -1
     * marks that a retry has already been made.
     */
    public int state;
    /**
     * Read by each load method when it is called, so the listeners change it before they start a
     * reload.
     */
    public String adUnitId;
    /**
     * Kept unchanged so a state-3 retry can restore the original unit after adUnitId has been
     * changed.
     */
    public final String defaultAdUnitId;
    public final NativeAdEvents callback;
    public View adView;
    public NativeAdLayout adContainer;
    /**
     * FbNativeAdCallback compares the loaded ad against this reference before it builds the banner
     * row.
     */
    public NativeBannerAd bannerAd;

    public HomeNativeAdLoader(Context context, String adUnitId, NativeAdEvents nativeAdEvents) {
        this.context = context;
        this.state = 0;
        this.adUnitId = adUnitId;
        this.defaultAdUnitId = adUnitId;
        this.callback = nativeAdEvents;
        // Defaults to "0" when the preference is unset, so a fresh install takes the first branch.
        String mediationGroup = util.PreferenceStore.get(context).prefs.getString("tag_for_which_native_mediation_group", "0");
        if (mediationGroup.equalsIgnoreCase("0")) {
            int state = this.state;
            // Only states 1 and 3 take the Facebook banner path; states 0 and 2 go on to
            // loadHomeAd with the given unit.
            if (state != 0 && state != 2) {
                if (state == 1 || state == 3) {
                    View bannerView = LayoutInflater.from(context).inflate(R.layout.fb_native_banner_ad_for_header_slider, null);
                    this.adView = bannerView;
                    this.adContainer = (NativeAdLayout) bannerView.findViewById(R.id.native_banner_ad_container);
                    this.bannerAd = new NativeBannerAd(context, "");
                    FbNativeAdCallback fbNativeAdCallback = new FbNativeAdCallback(this, 1);
                    // Callback variant 1 sends this banner's load, click and error events to the
                    // home-loader branches.
                    this.bannerAd.loadAd(this.bannerAd.buildLoadAdConfig().withAdListener(fbNativeAdCallback).build());
                }
                return;
            }
            this.adUnitId = adUnitId;
            loadHomeAd();
        } else if (mediationGroup.equalsIgnoreCase("1")) {
            int state = this.state;
            // States 1 and 3 load the template with an empty unit string; states 0 and 2 load it
            // with the given unit.
            if (state != 0 && state != 2) {
                if (state == 1 || state == 3) {
                    this.adUnitId = "";
                    loadHomeTemplateAd();
                }
                return;
            }
            this.adUnitId = adUnitId;
            loadHomeTemplateAd();
        }
    }

    /** Adjusts the template's call-to-action area, detaches the ad view and returns it. */
    public final View takeView() {
        // Any exception while adjusting the template is printed, and the view is still detached
        // and returned.
        try {
            TemplateViewForHome templateViewForHome = this.templateView;
            if (templateViewForHome != null) {
                Context context = this.context;
                // GONE removes the first call-to-action area from layout entirely.
                templateViewForHome.findViewById(R.id.ctaTemp).setVisibility(View.GONE);
                LinearLayout ctaContainer = (LinearLayout) templateViewForHome.findViewById(R.id.ctaTemp2);
                ViewGroup.LayoutParams layoutParams = ctaContainer.getLayoutParams();
                // 54dp in pixels
                layoutParams.height = (int) (54.0f * context.getResources().getDisplayMetrics().density);
                // The cast truncates: at density 2.0 the height is 108 pixels, at 1.5 it is 81,
                // and at 2.625 it is 141 (from 141.75).
                ctaContainer.setLayoutParams(layoutParams);
                templateViewForHome.callToActionView.setBackground(context.getDrawable(R.drawable.new_button_bg));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Android throws IllegalStateException when a view that still has a parent is added
        // elsewhere, so the view is detached first.
        if (this.adView.getParent() != null) {
            ((ViewGroup) this.adView.getParent()).removeView(this.adView);
        }
        return this.adView;
    }

    /**
     * Uses listener variant 1, which only reports, so a failure here triggers no retry.
     */
    public final void loadHomeAd() {
        Context context = this.context;
        // adView is replaced before the request so the load listener finds my_template in the
        // newest layout.
        this.adView = LayoutInflater.from(context).inflate(R.layout.native_ad_tmplate_for_home, null);
        new AdLoader.Builder(context, this.adUnitId).withAdListener(new HomeAdListener(this, 1)).forNativeAd(new HomeTemplateLoadListenerAlt(this)).build().loadAd(new AdRequest.Builder().build());
    }

    /**
     * Uses listener variant 0, which retries by state and falls back to the house ad.
     */
    public final void loadHomeTemplateAd() {
        Context context = this.context;
        this.adView = LayoutInflater.from(context).inflate(R.layout.native_ad_tmplate_for_home, null);
        new AdLoader.Builder(context, this.adUnitId).withAdListener(new HomeAdListener(this, 0)).forNativeAd(new HomeTemplateLoadListener(this)).build().loadAd(new AdRequest.Builder().build());
    }
}
