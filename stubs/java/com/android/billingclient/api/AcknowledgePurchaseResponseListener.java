// Stand-in for Google Play Billing: receives the answer to acknowledgePurchase, which with the
// billing stand-in never succeeds.
package com.android.billingclient.api;

public interface AcknowledgePurchaseResponseListener {
    void onAcknowledgePurchaseResponse(BillingResult billingResult);
}
