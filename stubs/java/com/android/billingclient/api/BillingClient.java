// Stand-in for Google Play Billing: connects at once and answers "not purchased": the purchase
// history is empty, acknowledging fails, the products looked up are the ones asked for (prices
// unknown) and a purchase flow ends unpurchased. Listeners are called on the main thread.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class BillingClient {
    private static final String NOTHING_PURCHASED = "Billing stand-in: nothing is purchased";

    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    /** Told of purchases; the stand-in makes none: launchBillingFlow reports nothing bought. */
    private final PurchasesUpdatedListener mPurchasesUpdatedListener;
    private boolean mReady;

    public static final class BillingResponseCode {
        public static final int OK = 0;
        public static final int ITEM_ALREADY_OWNED = 7;
        public static final int ITEM_NOT_OWNED = 8;

        private BillingResponseCode() {
        }
    }

    public static final class SkuType {
        public static final String INAPP = "inapp";

        private SkuType() {
        }
    }

    private BillingClient(Builder builder) {
        mPurchasesUpdatedListener = builder.mListener;
    }

    /**
     * The context is ignored here, while the library's client keeps it to reach Play.
     */
    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public static final class Builder {
        private PurchasesUpdatedListener mListener;

        private Builder() {
        }

        public Builder enablePendingPurchases() {
            return this;
        }

        public Builder setListener(PurchasesUpdatedListener listener) {
            mListener = listener;
            return this;
        }

        public BillingClient build() {
            return new BillingClient(this);
        }
    }

    public void startConnection(final BillingClientStateListener listener) {
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                // Setup succeeds each time without any Play connection, whereas the library can
                // report an error code.
                mReady = true;
                listener.onBillingSetupFinished(new BillingResult(BillingResponseCode.OK, ""));
            }
        });
    }

    public boolean isReady() {
        return mReady;
    }

    public void queryPurchaseHistoryAsync(String skuType, final PurchaseHistoryResponseListener listener) {
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onPurchaseHistoryResponse(new BillingResult(BillingResponseCode.OK, ""),
                        Collections.<Purchase>emptyList());
            }
        });
    }

    public void querySkuDetailsAsync(SkuDetailsParams params, final SkuDetailsResponseListener listener) {
        final List<SkuDetails> skuDetailsList = new ArrayList<>();
        for (int i = 0; i < params.getSkusList().size(); i++) {
            // The stand-in knows no prices.
            skuDetailsList.add(new SkuDetails(null));
        }
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onSkuDetailsResponse(new BillingResult(BillingResponseCode.OK, ""), skuDetailsList);
            }
        });
    }

    /**
     * The flow starts, and the purchases listener is then told that nothing was bought.
     */
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                // Each flow ends with ITEM_NOT_OWNED and a null purchase list, while the library
                // reports what the user did in the flow.
                mPurchasesUpdatedListener.onPurchasesUpdated(
                        new BillingResult(BillingResponseCode.ITEM_NOT_OWNED, NOTHING_PURCHASED), null);
            }
        });
        return new BillingResult(BillingResponseCode.OK, "");
    }

    public void acknowledgePurchase(AcknowledgePurchaseParams params, final AcknowledgePurchaseResponseListener listener) {
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onAcknowledgePurchaseResponse(
                        new BillingResult(BillingResponseCode.ITEM_NOT_OWNED, NOTHING_PURCHASED));
            }
        });
    }
}
