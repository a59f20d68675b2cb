// Stand-in for Google Play Billing: a product on sale and its price.
package com.android.billingclient.api;

public class SkuDetails {
    private final String mPrice;

    SkuDetails(String price) {
        mPrice = price;
    }

    public String getPrice() {
        return mPrice;
    }
}
