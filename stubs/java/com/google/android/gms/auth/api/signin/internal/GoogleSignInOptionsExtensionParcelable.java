// Stand-in for Google Sign-In: GoogleSignInOptionsExtensionParcelable (an options extension of one type). Plain stand-in, not the real SDK.
package com.google.android.gms.auth.api.signin.internal;

public class GoogleSignInOptionsExtensionParcelable {
    public final int a;

    public GoogleSignInOptionsExtensionParcelable(int type) {
        this.a = type;
    }
}
