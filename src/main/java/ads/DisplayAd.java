package ads;

import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

import ads.model.AdItem;
import app.anim.parse.BannerAdManager;
import app.bridge.MultiTargetAdapter;
import mp3videoconverter.videotomp3.mp3converter.R;

/**
 * The app's own full-screen ad, the last fallback of InterstitialManager. It is built from the
 * first cached "Interstitial" house ad whose app is not installed; it counts as loaded once its
 * picture is in place.
 */
public final class DisplayAd {
    public final Context context;
    public final MultiTargetAdapter adapter;
    public boolean loaded;
    public View adView;
    public Dialog dialog;

    public DisplayAd(Context context, MultiTargetAdapter adapter) {
        this.context = context;
        this.adapter = adapter;
        // A null list means no house ads, so adView stays null and loaded stays false.
        ArrayList list = new BannerAdManager(context).loadAdsByType("Interstitial");
        if (list == null) {
            return;
        }
        for (int i = 0; i < list.size(); i++) {
            AdItem ad = (AdItem) list.get(i);
            // An ad with an empty package name skips the installed check and can always be shown.
            if (!ad.packageName.equalsIgnoreCase("")) {
                try {
                    // Success means the app is installed, so the ad is skipped; not installed
                    // throws NameNotFoundException.
                    context.getPackageManager().getPackageInfo(ad.packageName, 0);
                    continue;
                } catch (PackageManager.NameNotFoundException e) {
                    // Not installed, so this ad can be shown.
                }
            }
            // Only the first eligible ad is built; the return ignores the rest.
            adView = LayoutInflater.from(context).inflate(R.layout.display_ad_view, null);
            ((TextView) adView.findViewById(R.id.display_ad_title)).setText(ad.name);
            Button action = adView.findViewById(R.id.display_ad_action);
            // Empty text keeps the layout's own button label.
            if (!ad.actionButtonText.equalsIgnoreCase("")) {
                action.setText(ad.actionButtonText);
            }
            // The link is kept in the tag for the click listener to read.
            action.setTag(ad.actionButtonLink);
            action.setOnClickListener(new ButtonClickListener(this, 1));
            adView.findViewById(R.id.display_ad_close).setOnClickListener(new ButtonClickListener(this, 0));
            Glide.with(context).asBitmap().load(ad.imageUrl).into(new BitmapTarget(this, adView.findViewById(R.id.display_ad_image), 0));
            return;
        }
    }

    /** Shows the ad in a full-screen dialog on the main thread. */
    public void show() {
        // Posts to the main looper, so show may be called from any thread.
        new Handler(Looper.getMainLooper()).post(new ShowDialogTask(this));
    }
}
