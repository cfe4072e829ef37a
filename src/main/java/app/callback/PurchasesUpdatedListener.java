/*
 * Adapter whose a(...) passes the result and list it receives straight to
 * GoPremiumActivity.displayPrices. SubscriptionChecker hands it to the client's query so that the
 * prices, or an error result with a null list, reach the activity.
 */
package app.callback;

import com.lannolix.ratatouille.activity.GoPremiumActivity;

import d.b.a.a.e_2;
import d.b.a.a.i_2;

import java.util.List;

public final class PurchasesUpdatedListener implements i_2  {
    public final GoPremiumActivity activity;

    public PurchasesUpdatedListener(GoPremiumActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void a(e_2 billingResult, List list) {
        activity.displayPrices(billingResult, list);
    }
}
