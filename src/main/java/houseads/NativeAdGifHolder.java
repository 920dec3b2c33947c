/*
 * Picks and binds a house ad in the constructor. It loads the cached "Native" ads, skips each one
 * whose package is installed, and fills the given views from the first one left. The call to
 * action stores the ad's link as its tag and uses this object as its listener, so onClick opens
 * that tag as a URI. When the list is null or no ad qualifies, the views are left as they were.
 */
package houseads;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

import ads.model.AdItem;
import app.anim.parse.BannerAdManager;

/**
 * Fills the app's own native ad layout (animated icon, two texts, a call to action that opens the
 * ad's link) from the first cached "Native" house ad whose app is not installed.
 */
public final class NativeAdGifHolder implements View.OnClickListener {
    public final Context context;

    public NativeAdGifHolder(Context context, ImageView icon, TextView primary, TextView secondary, Button cta) {
        this.context = context;
        ArrayList list = new BannerAdManager(context).loadAdsByType("Native");
        if (list == null) {
            return;
        }
        for (int i = 0; i < list.size(); i++) {
            AdItem ad = (AdItem) list.get(i);
            // An empty package name means the ad names no app, so it is shown without the install
            // check.
            if (!ad.packageName.equalsIgnoreCase("")) {
                try {
                    context.getPackageManager().getPackageInfo(ad.packageName, 0);
                    continue;
                } catch (PackageManager.NameNotFoundException e) {
                    // Not installed, so this ad can be shown.
                }
            }
            primary.setText(ad.name);
            // The first description is preferred; the second is used only when the first is empty.
            secondary.setText(ad.descTextOne.equalsIgnoreCase("") ? ad.descTextTwo : ad.descTextOne);
            if (!ad.actionButtonText.equalsIgnoreCase("")) {
                cta.setText(ad.actionButtonText);
            }
            cta.setTag(ad.actionButtonLink);
            cta.setOnClickListener(this);
            Glide.with(context).load(ad.imageUrl).into(icon);
            return;
        }
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(view.getTag().toString()));
        // NEW_TASK lets the activity start from a context that is not an activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }
}
