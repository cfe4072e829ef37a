// Stand-in for Play Billing: PurchasesUpdatedListener (the builder's listener). Plain stand-in, not the real SDK.
package com.android.billingclient.api;

import java.util.List;

public interface PurchasesUpdatedListener {
    void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases);
}
