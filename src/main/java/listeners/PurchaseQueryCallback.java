package listeners;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.PurchaseHistoryRecord;
import com.android.billingclient.api.PurchaseHistoryResponseListener;
import com.example.newvideoediter.Activity.SettingActivity;

import java.util.List;

import app.audio.UiValueTask;

/**
 * The settings screen's answer to its purchase history query of the lifetime product, asked when
 * no subscription is owned: a purchase in it is restored, an empty history is "no purchase found"
 * (UiValueTask case 21).
 */
public final class PurchaseQueryCallback implements PurchaseHistoryResponseListener {
    public final SettingActivity activity;

    public PurchaseQueryCallback(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPurchaseHistoryResponse(BillingResult billingResult, List<PurchaseHistoryRecord> list) {
        // A null list is treated like an empty history.
        if (list != null && !list.isEmpty()) {
            // Only the first product of the first record is restored; any further records are
            // ignored.
            activity.restored(list.get(0).getProducts().get(0));
            return;
        }
        // Posted to the UI thread as case 21, with the billing result.
        activity.runOnUiThread(new UiValueTask(21, new app.audio.SubscriptionQueryListener(this), billingResult));
    }
}
