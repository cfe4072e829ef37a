// Stand-in for the Google Sign-In / Play services statics that R8 merged into one class (obfuscated name f.y.u):
// Preconditions checks and GoogleSignIn.getClient / getSignedInAccountFromIntent. Plain stand-in, not the real SDK.
package f.y;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;

import d.e.b.d.l.i_2;

public final class u {
    private u() {
    }

    /** Preconditions.checkNotNull */
    public static <T> T r(T reference) {
        if (reference == null) {
            throw new NullPointerException("null reference");
        }
        return reference;
    }

    /** Preconditions.checkNotEmpty */
    public static String l(String value) {
        if (TextUtils.isEmpty(value)) {
            throw new IllegalArgumentException("Given String is empty or null");
        }
        return value;
    }

    /** Preconditions.checkArgument */
    public static void g(boolean expression, Object message) {
        if (!expression) {
            throw new IllegalArgumentException(String.valueOf(message));
        }
    }

    /** GoogleSignIn.getClient(Activity, options) */
    public static d.e.b.d.b.a.f.a S(Activity activity, GoogleSignInOptions options) {
        return GoogleSignIn.getClient(activity, options);
    }

    /** GoogleSignIn.getClient(Context, options) */
    public static d.e.b.d.b.a.f.a T(Context context, GoogleSignInOptions options) {
        return GoogleSignIn.getClient(context, options);
    }

    /** GoogleSignIn.getSignedInAccountFromIntent(data) */
    public static i_2<GoogleSignInAccount> b0(Intent data) {
        return GoogleSignIn.getSignedInAccountFromIntent(data);
    }
}
