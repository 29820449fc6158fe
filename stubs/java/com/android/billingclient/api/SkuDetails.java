package com.android.billingclient.api;

/**
 * Stand-in for Google Play Billing's SkuDetails (the billing library is not served on Maven
 * Central): a product of the store and its price as the store formats it.
 */
public class SkuDetails {
    private final String sku;
    private final String price;

    public SkuDetails(String sku, String price) {
        this.sku = sku;
        this.price = price;
    }

    public String getSku() {
        return sku;
    }

    public String getPrice() {
        return price;
    }
}
