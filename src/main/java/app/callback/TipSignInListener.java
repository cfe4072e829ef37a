package app.callback;

import android.util.Log;

import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.internal.zzt;
import com.google.firebase.auth.internal.zzx;

import d.e.b.d.l.d_2;
import d.e.b.d.l.i_2;
import d.e.d.o.p;

import java.util.List;

/**
 * Finishes Facebook sign-in for RecipesAllTipActivity and passes name and email to loginToServer.
 */
public class TipSignInListener implements d_2<AuthResult> {

    public final TipFacebookCallback callback;

    public TipSignInListener(TipFacebookCallback callback) {
        this.callback = callback;
    }

    @Override
    public void a(i_2<AuthResult> task) {
        if (task.m()) {
            // Sign in success
            Log.d("QQQ", "signInWithCredential:success");
            FirebaseUser user = callback.activity.firebaseAuth.f_4;
            if (user != null) {
                String fbusername = ((zzx) user).f_4.g;
                String email = ((zzx) user).f_4.j;
                // If either value is null, the second provider entry supplies both, but only when
                // at least two entries exist and its v() is "facebook.com"; otherwise nulls go
                // through.
                if (fbusername == null || email == null) {
                    Log.d("QQQ", "FB Name: " + fbusername + " - Email: " + email);
                    List<zzt> list = ((zzx) user).i;
                    if (list.size() > 1 &&   ((p) list.get(1)).v().equals("facebook.com")) {
                        fbusername = ((p) list.get(1)).s();
                        email = ((p) list.get(1)).o();
                    }
                }
                Log.d("QQQ", "Facebook user info: " + fbusername + " - " + email + " - " + user.y());
                // Login to server with fbusername and e-mail
                callback.activity.loginToServer(fbusername, email);
            } else
                Log.d("QQQ", "Facebook User NULL");
        } else {
            // Failure is only logged, with no message to the user.
            Log.w("QQQ", "signInWithCredential:failure", task.i());
        }
    }
}
