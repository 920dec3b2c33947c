/*
 * Reacts to the billing client finishing its setup. It always queries the in-app purchase history.
 * It then queries active subscriptions only when setup returned response code 0 and the app is not
 * already marked as purchased.
 */
package app.callbacks;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.QueryPurchasesParams;
import com.example.newvideoediter.MyApplication.MyApplication;

import app.audio.MultiCallbackHandler;
import app.audio.PaidEventAdapter;

import java.util.ArrayList;

public final class BillingSetupListener implements BillingClientStateListener {
    public final MyApplication app;

    public BillingSetupListener(MyApplication app)
    {
        this.app = app;
    }

    @Override
    public final void onBillingServiceDisconnected() {
    }

    @Override
    public final void onBillingSetupFinished(BillingResult billingResult) {
        ArrayList arrayList = new ArrayList();
        arrayList.add("audio_converter_life_time_sub");
        MyApplication app = this.app;
        // Issued before the response code is checked, so this query runs even when setup failed.
        app.billingClient.queryPurchaseHistoryAsync("inapp", new MultiCallbackHandler(this, 6));
        // Code 0 is the billing library's OK response.
        if (app.isPurchased || billingResult.getResponseCode() != 0) {
            return;
        }
        app.billingClient.queryPurchasesAsync(QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.SUBS).build(), new PaidEventAdapter(this, 6));
    }
}
