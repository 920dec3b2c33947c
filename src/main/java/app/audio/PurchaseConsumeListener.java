package app.audio;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeResponseListener;
import com.example.newvideoediter.Activity.ProActivity;

/**
 * Play's answer to consuming a purchase. Id 1: the purchase bought on ProActivity is done, so the
 * pro screen closes.
 */
public final class PurchaseConsumeListener implements ConsumeResponseListener {
    public final ProActivity activity;
    public final int id;

    public PurchaseConsumeListener(ProActivity activity, int id) {
        this.activity = activity;
        this.id = id;
    }

    @Override
    public void onConsumeResponse(BillingResult billingResult, String purchaseToken) {
        // Any other response code leaves ProActivity open; the token and id are not read.
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
            activity.finish();
        }
    }
}
