// Stand-in for Google Play Billing Library (5/6): a product of the store, as queryProductDetailsAsync gives it.
package com.android.billingclient.api;

/**
 * No getters, unlike the real getProductId and getProductType.
 */
public final class ProductDetails {
    final String productId;
    final String productType;

    ProductDetails(String productId, String productType) {
        this.productId = productId;
        this.productType = productType;
    }
}
