// Stand-in for Play Billing: BillingClient. It connects (setup OK) and answers unpaid: no purchases and no SKU
// details, unless a test's own call setTestPurchases / setTestSkuDetails sets them. Plain stand-in, not the real SDK.
package com.android.billingclient.api;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import d.b.a.a.b;

public abstract class BillingClient extends d.b.a.a.a {
    protected static volatile List<Purchase> testPurchases = new ArrayList<>();
    protected static volatile List<SkuDetails> testSkuDetails = new ArrayList<>();

    public static final class SkuType {
        public static final String INAPP = "inapp";
        public static final String SUBS = "subs";

        private SkuType() {
        }
    }

    public static final class BillingResponseCode {
        public static final int SERVICE_TIMEOUT = -3;
        public static final int SERVICE_DISCONNECTED = -1;
        public static final int OK = 0;
        public static final int USER_CANCELED = 1;
        public static final int DEVELOPER_ERROR = 5;
        public static final int ERROR = 6;

        private BillingResponseCode() {
        }
    }

    /** Test hook: the purchases every later purchases query answers (null or empty: none, the default). */
    public static void setTestPurchases(List<Purchase> purchases) {
        testPurchases = purchases == null ? new ArrayList<>() : new ArrayList<>(purchases);
    }

    /** Test hook: the SKU details that later details queries answer from (null or empty: none, the default). */
    public static void setTestSkuDetails(List<SkuDetails> skuDetails) {
        testSkuDetails = skuDetails == null ? new ArrayList<>() : new ArrayList<>(skuDetails);
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public abstract boolean isReady();

    public abstract void startConnection(BillingClientStateListener listener);

    public abstract void endConnection();

    public abstract Purchase.PurchasesResult queryPurchases(String skuType);

    public abstract BillingResult launchBillingFlow(android.app.Activity activity, BillingFlowParams params);

    public abstract void querySkuDetailsAsync(SkuDetailsParams params, SkuDetailsResponseListener listener);

    public static final class Builder {
        private PurchasesUpdatedListener listener;

        private Builder() {
        }

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder enablePendingPurchases() {
            return this;
        }

        public BillingClient build() {
            return new b(listener);
        }
    }
}
