// Stand-in for Play Billing: BillingClient (obfuscated name a; com.android.billingclient.api.BillingClient extends it).
// Plain stand-in, not the real SDK.
package d.b.a.a;

public abstract class a {
}
