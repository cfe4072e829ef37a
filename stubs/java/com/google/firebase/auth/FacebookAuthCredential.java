// Stand-in for Firebase Auth: FacebookAuthCredential, made from a Facebook access token. Plain stand-in, not the real SDK.
package com.google.firebase.auth;

import com.facebook.AccessToken;

public class FacebookAuthCredential extends AuthCredential {
    private final String accessToken;

    public FacebookAuthCredential(String accessToken) {
        this.accessToken = accessToken;
    }

    @Override
    FirebaseUser user() {
        AccessToken token = accessToken == null ? null : AccessToken.findByToken(accessToken);
        return token == null ? null : user("facebook.com", token.getUserId(), token.getName(), token.getEmail());
    }
}
