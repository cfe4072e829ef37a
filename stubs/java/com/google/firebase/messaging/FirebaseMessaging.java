// Stand-in for Firebase Messaging: FirebaseMessaging, with the obfuscated fields that SplashActivity's inlined
// auto-init block uses. It keeps the auto-init flag (in memory and under "auto_init" in the preferences file
// "com.google.firebase.messaging") and hands out a token made here (a random UUID). One instance per application.
// Plain stand-in, not the real SDK.
package com.google.firebase.messaging;

import android.app.ActivityThread;
import android.app.Application;
import android.content.SharedPreferences;

import java.util.UUID;
import java.util.concurrent.Executor;

import d.e.b.d.l.f0;
import d.e.b.d.l.i_2;
import d.e.d.h_2;

public class FirebaseMessaging {
    private static FirebaseMessaging instance;

    /** the app */
    public final h_2 b;
    /** the token source */
    public final TokenSource c;
    /** auto-init */
    public final a d_5;
    /** the executor for init work */
    public final Executor e = Runnable::run;

    private FirebaseMessaging(Application app) {
        b = new h_2(app);
        c = new TokenSource();
        d_5 = new a(this);
    }

    /** getInstance() */
    public static synchronized FirebaseMessaging a() {
        Application app = ActivityThread.currentApplication();
        if (instance == null || instance.b.a != app) {
            instance = new FirebaseMessaging(app);
        }
        return instance;
    }

    public static FirebaseMessaging getInstance() {
        return a();
    }

    public boolean isAutoInitEnabled() {
        return d_5.b();
    }

    /** Hands out this app's token, made here once. */
    public static final class TokenSource {
        private String token;

        /** the token task */
        public synchronized i_2<String> f() {
            if (token == null) {
                token = UUID.randomUUID().toString();
            }
            return f0.forResult(token);
        }
    }

    /** The auto-init state. */
    public static final class a {
        public final FirebaseMessaging this$0;
        /** the event bus */
        public final d.e.d.u.d a;
        /** the handler of data-collection changes while no flag is set */
        public d.e.d.u.b c;
        /** the flag; null while not set */
        public Boolean d;
        private boolean initialized;

        a(FirebaseMessaging owner) {
            this$0 = owner;
            a = owner.b;
        }

        /** initialize(): reads the stored flag, else follows the data-collection default */
        public synchronized void a() {
            if (initialized) {
                return;
            }
            SharedPreferences prefs = this$0.b.a.getSharedPreferences("com.google.firebase.messaging", 0);
            if (prefs.contains("auto_init")) {
                d = prefs.getBoolean("auto_init", false);
            } else {
                c = event -> {
                    synchronized (a.this) {
                        if (d == null) {
                            this$0.e.execute(new d.e.d.a0.l_2(a.this));
                        }
                    }
                };
                a.a(d.e.d.f_2.class, c);
            }
            initialized = true;
        }

        /** isEnabled() */
        public synchronized boolean b() {
            a();
            return d == null || d;
        }
    }
}
