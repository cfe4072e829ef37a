// Stand-in for Google Sign-In: GoogleSignInOptions, with the obfuscated fields and constructor that the
// inlined builder blocks use, and the public Builder. Plain stand-in, not the real SDK.
package com.google.android.gms.auth.api.signin;

import android.accounts.Account;

import com.google.android.gms.auth.api.signin.internal.GoogleSignInOptionsExtensionParcelable;
import com.google.android.gms.common.api.Scope;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public class GoogleSignInOptions {
    private static final Scope PROFILE = new Scope("profile");
    /** scope "email" */
    public static final Scope p = new Scope("email");
    /** scope "openid" */
    public static final Scope q = new Scope("openid");
    /** scope games lite */
    public static final Scope r = new Scope("https://www.googleapis.com/auth/games_lite");
    /** scope games */
    public static final Scope s = new Scope("https://www.googleapis.com/auth/games");

    /** DEFAULT_SIGN_IN: id and basic profile */
    public static final GoogleSignInOptions t = new GoogleSignInOptions(3, new ArrayList<>(java.util.Arrays.asList(q, PROFILE)),
            null, false, false, false, null, null, new HashMap<>(), null);
    public static final GoogleSignInOptions DEFAULT_SIGN_IN = t;

    /** scopes */
    public final ArrayList<Scope> f_4;
    /** account */
    public final Account g;
    /** id token requested */
    public final boolean h;
    /** server auth code requested */
    public final boolean i;
    /** force code for refresh token */
    public final boolean j;
    /** server client id */
    public final String k;
    /** hosted domain */
    public final String l;
    /** extensions */
    public final ArrayList<GoogleSignInOptionsExtensionParcelable> m;
    /** log session id */
    public final String n;

    public GoogleSignInOptions(int version, ArrayList<Scope> scopes, Account account, boolean idTokenRequested,
                               boolean serverAuthCodeRequested, boolean forceCodeForRefreshToken, String serverClientId,
                               String hostedDomain, Map<Integer, GoogleSignInOptionsExtensionParcelable> extensions,
                               String logSessionId) {
        this.f_4 = scopes;
        this.g = account;
        this.h = idTokenRequested;
        this.i = serverAuthCodeRequested;
        this.j = forceCodeForRefreshToken;
        this.k = serverClientId;
        this.l = hostedDomain;
        this.m = new ArrayList<>(extensions.values());
        this.n = logSessionId;
    }

    /** extensions keyed by their type */
    public static Map<Integer, GoogleSignInOptionsExtensionParcelable> B(List<GoogleSignInOptionsExtensionParcelable> extensions) {
        HashMap<Integer, GoogleSignInOptionsExtensionParcelable> map = new HashMap<>();
        if (extensions != null) {
            for (GoogleSignInOptionsExtensionParcelable extension : extensions) {
                map.put(extension.a, extension);
            }
        }
        return map;
    }

    public static final class Builder {
        private final HashSet<Scope> scopes;
        private final Account account;
        private boolean idTokenRequested;
        private final boolean serverAuthCodeRequested;
        private final boolean forceCodeForRefreshToken;
        private String serverClientId;
        private final String hostedDomain;
        private final Map<Integer, GoogleSignInOptionsExtensionParcelable> extensions;
        private final String logSessionId;

        public Builder(GoogleSignInOptions options) {
            scopes = new HashSet<>(options.f_4);
            account = options.g;
            idTokenRequested = options.h;
            serverAuthCodeRequested = options.i;
            forceCodeForRefreshToken = options.j;
            serverClientId = options.k;
            hostedDomain = options.l;
            extensions = B(options.m);
            logSessionId = options.n;
        }

        public Builder requestEmail() {
            scopes.add(p);
            return this;
        }

        public Builder requestIdToken(String clientId) {
            if (serverClientId != null && !serverClientId.equals(clientId)) {
                throw new IllegalArgumentException("two different server client ids provided");
            }
            idTokenRequested = true;
            serverClientId = clientId;
            return this;
        }

        public GoogleSignInOptions build() {
            if (scopes.contains(s) && scopes.contains(r)) {
                scopes.remove(r);
            }
            if (idTokenRequested && (account == null || !scopes.isEmpty())) {
                scopes.add(q);
            }
            return new GoogleSignInOptions(3, new ArrayList<>(scopes), account, idTokenRequested, serverAuthCodeRequested,
                    forceCodeForRefreshToken, serverClientId, hostedDomain, extensions, logSessionId);
        }
    }
}
