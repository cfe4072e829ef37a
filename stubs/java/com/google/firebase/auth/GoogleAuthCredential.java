// Stand-in for Firebase Auth: GoogleAuthCredential, made from the id token of a Google Sign-In account.
// Plain stand-in, not the real SDK.
package com.google.firebase.auth;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

public class GoogleAuthCredential extends AuthCredential {
    private final String idToken;

    public GoogleAuthCredential(String idToken, String accessToken) {
        this.idToken = idToken;
    }

    @Override
    FirebaseUser user() {
        GoogleSignInAccount account = idToken == null ? null : GoogleSignInAccount.findByIdToken(idToken);
        return account == null ? null
                : user("google.com", account.getId(), account.getDisplayName(), account.getEmail());
    }
}
