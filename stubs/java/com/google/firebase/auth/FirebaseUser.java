// Stand-in for Firebase Auth: FirebaseUser. Plain stand-in, not the real SDK.
package com.google.firebase.auth;

public abstract class FirebaseUser {
    /** getUid() */
    public abstract String y();
}
