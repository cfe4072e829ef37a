// Stand-in for Google Sign-In: GoogleSignInAccount, the account that the sign-in result carries.
// Accounts are kept by id token so that the Firebase stand-in can tell whose token a credential holds.
// Plain stand-in, not the real SDK.
package com.google.android.gms.auth.api.signin;

import java.util.HashMap;
import java.util.Map;

public class GoogleSignInAccount {
    private static final Map<String, GoogleSignInAccount> BY_ID_TOKEN = new HashMap<>();

    private final String id;
    private final String idToken;
    private final String displayName;
    private final String email;

    GoogleSignInAccount(String id, String idToken, String displayName, String email) {
        this.id = id;
        this.idToken = idToken;
        this.displayName = displayName;
        this.email = email;
        if (idToken != null) {
            synchronized (BY_ID_TOKEN) {
                BY_ID_TOKEN.put(idToken, this);
            }
        }
    }

    /** The account a sign-in result handed out with this id token, or null. */
    public static GoogleSignInAccount findByIdToken(String idToken) {
        synchronized (BY_ID_TOKEN) {
            return BY_ID_TOKEN.get(idToken);
        }
    }

    public String getId() {
        return id;
    }

    public String getIdToken() {
        return idToken;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getEmail() {
        return email;
    }
}
