// Stand-in for Firebase Messaging: FirebaseMessaging. It keeps the auto-init flag (under "auto_init" in the
// preferences file "com.google.firebase.messaging"; on while none is stored) and hands out a token made here
// (a random UUID). One instance per application. Plain stand-in, not the real SDK.
package com.google.firebase.messaging;

import android.app.ActivityThread;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.UUID;

public class FirebaseMessaging {
    private static FirebaseMessaging instance;

    private final Application app;
    private String token;

    private FirebaseMessaging(Application app) {
        this.app = app;
    }

    public static synchronized FirebaseMessaging getInstance() {
        Application app = ActivityThread.currentApplication();
        if (instance == null || instance.app != app) {
            instance = new FirebaseMessaging(app);
        }
        return instance;
    }

    private SharedPreferences preferences() {
        return app.getSharedPreferences("com.google.firebase.messaging", Context.MODE_PRIVATE);
    }

    public boolean isAutoInitEnabled() {
        return preferences().getBoolean("auto_init", true);
    }

    public void setAutoInitEnabled(boolean enable) {
        preferences().edit().putBoolean("auto_init", enable).apply();
    }

    public synchronized Task<String> getToken() {
        if (token == null) {
            token = UUID.randomUUID().toString();
        }
        return Tasks.forResult(token);
    }
}
