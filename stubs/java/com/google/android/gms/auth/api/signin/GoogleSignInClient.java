// Stand-in for Google Sign-In: GoogleSignInClient (public name; d.e.b.d.b.a.f.a is its base). Plain stand-in, not the real SDK.
package com.google.android.gms.auth.api.signin;

import android.content.Intent;

import com.google.android.gms.tasks.Task;

import d.e.b.d.l.f0;
import d.e.b.d.l.i_2;

public class GoogleSignInClient extends d.e.b.d.b.a.f.a {
    private final GoogleSignInOptions options;

    GoogleSignInClient(GoogleSignInOptions options) {
        this.options = options;
    }

    /** The Intent to start for result; whoever plays the user answers it (see GoogleSignIn.resultIntent). */
    public Intent getSignInIntent() {
        Intent intent = new Intent(GoogleSignIn.ACTION_SIGN_IN);
        intent.putExtra(GoogleSignIn.EXTRA_SERVER_CLIENT_ID, options.k);
        return intent;
    }

    public Task<Void> signOut() {
        return f0.forResult(null);
    }

    @Override
    public Intent e() {
        return getSignInIntent();
    }

    @Override
    public i_2<Void> f() {
        return signOut();
    }
}
