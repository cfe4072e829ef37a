// Stand-in for Play Billing: Purchase (obfuscated name f_2, method a = getSku) and PurchasesResult (f_2.a).
// Plain stand-in, not the real SDK.
package d.b.a.a;

import java.util.List;

public abstract class f_2 {
    /** getSku() */
    public abstract String a();

    public static class a {
        /** purchases list (may be null) */
        public final List<? extends f_2> a;
        /** billing result */
        public final e_2 b;

        public a(e_2 billingResult, List<? extends f_2> purchases) {
            this.a = purchases;
            this.b = billingResult;
        }
    }
}
