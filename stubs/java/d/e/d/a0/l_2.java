// Stand-in for Firebase Messaging: the runnable that starts a token fetch when auto-init is on (obfuscated name l_2).
// Plain stand-in, not the real SDK.
package d.e.d.a0;

import com.google.firebase.messaging.FirebaseMessaging;

public class l_2 implements Runnable {
    private final FirebaseMessaging.a autoInit;

    public l_2(FirebaseMessaging.a autoInit) {
        this.autoInit = autoInit;
    }

    @Override
    public void run() {
        if (autoInit.b()) {
            autoInit.this$0.c.f();
        }
    }
}
