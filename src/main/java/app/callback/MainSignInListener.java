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
 * Finishes Facebook sign-in for MainActivity once the token has been exchanged, then hands name
 * and email to loginWithAccount.
 */
public class MainSignInListener implements d_2<AuthResult> {
    public final MainFacebookCallback facebookCallback;

    public MainSignInListener(MainFacebookCallback facebookCallback) {
        this.facebookCallback = facebookCallback;
    }

    @Override
    public void a(i_2<AuthResult> task) {
        if (task.m()) {
            // Sign in success
            Log.d("QQQ", "signInWithCredential:success");
            FirebaseUser user = facebookCallback.activity.firebaseAuth.f_4;
            if (user != null) {
                String fbusername = ((zzx) user).f_4.g;
                String email = ((zzx) user).f_4.j;
                // Either value may be null. Then both come from the second provider entry, but
                // only if at least two exist and its v() is "facebook.com"; otherwise nulls are
                // passed on.
                if (fbusername == null || email == null) {
                    Log.d("QQQ", "FB Name: " + fbusername + " - Email: " + email);
                    List<zzt> list = ((zzx) user).i;
                    if (list.size() > 1 && ((p) list.get(1)).v().equals("facebook.com")) {
                        fbusername = ((p) list.get(1)).s();
                        email = ((p) list.get(1)).o();
                    }
                }
                Log.d("QQQ", "Facebook user info: " + fbusername + " - " + email + " - " + user.y());
                facebookCallback.activity.loginWithAccount(fbusername, email);

            } else Log.d("QQQ", "Facebook User NULL");
        } else {
            // Failure is only logged; the user gets no message here.
            Log.w("QQQ", "signInWithCredential:failure", task.i());
        }
    }
}
