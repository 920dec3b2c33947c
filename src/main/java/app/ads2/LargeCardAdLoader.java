/*
 * Loads and holds a large native ad card. The constructor reads the mediation group once; groups
 * "0" and "1" each set adUnitId and call loadAd, and any other value starts no load and leaves
 * inflatedView null. loadAd inflates the card, keeps its root for getAdView and its NativeAdView
 * child for the load listener, which fills it through populateAdView. The group decides which load
 * listener and which LargeCardAdListener variant a request uses.
 */
package app.ads2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.ads.NativeAdLayout;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;
import com.google.android.gms.ads.nativead.NativeAdView;

import mp3videoconverter.videotomp3.mp3converter.R;

public final class LargeCardAdLoader {
    /**
     * The NativeAdView child of the card; the load listeners cast it and fill it.
     */
    public View adView;
    /**
     * The card's root view, which getAdView detaches and returns.
     */
    public View inflatedView;
    public NativeAdLayout adContainer;
    public final Context context;
    /**
     * Read by loadAd when it is called.
     */
    public String adUnitId;
    public final NativeAdEvents callback;
    /**
     * Read once here. loadAd branches on this copy, so a later preference change does not affect
     * this instance.
     */
    public final String mediationGroup;

    public LargeCardAdLoader(Context context, NativeAdEvents nativeAdEvents) {
        this.context = context;
        this.adUnitId = "YOUR_ADMOB_NATIVE_AD_UNIT_ID";
        this.callback = nativeAdEvents;
        // Defaults to "0" when the preference is unset.
        this.mediationGroup = util.PreferenceStore.get(context).prefs.getString("tag_for_which_native_mediation_group", "0");
        if (this.mediationGroup.equalsIgnoreCase("0")) {
            this.adUnitId = "YOUR_ADMOB_NATIVE_AD_UNIT_ID";
            loadAd();
        } else if (this.mediationGroup.equalsIgnoreCase("1")) {
            this.adUnitId = "YOUR_ADMOB_NATIVE_AD_UNIT_ID";
            loadAd();
        }
    }

    /** Detaches the card view from any previous parent and returns it. */
    public final View getAdView() {
        // Detached first because Android throws IllegalStateException when a view that still has a
        // parent is added to another one.
        if (this.inflatedView.getParent() != null) {
            ((ViewGroup) this.inflatedView.getParent()).removeView(this.inflatedView);
        }
        return this.inflatedView;
    }

    /**
     * Static and shared by both load listeners. Each asset view is registered with the
     * NativeAdView before it is filled, because the getters used below return only what was set
     * here.
     */
    public static void populateAdView(LargeCardAdLoader largeCardAdLoader, NativeAd nativeAd, NativeAdView nativeAdView) {
        largeCardAdLoader.getClass();
        nativeAdView.setMediaView((MediaView) nativeAdView.findViewById(R.id.ad_media));
        nativeAdView.setHeadlineView(nativeAdView.findViewById(R.id.ad_headline));
        nativeAdView.setBodyView(nativeAdView.findViewById(R.id.ad_body));
        nativeAdView.setCallToActionView(nativeAdView.findViewById(R.id.ad_call_to_action));
        nativeAdView.setIconView(nativeAdView.findViewById(R.id.ad_app_icon));
        // CENTER_CROP fills the media area and crops the image instead of leaving bars.
        nativeAdView.getMediaView().setImageScaleType(ImageView.ScaleType.CENTER_CROP);
        ((TextView) nativeAdView.getHeadlineView()).setText(nativeAd.getHeadline());
        nativeAdView.getMediaView().setMediaContent(nativeAd.getMediaContent());
        // A missing body is made INVISIBLE, which keeps its space so the layout does not move.
        if (nativeAd.getBody() == null) {
            nativeAdView.getBodyView().setVisibility(View.INVISIBLE);
        } else {
            nativeAdView.getBodyView().setVisibility(View.VISIBLE);
            ((TextView) nativeAdView.getBodyView()).setText(nativeAd.getBody());
        }
        // Same rule as the body: a missing call to action is made INVISIBLE and keeps its space.
        if (nativeAd.getCallToAction() == null) {
            nativeAdView.getCallToActionView().setVisibility(View.INVISIBLE);
        } else {
            nativeAdView.getCallToActionView().setVisibility(View.VISIBLE);
            ((Button) nativeAdView.getCallToActionView()).setText(nativeAd.getCallToAction());
        }
        // The icon view is made visible only when an icon exists; otherwise it keeps the
        // visibility set in the layout.
        if (nativeAd.getIcon() != null) {
            ((ImageView) nativeAdView.getIconView()).setImageDrawable(nativeAd.getIcon().getDrawable());
            nativeAdView.getIconView().setVisibility(View.VISIBLE);
        }
        nativeAd.getPrice();
        nativeAd.getStore();
        nativeAd.getStarRating();
        nativeAd.getAdvertiser();
        // Called last, after every asset view is registered and filled, so the SDK binds the ad to
        // the complete view.
        nativeAdView.setNativeAd(nativeAd);
    }

    public final void loadAd() {
        Context context = this.context;
        // Each call inflates a new card and replaces both view fields, so earlier views are no
        // longer held by this loader.
        View cardView = LayoutInflater.from(context).inflate(R.layout.native_ad_view_large_card, null);
        this.inflatedView = cardView;
        this.adView = cardView.findViewById(R.id.unified);
        String mediationGroup = this.mediationGroup;
        String adUnitId = this.adUnitId;
        // Group "0" uses LargeCardLoadListenerAlt with listener variant 1; group "1" uses
        // LargeCardLoadListener with variant 0.
        if (mediationGroup.equalsIgnoreCase("0")) {
            // If building or starting the request throws, the error is printed and the freshly
            // inflated card stays empty.
            try {
                AdLoader.Builder builder = new AdLoader.Builder(context, adUnitId);
                builder.forNativeAd(new LargeCardLoadListenerAlt(this));
                // Default video options, passed through the native ad options.
                VideoOptions videoOptions = new VideoOptions.Builder().build();
                NativeAdOptions.Builder adOptionsBuilder = new NativeAdOptions.Builder().setVideoOptions(videoOptions);
                builder.withNativeAdOptions(adOptionsBuilder.build());
                builder.withAdListener(new LargeCardAdListener(this, 1)).build().loadAd(new AdRequest.Builder().build());
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (mediationGroup.equalsIgnoreCase("1")) {
            try {
                AdLoader.Builder builder2 = new AdLoader.Builder(context, adUnitId);
                builder2.forNativeAd(new LargeCardLoadListener(this));
                VideoOptions videoOptions2 = new VideoOptions.Builder().build();
                NativeAdOptions.Builder adOptionsBuilder2 = new NativeAdOptions.Builder().setVideoOptions(videoOptions2);
                builder2.withNativeAdOptions(adOptionsBuilder2.build());
                builder2.withAdListener(new LargeCardAdListener(this, 0)).build().loadAd(new AdRequest.Builder().build());
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }
    }
}
