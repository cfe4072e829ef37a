// Stand-in for Play Billing: the library's fixed results (obfuscated name s). Plain stand-in, not the real SDK.
package d.b.a.a;

public final class s {
    /** empty SKU type */
    public static final e_2 f = new e_2(5, "SKU type can't be empty.");
    /** internal error */
    public static final e_2 h = new e_2(6, "An internal error occurred.");
    /** service disconnected */
    public static final e_2 j = new e_2(-1, "Service connection is disconnected.");
    /** timeout */
    public static final e_2 k = new e_2(-3, "Timeout communicating with service.");

    private s() {
    }
}
