// Stand-in for Firebase Auth: AuthCredential. Plain stand-in, not the real SDK.
package com.google.firebase.auth;

import java.util.Arrays;
import java.util.UUID;

public abstract class AuthCredential {
    /** The user this credential signs in, or null when its token was never handed out. */
    abstract FirebaseUser user();

    static FirebaseUser user(String providerId, String accountId, String name, String email) {
        String uid = UUID.nameUUIDFromBytes((providerId + ":" + accountId).getBytes()).toString();
        UserInfo own = new ProviderUserInfo("firebase", uid, name, email);
        return new FirebaseUser(Arrays.asList(own, new ProviderUserInfo(providerId, accountId, name, email)));
    }
}
