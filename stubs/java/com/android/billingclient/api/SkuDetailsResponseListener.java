// Stand-in for Play Billing: SkuDetailsResponseListener (public name; d.b.a.a.i_2 extends it). Plain stand-in, not the real SDK.
package com.android.billingclient.api;

import java.util.List;

public interface SkuDetailsResponseListener {
    void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> skuDetailsList);
}
