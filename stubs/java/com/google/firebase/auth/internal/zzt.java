// Stand-in for Firebase Auth: the user info of one provider (internal zzt). Plain stand-in, not the real SDK.
package com.google.firebase.auth.internal;

import d.e.d.o.p;

public class zzt implements p {
    private final String providerId;
    private final String uid;
    /** display name */
    public final String g;
    /** email */
    public final String j;

    public zzt(String providerId, String uid, String displayName, String email) {
        this.providerId = providerId;
        this.uid = uid;
        this.g = displayName;
        this.j = email;
    }

    @Override
    public String v() {
        return providerId;
    }

    @Override
    public String s() {
        return g;
    }

    @Override
    public String o() {
        return j;
    }

    public String getUid() {
        return uid;
    }
}
