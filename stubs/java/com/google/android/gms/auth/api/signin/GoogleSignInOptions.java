// Stand-in for Google Sign-In: GoogleSignInOptions and its Builder. Plain stand-in, not the real SDK.
package com.google.android.gms.auth.api.signin;

import com.google.android.gms.common.api.Scope;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;

public class GoogleSignInOptions {
    private static final Scope PROFILE = new Scope("profile");
    private static final Scope EMAIL = new Scope("email");
    private static final Scope OPEN_ID = new Scope("openid");
    private static final Scope GAMES_LITE = new Scope("https://www.googleapis.com/auth/games_lite");
    private static final Scope GAMES = new Scope("https://www.googleapis.com/auth/games");

    /** id and basic profile */
    public static final GoogleSignInOptions DEFAULT_SIGN_IN =
            new GoogleSignInOptions(new ArrayList<>(Arrays.asList(OPEN_ID, PROFILE)), false, null);

    private final ArrayList<Scope> scopes;
    private final boolean idTokenRequested;
    final String serverClientId;

    private GoogleSignInOptions(ArrayList<Scope> scopes, boolean idTokenRequested, String serverClientId) {
        this.scopes = scopes;
        this.idTokenRequested = idTokenRequested;
        this.serverClientId = serverClientId;
    }

    public static final class Builder {
        private final HashSet<Scope> scopes;
        private boolean idTokenRequested;
        private String serverClientId;

        public Builder(GoogleSignInOptions options) {
            scopes = new HashSet<>(options.scopes);
            idTokenRequested = options.idTokenRequested;
            serverClientId = options.serverClientId;
        }

        public Builder requestEmail() {
            scopes.add(EMAIL);
            return this;
        }

        /**
         * A null or empty client id is taken here without a check, unlike the real builder, which
         * rejects it; a second, different id still throws.
         */
        public Builder requestIdToken(String clientId) {
            if (serverClientId != null && !serverClientId.equals(clientId)) {
                throw new IllegalArgumentException("two different server client ids provided");
            }
            idTokenRequested = true;
            serverClientId = clientId;
            return this;
        }

        public GoogleSignInOptions build() {
            if (scopes.contains(GAMES) && scopes.contains(GAMES_LITE)) {
                scopes.remove(GAMES_LITE);
            }
            if (idTokenRequested) {
                scopes.add(OPEN_ID);
            }
            return new GoogleSignInOptions(new ArrayList<>(scopes), idTokenRequested, serverClientId);
        }
    }
}
