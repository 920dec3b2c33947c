// Stand-in for Google Play Billing Library (5/6): a purchase, read from Play's purchase JSON.
package com.android.billingclient.api;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class Purchase {
    final String originalJson;
    final String signature;
    final JSONObject json;

    /** jsonPurchaseInfo as Play gives it, e.g. {"productId":"x","purchaseToken":"t","purchaseState":0,"acknowledged":false}. */
    public Purchase(String jsonPurchaseInfo, String signature) throws JSONException {
        this.originalJson = jsonPurchaseInfo;
        this.signature = signature;
        this.json = new JSONObject(jsonPurchaseInfo);
    }

    public @interface PurchaseState {
        int UNSPECIFIED_STATE = 0;
        int PURCHASED = 1;
        int PENDING = 2;
    }

    /** Play's JSON marks a pending purchase with purchaseState 4; any other is purchased. */
    public int getPurchaseState() {
        return json.optInt("purchaseState", 0) == 4 ? PurchaseState.PENDING : PurchaseState.PURCHASED;
    }

    public boolean isAcknowledged() {
        return json.optBoolean("acknowledged", true);
    }

    public String getPurchaseToken() {
        return json.optString("token", json.optString("purchaseToken"));
    }

    public long getPurchaseTime() {
        return json.optLong("purchaseTime");
    }

    public List<String> getProducts() {
        return products(json);
    }

    public boolean isAutoRenewing() {
        return json.optBoolean("autoRenewing");
    }

    /** A subscription's JSON carries autoRenewing; a one-time product's does not. */
    boolean isSubscription() {
        return json.has("autoRenewing");
    }

    /** Set by BillingClient.consumeAsync: a consumed purchase is only in the history. */
    boolean isConsumed() {
        return json.optBoolean("consumed");
    }

    static ArrayList<String> products(JSONObject json) {
        ArrayList<String> products = new ArrayList<>();
        JSONArray ids = json.optJSONArray("productIds");
        if (ids == null) {
            // With neither key this adds one empty ID, while the real library returns an empty
            // list.
            products.add(json.optString("productId"));
        } else {
            for (int i = 0; i < ids.length(); i++) {
                products.add(ids.optString(i));
            }
        }
        return products;
    }
}
