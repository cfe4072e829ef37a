// Stand-in for Play Billing: BillingResult (obfuscated name e_2). Plain stand-in, not the real SDK.
package d.b.a.a;

import com.android.billingclient.api.BillingResult;

public class e_2 extends BillingResult {
    /** response code */
    public final int a;
    /** debug message */
    public final String b;

    public e_2(int responseCode, String debugMessage) {
        this.a = responseCode;
        this.b = debugMessage;
    }

    @Override
    public int getResponseCode() {
        return a;
    }

    @Override
    public String getDebugMessage() {
        return b;
    }
}
