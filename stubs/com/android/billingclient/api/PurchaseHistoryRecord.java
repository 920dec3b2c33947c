// Stand-in for Google Play Billing Library (5/6): the latest purchase of a product, read from Play's JSON.
package com.android.billingclient.api;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class PurchaseHistoryRecord {
    private final JSONObject json;

    public PurchaseHistoryRecord(String jsonPurchaseInfo, String signature) throws JSONException {
        // The signature is ignored; the real class keeps it.
        this.json = new JSONObject(jsonPurchaseInfo);
    }

    public String getPurchaseToken() {
        return json.optString("token", json.optString("purchaseToken"));
    }

    public List<String> getProducts() {
        return Purchase.products(json);
    }

    /** The products under their older name (deprecated in the real library). */
    public ArrayList<String> getSkus() {
        return Purchase.products(json);
    }
}
