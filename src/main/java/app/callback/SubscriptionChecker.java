/*
 * Reacts to the result passed to a(). When its code is 0 and activity.billingClient is set, it
 * blocks for up to 5 seconds while querying "subs" purchases. It then saves whether monthly_sub or
 * yearly_sub is among them under "share_pref_premium". Finally it starts an asynchronous query for
 * those two SKUs, whose outcome reaches displayPrices through a PurchasesUpdatedListener. A
 * nonzero incoming code, a null client or a nonzero purchase-query code ends the method without
 * touching preferences or prices.
 */
package app.callback;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.lannolix.ratatouille.activity.GoPremiumActivity;

import d.b.a.a.a;
import d.b.a.a.b;
import d.b.a.a.c;
import d.b.a.a.e_2;
import d.b.a.a.f_2;
import d.b.a.a.l_2;
import d.b.a.a.s;
import d.b.a.a.w;
import d.b.a.a.x;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CancellationException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public class SubscriptionChecker implements c {
    public final GoPremiumActivity activity;

    public SubscriptionChecker(GoPremiumActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(e_2 billingResult) {
        int responseCode = billingResult.a;
        // Any code other than 0 returns silently with no log and no callback.
        if (responseCode == 0) {
            a client = activity.billingClient;
            if (client != null) {
                b clientImpl = (b) client;
                f_2.a activeSubscriptions;
                // Query the purchased subscriptions, waiting at most 5 seconds
                if (!clientImpl.a()) {
                    activeSubscriptions = new f_2.a(s.j, null);
                } else if (TextUtils.isEmpty("subs")) {
                    d.e.b.d.h.l.b.g("BillingClient", "Please provide a valid SKU type.");
                    activeSubscriptions = new f_2.a(s.f, null);
                } else {
                    // The task is submitted with a 5000 ms value, and future.get also waits at
                    // most 5000 ms on the calling thread, so this call blocks for up to 5 seconds.
                    Future future = clientImpl.c(new l_2(clientImpl, "subs"), 5000L, null);
                    try {
                        activeSubscriptions = (f_2.a) future.get(5000L, TimeUnit.MILLISECONDS);
                    } catch (TimeoutException | CancellationException e) {
                        // A timeout or a cancellation produces its own result, separate from the
                        // one used for other exceptions.
                        activeSubscriptions = new f_2.a(s.k, null);
                    } catch (Exception e) {
                        activeSubscriptions = new f_2.a(s.h, null);
                    }
                }

                // The preference is written and the price query started only when the nested code
                // is 0. Otherwise the stored premium flag is left as it was.
                if (activeSubscriptions.b.a == 0) {
                    boolean isPurchased = false;
                    if (activeSubscriptions.a != null) {
                        // No early exit: a match on either SKU sets the flag, which is stored
                        // as the premium flag that fu.W reads.
                        for (int i = 0; i < activeSubscriptions.a.size(); i++) {
                            f_2 purchase = activeSubscriptions.a.get(i);
                            if (purchase.a().equals("monthly_sub") ||
                                    purchase.a().equals("yearly_sub")) {
                                isPurchased = true;
                            }
                        }
                    }
                    Log.d("QQQ_IAP", "isPurchasedSku: " + isPurchased);
                    // The flag is always overwritten, so finding no matching purchase stores
                    // false. apply() saves it in the background without blocking.
                    activity.getSharedPreferences("share_pref_premium", Context.MODE_PRIVATE).edit()
                        .putBoolean("share_pref_premium", isPurchased).apply();

                    List<String> skuList = new ArrayList<>();
                    skuList.add("monthly_sub");
                    skuList.add("yearly_sub");
                    // The SKUs are copied into an ArrayList because the w constructor receives
                    // them in this form.
                    ArrayList<String> skus = new ArrayList<>(skuList);

                    PurchasesUpdatedListener purchasesUpdatedListener = new PurchasesUpdatedListener(activity);

                    // Query the subscription details; on failure report the error result to the listener
                    b queryClient = (b) activity.billingClient;
                    e_2 errorResult;
                    if (!queryClient.a()) {
                        errorResult = s.j;
                    } else if (TextUtils.isEmpty("subs")) {
                        d.e.b.d.h.l.b.g("BillingClient", "Please fix the input params. SKU type can't be empty.");
                        errorResult = s.f;
                    } else {
                        // A non-null return means the query was started. Its result, or its 30000
                        // ms timeout handled by x, is delivered later to the listener, so the
                        // method returns here.
                        if (queryClient.c(new w(queryClient, "subs", skus, null, purchasesUpdatedListener),
                                30000L, new x(purchasesUpdatedListener)) != null) {
                            return;
                        }
                        int state = queryClient.a;
                        // Chooses which error result to report from the client's state field.
                        // States 0 and 3 map to one result and every other state maps to the
                        // other.
                        errorResult = state != 0 && state != 3 ? s.h : s.j;
                    }
                    // Every error path reaches displayPrices with a null list, so that method has
                    // to accept null.
                    purchasesUpdatedListener.a(errorResult, null);
                }
            }
        }
    }
}
