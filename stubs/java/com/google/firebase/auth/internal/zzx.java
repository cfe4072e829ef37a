// Stand-in for Firebase Auth: the FirebaseUser implementation (internal zzx). Plain stand-in, not the real SDK.
package com.google.firebase.auth.internal;

import com.google.firebase.auth.FirebaseUser;

import java.util.List;

public class zzx extends FirebaseUser {
    /** the user's own info (provider "firebase") */
    public final zzt f_4;
    /** provider data: [0] the user's own info, [1] the provider that signed in */
    public final List<zzt> i;

    public zzx(zzt userInfo, List<zzt> providerData) {
        this.f_4 = userInfo;
        this.i = providerData;
    }

    @Override
    public String y() {
        return f_4.getUid();
    }
}
