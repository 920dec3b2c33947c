// Stand-in for Google Play Billing Library (5/6): an offline client that answers unpaid unless a test adds a purchase.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class BillingClient {
    /**
     * Test hook, empty by default: the purchases that this user owns. Only a test adds to it, with
     * new Purchase(json, signature); a subscription's JSON has "autoRenewing", as Play's has.
     */
    public static final List<Purchase> testPurchases = new ArrayList<>();

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final PurchasesUpdatedListener listener;
    private boolean connected;

    private BillingClient(PurchasesUpdatedListener listener) {
        this.listener = listener;
    }

    /**
     * The context is ignored; the library's build refuses a null one.
     */
    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    /**
     * Only four of the library's codes, with the same values.
     */
    public @interface BillingResponseCode {
        int SERVICE_DISCONNECTED = -1;
        int OK = 0;
        int USER_CANCELED = 1;
        int ITEM_NOT_OWNED = 8;
    }

    public @interface ProductType {
        String INAPP = "inapp";
        String SUBS = "subs";
    }

    /** Connects at once; the listener hears OK on the main thread. */
    public void startConnection(BillingClientStateListener listener) {
        // Always OK, and onBillingServiceDisconnected is never called, unlike in the library's
        // client.
        connected = true;
        BillingResult result = result(BillingResponseCode.OK);
        mainHandler.post(() -> listener.onBillingSetupFinished(result));
    }

    public void queryPurchasesAsync(QueryPurchasesParams params, PurchasesResponseListener listener) {
        List<Purchase> owned = connected ? ownedPurchases(params.productType) : new ArrayList<Purchase>();
        BillingResult result = result(connected ? BillingResponseCode.OK : BillingResponseCode.SERVICE_DISCONNECTED);
        mainHandler.post(() -> listener.onQueryPurchasesResponse(result, owned));
    }

    public void queryPurchaseHistoryAsync(String skuType, PurchaseHistoryResponseListener listener) {
        List<PurchaseHistoryRecord> records = new ArrayList<>();
        try {
            for (Purchase purchase : connected ? testPurchases : new ArrayList<Purchase>()) {
                if (purchase.isSubscription() != ProductType.SUBS.equals(skuType)) {
                    continue;
                }
                records.add(new PurchaseHistoryRecord(purchase.originalJson, purchase.signature));
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        BillingResult result = result(connected ? BillingResponseCode.OK : BillingResponseCode.SERVICE_DISCONNECTED);
        mainHandler.post(() -> listener.onPurchaseHistoryResponse(result, connected ? records : null));
    }

    /** Marks the owned purchase with this token acknowledged; ITEM_NOT_OWNED when there is none. */
    public void acknowledgePurchase(AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener listener) {
        int code = BillingResponseCode.ITEM_NOT_OWNED;
        try {
            for (int i = 0; connected && i < testPurchases.size(); i++) {
                Purchase purchase = testPurchases.get(i);
                if (purchase.getPurchaseToken().equals(params.getPurchaseToken())) {
                    String json = new JSONObject(purchase.originalJson).put("acknowledged", true).toString();
                    testPurchases.set(i, new Purchase(json, purchase.signature));
                    code = BillingResponseCode.OK;
                    break;
                }
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        BillingResult result = result(connected ? code : BillingResponseCode.SERVICE_DISCONNECTED);
        mainHandler.post(() -> listener.onAcknowledgePurchaseResponse(result));
    }

    /**
     * Marks the owned purchase with this token consumed, so it is owned no more but stays in the
     * purchase history, as Play keeps it; ITEM_NOT_OWNED when there is none.
     */
    public void consumeAsync(ConsumeParams params, ConsumeResponseListener listener) {
        int code = BillingResponseCode.ITEM_NOT_OWNED;
        try {
            for (int i = 0; connected && i < testPurchases.size(); i++) {
                Purchase purchase = testPurchases.get(i);
                if (!purchase.isConsumed() && purchase.getPurchaseToken().equals(params.getPurchaseToken())) {
                    String json = new JSONObject(purchase.originalJson).put("consumed", true).toString();
                    testPurchases.set(i, new Purchase(json, purchase.signature));
                    code = BillingResponseCode.OK;
                    break;
                }
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        BillingResult result = result(connected ? code : BillingResponseCode.SERVICE_DISCONNECTED);
        mainHandler.post(() -> listener.onConsumeResponse(result, params.getPurchaseToken()));
    }

    /**
     * The store lists every product that is asked for, under the id and type asked; a disconnected
     * client gets none.
     */
    public void queryProductDetailsAsync(QueryProductDetailsParams params, ProductDetailsResponseListener listener) {
        List<ProductDetails> details = new ArrayList<>();
        for (QueryProductDetailsParams.Product product : connected ? params.productList : new ArrayList<QueryProductDetailsParams.Product>()) {
            details.add(new ProductDetails(product.productId, product.productType));
        }
        BillingResult result = result(connected ? BillingResponseCode.OK : BillingResponseCode.SERVICE_DISCONNECTED);
        mainHandler.post(() -> listener.onProductDetailsResponse(result, details));
    }

    /**
     * The user cancels the purchase (USER_CANCELED to the PurchasesUpdatedListener) unless a test
     * has put an unconsumed purchase of the product in testPurchases: then the flow answers OK
     * with it.
     */
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        // The activity is ignored and no purchase screen opens, unlike the library, which shows
        // Play's purchase screen.
        if (!connected) {
            return result(BillingResponseCode.SERVICE_DISCONNECTED);
        }
        String productId = params.productDetailsParamsList.get(0).productDetails.productId;
        for (Purchase purchase : testPurchases) {
            if (!purchase.isConsumed() && purchase.getProducts().contains(productId)) {
                List<Purchase> bought = new ArrayList<>();
                bought.add(purchase);
                mainHandler.post(() -> listener.onPurchasesUpdated(result(BillingResponseCode.OK), bought));
                return result(BillingResponseCode.OK);
            }
        }
        mainHandler.post(() -> listener.onPurchasesUpdated(result(BillingResponseCode.USER_CANCELED), null));
        return result(BillingResponseCode.OK);
    }

    private static List<Purchase> ownedPurchases(String productType) {
        List<Purchase> owned = new ArrayList<>();
        for (Purchase purchase : testPurchases) {
            if (!purchase.isConsumed() && purchase.isSubscription() == ProductType.SUBS.equals(productType)) {
                owned.add(purchase);
            }
        }
        return owned;
    }

    private static BillingResult result(int responseCode) {
        return BillingResult.newBuilder().setResponseCode(responseCode).build();
    }

    public static class Builder {
        private PurchasesUpdatedListener listener;
        private boolean pendingPurchases;

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder enablePendingPurchases() {
            pendingPurchases = true;
            return this;
        }

        /** As the real library, refuses a client with no purchases listener or without pending purchases. */
        public BillingClient build() {
            if (listener == null || !pendingPurchases) {
                throw new IllegalArgumentException("Please provide a valid listener and enable pending purchases.");
            }
            return new BillingClient(listener);
        }
    }
}
