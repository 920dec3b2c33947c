/*
 * Receives Facebook native ad events and passes each one to the loader that owns this callback.
 * For the home loader, a loaded banner is inflated into a row, added to the loader's container and
 * registered for clicks. A failed home load either retries through loadHomeAd when state is 3, or
 * replaces adView with the house-ad layout. A failed video-list load reports onFailed and calls
 * loadAd again, which inflates a fresh layout into adView and starts an AdMob request.
 */
package app.ads2;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeBannerAd;

import java.util.ArrayList;

import mp3videoconverter.videotomp3.mp3converter.R;
import houseads.NativeAdGifHolder;

/**
 * Facebook native ad listener shared by several loaders; {@code variant} selects the owner type:
 * 0 = {@link VideoListAdLoader}, 1 = {@link HomeNativeAdLoader}, otherwise {@link LargeCardAdLoader}.
 */
public final class FbNativeAdCallback implements NativeAdListener {
    /**
     * Fixed at construction, and every callback switches on it, so owner must be of the matching
     * type or the cast throws ClassCastException.
     */
    public final int variant;
    /**
     * Held as Object because the three owner types share no common type; the handlers read and
     * write the owner's public fields directly.
     */
    public final Object owner;

    public FbNativeAdCallback(Object owner, int variant) {
        this.variant = variant;
        this.owner = owner;
    }

    @Override
    public final void onAdLoaded(Ad ad) {
        switch (variant) {
            case 0: {
                VideoListAdLoader videoListAdLoader = (VideoListAdLoader) owner;
                // The tag passed to onLoaded names the network and the placement that loaded.
                videoListAdLoader.callback.onLoaded("FB_load_native_ad_for_song_list");
                return;
            }
            case 1: {
                HomeNativeAdLoader loader = (HomeNativeAdLoader) owner;
                loader.callback.onLoaded("fan_native_ad_load_");
                NativeBannerAd nativeBannerAd = loader.bannerAd;
                // A reference check, so an event for any banner other than the one the loader
                // holds now changes no views, although onLoaded has already been reported above.
                if (nativeBannerAd != null && nativeBannerAd == ad) {
                    // Clears any earlier registration before the ad is registered again on the
                    // newly inflated row.
                    nativeBannerAd.unregisterView();
                    Context context = loader.context;
                    // Inflated with the container as parent but not attached, so the row gets the
                    // container's layout params; it is added explicitly on the next line.
                    LinearLayout bannerLayout = loader.bannerLayout = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.fb_native_banner_ad_unit_for_header_slider, loader.adContainer, false);
                    loader.adContainer.addView(bannerLayout);
                    LinearLayout adChoicesContainer = (LinearLayout) loader.bannerLayout.findViewById(R.id.ad_choices_container);
                    AdOptionsView adOptionsView = new AdOptionsView(context, nativeBannerAd, loader.adContainer);
                    // Emptied first so that repeated loads do not stack several ad-choices views
                    // in the same container.
                    adChoicesContainer.removeAllViews();
                    adChoicesContainer.addView(adOptionsView, 0);
                    TextView titleView = (TextView) loader.bannerLayout.findViewById(R.id.native_ad_title);
                    TextView socialContextView = (TextView) loader.bannerLayout.findViewById(R.id.native_ad_social_context);
                    TextView sponsoredLabelView = (TextView) loader.bannerLayout.findViewById(R.id.native_ad_sponsored_label);
                    MediaView mediaView = (MediaView) loader.bannerLayout.findViewById(R.id.native_icon_view);
                    Button button = (Button) loader.bannerLayout.findViewById(R.id.native_ad_call_to_action);
                    button.setText(nativeBannerAd.getAdCallToAction());
                    // Invisible keeps the button's space, so the row does not shift.
                    button.setVisibility(nativeBannerAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
                    // The title view shows the advertiser name, not a headline.
                    titleView.setText(nativeBannerAd.getAdvertiserName());
                    socialContextView.setText(nativeBannerAd.getAdSocialContext());
                    sponsoredLabelView.setText(nativeBannerAd.getSponsoredTranslation());
                    // Only the title and the button are clickable; the media view is passed
                    // separately as the icon view.
                    ArrayList<View> clickableViews = new ArrayList<>();
                    clickableViews.add(titleView);
                    clickableViews.add(button);
                    nativeBannerAd.registerViewForInteraction(loader.bannerLayout, mediaView, clickableViews);
                }
                return;
            }
            default: {
                LargeCardAdLoader largeCardAdLoader = (LargeCardAdLoader) owner;
                largeCardAdLoader.getClass();
                largeCardAdLoader.getClass();
                return;
            }
        }
    }

    @Override
    public final void onAdClicked(Ad ad) {
        // Variant 0 does not forward clicks to its callback.
        switch (variant) {
            case 0:
                new Bundle();
                return;
            case 1:
                ((HomeNativeAdLoader) owner).callback.onClicked();
                return;
            default:
                ((LargeCardAdLoader) owner).callback.onClicked();
                return;
        }
    }

    @Override
    public final void onError(Ad ad, AdError adError) {
        switch (variant) {
            case 0: {
                VideoListAdLoader videoListAdLoader = (VideoListAdLoader) owner;
                videoListAdLoader.callback.onFailed();
                adError.getErrorMessage();
                videoListAdLoader.loadAd();
                return;
            }
            case 1: {
                HomeNativeAdLoader loader = (HomeNativeAdLoader) owner;
                loader.callback.onFailed();
                adError.getErrorMessage();
                // State 3 retries through loadHomeAd, whose HomeAdListener is variant 1 and only
                // reports; every other state shows the house ad at once.
                int state = loader.state;
                if (state == 3) {
                    loader.loadHomeAd();
                    return;
                }
                // Fall back to the app's own ad layout
                View houseAdView = LayoutInflater.from(loader.context).inflate(R.layout.our_native_ad_desing_with_gif, null);
                loader.adView = houseAdView;
                // Gives the house layout's icon, primary text, secondary text and call-to-action
                // views to NativeAdGifHolder.
                new NativeAdGifHolder(loader.context, (ImageView) houseAdView.findViewById(R.id.icon), (TextView) houseAdView.findViewById(R.id.primary), (TextView) houseAdView.findViewById(R.id.secondary), (Button) houseAdView.findViewById(R.id.cta));
                return;
            }
            default:
                // Errors on this path reach no large-card callback; that loader's AdMob failures
                // are reported by LargeCardAdListener.
                adError.getErrorMessage();
                ((LargeCardAdLoader) owner).getClass();
                return;
        }
    }

    /**
     * Impressions and media downloads need no handling here.
     */
    @Override
    public final void onLoggingImpression(Ad ad) {
    }

    @Override
    public final void onMediaDownloaded(Ad ad) {
    }
}
