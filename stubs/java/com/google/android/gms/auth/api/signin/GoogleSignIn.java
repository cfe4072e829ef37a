// Stand-in for Google Sign-In: GoogleSignIn. The sign-in Intent is answered by whoever plays the user
// (a test or a try) with a result Intent whose extras carry the account: build it with resultIntent(...).
// No extras means a failed sign-in (ApiException, status 12501). Plain stand-in, not the real SDK.
package com.google.android.gms.auth.api.signin;

import android.content.Context;
import android.content.Intent;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public final class GoogleSignIn {
    public static final String ACTION_SIGN_IN = "com.google.android.gms.auth.GOOGLE_SIGN_IN";
    public static final String EXTRA_SERVER_CLIENT_ID = "googleSignIn.serverClientId";
    public static final String EXTRA_ID = "googleSignIn.id";
    public static final String EXTRA_NAME = "googleSignIn.name";
    public static final String EXTRA_EMAIL = "googleSignIn.email";
    public static final String EXTRA_ID_TOKEN = "googleSignIn.idToken";

    private GoogleSignIn() {
    }

    public static GoogleSignInClient getClient(Context context, GoogleSignInOptions options) {
        return new GoogleSignInClient(options);
    }

    public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data) {
        if (data == null || (!data.hasExtra(EXTRA_ID_TOKEN) && !data.hasExtra(EXTRA_EMAIL))) {
            return Tasks.forException(new ApiException(12501, "sign in cancelled"));
        }
        String email = data.getStringExtra(EXTRA_EMAIL);
        String id = data.getStringExtra(EXTRA_ID);
        if (id == null) {
            id = String.valueOf(Math.abs((email != null ? email : data.getStringExtra(EXTRA_ID_TOKEN)).hashCode()));
        }
        return Tasks.forResult(new GoogleSignInAccount(id, data.getStringExtra(EXTRA_ID_TOKEN),
                data.getStringExtra(EXTRA_NAME), email));
    }

    /** For tests and tries: the result Intent of a sign-in in which the user chose this account. */
    public static Intent resultIntent(String name, String email, String idToken) {
        Intent data = new Intent();
        data.putExtra(EXTRA_NAME, name);
        data.putExtra(EXTRA_EMAIL, email);
        data.putExtra(EXTRA_ID_TOKEN, idToken);
        return data;
    }
}
