// Stand-in for Firebase Auth: FirebaseAuth. Signing in with a Google or Facebook credential makes the account
// that the sign-in result carried the current user; signing out clears it. One instance per application.
// Plain stand-in, not the real SDK.
package com.google.firebase.auth;

import android.app.ActivityThread;
import android.app.Application;

import com.google.firebase.auth.internal.zzx;

import d.e.b.d.l.f0;
import d.e.b.d.l.i_2;

public class FirebaseAuth {
    private static FirebaseAuth instance;
    private static Application instanceApp;

    /** the current user */
    public FirebaseUser f_4;

    public static synchronized FirebaseAuth getInstance() {
        Application app = ActivityThread.currentApplication();
        if (instance == null || instanceApp != app) {
            instance = new FirebaseAuth();
            instanceApp = app;
        }
        return instance;
    }

    public FirebaseUser getCurrentUser() {
        return f_4;
    }

    /** signInWithCredential(credential) */
    public i_2<AuthResult> a(AuthCredential credential) {
        zzx user = credential.user();
        if (user == null) {
            return f0.forException(new Exception("The supplied auth credential is malformed or has expired."));
        }
        f_4 = user;
        return f0.forResult(new AuthResult() {
        });
    }

    /** signOut() */
    public void c() {
        f_4 = null;
    }

    public void signOut() {
        c();
    }
}
