// Stand-in for Play Billing: BillingClientStateListener (public name; d.b.a.a.c extends it). Plain stand-in, not the real SDK.
package com.android.billingclient.api;

public interface BillingClientStateListener {
    void onBillingSetupFinished(BillingResult billingResult);

    void onBillingServiceDisconnected();
}
