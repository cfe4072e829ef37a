package com.lannolix.ratatouille.activity;

import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.lannolix.ratatouille.R;

import java.util.List;

import app.callback.SubscriptionChecker;

/**
 * Go Premium: shows the monthly and yearly subscription prices and buys either one. Once billing
 * connects, SubscriptionChecker checks the owned subscriptions (storing the premium flag) and asks
 * for the prices, which come back in displayPrices.
 */
public class GoPremiumActivity extends AppCompatActivity implements PurchasesUpdatedListener {
    public BillingClient billingClient;
    private SkuDetails monthlyDetails;
    private SkuDetails yearlyDetails;
    private TextView txtMonthlyPrice;
    private TextView txtYearlyPrice;
    private Button btnBuyMonthly;
    private Button btnBuyYearly;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_go_premium);
        txtMonthlyPrice = findViewById(R.id.txtMonthlyPrice);
        txtYearlyPrice = findViewById(R.id.txtYearlyPrice);
        btnBuyMonthly = findViewById(R.id.btnBuyMonthly);
        btnBuyYearly = findViewById(R.id.btnBuyYearly);
        findViewById(R.id.btnClosePremium).setOnClickListener(v -> finish());
        btnBuyMonthly.setOnClickListener(v -> buy(monthlyDetails));
        btnBuyYearly.setOnClickListener(v -> buy(yearlyDetails));

        billingClient = BillingClient.newBuilder(this).setListener(this).enablePendingPurchases().build();
        billingClient.startConnection(new SubscriptionChecker(this));
    }

    /**
     * Shows the price of each subscription found; a failed query or a missing one shows "price
     * unavailable" and leaves its buy button off.
     */
    public void displayPrices(BillingResult billingResult, List<SkuDetails> skuDetailsList) {
        monthlyDetails = null;
        yearlyDetails = null;
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && skuDetailsList != null) {
            for (SkuDetails details : skuDetailsList) {
                if ("monthly_sub".equals(details.getSku())) {
                    monthlyDetails = details;
                } else if ("yearly_sub".equals(details.getSku())) {
                    yearlyDetails = details;
                }
            }
        }
        showPrice(txtMonthlyPrice, btnBuyMonthly, monthlyDetails);
        showPrice(txtYearlyPrice, btnBuyYearly, yearlyDetails);
    }

    private void showPrice(TextView priceView, Button buyButton, SkuDetails details) {
        priceView.setText(details != null ? details.getPrice() : getString(R.string.price_unavailable));
        buyButton.setEnabled(details != null);
    }

    private void buy(SkuDetails details) {
        if (details != null) {
            billingClient.launchBillingFlow(this, BillingFlowParams.newBuilder().setSkuDetails(details).build());
        }
    }

    /**
     * A finished purchase is checked again as an owned subscription, which stores the premium flag.
     */
    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
            billingClient.startConnection(new SubscriptionChecker(this));
        }
    }

    @Override
    protected void onDestroy() {
        billingClient.endConnection();
        super.onDestroy();
    }
}
