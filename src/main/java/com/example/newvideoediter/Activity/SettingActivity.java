package com.example.newvideoediter.Activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.billingclient.api.BillingClient;
import com.example.newvideoediter.MyApplication.MyApplication;

import app.audio.BillingSetupListener;
import app.audio.RateDialogClickListener;
import app.audio.RatingStarClickListener;
import feedback.FeedbackFragment;

import mp3videoconverter.videotomp3.mp3converter.R;
import util.PreferenceStore;

/**
 * The settings screen: restore purchase, rate us, language and feedback. The restore asks billing for an
 * owned subscription (BillingSetupListener, app.audio.SubscriptionQueryListener), then for the purchase
 * history of the lifetime product (listeners.PurchaseQueryCallback).
 */
public class SettingActivity extends LocalizedActivity {

    /** Told of the stars picked in the rating dialog, 0 (one star) to 4 (five). */
    public interface RatingListener {
        /**
         * rating is the star's index: 0 for one star up to 4 for five.
         */
        void onRatingChanged(int rating);
    }

    public BillingClient billingClient;

    public RatingListener ratingListener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        billingClient = MyApplication.instance.billingClient;
        findViewById(R.id.iv_setting_back).setOnClickListener(v -> finish());
        // Each tap starts a new billing connection with a new listener.
        findViewById(R.id.tv_restore).setOnClickListener(v -> billingClient.startConnection(new BillingSetupListener(this)));
        findViewById(R.id.tv_rate).setOnClickListener(v -> showRateDialog());
        findViewById(R.id.tv_language).setOnClickListener(v -> startActivity(new Intent(this, LanguageActivity.class)));
        findViewById(R.id.tv_feedback).setOnClickListener(v -> new FeedbackFragment().show(getSupportFragmentManager(), "feedback"));
    }

    /**
     * The rating dialog: each star shows its face and words; after one to three stars the rate
     * button asks for feedback, after four or five it opens the store page.
     */
    public void showRateDialog() {
        Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.dialog_rate);
        ImageView image = dialog.findViewById(R.id.iv_rating);
        TextView title = dialog.findViewById(R.id.tv_rating_title);
        TextView message = dialog.findViewById(R.id.tv_rating_message);
        int[] stars = {R.id.iv_star_1, R.id.iv_star_2, R.id.iv_star_3, R.id.iv_star_4, R.id.iv_star_5};
        for (int i = 0; i < stars.length; i++) {
            // Each star gets its index, so the listener can tell which one was picked.
            dialog.findViewById(stars[i]).setOnClickListener(new RatingStarClickListener(this, image, title, message, i));
        }
        TextView rate = dialog.findViewById(R.id.tv_rate_now);
        dialog.findViewById(R.id.tv_rate_later).setOnClickListener(new RateDialogClickListener(this, dialog, 1));
        // Replaced on every star pick. Indexes 0 to 2 (one to three stars) lead to feedback. Until
        // a star is picked, the rate button has no click listener from here.
        ratingListener = rating -> {
            if (rating < 3) {
                rate.setOnClickListener(v -> {
                    dialog.dismiss();
                    new FeedbackFragment().show(getSupportFragmentManager(), "feedback");
                });
            } else {
                rate.setOnClickListener(new RateDialogClickListener(this, dialog, 0));
            }
        };
        dialog.show();
    }

    /** A purchase that the restore found makes the user pro again. */
    public void restored(String product) {
        // This is the key MyApplication listens to; it turns on the purchased and ads-removed
        // state.
        PreferenceStore.get(this).putString("pixpoz_sub_active", "1");
        PreferenceStore.get(this).putString("tag_social_sub_active_name", product);
        Toast.makeText(this, R.string.restore_done, Toast.LENGTH_SHORT).show();
    }
}
