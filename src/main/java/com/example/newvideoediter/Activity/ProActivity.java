package com.example.newvideoediter.Activity;

import android.os.Bundle;
import android.widget.Toast;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryProductDetailsParams;

import java.util.Collections;
import java.util.List;

import app.audio.MultiTypeCallbacks;

import mp3videoconverter.videotomp3.mp3converter.R;
import util.PreferenceStore;

/**
 * The pro screen: sells the lifetime product "audio_converter_life_time_sub" through Play Billing.
 * A bought purchase stores pixpoz_sub_active "1", which turns the ads off on every screen; it is
 * then acknowledged and consumed (MultiTypeCallbacks, PurchaseConsumeListener), and the purchase
 * history keeps it for the start's check (app.callbacks.BillingSetupListener).
 */
public class ProActivity extends LocalizedActivity implements PurchasesUpdatedListener {

    /** The plan on sale; the lifetime product is the only one. */
    public static int state;

    /** Read by app.audio.UiValueTask case 20, which nothing starts. */
    public int tickCount;

    public BillingClient billingClient;

    /** The product as the store lists it; null until the store has answered. */
    public ProductDetails productDetails;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pro);
        findViewById(R.id.iv_pro_close).setOnClickListener(v -> finish());
        findViewById(R.id.tv_pro_buy).setOnClickListener(v -> buy());
        // Play Billing requires enablePendingPurchases to build the client. Pending purchases then
        // arrive in onPurchasesUpdated and are skipped there.
        billingClient = BillingClient.newBuilder(this).setListener(this).enablePendingPurchases().build();
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                // After a failed setup productDetails stays null, so buy() only shows the
                // not-ready message.
                if (billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK) {
                    return;
                }
                QueryProductDetailsParams.Product product = QueryProductDetailsParams.Product.newBuilder()
                        .setProductId("audio_converter_life_time_sub").setProductType(BillingClient.ProductType.INAPP).build();
                billingClient.queryProductDetailsAsync(QueryProductDetailsParams.newBuilder().setProductList(Collections.singletonList(product)).build(),
                        (result, list) -> {
                            // An empty answer, such as for an id the store does not know, leaves
                            // productDetails null.
                            if (!list.isEmpty()) {
                                productDetails = list.get(0);
                            }
                        });
            }

            @Override
            public void onBillingServiceDisconnected() {
            }
        });
    }

    /** Opens Play's purchase flow for the product; its answer comes to onPurchasesUpdated. */
    public void buy() {
        if (productDetails == null) {
            Toast.makeText(this, R.string.pro_not_ready, Toast.LENGTH_SHORT).show();
            return;
        }
        BillingFlowParams.ProductDetailsParams params = BillingFlowParams.ProductDetailsParams.newBuilder().setProductDetails(productDetails).build();
        billingClient.launchBillingFlow(this, BillingFlowParams.newBuilder().setProductDetailsParamsList(Collections.singletonList(params)).build());
    }

    /** A purchased product makes the user pro; a cancelled or pending one changes nothing. */
    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
        // A cancelled flow, an error code or a null list changes nothing.
        if (billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK || purchases == null) {
            return;
        }
        for (Purchase purchase : purchases) {
            // Pending purchases are skipped here.
            if (purchase.getPurchaseState() != Purchase.PurchaseState.PURCHASED) {
                continue;
            }
            // Stored before acknowledging, so the user is pro at once even if the acknowledgement
            // fails.
            PreferenceStore.get(this).putString("pixpoz_sub_active", "1");
            // Stores the purchase's first product id; this screen sells only one product.
            PreferenceStore.get(this).putString("tag_social_sub_active_name", purchase.getProducts().get(0));
            Toast.makeText(this, R.string.pro_done, Toast.LENGTH_SHORT).show();
            // Play refunds purchases that are not acknowledged within a few days, so every new
            // purchase is acknowledged here.
            if (!purchase.isAcknowledged()) {
                billingClient.acknowledgePurchase(AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchase.getPurchaseToken()).build(),
                        new MultiTypeCallbacks(purchase, this, 1));
            }
        }
    }
}
