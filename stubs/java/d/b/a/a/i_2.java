// Stand-in for Play Billing: SkuDetailsResponseListener (obfuscated name i_2, method a = onSkuDetailsResponse).
// Plain stand-in, not the real SDK.
package d.b.a.a;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsResponseListener;

import java.util.List;

public interface i_2 extends SkuDetailsResponseListener {
    void a(e_2 billingResult, List<SkuDetails> skuDetailsList);

    @Override
    default void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> skuDetailsList) {
        a((e_2) billingResult, skuDetailsList);
    }
}
