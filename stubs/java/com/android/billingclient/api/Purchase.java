// Stand-in for Play Billing: Purchase (public name of d.b.a.a.f_2), made from the purchase JSON as the real one.
// Only a test's own call BillingClient.setTestPurchases hands purchases to the app. Plain stand-in, not the real SDK.
package com.android.billingclient.api;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

import d.b.a.a.e_2;
import d.b.a.a.f_2;

public class Purchase extends f_2 {
    private final String originalJson;
    private final JSONObject json;

    public Purchase(String jsonPurchaseInfo, String signature) throws JSONException {
        this.originalJson = jsonPurchaseInfo;
        this.json = new JSONObject(jsonPurchaseInfo);
    }

    public String getSku() {
        return json.optString("productId");
    }

    public String getOriginalJson() {
        return originalJson;
    }

    @Override
    public String a() {
        return getSku();
    }

    public static class PurchasesResult extends f_2.a {
        public PurchasesResult(BillingResult billingResult, List<Purchase> purchases) {
            super((e_2) billingResult, purchases);
        }

        public BillingResult getBillingResult() {
            return b;
        }

        public int getResponseCode() {
            return b.a;
        }

        @SuppressWarnings("unchecked")
        public List<Purchase> getPurchasesList() {
            return (List<Purchase>) a;
        }
    }
}
