// Stand-in for Google Play Billing: receives the purchase history, which the billing stand-in
// answers with an empty list.
package com.android.billingclient.api;

import java.util.List;

public interface PurchaseHistoryResponseListener {
    void onPurchaseHistoryResponse(BillingResult billingResult, List<Purchase> purchases);
}
