// Stand-in for the Facebook SDK: AccessToken. Besides the token it carries the account (user id, name, email)
// that the login result gave, and tokens are kept so that the Firebase stand-in can tell whose token a
// credential holds. Plain stand-in, not the real SDK.
package com.facebook;

import java.util.HashMap;
import java.util.Map;

public final class AccessToken {
    private static final Map<String, AccessToken> ISSUED = new HashMap<>();
    private static AccessToken current;

    private final String token;
    private final String userId;
    private final String name;
    private final String email;

    public AccessToken(String token, String userId, String name, String email) {
        this.token = token;
        this.userId = userId;
        this.name = name;
        this.email = email;
        synchronized (ISSUED) {
            ISSUED.put(token, this);
        }
    }

    public static AccessToken getCurrentAccessToken() {
        return current;
    }

    public static void setCurrentAccessToken(AccessToken token) {
        current = token;
    }

    /** The token a login result handed out with this string, or null. */
    public static AccessToken findByToken(String token) {
        synchronized (ISSUED) {
            return ISSUED.get(token);
        }
    }

    /** Stand-in tokens do not expire. */
    public boolean isExpired() {
        return false;
    }

    public String getToken() {
        return token;
    }

    public String getUserId() {
        return userId;
    }

    public String getName() {
        return name;
    }

    public String getEmail() {
        return email;
    }
}
