// Stand-in for Play Billing: the library's internal logger (obfuscated name b). Plain stand-in, not the real SDK.
package d.e.b.d.h.l;

import android.util.Log;

public final class b {
    private b() {
    }

    /** logWarn(tag, message) */
    public static void g(String tag, String message) {
        Log.w(tag, message);
    }
}
