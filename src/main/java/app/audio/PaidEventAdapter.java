package app.audio;

import android.os.Bundle;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.example.newvideoediter.MyApplication.MyApplication;
import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.OnPaidEventListener;

import java.util.List;

import app.callbacks.BillingSetupListener;

/**
 * Listener of several screens; what it does depends on {@link #id}.
 */
public final class PaidEventAdapter implements OnPaidEventListener, PurchasesResponseListener {
    public final Object target;
    public final int id;

    public PaidEventAdapter(Object target, int id) {
        this.target = target;
        this.id = id;
    }

    /** Id 19: a paid event of the AdMob banner (ads.banner.AdMobBannerListener type 0), logged. */
    @Override
    public void onPaidEvent(AdValue adValue) {
        // The AdValue is not read; only the event name is logged, with an empty bundle.
        MyApplication.instance.logEvent(new Bundle(), "banner_paid_event");
    }

    /**
     * Id 6: the subscriptions owned at the start (app.callbacks.BillingSetupListener). A purchased
     * one makes the user subscribed; with none the flag stays as the purchase history set it.
     */
    @Override
    public void onQueryPurchasesResponse(BillingResult billingResult, List<Purchase> purchases) {
        MyApplication app = ((BillingSetupListener) target).app;
        for (Purchase purchase : purchases) {
            // Only PURCHASED entries count, so a pending purchase never sets the flag or the keys.
            if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                app.isPurchased = true;
                util.PreferenceStore.get(app).putString("pixpoz_sub_active", "1");
                // Only the first product id of a purchase is stored; with several purchased
                // entries, each overwrites the keys and the last one wins.
                util.PreferenceStore.get(app).putString("tag_social_sub_active_name", purchase.getProducts().get(0));
            }
        }
    }
}
