/*
 * Checks the user's subscriptions once the billing client connects: after a successful setup it
 * asks the owning SettingActivity's billingClient for subscription purchases and passes the answer
 * to a SubscriptionQueryListener that wraps this listener.
 */
package app.audio;

import android.util.Log;

import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.QueryPurchasesParams;
import com.example.newvideoediter.Activity.SettingActivity;

public final class BillingSetupListener implements BillingClientStateListener {
    public final SettingActivity activity;
    public BillingSetupListener(final SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onBillingServiceDisconnected() {
        // A dropped connection is only logged, and nothing here reconnects.
        Log.e("InAppPur", "onBillingServiceDisconnected");
    }

    @Override
    public final void onBillingSetupFinished(final BillingResult billingResult) {
        // Code 0 is BillingResponseCode.OK; any other code skips the query.
        if (billingResult.getResponseCode() == 0) {
            this.activity.billingClient.queryPurchasesAsync(QueryPurchasesParams.newBuilder().setProductType("subs").build(), new SubscriptionQueryListener(this));
        }
    }
}
