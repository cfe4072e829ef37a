// Stand-in for Firebase Auth: AuthCredential. Plain stand-in, not the real SDK.
package com.google.firebase.auth;

import com.google.firebase.auth.internal.zzt;
import com.google.firebase.auth.internal.zzx;

import java.util.Arrays;
import java.util.UUID;

public abstract class AuthCredential {
    /** The user this credential signs in, or null when its token was never handed out. */
    abstract zzx user();

    static zzx user(String providerId, String accountId, String name, String email) {
        String uid = UUID.nameUUIDFromBytes((providerId + ":" + accountId).getBytes()).toString();
        zzt own = new zzt("firebase", uid, name, email);
        return new zzx(own, Arrays.asList(own, new zzt(providerId, accountId, name, email)));
    }
}
