// Stand-in for Play Billing: BillingClientImpl (obfuscated name b), with the members SubscriptionChecker's
// inlined queries use. Results reach listeners posted on the main looper. Plain stand-in, not the real SDK.
package d.b.a.a;

import android.os.Handler;
import android.os.Looper;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;

public class b extends BillingClient {
    private static final e_2 OK = new e_2(0, "");

    /** state: 0 disconnected, 2 connected, 3 closed */
    public int a;
    private final PurchasesUpdatedListener purchasesUpdatedListener;
    private final Handler main = new Handler(Looper.getMainLooper());

    public b(PurchasesUpdatedListener purchasesUpdatedListener) {
        this.purchasesUpdatedListener = purchasesUpdatedListener;
    }

    /** isReady() */
    public boolean a() {
        return a == 2;
    }

    /** executeAsync: runs the call at once and returns its finished future */
    public <T> Future<T> c(Callable<T> call, long timeoutMillis, Runnable onTimeout) {
        FutureTask<T> task = new FutureTask<>(call);
        task.run();
        return task;
    }

    @Override
    public boolean isReady() {
        return a();
    }

    @Override
    public void startConnection(BillingClientStateListener listener) {
        a = 2;
        main.post(() -> listener.onBillingSetupFinished(OK));
    }

    @Override
    public void endConnection() {
        a = 3;
    }

    @Override
    public Purchase.PurchasesResult queryPurchases(String skuType) {
        if (!a()) {
            return new Purchase.PurchasesResult(s.j, null);
        }
        return new Purchase.PurchasesResult(OK, new ArrayList<>(testPurchases));
    }

    /** Nothing can be bought here: every purchase flow ends as cancelled by the user, with no purchases. */
    @Override
    public com.android.billingclient.api.BillingResult launchBillingFlow(android.app.Activity activity,
            com.android.billingclient.api.BillingFlowParams params) {
        e_2 cancelled = new e_2(BillingResponseCode.USER_CANCELED, "");
        main.post(() -> purchasesUpdatedListener.onPurchasesUpdated(cancelled, null));
        return cancelled;
    }

    @Override
    public void querySkuDetailsAsync(SkuDetailsParams params, SkuDetailsResponseListener listener) {
        if (!a()) {
            listener.onSkuDetailsResponse(s.j, null);
            return;
        }
        skuDetails(params.getSkuType(), params.getSkusList(), listener);
    }

    /** Posts the test SKU details of that type and those SKUs to the listener. */
    void skuDetails(String skuType, List<String> skus, SkuDetailsResponseListener listener) {
        List<SkuDetails> found = new ArrayList<>();
        for (SkuDetails details : testSkuDetails) {
            if (skus.contains(details.getSku()) && skuType.equals(details.getType())) {
                found.add(details);
            }
        }
        main.post(() -> listener.onSkuDetailsResponse(OK, found));
    }
}
