// Stand-in for Google Play Billing: a purchase and its token; the billing stand-in never has one.
package com.android.billingclient.api;

public class Purchase {
    private final String mPurchaseToken;

    Purchase(String purchaseToken) {
        mPurchaseToken = purchaseToken;
    }

    public String getPurchaseToken() {
        return mPurchaseToken;
    }
}
