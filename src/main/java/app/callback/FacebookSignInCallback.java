package app.callback;

import android.util.Log;

import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.internal.zzx;

import d.e.b.d.l.d_2;
import d.e.b.d.l.i_2;
import d.e.d.o.p;

public class FacebookSignInCallback implements d_2<AuthResult> {
    public final FacebookLoginCallback loginCallback;

    public FacebookSignInCallback(FacebookLoginCallback loginCallback) {
        this.loginCallback = loginCallback;
    }

    @Override
    public void a(i_2<AuthResult> task) {
        // The success branch runs only when task.m() is true. Otherwise the task's exception is
        // logged as a warning.
        if (task.m()) {
            Log.d("QQQ", "signInWithCredential:success");
            FirebaseUser facebookUser = loginCallback.activity.firebaseAuth.f_4;
            if (facebookUser != null) {
                zzx facebookData = (zzx) facebookUser;
                String userName = facebookData.f_4.g;
                String userEmail = facebookData.f_4.j;

                if (userName == null || userEmail == null) {
                    Log.d("QQQ", "FB Name: " + userName + " - Email: " + userEmail);
                    // Fall back to the Facebook provider's data
                    if (facebookData.i.size() > 1 && ((p) facebookData.i.get(1)).v().equals("facebook.com")) {
                        userName = ((p) facebookData.i.get(1)).s();
                        userEmail = ((p) facebookData.i.get(1)).o();
                    }
                }

                String photoUrl = facebookUser.y();
                Log.d("QQQ", "Facebook user info: " + userName + " - "
                        + userEmail + " - " + photoUrl);
                // Name or email can still be null here and are passed on as they are.
                loginCallback.activity.loginToServer(userName, userEmail);
            } else {
                Log.d("QQQ", "Facebook User NULL");
            }
        } else
            Log.w("QQQ", "signInWithCredential:failure", task.i());
    }
}
