// Stand-in for Play Billing: BillingResult (public name; every result is a d.b.a.a.e_2). Plain stand-in, not the real SDK.
package com.android.billingclient.api;

public abstract class BillingResult {
    public abstract int getResponseCode();

    public abstract String getDebugMessage();
}
