package app.audio;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.example.newvideoediter.Activity.SettingActivity;

import java.util.List;

import listeners.PurchaseQueryCallback;

/**
 * The app's merged restore callback, holding its owner: as the answer to the settings screen's
 * subscriptions query, owner is the BillingSetupListener; in UiValueTask case 21, owner is the
 * PurchaseQueryCallback whose history held nothing.
 */
public final class SubscriptionQueryListener implements PurchasesResponseListener {
    public final Object owner;

    public SubscriptionQueryListener(Object owner) {
        this.owner = owner;
    }

    /**
     * An owned subscription is restored, one that no longer renews tells of its end
     * (app.audio.UiTask case 27); with none, the purchase history of the lifetime product is
     * asked next.
     */
    @Override
    public void onQueryPurchasesResponse(BillingResult billingResult, List<Purchase> purchases) {
        // owner must be a BillingSetupListener here; a PurchaseQueryCallback owner would throw
        // ClassCastException.
        SettingActivity activity = ((BillingSetupListener) owner).activity;
        // The first PURCHASED entry decides and returns; later entries are not read.
        for (Purchase purchase : purchases) {
            if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                // A subscription that is still purchased but no longer renews shows the notice
                // instead of restored().
                if (!purchase.isAutoRenewing()) {
                    activity.runOnUiThread(new UiTask(this, 27));
                    return;
                }
                activity.restored(purchase.getProducts().get(0));
                return;
            }
        }
        // Reached only when no entry is PURCHASED, which includes an empty list.
        activity.billingClient.queryPurchaseHistoryAsync("inapp", new PurchaseQueryCallback(activity));
    }
}
