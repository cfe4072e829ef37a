// Stand-in for Play Billing: BillingClientStateListener (obfuscated name c, method a = onBillingSetupFinished).
// Plain stand-in, not the real SDK.
package d.b.a.a;

import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;

public interface c extends BillingClientStateListener {
    void a(e_2 billingResult);

    @Override
    default void onBillingSetupFinished(BillingResult billingResult) {
        a((e_2) billingResult);
    }

    @Override
    default void onBillingServiceDisconnected() {
    }
}
